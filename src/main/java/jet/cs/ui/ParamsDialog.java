package jet.cs.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;

/**
 * The prompt for the parameter values of a report: one field a
 * parameter, checked against its type on OK. A modal dialog is shown
 * by the constructor, which returns when it closes.
 */
public class ParamsDialog extends JDialog implements ActionListener
{
	/** The format a Date parameter is typed in. */
	public static final String DATE_FORMAT = "yyyy-MM-dd";

	private Vector descs;
	private JTextField[] fields;
	private JRButton okButton = new JRButton(JCliResource.getMessage("CS_MSG_106"));
	private JRButton cancelButton = new JRButton(JCliResource.getMessage("CS_MSG_107"));
	/**
	 * Starts true, so closing by the window or by Cancel counts as cancelled. Only an OK that
	 * passes check clears it.
	 */
	private boolean canceled = true;
	/**
	 * Stays null until an OK passes check.
	 */
	private Hashtable values = null;

	/**
	 * @param paramDescs the descriptors String[] {name, type, prompt, default}
	 * @param paramValues the starting values, in the same order; may be null
	 */
	public ParamsDialog(Frame owner, String report, Vector paramDescs,
		Vector paramValues, boolean modal, Locale locale)
	{
		super(owner, report, modal);
		if (locale != null)
			setLocale(locale);
		descs = paramDescs;
		// One field for each descriptor. paramValues may be shorter, and the missing entries show
		// the default.
		fields = new JTextField[descs.size()];
		JPanel grid = new JPanel(new GridLayout(fields.length, 2, 6, 4));
		for (int i = 0; i < fields.length; i++)
		{
			String[] desc = (String[])descs.elementAt(i);
			Object value = paramValues == null || i >= paramValues.size()
				? null : paramValues.elementAt(i);
			fields[i] = new JTextField(value == null ? desc[3] : value.toString(), 16);
			// The component name carries the parameter name into the value key on OK.
			fields[i].setName(desc[0]);
			fields[i].setToolTipText(desc[1]);
			grid.add(new JLabel(desc[2] + ":"));
			grid.add(fields[i]);
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
		// When modal, show returns only after dispose, so the caller can read isCanceled and
		// getParamValues as soon as construction ends.
		show();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okButton)
		{
			String msg = check();
			if (msg != null)
			{
				JOptionPane.showMessageDialog(this, msg, "Error", JOptionPane.ERROR_MESSAGE);
				// Returns without dispose, so the dialog stays open for a correction.
				return;
			}
			values = new Hashtable();
			for (int i = 0; i < fields.length; i++)
				values.put(CSUtil.TAG_PARAM_PREFIX + fields[i].getName(), fields[i].getText().trim());
			canceled = false;
		}
		dispose();
	}

	/**
	 * Returns the message for the first value that does not fit its
	 * type, or null when all fit.
	 */
	String check()
	{
		for (int i = 0; i < fields.length; i++)
		{
			String[] desc = (String[])descs.elementAt(i);
			// Types compare ignoring case, and any "int" prefix covers "integer". Unknown types,
			// "String" among them, take any text. Empty text fails every checked type.
			String type = desc[1].toLowerCase();
			String text = fields[i].getText().trim();
			try
			{
				if (type.startsWith("int") || type.equals("long"))
					Long.parseLong(text);
				else if (type.equals("number") || type.equals("double")
					|| type.equals("float") || type.equals("currency"))
					Double.parseDouble(text);
				else if (type.equals("date"))
				{
					SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
					// Not lenient, so month 13 is refused instead of rolling into the next year.
					dateFormat.setLenient(false);
					dateFormat.parse(text);
				}
				else if (type.equals("boolean") && !text.equalsIgnoreCase("true")
					&& !text.equalsIgnoreCase("false"))
					throw new NumberFormatException();
			}
			catch (NumberFormatException ex)
			{
				return desc[2] + ": \"" + text + "\" is not a " + desc[1] + " value.";
			}
			catch (ParseException ex)
			{
				return desc[2] + ": \"" + text + "\" is not a date (" + DATE_FORMAT + ").";
			}
		}
		return null;
	}

	public boolean isCanceled()
	{
		return canceled;
	}

	/**
	 * The values typed, under CSUtil.TAG_PARAM_PREFIX + name; null when
	 * canceled.
	 */
	public Hashtable getParamValues()
	{
		return values;
	}
}
