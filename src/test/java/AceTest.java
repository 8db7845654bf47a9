/*
 * Checks the chart converter end to end. writeChart builds one synthetic chart and convert runs
 * Ace on it with a chosen algorithm and star power. body and notes read sections back from the
 * written file for comparison. Algorithms 0 to 5 each have a test, and two more run driver.main
 * with the console captured by printed. writeChart is static so the GUI tests reuse the same
 * chart.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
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
	 * 	a tab-indented chart of 200 Expert notes, every 10th a chord, one star power line,
	 * 	a space-indented name of several words and a part ACE does not know
	 * */
	static File writeChart(File dir, String name) throws IOException
	{
		// The Name line is indented with spaces and every other line with a tab.
		StringBuilder chart = new StringBuilder("[Song]\n{\n  Name = \"A Test Song\"\n\tResolution = 192\n}\n"
			+ "[SyncTrack]\n{\n\t0 = B 120000\n}\n[Events]\n{\n\t0 = E \"section Intro\"\n}\n[ExpertSingle]\n{\n");
		// At Resolution 192 these span a quarter beat to five beats; 48 and 96 fall below Medium's
		// 175-tick threshold, and every gap but 480 and 960 falls below Easy's 450.
		int[] gaps = {96, 192, 480, 960, 192, 48};
		// The first note comes four beats in, at tick 768.
		long time = 768;
		for (int i = 0; i < 200; i++)
		{
			// The fret cycles 0 to 4 with i.
			chart.append("\t" + time + " = N " + (i % 5) + " 0\n");
			// When i ends in 3, a second note two frets up on the same tick makes a chord: i = 3
			// gives frets 3 and 0, so 20 chords in all.
			if (i % 10 == 3) chart.append("\t" + time + " = N " + ((i + 2) % 5) + " 0\n");
			// The one star power phrase, 768 ticks long, starts on the 51st note; the reset test
			// checks that it is gone.
			if (i == 50) chart.append("\t" + time + " = S 2 768\n");
			time += gaps[i % gaps.length];
		}
		File file = new File(dir, name);
		// ExpertKeyboard is the part the command line test expects not to appear in the output.
		Files.writeString(file.toPath(), chart.append("}\n[ExpertKeyboard]\n{\n\t768 = N 0 0\n}\n").toString());
		return file;
	}
	
	/* *
	 * 	the lines between the braces of a section
	 * */
	static List<String> body(File chart, String header) throws IOException
	{
		List<String> lines = Files.readAllLines(chart.toPath());
		// The first line equal to the header starts the section; end is the first "}" after it,
		// and start + 2 skips the header and its "{". A missing header gives -1 and subList
		// throws.
		int start = lines.indexOf(header);
		int end = lines.subList(start, lines.size()).indexOf("}") + start;
		return lines.subList(start + 2, end);
	}
	
	/**
	 * Set by convert or by the command line test before body or assertClosed reads it.
	 */
	private File out;
	
	/* *
	 * 	runs Ace on the test chart as driver does, without the report
	 * */
	private Ace convert(String algorithm, String starPower) throws IOException
	{
		out = new File(dir, "out.chart");
		// in.chart is rewritten on each call, so a later writeChart in the same test reproduces
		// exactly this input for comparison.
		Ace ace = new Ace(new String[] {"-i", writeChart(dir, "in.chart").getPath(), "-o", out.getPath(),
			"-a", algorithm, "-s", starPower, "-d", "0"});
		ace.process();
		return ace;
	}
	
	private static List<Line> notes(List<String> body)
	{
		List<Line> notes = new ArrayList<Line>();
		// Only note lines are kept; star power and other events are dropped.
		for(String line : body) if(line.contains(" = N ")) notes.add(new Line(line));
		return notes;
	}
	
	/* *
	 * 	every section is its header, then "{", its lines and "}"
	 * */
	private void assertClosed() throws IOException
	{
		List<String> lines = Files.readAllLines(out.toPath());
		for(int i = 0; i < lines.size(); i++)
		{
			// Every header must be followed by "{" and, unless it is the first line, preceded by
			// "}", so stray lines between sections fail.
			if(lines.get(i).startsWith("["))
			{
				assertEquals("{", lines.get(i + 1));
				assertTrue(i == 0 || lines.get(i - 1).equals("}"), "before " + lines.get(i));
			}
		}
		assertEquals("}", lines.get(lines.size() - 1));
	}
	
	@Test
	void resetStarPowerReplacesTheOldPhrases() throws IOException
	{
		convert("1", "10");
		List<String> expert = body(out, "[ExpertSingle]");
		
		// Algorithm 1 must drop the input's own phrase and still write new star power lines.
		assertFalse(expert.stream().anyMatch(line -> line.endsWith(" = S 2 768")));
		assertTrue(expert.stream().anyMatch(line -> line.contains(" = S 2 ")));
		assertClosed();
	}
	
	@Test
	void addStarPowerKeepsPhrasesAndCopiesSingleToBass() throws IOException
	{
		convert("2", "10");
		
		// Algorithm 2 leaves ExpertSingle exactly as in the input and duplicates it into
		// ExpertDoubleBass.
		assertEquals(body(writeChart(dir, "in.chart"), "[ExpertSingle]"), body(out, "[ExpertSingle]"));
		assertEquals(body(out, "[ExpertSingle]"), body(out, "[ExpertDoubleBass]"));
		assertClosed();
	}
	
	@Test
	void basicRulesTakeEveryNthNoteWithinTheFrets() throws IOException
	{
		convert("3", "10");
		List<String> source = body(writeChart(dir, "in.chart"), "[ExpertSingle]");
		String[] names = {"Hard", "Medium", "Easy"};
		int[] maxFret = {4, 3, 2};
		
		for(int d = 0; d < 3; d++)
		{
			List<String> expected = new ArrayList<String>();
			// Hard takes every 2nd body line, Medium every 3rd and Easy every 4th, counted over
			// all lines, including chord and star power lines, then compared on note lines only.
			for(int i = 0; i < source.size(); i += d + 2) expected.add(source.get(i));
			List<Line> built = notes(body(out, "[" + names[d] + "Single]"));
			assertEquals(notes(expected).size(), built.size(), names[d]);
			for(int i = 0; i < built.size(); i++)
			{
				assertEquals(notes(expected).get(i).getTimeStamp(), built.get(i).getTimeStamp());
				// Frets are capped at 4, 3 and 2 for Hard, Medium and Easy.
				assertTrue(built.get(i).getFret() <= maxFret[d], names[d] + " " + built.get(i));
			}
			assertEquals(body(out, "[" + names[d] + "Single]"), body(out, "[" + names[d] + "DoubleBass]"));
		}
		assertClosed();
	}
	
	@Test
	void thresholdDropsNotesTooCloseButKeepsChords() throws IOException
	{
		convert("4", "10");
		List<Long> chords = new ArrayList<Long>();
		List<Line> source = notes(body(writeChart(dir, "in.chart"), "[ExpertSingle]"));
		for(int i = 1; i < source.size(); i++)
		{
			// Two notes on one tick make a chord, and the second one's time is recorded.
			if(source.get(i).getTimeStamp() == source.get(i - 1).getTimeStamp()) chords.add(source.get(i).getTimeStamp());
		}
		String[] names = {"Medium", "Easy"};
		long[] threshold = {175, 450};
		
		for(int d = 0; d < 2; d++)
		{
			List<Line> kept = notes(body(out, "[" + names[d] + "Single]"));
			for(int i = 1; i < kept.size(); i++)
			{
				long time = kept.get(i).getTimeStamp();
				// Each kept note must sit on a chord tick or lie at least 175 (Medium) or 450
				// (Easy) ticks after the previous kept note.
				assertTrue(chords.contains(time) || time - kept.get(i - 1).getTimeStamp() >= threshold[d], names[d] + " " + time);
			}
		}
		int x = notes(body(out, "[ExpertSingle]")).size(), h = notes(body(out, "[HardSingle]")).size();
		int m = notes(body(out, "[MediumSingle]")).size(), e = notes(body(out, "[EasySingle]")).size();
		// Counts may not grow from Expert down to Easy, and Easy must keep at least one note.
		assertTrue(x >= h && h >= m && m >= e && e > 0, x + " " + h + " " + m + " " + e);
		assertClosed();
	}
	
	@Test
	void vocalsAreAdded() throws IOException
	{
		convert("5", "10");
		
		for(String level : new String[] {"Easy", "Medium", "Hard", "Expert"})
		{
			// Every difficulty gets the same two vocal events, play at tick 500 and idle at
			// 5000000.
			assertEquals(List.of("\t500 = E play", "\t5000000 = E idle"), body(out, "[" + level + "Vocals]"));
		}
	}
	
	@Test
	void randomRunsOneOfTheOthers() throws IOException
	{
		Ace ace = convert("0", "10");
		
		// Algorithm 0 resolves to one of 1 to 5, which getAlgorithm reports.
		assertTrue(ace.getAlgorithm() >= 1 && ace.getAlgorithm() <= 5);
		assertEquals(body(out, "[ExpertSingle]"), body(out, "[ExpertDoubleBass]"));
		assertClosed();
	}
	
	private String printed(Runnable run)
	{
		// System.out is swapped for a buffer and restored in finally, even if run throws, so later
		// output goes to the real console again.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try
		{
			run.run();
		}
		finally
		{
			System.setOut(console);
		}
		return printed.toString();
	}
	
	@Test
	void commandLineWritesTheBuiltDifficultiesAndReportsTheirCounts() throws IOException
	{
		out = new File(dir, "out.chart");
		String in = writeChart(dir, "in.chart").getPath();
		String report = printed(() -> driver.main(new String[] {"-i", in, "-o", out.getPath(), "-a", "3", "-s", "4", "-d", "1"}));
		
		int x = body(out, "[ExpertSingle]").size(), e = body(out, "[EasySingle]").size();
		assertTrue(e > 25 && body(out, "[HardSingle]").size() > 50);
		// Each report row is a label and five columns; the section's line count is expected in the
		// first and third and zeros elsewhere.
		assertTrue(report.contains("\nX:     " + x + "     0     " + x + "     0     0\n"), report);
		assertTrue(report.contains("\nE:     " + e + "     0     " + e + "     0     0\n"));
		// The part from the input that the converter does not know is not written out.
		assertFalse(Files.readString(out.toPath()).contains("[ExpertKeyboard]"));
	}
	
	@Test
	void missingInputIsReported()
	{
		// No -i is given, so driver.main prints the input error instead of converting.
		String[] args = {"-o", new File(dir, "out.chart").getPath(), "-a", "3", "-d", "1"};
		String printed = printed(() -> driver.main(args));
		
		assertTrue(printed.contains("Error: cannot acces Input file."));
	}
}
