/*
 * Open-dialog filter that accepts only nodes reporting themselves as catalogs, rejects null, and
 * labels itself Catalog Files (*.cat).
 */
package jet.client.api.gui;

import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

class DefaultCatalogFilter extends OpenDlgNodeFilter
{

    public String toString()
    {
        return "Catalog Files (*.cat)";
    }

    public boolean accept(NodeInfo nodeinfo)
    {
        if(nodeinfo != null)
            return nodeinfo.isCatalog();
        else
            return false;
    }

    DefaultCatalogFilter()
    {
    }
}
