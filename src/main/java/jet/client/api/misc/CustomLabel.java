/*
 * A selectable Swing panel that shows an icon above or beside a text label. The constructor adds
 * both child labels and a mouse listener that takes focus on press and whitens the panel on
 * release. setStyle then picks a vertical or horizontal BoxLayout, and setSelected and setDefault
 * switch the text label between caption colours and black on white.
 */
package jet.client.api.misc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CustomLabel extends JPanel {

	private JLabel iconLabel = null;

	private JLabel textLabel = null;

	public final static int BIGICON = 1;

	public final static int SMALLICON = 2;

	/**
	 * Edge length in pixels, used as both the minimum and the maximum size of the icon in the
	 * BIGICON style.
	 */
	int iconSize = 50;

	public void setSelected() {
		// The label is made opaque so that the background colour set below is actually painted.
		textLabel.setOpaque(true);
		textLabel.setForeground(SystemColor.activeCaptionText);
		textLabel.setBackground(SystemColor.activeCaption);

	}

	/**
	 * Always reports true so the panel can take focus when mousePressed calls requestFocus.
	 */
	public boolean isRequestFocusEnabled() {
		return true;
	}

	public CustomLabel(String text, Icon icon) {

		iconLabel = new JLabel(icon);
		add(iconLabel);
		textLabel = new JLabel(text);
		add(textLabel);

		this.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					return;
				else
					return;
			}

			public void mousePressed(MouseEvent e) {
				// The cast holds because this listener is registered only on this panel.
				CustomLabel label = (CustomLabel) e.getSource();
				label.requestFocus();
			}

			public void mouseReleased(MouseEvent e) {
				CustomLabel label = (CustomLabel) e.getSource();
				label.setBackground(Color.white);
			}

		});

	}

	public void setStyle(int style) {

		switch (style) {
		case BIGICON:
			setLayout(null);
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			iconLabel.setAlignmentX(0.4f);

			iconLabel.setMinimumSize(new Dimension(iconSize, iconSize));
			iconLabel.setMaximumSize(new Dimension(iconSize, iconSize));

			textLabel.setMaximumSize(textLabel.getPreferredSize());
			textLabel.setAlignmentX(0.4f);

			this.setForeground(Color.black);
			this.setBackground(Color.white);
			break;

		case SMALLICON:
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			iconLabel.setAlignmentY(0.4f);
			
			textLabel.setMaximumSize(textLabel.getPreferredSize());
			textLabel.setAlignmentY(0.4f);

			this.setForeground(Color.black);
			this.setBackground(Color.white);

		default:
			break;
		}

	}

	public void setDefault() {
		textLabel.setOpaque(true);
		textLabel.setForeground(Color.black);
		textLabel.setBackground(Color.white);

	}

	public String getText() {
		return textLabel.getText();
	}

}
