/*
 * Checks how a JURL built from "JURL:/class;param;param" finds its class and calls exec on it. The
 * test executers save what they receive in static fields so the tests can check it. An executer
 * that implements JURLEngineExecuter must be given the engine passed to the JURL.
 */
package jet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import jet.exception.JURLExecuterException;

import org.junit.Test;

public class JURLTest {
    /**
     * These are shared by all tests and never cleared. Each test runs exec before it reads them.
     */
    static String[] lastArgs;
    static EngineExecuter lastEngine;

    /** An executer a JURL names. */
    public static class Exec implements JURLExecuter {
        public boolean exec(String[] args) throws JURLExecuterException {
            lastArgs = args;
            return true;
        }
    }

    /** An executer that also wants the engine. */
    public static class EngineExec implements JURLEngineExecuter {
        public boolean exec(String[] args) throws JURLExecuterException {
            throw new JURLExecuterException("the engine form must be used");
        }

        public boolean exec(String[] args, EngineExecuter ee) throws JURLExecuterException {
            lastArgs = args;
            lastEngine = ee;
            return true;
        }
    }

    @Test
    public void runsTheNamedClassWithItsParameters() throws Exception {
        // The nested class is named with '$', its binary name.
        JURL url = new JURL("JURL:/jet.util.JURLTest$Exec;x;y");
        url.setClientName("viewer");
        assertEquals("jet.util.JURLTest$Exec", url.getClassName());
        assertTrue(url.exec());
        // Two parameters plus the client name gives three arguments, and the client name comes
        // last.
        assertEquals("x,y,viewer", lastArgs[0] + "," + lastArgs[1] + "," + lastArgs[2]);
    }

    @Test
    public void engineExecuterGetsTheEngine() throws Exception {
        // An engine with nothing overridden. Only its identity is checked.
        EngineExecuter engine = new EngineExecuter() {
        };
        assertTrue(new JURL("JURL:/jet.util.JURLTest$EngineExec;p", engine).exec());
        assertSame(engine, lastEngine);
        // No client name is set here, so only "p" is passed.
        assertEquals(1, lastArgs.length);
    }

    @Test(expected = JURLException.class)
    public void stringWithoutSchemeIsRejected() throws Exception {
        // Without the "JURL:/" prefix the constructor throws.
        new JURL("jet.util.JURLTest$Exec;x");
    }
}
