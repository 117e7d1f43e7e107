package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.db.entity.Communicationobjectivetype;

import java.util.List;
import java.util.Map;

public interface IWorkpackageService extends IEMSGlobalService {

	/**
	 * Extends IEMSGlobalService, so implementations must also provide its methods.
	 */
	WorkpackageDTO saveWorkpackageToDB(WorkpackageDTO workpackage, ProjectDTO project,
			List<PartnerDTO> partnerList, int offset, String userName, Integer langId, String msg, boolean clone);
	void removeWorkpackageFromDB(WorkpackageDTO wp, ProjectDTO project,
			Map<Integer, Communicationobjectivetype> comTypes, String username, Integer langId);
	/**
	 * The identifying keys are positional strings, and their names differ from updateMaxWPNumber
	 * (strategicpk vs specificPk). Pass them in the same positions in both calls.
	 */
	int getMaxWPNumber(int wpID, String psPk, String prioritypk, String strategicpk, String measurepk,
			String partnerpk, String country);
	void updateMaxWPNumber(int wpID, String psPk, String priorityPk, String specificPk, String measurePk, String partnerPk,
			String countryPk, String insertDate, String insertTime, String updateDate, String updateTime, String userName, Integer mode);
	WorkpackageDTO findWorkpackageById(Integer wpId);
	Integer getWorkpackageVersionById(Integer wpId);
	Integer getNextWpSeqNr(Integer projectId);
	OutputDTO saveOutput(OutputDTO output, WorkpackageDTO workpackage, Integer version, String userName,
			Integer programmeId, String role);
	/**
	 * Parameter order differs from saveOutput: programmeId comes before userName, and langId is
	 * added before role.
	 */
	OutputHasOutputIndicatorDTO saveOutputIndicator(OutputHasOutputIndicatorDTO outputHasIndicator, OutputDTO outDTO,
			Integer version, Integer programmeId, String userName, Integer langId, String role);

}
