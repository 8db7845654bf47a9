import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.awt.Rectangle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class AceGuiTest {

	private AceGui gui;

	/** builds the window as driver does */
	@BeforeEach
	void open () {
		Debug.init ();
		gui = new AceGui (null);
		Debug.setAceGui (gui);
		gui.setAce (new Ace (null));
	}

	@AfterEach
	void close () {
		gui.dispose ();
	}

	@Test
	void windowOpensWithItsPanelsInPlace () {
		Container pane = gui.getContentPane ();
		assertEquals (new Rectangle (2, 5, 450, 75), pane.getComponent (0).getBounds ());
		assertEquals (new Rectangle (2, 85, 450, 300), pane.getComponent (1).getBounds ());
		assertEquals (new Rectangle (455, 5, 450, 435), pane.getComponent (2).getBounds ());
		assertEquals (new Rectangle (2, 390, 450, 50), pane.getComponent (3).getBounds ());
		assertEquals (new Rectangle (275, 25, 85, 20), ((Container) pane.getComponent (0)).getComponent (5).getBounds ());
	}
}
