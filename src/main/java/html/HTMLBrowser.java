package html;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;

/**
 * AWT container that shows an HTML page. A clicked link goes, as an action event whose command
 * is the link's URL, to the browser itself when it is an ActionListener; otherwise the browser
 * opens the link.
 */
public class HTMLBrowser extends Panel implements HyperlinkListener {
    private JEditorPane page = new JEditorPane();
    private JScrollPane scroller = new JScrollPane(page);

    public HTMLBrowser() {
        super(new BorderLayout());
        page.setEditable(false);
        page.setContentType("text/html");
        page.addHyperlinkListener(this);
    }

    /**
     * Puts the page in place, in the browser's font and colours.
     */
    public void compose() {
        // The scroll pane is added once, so later calls only refresh the font and colours.
        if (scroller.getParent() != this)
            add(scroller, BorderLayout.CENTER);
        page.setFont(getFont());
        page.setForeground(getForeground());
        page.setBackground(getBackground());
        // Lays out the scroll pane just added.
        validate();
    }

    /**
     * The component the page is drawn in.
     */
    public Component getPage() {
        return page;
    }

    public void hyperlink(URL u) throws IOException {
        page.setPage(u);
    }

    /**
     * Shows the HTML read from in; relative links resolve against u.
     */
    public void hyperlink(URL u, InputStream in) throws IOException {
        HTMLDocument doc = (HTMLDocument) page.getEditorKit().createDefaultDocument();
        doc.setBase(u);
        // Keeps a charset meta tag from making the reader throw ChangedCharSetException.
        doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        try {
            page.getEditorKit().read(in, doc, 0);
        } catch (javax.swing.text.BadLocationException e) {
            throw new IOException(e.toString());
        }
        // The document is filled before it is shown, so a failed read leaves the old page in
        // place.
        page.setDocument(doc);
    }

    public void setHBarHeight(int h) {
        // Only the height counts for a horizontal bar; the pane sets its width.
        scroller.getHorizontalScrollBar().setPreferredSize(new Dimension(0, h));
    }

    public void setVBarWidth(int w) {
        scroller.getVerticalScrollBar().setPreferredSize(new Dimension(w, 0));
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only clicks act; entering and leaving a link are ignored.
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
            return;
        // getURL is null when the link can't form a URL, and then the raw description is used.
        String link = (e.getURL() != null) ? e.getURL().toString() : e.getDescription();
        if (this instanceof ActionListener) {
            ((ActionListener) this).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, link));
        } else {
            try {
                hyperlink(new URL(link));
            } catch (IOException ex) {
                getToolkit().beep();
            }
        }
    }
}
