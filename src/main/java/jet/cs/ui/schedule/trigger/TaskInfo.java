/*
 * Mutable holder for the task Hashtable of one trigger row. toString shows that table, or an empty
 * string when none is set.
 */
package jet.cs.ui.schedule.trigger;

import java.util.Hashtable;

class TaskInfo {

	private Hashtable task = null;

	public Hashtable getTask() {

		return task;
	}

	public void setTask(Hashtable task) {

		this.task = task;
	}

	public String toString() {
		if (task == null)
			return "";
		return task.toString();
	}

}
