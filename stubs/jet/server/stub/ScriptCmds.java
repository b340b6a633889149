/*
 * Stand-in for the report server: the batch script import, which turns the lines of a
 * schedule script into scheduled tasks of the task store and answers with a log.
 */
package jet.server.stub;

import java.util.Properties;
import java.util.StringTokenizer;

import jet.cs.CSUtil;

/**
 * Answers import_script: the body is the script, one task a line as
 * CSUtil.makeQueryToRow writes it between task tags.
 */
public class ScriptCmds implements Handler {
    static final String OPEN = "<task>";
    static final String CLOSE = "</task>";

    public String[] getCmds() {
        return new String[] {"import_script"};
    }

    public void handle(Request req) throws Exception {
        TaskStore store = TaskStore.of(req.server);
        StringBuffer log = new StringBuffer();
        StringTokenizer st = new StringTokenizer(new String(req.body, "UTF-8"), "\r\n");
        int lines = 0;
        int done = 0;
        while (st.hasMoreTokens()) {
            String line = st.nextToken().trim();
            if (line.length() == 0) {
                continue;
            }
            lines++;
            log.append("Line ").append(lines).append(": ");
            if (!line.startsWith(OPEN) || !line.endsWith(CLOSE)) {
                log.append("not a task, skipped.\n");
                continue;
            }
            Properties task = CSUtil.parseQuery(
                    line.substring(OPEN.length(), line.length() - CLOSE.length()));
            // a script line always makes a new task of the importing user
            task.remove(CSUtil.TAG_TASK_ID);
            task.setProperty(CSUtil.TAG_UID, req.user);
            try {
                String id = store.submit(req.user, task);
                log.append("task ").append(id).append(" \"")
                        .append(task.getProperty(CSUtil.TAG_TASK_NAME, ""))
                        .append("\" scheduled.\n");
                done++;
            } catch (ServerException e) {
                log.append(e.getMessage()).append('\n');
            }
        }
        log.append(done).append(" of ").append(lines).append(" tasks imported.");
        req.reply(log.toString());
    }
}
