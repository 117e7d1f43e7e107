/*
 * Declares the reporting service contract. It covers progress reports for projects and partners,
 * with their workpackage, activity, deliverable, output, target group and private contribution
 * links. It also covers invoices and their attachments, FLC certificates and expenditure sums,
 * finance reports, controls and findings, CA certificates, EC drafts, EC payment applications,
 * account drafts, accounts and payments from the EC, plus currencies and conversion rates.
 * Parameters and results are mostly DTOs and ids. Conversionrate, FinanceReport,
 * Invoiceattachement and Partnerprogressreport appear here as database entities, so callers of
 * those methods depend on the entity layer. The expenditure sums come as three parallel method
 * families, overloaded by scope, and several methods take a composite ReportFlowDTO or a trailing
 * user name and user id pair.
 */
package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.basic.AchievementlevelDTO;
import at.plot.eMS.commons.dto.basic.ActionDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivitystatusDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.ControltypeDTO;
import at.plot.eMS.commons.dto.basic.CorrectiontypeDTO;
import at.plot.eMS.commons.dto.basic.CurrencyDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.EcDraftDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.InvoiceattachementDTO;
import at.plot.eMS.commons.dto.basic.OutputachievementlevelDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasPrivatecontributionDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.PaymentFromEcDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PprDeliverableattachmentDTO;
import at.plot.eMS.commons.dto.basic.PprOutputattachmentDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProcurementDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportTargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.TypeOfPaymentDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageStatusDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.dto.helper.AccountingYearOverviewInfo;
import at.plot.eMS.commons.dto.helper.CaCertificatePerFund;
import at.plot.eMS.commons.dto.helper.ControlFundamountDTO;
import at.plot.eMS.commons.dto.helper.EcDraftInfo;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationInfo;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationPerFund;
import at.plot.eMS.commons.dto.helper.ExpendituresSumListFlcDTO;
import at.plot.eMS.commons.dto.helper.PaymentsFromEcInfo;
import at.plot.eMS.commons.exception.CurrencyConversionException;
import at.plot.eMS.db.entity.Conversionrate;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Invoiceattachement;
import at.plot.eMS.db.entity.Partnerprogressreport;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is implicitly public and abstract, so the explicit public modifiers change nothing,
 * and each implementing method must still be declared public.
 */
public interface IReportService {

	/**
	 * Takes a boxed Integer id, so a null id compiles. loadProgressReport further down has the
	 * same parameter and return types.
	 */
	public ProgressreportDTO getProgressreportbyID(Integer progressreportId);

	/**
	 * saveProgressreport and saveProgressreportNoWp take the report together with its ProjectDTO,
	 * while saveProgressreportWp takes only the report. All three return a ProgressreportDTO.
	 */
	public ProgressreportDTO saveProgressreport(ProgressreportDTO progressreport, ProjectDTO project);

	public ProgressreportDTO saveProgressreportNoWp(ProgressreportDTO progressreport, ProjectDTO project);

	public ProgressreportDTO saveProgressreportWp(ProgressreportDTO progressreport);

	/**
	 * These three lookup lists take no arguments. getActStatusMap and getDelStatusMap further down
	 * return the same status types keyed by Integer.
	 */
	public List<AchievementlevelDTO> getAllAchievmentlevel();

	public List<ActivitystatusDTO> getAllActivitystatus();

	public List<DeliverablestatusDTO> getAllDeliverablestatus();

	public String getPrefix();

	public List<ApplicationOverviewEntryDTO> getApplicationOverview();


	public String getProjectPrefix(Integer projectId);

	public PeriodDTO loadPeriod(Integer periodId);

	/**
	 * Both attachment save methods return an Integer, not the attachment DTO, while the two delete
	 * methods return void and take the DTO.
	 */
	public Integer saveOutputAttachment(PprOutputattachmentDTO attachment);

	public Integer saveDeliverableAttachment(PprDeliverableattachmentDTO attachment);

	public void deleteDeliverableAttachment(PprDeliverableattachmentDTO attachment);

	public void deleteOutputAttachment(PprOutputattachmentDTO attachment);

	public PriorityAxisDTO getPriorityAxis(Integer priorityAxisId);

	/**
	 * getPriorityAxis takes a boxed Integer, but this method takes a primitive int. Passing a null
	 * Integer variable here throws a NullPointerException during unboxing, before any
	 * implementation runs.
	 */
	public SpecificObjectiveDTO getSpecificObjective(int specificObjectiveId);

	public String getLeadPartner(Integer projectId);

	public List<FinanceReportDTO> getAllFinanceReportDTOs();

	public List<FinanceReportDTO> getAllInitializedFinanceReportDTOs();

	/**
	 * Called as getExpendiruesSumListForFLC(5, 7, false), overload resolution picks this
	 * three-argument form, with projectId 5 and partnerId 7. Adding a period, as in (5, 7, 3,
	 * false), picks the four-argument form instead. The two sum methods that follow resolve the
	 * same way.
	 */
	public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(Integer projectId, Integer partnerId,
			boolean findOpen);

	/**
	 * Takes the same three arguments as the list method above, so callers can pass one set of
	 * values to all three. It returns a single ExpendituresSumListFlcDTO, not a list.
	 */
	public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(Integer projectId, Integer partnerId,
			boolean findOpen);

	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(Integer projectId, Integer partnerId,
			boolean findOpen);

	/**
	 * The language is a free String and the result a single String.
	 * getSpecificObjectivetMlcExplanations and getProgressreporttargetgroupMlcValues take the same
	 * trailing language argument.
	 */
	public String getProgressreportMlcAchievement(Integer progressreportId, String language);

	/**
	 * Returns an Integer, not the saved InvoiceDTO, and takes the certificate alongside the
	 * invoice. financeProgressReportState is a free String, the same type getInvoiceDTOList and
	 * loadInvoices use for their state filter.
	 */
	public Integer saveInvoice(InvoiceDTO invoice, CertificateDTO certificate, boolean submit,
			String financeProgressReportState);

	/**
	 * This saveCertificate overload takes partner, project, partner progress report id and
	 * invoice, and returns a CertificateDTO. The one-argument overload further down returns void.
	 */
	public CertificateDTO saveCertificate(PartnerDTO partner, ProjectDTO project, Integer partnerProgressReportId,
			InvoiceDTO invoice);

	/**
	 * flcCertified is a primitive boolean and cannot be null, whereas cert_submitted is a Boolean and can.
	 */
	public List<InvoiceDTO> getInvoiceDTOList(Integer periodId, Integer workpackageId, Integer projectId,
			Integer partnerId, Integer budgetlineId, Integer userId, Integer partnerprogressreportId, String financeProgressReportState,
			Integer certificateId, boolean flcCertified, Boolean cert_submitted);

	public List<InvoiceattachementDTO> getInvoiceattachementDTOsByInvoiceId(Integer invoiceId);

	public List<CurrencyDTO> loadCurrency();

	/**
	 * Holds the same CurrencyDTO values as loadCurrency, but keyed by String rather than in a
	 * List.
	 */
	public Map<String, CurrencyDTO> loadCurrencyMap();

	/**
	 * Takes the same leading filters as getInvoiceDTOList, without financeProgressReportState,
	 * certificateId or the flags.
	 */
	public Integer getMaxSequenceNumberOfInvoice(Integer periodId, Integer workpackageId, Integer projectId,
			Integer partnerId, Integer budgetlineId, Integer userId, Integer partnerprogressreportId);

	/**
	 * Returns the database entity Invoiceattachement rather than an InvoiceattachementDTO,
	 * although it takes the DTO, as deleteInvoiceAttachment does.
	 */
	public Invoiceattachement saveInvoiceAttachment(InvoiceattachementDTO invoiceattachementDTO);

	public void deleteInvoiceAttachment(InvoiceattachementDTO attachment);

	/**
	 * Takes partnerId before projectId, the reverse of the project-then-partner order used by
	 * loadCertificateDTOList and the expenditure sum methods. Both are Integer, so a swapped call
	 * compiles.
	 */
	public CertificateDTO getCertificateDTObyForeignKeys(Integer partnerId, Integer projectId, Integer partnerProgressReportId);

	public void saveCertificateDTOList(List<CertificateDTO> certificates, FinanceReportDTO financeReport);

	/**
	 * saveFinanceReport takes the ProjectDTO and returns a FinanceReportDTO. updateFinanceReport
	 * further down returns void and takes submit, user id and role instead.
	 */
	public FinanceReportDTO saveFinanceReport(FinanceReportDTO financeReport, ProjectDTO project);

	public List<CertificateDTO> loadCertificateDTOList(Integer projectId);

	/**
	 * Overloads the one-argument form by adding partnerId after projectId, both Integer. A call
	 * with a single id always reaches the project-only form.
	 */
	public List<CertificateDTO> loadCertificateDTOList(Integer projectId, Integer partnerId);

	public FinanceReportDTO loadFinanceReport(Integer projectReportId);

	public List<FinanceReportDTO> getAllFinanceReportsbyProject(Integer projectId);

	/**
	 * createNewReport is a boxed Boolean here, while saveInvoice takes a primitive boolean submit.
	 * A null can reach this method but not that one.
	 */
	public PartnerprogressreportDTO loadPartnerProgressReport(PeriodDTO period, PartnerDTO partner, Boolean createNewReport,
			Integer progressreportId);

	/**
	 * Differs from the four-argument overload by arity, so even a null literal argument resolves
	 * to this one-argument form without a cast.
	 */
	public PartnerprogressreportDTO loadPartnerProgressReport(Integer partnerprogressreportId);

	/**
	 * Takes the report id and the partner id as separate Integers around a WorkpackageDTO and a
	 * userName String, and returns the link DTO. savePartnerProgressReportHasWorkpackage takes
	 * such a DTO back.
	 */
	public PartnerprogressreportHasWorkpackageDTO createPPWorkpackage(Integer reportId,
			WorkpackageDTO workpackage, String userName, Integer partnerId);

	public PartnerprogressreportDTO savePartnerProgressReport(PartnerprogressreportDTO partnerprogressreport);

	/**
	 * Each save method for partner report links here returns the same DTO type it receives. Each
	 * remove counterpart takes that DTO type and returns void.
	 */
	public PartnerprogressreportHasOutputDTO savePartnerprogressreportHasOutput(
			PartnerprogressreportHasOutputDTO partnerprogressreportHasOutput);

	public PartnerprogressreportHasDeliverableDTO savePartnerprogressreportHasDeliverable(
			PartnerprogressreportHasDeliverableDTO partnerprogressreportHasDeliverable);

	public PartnerprogressreportHasActivityDTO savePartnerprogressreportHasActivity(
			PartnerprogressreportHasActivityDTO partnerprogressreportHasActivity);

	/**
	 * Takes a single DTO, not a collection.
	 */
	public void removePartnerprogressreportHasDeliverables(
			PartnerprogressreportHasDeliverableDTO partnerprogressreportHasDeliverable);

	public void removePartnerprogressreportHasActivity(
			PartnerprogressreportHasActivityDTO partnerprogressreportHasActivity);

	public void removePartnerprogressreportHasOutputs(
			PartnerprogressreportHasOutputDTO partnerprogressreportHasOutput);

	public PartnerprogressreportHasProjecttargetgroupDTO savePartnerprogressreportHasProjecttargetgroup(
			PartnerprogressreportHasProjecttargetgroupDTO partnerprogressreportHasProjecttargetgroup);

	public void removePartnerprogressreportHasProjecttargetgroup(
			PartnerprogressreportHasProjecttargetgroupDTO partnerprogressreportHasProjecttargetgroup);

	public List<ProjectspecificObjectiveDTO> getProjSpecObjByProject(Integer projectId);

	/**
	 * Looks up by the pair of progressreportId and projectspecificobjID, both Integer, so swapping
	 * them compiles. getSpecobjachievementByID takes the achievement's own id instead.
	 */
	public SpecobjachievementDTO getSpecobjachievementbyProgressreport(Integer progressreportId,
			Integer projectspecificobjID);

	public SpecobjachievementDTO getSpecobjachievementByID(Integer specobjachievementId);

	public String getSpecificObjectivetMlcExplanations(Integer specobjachievementID, String language);

	public List<ProjecttargetgroupDTO> getProjectTargetgroupByProject(Integer projectId);

	/**
	 * Returns a String for a target group id, not a DTO.
	 */
	public String getTargetgroupByID(Integer targetgroupId);

	/**
	 * Takes progressreportId then projecttargetgroupId, both Integer, so their order is not
	 * checked by the compiler.
	 */
	public ProgressreporttargetgroupDTO getProgressReportTargetGroupByProjecttargetgroup(Integer progressreportId,
			Integer projecttargetgroupId);

	public ProgressreporttargetgroupDTO saveProgressreporttargetgroupDTO(
			ProgressreporttargetgroupDTO progressreporttargetgroup);

	public ProgressreportTargetgroupMlcDTO getProgressreporttargetgroupMlcValues(Integer progressreporttargetgroupId,
			String language);

	public SpecobjachievementDTO saveSpecObjAchievment(SpecobjachievementDTO specobjachievement);

	/**
	 * The workpackage and activity create methods take the WorkpackageDTO or ActivityDTO object,
	 * but the deliverable one takes only an Integer deliverable id. All three end with a status id
	 * and then the progress report id, both Integer, so those two can be swapped silently.
	 */
	public ProgressreportHasWorkpackageDTO createEmptyProgressreportHasWorkpackageDTO(WorkpackageDTO workpackage,
			Integer workpackagestatusID, Integer progressreportID);

	public List<ProgressreportHasWorkpackageDTO> getAllProgressreportHasWorkpackageDTOs();

	/**
	 * Returns an Integer, as do saveProgressReportHasActivity, saveProgressReportHasDeliveralbe
	 * and saveCommobjachievement. saveProgressReportHasOutput returns the DTO instead.
	 */
	public Integer saveProgressreportHasWorkpackage(ProgressreportHasWorkpackageDTO progressreportHasWorkpackage);

	/**
	 * Returns a single BigDecimal for a ReportFlowDTO and a project target group id, not a list of
	 * reports.
	 */
	public BigDecimal getProgressReportsforProject(ReportFlowDTO reportFlow, Integer projecttargetgroupID);

	public List<WorkpackageStatusDTO> getAllWorkpackageStatusDTOs();

	/**
	 * Filters by two Integer ids. getProgressreportHasActivityDTOs, getCommobjachievementDTOs and
	 * getProgressreportHasOutputDTOs take the WorkpackageDTO itself.
	 */
	public List<ProgressreportHasWorkpackageDTO> getProgressreportHasWorkpackageDTOs(Integer progressreportId,
			Integer workpackageId);

	public ProgressreportHasActivityDTO createEmptyProgressreportHasActivityDTO(ActivityDTO activity,
			Integer activitystatusID, Integer progressreportID);

	public List<ProgressreportHasActivityDTO> getProgressreportHasActivityDTOs(Integer progressreportId,
			WorkpackageDTO workpackage);

	public Integer saveProgressReportHasActivity(ProgressreportHasActivityDTO progressreportHasActivity);

	public ProgressreportHasDeliverableDTO createEmptyProgressreportHasDeliverableDTO(Integer deliverableId,
			Integer deliverablestatusID, Integer progressreportID);

	public Integer saveProgressReportHasDeliveralbe(ProgressreportHasDeliverableDTO progressreportHasDeliverable);

	/**
	 * Receives a list of the same element type it returns, alongside the progress report id.
	 */
	public List<ProgressreportHasDeliverableDTO> getProgressreportHasDeliverableDTOs(Integer progressreportId,
			List<ProgressreportHasDeliverableDTO> progressreportHasDeliverables);

	/**
	 * This four-argument overload adds periodId after projectId and partnerId. All three are
	 * Integer, so moving a call between overloads by adding or dropping an argument compiles even
	 * when the values land in the wrong slots.
	 */
	public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(Integer projectId, Integer partnerId,
			Integer periodId, boolean findOpen);

	public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(Integer projectId, Integer partnerId,
			Integer periodId, boolean findOpen);

	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(Integer projectId, Integer partnerId,
			Integer periodId, boolean findOpen);

	/**
	 * getExpendiruesSumListForFLC(null, true) does not compile, because both this overload and the
	 * CertificateDTO overload accept null and neither is more specific. A cast such as (Integer)
	 * null selects this one. The same holds for the two sum methods below.
	 */
	public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(Integer projectId, boolean findOpen);

	public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(Integer projectId, boolean findOpen);

	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(Integer projectId, boolean findOpen);

	/**
	 * Has the same (Integer, boolean) shape as the project-only overload above. Only the method
	 * name, not the type, keeps a report id apart from a project id.
	 */
	public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLCReport(Integer reportId, boolean findOpen);

	public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenueReport(Integer reportId, boolean findOpen);

	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenueReport(Integer reportId, boolean findOpen);

	/**
	 * cert_submitted is a primitive boolean here, unlike the Boolean cert_submitted of
	 * getInvoiceDTOList, so null cannot be passed.
	 */
	public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(CertificateDTO certificate, boolean cert_submitted);

	public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(CertificateDTO certificate, boolean cert_submitted);

	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(CertificateDTO certificate, boolean cert_submitted);

	/**
	 * A call with null, null and a boolean is ambiguous against the (Integer, Integer, boolean)
	 * overload and needs a cast to compile. The four-argument sum overloads below clash the same
	 * way on three nulls.
	 */
	public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(PartnerprogressreportDTO preport,
			List<Integer> possiblePartners, boolean cert_submitted);

	/**
	 * These sum variants take an Integer[] of partners, but the list variant for the same report
	 * does not.
	 */
	public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(PartnerprogressreportDTO preport,
			List<Integer> possiblePartners, Integer[] possiblep, boolean cert_submitted);

	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(PartnerprogressreportDTO preport,
			List<Integer> possiblePartners, Integer[] possiblep, boolean cert_submitted);

	/**
	 * Puts the progress report id first, then the communication objective and achievement level
	 * ids, all Integer. The create methods above put the progress report id last instead.
	 */
	public CommobjachievementDTO createEmptyCommobjachievementDTO(Integer progressReportID,
			Integer communicationObjectiveID, Integer achievementlevelId);

	public List<CommobjachievementDTO> getCommobjachievementDTOs(Integer progressreportId,
			WorkpackageDTO workpackage);

	public Integer saveCommobjachievement(CommobjachievementDTO commobjachievement);

	public List<ProgressreportHasOutputDTO> getProgressreportHasOutputDTOs(Integer progressreportId,
			WorkpackageDTO workpackage);

	public List<OutputachievementlevelDTO> getAllOutputachievementlevelDTOs();

	/**
	 * This overload returns void, so unlike the four-argument saveCertificate it hands nothing
	 * back.
	 */
	public void saveCertificate(CertificateDTO certificate);

	/**
	 * Returns a boxed Integer. A caller that unboxes it into an int gets a NullPointerException if
	 * an implementation returns null.
	 */
	public Integer getMaxCertNumber(Integer partnerId);

	public List<CertificateDTO> loadOpenFRCertificateDTOList(Integer projectId);

	/**
	 * Both map levels are keyed by Integer, so confusing the outer and inner lookup compiles. The
	 * boolean submitted is primitive and cannot be null.
	 */
	public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> loadPartnerProgressReportsMap(
			List<PeriodDTO> periodDTOs, List<PartnerDTO> partners, boolean submitted);

	public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> loadFlcPartnerProgressReportsMap(
			List<PeriodDTO> periodDTOs, List<PartnerDTO> partners, boolean flcsubmitted);

	/**
	 * These three take the same ProjectDTO. hasProjectProgressReport returns a primitive boolean,
	 * getOpenProgressReportId an Integer and getOpenProgressReport the DTO.
	 */
	public boolean hasProjectProgressReport(ProjectDTO projectDTO);

	public Integer getOpenProgressReportId(ProjectDTO projectDTO);

	public ProgressreportDTO getOpenProgressReport(ProjectDTO projectDTO);

	public List<ProjectDTO> getProjectsForFinanceReportMa();

	public List<FinanceReportDTO> getFinanceReportDTOsForMa();

	/**
	 * submit is a primitive boolean, role is a free String, and the Integer user id may be null.
	 */
	public void updateFinanceReport(FinanceReportDTO financeReport, boolean submit, Integer currentUserId,
			String role);

	public List<FinanceReportDTO> getFinanceReportDTOsForCa();

	/**
	 * saveInvoices takes a whole list and returns nothing. saveMA and saveCA each take and return
	 * a single InvoiceDTO.
	 */
	public void saveInvoices(List<InvoiceDTO> invoices);

	public InvoiceDTO saveMA(InvoiceDTO invoice);

	public InvoiceDTO saveCA(InvoiceDTO invoice);

	public void saveFlcReportToDB(CertificateDTO certificate);

	public List<SpecobjachievementDTO> loadSpecObjAchievement(ReportFlowDTO reportFlow);

	public List<ProgressreporttargetgroupDTO> loadProgressTargetgroups(ReportFlowDTO reportFlow);

	/**
	 * The result is keyed by ActivityDTO objects, so lookups depend on how ActivityDTO defines
	 * equality. The map returned by the CommunicationobjectiveDTO method below depends on that
	 * type's equality in the same way.
	 */
	public Map<ActivityDTO, ProgressreportHasActivityDTO> loadPRhasActivityAndDeliverablesToMap(ReportFlowDTO report,
			List<ProgressreportHasActivityDTO> progressreportHasActivities);

	public Map<CommunicationobjectiveDTO, CommobjachievementDTO> loadCommunicationobjectiveAndCommobjachievementToMap(
			ReportFlowDTO report, List<CommobjachievementDTO> commobjachievements);

	public List<PartnerDTO> prepareInvolvedPartnerList(ReportFlowDTO reportFlow);

	/**
	 * path and description are both String, so they can be swapped without a compile error. The
	 * activity map has the same type as the result of loadPRhasActivityAndDeliverablesToMap.
	 */
	public void setAttachmentPathAndDescription(String path, String description,
			Map<ActivityDTO, ProgressreportHasActivityDTO> activityMap,
			ProgressreportHasDeliverableDTO prhdDTO);

	/**
	 * Takes the database entity Partnerprogressreport rather than a DTO, just as
	 * setFinanceReportCurrentaddAndAddCaCertifiedInvoices takes the FinanceReport entity.
	 */
	public void addCaCertifiedInvoicesToPartnerprogressreport(Partnerprogressreport partnerprogressreport);

	public void setFinanceReportCurrentaddAndAddCaCertifiedInvoices(FinanceReport financeReport);

	/**
	 * Declares CurrencyConversionException, as calcDeclaredAmountInEur does. No other method in
	 * this interface declares an exception.
	 */
	public void submitPartnerprogressreport(PartnerprogressreportDTO partnerprogressreport, ReportFlowDTO reportFlow,
			Integer userId) throws CurrencyConversionException;

	public InvoiceDTO calcDeclaredAmountInEur(InvoiceDTO invoice) throws CurrencyConversionException;

	/**
	 * prepareInvoiceJs and prepareInvoiceLp take only the invoice, while prepareInvoiceFlc also
	 * takes the certificate. Each returns an InvoiceDTO.
	 */
	public InvoiceDTO prepareInvoiceJs(InvoiceDTO invoice);

	public InvoiceDTO prepareInvoiceLp(InvoiceDTO invoice);

	public InvoiceDTO prepareInvoiceFlc(InvoiceDTO invoice, CertificateDTO certificate);

	public CurrencyDTO saveCurrency(CurrencyDTO currency);

	/**
	 * The currency is given by a String here and in getConversionrateById, not by an Integer id.
	 * The two are not interchangeable at compile time.
	 */
	public CurrencyDTO getCurrencybyId(String isocode);

	/**
	 * Takes a java.util.Date month and returns the Conversionrate entity rather than a DTO.
	 * saveConversionrate takes that entity type back.
	 */
	public Conversionrate getConversionrateById(String currencyId, Date month);

	public void saveConversionrate(Conversionrate conversionrate);

	/**
	 * Both map levels are keyed by String, so looking up with the outer and inner keys swapped
	 * compiles. Values are BigDecimal.
	 */
	public Map<String, Map<String, BigDecimal>> getConversionratesMap();

	public List<CertificateDTO> loadFinRepCertificateDTOList(Integer financeReportId);

	/**
	 * Returns role names as Strings for projectId and userId, in that order.
	 */
	public List<String> findPossibleUserRoles(Integer projectId, Integer userId);

	public void deleteInvoice(InvoiceDTO invoice);

	public boolean ifInvoiceExists(Integer invoiceId);

	public ProgressreportDTO loadProgressReport(Integer progressreportId);

	/**
	 * Returns one BigDecimal per Integer key for a list of target groups and a period number.
	 */
	public Map<Integer, BigDecimal> getTotalPrevs(List<ProjecttargetgroupDTO> targetGroups, Integer periodNr);

	public Integer getNextReportNr(Integer periodId);

	/**
	 * The four status maps take no arguments and key their DTO values by Integer.
	 */
	public Map<Integer, WorkpackageStatusDTO> getWpStatusMap();

	public Map<Integer, ActivitystatusDTO> getActStatusMap();

	public Map<Integer, DeliverablestatusDTO> getDelStatusMap();

	public Map<Integer, OutputachievementlevelDTO> getOutStatusMap();

	public PartnerprogressreportHasWorkpackageDTO savePartnerProgressReportHasWorkpackage(
			PartnerprogressreportHasWorkpackageDTO partnerprogressreportHasWorkpackage);

	/**
	 * The finance report ids arrive as a Set, so each id occurs at most once in the argument however the
	 * caller collected them.
	 */
	public BigDecimal getInvoiceTotal(Set<Integer> financeReportIds, Integer wpId);

	/**
	 * projectId comes before wpId, both Integer, so a swap compiles.
	 */
	public BigDecimal getWpBudget(Integer projectId, Integer wpId);

	/**
	 * Takes lists of finance reports and controls plus the user name and id.
	 * getFinanceReportsForCaCertificate and getControlsForCaCertificate return the same two list
	 * types for a certificate id.
	 */
	public CacertificateDTO createCacertificate(List<FinanceReportDTO> financeReports, List<ControlDTO> controls,
			String username, Integer userId);

	public FinanceReportFundamountDTO saveFinanceReportFundamount(FinanceReportFundamountDTO financeReportFundamount);

	public List<FinanceReportFundamountDTO> getFinanceReportFundamountsForFinanceReport(Integer financeReportId);

	public List<CacertificateDTO> getAllCaCertificates();

	public List<ControltypeDTO> getAllControltypes();

	public List<CorrectiontypeDTO> getAllCorrectiontypes();

	public List<ActionDTO> getAllActions();

	public ControlDTO saveControl(ControlDTO control);

	/**
	 * projectId is a primitive int, so a null Integer argument throws NullPointerException on
	 * unboxing. getFindingsForControl takes its control id the same way.
	 */
	public List<ControlDTO> getControlsForProject(int projectId);

	public List<ControlDTO> getControls();

	public List<ControlDTO> getCaUncertifiedControls();

	public List<FindingDTO> getFindingsForControl(int controlId);

	/**
	 * fullInvoices is a boxed Boolean and may be null, while projectId is a primitive int.
	 */
	public List<InvoiceDTO> getInvoicesForProject(int projectId, Boolean fullInvoices);

	public List<InvoiceDTO> getInvoicesForFinancialCorrection(int projectId);

	public void deleteFinding(FindingDTO finding);

	public void deletePartnerProgressReport(Integer partnerprogressreportId);

	public Integer getProgressReportIdForPartnerReport(Integer partnerprogressreportId);

	public void destroyCaCertificate(CacertificateDTO cacertificateDTO, String username, Integer userId);

	/**
	 * revertToMa, revertToJs and revertToLp take a ProgressreportDTO, revertToFLC takes a
	 * CertificateDTO and revertToPP takes a PartnerprogressreportDTO. All return void.
	 */
	public void revertToMa(ProgressreportDTO progressreportDTO);

	public void revertToJs(ProgressreportDTO progressreportDTO);

	public void revertToLp(ProgressreportDTO progressreportDTO);

	public void revertToFLC(CertificateDTO certificateDTO);

	public void revertToPP(PartnerprogressreportDTO partnerprogressreportDTO);

	public void updateFinanceReportFundamounts(FinanceReportDTO financeReport, List<PartnerDTO> projectPartners);

	/**
	 * Takes partnerId then periodId, both Integer, so swapping them compiles.
	 */
	public boolean isRepCreationAllowed(Integer partnerId, Integer periodId);

	public ReportFlowDTO initRepflowDTOForPDFPrint(ReportFlowDTO repflowDTO);

	public List<AudittypeDTO> getAudittypes();

	/**
	 * Returns a primitive int, so no null result is possible. nextControlNumberForProject returns
	 * a boxed Integer instead.
	 */
	public int lastFindingNumberPerProject(int projectId);

	/**
	 * Returns a map keyed by Integer. fillAchievedSoFar takes the same argument and returns
	 * nothing.
	 */
	public Map<Integer, ProgressreportHasOutputDTO> setAchievedSoFar(ProgressreportDTO progressreportDTO);

	public void fillAchievedSoFar(ProgressreportDTO progressreportDTO);

	public ProgressreportHasOutputDTO saveProgressReportHasOutput(ProgressreportHasOutputDTO progressreportHasOutput);

	public List<CacertificateDTO> getAllCaPayment();

	/**
	 * The final report lookup, enable and disable methods take a primitive int project id.
	 * saveFinalReport and submitFinalReport return the FinalreportDTO.
	 */
	public FinalreportDTO getFinalReportForProject(int projectId);

	public FinalreportDTO saveFinalReport(FinalreportDTO finalreport);

	public List<FinalreportQuestionDTO> getFinalreportQuestions();

	public void enableFinalreportForProject(int projectId);

	public void disableFinalreportForProject(int projectId);

	public FinalreportDTO submitFinalReport(FinalreportDTO finalreport);

	/**
	 * createInstallment returns an InstallmentDTO for a partner and finance report pair.
	 * saveParnterInstallments takes the same pair and returns nothing, and removeInstallment and
	 * deleteInstallment each take one InstallmentDTO.
	 */
	public InstallmentDTO createInstallment(PartnerDTO partnerDTO, FinanceReportDTO financeReportDTO);

	public void removeInstallment(InstallmentDTO installmentDTO);

	public void saveParnterInstallments(PartnerDTO partnerDTO, FinanceReportDTO financeReportDTO);

	public void saveCacertificcate(CacertificateDTO cacertificateDTO);

	/**
	 * The upload type and the reference id come as a (String, Integer) pair. getNextAttachmentNumber
	 * takes the same pair.
	 */
	public List<AttachmentDTO> getAttachments(String uploadtype, Integer refId);

	/**
	 * Returns a primitive int, unlike getMaxCertNumber, which returns a boxed Integer.
	 */
	public int getNextAttachmentNumber(String uploadtype, Integer refId);

	public void finalizeInherentRiskChecklist(CertificateDTO certificateDTO);

	public void finalizeControlRiskChecklist(CertificateDTO selectedCertificate);

	/**
	 * The three progress report loaders take no arguments and differ only in name.
	 */
	public List<ProgressreportDTO> loadJsProjectProgressReports();

	public List<ProgressreportDTO> loadMaProjectProgressReports();

	public List<ProgressreportDTO> loadCaProjectProgressReports();

	/**
	 * Each of these checks takes one Integer id and returns a primitive boolean.
	 */
	public boolean workpackageHasReports(Integer workpackageId);

	public boolean periodHasReports(Integer periodId);

	public boolean outputHasReports(Integer outputId);

	public boolean activityHasReports(Integer activityId);

	public boolean deliverableHasReports(Integer deliverableId);

	public boolean projecttargetgroupHasReports(Integer projecttargetgroupId);

	/**
	 * Takes a primitive int user id, as loadFlcPartnerProgressReports does.
	 */
	public List<CertificateDTO> loadLpFlcCertificates(int userId);

	public List<PartnerprogressreportDTO> loadFlcPartnerProgressReports(int userId);

	/**
	 * The filter order matches getInvoiceDTOList, but the two flags differ in type. Here
	 * both are Boolean, with flcCertified before cert_submitted, so swapping them compiles silently.
	 * getInvoiceDTOList instead takes a primitive flcCertified and a Boolean cert_submitted.
	 */
	public List<InvoiceDTO> loadInvoices(Integer periodId, Integer workpackageId, Integer projectId, Integer partnerId,
			Integer budgetlineId, Integer userId, Integer partnerprogressreportId, String financeProgressReportState, Integer certificateId, Boolean flcCertified,
			Boolean cert_submitted);

	public PartnerprogressreportHasPrivatecontributionDTO savePartnerprogressreportHasPrivatecontribution(
			PartnerprogressreportHasPrivatecontributionDTO partnerprogressreportHasPrivatecontribution);

	/**
	 * Takes privatecontributionId then periodNumber, both Integer, so swapping them compiles.
	 */
	public BigDecimal getPreviousAmount(Integer privatecontributionId, Integer periodNumber);

	public PrivateContributionDTO addPrivateContribution(PrivateContributionDTO privateContribution);

	/**
	 * These three lookups take primitive int ids, whereas getProjectFromFinanceReport takes a
	 * boxed Integer.
	 */
	public ProjectDTO getProjectFromProjectProgressReport(int progressreportId);

	public ProjectDTO getProjectFromPartnerProgressReport(int partnerprogressreportId);

	public ProjectDTO getProjectFromFlcCertificate(int certificateId);
	
	public List<InvoiceDTO> getAllInvoicesForGlobalListOfExpenditures();
	
	/**
	 * Returns a primitive boolean and takes both the contribution and the partner progress report.
	 */
	public boolean removeContribution(PrivateContributionDTO privateContribution, PartnerprogressreportDTO partnerProgressreport);

	/**
	 * The result is keyed by Integer.
	 */
	public Map<Integer, PartnerprogressreportHasPrivatecontributionDTO> getPartnerprogressreportHasPrivatecontributions(
			Integer partnerprogressreportId);

	public List<PrivateContributionDTO> getPartnerPrivatecontributions(Integer pprId, PartnerDTO partner);
	
	public Integer nextControlNumberForProject(Integer projectId);

	public List<FinanceReportDTO> getFinanceReportsForCaCertificate(Integer cacertificateId);

	public List<ControlDTO> getControlsForCaCertificate(Integer cacertificateId);

	public CacertificateDTO initCaCertificateForPaymentClaim(Integer caCertificateId);

	/**
	 * Returns a CacertificateDTO, while reopenPaymentclaimsForFund and closePaymentclaimsForFund
	 * with the same trailing user pair return void.
	 */
	public CacertificateDTO savePaymentclaims(CacertificateDTO caCertificate, String username,
			Integer userId);

	/**
	 * fundNumber and username are both String, so passing them in the wrong order still
	 * compiles.
	 */
	public void reopenPaymentclaimsForFund(CacertificateDTO caCertificate, String fundNumber,
			String username, Integer userId);

	/**
	 * Takes the certificate id as a boxed Integer with a String fund number.
	 * getEcPaymentApplicationFromCaCertificate takes the same id as a primitive int.
	 */
	public boolean ecDraftHasCaCertificateAndFund(Integer caCertificateId, String fundNumber);

	/**
	 * Same two Strings, fund number and user name, as reopenPaymentclaimsForFund, and they are just as easy to
	 * swap.
	 */
	public void closePaymentclaimsForFund(CacertificateDTO caCertificate, String fundNumber,
			String username, Integer userId);

	public void deleteInstallment(InstallmentDTO installment);

	public List<ProcurementDTO> loadProcurements(Integer projectId);

	public ProcurementDTO createProcurement(Integer projectId);

	/**
	 * Takes the whole procurement list with the user name and id. createProcurement and
	 * removeProcurement work on a single item.
	 */
	public void saveProcurements(List<ProcurementDTO> procurements, String username, Integer userId);

	public void removeProcurement(ProcurementDTO procurement);

	public List<CacertificateDTO> getCaCertificatesForEcDrafts();

	/**
	 * Input is grouped by a String key into lists of CaCertificatePerFund, and the user name and
	 * user id are passed alongside it.
	 */
	public EcDraftDTO generateEcDraft(Map<String, List<CaCertificatePerFund>> caCertificatePerFundMap, String username, Integer userId);

	/**
	 * submitted is a boxed Boolean and may be null. getAccountDrafts uses the same
	 * parameter name and type.
	 */
	public List<EcDraftDTO> getEcDrafts(Boolean submitted);

	/**
	 * The result maps each String key to one ControlFundamountDTO.
	 */
	public Map<String, ControlFundamountDTO> calculateFundamountsForControl(ControlDTO selectedControl);

	public void deleteEcDraft(EcDraftDTO ecDraft, String username, Integer userId);

	/**
	 * Returns an Integer, whereas generateEcDraft returns the EcDraftDTO.
	 */
	public Integer generateEcPaymentApplication(EcDraftInfo ecDraftInfo, String username, Integer userId);

	public BigDecimal calculatePrivateContributionsForCertificate(CertificateDTO certificateDTO);

	public List<EcPaymentApplicationDTO> getEcPaymentApplicationsForAccountDraftGeneration();

	public List<EcPaymentApplicationInfo> getAllEcPaymentApplicationInfos();
	
	/**
	 * username is a free String and userId an Integer. savePaymentFromEc takes the same
	 * pair in the same order.
	 */
	public EcPaymentApplicationDTO saveEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplication, String username, Integer userId);

	/**
	 * Deletion receives the user name together with the user id.
	 * deleteAccountDraft, deleteAccount and deletePaymentFromEc take the same trailing pair.
	 */
	public void deleteEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplication, String username, Integer loggedInUserId);

	public List<AccountingYearDTO> getAllAccountingYears();

	/**
	 * Takes the same two lists, in the same order, as validInputForAccountDraftGeneration, so
	 * identical arguments can be passed to both. It returns an Integer.
	 */
	public Integer generateAccountForTheAccountingPeriodDraft(List<EcPaymentApplicationPerFund> ecPaymentApplicationsPerFund, List<ControlDTO> controls, String username, Integer userId);

	public List<AccountDraftDTO> getAccountDrafts(Boolean submitted);

	public void deleteAccountDraft(AccountDraftDTO accountDraft, String username, Integer loggedInUserId);

	/**
	 * Returns an Integer, as generateAccountForTheAccountingPeriodDraft does, and takes the draft
	 * with the user name and id.
	 */
	public Integer generateAccount(AccountDraftDTO accountDraft, String username, Integer userId);

	public CacertificateDTO getCacertificate(Integer cacertificateId);

	public List<AccountDTO> getAccounts();

	public AccountDTO saveAccount(AccountDTO account, String username, Integer loggedInUserId);

	public void deleteAccount(AccountDTO account, String username, Integer loggedInUserId);

	/**
	 * revertFromLpToPp takes a CertificateDTO and revertFromCaToJs a ProgressreportDTO. The two
	 * revertFromJs methods take a ProgressreportDTO and a CertificateDTO, in that order.
	 */
	public void revertFromLpToPp(CertificateDTO certificateDTO);

	public void revertFromCaToJs(ProgressreportDTO progressreportDTO);

	public void revertFromJsToPp(ProgressreportDTO progressreportDTO, CertificateDTO certificateDTO);

	public void revertFromJsToFlc(ProgressreportDTO progressreportDTO, CertificateDTO certificateDTO);

	public AccountingYearOverviewInfo getAccountingYearOverviewForYear(Integer year);

	public PaymentsFromEcInfo getPaymentsFromEcInfo();

	public List<CacertificateDTO> getCacertificatesForProject(int projectId);

	/**
	 * Takes a primitive int and returns a boxed Integer. Unboxing a null result into an int throws
	 * a NullPointerException.
	 */
	public Integer getCacertificateIdOfInvoice(int invoiceId);

	/**
	 * type and username are both String, so passing them in the wrong order still compiles.
	 */
	public void saveAccountingYearOverview(AccountingYearOverviewInfo accountingYear, String type, String username, Integer userId);

	/**
	 * fundId is a String here, while cacertificateId is a primitive int, so a null certificate id
	 * cannot be passed.
	 */
	public EcPaymentApplicationDTO getEcPaymentApplicationFromCaCertificate(int cacertificateId, String fundId);

	/**
	 * Same (int, String) parameters as getEcPaymentApplicationFromCaCertificate, but returns an
	 * AccountDTO.
	 */
	public AccountDTO getAccountFromCaCertificate(int cacertificateId, String fundId);

	/**
	 * Returns a BigDecimal, as calculatePublicContributionsForCertificate and
	 * calculatePrivateContributionsForCertificate do for the same certificate type.
	 */
	public BigDecimal calculateTotalCertifiedTotalDeclaredRatio(CertificateDTO certificate);

	public BigDecimal calculatePublicContributionsForCertificate(CertificateDTO certificate);

	public List<TypeOfPaymentDTO> getAllTypesOfPayments();

	//returns true if the given ecPaymentApplication is referenced in a finding
	public boolean ecPaymentApplicationIsReferencedInFinding(EcPaymentApplicationDTO ecPaymentApplicationDTO);

	/**
	 * Takes an EcDraftDTO, while the two noOtherAccount checks take an AccountDraftDTO.
	 */
	public boolean noOtherEcPaymentApplicationHasTheSameFundsIncluded(EcDraftDTO ecDraftDTO);

	//returns true if no other account has included the same budgetline(s) like the given accountDraft
	public boolean noOtherAccountHasTheSameFundsIncluded(AccountDraftDTO accountDraftDTO);

	public PaymentFromEcDTO savePaymentFromEc(PaymentFromEcDTO paymentFromEc, String username, Integer userId);

	public void deletePaymentFromEc(PaymentFromEcDTO paymentFromEc, String username, Integer loggedInUserId);

	/**
	 * Returns the next invoice number as a String, unlike the Integer returned by
	 * getMaxSequenceNumberOfInvoice. costType is a free String.
	 */
	public String getNextInvoiceNumber(String costType, Integer partnerReportId);

	public ProjectDTO getProjectFromFinanceReport(Integer financeReportId);

	/**
	 * The three finding loaders take no arguments.
	 */
	public List<FindingDTO> loadInvoiceFindings();

	public List<FindingDTO> loadNonInvoiceFindings();

	public List<FindingDTO> loadAllFindings();

	//returns true if no other account has included the same controlDTOs like the given accountDraft
	public boolean noOtherAccountHasTheSameControlsIncluded(AccountDraftDTO accountDraft);

	public boolean validInputForAccountDraftGeneration(List<EcPaymentApplicationPerFund> ecPaymentApplicationsPerFund,
			List<ControlDTO> controls);

	/**
	 * These inclusion checks take primitive int ids and return a primitive boolean.
	 */
	public boolean controlIsIncludedInAccountDraft(int controlId);

	public List<ControlDTO> getControlsForCaCertificateGeneration();

	public boolean caCertificateIsIncludedInPaymentApplication(int cacertificateId);

	public boolean ecPaymentApplicationIsIncludedInAccount(int ecPaymentApplicationId);

	/**
	 * The four project eligible maps share one shape: an Integer outer key, a String inner key and
	 * BigDecimal values. Map.get accepts any Object, so a lookup with the two keys swapped still
	 * compiles.
	 */
	public Map<Integer, Map<String, BigDecimal>> getProjectEligibleMap();

	public Map<Integer, Map<String, BigDecimal>> getProjectEligibleBudgetMap();

	public Map<Integer, Map<String, BigDecimal>> getProjectEligiblePartnerBudgetMap();

	public Map<Integer, Map<String, BigDecimal>> getProjectEligiblePaxisBudgetMap();

	public List<FinanceReportDTO> getMaApprovedFinanceReports();
	
}
