/*
 * Drives one evaluation from input paths to a CSV file. launch checks, in order, that the inputs
 * exist, that the topic file can be read, that every topic has matching rGT and dGT files, and
 * that image ids can be read from the rGT files. The first failed check prints to standard error
 * and returns without writing anything. After that, launch runs EvaluationLauncher and turns the
 * per-cutoff results into per-topic results with ResultInverter. It passes both views to the CSV
 * writer, together with the topic map, the cutoffs and the run file name.
 */
package main;

import evaluation.result.ResultInverter;
import evaluation.result.TopicEvaluationResult;
import evaluation.result.XEvaluationResult;
import evaluation.result.output.EvaluationResultOutputWriter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import preprocessing.run.ImageIdsReader;
import preprocessing.run.Topic;
import preprocessing.run.TopicReader;

public class MainLauncher {

	/**
	 * Ground-truth files are recognised only by this suffix, including its leading space. The same
	 * filter is reused when reading image ids.
	 */
	private final static FilenameFilter rGTFilter = new FilenameFilter(){
		public boolean accept(File dir, String name) {
			return name.endsWith(" rGT.txt");
		}
	};
	
	private final static FilenameFilter dGTFilter = new FilenameFilter(){
		public boolean accept(File dir, String name) {
			return name.endsWith(" dGT.txt");
		}
	};
	
	
	/**
	 * Each check returns early instead of throwing, so a validation failure also ends in a normal
	 * return. Exceptions from evaluation or writing still propagate to the caller.
	 */
	public static void launch(String runFilePath, String rGTFolderPath, String dGTFolderPath,String topicFilePath, String outputFolderPath, String outputFilename ) throws Exception{
		File runFile = new File(runFilePath);
		File rGTFolder = new File(rGTFolderPath);
		File dGTFolder = new File(dGTFolderPath);
		File topicFile = new File(topicFilePath);
		File outPutFolder = new File(outputFolderPath);
		System.out.println("Checking existence of specified directories and files...");
		if(!validateFilesExist(runFile,rGTFolder,dGTFolder,topicFile, outPutFolder)){
			return; 
		}
		System.out.println("Reading topics file...");
		TopicReader tr = createAndValidateTopicReader(topicFile);
		if(tr==null){
			return;
		} 
		System.out.println("Validating topics against ground truth files...");
		if(!validateTopics(tr,rGTFolder,dGTFolder)){
			return;
		}
		System.out.println("Reading image IDs from rGT files...");
		Set<String> imageIds = readAndValidateImageIds(rGTFolder);
		if(imageIds==null){
			return;
		}
		
		EvaluationLauncher launcher = new EvaluationLauncher(runFile, rGTFolder, dGTFolder, imageIds, tr);
		List<XEvaluationResult> allResults = launcher.getAllResults();
		
		String runFileName = runFile.getName();
				
		Map<Integer, Topic> topicNumbersToTopicMap = launcher.getTopicsNumberToTopicMap();
		
		int[] x = EvaluationLauncher.getX();
		
		List<TopicEvaluationResult> invertedResults = ResultInverter.invertXEvaluationResult(allResults);
		
		// The output file is joined directly under the output folder with the platform separator.
		File outputFile = new File(new StringBuilder(outputFolderPath).append(File.separator).append(outputFilename).toString());
		System.out.println("Writing output to " +  outputFile.getAbsolutePath());
		EvaluationResultOutputWriter writer = new EvaluationResultOutputWriter(allResults,invertedResults, topicNumbersToTopicMap, x, runFileName );
		writer.writeCSVFile(outputFile);
		
	}

	/**
	 * Fails when the two folders hold different numbers of matching files, or when any topic title
	 * lacks a file in either folder. Extra files that match no topic pass, as long as the counts
	 * agree.
	 */
	private static boolean validateTopics(TopicReader tr, File rGTFolder, File dGTFolder) {
		File[] rGTFiles = rGTFolder.listFiles(rGTFilter);
		File[] dGTFiles = dGTFolder.listFiles(dGTFilter);
		
		if(rGTFiles.length!=dGTFiles.length){
			System.err.println("Number of rGT files in rGT folder is not the same as number of dGT files in dGT foler");
			return false;
		}
		List<String> rGTFilesBasenames = new ArrayList<String>();
		
		// strip the " rGT.txt" suffix
		for(File rGTFile: rGTFiles){
			String name = rGTFile.getName();
			// Eight is the length of the ' rGT.txt' suffix, so 'some query rGT.txt' gives 'some
			// query'.
			String basename = name.substring(0, name.length()-8);
			rGTFilesBasenames.add(basename);
		}
		
		List<String> dGTFilesBasenames = new ArrayList<String>();
		
		// strip the " dGT.txt" suffix
		for(File dGTFile: dGTFiles){
			String name = dGTFile.getName();
			String basename = name.substring(0, name.length()-8);
			dGTFilesBasenames.add(basename);
		}
		
		Collections.sort(rGTFilesBasenames);
		Collections.sort(dGTFilesBasenames);
		
		Set<Topic> topics = tr.getTopics();
		
		for(Topic t: topics){
			String query = t.getTitle();
			// The topic title must equal a stripped file name exactly.
			if(!rGTFilesBasenames.contains(query)){
				System.err.println(new StringBuilder("File '").append(query).append(" rGT.txt' is missing in rGT folder").toString());
				return false;
			}
			if(!dGTFilesBasenames.contains(query)){
				System.err.println(new StringBuilder("File '").append(query).append(" dGT.txt' is missing in dGT folder").toString());
				return false;
			}
		}
		
		return true;
	}
	
	

	/**
	 * The checks run in a fixed order and stop at the first failure, so only one message is
	 * printed.
	 */
	private static boolean validateFilesExist(File runFile, File rGTFolder, File dGTFolder, File topicFile,	File outPutFolder) {
		if(!runFile.exists()||!runFile.isFile()){
			System.err.println("Please make sure you provided a valid run file");
			return false;
		}
		if(!topicFile.exists() || !topicFile.isFile()){
			System.err.println("Please make sure you provided a valid topic file");
			return false;
		}
		if(!outPutFolder.exists()|| !outPutFolder.isDirectory()){
			System.err.println("Please make sure you provided a valid output folder");
			return false;
		}
		if(!rGTFolder.exists() || !rGTFolder.isDirectory()){
			System.err.println("Please make sure you provided a valid rGT folder");
			return false;
		}
		if(!dGTFolder.exists() || !dGTFolder.isDirectory()){
			System.err.println("Please make sure you provided a valid dGT folder");
			return false;
		}
		
		return true;
	}

	/**
	 * Any exception from the constructor becomes a printed message and a null result, and launch
	 * treats null as a stop.
	 */
	private static TopicReader createAndValidateTopicReader(File topicsFile) {
		TopicReader tr = null;
		try {
			tr = new TopicReader(topicsFile);
		} catch (Exception e) {
			System.err.println(new StringBuilder("Error reading topic file: Please make sure that topics XML file exists and is in the correct format: ").append(e.getMessage()).toString());
			return null;
		}  
		
		return tr;
	}

	/**
	 * Image ids come from the rGT files selected by rGTFilter. A read failure returns null instead
	 * of throwing.
	 */
	private static Set<String> readAndValidateImageIds(File rGTFolder) {
		
		ImageIdsReader imageIdsReader = new ImageIdsReader(rGTFolder,rGTFilter);
		Set<String> imageIds = null;
		try{
			imageIds = imageIdsReader.readImageIds(); 
		}
		catch(Exception e){
			System.err.println(new StringBuilder("Error reading image ids. Please make sure all files in the rGT folder are available and ")
			.append("in the correct format: ").append(e.getMessage()).toString());
			return null;
		}
		
		return imageIds;
	}
	
}
