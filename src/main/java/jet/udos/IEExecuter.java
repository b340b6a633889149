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
		tempFile = new TempFile("", "~url", "url");
	}

	public String execute(Component component, String s, String s1)
	{
		if(s1 == null || s1.length() == 0)
			return null;
		Runtime runtime = Runtime.getRuntime();
		try
		{
			if(SystemTools.isWinNT)
			{
				File file = tempFile.createTempFile();
				FileOutputStream fileoutputstream = new FileOutputStream(file);
				PrintWriter printwriter = new PrintWriter(fileoutputstream);
				printwriter.println("[InternetShortcut]");
				printwriter.println((new StringBuffer("URL=")).append(s1).toString());
				printwriter.println("Modified=F0DB6E5C9293BE0179");
				printwriter.close();
				fileoutputstream.close();
				runtime.exec((new StringBuffer("cmd /c start ")).append(file.getAbsolutePath()).toString()).waitFor();
				// give the browser time to read the shortcut before it is deleted
				synchronized(this)
				{
					try
					{
						wait(3000L);
					}
					catch(Exception exception) { }
				}
				file.delete();
			} else
			{
				runtime.exec(new String[] {
					"start", s1
				});
			}
		}
		catch(Exception exception1)
		{
			try
			{
				if(helpFrame == null)
					helpFrame = new HelpFrame();
				helpFrame.setLocation(new URL(s1));
			}
			catch(IOException ioexception)
			{
				if(log.isErrorEnabled())
					log.error("", ioexception);
				return exception1.getMessage();
			}
		}
		return null;
	}

	private static Class lookupClass(String s)
	{
		Class class1;
		try
		{
			class1 = Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return class1;
	}

	static 
	{
		log = (JRLogger)JRLogger.getLogger((loggerClass != null ? loggerClass : (loggerClass = lookupClass("jet.udos.IEExecuter"))).getName());
	}
}
