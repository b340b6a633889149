package jet.cs.ui;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * The standard push button of the client screens.
 */
public class JRButton extends JButton
{
	public JRButton()
	{
		this(null);
	}

	public JRButton(String text)
	{
		super(text);
		// Tighter than the default margin: 2 pixels above and below, 4 at the sides.
		setMargin(new Insets(2, 4, 2, 4));
	}
}
