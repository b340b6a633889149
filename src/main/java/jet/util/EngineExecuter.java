package jet.util;

/**
 * The engine a JURL hands to a JURLEngineExecuter.
 */
public interface EngineExecuter {
}
