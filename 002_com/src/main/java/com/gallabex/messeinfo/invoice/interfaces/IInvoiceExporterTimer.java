/*
 * Starts, lists and cancels the timers whose configuration is read under the two property keys
 * below. A daily and a one-shot timer can be started, and each operation reports the affected
 * timers as TimerInfo snapshots.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.messeinfo.invoice.export.TimerInfo;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;

public interface IInvoiceExporterTimer {

	public static final String PROPERTY_KEY_FINANCE_EXPORT_TIMER_HHMM = "finance.export.timer.hhmm";

	public static final String PROPERTY_KEY_FINANCE_EXPORT_TIMER_RETRY_MINUTES = "finance.export.timer.retryMinutes";


	public List<TimerInfo> cancelAllTimers() throws ErrorMessageException;


	public List<TimerInfo> getTimerInfos();


	public List<TimerInfo> startDailyTimer() throws ErrorMessageException;


	public List<TimerInfo> startOneShotTimer();

}
