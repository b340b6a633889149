package jet.cs;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads the parameter descriptor text of a report. It has one parameter
 * a line, "name|type|prompt|default", the last fields optional; blank
 * lines and lines starting with '#' are skipped.
 */
public class Param {
    /**
     * Returns three Vectors, one element a parameter in text order:
     * [0] the descriptors as String[] {name, type, prompt, default},
     * [1] the names, [2] the values: from paramValues when it has the
     * name, else the default.
     */
    public static Vector[] parseParamDescStream(BufferedReader reader, Hashtable paramValues)
        throws IOException {
        Vector[] ret = new Vector[] {new Vector(), new Vector(), new Vector()};
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.trim().length() == 0 || line.trim().startsWith("#"))
                continue;
            String[] desc = new String[] {"", "String", "", ""};
            // The delimiters are returned as tokens, so empty fields still count. The index moves
            // only on '|', so "a||c" has an empty type and prompt and "c" as default.
            StringTokenizer st = new StringTokenizer(line, "|", true);
            // Text after a fourth '|' is ignored.
            for (int i = 0; i < desc.length && st.hasMoreTokens(); ) {
                String tok = st.nextToken();
                if (tok.equals("|"))
                    i++;
                else if (tok.trim().length() > 0 || i == 3)
                    desc[i] = i == 3 ? tok : tok.trim();
            }
            // One nameless line aborts the whole read.
            if (desc[0].length() == 0)
                throw new IOException("No parameter name: " + line);
            // A missing prompt falls back to the name.
            if (desc[2].length() == 0)
                desc[2] = desc[0];
            Object value = paramValues == null ? null : paramValues.get(desc[0]);
            ret[0].addElement(desc);
            ret[1].addElement(desc[0]);
            // A value from paramValues wins over the default whenever it is not null, even when it
            // is empty.
            ret[2].addElement(value != null ? value : desc[3]);
        }
        return ret;
    }
}
