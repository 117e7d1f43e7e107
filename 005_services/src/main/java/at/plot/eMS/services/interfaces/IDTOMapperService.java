/*
 * Declares the contract for turning classes from the at.plot.eMS.db.entity package into transfer
 * objects from at.plot.eMS.commons.dto, so code above the service layer can work with DTOs instead
 * of entities. Most methods take one entity and return its DTO. Collection methods take a Set of
 * entities and return either a List or a Map with Integer or String keys. Several DTO types have
 * more than one creator, each named for a screen, report or export, and the signatures do not show
 * how their results differ. Some methods also take already-built DTOs, maps or boolean flags, so
 * the caller must prepare those first.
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
import at.plot.eMS.commons.dto.basic.ActivityMlcIdDTO;
import at.plot.eMS.commons.dto.basic.ActivitystatusDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextMlcDTO;
import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallMlcDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftIdDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountIdDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.CommactivityDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.ControltypeDTO;
import at.plot.eMS.commons.dto.basic.ConversionrateDTO;
import at.plot.eMS.commons.dto.basic.CorrectiontypeDTO;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.CurrencyDTO;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.DeliverableMlcIdDTO;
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
import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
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
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusMlcDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.MailattachmentDTO;
import at.plot.eMS.commons.dto.basic.McdatesDTO;
import at.plot.eMS.commons.dto.basic.MdxReportDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.MessageToUserDTO;
import at.plot.eMS.commons.dto.basic.MessagegroupDTO;
import at.plot.eMS.commons.dto.basic.ModeDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.OutputachievementlevelDTO;
import at.plot.eMS.commons.dto.basic.OutputattachmentsDTO;
import at.plot.eMS.commons.dto.basic.OutputtypeDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasPrivatecontributionDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.PaymentFromEcDTO;
import at.plot.eMS.commons.dto.basic.PaymentclaimDTO;
import at.plot.eMS.commons.dto.basic.PcStatusDTO;
import at.plot.eMS.commons.dto.basic.PcStatusMlcDTO;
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
import at.plot.eMS.commons.dto.basic.ProfitDTO;
import at.plot.eMS.commons.dto.basic.ProfitMlcDTO;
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
import at.plot.eMS.commons.dto.basic.RecovervatDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQualitativeDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQuantitativeDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcIdDTO;
import at.plot.eMS.commons.dto.basic.RiskimpactDTO;
import at.plot.eMS.commons.dto.basic.RisklikelihoodDTO;
import at.plot.eMS.commons.dto.basic.RoleDTO;
import at.plot.eMS.commons.dto.basic.RoleHasUserprivilegeDTO;
import at.plot.eMS.commons.dto.basic.SimplifiedBudgetDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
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
import at.plot.eMS.commons.dto.basic.SubtypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.TaBudgetDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;
import at.plot.eMS.commons.dto.basic.TaOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaSpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ThemativeObjectiveDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.dto.basic.TocodeDTO;
import at.plot.eMS.commons.dto.basic.TypeOfFinancingDTO;
import at.plot.eMS.commons.dto.basic.TypeOfFinancingMlcDTO;
import at.plot.eMS.commons.dto.basic.TypeOfPaymentDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.UserHasRoleDTO;
import at.plot.eMS.commons.dto.basic.UserprivilegeDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageStatusDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationMlcDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentMlcDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentMlcIdDTO;
import at.plot.eMS.commons.dto.basic.WpManagementDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpPreparationDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewEntryDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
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
import at.plot.eMS.db.entity.ActivityMlcId;
import at.plot.eMS.db.entity.Activitystatus;
import at.plot.eMS.db.entity.Additionaltext;
import at.plot.eMS.db.entity.AdditionaltextMlc;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.ApplicationcallMlc;
import at.plot.eMS.db.entity.Applicationcallattachment;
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
import at.plot.eMS.db.entity.Changecategory;
import at.plot.eMS.db.entity.Changerequest;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Cofinancingsource;
import at.plot.eMS.db.entity.Commactivity;
import at.plot.eMS.db.entity.Commobjachievement;
import at.plot.eMS.db.entity.CommobjachievementMlc;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.CommunicationobjectiveMlc;
import at.plot.eMS.db.entity.Communicationobjectivetype;
import at.plot.eMS.db.entity.CommunicationobjectivetypeMlc;
import at.plot.eMS.db.entity.Contributiontype;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.Controltype;
import at.plot.eMS.db.entity.Conversionrate;
import at.plot.eMS.db.entity.Correctiontype;
import at.plot.eMS.db.entity.CostOverview;
import at.plot.eMS.db.entity.Currency;
import at.plot.eMS.db.entity.Decisionletters;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.DeliverableMlc;
import at.plot.eMS.db.entity.DeliverableMlcId;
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
import at.plot.eMS.db.entity.FundMlc;
import at.plot.eMS.db.entity.Horizontalprinciples;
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
import at.plot.eMS.db.entity.Language;
import at.plot.eMS.db.entity.Legalstatus;
import at.plot.eMS.db.entity.LegalstatusMlc;
import at.plot.eMS.db.entity.Macroregionalstrategy;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.Mailattachment;
import at.plot.eMS.db.entity.Mcdates;
import at.plot.eMS.db.entity.Mdxreport;
import at.plot.eMS.db.entity.MeasurementUnit;
import at.plot.eMS.db.entity.Message;
import at.plot.eMS.db.entity.MessageToUser;
import at.plot.eMS.db.entity.Messagegroup;
import at.plot.eMS.db.entity.Mode;
import at.plot.eMS.db.entity.Nuts;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.OutputHasOutputIndicator;
import at.plot.eMS.db.entity.OutputIndicator;
import at.plot.eMS.db.entity.OutputMlc;
import at.plot.eMS.db.entity.Outputachievementlevel;
import at.plot.eMS.db.entity.Outputattachments;
import at.plot.eMS.db.entity.Outputtype;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.PartnerMlc;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasActivity;
import at.plot.eMS.db.entity.PartnerprogressreportHasDeliverable;
import at.plot.eMS.db.entity.PartnerprogressreportHasOutput;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.PartnerprogressreportHasProjecttargetgroup;
import at.plot.eMS.db.entity.PartnerprogressreportHasWorkpackage;
import at.plot.eMS.db.entity.PaymentFromEc;
import at.plot.eMS.db.entity.Paymentclaim;
import at.plot.eMS.db.entity.PcStatus;
import at.plot.eMS.db.entity.PcStatusMlc;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Phases;
import at.plot.eMS.db.entity.PhasesMlc;
import at.plot.eMS.db.entity.Pinking;
import at.plot.eMS.db.entity.PprDeliverableattachment;
import at.plot.eMS.db.entity.PprOutputattachment;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlc;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.PriorityAxisHasFund;
import at.plot.eMS.db.entity.PriorityAxisHasInterventionCategory;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Procurement;
import at.plot.eMS.db.entity.ProcurementMlc;
import at.plot.eMS.db.entity.Profit;
import at.plot.eMS.db.entity.ProfitMlc;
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
import at.plot.eMS.db.entity.Recovervat;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.ResultIndicatorQualitative;
import at.plot.eMS.db.entity.ResultIndicatorQuantitative;
import at.plot.eMS.db.entity.Risk;
import at.plot.eMS.db.entity.RiskMlc;
import at.plot.eMS.db.entity.RiskMlcId;
import at.plot.eMS.db.entity.Riskimpact;
import at.plot.eMS.db.entity.Risklikelihood;
import at.plot.eMS.db.entity.Role;
import at.plot.eMS.db.entity.RoleHasUserprivilege;
import at.plot.eMS.db.entity.SimplifiedBudget;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Specobjachievement;
import at.plot.eMS.db.entity.SpecobjachievementMlc;
import at.plot.eMS.db.entity.Stafftype;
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
import at.plot.eMS.db.entity.Subtypeofpartner;
import at.plot.eMS.db.entity.TaBudget;
import at.plot.eMS.db.entity.TaExpenditure;
import at.plot.eMS.db.entity.TaOutputIndicators;
import at.plot.eMS.db.entity.TaResultIndicator;
import at.plot.eMS.db.entity.TaSpecificObjective;
import at.plot.eMS.db.entity.Targetgroup;
import at.plot.eMS.db.entity.ThemativeObjective;
import at.plot.eMS.db.entity.Timeslot;
import at.plot.eMS.db.entity.Tocode;
import at.plot.eMS.db.entity.TypeOfFinancing;
import at.plot.eMS.db.entity.TypeOfFinancingMlc;
import at.plot.eMS.db.entity.TypeOfPayment;
import at.plot.eMS.db.entity.Typeofpartner;
import at.plot.eMS.db.entity.TypeofpartnerMlc;
import at.plot.eMS.db.entity.Unittype;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.UserHasRole;
import at.plot.eMS.db.entity.Userprivilege;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.db.entity.Workpackagestatus;
import at.plot.eMS.db.entity.WpCommunication;
import at.plot.eMS.db.entity.WpCommunicationHasPartner;
import at.plot.eMS.db.entity.WpImplementation;
import at.plot.eMS.db.entity.WpImplementationHasPartner;
import at.plot.eMS.db.entity.WpImplementationMlc;
import at.plot.eMS.db.entity.WpInvestment;
import at.plot.eMS.db.entity.WpInvestmentHasPartner;
import at.plot.eMS.db.entity.WpInvestmentMlc;
import at.plot.eMS.db.entity.WpInvestmentMlcId;
import at.plot.eMS.db.entity.WpManagement;
import at.plot.eMS.db.entity.WpManagementHasPartner;
import at.plot.eMS.db.entity.WpPreparation;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every method here is abstract with no default body, so a concrete implementing class must supply
 * all of them, and adding a method breaks the compile of each such class until it follows. No
 * parameter declares whether null is allowed, so what a null entity or null collection yields is
 * decided by the implementation alone. The interface holds no state, so it imposes no order on its
 * calls.
 */
public interface IDTOMapperService {
    /**
     * This is one of six creators that return PartnerDTO. The others are createPartnerForChildren,
     * createPartnerDTOforFlc, createPartnerDTOForProgrammeReport, createPartnerDTOForXMLExport and
     * createPartnerDTOForFlcCertificatePrint. Each takes only the Partner, and nothing in the
     * signatures shows which fields each one fills.
     */
    PartnerDTO createPartnerDTO(Partner partner);

    /**
     * Its partner link rows convert one at a time through createWpCommunicationHasPartnerDTO. No
     * collection variant is declared for those links in this interface.
     */
    WpCommunicationDTO createWpCommunicationDTO(WpCommunication wpCommunication);

    /**
     * Converts the objective alone. Its Mlc rows go through createCommunicationobjectiveMlcDTO,
     * and its type goes through createCommunicationobjectivetypeDTO.
     */
    CommunicationobjectiveDTO createCommunicationobjectiveDTO(Communicationobjective communicationobjective);

    /**
     * This is the type-level counterpart of createCommunicationobjectiveDTO. The type's own Mlc
     * rows convert through createCommunicationobjectivetypeMlcDTO, declared just below.
     */
    CommunicationobjectivetypeDTO createCommunicationobjectivetypeDTO(
        Communicationobjectivetype communicationobjectivetype);

    /**
     * Takes the Mlc row of an objective type. It returns a different DTO type from the objective's
     * own Mlc mapper, so the two cannot be swapped.
     */
    CommunicationobjectivetypeMlcDTO createCommunicationobjectivetypeMlcDTO(
        CommunicationobjectivetypeMlc communicationobjectivetypeMlc);

    /**
     * Takes a CommunicationobjectiveMlc, which is a different entity type from
     * CommunicationobjectivetypeMlc. The compiler therefore rejects passing one to the other's
     * mapper.
     */
    CommunicationobjectiveMlcDTO createCommunicationobjectiveMlcDTO(
        CommunicationobjectiveMlc communicationobjectiveMlc);

    /**
     * Takes an application call id as well as the entity. Because the id is a boxed Integer, a null also
     * compiles at call sites.
     */
    HorizontalprinciplesDTO createHorizontalprinciplesDTO(
        Horizontalprinciples horizontalprinciples, Integer applicationcallId);

    /**
     * This is the collection form of createHorizontalprinciplesDTO and keeps its Integer
     * applicationcallId parameter. Because the input is a Set, any order in the returned List
     * comes from the Set implementation or the mapper, not from this signature.
     */
    List<HorizontalprinciplesDTO> createHorizontalprinciplesDTOList(
        Set<Horizontalprinciples> horizontalprinciples, Integer applicationcallId);

    /**
     * WpInvestment, WpImplementation, WpManagement and WpCommunication each have a HasPartner
     * mapper here. WpPreparation has none.
     */
    WpPreparationDTO createWpPreparationDTO(WpPreparation wpPreparation);

    /**
     * Its Mlc rows convert through createWpInvestmentMlcDTO and its partner links through
     * createWpInvestmentHasPartnerDTO.
     */
    WpInvestmentDTO createWpInvestmentDTO(WpInvestment wpInvestment);

    /**
     * Takes the whole Mlc row. Its composite key class WpInvestmentMlcId has a separate mapper
     * just below.
     */
    WpInvestmentMlcDTO createWpInvestmentMlcDTO(WpInvestmentMlc wpInvestmentMlc);

    /**
     * Because the key has its own mapper, a caller holding only a WpInvestmentMlcId can build the
     * key DTO without a WpInvestmentMlc object.
     */
    WpInvestmentMlcIdDTO createWpInvestmentMlcIdDTO(WpInvestmentMlcId wpInvestmentMlcId);

    /**
     * Partner links convert through createWpManagementHasPartnerDTO. Unlike WpInvestment and
     * WpImplementation, no Mlc mapper is declared for WpManagement.
     */
    WpManagementDTO createWpManagementDTO(WpManagement wpManagement);

    /**
     * It is declared apart from createWpImplementationDTO, so a link row can be converted without
     * converting a WpImplementation as well.
     */
    WpImplementationHasPartnerDTO createWpImplementationHasPartnerDTO(
        WpImplementationHasPartner wpImplementationHasPartner);

    /**
     * Takes the Nuts entity alone. Rows linking a programme to Nuts go through
     * createProgrammeHasNutsDTO, and their composite keys through createProgrammeHasNutsIdDTO.
     */
    NutsDTO createNutsDTO(Nuts nuts);

    /**
     * FundMlc rows convert separately through createFundMlcDTO. Fund links of a priority axis
     * convert through createPriorityAxisHasFundDTO.
     */
    FundDTO createFundDTO(Fund fund);

    /**
     * The LanguageDTO objects it yields are the element type that createEmptyProjectDTO expects in
     * its languages list.
     */
    LanguageDTO createLanguageDTO(Language language);

    /**
     * Works on a single PartnerMlc row. No collection variant is declared for PartnerMlc, so
     * callers with several rows loop themselves.
     */
    PartnerMlcDTO createPartnerMlcDTO(PartnerMlc partnerMlc);

    /**
     * LegalstatusMlc rows convert through createLegalstatusMlcDTO.
     */
    LegalstatusDTO createLegalstatusDTO(Legalstatus legalstatus);

    RecovervatDTO createRecovervatDTO(Recovervat recovervat);

    /**
     * Takes a single Cofinancingsource. No collection form is declared for this type.
     */
    CofinancingsourceDTO createCofinancingsourceDTO(Cofinancingsource cofinancingsource);

    /**
     * This is one of eleven creators returning ProjectDTO, and only this one and
     * createEmptyProjectDTO take the contribution-type map. The map arrives already converted,
     * keyed by Integer with ContributionTypeDTO values, so the caller builds it once and can reuse
     * it for many projects. The signature does not say what the keys are.
     */
    ProjectDTO createProjectDTO(Project project,
                                Map<Integer, ContributionTypeDTO> contributionTypes);


    /**
     * The qualitative and quantitative indicator entities have their own mappers just below, each
     * taking its own entity type.
     */
    ResultIndicatorDTO createResultIndicatorDTO(ResultIndicator resultIndicator);

    /**
     * Takes a ResultIndicatorQualitative, not a ResultIndicator. The compiler picks the mapper
     * from the argument's declared type.
     */
    ResultIndicatorQualitativeDTO createResultIndicatorQualitativeDTO(
        ResultIndicatorQualitative resultIndicatorQualitative);

    /**
     * Same arrangement as the qualitative mapper above, for the quantitative entity type.
     */
    ResultIndicatorQuantitativeDTO createResultIndicatorQuantitativeDTO(
        ResultIndicatorQuantitative resultIndicatorQuantitative);

    /**
     * Takes one DescriptionMlc row. No collection form is declared for it.
     */
    DescriptionMlcDTO createDescriptionMlcDTO(DescriptionMlc descriptionMlc);

    /**
     * Converts one Mlc row of a Workpackage. The Workpackage itself goes through
     * createWorkpackageDTO or one of its variants.
     */
    WorkpackageMlcDTO createWorkpackageMlcDTO(WorkpackageMlc workpackageMlc);

    /**
     * ActivityMlc rows and their composite ActivityMlcId keys convert through createActivityMlcDTO
     * and createActivityMlcIdDTO.
     */
    ActivityDTO createActivityDTO(Activity activity);

    /**
     * Commactivity is its own entity type and does not go through createActivityDTO.
     */
    CommactivityDTO createCommactivityDTO(Commactivity commactivity);

    /**
     * Takes the full Mlc row. Its key type ActivityMlcId has the separate mapper just below.
     */
    ActivityMlcDTO createActivityMlcDTO(ActivityMlc activityMlc);

    /**
     * Lets a caller holding only an ActivityMlcId build the key DTO without an ActivityMlc object.
     */
    ActivityMlcIdDTO createActivityMlcIdDTO(ActivityMlcId activityMlcId);

    /**
     * DeliverableMlc rows and DeliverableMlcId keys have their own mappers, mirroring the Activity
     * trio above.
     */
    DeliverableDTO createDeliverableDTO(Deliverable deliverable);

    DeliverableMlcDTO createDeliverableMlcDTO(DeliverableMlc deliverableMlc);

    /**
     * The composite key converts on its own, as with the other MlcId mappers in this interface.
     */
    DeliverableMlcIdDTO createDeliverableMlcIdDTO(DeliverableMlcId deliverableMlcId);

    /**
     * This is one of four creators returning WorkpackageDTO, next to
     * createWorkpackageDTOForBudget, createWorkpackageForChildren and
     * createWorkpackageDTOForOutput. All of them take only the Workpackage, so a caller switching
     * between them should check which fields each fills.
     */
    WorkpackageDTO createWorkpackageDTO(Workpackage workpackage);

    /**
     * Its Mlc rows convert through createWpImplementationMlcDTO and its partner links through
     * createWpImplementationHasPartnerDTO.
     */
    WpImplementationDTO createWpImplementationDTO(WpImplementation wpImplementation);

    WpImplementationMlcDTO createWpImplementationMlcDTO(WpImplementationMlc wpImplementationMlc);

    /**
     * Projecttargetgroup is a separate entity with its own mapper, createProjecttargetgroupDTO, so
     * it cannot be passed here.
     */
    TargetgroupDTO createTargetgroupDTO(Targetgroup targetgroup);

    /**
     * OutputHasOutputIndicator links convert through createOutputHasOutputIndicator, and OutputMlc
     * rows through createOutputMlcDTO.
     */
    OutputDTO createOutputDTO(Output output);

    OutputMlcDTO createOutputMlcDTO(OutputMlc outputMlc);

    /**
     * Budget lines convert one at a time through createBudgetLineDTO. No collection form is
     * declared for them.
     */
    BudgetDTO createBudgetDTO(Budget budget);

    /**
     * The entity class is Budgetline while the DTO class is BudgetLineDTO. Sub-lines convert
     * through createSubBudgetLineDTO.
     */
    BudgetLineDTO createBudgetLineDTO(Budgetline budgetline);

    /**
     * Takes the Programme alone. Its Nuts links and sub-programmes have their own mappers.
     */
    ProgrammeDTO createProgrammeDTO(Programme programme);

    /**
     * createSubProgrammeDTOForApplicationCallDTO takes the same Subprogramme and returns the same
     * SubprogrammDTO type. The two can be told apart only by name and implementation.
     */
    SubprogrammDTO createSubProgrammeDTO(Subprogramme subprogramme);

    /**
     * Has the same Set-in, List-out shape as createHorizontalprinciplesDTOList, but without an
     * application call id.
     */
    List<SubprogrammDTO> createSubprogrammDTOList(Set<Subprogramme> subprogrammes);

    /**
     * The link's composite key ProgrammeHasNutsId converts separately through
     * createProgrammeHasNutsIdDTO.
     */
    ProgrammeHasNutsDTO createProgrammeHasNutsDTO(ProgrammeHasNuts programmeHasNuts);

    /**
     * Its Mlc rows convert through createProjectspecificObjectiveMlcDTO, declared just below.
     */
    ProjectspecificObjectiveDTO createProjectspecificObjectiveDTO(
        ProjectspecificObjective projectspecificObjective);

    /**
     * Takes a ProjectspecificObjectiveMlc. It does not accept a SpecificObjective, which has its
     * own mappers.
     */
    ProjectspecificObjectiveMlcDTO createProjectspecificObjectiveMlcDTO(
        ProjectspecificObjectiveMlc projectspecificObjectiveMlc);

    /**
     * createPriorityAxisDTOIdOnly takes the same entity and returns the same type. Either result
     * can go wherever a PriorityAxisDTO is expected, so the type itself does not show which one
     * was used.
     */
    PriorityAxisDTO createPriorityAxisDTO(PriorityAxis priorityAxis);

    /**
     * Converts one fund link of a priority axis. The Fund itself goes through createFundDTO.
     */
    PriorityAxisHasFundDTO createPriorityAxisHasFundDTO(PriorityAxisHasFund priorityAxisHasFund);

    /**
     * This key mapper lets a caller convert a ProgrammeHasNutsId without the ProgrammeHasNuts row.
     */
    ProgrammeHasNutsIdDTO createProgrammeHasNutsIdDTO(ProgrammeHasNutsId programmeHasNutsId);

    MacroregionalstrategyDTO createMacroregionalstrategyDTO(Macroregionalstrategy macroregionalstrategy);

    /**
     * Turns a Set into a List. Any order in the List comes from the Set implementation or the
     * mapper, not from this signature.
     */
    List<MacroregionalstrategyDTO> createMacroregionalstrategyDTOList(
        Set<Macroregionalstrategy> macroregionalstrategies);

    /**
     * Converts one link between a priority axis and an intervention category. The category itself
     * goes through createInterventionCategoryDTO.
     */
    PriorityAxisHasInterventionCategoryDTO createPriorityAxisHasInterventionCategoryDTO(
        PriorityAxisHasInterventionCategory priorityAxisHasInterventionCategory);

    ThemativeObjectiveDTO createThemativeObjectiveDTO(ThemativeObjective themativeObjective);

    /**
     * Its Mlc rows convert through createProjecttargetgroupMlcDTO, declared just below.
     */
    ProjecttargetgroupDTO createProjecttargetgroupDTO(Projecttargetgroup projecttargetgroup);

    ProjecttargetgroupMlcDTO createProjecttargetgroupMlcDTO(ProjecttargetgroupMlc projecttargetgroupMlc);

    /**
     * Link rows between outputs and indicators convert through createOutputHasOutputIndicator, not
     * here.
     */
    OutputIndicatorDTO createOutputIndicatorDTO(OutputIndicator outputIndicator);

    MeasurementUnitDTO createMeasurementUnitDTO(MeasurementUnit measurementUnit);

    /**
     * Takes no Project entity. Its only parameters are a List of LanguageDTO, as built by
     * createLanguageDTO, and the same Integer-keyed ContributionTypeDTO map that createProjectDTO
     * takes. Both must be ready before the call.
     */
    ProjectDTO createEmptyProjectDTO(List<LanguageDTO> languages,
                                     Map<Integer, ContributionTypeDTO> contributiontypeList);

    /**
     * createApplicationCallDTOForXMLExport takes the same entity and returns the same type.
     */
    ApplicationCallDTO createApplicationCallDTO(Applicationcall applicationcall);

    /**
     * Returns a Map keyed by String rather than a List, and the signature does not say what the
     * keys hold. A Map keeps one value per key, so two Mlc rows that produce the same key end up
     * as a single entry.
     */
    Map<String, ApplicationCallMlcDTO> createApplicationMlcDTOList(
        Set<ApplicationcallMlc> applicationcallMlcs, Integer applicationcallId);

    /**
     * The language comes in as a plain String and the Timeslot as an entity. includeAttachments is a
     * bare positional boolean, so passing the wrong literal still compiles.
     */
    CallOverviewEntryDTO createCallOverviewEntryDTO(Applicationcall applicationcall, boolean includeAttachments,
                                                    String language, Timeslot timeslot);

    /**
     * Returns a List, whatever the method name says. Unlike the input Set, a List does not by
     * itself rule out equal elements.
     */
    List<PriorityAxisDTO> createPriorityAxisDTOSetForApplicationCallDTO(
        Set<PriorityAxis> priorityAxisSet);

    /**
     * Same Set-in, List-out shape as the other collection mappers here. No extra parameter is
     * taken.
     */
    List<SpecificObjectiveDTO> createSpecificObjectiveDTOList(
        Set<SpecificObjective> specificObjectives);

    SpecificObjectiveDTO createSpecificObjectiveDTO(SpecificObjective specificObjective);


    /**
     * Takes one InvestmentPriorities entity. Its collection form is declared just below.
     */
    InvestmentPrioritiesDTO createInvestmentPrioritiesDTO(InvestmentPriorities investmentPriorities);

    /**
     * Turns the Set into a List. Any order comes from the Set implementation or the mapper.
     */
    List<InvestmentPrioritiesDTO> createInvestmentPrioritiesDTOList(
        Set<InvestmentPriorities> investmentPriorities);

    /**
     * Takes the same input and returns the same output type as createSubProgrammeDTO. Check the
     * implementation to see how the two results differ.
     */
    SubprogrammDTO createSubProgrammeDTOForApplicationCallDTO(Subprogramme subprogramme);

    /**
     * Takes and returns the same types as createPriorityAxisDTO. The difference between them lies
     * in the implementation, not the signature.
     */
    PriorityAxisDTO createPriorityAxisDTOIdOnly(PriorityAxis priorityAxis);

    /**
     * loadCost is a bare positional boolean, so passing the wrong literal still compiles.
     */
    ApplicationOverviewEntryDTO createApplicationOverviewEntryDTO(Project project, boolean loadCost);

    /**
     * Role assignments convert separately through createUserHasRoleDTO, and project links through
     * createProjectHasUserDTO.
     */
    UserDTO createUserDTO(User user);

    /**
     * The parameter is marked final here, but in Java that binds nothing for implementations. An
     * implementing method may drop the modifier or reassign its own parameter.
     */
    FolderDTO createFolderDTO(final Folder folder);

    /**
     * This overload shares its name with createMessageDTO(MessageToUser, boolean). Java chooses
     * between them at compile time from the declared type of the first argument, not from the
     * object's runtime class. loadProjects is positional, like the flags on other methods here.
     */
    MessageDTO createMessageDTO(Message message, boolean loadProjects);

    /**
     * Returns a MessageToUserDTO. The overload createMessageDTO(MessageToUser, boolean) takes the
     * same entity but returns a MessageDTO instead.
     */
    MessageToUserDTO createMessageToUserDTO(MessageToUser messageToUser);

    ProjectHasUserDTO createProjectHasUserDTO(ProjectHasUser projectHasUser);

    /**
     * Privilege links of a role convert through createRoleHasUserprivilegeDTO, and privileges
     * themselves through createUserprivilegeDTO.
     */
    RoleDTO createRoleDTO(Role role);

    /**
     * Converts one link row. The User and Role behind it have their own mappers.
     */
    UserHasRoleDTO createUserHasRoleDTO(UserHasRole userHasRole);


    /**
     * This is one of four HasPartner link mappers, alongside the ones for WpImplementation,
     * WpManagement and WpCommunication. Each takes a single row.
     */
    WpInvestmentHasPartnerDTO createWpInvestmentHasPartnerDTO(
        WpInvestmentHasPartner wpInvestmentHasPartner);

    /**
     * No collection form is declared for these link rows, so callers with a Set loop over it
     * themselves.
     */
    WpManagementHasPartnerDTO createWpManagementHasPartnerDTO(
        WpManagementHasPartner wpManagementHasPartner);

    WpCommunicationHasPartnerDTO createWpCommunicationHasPartnerDTO(
        WpCommunicationHasPartner wpCommunicationHasPartner);

    /**
     * The entity class is Subbudgetline while the DTO class is SubBudgetLineDTO.
     */
    SubBudgetLineDTO createSubBudgetLineDTO(Subbudgetline subbudgetline);

    /**
     * Takes Unittype and returns UnitTypeDTO. The class names differ only in letter case.
     */
    UnitTypeDTO createUnitTypeDTO(Unittype unittype);

    /**
     * Takes Stafftype and returns StaffTypeDTO. The class names differ only in letter case.
     */
    StaffTypeDTO createStaffTypeDTO(Stafftype staffType);

    /**
     * A WorkpackageDTO creator named for budgets. Its result has the same type as those of the
     * other three Workpackage creators.
     */
    WorkpackageDTO createWorkpackageDTOForBudget(Workpackage workpackage);

    /**
     * The entity class is Institutions, plural, while the DTO is InstitutionDTO.
     * Intervention-category links go through createInstitutionsHasInterventionCategoryDTO.
     */
    InstitutionDTO createInstitutionDTO(Institutions institution);

    /**
     * Three creators return PeriodDTO: this one, createPeriodForChildren, and
     * createPeriodForReportDTO, which also takes a forCopy flag.
     */
    PeriodDTO createPeriodDTO(Period period);

    /**
     * contributiontypeList plays the same part as contributionTypes in createProjectDTO: the caller maps it
     * beforehand and can share it across calls.
     */
    ProjectprincipalsDTO createProjectprincipalsDTO(Projectprincipals projectprincipals, Map<Integer, ContributionTypeDTO> contributiontypeList);

    /**
     * Builds one ContributionTypeDTO. createProjectDTO, createEmptyProjectDTO and
     * createProjectprincipalsDTO take a ready Map from Integer to ContributionTypeDTO, which a
     * caller can assemble from this method's results before those calls.
     */
    ContributionTypeDTO createContributiontypeDTO(Contributiontype contributiontype);

    MessagegroupDTO createMessagegroupDTO(Messagegroup messagegroup);

    /**
     * Takes only the Project, like nine of the eleven ProjectDTO creators. Only createProjectDTO
     * and createEmptyProjectDTO need the contribution-type map.
     */
    ProjectDTO createProjectDTOforMail(Project project);

    /**
     * TaBudget is one of several entities here whose names start with Ta. The others are
     * TaExpenditure, TaSpecificObjective, TaResultIndicator and TaOutputIndicators.
     */
    TaBudgetDTO createTaBudgetDTO(TaBudget taBudget);

    /**
     * Its Mlc rows convert through createAttachmentMlcDTO, declared just below.
     */
    AttachmentDTO createAttachmentDTO(Attachment attachment);

    AttachmentMlcDTO createAttachmentMlcDTO(AttachmentMlc attachmentMlc);

    /**
     * Link rows to intervention categories convert through the PriorityAxis and Institutions link
     * mappers, not here.
     */
    InterventionCategoryDTO createInterventionCategoryDTO(InterventionCategory interventionCategory);

    /**
     * Takes the partner already converted as a PartnerDTO instead of a Partner entity. The caller
     * converts the partner first, for example with createPartnerDTO, and can pass one PartnerDTO
     * to many contributions.
     */
    PrivateContributionDTO createPrivatecontributionDTO(Privatecontribution privatecontribution, PartnerDTO partner);

    /**
     * createBudgetOverviewDTOForProgrammeReport takes the same entity and returns the same type.
     */
    BudgetOverviewDTO createBudgetOverviewDTO(Budgetoverview budgetoverview);

    /**
     * Its Mlc rows convert through createAdditionaltextMlcDTO, declared just below.
     */
    AdditionaltextDTO createAdditionaltextDTO(Additionaltext additionaltext);

    AdditionaltextMlcDTO createAdditionaltextMlcDTO(AdditionaltextMlc additionaltextMlc);

    /**
     * Takes only the checklist. createChecklistProjectDTO is the variant that also receives
     * answers.
     */
    ChecklistDTO createChecklistDTO(Checklist checklist);

    /**
     * Takes only the question. createQuestionProjectDTO also receives a List of Answer entities
     * for the question.
     */
    QuestionDTO createQuestionDTO(Question question);

    AnswerDTO createAnswerDTO(Answer answer);

    /**
     * Mlc rows of this type convert through createTypeofParnterMlcDTO, and subtypes through
     * createSubtypeofpartnerDTO.
     */
    TypeofpartnerDTO createTypeofpartnerDTO(Typeofpartner typeofpartner);

    SubtypeofpartnerDTO createSubtypeofpartnerDTO(Subtypeofpartner subTypeofPartner);

    ProjectcontactDTO createProjectcontactDTO(Projectcontact projectcontact);

    /**
     * StateaidAttachment entities have their own mapper, createStateaidAttachmentDTO.
     */
    StateaidDTO createStateaidDTO(Stateaid stateaid);

    /**
     * StartupdataMlc, StartupdataMlcId and Startupdataattachment each convert through a method of
     * their own.
     */
    StartupdataDTO createStartupdataDTO(Startupdata startupdata);

    FlcDTO createFlcDTO(Flc flc);

    /**
     * Change categories convert separately through createChangecategory.
     */
    ChangerequestDTO createChangerequestDTO(Changerequest changerequest);

    /**
     * This is the collection form of createChecklistDTO and takes no answers.
     * createProjectChecklistDTOList is the form that takes the answers map.
     */
    List<ChecklistDTO> createChecklistDTOList(Set<Checklist> checklists);

    TocodeDTO createTocodeDTO(Tocode tocode);

    /**
     * Takes an Ipcode and returns IpcodeDTO. Use the method name exactly as it stands when calling
     * it.
     */
    IpcodeDTO createiIpcodeDTO(Ipcode ipcode);

    /**
     * The suffix ForChildren also appears on createPartnerForChildren, createPeriodForChildren and
     * createWorkpackageForChildren, each for its own type.
     */
    ProjectDTO createProjectForChildren(Project project);

    MailattachmentDTO createMailattachmentDTO(Mailattachment attachment);

    /**
     * Takes one PhasesMlc row. The Phases entity itself goes through createPhasesDTO.
     */
    PhasesMlcDTO createPhasesMlcDTO(PhasesMlc phasesMlc);

    PhasesDTO createPhasesDTO(Phases phases);

    /**
     * Three creators return InvoiceDTO: this one, createInvoiceDTOForProgrammeReport and
     * createInvoiceDTOForGlobalListOfExpenditures. All three take only the Invoice.
     */
    InvoiceDTO createInvoiceDTO(Invoice invoice);

    /**
     * Conversionrate entities convert separately through createConversionrateDTO.
     */
    CurrencyDTO createCurrencyDTO(Currency currency);

    /**
     * Two other creators return PartnerprogressreportDTO.
     * createpPartnerprogressreportForOverviewDTO also takes a PeriodDTO and a forCopy flag, and
     * createPartnerprogressreportOverviewDTO takes the entity alone.
     */
    PartnerprogressreportDTO createpPartnerprogressreportDTO(Partnerprogressreport partnerprogressreport);

    /**
     * Every Partnerprogressreport link collection returns a List. By contrast, the
     * ProgressreportHasDeliverable, HasWorkpackage, HasActivity and HasOutput collections return
     * Integer-keyed Maps.
     */
    List<PartnerprogressreportHasWorkpackageDTO> createPartnerprogressreportHasWorkpackagesList(
        Set<PartnerprogressreportHasWorkpackage> partnerprogressreportHasWorkpackageList);

    /**
     * This is the single-row form that the collection method above pairs with.
     */
    PartnerprogressreportHasWorkpackageDTO createPartnerprogressreportHasWorkpackageDTO(
        PartnerprogressreportHasWorkpackage partnerprogressreportHasWorkpackage);

    /**
     * Takes a Set and returns a List, like the other Partnerprogressreport link collections.
     */
    List<PartnerprogressreportHasProjecttargetgroupDTO> createPartnerprogressreportHasProjecttargetgroupsList(
        Set<PartnerprogressreportHasProjecttargetgroup> partnerprogressreportHasProjecttargetgroups);

    PartnerprogressreportHasProjecttargetgroupDTO createPartnerprogressreportHasProjecttargetgroupDTO(
        PartnerprogressreportHasProjecttargetgroup partnerprogressreportHasProjecttargetgroup);

    /**
     * Any order in the List comes from the Set implementation or the mapper, not from this
     * signature.
     */
    List<PartnerprogressreportHasOutputDTO> createPartnerprogressreportHasOutputsList(
        Set<PartnerprogressreportHasOutput> partnerprogressreportHasOutputs);

    PartnerprogressreportHasOutputDTO createPartnerprogressreportHasOutputDTO(
        PartnerprogressreportHasOutput partnerprogressreportHasOutput);

    /**
     * The matching single-row mapper is createPartnerprogressreportHasActivityDTO, declared a few
     * entries below.
     */
    List<PartnerprogressreportHasActivityDTO> createPartnerprogressreportHasActivityList(
        Set<PartnerprogressreportHasActivity> partnerprogressreportHasActivityList);

    /**
     * The matching single-row mapper is createPartnerprogressreportHasDeliverablesDTO.
     */
    List<PartnerprogressreportHasDeliverableDTO> createPartnerprogressreportHasDeliverablesList(
        Set<PartnerprogressreportHasDeliverable> partnerprogressreportHasDeliverables);

    PartnerprogressreportHasActivityDTO createPartnerprogressreportHasActivityDTO(
        PartnerprogressreportHasActivity partnerprogressreportHasActivity);

    PartnerprogressreportHasDeliverableDTO createPartnerprogressreportHasDeliverablesDTO(
        PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable);

    /**
     * Takes a PprOutputattachment. The Outputattachments entity has its own mapper,
     * createOutputattachmentsDTO.
     */
    PprOutputattachmentDTO createPprOutputattachmentDTO(PprOutputattachment pprOutputattachment);

    PprDeliverableattachmentDTO createPprDeliverableattachmentDTO(PprDeliverableattachment pprDeliverableattachment);

    /**
     * Takes and returns the Mlc types, even though the method name has no Mlc in it. The same
     * holds for createProjectsummaryDTO.
     */
    ProjectcontextMlcDTO createProjectcontextDTO(ProjectcontextMlc projectcontextMlc);

    ActivitiesoutsideDTO createActivitiesoutsideDTO(Activitiesoutside activitiesoutside);

    ProjectsummaryMlcDTO createProjectsummaryDTO(ProjectsummaryMlc projectsummary);

    /**
     * Its Mlc rows convert through createProjectrelevanceMlcDTO.
     */
    ProjectrelevanceDTO createProjectrelevanceDTO(Projectrelevance projectrelevance);

    ProjectfocusMlcDTO createProjectfocusMlcDTO(ProjectfocusMlc projectfocusMlc);

    /**
     * Three creators return CertificateDTO: this one, createCertificateOverviewDTO and
     * createCertificateDTOForFlcCertificatePrint. Cacertificate is a separate entity with its own
     * creators.
     */
    CertificateDTO createCertificateDTO(Certificate certificate);

    InvoiceattachementDTO createInvoiceattachementDTO(Invoiceattachement attachement);

    MdxReportDTO createMdxReportDTO(Mdxreport mdxreport);

    ProjectrelevanceMlcDTO createProjectrelevanceMlcDTO(ProjectrelevanceMlc projectrelevanceMlc);

    ActivitiesoutsideMlcDTO createActivitiesoutsideMlcDTO(ActivitiesoutsideMlc activitiesoutsideMlc);

    ProjectfocusDTO createProjectfocusDTO(Projectfocus projectfocus);

    /**
     * Takes one Conversionrate. Currencies themselves go through createCurrencyDTO.
     */
    ConversionrateDTO createConversionrateDTO(Conversionrate conversionrate);

    MacroregionalstrategyContributionDTO createMacroregionalstrategyContributionDTO(
        MacroregionalstrategyContribution macroregionalstrategyContribution);

    /**
     * createFinanceReport_ForPaymentClaimDTO takes the same entity and returns the same type.
     */
    FinanceReportDTO createFinanceReportDTO(FinanceReport financeReport);

    /**
     * The entity class is FinancereportFundamount while the DTO is FinanceReportFundamountDTO.
     * Certificate, Cacertificate, Account and EcPaymentApplication have matching Fundamount
     * mappers.
     */
    FinanceReportFundamountDTO createFinanceReportFundamountDTO(FinancereportFundamount fundamount);

    /**
     * Returns a PartnerDTO, the same type as the other five Partner creators.
     */
    PartnerDTO createPartnerForChildren(Partner partner);

    PeriodDTO createPeriodForChildren(Period period);

    /**
     * A Workpackage creator with the ForChildren suffix. It has the same input and output types as
     * createWorkpackageDTO.
     */
    WorkpackageDTO createWorkpackageForChildren(Workpackage workpackage);

    CertificateFundamountDTO createCertificateFundamountDTO(CertificateFundamount certificateFundamount);

    /**
     * Three creators return ProgressreportDTO: this one, createProgressreportForOverviewDTO with
     * its forCopy flag, and createProgressreportOverviewDTO.
     */
    ProgressreportDTO createProgressreportDTO(Progressreport progressreport);

    ProgressreportHasDeliverableDTO createProgressreportHasDeliverablesDTO(ProgressreportHasDeliverable deliverable);

    /**
     * Returns a Map keyed by Integer, and the signature does not say what the keys are. A Map
     * keeps one value per key, so if two Set elements yield the same key, the result holds fewer
     * entries than the Set. The final modifier here binds no implementation.
     */
    Map<Integer, ProgressreportHasDeliverableDTO> createProgressreportHasDeliverablesList(final Set<ProgressreportHasDeliverable> progressreportHasDeliverables);

    ProgressreportHasWorkpackageDTO createProgressreportHasWorkpackageDTO(ProgressreportHasWorkpackage progressreportHasWorkpackage);

    /**
     * Same Integer-keyed Map shape as the deliverable collection above, with the same
     * one-value-per-key rule.
     */
    Map<Integer, ProgressreportHasWorkpackageDTO> createProgressreportHasWorkpackagesList(Set<ProgressreportHasWorkpackage> progressreportHasWorkpackages);

    AchievementlevelDTO createAchievementlevelDTO(Achievementlevel achievementlevel);

    SpecobjachievementDTO createSpecobjachievementDTO(Specobjachievement specobjachievement);

    /**
     * Unlike the Progressreport link collections, this one returns a List rather than a Map.
     */
    List<SpecobjachievementDTO> createSpecobjachievementList(Set<Specobjachievement> specobjachievements);

    ProgressreportHasActivityDTO createProgressreportHasActivityDTO(ProgressreportHasActivity progressreportHasActivity);

    /**
     * Returns an Integer-keyed Map. Entries that share a key collapse into one.
     */
    Map<Integer, ProgressreportHasActivityDTO> createProgressreportHasActivityList(Set<ProgressreportHasActivity> progressreportHasActivities);

    DeliverablestatusDTO createDeliverablestatusDTO(Deliverablestatus deliverablestatus);

    ProgressreportMlcDTO createProgressreportMlcDTO(ProgressreportMlc progressreportMlc);

    /**
     * The parameter is final here only, and that binds no implementation.
     */
    List<ProgressreportMlcDTO> createProgressreportMlcList(final Set<ProgressreportMlc> progressreportMlcs);

    ProgressreportHasDeliverableMlcDTO createProgressreportHasDeliverableMlcDTO(ProgressreportHasDeliverableMlc progressreportHasDeliverableMlc);

    /**
     * Returns a List, unlike the ProgressreportHasDeliverable collection, which returns a Map.
     */
    List<ProgressreportHasDeliverableMlcDTO> createProgressreportHasDeliverableMlcList(Set<ProgressreportHasDeliverableMlc> progressreportHasDeliverableMlcs);

    SpecobjachievementMlcDTO createSpecobjachievementMlcDTO(SpecobjachievementMlc specobjachievementMlc);

    /**
     * Turns the Set of Mlc rows into a List. Any order comes from the Set implementation or the
     * mapper.
     */
    List<SpecobjachievementMlcDTO> createSpecobjachievementMlcList(Set<SpecobjachievementMlc> specobjachievementMlcs);

    ActivitystatusDTO createActivitystatusDTO(Activitystatus activitystatus);


    /**
     * applicationcallId is a boxed Integer; when it is null, the entity's own application call is used.
     */
    ApplicationCallAttachmentDTO createApplicationCallAttachmentDTO(Applicationcallattachment attachment, Integer applicationcallId);

    /**
     * A ProjectDTO creator named for project reports. It takes only the Project.
     */
    ProjectDTO createProjectDTOforProjectReport(Project project);

    ProgressreporttargetgroupDTO createProgressreporttargetgroupDTO(Progressreporttargetgroup progressreporttargetgroup);

    /**
     * Takes ProgressreporttargetgroupMlc and returns ProgressreportTargetgroupMlcDTO. The class
     * names differ in letter case.
     */
    ProgressreportTargetgroupMlcDTO createProgressreporttargetgroupMlcDTO(ProgressreporttargetgroupMlc targetgroupMlc);

    /**
     * Use the entity and DTO class names exactly as they stand, because they are spelled
     * differently from each other.
     */
    ProgressReportHasWorkpackageMlcDTO createProgressReportHasWorkpackageMlcDTO(PreogressReportHasWorkpackageMlc mlc);

    /**
     * Takes Workpackagestatus and returns WorkpackageStatusDTO.
     */
    WorkpackageStatusDTO createWorkpackageStatusDTO(Workpackagestatus workpackagestatus);

    ProgressreportHasActivityMlcDTO createProgressreportHasActivityMlcDTO(ProgressreportHasActivityMlc activityMlc);

    ProgressreportHasOutputDTO createProgressreportHasOutputDTO(ProgressreportHasOutput progressreportHasOutput);

    OutputachievementlevelDTO createOutputachievementlevelDTO(Outputachievementlevel outputachievementlevel);

    /**
     * Returns an Integer-keyed Map, like the other three ProgressreportHas link collections.
     */
    Map<Integer, ProgressreportHasOutputDTO> createProgressreportHasOutputDTOList(Set<ProgressreportHasOutput> progressreportHasOutputs);

    /**
     * Has the same parameter and return types as createProgressreportHasDeliverableMlcDTO. The
     * signatures give no way to tell the two apart.
     */
    ProgressreportHasDeliverableMlcDTO createproDeliverableMlcDTO(ProgressreportHasDeliverableMlc deliverableMlc);

    CommobjachievementMlcDTO createCommobjachievementMlcDTO(CommobjachievementMlc commobjachievementMlc);

    CommobjachievementDTO createCommobjachievementDTO(Commobjachievement commobjachievement);

    /**
     * Returns a Map keyed by Integer, not a List. Rows that produce the same key end up as a
     * single entry.
     */
    Map<Integer, CommobjachievementDTO> createCommobjachievementDTOs(Set<Commobjachievement> commobjachievements);

    OutputHasOutputIndicatorDTO createOutputHasOutputIndicator(OutputHasOutputIndicator outputHasOutputIndicator);

    /**
     * Another WorkpackageDTO creator, this one named for outputs.
     */
    WorkpackageDTO createWorkpackageDTOForOutput(Workpackage workpackage);

    /**
     * createFlcInstitutionDTOForXMLExport takes the same entity and returns the same type.
     */
    FlcinstitutionDTO createFlcinstitutionDTO(Flcinstitution flcinstitution);

    ProjectDTO createProjectDTOforFlcInstitution(Project project);

    /**
     * Returns a PartnerDTO, as do the five other Partner creators.
     */
    PartnerDTO createPartnerDTOforFlc(Partner partner);

    PartnerHasUserDTO createPartnerHasUserDTO(PartnerHasUser partnerHasUser);

    CostOverviewDTO createCostOverviewDTO(CostOverview costOverview);

    /**
     * Takes one Changecategory. Change requests go through createChangerequestDTO.
     */
    ChangecategoryDTO createChangecategory(Changecategory changecategory);

    /**
     * forCopy is a bare positional boolean, so passing the wrong literal still compiles.
     */
    PeriodDTO createPeriodForReportDTO(Period period, boolean forCopy);

    /**
     * Takes the period already mapped as a PeriodDTO, so the caller maps it first and can share
     * it. forCopy is a bare positional boolean.
     */
    PartnerprogressreportDTO createpPartnerprogressreportForOverviewDTO(Partnerprogressreport partnerprogressreport, PeriodDTO periodDto, boolean forCopy);

    /**
     * forCopy is a bare positional boolean, so passing the wrong literal still compiles.
     */
    ProgressreportDTO createProgressreportForOverviewDTO(Progressreport progressreport, boolean forCopy);

    /**
     * Returns a List, not an Integer-keyed Map like the ProgressreportHas link collections.
     */
    List<ProgressreporttargetgroupDTO> createProgressreporttargetgroupsList(Set<Progressreporttargetgroup> progressreporttargetgroups);

    TaExpenditureDTO createTaExpenditureDTO(TaExpenditure taExpenditure);

    TaSpecificObjectiveDTO createTaSpecificObjectiveDTO(TaSpecificObjective taSpecificObjective);

    TaResultIndicatorDTO createTaResultIndicatorDTO(TaResultIndicator taResultIndicator);

    /**
     * The entity class is TaOutputIndicators, plural, while the DTO is TaOutputIndicatorDTO.
     */
    TaOutputIndicatorDTO createTaOutputIndicatorDTO(TaOutputIndicators taOutputIndicators);

    /**
     * The link's composite key InstitutionsHasInterventionCategoryId has its own mapper just
     * below.
     */
    InstitutionsHasInterventionCategoryDTO createInstitutionsHasInterventionCategoryDTO(
        InstitutionsHasInterventionCategory institutionsHasInterventionCategory);

    InstitutionsHasInterventionCategoryIdDTO createInstitutionsHasInterventionCategoryIdDTO(
        InstitutionsHasInterventionCategoryId institutionsHasInterventionCategoryId);

    UserprivilegeDTO createUserprivilegeDTO(Userprivilege userprivilege);

    /**
     * Converts one link row. The Role and the Userprivilege behind it have their own mappers.
     */
    RoleHasUserprivilegeDTO createRoleHasUserprivilegeDTO(RoleHasUserprivilege roleHasUserprivilege);

    ModeDTO createModeDTO(Mode mode);

    /**
     * Ideapartner entities convert separately through createIdeaPartnerDTO.
     */
    ProjectIdeaDTO createProjectIdeaDTO(Projectidea projectidea);

    IdeaPartnerDTO createIdeaPartnerDTO(Ideapartner ideapartner);

    /**
     * RiskMlc and RiskMlcId convert through createRiskMlcDTO and createRiskMlcIdDTO. The
     * likelihood and impact entities convert through createRisklikelihoodDTO and
     * createRiskimpactDTO.
     */
    RiskDTO createRiskDTO(Risk risk);

    RisklikelihoodDTO createRisklikelihoodDTO(Risklikelihood risklikelihood);

    RiskimpactDTO createRiskimpactDTO(Riskimpact riskimpact);

    RiskMlcDTO createRiskMlcDTO(RiskMlc riskMlc);

    /**
     * Lets a caller holding only the RiskMlcId key build its DTO without a RiskMlc object.
     */
    RiskMlcIdDTO createRiskMlcIdDTO(RiskMlcId riskMlcId);

    StrategicpartnershipMlcDTO createStrategicpartnershipMlcDTO(StrategicpartnershipMlc strategicpartnershipMlc);

    /**
     * Takes one Indicativebudget. No collection form is declared for it.
     */
    IndicativebudgetDTO createIndicativebudget(Indicativebudget indicativebudget);

    StateaidAttachmentDTO createStateaidAttachmentDTO(StateaidAttachment stateaidAttachment);

    /**
     * The parameter is final here only, and that binds no implementation.
     */
    McdatesDTO createMcDatesDTO(final Mcdates mcdates);

    PinkingDTO createPinkingDTO(Pinking pinking);

    StartupdataattachmentDTO createStartupdataattachmentDTO(Startupdataattachment startupdataattachment);

    OutputattachmentsDTO createOutputattachmentsDTO(Outputattachments outputattachments);

    OutputtypeDTO createOutputtypeDTO(Outputtype outputtype);

    /**
     * Another ProjectDTO creator that takes only the Project.
     */
    ProjectDTO createProjectDTOforProjectHistory(Project project);

    /**
     * The second createMessageDTO overload. Java chooses it only when the first argument's
     * declared type is MessageToUser.
     */
    MessageDTO createMessageDTO(MessageToUser messageToUser, boolean loadProjects);

    TimeslotDTO createTimeslotDTO(Timeslot timeslot);

    /**
     * Takes a Set and returns a List. createCallOverviewEntryDTO takes a Timeslot entity, not a
     * TimeslotDTO.
     */
    List<TimeslotDTO> createTimeslotDTOList(Set<Timeslot> timeslots);

    /**
     * createBig_CacertificateDTO takes the same entity and returns the same type.
     */
    CacertificateDTO createCacertificateDTO(Cacertificate cacertificate);

    CacertificateFundamountDTO createCacertificateFundamountDTO(CacertificateFundamount cacertificateFundamount);

    SubpartnerDTO createSubpartnerDTO(Subpartner subpartner);

    FundMlcDTO createFundMlcDTO(FundMlc fundMlc);

    ActionDTO createActionDTO(Action action);

    /**
     * Takes a Controltype. Use the method name exactly as it stands when calling it.
     */
    ControltypeDTO createControlltypeDTO(Controltype controltype);

    CorrectiontypeDTO createCorrectiontypeDTO(Correctiontype correctiontype);

    /**
     * AccountHasControl and AccountDraftHasControl link rows convert through their own methods
     * further down.
     */
    ControlDTO createControlDTO(Control control);

    FindingDTO createFindingDTO(Finding finding);

    /**
     * Takes a Set and returns a List. The single-row form is
     * createProgressreporthorizontalprincsDTO.
     */
    List<ProgressreporthorizontalprincDTO> createProgressreporthorizontalprincsList(Set<Progressreporthorizontalprinc> progressreporthorizontalprinc);

    ProgressreporthorizontalprincDTO createProgressreporthorizontalprincsDTO(Progressreporthorizontalprinc progressreporthorizontalprinc);

    /**
     * The Mlc row of a Progressreporthorizontalprinc. The Horizontalprinciples entity has its own
     * mapper.
     */
    ProgressreporthorizontalprincMlcDTO createProgressreporthorizontalprincsMlcDTO(ProgressreporthorizontalprincMlc progressreporthorizontalprincMlc);

    AudittypeDTO createAudittypeDTO(Audittype audittype);

    /**
     * Finalreport, FinalreportAnswer and FinalreportQuestion each have an Mlc mapper and an MlcId
     * mapper below, six in all.
     */
    FinalreportDTO createFinalreportDTO(Finalreport finalreport);

    FinalreportAnswerDTO createFinalreportAnswerDTO(FinalreportAnswer finalreportAnswer);

    FinalreportMlcDTO createFinalreportMlcDTO(FinalreportMlc finalreportMlc);

    FinalreportAnswerMlcDTO createFinalreportAnswerMlcDTO(FinalreportAnswerMlc finalreportAnswerMlc);

    FinalreportQuestionDTO createFinalreportQuestionDTO(FinalreportQuestion finalreportQuestion);

    /**
     * This key mapper lets a caller convert a FinalreportMlcId without the FinalreportMlc row.
     */
    FinalreportMlcIdDTO createFinalreportMlcIdDTO(FinalreportMlcId finalreportMlcId);

    FinalreportAnswerMlcIdDTO createFinalreportAnswerMlcIdDTO(FinalreportAnswerMlcId finalreportAnswerMlcId);

    FinalreportQuestionMlcDTO createFinalreportQuestionMlcDTO(FinalreportQuestionMlc finalreportQuestionMlc);

    FinalreportQuestionMlcIdDTO createFinalreportQuestionMlcIdDTO(FinalreportQuestionMlcId finalreportQuestionMlcId);

    /**
     * Takes and returns the same types as createCacertificateDTO.
     */
    CacertificateDTO createBig_CacertificateDTO(Cacertificate cacertificate);

    /**
     * Takes and returns the same types as createFinanceReportDTO.
     */
    FinanceReportDTO createFinanceReport_ForPaymentClaimDTO(FinanceReport financeReport);

    InstallmentDTO createInstallmentDTO(Installment installment);


    /**
     * This and createPartnerDTOForProgrammeReport, createInvoiceDTOForProgrammeReport and
     * createBudgetOverviewDTOForProgrammeReport share the ForProgrammeReport suffix.
     */
    ProjectDTO createProjectDTOForProgrammeReport(Project project);

    PartnerDTO createPartnerDTOForProgrammeReport(Partner partner);

    /**
     * loadLA is a bare positional boolean, so passing the wrong literal still compiles.
     */
    DecisionLetterDTO createDecisionLetterDTO(Decisionletters decisionletters, boolean loadLA);

    RecommendationDTO createRecommendationDTO(Recommendation recommendation);

    /**
     * Takes only the entity. createProgressreportForOverviewDTO also takes a forCopy flag.
     */
    ProgressreportDTO createProgressreportOverviewDTO(Progressreport progressreport);

    CertificateDTO createCertificateOverviewDTO(Certificate certificate);

    /**
     * Takes only the entity. createpPartnerprogressreportForOverviewDTO also takes a PeriodDTO and
     * a forCopy flag.
     */
    PartnerprogressreportDTO createPartnerprogressreportOverviewDTO(Partnerprogressreport partnerprogressreport);

    InvoiceDTO createInvoiceDTOForProgrammeReport(Invoice invoice);

    BudgetOverviewDTO createBudgetOverviewDTOForProgrammeReport(Budgetoverview budgetoverviews);

    /**
     * This is one of four ForXMLExport creators, for project, partner, Flcinstitution and
     * application call.
     */
    ProjectDTO createProjectDTOForXMLExport(Project project);

    PartnerDTO createPartnerDTOForXMLExport(Partner partner);

    FlcinstitutionDTO createFlcInstitutionDTOForXMLExport(Flcinstitution flcinstitution);

    ApplicationCallDTO createApplicationCallDTOForXMLExport(Applicationcall applicationcall);

    ProjectDTO createProjectDTOForNotificationOverview(Project project);

    /**
     * Pairs with createPartnerDTOForFlcCertificatePrint, declared just below.
     */
    CertificateDTO createCertificateDTOForFlcCertificatePrint(Certificate certificate);

    PartnerDTO createPartnerDTOForFlcCertificatePrint(Partner partner);

    ProjectDTO createProjectDTOForContactList(Project project);

    InvoiceDTO createInvoiceDTOForGlobalListOfExpenditures(Invoice invoice);

    /**
     * The answers come in as Answer entities, not AnswerDTO objects, so any conversion of them
     * happens inside the mapper. The caller chooses which answers are passed.
     */
    QuestionDTO createQuestionProjectDTO(Question question, List<Answer> answersForQuestion);

    /**
     * Receives answers as a Map from Integer to a List of Answer, and the signature does not say
     * what the keys are. createProjectChecklistDTOList takes the same map shape for a whole Set of
     * checklists, so one map can feed both.
     */
    ChecklistDTO createChecklistProjectDTO(Checklist checklist, Map<Integer, List<Answer>> answers);

    /**
     * Shares the answers map shape with createChecklistProjectDTO. Any order in the returned List
     * comes from the Set implementation or the mapper.
     */
    List<ChecklistDTO> createProjectChecklistDTOList(Set<Checklist> checklists, Map<Integer, List<Answer>> answers);

    StartupdataMlcDTO createStartupdataMlcDTO(StartupdataMlc startupdataMlc);

    /**
     * Converts the StartupdataMlc key without the Mlc row.
     */
    StartupdataMlcIdDTO createStartupdataMlcIdDTO(StartupdataMlcId startupdataMlcId);

    ProjectSphereDTO createProjectSphereDTO(ProjectSphere projectSphere);

    /**
     * createFinanceReport_ForPaymentClaimDTO is a separate FinanceReport creator, named for
     * payment claims.
     */
    PaymentclaimDTO createPaymentclaimDTO(Paymentclaim paymentclaim);

    /**
     * Its Mlc rows convert through createProcurementMlcDTO, declared just below.
     */
    ProcurementDTO createProcurementDTO(Procurement procurement);

    ProcurementMlcDTO createProcurementMlcDTO(ProcurementMlc procurementMlc);

    /**
     * Its Mlc rows convert through createPurchaseOfLandMlcDTO, declared just below.
     */
    PurchaseOfLandDTO createPurchaseOfLandDTO(PurchaseOfLand purchaseOfLand);

    PurchaseOfLandMlcDTO createPurchaseOfLandMlcDTO(PurchaseOfLandMlc purchaseOfLandMlc);

    /**
     * EcDraftHasCacertificate link rows and their composite keys convert through two methods
     * further down.
     */
    EcDraftDTO createEcDraftDTO(EcDraft ecDraft);

    /**
     * Its fund amounts, Cacertificate links and link keys each convert through a mapper of their
     * own.
     */
    EcPaymentApplicationDTO createEcPaymentApplicationDTO(EcPaymentApplication ecPaymentApplication);

    EcPaymentApplicationFundamountDTO createEcPaymentApplicationFundamountDTO(EcPaymentApplicationFundamount ecPaymentApplicationFundamount);

    EcDraftHasCacertificateDTO createEcDraftHasCacertificateDTO(EcDraftHasCacertificate ecDraftHasCacertificate);

    EcDraftHasCacertificateIdDTO createEcDraftHasCacertificateIdDTO(EcDraftHasCacertificateId ecDraftHasCacertificateId);

    AccountingYearDTO createAccountingYearDTO(AccountingYear accountingYear);

    /**
     * Its fund amounts, corrected fund amounts, Cacertificate links and control links each have
     * separate mappers.
     */
    AccountDTO createAccountDTO(Account account);

    AccountDraftDTO createAccountDraftDTO(AccountDraft accountDraft);

    AccountFundamountDTO createAccountFundamountDTO(AccountFundamount accountFundamount);

    /**
     * Link rows and their composite keys have separate mappers, so the key can be converted
     * without the row.
     */
    CacertificateHasAccountDTO createCacertificateHasAccountDTO(CacertificateHasAccount cacertificateHasAccount);

    CacertificateHasAccountDraftDTO createCacertificateHasAccountDraftDTO(CacertificateHasAccountDraft cacertificateHasAccountDraft);

    CacertificateHasAccountIdDTO createCacertificateHasAccountIdDTO(CacertificateHasAccountId cacertificateHasAccountId);

    CacertificateHasAccountDraftIdDTO createCacertificateHasAccountDraftIdDTO(CacertificateHasAccountDraftId cacertificateHasAccountDraftId);

    EcPaymentApplicationHasCacertificateDTO createEcPaymentApplicationHasCacertificateDTO(EcPaymentApplicationHasCacertificate ecPaymentApplicationHasCacertificate);

    EcPaymentApplicationHasCacertificateIdDTO createEcPaymentApplicationHasCacertificateIdDTO(EcPaymentApplicationHasCacertificateId ecPaymentApplicationHasCacertificateId);

    /**
     * The composite key AccountingYearOverviewId converts through
     * createAccountingYearOverviewIdDTO, declared just below.
     */
    AccountingYearOverviewDTO createAccountingYearOverviewDTO(AccountingYearOverview accountingYearOverview);

    AccountingYearOverviewIdDTO createAccountingYearOverviewIdDTO(AccountingYearOverviewId accountingYearOverviewId);

    TypeOfPaymentDTO createTypeOfPaymentDTO(TypeOfPayment typeOfPayment);

    PartnerprogressreportHasPrivatecontributionDTO createPartnerprogressreportHasPrivatecontributionDTO(PartnerprogressreportHasPrivatecontribution partnerprogressreportHasPrivatecontribution);

    PaymentFromEcDTO createPaymentFromEcDTO(PaymentFromEc paymentFromEc);

    /**
     * Its Mlc rows convert through createTypeOfFinancingMlcDTO.
     */
    TypeOfFinancingDTO createTypeOfFinancingDTO(TypeOfFinancing typeOfFinancing);

    TypeOfFinancingMlcDTO createTypeOfFinancingMlcDTO(TypeOfFinancingMlc typeOfFinancingMlc);

    /**
     * Its Mlc rows convert through createPcStatusMlcDTO.
     */
    PcStatusDTO createPcStatusDTO(PcStatus pcStatus);

    PcStatusMlcDTO createPcStatusMlcDTO(PcStatusMlc pcStatusMlc);

    /**
     * This is the Account-side control link, next to the AccountDraft version below. Each has its
     * own key mapper.
     */
    AccountHasControlDTO createAccountHasControlDTO(AccountHasControl accountHasControl);

    AccountHasControlIdDTO createAccountHasControlIdDTO(AccountHasControlId accountHasControlId);

    AccountDraftHasControlDTO createAccountDraftHasControlDTO(AccountDraftHasControl accountDraftHasControl);

    AccountDraftHasControlIdDTO createAccountDraftHasControlIdDTO(AccountDraftHasControlId accountDraftHasControlId);

    AccountCorrectedFundamountDTO createAccountCorrectedFundamountDTO(AccountCorrectedFundamount accountCorrectedFundamount);

    /**
     * Its Mlc rows convert through createProfitMlcDTO.
     */
    ProfitDTO createProfitDTO(Profit profit);

    ProfitMlcDTO createProfitMlcDTO(ProfitMlc profitMlc);

    /**
     * Takes a TypeofpartnerMlc. Use the method name exactly as it stands when calling it.
     */
    TypeofpartnerMlcDTO createTypeofParnterMlcDTO(TypeofpartnerMlc typeofpartnerMlc);

    LegalstatusMlcDTO createLegalstatusMlcDTO(LegalstatusMlc legalstatusMlc);

    SimplifiedBudgetDTO createSimplifiedBudgetDTO(SimplifiedBudget simplifiedBudget);

    /**
     * The composite key QuestionMlcId converts separately through createQuestionMlcIdDTO.
     */
    QuestionMlcDTO createQuestionMlcDTO(QuestionMlc questionMlc);

    QuestionMlcIdDTO createQuestionMlcIdDTO(QuestionMlcId questionMlcId);
}
