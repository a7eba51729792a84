/*
 * Holds one topic's precision, cluster recall and F1 values, each keyed by cutoff as built by
 * ResultInverter, and orders topics by ascending topic number so that sorting a list of them gives
 * the per-topic CSV rows in topic order.
 */
package evaluation.result;

import java.util.Map;

public class TopicEvaluationResult implements Comparable<TopicEvaluationResult> {

	private int topicNumber;
	private Map<Integer, Double> pXResult; 
	private Map<Integer, Double> cRXResult;
	private Map<Integer, Double> f1XResult; 
	
	public TopicEvaluationResult(int topicNumber,Map<Integer, Double> pXResult, Map<Integer, Double> cRXResult,Map<Integer, Double> f1XResult ) {
		this.topicNumber=topicNumber;
		this.pXResult = pXResult;
		this.cRXResult = cRXResult;
		this.f1XResult = f1XResult;
	}

	public int getTopicNumber() {
		return topicNumber;
	}
	
	public Map<Integer, Double> getpXResult() {
		return pXResult;
	}

	public Map<Integer, Double> getcRXResult() {
		return cRXResult;
	}

	public Map<Integer, Double> getF1XResult() {
		return f1XResult;
	}

	@Override
	public int compareTo(TopicEvaluationResult  other) {
		return this.topicNumber - other.topicNumber;
	}
	
}
