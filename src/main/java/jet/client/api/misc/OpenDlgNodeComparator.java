/*
 * Orders NodeInfo entries for display. Pairs of the same kind (two catalogs, two folders or two
 * reports) sort by name. Mixed pairs put folders first, then catalogs, and fall back to the name.
 */
package jet.client.api.misc;

import java.util.Comparator;

import jet.client.api.NodeInfo;

class OpenDlgNodeComparator implements Comparator
{
	public int compare(Object n1, Object n2)
	{
		NodeInfo node1 = (NodeInfo) n1;
		NodeInfo node2 = (NodeInfo) n2;

		if(node1.isCatalog() && node2.isCatalog())
		{
			return node1.getName().compareTo(node2.getName());
		}
		else if(node1.isDir() && node2.isDir())
		{
			return node1.getName().compareTo(node2.getName());
		}
		else if(node1.isReport() && node2.isReport())
		{
			return node1.getName().compareTo(node2.getName());
		}
		else
		{
			// For example, a folder against a report gives -1, and a report against a catalog
			// gives 1.
			if(node1.isDir())
			{
				return -1;
			}
			else if(node2.isDir())
			{
				return 1;
			}
			else if(node1.isCatalog())
			{
				return -1;
			}
			else if(node2.isCatalog())
			{
				return 1;
			}
			else
			{
				return node1.getName().compareTo(node2.getName());
			}
		}
	}
}
