import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class AceTest 
{
	@TempDir
	File dir;
	
	@BeforeEach
	void init()
	{
		Debug.init();
	}
	
	/* *
	 * 	a tab-indented chart of 200 Expert notes, every 10th a chord, one star power line
	 * */
	static File writeChart(File dir, String name) throws IOException
	{
		StringBuilder chart = new StringBuilder("[Song]\n{\n\tName = \"Test\"\n\tResolution = 192\n}\n"
			+ "[SyncTrack]\n{\n\t0 = B 120000\n}\n[Events]\n{\n\t0 = E \"section Intro\"\n}\n[ExpertSingle]\n{\n");
		int[] gaps = {96, 192, 480, 960, 192, 48};
		long time = 768;
		for (int i = 0; i < 200; i++)
		{
			chart.append("\t" + time + " = N " + (i % 5) + " 0\n");
			if (i % 10 == 3) chart.append("\t" + time + " = N " + ((i + 2) % 5) + " 0\n");
			if (i == 50) chart.append("\t" + time + " = S 2 768\n");
			time += gaps[i % gaps.length];
		}
		File file = new File(dir, name);
		Files.writeString(file.toPath(), chart.append("}\n").toString());
		return file;
	}
	
	/* *
	 * 	the lines between the braces of a section, null if it is not in the chart
	 * */
	static List<String> body(File chart, String header) throws IOException
	{
		List<String> lines = Files.readAllLines(chart.toPath());
		int start = lines.indexOf(header);
		if(start < 0) return null;
		int end = lines.subList(start, lines.size()).indexOf("}") + start;
		return lines.subList(start + 2, end);
	}
	
	@Test
	void commandLineWritesTheBuiltDifficulties() throws IOException
	{
		File out = new File(dir, "out.chart");
		driver.main(new String[] {"-i", writeChart(dir, "in.chart").getPath(), "-o", out.getPath(), "-a", "3", "-s", "4"});
		
		assertTrue(body(out, "[HardSingle]").size() > 50);
		assertTrue(body(out, "[EasyDoubleBass]").size() > 25);
		assertFalse(body(out, "[ExpertSingle]").isEmpty());
	}
}
