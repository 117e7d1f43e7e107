/*
 * Composite key made of an institution id and an intervention category id, used for an
 * institution-to-category link.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class InstitutionsHasInterventionCategoryIdDTO implements Serializable {

	private static final long serialVersionUID = 1962990217717617520L;

    /**
     * A primitive int, so the no-argument constructor leaves it 0 rather than null, while
     * interventionCategoryId starts as null.
     */
    private int institutionsId;
    
    private String interventionCategoryId;

	public InstitutionsHasInterventionCategoryIdDTO() {
	}

	public InstitutionsHasInterventionCategoryIdDTO(int institutionsId, String interventionCategoryId) {
		this.institutionsId = institutionsId;
		this.interventionCategoryId = interventionCategoryId;
	}

	public int getInstitutionsId() {
		return institutionsId;
	}

	public void setInstitutionsId(int institutionsId) {
		this.institutionsId = institutionsId;
	}

	public String getInterventionCategoryId() {
		return interventionCategoryId;
	}

	public void setInterventionCategoryId(String interventionCategoryId) {
		this.interventionCategoryId = interventionCategoryId;
	}
	
	

}
