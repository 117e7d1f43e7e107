/*
 * Ties a CA certificate to a fund identifier string and carries a selected flag for callers to set
 * and read.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;

public class CaCertificatePerFund {
	private String fundId;
	private CacertificateDTO caCertificate;
	/**
	 * New entries start unselected, and only setSelected changes this.
	 */
	private boolean selected = false;
	
	/**
	 * Neither argument is checked for null.
	 */
	public CaCertificatePerFund(String fundId, CacertificateDTO caCertificate) {
		this.fundId = fundId;
		this.caCertificate = caCertificate;
	}

	public String getFundId() {
		return fundId;
	}

	public void setFundId(String fundId) {
		this.fundId = fundId;
	}

	public CacertificateDTO getCaCertificate() {
		return caCertificate;
	}

	public void setCaCertificate(CacertificateDTO caCertificate) {
		this.caCertificate = caCertificate;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
