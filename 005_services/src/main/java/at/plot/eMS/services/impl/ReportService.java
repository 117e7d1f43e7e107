package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearOverviewDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearOverviewIdDTO;
import at.plot.eMS.commons.dto.basic.AchievementlevelDTO;
import at.plot.eMS.commons.dto.basic.ActionDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivitystatusDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.ControltypeDTO;
import at.plot.eMS.commons.dto.basic.CorrectiontypeDTO;
import at.plot.eMS.commons.dto.basic.CurrencyDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.EcDraftDTO;
import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.commons.dto.basic.FinalreportMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.InvoiceattachementDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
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
import at.plot.eMS.commons.dto.basic.PaymentclaimDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PprDeliverableattachmentDTO;
import at.plot.eMS.commons.dto.basic.PprOutputattachmentDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasFundDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProcurementDTO;
import at.plot.eMS.commons.dto.basic.ProcurementMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressReportHasWorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportTargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.TypeOfPaymentDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageStatusDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.dto.helper.AccountingYearOverviewInfo;
import at.plot.eMS.commons.dto.helper.AccountingYearOverviewPerFund;
import at.plot.eMS.commons.dto.helper.AccountingYearOverviewPerPriorityAxis;
import at.plot.eMS.commons.dto.helper.CaCertificatePerEcPaymentApplication;
import at.plot.eMS.commons.dto.helper.CaCertificatePerFund;
import at.plot.eMS.commons.dto.helper.ContributionPerCaCertificate;
import at.plot.eMS.commons.dto.helper.ControlFundamountDTO;
import at.plot.eMS.commons.dto.helper.EcDraftInfo;
import at.plot.eMS.commons.dto.helper.EcDraftsPerFund;
import at.plot.eMS.commons.dto.helper.EcDraftsPerFundPerPriorityAxis;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationExpenditures;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationExpendituresPerFund;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationInfo;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationPerFund;
import at.plot.eMS.commons.dto.helper.ExpendituresSumListFlcDTO;
import at.plot.eMS.commons.dto.helper.PaymentsFromEcInfo;
import at.plot.eMS.commons.dto.helper.PaymentsFromEcPerFund;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.CaCertificatePaymentStatus;
import at.plot.eMS.commons.enums.CostType;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.commons.exception.CurrencyConversionException;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IAchievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IActivitystatusDAO;
import at.plot.eMS.db.dao.interfaces.ICacertifiedInFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.ICacertifiedInPartnerprogressreportDAO;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.ICommobjachievementDAO;
import at.plot.eMS.db.dao.interfaces.ICommobjachievementMlcDAO;
import at.plot.eMS.db.dao.interfaces.IConversionrateDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverableDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverablestatusDAO;
import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.IInstallmentDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceattachementDAO;
import at.plot.eMS.db.dao.interfaces.IOutputachievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IPeriodDAO;
import at.plot.eMS.db.dao.interfaces.IPprDeliverableattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IPprOutputattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IPreogressReportHasWorkpackageMlcDAO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisDAO;
import at.plot.eMS.db.dao.interfaces.IProcurementDAO;
import at.plot.eMS.db.dao.interfaces.IProcurementMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgrammeDAO;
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
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ISpecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ISpecobjachievementDAO;
import at.plot.eMS.db.dao.interfaces.ISpecobjachievementMlcDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackagestatusDAO;
import at.plot.eMS.db.entity.Account;
import at.plot.eMS.db.entity.AccountCorrectedFundamount;
import at.plot.eMS.db.entity.AccountDraft;
import at.plot.eMS.db.entity.AccountDraftHasControl;
import at.plot.eMS.db.entity.AccountDraftHasControlId;
import at.plot.eMS.db.entity.AccountFundamount;
import at.plot.eMS.db.entity.AccountHasControl;
import at.plot.eMS.db.entity.AccountHasControlId;
import at.plot.eMS.db.entity.AccountingYear;
import at.plot.eMS.db.entity.AccountingYearOverview;
import at.plot.eMS.db.entity.Achievementlevel;
import at.plot.eMS.db.entity.Action;
import at.plot.eMS.db.entity.Activitystatus;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.Audittype;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.CacertificateFundamount;
import at.plot.eMS.db.entity.CacertificateHasAccount;
import at.plot.eMS.db.entity.CacertificateHasAccountDraft;
import at.plot.eMS.db.entity.CacertificateHasAccountDraftId;
import at.plot.eMS.db.entity.CacertificateHasAccountId;
import at.plot.eMS.db.entity.CacertifiedInFinanceReport;
import at.plot.eMS.db.entity.CacertifiedInPartnerprogressreport;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Commobjachievement;
import at.plot.eMS.db.entity.CommobjachievementMlc;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.Controltype;
import at.plot.eMS.db.entity.Conversionrate;
import at.plot.eMS.db.entity.Correctiontype;
import at.plot.eMS.db.entity.Currency;
import at.plot.eMS.db.entity.Deliverablestatus;
import at.plot.eMS.db.entity.EcDraft;
import at.plot.eMS.db.entity.EcDraftHasCacertificate;
import at.plot.eMS.db.entity.EcDraftHasCacertificateId;
import at.plot.eMS.db.entity.EcPaymentApplication;
import at.plot.eMS.db.entity.EcPaymentApplicationFundamount;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificate;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificateId;
import at.plot.eMS.db.entity.Finalreport;
import at.plot.eMS.db.entity.FinalreportAnswer;
import at.plot.eMS.db.entity.FinalreportAnswerMlc;
import at.plot.eMS.db.entity.FinalreportMlc;
import at.plot.eMS.db.entity.FinalreportQuestion;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.FinancereportFundamount;
import at.plot.eMS.db.entity.Finding;
import at.plot.eMS.db.entity.Installment;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Invoiceamounthistory;
import at.plot.eMS.db.entity.Invoiceattachement;
import at.plot.eMS.db.entity.Outputachievementlevel;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasActivity;
import at.plot.eMS.db.entity.PartnerprogressreportHasDeliverable;
import at.plot.eMS.db.entity.PartnerprogressreportHasOutput;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.PartnerprogressreportHasProjecttargetgroup;
import at.plot.eMS.db.entity.PartnerprogressreportHasWorkpackage;
import at.plot.eMS.db.entity.PaymentFromEc;
import at.plot.eMS.db.entity.Paymentclaim;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PprDeliverableattachment;
import at.plot.eMS.db.entity.PprOutputattachment;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlc;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlcId;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Procurement;
import at.plot.eMS.db.entity.ProcurementMlc;
import at.plot.eMS.db.entity.ProcurementMlcId;
import at.plot.eMS.db.entity.Programme;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.ProgressreportHasActivity;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlc;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlcId;
import at.plot.eMS.db.entity.ProgressreportHasDeliverable;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlc;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlcId;
import at.plot.eMS.db.entity.ProgressreportHasOutput;
import at.plot.eMS.db.entity.ProgressreportHasWorkpackage;
import at.plot.eMS.db.entity.ProgressreportMlc;
import at.plot.eMS.db.entity.Progressreporthorizontalprinc;
import at.plot.eMS.db.entity.Progressreporttargetgroup;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlc;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Specobjachievement;
import at.plot.eMS.db.entity.SpecobjachievementMlc;
import at.plot.eMS.db.entity.Targetgroup;
import at.plot.eMS.db.entity.TypeOfPayment;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.db.entity.Workpackagestatus;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.csv.CSVParserService;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.faces.context.FacesContext;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Invoice, invoice attachment and certificate operations for progress and finance reports. The
 * role key passed by callers decides which invoices are listed and which approval flag is reset
 * when saving. Write methods use rollbackFor = Exception.class, so checked exceptions roll the
 * transaction back as well as unchecked ones.
 */
@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, Serializable {

	private static final long serialVersionUID = -4003908963281913138L;

	/* Maps DTOs to their persistent entities. */
	/**
	 * All DTO-to-entity conversion goes through this mapper, so the DAOs here only ever receive
	 * mapped entities.
	 */
	@Autowired
	protected IEntityMapperService entityMapperService;

	/** DAO for achievement levels, used to load {@link at.plot.eMS.db.entity.Achievementlevel}. */
	@Autowired
	private IAchievementlevelDAO achievementlevelDAO;

	@Autowired
	private IDeliverableDAO deliverableDAO;

	/** DAO for deliverable statuses, used to load {@link at.plot.eMS.db.entity.Deliverablestatus}. */
	@Autowired
	private IDeliverablestatusDAO deliverablestatusDAO;

	@Autowired
	private IProgressreportDAO progressreportDAO;

	@Autowired
	private ISpecobjachievementDAO specobjachievementDAO;

	/** DAO for the report-to-activity junction used by the progress report. */
	@Autowired
	private IProgressreportHasActivityDAO progressreportHasActivityDAO;

	/** DAO for the report-to-work-package junction used by the progress report. */
	@Autowired
	private IProgressreportHasWorkpackageDAO progressreportHasWorkpackageDAO;

	/** DAO for the report-to-deliverable junction used by the progress report. */
	@Autowired
	private IProgressreportHasDeliverableDAO progressreportHasDeliverableDAO;

	@Autowired
	private IProgressreportMlcDAO progressreportMlcDAO;

	@Autowired
	private IPeriodDAO periodDAO;

	/** DAO for activity statuses, used to load {@link at.plot.eMS.db.entity.Activitystatus}. */
	@Autowired
	private IActivitystatusDAO activitystatusDAO;

	@Autowired
	protected IProgrammeDAO programmeDAO;

	@Autowired
	protected IProjectDAO projectDAO;

	@Autowired
	protected IApplicationSettings applicationSettings;

	@Autowired
	private IPprOutputattachmentDAO pprOutputattachmentDAO;

	@Autowired
	private IPprDeliverableattachmentDAO pprDeliverableattachmentDAO;

	@Autowired
	protected IPriorityAxisDAO priorityAxisDAO;

	@Autowired
	private ISpecificObjectiveDAO specificObjectiveDAO;

	@Autowired
	protected IPartnerDAO partnerDAO;

	@Autowired
	protected IFinanceReportDAO financeReportDAO;

	@Autowired
	protected IInvoiceDAO invoiceDAO;

	@Autowired
	protected ICertificateDAO certificateDAO;

	@Autowired
	protected IInvoiceattachementDAO invoiceattachementDAO;

	@Autowired
	protected IConversionrateDAO conversionrateDAO;

	@Autowired
	protected IProjectspecificObjectiveDAO projectspecificObjectiveDAO;

	@Autowired
	protected ISpecobjachievementMlcDAO specobjachievementMlcDAO;

	@Autowired
	protected IProgressreporttargetgroupDAO progressreporttargetgroupDAO;

	@Autowired
	protected IProgressreporttargetgroupMlcDAO progressreporttargetgroupMlcDAO;

	/** DAO for the multi-language work-package report text records. */
	@Autowired
	protected IPreogressReportHasWorkpackageMlcDAO preogressReportHasWorkpackageMlcDAO;

	/** DAO for work-package statuses, used to load {@link at.plot.eMS.db.entity.Workpackagestatus}. */
	@Autowired
	protected IWorkpackagestatusDAO workpackagestatusDAO;

	/** DAO for the multi-language activity report text records. */
	@Autowired
	protected IProgressreportHasActivityMlcDAO progressreportHasActivityMlcDAO;

	/** DAO for the multi-language deliverable report text records. */
	@Autowired
	protected IProgressreportHasDeliverableMlcDAO progressreportHasDeliverableMlcDAO;

	/** DAO for communication-objective achievements, used to load {@link at.plot.eMS.db.entity.Commobjachievement}. */
	@Autowired
	protected ICommobjachievementDAO commobjachievementDAO;

	@Autowired
	protected ICommobjachievementMlcDAO commobjachievementMlcDAO;

	/** DAO for output achievement levels, used to load {@link at.plot.eMS.db.entity.Outputachievementlevel}. */
	@Autowired
	protected IOutputachievementlevelDAO outputachievementlevelDAO;

	/** DAO for the report-to-output junction used by the progress report. */
	@Autowired
	protected IProgressreportHasOutputDAO progressreportHasOutputDAO;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private IPartnerService partnerService;

	@Autowired
	private ICacertifiedInPartnerprogressreportDAO cacertifiedInPartnerprogressreportDAO;

	@Autowired
	private ICacertifiedInFinanceReportDAO cacertifiedInFinanceReportDAO;

	@Autowired
	private CSVParserService csvParserService;

	@Autowired
	private IProgressreporthorizontalprincDAO progressreporthorizontalprincDAO;

	@Autowired
	private IProgressreporthorizontalprincMlcDAO progressreporthorizontalprincMlcDAO;

	@Autowired
	private IInstallmentDAO installmentDAO;

	@Autowired
	private IProcurementDAO procurementDAO;

	@Autowired
	private IProcurementMlcDAO procurementMlcDAO;

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#saveInvoice(InvoiceDTO,
	 *      CertificateDTO, boolean, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer saveInvoice(InvoiceDTO invoiceDTO, CertificateDTO certificateDTO, boolean submit, String financeProgressReportState) {
		// Stays null when the state key matches no role listed below, including Cert. In that case
		// nothing is saved and null is returned.
		Invoice invoice = null;

		// financeProgressReportState must not be null, since equals is called on it.
		if (financeProgressReportState.equals(ReportControlRole.PP.getKey())) {
			if (!submit) {
				// Saving without submit clears the acting role's own flag first: declared for PP,
				// lpVerified for LP, jsApproved for JS, maApproved for MA and caVerified for CA. A
				// saved but unsubmitted invoice therefore does not show as passed to the next
				// role's list. FLC non-submit keeps its flags unchanged.
				invoiceDTO.setDeclared(false);
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			}
		}

		if (financeProgressReportState.equals(ReportControlRole.FLC.getKey()) || financeProgressReportState.equals(ReportControlRole.FLC2.getKey())) {
			if (!submit) {
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {
				// On FLC submit an invoice is stored only if it is FLC-verified and its
				// certificate is not yet submitted. Otherwise invoice stays null, nothing is
				// written, and the method returns null.
				if ((invoiceDTO.getFlcVerified() == true) && (invoiceDTO.getCertSubmitted() == false)) {
					invoiceDTO.setCertSubmitted(true);
					invoiceDTO.setCertificateDTO(certificateDTO);
					invoice = entityMapperService.createInvoiceEntity(invoiceDTO);

					// This runs after mapping, so the stored amount becomes the FLC certified
					// amount and not the amount in the DTO.
					invoice.setAmount(invoiceDTO.getFlcAmountcertified());
				}
			}
		}

		if (financeProgressReportState.equals(ReportControlRole.LP.getKey()) || financeProgressReportState.equals(ReportControlRole.LP2.getKey())) {
			if (!submit) {
				invoiceDTO.setLpVerified(false);
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			}
		}

		if (financeProgressReportState.equals(ReportControlRole.JS.getKey())) {
			if (!submit) {
				invoiceDTO.setJsApproved(false);
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {

				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			}
		}

		if (financeProgressReportState.equals(ReportControlRole.MA.getKey())) {
			if (!submit) {
				invoiceDTO.setMaApproved(false);
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {

				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			}
		}

		if (financeProgressReportState.equals(ReportControlRole.CA.getKey())) {
			if (!submit) {
				invoiceDTO.setCaVerified(false);
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {

				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			}
		}

		if (invoice != null) {
			// A certificate reference without an id is cleared, so the invoice is stored with no
			// certificate link rather than with an unsaved one.
			if (invoice.getCertificate() != null) {
				if (invoice.getCertificate().getId() == null) {
					invoice.setCertificate(null);
				}
			}

			if (invoice != null) {
				// A period, partner, workpackage or project reference that has an id but no
				// version is replaced by the entity loaded by that id. The merge then works on
				// loaded rows instead of bare references built from the DTO.
				if (invoice.getPeriod() != null) {
					if (invoice.getPeriod().getId() != null) {
						if (invoice.getPeriod().getVersion() == null) {
							invoice.setPeriod(periodDAO.findByID(Period.class, invoice.getPeriod().getId()));
						}
					}
				}

				if (invoice.getPartner() != null) {
					if (invoice.getPartner().getId() != null) {
						if (invoice.getPartner().getVersion() == null) {
							invoice.setPartner(partnerDAO.findByID(Partner.class, invoice.getPartner().getId()));
						}
					}
				}

				if (invoice.getWorkpackage() != null) {
					if (invoice.getWorkpackage().getId() != null) {
						if (invoice.getWorkpackage().getVersion() == null) {
							invoice.setWorkpackage(workpackageDAO.findByID(Workpackage.class, invoice.getWorkpackage().getId()));
						}
					}
				}

				if (invoice.getProject() != null) {
					if (invoice.getProject().getId() != null) {
						if (invoice.getProject().getVersion() == null) {
							invoice.setProject(projectDAO.findByID(Project.class, invoice.getProject().getId()));
						}
					}
				}

				// merge returns a different instance from the one passed in. That instance is the
				// one saved, and its id is returned.
				invoice = invoiceDAO.merge(invoice);
				invoiceDAO.save(invoice);
				return invoice.getId();
			}
		}

		return null;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#getInvoiceTotal(Set,
	 *      Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public BigDecimal getInvoiceTotal(Set<Integer> financeReportIds, Integer wpId) {
		return invoiceDAO.getInvoiceTotal(financeReportIds, wpId);
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#getInvoiceDTOList(Integer,
	 *      Integer, Integer, Integer, Integer, Integer, Integer, String,
	 *      Integer, boolean, Boolean)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<InvoiceDTO> getInvoiceDTOList(Integer periodId, Integer workpackageId, Integer projectId, Integer partnerId, Integer budgetlineId,
			Integer userId, Integer partnerprogressreportId, String financeProgressReportState, Integer certificateId, boolean flcCertified, Boolean cert_submitted) {

		List<InvoiceDTO> result = new ArrayList<InvoiceDTO>();

		// The userId argument is always discarded here, so the invoice query never filters by user
		// whatever the caller passes.
		userId = null;

		List<Invoice> invoiceList = invoiceDAO.getInvoiceList(periodId, workpackageId, projectId, partnerId, budgetlineId, userId, partnerprogressreportId,
				certificateId, cert_submitted);

		// Each role sees only the invoices the previous stage has passed on: FLC and FLC2 see
		// declared ones, LP and LP2 see cert-submitted ones, JS sees LP-verified ones, MA sees
		// JS-approved ones, and CA sees MA-approved ones. PP and Cert see every invoice the query
		// returns. A null flag counts as not passed, and an unknown state key gives an empty list.
		for (Invoice invoice : invoiceList) {

			if (financeProgressReportState.equals(ReportControlRole.PP.getKey())) {
				InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
				result.add(invoiceDTO);
				continue;
			}

			if (financeProgressReportState.equals(ReportControlRole.FLC.getKey()) || financeProgressReportState.equals(ReportControlRole.FLC2.getKey())) {
				if (invoice.getDeclared() != null) {
					if (invoice.getDeclared() == true) {
						InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
						result.add(invoiceDTO);
					}
				}
				continue;
			}

			if (financeProgressReportState.equals(ReportControlRole.LP.getKey()) || financeProgressReportState.equals(ReportControlRole.LP2.getKey())) {
				if (invoice.getCertSubmitted() != null) {
					if (invoice.getCertSubmitted() == true) {
						InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
						result.add(invoiceDTO);
					}
				}
				continue;
			}
			if (financeProgressReportState.equals(ReportControlRole.JS.getKey())) {
				if (invoice.getLpVerified() != null) {
					if (invoice.getLpVerified() == true) {
						InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
						result.add(invoiceDTO);
					}
				}
				continue;
			}
			if (financeProgressReportState.equals(ReportControlRole.MA.getKey())) {
				if (invoice.getJsApproved() != null) {
					if (invoice.getJsApproved() == true) {
						InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
						result.add(invoiceDTO);
					}
				}
				continue;
			}
			if (financeProgressReportState.equals(ReportControlRole.CA.getKey())) {
				if (invoice.getMaApproved() != null) {
					if (invoice.getMaApproved() == true) {
						InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
						result.add(invoiceDTO);
					}
				}
				continue;
			}

			if (financeProgressReportState.equals(ReportControlRole.Cert.getKey())) {
				InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
				result.add(invoiceDTO);
			}

		}
		return result;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#getInvoiceattachementDTOsByInvoiceId(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<InvoiceattachementDTO> getInvoiceattachementDTOsByInvoiceId(Integer invoiceId) {
		List<InvoiceattachementDTO> result = new ArrayList<InvoiceattachementDTO>();
		List<Invoiceattachement> invoiceattachements = invoiceattachementDAO.getInvoiceAttachmentList(invoiceId);
		for (Invoiceattachement invoiceattachement : invoiceattachements) {
			result.add(dTOMapperService.createInvoiceattachementDTO(invoiceattachement));
		}
		return result;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#saveInvoiceAttachment(InvoiceattachementDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Invoiceattachement saveInvoiceAttachment(InvoiceattachementDTO invoiceattachementDTO) {
		Invoiceattachement invoiceattachement = entityMapperService.createInvoiceattachementEntity(invoiceattachementDTO);
		invoiceattachementDAO.save(invoiceattachement);
		return invoiceattachement;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#deleteInvoiceAttachment(InvoiceattachementDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteInvoiceAttachment(InvoiceattachementDTO invoiceattachementDTO) {
		Invoiceattachement invoiceattachement = entityMapperService.createInvoiceattachementEntity(invoiceattachementDTO);
		invoiceattachementDAO.delete(invoiceattachement);
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#deleteInvoice(InvoiceDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteInvoice(InvoiceDTO invoiceDTO) {
		// Attachments come from the DTO, not from the loaded invoice, so only the attachments the
		// caller passes are deleted.
		if (invoiceDTO.getInvoiceattachementDTOs() != null) {
			for (InvoiceattachementDTO item : invoiceDTO.getInvoiceattachementDTOs()) {
				Invoiceattachement invoiceattachement = entityMapperService.createInvoiceattachementEntity(item);
				invoiceattachementDAO.delete(invoiceattachement);
			}
		}
		if (invoiceDTO.getCertificateDTO() != null) {
			if (invoiceDTO.getCertificateDTO().getId() == null) {
				invoiceDTO.setCertificateDTO(null);
			}
		}
		// The invoice must exist. If findByID gives null, the loops below fail on it.
		Invoice invoice = invoiceDAO.findByID(Invoice.class, invoiceDTO.getId());

		// The CA-certified link rows for the invoice are deleted before the invoice itself, so no
		// link row is left referring to a removed invoice.
		for (CacertifiedInFinanceReport cur : invoice.getCacertifiedInFinanceReports()) {
			cacertifiedInFinanceReportDAO.delete(cur);
		}
		for (CacertifiedInPartnerprogressreport cur : invoice.getCacertifiedInPartnerprogressreports()) {
			cacertifiedInPartnerprogressreportDAO.delete(cur);
		}
		invoiceDAO.delete(invoice);
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#ifInvoiceExists(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public boolean ifInvoiceExists(Integer id) {
		// True only when a row with this id is found.
		Invoice inv = invoiceDAO.findByID(Invoice.class, id);
		if (inv == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#getCertificateDTObyForeignKeys(Integer,
	 *      Integer, Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public CertificateDTO getCertificateDTObyForeignKeys(Integer partnerId, Integer projectId, Integer partnerProgressReportId) {
		List<Certificate> certificates = certificateDAO.getCertificateDTObyForeignKeys(partnerId, projectId, partnerProgressReportId);
		// An empty match gives null. When several certificates match, the first in DAO order is
		// used and the rest are ignored.
		if (certificates.size() == 0) {
			return null;
		}

		return dTOMapperService.createCertificateDTO(certificates.get(0));
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#saveCertificateDTOList(List,
	 *      FinanceReportDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveCertificateDTOList(List<CertificateDTO> dtoList, FinanceReportDTO financeReportDTO) {
		for (CertificateDTO dto : dtoList) {
			// Only certificates flagged for inclusion get the finance report id, and only when
			// that report already has an id. The others are saved with whatever finance report id
			// their DTO already holds.
			if (financeReportDTO != null && financeReportDTO.getId() != null && dto.getIncludeInFinanceReport() == true) {
				dto.setFinanceReportId(financeReportDTO.getId());
			}
			// Every certificate is saved in the same transaction, so a failure on one rolls back
			// those saved before it.
			certificateDAO.save(entityMapperService.createCertificateEntity(dto));
		}
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#loadCertificateDTOList(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CertificateDTO> loadCertificateDTOList(Integer projectId) {
		List<CertificateDTO> resultList = new ArrayList<CertificateDTO>();
		for (Certificate entity : certificateDAO.loadCertificateList(projectId)) {
			resultList.add(dTOMapperService.createCertificateDTO(entity));
		}
		return resultList;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#loadCertificateDTOList(Integer,
	 *      Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CertificateDTO> loadCertificateDTOList(Integer projectId, Integer partnerId) {
		List<CertificateDTO> resultList = new ArrayList<CertificateDTO>();
		for (Certificate entity : certificateDAO.loadCertificateList(projectId, partnerId)) {
			resultList.add(dTOMapperService.createCertificateDTO(entity));
		}
		return resultList;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#loadOpenFRCertificateDTOList(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CertificateDTO> loadOpenFRCertificateDTOList(Integer projectId) {
		List<CertificateDTO> resultList = new ArrayList<CertificateDTO>();
		for (Certificate entity : certificateDAO.loadOpenFRCertificateList(projectId)) {
			resultList.add(dTOMapperService.createCertificateDTO(entity));
		}
		return resultList;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#loadFinRepCertificateDTOList(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CertificateDTO> loadFinRepCertificateDTOList(Integer reportId) {
		List<CertificateDTO> resultList = new ArrayList<CertificateDTO>();
		for (Certificate entity : certificateDAO.loadFinRepCertificateDTOList(reportId)) {
			resultList.add(dTOMapperService.createCertificateDTO(entity));
		}
		return resultList;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#saveCertificate(CertificateDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveCertificate(CertificateDTO certificateDTO) {
		certificateDAO.save(entityMapperService.createCertificateEntity(certificateDTO));
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getMaxCertNumber(Integer partnerId) {
		// The number the partner's next certificate takes, 1 when it has no certificates yet.
		return certificateDAO.getMaxCertNumber(partnerId);
	}

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CertificateDTO saveCertificate(PartnerDTO partner, ProjectDTO project, Integer partnerProgressReportId,
            InvoiceDTO invoiceDTO) {
        final CertificateDTO certificateDTO = new CertificateDTO();
        certificateDTO.setPartnerDTO(partner);
        certificateDTO.setProjectDTO(project);
        certificateDTO.setPartnerprogressreportID(partnerProgressReportId);
        certificateDTO.setIncludeInFinanceReport(false);
        // With an invoice, the certificate reuses the id and declared total of the invoice's
        // certificate, takes the current date, drops any finance report link and holds just that
        // one invoice.
        if (invoiceDTO != null) {
            // invoiceDTO.getCertificateDTO() must not be null here. Copying its id gives the saved
            // entity that certificate's id instead of none.
            certificateDTO.setId(invoiceDTO.getCertificateDTO().getId());
            certificateDTO.setCertDate(new Date());
            certificateDTO.setDeclaredTotal(invoiceDTO.getCertificateDTO().getDeclaredTotal());
            certificateDTO.setFinanceReportId(null);
            final List<InvoiceDTO> invoices = new ArrayList<>();
            invoices.add(invoiceDTO);
            certificateDTO.setInvoices(invoices);
        }
        final Certificate certificate = entityMapperService.createCertificateEntity(certificateDTO);
        certificateDAO.save(certificate);
        // The returned DTO is mapped from the entity after save, not from certificateDTO.
        return dTOMapperService.createCertificateDTO(certificate);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<CurrencyDTO> loadCurrency() {
        boolean isEURavailable = false;
        final List<Currency> currencyList = currencyDAO.getAllCurrency();
        final List<CurrencyDTO> currencyDTOList = new ArrayList<CurrencyDTO>();
        for (final Currency currency : currencyList) {
            currencyDTOList.add(dTOMapperService.createCurrencyDTO(currency));

            if (currency.getId().equals("EUR"))
                isEURavailable = true;
        }
        if (!isEURavailable) {
            final Currency currency = new Currency();
            currency.setId("EUR");
            currency.setCurrencylabel("EURO");
            currencyDAO.save(currency);
            currencyDTOList.add(dTOMapperService.createCurrencyDTO(currency));
        }
        return currencyDTOList;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Map<String, CurrencyDTO> loadCurrencyMap() {
        boolean isEURavailable = false;
        final List<Currency> currencyList = currencyDAO.getAllCurrency();
        final Map<String, CurrencyDTO> currencyDTOMap = new LinkedHashMap<String, CurrencyDTO>();
        for (final Currency currency : currencyList) {
            currencyDTOMap.put(currency.getId(), dTOMapperService.createCurrencyDTO(currency));

            if (currency.getId().equals("EUR"))
                isEURavailable = true;
        }
        if (!isEURavailable) {
            final Currency currency = new Currency();
            currency.setId("EUR");
            currency.setCurrencylabel("EURO");
            currencyDAO.save(currency);
            currencyDTOMap.put("EUR", dTOMapperService.createCurrencyDTO(currency));
        }
        return currencyDTOMap;
    }

    @Override
    @Transactional(readOnly = true)
    public Integer getMaxSequenceNumberOfInvoice(Integer periodId, Integer workpackageId, Integer projectId,
            Integer partnerId, Integer budgetlineId, Integer userId, Integer partnerprogressreportId) {

        return this.invoiceDAO.getNextSequenceNumber(periodId, workpackageId, projectId, partnerId,
                budgetlineId, userId, partnerprogressreportId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<FinanceReportDTO> getAllFinanceReportDTOs() {
        // Reports are mapped as loaded. Unlike getAllInitializedFinanceReportDTOs, no lazy
        // collections are forced and no contribution sums are computed.
        final List<FinanceReport> financeReports = this.financeReportDAO.findAllReports();
        final List<FinanceReportDTO> result = new ArrayList<>();
        for (final FinanceReport financeReport : financeReports) {
            result.add(this.dTOMapperService.createFinanceReportDTO(financeReport));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FinanceReportDTO> getAllInitializedFinanceReportDTOs() {
        final List<FinanceReport> financeReports = this.financeReportDAO.findAllReports();
        final List<FinanceReportDTO> result = new ArrayList<>();
        // These caches are keyed by progress report id and live outside the report loop. A
        // progress report is summed only once per call, even when its invoices sit under
        // certificates of several finance reports.
        final Map<Integer, BigDecimal> paPubMap = new LinkedHashMap<>();
        final Map<Integer, BigDecimal> paPriMap = new LinkedHashMap<>();
        final Map<Integer, BigDecimal> paSumMap = new LinkedHashMap<>();
        for (final FinanceReport financeReport : financeReports) {
            // Hibernate.initialize loads these lazy collections while the transaction's session is
            // open. They are therefore loaded before mapping and stay readable after the method
            // returns.
            if (financeReport.getCacertificate() != null) {
                Hibernate.initialize(financeReport.getCacertificate().getEcPaymentApplicationHasCacertificates());
                Hibernate.initialize(financeReport.getCacertificate().getCacertificateHasAccounts());
            }

            final FinanceReportDTO financeReportDTO = this.dTOMapperService.createFinanceReportDTO(financeReport);

            // Only reports whose CA flag is set get the contribution sums. Boolean.TRUE.equals
            // treats a null flag as false, and such DTOs keep whatever the mapper set in those
            // fields.
            if (Boolean.TRUE.equals(financeReport.getCaIncluded())) {
                BigDecimal publicContributionCaSum = BigDecimal.ZERO;
                BigDecimal privateContributionCaSum = BigDecimal.ZERO;

                // iterate invoices
                for (final Certificate certificate : financeReport.getCertificates()) {
                    for (final Invoice invoice : certificate.getInvoices()) {
                        // Only invoices tied to a progress report with an id and a positive
                        // declared amount take part. The positive check also keeps the division by
                        // the declared amount further down away from zero.
                        if (invoice.getPartnerprogressreport() != null && invoice.getPartnerprogressreport().getId() != null
                                && invoice.getDeclaredamountineur() != null
                                && invoice.getDeclaredamountineur().compareTo(BigDecimal.ZERO) > 0) {
                            final Integer parId = invoice.getPartnerprogressreport().getId();

                            BigDecimal pubcon = paPubMap.get(parId);
                            BigDecimal pricon = paPriMap.get(parId);
                            BigDecimal invoiceSum = paSumMap.get(parId);
                            // A missing sum marks a progress report not yet seen in this call. Its
                            // contributions and declared total are worked out here once and cached
                            // for every later invoice of the same report.
                            if (invoiceSum == null) {
                                pubcon = BigDecimal.ZERO;
                                pricon = BigDecimal.ZERO;
                                invoiceSum = BigDecimal.ZERO;
                                // get privatecontributions related to the partnerprogressreport
                                if (invoice.getPartnerprogressreport()
                                        .getPartnerprogressreportHasPrivatecontributions() != null) {
                                    for (final PartnerprogressreportHasPrivatecontribution prpc : invoice
                                            .getPartnerprogressreport().getPartnerprogressreportHasPrivatecontributions()) {
                                        // Entries lacking an amount, a contribution or a legal
                                        // status are left out of both sums.
                                        if (prpc != null && prpc.getAmount() != null && prpc.getPrivatecontribution() != null
                                                && prpc.getPrivatecontribution().getLegalstatus() != null) {
                                            // Private is tested first, so a legal status flagged
                                            // both private and public counts as private only. An
                                            // amount whose status has neither flag adds to neither
                                            // sum.
                                            if (Boolean.TRUE.equals(
                                                    prpc.getPrivatecontribution().getLegalstatus().getIsprivate()))
                                                pricon = pricon.add(prpc.getAmount());
                                            else if (Boolean.TRUE
                                                    .equals(prpc.getPrivatecontribution().getLegalstatus().getIspublic()))
                                                pubcon = pubcon.add(prpc.getAmount());
                                        }
                                    }
                                    // sum of the declared amounts of all invoices of the partnerprogressreport
                                    for (final Invoice parInv : invoice.getPartnerprogressreport().getInvoices())
                                        invoiceSum = invoiceSum.add(parInv.getDeclaredamountineur());
                                }
                                paPubMap.put(parId, pubcon);
                                paPriMap.put(parId, pricon);
                                paSumMap.put(parId, invoiceSum);
                            }

                            // share of this invoice in the declared sum of its partnerprogressreport
                            final BigDecimal percentage = invoice.getDeclaredamountineur().divide(invoiceSum,
                                    this.applicationSettings.getRoundingPlaces(),
                                    this.applicationSettings.getRoundingMode());

                            // share of the declared amount certified by the CA
                            BigDecimal cacertAmount = invoice.getCaCertifiedamount();
                            // A null CA-certified amount counts as zero, so that invoice adds
                            // nothing to either sum.
                            if (cacertAmount == null) {
                                cacertAmount = BigDecimal.ZERO;
                            }
                            // Both fractions use the configured rounding places and mode. With two
                            // places a share of 1/3 becomes 0.33, so the parts from one report's
                            // invoices need not add back exactly to its contributions.
                            final BigDecimal percentageDifference = cacertAmount.divide(invoice.getDeclaredamountineur(),
                                    this.applicationSettings.getRoundingPlaces(),
                                    this.applicationSettings.getRoundingMode());
                            // Each part is contribution × certified fraction × invoice share. For
                            // example, public contributions of 400 and an invoice declaring 200 of
                            // a report total of 1000 (share 0.2), with 150 certified (fraction
                            // 0.75), give 400 × 0.75 × 0.2 = 60. The products are not rounded
                            // again, so their scale is the sum of the operands' scales.
                            final BigDecimal partPublicContribution = pubcon.multiply(percentageDifference)
                                    .multiply(percentage);
                            final BigDecimal partPrivateContribution = pricon.multiply(percentageDifference)
                                    .multiply(percentage);
                            publicContributionCaSum = publicContributionCaSum.add(partPublicContribution);
                            privateContributionCaSum = privateContributionCaSum.add(partPrivateContribution);
                        }
                    }
                }
                // Both sums start at zero, so a CA-included report without qualifying invoices
                // gets 0 rather than null.
                financeReportDTO.setPublicContributionCaSum(publicContributionCaSum);
                financeReportDTO.setPrivateContributionCaSum(privateContributionCaSum);
            }

            result.add(financeReportDTO);
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(CertificateDTO certificateDTO,
            boolean cert_submitted) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Each row is cast as [Integer, BigDecimal]. The Integer is passed on as the budgetline of
        // the certified-sum lookup and the BigDecimal is the declared sum. The DAO row layout must
        // match these casts. Each row costs one further certified-sum query.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSumReport(certificateDTO, cert_submitted);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoicesReport(certificateDTO, (Integer) objects[0], cert_submitted)));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLCReport(Integer reportId, boolean findOpen) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Same row layout and per-row certified query as the certificate overload.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSumReport(reportId, findOpen);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoicesReport(reportId, (Integer) objects[0])));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(PartnerprogressreportDTO preport,
            List<Integer> possiblePartners, boolean cert_submitted) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Same row layout as above. The certified sum is limited to the same report, partners and
        // submission flag.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSum(preport, possiblePartners,
                cert_submitted);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoices(preport, possiblePartners, (Integer) objects[0], cert_submitted)));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(Integer projectId, boolean findOpen) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Same row layout as above, one certified-sum query per budgetline.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSum(projectId, findOpen);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoices(projectId, (Integer) objects[0])));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(Integer projectId, Integer partnerId,
            boolean findOpen) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Same row layout as above, one certified-sum query per budgetline.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSum(projectId, partnerId, findOpen);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoices(projectId, partnerId, (Integer) objects[0])));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(Integer projectId, Integer partnerId,
            Integer periodId, boolean findOpen) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Same row layout as above, one certified-sum query per budgetline.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSum(projectId, partnerId, periodId,
                findOpen);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoices(projectId, partnerId, periodId, (Integer) objects[0])));
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given project,partner and budgetline
     *
     * @param projectId
     * @param partnerId
     * @param budgetlineId
     * @return
     */
    private BigDecimal getSumCertifiedInvoices(Integer projectId, Integer partnerId, Integer budgetlineId) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoices(projectId, partnerId, budgetlineId);
        for (Invoice invoice : invoices) {
            // An invoice's certified amount is its declared amount in EUR minus its FLC
            // difference; 100 declared with a difference of 20 gives 80. An empty invoice list
            // yields zero.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given certificate and budgetline
     *
     * @param certificateDTO
     * @param budgetlineId
     * @param cert_submitted
     * @return
     */
    private BigDecimal getSumCertifiedInvoicesReport(CertificateDTO certificateDTO, Integer budgetlineId,
            boolean cert_submitted) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoices(certificateDTO, budgetlineId, cert_submitted);
        for (Invoice invoice : invoices) {
            // Same certified amount per invoice as in the project, partner and budgetline
            // overload. The result is zero when no invoice matches.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given report and budgetline
     *
     * @param reportId
     * @param budgetlineId
     * @return
     */
    private BigDecimal getSumCertifiedInvoicesReport(Integer reportId, Integer budgetlineId) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoicesReport(reportId, budgetlineId);
        for (Invoice invoice : invoices) {
            // Same certified amount per invoice as above, summed over the report's invoices of
            // this budgetline.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given partnerprogressreport, partners and budgetline
     *
     * @param preport
     * @param possiblePartners
     * @param budgetlineId
     * @param cert_submitted
     * @return
     */
    private BigDecimal getSumCertifiedInvoices(PartnerprogressreportDTO preport, List<Integer> possiblePartners,
            Integer budgetlineId, boolean cert_submitted) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoices(preport, possiblePartners, budgetlineId,
                cert_submitted);
        for (Invoice invoice : invoices) {
            // Same certified amount per invoice as above, limited to the given partners.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given project, budgetline
     *
     * @param projectId
     * @param budgetlineId
     * @return
     */
    private BigDecimal getSumCertifiedInvoices(Integer projectId, Integer budgetlineId) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoices(projectId, budgetlineId);
        for (Invoice invoice : invoices) {
            // Same certified amount per invoice as above, over all partners of the project.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given project, partner, periodId and budgetline
     *
     * @param projectId
     * @param partnerId
     * @param periodId
     * @param budgetlineId
     * @return
     */
    private BigDecimal getSumCertifiedInvoices(Integer projectId, Integer partnerId, Integer periodId,
            Integer budgetlineId) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoices(projectId, partnerId, periodId, budgetlineId);
        for (Invoice invoice : invoices) {
            // Same certified amount per invoice as above, limited to one partner and period.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(PartnerprogressreportDTO preport,
            List<Integer> possiblePartners, final Integer[] possiblep, final boolean cert_submitted) {
        // The DAO returns a single row cast as [Integer, BigDecimal]. The third value of the DTO
        // comes from a separate certified-sum query.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenue(preport, possiblePartners,
                cert_submitted);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertified(preport, possiblePartners, possiblep, cert_submitted));
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(Integer projectId, Integer partnerId,
            Integer periodId, boolean findOpen) {
        // Same single-row layout as above. The certified sum is filtered by project, partner and
        // period only.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenue(projectId, partnerId, periodId, findOpen);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertified(projectId, partnerId, periodId));
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(Integer projectId, Integer partnerId,
            boolean findOpen) {
        // Same single-row layout as above. The certified sum is filtered by project and partner
        // only.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenue(projectId, partnerId, findOpen);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertified(projectId, partnerId));
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(CertificateDTO certificateDTO,
            boolean cert_submitted) {
        // Same single-row layout as above, with the certified sum for the same certificate and
        // submission flag.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenue(certificateDTO, cert_submitted);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertified(certificateDTO, cert_submitted));
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(Integer projectId, boolean findOpen) {
        // Same single-row layout as above. The certified sum is filtered by project only.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenue(projectId, findOpen);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertified(projectId));
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenueReport(Integer reportId, boolean findOpen) {
        // Same single-row layout as above, with the certified sum taken for the whole report.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenueReport(reportId, findOpen);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertifiedReport(reportId));
    }

    /**
     * Retrieve the sum of certified expenditures for the given project, partner and reporting period
     *
     * @param projectId
     * @param partnerId
     * @param periodId
     * @return
     */
    private BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId, Integer partnerId,
            Integer periodId) {
        return invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(projectId, partnerId, periodId);
    }

    /**
     * Retrieve the sum of certified expenditures for the given project and partner
     *
     * @param projectId
     * @param partnerId
     * @return
     */
    private BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId, Integer partnerId) {
        return invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(projectId, partnerId);
    }

    /**
     * Retrieve the sum of certified expenditures for the given partnerprogressreport
     *
     * @param preport
     * @param possiblePartners
     * @param possiblep
     * @param cert_submitted
     * @return
     */
    private BigDecimal getExpendiruesSumWithoutNetrevenueCertified(PartnerprogressreportDTO preport,
            List<Integer> possiblePartners, final Integer[] possiblep, final boolean cert_submitted) {
        return invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(preport, possiblePartners,
                possiblep, cert_submitted);
    }

    /**
     * Retrieve the sum of certified expenditures for the given report
     *
     * @param reportId
     * @return
     */
    private BigDecimal getExpendiruesSumWithoutNetrevenueCertifiedReport(Integer reportId) {
        return invoiceDAO.getExpendiruesSumWithoutNetrevenueCertifiedReport(reportId);
    }

	private BigDecimal getExpendiruesSumWithoutNetrevenueCertified(CertificateDTO certificateDTO, boolean cert_submitted){
		return invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(certificateDTO, cert_submitted);
	}
	
	private BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId){
		return invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(projectId);
	}
	
	/**
	 * The DAO array holds an Integer at index 0 and a BigDecimal at index 1. The certified sum is
	 * a separate query that does not use findOpen. Returns null when the DAO finds nothing.
	 */
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenueReport(Integer reportId, boolean findOpen){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenueReport(reportId, findOpen);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertifiedReport(reportId));
        } else {
        	return null;
        }
	}
	
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(CertificateDTO certificateDTO, boolean cert_submitted){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenue(certificateDTO, cert_submitted);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertified(certificateDTO, cert_submitted));
        } else {
        	return null;
        }
	}
	
	/**
	 * possiblePartners filters the first query and possiblep the certified query, so both should
	 * name the same partners.
	 */
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(PartnerprogressreportDTO preport, List<Integer> possiblePartners, Integer[] possiblep, boolean cert_submitted){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenue(preport, possiblePartners, cert_submitted);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertified(preport, possiblep, cert_submitted));
        } else {
        	return null;
        }
	}
	
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(Integer projectId, boolean findOpen){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenue(projectId, findOpen);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertified(projectId));
        } else {
        	return null;
        }
	}
	
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(Integer projectId, Integer partnerId, boolean findOpen){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenue(projectId, partnerId, findOpen);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertified(projectId, partnerId));
        } else {
        	return null;
        }
	}
	
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(Integer projectId, Integer partnerId, Integer periodId, boolean findOpen){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenue(projectId, partnerId, periodId, findOpen);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertified(projectId, partnerId, periodId));
        } else {
        	return null;
        }
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertifiedReport(Integer reportId){
		return invoiceDAO.getExpendiruesSumNetrevenueCertifiedReport(reportId);
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertified(PartnerprogressreportDTO preport, Integer[] possiblep, boolean cert_submitted){
		return invoiceDAO.getExpendiruesSumNetrevenueCertified(preport, possiblep, cert_submitted);
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertified(CertificateDTO certificateDTO, boolean cert_submitted){
		return invoiceDAO.getExpendiruesSumNetrevenueCertified(certificateDTO, cert_submitted);
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId){
		return invoiceDAO.getExpendiruesSumNetrevenueCertified(projectId);
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId, Integer partnerId){
		return invoiceDAO.getExpendiruesSumNetrevenueCertified(projectId, partnerId);
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId, Integer partnerId, Integer periodId){
		return invoiceDAO.getExpendiruesSumNetrevenueCertified(projectId, partnerId, periodId);
	}

	/**
	 * With rollbackFor Exception, one failing invoice undoes every save in the list; an empty list
	 * saves nothing.
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public void saveInvoices(List<InvoiceDTO> invoiceList){
		for(InvoiceDTO item : invoiceList){
			invoiceDAO.save(entityMapperService.createInvoiceEntity(item));
		}
	}

	/** Sums the amounts of the given role over all included invoices; net revenue lines are subtracted. */
	private BigDecimal getTotalByRole(List<CertificateDTO> certificates, ReportControlRole role) {
		BigDecimal toAdd=null;
		BigDecimal sum = BigDecimal.ZERO;
		for (CertificateDTO certificate : certificates) {
			if (certificate.getIncludeInFinanceReport()) {
				for (InvoiceDTO invoice : certificate.getInvoices()) {

					if (ReportControlRole.LP.equals(role)) {
						toAdd = invoice.getLpAmountapproved();
					} else if (ReportControlRole.FLC.equals(role)) {
						toAdd = invoice.getFlcAmountcertified();
					} else if (ReportControlRole.JS.equals(role)) {
						toAdd = invoice.getJsApprovedamount();
					} else if (ReportControlRole.MA.equals(role)) {
						toAdd = invoice.getMaApprovedamount();
					} else if (ReportControlRole.CA.equals(role)) {
						toAdd = invoice.getCaCertifiedamount();
					}
					toAdd = toAdd==null?BigDecimal.ZERO:toAdd;
					// Net revenue lines lower the total, unlike getTotalDeducted and
					// getTotalDeclared, which add every line.
					if ( BudgetLineTypes.NETREVENUE.getKey().equals(invoice.getBudgetLineDTO().getKey())){
						sum = sum.subtract(toAdd) ;
					} else {
						sum = sum.add(toAdd);
					}
				}
			}
		}
		return sum;
	}

	private BigDecimal getDiff(BigDecimal diff){
		return diff==null?BigDecimal.ZERO:diff;
	}

	/**
	 * Every argument must be non-null, since BigDecimal.add throws on null; callers pass values
	 * through getDiff first.
	 */
	private BigDecimal getSum(BigDecimal... diff){
		BigDecimal sum = BigDecimal.ZERO;
		for(int i=0; i<diff.length;i++){

			sum = sum.add(diff[i]);
		}
		return sum;
	}

	/**
	 * Adds all five control differences per included invoice, null counting as zero. Example: FLC
	 * 10, LP null, JS 5 gives 15 for that invoice.
	 */
	private BigDecimal getTotalDeducted(List<CertificateDTO> certificates) {
		BigDecimal sum = BigDecimal.ZERO;
		for (CertificateDTO certificate : certificates) {
			if (certificate.getIncludeInFinanceReport()) {
				for (InvoiceDTO invoice : certificate.getInvoices()) {
					BigDecimal flcDiff = getDiff(invoice.getFlcDifference());
					BigDecimal lpDiff = getDiff(invoice.getLpDifference());
					BigDecimal jsDiff = getDiff(invoice.getJsDifference());
					BigDecimal maDiff = getDiff(invoice.getMaDifference());
					BigDecimal caDiff = getDiff(invoice.getCaDifference());
					sum= getSum(sum, flcDiff, lpDiff, jsDiff, maDiff, caDiff);
				}
			}
		}
		return sum;
	}

	private BigDecimal getTotalDeclared(List<CertificateDTO> certificates) {
		BigDecimal sum = BigDecimal.ZERO;
		for (CertificateDTO certificate : certificates) {
			if (certificate.getIncludeInFinanceReport()) {
				for (InvoiceDTO invoice : certificate.getInvoices()) {
					sum = getSum(sum, invoice.getDeclaredamountineur());
				}
			}
		}
		return sum;
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public FinanceReportDTO saveFinanceReport(FinanceReportDTO financeReportDTO, ProjectDTO projectDTO){
		// The totals are set on the DTO before mapping so the saved entity carries them; the LP
		// total is stored as totalIncludedFinancereport.
		List<CertificateDTO> certificates = financeReportDTO.getCertificates();
		financeReportDTO.setTotalDeclared(getTotalDeclared(certificates));
		financeReportDTO.setTotalDeducted(getTotalDeducted(certificates));
		financeReportDTO.setTocalCertifiedFlc(getTotalByRole(certificates, ReportControlRole.FLC));
		financeReportDTO.setTotalIncludedFinancereport(getTotalByRole(certificates, ReportControlRole.LP));
		financeReportDTO.setTotalApprovedByJs(getTotalByRole(certificates, ReportControlRole.JS));
		financeReportDTO.setTotalApprovedByMa(getTotalByRole(certificates, ReportControlRole.MA));
		financeReportDTO.setTotalApprovedByCa(getTotalByRole(certificates, ReportControlRole.CA));
		FinanceReport financeReport = entityMapperService.createFinanceReportEntity(financeReportDTO, projectDTO);
		financeReportDAO.save(financeReport);
		// Copies the id assigned by the save back, so the caller's DTO refers to the stored row.
		financeReportDTO.setId(financeReport.getId());
		return financeReportDTO;
	}

	/**
	 * MA approved = JS approved minus MA difference, and amount mirrors the result. Example: JS
	 * 100 with difference 30 gives 70. A null difference means no deduction and is stored as zero.
	 * JS approved must be non-null. Only the given DTO is changed and returned; nothing is
	 * persisted here.
	 */
	@Override
	public InvoiceDTO saveMA(InvoiceDTO invDTO){
		if (invDTO.getMaDifference()!=null) {
			invDTO.setMaApprovedamount(invDTO.getJsApprovedamount().subtract(invDTO.getMaDifference()));
		}
		else { 
			invDTO.setMaApprovedamount(invDTO.getJsApprovedamount());
			invDTO.setMaDifference(BigDecimal.ZERO);
		}
		// A negative result, e.g. JS 100 with difference 120, is not kept: the amount falls back
		// to the JS value and the difference to zero.
		if ((invDTO.getMaApprovedamount()).compareTo(BigDecimal.ZERO)<0) {
			invDTO.setMaApprovedamount(invDTO.getJsApprovedamount());
			invDTO.setMaDifference(BigDecimal.ZERO);
		}
		invDTO.setAmount(invDTO.getMaApprovedamount());
		
		return invDTO;
	}
	
	@Override
	public InvoiceDTO saveCA(InvoiceDTO invDTO){
		if (invDTO.getCaDifference()!=null) {
			invDTO.setCaCertifiedamount(invDTO.getMaApprovedamount().subtract(invDTO.getCaDifference()));
		}
		else { 
			invDTO.setCaCertifiedamount(invDTO.getMaApprovedamount());
			invDTO.setCaDifference(BigDecimal.ZERO);
		}
		if ((invDTO.getCaCertifiedamount()).compareTo(BigDecimal.ZERO)<0) {
			invDTO.setCaCertifiedamount(invDTO.getMaApprovedamount());
			invDTO.setCaDifference(BigDecimal.ZERO);
		}
		invDTO.setAmount(invDTO.getCaCertifiedamount());
		
		return invDTO;
	}
	
	@Override
	@Transactional(rollbackFor=Exception.class)
	public void updateFinanceReport(FinanceReportDTO financeReportDTO, boolean submit, Integer userId, String role){
		if(submit){
			if(role.equalsIgnoreCase(ReportControlRole.MA.getKey())){
				financeReportDTO.setMaDatSubmitted(new Date());
				financeReportDTO.setMaSubmittedBy(userId);
				financeReportDTO.setMaIncluded(Boolean.TRUE);
				// The progress report gets the same timestamp just set on the DTO, so both records
				// show one submission time; CA submission does not touch the progress report.
				progressreportDAO.submitMaReport(financeReportDTO.getProgressreport().getId(), userId, financeReportDTO.getMaDatSubmitted());
			}
			if(role.equalsIgnoreCase(ReportControlRole.CA.getKey())){
				financeReportDTO.setCaDatSubmitted(new Date());
				financeReportDTO.setCaSubmittedBy(userId);
				financeReportDTO.setCaIncluded(Boolean.TRUE);
			}
		}
		FinanceReport financeReport = entityMapperService.createFinanceReportEntity(financeReportDTO, financeReportDTO.getProjectDTO());
		financeReportDAO.save(financeReport);
	}
	
	@Override
    @Transactional(readOnly = true)
    public FinanceReportDTO loadFinanceReport(Integer projectReportId){
		// The new instance is replaced by the DAO result at once.
		FinanceReport financeReport = new FinanceReport();
		financeReport = financeReportDAO.loadFinanceReportByReportId(projectReportId);
		if(financeReport!=null){
	        return dTOMapperService.createFinanceReportDTO(financeReport);
		}
		else{
	        // A missing report yields an empty DTO, never null, so callers cannot tell absence by
	        // a null check.
	        return new FinanceReportDTO();
		}
    }
	
	@Override
	@Transactional(readOnly = true)
	public List<FinanceReportDTO> getAllFinanceReportsbyProject(Integer projectID){
		List<FinanceReportDTO> financeReportDTOs = new LinkedList<>();
		// Loads every report and filters by project id in memory; Integer ids are compared with
		// equals, not ==.
		for(FinanceReport financereport : financeReportDAO.findAllReports()){
			if(financereport.getProject().getId().equals(projectID)){
				financeReportDTOs.add(dTOMapperService.createFinanceReportDTO(financereport));
			}
		}
		return financeReportDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getProjectsForFinanceReportMa(){
		List<ProjectDTO> projectDTOs = new ArrayList<>();
		List<Project> projects = projectDAO.getProjectsForFinanceReportMa();
		for(Project project : projects){
			Set<FinanceReport> financeReports = new HashSet<>();
			// Each finance report is loaded again by id and the project's set replaced before the
			// project is mapped.
			for(FinanceReport financeReport : project.getFinanceReports()){
				financeReports.add(financeReportDAO.findByID(FinanceReport.class, financeReport.getId()));
			}
			project.setFinanceReports(financeReports);
			projectDTOs.add(dTOMapperService.createProjectDTOforProjectReport(project));
		}
		return projectDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<FinanceReportDTO> getFinanceReportDTOsForMa(){
		List<FinanceReportDTO> financeReportDTOs = new ArrayList<>();
		List<FinanceReport> financeReports = financeReportDAO.getFinanceReportsForMa();
		for(FinanceReport financeReport : financeReports){
			FinanceReportDTO financeReportDTO = dTOMapperService.createFinanceReportDTO(financeReport);
			List<ProjectHasUserDTO> projectHasUsers = new ArrayList<>();
			for(ProjectHasUser item : financeReport.getProject().getProjectHasUsers()){
				projectHasUsers.add(dTOMapperService.createProjectHasUserDTO(item));
			}
			// Project users are mapped and sorted with the cached comparator, then replace the
			// list on the mapped project DTO.
			Collections.sort(projectHasUsers, dataCache.getProjusercomparator());
			financeReportDTO.getProjectDTO().setProjectHasUsers(projectHasUsers);
			financeReportDTOs.add(financeReportDTO);
		}
		return financeReportDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public List<FinanceReportDTO> getFinanceReportDTOsForCa(){
		List<FinanceReportDTO> financeReportDTOs = new ArrayList<>();
		List<FinanceReport> financeReports = financeReportDAO.getFinanceReportsForCa();
		for(FinanceReport financeReport : financeReports){
			FinanceReportDTO financeReportDTO = dTOMapperService.createFinanceReportDTO(financeReport);
			financeReportDTOs.add(financeReportDTO);
		}
		return financeReportDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public ProgressreportDTO getProgressreportbyID(Integer progressreportid){
		Progressreport progressreport = progressreportDAO.findByID(Progressreport.class, progressreportid);
		return dTOMapperService.createProgressreportDTO(progressreport);	
	}

	/*
	 * Spring service registered as "reportService". Every save method here writes a parent row first,
	 * copies its generated ID into the child DTOs, then saves the children. The DTOs passed in are
	 * mutated and returned to the caller.
	 */

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * at.plot.eMS.services.interfaces.IReportService#saveProgressreport(at.plot
	 * .eMS.commons.dto.basic.ProgressreportDTO,
	 * at.plot.eMS.commons.dto.basic.ProjectDTO)
	 */
	@Override
	@Transactional(rollbackFor = { Exception.class })
	public ProgressreportDTO saveProgressreport(
			ProgressreportDTO progressreportDTO, ProjectDTO projectDTO) {

		// Writes a new report and all its child rows in one transaction. With rollbackFor
		// Exception, any failure, checked or unchecked, rolls back every row written so far. The
		// passed DTOs are changed in place: each one receives its generated ID and its parent's
		// ID, and the same report DTO is returned.
		at.plot.eMS.db.entity.Period period = periodDAO.findByID(
				Period.class, progressreportDTO.getPeriodID());

		// A report number is drawn only when none is set, and an existing number is kept. The next
		// number is requested over the IDs of all the project's periods, so numbering runs across
		// the project rather than per period.
		if (progressreportDTO.getReportnumber() == null) {
			List<Integer> periodIds = new LinkedList<Integer>();
			for (PeriodDTO periodDTO : projectDTO.getPeriods())
				periodIds.add(periodDTO.getId());
			progressreportDTO.setReportnumber(progressreportDAO
					.getNextReportNr(periodIds));
		}
		// The report number must be settled before mapping so the new entity carries it.
		Progressreport progressreport = entityMapperService
				.createProgressreportEntity(progressreportDTO, period);

		// The report is saved before everything else because every child row below takes its
		// generated ID. A child loop moved above this line would have no report ID to copy.
		progressreportDAO.save(progressreport);
		Integer progressreportID = progressreport.getId();
		progressreportDTO.setId(progressreportID);

		// Each child DTO is stamped with the report ID before mapping, because the mapper builds
		// the entity from the DTO.
		for (ProgressreporthorizontalprincDTO item : progressreportDTO
				.getProgressreporthorizontalprincs()) {
			item.setProgressreportId(progressreportID);
			Progressreporthorizontalprinc prhp = entityMapperService
					.createProgressreporthorizontalprincEntity(item,
							progressreport);
			progressreporthorizontalprincDAO.save(prhp);
			// The generated ID is copied back before the Mlc loop, which reads it through
			// item.getId().
			item.setId(prhp.getId());

			for (ProgressreporthorizontalprincMlcDTO itemMlc : item
					.getProgressreporthorizontalprincMlcs().values()) {
				itemMlc.setProgressreporthorizontalprincId(item.getId());
				progressreporthorizontalprincMlcDAO
						.save(entityMapperService
								.createProgressreporthorizontalprincMlcEntity(itemMlc));
			}
		}

		for (ProgressreportMlcDTO item : progressreportDTO
				.getProgressreportMlcs()) {
			item.setProgressreportID(progressreportID);
			progressreportMlcDAO.save(entityMapperService
					.createProgressreportMlcEntity(item));
		}

		for (SpecobjachievementDTO item : progressreportDTO
				.getSpecobjachievments()) {
			item.setProgressreportID(progressreportID);

			Specobjachievement entity = entityMapperService
					.createSpecobjachievementEntity(item);
			specobjachievementDAO.save(entity);

			// The achievement's generated ID goes back into the DTO and into each Mlc row below.
			// The achievement therefore has to be saved before this loop.
			item.setId(entity.getId());

			for (SpecobjachievementMlcDTO mlcItem : item
					.getSpecificobjectiveMlcDTOs().values()) {
				mlcItem.setSpecobjachievmentID(entity.getId());
				SpecobjachievementMlc mlcEntity = entityMapperService
						.createSpecobjachievementMlcEntity(mlcItem);
				specobjachievementMlcDAO.save(mlcEntity);
			}

		}

		for (ProgressreporttargetgroupDTO item : progressreportDTO
				.getProgressreporttargetgroups()) {
			item.setProgressreportId(progressreportID);

			Progressreporttargetgroup entity = entityMapperService
					.createProgressreporttargetgroupEntity(item);

			// The DTO takes its percentage from the mapped entity, so the returned DTO carries the
			// value that gets stored rather than the one sent in.
			item.setPercentage(entity.getPercentage());

			progressreporttargetgroupDAO.save(entity);

			item.setId(entity.getId());

			for (ProgressreportTargetgroupMlcDTO mlcItem : item
					.getProgressreportTargetgroupMlcDTOs().values()) {
				mlcItem.setProgressreporttargetgroupID(entity.getId());
				ProgressreporttargetgroupMlc mlcEntity = entityMapperService
						.createProgressreporttargetgroupMlcEntity(mlcItem);
				progressreporttargetgroupMlcDAO.save(mlcEntity);
			}
		}

		for (ProgressreportHasWorkpackageDTO item : progressreportDTO
				.getProgressreportHasWorkpackages().values()) {
			item.setProgressreportID(progressreportID);

			ProgressreportHasWorkpackage entity = entityMapperService
					.createProgressreportHasWorkpackageEntity(item,
							progressreport);
			progressreportHasWorkpackageDAO.save(entity);

			// Each workpackage row is saved before its Mlc rows so they can point to its generated
			// ID.
			item.setId(entity.getId());

			for (ProgressReportHasWorkpackageMlcDTO mlcItem : item
					.getProgressReportHasWorkpackageMlcDTOmap().values()) {
				mlcItem.setProgressreportHasWorkpackageId(entity.getId());
				PreogressReportHasWorkpackageMlc mlcEntity = entityMapperService
						.createProgressReportHasWorkpackageMlcEntity(mlcItem);
				preogressReportHasWorkpackageMlcDAO.save(mlcEntity);
			}
		}

		for (ProgressreportHasActivityDTO item : progressreportDTO
				.getProgressreportHasActivities().values()) {
			item.setProgressreportID(progressreportID);

			ProgressreportHasActivity entity = entityMapperService
					.createProgressreportHasActivityEntity(item, progressreport);

			progressreportHasActivityDAO.save(entity);
			// Each activity row is saved before its Mlc rows so they can point to its generated
			// ID.
			item.setId(entity.getId());

			for (ProgressreportHasActivityMlcDTO mlcItem : item
					.getProgressreportHasActivityMlcDTOmap().values()) {
				mlcItem.setProgressreporthasactivityID(entity.getId());
				ProgressreportHasActivityMlc mlcEntity = entityMapperService
						.createProgressreportHasActivityMlc(mlcItem);
				progressreportHasActivityMlcDAO.save(mlcEntity);
			}

		}

		for (ProgressreportHasDeliverableDTO item : progressreportDTO
				.getProgressreportHasDeliverables().values()) {
			item.setProgressreportId(progressreportID);

			ProgressreportHasDeliverable entity = entityMapperService
					.createProgressreportHasDeliverableEntity(item,
							progressreport);
			progressreportHasDeliverableDAO.save(entity);

			// Each deliverable row is saved before its Mlc rows so they can point to its generated
			// ID.
			item.setId(entity.getId());

			for (ProgressreportHasDeliverableMlcDTO mlcItem : item
					.getProgressreportHasDeliverableMlcDTOMap().values()) {
				mlcItem.setProgressreporthasdeliverableID(entity.getId());
				ProgressreportHasDeliverableMlc mlcEntity = entityMapperService
						.createProgressreportHasDeliverableMlc(mlcItem);
				progressreportHasDeliverableMlcDAO.save(mlcEntity);
			}
		}

		for (ProgressreportHasOutputDTO item : progressreportDTO
				.getProgressreportHasOutputs().values()) {
			item.setProgressreportId(progressreportID);

			ProgressreportHasOutput entity = entityMapperService
					.createProgressreportHasOutputEntity(item);
			progressreportHasOutputDAO.save(entity);

			item.setId(entity.getId());

		}

		for (CommobjachievementDTO item : progressreportDTO
				.getCommobjachievementDTOs().values()) {
			item.setProgressreportId(progressreportID);
			Commobjachievement entity = entityMapperService
					.createCommobjachievementEntity(item, progressreport);
			commobjachievementDAO.save(entity);

			// Each common objective achievement is saved before its Mlc rows so they can point to
			// its generated ID.
			item.setId(entity.getId());

			for (CommobjachievementMlcDTO mlcItem : item
					.getCommobjachievementMlcMap().values()) {
				mlcItem.setCommobjachievementId(entity.getId());
				CommobjachievementMlc mlcEntity = entityMapperService
						.createCommobjachievementMlcEntity(mlcItem);
				commobjachievementMlcDAO.save(mlcEntity);

			}

		}

		// update total_prevs-column
		Integer periodNr = 0;
		// Matches on period ID but keeps the period number. If no project period matches the
		// report's period, periodNr stays 0 and the update below still runs with 0.
		for (PeriodDTO item : projectDTO.getPeriods()) {
			if (item.getId().equals(progressreportDTO.getPeriodID())) {
				periodNr = item.getPeriodNumber();
				break;
			}
		}
		List<Integer> idList = new LinkedList<Integer>();
		// These are the IDs of the project's target groups, not of the report's target group rows.
		// An empty project list still calls the update, with an empty list.
		for (ProjecttargetgroupDTO item : projectDTO.getProjecttargetgroups()) {
			idList.add(item.getId());
		}
		// Runs last, after this report's target group rows are saved. It covers the target groups
		// of the whole project, not only those listed in this report, and takes the period number,
		// not the period ID.
		progressreporttargetgroupDAO.updateTotalPrevs(idList, periodNr);

		return progressreportDTO;
	}

	

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * at.plot.eMS.services.interfaces.IReportService#saveProgressreportNoWp
	 * (at.plot.eMS.commons.dto.basic.ProgressreportDTO,
	 * at.plot.eMS.commons.dto.basic.ProjectDTO)
	 */
	@Override
	@Transactional(rollbackFor = { Exception.class })
	public ProgressreportDTO saveProgressreportNoWp(
			ProgressreportDTO progressreportDTO, ProjectDTO projectDTO) {

		// Same steps as saveProgressreport, minus the workpackage, activity, deliverable and
		// common objective achievement rows. saveProgressreportWp writes those for a report that
		// already has an ID.
		at.plot.eMS.db.entity.Period period = periodDAO.findByID(
				Period.class, progressreportDTO.getPeriodID());

		// Same numbering rule as in saveProgressreport: the number is drawn over all project
		// periods, and only when it is missing.
		if (progressreportDTO.getReportnumber() == null) {
			List<Integer> periodIds = new LinkedList<Integer>();
			for (PeriodDTO periodDTO : projectDTO.getPeriods())
				periodIds.add(periodDTO.getId());
			progressreportDTO.setReportnumber(progressreportDAO
					.getNextReportNr(periodIds));
		}
		Progressreport progressreport = entityMapperService
				.createProgressreportEntity(progressreportDTO, period);

		progressreportDAO.save(progressreport);
		Integer progressreportID = progressreport.getId();
		progressreportDTO.setId(progressreportID);

		for (ProgressreporthorizontalprincDTO item : progressreportDTO
				.getProgressreporthorizontalprincs()) {
			item.setProgressreportId(progressreportID);
			Progressreporthorizontalprinc prhp = entityMapperService
					.createProgressreporthorizontalprincEntity(item,
							progressreport);
			progressreporthorizontalprincDAO.save(prhp);
			item.setId(prhp.getId());

			for (ProgressreporthorizontalprincMlcDTO itemMlc : item
					.getProgressreporthorizontalprincMlcs().values()) {
				itemMlc.setProgressreporthorizontalprincId(item.getId());
				progressreporthorizontalprincMlcDAO
						.save(entityMapperService
								.createProgressreporthorizontalprincMlcEntity(itemMlc));
			}
		}

		for (ProgressreportMlcDTO item : progressreportDTO
				.getProgressreportMlcs()) {
			item.setProgressreportID(progressreportID);
			progressreportMlcDAO.save(entityMapperService
					.createProgressreportMlcEntity(item));
		}

		for (SpecobjachievementDTO item : progressreportDTO
				.getSpecobjachievments()) {
			item.setProgressreportID(progressreportID);

			Specobjachievement entity = entityMapperService
					.createSpecobjachievementEntity(item);
			specobjachievementDAO.save(entity);

			item.setId(entity.getId());

			for (SpecobjachievementMlcDTO mlcItem : item
					.getSpecificobjectiveMlcDTOs().values()) {
				mlcItem.setSpecobjachievmentID(entity.getId());
				SpecobjachievementMlc mlcEntity = entityMapperService
						.createSpecobjachievementMlcEntity(mlcItem);
				specobjachievementMlcDAO.save(mlcEntity);
			}

		}

		for (ProgressreporttargetgroupDTO item : progressreportDTO
				.getProgressreporttargetgroups()) {
			item.setProgressreportId(progressreportID);

			Progressreporttargetgroup entity = entityMapperService
					.createProgressreporttargetgroupEntity(item);

			item.setPercentage(entity.getPercentage());

			progressreporttargetgroupDAO.save(entity);

			item.setId(entity.getId());

			for (ProgressreportTargetgroupMlcDTO mlcItem : item
					.getProgressreportTargetgroupMlcDTOs().values()) {
				mlcItem.setProgressreporttargetgroupID(entity.getId());
				ProgressreporttargetgroupMlc mlcEntity = entityMapperService
						.createProgressreporttargetgroupMlcEntity(mlcItem);
				progressreporttargetgroupMlcDAO.save(mlcEntity);
			}
		}

		for (ProgressreportHasOutputDTO item : progressreportDTO
				.getProgressreportHasOutputs().values()) {
			item.setProgressreportId(progressreportID);

			ProgressreportHasOutput entity = entityMapperService
					.createProgressreportHasOutputEntity(item);
			progressreportHasOutputDAO.save(entity);

			item.setId(entity.getId());

		}

		// update total_prevs-column
		Integer periodNr = 0;
		for (PeriodDTO item : projectDTO.getPeriods()) {
			if (item.getId().equals(progressreportDTO.getPeriodID())) {
				periodNr = item.getPeriodNumber();
				break;
			}
		}
		List<Integer> idList = new LinkedList<Integer>();
		for (ProjecttargetgroupDTO item : projectDTO.getProjecttargetgroups()) {
			idList.add(item.getId());
		}
		// The total_prevs update runs after this report's target group rows are saved and uses the
		// period number found above, or 0 if no period matched.
		progressreporttargetgroupDAO.updateTotalPrevs(idList, periodNr);

		return progressreportDTO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * at.plot.eMS.services.interfaces.IReportService#saveProgressreportWp(at
	 * .plot.eMS.commons.dto.basic.ProgressreportDTO)
	 */
	@Override
	@Transactional(rollbackFor = { Exception.class })
	public ProgressreportDTO saveProgressreportWp(
			ProgressreportDTO progressreportDTO) {

		// Without an ID, no child row is written and the caller gets its DTO back unchanged. Every
		// row below points to the report through its existing ID, and this method never creates
		// one.
		if (progressreportDTO.getId() == null) {// only write wps if progressreport already exists
			return progressreportDTO;
		}

		Integer progressreportID = progressreportDTO.getId();

		Period period = periodDAO.findByID(Period.class,
				progressreportDTO.getPeriodID());

		// The report entity is rebuilt from the DTO rather than loaded, and it is never saved in
		// this method. It only serves as the parent reference handed to the child mappers below.
		Progressreport progressreport = entityMapperService
				.createProgressreportEntity(progressreportDTO, period);

		// Workpackage, activity, deliverable, common objective achievement and output rows all
		// point to the existing report ID checked above.
		for (ProgressreportHasWorkpackageDTO item : progressreportDTO
				.getProgressreportHasWorkpackages().values()) {
			item.setProgressreportID(progressreportID);

			ProgressreportHasWorkpackage entity = entityMapperService
					.createProgressreportHasWorkpackageEntity(item,
							progressreport);
			progressreportHasWorkpackageDAO.save(entity);

			item.setId(entity.getId());

			for (ProgressReportHasWorkpackageMlcDTO mlcItem : item
					.getProgressReportHasWorkpackageMlcDTOmap().values()) {
				mlcItem.setProgressreportHasWorkpackageId(entity.getId());
				PreogressReportHasWorkpackageMlc mlcEntity = entityMapperService
						.createProgressReportHasWorkpackageMlcEntity(mlcItem);
				preogressReportHasWorkpackageMlcDAO.save(mlcEntity);
			}
		}

		for (ProgressreportHasActivityDTO item : progressreportDTO
				.getProgressreportHasActivities().values()) {
			item.setProgressreportID(progressreportID);

			ProgressreportHasActivity entity = entityMapperService
					.createProgressreportHasActivityEntity(item, progressreport);

			progressreportHasActivityDAO.save(entity);
			item.setId(entity.getId());

			for (ProgressreportHasActivityMlcDTO mlcItem : item
					.getProgressreportHasActivityMlcDTOmap().values()) {
				mlcItem.setProgressreporthasactivityID(entity.getId());
				ProgressreportHasActivityMlc mlcEntity = entityMapperService
						.createProgressreportHasActivityMlc(mlcItem);
				progressreportHasActivityMlcDAO.save(mlcEntity);
			}

		}

		for (ProgressreportHasDeliverableDTO item : progressreportDTO
				.getProgressreportHasDeliverables().values()) {
			item.setProgressreportId(progressreportID);

			ProgressreportHasDeliverable entity = entityMapperService
					.createProgressreportHasDeliverableEntity(item,
							progressreport);
			progressreportHasDeliverableDAO.save(entity);

			item.setId(entity.getId());

			for (ProgressreportHasDeliverableMlcDTO mlcItem : item
					.getProgressreportHasDeliverableMlcDTOMap().values()) {
				mlcItem.setProgressreporthasdeliverableID(entity.getId());
				ProgressreportHasDeliverableMlc mlcEntity = entityMapperService
						.createProgressreportHasDeliverableMlc(mlcItem);
				progressreportHasDeliverableMlcDAO.save(mlcEntity);
			}
		}

		for (CommobjachievementDTO item : progressreportDTO
				.getCommobjachievementDTOs().values()) {
			item.setProgressreportId(progressreportID);
			Commobjachievement entity = entityMapperService
					.createCommobjachievementEntity(item, progressreport);
			commobjachievementDAO.save(entity);

			item.setId(entity.getId());

			for (CommobjachievementMlcDTO mlcItem : item
					.getCommobjachievementMlcMap().values()) {
				mlcItem.setCommobjachievementId(entity.getId());
				CommobjachievementMlc mlcEntity = entityMapperService
						.createCommobjachievementMlcEntity(mlcItem);
				commobjachievementMlcDAO.save(mlcEntity);

			}

		}

		// Here the output mapper also receives the report entity, unlike the output loops in the
		// other two save methods.
		for (ProgressreportHasOutputDTO item : progressreportDTO
				.getProgressreportHasOutputs().values()) {
			item.setProgressreportId(progressreportID);

			ProgressreportHasOutput entity = entityMapperService
					.createProgressreportHasOutputEntity(item, progressreport);
			progressreportHasOutputDAO.save(entity);

			item.setId(entity.getId());

		}


		return progressreportDTO;
	}

	/*
	 * Read and write service for progress-report entries and their lookup lists. The dTOMapperService
	 * and dataCache fields it uses are not declared here and come from EMSGlobalService. Each save
	 * method persists the parent row before its multi-language rows. Each createEmpty method builds
	 * unsaved DTOs with one text entry per content language.
	 */

	/**
	 * Loads all achievement levels from the data-access layer and maps them to
	 * {@link AchievementlevelDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all achievement levels
	 */
	@Override
	@Transactional(readOnly = true)
	public List<AchievementlevelDTO> getAllAchievmentlevel() {
		List<AchievementlevelDTO> achievementlevelDTOs = new ArrayList<>();
		// Returns a new list that is empty when findAll finds no rows. The order is the order in
		// which findAll returns them.
		final List<Achievementlevel> achievementlevels = achievementlevelDAO.findAll(Achievementlevel.class);
		for (final Achievementlevel item : achievementlevels) {
			achievementlevelDTOs.add(dTOMapperService.createAchievementlevelDTO(item));
		}
		return achievementlevelDTOs;
	}

	/**
	 * Loads all activity statuses from the data-access layer and maps them to
	 * {@link ActivitystatusDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all activity statuses
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ActivitystatusDTO> getAllActivitystatus() {
		List<ActivitystatusDTO> activitystatusDTOs = new ArrayList<>();
		final List<Activitystatus> ActivitystatusList = activitystatusDAO.findAll(Activitystatus.class);
		for (final Activitystatus item : ActivitystatusList) {
			activitystatusDTOs.add(dTOMapperService.createActivitystatusDTO(item));
		}
		return activitystatusDTOs;
	}

	/**
	 * Loads all deliverable statuses from the data-access layer and maps them to
	 * {@link DeliverablestatusDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all deliverable statuses
	 */
	@Override
	@Transactional(readOnly = true)
	public List<DeliverablestatusDTO> getAllDeliverablestatus() {
		List<DeliverablestatusDTO> deliverablestatusDTOs = new ArrayList<>();
		final List<Deliverablestatus> DeliverablestatusList = deliverablestatusDAO.findAll(Deliverablestatus.class);
		for (final Deliverablestatus item : DeliverablestatusList) {
			deliverablestatusDTOs.add(dTOMapperService.createDeliverablestatusDTO(item));
		}
		return deliverablestatusDTOs;
	}

	/**
	 * Loads all work-package statuses from the data-access layer and maps them
	 * to {@link WorkpackageStatusDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all work-package statuses
	 */
	@Override
	@Transactional(readOnly = true)
	public List<WorkpackageStatusDTO> getAllWorkpackageStatusDTOs() {
		List<WorkpackageStatusDTO> result = new ArrayList<>();
		final List<Workpackagestatus> workpackagestatus = workpackagestatusDAO.findAll(Workpackagestatus.class);
		for (final Workpackagestatus wps : workpackagestatus) {
			result.add(dTOMapperService.createWorkpackageStatusDTO(wps));
		}
		return result;
	}

	/**
	 * Persists a work-package entry of a progress report, cascading the
	 * multi-language text records to reference the newly generated entry id.
	 *
	 * @param progressreportHasWorkpackageDTO
	 *            the DTO to persist
	 * @return the id of the persisted progress-report work-package entry
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer saveProgressreportHasWorkpackage(ProgressreportHasWorkpackageDTO progressreportHasWorkpackageDTO) {
		ProgressreportHasWorkpackage progressreportHasWorkpackage = entityMapperService
				.createProgressreportHasWorkpackageEntity(progressreportHasWorkpackageDTO);
		// The parent must be saved first, because the loop below reads its id to key each text
		// record. Saving the text records earlier would give them a parent id that is not yet set.
		progressreportHasWorkpackageDAO.save(progressreportHasWorkpackage);
		for (PreogressReportHasWorkpackageMlc preogressReportHasWorkpackageMlc : progressreportHasWorkpackage
				.getPreogressReportHasWorkpackageMlcs()) {
			// The composite id is rebuilt from the saved parent id and the language already held
			// in the old id. Every text record must therefore arrive with an id that carries its
			// language; a record with a null id fails here with a NullPointerException.
			preogressReportHasWorkpackageMlc.setId(new PreogressReportHasWorkpackageMlcId(
					progressreportHasWorkpackage.getId(), preogressReportHasWorkpackageMlc.getId().getLanguage()));
			preogressReportHasWorkpackageMlcDAO.save(preogressReportHasWorkpackageMlc);
		}
		// Returns the id read from the entity after save, the same id written into each text
		// record's key above.
		return progressreportHasWorkpackage.getId();
	}

	/**
	 * Loads all persisted progress-report work-package entries and maps them to
	 * {@link ProgressreportHasWorkpackageDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all progress-report work-package entries
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ProgressreportHasWorkpackageDTO> getAllProgressreportHasWorkpackageDTOs() {
		List<ProgressreportHasWorkpackageDTO> result = new ArrayList<>();
		List<ProgressreportHasWorkpackage> progressreportHasWorkpackages = progressreportHasWorkpackageDAO
				.findAll(ProgressreportHasWorkpackage.class);
		for (ProgressreportHasWorkpackage progressreportHasWorkpackage : progressreportHasWorkpackages) {
			result.add(dTOMapperService.createProgressreportHasWorkpackageDTO(progressreportHasWorkpackage));
		}
		return result;
	}

	/**
	 * Loads the persisted progress-report work-package entries matching the
	 * given progress report and work package and maps them to
	 * {@link ProgressreportHasWorkpackageDTO}s within a read-only transaction.
	 *
	 * @param progressreportid
	 *            the id of the progress report
	 * @param workpackageid
	 *            the id of the work package
	 * @return the matching progress-report work-package DTOs (empty if none were found)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ProgressreportHasWorkpackageDTO> getProgressreportHasWorkpackageDTOs(Integer progressreportid,
			Integer workpackageid) {
		List<ProgressreportHasWorkpackageDTO> result = new ArrayList<>();
		List<ProgressreportHasWorkpackage> progressreportHasWorkpackages = progressreportHasWorkpackageDAO
				.getProgressreportHasWorkpackageDTOs(progressreportid, workpackageid);
		for (ProgressreportHasWorkpackage progressreportHasWorkpackage : progressreportHasWorkpackages) {
			result.add(dTOMapperService.createProgressreportHasWorkpackageDTO(progressreportHasWorkpackage));
		}
		return result;
	}

	/**
	 * Builds an empty {@link ProgressreportHasWorkpackageDTO} for the given
	 * work package, status and report, including all empty
	 * {@link ProgressReportHasWorkpackageMlcDTO}s per content language.
	 *
	 * @param workpackageDTO          the work package the report refers to
	 * @param workpackagestatusID     the id of the reported work-package status
	 * @param progressreportID        the id of the progress report
	 * @return an empty progress-report work-package DTO
	 */
	@Override
	public ProgressreportHasWorkpackageDTO createEmptyProgressreportHasWorkpackageDTO(WorkpackageDTO workpackageDTO,
			Integer workpackagestatusID, Integer progressreportID) {
		ProgressreportHasWorkpackageDTO progressreportHasWorkpackageDTO = new ProgressreportHasWorkpackageDTO();
		// The id stays null here; the save methods return the id that the entity has after saving.
		progressreportHasWorkpackageDTO.setId(null);
		progressreportHasWorkpackageDTO.setWorkpackageDTO(workpackageDTO);
		progressreportHasWorkpackageDTO.setProgressreportID(progressreportID);
		// Only the id of the status is set; the other fields of this status DTO stay at their
		// defaults.
		WorkpackageStatusDTO workpackageStatusDTO = new WorkpackageStatusDTO();
		workpackageStatusDTO.setId(workpackagestatusID);
		progressreportHasWorkpackageDTO.setWorkpackageStatusDTO(workpackageStatusDTO);
		// init mlc
		Map<String, ProgressReportHasWorkpackageMlcDTO> progressreportHasWorkpackageMlc = new TreeMap<>(
				dataCache.getTreemapcomparator());
		for (final LanguageDTO d : dataCache.getContentLanguageDTOs().values()) {
			ProgressReportHasWorkpackageMlcDTO progressReportHasWorkpackageMlcDTO = new ProgressReportHasWorkpackageMlcDTO(
					Integer.valueOf(1), d.getLanguageId());
			progressreportHasWorkpackageMlc.put(d.getLanguageId(), progressReportHasWorkpackageMlcDTO);
		}
		progressreportHasWorkpackageDTO.setProgressReportHasWorkpackageMlcDTOmap(progressreportHasWorkpackageMlc);
		return progressreportHasWorkpackageDTO;
	}

	/**
	 * Builds an empty {@link ProgressreportHasActivityDTO} for the given
	 * activity, status and report, including an empty
	 * {@link ProgressreportHasDeliverableDTO} for every deliverable of the
	 * activity and an empty {@link ProgressreportHasActivityMlcDTO} per
	 * content language.
	 *
	 * @param activityDTO           the activity the report refers to
	 * @param activitystatusID      the id of the reported activity status
	 * @param progressreportID      the id of the progress report
	 * @return an empty progress-report activity DTO
	 */
	@Override
	public ProgressreportHasActivityDTO createEmptyProgressreportHasActivityDTO(ActivityDTO activityDTO,
			Integer activitystatusID, Integer progressreportID) {
		ProgressreportHasActivityDTO progressreportHasActivityDTO = new ProgressreportHasActivityDTO();
		progressreportHasActivityDTO.setId(null);
		// activityDTO must not be null. Only its id is kept, not the DTO itself.
		progressreportHasActivityDTO.setActivityID(activityDTO.getId());
		progressreportHasActivityDTO.setProgressreportID(progressreportID);
		progressreportHasActivityDTO.setActivitystatusID(activitystatusID);
		List<ProgressreportHasDeliverableDTO> list = new ArrayList<>();
		for (DeliverableDTO deliverableDTO : activityDTO.getDeliverables()) {
			// Every new deliverable entry starts with status id 1, whatever activitystatusID was
			// given. An activity without deliverables yields an empty list, and getDeliverables()
			// must not be null.
			list.add(createEmptyProgressreportHasDeliverableDTO(Integer.valueOf(deliverableDTO.getId()),
					Integer.valueOf(1), progressreportID));
		}
		progressreportHasActivityDTO.setProgressreportHasDeliverableDTOs(list);

		// mlc
		Map<String, ProgressreportHasActivityMlcDTO> progressreportHasActivityMlcDTOMlc = new TreeMap<>(
				dataCache.getTreemapcomparator());
		for (final LanguageDTO d : dataCache.getContentLanguageDTOs().values()) {
			ProgressreportHasActivityMlcDTO progressreportHasActivityMlcDTO = new ProgressreportHasActivityMlcDTO(
					Integer.valueOf(1), d.getLanguageId());
			progressreportHasActivityMlcDTOMlc.put(d.getLanguageId(), progressreportHasActivityMlcDTO);
		}
		progressreportHasActivityDTO.setProgressreportHasActivityMlcDTOmap(progressreportHasActivityMlcDTOMlc);
		return progressreportHasActivityDTO;
	}

	/**
	 * Builds an empty {@link ProgressreportHasDeliverableDTO} for the given
	 * deliverable, status and report, including an empty
	 * {@link ProgressreportHasDeliverableMlcDTO} per content language.
	 *
	 * @param deliverableID         the id of the reported deliverable
	 * @param deliverablestatusID   the id of the deliverable status
	 * @param progressreportID      the id of the progress report
	 * @return an empty progress-report deliverable DTO
	 */
	@Override
	public ProgressreportHasDeliverableDTO createEmptyProgressreportHasDeliverableDTO(Integer deliverableID,
			Integer deliverablestatusID, Integer progressreportID) {
		ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO = new ProgressreportHasDeliverableDTO();
		progressreportHasDeliverableDTO.setId(null);
		// A new deliverable entry starts as not attached, not confirmed and not published.
		progressreportHasDeliverableDTO.setAttached(false);
		progressreportHasDeliverableDTO.setConfirmed(false);
		progressreportHasDeliverableDTO.setDeliverableID(deliverableID);
		progressreportHasDeliverableDTO.setDeliverablestatusID(deliverablestatusID);
		progressreportHasDeliverableDTO.setProgressreportId(progressreportID);
		progressreportHasDeliverableDTO.setPublish(false);
		// mlc
		Map<String, ProgressreportHasDeliverableMlcDTO> mlcMap = new TreeMap<>(dataCache.getTreemapcomparator());
		for (final LanguageDTO d : dataCache.getContentLanguageDTOs().values()) {
			ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO = new ProgressreportHasDeliverableMlcDTO(
					Integer.valueOf(1), d.getLanguageId());
			mlcMap.put(d.getLanguageId(), progressreportHasDeliverableMlcDTO);
		}
		progressreportHasDeliverableDTO.setProgressreportHasDeliverableMlcDTOMap(mlcMap);
		return progressreportHasDeliverableDTO;
	}

	/**
	 * Loads the persisted progress-report activity entries of the given work
	 * package and progress report and maps them to
	 * {@link ProgressreportHasActivityDTO}s, enriching each activity DTO with
	 * the persisted deliverable entries of the same report.
	 *
	 * @param progressreportID
	 *            the id of the progress report
	 * @param workpackageDTO
	 *            the work package whose activities are reported
	 * @return the progress-report activity DTOs (empty if none were found)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<ProgressreportHasActivityDTO> getProgressreportHasActivityDTOs(Integer progressreportID,
			WorkpackageDTO workpackageDTO) {

		// The array is sized from getActivities().size() and filled by one pass over the same
		// collection, so the collection must not change between the two. A work package without
		// activities passes an empty array to the DAO.
		Integer[] activityIds = new Integer[workpackageDTO.getActivities().size()];
		int i = 0;
		for (ActivityDTO activityDTO : workpackageDTO.getActivities()) {
			activityIds[i] = activityDTO.getId();
			i++;
		}

		List<ProgressreportHasActivityDTO> result = new ArrayList<>();
		List<ProgressreportHasActivity> progressreportHasActivities = progressreportHasActivityDAO
				.getProgressreportHasActivities(progressreportID, activityIds);

		for (ProgressreportHasActivity progressreportHasActivity : progressreportHasActivities) {
			ProgressreportHasActivityDTO dto = dTOMapperService
					.createProgressreportHasActivityDTO(progressreportHasActivity);
			// The deliverable DTOs produced by the mapper are replaced by the rows persisted for
			// this report, looked up by their deliverable ids, so deliverables without a saved row
			// for this report drop out of the list. This is a call on this instance, so with
			// Spring's proxy-based transactions the read-only setting of the called method does
			// not apply and it runs inside this method's transaction.
			dto.setProgressreportHasDeliverableDTOs(
					getProgressreportHasDeliverableDTOs(progressreportID, dto.getProgressreportHasDeliverableDTOs()));
			result.add(dto);
		}

		return result;
	}

	/**
	 * Persists an activity entry of a progress report, cascading the
	 * multi-language text records to reference the newly generated entry id.
	 *
	 * @param progressreportHasActivityDTO
	 *            the DTO to persist
	 * @return the id of the persisted progress-report activity entry
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer saveProgressReportHasActivity(ProgressreportHasActivityDTO progressreportHasActivityDTO) {
		ProgressreportHasActivity progressreportHasActivity = entityMapperService
				.createProgressreportHasActivityEntity(progressreportHasActivityDTO);
		progressreportHasActivityDAO.save(progressreportHasActivity);
		for (ProgressreportHasActivityMlc mlc : progressreportHasActivity.getProgressreportHasActivityMlcs()) {
			// Same order as for work packages: the activity is saved before its text records, so
			// each new composite id gets the activity id plus the record's existing language.
			mlc.setId(
					new ProgressreportHasActivityMlcId(progressreportHasActivity.getId(), mlc.getId().getLanguage()));
			progressreportHasActivityMlcDAO.save(mlc);

		}
		return progressreportHasActivity.getId();
	}

	/**
	 * Persists a deliverable entry of a progress report, cascading the
	 * multi-language text records to reference the newly generated entry id.
	 *
	 * @param progeProgressreportHasDeliverableDTO
	 *            the DTO to persist
	 * @return the id of the persisted progress-report deliverable entry
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer saveProgressReportHasDeliveralbe(
			ProgressreportHasDeliverableDTO progeProgressreportHasDeliverableDTO) {
		ProgressreportHasDeliverable progressreportHasDeliverable = entityMapperService
				.createProgressreportHasDeliverableEntity(progeProgressreportHasDeliverableDTO);
		progressreportHasDeliverableDAO.save(progressreportHasDeliverable);
		for (ProgressreportHasDeliverableMlc mlc : progressreportHasDeliverable.getProgressreportHasDeliverableMlcs()) {
			// Same pattern: the deliverable is saved first, then each text record is rekeyed to
			// the deliverable id and its own language. Records without an id throw here.
			mlc.setId(new ProgressreportHasDeliverableMlcId(progressreportHasDeliverable.getId(),
					mlc.getId().getLanguage()));
			progressreportHasDeliverableMlcDAO.save(mlc);

		}
		return progressreportHasDeliverable.getId();
	}

	/**
	 * Loads the persisted progress-report deliverable entries matching the
	 * given progress report and deliverable list and maps them to
	 * {@link ProgressreportHasDeliverableDTO}s within a read-only transaction.
	 *
	 * @param progressreportID
	 *            the id of the progress report
	 * @param progressreportHasDeliverableDTOs
	 *            the deliverables whose report entries are requested
	 * @return the matching progress-report deliverable DTOs (empty if none were found)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ProgressreportHasDeliverableDTO> getProgressreportHasDeliverableDTOs(Integer progressreportID,
			List<ProgressreportHasDeliverableDTO> progressreportHasDeliverableDTOs) {

		// Ids are taken in list order, one slot per DTO. A DTO without a deliverable id puts null
		// into the array passed to the DAO.
		Integer[] deliverableIds = new Integer[progressreportHasDeliverableDTOs.size()];
		int i = 0;
		for (ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO : progressreportHasDeliverableDTOs) {
			deliverableIds[i] = progressreportHasDeliverableDTO.getDeliverableID();
			i++;
		}

		List<ProgressreportHasDeliverableDTO> result = new ArrayList<>();
		List<ProgressreportHasDeliverable> progressreportHasDeliverables = progressreportHasDeliverableDAO
				.getProgressreportHasDeliverables(progressreportID, deliverableIds);
		for (ProgressreportHasDeliverable deliveralbe : progressreportHasDeliverables) {
			result.add(dTOMapperService.createProgressreportHasDeliverablesDTO(deliveralbe));
		}
		return result;
	}

	/**
	 * Builds an empty {@link CommobjachievementDTO} for the given progress
	 * report, communication objective and achievement level, including an
	 * empty {@link CommobjachievementMlcDTO} per content language.
	 *
	 * @param progressReportID      the id of the progress report
	 * @param communicationObjectiveID the id of the reported communication objective
	 * @param achievementlevelId    the id of the reported achievement level
	 * @return an empty communication-objective achievement DTO
	 */
	@Override
	public CommobjachievementDTO createEmptyCommobjachievementDTO(Integer progressReportID,
			Integer communicationObjectiveID, Integer achievementlevelId) {

		CommobjachievementDTO commobjachievementDTO = new CommobjachievementDTO();
		commobjachievementDTO.setId(null);
		commobjachievementDTO.setAchievementlevelId(achievementlevelId);
		commobjachievementDTO.setCommunicationobjectiveId(communicationObjectiveID);
		commobjachievementDTO.setProgressreportId(progressReportID);
		// mlc
		Map<String, CommobjachievementMlcDTO> mlcMap = new TreeMap<>(dataCache.getTreemapcomparator());
		for (final LanguageDTO d : dataCache.getContentLanguageDTOs().values()) {
			CommobjachievementMlcDTO commobjachievementMlcDTO = new CommobjachievementMlcDTO(Integer.valueOf(1),
					d.getLanguageId());
			mlcMap.put(d.getLanguageId(), commobjachievementMlcDTO);
		}
		commobjachievementDTO.setCommobjachievementMlcMap(mlcMap);
		return commobjachievementDTO;
	}

	/**
	 * Loads the persisted communication-objective achievement entries for all
	 * communication objectives of the given work package and maps them to
	 * {@link CommobjachievementDTO}s within a read-only transaction. Returns an
	 * empty list if the work package is not of the COMMUNICATION type.
	 *
	 * @param progressreportID
	 *            the id of the progress report
	 * @param workpackageDTO
	 *            the work package whose communication objectives are reported
	 * @return the communication-objective achievement DTOs (empty if none were found)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CommobjachievementDTO> getCommobjachievementDTOs(Integer progressreportID,
			WorkpackageDTO workpackageDTO) {

		List<Integer> communicationobjectiveIds = new ArrayList<>();
		List<CommobjachievementDTO> result = new ArrayList<>();

		// getType() must not be null, or this comparison throws. Any other work-package type
		// returns an empty list without querying the database.
		if (workpackageDTO.getType().equals(WorkpackageType.COMMUNICATION.getType())) {
			// Objectives are grouped in the map's values. The groups are flattened into one id
			// list in the map's iteration order, keeping duplicates. For this type
			// getWpCommunication() must be set.
			for (List<CommunicationobjectiveDTO> comDtos : workpackageDTO.getWpCommunication().getCommunicationobjectives().values()) {
				for (CommunicationobjectiveDTO communicationobjectiveDTO : comDtos) {
					communicationobjectiveIds.add(Integer.valueOf(communicationobjectiveDTO.getId()));
				}
			}
			List<Commobjachievement> commobjachievements = commobjachievementDAO
					.getCommobjachievements(progressreportID, communicationobjectiveIds);

			for (Commobjachievement commobjachievement : commobjachievements) {
				CommobjachievementDTO dto = dTOMapperService.createCommobjachievementDTO(commobjachievement);
				result.add(dto);
			}
			return result;
		}
		return result;

	}

	/**
	 * Stub: persisting a communication-objective achievement is not implemented
	 * in this service and always returns {@code null}.
	 *
	 * @param commobjachievementDTO
	 *            the DTO to persist (not used)
	 * @return always {@code null}
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer saveCommobjachievement(CommobjachievementDTO commobjachievementDTO) {

		return null;

	}

	/**
	 * Loads the persisted progress-report output entries of the given work
	 * package and progress report and maps them to
	 * {@link ProgressreportHasOutputDTO}s within a read-only transaction.
	 *
	 * @param progressreportID
	 *            the id of the progress report
	 * @param workpackageDTO
	 *            the work package whose outputs are reported
	 * @return the progress-report output DTOs (empty if none were found)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ProgressreportHasOutputDTO> getProgressreportHasOutputDTOs(Integer progressreportID,
			WorkpackageDTO workpackageDTO) {
		// Same sizing as for activities: one slot per output, filled in iteration order.
		// getOutputs() must not be null.
		Integer[] outputIds = new Integer[workpackageDTO.getOutputs().size()];
		int i = 0;
		for (OutputDTO outputDTO : workpackageDTO.getOutputs()) {
			outputIds[i] = outputDTO.getId();
			i++;
		}

		List<ProgressreportHasOutputDTO> result = new ArrayList<>();
		List<ProgressreportHasOutput> progressreportHasOutputs = progressreportHasOutputDAO
				.getProgressreportHasOutputs(progressreportID, outputIds);
		for (ProgressreportHasOutput progressreportHasOutput : progressreportHasOutputs) {
			ProgressreportHasOutputDTO dto = dTOMapperService.createProgressreportHasOutputDTO(progressreportHasOutput);
			result.add(dto);
		}

		return result;
	}

	/**
	 * Loads all output achievement levels from the data-access layer and maps
	 * them to {@link OutputachievementlevelDTO}s within a read-only transaction.
	 *
	 * @return the DTO representations of all output achievement levels
	 */
	@Override
	@Transactional(readOnly = true)
	public List<OutputachievementlevelDTO> getAllOutputachievementlevelDTOs() {
		List<OutputachievementlevelDTO> result = new ArrayList<>();
		final List<Outputachievementlevel> outputachievementlevels = outputachievementlevelDAO
				.findAll(Outputachievementlevel.class);
		for (final Outputachievementlevel outputachievementlevel : outputachievementlevels) {
			result.add(dTOMapperService.createOutputachievementlevelDTO(outputachievementlevel));
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public String getProjectPrefix(Integer projectID) {
		// The whole overview is built, one DTO per project, just to find a single entry.
		List<ApplicationOverviewEntryDTO> applicationOverviewEntryDTOs = this.getApplicationOverview();

		for (ApplicationOverviewEntryDTO entry : applicationOverviewEntryDTOs) {
			if ((projectID != null && entry.getProjectId() != null)
					&& projectID.equals(entry.getProjectId())) {

				// Returns the programme prefix joined with the entry's prefix id. Prefix "ABC" and
				// prefix id 42 give "ABC42". A matching entry with a null prefix id throws here.
				return getPrefix() + entry.getPrefixId().toString();
			}
		}
		// A null projectID or an id with no entry gives an empty string.
		return "";
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getApplicationOverview() {
		List<ApplicationOverviewEntryDTO> applications = new LinkedList<ApplicationOverviewEntryDTO>();

		List<Project> projects = projectDAO.findAll(Project.class);

		for (Project project : projects) {
			applications.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}

		return applications;
	}

	@Override
	@Transactional(readOnly = true)
	public String getPrefix() {
		Programme programme = programmeDAO.findByID(
				Programme.class, applicationSettings.getProgrammeId());
		// A missing programme or a null prefix both give an empty string, never null.
		if (programme != null
				&& programme.getProjectidPrefix() != null) {
			return programme.getProjectidPrefix();
		} else {
			return "";
		}
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> loadFlcPartnerProgressReportsMap(
			List<PeriodDTO> periodDTOs, List<PartnerDTO> partnerDTOs, boolean flcsubmitted) {
		// Results are keyed by partner id, then period id, in the order the DAO returns the
		// reports. Partners or periods without a matching report get no key, so callers must allow
		// for missing entries. Several reports for the same partner and period share one list.
		Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> reportMap = new LinkedHashMap<Integer, Map<Integer,List<PartnerprogressreportDTO>>>();
		List<Integer> partnerIds = new LinkedList<Integer>();
		List<Integer> periodIds = new LinkedList<Integer>();
		for (PartnerDTO item : partnerDTOs) {
			partnerIds.add(item.getId());
		}
		for (PeriodDTO item : periodDTOs) {
			periodIds.add(item.getId());
		}
		
		// Unlike loadPartnerProgressReportsMap, this passes an extra true to getCurrentByIds along
		// with the flcsubmitted flag.
		for (Partnerprogressreport item : partnerprogressreportDAO.getCurrentByIds(periodIds, partnerIds, true, flcsubmitted)) {
			
			Integer partnerId = item.getPartner().getId();
			Integer periodId = item.getPeriod().getId();
			
			// Inner maps and lists are created on first use, so each one holds at least one
			// report.
			if (!reportMap.containsKey(partnerId)) {
				reportMap.put(partnerId, new LinkedHashMap<Integer, List<PartnerprogressreportDTO>>());
			}
			if (!reportMap.get(partnerId).containsKey(periodId)) {
				reportMap.get(partnerId).put(periodId, new LinkedList<PartnerprogressreportDTO>());
			}
			
			reportMap.get(partnerId).get(periodId).add(dTOMapperService.createpPartnerprogressreportDTO(item));
		}
		
		return reportMap;
	}
	
	@Override
	@Transactional(readOnly = true)
	public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> loadPartnerProgressReportsMap(
			List<PeriodDTO> periodDTOs, List<PartnerDTO> partnerDTOs, boolean submitted) {
		// Same structure as the FLC variant: partner id, then period id, then the reports in DAO
		// order. Only pairs that have reports appear.
		Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> reportMap = new LinkedHashMap<Integer, Map<Integer,List<PartnerprogressreportDTO>>>();
		List<Integer> partnerIds = new LinkedList<Integer>();
		List<Integer> periodIds = new LinkedList<Integer>();
		for (PartnerDTO item : partnerDTOs) {
			partnerIds.add(item.getId());
		}
		for (PeriodDTO item : periodDTOs) {
			periodIds.add(item.getId());
		}
		
		for (Partnerprogressreport item : partnerprogressreportDAO.getCurrentByIds(periodIds, partnerIds, submitted)) {
			Integer partnerId = item.getPartner().getId();
			Integer periodId = item.getPeriod().getId();
			
			if (!reportMap.containsKey(partnerId)) {
				reportMap.put(partnerId, new LinkedHashMap<Integer, List<PartnerprogressreportDTO>>());
			}
			if (!reportMap.get(partnerId).containsKey(periodId)) {
				reportMap.get(partnerId).put(periodId, new LinkedList<PartnerprogressreportDTO>());
			}
			
			reportMap.get(partnerId).get(periodId).add(dTOMapperService.createpPartnerprogressreportDTO(item));
		}
		
		return reportMap;
	}
	
	@Override
	@Transactional(readOnly = true)
	public ProgressreportDTO loadProgressReport(Integer reportId) {
		Progressreport progressreport = progressreportDAO.findByID(Progressreport.class, reportId);
		return dTOMapperService.createProgressreportDTO(progressreport);
	}

	@Override
	@Transactional(readOnly = true)
	public PeriodDTO loadPeriod(Integer periodId) {
		Period period = periodDAO.findByID(Period.class, periodId);
		return dTOMapperService.createPeriodForReportDTO(period, false);
	}
	
	@Override
	@Transactional(rollbackFor=Exception.class)
	public Integer saveOutputAttachment(PprOutputattachmentDTO pprOutputattachmentDTO) {
		PartnerprogressreportHasOutput partnerprogressreportHasOutput = new PartnerprogressreportHasOutput();
		// Only the id is set on this parent. The row it refers to is not loaded here; the
		// attachment is linked to it by id.
		partnerprogressreportHasOutput.setId(pprOutputattachmentDTO.getPartnerprogressreportHasOutputId());
		
		PprOutputattachment ent = entityMapperService.createPprOutputattachmentEntity(pprOutputattachmentDTO, partnerprogressreportHasOutput);
		pprOutputattachmentDAO.save(ent);
		return ent.getId();
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Integer saveDeliverableAttachment(PprDeliverableattachmentDTO pprDeliverableattachmentDTO) {
		PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable = new PartnerprogressreportHasDeliverable();
		// Only the id is set on this parent, for the same reason as for output attachments.
		partnerprogressreportHasDeliverable.setId(pprDeliverableattachmentDTO.getPartnerprogressreportHasDeliverableId());
		
		PprDeliverableattachment ent = entityMapperService.createPprDeliverableattachmentEntity(pprDeliverableattachmentDTO, partnerprogressreportHasDeliverable);
		pprDeliverableattachmentDAO.save(ent);
		return ent.getId();
	}
	
	@Override
	@Transactional(rollbackFor=Exception.class)
	public void deleteDeliverableAttachment(PprDeliverableattachmentDTO dto) {
		PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable = new PartnerprogressreportHasDeliverable();
		partnerprogressreportHasDeliverable.setId(dto.getPartnerprogressreportHasDeliverableId());
		// The entity to delete is built from ids alone: the attachment id and its parent
		// deliverable id.
		PprDeliverableattachment pprDeliverableattachment = new PprDeliverableattachment();
		pprDeliverableattachment.setId(dto.getId());
		pprDeliverableattachment.setPartnerprogressreportHasDeliverable(partnerprogressreportHasDeliverable);
		pprDeliverableattachmentDAO.delete(pprDeliverableattachment);
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public void deleteOutputAttachment(PprOutputattachmentDTO dto) {
		PartnerprogressreportHasOutput partnerprogressreportHasOutput = new PartnerprogressreportHasOutput();
		partnerprogressreportHasOutput.setId(dto.getPartnerprogressreportHasOutputId());
		// The entity to delete is built from ids alone: the attachment id and its parent output
		// id.
		PprOutputattachment pprOutputattachment = new PprOutputattachment();
		pprOutputattachment.setId(dto.getId());
		pprOutputattachment.setPartnerprogressreportHasOutput(partnerprogressreportHasOutput);
		pprOutputattachmentDAO.delete(pprOutputattachment);
	}

	@Override
	@Transactional(readOnly = true)
	public PriorityAxisDTO getPriorityAxis(Integer priorId) {
		return dTOMapperService.createPriorityAxisDTO(priorityAxisDAO.getPriorityAxis(priorId));
	}

	@Override
	@Transactional(readOnly = true)
	public SpecificObjectiveDTO getSpecificObjective(int id) {
		SpecificObjective specificObjective = specificObjectiveDAO
				.findByID(SpecificObjective.class, id);
		return dTOMapperService.createSpecificObjectiveDTO(specificObjective);
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public void saveFlcReportToDB(CertificateDTO certificateDTO) {
		Certificate certificate = entityMapperService.createCertificateEntity(certificateDTO);
		certificateDAO.save(certificate);
	}

	@Override
	@Transactional(readOnly = true)
	public String getLeadPartner(Integer ProjectID) {
		String lead = "";
		List<Partner> partners = partnerDAO
				.getLeadPartner( ProjectID);
		// No lead partner found leaves the result as an empty string.
		if (partners.size() > 0)  {
			// Only the first lead partner returned is used. The suffix is the first two characters
			// of its NUTS id, so name "X" with NUTS "AT13" gives "X AT". A NUTS id shorter than
			// two characters throws here.
			lead = partners.get(0).getNameEngl() + " " + partners.get(0).getNuts().getId().substring(0,2);
		}
		
		return lead;
	}

	@Override
	@Transactional(readOnly = true)
	public String getProgressreportMlcAchievement(Integer progressreportID, String language) {
		
		List<ProgressreportMlc> pMlcList = progressreportMlcDAO.findAll(ProgressreportMlc.class);
		 for (ProgressreportMlc item : pMlcList) {
			 // Every ProgressreportMlc row is loaded and filtered here, and the first row matching
			 // both the report id and the language wins. No match gives an empty string. A null
			 // progressreportID fails on intValue() as soon as one row is checked, but an empty
			 // table returns "" without touching it.
			 if (item.getId().getProgressreportId() == progressreportID.intValue() && item.getId().getLanguage().equals(language)) {
				 return item.getAchievements();
			 }
		 }
		
		return "";
	}

	@Override
	@Transactional(readOnly = true)
	public boolean hasProjectProgressReport(ProjectDTO projectDTO) {
		List<Integer> periodIds = new LinkedList<Integer>();
		// Every period of the project is passed on. A project with no periods hands the DAO an
		// empty list.
		for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
			periodIds.add(periodDTO.getId());
		}
		return progressreportDAO.hasReports(periodIds);
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Integer getOpenProgressReportId(ProjectDTO projectDTO) {
		List<Integer> periodIds = new LinkedList<Integer>();
		for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
			periodIds.add(periodDTO.getId());
		}
		return progressreportDAO.getOpenProgressReportId(periodIds);
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public ProgressreportDTO getOpenProgressReport(ProjectDTO projectDTO) {
		List<Integer> periodIds = new LinkedList<Integer>();
		for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
			periodIds.add(periodDTO.getId());
		}
		Progressreport preport = progressreportDAO.getOpenProgressReport(periodIds);
		// No open report gives null rather than an empty DTO.
		if (preport == null) {
			return null;
		}
		return dTOMapperService.createProgressreportDTO(preport);
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getNextReportNr(Integer periodId) {
		List<Integer> periodIds = new LinkedList<Integer>();
		// The DAO takes a list, so the single period id is wrapped in one.
		periodIds.add(periodId);
		return progressreportDAO.getNextReportNr(periodIds);
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public PartnerprogressreportDTO savePartnerProgressReport(PartnerprogressreportDTO ppreport) {
		Partnerprogressreport report = entityMapperService.createPartnerprogressreportEntity(
				ppreport);
		// Child rows are saved one by one only when the report already has an id. A new report
		// skips them and the invoice step and is saved on its own below.
		if (ppreport.getId() != null) {
			for (PartnerprogressreportHasOutput item : report.getPartnerprogressreportHasOutputs()) {
				partnerprogressreportHasOutputDAO.save(item);
			}
			for (PartnerprogressreportHasProjecttargetgroup item : report.getPartnerprogressreportHasProjecttargetgroups()) {
				partnerprogressreportHasProjecttargetgroupDAO.save(item);
			}
			for (PartnerprogressreportHasWorkpackage item : report.getPartnerprogressreportHasWorkpackages()) {
				partnerprogressreportHasWorkpackageDAO.save(item);
			}
			for (PartnerprogressreportHasActivity item : report.getPartnerprogressreportHasActivities()) {
				partnerprogressreportHasActivityDAO.save(item);
			}
			for (PartnerprogressreportHasDeliverable item : report.getPartnerprogressreportHasDeliverables()) {
				partnerprogressreportHasDeliverableDAO.save(item);
			}
			for (PartnerprogressreportHasPrivatecontribution item : report.getPartnerprogressreportHasPrivatecontributions()) {
				partnerprogressreportHasPrivatecontributionDAO.save(item);
			}
			// This runs after all child rows are saved and before the report itself is saved, so
			// it sees the report as built from the DTO.
			addCaCertifiedInvoicesToPartnerprogressreport(report);
		}
		partnerprogressreportDAO.save(report);
		
		PartnerprogressreportDTO returnDTO = dTOMapperService.createpPartnerprogressreportDTO(report);
		//Pass values that aren't in database
		for (PartnerprogressreportHasPrivatecontributionDTO item : ppreport.getPartnerprogressreportHasPrivatecontributions().values()) {
			// Entries are matched by privatecontributionId. Input entries with no counterpart in
			// the returned map are dropped without error.
			PartnerprogressreportHasPrivatecontributionDTO phpDTO = returnDTO.getPartnerprogressreportHasPrivatecontributions().get(item.getPrivatecontributionId());
			if (phpDTO != null) {
				phpDTO.setPreviousAmount(item.getPreviousAmount());
			}
		}
		// The partner comes from the input DTO, not from the mapped entity, so callers get back
		// the partner object they sent.
		returnDTO.setPartner(ppreport.getPartner());
		
		return returnDTO;
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public PartnerprogressreportHasOutputDTO savePartnerprogressreportHasOutput(PartnerprogressreportHasOutputDTO pho) {
		// This placeholder carries only the report id and serves as the parent reference for the
		// mapped child.
		Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
		partnerprogressreport.setId(pho.getPartnerprogressreportId());
		PartnerprogressreportHasOutput partnerprogressreportHasOutput = entityMapperService.createPartnerprogressreportHasOutputEntity(pho, partnerprogressreport);
		partnerprogressreportHasOutputDAO.save(partnerprogressreportHasOutput);
		return dTOMapperService.createPartnerprogressreportHasOutputDTO(partnerprogressreportHasOutput);
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public PartnerprogressreportHasDeliverableDTO savePartnerprogressreportHasDeliverable(PartnerprogressreportHasDeliverableDTO phd) {
		Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
		partnerprogressreport.setId(phd.getPartnerprogressreportId());
		PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable = entityMapperService.createPartnerprogressreportHasDeliverableEntity(phd, partnerprogressreport);
		partnerprogressreportHasDeliverableDAO.save(partnerprogressreportHasDeliverable);
		return dTOMapperService.createPartnerprogressreportHasDeliverablesDTO(partnerprogressreportHasDeliverable);	
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public PartnerprogressreportHasActivityDTO savePartnerprogressreportHasActivity(PartnerprogressreportHasActivityDTO pha) {
		Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
		partnerprogressreport.setId(pha.getPartnerprogressreportId());
		PartnerprogressreportHasActivity partnerprogressreportHasActivity = entityMapperService.createPartnerprogressreportHasActivityEntity(pha, partnerprogressreport);
		partnerprogressreportHasActivityDAO.save(partnerprogressreportHasActivity);
		return dTOMapperService.createPartnerprogressreportHasActivityDTO(partnerprogressreportHasActivity);
	}
	
	@Override
	@Transactional(rollbackFor=Exception.class)
	public void removePartnerprogressreportHasDeliverables(PartnerprogressreportHasDeliverableDTO phd) {
		if (phd.getId()!=null){
			// Attachments go before the deliverable row, so no attachment row still points at it
			// when it is deleted. A null id does nothing.
			pprDeliverableattachmentDAO.removePprDeliverableattachment(phd.getId());
			partnerprogressreportHasDeliverableDAO.delete(phd.getId());
		}
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public void removePartnerprogressreportHasActivity(
			PartnerprogressreportHasActivityDTO pha) {
		if (pha.getId()!=null){
			partnerprogressreportHasActivityDAO.delete(pha.getId());
		}
		
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public void removePartnerprogressreportHasOutputs(
			PartnerprogressreportHasOutputDTO pho) {
		if (pho.getId()!=null){

			// Attachments go before the output row, in the same order and for the same reason as
			// for deliverables.
			pprOutputattachmentDAO.removePprOutputattachmentDAO(pho.getId());
			partnerprogressreportHasOutputDAO.delete(pho.getId());
		}
		
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public void removePartnerprogressreportHasProjecttargetgroup(
			PartnerprogressreportHasProjecttargetgroupDTO pht) {
		if (pht.getId()!=null){
			partnerprogressreportHasProjecttargetgroupDAO.delete(pht.getId());
		}
		
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public PartnerprogressreportHasProjecttargetgroupDTO savePartnerprogressreportHasProjecttargetgroup(PartnerprogressreportHasProjecttargetgroupDTO pht) {
		Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
		partnerprogressreport.setId(pht.getPartnerprogressreportId());

		PartnerprogressreportHasProjecttargetgroup partnerprogressreportHasProjecttargetgroup = entityMapperService.createPartnerprogressreportHasProjecttargetgroupEntity(pht, partnerprogressreport);
		partnerprogressreportHasProjecttargetgroupDAO.save(partnerprogressreportHasProjecttargetgroup);
		return dTOMapperService.createPartnerprogressreportHasProjecttargetgroupDTO(partnerprogressreportHasProjecttargetgroup);
	}

    @Override
    @Transactional(rollbackFor = Exception.class)
    public PartnerprogressreportDTO loadPartnerProgressReport(PeriodDTO periodDTO, PartnerDTO partnerDTO, Boolean createNewReport, Integer reportId) {
        List<Partnerprogressreport> reports = partnerprogressreportDAO.getPartnerprogressreports(periodDTO.getId(), partnerDTO.getId(), reportId);
        // A new report is created when the query finds none or the caller forces one. Otherwise
        // the first row found is returned and no row is written.
        if (reports.size() == 0 || createNewReport) {
            reports = new LinkedList<Partnerprogressreport>();
            Partnerprogressreport rep = new Partnerprogressreport();
            // A null id makes the save below insert a new row and assign the id.
            rep.setId(null);
            // Period and Partner are built from the DTO values, including the version, so the new
            // report refers to the existing rows without loading them first.
            Period period = new Period();
            period.setId(periodDTO.getId());
            period.setVersion(periodDTO.getVersion());
            period.setPeriodNumber(periodDTO.getPeriodNumber());
            period.setStart(periodDTO.getStart());
            period.setEnd(periodDTO.getEnd());

            rep.setPeriod(period);

            Partner partner = new Partner();
            partner.setId(partnerDTO.getId());
            partner.setVersion(partnerDTO.getVersion());
            partner.setPartnerNumber(partnerDTO.getPartnerNumber());
            partner.setCofinancingrate(partnerDTO.getCofinancingrate());
            rep.setPartner(partner);

            rep.setSummary("");
            rep.setSubmitted(false);
            rep.setDatStart(periodDTO.getStart());
            rep.setDatEnd(periodDTO.getEnd());

            // The report number is taken before the save, so it is computed from the reports that
            // already exist for this period and partner.
            rep.setReportnumber(partnerprogressreportDAO.getNextReportNr(periodDTO.getId(), partnerDTO.getId()));

            partnerprogressreportDAO.save(rep);
            reports.add(rep);
        }

        // When the query returns several reports, only the first one is mapped. After the create
        // branch the list holds just the new report.
        return dTOMapperService.createpPartnerprogressreportDTO(reports.get(0));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public PartnerprogressreportDTO loadPartnerProgressReport(Integer reportId) {


        return dTOMapperService.createpPartnerprogressreportDTO(partnerprogressreportDAO.findByID(Partnerprogressreport.class, reportId));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public PartnerprogressreportHasWorkpackageDTO createPPWorkpackage(Integer reportId, WorkpackageDTO workpackageDTO, String userName, Integer partnerId) {

        try {
            PartnerprogressreportHasWorkpackage entity = new PartnerprogressreportHasWorkpackage();

            entity.setId(null);
            entity.setContribution("");
            entity.setProblems("");
            // Expenditure so far is summed from invoices only when the work package has an id. A
            // new or absent work package starts at zero.
            if (workpackageDTO != null && workpackageDTO.getId() != null) {
                entity.setExpenditureSoFarWp(invoiceDAO.getExpenditureSoFarWp(workpackageDTO.getId(), partnerId));
            } else {
                entity.setExpenditureSoFarWp(BigDecimal.ZERO);
            }

            entity.setExpenditureWp(BigDecimal.ZERO);

            // This stub carries only the id and is used as a reference to the existing report.
            Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
            partnerprogressreport.setId(reportId);

            entity.setPartnerprogressreport(partnerprogressreport);

            Workpackage workpackage = new Workpackage();
            workpackage.setId(workpackageDTO.getId());
            workpackage.setVersion(workpackageDTO.getVersion());

            entity.setWorkpackage(workpackage);

            partnerprogressreportHasWorkpackageDAO.save(entity);
            return dTOMapperService.createPartnerprogressreportHasWorkpackageDTO(entity);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorLog(LogUtil.ERROR,userName,getClass().getName(),e,null);
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProjectspecificObjectiveDTO> getProjSpecObjByProject(Integer projectID) {
        List<ProjectspecificObjectiveDTO> projectspecificObjectiveDTOs = new ArrayList<ProjectspecificObjectiveDTO>();
        List<ProjectspecificObjective> psobjList = projectspecificObjectiveDAO.getAllFromProject(projectID);
        for (ProjectspecificObjective item : psobjList) {
            projectspecificObjectiveDTOs.add(dTOMapperService.createProjectspecificObjectiveDTO(item));
        }
        return projectspecificObjectiveDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public SpecobjachievementDTO getSpecobjachievementByID(Integer id) {
        SpecobjachievementDTO specobjachievementDTO = new SpecobjachievementDTO();
        Specobjachievement specobjachievement = specobjachievementDAO.findByID(Specobjachievement.class,id);

        specobjachievementDTO = dTOMapperService.createSpecobjachievementDTO(specobjachievement);


        return specobjachievementDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public SpecobjachievementDTO getSpecobjachievementbyProgressreport(Integer progressreportID, Integer projectspecificobjID) {
        SpecobjachievementDTO specobjachievementDTO = new SpecobjachievementDTO();
        // All achievements are loaded and filtered in memory. When nothing matches, an empty DTO
        // with a null id is returned, and callers test getId() for that case.
        List<Specobjachievement> specobjachievements = specobjachievementDAO.findAll(Specobjachievement.class);
        for (Specobjachievement item:specobjachievements) {
            if (item.getProgressreport().getId().equals(progressreportID) && item.getProjectspecificObjective().getId().equals(projectspecificobjID)) {
                specobjachievementDTO = dTOMapperService.createSpecobjachievementDTO(item);
                break;
            }
        }
        return specobjachievementDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public SpecobjachievementDTO saveSpecObjAchievment(SpecobjachievementDTO specobjachievementDTO) {
        Specobjachievement specobjachievement = entityMapperService.createSpecobjachievementEntity(specobjachievementDTO);
        specobjachievementDAO.save(specobjachievement);

        // The id assigned by the save is copied back so each language row below can refer to the
        // new achievement.
        specobjachievementDTO.setId(specobjachievement.getId());
        for (SpecobjachievementMlcDTO item : specobjachievementDTO.getSpecificobjectiveMlcDTOs().values()) {
            // The parent id must be set before mapping, because the mapped entity takes its key
            // from it.
            item.setSpecobjachievmentID(specobjachievement.getId());
            SpecobjachievementMlc specificobjectiveMlc = entityMapperService.createSpecobjachievementMlcEntity(item);
            specobjachievementMlcDAO.save(specificobjectiveMlc);
        }

        return specobjachievementDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public String getSpecificObjectivetMlcExplanations(Integer specobjachievementID, String language) {
        List<SpecobjachievementMlc> specificobjectiveMlcDTOlist = specobjachievementMlcDAO.findAll(SpecobjachievementMlc.class);

        for (SpecobjachievementMlc item : specificobjectiveMlcDTOlist) {
            // The id is compared as an int, so specobjachievementID must not be null. An empty
            // string is returned when no row matches the id and language.
            if (item.getId().getSpecobjachievementId() == specobjachievementID.intValue() && item.getId().getLanguage().equals(language)) {
                return item.getExplanation();
            }
        }
        return "";
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProjecttargetgroupDTO> getProjectTargetgroupByProject(Integer projectID) {
        List<ProjecttargetgroupDTO> projecttargetgroupDTOs = new ArrayList<ProjecttargetgroupDTO>();
        List<Projecttargetgroup> psobjList = projecttargetgroupDAO.findByProjectId(projectID);

        for (Projecttargetgroup item : psobjList) {
            projecttargetgroupDTOs.add(dTOMapperService.createProjecttargetgroupDTO(item));
        }
        return projecttargetgroupDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public String getTargetgroupByID(Integer id) {
        Targetgroup targetgroup = targetgroupDAO.findByID(Targetgroup.class, id);

        // The target group must exist, because its name is read without a null check.
        return targetgroup.getTargetgroup();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProgressreporttargetgroupDTO getProgressReportTargetGroupByProjecttargetgroup(Integer progressreportID, Integer projecttargetgroupID) {
        // When no row matches the report and project target group, an empty DTO with a null id is
        // returned.
        ProgressreporttargetgroupDTO progressreporttargetgroupDTO = new ProgressreporttargetgroupDTO();
        List<Progressreporttargetgroup> progressreporttargetgroup = progressreporttargetgroupDAO.findAll(Progressreporttargetgroup.class);

        for (Progressreporttargetgroup item : progressreporttargetgroup) {
            if (item.getProgressreport().getId().equals(progressreportID) && item.getProjecttargetgroup().getId().equals(projecttargetgroupID)) {
                progressreporttargetgroupDTO = dTOMapperService.createProgressreporttargetgroupDTO(item);
                break;
            }
        }
        return progressreporttargetgroupDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProgressreporttargetgroupDTO saveProgressreporttargetgroupDTO(ProgressreporttargetgroupDTO progressreporttargetgroupDTO) {
        Progressreporttargetgroup progressreporttargetgroup = entityMapperService.createProgressreporttargetgroupEntity(progressreporttargetgroupDTO);
        // The percentage is copied back as the entity mapper set it, so the returned DTO shows the
        // stored value.
        progressreporttargetgroupDTO.setPercentage(progressreporttargetgroup.getPercentage());
        progressreporttargetgroupDAO.save(progressreporttargetgroup);
        progressreporttargetgroupDTO.setId(progressreporttargetgroup.getId());

        for (ProgressreportTargetgroupMlcDTO item : progressreporttargetgroupDTO.getProgressreportTargetgroupMlcDTOs().values()) {
            ProgressreporttargetgroupMlc progressreportTargetgroupMlc = entityMapperService.createProgressreporttargetgroupMlcEntity(item);
            progressreporttargetgroupMlcDAO.save(progressreportTargetgroupMlc);
        }

        return progressreporttargetgroupDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public ProgressreportTargetgroupMlcDTO getProgressreporttargetgroupMlcValues(Integer progressreporttargetgroupID, String language) {
        ProgressreportTargetgroupMlcDTO progressreportTargetgroupMlcDTO = new ProgressreportTargetgroupMlcDTO();

        List<ProgressreporttargetgroupMlc> progressreportTargetgroupMlcDTOList = progressreporttargetgroupMlcDAO.findAll(ProgressreporttargetgroupMlc.class);
        for (ProgressreporttargetgroupMlc item : progressreportTargetgroupMlcDTOList) {
            // When no row matches, an empty DTO is returned, so its fields are null rather than
            // the call failing.
            if (item.getId().getProgressreporttargetgroupId() == progressreporttargetgroupID.intValue() && item.getId().getLanguage().equals(language)) {
                progressreportTargetgroupMlcDTO = dTOMapperService.createProgressreporttargetgroupMlcDTO(item);
                break;
            }
        }
        return progressreportTargetgroupMlcDTO;
    }

    /**
     * Sums the totals reached so far in the submitted progress reports of the
     * project for the given project target group.
     */
    @Override
    @Transactional(readOnly = true)
    public BigDecimal getProgressReportsforProject(ReportFlowDTO repFlowDTO, Integer projecttargetgroupID) {
        // This list collects the ids of the project's submitted progress reports.
        List<Integer> existingProjects = new ArrayList<Integer>();
        BigDecimal SumPreviousReports = new BigDecimal(0);
        List<Progressreport> pRList = progressreportDAO.findAll(Progressreport.class);
        for (Progressreport item : pRList) {
            // A null submitted flag counts as not submitted.
            if (item.getPeriod().getProject().getId().equals(repFlowDTO.getProject().getId()) && (item.getSubmitted() != null && item.getSubmitted())) {
                existingProjects.add(item.getId());
            }
        }

        List<Progressreporttargetgroup> progressreporttargetgroup = progressreporttargetgroupDAO.findAll(Progressreporttargetgroup.class);
        for (Progressreporttargetgroup item : progressreporttargetgroup) {
            if (existingProjects.contains(item.getProgressreport().getId()) && item.getProjecttargetgroup().getId().equals(projecttargetgroupID)) {
                // Only rows of the collected reports and the given project target group are added.
                // For example, reports with totals of 5 and 7 give 12.
                SumPreviousReports = SumPreviousReports.add(item.getTotalReachedSoFar());
            }
        }

        return SumPreviousReports;
    }

    @Override
    @Transactional(readOnly = true)
    public List<SpecobjachievementDTO> loadSpecObjAchievement(ReportFlowDTO repFlowDTO) {
        List<SpecobjachievementDTO> specobjachievementDTOs = new ArrayList<SpecobjachievementDTO>();

        // One achievement DTO is built for every specific objective of the project, whether or not
        // a row is stored for it yet.
        List<ProjectspecificObjectiveDTO> pspecobjList = getProjSpecObjByProject(repFlowDTO.getProject().getId());
        for (ProjectspecificObjectiveDTO item : pspecobjList) {
            SpecobjachievementDTO specobjachievementDTO = new SpecobjachievementDTO();
            specobjachievementDTO.setProgressreportID(repFlowDTO.getProgressreportDTO().getId());
            specobjachievementDTO.setProjectID(repFlowDTO.getProject().getId());
            specobjachievementDTO.setProjecspecificobjectiveID(item.getId());
            specobjachievementDTO.setProjecspecificobjectiveNumber(item.getNumber());

            SpecobjachievementDTO tempSpecobjachievementDTO = getSpecobjachievementbyProgressreport(specobjachievementDTO.getProgressreportID(), specobjachievementDTO.getProjecspecificobjectiveID());
            // A stored achievement supplies its id and level. Otherwise the DTO stays new, with a
            // null id.
            if(tempSpecobjachievementDTO.getId() != null){
                specobjachievementDTO.setId(tempSpecobjachievementDTO.getId());
                specobjachievementDTO.setAchievementlevelID(tempSpecobjachievementDTO.getAchievementlevelID());
            }


            // The map is keyed by language id and ordered by the cache's comparator. It gets one
            // entry per language in the report flow.
            Map<String, SpecobjachievementMlcDTO> specificobjectiveMlcDTOs = new TreeMap<String, SpecobjachievementMlcDTO>(dataCache.getTreemapcomparator());
            for (LanguageDTO language : repFlowDTO.getLanguageList()) {
                // The id is null for an achievement not yet saved, and the saving method fills it
                // in later.
                SpecobjachievementMlcDTO specificobjectiveMlcDTO = new SpecobjachievementMlcDTO(specobjachievementDTO.getId(), language.getLanguageId());

                // Explanations are looked up only for a stored achievement. New ones start without
                // text.
                if(specobjachievementDTO.getId() != null){
                    specificobjectiveMlcDTO.setExplanation(getSpecificObjectivetMlcExplanations(specobjachievementDTO.getId(), language.getLanguageId()));
                }
                specificobjectiveMlcDTOs.put(language.getLanguageId(), specificobjectiveMlcDTO);
            }
            specobjachievementDTO.setSpecificobjectiveMlcDTOs(specificobjectiveMlcDTOs);

            specobjachievementDTOs.add(specobjachievementDTO);
        }
        return specobjachievementDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProgressreporttargetgroupDTO> loadProgressTargetgroups(ReportFlowDTO repFlowDTO) {
        List<ProgressreporttargetgroupDTO> progressreporttargetgroupDTOs = new ArrayList<ProgressreporttargetgroupDTO>();

        List<ProjecttargetgroupDTO> projecttargetgroupDTOs = new ArrayList<ProjecttargetgroupDTO>();
        // One DTO is built for every target group of the project, with the target value taken from
        // the project target group.
        projecttargetgroupDTOs = getProjectTargetgroupByProject(repFlowDTO.getProject().getId());

        for (ProjecttargetgroupDTO item : projecttargetgroupDTOs) {
            String targetgroup = getTargetgroupByID(item.getTargetgroup().getId());
            ProgressreporttargetgroupDTO progreptarggroup = new ProgressreporttargetgroupDTO();
            progreptarggroup.setProjecttargetgroupID(item.getId());
            progreptarggroup.setProjecttargetgroup(targetgroup);
            progreptarggroup.setValue(item.getTargetvalue());
            progreptarggroup.setProgressreportId(repFlowDTO.getProgressreportDTO().getId());

            ProgressreporttargetgroupDTO progressreporttargetgroupDTO = getProgressReportTargetGroupByProjecttargetgroup(repFlowDTO.getProgressreportDTO().getId(), item.getId());
            // The id, percentage and previous total are filled only when a row is already stored
            // for this report and target group.
            if(progressreporttargetgroupDTO.getId() != null){
                progreptarggroup.setId(progressreporttargetgroupDTO.getId());
                progreptarggroup.setPercentage(progressreporttargetgroupDTO.getPercentage());
                progreptarggroup.setTotalReachedPrevious(getProgressReportsforProject(repFlowDTO, progressreporttargetgroupDTO.getProjecttargetgroupID()));
            }

            Map<String, ProgressreportTargetgroupMlcDTO> progressreportTargetgroupMlcDTOs = new TreeMap<String, ProgressreportTargetgroupMlcDTO>(dataCache.getTreemapcomparator());
            for (LanguageDTO language : repFlowDTO.getLanguageList()) {
                ProgressreportTargetgroupMlcDTO progressreportTargetgroupMlcDTO = new ProgressreportTargetgroupMlcDTO(progressreporttargetgroupDTO.getId(), language.getLanguageId());

                // Language entries are added only for a stored row, so for a new row the map stays
                // empty.
                if(progressreporttargetgroupDTO.getId() != null){
                    progressreportTargetgroupMlcDTO.setInvolvement(getProgressreporttargetgroupMlcValues(progressreporttargetgroupDTO.getId(), language.getLanguageId()).getInvolvement());
                    progressreportTargetgroupMlcDTO.setVerificationsource(getProgressreporttargetgroupMlcValues(progressreporttargetgroupDTO.getId(), language.getLanguageId()).getVerificationsource());
                    progressreportTargetgroupMlcDTOs.put(language.getLanguageId(), progressreportTargetgroupMlcDTO);
                }

            }
            progreptarggroup.setProgressreportTargetgroupMlcDTOs(progressreportTargetgroupMlcDTOs);
            progressreporttargetgroupDTOs.add(progreptarggroup);
        }
        return progressreporttargetgroupDTOs;
    }

    /**
     * This method works only on the given DTOs and opens no transaction.
     */
    @Override
    public Map<ActivityDTO, ProgressreportHasActivityDTO> loadPRhasActivityAndDeliverablesToMap(ReportFlowDTO repFlowDTO, List<ProgressreportHasActivityDTO> progressreportHasActivityDTOs) {
        // Activities without a matching entry are left out of the map. The keys rely on
        // ActivityDTO's equals and hashCode.
        Map<ActivityDTO, ProgressreportHasActivityDTO> progressreportHasActivityMAP = new HashMap<ActivityDTO, ProgressreportHasActivityDTO>();

        // each activity is paired with the first progress report entry that refers to it
        for(ActivityDTO a : repFlowDTO.getWorkpackage().getActivities()){
            for (ProgressreportHasActivityDTO p : progressreportHasActivityDTOs) {
                if(a.getId() == p.getActivityID().intValue()){
                    progressreportHasActivityMAP.put(a, p);
                    break;
                }
            }
        }

        return progressreportHasActivityMAP;
    }

	/*********************************************************************************
	 * Dependencies
	 *********************************************************************************/

	/*********************************************************************************
	 * Implementation
	 *********************************************************************************/

	@Override
	public Map<CommunicationobjectiveDTO, CommobjachievementDTO> loadCommunicationobjectiveAndCommobjachievementToMap(
			ReportFlowDTO repFlowDTO, List<CommobjachievementDTO> commobjachievementDTOs) {
		Map<CommunicationobjectiveDTO, CommobjachievementDTO> commobjachievementMap = new HashMap<>();
		// Only communication workpackages produce entries, and every other type gets an empty map.
		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.COMMUNICATION.getType())) {
			for (List<CommunicationobjectiveDTO> comList : repFlowDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives()
					.values()) {
				for (CommunicationobjectiveDTO communicationobjectiveDTO : comList) {
					for (CommobjachievementDTO commobjachievementDTO : commobjachievementDTOs) {
						if (communicationobjectiveDTO.getId() == commobjachievementDTO.getCommunicationobjectiveId()) {
							// If several achievements reference the same objective, the last one
							// in the list wins.
							commobjachievementMap.put(communicationobjectiveDTO, commobjachievementDTO);
						}
					}
				}
			}
		} else {
			return commobjachievementMap;
		}
		return commobjachievementMap;
	}

	@Override
	@Transactional(readOnly = true)
	public List<PartnerDTO> prepareInvolvedPartnerList(ReportFlowDTO repFlowDTO) {
		List<PartnerDTO> partners = new ArrayList<>();

		// Each workpackage type reads only its own partner links, and missing links yield no
		// partners. Partners are looked up one by one, and duplicates are kept.
		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.INVESTMENT.getType())
				&& repFlowDTO.getWorkpackage().getWpInvestment() != null
				&& repFlowDTO.getWorkpackage().getWpInvestment().getWpInvestmentHasPartners() != null) {
			for (WpInvestmentHasPartnerDTO wpPartner : repFlowDTO.getWorkpackage().getWpInvestment().getWpInvestmentHasPartners()) {
				partners.add(partnerService.findPartnerById(wpPartner.getPartnerId()));
			}
		}

		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.IMPLEMENTATION.getType())
				&& repFlowDTO.getWorkpackage().getWpImplementation() != null
				&& repFlowDTO.getWorkpackage().getWpImplementation().getWpImplementationHasPartners() != null) {
			for (WpImplementationHasPartnerDTO wpPartner : repFlowDTO.getWorkpackage().getWpImplementation()
					.getWpImplementationHasPartners()) {
				partners.add(partnerService.findPartnerById(wpPartner.getPartnerId()));
			}
		}

		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.COMMUNICATION.getType())
				&& repFlowDTO.getWorkpackage().getWpCommunication() != null
				&& repFlowDTO.getWorkpackage().getWpCommunication().getWpCommunicationHasPartners() != null) {
			for (WpCommunicationHasPartnerDTO wpPartner : repFlowDTO.getWorkpackage().getWpCommunication()
					.getWpCommunicationHasPartners()) {
				partners.add(partnerService.findPartnerById(wpPartner.getPartnerId()));
			}
		}

		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.MANAGEMENT.getType()) && repFlowDTO.getWorkpackage().getWpManagement() != null
				&& repFlowDTO.getWorkpackage().getWpManagement().getWpManagementHasPartners() != null) {
			for (WpManagementHasPartnerDTO wpPartner : repFlowDTO.getWorkpackage().getWpManagement().getWpManagementHasPartners()) {
				partners.add(partnerService.findPartnerById(wpPartner.getPartnerId()));
			}
		}

		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.PREPARATION.getType())
				&& repFlowDTO.getWorkpackage().getWpPreparation() != null && repFlowDTO.getWorkpackage().getWpPreparation().getPartnerIds() != null) {
			for (Integer partnerId : repFlowDTO.getWorkpackage().getWpPreparation().getPartnerIds()) {
				partners.add(partnerService.findPartnerById(partnerId));
			}

			return partners;
		}
		return partners;
	}

	@Override
	public void setAttachmentPathAndDescription(String path, String description,
			Map<ActivityDTO, ProgressreportHasActivityDTO> progressreportHasActivityMAP,
			ProgressreportHasDeliverableDTO prhdDTO) {

		for (ProgressreportHasActivityDTO progressreportHasActivityDTO : progressreportHasActivityMAP.values()) {
			for (ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO : progressreportHasActivityDTO
					.getProgressreportHasDeliverableDTOs()) {

				if (progressreportHasDeliverableDTO.getId().equals(prhdDTO.getId())) {
					progressreportHasDeliverableDTO.setAttachmentpath(path);
					progressreportHasDeliverableDTO.setAttachmentdescription(description);
					// only the first match per activity is updated, then the next activity is searched
					break;
				}
			}
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void addCaCertifiedInvoicesToPartnerprogressreport(Partnerprogressreport report) {

		// Links every CA-certified invoice of the partner to the report. Any failing save rolls
		// back all links made here.
		List<Invoice> currentCertifiedInvoicesForPartner = invoiceDAO.getCaCertifiedForPartner(report.getPartner());

		for (Invoice invoice : currentCertifiedInvoicesForPartner) {
			CacertifiedInPartnerprogressreport temp = new CacertifiedInPartnerprogressreport(invoice, report);
			cacertifiedInPartnerprogressreportDAO.save(temp);
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void setFinanceReportCurrentaddAndAddCaCertifiedInvoices(FinanceReport report) {

		// This runs before the flag is set and the report is saved, so the new report keeps its
		// current flag.
		financeReportDAO.disableCurrentFlagForProject(report.getProject());

		report.setCurrent(true);

		financeReportDAO.save(report);

		// Every CA-certified invoice of the project is linked to the new report in the same
		// transaction. A failed save undoes the flag change too.
		List<Invoice> currentCertifiedInvoicesForProject = invoiceDAO.getCaCertifiedForProject(report.getProject());

		for (Invoice invoice : currentCertifiedInvoicesForProject) {
			CacertifiedInFinanceReport temp = new CacertifiedInFinanceReport(report, invoice);
			cacertifiedInFinanceReportDAO.save(temp);
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public InvoiceDTO calcDeclaredAmountInEur(InvoiceDTO invoiceDTO) throws CurrencyConversionException {
		if (invoiceDTO == null || invoiceDTO.getCurrencyDTO() == null) {
			throw new CurrencyConversionException();
		}

		// A EUR invoice copies its amount unchanged, and no conversion rate or date is set.
		if (invoiceDTO.getCurrencyDTO().getId().equals("EUR")) {
			invoiceDTO.setDeclaredamountineur(invoiceDTO.getAmountOriginalcurrency());
		} else {
			// Rates are keyed by "yyyy-MM", so the month of first submission picks the rate.
			// Without that date the current month is used.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			java.util.Date convDate = new java.util.Date();
			if (invoiceDTO.getDateOfFirstSubmission() != null) {
				convDate = invoiceDTO.getDateOfFirstSubmission();
			}
			invoiceDTO.setConversionRate(dataCache.getConversionrate(invoiceDTO.getCurrencyDTO().getId(), sdf.format(convDate)));
			invoiceDTO.setConversionOn(convDate);

			// The EUR amount is the original amount divided by the monthly rate, rounded per
			// application settings. For example, 1000 at a rate of 25 gives 40.00 with two
			// rounding places.
			invoiceDTO.setDeclaredamountineur(Utils.divide(invoiceDTO.getAmountOriginalcurrency(), invoiceDTO.getConversionRate(),
					applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode()));
		}
		return invoiceDTO;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void submitPartnerprogressreport(PartnerprogressreportDTO report, ReportFlowDTO repflowDTO, Integer userId)
			throws CurrencyConversionException {

		// Loads the invoices of this report as seen in the PP role.
		List<InvoiceDTO> invoiceDTOList = getInvoiceDTOList(null, null, null, null, null, userId, report.getId(), ReportControlRole.PP.getKey(),
				null, false,
				null);

		for (InvoiceDTO invoiceDTO : invoiceDTOList) {
			invoiceDTO.setDeclared(true);

			try {
				invoiceDTO = calcDeclaredAmountInEur(invoiceDTO);

				// Prepare Flc certification
				if (invoiceDTO.getFlcDifference() != null) {
					invoiceDTO.setFlcAmountcertified(invoiceDTO.getDeclaredamountineur().subtract(invoiceDTO.getFlcDifference()));
				} else {
					invoiceDTO.setFlcAmountcertified(invoiceDTO.getDeclaredamountineur());
					invoiceDTO.setFlcDifference(new BigDecimal(0));
				}
				// The certificate is cleared on the invoice. The flow's certificate is passed to
				// saveInvoice separately.
				invoiceDTO.setCertificateDTO(null);

				Integer invoiceId = saveInvoice(invoiceDTO, repflowDTO.getCertificateDTO(), true, ReportControlRole.PP.getKey());
				invoiceDTO.setId(invoiceId);

			} catch (CurrencyConversionException e) {
				// Marks the whole submission for rollback, so invoices saved earlier in this loop
				// are undone as well. The exception is then rethrown to the caller.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				Integer projectId = null;
				if (repflowDTO != null && repflowDTO.getProject() != null) {
					projectId = repflowDTO.getProject().getId();
				}
				LogUtil.errorLog(LogUtil.ERROR, "User ID: " + userId, this.getClass().getName(), e, projectId);
				throw e;
			}

		}
		// The report is marked submitted only after every invoice has been saved.
		report.setSubmitted(true);
		report.setDatSubmitted(new Date());
		report = savePartnerProgressReport(report);

	}

	@Override
	public InvoiceDTO prepareInvoiceFlc(InvoiceDTO invDTO, CertificateDTO certificateDto) {
		// Prepare Flc certification
		if (invDTO.getFlcDifference() != null) {
			invDTO.setFlcAmountcertified(invDTO.getDeclaredamountineur().subtract(invDTO.getFlcDifference()));
		} else {
			invDTO.setFlcAmountcertified(invDTO.getDeclaredamountineur());
			invDTO.setFlcDifference(new BigDecimal(0));
		}
		// A difference larger than the declared amount is capped. The certified amount becomes 0
		// and the difference becomes the full declared amount. For example, declared 100 with
		// difference 120 gives certified 0 and difference 100.
		if (invDTO.getFlcAmountcertified().compareTo(BigDecimal.ZERO) < 0) {
			invDTO.setFlcDifference(invDTO.getDeclaredamountineur());
			invDTO.setFlcAmountcertified(new BigDecimal(0));
		}
		// A null verified flag leaves the certificate as it is. True attaches the given
		// certificate only when one is passed. False always removes it.
		if (invDTO.getFlcVerified() != null) {
			if (invDTO.getFlcVerified()) {
				if (certificateDto != null) {
					invDTO.setCertificateDTO(certificateDto);
				}
			} else {
				invDTO.setCertificateDTO(null);
			}
		}
		// The amount follows the FLC certified value at this stage.
		invDTO.setAmount(invDTO.getFlcAmountcertified());

		return invDTO;
	}

	@Override
	public InvoiceDTO prepareInvoiceLp(InvoiceDTO invDTO) {
		if (invDTO.getFlcDifference() != null && invDTO.getLpDifference() != null) {
			// The approved amount is the declared amount minus both differences. For example, 100
			// - 10 - 5 = 85. A missing FLC difference counts as zero.
			invDTO.setLpAmountapproved(invDTO.getDeclaredamountineur().subtract(invDTO.getFlcDifference()).subtract(invDTO.getLpDifference()));
		} else if (invDTO.getFlcDifference() != null) {
			invDTO.setLpAmountapproved(invDTO.getDeclaredamountineur().subtract(invDTO.getFlcDifference()));
			invDTO.setLpDifference(BigDecimal.ZERO);
		} else {
			invDTO.setLpAmountapproved(invDTO.getDeclaredamountineur());
			invDTO.setFlcDifference(BigDecimal.ZERO);
			invDTO.setLpDifference(BigDecimal.ZERO);
		}
		// A negative LP amount is set to 0, and the LP difference takes the FLC certified amount.
		if (invDTO.getLpAmountapproved().compareTo(BigDecimal.ZERO) < 0) {
			invDTO.setLpDifference(invDTO.getFlcAmountcertified());
			invDTO.setLpAmountapproved(new BigDecimal(0));
		}
		invDTO.setAmount(invDTO.getLpAmountapproved());

		return invDTO;
	}

	@Override
	public InvoiceDTO prepareInvoiceJs(InvoiceDTO invDTO) {
		if (invDTO.getJsDifference() != null && invDTO.getLpAmountapproved() != null) {
			// The JS amount is the LP approved amount minus the JS difference. If either is
			// missing, it equals the LP amount with a zero difference.
			invDTO.setJsApprovedamount(invDTO.getLpAmountapproved().subtract(invDTO.getJsDifference()));
		} else {
			invDTO.setJsApprovedamount(invDTO.getLpAmountapproved());
			invDTO.setJsDifference(BigDecimal.ZERO);
		}
		// When the LP amount is missing, each missing earlier stage is rebuilt in order: declared,
		// FLC, LP, then JS. Missing differences count as zero.
		if (invDTO.getJsApprovedamount() == null) {
			if (invDTO.getLpAmountapproved() == null) {
				if (invDTO.getFlcAmountcertified() == null) {
					if (invDTO.getDeclaredamountineur() == null) {
						// The declared amount is rebuilt from the original amount and the rate.
						// Without both, the two amounts are set to zero.
						if (invDTO.getAmountOriginalcurrency() != null && invDTO.getConversionRate() != null) {
							invDTO.setDeclaredamountineur(invDTO.getAmountOriginalcurrency().multiply(invDTO.getConversionRate()));
						} else {
							invDTO.setAmountOriginalcurrency(BigDecimal.ZERO);
							invDTO.setDeclaredamountineur(BigDecimal.ZERO);
						}
					}
					if (invDTO.getFlcDifference() == null) {
						invDTO.setFlcDifference(BigDecimal.ZERO);
					}
					invDTO.setFlcAmountcertified(invDTO.getDeclaredamountineur().subtract(invDTO.getFlcDifference()));
				}
				if (invDTO.getLpDifference() == null) {
					invDTO.setLpDifference(BigDecimal.ZERO);
				}
				invDTO.setLpAmountapproved(invDTO.getFlcAmountcertified().subtract(invDTO.getLpDifference()));
			}

			if (invDTO.getJsDifference() == null) {
				invDTO.setJsDifference(BigDecimal.ZERO);
			}
			invDTO.setJsApprovedamount(invDTO.getLpAmountapproved().subtract(invDTO.getJsDifference()));
		}
		// if the js part of the invoice is not defined or invalid
		// the js amount gets equals the lp amount and the difference is set to zero
		if (invDTO.getJsApprovedamount() == null || invDTO.getJsApprovedamount().compareTo(BigDecimal.ZERO) < 0) {
			invDTO.setJsApprovedamount(invDTO.getLpAmountapproved());
			invDTO.setJsDifference(BigDecimal.ZERO);
		}
		invDTO.setAmount(invDTO.getJsApprovedamount());

		return invDTO;

	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public CurrencyDTO saveCurrency(CurrencyDTO currencyDTO) {
		Currency currency = entityMapperService.createCurrencyEntity(currencyDTO);
		currencyDAO.save(currency);
		currencyDTO.setId(currency.getId());
		return currencyDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public CurrencyDTO getCurrencybyId(String isocode) {
		// An unknown code returns an empty DTO rather than null.
		CurrencyDTO currencyDTO = new CurrencyDTO();
		Currency currency = currencyDAO.findByID(Currency.class, isocode);
		if (currency != null) {
			currencyDTO = dTOMapperService.createCurrencyDTO(currency);
		}
		return currencyDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public Conversionrate getConversionrateById(String currencyId, Date month) {

		return conversionrateDAO.findById(currencyId, month);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveConversionrate(Conversionrate conversionrate) {
		conversionrateDAO.save(conversionrate);
	}

	@Override
	@Transactional(readOnly = true)
	public Map<String, Map<String, BigDecimal>> getConversionratesMap() {

		List<Conversionrate> conversionrates = conversionrateDAO.findAll(Conversionrate.class);

		Map<String, Map<String, BigDecimal>> conversionratesMap = new HashMap<>();
		if (!conversionrates.isEmpty()) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			for (Conversionrate cr : conversionrates) {
				// The outer key is the "yyyy-MM" month and the inner key is the currency id. A
				// later rate for the same month and currency overwrites an earlier one.
				String month = sdf.format(cr.getId().getMonth());
				if (!conversionratesMap.containsKey(month)) {
					// first time we see this month
					// so we create the map for it first
					conversionratesMap.put(month, new HashMap<String, BigDecimal>());
				}
				conversionratesMap.get(month).put(cr.getId().getCurrencyId(), cr.getRate());
			}
		} else {
			return conversionratesMap;

		}

		return conversionratesMap;
	}

	@Override
	@Transactional(readOnly = true)
	public List<String> findPossibleUserRoles(Integer projectId, Integer userId) {
		// Roles are added in the order PP, FLC, LP, JS, MA, CA, each at most once.
		List<String> reportRoles = new LinkedList<>();

		boolean pp = false;
		boolean lp = false;
		boolean flc = false;

		// A user may have several project rows, and each recognised role sets its own flag.
		for (ProjectHasUser item : projectHasUserDAO.findByProjectAndUser(projectId, userId)) {
			if (Projectroles.PROJECTPARTNER.getKey().equals(item.getRoleInProject())) {
				pp = true;
			} else if (Projectroles.FLC.getKey().equals(item.getRoleInProject())) {
				flc = true;
			} else if (Projectroles.LEADPARTNER.getKey().equals(item.getRoleInProject())) {
				lp = true;
			}
		}

		// read only users get every report role
		if (pp || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.PP.getKey());
		}

		if (flc || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.FLC.getKey());
		}
		if (lp || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.LP.getKey());
		}
		// JS, MA and CA come from container roles, not from project membership.
		if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("JTS")
				|| FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.JS.getKey());
		}
		if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("MA")
				|| FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.MA.getKey());
		}
		if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("CA")
				|| FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.CA.getKey());
		}

		return reportRoles;
	}

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, BigDecimal> getTotalPrevs(List<ProjecttargetgroupDTO> projecttargetgroups, Integer periodNr) {
        // Keeps the target groups' order and passes any null ids on as they are.
        List<Integer> idList = new LinkedList<>();
        for (ProjecttargetgroupDTO item : projecttargetgroups) {
            idList.add(item.getId());
        }
        return progressreporttargetgroupDAO.getTotalPrevs(idList, periodNr);
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, WorkpackageStatusDTO> getWpStatusMap() {
        // LinkedHashMap keeps the order in which the DAO returns the statuses.
        Map<Integer, WorkpackageStatusDTO> wpStatesMap = new LinkedHashMap<>();
        List<Workpackagestatus> wpStatesList = workpackagestatusDAO.findAll(Workpackagestatus.class);
        for (Workpackagestatus item : wpStatesList) {
            wpStatesMap.put(item.getId(), dTOMapperService.createWorkpackageStatusDTO(item));
        }
        return wpStatesMap;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, ActivitystatusDTO> getActStatusMap() {
        // Keyed by status id in DAO order.
        Map<Integer, ActivitystatusDTO> actStatesMap = new LinkedHashMap<>();
        List<Activitystatus> actStatesList = activitystatusDAO.findAll(Activitystatus.class);
        for (Activitystatus item : actStatesList) {
            actStatesMap.put(item.getId(), dTOMapperService.createActivitystatusDTO(item));
        }
        return actStatesMap;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, DeliverablestatusDTO> getDelStatusMap() {
        // Keyed by status id in DAO order.
        Map<Integer, DeliverablestatusDTO> delStatesMap = new LinkedHashMap<>();
        List<Deliverablestatus> delStatesList = deliverablestatusDAO.findAll(Deliverablestatus.class);
        for (Deliverablestatus item : delStatesList) {
            delStatesMap.put(item.getId(), dTOMapperService.createDeliverablestatusDTO(item));
        }
        return delStatesMap;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, OutputachievementlevelDTO> getOutStatusMap() {
        // Keyed by level id in DAO order.
        Map<Integer, OutputachievementlevelDTO> outStatesMap = new LinkedHashMap<>();
        List<Outputachievementlevel> outStatesList = outputachievementlevelDAO.findAll(Outputachievementlevel.class);
        for (Outputachievementlevel item : outStatesList) {
            outStatesMap.put(item.getId(), dTOMapperService.createOutputachievementlevelDTO(item));
        }
        return outStatesMap;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public PartnerprogressreportHasWorkpackageDTO savePartnerProgressReportHasWorkpackage(
            PartnerprogressreportHasWorkpackageDTO item) {
        // Only the id is set; this instance just gives the link entity its parent report.
        Partnerprogressreport pr = new Partnerprogressreport();
        pr.setId(item.getPartnerprogressreportId());
        PartnerprogressreportHasWorkpackage phw;
        phw = entityMapperService.createPartnerprogressreportHasWorkpackageEntity(item, pr);
        partnerprogressreportHasWorkpackageDAO.save(phw);
        // The new id is copied back so the caller's DTO refers to the saved row.
        item.setId(phw.getId());
        return item;

    }

    /**
     * Budget of one work package: the sum over the unfiltered query, labelled total, minus the sum
     * of its net revenue lines, e.g. 1200 - 200 = 1000.
     */
    @Override
    @Transactional(readOnly = true)
    public BigDecimal getWpBudget(final Integer projectId, final Integer wpId) {
        // Net revenue
        List<Budgetoverview> netRevList = budgetoverviewDAO.findByWpBl(projectId, wpId,
                BudgetLineTypes.NETREVENUE.getId());
        BigDecimal netRevAmount = BigDecimal.ZERO;
        // A null list, null entries and null amounts all count as zero.
        if (netRevList != null) {
            for (Budgetoverview item : netRevList) {
                if (item != null && item.getAmount() != null) {
                    netRevAmount = netRevAmount.add(item.getAmount());
                }
            }
        }

        // total
        List<Budgetoverview> revList = budgetoverviewDAO.findByWpBl(projectId, wpId, null);
        BigDecimal revAmount = BigDecimal.ZERO;
        if (revList != null) {
            for (Budgetoverview item : revList) {
                if (item != null && item.getAmount() != null) {
                    revAmount = revAmount.add(item.getAmount());
                }
            }
        }
        // The result can be negative when net revenue lines exceed the rest.
        return revAmount.subtract(netRevAmount);
    }

    /**
     * All totals start at zero so amounts can be added or subtracted straight away.
     */
    private CacertificateFundamount blankCaCertificateFundamount(String fund, Cacertificate certificate){
        CacertificateFundamount fundamount = new CacertificateFundamount();
        fundamount.setFund(fund);
        fundamount.setCacertificate(certificate);
        fundamount.setTotal(BigDecimal.ZERO);
        fundamount.setTotalCofinPaxis(BigDecimal.ZERO);
        fundamount.setTotalCofinPartner(BigDecimal.ZERO);
        return fundamount;
    }

    /**
     * Both checks need a non-null correction type and budget line; the technical key is compared
     * ignoring case.
     */
    private boolean isNegativeCorrectionAndNetRevenue(final Finding finding) {
        boolean isNegativeCorrectionAndNetRevenue = true;
        isNegativeCorrectionAndNetRevenue &= !finding.getCorrectiontype().getPositive();
        isNegativeCorrectionAndNetRevenue &= finding.getBudgetline().getTechnicalkey().equalsIgnoreCase(
                BudgetLineTypes.NETREVENUE.getKey());
        return isNegativeCorrectionAndNetRevenue;
    }

    private boolean isPositiveCorrectionAndNotNetRevenue(final Finding finding) {
        boolean isPositiveCorrectionAndNotNetRevenue = true;
        isPositiveCorrectionAndNotNetRevenue &= finding.getCorrectiontype().getPositive();
        isPositiveCorrectionAndNotNetRevenue &= !finding.getBudgetline().getTechnicalkey().equalsIgnoreCase(
                BudgetLineTypes.NETREVENUE.getKey());
        return isPositiveCorrectionAndNotNetRevenue;
    }

    /**
     * True for exactly the two cases that increase a control's totals; see the sign rule in
     * calculateFundamountsForControl.
     */
    private boolean shouldAddFinding(final Finding finding) {
        if (isNegativeCorrectionAndNetRevenue(finding) || isPositiveCorrectionAndNotNetRevenue(finding)) {
            return true;
        }
        return false;
    }

    /**
     * Starts total and both cofinancing totals at zero. The control may be null when the entry
     * merges several controls.
     */
    private ControlFundamountDTO blankControlFundamount(String fundId, ControlDTO controlDTO){
        ControlFundamountDTO fundamount = new ControlFundamountDTO();
        fundamount.setFund(fundId);
        fundamount.setControl(controlDTO);
        fundamount.setTotal(BigDecimal.ZERO);
        fundamount.setTotalCofinPaxis(BigDecimal.ZERO);
        fundamount.setTotalCofinPartner(BigDecimal.ZERO);
        return fundamount;
    }

    @Transactional(readOnly = true)
    private Map<String, ControlFundamountDTO> calculateFundamountsForControl(Control control) {
        // Rates are stored as percentages; this divisor turns them into fractions.
        final BigDecimal hund = new BigDecimal(100);
        Map<String, ControlFundamountDTO> funds = new HashMap<>();
        // One priority axis is used for every finding of this control.
        Integer paxisId = control.getProject().getPriorityAxis().getId();

        for (Finding finding : control.getFindings()) {
            String fundId = finding.getPartner().getCofinancingsource().getId();
            // Cofinancing rates are stored as percentages and turned into fractions here, e.g. 85
            // becomes 0.85. Division by 100 always terminates, so BigDecimal.divide without a
            // scale cannot throw.
            BigDecimal partnerCofinRate = finding.getPartner().getCofinancingrate().divide(hund);
            BigDecimal priorityAxisCofinRate = dataCache.getPriorityAxisHasFund(paxisId, fundId).getCofinancingrate().divide(hund);
            // The first finding of a fund creates its entry; the entry only records the control
            // id.
            if (!funds.containsKey(fundId)) {
                ControlDTO controlDTO = new ControlDTO();
                controlDTO.setId(control.getId());
                funds.put(fundId, blankControlFundamount(fundId, controlDTO));
            }
            ControlFundamountDTO fundamount = funds.get(fundId);
            BigDecimal total = finding.getTotalamountcorrected();
            // Each fund share is the corrected amount times its rate, e.g. 1000 at a partner rate
            // of 0.85 gives 850. All three amounts share the same sign rule below.
            BigDecimal totalCofinPartner = finding.getTotalamountcorrected().multiply(partnerCofinRate);
            BigDecimal totalCofinPaxis = finding.getTotalamountcorrected().multiply(priorityAxisCofinRate);
            BigDecimal totalPublic = BigDecimal.ZERO;
            BigDecimal totalPrivate = BigDecimal.ZERO;

            // A private partner puts its whole own contribution in the private share, e.g. 1000 *
            // (1 - 0.85) = 150. A public one that is not automatically public puts it in the
            // public share. Any other status takes the split stored on the finding.
            if (finding.getLegalstatus().getIsprivate()) {
                totalPublic = BigDecimal.ZERO;
                totalPrivate = finding.getTotalamountcorrected().multiply(BigDecimal.ONE.subtract(partnerCofinRate));
            } else if (finding.getLegalstatus().getIspublic() && !finding.getLegalstatus().getIsautomaticpublic()) {
                totalPublic = finding.getTotalamountcorrected().multiply(BigDecimal.ONE.subtract(partnerCofinRate));
                totalPrivate = BigDecimal.ZERO;
            } else {
                totalPublic = finding.getPublicamount();
                totalPrivate = finding.getPrivateamount();
            }

            // Findings that raise eligible cost are added and the rest are subtracted: a negative
            // correction on the net revenue line and a positive correction on any other line both
            // count as additions, since net revenue lowers the cost.
            if (shouldAddFinding(finding)) {
                fundamount.setTotal(fundamount.getTotal().add(total));
                fundamount.setTotalCofinPaxis(fundamount.getTotalCofinPaxis().add(totalCofinPaxis));
                fundamount.setTotalCofinPartner(fundamount.getTotalCofinPartner().add(totalCofinPartner));
                // The public share is summed as total minus the private share.
                fundamount.setTotalPublic(fundamount.getTotalPublic().add(total.subtract(totalPrivate)));
                fundamount.setTotalPrivate(fundamount.getTotalPrivate().add(totalPrivate));
            } else {
                fundamount.setTotal(fundamount.getTotal().subtract(total));
                fundamount.setTotalCofinPaxis(fundamount.getTotalCofinPaxis().subtract(totalCofinPaxis));
                fundamount.setTotalCofinPartner(fundamount.getTotalCofinPartner().subtract(totalCofinPartner));
                fundamount.setTotalPublic(fundamount.getTotalPublic().subtract(total.subtract(totalPrivate)));
                fundamount.setTotalPrivate(fundamount.getTotalPrivate().subtract(totalPrivate));
            }
        }

        return funds;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<String, ControlFundamountDTO> calculateFundamountsForControl(ControlDTO controlDTO) {
        // The control is reloaded by id, so unsaved changes on the DTO are not used.
        Control control = controlDAO.findByID(Control.class, controlDTO.getId());
        return calculateFundamountsForControl(control);
    }

    @Transactional(readOnly = true)
    public Map<String, ControlFundamountDTO> calculateFundamountsForControlDTOs(List<ControlDTO> controlDTOs){
        List<Control> controls = new ArrayList<>();
        for (ControlDTO controlDTO: controlDTOs) {
            controls.add(controlDAO.findByID(Control.class, controlDTO.getId()));
        }
        return calculateFundamountsForControls(controls);
    }

    @Transactional(readOnly = true)
    private Map<String, ControlFundamountDTO> calculateFundamountsForControls(List<Control> controls) {
        Map<String, ControlFundamountDTO> total = new HashMap<>();
        for (Control control : controls) {
            Map<String, ControlFundamountDTO> current = calculateFundamountsForControl(control);
            for (ControlFundamountDTO currentFundamount: current.values()) {
                if (!total.containsKey(currentFundamount.getFund())) {
                    total.put(currentFundamount.getFund(), blankControlFundamount(currentFundamount.getFund(), null));
                }
                ControlFundamountDTO fundamount = total.get(currentFundamount.getFund());
                fundamount.setTotal(fundamount.getTotal().add(currentFundamount.getTotal()));
                fundamount.setTotalCofinPaxis(fundamount.getTotalCofinPaxis().add(currentFundamount.getTotalCofinPaxis()));
                fundamount.setTotalCofinPartner(fundamount.getTotalCofinPartner().add(currentFundamount.getTotalCofinPartner()));
            }
        }
        return total;
    }

    /**
     * Returns null, and saves nothing, when there are neither finance reports nor controls.
     */
    @Override
    @Transactional
    public CacertificateDTO createCacertificate(List<FinanceReportDTO> financeReports, List<ControlDTO> controls,
                                                String username, Integer userId) {
        if (financeReports.isEmpty() && controls.isEmpty()) {
            return null;
        }
        Cacertificate certificate = new Cacertificate();
        certificate.setCertificateDate(Utils.getNow());
        certificate.setPaymentStatus(CaCertificatePaymentStatus.NOT_PAID.toString());
        // The certificate is saved first so the fundamounts and the audit entries below can refer
        // to its id.
        cacertificateDAO.save(certificate);
        // Keyed by fund id, so finance reports and controls on the same fund add into one
        // fundamount.
        Map<String, CacertificateFundamount> funds = new HashMap<>();

        // Calculate fundamounts for finance reports
        for (FinanceReportDTO financeReportDTO : financeReports) {
            for (FinanceReportFundamountDTO financeReportFundamout : financeReportDTO.getFinancereportFundamounts()) {
                String fund = financeReportFundamout.getFund();
                if (!funds.containsKey(fund)) {
                    funds.put(fund, blankCaCertificateFundamount(fund, certificate));
                }
                CacertificateFundamount fundamount = funds.get(fund);
                // Each value from the finance report goes through getValue before it is added.
                fundamount.setTotal(fundamount.getTotal().add(getValue(financeReportFundamout.getTotal())));
                fundamount.setTotalCofinPaxis(fundamount.getTotalCofinPaxis().add(
                        getValue(financeReportFundamout.getTotalCofinPaxis())));
                fundamount.setTotalCofinPartner(fundamount.getTotalCofinPartner().add(
                        getValue(financeReportFundamout.getTotalCofinPartner())));
            }

        }

        // Calculate fundamounts for controls
        List<Control> controlEntities = new ArrayList<>();
        for (ControlDTO controlDTO : controls) {
            controlEntities.add(controlDAO.findByID(Control.class, controlDTO.getId()));
        }
        // Control sums are merged across all given controls before they are added to the
        // certificate.
        Map<String, ControlFundamountDTO> controlFundamounts = calculateFundamountsForControls(controlEntities);
        for (ControlFundamountDTO controlFundamount : controlFundamounts.values()) {
            String fundId = controlFundamount.getFund();
            if (!funds.containsKey(fundId)) {
                funds.put(fundId, blankCaCertificateFundamount(fundId, certificate));
            }
            CacertificateFundamount fundamount = funds.get(fundId);
            fundamount.setTotal(fundamount.getTotal().add(controlFundamount.getTotal()));
            fundamount.setTotalCofinPaxis(fundamount.getTotalCofinPaxis().add(controlFundamount.getTotalCofinPaxis()));
            fundamount.setTotalCofinPartner(fundamount.getTotalCofinPartner().add(controlFundamount.getTotalCofinPartner()));
        }

        // The fundamounts are saved and attached before the DTO is mapped, so the returned DTO and
        // the finance reports below carry them.
        Set<CacertificateFundamount> cacertificateFundamounts = new HashSet<>();
        for (Map.Entry<String, CacertificateFundamount> entry : funds.entrySet()) {
            CacertificateFundamount fundamount = entry.getValue();
            cacertificateFundamountDAO.save(fundamount);
            cacertificateFundamounts.add(fundamount);
        }

        certificate.setCacertificateFundamounts(cacertificateFundamounts);
        CacertificateDTO certificateDTO = dTOMapperService.createCacertificateDTO(certificate);

        // Submit the finance reports with the new certificate
        for (FinanceReportDTO financeReportDTO : financeReports) {
            financeReportDTO.setCacertificate(certificateDTO);
            // Each finance report is updated in the CA role with the new certificate and gets its
            // own audit entry.
            updateFinanceReport(financeReportDTO, true, userId, ReportControlRole.CA.getKey());
            projectService.logAuditWithTransaction(username, userId, null, null, null, null, "ProRep: CASUBMIT",
                    new StringBuilder("CACERTIFICATE ").append(certificate.getId()).append(" FINANCEREPORT ")
                            .append(financeReportDTO.getId()).toString());
        }

        // Update control certificate ids
        for (Control control: controlEntities) {
            // Controls are tied to the certificate so that it covers them; each link is audited.
            control.setCacertificate(certificate);
            controlDAO.save(control);
            projectService.logAuditWithTransaction(username, userId, null, null, null, null, "Control: CACERTIFICATE",
                    new StringBuilder("CACERTIFICATE ").append(certificate.getId()).append(" CONTROL ")
                            .append(control.getId()).toString());
        }

        projectService.logAuditWithTransaction(username, userId, null, null, null, null, "Cacertificate: CREATE",
                new StringBuilder("CACERTIFICATE ").append(certificate.getId()).toString());

        return certificateDTO;
    }

    @Override
    @Transactional
    public FinanceReportFundamountDTO saveFinanceReportFundamount(FinanceReportFundamountDTO financeReportFundamountDTO) {
        FinancereportFundamount financeReportFundamount = entityMapperService.createFinancereportFundamountEntity(financeReportFundamountDTO);
        // The managed instance returned by merge replaces the mapped one; the id is then read from
        // it.
        financeReportFundamount = financereportFundamountDAO.merge(financeReportFundamount);
        financereportFundamountDAO.save(financeReportFundamount);
        financeReportFundamountDTO.setId(financeReportFundamount.getId());
        return financeReportFundamountDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FinanceReportFundamountDTO> getFinanceReportFundamountsForFinanceReport(Integer financeReportId) {
        List<FinanceReportFundamountDTO> fundAmountDTOs = new ArrayList<>();
        for (FinancereportFundamount financeReportFundamount : financereportFundamountDAO.getFinanceReportFundamountsForFinanceReport(financeReportId)) {
            fundAmountDTOs.add(dTOMapperService.createFinanceReportFundamountDTO(financeReportFundamount));
        }
        return fundAmountDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<CacertificateDTO> getAllCaCertificates() {
        List<CacertificateDTO> caCertificateDTOs = new ArrayList<>();
        for (Cacertificate cacertificate: cacertificateDAO.getAllCaCertificates()) {
            caCertificateDTOs.add(dTOMapperService.createCacertificateDTO(cacertificate));
        }
        return caCertificateDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ControltypeDTO> getAllControltypes() {
        List<ControltypeDTO> controltypeDTOs = new ArrayList<>();
        for (Controltype controltype: controltypeDAO.findAll(Controltype.class)) {
            controltypeDTOs.add(dTOMapperService.createControlltypeDTO(controltype));
        }
        return controltypeDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<CorrectiontypeDTO> getAllCorrectiontypes() {
        List<CorrectiontypeDTO> correctiontypeDTOs = new ArrayList<>();
        for (Correctiontype correctiontype: correctiontypeDAO.findAll(Correctiontype.class)) {
            correctiontypeDTOs.add(dTOMapperService.createCorrectiontypeDTO(correctiontype));
        }
        return correctiontypeDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ActionDTO> getAllActions() {
        List<ActionDTO> actionDTOs = new ArrayList<>();
        for (Action action : actionDAO.findAll(Action.class)) {
            actionDTOs.add(dTOMapperService.createActionDTO(action));
        }
        return actionDTOs;
    }

    @Override
    @Transactional
    public ControlDTO saveControl(ControlDTO controlDTO) {
        // The control is saved before its findings so its id is on the DTO when each finding is
        // mapped and linked to it.
        Control control = entityMapperService.createControlEntity(controlDTO);
        controlDAO.save(control);
        controlDTO.setId(control.getId());
        for (FindingDTO findingDTO : controlDTO.getFindings()) {
            // Each finding is pointed at the saved control before mapping.
            findingDTO.setControl(controlDTO);
            Finding finding = entityMapperService.createFindingEntity(findingDTO);
            findingDAO.save(finding);
            findingDTO.setId(finding.getId());
        }
        return controlDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ControlDTO> getControlsForProject(int projectId) {
        List<ControlDTO> controlDTOs = new ArrayList<>();
        for (Control control: controlDAO.getControlsForProject(projectId)) {
            controlDTOs.add(dTOMapperService.createControlDTO(control));
        }
        return controlDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FindingDTO> getFindingsForControl(final int controlId) {
        List<FindingDTO> findingDTOs = new ArrayList<>();
        for (final Finding finding : this.findingDAO.getFindingsForControl(controlId)) {
            findingDTOs.add(this.dTOMapperService.createFindingDTO(finding));
        }
        return findingDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<InvoiceDTO> getInvoicesForProject(final int projectId, Boolean fullInvoices) {
        List<InvoiceDTO> invoiceDTOs = new ArrayList<>();
        for (final Invoice invoice : this.invoiceDAO.getInvoicesForProject(projectId)) {
            // fullInvoices is unboxed here, so null throws NullPointerException. False selects the
            // shorter programme report mapping.
            if (fullInvoices) {
                invoiceDTOs.add(this.dTOMapperService.createInvoiceDTO(invoice));
            } else {
                invoiceDTOs.add(this.dTOMapperService.createInvoiceDTOForProgrammeReport(invoice));
            }
        }
        return invoiceDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<InvoiceDTO> getInvoicesForFinancialCorrection(final int projectId) {
        List<InvoiceDTO> invoiceDTOs = new ArrayList<>();
        for (final Invoice invoice : this.invoiceDAO.getInvoicesForProject(projectId)) {
            InvoiceDTO invoiceDTO = this.dTOMapperService.createInvoiceDTO(invoice);
            // The financial correction view needs partner number, cofinancing source, period
            // number and report number. They are copied from the entity onto the mapped DTO.
            invoiceDTO.getPartnerDTO().setPartnerNumber(invoice.getPartner().getPartnerNumber());
            invoiceDTO.getPartnerDTO().setCofinancingsource_id(invoice.getPartner().getCofinancingsource().getId());
            invoiceDTO.getPeriodDTO().setPeriodNumber(invoice.getPeriod().getPeriodNumber());
            // An empty partner report DTO is created so the report number can always be set.
            if (invoiceDTO.getPartnerprogressreportDTO() == null) {
                invoiceDTO.setPartnerprogressreportDTO(new PartnerprogressreportDTO());
            }
            invoiceDTO.getPartnerprogressreportDTO().setReportnumber(invoice.getPartnerprogressreport().getReportnumber());
            invoiceDTOs.add(invoiceDTO);
        }
        return invoiceDTOs;
    }

    @Override
    @Transactional
    public void deleteFinding(final FindingDTO findingDTO) {
        this.findingDAO.delete(this.entityMapperService.createFindingEntity(findingDTO));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deletePartnerProgressReport(final Integer ppId) {
        Partnerprogressreport ppr = this.partnerprogressreportDAO.findByID(Partnerprogressreport.class, ppId);
        // An unknown id is ignored without error.
        if (ppr != null) {

            // Every dependent row goes before the report itself. Attachments, histories and
            // installments go before the item they belong to, so no row is left pointing at a
            // deleted parent.
            for (Answer answer : ppr.getAnswers()) {
                this.answerDAO.delete(answer);
            }
            for (PartnerprogressreportHasProjecttargetgroup item : ppr.getPartnerprogressreportHasProjecttargetgroups()) {
                this.partnerprogressreportHasProjecttargetgroupDAO.delete(item);
            }
            for (PartnerprogressreportHasOutput item : ppr.getPartnerprogressreportHasOutputs()) {
                for (PprOutputattachment att : item.getPprOutputattachments()) {
                    this.pprOutputattachmentDAO.delete(att);
                }
                this.partnerprogressreportHasOutputDAO.delete(item);
            }
            for (PartnerprogressreportHasWorkpackage item : ppr.getPartnerprogressreportHasWorkpackages()) {
                this.partnerprogressreportHasWorkpackageDAO.delete(item);
            }
            for (PartnerprogressreportHasActivity item : ppr.getPartnerprogressreportHasActivities()) {
                this.partnerprogressreportHasActivityDAO.delete(item);
            }
            for (PartnerprogressreportHasDeliverable item : ppr.getPartnerprogressreportHasDeliverables()) {
                for (PprDeliverableattachment att : item.getPprDeliverableattachments()) {
                    this.pprDeliverableattachmentDAO.delete(att);
                }
                this.partnerprogressreportHasDeliverableDAO.delete(item);
            }

            // Deleting the report also deletes its invoices, along with their amount histories and
            // attachments.
            for (Invoice invoice : ppr.getInvoices()) {
                for (Invoiceamounthistory item : invoice.getInvoiceamounthistories()) {
                    this.invoiceamounthistoryDAO.delete(item);
                }
                for (Invoiceattachement item : invoice.getInvoiceattachements()) {
                    this.invoiceattachementDAO.delete(item);
                }
                this.invoiceDAO.delete(invoice);
            }

            for (CacertifiedInPartnerprogressreport caCert : ppr.getCacertifiedInPartnerprogressreports()) {
                this.cacertifiedInPartnerprogressreportDAO.delete(caCert);
            }

            for (PartnerprogressreportHasPrivatecontribution pc : ppr.getPartnerprogressreportHasPrivatecontributions()) {
                this.partnerprogressreportHasPrivatecontributionDAO.delete(pc);
            }

            this.partnerprogressreportDAO.delete(ppr);
        }
    }


    @Override
    @Transactional(readOnly = true)
    public Integer getProgressReportIdForPartnerReport(Integer id){
        return this.progressreportDAO.getProgressReportIdForPartnerReport(id);
    }


    /**
     * prepares the finance report so the fundamount calculation can be done
     */
    @Transactional(readOnly = true)
    private FinanceReportDTO prepareFinanceReportForFundamountRecalculation(FinanceReport financeReport) {
        for (Certificate certificate : financeReport.getCertificates()) {
            certificate.getInvoices(); //foreach certificate invoices need to be added to calc the total
        }
        List<PartnerDTO> partners = new ArrayList<>();
        // The project's partners are mapped here because updateFinanceReportFundamounts takes them
        // as a separate argument.
        for (Partner partner : financeReport.getProject().getPartners()) {
            partners.add(this.dTOMapperService.createPartnerDTO(partner));
        }
        FinanceReportDTO financeReportDTO = this.dTOMapperService.createFinanceReportDTO(financeReport);
        financeReportDTO.getProjectDTO().setPartners(partners);
        return financeReportDTO;
    }


    @Override
    @Transactional
    public void destroyCaCertificate(CacertificateDTO caCertificateDTO, String username, Integer userId) {
        Cacertificate caCertificate = cacertificateDAO.findByID(Cacertificate.class, caCertificateDTO.getId());

        // This check runs before the status check. A certificate already in a payment application
        // is refused even if it is unpaid.
        if (caCertificateIsIncludedInPaymentApplication(caCertificate.getId())) {
            throw new RuntimeException("you must not destroy a ca certificate that is included in an ec payment application");
        }

        // Only an unpaid certificate can be destroyed, and only if it is not submitted. A null
        // submitted flag counts as not submitted. Anything else throws, which rolls back the
        // transaction.
        if (caCertificate.getPaymentStatus().equals(CaCertificatePaymentStatus.NOT_PAID.toString()) && (caCertificate.getSubmitted() == null || !caCertificate.getSubmitted())) {
            for (CacertificateFundamount caCertificateFundamount : caCertificate.getCacertificateFundamounts()) {
                this.cacertificateFundamountDAO.delete(caCertificateFundamount);
            }

            for (FinanceReport financeReport : caCertificate.getFinanceReports()) {
                financeReport.setCaIncluded(false);
                financeReport.setCaSubmittedBy(null);
                financeReport.setCaDatSubmitted(null);
                financeReport.setCacertificate(null);
                financeReport.setTotalApprovedByCa(BigDecimal.ZERO);
                // With the CA stage removed, the deduction falls back to the MA level, e.g.
                // declared 1000 and approved by MA 900 gives 100 deducted.
                financeReport.setTotalDeducted(financeReport.getTotalDeclared().subtract(financeReport.getTotalApprovedByMa()));

                for (Invoice invoice : financeReport.getInvoices()) {
                    invoice.setCaVerified(false);
                    invoice.setCaDifference(BigDecimal.ZERO);
                    invoice.setCaCertifiedamount(BigDecimal.ZERO);
                    this.invoiceDAO.save(invoice);
                }

                for (Paymentclaim paymentclaim : financeReport.getPaymentclaims()) {
                    // Installments are deleted before the payment claim they belong to.
                    for (Installment installment : paymentclaim.getInstallments()) {
                        this.installmentDAO.delete(installment);
                    }
                    this.paymentclaimDAO.delete(paymentclaim);
                }
                this.financeReportDAO.save(financeReport);
                // One audit entry is written per finance report, always with the certificate id.
                // With no finance reports nothing is logged.
                this.projectService.logAudit(username, userId, null, null, null, null, "Cacertificate: DESTROY", "CACERTIFICATE " + caCertificateDTO.getId());
            }

            for (Control control : caCertificate.getControls()) {

                for (Paymentclaim paymentclaim : control.getPaymentclaims()) {
                    for (Installment installment : paymentclaim.getInstallments()) {
                        this.installmentDAO.delete(installment);
                    }
                    this.paymentclaimDAO.delete(paymentclaim);
                }

                // Controls are kept. Only their link to the certificate is cleared.
                control.setCacertificate(null);
                this.controlDAO.save(control);
            }
            this.cacertificateDAO.delete(caCertificate);

            // Runs only after the certificate's data has been reset and the certificate deleted,
            // so the fundamount recalculation sees CA amounts of zero. It walks the same finance
            // report collection that was loaded before the delete.
            for (FinanceReport financeReport : caCertificate.getFinanceReports()) {
                FinanceReportDTO financeReportDTO = this.prepareFinanceReportForFundamountRecalculation(financeReport);
                updateFinanceReportFundamounts(financeReportDTO, financeReportDTO.getProjectDTO().getPartners());
            }

        } else {
            throw new RuntimeException("you must not destroy a ca certificate that is already submitted (payment claim closed)");
        }
    }

    @Override
    @Transactional
    public void revertToMa(ProgressreportDTO progressReportDTO) {
        Progressreport progressReport = this.progressreportDAO.findByID(Progressreport.class, progressReportDTO.getId());
        Set<FinanceReport> financeReports = progressReport.getFinanceReports();
        // Only one finance report is reverted. With more than one, which is taken depends on the
        // set's iteration order.
        FinanceReport financeReport = financeReports.isEmpty() ? null : financeReports.iterator().next();

        progressReport.setMaSubmitted(false);
        progressReport.setMaSubmittedBy(null);
        progressReport.setMaDatSubmitted(null);
        this.progressreportDAO.save(progressReport);

        financeReport.setApproved(false);
        financeReport.setMaIncluded(false);
        financeReport.setMaDatSubmitted(null);
        financeReport.setMaSubmittedBy(null);
        financeReport.setTotalApprovedByMa(BigDecimal.ZERO);
        // Each revert step sets the deduction against the total of the stage below it. Here that
        // is JS, e.g. declared 1000 and approved by JS 950 gives 50 deducted.
        financeReport.setTotalDeducted(financeReport.getTotalDeclared().subtract(financeReport.getTotalApprovedByJs()));
        this.financeReportDAO.save(financeReport);

        for (Invoice invoice : financeReport.getInvoices()) {
            invoice.setMaApproved(false);
            invoice.setMaDifference(BigDecimal.ZERO);
            invoice.setMaApprovedamount(BigDecimal.ZERO);
            this.invoiceDAO.save(invoice);
        }

        FinanceReportDTO financeReportDTO = this.prepareFinanceReportForFundamountRecalculation(financeReport);
        updateFinanceReportFundamounts(financeReportDTO, financeReportDTO.getProjectDTO().getPartners());
    }

    @Override
    @Transactional
    public void revertToJs(ProgressreportDTO progressReportDTO) {
        Progressreport progressReport = this.progressreportDAO.findByID(Progressreport.class, progressReportDTO.getId());
        Set<FinanceReport> financeReports = progressReport.getFinanceReports();
        FinanceReport financeReport = financeReports.isEmpty() ? null : financeReports.iterator().next();

        progressReport.setJsSubmitted(false);
        progressReport.setJsSubmittedBy(null);
        progressReport.setJsDatSubmitted(null);
        this.progressreportDAO.save(progressReport);

        financeReport.setApproved(false);
        financeReport.setTotalApprovedByJs(BigDecimal.ZERO);
        // Deduction falls back to the total included in the finance report, the stage below JS.
        financeReport.setTotalDeducted(financeReport.getTotalDeclared().subtract(financeReport.getTotalIncludedFinancereport()));
        this.financeReportDAO.save(financeReport);

        for (Invoice invoice : financeReport.getInvoices()) {
            invoice.setJsApproved(false);
            invoice.setJsDifference(BigDecimal.ZERO);
            invoice.setJsApprovedamount(BigDecimal.ZERO);
            this.invoiceDAO.save(invoice);
        }
        FinanceReportDTO financeReportDTO = this.prepareFinanceReportForFundamountRecalculation(financeReport);
        updateFinanceReportFundamounts(financeReportDTO, financeReportDTO.getProjectDTO().getPartners());
    }

    @Override
    @Transactional
    public void revertToLp(ProgressreportDTO progressReportDTO) {
        Progressreport progressReport = this.progressreportDAO.findByID(Progressreport.class, progressReportDTO.getId());
        Set<FinanceReport> financeReports = progressReport.getFinanceReports();
        FinanceReport financeReport = financeReports.isEmpty() ? null : financeReports.iterator().next();

        progressReport.setSubmitted(false);
        progressReport.setSubmittedBy(null);
        progressReport.setDatSubmitted(null);
        this.progressreportDAO.save(progressReport);

        financeReport.setApproved(false);
        financeReport.setTotalIncludedFinancereport(BigDecimal.ZERO);
        // Deduction falls back to the FLC certified total, e.g. declared 1000 and certified 980
        // gives 20 deducted.
        financeReport.setTotalDeducted(financeReport.getTotalDeclared().subtract(financeReport.getTocalCertifiedFlc()));
        this.financeReportDAO.save(financeReport);

        // Certificates are kept but detached from the finance report.
        for (Certificate certificate : financeReport.getCertificates()) {
            certificate.setFinanceReport(null);
            this.certificateDAO.save(certificate);
        }

        for (Invoice invoice : financeReport.getInvoices()) {
            invoice.setLpVerified(false);
            invoice.setLpDifference(BigDecimal.ZERO);
            invoice.setLpAmountapproved(BigDecimal.ZERO);
            this.invoiceDAO.save(invoice);
        }

        FinanceReportDTO financeReportDTO = this.prepareFinanceReportForFundamountRecalculation(financeReport);
        updateFinanceReportFundamounts(financeReportDTO, financeReportDTO.getProjectDTO().getPartners());
    }

    @Override
    @Transactional
    public void revertToFLC(CertificateDTO certificateDTO) {
        Certificate certificate = this.certificateDAO.findByID(Certificate.class, certificateDTO.getId());

        for (Answer answer : certificate.getAnswers()) {
            this.answerDAO.delete(answer);
        }
        // Invoices are unlinked and their FLC figures zeroed before the certificate is deleted.
        for (Invoice invoice : certificate.getInvoices()) {
            invoice.setCertificate(null);
            invoice.setFlcVerified(false);
            invoice.setCertSubmitted(false);
            invoice.setFlcDifference(BigDecimal.ZERO);
            invoice.setFlcAmountcertified(BigDecimal.ZERO);
            this.invoiceDAO.save(invoice);
        }
        // The partner report's FLC verification is cleared. Its submission state is left as it is.
        Partnerprogressreport ppr = certificate.getPartnerprogressreport();
        ppr.setFlcVerified(false);
        ppr.setFlcVerifiedBy(null);
        ppr.setFlcDatVerified(null);
        this.partnerprogressreportDAO.save(ppr);
        this.certificateDAO.delete(certificate);
    }

    @Override
    @Transactional
    public void revertToPP(PartnerprogressreportDTO partnerProgressReportDTO) {
        Partnerprogressreport ppr = this.partnerprogressreportDAO.findByID(Partnerprogressreport.class, partnerProgressReportDTO.getId());
        ppr.setChecked(false);
        ppr.setSubmitted(false);
        ppr.setDatSubmitted(null);
        this.partnerprogressreportDAO.save(ppr);

        // Invoices are reset to undeclared, with FLC amounts zeroed and the certificate link
        // removed, before the certificates are deleted.
        for (Invoice invoice : ppr.getInvoices()) {
            invoice.setFlcAmountcertified(BigDecimal.ZERO);
            invoice.setFlcDifference(BigDecimal.ZERO);
            invoice.setFlcVerified(false);
            invoice.setDeclared(false);
            invoice.setCertificate(null);
            this.invoiceDAO.save(invoice);
        }
        // Answers are removed before their certificate.
        for (Certificate cert : ppr.getCertificates()) {
            for (Answer answer : cert.getAnswers()) {
                this.answerDAO.delete(answer);
            }
            this.certificateDAO.delete(cert);
        }
    }


    @Override
    @Transactional
    public void revertFromCaToJs(ProgressreportDTO progressreportDTO) {
        // MA is undone before JS. Each call resets one stage and recalculates fundamounts, so the
        // report ends with its deduction based on the included total.
        this.revertToMa(progressreportDTO);
        this.revertToJs(progressreportDTO);
    }

    @Override
    @Transactional
    public void revertFromJsToFlc(ProgressreportDTO progressreportDTO, CertificateDTO certificate) {
        // The Lp step detaches the certificates from the finance report first. The FLC step then
        // deletes a certificate that no longer belongs to it.
        this.revertToLp(progressreportDTO);
        this.revertToFLC(certificate);
    }

    @Override
    @Transactional
    public void revertFromLpToPp(CertificateDTO certificateDTO) {
        // The FLC step runs first. It unlinks the invoices and deletes the certificate before the
        // partner report is reset.
        this.revertToFLC(certificateDTO);
        // A DTO carrying only the id is enough, because revertToPP reads nothing else from it.
        PartnerprogressreportDTO ppr = new PartnerprogressreportDTO();
        ppr.setId(certificateDTO.getPartnerprogressreportID());
        this.revertToPP(ppr);
    }


    @Override
    @Transactional
    public void revertFromJsToPp(ProgressreportDTO progressreportDTO, CertificateDTO certificate) {
        this.revertToLp(progressreportDTO);
        this.revertToFLC(certificate);
        PartnerprogressreportDTO ppr = new PartnerprogressreportDTO();
        ppr.setId(certificate.getPartnerprogressreportID());
        this.revertToPP(ppr);
    }


    @Override
    @Transactional
    public void updateFinanceReportFundamounts(FinanceReportDTO financeReportDTO, List<PartnerDTO> projectPartners) {
        // The priority axis is passed to the calculation along with the report and its partners.
        PriorityAxisDTO priorityAxis = this.projectService.getPriorityAxis(financeReportDTO.getPriorityAxis());

        List<FinanceReportFundamountDTO> fundamounts = this.getFinanceReportFundamountsForFinanceReport(financeReportDTO.getId());
        Map<String, FinanceReportFundamountDTO> calcFunds = this.calcFinanceReportFundamounts(financeReportDTO, projectPartners, priorityAxis);

        // Stored rows are matched to calculated funds by upper-cased fund name, so a stored "erdf"
        // matches a key "ERDF". Matched keys are removed, so afterwards calcFunds holds only funds
        // with no stored row.
        for (FinanceReportFundamountDTO fundamount : fundamounts) {
            String fundId = fundamount.getFund().toUpperCase();
            if (calcFunds.containsKey(fundId)) {
                FinanceReportFundamountDTO fund = calcFunds.get(fundId);
                fundamount.setTotal(fund.getTotal());
                fundamount.setTotalCofinPaxis(fund.getTotalCofinPaxis());
                fundamount.setTotalCofinPartner(fund.getTotalCofinPartner());
                fundamount.setTotalDeducted(calcFunds.get(fundId).getTotalDeducted());
                calcFunds.remove(fundId);
            } else {
                //financereportFundamount in db but not in calculation -> delete it
                FinancereportFundamount toRemove = this.entityMapperService.createFinancereportFundamountEntity(fundamount);
                // The DTO is turned into an entity and merged so the delete acts on a managed
                // instance.
                toRemove = this.financereportFundamountDAO.merge(toRemove);
                this.financereportFundamountDAO.delete(toRemove);
            }
        }

        //calculation created funds for which no financereportfundamount exists yet
        for (FinanceReportFundamountDTO fundamount : calcFunds.values()) {
            // New funds are appended after the updated ones and saved in the same pass.
            fundamounts.add(fundamount);
        }

        this.saveFinanceReportFundamounts(fundamounts);

        // The DTO is given the reconciled list, which no longer holds the deleted rows.
        financeReportDTO.setFinancereportFundamounts(fundamounts);
    }

    @Transactional
    public void saveFinanceReportFundamounts(List<FinanceReportFundamountDTO> fundamounts) {
        for (FinanceReportFundamountDTO fundamount : fundamounts) {
            // The returned value replaces only the loop variable. The list keeps the DTOs that
            // were passed in.
            fundamount = this.saveFinanceReportFundamount(fundamount);
        }
    }

    private BigDecimal getValue(BigDecimal diff) {
        return (diff == null) ? BigDecimal.ZERO : diff;
    }

    /**
     * Groups the invoices of every certificate flagged for the finance report by the cofinancing
     * source of the invoicing partner. It returns one fund amount per source. Invoices from a
     * partner missing from projectPartners are skipped, and a report with no included certificates
     * yields an empty map.
     */
    private Map<String, FinanceReportFundamountDTO> calcFinanceReportFundamounts(FinanceReportDTO financeReportDTO, List<PartnerDTO> projectPartners, PriorityAxisDTO priorityAxis) {
        BigDecimal hund = new BigDecimal(100);
        List<CertificateDTO> certificates = financeReportDTO.getCertificates();
        Map<Integer, PartnerDTO> partners = new HashMap<>();
        for (PartnerDTO partner : projectPartners) {
            partners.put(partner.getId(), partner);
        }
        Map<String, FinanceReportFundamountDTO> funds = new HashMap<>();
        String fundId;
        for (CertificateDTO item : certificates) {
            if (item.getIncludeInFinanceReport()) {
                for (InvoiceDTO invDTO : item.getInvoices()) {

                    if (partners.get(invDTO.getPartnerDTO().getId()) != null) {
                        PartnerDTO partner = partners.get(invDTO.getPartnerDTO().getId());
                        fundId = partner.getCofinancingsource_id();
                        // With no priority axis rate for this fund, the rate stays zero. The
                        // invoice still counts towards total and the partner share, but adds
                        // nothing to the priority axis share.
                        PriorityAxisHasFundDTO paxisFund = dataCache.getPriorityAxisHasFund(priorityAxis.getId(), fundId);
                        BigDecimal priorityAxisCofinRate = BigDecimal.ZERO;
                        if (paxisFund != null && paxisFund.getCofinancingrate() != null) {
                            priorityAxisCofinRate = paxisFund.getCofinancingrate();
                        }

                        // The first invoice seen for a source creates its entry with all sums at
                        // zero, so the additions below never start from null.
                        if (!funds.containsKey(fundId)) {
                            FinanceReportFundamountDTO fundamount = new FinanceReportFundamountDTO();
                            fundamount.setFund(fundId);
                            fundamount.setTotal(BigDecimal.ZERO);
                            fundamount.setTotalDeducted(BigDecimal.ZERO);
                            fundamount.setTotalCofinPaxis(BigDecimal.ZERO);
                            fundamount.setTotalCofinPartner(BigDecimal.ZERO);
                            fundamount.setFinanceReportId(financeReportDTO.getId());
                            funds.put(fundId, fundamount);
                        }

                        FinanceReportFundamountDTO current = funds.get(fundId);
                        // calculate total amount
                        BigDecimal flcDiff = this.getValue(invDTO.getFlcDifference());
                        BigDecimal lpDiff = this.getValue(invDTO.getLpDifference());
                        BigDecimal jsDiff = this.getValue(invDTO.getJsDifference());
                        BigDecimal maDiff = this.getValue(invDTO.getMaDifference());
                        BigDecimal caDiff = this.getValue(invDTO.getCaDifference());
                        // Deducted is the sum of the five control-level differences. For example,
                        // declared 1000 with an FLC difference of 50 and an MA difference of 20
                        // gives a deducted amount of 70 and a net amount of 930.
                        BigDecimal invTotalDeducted = this.getSum(flcDiff, lpDiff, jsDiff, maDiff, caDiff);
                        BigDecimal invTotal = invDTO.getDeclaredamountineur().subtract(invTotalDeducted);

                        // net revenue reduces the fund totals
                        if (!invDTO.getBudgetLineDTO().getKey().equalsIgnoreCase(BudgetLineTypes.NETREVENUE.getKey())) {
                            current.setTotal(current.getTotal().add(invTotal));
                            // Both rates are percentages, so the product is divided by 100, e.g.
                            // invTotal 930 at rate 85 adds 790.5. Dividing by 100 always
                            // terminates, so the exact BigDecimal divide cannot throw here.
                            current.setTotalCofinPaxis(current.getTotalCofinPaxis().add((invTotal.multiply(priorityAxisCofinRate)).divide(hund)));
                            current.setTotalCofinPartner(current.getTotalCofinPartner().add((invTotal.multiply(partner.getCofinancingrate())).divide(hund)));
                        } else {
                            current.setTotal(current.getTotal().subtract(invTotal));
                            current.setTotalCofinPaxis(current.getTotalCofinPaxis().subtract((invTotal.multiply(priorityAxisCofinRate)).divide(hund)));
                            current.setTotalCofinPartner(current.getTotalCofinPartner().subtract((invTotal.multiply(partner.getCofinancingrate())).divide(hund)));
                        }

                        // Deductions always accumulate, even for net revenue invoices whose net
                        // amount was subtracted above.
                        current.setTotalDeducted(current.getTotalDeducted().add(invTotalDeducted));

                    }
                }
            }
        }

        return funds;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean isRepCreationAllowed(Integer partnerId, Integer periodId) {
        // Whether a partner may create a report for the period is decided entirely by the DAO.
        return partnerprogressreportDAO.isRepCreationAllowed(partnerId, periodId);
    }

    @Override
    @Transactional(readOnly = true)
    public ReportFlowDTO initRepflowDTOForPDFPrint(ReportFlowDTO repflowDTO) {
        ProjectDTO projectDTO = repflowDTO.getProject();

        Project project = projectDAO.findByID(Project.class, projectDTO.getId());

        List<PeriodDTO> periods = new ArrayList<>();
        // Periods flagged for the simplified budget are left out of the print, and a null flag
        // counts as not flagged. The project's periods and workpackages on the DTO are replaced,
        // and the same ReportFlowDTO is returned.
        for (Period period : project.getPeriods()) {
            if (period.getForsimplifiedbudget() == null || !period.getForsimplifiedbudget()) {
                periods.add(dTOMapperService.createPeriodDTO(period));
            }
        }
        projectDTO.setPeriods(periods);

        List<WorkpackageDTO> workpackages = new ArrayList<>();
        for (Workpackage workpackage : project.getWorkpackages()) {
            workpackages.add(dTOMapperService.createWorkpackageDTO(workpackage));
        }
        projectDTO.setWorkpackages(workpackages);
        // The progress report is reloaded by the id already on the DTO, replacing whatever the
        // caller passed in.
        ProgressreportDTO progressreport = getProgressreportbyID(repflowDTO.getProgressreportDTO().getId());
        repflowDTO.setProgressreportDTO(progressreport);
        return repflowDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ControlDTO> getControls() {
        List<ControlDTO> controlDTOs = new ArrayList<>();
        for (Control control : controlDAO.findAll(Control.class)) {
            controlDTOs.add(dTOMapperService.createControlDTO(control));
        }
        return controlDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ControlDTO> getCaUncertifiedControls() {
        List<ControlDTO> controlDTOs = new ArrayList<>();
        for (Control control : controlDAO.getAllCaUncertifiedControls()) {
            controlDTOs.add(dTOMapperService.createControlDTO(control));
        }
        return controlDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<AudittypeDTO> getAudittypes() {
        List<AudittypeDTO> audittypes = new ArrayList<>();
        for (Audittype audittype : audittypeDAO.findAll(Audittype.class)) {
            audittypes.add(dTOMapperService.createAudittypeDTO(audittype));
        }
        return audittypes;
    }

    @Override
    @Transactional(readOnly = true)
    public int lastFindingNumberPerProject(int projectId) {
        return findingDAO.lastFindingNumberPerProject(projectId);
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, ProgressreportHasOutputDTO> setAchievedSoFar(ProgressreportDTO progressreportDTO) {
        // Achieved-so-far values are only filled when the report has a period and an outputs map.
        // In every case the map is returned as is, which may be null.
        if (progressreportDTO.getPeriodID() != null && progressreportDTO.getProgressreportHasOutputs() != null) {
            for (ProgressreportHasOutputDTO item : progressreportDTO.getProgressreportHasOutputs().values()) {
                // Each value is looked up from the report's start date for that output indicator.
                item.setAchievedsofar(progressreportHasOutputDAO.getAchievedSoFar(progressreportDTO.getDatStart(), item.getOutputHasOutputIndicatorId()));
            }
        }
        return progressreportDTO.getProgressreportHasOutputs();
    }

    @Override
    @Transactional(readOnly = true)
    public void fillAchievedSoFar(ProgressreportDTO reportDTO) {
        // Unlike setAchievedSoFar, there is no guard, so the outputs map must not be null.
        for (ProgressreportHasOutputDTO item : reportDTO.getProgressreportHasOutputs().values()) {
            item.setAchievedsofar(progressreportHasOutputDAO.getAchievedSoFar(reportDTO.getDatStart(), item.getOutputHasOutputIndicatorId()));
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProgressreportHasOutputDTO saveProgressReportHasOutput(ProgressreportHasOutputDTO pho) {
        // Only the id is set on this progress report. It serves as a reference for the mapped
        // entity and is not loaded.
        Progressreport progressreport = new Progressreport();
        progressreport.setId(pho.getProgressreportId());
        ProgressreportHasOutput progressreportHasOutput = entityMapperService.createProgressreportHasOutputEntity(pho, progressreport);
        progressreportHasOutputDAO.save(progressreportHasOutput);
        return dTOMapperService.createProgressreportHasOutputDTO(progressreportHasOutput);
    }


    @Override
    @Transactional(readOnly = true)
    public List<CacertificateDTO> getAllCaPayment() {
        List<CacertificateDTO> caCertificateDTOs = new ArrayList<>();
        for (Cacertificate cacertificate : cacertificateDAO.getAllCaPayment()) {
            caCertificateDTOs.add(dTOMapperService.createBig_CacertificateDTO(cacertificate));
        }
        return caCertificateDTOs;
    }

    //--Final Report

    @Override
    @Transactional
    public void enableFinalreportForProject(int projectId) {
        projectDAO.enableFinalreportForProject(projectId);
    }

    @Override
    @Transactional
    public void disableFinalreportForProject(int projectId) {
        projectDAO.disableFinalreportForProject(projectId);
    }

    @Override
    @Transactional
    public FinalreportDTO submitFinalReport(FinalreportDTO finalreportDTO) {
        // The database is updated by id. The flag is then set on the passed DTO so the caller sees
        // the change without reloading.
        finalreportDAO.submitFinalreport(finalreportDTO.getId());
        finalreportDTO.setSubmitted(true);
        return finalreportDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public FinalreportDTO getFinalReportForProject(int projectId) {
        Finalreport finalreport = finalreportDAO.getFinalReportForProject(projectId);
        // Returns null when the project has no final report.
        return finalreport != null ? dTOMapperService.createFinalreportDTO(finalreport) : null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FinalreportQuestionDTO> getFinalreportQuestions() {
        List<FinalreportQuestionDTO> finalreportQuestionDTOs = new ArrayList<>();
        for (FinalreportQuestion finalreportQuestion : finalreportQuestionDAO.getAll()) {
            finalreportQuestionDTOs.add(dTOMapperService.createFinalreportQuestionDTO(finalreportQuestion));
        }
        return finalreportQuestionDTOs;
    }

    @Override
    @Transactional
    public FinalreportDTO saveFinalReport(FinalreportDTO finalreportDTO) {
        // The final report is saved first so its id exists. Every child key below is stamped with
        // that id before the child is mapped and saved.
        Finalreport finalreport = entityMapperService.createFinalreportEntity(finalreportDTO);
        finalreportDAO.save(finalreport);
        finalreportDTO.setId(finalreport.getId());

        for (FinalreportMlcDTO finalreportMlcDTO : finalreportDTO.getFinalreportMlcs()) {
            finalreportMlcDTO.setFinalreport(finalreportDTO);
            finalreportMlcDTO.getId().setFinalreportId(finalreport.getId());
            FinalreportMlc finalreportMlc = entityMapperService.createFinalreportMlcEntity(finalreportMlcDTO);
            finalreportMlcDAO.save(finalreportMlc);
            // Copies the report id back from the saved key so the DTO matches what was stored.
            finalreportMlcDTO.getId().setFinalreportId(finalreportMlc.getId().getFinalreportId());
        }

        // Each answer is saved before its own MLC rows, because those rows take the answer's new
        // id into their composite key.
        for (FinalreportAnswerDTO finalreportAnswerDTO : finalreportDTO.getFinalreportAnswers()) {
            finalreportAnswerDTO.setFinalreport(finalreportDTO);
            FinalreportAnswer finalreportAnswer = entityMapperService.createFinalreportAnswerEntity(finalreportAnswerDTO);
            finalreportAnswerDAO.save(finalreportAnswer);
            finalreportAnswerDTO.setId(finalreportAnswer.getId());

            for (FinalreportAnswerMlcDTO finalreportAnswerMlcDTO : finalreportAnswerDTO.getFinalreportAnswerMlcs()) {
                finalreportAnswerMlcDTO.setFinalreportAnswer(finalreportAnswerDTO);
                finalreportAnswerMlcDTO.getId().setFinalreportAnswerId(finalreportAnswerDTO.getId());
                FinalreportAnswerMlc finalreportAnswerMlc = entityMapperService.createFinalreportAnswerMlcEntity(finalreportAnswerMlcDTO);
                finalreportAnswerMlcDAO.save(finalreportAnswerMlc);
            }
        }
        return finalreportDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public InstallmentDTO createInstallment(PartnerDTO partnerDTO, FinanceReportDTO financeReportDTO) {
        Installment installment = new Installment();
        // Nothing is saved and null is returned unless both DTOs and both ids are present.
        if (partnerDTO != null && financeReportDTO != null && partnerDTO.getId() != null && financeReportDTO.getId() != null) {
            //find next amount
            BigDecimal amount = partnerDTO.getInvoiceTotal();
            if (amount == null) {
                amount = BigDecimal.ZERO;
            }
            // The number moves past every item whose number is at least the current candidate, so
            // the result is the highest existing number plus one in any order. Existing numbers 3,
            // 1, 2 give 4.
            Integer number = 1;
            for (InstallmentDTO item : partnerDTO.getInstallments()) {
                //calculate remainder
                if (item.getAmount() != null) {
                    amount = amount.subtract(item.getAmount());
                }
                //find latest number
                if (item.getNumber() >= number) {
                    number = item.getNumber() + 1;
                }
            }

            installment.setAmount(amount);
            installment.setDate(new Date());
            installment.setFinanceReport(financeReportDAO.findByID(FinanceReport.class, financeReportDTO.getId()));
            installment.setNumber(number);
            installment.setPartner(partnerDAO.findByID(Partner.class, partnerDTO.getId()));

            installmentDAO.save(installment);

            //create dto for display
            return dTOMapperService.createInstallmentDTO(installment);
        }
        return null;
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeInstallment(InstallmentDTO installmentDTO) {
        if (installmentDTO != null && installmentDTO.getId() != null && installmentDTO.getFinanceReportId() != null && installmentDTO.getPartnerId() != null) {
            // The installment to delete is rebuilt from ids alone, with a finance report that
            // carries only its id. The partner is loaded. Nothing happens if any of the three ids
            // is missing.
            Installment installment = new Installment();
            installment.setId(installmentDTO.getId());
            FinanceReport financeReport = new FinanceReport();
            financeReport.setId(installmentDTO.getFinanceReportId());
            installment.setFinanceReport(financeReport);
            installment.setPartner(partnerDAO.findByID(Partner.class, installmentDTO.getPartnerId()));
            installmentDAO.delete(installment);
        }
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveParnterInstallments(PartnerDTO partnerDTO, FinanceReportDTO financeReportDTO) {
        // Does nothing when an id or the installment list is missing, or when the partner or
        // finance report cannot be found. Otherwise every installment in the list is mapped and
        // saved.
        if (partnerDTO != null && partnerDTO.getId() != null && partnerDTO.getInstallments() != null
                && financeReportDTO != null && financeReportDTO.getId() != null) {

            Partner partner = partnerDAO.findByID(Partner.class, partnerDTO.getId());
            FinanceReport financeReport = financeReportDAO.findByID(FinanceReport.class, financeReportDTO.getId());

            if (partner != null && financeReport != null) {
                for (InstallmentDTO installmentDTO : partnerDTO.getInstallments()) {
                    Installment installment = entityMapperService.createInstallmentEntity(installmentDTO, partner, financeReport);
                    installmentDAO.save(installment);
                }
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveCacertificcate(CacertificateDTO cacertificateDTO) {
        // A null certificate is ignored.
        if (cacertificateDTO == null) {
            return;
        }
        Cacertificate caCert = entityMapperService.createCacertificateEntity(cacertificateDTO);
        cacertificateDAO.save(caCert);
    }

    @Override
    @Transactional(readOnly = true)
    public List<AttachmentDTO> getAttachments(String uploadtype, Integer refId) {
        List<AttachmentDTO> attachmentDTOs = new ArrayList<>();
        for (Attachment attachment : attachmentDAO.getAttachments(uploadtype, refId)) {
            attachmentDTOs.add(dTOMapperService.createAttachmentDTO(attachment));
        }
        return attachmentDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public int getNextAttachmentNumber(String uploadtype, Integer refId) {
        // The DAO takes the reference id before the upload type.
        return attachmentDAO.getNextAttachmentNumber(refId, uploadtype);
    }

    @Override
    @Transactional
    public void finalizeInherentRiskChecklist(CertificateDTO certificate) {
        // Marks the checklist final by id, then mirrors the flag on the given DTO.
        certificateDAO.finalizeInherentRiskChecklist(certificate.getId());
        certificate.setInherentRiskFin(true);
    }

    @Override
    @Transactional
    public void finalizeControlRiskChecklist(CertificateDTO certificate) {
        // Marks the checklist final by id, then mirrors the flag on the given DTO.
        certificateDAO.finalizeControlRiskChecklist(certificate.getId());
        certificate.setControlRiskFin(true);
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProgressreportDTO> loadJsProjectProgressReports() {
        List<ProgressreportDTO> progressreports = new ArrayList<>();
        for (Progressreport progressreport : progressreportDAO.loadJsProjectProgressReports()) {
            progressreports.add(dTOMapperService.createProgressreportOverviewDTO(progressreport));
        }
        return progressreports;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProgressreportDTO> loadMaProjectProgressReports() {
        List<ProgressreportDTO> progressreports = new ArrayList<>();
        for (Progressreport progressreport : progressreportDAO.loadMaProjectProgressReports()) {
            progressreports.add(dTOMapperService.createProgressreportOverviewDTO(progressreport));
        }
        return progressreports;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProgressreportDTO> loadCaProjectProgressReports() {
        List<ProgressreportDTO> progressreports = new ArrayList<>();
        for (Progressreport progressreport : progressreportDAO.loadCaProjectProgressReports()) {
            progressreports.add(dTOMapperService.createProgressreportOverviewDTO(progressreport));
        }
        return progressreports;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean workpackageHasReports(Integer workpackageId) {
        //No deletion if a report with this wp is already present
        if (partnerprogressreportHasWorkpackageDAO.workpackageHasPartnerprogressreport(workpackageId) ||
                progressreportHasWorkpackageDAO.workpackageHasProjectprogressreport(workpackageId)) {
            return true;
        }
        return false;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean periodHasReports(Integer periodId) {
        //No deletion if report for this period is already present
        if (periodDAO.periodHasPartnerprogressreport(periodId) || periodDAO.periodHasProjectprogressreport(periodId)) {
            return true;
        }
        return false;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean outputHasReports(Integer outputId) {
        //No deletion if report for this output is already present
        if (partnerprogressreportHasOutputDAO.outputHasPartnerprogressreport(outputId) ||
                progressreportHasOutputDAO.outputHasProjectprogressreport(outputId)) {
            return true;
        }
        return false;
    }

    /*
     * Service for progress reports, private contributions, invoices and the payment claims of CA
     * certificates. Write methods roll back as one transaction.
     */

    @Override
    @Transactional(readOnly = true)
    public boolean activityHasReports(Integer activityId) {
        return progressreportHasActivityDAO.activityHasReports(activityId);
    }

    @Override
    @Transactional(readOnly = true)
    public boolean deliverableHasReports(Integer deliverableId) {
        // True if the deliverable appears in either partner or project progress reports. The
        // second check runs only when the first is false.
        return partnerprogressreportHasDeliverableDAO.deliverableHasReports(deliverableId) ||
            progressreportHasDeliverableDAO.deliverableHasReports(deliverableId);
    }

    @Override
    @Transactional(readOnly = true)
    public boolean projecttargetgroupHasReports(Integer projecttargetgroupId) {
        return partnerprogressreportHasProjecttargetgroupDAO.projecttargetgroupHasReports(projecttargetgroupId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<CertificateDTO> loadLpFlcCertificates(int userId) {
        List<CertificateDTO> certificates = new ArrayList<CertificateDTO>();
        for (Certificate certificate : certificateDAO.loadLpFlcCertificates(userId)) {
            certificates.add(dTOMapperService.createCertificateOverviewDTO(certificate));
        }
        return certificates;
    }

    @Override
    @Transactional(readOnly = true)
    public List<PartnerprogressreportDTO> loadFlcPartnerProgressReports(int userId) {
        List<PartnerprogressreportDTO> reports = new ArrayList<PartnerprogressreportDTO>();
        for (Partnerprogressreport report : partnerprogressreportDAO.loadFlcPartnerProgressReports(userId)) {
            reports.add(dTOMapperService.createPartnerprogressreportOverviewDTO(report));
        }
        return reports;
    }

    @Override
    @Transactional(readOnly = true)
    public List<InvoiceDTO> loadInvoices(Integer periodId, Integer workpackageId, Integer projectId, Integer partnerId,
        Integer budgetlineId, Integer userId, Integer partnerprogressreportId, String financeProgressReportState,
        Integer certificateId, Boolean flcCertified, Boolean cert_submitted) {
        // user and budget line filters are ignored
        userId = null;
        budgetlineId = null;
        List<InvoiceDTO> result = new ArrayList<InvoiceDTO>();
        List<Invoice> invoiceList = invoiceDAO.getInvoiceList(periodId, workpackageId, projectId, partnerId,
            budgetlineId, userId, partnerprogressreportId, certificateId, cert_submitted);
        // One DTO per invoice, in the order the DAO returns them.
        for (Invoice invoice : invoiceList) {
            result.add(dTOMapperService.createInvoiceDTO(invoice));
        }
        return result;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public PartnerprogressreportHasPrivatecontributionDTO savePartnerprogressreportHasPrivatecontribution(
        PartnerprogressreportHasPrivatecontributionDTO ppcDTO) {
        PartnerprogressreportHasPrivatecontribution ppc = new PartnerprogressreportHasPrivatecontribution();
        ppc.setId(ppcDTO.getId());
        ppc.setAmount(ppcDTO.getAmount());
        ppc.setPartnerprogressreport(partnerprogressreportDAO
            .findByID(Partnerprogressreport.class, ppcDTO.getPartnerprogressreportId()));
        ppc.setPrivatecontribution(privatecontributionDAO.findByID(
            Privatecontribution.class, ppcDTO.getPrivatecontributionId()));
        // Returns null without saving when the private contribution id is unknown. The progress
        // report found is not checked.
        if (ppc.getPrivatecontribution() == null)
            return null;
        partnerprogressreportHasPrivatecontributionDAO.save(ppc);
        // The generated id is copied back so the caller's DTO refers to the saved row.
        ppcDTO.setId(ppc.getId());
        return ppcDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public BigDecimal getPreviousAmount(Integer privatecontributionId, Integer periodNumber) {
        return partnerprogressreportHasPrivatecontributionDAO.getPreviousAmount(privatecontributionId,
            periodNumber);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public PrivateContributionDTO addPrivateContribution(PrivateContributionDTO newPrivateContribution) {
        // The input comes back unchanged when it is null, has no partner, or its partner id is
        // unknown. Its id is set only after a save.
        if (newPrivateContribution != null) {
            if (newPrivateContribution.getPartner() != null) {
                Partner partner = partnerDAO.findByID(Partner.class,
                    newPrivateContribution.getPartner().getId());
                if (partner != null) {
                    Privatecontribution pc = entityMapperService.createPrivatecontributionEntity(newPrivateContribution,
                        partner);
                    privatecontributionDAO.save(pc);
                    newPrivateContribution.setPrivatecontributionId(pc.getPrivatecontributionId());
                }
            }
        }
        return newPrivateContribution;
    }

    // Sets id, version and application call only.
    private ProjectDTO blankProject(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        ApplicationCallDTO call = new ApplicationCallDTO();
        call.setId(project.getApplicationcall().getId());
        projectDTO.setApplicationCall(call);
        return projectDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public ProjectDTO getProjectFromProjectProgressReport(int projectprogressreportId) {
        Project project = progressreportDAO.getProjectFromProjectProgressReport(projectprogressreportId);
        return blankProject(project);
    }

    @Override
    @Transactional(readOnly = true)
    public ProjectDTO getProjectFromFlcCertificate(int certificateId) {
        Project project = certificateDAO.getProjectFromFlcCertificate(certificateId);
        return blankProject(project);
    }

    @Override
    @Transactional(readOnly = true)
    public ProjectDTO getProjectFromPartnerProgressReport(int partnerprogressreportId) {
        Project project = partnerprogressreportDAO.getProjectFromPartnerProgressReport(partnerprogressreportId);
        return blankProject(project);
    }

    @Override
    @Transactional(readOnly = true)
    public List<InvoiceDTO> getAllInvoicesForGlobalListOfExpenditures() {
        List<InvoiceDTO> invoiceDTOs = new ArrayList<InvoiceDTO>();
        for (Invoice invoice : invoiceDAO.findAll(Invoice.class)) {
            invoiceDTOs.add(dTOMapperService.createInvoiceDTOForGlobalListOfExpenditures(invoice));
        }
        return invoiceDTOs;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public boolean removeContribution(PrivateContributionDTO privateContribution,
        PartnerprogressreportDTO partnerprogressreportDTO) {
        return privatecontributionDAO.removeContribution(privateContribution, partnerprogressreportDTO);
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, PartnerprogressreportHasPrivatecontributionDTO> getPartnerprogressreportHasPrivatecontributions(
        Integer pprId) {
        // Keyed by private contribution id, kept in DAO order. A repeated id keeps the later
        // entry.
        Map<Integer, PartnerprogressreportHasPrivatecontributionDTO> phpMap = new LinkedHashMap<Integer, PartnerprogressreportHasPrivatecontributionDTO>();
        for (PartnerprogressreportHasPrivatecontribution item : privatecontributionDAO
            .getPartnerprogressreportHasPrivatecontributions(pprId))
            phpMap.put(item.getPrivatecontribution().getPrivatecontributionId(),
                new PartnerprogressreportHasPrivatecontributionDTO(item.getId(), item.getPartnerprogressreport()
                    .getId(), item.getPrivatecontribution().getPrivatecontributionId(), item.getAmount()));
        return phpMap;
    }

    @Override
    @Transactional(readOnly = true)
    public List<PrivateContributionDTO> getPartnerPrivatecontributions(Integer pprId, PartnerDTO partnerDTO) {
        List<PrivateContributionDTO> result = new LinkedList<PrivateContributionDTO>();
        for (PartnerprogressreportHasPrivatecontribution item : privatecontributionDAO
            .getPartnerprogressreportHasPrivatecontributions(pprId)) {
            result.add(dTOMapperService.createPrivatecontributionDTO(item.getPrivatecontribution(), partnerDTO));
        }
        // Sorted with the shared comparator from the data cache, not in DAO order.
        Collections.sort(result, dataCache.getPcComparator());
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public Integer nextControlNumberForProject(Integer projectId) {
        return controlDAO.nextControlNumberForProject(projectId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<FinanceReportDTO> getFinanceReportsForCaCertificate(Integer caCertificateId) {
        List<FinanceReportDTO> financeReportDTOs = new ArrayList<FinanceReportDTO>();
        for (FinanceReport financeReport : financeReportDAO.getFinanceReportsForCaCertificate(caCertificateId)) {
            financeReportDTOs.add(dTOMapperService.createFinanceReportDTO(financeReport));
        }
        return financeReportDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ControlDTO> getControlsForCaCertificate(Integer caCertificateId) {
        List<ControlDTO> controlDTOs = new ArrayList<ControlDTO>();
        for (Control control : controlDAO.getControlsForCaCertificate(caCertificateId)) {
            controlDTOs.add(dTOMapperService.createControlDTO(control));
        }
        return controlDTOs;
    }

    private List<ControlDTO> sortControls(List<ControlDTO> controls) {
        Collections.sort(controls, new Comparator<ControlDTO>() {
            @Override
            public int compare(ControlDTO o1, ControlDTO o2) {
                return o1.getId() - o2.getId();
            }
        });
        return controls;
    }

    private List<FinanceReportDTO> sortFinanceReports(List<FinanceReportDTO> financeReports) {
        Collections.sort(financeReports, new Comparator<FinanceReportDTO>() {
            @Override
            public int compare(FinanceReportDTO o1, FinanceReportDTO o2) {
                return o1.getId() - o2.getId();
            }
        });
        return financeReports;
    }

    @Override
    @Transactional(readOnly = true)
    public CacertificateDTO initCaCertificateForPaymentClaim(Integer caCertificateId) {
        // Stays null when no certificate has the given id.
        CacertificateDTO caCertificateDTO = null;
        Cacertificate caCertificate = cacertificateDAO.findByID(Cacertificate.class, caCertificateId);
        if (caCertificate != null) {
            caCertificateDTO = dTOMapperService.createCacertificateDTO(caCertificate);
            List<ControlDTO> controlDTOs = new ArrayList<ControlDTO>();
            for (Control control : caCertificate.getControls()) {
                // Loads the lazy claim collection while this transaction is still open, so the
                // mapper can read it.
                Hibernate.initialize(control.getPaymentclaims());
                controlDTOs.add(dTOMapperService.createControlDTO(control));
            }
            // Controls and finance reports are returned in ascending id order.
            caCertificateDTO.setControls(sortControls(controlDTOs));
            List<FinanceReportDTO> financeReportDTOs = new ArrayList<FinanceReportDTO>();
            for (FinanceReport financeReport : caCertificate.getFinanceReports()) {
                financeReportDTOs.add(dTOMapperService.createFinanceReport_ForPaymentClaimDTO(financeReport));
            }
            caCertificateDTO.setFinanceReports(sortFinanceReports(financeReportDTOs));
        }
        return caCertificateDTO;
    }

    @Transactional
    private void saveInstallment(InstallmentDTO installmentDTO) {
        Installment installment = entityMapperService.createInstallmentEntity(installmentDTO);
        // The managed instance returned by merge is saved, and its id is written back so later
        // saves of the same DTO update this row.
        installment = installmentDAO.merge(installment);
        installmentDAO.save(installment);
        installmentDTO.setId(installment.getId());
    }

    @Transactional
    private void savePaymentclaim(PaymentclaimDTO paymentclaimDTO) {
        Paymentclaim paymentclaim = entityMapperService.createPaymentclaimEntity(paymentclaimDTO);
        // merge returns the managed instance, so that instance is saved and its generated id is
        // copied back into the DTO.
        paymentclaim = paymentclaimDAO.merge(paymentclaim);
        paymentclaimDAO.save(paymentclaim);
        paymentclaimDTO.setId(paymentclaim.getId());
        // Installments are numbered 0, 1, 2 … by list position. A claim paid in full keeps no
        // installments: stored ones are deleted and all are removed from the DTO list.
        for (int i = 0; i < paymentclaimDTO.getInstallments().size(); i++) {
            InstallmentDTO installmentDTO = paymentclaimDTO.getInstallments().get(i);
            if (!paymentclaimDTO.getPayedInFull()) {
                installmentDTO.setNumber(i);
                installmentDTO.setPaymentclaim(paymentclaimDTO);
                installmentDTO.setPartner(paymentclaimDTO.getPartner());
                saveInstallment(installmentDTO);
            } else {
                if (installmentDTO.getId() != null) {
                    deleteInstallment(installmentDTO);
                }
                paymentclaimDTO.getInstallments().remove(i);
                // Removing index i shifts the next installment into slot i, so i steps back to
                // visit it. With [a, b], a is removed, b moves to 0, i becomes -1 and then 0
                // again.
                i--;
            }
        }
    }

    @Override
    @Transactional
    public CacertificateDTO savePaymentclaims(CacertificateDTO caCertificate, String username, Integer userId) {
        // Claims under finance reports are saved before claims under controls. The audit entry is
        // written only after all claims are saved.
        for (FinanceReportDTO financeReportDTO : caCertificate.getFinanceReports()) {
            for (PaymentclaimDTO paymentclaimDTO : financeReportDTO.getPaymentclaims()) {
                savePaymentclaim(paymentclaimDTO);
            }
        }
        for (ControlDTO control : caCertificate.getControls()) {
            for (PaymentclaimDTO paymentclaimDTO : control.getPaymentclaims()) {
                savePaymentclaim(paymentclaimDTO);
            }
        }
        projectService.logAudit(username, userId, null, null, null, null, "Payments to Projects: SAVE",
            "save paymentclaims for Cacertificate " + caCertificate.getId());
        return caCertificate;
    }

    /**
     * This method checks the amount of closed Paymentclaims relative to all PC in this CaCertificate.
     * The decision, if this CaCertificate is paid partially, fully or not at all is then dependent
     * on the relationship.
     * @param caCertificate CaCertificate
     * @return the CaCertificatePaymentStatus according to the number of closed PCs
     */
    private CaCertificatePaymentStatus getCaCertificatePaymentStatus(CacertificateDTO caCertificate) {
        // A claim whose closed flag is null counts as open. With no claims at all, numClosed is 0
        // and the result is NOT_PAID.
        int numClosed = 0;
        int numClaims = 0;
        for (FinanceReportDTO financeReport : caCertificate.getFinanceReports()) {
            for (PaymentclaimDTO paymentclaimDTO : financeReport.getPaymentclaims()) {
                if (paymentclaimDTO.getClosed() != null && paymentclaimDTO.getClosed()) {
                    numClosed++;
                }
                numClaims++;
            }
        }
        for (ControlDTO control : caCertificate.getControls()) {
            for (PaymentclaimDTO paymentclaimDTO : control.getPaymentclaims()) {
                if (paymentclaimDTO.getClosed() != null && paymentclaimDTO.getClosed()) {
                    numClosed++;
                }
                numClaims++;
            }
        }
        // Example: 3 of 5 closed gives PARTIALLY_PAID. 5 of 5 gives FULLY_PAID.
        if (numClosed == 0) {
            return CaCertificatePaymentStatus.NOT_PAID;
        } else if (numClosed < numClaims) {
            return CaCertificatePaymentStatus.PARTIALLY_PAID;
        } else {
            return CaCertificatePaymentStatus.FULLY_PAID;
        }

    }

    @Override
    @Transactional
    public void closePaymentclaimsForFund(CacertificateDTO caCertificate, String fund, String username, Integer userId) {
        // Saves every claim first so each has an id and its installments are handled before the
        // matching ones are closed and saved again.
        savePaymentclaims(caCertificate, username, userId);

        // close all PaymentclaimDTOs whose partner belongs to the given fund
        for (FinanceReportDTO financeReport : caCertificate.getFinanceReports()) {
            for (PaymentclaimDTO paymentclaimDTO : financeReport.getPaymentclaims()) {
                // The fund match ignores case, so "abc" matches a source id of "ABC".
                if (paymentclaimDTO.getPartner().getCofinancingsource_id().equalsIgnoreCase(fund)) {
                    paymentclaimDTO.setClosed(true);
                    savePaymentclaim(paymentclaimDTO);
                }
            }
        }
        for (ControlDTO control : caCertificate.getControls()) {
            for (PaymentclaimDTO paymentclaimDTO : control.getPaymentclaims()) {
                if (paymentclaimDTO.getPartner().getCofinancingsource_id().equalsIgnoreCase(fund)) {
                    paymentclaimDTO.setClosed(true);
                    savePaymentclaim(paymentclaimDTO);
                }
            }
        }
        // update the payment status
        updateCaCertificatePaymentStatus(caCertificate, userId);
        // update the draft
        updateDraftAccountFundamounts(caCertificate);

        projectService.logAudit(username, userId, null, null, null, null,
            "Payments to Projects: CLOSE FUND " + fund.toUpperCase(),
            "close fund " + fund + " for Cacertificate " + caCertificate.getId());
    }

    /**
     * This method computes the sum of a PaymentClaim.
     * If the Paymentclaim is marked as payedInFull, the amount is returned.
     * Otherwise the sum of the installments gets returned.
     * @param paymentClaim PaymentclaimDTO
     * @return sum of the PaymentClaim
     */
    private BigDecimal sumOfPaymentClaim(PaymentclaimDTO paymentClaim) {
        // Example: installments of 100 and 50 give 150. A claim paid in full returns its own
        // amount and ignores any installments. No installments and not paid in full gives zero.
        BigDecimal total = BigDecimal.ZERO;
        if (!paymentClaim.getPayedInFull()) {
            for (InstallmentDTO installment : paymentClaim.getInstallments()) {
                total = total.add(installment.getAmount());
            }
        } else {
            total = paymentClaim.getAmount();
        }
        return total;
    }

    /**
     * This method provides an empty AccountFundamount.
     * @param caCertificateId Id of caCertificate
     * @param priorityAxisId Id of PriorityAxis
     * @param fund fund
     * @param accountDraftId Id of AccountDraft
     * @return AccountFundamount
     */
    private AccountFundamount blankAccountFundamount(int caCertificateId, int priorityAxisId, String fund,
        int accountDraftId) {
        AccountFundamount fundamount = new AccountFundamount();
        // reset sums of fundamount
        fundamount.setTotalEligible(BigDecimal.ZERO);
        fundamount.setTotalPaidArticle132(BigDecimal.ZERO);
        fundamount.setTotalPrivate(BigDecimal.ZERO);
        fundamount.setTotalPublic(BigDecimal.ZERO);
        // set corresponding caCertificateId, priorityAxisId, fund and draftId
        fundamount.setCaCertificateId(caCertificateId);
        fundamount.setPriorityAxisId(priorityAxisId);
        fundamount.setFund(fund);
        // The draft is a new object holding only the id, used as a reference to an existing draft.
        AccountDraft draft = new AccountDraft();
        draft.setId(accountDraftId);
        fundamount.setAccountDraft(draft);
        return fundamount;
    }

    /**
     * This method updates the account fundamounts for a given paymentclaim.
     * @param priorityAxisId Id of PriorityAxis
     * @param fund fund
     * @param draftId Id of AccountDraft
     * @param caCertificateId Id of Cacertificate
     * @param perFund AccountFundamounts per PriorityAxis id
     * @param paymentClaim PaymentclaimDTO
     */
    private void updateAccountFundamount(Integer priorityAxisId, String fund, Integer draftId, Integer caCertificateId,
        Map<Integer, AccountFundamount> perFund, PaymentclaimDTO paymentClaim) {
        // perFund is keyed by priority axis only, so fund, draft and certificate must be the same
        // for every call that shares one map.
        AccountFundamount fundamount;
        BigDecimal sumOfPaymentClaim = sumOfPaymentClaim(paymentClaim);
        // if there is none for this priority axis yet
        if (!perFund.containsKey(priorityAxisId)) {
            // check, if there is such a fundamount in the database
            fundamount = accountFundamountDAO.findWith(priorityAxisId, fund, caCertificateId, draftId);
            // if no fundamount was in db
            if (fundamount == null) {
                // create empty fundamount
                fundamount = blankAccountFundamount(caCertificateId, priorityAxisId, fund, draftId);
            }
            // update sum of paymentClaim to the totalPaidArticle132
            fundamount.setTotalPaidArticle132(sumOfPaymentClaim);
            // add this fundamount to perFund
            perFund.put(priorityAxisId, fundamount);
        } else {
            fundamount = perFund.get(priorityAxisId);
            // add sum of paymentclaim to the totalPaidArticle132 of this existing fundamount
            fundamount.setTotalPaidArticle132(fundamount.getTotalPaidArticle132().add(sumOfPaymentClaim));
        }

        // persist fundamount to database
        accountFundamountDAO.save(fundamount);
    }

	/**
	 * collects the closed payment claims of a caCertificate per account draft and
	 * fund and updates the account fundamounts for them
	 * 
	 * @param caCertificateDTO
	 */
	private void updateDraftAccountFundamounts(CacertificateDTO caCertificateDTO) {
		// Accumulates per account draft and fund, passing the priority axis of the claim's project
		// to updateAccountFundamount. The map is local, so the only lasting effect comes through
		// updateAccountFundamount. A closed claim is processed once for every draft link whose
		// fund it matches.
		Integer caCertificateId = caCertificateDTO.getId();

		Map<Integer, Map<String, Map<Integer, AccountFundamount>>> map = new HashMap<Integer, Map<String, Map<Integer, AccountFundamount>>>();

		for (CacertificateHasAccountDraft caHasDraft : cacertificateHasAccountDraftDAO
				.getAllFromCaCertificate(caCertificateId)) {
			Integer draftId = caHasDraft.getId().getAccountDraftId();

			// make sure we have an entry for this draft
			if (!map.containsKey(draftId)) {
				map.put(draftId, new HashMap<String, Map<Integer, AccountFundamount>>());
			}

			Map<String, Map<Integer, AccountFundamount>> perAccountDraft = map.get(draftId);

			// loop all projects in this cacertificate and its financereports
			// and sum up the closed payments to this account draft
			for (FinanceReportDTO financeReport : caCertificateDTO.getFinanceReports()) {

				for (PaymentclaimDTO paymentClaim : financeReport.getPaymentclaims()) {
					String fund = paymentClaim.getPartner().getCofinancingsource_id();

					// ignore all open partner payments and payments for the
					// wrong fund
					if (!paymentClaim.getClosed() || !fund.equals(caHasDraft.getId().getFund())) {
						continue;
					}

					if (!perAccountDraft.containsKey(fund)) {
						perAccountDraft.put(fund, new HashMap<Integer, AccountFundamount>());
					}

					Map<Integer, AccountFundamount> perFund = perAccountDraft.get(fund);

					Integer priorityAxisId = financeReport.getProjectDTO().getPriorityAxisId();
					updateAccountFundamount(priorityAxisId, fund, draftId, caCertificateId, perFund, paymentClaim);
				}
			}

			for (ControlDTO control : caCertificateDTO.getControls()) {

				for (PaymentclaimDTO paymentClaim : control.getPaymentclaims()) {
					String fund = paymentClaim.getPartner().getCofinancingsource_id();

					// ignore all open partner payments and payments for the
					// wrong fund
					if (!paymentClaim.getClosed() || !fund.equals(caHasDraft.getId().getFund())) {
						continue;
					}

					if (!perAccountDraft.containsKey(fund)) {
						perAccountDraft.put(fund, new HashMap<Integer, AccountFundamount>());
					}

					Map<Integer, AccountFundamount> perFund = perAccountDraft.get(fund);

					Integer priorityAxisId = control.getProject().getPriorityAxisId();
					updateAccountFundamount(priorityAxisId, fund, draftId, caCertificateId, perFund, paymentClaim);
				}
			}

		}

	}

	private void updateCaCertificatePaymentStatus(CacertificateDTO caCertificate, Integer userId) {
		CaCertificatePaymentStatus status = getCaCertificatePaymentStatus(caCertificate);

		// a caCertificate counts as submitted unless it is not or only partially paid
		if (!CaCertificatePaymentStatus.NOT_PAID.equals(status)
				&& !CaCertificatePaymentStatus.PARTIALLY_PAID.equals(status)) {
			caCertificate.setSubmitted(true);
			caCertificate.setSubUserId(userId);
			caCertificate.setSubTimestamp(Utils.getNow());
		} else {
			caCertificate.setSubmitted(false);
			caCertificate.setSubUserId(null);
			caCertificate.setSubTimestamp(null);
		}
		caCertificate.setPaymentStatus(status.toString());
		saveCacertificcate(caCertificate);
	}

	@Override
	@Transactional()
	public void reopenPaymentclaimsForFund(CacertificateDTO caCertificate, String fund, String username, Integer userId) {

		// The guard runs before any claim is touched. Once a caCertificate is in an ec draft for
		// this fund, its claims for that fund must stay closed.
		if (ecDraftHasCaCertificateAndFund(caCertificate.getId(), fund)) {
			throw new RuntimeException("The caCertificate for this payment is already included in a draft payment "
					+ "application to ec for this fund and can therefore not be reopened!");
		}

		for (FinanceReportDTO financeReport : caCertificate.getFinanceReports()) {
			for (PaymentclaimDTO paymentclaim : financeReport.getPaymentclaims()) {
				if (paymentclaim.getPartner().getCofinancingsource_id().equalsIgnoreCase(fund)) {
					paymentclaim.setClosed(false);
					savePaymentclaim(paymentclaim);
				}
			}
		}

		for (ControlDTO control : caCertificate.getControls()) {
			for (PaymentclaimDTO paymentclaim : control.getPaymentclaims()) {
				if (paymentclaim.getPartner().getCofinancingsource_id().equalsIgnoreCase(fund)) {
					paymentclaim.setClosed(false);
					savePaymentclaim(paymentclaim);
				}
			}
		}

		projectService.logAudit(username, userId, null, null, null, null,
				"Payments to Projects: REOPEN FUND " + fund.toUpperCase(),
				"reopen fund " + fund + " for Cacertificate " + caCertificate.getId());

		// recalculate payment-status
		updateCaCertificatePaymentStatus(caCertificate, userId);
	}

	@Override
	@Transactional(readOnly = true)
	public boolean ecDraftHasCaCertificateAndFund(Integer caCertificateId, String fund) {
		// Reopening uses this as its guard, so it must report any draft, submitted or not, that
		// holds the caCertificate for this fund.
		return ecDraftHasCacertificateDAO.ecDraftHasCaCertificateAndFund(caCertificateId, fund);
	}

	@Override
	@Transactional
	public void deleteInstallment(InstallmentDTO installmentDTO) {
		installmentDAO.delete(entityMapperService.createInstallmentEntity(installmentDTO));
	}

	@Override
	@Transactional(readOnly=true)
	public List<ProcurementDTO> loadProcurements(Integer projectId) {
		List<Procurement> pList = procurementDAO.getByProjectId(projectId);
		List<ProcurementDTO> pDTOList = new LinkedList<>();
		// A null result from the DAO yields an empty list, never null.
		if (pList != null) {
			for(Procurement item: pList) {
				ProcurementDTO pDTO = dTOMapperService.createProcurementDTO(item);
				pDTOList.add(pDTO);
			}
		} 
		return pDTOList;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public ProcurementDTO createProcurement(Integer projectId) {
		// create new Procurement
		Project project = projectDAO.findByID(Project.class,projectId);
		// An unknown project returns null instead of throwing, so callers must check the result.
		if (project == null) {
			return null;
		}
		Procurement procurement = new Procurement();
		procurement.setProject(project);
		procurement.setContractAmount(BigDecimal.ZERO);
		procurement.setEligibleExpenditure(BigDecimal.ZERO);
		// save it to DB
		procurementDAO.save(procurement);
		// create ProcurementMlcs for newly created Procurement
		Set<ProcurementMlc> procurementMlcs = new HashSet<ProcurementMlc>();
		// One text entry is created per content language, all empty, so every language has a row
		// to edit.
		for (LanguageDTO language: this.dataCache.getContentLanguageDTOs().values()) {
			ProcurementMlc pmlc = new ProcurementMlc();
			pmlc.setComment("");
			pmlc.setIdentifierName("");
			pmlc.setProcedureText("");
			pmlc.setProcurement(procurement);
			pmlc.setId(new ProcurementMlcId(language.getLanguageId(), procurement.getId()));
			procurementMlcDAO.save(pmlc);
			procurementMlcs.add(pmlc);
		}
		procurement.setProcurementMlcs(procurementMlcs);
		return dTOMapperService.createProcurementDTO(procurement);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveProcurements(List<ProcurementDTO> procurementList, String username, Integer userId) {
		// With rollbackFor Exception, a failure on any item rolls back every item saved in this
		// call, including checked exceptions.
		for (ProcurementDTO item: procurementList) {
			Procurement procurement = entityMapperService.createProcurementEntity(item);
			procurementDAO.save(procurement);
			for (ProcurementMlcDTO itemMlc: item.getProcurementMlcs().values()) {
				ProcurementMlc procurementMlc = entityMapperService.createProcurementMlcEntity(itemMlc, procurement);
				procurementMlcDAO.save(procurementMlc);
			}
			projectService.logAudit(username, userId, null, null, null, null, "PROCUREMENT: SAVE", "PROCUREMENT " + procurement.getId());				
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void removeProcurement(ProcurementDTO procurementDTO) {
		// A missing DTO, missing id or unknown procurement is ignored silently.
		if (procurementDTO == null || procurementDTO.getId() == null) {
			return;
		}
		Procurement procurement = procurementDAO.findByID(Procurement.class, procurementDTO.getId());
		if (procurement == null ) {
			return;
		}
		// remove corresponding ProcurementMlcs
		for (ProcurementMlc item: procurement.getProcurementMlcs()) {
			procurementMlcDAO.delete(item);
		}
		// remove procurement
		procurementDAO.delete(procurement);
	}
		
	@Override
	@Transactional(readOnly = true)
	public List<CacertificateDTO> getCaCertificatesForEcDrafts() {

		List<CacertificateDTO> caCertificateDTOs = new ArrayList<CacertificateDTO>();
		for (Cacertificate cacertificate : cacertificateDAO.getCaCertificatesForEcDrafts()) {
			caCertificateDTOs.add(dTOMapperService.createCacertificateDTO(cacertificate));
		}

		return caCertificateDTOs;
	}

	@Override
	@Transactional()
	public EcDraftDTO generateEcDraft(Map<String, List<CaCertificatePerFund>> caCertificatePerFundMap, String username,
			Integer userId) {
		EcDraftDTO ecDraftDTO = new EcDraftDTO();

		// create new ec draft object and save in db.
		EcDraft ecDraft = new EcDraft();
		ecDraft.setSubmitted(false);
		ecDraft.setDatGenerated(Utils.getNow());
		// The draft is saved first so its generated id can be used in the link keys.
		ecDraftDAO.save(ecDraft);
		ecDraftDTO.setId(ecDraft.getId());

		// link selected caCertificates per fund to the ec draft
		for (String fundId : caCertificatePerFundMap.keySet()) {
			for (CaCertificatePerFund perFund : caCertificatePerFundMap.get(fundId)) {
				if (perFund.isSelected()) {
					EcDraftHasCacertificateId ecDraftHasCacertificateId = new EcDraftHasCacertificateId();
					// The fund comes from the entry itself, not from the map key it is listed
					// under.
					ecDraftHasCacertificateId.setFund(perFund.getFundId());
					ecDraftHasCacertificateId.setEcDraftId(ecDraft.getId());
					ecDraftHasCacertificateId.setCacertificateId(perFund.getCaCertificate().getId());

					EcDraftHasCacertificate ecDraftHasCaCertificate = new EcDraftHasCacertificate();
					ecDraftHasCaCertificate.setId(ecDraftHasCacertificateId);

					ecDraftHasCacertificateDAO.save(ecDraftHasCaCertificate);
					ecDraft.getEcDraftHasCacertificates().add(ecDraftHasCaCertificate);

					ecDraftDTO.getEcDraftHasCacertificates()
							.add(dTOMapperService.createEcDraftHasCacertificateDTO(ecDraftHasCaCertificate));
					// Clears the selection on the caller's objects, so the same selection is not
					// linked again by a later call.
					perFund.setSelected(false);
				}
			}
		}

		// log changes to audit
		projectService.logAuditWithTransaction(username, userId, null, null, null, null, "EcDraft: CREATE",
				"ECDRAFT " + ecDraft.getId());
		for (EcDraftHasCacertificateDTO item : ecDraftDTO.getEcDraftHasCacertificates()) {
			projectService.logAuditWithTransaction(username, userId, null, null, null, null, "Cacertificate",
					"ECDRAFT " + ecDraftDTO.getId() + " CACERTIFICATE " + item.getId().getCacertificateId());
		}

		return ecDraftDTO;
	}


	@Override
	@Transactional(readOnly = true)
	public List<EcDraftDTO> getEcDrafts(Boolean submitted) {
		List<EcDraftDTO> ecDraftDTOs = new ArrayList<EcDraftDTO>();
		for (EcDraft ecDraft : ecDraftDAO.getEcDrafts(submitted)) {
			ecDraftDTOs.add(dTOMapperService.createEcDraftDTO(ecDraft));
		}
		return ecDraftDTOs;
	}

	@Override
	@Transactional()
	public void deleteEcDraft(EcDraftDTO ecDraftDTO, String username, Integer userId) {
		EcDraft ecDraft = ecDraftDAO.findByID(EcDraft.class, ecDraftDTO.getId());

		// remove links to caCertificates
		for (EcDraftHasCacertificate ecDraftHasCaCertificate : ecDraft.getEcDraftHasCacertificates()) {
			ecDraftHasCacertificateDAO.delete(ecDraftHasCaCertificate);
		}

		// now delete ecDraft
		ecDraftDAO.delete(ecDraft);

		// save changes to audit
		projectService.logAuditWithTransaction(username, userId, null, null, null, null, "EcDraft: REMOVE",
				"ECDRAFT " + ecDraftDTO.getId());
	}

	@Override
	@Transactional()
	public Integer generateEcPaymentApplication(EcDraftInfo ecDraftInfo, String username, Integer userId) {
		// This check runs before anything is changed, so a rejected application leaves the draft
		// unsubmitted and writes nothing.
		if (!noOtherEcPaymentApplicationHasTheSameFundsIncluded(ecDraftInfo.getEcDraft())) {
			throw new RuntimeException(
					"cannot create payment application, another payment application to EC already has the same money included");
		}

		// set as submitted
		EcDraft ecDraft = ecDraftDAO.findByID(EcDraft.class, ecDraftInfo.getEcDraft().getId());
		// The draft is marked submitted in the same transaction as the application, so a later
		// failure undoes both.
		ecDraft.setSubmitted(true);
		ecDraftDAO.save(ecDraft);

		// create entity
		EcPaymentApplication ecPaymentApplication = new EcPaymentApplication();
		ecPaymentApplication.setEcDraft(ecDraft);
		ecPaymentApplication.setDatGenerated(Utils.getNow());
		// The accounting year is left unset when the application is created.
		ecPaymentApplication.setAccountingYear(null);
		ecPaymentApplicationDAO.save(ecPaymentApplication);

		// copy calculation for each caCertificate, fund and priorityAxis
		for (String fundId : ecDraftInfo.getEntries().keySet()) {
			EcDraftsPerFund perFund = ecDraftInfo.getEntries().get(fundId);

			for (Integer paxisId : perFund.getEntries().keySet()) {
				EcDraftsPerFundPerPriorityAxis perPaxis = perFund.getEntries().get(paxisId);

				// One fundamount row is written per fund, priority axis and caCertificate
				// combination found in the draft info.
				for (Integer caCertificateId : perPaxis.getContributionPerCaCertificate().keySet()) {
					ContributionPerCaCertificate perCaCertificate = perPaxis.getContributionPerCaCertificate()
							.get(caCertificateId);

					EcPaymentApplicationFundamount fundamount = new EcPaymentApplicationFundamount();
					fundamount.setFund(fundId);
					fundamount.setPriorityAxisId(paxisId);
					fundamount.setCaCertificateId(caCertificateId);
					fundamount.setEcPaymentApplication(ecPaymentApplication);

					// Truncates toward zero to two decimals rather than rounding, so a stored
					// amount never exceeds the calculated one: 1234.5678 becomes 1234.56 and
					// -1.239 becomes -1.23.
					fundamount.setTotalPublic(perCaCertificate.getTotalPublicContribution().setScale(2, BigDecimal.ROUND_DOWN));
					fundamount.setTotalPrivate(perCaCertificate.getTotalPrivateContribution().setScale(2, BigDecimal.ROUND_DOWN));
					fundamount.setTotalEligible(perCaCertificate.getTotalEligibleContribution().setScale(2, BigDecimal.ROUND_DOWN));

					ecPaymentApplicationFundamountDAO.save(fundamount);
					ecPaymentApplication.getEcPaymentApplicationFundamounts().add(fundamount);
				}
			}
		}

		// link the caCertificates of the draft per fund to the payment application
		for (EcDraftHasCacertificate ecDraftHasCacertificate : ecDraft.getEcDraftHasCacertificates()) {
			Cacertificate caCertificate = ecDraftHasCacertificate.getCacertificate();

			EcPaymentApplicationHasCacertificateId hasCaId = new EcPaymentApplicationHasCacertificateId();
			hasCaId.setFund(ecDraftHasCacertificate.getId().getFund());
			hasCaId.setCacertificateId(caCertificate.getId());
			hasCaId.setEcPaymentApplicationId(ecPaymentApplication.getId());

			EcPaymentApplicationHasCacertificate hasCa = new EcPaymentApplicationHasCacertificate();
			hasCa.setId(hasCaId);

			ecPaymentApplicationHasCacertificateDAO.save(hasCa);
		}

		// save changes to audit
		projectService.logAuditWithTransaction(username, userId, null, null, null, null, "EcApplication: CREATE",
				"ECAPPLICATION " + ecPaymentApplication.getId() + " DRAFT " + ecDraftInfo.getEcDraft().getId());

		return ecPaymentApplication.getId();
	}

	private BigDecimal calculatePrivateContributionsForCertificate(Certificate certificate) {
		Partnerprogressreport partnerReport = certificate.getPartnerprogressreport();

		BigDecimal privateContribution = BigDecimal.ZERO;

		BigDecimal ratio = calculateTotalCertifiedTotalDeclaredRatio(certificate);

		// add all private contributions
		for (PartnerprogressreportHasPrivatecontribution hPc : partnerReport
				.getPartnerprogressreportHasPrivatecontributions()) {
			// Only contributions whose legal status is flagged private are counted. Contributions
			// flagged public are summed separately in the public calculation.
			if (hPc.getPrivatecontribution().getLegalstatus().getIsprivate()) {
				privateContribution = privateContribution.add(hPc.getAmount());
			}
		}

		// The private sum is scaled by the same ratio as the public part, so 1000 in private
		// contributions at a ratio of 0.8 gives 800. The result scale is not fixed here.
		return privateContribution.multiply(ratio);
	}


	@Override
	@Transactional(readOnly = true)
	public BigDecimal calculatePrivateContributionsForCertificate(CertificateDTO certificateDTO) {
		Certificate certificate = certificateDAO.findByID(Certificate.class, certificateDTO.getId());
		return calculatePrivateContributionsForCertificate(certificate);
	}

	private BigDecimal calculatePublicContributionsForCertificate(Certificate certificate) {
		Partnerprogressreport partnerReport = certificate.getPartnerprogressreport();

		BigDecimal publicContribution = BigDecimal.ZERO;

		BigDecimal ratio = calculateTotalCertifiedTotalDeclaredRatio(certificate);
		
		BigDecimal sumTotalCertified = BigDecimal.ZERO;
		for (Invoice invoice : certificate.getInvoices()) {
			// net revenues reduce the sum!
			if (invoice.getBudgetline().getId().equals(BudgetLineTypes.NETREVENUE.getId())) {
				sumTotalCertified = sumTotalCertified.subtract(invoice.getCaCertifiedamount());
			} else {			
				sumTotalCertified = sumTotalCertified.add(invoice.getCaCertifiedamount());
			}
		}
		
		// add all public contributions
		for (PartnerprogressreportHasPrivatecontribution hPc : partnerReport
				.getPartnerprogressreportHasPrivatecontributions()) {
			if (hPc.getPrivatecontribution().getLegalstatus().getIspublic()) {
				publicContribution = publicContribution.add(hPc.getAmount());
			}
		}

		// Net revenues are subtracted from the certified sum before the cofinancing rate applies.
		// For example, invoices of 10000 and 2000 with a net revenue of 1000 give 11000; at a rate
		// of 85 that is 9350, plus public contributions of 500 at a ratio of 0.8 (400) gives 9750.
		// Dividing by 100 always terminates, so the unbounded divide cannot throw here.
		return sumTotalCertified
				.multiply(partnerReport.getPartner().getCofinancingrate().divide(new BigDecimal(100)))
				.add(publicContribution.multiply(ratio));
	}


	@Override
	@Transactional(readOnly = true)
	public BigDecimal calculatePublicContributionsForCertificate(CertificateDTO certificateDTO) {
		Certificate certificate = certificateDAO.findByID(Certificate.class, certificateDTO.getId());
		return calculatePublicContributionsForCertificate(certificate);
	}

	@Override
	@Transactional(readOnly = true)
	public List<EcPaymentApplicationDTO> getEcPaymentApplicationsForAccountDraftGeneration() {
		List<EcPaymentApplicationDTO> ecPaymentApplicationDTOs = new ArrayList<EcPaymentApplicationDTO>();

		for (EcPaymentApplication ecPaymentApplication : ecPaymentApplicationDAO
				.getEcPaymentApplicationsForAccountDraftGeneration()) {
			ecPaymentApplicationDTOs.add(dTOMapperService.createEcPaymentApplicationDTO(ecPaymentApplication));
		}

		return ecPaymentApplicationDTOs;
	}

	private BigDecimal divide(BigDecimal a, BigDecimal b) {

		// Scale and rounding come from the application settings. A zero divisor throws
		// ArithmeticException.
		return a.divide(b, applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
	}

    /**
     * Builds per-fund totals of CA-certified invoice amounts, split into real costs, flat rates,
     * lump sums and unit costs, together with their public shares.
     */
    private EcPaymentApplicationExpenditures initEcPaymentApplicationExpenditures(EcPaymentApplication ecPaymentApplication)
    {
        EcPaymentApplicationExpenditures expenditures = new EcPaymentApplicationExpenditures();

        for( EcPaymentApplicationHasCacertificate hasCa : ecPaymentApplication.getEcPaymentApplicationHasCacertificates() )
        {
            String fund = hasCa.getId().getFund();

            Cacertificate caCertificate = hasCa.getCacertificate();

            // One entry per fund. Several CA certificate links with the same fund add into the
            // same entry.
            if( !expenditures.getEntries().containsKey(fund) )
                expenditures.getEntries().put(fund, new EcPaymentApplicationExpendituresPerFund(fund) );

            EcPaymentApplicationExpendituresPerFund perFund = expenditures.getEntries().get(fund);

            for( FinanceReport financeReport: caCertificate.getFinanceReports() )
            {
                for( Certificate certificate: financeReport.getCertificates() )
                {
                    Partner partner = certificate.getPartner();

                    boolean hasStaffFlat = partner.getBudStaffFlat();
                    boolean hasOfficeFlat = partner.getBudOfficeFlat();

                    String certFund = partner.getCofinancingsource().getId();

                    // Only certificates whose partner co-financing source equals this link's fund
                    // add to the fund's entry.
                    if( certFund.equals(fund)   )
                    {
                        BigDecimal total = BigDecimal.ZERO;
                        BigDecimal totalPublicContributions = calculatePublicContributionsForCertificate(certificate);

                        for( Invoice invoice: certificate.getInvoices() )
                        {
                            // Invoices without a cost type count as real costs. The key is written
                            // onto the invoice object itself, not only used here.
                            if( invoice.getCostType() == null ) invoice.setCostType(CostType.REALCOST.getKey());

                            boolean isFlat = false;

                            // An invoice is flat rate only on the staff or office budget line, and
                            // only when its partner has the matching flag. Flat rate takes
                            // precedence over the invoice's cost type.
                            isFlat |= hasStaffFlat && invoice.getBudgetline().getId().equals(BudgetLineTypes.STAFF.getId());
                            isFlat |= hasOfficeFlat && invoice.getBudgetline().getId().equals(BudgetLineTypes.OFFICE.getId());

                            // Net revenue invoices are sorted into the same categories as other
                            // invoices but are subtracted, lowering both the category total and
                            // the certificate total.
                            if( invoice.getBudgetline().getId().equals(BudgetLineTypes.NETREVENUE.getId()) )
                            {
                                if( isFlat )
                                    perFund.setTotalFlatRates(perFund.getTotalFlatRates().subtract( invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.REALCOST.getKey()))
                                    perFund.setTotalRealCosts(perFund.getTotalRealCosts().subtract( invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.LUMPSUM.getKey()))
                                    perFund.setTotalLumpSums(perFund.getTotalLumpSums().subtract( invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.UNITCOST.getKey()))
                                    perFund.setTotalUnitCosts(perFund.getTotalUnitCosts().subtract( invoice.getCaCertifiedamount()));

                                total = total.subtract( invoice.getCaCertifiedamount() );
                            }
                            else
                            {
                                // An invoice whose cost type matches none of the keys still adds
                                // to total but to no category, so the category shares can sum to
                                // less than one.
                                if( isFlat )
                                    perFund.setTotalFlatRates(perFund.getTotalFlatRates().add(invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.REALCOST.getKey()))
                                    perFund.setTotalRealCosts(perFund.getTotalRealCosts().add(invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.LUMPSUM.getKey()))
                                    perFund.setTotalLumpSums(perFund.getTotalLumpSums().add(invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.UNITCOST.getKey()))
                                    perFund.setTotalUnitCosts(perFund.getTotalUnitCosts().add(invoice.getCaCertifiedamount()));

                                total = total.add( invoice.getCaCertifiedamount() );
                            }
                        }

                        // Each public figure is the fund's running category total divided by this
                        // certificate's total, times this certificate's public contributions. For
                        // example, real costs 600, total 1000 and public contributions 400 give
                        // 240. These values are set again for every matching certificate, so the
                        // last one's result is what remains.
                        perFund.setTotalPublicRealCosts(divide(perFund.getTotalRealCosts(), total).multiply(totalPublicContributions));
                        perFund.setTotalPublicFlatRates( divide(perFund.getTotalFlatRates(), total).multiply(totalPublicContributions));
                        perFund.setTotalPublicUnitCosts( divide(perFund.getTotalUnitCosts(), total).multiply(totalPublicContributions));
                        perFund.setTotalPublicLumpSums( divide(perFund.getTotalLumpSums(), total).multiply(totalPublicContributions));

                    }
                }

            }

        }

        return expenditures;
    }

    @Transactional(readOnly=true)
    @Override
    public List<EcPaymentApplicationInfo> getAllEcPaymentApplicationInfos()
    {
        List<EcPaymentApplicationInfo> infos = new ArrayList<EcPaymentApplicationInfo>();



        for( EcPaymentApplication ecPaymentApplication :
                ecPaymentApplicationDAO.getEcPaymentApplications(null) )
        {
            EcPaymentApplicationInfo info = new EcPaymentApplicationInfo();
            info.setEcPaymentApplication(dTOMapperService.createEcPaymentApplicationDTO(ecPaymentApplication));
            // Expenditures are recalculated from the entities on every call.
            info.setExpenditures(initEcPaymentApplicationExpenditures(ecPaymentApplication));

            infos.add(info);

        }

        return infos;
    }


    @Transactional(readOnly = true)
    @Override
    public boolean ecPaymentApplicationIsReferencedInFinding(
            final EcPaymentApplicationDTO ecPaymentApplicationDTO)
            {
        for( EcPaymentApplicationHasCacertificateDTO hasCa : ecPaymentApplicationDTO.getEcPaymentApplicationHasCacertificates() )
        {
            String fund = hasCa.getId().getFund();
            Integer caId = hasCa.getId().getCacertificateId();

            // Stops at the first CA certificate and fund pair that a finding references. An
            // application with no links returns false.
            if( findingDAO.findingReferencesCaCertificate(caId, fund) ) return true;
        }

        return false;
            }


    @Transactional
    @Override
    public void deleteEcPaymentApplication(
            EcPaymentApplicationDTO ecPaymentApplicationDTO, String username, Integer userId)
    {
        EcPaymentApplication ecPaymentApplication = ecPaymentApplicationDAO.findByID(EcPaymentApplication.class, ecPaymentApplicationDTO.getId());

        // Both checks run before any row is changed. Either one stops the deletion with an
        // exception.
        if( ecPaymentApplicationIsReferencedInFinding(ecPaymentApplicationDTO) )
            throw new RuntimeException("This ec payment application cannot be deleted, it is reference by a finding");

        if( ecPaymentApplicationIsIncludedInAccount(ecPaymentApplication.getId()) )
            throw new RuntimeException("This ec payment application cannot be deleted, it is included in accountDraft or account");

        // The linked EC draft is kept but reset to not submitted.
        EcDraft ecDraft = ecPaymentApplication.getEcDraft();
        ecDraft.setSubmitted(false);
        ecDraftDAO.save(ecDraft);

        // Fund amounts and CA certificate links are deleted before the application row they belong
        // to.
        for( EcPaymentApplicationFundamount fundamount:  ecPaymentApplication.getEcPaymentApplicationFundamounts() )
            ecPaymentApplicationFundamountDAO.delete(fundamount);

        for( EcPaymentApplicationHasCacertificate hasCa:  ecPaymentApplication.getEcPaymentApplicationHasCacertificates() )
            ecPaymentApplicationHasCacertificateDAO.delete(hasCa);

        ecPaymentApplicationDAO.delete(ecPaymentApplication);

        // The id still comes from the in-memory entity after its row was deleted.
        projectService.logAuditWithTransaction(username, userId, null, null, null, null, "EcApplication: REMOVE",new StringBuilder().append("ECAPPLICATION ").append(ecPaymentApplication.getId()).toString());

    }


    @Transactional(readOnly=true)
    @Override
    public List<AccountingYearDTO> getAllAccountingYears()
    {
        List<AccountingYearDTO> accountingYearDTOs = new ArrayList<AccountingYearDTO>();

        for(AccountingYear accountingYear : accountingYearDAO.getAll())
        {
            accountingYearDTOs.add(dTOMapperService.createAccountingYearDTO(accountingYear));
        }

        return accountingYearDTOs;
    }

    /**
     * Sums what has been paid on the given claims.
     */
    private BigDecimal sumOfPaymentClaims( List<Paymentclaim> paymentClaims )
    {
        BigDecimal sum  = BigDecimal.ZERO;

        for( Paymentclaim paymentClaim: paymentClaims )
        {
            // A claim paid in full counts its whole amount. Otherwise only its installments are
            // summed, and a claim with no installments adds zero.
            if( paymentClaim.getPayedInFull() ) sum = sum.add(paymentClaim.getAmount());
            else
            {
                for( Installment installment: paymentClaim.getInstallments())
                    sum = sum.add(installment.getAmount());
            }

        }
        return sum;
    }

    /**
     * Checks that the selection for a draft account covers one fund and one accounting year, with
     * at least one CA certificate included.
     */
    @Override
    public boolean validInputForAccountDraftGeneration(
            List<EcPaymentApplicationPerFund> perFund,
            List<ControlDTO> controls ) {


        Set<String> distinctFunds = new HashSet<String>();
        Set<Integer> distinctAccountingYears = new HashSet<Integer>();

        boolean caCertIncluded = false;

        for (EcPaymentApplicationPerFund ecPerFund : perFund) {

            distinctFunds.add(ecPerFund.getFundId());

            for (CaCertificatePerEcPaymentApplication caPerApp : ecPerFund.getCaCertificatesMap().values() ) {

                if (caPerApp.isIncluded()) {
                    caCertIncluded = true;
                    distinctAccountingYears.add(ecPerFund.getEcPaymentApplication().getAccountingYear().getId());
                }

            }

        }

        // Input is valid only when at least one CA certificate is included and there is at most
        // one fund. The fund check counts every entry, even ones with nothing included. The year
        // check counts only included entries. An empty list is invalid. Controls are not checked.
        if( !caCertIncluded || distinctFunds.size() > 1 || distinctAccountingYears.size() > 1 ) return false;

        return true;
    }

    @Transactional
    @Override
    public Integer generateAccountForTheAccountingPeriodDraft(
            List<EcPaymentApplicationPerFund> perFund,
            List<ControlDTO> controls, String username, Integer userId) {

        // Validation runs before anything is saved, so invalid input leaves no draft behind.
        if( !validInputForAccountDraftGeneration(perFund, controls))
            throw new RuntimeException("Invalid input for draft account generation");

        AccountDraft accountDraft = new AccountDraft();
        accountDraft.setSubmitted(false);
        accountDraft.setDatGenerated(Utils.getNow());
        // The draft is saved first so its id is available for the link rows built below.
        accountDraftDAO.save(accountDraft);

        String forFund = null;
        Integer forAccountingYear = null;

        for (EcPaymentApplicationPerFund ecPaymentApplicationPerFund : perFund)
        {
            String fundId =ecPaymentApplicationPerFund.getFundId();

            for (CaCertificatePerEcPaymentApplication caCertPerEcPaymentApp : ecPaymentApplicationPerFund
                    .getCaCertificatesMap().values())
            {
                if (caCertPerEcPaymentApp.isIncluded())
                {
                    CacertificateDTO caCertificate = caCertPerEcPaymentApp.getCaCertificate();
                    EcPaymentApplicationDTO ecPaymentApplication = ecPaymentApplicationPerFund
                            .getEcPaymentApplication();

                    List<EcPaymentApplicationFundamount> ecFundamounts = ecPaymentApplicationFundamountDAO
                            .findAllWith(ecPaymentApplication.getId(), fundId, null, caCertificate.getId());

                    for (EcPaymentApplicationFundamount fundamount : ecFundamounts )
                    {
                        String fund = fundamount.getFund();
                        Integer paxisId = fundamount.getPriorityAxisId();
                        Integer caCertId = fundamount.getCaCertificateId();

                        // The Article 132 paid total combines finance report and control payment
                        // claims for the same fund, CA certificate and priority axis.
                        BigDecimal totalPaidArticle132 = BigDecimal.ZERO;

                        List<Paymentclaim> paymentclaims = paymentclaimDAO.getFinanceReportPaymentClaimsForAccountDraft(fund, caCertId,
                                paxisId);

                        totalPaidArticle132 = totalPaidArticle132.add( sumOfPaymentClaims(paymentclaims) );

                        paymentclaims = paymentclaimDAO.getControlPaymentClaimsForAccountDraft(fund, caCertId,
                                paxisId);

                        totalPaidArticle132 = totalPaidArticle132.add( sumOfPaymentClaims(paymentclaims) );

                        AccountFundamount accountFundamount = new AccountFundamount();
                        accountFundamount.setAccountDraft(accountDraft);

                        accountFundamount.setFund(fundamount.getFund());
                        accountFundamount.setTotalPaidArticle132(totalPaidArticle132);
                        accountFundamount.setTotalPublic( fundamount.getTotalPublic() );
                        accountFundamount.setTotalPrivate(fundamount.getTotalPrivate() );
                        accountFundamount.setTotalEligible(fundamount.getTotalEligible());
                        accountFundamount.setPriorityAxisId(fundamount.getPriorityAxisId());
                        accountFundamount.setCaCertificateId(fundamount.getCaCertificateId());
                        // The accounting year comes from the EC payment application, not from the
                        // fund amount.
                        accountFundamount.setAccountingYearId(ecPaymentApplicationPerFund.getEcPaymentApplication().getAccountingYear().getId());

                        accountFundamountDAO.save(accountFundamount);

                        // Validation allows only one fund and one accounting year, so the last
                        // values seen stand for all of them. If no fund amounts were found, both
                        // stay null and no control below matches.
                        forFund = fund;
                        forAccountingYear = ecPaymentApplicationPerFund.getEcPaymentApplication().getAccountingYear().getId();


                    }

                    // Links the included CA certificate to the draft under the fund of its entry.
                    // The link is saved even when no fund amounts were found.
                    CacertificateHasAccountDraftId caCertificateHasAccountDraftId = new CacertificateHasAccountDraftId();
                    caCertificateHasAccountDraftId.setFund(fundId);
                    caCertificateHasAccountDraftId.setCacertificateId(caCertificate.getId());
                    caCertificateHasAccountDraftId.setAccountDraftId(accountDraft.getId());
                    CacertificateHasAccountDraft caCertificateHasAccountDraft = new CacertificateHasAccountDraft();
                    caCertificateHasAccountDraft.setId(caCertificateHasAccountDraftId);
                    cacertificateHasAccountDraftDAO.save(caCertificateHasAccountDraft);

                }
            }

        }

        for (ControlDTO control : controls )
        {
            Integer controlId = control.getId();
            Integer priorityAxisId = control.getProject().getPriorityAxisId();

            Map<String, ControlFundamountDTO> controlFundamounts = calculateFundamountsForControl(control);

            for (Map.Entry<String, ControlFundamountDTO> entry : controlFundamounts.entrySet() )
            {
                String fund = entry.getKey();
                ControlFundamountDTO controlFundamount = entry.getValue();

                // Only control amounts for the draft's fund are recorded. Each one is stored with
                // the draft's accounting year and the priority axis of the control's project.
                if( fund.equals(forFund ) )
                {
                    AccountCorrectedFundamount fundamount = new AccountCorrectedFundamount();

                    fundamount.setAccountDraft(accountDraft);
                    fundamount.setFund(fund);
                    fundamount.setControlId(controlId);
                    fundamount.setPriorityAxisId(priorityAxisId);
                    fundamount.setAccountingYearId(forAccountingYear);
                    fundamount.setTotalCorrected(controlFundamount.getTotal());
                    fundamount.setTotalPublicCorrected(controlFundamount.getTotalPublic());
                    fundamount.setTotalPrivateCorrected(controlFundamount.getTotalPrivate());
                    accountCorrectedFundamountDAO.save(fundamount);

                    // A control is linked to the draft only for the fund that matched.
                    AccountDraftHasControlId accountDraftHasControlId = new AccountDraftHasControlId();
                    accountDraftHasControlId.setFund(fund);
                    accountDraftHasControlId.setControlId(controlId);
                    accountDraftHasControlId.setAccountDraftId(accountDraft.getId());
                    AccountDraftHasControl accountDraftHasControl = new AccountDraftHasControl();
                    accountDraftHasControl.setId(accountDraftHasControlId);
                    accountDraftHasControlDAO.save(accountDraftHasControl);

                }


            }

        }


        projectService.logAuditWithTransaction(username, userId, null, null, null, null, "AccountDraft: CREATE",new StringBuilder().append("Account Draft ").append(accountDraft.getId()).toString());

        return accountDraft.getId();
    }

    @Transactional
    @Override
    public List<AccountDraftDTO> getAccountDrafts(Boolean submitted)
    {
        List<AccountDraftDTO> acountDraftDTOs = new ArrayList<AccountDraftDTO>();

        for( AccountDraft accountDraft :  accountDraftDAO.getAccountDrafts(submitted ) )
        {
            acountDraftDTOs.add(dTOMapperService.createAccountDraftDTO(accountDraft));
        }

        return acountDraftDTOs;
    }

    @Transactional
    @Override
    public void deleteAccountDraft(AccountDraftDTO accountDraftDTO, String username, Integer userId)
    {
        AccountDraft accountDraft = accountDraftDAO.findByID(AccountDraft.class, accountDraftDTO.getId());

        // All four kinds of dependent rows are deleted before the draft itself.
        for( AccountFundamount fundamount: accountDraft.getAccountFundamounts() )
            accountFundamountDAO.delete(fundamount);

        for( CacertificateHasAccountDraft caHas:  accountDraft.getCacertificateHasAccountDrafts() )
            cacertificateHasAccountDraftDAO.delete(caHas);

        for( AccountDraftHasControl acHas : accountDraft.getAccountDraftHasControls() )
            accountDraftHasControlDAO.delete(acHas);

        for( AccountCorrectedFundamount fundamount : accountDraft.getAccountCorrectedFundamounts() )
            accountCorrectedFundamountDAO.delete(fundamount);

        accountDraftDAO.delete(accountDraft);

        // The id still comes from the in-memory draft after its row was deleted.
        projectService.logAuditWithTransaction(username, userId, null, null, null, null, "AccountDraft: REMOVE",new StringBuilder().append("Accounting Period Draft ").append(accountDraft.getId()).toString());

    }

   /*
    * Service that generates accounts from drafts, deletes them again, and builds the accounting year
    * overview from reported findings.
    */

   /**
    * Turns a draft into a stored account by copying its fund amounts, certificate links, corrected
    * amounts and control links. It then flags EC payment applications whose certificates are now
    * all in accounts. Returns the new account id.
    */
   @Override
   @Transactional
   public Integer generateAccount(final AccountDraftDTO accountDraftDTO, final String username, final Integer userId) {
      AccountDraft accountDraft = accountDraftDAO.findByID(AccountDraft.class, accountDraftDTO.getId());
      // deleteAccount sets this back to false.
      accountDraft.setSubmitted(Boolean.TRUE);
      accountDraftDAO.save(accountDraft);

      Account account = new Account();
      account.setAccountDraft(accountDraft);
      account.setDatGenerated(Utils.getNow());
      // Saved before the copies below, because their links and composite ids need account.getId().
      accountDAO.save(account);

      // Clone all fund amounts
      for (AccountFundamount accountFundamount : accountDraft.getAccountFundamounts()) {
         AccountFundamount fundamount = new AccountFundamount();
         fundamount.setAccount(account);
         fundamount.setFund(accountFundamount.getFund());
         fundamount.setPriorityAxisId(accountFundamount.getPriorityAxisId());
         fundamount.setCaCertificateId(accountFundamount.getCaCertificateId());
         fundamount.setAccountingYearId(accountFundamount.getAccountingYearId());

         fundamount.setTotalPublic(accountFundamount.getTotalPublic());
         fundamount.setTotalPrivate(accountFundamount.getTotalPrivate());
         fundamount.setTotalEligible(accountFundamount.getTotalEligible());
         fundamount.setTotalPaidArticle132(accountFundamount.getTotalPaidArticle132());
         accountFundamountDAO.save(fundamount);

         // Mark the ca-certificate amounts as included in an account
         cacertificateFundamountDAO.includeInAccount(accountFundamount.getCaCertificateId(), accountFundamount.getFund());
      }

      // Clone all ca-certificates
      for (CacertificateHasAccountDraft caHasAccDraft : accountDraft.getCacertificateHasAccountDrafts()) {
         CacertificateHasAccountId caHasAccId = new CacertificateHasAccountId();
         caHasAccId.setAccountId(account.getId());
         caHasAccId.setFund(caHasAccDraft.getId().getFund());
         caHasAccId.setCacertificateId(caHasAccDraft.getId().getCacertificateId());

         CacertificateHasAccount caHasAcc = new CacertificateHasAccount();
         caHasAcc.setId(caHasAccId);
         cacertificateHasAccountDAO.save(caHasAcc);
      }

      // Clone all corrected fund amounts
      for (AccountCorrectedFundamount correctedFundamount : accountDraft.getAccountCorrectedFundamounts()) {
         AccountCorrectedFundamount fundamount = new AccountCorrectedFundamount();
         fundamount.setAccount(account);
         fundamount.setFund(correctedFundamount.getFund());
         fundamount.setControlId(correctedFundamount.getControlId());
         fundamount.setPriorityAxisId(correctedFundamount.getPriorityAxisId());
         fundamount.setAccountingYearId(correctedFundamount.getAccountingYearId());
         fundamount.setTotalCorrected(correctedFundamount.getTotalCorrected());
         fundamount.setTotalPublicCorrected(correctedFundamount.getTotalPublicCorrected());
         fundamount.setTotalPrivateCorrected(correctedFundamount.getTotalPrivateCorrected());
         accountCorrectedFundamountDAO.save(fundamount);
      }

      // Clone all included controls
      for (AccountDraftHasControl hasCtrl : accountDraft.getAccountDraftHasControls()) {
         AccountHasControlId accountHasControlId = new AccountHasControlId();
         accountHasControlId.setFund(hasCtrl.getId().getFund());
         accountHasControlId.setControlId(hasCtrl.getId().getControlId());
         accountHasControlId.setAccountId(account.getId());

         AccountHasControl accountHasControl = new AccountHasControl();
         accountHasControl.setId(accountHasControlId);
         accountHasControlDAO.save(accountHasControl);
      }

      // Flush the pending inserts before checking the inclusion state
      cacertificateHasAccountDAO.getSession().flush();

      // If all CaCertificates of an EcPaymentApplication are included into Accounts, then flag the EcPaymentApplication as "fullyIncludedInAccounts"
      for (CacertificateHasAccountDraft caHasAccDraft : accountDraft.getCacertificateHasAccountDrafts()) {
         // The same application may be checked once for each draft link that points into it. Later
         // checks set the same value again.
         String fund = caHasAccDraft.getId().getFund();
         Integer caCertificateId = caHasAccDraft.getId().getCacertificateId();

         EcPaymentApplication ecApp = cacertificateDAO.getEcPaymentApplicationFromCaCertificate(caCertificateId, fund);
         boolean fullyIncluded = true;
         // The application counts as fully included only when every certificate and fund pair it
         // links has a matching account link. One missing pair stops the scan. This method only
         // ever sets the flag to true, and deleteAccount resets it.
         for (EcPaymentApplicationHasCacertificate ecHasCa : ecApp.getEcPaymentApplicationHasCacertificates()) {
            Cacertificate caCertificate = ecHasCa.getCacertificate();
            boolean found = false;
            for (CacertificateHasAccount caHasAcc : caCertificate.getCacertificateHasAccounts()) {
               if (caHasAcc.getId().getCacertificateId() == ecHasCa.getId().getCacertificateId() && ecHasCa.getId().getFund().equals(caHasAcc.getId().getFund())) {
                  found = true;
                  break;
               }
            }
            if (!found) {
               fullyIncluded = false;
               break;
            }
         }

         if (fullyIncluded) {
            // merge returns the managed instance. The flag is set on that returned object, because
            // changes to the argument after merge are not tracked.
            ecApp = ecPaymentApplicationDAO.merge(ecApp);
            ecApp.setFullyIncludedInAccounts(Boolean.TRUE);
            ecPaymentApplicationDAO.save(ecApp);
         }
      }

      projectService.logAuditWithTransaction(username, userId, null, null, null, null, "Account: CREATE", new StringBuilder("ACCOUNT ").append(account.getId()).append(" from DRAFT ").append(accountDraftDTO.getId()).toString());
      return account.getId();
   }

   @Override
   @Transactional(readOnly = true)
   public CacertificateDTO getCacertificate(final Integer id) {
      Cacertificate caCert = cacertificateDAO.findByID(Cacertificate.class, id);
      // Returns null for an unknown id.
      return caCert != null ? dTOMapperService.createCacertificateDTO(caCert) : null;
   }

   @Override
   @Transactional(readOnly = true)
   public List<AccountDTO> getAccounts() {
      List<AccountDTO> accountDTOs = new ArrayList<>();

      for (Account account : accountDAO.getAccounts()) {
         accountDTOs.add(dTOMapperService.createAccountDTO(account));
      }

      return accountDTOs;
   }

   @Override
   @Transactional
   public AccountDTO saveAccount(final AccountDTO accountDTO, final String username, final Integer userId) {
      // Only existing accounts can be saved here. New ones come only from generateAccount.
      if (accountDTO.getId() == null) {
         throw new RuntimeException("This method is not intended to save new Accounts");
      }

      Account account = entityMapperService.createAccountEntity(accountDTO);
      accountDAO.save(account);

      projectService.logAudit(username, userId, null, null, null, null, "Account: SAVE", new StringBuilder("ACCOUNT ").append(account.getId()).toString());

      // Returns the incoming DTO, not one mapped from the saved entity.
      return accountDTO;
   }

   @Override
   @Transactional
   public void deleteAccount(final AccountDTO accountDTO, final String username, final Integer userId) {
      Account account = accountDAO.findByID(Account.class, accountDTO.getId());

      AccountDraft accountDraft = account.getAccountDraft();
      accountDraft.setSubmitted(Boolean.FALSE);
      accountDraftDAO.save(accountDraft);

      // Reset the "fullyIncludedInAccounts" flag of every EcPaymentApplication that contains one of the account's CaCertificates
      for (CacertificateHasAccount caHasAcc : account.getCacertificateHasAccounts()) {
         String fund = caHasAcc.getId().getFund();
         Integer caCertId = caHasAcc.getId().getCacertificateId();

         // Resets the application only where both the certificate id and the fund match this
         // account link. Other fund rows of the same certificate are left alone.
         for (EcPaymentApplicationHasCacertificate ecHasCa : caHasAcc.getCacertificate().getEcPaymentApplicationHasCacertificates()) {
            if (caCertId.intValue() == ecHasCa.getId().getCacertificateId() && fund.equals(ecHasCa.getId().getFund())) {
               EcPaymentApplication ecApp = ecHasCa.getEcPaymentApplication();
               ecApp = ecPaymentApplicationDAO.merge(ecApp);
               ecApp.setFullyIncludedInAccounts(Boolean.FALSE);
               ecPaymentApplicationDAO.save(ecApp);
            }
         }
      }

      for (AccountFundamount fundamount : account.getAccountFundamounts()) {
         accountFundamountDAO.delete(fundamount);
      }

      for (CacertificateHasAccount caHasAc : account.getCacertificateHasAccounts()) {
         // Reverses the includeInAccount mark that generateAccount made for the same certificate
         // and fund.
         cacertificateFundamountDAO.exludeFromAccount(caHasAc.getId().getCacertificateId(), caHasAc.getId().getFund());
         cacertificateHasAccountDAO.delete(caHasAc);
      }

      for (AccountCorrectedFundamount fundamount : account.getAccountCorrectedFundamounts()) {
         accountCorrectedFundamountDAO.delete(fundamount);
      }

      for (AccountHasControl hasCtrl : account.getAccountHasControls()) {
         accountHasControlDAO.delete(hasCtrl);
      }

      // Every row that references the account is deleted above, so the account row goes last.
      accountDAO.delete(account);

      // The id is read from the in-memory entity after its row has been deleted.
      projectService.logAudit(username, userId, null, null, null, null, "Account: DELETE", new StringBuilder("ACCOUNT ").append(account.getId()).toString());
   }

   /**
    * Adds one finding to the per priority axis totals. Its only caller passes findings whose
    * reporttoec is true.
    */
   private void calculateAccountingYearAmounts(final AccountingYearOverviewPerPriorityAxis perPaxis, final Finding finding) {
      BigDecimal amount = finding.getTotalamountcorrected();
      BigDecimal publicAmount = BigDecimal.ZERO;
      BigDecimal privateAmount = BigDecimal.ZERO;
      // The rate is a percentage, so 80 becomes 0.8. Dividing by 100 always gives a terminating
      // decimal, so this divide without a rounding mode does not throw.
      BigDecimal partnerCofin = finding.getPartner().getCofinancingrate().divide(new BigDecimal(100));

      // Case 1: Institution is public and not eligible for automated calculation
      if (finding.getLegalstatus().getIspublic() && !finding.getLegalstatus().getIsautomaticpublic()) {
         // 100% public amount ; public amount comes from "partner level" co-financing
         privateAmount = BigDecimal.ZERO;
         publicAmount = amount.multiply(BigDecimal.ONE.subtract(partnerCofin));
      }
      // Case 2: Institution is public and eligible for automated calculation
      else if (finding.getLegalstatus().getIspublic() && finding.getLegalstatus().getIsautomaticpublic()) {
         // Take the amounts specified in the finding
         publicAmount = finding.getPublicamount();
         // Both parts are taken from the finding as stored. The public total below still comes
         // from amount minus this private part.
         privateAmount = finding.getPrivateamount();
      } else {
         // Case 3: Non-public institution
         // 100% private, and private amount comes from "partner level" co-financing
         publicAmount = BigDecimal.ZERO;
         privateAmount = amount.multiply(BigDecimal.ONE.subtract(partnerCofin));
      }

      // If we report this amount to the EC, then sum up the amount
      if (finding.getReporttoec()) {
         // withdrawn
         if (finding.getWithdrawl().equals(0)) {
            perPaxis.setTotalEligibleWithdrawals(perPaxis.getTotalEligibleWithdrawals().add(amount));
            perPaxis.setTotalPrivateWithdrawals(perPaxis.getTotalPrivateWithdrawals().add(privateAmount));
            // Public totals are always amount minus privateAmount; publicAmount is not used here.
            // Example: amount 1000, partner co-financing rate 80 and a non-public institution give
            // private 1000 × (1 − 0.8) = 200 and public 800. A case 1 institution adds private 0
            // and public 1000.
            perPaxis.setTotalPublicWithdrawals(perPaxis.getTotalPublicWithdrawals().add(amount.subtract(privateAmount)));
         }
         // recoveries
         else if (finding.getWithdrawl().equals(1)) {
            // A null article71 counts as false, so the amount goes to plain recoveries.
            if (finding.getArticle71() != null && finding.getArticle71()) {
               perPaxis.setTotalEligibleRecoveriesArticle71(perPaxis.getTotalEligibleRecoveriesArticle71().add(amount));
               perPaxis.setTotalPrivateRecoveriesArticle71(perPaxis.getTotalPrivateRecoveriesArticle71().add(privateAmount));
               perPaxis.setTotalPublicRecoveriesArticle71(perPaxis.getTotalPublicRecoveriesArticle71().add(amount.subtract(privateAmount)));
            } else {
               perPaxis.setTotalEligibleRecoveries(perPaxis.getTotalEligibleRecoveries().add(amount));
               perPaxis.setTotalPrivateRecoveries(perPaxis.getTotalPrivateRecoveries().add(privateAmount));
               perPaxis.setTotalPublicRecoveries(perPaxis.getTotalPublicRecoveries().add(amount.subtract(privateAmount)));
            }
         }
         // amount to be recovered
         else if (finding.getWithdrawl().equals(2)) {
            perPaxis.setTotalEligibleAmountToBeRecovered(perPaxis.getTotalEligibleAmountToBeRecovered().add(amount));
            perPaxis.setTotalPrivateAmountToBeRecovered(perPaxis.getTotalPrivateAmountToBeRecovered().add(privateAmount));
            perPaxis.setTotalPublicAmountToBeRecovered(perPaxis.getTotalPublicAmountToBeRecovered().add(amount.subtract(privateAmount)));
         }
         // irrecoverable amounts
         else if (finding.getWithdrawl().equals(3)) {
            perPaxis.setTotalIrrecoverableAmounts(perPaxis.getTotalIrrecoverableAmounts().add(amount));
            perPaxis.setTotalPrivateIrrecoverableAmounts(perPaxis.getTotalPrivateIrrecoverableAmounts().add(privateAmount));
            perPaxis.setTotalPublicIrrecoverableAmounts(perPaxis.getTotalPublicIrrecoverableAmounts().add(amount.subtract(privateAmount)));
         }
      }
   }

   /**
    * Adds one finding to the calculated corrected amounts of the overview for its certificate's
    * accounting year. Unlike calculateAccountingYearAmounts it does not check reporttoec itself,
    * and an unknown withdrawl code adds nothing.
    */
   private void calculateAccountingYearSplitAmounts(final Finding finding, final AccountingYearOverviewPerFund perFund, final Map<Integer, AccountingYear> caCertAccYearCache) {
      // The cache is keyed by certificate number alone. The fund of the first lookup for a number
      // decides the year stored for it.
      if (!caCertAccYearCache.containsKey(finding.getCacertificatenumber())) {
         AccountingYear concernedAccountingYear = accountingYearDAO.getAccountingYearFromCaCertificate(finding.getCacertificatenumber(), perFund.getFundId());
         caCertAccYearCache.put(finding.getCacertificatenumber(), concernedAccountingYear);
      }

      AccountingYear concernedAccountingYear = caCertAccYearCache.get(finding.getCacertificatenumber());
      // The map holds only years whose id is at most the calculated year, as filled by
      // initAccountingYearSplitAmounts.
      AccountingYearOverviewDTO overview = perFund.getAccountingYearOverviewMap().get(concernedAccountingYear.getId());
      BigDecimal publicAmount = BigDecimal.ZERO;
      BigDecimal privateAmount = BigDecimal.ZERO;
      BigDecimal amount = finding.getTotalamountcorrected();
      BigDecimal partnerCofin = finding.getPartner().getCofinancingrate().divide(new BigDecimal(100));

      // Case 1: Institution is public and not eligible for automated calculation
      if (finding.getLegalstatus().getIspublic() && !finding.getLegalstatus().getIsautomaticpublic()) {
         // 100% public amount ; public amount comes from "partner level" co-financing
         privateAmount = BigDecimal.ZERO;
         publicAmount = amount.multiply(BigDecimal.ONE.subtract(partnerCofin));
      }
      // Case 2: Institution is public and eligible for automated calculation
      else if (finding.getLegalstatus().getIspublic() && finding.getLegalstatus().getIsautomaticpublic()) {
         // Take the amounts specified in the finding
         publicAmount = finding.getPublicamount();
         privateAmount = finding.getPrivateamount();
      } else {
         // Case 3: Non-public institution
         // 100% private, and private amount comes from "partner level" co-financing
         publicAmount = BigDecimal.ZERO;
         privateAmount = amount.multiply(BigDecimal.ONE.subtract(partnerCofin));
      }

      // Calculate calculatedCorrected amounts (sum-up)
      if (finding.getWithdrawl().equals(0)) {
         overview.setCalculatedCorrectedWithdrawals(overview.getCalculatedCorrectedWithdrawals().add(amount));
         overview.setCalculatedCorrectedPrivateWithdrawals(overview.getCalculatedCorrectedPrivateWithdrawals().add(privateAmount));
         overview.setCalculatedCorrectedPublicWithdrawals(overview.getCalculatedCorrectedPublicWithdrawals().add(amount.subtract(privateAmount)));
      } else if (finding.getWithdrawl().equals(1)) {
         if (finding.getArticle71() != null && finding.getArticle71()) {
            overview.setCalculatedCorrectedRecoveriesArticle71(overview.getCalculatedCorrectedRecoveriesArticle71().add(amount));
            overview.setCalculatedCorrectedPrivateRecoveriesArticle71(overview.getCalculatedCorrectedPrivateRecoveriesArticle71().add(privateAmount));
            overview.setCalculatedCorrectedPublicRecoveriesArticle71(overview.getCalculatedCorrectedPublicRecoveriesArticle71().add(amount.subtract(privateAmount)));
         } else {
            overview.setCalculatedCorrectedRecoveries(overview.getCalculatedCorrectedRecoveries().add(amount));
            overview.setCalculatedCorrectedPrivateRecoveries(overview.getCalculatedCorrectedPrivateRecoveries().add(privateAmount));
            overview.setCalculatedCorrectedPublicRecoveries(overview.getCalculatedCorrectedPublicRecoveries().add(amount.subtract(privateAmount)));
         }
      } else if (finding.getWithdrawl().equals(2)) {
         overview.setCalculatedCorrectedAmountToBeRecovered(overview.getCalculatedCorrectedAmountToBeRecovered().add(amount));
         overview.setCalculatedCorrectedPrivateAmountToBeRecovered(overview.getCalculatedCorrectedPrivateAmountToBeRecovered().add(privateAmount));
         overview.setCalculatedCorrectedPublicAmountToBeRecovered(overview.getCalculatedCorrectedPublicAmountToBeRecovered().add(amount.subtract(privateAmount)));
      } else if (finding.getWithdrawl().equals(3)) {
         overview.setCalculatedCorrectedIrrecoverableAmounts(overview.getCalculatedCorrectedIrrecoverableAmounts().add(amount));
         overview.setCalculatedCorrectedPrivateIrrecoverableAmounts(overview.getCalculatedCorrectedPrivateIrrecoverableAmounts().add(privateAmount));
         overview.setCalculatedCorrectedPublicIrrecoverableAmounts(overview.getCalculatedCorrectedPublicIrrecoverableAmounts().add(amount.subtract(privateAmount)));
      }
   }

   /**
    * Puts one overview DTO into perFund's map for each cached accounting year whose id is at most
    * accountingYearId. Stored overviews are used where present, and new ones are created
    * otherwise.
    */
   private void initAccountingYearSplitAmounts(final Integer accountingYearId, final AccountingYearOverviewPerFund perFund, final Finding finding, final Map<Integer, AccountingYear> caCertAccYearCache) {
      String fund = perFund.getFundId();
      AccountingYearOverviewDTO overviewDTO = null;
      List<AccountingYearOverview> overviews = accountingYearOverviewDAO.getAllWith(fund, accountingYearId);

      // Get all accounting years up to and including the accounting year that is calculated
      for (AccountingYearDTO accountingYear : dataCache.getAccountingYearsMap().values()) {
         // Years are kept or skipped by comparing ids only.
         if (accountingYear.getId().intValue() > accountingYearId.intValue()) {
            continue;
         }

         boolean found = false;
         for (AccountingYearOverview overview : overviews) {
            if (overview.getId().getConcerningAccountingYearId() == accountingYear.getId().intValue()) {
               overviewDTO = dTOMapperService.createAccountingYearOverviewDTO(overview);
               found = true;
               break;
            }
         }

         // Fall-back, if no stored overview exists for this accounting year
         if (!found) {
            // The new id uses the calculated year as accountingYearId and the loop year as the
            // concerning year, matching the key used in the map below.
            overviewDTO = new AccountingYearOverviewDTO();
            overviewDTO.setId(new AccountingYearOverviewIdDTO());
            overviewDTO.getId().setFund(fund);
            overviewDTO.getId().setAccountingYearId(accountingYearId);
            overviewDTO.getId().setConcerningAccountingYearId(accountingYear.getId());
         }

         perFund.getAccountingYearOverviewMap().put(overviewDTO.getId().getConcerningAccountingYearId(), overviewDTO);
      }
   }

   @Override
   @Transactional(readOnly = true)
   public AccountingYearOverviewInfo getAccountingYearOverviewForYear(final Integer accountingYearId) {
      List<EcPaymentApplication> ecPaymentApplications = ecPaymentApplicationDAO.getAllEcPaymentApplicationPerAccountingYear(accountingYearId);
      AccountingYearOverviewInfo info = new AccountingYearOverviewInfo();
      // One cache per call, shared across all applications and funds of this overview.
      Map<Integer, AccountingYear> caCertAccYearCache = new HashMap<>();

      for (EcPaymentApplication ecPaymentApplication : ecPaymentApplications) {
         for (EcPaymentApplicationHasCacertificate hasCa : ecPaymentApplication.getEcPaymentApplicationHasCacertificates()) {
            Cacertificate caCertificate = hasCa.getCacertificate();

            for (Control control : caCertificate.getControls()) {
               PriorityAxis priorityAxis = control.getProject().getPriorityAxis();
               for (Finding finding : control.getFindings()) {
                  // A null reporttoec counts as false, so such findings are skipped.
                  if (finding.getReporttoec() != null && finding.getReporttoec()) {
                     String fund = finding.getPartner().getCofinancingsource().getId();

                     // Only consider findings that belong to the fund of the ca-certificate entry
                     if (fund.equals(hasCa.getId().getFund())) {
                        // Fund and priority axis entries are created on first use. Funds or axes
                        // without reported findings never appear in the result.
                        if (!info.getEntries().containsKey(fund)) {
                           info.getEntries().put(fund, new AccountingYearOverviewPerFund(fund));
                        }

                        AccountingYearOverviewPerFund perFund = info.getEntries().get(fund);
                        if (!perFund.getEntries().containsKey(priorityAxis.getId())) {
                           perFund.getEntries().put(priorityAxis.getId(), new AccountingYearOverviewPerPriorityAxis(dataCache.getPriorityAxisMap().get(priorityAxis.getId())));
                        }

                        AccountingYearOverviewPerPriorityAxis perPaxis = perFund.getEntries().get(priorityAxis.getId());

                        // Split annual amounts
                        initAccountingYearSplitAmounts(accountingYearId, perFund, finding, caCertAccYearCache);
                        calculateAccountingYearSplitAmounts(finding, perFund, caCertAccYearCache);

                        // Calculate total amounts
                        calculateAccountingYearAmounts(perPaxis, finding);
                     }
                  }
               }
            }
         }
      }

      return info;
   }

	@Override
	@Transactional(readOnly = true)
	public List<CacertificateDTO> getCacertificatesForProject(
			int projectId) {
		List<CacertificateDTO> caCertificateDTOs = new ArrayList<CacertificateDTO>();
		for (Cacertificate caCertificate : cacertificateDAO
				.getCacertificatesForProject(projectId)) {
			caCertificateDTOs.add(dTOMapperService
					.createCacertificateDTO(caCertificate));
		}
		return caCertificateDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public Integer getCacertificateIdOfInvoice(int invoiceId) {
		return cacertificateDAO.getCacertificateIdOfInvoice(invoiceId);
	}

	@Override
	@Transactional
	public void saveAccountingYearOverview(AccountingYearOverviewInfo accountingYearOverviewInfo,
			String type, String username, Integer userId) {
		
		// Every overview of every fund is saved, but the whole batch is recorded as a single audit
		// entry.
		for(AccountingYearOverviewPerFund perFund: accountingYearOverviewInfo.getEntries().values()) {
			for(AccountingYearOverviewDTO overviewDTO : perFund.getAccountingYearOverviewMap().values()) {
				accountingYearOverviewDAO.save(entityMapperService.createAccountingYearOverviewEntity(overviewDTO));
			}
		}

		projectService.logAudit(username, userId, null, null, null, 
				null, "Save accounting year overviews", type);
		
	}

	@Override
	@Transactional(readOnly = true)
	public EcPaymentApplicationDTO getEcPaymentApplicationFromCaCertificate(
			int caCertificateId, String fundId) {
		EcPaymentApplication ecApp= cacertificateDAO.getEcPaymentApplicationFromCaCertificate(caCertificateId, fundId);
		// A missing application for this certificate and fund is returned as null, not as an empty
		// DTO.
		return ecApp != null?dTOMapperService.createEcPaymentApplicationDTO(ecApp):null;
	}
	
	
	@Override
	@Transactional(readOnly = true)
	public AccountDTO getAccountFromCaCertificate(
			int caCertificateId, String fundId) {
		Account account= cacertificateDAO.getAccountFromCaCertificate(caCertificateId, fundId);
		// A missing account for this certificate and fund is returned as null, not as an empty
		// DTO.
		return account != null?dTOMapperService.createAccountDTO(account):null;
	}
	
	private BigDecimal calculateTotalCertifiedTotalDeclaredRatio(Certificate certificate) {

		BigDecimal sumTotal = BigDecimal.ZERO;
		BigDecimal sumTotalCertified = BigDecimal.ZERO;

		for (Invoice invoice : certificate.getInvoices()) {

			// Net revenue invoices reduce both the declared and the certified sum, so they lower
			// the totals instead of adding to them. The budget line is matched by id here, but by
			// technical key in getProjectEligibleMap.
			if(invoice.getBudgetline().getId().equals(BudgetLineTypes.NETREVENUE.getId())) {
				sumTotal = sumTotal.subtract(invoice.getDeclaredamountineur());
				sumTotalCertified = sumTotalCertified.subtract(invoice
						.getCaCertifiedamount());
			}else {
				sumTotal = sumTotal.add(invoice.getDeclaredamountineur());
				sumTotalCertified = sumTotalCertified.add(invoice
						.getCaCertifiedamount());
			}
		}
		// BigDecimal.divide throws ArithmeticException when sumTotal is zero, which happens when
		// there are no invoices or net revenue cancels the other amounts. A null amount fails
		// earlier, in add or subtract. Example: declared 100 and 50 with net revenue 20 gives 130;
		// certified 90 and 40 with net revenue 20 gives 110; 110/130 at four places with half-up
		// is 0.8462.
		return sumTotalCertified.divide(sumTotal, applicationSettings.getRoundingPlaces().intValue(),
				applicationSettings.getRoundingMode());
	}
	
	
	@Override
	@Transactional(readOnly = true)
	public BigDecimal calculateTotalCertifiedTotalDeclaredRatio(
			CertificateDTO certificateDTO) {
		Certificate certificate = certificateDAO.findByID(Certificate.class,
				certificateDTO.getId());
		return calculateTotalCertifiedTotalDeclaredRatio(certificate);
	}


	@Override
	@Transactional(readOnly = true)
	public PaymentsFromEcInfo getPaymentsFromEcInfo() {
		
		PaymentsFromEcInfo info = new PaymentsFromEcInfo();
		
		//first initialize info for all funds
		for(CofinancingsourceDTO cofin : dataCache.getCofinMap().values()) {
			String fund = cofin.getId();
			if(!info.getEntries().containsKey(fund)) {
				info.getEntries().put(fund, new PaymentsFromEcPerFund(fund));
			}
		}
		
		for (PaymentFromEc paymentFromEc : paymentFromEcDAO
				.findAll(PaymentFromEc.class)) {
			String fund = paymentFromEc.getFund();
			PaymentsFromEcPerFund perFund = info.getEntries().get(fund);
			if(paymentFromEc.getEcPaymentApplication() != null) {
				// Loads the lazy fund amounts while the read-only session is still open, so
				// mapping and later callers can read them.
				Hibernate.initialize(paymentFromEc.getEcPaymentApplication().getEcPaymentApplicationFundamounts());
			}
			perFund.getPaymentsFromEc().put(paymentFromEc.getId(), dTOMapperService.createPaymentFromEcDTO(paymentFromEc));
		}

		for(EcPaymentApplication ecPaymentApplication: ecPaymentApplicationDAO.getEcPaymentApplications(true)) {
			// An application with amounts in several funds is listed under each of those funds.
			// Repeats within one fund overwrite by application id.
			for(EcPaymentApplicationFundamount fundamount : ecPaymentApplication.getEcPaymentApplicationFundamounts()) {
				String fund = fundamount.getFund();
				PaymentsFromEcPerFund perFund = info.getEntries().get(fund);
				perFund.getEcPaymentApplications().put(ecPaymentApplication.getId(), dTOMapperService.createEcPaymentApplicationDTO(ecPaymentApplication));
			}
		}

		return info;
		
	}

	
	@Override
	@Transactional(readOnly = true)
	public List<TypeOfPaymentDTO> getAllTypesOfPayments() {
		List<TypeOfPaymentDTO> typeOfPaymentDTOs = new ArrayList<TypeOfPaymentDTO>();
		for (TypeOfPayment typeOfPayment : typeOfPaymentDAO
				.findAll(TypeOfPayment.class)) {
			typeOfPaymentDTOs.add(dTOMapperService
					.createTypeOfPaymentDTO(typeOfPayment));
		}
		return typeOfPaymentDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public boolean noOtherEcPaymentApplicationHasTheSameFundsIncluded(EcDraftDTO ecDraft) {
		
		// Stops at the first entry the DAO reports as conflicting. An empty list yields true.
		for(EcDraftHasCacertificateDTO hasCa: ecDraft.getEcDraftHasCacertificates()) {
			if(!ecDraftDAO.noOtherEcPaymentApplicationHasTheSameFundsIncluded(hasCa)) {
				return false;
			}
		}
		return true;
		
	}
	
	@Override
	@Transactional(readOnly = true)
	public boolean noOtherAccountHasTheSameFundsIncluded(AccountDraftDTO accountDraft) {
		
		// Same rule per certificate link: the first conflict gives false, and no links gives true.
		for(CacertificateHasAccountDraftDTO hasCa: accountDraft.getCacertificateHasAccountDrafts()) {
			if(!accountDraftDAO.noOtherAccountHasTheSameFundsIncluded(hasCa)) {
				return false;
			}
		}
		return true;
		
	}
	
	@Override
	@Transactional(readOnly = true)
	public boolean noOtherAccountHasTheSameControlsIncluded(AccountDraftDTO accountDraft) {
		// Same rule per control link: the first conflict gives false, and no controls gives true.
		for(AccountDraftHasControlDTO hasCtrl: accountDraft.getAccountDraftHasControls()) {
			if(!accountDraftDAO.noOtherAccountHasTheSameControlsIncluded(hasCtrl)) {
				return false;
			}
		}
		return true;
	}


	@Override
	@Transactional
	public PaymentFromEcDTO savePaymentFromEc(PaymentFromEcDTO paymentFromEcDTO, String username, Integer userId) {
		
		// An interim payment must name a payment application. Any other payment type has its
		// application cleared before mapping, so no link is stored.
		if(paymentFromEcDTO.getTypeOfPayment().isInterimPayment() && paymentFromEcDTO.getEcPaymentApplication() == null) {
			throw new RuntimeException("there must be an ecpaymentapplication selected if paymenttype is 'interim payment'");
		}
		if(!paymentFromEcDTO.getTypeOfPayment().isInterimPayment()) {
			paymentFromEcDTO.setEcPaymentApplication(null);
		}
		
		PaymentFromEc paymentFromEc= entityMapperService.createPaymentFromEcEntity(paymentFromEcDTO);
		paymentFromEcDAO.save(paymentFromEc);

		// The DTO id is still null for a new record here, because it is copied from the entity
		// only afterwards. Moving the setId above this check would log every call as SAVE.
		if(paymentFromEcDTO.getId() == null)
			projectService.logAudit(username, userId, null, 
					null, null, null, "Payment from EC: CREATE", 
					new StringBuilder().append("PAYMENT_FROM_EC ").append(paymentFromEc.getId()).toString());
		else
			projectService.logAudit(username, userId, null, 
					null, null, null, "Payment from EC: SAVE", 
					new StringBuilder().append("PAYMENT_FROM_EC ").append(paymentFromEc.getId()).toString());
		
		paymentFromEcDTO.setId(paymentFromEc.getId());
		return paymentFromEcDTO;
	}
	
	
	@Override
	@Transactional
	public void deletePaymentFromEc(PaymentFromEcDTO paymentFromEcDTO, String username, Integer userId) {
		// The audit entry takes its id from the DTO, since the deleted entity is mapped from it.
		paymentFromEcDAO.delete(entityMapperService.createPaymentFromEcEntity(paymentFromEcDTO));
		projectService.logAudit(username, userId, null, 
				null, null, null, "Payment from EC: DELETE", 
				new StringBuilder().append("PAYMENT_FROM_EC ").append(paymentFromEcDTO.getId()).toString());
	}
	

	
	@Override
	@Transactional
	public EcPaymentApplicationDTO saveEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplicationDTO, String username, Integer userId) {
		
		// Only updates existing applications. Creation is rejected, and an accounting year is
		// required.
		if(ecPaymentApplicationDTO.getId() == null) {
			throw new RuntimeException("This method is not intended to create new payment applications");
		}
		
		if(ecPaymentApplicationDTO.getAccountingYear() == null) {
			throw new RuntimeException("No accounting year selected for the payment application");
		}
		
		ecPaymentApplicationDAO.save(entityMapperService.createEcPaymentApplicationEntity(ecPaymentApplicationDTO));
		
		projectService.logAuditWithTransaction(username, userId, null, 
				null, null, null, "EcApplication: SAVE", new StringBuilder().append("ECAPPLICATION ").append(ecPaymentApplicationDTO.getId())
				.toString());
		
		
		return ecPaymentApplicationDTO;
	}	

	@Override
	@Transactional(rollbackFor=Exception.class)
	public String getNextInvoiceNumber(String costType, Integer partnerReportId) {
		
		Integer nextLumpSumNumber = invoiceDAO.getNextInvoiceNumber(costType, partnerReportId);
		// No next number is returned as an empty string, never as null.
		if(nextLumpSumNumber == null) {
			return "";
		}
		return new StringBuilder().append(nextLumpSumNumber).toString();
	}

	@Override
	@Transactional(readOnly=true)
	public ProjectDTO getProjectFromFinanceReport(Integer id) {
		Project project = financeReportDAO.getProjectFromFinanceReport(id);
		ProjectDTO projectDTO = new ProjectDTO();
		
		// An unknown report yields an empty ProjectDTO with no id rather than null.
		if(project==null) {
			return projectDTO;
		}
		projectDTO.setId(project.getId());
		List<ProjectHasUserDTO> projectHasUsers= new ArrayList<ProjectHasUserDTO>();
		// Only id, role, user id and the back reference to projectDTO are copied. The list is then
		// ordered by the cache's comparator.
		for(ProjectHasUser projectHasUser: project.getProjectHasUsers()) {
			ProjectHasUserDTO projectHasUserDTO = new ProjectHasUserDTO();
			projectHasUserDTO.setId(projectHasUser.getId());
			projectHasUserDTO.setRoleInProject(projectHasUser.getRoleInProject());
			projectHasUserDTO.setProject(projectDTO);
			projectHasUserDTO.setUserId(projectHasUser.getUser().getId());
			projectHasUsers.add(projectHasUserDTO);
		}
		Collections.sort(projectHasUsers, dataCache.getProjusercomparator());
		projectDTO.setProjectHasUsers(projectHasUsers);
		return projectDTO;
	}
	
    @Override
    @Transactional(readOnly=true)
	public List<FindingDTO> loadInvoiceFindings() {
	    List<FindingDTO> findingDTOs = new LinkedList<>();
	    List<Finding> findings = findingDAO.loadInvoiceFindings();
	    
	    for (Finding item : findings) {
		findingDTOs.add(dTOMapperService.createFindingDTO(item));
	    }
	    
	    return findingDTOs;
    }
    
    @Override
    @Transactional(readOnly=true)
	public List<FindingDTO> loadNonInvoiceFindings() {
	    List<FindingDTO> findingDTOs = new LinkedList<>();
	    List<Finding> findings = findingDAO.loadNonInvoiceFindings();
	    
	    for (Finding item : findings) {
		findingDTOs.add(dTOMapperService.createFindingDTO(item));
	    }
	    
	    return findingDTOs;
    }

    @Override
    @Transactional(readOnly=true)
	public List<FindingDTO> loadAllFindings() {
	    List<FindingDTO> findingDTOs = new LinkedList<>();
	    List<Finding> findings = findingDAO.findAll(Finding.class);
	    
	    for (Finding item : findings) {
		findingDTOs.add(dTOMapperService.createFindingDTO(item));
	    }
	    
	    return findingDTOs;
    }

	@Override
	@Transactional(readOnly = true)
	public boolean controlIsIncludedInAccountDraft(int controlId) {
		// controlId must refer to an existing control; the lookup result is dereferenced directly.
		Control control = controlDAO.findByID(Control.class, controlId);
		return !control.getAccountDraftHasControls().isEmpty();
	}

	@Override
	@Transactional(readOnly = true)
	public List<ControlDTO> getControlsForCaCertificateGeneration() {
		List<ControlDTO> controlDTOs = new ArrayList<ControlDTO>();
		for (Control control : controlDAO.getControlsForCaCertificateGeneration()) {
			controlDTOs.add(dTOMapperService
					.createControlDTO(control));
		}
		return controlDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public boolean caCertificateIsIncludedInPaymentApplication(int caCertificateId) {
		// Counts as included when referenced by either a draft or a payment application. The
		// certificate must exist.
		Cacertificate cert = cacertificateDAO.findByID(Cacertificate.class, caCertificateId);
		if(cert.getEcDraftHasCacertificates().isEmpty() && cert.getEcPaymentApplicationHasCacertificates().isEmpty()) {
			return false;
		}
		return true;
	}
	
	@Override
	@Transactional(readOnly = true)
	public boolean ecPaymentApplicationIsIncludedInAccount(int ecPaymentApplicationId) {
		EcPaymentApplication ecApp = ecPaymentApplicationDAO.findByID(EcPaymentApplication.class, ecPaymentApplicationId);
		// A certificate only counts when it is tied to an account or account draft under the same
		// fund it carries in this application.
		for (EcPaymentApplicationHasCacertificate hasCa : ecApp.getEcPaymentApplicationHasCacertificates()) {
			String fund = hasCa.getId().getFund();
			for (CacertificateHasAccount caHasAcc : hasCa.getCacertificate().getCacertificateHasAccounts()) {
				if (fund.equals(caHasAcc.getId()
						.getFund())) {
					return true;
				}
			}
			for (CacertificateHasAccountDraft caHasAcc : hasCa.getCacertificate().getCacertificateHasAccountDrafts()) {
				if (fund.equals(caHasAcc.getId()
						.getFund())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Builds project id -> fund id -> amount, where the null key holds the project total over all
	 * funds. Rows without a project, or without a partner cofinancing source, are skipped and
	 * count toward no total. Example: an unlined 1000 and a net revenue 200 for fund X give {null:
	 * 800, X: 800}.
	 */
	@Override
	@Transactional(readOnly=true)
	public Map<Integer, Map<String, BigDecimal>> getProjectEligibleMap() {
		Map<Integer, Map<String, BigDecimal>> totalEligibleMap = new LinkedHashMap<Integer, Map<String, BigDecimal>>();
		String fundKey;
		Map<String, BigDecimal> fundMap;
		List<Budgetoverview> projectTotals = budgetoverviewDAO.getProjectEligibleMap();
			if (projectTotals != null) {
				for (Budgetoverview item : projectTotals) {
					if(item.getProject() != null) {
						if(!totalEligibleMap.containsKey(item.getProject().getId())) {
							fundMap = new LinkedHashMap<String, BigDecimal>();
							// Seeds the all-funds total so the get(null) calls below never see a
							// missing value.
							fundMap.put(null, BigDecimal.ZERO);
							totalEligibleMap.put(item.getProject().getId(), fundMap);
						}
						
						fundKey = null;
						
						if(item.getPartner() !=null && item.getPartner().getCofinancingsource() != null) {
									fundKey = item.getPartner().getCofinancingsource().getId();
								}

						if(fundKey != null) {
							if(!totalEligibleMap.get(item.getProject().getId()).containsKey(fundKey)) {
								totalEligibleMap.get(item.getProject().getId()).put(fundKey, BigDecimal.ZERO);
							}
							
							if(item.getAmount() != null) {
								// Only rows without a budget line add, and only net revenue rows
								// subtract. Rows with any other budget line still create the fund
								// key at zero but change nothing.
								if(item.getBudgetline() == null) {
									totalEligibleMap.get(item.getProject().getId()).put(fundKey,
											totalEligibleMap.get(item.getProject().getId()).get(fundKey)
													.add(item.getAmount()));
									totalEligibleMap.get(item.getProject().getId()).put(null,
											totalEligibleMap.get(item.getProject().getId()).get(null).add(item.getAmount()));
								} else {
									if(BudgetLineTypes.NETREVENUE.getKey().equals(item.getBudgetline().getTechnicalkey())) {
										totalEligibleMap.get(item.getProject().getId()).put(fundKey,
												totalEligibleMap.get(item.getProject().getId()).get(fundKey)
												.subtract(item.getAmount()));
										totalEligibleMap.get(item.getProject().getId()).put(null,
												totalEligibleMap.get(item.getProject().getId()).get(null).subtract(item.getAmount()));
									}
								}
							}
						}
					}
				}
			return totalEligibleMap;
			}
			return totalEligibleMap;
	}
	
	@Override
	@Transactional(readOnly=true)
	public Map<Integer, Map<String, BigDecimal>> getProjectEligibleBudgetMap() {
		return budgetDAO.getTotalFundBudget(BudgetLineTypes.NETREVENUE.getId());
	}
	
	@Override
	@Transactional(readOnly=true)
	public Map<Integer, Map<String, BigDecimal>> getProjectEligiblePartnerBudgetMap() {
		return budgetDAO.getTotalPartnerFundBudget(BudgetLineTypes.NETREVENUE.getId());
	}
	
	@Override
	@Transactional(readOnly=true)
	public Map<Integer, Map<String, BigDecimal>> getProjectEligiblePaxisBudgetMap() {
		return budgetDAO.getTotalPaxisFundBudget(BudgetLineTypes.NETREVENUE.getId());
	}

	@Override
	@Transactional(readOnly = true)
	public List<FinanceReportDTO> getMaApprovedFinanceReports(){
		List<FinanceReportDTO> financeReports = new ArrayList<FinanceReportDTO>();
		for (FinanceReport financeReport : financeReportDAO.getMaApprovedFinanceReports()) {
			financeReports.add(dTOMapperService.createFinanceReportDTO(financeReport));
		}
		return financeReports;
	}
}
