/*
 * Renders the evaluation of one run as CSV text made of sections separated by dashed lines: a
 * header naming the run, the averages at cutoff 20, one row per topic with every metric at every
 * cutoff, and the averages at all cutoffs. The whole text is built once in the constructor from
 * the per-cutoff and per-topic results, and writeCSVFile or getCsvString only hand it out.
 * Building it sorts both given lists in place, by cutoff and by topic number.
 */
package evaluation.result.output;

import evaluation.result.TopicEvaluationResult;
import evaluation.result.XEvaluationResult;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import preprocessing.run.Topic;

public class EvaluationResultOutputWriter {

	private List<XEvaluationResult> allResults;
	private List<TopicEvaluationResult> allResultsInverted;
	private String runFileName;
	private Map<Integer, Topic> topicNumbersToTopicMap;
	/**
	 * Cutoffs whose order sets the columns of the per-topic section; each topic result must hold a
	 * value for every one of them.
	 */
	private int[] x;
	private String csvString;

	public EvaluationResultOutputWriter(List<XEvaluationResult> allResults,
			List<TopicEvaluationResult> allResultsInverted, Map<Integer, Topic> topicNumbersToTopicMap, int[] x,
			String runFileName) {
		this.allResults = allResults;
		this.allResultsInverted = allResultsInverted;
		this.topicNumbersToTopicMap = topicNumbersToTopicMap;
		this.x = x;
		this.runFileName = runFileName;
		// Runs last, after every field it reads has been assigned.
		this.csvString = createCSVString();
	}

	public void writeCSVFile(File outputFile) throws IOException {
		FileWriter writer = null;

		// The finally block closes the writer even when write fails; if the constructor fails the
		// writer stays null and there is nothing to close.
		try {
			writer = new FileWriter(outputFile);
			writer.write(csvString);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}

	}

	public String createCSVString() {
		String newLine = System.getProperty("line.separator");
		String section_separator = "--------------------";

		StringBuilder sb = new StringBuilder();
		sb.append(section_separator);
		sb.append(newLine);
		sb.append("\"Run name\",\"");
		sb.append(runFileName);
		sb.append("\"");
		sb.append(newLine);
		sb.append(section_separator);
		sb.append(newLine);
		// One pass yields both the cutoff-20 summary and the full table of averages, which goes at
		// the end of the output.
		StringBuilder[] twoSets = getCSVForMostImportantMetricsANDOverallAverageMetrics(allResults);

		StringBuilder mostImportantMetrics = twoSets[0];
		sb.append(mostImportantMetrics);
		sb.append(newLine);

		sb.append(section_separator);
		sb.append(newLine);

		StringBuilder locationBasedMetrics = getCSVForTopics(allResultsInverted);
		sb.append(locationBasedMetrics);
		sb.append(section_separator);
		sb.append(newLine);

		StringBuilder overallAverageMetrics = twoSets[1];
		sb.append(overallAverageMetrics);

		return sb.toString();

	}

	private StringBuilder[] getCSVForMostImportantMetricsANDOverallAverageMetrics(List<XEvaluationResult> allResults) {

		String newLine = System.getProperty("line.separator");

		StringBuilder sb = new StringBuilder();
		// Sorts the caller's list, so all three metric blocks list cutoffs in ascending order.
		Collections.sort(allResults);

		StringBuilder pStringAverageMetricsTitle = new StringBuilder();
		StringBuilder cRStringAverageMetricsTitle = new StringBuilder();
		StringBuilder f1StringAverageMetricsTitle = new StringBuilder();
		StringBuilder mostImportantAverageMetrics = new StringBuilder();
		for (int i = 0; i < allResults.size(); i++) {
			XEvaluationResult xer = allResults.get(i);
			int x = xer.getX();

			pStringAverageMetricsTitle.append("P@");
			pStringAverageMetricsTitle.append(x);

			cRStringAverageMetricsTitle.append("CR@");
			cRStringAverageMetricsTitle.append(x);

			f1StringAverageMetricsTitle.append("F1@");
			f1StringAverageMetricsTitle.append(x);

			pStringAverageMetricsTitle.append(",");
			cRStringAverageMetricsTitle.append(",");
			// Only the last F1 title drops its trailing comma, because the P and CR titles are
			// followed by further columns on the same row.
			if (i != allResults.size() - 1) {
				f1StringAverageMetricsTitle.append(",");
			}
		}

		sb.append("\"--\",\"Avg.\",");
		sb.append(pStringAverageMetricsTitle);
		sb.append(cRStringAverageMetricsTitle);
		sb.append(f1StringAverageMetricsTitle);
		sb.append(newLine);
		// The two leading commas leave the value row's first two cells empty, under the "--" and
		// "Avg." titles.
		sb.append(",,");
		for (XEvaluationResult xer : allResults) {
			int x = xer.getX();
			double xPTopicMeanAvg = xer.computePMeanAverage();
			// The pattern keeps at most four decimals and no leading zero, so a mean of 0.25
			// prints as .25.
			String xPTopicMeanAvgFormatted = new DecimalFormat(".####").format(xPTopicMeanAvg);

			// Only a cutoff of exactly 20 feeds the summary block; without one the block stays
			// empty.
			if (x == 20) {
				mostImportantAverageMetrics.append("\"Average P@20 = \",");
				mostImportantAverageMetrics.append(xPTopicMeanAvgFormatted);
				mostImportantAverageMetrics.append(newLine);
			}

			sb.append(xPTopicMeanAvgFormatted);
			sb.append(",");
		}

		for (XEvaluationResult xer : allResults) {
			int x = xer.getX();

			double xCRTopicMeanAvg = xer.computeCRMeanAverage();
			String xCRTopicMeanAvgFormatted = new DecimalFormat(".####").format(xCRTopicMeanAvg);

			if (x == 20) {
				mostImportantAverageMetrics.append("\"Average CR@20 = \",");
				mostImportantAverageMetrics.append(xCRTopicMeanAvgFormatted);
				mostImportantAverageMetrics.append(newLine);
			}

			sb.append(xCRTopicMeanAvgFormatted);
			sb.append(",");
		}
		for (int i = 0; i < allResults.size(); i++) {
			XEvaluationResult xer = allResults.get(i);
			int x = xer.getX();

			double xF1TopicMeanAvg = xer.computeF1MeanAverage();
			String xF1TopicMeanAvgFormatted = new DecimalFormat(".####").format(xF1TopicMeanAvg);
			// The F1 summary line gets no line break here; createCSVString adds one after the
			// block.
			if (x == 20) {
				mostImportantAverageMetrics.append("\"Average F1@20 = \",");
				mostImportantAverageMetrics.append(xF1TopicMeanAvgFormatted);

			}

			sb.append(xF1TopicMeanAvgFormatted);

			if (i != allResults.size() - 1) {
				sb.append(",");
			}
		}

		return new StringBuilder[] { mostImportantAverageMetrics, sb };
	}

	private StringBuilder getCSVForTopics(List<TopicEvaluationResult> topicEvResults) {

		String newLine = System.getProperty("line.separator");

		StringBuilder sb = new StringBuilder();

		StringBuilder title = new StringBuilder();
		// Sorting by topic number, in place, puts the rows in ascending topic order.
		Collections.sort(topicEvResults);
		title.append("\"Query Id \",\"Location name\",");

		// The header columns are appended only while the first topic is written, so they follow
		// this.x exactly once; with no topics the header holds only the two name columns.
		int cnt = 0;
		for (TopicEvaluationResult ter : topicEvResults) {
			int topicNumber = ter.getTopicNumber();
			// Each topic number needs an entry in topicNumbersToTopicMap, whose title is written
			// quoted.
			String topicTitle = topicNumbersToTopicMap.get(topicNumber).getTitle();

			sb.append(topicNumber);
			
			sb.append(",\"");
			sb.append(topicTitle);
			sb.append("\",");
			for (int i = 0; i < x.length; i++) {
				// This local x shadows the field; the loop bound still reads the field array.
				int x = this.x[i];
				double pResultAtXTopic = ter.getpXResult().get(x);

				String pResultAtXTopicFormatted = new DecimalFormat(".####").format(pResultAtXTopic);
				sb.append(pResultAtXTopicFormatted);

				sb.append(",");

				if (cnt == 0) {
					title.append("P@");
					title.append(x);
					title.append(",");
				}

			}

			for (int i = 0; i < x.length; i++) {
				int x = this.x[i];
				double cRResultAtXTopic = ter.getcRXResult().get(x);

				String cRResultAtXTopicFormatted = new DecimalFormat(".####").format(cRResultAtXTopic);
				sb.append(cRResultAtXTopicFormatted);

				sb.append(",");

				if (cnt == 0) {
					title.append("CR@");
					title.append(x);
					title.append(",");
				}

			}

			for (int i = 0; i < x.length; i++) {
				int x = this.x[i];
				double f1ResultAtXTopic = ter.getF1XResult().get(x);

				String f1ResultAtXTopicFormatted = new DecimalFormat(".####").format(f1ResultAtXTopic);
				sb.append(f1ResultAtXTopicFormatted);

				if (cnt == 0) {
					title.append("F1@");
					title.append(x);
				}

				if (i != this.x.length - 1) {
					sb.append(",");
					if (cnt == 0) {
						title.append(",");
					}
				}

			}
			sb.append(newLine);
			cnt++;
			
		}
		title.append(newLine);
		// The header row goes before the topic rows that were collected alongside it.
		return title.append(sb);

	}

	public String getCsvString() {
		return csvString;
	}

}
