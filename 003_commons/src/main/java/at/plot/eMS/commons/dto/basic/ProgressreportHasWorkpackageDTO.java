/*
 * Links a progress report id to a work package object, a status object and a String-keyed map of
 * further entries. The constructor creates the map and an empty WorkpackageStatusDTO, so both are
 * non-null on a new instance, while the work package object stays null until set.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class ProgressreportHasWorkpackageDTO implements Serializable {

	private static final long serialVersionUID = -8726818927335833255L;

	private Integer id;
	private Integer progressreportID;
	/**
	 * The field shares its name with its type; inside this class the setter's assignment still
	 * resolves to this field.
	 */
	private WorkpackageDTO WorkpackageDTO; 
	private WorkpackageStatusDTO workpackageStatusDTO; 
	private Map<String, ProgressReportHasWorkpackageMlcDTO> progressReportHasWorkpackageMlcDTOmap;
	
	public ProgressreportHasWorkpackageDTO() {
		super();
		progressReportHasWorkpackageMlcDTOmap = new TreeMap<String, ProgressReportHasWorkpackageMlcDTO>();
		// The status starts as a fresh default object rather than null, so callers may read from
		// it at once; setting null later removes that guarantee.
		setWorkpackageStatusDTO(new WorkpackageStatusDTO());
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	public WorkpackageDTO getWorkpackageDTO() {
		return WorkpackageDTO;
	}

	public void setWorkpackageDTO(WorkpackageDTO workpackageDTO) {
		WorkpackageDTO = workpackageDTO;
	}

	public Integer getProgressreportID() {
		return progressreportID;
	}

	public void setProgressreportID(Integer progressreportID) {
		this.progressreportID = progressreportID;
	}

	public Map<String, ProgressReportHasWorkpackageMlcDTO> getProgressReportHasWorkpackageMlcDTOmap() {
		return progressReportHasWorkpackageMlcDTOmap;
	}

	public void setProgressReportHasWorkpackageMlcDTOmap(Map<String, ProgressReportHasWorkpackageMlcDTO> progressReportHasWorkpackageMlcDTOmap) {
		this.progressReportHasWorkpackageMlcDTOmap = progressReportHasWorkpackageMlcDTOmap;
	}

	public WorkpackageStatusDTO getWorkpackageStatusDTO() {
		return workpackageStatusDTO;
	}

	public void setWorkpackageStatusDTO(WorkpackageStatusDTO workpackageStatusDTO) {
		this.workpackageStatusDTO = workpackageStatusDTO;
	}


	
}
