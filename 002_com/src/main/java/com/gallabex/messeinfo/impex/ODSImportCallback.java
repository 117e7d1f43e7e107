package com.gallabex.messeinfo.impex;

import com.gallabex.i18n.I18NString;

/**
 * Receives the progress of an ODS import and is polled for cancellation. The amounts passed to
 * worked() count toward the totalWork given to beginTask.
 */
public interface ODSImportCallback {

	/**
	 * Indicates the beginning of a task with the given <code>title</code>. Implementations can use this
	 * method to prepare for printing information about the current state of this task.
	 *
	 */
	public void beginTask(I18NString title, int totalWork);


	/**
	 * Indicates that a given number of work-steps of the task has been completed. A call
	 * to this method is equivalent to consecutive calls to
	 * <code>worked(1)</code>.
	 */
	public void worked(int work);


	/**
	 * Returns the value of the flag that indicates whether the current task, if any, has been canceled.
	 *
	 */
	public boolean isCanceled();
}
