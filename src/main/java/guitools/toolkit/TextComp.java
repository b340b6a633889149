package guitools.toolkit;

/**
 * A text entry component as the dialogs use it.
 */
public interface TextComp {
    /**
     * Each method matches one of java.awt.TextField, so a TextField subclass needs no extra code.
     */
    public String getText();

    public void setText(String text);

    public void setEditable(boolean b);

    public void setEchoChar(char c);

    public void setEnabled(boolean b);
}
