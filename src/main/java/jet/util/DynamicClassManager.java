package jet.util;

/**
 * Loads the classes that reports name at run time.
 */
public class DynamicClassManager {
    private static DynamicClassManager instance = new DynamicClassManager();

    public static DynamicClassManager getInstance() {
        return instance;
    }

    /** The class of that name, from the loader of the program. */
    public Class getClass(String name) throws ClassNotFoundException {
        // true runs the class's static initializers. The class comes from this class's loader, not
        // the thread's.
        return Class.forName(name, true, DynamicClassManager.class.getClassLoader());
    }
}
