package jet.client.api.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jet.client.api.JRClient;
import jet.client.api.misc.JReportClientRunner;
import jet.cs.CSUtil;
import jet.datastream.ResultWriter;
import jet.server.stub.ReportServer;
import jet.swingviewer.JReportSwingRunner;
import jet.udos.JBrowserRndr;
import jet.udos.JHyperLinkRndr;

import org.junit.After;
import org.junit.Test;

public class ViewerThreadTest
{
	@After
	public void closeViewers()
	{
		ViewerThread.closeAllViewers();
	}

	/** Waits until the viewer of t shows its result. */
	static JReportSwingRunner shown(ViewerThread t) throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			JReportSwingRunner r = (JReportSwingRunner)t.getViewerFrame();
			if (r != null && header(r).startsWith("Report"))
				return r;
			Thread.sleep(100);
		}
		throw new AssertionError("viewer of " + t.getResult() + " not shown");
	}

	/** The first component of that type in c or below it. */
	static Component find(Container c, Class type)
	{
		for (int i = 0; i < c.getComponentCount(); i++)
		{
			Component k = c.getComponent(i);
			if (type.isInstance(k))
				return k;
			if (k instanceof Container && (k = find((Container)k, type)) != null)
				return k;
		}
		return null;
	}

	/** The viewer's header: report, catalog and parameter values. */
	static String header(JReportSwingRunner r)
	{
		return ((JTextArea)find(r, JTextArea.class)).getText();
	}

	private static File write(ResultWriter w) throws Exception
	{
		File f = File.createTempFile("view", ".rst");
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		w.write(out);
		out.close();
		return f;
	}

	/** Open local: the viewer shows the result; its link opens the target, its page its HTML. */
	@Test
	public void localResultShowsObjectsAndFollowsLink() throws Exception
	{
		ResultWriter t = new ResultWriter("/F/Detail.cls", null);
		t.addPage(300, 200);
		final File target = write(t);
		ResultWriter w = new ResultWriter("/F/Main.cls", "/F/F.cat");
		w.addParam("P_REGION", "East");
		w.addPage(400, 300);
		w.addObject("jet.udos.JHyperLinkRslt 10,10,100,20 displayValue=Detail|ExecClassName=jet.udos.RPTExecuter|URL=" + target.getPath());
		w.addObject("jet.udos.JBrowserRslt 10,40,300,100 Content=<b>Sales of ${P_REGION}</b>");
		ViewerThread vt = JRClientGUI.viewLocalResult(write(w).getPath(), "Local");
		JReportSwingRunner r = shown(vt);
		assertTrue(header(r).indexOf("P_REGION = East") > 0);
		JBrowserRndr page = (JBrowserRndr)find(r, JBrowserRndr.class);
		javax.swing.text.Document doc = ((JEditorPane)page.getPage()).getDocument();
		assertTrue(doc.getText(0, doc.getLength()).indexOf("Sales of East") >= 0);

		final Component link = find(r, JHyperLinkRndr.class);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
			}
		});
		for (int i = 0; i < 50 && ViewerThread.getAllViewers().size() < 2; i++)
			Thread.sleep(100);
		ViewerThread opened = (ViewerThread)ViewerThread.getAllViewers().lastElement();
		assertEquals(target.getPath(), opened.getResult());
		assertTrue(header(shown(opened)).indexOf("/F/Detail.cls") > 0);
	}

	/** Run on the server: the viewer shows the values the result was computed from. */
	@Test
	public void serverResultShowsParameterValues() throws Exception
	{
		ReportServer server = new ReportServer(new File("stubs/repository"));
		server.start(0);
		try
		{
			JRClient.connect(null, "127.0.0.1", server.getPort(), "/jrserver", false, "guest", "guest");
			Hashtable params = new Hashtable();
			params.put(CSUtil.TAG_PARAM_PREFIX + "REGION", "West");
			String report = "http://127.0.0.1:" + server.getPort() + "/jrserver/SampleReports/RegionSummary.cls";
			JReportSwingRunner r = shown(JRClientGUI.view(null, report, params, "Run"));
			assertTrue(r instanceof JReportClientRunner);
			assertTrue(header(r).indexOf("REGION = West") > 0);
			JHyperLinkRndr link = (JHyperLinkRndr)find(r, JHyperLinkRndr.class);
			assertTrue(link.getURL().endsWith("REGION=West"));
		}
		finally
		{
			server.stop();
		}
	}

	/** A result URL that does not answer within the duration cancels the view with a message. */
	@Test
	public void silentResultUrlIsCancelled() throws Exception
	{
		ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		ViewerThread vt = new ViewerThread("http://127.0.0.1:" + silent.getLocalPort() + "/r", "Slow");
		vt.setDuration(1500);
		vt.start();
		JDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++)
		{
			Thread.sleep(100);
			Window[] ws = Window.getWindows();
			for (int j = 0; j < ws.length; j++)
				if (ws[j] instanceof JDialog && ws[j].isShowing() && "Task Cancelled".equals(((JDialog)ws[j]).getTitle()))
					dialog = (JDialog)ws[j];
		}
		JOptionPane pane = (JOptionPane)find(dialog.getContentPane(), JOptionPane.class);
		assertTrue(String.valueOf(pane.getMessage()).indexOf("duration is up") >= 0);
		dialog.dispose();
		vt.join(5000);
		assertFalse(ViewerThread.getAllViewers().contains(vt));
		silent.close();
	}
}
