package jet.util;

/**
 * One named property value.
 */
public interface Propertiable {
    /**
     * The value as a plain Object. Any cast is up to the caller.
     */
    Object getObject();

    /** True when the value was changed by another object. */
    boolean isChangeByOther();
}
