/*
 * Stand-in for the report engine's HTTP input (jet.ie.io): fetches a result from the report
 * server (stand-in) with one GET and gives random access to its bytes.
 */
package jet.ie.io;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import jet.cs.CSUtil;

/**
 * The body of one HTTP GET, held in memory. The connection uses the JVM's Authenticator, so it
 * carries the client's login.
 */
public class RAHTTPInput implements RandomInputable
{
	private String name;
	private byte[] data;

	/**
	 * @param headers not used: every caller passes null
	 * @param timeout connect and read timeout in milliseconds
	 */
	public RAHTTPInput(URL url, Properties headers, int timeout) throws IOException
	{
		name = url.toString();
		HttpURLConnection c = (HttpURLConnection)url.openConnection();
		c.setConnectTimeout(timeout);
		c.setReadTimeout(timeout);
		int code = c.getResponseCode();
		if (code / 100 != 2)
		{
			String body = c.getErrorStream() == null ? "" : new String(CSUtil.readAll(c.getErrorStream()), "UTF-8");
			throw new IOException("HTTP " + code + " " + c.getResponseMessage() + ": "
				+ body.substring(0, Math.min(200, body.length())));
		}
		data = CSUtil.readAll(c.getInputStream());
	}

	public RandomInputable getRandomInputable()
	{
		return this;
	}

	public String getName()
	{
		return name;
	}

	public long length()
	{
		return data.length;
	}

	public int read(long pos, byte[] b, int off, int len)
	{
		if (pos >= data.length)
			return -1;
		int n = (int)Math.min(len, data.length - pos);
		System.arraycopy(data, (int)pos, b, off, n);
		return n;
	}
}
