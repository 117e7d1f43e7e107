/*
 * Middle level of the EC draft tree: for one fund id, it keeps an Integer-keyed map of
 * EcDraftsPerFundPerPriorityAxis entries.
 */
package at.plot.eMS.commons.dto.helper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EcDraftsPerFund implements Serializable{
	private static final long serialVersionUID = -6742948792705100138L;
	/**
	 * Declared final, so the fund id is fixed at construction and has no setter, whereas the map
	 * can be replaced.
	 */
	private final String fundId;
	private Map<Integer,EcDraftsPerFundPerPriorityAxis> entries = new HashMap<Integer,EcDraftsPerFundPerPriorityAxis>();
	
	public EcDraftsPerFund(String fundId) {
		this.fundId = fundId;
	}
	
	public Map<Integer,EcDraftsPerFundPerPriorityAxis> getEntries() {
		return entries;
	}

	public void setEntries(Map<Integer,EcDraftsPerFundPerPriorityAxis> entries) {
		this.entries = entries;
	}

	public String getFundId() {
		return fundId;
	}
}
