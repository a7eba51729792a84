package preprocessing.run;

/**
 * One line of a TrecEval run file, ordered by its rank.
 */
public class TrecEvalRunRecord implements Comparable<TrecEvalRunRecord> {

	private String docId;
	private int rank;

	public TrecEvalRunRecord(String docId, int rank) {
		this.docId = docId;
		this.rank = rank;
	}

	public String getDocId() {
		return docId;
	}

	@Override
	public int compareTo(TrecEvalRunRecord other) {
		// Ascending by rank, lowest first.
		return Integer.compare(this.rank, other.rank);
	}

}
