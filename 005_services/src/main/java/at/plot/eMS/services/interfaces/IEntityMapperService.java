/*
 * Declares the methods that turn data transfer objects from the commons.dto.basic package into
 * entities from the db.entity package, usually with one method per target type and often with
 * several overloads for the same type. Many methods take a single DTO. Others also take entities
 * the caller already holds, which fixes an order of calls: a parent such as Programme, Project,
 * Workpackage, Progressreport or Partnerprogressreport is built first and then handed to the
 * methods for its children and their Mlc entries. A few methods take a List of DTOs and return a
 * Set of entities. Several link classes and their key classes are built by separate methods from
 * separate DTOs.
 */
package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.AccountCorrectedFundamountDTO;
import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftHasControlIdDTO;
import at.plot.eMS.commons.dto.basic.AccountFundamountDTO;
import at.plot.eMS.commons.dto.basic.AccountHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountHasControlIdDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearOverviewDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearOverviewIdDTO;
import at.plot.eMS.commons.dto.basic.AchievementlevelDTO;
import at.plot.eMS.commons.dto.basic.ActionDTO;
import at.plot.eMS.commons.dto.basic.ActivitiesoutsideDTO;
import at.plot.eMS.commons.dto.basic.ActivitiesoutsideMlcDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextMlcDTO;
import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallMlcDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftIdDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountIdDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.ControltypeDTO;
import at.plot.eMS.commons.dto.basic.ConversionrateDTO;
import at.plot.eMS.commons.dto.basic.CorrectiontypeDTO;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.CurrencyDTO;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.DescriptionMlcDTO;
import at.plot.eMS.commons.dto.basic.EcDraftDTO;
import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateIdDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationFundamountDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateIdDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerMlcIdDTO;
import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.commons.dto.basic.FinalreportMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportMlcIdDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionMlcIdDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.FolderDTO;
import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesMlcDTO;
import at.plot.eMS.commons.dto.basic.IdeaPartnerDTO;
import at.plot.eMS.commons.dto.basic.IndicativebudgetDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.InstitutionsHasInterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.InstitutionsHasInterventionCategoryIdDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.InvestmentPrioritiesDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.InvoiceattachementDTO;
import at.plot.eMS.commons.dto.basic.IpcodeDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionMlcDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.MailattachmentDTO;
import at.plot.eMS.commons.dto.basic.McdatesDTO;
import at.plot.eMS.commons.dto.basic.MdxReportDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.MessageToUserDTO;
import at.plot.eMS.commons.dto.basic.MessagegroupDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.OutputattachmentsDTO;
import at.plot.eMS.commons.dto.basic.OutputtypeDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.PaymentFromEcDTO;
import at.plot.eMS.commons.dto.basic.PaymentclaimDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PhasesDTO;
import at.plot.eMS.commons.dto.basic.PhasesMlcDTO;
import at.plot.eMS.commons.dto.basic.PinkingDTO;
import at.plot.eMS.commons.dto.basic.PprDeliverableattachmentDTO;
import at.plot.eMS.commons.dto.basic.PprOutputattachmentDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasFundDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasInterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProcurementDTO;
import at.plot.eMS.commons.dto.basic.ProcurementMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsIdDTO;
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
import at.plot.eMS.commons.dto.basic.ProjectIdeaDTO;
import at.plot.eMS.commons.dto.basic.ProjectSphereDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandMlcDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.commons.dto.basic.QuestionMlcDTO;
import at.plot.eMS.commons.dto.basic.QuestionMlcIdDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQualitativeDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQuantitativeDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcIdDTO;
import at.plot.eMS.commons.dto.basic.RiskimpactDTO;
import at.plot.eMS.commons.dto.basic.RisklikelihoodDTO;
import at.plot.eMS.commons.dto.basic.RoleDTO;
import at.plot.eMS.commons.dto.basic.SimplifiedBudgetDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcIdDTO;
import at.plot.eMS.commons.dto.basic.StartupdataattachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidAttachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.StrategicpartnershipMlcDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.SubpartnerDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.TaBudgetDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;
import at.plot.eMS.commons.dto.basic.TaOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaSpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ThemativeObjectiveDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.dto.basic.TocodeDTO;
import at.plot.eMS.commons.dto.basic.TypeOfPaymentDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.UserHasRoleDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationMlcDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentMlcDTO;
import at.plot.eMS.commons.dto.basic.WpManagementDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpPreparationDTO;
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
import at.plot.eMS.db.entity.AccountingYearOverviewId;
import at.plot.eMS.db.entity.Achievementlevel;
import at.plot.eMS.db.entity.Action;
import at.plot.eMS.db.entity.Activitiesoutside;
import at.plot.eMS.db.entity.ActivitiesoutsideMlc;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.ActivityMlc;
import at.plot.eMS.db.entity.Additionaltext;
import at.plot.eMS.db.entity.AdditionaltextMlc;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.ApplicationcallMlc;
import at.plot.eMS.db.entity.Applicationcallattachment;
import at.plot.eMS.db.entity.ApplicationcallattachmentMlc;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.AttachmentMlc;
import at.plot.eMS.db.entity.Audittype;
import at.plot.eMS.db.entity.Budget;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.CacertificateFundamount;
import at.plot.eMS.db.entity.CacertificateHasAccount;
import at.plot.eMS.db.entity.CacertificateHasAccountDraft;
import at.plot.eMS.db.entity.CacertificateHasAccountDraftId;
import at.plot.eMS.db.entity.CacertificateHasAccountId;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.CertificateFundamount;
import at.plot.eMS.db.entity.Changerequest;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Commobjachievement;
import at.plot.eMS.db.entity.CommobjachievementMlc;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.CommunicationobjectiveMlc;
import at.plot.eMS.db.entity.Communicationobjectivetype;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.Controltype;
import at.plot.eMS.db.entity.Conversionrate;
import at.plot.eMS.db.entity.Correctiontype;
import at.plot.eMS.db.entity.CostOverview;
import at.plot.eMS.db.entity.Currency;
import at.plot.eMS.db.entity.Decisionletters;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.DeliverableMlc;
import at.plot.eMS.db.entity.Deliverablestatus;
import at.plot.eMS.db.entity.DescriptionMlc;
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
import at.plot.eMS.db.entity.FinalreportAnswerMlcId;
import at.plot.eMS.db.entity.FinalreportMlc;
import at.plot.eMS.db.entity.FinalreportMlcId;
import at.plot.eMS.db.entity.FinalreportQuestion;
import at.plot.eMS.db.entity.FinalreportQuestionMlc;
import at.plot.eMS.db.entity.FinalreportQuestionMlcId;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.FinancereportFundamount;
import at.plot.eMS.db.entity.Finding;
import at.plot.eMS.db.entity.Flc;
import at.plot.eMS.db.entity.Flcinstitution;
import at.plot.eMS.db.entity.Folder;
import at.plot.eMS.db.entity.Fund;
import at.plot.eMS.db.entity.Horizontalprinciples;
import at.plot.eMS.db.entity.HorizontalprinciplesMlc;
import at.plot.eMS.db.entity.Ideapartner;
import at.plot.eMS.db.entity.Indicativebudget;
import at.plot.eMS.db.entity.Installment;
import at.plot.eMS.db.entity.Institutions;
import at.plot.eMS.db.entity.InstitutionsHasInterventionCategory;
import at.plot.eMS.db.entity.InstitutionsHasInterventionCategoryId;
import at.plot.eMS.db.entity.InterventionCategory;
import at.plot.eMS.db.entity.InvestmentPriorities;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Invoiceattachement;
import at.plot.eMS.db.entity.Ipcode;
import at.plot.eMS.db.entity.Macroregionalstrategy;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.MacroregionalstrategyContributionMlc;
import at.plot.eMS.db.entity.Mailattachment;
import at.plot.eMS.db.entity.Mcdates;
import at.plot.eMS.db.entity.Mdxreport;
import at.plot.eMS.db.entity.MeasurementUnit;
import at.plot.eMS.db.entity.Message;
import at.plot.eMS.db.entity.MessageToUser;
import at.plot.eMS.db.entity.Messagegroup;
import at.plot.eMS.db.entity.Nuts;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.OutputHasOutputIndicator;
import at.plot.eMS.db.entity.OutputIndicator;
import at.plot.eMS.db.entity.OutputMlc;
import at.plot.eMS.db.entity.Outputattachments;
import at.plot.eMS.db.entity.Outputtype;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.PartnerMlc;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasActivity;
import at.plot.eMS.db.entity.PartnerprogressreportHasDeliverable;
import at.plot.eMS.db.entity.PartnerprogressreportHasOutput;
import at.plot.eMS.db.entity.PartnerprogressreportHasProjecttargetgroup;
import at.plot.eMS.db.entity.PartnerprogressreportHasWorkpackage;
import at.plot.eMS.db.entity.PaymentFromEc;
import at.plot.eMS.db.entity.Paymentclaim;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Phases;
import at.plot.eMS.db.entity.PhasesMlc;
import at.plot.eMS.db.entity.Pinking;
import at.plot.eMS.db.entity.PprDeliverableattachment;
import at.plot.eMS.db.entity.PprOutputattachment;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlc;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.PriorityAxisHasFund;
import at.plot.eMS.db.entity.PriorityAxisHasFundId;
import at.plot.eMS.db.entity.PriorityAxisHasInterventionCategory;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Procurement;
import at.plot.eMS.db.entity.ProcurementMlc;
import at.plot.eMS.db.entity.Programme;
import at.plot.eMS.db.entity.ProgrammeHasNuts;
import at.plot.eMS.db.entity.ProgrammeHasNutsId;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.ProgressreportHasActivity;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlc;
import at.plot.eMS.db.entity.ProgressreportHasDeliverable;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlc;
import at.plot.eMS.db.entity.ProgressreportHasOutput;
import at.plot.eMS.db.entity.ProgressreportHasWorkpackage;
import at.plot.eMS.db.entity.ProgressreportMlc;
import at.plot.eMS.db.entity.Progressreporthorizontalprinc;
import at.plot.eMS.db.entity.ProgressreporthorizontalprincMlc;
import at.plot.eMS.db.entity.Progressreporttargetgroup;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlc;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.ProjectSphere;
import at.plot.eMS.db.entity.Projectcontact;
import at.plot.eMS.db.entity.ProjectcontextMlc;
import at.plot.eMS.db.entity.Projectfocus;
import at.plot.eMS.db.entity.ProjectfocusMlc;
import at.plot.eMS.db.entity.Projectidea;
import at.plot.eMS.db.entity.Projectprincipals;
import at.plot.eMS.db.entity.ProjectprincipalsMlc;
import at.plot.eMS.db.entity.Projectrelevance;
import at.plot.eMS.db.entity.ProjectrelevanceMlc;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.ProjectspecificObjectiveMlc;
import at.plot.eMS.db.entity.ProjectsummaryMlc;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.ProjecttargetgroupMlc;
import at.plot.eMS.db.entity.PurchaseOfLand;
import at.plot.eMS.db.entity.PurchaseOfLandMlc;
import at.plot.eMS.db.entity.Question;
import at.plot.eMS.db.entity.QuestionMlc;
import at.plot.eMS.db.entity.QuestionMlcId;
import at.plot.eMS.db.entity.Recommendation;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.ResultIndicatorQualitative;
import at.plot.eMS.db.entity.ResultIndicatorQuantitative;
import at.plot.eMS.db.entity.Risk;
import at.plot.eMS.db.entity.RiskMlc;
import at.plot.eMS.db.entity.RiskMlcId;
import at.plot.eMS.db.entity.Riskimpact;
import at.plot.eMS.db.entity.Risklikelihood;
import at.plot.eMS.db.entity.Role;
import at.plot.eMS.db.entity.SimplifiedBudget;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Specobjachievement;
import at.plot.eMS.db.entity.SpecobjachievementMlc;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.StartupdataMlc;
import at.plot.eMS.db.entity.StartupdataMlcId;
import at.plot.eMS.db.entity.Startupdataattachment;
import at.plot.eMS.db.entity.Stateaid;
import at.plot.eMS.db.entity.StateaidAttachment;
import at.plot.eMS.db.entity.StrategicpartnershipMlc;
import at.plot.eMS.db.entity.Subbudgetline;
import at.plot.eMS.db.entity.Subpartner;
import at.plot.eMS.db.entity.Subprogramme;
import at.plot.eMS.db.entity.TaBudget;
import at.plot.eMS.db.entity.TaExpenditure;
import at.plot.eMS.db.entity.TaOutputIndicators;
import at.plot.eMS.db.entity.TaResultIndicator;
import at.plot.eMS.db.entity.TaSpecificObjective;
import at.plot.eMS.db.entity.ThemativeObjective;
import at.plot.eMS.db.entity.Timeslot;
import at.plot.eMS.db.entity.Tocode;
import at.plot.eMS.db.entity.TypeOfPayment;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.UserHasRole;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.db.entity.WpCommunication;
import at.plot.eMS.db.entity.WpCommunicationHasPartner;
import at.plot.eMS.db.entity.WpImplementation;
import at.plot.eMS.db.entity.WpImplementationHasPartner;
import at.plot.eMS.db.entity.WpImplementationMlc;
import at.plot.eMS.db.entity.WpInvestment;
import at.plot.eMS.db.entity.WpInvestmentHasPartner;
import at.plot.eMS.db.entity.WpInvestmentMlc;
import at.plot.eMS.db.entity.WpManagement;
import at.plot.eMS.db.entity.WpManagementHasPartner;
import at.plot.eMS.db.entity.WpPreparation;

import java.util.List;
import java.util.Set;

/**
 * Every method here returns an entity type or a Set of one. The second DTO or entity argument
 * decides which overload is bound, and that choice is made at compile time from the static
 * argument types, not from runtime values.
 */
public interface IEntityMapperService {
    /**
     * Only the DTO is passed, so no other entity has to be built first. The List-to-Set methods
     * below for Mlc entries, horizontal principles, specific objectives, subprogrammes, priority
     * axes and time slots return sets of the element types that sit next to an application call.
     */
    Applicationcall createApplicationcall(ApplicationCallDTO applicationCallDTO);

    /**
     * Takes no parent, so this is where the programme hierarchy starts. The Subprogramme,
     * ProgrammeHasNuts and both PriorityAxis methods below each need the Programme this returns,
     * so it is created before them.
     */
    Programme createProgrammeEntity(ProgrammeDTO dto);

    /**
     * Maps SubprogrammDTO onto the Subprogramme entity, with the owning Programme passed in. The
     * List-based createSubprogrammEntityForApplicationSet gets no Programme at all.
     */
    Subprogramme createSubprogrammeEntity(SubprogrammDTO dto, Programme programme);

    /**
     * The link entity needs its Programme. Its key class ProgrammeHasNutsId comes from a separate
     * method that takes its own DTO, and nothing in this signature accepts a key, so any pairing
     * of link and key happens outside this call.
     */
    ProgrammeHasNuts createProgrammeHasNutsEntity(ProgrammeHasNutsDTO dto, Programme programme);

    /**
     * Built from the DTO alone. No method here takes a Fund argument, and
     * createPriorityAxisHasFundEntity gets only its own DTO.
     */
    Fund createFundEntity(FundDTO dto);

    /**
     * Two-argument overload: DTO and Programme. A call with an explicit null as the second
     * argument still binds here, because the three-argument form needs one more argument.
     */
    PriorityAxis createPriorityAxisEntity(PriorityAxisDTO dto, Programme programme);

    /**
     * The extra PriorityAxis sits between the DTO and the Programme. The three parameter types all
     * differ, so a misplaced argument fails to compile. The argument count, not whether a sub-axis
     * exists, decides between this and the two-argument form.
     */
    PriorityAxis createPriorityAxisEntity(PriorityAxisDTO dto, PriorityAxis subpriorityAxis, Programme programme);

    /**
     * Takes only its DTO, with no PriorityAxis or Fund entity. Its composite key is built
     * separately from two raw ids by the next method.
     */
    PriorityAxisHasFund createPriorityAxisHasFundEntity(PriorityAxisHasFundDTO dto);

    /**
     * Both arguments are plain ints, so swapping them still compiles and silently pairs the wrong
     * priority with the wrong fund. The first argument is priorityAxisId, the second fundId.
     */
    PriorityAxisHasFundId createPriorityAxisHasFundIdEntity(int priorityAxisId, int fundId);

    /**
     * Builds only the key of a programme-to-Nuts link, from its own DTO. The link itself comes
     * from createProgrammeHasNutsEntity.
     */
    ProgrammeHasNutsId createProgrammeHasNutsIdEntity(ProgrammeHasNutsIdDTO dto);

    /**
     * The project comes in as a ProjectDTO. The overload further down takes a Project entity, and
     * because neither parameter type is a subtype of the other, a call such as
     * createPartnerEntity(dto, null) is ambiguous and does not compile. The null has to be cast to
     * pick one.
     */
    Partner createPartnerEntity(PartnerDTO dto, ProjectDTO project);

    /**
     * Built from the DTO alone. Many child methods take the Project this returns: description and
     * summary Mlc, target groups, specific objectives, principals, periods, strategy contributions
     * and cost overview. createProjectForChildren has the same parameter and return types.
     */
    Project createProjectEntity(ProjectDTO dto);

    /**
     * The method name starts with a lower-case "created". The Project has to be at hand before the
     * description text can be attached.
     */
    DescriptionMlc createdescriptionMlcEntity(DescriptionMlcDTO dto, Project project);

    /**
     * A Set keeps neither the List's order nor duplicates under its element equality, so a list of
     * three DTOs can give fewer than three entities if two of the mapped entities are equal.
     * createApplicationMlcEntity is the one-element counterpart.
     */
    Set<ApplicationcallMlc> createApplicationMlcEntitySet(List<ApplicationCallMlcDTO> applicationCallMlcDTOS);

    ApplicationcallMlc createApplicationMlcEntity(ApplicationCallMlcDTO dto);

    /**
     * List-to-Set form of createHorizontalprinciplesEntity. The same Set contract applies: no
     * index and no duplicate elements under element equality.
     */
    Set<Horizontalprinciples> createHorizontalprinciplesEntityForApplicationCallSet(List<HorizontalprinciplesDTO> horizontalprinciplesDTOS);

    Horizontalprinciples createHorizontalprinciplesEntity(HorizontalprinciplesDTO dto);

    /**
     * The horizontal principle id travels beside the DTO rather than inside it. As an Integer, it may be null.
     */
    HorizontalprinciplesMlc createHorizontalprinciplesMlcEntity(HorizontalprinciplesMlcDTO horizontalprinciplesMlcDTO,
                                                                Integer horizontalprinciplesId);

    /**
     * Unlike createSpecificObjectiveEntity, this set form receives no InvestmentPriorities entity,
     * so no parent is passed for the objectives it returns.
     */
    Set<SpecificObjective> createSpecificObjectiveEntityForApplicationSet(List<SpecificObjectiveDTO> specificObjectiveDTOS);

    /**
     * The interface has no single-DTO method for Macroregionalstrategy. This set form is the only
     * way here to get that entity from DTOs.
     */
    Set<Macroregionalstrategy> createMacroregionalstrategyEntityForApplicationSet(List<MacroregionalstrategyDTO> macroregionalstrategyDTOS);

    /**
     * Set form for subprogrammes. Unlike createSubprogrammeEntity, it gets no Programme argument.
     */
    Set<Subprogramme> createSubprogrammEntityForApplicationSet(List<SubprogrammDTO> subprogrammDTOS);

    /**
     * Set form for priority axes. No Programme and no sub-axis are passed, unlike both single-axis
     * overloads above.
     */
    Set<PriorityAxis> createPriorityAxisEntityForApplicationSet(List<PriorityAxisDTO> priorityAxisDTOS);

    /**
     * Built from the DTO alone. Message, Folder, Mdxreport, Answer and the long Invoice overload
     * all take the User this returns, so it comes first in those flows.
     */
    User createUserEntity(UserDTO dto);

    /**
     * The sending or owning User is passed in as an entity. createMessageToUserEntity's first
     * overload then takes the Message returned here.
     */
    Message createMessageEntity(MessageDTO dto, User user);

    /**
     * Two overloads share the MessageToUserDTO. This one gets the parent Message as an entity, and
     * the next one gets only the DTO.
     */
    MessageToUser createMessageToUserEntity(MessageToUserDTO dto, Message message);

    MessageToUser createMessageToUserEntity(MessageToUserDTO dto);

    /**
     * A Folder needs the User entity. That is the only parent this signature accepts.
     */
    Folder createFolderEntity(FolderDTO dto, User user);

    Role createRoleEntity(RoleDTO dto);

    /**
     * Only the link DTO is passed, with neither a User nor a Role entity, unlike Message and
     * Folder, which take their User.
     */
    UserHasRole createUserHasRoleEntity(UserHasRoleDTO userHasRoleDTO);

    /**
     * As with UserHasRole, the project-user link is built from its DTO alone, with no Project or
     * User entity.
     */
    ProjectHasUser createProjectHasUserEntity(ProjectHasUserDTO projectHasUserDTO);

    /**
     * This overload ties the section to a Workpackage that already exists. The overload below
     * takes only the DTO and the updateordelete flag.
     */
    WpCommunication createWpCommunicationEntity(WpCommunicationDTO wpCommunicationDTO, Workpackage workpackage, boolean updateordelete);

    WpCommunication createWpCommunicationEntity(WpCommunicationDTO wpCommunicationDTO, boolean updateordelete);

    /**
     * Same pattern as the WpCommunication overload: the DTO, an existing Workpackage and the
     * updateordelete flag. The flag is a bare boolean, so call sites read only true or false. What
     * it changes is decided by the implementation.
     */
    WpImplementation createWpImplementationEntity(WpImplementationDTO wpImplementationDTO, Workpackage workpackage, boolean updateordelete);

    /**
     * Investment section tied to an existing Workpackage. Its partners are linked through
     * createWpInvestmentHasPartnerEntity, and its text entries through
     * createWpInvestmentMlcEntity.
     */
    WpInvestment createWpInvestmentEntity(WpInvestmentDTO wpInvestmentDTO, Workpackage workpackage, boolean updateordelete);

    /**
     * Management section tied to an existing Workpackage. Its partner links are built by
     * createWpManagementHasPartnerEntity.
     */
    WpManagement createWpManagementEntity(WpManagementDTO wpManagementDTO, Workpackage workpackage, boolean updateordelete);

    /**
     * Unlike the other work-package section methods, this one also takes a List of PartnerDTO
     * directly. The interface has no separate has-partner method for WpPreparation.
     */
    WpPreparation createWpPreparationEntity(WpPreparationDTO wpPreparationDTO, Workpackage workpackage, List<PartnerDTO> partnerDTOs, boolean updateordelete);

    /**
     * The parent project comes in as a ProjectDTO. The overload below takes a Project entity, and
     * a bare null as the second argument is ambiguous between them and does not compile without a
     * cast.
     */
    Workpackage createWorkpackageEntity(WorkpackageDTO dto, ProjectDTO project);

    /**
     * Starts the chain Workpackage, then Activity, then Deliverable, then DeliverableMlc. Each
     * step takes the entity returned by the one before, so they are called in that order.
     */
    Activity createActivityEntity(ActivityDTO dto, Workpackage workpackage);

    /**
     * Takes the Activity entity, which createActivityEntity returns.
     */
    ActivityMlc createActivityMlcEntity(ActivityMlcDTO dto, Activity act);

    /**
     * A Deliverable hangs off an Activity, not directly off the Workpackage.
     */
    Deliverable createDeliverableEntity(DeliverableDTO dto, Activity activity);

    DeliverableMlc createDeliverableMlcEntity(DeliverableMlcDTO dto, Deliverable del);

    /**
     * Outputs hang directly off the Workpackage, next to activities.
     * createOutputHasOutputIndicatorEntity and the Partnerprogressreport output link take the
     * Output returned here.
     */
    Output createOutputEntity(OutputDTO dto, Workpackage workpackage);

    OutputMlc createOutputMlcEntity(OutputMlcDTO dto, Output out);

    /**
     * Takes the owning WpCommunication and a Communicationobjectivetype. No method in this
     * interface returns a Communicationobjectivetype, so the caller gets that entity from
     * elsewhere.
     */
    Communicationobjective createCommunicationobjectiveEntity(CommunicationobjectiveDTO dto, WpCommunication wpCommunication, Communicationobjectivetype communicationobjectivetype);

    CommunicationobjectiveMlc createCommunicationobjectiveMlcEntity(CommunicationobjectiveMlcDTO dto, Communicationobjective communicationobjective);

    /**
     * One overload builds the partner link from its own DTO. The other builds it from the section
     * DTO and a PartnerDTO, with no entities involved. The same pair exists for the
     * Implementation, Investment and Management sections.
     */
    WpCommunicationHasPartner createWpCommunicationHasPartnerEntity(WpCommunicationHasPartnerDTO wpCommunicationHasPartnerDTO);

    WpCommunicationHasPartner createWpCommunicationHasPartnerEntity(WpCommunicationDTO wpComm, PartnerDTO partner);

    /**
     * The method name starts with a lower-case "createwp". Java is case-sensitive, so this and
     * createWpImplementationMlcEntity below are two separate methods, not overloads. Only this one
     * takes the WpImplementation.
     */
    WpImplementationMlc createwpImplementationMlcEntity(WpImplementationMlcDTO wpImplementationMlcDTO, WpImplementation wpImp);

    WpImplementationHasPartner createWpImplementationHasPartnerEntity(WpImplementationHasPartnerDTO wpImplementationHasPartnerDTO);

    /**
     * This overload gets the owning WpInvestment. The next one has only the DTO.
     */
    WpInvestmentMlc createWpInvestmentMlcEntity(WpInvestmentMlcDTO wpInvestmentMlcDTO, WpInvestment wpInvestment);

    WpInvestmentMlc createWpInvestmentMlcEntity(WpInvestmentMlcDTO wpInvestmentMlcDTO);

    WpInvestmentHasPartner createWpInvestmentHasPartnerEntity(WpInvestmentHasPartnerDTO wpInvestmentHasPartnerDTO);

    WpManagementHasPartner createWpManagementHasPartnerEntity(WpManagementHasPartnerDTO wpManagementHasPartnerDTO);

    /**
     * DTO-only counterpart of createwpImplementationMlcEntity. The name differs in the case of one
     * letter.
     */
    WpImplementationMlc createWpImplementationMlcEntity(WpImplementationMlcDTO wpImplementationMlcDTO);

    /**
     * The workpackage id and the version come in as two separate Integers of the same type, so
     * swapping them still compiles. Being boxed, either may be passed as null, which a primitive
     * would not allow. The overload taking a Workpackage instead carries neither value.
     */
    WorkpackageMlc createWorkpackageMlcEntity(WorkpackageMlcDTO workpackageMlcDTO, Integer workpackageId, Integer newVersion);

    /**
     * Project-level children such as target groups, specific objectives, principals, periods and
     * strategy contributions each take the Project entity. Their Mlc methods then take the child
     * this returns.
     */
    Projecttargetgroup createProjecttargetgroupEntity(ProjecttargetgroupDTO dto, Project project);

    ProjectspecificObjective createProjectspecificObjectiveEntity(ProjectspecificObjectiveDTO dto, Project project);

    /**
     * The parameter is named newProject, but it is the same Project type the sibling methods take.
     */
    Projectprincipals createProjectprincipalsEntity(ProjectprincipalsDTO dto, Project newProject);

    /**
     * A Period needs its Project. Budget, Budgetoverview, Progressreport and the long Invoice
     * overload take the Period returned here.
     */
    Period createPeriodEntity(PeriodDTO dto, Project project);

    /**
     * The contribution hangs off the Project. Its Mlc entries come from
     * createMacroregionalstrategyContributionMlcEntity, which takes the contribution returned
     * here.
     */
    MacroregionalstrategyContribution createMacroregionalstrategyContributionEntity(MacroregionalstrategyContributionDTO dto, Project project);

    ProjectspecificObjectiveMlc createProjectspecificObjectiveMlcEntity(ProjectspecificObjectiveMlcDTO dto, ProjectspecificObjective pso);

    ProjecttargetgroupMlc createProjecttargetgroupMlcEntity(ProjecttargetgroupMlcDTO dto, Projecttargetgroup pt);

    ProjectprincipalsMlc createProjectprincipalsMlcEntity(ProjectprincipalsMlcDTO dto, Projectprincipals principals);

    MacroregionalstrategyContributionMlc createMacroregionalstrategyContributionMlcEntity(MacroregionalstrategyContributionMlcDTO dto, MacroregionalstrategyContribution contr);

    /**
     * Builds the partner link from the section DTO and a PartnerDTO. Neither argument is an
     * entity, so no WpImplementation has to be built first.
     */
    WpImplementationHasPartner createWpImplementationHasPartnerEntity(WpImplementationDTO dto, PartnerDTO partner);

    WpInvestmentHasPartner createWpInvestmentHasPartnerEntity(WpInvestmentDTO dto, PartnerDTO partner);

    WpManagementHasPartner createWpManagementHasPartnerEntity(WpManagementDTO dto, PartnerDTO partner);

    /**
     * Maps InstitutionDTO onto the entity class Institutions. InstitutionsHasInterventionCategory
     * is built separately from its own DTO.
     */
    Institutions createInstitutionEntity(InstitutionDTO dto);

    /**
     * A Subbudgetline needs its Partner. The five-argument createBudgetEntity overload then takes
     * the Subbudgetline returned here.
     */
    Subbudgetline createSubBudgetLineEntity(SubBudgetLineDTO dto, Partner partner);

    /**
     * Parameter order is Partner, Period, Workpackage. createBudgetOverviewEntity uses Partner,
     * Workpackage, Period. The types differ, so a swap fails to compile, but copying arguments
     * between the two calls means reordering them.
     */
    Budget createBudgetEntity(BudgetDTO dto, Partner partner, Period period, Workpackage workpackage);

    /**
     * Takes the ThemativeObjective above it. The programme side chains as PriorityAxis, then
     * ThemativeObjective, then InvestmentPriorities, then SpecificObjective, then ResultIndicator.
     */
    InvestmentPriorities createInvestmentPriorities(InvestmentPrioritiesDTO investmentPriorities,
                                                    ThemativeObjective themativeObjective);

    /**
     * The second step of that chain: a ThemativeObjective takes the PriorityAxis returned by
     * createPriorityAxisEntity.
     */
    ThemativeObjective createThemativeObjectiveEntity(ThemativeObjectiveDTO themativeObjective,
                                                      PriorityAxis priorityAxis);

    Messagegroup createMessagegroupEntity(MessagegroupDTO messagegroupDTO);

    /**
     * Takes the InvestmentPriorities entity, so createInvestmentPriorities runs first.
     */
    SpecificObjective createSpecificObjectiveEntity(SpecificObjectiveDTO specificObjective,
                                                    InvestmentPriorities investmentPriorities);

    /**
     * Besides the SpecificObjective, this needs a MeasurementUnit, which
     * createMeasurementUnitEntity further down returns. The qualitative and quantitative variants
     * then take the ResultIndicator returned here.
     */
    ResultIndicator createResultIndicatorEntity(ResultIndicatorDTO resultIndicator, SpecificObjective specificObjective,
                                                MeasurementUnit measurementUnit);

    TaBudget createTaBudgetEntity(TaBudgetDTO taBudget);

    /**
     * The project comes in as a ProjectDTO, not an entity. createAttachmentMlcEntity takes only
     * its own DTO, with no Attachment parent.
     */
    Attachment createAttachmentEntity(AttachmentDTO attachment, ProjectDTO project);

    AttachmentMlc createAttachmentMlcEntity(AttachmentMlcDTO attachmentMlc);

    /**
     * Built from the DTO alone. createOutputHasOutputIndicatorEntity takes the OutputIndicator
     * returned here together with an Output.
     */
    OutputIndicator createOutputIndicatorEntity(OutputIndicatorDTO outputIndicator);

    ResultIndicatorQualitative createResultIndicatorQualitativeEntity(ResultIndicatorQualitativeDTO resultIndicatorQualitative, ResultIndicator resultIndicator);

    ResultIndicatorQuantitative createResultIndicatorQuantitativeEntity(ResultIndicatorQuantitativeDTO resultIndicatorQuantitative, ResultIndicator resultIndicator);

    /**
     * Only the PriorityAxis is passed as an entity. The intervention category side comes only
     * through the DTO.
     */
    PriorityAxisHasInterventionCategory createPriorityAxisHasInterventionCategoryEntity(PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategory, PriorityAxis priorityAxis);

    /**
     * Maps PrivateContributionDTO onto the entity class Privatecontribution, with the Partner
     * entity passed in.
     */
    Privatecontribution createPrivatecontributionEntity(PrivateContributionDTO privateContributionDTO, Partner partner);

    /**
     * Unlike most Mlc methods in this interface, no parent Partner is passed here.
     */
    PartnerMlc createPartnerMlcEntity(PartnerMlcDTO partnerMlcDTO);

    /**
     * Note the argument order Partner, Workpackage, Period, which differs from createBudgetEntity.
     */
    Budgetoverview createBudgetOverviewEntity(BudgetOverviewDTO boDTO,
                                              Partner partner, Workpackage workpackage, Period period);

    Additionaltext createAdditionaltextEntity(AdditionaltextDTO text);

    AdditionaltextMlc createAdditionaltextMlcEntity(AdditionaltextMlcDTO mlcDTO);

    /**
     * Built from the DTO alone. createQuestionEntity takes the Checklist returned here, and
     * createAnswerEntity takes the resulting Question.
     */
    Checklist createChecklistEntity(ChecklistDTO checklistDTO);

    Question createQuestionEntity(QuestionDTO questionDTO, Checklist checklist);

    Set<Project> createProjectEntityForApplicationSet(List<ProjectDTO> projectDTOS);

    /**
     * DTO-only overload. The three-argument form further down also receives the Partner and
     * Startupdata entities.
     */
    Stateaid createStateaidEntity(StateaidDTO stateaidDTO);

    /**
     * Has the same parameter and return types as createFlcEntity below. The two are separate
     * methods, and the interface does not tie one to the other.
     */
    Flc creaetFlcEntity(FlcDTO flc);

    /**
     * Built from the DTO alone. The Stateaid overload with parents and
     * createStartupdataattachmentEntity both take the Startupdata returned here.
     */
    Startupdata createStartupdataEntity(StartupdataDTO startupdata);

    Projectcontact createProjectContactEntity(ProjectcontactDTO projectcontact);

    Flc createFlcEntity(FlcDTO flc);

    Changerequest createChangerequestEntity(ChangerequestDTO changerequestDTO);

    /**
     * Each of the seven entity parameters has its own type. These match the return types of
     * createQuestionEntity, createProjectEntity, createUserEntity, createCertificateEntity,
     * createProgressreportEntity, createPartnerprogressreportEntity and createFinanceReportEntity.
     * A positional mix-up between them fails to compile.
     */
    Answer createAnswerEntity(AnswerDTO dto, Question question, Project project, User user, Certificate certificate, Progressreport report, Partnerprogressreport partnerReport,
                              FinanceReport financeReport);

    Tocode createTocodeEntity(TocodeDTO tocodeDTO);

    Ipcode createIpcodeEntity(IpcodeDTO ipcodeDTO);

    Set<Checklist> createChecklistEntityForApplicationSet(List<ChecklistDTO> checklistDTOS);

    /**
     * Shares createProjectEntity's parameter and return types. Only the name tells them apart.
     * createPartnerForChildren, createPeriodForChildren and createWorkpackageForChildren follow
     * the same one-DTO form.
     */
    Project createProjectForChildren(ProjectDTO project);

    Mailattachment createMailattachmentEntity(MailattachmentDTO att);

    PhasesMlc createPhasesMlc(PhasesMlcDTO dto);

    Phases createPhasesEntity(PhasesDTO dto);

    /**
     * DTO-only overload. The eleven-argument overload further down also takes currency, period,
     * work package, project, partner, budget line, user, partner report, certificate and finance
     * report entities.
     */
    Invoice createInvoiceEntity(InvoiceDTO invoiceDTO);

    Currency createCurrencyEntity(CurrencyDTO currencyDTO);

    /**
     * Two methods share this exact signature, PartnerprogressreportDTO in and
     * Partnerprogressreport out. Only the name decides which one runs.
     */
    Partnerprogressreport createPartnerprogressreportEntity(PartnerprogressreportDTO partnerprogressreportDTO);
    Partnerprogressreport createPartnerprogressreportEntityForInvoice(PartnerprogressreportDTO partnerprogressreportDTO);

    /**
     * The partner-report link methods come in pairs: a two-argument form with only the report, and
     * a three-argument form that also takes the linked Activity, Deliverable, Output,
     * Projecttargetgroup or Workpackage entity.
     */
    PartnerprogressreportHasActivity createPartnerprogressreportHasActivityEntity(PartnerprogressreportHasActivityDTO hasActivityDTO,
                                                                                  Partnerprogressreport report);

    PartnerprogressreportHasActivity createPartnerprogressreportHasActivityEntity(PartnerprogressreportHasActivityDTO hasActivityDTO, Partnerprogressreport partnerprogressreport, Activity activity);

    PartnerprogressreportHasDeliverable createPartnerprogressreportHasDeliverableEntity(PartnerprogressreportHasDeliverableDTO hasDeliverableDTO,
                                                                                        Partnerprogressreport report);

    PartnerprogressreportHasOutput createPartnerprogressreportHasOutputEntity(PartnerprogressreportHasOutputDTO hasOutputDTO,
                                                                              Partnerprogressreport report);

    PartnerprogressreportHasProjecttargetgroup createPartnerprogressreportHasProjecttargetgroupEntity
            (PartnerprogressreportHasProjecttargetgroupDTO hasTargetgroupDTO, Partnerprogressreport partnerprogressreport);

    PartnerprogressreportHasWorkpackage createPartnerprogressreportHasWorkpackageEntity(PartnerprogressreportHasWorkpackageDTO hasWorkpackageDTO, Partnerprogressreport report);

    /**
     * Returns a ProjectcontextMlc although the method name has no Mlc in it. It takes no Project,
     * unlike createProjectsummaryEntity below.
     */
    ProjectcontextMlc createProjectcontextEntity(ProjectcontextMlcDTO contextMlcDTO);

    /**
     * Like the context method, the name lacks Mlc, but this one is tied to a Project.
     */
    ProjectsummaryMlc createProjectsummaryEntity(ProjectsummaryMlcDTO projectsummaryMlcDTO, Project newProject);

    /**
     * The attachment hangs off the partner-report deliverable link, so
     * createPartnerprogressreportHasDeliverableEntity has to run first.
     */
    PprDeliverableattachment createPprDeliverableattachmentEntity(PprDeliverableattachmentDTO pprdat,
                                                                  PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable);

    /**
     * Same as the deliverable attachment, but owned by the partner-report output link.
     */
    PprOutputattachment createPprOutputattachmentEntity(PprOutputattachmentDTO pprOutputattachmentDTO, PartnerprogressreportHasOutput partnerprogressreportHasOutput);

    /**
     * DTO-only overload. The form further down also takes the owning Invoice.
     */
    Invoiceattachement createInvoiceattachementEntity(InvoiceattachementDTO attachmentDTO);

    /**
     * Built from the DTO alone. createCertificateFundamountEntity likewise takes no Certificate
     * argument.
     */
    Certificate createCertificateEntity(CertificateDTO dto);

    /**
     * The report entity needs the User entity alongside its DTO.
     */
    Mdxreport createMdxReportEntity(MdxReportDTO mdxReportDTO, User user);

    /**
     * ActivitiesoutsideMlc takes only its DTO. The Projectfocus and Projectrelevance Mlc methods
     * below also take their parent entity.
     */
    ActivitiesoutsideMlc createActivitiesoutsideMlcEntity(ActivitiesoutsideMlcDTO dto);

    ProjectfocusMlc createProjectfocusMlcEntity(ProjectfocusMlcDTO dto, Projectfocus pf);

    ProjectrelevanceMlc createProjectrelevanceMlcEntity (ProjectrelevanceMlcDTO dto, Projectrelevance pr);

    Activitiesoutside createActivitiesoutsideEntity(ActivitiesoutsideDTO dto);

    Projectrelevance createProjectrelevanceEntity(ProjectrelevanceDTO dto);

    Projectfocus createProjectfocusEntity(ProjectfocusDTO dto);

    Conversionrate createConversionrateEntity(ConversionrateDTO conversionrate);

    /**
     * The project comes in as a ProjectDTO. Answer, Installment and the long Invoice overload take
     * the FinanceReport returned here.
     */
    FinanceReport createFinanceReportEntity(FinanceReportDTO financereport, ProjectDTO project);

    Partner createPartnerForChildren(PartnerDTO partner);

    Period createPeriodForChildren(PeriodDTO period);

    Workpackage createWorkpackageForChildren(WorkpackageDTO wp);

    CertificateFundamount createCertificateFundamountEntity(CertificateFundamountDTO dto);

    Achievementlevel createAchievementlevelEntity(AchievementlevelDTO achievementlevelDTO);

    /**
     * DTO-only overload. The form further down also takes the Progressreport and an
     * Achievementlevel, which createAchievementlevelEntity returns.
     */
    Specobjachievement createSpecobjachievementEntity(SpecobjachievementDTO specobjachievement);

    SpecobjachievementMlc createSpecobjachievementMlcEntity(SpecobjachievementMlcDTO specobjachievementMlcDTO);

    Deliverablestatus createDeliverablestatusEntity(DeliverablestatusDTO deliverablestatusDTO);

    /**
     * The progress-report link methods come in pairs: DTO only, or DTO plus the owning
     * Progressreport. The Activity, Output and Workpackage links follow the same pattern.
     */
    ProgressreportHasDeliverable createProgressreportHasDeliverableEntity(ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO);

    ProgressreportHasDeliverable createProgressreportHasDeliverableEntity(ProgressreportHasDeliverableDTO hasDeliverableDTO, Progressreport report);

    /**
     * The Progressreport needs its Period. Many methods below take the report returned here: the
     * has-deliverable, has-activity, has-output and has-workpackage links, Commobjachievement,
     * Specobjachievement, target groups and horizontal principles.
     */
    Progressreport createProgressreportEntity(ProgressreportDTO progressreportDTO, Period period);

    Applicationcallattachment createApplicationcallattachmentEntity(ApplicationCallAttachmentDTO attachmentDTO);

    /**
     * The parent attachment's id is passed separately from the DTO and may be null, being
     * boxed.
     */
    ApplicationcallattachmentMlc createApplicationcallattachmentMlcEntity(ApplicationCallAttachmentMlcDTO attachmentMlcDTO, Integer applicationCallAttachmentDTOId);

    ProgressreportMlc createProgressreportMlcEntity(ProgressreportMlcDTO progressreportMlcDTO);

    FinancereportFundamount createFinancereportFundamountEntity(FinanceReportFundamountDTO fundamountDTO);

    Progressreporttargetgroup createProgressreporttargetgroupEntity(ProgressreporttargetgroupDTO targetgroupDTO);

    ProgressreporttargetgroupMlc createProgressreporttargetgroupMlcEntity(ProgressreportTargetgroupMlcDTO targetgroupMlcDTO);

    ProgressreportHasWorkpackage createProgressreportHasWorkpackageEntity(ProgressreportHasWorkpackageDTO hasWorkpackageDTO);

    ProgressreportHasWorkpackage createProgressreportHasWorkpackageEntity(ProgressreportHasWorkpackageDTO hasWorkpackageDTO, Progressreport report);

    /**
     * The returned entity type is spelled PreogressReportHasWorkpackageMlc, while the method and
     * DTO use ProgressReport. A search by one spelling misses the other.
     */
    PreogressReportHasWorkpackageMlc createProgressReportHasWorkpackageMlcEntity(ProgressReportHasWorkpackageMlcDTO hasWorkpackageMlcDTO);

    ProgressreportHasActivity createProgressreportHasActivityEntity(ProgressreportHasActivityDTO hasActivityDTO);

    ProgressreportHasActivity createProgressreportHasActivityEntity(ProgressreportHasActivityDTO hasActivityDTO, Progressreport report);

    ProgressreportHasActivityMlc createProgressreportHasActivityMlc(ProgressreportHasActivityMlcDTO hasActivityMlcDTO);

    ProgressreportHasOutput createProgressreportHasOutputEntity(ProgressreportHasOutputDTO hasOutputDTO);

    ProgressreportHasOutput createProgressreportHasOutputEntity(ProgressreportHasOutputDTO hasOutputDTO, Progressreport report);

    ProgressreportHasDeliverableMlc createProgressreportHasDeliverableMlc(ProgressreportHasDeliverableMlcDTO hasDeliverableMlcDTO);

    CommobjachievementMlc createCommobjachievementMlcEntity(CommobjachievementMlcDTO commobjachievementMlcDTO);

    /**
     * An achievement entry needs its Progressreport. createCommobjachievementMlcEntity takes only
     * its DTO.
     */
    Commobjachievement createCommobjachievementEntity(CommobjachievementDTO cm, Progressreport report);

    /**
     * Both the Output and the OutputIndicator have to exist first. The link built here is what
     * createOutputattachments takes as its owner.
     */
    OutputHasOutputIndicator createOutputHasOutputIndicatorEntity(OutputHasOutputIndicatorDTO ohoi, Output output, OutputIndicator outputIndicator);

    Flcinstitution createFlcinstitutionEntity(FlcinstitutionDTO flcinstitutionDTO);

    /**
     * The method name contains "createpPartner" as written. It takes only the link DTO, with no
     * Partner or User entity.
     */
    PartnerHasUser createpPartnerHasUserEntity(PartnerHasUserDTO partnerHasUserDTO);

    /**
     * Cost overview tied to the Project entity.
     */
    CostOverview createCostOverviewEntity(CostOverviewDTO costOverviewDTO, Project project);

    Specobjachievement createSpecobjachievementEntity(SpecobjachievementDTO specobjachievementDTO, Progressreport report, Achievementlevel achievementlevel);

    /**
     * Report-bound overload of createProgressreporttargetgroupEntity.
     * createProgressreporttargetgroupMlcEntity's two-argument form then takes the target group
     * returned here.
     */
    Progressreporttargetgroup createProgressreporttargetgroupEntity(ProgressreporttargetgroupDTO targetgroupDTO, Progressreport report);

    ProgressreporttargetgroupMlc createProgressreporttargetgroupMlcEntity(ProgressreportTargetgroupMlcDTO targetgroupMlcDTO, Progressreporttargetgroup target);

    MeasurementUnit createMeasurementUnitEntity(MeasurementUnitDTO measurementUnitDTO);

    /**
     * Maps TaOutputIndicatorDTO onto the entity class TaOutputIndicators. The Ta budget, result
     * indicator, specific objective and expenditure methods all take a single DTO as well.
     */
    TaOutputIndicators createTaOutputIndicatorEntity(TaOutputIndicatorDTO taOutputIndicators);

    InstitutionsHasInterventionCategory createInstitutionsHasInterventionCategoryEntity(InstitutionsHasInterventionCategoryDTO institutionsHasInterventionCategory);

    /**
     * Builds only the composite key from its own DTO. The link entity comes from the method above.
     */
    InstitutionsHasInterventionCategoryId createInstitutionsHasInterventionCategoryIdEntity(InstitutionsHasInterventionCategoryIdDTO institutionsHasInterventionCategoryIdDTO);

    TaResultIndicator createTaResultIndicatorEntity(TaResultIndicatorDTO taResultIndicator);

    TaSpecificObjective createTaSpecificObjectiveEntity(TaSpecificObjectiveDTO taSpecificObjective);

    TaExpenditure createTaExpenditureEntity(TaExpenditureDTO taExpenditure);

    Projectidea createProjectIdeaEntity(ProjectIdeaDTO projectIdea);

    Ideapartner createIdeapartnerEntity(IdeaPartnerDTO ipdto);

    /**
     * The Risk methods, along with its likelihood, impact, Mlc and Mlc key, take one DTO each.
     * None of them receives another entity.
     */
    Risk createRiskEntity(RiskDTO riskDTO);

    Risklikelihood createRisklikelihoodEntity(RisklikelihoodDTO risklikelihoodDTO);

    Riskimpact createRiskimpactEntity(RiskimpactDTO riskimpactDTO);

    RiskMlc createRiskMlcEntity(RiskMlcDTO riskMlcDTO);

    RiskMlcId createRiskMlcIdEntity(RiskMlcIdDTO riskMlcIdDTO);

    StrategicpartnershipMlc createStrategicpartnershipMlcEntity(StrategicpartnershipMlcDTO strategicpartnershipMlcDTO);

    /**
     * Entity-based overload: the parent is a Project, not a ProjectDTO.
     */
    Workpackage createWorkpackageEntity(WorkpackageDTO dto, Project project);

    /**
     * Takes the owning Workpackage instead of the workpackage id and version passed to the other
     * overload.
     */
    WorkpackageMlc createWorkpackageMlcEntity(WorkpackageMlcDTO dto, Workpackage wp);

    /**
     * Entity-based counterpart of createPartnerEntity(PartnerDTO, ProjectDTO).
     * createSubBudgetLineEntity, createPrivatecontributionEntity and the partner-bound overloads
     * of the Budget, Stateaid, Subpartner, Installment and Invoice methods take the Partner entity
     * returned here.
     */
    Partner createPartnerEntity(PartnerDTO dto, Project project);

    /**
     * One DTO yields a Set of entities. The number of elements depends on the implementation, and
     * the Set contract keeps duplicates under element equality out.
     */
    Set<Indicativebudget> createIndicativebudget(IndicativebudgetDTO indicativebudgetDTO);

    /**
     * Takes the Partner and Startupdata entities. createStateaidAttachmentEntity then takes the
     * Stateaid returned here.
     */
    Stateaid createStateaidEntity(StateaidDTO stateaidDTO, Partner partner, Startupdata startupdata);

    StateaidAttachment createStateaidAttachmentEntity(StateaidAttachmentDTO stateaidAttachmentDTO, Stateaid stateaid);

    Mcdates createMcdatesEntity(McdatesDTO mcdatesDTO);

    InterventionCategory createInterventionCategoryEntity(InterventionCategoryDTO interventionCategoryDTO);

    Pinking createPinkingEntity(PinkingDTO pinkingDTO);

    Startupdataattachment createStartupdataattachmentEntity(StartupdataattachmentDTO startupdataattachmentDTO, Startupdata startupdata);

    Outputtype createOutputtypeEntity(OutputtypeDTO outputtypeDTO);

    Outputattachments createOutputattachments(OutputattachmentsDTO outputattachmentsDTO, OutputHasOutputIndicator newOhoi);

    Timeslot createTimeslotEntity(TimeslotDTO timeslotDTO);

    /**
     * Set form of createTimeslotEntity. The List's order and any duplicate time slots under
     * element equality are not kept.
     */
    Set<Timeslot> createTimeslotEntityForApplicationCallSet(List<TimeslotDTO> timeslotDTOS);

    Cacertificate createCacertificateEntity(CacertificateDTO dto);

    CacertificateFundamount createCacertificateFundamountEntity(CacertificateFundamountDTO cacertificateFundamountDTO);

    Subpartner createSubpartnerEntity(SubpartnerDTO subpartnerDTO);

    /**
     * Partner-bound overload. The DTO-only form above gets no owning Partner.
     */
    Subpartner createSubpartnerEntity(SubpartnerDTO sub, Partner newPartner);

    Nuts createNutsEntity(NutsDTO nutsDTO);

    PartnerprogressreportHasProjecttargetgroup createPartnerprogressreportHasProjecttargetgroupEntity(PartnerprogressreportHasProjecttargetgroupDTO hasTargetgroupDTO,
                                                                                                       Partnerprogressreport partnerprogressreport,
                                                                                                       Projecttargetgroup projecttargetgroup);

    PartnerprogressreportHasWorkpackage createPartnerprogressreportHasWorkpackageEntity(PartnerprogressreportHasWorkpackageDTO hasWorkpackageDTO,
                                                                                        Partnerprogressreport partnerprogressreport,
                                                                                        Workpackage workpackage);

    PartnerprogressreportHasOutput createPartnerprogressreportHasOutputEntity(PartnerprogressreportHasOutputDTO hasOutputDTO,
                                                                              Partnerprogressreport partnerprogressreport,
                                                                              Output output);

    PartnerprogressreportHasDeliverable createPartnerprogressreportHasDeliverableEntity(PartnerprogressreportHasDeliverableDTO hasDeliverableDTO,
                                                                                        Partnerprogressreport partnerprogressreport,
                                                                                        Deliverable deliverable);

    Action createActionEntity(ActionDTO action);

    Controltype createControlltypeEntity(ControltypeDTO controltype);

    Correctiontype createCorrectiontypeEntity(CorrectiontypeDTO correctiontype);

    Control createControlEntity(ControlDTO control);

    Finding createFindingEntity(FindingDTO finding);

    Invoiceattachement createInvoiceattachementEntity(InvoiceattachementDTO attachmentDTO, Invoice invoice);

    /**
     * The eleven parameters after the DTO all have their own types, so an argument in the wrong
     * slot fails to compile. Budgetline is not returned by any method in this interface, so the
     * caller gets it elsewhere.
     */
    Invoice createInvoiceEntity(InvoiceDTO invoiceDTO, Currency eecurrency, Period period, Workpackage workpackage, Project newProject, Partner newPartner, Budgetline budgetline, User user, Partnerprogressreport newPPR, Certificate certificate, FinanceReport financeReport);

    ProgressreporthorizontalprincMlc createProgressreporthorizontalprincMlcEntity(ProgressreporthorizontalprincMlcDTO progreshHoriMlc);

    /**
     * A horizontal-principle entry needs its Progressreport. Its Mlc entries come from the
     * DTO-only method above.
     */
    Progressreporthorizontalprinc createProgressreporthorizontalprincEntity(ProgressreporthorizontalprincDTO dto, Progressreport newPR);

    Audittype createAudittypeEntity(AudittypeDTO audittypeDTO);

    /**
     * Adds a Subbudgetline, which createSubBudgetLineEntity returns, after the Partner, Period and
     * Workpackage of the four-argument overload.
     */
    Budget createBudgetEntity(BudgetDTO budget, Partner newPartner, Period period, Workpackage newWorkpackage, Subbudgetline newSubbudgetline);

    /**
     * The Finalreport entity, its answers, questions, their Mlc entries and the three Mlc key
     * classes each come from a DTO-only method. None of them takes another entity.
     */
    Finalreport createFinalreportEntity(FinalreportDTO finalreportDTO);

    FinalreportAnswer createFinalreportAnswerEntity(FinalreportAnswerDTO finalreportAnswerDTO);

    FinalreportMlc createFinalreportMlcEntity(FinalreportMlcDTO finalreportMlcDTO);

    FinalreportAnswerMlc createFinalreportAnswerMlcEntity(FinalreportAnswerMlcDTO finalreportAnswerMlcDTO);

    FinalreportQuestion createFinalreportQuestionEntity(FinalreportQuestionDTO finalreportQuestionDTO);

    FinalreportMlcId createFinalreportMlcIdEntity(FinalreportMlcIdDTO id);

    FinalreportAnswerMlcId createFinalreportAnswerMlcIdEntity(FinalreportAnswerMlcIdDTO finalreportAnswerMlcIdDTO);

    FinalreportQuestionMlc createFinalreportQuestionMlcEntity(FinalreportQuestionMlcDTO finalreportQuestionMlcDTO);

    FinalreportQuestionMlcId createFinalreportQuestionMlcIdEntity(FinalreportQuestionMlcIdDTO finalreportQuestionMlcIdDTO);

    Installment createInstallmentEntity(InstallmentDTO installmentDTO);

    /**
     * Partner- and FinanceReport-bound overload of the DTO-only installment method above.
     */
    Installment createInstallmentEntity(InstallmentDTO installmentDTO, Partner newPartner, FinanceReport newFR);

    Decisionletters createDecisionLetterEntity(DecisionLetterDTO decisionLetterDTO);

    Recommendation createRecommendationEntity(RecommendationDTO recommendationDTO);

    StartupdataMlc createStartupdataMlcEntity(StartupdataMlcDTO startupdataMlcDTO);

    StartupdataMlcId createStartupdataMlcIdEntity(StartupdataMlcIdDTO startupdataMlcIdDTO);

    ProjectSphere createProjectSphereEntity(ProjectSphereDTO projectSphereDTO);

    Paymentclaim createPaymentclaimEntity(PaymentclaimDTO paymentclaimDTO);

    Procurement createProcurementEntity(ProcurementDTO procurementDTO);

    /**
     * The Mlc entry takes the Procurement entity returned by createProcurementEntity. The
     * PurchaseOfLand pair below works the same way.
     */
    ProcurementMlc createProcurementMlcEntity(ProcurementMlcDTO procurementMlcDTO, Procurement newProcurement);

    PurchaseOfLand createPurchaseOfLandEntity(PurchaseOfLandDTO purchaseOfLandDTO);

    PurchaseOfLandMlc createPurchaseOfLandMlcEntity(PurchaseOfLandMlcDTO purchaseOfLandMlcDTO, PurchaseOfLand newPurchaseOfLand);

    /**
     * The Ec, accounting and account methods through createAccountCorrectedFundamountEntity each
     * take one DTO. Each link class such as EcDraftHasCacertificate has a separate method for its
     * key class, built from its own DTO.
     */
    EcDraft createEcDraftEntity(EcDraftDTO ecDraftDTO);

    EcPaymentApplication createEcPaymentApplicationEntity(EcPaymentApplicationDTO ecPaymentApplicationDTO);

    EcPaymentApplicationFundamount createEcPaymentApplicationFundamountEntity(EcPaymentApplicationFundamountDTO ecPaymentApplicationFundamountDTO);

    EcDraftHasCacertificate createEcDraftHasCacertificateEntity(EcDraftHasCacertificateDTO ecDraftHasCacertificateDTO);

    EcDraftHasCacertificateId createEcDraftHasCacertificateIdEntity(EcDraftHasCacertificateIdDTO ecDraftHasCacertificateIdDTO);

    AccountingYear createAccountingYearEntity(AccountingYearDTO accountingYearDTO);

    Account createAccountEntity(AccountDTO accountDTO);

    AccountDraft createAccountDraftEntity(AccountDraftDTO accountDraftDTO);

    AccountFundamount createAccountFundamountEntity(AccountFundamountDTO accountFundamountDTO);

    CacertificateHasAccount createCacertificateHasAccountEntity(CacertificateHasAccountDTO cacertificateHasAccountDTO);

    CacertificateHasAccountDraft createCacertificateHasAccountDraftEntity(CacertificateHasAccountDraftDTO cacertificateHasAccountDraftDTO);

    CacertificateHasAccountId createCacertificateHasAccountIdEntity(CacertificateHasAccountIdDTO cacertificateHasAccountIdDTO);

    CacertificateHasAccountDraftId createCacertificateHasAccountDraftIdEntity(CacertificateHasAccountDraftIdDTO cacertificateHasAccountDraftIdDTO);

    EcPaymentApplicationHasCacertificate createEcPaymentApplicationHasCacertificateEntity(EcPaymentApplicationHasCacertificateDTO ecPaymentApplicationHasCacertificateDTO);

    EcPaymentApplicationHasCacertificateId createEcPaymentApplicationHasCacertificateIdEntity(EcPaymentApplicationHasCacertificateIdDTO ecPaymentApplicationHasCacertificateIdDTO);

    AccountingYearOverview createAccountingYearOverviewEntity(AccountingYearOverviewDTO accountingYearOverviewDTO);

    AccountingYearOverviewId createAccountingYearOverviewIdEntity(AccountingYearOverviewIdDTO accountingYearOverviewIdDTO);

    TypeOfPayment createTypeOfPaymentEntity(TypeOfPaymentDTO typeOfPaymentDTO);

    PaymentFromEc createPaymentFromEcEntity(PaymentFromEcDTO paymentFromEcDTO);

    AccountHasControl createAccountHasControlEntity(AccountHasControlDTO accountHasControlDTO);

    AccountHasControlId createAccountHasControlIdEntity(AccountHasControlIdDTO accountHasControlIdDTO);

    AccountDraftHasControl createAccountDraftHasControlEntity(AccountDraftHasControlDTO accountDraftHasControlDTO);

    AccountDraftHasControlId createAccountDraftHasControlIdEntity(AccountDraftHasControlIdDTO accountDraftHasControlIdDTO);

    AccountCorrectedFundamount createAccountCorrectedFundamountEntity(AccountCorrectedFundamountDTO accountCorrectedFundamountDTO);

    SimplifiedBudget createSimplifiedBudgetEntity(SimplifiedBudgetDTO simplifiedBudgetDTO);

    /**
     * QuestionMlc and its key QuestionMlcId are built by separate methods. Neither receives the
     * Question entity that createQuestionEntity returns.
     */
    QuestionMlc createQuestionMlcEntity(QuestionMlcDTO questionMlcDTO);

    QuestionMlcId createQuestionMlcIdEntity(QuestionMlcIdDTO quuestionMlcIdDTO);
}
