/*
 * Data-stream result for a browser object; clone passes a fresh JBrowserRslt to the inherited dup
 * and returns what dup returns.
 */
package jet.udos;

import jet.datastream.JRVisiableResult;

public class JBrowserRslt extends JRVisiableResult
{

	public JBrowserRslt()
	{
	}

	public Object clone()
	{
		return dup(new JBrowserRslt());
	}
}
