/*
 * Checks that message, dialog-text and image lookups give the text for known keys and a fallback
 * for unknown ones, that a named layout builds into a component registry, and that Env.checkEnv
 * takes the home folder from a system property or else from the current folder.
 */
package jet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import guistreamutil.JGUIReg;
import guitools.toolkit.TextEditor;

import java.awt.Button;
import java.awt.Dialog;
import java.io.File;

import org.junit.Test;

public class JCliResourceTest {

    @Test
    public void knownAndUnknownKeys() {
        assertEquals("Task ID", JCliResource.getMessage("CS_MSG_3"));
        assertEquals("Edit Task 42", JCliResource.getMessage("CS_MSG_21", "42"));
        assertEquals("January", JResource.getDlgText("Public", "m1"));
        // An unknown message key comes back as the text itself, and an unknown dialog falls back
        // to the item name, so these lookups give the key rather than null.
        assertEquals("NO_SUCH_KEY", JCliResource.getMessage("NO_SUCH_KEY"));
        assertEquals("item", JCliResource.getDlgText("NoDialog", "item"));
        assertNull(JCliResource.getImage("no-such-image"));
    }

    @Test
    public void passwordLayoutHasTheNamedComponents() {
        // The registry maps component names to the built components; its root is a Dialog,
        // disposed in finally so the test leaves no window behind.
        JGUIReg reg = JCliResource.readComponent(JCliResourceTest.class, "PasswordDlg", null);
        Dialog d = (Dialog) reg.getRootComponent();
        try {
            assertTrue(reg.getComponent("txtOldPwd") instanceof TextEditor);
            assertEquals("OK", ((Button) reg.getComponent("btnOk")).getLabel());
            assertNull(reg.getComponent("nothing"));
            assertNull(JCliResource.readComponent(JCliResourceTest.class, "NoLayout", null));
        } finally {
            d.dispose();
        }
    }

    @Test
    public void homeComesFromThePropertyElseTheCurrentFolder() {
        String old = System.getProperty(Env.HOME_PROPERTY);
        try {
            System.setProperty(Env.HOME_PROPERTY, "build" + File.separator + "home");
            Env.checkEnv(null);
            // The home path is made absolute and ends with the separator, e.g. "build/home"
            // becomes the absolute path of build/home followed by "/".
            assertEquals(new File("build/home").getAbsolutePath() + File.separator, Env.homePath);
            System.getProperties().remove(Env.HOME_PROPERTY);
            Env.checkEnv(null);
            assertEquals(new File("").getAbsolutePath() + File.separator, Env.homePath);
        } finally {
            if (old != null)
                System.setProperty(Env.HOME_PROPERTY, old);
            Env.checkEnv(null);
        }
    }
}
