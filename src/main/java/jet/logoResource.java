package jet;

/**
 * Names shown in the program's texts.
 */
public class logoResource {
    /** Name of the report server product. */
    public static String ProductName = "Report";
}
