/*
 * Holds application-wide UI state as static fields. These are the option key names, a Properties
 * object backed by bin/JRViewer.properties under Env.homePath, three cursors, and a table of
 * system colours and a font from which shaded background colours are derived. The static block
 * fills all of these once at class load, before any method can run. loadOptions reads the file
 * into options and, unless trust-store system properties are already set, publishes keystore
 * settings as system properties. It writes defaults back to disk when they are missing.
 * saveOptions, getHttpHost and getUrlEncoding read or write the same options object.
 */
package jet.client.ui;

import guitools.toolkit.JDebug;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Properties;

import jet.Env;

public class UiKit
{
    /**
     * Relative to Env.homePath. Both loadOptions and saveOptions concatenate the two with no
     * separator, so homePath needs a trailing one.
     */
    public static String OPT_FILE = "bin" + File.separator + "JRViewer.properties";
    public static String OPT_PROP_SERVER_NAME;
    public static String OPT_PROP_SERVER_PORT;
    public static String OPT_PROP_SERVER_SERVLETPATH;
    public static String OPT_PROP_SERVER_PATH;
    public static String OPT_PROP_AUTOREFRESH;
    public static String OPT_PROP_AUTOREFRESH_INTERVAL;
    public static String OPT_PROP_USE_PROXY;
    public static String OPT_PROP_PROXY_HOST;
    public static String OPT_PROP_PROXY_PORT;
    public static String OPT_PROP_USE_TIMEOUT;
    public static String OPT_PROP_SOCKET_TIMEOUT;
    public static String OPT_PROP_EXPORT_LOCAL;
    public static String OPT_PROP_SOCKET_SSL;
    public static String OPT_PROP_KEYSTORE_PATH;
    public static String OPT_PROP_KEYSTORE_PWD;
    public static String OPT_PROP_URLENCODING;
    public static String OPT_PROP_OPEN_HTML_IN_LOCAL;
    public static String OPT_PROP_HTML_FILE;
    public static String OPT_PROP_PDF_FILE;
    public static String OPT_PROP_TEXT_FILE;
    public static String OPT_PROP_EXCEL_FILE;
    public static String OPT_PROP_PS_FILE;
    public static String OPT_PROP_RTF_FILE;
    public static String OPT_PROP_XML_FILE;
    public static String OPT_PROP_VIEW_ON_SERVER;
    public static String OPT_PROP_HTML_INIT_FOLDER;
    public static String OPT_PROP_PDF_INIT_FOLDER;
    public static String OPT_PROP_TEXT_INIT_FOLDER;
    public static String OPT_PROP_EXCEL_INIT_FOLDER;
    public static String OPT_PROP_PS_INIT_FOLDER;
    public static String OPT_PROP_RTF_INIT_FOLDER;
    public static String OPT_PROP_XML_INIT_FOLDER;
    private static String defaultHome;
    private static boolean optionsLoaded;
    /**
     * Created once in the static block and shared by every caller. load adds entries to it rather
     * than replacing it, so in-memory keys survive a reload unless the file redefines them.
     */
    public static Properties options;
    public static String SERVELET_TAG;
    /**
     * Keyed by the descriptive strings put in the static block. get returns null for any other
     * key.
     */
    private static Hashtable systemDefaults;
    public static Cursor waitCursor;
    public static Cursor defaultCursor;
    public static Cursor handCursor;
    public static Color BACKGROUND;
    public static Color FOREGROUND;
    public static Color DARK_BACKGROUND;
    public static Color BRIGHT_BACKGROUND;
    public static Color BLACK_BACKGROUND;
    public static Color BRIGHT_BACKGROUND_;

    private UiKit()
    {
    }

    public static void loadOptions()
    {
        String optionsPath = Env.homePath + OPT_FILE;
        try
        {
            // A missing file is skipped and options keep their current values. Read errors are
            // only logged as warnings, and the keystore step below still runs.
            if(optionsPath != null && (new File(optionsPath)).exists())
            {
                FileInputStream in = new FileInputStream(optionsPath);
                options.load(in);
                in.close();
            }
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            JDebug.WARNING(filenotfoundexception);
        }
        catch(Exception exception)
        {
            JDebug.WARNING(exception);
        }
        // The keystore options apply only when neither trust-store property is set. If either one
        // is already present, both are left alone and options are not consulted.
        if(System.getProperty("javax.net.ssl.trustStore") == null && System.getProperty("javax.net.ssl.trustStorePassword") == null)
        {
            String keystorePath = options.getProperty(OPT_PROP_KEYSTORE_PATH);
            String keystorePassword = options.getProperty(OPT_PROP_KEYSTORE_PWD);
            // If either key is absent, both are reset together: the path becomes the keystore file
            // in bin under the home path, the password a fixed value. Both are then written to
            // disk at once.
            if(keystorePath == null || keystorePassword == null)
            {
                keystorePath = Env.homePath + "bin" + File.separator + "keystore";
                keystorePassword = "KEYSTORE_PASSWORD_PLACEHOLDER";
                options.put(OPT_PROP_KEYSTORE_PATH, keystorePath);
                options.put(OPT_PROP_KEYSTORE_PWD, keystorePassword);
                saveOptions();
            }
            // Publishes the chosen path and password as JVM-wide system properties under the
            // standard JSSE trust-store names, where later SSL setup looks for them.
            Properties properties = System.getProperties();
            properties.put("javax.net.ssl.trustStore", keystorePath);
            properties.put("javax.net.ssl.trustStorePassword", keystorePassword);
            System.setProperties(properties);
        }
    }

    public static String getHttpHost(String host, String port)
    {
        String httpHost = null;
        if(host != null)
        {
            host = host.trim();
            if(host.length() != 0)
            {
                if("true".equals(options.getProperty(OPT_PROP_SOCKET_SSL)))
                    httpHost = "https://" + host;
                else
                    httpHost = "http://" + host;
                if(port != null)
                    httpHost = httpHost + ":" + port.trim();
            }
        }
        return httpHost;
    }

    /**
     * Looks up one of the five entries put in systemDefaults by the static block. Callers cast the
     * result themselves.
     */
    public static Object get(Object key)
    {
        return systemDefaults.get(key);
    }

    /**
     * Overwrites the whole file with every entry currently in options, with no header line.
     * Properties.save does not report write errors itself, and failures opening the file are only
     * logged.
     */
    public static void saveOptions()
    {
        String optionsPath = Env.homePath + OPT_FILE;
        try
        {
            if(optionsPath != null)
            {
                FileOutputStream out = new FileOutputStream(optionsPath);
                options.save(out, null);
                out.close();
            }
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            JDebug.WARNING(filenotfoundexception);
        }
        catch(Exception exception)
        {
            JDebug.WARNING(exception);
        }
    }

    /**
     * Defaults to iso-8859-1 when the key is unset and stores that value back into options. The
     * change stays in memory until saveOptions runs.
     */
    public static String getUrlEncoding()
    {
        String tmp = options.getProperty(OPT_PROP_URLENCODING, "iso-8859-1");
        options.setProperty(OPT_PROP_URLENCODING, tmp);
        return tmp;
    }

    /**
     * Order matters in this block: systemDefaults must be filled before get is called to read
     * BACKGROUND and FOREGROUND. The shaded colours are fixed values computed once here.
     */
    static 
    {
        OPT_PROP_SERVER_NAME = "server.name";
        OPT_PROP_SERVER_PORT = "server.port";
        OPT_PROP_SERVER_SERVLETPATH = "server.servletpath";
        OPT_PROP_SERVER_PATH = "server.path";
        OPT_PROP_AUTOREFRESH = "server.autorefresh";
        OPT_PROP_AUTOREFRESH_INTERVAL = "server.autorefreshinterval";
        OPT_PROP_USE_PROXY = "server.userproxy";
        OPT_PROP_PROXY_HOST = "server.proxyhost";
        OPT_PROP_PROXY_PORT = "server.proxyport";
        OPT_PROP_USE_TIMEOUT = "socket.usetimout";
        OPT_PROP_SOCKET_TIMEOUT = "socket.timeout";
        OPT_PROP_EXPORT_LOCAL = "jrviewer.exportlocal";
        OPT_PROP_SOCKET_SSL = "socket.ssl";
        OPT_PROP_KEYSTORE_PATH = "keystore.path";
        OPT_PROP_KEYSTORE_PWD = "keystore.pwd";
        OPT_PROP_URLENCODING = "jrviewer.urlencoding";
        OPT_PROP_OPEN_HTML_IN_LOCAL = "application.open.html.in.local";
        OPT_PROP_HTML_FILE = "application.html.file";
        OPT_PROP_PDF_FILE = "application.pdf.file";
        OPT_PROP_TEXT_FILE = "application.text.file";
        OPT_PROP_EXCEL_FILE = "application.excel.file";
        OPT_PROP_PS_FILE = "application.postscript.file";
        OPT_PROP_RTF_FILE = "application.rtf.file";
        OPT_PROP_XML_FILE = "application.xml.file";
        OPT_PROP_VIEW_ON_SERVER = "application.viweonserver";
        OPT_PROP_HTML_INIT_FOLDER = "application.html.initial.folder";
        OPT_PROP_PDF_INIT_FOLDER = "application.pdf.initial.folder";
        OPT_PROP_TEXT_INIT_FOLDER = "application.text.initial.folder";
        OPT_PROP_EXCEL_INIT_FOLDER = "application.excel.initial.folder";
        OPT_PROP_PS_INIT_FOLDER = "application.postscript.initial.folder";
        OPT_PROP_RTF_INIT_FOLDER = "application.rtf.initial.folder";
        OPT_PROP_XML_INIT_FOLDER = "application.xml.initial.folder";
        defaultHome = null;
        optionsLoaded = false;
        options = new Properties();
        SERVELET_TAG = "servlet";
        systemDefaults = new Hashtable();
        waitCursor = new Cursor(Cursor.WAIT_CURSOR);
        defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        handCursor = new Cursor(Cursor.HAND_CURSOR);
        systemDefaults.put("Control Background", SystemColor.control);
        systemDefaults.put("Control Foreground", SystemColor.controlText);
        systemDefaults.put("Control Font", new Font("Dialog", Font.PLAIN, 11));
        systemDefaults.put("Window Background", SystemColor.window);
        systemDefaults.put("Window Foreground", SystemColor.windowText);
        BACKGROUND = (Color)get("Control Background");
        FOREGROUND = (Color)get("Control Foreground");
        // The darker() and brighter() results are fallbacks; the HSB computation below replaces
        // all four.
        DARK_BACKGROUND = BACKGROUND.darker();
        BRIGHT_BACKGROUND = BACKGROUND.brighter();
        BLACK_BACKGROUND = BACKGROUND.darker();
        BRIGHT_BACKGROUND_ = BACKGROUND.brighter();
        // Derive the shaded backgrounds by shifting the brightness of the control background.
        Color color = BACKGROUND;
        float hsb[] = new float[3];
        float step = 0.1F;
        // Example: a control colour with brightness 0.8 gives BRIGHT_BACKGROUND 0.9,
        // DARK_BACKGROUND 0.7, BLACK_BACKGROUND 0.3 and BRIGHT_BACKGROUND_ 0.95. Hue and
        // saturation stay the same.
        Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
        float brightValue = hsb[2] + step;
        // The result is clamped at 1.0, so a fully bright control background stays at full
        // brightness instead of overflowing the range.
        Color brightColor = Color.getHSBColor(hsb[0], hsb[1], brightValue >= 1.0F ? 1.0F : brightValue);
        if(brightColor != null)
            BRIGHT_BACKGROUND = brightColor;
        float darkValue = hsb[2] - step;
        Color darkColor = Color.getHSBColor(hsb[0], hsb[1], darkValue <= 0.0F ? 0.0F : darkValue);
        if(darkColor != null)
            DARK_BACKGROUND = darkColor;
        // Brightness drops by 0.5, clamped at 0, so any background at or below 0.5 brightness
        // yields black.
        float blackValue = hsb[2] - 0.5F;
        Color blackColor = Color.getHSBColor(hsb[0], hsb[1], blackValue <= 0.0F ? 0.0F : blackValue);
        if(blackColor != null)
            BLACK_BACKGROUND = blackColor;
        float brighterValue = hsb[2] + step + 0.05F;
        Color brighterColor = Color.getHSBColor(hsb[0], hsb[1], brighterValue >= 1.0F ? 1.0F : brighterValue);
        if(brighterColor != null)
            BRIGHT_BACKGROUND_ = brighterColor;
        new UiKit();
    }
}
