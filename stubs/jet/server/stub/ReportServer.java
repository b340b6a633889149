/*
 * Stand-in for the report server (a host program that is not rebuilt): a small HTTP server on
 * com.sun.net.httpserver, bound to 127.0.0.1, that keeps a repository folder and answers the
 * requests jet.client.api.JRClient sends. Start:
 *   java -cp target/classes jet.server.stub.ReportServer --port 8888 --root stubs/repository
 * Option --run-ms N: each task run lasts at least N ms, so it shows in the Active tab.
 */
package jet.server.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Checks the login of each request and hands it to the Handler registered
 * for its command.
 */
public class ReportServer implements HttpHandler {
    public static final String SERVLET_PATH = "/jrserver";
    private Repository repo;
    private Hashtable handlers = new Hashtable();
    private HttpServer http;
    private ExecutorService pool;
    /** The least time (ms) a task run lasts (--run-ms). */
    long runMs;

    public ReportServer(File root) throws Exception {
        repo = new Repository(root);
        Handler[] hs = {new BasicCmds(), new TaskCmds(), new VersionCmds(), new DeployCmds(),
                new NodeCmds(), new ScriptCmds()};
        for (int i = 0; i < hs.length; i++) {
            String[] cmds = hs[i].getCmds();
            for (int j = 0; j < cmds.length; j++) {
                handlers.put(cmds[j], hs[i]);
            }
        }
    }

    public Repository getRepository() {
        return repo;
    }

    public void setRunMs(long ms) {
        runMs = ms;
    }

    /** Starts serving on 127.0.0.1; port 0 takes a free port. */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(
                InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    /**
     * The server URL as the request reached it, e.g. http://127.0.0.1:8888/jrserver;
     * with no request, its own address.
     */
    public String getBaseURL(Request req) {
        String host = req == null ? null : req.header("Host");
        return "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + SERVLET_PATH;
    }

    public void handle(HttpExchange ex) throws IOException {
        Request req = null;
        try {
            req = new Request(this, ex);
            req.user = login(req.header("Authorization"));
            if (req.user == null) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"jrserver\"");
                throw new ServerException(401, "Invalid user name or password.");
            }
            ex.getResponseHeaders().set("X-JR-User", req.user);
            Handler h = req.cmd == null ? null : (Handler) handlers.get(req.cmd);
            if (h == null) {
                throw new ServerException(400, "Unknown command: " + req.cmd);
            }
            h.handle(req);
            if (!req.replied) {
                req.reply("OK");
            }
        } catch (Throwable t) {
            int status = t instanceof ServerException ? ((ServerException) t).status : 500;
            String msg = t.getMessage() == null ? t.toString() : t.getMessage();
            if (status == 500) {
                t.printStackTrace();
            }
            if (req == null || !req.replied) {
                if (req != null) {
                    req.replied = true;
                }
                byte[] data = msg.getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
                ex.sendResponseHeaders(status, data.length);
                ex.getResponseBody().write(data);
            }
        } finally {
            ex.close();
        }
    }

    /** The user of a Basic Authorization header, or null. */
    private String login(String header) throws IOException {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), "UTF-8");
        } catch (IllegalArgumentException e) {
            return null;
        }
        int c = pair.indexOf(':');
        if (c < 0) {
            return null;
        }
        String name = pair.substring(0, c);
        return repo.checkPassword(name, pair.substring(c + 1)) ? name : null;
    }

    /** --port N --root DIR --run-ms N */
    public static void main(String[] args) throws Exception {
        int port = 8888;
        long runMs = 0;
        String root = "stubs/repository";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--root")) {
                root = args[i + 1];
            } else if (args[i].equals("--run-ms")) {
                runMs = Long.parseLong(args[i + 1]);
            }
        }
        ReportServer s = new ReportServer(new File(root));
        s.setRunMs(runMs);
        s.start(port);
        System.out.println("Report server stand-in at http://127.0.0.1:" + s.getPort()
                + SERVLET_PATH + " (root " + new File(root).getAbsolutePath() + ")");
        System.out.println("Work folder (outbox/, disk/): " + s.getRepository().getWorkDir());
    }
}
