/*
 * Groups a partner's sub budget lines and private contributions in two lists, which start as empty
 * LinkedLists. It also holds an id, two names, and the seqNr and partnerNumber that decide
 * identity. The getters for id, seqNr, partnerNumber, name and nameEngl are excluded from object
 * diffs, so a diff sees only the two lists. Both list getters return the stored list itself, so
 * callers edit this object's contents directly.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Budget_of_PartnerDTO implements Serializable {

	private static final long serialVersionUID = -680901802679775179L;

	private Integer id;
	private String name;
	private String nameEngl;
	private Integer seqNr;
	private Integer partnerNumber;
	
	/**
	 * Traced case by case: if both seqNr are set, seqNr alone decides (seqNr 2 and 2 are equal
	 * even with partnerNumber 5 and 9). If both seqNr are null, partnerNumber decides, and two
	 * nulls also match. If only one side has a seqNr, the result is false.
	 */
	@Override
	public boolean equals(Object object) {

		if (this == object)
			return true;
		if (object == null || getClass() != object.getClass())
			return false;
		Budget_of_PartnerDTO item = (Budget_of_PartnerDTO) object;

		// unequal unless both have a seqNr or the partner numbers match
		if(!(seqNr!=null && item.seqNr!=null || (partnerNumber!=null?partnerNumber.equals(item.partnerNumber):item.partnerNumber==null))){
			return false;
		}
		if(seqNr!=null?!seqNr.equals(item.seqNr):item.seqNr!=null){
			return false;
		}
		
		return true;
	}

	/**
	 * Consistent with equals: objects equal by seqNr share its hash, objects without a seqNr hash
	 * by partnerNumber, and with both null the hash is 0.
	 */
	@Override
	public int hashCode() {
		if (seqNr != null)
			return seqNr.hashCode();
		return partnerNumber != null ? partnerNumber.hashCode() : 0;
	}

	private List<SubBudgetLineDTO> subbudgetline = new LinkedList<SubBudgetLineDTO>();
	private List<PrivateContributionDTO> contribution = new LinkedList<PrivateContributionDTO>();

	@ObjectDiffProperty(excluded = true)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getSeqNr() {
		return seqNr;
	}

	public void setSeqNr(Integer seqNr) {
		this.seqNr = seqNr;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getPartnerNumber() {
		return partnerNumber;
	}

	public void setPartnerNumber(Integer partnerNumber) {
		this.partnerNumber = partnerNumber;
	}

	@ObjectDiffProperty(excluded = true)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@ObjectDiffProperty(excluded = true)
	public String getNameEngl() {
		return nameEngl;
	}

	public void setNameEngl(String nameEngl) {
		this.nameEngl = nameEngl;
	}

	public List<SubBudgetLineDTO> getSubbudgetline() {
		return subbudgetline;
	}

	public void setSubbudgetline(List<SubBudgetLineDTO> subbudgetline) {
		this.subbudgetline = subbudgetline;
	}

	public List<PrivateContributionDTO> getContribution() {
		return contribution;
	}

	public void setContribution(List<PrivateContributionDTO> contribution) {
		this.contribution = contribution;
	}

}
