package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * Composite key: certificate id, account id and fund. Both ids are primitive ints, so they cannot
 * be null and start at 0. fund starts as null.
 */
public class CacertificateHasAccountIdDTO implements Serializable {

  private static final long serialVersionUID = -2713785786262086355L;

  private int cacertificateId;
	private int accountId;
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
	 * @return the accountId
	 */
	public int getAccountId() {
		return accountId;
	}
	/**
	 * @param accountId the accountId to set
	 */
	public void setAccountId(int accountId) {
		this.accountId = accountId;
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
