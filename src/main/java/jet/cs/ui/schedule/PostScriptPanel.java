package jet.cs.ui.schedule;

/**
 * <h2>The PostScript panel.</h2>
 * It has the one option of the RTF panel, no margin.
 */
public class PostScriptPanel extends RtfPanel
{
}
