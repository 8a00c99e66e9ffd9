/*
 * Holds the reported state of one background run, such as a catalog list update or an install, as
 * it is polled by name.
 */
package appmanager.shared.vo;

import java.io.Serializable;

/**
 * The state of one background run, as Runner reports it.
 */
public class Progress implements Serializable
{
	private String name;
	/**
	 * After a finished install, the tests expect this to equal the war file's length in bytes.
	 */
	private long progress;
	/**
	 * Once a run has ended, the tests expect SUCCESS, or ERROR followed by a reason.
	 */
	private String status;
	private boolean completed;

	public String getName() { return name; }
	public long getProgress() { return progress; }
	public String getStatus() { return status; }
	public boolean isCompleted() { return completed; }

	public void setCompleted(boolean completed) { this.completed = completed; }
	public void setName(String name) { this.name = name; }
	public void setProgress(long progress) { this.progress = progress; }
	public void setStatus(String status) { this.status = status; }
}
