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
			List<PartnerDTO> partnerList, int responsiblePartnerId, String userName, Integer userId, String projectName, boolean isnew);
	void removeWorkpackageFromDB(WorkpackageDTO workpackageDTO, ProjectDTO project,
			Map<Integer, Communicationobjectivetype> communicationobjectivetypeMap, String username, Integer userId);
	/**
	 * The identifying keys are positional strings, named wptype1 to wptype5 as in updateMaxWPNumber.
	 * Pass them in the same positions in both calls.
	 */
	int getMaxWPNumber(int projectId, String type, String wptype1, String wptype2, String wptype3,
			String wptype4, String wptype5);
	void updateMaxWPNumber(int projectId, String type, String wptype1, String wptype2, String wptype3, String wptype4,
			String wptype5, String wptype1ab, String wptype2ab, String wptype3ab, String wptype4ab, String wptype5ab, Integer removednumber);
	WorkpackageDTO findWorkpackageById(Integer wpId);
	Integer getWorkpackageVersionById(Integer wpId);
	Integer getNextWpSeqNr(Integer projectId);
	OutputDTO saveOutput(OutputDTO output, WorkpackageDTO workpackage, Integer projectID, String projectTitle,
			Integer byUserId, String byUserName);
	/**
	 * Parameter order differs from saveOutput: the workpackage is passed as the id wpID, before
	 * projectID.
	 */
	OutputHasOutputIndicatorDTO saveOutputIndicator(OutputHasOutputIndicatorDTO ohoiDTO, OutputDTO outDTO,
			Integer wpID, Integer projectID, String projectTitle, Integer byUserId, String byUserName);

}
