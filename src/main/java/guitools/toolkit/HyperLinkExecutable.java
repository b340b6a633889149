package guitools.toolkit;

import java.awt.Component;

/**
 * Runs a hyperlink clicked in source.
 */
public interface HyperLinkExecutable {

    /**
     * Returns null when done, or a message to show the user.
     */
    public String execute(Component source, String displayValue, String url);
}
