/*
 * Keeps two lists of controls: all candidates and the ones selected. Both lists start empty and
 * are replaced or filled by callers.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.ControlDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ControlsPerFund implements Serializable {
	private static final long serialVersionUID = -2509392116485481308L;
	private List<ControlDTO> controls;
	private List<ControlDTO> selectedControls;
	
	/**
	 * Both lists are created here, so a getter returns null only after a setter has passed null.
	 * Nothing in this class keeps selectedControls a subset of controls.
	 */
	public ControlsPerFund(){
		this.controls = new ArrayList<ControlDTO>();
		this.selectedControls = new ArrayList<ControlDTO>();
	}
	
	public List<ControlDTO> getControls() {
		return controls;
	}
	public List<ControlDTO> getSelectedControls() {
		return selectedControls;
	}
	public void setControls(List<ControlDTO> controls) {
		this.controls = controls;
	}
	public void setSelectedControls(List<ControlDTO> selectedControls) {
		this.selectedControls = selectedControls;
	}
	
}
