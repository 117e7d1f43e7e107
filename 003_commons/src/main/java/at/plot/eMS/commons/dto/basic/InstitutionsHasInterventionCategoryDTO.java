/*
 * Links one institution to one intervention category through a composite key and carries an amount
 * for that pairing. The key's institutionsId and interventionCategoryId are stored apart from the
 * institutions and interventionCategory references, and nothing here keeps them in step.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class InstitutionsHasInterventionCategoryDTO implements Serializable {

	private static final long serialVersionUID = 3149039153010334068L;
	
	/**
	 * Neither this class nor its key class overrides equals, so two links with the same key values
	 * are still different objects to any Set.
	 */
	private InstitutionsHasInterventionCategoryIdDTO id;

	private BigDecimal amount;

	private InstitutionDTO institutions;

	private InterventionCategoryDTO interventionCategory;

	public InstitutionsHasInterventionCategoryDTO() {
	}

	/**
	 * Leaves amount null; use the four-argument constructor or setAmount when the link has a
	 * value.
	 */
	public InstitutionsHasInterventionCategoryDTO(InstitutionsHasInterventionCategoryIdDTO id,
			InstitutionDTO institutions, InterventionCategoryDTO interventionCategory) {
		this.id = id;
		this.institutions = institutions;
		this.interventionCategory = interventionCategory;
	}
	
	public InstitutionsHasInterventionCategoryDTO(InstitutionsHasInterventionCategoryIdDTO id, BigDecimal amount,
			InstitutionDTO institutions, InterventionCategoryDTO interventionCategory) {
		this.id = id;
		this.amount = amount;
		this.institutions = institutions;
		this.interventionCategory = interventionCategory;
	}

	public InstitutionsHasInterventionCategoryIdDTO getId() {
		return id;
	}

	public void setId(InstitutionsHasInterventionCategoryIdDTO id) {
		this.id = id;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public InstitutionDTO getInstitutions() {
		return institutions;
	}

	public void setInstitutions(InstitutionDTO institutions) {
		this.institutions = institutions;
	}

	public InterventionCategoryDTO getInterventionCategory() {
		return interventionCategory;
	}

	public void setInterventionCategory(InterventionCategoryDTO interventionCategory) {
		this.interventionCategory = interventionCategory;
	}
	
}
