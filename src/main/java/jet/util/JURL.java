/*
 * Holds a link of the form scheme:/class.name;P1;P2 and runs the named class with the parameters
 * as arguments. parseURL splits the string into scheme, class name and params and rejects a class
 * name whose dot-separated parts are not Java identifiers. buildURL rebuilds the text from those
 * fields, so toString, getURL and the setters all share the same state. exec loads the class by
 * name, creates it with its no-argument constructor, and calls it with the params, plus clientName
 * appended as a last argument when one is set.
 */
package jet.util;

import java.util.StringTokenizer;
import java.util.Vector;

import jet.exception.JURLExecuterException;

/*
 *  scheme:/class.name;PARAM1;PARAM2;...;PARAMn
 */
public class JURL {
    public static final String schemeDelimiter = ":/", strParameterDelimiter = ";";
    public static final char pathPrefix = '/';
    public static final String strPackageDelimiter = ".";
    String scheme,
            className;
    EngineExecuter engineExecuter = null;
    String[] params = new String[0];
    /**
     * Only a non-empty clientName is appended. For params {"a","b"} and clientName "c", the class
     * receives {"a","b","c"}.
     */
    String clientName; // appended after the params on exec

    public void setScheme(String newScheme) {
        scheme = newScheme;
    }

    public String getScheme() {
        return scheme;
    }

    public String getClassName() {
        return className;
    }

    public boolean exec()
            throws ClassNotFoundException,
            InstantiationException,
            IllegalAccessException,
            JURLExecuterException {
        String[] args;
        if (clientName != null && clientName.length() > 0) {
            int n = params.length;
            args = new String[n + 1];
            System.arraycopy(params, 0, args, 0, n);
            args[n] = clientName;
        } else {
            args = params;
        }
        Class theClass = Class.forName(className);
        JURLExecuter theExec = (JURLExecuter) theClass.newInstance();
        // Engine-aware executers also receive the EngineExecuter given to the two-argument
        // constructor. That value is null when the one-argument constructor was used.
        if (theExec instanceof JURLEngineExecuter) {
            return ((JURLEngineExecuter) theExec).exec(args, engineExecuter);
        }
        return theExec.exec(args);
    }

    /**
     * @param paramsString p1;p2;...;pn
     */
    protected void parseParamsString(String paramsString) {
        // aquire strings from p1;p2;p3;p4;...pn string
        if (paramsString != null) {
            // StringTokenizer skips empty tokens, so "x;;y" gives two params, and a string of only
            // ';' leaves params as an empty array.
            StringTokenizer tokenizer = new StringTokenizer(paramsString, strParameterDelimiter);
            Vector paramsVector = new Vector();
            while (tokenizer.hasMoreTokens()) {
                paramsVector.addElement(tokenizer.nextToken());
            }
            int nParams = paramsVector.size();
            params = new String[nParams];

            for (int i = 0; i < nParams; i++) {
                params[i] = (String) paramsVector.elementAt(i);
            }
        }
    }

    public JURL(String JURL) throws JURLException {
        parseURL(JURL);
    }

    public JURL(String JURL, EngineExecuter ee) throws JURLException {
        // The string is parsed before the engine is stored, so a JURLException leaves no object to
        // hold it.
        this(JURL);
        engineExecuter = ee;
    }

    protected String buildParamsString() {
        String paramsString = "";
        int nParams = params.length;
        for (int i = 0; i < nParams; i++) {
            paramsString += params[i];
            // The delimiter goes only between entries. {"x","y"} gives "x;y", and an empty array
            // gives "".
            if (i + 1 < nParams) {
                paramsString += strParameterDelimiter;
            }
        }
        return paramsString;
    }

    public String toString() {
        return buildURL();
    }

    /**
     * @param paramString
     */
    public void setParamsString(String paramString) {
        parseParamsString(paramString);
    }

    public String getParamsString() {
        return buildParamsString();
    }

    /**
     * @param className
     * @return boolean
     */
    public static boolean isValidClassName(String className) {
        StringTokenizer tokenizer = new StringTokenizer(className, strPackageDelimiter);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (!isIdentifier(token)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param jURLString
     */
    protected void parseURL(String jURLString) throws JURLException {
        // Worked example: for "java:/a.b.C;x;y", the delimiter sits at 4. The scheme is "java",
        // the class name starts at 6 and runs to the ';' at 11, giving "a.b.C", and the parameter
        // text is "x;y".
        int schemeDelimiterIndex = jURLString.indexOf(schemeDelimiter),
                parameterDelimiterIndex,
                schemeBeginIndex = 0,
                schemeEndIndex = schemeDelimiterIndex,
                classNameBeginIndex = schemeDelimiterIndex + schemeDelimiter.length(),
                classNameEndIndex,
                parameterBeginIndex,
                parameterEndIndex;

        // missing scheme delimiter
        if (schemeEndIndex < 0)
            throw new JURLException("No class name found");

        scheme = jURLString.substring(schemeBeginIndex, schemeEndIndex);

        String classAndParameter = null,
                parameterString = null;

        // The search for ';' starts after ":/", so a ';' inside the scheme part is never taken as
        // the parameter delimiter.
        parameterDelimiterIndex = jURLString.indexOf(strParameterDelimiter, classNameBeginIndex);

        // no parameter
        if (parameterDelimiterIndex < 0) {
            classNameEndIndex = jURLString.length();
            className = jURLString.substring(classNameBeginIndex, classNameEndIndex);
        } else {
            classNameEndIndex = parameterDelimiterIndex;
            parameterBeginIndex = classNameEndIndex + 1;
            parameterEndIndex = jURLString.length();
            className = jURLString.substring(classNameBeginIndex, classNameEndIndex);
            parameterString = jURLString.substring(parameterBeginIndex, parameterEndIndex);
        }

        // check class name
        if (className == null || className.length() == 0)
            throw new JURLException("No class name found");

        if (!isValidClassName(className))
            throw new JURLException(className);

        // When no parameter text follows, the existing params are kept rather than reset to empty.
        if (parameterString != null && parameterString.length() != 0) {
            setParamsString(parameterString);
        }
    }

    /**
     * @return java.lang.String
     */
    protected String buildURL() {
        String jURLString = "";
        // Each missing part truncates the result. No scheme gives "", and a scheme without a class
        // name gives just the scheme. Rebuilding a parsed "s:/C;x;;y" gives "s:/C;x;y" because
        // empty params were dropped.
        if (scheme == null || scheme.length() == 0)
            return jURLString;

        jURLString += scheme;

        if (className == null || className.length() == 0)
            return jURLString;

        jURLString += schemeDelimiter + className;

        String paramsString = getParamsString();

        if (paramsString == null || paramsString.length() == 0)
            return jURLString;

        jURLString += strParameterDelimiter + paramsString;

        return jURLString;
    }

    /**
     *
     * @return boolean
     * @param className java.lang.String
     */
    public static boolean isIdentifier(String className) {
        int length = className.length();

        // Requires a non-empty string, since charAt(0) is read first. Tokens from isValidClassName
        // are never empty.
        if (!Character.isJavaIdentifierStart(className.charAt(0)))
            return false;

        for (int i = 1; i < length; i++) {
            if (!Character.isJavaIdentifierPart(className.charAt(i)))
                return false;
        }

        return true;
    }

    public void setURL(String url) throws JURLException {
        parseURL(url);
    }

    public String getURL() {
        return buildURL();
    }

    /**
     * @param clientName
     */
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    /**
     *
     * @param params java.lang.String[]
     */
    public void setParams(String[] params) {
        // The array is stored as given, not copied. Later changes through the caller's reference
        // show up in buildURL and exec.
        this.params = params;
    }

    /**
     *
     * @return java.lang.String[]
     */
    public String[] getParams() {
        return params;
    }

    /**
     *
     * @param className java.lang.String
     */
    public void setClassName(String className) {
        this.className = className;
    }
}
