/*
 * Pairs one CA certificate with one account fund amount so both travel together as a single value.
 * The class has no logic beyond the two fields, which callers read and replace through getters and
 * setters.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.AccountFundamountDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;

public class AccountsPerCaCertificate {
	private CacertificateDTO caCertificate;
	private AccountFundamountDTO fundamount;
	
	/**
	 * Both arguments are stored as given, with no null check or copy, so either field may be null.
	 */
	public AccountsPerCaCertificate(CacertificateDTO caCertificate, AccountFundamountDTO fundamount){
		this.fundamount = fundamount;
		this.caCertificate = caCertificate;
	}

	public CacertificateDTO getCaCertificate() {
		return caCertificate;
	}

	public void setCaCertificate(CacertificateDTO caCertificate) {
		this.caCertificate = caCertificate;
	}

	public AccountFundamountDTO getFundamount() {
		return fundamount;
	}

	public void setFundamount(AccountFundamountDTO fundamount) {
		this.fundamount = fundamount;
	}
}
