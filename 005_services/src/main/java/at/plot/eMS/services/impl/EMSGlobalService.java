/*
 * Reads reference and project data through many DAOs and returns it as DTOs, writes a few entities
 * back, records audit entries and reformats exported spreadsheets. The loaders follow one pattern:
 * a read-only transaction fetches entities, each entity goes through the DTO mapper service, and
 * the results are collected into a new list. The writers turn a DTO into an entity with the entity
 * mapper service, save or delete that entity, and copy the resulting id back into the DTO.
 * Languages, legal statuses and the partner sort order come from the shared data cache rather than
 * the database. Application settings supply the separators and decimal places used both to parse
 * exported text back into numbers and to build the number formatter, plus a switch that enables
 * audit logging.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesMlcDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.enums.PartnerRole;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.db.dao.interfaces.IAccountCorrectedFundamountDAO;
import at.plot.eMS.db.dao.interfaces.IAccountDAO;
import at.plot.eMS.db.dao.interfaces.IAccountDraftDAO;
import at.plot.eMS.db.dao.interfaces.IAccountDraftHasControlDAO;
import at.plot.eMS.db.dao.interfaces.IAccountFundamountDAO;
import at.plot.eMS.db.dao.interfaces.IAccountHasControlDAO;
import at.plot.eMS.db.dao.interfaces.IAccountingYearDAO;
import at.plot.eMS.db.dao.interfaces.IAccountingYearOverviewDAO;
import at.plot.eMS.db.dao.interfaces.IActionDAO;
import at.plot.eMS.db.dao.interfaces.IActivitiesoutsideDAO;
import at.plot.eMS.db.dao.interfaces.IActivitiesoutsideMlcDAO;
import at.plot.eMS.db.dao.interfaces.IActivityDAO;
import at.plot.eMS.db.dao.interfaces.IActivityMlcDAO;
import at.plot.eMS.db.dao.interfaces.IAdditionaltextDAO;
import at.plot.eMS.db.dao.interfaces.IAdditionaltextMlcDAO;
import at.plot.eMS.db.dao.interfaces.IAnswerDAO;
import at.plot.eMS.db.dao.interfaces.IApplicationcallDAO;
import at.plot.eMS.db.dao.interfaces.IAttachmentDAO;
import at.plot.eMS.db.dao.interfaces.IAttachmentMlcDAO;
import at.plot.eMS.db.dao.interfaces.IAuditlogDAO;
import at.plot.eMS.db.dao.interfaces.IAudittypeDAO;
import at.plot.eMS.db.dao.interfaces.IAuthenticationDAO;
import at.plot.eMS.db.dao.interfaces.IBudgetDAO;
import at.plot.eMS.db.dao.interfaces.IBudgetlineDAO;
import at.plot.eMS.db.dao.interfaces.IBudgetoverviewDAO;
import at.plot.eMS.db.dao.interfaces.ICacertificateDAO;
import at.plot.eMS.db.dao.interfaces.ICacertificateFundamountDAO;
import at.plot.eMS.db.dao.interfaces.ICacertificateHasAccountDAO;
import at.plot.eMS.db.dao.interfaces.ICacertificateHasAccountDraftDAO;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.IChangecategoryDAO;
import at.plot.eMS.db.dao.interfaces.IChangerequestDAO;
import at.plot.eMS.db.dao.interfaces.IChecklistDAO;
import at.plot.eMS.db.dao.interfaces.ICofinancingsourceDAO;
import at.plot.eMS.db.dao.interfaces.ICommactivityDAO;
import at.plot.eMS.db.dao.interfaces.ICommobjachievementDAO;
import at.plot.eMS.db.dao.interfaces.ICommobjachievementMlcDAO;
import at.plot.eMS.db.dao.interfaces.ICommunicationobjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ICommunicationobjectiveMlcDAO;
import at.plot.eMS.db.dao.interfaces.ICommunicationobjectivetypeDAO;
import at.plot.eMS.db.dao.interfaces.ICommunicationobjectivetypeMlcDAO;
import at.plot.eMS.db.dao.interfaces.IContributiontypeDAO;
import at.plot.eMS.db.dao.interfaces.IControlDAO;
import at.plot.eMS.db.dao.interfaces.IControltypeDAO;
import at.plot.eMS.db.dao.interfaces.IConversionrateDAO;
import at.plot.eMS.db.dao.interfaces.ICorrectiontypeDAO;
import at.plot.eMS.db.dao.interfaces.ICostOverviewDAO;
import at.plot.eMS.db.dao.interfaces.ICurrencyDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverableDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverableMlcDAO;
import at.plot.eMS.db.dao.interfaces.IDescriptionMlcDAO;
import at.plot.eMS.db.dao.interfaces.IEcDraftDAO;
import at.plot.eMS.db.dao.interfaces.IEcDraftHasCacertificateDAO;
import at.plot.eMS.db.dao.interfaces.IEcPaymentApplicationDAO;
import at.plot.eMS.db.dao.interfaces.IEcPaymentApplicationFundamountDAO;
import at.plot.eMS.db.dao.interfaces.IEcPaymentApplicationHasCacertificateDAO;
import at.plot.eMS.db.dao.interfaces.IFinalreportAnswerDAO;
import at.plot.eMS.db.dao.interfaces.IFinalreportAnswerMlcDAO;
import at.plot.eMS.db.dao.interfaces.IFinalreportDAO;
import at.plot.eMS.db.dao.interfaces.IFinalreportMlcDAO;
import at.plot.eMS.db.dao.interfaces.IFinalreportQuestionDAO;
import at.plot.eMS.db.dao.interfaces.IFinalreportQuestionMlcDAO;
import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.IFinancereportFundamountDAO;
import at.plot.eMS.db.dao.interfaces.IFindingDAO;
import at.plot.eMS.db.dao.interfaces.IFlcDAO;
import at.plot.eMS.db.dao.interfaces.IFlcinstitutionDAO;
import at.plot.eMS.db.dao.interfaces.IFundDAO;
import at.plot.eMS.db.dao.interfaces.IHorizontalprinciplesDAO;
import at.plot.eMS.db.dao.interfaces.IHorizontalprinciplesMlcDAO;
import at.plot.eMS.db.dao.interfaces.IHpcontributionlevelDAO;
import at.plot.eMS.db.dao.interfaces.IIdeapartnerDAO;
import at.plot.eMS.db.dao.interfaces.IIndicativebudgetDAO;
import at.plot.eMS.db.dao.interfaces.IInstitutionsDAO;
import at.plot.eMS.db.dao.interfaces.IInterventionCategoryDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceamounthistoryDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceattachementDAO;
import at.plot.eMS.db.dao.interfaces.ILanguageDAO;
import at.plot.eMS.db.dao.interfaces.ILegalstatusDAO;
import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyContributionDAO;
import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyContributionMlcDAO;
import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyDAO;
import at.plot.eMS.db.dao.interfaces.IMcdatesDAO;
import at.plot.eMS.db.dao.interfaces.IMdxreportDAO;
import at.plot.eMS.db.dao.interfaces.IMeasurementUnitDAO;
import at.plot.eMS.db.dao.interfaces.INutsDAO;
import at.plot.eMS.db.dao.interfaces.IOutputDAO;
import at.plot.eMS.db.dao.interfaces.IOutputHasOutputIndicatorDAO;
import at.plot.eMS.db.dao.interfaces.IOutputIndicatorDAO;
import at.plot.eMS.db.dao.interfaces.IOutputMlcDAO;
import at.plot.eMS.db.dao.interfaces.IOutputattachmentsDAO;
import at.plot.eMS.db.dao.interfaces.IOutputtypeDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerHasUserDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerMlcDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasActivityDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasDeliverableDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasOutputDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasPrivatecontributionDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasProjecttargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasWorkpackageDAO;
import at.plot.eMS.db.dao.interfaces.IPaymentFromEcDAO;
import at.plot.eMS.db.dao.interfaces.IPaymentclaimDAO;
import at.plot.eMS.db.dao.interfaces.IPcStatusDAO;
import at.plot.eMS.db.dao.interfaces.IPeriodDAO;
import at.plot.eMS.db.dao.interfaces.IPprDeliverableattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IPprOutputattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IPreogressReportHasWorkpackageMlcDAO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisDAO;
import at.plot.eMS.db.dao.interfaces.IPrivatecontributionDAO;
import at.plot.eMS.db.dao.interfaces.IProfitDAO;
import at.plot.eMS.db.dao.interfaces.IProgrammeDAO;
import at.plot.eMS.db.dao.interfaces.IProgrammeHasNutsDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasActivityDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasActivityMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasDeliverableDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasDeliverableMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasOutputDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasWorkpackageDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporthorizontalprincDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporthorizontalprincMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporttargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporttargetgroupMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.dao.interfaces.IProjectHasUserDAO;
import at.plot.eMS.db.dao.interfaces.IProjectIdeaDAO;
import at.plot.eMS.db.dao.interfaces.IProjectSphereDAO;
import at.plot.eMS.db.dao.interfaces.IProjectcontactDAO;
import at.plot.eMS.db.dao.interfaces.IProjectcontextMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectfocusDAO;
import at.plot.eMS.db.dao.interfaces.IProjectfocusMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectnumberDAO;
import at.plot.eMS.db.dao.interfaces.IProjectprincipalsDAO;
import at.plot.eMS.db.dao.interfaces.IProjectprincipalsMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectrelevanceDAO;
import at.plot.eMS.db.dao.interfaces.IProjectrelevanceMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectsummaryMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjecttargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.IProjecttargetgroupMlcDAO;
import at.plot.eMS.db.dao.interfaces.IPurchaseOfLandDAO;
import at.plot.eMS.db.dao.interfaces.IPurchaseOfLandMlcDAO;
import at.plot.eMS.db.dao.interfaces.IQuestionMlcDAO;
import at.plot.eMS.db.dao.interfaces.IRecovervatDAO;
import at.plot.eMS.db.dao.interfaces.IResultIndicatorDAO;
import at.plot.eMS.db.dao.interfaces.IRiskDAO;
import at.plot.eMS.db.dao.interfaces.IRiskMlcDAO;
import at.plot.eMS.db.dao.interfaces.IRiskimpactDAO;
import at.plot.eMS.db.dao.interfaces.IRisklikelihoodDAO;
import at.plot.eMS.db.dao.interfaces.ISimplifiedBudgetDAO;
import at.plot.eMS.db.dao.interfaces.ISpecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ISpecobjachievementDAO;
import at.plot.eMS.db.dao.interfaces.ISpecobjachievementMlcDAO;
import at.plot.eMS.db.dao.interfaces.IStafftypeDAO;
import at.plot.eMS.db.dao.interfaces.IStartupdataDAO;
import at.plot.eMS.db.dao.interfaces.IStartupdataMlcDAO;
import at.plot.eMS.db.dao.interfaces.IStartupdataattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IStateaidAttachmentDAO;
import at.plot.eMS.db.dao.interfaces.IStateaidDAO;
import at.plot.eMS.db.dao.interfaces.IStrategicpartnershipMlcDAO;
import at.plot.eMS.db.dao.interfaces.ISubbudgetlineDAO;
import at.plot.eMS.db.dao.interfaces.ISubpartnerDAO;
import at.plot.eMS.db.dao.interfaces.ISubprogrammeDAO;
import at.plot.eMS.db.dao.interfaces.ISubtypeofpartnerDAO;
import at.plot.eMS.db.dao.interfaces.ITaBudgetDAO;
import at.plot.eMS.db.dao.interfaces.ITaExpenditureDAO;
import at.plot.eMS.db.dao.interfaces.ITaOutputIndicatorsDAO;
import at.plot.eMS.db.dao.interfaces.ITaResultIndicatorDAO;
import at.plot.eMS.db.dao.interfaces.ITaSpecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ITargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.ITimeslotDAO;
import at.plot.eMS.db.dao.interfaces.ITypeOfFinancingDAO;
import at.plot.eMS.db.dao.interfaces.ITypeOfPaymentDAO;
import at.plot.eMS.db.dao.interfaces.ITypeofpartnerDAO;
import at.plot.eMS.db.dao.interfaces.IUiSectionDAO;
import at.plot.eMS.db.dao.interfaces.IUnittypeDAO;
import at.plot.eMS.db.dao.interfaces.IUserDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackageDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackageMlcDAO;
import at.plot.eMS.db.dao.interfaces.IWpCommunicationDAO;
import at.plot.eMS.db.dao.interfaces.IWpCommunicationHasPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IWpImplementationDAO;
import at.plot.eMS.db.dao.interfaces.IWpImplementationHasPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IWpImplementationMlcDAO;
import at.plot.eMS.db.dao.interfaces.IWpInvestmentDAO;
import at.plot.eMS.db.dao.interfaces.IWpInvestmentHasPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IWpInvestmentMlcDAO;
import at.plot.eMS.db.dao.interfaces.IWpManagementDAO;
import at.plot.eMS.db.dao.interfaces.IWpManagementHasPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IWpPreparationDAO;
import at.plot.eMS.db.entity.Auditlog;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Horizontalprinciples;
import at.plot.eMS.db.entity.HorizontalprinciplesMlc;
import at.plot.eMS.db.entity.Language;
import at.plot.eMS.db.entity.Macroregionalstrategy;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Stafftype;
import at.plot.eMS.db.entity.Subprogramme;
import at.plot.eMS.db.entity.Unittype;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.context.IMessageSettings;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IEMSGlobalService;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("emsGlobalService")
public class EMSGlobalService implements IEMSGlobalService, Serializable {

	/**
	 * Pins the serialization version of this Serializable service, so Java does not compute one
	 * from the class structure and a changed class keeps the same id.
	 */
	private static final long serialVersionUID = 9149847387831394957L;

	/**
	 * Holds the thousand and decimal separators, the number of decimal places and the audit
	 * switch, which the export, formatting and audit methods below read.
	 */
	@Autowired
	protected IApplicationSettings applicationSettings;

	@Autowired
	protected IMessageSettings messageSettings;

	/**
	 * Shared cache that supplies the content and GUI language maps, the default GUI language, the
	 * legal status map and the comparator used to sort partner lists; the methods here only read
	 * from it and never fill it.
	 */
	@Autowired
	protected IDataCache dataCache;

	/**
	 * Serves both the unrestricted principle list and the list without specification, and also
	 * saves and deletes principles.
	 */
	@Autowired
	protected IHorizontalprinciplesDAO horizontalprinciplesDAO;

	/**
	 * Stores the per-language rows of a horizontal principle under a composite id that includes
	 * the principle's id.
	 */
	@Autowired
	protected IHorizontalprinciplesMlcDAO horizontalprinciplesMlcDAO;

	/**
	 * Turns entities into DTOs. Every loader below hands the field copying to it, except the
	 * minimal partner list, which fills PartnerDTO by hand.
	 */
	@Autowired
	protected IDTOMapperService dTOMapperService;

	/**
	 * Turns DTOs back into entities for the save and delete methods. The DAO persists the entity
	 * it returns, and ids are read back from that entity afterwards.
	 */
	@Autowired
	protected IEntityMapperService entityMapperService;

	@Autowired
	protected IMacroregionalstrategyDAO macroregionalstrategyDAO;

	/**
	 * Used by both priority-axis loaders; a second field of the same type, priorityaxisDAO, is
	 * declared further down.
	 */
	@Autowired
	protected IPriorityAxisDAO priorityAxisDAO;

	@Autowired
	protected IResultIndicatorDAO resultIndicatorDAO;

	/**
	 * Provides findAllIncludingMlc, which loads budget lines together with their per-language rows
	 * before they are mapped.
	 */
	@Autowired
	protected IBudgetlineDAO budgetlineDAO;

	@Autowired
	protected ISpecificObjectiveDAO specificObjectiveDAO;

	@Autowired
	protected IChecklistDAO checklistDAO;

	/**
	 * Receives the Auditlog rows built in logAudit.
	 */
	@Autowired
	protected IAuditlogDAO auditlogDAO;

	@Autowired
	protected IApplicationcallDAO applicationcallDAO;

	@Autowired
	protected ISubprogrammeDAO subprogrammeDAO;

	@Autowired
	protected IWorkpackageDAO workpackageDAO;

	@Autowired
	protected IContributiontypeDAO contributiontypeDAO;

	@Autowired
	protected IWpCommunicationDAO wpCommunicationDAO;

	@Autowired
	protected IWpCommunicationHasPartnerDAO wpCommunicationHasPartnerDAO;

	@Autowired
	protected ICommunicationobjectiveDAO communicationobjectiveDAO;

	@Autowired
	protected ICommunicationobjectiveMlcDAO communicationobjectiveMlcDAO;

	@Autowired
	protected IWpImplementationDAO wpImplementationDAO;

	@Autowired
	protected IWpImplementationMlcDAO wpImplementationMlcDAO;

	@Autowired
	protected IWpImplementationHasPartnerDAO wpImplementationHasPartnerDAO;

	@Autowired
	protected IWpInvestmentDAO wpInvestmentDAO;

	@Autowired
	protected IWpInvestmentMlcDAO wpInvestmentMlcDAO;

	@Autowired
	protected IWpInvestmentHasPartnerDAO wpInvestmentHasPartnerDAO;

	@Autowired
	protected IWpManagementDAO wpManagementDAO;

	@Autowired
	protected IWpManagementHasPartnerDAO wpManagementHasPartnerDAO;

	@Autowired
	protected IWpPreparationDAO wpPreparationDAO;

	/**
	 * Used in this class only to set a project's recalculate flag.
	 */
	@Autowired
	protected IProjectDAO projectDAO;

	@Autowired
	protected IProjectHasUserDAO projectHasUserDAO;

	@Autowired
	protected IProjectnumberDAO projectnumberDAO;

	/**
	 * Supplies the project's partner list and, for each lead or project partner, the partners
	 * associated with it; the full partner list methods call it once per such partner.
	 */
	@Autowired
	protected IPartnerDAO partnerDAO;

	@Autowired
	protected IProjectspecificObjectiveDAO projectspecificojbectiveDAO;

	@Autowired
	protected IProjectspecificObjectiveMlcDAO projectspecificobjectivemlcDAO;

	@Autowired
	protected IDescriptionMlcDAO descriptionmlcDAO;

	@Autowired
	protected IOutputDAO outputDAO;

	@Autowired
	protected IOutputMlcDAO outputMlcDAO;

	@Autowired
	protected IOutputIndicatorDAO outputindicatorDAO;

	@Autowired
	protected IWorkpackageMlcDAO workpackagemlcDAO;

	@Autowired
	protected ITargetgroupDAO targetgroupDAO;

	@Autowired
	protected IActivityDAO activityDAO;

	@Autowired
	protected IActivityMlcDAO activityMlcDAO;

	@Autowired
	protected IDeliverableDAO deliverableDAO;

	@Autowired
	protected IDeliverableMlcDAO deliverableMlcDAO;

	@Autowired
	protected ICommactivityDAO commactivityDAO;

	/**
	 * Same DAO type as priorityAxisDAO; the priority-axis loaders in this class read through the
	 * other field.
	 */
	@Autowired
	protected IPriorityAxisDAO priorityaxisDAO;

	@Autowired
	protected ICommunicationobjectivetypeDAO communicationobjectivetypeDAO;

	@Autowired
	protected ICommunicationobjectivetypeMlcDAO communicationobjectivetypemlcDAO;

	@Autowired
	protected IRecovervatDAO recovervatDAO;

	@Autowired
	protected ICofinancingsourceDAO cofinancingsourceDAO;

	@Autowired
	protected ITypeofpartnerDAO typeofpartnerDAO;

	@Autowired
	protected ISubtypeofpartnerDAO subtypeofpartnerDAO;

	@Autowired
	protected ILegalstatusDAO legalstatusDAO;

	/**
	 * Read only by getLanguagesOrdered; getLanguageList takes its languages from the data cache
	 * instead.
	 */
	@Autowired
	protected ILanguageDAO languageDAO;

	@Autowired
	protected IPartnerMlcDAO partnermlcDAO;

	@Autowired
	protected IProgrammeHasNutsDAO programmehasnutsDAO;

	@Autowired
	protected INutsDAO nutsDAO;

	@Autowired
	protected IProjecttargetgroupDAO projecttargetgroupDAO;

	@Autowired
	protected IProjecttargetgroupMlcDAO projecttargetgroupMlcDAO;

	@Autowired
	protected IProjectprincipalsDAO projectprincipalsDAO;

	@Autowired
	protected IProjectprincipalsMlcDAO projectprincipalsMlcDAO;

	/**
	 * Both period loaders read the same project period list through this DAO and differ only in
	 * the mapper call.
	 */
	@Autowired
	protected IPeriodDAO periodDAO;

	@Autowired
	protected IMacroregionalstrategyContributionDAO macroregionalstrategyContributionDAO;

	@Autowired
	protected IMacroregionalstrategyContributionMlcDAO macroregionalstrategyContributionMlcDAO;

	@Autowired
	protected IStafftypeDAO stafftypeDAO;

	@Autowired
	protected IUnittypeDAO unittypeDAO;

	@Autowired
	protected ISubbudgetlineDAO subbudgetlineDAO;

	@Autowired
	protected IAuthenticationDAO authenticationDAO;

	@Autowired
	protected IUserDAO userDAO;

	@Autowired
	protected IBudgetDAO budgetDAO;

	@Autowired
	protected IInstitutionsDAO institutionsDAO;

	@Autowired
	protected IFundDAO fundDAO;

	@Autowired
	protected IProgrammeDAO programmeDAO;

	@Autowired
	protected ITaBudgetDAO taBudgetDAO;

	@Autowired
	protected IAttachmentDAO attachmentDAO;

	@Autowired
	protected IAttachmentMlcDAO attachmentMlcDAO;

	@Autowired
	protected IPrivatecontributionDAO privatecontributionDAO;

	@Autowired
	protected IBudgetoverviewDAO budgetoverviewDAO;

	@Autowired
	protected IAdditionaltextDAO additionaltextDAO;

	@Autowired
	protected IAdditionaltextMlcDAO additionaltextMlcDAO;

	@Autowired
	protected IUiSectionDAO uiSectionDAO;

	@Autowired
	protected IMeasurementUnitDAO measurementUnitDAO;

	@Autowired
	protected IStartupdataDAO startupdataDAO;

	@Autowired
	protected IStateaidDAO stateaidDAO;

	@Autowired
	protected IStateaidAttachmentDAO stateaidAttachmenDAO;

	@Autowired
	protected IFlcDAO flcDAO;

	@Autowired
	protected IChangerequestDAO changerequestDAO;

	@Autowired
	protected IProjectcontactDAO projectcontactDAO;

	@Autowired
	protected IInvoiceDAO invoiceDAO;

	@Autowired
	protected ICurrencyDAO currencyDAO;

	@Autowired
	protected IPartnerprogressreportDAO partnerprogressreportDAO;

	@Autowired
	protected IPartnerprogressreportHasWorkpackageDAO partnerprogressreportHasWorkpackageDAO;

	@Autowired
	protected IPartnerprogressreportHasDeliverableDAO partnerprogressreportHasDeliverableDAO;

	@Autowired
	protected IPartnerprogressreportHasActivityDAO partnerprogressreportHasActivityDAO;

	@Autowired
	protected IPartnerprogressreportHasProjecttargetgroupDAO partnerprogressreportHasProjecttargetgroupDAO;

	@Autowired
	protected IPartnerprogressreportHasOutputDAO partnerprogressreportHasOutputDAO;

	@Autowired
	protected IProjectcontextMlcDAO projectcontextDAO;

	@Autowired
	protected IActivitiesoutsideMlcDAO activitiesoutsideMlcDAO;

	@Autowired
	protected IActivitiesoutsideDAO activitiesoutsideDAO;

	@Autowired
	protected IProjectsummaryMlcDAO projectsummaryDAO;

	@Autowired
	protected IProjectrelevanceDAO projectrelevanceDAO;

	@Autowired
	protected IProjectrelevanceMlcDAO projectrelevanceMlcDAO;

	@Autowired
	protected IProjectfocusDAO projectfocusDAO;

	@Autowired
	protected IProjectfocusMlcDAO projectfocusMlcDAO;

	@Autowired
	protected IInvoiceattachementDAO invoiceattachementDAO;

	@Autowired
	protected IMdxreportDAO mdxreportDAO;

	@Autowired
	protected IConversionrateDAO conversionrateDAO;

	@Autowired
	protected ICertificateDAO certificateDAO;

	@Autowired
	protected IFinanceReportDAO financeReportDAO;

	@Autowired
	protected IPprOutputattachmentDAO pprOutputattachmentDAO;

	@Autowired
	protected IPprDeliverableattachmentDAO pprDeliverableattachmentDAO;

	@Autowired
	protected IOutputHasOutputIndicatorDAO outputHasOutputIndicatorDAO;

	@Autowired
	protected IFlcinstitutionDAO flcinstitutionDAO;

	/**
	 * Persists and removes the partner-to-user links that the entity mapper builds.
	 */
	@Autowired
	protected IPartnerHasUserDAO partnerHasUserDAO;

	@Autowired
	protected IChangecategoryDAO changecategoryDAO;

	@Autowired
	protected ICostOverviewDAO costOverviewDAO;

	@Autowired
	protected ITaSpecificObjectiveDAO taSpecificObjectiveDAO;

	@Autowired
	protected ITaResultIndicatorDAO taResultIndicatorDAO;

	@Autowired
	protected ITaOutputIndicatorsDAO taOutputIndicatorDAO;

	@Autowired
	protected ITaExpenditureDAO taExpenditureDAO;

	@Autowired
	protected IProjectIdeaDAO projectIdeaDAO;

	@Autowired
	protected IIdeapartnerDAO ideapartnerDAO;

	@Autowired
	protected IRiskimpactDAO riskimpactDAO;

	@Autowired
	protected IRisklikelihoodDAO risklikelihoodDAO;

	@Autowired
	protected IRiskDAO riskDAO;

	@Autowired
	protected IRiskMlcDAO riskMlcDAO;

	@Autowired
	protected IStrategicpartnershipMlcDAO strategicpartnershipMlcDAO;

	@Autowired
	protected IIndicativebudgetDAO indicativebudgetDAO;

	@Autowired
	protected IInterventionCategoryDAO interventionCategoryDAO;

	@Autowired
	protected IMcdatesDAO mcdatesDAO;

	@Autowired
	protected IStartupdataattachmentDAO startupdataattachmentDAO;

	@Autowired
	protected IOutputattachmentsDAO outputattachmentsDAO;

	@Autowired
	protected IOutputtypeDAO outputtypeDAO;

	@Autowired
	protected ITimeslotDAO timeslotDAO;

	@Autowired
	protected ICacertificateDAO cacertificateDAO;

	@Autowired
	protected ICacertificateFundamountDAO cacertificateFundamountDAO;

	@Autowired
	protected IFinancereportFundamountDAO financereportFundamountDAO;

	@Autowired
	protected ISubpartnerDAO subpartnerDAO;

	@Autowired
	protected IControltypeDAO controltypeDAO;

	@Autowired
	protected IControlDAO controlDAO;

	@Autowired
	protected ICorrectiontypeDAO correctiontypeDAO;

	@Autowired
	protected IActionDAO actionDAO;

	@Autowired
	protected IFindingDAO findingDAO;

	@Autowired
	protected IProgressreportDAO progressreportDAO;

	@Autowired
	protected ISpecobjachievementDAO specobjachievementDAO;

	@Autowired
	protected ISpecobjachievementMlcDAO specobjachievementMlcDAO;

	@Autowired
	protected ICommobjachievementDAO commobjachievementDAO;

	@Autowired
	protected ICommobjachievementMlcDAO commobjachievementMlcDAO;

	@Autowired
	protected IProgressreportHasWorkpackageDAO progressreportHasWorkpackageDAO;

	@Autowired
	protected IPreogressReportHasWorkpackageMlcDAO preogressReportHasWorkpackageMlcDAO;

	@Autowired
	protected IProgressreportHasActivityDAO progressreportHasActivityDAO;

	@Autowired
	protected IProgressreportHasActivityMlcDAO progressreportHasActivityMlcDAO;

	@Autowired
	protected IProgressreportHasDeliverableDAO progressreportHasDeliverableDAO;

	@Autowired
	protected IProgressreportHasDeliverableMlcDAO progressreportHasDeliverableMlcDAO;

	@Autowired
	protected IProgressreportHasOutputDAO progressreportHasOutputDAO;

	@Autowired
	protected IProgressreporttargetgroupDAO progressreporttargetgroupDAO;

	@Autowired
	protected IProgressreporttargetgroupMlcDAO progressreporttargetgroupMlcDAO;

	@Autowired
	protected IProgressreportMlcDAO progressreportMlcDAO;

	@Autowired
	protected IAnswerDAO answerDAO;

	@Autowired
	protected IInvoiceamounthistoryDAO invoiceamounthistoryDAO;

	@Autowired
	protected IProgressreporthorizontalprincDAO progressreporthorizontalprincDAO;

	@Autowired
	protected IProgressreporthorizontalprincMlcDAO progressreporthorizontalprincMlcDAO;

	@Autowired
	protected IHpcontributionlevelDAO hpcontributionlevelDAO;

	@Autowired
	protected IAudittypeDAO audittypeDAO;

	@Autowired
	protected IFinalreportDAO finalreportDAO;

	@Autowired
	protected IFinalreportAnswerDAO finalreportAnswerDAO;

	@Autowired
	protected IFinalreportMlcDAO finalreportMlcDAO;

	@Autowired
	protected IFinalreportAnswerMlcDAO finalreportAnswerMlcDAO;

	@Autowired
	protected IFinalreportQuestionDAO finalreportQuestionDAO;

	@Autowired
	protected IFinalreportQuestionMlcDAO finalreportQuestionMlcDAO;

	@Autowired
	protected IPartnerprogressreportHasPrivatecontributionDAO partnerprogressreportHasPrivatecontributionDAO;

	@Autowired
	protected IStartupdataMlcDAO startupdataMlcDAO;

	@Autowired
	protected IProjectSphereDAO projectSphereDAO;

	@Autowired
	protected IPaymentclaimDAO paymentclaimDAO;

	@Autowired
	protected IPurchaseOfLandDAO purchaseOfLandDAO;

	@Autowired
	protected IPurchaseOfLandMlcDAO purchaseOfLandMlcDAO;

	@Autowired
	protected IEcDraftDAO ecDraftDAO;

	@Autowired
	protected IEcPaymentApplicationDAO ecPaymentApplicationDAO;

	@Autowired
	protected IEcPaymentApplicationFundamountDAO ecPaymentApplicationFundamountDAO;

	@Autowired
	protected IEcDraftHasCacertificateDAO ecDraftHasCacertificateDAO;

	@Autowired
	protected IAccountingYearDAO accountingYearDAO;

	@Autowired
	protected IAccountDAO accountDAO;

	@Autowired
	protected IAccountDraftDAO accountDraftDAO;

	@Autowired
	protected IAccountFundamountDAO accountFundamountDAO;

	@Autowired
	protected ICacertificateHasAccountDraftDAO cacertificateHasAccountDraftDAO;

	@Autowired
	protected ICacertificateHasAccountDAO cacertificateHasAccountDAO;

	@Autowired
	protected IEcPaymentApplicationHasCacertificateDAO ecPaymentApplicationHasCacertificateDAO;

	@Autowired
	protected IAccountingYearOverviewDAO accountingYearOverviewDAO;

	@Autowired
	protected ITypeOfPaymentDAO typeOfPaymentDAO;

	@Autowired
	protected IPaymentFromEcDAO paymentFromEcDAO;

	@Autowired
	protected ITypeOfFinancingDAO typeOfFinancingDAO;

	@Autowired
	protected IPcStatusDAO pcStatusDAO;

	@Autowired
	protected IAccountCorrectedFundamountDAO accountCorrectedFundamountDAO;

	@Autowired
	protected IAccountDraftHasControlDAO accountDraftHasControlDAO;

	@Autowired
	protected IAccountHasControlDAO accountHasControlDAO;

	@Autowired
	protected IProfitDAO profitDAO;

	@Autowired
	protected ISimplifiedBudgetDAO simplifiedBudgetDAO;

	@Autowired
	protected IQuestionMlcDAO questionMlcDAO;

	/**
	 * Lists the content languages held in the data cache; no DAO is called, so the read-only
	 * transaction reads nothing from the database here.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<LanguageDTO> getLanguageList()
	{
		// Copying the cache map's values into a new ArrayList lets the caller add, remove or
		// reorder entries without touching the cache's map, although the LanguageDTO objects are
		// the cached instances.
		return new ArrayList<LanguageDTO>(dataCache.getContentLanguageDTOs().values());
	}

	/**
	 * Builds a map from language id to DTO in the order the DAO returns the languages; the GUI and
	 * content flags are passed to the DAO unchanged to select which languages are included.
	 */
	@Override
	@Transactional(readOnly = true)
	public HashMap<String, LanguageDTO> getLanguagesOrdered(boolean isGui, boolean isContent)
	{
		List<Language> languages = languageDAO.getAllOrdered(isGui, isContent);
		// With access order false, the LinkedHashMap keeps insertion order, so iterating the
		// returned map gives the DAO's order even though the declared type is HashMap; 16 and 0.75
		// are the usual initial capacity and load factor.
		HashMap<String, LanguageDTO> LanguageDTOs = new LinkedHashMap<String, LanguageDTO>(16, 0.75f, false);
		for (Language language : languages) {
			// If two languages share an id, the later DTO replaces the earlier value, but the key
			// keeps its first position in the iteration order.
			LanguageDTOs.put(language.getLanguageId(), dTOMapperService.createLanguageDTO(language));
		}
		return LanguageDTOs;

	}

	/**
	 * Maps every principle that the DAO reports as having no specification, and passes a null call
	 * id to the mapper.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<HorizontalprinciplesDTO> loadAllHorizontalprinciplesWithoutSpecification()
	{

		List<HorizontalprinciplesDTO> horizontalPrinciplesDTOList = new ArrayList<HorizontalprinciplesDTO>();
		List<Horizontalprinciples> horizontalPrinciplesList = horizontalprinciplesDAO
				.getAllWithoutSpecification();
		for (Horizontalprinciples entity : horizontalPrinciplesList) {
			horizontalPrinciplesDTOList.add(dTOMapperService.createHorizontalprinciplesDTO(entity, null));
		}
		return horizontalPrinciplesDTOList;
	}

	/**
	 * Unlike the variant above, this loads every principle and passes the same call id to the
	 * mapper for each entity.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<HorizontalprinciplesDTO> loadAllHorizontalprinciplesForCall(Integer callId)
	{

		List<HorizontalprinciplesDTO> horizontalPrinciplesDTOList = new ArrayList<HorizontalprinciplesDTO>();
		List<Horizontalprinciples> horizontalPrinciplesList = horizontalprinciplesDAO
				.findAll(Horizontalprinciples.class);
		for (Horizontalprinciples entity : horizontalPrinciplesList) {
			horizontalPrinciplesDTOList.add(dTOMapperService.createHorizontalprinciplesDTO(entity, callId));
		}
		return horizontalPrinciplesDTOList;
	}

	/**
	 * Saves one language row for the principle whose id is given, then writes that principle id
	 * back into the DTO.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveHorizontalprinciplesMlc(HorizontalprinciplesMlcDTO dto, Integer horizontalprinciplesId)
	{

		HorizontalprinciplesMlc entity = entityMapperService.createHorizontalprinciplesMlcEntity(dto,
				horizontalprinciplesId);
		horizontalprinciplesMlcDAO.save(entity);
		// The id is read from the saved entity's composite key, so after this call the DTO carries
		// whatever principle id the entity mapper built from horizontalprinciplesId.
		dto.setHorizontalprinciplesId(entity.getId().getHorizontalprinciplesId());
	}

	/**
	 * Saves each language row in list order; an empty list saves nothing.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveHorizontalprinciplesMlc(List<HorizontalprinciplesMlcDTO> dtoList,
			Integer horizontalprinciplesId)
	{

		for (HorizontalprinciplesMlcDTO mlcDTO : dtoList) {
			// This self-call bypasses the Spring proxy, so the single-row method runs inside this
			// method's transaction; because of rollbackFor Exception, a failure on any row also
			// rolls back the rows already saved in this call.
			saveHorizontalprinciplesMlc(mlcDTO, horizontalprinciplesId);
		}
	}

	/**
	 * Deletes through an entity rebuilt from the DTO rather than one loaded from the database, so
	 * the row removed is the one identified by the values the DTO carries.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteHorizontalprinciples(HorizontalprinciplesDTO dto)
	{
		Horizontalprinciples entity = entityMapperService.createHorizontalprinciplesEntity(dto);
		horizontalprinciplesDAO.delete(entity);
	}

	/**
	 * Removes one language row; the entity mapper combines the DTO with horizontalprinciplesId to
	 * build that row's key.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteHorizontalprinciplesMlc(HorizontalprinciplesMlcDTO dto, Integer horizontalprinciplesId)
	{
		HorizontalprinciplesMlc entity = entityMapperService.createHorizontalprinciplesMlcEntity(dto,
				horizontalprinciplesId);
		horizontalprinciplesMlcDAO.delete(entity);
	}

	/**
	 * Saves a principle and copies its id into the DTO, so a caller that saved a new principle can
	 * then save its language rows with saveHorizontalprinciplesMlc using that id.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveHorizontalprinciples(HorizontalprinciplesDTO dto)
	{
		Horizontalprinciples entity = entityMapperService.createHorizontalprinciplesEntity(dto);
		horizontalprinciplesDAO.save(entity);
		dto.setId(entity.getId());
	}

	/**
	 * Reads every macroregional strategy and maps each one; an empty table gives an empty list.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<MacroregionalstrategyDTO> loadAllMacroregionalstrategysWithoutRelationship()
	{

		List<MacroregionalstrategyDTO> macroRegionalStrategyDTOList = new ArrayList<MacroregionalstrategyDTO>();
		List<Macroregionalstrategy> macroRegionalStrategyList = macroregionalstrategyDAO
				.findAll(Macroregionalstrategy.class);
		for (Macroregionalstrategy entity : macroRegionalStrategyList) {
			macroRegionalStrategyDTOList.add(dTOMapperService.createMacroregionalstrategyDTO(entity));
		}
		return macroRegionalStrategyDTOList;
	}

	@Override
	@Transactional(readOnly = true)
	public List<PriorityAxisDTO> loadAllPriorityAxis()
	{

		List<PriorityAxisDTO> priorityAxisDTOList = new ArrayList<PriorityAxisDTO>();
		List<PriorityAxis> priorityAxisList = priorityAxisDAO.findAll(PriorityAxis.class);
		for (PriorityAxis entity : priorityAxisList) {
			priorityAxisDTOList.add(dTOMapperService.createPriorityAxisDTO(entity));
		}
		return priorityAxisDTOList;
	}

	/**
	 * Produces the same result as loadAllPriorityAxis: both read every priority axis and map it
	 * with createPriorityAxisDTO.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<PriorityAxisDTO> loadAllPriorityAxisWithoutRelationship()
	{

		List<PriorityAxisDTO> priorityAxisDTOList = new ArrayList<PriorityAxisDTO>();
		List<PriorityAxis> priorityAxisList = priorityAxisDAO.findAll(PriorityAxis.class);
		for (PriorityAxis entity : priorityAxisList) {
			priorityAxisDTOList.add(dTOMapperService.createPriorityAxisDTO(entity));
		}
		return priorityAxisDTOList;
	}

	@Override
	@Transactional(readOnly = true)
	public List<SpecificObjectiveDTO> loadAllSpecificObjectiveWithoutRelationship()
	{

		List<SpecificObjectiveDTO> specificObjectiveDTOList = new ArrayList<SpecificObjectiveDTO>();
		List<SpecificObjective> specificObjectiveList = specificObjectiveDAO
				.findAll(SpecificObjective.class);
		for (SpecificObjective entity : specificObjectiveList) {
			specificObjectiveDTOList.add(dTOMapperService.createSpecificObjectiveDTO(entity));
		}
		return specificObjectiveDTOList;
	}

	/**
	 * Reads every checklist with findAll and maps each one in the DAO's order.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ChecklistDTO> loadAllChecklistWithoutRelationship()
	{

		List<ChecklistDTO> checklistDTOList = new ArrayList<ChecklistDTO>();
		List<Checklist> checklists = checklistDAO.findAll(Checklist.class);
		for (Checklist entity : checklists) {
			checklistDTOList.add(dTOMapperService.createChecklistDTO(entity));
		}
		return checklistDTOList;
	}

	/**
	 * Fetches budget lines together with their language rows through findAllIncludingMlc rather
	 * than findAll, then maps each line.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<BudgetLineDTO> loadBudgetLineList()
	{

		List<Budgetline> budgetLineList = budgetlineDAO.findAllIncludingMlc();
		List<BudgetLineDTO> budgetLineDTOList = new ArrayList<BudgetLineDTO>();
		for (Budgetline entity : budgetLineList) {
			budgetLineDTOList.add(dTOMapperService.createBudgetLineDTO(entity));
		}
		return budgetLineDTOList;
	}

	@Override
	@Transactional(readOnly = true)
	public List<UnitTypeDTO> loadUnitTypeList()
	{

		List<UnitTypeDTO> unitTypeDTOList = new ArrayList<UnitTypeDTO>();
		List<Unittype> unitTypeList = unittypeDAO.findAll(Unittype.class);
		for (Unittype entity : unitTypeList) {
			unitTypeDTOList.add(dTOMapperService.createUnitTypeDTO(entity));
		}
		return unitTypeDTOList;
	}

	@Override
	@Transactional(readOnly = true)
	public List<StaffTypeDTO> loadStaffTypeList()
	{

		List<StaffTypeDTO> staffTypeDTOList = new ArrayList<StaffTypeDTO>();
		List<Stafftype> stafftypeList = stafftypeDAO.findAll(Stafftype.class);
		for (Stafftype entity : stafftypeList) {
			staffTypeDTOList.add(dTOMapperService.createStaffTypeDTO(entity));
		}
		return staffTypeDTOList;
	}

	/**
	 * Maps every subprogramme with createSubProgrammeDTOForApplicationCallDTO, not with a general
	 * subprogramme mapper.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<SubprogrammDTO> loadAllSubprogrammsWithoutRelationship()
	{

		List<SubprogrammDTO> subprogrammDTOList = new ArrayList<SubprogrammDTO>();
		List<Subprogramme> subprogrammList = subprogrammeDAO.findAll(Subprogramme.class);
		for (Subprogramme entity : subprogrammList) {
			subprogrammDTOList.add(dTOMapperService.createSubProgrammeDTOForApplicationCallDTO(entity));
		}
		return subprogrammDTOList;
	}

	/**
	 * Returns a LinkedList of the project's workpackages in the DAO's order; a project id with no
	 * workpackages gives an empty list.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<WorkpackageDTO> getAllProjectWorkpackages(Integer ProjectID)
	{

		List<Workpackage> workpackages = workpackageDAO.findByProjectID(ProjectID);
		List<WorkpackageDTO> WorkpackageDTOs = new LinkedList<WorkpackageDTO>();
		for (Workpackage workpackage : workpackages) {
			WorkpackageDTOs.add(dTOMapperService.createWorkpackageDTO(workpackage));
		}
		return WorkpackageDTOs;
	}

	/**
	 * Saves a new or changed partner-user link and returns the id held by the saved entity, which
	 * for a new link is the one assigned on save.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer savePartnerHasUser(PartnerHasUserDTO partnerHasUserDTO)
	{

		PartnerHasUser partnerHasUser = entityMapperService.createpPartnerHasUserEntity(partnerHasUserDTO);
		partnerHasUserDAO.save(partnerHasUser);
		return partnerHasUser.getId();
	}

	/**
	 * Deletes the link identified by the DTO and returns the id of the entity built from that DTO,
	 * so the returned value comes from the caller's data, not from the database.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer deletePartnerHasUser(PartnerHasUserDTO partnerHasUserDTO)
	{
		PartnerHasUser partnerHasUser = entityMapperService.createpPartnerHasUserEntity(partnerHasUserDTO);
		partnerHasUserDAO.delete(partnerHasUser);
		return partnerHasUser.getId();
	}

	/**
	 * Loads the workpackages whose ids are listed and maps each one, keeping the order the DAO
	 * returns.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<WorkpackageDTO> loadWorkpackagesForPartner(List<Integer> workpackageIdList)
	{

		List<WorkpackageDTO> workpackageDTOList = new ArrayList<WorkpackageDTO>();
		List<Workpackage> workpackageList = workpackageDAO.getWorkpackageList(workpackageIdList);
		for (Workpackage workpackage : workpackageList) {
			workpackageDTOList.add(dTOMapperService.createWorkpackageDTO(workpackage));
		}
		return workpackageDTOList;
	}

	@Override
	@Transactional(readOnly = true)
	public List<PeriodDTO> loadPeriodDTOList(Integer projectId)
	{
		List<Period> periodList = periodDAO.getPeriodList(projectId);
		List<PeriodDTO> periodDTOList = new ArrayList<PeriodDTO>();
		for (Period entity : periodList) {
			periodDTOList.add(dTOMapperService.createPeriodDTO(entity));
		}
		return periodDTOList;
	}

	/**
	 * Same period list as loadPeriodDTOList, but mapped with the report variant; forCopy is passed
	 * to the mapper unchanged for every period.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<PeriodDTO> loadPeriodDTOReportList(Integer projectId, boolean forCopy)
	{
		List<Period> periodList = periodDAO.getPeriodList(projectId);
		List<PeriodDTO> periodDTOList = new ArrayList<PeriodDTO>();
		for (Period entity : periodList) {
			periodDTOList.add(dTOMapperService.createPeriodForReportDTO(entity, forCopy));
		}
		return periodDTOList;
	}

	/**
	 * Writes one audit row when auditing is switched on in the application settings and does
	 * nothing otherwise. It declares no transaction of its own, so it runs in the caller's
	 * transaction or with whatever the DAO does; logAuditWithTransaction supplies one.
	 */
	@Override
	public void logAudit(String userName, Integer userId, String project, Integer projectId, Integer wpId,
			Integer partnerId, String action, String info)
	{
		if (applicationSettings.isAuditlog()) {
			Auditlog auditlog = new Auditlog();
			// The user is stored as the name followed by the id in parentheses: userName admin
			// with userId 17 gives admin (17); a null name or id appears as the text null.
			auditlog.setUser(userName + " (" + userId + ")");
			auditlog.setAction(action);
			auditlog.setProject(project);
			auditlog.setProjectRef(projectId);
			auditlog.setWorkpackageRef(wpId);
			auditlog.setPartnerRef(partnerId);
			auditlog.setInfo(info);
			// The time is taken when the entry is built; callers cannot supply it.
			auditlog.setTime(new Date());
			auditlogDAO.save(auditlog);
		}
	}

	/**
	 * Lists the project's partners with their associated partners attached, then sorts the whole
	 * list.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<PartnerDTO> getAllProjectPartner(Integer projectId)
	{

		List<Partner> partners = new ArrayList<Partner>(partnerDAO.getPartnerListWithJoin(projectId));
		List<PartnerDTO> partnerDTOs = new ArrayList<PartnerDTO>();
		for (Partner partner : partners) {
			// Lead and project partners are added first, each followed straight away by the
			// partners associated with it; every other role goes to the else branch.
			if ((PartnerRole.LEADPARTNER.getValue().equals(partner.getRole()))
					|| (PartnerRole.PROJECTPARTNER.getValue().equals(partner.getRole()))) {
				PartnerDTO partnerDTO = dTOMapperService.createPartnerDTO(partner);
				partnerDTOs.add(partnerDTO);

				// This makes one extra DAO query per lead or project partner: a project with 10
				// such partners needs 11 partner queries in total.
				List<Partner> asscociatedPartners = partnerDAO.getAssociatedPartnerListWithJoin(projectId,
						partner.getId());
				for (Partner asscociatedPartner : asscociatedPartners) {
					PartnerDTO asscociatedPartnerDTO = dTOMapperService.createPartnerDTO(asscociatedPartner);
					// Each associated partner's DTO points at the same PartnerDTO instance that
					// was added for its lead or project partner.
					asscociatedPartnerDTO.setAssociated_to_partner(partnerDTO);
					partnerDTOs.add(asscociatedPartnerDTO);
				}
			}
			else {
				PartnerDTO partnerDTO = dTOMapperService.createPartnerDTO(partner);

				// partners without a lead/project partner role get a placeholder partner with id 0
				PartnerDTO nullPartner = new PartnerDTO();
				// A fresh placeholder object is created for each such partner, with id 0 and no
				// version.
				nullPartner.setId(0);
				nullPartner.setVersion(null);

				partnerDTO.setAssociated_to_partner(nullPartner);
				partnerDTOs.add(partnerDTO);
			}
		}
		// Sorting with the cache's comparator sets the final order, so the insertion order above
		// (a partner followed by its associated partners) survives only if the comparator produces
		// it.
		Collections.sort(partnerDTOs, dataCache.getPartnercomparator());
		return partnerDTOs;
	}

	/**
	 * Like getAllProjectPartner, except that partners whose role is neither lead nor project
	 * partner are dropped entirely instead of getting a placeholder; associated partners of the
	 * kept ones are still added.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<PartnerDTO> getAllProjectPartnerNoAp(Integer projectId)
	{

		List<Partner> partners = new ArrayList<Partner>(partnerDAO.getPartnerListWithJoin(projectId));
		List<PartnerDTO> partnerDTOs = new ArrayList<PartnerDTO>();
		for (Partner partner : partners) {
			if (!(PartnerRole.LEADPARTNER.getValue().equals(partner.getRole()))
					&& !(PartnerRole.PROJECTPARTNER.getValue().equals(partner.getRole()))) {
				continue;
			}
			PartnerDTO partnerDTO = dTOMapperService.createPartnerDTO(partner);
			partnerDTOs.add(partnerDTO);

			List<Partner> asscociatedPartners = partnerDAO.getAssociatedPartnerListWithJoin(projectId,
					partner.getId());
			for (Partner asscociatedPartner : asscociatedPartners) {
				PartnerDTO asscociatedPartnerDTO = dTOMapperService.createPartnerDTO(asscociatedPartner);
				asscociatedPartnerDTO.setAssociated_to_partner(partnerDTO);
				partnerDTOs.add(asscociatedPartnerDTO);
			}
		}
		Collections.sort(partnerDTOs, dataCache.getPartnercomparator());
		return partnerDTOs;
	}

	/**
	 * Builds lightweight partner DTOs by hand, copying only identity, names, role, number,
	 * cofinancing source id and NUTS data, and runs no associated-partner queries.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<PartnerDTO> getAllMinimalProjectPartnerNoAp(Integer projectId)
	{

		List<Partner> partners = new ArrayList<Partner>(partnerDAO.getPartnerListWithJoin(projectId));
		List<PartnerDTO> partnerDTOs = new ArrayList<PartnerDTO>();
		for (Partner partner : partners) {
			if (!(PartnerRole.LEADPARTNER.getValue().equals(partner.getRole()))
					&& !(PartnerRole.PROJECTPARTNER.getValue().equals(partner.getRole()))) {
				continue;
			}
			PartnerDTO partnerDTO = new PartnerDTO();
			partnerDTO.setId(partner.getId());
			partnerDTO.setVersion(partner.getVersion());
			partnerDTO.setAbbreviation(partner.getAbbreviation());
			partnerDTO.setName(partner.getName());
			partnerDTO.setNameEngl(partner.getNameEngl());
			// There is no null check here: a partner without a cofinancing source throws a
			// NullPointerException, which ends the whole call.
			partnerDTO.setCofinancingsource_id(partner.getCofinancingsource().getId());
			partnerDTO.setRole(partner.getRole());
			partnerDTO.setPartnerNumber(partner.getPartnerNumber());
			// NUTS data is optional; without it, nuts_id and nutsLabel keep the DTO's defaults.
			if (partner.getNuts() != null) {
				partnerDTO.setNuts_id(partner.getNuts().getId());
				partnerDTO.setNutsLabel(partner.getNuts().getNutslabel());
			}

			partnerDTOs.add(partnerDTO);

		}
		// Sorted with the same cache comparator as the other partner lists, so all three return
		// partners in a consistent order.
		Collections.sort(partnerDTOs, dataCache.getPartnercomparator());
		return partnerDTOs;
	}

	/*****************************************************************************
	 * language & locale
	 *****************************************************************************/
	protected String checkLanguage(String language)
	{
		/**
		 * lets first check if the users local matches a gui language, no matter
		 * if country is correctly set or not
		 */
		boolean useDefaultGuiLanguage = false;
		// A null input skips the lookup and goes straight to the default language.
		if (language == null) {
			useDefaultGuiLanguage = true;
		}
		else {
			// Uppercasing before the lookup lets input such as de match a cached key DE, and the
			// uppercased form is what gets returned; the match works only if the cache keys are
			// uppercase.
			language = language.toUpperCase();
			// The language must be among the GUI language keys; being only a content language is
			// not enough.
			if (!dataCache.getGuiLanguageDTOs().keySet().contains(language)) {
				useDefaultGuiLanguage = true;
			}
		}

		if (useDefaultGuiLanguage) {
			// Falls back to the cache's default GUI language and logs a warning, so unknown input
			// such as XX and null both yield the default.
			language = dataCache.getGuiDefaultLanguage();
			/** we must inform the logger about this */
			LogUtil.informationLog(LogUtil.WARN, 5, "NO USER", getClass().getName(),
					"checkLanguage(String language)",
					"could not detect language, using default GUI Language \"" + language + "\"", null);
		}
		return language;
	}

	/*****************************************************************************
	 * tools
	 *****************************************************************************/
	@Override
	@Transactional(readOnly = true)
	public List<LegalstatusDTO> getLegalStatusList(boolean allowautomaticpublic)
	{
		List<LegalstatusDTO> LegalstatusDTOs = new LinkedList<LegalstatusDTO>();
		// Walks the cached legal status map and returns the cached DTO objects themselves, so
		// changing an entry in the returned list changes it for every later caller.
		for (LegalstatusDTO legstat : dataCache.getLegalstatMap().values()) {
			// if we are not interested in the automaticpublic
			// legalstatus-es, we wont show them:
			if (!allowautomaticpublic && legstat.getIsautomaticpublic()) {
				// When allowautomaticpublic is false, statuses flagged as automatic public are
				// skipped; when it is true, every cached status is returned.
				continue;
			}

			LegalstatusDTOs.add(legstat);
		}
		return LegalstatusDTOs;

	}

	/**
	 * Creates the directory and any missing parent directories; if the path already exists,
	 * whether as a directory or a file, nothing is logged or created.
	 */
	@Override
	public void createDirectoryIfNeeded(String directoryName)
	{
		File theDir = new File(directoryName);
		if (!theDir.exists()) {
			LogUtil.informationLog(LogUtil.INFO, 5, "NO USER", getClass().getName(),
					"createDirectoryIfNeeded(String directoryName)",
					"creating directory: " + directoryName, null);

			// mkdirs creates every missing level of the path, and its boolean result is ignored
			// here.
			theDir.mkdirs();
		}
	}

	/**
	 * Writes only the recalculate flag of the project with the DTO's id; no other DTO field is
	 * persisted.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveRecalculateForProject(ProjectDTO projectDTO)
	{
		projectDAO.setRecalculate(projectDTO.getId(), projectDTO.isRecalculate());
	}

	/*****************************************************************************
	 * number post processing for export (xls)
	 *****************************************************************************/
	@Override
	public void postProcessExportNumber(Object document)
	{
		// Converts text cells in the first sheet of an HSSF workbook into numbers when the text
		// looks like a euro amount or a percentage, and strips a leading span tag from other text.
		// Any exception outside the per-cell handlers, such as a ClassCastException when document
		// is not an HSSFWorkbook, is printed, and the workbook keeps whatever conversions were
		// made before it.
		try {
			HSSFWorkbook workbook = (HSSFWorkbook) document;
			HSSFSheet sheet = workbook.getSheetAt(0);

			// Both styles are created once per call and shared by every converted cell, so the
			// workbook gains only two styles no matter how many cells change.
			HSSFCellStyle euroStyle = workbook.createCellStyle();
			// The euro format shows the euro sign, thousands grouping and two decimals.
			euroStyle.setDataFormat(workbook.createDataFormat().getFormat("_(\u20AC* #,##0.00_)"));

			HSSFCellStyle percentageStyle = workbook.createCellStyle();
			// Excel percent formats display the stored value multiplied by 100, which is why
			// parsed percentages are divided by 100 before they are stored.
			percentageStyle.setDataFormat(workbook.createDataFormat().getFormat("0.00_ %"));

			// Only the first sheet is scanned, and the iterators visit only rows and cells that
			// exist in it.
			Iterator<Row> rowIterator = sheet.rowIterator();
			while (rowIterator.hasNext()) {
				HSSFRow row = (HSSFRow) rowIterator.next();
				Iterator<Cell> cellIterator = row.cellIterator();
				while (cellIterator.hasNext()) {
					HSSFCell cell = (HSSFCell) cellIterator.next();
					// Numeric, formula, blank and other non-string cells are left alone.
					if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
						String txt = cell.getStringCellValue();
						// The text must begin with the euro sign itself; a leading space or minus
						// sign before it means the cell is not converted.
						if (txt.startsWith("\u20AC")) {
							try {
								// Stays null when parsing fails, and the check below then leaves
								// the cell as text.
								Double floatValue = null;
								try {
									/**
									 * remove euro sign, spaces, thousendpoints
									 * and parse float:
									 */
									txt = txt.substring(1, txt.length());
									// Strips spaces after the euro sign but stops at one remaining
									// character, so text made only of spaces keeps one space,
									// which then fails to parse.
									while (txt.startsWith(" ") && txt.length() != 1) {
										txt = txt.substring(1, txt.length());
									}
									// The order matters: the thousand separator is removed before
									// the decimal separator becomes a point. With . and ,
									// configured, 1.234,56 becomes 1234,56 and then 1234.56; in
									// the reverse order it would become 1.234.56 and then 123456.
									txt = txt.replace(applicationSettings.getThousandSeparator(), "");
									txt = txt.replace(applicationSettings.getDecimalSeparator(), ".");
									// Double.parseDouble trims ASCII whitespace but not a
									// non-breaking space, so text containing one stays
									// unconverted.
									floatValue = Double.parseDouble(txt);
								} catch (Exception e) {

								}

								if (floatValue != null) {
									// The parsed double replaces the text, the shared euro style
									// formats it, and the type is set to numeric.
									cell.setCellValue(floatValue);
									cell.setCellStyle(euroStyle);
									cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
								}

							} catch (Exception e) {
							}
						}
						else
						{
							// Percentages are recognised only by a trailing percent sign, and only
							// when the text did not start with the euro sign.
							if (txt.endsWith("%")) {
								try {
									// A Float is used here, unlike the Double for euro amounts, so
									// percentages keep fewer significant digits.
									Float floatValue = null;
									try {
										/**
										 * remove percent sign, spaces,
										 * thousendpoints and parse float:
										 */
										txt = txt.substring(0, txt.length() - 1);
										// Removes trailing spaces between the number and the
										// percent sign, again keeping at least one character;
										// 12,50 % becomes 12,50 at this point.
										while (txt.endsWith(" ") && txt.length() != 1) {
											txt = txt.substring(0, txt.length() - 1);
										}
										txt = txt.replace(applicationSettings.getThousandSeparator(), "");
										txt = txt.replace(applicationSettings.getDecimalSeparator(), ".");
										// With , as the decimal separator, 12,50 % ends up as
										// 12.50 and parses to 12.5; a remainder that is not a
										// number, such as n/a, throws and leaves the cell
										// unchanged.
										floatValue = Float.parseFloat(txt);
									} catch (Exception e) {

									}

									if (floatValue != null) {
										// floatValue / 100 is float division, widened to double
										// for setCellValue: 12.5 is stored as 0.125 and displays
										// as 12.50 %.
										cell.setCellValue(floatValue / 100);
										cell.setCellStyle(percentageStyle);
										cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
									}

								} catch (Exception e) {
								}
							}
							else
							{
								// For text starting with a span tag, everything up to the first >
								// is cut and closing span tags are removed, so <span
								// class=x>7</span> becomes 7; the cell remains a string cell.
								if (txt.startsWith("<span")) {
									/*
									 * first, we must get our number, then we
									 * must remove style tag:
									 */
									int position = txt.indexOf(">");
									// indexOf returns -1 when there is no >, and the text is then
									// left unchanged.
									if (position >= 0 && position < txt.length()) {
										txt = txt.substring(position + 1, txt.length());
										txt = txt.replace("</span>", "");
										cell.setCellValue(txt);
									}
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Errors are only printed to standard error; callers get no exception and cannot tell
			// whether the conversion finished.
			e.printStackTrace();
		}
	}

	@Override
	public void postProcessExportNumberXLSX(Object document)
	{
		// Performs the same euro and percentage conversion as postProcessExportNumber, for an
		// XSSFWorkbook; text starting with a span tag is not rewritten in this variant.
		try {
			XSSFWorkbook workbook = (XSSFWorkbook) document;
			XSSFSheet sheet = workbook.getSheetAt(0);

			// As in the HSSF version, the two styles are created once per call and shared by every
			// converted cell.
			XSSFCellStyle euroStyle = workbook.createCellStyle();
			euroStyle.setDataFormat(workbook.createDataFormat().getFormat("_(\u20AC* #,##0.00_)"));

			XSSFCellStyle percentageStyle = workbook.createCellStyle();
			percentageStyle.setDataFormat(workbook.createDataFormat().getFormat("0.00_ %"));

			Iterator<Row> rowIterator = sheet.rowIterator();
			while (rowIterator.hasNext()) {
				XSSFRow row = (XSSFRow) rowIterator.next();
				Iterator<Cell> cellIterator = row.cellIterator();
				while (cellIterator.hasNext()) {
					XSSFCell cell = (XSSFCell) cellIterator.next();
					if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
						String txt = cell.getStringCellValue();
						// Only text whose first character is the euro sign is treated as an
						// amount.
						if (txt.startsWith("\u20AC")) {
							try {
								Double floatValue = null;
								try {
									/**
									 * remove euro sign, spaces, thousendpoints
									 * and parse float:
									 */
									txt = txt.substring(1, txt.length());
									// Leading spaces after the euro sign are removed, keeping at
									// least one character.
									while (txt.startsWith(" ") && txt.length() != 1) {
										txt = txt.substring(1, txt.length());
									}
									// Same separator order and the same application settings as
									// the HSSF version, so both exports parse a given text
									// identically.
									txt = txt.replace(applicationSettings.getThousandSeparator(), "");
									txt = txt.replace(applicationSettings.getDecimalSeparator(), ".");
									// A remainder that is not a number, such as n/a, throws here
									// and leaves the cell as text.
									floatValue = Double.parseDouble(txt);
								} catch (Exception e) {

								}

								if (floatValue != null) {
									cell.setCellValue(floatValue);
									cell.setCellStyle(euroStyle);
									cell.setCellType(XSSFCell.CELL_TYPE_NUMERIC);
								}

							} catch (Exception e) {
							}
						}
						else
						{
							// The percentage branch is reached only when the text did not start
							// with the euro sign.
							if (txt.endsWith("%")) {
								try {
									Float floatValue = null;
									try {
										/**
										 * remove percent sign, spaces,
										 * thousendpoints and parse float:
										 */
										txt = txt.substring(0, txt.length() - 1);
										while (txt.endsWith(" ") && txt.length() != 1) {
											txt = txt.substring(0, txt.length() - 1);
										}
										txt = txt.replace(applicationSettings.getThousandSeparator(), "");
										txt = txt.replace(applicationSettings.getDecimalSeparator(), ".");
										// Parsed as Float, as in the HSSF version; a failure
										// leaves floatValue null and the cell untouched.
										floatValue = Float.parseFloat(txt);
									} catch (Exception e) {

									}

									if (floatValue != null) {
										// Division by 100 fits the percent format, which
										// multiplies by 100 for display.
										cell.setCellValue(floatValue / 100);
										cell.setCellStyle(percentageStyle);
										cell.setCellType(XSSFCell.CELL_TYPE_NUMERIC);
									}

								} catch (Exception e) {
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// As with HSSF, failures are printed and swallowed, so a wrong document type silently
			// leaves the workbook unchanged.
			e.printStackTrace();
		}
	}

	/**
	 * writes an audit log entry within a transaction
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void logAuditWithTransaction(String userName, Integer userId, String project, Integer projectId,
			Integer wpId, Integer partnerId, String action, String info)
	{
		// Delegates to logAudit inside this method's transaction; the inner call stays within the
		// object and is not intercepted again. The audit switch is still checked inside logAudit,
		// so with auditing off this opens a transaction and writes nothing.
		logAudit(userName, userId, project, projectId, wpId, partnerId, action, info);
	}

	/**
	 * returns a number formatter using the configured separators and decimal places
	 * 
	 * @return DecimalFormat
	 */
	public DecimalFormat getDecimalFormatter()
	{
		// NumberFormat.getNumberInstance uses the JVM default locale, and the cast throws
		// ClassCastException if that locale yields a NumberFormat that is not a DecimalFormat.
		DecimalFormat numberFormatter = (DecimalFormat) NumberFormat.getNumberInstance();

		// getDecimalFormatSymbols returns a copy, so the changed symbols take effect only once
		// they are set back on the formatter below.
		DecimalFormatSymbols formatSymbols = numberFormatter.getDecimalFormatSymbols();
		// Only the first character of each configured separator is used; an empty setting throws
		// StringIndexOutOfBoundsException.
		formatSymbols.setGroupingSeparator(applicationSettings.getThousandSeparator().charAt(0));
		formatSymbols.setDecimalSeparator(applicationSettings.getDecimalSeparator().charAt(0));
		numberFormatter.setDecimalFormatSymbols(formatSymbols);

		// Equal minimum and maximum fix the number of decimals. With 2 places, . for grouping and
		// , for decimals, 1234.5 formats as 1.234,50 (the grouping size comes from the locale
		// pattern), and 0.125 rounds to 0,12 under the default HALF_EVEN mode.
		numberFormatter.setMaximumFractionDigits(applicationSettings.getDecimalPlaces());
		numberFormatter.setMinimumFractionDigits(applicationSettings.getDecimalPlaces());
		// Each call builds its own formatter, so changing its settings afterwards affects no other
		// caller.
		return numberFormatter;
	}
}
