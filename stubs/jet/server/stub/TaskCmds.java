/*
 * Stand-in for the report server's task commands: scheduled, active and completed tasks, kept
 * and run by TaskStore.
 */
package jet.server.stub;

import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;

/**
 * Answers the task commands of JRClient (see TaskStore).
 */
public class TaskCmds implements Handler {

    public String[] getCmds() {
        return new String[] {"submit_task", "run_task", "get_scheduled", "get_active",
            "get_completed", "delete_scheduled", "enable_scheduled", "disable_scheduled",
            "stop_active", "delete_completed", "delete_all_completed",
            "get_active_param_values", "get_scheduled_param_values"};
    }

    public void handle(Request req) throws Exception {
        TaskStore store = TaskStore.of(req.server);
        String cmd = req.cmd;
        String id = req.param("task_id", req.param(CSUtil.TAG_TASK_ID));
        if (cmd.equals("submit_task")) {
            req.reply(store.submit(req.user, task(req)));
        } else if (cmd.equals("run_task")) {
            Properties done = null;
            if (id != null && own(store, req, id) != null) {
                done = store.runNow(id);
            }
            if (done == null) {
                Properties task = task(req);
                task.setProperty(CSUtil.TAG_UID, req.user);
                done = store.run(task);
            }
            req.reply(done.getProperty("is_successful").equals("true") ? "OK"
                    : done.getProperty("error_message"));
        } else if (cmd.equals("get_scheduled")) {
            req.replyRecords(store.list(req.user));
        } else if (cmd.equals("get_active")) {
            req.replyRecords(store.active(req.user));
        } else if (cmd.equals("get_completed")) {
            req.replyRecords(store.completed(req.user));
        } else if (cmd.equals("delete_scheduled")) {
            store.delete(need(store, req, id));
        } else if (cmd.equals("enable_scheduled") || cmd.equals("disable_scheduled")) {
            store.setEnabled(need(store, req, id), cmd.startsWith("enable"));
        } else if (cmd.equals("stop_active")) {
            found(store.stop(id == null ? "" : id), id);
        } else if (cmd.equals("delete_completed")) {
            found(store.deleteCompleted(req.param("completed_id", "")), req.param("completed_id"));
        } else if (cmd.equals("delete_all_completed")) {
            store.deleteAllCompleted(req.user);
        } else if (cmd.equals("get_active_param_values")) {
            Vector v = store.active(req.user);
            String text = "";
            for (int i = 0; i < v.size(); i++) {
                Properties p = (Properties) v.elementAt(i);
                if (p.getProperty("task_id").equals(id)) {
                    text = p.getProperty("param_values", "");
                }
            }
            req.reply(text);
        } else {
            req.reply(TaskStore.paramText(store.get(need(store, req, id))));
        }
    }

    /** The task table of the request without the wire's own keys. */
    private static Properties task(Request req) {
        Properties task = TaskStore.copy(req.params);
        task.remove(CSUtil.TAG_CMD);
        return task;
    }

    /** The task of the id if the user may see it, else null. */
    private static Properties own(TaskStore store, Request req, String id) {
        Properties p = store.get(id);
        if (p == null || !req.server.getRepository().isAdmin(req.user)
                && !req.user.equals(p.getProperty(CSUtil.TAG_UID))) {
            return null;
        }
        return p;
    }

    private static String need(TaskStore store, Request req, String id) throws ServerException {
        found(id != null && own(store, req, id) != null, id);
        return id;
    }

    /** Fails with 404 unless the task was found. */
    private static void found(boolean found, String id) throws ServerException {
        if (!found) {
            throw new ServerException(404, "No such task: " + id);
        }
    }
}
