/*
 * Links one partner to a communication work package and flags whether that partner is responsible.
 * Equality uses partnerId alone, so the same partner under another work package or with another
 * responsible value compares equal. The work package id getter is excluded from object diffs.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class WpCommunicationHasPartnerDTO implements Serializable {

	private static final long serialVersionUID = -6477748327103686606L;
	/**
	 * A primitive int, so an unset work package id reads as 0 rather than null.
	 */
	private int wpCommunicationWorkpackageId;
    private Integer partnerId;
    private Boolean responsible;

    @Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		WpCommunicationHasPartnerDTO item = (WpCommunicationHasPartnerDTO) object;
		// Null-safe: two links whose partner ids are both null are equal.
		if (partnerId != null ? !partnerId.equals(item.partnerId) : item.partnerId != null) {
			return false;
		}
		return true;
	}

    @ObjectDiffProperty(excluded = true)
    public int getWpCommunicationWorkpackageId() {
        return wpCommunicationWorkpackageId;
    }

    public void setWpCommunicationWorkpackageId(int wpCommunicationWorkpackageId) {
        this.wpCommunicationWorkpackageId = wpCommunicationWorkpackageId;
    }

    public Integer getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    public Boolean getResponsible() {
        return responsible;
    }

    public void setResponsible(Boolean responsible) {
        this.responsible = responsible;
    }
}
