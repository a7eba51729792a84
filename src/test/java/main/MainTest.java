package main;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Evaluates the example run through Main and checks the written report against values worked out
 * by hand.
 */
public class MainTest {

	@Rule
	public TemporaryFolder outputFolder = new TemporaryFolder();

	@Test
	public void writesTheReportOfTheExampleRun() throws Exception {
		String example = "src/test/resources/example/";
		Main.main(new String[] { "-r", example + "run.txt", "-rgt", example + "rGT", "-dgt", example + "dGT", "-t",
				example + "topics.xml", "-o", outputFolder.getRoot().getPath() });

		List<String> lines = Files.readAllLines(new File(outputFolder.getRoot(), "run.txt_metrics.csv").toPath());
		// Old Town: 3 of its top 5 are relevant, and they name 2 of its 3 clusters (cluster 1 twice).
		assertTrue(lines.contains(
				"1,\"Old Town\",.6,.4,.2,.1333,.1,.08,.6667,1.0,1.0,1.0,1.0,1.0,.6316,.5714,.3333,.2353,.1818,.1481"));
		// Harbour has 4 records: 3 relevant of 20, both of its clusters, F1 0.3 / 1.15.
		assertTrue(lines.contains("\"Average P@20 = \",.175"));
		assertTrue(lines.contains("\"Average CR@20 = \",1.0"));
		assertTrue(lines.contains("\"Average F1@20 = \",.2971"));
	}

}
