/*
 * Stand-in for the report server: one group of commands the server stand-in answers.
 */
package jet.server.stub;

/**
 * Answers the commands it names. A class implementing it needs a public
 * no-arg constructor; ReportServer creates it by name.
 */
public interface Handler {

    /** The command names this handler answers. */
    String[] getCmds();

    /**
     * Answers one request through req's reply methods; throw
     * ServerException for an error status.
     */
    void handle(Request req) throws Exception;
}
