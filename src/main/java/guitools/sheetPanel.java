package guitools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Property sheet: a row of page buttons over one shown page at a time. Listeners may veto a
 * change of page and are told after it.
 */
public class sheetPanel extends Panel implements ActionListener {
    private Panel tabs = new Panel(new FlowLayout(FlowLayout.LEFT, 2, 2));
    private Panel cards = new Panel(new CardLayout());
    private Vector pages = new Vector();
    private Vector listeners = new Vector();
    private Panel current = null;

    public sheetPanel() {
        super(new BorderLayout());
        add(tabs, BorderLayout.NORTH);
        add(cards, BorderLayout.CENTER);
    }

    /**
     * The first page added is shown.
     */
    public void addPage(String label, Panel page) {
        Button b = new Button(label);
        b.addActionListener(this);
        tabs.add(b);
        // Each card is named by its index, and its button sits at the same index in tabs;
        // actionPerformed and showPage rely on both.
        cards.add(page, String.valueOf(pages.size()));
        pages.addElement(page);
        // CardLayout shows its first card, so current matches what is on screen.
        if (current == null)
            current = page;
    }

    /**
     * Shows page unless it is shown already or a listener vetoes.
     */
    public void showPage(Panel page) {
        int i = pages.indexOf(page);
        if (i < 0 || page == current)
            return;
        Panel old = current;
        // The first veto stops the remaining listeners being asked and leaves current unchanged.
        for (int k = 0; k < listeners.size(); k++)
            if (!((PageListener) listeners.elementAt(k)).beforePageChange(old, page))
                return;
        ((CardLayout) cards.getLayout()).show(cards, String.valueOf(i));
        current = page;
        for (int k = 0; k < listeners.size(); k++)
            ((PageListener) listeners.elementAt(k)).pageChanged(old, page);
    }

    public Panel getCurrentPage() {
        return current;
    }

    public void addPageListener(PageListener l) {
        // A listener already added, compared by equals, is not added twice.
        if (!listeners.contains(l))
            listeners.addElement(l);
    }

    /**
     * A page button was pressed.
     */
    public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < tabs.getComponentCount(); i++)
            if (tabs.getComponent(i) == e.getSource())
                showPage((Panel) pages.elementAt(i));
    }
}
