package jet.client.api;

/**
 * A running task (for instance a viewer fetching a result) was cancelled.
 */
public class TaskCancelledException extends Exception {

    /**
     * Carries only a message, with no cause attached.
     */
    public TaskCancelledException(String msg) {
        super(msg);
    }
}
