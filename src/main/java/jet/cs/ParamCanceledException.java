package jet.cs;

/**
 * The user cancelled the report parameter dialog.
 */
public class ParamCanceledException extends Exception {
    /**
     * The only constructor, so every throw must pass a message.
     */
    public ParamCanceledException(String msg) {
        super(msg);
    }
}
