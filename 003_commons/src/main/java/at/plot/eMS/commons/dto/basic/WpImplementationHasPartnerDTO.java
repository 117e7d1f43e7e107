/*
 * Links one partner to an implementation work package and flags whether that partner is
 * responsible. Equality uses partnerId alone and ignores the work package and the flag. The work
 * package id is stored as an Integer but read and written as an int, and its getter is excluded
 * from object diffs.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class WpImplementationHasPartnerDTO implements Serializable {

	private static final long serialVersionUID = -6477748327103686606L;
	private Integer wpImplementationWorkpackageId;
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
		WpImplementationHasPartnerDTO item = (WpImplementationHasPartnerDTO) object;
		// Null-safe: two links whose partner ids are both null are equal.
		if (partnerId != null ? !partnerId.equals(item.partnerId) : item.partnerId != null) {
			return false;
		}
		return true;
	}

    @ObjectDiffProperty(excluded = true)
    public int getWpImplementationWorkpackageId() {
        // Maps a never-set null id to 0, so this int getter cannot throw when unboxing.
        return wpImplementationWorkpackageId == null ? 0 : wpImplementationWorkpackageId;
    }

    /**
     * Takes a primitive, so a value set here can never make the field null again.
     */
    public void setWpImplementationWorkpackageId(int wpImplementationWorkpackageId) {
        this.wpImplementationWorkpackageId = wpImplementationWorkpackageId;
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
