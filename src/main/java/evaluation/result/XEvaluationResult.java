/*
 * Holds the per-topic precision, cluster recall and F1 scores for a single cutoff x and reduces
 * each metric to its mean over topics; ordering by x lets a list of these be sorted into ascending
 * cutoffs.
 */
package evaluation.result;

import java.util.Map;
import java.util.Set;

public class XEvaluationResult implements Comparable<XEvaluationResult> {



	private int x;
	// <topic number, value at x> for p, cr and f1
	private Map<Integer, Double> pTopicResult;
	private Map<Integer, Double> cRTopicResult;
	private Map<Integer, Double> f1TopicResult;

	public XEvaluationResult(int x, Map<Integer, Double> pTopicResult, Map<Integer, Double> cRTopicResult,
			Map<Integer, Double> f1TopicResult) {

		this.x = x;
		this.pTopicResult = pTopicResult;
		this.cRTopicResult = cRTopicResult;
		this.f1TopicResult = f1TopicResult;
	}

	public int getX() {
		return x;
	}

	/**
	 * Sums the values and divides by the number of topics, so 0.2, 0.4 and 0.6 give 0.4; an empty
	 * map gives 0.0 / 0 = NaN. The two methods below repeat this for the other metrics.
	 */
	public double computePMeanAverage() {
		Set<Integer> topicNumbers = pTopicResult.keySet();
		double sumResAtX = 0;
		for (int topicNumber : topicNumbers) {
			double resAtXTopic = pTopicResult.get(topicNumber);
			sumResAtX += resAtXTopic;
		}
		return sumResAtX / topicNumbers.size();
	}
	
	public double computeCRMeanAverage() {
		Set<Integer> topicNumbers = cRTopicResult.keySet();
		double sumResAtX = 0;
		for (int topicNumber : topicNumbers) {
			double resAtXTopic = cRTopicResult.get(topicNumber);
			sumResAtX += resAtXTopic;
		}
		return sumResAtX / topicNumbers.size();
	}
	
	public double computeF1MeanAverage() {
		Set<Integer> topicNumbers = f1TopicResult.keySet();
		double sumResAtX = 0;
		for (int topicNumber : topicNumbers) {
			double resAtXTopic = f1TopicResult.get(topicNumber);
			sumResAtX += resAtXTopic;
		}
		return sumResAtX / topicNumbers.size();
	}

	public Map<Integer, Double> getpTopicResult() {
		return pTopicResult;
	}

	public Map<Integer, Double> getcRTopicResult() {
		return cRTopicResult;
	}

	public Map<Integer, Double> getF1TopicResult() {
		return f1TopicResult;
	}

	@Override
	public int compareTo(XEvaluationResult other) {
		return this.x-other.x;
	}

}
