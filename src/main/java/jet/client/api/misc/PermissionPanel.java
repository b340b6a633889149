/*
 * Shows a role picker above a stack of per-role RolePanel cards, so the user edits the permissions
 * of one role at a time. The constructor trims and sorts the role list, and init builds one card
 * per role, named by the role's string. Choosing a combo item brings that card forward. Permission
 * state is loaded into the cards from maps keyed "prefix$key.permission" for seven permission
 * names, and it is written back by handing the caller's table to each card. Every method that
 * walks cardPane casts each child to RolePanel, so cardPane must hold nothing else.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.util.APIConst;

public class PermissionPanel extends JPanel
        implements ItemListener {

    /**
     * Clears every card before loading anything, so a null table leaves all cards empty. Any
     * permission whose key is missing or whose value CSUtil.getBoolean does not accept stays off.
     */
    public void setState(Hashtable ht) {
        Component[] components = cardPane.getComponents();
        int count = components.length;
        for (int i = 0; i < count; i++) {
            Component component = components[i];
            RolePanel p = (RolePanel) component;
            p.clear();
            if (ht != null) {
                String key = p.getKey();
                String tag = p.getTag();
                // The lookup key joins the card's own tag and key, so a card with tag T and key K
                // reads its value from "T$K.read". The six lookups after this one differ only in
                // the last word.
                String readVal = (String) ht.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("read").toString());
                if (CSUtil.getBoolean(readVal))
                    p.setPermission(CSUtil.TAG_READ, true);
                String writeVal = (String) ht.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("write").toString());
                if (CSUtil.getBoolean(writeVal))
                    p.setPermission(CSUtil.TAG_WRITE, true);
                String deleteVal = (String) ht.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("delete").toString());
                if (CSUtil.getBoolean(deleteVal))
                    p.setPermission(CSUtil.TAG_DELETE, true);
                String visibleVal = (String) ht.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("visible").toString());
                if (CSUtil.getBoolean(visibleVal))
                    p.setPermission(CSUtil.TAG_VISIBLE, true);
                String executeVal = (String) ht.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("execute").toString());
                if (CSUtil.getBoolean(executeVal))
                    p.setPermission(CSUtil.TAG_EXECUTE, true);
                String scheduleVal = (String) ht.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("schedule").toString());
                if (CSUtil.getBoolean(scheduleVal))
                    p.setPermission(CSUtil.TAG_SCHEDULE, true);
                String grantVal = (String) ht.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("grant").toString());
                if (CSUtil.getBoolean(grantVal))
                    p.setPermission(CSUtil.TAG_GRANT, true);
            }
        }

    }

    /**
     * The caller's Vector is changed in place. Only the first name found is removed, "admin" in
     * preference to "administrators", and the rest are sorted with StringComparator. The combo and
     * the cards follow that sorted order.
     */
    public PermissionPanel(String category, Vector roles, String prtype,
                           boolean isAdminUser) {
        this.isAdminUser = isAdminUser;
        if (roles != null) {
            if (roles.contains("admin"))
                roles.remove("admin");
            else if (roles.contains("administrators"))
                roles.remove("administrators");
            Collections.sort(roles, new StringComparator());
        }
        this.category = category;
        this.roles = roles;
        type = prtype;
        // init reads category, roles, type and isAdminUser, so it has to run after all of them are
        // assigned.
        init();
    }

    /**
     * Each card was added under roles.elementAt(i).toString(), and the combo holds those same
     * objects, so the item's toString matches a card name. A selection change also fires a
     * DESELECTED event for the old item, but the SELECTED event for the new item follows it, so
     * the new card ends up showing.
     */
    public void itemStateChanged(ItemEvent e) {
        cardLayout.show(cardPane, e.getItem().toString());
    }

    /**
     * Each card writes its own entries into deployHt, and they accumulate in card order in the
     * same table.
     */
    public void getState4Deploy(Hashtable deployHt) {
        Component[] comp = cardPane.getComponents();
        for (int i = 0; i < comp.length; i++) {
            RolePanel p = (RolePanel) comp[i];
            if (p != null)
                p.getState4Deploy(deployHt);
        }

    }

    /**
     * Unlike setState, this ignores each card's tag. The prefix depends only on category: the
     * role-permission tag when category equals APIConst.TAG_ROLE, and the user-permission tag
     * otherwise. category must not be null here, because equals is called on it.
     */
    public void setState4Deploy(Hashtable deployHt) {
        Component comp[] = cardPane.getComponents();
        String prefix = APIConst.TAG_USER_PERMISSION;
        if (category.equals(APIConst.TAG_ROLE))
            prefix = APIConst.TAG_ROLE_PERMISSION;
        // All cards are cleared in a separate pass first, so a null deployHt leaves every card
        // with no permissions set.
        for (int i = 0; comp != null && i < comp.length; i++) {
            RolePanel p = (RolePanel) comp[i];
            if (p != null)
                p.clear();
        }

        comp = cardPane.getComponents();
        Component components[] = comp;
        int count = components.length;
        for (int i = 0; i < count; i++) {
            Component component = components[i];
            if (component != null) {
                RolePanel p = (RolePanel) component;
                if (deployHt != null) {
                    String key = p.getKey();
                    p.getTag();
                    // For a card with key K under a role category, the lookup is "<role-permission
                    // tag>$K.read", so every card reads entries that share one prefix.
                    String readVal = (String) deployHt.get((new StringBuffer()).append(prefix).append("$").append(key).append(".").append("read").toString());
                    if (CSUtil.getBoolean(readVal))
                        p.setPermission(CSUtil.TAG_READ, true);
                    String writeVal = (String) deployHt.get((new StringBuffer()).append(prefix).append("$").append(key).append(".").append("write").toString());
                    if (CSUtil.getBoolean(writeVal))
                        p.setPermission(CSUtil.TAG_WRITE, true);
                    String deleteVal = (String) deployHt.get((new StringBuffer()).append(prefix).append("$").append(key).append(".").append("delete").toString());
                    if (CSUtil.getBoolean(deleteVal))
                        p.setPermission(CSUtil.TAG_DELETE, true);
                    String visibleVal = (String) deployHt.get((new StringBuffer()).append(prefix).append("$").append(key).append(".").append("visible").toString());
                    if (CSUtil.getBoolean(visibleVal))
                        p.setPermission(CSUtil.TAG_VISIBLE, true);
                    String executeVal = (String) deployHt.get((new StringBuffer()).append(prefix).append("$").append(key).append(".").append("execute").toString());
                    if (CSUtil.getBoolean(executeVal))
                        p.setPermission(CSUtil.TAG_EXECUTE, true);
                    String scheduleVal = (String) deployHt.get((new StringBuffer()).append(prefix).append("$").append(key).append(".").append("schedule").toString());
                    if (CSUtil.getBoolean(scheduleVal))
                        p.setPermission(CSUtil.TAG_SCHEDULE, true);
                    String grantVal = (String) deployHt.get((new StringBuffer()).append(prefix).append("$").append(key).append(".").append("grant").toString());
                    if (CSUtil.getBoolean(grantVal))
                        p.setPermission(CSUtil.TAG_GRANT, true);
                }
            }
        }

    }

    /**
     * Unlike setState, this does not clear the cards first. It can only turn permissions on and
     * never revokes an existing one. Because props.get is the plain Hashtable lookup, any defaults
     * attached to the Properties object are not consulted.
     */
    public void updateState(Properties props) {
        if (props == null)
            return;
        Component components[] = cardPane.getComponents();
        int count = components.length;
        for (int i = 0; i < count; i++) {
            Component component = components[i];
            RolePanel p = (RolePanel) component;
            String key = p.getKey();
            String tag = p.getTag();
            String readVal = (String) props.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("read").toString());
            if (CSUtil.getBoolean(readVal))
                p.setPermission(CSUtil.TAG_READ, true);
            String writeVal = (String) props.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("write").toString());
            if (CSUtil.getBoolean(writeVal))
                p.setPermission(CSUtil.TAG_WRITE, true);
            String deleteVal = (String) props.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("delete").toString());
            if (CSUtil.getBoolean(deleteVal))
                p.setPermission(CSUtil.TAG_DELETE, true);
            String visibleVal = (String) props.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("visible").toString());
            if (CSUtil.getBoolean(visibleVal))
                p.setPermission(CSUtil.TAG_VISIBLE, true);
            String executeVal = (String) props.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("execute").toString());
            if (CSUtil.getBoolean(executeVal))
                p.setPermission(CSUtil.TAG_EXECUTE, true);
            String scheduleVal = (String) props.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("schedule").toString());
            if (CSUtil.getBoolean(scheduleVal))
                p.setPermission(CSUtil.TAG_SCHEDULE, true);
            String grantVal = (String) props.get((new StringBuffer()).append(tag).append("$").append(key).append(".").append("grant").toString());
            if (CSUtil.getBoolean(grantVal))
                p.setPermission(CSUtil.TAG_GRANT, true);
        }

    }

    /**
     * Passes ht unchanged to each card, which decides for itself what to put into it.
     */
    public void updateHT(Hashtable ht) {
        Component[] comp = cardPane.getComponents();
        Component components[] = comp;
        int count = components.length;
        for (int i = 0; i < count; i++) {
            Component component = components[i];
            if (component != null) {
                RolePanel p = (RolePanel) component;
                p.updateHT(ht);
            }
        }

    }

    /**
     * Builds nothing when roles is null or empty. In that case the combo and the layout stay null
     * and cardPane has no children, so the card-walking methods do nothing.
     */
    public void init() {
        try {
            if (roles != null && roles.size() > 0) {
                setBounds(0, 0, 450, 100);
                // The outer panel and comboPane use absolute positioning, so every child gets
                // explicit bounds below. Only cardPane uses a layout manager.
                setLayout(null);
                comboPane.setLayout(null);
                cardLayout = new CardLayout();
                cardPane.setLayout(cardLayout);
                roleCombo = new JComboBox(roles);
                roleCombo.setEditable(false);
                roleCombo.addItemListener(this);
                int size = roles.size();
                for (int i = 0; i < size; i++) {
                    RolePanel rp = new RolePanel(category, roles.elementAt(i).toString(), type, isAdminUser);
                    // The card name is the role string that itemStateChanged later looks up.
                    // CardLayout shows the first card added, which matches the combo's initial
                    // selection of the first role.
                    cardPane.add(rp, roles.elementAt(i).toString());
                }

                roleCombo.setBounds(10, 0, 100, 20);
                comboPane.add(roleCombo);
                comboPane.setBounds(0, 0, 200, 23);
                add(comboPane);
                // Placed at y 25, just below the 23-pixel combo row, so the two rows do not
                // overlap.
                cardPane.setBounds(0, 25, 500, 25);
                add(cardPane);
            }
        } catch (Exception e) {
            // A failure is logged and reported in a dialog instead of being thrown, so
            // construction still completes, possibly with only some of the cards built.
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(null, e, "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Swing does not pass the enabled state down to child components, so this sets it on both
     * panes, the combo and every card explicitly.
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        if (comboPane != null)
            comboPane.setEnabled(enable);
        if (cardPane != null)
            cardPane.setEnabled(enable);
        if (roleCombo != null)
            roleCombo.setEnabled(enable);
        // cardPane is created at declaration, so it is non-null here even when init built nothing.
        Component comp[] = cardPane.getComponents();
        if (comp != null) {
            for (int i = 0; i < comp.length; i++) {
                RolePanel p = (RolePanel) comp[i];
                if (p != null)
                    p.setEnabled(enable);
            }

        }
    }

    /**
     * Holds only roleCombo and is positioned by hand in init.
     */
    JPanel comboPane = new JPanel();
    /**
     * Holds one RolePanel per role, under a CardLayout, and is walked by every state method.
     */
    JPanel cardPane = new JPanel();
    /**
     * Stays null unless init ran with at least one role.
     */
    JComboBox roleCombo = null;
    CardLayout cardLayout = null;
    /**
     * The caller's Vector, already trimmed and sorted by the constructor.
     */
    Vector roles = null;
    String category = null;
    /**
     * Passed unchanged to each RolePanel.
     */
    String type = null;
    String keyword = null;
    /**
     * Passed to each RolePanel when it is created.
     */
    boolean isAdminUser = false;
}
