package jet.client.api.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;

import jet.GuiHelper;
import jet.client.api.JRClient;
import jet.client.api.NodeInfo;
import jet.client.api.NodeProp;
import jet.cs.CSUtil;
import jet.cs.util.APIConst;
import jet.server.stub.ReportServer;
import jet.server.stub.Repository;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Versions, properties and deploy dialogs against the server stand-in, on a copy of its
 * repository (deploys write into it).
 */
public class VersionsPanelTest {
    /**
     * Repository path of the report that the version, permission and task tests act on.
     */
    static final String RPT = "/SampleReports/Invoice.cls";
    static ReportServer server;
    static String url;
    static File root;

    @BeforeClass
    public static void start() throws Exception {
        // createTempFile reserves a unique name; deleting the file frees it so the copy can create
        // a directory there.
        root = File.createTempFile("repo", "");
        root.delete();
        Repository.copy(new File("stubs/repository"), root);
        server = new ReportServer(root);
        server.start(0);
        // Base url from the port the server reports after starting, since start(0) does not fix
        // one.
        url = "http://127.0.0.1:" + server.getPort() + "/jrserver";
        JRClient.connect(null, "127.0.0.1", server.getPort(), "/jrserver", false, "admin", "admin");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Runs the report as a task that publishes it to a version. */
    static void runArchived() throws Exception {
        // A publish task for RPT with TO_VERSION set, so each call adds one result version
        // carrying CUSTOMER=Acme.
        Properties t = new Properties();
        t.setProperty(CSUtil.TAG_TASK_CLASS, APIConst.P_TASK_PUBLISH);
        t.setProperty(CSUtil.TAG_REPORT, RPT);
        t.setProperty(APIConst.TAG_TO_VERSION, "true");
        t.setProperty(CSUtil.TAG_PARAM_VALUES, "CUSTOMER=Acme");
        JRClient.runTask(null, url, t);
    }

    @Test(timeout = 60000)
    public void resultVersionsListedDeletedAndLimited() throws Exception {
        // Two runs give two versions, and the table lists the newest first, so row 0 shows "2".
        runArchived();
        runArchived();
        VersionsDlg dlg = new VersionsDlg(null, url, "Invoice.cls", "/SampleReports", "Invoice.cls", "Report");
        // Tab 0 of the dialog holds the result versions panel.
        VersionsPanel p = (VersionsPanel) dlg.tp.getComponentAt(0);
        assertEquals(2, p.table.getRowCount());
        assertEquals("2", p.table.getValueAt(0, 0));
        p.table.setRowSelectionInterval(0, 0);
        // select() loads versionInfo for the chosen row, which supplies the version id for the
        // parameter query.
        assertTrue(p.select());
        assertTrue(JRClient.getVersionParamValuesString(null, url, p.versionInfo.getVersionId())
                .indexOf("CUSTOMER = Acme") >= 0);
        p.doDelete();
        assertEquals(1, p.table.getRowCount());
        assertEquals("1", p.table.getValueAt(0, 0));
        // Versions 1, 3 and 4 now exist, because numbers are not reused after a delete; a limit of
        // 2 keeps 3 and 4, with 4 first.
        runArchived();
        runArchived();
        p.amountCheck.setSelected(true);
        p.amountField.setText("2");
        p.setAmount();
        assertEquals(2, p.table.getRowCount());
        assertEquals("4", p.table.getValueAt(0, 0));
        dlg.dispose();
    }

    @Test(timeout = 60000)
    public void versionExpirySavedAndReadBack() throws Exception {
        VersionsDlg dlg = new VersionsDlg(null, url, "Invoice.cls", "/SampleReports", "Invoice.cls", "Report");
        VersionsPanel p = (VersionsPanel) dlg.tp.getComponentAt(1);
        p.table.setRowSelectionInterval(0, 0);
        // doEdit shows a modal dialog and blocks, so the callback must be registered before the
        // call.
        GuiHelper.whenShown(VersionProperDlg.class, new Runnable() {
            public void run() {
                VersionProperDlg d = (VersionProperDlg) GuiHelper.shown;
                d.autoDeleteCheck.setSelected(true);
                d.expiresInRadio.setSelected(true);
                d.daysSpin.setValue(5);
                d.doSave();
            }
        });
        p.doEdit();
        // One-element array so the anonymous Runnable can hand the spinner value back to the test.
        final int[] days = new int[1];
        GuiHelper.whenShown(VersionProperDlg.class, new Runnable() {
            public void run() {
                days[0] = ((VersionProperDlg) GuiHelper.shown).daysSpin.getValue();
                GuiHelper.shown.dispose();
            }
        });
        // The second edit only reopens the dialog to read the saved days, then disposes it without
        // saving.
        p.doEdit();
        assertEquals("0", p.versionInfo.getVersionExpMethod());
        assertEquals(5, days[0]);
        dlg.dispose();
    }

    /** OK in Properties saves the permissions changed and keeps the replace-old flag. */
    @Test(timeout = 60000)
    public void permissionsSavedThenChecked() throws Exception {
        assertFalse(JRClient.checkPermission(null, url, "guest", RPT, "write"));
        // Kept so the test can check that OK leaves the replace-old flag as it was.
        boolean replace = JRClient.getNodeProperties(null, url, RPT).getRepOldVer();
        GuiHelper.whenShown(PropertiesDlg.class, new Runnable() {
            public void run() {
                PropertiesDlg d = (PropertiesDlg) GuiHelper.shown;
                d.definePermCheck.setSelected(true);
                // Ticks write for the guest card only and clears it on every other card.
                Component[] c = d.userPermPanel.cardPane.getComponents();
                for (int i = 0; i < c.length; i++) {
                    ((RolePanel) c[i]).writeBox.setSelected(((RolePanel) c[i]).key.equals("guest"));
                }
                d.okButton.doClick();
            }
        });
        Hashtable ht = new Hashtable();
        ht.put(CSUtil.TAG_REPORT, RPT);
        // The dialog is modal; the callback presses OK, so permissions are saved before the
        // constructor returns.
        new PropertiesDlg(null, url, JRClient.getNodeProperties(null, url, RPT), "", true, "Report", ht);
        assertTrue(JRClient.checkPermission(null, url, "guest", RPT, "write"));
        assertFalse(JRClient.checkPermission(null, url, "guest", RPT, "delete"));
        assertEquals(replace, JRClient.getNodeProperties(null, url, RPT).getRepOldVer());
    }

    @Test(timeout = 60000)
    public void deployUploadListsFiles() throws Exception {
        // Directory beside the repository copy, named with the current time so that each run gets
        // a new folder.
        File dir = new File(root.getParentFile(), "Deploy" + System.currentTimeMillis());
        dir.mkdirs();
        Files.copy(new File(root, "SampleReports/Invoice.cls").toPath(), new File(dir, "Orders.cls").toPath());
        DeploySettingPanel p = new DeploySettingPanel(new JDialog(), null, url, "/SampleReports",
                dir.getPath(), 3, true) {
            // Returning false for every url makes submit take the upload path rather than a local
            // copy.
            public boolean isDeployLocal(String u) {
                return false;
            }
        };
        assertTrue(p.onBtnSubmit(null));
        // The deploy creates a folder under /SampleReports named after the directory; Orders.cls
        // is expected as its second entry.
        Vector v = JRClient.getSubNodesInfo(null, url, "/SampleReports/" + dir.getName());
        assertEquals(2, v.size());
        assertEquals("Orders.cls", ((NodeInfo) v.elementAt(1)).getName());
    }

    @Test(timeout = 60000)
    public void localImportAppearsInFolder() throws Exception {
        GuiHelper.whenShown(ImportPathDlg.class, new Runnable() {
            public void run() {
                ImportPathDlg d = (ImportPathDlg) GuiHelper.shown;
                d.localPanel.nameField.setText("Copy");
                d.localPanel.realPathField.setText(new File(root, "SampleReports/Invoice.cls").getPath());
                d.okButton.doClick();
            }
        });
        new ImportPathDlg(null, url, "/USERFOLDERPATH/admin", false, "Report");
        assertNotNull(JRClient.getNodeInfo(null, url, "/USERFOLDERPATH/admin/Copy.cls"));
        // Users and roles that cannot be fetched leave the permissions off instead of failing.
        GuiHelper.answerMessages(true);
        try {
            // Nothing answers on port 1, so fetching users and roles fails; answerMessages(true)
            // answers the message dialog that the failure shows.
            LocalImportPathPanel p = new LocalImportPathPanel(null, "http://127.0.0.1:1/jrserver",
                new NodeProp(new Properties()), true, "Folder");
            assertFalse(p.enablePermissionsCheck.isEnabled());
        } finally {
            // Reset so that later tests see message dialogs again.
            GuiHelper.answerMessages(false);
        }
    }

    @Test(timeout = 60000)
    public void deployWithoutNameSaysSo() throws Exception {
        GuiHelper.answerMessages(true);
        try {
            // The blank name and the empty text from setFromText leave no resource name, so submit
            // refuses and records this message first.
            DeploySettingPanel p = new DeploySettingPanel(new JDialog(), null, url, "/SampleReports", " ", 2, true);
            p.setFromText("");
            assertFalse(p.onBtnSubmit(null));
            assertEquals("Resource name can't be null.", GuiHelper.messages.elementAt(0));
        } finally {
            GuiHelper.answerMessages(false);
        }
    }
}
