package jet.cs.ui;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.Param;

/**
 * Reads the parameters of a report version from the server for the
 * parameter prompt of a scheduled report.
 */
public class ParamsTookit
{
	/**
	 * Static and shared by every caller. It must be set before getReportParams and is cleared by
	 * removeParamEngine.
	 */
	private static String serverURL = null;

	private ParamsTookit() {}

	public static void setServerURL(String url)
	{
		serverURL = url;
	}

	/**
	 * Returns the parameter descriptors of the report; a version below 0
	 * means the latest. The saved values (paramFile) are the caller's:
	 * they do not change the descriptors.
	 */
	public static Vector getReportParams(String cat, int catVer, String rpt,
		int rptVer, String paramFile) throws Exception
	{
		// A Properties takes no null value, so cat and rpt must not be null.
		Hashtable ht = new Properties();
		ht.put(CSUtil.TAG_CATALOG, cat);
		ht.put(CSUtil.TAG_REPORT, rpt);
		// A negative version leaves its key out.
		if (catVer >= 0)
			ht.put(CSUtil.TAG_CAT_VERSION, String.valueOf(catVer));
		if (rptVer >= 0)
			ht.put(CSUtil.TAG_RPT_VERSION, String.valueOf(rptVer));
		InputStream in = JRClient.getParamDescStream(null, CSUtil.addURLPath(serverURL, rpt), ht);
		// No stream gives an empty list, not an error.
		if (in == null)
			return new Vector();
		// The descriptor text is read as UTF-8.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		Vector[] ret = Param.parseParamDescStream(reader, null);
		reader.close();
		return ret[0];
	}

	/**
	 * Ends the reads for one prompt: the server URL must be set again.
	 */
	public static void removeParamEngine()
	{
		serverURL = null;
	}
}
