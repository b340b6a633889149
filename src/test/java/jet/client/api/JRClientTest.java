/*
 * Exercises JRClient against a ReportServer that is started on a free port over the
 * stubs/repository folder before each test and stopped after it. Each test first logs in through
 * connect, because JRClient holds the logged-in user statically and the later calls pass no
 * credentials. The tests then browse a folder and its catalog, read the folder tree as XML through
 * XmlReader, and check that server errors come back as JRResponseException. A failed login leaves
 * no user set.
 */
package jet.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Authenticator;
import java.util.Vector;

import jet.client.api.misc.JReportTreeNode;
import jet.client.api.misc.XmlReader;
import jet.cs.CSUtil;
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
        // Port 0 lets the server choose a free port, so the URL is built from getPort only after
        // start.
        server.start(0);
        url = "http://127.0.0.1:" + server.getPort() + "/jrserver";
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each account here uses its name as its password, e.g. guest/guest.
     */
    private void login(String user) throws Exception {
        JRClient.connect(null, "127.0.0.1", server.getPort(), "/jrserver", false, user, user);
    }

    @Test
    public void loginAndWrongPassword() throws Exception {
        login("guest");
        assertEquals("guest", JRClient.getUser());
        // The login goes to the server's own host and port only.
        assertEquals("guest", Authenticator.requestPasswordAuthentication("127.0.0.1", null,
                server.getPort(), "http", "", "basic").getUserName());
        assertNull(Authenticator.requestPasswordAuthentication("example.com", null,
                server.getPort(), "http", "", "basic"));
        assertEquals("/jrserver", JRClient.getResourcePathInfo(null, url).getServletPath());
        try {
            // A wrong password makes connect throw LoginCanceledException and clears the user that
            // the earlier login set.
            JRClient.connect(null, "127.0.0.1", server.getPort(), "/jrserver", false, "guest", "bad");
            fail();
        } catch (LoginCanceledException e) {
            assertNull(JRClient.getUser());
        }
    }

    @Test
    public void browseFolderAndTree() throws Exception {
        login("guest");
        // The listing starts with an entry for the folder itself, then its reports, and ends with
        // the catalog, so the catalog's report count is the listing size minus those two entries.
        Vector v = JRClient.getSubNodesInfo(null, url, "/SampleReports");
        assertTrue(((NodeInfo) v.get(0)).isSelf());
        NodeInfo last = (NodeInfo) v.get(v.size() - 1);
        assertTrue(((NodeInfo) v.get(1)).isReport() && last.isCatalog());
        assertEquals("SampleReports.cat", last.getName());
        Vector reports = JRClient.getReports(null, url, "/SampleReports/SampleReports.cat");
        assertEquals(v.size() - 2, reports.size());
        assertTrue(reports.contains("/SampleReports/Invoice.cls"));

        File xml = File.createTempFile("tree", ".xml");
        xml.deleteOnExit();
        // The tree comes as a stream and is copied to a temporary file because XmlReader reads
        // from a path; ReaderFile must run before sortTreeNodes builds the tree.
        InputStream in = JRClient.getFoldersInputStream(null, url);
        FileOutputStream out = new FileOutputStream(xml);
        out.write(CSUtil.readAll(in));
        out.close();
        XmlReader reader = new XmlReader(null, xml.getPath());
        reader.ReaderFile();
        JReportTreeNode root = reader.sortTreeNodes();
        assertEquals("/", root.getNodeID());
        // Root "/" has two children; the second holds the user folders, and its first child is
        // guest's own folder.
        assertEquals(2, root.getChildCount());
        assertEquals("/USERFOLDERPATH/guest", ((JReportTreeNode) root.getChildAt(1).getChildAt(0)).getNodeID());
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
        // A missing folder gives an empty listing rather than an exception, unlike the
        // node-properties call above.
        assertEquals(0, JRClient.getSubNodesInfo(null, url, "/NoSuchFolder").size());
    }
}
