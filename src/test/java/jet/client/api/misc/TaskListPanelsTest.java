/*
 * Drives the client's Schedule, Active and Completed task panels against a ReportServer restarted
 * on a free port for each test, with the admin credentials set on JRClient. A daemon watcher
 * thread, started once for the class, posts answerDialogs to the event thread every 100 ms: it
 * gives a shared script file to file choosers, submits script pages, and records and closes other
 * dialogs that hold no option pane. Panel actions run on the event thread through onEdt, and the
 * tests then check the panels' tables, the recorded texts and the server's task lists. The
 * recorded texts are cleared before each test so their order can be asserted.
 */
package jet.client.api.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static jet.GuiHelper.find;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.Calendar;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import jet.GuiHelper;
import jet.JCliResource;
import jet.client.api.Completed;
import jet.client.api.JRClient;
import jet.client.api.gui.JRClientGUI;
import jet.cs.CSUtil;
import jet.cs.ui.ScriptContentDlg;
import jet.cs.util.APIConst;
import jet.server.stub.ReportServer;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Schedule, Active and Completed tabs against the server stand-in; the
 * message boxes and other dialogs they open are answered.
 */
public class TaskListPanelsTest {
    /**
     * This aliases GuiHelper.messages instead of copying it, so entries added here and by
     * GuiHelper share one list, and clearing it clears both.
     */
    static final Vector shown = GuiHelper.messages;
    /**
     * One file serves both Export and Import, since the chooser is always given it; an import
     * therefore reads back what the last export wrote.
     */
    static File script;
    static Thread watcher;
    ReportServer server;
    String url;

    @BeforeClass
    public static void watchDialogs() throws Exception {
        script = File.createTempFile("tasks", ".txt");
        script.deleteOnExit();
        // Posting with invokeLater keeps the dialogs on the event thread; a modal dialog opened
        // inside onEdt still gets answered because its own event loop runs these posted tasks.
        watcher = new Thread() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(100);
                        EventQueue.invokeLater(new Runnable() {
                            public void run() {
                                answerDialogs();
                            }
                        });
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        // As a daemon the watcher cannot keep the JVM alive; stopWatching interrupts it, which
        // ends the loop during its sleep.
        watcher.setDaemon(true);
        watcher.start();
        GuiHelper.answerMessages(true);
    }

    @AfterClass
    public static void stopWatching() {
        watcher.interrupt();
        GuiHelper.answerMessages(false);
    }

    /** The script file to a chooser, Submit (or Save) to a script page; others are closed. */
    static void answerDialogs() {
        Window[] ws = Window.getWindows();
        for (int i = 0; i < ws.length; i++) {
            // Skips non-dialogs, hidden windows and any dialog holding a JOptionPane, leaving
            // message boxes to GuiHelper.
            if (!(ws[i] instanceof JDialog) || !ws[i].isShowing()
                    || find(ws[i], JOptionPane.class, null) != null) {
                continue;
            }
            JDialog d = (JDialog) ws[i];
            Component c;
            if ((c = find(d, JFileChooser.class, null)) != null) {
                ((JFileChooser) c).setSelectedFile(script);
                ((JFileChooser) c).approveSelection();
            } else if ((c = find(d, ScriptContentDlg.class, null)) != null) {
                // Prefers the page's submit button and clicks save only when there is no submit.
                c = find(d, AbstractButton.class, "submit");
                ((AbstractButton) (c != null ? c : find(d, AbstractButton.class, "save"))).doClick();
            } else {
                // Recorded as the title, a colon, then texts, e.g. a dialog titled "Info" with the
                // label "Done" gives "Info:Done|"; tests match with indexOf or endsWith.
                shown.addElement(d.getTitle() + ":" + texts(d));
                d.dispose();
            }
        }
    }

    /**
     * Walks the tree depth-first, appending each label and text component's text followed by '|';
     * other components add nothing.
     */
    static String texts(Container in) {
        StringBuffer sb = new StringBuffer();
        Component[] cs = in.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof JLabel) {
                sb.append(((JLabel) cs[i]).getText()).append('|');
            } else if (cs[i] instanceof JTextComponent) {
                sb.append(((JTextComponent) cs[i]).getText()).append('|');
            } else if (cs[i] instanceof Container) {
                sb.append(texts((Container) cs[i]));
            }
        }
        return sb.toString();
    }

    @Before
    public void startServer() throws Exception {
        server = new ReportServer(new File("stubs/repository"));
        server.start(0);
        url = "http://127.0.0.1:" + server.getPort() + "/jrserver";
        JRClient.setUser("admin");
        JRClient.setPassword("admin");
        shown.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs r on the event thread; the watcher answers its dialogs. */
    static void onEdt(Runnable r) throws Exception {
        // invokeAndWait returns only when r ends, so any dialog r opens must be answered by the
        // watcher or this call blocks.
        EventQueue.invokeAndWait(r);
    }

    static JTable table(JPanel panel) {
        return (JTable) find(panel, JTable.class, null);
    }

    /** A task publishing Invoice to a PDF version next year. */
    static Properties task(String name) {
        Properties p = new Properties();
        p.put(CSUtil.TAG_TASK_NAME, name);
        p.put(CSUtil.TAG_CATALOG, "/SampleReports/SampleReports.cat");
        p.put(CSUtil.TAG_REPORT, "/SampleReports/Invoice.cls");
        p.put(CSUtil.TAG_TASK_CLASS, "jet.server.schedule.jrtasks.PublishRptTask");
        p.put(CSUtil.TAG_LAUNCH_TYPE, "1");
        // A one-time launch (type 1) set for next year stays pending, so it runs only through Run
        // Now.
        p.put(CSUtil.TAG_EXE_YEAR, String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        p.put(APIConst.TAG_TO_VERSION, "true");
        p.put(APIConst.TAG_TO_VERSION_PDF, "true");
        // A parameter is a property keyed by TAG_PARAM_PREFIX plus its name; the parameter views
        // show this one as "CUSTOMER=Acme".
        p.put(CSUtil.TAG_PARAM_PREFIX + "CUSTOMER", "Acme");
        return p;
    }

    /** The Schedule tab's panel with the tasks "first" and "second" submitted. */
    CliScheduledListPanel scheduledTwo() throws Exception {
        final CliScheduledListPanel panel = (CliScheduledListPanel)
                JRClientGUI.getScheduledListPanel(null, url).getJListPanel();
        onEdt(new Runnable() {
            public void run() {
                panel.submit(task("first"));
                panel.submit(task("second"));
            }
        });
        return panel;
    }

    @Test
    public void scheduleTabListsDisablesRunsAndDeletes() throws Exception {
        final CliScheduledListPanel panel = scheduledTwo();
        JTable t = table(panel);
        assertEquals(2, t.getRowCount());
        assertEquals("first", t.getValueAt(0, 1));
        // Column 1 is the task name, 5 the schedule type and 10 the enabled flag as "true" or
        // "false".
        assertEquals(CSUtil.TAG_ONE_TIME, t.getValueAt(0, 5));

        click(panel, "Disable");
        assertEquals("false", table(panel).getValueAt(0, 10));
        click(panel, "Enable");
        assertEquals("true", table(panel).getValueAt(0, 10));
        click(panel, "Run Now");
        Vector done = JRClient.getCompleted(null, url);
        assertEquals(1, done.size());
        assertTrue(((Completed) done.elementAt(0)).getSuccessInfo().isToPdfVersionSuccessful());

        onEdt(new Runnable() {
            public void run() {
                // With no row selected, the action below finds no schedule and records "Please
                // select a schedule." instead of acting.
                table(panel).clearSelection();
                panel.mousePressed(null);
            }
        });
        click(panel, JCliResource.getMessage("CS_MSG_19"));
        assertTrue(shown.contains("Please select a schedule."));
        // Rows before the delete; deleting selected row 0 must drop exactly one task on the
        // server.
        int left = table(panel).getRowCount();
        select(panel, 0);
        click(panel, JCliResource.getMessage("CS_MSG_20"));
        assertEquals(left - 1, JRClient.getScheduled(null, url).size());
    }

    /** Clicks the panel's button of that text on the event thread. */
    static void click(JPanel panel, String text) throws Exception {
        final AbstractButton b = (AbstractButton) find(panel, AbstractButton.class, text);
        onEdt(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Selects rows 0..last of the panel's table as a mouse press does. */
    static void select(final JPanel panel, final int last) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // The panel's mousePressed runs after the selection, as for a real press, so its
                // later actions see these rows; null stands for the event.
                table(panel).setRowSelectionInterval(0, last);
                ((java.awt.event.MouseListener) panel).mousePressed(null);
            }
        });
    }

    @Test
    public void scriptExportedAndImportedMakesItsTasks() throws Exception {
        final CliScheduledListPanel panel = scheduledTwo();
        select(panel, 1);
        click(panel, "Export...");
        // Splitting on "<task>" gives one more piece than there are tasks, so two exported tasks
        // give 3 pieces, minus 1 is 2.
        assertEquals(2, CSUtil.writeFileToString(script).split("<task>").length - 1);
        // After the export the listed tasks still run as themselves.
        click(panel, "Run Now");
        Vector v = JRClient.getScheduled(null, url);
        // A non-empty last execution time shows the first task really ran after the export.
        assertTrue(((Properties) v.elementAt(0)).getProperty(CSUtil.TAG_LAST_EXE_TIME).length() > 0);
        select(panel, 1);
        onEdt(new Runnable() {
            public void run() {
                panel.doDelete();
            }
        });
        assertEquals(0, table(panel).getRowCount());

        click(panel, "Import...");
        // Import reads the same script file back, and its summary is the last recorded text.
        assertTrue(shown.lastElement().toString().endsWith("2 of 2 tasks imported."));
        assertEquals(2, table(panel).getRowCount());
        assertEquals("admin", table(panel).getValueAt(1, 4));
    }

    @Test
    public void completedTabShowsDeliveryAndDeletes() throws Exception {
        final CliScheduledListPanel sched = scheduledTwo();
        select(sched, 1);
        onEdt(new Runnable() {
            public void run() {
                sched.doRunNow();
            }
        });
        final CliCompletedListPanel panel = (CliCompletedListPanel)
                JRClientGUI.getCompletedListPanel(null, url).getJListPanel();
        onEdt(new Runnable() {
            public void run() {
                panel.doRefresh();
            }
        });
        assertEquals(2, table(panel).getRowCount());
        // Cleared so the Detail and Parameters texts below are entries 0 and 1.
        shown.clear();
        onEdt(new Runnable() {
            public void run() {
                panel.doDetail();
                panel.doParameters();
            }
        });
        String ok = JCliResource.getMessage("CS_MSG_215");
        // indexOf must exceed 0 because each entry starts with the dialog title and a colon.
        assertTrue(shown.elementAt(0).toString().indexOf(ok) > 0);
        assertTrue(shown.elementAt(1).toString().indexOf("CUSTOMER=Acme") > 0);

        onEdt(new Runnable() {
            public void run() {
                panel.doDelete();
            }
        });
        assertEquals(1, table(panel).getRowCount());
        onEdt(new Runnable() {
            public void run() {
                panel.doDeleteAll();
            }
        });
        assertEquals(0, table(panel).getRowCount());
        assertEquals(0, JRClient.getCompleted(null, url).size());
    }

    @Test
    public void activeTabShowsParamsAndStopsARunningTask() throws Exception {
        final CliScheduledListPanel sched = (CliScheduledListPanel)
                JRClientGUI.getScheduledListPanel(null, url).getJListPanel();
        final Properties slow = task("slow");
        // Launch type 0 starts the task on submit, and setRunMs(60000) keeps it running for a
        // minute, long enough for the Active tab to list and stop it.
        slow.put(CSUtil.TAG_LAUNCH_TYPE, "0");
        server.setRunMs(60000);
        onEdt(new Runnable() {
            public void run() {
                sched.submit(slow);
            }
        });
        final CliActiveListPanel panel = (CliActiveListPanel)
                JRClientGUI.getActiveListPanel(null, url).getJListPanel();
        // Refreshes every 200 ms, up to 50 times, until the running task shows.
        for (int i = 0; i < 50 && table(panel).getRowCount() == 0; i++) {
            Thread.sleep(200);
            onEdt(new Runnable() {
                public void run() {
                    panel.doRefresh();
                }
            });
        }
        assertEquals("slow", table(panel).getValueAt(0, 1));
        shown.clear();
        onEdt(new Runnable() {
            public void run() {
                panel.doParams(null);
                panel.doStop(null);
                panel.doRefresh();
            }
        });
        assertTrue(shown.elementAt(0).toString().indexOf("CUSTOMER=Acme") > 0);
        assertEquals(0, table(panel).getRowCount());
        // The pause lets the stopped run reach the completed list, where it is recorded as not
        // successful.
        Thread.sleep(500);
        Completed done = (Completed) JRClient.getCompleted(null, url).elementAt(0);
        assertEquals("false", done.getIsSuccessful());
    }
}
