package guitools;

import java.awt.Component;

/**
 * A container that adds report object components in its own way instead of add(Component).
 */
public interface SpecialAWT {
    /**
     * Called instead of add(Component) for each report component.
     */
    public void addSpecial(Component c);
}
