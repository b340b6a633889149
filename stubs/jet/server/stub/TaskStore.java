/*
 * Stand-in for the report server's scheduler: it keeps the scheduled tasks with their properties,
 * runs them when they are due (once, repeatedly, or when a value-based trigger's condition holds)
 * and delivers the results: to a result version, to disk (files under the work folder), and by
 * mail, to a printer or to a fax as files in the outbox folder, which stands in for the mail
 * server, the printers and the fax.
 */
package jet.server.stub;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.JRMail;
import jet.cs.Schedule;
import jet.cs.ValueTrigger;
import jet.cs.util.APIConst;

/**
 * The tasks of one server. Records handed out are copies. Task times are
 * ms since 1970 as text; "" when there is none.
 */
public class TaskStore implements Runnable {
    static final String PKG = "jet.server.schedule.jrtasks.";
    /** Output formats: name, file extension, version flag, disk flag, dir key, name key, mail flag. */
    static final String[][] FORMATS = {
        {"rst", "rst", APIConst.TAG_TO_VERSION_RST, APIConst.TAG_TO_RST, APIConst.TAG_RST_DIR, APIConst.TAG_RST, APIConst.TAG_TO_MAIL_RST},
        {"html", "html", APIConst.TAG_TO_VERSION_HTML, APIConst.TAG_TO_HTML, APIConst.TAG_HTML_DIR, APIConst.TAG_HTML, APIConst.TAG_TO_MAIL_HTML},
        {"pdf", "pdf", APIConst.TAG_TO_VERSION_PDF, APIConst.TAG_TO_PDF, APIConst.TAG_PDF_DIR, APIConst.TAG_PDF, APIConst.TAG_TO_MAIL_PDF},
        {"text", "txt", APIConst.TAG_TO_VERSION_TXT, APIConst.TAG_TO_TEXT, APIConst.TAG_TEXT_DIR, APIConst.TAG_TEXT, APIConst.TAG_TO_MAIL_TXT},
        {"excel", "xls", APIConst.TAG_TO_VERSION_EXCEL, APIConst.TAG_TO_EXCEL, APIConst.TAG_EXCEL_DIR, APIConst.TAG_EXCEL, APIConst.TAG_TO_MAIL_EXCEL},
        {"ps", "ps", APIConst.TAG_TO_VERSION_PS, APIConst.TAG_TO_PS, APIConst.TAG_PS_DIR, APIConst.TAG_PS, APIConst.TAG_TO_MAIL_PS},
        {"rtf", "rtf", APIConst.TAG_TO_VERSION_RTF, APIConst.TAG_TO_RTF, APIConst.TAG_RTF_DIR, APIConst.TAG_RTF, APIConst.TAG_TO_MAIL_RTF},
        {"xml", "xml", APIConst.TAG_TO_VERSION_XML, APIConst.TAG_TO_XML, APIConst.TAG_XML_DIR, APIConst.TAG_XML, APIConst.TAG_TO_MAIL_XML}};
    private static Hashtable stores = new Hashtable();

    private final ReportServer server;
    private Vector tasks = new Vector();
    private Vector active = new Vector();
    private Vector completed = new Vector();
    private int nextId = 1;
    private int nextCompleted = 1;
    private int nextFile = 1;

    /** The store of a server; made, with its scheduler thread, on first use. */
    public static synchronized TaskStore of(ReportServer server) {
        TaskStore s = (TaskStore) stores.get(server);
        if (s == null) {
            s = new TaskStore(server);
            stores.put(server, s);
            Thread t = new Thread(s, "scheduler");
            t.setDaemon(true);
            t.start();
        }
        return s;
    }

    TaskStore(ReportServer server) {
        this.server = server;
    }

    /** Runs the due tasks every two seconds. */
    public void run() {
        while (true) {
            try {
                Thread.sleep(2000);
                runDue(System.currentTimeMillis());
            } catch (InterruptedException e) {
                return;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    // ---- scheduled tasks ----

    /**
     * Keeps a task; a TAG_TASK_ID of a kept task replaces that task.
     * Returns the id.
     */
    public synchronized String submit(String user, Properties in) throws ServerException {
        Properties task = copy(in);
        String id = task.getProperty(CSUtil.TAG_TASK_ID);
        Properties old = id == null ? null : find(id);
        if (old == null) {
            id = String.valueOf(nextId++);
        }
        task.setProperty(CSUtil.TAG_TASK_ID, id);
        if (task.getProperty(CSUtil.TAG_UID, "").length() == 0) {
            task.setProperty(CSUtil.TAG_UID, user);
        }
        if (task.getProperty(CSUtil.TAG_TASK_CLASS) == null) {
            throw new ServerException(400, "The task has no task class.");
        }
        String report = task.getProperty(CSUtil.TAG_REPORT, "");
        if (report.length() > 0) {
            server.getRepository().require(user, Repository.normalize(report), "schedule");
        }
        task.setProperty(CSUtil.TAG_IS_ENABLED, old == null ? "true"
                : old.getProperty(CSUtil.TAG_IS_ENABLED, "true"));
        task.setProperty(CSUtil.TAG_LAST_EXE_TIME, old == null ? ""
                : old.getProperty(CSUtil.TAG_LAST_EXE_TIME, ""));
        long next = nextTime(task, System.currentTimeMillis());
        if (next < 0) {
            throw new ServerException(400, "The task has no time to run.");
        }
        task.setProperty(CSUtil.TAG_NEXT_EXE_TIME, String.valueOf(next));
        if (old != null) {
            tasks.setElementAt(task, tasks.indexOf(old));
        } else {
            tasks.addElement(task);
        }
        return id;
    }

    /**
     * The next run time after now (ms), or -1: at once for launch type 0,
     * the time set for type 1, the schedule's next time for type 8.
     */
    static long nextTime(Properties task, long now) {
        int type = CSUtil.parseInt(task.getProperty(CSUtil.TAG_LAUNCH_TYPE), 0);
        if (type == 8) {
            Schedule s = Schedule.getSchedule(task);
            Date d = s == null ? null : s.getNextTime();
            return d == null ? -1 : d.getTime();
        }
        if (type == 1) {
            String tz = task.getProperty(CSUtil.TAG_TIMEZONE);
            GregorianCalendar gc = new GregorianCalendar(tz == null
                    ? TimeZone.getDefault() : TimeZone.getTimeZone(tz));
            gc.clear();
            gc.set(CSUtil.parseInt(task.getProperty(CSUtil.TAG_EXE_YEAR), 0),
                    CSUtil.parseInt(task.getProperty(CSUtil.TAG_EXE_MONTH), 1) - 1,
                    CSUtil.parseInt(task.getProperty(CSUtil.TAG_EXE_DAY), 1),
                    CSUtil.parseInt(task.getProperty(CSUtil.TAG_EXE_HOUR), 0),
                    CSUtil.parseInt(task.getProperty(CSUtil.TAG_EXE_MIN), 0), 0);
            return gc.getTime().getTime();
        }
        return now;
    }

    private Properties find(String id) {
        return find(tasks, CSUtil.TAG_TASK_ID, id);
    }

    /** The record of the list whose key is id, or null. */
    private static Properties find(Vector records, String key, String id) {
        for (int i = 0; i < records.size(); i++) {
            Properties p = (Properties) records.elementAt(i);
            if (id.equals(p.getProperty(key))) {
                return p;
            }
        }
        return null;
    }

    /** The scheduled tasks of a user; all of them for an administrator. */
    public synchronized Vector list(String user) {
        return mine(tasks, user, CSUtil.TAG_UID);
    }

    public synchronized Properties get(String id) {
        Properties p = find(id);
        return p == null ? null : copy(p);
    }

    public synchronized boolean delete(String id) {
        return tasks.removeElement(find(id));
    }

    public synchronized boolean setEnabled(String id, boolean enabled) {
        Properties p = find(id);
        if (p != null) {
            p.setProperty(CSUtil.TAG_IS_ENABLED, String.valueOf(enabled));
        }
        return p != null;
    }

    /** Runs every enabled task whose next time has come. */
    public void runDue(long now) {
        Vector due = new Vector();
        synchronized (this) {
            for (int i = 0; i < tasks.size(); i++) {
                Properties p = (Properties) tasks.elementAt(i);
                long next = CSUtil.parseLong(p.getProperty(CSUtil.TAG_NEXT_EXE_TIME));
                if (next > 0 && next <= now
                        && CSUtil.getBoolean(p.getProperty(CSUtil.TAG_IS_ENABLED), true)) {
                    p.setProperty(CSUtil.TAG_NEXT_EXE_TIME, "");
                    due.addElement(p);
                }
            }
        }
        for (int i = 0; i < due.size(); i++) {
            runScheduled((Properties) due.elementAt(i), true);
        }
    }

    /** Runs a kept task now; returns its completed record, or null when there is no such task. */
    public Properties runNow(String id) {
        Properties p;
        synchronized (this) {
            p = find(id);
        }
        return p == null ? null : runScheduled(p, false);
    }

    /**
     * Runs the task and records the run on it. A run at its time sets the
     * next time, or takes a task with no further time off the list; a run
     * now keeps the schedule.
     */
    private Properties runScheduled(Properties task, boolean due) {
        Properties done = run(copy(task));
        synchronized (this) {
            long now = System.currentTimeMillis();
            task.setProperty(CSUtil.TAG_LAST_EXE_TIME, String.valueOf(now));
            task.setProperty(CSUtil.TAG_IS_SUCCESSFUL, done.getProperty("is_successful"));
            if (!due) {
                return done;
            }
            int type = CSUtil.parseInt(task.getProperty(CSUtil.TAG_LAUNCH_TYPE), 0);
            long next = type == 8 ? nextTime(task, now) : -1;
            if (next > 0) {
                task.setProperty(CSUtil.TAG_NEXT_EXE_TIME, String.valueOf(next));
            } else {
                tasks.removeElement(task);
            }
        }
        return done;
    }

    // ---- running ----

    /**
     * Runs a task (kept or not) and delivers its result; returns the
     * completed record, which is also kept.
     */
    public Properties run(Properties task) {
        Properties act = record(task);
        act.setProperty("started_time", CSUtil.commonDateFormator.format(new Date()));
        act.setProperty("engine_status", "Running");
        synchronized (this) {
            active.addElement(act);
        }
        Properties done = record(task);
        try {
            // A run stays active for the server's run time (--run-ms), unless it is stopped.
            long end = System.currentTimeMillis() + server.runMs;
            synchronized (this) {
                for (long now; active.contains(act) && (now = System.currentTimeMillis()) < end;) {
                    wait(end - now);
                }
                if (!active.contains(act)) {
                    throw new Exception("Stopped");
                }
            }
            deliver(task, done);
            done.setProperty("is_successful", "true");
        } catch (Exception e) {
            done.setProperty("is_successful", "false");
            done.setProperty("error_message", e.getMessage() == null ? e.toString() : e.getMessage());
        }
        notifyByMail(task, done);
        synchronized (this) {
            active.removeElement(act);
            done.setProperty("completed_id", String.valueOf(nextCompleted++));
            done.setProperty("completed_time", CSUtil.commonDateFormator.format(new Date()));
            done.setProperty("engine_status", "Completed");
            completed.addElement(done);
        }
        return copy(done);
    }

    /** The task's fields of an active or completed record. */
    private static Properties record(Properties task) {
        Properties r = new Properties();
        r.setProperty("task_id", task.getProperty(CSUtil.TAG_TASK_ID, ""));
        r.setProperty("task_name", task.getProperty(CSUtil.TAG_TASK_NAME, ""));
        r.setProperty("catalog", task.getProperty(CSUtil.TAG_CATALOG, ""));
        r.setProperty("report", task.getProperty(CSUtil.TAG_REPORT, ""));
        r.setProperty("submitter", task.getProperty(CSUtil.TAG_UID, ""));
        String name = CustomTaskManager.getDisplayName(task.getProperty(CSUtil.TAG_TASK_CLASS));
        r.setProperty("task_type", name == null ? task.getProperty(CSUtil.TAG_TASK_CLASS, "") : name);
        r.setProperty("launch_type", CSUtil.getLaunchTypeString(
                CSUtil.parseInt(task.getProperty(CSUtil.TAG_LAUNCH_TYPE), 0)));
        r.setProperty("param_file", task.getProperty(CSUtil.TAG_PARAM_FILE, ""));
        r.setProperty("param_values", paramText(task));
        return r;
    }

    /** "NAME=value" lines of the task's parameter values. */
    static String paramText(Properties task) {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = task.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith(CSUtil.TAG_PARAM_PREFIX)) {
                sb.append(k.substring(CSUtil.TAG_PARAM_PREFIX.length())).append('=')
                        .append(task.getProperty(k)).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Runs the report of the task and delivers it as the task class says. Each output asked
     * for is recorded as not done ("out.*"=false) until its delivery has done it.
     */
    private void deliver(Properties task, Properties done) throws Exception {
        String cls = task.getProperty(CSUtil.TAG_TASK_CLASS, "");
        boolean publish = cls.equals(PKG + "PublishRptTask");
        boolean update = cls.equals(PKG + "UpdateRptTask");
        boolean toVersion = update || publish && flag(task, APIConst.TAG_TO_VERSION);
        boolean toDisk = cls.equals(PKG + "PublishToDiskTask")
                || publish && flag(task, APIConst.TAG_TO_DISK);
        boolean toMail = cls.equals(PKG + "SendJRMailTask")
                || publish && flag(task, APIConst.TAG_TO_MAIL);
        String printer = task.getProperty(CSUtil.TAG_PRINTER, "");
        boolean toPrinter = flag(task, APIConst.TAG_TO_PRINTER) || printer.length() > 0;
        for (int i = 0; i < FORMATS.length; i++) {
            // an Update Report task's version is its result file
            asked(done, "out.version." + FORMATS[i][0],
                    toVersion && (flag(task, FORMATS[i][2]) || update && i == 0));
            asked(done, "out.file." + FORMATS[i][0], toDisk && flag(task, FORMATS[i][3]));
        }
        asked(done, "out.version.dhtml", toVersion && flag(task, APIConst.TAG_TO_VERSION_RSD));
        asked(done, "out.mail", toMail);
        asked(done, "out.printer", toPrinter);
        String user = task.getProperty(CSUtil.TAG_UID);
        Repository repo = server.getRepository();
        String report = task.getProperty(CSUtil.TAG_REPORT);
        String catalog = task.getProperty(CSUtil.TAG_CATALOG);
        if (report != null) {
            report = Repository.normalize(report);
        }
        if (catalog == null && report != null) {
            catalog = repo.catalogOf(report);
        }
        byte[] result = repo.run(user, report, catalog, task, server.getBaseURL(null));
        if (cls.equals(PKG + "ValueTriggerTask")) {
            trigger(task, report, result, done);
            return;
        }
        StringBuffer results = new StringBuffer();
        if (toVersion) {
            addVersion(task, user, report, result, done, results);
        }
        if (toDisk) {
            toDisk(task, report, result, done, results);
        }
        if (toMail) {
            mail(task, report, result);
            done.setProperty("out.mail", "true");
        }
        String text = new String(convert(result, "txt"), "UTF-8");
        if (toPrinter) {
            outbox("print", "Printer: " + printer + "\n" + lines(task, "jrs.print") + "\n", text);
            done.setProperty("out.printer", "true");
        }
        if (flag(task, APIConst.TAG_TO_FAX)) {
            outbox("fax", "Fax number: " + task.getProperty(APIConst.TAG_TO_FAX_TO_FAX_NUMBER, "")
                    + "\n" + lines(task, "jrs.to_fax_") + "\n", text);
        }
        done.setProperty("results", results.toString().trim());
    }

    /** The report's name without its extension. */
    static String baseName(String report) {
        String n = Repository.nameOf(report);
        return n.indexOf('.') > 0 ? n.substring(0, n.lastIndexOf('.')) : n;
    }

    private static boolean flag(Properties task, String key) {
        return CSUtil.getBoolean(task.getProperty(key), false);
    }

    /** Records an output the task asked for as not done yet. */
    private static void asked(Properties done, String key, boolean asked) {
        if (asked) {
            done.setProperty(key, "false");
        }
    }

    /**
     * Runs the task of each trigger whose boolean of the report has the
     * trigger's value; a boolean is "column op value" (op: = &gt; &lt; &gt;=
     * &lt;=) in the report's "boolean.NAME" and holds when a row of the
     * report's data passes it.
     */
    private void trigger(Properties task, String report, byte[] result, Properties done)
            throws Exception {
        Properties rpt = server.getRepository().readReport(report);
        Vector triggers = ValueTrigger.getTriggers(task);
        StringBuffer fired = new StringBuffer();
        for (int i = 0; i < triggers.size(); i++) {
            ValueTrigger t = (ValueTrigger) triggers.elementAt(i);
            boolean value = holds(rpt.getProperty("boolean." + t.getName()), result);
            if (value == t.getValue() && t.getTask() != null) {
                Properties sub = copy(task);
                sub.putAll(t.getTask());
                for (Enumeration e = task.keys(); e.hasMoreElements();) {
                    String k = (String) e.nextElement();
                    if (k.startsWith(CSUtil.TAG_TRIGGER)) {
                        sub.remove(k);
                    }
                }
                if (sub.getProperty(CSUtil.TAG_TASK_CLASS, "").endsWith("ValueTriggerTask")) {
                    sub.setProperty(CSUtil.TAG_TASK_CLASS, PKG + "PublishRptTask");
                }
                Properties r = run(sub);
                fired.append(t.getName()).append(": ").append(r.getProperty("completed_id")).append(' ');
            }
        }
        done.setProperty("results", fired.toString().trim());
    }

    /**
     * Whether a row of the result text (columns split by two spaces, the
     * first of them its header) passes "column op value".
     */
    static boolean holds(String cond, byte[] result) throws IOException {
        if (cond == null) {
            return false;
        }
        Matcher m = Pattern.compile("\\s*(\\w+)\\s*(>=|<=|=|>|<)\\s*(.+?)\\s*").matcher(cond);
        if (!m.matches()) {
            return false;
        }
        String[] lines = VersionCmds.convert(result, "txt").split("\n");
        int col = -1;
        for (int i = 0; i < lines.length; i++) {
            String[] cells = lines[i].split("  ");
            if (col < 0) {
                for (int c = 0; c < cells.length; c++) {
                    if (cells[c].trim().equals(m.group(1))) {
                        col = c;
                    }
                }
            } else if (col < cells.length && cells.length > 1) {
                String v = cells[col].trim();
                int cmp;
                try {
                    cmp = Double.compare(Double.parseDouble(v), Double.parseDouble(m.group(3)));
                } catch (NumberFormatException e) {
                    cmp = v.compareTo(m.group(3));
                }
                String op = m.group(2);
                if (op.equals("=") ? cmp == 0 : op.equals(">") ? cmp > 0 : op.equals("<") ? cmp < 0
                        : op.equals(">=") ? cmp >= 0 : cmp <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- deliveries ----

    /**
     * Adds a result version to the version store (its archive destination
     * or the report); the asked formats are views of it, so they are done.
     */
    private void addVersion(Properties task, String user, String report, byte[] result,
            Properties done, StringBuffer results) throws Exception {
        Properties v = VersionCmds.addResultVersion(server, user, report, task, result);
        for (Enumeration e = done.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith("out.version.")) {
                done.setProperty(k, "true");
            }
        }
        results.append("version ").append(v.getProperty("number")).append(' ');
    }

    /** Writes each checked format to its folder and name under work/disk. */
    private void toDisk(Properties task, String report, byte[] result, Properties done,
            StringBuffer results) throws IOException {
        File root = new File(server.getRepository().getWorkDir(), "disk");
        for (int i = 0; i < FORMATS.length; i++) {
            if (!flag(task, FORMATS[i][3])) {
                continue;
            }
            String dir = task.getProperty(FORMATS[i][4], "").replace('\\', '/').replace(':', '_');
            String name = task.getProperty(FORMATS[i][5], "").trim();
            if (name.length() == 0) {
                name = baseName(report) + "." + FORMATS[i][1];
            }
            File f = new File(new File(root, dir), name.replace('/', '_').replace('\\', '_'));
            if (!f.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                throw new IOException("Not a folder for results: " + dir);
            }
            write(f, i == 0 ? result : convert(result, FORMATS[i][1]));
            done.setProperty("out.file." + FORMATS[i][0], "true");
            results.append(f.getAbsolutePath()).append(' ');
        }
    }

    /** Writes each mail of the task, with its attachments, to the outbox. */
    private void mail(Properties task, String report, byte[] result) throws IOException {
        Vector mails = CSMail.getMails(task);
        if (mails.size() == 0) {
            throw new IOException("No mail address.");
        }
        for (int i = 0; i < mails.size(); i++) {
            CSMail m = (CSMail) mails.elementAt(i);
            StringBuffer body = new StringBuffer(headers(m));
            Hashtable formats = m instanceof JRMail ? ((JRMail) m).sendingFormat : null;
            for (int f = 0; formats != null && f < FORMATS.length; f++) {
                if (CSUtil.getBoolean(String.valueOf(formats.get(FORMATS[f][6])), false)) {
                    body.append("\n--- attachment ").append(baseName(report)).append('.')
                            .append(FORMATS[f][1]).append(" ---\n")
                            .append(new String(f == 0 ? result : convert(result, FORMATS[f][1]), "UTF-8"));
                }
            }
            if (CSUtil.getBoolean(String.valueOf(formats == null ? null
                    : formats.get(APIConst.TAG_TO_MAIL_HTMLMAIL)), false)) {
                body.append("\n--- HTML mail ---\n").append(new String(convert(result, "html"), "UTF-8"));
            }
            outbox("mail", body.toString(), "");
        }
    }

    private static String headers(CSMail m) {
        return "To: " + nz(m.to) + "\nCc: " + nz(m.cc) + "\nBcc: " + nz(m.bcc)
                + "\nSubject: " + nz(m.subject) + "\n\n" + nz(m.comments) + "\n";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * Mails the success or failure notice the task asks for to each mail of
     * its addresses box (the layout CSMail.parseMails reads).
     */
    private void notifyByMail(Properties task, Properties done) {
        boolean ok = "true".equals(done.getProperty("is_successful"));
        Vector mails = CSMail.parseMails(task.getProperty(CSUtil.TAG_NOTIFICATION_EMAILS));
        if (mails == null || !flag(task, ok ? CSUtil.TAG_SUCCESS_NOTIFY : CSUtil.TAG_FAIL_NOTIFY)) {
            return;
        }
        try {
            for (int i = 0; i < mails.size(); i++) {
                outbox("mail", headers((CSMail) mails.elementAt(i)), "Task "
                        + task.getProperty(CSUtil.TAG_TASK_ID, "") + (ok ? " completed." : " failed: "
                        + done.getProperty("error_message", "")) + "\n");
            }
        } catch (IOException e) {
            done.setProperty("error_message", e.toString());
        }
    }

    /** The outbox folder: mails, print jobs and faxes. */
    public File getOutbox() throws IOException {
        return new File(server.getRepository().getWorkDir(), "outbox");
    }

    private void outbox(String kind, String head, String content) throws IOException {
        int n;
        synchronized (this) {
            n = nextFile++;
        }
        write(new File(getOutbox(), kind + "-" + n + ".txt"), (head + content).getBytes("UTF-8"));
    }

    private static String lines(Properties task, String prefix) {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = task.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith(prefix)) {
                sb.append(k).append(": ").append(task.getProperty(k)).append('\n');
            }
        }
        return sb.toString();
    }

    /** Writes a delivery and names it on the server's console. */
    private static void write(File f, byte[] data) throws IOException {
        f.getParentFile().mkdirs();
        VersionCmds.write(f, data);
        System.out.println("Delivered: " + f.getPath());
    }

    /** The result in a format (its file extension), as the version store shows it. */
    private static byte[] convert(byte[] result, String ext) throws IOException {
        return VersionCmds.convert(result, ext).getBytes("UTF-8");
    }

    // ---- active and completed ----

    public synchronized Vector active(String user) {
        return mine(active, user, "submitter");
    }

    /** Stops a running task: its record leaves the active list. */
    public synchronized boolean stop(String id) {
        notifyAll();
        return active.removeElement(find(active, "task_id", id));
    }

    public synchronized Vector completed(String user) {
        return mine(completed, user, "submitter");
    }

    public synchronized boolean deleteCompleted(String completedId) {
        return completed.removeElement(find(completed, "completed_id", completedId));
    }

    public synchronized void deleteAllCompleted(String user) {
        Vector mine = mine(completed, user, "submitter");
        for (int i = 0; i < mine.size(); i++) {
            deleteCompleted(((Properties) mine.elementAt(i)).getProperty("completed_id"));
        }
    }

    private Vector mine(Vector records, String user, String key) {
        Vector v = new Vector();
        boolean admin = server.getRepository().isAdmin(user);
        for (int i = 0; i < records.size(); i++) {
            Properties p = (Properties) records.elementAt(i);
            if (admin || user.equals(p.getProperty(key))) {
                v.addElement(copy(p));
            }
        }
        return v;
    }

    static Properties copy(Properties p) {
        Properties c = new Properties();
        c.putAll(p);
        return c;
    }
}
