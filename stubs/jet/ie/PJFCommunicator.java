/*
 * Stand-in for the report engine's result reader (jet.ie): a Communicator over a local result
 * file or a fetched result, in the stand-in format (jet.datastream.ResultReader).
 */
package jet.ie;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.datastream.Communicator;
import jet.datastream.DSContainer;
import jet.datastream.ResultReader;
import jet.ie.io.RandomInputable;

/**
 * The report, parameters and pages of one result.
 */
public class PJFCommunicator implements Communicator
{
	private ResultReader result;
	private String source;

	/** Opens a local result: a path or a file: URL. */
	public PJFCommunicator(String path) throws IOException
	{
		source = path;
		if (path.toLowerCase().startsWith("file:"))
			path = URLDecoder.decode(new URL(path).getPath(), "UTF-8");
		File f = new File(path);
		if (!f.isFile())
			throw new IOException("Result file not found: " + path);
		result = new ResultReader(CSUtil.readAll(new FileInputStream(f)), path);
	}

	/** Reads a result from random-access input, e.g. a fetched URL. */
	public PJFCommunicator(RandomInputable in) throws IOException
	{
		source = in.getName();
		byte[] data = new byte[(int)in.length()];
		in.read(0, data, 0, data.length);
		result = new ResultReader(data, source);
	}

	public String getReportName()
	{
		return result.report;
	}

	public String getCatalogName()
	{
		return result.catalog;
	}

	public Vector getParameters()
	{
		return result.params;
	}

	public int getPageCount()
	{
		return result.pages.size();
	}

	public DSContainer getPage(int index)
	{
		return (DSContainer)result.pages.elementAt(index);
	}

	public String getSource()
	{
		return source;
	}

	public void close()
	{
		result.pages.removeAllElements();
	}
}
