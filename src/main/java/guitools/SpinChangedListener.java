package guitools;

/**
 * Told when the value of a spin control changes; source is the control.
 */
public interface SpinChangedListener {
    /**
     * Because source is passed, one listener can serve several spin controls.
     */
    public void changed(Object source);
}
