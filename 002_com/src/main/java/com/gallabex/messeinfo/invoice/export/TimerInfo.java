/*
 * Copies the state of an EJB Timer, plus the simple class name of an accompanying bean, into a
 * serializable snapshot; lists of these are returned by the timer-control interface. All values
 * are read once in the constructor, and only getters follow.
 */
package com.gallabex.messeinfo.invoice.export;

import jakarta.ejb.Timer;

import java.io.Serializable;
import java.util.Date;

public class TimerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date nextTimeout;

	private long timeRemaining;

	private Serializable info;

	private String stringValue;

	private String beanClassName;

	/**
	 * Constructor
	 *
	 * @param timer Optional, might be <code>null</code>.
	 * @param bean Optional, might be <code>null</code>.
	 */
	public TimerInfo(Timer timer, Object bean) {
		if (timer != null) {
			nextTimeout = timer.getNextTimeout();
			timeRemaining = timer.getTimeRemaining();
			// The info is kept as its toString() text, so this field only ever holds a String or
			// null; a null timer or null bean leaves the matching fields null, and timeRemaining
			// stays 0.
			info = (timer.getInfo() != null) ? timer.getInfo().toString() : null;
			stringValue = timer.toString();
		}

		if (bean != null) {
			beanClassName = bean.getClass().getSimpleName();
		}
	}

	public Date getNextTimeout() {
		return nextTimeout;
	}

	public long getTimeRemaining() {
		return timeRemaining;
	}

	public Serializable getInfo() {
		return info;
	}

	public String getStringValue() {
		return stringValue;
	}

	public String getBeanClassName() {
		return beanClassName;
	}

}
