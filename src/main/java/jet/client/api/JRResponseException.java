package jet.client.api;

/**
 * The server answered a request with an error; the message is the server's text.
 */
public class JRResponseException extends Exception {

    /**
     * msg is the server's error text and becomes the exception message unchanged.
     */
    public JRResponseException(String msg) {
        super(msg);
    }
}
