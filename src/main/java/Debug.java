/*
 * Static debug log shared by the whole program: init must run first to create the history list,
 * then print echoes text to the registered GUI console, or to standard output when none is set,
 * while logging is on.
 */
import java.util.ArrayList;

public class Debug 
{
	private static boolean isOn;
	private static AceGui gui;
	private static ArrayList<String> history;
	
	public static void print(Object line) 
	{		
		if(isOn()) 
		{
			if(Debug.gui == null) System.out.print(line);
			else
			{
				gui.getConsole().setText(gui.getConsole().getText()+line.toString());
			}
		}
		// Recorded even when logging is off, so earlier output can be replayed later, as the
		// history is once a GUI exists.
		history.add(line.toString());
	}
	
	public static void println(Object line) 
	{
		print(line.toString()+"\n");
	}
	
	public static void setAceGui(AceGui gui)
	{
		Debug.gui = gui;
	}
	
	public static boolean isOn() {return isOn;}
	public static void set(boolean status) {isOn = status;}
	public static void clearHistory()
	{
		history = new ArrayList<String>();
	}
	public static ArrayList<String> getHistory() {return history;}
	
	public static void init()
	{
		isOn = false;
		gui = null;
		history = new ArrayList<String>();
	}
}
