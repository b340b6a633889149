package jet.client.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jet.cs.CSUtil;

/**
 * URL helpers of the client API.
 */
public class APIUtil {

    /**
     * Only static helpers; no instances.
     */
    private APIUtil() {
    }

    /**
     * Joins a URL and a path with exactly one "/"; a null or empty path
     * gives the URL.
     */
    public static String addURLPath(String base, String path) {
        return CSUtil.addURLPath(base, path);
    }

    /**
     * Builds a report URL from the server URL, the catalog (or folder) path
     * and the report.
     */
    public static String makeReportURL(String server, String catalog,
            String report) {
        return addURLPath(addURLPath(formatServerURL(server), catalog), report);
    }

    /** Trims a server URL and drops its trailing "/". */
    public static String formatServerURL(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Splits a URL into "scheme://host[:port]" and the rest; null when it is
     * not a URL.
     */
    public static String[] getHostAndPath(String url) {
        try {
            URL u = new URL(url.trim());
            String host = u.getProtocol() + "://" + u.getHost()
                    + (u.getPort() == -1 ? "" : ":" + u.getPort());
            return new String[] {host, url.trim().substring(host.length())};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Splits a report URL into the server part, the resource path and the
     * report's file name.
     */
    public static String[] parseReportURL(String url)
            throws MalformedURLException {
        String[] hp = getHostAndPath(url);
        if (hp == null) {
            throw new MalformedURLException("Not a report URL: " + url);
        }
        String path = hp[1];
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        // After the query is dropped, an empty path or a lone "/" names no report.
        if (path.length() <= 1) {
            throw new MalformedURLException("No report in URL: " + url);
        }
        return new String[] {hp[0], path, path.substring(path.lastIndexOf('/') + 1)};
    }

    /**
     * Percent-escapes the characters of a URL's path that may not stand
     * in a URL, such as spaces; "%xx" escapes stay.
     */
    public static String escapeURLPathWhenNeed(String url) {
        String[] hp = getHostAndPath(url);
        if (hp == null) {
            return url;
        }
        StringBuffer sb = new StringBuffer(hp[0]);
        try {
            // Each UTF-8 byte is handled on its own, so "é" becomes "%C3%A9".
            byte[] b = hp[1].getBytes("UTF-8");
            for (int i = 0; i < b.length; i++) {
                int c = b[i] & 0xff;
                // Printable ASCII outside the listed characters stays as it is. '%' stays too, so
                // existing escapes survive, and a space (32) becomes "%20".
                if (c > 32 && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
                    sb.append((char) c);
                } else {
                    // The high and low nibble as hex digits: byte 0x20 gives "%20".
                    sb.append('%').append("0123456789ABCDEF".charAt(c >> 4))
                            .append("0123456789ABCDEF".charAt(c & 15));
                }
            }
        } catch (IOException e) {
            // getBytes declares UnsupportedEncodingException, but every Java platform has UTF-8.
            return url;
        }
        return sb.toString();
    }

    /**
     * Reads the status of a sent request; an error status becomes a
     * JRResponseException with the server's message.
     */
    public static void checkResponseOK(HttpURLConnection conn)
            throws IOException, JRResponseException {
        int code = conn.getResponseCode();
        // Any 2xx status counts as success.
        if (code >= 200 && code < 300) {
            return;
        }
        // The error stream is null when the server sent no body; errorText then falls back to the
        // status line.
        InputStream in = conn.getErrorStream();
        throw new JRResponseException(JRClient.errorText(conn, code,
                in == null ? new byte[0] : CSUtil.readAll(in)));
    }
}
