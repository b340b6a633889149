/*
 * Stand-in for the report server: its version store. Keeps, per resource, the versions of a
 * report or catalog file and the archived result versions with their parameter values, files,
 * expiry and permissions, and answers the version commands jet.client.api.JRClient sends.
 */
package jet.server.stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.cs.util.APIConst;
import jet.datastream.DSContainer;
import jet.datastream.JRObjectResult;
import jet.datastream.ResultReader;
import jet.util.Propertiable;

/**
 * Version records are Properties: id, number, created (ms), param_file, result_file, exp_method,
 * exp_time, param_values, file (the stored copy) and the permission keys of the version.
 */
public class VersionCmds implements Handler {
    /** Store of each repository: "res|path" and "rst|path" to a Vector of records, "max|path". */
    private static Hashtable stores = new Hashtable();
    private static int nextId = 1;

    public String[] getCmds() {
        return new String[] {"get_report_versions", "get_catalog_versions", "get_result_versions",
                "delete_version", "get_max_versions", "set_max_versions", "get_version_props",
                "save_version_props", "get_real_path", "get_version_param_values",
                CSUtil.CMD_GET_VER_RESULT};
    }

    static synchronized Hashtable store(Repository repo) {
        Hashtable s = (Hashtable) stores.get(repo);
        if (s == null) {
            s = new Hashtable();
            stores.put(repo, s);
        }
        return s;
    }

    /**
     * The versions of a report or catalog file; the file as it is now is version 1 until a deploy
     * or import replaces it.
     */
    static synchronized Vector resourceVersions(Repository repo, String path)
            throws ServerException, IOException {
        Vector v = (Vector) store(repo).get("res|" + path);
        if (v == null) {
            v = new Vector();
            store(repo).put("res|" + path, v);
            addResourceVersion(repo, path);
        }
        return v;
    }

    /** Adds the node's present file as its newest version. */
    static synchronized void addResourceVersion(Repository repo, String path)
            throws ServerException, IOException {
        File f = repo.need(path);
        Vector v = resourceVersions(repo, path);
        Properties r = record(repo, "res|" + path, f.lastModified());
        r.setProperty("file", save(repo, r, read(f)).getPath());
        v.addElement(r);
    }

    /** The result versions of a report or result node, expired ones dropped. */
    static synchronized Vector resultVersions(Repository repo, String path) {
        Vector v = (Vector) store(repo).get("rst|" + path);
        if (v == null) {
            v = new Vector();
            store(repo).put("rst|" + path, v);
        }
        long now = System.currentTimeMillis();
        for (int i = v.size() - 1; i >= 0; i--) {
            long exp = CSUtil.parseLong(((Properties) v.elementAt(i)).getProperty("exp_time"), 0);
            if (exp > 0 && exp <= now) {
                v.removeElementAt(i);
            }
        }
        return v;
    }

    /** A new record numbered after every version the list ever had. */
    private static Properties record(Repository repo, String key, long created) {
        int n = CSUtil.parseInt((String) store(repo).get("seq|" + key), 0) + 1;
        store(repo).put("seq|" + key, String.valueOf(n));
        Properties r = new Properties();
        r.setProperty("id", "v" + (nextId++));
        r.setProperty("number", String.valueOf(n));
        r.setProperty("created", String.valueOf(created));
        r.setProperty("param_file", "");
        r.setProperty("result_file", "");
        return r;
    }

    /**
     * Adds a result version of a run: to the result node the request names as its archive
     * destination (whose .rst file is written into the repository), else to the report.
     */
    public static synchronized Properties addResultVersion(ReportServer server, String user,
            String report, Properties request, byte[] result) throws Exception {
        Repository repo = server.getRepository();
        String path = report;
        String dest = request.getProperty(CSUtil.TAG_ARCHIVE_MY_DESTINATION,
                request.getProperty(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION, "")).trim();
        if (dest.length() > 0) {
            path = Repository.normalize(dest.endsWith(".rst") ? dest : dest + ".rst");
            repo.require(user, Repository.parent(path), "write");
            write(new File(repo.need(Repository.parent(path)), Repository.nameOf(path)), result);
        }
        Vector v = resultVersions(repo, path);
        Properties r = record(repo, "rst|" + path, System.currentTimeMillis());
        String id = r.getProperty("id");
        r.setProperty("result_file", id + ".rst");
        r.setProperty("param_file", id + ".params");
        r.setProperty("file", save(repo, r, result).getPath());
        StringBuffer sb = new StringBuffer();
        Properties rpt = repo.readReport(report);
        Properties values = repo.paramValues(rpt, request);
        Vector names = Repository.words(rpt.getProperty("params"), ";");
        for (int i = 0; i < names.size(); i++) {
            sb.append(names.elementAt(i)).append(" = ")
                    .append(values.getProperty((String) names.elementAt(i))).append('\n');
        }
        r.setProperty("param_values", sb.toString());
        setExpiry(r, request);
        setPermissions(r, request);
        v.addElement(r);
        if (CSUtil.getBoolean(request.getProperty(CSUtil.TAG_NEED_MAXVERSION), false)) {
            store(repo).put("max|" + path, request.getProperty(CSUtil.TAG_MAXVERSION, "0").trim());
        }
        trim(repo, path);
        return r;
    }

    /** Drops the oldest result versions beyond the path's limit (0: no limit). */
    private static void trim(Repository repo, String path) throws ServerException {
        int max = Math.abs(limit(repo, path));
        Vector v = resultVersions(repo, path);
        while (max > 0 && v.size() > max) {
            v.removeElementAt(0);
        }
    }

    /** The limit set here, else the node's "max versions" setting. */
    private static int limit(Repository repo, String path) throws ServerException {
        String s = (String) store(repo).get("max|" + path);
        if (s == null) {
            s = repo.exists(path) ? repo.props(path).getProperty("max_ver", "0") : "0";
        }
        return CSUtil.parseInt(s, 0);
    }

    /** Expiry keys of a run or a version properties dialog: method 0 in days, 1 on a date. */
    private static void setExpiry(Properties r, Properties in) {
        String need = in.getProperty(APIConst.TAG_NEED_EXPIRE);
        if (need == null && in.getProperty(APIConst.TAG_EXPIRE_DAYS) != null
                && in.getProperty(CSUtil.TAG_TASK_CLASS, "").equals(TaskStore.PKG + "UpdateRptTask")) {
            need = "true"; // an Update Report task sends only the days of "expire after N days"
        }
        if (need == null) {
            return;
        }
        r.remove("exp_method");
        r.remove("exp_time");
        if (!CSUtil.getBoolean(need, false)) {
            return;
        }
        Calendar c = new GregorianCalendar();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        String method = in.getProperty(APIConst.TAG_EXPIRE_METHOD, "0");
        if (method.equals("0")) {
            c.add(Calendar.DATE, CSUtil.parseInt(in.getProperty(APIConst.TAG_EXPIRE_DAYS), 30));
        } else {
            c.set(CSUtil.parseInt(in.getProperty(CSUtil.TAG_EXPIRE_YEAR)),
                    CSUtil.parseInt(in.getProperty(CSUtil.TAG_EXPIRE_MONTH)) - 1,
                    CSUtil.parseInt(in.getProperty(CSUtil.TAG_EXPIRE_DATE)));
        }
        r.setProperty("exp_method", method);
        r.setProperty("exp_time", String.valueOf(c.getTime().getTime()));
    }

    /**
     * Takes the permission keys "tag$name.perm"=true of a request as the version's own, when it
     * defines permissions; TAG_USER/TAG_ROLE tags are stored as the permission tags.
     */
    static void setPermissions(Properties r, Properties in) {
        String define = in.getProperty(APIConst.TAG_DEFINE_PERMISSION);
        if (define == null) {
            return;
        }
        for (Enumeration e = new Vector(r.keySet()).elements(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.indexOf('$') > 0) {
                r.remove(k);
            }
        }
        r.setProperty("define_perm", define);
        if (!CSUtil.getBoolean(define, false)) {
            return;
        }
        for (Enumeration e = in.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            int d = k.indexOf('$');
            if (d > 0 && k.lastIndexOf('.') > d && CSUtil.getBoolean(in.getProperty(k), false)) {
                String tag = k.substring(0, d);
                if (tag.equals(APIConst.TAG_USER) || tag.equals(APIConst.TAG_USER_PERMISSION)) {
                    r.setProperty(APIConst.TAG_USER_PERMISSION + k.substring(d), "true");
                } else if (tag.equals(APIConst.TAG_ROLE) || tag.equals(APIConst.TAG_ROLE_PERMISSION)) {
                    r.setProperty(APIConst.TAG_ROLE_PERMISSION + k.substring(d), "true");
                }
            }
        }
    }

    /** A version that defines permissions decides alone; else the node's permissions do. */
    private static boolean may(Repository repo, String user, String path, Properties r,
            String perm) throws ServerException {
        if (repo.isAdmin(user) || !CSUtil.getBoolean(r.getProperty("define_perm"), false)) {
            return repo.checkPermission(user, path, perm);
        }
        if (r.getProperty(APIConst.TAG_USER_PERMISSION + "$" + user + "." + perm) != null) {
            return true;
        }
        Vector roles = repo.rolesOf(user);
        for (int i = 0; i < roles.size(); i++) {
            if (r.getProperty(APIConst.TAG_ROLE_PERMISSION + "$" + roles.elementAt(i) + "." + perm) != null) {
                return true;
            }
        }
        return false;
    }

    private static File save(Repository repo, Properties r, byte[] data) throws IOException {
        File dir = new File(repo.getWorkDir(), "versions");
        dir.mkdirs();
        File f = new File(dir, r.getProperty("id"));
        write(f, data);
        return f;
    }

    static void write(File f, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(f);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    static byte[] read(File f) throws IOException {
        return CSUtil.readAll(new FileInputStream(f));
    }

    /** The report or result a version request is about. */
    private static String target(Request req) throws ServerException {
        String name = req.param("name");
        if (name != null && name.trim().length() > 0) {
            return Repository.normalize(name.trim());
        }
        String r = req.param(APIConst.TAG_RESULT);
        if (r != null && !"0".equals(req.param("type"))) {
            return Repository.normalize(r);
        }
        return req.report() != null ? req.report() : req.nodePath();
    }

    /** The version a properties request names: its path, type and number. */
    private static Properties find(Request req, String path, String key, String value)
            throws Exception {
        Repository repo = req.server.getRepository();
        Vector[] lists = path == null ? null : new Vector[] {list(req, path)};
        if (lists == null) {
            Vector all = new Vector();
            for (Enumeration e = store(repo).keys(); e.hasMoreElements();) {
                Object o = store(repo).get(e.nextElement());
                if (o instanceof Vector) {
                    all.addElement(o);
                }
            }
            lists = (Vector[]) all.toArray(new Vector[0]);
        }
        for (int i = 0; i < lists.length; i++) {
            for (int j = 0; j < lists[i].size(); j++) {
                Properties r = (Properties) lists[i].elementAt(j);
                if (value != null && value.equals(r.getProperty(key))) {
                    return r;
                }
            }
        }
        throw new ServerException(404, "No such version: " + value);
    }

    /** Type "0" or a report or catalog path named by TAG_PATH: its own versions. */
    private static Vector list(Request req, String path) throws Exception {
        Repository repo = req.server.getRepository();
        int t = repo.typeOf(path);
        boolean resource = (t == 0 || t == 2) && !"0".equals(req.param("type"))
                && req.param("name") == null;
        return resource ? resourceVersions(repo, path) : resultVersions(repo, path);
    }

    /** The store key of the list holding a version: "res|path" or "rst|path". */
    private static String keyOf(Repository repo, Properties r) {
        for (Enumeration e = store(repo).keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            Object o = store(repo).get(k);
            if (o instanceof Vector && ((Vector) o).contains(r)) {
                return k;
            }
        }
        return null;
    }

    private static String pathOf(Repository repo, Properties r) {
        return keyOf(repo, r).substring(4);
    }

    public void handle(Request req) throws Exception {
        Repository repo = req.server.getRepository();
        String cmd = req.cmd;
        String user = req.user;
        if (cmd.equals("get_report_versions") || cmd.equals("get_catalog_versions")) {
            String path = req.nodePath();
            repo.require(user, path, "read");
            req.replyRecords(copies(resourceVersions(repo, path), repo, user, path));
        } else if (cmd.equals("get_result_versions")) {
            String path = target(req);
            repo.need(path);
            req.replyRecords(copies(resultVersions(repo, path), repo, user, path));
        } else if (cmd.equals("delete_version")) {
            Properties r = find(req, null, "id", req.param("version_id",
                    req.param(APIConst.TAG_VERSION_ID)));
            String path = pathOf(repo, r);
            if (!may(repo, user, path, r, "delete")) {
                throw new ServerException(403, "No delete permission on " + path);
            }
            ((Vector) store(repo).get(keyOf(repo, r))).removeElement(r);
        } else if (cmd.equals("get_max_versions")) {
            String path = req.nodePath();
            int max = Math.abs(limit(repo, path));
            req.reply(String.valueOf(repo.checkPermission(user, path, "write") ? max : -max));
        } else if (cmd.equals("set_max_versions")) {
            String path = req.nodePath();
            repo.require(user, path, "write");
            int max = CSUtil.getBoolean(req.param("enabled"), true)
                    ? CSUtil.parseInt(req.param("limit"), -1) : 0;
            if (max < 0) {
                throw new ServerException(400, "Invalid number of versions: " + req.param("limit"));
            }
            store(repo).put("max|" + path, String.valueOf(max));
            trim(repo, path);
        } else if (cmd.equals("get_version_props") || cmd.equals("save_version_props")) {
            String path = target(req);
            Properties r = find(req, path, "number", req.param(APIConst.TAG_VERSION_NUMBER));
            if (cmd.equals("save_version_props")) {
                if (!may(repo, user, path, r, "write")) {
                    throw new ServerException(403, "No write permission on " + path);
                }
                setExpiry(r, req.params);
                if (may(repo, user, path, r, "grant")) {
                    setPermissions(r, req.params);
                }
                return;
            }
            if (!may(repo, user, path, r, "read")) {
                throw new ServerException(403, "No read permission on " + path);
            }
            Properties p = new Properties();
            for (Enumeration e = r.keys(); e.hasMoreElements();) {
                String k = (String) e.nextElement();
                if (k.indexOf('$') > 0) {
                    p.setProperty(k, r.getProperty(k));
                }
            }
            p.setProperty(APIConst.TAG_VERSION_NUMBER, r.getProperty("number"));
            p.setProperty("real_path", r.getProperty("file"));
            if (r.getProperty("exp_time") != null) {
                p.setProperty(APIConst.TAG_EXPIRE_METHOD, r.getProperty("exp_method"));
                p.setProperty("EXPIRE_TIME", r.getProperty("exp_time"));
            }
            req.reply(p);
        } else if (cmd.equals("get_real_path")) {
            String path = req.nodePath();
            req.params.setProperty("type", "1".equals(req.param("type")) ? "1" : "0");
            Properties r = find(req, path, "number", req.param("version"));
            req.reply(r.getProperty("file"));
        } else if (cmd.equals("get_version_param_values")) {
            Properties r = find(req, null, "id", req.param("version_id",
                    req.param(APIConst.TAG_VERSION_ID)));
            if (!may(repo, user, pathOf(repo, r), r, "read")) {
                throw new ServerException(403, "No read permission on " + pathOf(repo, r));
            }
            req.reply(r.getProperty("param_values", ""));
        } else {
            Properties r = find(req, null, "result_file", req.param(CSUtil.TAG_FILE));
            if (!may(repo, user, pathOf(repo, r), r, "read")) {
                throw new ServerException(403, "No read permission on " + pathOf(repo, r));
            }
            byte[] data = read(new File(r.getProperty("file")));
            String format = req.param("format", "rst");
            if (format.equals("rst")) {
                req.reply(data, "text/xml; charset=UTF-8");
            } else {
                req.reply(convert(data, format).getBytes("UTF-8"),
                        (format.equals("html") ? "text/html" : format.equals("xml") ? "text/xml"
                        : "text/plain") + "; charset=UTF-8");
            }
        }
    }

    /** The records the user may read, without the server's own keys. */
    private static Vector copies(Vector v, Repository repo, String user, String path)
            throws ServerException {
        Vector out = new Vector();
        for (int i = 0; i < v.size(); i++) {
            Properties r = (Properties) v.elementAt(i);
            if (may(repo, user, path, r, "read")) {
                Properties c = new Properties();
                String[] keys = {"id", "number", "created", "param_file", "result_file",
                        "exp_method", "exp_time"};
                for (int k = 0; k < keys.length; k++) {
                    if (r.getProperty(keys[k]) != null) {
                        c.setProperty(keys[k], r.getProperty(keys[k]));
                    }
                }
                out.addElement(c);
            }
        }
        return out;
    }

    /**
     * A result converted to a format: XML as it is, its text lines (as ResultReader reads them)
     * as HTML, RTF, tab-separated rows for Excel, or plain text for the others.
     */
    static String convert(byte[] result, String format) throws IOException {
        if (format.equals("xml")) {
            return new String(result, "UTF-8");
        }
        // For pdf, ps and any other format without its own case here, the result comes back as
        // plain text lines, and for xls as tab-separated text, unlike the report server, whose
        // exports are files in those formats.
        Vector pages = new ResultReader(result, "result").pages;
        StringBuffer sb = new StringBuffer();
        sb.append(format.equals("html") ? "<html><body><pre>\n" : format.equals("rtf")
                ? "{\\rtf1\\ansi\n" : "");
        for (int p = 0; p < pages.size(); p++) {
            Vector c = ((DSContainer) pages.elementAt(p)).getChildren();
            for (int i = 0; i < c.size(); i++) {
                Propertiable text = ((JRObjectResult) c.elementAt(i)).getPropertyByName("text");
                if (text == null) {
                    continue;
                }
                String line = (String) text.getObject();
                if (format.equals("html")) {
                    line = line.replaceAll("&", "&amp;").replaceAll("<", "&lt;");
                } else if (format.equals("rtf")) {
                    line = line.replaceAll("([\\\\{}])", "\\\\$1") + "\\par";
                } else if (format.equals("xls")) {
                    line = line.trim().replaceAll("  +", "\t");
                }
                sb.append(line).append('\n');
            }
        }
        sb.append(format.equals("html") ? "</pre></body></html>\n" : format.equals("rtf") ? "}\n" : "");
        return sb.toString();
    }
}
