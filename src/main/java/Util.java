/*
 * Static helpers for the rest of the program: re-wrapping a chart section under a new header,
 * choosing a star power count, and four file chooser dialogs, for .chart input, one or several at
 * once, and for opening or saving .h4f data, each returning null when the user cancels.
 */
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Util 
{
	public static ArrayList<Line> copyToReturn(ArrayList<Line> in, String header)
	{
		ArrayList<Line> result = new ArrayList<Line>();
		
		//new header and braces around the body lines of the input
		result.add(new Line(header));
		result.add(new Line("{"));
		// Skips the old header and opening brace at indexes 0 and 1 and the closing brace at the
		// end; for example header, {, a, b, } keeps only a and b.
		for(int i = 2; i < in.size()-1; i++) result.add(in.get(i));
		result.add(new Line("}"));
		
		return result;
	}
	
	
	public static int getSPCount(boolean auto) 
	{
		int spCount = 0;
		
		if(auto)
		{
			Random rand = new Random();
			// spAuto is 1 to 6, so the count is one of 6, 10, 14, 18, 22 or 26; for example 3
			// gives 14. Without auto the count is 0.
			int spAuto = 1+rand.nextInt(6);
			spCount = (2+spAuto*4);
		}
		
		return spCount;
	}
	
	
	public static File getFileFromChooser(String title, File dir, Component parent) 
	{
		
		JFileChooser fileChooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter
				(
						"GH Note files (*.chart)", "chart", "Chart", "CHART"
				);
		// A null directory leaves the chooser at its default starting directory.
		if(dir != null)
		{
			fileChooser.setCurrentDirectory(dir);
		}
		fileChooser.setFileFilter(filter);
		fileChooser.setDialogTitle(title);
		fileChooser.setFileSelectionMode
			(JFileChooser.FILES_ONLY);
		
		// A custom dialog whose approve button reads "Select".
		int x = fileChooser.showDialog(parent, "Select");
	
		File ret = null;
		if(x == JFileChooser.APPROVE_OPTION) ret = fileChooser.getSelectedFile();
		return ret;
		
	}
	
	
	public static File openFileFromChooser(String title, File dir, Component parent) 
	{
		
		JFileChooser fileChooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter
				(
						"ACE data", "h4f", "H4F", "h4F", "H4f"
				);
		
		if(dir !=null)
		{
			fileChooser.setCurrentDirectory(dir);
		}
		
		fileChooser.setFileFilter(filter);
		fileChooser.setDialogTitle(title);
		fileChooser.setFileSelectionMode
			(JFileChooser.FILES_ONLY);
	
		int x = fileChooser.showOpenDialog(parent);
	
		File ret = null;
		if(x == JFileChooser.APPROVE_OPTION) ret = fileChooser.getSelectedFile();
		return ret;
		
	}
	
	public static File saveFileFromChooser(String title, File dir, Component parent) 
	{
		
		JFileChooser fileChooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter
				(
						"ACE data", "h4f", "H4F", "h4F", "H4f"
				);
		
		if(dir !=null)
		{
			fileChooser.setCurrentDirectory(dir);
		}
		
		fileChooser.setFileFilter(filter);
		fileChooser.setDialogTitle(title);
		fileChooser.setFileSelectionMode
			(JFileChooser.FILES_ONLY);
	
		// The returned file has whatever name the user typed; no extension is added here.
		int x = fileChooser.showSaveDialog(parent);
	
		File ret = null;
		if(x == JFileChooser.APPROVE_OPTION) ret = fileChooser.getSelectedFile();
		return ret;
		
	}

	public static File[] getDirectory(String title, File dir, Component parent) 
	{
		
		JFileChooser fileChooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter
				(
						"GH Note files (*.chart)", "chart", "Chart", "CHART"
				);
		if(dir != null)
		{
			fileChooser.setCurrentDirectory(dir);
		}
		fileChooser.setFileFilter(filter);
		fileChooser.setDialogTitle(title);
		fileChooser.setFileSelectionMode
			(JFileChooser.FILES_ONLY);
		// With multiple selection on, getSelectedFiles returns every chosen file.
		fileChooser.setMultiSelectionEnabled(true);
		
		int x = fileChooser.showDialog(parent, "Select");
	
		File[] ret = null;
		if(x == JFileChooser.APPROVE_OPTION) ret = fileChooser.getSelectedFiles();
		return ret;
		
	}
	
}
