/*
 * Stand-in for the report engine's Swing result viewer (jet.swingviewer): a window that shows
 * a result read through a Communicator: its report, catalog, parameter values and pages.
 */
package jet.swingviewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jet.datastream.Communicator;
import jet.datastream.DSContainer;
import jet.ie.PJFCommunicator;
import jet.thinviewer.JReportViewer;

/**
 * A result viewer frame; it disposes itself when closed.
 */
public class JReportSwingRunner extends JFrame implements ActionListener
{
	private Communicator comm;
	private String resultFile;
	private JTextArea header = new JTextArea("Loading...");
	private JReportViewer.ContainerRndr page = new JReportViewer.ContainerRndr();
	private JLabel pageLabel = new JLabel();
	private int current;

	/**
	 * @param exitOnClose not used: every caller passes false
	 */
	public JReportSwingRunner(boolean exitOnClose)
	{
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		header.setEditable(false);
		getContentPane().add(header, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
		JPanel nav = new JPanel(new FlowLayout(FlowLayout.LEFT));
		String[] names = {"First", "Prev", "Next", "Last"};
		for (int i = 0; i < names.length; i++)
		{
			JButton b = new JButton(names[i]);
			b.addActionListener(this);
			nav.add(b);
		}
		nav.add(pageLabel);
		getContentPane().add(nav, BorderLayout.SOUTH);
		setSize(700, 600);
	}

	/** The local result file, read when no communicator is set. */
	public void setResultFile(String path)
	{
		resultFile = path;
	}

	public void setCommunicator(Communicator c)
	{
		comm = c;
	}

	public Communicator getCommunicator()
	{
		return comm;
	}

	/** Reads the result and shows its header and first page; call it off the event thread. */
	public void viewIt() throws Exception
	{
		if (comm == null)
			comm = new PJFCommunicator(resultFile);
		StringBuffer sb = new StringBuffer();
		String cat = comm.getCatalogName();
		sb.append("Report: ").append(comm.getReportName()).append("\nCatalog: ").append(cat == null || cat.length() == 0 ? "(none)" : cat);
		Vector params = comm.getParameters();
		for (int i = 0; i < params.size(); i++)
		{
			String[] p = (String[])params.elementAt(i);
			sb.append("\n  ").append(p[0]).append(" = ").append(p[1]);
		}
		if (params.size() == 0)
			sb.append("\n  (no parameters)");
		sb.append("\nSource: ").append(comm.getSource()).append("\nPages: ").append(comm.getPageCount());
		final String text = sb.toString();
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					showPage(0);
					header.setText(text);
				}
			});
		}
		catch (InvocationTargetException e)
		{
			throw (Exception)e.getCause();
		}
	}

	/** Shows the page at index (0-based, kept in range); on the event thread. */
	public void showPage(int index)
	{
		int n = comm.getPageCount();
		current = Math.max(0, Math.min(index, n - 1));
		page.removeAll();
		if (n > 0)
		{
			DSContainer p = comm.getPage(current);
			Rectangle r = p.getBounds();
			page.setProperty(p);
			page.setBounds(0, 0, r.width, r.height);
			page.setPreferredSize(new Dimension(r.width, r.height));
			page.createChildren(p);
		}
		pageLabel.setText("Page " + (n == 0 ? 0 : current + 1) + " of " + n);
		page.revalidate();
		page.repaint();
	}

	public void actionPerformed(ActionEvent e)
	{
		String c = e.getActionCommand();
		showPage(c.equals("First") ? 0 : c.equals("Prev") ? current - 1 : c.equals("Next") ? current + 1 : Integer.MAX_VALUE);
	}

	public void dispose()
	{
		if (comm != null)
			comm.close();
		super.dispose();
	}
}
