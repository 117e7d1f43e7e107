/*
 * Keeps eligible, public and private contribution totals for one CA certificate. The values are
 * only stored and returned, and nothing here relates the three totals to each other. Serialization
 * succeeds only if the referenced certificate is null or is serializable itself.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;

import java.io.Serializable;
import java.math.BigDecimal;

public class ContributionPerCaCertificate implements Serializable {
	private static final long serialVersionUID = 4603001022476994398L;
	private CacertificateDTO caCertificate;
	
	/**
	 * The totals start at zero, not null, so callers can add to them without a null check. Because
	 * BigDecimal is immutable, each new sum must be written back through its setter.
	 */
	private BigDecimal totalEligibleContribution = BigDecimal.ZERO;
	private BigDecimal totalPublicContribution = BigDecimal.ZERO;
	private BigDecimal totalPrivateContribution = BigDecimal.ZERO;
	
	public ContributionPerCaCertificate(CacertificateDTO caCertificate){
		this.caCertificate = caCertificate;
	}

	public BigDecimal getTotalEligibleContribution() {
		return totalEligibleContribution;
	}

	public void setTotalEligibleContribution(BigDecimal totalEligibleContribution) {
		this.totalEligibleContribution = totalEligibleContribution;
	}

	public BigDecimal getTotalPublicContribution() {
		return totalPublicContribution;
	}

	public void setTotalPublicContribution(BigDecimal totalPublicContribution) {
		this.totalPublicContribution = totalPublicContribution;
	}

	public CacertificateDTO getCaCertificate() {
		return caCertificate;
	}

	public void setCaCertificate(CacertificateDTO caCertificate) {
		this.caCertificate = caCertificate;
	}

	public BigDecimal getTotalPrivateContribution() {
		return totalPrivateContribution;
	}

	public void setTotalPrivateContribution(BigDecimal totalPrivateContribution) {
		this.totalPrivateContribution = totalPrivateContribution;
	}
	
}
