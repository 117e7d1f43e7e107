/*
 * Composite key that pairs a NUTS id string with a programme id.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class ProgrammeHasNutsIdDTO implements Serializable {
    
    private static final long serialVersionUID = 6441627346390919211L;
    
    private String nutsId;
	/**
	 * This is a primitive int, so the no-argument constructor leaves it at 0 while nutsId stays
	 * null.
	 */
	private int programmeId;

	public ProgrammeHasNutsIdDTO(String nutsId, int programmeId) {
		this.nutsId = nutsId;
		this.programmeId = programmeId;
	}
	
	public ProgrammeHasNutsIdDTO() {
		
	}

	public int getProgrammeId() {
		return programmeId;
	}

	public void setProgrammeId(int programmeId) {
		this.programmeId = programmeId;
	}

    public String getNutsId() {
        return nutsId;
    }

    public void setNutsId(String nutsId) {
        this.nutsId = nutsId;
    }
}
