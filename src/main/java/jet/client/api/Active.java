/*
 * Wraps one record of the server's active-task listing, which JRClient builds from a Properties.
 * Each getter reads one fixed key through get.
 */
package jet.client.api;

import java.util.Properties;

/**
 * A running task as the server lists it.
 */
public class Active {
    private Properties p;

    public Active(Properties p) {
        this.p = p;
    }

    /**
     * Falls back to "" for an absent key, so no getter of this class returns null.
     */
    private String get(String key) {
        return p.getProperty(key, "");
    }

    public String getTaskID() { return get("task_id"); }
    public String getTaskName() { return get("task_name"); }
    public String getStartedTime() { return get("started_time"); }
    public String getEngineStatus() { return get("engine_status"); }
    public String getCatalog() { return get("catalog"); }
    public String getReport() { return get("report"); }
    public String getTaskType() { return get("task_type"); }
    public String getLaunchType() { return get("launch_type"); }
    public String getSubmitter() { return get("submitter"); }
    public String getParamFile() { return get("param_file"); }
}
