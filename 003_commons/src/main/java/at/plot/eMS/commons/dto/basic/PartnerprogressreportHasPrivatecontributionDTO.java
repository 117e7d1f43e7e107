/*
 * Holds one private-contribution entry of a partner progress report: the ids of the link, report
 * and contribution, the current amount, a previous amount and an optional contribution object.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartnerprogressreportHasPrivatecontributionDTO implements Serializable {
	private static final long serialVersionUID = 7811475200303577881L;
	private Integer id;
	private Integer partnerprogressreportId;
	private Integer privatecontributionId;
	private BigDecimal previousAmount;
	private BigDecimal amount;
	/**
	 * transient, so Java serialization skips it and a deserialized copy has this field null; only
	 * privatecontributionId survives the round trip.
	 */
	private transient PrivateContributionDTO privateContribution;

	/**
	 * Maps a null amount to BigDecimal.ZERO, so (1, 2, 3, null) gives getAmount() equal to ZERO;
	 * previousAmount is not set here and stays null.
	 */
	public PartnerprogressreportHasPrivatecontributionDTO(Integer id, Integer partnerprogressreportId,
			Integer privatecontributionId, BigDecimal amount) {
		super();
		this.id = id;
		this.partnerprogressreportId = partnerprogressreportId;
		this.privatecontributionId = privatecontributionId;
		if (amount != null) {
			this.amount = amount;
		} else {
			this.amount = BigDecimal.ZERO;
		}
	}

	/**
	 * Leaves amount null, unlike the four-argument constructor, which never leaves it null.
	 */
	public PartnerprogressreportHasPrivatecontributionDTO() {
		super();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPartnerprogressreportId() {
		return partnerprogressreportId;
	}

	public void setPartnerprogressreportId(Integer partnerprogressreportId) {
		this.partnerprogressreportId = partnerprogressreportId;
	}

	public Integer getPrivatecontributionId() {
		return privatecontributionId;
	}

	public void setPrivatecontributionId(Integer privatecontributionId) {
		this.privatecontributionId = privatecontributionId;
	}

	public BigDecimal getPreviousAmount() {
		return previousAmount;
	}

	public void setPreviousAmount(BigDecimal previousAmount) {
		this.previousAmount = previousAmount;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	/**
	 * No zero default applies here: setAmount(null) stores null.
	 */
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public PrivateContributionDTO getPrivateContribution() {
		return privateContribution;
	}

	public void setPrivateContribution(PrivateContributionDTO privateContribution) {
		this.privateContribution = privateContribution;
	}
}
