/*
 * Text field that refuses edits failing its ValidationRule. Each insert or removal is reported
 * later on the event thread as a TextEvent. processTextEvent beeps and puts back the last accepted
 * text when the new text fails. With no rule every text is accepted.
 */
package jet.cs.ui;

import guitools.ValidationRule;

import java.awt.event.TextEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JValidationEditor extends JTextField {

	/**
	 * Last accepted text; it is restored when an edit fails and is null until the first accepted
	 * change or setText.
	 */
	private String lastValid;

	private boolean isValid(String contents) {
		if (this.rule == null)
			return true;
		else
			return this.rule.isValid(contents);
	}

	/**
	 * A Swing field sends no text events, so each change of its document is passed to
	 * processTextEvent once the change is done, when the text may be put back.
	 */
	public JValidationEditor() {
		super();
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				textChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				textChanged();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	/**
	 * Deferred because a document may not be changed from inside its own listener, and restoring
	 * the text is such a change.
	 */
	private void textChanged() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				processTextEvent(new TextEvent(JValidationEditor.this, TextEvent.TEXT_VALUE_CHANGED));
			}
		});
	}

	public JValidationEditor(ValidationRule rule) {
		this();
		this.rule = rule;
	}

	protected void processTextEvent(java.awt.event.TextEvent e) {
		if (e.getID() == TextEvent.TEXT_VALUE_CHANGED) {
			String curr = getText();
			// Comparing with lastValid first lets the restore, which fires the listener again,
			// pass without a second beep or loop.
			if (curr != null && !curr.equals(this.lastValid)
					&& !isValid(curr)) {
				getToolkit().beep();
				setText(this.lastValid, false);
			} else {
				this.lastValid = curr;
			}
		}
	}

	private ValidationRule rule = null;

	public void setValidationRule(ValidationRule rule) {
		this.rule = rule;
	}

	public ValidationRule getValidationRule() {
		return this.rule;
	}

	public void clear() {
		setText(null, false);
	}

	public void setText(String text) {
		setText(text, true);
	}

	/**
	 * With validation on, failing text is ignored and the field keeps its text; clear and the
	 * restore skip validation.
	 */
	private void setText(String text, boolean validate) {
		if (!validate || isValid(text)) {
			lastValid = text;
			super.setText(text);
		}
	}

}
