/*
 * Stand-in for the report server: the commands of login, browsing, node properties,
 * permissions, users, report parameters and information, running a report and server
 * information.
 */
package jet.server.stub;

import java.util.Properties;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import jet.cs.CSUtil;
import jet.cs.util.APIConst;

/**
 * Answers the basic commands of the wire.
 */
public class BasicCmds implements Handler {

    public String[] getCmds() {
        return new String[] {"login", "logout", "get_user", "is_wait_user",
                "change_password", "get_path_info", "list_folder", "get_node_info",
                "get_folder_tree", "get_folder_listing", "get_node_props",
                "save_node_props", "check_permission", "is_admin", "get_users",
                "get_roles", "get_param_desc", "get_report_info", "run_report",
                "get_temp_result", "get_server_info"};
    }

    public void handle(Request req) throws Exception {
        Repository repo = req.server.getRepository();
        String cmd = req.cmd;
        String user = req.param("user", req.user);
        if (cmd.equals("login")) {
            Properties p = new Properties();
            p.setProperty("user", req.user);
            p.setProperty("admin", String.valueOf(repo.isAdmin(req.user)));
            req.reply(p);
        } else if (cmd.equals("get_user")) {
            req.reply(req.user);
        } else if (cmd.equals("is_wait_user")) {
            req.reply(false);
        } else if (cmd.equals("change_password")) {
            if (!user.equals(req.user) && !repo.isAdmin(req.user)) {
                throw new ServerException(403, "Only an administrator may change another user's password.");
            }
            if (!repo.checkPassword(user, req.param("old_password", ""))) {
                throw new ServerException(400, "The old password is wrong.");
            }
            repo.setPassword(user, req.param("new_password", ""));
        } else if (cmd.equals("get_path_info")) {
            Properties p = new Properties();
            p.setProperty("servlet_path", ReportServer.SERVLET_PATH);
            p.setProperty("path_info", req.path);
            String report = req.report();
            String catalog = report != null || req.path.indexOf(".cat") >= 0 ? req.catalog() : null;
            p.setProperty("report", report == null ? "" : report);
            p.setProperty("catalog", catalog == null ? "" : catalog);
            req.reply(p);
        } else if (cmd.equals("list_folder")) {
            req.replyRecords(repo.list(req.user, req.nodePath()));
        } else if (cmd.equals("get_node_info")) {
            String path = req.nodePath();
            repo.need(path);
            repo.require(req.user, path, "visible");
            req.reply(repo.nodeRecord(req.user, path));
        } else if (cmd.equals("get_folder_tree")) {
            req.reply(repo.folderTree(req.user).getBytes("UTF-8"), "text/xml; charset=UTF-8");
        } else if (cmd.equals("get_folder_listing")) {
            Vector v = repo.list(req.user, req.nodePath());
            StringBuffer sb = new StringBuffer();
            for (int i = 1; i < v.size(); i++) {
                Properties p = (Properties) v.elementAt(i);
                sb.append(p.getProperty("name")).append(",node,").append(p.getProperty("type"))
                        .append(',').append(p.getProperty("modified")).append(',')
                        .append(p.getProperty("sub")).append(',');
            }
            req.reply(sb.append(v.size() - 1).toString());
        } else if (cmd.equals("get_node_props")) {
            String path = req.nodePath();
            repo.need(path);
            repo.require(req.user, path, "read");
            req.reply(repo.props(path));
        } else if (cmd.equals("save_node_props")) {
            String path = req.nodePath();
            repo.need(path);
            repo.require(req.user, path, "write");
            if (req.param(APIConst.TAG_DEFINE_PERMISSION) != null) {
                repo.require(req.user, path, "grant");
            }
            String name = req.param(APIConst.TAG_NODE_NAME);
            if (name != null && !path.equals("/") && !name.trim().equals(Repository.nameOf(path))) {
                path = NodeCmds.rename(req, path, name); // a changed name renames the node
            }
            repo.saveProps(path, req.params);
        } else if (cmd.equals("check_permission")) {
            req.reply(repo.checkPermission(user, req.nodePath(), req.param("perm", "")));
        } else if (cmd.equals("is_admin")) {
            req.reply(repo.isAdmin(user));
        } else if (cmd.equals("get_users") || cmd.equals("get_roles")) {
            boolean all = "all".equals(req.param("scope")) || repo.isAdmin(user);
            Vector v = cmd.equals("get_roles") ? (all ? repo.roles() : repo.rolesOf(user))
                    : all ? repo.users() : new Vector();
            if (v.isEmpty()) {
                v.addElement(user);
            }
            req.replyLines(v);
        } else if (cmd.equals("get_param_desc")) {
            String report = req.report();
            if (report == null || repo.typeOf(report) != 0) {
                throw new ServerException(404, "No such report: " + report);
            }
            repo.require(req.user, report, "read");
            req.reply(paramDesc(repo.readReport(report)));
        } else if (cmd.equals("get_report_info")) {
            String report = req.report();
            Properties rpt = report == null ? new Properties() : repo.readReport(report);
            Properties p = new Properties();
            p.setProperty("languages", rpt.getProperty("languages", "en"));
            p.setProperty("styles", rpt.getProperty("styles", ""));
            p.setProperty("booleans", rpt.getProperty("booleans", ""));
            p.setProperty("page_security", rpt.getProperty("pageSecurity", "false"));
            p.setProperty("dhtml", rpt.getProperty("dhtml", "true"));
            req.reply(p);
        } else if (cmd.equals("run_report")) {
            byte[] data = repo.run(req.user, req.report(), req.catalog(), req.params,
                    req.server.getBaseURL(req));
            if ("true".equals(req.params.getProperty(CSUtil.TAG_AUTO_ARCHIVE))) {
                VersionCmds.addResultVersion(req.server, req.user, req.report(), req.params, data);
            }
            req.reply(req.server.getBaseURL(req) + "?" + CSUtil.TAG_CMD
                    + "=get_temp_result&id=" + repo.putResult(data));
        } else if (cmd.equals("get_temp_result")) {
            byte[] data = repo.getResult(req.param("id", ""));
            if (data == null) {
                throw new ServerException(404, "No such result: " + req.param("id"));
            }
            req.reply(data, "text/xml; charset=UTF-8");
        } else if (cmd.equals("get_server_info")) {
            Properties p = new Properties();
            p.setProperty("jdk", System.getProperty("java.version"));
            StringBuffer sb = new StringBuffer();
            PrintService[] ps = PrintServiceLookup.lookupPrintServices(null, null);
            for (int i = 0; i < ps.length; i++) {
                sb.append(i == 0 ? "" : ";").append(ps[i].getName());
            }
            p.setProperty("printers", sb.toString());
            p.setProperty("duration", "true");
            req.reply(p);
        }
    }

    /** The parameter descriptors of a report in the text jet.cs.Param reads. */
    static String paramDesc(Properties rpt) {
        StringBuffer sb = new StringBuffer();
        Vector names = Repository.words(rpt.getProperty("params"), ";");
        for (int i = 0; i < names.size(); i++) {
            String n = (String) names.elementAt(i);
            sb.append(n).append('|').append(rpt.getProperty("param." + n + ".type", "String"))
                    .append('|').append(rpt.getProperty("param." + n + ".prompt", n))
                    .append('|').append(rpt.getProperty("param." + n + ".default", ""))
                    .append('\n');
        }
        return sb.toString();
    }
}
