/*
 * Public methods turn their arguments into key/value arrays or Hashtables and pass them to get or
 * post, which both end in send; send loops until a 2xx reply and hands the raw bytes back, and
 * text, bool, record, records, lines and split shape them into strings, flags, Properties and
 * Vectors. All state is static and shared by every caller: the settings fields, the stored user
 * and password, and the accepted loginUser with its loginURL. Settings and a user should be set,
 * by connect or setUser, before server calls. Without a user, requests carry no Authorization
 * header, and a 401 then prompts only when an owner Frame is given.
 */
package jet.client.api;

import guitools.MsgBox;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.client.api.gui.ConnectionDialog;
import jet.cs.CSUtil;
import jet.cs.ChangePasswordIntf;
import jet.cs.InvalidReportURLException;
import jet.cs.Param;
import jet.cs.ParamCanceledException;
import jet.cs.ParseParamValuesException;
import jet.cs.ui.ParamsDialog;
import jet.cs.util.APIConst;

/**
 * Static client of the report server. Each server method sends one request
 * "url?cmd=name&amp;key=value..." over HTTP and turns the reply into the
 * types its callers use. The login travels as HTTP Basic auth; a default
 * Authenticator lets other connections to the server log in too.
 */
public class JRClient {
    /**
     * Read by getSSL and by askLogin's dialog; each request uses the scheme of the URL it is
     * given, so this flag does not turn a request into https.
     */
    private static boolean ssl = false;
    /**
     * Seconds; send multiplies by 1000 for both the connect and the read timeout, and 0 leaves the
     * JDK without a limit.
     */
    private static int timeout = 0;
    /**
     * When false, send adds a "Connection: close" header to each request.
     */
    private static boolean keepAlive = true;
    /**
     * Used only by Login, for challenges from a proxy.
     */
    private static String proxyUser = null;
    private static String proxyPassword = null;
    /**
     * While non-null, send puts this user and password into a Basic Authorization header on every
     * request; askLogin replaces both with the dialog's values.
     */
    private static String user = null;
    private static String password = null;
    /**
     * Set only from the X-JR-User header of a 2xx reply; cleared by connect, logout and askLogin.
     * Login answers server challenges only while it is non-null.
     */
    private static String loginUser = null;
    /**
     * The request URL whose reply set loginUser; Login matches the host, scheme and port of a
     * challenge against it.
     */
    private static URL loginURL = null;
    /**
     * TRUE on a thread while send writes its body and reads the status, so Login returns null for
     * challenges raised by send's own connections and the 401 comes back to send's loop.
     */
    private static final ThreadLocal own = new ThreadLocal();
    /**
     * One shared instance, handed out by getJRAuth.
     */
    private static final ChangePasswordIntf auth = new Auth();

    static {
        // Runs when the class loads and replaces the JVM-wide default Authenticator, so it answers
        // challenges for every URL connection in the process.
        Authenticator.setDefault(new Login());
    }

    protected JRClient() {
    }

    // ---- settings (no request) ----

    /**
     * Turns https on or off; false when https cannot be used here.
     */
    public static boolean setSSL(boolean on) {
        // Only probes whether an https URL can be built, which fails when no handler for that
        // scheme exists; no connection is opened, and ssl stays unchanged on failure.
        if (on) {
            try {
                new URL("https://localhost/");
            } catch (MalformedURLException e) {
                return false;
            }
        }
        ssl = on;
        return true;
    }

    public static boolean getSSL() {
        return ssl;
    }

    /** Read and connect timeout of later requests in seconds; 0 = none. */
    public static void setSocketTimeout(int seconds) {
        // Negative values are clamped, e.g. -5 becomes 0, that is no timeout.
        timeout = seconds < 0 ? 0 : seconds;
    }

    public static void setKeepAlive(boolean on) {
        keepAlive = on;
        // Also sets the JVM-wide http.keepAlive property, which reaches every HttpURLConnection in
        // the process, not only this class's.
        System.setProperty("http.keepAlive", String.valueOf(on));
    }

    /** HTTP(S) proxy for all connections; a null or empty host clears it. */
    public static void setProxy(String host, String port) {
        String[] keys = {"http.proxyHost", "https.proxyHost"};
        for (int i = 0; i < keys.length; i++) {
            // Derives the port key from the host key's prefix: "http.proxyHost" gives
            // "http.proxyPort" and "https.proxyHost" gives "https.proxyPort".
            String portKey = keys[i].substring(0, keys[i].indexOf('.')) + ".proxyPort";
            if (host == null || host.trim().length() == 0) {
                // Clearing removes both the host and the port, for both schemes.
                System.getProperties().remove(keys[i]);
                System.getProperties().remove(portKey);
            } else {
                System.setProperty(keys[i], host.trim());
                // A null or blank port leaves any earlier port property in place.
                if (port != null && port.trim().length() > 0) {
                    System.setProperty(portKey, port.trim());
                }
            }
        }
    }

    public static void setProxyUser(String name) {
        proxyUser = name;
    }

    public static void setProxyPassword(String pwd) {
        proxyPassword = pwd;
    }

    /** Default user for the next login. */
    public static void setUser(String name) {
        user = name;
    }

    /** Default password for the next login. */
    public static void setPassword(String pwd) {
        password = pwd;
    }

    /** The user the server accepted, or null before login. */
    public static String getUser() {
        return loginUser;
    }

    /** The helper that changes a user's password on the server. */
    public static ChangePasswordIntf getJRAuth() {
        return auth;
    }

    /**
     * Finishes a request opened elsewhere: sends it, reads the reply to the
     * end and closes the connection.
     */
    public static void close(HttpURLConnection conn) throws IOException {
        // getResponseCode sends the request if it has not gone out yet; a code of 400 or more
        // carries its body on the error stream, which may be null.
        int code = conn.getResponseCode();
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        if (in != null) {
            // The reply is read to its end and the bytes are discarded.
            CSUtil.readAll(in);
        }
        conn.disconnect();
    }

    public static String[] getSupportedEncodingNames() {
        return jet.cs.util.APIUtil.getSupportedEncodingNames();
    }

    /**
     * URL of a temporary run result: the run reply when it is already a
     * URL, else a fetch request on the base URL.
     */
    public static String makeViewTempResultURL(String base, String result) {
        if (result == null || isHttp(result) || !isHttp(base)) {
            return result;
        }
        return query(base, "get_temp_result") + "&id=" + enc(result);
    }

    /** URL of a stored result version file. */
    public static String makeViewVersionURL(String reportUrl, String file) {
        // query drops the report URL's own query; file is URL-encoded under the key
        // CSUtil.TAG_FILE.
        return query(reportUrl, CSUtil.CMD_GET_VER_RESULT) + "&"
                + enc(CSUtil.TAG_FILE) + "=" + enc(file);
    }

    // ---- session ----

    /**
     * Logs in at scheme://host[:port]path with the given user, or the
     * default one when it is empty; asks again when the server refuses it.
     */
    public static void connect(Frame owner, String host, int port,
            String path, boolean useSSL, String name, String pwd)
            throws IOException, JRResponseException {
        URL url = new URL(useSSL ? "https" : "http", host, port,
                path == null ? "" : path);
        // Records the scheme for the dialog that askLogin may show.
        setSSL(useSSL);
        // A null or empty name keeps the stored user and password, so send reuses them.
        if (name != null && name.length() > 0) {
            user = name;
            password = pwd;
        }
        // With loginUser null, Login answers no server challenges until this login's reply names a
        // user again.
        loginUser = null;
        get(owner, url.toString(), "login", null);
    }

    /** Makes sure the stored user is logged in at the server. */
    public static void login(Frame owner, String url)
            throws IOException, JRResponseException {
        get(owner, url, "login", null);
    }

    /** Ends the session and forgets the user. */
    public static void logout(String url) throws IOException, JRResponseException {
        // The stored login is cleared in finally, even when the logout request fails or is
        // refused.
        try {
            get(null, url, "logout", null);
        } finally {
            loginUser = null;
            user = null;
            password = null;
        }
    }

    /** The server's user of this session, or null on failure. */
    public static String getCurrentUser(Frame owner, String url) {
        try {
            // A blank reply counts as no user and gives null.
            String name = text(get(owner, url, "get_user", null)).trim();
            return name.length() == 0 ? null : name;
        } catch (Exception e) {
            // Any failure, a cancelled login included, ends here and gives null instead of an
            // exception.
            report(owner, e);
            return null;
        }
    }

    public static boolean isWaitUser(String url)
            throws IOException, JRResponseException {
        // bool counts the reply as true only when it reads "true" in any letter case after
        // trimming.
        return bool(get(null, url, "is_wait_user", null));
    }

    public static ResourcePathInfo getResourcePathInfo(Frame owner, String url)
            throws InvalidReportURLException, IOException, JRResponseException {
        // The reply is one properties record; a key it lacks passes null to ResourcePathInfo.
        Properties p = record(get(owner, url, "get_path_info", null));
        return new ResourcePathInfo(p.getProperty("servlet_path"),
                p.getProperty("path_info"), p.getProperty("catalog"),
                p.getProperty("report"));
    }

    public static String getServletPath(Frame owner, String url)
            throws IOException, JRResponseException {
        Properties p = record(get(owner, url, "get_path_info", null));
        // A missing servlet_path gives "" rather than null.
        return p.getProperty("servlet_path", "");
    }

    // ---- browsing ----

    /**
     * The folder itself and its children; empty when the request fails (the
     * error is shown or logged).
     */
    public static Vector getSubNodesInfo(Frame owner, String url, String folder) {
        // Created before the request, so a failure returns this vector, empty unless it came while
        // nodes were being added.
        Vector v = new Vector();
        try {
            // records splits the numbered reply into one Properties per entry, and node turns each
            // into a NodeInfo.
            Vector recs = records(get(owner, url, "list_folder",
                    new String[] {CSUtil.TAG_PATH, folder}));
            for (int i = 0; i < recs.size(); i++) {
                v.addElement(node((Properties) recs.elementAt(i)));
            }
        } catch (Exception e) {
            report(owner, e);
        }
        return v;
    }

    public static NodeInfo getNodeInfo(Frame owner, String url, String path)
            throws IOException, JRResponseException {
        return node(record(get(owner, url, "get_node_info",
                new String[] {CSUtil.TAG_PATH, path})));
    }

    /** Paths of the reports in the catalog's folder. */
    public static Vector getReports(Frame owner, String url, String catalog)
            throws IOException, JRResponseException {
        // Keeps the catalog's folder with its trailing slash: "/a/b/x.cat" gives "/a/b/"; a
        // catalog with no slash gives "", which is sent as the root "/".
        String folder = catalog.substring(0, catalog.lastIndexOf('/') + 1);
        Vector recs = records(get(owner, url, "list_folder",
                new String[] {CSUtil.TAG_PATH, folder.length() == 0 ? "/" : folder}));
        Vector v = new Vector();
        for (int i = 0; i < recs.size(); i++) {
            NodeInfo n = node((Properties) recs.elementAt(i));
            // Skips the entry for the folder itself and every node that is not a report;
            // addURLPath joins the folder and the node's name into the listed path.
            if (!n.isSelf() && n.isReport()) {
                v.addElement(APIUtil.addURLPath(folder, n.getName()));
            }
        }
        return v;
    }

    /** The folder tree the user may see, as XML. */
    public static InputStream getFoldersInputStream(Frame owner, String url)
            throws IOException, JRResponseException {
        // send has already read the whole reply into memory; the stream only wraps those bytes.
        return new ByteArrayInputStream(get(owner, url, "get_folder_tree", null));
    }

    /** Comma listing of the folder named by the URL's path. */
    public static InputStream getSelectedFolderComment(Frame owner,
            String folderURL) throws IOException, JRResponseException {
        // The request goes to folderURL itself, with any query it had replaced by the command.
        return new ByteArrayInputStream(get(owner, folderURL, "get_folder_listing", null));
    }

    // ---- properties and permissions ----

    public static NodeProp getNodeProperties(Frame owner, String url, String path)
            throws IOException, JRResponseException {
        // NodeProp is built from the reply's properties record.
        return new NodeProp(record(get(owner, url, "get_node_props",
                new String[] {CSUtil.TAG_PATH, path})));
    }

    /** Saves a node's properties, or imports a node when the table says so. */
    public static void saveResourceProp(Frame owner, String url, Hashtable props)
            throws MalformedURLException, IOException, JRResponseException {
        // Only the exact value APIConst.CMD_IMPORT_RESOURCE under "proptype" selects an import;
        // any other or missing value saves properties. The proptype entry itself is sent too,
        // since post sends every String entry.
        String cmd = APIConst.CMD_IMPORT_RESOURCE.equals(props.get("proptype"))
                ? APIConst.CMD_IMPORT_RESOURCE : "save_node_props";
        post(owner, url, cmd, props, null);
    }

    public static boolean checkPermission(Frame owner, String url, String name,
            String path, String perm) throws IOException, JRResponseException {
        // A null name, path or perm is left out of the query by pairs rather than sent as an empty
        // value.
        return bool(get(owner, url, "check_permission", new String[] {"user",
                name, CSUtil.TAG_PATH, path, "perm", perm}));
    }

    public static boolean isAdminUser(Frame owner, String url, String name)
            throws IOException, JRResponseException {
        // Same reply rule as isWaitUser: true only for "true" in any case.
        return bool(get(owner, url, "is_admin", new String[] {"user", name}));
    }

    public static Vector getReferUsers(Frame owner, String url, String name)
            throws MalformedURLException, IOException, JRResponseException {
        // lines gives one trimmed, non-blank line per name; scope "refer" here and "all" in
        // getAllUsers select the listing.
        return lines(get(owner, url, "get_users", new String[] {"user", name, "scope", "refer"}));
    }

    public static Vector getReferRoles(Frame owner, String url, String name)
            throws MalformedURLException, IOException, JRResponseException {
        // Same request shape as getReferUsers, but for roles.
        return lines(get(owner, url, "get_roles", new String[] {"user", name, "scope", "refer"}));
    }

    public static Vector getAllUsers(Frame owner, String url, String name)
            throws IOException, JRResponseException {
        return lines(get(owner, url, "get_users", new String[] {"user", name, "scope", "all"}));
    }

    public static Vector getAllRoles(Frame owner, String url, String name)
            throws IOException, JRResponseException {
        return lines(get(owner, url, "get_roles", new String[] {"user", name, "scope", "all"}));
    }

    // ---- parameters, report information, running ----

    /**
     * Parameter values from a "NAME=value,NAME=value" string; null when
     * there is none.
     */
    public static Hashtable getParamValues(Frame owner, String reportUrl,
            String values) {
        // Null or blank input gives null, not an empty table.
        if (values == null || values.trim().length() == 0) {
            return null;
        }
        Hashtable ht = new Hashtable();
        // A value cannot hold a comma, since each comma starts a new pair; a pair without '=' or
        // with '=' first is dropped, and a later pair with the same name overwrites an earlier
        // one. E.g. "A=1, B = 2,=3,C" gives TAG_PARAM_PREFIX+"A" to "1" and TAG_PARAM_PREFIX+"B"
        // to "2".
        StringTokenizer st = new StringTokenizer(values, ",");
        while (st.hasMoreTokens()) {
            String pair = st.nextToken();
            int eq = pair.indexOf('=');
            if (eq > 0) {
                ht.put(CSUtil.TAG_PARAM_PREFIX + pair.substring(0, eq).trim(),
                        pair.substring(eq + 1).trim());
            }
        }
        return ht;
    }

    /**
     * Asks the user for the report's parameter values; null when the report
     * has no parameters.
     */
    public static Hashtable getParamValues(Frame owner, String reportUrl,
            String paramFile, Locale locale, Hashtable request)
            throws ParseParamValuesException, ParamCanceledException,
            MalformedURLException, IOException, JRResponseException {
        // Values read from paramFile are handed to paramDesc to fill the parsed descriptors.
        Hashtable values = null;
        if (paramFile != null) {
            values = CSUtil.parseParamValues(new FileInputStream(paramFile));
        }
        Vector[] ret = paramDesc(owner, reportUrl, request, values);
        // ret[0] holds the parameters; when it is empty, no dialog opens and null comes back.
        if (ret[0].size() == 0) {
            return null;
        }
        // The dialog gets the request's TAG_REPORT value when there is one, else reportUrl; ret[0]
        // and ret[2] come from paramDesc.
        String report = request == null ? null : (String) request.get(CSUtil.TAG_REPORT);
        ParamsDialog dlg = new ParamsDialog(owner, report == null ? reportUrl
                : report, ret[0], ret[2], true, locale);
        // A cancel becomes ParamCanceledException, so null stays the answer for a report without
        // parameters.
        if (dlg.isCanceled()) {
            throw new ParamCanceledException("Canceled");
        }
        return dlg.getParamValues();
    }

    /** Parameter descriptor text of a report; null when it has none. */
    public static InputStream getParamDescStream(Frame owner, String url,
            Hashtable ht) throws IOException, JRResponseException {
        byte[] data = post(owner, url, "get_param_desc", ht, null);
        // A reply of zero bytes means no descriptors and gives null.
        return data.length == 0 ? null : new ByteArrayInputStream(data);
    }

    /** The report's parameter descriptors, parsed; [0] the parameters. */
    public static Vector[] getParamDescAndGrpCols(Frame owner, String url,
            Hashtable ht) throws IOException, JRResponseException {
        return paramDesc(owner, url, ht, null);
    }

    /** Parses the descriptors with the given values; empty when none. */
    private static Vector[] paramDesc(Frame owner, String url, Hashtable ht,
            Hashtable values) throws IOException, JRResponseException {
        // Posts ht's String entries to get_param_desc; values may be null, as
        // getParamDescAndGrpCols passes.
        InputStream in = getParamDescStream(owner, url, ht);
        if (in == null) {
            // With no descriptors, three empty vectors come back, so callers may index [0] to [2].
            return new Vector[] {new Vector(), new Vector(), new Vector()};
        }
        // The descriptor text is read as UTF-8.
        return Param.parseParamDescStream(new BufferedReader(
                new InputStreamReader(in, "UTF-8")), values);
    }

    /**
     * Runs the report; returns the URL of the temporary result, or null when
     * there is none.
     */
    public static String sendCmdRunAndView(Frame owner, String reportUrl,
            Hashtable params) throws MalformedURLException, IOException,
            JRResponseException {
        // A blank reply means no temporary result and gives null; otherwise the trimmed reply text
        // is returned.
        String resultUrl = text(post(owner, reportUrl, "run_report", params, null)).trim();
        return resultUrl.length() == 0 ? null : resultUrl;
    }

    /** As sendCmdRunAndView; params may also carry duration settings. */
    public static String sendCmdRunAndViewEx(Frame owner, String reportUrl,
            Hashtable params) throws MalformedURLException, IOException,
            JRResponseException {
        // Sends the same run_report request; duration settings reach the server only as String
        // keys and values, because post skips every other entry.
        return sendCmdRunAndView(owner, reportUrl, params);
    }

    public static Vector getAvailableLanguages(Frame owner, String url,
            String name, Hashtable ht) throws IOException, JRResponseException {
        // reportInfo posts ht; split cuts the languages value at ';' and trims each part, and a
        // missing value gives an empty vector.
        return split(reportInfo(owner, url, ht).getProperty("languages"));
    }

    public static Vector getStyleGroupDisplayNames(Frame owner, String url,
            String name, Hashtable ht) throws IOException, JRResponseException {
        return split(reportInfo(owner, url, ht).getProperty("styles"));
    }

    public static Vector getBooleanNames(Frame owner, String url, Hashtable ht)
            throws IOException, JRResponseException {
        return split(reportInfo(owner, url, ht).getProperty("booleans"));
    }

    public static boolean hasPageSecurity(Frame owner, String url,
            String report, String catalog) throws IOException, JRResponseException {
        // A null report or catalog is left out, because Hashtable rejects null values.
        Hashtable ht = new Hashtable();
        if (report != null) {
            ht.put(CSUtil.TAG_REPORT, report);
        }
        if (catalog != null) {
            ht.put(CSUtil.TAG_CATALOG, catalog);
        }
        // Only the exact lowercase "true" counts here, unlike bool, which ignores case.
        return "true".equals(reportInfo(owner, url, ht).getProperty("page_security"));
    }

    public static boolean canExportDhtmlResult(Frame owner, String url,
            Hashtable task) throws IOException, JRResponseException {
        // Same exact "true" test as hasPageSecurity, on the dhtml entry.
        return "true".equals(reportInfo(owner, url, task).getProperty("dhtml"));
    }

    // ---- server information ----

    public static String getJDKVersionOfServer(Frame owner, String url)
            throws IOException, JRResponseException {
        // Each call makes a fresh get_server_info request; nothing is cached.
        return serverInfo(owner, url).getProperty("jdk");
    }

    public static Vector getPrintersOfServer(Frame owner, String url)
            throws IOException, JRResponseException {
        // The printers value is split at ';', each name trimmed.
        return split(serverInfo(owner, url).getProperty("printers"));
    }

    public static boolean isEnableDuration(Frame owner, String url)
            throws IOException, JRResponseException {
        return "true".equals(serverInfo(owner, url).getProperty("duration"));
    }

    // ---- tasks ----

    /** Creates a scheduled task; returns its id. */
    public static String submitTask(Frame owner, String url, Hashtable task)
            throws IOException, JRResponseException {
        // The trimmed reply text is the new task's id.
        return text(post(owner, url, "submit_task", task, null)).trim();
    }

    public static void runTask(Frame owner, String url, Properties task)
            throws IOException, JRResponseException {
        // post reads only the table's own keys, so defaults of the Properties are not sent.
        post(owner, url, "run_task", task, null);
    }

    /** Uploads a batch script of tasks; returns the server's log. */
    public static String importScriptTask(File script, String url)
            throws IOException, JRResponseException {
        // The raw file bytes go as the body with an empty query tail; with a null owner, a refused
        // login ends in LoginCanceledException instead of a dialog.
        return text(send(null, url, "import_script", "",
                CSUtil.readAll(new FileInputStream(script)), "application/octet-stream"));
    }

    /** The user's scheduled tasks, each a Properties. */
    public static Vector getScheduled(Frame owner, String url)
            throws IOException, JRResponseException {
        // Each element is a Properties whose keys lost their record index prefix.
        return records(get(owner, url, "get_scheduled", null));
    }

    public static Vector getActive(Frame owner, String url)
            throws IOException, JRResponseException {
        // Kind 'a' turns each record into an Active.
        return records(get(owner, url, "get_active", null), 'a');
    }

    public static Vector getCompleted(Frame owner, String url)
            throws IOException, JRResponseException {
        // Kind 'c' turns each record into a Completed.
        return records(get(owner, url, "get_completed", null), 'c');
    }

    /**
     * The reply body is discarded; only an error status or a cancelled login comes out, as an
     * exception.
     */
    public static void deleteScheduled(Frame owner, String url, String id)
            throws IOException, JRResponseException {
        get(owner, url, "delete_scheduled", new String[] {"task_id", id});
    }

    public static void enableScheduled(Frame owner, String url, String id)
            throws IOException, JRResponseException {
        get(owner, url, "enable_scheduled", new String[] {"task_id", id});
    }

    public static void disableScheduled(Frame owner, String url, String id)
            throws IOException, JRResponseException {
        get(owner, url, "disable_scheduled", new String[] {"task_id", id});
    }

    public static void stopActive(Frame owner, String url, String id)
            throws IOException, JRResponseException {
        get(owner, url, "stop_active", new String[] {"task_id", id});
    }

    /**
     * Completed runs are named by completed_id, unlike the task_id of the other task commands.
     */
    public static void deleteCompleted(Frame owner, String url, String id)
            throws IOException, JRResponseException {
        get(owner, url, "delete_completed", new String[] {"completed_id", id});
    }

    public static void deleteAllCompleted(Frame owner, String url)
            throws IOException, JRResponseException {
        get(owner, url, "delete_all_completed", null);
    }

    public static String getActiveParamValuesString(Frame owner, String url,
            String paramFile, String id) throws MalformedURLException,
            IOException, JRResponseException {
        // A null paramFile or id is left out of the query by pairs.
        return text(get(owner, url, "get_active_param_values", new String[] {
                "param_file", paramFile, "task_id", id}));
    }

    public static String getScheduleParamValuesString(Frame owner, String url,
            String id) throws MalformedURLException, IOException,
            JRResponseException {
        return text(get(owner, url, "get_scheduled_param_values",
                new String[] {"task_id", id}));
    }

    // ---- versions ----

    public static String getVersionParamValuesString(Frame owner, String url,
            String id) throws MalformedURLException, IOException,
            JRResponseException {
        return text(get(owner, url, "get_version_param_values",
                new String[] {"version_id", id}));
    }

    /**
     * Same request with the report added; a null report is left out by pairs.
     */
    public static String getVersionParamValuesString(Frame owner, String url,
            String id, String report) throws IOException, JRResponseException {
        return text(get(owner, url, "get_version_param_values", new String[] {
                "version_id", id, "report", report}));
    }

    public static String getVersionParamValuesString(Frame owner, String url,
            Hashtable params) throws IOException, JRResponseException {
        // Here every String entry of params goes in a POST body instead of the query.
        return text(post(owner, url, "get_version_param_values", params, null));
    }

    public static Vector getReportVersions(Frame owner, String url, String path)
            throws MalformedURLException, IOException, JRResponseException {
        // Kind 'v' turns each record into a VersionRecord.
        return records(get(owner, url, "get_report_versions",
                new String[] {CSUtil.TAG_PATH, path}), 'v');
    }

    public static Vector getCatalogVersions(Frame owner, String url, String path)
            throws MalformedURLException, IOException, JRResponseException {
        return records(get(owner, url, "get_catalog_versions",
                new String[] {CSUtil.TAG_PATH, path}), 'v');
    }

    public static Vector getResultVersions(Frame owner, String reportUrl,
            String name) throws IOException, JRResponseException {
        return records(get(owner, reportUrl, "get_result_versions",
                new String[] {"name", name}), 'v');
    }

    /** Highest version number of a report or catalog; 0 when none. */
    public static long getLatestVersionNumber(Frame owner, String url,
            String path) throws IOException, JRResponseException {
        // The catalog test on path decides which listing is read.
        Vector v = CSUtil.isCatalogFile(path) ? getCatalogVersions(owner, url, path)
                : getReportVersions(owner, url, path);
        long max = 0;
        for (int i = 0; i < v.size(); i++) {
            // The maximum starts at 0, so an empty list or only non-positive numbers give 0; e.g.
            // versions 3 and 7 give 7.
            max = Math.max(max, CSUtil.parseLong(
                    ((VersionRecord) v.elementAt(i)).getVersionNumber(), 0));
        }
        return max;
    }

    public static void deleteVersion(Frame owner, String url, String id,
            Properties p) throws IOException, JRResponseException {
        // A copy, so adding version_id does not change the caller's Properties; a version_id
        // already in p is overwritten by id.
        Hashtable ht = new Hashtable();
        if (p != null) {
            ht.putAll(p);
        }
        ht.put("version_id", id);
        post(owner, url, "delete_version", ht, null);
    }

    /** Max result versions; negative when the user may not change it. */
    public static int getResultMaxVersionLimit(Frame owner, String url,
            String name, Hashtable ht) throws IOException, JRResponseException {
        // The user goes into the body ahead of ht's entries; the trimmed reply is turned into an
        // int by CSUtil.parseInt.
        return CSUtil.parseInt(text(post(owner, url, "get_max_versions", ht,
                new String[] {"user", name})).trim(), 0);
    }

    public static void setResultMaxVersionLimit(Frame owner, String url,
            boolean enabled, int limit, Hashtable ht)
            throws IOException, JRResponseException {
        // The pairs come first in the body, e.g. true and 5 start it with "&enabled=true&limit=5",
        // followed by ht's String entries.
        post(owner, url, "set_max_versions", ht, new String[] {"enabled",
                String.valueOf(enabled), "limit", String.valueOf(limit)});
    }

    /**
     * A version's properties; its permissions as Hashtables under
     * "USER_PERMISSION" and "ROLE_PERMISSION".
     */
    public static Hashtable getVersionProperties(Frame owner, String url,
            Hashtable ht) throws IOException, JRResponseException {
        // NodeProp picks the user and role permission entries out of the record.
        Properties p = record(post(owner, url, "get_version_props", ht, null));
        NodeProp np = new NodeProp(p);
        Hashtable ret = new Hashtable(p);
        // Removes from the flat copy every key that appears verbatim in either permission table.
        for (Enumeration e = p.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            if (np.getUserPermission().containsKey(key)
                    || np.getRolePermission().containsKey(key)) {
                ret.remove(key);
            }
        }
        // These two values are Hashtables, not Strings, so handing ret straight to
        // saveVersionProperties sends neither, since post keeps only String values.
        ret.put("USER_PERMISSION", np.getUserPermission());
        ret.put("ROLE_PERMISSION", np.getRolePermission());
        return ret;
    }

    public static void saveVersionProperties(Frame owner, String url,
            Hashtable ht) throws IOException, JRResponseException {
        post(owner, url, "save_version_props", ht, null);
    }

    public static String getRealPath(Frame owner, String url, String path,
            int version, int type) throws IOException, JRResponseException {
        // version and type go as decimal text, e.g. 2 and 1 as "version=2&type=1".
        return text(get(owner, url, "get_real_path", new String[] {
                CSUtil.TAG_PATH, path, "version", String.valueOf(version),
                "type", String.valueOf(type)}));
    }

    // ---- explorer actions ----

    public static void deleteNode(Frame owner, String url, String path)
            throws IOException, JRResponseException {
        get(owner, url, "delete_node", new String[] {CSUtil.TAG_PATH, path});
    }

    /**
     * enc URL-encodes the new name, so a space goes as '+'.
     */
    public static void renameNode(Frame owner, String url, String path,
            String name) throws IOException, JRResponseException {
        get(owner, url, "rename_node", new String[] {CSUtil.TAG_PATH, path,
                "name", name});
    }

    /**
     * "to" carries the target folder's path.
     */
    public static void copyNode(Frame owner, String url, String path,
            String toFolder) throws IOException, JRResponseException {
        get(owner, url, "copy_node", new String[] {CSUtil.TAG_PATH, path,
                "to", toFolder});
    }

    // ---- the wire ----

    /** Sends a GET request with the key/value pairs in kv. */
    private static byte[] get(Frame owner, String url, String cmd, String[] kv)
            throws IOException, JRResponseException {
        // pairs(kv) becomes the query tail; a null body and type make send issue a GET.
        return send(owner, url, cmd, pairs(kv), null, null);
    }

    /** Sends the String entries of ht and the pairs in kv as a form POST. */
    private static byte[] post(Frame owner, String url, String cmd,
            Hashtable ht, String[] kv) throws IOException, JRResponseException {
        // The kv pairs come first, then ht's entries in Hashtable order; a non-String key or
        // value, such as an Integer, is skipped.
        StringBuffer sb = new StringBuffer(pairs(kv));
        if (ht != null) {
            for (Enumeration e = ht.keys(); e.hasMoreElements();) {
                Object key = e.nextElement();
                Object value = ht.get(key);
                if (key instanceof String && value instanceof String) {
                    sb.append('&').append(enc((String) key)).append('=')
                            .append(enc((String) value));
                }
            }
        }
        // The query tail stays empty; the body starts with '&' whenever anything was added.
        return send(owner, url, cmd, "", sb.toString().getBytes("UTF-8"),
                "application/x-www-form-urlencoded");
    }

    /**
     * Sends one request and returns the reply's bytes. A refused login asks
     * for another and sends again; an error status becomes a
     * JRResponseException with the server's message.
     */
    private static byte[] send(Frame owner, String url, String cmd,
            String pairs, byte[] body, String type)
            throws IOException, JRResponseException {
        // A null URL fails before any connection opens.
        if (url == null) {
            throw new MalformedURLException("No server URL");
        }
        // Built once; each pass of the loop reuses it with whatever user and password askLogin
        // stored.
        URL u = new URL(query(url, cmd) + pairs);
        // Leaves only by returning a 2xx reply or by an exception: a 401 or a mismatched X-JR-User
        // header asks for a login and sends again; any other code outside 200 to 299 throws.
        while (true) {
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            // E.g. 30 seconds become 30000 ms for both.
            c.setConnectTimeout(timeout * 1000);
            c.setReadTimeout(timeout * 1000);
            c.setRequestProperty("User-Agent", "JRViewer/1.00 "
                    + CSUtil.USER_AGENT_JRCLIENT_API + "/1.11");
            if (!keepAlive) {
                c.setRequestProperty("Connection", "close");
            }
            // Captured before sending, so the X-JR-User check compares the reply with the user
            // this request carried, even if user changes meanwhile.
            String name = user;
            if (name != null) {
                // A null password sends "user:"; the header holds Base64 of the UTF-8 bytes, e.g.
                // "a:b" becomes "YTpi".
                String pair = name + ":" + (password == null ? "" : password);
                c.setRequestProperty("Authorization", "Basic "
                        + java.util.Base64.getEncoder().encodeToString(pair.getBytes("UTF-8")));
            }
            int code;
            InputStream in;
            // Marks this thread for the span in which the JDK may call the default Authenticator:
            // writing the body and reading the status.
            own.set(Boolean.TRUE);
            try {
                if (body != null) {
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", type);
                    OutputStream out = c.getOutputStream();
                    out.write(body);
                    out.close();
                }
                // Codes below 400, 3xx included, are read from the input stream; 4xx and 5xx from
                // the error stream, which may be null.
                code = c.getResponseCode();
                in = code < 400 ? c.getInputStream() : c.getErrorStream();
            } finally {
                // Cleared in finally, so an I/O failure does not leave Login declining later
                // connections on this thread.
                own.set(null);
            }
            // A missing stream gives zero bytes, so errorText falls back to the status line.
            byte[] data = in == null ? new byte[0] : CSUtil.readAll(in);
            // Only a code of 300 or more gets a message; a 2xx reply leaves msg empty.
            String msg = code < 300 ? "" : errorText(c, code, data);
            // The JDK may have answered the challenge with other cached
            // credentials: the server names the user it accepted.
            String who = c.getHeaderField("X-JR-User");
            // Without an X-JR-User header only a 401 asks for a login; when name is null, any
            // header value counts as a mismatch.
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED
                    || who != null && !who.equals(name)) {
                // A mismatch shows a fixed text, since that reply may have succeeded for another
                // user.
                askLogin(owner, u, code == HttpURLConnection.HTTP_UNAUTHORIZED ? msg : "Invalid user name or password.");
            } else if (code < 200 || code >= 300) {
                throw new JRResponseException(msg);
            } else {
                // A reply without the header leaves loginUser and loginURL at their last values.
                if (who != null) {
                    loginUser = who;
                    loginURL = u;
                }
                // The reply's bytes; an empty array when the reply had no body.
                return data;
            }
        }
    }

    /**
     * Asks for user and password in the connection dialog, titled with the
     * error once a user was sent; without an owner, or when the user cancels,
     * the login ends.
     */
    private static void askLogin(Frame owner, URL u, String msg)
            throws LoginCanceledException {
        // Cleared first, so Login stops answering for the old user even when the user then
        // cancels.
        loginUser = null;
        if (owner == null) {
            // Without a window no dialog is shown; the server's or the fixed message travels in
            // the exception.
            throw new LoginCanceledException(msg);
        }
        // The dialog is filled from the refused URL's host, port and path and from the current
        // user and password.
        ConnectionDialog dlg = new ConnectionDialog(owner, u.getHost(),
                u.getPort(), u.getPath(), ssl, user, password, false);
        // With no user yet, the dialog keeps its own title, so the first prompt does not appear as
        // an error.
        if (user != null) {
            dlg.setTitle(msg);
        }
        dlg.show();
        // isOK is read once show returns; anything but OK ends the login with the message.
        if (!dlg.isOK()) {
            throw new LoginCanceledException(msg);
        }
        // The new pair replaces the stored defaults and is used by send's next pass.
        user = dlg.getUserName();
        password = dlg.getPassword();
    }

    /** The URL without its query, escaped, plus "?cmd=name". */
    private static String query(String url, String cmd) {
        int q = url.indexOf('?');
        return APIUtil.escapeURLPathWhenNeed(q >= 0 ? url.substring(0, q) : url)
                + "?" + enc(CSUtil.TAG_CMD) + "=" + enc(cmd);
    }

    private static String pairs(String[] kv) {
        StringBuffer sb = new StringBuffer();
        // Reads kv as key, value, key, value; an odd last key is ignored and a pair with a null
        // value is left out, e.g. {"a","1","b",null,"c"} gives "&a=1".
        for (int i = 0; kv != null && i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                sb.append('&').append(enc(kv[i])).append('=').append(enc(kv[i + 1]));
            }
        }
        return sb.toString();
    }

    private static String enc(String s) {
        try {
            // null becomes ""; URLEncoder writes a space as '+' and other reserved bytes as %XX of
            // their UTF-8 form, e.g. "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    private static boolean isHttp(String url) {
        String lower = url == null ? "" : url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** The server's error text, or the status line when it sent none. */
    static String errorText(HttpURLConnection c, int code, byte[] data)
            throws IOException {
        // A blank body gives the status line, e.g. "HTTP 500 Internal Server Error";
        // APIUtil.checkResponseOK builds its message through this method as well.
        String msg = text(data).trim();
        return msg.length() > 0 ? msg : "HTTP " + code + " " + c.getResponseMessage();
    }

    private static String text(byte[] data) throws IOException {
        // Every reply text is decoded as UTF-8.
        return new String(data, "UTF-8");
    }

    private static boolean bool(byte[] data) throws IOException {
        return "true".equalsIgnoreCase(text(data).trim());
    }

    private static Properties record(byte[] data) throws IOException {
        Properties p = new Properties();
        p.load(new ByteArrayInputStream(data));
        return p;
    }

    /** A "count" and "i.key" record split into one Properties per i. */
    private static Vector records(byte[] data) throws IOException {
        Properties all = record(data);
        Vector v = new Vector();
        // count fixes the number of records; each is created up front, so a record with no keys
        // still appears as an empty Properties.
        int n = CSUtil.parseInt(all.getProperty("count"), 0);
        for (int i = 0; i < n; i++) {
            v.addElement(new Properties());
        }
        for (Enumeration e = all.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            int dot = key.indexOf('.');
            // A key like "2.name" puts "name" into the third record; keys with no dot, such as
            // "count", or with an index of count or more are dropped. Only the first dot splits,
            // so "0.a.b" gives the key "a.b".
            int i = dot > 0 ? CSUtil.parseInt(key.substring(0, dot), -1) : -1;
            if (i >= 0 && i < n) {
                ((Properties) v.elementAt(i)).setProperty(key.substring(dot + 1),
                        all.getProperty(key));
            }
        }
        return v;
    }

    private static Vector lines(byte[] data) throws IOException {
        Vector v = new Vector();
        // Splits on both CR and LF, so CRLF endings leave no empty tokens; lines blank after
        // trimming are skipped.
        StringTokenizer st = new StringTokenizer(text(data), "\r\n");
        while (st.hasMoreTokens()) {
            String line = st.nextToken().trim();
            if (line.length() > 0) {
                v.addElement(line);
            }
        }
        return v;
    }

    private static Vector split(String s) {
        Vector v = new Vector();
        // Null gives an empty vector; StringTokenizer skips the empty item between ";;", so "a;
        // b;;c" gives a, b and c.
        StringTokenizer st = new StringTokenizer(s == null ? "" : s, ";");
        while (st.hasMoreTokens()) {
            v.addElement(st.nextToken().trim());
        }
        return v;
    }

    /**
     * records(data), each made into an Active (kind 'a'), a Completed ('c')
     * or a VersionRecord ('v').
     */
    private static Vector records(byte[] data, char kind) throws IOException {
        Vector v = records(data);
        for (int i = 0; i < v.size(); i++) {
            Properties p = (Properties) v.elementAt(i);
            // Replaced in place at the same index; any kind other than 'a' or 'c' makes a
            // VersionRecord.
            v.setElementAt(kind == 'a' ? (Object) new Active(p) : kind == 'c'
                    ? (Object) new Completed(p) : new VersionRecord(p), i);
        }
        return v;
    }

    private static NodeInfo node(Properties p) {
        // A missing type becomes "-1"; the fourth argument is true only for type "3", and self and
        // sub only for the exact text "true".
        String type = p.getProperty("type", "-1");
        NodeInfo n = new NodeInfo(type, p.getProperty("name"),
                "true".equals(p.getProperty("self")), "3".equals(type),
                "true".equals(p.getProperty("sub")));
        // Set straight on the fields, "" when the record lacks them.
        n.description = p.getProperty("desc", "");
        n.modified = p.getProperty("modified", "");
        return n;
    }

    private static Properties reportInfo(Frame owner, String url, Hashtable ht)
            throws IOException, JRResponseException {
        // Posted, so ht's String entries go in the body; the reply is one properties record.
        return record(post(owner, url, "get_report_info", ht, null));
    }

    private static Properties serverInfo(Frame owner, String url)
            throws IOException, JRResponseException {
        return record(get(owner, url, "get_server_info", null));
    }

    /** Shows a failure of a method that returns a safe value instead. */
    private static void report(Frame owner, Exception e) {
        // Every failure is logged as a warning, whether or not a box is shown.
        JDebug.WARNING(e);
        // No box for a missing owner, nor for a cancelled login, where the user has just closed
        // the dialog.
        if (owner != null && !(e instanceof LoginCanceledException)) {
            MsgBox.promptError(owner, e);
        }
    }

    /** Sends the change-password request. */
    static class Auth implements ChangePasswordIntf {
        public void changePassword(Frame owner, String url, String name,
                String oldPwd, String newPwd, String confirmPwd) throws Exception {
            // Checked before any request, so a mismatch or a null new password sends nothing.
            if (newPwd == null || !newPwd.equals(confirmPwd)) {
                throw new Exception("The new password and its confirmation differ.");
            }
            // The passwords go in the POST body, not the URL; a null entry is left out by pairs.
            post(owner, url, "change_password", null, new String[] {"user",
                    name, "old_password", oldPwd, "new_password", newPwd});
            // Keeps the stored password current when the logged-in user changed their own, so
            // send's next Basic header still matches.
            if (name != null && name.equals(user)) {
                password = newPwd;
            }
        }
    }

    /**
     * Gives the logged-in user to connections other classes open to the
     * server, and the proxy user to the proxy.
     */
    static class Login extends Authenticator {
        protected PasswordAuthentication getPasswordAuthentication() {
            // Proxy challenges get the proxy user; with none, null leaves the proxy's refusal to
            // the connection.
            if (getRequestorType() == RequestorType.PROXY) {
                return proxyUser == null ? null : new PasswordAuthentication(
                        proxyUser, (proxyPassword == null ? "" : proxyPassword).toCharArray());
            }
            // Read once, so every check below sees the same URL even if another thread changes
            // loginURL.
            URL site = loginURL;
            if (own.get() != null || loginUser == null || user == null || site == null
                    || !site.getHost().equalsIgnoreCase(getRequestingHost())
                    || !site.getProtocol().equalsIgnoreCase(getRequestingProtocol())
                    || (site.getPort() == -1 ? site.getDefaultPort() : site.getPort())
                            != getRequestingPort()) {
                return null;
            }
            // The same user and password that send puts in its header, so both paths log in as one
            // user.
            return new PasswordAuthentication(user,
                    (password == null ? "" : password).toCharArray());
        }
    }
}
