/*
 * Parses the command line into file and folder paths and starts an evaluation through
 * MainLauncher. Arguments must come as five or six flag-value pairs. A wrong count or an unknown
 * flag prints the usage text, and main returns without evaluating.
 */
package main;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.ValidationException;

public class Main {

	private static final String POSTFIX_OUTPUT_FILE_NAME = "_metrics.csv";
	
	public static void main(String[] args) throws Exception{
		String newLine = System.getProperty("line.separator");
		String help = new StringBuilder("Usage: ").append(newLine)
				.append("-r <runfilepath> ")
				.append("-rgt <rGT directory path> -dgt <dGT directory path> -t <topic file path> ")
				.append("-o <output file directory> [optional: -f <output file name>]")
				.toString();
		// Ten arguments are the five required pairs; twelve add the optional -f pair.
		if(!((args.length == 10) || (args.length == 12))){
			
			System.err.println(help);
			return;
			
		};
		
		Set<String> argumentPrefixes = new HashSet<String>(Arrays.asList("-r","-rgt","-dgt","-t", "-o", "-f"));
		
		// Only even positions are checked as flags; the values at odd positions are not checked
		// here.
		if(!(argumentPrefixes.contains(args[0]) && argumentPrefixes.contains(args[2]) && argumentPrefixes.contains(args[4])
				&& argumentPrefixes.contains(args[6]) && argumentPrefixes.contains(args[8]))){
			System.err.println(help);
			return;
		}
		
		if(args.length == 12){
			
			if(!argumentPrefixes.contains(args[10])){
				System.err.println(help);
				return;
			}
		}
		
		// A flag given twice keeps the value from its last occurrence.
		Map<String,String> arguments = new HashMap<String,String>();
			
		arguments.put(args[0], args[1]);
		arguments.put(args[2], args[3]);
		arguments.put(args[4], args[5]);
		arguments.put(args[6], args[7]);
		arguments.put(args[8], args[9]);
			
		if(args.length==12){
			arguments.put(args[10], args[11]);
		}
		// Each required flag must be given: a repeated flag, or -f in its place, would leave its path null.
		if(!arguments.keySet().containsAll(Arrays.asList("-r","-rgt","-dgt","-t", "-o"))){
			System.err.println(help);
			return;
		}

		
		String runFilePath = arguments.get("-r");
		String rGTFolderPath = arguments.get("-rgt");
		String dGTFolderPath = arguments.get("-dgt");
		
		String topicFilePath = arguments.get("-t");
		
		String outputFolderPath = arguments.get("-o");

		String outputFilename = arguments.get("-f");
		// Without -f, the output name is the run file's name plus the postfix, e.g. run path
		// 'runs/myRun.txt' gives 'myRun.txt_metrics.csv'.
		if(outputFilename == null){
			File f = new File(runFilePath);
			String runFilename = f.getName();
			
			outputFilename = new StringBuilder(runFilename).append(POSTFIX_OUTPUT_FILE_NAME).toString();
		}
		
		try{
			MainLauncher.launch(runFilePath, rGTFolderPath, dGTFolderPath, topicFilePath, outputFolderPath, outputFilename);
		}
		catch(ValidationException ve){
			System.err.println(new StringBuilder("Error in TrecEval input file: ").append(ve.getMessage()).toString());
		} catch(Exception e){
			System.err.println(new StringBuilder("Unexpected Error: ").append(e.getMessage()).toString());
		} 
	}
	
	
}
