/*
 * Declares a cache that hands out lookup data in three forms: Maps keyed by Integer id or String
 * code, Lists, and Comparators used to order DTOs. Five void no-argument methods
 * (constructDataCache, loadNuts, loadFunds, loadPaxisFunds, reloadProgramme) act only on the
 * cache's own state, so what the getters return depends on whether those have run. Currency rates
 * flow in through addNewConversionrates and out through getConversionrate, which reports failure
 * with a checked exception. A few methods answer by id (labels, specific objective, target groups,
 * priority axis with fund) or by membership (language checks). getUploadAllowedTypes has the same
 * signature as in IApplicationSettings, so one class implementing both interfaces satisfies both
 * with a single method.
 */
package at.plot.eMS.services.context;

import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.basic.AchievementlevelDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivitystatusDTO;
import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.CommactivityDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.basic.HpcontributionlevelDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionMlcDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.OutputachievementlevelDTO;
import at.plot.eMS.commons.dto.basic.OutputtypeDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.PcStatusDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasFundDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProfitDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.commons.dto.basic.RecovervatDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.StartupdataattachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.SubtypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.dto.basic.TypeOfFinancingDTO;
import at.plot.eMS.commons.dto.basic.TypeOfPaymentDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageStatusDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewEntryDTO;
import at.plot.eMS.commons.dto.composite.EvaluateDTO;
import at.plot.eMS.commons.dto.helper.Nuts0DTO;
import at.plot.eMS.commons.exception.CurrencyConversionException;
import at.plot.eMS.services.dto.RoleHasUserPrivDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public interface IDataCache {
	/**
	 * A TreeMap built with this comparator treats two keys that compare as 0 as the same key, so a
	 * second put with such a key replaces the first value instead of adding an entry.
	 */
	public Comparator<String> getTreemapcomparator();
	public Comparator<DeliverableDTO> getDeliverablecomparator();
	public Comparator<ActivityDTO> getActivitycomparator();
	/**
	 * Hashtable rejects null: get(null) and put with a null key or value throw
	 * NullPointerException, so a NUTS code must be non-null before it is looked up here or in
	 * getNutsCountries.
	 */
	public Hashtable<String, Nuts0DTO> getNutsTree();
	public String getContentDefaultLanguage();
	public String getGuiDefaultLanguage();
	public Map<Integer, ApplicationCallDTO> getApplicationcalls();
	public Hashtable<String, NutsDTO> getNutsCountries();
	public Comparator<OutputDTO> getOutputcomparator();
	public Comparator<PartnerDTO> getPartnercomparator();
	public Comparator<ProjectspecificObjectiveDTO> getPspecobjcomparator();
	public Comparator<CommunicationobjectiveDTO> getCommobjcomparator();
	public Comparator<PeriodDTO> getPeriodcomparator();
	public Comparator<ProjecttargetgroupDTO> getProjtgcomparator();
	public Comparator<MacroregionalstrategyContributionDTO> getMacrostratcomparator();
	public Comparator<ProjectprincipalsDTO> getProjprincipalcomparator();
	public Comparator<ProjectHasUserDTO> getProjusercomparator();
	public Comparator<AttachmentDTO> getAttachmentcomparator();
	public Map<String, NutsDTO> getNutsMap();
	public Map<String, RecovervatDTO> getRecovervatMap() ;
	public Map<String, CofinancingsourceDTO> getCofinMap();
	/**
	 * The keys are Integer, so get(5) boxes to Integer 5 and finds the entry, while get(5L) boxes
	 * to Long and returns null even when key 5 is present. The same holds for every Integer-keyed
	 * map here.
	 */
	public Map<Integer, LegalstatusDTO> getLegalstatMap() ;
	public Comparator<BudgetDTO> getBudgetcomparator();
	public Comparator<StateaidDTO> getStateaidcomparator() ;
	/**
	 * Two budget line maps exist with the same key and value types; pick the WithoutNetRevenue
	 * variant where that distinction matters, since both answer the same get calls.
	 */
	public Map<Integer, BudgetLineDTO> getBudgetLineMap();
	public Map<String, LanguageDTO> getGuiLanguageDTOs();
	public Map<String, LanguageDTO> getContentLanguageDTOs();
	public Map<Integer, BudgetLineDTO> getBudgetLineMapWithoutNetRevenue();
	/**
	 * Orders plain Integer ids, so it can be passed to List.sort or a TreeMap when ids need a set
	 * order rather than the order a HashMap iterates in.
	 */
	public Comparator<Integer> getIdcomparator() ;
	public Comparator<ContributionTypeDTO> getContributionTypeComparator();
	public Map<Integer, ContributionTypeDTO> getContributionTypeMap();
	public Comparator<WorkpackageDTO> getWpComparator();
	public List<TargetgroupDTO> getTargetgroupList();
	public List<BudgetLineDTO> getBudgetLineList();
	public List<StaffTypeDTO> getStafftypeList();
	public Map<Integer, StaffTypeDTO> getStafftypeMap();
	public List<UnitTypeDTO> getUnittypeList();
	public Map<Integer, UnitTypeDTO> getUnittypeMap();
	/**
	 * Each String key maps to a whole List, so get returns either null, meaning no entry, or a
	 * list that may be empty; callers should handle both.
	 */
	public Map<String, List<CommunicationobjectivetypeMlcDTO>> getComobjtypeMlcMap();
	public List<CommactivityDTO> getCommactivityList();
	public List<MacroregionalstrategyDTO> getMrsList();
	public Map<Integer, TypeofpartnerDTO> getTypeofPartnerMap();
	public List<TypeofpartnerDTO> getTypeofPartnerList();
	/**
	 * The map and the list method below carry the same data in two forms: the map holds every type
	 * id, while the list method takes one typeofpartnerId and returns the subtypes for it alone.
	 */
	public Map<Integer, List<SubtypeofpartnerDTO>> getSubTypeofPartnerMap();
	public List<SubtypeofpartnerDTO> getSubTypeofPartnerList(Integer typeofpartnerId);
	/**
	 * No arguments and no result, so building the cache only changes internal state; getters
	 * called before this may return empty or null values.
	 */
	public void constructDataCache();
	public void loadNuts();
	/**
	 * The four lists split NUTS entries by level 0 to 3, beside the String-keyed getNutsMap and
	 * the Nuts0DTO tree, so the same code can be reached through a list scan or a keyed lookup.
	 */
	public List<NutsDTO> getNuts0List();
	public List<NutsDTO> getNuts1List();
	public List<NutsDTO> getNuts2List();
	public List<NutsDTO> getNuts3List();
	public Comparator<PartnerprogressreportHasDeliverableDTO> getPartnerprogressreportHasDeliverableComparator() ;
	public Comparator<PartnerprogressreportHasWorkpackageDTO> getPartnerprogressreportHasWorkpackageComparator();
	public Comparator<PartnerprogressreportHasProjecttargetgroupDTO>getPartnerprogressreportHasProjecttargetgroup() ;
	public Comparator<PartnerprogressreportHasOutputDTO> getPartnerprogressreportHasOutput();
	public Comparator<OutputMlcDTO> getOutputMlcComparator();
	public Comparator<MacroregionalstrategyContributionMlcDTO> getMacrostratMlccomparator() ;
	public Comparator<PartnerprogressreportDTO> getPartnerprogressreportComparator();
	public Comparator<ProgressreportDTO> getProgressreportComparator() ;
	public Comparator<OutputHasOutputIndicatorDTO> getOutputHasOutputIndicatorComparator();
	public Comparator<CertificateDTO> getCertificatePartnerComparator();
	public Comparator<UserDTO> getUserComparator();
	public Comparator<AttachmentDTO> getAttachmentcomparatorName();
	/**
	 * Answers membership for one language string; the matching maps are getContentLanguageDTOs and
	 * getGuiLanguageDTOs, whose String keys a caller can use to fetch the full LanguageDTO.
	 */
	public boolean inContentLanguages(String lang);
	/**
	 * The rate comes back as a BigDecimal for one currency id and one month string. Failure
	 * arrives as the checked CurrencyConversionException, so every caller must catch or declare
	 * it. The month argument pairs with the month passed to addNewConversionrates.
	 */
	public BigDecimal getConversionrate(String currencyId, String month) throws CurrencyConversionException;
	/**
	 * One call supplies the rates of one month, keyed by currency id in the map.
	 * This is the write side of getConversionrate(currencyId, month).
	 */
	public void addNewConversionrates(String month, Map<String, BigDecimal>  rate);
	/**
	 * Both label methods take a nullable Integer id and return a String, so a caller gets display
	 * text without fetching the DTO; getSpecificObjective returns the full object for the same
	 * kind of id.
	 */
	public String getSpecObjLabel(Integer id);
	public String getPrioAxisLabel(Integer id);
	public Comparator<String> getReportRoleComparator();
	public Comparator<RoleHasUserPrivDto> getRoleHasUserComparator();
	public Comparator<InterventionCategoryDTO> getIcatcomparator();
	public List<AchievementlevelDTO> getAchievementlevelDTOs();
	public Comparator<ProgressreporttargetgroupDTO> getProgressreportTargetGroupComparator();
	public Map<Integer, WorkpackageStatusDTO> getWpstatusMap();
	public Map<Integer, ActivitystatusDTO> getActstatusMap();
	public Map<Integer, DeliverablestatusDTO> getDelstatusMap() ;
	public Map<Integer, OutputachievementlevelDTO> getOutstatusMap();
	public Comparator<QuestionDTO> getQuestionComparator();
	public Comparator<EvaluateDTO> getEvaluateComparator();
	public Comparator<AnswerDTO> getAnswerComparator();
	public Map<Integer, MeasurementUnitDTO> getMeasurementUnitMap();
	/**
	 * Two programme area maps exist, this one and getProgrammeAreaNuts0, both keyed by String;
	 * keep lookups in the map whose key set matches the level of code being used.
	 */
	Map<String, NutsDTO> getProgrammeAreaNuts();
	public List<InterventionCategoryDTO> getInterventionCategories();
	public Comparator<String> getCofinComparator();
	/**
	 * Declared as a void loader beside loadNuts and loadPaxisFunds, so refreshing funds is a
	 * separate call from building the whole cache.
	 */
	public void loadFunds();
	public Comparator<StartupdataattachmentDTO> getSuAttachmentcomparatorName();
	public List<OutputtypeDTO> getOutputTypes();
	public Comparator<CallOverviewEntryDTO> getCallOverviewEntryComparator();
	public Comparator<TimeslotDTO> getTimeslotComparator();
	/**
	 * Nested map: the outer String key picks an inner map, and the inner String key picks a
	 * FundMlcDTO. Both lookups return null when their key is missing, so check the inner map
	 * before calling get on it.
	 */
	public Map<String, Map<String, FundMlcDTO>> getFundMlcMap();
	public Comparator<ProgressreporthorizontalprincDTO> getProgressreporthorizontalprincsComparator();
	public List<HpcontributionlevelDTO> getHpcontributionlevelList();
	public List<AudittypeDTO> getAudittypes();
	/**
	 * Paired with reloadProgramme below, so a ProgrammeDTO fetched before a reload can differ from
	 * one fetched after it.
	 */
	public ProgrammeDTO getProgramme();
	public Comparator<InstallmentDTO>  getInstallmentComparator();
	public boolean inGuiLanguages(String lang);
	/**
	 * Looks up a single object by Integer id; getTargetgroupsForSpecificObjective takes the same
	 * kind of id and returns the target groups linked to it as a List.
	 */
	public SpecificObjectiveDTO getSpecificObjective(Integer id);
	public Comparator<TargetgroupDTO> getTargetgroupComparator();
	public Comparator<ChangerequestDTO> getCrComparator();
	public Map<Integer, TypeOfPaymentDTO> getTypeOfPaymentsMap();
	public Map<Integer, PriorityAxisDTO> getPriorityAxisMap();
	public Map<Integer, AccountingYearDTO> getAccountingYearsMap();
	public Map<Integer, OutputIndicatorDTO> getOutputIndicatorsMap();
	/**
	 * These comparators each order one DTO type; pass the one whose type matches the list, for
	 * example getWpImplhPComparator for WpImplementationHasPartnerDTO, since the generic type
	 * stops any mix-up at compile time.
	 */
	public Comparator<PrivateContributionDTO> getPcComparator();
	public Comparator<WpManagementHasPartnerDTO> getWpManhPComparator();
	public Comparator<WpImplementationHasPartnerDTO> getWpImplhPComparator();
	public Comparator<WpInvestmentHasPartnerDTO> getWpInvhPComparator();
	public Comparator<WpCommunicationHasPartnerDTO> getWpComhPComparator();
	public Comparator<PartnerprogressreportHasActivityDTO> getPartnerprogressreportHasActivityComparator();
	/**
	 * Selected by both the priority axis id and the fund string; a match on only one of them is not
	 * enough.
	 */
	public PriorityAxisHasFundDTO getPriorityAxisHasFund(Integer paxisId, String fund);
	public void reloadProgramme();
	public List<TypeOfFinancingDTO> getTypeOfFinancingList();
	public List<PcStatusDTO> getPcStatusList();
	public Comparator<FinanceReportDTO> getFinancereportDateComparator();
	/**
	 * Declared as the concrete ArrayList rather than List, so implementations must return an
	 * ArrayList and callers may use ArrayList-only methods on it.
	 */
	public ArrayList<String> getConfiguredLanguagesGuiWithAdminOption();
	public Map<String, NutsDTO> getProgrammeAreaNuts0();
	public void loadPaxisFunds();
	/**
	 * Declared without public like getProgrammeAreaNuts; interface methods are public anyway, so
	 * access is the same as for the others.
	 */
	List<TargetgroupDTO> getTargetgroupsForSpecificObjective(Integer id);
	public List<ProfitDTO> getProfitList();
	public Comparator<ChecklistDTO> getChecklistComparator();
	public String getUploadAllowedTypes();


}
