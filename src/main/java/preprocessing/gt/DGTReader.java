package preprocessing.gt;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import preprocessing.run.ImageIdsReader;
import preprocessing.run.Topic;

/**
 * Reads each topic's diversity ground truth, the file "&lt;title&gt; dGT.txt" in the dGT folder,
 * as image id to cluster number, and counts the distinct clusters of each topic.
 */
public class DGTReader {

	private Map<Integer, Topic> topicNumberToTopic;
	private File dGTFolder;
	private Map<Integer, Integer> totalNumberClusterNumbersInTopics = new HashMap<Integer, Integer>();

	public DGTReader(Map<Integer, Topic> topicNumberToTopic, File dGTFolder) {
		this.topicNumberToTopic = topicNumberToTopic;
		this.dGTFolder = dGTFolder;
	}

	/**
	 * Also fills the cluster totals: a cluster named by several images counts once.
	 */
	public Map<Integer, Map<String, Integer>> readdGTFiles() throws Exception {
		Map<Integer, Map<String, Integer>> topicDGTMap = new HashMap<Integer, Map<String, Integer>>();
		for (Map.Entry<Integer, Topic> entry : topicNumberToTopic.entrySet()) {
			String fileName = new StringBuilder(entry.getValue().getTitle()).append(" dGT.txt").toString();
			Map<String, Integer> imageClusterMap = ImageIdsReader.readGTFile(new File(dGTFolder, fileName));
			topicDGTMap.put(entry.getKey(), imageClusterMap);
			totalNumberClusterNumbersInTopics.put(entry.getKey(), new HashSet<Integer>(imageClusterMap.values()).size());
		}
		return topicDGTMap;
	}

	public Map<Integer, Integer> getTotalNumberClusterNumbersInTopics() {
		return totalNumberClusterNumbersInTopics;
	}

}
