/*
 * Opens a result URL by running a command line in which the placeholder ${ResultURL} is replaced.
 * On Windows NT it writes the URL into a temporary Internet shortcut file under the home temp
 * folder, passes that file's path instead, and deletes the file afterwards. On other systems it
 * passes the URL itself. It returns null on success, or the exception message on failure after
 * offering to open the application association dialog.
 */
package jet.client.api.misc;

import guitools.toolkit.HyperLinkExecutable;
import guitools.toolkit.JDebug;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import javax.swing.JOptionPane;

import jet.Env;
import jet.client.ui.Relation;
import jet.util.SystemTools;
import jet.util.TempFile;

public class JRIEExecuter implements HyperLinkExecutable {

	private String homePath = Env.homePath.trim(); 
	private String command = null;
	private String urlPlaceholder = "${ResultURL}";
	TempFile tempFile;

	private String buildCommand(String cmd, String path) {
		StringBuffer sb = new StringBuffer(cmd);
		// Example: cmd "iexplore ${ResultURL} " with path "C:\t\a.url" gives "iexplore
		// C:\t\a.url".
		return replaceAll(sb, urlPlaceholder, path).toString().trim();
	}

	public String execute(Component component, String cmd, String path) {
		// A null or empty path runs nothing and returns null, the same result as success.
		if (path == null || path.length() == 0) {
			return null;
		}

		Runtime rt = Runtime.getRuntime();
		try{
			if (SystemTools.isWinNT)
			{
				File file = tempFile.createTempFile();
				FileOutputStream outfile = new FileOutputStream(file);
				PrintWriter writ = new PrintWriter(outfile);
		
				writ.println("[InternetShortcut]");
				writ.println("URL=" + path);
				writ.println("Modified=F0DB6E5C9293BE0179");
				writ.close();
				outfile.close();
				// Waits for the launched process to exit before the pause and the delete, so the
				// shortcut file exists while the process runs.
				rt.exec(this.buildCommand(cmd, file.getAbsolutePath())).waitFor();
				synchronized(this){
					// Waits up to 3 seconds on this object's monitor, which wait requires holding,
					// to give the opened program time to read the file; any interruption is
					// ignored.
					try{	// wait a moment before deleting the shortcut file
				    	wait(3000);
				   	}catch(Exception e){}
			    }
				file.delete();
		   }
		   else
		   {
			   // Here the launched process is not waited on.
			   rt.exec(this.buildCommand(cmd, path));
		   }
		}catch(Exception e){
			JDebug.WARNING(e);
			int result = JOptionPane.showConfirmDialog(component, "Error found! " + e.getMessage() + "\nDo you want to check this command?", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
			if (result == JOptionPane.YES_OPTION) {
				new Relation(new Frame(), "Application Association", -1, true);
			}
			return e.getMessage();
		}
		return null;
	}

	public JRIEExecuter(String cmd) {
		this.command = cmd;
		tempFile = new TempFile(homePath + File.separator + "temp" + File.separator, "~url", "url");
	}

	private StringBuffer replaceAll(StringBuffer oldsb1, String oldstring, String newstring) {
		StringBuffer oldsb2 = new StringBuffer(oldsb1.toString());
		// Matching ignores case, so ${resulturl} is also replaced. Each pass searches again from
		// the start of the updated text.
		int place = oldsb2.toString().toLowerCase().indexOf(oldstring.toLowerCase());
		int len = oldstring.length();
		while (place >= 0) {
			oldsb2 = oldsb2.replace(place, place + len, newstring);
			place = oldsb2.toString().toLowerCase().indexOf(oldstring.toLowerCase());
			oldsb2.toString();
		}
		return new StringBuffer(oldsb2.toString().trim());
	}
}
