/*
 * Stand-in for the report server's repository: the folder tree under the root folder, the users
 * and roles of users.properties, the node settings and permissions of nodes.properties, and the
 * temporary results of runs. Changes are kept in memory; the files are only read.
 */
package jet.server.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.cs.util.APIConst;
import jet.datastream.ResultWriter;

/**
 * Nodes are named by paths such as "/SampleReports/Invoice.cls". Node
 * settings are keys "path|name"; permissions "path|user|name" and
 * "path|role|name" with the permission words separated by spaces.
 */
public class Repository {
    /** Permission words, in the bit order of the folder tree's permissions. */
    static final String[] PERMS = {"read", "write", "delete", "visible",
            "execute", "schedule", "grant"};
    private File root;
    private File work;
    private Properties users;
    private Properties nodes;
    private Hashtable results = new Hashtable();
    private int nextId = 1;

    /** Serves a copy of the root folder, so changes never reach it. */
    public Repository(File root) throws IOException {
        if (!root.isDirectory()) {
            throw new IOException("No repository folder: " + root);
        }
        users = load(new File(root, "users.properties"));
        nodes = load(new File(root, "nodes.properties"));
        this.root = new File(getWorkDir(), "repository");
        copy(root, this.root);
    }

    /** Copies a file or folder; the copy is deleted when the server's JVM ends. */
    public static void copy(File from, File to) throws IOException {
        to.deleteOnExit();
        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            for (int i = 0; i < names.length; i++) {
                copy(new File(from, names[i]), new File(to, names[i]));
            }
        } else {
            VersionCmds.write(to, VersionCmds.read(from));
        }
    }

    /** The working copy of the repository folder; node files live here. */
    public File getRoot() {
        return root;
    }

    private static Properties load(File f) throws IOException {
        Properties p = new Properties();
        InputStream in = new FileInputStream(f);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }

    /** A temporary folder for files the server makes. */
    public synchronized File getWorkDir() throws IOException {
        if (work == null) {
            work = File.createTempFile("jrserver", "");
            work.delete();
            work.mkdirs();
            work.deleteOnExit();
        }
        return work;
    }

    /** "/a/b" form of a path; ".." is refused. */
    public static String normalize(String path) throws ServerException {
        StringBuffer sb = new StringBuffer();
        StringTokenizer st = new StringTokenizer(path == null ? "" : path.replace('\\', '/'), "/");
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            if (s.equals("..")) {
                throw new ServerException(400, "Invalid path: " + path);
            }
            if (!s.equals(".")) {
                sb.append('/').append(s);
            }
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i <= 0 ? "/" : path.substring(0, i);
    }

    static String nameOf(String path) {
        return path.equals("/") ? "/" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file of a node, or null when there is none. */
    public File file(String path) throws ServerException {
        File f = new File(root, normalize(path).substring(1));
        return f.exists() && typeOf(f) >= 0 ? f : null;
    }

    public boolean exists(String path) throws ServerException {
        return file(path) != null;
    }

    /** 0 report, 2 catalog, 3 folder, 4 result, -1 none. */
    public int typeOf(String path) throws ServerException {
        File f = file(path);
        return f == null ? -1 : typeOf(f);
    }

    static int typeOf(File f) {
        String n = f.getName();
        if (f.isDirectory()) {
            return 3;
        }
        return n.endsWith(".cls") ? 0 : n.endsWith(".cat") ? 2 : n.endsWith(".rst") ? 4 : -1;
    }

    /** The file of a node that must exist. */
    File need(String path) throws ServerException {
        File f = file(path);
        if (f == null) {
            throw new ServerException(404, "No such resource: " + path);
        }
        return f;
    }

    // ---- users and permissions ----

    public synchronized boolean checkPassword(String name, String pwd) {
        String p = users.getProperty(name + ".password");
        return p != null && p.equals(pwd);
    }

    public synchronized void setPassword(String name, String pwd) {
        users.setProperty(name + ".password", pwd);
    }

    public synchronized Vector users() {
        Vector v = new Vector();
        for (Enumeration e = users.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.endsWith(".password")) {
                v.addElement(k.substring(0, k.length() - 9));
            }
        }
        return sorted(v);
    }

    public synchronized Vector rolesOf(String name) {
        return words(users.getProperty(name + ".roles"), ";");
    }

    public synchronized Vector roles() {
        Vector v = new Vector();
        Vector u = users();
        for (int i = 0; i < u.size(); i++) {
            Vector r = rolesOf((String) u.elementAt(i));
            for (int j = 0; j < r.size(); j++) {
                if (!v.contains(r.elementAt(j))) {
                    v.addElement(r.elementAt(j));
                }
            }
        }
        return sorted(v);
    }

    public boolean isAdmin(String name) {
        return rolesOf(name).contains("administrators");
    }

    private synchronized boolean definesPermission(String path) {
        for (Enumeration e = nodes.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith(path + "|user|") || k.startsWith(path + "|role|")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the user holds the permission on the node: administrators hold
     * all; else the nearest node up the path that defines permissions
     * decides.
     */
    public synchronized boolean checkPermission(String name, String path, String perm)
            throws ServerException {
        if (isAdmin(name)) {
            return true;
        }
        String p = normalize(path);
        while (!definesPermission(p)) {
            if (p.equals("/")) {
                return false;
            }
            p = parent(p);
        }
        if (words(nodes.getProperty(p + "|user|" + name), " ").contains(perm)) {
            return true;
        }
        Vector r = rolesOf(name);
        for (int i = 0; i < r.size(); i++) {
            if (words(nodes.getProperty(p + "|role|" + r.elementAt(i)), " ").contains(perm)) {
                return true;
            }
        }
        return false;
    }

    /** Fails with 403 unless the user holds the permission. */
    public void require(String name, String path, String perm) throws ServerException {
        if (!checkPermission(name, path, perm)) {
            throw new ServerException(403, "No " + perm + " permission on " + path);
        }
    }

    private boolean canSee(String name, String path) throws ServerException {
        return checkPermission(name, path, "visible") || checkPermission(name, path, "read");
    }

    // ---- nodes ----

    /** The settings and permissions of a node, as the client's NodeProp reads them. */
    public synchronized Properties props(String path) throws ServerException {
        File f = need(path);
        int type = typeOf(f);
        Properties p = new Properties();
        p.setProperty("name", path);
        p.setProperty("type", type == 3 ? "Folder" : type == 2 ? "Catalog"
                : type == 0 ? "Report" : "Result");
        p.setProperty("real_path", f.getPath());
        String[] keys = {"desc", "arc_policy", "rep_old_ver", "max_ver", "shared", "dynamic"};
        for (int i = 0; i < keys.length; i++) {
            p.setProperty(keys[i], nodes.getProperty(path + "|" + keys[i],
                    keys[i].equals("desc") ? "" : keys[i].equals("max_ver") ? "0" : "false"));
        }
        p.setProperty("define_perm", String.valueOf(definesPermission(path)));
        for (Enumeration e = nodes.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            boolean u = k.startsWith(path + "|user|");
            if (u || k.startsWith(path + "|role|")) {
                String tag = u ? APIConst.TAG_USER_PERMISSION : APIConst.TAG_ROLE_PERMISSION;
                String who = k.substring(path.length() + 6);
                Vector w = words(nodes.getProperty(k), " ");
                for (int i = 0; i < w.size(); i++) {
                    p.setProperty(tag + "$" + who + "." + w.elementAt(i), "true");
                }
            }
        }
        return p;
    }

    /**
     * Saves the settings a properties dialog sends: APIConst.TAG_NODE_DESC,
     * archive keys, and the permission keys when the node defines its own.
     */
    public synchronized void saveProps(String path, Properties in) throws ServerException {
        need(path);
        set(path, "desc", in.getProperty(APIConst.TAG_NODE_DESC));
        set(path, "shared", in.getProperty(APIConst.TAG_NODE_SHARE));
        set(path, "arc_policy", in.getProperty(APIConst.TAG_ENABLE_ARCHIVE_POLICY));
        set(path, "rep_old_ver", in.getProperty(APIConst.TAG_REPLACE_OLD_VERSION));
        set(path, "max_ver", in.getProperty(APIConst.TAG_MAXVERSION));
        set(path, "dynamic", in.getProperty(APIConst.TAG_ENABLE_DYNAMIC_RESOURCE));
        String define = in.getProperty(APIConst.TAG_DEFINE_PERMISSION);
        if (define == null) {
            return;
        }
        for (Enumeration e = nodes.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith(path + "|user|") || k.startsWith(path + "|role|")) {
                nodes.remove(k);
            }
        }
        if (!"true".equalsIgnoreCase(define)) {
            return;
        }
        for (Enumeration e = in.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            int d = k.indexOf('$');
            int dot = k.lastIndexOf('.');
            if (d < 0 || dot < d || !"true".equalsIgnoreCase(in.getProperty(k))) {
                continue;
            }
            String tag = k.substring(0, d);
            String kind = tag.equals(APIConst.TAG_USER_PERMISSION) ? "user"
                    : tag.equals(APIConst.TAG_ROLE_PERMISSION) ? "role" : null;
            if (kind != null) {
                String key = path + "|" + kind + "|" + k.substring(d + 1, dot);
                nodes.setProperty(key, (nodes.getProperty(key, "") + " "
                        + k.substring(dot + 1)).trim());
            }
        }
    }

    private void set(String path, String key, String value) {
        if (value != null) {
            nodes.setProperty(path + "|" + key, value);
        }
    }

    /** One listing entry: name, type, desc, modified, sub. */
    public synchronized Properties nodeRecord(String name, String path) throws ServerException {
        File f = need(path);
        Properties p = new Properties();
        p.setProperty("name", nameOf(path));
        p.setProperty("type", String.valueOf(typeOf(f)));
        p.setProperty("desc", nodes.getProperty(path + "|desc", ""));
        p.setProperty("modified", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(f.lastModified())));
        p.setProperty("sub", String.valueOf(children(name, path, false).size() > 0));
        return p;
    }

    /** Paths of the children the user may see, sorted; folders only if asked. */
    public Vector children(String name, String folder, boolean foldersOnly)
            throws ServerException {
        Vector v = new Vector();
        File f = need(folder);
        String[] names = f.isDirectory() ? f.list() : new String[0];
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            File c = new File(f, names[i]);
            String path = folder.equals("/") ? "/" + names[i] : folder + "/" + names[i];
            if (typeOf(c) >= 0 && (!foldersOnly || c.isDirectory()) && canSee(name, path)) {
                v.addElement(path);
            }
        }
        return v;
    }

    /** The folder itself (self=true) followed by its children. */
    public Vector list(String name, String folder) throws ServerException {
        if (typeOf(folder) != 3) {
            throw new ServerException(404, "No such folder: " + folder);
        }
        if (!canSee(name, folder)) {
            throw new ServerException(403, "No read permission on " + folder);
        }
        Vector v = new Vector();
        Properties self = nodeRecord(name, folder);
        self.setProperty("self", "true");
        v.addElement(self);
        Vector c = children(name, folder, false);
        for (int i = 0; i < c.size(); i++) {
            v.addElement(nodeRecord(name, (String) c.elementAt(i)));
        }
        return v;
    }

    /** The folders the user may see as the XML that XmlReader reads. */
    public String folderTree(String name) throws ServerException {
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        tree(name, "/", 0, sb);
        return sb.append("</root>\n").toString();
    }

    private void tree(String name, String path, int level, StringBuffer sb)
            throws ServerException {
        int perms = 0;
        for (int i = 0; i < PERMS.length; i++) {
            if (checkPermission(name, path, PERMS[i])) {
                perms |= 1 << i;
            }
        }
        sb.append(level == 0 ? "<root" : "<node").append(" id=\"")
                .append(xml(CSUtil.replaceSubstrings(path, "%", "%25")))
                .append("\" nodename=\"").append(xml(level == 0 ? "Root" : nameOf(path)))
                .append("\" nodetype=\"3\" permissions=\"").append(perms)
                .append("\" level=\"").append(level).append(level == 0 ? "\">\n" : "\"/>\n");
        Vector c = children(name, path, true);
        for (int i = 0; i < c.size(); i++) {
            tree(name, (String) c.elementAt(i), level + 1, sb);
        }
    }

    static String xml(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;"
                    : c == '"' ? "&quot;" : String.valueOf(c));
        }
        return sb.toString();
    }

    // ---- reports ----

    /** The header of a report or catalog file. */
    public Properties readReport(String path) throws ServerException, IOException {
        return load(need(path));
    }

    /** The catalog a report names, else the first catalog of its folder. */
    public String catalogOf(String report) throws ServerException {
        try {
            String c = readReport(report).getProperty("catalog");
            if (c != null) {
                return normalize(c);
            }
        } catch (IOException e) {
        }
        String[] names = need(parent(report)).list();
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            if (names[i].endsWith(".cat")) {
                return normalize(parent(report) + "/" + names[i]);
            }
        }
        return null;
    }

    /** The value of each parameter of a report, from the request or its default. */
    Properties paramValues(Properties rpt, Properties in) throws ServerException {
        Properties given = new Properties();
        Vector pairs = words(in.getProperty(CSUtil.TAG_PARAM_VALUES), ",");
        for (int i = 0; i < pairs.size(); i++) {
            String s = (String) pairs.elementAt(i);
            int eq = s.indexOf('=');
            if (eq > 0) {
                given.setProperty(s.substring(0, eq).trim(), s.substring(eq + 1).trim());
            }
        }
        Properties v = new Properties();
        Vector names = words(rpt.getProperty("params"), ";");
        for (int i = 0; i < names.size(); i++) {
            String n = (String) names.elementAt(i);
            String value = in.getProperty(CSUtil.TAG_PARAM_PREFIX + n, in.getProperty(n,
                    given.getProperty(n, rpt.getProperty("param." + n + ".default", ""))));
            if ("Date".equals(rpt.getProperty("param." + n + ".type"))
                    && !value.matches("\\d\\d\\d\\d-\\d\\d-\\d\\d")) {
                throw new ServerException(400, "Invalid value of " + n + ": " + value);
            }
            v.setProperty(n, value);
        }
        return v;
    }

    /**
     * The header of a report or catalog file, or of its stored version of
     * that number (below 0 or none: the file).
     */
    private Properties readVersion(String path, String number) throws ServerException, IOException {
        int n = CSUtil.parseInt(number, -1);
        if (n < 0) {
            return readReport(path);
        }
        Vector v = VersionCmds.resourceVersions(this, path);
        for (int i = 0; i < v.size(); i++) {
            Properties r = (Properties) v.elementAt(i);
            if (String.valueOf(n).equals(r.getProperty("number"))) {
                return load(new File(r.getProperty("file")));
            }
        }
        throw new ServerException(404, "No version " + number + " of " + path);
    }

    /**
     * Runs a report (the versions TAG_RPT_VERSION and TAG_CAT_VERSION name, else
     * the files): the rows of its catalog table that pass its filters for the
     * parameter values, with the total of a column, as a result document;
     * "${server}" in its objects is the server's URL.
     */
    public byte[] run(String name, String report, String catalog, Properties in, String server)
            throws ServerException, IOException {
        if (report == null || typeOf(report) != 0) {
            throw new ServerException(404, "No such report: " + report);
        }
        require(name, report, "execute");
        Properties rpt = readVersion(report, in.getProperty(CSUtil.TAG_RPT_VERSION));
        Properties cat = catalog == null ? new Properties()
                : readVersion(catalog, in.getProperty(CSUtil.TAG_CAT_VERSION));
        Properties values = paramValues(rpt, in);
        ResultWriter w = new ResultWriter(report, catalog);
        Vector names = words(rpt.getProperty("params"), ";");
        for (int i = 0; i < names.size(); i++) {
            w.addParam((String) names.elementAt(i), values.getProperty((String) names.elementAt(i)));
        }
        String table = rpt.getProperty("table", "");
        Vector cols = words(cat.getProperty("table." + table + ".columns"), ";");
        Vector show = words(rpt.getProperty("columns", cat.getProperty("table." + table + ".columns")), ";");
        Vector filters = words(rpt.getProperty("filter"), ";");
        int sumCol = cols.indexOf(rpt.getProperty("total"));
        Vector lines = new Vector();
        lines.addElement(rpt.getProperty("title", nameOf(report)));
        lines.addElement("");
        lines.addElement(join(show, "  "));
        double sum = 0;
        int count = 0;
        for (int r = 1; cat.getProperty("table." + table + "." + r) != null; r++) {
            Vector row = words(cat.getProperty("table." + table + "." + r), ";");
            if (row.size() == cols.size() && accept(row, cols, filters, values)) {
                Vector out = new Vector();
                for (int i = 0; i < show.size(); i++) {
                    int c = cols.indexOf(show.elementAt(i));
                    out.addElement(c < 0 ? "" : row.elementAt(c));
                }
                lines.addElement(join(out, "  "));
                sum += sumCol < 0 ? 0 : Double.parseDouble((String) row.elementAt(sumCol));
                count++;
            }
        }
        lines.addElement("");
        lines.addElement("Rows: " + count + (sumCol < 0 ? "" : "  Total "
                + rpt.getProperty("total") + ": " + new java.text.DecimalFormat("0.00").format(sum)));
        for (int i = 0; i < lines.size(); i++) {
            if (i % 50 == 0) {
                w.addPage(612, 792);
            }
            w.addText(36, 36 + (i % 50) * 14, 540, 14, (String) lines.elementAt(i));
            if (i == 0) {
                for (int j = 1; rpt.getProperty("object." + j) != null; j++) {
                    w.addObject(CSUtil.replaceSubstrings(rpt.getProperty("object." + j),
                            "${server}", server));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        w.write(out);
        return out.toByteArray();
    }

    /** Whether a row passes filters such as "date&gt;=STARTDATE" and "region=REGION". */
    private static boolean accept(Vector row, Vector cols, Vector filters, Properties values) {
        for (int i = 0; i < filters.size(); i++) {
            String f = (String) filters.elementAt(i);
            String op = f.indexOf(">=") > 0 ? ">=" : f.indexOf("<=") > 0 ? "<=" : "=";
            int at = f.indexOf(op);
            int c = cols.indexOf(f.substring(0, at).trim());
            String v = values.getProperty(f.substring(at + op.length()).trim(), "");
            if (c < 0 || v.length() == 0 || v.equalsIgnoreCase("All")) {
                continue;
            }
            int cmp = ((String) row.elementAt(c)).compareTo(v);
            if (op.equals(">=") ? cmp < 0 : op.equals("<=") ? cmp > 0 : cmp != 0) {
                return false;
            }
        }
        return true;
    }

    public synchronized String putResult(byte[] data) {
        String id = String.valueOf(nextId++);
        results.put(id, data);
        return id;
    }

    public synchronized byte[] getResult(String id) {
        return (byte[]) results.get(id);
    }

    // ---- small helpers ----

    static Vector words(String s, String sep) {
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(s == null ? "" : s, sep);
        while (st.hasMoreTokens()) {
            String w = st.nextToken().trim();
            if (w.length() > 0) {
                v.addElement(w);
            }
        }
        return v;
    }

    static String join(Vector v, String sep) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < v.size(); i++) {
            sb.append(i == 0 ? "" : sep).append(v.elementAt(i));
        }
        return sb.toString();
    }

    private static Vector sorted(Vector v) {
        Object[] a = v.toArray();
        Arrays.sort(a);
        return new Vector(Arrays.asList(a));
    }
}
