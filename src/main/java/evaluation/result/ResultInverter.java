/*
 * Regroups evaluation results from one object per cutoff into one object per topic, so that each
 * topic's precision, cluster recall and F1 values can be looked up by cutoff. It first fills three
 * nested maps, topic to cutoff to value, then builds a TopicEvaluationResult from the three inner
 * maps of each topic.
 */
package evaluation.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResultInverter {

	public static List<TopicEvaluationResult> invertXEvaluationResult(List<XEvaluationResult> allResults) {
		// <topic Number,<x,p-value>>
		Map<Integer, Map<Integer, Double>> topicXPResults = new HashMap<Integer, Map<Integer, Double>>();
		// <topic Number,<x,cR-value>>
		Map<Integer, Map<Integer, Double>> topicXCrResults = new HashMap<Integer, Map<Integer, Double>>();
		// <topic Number,<x,f1-value>>
		Map<Integer, Map<Integer, Double>> topicXf1Results = new HashMap<Integer, Map<Integer, Double>>();

		for (XEvaluationResult resultsAtX : allResults) {
			int x = resultsAtX.getX();
			// The topics of each cutoff are taken from its precision map; the cluster recall and
			// F1 maps must hold the same topics, since their values are unboxed into doubles.
			Set<Integer> topicNumbers = resultsAtX.getpTopicResult().keySet();

			for (int topicNumber : topicNumbers) {
				double pResultAtXTopic = resultsAtX.getpTopicResult().get(topicNumber);
				double cRResultAtXTopic = resultsAtX.getcRTopicResult().get(topicNumber);
				double f1ResultAtXTopic = resultsAtX.getF1TopicResult().get(topicNumber);

				Map<Integer, Double> xPResultsForTopic = topicXPResults.get(topicNumber);
				Map<Integer, Double> xCRResultsForTopic = topicXCrResults.get(topicNumber);
				Map<Integer, Double> xF1ResultsForTopic = topicXf1Results.get(topicNumber);

				// The first cutoff seen for a topic creates its inner maps, later cutoffs add to
				// them, and putting them back each time keeps the outer maps in step. A repeated
				// cutoff overwrites the earlier value.
				if (xPResultsForTopic == null) {
					xPResultsForTopic = new HashMap<Integer, Double>();
				}
				if (xCRResultsForTopic == null) {
					xCRResultsForTopic = new HashMap<Integer, Double>();
				}
				if (xF1ResultsForTopic == null) {
					xF1ResultsForTopic = new HashMap<Integer, Double>();
				}

				xPResultsForTopic.put(x, pResultAtXTopic);
				xCRResultsForTopic.put(x, cRResultAtXTopic);
				xF1ResultsForTopic.put(x, f1ResultAtXTopic);

				topicXPResults.put(topicNumber, xPResultsForTopic);
				topicXCrResults.put(topicNumber, xCRResultsForTopic);
				topicXf1Results.put(topicNumber, xF1ResultsForTopic);

			}
		}
		Set<Integer> topicNumbers = topicXPResults.keySet();

		// The list follows HashMap key order, not topic order; it is not sorted here.
		List<TopicEvaluationResult> topicEvResults = new ArrayList<TopicEvaluationResult>();
		for (int topicNumber : topicNumbers) {
			Map<Integer, Double> xPResultForTopic = topicXPResults.get(topicNumber);
			Map<Integer, Double> xCRResultForTopic = topicXCrResults.get(topicNumber);
			Map<Integer, Double> xF1ResultForTopic = topicXf1Results.get(topicNumber);
			TopicEvaluationResult topicEvRes = new TopicEvaluationResult(topicNumber, xPResultForTopic, xCRResultForTopic,
					xF1ResultForTopic);
			topicEvResults.add(topicEvRes);
		}
		return topicEvResults;
	}
}
