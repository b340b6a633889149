/*
 * Answers each question with lookups on the wrapped record. An output counts as present when its
 * "out." key exists at all, and as successful only when its value is a case-insensitive "true". So
 * a key holding "false" or other text is present but failed. hasToVersion and hasToFile scan the
 * keys for the "out.version." or "out.file." prefix, so any target there counts, not just the
 * named ones.
 */
package jet.client.api;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Which outputs a completed task had and whether each succeeded. The record
 * holds "out.&lt;target&gt;" = true or false for each requested output.
 */
public class TaskSuccessInfo {
    private Properties p;

    public TaskSuccessInfo(Properties p) {
        this.p = p;
    }

    /**
     * The value is not checked, so "out.mail" = "false" still counts as present.
     */
    private boolean has(String target) {
        return p.getProperty("out." + target) != null;
    }

    /**
     * A missing key gives null, and equalsIgnoreCase(null) is false, so an absent output reads as
     * not successful.
     */
    private boolean ok(String target) {
        return "true".equalsIgnoreCase(p.getProperty("out." + target));
    }

    /**
     * Stops at the first key with the prefix; a record with no keys returns false.
     */
    private boolean hasAny(String prefix) {
        for (Enumeration e = p.keys(); e.hasMoreElements();) {
            if (((String) e.nextElement()).startsWith("out." + prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: a record holding only "out.version.csv" makes hasToVersion true while each named
     * version getter below returns false.
     */
    public boolean hasToVersion() { return hasAny("version."); }
    public boolean hasToFile() { return hasAny("file."); }
    public boolean hasToMail() { return has("mail"); }
    public boolean hasToPrinter() { return has("printer"); }
    public boolean isToMailSuccessful() { return ok("mail"); }
    public boolean isToPrinterSuccessful() { return ok("printer"); }

    /**
     * For each target name, the has getter and the success getter differ only in whether the value
     * must be "true".
     */
    public boolean hasToRstVersion() { return has("version.rst"); }
    public boolean hasToHtmlVersion() { return has("version.html"); }
    public boolean hasToPdfVersion() { return has("version.pdf"); }
    public boolean hasToTextVersion() { return has("version.text"); }
    public boolean hasToExcelVersion() { return has("version.excel"); }
    public boolean hasToPostScriptVersion() { return has("version.ps"); }
    public boolean hasToRtfVersion() { return has("version.rtf"); }
    public boolean hasToXmlVersion() { return has("version.xml"); }
    public boolean hasToDhtmlResultVersion() { return has("version.dhtml"); }
    public boolean isToRstVersionSuccessful() { return ok("version.rst"); }
    public boolean isToHtmlVersionSuccessful() { return ok("version.html"); }
    public boolean isToPdfVersionSuccessful() { return ok("version.pdf"); }
    public boolean isToTextVersionSuccessful() { return ok("version.text"); }
    public boolean isToExcelVersionSuccessful() { return ok("version.excel"); }
    public boolean isToPostScriptVersionSuccessfule() { return ok("version.ps"); }
    public boolean isToRtfVersionSuccessful() { return ok("version.rtf"); }
    public boolean isToXmlVersionSuccessful() { return ok("version.xml"); }
    public boolean isToDhtmlResultVersion() { return ok("version.dhtml"); }

    public boolean hasToRstFile() { return has("file.rst"); }
    public boolean hasToHtmlFile() { return has("file.html"); }
    public boolean hasToPdfFile() { return has("file.pdf"); }
    public boolean hasToTextFile() { return has("file.text"); }
    public boolean hasToExcelFile() { return has("file.excel"); }
    public boolean hasToPostScriptFile() { return has("file.ps"); }
    public boolean hasToRtfFile() { return has("file.rtf"); }
    public boolean hasToXmlFile() { return has("file.xml"); }
    public boolean isToRstFileSuccessful() { return ok("file.rst"); }
    public boolean isToHtmlFileSuccessful() { return ok("file.html"); }
    public boolean isToPdfFileSuccessful() { return ok("file.pdf"); }
    public boolean isToTextFileSuccessful() { return ok("file.text"); }
    public boolean isToExcelFileSuccessful() { return ok("file.excel"); }
    public boolean isToPostScriptFileSuccessful() { return ok("file.ps"); }
    public boolean isToRtfFileSuccessful() { return ok("file.rtf"); }
    public boolean isToXmlFileSuccessful() { return ok("file.xml"); }
}
