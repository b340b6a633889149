package jet.util;

/**
 * A JURL string that is not "scheme:/class;p1;...;pn".
 */
public class JURLException extends Exception {
    /**
     * msg says what is wrong with the JURL string.
     */
    public JURLException(String msg) {
        super(msg);
    }
}
