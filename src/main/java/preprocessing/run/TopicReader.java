/*
 * Parses the topics XML with the JDK DOM parser while the reader is built, filling one map from
 * topic number to Topic, so the getters only hand out what the constructor stored. Each topic's
 * number and title come from getChildText, and the number goes through
 * TrecEvalRunFileReader.parseInteger; any missing child or non-integer number throws.
 */
package preprocessing.run;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the topics XML file, a root &lt;topics&gt; holding &lt;topic&gt; elements with a
 * &lt;number&gt; and a &lt;title&gt; each, in its constructor.
 */
public class TopicReader {

	private Map<Integer, Topic> topicNumberToTopicMap = new HashMap<Integer, Topic>();

	public TopicReader(File topicsFile) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(topicsFile);
		Element root = document.getDocumentElement();
		// A file with another root, such as <queries>, is rejected before any topic is read.
		if (!root.getTagName().equals("topics")) {
			throw new Exception(new StringBuilder("root element is <").append(root.getTagName())
					.append(">, not <topics>").toString());
		}
		// getElementsByTagName searches all descendants in document order, not just direct
		// children.
		NodeList topicElements = root.getElementsByTagName("topic");
		for (int i = 0; i < topicElements.getLength(); i++) {
			Element topicElement = (Element) topicElements.item(i);
			String number = getChildText(topicElement, "number", i);
			String title = getChildText(topicElement, "title", i);
			Integer topicNumber = TrecEvalRunFileReader.parseInteger(number);
			if (topicNumber == null) {
				throw new Exception(new StringBuilder("topic number '").append(number).append("' is not an integer")
						.toString());
			}
			// A repeated topic number replaces the earlier topic, because put overwrites the
			// entry.
			topicNumberToTopicMap.put(topicNumber, new Topic(topicNumber, title));
		}
	}

	/**
	 * The trimmed text of the first child element with the given name; the index only names the
	 * topic in the error.
	 */
	private static String getChildText(Element topicElement, String name, int index) throws Exception {
		NodeList children = topicElement.getElementsByTagName(name);
		if (children.getLength() == 0) {
			throw new Exception(new StringBuilder("topic ").append(index + 1).append(" has no <").append(name)
					.append(">").toString());
		}
		// Trimming matters: Integer.valueOf(" 1 ") would fail, while the trimmed "1" parses.
		return children.item(0).getTextContent().trim();
	}

	public Map<Integer, Topic> getTopicNumberToTopicMap() {
		return topicNumberToTopicMap;
	}

	public Set<Integer> getTopicNumbers() {
		return topicNumberToTopicMap.keySet();
	}

	public Set<Topic> getTopics() {
		// Topic has no equals of its own, so the set holds each stored object once.
		return new HashSet<Topic>(topicNumberToTopicMap.values());
	}

}
