/*
 * Wraps a node's Properties record and reads each value from it on every getter call, except the
 * permission entries, which the constructor copies once into two tables. Boolean getters treat
 * only a case-insensitive "true" as set, so a missing or other value reads false.
 */
package jet.client.api;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import jet.cs.CSUtil;
import jet.cs.util.APIConst;

/**
 * Properties of one resource node, with its user and role permissions.
 */
public class NodeProp {
    private Properties p;
    /**
     * Keys here keep their full form, tag and "$" included; the entries also stay in the record.
     */
    private Hashtable userPerm = new Hashtable();
    private Hashtable rolePerm = new Hashtable();

    /**
     * @param p the node record; permission keys go to the user and role tables
     */
    public NodeProp(Properties p) {
        this.p = p;
        // keys() lists only entries stored in the record itself, not its defaults.
        for (Enumeration e = p.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith(APIConst.TAG_USER_PERMISSION + "$")) {
                userPerm.put(key, p.get(key));
            } else if (key.startsWith(APIConst.TAG_ROLE_PERMISSION + "$")) {
                rolePerm.put(key, p.get(key));
            }
        }
    }

    /** The full node path. */
    public String getName() {
        return p.getProperty("name");
    }

    public String getType() {
        return p.getProperty("type");
    }

    public String getDescription() {
        return p.getProperty("desc", "");
    }

    public String getRealPath() {
        return p.getProperty("real_path", "");
    }

    public boolean getArcPolicy() {
        return flag("arc_policy");
    }

    public boolean getRepOldVer() {
        return flag("rep_old_ver");
    }

    public int getMaxVerAmount() {
        return CSUtil.parseInt(p.getProperty("max_ver"), 0);
    }

    public boolean isShared() {
        return flag("shared");
    }

    public boolean isEnableDynamic() {
        return flag("dynamic");
    }

    public boolean getDefinePermission() {
        return flag("define_perm");
    }

    /**
     * Returns the live table, not a copy, so changes made through it show in later calls.
     */
    public Hashtable getUserPermission() {
        return userPerm;
    }

    public Hashtable getRolePermission() {
        return rolePerm;
    }

    private boolean flag(String key) {
        return "true".equalsIgnoreCase(p.getProperty(key));
    }
}
