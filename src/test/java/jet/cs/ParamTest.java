/*
 * Parses parameter description lines of the form "name|type|prompt|default" and merges them with
 * saved values. The parser returns three vectors: the descriptors as String[], the names, and the
 * values.
 */
package jet.cs;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class ParamTest {

    private static Vector[] parse(String text, Hashtable values) throws IOException {
        return Param.parseParamDescStream(new BufferedReader(new StringReader(text)), values);
    }

    @Test
    public void savedValuesWinOverDefaults() throws Exception {
        Hashtable saved = new Hashtable();
        saved.put("Region", "West");
        // Trace: saved "West" replaces Region's default "East", Year keeps 2030, and Code has only
        // a name, so its type becomes String and its value "".
        Vector[] ret = parse("# params\nRegion|String|Sales region|East\n\nYear|Integer||2030\nCode\n", saved);

        assertEquals(3, ret[0].size());
        assertEquals("Region", ret[1].elementAt(0));
        assertEquals("West", ret[2].elementAt(0));
        assertEquals("2030", ret[2].elementAt(1));
        String[] year = (String[]) ret[0].elementAt(1);
        assertEquals("Integer", year[1]);
        // The third field is empty, and index 2 of the descriptor still holds the name.
        assertEquals("Year", year[2]);
        String[] code = (String[]) ret[0].elementAt(2);
        assertEquals("String", code[1]);
        assertEquals("", ret[2].elementAt(2));
    }

    @Test(expected = IOException.class)
    public void lineWithoutNameIsAnError() throws Exception {
        // A line whose name before the first '|' is empty makes the parse throw IOException.
        parse("|String|No name|x\n", null);
    }
}
