/*
 * Stand-in for the report server: one group of commands the server stand-in answers.
 */
package jet.server.stub;

/**
 * Answers the commands it names; ReportServer creates one of each.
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
