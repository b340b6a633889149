package jet.cs;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * A named boolean value with a task parsed from a query string, stored in Properties under keys
 * starting with TAG_TRIGGER.
 */
public class ValueTrigger {

  private String name = null;
  private boolean val = true;
  private Properties task = null;

  /**
   * name and task change only when their keys are present; val is always reassigned, with true
   * passed as the fallback.
   */
  public void initFromHt(Properties ht) {
    if (ht == null) {
      return;
    }
    String tmp = (String)ht.get(CSUtil.TAG_TRIGGER_NAME);
    if (tmp != null) {
      name = tmp;
    }
    val = CSUtil.getBoolean((String)ht.get(CSUtil.TAG_TRIGGER_VAL), true);

    tmp = (String)ht.get(CSUtil.TAG_TRIGGER_TASK);
    if (tmp != null) {
      task = CSUtil.parseQuery(tmp);
    }
  }

  public Properties getTask() {
    return task;
  }

  public boolean getValue() {
    return val;
  }

  public void setValue(boolean v) {
    val = v;
  }

  public void setTask(Properties t) {
    task = t;
  }

  static public Vector getTriggers(Properties ht) {
    Vector out = new Vector();
    if (ht == null) {
      return out;
    }
    // keys() leaves out Properties defaults and runs in hash order, so the triggers are not in key
    // order. A non-String key makes the cast throw.
    Enumeration e = ht.keys();
    while (e.hasMoreElements()) {
      String k = (String)e.nextElement();
      Object v = ht.get(k);
      if (v instanceof String) {
        String s = (String)v;
        if (k == null || s == null || s.trim().length() <= 0 ||
            !k.startsWith(CSUtil.TAG_TRIGGER)) {
          continue;
        }
        out.addElement(new ValueTrigger(s));
      } // if
    } // while (e.hasMoreElements())
    return out;
  }


  public ValueTrigger() {
  }

  public ValueTrigger(String query) {
    this(CSUtil.parseQuery(query));
  }

  public ValueTrigger(Properties ht) {
    this();
    initFromHt(ht);
  }

  public String toString() {
    StringBuffer out = new StringBuffer();
    out.append(super.toString());
    out.append("\r\nname=");
    out.append(name);
    out.append("\r\nvalue=");
    out.append(val);
    out.append("\r\ntask=");
    out.append(task);
    return out.toString();
  }

  public Properties toProperties(Properties out) {
    if (out == null) {
      out = new Properties();
    }
    if (name != null && name.trim().length() > 0) {
      out.put(CSUtil.TAG_TRIGGER_NAME, name);
    }

    if (task != null) {
      String tmp = CSUtil.makeNoHeadQuery(task);
      if (tmp != null && tmp.trim().length() > 0) {
        out.put(CSUtil.TAG_TRIGGER_TASK, tmp);
      }
    }

    // The value is always written, even when name and task are left out.
    out.put(CSUtil.TAG_TRIGGER_VAL, (val ? "true" : "false"));

    return out;
  }

  static public Properties toProperties(Vector out, Properties ht) {
    if (ht == null) {
      ht = new Properties();
    }
    if (out == null) {
      return ht;
    }

    ValueTrigger t;
    String s;
    int cnt = out.size();

    for (int i = 0; i < cnt; i++) {
      Object obj = out.elementAt(i);
      if (obj == null || !(obj instanceof ValueTrigger)) {
        continue;
      }
      t = (ValueTrigger)obj;
      s = CSUtil.makeNoHeadQuery(t.toProperties(null));
      if (s == null || s.trim().length() <= 0) {
        continue;
      }
      // The suffix is the vector index, so skipped entries leave gaps: a null at index 1 gives
      // keys ending in 0 and 2. Entries already in ht under the same keys are overwritten.
      ht.put(CSUtil.TAG_TRIGGER + String.valueOf(i), s);
    }
    return ht;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
