/*
 * Drives the converter window through its own private components, found by field name with
 * reflection, so each test clicks buttons, types into fields and answers file choosers as a user
 * would. Clicks are posted to the Swing event thread. A chooser that a click opens is found among
 * the showing dialogs and answered on that thread. An empty invokeAndWait afterwards lets queued
 * events finish before the test asserts. Each test builds a fresh window in open, disposes it in
 * close, and writes its charts into a temporary folder.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class AceGuiTest {

	/**
	 * JUnit makes a new folder for each test and deletes it afterwards; every chart, output and
	 * settings file of a test lives here.
	 */
	@TempDir
	File dir;

	private AceGui gui;

	/** builds the window as driver does */
	@BeforeEach
	void open () {
		// Debug is initialised before the window exists and is handed the window only after it is
		// built; an Ace made from null arguments is attached before any click.
		Debug.init ();
		gui = new AceGui (null);
		Debug.setAceGui (gui);
		gui.setAce (new Ace (null));
	}

	@AfterEach
	void close () {
		gui.dispose ();
	}

	/** the window's part of that name */
	@SuppressWarnings ("unchecked")
	private <T> T part (String name) throws Exception {
		// Reads a private field by name, so renaming a component in AceGui breaks these tests at
		// run time; the unchecked cast makes a wrong type fail at the caller's assignment.
		Field field = AceGui.class.getDeclaredField (name);
		field.setAccessible (true);
		return (T) field.get (gui);
	}

	/** clicks a button or menu item; a file chooser that it shows is answered with the files */
	private void click (String name, File... files) throws Exception {
		AbstractButton button = part (name);
		// invokeLater, not invokeAndWait, because the click may open a modal chooser whose nested
		// event loop would keep doClick from returning until it is answered.
		SwingUtilities.invokeLater (button::doClick);
		if (files.length > 0) {
			JFileChooser chooser = showingChooser ();
			SwingUtilities.invokeAndWait (() -> {
				// A multi-selection chooser gets all the files; otherwise only the first one is
				// used.
				if (chooser.isMultiSelectionEnabled ()) {
					chooser.setSelectedFiles (files);
				} else {
					chooser.setSelectedFile (files[0]);
				}
				chooser.approveSelection ();
			});
		}
		// Returns only after every task queued before it on the event thread, including the
		// click's handling, has run.
		SwingUtilities.invokeAndWait (() -> {});
	}

	private JFileChooser showingChooser () throws InterruptedException {
		// Polls 200 times with 50 ms pauses, about ten seconds, for a showing dialog whose content
		// pane holds a file chooser first.
		for (int wait = 0; wait < 200; wait++) {
			for (Window window : Window.getWindows ()) {
				if (window.isShowing () && window instanceof JDialog
						&& ((JDialog) window).getContentPane ().getComponent (0) instanceof JFileChooser) {
					return (JFileChooser) ((JDialog) window).getContentPane ().getComponent (0);
				}
			}
			Thread.sleep (50);
		}
		// fail always throws, so its generic return only satisfies the compiler.
		return fail ("no file chooser showed");
	}

	/** types the text in a field and presses Enter */
	private void type (String name, String text) throws Exception {
		JTextField field = part (name);
		SwingUtilities.invokeAndWait (() -> {
			field.setText (text);
			field.postActionEvent ();
		});
	}

	private String text (String name) throws Exception {
		return this.<JTextField>part (name).getText ();
	}

	@Test
	void windowOpensWithItsPanelsInPlace () {
		Container pane = gui.getContentPane ();
		// Absolute bounds of the four top-level panels and of the sixth component of the first
		// panel; any layout change must update these numbers.
		assertEquals (new Rectangle (2, 5, 450, 75), pane.getComponent (0).getBounds ());
		assertEquals (new Rectangle (2, 85, 450, 300), pane.getComponent (1).getBounds ());
		assertEquals (new Rectangle (455, 5, 450, 435), pane.getComponent (2).getBounds ());
		assertEquals (new Rectangle (2, 390, 450, 50), pane.getComponent (3).getBounds ());
		assertEquals (new Rectangle (275, 25, 85, 20), ((Container) pane.getComponent (0)).getComponent (5).getBounds ());
	}

	@Test
	void singleFileConvertsTheChosenChart () throws Exception {
		// Choosing song.chart fills the output field with the same folder and the name plus _ace.
		File converted = new File (dir, "song_ace.chart");
		click ("ioInBrowse", AceTest.writeChart (dir, "song.chart"));
		assertEquals (converted.getPath (), text ("ioOutText"));

		click ("stSingle");
		// Deleting the first output shows that the Start menu item converts again, not that a
		// leftover file exists.
		assertTrue (converted.delete ());
		assertTrue (gui.getConsole ().getText ().endsWith ("Finished conversion\n"));
		click ("menaStart");
		assertTrue (converted.exists ());
	}

	@Test
	void multipleFilesConvertsEachChart () throws Exception {
		// The folder button opens a multi-selection chooser, and each chosen chart gets its own
		// _ace output.
		click ("stFolder", AceTest.writeChart (dir, "one.chart"), AceTest.writeChart (dir, "two.chart"));

		assertTrue (new File (dir, "one_ace.chart").exists ());
		assertTrue (new File (dir, "two_ace.chart").exists ());
	}

	@Test
	void settingsAreSavedAndOpened () throws Exception {
		File chart = AceTest.writeChart (dir, "song.chart");
		File saved = new File (dir, "saved.chart");
		click ("ioInBrowse", chart);
		click ("ioOutAuto");
		click ("ioOutBrowse", saved);
		JComboBox<?> algorithms = part ("opAlgBox");
		SwingUtilities.invokeAndWait (() -> algorithms.setSelectedIndex (3));
		click ("opDev");
		click ("opStarAuto");
		type ("opSP", "5");
		// The chooser is given settings without an extension, and the file written is
		// settings.h4f.
		click ("menfSave", new File (dir, "settings"));
		// One value per line, starting with the input and output paths; the list pins the whole
		// order, including algorithm index 3 and star power 5.
		assertEquals (List.of (chart.getPath (), saved.getPath (), "false", "false", "3", "5", "false"),
			Files.readAllLines (new File (dir, "settings.h4f").toPath ()));

		// Clearing first means each following check can pass only if Open restored that value from
		// the file.
		click ("menaClear");
		click ("menfOpen", new File (dir, "settings.h4f"));
		assertEquals (3, algorithms.getSelectedIndex ());
		assertTrue (this.<AbstractButton>part ("opDev").isSelected ());
		assertEquals ("5", text ("opSP"));
		assertEquals (chart.getPath (), text ("ioInText"));
		assertEquals (saved.getPath (), text ("ioOutText"));
		click ("stSingle");
		assertTrue (saved.exists ());
	}

	@Test
	void starPowerTypedByHandIsUsed () throws Exception {
		click ("ioInBrowse", AceTest.writeChart (dir, "song.chart"));
		click ("opStarAuto");
		type ("opSP", "3");
		click ("opDev");
		click ("menaStart");

		// The console echoes the options passed on, so hand-typed star power 3 and the dev box
		// show up as -s 3 -d 1.
		assertTrue (gui.getConsole ().getText ().contains (" -s 3 -d 1\n"));
	}

	@Test
	void helpMenusPrintAndClearsEmpty () throws Exception {
		click ("menhAbout");
		click ("menhHelp");
		click ("menhContact");
		String console = gui.getConsole ().getText ();
		assertTrue (console.contains ("Special thanks go to: "));
		assertTrue (console.contains ("Read the ACE guide online"));
		assertTrue (console.contains ("ScoreHero Forums ACE Topic:"));

		// After clearing, text printed by the contact entry must be gone; Close then empties both
		// path fields.
		click ("menaClearC");
		assertFalse (gui.getConsole ().getText ().contains ("ScoreHero"));
		click ("ioInBrowse", AceTest.writeChart (dir, "song.chart"));
		click ("menfClose");
		assertEquals ("", text ("ioInText"));
		assertEquals ("", text ("ioOutText"));
	}
}
