package jet.client.api.gui;

import guistreamutil.JEditorDialog;

import guitools.MsgBox;
import guitools.toolkit.JDebug;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JOptionPane;

import jet.JCliResource;
import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.ResourcePathInfo;
import jet.client.api.misc.CliActiveListPanel;
import jet.client.api.misc.CliCompletedListPanel;
import jet.client.api.misc.CliScheduledListPanel;
import jet.client.api.misc.Parameters;
import jet.client.api.misc.VersionListDlg;
import jet.cs.CSUtil;
import jet.cs.ChangePassword;
import jet.cs.InvalidReportURLException;
import jet.cs.ParamCanceledException;
import jet.cs.ParseParamValuesException;
import jet.cs.ui.CSPasswordDlg;
import jet.cs.ui.ShowTextDlg;
import jet.util.LocaleUtil;

/**
 * Runs reports interactively, runs background and views already generated
 * reports for GUI applications
 */
public class JRClientGUI extends JRClient {

    /**
     * @param resultPath
     *            result file path for view
     * @param title
     *            view window title
     */
    public static ViewerThread viewLocalResult(String resultPath, String title) {
        return viewResult(resultPath, title);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread. The parameter values are asked for first, unless the parameter
     * file flag is set in the params.
     *
     * @param hostURL
     *            report URL
     * @param dest
     *            view window title
     * @param params
     *            request parameters
     * @return the started viewer thread, or null if no result was returned
     */
    public static ViewerThread viewEx(Frame owner, String hostURL,
            String dest, Hashtable params)
            throws ParseParamValuesException, ParamCanceledException,
            MalformedURLException, IOException, JRResponseException {
        Hashtable paramsFile = null;

        // The parameter prompt runs only when the parameter-file flag is absent or false. A table
        // built from a string of values never sets that flag, so it always prompts.
        if (!CSUtil.getBoolean((String) params.get(CSUtil.TAG_PARAM_FILE),
                false)) {
            String lang = (String) params.get(CSUtil.TAG_REPORT_LANGUAGE);
            // The prompt uses the report language if one is given, otherwise the JVM default
            // locale.
            Locale locale = lang == null ?
                  Locale.getDefault() :
                  LocaleUtil.getLocalebyId(lang);
            paramsFile = getParamValues(owner, hostURL, null,
                  locale, params);
            // - return value are the new/changed param values
            if (paramsFile != null) {
                // The prompted values overwrite the caller's entries with the same keys. The
                // caller's table is changed in place.
                params.putAll(paramsFile);
            }
        }

        // A null reply means there is nothing to view, so no thread is created.
        String request = sendCmdRunAndViewEx(owner, hostURL, params);
        if (request == null) {
            return null;
        }
        // The title arrives URL-encoded for spaces. For example, "My%20Report" shows as "My
        // Report".
        String title = CSUtil.replaceSubstrings(dest, "%20", " ");

        // The temporary result name is derived from the report URL. Each of the listed characters
        // is escaped so the URL can serve as a file name.
        String resultPath = CSUtil.replWithEsc(hostURL, ".=_-|;&<>$/:?\""); // - no
                                                                          // special
                                                                          // chars
        boolean isAutoCancel = CSUtil.getBoolean(
                (String) params.get(CSUtil.TAG_AUTO_CANCEL_TASK), false);
        long duration = -1L;
        // A duration is read only when auto-cancel is on. Otherwise it stays -1, and
        // viewTempResult leaves the thread without a time limit.
        if (isAutoCancel) {
            duration = CSUtil.parseLong(
                    (String) params.get(CSUtil.TAG_TASK_DURATION), -1L);
        }
        return JRClientGUI.viewTempResult(resultPath, request, title, duration);
    }

    /**
     * view report version that stored in repository
     * @param reportPath
     * @param versionID
     * @param title
     */
    public static ViewerThread viewResultVersion(String reportPath,
            String versionID, String title) {
        ViewerThread plv = JRClientGUI.createViewVersionThread(reportPath,
                versionID, title);

        // The thread is started only if one was created, and it is returned either way so the
        // caller can track it.
        if (plv != null) {
            plv.start();
        }

        return plv;
    }

    /**
     * @param owner
     * @param hostURL
     */
    public static void changePasswordByDialog(Frame owner, String hostURL) {
        // The server URL is normalized before it reaches the dialog. The current user and auth
        // come from the client's static state.
        hostURL = APIUtil.formatServerURL(hostURL);
        JEditorDialog dialog = new CSPasswordDlg(owner, hostURL, getUser(),
                getJRAuth());
        dialog.show();
    }

    /**
     *
     * @param owner
     * @param hostURL
     * @param isFromAtuh
     */
    public static void changePasswordByDialog(Frame owner, String hostURL,
            boolean isFromAtuh) {
        hostURL = APIUtil.formatServerURL(hostURL);
        new ChangePassword(owner, hostURL, getUser(), getJRAuth(), isFromAtuh);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params.
     * @param dest
     *            view window title
     */

    public static ViewerThread view(Frame owner, String hostURL,
            Hashtable params, String dest) throws ParseParamValuesException,
            ParamCanceledException, MalformedURLException, IOException,
            JRResponseException {
        return JRClientGUI.view(owner, hostURL, params, dest, null, null);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params.
     * @param dest
     *            view window title
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     */

    public static ViewerThread view(Frame owner, String hostURL,
            Hashtable params, String dest, String dbuser, String dbpswd)
            throws ParseParamValuesException, ParamCanceledException,
            MalformedURLException, IOException, JRResponseException {
        return JRClientGUI.view(owner, hostURL, params, dest, null, null,
                dbuser, dbpswd);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params.
     * @param dest
     *            view window title
     * @param wp
     *            Workspace name
     * @param namedWp
     *            Named Workspace name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     */

    public static ViewerThread view(Frame owner, String hostURL,
            Hashtable params, String dest, String wp, String namedWp,
            String dbuser, String dbpswd) throws ParseParamValuesException,
            ParamCanceledException, MalformedURLException, IOException,
            JRResponseException {
        return JRClientGUI.view(owner, hostURL, params, dest, wp, namedWp,
                null, dbuser, dbpswd);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params.
     * @param dest
     *            view window title
     * @param wp
     *            Workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     */

    public static ViewerThread view(Frame owner, String hostURL,
            Hashtable params, String dest, String wp, String namedWp,
            String wc, String dbuser, String dbpswd)
            throws ParseParamValuesException, ParamCanceledException,
            MalformedURLException, IOException, JRResponseException {
        return JRClientGUI.view(owner, hostURL, params, dest, wp, namedWp, wc,
                dbuser, dbpswd, null, null);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params.
     * @param dest
     *            view window title
     * @param wp
     *            Workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @param language
     *            report language
     * @param encoding
     *            report encoding
     */

    public static ViewerThread view(Frame owner, String hostURL,
            Hashtable params, String dest, String wp, String namedWp,
            String wc, String dbuser, String dbpswd, String language,
            String encoding) throws ParseParamValuesException,
            ParamCanceledException, MalformedURLException, IOException,
            JRResponseException {
        return view(owner, hostURL, params, dest, wp, namedWp, wc, dbuser,
                dbpswd, null, null, language, encoding);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params.
     * @param dest
     *            view window title
     * @param wp
     *            Workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @param url
     *            jdbcUrl
     * @param driver
     *            jdbcDriver name
     * @param language
     *            report language
     * @param encoding
     *            report encoding
     */

    public static ViewerThread view(Frame owner, String hostURL,
            Hashtable params, String dest, String wp, String namedWp,
            String wc, String dbuser, String dbpswd, String url, String driver,
            String language, String encoding)
            throws ParseParamValuesException, ParamCanceledException,
            MalformedURLException, IOException, JRResponseException {
        return view(owner, hostURL, params, dest, wp, namedWp, wc, dbuser,
                dbpswd, url, driver, false, language, encoding);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params.
     * @param dest
     *            view window title
     * @param wp
     *            Workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @param url
     *            jdbcUrl
     * @param driver
     *            jdbcDriver name
     * @param supportinfo
     *            whether to request the support info
     * @param language
     *            report language
     * @param encoding
     *            report encoding
     */

    public static ViewerThread view(Frame owner, String hostURL,
            Hashtable params, String dest, String wp, String namedWp,
            String wc, String dbuser, String dbpswd, String url, String driver,
            boolean supportinfo, String language, String encoding)
            throws ParseParamValuesException, ParamCanceledException,
            MalformedURLException, IOException, JRResponseException {
        return JRClientGUI.view(owner, hostURL, params, dest, wp, namedWp, wc,
                dbuser, dbpswd, url, driver, supportinfo, language, null,
                encoding);
    }

    /**
     * View report version that stored in repository.
     * @param owner the frame
     * @param serverUrl report URL
     * @param dest destination for generated html
     * @return a dialog for listing version data
     */
    public static Dialog getVersionListDialog(Frame owner, String serverUrl,
            String dest) throws InvalidReportURLException,
            IOException, JRResponseException {
        return JRClientGUI.getVersionListDialog(owner, serverUrl, dest, true);
    }

    /**
     * View report version that stored in repository.
     * @param owner the frame
     * @param serverUrl    report URL
     * @param dest    destination for generated html
     * @param isAdvanHTML    build advanced html
     * @return a dialog for listing version data
     * @throws InvalidReportURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static Dialog getVersionListDialog(Frame owner, String serverUrl,
            String dest, boolean isAdvanHTML)
            throws InvalidReportURLException, IOException, JRResponseException {
        return JRClientGUI.getVersionListDialog(owner, serverUrl, null, dest,
                isAdvanHTML);
    }

    /**
     * @param owner
     * @param serverUrl
     * @param params
     * @param dest
     * @param isAdvanHTML
     * @return
     * @throws InvalidReportURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static Dialog getVersionListDialog(Frame owner, String serverUrl,
            Hashtable params, String dest, boolean isAdvanHTML)
            throws InvalidReportURLException, IOException,
            JRResponseException {
        return JRClientGUI.getVersionListDialog(owner, serverUrl, params,
                dest, null, isAdvanHTML);
    }

    /**
     * For user in case they can't catch catalog.
     * @param serverUrl
     *            report URL
     * @param dest
     *            destination
     * @param catalog
     *            catalog path; if null, it is resolved from the server
     * @param isAdvanHTML
     *            build advanced html
     * @throws InvalidReportURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static Dialog getVersionListDialog(Frame owner, String serverUrl,
            Hashtable params, String dest, String catalog,
            boolean isAdvanHTML) throws InvalidReportURLException, IOException,
            JRResponseException {
        String reportPath2;
        String cataPath;

        // Without a catalog, both the report and the catalog path are looked up on the server.
        if (catalog == null) {
            ResourcePathInfo pathInfo = JRClient.getResourcePathInfo(owner,
                    serverUrl);
            reportPath2 = pathInfo.getReport();
            cataPath = pathInfo.getCatalog();
        } else {
            reportPath2 = serverUrl.substring(serverUrl.indexOf(catalog
                    .substring(0, catalog.lastIndexOf("/"))));
            cataPath = catalog;
        }

        VersionListDlg vfcDlg = new VersionListDlg(owner, serverUrl, reportPath2,
                cataPath, dest, isAdvanHTML);
        // Parameters are passed on only when given. The single-table overloads pass null.
        if (params != null) {
            vfcDlg.setParameters(params);
        }
        return vfcDlg.getDialog();
    }


    /**
     * return a holder for listing completed task data
     * @return
     */
    public static TaskListHolder getCompletedListPanel(Frame owner,
            String hostURL) {
        hostURL = APIUtil.formatServerURL(hostURL);
        CliCompletedListPanel cl = new CliCompletedListPanel(owner, hostURL);
        return new TaskListHolder(cl);
    }

    /**
     * @param owner
     * @param hostURL
     * @param dest
     */
    public static ScheduledDlg getNewScheduledDlg(Frame owner, String hostURL,
            String dest) {
        hostURL = APIUtil.formatServerURL(hostURL);
        return new ScheduledDlg(owner, hostURL, dest);
    }

    /**
     * @param resultPath
     *            result file path for view
     * @param resultURL
     *            URL for the result
     * @param fileName
     *            view window title and name for saving
     * @param duration
     *            duration in minutes; not set if not positive
     */
    public static ViewerThread viewTempResult(String resultPath,
            String resultURL, String fileName, long duration) {
        ViewerThread plv = createViewResultThread(resultPath, resultURL, fileName);

        if (plv != null) {
            // The duration is given in minutes and the thread takes milliseconds. For example, 5
            // becomes 5 * 60 * 1000 = 300000. Zero or negative means no limit is set.
            if (duration > 0)
                plv.setDuration(duration * 60 * 1000);
            plv.start();
        }

        return plv;
    }

    /**
     * show Parameters
     *
     * @param owner
     *            dialog parent
     * @param serverUrl
     *            server URL
     * @param versionID
     *            report version ID String for report
     * @param dest
     *            view window title
     *
     */
    public static void showVersionParamValues(Frame owner, String serverUrl,
            String versionID, String dest)
            throws MalformedURLException, IOException, JRResponseException {
        JDebug.INFO("showParam.versionID=" + versionID);
        showTextOrMessage(owner, dest, getVersionParamValuesString(owner,
                serverUrl, versionID));
    }

    /**
     * @param owner
     * @param serverUrl
     * @param versionID
     * @param dest
     * @param tempPath
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static void showVersionParamValues(Frame owner, String serverUrl,
            String versionID, String dest, String tempPath)
            throws MalformedURLException, IOException, JRResponseException {
        JDebug.INFO("showParam.versionID=" + versionID);
        String versionParamValuesString = null;
        // Any failure fetching the values is shown in an error dialog instead of being thrown. The
        // method then returns without showing values.
        try {
            versionParamValuesString = JRClient.getVersionParamValuesString(
                    owner, serverUrl, versionID, tempPath);
        } catch (Exception e) {
            e.printStackTrace();
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(owner, e, "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        showTextOrMessage(owner, dest, versionParamValuesString);
    }

    /**
     * @param owner
     * @param serverUrl
     * @param dest
     * @param params
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static void showVersionParamValues(Frame owner, String serverUrl,
            String dest, Hashtable params) throws MalformedURLException,
            IOException, JRResponseException {
        String versionParamValuesString = null;
        // As in the overload above, failures are reported in a dialog and the method returns
        // without rethrowing.
        try {
            versionParamValuesString = JRClient.getVersionParamValuesString(
                    owner, serverUrl, params);
        } catch (Exception e) {
            e.printStackTrace();
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(owner, e, "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        showTextOrMessage(owner, dest, versionParamValuesString);
    }

    /**
     * Shows the values in a text dialog, or a message box if there are none.
     *
     * @param owner
     * @param dest
     * @param valuesStr
     */
    private static void showTextOrMessage(Frame owner, String dest,
            String valuesStr) {
        // Both null and empty values count as "no parameters" and show a message instead of text.
        if (valuesStr == null || valuesStr.length() == 0) {
            String message = JCliResource.getMessage("Cli.noParam");
            Window tempWindow = owner;
            // A dialog needs a parent window. When none is given, a hidden Frame is made and
            // disposed once the box returns. A caller's frame is never disposed.
            if (tempWindow == null) {
                tempWindow = new Frame();
            }
            new MsgBox(tempWindow, dest == null ? "" : dest, message, 0);
            if (owner == null) {
                tempWindow.dispose();
            }
        } else {
            Frame tempFrame = owner;
            // The same rule as above applies: a temporary Frame is used only when owner is null,
            // and only that one is disposed.
            if (tempFrame == null) {
                tempFrame = new Frame();
            }
            new ShowTextDlg(tempFrame, dest == null ? "" : dest, valuesStr);
            if (owner == null) {
                tempFrame.dispose();
            }
        }
    }

    /**
     * show parameters dialog
     *
     * @param owner
     * @param hostURL
     * @param reportPath
     * @param taskID
     * @param dest
     */
    public static void showActiveParamValues(Frame owner, String hostURL,
            String reportPath, String taskID, String dest)
            throws MalformedURLException, IOException, JRResponseException {
        JDebug.INFO("showParam.taskID=" + taskID);

        showTextOrMessage(owner, dest, JRClient.getActiveParamValuesString(
                owner, hostURL, reportPath, taskID));
    }

    /**
     * show parameters dialog
     *
     * @param owner
     * @param hostURL
     * @param reportPath
     * @param taskID
     * @param dest
     */
    public static void showActiveParamValues(Frame owner, String hostURL,
            String reportPath, String taskID, String dest,
            boolean isPageEnabled) throws MalformedURLException, IOException,
            JRResponseException {
        JDebug.INFO("showParam.taskID=" + taskID);
        String showParamValuesStr = JRClient.getActiveParamValuesString(owner,
                hostURL, reportPath, taskID);

        Parameters par = new Parameters(dest, showParamValuesStr);
    }

    /**
     * Creates thread for getting/viewing/saving report result.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params
     * @param dest
     *            view window title
     * @param wp
     *            workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @return ViewerThread
     */
    public static ViewerThread createViewResultThread(Frame owner,
            String hostURL, Hashtable params, String dest,
            String wp, String namedWp, String wc, String dbuser, String dbpswd)
            throws MalformedURLException, IOException, JRResponseException {
        return createViewResultThread(owner, hostURL, params,
                dest, wp, namedWp, wc, dbuser, dbpswd, null, null);
    }

    /**
     * Creates thread for getting/viewing/saving report result.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params
     * @param dest
     *            view window title
     * @param wp
     *            workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @param language
     *            report language
     * @param encoding
     *            report encoding
     * @return ViewerThread
     */
    public static ViewerThread createViewResultThread(Frame owner,
            String hostURL, Hashtable params, String dest,
            String wp, String namedWp, String wc, String dbuser,
            String dbpswd, String language, String encoding) throws MalformedURLException, IOException,
            JRResponseException {
        return createViewResultThread(owner, hostURL, params,
                dest, wp, namedWp, wc, dbuser, dbpswd, null, null, language, encoding);
    }

    /**
     * Creates thread for getting/viewing/saving report result.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params
     * @param dest
     *            view window title
     * @param wp
     *            workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @param url
     *            - jdbcUrl
     * @param driver
     *            - jdbcDriver
     * @param language
     *            report language
     * @param encoding
     *            report encoding
     * @return ViewerThread
     */
    public static ViewerThread createViewResultThread(Frame owner,
            String hostURL, Hashtable params, String dest,
            String wp, String namedWp, String wc, String dbuser,
            String dbpswd, String url, String driver, String language,
            String encoding) throws MalformedURLException, IOException,
            JRResponseException {
        return createViewResultThread(owner, hostURL, params, dest, wp,
                namedWp, wc, dbuser, dbpswd, url, driver, false, language,
                encoding);
    }

    /**
     * Creates thread for getting/viewing/saving report result.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params
     * @param dest
     *            view window title
     * @param wp
     *            workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @param url
     *            - jdbcUrl
     * @param driver
     *            - jdbcDriver
     * @param isSupportInfo
     *            - whether to request the support info.
     * @param language
     *            report language
     * @param encoding
     *            report encoding
     * @return ViewerThread
     */

    public static ViewerThread createViewResultThread(Frame owner,
            String hostURL, Hashtable params, String dest,
            String wp, String namedWp, String wc, String dbuser,
            String dbpswd, String url, String driver, boolean isSupportInfo,
            String language, String encoding) throws MalformedURLException,
            IOException, JRResponseException {

        return createViewResultThread(owner, hostURL, params, dest,
                wp, namedWp, wc, dbuser, dbpswd, url, driver, isSupportInfo,
                language, null, encoding, null);
    }

    /**
     * Sends the report request and creates a thread for viewing the result.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params; a new table is used if null
     * @param dest
     *            view window title
     * @param wp
     *            work space
     * @param namedWp
     *            name work space
     * @param wc
     *            working class
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @param url
     *            jdbcUrl
     * @param driver
     *            jdbcDriver name
     * @param isSupportInfo
     *            whether to request the support info
     * @param language
     *            report language
     * @param country
     *            report country
     * @param encoding
     *            report encoding
     * @param styleGroupName
     *            style group name
     * @return ViewerThread
     */

    public static ViewerThread createViewResultThread(Frame owner,
            String hostURL, Hashtable params, String dest,
            String wp, String namedWp, String wc, String dbuser,
            String dbpswd, String url, String driver, boolean isSupportInfo,
            String language, String country, String encoding,
            String styleGroupName) throws MalformedURLException, IOException,
            JRResponseException {

        // The size is read before any of the option keys below are added. TAG_PARAM_FILE is
        // therefore set only when the caller passed in parameter entries of its own. When params
        // is non-null, the caller's table is modified in place.
        Hashtable parameters = params == null ? new Hashtable() : params;
        // - should not be null
        int size = parameters.size();
        if (size > 0) {
            parameters.put(CSUtil.TAG_PARAM_FILE, "true");
        }

        if (wp != null) {
            parameters.put(CSUtil.TAG_WP, wp);
        }

        if (namedWp != null) {
            parameters.put(CSUtil.TAG_NAMED_WP, namedWp);
        }

        if (wc != null) {
            parameters.put(CSUtil.TAG_WC, wc);
        }

        if (dbuser != null) {
            parameters.put(CSUtil.TAG_DB_USER, dbuser);
        }

        if (dbpswd != null) {
            parameters.put(CSUtil.TAG_DB_PSWD, dbpswd);
        }

        if (url != null) {
            parameters.put(CSUtil.TAG_JDBC_URL, url);
        }

        if (driver != null) {
            parameters.put(CSUtil.TAG_JDBC_DRIVER, driver);
        }

        // Support info is always sent as "true" or "false", even when the other options are
        // absent.
        parameters.put(CSUtil.TAG_JDBC_GET_SUPPORT_INFO,
                String.valueOf(isSupportInfo));

        if (language != null) {
            parameters.put(CSUtil.TAG_REPORT_LANGUAGE, language);
        }
        if (country != null) {
            parameters.put(CSUtil.TAG_REPORT_COUNTRY, country);
        }
        if (encoding != null) {
            parameters.put(CSUtil.TAG_REPORT_ENCODING, encoding);
        }

        if (styleGroupName != null) {
            parameters.put(CSUtil.TAG_STYLE_GROUP, styleGroupName);
        }

        return createViewResultThreadEx(owner, hostURL, dest, parameters);
    }

    /**
     * Sends the report request and creates a thread for viewing the result.
     *
     * @param hostURL
     *            report URL
     * @param dest
     *            view window title
     * @param paramsStr
     *            param values string
     * @param wp
     *            work space
     * @param namedWp
     *            name work space
     * @param wc
     *            working class
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     *
     * @return ViewerThread
     */

    public static ViewerThread createViewResultThread(Frame owner,
            String hostURL, String dest, String paramsStr,
            String wp, String namedWp, String wc, String dbuser,
            String dbpswd) throws MalformedURLException, IOException,
            JRResponseException {
        return createViewResultThread(owner, hostURL, paramsStr,
                dest, wp, namedWp, wc, dbuser, dbpswd, null, null);
    }

    /**
     * Creates thread for getting/viewing/saving report result.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params
     * @param dest
     *            view window title
     * @return ViewerThread
     */
    public static ViewerThread createViewResultThread(Frame owner,
            String hostURL, Hashtable params, String dest)
            throws MalformedURLException, IOException, JRResponseException {
        return createViewResultThread(owner, hostURL, params,
                dest, null, null);
    }

    /**
     * @param owner
     * @param hostURL
     * @param params
     * @param dest
     * @param dbuser
     * @param dbpswd
     * @return
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static ViewerThread createViewResultThread(Frame owner,
            String hostURL, Hashtable params, String dest,
            String dbuser, String dbpswd) throws MalformedURLException,
            IOException, JRResponseException {
        return createViewResultThread(owner, hostURL, params,
                dest, null, null, null, dbuser, dbpswd);
    }

    /**
     * @param owner
     * @param hostURL
     * @param paramsStr it may be null
     * @param dest
     * @param wp
     * @param namedWp
     * @param wc
     * @param dbuser
     * @param dbpswd
     * @param language
     * @param encoding
     * @return
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static ViewerThread createViewResultThread(Frame owner,
            String hostURL, String paramsStr, String dest,
            String wp, String namedWp, String wc, String dbuser,
            String dbpswd, String language, String encoding)
            throws MalformedURLException, IOException, JRResponseException {
        Hashtable params = new Hashtable();
        // The values string is sent only when non-empty. Otherwise the table carries just the
        // options, and the parameter-file flag stays unset.
        if (paramsStr != null && paramsStr.length() > 0) {
            params.put(CSUtil.TAG_PARAM_VALUES, paramsStr);
        }
        if (wp != null) {
            params.put(CSUtil.TAG_WP, wp);
        }

        if (namedWp != null) {
            params.put(CSUtil.TAG_NAMED_WP, namedWp);
        }

        if (wc != null) {
            params.put(CSUtil.TAG_WC, wc);
        }

        if (dbuser != null) {
            params.put(CSUtil.TAG_DB_USER, dbuser);
        }

        if (dbpswd != null) {
            params.put(CSUtil.TAG_DB_PSWD, dbpswd);
        }

        if (language != null) {
            params.put(CSUtil.TAG_REPORT_LANGUAGE, language);
        }

        if (encoding != null) {
            params.put(CSUtil.TAG_REPORT_ENCODING, encoding);
        }

        return createViewResultThreadEx(owner, hostURL, dest, params);
    }

    /**
     * Creates thread for reading local result
     *
     * @param resultPath
     *            result file path for view
     * @param fileName
     *            result file name
     * @param dest
     *            view window title; fileName is used if null
     */
    public static ViewerThread createViewResultThread(String resultPath,
            String fileName, String dest) {
        // The local path and file name are turned into a result URL. The title falls back to the
        // file name.
        String resultURL = JRClient.makeViewTempResultURL(resultPath, fileName);

        return createViewResultThread(resultURL, dest == null ? fileName : dest);
    }

    /**
     * Creates thread for reading local result
     *
     * @param resultURL
     *            result file path (URL) for view
     * @param dest
     *            view window title and name for saving
     */
    public static ViewerThread createViewResultThread(String resultURL,
            String dest) {
        // When there is no title, the URL itself is used as the window title and the save name.
        return new ViewerThread(resultURL, dest == null ? resultURL : dest);
    }

    /**
     * Creates thread for reading a report version
     *
     * @param reportPath
     *            result file path for view
     * @param versionID
     *            report version ID
     * @param dest
     *            view window title and name for saving
     */
    public static ViewerThread createViewVersionThread(String reportPath,
            String versionID, String dest) {
        String resultURL = JRClient.makeViewVersionURL(reportPath, versionID);

        // When there is no title, the version ID is used.
        return new ViewerThread(resultURL, dest == null ? versionID : dest);
    }

    /**
     * @param owner
     * @param hostURL
     * @param dest
     */

    public static ScheduledDlg getNewScheduledDlgForReport(Frame owner,
            String hostURL, String dest) {
        return getNewScheduledDlgForReport(owner, hostURL, dest, null, null);
    }

    /**
     * @param owner
     * @param hostURL
     * @param dest
     * @param dbuser
     * @param dbpswd
     */

    public static ScheduledDlg getNewScheduledDlgForReport(Frame owner,
            String hostURL, String dest, String dbuser, String dbpswd) {
        return getNewScheduledDlgForReport(owner, hostURL, dest, dbuser,
                dbpswd, null, null, null, null);
    }

    /**
     *
     * @param owner
     * @param hostURL
     * @param dest
     * @param dbuser
     * @param dbpswd
     * @param language
     * @param encoding
     * @return
     */
    public static ScheduledDlg getNewScheduledDlgForReport(Frame owner,
            String hostURL, String dest, String dbuser, String dbpswd,
            String language, String encoding) {
        return getNewScheduledDlgForReport(owner, hostURL, dest, dbuser,
                dbpswd, language, null, encoding, null);
    }

    /**
     * @param owner
     * @param hostURL
     * @param dest
     * @param dbuser
     * @param dbpswd
     * @param language
     * @param country
     * @param encoding
     * @param styleGroupName
     * @return
     */
    public static ScheduledDlg getNewScheduledDlgForReport(Frame owner,
            String hostURL, String dest, String dbuser, String dbpswd,
            String language, String country, String encoding,
            String styleGroupName) {

        // A fresh table is built, so the caller's data is never modified by this overload.
        Hashtable params = new Hashtable();

        String servletPath = null;
        try {
            // Report, catalog and servlet path come from the server. Any failure here is printed
            // and skipped, so the dialog can still be built with only the options set below.
            ResourcePathInfo info = JRClient.getResourcePathInfo(owner, hostURL);
            servletPath = info.getServletPath();
            String cat = info.getCatalog();
            String rep = info.getReport();
            if (rep != null && rep.length() > 0) {
                params.put(CSUtil.TAG_REPORT, rep);
            }
            if (cat != null && cat.length() > 0) {
                params.put(CSUtil.TAG_CATALOG, cat);
            }

            // Archive destinations are filled in only when both report and catalog are non-empty.
            if (rep != null && rep.length() > 0 && cat != null
                    && cat.length() > 0) {
                if (rep.startsWith("/USERFOLDERPATH")) {
                    // A report under "/USERFOLDERPATH" has one more path segment after the prefix.
                    // The search for "/" starts one character past the prefix, so it skips the
                    // slash that opens that segment. For example, "/USERFOLDERPATH/u1/dir/r.cls"
                    // gives "/dir/r", taken from the next "/" up to the last ".". Without a "." in
                    // the name, substring throws. The catch below then swallows it, and TAG_USER
                    // is never put.
                    String temp = rep.substring(rep.indexOf("/", "/USERFOLDERPATH".length() + 1), rep.lastIndexOf("."));
                    params.put(String.valueOf(CSUtil.TAG_ARCHIVE_MY_DESTINATION), temp);
                    // The public destination is only the file name without its extension, keeping
                    // the leading "/". For example, "/USERFOLDERPATH/u1/dir/r.cls" gives "/r".
                    params.put(String.valueOf(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION), rep.substring(rep.lastIndexOf("/"), rep.lastIndexOf(".")));
                } else {
                    // For other reports the two destinations are the reverse of the user-folder
                    // case. "My" gets the bare name, so "/dir/r.cls" gives "/r". "Public" gets the
                    // full path without extension, "/dir/r".
                    params.put(String.valueOf(CSUtil.TAG_ARCHIVE_MY_DESTINATION), rep.substring(rep.lastIndexOf("/"), rep.lastIndexOf(".")));
                    params.put(String.valueOf(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION), rep.substring(0, rep.lastIndexOf(".")));
                }
            }
            params.put(CSUtil.TAG_USER, JRClient.getUser());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dbuser != null) {
            params.put(CSUtil.TAG_DB_USER, dbuser);
        }
        if (dbpswd != null) {
            params.put(CSUtil.TAG_DB_PSWD, dbpswd);
        }

        // language command
        if (language != null) {
            params.put(CSUtil.TAG_REPORT_LANGUAGE, language);
        }
        if (country != null) {
            params.put(CSUtil.TAG_REPORT_COUNTRY, country);
        }
        if (encoding != null) {
            params.put(CSUtil.TAG_REPORT_ENCODING, encoding);
        }

        if (styleGroupName != null) {
            params.put(CSUtil.TAG_STYLE_GROUP, styleGroupName);
        }

        // The dialog is addressed at the server host plus the servlet path resolved above. If the
        // path lookup failed, servletPath is still null. If getHostAndPath returns null, the
        // original hostURL is kept.
        String hostURLserverNamePath = hostURL;
        String[] urls = APIUtil.getHostAndPath(hostURL);
        if (urls != null) {
            hostURLserverNamePath = APIUtil.addURLPath(urls[0], servletPath);
        }

        String currentUser = JRClient.getUser();

        params.put(CSUtil.TAG_UID, currentUser);

        // The user and role lists are fetched only for a known, non-empty user. Failures are only
        // printed, and the dialog still opens without those entries.
        if (currentUser != null && currentUser.length() > 0) {
            try {
                params.put("ALLUSERS", JRClient.getReferUsers(owner,
                        hostURLserverNamePath, currentUser));
                params.put("ALLROLES", JRClient.getReferRoles(owner,
                        hostURLserverNamePath, currentUser));
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (JRResponseException e1) {
                e1.printStackTrace();
            }
        }
        ScheduledDlg result = new ScheduledDlg(owner, hostURLserverNamePath,
              params, dest);

        return result;
    }

    /**
     * @param owner
     * @param hostURL
     * @param dest
     * @param params
     */

    public static ScheduledDlg getNewScheduledDlgForReport(Frame owner,
            String hostURL, String dest, Hashtable params) {

        String servletPath = null;
        try {
            ResourcePathInfo info = JRClient.getResourcePathInfo(owner, hostURL);
            servletPath = info.getServletPath();
            // params must not be null here, and this method writes its entries straight into the
            // caller's table.
            String cat = (String) params.get(CSUtil.TAG_CATALOG);
            String rep = (String) params.get(CSUtil.TAG_REPORT);
            if (rep != null && rep.length() > 0 && cat != null
                    && cat.length() > 0) {
                if (rep.startsWith("/USERFOLDERPATH")) {
                    // This is the same split as in the other scheduling overload.
                    // "/USERFOLDERPATH/u1/dir/r.cls" gives "/dir/r" as the "my" destination. Here
                    // the report and catalog come from the caller's table instead of the server.
                    String temp = rep.substring(rep.indexOf("/", "/USERFOLDERPATH".length() + 1), rep.lastIndexOf("."));
                    params.put(String.valueOf(CSUtil.TAG_ARCHIVE_MY_DESTINATION), temp);
                    params.put(String.valueOf(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION), rep.substring(rep.lastIndexOf("/"), rep.lastIndexOf(".")));
                } else {
                    // For a report outside the user folder, "/dir/r.cls" gives "/r" for "my" and
                    // "/dir/r" for "public".
                    params.put(String.valueOf(CSUtil.TAG_ARCHIVE_MY_DESTINATION), rep.substring(rep.lastIndexOf("/"), rep.lastIndexOf(".")));
                    params.put(String.valueOf(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION), rep.substring(0, rep.lastIndexOf(".")));
                }
            }
            params.put(CSUtil.TAG_USER, JRClient.getUser());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String hostURLserverNamePath = hostURL;
        String[] urls = APIUtil.getHostAndPath(hostURL);
        if (urls != null) {
            hostURLserverNamePath = APIUtil.addURLPath(urls[0], servletPath);
        }

        String currentUser = JRClient.getUser();

        params.put(CSUtil.TAG_UID, currentUser);
        if (currentUser != null && currentUser.length() > 0) {
            // Unlike the overload above, this one reports a failed user/role lookup to the user in
            // an error dialog before it opens the schedule dialog.
            try {
                params.put("ALLUSERS", JRClient.getReferUsers(owner,
                        hostURLserverNamePath, currentUser));
                params.put("ALLROLES", JRClient.getReferRoles(owner,
                        hostURLserverNamePath, currentUser));
            } catch (Exception e) {
                e.printStackTrace();
                JDebug.WARNING(e);
                JOptionPane.showMessageDialog(owner, e, "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        ScheduledDlg result = new ScheduledDlg(owner, hostURLserverNamePath,
              params, dest);

        return result;
    }

    /**
     * @param owner
     * @param hostURL
     * @param params
     * @param dest
     * @return
     */
    public static ScheduledDlg getEditScheduledDlg(Frame owner, String hostURL,
            Hashtable params, String dest) {
        hostURL = APIUtil.formatServerURL(hostURL);
        return new ScheduledDlg(owner, hostURL, params, dest);
    }

    /**
     * @param serverUrl
     * @return A holder for viewing active tasks.
     * @see CliActiveListPanel
     */
    public static TaskListHolder getActiveListPanel(Frame owner,
            String serverUrl) {
        serverUrl = APIUtil.formatServerURL(serverUrl);
        CliActiveListPanel cl = new CliActiveListPanel(owner, serverUrl);
        return new TaskListHolder(cl);
    }

    /**
     * Everything here is static, so no instances are made.
     */
    private JRClientGUI() {
    }

    public static void showScheduledParamValues(Frame owner, String serverUrl,
            String taskID, String dest) throws MalformedURLException,
            IOException, JRResponseException {
        JDebug.INFO("showParam.scheduleID=" + taskID);

        showTextOrMessage(owner, dest, JRClient.getScheduleParamValuesString(
                owner, serverUrl, taskID));
    }

    /**
     * Sends the report request and creates a thread for viewing the result.
     *
     * @param aOwner
     *            the owner frame
     * @param hostURL
     *            report URL
     * @param dest
     *            view window title
     * @param params
     *            report params
     * @return a ViewerThread, or null if no result was returned
     * @throws IOException
     * @throws MalformedURLException
     * @throws JRResponseException
     */
    public static ViewerThread createViewResultThreadEx(Frame aOwner,
            String hostURL, String dest, Hashtable params)
            throws MalformedURLException, IOException, JRResponseException {

        // sendCmdRunAndView returns null when there is no result, and then no thread is created.
        // Otherwise the reply string becomes the file name for the result URL.
        String requestStr = sendCmdRunAndView(aOwner, hostURL, params);
        if (requestStr == null) {
            return null;
        }
        return createViewResultThread(hostURL, requestStr, dest);
    }

    /**
     * Returns a holder for listing scheduled tasks.
     *
     * @param owner
     * @param hostURL
     * @return
     */
    public static TaskListHolder getScheduledListPanel(Frame owner,
            String hostURL) {
        hostURL = APIUtil.formatServerURL(hostURL);
        CliScheduledListPanel cl = new CliScheduledListPanel(owner, hostURL);
        return new TaskListHolder(cl);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params; a new table is used if null
     * @param dest
     *            view window title
     * @param wp
     *            Workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @param url
     *            jdbcUrl
     * @param driver
     *            jdbcDriver name
     * @param getSupportMessage
     *            whether to request the support info
     * @param language
     *            report language
     * @param country
     *            report country
     * @param encoding
     *            report encoding
     * @param styleGroupName
     *            style group name
     * @throws ParamCanceledException
     * @throws ParseParamValuesException
     * @return ViewerThread
     */
    public static ViewerThread view(Frame owner, String hostURL,
            Hashtable params, String dest, String wp, String namedWp,
            String wc, String dbuser, String dbpswd, String url, String driver,
            boolean getSupportMessage, String language, String country,
            String encoding, String styleGroupName)
            throws ParseParamValuesException, ParamCanceledException,
            MalformedURLException, IOException, JRResponseException {

        // The size is taken before the options are added, so TAG_PARAM_FILE is true only if the
        // caller supplied entries. viewEx then skips asking for parameter values. The caller's
        // table is filled in place unless it is null.
        Hashtable parameters = params == null ? new Hashtable() : params;
        // - should not be null
        int size = parameters.size();
        if (size > 0) {
            parameters.put(CSUtil.TAG_PARAM_FILE, Boolean.TRUE.toString());
        }

        if (wp != null) {
            parameters.put(CSUtil.TAG_WP, wp);
        }

        if (namedWp != null) {
            parameters.put(CSUtil.TAG_NAMED_WP, namedWp);
        }

        if (wc != null) {
            parameters.put(CSUtil.TAG_WC, wc);
        }

        if (dbuser != null) {
            parameters.put(CSUtil.TAG_DB_USER, dbuser);
        }

        if (dbpswd != null) {
            parameters.put(CSUtil.TAG_DB_PSWD, dbpswd);
        }

        if (url != null) {
            parameters.put(CSUtil.TAG_JDBC_URL, url);
        }

        if (driver != null) {
            parameters.put(CSUtil.TAG_JDBC_DRIVER, driver);
        }

        // This key is always present in the table, as the text "true" or "false".
        parameters.put(CSUtil.TAG_JDBC_GET_SUPPORT_INFO,
                String.valueOf(getSupportMessage));

        if (language != null) {
            parameters.put(CSUtil.TAG_REPORT_LANGUAGE, language);
        }

        if (country != null) {
            parameters.put(CSUtil.TAG_REPORT_COUNTRY, country);
        }

        if (encoding != null) {
            parameters.put(CSUtil.TAG_REPORT_ENCODING, encoding);
        }

        if (styleGroupName != null) {
            parameters.put(CSUtil.TAG_STYLE_GROUP, styleGroupName);
        }

        return viewEx(owner, hostURL, dest, parameters);

    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param params
     *            report params.
     * @param dest
     *            view window title
     * @param wp
     *            Workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @param url
     *            jdbcUrl
     * @param driver
     *            jdbcDriver name
     * @param isSupportInfo
     *            whether to request the support info
     * @param language
     *            language for the report run
     * @param country
     *            country for the report run
     * @param encoding
     *            report encoding
     * @throws ParamCanceledException
     * @throws ParseParamValuesException
     * @return ViewerThread
     */
    public static ViewerThread view(Frame owner, String hostURL,
            Hashtable params, String dest, String wp, String namedWp,
            String wc, String dbuser, String dbpswd, String url, String driver,
            boolean isSupportInfo, String language, String country,
            String encoding) throws ParseParamValuesException,
            ParamCanceledException, MalformedURLException, IOException,
            JRResponseException {
        return view(owner, hostURL, params, dest, wp, namedWp, wc, dbuser,
                dbpswd, url, driver, isSupportInfo, language, country, encoding,
                null);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL report URL
     * @param paramsStr string for params with format like: a=1&b=2
     * @param dest view window title
     * @param wp Workspace name
     * @param namedWp Named Workspace name
     * @param wc PreProcessing class name
     * @param dbuser database user
     * @param dbpswd database password
     * @throws ParamCanceledException
     * @throws ParseParamValuesException
     * @return ViewerThread
     */
    public static ViewerThread view(Frame owner, String hostURL,
            String paramsStr, String dest, String wp, String namedWp,
            String wc, String dbuser, String dbpswd)
            throws ParseParamValuesException, ParamCanceledException,
            MalformedURLException, IOException, JRResponseException {
        return view(owner, hostURL, paramsStr, dest, wp, namedWp, wc, dbuser,
                dbpswd, null, null, null, null);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL report URL
     * @param paramsStr string for params with format like: a=1&b=2
     * @param dest view window title
     * @param wp Workspace name
     * @param namedWp Named Workspace name
     * @param wc PreProcessing class name
     * @param dbuser database user
     * @param dbpswd database password
     * @param url jdbcUrl
     * @param driver jdbcDriver name
     * @param language report language
     * @param encoding report encoding
     * @throws ParamCanceledException
     * @throws ParseParamValuesException
     * @return ViewerThread
     */
    public static ViewerThread view(Frame owner, String hostURL,
            String paramsStr, String dest, String wp, String namedWp,
            String wc, String dbuser, String dbpswd, String url, String driver,
            String language, String encoding) throws ParseParamValuesException,
            ParamCanceledException, MalformedURLException, IOException,
            JRResponseException {
        return view(owner, hostURL, paramsStr, dest, wp, namedWp, wc, dbuser,
                dbpswd, url, driver, false, language, encoding);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param paramsStr
     *            string for params with format like: a=1&b=2
     * @param dest
     *            view window title
     * @param wp
     *            Workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @param url
     *            jdbcUrl
     * @param driver
     *            jdbcDriver name
     * @param isSupportInfo
     *            whether to request the support info
     * @param language
     *            language for the report run
     * @param encoding
     *            report encoding
     * @throws ParamCanceledException
     * @throws ParseParamValuesException
     * @return ViewerThread
     */
    public static ViewerThread view(Frame owner, String hostURL,
            String paramsStr, String dest, String wp, String namedWp,
            String wc, String dbuser, String dbpswd, String url, String driver,
            boolean isSupportInfo, String language, String encoding)
            throws ParseParamValuesException, ParamCanceledException,
            MalformedURLException, IOException, JRResponseException {
        return view(owner, hostURL, paramsStr, dest, wp, namedWp, wc, dbuser,
                dbpswd, url, driver, isSupportInfo, language, encoding, null);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param paramsStr
     *            string for params with format like: a=1&b=2
     * @param dest
     *            view window title
     * @param wp
     *            Workspace name
     * @param namedWp
     *            Named Workspace name
     * @param wc
     *            PreProcessing class name
     * @param dbuser
     *            database user
     * @param dbpswd
     *            database password
     * @param url
     *            jdbcUrl
     * @param driver
     *            jdbcDriver name
     * @param isSupportInfo
     *            whether to request the support info
     * @param language
     *            language for the report run
     * @param encoding
     *            report encoding
     * @param styleGroupName
     *            style group name
     * @throws ParamCanceledException
     * @throws ParseParamValuesException
     * @return ViewerThread
     */
    public static ViewerThread view(Frame owner, String hostURL,
            String paramsStr, String dest, String wp, String namedWp,
            String wc, String dbuser, String dbpswd, String url, String driver,
            boolean isSupportInfo, String language, String encoding,
            String styleGroupName) throws ParseParamValuesException,
            ParamCanceledException, MalformedURLException, IOException,
            JRResponseException {
        Hashtable params = new Hashtable();
        // An empty or null values string adds no TAG_PARAM_VALUES entry. This table never has
        // TAG_PARAM_FILE, so viewEx will still prompt for values.
        if (paramsStr != null && paramsStr.length() > 0) {
            params.put(CSUtil.TAG_PARAM_VALUES, paramsStr);
        }
        if (wp != null) {
            params.put(CSUtil.TAG_WP, wp);
        }
        if (namedWp != null) {
            params.put(CSUtil.TAG_NAMED_WP, namedWp);
        }
        if (wc != null) {
            params.put(CSUtil.TAG_WC, wc);
        }
        if (dbuser != null) {
            params.put(CSUtil.TAG_DB_USER, dbuser);
        }
        if (dbpswd != null) {
            params.put(CSUtil.TAG_DB_PSWD, dbpswd);
        }
        if (url != null) {
            params.put(CSUtil.TAG_JDBC_URL, url);
        }
        if (driver != null) {
            params.put(CSUtil.TAG_JDBC_DRIVER, driver);
        }
        params.put(CSUtil.TAG_JDBC_GET_SUPPORT_INFO,
                String.valueOf(isSupportInfo));
        if (language != null) {
            params.put(CSUtil.TAG_REPORT_LANGUAGE, language);
        }
        if (encoding != null) {
            params.put(CSUtil.TAG_REPORT_ENCODING, encoding);
        }
        if (styleGroupName != null) {
            params.put(CSUtil.TAG_STYLE_GROUP, styleGroupName);
        }
        return viewEx(owner, hostURL, dest, params);
    }

    /**
     * Requests the server for the report and views the result in a separate
     * thread.
     *
     * @param hostURL
     *            report URL
     * @param dest
     *            view window title
     * @throws ParamCanceledException
     * @throws ParseParamValuesException
     * @return ViewerThread
     */
    public static ViewerThread view(Frame owner, String hostURL,
            String dest) throws ParseParamValuesException,
            ParamCanceledException, MalformedURLException, IOException,
            JRResponseException {
        return view(owner, hostURL, null, dest, null, null);
    }

    /**
     * @param owner
     * @param hostURL
     * @param dest
     * @param dbuser
     * @param dbpswd
     * @throws ParseParamValuesException
     * @throws ParamCanceledException
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static ViewerThread view(Frame owner, String hostURL,
            String dest, String dbuser, String dbpswd)
            throws ParseParamValuesException, ParamCanceledException,
            MalformedURLException, IOException, JRResponseException {
        return view(owner, hostURL, null, dest, dbuser, dbpswd);
    }

    /**
     * Views the result in a separate thread.
     *
     * @param resultUrl
     *            result URL
     * @param filename
     *            view window title
     * @return ViewerThread
     */
    public static ViewerThread viewResult(String resultUrl, String filename) {
        ViewerThread plv = JRClientGUI.createViewResultThread(resultUrl, filename);

        // The thread is started here, so callers must not start it again.
        if (plv != null) {
            plv.start();
        }

        return plv;
    }
}
