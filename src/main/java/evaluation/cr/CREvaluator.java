/*
 * Computes cluster recall at a cutoff for each topic of a run. For each topic it takes the first
 * cutOff records, collects the distinct cluster numbers that the ground truth gives their document
 * ids, and divides that count by the topic's total cluster count. evaluate only reads the three
 * maps set at construction, so it can be called again for other cutoffs.
 */
package evaluation.cr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import preprocessing.run.TrecEvalRunRecord;

public class CREvaluator {

	private Map<Integer, Map<String, Integer>> topicdGTMap;
	private Map<Integer, Integer> totalNumberClusterNumbersInTopics;
	Map<Integer, List<TrecEvalRunRecord>> resultTopicToRunRecordsMap;

	public CREvaluator(Map<Integer, List<TrecEvalRunRecord>> resultTopicToRunRecordsMap,
			Map<Integer, Map<String, Integer>> topicdGTMap, Map<Integer, Integer> totalNumberClusterNumbersInTopics) throws Exception {

		this.resultTopicToRunRecordsMap = resultTopicToRunRecordsMap;
		this.topicdGTMap = topicdGTMap;
		this.totalNumberClusterNumbersInTopics = totalNumberClusterNumbersInTopics;
	}

	public Map<Integer, Double> evaluate(int cutOff) {
		// compute CR@cutOff: share of a topic's clusters hit by its top results
		Map<Integer, Double> cRResultMap = new HashMap<Integer, Double>();
		Set<Integer> topics = resultTopicToRunRecordsMap.keySet();
		for (int topic : topics) {

			Set<Integer> imageClusterNumbersFoundInTopic = new HashSet<Integer>();

			Map<String, Integer> imagedGTMap = topicdGTMap.get(topic);

			List<TrecEvalRunRecord> recordsInTopic = resultTopicToRunRecordsMap.get(topic);
			// A topic with fewer records than cutOff is judged on all of them.
			int numberResultsInTopicToConsider = cutOff < recordsInTopic.size() ? cutOff : recordsInTopic.size();

			for (int i = 0; i < numberResultsInTopicToConsider; i++) {
				String img = recordsInTopic.get(i).getDocId();
				Integer imageClusterNumber = imagedGTMap.get(img);
				// Ids without a cluster are skipped, and the set counts each cluster once:
				// clusters 1, 1 and 3 in the top three of a topic with 4 clusters give 2 / 4 =
				// 0.5.
				if (imageClusterNumber != null) {
					imageClusterNumbersFoundInTopic.add(imageClusterNumber);
				}

			}
			int totalNumberOfClusterNumbersInTopic = totalNumberClusterNumbersInTopics.get(topic);

			int numberImageClusterNumbersFound = imageClusterNumbersFoundInTopic.size();
			double cR = (double) numberImageClusterNumbersFound / totalNumberOfClusterNumbersInTopic;
			cRResultMap.put(topic, cR);
		}

		return cRResultMap;
	}

	public static void main(String[] args) throws Exception {

	}
}
