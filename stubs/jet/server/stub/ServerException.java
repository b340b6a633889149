/*
 * Stand-in for the report server: an error reply (HTTP status and message).
 */
package jet.server.stub;

/**
 * Makes the server stand-in answer with the status and the message.
 */
public class ServerException extends Exception {
    final int status;

    public ServerException(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
