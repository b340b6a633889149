/*
 * Stand-in for the report engine's data-stream source (jet.datastream): what the viewer
 * stand-in reads a result through.
 */
package jet.datastream;

import java.util.Vector;

/**
 * Access to one result: its report, catalog, parameter values and pages.
 */
public interface Communicator
{
	String getReportName();

	String getCatalogName();

	/** Parameter values in order, each a String[]{name, value}. */
	Vector getParameters();

	int getPageCount();

	/** The page at index (0-based). */
	DSContainer getPage(int index);

	/** Where the result was read from (path or URL). */
	String getSource();

	void close();
}
