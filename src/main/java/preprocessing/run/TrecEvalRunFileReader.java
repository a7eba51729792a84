package preprocessing.run;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.ValidationException;

/**
 * Reads and validates a TrecEval run file in its constructor. Each line holds
 * "&lt;topic number&gt; &lt;iteration&gt; &lt;image id&gt; &lt;rank&gt; &lt;score&gt; &lt;run name&gt;",
 * and each topic's records are kept in rank order.
 */
public class TrecEvalRunFileReader {

	private Map<Integer, List<TrecEvalRunRecord>> topicRunRecordsMap = new HashMap<Integer, List<TrecEvalRunRecord>>();

	/**
	 * Throws a ValidationException naming the line for a line without six fields, a topic that is
	 * not among topicNumbers, an image that is not among imageIds, or a rank or score that is not a
	 * number.
	 */
	public TrecEvalRunFileReader(File runFile, Set<String> imageIds, Set<Integer> topicNumbers) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(runFile));
		try {
			String line;
			int lineNumber = 0;
			while ((line = reader.readLine()) != null) {
				lineNumber++;
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] fields = line.trim().split("\\s+");
				if (fields.length != 6) {
					throw invalidLine(lineNumber, "expected 6 fields but found ", fields.length);
				}
				Integer topicNumber = parseInteger(fields[0]);
				if (topicNumber == null) {
					throw invalidLine(lineNumber, "topic number is not an integer: ", fields[0]);
				}
				if (!topicNumbers.contains(topicNumber)) {
					throw invalidLine(lineNumber, "topic number not found in the topics file: ", fields[0]);
				}
				if (!imageIds.contains(fields[2])) {
					throw invalidLine(lineNumber, "image id not found in the rGT files: ", fields[2]);
				}
				Integer rank = parseInteger(fields[3]);
				if (rank == null) {
					throw invalidLine(lineNumber, "rank is not an integer: ", fields[3]);
				}
				try {
					Double.parseDouble(fields[4]);
				} catch (NumberFormatException e) {
					throw invalidLine(lineNumber, "score is not a number: ", fields[4]);
				}
				List<TrecEvalRunRecord> records = topicRunRecordsMap.get(topicNumber);
				if (records == null) {
					records = new ArrayList<TrecEvalRunRecord>();
					topicRunRecordsMap.put(topicNumber, records);
				}
				records.add(new TrecEvalRunRecord(fields[2], rank));
			}
		} finally {
			reader.close();
		}
		// The evaluators take the first X records as the top X.
		for (List<TrecEvalRunRecord> records : topicRunRecordsMap.values()) {
			Collections.sort(records);
		}
	}

	/**
	 * The field as an integer, or null when it is not one. ImageIdsReader and TopicReader
	 * parse with it too.
	 */
	static Integer parseInteger(String field) {
		try {
			return Integer.valueOf(field);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static ValidationException invalidLine(int lineNumber, String fault, Object value) {
		return new ValidationException(new StringBuilder("line ").append(lineNumber).append(": ").append(fault)
				.append(value).toString());
	}

	public Map<Integer, List<TrecEvalRunRecord>> getTopicRunRecordsMap() {
		return topicRunRecordsMap;
	}

}
