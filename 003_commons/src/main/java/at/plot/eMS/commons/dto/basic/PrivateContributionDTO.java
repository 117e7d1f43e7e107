/*
 * Describes one private contribution to a partner's financing: its source, amount, percentage
 * share, legal status, status and financing type ids, and flags. Equality and hashing use only the
 * source text, so two contributions with the same source count as one entry in sets and list
 * lookups. The id and partner getters carry the java-object-diff exclusion, which keeps them out
 * of diffs.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;

public class PrivateContributionDTO implements Serializable {

	private static final long serialVersionUID = -1606632358412945212L;

	private Integer privatecontributionId;
    private Integer legalstatusId;
    private PartnerDTO partner;
    private String source;
    private BigDecimal amount;
    private Boolean ispartner;
    private BigDecimal percentageContribution;
    private Boolean reportCreated;
    /**
     * The field is transient, so standard Java serialization skips it and it reads back as null.
     * The legalstatusId field still travels.
     */
    private transient LegalstatusDTO legalstatus;
    private Integer pcStatusId;
    private Integer typeOfFinancingId;

	/**
	 * Only the source is compared, so the two objects still match when amount, id or partner
	 * differ. Two contributions whose source is null are equal to each other.
	 */
	@Override
	public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        if ((object == null) || (getClass() != object.getClass()))
        {
            return false;
        }

		PrivateContributionDTO item = (PrivateContributionDTO) object;
		if (this.source != null ? !this.source.equals(item.source) : item.source != null)
            return false;
		return true;
	}

	/**
	 * Uses the same single field as equals and returns 0 when the source is null.
	 */
	@Override
	public int hashCode()
	{
		return source != null ? source.hashCode() : 0;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getPrivatecontributionId() {
		return privatecontributionId;
	}

	public void setPrivatecontributionId(Integer privatecontributionId) {
		this.privatecontributionId = privatecontributionId;
	}

	public Integer getLegalstatusId() {
		return legalstatusId;
	}

	public void setLegalstatusId(Integer legalstatusId) {
		this.legalstatusId = legalstatusId;
	}

	@ObjectDiffProperty(excluded = true)
	public PartnerDTO getPartner() {
		return partner;
	}

	public void setPartner(PartnerDTO partner) {
		this.partner = partner;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Boolean getIspartner() {
		return ispartner;
	}

	public void setIspartner(Boolean ispartner) {
		this.ispartner = ispartner;
	}

	public BigDecimal getPercentageContribution() {
		return percentageContribution;
	}

	public void setPercentageContribution(BigDecimal percentageContribution) {
		this.percentageContribution = percentageContribution;
	}

	public Boolean getReportCreated() {
		return reportCreated;
	}

	public void setReportCreated(Boolean reportCreated) {
		this.reportCreated = reportCreated;
	}

	public LegalstatusDTO getLegalstatus() {
		return legalstatus;
	}

	public void setLegalstatus(LegalstatusDTO legalstatus) {
		this.legalstatus = legalstatus;
	}

	public Integer getPcStatusId() {
		return pcStatusId;
	}

	public void setPcStatusId(Integer pcStatusId) {
		this.pcStatusId = pcStatusId;
	}

	public Integer getTypeOfFinancingId() {
		return typeOfFinancingId;
	}

	public void setTypeOfFinancingId(Integer typeOfFinancingId) {
		this.typeOfFinancingId = typeOfFinancingId;
	}

}
