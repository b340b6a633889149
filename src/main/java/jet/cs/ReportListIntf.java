/*
 * Declares the server lookups a task or schedule screen needs: catalogs, reports and their
 * versions, printers, languages, style groups and parameter files, plus submitting a task.
 * ScheduleListPanel declares this interface but stays abstract, so each of its concrete subclasses
 * has to supply these calls. Four methods declare Exception, so their callers must handle a failed
 * lookup.
 */
package jet.cs;

import java.awt.Frame;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * What the schedule and task screens ask of the report server.
 */
public interface ReportListIntf {
    /**
     * The Vector results carry no element type, so callers cast each element to whatever the
     * implementation put in.
     */
    Vector getCatalogs(String dirpath);

    String getLogonUser();

    Vector getBooleanNames(String type, String catalog, String report);

    Vector getPrintersOfServer(String type);

    String getJDKVersionOfServer();

    /** The versions of a resource, as VersionRecordForDisplay. */
    Vector getVersions(String type, String path);

    String getFolderPath(String type);

    boolean canExportDhtmlResult(Hashtable ht);

    Vector getAvailableLanguages(String resType, String resDir, String name, String userName) throws Exception;

    Vector getStyleGroupDisplayNames(String resType, String resDir, String name) throws Exception;

    boolean hasPageSecurity(String resType, String path, String name) throws Exception;

    Vector getReports(String dirpath);

    String getServerURL();

    String getCatalog(String dirpath);

    String getReport(String dirpath);

    /** Submits a task; the answer of the server. */
    String submit(Hashtable params);

    int getMaxVersionLimit(String user, String serverName, String catIdent) throws Exception;

    void showParams(Frame frame, String taskProp, String userName, String entryName);

    InputStream getParamfile(String type, String userName, String reportName);
}
