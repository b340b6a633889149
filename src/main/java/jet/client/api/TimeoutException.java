package jet.client.api;

/**
 * A request timed out or waited too long in the server's queue.
 */
public class TimeoutException extends Exception {
}
