/*
 * Checks that the run file reader keeps each topic's records in ascending rank order and rejects
 * every kind of bad line with a message naming that line.
 */
package preprocessing.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.ValidationException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrecEvalRunFileReaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Only these images and topics count as known, so a line naming "d" or topic 3 must fail.
	 */
	private Set<String> imageIds = new HashSet<String>(Arrays.asList("a", "b", "c"));
	private Set<Integer> topicNumbers = new HashSet<Integer>(Arrays.asList(1, 2));

	private File runFile(String... lines) throws Exception {
		File runFile = folder.newFile();
		Files.write(runFile.toPath(), Arrays.asList(lines));
		return runFile;
	}

	@Test
	public void keepsEachTopicInRankOrder() throws Exception {
		// Topic 1 lists a, b, c with ranks 10, 2, 1, so sorting must give c, b, a; the blank line
		// is skipped and the topic 2 line goes to its own list.
		File runFile = runFile("1 0 a 10 0.1 run", "", "2 0 c 0 0.9 run", "1 0 b 2 0.5 run", "1 0 c 1 0.7 run");
		List<TrecEvalRunRecord> records = new TrecEvalRunFileReader(runFile, imageIds, topicNumbers)
				.getTopicRunRecordsMap().get(1);

		assertEquals(3, records.size());
		assertEquals("c", records.get(0).getDocId());
		assertEquals("b", records.get(1).getDocId());
		assertEquals("a", records.get(2).getDocId());
	}

	@Test
	public void rejectsWrongLinesNamingTheLine() throws Exception {
		// The lines fail in turn on five fields, a non-integer topic, an unknown topic, an unknown
		// image, a non-integer rank and a non-numeric score.
		String[] wrongLines = { "1 0 a 0 0.5", "x 0 a 0 0.5 run", "3 0 a 0 0.5 run", "1 0 d 0 0.5 run",
				"1 0 a first 0.5 run", "1 0 a 0 high run" };
		for (String wrongLine : wrongLines) {
			try {
				new TrecEvalRunFileReader(runFile("1 0 b 0 0.9 run", wrongLine), imageIds, topicNumbers);
				fail(wrongLine);
			} catch (ValidationException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("line 2: "));
			}
		}
	}

}
