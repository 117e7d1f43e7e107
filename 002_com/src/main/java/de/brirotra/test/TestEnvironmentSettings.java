/*
 * Plain serializable bean whose getters and setters store values unchecked. Booleans start false
 * and counts start at 0, so a fresh instance asks for no entities and no event.
 */
package de.brirotra.test;

import java.io.Serializable;

/**
 * Settings of a test environment: how many entities of each kind the proxies create at first,
 * and whether they are kept when the environment is closed.
 */
public class TestEnvironmentSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean keepEntitiesAfterInit;

	/**
	 * withEvent, bigEvent and eventIndex correspond to the event part of ITestManager.createEvent;
	 * bigEvent and eventIndex are stored even while withEvent is false.
	 */
	private boolean withEvent;

	private boolean bigEvent;

	/**
	 * Any int is accepted, including negative values; nothing here checks it against existing
	 * events.
	 */
	private int eventIndex;

	/**
	 * The five counts match the create...s methods of ITestManager by name. None is checked for
	 * negatives here, so a value like -1 is stored as given.
	 */
	private int articleGroupCount;

	private int eventGroupCount;

	private int costCenter1Count;

	private int costCenter2Count;

	private int customerAccountCount;


	public boolean isKeepEntitiesAfterInit() {
		return keepEntitiesAfterInit;
	}

	public void setKeepEntitiesAfterInit(boolean keepEntitiesAfterInit) {
		this.keepEntitiesAfterInit = keepEntitiesAfterInit;
	}

	public boolean isWithEvent() {
		return withEvent;
	}

	public void setWithEvent(boolean withEvent) {
		this.withEvent = withEvent;
	}

	public boolean isBigEvent() {
		return bigEvent;
	}

	public void setBigEvent(boolean bigEvent) {
		this.bigEvent = bigEvent;
	}

	public int getEventIndex() {
		return eventIndex;
	}

	public void setEventIndex(int eventIndex) {
		this.eventIndex = eventIndex;
	}

	public int getArticleGroupCount() {
		return articleGroupCount;
	}

	public void setArticleGroupCount(int articleGroupCount) {
		this.articleGroupCount = articleGroupCount;
	}

	public int getEventGroupCount() {
		return eventGroupCount;
	}

	public void setEventGroupCount(int eventGroupCount) {
		this.eventGroupCount = eventGroupCount;
	}

	public int getCostCenter1Count() {
		return costCenter1Count;
	}

	public void setCostCenter1Count(int costCenter1Count) {
		this.costCenter1Count = costCenter1Count;
	}

	public int getCostCenter2Count() {
		return costCenter2Count;
	}

	public void setCostCenter2Count(int costCenter2Count) {
		this.costCenter2Count = costCenter2Count;
	}

	public int getCustomerAccountCount() {
		return customerAccountCount;
	}

	public void setCustomerAccountCount(int customerAccountCount) {
		this.customerAccountCount = customerAccountCount;
	}
}
