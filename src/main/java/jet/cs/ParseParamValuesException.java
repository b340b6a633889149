package jet.cs;

/**
 * A parameter values text or file that cannot be read.
 */
public class ParseParamValuesException extends Exception {
}
