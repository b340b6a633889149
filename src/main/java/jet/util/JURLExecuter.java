package jet.util;

import jet.exception.JURLExecuterException;

/**
 * The class a JURL names: it runs with the JURL's parameters.
 */
public interface JURLExecuter {
    /** Runs with args; true when done. */
    boolean exec(String[] args) throws JURLExecuterException;
}
