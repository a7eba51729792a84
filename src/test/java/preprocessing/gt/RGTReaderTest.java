/*
 * Checks that readRGTFiles rejects a malformed ground-truth line with a message naming both the
 * line and the file.
 */
package preprocessing.gt;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import preprocessing.run.Topic;

public class RGTReaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void rejectsLinesThatAreNotImageIdCommaInteger() throws Exception {
		Map<Integer, Topic> topics = new HashMap<Integer, Topic>();
		topics.put(1, new Topic(1, "Old Town"));
		// Each line fails a different check of readGTFile: no comma, three fields, an empty image
		// id, and a value that is not an integer.
		String[] wrongLines = { "101", "101,1,2", ",1", "101,relevant" };
		for (String wrongLine : wrongLines) {
			Files.write(new File(folder.getRoot(), "Old Town rGT.txt").toPath(), Arrays.asList("100,1", "", wrongLine));
			try {
				new RGTReader(topics, folder.getRoot()).readRGTFiles();
				fail(wrongLine);
			} catch (Exception e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("line 3 of "));
				assertTrue(e.getMessage(), e.getMessage().contains("Old Town rGT.txt"));
			}
		}
	}

}
