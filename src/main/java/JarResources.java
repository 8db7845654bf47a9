import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class JarResources 
{
	// This file reads the entries of a jar file, such as the icon
	
	private String jarName;
	
	public JarResources(String jarName)
	{
		this.jarName = jarName;
	}
	
	/* *
	 * 	the bytes of the named entry
	 * */
	public byte[] getResource(String name) throws IOException
	{
		JarFile jar = new JarFile(jarName);
		try
		{
			ZipEntry entry = jar.getEntry(name);
			InputStream in = jar.getInputStream(entry);
			return in.readAllBytes();
		}
		finally
		{
			jar.close();
		}
	}
	
}
