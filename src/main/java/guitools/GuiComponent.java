package guitools;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * Lightweight component that shows its tool tip below the pointer while the mouse is over it.
 */
public class GuiComponent extends Component {
    private String toolTip;
    private Popup popup;

    /**
     * Null or empty text shows no tip.
     */
    public void setToolTipText(String text) {
        toolTip = text;
        // A lightweight Component gets processMouseEvent only once mouse events are enabled.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    protected void processMouseEvent(MouseEvent e) {
        // Any mouse event removes the open tip, so only entering shows one.
        if (popup != null) {
            popup.hide();
            popup = null;
        }
        // getLocationOnScreen throws unless the component is showing.
        if (e.getID() == MouseEvent.MOUSE_ENTERED && toolTip != null && toolTip.length() > 0 && isShowing()) {
            JToolTip tip = new JToolTip();
            tip.setTipText(toolTip);
            Point p = getLocationOnScreen();
            popup = PopupFactory.getSharedInstance().getPopup(this, tip, p.x + e.getX(), p.y + e.getY() + 20);
            popup.show();
        }
        super.processMouseEvent(e);
    }
}
