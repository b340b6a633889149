/*
 * Drives ViewerThread, which opens a result file or URL in a JReportSwingRunner window and
 * registers itself in a shared list of viewers. A local result built with ResultWriter is opened,
 * its header and HTML object are checked, and a click on its hyperlink must open a second viewer
 * on the linked file. A URL that accepts a connection but never answers must be cancelled with a
 * message once the thread's duration runs out. The shared list is emptied after each test.
 */
package jet.client.api.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static jet.GuiHelper.find;
import static jet.GuiHelper.waitFor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jet.datastream.ResultWriter;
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
		// The viewer list is static, so without this the count checks in a later test would also
		// see windows from earlier ones.
		ViewerThread.closeAllViewers();
	}

	/** Waits until the viewer of t shows its result. */
	static JReportSwingRunner shown(ViewerThread t) throws Exception
	{
		// Polls up to 100 times at 100 ms, about 10 s, because the frame is built on another
		// thread and its header only starts with "Report" once the result is loaded.
		for (int i = 0; i < 100; i++)
		{
			JReportSwingRunner r = (JReportSwingRunner)t.getViewerFrame();
			if (r != null && header(r).startsWith("Report"))
				return r;
			Thread.sleep(100);
		}
		throw new AssertionError("viewer of " + t.getResult() + " not shown");
	}

	/** The viewer's header: report, catalog and parameter values. */
	static String header(JReportSwingRunner r)
	{
		return ((JTextArea)find(r, JTextArea.class, null)).getText();
	}

	private static File write(ResultWriter w) throws Exception
	{
		// The result goes to a temporary .rst file, deleted at exit, which the viewer opens by its
		// path.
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
		// An object spec is a class name, bounds as x,y,width,height, then properties separated by
		// '|'; the link's URL is the Detail result written above.
		w.addObject("jet.udos.JHyperLinkRslt 10,10,100,20 displayValue=Detail|ExecClassName=jet.udos.RPTExecuter|URL=" + target.getPath());
		// ${P_REGION} is filled from the parameter, so with P_REGION=East the page must read
		// "Sales of East".
		w.addObject("jet.udos.JBrowserRslt 10,40,300,100 Content=<b>Sales of ${P_REGION}</b>");
		ViewerThread vt = JRClientGUI.viewLocalResult(write(w).getPath(), "Local");
		JReportSwingRunner r = shown(vt);
		assertTrue(header(r).indexOf("P_REGION = East") > 0);
		JBrowserRndr page = (JBrowserRndr)find(r, JBrowserRndr.class, null);
		javax.swing.text.Document doc = ((JEditorPane)page.getPage()).getDocument();
		assertTrue(doc.getText(0, doc.getLength()).indexOf("Sales of East") >= 0);

		final Component link = find(r, JHyperLinkRndr.class, null);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// A single-click release at (5,5), dispatched on the event thread, is what follows
				// the link.
				link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
			}
		});
		// Waits up to about 5 s for the link to register a second viewer, which is then the last
		// element of the list.
		for (int i = 0; i < 50 && ViewerThread.getAllViewers().size() < 2; i++)
			Thread.sleep(100);
		ViewerThread opened = (ViewerThread)ViewerThread.getAllViewers().lastElement();
		assertEquals(target.getPath(), opened.getResult());
		assertTrue(header(shown(opened)).indexOf("/F/Detail.cls") > 0);
	}

	/** A result URL that does not answer within the duration cancels the view with a message. */
	@Test
	public void silentResultUrlIsCancelled() throws Exception
	{
		ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// The socket accepts connections but never answers, so the viewer waits out its 1500 ms
		// duration and then shows the "Task Cancelled" dialog.
		ViewerThread vt = new ViewerThread("http://127.0.0.1:" + silent.getLocalPort() + "/r", "Slow");
		vt.setDuration(1500);
		vt.start();
		JDialog dialog = (JDialog)waitFor(JOptionPane.class);
		assertEquals("Task Cancelled", dialog.getTitle());
		JOptionPane pane = (JOptionPane)find(dialog, JOptionPane.class, null);
		assertTrue(String.valueOf(pane.getMessage()).indexOf("duration is up") >= 0);
		dialog.dispose();
		vt.join(5000);
		// Once its thread has ended, the cancelled viewer is no longer in the shared list.
		assertFalse(ViewerThread.getAllViewers().contains(vt));
		silent.close();
	}
}
