/*
 * Holds one trigger, made of a name, a boolean value that starts true, and a task map, and
 * converts it to and from Properties. initFromHt and toProperties(Properties) read and write the
 * three fields under CSUtil tag keys, with the task passing through CSUtil.parseQuery and
 * CSUtil.makeNoHeadQuery as query text. The static getTriggers and toProperties(Vector,
 * Properties) apply this to lists, with one encoded query per key starting with TAG_TRIGGER.
 */
package jet.cs;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class ValueTrigger {

  private String name = null;
  private boolean val = true;
  private Properties task = null;

  public void initFromHt(Properties ht) {
    if (ht == null) {
      return;
    }
    String value = (String)ht.get(CSUtil.TAG_TRIGGER_NAME);
    if (value != null) {
      name = value;
    }
    // val is assigned on every call, while name and task keep their earlier values when their tags
    // are absent.
    val = CSUtil.getBoolean((String)ht.get(CSUtil.TAG_TRIGGER_VAL), true);

    value = (String)ht.get(CSUtil.TAG_TRIGGER_TASK);
    if (value != null) {
      task = CSUtil.parseQuery(value);
    }
  }

  public Properties getTask() {
    return task;
  }

  public boolean getValue() {
    return val;
  }

  public void setValue(boolean value) {
    val = value;
  }

  public void setTask(Properties newTask) {
    task = newTask;
  }

  static public Vector getTriggers(Properties ht) {
    Vector out = new Vector();
    if (ht == null) {
      return out;
    }
    Enumeration e = ht.keys();
    while (e.hasMoreElements()) {
      String k = (String)e.nextElement();
      Object v = ht.get(k);
      if (v instanceof String) {
        String query = (String)v;
        // Non-string values, blank queries and keys without the TAG_TRIGGER prefix are skipped;
        // triggers come back in the Hashtable enumeration order, not sorted by the index suffix
        // that toProperties(Vector, Properties) writes.
        if (k == null || query == null || query.trim().length() <= 0 ||
            !k.startsWith(CSUtil.TAG_TRIGGER)) {
          continue;
        }
        out.addElement(new ValueTrigger(query));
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
      String query = CSUtil.makeNoHeadQuery(task);
      if (query != null && query.trim().length() > 0) {
        out.put(CSUtil.TAG_TRIGGER_TASK, query);
      }
    }

    // The value is always written, as "true" or "false", while a blank name or an empty task query
    // is left out.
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

    ValueTrigger trigger;
    String query;
    int cnt = out.size();

    for (int i = 0; i < cnt; i++) {
      Object item = out.elementAt(i);
      if (item == null || !(item instanceof ValueTrigger)) {
        continue;
      }
      trigger = (ValueTrigger)item;
      query = CSUtil.makeNoHeadQuery(trigger.toProperties(null));
      if (query == null || query.trim().length() <= 0) {
        continue;
      }
      // The suffix is the position in the vector, so skipped entries leave gaps: [t0, null, t2]
      // gives the keys TAG_TRIGGER+"0" and TAG_TRIGGER+"2".
      ht.put(CSUtil.TAG_TRIGGER + String.valueOf(i), query);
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
