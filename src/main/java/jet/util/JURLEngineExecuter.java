package jet.util;

import jet.exception.JURLExecuterException;

/**
 * A JURL executer that also gets the engine the JURL was made with.
 */
public interface JURLEngineExecuter extends JURLExecuter {
    /** Runs with args and the engine (null when none); true when done. */
    boolean exec(String[] args, EngineExecuter ee) throws JURLExecuterException;
}
