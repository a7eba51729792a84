package preprocessing.run;

/**
 * One topic of the topics file: its number and its title, the location name that also names its
 * ground-truth files.
 */
public class Topic {

	private int number;
	private String title;

	public Topic(int number, String title) {
		this.number = number;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

}
