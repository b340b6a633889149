/*
 * Handles a clicked report hyperlink and reports failure as text instead of throwing. Links whose
 * scheme starts with "http" are split into a path and a query. The query's command picks a client
 * GUI call: view a result version, list versions, or, when no known command is present, view the
 * report with its parameter entries. Any other link is opened as a local result. execute returns
 * null on success, or the string form of any Throwable raised along the way.
 */
package jet.udos;

import guitools.GuiUtil;
import guitools.toolkit.HyperLinkExecutable;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import jet.client.api.APIUtil;
import jet.client.api.gui.JRClientGUI;
import jet.cs.CSUtil;
import jet.log.JRLogger;

/**
 * Opens report hyperlinks: remote report URLs are viewed through the client GUI,
 * anything else is opened as a local result.
 */
public class RPTExecuter implements HyperLinkExecutable {
    private static JRLogger logger = (JRLogger) JRLogger.getLogger(RPTExecuter.class.getName());

    public String execute(Component jdtableELT, String scheme, String url) {
        String ret = null;
        try {
            if (url.toLowerCase().startsWith("http")) {
                String urlPart = stripQuery(url);
                urlPart = APIUtil.escapeURLPathWhenNeed(urlPart);
                // The parsed result is not kept. Any exception it throws is caught below and
                // returned as the message.
                APIUtil.parseReportURL(urlPart);

                boolean handled = false;
                Hashtable ht = this.parseQuery(url);
                // ht is null when the url has no '?' after its first character. In that case the
                // link falls through to the plain view call with null parameters.
                if (ht != null && ht.get(CSUtil.TAG_CMD) != null) {
                    String cmd = (String) ht.get(CSUtil.TAG_CMD);
                    if (cmd.equalsIgnoreCase(CSUtil.CMD_GET_VER_RESULT) ||
                            cmd.equalsIgnoreCase(CSUtil.CMD_GET_VIEW_RST_PAGE) ||
                            cmd.equalsIgnoreCase(CSUtil.CMD_GET_VER_RESULT_PAGE)) {
                        handled = true;
                        JRClientGUI.viewResultVersion(urlPart, (String) ht.get(CSUtil.TAG_FILE), scheme);
                    } else if (cmd.equalsIgnoreCase(CSUtil.CMD_GET_RESULT_VERSIONS)) {
                        handled = true;
                        JRClientGUI.getVersionListDialog(GuiUtil.getFrame(jdtableELT), urlPart, scheme, true).show();
                    }
                }

                if (!handled) {
                    JRClientGUI.view(GuiUtil.getFrame(jdtableELT), urlPart, getParameters(ht), scheme);
                }
            } else {
                JRClientGUI.viewLocalResult(url, url);
            }
        } catch (Throwable ce) {
            // Catching Throwable means even Errors from the GUI layer become a returned message
            // rather than propagating to the hyperlink caller.
            ret = ce.toString();
        }
        return ret;
    }

    private Hashtable parseQuery(String url) {
        Properties ht = null;
        if (url != null) {
            String fullParams = url.trim();
            int pos = fullParams.indexOf("?");
            // pos > 0 excludes a leading '?'. So "?a=1" yields null rather than an empty-path
            // query.
            if (pos > 0) {
                pos++;
                ht = CSUtil.parseQuery(fullParams.substring(pos));
            }
        }
        return ht;
    }

    private String stripQuery(String baseUrl) {
        String fullParams = null;
        if (baseUrl != null) {
            fullParams = baseUrl.trim();
            int pos = fullParams.indexOf("?");
            if (pos > 0) {
                fullParams = fullParams.substring(0, pos);
            }
        }
        return fullParams;
    }

    private Hashtable getParameters(Hashtable ht) {
        if (logger.isDebugEnabled())
            logger.debug("ht=o" + ht);
        if (ht == null)
            return null;
        // Entries are removed from the clone while the keys of the original table are enumerated.
        // The table being walked is never modified, and the caller's ht is left intact.
        Hashtable params = (Hashtable) ht.clone();
        int n = 0; // count of params
        for (Enumeration e = ht.keys(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();
            if (key.startsWith(CSUtil.TAG_PARAM_PREFIX)) {
                n++;
            } else {
                params.remove(key);
            }
        }
        // Returning null instead of an empty table means "no report parameters". For example, a
        // query of only the command and file tags gives null.
        if (n > 0)
            return params;
        else
            return null;
    }
}
