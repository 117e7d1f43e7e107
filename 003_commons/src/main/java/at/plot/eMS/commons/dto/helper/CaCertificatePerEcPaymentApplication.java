/*
 * Links one EC payment application to one CA certificate and that certificate's fund amount, plus
 * an included flag that callers toggle. The class only holds state: no method here reads the flag
 * or relates the three objects to each other.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;

public class CaCertificatePerEcPaymentApplication {
	private EcPaymentApplicationDTO ecPaymentApplication;
	private CacertificateDTO caCertificate;
	private CacertificateFundamountDTO fundamount;
	/**
	 * Starts false, so a newly built entry counts as not included until setIncluded(true) is
	 * called.
	 */
	private boolean included = false;
	
	/**
	 * The three references are stored as passed, without null checks or copies.
	 */
	public CaCertificatePerEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplication, CacertificateDTO caCertificate, CacertificateFundamountDTO fundamount){
		this.fundamount = fundamount;
		this.caCertificate = caCertificate;
		this.ecPaymentApplication = ecPaymentApplication;
	}
	
	public EcPaymentApplicationDTO getEcPaymentApplication() {
		return ecPaymentApplication;
	}
	public void setEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplication) {
		this.ecPaymentApplication = ecPaymentApplication;
	}
	public CacertificateDTO getCaCertificate() {
		return caCertificate;
	}
	public void setCaCertificate(CacertificateDTO caCertificate) {
		this.caCertificate = caCertificate;
	}

	public boolean isIncluded() {
		return included;
	}

	public void setIncluded(boolean included) {
		this.included = included;
	}

	public CacertificateFundamountDTO getFundamount() {
		return fundamount;
	}

	public void setFundamount(CacertificateFundamountDTO fundamount) {
		this.fundamount = fundamount;
	}
	
}
