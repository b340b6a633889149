package jet.util;

/**
 * The text encodings a report can use: Java name and description.
 */
public class EncodingSupport {
    /** {Java name, description} of each encoding. */
    public static String[][] encodings = {
        {"UTF-8", "Unicode (UTF-8)"},
        {"UTF-16", "Unicode (UTF-16)"},
        {"ISO-8859-1", "Western European (ISO-8859-1)"},
        {"Cp1252", "Western European (Windows)"},
        {"US-ASCII", "US-ASCII"},
        {"GB2312", "Simplified Chinese (GB2312)"},
        {"Big5", "Traditional Chinese (Big5)"},
        {"Shift_JIS", "Japanese (Shift_JIS)"},
        {"EUC-KR", "Korean (EUC-KR)"}
    };

    /** The Java name of a description; null when unknown. */
    public static String getEncodingNameByDescription(String desc) {
        for (int i = 0; i < encodings.length; i++) {
            // Descriptions must match exactly, case included, unlike names.
            if (encodings[i][1].equals(desc))
                return encodings[i][0];
        }
        return null;
    }

    /** The description of a Java name (any case); null when unknown. */
    public static String getEncodingDescriptionByName(String name) {
        for (int i = 0; i < encodings.length; i++) {
            // Names match in any case, e.g. "utf-8" gives "Unicode (UTF-8)".
            if (encodings[i][0].equalsIgnoreCase(name))
                return encodings[i][1];
        }
        return null;
    }

    public static String[] getSupportedEncodingDescriptions() {
        return column(1);
    }

    public static String[] getSupportedEncodingNames() {
        return column(0);
    }

    /**
     * Returns a new array each call, so callers may change it without touching encodings. Index i
     * of the name and description arrays is the same encoding.
     */
    private static String[] column(int col) {
        String[] ret = new String[encodings.length];
        for (int i = 0; i < ret.length; i++)
            ret[i] = encodings[i][col];
        return ret;
    }
}
