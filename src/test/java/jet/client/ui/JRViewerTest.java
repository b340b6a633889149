package jet.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static jet.GuiHelper.answerMessages;
import static jet.GuiHelper.click;
import static jet.GuiHelper.find;
import static jet.GuiHelper.showing;
import static jet.GuiHelper.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

import jet.Env;
import jet.client.api.JRClient;
import jet.client.api.LoginCanceledException;
import jet.client.api.gui.CliOpenDirDlg;
import jet.client.api.gui.ConnectionDialog;
import jet.client.api.misc.AdvanceRunDlg;
import jet.cs.CSUtil;
import jet.cs.ChangePassword;
import jet.cs.ui.JRTaskDlg;
import jet.cs.ui.OneTimePanel;
import jet.cs.ui.ParamsDialog;
import jet.cs.ui.ScheduleSheet;
import jet.server.stub.ReportServer;
import jet.swingviewer.JReportSwingRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The program as a user runs it: the command line, then one main window against the server
 * stand-in, driven through its menus, popup and dialogs (the tests run in name order).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JRViewerTest {
    static File home;
    static ReportServer server;
    static MainFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        home = File.createTempFile("jrviewer", "");
        home.delete();
        new File(home, "bin").mkdirs();
        Env.checkEnv(home.getPath());
        server = new ReportServer(new File("stubs/repository"));
        server.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
        if (frame != null)
            frame.dispose();
    }

    /** -help prints the usage and ends with 0; an unknown option prints it and ends with 1. */
    @Test
    public void a_usage() throws Exception {
        assertEquals(0, runMain(new String[] {"-help"}));
        assertTrue(out, out.startsWith("Usage:"));
        assertEquals(1, runMain(new String[] {"-nosuchoption"}));
        assertTrue(out, out.startsWith("Usage:"));
    }

    /**
     * -report with -params: the result window shows the values given and the rows computed
     * from them; closing it ends the program with 0.
     */
    @Test
    public void aa_reportFromCommandLine() throws Exception {
        int exit = runMain(new String[] {"-reporthttp://127.0.0.1:" + server.getPort()
            + "/jrserver/SampleReports/SampleReports.cat/SalesByRegion.cls",
            "-paramsREGION=East,STARTDATE=1998-01-01,ENDDATE=1998-06-30", "-userguest", "-passwordguest"});
        assertEquals(out, 0, exit);
        assertTrue(out, out.indexOf("REGION = East") > 0);
        assertTrue(out, out.indexOf("1998-05-28  East  Globex  410.00") > 0);
        assertTrue(out, out.indexOf("Rows: 3  Total amount: 4060.50") > 0);
    }

    /** -batchscript prints the import log, leaves the script's task on the server and ends with 1. */
    @Test
    public void ab_batchScript() throws Exception {
        String url = "http://127.0.0.1:" + server.getPort() + "/jrserver";
        File script = new File(home, "tasks.txt");
        FileWriter w = new FileWriter(script);
        w.write("<task>jrs.task_name=nightly&jrs.report=%2FSampleReports%2FInvoice.cls"
            + "&jrs.catalog=%2FSampleReports%2FSampleReports.cat&jrs.launch_type=1&jrs.exe_year=2099"
            + "&jrs.task_class=jet.server.schedule.jrtasks.PublishRptTask</task>\n");
        w.close();
        int exit = runMain(new String[] {"-batchscript" + script, "-server" + url,
            "-useradmin", "-passwordadmin"});
        assertEquals(out, 1, exit);
        assertTrue(out, out.indexOf("\"nightly\" scheduled.") > 0);
        assertTrue(out, out.indexOf("1 of 1 tasks imported.") > 0);
        JRClient.setUser("admin");
        JRClient.setPassword("admin");
        Vector tasks = JRClient.getScheduled(null, url);
        assertEquals(1, tasks.size());
        assertEquals("nightly", ((Properties)tasks.elementAt(0)).getProperty(CSUtil.TAG_TASK_NAME));
        JRClient.deleteScheduled(null, url, ((Properties)tasks.elementAt(0)).getProperty(CSUtil.TAG_TASK_ID));
    }

    /** The output of the last runMain. */
    static String out;

    /** Runs Main with args in a new JVM; keeps its output in out and returns its exit code. */
    static int runMain(String[] args) throws Exception {
        String[] cmd = new String[5 + args.length];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-Dinstall.root=" + home;
        cmd[2] = "-cp";
        cmd[3] = System.getProperty("java.class.path");
        cmd[4] = Main.class.getName();
        System.arraycopy(args, 0, cmd, 5, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        StringBuffer sb = new StringBuffer();
        for (int c = in.read(); c >= 0; c = in.read())
            sb.append((char)c);
        out = sb.toString();
        return p.waitFor();
    }

    /**
     * Runs JRViewer.main; once a result window shows its result, prints the window's texts and
     * closes it as a user does; then the program must end itself (2 when it has not within 30 s).
     */
    public static class Main {
        public static void main(String[] args) throws Exception {
            Thread t = new Thread() {
                public void run() {
                    try {
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                    }
                    System.exit(2);
                }
            };
            t.setDaemon(true);
            t.start();
            JRViewer.main(args);
            final Window w = waitFor(JReportSwingRunner.class);
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 100 && sb.length() == 0; i++) {
                Thread.sleep(100);
                EventQueue.invokeAndWait(new Runnable() {
                    public void run() {
                        if (((JTextComponent)find(w, JTextComponent.class, null)).getText().startsWith("Report:"))
                            texts(w, sb);
                    }
                });
            }
            System.out.println(sb);
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                }
            });
            t.join();
        }

        static void texts(Container c, StringBuffer sb) {
            for (int i = 0; i < c.getComponentCount(); i++) {
                Component k = c.getComponent(i);
                if (k instanceof JTextComponent)
                    sb.append(((JTextComponent)k).getText()).append('\n');
                else if (k instanceof JLabel)
                    sb.append(((JLabel)k).getText()).append('\n');
                else if (k instanceof Container)
                    texts((Container)k, sb);
            }
        }
    }

    /**
     * The first login dialog, with no user sent yet, keeps its own title; a wrong password
     * shows the error in the login dialog, which asks again.
     */
    @Test
    public void b_login() throws Exception {
        JRClient.setUser(null);
        JRClient.setPassword(null);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                frame = new MainFrame("http://127.0.0.1:" + server.getPort() + "/jrserver");
                frame.showMainFrame();
            }
        });
        JDialog d = (JDialog)waitFor(ConnectionDialog.class);
        assertEquals(jet.JCliResource.getMessage("CLI_MSG_30_CONNECT"), d.getTitle());
        answerLogin(d, "wrong");
        for (int i = 0; i < 100 && d.isShowing(); i++)
            Thread.sleep(100);
        d = (JDialog)waitFor(ConnectionDialog.class);
        assertEquals("Invalid user name or password.", d.getTitle());
        ((JTextComponent)find(d, JPasswordField.class, null)).setText("admin");
        click(d.getRootPane().getDefaultButton());
        assertEquals("SampleReports,USERFOLDERPATH,", names("S"));
        assertTrue(frame.logoutItem.isEnabled());
    }

    /**
     * A folder's content, and a Refresh after a change on the server keeps the folder, its
     * catalogs in the combo and the catalog chosen there.
     */
    @Test
    public void c_explorerRefresh() throws Exception {
        final JTree tree = (JTree)((JScrollPane)frame.explorerTree.getTreejsp()).getViewport().getView();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                tree.setSelectionRow(1);
            }
        });
        assertEquals("Invoice.cls,RegionSummary.cls,SalesByRegion.cls,SampleReports.cat,",
            names("I"));
        File dir = new File(server.getRepository().getRoot(), "SampleReports");
        jet.server.stub.Repository.copy(new File(dir, "Invoice.cls"), new File(dir, "Added.cls"));
        click(frame.btnRefresh);
        assertEquals("Added.cls,Invoice.cls,RegionSummary.cls,SalesByRegion.cls,SampleReports.cat,",
            names("A"));
        assertEquals("Path:   /SampleReports", frame.labPath.getText());
        assertEquals(1, frame.explorerTree.catBox.getItemCount());
        jet.server.stub.Repository.copy(new File(dir, "SampleReports.cat"), new File(dir, "Other.cat"));
        click(frame.btnRefresh);
        assertTrue(shows("Added.cls,Invoice.cls,Other.cat,"));
        frame.explorerTree.catBox.setSelectedItem("/SampleReports/SampleReports.cat");
        Object model = frame.explorerTree.catBox.getModel();
        click(frame.btnRefresh);
        for (int i = 0; i < 100 && frame.explorerTree.catBox.getModel() == model; i++)
            Thread.sleep(100);
        assertEquals("/SampleReports/SampleReports.cat", frame.explorerTree.catBox.getSelectedItem());
    }

    /**
     * Run from the popup: Cancel at the parameter prompt returns quietly; then a result computed
     * from the value given.
     */
    @Test
    public void d_run() throws Exception {
        popup("Invoice.cls", "Run");
        Window d = waitFor(ParamsDialog.class);
        click(find(d, AbstractButton.class, jet.JCliResource.getMessage("CS_MSG_107")));
        for (int i = 0; i < 100 && d.isShowing(); i++)
            Thread.sleep(100);
        Thread.sleep(500);
        assertNull(showing(JOptionPane.class));
        popup("Invoice.cls", "Run");
        d = waitFor(ParamsDialog.class);
        ((JTextComponent)find(d, JTextComponent.class, null)).setText("Globex");
        click(find(d, AbstractButton.class, "OK"));
        for (int i = 0; i < 100; i++) {
            Frame[] f = Frame.getFrames();
            for (int j = 0; j < f.length; j++)
                if (f[j] instanceof JReportSwingRunner && f[j].isShowing()
                    && ((JTextComponent)find(f[j], JTextComponent.class, null)).getText().indexOf("CUSTOMER = Globex") > 0) {
                    f[j].dispose();
                    return;
                }
            Thread.sleep(100);
        }
        fail("no result viewer");
    }

    /** Advanced Run with Auto archive on keeps a new result version of the report. */
    @Test
    public void da_advancedRunArchives() throws Exception {
        int before = versions();
        popup("Invoice.cls", "Advanced Run");
        JDialog d = (JDialog)waitFor(AdvanceRunDlg.class);
        click(find(d, AbstractButton.class, "Auto archive after running"));
        click(d.getRootPane().getDefaultButton());
        click(find(waitFor(ParamsDialog.class), AbstractButton.class, "OK"));
        waitFor(JReportSwingRunner.class).dispose();
        d.dispose();
        assertEquals(before + 1, versions());
    }

    /** Schedule from the popup, for a year later: the Schedule tab lists the task. */
    @Test
    public void db_schedule() throws Exception {
        popup("Invoice.cls", "Schedule");
        schedule(waitFor(ScheduleSheet.class), "Popup");
        assertEquals("Popup,", tasks("Popup,"));
    }

    /** The Schedule tab's New adds a task, Edit keeps a changed name, Copy adds a copy. */
    @Test
    public void dc_scheduleNewEditCopy() throws Exception {
        JPanel tab = frame.scheduledList.getJListPanel();
        click(find(tab, AbstractButton.class, "New"));
        Window d = waitFor(ScheduleSheet.class);
        Component c = find(d, AbstractButton.class, "Browse...");
        // the report's Browse... follows the catalog's
        click(c.getParent().getComponent(Arrays.asList(c.getParent().getComponents()).indexOf(c) + 1));
        final Window w = waitFor(CliOpenDirDlg.class);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                JTree tree = (JTree)find(w, JTree.class, null);
                tree.expandPath(tree.getSelectionPath());
                tree.setSelectionPath(tree.getNextMatch("SampleReports", 0, Position.Bias.Forward));
                ((JTextComponent)find(w, JTextField.class, null)).setText("Invoice.cls");
            }
        });
        click(find(w, AbstractButton.class, "OK"));
        schedule(d, "New");
        assertEquals("Popup,New,", tasks("Popup,New,"));
        click(find(tab, AbstractButton.class, "Edit"));
        d = waitFor(ScheduleSheet.class);
        ((JTextComponent)find(d, JTextField.class, null)).setText("Edited");
        click(find(d, AbstractButton.class, "OK"));
        click(find(waitFor(ParamsDialog.class), AbstractButton.class, "OK"));
        assertEquals("Edited,New,", tasks("Edited,"));
        answerMessages(true);
        click(find(tab, AbstractButton.class, "Copy"));
        String copied = tasks("Edited,New,Edited,");
        answerMessages(false);
        assertEquals("Edited,New,Edited,", copied);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                frame.tabbedPane.setSelectedIndex(0);
            }
        });
    }

    /** The number of result versions the server keeps of Invoice.cls. */
    static int versions() throws Exception {
        String rpt = "/SampleReports/Invoice.cls";
        return JRClient.getResultVersions(null, "http://127.0.0.1:" + server.getPort() + "/jrserver" + rpt, rpt).size();
    }

    /**
     * Fills the schedule sheet: the name, a result version to publish (the task's Edit...), the
     * time a year later; then OK and OK at the parameter prompt.
     */
    static void schedule(final Window d, String name) throws Exception {
        ((JTextComponent)find(d, JTextField.class, null)).setText(name);
        click(find(d, AbstractButton.class, "Edit..."));
        final Window t = waitFor(JRTaskDlg.class);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                JTable list = (JTable)find(t, JTable.class, null);
                list.editCellAt(0, 0);
                ((AbstractButton)find((Container)list.getEditorComponent(), JCheckBox.class, null)).doClick();
                ((AbstractButton)find(t, AbstractButton.class, "OK")).doClick();
                Container once = (Container)find(d, OneTimePanel.class, null);
                ((AbstractButton)find(once, JRadioButton.class, null)).doClick();
                JScrollBar year = (JScrollBar)find(once, JScrollBar.class, null);
                year.setValue(year.getValue() - 1);
            }
        });
        click(find(d, AbstractButton.class, "OK"));
        click(find(waitFor(ParamsDialog.class), AbstractButton.class, "OK"));
    }

    /** The task names of the Schedule tab (selected), once they start with expected (or after 10 s). */
    static String tasks(String expected) throws Exception {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 100 && !sb.toString().startsWith(expected); i++) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    frame.tabbedPane.setSelectedIndex(1);
                    JTable t = (JTable)find(frame.scheduledList.getJListPanel(), JTable.class, null);
                    sb.setLength(0);
                    for (int r = 0; r < t.getRowCount(); r++)
                        sb.append(t.getValueAt(r, 1)).append(',');
                }
            });
        }
        return sb.toString();
    }

    /** Copy, rename and delete from the popup; a rename that changes the type is refused. */
    @Test
    public void e_copyRenameDelete() throws Exception {
        popup("Invoice.cls", "Copy");
        answerName("Copy.cls");
        assertTrue(shows("Added.cls,Copy.cls,Invoice.cls,"));
        popup("Copy.cls", "Rename");
        answerName("Copy.txt");
        Window d = waitFor(JOptionPane.class);
        JOptionPane p = (JOptionPane)find(d, JOptionPane.class, null);
        assertEquals("The new name must end with .cls", p.getMessage());
        p.setValue(new Integer(JOptionPane.OK_OPTION));
        for (int i = 0; i < 100 && d.isShowing(); i++)
            Thread.sleep(100);
        popup("Copy.cls", "Rename");
        answerName("Moved.cls");
        assertTrue(shows("Added.cls,Invoice.cls,Moved.cls,"));
        popup("Moved.cls", "Delete");
        option().setValue(new Integer(JOptionPane.YES_OPTION));
        assertTrue(shows("Added.cls,Invoice.cls,Other.cat,"));
        assertFalse(new File(server.getRepository().getRoot(), "SampleReports/Moved.cls").exists());
    }

    /** Change Password from the File menu: the new password logs in, the old one is refused. */
    @Test
    public void ea_changePassword() throws Exception {
        click(frame.changePasswordItem);
        Window d = waitFor(ChangePassword.class);
        passwords(d, new String[] {"admin", "secret", "secret"});
        click(find(d, AbstractButton.class, "OK"));
        option().setValue(new Integer(JOptionPane.OK_OPTION));
        for (int i = 0; i < 100 && d.isShowing(); i++)
            Thread.sleep(100);
        try {
            JRClient.connect(null, "127.0.0.1", server.getPort(), "/jrserver", false, "admin", "admin");
            fail("old password accepted");
        } catch (LoginCanceledException e) {
        }
        JRClient.connect(null, "127.0.0.1", server.getPort(), "/jrserver", false, "admin", "secret");
    }

    /** Options: a changed value is written to the home folder and read back at the next start. */
    @Test
    public void eb_options() throws Exception {
        click(frame.optionsItem);
        Options d = (Options)waitFor(Options.class);
        d.socketTimeoutCheckBox.setSelected(true);
        d.socketTimeoutField.setText("600");
        answerMessages(true); // fresh home: a note says proxy settings apply at restart
        click(d.okButton);
        for (int i = 0; i < 100 && d.isShowing(); i++)
            Thread.sleep(100);
        answerMessages(false);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                UiKit.options.clear();
                UiKit.loadOptions();
            }
        });
        assertEquals("600", UiKit.options.getProperty(UiKit.OPT_PROP_SOCKET_TIMEOUT));
    }

    /** Types the texts into the password fields of the window, in their order. */
    static void passwords(Window d, String[] texts) {
        Container p = find(d, JPasswordField.class, null).getParent();
        for (int i = 0, j = 0; i < p.getComponentCount(); i++)
            if (p.getComponent(i) instanceof JPasswordField)
                ((JTextComponent)p.getComponent(i)).setText(texts[j++]);
    }

    /** Logout after the confirmation ends the session and disables the session items. */
    @Test
    public void f_logout() throws Exception {
        click(frame.logoutItem);
        option().setValue(new Integer(JOptionPane.YES_OPTION));
        for (int i = 0; i < 50 && frame.logoutItem.isEnabled(); i++)
            Thread.sleep(100);
        assertFalse(frame.refreshItem.isEnabled());
        assertNull(JRClient.getUser());
    }

    /** An address typed in the address field is opened with its own scheme. */
    @Test
    public void g_addressField() throws Exception {
        frame.sslEnabled = true; // as after a connect with Use SSL ticked
        frame.urlField.setText("http://127.0.0.1:" + server.getPort() + "/jrserver");
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                frame.urlOnEnter();
            }
        });
        answerLogin((JDialog)waitFor(ConnectionDialog.class), "secret"); // since ea_changePassword
        for (int i = 0; i < 100 && !frame.logoutItem.isEnabled(); i++)
            Thread.sleep(100);
        assertEquals("admin", JRClient.getUser());
        assertFalse(JRClient.getSSL());
    }

    /** Logs in as admin with the password in the connection dialog. */
    static void answerLogin(JDialog d, String password) throws Exception {
        Component pw = find(d, JPasswordField.class, null);
        Container p = pw.getParent(); // user name field, its label, then the password field
        ((JTextField)p.getComponent(Arrays.asList(p.getComponents()).indexOf(pw) - 2)).setText("admin");
        ((JTextComponent)pw).setText(password);
        click(d.getRootPane().getDefaultButton());
    }

    static void answerName(String name) throws Exception {
        Window d = waitFor(Class.forName("jet.client.api.misc.InputFileDialog"));
        ((JTextComponent)find(d, JTextComponent.class, null)).setText(name);
        click(find(d, AbstractButton.class, jet.JCliResource.getMessage("CS_MSG_106")));
    }

    /** Right-clicks the named row of the folder table and clicks the popup item. */
    static void popup(final String row, String item) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                JTable t = table();
                for (int i = 0; i < t.getRowCount(); i++)
                    if (row.equals(t.getValueAt(i, 0))) {
                        Rectangle r = t.getCellRect(i, 0, true);
                        t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0,
                            InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
                    }
            }
        });
        Window[] w = Window.getWindows();
        for (int i = 0; i < w.length; i++) {
            Component c = w[i].isShowing() ? find(w[i], JMenuItem.class, item) : null;
            if (c != null) {
                click(c);
                return;
            }
        }
        fail("no popup item " + item);
    }

    static JTable table() {
        return (JTable)((JScrollPane)frame.explorerTree.getExplorerTable()).getViewport().getView();
    }

    /** The names of the folder table, once they start with expected (or after 10 s). */
    static String names(String expected) throws Exception {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 100 && !sb.toString().startsWith(expected); i++) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    sb.setLength(0);
                    // The table is briefly missing while the folder view is rebuilt.
                    for (int r = 0; table() != null && r < table().getRowCount(); r++)
                        sb.append(table().getValueAt(r, 0)).append(',');
                }
            });
        }
        return sb.toString();
    }

    static boolean shows(String prefix) throws Exception {
        return names(prefix).startsWith(prefix);
    }

    /** The option pane of a showing message or confirm dialog. */
    static JOptionPane option() throws Exception {
        return (JOptionPane)find(waitFor(JOptionPane.class), JOptionPane.class, null);
    }
}
