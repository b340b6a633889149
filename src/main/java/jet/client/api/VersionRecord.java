package jet.client.api;

import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;

import jet.cs.CSUtil;

/**
 * One version of a report, a catalog or a result.
 */
public class VersionRecord {
    private Properties p;
    private Date created;

    /**
     * @param p the version record: id, number, created (ms), param_file,
     *            result_file
     */
    public VersionRecord(Properties p) {
        this.p = p;
        // The time is read once, with 0 as the fallback. A missing value therefore gives the epoch
        // start.
        created = new Date(CSUtil.parseLong(p.getProperty("created"), 0));
    }

    public String getVersionID() {
        return p.getProperty("id");
    }

    public String getVersionNumber() {
        return p.getProperty("number");
    }

    public Date getCreatedTime() {
        return created;
    }

    public String getCreatedTimeDisplayString() {
        // Uses the default locale's date-time style on every call. toString returns the same text.
        return DateFormat.getDateTimeInstance().format(created);
    }

    public String getParamFilename() {
        return p.getProperty("param_file");
    }

    public String getResultFilename() {
        return p.getProperty("result_file");
    }

    public String toString() {
        return getCreatedTimeDisplayString();
    }
}
