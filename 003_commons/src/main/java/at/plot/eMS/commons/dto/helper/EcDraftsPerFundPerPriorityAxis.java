/*
 * Lowest level of the EC draft tree: for one priority axis, it keeps eligible, public and private
 * totals and an Integer-keyed map of ContributionPerCaCertificate entries. The axis is fixed at
 * construction. Callers fill the totals and the map, because nothing here sums the per-certificate
 * contributions into the axis totals.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class EcDraftsPerFundPerPriorityAxis implements Serializable{
	private static final long serialVersionUID = 8837744759691049801L;
	private final PriorityAxisDTO priorityAxis;
	
	/**
	 * The totals start at zero so callers can add to them at once. Because BigDecimal is
	 * immutable, each sum must be written back with its setter.
	 */
	private BigDecimal totalEligible = BigDecimal.ZERO;
	private BigDecimal totalPublic = BigDecimal.ZERO;
	private BigDecimal totalPrivate = BigDecimal.ZERO;
	/**
	 * The map starts empty, and its getter returns this same instance, so entries added by callers
	 * land directly in this object.
	 */
	private Map<Integer,ContributionPerCaCertificate> contributionPerCaCertificate = new HashMap<Integer,ContributionPerCaCertificate>();
	
	public EcDraftsPerFundPerPriorityAxis(PriorityAxisDTO priorityAxis){
		this.priorityAxis = priorityAxis;
	}
	
	

	public PriorityAxisDTO getPriorityAxis() {
		return priorityAxis;
	}



	public BigDecimal getTotalEligible() {
		return totalEligible;
	}

	public void setTotalEligible(BigDecimal totalEligible) {
		this.totalEligible = totalEligible;
	}

	public BigDecimal getTotalPublic() {
		return totalPublic;
	}

	public void setTotalPublic(BigDecimal totalPublic) {
		this.totalPublic = totalPublic;
	}

	public Map<Integer,ContributionPerCaCertificate> getContributionPerCaCertificate() {
		return contributionPerCaCertificate;
	}

	public void setContributionPerCaCertificate(Map<Integer,ContributionPerCaCertificate> contributionPerCaCertificate) {
		this.contributionPerCaCertificate = contributionPerCaCertificate;
	}



	public BigDecimal getTotalPrivate() {
		return totalPrivate;
	}



	public void setTotalPrivate(BigDecimal totalPrivate) {
		this.totalPrivate = totalPrivate;
	}
}
