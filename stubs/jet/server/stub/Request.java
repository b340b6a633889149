/*
 * Stand-in for the report server: one request to the server stand-in and its reply.
 */
package jet.server.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.CSUtil;

/**
 * The command, resource path, parameters, body and user of a request, with
 * the reply helpers of the wire (see the client's JRClient).
 */
public class Request {
    public final ReportServer server;
    public final HttpExchange exchange;
    /** The command name. */
    public String cmd;
    /** The URL path after the servlet path, "/" at least. */
    public String path;
    /** Query and form body parameters. */
    public Properties params = new Properties();
    /** The raw request body. */
    public byte[] body;
    /** The logged-in user. */
    public String user;
    boolean replied = false;

    Request(ReportServer server, HttpExchange exchange)
            throws IOException, ServerException {
        this.server = server;
        this.exchange = exchange;
        String p = exchange.getRequestURI().getPath();
        if (p.startsWith(ReportServer.SERVLET_PATH)) {
            p = p.substring(ReportServer.SERVLET_PATH.length());
        }
        path = Repository.normalize(p);
        parse(exchange.getRequestURI().getRawQuery());
        body = CSUtil.readAll(exchange.getRequestBody());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, "UTF-8"));
        }
        cmd = param(CSUtil.TAG_CMD, header(CSUtil.TAG_CMD));
        if (cmd == null && header("DeployUploadCmd") != null) {
            cmd = "deploy_upload";
        }
    }

    private void parse(String query) throws IOException {
        StringTokenizer st = new StringTokenizer(query == null ? "" : query, "&");
        while (st.hasMoreTokens()) {
            String pair = st.nextToken();
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.setProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String param(String key) {
        return params.getProperty(key);
    }

    public String param(String key, String def) {
        String v = params.getProperty(key);
        return v == null ? def : v;
    }

    /** The node path: param TAG_PATH, else the resource path. */
    public String nodePath() throws ServerException {
        return Repository.normalize(param(CSUtil.TAG_PATH, path));
    }

    /** The report: param TAG_REPORT, else from the resource path; or null. */
    public String report() throws ServerException {
        String r = param(CSUtil.TAG_REPORT);
        if (r != null && r.trim().length() > 0) {
            return Repository.normalize(r.trim());
        }
        if (!path.endsWith(".cls")) {
            return null;
        }
        int c = path.indexOf(".cat/");
        if (c < 0) {
            return path;
        }
        String cat = path.substring(0, c + 4);
        return Repository.normalize(cat.substring(0, cat.lastIndexOf('/'))
                + path.substring(path.lastIndexOf('/')));
    }

    /**
     * The catalog: param TAG_CATALOG, else from the resource path, else the
     * report's; or null.
     */
    public String catalog() throws ServerException {
        String c = param(CSUtil.TAG_CATALOG);
        if (c != null && c.trim().length() > 0) {
            return Repository.normalize(c.trim());
        }
        int i = path.indexOf(".cat");
        if (i >= 0) {
            return path.substring(0, i + 4);
        }
        String r = report();
        return r == null ? null : server.getRepository().catalogOf(r);
    }

    public void reply(String text) throws IOException {
        reply(text.getBytes("UTF-8"), "text/plain; charset=UTF-8");
    }

    public void reply(boolean b) throws IOException {
        reply(String.valueOf(b));
    }

    public void reply(Properties p) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.store(out, null);
        reply(out.toByteArray(), "text/plain; charset=ISO-8859-1");
    }

    /** Replies a list of records as "count" and "i.key" entries. */
    public void replyRecords(Vector records) throws IOException {
        Properties all = new Properties();
        all.setProperty("count", String.valueOf(records.size()));
        for (int i = 0; i < records.size(); i++) {
            Properties p = (Properties) records.elementAt(i);
            for (Enumeration e = p.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                all.setProperty(i + "." + key, p.getProperty(key));
            }
        }
        reply(all);
    }

    public void replyLines(Vector lines) throws IOException {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            sb.append(lines.elementAt(i)).append('\n');
        }
        reply(sb.toString());
    }

    public void reply(byte[] data, String contentType) throws IOException {
        send(200, data, contentType);
    }

    void send(int status, byte[] data, String contentType) throws IOException {
        replied = true;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
