package jet.util;

/**
 * An object whose properties are found by name.
 */
public interface PropertySetable {
    /** The property of that name, null when there is none. */
    Propertiable getPropertyByName(String name);
}
