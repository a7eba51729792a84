/*
 * Feeds TopicReader malformed topics files and expects every one to throw.
 */
package preprocessing.run;

import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TopicReaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void rejectsFilesNotInTheTopicsFormat() throws Exception {
		// The files fail in turn on the root name, on a number that is not an integer, and on a
		// missing title.
		String[] wrongFiles = { "<queries></queries>",
				"<topics><topic><number>one</number><title>a</title></topic></topics>",
				"<topics><topic><number>1</number></topic></topics>" };
		for (String wrongFile : wrongFiles) {
			// newFile gives each case a fresh file.
			File topicsFile = folder.newFile();
			Files.write(topicsFile.toPath(), Arrays.asList(wrongFile));
			try {
				new TopicReader(topicsFile);
				fail(wrongFile);
			} catch (Exception e) {
				// expected
			}
		}
	}

}
