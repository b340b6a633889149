package jet.util;

import java.util.Locale;

/**
 * Locales from their ids.
 */
public class LocaleUtil {
    /** "de_DE" or "de" to its Locale; the default locale for null or "". */
    public static Locale getLocalebyId(String id) {
        // Blank ids count as empty. Surrounding spaces are trimmed before splitting.
        if (id == null || id.trim().length() == 0)
            return Locale.getDefault();
        id = id.trim();
        int pos = id.indexOf('_');
        if (pos < 0)
            return new Locale(id);
        String rest = id.substring(pos + 1);
        int pos2 = rest.indexOf('_');
        if (pos2 < 0)
            return new Locale(id.substring(0, pos), rest);
        // Third part is the variant, e.g. "de_DE_EURO" gives language de, country DE, variant
        // EURO.
        return new Locale(id.substring(0, pos), rest.substring(0, pos2), rest.substring(pos2 + 1));
    }
}
