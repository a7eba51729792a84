package preprocessing.run;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads the image ids of the ground-truth files in a folder. Its readGTFile parses the
 * "&lt;image id&gt;,&lt;integer&gt;" lines of every rGT and dGT file.
 */
public class ImageIdsReader {

	private File rGTFolder;
	private FilenameFilter filter;

	public ImageIdsReader(File rGTFolder, FilenameFilter filter) {
		this.rGTFolder = rGTFolder;
		this.filter = filter;
	}

	public Set<String> readImageIds() throws Exception {
		Set<String> imageIds = new HashSet<String>();
		for (File rGTFile : rGTFolder.listFiles(filter)) {
			imageIds.addAll(readGTFile(rGTFile).keySet());
		}
		return imageIds;
	}

	/**
	 * Maps each image id of a ground-truth file to the integer after its comma. Blank lines are
	 * skipped; any other line that is not "&lt;image id&gt;,&lt;integer&gt;" throws, naming the
	 * file and the line.
	 */
	public static Map<String, Integer> readGTFile(File gtFile) throws Exception {
		Map<String, Integer> imageIdToValue = new HashMap<String, Integer>();
		BufferedReader reader = new BufferedReader(new FileReader(gtFile));
		try {
			String line;
			int lineNumber = 0;
			while ((line = reader.readLine()) != null) {
				lineNumber++;
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] fields = line.split(",");
				Integer value = null;
				if (fields.length == 2 && !fields[0].trim().isEmpty()) {
					value = TrecEvalRunFileReader.parseInteger(fields[1].trim());
				}
				if (value == null) {
					throw new Exception(new StringBuilder("line ").append(lineNumber).append(" of ")
							.append(gtFile.getPath()).append(" is not <image id>,<integer>: ").append(line).toString());
				}
				imageIdToValue.put(fields[0].trim(), value);
			}
		} finally {
			reader.close();
		}
		return imageIdToValue;
	}

}
