package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * Links one certificate to one account draft. Its key lives in a separate id object instead of in
 * the two references.
 */
public class CacertificateHasAccountDraftDTO implements Serializable {

	private static final long serialVersionUID = 5252182517774249705L;
	
	/**
	 * Null until set. It holds the certificate id, draft id and fund as plain values apart from
	 * the linked objects.
	 */
	private CacertificateHasAccountDraftIdDTO id;
	private AccountDraftDTO accountDraft;
	private CacertificateDTO cacertificate;
	/**
	 * @return the id
	 */
	public CacertificateHasAccountDraftIdDTO getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(CacertificateHasAccountDraftIdDTO id) {
		this.id = id;
	}
	/**
	 * @return the accountDraft
	 */
	public AccountDraftDTO getAccountDraft() {
		return accountDraft;
	}
	/**
	 * @param accountDraft the accountDraft to set
	 */
	public void setAccountDraft(AccountDraftDTO accountDraft) {
		this.accountDraft = accountDraft;
	}
	/**
	 * @return the cacertificate
	 */
	public CacertificateDTO getCacertificate() {
		return cacertificate;
	}
	/**
	 * @param cacertificate the cacertificate to set
	 */
	public void setCacertificate(CacertificateDTO cacertificate) {
		this.cacertificate = cacertificate;
	}
	
	
	
}
