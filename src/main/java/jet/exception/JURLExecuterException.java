package jet.exception;

/**
 * Thrown by the executer of a JURL when it cannot do its work.
 */
public class JURLExecuterException extends Exception {
    /**
     * msg becomes the text that getMessage returns.
     */
    public JURLExecuterException(String msg) {
        super(msg);
    }
}
