package jet.cs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A mail that sends the report itself: a CSMail and the formats the
 * report is attached in.
 */
public class JRMail extends CSMail {
    /** The attachment format entries; null when there are none. */
    public Hashtable sendingFormat;

    public JRMail() {
    }

    public JRMail(Hashtable props) {
        super(props);
    }

    public JRMail(String query, int ndx) {
        super(query, ndx);
    }

    /** Reads the mail; every entry that is not a mail field goes to sendingFormat. */
    public void initFromHt(Hashtable props) {
        // Must run first: the mail field names taken below come from the state it sets.
        super.initFromHt(props);
        if (props == null)
            return;
        // Used only for its key set, the names of the mail's own fields.
        Hashtable mail = super.toProperties(null);
        Enumeration e = props.keys();
        while (e.hasMoreElements()) {
            Object k = e.nextElement();
            String key = k.toString();
            // The compress flag and keys with the attach prefix are mail settings, so they stay
            // out of the formats.
            if (mail.containsKey(key) || key.equals(CSUtil.TAG_MAIL_COMPRESS)
                    || key.startsWith(CSUtil.TAG_MAIL_ATTACH))
                continue;
            // Stays null when every key is a mail field.
            if (sendingFormat == null)
                sendingFormat = new Hashtable();
            sendingFormat.put(k, props.get(k));
        }
    }

    /** The mail fields, then the format entries. */
    public Properties toProperties(Properties p) {
        p = super.toProperties(p);
        CSUtil.copyHashtable(sendingFormat, p);
        return p;
    }
}
