package preprocessing.gt;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import preprocessing.run.ImageIdsReader;
import preprocessing.run.Topic;

/**
 * Reads each topic's relevance ground truth, the file "&lt;title&gt; rGT.txt" in the rGT folder,
 * as image id to relevance.
 */
public class RGTReader {

	private Map<Integer, Topic> topicNumberToTopic;
	private File rGTFolder;

	public RGTReader(Map<Integer, Topic> topicNumberToTopic, File rGTFolder) {
		this.topicNumberToTopic = topicNumberToTopic;
		this.rGTFolder = rGTFolder;
	}

	public Map<Integer, Map<String, Integer>> readRGTFiles() throws Exception {
		Map<Integer, Map<String, Integer>> topicRGTMap = new HashMap<Integer, Map<String, Integer>>();
		for (Map.Entry<Integer, Topic> entry : topicNumberToTopic.entrySet()) {
			String fileName = new StringBuilder(entry.getValue().getTitle()).append(" rGT.txt").toString();
			topicRGTMap.put(entry.getKey(), ImageIdsReader.readGTFile(new File(rGTFolder, fileName)));
		}
		return topicRGTMap;
	}

}
