package guitools;

/**
 * Decides whether a validation editor accepts a text.
 */
public interface ValidationRule {
    /**
     * Returns true to accept text.
     */
    public boolean isValid(String text);
}
