package jet.cs;

/**
 * Checks the templates of result file names. A template is a file name
 * that may hold the fields %report%, %date%, %time%, %user% and %version%.
 */
public class FileNameFromTemplate {
    private static final String[] FIELDS = {"report", "date", "time", "user", "version"};

    /** True when every %field% is known, every '%' is paired and no char is bad in a file name. */
    public static boolean checkFileNameWithTemplate(String template) {
        int i = 0;
        while (i < template.length()) {
            char c = template.charAt(i);
            if (c == '%') {
                // A field runs to the next '%', so "a%date%.pdf" checks "date" and goes on after
                // the closing '%'. "%%" gives an empty name, which isField rejects. An empty
                // template passes.
                int end = template.indexOf('%', i + 1);
                if (end < 0 || !isField(template.substring(i + 1, end)))
                    return false;
                i = end + 1;
                continue;
            }
            // Chars below the space are control chars.
            if ("\\/:*?\"<>|".indexOf(c) >= 0 || c < ' ')
                return false;
            i++;
        }
        return true;
    }

    private static boolean isField(String name) {
        for (int i = 0; i < FIELDS.length; i++) {
            // Names match ignoring case, so %DATE% passes.
            if (FIELDS[i].equalsIgnoreCase(name))
                return true;
        }
        return false;
    }
}
