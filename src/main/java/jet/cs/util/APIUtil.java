/*
 * Collects static helpers for the server side, most of which pass their arguments straight on to
 * CSUtil, EncodingSupport, CSGuiUtil, QuickSort, FileNameFromTemplate or CustomTaskManager. A few
 * helpers do their own work: e-mail address checking, HTML escaping, stack trace text, date
 * splitting, the publish-task display name and an in-place sort of string rows. The one piece of
 * state is a static key/value table that every caller in the JVM shares through the put, get and
 * remove methods. No call order is required, and the private constructor means the class is only
 * used through its static members.
 */
package jet.cs.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import jet.JCliResource;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.FileNameFromTemplate;
import jet.cs.JRMail;
import jet.cs.QuickSort;
import jet.cs.ui.CSGuiUtil;
import jet.util.EncodingSupport;

/**
 * Wrapper of some server utility methods in one facility.
 **/
public class APIUtil {

    /**
     * Shared by all callers for the life of the class. Hashtable locks each call on its own, but a
     * get followed by a put is not atomic, and it rejects null keys and values.
     */
    private static Hashtable tempValues = new Hashtable();

    /**
     * Only static members are meant to be used, so no instance can be created from outside.
     */
    private APIUtil(){
    }

    public static boolean isValidEmailAddress(String email){
		int atIdx = 0;
		int dotIdx = 0;
		atIdx = email.indexOf("@");
		dotIdx = email.lastIndexOf(".");

		return atIdx > 0 && atIdx <= dotIdx && dotIdx != email.length()-1 && dotIdx != atIdx+1;
    }

    /**
     * Wraps the given properties in a JRMail and hands a one-element list to CSMail.toProperties
     * with the same props object as the target, so any result must be read back from props since
     * the return value is dropped.
     */
    public static void transferJRMailProperties(Properties props){
        Vector mails = new Vector(1);
        JRMail mail = new JRMail(props);
        mails.addElement(mail);
        CSMail.toProperties(mails, props);
    }

    public static void putTempValueToHt(String key, String value){
        // Null keys or values are ignored here rather than letting Hashtable throw
        // NullPointerException.
        if (key == null || value == null) return;

        tempValues.put(key, value);
    }

    // Returns the display name of the given task class name, or null if it cannot be resolved
    public static String getDisplayNameOfTask(String taskclassname) {
        // Any exception from the lookup becomes null, so callers cannot tell an unknown class
        // apart from a failed lookup.
        try {
            return CustomTaskManager.getDisplayName(taskclassname);
        }
        catch(Exception ce) {
            return null;
        }
    }

    public static int parseInt(String value){
        return CSUtil.parseInt(value);
    }

    public static int parseInt(String value, int def){
        return CSUtil.parseInt(value, def);
    }

    /*
     * convert special characters that are escaped in Html
     */
    public static String escapeHtmlSpecialChars(String value){
        // Null and empty input come back as they are.
        if (value == null || value.length() == 0) return value;

        // Only the four characters " > < & are replaced. An apostrophe and all other characters
        // are copied unchanged.
        StringBuffer sb = new StringBuffer();
        boolean isEscaped = false;
        int nLen = value.length();
        for (int i=0; i < nLen; i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '"':
                    isEscaped = true;
                    sb.append("&quot;");
                    break;

                case '>':
                    isEscaped = true;
                    sb.append("&gt;");
                    break;

                case '<':
                    isEscaped = true;
                    sb.append("&lt;");
                    break;

                case '&':
                    isEscaped = true;
                    sb.append("&amp;");
                    break;

                default:
                    sb.append(ch);
                    break;
            }
        }

        // The original instance is returned when nothing was escaped. Input that is already
        // escaped is escaped again: "&lt;" becomes "&amp;lt;".
        return isEscaped ? sb.toString() : value;
    }

    public static long parseLong(String value){
        return CSUtil.parseLong(value);
    }

    /**
     * The int default is widened to long before it is passed on.
     */
    public static long parseLong(String value, int def){
        return CSUtil.parseLong(value, def);
    }

    public static String getStackTraceString(Throwable ex) {
        StringWriter sw = new StringWriter();
        // A null throwable gives an empty string instead of an exception.
        if (ex != null) ex.printStackTrace(new PrintWriter(sw));

        return sw.toString();
    }

    public static String getTimeElapseString(long time){
        return CSUtil.getTimeElapseString(time);
    }

    public static String addUrlPaths(String path1, String path2){
        return CSUtil.addURLPath(path1, path2);
    }

    public static String VectorToURLEncodedString(Vector vValues){
        return CSUtil.VectorToURLEncodedString(vValues);
    }

    public static String removeExtName(String name){
        return CSUtil.removeExtName(name);
    }

    public static String getEncodingNameByDescription(String charEncoding){
        return EncodingSupport.getEncodingNameByDescription(charEncoding);
    }

    public static String getPublishRptTaskDisplayName(Hashtable htTaskPara) {
        // A missing task-class entry makes tClass null, and then the equals call throws
        // NullPointerException.
        String tClass = (String)htTaskPara.get(CSUtil.TAG_TASK_CLASS);
        String displayName = null;

        // Other task classes give null. The publish task gives "" when no target flag is set, or
        // the messages for version, disk, mail and printer in that order, joined by ", " (for
        // example, disk and printer give "<CS_MSG_204>, <CS_MSG_206>").
        if (tClass.equals("jet.server.schedule.jrtasks.PublishRptTask")){
            displayName = "";
            if (CSUtil.getBoolean((String)htTaskPara.get(APIConst.TAG_TO_VERSION), false))
                displayName = JCliResource.getMessage("CS_MSG_203");
            if (CSUtil.getBoolean((String)htTaskPara.get(APIConst.TAG_TO_DISK), false))
                displayName += (displayName != "" ? ", " : "") + JCliResource.getMessage("CS_MSG_204");
            if (CSUtil.getBoolean((String)htTaskPara.get(APIConst.TAG_TO_MAIL), false))
                displayName += (displayName != "" ? ", " : "") + JCliResource.getMessage("CS_MSG_205");
            if (CSUtil.getBoolean((String)htTaskPara.get(APIConst.TAG_TO_PRINTER), false))
                displayName += (displayName != "" ? ", " : "") + JCliResource.getMessage("CS_MSG_206");
        }
        return displayName;
    }

    public static boolean isValidNodeName(String nodename){
        return CSUtil.isValidNodeName(nodename);
    }

    public static boolean checkFileNameWithTemplate(String template){
        // Null or blank templates are rejected here without calling FileNameFromTemplate.
        if (template == null || template.trim().length() <= 0)
            return false;
        else
            return FileNameFromTemplate.checkFileNameWithTemplate(template);
    }

    public static int[] getYearMonthDate(Date dt){
        // The -1 placeholders are always overwritten. getYear counts from 1900 and getMonth from
        // 0, so both are shifted, and the parts use the JVM default time zone: a date of 5 March
        // 2020 gives {2020, 3, 5}.
        int[] YMDate = {-1, -1, -1};
        YMDate[0] = dt.getYear() + 1900;
        YMDate[1] = dt.getMonth()+1;
        YMDate[2] = dt.getDate();
        return YMDate;
    }

    public static String[] getPathAndName(String fileName){
        return CSUtil.getPathAndName(fileName);
    }

    public static String[] getLogicalFolderAndName(String filename){
        return CSUtil.getLogicalFolderAndName(filename);
    }

    public static Object getTempValueFromHt(String key){
        // A null key throws NullPointerException from Hashtable, unlike the put method, which
        // ignores null.
        return tempValues.get(key);
    }

    public static String getDefaultTimeZone(){
        return CSUtil.getDefaultTimeZone();
    }

    public static String toWinDateStringShowing(Date time){
        return CSUtil.getWinDateInHead(time);
    }

    public static Properties parseQuery(String query) {
        return CSUtil.parseQuery(query);
    }

    public static void deleteDirectory(String dir) throws SecurityException {
        CSUtil.deleteUploadedFiles(dir);
    }

    public static String getNameWithoutExt(String filename){
        return CSUtil.getNameWithoutExt(filename);
    }

    public static String[] getSupportedEncodingDescriptions(){
        return EncodingSupport.getSupportedEncodingDescriptions();
    }

    public static String toDateTimeString(Date time, TimeZone tZone) {
        return CSGuiUtil.toDateTimeString(time, tZone);
    }

	public static String toWinDateString(Date time){
		return CSUtil.getWinDate(time);
	}

    public static String toSortableWinDateString(Date time){
        return CSUtil.getSortableWinDate(time);
    }

	public static String toWinDateSecondString(Date time){
		return CSUtil.getWinDateWithSec(time);
	}

	public static String getLaunchTypeString(int launchType){
		return CSUtil.getLaunchTypeString(launchType);
	}

	public static String convertToAbsPath(File file, File path){
		return CSUtil.convertToAbsPath(file, path);
	}

	public static String writeFileToString(File file){
		return CSUtil.writeFileToString(file);
	}

	public static boolean isReportFile(String name){
		return CSUtil.isReportFile(name);
	}

    public static String getFileNameWithoutDir(String filename) {
        return CSUtil.getFileNameWithoutDir(filename);
    }

    public static boolean isCatalogFile(String name){
		return CSUtil.isCatalogFile(name);
	}

	public static Hashtable parseParamValues(InputStream in) throws IOException {
		return CSUtil.parseParamValues(in);
	}

    public static String getEncodingDescriptionByName(String name){
        return EncodingSupport.getEncodingDescriptionByName(name);
    }

    public static Properties makeMailProperty(Properties prop, boolean isCsMail){
        Vector mails = new Vector(1);
        mails.addElement(isCsMail ? new CSMail(prop) : new JRMail(prop));
        // Unlike transferJRMailProperties, this returns the result of toProperties, and the
        // boolean chooses whether prop is wrapped as a CSMail or as a JRMail.
        return CSMail.toProperties(mails, prop);
	}

    public static Vector sortAsCol(Vector vRptResult, Vector vValues, boolean isSearchDirectioin){
        return QuickSort.sort(vRptResult, vValues, isSearchDirectioin);
    }

    // Iterative quicksort on the given column, case-insensitive; 0 sorts ascending, 1 descending
    public static String[][] sortAsCol(String vals[][], int col, int isSearchDirectioin){
        int nLen = vals.length, i, j, hi;
        // Arrays of zero or one row are returned without change. Any direction other than 0 or 1
        // also returns the array unsorted.
        if (nLen < 2) return vals;

        // Serves as an explicit stack of [low, high] ranges still to be partitioned, used in place
        // of recursion. idx is the top of the stack, and the whole array is the first range.
        int[][] bounders = new int[nLen / 2][2];
        bounders[0][0] = 0;
        bounders[0][1] = nLen - 1;

        int idx = 0;
        int curPos = 0;
        String pivot;
        String[] tVal;
        if (isSearchDirectioin == 0){
            while (idx >= 0){
                // Pops a range. curPos and hi keep its bounds while i and j move inward.
                i = curPos = bounders[idx][0];
                j = hi = bounders[idx][1];

                --idx;
                if (i >= j) continue;

                // The middle row's cell is the pivot. Each comparison lowercases both sides and
                // uses String.compareTo, so order is by character code and not numeric: "10" sorts
                // before "9".
                pivot = vals[(i+j)/2][col].toLowerCase();
                while(i <= j){
                    // Scans from the left for a cell not below the pivot and from the right for
                    // one not above it. Each scan stops at the range bounds.
                    for(; i<hi; ++i)
                        if(vals[i][col].toLowerCase().compareTo(pivot)>=0) break;

                    for(; j>curPos; --j)
                        if(vals[j][col].toLowerCase().compareTo(pivot)<=0) break;

                    // Whole rows are swapped, so the other columns stay with their key. For
                    // example, keys "b","A","c" with pivot "a" swap rows 0 and 1 and give
                    // "A","b","c".
                    if(i<=j){
                        tVal = vals[i];
                        vals[i] = vals[j];
                        vals[j] = tVal;
                        i++; j--;
                    }
                }

                // Once i and j have crossed, the rows in [curPos, j] sort at or before the rows in
                // [i, hi], so each side with two or more rows is pushed to be partitioned next.
                if (curPos < j){
                    ++idx;
                    bounders[idx][0] = curPos;
                    bounders[idx][1] = j;
                }
                if (i < hi){
                    ++idx;
                    bounders[idx][0] = i;
                    bounders[idx][1] = hi;
                }
            }
        }
        else if(isSearchDirectioin == 1){
            // This mirrors the ascending branch with the comparisons reversed, so each scan stops
            // on the opposite side of the pivot and larger keys end up first.
            while (idx >= 0){
                i = curPos = bounders[idx][0];
                j = hi = bounders[idx][1];
                --idx;
                if (i >= j) continue;

                pivot = vals[(i+j)/2][col].toLowerCase();

                while(i <= j){
                    for(; i<hi; ++i)
                        if(vals[i][col].toLowerCase().compareTo(pivot)<=0) break;

                    for(; j>curPos; --j)
                        if(vals[j][col].toLowerCase().compareTo(pivot)>=0) break;

                    if(i<=j){
                        tVal = vals[i];
                        vals[i] = vals[j];
                        vals[j] = tVal;
                        i++; j--;
                    }
                }

                if (curPos < j){
                    ++idx;
                    bounders[idx][0] = curPos;
                    bounders[idx][1] = j;
                }
                if (i < hi){
                    ++idx;
                    bounders[idx][0] = i;
                    bounders[idx][1] = hi;
                }
            }
        }

        // The input array is sorted in place and returned, so callers holding the same reference
        // see the new order. A null cell in the sort column throws NullPointerException.
        return vals;
    }

    public static Vector[] getRptRelatedFiles(String reportUri) throws SecurityException {
        return CSUtil.getRptRelatedFiles(reportUri);
    }

    public static boolean getBoolean(String val){
        return CSUtil.getBoolean(val);
    }

    public static boolean getBoolean(String val, boolean def){
        return CSUtil.getBoolean(val, def);
    }

    public static String[][] getSupportedEncodings(){
        // Returns the EncodingSupport.encodings field reference directly rather than calling a
        // method.
        return EncodingSupport.encodings;
    }

    public static String[] getSupportedEncodingNames(){
        return EncodingSupport.getSupportedEncodingNames();
    }

    public static void removeTempValueInHt(String key){
        tempValues.remove(key);
    }

    public static String addUrlPath(String parent, String child){
        return CSUtil.addUrlPaths(parent, child);
    }

    public static String getExtName(String filename){
        return CSUtil.getExtName(filename);
    }
}
