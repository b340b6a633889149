package jet.client.api.misc;

import java.net.URL;

import jet.ie.PJFCommunicator;
import jet.ie.io.RAHTTPInput;
import jet.swingviewer.JReportSwingRunner;

/**
 * The viewer of a result at a server URL.
 */
public class JReportClientRunner extends JReportSwingRunner
{
	private String result = null;

	public JReportClientRunner()
	{
		super(false);
	}

	/** Sets the URL of the result to show. */
	public void setResult(String url)
	{
		result = url;
	}

	/** Fetches the result from its URL when no communicator was set, then shows it. */
	public void viewIt() throws Exception
	{
		// A communicator set beforehand is used as it is. Otherwise setResult must have run first,
		// since a null URL fails here.
		if (getCommunicator() == null)
			setCommunicator(new PJFCommunicator(new RAHTTPInput(new URL(result), null, 10000).getRandomInputable()));
		super.viewIt();
	}
}
