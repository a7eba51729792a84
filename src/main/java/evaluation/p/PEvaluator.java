/*
 * Computes precision at a cutoff for each topic of a run by checking the first cutOff records
 * against a per-topic relevance map and dividing the number of distinct relevant document ids by
 * the cutoff.
 */
package evaluation.p;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import preprocessing.run.TrecEvalRunRecord;

public class PEvaluator {

	private Map<Integer, Map<String, Integer>> topicRGTMap;
	private Map<Integer, List<TrecEvalRunRecord>> resultTopicToRunRecordsMap;

	public PEvaluator(Map<Integer, List<TrecEvalRunRecord>> resultTopicToRunRecordsMap,
			Map<Integer, Map<String, Integer>> topicRGTMap) throws Exception {

		this.resultTopicToRunRecordsMap = resultTopicToRunRecordsMap;
		this.topicRGTMap = topicRGTMap;
	}

	public Map<Integer, Double> evaluate(int cutOff) throws Exception {
		// compute P@cutOff for every topic
		Map<Integer, Double> pResultMap = new HashMap<Integer, Double>();
		Set<Integer> topics = resultTopicToRunRecordsMap.keySet();
		for (int topic : topics) {

			Map<String, Integer> imageRGTMap = topicRGTMap.get(topic);

			List<TrecEvalRunRecord> recordsInTopic = resultTopicToRunRecordsMap.get(topic);

			Set<String> relevantImagesInTopicFound = new HashSet<String>();

			int numberResultsInTopicToConsider = cutOff <= recordsInTopic.size() ? cutOff : recordsInTopic.size();
			for (int i = 0; i < numberResultsInTopicToConsider; i++) {

				String img = recordsInTopic.get(i).getDocId();

				Integer relevance = imageRGTMap.get(img);

				// Every judged record must appear in the relevance map; an unknown id aborts the
				// whole evaluation with an exception instead of counting as non-relevant. Only the
				// value 1 counts as relevant.
				if (relevance == null) {
					throw new Exception("image " + img + " not found in rGT file of topic " + topic);
				} else if (relevance.equals(1)) {

					// relevant image
					relevantImagesInTopicFound.add(img);
				}

			}
			int numberRelevantImagesInTopicFound = relevantImagesInTopicFound.size();

			// The divisor is cutOff, not the number of records considered, so a topic with 5
			// records, 3 of them relevant, scores 3 / 10 = 0.3 at cutOff 10; the set means a
			// repeated id counts once.
			double p = numberRelevantImagesInTopicFound / (double) cutOff;
			pResultMap.put(topic, p);
		}

		return pResultMap;
	}

	public static void main(String[] args) throws Exception {

	}
}
