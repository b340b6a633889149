/*
 * Wraps one record of the server's completed-task listing, which JRClient builds from a
 * Properties. Each getter reads one fixed key and gives "" when the record lacks it. The same
 * Properties also feeds a TaskSuccessInfo, made once in the constructor.
 */
package jet.client.api;

import java.util.Properties;

/**
 * A completed task as the server lists it.
 */
public class Completed {
    private Properties p;
    /**
     * Built from the same Properties p at construction; getSuccessInfo returns this one object on
     * every call.
     */
    private TaskSuccessInfo info;

    public Completed(Properties p) {
        this.p = p;
        info = new TaskSuccessInfo(p);
    }

    /**
     * The default "" means a missing key reads as empty text, not null.
     */
    private String get(String key) {
        return p.getProperty(key, "");
    }

    public String getTaskID() { return get("task_id"); }
    public String getTaskName() { return get("task_name"); }
    public String getCompletedTime() { return get("completed_time"); }
    public String getIsSuccessful() { return get("is_successful"); }
    public String getCatalog() { return get("catalog"); }
    public String getReport() { return get("report"); }
    public String getParamFile() { return get("param_file"); }
    public String getResults() { return get("results"); }
    public String getLaunchType() { return get("launch_type"); }
    public String getTaskType() { return get("task_type"); }
    public String getSubmitter() { return get("submitter"); }
    public String getErrorMessage() { return get("error_message"); }
    public String getEngineStatus() { return get("engine_status"); }
    public String getCompletedID() { return get("completed_id"); }
    public String getParamValues() { return get("param_values"); }

    public TaskSuccessInfo getSuccessInfo() {
        return info;
    }
}
