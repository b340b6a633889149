package jet.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.client.api.gui.ConnectionDialog;
import jet.client.api.misc.JReportTreeNode;
import jet.client.api.misc.XmlReader;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;
import jet.cs.ui.ParamsDialog;
import jet.cs.util.APIConst;
import jet.server.stub.ReportServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JRClientTest {
    private ReportServer server;
    private String url;

    @Before
    public void start() throws Exception {
        server = new ReportServer(new File("stubs/repository"));
        server.start(0);
        url = "http://127.0.0.1:" + server.getPort() + "/jrserver";
    }

    @After
    public void stop() {
        server.stop();
    }

    private void login(String user) throws Exception {
        JRClient.connect(null, "127.0.0.1", server.getPort(), "/jrserver", false, user, user);
    }

    @Test
    public void loginAndWrongPassword() throws Exception {
        login("guest");
        assertEquals("guest", JRClient.getUser());
        assertEquals("/jrserver", JRClient.getResourcePathInfo(null, url).getServletPath());
        try {
            JRClient.connect(null, "127.0.0.1", server.getPort(), "/jrserver", false, "guest", "bad");
            fail();
        } catch (LoginCanceledException e) {
            assertNull(JRClient.getUser());
        }
    }

    @Test(timeout = 30000)
    public void refusedLoginAsksAgain() throws Exception {
        JFrame frame = new JFrame();
        answer(frame, ConnectionDialog.class, JPasswordField.class, null, "admin");
        JRClient.connect(frame, "127.0.0.1", server.getPort(), "/jrserver", false, "admin", "bad");
        assertEquals("admin", JRClient.getUser());
        frame.dispose();
    }

    /**
     * Answers the first dialog of the class the frame shows: types text
     * into a field and presses its default (or first) button.
     */
    private static void answer(final JFrame frame, final Class dlg,
            final Class field, final String name, final String text) {
        new Thread() {
            public void run() {
                for (int i = 0; i < 100; i++) {
                    Window[] w = frame.getOwnedWindows();
                    for (int j = 0; j < w.length; j++) {
                        if (dlg.isInstance(w[j]) && w[j].isShowing()) {
                            JDialog d = (JDialog) w[j];
                            ((JTextField) find(d, field, name)).setText(text);
                            JButton b = d.getRootPane().getDefaultButton();
                            (b != null ? b : (JButton) find(d, JRButton.class, null)).doClick();
                            return;
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }.start();
    }

    private static Component find(Container c, Class cls, String name) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cls.isInstance(cs[i]) && (name == null || name.equals(cs[i].getName()))) {
                return cs[i];
            }
            Component f = cs[i] instanceof Container ? find((Container) cs[i], cls, name) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void browseFolderAndTree() throws Exception {
        login("guest");
        Vector v = JRClient.getSubNodesInfo(null, url, "/SampleReports");
        assertTrue(((NodeInfo) v.get(0)).isSelf());
        NodeInfo last = (NodeInfo) v.get(v.size() - 1);
        assertTrue(((NodeInfo) v.get(1)).isReport() && last.isCatalog());
        assertEquals("SampleReports.cat", last.getName());
        Vector reports = JRClient.getReports(null, url, "/SampleReports/SampleReports.cat");
        assertEquals(v.size() - 2, reports.size());
        assertTrue(reports.contains("/SampleReports/Invoice.cls"));
        // the guest sees its own folder only
        Vector users = JRClient.getSubNodesInfo(null, url, "/USERFOLDERPATH");
        assertEquals(2, users.size());
        assertEquals("guest", ((NodeInfo) users.get(1)).getName());

        File xml = File.createTempFile("tree", ".xml");
        xml.deleteOnExit();
        InputStream in = JRClient.getFoldersInputStream(null, url);
        FileOutputStream out = new FileOutputStream(xml);
        out.write(jet.cs.CSUtil.readAll(in));
        out.close();
        XmlReader reader = new XmlReader(null, xml.getPath());
        reader.ReaderFile();
        JReportTreeNode root = reader.sortTreeNodes();
        assertEquals("/", root.getNodeID());
        assertEquals(2, root.getChildCount());
        assertEquals("/USERFOLDERPATH/guest", ((JReportTreeNode) root.getChildAt(1).getChildAt(0)).getNodeID());
    }

    @Test
    public void nodePropertiesAndPermissions() throws Exception {
        login("admin");
        String path = "/SampleReports/Invoice.cls";
        NodeProp np = JRClient.getNodeProperties(null, url, path);
        assertEquals("Report", np.getType());
        assertFalse(np.getDefinePermission());
        assertTrue(JRClient.checkPermission(null, url, "guest", path, "execute"));

        Hashtable ht = new Hashtable();
        ht.put(CSUtil.TAG_PATH, path);
        ht.put(APIConst.TAG_NODE_DESC, "Customer orders");
        ht.put(APIConst.TAG_DEFINE_PERMISSION, "true");
        ht.put(APIConst.TAG_USER_PERMISSION + "$guest.read", "true");
        JRClient.saveResourceProp(null, url + path, ht);
        np = JRClient.getNodeProperties(null, url, path);
        assertEquals("Customer orders", np.getDescription());
        assertEquals("true", np.getUserPermission().get(APIConst.TAG_USER_PERMISSION + "$guest.read"));
        assertTrue(JRClient.checkPermission(null, url, "guest", path, "read"));
        assertFalse(JRClient.checkPermission(null, url, "guest", path, "execute"));

        login("guest");
        try {
            JRClient.saveResourceProp(null, url + path, ht);
            fail();
        } catch (JRResponseException e) {
            assertTrue(e.getMessage().indexOf("write") > 0);
        }
    }

    @Test
    public void runReportWithParameters() throws Exception {
        login("guest");
        String report = url + "/SampleReports/SampleReports.cat/SalesByRegion.cls";
        Vector[] desc = JRClient.getParamDescAndGrpCols(null, report, new Hashtable());
        assertEquals("STARTDATE", desc[1].get(0));
        assertEquals("All", desc[2].get(2));

        Hashtable params = JRClient.getParamValues(null, report,
                "REGION=East,STARTDATE=1998-01-01,ENDDATE=1998-06-30");
        String result = JRClient.sendCmdRunAndView(null, report, params);
        String viewUrl = JRClient.makeViewTempResultURL(report, result);
        // a plain connection, as the viewer opens it, logs in through the Authenticator
        String text = new String(jet.cs.CSUtil.readAll(new URL(viewUrl).openStream()), "UTF-8");
        assertTrue(text.indexOf("name=\"REGION\" value=\"East\"") > 0);
        assertTrue(text.indexOf("Rows: 3  Total amount: 4060.50") > 0);
    }

    @Test(timeout = 30000)
    public void runWithPromptedParameters() throws Exception {
        login("guest");
        JFrame frame = new JFrame();
        String report = url + "/SampleReports/SalesByRegion.cls";
        answer(frame, ParamsDialog.class, JTextField.class, "REGION", "North");
        Hashtable params = JRClient.getParamValues(frame, report, null, null, new Hashtable());
        frame.dispose();
        String text = new String(jet.cs.CSUtil.readAll(new URL(JRClient.sendCmdRunAndViewEx(
                null, report, params)).openStream()), "UTF-8");
        assertTrue(text.indexOf("Rows: 3  Total amount: 3280.65") > 0);
    }

    @Test
    public void errorsBecomeResponseExceptions() throws Exception {
        login("guest");
        try {
            JRClient.getNodeProperties(null, url, "/NoSuchFolder/x.cls");
            fail();
        } catch (JRResponseException e) {
            assertEquals("No such resource: /NoSuchFolder/x.cls", e.getMessage());
        }
        assertEquals(0, JRClient.getSubNodesInfo(null, url, "/NoSuchFolder").size());
        Hashtable bad = new Hashtable();
        bad.put(CSUtil.TAG_PARAM_PREFIX + "STARTDATE", "May 1998");
        try {
            JRClient.sendCmdRunAndView(null, url + "/SampleReports/Invoice.cls", bad);
            fail();
        } catch (JRResponseException e) {
            assertEquals("Invalid value of STARTDATE: May 1998", e.getMessage());
        }
    }
}
