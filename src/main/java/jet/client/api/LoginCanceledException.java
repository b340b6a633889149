package jet.client.api;

/**
 * The server refused the login and the user cancelled the prompt, or no
 * prompt could be shown.
 */
public class LoginCanceledException extends JRResponseException {

    /**
     * Extends JRResponseException, so handlers for server errors also catch a refused login.
     */
    public LoginCanceledException(String msg) {
        super(msg);
    }
}
