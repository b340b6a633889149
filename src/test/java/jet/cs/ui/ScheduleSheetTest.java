/*
 * Drives the schedule dialog and its sheet against a report server on the loopback address,
 * started once for the class. Each submit fills the dialog from a task, presses OK and looks the
 * task up again by its id through JRClient.getScheduled. The tests share the server, its URL, the
 * admin session opened in start, and GuiHelper's automatic answering of option panes, which
 * records the pane messages. GUI callbacks registered with whenShown run when a matching dialog
 * appears, which lets a test read or close a modal window.
 */
package jet.cs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static jet.GuiHelper.find;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTextField;

import jet.GuiHelper;
import jet.client.api.JRClient;
import jet.client.api.gui.ScheduledDlg;
import jet.cs.CSUtil;
import jet.cs.util.APIConst;
import jet.server.stub.ReportServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The schedule dialog as JRClientGUI opens it, against the server stand-in.
 */
public class ScheduleSheetTest {
    /**
     * Serves as both the report of every task and the resource whose result versions are counted.
     */
    static final String RPT = "/SampleReports/SalesByRegion.cls";
    static ReportServer server;
    static String url;
    /** Messages of the option panes answered. */
    static Vector messages = GuiHelper.messages;

    @BeforeClass
    public static void start() throws Exception {
        server = new ReportServer(new File("stubs/repository"));
        // Port 0 lets the server pick a free port, which getPort then reads back for the URL and
        // the connection.
        server.start(0);
        url = "http://127.0.0.1:" + server.getPort() + "/jrserver";
        JRClient.connect(null, "127.0.0.1", server.getPort(), "/jrserver", false, "admin", "admin");
        // With answering on, option panes do not block the test, and their messages collect in
        // messages.
        GuiHelper.answerMessages(true);
    }

    @AfterClass
    public static void stop() {
        // Answering is turned off before the server stops, so later classes see normal panes.
        GuiHelper.answerMessages(false);
        server.stop();
    }

    /** A publish task of the report, as an edit of it passes it in. */
    static Properties task(int launchType) {
        Properties p = new Properties();
        p.put(CSUtil.TAG_TASK_CLASS, "jet.server.schedule.jrtasks.PublishRptTask");
        p.put(CSUtil.TAG_CATALOG, "/SampleReports/SampleReports.cat");
        p.put(CSUtil.TAG_REPORT, RPT);
        // The launch type is stored as text, as a task table holds it.
        p.put(CSUtil.TAG_LAUNCH_TYPE, String.valueOf(launchType));
        p.put(APIConst.TAG_TO_VERSION, "true");
        p.put(APIConst.TAG_TO_VERSION_RST, "true");
        return p;
    }

    /** Fills the sheet from the task, presses OK; returns the task the server keeps. */
    static Properties submit(Properties in) throws Exception {
        ScheduledDlg dlg = new ScheduledDlg(null, url, in, "Schedule");
        Hashtable params = new Hashtable();
        // The parameter value is given directly under its prefixed key, so the sheet has it
        // without prompting.
        params.put(CSUtil.TAG_PARAM_PREFIX + "REGION", "East");
        dlg.setReportParameters(params);
        // The sheet is expected as the first component of the content pane. The cast fails if the
        // dialog is laid out differently.
        ScheduleSheet sheet = (ScheduleSheet) dlg.getContentPane().getComponent(0);
        sheet.doOk();
        String id = dlg.getSubmitedTaskID();
        // A null id means OK did not submit, and the collected pane messages show why.
        assertNotNull("not submitted: " + messages, id);
        Vector v = JRClient.getScheduled(null, url);
        // The server's list is searched for the submitted id. An AssertionError follows if it is
        // absent.
        for (int i = 0; i < v.size(); i++) {
            Properties p = (Properties) v.elementAt(i);
            if (id.equals(p.getProperty(CSUtil.TAG_TASK_ID))) {
                return p;
            }
        }
        throw new AssertionError("task " + id + " not listed");
    }

    @Test
    public void oneTimeScheduleReachesServerAndLoadsBack() throws Exception {
        Properties in = task(1);
        GregorianCalendar gc = new GregorianCalendar();
        // Tomorrow's date keeps the one-time run in the future. The month is stored 1-based, while
        // Calendar's month starts at 0.
        gc.add(Calendar.DAY_OF_MONTH, 1);
        in.put(CSUtil.TAG_EXE_YEAR, String.valueOf(gc.get(Calendar.YEAR)));
        in.put(CSUtil.TAG_EXE_MONTH, String.valueOf(gc.get(Calendar.MONTH) + 1));
        in.put(CSUtil.TAG_EXE_DAY, String.valueOf(gc.get(Calendar.DAY_OF_MONTH)));
        in.put(CSUtil.TAG_EXE_HOUR, "10");
        in.put(CSUtil.TAG_EXE_MIN, "30");
        in.put(CSUtil.TAG_REPORT_ENCODING, "ISO-8859-1");
        in.put(APIConst.TAG_RPT_VERSION, "1");
        Properties kept = submit(in);
        assertEquals("ISO-8859-1", kept.getProperty(CSUtil.TAG_REPORT_ENCODING));
        assertEquals("1", kept.getProperty(APIConst.TAG_RPT_VERSION));
        assertEquals("1", kept.getProperty(CSUtil.TAG_LAUNCH_TYPE));
        assertEquals("10", kept.getProperty(CSUtil.TAG_EXE_HOUR));
        assertEquals("30", kept.getProperty(CSUtil.TAG_EXE_MIN));
        assertEquals(in.get(CSUtil.TAG_EXE_DAY), kept.getProperty(CSUtil.TAG_EXE_DAY));
        assertEquals(RPT, kept.getProperty(CSUtil.TAG_REPORT));
        assertEquals("East", kept.getProperty(CSUtil.TAG_PARAM_PREFIX + "REGION"));
        assertEquals("true", kept.getProperty(APIConst.TAG_TO_VERSION_RST));
        // The expected run is 10:30:00.000 tomorrow in the default zone, compared in milliseconds
        // with the stored next time.
        gc.set(Calendar.HOUR_OF_DAY, 10);
        gc.set(Calendar.MINUTE, 30);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        assertEquals(gc.getTime().getTime(), Long.parseLong(kept.getProperty(CSUtil.TAG_NEXT_EXE_TIME)));

        // Loaded back into the pages and sent again, the same task comes back.
        Properties again = submit(kept);
        // Resubmitting the loaded task keeps its id, so the edit updates the task and does not add
        // a new one.
        assertEquals(kept.getProperty(CSUtil.TAG_TASK_ID), again.getProperty(CSUtil.TAG_TASK_ID));
        assertEquals(kept.getProperty(CSUtil.TAG_NEXT_EXE_TIME), again.getProperty(CSUtil.TAG_NEXT_EXE_TIME));
        assertEquals(RPT, again.getProperty(CSUtil.TAG_REPORT));
    }

    @Test
    public void repeatedScheduleGetsItsNextTimes() throws Exception {
        Properties in = task(8);
        in.put(CSUtil.SCH_DAYS_ID, "0");
        in.put(CSUtil.SCH_IS_MINUTELY, "true");
        // Launch type 8 with days rule 0 and the minutely flag sets a run every 15 minutes.
        in.put(CSUtil.SCH_MINUTES, "15");
        long now = System.currentTimeMillis();
        Properties kept = submit(in);
        assertEquals("8", kept.getProperty(CSUtil.TAG_LAUNCH_TYPE));
        assertEquals("15", kept.getProperty(CSUtil.SCH_MINUTES));
        long next = Long.parseLong(kept.getProperty(CSUtil.TAG_NEXT_EXE_TIME));
        // The next run must fall between 14 minutes and 15 minutes plus 1 s after the time taken
        // before submitting. The slack allows for the time submit itself takes.
        assertTrue(next > now + 14 * 60000 && next <= now + 15 * 60000 + 1000);

        Properties again = submit(kept);
        assertEquals(kept.getProperty(CSUtil.SCH_MINUTES), again.getProperty(CSUtil.SCH_MINUTES));
        assertEquals(kept.getProperty(CSUtil.SCH_IS_MINUTELY), again.getProperty(CSUtil.SCH_IS_MINUTELY));
    }

    @Test
    public void editPromptsWithTheTaskSavedValues() throws Exception {
        Properties in = task(1);
        // A run date in 2100 keeps the task from running during the test.
        in.put(CSUtil.TAG_EXE_YEAR, "2100");
        in.put(CSUtil.TAG_PARAM_FILE, "true");
        in.put(CSUtil.TAG_PARAM_PREFIX + "REGION", "West");
        final Vector shown = new Vector();
        // When the parameters dialog appears, the callback records the REGION field's text and
        // closes the dialog, so doOk does not wait on it.
        GuiHelper.whenShown(ParamsDialog.class, new Runnable() {
            public void run() {
                shown.addElement(((JTextField) find(GuiHelper.shown, JTextField.class, "REGION")).getText());
                GuiHelper.shown.dispose();
            }
        });
        ScheduledDlg dlg = new ScheduledDlg(null, url, in, "Schedule");
        ((ScheduleSheet) dlg.getContentPane().getComponent(0)).doOk();
        dlg.dispose();
        // The prompt shows the task's saved "West" rather than the "East" that submit would set.
        assertEquals("West", shown.elementAt(0));
    }

    /** A new mail without address is refused; Edit on a saved mail shows its fields. */
    @Test
    public void mailPageRefusesAnEmptyAddressAndEditsASavedMail() throws Exception {
        // Clearing first makes element 0 this test's own message.
        messages.removeAllElements();
        CSNewMailDlg dlg = new CSNewMailDlg(null, null, "Mail");
        // OK is pressed with every field empty.
        dlg.actionPerformed(new ActionEvent(dlg.btnOk, ActionEvent.ACTION_PERFORMED, ""));
        assertFalse(dlg.isOK());
        assertEquals(jet.JCliResource.getMessage("MAIL_0"), messages.elementAt(0));
        dlg.dispose();

        // The schedule page's Edit opens the task settings; there the mail page's Edit.
        Properties in = task(1);
        in.put(APIConst.TAG_TO_MAIL, "true");
        // Each mail is stored as a query string under the mail key with its index, here 0.
        in.put(CSUtil.TAG_JRMAIL + "0", CSUtil.makeNoHeadQuery(mail()));
        ScheduledDlg sd = new ScheduledDlg(null, url, in, "Schedule");
        final Vector shown = new Vector();
        // The callbacks chain: the task dialog selects the first mail and presses Edit, then the
        // mail dialog records its fields and closes both dialogs, which lets doClick return.
        GuiHelper.whenShown(JRTaskDlg.class, new Runnable() {
            public void run() {
                MailingPanel mp = (MailingPanel) find(GuiHelper.shown, MailingPanel.class, null);
                mp.mailList.setSelectedIndex(0);
                GuiHelper.click(mp.btnEdit);
            }
        });
        GuiHelper.whenShown(CSNewMailDlg.class, new Runnable() {
            public void run() {
                CSNewMailDlg d = (CSNewMailDlg) GuiHelper.shown;
                shown.addElement(d.toField.getText());
                shown.addElement(d.subjectField.getText());
                d.dispose();
                GuiHelper.showing(JRTaskDlg.class).dispose();
            }
        });
        ((SchedulePanel) find(sd, SchedulePanel.class, null)).editButton.doClick();
        sd.dispose();
        // The vector prints its two recorded fields in order.
        assertEquals("[bob@example.com, Sales]", shown.toString());
    }

    @Test
    public void runDeliversMailToOutboxAndVersion() throws Exception {
        Properties in = task(1);
        in.put(CSUtil.TAG_EXE_YEAR, "2100");
        in.put(APIConst.TAG_TO_MAIL, "true");
        in.put(CSUtil.TAG_JRMAIL + "0", CSUtil.makeNoHeadQuery(mail()));
        Properties kept = submit(in);
        // The count is taken before the run, so the later check sees exactly one new version.
        int versions = JRClient.getResultVersions(null, url + RPT, RPT).size();
        // runTask runs the kept task at once, whatever its run date.
        JRClient.runTask(null, url, kept);

        File work = server.getRepository().getWorkDir();
        File[] out = new File(work, "outbox").listFiles();
        // A single outbox file is expected for the one mail.
        assertEquals(1, out.length);
        String text = read(out[0]);
        assertTrue(text, text.startsWith("To: bob@example.com"));
        // The mail carries the PDF attachment named after the report and the parameter value East
        // given at submit.
        assertTrue(text, text.indexOf("attachment SalesByRegion.pdf") > 0 && text.indexOf("East") > 0);
        // The version flags set in task add one result version per run.
        assertEquals(versions + 1, JRClient.getResultVersions(null, url + RPT, RPT).size());
    }

    static Properties mail() {
        Properties m = new Properties();
        m.put(CSUtil.TAG_MAIL_TO, "bob@example.com");
        m.put(CSUtil.TAG_MAIL_SUBJECT, "Sales");
        m.put(APIConst.TAG_TO_MAIL_PDF, "true");
        return m;
    }

    static String read(File f) throws Exception {
        FileInputStream in = new FileInputStream(f);
        // The whole file is read into an array sized by its length and then decoded as UTF-8.
        byte[] b = new byte[(int) f.length()];
        in.read(b);
        in.close();
        return new String(b, "UTF-8");
    }
}
