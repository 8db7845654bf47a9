import java.awt.Image;
import java.awt.Toolkit;

public class driver 
{
	
	public static void main(String[] args) 
	{
		Debug.init();
		
		//if command line ARGs, don't use GUI
		if(args.length > 1)
		{
			Ace ace = new Ace(args);
			ace.process();
			ace.report();
		}
		else
		{
			Image logo;
			
			try
			{
				JarResources jarR = new JarResources("ACE_0.14.jar");
				logo = Toolkit.getDefaultToolkit().createImage(jarR.getResource("icon.gif"));
			}
			catch(Exception e)
			{
				// not going to worry about it
				Debug.println(e.toString());
				logo = null;
			}
			
			Ace ace = new Ace(null);
			AceGui gui = new AceGui(logo);
			
			Debug.setAceGui(gui);
			
			Debug.println(Debug.getHistory());
			
			gui.setAce(ace);
		
			// process commands from the GUI (save, manipulate, etc)
			while(true) {gui.done();}
		}
		
		
	}

}
