/*
 * Filter for the files table: accept chooses the entries to list, and toString names the filter;
 * the name "Folder" turns off first-row preselection.
 */
package jet.client.api.misc;

import jet.client.api.NodeInfo;

public abstract class OpenDlgNodeFilter
{
	public abstract String toString();
	public abstract boolean accept(NodeInfo info);
}
