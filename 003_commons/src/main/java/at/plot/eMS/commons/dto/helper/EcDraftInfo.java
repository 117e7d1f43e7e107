/*
 * Top level of a tree of EC draft figures. It holds one draft plus a map from fund id string to
 * EcDraftsPerFund, which maps further to per-priority-axis totals.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.EcDraftDTO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EcDraftInfo implements Serializable {
	private static final long serialVersionUID = -8278027594928068154L;
	private EcDraftDTO ecDraft;
	/**
	 * Starts empty for each instance, and getEntries returns this same map for callers to fill.
	 */
	private Map<String,EcDraftsPerFund> entries = new HashMap<String,EcDraftsPerFund>();
	
	public EcDraftInfo(EcDraftDTO ecDraft){
		this.ecDraft = ecDraft;
	}
	
	public EcDraftDTO getEcDraft() {
		return ecDraft;
	}
	public void setEcDraft(EcDraftDTO ecDraft) {
		this.ecDraft = ecDraft;
	}

	public Map<String,EcDraftsPerFund> getEntries() {
		return entries;
	}

	public void setEntries(Map<String,EcDraftsPerFund> entries) {
		this.entries = entries;
	}
	
}
