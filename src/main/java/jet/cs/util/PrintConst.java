/*
 * Holds the property names and allowed values for print settings as string and int constants. Each
 * tag name is built from the "jrs." prefix, and the value constants that belong to a tag are
 * indented beneath it. Most settings come as a pair: an "is_print_*" tag alongside a "print_*" tag
 * that holds one of the listed values. Copies, margins, unit and custom tray have only a single
 * tag.
 */
package jet.cs.util;

/**
 * Constants for the names of the print property tags and their values.
 */
public class PrintConst {
    /**
     * This is joined onto the front of every tag name, so changing it renames all the keys at
     * once.
     */
    public static final String JRS_PREFIX = "jrs.";

    /**
     * Unlike the string-valued tags below, this one takes one of the three int codes listed under
     * it.
     */
    public static final String TAG_PRINT_USEJDK = JRS_PREFIX + "print_usejdk";
        public static final int PRINT_JDK1_1_METHOD = 0;
        public static final int PRINT_JDK1_2_METHOD = 1;
        public static final int PRINT_JDK1_4_METHOD = 2;

    /**
     * Paired with TAG_PRINT_MEDIATRAY, which holds one of the TRAY_* strings listed beneath it.
     * The same is/value pairing is used for orientation, chromaticity, quality, sides and sheet
     * collation.
     */
    public static final String TAG_IS_PRINT_MEDIATRAY = JRS_PREFIX + "is_print_mediatray";
    public static final String TAG_PRINT_MEDIATRAY = JRS_PREFIX + "print_mediatray";
        public static final String TRAY_BOTTOM = "tray_bottom";
        public static final String TRAY_ENVELOPE = "tray_envelope";
        public static final String TRAY_LARGE_CAPACITY = "tray_large_capacity ";
        public static final String TRAY_MANUAL = "tray_manual";
        public static final String TRAY_MAIN = "tray_main";
        public static final String TRAY_SIDE = "tray_side";
        public static final String TRAY_TOP = "tray_top";
        public static final String TRAY_MIDDLE = "tray_middle";

    public static final String TAG_IS_PRINT_ORIENTATION = JRS_PREFIX + "is_print_orientation";
    public static final String TAG_PRINT_ORIENTATION = JRS_PREFIX + "print_orientation";
        public static final String ORIENTATION_LANDSCAPE = "orientation_landscape";
        public static final String ORIENTATION_PORTRAIT = "orientation_portrait";
        public static final String ORIENTATION_REVERSE_LANDSCAPE = "orientation_reverse_landscape";
        public static final String ORIENTATION_REVERSE_PORTRAIT = "orientation_reverse_portrait";

    public static final String TAG_IS_PRINT_CHROMATICITY = JRS_PREFIX + "is_print_chromaticity";
    public static final String TAG_PRINT_CHROMATICITY = JRS_PREFIX + "print_chromaticity";
        public static final String CHROMATICITY_MONOCHROME = "chromaticity_monochrome";
        public static final String CHROMATICITY_COLOR = "chromaticity_color";

    public static final String TAG_IS_PRINT_QUALITY = JRS_PREFIX + "is_print_quality";
    public static final String TAG_PRINT_QUALITY = JRS_PREFIX + "print_quality";
        public static final String QUALITY_DRAFT = "quality_draft";
        public static final String QUALITY_NORMAL = "quality_normal";
        public static final String QUALITY_HIGH = "quality_high";

    public static final String TAG_IS_PRINT_SIDES = JRS_PREFIX + "is_print_sides";
    public static final String TAG_PRINT_SIDES = JRS_PREFIX + "print_sides";
        public static final String SIDES_DUPLEX = "sides_duplex";
        public static final String SIDES_ONE_SIDED = "sides_one_sided";
        public static final String SIDES_TUMBLE = "sides_tumble";

    public static final String TAG_IS_PRINT_SHEETCOLLATE = JRS_PREFIX + "is_print_sheetcollate";
    public static final String TAG_PRINT_SHEETCOLLATE = JRS_PREFIX + "print_sheetcollate";
        public static final String SHEETCOLLATE_COLLATED = "sheetcollate_collated";
        public static final String SHEETCOLLATE_UNCOLLATED = "sheetcollate_uncollated";

    /**
     * These margin and copy tags separate their words with a '.' after "print", while the paired
     * tags above use '_', so the exact key text has to be matched.
     */
    public static final String TAG_PRINT_COPIES = JRS_PREFIX + "print.copies";
    public static final String TAG_PRINT_LEFTMARGIN = JRS_PREFIX + "print.leftmargin";
    public static final String TAG_PRINT_RIGHTMARGIN = JRS_PREFIX + "print.rightmargin";
    public static final String TAG_PRINT_TOPMARGIN = JRS_PREFIX + "print.topmargin";
    public static final String TAG_PRINT_BOTTOMMARGIN = JRS_PREFIX + "print.bottommargin";

    /**
     * The inch code is 25.4 times the millimetre code, which matches the length ratio between the
     * two units.
     */
    public static final String TAG_PRINT_UNIT = JRS_PREFIX + "print.unit";
        public static final int PRINT_UNIT_INCH = 25400;
        public static final int PRINT_UNIT_MM = 1000;

    /**
     * Unlike the media tray tag, this custom tray tag has no "is_print_*" partner tag.
     */
    public static final String TAG_PRINT_CUSTOMTRAY = JRS_PREFIX + "print.customtray";

    /**
     * Prevents instantiation, because the class holds only constants.
     */
    private PrintConst(){
    }
}
