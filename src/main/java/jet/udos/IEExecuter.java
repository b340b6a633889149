/*
 * Opens a hyperlink URL in an external program. When SystemTools.isWinNT is set, it writes an
 * internet-shortcut file to a temp file, opens it with cmd /c start, waits up to three seconds and
 * then deletes the file. Otherwise it runs start with the URL directly. If either path throws, the
 * URL is shown in a HelpFrame shared by all instances instead. The method returns null unless that
 * fallback also fails with an IOException, in which case it returns the first exception's message.
 */
package jet.udos;

import guitools.toolkit.HyperLinkExecutable;

import html.HelpFrame;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;

import jet.log.JRLogger;
import jet.util.SystemTools;
import jet.util.TempFile;

public class IEExecuter
	implements HyperLinkExecutable
{

	TempFile tempFile;
	static HelpFrame helpFrame;
	private static JRLogger log;
	private static Class loggerClass;

	public IEExecuter()
	{
		// One TempFile per executer, used to create a new shortcut file on each call.
		tempFile = new TempFile("", "~url", "url");
	}

	public String execute(Component component, String displayValue, String url)
	{
		// A null or empty URL does nothing and reports no error.
		if(url == null || url.length() == 0)
			return null;
		Runtime runtime = Runtime.getRuntime();
		try
		{
			if(SystemTools.isWinNT)
			{
				File file = tempFile.createTempFile();
				FileOutputStream fileOut = new FileOutputStream(file);
				PrintWriter writer = new PrintWriter(fileOut);
				writer.println("[InternetShortcut]");
				writer.println((new StringBuffer("URL=")).append(url).toString());
				writer.println("Modified=F0DB6E5C9293BE0179");
				writer.close();
				fileOut.close();
				// waitFor blocks the caller until the cmd process ends.
				runtime.exec((new StringBuffer("cmd /c start ")).append(file.getAbsolutePath()).toString()).waitFor();
				// give the browser time to read the shortcut before it is deleted
				synchronized(this)
				{
					try
					{
						// Waits on this object's own monitor; an interrupt only cuts the wait
						// short.
						wait(3000L);
					}
					catch(Exception exception) { }
				}
				file.delete();
			} else
			{
				runtime.exec(new String[] {
					"start", url
				});
			}
		}
		catch(Exception ex)
		{
			try
			{
				// The HelpFrame is created lazily on the first failure and reused afterwards.
				if(helpFrame == null)
					helpFrame = new HelpFrame();
				helpFrame.setLocation(new URL(url));
			}
			catch(IOException ioexception)
			{
				if(log.isErrorEnabled())
					log.error("", ioexception);
				// The caller gets the launch failure's message, not the IOException's.
				return ex.getMessage();
			}
		}
		return null;
	}

	private static Class lookupClass(String className)
	{
		Class found;
		try
		{
			found = Class.forName(className);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return found;
	}

	static 
	{
		log = JRLogger.getLogger((loggerClass != null ? loggerClass : (loggerClass = lookupClass("jet.udos.IEExecuter"))).getName());
	}
}
