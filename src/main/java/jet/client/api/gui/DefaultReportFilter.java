/*
 * Open-dialog filter that accepts only nodes reporting themselves as reports, rejects null, and
 * labels itself Report Files (*.rpt).
 */
package jet.client.api.gui;

import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

class DefaultReportFilter extends OpenDlgNodeFilter
{

    public String toString()
    {
        return "Report Files (*.rpt)";
    }

    public boolean accept(NodeInfo nodeinfo)
    {
        if(nodeinfo != null)
            return nodeinfo.isReport();
        else
            return false;
    }

    DefaultReportFilter()
    {
    }
}
