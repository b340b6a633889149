package jet.cs;

import java.awt.Frame;

/**
 * Changes the password of a user on the server.
 */
public interface ChangePasswordIntf {
    /** Throws when the server refuses the change. */
    void changePassword(Frame parent, String serverUrl, String user, String oldPwd,
        String newPwd, String confirmPwd) throws Exception;
}
