package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * Composite key: certificate id, account draft id and fund. Both ids are primitives, so they are
 * never null and read as 0 until set. fund stays null until set.
 */
public class CacertificateHasAccountDraftIdDTO implements Serializable{

	private static final long serialVersionUID = -6864961271956838911L;
	
	private int cacertificateId;
	private int accountDraftId;
	private String fund;
	/**
	 * @return the cacertificateId
	 */
	public int getCacertificateId() {
		return cacertificateId;
	}
	/**
	 * @param cacertificateId the cacertificateId to set
	 */
	public void setCacertificateId(int cacertificateId) {
		this.cacertificateId = cacertificateId;
	}
	/**
	 * @return the accountDraftId
	 */
	public int getAccountDraftId() {
		return accountDraftId;
	}
	/**
	 * @param accountDraftId the accountDraftId to set
	 */
	public void setAccountDraftId(int accountDraftId) {
		this.accountDraftId = accountDraftId;
	}
	/**
	 * @return the fund
	 */
	public String getFund() {
		return fund;
	}
	/**
	 * @param fund the fund to set
	 */
	public void setFund(String fund) {
		this.fund = fund;
	} 
	
	
}
