/*
 * Combines per-topic precision and cluster recall into their harmonic mean, F1 = 2·P·CR / (P +
 * CR), keyed by the topics of the cluster recall map; each of those topics must also be in the
 * precision map.
 */
package evaluation.f1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class F1Evaluator {

	private Map<Integer, Double> cRTopicResults;
	private Map<Integer, Double> pTopicResults;

	public F1Evaluator(Map<Integer, Double> cRTopicResults, Map<Integer, Double> pTopicResults) {

		this.cRTopicResults = cRTopicResults;
		this.pTopicResults = pTopicResults;

	}

	public Map<Integer, Double> evaluate() {

		Set<Integer> topicNumbers = cRTopicResults.keySet();
		Map<Integer, Double> f1TopicResults = new HashMap<Integer, Double>();
		for (int topicNumber : topicNumbers) {

			double cRTopicResult = cRTopicResults.get(topicNumber);
			double pTopicResult = pTopicResults.get(topicNumber);

			double divisor = pTopicResult + cRTopicResult;

			double f1TopicResult = 0;
			// Both scores at zero would give 0 / 0, so F1 is set to 0; P = 0.5 and CR = 0.25 give
			// 0.25 / 0.75 ≈ 0.3333.
			if (divisor == 0) {
				f1TopicResult = 0;
			} else {
				f1TopicResult = (2 * pTopicResult * cRTopicResult) / (pTopicResult + cRTopicResult);
			}

			f1TopicResults.put(topicNumber, f1TopicResult);

		}

		return f1TopicResults;

	}

}
