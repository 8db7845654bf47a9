/*
 * Builds a fixed-size Swing window that gathers the settings for a chart conversion and runs it
 * through Ace. The constructor fills a ten-slot argument array of flag and value pairs. It then
 * builds the menu, I/O, options, console and start panels in that order, and calls clearForm to
 * put every control into its default state. Control listeners write into the shared aceArgs array
 * and the infile and outfile fields, and startConversion copies the two file paths into the array
 * and hands it to a new Ace. Settings are saved to and loaded from a seven-line text file, and
 * openForm and saveForm must keep that line order in step.
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Scanner;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 *  <p>Title: AceGui</p>
 * 	<p>Description: Creates a GUI class for Ace</p>
 */
public class AceGui extends JFrame {

	//constants
	/** Contains the current version, appended to other messages and sentences */
	public static final double VERSION = 0.14;
	/**
	 * Printed by about() as a count; since it is a double it prints with a decimal part, as
	 * 1833.0.
	 */
	public static final double LINES = 1833;
	/**
	 * Shown only by about() as the build date text.
	 */
	public static final String DATE = "July 9, 2008";
	/**
	 * VERSION is concatenated as a double, so the banner reads "0.14"; it is logged by the
	 * constructor and is the console's starting text.
	 */
	public static final String MESSAGE = "Auto-Chart-Editor "+VERSION+", Written by ChordSmith\n";

	//the icon for the program
	private static Image icon;

	//the ACE class
	private Ace aceMain;

	/** Specifies the icon for the title bar */
	private ImageIcon windowIcon;

	//menubars
	private JMenuBar menu;
	private JMenu menFile;
	private JMenuItem menfOpen;
	private JMenuItem menfClose;
	private JMenuItem menfSave;
	private JMenuItem menfExit;
	private JMenu menAction;
	private JMenuItem menaStart;
	private JMenuItem menaClear;
	private JMenuItem menaClearC;
	private JMenu menHelp;
	private JMenuItem menhAbout;
	private JMenuItem menhHelp;
	private JMenuItem menhContact;

	//IO file panel
	private JPanel ioPanel;
	private JLabel ioLabel;
	private JLabel ioInput;
	private JLabel ioOutput;
	private JTextField ioInText;
	private JTextField ioOutText;
	private JButton ioInBrowse;
	private JButton ioOutBrowse;
	private JCheckBox ioOutAuto;
	/**
	 * When true, checkIOFiles derives outfile from infile; it is kept in step with the Auto check
	 * box by its listener, clearForm and openForm, and startRecursiveFolder forces it to true.
	 */
	private boolean ioAuto;

	//options panel
	private JPanel opPanel;
	private JLabel opLabel;
	private ButtonGroup opOutput;
	private JLabel opOutLbl;
	private JRadioButton opDev;
	private JRadioButton opBasic;
	private JLabel opAlgorithm;
	private JComboBox opAlgBox;
	private JTextArea opAlgDescrip;
	private JScrollPane opAlgScroller;
	private JLabel opStar;
	private JTextField opSP;
	private JCheckBox opStarAuto;
	/**
	 * Mirrors which console-output radio button is selected; outputCheck sets it.
	 */
	private boolean opDevelopers;
	/**
	 * Parallel to opAlgDescriptions and sized Ace.MAX_ALG; slot i is both combo item i and the
	 * algorithm number sent to Ace in aceArgs[5].
	 */
	private String [] opAlgorithms;
	private String [] opAlgDescriptions;

	//console
	private JPanel coPanel;
	private JLabel coLabel;
	private JScrollPane coScroller;
	private JTextArea coConsole;

	//start
	private JPanel stPanel;
	private JButton stFolder;
	private JButton stSingle;
	private JLabel stLabel;

	/** For Ace arguments */
	private String [] aceArgs;

	/** The input and output files */
	private File infile, outfile;

	/** Reference to itself, used for internal file choosers */
	private AceGui me = this;

	/** Program done */
	private boolean done;

	/***************************************************************************
	 *	Initialize base settings and the GUI
	 *
	 * @param icon the icon image, if null no icon is loaded
	 **************************************************************************/
	public AceGui (Image icon) {
		super ("Auto-Chart-Editor (ACE)");

		//set the default arguments
		aceArgs = new String [10];
		// Odd slots hold the values and even slots the flags; other methods overwrite 1 (input
		// path), 3 (output path), 5 (algorithm index), 7 (star power count) and 9 (developer flag
		// 0 or 1) by position, so the pair order must not change.
		aceArgs[0] = "-i"; aceArgs[1] = "in.chart";
		aceArgs[2] = "-o"; aceArgs[3] = "out.chart";
		aceArgs[4] = "-a"; aceArgs[5] = "0";
		aceArgs[6] = "-s"; aceArgs[7] = "0";
		aceArgs[8] = "-d"; aceArgs[9] = "0";

		Debug.println(MESSAGE);
		// Each init step logs when it finishes, so the last message in Debug shows how far
		// construction got.
		initGuiProperties(icon);
		Debug.println("GUI loaded");
		initMenuPanel();
		Debug.println("Menu loaded");
		initIOPanel();
		Debug.println("IO-Panel loaded");
		initOptionsPanel();
		Debug.println("Options-Panel loaded");
		initConsolePanel();
		Debug.println("Console loaded");
		initStartPanel();
		Debug.println("Start-Panel loaded");
		// This must run after every panel exists, because it touches the Auto box, radio buttons,
		// combo box and star power box; it also replaces the defaults above, for example
		// aceArgs[7] via autoSPCheck.
		clearForm();//set default values
		Debug.println("Data emptied");
		pack();
		show();
		Debug.println("Finished loading");
	}

	/***************************************************************************
	 * Sets the GUI properties
	 **************************************************************************/
	private void initGuiProperties (Image icon) {

		//initial layout
		pack();
		show();
		// JFrame forwards setLayout to its content pane, which lets every panel later be placed
		// with AbsoluteConstraints (x, y, width, height).
		setLayout (new AbsoluteLayout ());
		// With done false, done() does not exit.
		done = false;

		//icon
		if (icon != null) {
			// Without an icon the frame keeps the platform default title bar icon.
			this.icon = icon;
			windowIcon = new ImageIcon (icon);
			setIconImage (windowIcon.getImage ());
		}

		//exit program
		setResizable (false);
		// Closing the window ends the JVM at once, even while a conversion is running.
		addWindowListener (new WindowAdapter () {
			public void windowClosing (WindowEvent evt) {
				System.exit (0);
			}
		});
	}

	/***************************************************************************
	 * Sets the Menu bar and options
	 **************************************************************************/
	private void initMenuPanel () {

		// Each menu item below only delegates to a private method of this class; Close and Clear
		// GUI both run clearForm.
		menu = new JMenuBar ();

		//File menu
		menFile = new JMenu ("File");
		menfOpen = new JMenuItem ("Open");
		menfClose = new JMenuItem ("Close");
		menfSave = new JMenuItem ("Save");
		menfExit = new JMenuItem ("Exit");

		//Action menu
		menAction = new JMenu ("Action");
		menaStart = new JMenuItem ("Start");
		menaClear = new JMenuItem ("Clear GUI");
		menaClearC = new JMenuItem ("Clear Console");

		//Help menu
		menHelp = new JMenu ("Help");
		menhAbout = new JMenuItem ("About");
		menhHelp = new JMenuItem ("Help");
		menhContact = new JMenuItem ("Contact");

		//add menus and their items to the menu bar
		menFile.add (menfOpen);
		menFile.add (menfClose);
		menFile.add (menfSave);
		menFile.add (menfExit);
		menu.add (menFile);

		menAction.add (menaStart);
		menAction.add (menaClear);
		menAction.add (menaClearC);
		menu.add (menAction);

		menHelp.add (menhAbout);
		menHelp.add (menhHelp);
		menHelp.add (menhContact);
		menu.add (menHelp);

		// The bar is installed before the listeners are attached; it works either way, since
		// listeners act only on click.
		setJMenuBar (menu);

		//open
		menfOpen.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
				openForm ();
			}
		});
		//save
		menfSave.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
				saveForm ();
			}
		});
		//close
		menfClose.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
				clearForm ();
			}
		});
		//exit
		menfExit.addActionListener (new ActionListener () {
			// Exit ends the JVM the same way as closing the window.
			public void actionPerformed (ActionEvent evt) {
				System.exit (0);
			}
		});
		//start
		menaStart.addActionListener (new ActionListener () {
			// This does the same as the Single File button.
			public void actionPerformed (ActionEvent evt) {
				startConversion ();
			}
		});
		//clear
		menaClear.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
				clearForm ();
			}
		});
		//clear console
		menaClearC.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
				clearConsole ();
			}
		});
		//about
		menhAbout.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
				about ();
			}
		});
		//help
		menhHelp.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
				help ();
			}
		});
		//contact
		menhContact.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
				contact ();
			}
		});
	}

	/***************************************************************************
	 * Sets the IO panel
	 **************************************************************************/
	private void initIOPanel () {

		// The size comments give the bounds passed to AbsoluteConstraints below.
		ioPanel = new JPanel ();//size(450, 75)

		ioLabel = new JLabel ("I/O File Paths");//size(100, 20)
		ioInput = new JLabel ("Input Chart File: ");//size(115, 20)
		ioOutput = new JLabel ("Output Chart File: ");//size(115, 20)
		ioInText = new JTextField ("");//size (150, 20)
		ioOutText = new JTextField ("");//size (150, 20)
		ioInBrowse = new JButton ("Browse");//size(85, 20)
		ioOutBrowse = new JButton ("Browse");//size(85, 20)
		// It is set before the check box is built so the box starts checked.
		ioAuto = true;//use by load and save
		ioOutAuto = new JCheckBox ("Auto", ioAuto);//size(65, 20)
		// At construction infile is still null, so this call changes nothing.
		checkIOFiles ();
		// The path fields are read-only, so paths change only through Browse, openForm, clearForm
		// or auto derivation.
		ioInText.setEditable (false);
		ioOutText.setEditable (false);

		ioPanel.setLayout (new AbsoluteLayout ());
		ioPanel.setBorder (new LineBorder (Color.BLACK));
		// The constraints are x, y, width and height relative to the panel's top-left corner.
		ioPanel.add (ioLabel, new AbsoluteConstraints (3, 0, 100, 20));
		ioPanel.add (ioInput, new AbsoluteConstraints (12, 25, 115, 20));
		ioPanel.add (ioOutput, new AbsoluteConstraints (12, 50, 115, 20));
		ioPanel.add (ioInText, new AbsoluteConstraints (120, 25, 150, 20));
		ioPanel.add (ioOutText, new AbsoluteConstraints (120, 50, 150, 20));
		ioPanel.add (ioInBrowse, new AbsoluteConstraints (275, 25, 85, 20));
		ioPanel.add (ioOutBrowse, new AbsoluteConstraints (275, 50, 85, 20));
		ioPanel.add (ioOutAuto, new AbsoluteConstraints (365, 50, 65, 20));
		// The panel occupies the top-left of the frame, above the options panel at y 85.
		getContentPane ().add (ioPanel, new AbsoluteConstraints (2, 5, 450, 75));

		ioInBrowse.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
    			// With Auto on, a new input immediately rewrites the output path, replacing any
    			// output chosen earlier.
    			infile = changeIOFile (true, ioInText, "Input");
    			checkIOFiles ();
    		}
		});
		ioOutBrowse.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
    			// The output path is not re-derived here; the chooser starts at infile because
    			// changeIOFile always passes it.
    			outfile = changeIOFile (true, ioOutText, "Output");
    		}
		});
		ioOutAuto.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
    			// Ticking Auto re-derives the output from the current input at once, while
    			// unticking leaves the current outfile in place.
    			if (ioOutAuto.isSelected ()) {
    				ioAuto = true;
    			} else {
    				ioAuto = false;
    			}
    			checkIOFiles ();
    		}
		});
	}

	/***************************************************************************
	 * Sets the Options panel
	 **************************************************************************/
	private void initOptionsPanel () {

		opPanel = new JPanel ();//size(450, 300)

		opLabel = new JLabel ("Options");//size (100, 20)
		opOutput = new ButtonGroup ();
		opOutLbl = new JLabel ("Console Output");//size (150, 20)
		opDevelopers = false;
		// Both buttons share a ButtonGroup, so only one can be selected; Basic starts selected
		// because opDevelopers is false.
		opDev = new JRadioButton ("Developer", opDevelopers);//size (100, 20)
		opBasic = new JRadioButton ("Basic", !opDevelopers);//size(100, 20)
		opOutput.add (opDev);
		opOutput.add (opBasic);
		opAlgorithm = new JLabel ("Algorithm: ");//size(100, 20)
		opAlgBox = new JComboBox ();//size(155, 20)
		opAlgDescrip = new JTextArea ("");
		opAlgScroller = new JScrollPane (opAlgDescrip);//size (405, 120)
		opStar = new JLabel ("Star Power Sections: ");//size(130, 20)
		opSP = new JTextField ("0");//size(50, 20)
		opStarAuto = new JCheckBox ("Auto", false);//size(65, 20)
		// The loop below adds one combo item per slot, so combo index i always lines up with both
		// arrays.
		opAlgorithms = new String [Ace.MAX_ALG];
		opAlgDescriptions = new String [Ace.MAX_ALG];

		opAlgDescrip.setLineWrap (true);
		opAlgDescrip.setWrapStyleWord (true);
		opAlgDescrip.setEditable (false);

		// The array index is also the number passed to Ace, so reordering entries changes which
		// algorithm runs.
		opAlgorithms[0] = "Random";
		opAlgorithms[1] = "Reset Star Power";
		opAlgorithms[2] = "Add Star Power";
		opAlgorithms[3] = "Basic Rules";
		opAlgorithms[4] = "Threshold & Chords";
		opAlgorithms[5] = "T&C, Add Vocals";


		for (int i = 0; i < opAlgorithms.length; i++) {
			opAlgBox.addItem (opAlgorithms[i]);
		}

		// algorithmCheck shows one of these texts, picked by the selected combo index, in the
		// read-only wrapped area.
		opAlgDescriptions[0] = "-) Randomly selects another algorithm to use\n-) This is used if no algorithm is specified\n-) Mostly useless, but its easy to add";
		opAlgDescriptions[1] = "-) Use this if you want to use wipe and regenerate Star Power sections\n-) Deletes all Star Power sections\n-) Executes \"Add Star Power\" algorithm";
		opAlgDescriptions[2] = "-) Use this only adding star power\n-) Adds Star Power every X many notes for Y length, where X and Y are calculated via a semi-complicated formula, but both include a randomly generated variable, so each creation of a chart will vary slightly.\n-) Copy single to bass part IF there are less than 10 notes in the each bass section";
		opAlgDescriptions[3] = "-) Move all notes into acceptable zones->  E(0-2), M(0-3), H(0-4), X(0-4)\n-) Drop out most notes-> E(3/4), M(2/4), H(1/4), X(0/4)\n-) If Star Power does not exist it is added\n-) May add Star Power every X many notes for Y length, where X and Y are calculated via a semi-complicated formula, but both include a randomly generated variable, so each creation of a chart will vary slightly.\n-) Copy all Single charts to DoubleBass section (eg, copy EasySingle to EasyDoubleBass)\n-) Will not over wright pre-existing diffculties (E, M, H, X)\n-) Will over wright any second player tracks (DoubleBass part)";
		opAlgDescriptions[4] = "-) Uses preset Threshold numbers to delete notes if they are too close to the previously played note\n-) If Star Power does not exist it is added\n-) Will over wright any second player tracks (DoubleBass part)\n-) Deletes notes that would be called \"illegal chords\" on the rules that a chord has x many notes where x is X(4), H(4), M(3), E(2)";
		opAlgDescriptions[5] = "-) Runs \"Threshold and Chords\" algorithm (temporary)\n-) Adds the Vocals sections (E, M, H, X)";


		//add items
		opPanel.setLayout (new AbsoluteLayout ());
		opPanel.setBorder (new LineBorder (Color.black));
		opPanel.add (opLabel, new AbsoluteConstraints (3, 0, 100, 20));
		opPanel.add (opOutLbl, new AbsoluteConstraints (10, 25, 150, 20));
		opPanel.add (opDev, new AbsoluteConstraints (15, 50, 100, 20));
		opPanel.add (opBasic, new AbsoluteConstraints (15, 75, 100, 20));
		opPanel.add (opAlgorithm, new AbsoluteConstraints (10, 100, 100, 20));
		opPanel.add (opAlgBox, new AbsoluteConstraints (115, 100, 155, 20));
		opPanel.add (opAlgScroller, new AbsoluteConstraints (15, 125, 405, 120));
		opPanel.add (opStar, new AbsoluteConstraints (15, 250, 130, 20));
		opPanel.add (opSP, new AbsoluteConstraints (150, 250, 50, 20));
		opPanel.add (opStarAuto, new AbsoluteConstraints (205, 250, 65, 20));
		getContentPane ().add (opPanel, new AbsoluteConstraints (2, 85, 450, 300));

		// Both radio buttons route to outputCheck, which reads whichever one is now selected.
		opDev.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
    			outputCheck ();
    		}
		});
		opBasic.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
    			outputCheck ();
    		}
		});
		opAlgBox.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
    			algorithmCheck ();
    		}
		});
		// A JTextField fires this only on Enter, so a typed count reaches aceArgs[7] only after
		// Enter or another autoSPCheck call.
		opSP.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
    			autoSPCheck ();
    		}
		});
		opStarAuto.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
    			autoSPCheck ();
    		}
		});
	}

	/***************************************************************************
	 * Sets the console output panel
	 **************************************************************************/
	private void initConsolePanel () {

		coPanel = new JPanel ();//size(450, 435)
		coLabel = new JLabel ("Output Console: ");//size (150, 20)
		coConsole = new JTextArea ("");
		coScroller = new JScrollPane (coConsole);//size(430, 405)

		coConsole.setLineWrap (true);
		coConsole.setWrapStyleWord (true);
		coConsole.setEditable (false);
		// The console starts with the banner; clearConsole later replaces it with the Debug
		// history.
		coConsole.setText (MESSAGE);

		coPanel.setLayout (new AbsoluteLayout ());
		coPanel.setBorder (new LineBorder (Color.black));
		coPanel.add (coLabel, new AbsoluteConstraints (3, 0, 150, 20));
		coPanel.add (coScroller, new AbsoluteConstraints (10, 25, 430, 405));
		// The console panel sits at x 455, to the right of the I/O, options and start panels, and
		// is as tall as all three together.
		getContentPane ().add (coPanel, new AbsoluteConstraints (455, 5, 450, 435));
	}

	/***************************************************************************
	 * Sets the start panel
	 **************************************************************************/
	private void initStartPanel () {

		stPanel = new JPanel ();
		stLabel = new JLabel ("Start");
		stFolder = new JButton ("Multiple Files");
		stSingle = new JButton ("Single File");

		stPanel.setLayout (new AbsoluteLayout ());
		stPanel.setBorder (new LineBorder (Color.black));
		stPanel.add (stLabel, new AbsoluteConstraints (5, 0, 75, 25));
		// Single File converts the current input and output once; Multiple Files converts every
		// file from a chosen folder.
		stPanel.add (stSingle, new AbsoluteConstraints (100, 15, 115, 30));
		stPanel.add (stFolder, new AbsoluteConstraints (230, 15, 115, 30));
		getContentPane ().add (stPanel, new AbsoluteConstraints (2, 390, 450, 50));

		stSingle.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
				startConversion ();
			}
		});
		stFolder.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
    			// Each file in the folder goes through the same startConversion path as a single
    			// file.
    			startRecursiveFolder ();
    		}
		});
	}

	/***************************************************************************
	 * Clears all the data out of the forms
	 **************************************************************************/
	private void clearForm () {
		Debug.println ("Clearing data and fields");

		//clear the IO files
		this.infile = changeIOFile (false, ioInText, "Input");
		this.outfile = changeIOFile (false, ioOutText, "Output");
		ioOutAuto.setSelected (true);
		this.ioAuto = true;
		Debug.println ("IO fields cleared");

		//clear the Options fields
		opBasic.setSelected (true);
		outputCheck ();
		opAlgBox.setSelectedIndex (0);
		algorithmCheck ();
		// With Auto on, autoSPCheck picks a fresh count from Util and writes it into the text
		// field.
		opStarAuto.setSelected (true);
		autoSPCheck ();
		Debug.println ("Options cleared");
	}

	/***************************************************************************
	 * Clears the console fields
	 **************************************************************************/
	private void clearConsole () {
		// The console text is replaced by the Debug history as read back after it was cleared.
		Debug.clearHistory ();
		coConsole.setText (Debug.getHistory ().toString ());
	}

	/***************************************************************************
	 * Opens an ACE settings file
	 **************************************************************************/
	private void openForm () {
		// The file has seven lines in a fixed order: input path, output path, output Auto, Basic
		// mode, algorithm index, star power text and star power Auto, which is the order saveForm
		// writes.
		try {
			File inputFile = Util.openFileFromChooser ("Load ACE Settings", this.infile, me);
			Scanner in = new Scanner (inputFile);

			String line = in.nextLine ();
			infile = new File (line);
			line = in.nextLine ();
			outfile = new File (line);
			// Only the exact text "true" counts as true; any other line means false.
			if (in.nextLine ().equals ("true")) {
				ioOutAuto.setSelected (true);
			} else {
				ioOutAuto.setSelected (false);
			}
			ioAuto = ioOutAuto.isSelected ();
			ioInText.setText (infile.getPath ());
			ioOutText.setText (outfile.getPath ());
			// If the loaded Auto flag is true, this replaces the loaded output path with one
			// derived from the loaded input.
			checkIOFiles ();

			// Line four is true for Basic mode, matching what saveForm writes from opBasic.
			if (in.nextLine ().equals ("true")) {
				opBasic.setSelected (true);
			} else {
				opDev.setSelected (true);
			}
			outputCheck ();

			// The saved number is the combo index, for example 3 for Basic Rules.
			opAlgBox.setSelectedIndex (Integer.parseInt (in.nextLine ()));
			algorithmCheck ();

			// If star power Auto is on, autoSPCheck then overwrites this text with a new count;
			// otherwise it parses the text into aceArgs[7].
			opSP.setText (in.nextLine ());
			if (in.nextLine ().equals ("true")) {
				opStarAuto.setSelected (true);
			} else {
				opStarAuto.setSelected (false);
			}
			autoSPCheck ();
		} catch (IOException e) {
			Debug.println ("Error Reading file" + e);
		}
	}

	/***************************************************************************
	 * Saves to an ACE settings file (.h4f extension added if none is given)
	 **************************************************************************/
	private void saveForm () {
		try {
			// The chooser starts at the current output file.
			File outputFile = Util.saveFileFromChooser ("Save ACE Settings", this.outfile, me);
			//accept any ".?4?" style extension
			if (!outputFile.toString ().matches ("(?s).*\\..4.")) {
				outputFile = new File (outputFile.toString () + ".h4f");
			}
			PrintStream out = new PrintStream (outputFile);
			// The write order must match the read order in openForm.
			out.println (infile.toString ());
			out.println (outfile.toString ());
			out.println (ioOutAuto.isSelected ());
			out.println (opBasic.isSelected ());
			out.println (opAlgBox.getSelectedIndex ());
			out.println (opSP.getText ());
			out.println (opStarAuto.isSelected ());
			out.close ();
		} catch (IOException e) {
			Debug.println ("Error writing file" + e);
		}
	}

	/**
	 * Forces developer output so that Debug prints the text, then switches back to Basic if
	 * Developer was not on before.
	 */
	private void about () {
		boolean first = opDev.isSelected ();
		opDev.setSelected (true);
		outputCheck ();
		Debug.println ("");
		Debug.println ("Auto-Chart-Editor (ACE)");
		Debug.println ("Written by ChordSmith");
		Debug.println ("Last compiled: "+DATE);
		Debug.println ("Current version: "+VERSION);
		Debug.println ("Lines of code: "+LINES);
		// This counts every slot of opAlgorithms, which equals Ace.MAX_ALG.
		Debug.println ("Current number of algorithms: "+opAlgorithms.length);
		Debug.println ("");
		Debug.println ("Special thanks go to: ");
		Debug.println ("GuideMaker7 for the guide he made (and updates)");
		Debug.println ("TempoMapper for a great algorithm description");
		Debug.println ("RiffSpark for the idea of this kind of program");
		Debug.println ("And all the others who posted bugs that I could fix");
		Debug.println ("Thanks.");
		Debug.println ("");
		if (!first) {
			opBasic.setSelected (true);
			outputCheck ();
		}
	}

	/**
	 * Uses the same save, force and restore of developer output as about().
	 */
	private void help () {
		boolean first = opDev.isSelected ();
		opDev.setSelected (true);
		outputCheck ();
		Debug.println ("");
		Debug.println ("Read the ACE guide online http://www.scorehero.com/forum/viewtopic.php?t=62513 and if you are still having trouble try and not be an idiot.  It's a pretty simple program to use. But if you are still having trouble, post a question on the guide forum or the ACE topic forum http://www.scorehero.com/forum/viewtopic.php?p=894246#894246 or you can email ChordSmith.  Check the contact info from the Help menu.");
		Debug.println ("");
		if (!first) {
			opBasic.setSelected (true);
			outputCheck ();
		}
	}

	/**
	 * Uses the same save, force and restore of developer output as about().
	 */
	private void contact () {
		boolean first = opDev.isSelected ();
		opDev.setSelected (true);
		outputCheck ();
		Debug.println ("");
		Debug.println ("ScoreHero Forums ACE Topic:");
		Debug.println ("http://www.scorehero.com/forum/viewtopic.php?p=894246#894246");
		Debug.println ("ScoreHero Forums ACE Guide:");
		Debug.println ("http://www.scorehero.com/forum/viewtopic.php?t=62513");
		Debug.println ("Email ChordSmith: ace-author@mail.example");
		Debug.println ("AIM screen name: ChordSmith");
		Debug.println ("I can sometimes be reached via private message on the ScoreHero forums");
		Debug.println ("");
		if (!first) {
			opBasic.setSelected (true);
			outputCheck ();
		}
	}

	/***************************************************************************
	 * Conversion for directory
	 **************************************************************************/
	private void startRecursiveFolder () {
		Debug.println ("Recursive Folder conversion");
		// Util supplies the files; each one in turn becomes infile.
		File [] directory = Util.getDirectory ("Directory with charts", infile, me);
		// Auto is forced on so that each input gets its own output, for example song.chart becomes
		// song_ace.chart; the check box itself is not changed.
		ioAuto = true;
		for (int i = 0; i < directory.length; i++) {
			// The files run one after another on the calling thread, and infile holds the last
			// file when the loop ends.
			infile = directory[i];
			checkIOFiles ();
			startConversion ();
		}
	}

	/***************************************************************************
	 * Starts the conversion process
	 **************************************************************************/
	private void startConversion () {
		Debug.println ("Starting conversion");

		// A null infile makes getPath throw, which is caught so that no Ace is built with a
		// missing path.
		try {
			aceArgs[1] = infile.getPath ();
		} catch (NullPointerException e) {
			Debug.println ("Error: Cannot acces input file");
			return;
		}
		try {
			aceArgs[3] = outfile.getPath ();
		} catch (NullPointerException e) {
			Debug.println ("Error: Cannot acces output file");
			return;
		}

		// A new Ace takes the current array, so algorithm, star power and debug settings are
		// whatever the form last pushed into it.
		aceMain = new Ace (aceArgs);

		aceMain.process ();
		aceMain.report ();
		// The completion note is appended to the console text directly, not through Debug.
		getConsole ().setText (getConsole ().getText () + "Finished conversion\n");
		// Once the reference is dropped, getAce returns null outside a run.
		aceMain = null;//kill
		System.gc ();//call for finalize to clean up
	}

	/***************************************************************************
	 * Sets the console output mode (developer or basic)
	 **************************************************************************/
	private void outputCheck () {
		// Sets both this window's Debug verbosity and Ace's debug flag, so the two stay in step:
		// Developer gives "1" and Basic gives "0".
		if (opDev.isSelected ()) {//developer output
			opDevelopers = true;
			Debug.set (true);
			aceArgs[9] = "1";
		} else if (opBasic.isSelected ()){//basic output
			opDevelopers = false;
			Debug.set (false);
			aceArgs[9] = "0";
		}
	}

	/***************************************************************************
	 * Shows the description of the chosen algorithm and sets its argument
	 **************************************************************************/
	private void algorithmCheck () {
		// Selecting "Basic Rules" gives index 3, which shows opAlgDescriptions[3] and sets
		// aceArgs[5] to "3".
		int selected = opAlgBox.getSelectedIndex ();
		opAlgDescrip.setText (opAlgDescriptions[selected]);
		aceArgs[5] = ""+selected;
		Debug.println ("Algorithm selected: "+aceArgs[5]);
	}

	/***************************************************************************
	 * Sets the number of Star Power sections, automatic or manual
	 **************************************************************************/
	private void autoSPCheck () {
		// Auto takes a generated count from Util; manual parses the text field, so typing 5 sets
		// aceArgs[7] to "5".
		if (opStarAuto.isSelected ()) {
			aceArgs[7] = "" + Util.getSPCount (true);
			Debug.println ("Generating random amount of Star Power...");
		} else {
			aceArgs[7] = "" + Util.getSPCount (false);
			Debug.println ("Manual Star Power is on.");
			aceArgs[7] = "" + Integer.parseInt (opSP.getText ());
			Debug.println ("Star Power sections set to: " + aceArgs[7]);
		}
		// The value is written back to the field, so in Auto mode the user sees the generated
		// count.
		opSP.setText (""+aceArgs[7]);

		Debug.println ("Star Power sections set to: " + aceArgs[7]);
	}

	/***************************************************************************
	 * Derives the output file from the input file when auto is on
	 **************************************************************************/
	private void checkIOFiles () {//for auto
		// Does nothing when Auto is off or no input is chosen yet.
		if (ioAuto && infile != null) {
			String endTag = "_ace.chart";
			// Only the first ".chart" in the path is replaced, for example songs/song.chart
			// becomes songs/song_ace.chart.
			outfile = new File (infile.getPath ().replaceFirst ("\\.chart", endTag));
			ioOutText.setText (outfile.getPath ());
			ioInText.setText (infile.getPath ());
			Debug.println ("Output file selected: " + outfile.getPath ());
		}
	}

	/***************************************************************************
	 * Chooses or clears an IO file and updates its text field
	 * Also outputs to console
	 **************************************************************************/
	private File changeIOFile (boolean set, JTextField label, String ios) {
		// With set false this returns null and blanks the field; with set true it returns whatever
		// the chooser gives and updates the field only when that is non-null.
		File ioFile = null;
		if (set) {
			// The chooser starts from the current input file for both input and output.
			ioFile = Util.getFileFromChooser (ios+" File", this.infile, me);
			if (ioFile !=null) {
				label.setText (ioFile.getPath ());
				Debug.println (ios+" file seleected: " + ioFile.toString ());
			}
		} else {
			label.setText ("");
			Debug.println (ios+" file cleared");
		}
		return ioFile;
	}

	/***************************************************************************
	 * Gets reference to Ace
	 **************************************************************************/
	public Ace getAce () {
		// This is null except during startConversion, which creates the Ace and then drops it.
		return aceMain;
	}

	/***************************************************************************
	 * Sets reference for Ace
	 **************************************************************************/
	public void setAce (Ace in) {
		aceMain = in;
	}

	/***************************************************************************
	 * Gets reference to console
	 **************************************************************************/
	public JTextArea getConsole () {
		// startConversion appends its completion note through this reference.
		return coConsole;
	}

	/***************************************************************************
	 * Stops the program if it is done
	 **************************************************************************/
	public void done () {
		// Exits only when done is true; initGuiProperties sets it to false.
		if (done) {//allow System.exit (0); to end the program if done
			System.exit (0);
		}
	}
}
