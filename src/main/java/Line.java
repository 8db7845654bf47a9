/*
 * Parses one line of a chart file into a timestamp, a type character, a fret number and a length
 * string, keeping the raw text for output; a second constructor builds the same fields directly
 * and renders them back into chart line format.
 */
import java.util.StringTokenizer;

public class Line 
{
	// This file objectifies the data on a line of the input chart
	
	final private static char TYPE_NOTE = 'N';
	final private static char TYPE_STAR_POWER = 'S';
	final private static char FRET_STAR_POWER = '2';
	
	final private static char FRET_NOTE_MIN = '0';
	final private static char FRET_NOTE_MAX = '4';
	
	/**
	 * Treating '=' as a separator lets "768 = N 2 0" and "768=N 2 0" split into the same tokens.
	 */
	private static final String DELIMS = " \t=";
	
	String data;
	long timeStamp;
	char type;
	int fret;
	String noteLength;
	
	/* *
	 * 	incoming fully formated line (tab seperators)
	 * */
	public Line(String input)
	{
		StringTokenizer st = new StringTokenizer(input,DELIMS);

		// Only lines whose first non-blank character sorts below ':', such as a digit, are parsed;
		// headers and braces keep the default fields, with a null note length.
		if(input.trim().length() > 2 && (input.trim().charAt(0) < ':'))
		{	
			if(st.countTokens() >= 4)
			{
				timeStamp = Long.parseLong(st.nextToken());
				type = st.nextToken().charAt(0);
				// Only the first character of the token counts, so "2" gives fret 2.
				fret = st.nextToken().charAt(0) - FRET_NOTE_MIN;
				String tmp = st.nextToken();
				
				if(st.countTokens() == 1) {noteLength = tmp;} else 
				{
					while(st.countTokens() > 0) {tmp+=st.nextToken();}
				}
				noteLength = tmp;
			}
		}
		
		data = input;
		// Each parsed line is logged, so Debug.init must have run before any Line is built from
		// text.
		Debug.println(toString());
		
	}
	
	/* *
	 * 	internal constructor to build a line
	 * */
	public Line(long ts, char t, int f, String nl)
	{
		timeStamp = ts; type = t; fret = f; noteLength = nl;
		
		// Renders 768, 'N', 2, "0" as a tab followed by "768 = N 2 0".
		data = "\t"+timeStamp+" = "+type+" "+fret+" "+noteLength;
	}
	
	public long getTimeStamp() {return timeStamp;}
	
	public char getType() {return type;}
	
	public int getFret() {return fret;}
	
	public String getNoteLength() {return noteLength;}
	
	public String getLine() {return data;}
	
	@Override
	public String toString()
	{
		return data;
	}
	
}
