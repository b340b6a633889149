/*
 * Holds the property keys of task tables and the static helpers that read, write and convert the
 * values stored under them. Tables travel as "k=v&k=v" query text: makeNoHeadQuery writes it and
 * parseQuery reads it back, and both use the same UTF-8 URL encoding. Numbers and booleans are
 * parsed with a fallback default rather than an exception, and names and paths are split at the
 * last '/' or '\'. The only shared state is the public commonDateFormator; the other helpers keep
 * none, and each date helper builds its own formatter.
 */
package jet.cs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Tags of the task tables and the small helpers the client and server share.
 * Every tag is "jrs." plus its name in lower case, a prefix tag ends with ".",
 * and the names compared with other text (commands, permissions) are plain words.
 */
public final class CSUtil {
    /** Encoding of the query strings. */
    private static final String ENC = "UTF-8";

    /** Format of the dates the server sends. */
    public static DateFormat commonDateFormator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** Line delimiters of a script file. */
    public static final String LINE = "\r\n";
    public static final String USER_AGENT_JRCLIENT_API = "JRClientAPI";

    /** Codes of the Chinese encodings a trigger converts between. */
    public static final int TAG_GB = 0;
    public static final int TAG_BIG5 = 2;

    public static final String CMD_GET_RESULT_VERSIONS = "get_result_versions";
    public static final String CMD_GET_VER_RESULT = "get_ver_result";
    public static final String CMD_GET_VER_RESULT_PAGE = "get_ver_result_page";
    public static final String CMD_GET_VIEW_RST_PAGE = "get_view_rst_page";
    /**
     * Schedule keys use the "sch." prefix rather than "jrs.".
     */
    public static final String SCH_AT_MIN = "sch.at_min";
    public static final String SCH_DAY = "sch.day";
    public static final String SCH_DAYS_ID = "sch.days_id";
    public static final String SCH_HOUR = "sch.hour";
    public static final String SCH_HOUR2 = "sch.hour2";
    public static final String SCH_HOURS = "sch.hours";
    public static final String SCH_IS_AFTER = "sch.is_after";
    public static final String SCH_IS_BEFORE = "sch.is_before";
    public static final String SCH_IS_BETWEEN = "sch.is_between";
    public static final String SCH_IS_DAY = "sch.is_day";
    public static final String SCH_IS_HOURLY = "sch.is_hourly";
    public static final String SCH_IS_MINUTELY = "sch.is_minutely";
    public static final String SCH_IS_PM = "sch.is_pm";
    public static final String SCH_IS_PM2 = "sch.is_pm2";
    public static final String SCH_IS_WEEKDAY = "sch.is_weekday";
    public static final String SCH_MIN = "sch.min";
    public static final String SCH_MIN2 = "sch.min2";
    public static final String SCH_MINUTES = "sch.minutes";
    public static final String SCH_MONTH = "sch.month";
    public static final String SCH_WEEK = "sch.week";
    public static final String SCH_WEEKDAY = "sch.weekday";
    public static final String SCH_WEEKDAYS = "sch.weekdays";
    public static final String TAG_ARCHIVE_LOCATION = "jrs.archive_location";
    public static final String TAG_ARCHIVE_MY_DESTINATION = "jrs.archive_my_destination";
    public static final String TAG_ARCHIVE_NEW_VERSION = "jrs.archive_new_version";
    public static final String TAG_ARCHIVE_PUBLIC_DESTINATION = "jrs.archive_public_destination";
    public static final String TAG_AUTO_ARCHIVE = "jrs.auto_archive";
    public static final String TAG_AUTO_CANCEL_TASK = "jrs.auto_cancel_task";
    public static final String TAG_CATALOG = "jrs.catalog";
    public static final String TAG_CAT_VERSION = "jrs.cat_version";
    public static final String TAG_CEASE_DAY = "jrs.cease_day";
    public static final String TAG_CEASE_HOUR = "jrs.cease_hour";
    public static final String TAG_CEASE_MIN = "jrs.cease_min";
    public static final String TAG_CEASE_MONTH = "jrs.cease_month";
    public static final String TAG_CEASE_YEAR = "jrs.cease_year";
    /**
     * Plain-word tags such as this one name a command or a permission and carry no "jrs." prefix.
     */
    public static final String TAG_CMD = "cmd";
    /**
     * A tag ending in "." is a prefix; a full key is this text followed by a further name.
     */
    public static final String TAG_CSMAIL = "jrs.csmail.";
    public static final String TAG_DB_PSWD = "jrs.db_pswd";
    public static final String TAG_DB_USER = "jrs.db_user";
    public static final String TAG_DEFINE_PERMISSION = "jrs.define_permission";
    public static final String TAG_DELETE = "delete";
    public static final String TAG_ENABLE_ARCHIVE_POLICY = "jrs.enable_archive_policy";
    public static final String TAG_ENABLE_NLS = "jrs.enable_nls";
    public static final String TAG_EXECUTE = "execute";
    public static final String TAG_EXE_DAY = "jrs.exe_day";
    public static final String TAG_EXE_HOUR = "jrs.exe_hour";
    public static final String TAG_EXE_MIN = "jrs.exe_min";
    public static final String TAG_EXE_MONTH = "jrs.exe_month";
    public static final String TAG_EXE_YEAR = "jrs.exe_year";
    public static final String TAG_EXPIRE_DATE = "jrs.expire_date";
    public static final String TAG_EXPIRE_DAYS = "jrs.expire_days";
    public static final String TAG_EXPIRE_METHOD = "jrs.expire_method";
    public static final String TAG_EXPIRE_MONTH = "jrs.expire_month";
    public static final String TAG_EXPIRE_YEAR = "jrs.expire_year";
    public static final String TAG_FAIL_NOTIFY = "jrs.fail_notify";
    public static final String TAG_FILE = "file";
    public static final String TAG_FROM_ENCODING = "jrs.from_encoding";
    public static final String TAG_GRANT = "grant";
    public static final String TAG_HAS_CONVERT_ENC = "jrs.has_convert_enc";
    public static final String TAG_HAS_PAGE_SECURITY = "jrs.has_page_security";
    public static final String TAG_HAS_STYLE = "jrs.has_style";
    public static final String TAG_HAS_TASK_LISTENER = "jrs.has_task_listener";
    public static final String TAG_IF_PRINT = "jrs.if_print";
    public static final String TAG_IS_ENABLED = "jrs.is_enabled";
    public static final String TAG_IS_PLAIN = "jrs.is_plain";
    public static final String TAG_IS_SUCCESSFUL = "jrs.is_successful";
    public static final String TAG_JDBC_DRIVER = "jrs.jdbc_driver";
    public static final String TAG_JDBC_GET_SUPPORT_INFO = "jrs.jdbc_get_support_info";
    public static final String TAG_JDBC_URL = "jrs.jdbc_url";
    public static final String TAG_JRMAIL = "jrs.jrmail.";
    public static final String TAG_LAST_EXE_STAT = "jrs.last_exe_stat";
    public static final String TAG_LAST_EXE_TIME = "jrs.last_exe_time";
    public static final String TAG_LAUNCH_TYPE = "jrs.launch_type";
    public static final String TAG_MAIL_ATTACH = "jrs.mail_attach.";
    public static final String TAG_MAIL_BCC = "jrs.mail_bcc";
    public static final String TAG_MAIL_CC = "jrs.mail_cc";
    public static final String TAG_MAIL_COMMENT = "jrs.mail_comment";
    public static final String TAG_MAIL_COMPRESS = "jrs.mail_compress";
    public static final String TAG_MAIL_FROM = "jrs.mail_from";
    public static final String TAG_MAIL_SUBJECT = "jrs.mail_subject";
    public static final String TAG_MAIL_TO = "jrs.mail_to";
    public static final String TAG_MAIL_TO_REFERUSER = "jrs.mail_to_referuser";
    public static final String TAG_MAXVERSION = "jrs.maxversion";
    public static final String TAG_NAMED_WP = "jrs.named_wp";
    public static final String TAG_NEED_EXPIRE = "jrs.need_expire";
    public static final String TAG_NEED_MAXVERSION = "jrs.need_maxversion";
    public static final String TAG_NEXT_EXE_TIME = "jrs.next_exe_time";
    public static final String TAG_NOTIFICATION_EMAILS = "jrs.notification_emails";
    public static final String TAG_NOTIFY_DURATION = "jrs.notify_duration";
    public static final String TAG_NOTIFY_MAIL = "jrs.notify_mail";
    /**
     * This and TAG_REPEATLY are display texts that getLaunchTypeString returns, not table keys.
     */
    public static final String TAG_ONE_TIME = "One time";
    public static final String TAG_PARAM_FILE = "jrs.param_file";
    public static final String TAG_PARAM_PREFIX = "jrs.param.";
    public static final String TAG_PARAM_VALUES = "jrs.param_values";
    public static final String TAG_PATH = "jrs.path";
    public static final String TAG_PRINTER = "jrs.printer";
    public static final String TAG_READ = "read";
    public static final String TAG_REPEATLY = "Repeatedly";
    public static final String TAG_REPLACE_OLD_VERSION = "jrs.replace_old_version";
    public static final String TAG_REPORT = "jrs.report";
    public static final String TAG_REPORT_COUNTRY = "jrs.report_country";
    public static final String TAG_REPORT_ENCODING = "jrs.report_encoding";
    public static final String TAG_REPORT_LANGUAGE = "jrs.report_language";
    public static final String TAG_ROLE = "jrs.role";
    public static final String TAG_RPT_VERSION = "jrs.rpt_version";
    public static final String TAG_SCHD_PROPS = "jrs.schd_props";
    public static final String TAG_SCHEDULE = "schedule";
    public static final String TAG_STYLE_GROUP = "jrs.style_group";
    public static final String TAG_SUCCESS_NOTIFY = "jrs.success_notify";
    public static final String TAG_TASK_CLASS = "jrs.task_class";
    public static final String TAG_TASK_DURATION = "jrs.task_duration";
    public static final String TAG_TASK_ID = "jrs.task_id";
    public static final String TAG_TASK_LISTENER_CLASS = "jrs.task_listener_class";
    public static final String TAG_TASK_NAME = "jrs.task_name";
    public static final String TAG_TIMEZONE = "jrs.timezone";
    public static final String TAG_TO_ENCODING = "jrs.to_encoding";
    public static final String TAG_TRIGGER = "jrs.trigger.";
    public static final String TAG_TRIGGER_NAME = "jrs.trigger_name";
    public static final String TAG_TRIGGER_TASK = "jrs.trigger_task";
    public static final String TAG_TRIGGER_VAL = "jrs.trigger_val";
    public static final String TAG_UID = "jrs.uid";
    public static final String TAG_USER = "jrs.user";
    public static final String TAG_USE_DEF_DB_USER = "jrs.use_def_db_user";
    public static final String TAG_VISIBLE = "visible";
    public static final String TAG_WC = "jrs.wc";
    public static final String TAG_WP = "jrs.wp";
    public static final String TAG_WRITE = "write";

    /**
     * Only static members are used, so the private constructor keeps the class from being created.
     */
    private CSUtil() {
    }

    /** Parses an int; 0 when the text is not a number. */
    public static int parseInt(String s) {
        // A null, blank or non-numeric text gives 0, so 0 cannot be told apart from a failed
        // parse.
        return parseInt(s, 0);
    }

    /** Parses a trimmed int; def when null, blank or not a number. */
    public static int parseInt(String s, int def) {
        try {
            // Surrounding spaces are trimmed before parsing, so " 42 " gives 42, while "4x" and ""
            // throw and give def.
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLong(String s) {
        // Works like parseInt: the text is trimmed, and a null or malformed value gives 0.
        return parseLong(s, 0L);
    }

    public static long parseLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** True only for "true" in any case. */
    public static boolean getBoolean(String s) {
        // "yes", "1" and null all give false.
        return getBoolean(s, false);
    }

    /** "true" or "false" in any case, else def. */
    public static boolean getBoolean(String s, boolean def) {
        if (s == null)
            return def;
        // Values such as "yes" or "1" match neither test and give def, so the caller's default
        // decides them.
        s = s.trim();
        if (s.equalsIgnoreCase("true"))
            return true;
        if (s.equalsIgnoreCase("false"))
            return false;
        return def;
    }

    /** Reads "k=v&k=v" (URL-encoded, an optional leading '?') into Properties. */
    public static Properties parseQuery(String query) {
        Properties p = new Properties();
        if (query == null)
            return p;
        // A leading '?' is dropped, so a full query part of a URL and bare "k=v" text parse the
        // same way.
        if (query.startsWith("?"))
            query = query.substring(1);
        StringTokenizer st = new StringTokenizer(query, "&");
        while (st.hasMoreTokens()) {
            String pair = st.nextToken();
            int pos = pair.indexOf('=');
            // A pair with no '=' becomes a key with an empty value: "?a=1&b&=x" gives {a=1, b=""},
            // and "=x" is skipped because its key is empty.
            String k = pos < 0 ? pair : pair.substring(0, pos);
            String v = pos < 0 ? "" : pair.substring(pos + 1);
            if (k.length() > 0)
                p.put(decode(k), decode(v));
        }
        return p;
    }

    /** Writes a table as "k=v&k=v", URL-encoded, with no leading '?'. */
    public static String makeNoHeadQuery(Hashtable ht) {
        StringBuffer sb = new StringBuffer();
        if (ht == null)
            return "";
        // Pairs follow the Hashtable's own key order, not the order of insertion, so a reader must
        // not depend on their position.
        Enumeration e = ht.keys();
        while (e.hasMoreElements()) {
            Object k = e.nextElement();
            Object v = ht.get(k);
            if (v == null)
                continue;
            if (sb.length() > 0)
                sb.append('&');
            // Keys and values are both encoded with the UTF-8 that parseQuery decodes, so
            // parseQuery(makeNoHeadQuery(ht)) gives the same string pairs back.
            sb.append(encode(k.toString())).append('=').append(encode(v.toString()));
        }
        return sb.toString();
    }

    /** One table as a query between open and close, ending a line. */
    public static String makeQueryToRow(Hashtable ht, String open, String close) {
        // With open "[" and close "]", the table {a=1} gives "[a=1]\r\n", one row of a script
        // file.
        return open + makeNoHeadQuery(ht) + close + LINE;
    }

    /** Copy into Properties; null gives null. */
    public static Properties htToProp(Hashtable ht) {
        if (ht == null)
            return null;
        Properties p = new Properties();
        // The Properties gets the same key and value objects; it is filled by copyHashtable.
        copyHashtable(ht, p);
        return p;
    }

    public static void copyHashtable(Hashtable from, Hashtable to) {
        // Does nothing when either table is null. Keys already present in to are overwritten by
        // the values from from.
        if (from == null || to == null)
            return;
        Enumeration e = from.keys();
        while (e.hasMoreElements()) {
            Object k = e.nextElement();
            to.put(k, from.get(k));
        }
    }

    /** Decodes the %XX escapes of a node id (no '+' to space). */
    public static String convertEscapes(String s) {
        if (s == null || s.indexOf('%') < 0)
            return s;
        // The step that turns '+' into "%2B" is needed because URLDecoder reads '+' as a space.
        // With it, "a+b%20c" becomes "a%2Bb%20c" and then decodes to "a+b c", so a literal plus is
        // kept. Text with no '%' is returned without decoding.
        return decode(replaceSubstrings(s, "+", "%2B"));
    }

    /** Replaces every from in s by to. */
    public static String replaceSubstrings(String s, String from, String to) {
        // An empty from is returned unchanged; indexOf("") would match at every position and never
        // move the search forward.
        if (s == null || from == null || from.length() == 0)
            return s;
        StringBuffer sb = new StringBuffer();
        int start = 0;
        int pos;
        while ((pos = s.indexOf(from, start)) >= 0) {
            sb.append(s.substring(start, pos)).append(to);
            // The search restarts after the whole match, so matches do not overlap: replacing "aa"
            // by "b" in "aaa" gives "ba".
            start = pos + from.length();
        }
        return sb.append(s.substring(start)).toString();
    }

    /** Writes each char of chars found in s as '%' and two hex digits. */
    public static String replWithEsc(String s, String chars) {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // '%' is always escaped as well, so the escape character itself cannot be mistaken for
            // the start of an escape when the text is decoded.
            if (chars.indexOf(c) >= 0 || c == '%')
                sb.append('%').append(Integer.toHexString(0x100 | (c & 0xff)).substring(1));
            else
                sb.append(c);
        }
        return sb.toString();
    }

    public static boolean isCatalogFile(String name) {
        return name != null && name.toLowerCase().endsWith(".cat");
    }

    /** A report file (.cls) that is not a catalog or a result. */
    public static boolean isOrdinaryReportFile(String name) {
        return name != null && name.toLowerCase().endsWith(".cls");
    }

    /** A report or a report result (.cls, .rst). */
    public static boolean isReportFile(String name) {
        return isOrdinaryReportFile(name) || (name != null && name.toLowerCase().endsWith(".rst"));
    }

    /** A resource name: not blank, not "." or "..", none of \ / : * ? " < > |. */
    public static boolean isValidNodeName(String name) {
        // A name that trim leaves empty is rejected, so a name of spaces only is not valid.
        if (name == null || name.trim().length() == 0 || name.equals(".") || name.equals(".."))
            return false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Chars below the space, which are control characters such as tab or newline, are
            // rejected too.
            if ("\\/:*?\"<>|".indexOf(c) >= 0 || c < ' ')
                return false;
        }
        return true;
    }

    /** The file's text, null when it cannot be read. */
    public static String writeFileToString(File file) {
        try {
            // The bytes are decoded with the platform's default charset. A missing file throws
            // FileNotFoundException, an IOException, so it also gives null.
            return new String(readAll(new FileInputStream(file)));
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            // Reads 8 KB at a time until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
        } finally {
            // The stream is closed in finally, so it is closed even when a read fails. The caller
            // hands over ownership of the stream.
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Reads a parameter values file: one "name=value" a line, the name trimmed;
     * blank lines and lines starting with '#' are skipped.
     */
    public static Hashtable parseParamValues(InputStream in) throws IOException {
        Hashtable ht = new Hashtable();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, ENC));
        try {
            String line;
            while ((line = r.readLine()) != null) {
                int pos = line.indexOf('=');
                // A pos of 0 or less drops lines with no '=' and lines starting with '='. Names
                // that are blank once trimmed are dropped as well.
                if (line.trim().startsWith("#") || pos <= 0 || line.substring(0, pos).trim().length() == 0)
                    continue;
                // Only the name is trimmed, and the value is everything after the first '=': "  a
                // = x=y" gives the name "a" and the value " x=y". A later line with the same name
                // replaces the earlier one.
                ht.put(line.substring(0, pos).trim(), line.substring(pos + 1));
            }
        } finally {
            r.close();
        }
        return ht;
    }

    public static String getDefaultTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** A duration in ms as h:mm:ss. */
    public static String getTimeElapseString(long time) {
        // Sub-second milliseconds are dropped, and hours are not wrapped at 24. For example,
        // 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, written "1:02:05".
        long totalSeconds = time / 1000;
        long minutes = (totalSeconds / 60) % 60;
        long sec = totalSeconds % 60;
        return (totalSeconds / 3600) + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (sec < 10 ? "0" : "") + sec;
    }

    public static String getWinDate(Date d) {
        // Like the other date helpers, this one returns "" for a null date.
        return format("M/d/yyyy h:mm a", d);
    }

    public static String getWinDateInHead(Date d) {
        return format("MMM d, yyyy h:mm a", d);
    }

    public static String getWinDateWithSec(Date d) {
        return format("M/d/yyyy h:mm:ss a", d);
    }

    public static String getSortableWinDate(Date d) {
        // Uses the same pattern as commonDateFormator, but through a formatter of its own.
        return format("yyyy-MM-dd HH:mm:ss", d);
    }

    /** 0 immediately, 1 one time, 8 repeatedly. */
    public static String getLaunchTypeString(int type) {
        if (type == 0)
            return "Immediately";
        // Any value other than 0 and 8 is reported as "One time", not only 1.
        return type == 8 ? TAG_REPEATLY : TAG_ONE_TIME;
    }

    /** Joins two URL paths with one '/'. */
    public static String addURLPath(String path1, String path2) {
        if (path1 == null || path1.length() == 0)
            return path2;
        if (path2 == null || path2.length() == 0)
            return path1;
        boolean endsWithSlash = path1.endsWith("/");
        boolean startsWithSlash = path2.startsWith("/");
        // When both sides have a slash, one is dropped: "a/" + "/b" gives "a/b". "a" + "b" gives
        // "a/b", and "a/" + "b" is joined as it is. An empty or null side gives the other side
        // unchanged.
        if (endsWithSlash && startsWithSlash)
            return path1 + path2.substring(1);
        return endsWithSlash || startsWithSlash ? path1 + path2 : path1 + "/" + path2;
    }

    public static String addUrlPaths(String parent, String child) {
        return addURLPath(parent, child);
    }

    /** The elements, URL-encoded, joined by ','. */
    public static String VectorToURLEncodedString(Vector v) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; v != null && i < v.size(); i++) {
            if (i > 0)
                sb.append(',');
            // Each element is encoded before joining, so a comma inside an element becomes "%2C"
            // and cannot be confused with the separator.
            sb.append(encode(String.valueOf(v.elementAt(i))));
        }
        return sb.toString();
    }

    public static String removeExtName(String name) {
        return getNameWithoutExt(name);
    }

    /** The name without the text from its last '.' on (a '.' in a folder does not count). */
    public static String getNameWithoutExt(String name) {
        if (name == null)
            return null;
        int pos = name.lastIndexOf('.');
        // The dot must come after the last separator, so "dir.v1/report" is returned unchanged,
        // while "a/b.cls" gives "a/b". A leading dot counts as well: ".cls" gives "".
        return pos > lastSep(name) ? name.substring(0, pos) : name;
    }

    /** The extension without '.', "" when there is none. */
    public static String getExtName(String name) {
        if (name == null)
            return "";
        int pos = name.lastIndexOf('.');
        // Uses the same rule as getNameWithoutExt: "a/b.cls" gives "cls" and "dir.v1/report" gives
        // "".
        return pos > lastSep(name) ? name.substring(pos + 1) : "";
    }

    public static String getFileNameWithoutDir(String name) {
        // When there is no separator, lastSep is -1, so the whole name is returned.
        return name == null ? null : name.substring(lastSep(name) + 1);
    }

    /** {folder, name} split at the last '/' or '\'; folder "" when none. */
    public static String[] getPathAndName(String name) {
        int pos = lastSep(name);
        // name must not be null. "a/b/c.cls" gives {"a/b", "c.cls"}, and "c.cls" and "/c.cls" both
        // give an empty folder.
        return new String[] {pos < 0 ? "" : name.substring(0, pos), name.substring(pos + 1)};
    }

    /** {folder, name} of a server path; the folder is "/" at the top. */
    public static String[] getLogicalFolderAndName(String name) {
        // Backslashes become '/' first, so "\\x.cls" is split as "/x.cls" into {"", "x.cls"} and
        // then gets the folder "/".
        String[] ret = getPathAndName(name.replace('\\', '/'));
        if (ret[0].length() == 0)
            ret[0] = "/";
        return ret;
    }

    /** The path of file relative to path, or its absolute path when it is outside. */
    public static String convertToAbsPath(File file, File path) {
        String filePath = file.getAbsolutePath();
        String basePath = path.getAbsolutePath();
        // The separator is added so that a sibling folder sharing the prefix, such as "/data2"
        // against "/data", is not taken to be inside the folder.
        if (!basePath.endsWith(File.separator))
            basePath += File.separator;
        // With base "/data", the file "/data/r/a.cls" gives "r/a.cls", and a file outside the base
        // keeps its full absolute path.
        return filePath.startsWith(basePath) ? filePath.substring(basePath.length()) : filePath;
    }

    /** Deletes a folder with all it holds. */
    public static void deleteUploadedFiles(String dir) throws SecurityException {
        delete(new File(dir));
    }

    /**
     * The local files that go with a report: [0] the report, [1] the catalogs
     * of its folder.
     */
    public static Vector[] getRptRelatedFiles(String reportUri) throws SecurityException {
        Vector[] ret = new Vector[] {new Vector(), new Vector()};
        File rpt = new File(reportUri);
        // A path that is missing or is a folder gives two empty Vectors, not null.
        if (!rpt.isFile())
            return ret;
        ret[0].addElement(rpt.getAbsolutePath());
        // Every ".cat" file in the report's own folder is listed; subfolders are not searched.
        File[] files = rpt.getAbsoluteFile().getParentFile().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile() && isCatalogFile(files[i].getName()))
                ret[1].addElement(files[i].getAbsolutePath());
        }
        return ret;
    }

    private static void delete(File f) {
        File[] files = f.listFiles();
        // Children are deleted first, because File.delete removes only empty folders. For a plain
        // file, listFiles returns null, which ends the recursion.
        for (int i = 0; files != null && i < files.length; i++)
            delete(files[i]);
        // The result of delete is not checked, so a file that cannot be removed is skipped without
        // notice.
        f.delete();
    }

    private static int lastSep(String name) {
        // Returns -1 when the name has neither '/' nor '\', which the callers use to mean "no
        // folder".
        return Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
    }

    private static String format(String pattern, Date d) {
        // Builds a new formatter on every call, so no formatter is shared between calls.
        return d == null ? "" : new SimpleDateFormat(pattern).format(d);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, ENC);
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is unsupported, the text is returned unencoded.
            return s;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, ENC);
        } catch (Exception e) {
            // Catching every Exception also covers the IllegalArgumentException that URLDecoder
            // throws for a malformed escape such as "%zz", so the text is returned as it stands.
            return s;
        }
    }
}
