/*
 * Open-dialog filter that accepts only nodes reporting themselves as directories, rejects null,
 * and labels itself Folder.
 */
package jet.client.api.gui;

import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

class DefaultFolderFilter extends OpenDlgNodeFilter
{

    public String toString()
    {
        return "Folder";
    }

    public boolean accept(NodeInfo nodeinfo)
    {
        if(nodeinfo != null)
            return nodeinfo.isDir();
        else
            return false;
    }

    DefaultFolderFilter()
    {
    }
}
