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

	public PartnerDTO updatePartner(ProjectDTO projectDTO, PartnerDTO partnerDTO,String userName, Integer langId);
	public String[]  getLeadPartner(Integer projectID);
	public int getLeadPartnerId(Integer projectID);
	/**
	 * Same parameters as updatePartner plus a trailing roundFlag string.
	 */
	public PartnerDTO addPartner(ProjectDTO projectDTO, PartnerDTO partnerDTO, String userName, Integer langId, String roundFlag);
	public void deletePartner(PartnerDTO partnerDTO, ProjectDTO project, String userName, Integer langId, String callName);

	public Map<String, PartnerMlcDTO> createEmptyMlcList(int entrysize, List<LanguageDTO> languageDTOList);
	
	
	public List<SubtypeofpartnerDTO> getParSubTypeList(Integer partnerTypeID);
	public List<TypeofpartnerDTO> getParTypeList();
	public Map<Integer, TypeofpartnerDTO> getParTypeMap();
	public List<LegalstatusDTO> getLegalStatusList(boolean active);
	
	public Integer LPexits(int projectId);
	
	public boolean isCustomNUTS(String nutsId);
	public NutsDTO getNutsbyId(String s);
	public String creatOtherNUTS(String s);
	
	/**
	 * Hashtable rejects null keys and null values, so no entry in this tree can be null.
	 */
	public Hashtable<String, Nuts0DTO> createNutsTree(int nuts_level_max);
	public Hashtable<String, NutsDTO> getNutsCountryList();
	
	public Integer getPartnerNumber(Integer projectId, boolean isLp);
	
	public List<PrivateContributionDTO> loadPrivateContributions(PartnerDTO partner);
	public void deletePrivateContribution(PrivateContributionDTO privateContribution);
	public void createOrUpdatePrivateContribution(PartnerDTO partner, List<PrivateContributionDTO> privateContributionList);
	
	/**
	 * Declares a checked Exception, so callers must catch it or rethrow it. The same applies to
	 * saveBudgetList and loadBudgetListVersion.
	 */
	public void saveBudget(BudgetDTO budget, ProjectDTO project, Integer version, String userName) throws Exception;
	/**
	 * Overloaded with the single-argument version below, which takes no version number.
	 */
	public List<SubBudgetLineDTO> loadSubBudgetLineDTOList(Integer budgetId, Integer version);
	public List<SubBudgetLineDTO> loadSubBudgetLineDTOList(Integer budgetId);
	/**
	 * The trailing parameters (partner id, user name, programme id, role) must follow this order,
	 * and deleteSubBudgetLine uses the same order.
	 */
	public void saveSubBudgetLine(SubBudgetLineDTO subBudgetLine, Integer partnerId, String userName, Integer programmeId, String role);
	public void deleteSubBudgetLine(SubBudgetLineDTO subBudgetLine,Integer partnerId, String userName, Integer programmeId, String role );
	public void deleteBudget(BudgetDTO budget, ProjectDTO project);
	public List<BudgetOverviewDTO> loadAllBudgetOverviewDTOForPartner(Integer partnerId, Integer version);
	
	public Integer getMaxOrderId( Integer projectId);
	
	public Map<String, NutsDTO> getAllNutsMap();
	public Map<String, RecovervatDTO> getAllRecovervat();
	public Map<Integer, LegalstatusDTO> getAllLegalStats();
	
	public void updatePartnerNumbers(int partnerID, String userName, String url, Integer programmeId , Integer lang);
	public Map<Integer, ContributionTypeDTO> getAllContributionTypes();
	public void saveBudgetList(List<BudgetDTO> budgetList, ProjectDTO project, Integer version, String userName) throws Exception;
	public List<BudgetDTO> loadBudgetListVersion(List<BudgetDTO> budgetList) throws Exception;
	public List<BudgetDTO> loadBudgetList(Integer partnerId, Integer version);
	public PartnerDTO findPartnerById(Integer partnerId);
	public Integer findPartnerVersionById(Integer partnerId);
	public void createPartnerContribution(PrivateContributionDTO privateContribution, PartnerDTO partner);
	
	public void updatePrivateContribution(PartnerDTO partner);
	public List<Integer> findPartnerforUser(Integer userID);
	public List<Integer> findPartnerforUser(Integer userID, String role);
	public List<User> getAssignedUsers(Integer partnerId);
	
	/**
	 * Identifies the user by username and also takes a password. Here lang comes before role and
	 * the last string is role. A bare null first argument is ambiguous with the Integer overload
	 * and will not compile.
	 */
	public boolean saveUserAssignment(String username, PartnerDTO partner, Integer version, String password, String lang ,
			String partnerName, String programmeName, String role);
	/**
	 * Here role comes before lang and the last string is userName, unlike the overload above.
	 * Since all of these are Strings, swapping them still compiles, so check positions carefully.
	 */
	public boolean saveUserAssignment(Integer userId, PartnerDTO partner, Integer version, String role, String lang,
			String partnerName, String programmeName, String userName);
	
	public void removeUserAssignment(Integer userId, PartnerDTO partner, Integer version, String role);
	public void copyPartnerHasUser(Integer sourcePartnerId, Integer targetPartnerId, Integer userId);
	public void deletePartnerHasUser(Integer id);
	
	public void deleteSubbudgetline( Integer budgetLineId);
	public void deleteSubbudgetlineByBlPartner( Integer budgetLineId, Integer partnerLineId);
	public SubBudgetLineDTO loadOrCreateSubbudgetline(BudgetLineDTO originalBudgetLine, PartnerDTO partner, ProjectDTO project);
	
	/**
	 * Costs are passed as BigDecimal, and overallRule is a plain boolean that cannot be null.
	 */
	public void updatePartnerStaff(Integer partnerId, BigDecimal staffCosts, boolean overallRule);
	public void updatePartnerOffice(Integer partnerId, BigDecimal officeCosts, boolean overallRule);
	public void removeUserAssignmentFLC(Integer flcId, PartnerDTO partnerDTO, Integer version, String mode);
	
	public void deleteBudgetByBlPartner(Integer budgetlineId, Integer partnerlineId);
	public SubBudgetLineDTO loadSubbudgetline(BudgetLineDTO originalBudgetLine,	PartnerDTO partner, ProjectDTO project);
	
	public List<NutsDTO> getCustomNuts() ;
	
	public List<SubpartnerDTO> getSubpartnersFromPartner(Integer partnerId);
	public SubpartnerDTO saveSubpartner(SubpartnerDTO subpartner, Integer partnerId, String userName, Integer projectId, String role);
	public void deleteSubpartner (SubpartnerDTO subpartner, Integer partnerId, String userName, Integer projectId, String role);
	
	public void saveNUTS(NutsDTO nuts);
	
	public List<PartnerDTO> getPartnersForProject(Integer projectId);
	/**
	 * Overload that adds a leadPartner flag to the project-id lookup.
	 */
	public List<PartnerDTO> getPartnersForProject(Integer projectId, boolean leadPartner);
	
	public PeriodDTO getPeriodForSimplifiedBudget(Integer partnerId);

}
