package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.RecovervatDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.SubpartnerDTO;
import at.plot.eMS.commons.dto.basic.SubtypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerDTO;
import at.plot.eMS.commons.dto.helper.Nuts0DTO;
import at.plot.eMS.db.entity.User;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Extends IEMSGlobalService, so every implementation must also provide those inherited methods.
 */
public interface IPartnerService extends IEMSGlobalService{

	public PartnerDTO updatePartner(ProjectDTO projectDTO, PartnerDTO partnerDTO,String userName, Integer userId);
	public String[]  getLeadPartner(Integer projectID);
	public int getLeadPartnerId(Integer projectID);
	/**
	 * Same parameters as updatePartner plus a trailing projectTitle string.
	 */
	public PartnerDTO addPartner(ProjectDTO projectDTO, PartnerDTO partnerDTO, String userName, Integer userId, String projectTitle);
	public void deletePartner(PartnerDTO partnerDTO, ProjectDTO project, String userName, Integer userId, String projectTitle);

	public Map<String, PartnerMlcDTO> createEmptyMlcList(int partnerid, List<LanguageDTO> languageDTOList);
	
	
	public List<SubtypeofpartnerDTO> getParSubTypeList(Integer partnerTypeID);
	public List<TypeofpartnerDTO> getParTypeList();
	public Map<Integer, TypeofpartnerDTO> getParTypeMap();
	public List<LegalstatusDTO> getLegalStatusList(boolean allowautomaticpublic);
	
	public Integer LPexits(int projectId);
	
	public boolean isCustomNUTS(String nutsId);
	public NutsDTO getNutsbyId(String id);
	public String creatOtherNUTS(String otherNUTSRegion);
	
	/**
	 * Hashtable rejects null keys and null values, so no entry in this tree can be null.
	 */
	public Hashtable<String, Nuts0DTO> createNutsTree(int ProgrammeID);
	public Hashtable<String, NutsDTO> getNutsCountryList();
	
	public Integer getPartnerNumber(Integer projectId, boolean isPP);
	
	public List<PrivateContributionDTO> loadPrivateContributions(PartnerDTO partner);
	public void deletePrivateContribution(PrivateContributionDTO privateContribution);
	public void createOrUpdatePrivateContribution(PartnerDTO partner, List<PrivateContributionDTO> privateContributionList);
	
	/**
	 * Declares a checked Exception, so callers must catch it or rethrow it. The same applies to
	 * saveBudgetList and loadBudgetListVersion.
	 */
	public void saveBudget(BudgetDTO budget, ProjectDTO project, Integer byUserId, String userName) throws Exception;
	/**
	 * Overloaded with the single-argument version below, which takes no partner id.
	 */
	public List<SubBudgetLineDTO> loadSubBudgetLineDTOList(Integer projectId, Integer partnerId);
	public List<SubBudgetLineDTO> loadSubBudgetLineDTOList(Integer projectId);
	/**
	 * The trailing parameters (project id, project title, user id, user name) must follow this order,
	 * and deleteSubBudgetLine uses the same order.
	 */
	public void saveSubBudgetLine(SubBudgetLineDTO subBudgetLine, Integer projectID, String projectTitle, Integer byUserId, String byUserName);
	public void deleteSubBudgetLine(SubBudgetLineDTO subBudgetLine,Integer projectID, String projectTitle, Integer byUserId, String byUserName );
	public void deleteBudget(BudgetDTO budget, ProjectDTO project);
	public List<BudgetOverviewDTO> loadAllBudgetOverviewDTOForPartner(Integer projectId, Integer partnerId);
	
	public Integer getMaxOrderId( Integer partnerId);
	
	public Map<String, NutsDTO> getAllNutsMap();
	public Map<String, RecovervatDTO> getAllRecovervat();
	public Map<Integer, LegalstatusDTO> getAllLegalStats();
	
	public void updatePartnerNumbers(int projectId, String role, String oldRole, Integer removednumber , Integer originalNumber);
	public Map<Integer, ContributionTypeDTO> getAllContributionTypes();
	public void saveBudgetList(List<BudgetDTO> budgetList, ProjectDTO project, Integer byUserId, String userName) throws Exception;
	public List<BudgetDTO> loadBudgetListVersion(List<BudgetDTO> budgetList) throws Exception;
	public List<BudgetDTO> loadBudgetList(Integer projectId, Integer partnerId);
	public PartnerDTO findPartnerById(Integer partnerId);
	public Integer findPartnerVersionById(Integer partnerId);
	public void createPartnerContribution(PrivateContributionDTO privateContribution, PartnerDTO partner);
	
	public void updatePrivateContribution(PartnerDTO partner);
	public List<Integer> findPartnerforUser(Integer userID);
	public List<Integer> findPartnerforUser(Integer userID, String role);
	public List<User> getAssignedUsers(Integer partnerId);
	
	/**
	 * Identifies the user by username. roleInProject comes before userRole, and txt1 to txt3 are
	 * the error texts shown. A bare null first argument is ambiguous with the Integer overload
	 * and will not compile.
	 */
	public boolean saveUserAssignment(String username, PartnerDTO partner, Integer projectId, String roleInProject, String userRole ,
			String txt1, String txt2, String txt3);
	/**
	 * Here the user is identified by id; the other parameters are as in the overload above.
	 * Since all of these are Strings, swapping them still compiles, so check positions carefully.
	 */
	public boolean saveUserAssignment(Integer userId, PartnerDTO partner, Integer projectId, String roleInProject, String userRole,
			String txt1, String txt2, String txt3);
	
	public void removeUserAssignment(Integer userId, PartnerDTO partner, Integer projectId, String txt);
	public void copyPartnerHasUser(Integer fromId, Integer toId, Integer toVersion);
	public void deletePartnerHasUser(Integer id);
	
	public void deleteSubbudgetline( Integer budgetLineId);
	public void deleteSubbudgetlineByBlPartner( Integer budgetLineId, Integer partnerId);
	public SubBudgetLineDTO loadOrCreateSubbudgetline(BudgetLineDTO originalBudgetLine, PartnerDTO partner, ProjectDTO project);
	
	/**
	 * The flat rate is passed as BigDecimal, and value (the flat-rate flag) is a plain boolean that cannot be null.
	 */
	public void updatePartnerStaff(Integer partnerId, BigDecimal rate, boolean value);
	public void updatePartnerOffice(Integer partnerId, BigDecimal rate, boolean value);
	public void removeUserAssignmentFLC(Integer userId, PartnerDTO partnerDTO, Integer projectId, String txt);
	
	public void deleteBudgetByBlPartner(Integer budgetlineId, Integer partnerId);
	public SubBudgetLineDTO loadSubbudgetline(BudgetLineDTO originalBudgetLine,	PartnerDTO partner, ProjectDTO project);
	
	public List<NutsDTO> getCustomNuts() ;
	
	public List<SubpartnerDTO> getSubpartnersFromPartner(Integer partnerId);
	public SubpartnerDTO saveSubpartner(SubpartnerDTO subpartner, Integer projectID, String projectTitle, Integer byUserId, String byUserName);
	public void deleteSubpartner (SubpartnerDTO subpartner, Integer projectID, String projectTitle, Integer byUserId, String byUserName);
	
	public void saveNUTS(NutsDTO nuts);
	
	public List<PartnerDTO> getPartnersForProject(Integer projectId);
	/**
	 * Overload that adds an includeAP flag (false leaves out the associated partners) to the project-id lookup.
	 */
	public List<PartnerDTO> getPartnersForProject(Integer projectId, boolean includeAP);
	
	public PeriodDTO getPeriodForSimplifiedBudget(Integer projectId);

}
