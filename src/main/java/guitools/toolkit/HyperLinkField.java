/*
 * Paints a link-style label, either an image scaled to the bounds or text, and hands the label and
 * URL to a pluggable executable on mouse release. Any message the executable returns is shown as a
 * warning. The cursor turns to a hand while the pointer is over the field. When auto-fit is off
 * the preferred size is the current size. When it is on, the size comes from the image or from
 * laid-out text. Externalization saves the size, label and URL.
 */
package guitools.toolkit;

import guitools.GuiComponent;
import guitools.MsgBox;
import guitools.Painter;
import guitools.PainterConstants;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
* Hyperlink is a component that looks like a typical link on a web page.
*
*/
public class HyperLinkField extends GuiComponent implements PainterConstants, Externalizable {

    /**
     * Text that is painted when no image is set; it is also passed to the executable on release.
     */
    private String           displayValue;
    /**
     * Passed to the executable on release; setURL also uses it as the tooltip.
     */
    private String           url;
    /**
     * When null, a mouse release does nothing beyond the default event processing.
     */
    private HyperLinkExecutable exec;
    private Image displayImage;
    private boolean autoFit = false;
	
    /**
     * The three export flags are only stored and returned here; painting and clicks ignore them.
     */
    private boolean enableHyperlinkOnPDF = true;
    private boolean enableHyperlinkOnExcel = true;
    private boolean enableHyperlinkOnHTML = true;

   	private boolean wordWrap       = false;

   	public void setEnableHyperlinkOnPDF( boolean enable ) {
   	    this.enableHyperlinkOnPDF = enable;
   	}
   	
   	public boolean getEnableHyperlinkOnPDF( boolean unused ) {
   	    return this.enableHyperlinkOnPDF;
   	}
   	
    public void setWordWrap(boolean wrap)
    {
        wordWrap = wrap;
    }

    public boolean getWordWrap(boolean withStyle)
    {
        return(wordWrap);
    }
    
	public void setDisplayValue( String value ) {
		displayValue = value;
	}

	public String getDisplayValue() {
		return displayValue;
	}
	
	public void setAutoFit( boolean autoFit ) {
	    this.autoFit = autoFit;
	}
	
	public boolean getAutoFit() {
	    return autoFit;
	}
	
    public HyperLinkField() {
        super();
        // Enabling the mask lets processMouseEvent receive mouse events even if no mouse listener
        // is registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setFont(new Font("Dialog", Font.PLAIN, 12));
        setBackground(Color.white);
        setForeground(Color.blue);
    }

	public void paint (Graphics g)
	{
		// Bounds are moved to the origin because painting works in the component's own
		// coordinates.
		Rectangle r = getBounds();
		r.y = 0;
		r.x = 0;

		if(displayImage != null) {
		    // The image is stretched to the bounds, inset by one pixel; for example, a 100x20
		    // field draws it at (1,1) at 99x19.
		    g.drawImage(displayImage, r.x+1, r.y+1, r.width-1, r.height-1, this);
		} else {
    		Color b = getBackground();

            // The background fill is skipped when no background colour is set.
            if(b != null) {
                g.setColor(b);
                g.fillRect(0, 0, r.width, r.height);
            }

    		Painter.drawText(g, r, displayValue, this.getFont(), this.getForeground(), wordWrap, true, false, alignment);
		}
	}

    /**
     * The default alignment that is passed to Painter.drawText; setAlignment replaces it.
     */
    private int alignment = 4;

    protected void processMouseEvent(MouseEvent e) {
        switch (e.getID()) {
            case MouseEvent.MOUSE_RELEASED:
	            if(exec != null) {
	                // A non-null return value is treated as a message for the user and shown as a
	                // warning.
	                String msg = exec.execute(this, displayValue, url);
	                if(msg != null) MsgBox.promptWarning(this, msg, 0);
	            }
                break;
            case MouseEvent.MOUSE_ENTERED:
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                break;
            case MouseEvent.MOUSE_EXITED:
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
            default:
                break;
        }
        // Calling the superclass after the cursor and executable handling still delivers the event
        // to registered mouse listeners.
        super.processMouseEvent(e);
    }

	public void setEnableHyperlinkOnHTML( boolean enable ) {
	    this.enableHyperlinkOnHTML = enable;
	}
	
	public boolean getEnableHyperlinkOnHTML( boolean unused ) {
	    return this.enableHyperlinkOnHTML;
	}

	public void setHyperLinkExecutable (HyperLinkExecutable executable) {
		this.exec = executable;
	}

	public void setURL( String value)
	{
		url = value;
		setToolTipText(value);
	}

	public String getURL()
	{
		return url;
	}

	public void setDisplayImage( Image image )
	{
	    displayImage = image;
	}

	public Image getDisplayImage()
	{
	    return displayImage;
	}

    public Dimension getPreferredSize() {
        // With auto-fit off, layout keeps whatever size was last set.
        if(autoFit == false) return this.getSize();

        if(displayImage != null) {
            Dimension dim = new Dimension();
            //In autofit mode the image supplies the preferred size.
            dim.width = displayImage.getWidth(this);
            // AWT returns -1 for a dimension the image observer does not know yet, so an image
            // that is still loading can give a negative size.
            dim.height = displayImage.getHeight(this);
            return(dim);
        }

        //We have to calculate the preferred size for the component

        //10000 is used as the width of the box to contain the text
        return(Painter.layoutText(new Vector(1), displayValue, 10000, this.getFont(), '\uffff'));
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void writeExternal(ObjectOutput oo) throws IOException {
        // Fields are written in the order width, height, label, URL; readExternal must read them
        // back in that same order.
        oo.writeObject(new Integer(this.getSize().width));
        oo.writeObject(new Integer(this.getSize().height));
        oo.writeObject(displayValue);
        oo.writeObject(url);
    }

    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
        // Java evaluates arguments left to right, so the first Integer read becomes the width and
        // the second becomes the height.
        this.setSize(((Integer)oi.readObject()).intValue(), ((Integer)oi.readObject()).intValue());
        displayValue = (String)oi.readObject();
        url = (String)oi.readObject();
    }
    
    public void setEnableHyperlinkOnExcel( boolean enable ) {
        this.enableHyperlinkOnExcel = enable;
    }

    public boolean getEnableHyperlinkOnExcel( boolean unused ) {
        return this.enableHyperlinkOnExcel;
    }

}
