/*
 * Reads a sectioned chart text file, where each section is a bracketed header line followed by its
 * body lines, and writes it back out with generated content added. The constructor takes settings
 * from command-line style arguments. process then runs the steps in a fixed order: defineLists,
 * readFile, populateEmptyLists, one numbered algorithm, and writeFile. The algorithms derive star
 * power phrases, reduced Hard, Medium and Easy Single charts, DoubleBass copies, or fixed vocal
 * sections from the note lists. The section fields start out as the same objects held in
 * wholeFile, and writeFile reads the fields, so the lists an algorithm assigns to them are the
 * ones written. report can run afterwards to print per-section line counts.
 */
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Scanner;

public class Ace
{
	/**
	 * Index order here matches the order defineLists adds lists to wholeFile, so an index names
	 * the same section in both; findSectionNumber returns these indices. Index 4 is
	 * [EasyDoubleBass], 9, 14 and 19 are the other DoubleBass headers, and 7, 12, 17 and 22 are
	 * the Vocals headers.
	 */
	private static final String[] FILE_SECTION_HEADERS =
		{
			"[Song]", "[SyncTrack]", "[Events]",
			"[EasySingle]", "[EasyDoubleBass]", "[EasyDoubleGuitar]", "[EasyDrums]", "[EasyVocals]",
			"[MediumSingle]", "[MediumDoubleBass]", "[MediumDoubleGuitar]", "[MediumDrums]", "[MediumVocals]",
			"[HardSingle]", "[HardDoubleBass]", "[HardDoubleGuitar]", "[HardDrums]", "[HardVocals]",
			"[ExpertSingle]", "[ExpertDoubleBass]", "[ExpertDoubleGuitar]", "[ExpertDrums]", "[ExpertVocals]"
		};
	/**
	 * Minimum timestamp gap to the previous source note that Algo_4 requires before it keeps a
	 * note: index 3 (0) for Hard, 2 (175) for Medium and 1 (450) for Easy.
	 */
	private static final int[] THRESHOLD = {800, 450, 175, 0};

	//Constant, sentinel for highest ALGORITHM
	public static final int MAX_ALG = 6;

	//Major Elements of the File, in order
	private ArrayList<ArrayList<Line>> wholeFile;
	/**
	 * defineLists adds these fields to wholeFile as the same objects, so readFile and
	 * populateEmptyLists fill them through wholeFile; an algorithm that assigns a new list to a
	 * field detaches it from wholeFile.
	 */
	private ArrayList<Line> song, syncTrack, events;

	//The note lists, sorted by difficulty, then by instrument.
	private ArrayList<Line> easySingle, easyDoubleBass, easyDoubleGuitar, easyDrums, easyVocals;
	private ArrayList<Line> mediumSingle, mediumDoubleBass, mediumDoubleGuitar, mediumDrums, mediumVocals;
	private ArrayList<Line> hardSingle, hardDoubleBass, hardDoubleGuitar, hardDrums, hardVocals;
	private ArrayList<Line> expertSingle, expertDoubleBass, expertDoubleGuitar, expertDrums, expertVocals;

	//Input and output files, usually in the format .chart
	private File inputFile, outputFile;
	//Random numbers are sometimes generated in the program for various reasons
	private Random generator;
	//Setting "done" to true causes the program to terminate
	private boolean done = false;
	//The algorithm is a number value between 0 and MAX_ALG
	private int algorithm;
	//The desired number of star power phrases, 0 for none
	private int spCount;

	/**
	 * With null args every setting gets its default here; otherwise translateArgs supplies
	 * defaults only for algorithm and star power count, and the files stay null unless -i and -o
	 * are given.
	 */
	public Ace(String[] args)
	{
		if (args != null)
		{
			translateArgs(args);
		}
		else
		{
			// A star power count of 0 makes addStarPower return every list unchanged.
			setSPCount(0);
			generator = new Random();
			inputFile = null;
			outputFile = null;
		}
	}

	//Organizes and processes each components of making the new file.
	public void process()
	{
		Debug.println("Processing...");
		// This must run before readFile, because readFile looks up the section lists in wholeFile.
		defineLists();
		try
		{
			// new Scanner on a null File throws NullPointerException, so a missing -i flag ends up
			// in this catch and processing continues with empty lists.
			readFile(inputFile);
		}
		catch (NullPointerException e)
		{
			Debug.println("Error: cannot acces Input file.");
            Debug.println(e);
		}
		// This guarantees that every section has at least a header and braces, which addStarPower
		// and the algorithms index into directly.
		populateEmptyLists();
		if (algorithm == 0)//Random: one of the other algorithms
		{
			generator = new Random();
			// nextInt(MAX_ALG - 1) returns 0 to 4, so the pick is 1 to 5 and always hits a case
			// below.
			algorithm = 1 + generator.nextInt(MAX_ALG - 1);
		}
		// An algorithm value outside 1 to 5 matches no case, so the lists are written back as
		// read, apart from the filled-in empty sections.
		switch (algorithm)
		{
			case 1:
				Algo_S2();
				break;
			case 2:	Algo_S();
					break;
			case 3:	Algo_3(expertSingle);
					break;
            case 4:
                Algo_4(expertSingle);
                break;
            case 5:
                Algo_5(expertSingle);
                break;
		}
		try
		{
			writeFile(outputFile);
		}
		catch (NullPointerException e)
		{
			Debug.println("Error: cannot acces Output file.");
            Debug.println(e);
		}
	}

	//Builds a text report of the note counts for each difficulty and instrument
	public void report()
	{
		String noteCount = "Note Counts";
		noteCount += "\nSingle & DoubleGuitar & DoubleBass & Drums & Vocals:";
		// Each count subtracts 3 for the header, "{" and "}" lines, so a section of 123 lines
		// reports 120; star power and event lines inside the braces are counted as well. The
		// fields are null until process has called defineLists.
		noteCount += "\nX:     "+(expertSingle.size()-3)+"     "+(expertDoubleGuitar.size()-3)+
		"     "+(expertDoubleBass.size()-3)+"     "+(expertDrums.size()-3)+"     "+(expertVocals.size()-3);
		noteCount += "\nH:     "+(hardSingle.size()-3)+"     "+(hardDoubleGuitar.size()-3)+"     "+
		(hardDoubleBass.size()-3)+"     "+(hardDrums.size()-3)+"     "+(hardVocals.size()-3);
		noteCount += "\nM:     "+(mediumSingle.size()-3)+"     "+(mediumDoubleGuitar.size()-3)+"     "+
		(mediumDoubleBass.size()-3)+"     "+(mediumDrums.size()-3)+"     "+(mediumVocals.size()-3);
		noteCount += "\nE:     "+(easySingle.size()-3)+"     "+(easyDoubleGuitar.size()-3)+"     "+
		(easyDoubleBass.size()-3)+"     "+(easyDrums.size()-3)+"     "+(easyVocals.size()-3);
		Debug.println("Process Complete, no fatal errors.");

		Debug.println("Note Counts:");
		Debug.println(noteCount);

		Debug.println("Process completed, see " + outputFile + " to check if notes were written properly.");
	}

	//Simplified file reading. Currrently unused
	/**
	 * @param inputFile the file to be read into program
	 */
	private void readFile2(File inputFile)
	{
		Debug.println("Reading File: " + inputFile.toString()); //output name of file
		Line currentLine =  null; //the structure of each line (notes, etc.)
		String inputLine = null; //the text of each line during file input
		int sectionCounter = -1; //the position of the desired list in wholeFile
		ArrayList<Line> currentSection = song; //a shortcut so wholeFile doesn't need to be called so much

		//Reads every line of the file, as long as there is a next line available
		try
		{
			Scanner in = new Scanner(inputFile);
			// Each outer pass treats the current line as a header, finds its list in wholeFile and
			// adds lines to it up to and including "}", then moves on to the next header.
			do
			{
				inputLine = in.nextLine();
				sectionCounter = findSectionNumber(inputLine);
				currentSection = wholeFile.get(sectionCounter);
				do
				{
					currentSection.add(new Line(inputLine));
					Debug.println(FILE_SECTION_HEADERS[sectionCounter] + "\t" + sectionCounter + "\t" + inputLine);
					inputLine = in.nextLine();
				}
				while (!inputLine.equals("}"));
				currentSection.add(new Line(inputLine));
			}
			while (in.hasNext());
			in.close();
		}
		catch (IOException e)
		{
		    System.out.println("Error reading input file, cannot populate ArrayList");
            Debug.println(e);
		}
	}

	//Instead of hardcoding each section, just scroll until it is the end the file
	//Skips file sections that weren't in the original file when the Lists are populated later
	private void readFile(File inputFile)
	{
		String inLine = "";
		int totalSections = 0;
		ArrayList<Line> currentSection = new ArrayList<Line>();

		//Reads every line of the file, as long as there is a next line available
		try
		{
			Scanner in = new Scanner(inputFile);
			// The first pass only counts lines holding both "[" and "]" to find how many sections
			// the second pass must read.
			do
			{
				inLine = in.nextLine();
				if ((inLine.indexOf("[")>-1)&&(inLine.indexOf("]")>-1))
				{
					totalSections++;
				}
			}
			while (in.hasNext());
			Debug.println("Number of Sections seen so far: " + totalSections);
			in = null;
			System.gc();

			in = new Scanner(inputFile);
			inLine = in.nextLine();
			for (int sectionCount = 0; sectionCount < totalSections; sectionCount++)
			{
				// A known header switches to its list in wholeFile; an unknown bracketed header
				// switches to a fresh list that is never stored, so that section's lines are
				// dropped. A null result keeps adding to the current list.
				if ((findSectionHeader(inLine) != null))
				{
					currentSection = findSectionHeader(inLine);
				}
				currentSection.add(new Line(inLine));
				inLine = in.nextLine();
				// Body lines are added until the next line containing "]", which becomes the
				// header in the next iteration. For the last section no such line exists, so
				// nextLine throws NoSuchElementException at the end of the file and the catch
				// below ends the read.
				while (!(inLine.indexOf("]")>-1))
				{
					currentSection.add(new Line(inLine));
					inLine = in.nextLine();
				}
			}
		}
		catch (IOException ioe)
		{
		    Debug.println("Error reading input file, cannot populate ArrayList");
            Debug.println(ioe);
		}
		catch (NoSuchElementException nsee)
		{
			Debug.println("Reached end of the file.");
			Debug.println(nsee);
		}
	}

	//Populates empty difficulty/(sub)instrument combinations as best as possible
	private void populateEmptyLists()
	{
		ArrayList<Line> currentSection = new ArrayList<Line>();

		// Index i-1 walks wholeFile and FILE_SECTION_HEADERS together, which relies on both having
		// the same order.
		for (int i = 1; i <= FILE_SECTION_HEADERS.length; i++)//Iterating through the List of all lists
		{
			currentSection = wholeFile.get(i-1);//the list under the header i-1

			// A list with, for example, only a header and "{" (size 2) is cleared and rebuilt, so
			// a missing section is still written out as an empty block.
			if (currentSection.size() < 3)//a list needs at least a header and a set of brackets
			{
				currentSection.clear();
				currentSection.add(new Line(FILE_SECTION_HEADERS[i-1]));
				currentSection.add(new Line("{"));
				currentSection.add(new Line("}"));
			}
		}//end for
	}//end populateEmptyLists()

	private void writeFile(File outFile)
	{
		Debug.println("Writing File: " + outFile.toString());
		PrintStream out;
		try
		{
			// The stream is opened on the outputFile field, while the outFile parameter is used
			// only in the log line above. PrintStream(File) throws FileNotFoundException, an
			// IOException, when the file cannot be opened.
			out = new PrintStream(outputFile);
			String outputLine = null;
			ArrayList<Line> currentSection = null;
			Line currentLine = null;
			for (int i = 1; i <= FILE_SECTION_HEADERS.length; i++)
			{
				// The switch reads the fields rather than wholeFile, so lists replaced by an
				// algorithm are the ones written. It writes Song, SyncTrack and Events, then each
				// instrument from Easy to Expert, which is a different order from
				// FILE_SECTION_HEADERS.
				switch (i)//Choosing the specific desired list
				{
					case 1: currentSection = song;
													break;
					case 2: currentSection = syncTrack;
													break;
					case 3: currentSection = events;
													break;
					case 4: currentSection = easySingle;
													break;
					case 5: currentSection = mediumSingle;
													break;
					case 6: currentSection = hardSingle;
													break;
					case 7: currentSection = expertSingle;
													break;
					case 8: currentSection = easyDoubleBass;
													break;
					case 9: currentSection = mediumDoubleBass;
													break;
					case 10: currentSection = hardDoubleBass;
													break;
					case 11: currentSection = expertDoubleBass;
													break;
					case 12: currentSection = easyDoubleGuitar;
													break;
					case 13: currentSection = mediumDoubleGuitar;
													break;
					case 14: currentSection = hardDoubleGuitar;
													break;
					case 15: currentSection = expertDoubleGuitar;
													break;
					case 16: currentSection = easyDrums;
													break;
					case 17: currentSection = mediumDrums;
													break;
					case 18: currentSection = hardDrums;
													break;
					case 19: currentSection = expertDrums;
													break;
					case 20: currentSection = easyVocals;
													break;
					case 21: currentSection = mediumVocals;
													break;
					case 22: currentSection = hardVocals;
													break;
					case 23: currentSection = expertVocals;
													break;
				}//End Switch
				// After populateEmptyLists every list has at least 3 lines, so this check passes
				// for all sections.
				if (currentSection.size()>1)//only write lists that have contents
				{
					for (int b = 0; b < currentSection.size(); b++)
					{
						currentLine = currentSection.get(b);
						outputLine = currentLine.toString();
						Debug.println(outputLine);
						out.println(outputLine);
						out.flush();
					}//end for line b
				}//end if have contents
			}//end for list i
			out.close();
		}
		catch (IOException ioe)
		{
		    System.out.println("Error writing output file, cannot access File");
            Debug.println(ioe);
		}
	}//end writeFile(File)

	//Looks at the name of the first line of each section, then returns said section:
	//a list left out of the file for any other header, and null for a line that is no header
	private ArrayList<Line> findSectionHeader(String input)
	{
		// findSectionNumber returns 23 when there is no exact match, and since wholeFile also
		// holds 23 lists, only an exact header match is found here.
		int sectionNumber = findSectionNumber(input);
		if (sectionNumber < wholeFile.size())
		{
			return wholeFile.get(sectionNumber);
		}
		// The "[" test tells an unrecognised header, which gets a throwaway list, apart from a
		// body line, which gets null.
		return input.startsWith("[") ? new ArrayList<Line>() : null;
	}

	//Typically, each argument is send in as more than one in a similar format
	//"-[letter] [value]"
	private void translateArgs(String[] args)
	{
		ArrayList<String> list = new ArrayList<String>();
		String all = "";
		for (int i = 0; i<args.length; i++)
		{
			all = all + " " + args[i];
			list.add(args[i]);
		}
		Debug.println(all);

		// Each flag takes the argument right after it as its value. A flag given as the last
		// argument makes list.get throw IndexOutOfBoundsException, and a non-numeric -a, -s or -d
		// value throws NumberFormatException.
		if (list.indexOf("-i")>-1)
		{
			String tmp = list.get((1+list.indexOf("-i")));
			setInputFile(new File(tmp));
		}

		if (list.indexOf("-o")>-1)
		{
			String tmp = list.get((1+list.indexOf("-o")));
			setOutputFile(new File(tmp));
		}
		if (list.indexOf("-a")>-1)
		{
			String tmp = list.get((1+list.indexOf("-a")));
			setAlgorithm(Integer.parseInt(tmp));
		}
		else
		{
			setAlgorithm(0);
		}
		if (list.indexOf("-s")>-1)
		{
			String tmp = list.get((1+list.indexOf("-s")));
			setSPCount(Integer.parseInt(tmp));
		}
		else
		{
			setSPCount(0);
		}
		// Debug output is switched off when -d is present and switched on only for the value 1;
		// without -d the Debug setting is left as it was.
		if (list.indexOf("-d")>-1)
		{
			Debug.set(false);
			String tmp = list.get((1+list.indexOf("-d")));
			if (Integer.parseInt(tmp) == 1)
			{
				Debug.set(true);
			}
		}
	}//end translateArgs

	private void defineLists()
	{
		Debug.println("Defining Lists");
		wholeFile = new ArrayList<ArrayList<Line>>();
		song = new ArrayList<Line>();
		syncTrack = new ArrayList<Line>();
		events = new ArrayList<Line>();
		easySingle = new ArrayList<Line>();
		easyDoubleBass = new ArrayList<Line>();
		easyDoubleGuitar = new ArrayList<Line>();
		easyDrums = new ArrayList<Line>();
		easyVocals = new ArrayList<Line>();
		mediumSingle = new ArrayList<Line>();
		mediumDoubleBass = new ArrayList<Line>();
		mediumDoubleGuitar = new ArrayList<Line>();
		mediumDrums = new ArrayList<Line>();
		mediumVocals = new ArrayList<Line>();
		hardSingle = new ArrayList<Line>();
		hardDoubleBass = new ArrayList<Line>();
		hardDoubleGuitar = new ArrayList<Line>();
		hardDrums = new ArrayList<Line>();
		hardVocals = new ArrayList<Line>();
		expertSingle = new ArrayList<Line>();
		expertDoubleBass = new ArrayList<Line>();
		expertDoubleGuitar = new ArrayList<Line>();
		expertDrums = new ArrayList<Line>();
		expertVocals = new ArrayList<Line>();

		// The add order must match FILE_SECTION_HEADERS, because readFile and populateEmptyLists
		// find these lists by header index.
		wholeFile.add(song);
		wholeFile.add(syncTrack);
		wholeFile.add(events);
		wholeFile.add(easySingle);
		wholeFile.add(easyDoubleBass);
		wholeFile.add(easyDoubleGuitar);
		wholeFile.add(easyDrums);
		wholeFile.add(easyVocals);
		wholeFile.add(mediumSingle);
		wholeFile.add(mediumDoubleBass);
		wholeFile.add(mediumDoubleGuitar);
		wholeFile.add(mediumDrums);
		wholeFile.add(mediumVocals);
		wholeFile.add(hardSingle);
		wholeFile.add(hardDoubleBass);
		wholeFile.add(hardDoubleGuitar);
		wholeFile.add(hardDrums);
		wholeFile.add(hardVocals);
		wholeFile.add(expertSingle);
		wholeFile.add(expertDoubleBass);
		wholeFile.add(expertDoubleGuitar);
		wholeFile.add(expertDrums);
		wholeFile.add(expertVocals);
	}

	//Exits the program if the algorithm is out of range or done is set
	private void checkExit()
	{
		// The accepted range is 0 to MAX_ALG inclusive, where 0 means a random choice.
		if ((algorithm<0)||(algorithm>MAX_ALG))
		{
			done = true;
		}
		if (done)
		{
			System.exit(0);
		}
	}

	/**
	 * Counts up from 0 until the line exactly equals a header, so "[Events]" gives 2. A line
	 * matching no header, including one with extra whitespace, gives FILE_SECTION_HEADERS.length,
	 * which is 23.
	 */
	private int findSectionNumber(String inputLine)
	{
		int sectionCounter = -1;
		do
		{
			sectionCounter++;
		}
		while ((sectionCounter < FILE_SECTION_HEADERS.length) && !(FILE_SECTION_HEADERS[sectionCounter].equals(inputLine)));
		return sectionCounter;
	}

	/**
	 * Returns either the same list or a new one with "S 2" star power lines inserted. Callers pass
	 * difficulty 1 for Easy through 4 for Expert, and it is used as a divisor below. The list
	 * needs a header, an opening brace and a closing last line.
	 */
	private ArrayList<Line> addStarPower(ArrayList<Line> notes, int difficulty)
	{
		Debug.println("addStarPower: notes " + difficulty);
		// A list that already holds any "= S 2" line is returned untouched, so star power is never
		// added twice.
		if (getSPCount() == 0) return notes;
		for (int i = 0; i < notes.size(); i++)
		{
			String testing = notes.get(i).toString();
			if (testing.indexOf("= S 2")>-1)
			{
				return notes;
			}
		}
		ArrayList<Line> ret = new ArrayList<Line>();
		Random gen = new Random();
		// spCount sets only the base spacing: a list of 300 lines with spCount 6 gives spacing 50,
		// and each index is tested against 50 plus a random 0 to 14, so the number of phrases
		// varies between runs.
		int spacing = notes.size() / getSPCount();
		long timestamp = 0l;

		// The header and "{" are copied unchanged, and the loop stops before the last line so "}"
		// stays at the end.
		ret.add(notes.get(0));
		ret.add(notes.get(1));
		long lTime = 0;
		int length = 0;
		for (int i = 2; i < notes.size()-1; i++)//leave bracket
		{
			Line adding;
			if (i % (spacing + gen.nextInt(15))== 0)
			{
				do
				{
					// The modulus grows with difficulty: for 4 it is (8+3)*5 = 55, so a draw of 1
					// to 111 becomes 0 to 54 and is redrawn until it is at least 3; for 1 the
					// modulus is 25, giving 3 to 24.
					length = ((gen.nextInt(111)+1) % ((2*(difficulty) + 3) * 5));

				}while (length <= 2);
				timestamp = notes.get(i).getTimeStamp();
				// The multiplier is 47 to 245 divided by difficulty using integer division; for
				// example, length 10 with random parts adding up to 53 at difficulty 4 gives 10 *
				// (100/4) = 250.
				lTime = length * ((47+gen.nextInt(100)+gen.nextInt(100)) / (difficulty));
				String sp = "\t" + timestamp + " = S 2 " + lTime;
				adding = new Line(sp);

				// The chosen note is copied first and its star power line follows it with the same
				// timestamp.
				ret.add(notes.get(i));
				Debug.println(notes.get(i));
			}
			else
			{
				adding = notes.get(i);
			}
			ret.add(adding);
			Debug.println(adding);
		}
		ret.add(notes.get(notes.size()-1));
		return ret;
	}

	/**
	 * Builds a fixed vocals section with two events between the braces, so report shows 2 for it.
	 */
	private ArrayList<Line> createVocals(String header)
	{
		ArrayList<Line> ret = new ArrayList<Line>();
		ret.add(new Line(header));
		ret.add(new Line("{"));
		ret.add(new Line("\t500 = E play"));
		ret.add(new Line("\t5000000 = E idle"));
		ret.add(new Line("}"));
		return ret;
	}

	//Algorithm_S: Goes through every future difficulty/instrument
	//Leaves notes in lists that already have notes.
	private void Algo_S()
	{
		//StarPower!
		expertSingle = addStarPower(expertSingle, 4);
		// The Single lists get star power before the DoubleBass check, so any DoubleBass list
		// built from them already has the new phrases.
		hardSingle = addStarPower(hardSingle, 3);
		mediumSingle = addStarPower(mediumSingle, 2);
		easySingle = addStarPower(easySingle, 1);

		// A list under 10 lines, such as the 3-line placeholder from populateEmptyLists, counts as
		// empty and is replaced with one built from the matching Single list under the DoubleBass
		// header. A longer list keeps its notes and gets its own star power.
		if (easyDoubleBass.size() < 10)
		{
			easyDoubleBass = Util.copyToReturn(easySingle, FILE_SECTION_HEADERS[4]);
		}
		else
		{
			easyDoubleBass = addStarPower(easyDoubleBass, 1);
		}
		if (mediumDoubleBass.size() < 10)
		{
			mediumDoubleBass = Util.copyToReturn(mediumSingle, FILE_SECTION_HEADERS[9]);
		}
		else
		{
			mediumDoubleBass = addStarPower(mediumDoubleBass, 2);
		}

		if (hardDoubleBass.size() < 10)
		{
			hardDoubleBass = Util.copyToReturn(hardSingle, FILE_SECTION_HEADERS[14]);
		}
		else
		{
			hardDoubleBass = addStarPower(hardDoubleBass, 3);
		}
		if (expertDoubleBass.size() < 10)
		{
			expertDoubleBass = Util.copyToReturn(expertSingle, FILE_SECTION_HEADERS[19]);
		}
		else
		{
			expertDoubleBass = addStarPower(expertDoubleBass, 4);
		}
		return;
	}

	//Algorithm_S2: removes existing star power from the Single lists,
	//then adds new star power the same way as Algo_S
	private void Algo_S2()
	{
		// notes refers to the field's list, so the removal changes expertSingle in place. The
		// removal runs before addStarPower, which leaves a list unchanged while any "= S 2" line
		// remains in it.
		ArrayList<Line> notes = expertSingle;
		for (int i = 2; i < notes.size()-1; i++)//leave bracket
		{
			String testing = notes.get(i).toString();
			if (testing.indexOf("= S 2")>-1)
			{
				notes.remove(i);
			}
		}
		notes = hardSingle;
		for (int i = 2; i < notes.size()-1; i++)//leave bracket
		{
			String testing = notes.get(i).toString();
			if (testing.indexOf("= S 2")>-1)
			{
				notes.remove(i);
			}
		}
		notes = mediumSingle;
		for (int i = 2; i < notes.size()-1; i++)//leave bracket
		{
			String testing = notes.get(i).toString();
			if (testing.indexOf("= S 2")>-1)
			{
				notes.remove(i);
			}
		}
		notes = easySingle;
		for (int i = 2; i < notes.size()-1; i++)//leave bracket
		{
			String testing = notes.get(i).toString();
			if (testing.indexOf("= S 2")>-1)
			{
				notes.remove(i);
			}
		}

			//StarPower!
		expertSingle = addStarPower(expertSingle, 4);
		hardSingle = addStarPower(hardSingle, 3);
		mediumSingle = addStarPower(mediumSingle, 2);
		easySingle = addStarPower(easySingle, 1);

		// From here on the steps are the same as the DoubleBass handling in Algo_S.
		if (easyDoubleBass.size() < 10)
		{
			easyDoubleBass = Util.copyToReturn(easySingle, FILE_SECTION_HEADERS[4]);
		}
		else
		{
			easyDoubleBass = addStarPower(easyDoubleBass, 1);
		}
		if (mediumDoubleBass.size() < 10)
		{
			mediumDoubleBass = Util.copyToReturn(mediumSingle, FILE_SECTION_HEADERS[9]);
		}
		else
		{
			mediumDoubleBass = addStarPower(mediumDoubleBass, 2);
		}
		if (hardDoubleBass.size() < 10)
		{
			hardDoubleBass = Util.copyToReturn(hardSingle, FILE_SECTION_HEADERS[14]);
		}
		else
		{
			hardDoubleBass = addStarPower(hardDoubleBass, 3);
		}
		if (expertDoubleBass.size() < 10)
		{
			expertDoubleBass = Util.copyToReturn(expertSingle, FILE_SECTION_HEADERS[19]);
		}
		else
		{
			expertDoubleBass = addStarPower(expertDoubleBass, 4);
		}
		return;
	}

	//Algorithm_3: Hard, Medium and Easy take every 2nd, 3rd and 4th note of the source notes
	private void Algo_3(ArrayList<Line> fromNotes)
	{
		Debug.println("Algo_1");
		// fromNotes still refers to the list passed in after expertSingle is reassigned below, so
		// the reduced charts are built from the notes before expert star power is added.
		ArrayList<Line> sourceNotes = new ArrayList<Line>();

		if (expertSingle.size()>10)
		{
			expertSingle = addStarPower(expertSingle, 4);
		}

		// A reduced chart is built only when the existing list has fewer than 10 lines, so charted
		// difficulties in the input are kept.
		if (hardSingle.size()<10)
		{
			hardSingle = new ArrayList<Line>();
			hardSingle.add(new Line("[HardSingle]"));
			hardSingle.add(new Line("{"));
			for (int i = 2; i < fromNotes.size()-1; i++)
			{
				Line temp = null;
				// Body lines start at index 2, so Hard keeps indices 2, 4, 6 and so on, which is
				// every second note starting with the first.
				if ((i-2)%2 == 0)
				{
					temp = fromNotes.get(i);
					Line temp2 = new Line
						(temp.getTimeStamp(), temp.getType(), temp.getFret(), temp.getNoteLength());
					hardSingle.add(temp2);
					Debug.println(temp);
				}
			}
			hardSingle.add(new Line("}"));
			hardSingle = addStarPower(hardSingle, 3);
		}

		//Building the Medium list
		if (mediumSingle.size()<10)
		{
			mediumSingle = new ArrayList<Line>();
			mediumSingle.add(new Line("[MediumSingle]"));
			mediumSingle.add(new Line("{"));
			int fret = 9;
			for (int i = 2; i < fromNotes.size()-1; i++)
			{
				Line temp = null;
				// Medium keeps indices 2, 5, 8 and so on, which is every third note.
				if ((i-2)%3 == 0)
				{
					temp = fromNotes.get(i);
					fret = temp.getFret();
					// Frets above 2 move down by one, so 4 becomes 3, while 0 to 2 stay as they
					// are.
					if (fret>2)
					{
						fret--;
					}
					Line temp2 = new Line
						(temp.getTimeStamp(), temp.getType(), fret, temp.getNoteLength());
					mediumSingle.add(temp2);
					Debug.println(temp);
				}
			}
			mediumSingle.add(new Line("}"));
			mediumSingle = addStarPower(mediumSingle, 2);
		}

		if (easySingle.size()<10)
		{
			//Building the Easy list
			easySingle = new ArrayList<Line>();
			easySingle.add(new Line("[EasySingle]"));
			easySingle.add(new Line("{"));
			for (int i = 2; i < fromNotes.size()-1; i++)
			{
				Line temp = null;
				// Easy keeps every fourth note and halves the fret with integer division, so 4
				// becomes 2 and 1 becomes 0.
				if ((i-2)%4 == 0)
				{
					temp = fromNotes.get(i);
					Line temp2 = new Line
						(temp.getTimeStamp(), temp.getType(), (temp.getFret()/2), temp.getNoteLength());
					easySingle.add(temp2);
					Debug.println(temp);
				}
			}
			easySingle.add(new Line("}"));
			easySingle = addStarPower(easySingle, 1);
		}

		// Unlike in Algo_S, all four DoubleBass lists are replaced here, even when the input had
		// notes for them.
		easyDoubleBass = Util.copyToReturn(easySingle, FILE_SECTION_HEADERS[4]);
		mediumDoubleBass = Util.copyToReturn(mediumSingle, FILE_SECTION_HEADERS[9]);
		hardDoubleBass = Util.copyToReturn(hardSingle, FILE_SECTION_HEADERS[14]);
		expertDoubleBass = Util.copyToReturn(expertSingle, FILE_SECTION_HEADERS[19]);
	}

	/**
	 * Thins the expert notes by time gap instead of by position, using the THRESHOLD values, and
	 * then rebuilds the DoubleBass lists the same way as Algo_3.
	 */
	private void Algo_4(ArrayList<Line> fromNotes)
	{
		Line temp, temp2;
		boolean chord = false;
		if (expertSingle.size()>10)
		{
			expertSingle = addStarPower(expertSingle, 4);
		}

		if (hardSingle.size()<10)
		{
			hardSingle = new ArrayList<Line>();
			hardSingle.add(new Line("[HardSingle]"));
			hardSingle.add(new Line("{"));
			// With a gap threshold of 0, Hard keeps every note from index 3 on whose timestamp is
			// not earlier than the one before it.
			long threshold = THRESHOLD[3];
			temp = fromNotes.get(2);
			long lastNote;
			long currentNote;
			long diff;
			Line current, last;

			// The note at index 2 only serves as the first previous note and is not copied itself.
			for (int i = 3; i < fromNotes.size()-1; i++)
			{
				current = fromNotes.get(i);
				last = temp;
				lastNote = last.getTimeStamp();
				currentNote = current.getTimeStamp();
				diff = (currentNote - lastNote);

				if ((diff>=threshold))
				{
					temp2 = new Line
						(current.getTimeStamp(), current.getType(), current.getFret(), current.getNoteLength());
					hardSingle.add(temp2);
					Debug.println(current);
				}
				// The previous note advances on every step whether or not the current note was
				// kept, so the gap is always measured to the previous source note. For example,
				// with notes at 1000, 1100 and 1200 and a threshold of 175, both later notes are
				// dropped.
				temp = current;
			}
			hardSingle.add(new Line("}"));
			hardSingle = addStarPower(hardSingle, 3);
		}

		if (mediumSingle.size()<10)
		{
			mediumSingle = new ArrayList<Line>();
			mediumSingle.add(new Line("[MediumSingle]"));
			mediumSingle.add(new Line("{"));
			long threshold = THRESHOLD[2];
			int fret;
			temp = fromNotes.get(2);
			long lastNote;
			long currentNote;
			long diff;
			Line current, last;

			for (int i = 3; i < fromNotes.size()-1; i++)
			{
				current = fromNotes.get(i);
				last = temp;
				lastNote = last.getTimeStamp();
				currentNote = current.getTimeStamp();
				diff = (currentNote - lastNote);
				// A note sharing its timestamp with the previous one counts as part of a chord and
				// is kept whatever the gap. If the next note also shares that timestamp it is
				// skipped, so a chord of three source notes yields at most two Medium notes.
				if (current.getTimeStamp() == last.getTimeStamp())
				{
					Line next = fromNotes.get(i+1);
					if(next.getTimeStamp() == current.getTimeStamp())
						i++;
					chord = true;
				}
				if ((diff>=threshold)||chord)
				{
					fret = current.getFret();
					if (fret>2)
					{
						fret--;
					}
					temp2 = new Line
						(current.getTimeStamp(), current.getType(), fret, current.getNoteLength());
					mediumSingle.add(temp2);
					Debug.println(current);
				}
				chord = false;
				temp = current;
			}
			mediumSingle.add(new Line("}"));
			mediumSingle = addStarPower(mediumSingle, 2);
		}
		if (easySingle.size()<10)
		{
			easySingle = new ArrayList<Line>();
			easySingle.add(new Line("[EasySingle]"));
			easySingle.add(new Line("{"));
			// Easy requires a gap of 450 and halves the fret, so fret 3 becomes 1.
			long threshold = THRESHOLD[1];
			int fret;
			temp = fromNotes.get(2);
			long lastNote;
			long currentNote;
			long diff;
			Line current, last;

			for (int i = 3; i < fromNotes.size()-1; i++)
			{
				current = fromNotes.get(i);
				last = temp;
				lastNote = last.getTimeStamp();
				currentNote = current.getTimeStamp();
				diff = (currentNote - lastNote);
				// Here a chord note is kept and the following source line is always skipped,
				// whatever its timestamp.
				if (current.getTimeStamp() == last.getTimeStamp())
				{
					chord = true;
					i++;
				}

				if ((diff>=threshold)||chord)
				{
					fret = current.getFret();
					fret = (fret)/2;
					temp2 = new Line
						(current.getTimeStamp(), current.getType(), fret, current.getNoteLength());
					easySingle.add(temp2);
					Debug.println(current);
				}
				chord = false;
				temp = current;
			}
			easySingle.add(new Line("}"));
			easySingle = addStarPower(easySingle, 1);
		}

		easyDoubleBass = Util.copyToReturn(easySingle, FILE_SECTION_HEADERS[4]);
		mediumDoubleBass = Util.copyToReturn(mediumSingle, FILE_SECTION_HEADERS[9]);
		hardDoubleBass = Util.copyToReturn(hardSingle, FILE_SECTION_HEADERS[14]);
		expertDoubleBass = Util.copyToReturn(expertSingle, FILE_SECTION_HEADERS[19]);
	}

	/**
	 * Runs Algo_4 first, then replaces all four Vocals sections with the fixed ones from
	 * createVocals, which discards any vocals that were read from the input.
	 */
	private void Algo_5(ArrayList<Line> fromNotes)
	{
		Algo_4(fromNotes);
		easyVocals = createVocals(FILE_SECTION_HEADERS[7]);
		mediumVocals = createVocals(FILE_SECTION_HEADERS[12]);
		hardVocals = createVocals(FILE_SECTION_HEADERS[17]);
		expertVocals = createVocals(FILE_SECTION_HEADERS[22]);
	}

	public File getInputFile()
	{
		return inputFile;
	}

	public void setInputFile(File in)
	{
		inputFile = in;
	}

	public File getOutputFile()
	{
		return outputFile;
	}

	public void setOutputFile(File out)
	{
		outputFile = out;
	}

	public int getAlgorithm()
	{
		return algorithm;
	}

	/**
	 * No range check is done here: process treats 0 as a random pick from 1 to 5, and any other
	 * value outside 1 to 5 runs no algorithm.
	 */
	public void setAlgorithm(int alg)
	{
		algorithm = alg;
	}

	public int getSPCount()
	{
		return spCount;
	}

	/**
	 * The value is used as a divisor of the list size in addStarPower, and 0 turns star power off.
	 */
	public void setSPCount(int sp)
	{
		spCount = sp;
	}
}
