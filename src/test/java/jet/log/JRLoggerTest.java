/*
 * Checks that the debug level set with JRLogger.setDebugLevel decides which messages
 * JRLoggingUtil.configLog(path) writes to a file. The logger is fetched once, before
 * configuration, and is still checked after configuration. reset runs after the test. It puts the
 * level back to 0 and calls configLog with no path.
 */
package jet.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import org.junit.After;
import org.junit.Test;

public class JRLoggerTest {

    @After
    public void reset() {
        JRLogger.setDebugLevel(0);
        JRLoggingUtil.configLog();
    }

    @Test
    public void errorLevelDropsDebugMessages() throws Exception {
        File f = File.createTempFile("jrlog", ".txt");
        f.deleteOnExit();
        JRLogger log = (JRLogger) JRLogger.getLogger("t");
        // This expects errors to be off while the level is 0.
        assertFalse(log.isErrorEnabled());

        JRLogger.setDebugLevel(4);
        JRLoggingUtil.configLog(f.getPath());
        assertTrue(log.isErrorEnabled());
        assertFalse(log.isDebugEnabled());
        log.debug("hidden");
        log.error("shown", null);
        // The level is lowered without calling configLog again. The next debug line is still
        // expected in the file.
        JRLogger.setDebugLevel(1);
        log.debug("detail");

        FileInputStream in = new FileInputStream(f);
        byte[] b = new byte[(int) f.length()];
        in.read(b);
        in.close();
        String text = new String(b);
        assertEquals(-1, text.indexOf("hidden"));
        // Each written line is expected to hold "LEVEL name - message".
        assertTrue(text.indexOf("ERROR t - shown") >= 0);
        assertTrue(text.indexOf("DEBUG t - detail") >= 0);
    }
}
