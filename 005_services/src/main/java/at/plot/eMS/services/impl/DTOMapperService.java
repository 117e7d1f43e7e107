package at.plot.eMS.services.impl;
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
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallMlcDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineMlcDTO;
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
import at.plot.eMS.commons.dto.basic.ChecklisttypeDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.CommactivityDTO;
import at.plot.eMS.commons.dto.basic.CommactivityMlcDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeMlcDTO;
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
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusMlcDTO;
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
import at.plot.eMS.commons.dto.basic.StaffTypeMlcDTO;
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
import at.plot.eMS.commons.dto.basic.SubtypeofpartnerMlcDTO;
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
import at.plot.eMS.commons.dto.basic.UnitTypeMlcDTO;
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
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.CostType;
import at.plot.eMS.commons.enums.PartnerRole;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.commons.utils.Utils;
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
import at.plot.eMS.db.entity.ApplicationcallattachmentMlc;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.AttachmentMlc;
import at.plot.eMS.db.entity.Audittype;
import at.plot.eMS.db.entity.Budget;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.BudgetlineMlc;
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
import at.plot.eMS.db.entity.CommactivityMlc;
import at.plot.eMS.db.entity.Commobjachievement;
import at.plot.eMS.db.entity.CommobjachievementMlc;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.CommunicationobjectiveMlc;
import at.plot.eMS.db.entity.Communicationobjectivetype;
import at.plot.eMS.db.entity.CommunicationobjectivetypeMlc;
import at.plot.eMS.db.entity.Contributiontype;
import at.plot.eMS.db.entity.ContributiontypeMlc;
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
import at.plot.eMS.db.entity.Language;
import at.plot.eMS.db.entity.Legalstatus;
import at.plot.eMS.db.entity.LegalstatusMlc;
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
import at.plot.eMS.db.entity.StafftypeMlc;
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
import at.plot.eMS.db.entity.SubtypeofpartnerMlc;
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
import at.plot.eMS.db.entity.UnittypeMlc;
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
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.helper.DefaultLanguageComparator;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IPartnerService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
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

import com.mysql.jdbc.StringUtils;
import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

// Converts application call entities and their related objects into DTOs.
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    /**
     * Kept fixed so that serialized instances of this service still match the class; changing it
     * makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -7759080465298261758L;

    @Autowired
    private IPartnerService partnerService;

    @Autowired
    private IEntityMapperService entityMapperService;

    /*
     * Supplies the comparators for id lists and language maps, and the cofinancing sources used for
     * cost overviews.
     */
    /*
     * Supplies the comparator for the language-keyed maps, so their key order follows that
     * comparator rather than insertion order.
     */
    /*
     * Supplies the comparators used to order the workpackage language map and the workpackage link
     * list.
     */
    /*
     * Supplies every comparator used below for sorting lists and for ordering the language-keyed
     * TreeMaps.
     */
    /*
     * Used only to supply the comparator that orders specific objective achievement languages.
     */
    /*
     * Used only for the comparator that orders language-keyed work package texts.
     */
    /*
     * Supplies the language comparator and the list of content languages that decide map ordering.
     */
    /*
     * Source of the comparator that orders every language-keyed map built here.
     */
    /*
     * Only used to supply the comparator for the language-keyed maps in TypeOfFinancingDTO and
     * PcStatusDTO.
     */
    /**
     * Provides the comparators used for language maps, checklists, partner links and communication
     * objectives.
     */
    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IApplicationSettings applicationSettings;

    /**
     * Builds one row of the call overview. applicationCall must be non-null, while timeslot and
     * language may be null.
     */
    @Override
    public CallOverviewEntryDTO createCallOverviewEntryDTO(Applicationcall applicationCall,
            boolean includeAttachments, String language, Timeslot timeslot) {

        CallOverviewEntryDTO callOverviewEntryDTO = new CallOverviewEntryDTO();

        callOverviewEntryDTO.setId(applicationCall.getId());
        callOverviewEntryDTO.setName(applicationCall.getName());
        callOverviewEntryDTO.setDatStart(applicationCall.getStart());
        callOverviewEntryDTO.setDatEnd(applicationCall.getEnd());
        callOverviewEntryDTO.setPublished(applicationCall.getPublished());
        if (timeslot != null) {
            callOverviewEntryDTO.setTimeslot(createTimeslotDTO(timeslot));
            // The timeslot's own dates replace the call's start and end, so an overview entry for
            // a timeslot shows that slot's window. This must come after setTimeslot, because the
            // dates are read back from the DTO set just before.
            callOverviewEntryDTO.setDatStart(callOverviewEntryDTO.getTimeslot().getStart());
            callOverviewEntryDTO.setDatEnd(callOverviewEntryDTO.getTimeslot().getEnd());

        }
        else {
            // Without a timeslot the entry still gets an empty TimeslotDTO, so getTimeslot() on
            // the result is never null. The dates then stay those of the call.
            callOverviewEntryDTO.setTimeslot(new TimeslotDTO());
        }

        // A null test flag is reported as FALSE, so the overview's test value is never null.
        if (applicationCall.getTest() != null) {
            callOverviewEntryDTO.setTest(applicationCall.getTest());
        } else {
            callOverviewEntryDTO.setTest(Boolean.FALSE);
        }

        // only add attachments to the DTO, if they are requested
        List<ApplicationCallAttachmentDTO> attachments = new ArrayList<ApplicationCallAttachmentDTO>();

        // Attachments are mapped only when they are requested and present. Otherwise the entry
        // gets an empty list, never null.
        if (includeAttachments && applicationCall.getApplicationcallattachments() != null) {
            for (Applicationcallattachment attachment : applicationCall
                    .getApplicationcallattachments()) {
                attachments.add(createApplicationCallAttachmentDTO(attachment,
                        applicationCall.getId()));
            }
        }
        callOverviewEntryDTO.setAttachments(attachments);

        // The MLC set is iterated without a null check, so getApplicationcallMlcs() must return a
        // collection, which may be empty. When language is null or no entry matches it, the
        // description is left unset. When several entries match, the last one in the set's
        // iteration order wins.
        for (ApplicationcallMlc mlcDTO : applicationCall.getApplicationcallMlcs()) {
            if (language != null)
                if (mlcDTO != null)
                    if (mlcDTO.getId() != null)
                        if (language.equals(mlcDTO.getId().getLanguage())) {
                            callOverviewEntryDTO.setDescription(mlcDTO.getDescription());
                        }
        }

        return callOverviewEntryDTO;

    }

    /**
     * Maps a call together with its settings, child collections and language texts. Most nullable
     * flags get fixed defaults further down, so the DTO does not expose null for them.
     */
    @Override
    public ApplicationCallDTO createApplicationCallDTO(Applicationcall applicationcall) {
        ApplicationCallDTO applicationCallDTO = new ApplicationCallDTO();
        applicationCallDTO.setId(applicationcall.getId());
        applicationCallDTO.setName(applicationcall.getName());
        applicationCallDTO.setStart(applicationcall.getStart());
        applicationCallDTO.setEnd(applicationcall.getEnd());
        // The fields from here to setFirstStepDeadline are copied unchanged, nulls included. Only
        // the flags further down get defaults.
        applicationCallDTO.setTwophase(applicationcall.getTwophase());
        applicationCallDTO.setCofinancingsource(applicationcall.getCofinancingsource());
        applicationCallDTO.setContactdetails(applicationcall.getContactdetails());
        applicationCallDTO.setAssociatedpartner(applicationcall.getAssociatedpartner());
        applicationCallDTO.setCooperationcriteria(applicationcall.getCooperationcriteria());
        applicationCallDTO.setDurabilityandtransferability(
                applicationcall.getDurabilityandtransferability());
        applicationCallDTO.setMacroregionalstrategy(applicationcall.getMacroregionalstrategy());
        applicationCallDTO.setWppreaparation(applicationcall.getWppreaparation());
        applicationCallDTO.setWpmgmtactivitybudget(applicationcall.getWpmgmtactivitybudget());
        applicationCallDTO
                .setWpmgmtdescriptionactivity(applicationcall.getWpmgmtdescriptionactivity());
        applicationCallDTO.setWpmgmtdescriptiondeliverable(
                applicationcall.getWpmgmtdescriptiondeliverable());
        applicationCallDTO.setWpmgmtdeliverymonth(applicationcall.getWpmgmtdeliverymonth());
        applicationCallDTO.setWpcommactivitybudget(applicationcall.getWpcommactivitybudget());
        applicationCallDTO.setWpcommdeliverymonth(applicationcall.getWpcommdeliverymonth());
        applicationCallDTO.setWpcommdescriptionactivity(applicationcall.getWpcommdescriptionactivity());
        applicationCallDTO.setWpcommdescriptiondeliverable(applicationcall.getWpcommdescriptiondeliverable());
        applicationCallDTO.setWpinvestactivitybudget(applicationcall.getWpinvestactivitybudget());
        applicationCallDTO.setWpinvestreuse(applicationcall.getWpinvestreuse());
        applicationCallDTO
                .setWpinvestactivitydescription(applicationcall.getWpinvestactivitydescription());
        applicationCallDTO.setWpinvestdeliverabledescription(
                applicationcall.getWpinvestdeliverabledescription());
        applicationCallDTO.setWpinvestdeliverymonth(applicationcall.getWpinvestdeliverymonth());
        applicationCallDTO.setWpimplreuse(applicationcall.getWpimplreuse());
        applicationCallDTO
                .setWpimplactivitydescription(applicationcall.getWpimplactivitydescription());
        applicationCallDTO.setWpimplactivitybudget(applicationcall.getWpimplactivitybudget());
        applicationCallDTO.setWpimpldeliverabledescription(
                applicationcall.getWpimpldeliverabledescription());
        // The entity getter says deliverablemonth while the DTO setter says deliverymonth; this
        // line is where the two are paired.
        applicationCallDTO
                .setWpimpldeliverymonth(applicationcall.getWpimpldeliverablemonth());
        applicationCallDTO.setBudgetindividualsubbudgetlines(
                applicationcall.getBudgetindividualsubbudgetlines());
        applicationCallDTO.setBudgetflatrates(applicationcall.getBudgetflatrates());
        applicationCallDTO.setIndividualperiods(applicationcall.getIndividualperiods());
        applicationCallDTO.setBudgetflatofficeonly(applicationcall.getBudgetflatofficeonly());
        applicationCallDTO.setBudgetflatoffice(applicationcall.getBudgetflatoffice());
        applicationCallDTO.setBudgetflatstaff(applicationcall.getBudgetflatstaff());
        applicationCallDTO.setInkindenabled(applicationcall.getInkindenabled());
        applicationCallDTO.setWpcommunication(applicationcall.getWpcommunication());
        applicationCallDTO.setWpimplementation(applicationcall.getWpimplementation());
        applicationCallDTO.setWpinvestment(applicationcall.getWpinvestment());

        applicationCallDTO.setBudgetamountperunit(applicationcall.getBudgetamountperunit());
        applicationCallDTO.setSummaryFundrows(applicationcall.getSummaryFundrows());
        applicationCallDTO.setSummaryFundsums(applicationcall.getSummaryFundsums());
        applicationCallDTO.setAllowprivate(applicationcall.getAllowprivate());
        applicationCallDTO.setEnableAssimilatedPartners(applicationcall.getEnableAssimilatedPartners());
        applicationCallDTO.setFirstStepDeadline(applicationcall.getFirstStepDeadline());
        applicationCallDTO.setApplicationMlcDTOs(createApplicationMlcDTOList(applicationcall.getApplicationcallMlcs(), applicationcall.getId()));
        // fall back to the programme's setting when the call has none
        if (applicationcall.getGeneralblockexemptionforsme() == null) {
            // Reached only when the call leaves this flag null, and the cached programme must then
            // be available. For example, a null on the call with true on the programme gives true.
            ProgrammeDTO programme = dataCache.getProgramme();
            applicationCallDTO.setGeneralblockexemptionforsme(programme.getGeneralblockexemptionforsme());
        }
        else {
            applicationCallDTO.setGeneralblockexemptionforsme(applicationcall.getGeneralblockexemptionforsme());
        }

        // Sorts the language entries stored just above, so this must run after
        // setApplicationMlcDTOs. The order comes from the partner service's language list.
        // Collections.sort works in place, so the sort only takes effect if the getter returns the
        // list the DTO holds.
        Collections.sort(applicationCallDTO.getApplicationMlcDTOs(),
                new DefaultLanguageComparator(partnerService.getLanguageList()).getComparator());
        applicationCallDTO
                .setTimeslots(createTimeslotDTOList(applicationcall.getTimeslots()));
        applicationCallDTO.setHorizontalprincipleses(createHorizontalprinciplesDTOList(
                applicationcall.getHorizontalprincipleses(), applicationcall.getId()));
        applicationCallDTO.setMacroregionalstrategies(createMacroregionalstrategyDTOList(
                applicationcall.getMacroregionalstrategies()));
        applicationCallDTO
                .setSubprogrammes(createSubprogrammDTOList(applicationcall.getSubprogrammes()));
        applicationCallDTO.setPriorityAxises(
                createPriorityAxisDTOSetForApplicationCallDTO(applicationcall.getPriorityAxises()));
        applicationCallDTO.setSpecificObjectives(
                createSpecificObjectiveDTOList(applicationcall.getSpecificObjectives()));
        applicationCallDTO.setChecklists(
                createChecklistDTOList(applicationcall.getChecklists())
        );
        // From here on, each nullable flag except advancedPayment is given a definite value, so
        // those DTO flags are never null. The default is FALSE unless noted otherwise.
        if (applicationcall.getBudgetSubEquipment() != null) {
            applicationCallDTO.setBudgetSubEquipment(applicationcall.getBudgetSubEquipment());
        } else {
            applicationCallDTO.setBudgetSubEquipment(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubExpertise() != null) {
            applicationCallDTO.setBudgetSubExpertise(applicationcall.getBudgetSubExpertise());
        } else {
            applicationCallDTO.setBudgetSubExpertise(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubInvestment() != null) {
            applicationCallDTO.setBudgetSubInvestment(applicationcall.getBudgetSubInvestment());
        } else {
            applicationCallDTO.setBudgetSubInvestment(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubNetrevenue() != null) {
            applicationCallDTO.setBudgetSubNetrevenue(applicationcall.getBudgetSubNetrevenue());
        } else {
            applicationCallDTO.setBudgetSubNetrevenue(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubOffice() != null) {
            applicationCallDTO.setBudgetSubOffice(applicationcall.getBudgetSubOffice());
        } else {
            applicationCallDTO.setBudgetSubOffice(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubStaff() != null) {
            applicationCallDTO.setBudgetSubStaff(applicationcall.getBudgetSubStaff());
        } else {
            applicationCallDTO.setBudgetSubStaff(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubTravel() != null) {
            applicationCallDTO.setBudgetSubTravel(applicationcall.getBudgetSubTravel());
        } else {
            applicationCallDTO.setBudgetSubTravel(Boolean.FALSE);
        }
        // published
        if (applicationcall.getPublished() != null) {
            applicationCallDTO.setPublished(applicationcall.getPublished());
        } else {
            applicationCallDTO.setPublished(Boolean.FALSE);
        }
        if (applicationcall.getPartnershipdescription() != null) {
            applicationCallDTO.setPartnershipdescription(applicationcall.getPartnershipdescription());
        } else {
            applicationCallDTO.setPartnershipdescription(Boolean.FALSE);
        }
        if (applicationcall.getRisksection() != null) {
            applicationCallDTO.setRisksection(applicationcall.getRisksection());
        } else {
            applicationCallDTO.setRisksection(Boolean.FALSE);
        }
        if (applicationcall.getEnvisagedbudget() != null) {
            applicationCallDTO.setEnvisagedbudget(applicationcall.getEnvisagedbudget());
        } else {
            applicationCallDTO.setEnvisagedbudget(Boolean.FALSE);
        }
        if (applicationcall.getSubpartners() != null) {
            applicationCallDTO.setSubpartners(applicationcall.getSubpartners());
        } else {
            applicationCallDTO.setSubpartners(Boolean.FALSE);
        }
        // Unlike most flags here, a null in this column defaults to TRUE. The same holds for
        // cooperationreason, knowledge, resultindicator, useprojectspecificobjectives,
        // useenglishname, useabbreviation, usewptargetgroups, useoutputtitle, projectAcronym and
        // outputindicatorDate. Changing one of these defaults changes the result for every call
        // whose column is unset.
        if (applicationcall.getPartnerbenefit() != null) {
            applicationCallDTO.setPartnerbenefit(applicationcall.getPartnerbenefit());
        } else {
            applicationCallDTO.setPartnerbenefit(Boolean.TRUE);
        }
        if (applicationcall.getCooperationreason() != null) {
            applicationCallDTO.setCooperationreason(applicationcall.getCooperationreason());
        } else {
            applicationCallDTO.setCooperationreason(Boolean.TRUE);
        }
        if (applicationcall.getEnhancedcooperationcreteria() != null) {
            applicationCallDTO.setEnhancedcooperationcreteria(applicationcall.getEnhancedcooperationcreteria());
        } else {
            applicationCallDTO.setEnhancedcooperationcreteria(Boolean.FALSE);
        }
        if (applicationcall.getKnowledge() != null) {
            applicationCallDTO.setKnowledge(applicationcall.getKnowledge());
        } else {
            applicationCallDTO.setKnowledge(Boolean.TRUE);
        }
        if (applicationcall.getPartnerconfirmation() != null) {
            applicationCallDTO.setPartnerconfirmation(applicationcall.getPartnerconfirmation());
        } else {
            applicationCallDTO.setPartnerconfirmation(Boolean.FALSE);
        }
        if (applicationcall.getResultindicator() != null) {
            applicationCallDTO.setResultindicator(applicationcall.getResultindicator());
        } else {
            applicationCallDTO.setResultindicator(Boolean.TRUE);
        }
        if (applicationcall.getUseprojectspecificobjectives() != null) {
            applicationCallDTO.setUseprojectspecificobjectives(applicationcall.getUseprojectspecificobjectives());
        } else {
            applicationCallDTO.setUseprojectspecificobjectives(Boolean.TRUE);
        }
        if (applicationcall.getUseenglishname() != null) {
            applicationCallDTO.setUseenglishname(applicationcall.getUseenglishname());
        } else {
            applicationCallDTO.setUseenglishname(Boolean.TRUE);
        }
        if (applicationcall.getUseabbreviation() != null) {
            applicationCallDTO.setUseabbreviation(applicationcall.getUseabbreviation());
        } else {
            applicationCallDTO.setUseabbreviation(Boolean.TRUE);
        }
        if (applicationcall.getUsewptargetgroups() != null) {
            applicationCallDTO.setUsewptargetgroups(applicationcall.getUsewptargetgroups());
        } else {
            applicationCallDTO.setUsewptargetgroups(Boolean.TRUE);
        }
        if (applicationcall.getActivitiesoutsidenuts() != null) {
            applicationCallDTO.setActivitiesoutsidenuts(applicationcall.getActivitiesoutsidenuts());
        } else {
            applicationCallDTO.setActivitiesoutsidenuts(Boolean.FALSE);
        }
        if (applicationcall.getFixofficerate() != null) {
            applicationCallDTO.setFixofficerate(applicationcall.getFixofficerate());
        } else {
            applicationCallDTO.setFixofficerate(Boolean.FALSE);
        }
        if (applicationcall.getFixstaffrate() != null) {
            applicationCallDTO.setFixstaffrate(applicationcall.getFixstaffrate());
        } else {
            applicationCallDTO.setFixstaffrate(Boolean.FALSE);
        }
        if (applicationcall.getUsedeliverable() != null) {
            applicationCallDTO.setUsedeliverable(applicationcall.getUsedeliverable());
        } else {
            applicationCallDTO.setUsedeliverable(Boolean.FALSE);
        }
        if (applicationcall.getWpdisabled() != null) {
            applicationCallDTO.setWpdisabled(applicationcall.getWpdisabled());
        } else {
            applicationCallDTO.setWpdisabled(false);
        }

        if (applicationcall.getUseoutputtitle() != null) {
            applicationCallDTO.setUseoutputtitle(applicationcall.getUseoutputtitle());
        } else {
            applicationCallDTO.setUseoutputtitle(true);
        }

        if (applicationcall.getUsebudgetexpfields() != null) {
            applicationCallDTO.setUsebudgetexpfields(applicationcall.getUsebudgetexpfields());
        } else {
            applicationCallDTO.setUsebudgetexpfields(false);
        }
        if (applicationcall.getPurchaceOfLand() != null) {
            // The entity getter is spelled Purchace while the DTO setter is spelled Purchase.
            applicationCallDTO.setPurchaseOfLand(applicationcall.getPurchaceOfLand());
        } else {
            applicationCallDTO.setPurchaseOfLand(false);
        }
        if (applicationcall.getProjectAcronym() != null) {
            applicationCallDTO.setProjectAcronym(applicationcall.getProjectAcronym());
        } else {
            applicationCallDTO.setProjectAcronym(true);
        }
        // Copied as is, so a null here stays null, unlike the flags around it.
        applicationCallDTO.setAdvancedPayment(applicationcall.getAdvancedPayment());
        if (applicationcall.getOutputindicatorDate() != null) {
            applicationCallDTO.setOutputindicatorDate(applicationcall.getOutputindicatorDate());
        } else {
            applicationCallDTO.setOutputindicatorDate(true);
        }
        if (applicationcall.getFixedPeriod0() != null) {
            applicationCallDTO.setFixedPeriod0(applicationcall.getFixedPeriod0());
        } else {
            applicationCallDTO.setFixedPeriod0(false);
        }
        if (applicationcall.getTest() != null) {
            applicationCallDTO.setTest(applicationcall.getTest());
        } else {
            applicationCallDTO.setTest(false);
        }
        if (applicationcall.getSsUnitCost() != null) {
            applicationCallDTO.setSsUnitCost(applicationcall.getSsUnitCost());
        } else {
            applicationCallDTO.setSsUnitCost(false);
        }
        if (applicationcall.getLumpSum() != null) {
            applicationCallDTO.setLumpSum(applicationcall.getLumpSum());
        } else {
            applicationCallDTO.setLumpSum(false);
        }
        if (applicationcall.getActivityRegionalImpact() != null) {
            applicationCallDTO.setActivityRegionalImpact(applicationcall.getActivityRegionalImpact());
        } else {
            applicationCallDTO.setActivityRegionalImpact(false);
        }
        if (applicationcall.getConsiderMarketingCost() != null) {
            applicationCallDTO.setConsiderMarketingCost(applicationcall.getConsiderMarketingCost());
        } else {
            applicationCallDTO.setConsiderMarketingCost(false);
        }
        if (applicationcall.getPartnerProfit() != null) {
            applicationCallDTO.setPartnerProfit(applicationcall.getPartnerProfit());
        } else {
            applicationCallDTO.setPartnerProfit(false);
        }
        // Same defaulting as above in conditional form: null becomes false. The entity getter is
        // getUseContactPoints, while the DTO setter is setUsecontactpoints.
        applicationCallDTO.setUsesimplifiedbudget(applicationcall.getUsesimplifiedbudget()!=null?applicationcall.getUsesimplifiedbudget():false);
        applicationCallDTO.setUsecontactpoints(applicationcall.getUseContactPoints()!=null?applicationcall.getUseContactPoints():false);
        return applicationCallDTO;
    }

    /**
     * Builds the language-keyed MLC map for one call. applicationcallMlcs must be non-null, and an
     * empty set gives an empty map.
     */
    @Override
    public Map<String, ApplicationCallMlcDTO> createApplicationMlcDTOList(
            Set<ApplicationcallMlc> applicationcallMlcs, Integer applicationcallId) {

        // Entries are keyed by language in a TreeMap ordered by the cache's comparator. Two MLCs
        // whose languages compare equal collapse into one entry, and the later one in iteration
        // order replaces the earlier. Unlike the overview mapping, each mlc and its getId() must
        // be non-null here.
        Map<String, ApplicationCallMlcDTO> applicationMlcDTOs = new TreeMap<String, ApplicationCallMlcDTO>(
                dataCache.getTreemapcomparator());

        for (ApplicationcallMlc mlc : applicationcallMlcs) {

            ApplicationCallMlcDTO applicationCallMlcDTO = new ApplicationCallMlcDTO();
            applicationCallMlcDTO.setDescription(mlc.getDescription());
            applicationCallMlcDTO.setLanguage(mlc.getId().getLanguage());
            // Every entry carries the call's id, not an id of its own.
            applicationCallMlcDTO.setId(applicationcallId);
            applicationMlcDTOs.put(mlc.getId().getLanguage(), applicationCallMlcDTO);

        }

        return applicationMlcDTOs;

    }

    /**
     * Maps each horizontal principle with the given call id. The list follows the set's iteration
     * order, and an empty set gives an empty list. The set must not be null.
     */
    @Override
    public List<HorizontalprinciplesDTO> createHorizontalprinciplesDTOList(
            Set<Horizontalprinciples> horizontalprinciplesSet, Integer applicationcallId) {

        List<HorizontalprinciplesDTO> horizontalprinciplesDTOSet = new ArrayList<HorizontalprinciplesDTO>();

        for (Horizontalprinciples entity : horizontalprinciplesSet) {

            HorizontalprinciplesDTO horizontalprinciplesDTO = createHorizontalprinciplesDTO(entity,
                    applicationcallId);

            horizontalprinciplesDTOSet.add(horizontalprinciplesDTO);

        }

        return horizontalprinciplesDTOSet;

    }

    /*
     * Spring service that copies JPA entities into DTOs. Comparators for ordering the results come
     * from the shared data cache. Every mapper dereferences its argument, so a null entity throws a
     * NullPointerException.
     */

    @Override
    public HorizontalprinciplesDTO createHorizontalprinciplesDTO(Horizontalprinciples horizontalprinciples,
            Integer applicationcallId) {
        HorizontalprinciplesDTO horizontalprinciplesDTO = new HorizontalprinciplesDTO();
        horizontalprinciplesDTO.setId(horizontalprinciples.getId());
        horizontalprinciplesDTO.setCallspecific(horizontalprinciples.getCallspecific());
        // Keyed by language and ordered by the shared cache comparator. If two entries have the
        // same language, the later one from the set replaces the earlier one.
        Map<String, HorizontalprinciplesMlcDTO> horizontalprinciplesMlcDTOs = new TreeMap<>(dataCache
                .getTreemapcomparator());
        for (HorizontalprinciplesMlc mlc : horizontalprinciples.getHorizontalprinciplesMlcs()) {
            HorizontalprinciplesMlcDTO horizontalprinciplesMlcDTO = new HorizontalprinciplesMlcDTO();
            horizontalprinciplesMlcDTO.setLanguage(mlc.getId().getLanguage());
            horizontalprinciplesMlcDTO.setDescription(mlc.getDescription());
            horizontalprinciplesMlcDTO.setHorizontalprinciplesId(horizontalprinciples.getId());
            horizontalprinciplesMlcDTO.setTitle(mlc.getTitle());
            horizontalprinciplesMlcDTOs.put(mlc.getId().getLanguage(), horizontalprinciplesMlcDTO);
        }
        horizontalprinciplesDTO.setHorizontalprinciplesMlcDTOs(horizontalprinciplesMlcDTOs);
        return horizontalprinciplesDTO;
    }

    @Override
    public List<MacroregionalstrategyDTO> createMacroregionalstrategyDTOList(
            Set<Macroregionalstrategy> macroregionalstrategySet) {
        List<MacroregionalstrategyDTO> macroregionalstrategyDTOs = new ArrayList<>();
        // The list follows the iteration order of the given set, and an empty set gives an empty
        // list.
        for (Macroregionalstrategy macroregionalstrategyItem : macroregionalstrategySet) {
            macroregionalstrategyDTOs.add(createMacroregionalstrategyDTO(macroregionalstrategyItem));
        }
        return macroregionalstrategyDTOs;
    }

    @Override
    public MacroregionalstrategyDTO createMacroregionalstrategyDTO(Macroregionalstrategy macroregionalstrategy) {
        MacroregionalstrategyDTO macroregionalstrategyDTO = new MacroregionalstrategyDTO();
        macroregionalstrategyDTO.setId(macroregionalstrategy.getId());
        macroregionalstrategyDTO.setTitle(macroregionalstrategy.getTitle());
        macroregionalstrategyDTO.setAbbreviation(macroregionalstrategy.getAbbreviation());
        return macroregionalstrategyDTO;
    }

    @Override
    public SubprogrammDTO createSubProgrammeDTOForApplicationCallDTO(Subprogramme subprogramme) {
        SubprogrammDTO subprogrammeDTO = new SubprogrammDTO();
        subprogrammeDTO.setId(subprogramme.getId());
        subprogrammeDTO.setSubprogramme(subprogramme.getSubprogramme());
        // Requires the subprogramme to have a programme; only the programme id is copied.
        subprogrammeDTO.setProgrammId(subprogramme.getProgramme().getId());
        return subprogrammeDTO;
    }

    @Override
    public List<SubprogrammDTO> createSubprogrammDTOList(Set<Subprogramme> subprogrammeSet) {
        List<SubprogrammDTO> subprogrammDTOSet = new ArrayList<>();
        for (Subprogramme entity : subprogrammeSet) {
            SubprogrammDTO subprogrammDTO = createSubProgrammeDTOForApplicationCallDTO(entity);
            subprogrammDTOSet.add(subprogrammDTO);
        }
        return subprogrammDTOSet;
    }

    @Override
    public List<PriorityAxisDTO> createPriorityAxisDTOSetForApplicationCallDTO(Set<PriorityAxis> priorityAxisSet) {
        List<PriorityAxisDTO> priorityAxisDTOs = new ArrayList<>();
        for (PriorityAxis entity : priorityAxisSet) {
            PriorityAxisDTO dto = new PriorityAxisDTO();
            dto.setId(entity.getId());
            dto.setTitle(entity.getTitle());
            priorityAxisDTOs.add(dto);
        }
        return priorityAxisDTOs;
    }

    /**
     * Copies the title as well as the id.
     */
    @Override
    public PriorityAxisDTO createPriorityAxisDTOIdOnly(PriorityAxis priorityAxis) {
        PriorityAxisDTO dto = new PriorityAxisDTO();
        dto.setId(priorityAxis.getId());
        dto.setTitle(priorityAxis.getTitle());
        return dto;
    }

    @Override
    public SpecificObjectiveDTO createSpecificObjectiveDTO(SpecificObjective objective) {
        SpecificObjectiveDTO specificObjectiveDTO = new SpecificObjectiveDTO();
        specificObjectiveDTO.setId(objective.getId());
        specificObjectiveDTO.setName(objective.getName());
        // Investment priorities are optional; without them, both the priorities id and the name
        // stay unset.
        if (objective.getInvestmentPriorities() != null) {
            specificObjectiveDTO.setInvestmentPrioritiesId(objective.getInvestmentPriorities().getId());
            specificObjectiveDTO.setInvestmentPrioritiesname(objective.getInvestmentPriorities().getName());
        }
        // Only an already loaded targetgroups collection is read, so mapping never forces a lazy
        // load, which Hibernate would reject outside an open session. When it is not loaded, no
        // target groups are added and the DTO is returned without them.
        if (Hibernate.isInitialized(objective.getTargetgroups())) {
            for (Targetgroup target : objective.getTargetgroups()) {
                specificObjectiveDTO.getTargetgroups().add(createTargetgroupDTO(target));
            }
            return specificObjectiveDTO;
        } else {
            return specificObjectiveDTO;
        }
    }

    @Override
    public List<SpecificObjectiveDTO> createSpecificObjectiveDTOList(Set<SpecificObjective> objectiveSet) {
        List<SpecificObjectiveDTO> specificObjectiveDTOs = new ArrayList<>();
        for (SpecificObjective objective : objectiveSet) {
            specificObjectiveDTOs.add(createSpecificObjectiveDTO(objective));
        }
        return specificObjectiveDTOs;
    }

    @Override
    public List<ChecklistDTO> createChecklistDTOList(Set<Checklist> checklistSet) {
        List<ChecklistDTO> checklistDTOs = new ArrayList<>();
        for (Checklist checklist : checklistSet) {
            checklistDTOs.add(createChecklistDTO(checklist));
        }
        // The result is sorted by the cache's checklist comparator. createProjectChecklistDTOList
        // below does not sort, so its order follows the set's iteration order.
        Collections.sort(checklistDTOs, dataCache.getChecklistComparator());
        return checklistDTOs;
    }

    @Override
    public QuestionDTO createQuestionProjectDTO(Question question, List<Answer> answerList) {
        // Answers are appended in the order of answerList, after the base question fields are
        // copied.
        QuestionDTO questionDTO = this.createQuestionDTO(question);
        for (Answer item : answerList) {
            questionDTO.getAnswers().add(createAnswerDTO(item));
        }
        return questionDTO;
    }

    @Override
    public ChecklistDTO createChecklistProjectDTO(Checklist checklist, Map<Integer, List<Answer>> answerMap) {
        // Each question is mapped with only its own answers, looked up by question id.
        ChecklistDTO checklistDTO = this.createChecklistDTO(checklist);
        for (Question item : checklist.getQuestions()) {
            // A question is left out entirely when answerMap has no entry for its id. A question
            // whose entry is an empty list is still included, with no answers.
            if (answerMap.containsKey(item.getId())) {
                checklistDTO.getQuestions().add(createQuestionProjectDTO(item, answerMap.get(item.getId())));
            }
        }
        return checklistDTO;
    }

    @Override
    public List<ChecklistDTO> createProjectChecklistDTOList(Set<Checklist> checklistSet,
            Map<Integer, List<Answer>> answerMap) {
        List<ChecklistDTO> checklistDTOs = new ArrayList<>();
        // The same answerMap is shared by every checklist, so answers are matched by question id
        // alone.
        for (Checklist checklist : checklistSet) {
            checklistDTOs.add(createChecklistProjectDTO(checklist, answerMap));
        }
        return checklistDTOs;
    }

    @Override
    public CommunicationobjectivetypeMlcDTO createCommunicationobjectivetypeMlcDTO(
            CommunicationobjectivetypeMlc communicationobjectivetypeMlc) {
        CommunicationobjectivetypeMlcDTO communicationobjectivetypeMlcDTO = new CommunicationobjectivetypeMlcDTO();
        communicationobjectivetypeMlcDTO.setCommunicationobjectivetypeId(
                communicationobjectivetypeMlc.getId().getCommunicationobjectivetypeId());
        communicationobjectivetypeMlcDTO.setLanguage(communicationobjectivetypeMlc.getId().getLanguage());
        communicationobjectivetypeMlcDTO.setLabel(communicationobjectivetypeMlc.getLabel());
        return communicationobjectivetypeMlcDTO;
    }

    @Override
    public CommunicationobjectivetypeDTO createCommunicationobjectivetypeDTO(
            Communicationobjectivetype communicationobjectivetype) {
        CommunicationobjectivetypeDTO communicationobjectivetypeDTO = new CommunicationobjectivetypeDTO();
        communicationobjectivetypeDTO.setId(communicationobjectivetype.getId());
        communicationobjectivetypeDTO.setDescription(communicationobjectivetype.getDescription());
        // Unlike the language-keyed maps elsewhere, this list keeps the set's iteration order and
        // does not collapse duplicate languages.
        List<CommunicationobjectivetypeMlcDTO> communicationobjectivetypeMlcs = new ArrayList<>();
        for (CommunicationobjectivetypeMlc cotmlc : communicationobjectivetype.getCommunicationobjectivetypeMlcs()) {
            communicationobjectivetypeMlcs.add(createCommunicationobjectivetypeMlcDTO(cotmlc));
        }
        communicationobjectivetypeDTO.setCommunicationobjectivetypeMlcs(communicationobjectivetypeMlcs);
        return communicationobjectivetypeDTO;
    }

    @Override
    public CommunicationobjectiveMlcDTO createCommunicationobjectiveMlcDTO(
            CommunicationobjectiveMlc communicationobjectiveMlc) {
        CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO = new CommunicationobjectiveMlcDTO();
        communicationobjectiveMlcDTO.setCommunicationobjectiveId(
                communicationobjectiveMlc.getId().getCommunicationobjectiveId());
        communicationobjectiveMlcDTO.setLanguage(communicationobjectiveMlc.getId().getLanguage());
        communicationobjectiveMlcDTO.setDescription(communicationobjectiveMlc.getDescription());
        return communicationobjectiveMlcDTO;
    }

    @Override
    public CommunicationobjectiveDTO createCommunicationobjectiveDTO(Communicationobjective communicationobjective) {
        CommunicationobjectiveDTO communicationobjectiveDTO = new CommunicationobjectiveDTO();
        communicationobjectiveDTO.setId(communicationobjective.getId());
        Map<String, CommunicationobjectiveMlcDTO> communicationobjectiveMlcs = new TreeMap<>(dataCache
                .getTreemapcomparator());
        for (CommunicationobjectiveMlc communicationobjectiveMlc : communicationobjective.getCommunicationobjectiveMlcs()) {
            // The same language key rule applies here: the last entry for a language wins.
            communicationobjectiveMlcs.put(communicationobjectiveMlc.getId().getLanguage(), this
                    .createCommunicationobjectiveMlcDTO(communicationobjectiveMlc));
        }
        communicationobjectiveDTO.setCommunicationobjectiveMlcs(communicationobjectiveMlcs);
        // The type, the parent communication work package and the project specific objective are
        // all dereferenced without checks. Any of them being null throws a NullPointerException.
        communicationobjectiveDTO.setCommunicationobjectivetype(createCommunicationobjectivetypeDTO(communicationobjective
                .getCommunicationobjectivetype()));
        // Stores the parent's workpackage id rather than mapping the whole communication work
        // package, which avoids recursing back into createWpCommunicationDTO.
        communicationobjectiveDTO.setWpCommunicationId(communicationobjective.getWpCommunication().getWorkpackageId());
        communicationobjectiveDTO.setProjectspecificObjectiveId(communicationobjective.getProjectspecificObjective()
                .getId());
        communicationobjectiveDTO.setNumber(communicationobjective.getNumber());
        return communicationobjectiveDTO;
    }

    @Override
    public WpCommunicationDTO createWpCommunicationDTO(WpCommunication wpCommunication) {
        WpCommunicationDTO wpCommunicationDTO = new WpCommunicationDTO();
        wpCommunicationDTO.setWorkpackageId(wpCommunication.getWorkpackageId());
        List<WpCommunicationHasPartnerDTO> wpCommunicationHasPartners = new LinkedList<>();
        for (WpCommunicationHasPartner wpcommpar : wpCommunication.getWpCommunicationHasPartners()) {
            wpCommunicationHasPartners.add(this.createWpCommunicationHasPartnerDTO(wpcommpar));
        }
        // The partner links are sorted so their order does not depend on the iteration order of
        // the entity set.
        Collections.sort(wpCommunicationHasPartners, dataCache.getWpComhPComparator());
        // Groups the objectives by the id of their project specific objective, with the groups in
        // ascending id order. For example, objectives pointing to ids 3, 1 and 3 give key 1 with
        // one entry and key 3 with two entries.
        Map<Integer, List<CommunicationobjectiveDTO>> communicationobjectives = new TreeMap<>();
        for (Communicationobjective cobj : wpCommunication.getCommunicationobjectives()) {
            // The id is unboxed to int here, so a null id, or a missing project specific
            // objective, throws a NullPointerException.
            int key = cobj.getProjectspecificObjective().getId();
            if (!communicationobjectives.containsKey(key)) {
                List<CommunicationobjectiveDTO> communicationobjectiveList = new LinkedList<>();
                communicationobjectiveList.add(this.createCommunicationobjectiveDTO(cobj));
                communicationobjectives.put(key, communicationobjectiveList);
            } else {
                communicationobjectives.get(key).add(this.createCommunicationobjectiveDTO(cobj));
            }
        }
        // Each group is sorted only after every objective has been added, so the insertion order
        // from the set does not matter.
        for (List<CommunicationobjectiveDTO> item : communicationobjectives.values()) {
            Collections.sort(item, dataCache.getCommobjcomparator());
        }
        wpCommunicationDTO.setWpCommunicationHasPartners(wpCommunicationHasPartners);
        wpCommunicationDTO.setCommunicationobjectives(communicationobjectives);
        return wpCommunicationDTO;
    }

    @Override
    public WpPreparationDTO createWpPreparationDTO(WpPreparation wpPreparation) {
        WpPreparationDTO wpPreparationDTO = new WpPreparationDTO();
        wpPreparationDTO.setWorkpackageId(wpPreparation.getWorkpackageId());
        // Only partner ids are copied, not the partner details.
        for (Partner item : wpPreparation.getPartners()) {
            wpPreparationDTO.getPartnerIds().add(item.getId());
        }
        return wpPreparationDTO;
    }

    @Override
    public WpInvestmentMlcIdDTO createWpInvestmentMlcIdDTO(WpInvestmentMlcId wpInvestmentMlcId) {
        WpInvestmentMlcIdDTO wpInvestmentMlcIdDTO = new WpInvestmentMlcIdDTO();
        wpInvestmentMlcIdDTO.setWpInvestmentWorkpackageId(wpInvestmentMlcId.getWpInvestmentWorkpackageId());
        wpInvestmentMlcIdDTO.setLanguage(wpInvestmentMlcId.getLanguage());
        return wpInvestmentMlcIdDTO;
    }

    @Override
    public WpInvestmentMlcDTO createWpInvestmentMlcDTO(WpInvestmentMlc wpInvestmentMlc) {
        WpInvestmentMlcDTO wpInvestmentMlcDTO = new WpInvestmentMlcDTO();
        wpInvestmentMlcDTO.setWpInvestmentWorkpackageId(wpInvestmentMlc.getId().getWpInvestmentWorkpackageId());
        wpInvestmentMlcDTO.setLanguage(wpInvestmentMlc.getId().getLanguage());
	   wpInvestmentMlcDTO.setReuse(wpInvestmentMlc.getReuse());
	   wpInvestmentMlcDTO.setDocumentation(wpInvestmentMlc.getDocumentation());
	   wpInvestmentMlcDTO.setRisk(wpInvestmentMlc.getRisk());
	   wpInvestmentMlcDTO.setLocation(wpInvestmentMlc.getLocation());
	   wpInvestmentMlcDTO.setOwnership(wpInvestmentMlc.getOwnership());
	   wpInvestmentMlcDTO.setExternalreuse(wpInvestmentMlc.getExternalreuse());
	   wpInvestmentMlcDTO.setTargetgroupinvolvement(wpInvestmentMlc.getTargetgroupinvolvement());
	   wpInvestmentMlcDTO.setJustification(wpInvestmentMlc.getJustification());
        return wpInvestmentMlcDTO;
    }

    @Override
    public WpInvestmentDTO createWpInvestmentDTO(WpInvestment wpInvestment) {
        WpInvestmentDTO wpInvestmentDTO = new WpInvestmentDTO();
        wpInvestmentDTO.setWorkpackageId(wpInvestment.getWorkpackageId());
        List<WpInvestmentHasPartnerDTO> wpInvestmentHasPartners = new LinkedList<>();
        for (WpInvestmentHasPartner wpinvpar : wpInvestment.getWpInvestmentHasPartners()) {
            wpInvestmentHasPartners.add(this.createWpInvestmentHasPartnerDTO(wpinvpar));
        }
        // The partner links are sorted by the cache comparator so their order is stable across
        // loads.
        Collections.sort(wpInvestmentHasPartners, dataCache.getWpInvhPComparator());
        Map<String, WpInvestmentMlcDTO> wpInvestmentMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (WpInvestmentMlc winvmlc : wpInvestment.getWpInvestmentMlcs()) {
            // Keyed by the language from the composite id, which decides the order of the list set
            // below.
            wpInvestmentMlcs.put(winvmlc.getId().getLanguage(), this.createWpInvestmentMlcDTO(winvmlc));
        }
        wpInvestmentDTO.setWpInvestmentHasPartners(wpInvestmentHasPartners);
        // Only the map values are kept, in comparator order by language. The language keys are
        // dropped, and duplicate languages have already collapsed to one entry.
        wpInvestmentDTO.setWpInvestmentMlcs(new LinkedList<>(wpInvestmentMlcs.values()));
        // A missing outside flag is reported as true, not as null.
        if(wpInvestment.getOutside() != null){
            wpInvestmentDTO.setOutside(wpInvestment.getOutside());
        } else {
            wpInvestmentDTO.setOutside(true);
        }
        // A missing NUTS region gives a null nutsId rather than an exception.
        if(wpInvestment.getNuts() != null){
            wpInvestmentDTO.setNutsId(wpInvestment.getNuts().getId());
        } else {
            wpInvestmentDTO.setNutsId(null);
        }
        return wpInvestmentDTO;
    }

    @Override
    public WpManagementDTO createWpManagementDTO(WpManagement wpManagement) {
        WpManagementDTO wpManagementDTO = new WpManagementDTO();
        wpManagementDTO.setWorkpackageId(wpManagement.getWorkpackageId());
        List<WpManagementHasPartnerDTO> wpManagementHasPartners = new LinkedList<>();
        for (WpManagementHasPartner wpmanpar : wpManagement.getWpManagementHasPartners()) {
            wpManagementHasPartners.add(this.createWpManagementHasPartnerDTO(wpmanpar));
        }
        // The partner links are sorted by the cache comparator; the sorted list is attached below.
        Collections.sort(wpManagementHasPartners, dataCache.getWpManhPComparator());
        // The final workpackageId comes from the associated workpackage and replaces the value set
        // above; it is 0 when no workpackage is attached, so callers see 0 rather than null for
        // that case.
        if (wpManagement.getWorkpackage() != null) {
            wpManagementDTO.setWorkpackageId(wpManagement.getWorkpackage().getId());
        } else {
            wpManagementDTO.setWorkpackageId(0);
        }
        wpManagementDTO.setWpManagementHasPartners(wpManagementHasPartners);
        return wpManagementDTO;
    }

    /*
     * Spring bean named "dTOMapperService" that turns persistent entities into DTOs. Ordering for
     * sorted lists and maps comes from comparators held by the injected data cache, so changing one of
     * them changes the order every caller sees.
     */

    @Override
    public WpImplementationHasPartnerDTO createWpImplementationHasPartnerDTO(
            final WpImplementationHasPartner wpImplementationHasPartner) {
        WpImplementationHasPartnerDTO wpImplementationHasPartnerDTO = new WpImplementationHasPartnerDTO();
        // Partner id and work package id come from the composite key. Only the responsible flag
        // comes from the link entity itself.
        wpImplementationHasPartnerDTO.setPartnerId(wpImplementationHasPartner.getId().getPartnerId());
        wpImplementationHasPartnerDTO.setResponsible(wpImplementationHasPartner.getResponsible());
        wpImplementationHasPartnerDTO.setWpImplementationWorkpackageId(wpImplementationHasPartner.getId()
                .getWpImplementationWorkpackageId());
        return wpImplementationHasPartnerDTO;
    }

    @Override
    public WpInvestmentHasPartnerDTO createWpInvestmentHasPartnerDTO(
            final WpInvestmentHasPartner wpInvestmentHasPartner) {
        WpInvestmentHasPartnerDTO wpInvestmentHasPartnerDTO = new WpInvestmentHasPartnerDTO();
        // Same key layout as the implementation link, here with the investment work package id.
        wpInvestmentHasPartnerDTO.setPartnerId(wpInvestmentHasPartner.getId().getPartnerId());
        wpInvestmentHasPartnerDTO.setResponsible(wpInvestmentHasPartner.getResponsible());
        wpInvestmentHasPartnerDTO.setWpInvestmentWorkpackageId(wpInvestmentHasPartner.getId()
                .getWpInvestmentWorkpackageId());
        return wpInvestmentHasPartnerDTO;
    }

    @Override
    public WpManagementHasPartnerDTO createWpManagementHasPartnerDTO(
            final WpManagementHasPartner wpManagementHasPartner) {
        WpManagementHasPartnerDTO wpManagementHasPartnerDTO = new WpManagementHasPartnerDTO();
        // Same key layout, with the management work package id.
        wpManagementHasPartnerDTO.setPartnerId(wpManagementHasPartner.getId().getPartnerId());
        wpManagementHasPartnerDTO.setResponsible(wpManagementHasPartner.getResponsible());
        wpManagementHasPartnerDTO.setWpManagementWorkpackageId(wpManagementHasPartner.getId()
                .getWpManagementWorkpackageId());
        return wpManagementHasPartnerDTO;
    }

    @Override
    public WpCommunicationHasPartnerDTO createWpCommunicationHasPartnerDTO(
            final WpCommunicationHasPartner wpCommunicationHasPartner) {
        WpCommunicationHasPartnerDTO wpCommunicationHasPartnerDTO = new WpCommunicationHasPartnerDTO();
        // Same key layout, with the communication work package id.
        wpCommunicationHasPartnerDTO.setPartnerId(wpCommunicationHasPartner.getId().getPartnerId());
        wpCommunicationHasPartnerDTO.setResponsible(wpCommunicationHasPartner.getResponsible());
        wpCommunicationHasPartnerDTO.setWpCommunicationWorkpackageId(wpCommunicationHasPartner.getId()
                .getWpCommunicationWorkpackageId());
        return wpCommunicationHasPartnerDTO;
    }

    @Override
    public PartnerHasUserDTO createPartnerHasUserDTO(final PartnerHasUser partnerHasUser) {
        PartnerHasUserDTO partnerHasUserDTO = new PartnerHasUserDTO();
        partnerHasUserDTO.setId(partnerHasUser.getId());
        partnerHasUserDTO.setRole(partnerHasUser.getRole());
        // The partner is mapped with createPartnerForChildren rather than createPartnerDTO.
        // createPartnerDTO maps its own partner-user links through this method, so the full
        // mapping here would recurse without end.
        partnerHasUserDTO.setPartner(createPartnerForChildren(partnerHasUser.getPartner()));
        partnerHasUserDTO.setUser(createUserDTO(partnerHasUser.getUser()));
        return partnerHasUserDTO;
    }

    @Override
    public PartnerDTO createPartnerDTO(final Partner entity) {
        PartnerDTO dto = new PartnerDTO();
        dto.setId(entity.getId());
        dto.setVersion(entity.getVersion());
        // Partner type, legal status, VAT recovery, NUTS and cofinancing source are dereferenced
        // without checks. Each must be present, or mapping fails with a NullPointerException.
        dto.setPartnertype_id(entity.getTypeofpartner().getId());
        dto.setLegalstatus_id(entity.getLegalstatus().getId());
        dto.setRecovervat_id(entity.getRecovervat().getId());
        dto.setNuts_id(entity.getNuts().getId());
        dto.setNutsLabel(entity.getNuts().getNutslabel());
        dto.setName(entity.getName());
        dto.setNameEngl(entity.getNameEngl());
        dto.setRole(entity.getRole());
        dto.setAbbreviation(entity.getAbbreviation());
        dto.setPostalcode(entity.getPostalcode());
        dto.setStreet(entity.getStreet());
        dto.setCity(entity.getCity());
        dto.setHousenumber(entity.getHousenumber());
        dto.setWeb(entity.getWeb());
        dto.setInsideProgramarea(entity.getInsideProgramarea());
        dto.setVatnumber(entity.getVatnumber());
        dto.setOtheridentifyer(entity.getOtheridentifyer());
        dto.setTypeofotheridentifyer(entity.getTypeofotheridentifyer());
        dto.setLegalrepName(entity.getLegalrepName());
        dto.setLegalrepLastname(entity.getLegalrepLastname());
        dto.setLegalrepEmail(entity.getLegalrepEmail());
        dto.setLegalrepTelephone(entity.getLegalrepTelephone());
        dto.setContactName(entity.getContactName());
        dto.setContactLastname(entity.getContactLastname());
        dto.setContactEmail(entity.getContactEmail());
        dto.setContactTelephone(entity.getContactTelephone());
        dto.setCofinancingsource_id(entity.getCofinancingsource().getId());
        dto.setLatitude(entity.getLatitude());
        dto.setLongitude(entity.getLongitude());

        // A missing profit, or one without an id, is sent as 0, not null. Consumers must therefore
        // treat 0 as "none".
        if (entity.getProfit() != null && entity.getProfit().getId() != null) {
            dto.setProfitId(entity.getProfit().getId());
        } else {
            dto.setProfitId(0);
        }

        // A null confirmation is sent as false.
        if (entity.getPartnerconfirmation() != null) {
            dto.setPartnerconfirmation(entity.getPartnerconfirmation());
        } else {
            dto.setPartnerconfirmation(false);
        }

        // A null flag counts as false, so the DTO never gets null from this branch.
        if (entity.getBudStaffFlat() != null && entity.getBudStaffFlat()) {
            dto.setBudStaffFlat(true);
            dto.setFlatStaff(true);
        } else {
            dto.setBudStaffFlat(false);
            dto.setFlatStaff(false);
        }
        dto.setFlatStaff(entity.getBudStaffFlat());

        if (entity.getBudStaffRate() != null) {
            dto.setBudStaffRate(entity.getBudStaffRate());
        } else {
            // If the partner has no staff rate of its own, the call's flat staff rate is used. For
            // example, a partner with no stored rate under a call whose flat staff rate is 20 gets
            // 20. This path needs the project and its application call to be non-null.
            dto.setBudStaffRate(entity.getProject().getApplicationcall().getBudgetflatstaff());
        }

        if (entity.getBudOfficeFlat() != null && entity.getBudOfficeFlat()) {
            dto.setBudOfficeFlat(true);
            dto.setFlatOffice(true);
        } else {
            dto.setBudOfficeFlat(false);
            dto.setFlatOffice(false);
        }
        dto.setFlatOffice(entity.getBudOfficeFlat());

        if (entity.getBudOfficeRate() != null) {
            dto.setBudOfficeRate(entity.getBudOfficeRate());
        } else {
            // Same fallback as the staff rate, using the call's flat office rate. It has the same
            // requirement that project and application call exist.
            dto.setBudOfficeRate(entity.getProject().getApplicationcall().getBudgetflatoffice());
        }

        dto.setIndkindAmount(entity.getIndkindAmount());
        dto.setInkind(entity.getInkind());
        dto.setCofinancingrate(entity.getCofinancingrate());
        dto.setIssme(entity.getIssme());
        dto.setPartnerNumber(entity.getPartnerNumber());
        dto.setSeqNr(entity.getSeqNr());

        dto.setCurreny(entity.getCurreny());

        // The FLC institution is mapped only for a non-null, non-zero id. If that mapping throws,
        // the field stays unset and the rest of the partner is still mapped.
        try {
            if (entity.getFlcinstitution() != null && entity.getFlcinstitution().getId() != null
                    && entity.getFlcinstitution().getId().intValue() != 0) {
                dto.setFlcinstitutionDTO(createFlcinstitutionDTO(entity.getFlcinstitution()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Flc flc : entity.getFlcs()) {
            dto.setFlcDTO(createFlcDTO(flc));
        }

        // Unlike profit, a missing subtype stays null.
        if (entity.getSubtypeofpartner() != null) {
            dto.setSubtypeofpartnerId(entity.getSubtypeofpartner().getId());
        } else {
            dto.setSubtypeofpartnerId(null);
        }

        // The sex fields are set only when present, so a null leaves whatever default the DTO has.
        if (entity.getLegalrepSex() != null) {
            dto.setLegalrepSex(entity.getLegalrepSex());
        }
        if (entity.getContactSex() != null) {
            dto.setContactSex(entity.getContactSex());
        }

        dto.setActive(entity.getActive());

        // A partner with no active flag is treated as active.
        if (entity.getActive() != null) {
            dto.setActive(entity.getActive());
        } else {
            dto.setActive(true);
        }

        // Language codes are the keys, ordered by the cache's comparator. If two entries share a
        // language, the one iterated later replaces the earlier.
        Map<String, PartnerMlcDTO> partnerMlcDTOs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (PartnerMlc partnerMlc : entity.getPartnerMlcs()) {
            partnerMlcDTOs.put(partnerMlc.getId().getLanguage(), createPartnerMlcDTO(partnerMlc));
        }
        dto.setMlcList(partnerMlcDTOs);
        List<ProjectcontactDTO> projectcontactDTOs = new ArrayList<>();
        for (Projectcontact projectcontact : entity.getProjectcontacts()) {
            projectcontactDTOs.add(createProjectcontactDTO(projectcontact));
        }
        dto.setProjectcontactDTOs(projectcontactDTOs);

        List<StateaidDTO> stateaidDTOs = new ArrayList<>();
        for (Stateaid stateaid : entity.getStateaids()) {
            stateaidDTOs.add(createStateaidDTO(stateaid));
        }
        dto.setStateaidDTOs(stateaidDTOs);

        List<PrivateContributionDTO> privatecontributions = new ArrayList<>();
        for (Privatecontribution item : entity.getPrivatecontributions()) {
            // Each private contribution receives the partner DTO while it is still being built. At
            // this point the associated partner, user links and subpartners are not yet set on it.
            privatecontributions.add(createPrivatecontributionDTO(item, dto));
        }
        // Contributions are sorted with the cache's comparator after all are mapped, so the
        // entity's iteration order does not matter.
        Collections.sort(privatecontributions, dataCache.getPcComparator());
        dto.setPrivatecontributions(privatecontributions);

        // The associated partner is a stub holding only id, version, partner number and sequence
        // number. When there is no associated partner, id and version stay 0 rather than null.
        PartnerDTO associated_to_partner = new PartnerDTO();
        Integer aId = 0;
        if (entity.getPartner() != null) {
            aId = entity.getPartner().getId();
            associated_to_partner.setPartnerNumber(entity.getPartner().getPartnerNumber());
            associated_to_partner.setSeqNr(entity.getSeqNr());
        }
        associated_to_partner.setId(aId);

        Integer aVersion = 0;
        if (entity.getPartner() != null) {
            aVersion = entity.getPartner().getVersion();
            if (aVersion != null) {
                aVersion = entity.getPartner().getVersion();
            }
        }
        associated_to_partner.setVersion(aVersion);

        dto.setAssociated_to_partner(associated_to_partner);

        List<PartnerHasUserDTO> partnerHasUserDTOs = new ArrayList<>();
        for (PartnerHasUser partnerHasUser : entity.getPartnerHasUsers()) {
            partnerHasUserDTOs.add(createPartnerHasUserDTO(partnerHasUser));
        }

        dto.setPartnerHasUserDTOs(partnerHasUserDTOs);

        for (Subpartner subpartner : entity.getSubpartners()) {
            // Subpartners are appended to the list the DTO already holds. That list must therefore
            // be initialised by the DTO itself.
            dto.getSubpartners().add(createSubpartnerDTO(subpartner));
        }

        dto.setAdvancedPayment(entity.getAdvancedPayment());

        return dto;
    }

    @Override
    public StateaidDTO createStateaidDTO(final Stateaid stateaid) {
        StateaidDTO stateaidDTO = new StateaidDTO();
        stateaidDTO.setId(stateaid.getId());
        stateaidDTO.setStartupdataId(stateaid.getStartupdata().getId());
        stateaidDTO.setRelevantActivities(stateaid.getRelevantActivities());
        stateaidDTO.setComment(stateaid.getComment());
        stateaidDTO.setDeMinimis(stateaid.getDeMinimis());
        stateaidDTO.setGber(stateaid.getGber());
        stateaidDTO.setGberArticle(stateaid.getGberArticle());
        stateaidDTO.setOther(stateaid.getOther());
        stateaidDTO.setAidIntensity(stateaid.getAidIntensity());
        stateaidDTO.setAmountGrantedDeMinimisEur(stateaid.getAmountGrantedDeMinimisEur());
        stateaidDTO.setAmountGrantedDeMinimisNc(stateaid.getAmountGrantedDeMinimisNc());
        stateaidDTO.setConversionRate(stateaid.getConversionRate());
        stateaidDTO.setCurrency(stateaid.getCurrency());
        // A stateaid without a currency is reported in EUR. The NC and EUR amounts are copied
        // unchanged either way.
        if (stateaidDTO.getCurrency() == null) {
            stateaidDTO.setCurrency("EUR");
        }
        stateaidDTO.setAmountGrantedGberNc(stateaid.getAmountGrantedGberNc());
        stateaidDTO.setAmountGrantedGberEur(stateaid.getAmountGrantedGberEur());
        stateaidDTO.setTypeOfEnterprise(stateaid.getTypeOfEnterprise());
        stateaidDTO.setActivitysector(stateaid.getActivitysector());
        stateaidDTO.setGrantDate(stateaid.getGrantDate());
        stateaidDTO.setRelatedToAdvances(stateaid.getRelatedToAdvances());
        stateaidDTO.setAddComment(stateaid.getAddComment());
        // Attachments are appended to the DTO's own list, in entity iteration order and unsorted.
        for (StateaidAttachment item : stateaid.getStateaidAttachments()) {
            stateaidDTO.getStateaidAttachments().add(createStateaidAttachmentDTO(item));
        }
        // Only id and version of the owning partner are copied into a fresh stub. createPartnerDTO
        // maps its state aids through this method, so a full partner mapping would loop. The
        // stateaid must have a partner, otherwise this throws a NullPointerException.
        stateaidDTO.setPartner(new PartnerDTO());
        Partner partner = stateaid.getPartner();
        stateaidDTO.getPartner().setId(partner.getId());
        stateaidDTO.getPartner().setVersion(partner.getVersion());

        return stateaidDTO;
    }

    @Override
    public StateaidAttachmentDTO createStateaidAttachmentDTO(final StateaidAttachment entity) {
        StateaidAttachmentDTO dto = new StateaidAttachmentDTO();
        dto.setFilename(entity.getFilename());
        dto.setFilepath(entity.getFilepath());
        dto.setFiletype(entity.getFiletype());
        dto.setId(entity.getId());
        // The attachment must reference a stateaid, since only its id is copied.
        dto.setStateaidId(entity.getStateaid().getId());
        dto.setUploaded(entity.getUploaded());
        dto.setUserId(entity.getUserId());
        return dto;
    }

    @Override
    public StartupdataDTO createStartupdataDTO(final Startupdata startupdata) {
        StartupdataDTO startupdataDTO = new StartupdataDTO();
        startupdataDTO.setId(startupdata.getId());
        // The project is mapped with the reduced form used for children, not as a full project.
        startupdataDTO.setProject(createProjectForChildren(startupdata.getProject()));
        startupdataDTO.setNutsId(startupdata.getNuts().getId());
        startupdataDTO.setLpAccountholder(startupdata.getLpAccountholder());
        startupdataDTO.setLpAccountNumber(startupdata.getLpAccountNumber());
        startupdataDTO.setLpBankEmail(startupdata.getLpBankEmail());
        startupdataDTO.setLpBankInternalReference(startupdata.getLpBankInternalReference());
        startupdataDTO.setLpBankPhone(startupdata.getLpBankPhone());
        startupdataDTO.setLpBankPostalcode(startupdata.getLpBankPostalcode());
        startupdataDTO.setLpBankStreet(startupdata.getLpBankStreet());
        startupdataDTO.setLpIban(startupdata.getLpIban());
        startupdataDTO.setLpNationalbankcode(startupdata.getLpNationalbankcode());
        startupdataDTO.setLpSwift(startupdata.getLpSwift());
        startupdataDTO.setSaNeeded(startupdata.getSaNeeded());
        startupdataDTO.setWebsite(startupdata.getWebsite());
        startupdataDTO.setLpBank(startupdata.getLpBank());
        startupdataDTO.setPartnershipAgreement(startupdata.getPartnershipAgreement());
        startupdataDTO.setSignatureDate(startupdata.getSignatureDate());

        for (StartupdataMlc startupdataMlc : startupdata.getStartupdataMlcs()) {
            StartupdataMlcDTO startupdataMlcDTO = createStartupdataMlcDTO(startupdataMlc);
            // The map is keyed by the language of each mapped entry's id. A repeated language
            // keeps only the last entry.
            startupdataDTO.getStartupdataMlcs().put(startupdataMlcDTO.getId().getLanguage(), startupdataMlcDTO);
        }

        List<StateaidDTO> stateaidDTOs = new ArrayList<>();
        for (Stateaid stateaid : startupdata.getStateaids()) {
            stateaidDTOs.add(createStateaidDTO(stateaid));
        }
        // State aids, intervention categories and attachments are each sorted by their own cache
        // comparator. Attachments use the comparator named for ordering by name.
        Collections.sort(stateaidDTOs, dataCache.getStateaidcomparator());
        startupdataDTO.setStateaids(stateaidDTOs);

        List<InterventionCategoryDTO> interventionCategories = new ArrayList<>();
        for (InterventionCategory icat : startupdata.getInterventionCategories()) {
            interventionCategories.add(createInterventionCategoryDTO(icat));
        }
        Collections.sort(interventionCategories, dataCache.getIcatcomparator());
        startupdataDTO.setInterventionCategories(interventionCategories);

        List<StartupdataattachmentDTO> startupdataattachments = new ArrayList<>();
        for (Startupdataattachment supAtt : startupdata.getStartupdataattachments()) {
            startupdataattachments.add(createStartupdataattachmentDTO(supAtt));
        }
        Collections.sort(startupdataattachments, dataCache.getSuAttachmentcomparatorName());
        startupdataDTO.setStartupdataattachments(startupdataattachments);

        // The four project flags below are each sent as false when not stored, so the DTO never
        // carries null for them.
        if (startupdata.getIsMajorProject() != null) {
            startupdataDTO.setIsMajorProject(startupdata.getIsMajorProject());
        } else {
            startupdataDTO.setIsMajorProject(false);
        }
        if (startupdata.getIsJointActionPlan() != null) {
            startupdataDTO.setIsJointActionPlan(startupdata.getIsJointActionPlan());
        } else {
            startupdataDTO.setIsJointActionPlan(false);
        }
        if (startupdata.getImplementedInPartnership() != null) {
            startupdataDTO.setImplementedInPartnership(startupdata.getImplementedInPartnership());
        } else {
            startupdataDTO.setImplementedInPartnership(false);
        }
        if (startupdata.getIsFinancialInstrument() != null) {
            startupdataDTO.setIsFinancialInstrument(startupdata.getIsFinancialInstrument());
        } else {
            startupdataDTO.setIsFinancialInstrument(false);
        }
        return startupdataDTO;
    }

    @Override
    public StartupdataattachmentDTO createStartupdataattachmentDTO(final Startupdataattachment entity) {
        StartupdataattachmentDTO dto = new StartupdataattachmentDTO();
        dto.setFilename(entity.getFilename());
        dto.setFiletype(entity.getFiletype());
        dto.setId(entity.getId());
        dto.setPath(entity.getPath());
        // The attachment must belong to startup data, since only its id is kept.
        dto.setStartupdataId(entity.getStartupdata().getId());
        dto.setUploaded(entity.getUploaded());
        dto.setUploadedBy(entity.getUploadedBy());
        return dto;
    }

  /*
   * The type Dto mapper service.
   */

  /**
   * @param subtypeofpartner subtypeofpartner
   * @return SubtypeofpartnerDTO subtypeofpartnerDTO
   */
  @Override
  public SubtypeofpartnerDTO createSubtypeofpartnerDTO(Subtypeofpartner subtypeofpartner) {
    SubtypeofpartnerDTO subtypeofpartnerDTO = new SubtypeofpartnerDTO();
    subtypeofpartnerDTO.setId(subtypeofpartner.getId());
    subtypeofpartnerDTO.setLabel(subtypeofpartner.getLabel());
    // The subtype must be linked to a type of partner. A null link throws a NullPointerException
    // here. Only the id of that type is copied, not the type itself.
    subtypeofpartnerDTO.setTypeofpartnerId(subtypeofpartner.getTypeofpartner().getId());
    subtypeofpartnerDTO.setFixedlegalstatusid(subtypeofpartner.getFixedlegalstatusid());
    for (SubtypeofpartnerMlc item : subtypeofpartner.getSubtypeofpartnerMlcs()) {
      // Entries are keyed by language, so a second translation with the same language replaces the
      // earlier one, and the last in iteration order wins. An empty translation collection leaves
      // the map as the DTO created it. Every translation must have a non-null composite id, or
      // this line throws.
      subtypeofpartnerDTO.getSubtypeofpartnerMlcs().put(item.getId().getLanguage(), createSubtypeofpartnerMlcDTO(item));
    }
    return subtypeofpartnerDTO;
  }

  /**
   * @param subtypeofpartnerMlc subtypeofpartnerMlc
   * @return SubtypeofpartnerMlcDTO subtypeofpartnerMlcDTO
   */
  public SubtypeofpartnerMlcDTO createSubtypeofpartnerMlcDTO(SubtypeofpartnerMlc subtypeofpartnerMlc) {
    SubtypeofpartnerMlcDTO subtypeofpartnerMlcDTO = new SubtypeofpartnerMlcDTO();
    subtypeofpartnerMlcDTO.setLabel(subtypeofpartnerMlc.getLabel());
    // Both the language and the subtype id come from the composite id, which must not be null.
    subtypeofpartnerMlcDTO.setLanguage(subtypeofpartnerMlc.getId().getLanguage());
    subtypeofpartnerMlcDTO.setSubtypeofpartnerId(subtypeofpartnerMlc.getId().getSubtypeofpartnerId());
    return subtypeofpartnerMlcDTO;
  }

  /**
   * @param language language
   * @return LanguageDTO languageDTO
   */
  @Override
  public LanguageDTO createLanguageDTO(Language language) {
    // Every field is copied one to one with no defaults, so null values pass through unchanged.
    LanguageDTO languageDTO = new LanguageDTO();
    languageDTO.setLanguageId(language.getLanguageId());
    languageDTO.setLanguageName(language.getLanguageName());
    languageDTO.setDefault_(language.getDefault_());
    languageDTO.setOrderid(language.getOrderid());
    languageDTO.setGui(language.getGui());
    languageDTO.setContent(language.getContent());
    languageDTO.setDefaultcontent(language.getDefaultcontent());
    return languageDTO;
  }

  /**
   * @param partnerMlc partnerMlc
   * @return PartnerMlcDTO partnerMlcDTO
   */
  @Override
  public PartnerMlcDTO createPartnerMlcDTO(PartnerMlc partnerMlc) {
    PartnerMlcDTO partnerMlcDTO = new PartnerMlcDTO();
    // Both the language and the partner id come from the composite id, which must not be null.
    partnerMlcDTO.setLanguage(partnerMlc.getId().getLanguage());
    partnerMlcDTO.setPartnerId(partnerMlc.getId().getPartnerId());
    partnerMlcDTO.setDepartment(partnerMlc.getDepartment());
    partnerMlcDTO.setOtherpartnertype(partnerMlc.getOtherpartnertype());
    partnerMlcDTO.setExperience(partnerMlc.getExperience());
    partnerMlcDTO.setBenefit(partnerMlc.getBenefit());
    partnerMlcDTO.setProgrammexperience(partnerMlc.getProgrammexperience());
    partnerMlcDTO.setRecovervatPartlycomment(partnerMlc.getRecovervatPartlycomment());
    partnerMlcDTO.setInkindDescription(partnerMlc.getInkindDescription());
    // A missing role becomes an empty string, so the DTO never holds null for it. The other text
    // fields above are copied unchanged and may still be null.
    if (partnerMlc.getRole() == null) {
      partnerMlcDTO.setRole("");
    } else {
      partnerMlcDTO.setRole(partnerMlc.getRole());
    }
    return partnerMlcDTO;
  }

  /**
   * @param legalstatus legalstatus
   * @return LegalstatusDTO legalstatusDTO
   */
  @Override
  public LegalstatusDTO createLegalstatusDTO(Legalstatus legalstatus) {
    LegalstatusDTO legalstatusDTO = new LegalstatusDTO();
    legalstatusDTO.setId(legalstatus.getId());
    legalstatusDTO.setLegalstatus(legalstatus.getLegalstatus());
    legalstatusDTO.setIsautomaticpublic(legalstatus.getIsautomaticpublic());
    legalstatusDTO.setIsprivate(legalstatus.getIsprivate());
    legalstatusDTO.setIspublic(legalstatus.getIspublic());
    for (LegalstatusMlc item : legalstatus.getLegalstatusMlcs()) {
      // Keyed by language like the subtype translations, so a duplicate language keeps only the
      // last entry. Each translation needs a non-null composite id.
      legalstatusDTO.getLegalstatusMlcs().put(item.getId().getLanguage(), createLegalstatusMlcDTO(item));
    }
    return legalstatusDTO;
  }

  /**
   * @param legalstatusMlc legalstatusMlc
   * @return LegalstatusMlcDTO legalstatusMlcDTO
   */
  @Override
  public LegalstatusMlcDTO createLegalstatusMlcDTO(LegalstatusMlc legalstatusMlc) {
    LegalstatusMlcDTO legalstatusMlcDTO = new LegalstatusMlcDTO();
    legalstatusMlcDTO.setLabel(legalstatusMlc.getLabel());
    // Both the language and the legal status id come from the composite id, which must not be
    // null.
    legalstatusMlcDTO.setLanguage(legalstatusMlc.getId().getLanguage());
    legalstatusMlcDTO.setLegalstatusId(legalstatusMlc.getId().getLegalstatusId());
    return legalstatusMlcDTO;
  }

  /**
   * @param recovervat recovervat
   * @return RecovervatDTO recovervatDTO
   */
  @Override
  public RecovervatDTO createRecovervatDTO(Recovervat recovervat) {
    RecovervatDTO recovervatDTO = new RecovervatDTO();
    recovervatDTO.setId(recovervat.getId());
    recovervatDTO.setRecovervat(recovervat.getRecovervat());
    return recovervatDTO;
  }

  /**
   * @param typeofpartner typeofpartner
   * @return TypeofpartnerDTO typeofpartnerDTO
   */
  @Override
  public TypeofpartnerDTO createTypeofpartnerDTO(Typeofpartner typeofpartner) {
    TypeofpartnerDTO typeofpartnerDTO = new TypeofpartnerDTO();
    typeofpartnerDTO.setId(typeofpartner.getId());
    typeofpartnerDTO.setLabel(typeofpartner.getLabel());
    typeofpartnerDTO.setOrderid(typeofpartner.getOrderid());
    typeofpartnerDTO.setNuts(typeofpartner.getNuts());
    for (TypeofpartnerMlc item : typeofpartner.getTypeofpartnerMlcs()) {
      // Keyed by language, so a duplicate language keeps only the last translation. Each
      // translation needs a non-null composite id.
      typeofpartnerDTO.getTypeofpartnerMlcs().put(item.getId().getLanguage(), createTypeofParnterMlcDTO(item));
    }
    return typeofpartnerDTO;
  }

  /**
   * @param typeofpartnerMlc typeofpartnerMlc
   * @return TypeofpartnerMlcDTO typeofpartnerMlcDTO
   */
  @Override
  public TypeofpartnerMlcDTO createTypeofParnterMlcDTO(TypeofpartnerMlc typeofpartnerMlc) {
    TypeofpartnerMlcDTO typeofpartnerMlcDTO = new TypeofpartnerMlcDTO();
    typeofpartnerMlcDTO.setLabel(typeofpartnerMlc.getLabel());
    typeofpartnerMlcDTO.setLanguage(typeofpartnerMlc.getId().getLanguage());
    typeofpartnerMlcDTO.setTypeofpartnerId(typeofpartnerMlc.getId().getTypeofpartnerId());
    return typeofpartnerMlcDTO;
  }

  /**
   * @param cofinancingsource cofinancingsource
   * @return CofinancingsourceDTO cofinancingsourceDTO
   */
  @Override
  public CofinancingsourceDTO createCofinancingsourceDTO(Cofinancingsource cofinancingsource) {
    CofinancingsourceDTO cofinancingsourceDTO = new CofinancingsourceDTO();
    // The id and the label are copied as they are; only the three fields below get defaults.
    cofinancingsourceDTO.setId(cofinancingsource.getId());
    cofinancingsourceDTO.setCofinancingsource(cofinancingsource.getCofinancingsource());
    // Null flags and a null order are replaced by defaults (false, 0 and false). A source with
    // none of these columns set therefore maps to a non-equivalent, non-ERDF source with order 0.
    if (cofinancingsource.getIsEquivalent() != null) {
      cofinancingsourceDTO.setIsEquivalent(cofinancingsource.getIsEquivalent());
    } else {
      cofinancingsourceDTO.setIsEquivalent(false);
    }
    if (cofinancingsource.getOrder() != null) {
      cofinancingsourceDTO.setOrder(cofinancingsource.getOrder());
    } else {
      cofinancingsourceDTO.setOrder(0);
    }
    if (cofinancingsource.getIsErdf() != null) {
      cofinancingsourceDTO.setIsErdf(cofinancingsource.getIsErdf());
    } else {
      cofinancingsourceDTO.setIsErdf(false);
    }
    return cofinancingsourceDTO;
  }

  /**
   * @param resultIndicatorQuantitative resultIndicatorQuantitative
   * @return ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO
   */
  @Override
  public ResultIndicatorQuantitativeDTO createResultIndicatorQuantitativeDTO(
      ResultIndicatorQuantitative resultIndicatorQuantitative) {
    ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO = new ResultIndicatorQuantitativeDTO();
    // A null argument yields an empty DTO instead of null, so callers building lists always get an
    // element. All of that DTO's fields stay at the DTO's own defaults.
    if (resultIndicatorQuantitative != null) {
      resultIndicatorQuantitativeDTO.setId(resultIndicatorQuantitative.getId());
      // A non-null indicator value must reference its result indicator, otherwise this dereference
      // throws.
      resultIndicatorQuantitativeDTO.setResultIndicatorId(resultIndicatorQuantitative.getResultIndicator().getId());
      resultIndicatorQuantitativeDTO.setBaselineValue(resultIndicatorQuantitative.getBaselineValue());
      resultIndicatorQuantitativeDTO.setTargetValue(resultIndicatorQuantitative.getTargetValue());
    }
    return resultIndicatorQuantitativeDTO;
  }

  /**
   * @param resultIndicatorQualitative resultIndicatorQualitative
   * @return ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO
   */
  @Override
  public ResultIndicatorQualitativeDTO createResultIndicatorQualitativeDTO(
      ResultIndicatorQualitative resultIndicatorQualitative) {
    ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO = new ResultIndicatorQualitativeDTO();
    if (resultIndicatorQualitative != null) {
      resultIndicatorQualitativeDTO.setId(resultIndicatorQualitative.getId());
      // Same rule as for quantitative values: a non-null value needs its result indicator,
      // otherwise this line throws.
      resultIndicatorQualitativeDTO.setResultIndicatorId(resultIndicatorQualitative.getResultIndicator().getId());
      resultIndicatorQualitativeDTO.setBaselineValue(resultIndicatorQualitative.getBaselineValue());
      resultIndicatorQualitativeDTO.setTargetValue(resultIndicatorQualitative.getTargetValue());
    }
    return resultIndicatorQualitativeDTO;
  }

  /**
   * @param resultIndicator resultIndicator
   * @return ResultIndicatorDTO resultIndicatorDTO
   */
  @Override
  public ResultIndicatorDTO createResultIndicatorDTO(ResultIndicator resultIndicator) {
    ResultIndicatorDTO resultIndicatorDTO = new ResultIndicatorDTO();
    resultIndicatorDTO.setId(resultIndicator.getId());
    // The measurement unit and the specific objective are both required. If either is null, the
    // method throws before any list is built.
    resultIndicatorDTO.setMeasurementUnitId(resultIndicator.getMeasurementUnit().getId());
    resultIndicatorDTO.setMeasurementUnitname(resultIndicator.getMeasurementUnit().getName());
    resultIndicatorDTO.setSpecificObjectiveId(resultIndicator.getSpecificObjective().getId());
    resultIndicatorDTO.setSpecificObjectivename(resultIndicator.getSpecificObjective().getName());
    resultIndicatorDTO.setName(resultIndicator.getName());
    resultIndicatorDTO.setBaselineYear(resultIndicator.getBaselineYear());
    resultIndicatorDTO.setSourceOfData(resultIndicator.getSourceOfData());
    resultIndicatorDTO.setFrequencyOfReporting(resultIndicator.getFrequencyOfReporting());

    // The DTO gets fresh lists filled in the entity collections' iteration order, so later changes
    // to these lists do not touch the entity collections. A null element maps to an empty DTO
    // rather than being skipped.
    List<ResultIndicatorQualitativeDTO> resultIndicatorQualitatives = new ArrayList<>();
    for (ResultIndicatorQualitative rqual : resultIndicator.getResultIndicatorQualitatives()) {
      resultIndicatorQualitatives.add(this.createResultIndicatorQualitativeDTO(rqual));
    }

    List<ResultIndicatorQuantitativeDTO> resultIndicatorQuantitatives = new ArrayList<>();
    for (ResultIndicatorQuantitative rquan : resultIndicator.getResultIndicatorQuantitatives()) {
      resultIndicatorQuantitatives.add(this.createResultIndicatorQuantitativeDTO(rquan));
    }
    resultIndicatorDTO.setResultIndicatorQualitatives(resultIndicatorQualitatives);
    resultIndicatorDTO.setResultIndicatorQuantitatives(resultIndicatorQuantitatives);
    return resultIndicatorDTO;
  }

  /**
   * @param mcDates mcDates
   * @return McdatesDTO mcDatesDTO
   */
  @Override
  public McdatesDTO createMcDatesDTO(Mcdates mcDates) {
    McdatesDTO mcDatesDTO = new McdatesDTO();
    mcDatesDTO.setId(mcDates.getId());
    mcDatesDTO.setLabel(mcDates.getLabel());
    mcDatesDTO.setDate(mcDates.getDate());
    return mcDatesDTO;
  }

    /*
     * Spring service bean, registered under the name "dTOMapperService", that turns database entities
     * into DTOs. It also implements Serializable.
     */

    /**
     * Copies a Project entity into the given DTO and returns that same DTO. Null fields are
     * replaced by defaults, so callers get no nulls for version, contract body, the relevance,
     * focus and outside-activities parts, or the Boolean flags. createEmptyProjectDTO passes a
     * freshly constructed Project, so every step here has to cope with an entity that holds no
     * stored values.
     */
    private ProjectDTO setProjectStuff(Project project, ProjectDTO projectDTO, Map<Integer, ContributionTypeDTO> contributiontypeList) {
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectid(project.getProjectid());
        projectDTO.setAcronym(project.getAcronym());
        projectDTO.setTitle(project.getTitle());
        projectDTO.setStart(project.getStart());
        projectDTO.setEnd(project.getEnd());
        projectDTO.setLeadPartner(project.getLeadPartner());
        projectDTO.setLeadPartnerEngl(project.getLeadPartnerEngl());
        projectDTO.setCountryLeadPartner(project.getRegionLeadPartner());
        // A project without a stored version is shown as version 1.
        if (project.getProjectversion() != null) {
            projectDTO.setProjectversion(project.getProjectversion());
        } else {
            projectDTO.setProjectversion(1);
        }
        projectDTO.setValidfrom(project.getValidfrom());
        projectDTO.setValidto(project.getValidto());
        projectDTO.setSubmission(project.getSubmission());
        // A null contract body becomes an empty string so that later text handling does not need a
        // null check.
        if (project.getContractBody() != null) {
            projectDTO.setContractBody(project.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }
        // Only the first element of the relevance set is mapped, and any further elements are
        // ignored. With an empty set the DTO still gets a relevance object, with every cooperation
        // criterion set to false and an empty map, so readers need no null checks.
        if (project.getProjectrelevances().size() > 0) {
            projectDTO.setProjectrelevances(createProjectrelevanceDTO(project.getProjectrelevances().iterator().next()));
        } else {
            projectDTO.setProjectrelevances(new ProjectrelevanceDTO());
            projectDTO.getProjectrelevances().setCoopcritDevelopment(false);
            projectDTO.getProjectrelevances().setCoopcritImplementation(false);
            projectDTO.getProjectrelevances().setCoopcritStaffing(false);
            projectDTO.getProjectrelevances().setCoopcritFinance(false);
            projectDTO.getProjectrelevances().setCoopcritCommunication(false);
            projectDTO.getProjectrelevances().setCoopcritDecisionmaking(false);
            projectDTO.getProjectrelevances().setCoopcritLongtermeffects(false);
            projectDTO.getProjectrelevances().setCoopcritKnowledge(false);
            // The empty map is ordered by the cache's shared comparator, so entries added to it
            // later sort the same way as elsewhere.
            projectDTO.getProjectrelevances().setProjectrelevanceMlcs(new TreeMap<>(dataCache.getTreemapcomparator()));
        }
        if (project.getProjectfocuses().size() > 0) {
            projectDTO.setProjectfocuses(createProjectfocusDTO(project.getProjectfocuses().iterator().next()));
        } else {
            projectDTO.setProjectfocuses(new ProjectfocusDTO());
            projectDTO.getProjectfocuses().setProjectfocusMlcs(new TreeMap<>(dataCache.getTreemapcomparator()));
        }

        if (project.getActivitiesoutsides().size() > 0) {
            projectDTO.setActivitiesoutside(createActivitiesoutsideDTO(project.getActivitiesoutsides().iterator().next()));
        } else {
            projectDTO.setActivitiesoutside(new ActivitiesoutsideDTO());
            projectDTO.getActivitiesoutside().setActivitiesoutsidesMlc(new TreeMap<>(dataCache.getTreemapcomparator()));
        }
        projectDTO.setBudgetStaffRate(project.getBudgetStaffRate());
        projectDTO.setBudOfficeFlat(project.getBudOfficeFlat());
        projectDTO.setBudOfficeRate(project.getBudOfficeRate());
        projectDTO.setBudStaffFlat(project.getBudStaffFlat());
        projectDTO.setProjectstatus(project.getProjectstatus());
        // This has to stay after the DTO is created above, because it writes into that object. The
        // amounts are defaulted to zero only when an outside-activities entity exists; in the
        // empty branch they stay as the new ActivitiesoutsideDTO leaves them.
        if (project.getActivitiesoutsides().size() > 0) {
            if (project.getActivitiesoutsides().iterator().next().getActivitiesOutsideAmount() != null) {
                projectDTO.getActivitiesoutside().setActivitiesOutsideAmount(project.getActivitiesoutsides().iterator().next().getActivitiesOutsideAmount());
            } else {
                projectDTO.getActivitiesoutside().setActivitiesOutsideAmount(BigDecimal.ZERO);
            }
            if (project.getActivitiesoutsides().iterator().next().getOutsideUnionErdfAmount() != null) {
                projectDTO.getActivitiesoutside().setOutsideUnionErdfAmount(project.getActivitiesoutsides().iterator().next().getOutsideUnionErdfAmount());
            } else {
                projectDTO.getActivitiesoutside().setOutsideUnionErdfAmount(BigDecimal.ZERO);
            }
            if (project.getActivitiesoutsides().iterator().next().getMarketingCost() != null) {
                projectDTO.getActivitiesoutside().setMarketingCost(project.getActivitiesoutsides().iterator().next().getMarketingCost());
            } else {
                projectDTO.getActivitiesoutside().setMarketingCost(BigDecimal.ZERO);
            }
        }
        projectDTO.setEvaluationResult(project.getEvaluatioonResult());
        projectDTO.setHashcode(project.getHashcode());
        projectDTO.setDurationinmonths(project.getDurationinmonths());
        projectDTO.setRecommendationcondition(project.getRecommendationcondition());
        projectDTO.setCondition(project.getFundingcondition());
        projectDTO.setEstimatedduration(project.getEstimatedduration());
        // These reference ids are copied only when the related entity is present; otherwise the
        // DTO fields keep their initial values.
        if (project.getSpecificObjective() != null) {
            projectDTO.setSpecificObjectiveId(project.getSpecificObjective().getId());
        }
        if (project.getPriorityAxis() != null) {
            projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
        }
        if (project.getSubprogramme() != null) {
            projectDTO.setSubprogrammeId(project.getSubprogramme().getId());
        } else {
            project.setSubprogramme(null);
        }

        // A missing recalculate flag defaults to true, unlike the other Boolean flags, which
        // default to false.
        if (project.getRecalculate() == null) {
            projectDTO.setRecalculate(true);
        } else {
            projectDTO.setRecalculate(project.getRecalculate());
        }

        projectDTO.setFundingcondition(project.getFundingcondition());
        projectDTO.setPhase1submission(project.getPhase1submission());
        // Each child collection is mapped and then sorted with a comparator from dataCache. The
        // DTO order therefore comes from those comparators, not from the entity's iteration order.
        List<ProjectspecificObjectiveDTO> projectspecificObjectives = new LinkedList<>();
        for (ProjectspecificObjective d : project.getProjectspecificObjectives()) {
            projectspecificObjectives.add(createProjectspecificObjectiveDTO(d));
        }
        Collections.sort(projectspecificObjectives, dataCache.getPspecobjcomparator());
        List<WorkpackageDTO> workpackages = new LinkedList<>();
        for (Workpackage d : project.getWorkpackages()) {
            workpackages.add(createWorkpackageDTO(d));
        }
        Collections.sort(workpackages, dataCache.getWpComparator());
        List<PeriodDTO> periods = new ArrayList<>();
        for (Period d : project.getPeriods()) {
            // Periods flagged for the simplified budget are left out of the DTO. The null check
            // must come first, because comparing a null Boolean with true unboxes it and would
            // throw.
            if (d.getForsimplifiedbudget() != null && d.getForsimplifiedbudget() == true) {
                continue;
            } else {
                periods.add(createPeriodDTO(d));
            }
        }
        Collections.sort(periods, dataCache.getPeriodcomparator());
        List<ProjecttargetgroupDTO> projecttargetgroups = new ArrayList<>();
        for (Projecttargetgroup d : project.getProjecttargetgroups()) {
            projecttargetgroups.add(createProjecttargetgroupDTO(d));
        }
        Collections.sort(projecttargetgroups, dataCache.getProjtgcomparator());
        List<MacroregionalstrategyContributionDTO> macroregionalstrategyContributions = new ArrayList<>();
        for (MacroregionalstrategyContribution d : project.getMacroregionalstrategyContributions()) {
            macroregionalstrategyContributions.add(createMacroregionalstrategyContributionDTO(d));
        }
        Collections.sort(macroregionalstrategyContributions, dataCache.getMacrostratcomparator());
        List<ProjectprincipalsDTO> projectprincipals = new ArrayList<>();
        for (Projectprincipals d : project.getProjectprincipalses()) {
            projectprincipals.add(createProjectprincipalsDTO(d, contributiontypeList));
        }
        Collections.sort(projectprincipals, dataCache.getProjprincipalcomparator());
        List<ProjectHasUserDTO> projectHasUsers = new ArrayList<>();
        for (ProjectHasUser item : project.getProjectHasUsers()) {
            projectHasUsers.add(createProjectHasUserDTO(item));
        }
        Collections.sort(projectHasUsers, dataCache.getProjusercomparator());
        // Cost overviews, contacts, startup data and change categories are not sorted, so they
        // keep whatever order the entity collection returns.
        List<CostOverviewDTO> costOverviews = new ArrayList<>();
        for (CostOverview item : project.getCostOverviews()) {
            costOverviews.add(createCostOverviewDTO(item));
        }
        projectDTO.setProjectspecificObjectives(projectspecificObjectives);
        projectDTO.setWorkpackages(workpackages);
        projectDTO.setPeriods(periods);
        projectDTO.setProjecttargetgroups(projecttargetgroups);
        projectDTO.setMacroregionalstrategyContributions(macroregionalstrategyContributions);
        projectDTO.setProjectprincipals(projectprincipals);
        projectDTO.setProjectHasUsers(projectHasUsers);
        projectDTO.setCostOverviews(costOverviews);
        List<AttachmentDTO> attachmentDTOs = new ArrayList<>();
        for (Attachment attachment : project.getAttachments()) {
            attachmentDTOs.add(createAttachmentDTO(attachment));
        }
        Collections.sort(attachmentDTOs, dataCache.getAttachmentcomparator());
        projectDTO.setAttachmentDTOs(attachmentDTOs);
        projectDTO.setContracttext(project.getContracttext());
        projectDTO.setContractbudget(project.getContractbudget());
        projectDTO.setContactprinted(project.getContactprinted());
        List<ProjectcontactDTO> projectcontactDTOs = new ArrayList<>();
        for (Projectcontact projectcontact : project.getProjectcontacts()) {
            projectcontactDTOs.add(createProjectcontactDTO(projectcontact));
        }
        projectDTO.setProjectcontactDTOs(projectcontactDTOs);

        List<StartupdataDTO> startupdataDTOs = new ArrayList<>();
        for (Startupdata startupdata : project.getStartupdatas()) {
            startupdataDTOs.add(createStartupdataDTO(startupdata));
        }
        projectDTO.setStartupdataDTOs(startupdataDTOs);
        List<ChangecategoryDTO> changecategories = new ArrayList<>();
        for (Changecategory cc : project.getChangecategories()) {
            changecategories.add(createChangecategory(cc));
        }
        projectDTO.setChangecategories(changecategories);
        projectDTO.setDateMcDecision(project.getDateMcDecision());
        projectDTO.setMcConditionalAprDate(project.getMcConditionalAprDate());
        projectDTO.setMcAprDate(project.getMcAprDate());
        projectDTO.setAttachmentsenabled(project.getAttachmentsenabled());
        // If there are several indicative budgets, each one overwrites the previous, so the last
        // one iterated wins. If there are none, the DTO's indicative budget is never set.
        for (Indicativebudget indbud : project.getIndicativebudgets()) {
            projectDTO.setIndicativebudget(createIndicativebudget(indbud));
        }
        // A null value for any of these flags is reported as false.
        if (project.getPreparecostsPayed() != null) {
            projectDTO.setPreparecostsPayed(project.getPreparecostsPayed());
        } else {
            projectDTO.setPreparecostsPayed(false);
        }
        if(project.getPostponed() != null){
          projectDTO.setPostponed(project.getPostponed());
        }else{
          projectDTO.setPostponed(false);
        }
        projectDTO.setPostponedDate(project.getPostponedDate());
        projectDTO.setPostponedFinDate(project.getPostponedFinDate());
        projectDTO.setPostponedOrignalId(project.getPostponedOrignalId());
        if(project.getTest()!=null){
          projectDTO.setTest(project.getTest());
        }else{
          projectDTO.setTest(false);
        }
        return projectDTO;
    }

    /**
     * Copies only the id and the four totals. The totals are passed through as they are, with no
     * null defaults.
     */
    @Override
    public IndicativebudgetDTO createIndicativebudget(Indicativebudget indbud) {
        IndicativebudgetDTO indicativeBudgetDTO = new IndicativebudgetDTO();
        indicativeBudgetDTO.setId(indbud.getId());
        indicativeBudgetDTO.setTotal(indbud.getTotal());
        indicativeBudgetDTO.setTotalerdf(indbud.getTotalerdf());
        indicativeBudgetDTO.setTotalinvestment(indbud.getTotalinvestment());
        indicativeBudgetDTO.setTotalinvestmenterdf(indbud.getTotalinvestmenterdf());
        return indicativeBudgetDTO;
    }

    @Override
    public ChangecategoryDTO createChangecategory(Changecategory cc) {
        ChangecategoryDTO changecategoryDTO = new ChangecategoryDTO();
        changecategoryDTO.setId(cc.getId());
        changecategoryDTO.setLabel(cc.getLabel());
        return changecategoryDTO;
    }

    /**
     * Copies the amount and fund unchanged. The project is reduced to its id.
     */
    @Override
    public CostOverviewDTO createCostOverviewDTO(CostOverview costOverview) {
        CostOverviewDTO costOverviewDTO = new CostOverviewDTO();
        costOverviewDTO.setAmount(costOverview.getAmount());
        costOverviewDTO.setFund(costOverview.getFund());
        costOverviewDTO.setId(costOverview.getId());
        // The cost overview must belong to a project, because its id is read here without a null
        // check.
        costOverviewDTO.setProjectId(costOverview.getProject().getId());
        return costOverviewDTO;
    }

    @Override
    public ProjectcontactDTO createProjectcontactDTO(Projectcontact projectcontact) {
        ProjectcontactDTO projectcontactDTO = new ProjectcontactDTO();
        projectcontactDTO.setId(projectcontact.getId());
        // A contact without a partner gets a placeholder PartnerDTO with id 0 instead of null.
        // Code reading the contact can therefore check the id and skip the null check.
        if (projectcontact.getPartner() != null) {
            projectcontactDTO.setPartner(createPartnerForChildren(projectcontact.getPartner()));
        } else {
            PartnerDTO partnerDTO = new PartnerDTO();
            partnerDTO.setId(0);
            projectcontactDTO.setPartner(partnerDTO);
        }
        projectcontactDTO.setProject(createProjectForChildren(projectcontact.getProject()));
        // The nuts reference is read without a null check, so every contact must have one.
        projectcontactDTO.setNutsId(projectcontact.getNuts().getId());
        projectcontactDTO.setEmail(projectcontact.getEmail());
        projectcontactDTO.setInstitution(projectcontact.getInstitution());
        projectcontactDTO.setMobile(projectcontact.getMobile());
        projectcontactDTO.setName(projectcontact.getName());
        projectcontactDTO.setPostalcode(projectcontact.getPostalcode());
        projectcontactDTO.setRole(projectcontact.getRole());
        projectcontactDTO.setStreet(projectcontact.getStreet());
        projectcontactDTO.setTel(projectcontact.getTel());
        projectcontactDTO.setUrl(projectcontact.getUrl());
        projectcontactDTO.setCity(projectcontact.getCity());
        projectcontactDTO.setHousenumber(projectcontact.getHousenumber());
        projectcontactDTO.setSex(projectcontact.getSex());
        projectcontactDTO.setLastname(projectcontact.getLastname());
        return projectcontactDTO;
    }

    @Override
    public FlcDTO createFlcDTO(Flc flc) {
        FlcDTO flcDTO = new FlcDTO();
        // The DTO id comes from getFlcId. The partner is not fully mapped: only its id and version
        // are copied. The partner and nuts must both be non-null.
        flcDTO.setId(flc.getFlcId());
        flcDTO.setPartner(new PartnerDTO());
        flcDTO.getPartner().setId(flc.getPartner().getId());
        flcDTO.getPartner().setVersion(flc.getPartner().getVersion());
        flcDTO.setNutsId(flc.getNuts().getId());
        flcDTO.setAccepted(flc.getAccepted());
        flcDTO.setAcceptedBy(flc.getAcceptedBy());
        flcDTO.setApprovingdocumentpath(flc.getApprovingdocumentpath());
        flcDTO.setCity(flc.getCity());
        flcDTO.setHousenumber(flc.getHousenumber());
        flcDTO.setInstitutionname(flc.getInstitutionname());
        flcDTO.setPostalcode(flc.getPostalcode());
        flcDTO.setStreet(flc.getStreet());
        flcDTO.setName(flc.getName());
        flcDTO.setLastname(flc.getLastname());
        flcDTO.setSex(flc.getSex());
        flcDTO.setEmail(flc.getEmail());
        flcDTO.setTelephone(flc.getTelephone());
        return flcDTO;
    }

    @Override
    public FlcinstitutionDTO createFlcinstitutionDTO(Flcinstitution flcinstitution) {
        FlcinstitutionDTO flcinstitutionDTO = new FlcinstitutionDTO();
        flcinstitutionDTO.setId(flcinstitution.getId());
        flcinstitutionDTO.setApprovaldocumentpath(flcinstitution.getApprovaldocumentpath());
        flcinstitutionDTO.setEmail(flcinstitution.getEmail());
        flcinstitutionDTO.setHousenumber(flcinstitution.getHousenumber());
        flcinstitutionDTO.setMobile(flcinstitution.getMobile());
        flcinstitutionDTO.setName(flcinstitution.getName());
        flcinstitutionDTO.setPostcode(flcinstitution.getPostcode());
        flcinstitutionDTO.setStreet(flcinstitution.getStreet());
        flcinstitutionDTO.setTelephone(flcinstitution.getTelephone());
        flcinstitutionDTO.setUploaded(flcinstitution.getUploaded());
        flcinstitutionDTO.setUploadUserId(flcinstitution.getUploadUserId());
        flcinstitutionDTO.setNutsDTO(createNutsDTO(flcinstitution.getNuts()));
        flcinstitutionDTO.setBody(flcinstitution.getBody());
        // Each linked partner is mapped in its children form, and each user is mapped with
        // createUserDTO. Both lists are new lists, and they are empty when the institution has no
        // links.
        List<PartnerDTO> partners = new ArrayList<>();
        for (Partner partner : flcinstitution.getPartners()) {
            partners.add(createPartnerForChildren(partner));
        }
        flcinstitutionDTO.setPartners(partners);
        List<UserDTO> users = new ArrayList<>();
        for (User user : flcinstitution.getUsers()) {
            users.add(createUserDTO(user));
        }
        flcinstitutionDTO.setUsers(users);
        return flcinstitutionDTO;
    }

    @Override
    public ProjectDTO createEmptyProjectDTO(List<LanguageDTO> languagelist, Map<Integer, ContributionTypeDTO> contributiontypeList) {
        // Builds the DTO for a new project from a blank entity, then forces state SAVED and
        // version 1. Start and end are both set to the current moment, so the initial duration is
        // zero until the user edits them.
        ProjectDTO projectDTO = setProjectStuff(new Project(), new ProjectDTO(), contributiontypeList);
        projectDTO.setProjectstatus(ProjectState.SAVED.getKey());
        projectDTO.setProjectversion(1);
        projectDTO.setStart(new Date());
        projectDTO.setEnd(new Date());
        projectDTO.setPreparecostsPayed(false);
        return projectDTO;
    }

	// Maps database entities to their DTO counterparts.

	/**
	 * Builds the full project view: the application call with timeslot dates applied, per-language
	 * text maps, risks, decision letters by step, and recommendations.
	 */
	@Override
	public ProjectDTO createProjectDTO(Project project, Map<Integer, ContributionTypeDTO> contributiontypeList){
		ProjectDTO projectDTO = new ProjectDTO();
		projectDTO = setProjectStuff(project, projectDTO, contributiontypeList);
		// The application call is mapped without a null check here, so this method needs a project
		// with an application call.
		projectDTO.setApplicationCall(createApplicationCallDTO(project.getApplicationcall()));
		
		if(project.getTimeslot()!=null){
			projectDTO.setTimeslot(createTimeslotDTO(project.getTimeslot()));
			
			// The timeslot's dates overwrite the start, end and first-step deadline copied from
			// the application call. This must run after setApplicationCall, or the call DTO built
			// there would replace these values.
			projectDTO.getApplicationCall().setStart(projectDTO.getTimeslot().getStart());
			projectDTO.getApplicationCall().setEnd(projectDTO.getTimeslot().getEnd());
			projectDTO.getApplicationCall().setFirstStepDeadline(projectDTO.getTimeslot().getFirstStepDeadline());
		}
		
		//DescriptionMLC
		@SuppressWarnings("unchecked")
		Map<String, DescriptionMlcDTO> descriptionMlcs = new TreeMap(dataCache
				.getTreemapcomparator());
		for (DescriptionMlc d : project.getDescriptionMlcs()) {
			// Keyed by language, so a second entry with the same language replaces the first.
			// Iteration order follows the cached comparator rather than insertion order.
			descriptionMlcs.put(d.getId().getLanguage(), createDescriptionMlcDTO(d));
		}
		projectDTO.setDescriptionMlcs(descriptionMlcs);
		//Projectcontext
		@SuppressWarnings("unchecked")
		Map<String, ProjectcontextMlcDTO> projectcontexts = new TreeMap(dataCache.getTreemapcomparator());
		for(ProjectcontextMlc item : project.getProjectcontextMlcs()){
			projectcontexts.put(item.getId().getLanguage(), createProjectcontextDTO(item));
		}
		projectDTO.setProjectcontexts(projectcontexts);
		
		//Activitiesoutside
		@SuppressWarnings("unchecked")
		Map<String, ActivitiesoutsideMlcDTO> activitiesoutsides = new TreeMap(dataCache.getTreemapcomparator());
		if (project.getActivitiesoutsides() != null && project.getActivitiesoutsides().size() > 0) {
			// Only the first Activitiesoutside the set's iterator returns is read, so if a project
			// holds several, which one is shown depends on that set's iteration order. A null or
			// empty set leaves the map empty, and the empty map is still assigned below.
			for(ActivitiesoutsideMlc item : project.getActivitiesoutsides().iterator().next().getActivitiesoutsideMlcs()){
				activitiesoutsides.put(item.getId().getLanguage(), createActivitiesoutsideMlcDTO(item));
			}
		}
		projectDTO.getActivitiesoutside().setActivitiesoutsidesMlc(activitiesoutsides);
		
		//Projectsummary: the language comparator is only used when every content language is present
		@SuppressWarnings("unchecked")
		Map<String, ProjectsummaryMlcDTO> projectsummaryMlcs ;
		// A partial set of summaries skips the cached language comparator, so the map is never
		// ordered by that comparator unless every content language has an entry.
		if(project.getProjectsummaryMlcs().size() == dataCache.getContentLanguageDTOs().size()) {
			projectsummaryMlcs = new TreeMap(dataCache.getTreemapcomparator());
		}
		else {
			// Without a comparator the language keys sort in natural String order.
			projectsummaryMlcs = new TreeMap();
		}
		for (ProjectsummaryMlc ps : project.getProjectsummaryMlcs()) {
			projectsummaryMlcs.put(ps.getId().getLanguage(), createProjectsummaryDTO(ps));
		}
		projectDTO.setProjectsummaryMlcs(projectsummaryMlcs);
		
		
		//Projectrelevance
		@SuppressWarnings("unchecked")
		Map<String, ProjectrelevanceMlcDTO> projectrelevanceMlcs = new TreeMap(dataCache.getTreemapcomparator()); 
		if (project.getProjectrelevances() != null && project.getProjectrelevances().size() > 0) {
			// Only the first Projectrelevance is read, with the same iterator-order rule and
			// empty-map result as the activities above.
			for (ProjectrelevanceMlc pr : project.getProjectrelevances().iterator().next().getProjectrelevanceMlcs()) {
				projectrelevanceMlcs.put(pr.getId().getLanguage(),createProjectrelevanceMlcDTO(pr));
			}
		}
		projectDTO.getProjectrelevances().setProjectrelevanceMlcs(projectrelevanceMlcs);
		
		//Projectfocus
		@SuppressWarnings("unchecked")
		Map<String, ProjectfocusMlcDTO> projectfocusMlcs = new TreeMap(dataCache.getTreemapcomparator()); 
		if (project.getProjectfocuses() != null && project.getProjectfocuses().size() > 0) {
			// Only the first Projectfocus is read; a null or empty set still yields an empty map
			// on the DTO.
			for (ProjectfocusMlc pf : project.getProjectfocuses().iterator().next().getProjectfocusMlcs()) {
				projectfocusMlcs.put(pf.getId().getLanguage(),createProjectfocusMlcDTO(pf));
			}
		}
		projectDTO.getProjectfocuses().setProjectfocusMlcs(projectfocusMlcs);
		
		// Strategic partnership and risk DTOs are appended to the lists already on the DTO, in
		// entity iteration order.
		for(StrategicpartnershipMlc mlc : project.getStrategicpartnershipMlcs()){
			projectDTO.getStrategicpartnershipMlcDTOs().add(createStrategicpartnershipMlcDTO(mlc));
		}
		//Risk
		for(Risk risk : project.getRisks()){
			projectDTO.getRisks().add(createRiskDTO(risk));
		}
		
		projectDTO.setFinalreportenabled(project.getFinalreportenabled());
		
		Map<String, DecisionLetterDTO> decisionLetterDTOs = new HashMap<>();
		for(Decisionletters decisionletter : project.getDecisionletterses()){
			// Keyed by step in a HashMap: letters sharing a step keep only the last one iterated,
			// and the map has no defined order.
			decisionLetterDTOs.put(decisionletter.getStep(), createDecisionLetterDTO(decisionletter,false));
		}
		projectDTO.setDecisionLetters(decisionLetterDTOs);
		
		// Recommendations keep the iteration order of the entity collection.
		List<RecommendationDTO> recommendationDTOs = new ArrayList<>();
		for(Recommendation recommendation : project.getRecommendations()){
			recommendationDTOs.add(createRecommendationDTO(recommendation));
		}
		projectDTO.setRecommendations(recommendationDTOs);
		
		return projectDTO;
	}
	
	@Override
	public ProjectDTO createProjectForChildren(Project project){
		ProjectDTO projectDTO = new ProjectDTO();
		projectDTO.setId(project.getId());
		projectDTO.setVersion(project.getVersion());
		projectDTO.setProjectid(project.getProjectid());
		projectDTO.setAcronym(project.getAcronym());
		projectDTO.setTitle(project.getTitle());
		return projectDTO;
	}
	
	@Override
	public PartnerDTO createPartnerForChildren(Partner partner){
		PartnerDTO partnerDTO = new PartnerDTO();
		partnerDTO.setId(partner.getId());
		partnerDTO.setName(partner.getName());
		partnerDTO.setNameEngl(partner.getNameEngl());
		partnerDTO.setVersion(partner.getVersion());
		partnerDTO.setPartnerNumber(partner.getPartnerNumber());
        partnerDTO.setCofinancingrate(partner.getCofinancingrate());
        // The cofinancing source id is set only when a source exists; otherwise the DTO field
        // stays unset.
        if(partner.getCofinancingsource()!=null) {
            partnerDTO.setCofinancingsource_id(partner.getCofinancingsource().getId());
        }
		return partnerDTO;
	}

	@Override
	public PeriodDTO createPeriodForChildren(Period period) {
		PeriodDTO periodDTO = new PeriodDTO();
		periodDTO.setId(period.getId());
		periodDTO.setVersion(period.getVersion());
		periodDTO.setPeriodNumber(period.getPeriodNumber());
		periodDTO.setStart(period.getStart());
		periodDTO.setEnd(period.getEnd());
		periodDTO.setForsimplifiedbudget(
				(period.getForsimplifiedbudget() != null) ? period.getForsimplifiedbudget().booleanValue() : false);
		return periodDTO;
	}
	
	@Override
	public WorkpackageDTO createWorkpackageForChildren(Workpackage workpackage) {
		WorkpackageDTO workpackageDTO = new WorkpackageDTO();
		workpackageDTO.setId(workpackage.getId());
		workpackageDTO.setVersion(workpackage.getVersion());
		workpackageDTO.setAutogenerated(workpackage.getAutogenerated());
		if(workpackageDTO.getAutogenerated()==null) {
		    workpackageDTO.setAutogenerated(false);
		}
		return workpackageDTO;
	}

	/**
	 * Starts from the lightweight child copy and adds only what mail content needs; the contract
	 * body is never null.
	 */
	@Override
	public ProjectDTO createProjectDTOforMail(Project project) {
		ProjectDTO projectDTO = createProjectForChildren(project);
		projectDTO.setTitle(project.getTitle());
		projectDTO.setProjectid(project.getProjectid());
		if(project.getContractBody()!=null){
			projectDTO.setContractBody(project.getContractBody());
		}else{
			projectDTO.setContractBody("");
		}
		return projectDTO;
	}

	/**
	 * Requires a project with a priority axis, specific objective and application call, since all
	 * three are dereferenced without null checks.
	 */
	@Override
	public ProjectDTO createProjectDTOforProjectReport(Project project) {
		ProjectDTO projectDTO = new ProjectDTO();
		projectDTO.setId(project.getId());
		projectDTO.setVersion(project.getVersion());
		projectDTO.setTitle(project.getTitle());
		projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
		projectDTO.setProjectid(project.getProjectid());
		projectDTO.setProjectstatus(project.getProjectstatus());
		projectDTO.setSpecificObjectiveId(project.getSpecificObjective().getId());
		
		// A missing contract body becomes an empty string, so the DTO never carries null there.
		if(project.getContractBody()!=null){
			projectDTO.setContractBody(project.getContractBody());
		}else{
			projectDTO.setContractBody("");
		}
		
		List<FinanceReportDTO> financeReportDTOs = new ArrayList<>();
		for(FinanceReport financeReport : project.getFinanceReports()){
			FinanceReportDTO financeReportDTO = new FinanceReportDTO();
			financeReportDTO.setId(financeReport.getId());
			financeReportDTO.setCurrent(financeReport.getCurrent());
			financeReportDTOs.add(financeReportDTO);
		}
		projectDTO.setFinanceReportDTOs(financeReportDTOs);
		
		// The application call is reduced to a new DTO carrying only its id.
		projectDTO.setApplicationCall(new ApplicationCallDTO());
		projectDTO.getApplicationCall().setId(project.getApplicationcall().getId());
		// A null postponed flag is reported as false.
		if(project.getPostponed()!=null) {
			projectDTO.setPostponed(project.getPostponed());
		} else {
			projectDTO.setPostponed(false);
		}
		projectDTO.setPostponedDate(project.getPostponedDate());
		projectDTO.setPostponedFinDate(project.getPostponedFinDate());
		projectDTO.setPostponedOrignalId(project.getPostponedOrignalId());
		
		return projectDTO;
	}
	
	/**
	 * The application call and timeslot are optional here, unlike in createProjectDTO, but the
	 * priority axis must be present.
	 */
	@Override
	public ProjectDTO createProjectDTOforFlcInstitution(Project project) {
		ProjectDTO projectDTO = new ProjectDTO();
		projectDTO.setId(project.getId());
		projectDTO.setVersion(project.getVersion());
		projectDTO.setTitle(project.getTitle());
		projectDTO.setProjectid(project.getProjectid());
		projectDTO.setAcronym(project.getAcronym());
		
		if(project.getContractBody()!=null){
			projectDTO.setContractBody(project.getContractBody());
		}else{
			projectDTO.setContractBody("");
		}
		
		if(project.getApplicationcall()!=null){		
			projectDTO.setApplicationCall(createApplicationCallDTO(project.getApplicationcall()));
			if(project.getTimeslot()!=null){
			
				projectDTO.setTimeslot(createTimeslotDTO(project.getTimeslot()));
								
				projectDTO.getApplicationCall().setStart(projectDTO.getTimeslot().getStart());
				projectDTO.getApplicationCall().setEnd(projectDTO.getTimeslot().getEnd());
				projectDTO.getApplicationCall().setFirstStepDeadline(projectDTO.getTimeslot().getFirstStepDeadline());
			}
		}
				
		List<PartnerDTO> partnerDTOs = new ArrayList<>();
		for(Partner partner : project.getPartners()){
			// Associated partners are left out of the FLC institution view, and every partner must
			// have a non-null role for this comparison.
			if(!partner.getRole().equals(PartnerRole.ASSOCIATEDTOPARTNER.getValue())){
				partnerDTOs.add(createPartnerDTO(partner));
			}
		}
		// Sorted on the "id" property through Utils.sort so the partner list order does not depend
		// on the entity set's iteration order.
		Utils.sort(partnerDTOs, "id",true);
		projectDTO.setPartners(partnerDTOs);
		projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());

		List<ProjectHasUserDTO> projectHasUsers = new ArrayList<>();
		for (ProjectHasUser item : project.getProjectHasUsers()) {
			projectHasUsers.add(createProjectHasUserDTO(item));
		}
		// Project users are ordered by the comparator held in the data cache.
		Collections.sort(projectHasUsers, dataCache.getProjusercomparator());
		projectDTO.setProjectHasUsers(projectHasUsers);

		return projectDTO;
	}

	@Override
	public PartnerDTO createPartnerDTOforFlc(Partner partner) {
		PartnerDTO partnerDTO = new PartnerDTO();
		partnerDTO.setId(partner.getId());
		partnerDTO.setVersion(partner.getVersion());
		partnerDTO.setName(partner.getName());
		// The partner must have a Nuts; a null Nuts throws a NullPointerException before any user
		// or FLC data is mapped.
		partnerDTO.setNuts_id(partner.getNuts().getId());
		partnerDTO.setNutsLabel(partner.getNuts().getNutslabel());
		
		List<PartnerHasUserDTO> partnerHasUserDTOs = new ArrayList<>();
		for(PartnerHasUser partnerHasUser : partner.getPartnerHasUsers()){
			partnerHasUserDTOs.add(createPartnerHasUserDTO(partnerHasUser));
		}
		partnerDTO.setPartnerHasUserDTOs(partnerHasUserDTOs);
		
		// Each Flc overwrites the previous one, so only the last Flc in iteration order remains on
		// the DTO.
		for(Flc flc : partner.getFlcs()){
			partnerDTO.setFlcDTO(createFlcDTO(flc));
		}
		
		// An FLC institution with a null id or id 0 counts as absent. Any exception while mapping
		// it is printed and dropped, and the partner DTO is returned without an FLC institution.
		try{
			if(partner.getFlcinstitution()!=null && partner.getFlcinstitution().getId()!=null && partner.getFlcinstitution().getId()!=0){
				partnerDTO.setFlcinstitutionDTO(createFlcinstitutionDTO(partner.getFlcinstitution()));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return partnerDTO;
	}

	@Override
	public ProjectsummaryMlcDTO createProjectsummaryDTO(ProjectsummaryMlc projectsummary) {
		ProjectsummaryMlcDTO projectsummaryDTO = new ProjectsummaryMlcDTO();
		projectsummaryDTO.setLanguage(projectsummary.getId().getLanguage());
		projectsummaryDTO.setProjectId(projectsummary.getProject().getId());
		projectsummaryDTO.setProjectsummary(projectsummary.getProjectsummary());
		projectsummaryDTO.setVersion(projectsummary.getVersion());
		return projectsummaryDTO;
	}
	
	@Override
	public ProjectrelevanceMlcDTO createProjectrelevanceMlcDTO(ProjectrelevanceMlc projectrelevance) {
		ProjectrelevanceMlcDTO projectrelevanceDTO = new ProjectrelevanceMlcDTO();
		projectrelevanceDTO.setLanguage(projectrelevance.getId().getLanguage());
		projectrelevanceDTO.setProjectrelevanceId(projectrelevance.getId().getProjectrelevanceId());
		projectrelevanceDTO.setCoopcritDevelopmentDesc(projectrelevance.getCoopcritDevelopmentDesc());
		projectrelevanceDTO.setCoopcritFinancesDesc(projectrelevance.getCoopcritFinancesDesc());
		projectrelevanceDTO.setCoopcritImplementationDesc(projectrelevance.getCoopcritImplementationDesc());
		projectrelevanceDTO.setCoopcritStaffingDesc(projectrelevance.getCoopcritStaffingDesc());
		projectrelevanceDTO.setCoopcritCommunicationDesc(projectrelevance.getCoopcritCommunicationDesc());
		projectrelevanceDTO.setCoopcritDecisionmakingDesc(projectrelevance.getCoopcritDecisionmakingDesc());
		projectrelevanceDTO.setCoopcritLongtermeffectsDesc(projectrelevance.getCoopcritLongtermeffectsDesc());
		projectrelevanceDTO.setCoopcritKnowledgeDesc(projectrelevance.getCoopcritKnowledgeDesc());
		projectrelevanceDTO.setCooperationReason(projectrelevance.getCooperationReason());
		projectrelevanceDTO.setProjectApproach(projectrelevance.getProjectApproach());
		projectrelevanceDTO.setTerritorialChallenges(projectrelevance.getTerritorialChallenges());
		return projectrelevanceDTO;
	}
	
	@Override
	public ProjectfocusMlcDTO createProjectfocusMlcDTO(ProjectfocusMlc projectfocusMlc) {
		ProjectfocusMlcDTO projectfocusMlcDTO = new ProjectfocusMlcDTO();
		projectfocusMlcDTO.setProjectfocusId(projectfocusMlc.getId().getProjectfocusId());
		projectfocusMlcDTO.setLanguage(projectfocusMlc.getId().getLanguage());
		projectfocusMlcDTO.setDurability(projectfocusMlc.getDurability());
		projectfocusMlcDTO.setMainObjective(projectfocusMlc.getMainObjective());
		projectfocusMlcDTO.setProgrammeResult(projectfocusMlc.getProgrammeResult());
		projectfocusMlcDTO.setTransferability(projectfocusMlc.getTransferability());
		return projectfocusMlcDTO;
	}
	
    @Override
    public ProjectprincipalsDTO createProjectprincipalsDTO(Projectprincipals d, Map<Integer, ContributionTypeDTO> contributiontypeList) {
        ProjectprincipalsDTO projectprincipalsDTO = new ProjectprincipalsDTO();
        // A contribution type DTO from the passed map is reused when its id is present. Otherwise,
        // or when the map is null, a new DTO holding only the id is created.
        if (contributiontypeList != null && contributiontypeList.containsKey(d.getContributiontype().getId())) {
            projectprincipalsDTO.setContributiontype(contributiontypeList.get(d.getContributiontype().getId()));
        } else {
            projectprincipalsDTO.setContributiontype(new ContributionTypeDTO(d.getContributiontype().getId()));
        }
        projectprincipalsDTO.setVersion(d.getVersion());
        // Needs the principal's project and that project's application call to be non-null.
        projectprincipalsDTO.setHorizontalprinciple(createHorizontalprinciplesDTO(d.getHorizontalprinciples(), d.getProject().getApplicationcall().getId()));
        projectprincipalsDTO.setId(d.getId());
        // The lightweight project copy keeps the nested project down to id, version, project id,
        // acronym and title instead of a full project mapping.
        projectprincipalsDTO.setProject(createProjectForChildren(d.getProject()));
        @SuppressWarnings("unchecked")
        Map<String, ProjectprincipalsMlcDTO> projectprincipalsmlcDTOs = new TreeMap(
                dataCache.getTreemapcomparator());
        for (ProjectprincipalsMlc ppmlc : d.getProjectprincipalsMlcs()) {
            projectprincipalsmlcDTOs.put(ppmlc.getId().getLanguage(), createProjectprincipalsMlcDTO(ppmlc));
        }
        projectprincipalsDTO.setProjectprincipalsMlcs(projectprincipalsmlcDTOs);
        return projectprincipalsDTO;
    }

	public ProjectprincipalsMlcDTO createProjectprincipalsMlcDTO(ProjectprincipalsMlc ppmlc) {
	    ProjectprincipalsMlcDTO projectprincipalsMlcDTO = new ProjectprincipalsMlcDTO();
	    projectprincipalsMlcDTO.setDescription(ppmlc.getDescription());
	    projectprincipalsMlcDTO.setLanguage(ppmlc.getId().getLanguage());
	    projectprincipalsMlcDTO.setProjectprincipalsId(ppmlc.getId().getProjectprincipalsId());
	    return projectprincipalsMlcDTO;
	} 

  @Override
  public MacroregionalstrategyContributionDTO createMacroregionalstrategyContributionDTO(
      MacroregionalstrategyContribution macroregionalstrategyContribution) {
    MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO = new MacroregionalstrategyContributionDTO();
    macroregionalstrategyContributionDTO
        .setId(macroregionalstrategyContribution.getId());
    macroregionalstrategyContributionDTO
        .setVersion(macroregionalstrategyContribution.getVersion());
    // The strategy and its id must be non-null, or intValue() throws. The DTO carries only the id
    // and title, not the whole strategy entity.
    MacroregionalstrategyDTO macroregionalstrategyDTO = new MacroregionalstrategyDTO(
        macroregionalstrategyContribution.getMacroregionalstrategy().getId()
            .intValue(),
        macroregionalstrategyContribution.getMacroregionalstrategy().getTitle());
    macroregionalstrategyContributionDTO
        .setMacroregionalstrategy(macroregionalstrategyDTO);
    macroregionalstrategyContributionDTO
        .setProject(createProjectForChildren(macroregionalstrategyContribution.getProject()));
    List<MacroregionalstrategyContributionMlcDTO> macroregionalstrategyContributionMlcs = new ArrayList<MacroregionalstrategyContributionMlcDTO>();
    for (MacroregionalstrategyContributionMlc mmlc : macroregionalstrategyContribution
        .getMacroregionalstrategyContributionMlcs()) {
      macroregionalstrategyContributionMlcs.add(createMacroregionalstrategyContributionMlcDTO(mmlc));
    }
    // Sorted after mapping, so the order in which the entity collection returns its MLC rows does
    // not matter.
    Collections.sort(macroregionalstrategyContributionMlcs, dataCache.getMacrostratMlccomparator());
    macroregionalstrategyContributionDTO
        .setMacroregionalstrategyContributionMlcs(macroregionalstrategyContributionMlcs);
    return macroregionalstrategyContributionDTO;
  }

  /**
   * Not part of the interface; a public helper used for each language row above. Both id fields
   * come from the row's composite key.
   */
  public MacroregionalstrategyContributionMlcDTO createMacroregionalstrategyContributionMlcDTO(
      MacroregionalstrategyContributionMlc mmlc) {
    MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO = new MacroregionalstrategyContributionMlcDTO();
    macroregionalstrategyContributionMlcDTO.setDescription(mmlc.getDescription());
    macroregionalstrategyContributionMlcDTO.setLanguage(mmlc.getId().getLanguage());
    macroregionalstrategyContributionMlcDTO
        .setMacroregionalstrategyContributionId(mmlc.getId().getMacroregionalstrategyContributionId());
    return macroregionalstrategyContributionMlcDTO;
  }

  @Override
  public PeriodDTO createPeriodDTO(Period entity) {
    PeriodDTO periodDTO = new PeriodDTO();
    periodDTO.setDurationmonths(entity.getDurationmonths());
    periodDTO.setEnd(entity.getEnd());
    periodDTO.setId(entity.getId());
    periodDTO.setVersion(entity.getVersion());
    periodDTO.setProject(createProjectForChildren(entity.getProject()));
    periodDTO.setReporting(entity.getReporting());
    periodDTO.setStart(entity.getStart());
    periodDTO.setPeriodNumber(entity.getPeriodNumber());
    // A null flag in the entity is treated as false, so the DTO never carries a tri-state value.
    periodDTO.setForsimplifiedbudget(entity.getForsimplifiedbudget() != null
        ? entity.getForsimplifiedbudget().booleanValue()
        : false);
    // The report lists are always set, but empty here. Callers that need the reports must use
    // createPeriodForReportDTO.
    List<PartnerprogressreportDTO> partnerprogressreportDTOs = new ArrayList<PartnerprogressreportDTO>();
    periodDTO.setPartnerprogressreportDTOs(partnerprogressreportDTOs);
    List<ProgressreportDTO> progressreportDTOs = new ArrayList<ProgressreportDTO>();
    periodDTO.setProgressreportDTOs(progressreportDTOs);
    return periodDTO;
  }

  @Override
  public PeriodDTO createPeriodForReportDTO(Period entity, boolean forCopy) {
    PeriodDTO periodDTO = new PeriodDTO();
    periodDTO.setDurationmonths(entity.getDurationmonths());
    periodDTO.setEnd(entity.getEnd());
    periodDTO.setId(entity.getId());
    periodDTO.setVersion(entity.getVersion());
    periodDTO.setProject(createProjectForChildren(entity.getProject()));
    periodDTO.setReporting(entity.getReporting());
    periodDTO.setStart(entity.getStart());
    periodDTO.setPeriodNumber(entity.getPeriodNumber());
    periodDTO.setForsimplifiedbudget(entity.getForsimplifiedbudget() != null
        ? entity.getForsimplifiedbudget().booleanValue()
        : false);
    // All scalar fields are set before the reports are mapped. Each partner report receives this
    // partially built periodDTO, so it sees those fields, but not the report lists, which are set
    // only after each loop.
    List<PartnerprogressreportDTO> partnerprogressreportDTOs = new ArrayList<PartnerprogressreportDTO>();
    // When the entity collection is null, the setter is skipped and the DTO keeps whatever list
    // its own constructor gave it. An empty collection still sets an empty list.
    if (entity.getPartnerprogressreports() != null) {
      for (Partnerprogressreport partnerprogressreport : entity.getPartnerprogressreports()) {
        partnerprogressreportDTOs
            .add(createpPartnerprogressreportForOverviewDTO(partnerprogressreport, periodDTO, forCopy));
      }
      periodDTO.setPartnerprogressreportDTOs(partnerprogressreportDTOs);
    }
    List<ProgressreportDTO> progressreportDTOs = new ArrayList<ProgressreportDTO>();
    if (entity.getProgressreports() != null) {
      for (Progressreport progressreport : entity.getProgressreports()) {
        progressreportDTOs.add(createProgressreportForOverviewDTO(progressreport, forCopy));
      }
      periodDTO.setProgressreportDTOs(progressreportDTOs);
    }
    return periodDTO;
  }

  @Override
  public DescriptionMlcDTO createDescriptionMlcDTO(DescriptionMlc descriptionMlc) {
    DescriptionMlcDTO descriptionMlcDTO = new DescriptionMlcDTO();
    descriptionMlcDTO.setLanguage(descriptionMlc.getId().getLanguage());
    descriptionMlcDTO.setProjectId(descriptionMlc.getId().getProjectId());
    descriptionMlcDTO.setTerritorialChallenges(descriptionMlc.getTerritorialChallenges());
    descriptionMlcDTO.setProjectApproach(descriptionMlc.getProjectApproach());
    descriptionMlcDTO.setCooperationReason(descriptionMlc.getCooperationReason());
    descriptionMlcDTO.setProgrammcustom1(descriptionMlc.getProgrammcustom1());
    descriptionMlcDTO.setProgrammcustom2(descriptionMlc.getProgrammcustom2());
    descriptionMlcDTO.setProgrammcustom3(descriptionMlc.getProgrammcustom3());
    descriptionMlcDTO.setCoopcritDevelopmentDesc(descriptionMlc.getCoopcritDevelopmentDesc());
    descriptionMlcDTO.setCoopcritImplementationDesc(descriptionMlc.getCoopcritImplementationDesc());
    descriptionMlcDTO.setCoopcritStaffingDesc(descriptionMlc.getCoopcritStaffingDesc());
    descriptionMlcDTO.setCoopcritFinancesDesc(descriptionMlc.getCoopcritFinancesDesc());
    descriptionMlcDTO.setProjectsummary(descriptionMlc.getProjectsummary());
    descriptionMlcDTO.setMainObjective(descriptionMlc.getMainObjective());
    descriptionMlcDTO.setProgrammeResult(descriptionMlc.getProgrammeResult());
    descriptionMlcDTO.setDurability(descriptionMlc.getDurability());
    descriptionMlcDTO.setTransferability(descriptionMlc.getTransferability());
    descriptionMlcDTO.setKnowledgeUseage(descriptionMlc.getKnowledgeUseage());
    descriptionMlcDTO.setSynergies(descriptionMlc.getSynergies());
    descriptionMlcDTO.setActivitiesOutside(descriptionMlc.getActivitiesOutside());
    descriptionMlcDTO.setStrategiesinvolvement(descriptionMlc.getStrategiesinvolvement());
    return descriptionMlcDTO;
  }

  @Override
  public WorkpackageMlcDTO createWorkpackageMlcDTO(WorkpackageMlc workpackageMlc) {
    WorkpackageMlcDTO workpackageMlcDTO = new WorkpackageMlcDTO();
    // The DTO's id is the workpackage id taken from the composite key, so rows for different
    // languages of one workpackage share the same id.
    workpackageMlcDTO.setId(workpackageMlc.getId().getWorkpackageId());
    workpackageMlcDTO.setLanguage(workpackageMlc.getId().getLanguage());
    workpackageMlcDTO.setActivitiescontributionStrategy(workpackageMlc.getActivitiescontributionStrategy());
    workpackageMlcDTO.setTitle(workpackageMlc.getTitle());
    return workpackageMlcDTO;
  }

  @Override
  public CommactivityDTO createCommactivityDTO(Commactivity commactivity) {
    CommactivityDTO commactivityDTO = new CommactivityDTO();
    // Any exception while mapping yields a placeholder with id 0, an empty description and an
    // empty language map. A null commactivity, as passed by createActivityDTO when the activity
    // has none, ends up here.
    try {
      commactivityDTO.setId(commactivity.getId());
      commactivityDTO.setDescr(commactivity.getDescr());
      // Keyed by language. If two rows share a language, the later one replaces the earlier.
      // Iteration follows the cache's comparator.
      Map<String, CommactivityMlcDTO> commactivityMlcs = new TreeMap<String, CommactivityMlcDTO>(
          dataCache.getTreemapcomparator());
      for (CommactivityMlc comactmlc : commactivity.getCommactivityMlcs()) {
        String key = comactmlc.getId().getLanguage();
        commactivityMlcs.put(key, createCommactivityMlcDTO(comactmlc));
      }
      commactivityDTO.setCommactivityMlcs(commactivityMlcs);
    } catch (Exception e) {
      // Replaces every field, because values set before the failure would otherwise stay
      // half-filled.
      commactivityDTO.setCommactivityMlcs(new TreeMap<String, CommactivityMlcDTO>(dataCache.getTreemapcomparator()));
      commactivityDTO.setId(0);
      commactivityDTO.setDescr("");
    }
    return commactivityDTO;
  }

  public CommactivityMlcDTO createCommactivityMlcDTO(CommactivityMlc cmlc) {
    CommactivityMlcDTO commactivityMlcDTOs = new CommactivityMlcDTO();
    commactivityMlcDTOs.setActivity(cmlc.getActivity());
    // The commactivity id is read from the associated entity, not from the row's composite key, so
    // that association must be loaded and non-null.
    commactivityMlcDTOs.setCommactivityId(cmlc.getCommactivity().getId());
    commactivityMlcDTOs.setLanguage(cmlc.getId().getLanguage());
    return commactivityMlcDTOs;
  }

  @Override
  public ActivityMlcIdDTO createActivityMlcIdDTO(ActivityMlcId activityMlcId) {
    ActivityMlcIdDTO activityMlcIdDTO = new ActivityMlcIdDTO();
    activityMlcIdDTO.setActivityId(activityMlcId.getActivityId());
    activityMlcIdDTO.setLanguage(activityMlcId.getLanguage());
    return activityMlcIdDTO;
  }

  @Override
  public ActivityMlcDTO createActivityMlcDTO(ActivityMlc activityMlc) {
    ActivityMlcDTO activityMlcDTO = new ActivityMlcDTO();
    activityMlcDTO.setId(createActivityMlcIdDTO(activityMlc.getId()));
    activityMlcDTO.setTitle(activityMlc.getTitle());
    activityMlcDTO.setDescription(activityMlc.getDescription());
    return activityMlcDTO;
  }

  @Override
  public DeliverableMlcIdDTO createDeliverableMlcIdDTO(DeliverableMlcId deliverableMlcId) {
    DeliverableMlcIdDTO deliverableMlcIdDTO = new DeliverableMlcIdDTO();
    deliverableMlcIdDTO.setDeliverableId(deliverableMlcId.getDeliverableId());
    deliverableMlcIdDTO.setLanguage(deliverableMlcId.getLanguage());
    return deliverableMlcIdDTO;
  }

  @Override
  public DeliverableMlcDTO createDeliverableMlcDTO(DeliverableMlc deliverableMlc) {
    DeliverableMlcDTO deliverableMlcDTO = new DeliverableMlcDTO();
    deliverableMlcDTO.setId(createDeliverableMlcIdDTO(deliverableMlc.getId()));
    deliverableMlcDTO.setTitle(deliverableMlc.getTitle());
    deliverableMlcDTO.setDescription(deliverableMlc.getDescription());
    return deliverableMlcDTO;
  }

  @Override
  public DeliverableDTO createDeliverableDTO(Deliverable deliverable) {
    // The DTO is built with the same comparator that orders its language map below.
    DeliverableDTO deliverableDTO = new DeliverableDTO(dataCache.getTreemapcomparator());
    deliverableDTO.setId(deliverable.getId());
    // The activity association must be non-null. Only its id is copied.
    deliverableDTO.setActivityID(deliverable.getActivity().getId());
    deliverableDTO.setNumber(deliverable.getNumber());
    deliverableDTO.setTargetvalue(deliverable.getTargetvalue());
    deliverableDTO.setDeliverydate(deliverable.getDeliverydate());
    Map<String, DeliverableMlcDTO> deliverableMlcs = new TreeMap<String, DeliverableMlcDTO>(
        dataCache.getTreemapcomparator());
    for (DeliverableMlc delmlc : deliverable.getDeliverableMlcs()) {
      deliverableMlcs.put(delmlc.getId().getLanguage(), createDeliverableMlcDTO(delmlc));
    }
    deliverableDTO.setDeliverableMlcs(deliverableMlcs);
    return deliverableDTO;
  }

  @Override
  public ActivityDTO createActivityDTO(Activity activity) {
    // The same comparator as the language map below is given to the DTO.
    ActivityDTO activityDTO = new ActivityDTO(dataCache.getTreemapcomparator());
    activityDTO.setId(activity.getId());
    activityDTO.setWorkpackageID((activity.getWorkpackage().getId()));
    activityDTO.setNumber(activity.getNumber());
    activityDTO.setStart(activity.getStart());
    activityDTO.setEnd(activity.getEnd());
    activityDTO.setBudget(activity.getBudget());
    activityDTO.setRegionalImpact(activity.getRegionalImpact());
    // Never null in the result: a missing commactivity becomes the id-0 placeholder inside
    // createCommactivityDTO.
    activityDTO.setCommactivity(createCommactivityDTO(activity.getCommactivity()));
    Map<String, ActivityMlcDTO> activityMlcs = new TreeMap<String, ActivityMlcDTO>(dataCache.getTreemapcomparator());
    for (ActivityMlc actmlc : activity.getActivityMlcs()) {
      activityMlcs.put(actmlc.getId().getLanguage(), createActivityMlcDTO(actmlc));
    }
    List<DeliverableDTO> deliverables = new ArrayList<DeliverableDTO>();
    for (Deliverable del : activity.getDeliverables()) {
      deliverables.add(createDeliverableDTO(del));
    }
    // Sorted before it is handed to the DTO, so the DTO's list is already ordered by the cache's
    // deliverable comparator.
    Collections.sort(deliverables, dataCache.getDeliverablecomparator());
    activityDTO.setActivityMlcs(activityMlcs);
    activityDTO.setDeliverables(deliverables);
    return activityDTO;
  }

  @Override
  public WpImplementationMlcDTO createWpImplementationMlcDTO(WpImplementationMlc wpImplementationMlc) {
    WpImplementationMlcDTO wpImplementationMlcDTO = new WpImplementationMlcDTO();
    wpImplementationMlcDTO.setWpImplementationWorkpackageId(wpImplementationMlc.getId().getWpImplementationWorkpackageId());
    wpImplementationMlcDTO.setLanguage(wpImplementationMlc.getId().getLanguage());
    wpImplementationMlcDTO.setTargetgroupinvolvement(wpImplementationMlc.getTargetgroupinvolvement());
    wpImplementationMlcDTO.setReuse(wpImplementationMlc.getReuse());
    wpImplementationMlcDTO.setExternalreuse(wpImplementationMlc.getExternalreuse());
    return wpImplementationMlcDTO;
  }

  @Override
  public WpImplementationDTO createWpImplementationDTO(WpImplementation wpImplementation) {
    WpImplementationDTO wpImplementationDTO = new WpImplementationDTO();
    // Boolean.TRUE.equals treats null the same as false. Only true is written; otherwise the DTO
    // keeps its default.
    if (Boolean.TRUE.equals(wpImplementation.getLongterm())) {
      wpImplementationDTO.setLongterm(true);
    }
    wpImplementationDTO.setWorkpackageId(wpImplementation.getWorkpackageId());
    List<WpImplementationHasPartnerDTO> wpImplementationHasPartners = new ArrayList<>();
    for (WpImplementationHasPartner wip : wpImplementation.getWpImplementationHasPartners()) {
      wpImplementationHasPartners.add(createWpImplementationHasPartnerDTO(wip));
    }
    // Partner links are ordered by the cache's comparator, not by the entity collection's order.
    Collections.sort(wpImplementationHasPartners, dataCache.getWpImplhPComparator());
    wpImplementationDTO.setWpImplementationHasPartners(wpImplementationHasPartners);
    Map<String, WpImplementationMlcDTO> wpImplementationMlcs = new TreeMap<String, WpImplementationMlcDTO>(
        dataCache.getTreemapcomparator());
    for (WpImplementationMlc wpImplementationMlc : wpImplementation
        .getWpImplementationMlcs()) {
      wpImplementationMlcs.put(wpImplementationMlc.getId().getLanguage(),
          createWpImplementationMlcDTO(wpImplementationMlc));
    }
    // The map is used only to order rows by language and to collapse duplicate languages. The DTO
    // receives its values as a list in comparator order. For example, rows "en", "de", "en" give
    // two entries, with the last "en" kept.
    wpImplementationDTO.setWpImplementationMlcs(new LinkedList<WpImplementationMlcDTO>(wpImplementationMlcs.values()));
    return wpImplementationDTO;
  }

  @Override
  public ProjecttargetgroupMlcDTO createProjecttargetgroupMlcDTO(ProjecttargetgroupMlc projecttargetgroupMlc) {
    ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO = new ProjecttargetgroupMlcDTO();
    projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroupMlc.getId().getProjecttargetgroupId());
    projecttargetgroupMlcDTO.setLanguage(projecttargetgroupMlc.getId().getLanguage());
    projecttargetgroupMlcDTO.setTargetgroupspecification(projecttargetgroupMlc.getTargetgroupspecification());
    return projecttargetgroupMlcDTO;
  }

  @Override
  public ProjecttargetgroupDTO createProjecttargetgroupDTO(Projecttargetgroup projecttargetgroup) {
    ProjecttargetgroupDTO projecttargetgroupDTO = new ProjecttargetgroupDTO();
    projecttargetgroupDTO.setId(projecttargetgroup.getId());
    projecttargetgroupDTO.setProject(createProjectForChildren(projecttargetgroup.getProject()));
    projecttargetgroupDTO.setTargetgroup(createTargetgroupDTO(projecttargetgroup.getTargetgroup()));
    projecttargetgroupDTO.setTargetvalue(projecttargetgroup.getTargetvalue());
    projecttargetgroupDTO.setVersion(projecttargetgroup.getVersion());
    // One entry per language. A duplicate language keeps the last row mapped.
    Map<String, ProjecttargetgroupMlcDTO> projecttargetgroupMlcs = new TreeMap<String, ProjecttargetgroupMlcDTO>(
        dataCache.getTreemapcomparator());
    for (ProjecttargetgroupMlc pmlc : projecttargetgroup.getProjecttargetgroupMlcs()) {
      projecttargetgroupMlcs.put(pmlc.getId().getLanguage(), createProjecttargetgroupMlcDTO(pmlc));
    }
    projecttargetgroupDTO.setProjecttargetgroupMlcs(projecttargetgroupMlcs);
    return projecttargetgroupDTO;
  }

  @Override
  public TargetgroupDTO createTargetgroupDTO(Targetgroup targetgroup) {
    TargetgroupDTO targetgroupDTO = new TargetgroupDTO();
    targetgroupDTO.setId(targetgroup.getId());
    targetgroupDTO.setTargetgroup(targetgroup.getTargetgroup());
    // Specific objectives are copied only if the lazy collection is already loaded. This avoids
    // triggering a load, or a lazy-initialization failure outside a session. When it is not
    // loaded, the DTO's list is left untouched.
    if (Hibernate.isInitialized(targetgroup.getSpecificObjectives())) {
      for (SpecificObjective obj : targetgroup.getSpecificObjectives()) {
        // Only the id of each objective is copied; its other fields stay unset in the DTO.
        SpecificObjectiveDTO objDTO = new SpecificObjectiveDTO();
        objDTO.setId(obj.getId());
        targetgroupDTO.getSpecificObjectives().add(objDTO);
      }
    }
    return targetgroupDTO;
  }

    /*
     * Spring service that turns persistence entities into DTOs. Child collections are mapped
     * recursively and ordered with comparators supplied by the data cache.
     */

    /**
     * The language and output id come from the composite key of the localisation row.
     */
    @Override
    public OutputMlcDTO createOutputMlcDTO(OutputMlc outputMlc) {
        OutputMlcDTO outputMlcDTO = new OutputMlcDTO();
        outputMlcDTO.setLanguage(outputMlc.getId().getLanguage());
        outputMlcDTO.setOutputId(outputMlc.getId().getOutputId());
        outputMlcDTO.setDescription(outputMlc.getDescription());
        outputMlcDTO.setTitle(outputMlc.getTitle());

        return outputMlcDTO;

    }

    @Override
    public OutputDTO createOutputDTO(Output output) {
        OutputDTO outputDTO = new OutputDTO();
        outputDTO.setId(output.getId());
        // The output must belong to a work package, because its id, number and label are read
        // without a null check.
        outputDTO.setWorkpackageId(output.getWorkpackage().getId());
        outputDTO.setWpNumber(output.getWorkpackage().getNumber());
        outputDTO.setWpLabel(output.getWorkpackage().getWpNumberLabel());
        List<OutputHasOutputIndicatorDTO> outputHasOutputIndicators = new LinkedList<>();
        for (OutputHasOutputIndicator item : output.getOutputHasOutputIndicators()) {
            outputHasOutputIndicators.add(createOutputHasOutputIndicator(item));
        }
        // Indicators are sorted with the cache comparator, so their order is independent of the
        // entity collection's iteration order.
        Collections.sort(outputHasOutputIndicators, dataCache.getOutputHasOutputIndicatorComparator());
        outputDTO.setOutputHasOutputIndicators(outputHasOutputIndicators);

        outputDTO.setNumber(output.getNumber());

        List<OutputMlcDTO> outputMlcs = new LinkedList<>();
        for (OutputMlc outmlc : output.getOutputMlcs()) {
            outputMlcs.add(createOutputMlcDTO(outmlc));
        }
        // Language variants are ordered by the cache comparator for the same reason.
        Collections.sort(outputMlcs, dataCache.getOutputMlcComparator());
        outputDTO.setOutputMlcs(outputMlcs);

        return outputDTO;

    }

    @Override
    public OutputHasOutputIndicatorDTO createOutputHasOutputIndicator(OutputHasOutputIndicator outputHasOutputIndicator) {
        OutputHasOutputIndicatorDTO outputHasOutputIndicatorDTO = new OutputHasOutputIndicatorDTO();
        outputHasOutputIndicatorDTO.setId(outputHasOutputIndicator.getId());
        outputHasOutputIndicatorDTO.setDelivery(outputHasOutputIndicator.getDelivey());
        outputHasOutputIndicatorDTO.setOrderid(outputHasOutputIndicator.getOrderid());
        outputHasOutputIndicatorDTO.setOutputId(outputHasOutputIndicator.getOutput().getId());
        outputHasOutputIndicatorDTO.setOutputIndicatorId(outputHasOutputIndicator.getOutputIndicator().getId());
        outputHasOutputIndicatorDTO.setQuantity(outputHasOutputIndicator.getQuantity());
        outputHasOutputIndicatorDTO.setOutputIndicator(outputHasOutputIndicator.getOutputIndicator().getName());
        outputHasOutputIndicatorDTO.setLanguage(outputHasOutputIndicator.getLanguage());
        outputHasOutputIndicatorDTO.setFormat(outputHasOutputIndicator.getFormat());
        outputHasOutputIndicatorDTO.setTargetgroup(outputHasOutputIndicator.getTargetgroup());
        outputHasOutputIndicatorDTO.setKeywords(outputHasOutputIndicator.getKeywords());
        outputHasOutputIndicatorDTO.setAdress(outputHasOutputIndicator.getAdress());
        outputHasOutputIndicatorDTO.setPostalcode(outputHasOutputIndicator.getPostalcode());
        outputHasOutputIndicatorDTO.setCity(outputHasOutputIndicator.getCity());

        outputHasOutputIndicatorDTO.setDescription(outputHasOutputIndicator.getDescription());

        if (outputHasOutputIndicator.getPartner() != null) {
            outputHasOutputIndicatorDTO.setPartnerId(outputHasOutputIndicator.getPartner().getId());
        } else {
            // A missing partner is sent as id 0, whereas a missing NUTS region is sent as null and
            // a missing output type as -1. Each field has its own "absent" marker, so consumers
            // must test each one against its own value.
            outputHasOutputIndicatorDTO.setPartnerId(0);
        }

        if (outputHasOutputIndicator.getNuts() != null) {
            outputHasOutputIndicatorDTO.setNutsId(outputHasOutputIndicator.getNuts().getId());
        } else {
            outputHasOutputIndicatorDTO.setNutsId(null);
        }

        if (outputHasOutputIndicator.getOutputtype() != null) {
            outputHasOutputIndicatorDTO.setOutputTypeId(outputHasOutputIndicator.getOutputtype().getId());
        } else {
            outputHasOutputIndicatorDTO.setOutputTypeId(-1);
        }

        outputHasOutputIndicatorDTO.setFinalDelivery(outputHasOutputIndicator.getFinalDelivery());
        outputHasOutputIndicatorDTO.setFinalVersionAvailable(outputHasOutputIndicator.getFinalVersionAvailable());
        outputHasOutputIndicatorDTO.setComment(outputHasOutputIndicator.getComment());
        outputHasOutputIndicatorDTO.setApprovedByJts(outputHasOutputIndicator.getApprovedByJts());

        List<OutputattachmentsDTO> outputattachmentses = new LinkedList<>();

        // Attachments are not sorted and keep the iteration order of the entity collection.
        for (Outputattachments item : outputHasOutputIndicator.getOutputattachmentses()) {
            outputattachmentses.add(createOutputattachmentsDTO(item));
        }

        outputHasOutputIndicatorDTO.setOutputattachmentses(outputattachmentses);

        return outputHasOutputIndicatorDTO;

    }

    @Override
    public OutputattachmentsDTO createOutputattachmentsDTO(Outputattachments outputattachments) {
        OutputattachmentsDTO outputattachmentsDTO = new OutputattachmentsDTO();
        outputattachmentsDTO.setFilename(outputattachments.getFilename());
        outputattachmentsDTO.setFiletype(outputattachments.getFiletype());
        outputattachmentsDTO.setId(outputattachments.getId());
        outputattachmentsDTO.setOutputHasOutputIndicatorId(outputattachments.getOutputHasOutputIndicator().getId());
        outputattachmentsDTO.setPath(outputattachments.getPath());
        outputattachmentsDTO.setUploaded(outputattachments.getUploaded());
        outputattachmentsDTO.setUploadedUser(outputattachments.getUploadedUser());
        return outputattachmentsDTO;

    }

    @Override
    public OutputtypeDTO createOutputtypeDTO(Outputtype outputtype) {
        OutputtypeDTO outputtypeDTO = new OutputtypeDTO();

        outputtypeDTO.setId(outputtype.getId());
        outputtypeDTO.setLabel(outputtype.getLabel());

        return outputtypeDTO;

    }

    @Override
    public BudgetDTO createBudgetDTO(Budget budget) {
        BudgetDTO budgetDTO = new BudgetDTO();
        budgetDTO.setId(budget.getId());
        budgetDTO.setVersion(budget.getVersion());
        // Each optional relation is copied only when present. An absent one leaves the matching
        // DTO field at its default.
        if (budget.getSubbudgetline() != null) {
            budgetDTO.setSubbudgetlineId(budget.getSubbudgetline().getId());
        }
        if (budget.getWorkpackage() != null) {
            budgetDTO.setWorkpackageId(budget.getWorkpackage().getId());
        }
        if (budget.getPeriod() != null) {
            budgetDTO.setPeriod(createPeriodDTO(budget.getPeriod()));
        }
        if (budget.getPartner() != null) {
            budgetDTO.setPartnerId(budget.getPartner().getId());
        }
        // The optional unit type value is copied as-is, without a null check.
        budgetDTO.setUnitTypeOptional(budget.getUnittype_1());
        if (budget.getStafftype() != null) {

            // Both the full staff type DTO and its id are set, so callers can use either one.
            budgetDTO.setStaffTypeDTO(createStaffTypeDTO(budget.getStafftype()));
            budgetDTO.setStaffTypeDTOId(budget.getStafftype().getId());

        }

        if (budget.getUnittype() != null) {

            // Both the full unit type DTO and its id are set, so callers can use either one.
            budgetDTO.setUnitTypeDTO(createUnitTypeDTO(budget.getUnittype()));
            budgetDTO.setUnitTypeDTOId(budget.getUnittype().getId());

        }

        if (budget.getBudgetline() != null) {
            budgetDTO.setBudgetLineId(budget.getBudgetline().getId());
        }
        budgetDTO.setUnits(budget.getUnits());
        budgetDTO.setAmountperunit(budget.getAmountperunit());
        budgetDTO.setTotal(budget.getTotal());

        // The project is mapped without a null check, unlike the optional relations above, so a
        // budget is expected to always have a project.
        budgetDTO.setProject(createProjectForChildren(budget.getProject()));
        budgetDTO.setComment(budget.getComment());

        return budgetDTO;

    }

    @Override
    public BudgetOverviewDTO createBudgetOverviewDTO(Budgetoverview entity) {
        BudgetOverviewDTO dto = new BudgetOverviewDTO();

        dto.setIdKey(entity.getIdkey());
        dto.setAmount(entity.getAmount());

        if (entity.getBudgetline() != null) {
            dto.setBudgetlineId(entity.getBudgetline().getId());
        }
        if (entity.getPartner() != null) {
            dto.setPartnerId(entity.getPartner().getId());
        }
        if (entity.getPeriod() != null) {
            dto.setPeriod(createPeriodDTO(entity.getPeriod()));
        }
        // Here the project is optional, unlike in createBudgetDTO.
        if (entity.getProject() != null) {
            dto.setProject(createProjectForChildren(entity.getProject()));
        }
        if (entity.getWorkpackage() != null) {
            dto.setWorkpackageId(entity.getWorkpackage().getId());
        }
        if (entity.getSubbudgetline() != null) {
            dto.setSubBudgetLineId(entity.getSubbudgetline().getId());
        }

        return dto;
    }

    @Override
    public BudgetLineDTO createBudgetLineDTO(Budgetline entity) {
        BudgetLineDTO dto = new BudgetLineDTO();
        dto.setId(entity.getId());
        dto.setDescription(entity.getDescription());
        dto.setKey(entity.getTechnicalkey());

        for (BudgetlineMlc mlc : entity.getBudgetlineMlcs()) {
            BudgetLineMlcDTO mlcDto = new BudgetLineMlcDTO();
            // Every language entry is given the id of the parent budget line, not an id taken from
            // the language row itself.
            mlcDto.setId(entity.getId());
            mlcDto.setLabel(mlc.getLabel());
            mlcDto.setLanguage(mlc.getId().getLanguage());

            // Entries are keyed by language. If two rows share a language, the later one silently
            // replaces the earlier. The map is the one the DTO already holds, so entries are added
            // to whatever it contains.
            dto.getBudgetLineMlcDTO().put(mlcDto.getLanguage(), mlcDto);
        }
        return dto;
    }

    @Override
    public UnitTypeDTO createUnitTypeDTO(Unittype entity) {


        UnitTypeDTO dto = new UnitTypeDTO();

        dto.setId(entity.getId());
        dto.setDescription(entity.getDescription());

        for (UnittypeMlc entitymlc : entity.getUnittypeMlcs()) {
            UnitTypeMlcDTO mlcDTO = new UnitTypeMlcDTO();
            mlcDTO.setLabel(entitymlc.getLabel());
            // The id stored here is the unit type id from the composite key, so all languages of
            // one unit type share it.
            mlcDTO.setId(entitymlc.getId().getUnittypeId());
            mlcDTO.setLanguage(entitymlc.getId().getLanguage());

            dto.getUnitTypeMlcDTOList().put(mlcDTO.getLanguage(), mlcDTO);

        }


        return dto;
    }

    @Override
    public StaffTypeDTO createStaffTypeDTO(Stafftype entity) {


        StaffTypeDTO dto = new StaffTypeDTO();

        dto.setId(entity.getId());
        dto.setDescription(entity.getDescription());

        for (StafftypeMlc entitymlc : entity.getStafftypeMlcs()) {
            StaffTypeMlcDTO mlcDTO = new StaffTypeMlcDTO();
            mlcDTO.setLabel(entitymlc.getLabel());
            // The id stored here is the staff type id from the composite key, shared by all
            // languages of one staff type.
            mlcDTO.setId(entitymlc.getId().getStafftypeId());
            mlcDTO.setLanguage(entitymlc.getId().getLanguage());

            dto.getStaffTypeMlcDTOList().put(mlcDTO.getLanguage(), mlcDTO);

        }


        return dto;
    }

    @Override
    public SubBudgetLineDTO createSubBudgetLineDTO(Subbudgetline entity) {

        SubBudgetLineDTO dto = new SubBudgetLineDTO();

        dto.setId(entity.getId());

        dto.setStaffFunction(entity.getStafffunction());
        dto.setDescription(entity.getDescription());
        dto.setProject(createProjectForChildren(entity.getProject()));
        dto.setOrderid(entity.getOrderid());
        dto.setAutomatic(entity.getAutomatic());

        if (entity.getBudgetline() != null) {
            // The budget line is mapped only when present, and it is mapped in full, including its
            // language labels.
            dto.setBudgetLineDTO(createBudgetLineDTO(entity.getBudgetline()));
        }

        List<BudgetDTO> budgetDTOList = new ArrayList<>();


        // When the entity's budget collection is null, no list is set and the DTO keeps its own
        // default. An empty collection still produces an empty list on the DTO.
        if (entity.getBudgets() != null) {

            for (Budget budget : entity.getBudgets()) {
                budgetDTOList.add(createBudgetDTO(budget));
            }

            // The cache comparator fixes the order of budgets, so the result does not depend on
            // how the entity collection iterates.
            Collections.sort(budgetDTOList, dataCache.getBudgetcomparator());

            dto.setBudgetDTOList(budgetDTOList);

        }


        // Only the partner id is copied, not the full partner. This method requires a non-null
        // partner: a sub budget line without one throws NullPointerException here.
        PartnerDTO partner = new PartnerDTO();
        partner.setId(entity.getPartner().getId());


        dto.setPartnerDTO(partner);

        return dto;
    }

    @Override
    public WorkpackageDTO createWorkpackageDTOForBudget(Workpackage workpackage) {

        WorkpackageDTO workpackageDTO = new WorkpackageDTO();
        workpackageDTO.setId(workpackage.getId());
        workpackageDTO.setVersion(workpackage.getVersion());
        workpackageDTO.setNumber(workpackage.getNumber());
        workpackageDTO.setWpNumberLabel(workpackage.getWpNumberLabel());
        workpackageDTO.setSeqNr(workpackage.getSeqNr());
        workpackageDTO.setProject(createProjectForChildren(workpackage.getProject()));
        workpackageDTO.setStart(workpackage.getStart());
        workpackageDTO.setEnd(workpackage.getEnd());
        workpackageDTO.setBudget(workpackage.getBudget());
        workpackageDTO.setType(workpackage.getType());

        workpackageDTO.setAutogenerated(workpackage.getAutogenerated());
        if (workpackageDTO.getAutogenerated() == null) {
            workpackageDTO.setAutogenerated(false);
        }

        // Language entries are kept in a TreeMap ordered by the cache's comparator rather than by
        // key order. A duplicate language key overwrites the earlier entry.
        Map<String, WorkpackageMlcDTO> workpackageMlcs = new TreeMap<>(dataCache.getTreemapcomparator());

        for (WorkpackageMlc workpckmlc : workpackage.getWorkpackageMlcs()) {
            workpackageMlcs.put(workpckmlc.getId().getLanguage(), createWorkpackageMlcDTO(workpckmlc));
        }

        workpackageDTO.setWorkpackageMlcs(workpackageMlcs);

        return workpackageDTO;


    }

    @Override
    public WorkpackageDTO createWorkpackageDTOForOutput(Workpackage workpackage) {
        WorkpackageDTO workpackageDTO = new WorkpackageDTO();
        // ordered list of target groups of the work package
        List<TargetgroupDTO> targetgroups = new ArrayList<TargetgroupDTO>(0);
        for (Targetgroup tar : workpackage.getTargetgroups()) {
            targetgroups.add(createTargetgroupDTO(tar));
        }
        Collections.sort(targetgroups, dataCache.getTargetgroupComparator());
        workpackageDTO.setTargetgroups(targetgroups);
        workpackageDTO.setNumber(workpackage.getNumber());
        workpackageDTO.setWpNumberLabel(workpackage.getWpNumberLabel());
        workpackageDTO.setSeqNr(workpackage.getSeqNr());
        workpackageDTO.setId(workpackage.getId());
        workpackageDTO.setVersion(workpackage.getVersion());
        workpackageDTO.setType(workpackage.getType());
        workpackageDTO.setAutogenerated(workpackage.getAutogenerated());
        // Same normalisation as in the budget variant, so both mappings agree on a null flag.
        if (workpackageDTO.getAutogenerated() == null) {
            workpackageDTO.setAutogenerated(false);
        }
        List<OutputDTO> outputs = new ArrayList<OutputDTO>(0);
        for (Output out : workpackage.getOutputs()) {
            outputs.add(createOutputDTO(out));
        }
        // Outputs are ordered by the cache comparator. Each output's own indicators and texts are
        // already sorted inside createOutputDTO.
        Collections.sort(outputs, dataCache.getOutputcomparator());
        workpackageDTO.setOutputs(outputs);
        return workpackageDTO;

    }

    /*
     * Copies entities into DTOs field by field. Each mapper except createPriorityAxisDTO expects a
     * non-null argument. Nested objects are mapped through the other methods of this class.
     */

    @Override
    public WorkpackageDTO createWorkpackageDTO(Workpackage workpackage) {
        WorkpackageDTO workpackageDTO = new WorkpackageDTO();
        workpackageDTO.setId(workpackage.getId());
        workpackageDTO.setVersion(workpackage.getVersion());
        workpackageDTO.setNumber(workpackage.getNumber());
        workpackageDTO.setWpNumberLabel(workpackage.getWpNumberLabel());

        workpackageDTO.setSeqNr(workpackage.getSeqNr());

        workpackageDTO.setProject(createProjectForChildren(workpackage.getProject()));
        workpackageDTO.setStart(workpackage.getStart());
        workpackageDTO.setEnd(workpackage.getEnd());
        workpackageDTO.setBudget(workpackage.getBudget());
        workpackageDTO.setType(workpackage.getType());
        workpackageDTO.setActive(workpackage.getActive());
        // The active flag is copied first and then checked, so a null on the entity becomes true
        // and any stored value is kept. Consumers therefore never see null here.
        if (workpackageDTO.getActive() != null) {
            workpackageDTO.setActive(workpackage.getActive());
        } else {
            workpackageDTO.setActive(true);
        }
        workpackageDTO.setAutogenerated(workpackage.getAutogenerated());
        if (workpackageDTO.getAutogenerated() == null) {
            workpackageDTO.setAutogenerated(false);
        }
        workpackageDTO.setOrderid(workpackage.getOrderid());
        // Entries are keyed by language and ordered by the cache's comparator, not by insertion.
        // Two entries whose languages compare equal keep only the later one.
        Map<String, WorkpackageMlcDTO> workpackageMlcs = new TreeMap<String, WorkpackageMlcDTO>(
                dataCache.getTreemapcomparator());
        for (WorkpackageMlc workpckmlc : workpackage.getWorkpackageMlcs()) {
            workpackageMlcs.put(workpckmlc.getId().getLanguage(), createWorkpackageMlcDTO(workpckmlc));
        }
        workpackageDTO.setWorkpackageMlcs(workpackageMlcs);

        List<ActivityDTO> activities = new ArrayList<ActivityDTO>();
        for (Activity act : workpackage.getActivities()) {
            activities.add(createActivityDTO(act));
        }
        // Activities are sorted after mapping using the cache's comparator, so the output order
        // does not depend on the entity's collection order.
        Collections.sort(activities, dataCache.getActivitycomparator());
        workpackageDTO.setActivities(activities);

        // The five type checks are independent. Only the detail object whose configured type
        // equals the entity type is set, and never as null; the others stay unset. A null type
        // matches none of them, but each configured type must be non-null or equals throws.
        if (applicationSettings.getWptyp1().equals(workpackage.getType())) {
            if (workpackage.getWpPreparation() != null) {
                workpackageDTO.setWpPreparation(createWpPreparationDTO(workpackage.getWpPreparation()));
            } else {
                workpackageDTO.setWpPreparation(new WpPreparationDTO());
            }

        }

        if (applicationSettings.getWptyp2().equals(workpackage.getType())) {

            if (workpackage.getWpManagement() != null) {
                workpackageDTO.setWpManagement(createWpManagementDTO(workpackage.getWpManagement()));
            } else {
                // When there is no management record, a blank WpManagement goes through the same
                // mapper, so the default DTO is built the same way as a real one. The other detail
                // types use an empty DTO instead.
                workpackageDTO.setWpManagement(createWpManagementDTO(new WpManagement()));
            }
        }

        if (applicationSettings.getWptyp3().equals(workpackage.getType())) {
            if (workpackage.getWpCommunication() != null) {
                workpackageDTO.setWpCommunication(createWpCommunicationDTO(workpackage.getWpCommunication()));
            } else {
                workpackageDTO.setWpCommunication(new WpCommunicationDTO());
            }
        }
        if (applicationSettings.getWptyp4().equals(workpackage.getType())) {
            if (workpackage.getWpInvestment() != null) {
                workpackageDTO.setWpInvestment(createWpInvestmentDTO(workpackage.getWpInvestment()));
            } else {
                workpackageDTO.setWpInvestment(new WpInvestmentDTO());
            }
        }

        if (applicationSettings.getWptyp5().equals(workpackage.getType())) {
            if (workpackage.getWpImplementation() != null) {
                workpackageDTO.setWpImplementation(createWpImplementationDTO(workpackage.getWpImplementation()));
            } else {
                workpackageDTO.setWpImplementation(new WpImplementationDTO());
            }
        }

        List<TargetgroupDTO> targetgroups = new ArrayList<TargetgroupDTO>(0);
        for (Targetgroup tar : workpackage.getTargetgroups()) {
            targetgroups.add(createTargetgroupDTO(tar));
        }
        // Target groups are sorted after mapping, like activities and outputs.
        Collections.sort(targetgroups, dataCache.getTargetgroupComparator());
        workpackageDTO.setTargetgroups(targetgroups);

        List<OutputDTO> outputs = new ArrayList<OutputDTO>(0);
        for (Output out : workpackage.getOutputs()) {
            outputs.add(createOutputDTO(out));
        }
        // Outputs are sorted after mapping with the cache's output comparator.
        Collections.sort(outputs, dataCache.getOutputcomparator());
        workpackageDTO.setOutputs(outputs);

        return workpackageDTO;
    }

    @Override
    public ProgrammeDTO createProgrammeDTO(Programme programme) {
        ProgrammeDTO programmeDTO = new ProgrammeDTO();
        programmeDTO.setId(programme.getId());
        programmeDTO.setCci(programme.getCci());
        programmeDTO.setTitle(programme.getTitle());
        programmeDTO.setAbbreviation(programme.getAbbreviation());
        programmeDTO.setProgrammeversion(programme.getProgrammeversion());
        programmeDTO.setFirstYear(programme.getFirstYear());
        programmeDTO.setLastYear(programme.getLastYear());
        programmeDTO.setEligibleFrom(programme.getEligibleFrom());
        programmeDTO.setEligibleTo(programme.getEligibleTo());
        programmeDTO.setEcDecisionNr(programme.getEcDecisionNr());
        programmeDTO.setEcDecisionDate(programme.getEcDecisionDate());
        programmeDTO.setMsDecisionNr(programme.getMsDecisionNr());
        programmeDTO.setMsDecisionDate(programme.getMsDecisionDate());
        programmeDTO.setMsDecisionForceDate(programme.getMsDecisionForceDate());
        programmeDTO.setProjectidPrefix(programme.getProjectidPrefix());
        programmeDTO.setGeneralblockexemptionforsme(programme.getGeneralblockexemptionforsme());
        programmeDTO.setAllowprivate(programme.getAllowprivate());
        programmeDTO.setAllowautomaticpublic(programme.getAllowautomaticpublic());
        programmeDTO.setDefaultnutsregion(programme.getDefaultnutsregion());
        List<SubprogrammDTO> subprogrammeDTOs = new LinkedList<SubprogrammDTO>();
        // No sort is applied to these programme lists. Their order is whatever order the entity's
        // collections iterate in.
        for (Subprogramme sub : programme.getSubprogrammes()) {
            subprogrammeDTOs.add(createSubProgrammeDTO(sub));
        }
        List<ProgrammeHasNutsDTO> programmeHasNutsDTOs = new LinkedList<ProgrammeHasNutsDTO>();
        for (ProgrammeHasNuts progHasNuts : programme.getProgrammeHasNutses()) {
            programmeHasNutsDTOs.add(createProgrammeHasNutsDTO(progHasNuts));
        }
        programmeDTO.setSubprogramme(subprogrammeDTOs);
        programmeDTO.setProgrammeHasNutses(programmeHasNutsDTOs);

        List<FundDTO> fundDTOs = new LinkedList<FundDTO>();
        for (Fund fund : programme.getFunds()) {
            fundDTOs.add(createFundDTO(fund));
        }
        programmeDTO.setFunds(fundDTOs);

        List<PriorityAxisDTO> priorityAxisDTOs = new LinkedList<PriorityAxisDTO>();
        for (PriorityAxis priorityAxis : programme.getPriorityAxises()) {
            priorityAxisDTOs.add(createPriorityAxisDTO(priorityAxis));
        }

        programmeDTO.setPriorityAxis(priorityAxisDTOs);
        return programmeDTO;
    }

    @Override
    public SubprogrammDTO createSubProgrammeDTO(Subprogramme subprogramme) {
        SubprogrammDTO subprogrammeDTO = new SubprogrammDTO();
        subprogrammeDTO.setId(subprogramme.getId());
        subprogrammeDTO.setSubprogramme(subprogramme.getSubprogramme());
        // The subprogramme must have a programme, because its id is read without a null check.
        subprogrammeDTO.setProgrammId(subprogramme.getProgramme().getId());
        return subprogrammeDTO;
    }

    @Override
    public NutsDTO createNutsDTO(Nuts nuts) {
        NutsDTO nutsDTO = new NutsDTO();
        nutsDTO.setId(nuts.getId());
        nutsDTO.setNutsLevel(nuts.getNutsLevel());
        nutsDTO.setParent(nuts.getParent());
        nutsDTO.setNutsLabel(nuts.getNutslabel());
        nutsDTO.setCofinancingrate(nuts.getCofinancingrate());
        nutsDTO.setCustom(nuts.getCustom());
        return nutsDTO;
    }

    @Override
    public FundDTO createFundDTO(Fund fund) {
        FundDTO fundDTO = new FundDTO();
        fundDTO.setId(fund.getId());
        fundDTO.setName(fund.getName());
        fundDTO.setDescription(fund.getDescription());
        // Null flags and order become false and 0, so callers can unbox them directly. For
        // example, a fund with order null gets order 0.
        if (fund.getIsEquivalent() != null) {
            fundDTO.setIsEquivalent(fund.getIsEquivalent());
        } else {
            fundDTO.setIsEquivalent(false);
        }
        if (fund.getOrder() != null) {
            fundDTO.setOrder(fund.getOrder());
        } else {
            fundDTO.setOrder(0);
        }
        if (fund.getIsErdf() != null) {
            fundDTO.setIsErdf(fund.getIsErdf());
        } else {
            fundDTO.setIsErdf(false);
        }
        return fundDTO;
    }

    @Override
    public ProgrammeHasNutsDTO createProgrammeHasNutsDTO(ProgrammeHasNuts programmeHasNuts) {
        ProgrammeHasNutsDTO programmeHasNutsDTO = new ProgrammeHasNutsDTO();
        // The composite id and the region must both be non-null; their mappers dereference them.
        programmeHasNutsDTO.setId(createProgrammeHasNutsIdDTO(programmeHasNuts.getId()));
        programmeHasNutsDTO.setNuts(createNutsDTO(programmeHasNuts.getNuts()));
        programmeHasNutsDTO.setCofinancingrate(programmeHasNuts.getCofinancingrate());
        return programmeHasNutsDTO;
    }

    @Override
    public ProgrammeHasNutsIdDTO createProgrammeHasNutsIdDTO(ProgrammeHasNutsId programmeHasNutsId) {
        ProgrammeHasNutsIdDTO programmeHasNutsIdDTO = new ProgrammeHasNutsIdDTO();
        programmeHasNutsIdDTO.setNutsId(programmeHasNutsId.getNutsId());
        programmeHasNutsIdDTO.setProgrammeId(programmeHasNutsId.getProgrammeId());
        return programmeHasNutsIdDTO;
    }

    @Override
    public PriorityAxisDTO createPriorityAxisDTO(PriorityAxis priorityAxis) {
        PriorityAxisDTO priorityAxisDTO = new PriorityAxisDTO();
        // This is the only mapper here that accepts null. It returns an empty DTO with no id or
        // collections set, rather than null.
        if (priorityAxis != null) {
            priorityAxisDTO.setId(priorityAxis.getId());
            priorityAxisDTO.setTitle(priorityAxis.getTitle());
            priorityAxisDTO.setCofinancingrate(priorityAxis.getCofinancingrate());
            // The axis must belong to a programme, because its id is read without a null check.
            priorityAxisDTO.setProgrammeId(priorityAxis.getProgramme().getId());
            // A HashSet drops the entity's iteration order. Fund links that are equal under the
            // DTO's equals collapse into one.
            Set<PriorityAxisHasFundDTO> priorityAxisHasFundDTOs = new HashSet<PriorityAxisHasFundDTO>();
            for (PriorityAxisHasFund priorityAxisHasFund : priorityAxis.getPriorityAxisHasFunds()) {
                priorityAxisHasFundDTOs.add(createPriorityAxisHasFundDTO(priorityAxisHasFund));
            }
            priorityAxisDTO.setPriorityAxisHasFundDTOs(priorityAxisHasFundDTOs);

            List<PriorityAxisHasInterventionCategoryDTO> priorityAxisHasInterventionCategories = new ArrayList<>();
            for (PriorityAxisHasInterventionCategory priorityAxisHasInterventionCategory : priorityAxis.getPriorityAxisHasInterventionCategories()) {
                priorityAxisHasInterventionCategories.add(createPriorityAxisHasInterventionCategoryDTO(priorityAxisHasInterventionCategory));
            }

            priorityAxisDTO.setPriorityAxisHasInterventionCategories(priorityAxisHasInterventionCategories);

            // themativeObjective
            Set<ThemativeObjectiveDTO> objectives = new HashSet<>();
            for (ThemativeObjective thema : priorityAxis.getThemativeObjectives()) {
                objectives.add(createThemativeObjectiveDTO(thema));
            }
            priorityAxisDTO.setThemativeObjectives(objectives);

            return priorityAxisDTO;
        }
        return priorityAxisDTO;
    }

    @Override
    public PriorityAxisHasFundDTO createPriorityAxisHasFundDTO(PriorityAxisHasFund priorityAxisHasFund) {
        PriorityAxisHasFundDTO priorityAxisHasFundDTO = new PriorityAxisHasFundDTO();
        priorityAxisHasFundDTO.setCalculationBasis(priorityAxisHasFund.getCalculationBasis());
        // The fund is mapped through createFundDTO, so its null flags get the same defaults as
        // top-level funds.
        priorityAxisHasFundDTO.setFund(createFundDTO(priorityAxisHasFund.getFund()));
        // The priority axis id comes from the composite id, not from an association, so the id
        // must be set.
        priorityAxisHasFundDTO.setPriorityAxisId(priorityAxisHasFund.getId().getPriorityAxisId());
        priorityAxisHasFundDTO.setCofinancingrate(priorityAxisHasFund.getCofinancingrate());
        priorityAxisHasFundDTO.setAmount(priorityAxisHasFund.getAmount());
        return priorityAxisHasFundDTO;
    }

    @Override
    public List<InvestmentPrioritiesDTO> createInvestmentPrioritiesDTOList(Set<InvestmentPriorities> investmentPriorities) {
        List<InvestmentPrioritiesDTO> investmentPrioritiesDTOs = new ArrayList<InvestmentPrioritiesDTO>();
        for (InvestmentPriorities priorities : investmentPriorities) {
            investmentPrioritiesDTOs.add(createInvestmentPrioritiesDTO(priorities));
        }
        return investmentPrioritiesDTOs;
    }

    @Override
    public InvestmentPrioritiesDTO createInvestmentPrioritiesDTO(InvestmentPriorities investmentPriorities) {
        InvestmentPrioritiesDTO investmentPrioritiesDTO = new InvestmentPrioritiesDTO();
        investmentPrioritiesDTO.setDescription(investmentPriorities.getDescription());
        // The id is copied only when present, so unsaved priorities keep the DTO's own default id
        // rather than receiving null.
        if (investmentPriorities.getId() != null) {
            investmentPrioritiesDTO.setId(investmentPriorities.getId());
        }
        investmentPrioritiesDTO.setName(investmentPriorities.getName());

        investmentPrioritiesDTO.setNotes(investmentPriorities.getNotes());

        // The objective must be non-null and must have a priority axis, because
        // createThemativeObjectiveDTO reads both without checking.
        investmentPrioritiesDTO.setThemativeObjective(createThemativeObjectiveDTO(investmentPriorities.getThemativeObjective()));
        // The ipcode must be non-null; the mapper reads it directly.
        investmentPrioritiesDTO.setIpcode(createiIpcodeDTO(investmentPriorities.getIpcode()));
        return investmentPrioritiesDTO;
    }

    @Override
    public IpcodeDTO createiIpcodeDTO(Ipcode ipcode) {
        IpcodeDTO ipcodeDTO = new IpcodeDTO();
        ipcodeDTO.setCode(ipcode.getCode());
        ipcodeDTO.setInvestmentPriority(ipcode.getInvestmentPriority());
        return ipcodeDTO;
    }

    @Override
    public PriorityAxisHasInterventionCategoryDTO createPriorityAxisHasInterventionCategoryDTO(PriorityAxisHasInterventionCategory priorityAxisHasInterventionCategory) {
        PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO = new PriorityAxisHasInterventionCategoryDTO();
        priorityAxisHasInterventionCategoryDTO.setAmount(priorityAxisHasInterventionCategory.getAmount());
        // The intervention category and the priority axis must both be set on the link.
        priorityAxisHasInterventionCategoryDTO.setInterventionCategoryId(priorityAxisHasInterventionCategory.getInterventionCategory().getId());
        priorityAxisHasInterventionCategoryDTO.setPriorityAxisId(priorityAxisHasInterventionCategory.getPriorityAxis().getId());
        priorityAxisHasInterventionCategoryDTO.setInterventionCategoryDimension(priorityAxisHasInterventionCategory.getInterventionCategory().getDimension());

        return priorityAxisHasInterventionCategoryDTO;
    }

    @Override
    public ThemativeObjectiveDTO createThemativeObjectiveDTO(ThemativeObjective themativeObjective) {
        ThemativeObjectiveDTO themativeObjectiveDTO = new ThemativeObjectiveDTO();
        themativeObjectiveDTO.setId(themativeObjective.getId());
        themativeObjectiveDTO.setName(themativeObjective.getName());
        // The objective must have a priority axis, because both its id and its title are read.
        themativeObjectiveDTO.setPriorityAxisId(themativeObjective.getPriorityAxis().getId());
        themativeObjectiveDTO.setPriorityAxisTitle(themativeObjective.getPriorityAxis().getTitle());
        Set<Integer> investmentPriorityIds = new HashSet<>();
        // Only the ids are stored, not full priority DTOs. createInvestmentPrioritiesDTO maps its
        // objective through this method, so nesting full DTOs here would recurse back and forth.
        for (InvestmentPriorities pa : themativeObjective.getInvestmentPrioritieses()) {
            investmentPriorityIds.add(pa.getId());
        }
        themativeObjectiveDTO.setInvestmentPriorityIds(investmentPriorityIds);
        // The thematic objective code is optional. Without it the DTO's tocode stays unset.
        if (themativeObjective.getTocode() != null) {
            themativeObjectiveDTO.setTocode(createTocodeDTO(themativeObjective.getTocode()));
        }
        return themativeObjectiveDTO;
    }

    @Override
    public TocodeDTO createTocodeDTO(Tocode tocode) {
        TocodeDTO tocodeDTO = new TocodeDTO();
        tocodeDTO.setId(tocode.getId());
        tocodeDTO.setThematicObjective(tocode.getThematicObjective());
        return tocodeDTO;
    }

    @Override
    public InterventionCategoryDTO createInterventionCategoryDTO(InterventionCategory interventionCategory) {
        InterventionCategoryDTO interventionCategoryDTO = new InterventionCategoryDTO();
        interventionCategoryDTO.setId(interventionCategory.getId());
        interventionCategoryDTO.setDimension(interventionCategory.getDimension());
        interventionCategoryDTO.setName(interventionCategory.getName());
        interventionCategoryDTO.setCoefficient(interventionCategory.getCoefficient());
        for (PriorityAxisHasInterventionCategory priorityAxisHasInterventionCategory : interventionCategory.getPriorityAxisHasInterventionCategories()) {
            // When several links carry this category's id, the amount of the last one iterated is
            // kept. When none match, the amount stays at the DTO's default. Each link's id must be
            // non-null.
            if (interventionCategory.getId().equals(priorityAxisHasInterventionCategory.getId().getInterventionCategoryId())) {
                interventionCategoryDTO.setAmount(priorityAxisHasInterventionCategory.getAmount());
            }
        }
        return interventionCategoryDTO;
    }

  /*
   * Spring service that copies JPA entities into DTOs. Related entities are carried as ids or as
   * reduced DTOs, and language variants go into maps keyed by language.
   */

  @Override
  public ProjectspecificObjectiveMlcDTO createProjectspecificObjectiveMlcDTO(final ProjectspecificObjectiveMlc projectspecificObjectiveMlc) {
    final ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO = new ProjectspecificObjectiveMlcDTO();
    projectspecificObjectiveMlcDTO.setExplanation(projectspecificObjectiveMlc.getExplanation());
    projectspecificObjectiveMlcDTO.setLanguage(projectspecificObjectiveMlc.getId().getLanguage());
    projectspecificObjectiveMlcDTO.setProjectspecificObjectiveId(projectspecificObjectiveMlc.getProjectspecificObjective().getId());
    projectspecificObjectiveMlcDTO.setTitle(projectspecificObjectiveMlc.getTitle());
    return projectspecificObjectiveMlcDTO;
  }

  @Override
  public ProjectspecificObjectiveDTO createProjectspecificObjectiveDTO(final ProjectspecificObjective psobj) {
    final ProjectspecificObjectiveDTO projectspecificObjectiveDTO = new ProjectspecificObjectiveDTO();
    projectspecificObjectiveDTO.setId(psobj.getId());
    projectspecificObjectiveDTO.setVersion(psobj.getVersion());
    // The project is mapped through createProjectForChildren, as for the other child DTOs in this
    // class.
    projectspecificObjectiveDTO.setProject(createProjectForChildren(psobj.getProject()));
    final List<Integer> communicationobjectives = new ArrayList<Integer>();
    for (final Communicationobjective cobj : psobj.getCommunicationobjectives()) {
      communicationobjectives.add(cobj.getId());
    }
    // The ids are sorted with the cache comparator, so the list order does not depend on the
    // entity collection's iteration order.
    Collections.sort(communicationobjectives, dataCache.getIdcomparator());
    projectspecificObjectiveDTO.setCommunicationobjectives(communicationobjectives);
    // The TreeMap is keyed by language and ordered by the cache's comparator, not by insertion. A
    // second entry with the same language replaces the first.
    final Map<String, ProjectspecificObjectiveMlcDTO> projectspecificObjectiveMlcs = new TreeMap<String, ProjectspecificObjectiveMlcDTO>(
        dataCache.getTreemapcomparator());
    for (final ProjectspecificObjectiveMlc psmlc : psobj.getProjectspecificObjectiveMlcs()) {
      projectspecificObjectiveMlcs.put(psmlc.getId().getLanguage(), createProjectspecificObjectiveMlcDTO(psmlc));
    }

    projectspecificObjectiveDTO.setProjectspecificObjectiveMlcs(projectspecificObjectiveMlcs);
    projectspecificObjectiveDTO.setNumber(psobj.getNumber());
    return projectspecificObjectiveDTO;
  }

  @Override
  public OutputIndicatorDTO createOutputIndicatorDTO(final OutputIndicator outp) {
    final OutputIndicatorDTO outputIndicatorDTO = new OutputIndicatorDTO();
    outputIndicatorDTO.setId(outp.getId());
    // The measurement unit and the investment priorities must be set on the indicator, since both
    // are dereferenced without a check.
    outputIndicatorDTO.setMeasurementUnitId(outp.getMeasurementUnit().getId());
    outputIndicatorDTO.setMeasurementUnitname(outp.getMeasurementUnit().getName());

    outputIndicatorDTO.setName(outp.getName());
    outputIndicatorDTO.setTargetValue(outp.getTargetValue());
    outputIndicatorDTO.setSourceOfData(outp.getSourceOfData());
    outputIndicatorDTO.setFrequencyOfReporting(outp.getFrequencyOfReporting());

    outputIndicatorDTO.setInvestmentPrioritiesId(outp.getInvestmentPriorities().getId());
    outputIndicatorDTO.setInvestmentPrioritiesName(outp.getInvestmentPriorities().getName());

    return outputIndicatorDTO;
  }

  @Override
  public MeasurementUnitDTO createMeasurementUnitDTO(final MeasurementUnit measurementUnit) {
    final MeasurementUnitDTO measurementUnitDTO = new MeasurementUnitDTO();
    measurementUnitDTO.setId(measurementUnit.getId());
    measurementUnitDTO.setName(measurementUnit.getName());
    measurementUnitDTO.setDescription(measurementUnit.getDescription());
    measurementUnitDTO.setCustom(measurementUnitDTO.getCustom());

    final Set<OutputIndicatorDTO> outputIndicators = new HashSet<OutputIndicatorDTO>();
    for (final OutputIndicator outpi : measurementUnit.getOutputIndicators()) {
      outputIndicators.add(createOutputIndicatorDTO(outpi));
    }
    measurementUnitDTO.setOutputIndicators(outputIndicators);

    final Set<ResultIndicatorDTO> resultIndicators = new HashSet<ResultIndicatorDTO>();
    for (final ResultIndicator respi : measurementUnit.getResultIndicators()) {
      resultIndicators.add(createResultIndicatorDTO(respi));
    }
    measurementUnitDTO.setResultIndicators(resultIndicators);
    return measurementUnitDTO;
  }

  /**
   * Builds one row of the application overview. loadCost decides whether the per-fund cost map is
   * filled.
   */
  @Override
  public ApplicationOverviewEntryDTO createApplicationOverviewEntryDTO(Project project, boolean loadCost) {
    // The user and partner placeholders start with empty strings, so a project without a matching
    // role or lead partner yields "" rather than null in these fields.
    UserDTO proposedLP = new UserDTO();
    UserDTO applicant = new UserDTO();
    List<UserDTO> officers = new LinkedList<UserDTO>();
    PartnerDTO leadPartner = new PartnerDTO();
    leadPartner.setNuts_id("");
    leadPartner.setName("");
    leadPartner.setNameEngl("");
    proposedLP.setUsername("");
    applicant.setUsername("");

    // If several rows carry the lead partner or applicant role, the last one iterated is kept.
    // Officers accumulate in iteration order, and rows with any other role are ignored.
    for (ProjectHasUser item : project.getProjectHasUsers()) {
      if (Projectroles.LEADPARTNER.getKey().equals(item.getRoleInProject())) {
        proposedLP = createUserDTO(item.getUser());
      } else if (Projectroles.APPLICANT.getKey().equals(item.getRoleInProject())) {
        applicant = createUserDTO(item.getUser());
      } else if (Projectroles.OFFICER.getKey().equals(item.getRoleInProject())) {
        UserDTO officer = createUserDTO(item.getUser());
        officers.add(officer);
      }
    }
    // All three lead partner fields are copied only when the name is non-empty. A region or
    // English name set without a name stays "".
    if (!StringUtils.isNullOrEmpty(project.getLeadPartner())) {
      leadPartner.setNuts_id(project.getRegionLeadPartner());
      leadPartner.setName(project.getLeadPartner());
      leadPartner.setNameEngl(project.getLeadPartnerEngl());
    }
    // LinkedHashMap keeps the cache's fund order first, then appends funds found only on the
    // project in the project's own iteration order. When loadCost is false the map stays empty,
    // not null.
    Map<String, CostOverviewDTO> costoverviews = new LinkedHashMap<String, CostOverviewDTO>();
    if (loadCost) {
      // Every cofinancing source from the cache is seeded first with a zero amount, so funds the
      // project has no cost row for still appear (and add up, as the ERDF total of an approval does).
      // For example, cache funds A, B and project costs B=100, C=50 give A=0, B=100, C=50.
      for (CofinancingsourceDTO item : dataCache.getCofinMap().values()) {
        CostOverviewDTO co = new CostOverviewDTO();
        co.setFund(item.getId());
        co.setAmount(BigDecimal.ZERO);
        costoverviews.put(item.getId(), co);
      }

      for (CostOverview item : project.getCostOverviews()) {
        // For a seeded fund, only the amount is taken from the cost row. A full DTO is built only
        // for funds the cache does not know.
        if (costoverviews.containsKey(item.getFund())) {
          costoverviews.get(item.getFund()).setAmount(item.getAmount());
        } else {
          costoverviews.put(item.getFund(), createCostOverviewDTO(item));
        }
      }
    }

    String specObjName = "";
    if (project.getSpecificObjective() != null) {
      specObjName = project.getSpecificObjective().getName();
    }

    Date mcConAppDate = new Date();
    mcConAppDate = project.getMcConditionalAprDate();
    
    Date mcAppDate = new Date();
    mcAppDate = project.getMcAprDate();
    
    // Null test and postponed flags both become false, so the overview entry always holds a
    // definite value.
    Boolean test = false;
    if (project.getTest() != null) {
      test = project.getTest();
    }
    

    SubprogrammDTO subprogrammeDTO = null;
    if (project.getSubprogramme() != null) {
      subprogrammeDTO = createSubProgrammeDTO(project.getSubprogramme());
    }
    
    Boolean postponed = project.getPostponed();
    if(postponed == null){
      postponed = Boolean.FALSE;
    }
    
    Date postponedDate = project.getPostponedDate();
    PriorityAxisDTO priorityAxisDTO = null;
    if(project.getPriorityAxis() != null) {
      // Only the id of the priority axis is mapped here.
      priorityAxisDTO = createPriorityAxisDTOIdOnly(project.getPriorityAxis());
    }
    
    Integer timeslotNumber = null;
    if(project.getTimeslot() != null) {
      timeslotNumber = project.getTimeslot().getNumber();
    }
    
    // The application call is dereferenced without a check, so every project passed in must have
    // one. Timeslot, subprogramme, priority axis and specific objective may be absent.
    return new ApplicationOverviewEntryDTO(project.getId(), project.getAcronym(), project.getTitle(), project.getStart(), project.getEnd(), project.getApplicationcall()
        .getName(), project.getApplicationcall().getId(), timeslotNumber, project.getProjectstatus(), project.getProjectid(), project.getEvaluatioonResult(), proposedLP,
        applicant, officers, leadPartner, specObjName, mcConAppDate, mcAppDate, project.getSubmission(), project.getPhase1submission(), postponed, postponedDate, test,
        subprogrammeDTO, costoverviews, priorityAxisDTO);
  }

  @Override
  public UserDTO createUserDTO(final User user) {
    final UserDTO userDTO = new UserDTO();
    userDTO.setId(user.getId());
    userDTO.setUsername(user.getUsername());
    userDTO.setEmail(user.getEmail());
    userDTO.setPassword(user.getPassword());
    userDTO.setCreateTime(user.getCreateTime());
    userDTO.setLanguage(user.getLanguage());
    userDTO.setSignature(user.getSignature());
    userDTO.setPasswordrecoverkey(user.getPasswordrecoverkey());
    userDTO.setConfirmedTime(user.getConfirmedTime());
    userDTO.setFirstname(user.getFirstname());
    userDTO.setLastname(user.getLastname());
    userDTO.setTitle(user.getTitle());
    userDTO.setLockedTime(user.getLockedTime());
    userDTO.setSelectedColumnsInvoices(user.getSelectedColumnsInvoices());
    userDTO.setDepartment(user.getDepartment());
    // A null show flag means the section is shown: each of the three flags defaults to true.
    if (user.getShowProjects() != null) {
      userDTO.setShowProjects(user.getShowProjects());
    } else {
      userDTO.setShowProjects(true);
    }
    if (user.getShowMailbox() != null) {
      userDTO.setShowMailbox(user.getShowMailbox());
    } else {
      userDTO.setShowMailbox(true);
    }
    if (user.getShowCalendar() != null) {
      userDTO.setShowCalendar(user.getShowCalendar());
    } else {
      userDTO.setShowCalendar(true);
    }

    final Set<FolderDTO> folderDTOs = new HashSet<FolderDTO>();
    for (final Folder folder : user.getFolders()) {
      folderDTOs.add(createFolderDTO(folder));
    }
    userDTO.setFolders(folderDTOs);

    // Ideas are appended to the collection the DTO already holds rather than set as a new one.
    for (final Projectidea projectIdea : user.getProjectideas()) {
      userDTO.getProjectIdeas().add(createProjectIdeaDTO(projectIdea));
    }
    return userDTO;
  }

  @Override
  public FolderDTO createFolderDTO(final Folder folder) {
    final FolderDTO folderDTO = new FolderDTO();
    folderDTO.setId(folder.getId());
    folderDTO.setLabel(folder.getLabel());
    folderDTO.setOrderid(folder.getOrderid());
    folderDTO.setUser(folder.getUser().getId());
    folderDTO.setTrash(folder.getTrash());
    folderDTO.setInbox(folder.getInbox());
    return folderDTO;
  }

  @Override
  public MessageDTO createMessageDTO(final Message message, final boolean loadProjects) {
    final MessageDTO messageDTO = new MessageDTO();
    messageDTO.setId(message.getId());
    messageDTO.setTitle(message.getTitle());
    messageDTO.setMessage(message.getMessage());
    messageDTO.setUserId(message.getUser().getId());
    messageDTO.setDeletedFromSent(message.getDeletedFromSent());
    messageDTO.setDraft(message.getDraft());
    messageDTO.setPhase(message.getPhase());
    for(final MessageToUser messageToUser : message.getMessageToUsers()) {
      messageDTO.setMessageToUser(createMessageToUserDTO(messageToUser));
    }
    messageDTO.setSent(message.getSent());
    messageDTO.setFrom(message.getUser().getUsername());
    messageDTO.setReceiverLabel(message.getReceiverLabel());
    messageDTO.setReportId(message.getReportId());
    messageDTO.setReportText(message.getReportText());
    messageDTO.setReportType(message.getReportType());
    // The project is mapped only when the caller asks for it and the message has one.
    if(loadProjects && message.getProject() != null) {
      messageDTO.setProject(createProjectForChildren(message.getProject()));
    }
    if(message.getPhase() != null) {
      messageDTO.setPhasesDTO(createPhasesDTO(message.getPhases()));
    }
    // Attachments keep the entity collection's iteration order.
    final List<MailattachmentDTO> mailattachmentDTOs = new ArrayList<MailattachmentDTO>();
    for(final Mailattachment mailattachment : message.getMailattachments()) {
      mailattachmentDTOs.add(createMailattachmentDTO(mailattachment));
    }
    messageDTO.setMailattachmentDTOs(mailattachmentDTOs);
    return messageDTO;
  }

  @Override
  public MessageToUserDTO createMessageToUserDTO(final MessageToUser messageToUser) {
    final MessageToUserDTO messageToUserDTO = new MessageToUserDTO();
    // A null argument yields an empty DTO instead of null, so callers always get an object.
    if (messageToUser != null) {
      messageToUserDTO.setMessageId(messageToUser.getId().getMessageId());
      messageToUserDTO.setDeletedFromTrash(messageToUser.getDeletedFromTrash());
      messageToUserDTO.setFolderId(messageToUser.getFolder().getId());
      messageToUserDTO.setOpened(messageToUser.getOpened());
      messageToUserDTO.setReceiver(messageToUser.getReceiver());
      messageToUserDTO.setCopy(messageToUser.getCopy());
      messageToUserDTO.setBlindcopy(messageToUser.getBlindcopy());
    }
    return messageToUserDTO;
  }

  /**
   * Each member is mapped through createUserDTO, which also maps that user's folders and project
   * ideas.
   */
  @Override
  public MessagegroupDTO createMessagegroupDTO(final Messagegroup messagegroup) {
    final MessagegroupDTO messagegroupDTO = new MessagegroupDTO();
    messagegroupDTO.setId(messagegroup.getId());
    messagegroupDTO.setName(messagegroup.getName());
    messagegroupDTO.setUserId(messagegroup.getUser().getId());
    final Set<UserDTO> userDTOs = new HashSet<UserDTO>();
    for (final User user : messagegroup.getUsers()) {
      userDTOs.add(createUserDTO(user));
    }
    messagegroupDTO.setUsers(userDTOs);
    return messagegroupDTO;
  }

  @Override
  public PhasesDTO createPhasesDTO(final Phases phases) {
    final PhasesDTO phasesDTO = new PhasesDTO();
    phasesDTO.setId(phases.getId());
    phasesDTO.setDescription(phases.getDescription());
    final List<Integer> messageIdList = new ArrayList<Integer>();
    // Messages are reduced to their ids, which keeps the phase DTO from containing whole messages.
    for(final Message message : phases.getMessages()) {
      messageIdList.add(message.getId());
    }
    phasesDTO.setMessageIdList(messageIdList);
    final Map<String, PhasesMlcDTO> map = new TreeMap<String, PhasesMlcDTO>(dataCache.getTreemapcomparator());
    for(final PhasesMlc phasesMlc : phases.getPhasesMlcs()) {
      map.put(phasesMlc.getId().getLanguage(), createPhasesMlcDTO(phasesMlc));
    }
    phasesDTO.setPhasesMlcDTOMap(map);
    return phasesDTO;
  }

  @Override
  public PhasesMlcDTO createPhasesMlcDTO(final PhasesMlc phasesMlc) {
    final PhasesMlcDTO phasesMlcDTO = new PhasesMlcDTO();
    phasesMlcDTO.setPhasesId(phasesMlc.getId().getPhasesId());
    phasesMlcDTO.setLanguage(phasesMlc.getId().getLanguage());
    phasesMlcDTO.setLabel(phasesMlc.getLabel());
    return phasesMlcDTO;
  }

  @Override
  public ProjectHasUserDTO createProjectHasUserDTO(final ProjectHasUser projectHasUser) {
    final ProjectHasUserDTO projectHasUserDTO = new ProjectHasUserDTO();
    projectHasUserDTO.setId(projectHasUser.getId());
    projectHasUserDTO.setRoleInProject(projectHasUser.getRoleInProject());
    projectHasUserDTO.setProject(createProjectForChildren(projectHasUser.getProject()));
    projectHasUserDTO.setUserId(projectHasUser.getUser().getId());
    return projectHasUserDTO;
  }

  @Override
  public RoleDTO createRoleDTO(final Role role) {
    final RoleDTO roleDTO = new RoleDTO();
    roleDTO.setId(role.getId());
    roleDTO.setRole(role.getRole());
    return roleDTO;
  }

  @Override
  public UserHasRoleDTO createUserHasRoleDTO(final UserHasRole userHasRole) {
    final UserHasRoleDTO userHasRoleDTO = new UserHasRoleDTO();
    userHasRoleDTO.setAssigned(userHasRole.getAssigned());
    userHasRoleDTO.setRoleId(userHasRole.getId().getRoleId());
    userHasRoleDTO.setUserId(userHasRole.getId().getUserId());
    return userHasRoleDTO;
  }

  @Override
  public MailattachmentDTO createMailattachmentDTO(final Mailattachment mailattachment) {
    final MailattachmentDTO mailattachmentDTO = new MailattachmentDTO();
    mailattachmentDTO.setId(mailattachment.getId());
    mailattachmentDTO.setDescription(mailattachment.getDescription());
    mailattachmentDTO.setFilename(mailattachment.getFilename());
    mailattachmentDTO.setFiletype(mailattachment.getFiletype());
    mailattachmentDTO.setMessageId(mailattachment.getMessage().getId());
    mailattachmentDTO.setUploaded(mailattachment.getUploaded());
    mailattachmentDTO.setUserId(mailattachment.getUserId());
    return mailattachmentDTO;
  }

  @Override
  public AttachmentDTO createAttachmentDTO(final Attachment attachment) {
    final AttachmentDTO attachmentDTO = new AttachmentDTO();
    attachmentDTO.setId(attachment.getId());
    attachmentDTO.setFiletype(attachment.getFiletype());
    attachmentDTO.setPath(attachment.getPath());
    attachmentDTO.setProject(createProjectForChildren(attachment.getProject()));
    attachmentDTO.setUploaded(attachment.getUploaded());
    attachmentDTO.setUserId(attachment.getUser().getId());
    attachmentDTO.setNumber(attachment.getNumber());
    // The same language-keyed TreeMap is used as for phases and objectives, so translations come
    // out in comparator order.
    final Map<String, AttachmentMlcDTO> map = new TreeMap<String, AttachmentMlcDTO>(dataCache.getTreemapcomparator());
    for (final AttachmentMlc attachmentMlc : attachment.getAttachmentMlcs()) {
      map.put(attachmentMlc.getId().getLanguage(), createAttachmentMlcDTO(attachmentMlc));
    }
    attachmentDTO.setAttachmentMlcs(map);
    attachmentDTO.setFilename(attachment.getFilename());
    // Java string concatenation turns a null part into the text "null", e.g. a null first name
    // gives "null Smith".
    attachmentDTO.setUserName(attachment.getUser().getFirstname() + " " + attachment.getUser().getLastname());

    attachmentDTO.setJtsinternal(attachment.getJtsinternal());
    attachmentDTO.setUploadtype(attachment.getUploadtype());
    // A missing reference id is stored as 0, so the DTO never carries null here.
    if (attachment.getRefId() != null) {
      attachmentDTO.setRefId(attachment.getRefId());
    } else {
      attachmentDTO.setRefId(0);
    }
    return attachmentDTO;
  }

  /*
   * Spring service that turns persistence entities into DTOs. Its only state is the injected data
   * cache, and every method builds a fresh DTO from the entity passed in. None of the methods checks
   * its argument for null, so a null entity fails on the first getter.
   */

  @Override
  public AttachmentMlcDTO createAttachmentMlcDTO(AttachmentMlc attachmentMlc) {
    AttachmentMlcDTO attachmentMlcDTO = new AttachmentMlcDTO();
    // Attachment id and language come from the composite key, so getId() must be non-null.
    attachmentMlcDTO.setAttachmentId(attachmentMlc.getId().getAttachmentId());
    attachmentMlcDTO.setLanguage(attachmentMlc.getId().getLanguage());
    attachmentMlcDTO.setDescription(attachmentMlc.getDescription());
    return attachmentMlcDTO;
  }

  @Override
  public AdditionaltextDTO createAdditionaltextDTO(Additionaltext additionaltext) {
    AdditionaltextDTO additionaltextDTO = new AdditionaltextDTO();
    additionaltextDTO.setId(additionaltext.getId());
    additionaltextDTO.setVersion(additionaltext.getVersion());
    additionaltextDTO.setProject(createProjectForChildren(additionaltext.getProject()));
    additionaltextDTO.setIdkey(additionaltext.getIdkey());

    // texts keyed by language
    Map<String, AdditionaltextMlcDTO> additionaltextMlcs = new TreeMap<String, AdditionaltextMlcDTO>(
        dataCache.getTreemapcomparator());
    // If two texts share a language, the later one in the entity's iteration order replaces the
    // earlier, leaving one entry per language.
    for (AdditionaltextMlc additionaltextMlc : additionaltext.getAdditionaltextMlcs()) {
      additionaltextMlcs.put(additionaltextMlc.getId().getLanguage(),
          createAdditionaltextMlcDTO(additionaltextMlc));
    }
    additionaltextDTO.setAdditionaltextMlcMap(additionaltextMlcs);
    return additionaltextDTO;
  }

  @Override
  public AdditionaltextMlcDTO createAdditionaltextMlcDTO(AdditionaltextMlc additionaltextMlc) {
    AdditionaltextMlcDTO additionaltextMlcDTO = new AdditionaltextMlcDTO();
    // The id is the parent's id taken from the composite key, not a separate key of the text row.
    additionaltextMlcDTO.setId(additionaltextMlc.getId().getAdditionaltextId());
    additionaltextMlcDTO.setText(additionaltextMlc.getText());
    additionaltextMlcDTO.setLanguage(additionaltextMlc.getId().getLanguage());
    return additionaltextMlcDTO;
  }

  @Override
  public ContributionTypeDTO createContributiontypeDTO(Contributiontype contributiontype) {
    ContributionTypeDTO contributionTypeDTO = new ContributionTypeDTO();
    contributionTypeDTO.setDescription(contributiontype.getDescription());
    contributionTypeDTO.setId(contributiontype.getId());

    // labels keyed by language
    Map<String, ContributionTypeMlcDTO> contributionTypeMlcDTOs = new TreeMap<String, ContributionTypeMlcDTO>(
        dataCache.getTreemapcomparator());
    // Same rule as the additional texts: one label per language, and a duplicate language keeps
    // the last one iterated.
    for (ContributiontypeMlc contributiontypeMlc : contributiontype.getContributiontypeMlcs()) {
      ContributionTypeMlcDTO contributionTypeMlcDTO = new ContributionTypeMlcDTO();
      contributionTypeMlcDTO.setId(contributiontypeMlc.getId().getContributiontypeId());
      contributionTypeMlcDTO.setLabel(contributiontypeMlc.getLabel());
      contributionTypeMlcDTO.setLanguage(contributiontypeMlc.getId().getLanguage());
      contributionTypeMlcDTOs.put(contributionTypeMlcDTO.getLanguage(), contributionTypeMlcDTO);
    }
    contributionTypeDTO.setContributiontypeMlcs(contributionTypeMlcDTOs);
    return contributionTypeDTO;
  }

  @Override
  public PrivateContributionDTO createPrivatecontributionDTO(Privatecontribution entity,
      PartnerDTO partnerDTO) {
    PrivateContributionDTO dto = new PrivateContributionDTO();
    dto.setPrivatecontributionId(entity.getPrivatecontributionId());
    dto.setAmount(entity.getAmount());
    dto.setIspartner(entity.getIspartner());
    dto.setSource(entity.getSource());
    // The legal status is required, since its id is read directly. Type of financing and PC status
    // below are optional.
    dto.setLegalstatusId(entity.getLegalstatus().getId());
    dto.setLegalstatus(createLegalstatusDTO(entity.getLegalstatus()));
    dto.setPercentageContribution(entity.getPercentage());
    // A null flag is mapped to false, so the DTO never carries null here.
    if (entity.getReportCreated() != null) {
      dto.setReportCreated(entity.getReportCreated());
    } else {
      dto.setReportCreated(false);
    }
    dto.setPartner(partnerDTO);
    // A missing type of financing, or one without an id, is mapped to 0 instead of null. The DTO
    // setter therefore always receives a number.
    if (entity.getTypeOfFinancing() != null && entity.getTypeOfFinancing().getId() != null) {
      dto.setTypeOfFinancingId(entity.getTypeOfFinancing().getId());
    } else {
      dto.setTypeOfFinancingId(0);
    }
    // Same defaulting as above: no status, or a status without an id, becomes 0.
    if (entity.getPcStatus() != null && entity.getPcStatus().getId() != null) {
      dto.setPcStatusId(entity.getPcStatus().getId());
    } else {
      dto.setPcStatusId(0);
    }
    return dto;
  }

  @Override
  public InstitutionDTO createInstitutionDTO(Institutions institution) {
    InstitutionDTO institutionDTO = new InstitutionDTO();
    institutionDTO.setCofinancingrate(institution.getCofinancingrate());
    institutionDTO.setFund(createFundDTO(institution.getFund()));
    // The fund is required, because getId() is called on it directly.
    institutionDTO.setFundId(institution.getFund().getId());
    institutionDTO.setId(institution.getId());
    institutionDTO.setName(institution.getName());
    institutionDTO.setSubtotalPrivate(institution.getSubtotalPrivate());
    institutionDTO.setSubtotalPublic(institution.getSubtotalPublic());
    institutionDTO.setPostalcode(institution.getPostalcode());
    institutionDTO.setStreet(institution.getStreet());
    institutionDTO.setCity(institution.getCity());
    institutionDTO.setHousenumber(institution.getHousenumber());
    institutionDTO.setContactEmail(institution.getContactEmail());
    institutionDTO.setContactFunction(institution.getContactFunction());
    institutionDTO.setContactFirstname(institution.getContactFirstname());
    institutionDTO.setContactLastname(institution.getContactLastname());
    institutionDTO.setContactTelephone(institution.getContactTelephone());
    institutionDTO.setCalculationbasis(institution.getCalculationbasis());
    institutionDTO.setCountryNuts(institution.getCountryNuts());

    // Budgets, FLC institutions, expenditures and intervention categories go into HashSets.
    // Entries whose DTOs are equal by their equals/hashCode collapse into one, and order is not
    // kept. Specific objectives use a list and keep the entity's iteration order.
    Set<TaBudgetDTO> taBudgetDTOs = new HashSet<TaBudgetDTO>();
    for (TaBudget budget : institution.getTaBudgets()) {
      taBudgetDTOs.add(createTaBudgetDTO(budget));
    }
    institutionDTO.setTaBudgets(taBudgetDTOs);

    Set<FlcinstitutionDTO> flcInstitutionDTOs = new HashSet<FlcinstitutionDTO>();
    for (Flcinstitution flcInst : institution.getFlcinstitutions()) {
      flcInstitutionDTOs.add(createFlcinstitutionDTO(flcInst));
    }
    institutionDTO.setFlcInstitutions(flcInstitutionDTOs);

    Set<TaExpenditureDTO> taExpenditureDTOs = new HashSet<TaExpenditureDTO>();
    for (TaExpenditure taExpenditure : institution.getTaExpenditures()) {
      taExpenditureDTOs.add(createTaExpenditureDTO(taExpenditure));
    }
    institutionDTO.setTaExpenditures(taExpenditureDTOs);

    List<TaSpecificObjectiveDTO> taSpecificObjectiveDTOs = new ArrayList<TaSpecificObjectiveDTO>();
    for (TaSpecificObjective taSpecificObjective : institution.getTaSpecificObjectives()) {
      taSpecificObjectiveDTOs.add(createTaSpecificObjectiveDTO(taSpecificObjective));
    }
    institutionDTO.setTaSpecificObjectives(taSpecificObjectiveDTOs);

    Set<InstitutionsHasInterventionCategoryDTO> institutionsHasInterventionCategoryDTOs = new HashSet<InstitutionsHasInterventionCategoryDTO>();
    for (InstitutionsHasInterventionCategory institutionsHasInterventionCategory : institution.getInstitutionsHasInterventionCategories()) {
      institutionsHasInterventionCategoryDTOs.add(createInstitutionsHasInterventionCategoryDTO(
          institutionsHasInterventionCategory));
    }

    institutionDTO.setInstitutionsHasInterventionCategories(institutionsHasInterventionCategoryDTOs);
    return institutionDTO;
  }

  @Override
  public TaBudgetDTO createTaBudgetDTO(TaBudget taBudget) {
    TaBudgetDTO taBudgetDTO = new TaBudgetDTO();
    taBudgetDTO.setAmount(taBudget.getAmount());
    // Both the budget line and the owning institution must be set, since their ids are read
    // without a null check.
    taBudgetDTO.setBudgetlineId(taBudget.getBudgetline().getId());
    taBudgetDTO.setId(taBudget.getId());
    taBudgetDTO.setInstitutionsId(taBudget.getInstitutions().getId());
    taBudgetDTO.setYear(taBudget.getYear());
    return taBudgetDTO;
  }

  @Override
  public ChecklistDTO createChecklistDTO(Checklist checklist) {
    ChecklistDTO checkDto = new ChecklistDTO();
    checkDto.setId(checklist.getId());
    checkDto.setName(checklist.getName());
    checkDto.setOrderid(checklist.getOrderid());
    // The checklist type is required. Only its id and label are copied into the DTO.
    checkDto.setChecklisttype(new ChecklisttypeDTO(checklist.getChecklisttype().getId(), checklist
        .getChecklisttype().getLabel()));
    return checkDto;
  }

  @Override
  public ChangerequestDTO createChangerequestDTO(Changerequest changerequest) {
    ChangerequestDTO changeRequestDTO = new ChangerequestDTO();
    changeRequestDTO.setId(changerequest.getId());
    // The new project is optional and is left unset when absent. The old project is always mapped.
    if (changerequest.getProjectByProjectNewId() != null) {
      changeRequestDTO.setProjectByProjectNew(createProjectForChildren(changerequest
          .getProjectByProjectNewId()));
    }
    changeRequestDTO
        .setProjectByProjectOld(createProjectForChildren(changerequest.getProjectByProjectOldId()));
    // The deciding user is optional, and the id stays unset until a decision exists. The
    // requesting user on the next statement is required.
    if (changerequest.getUserByDecidedByUserId() != null) {
      changeRequestDTO.setUserByDecidedByUserId(changerequest.getUserByDecidedByUserId().getId());
    }
    changeRequestDTO
        .setUserByRequestedByUserId(changerequest.getUserByRequestedByUserId().getId());
    changeRequestDTO.setDecisionMessage(changerequest.getDecisionMessage());
    changeRequestDTO.setDecisionState(changerequest.getDecisionState());
    changeRequestDTO.setMessage(changerequest.getMessage());
    changeRequestDTO.setTimestampDecision(changerequest.getTimestampDecision());
    changeRequestDTO.setTimestampRequest(changerequest.getTimestampRequest());
    changeRequestDTO.setApprovalMessage(changerequest.getApprovalMessage());
    changeRequestDTO.setApprovalTimestamp(changerequest.getApprovalTimestamp());
    changeRequestDTO.setStatusCrAccepted(changerequest.getStatusCrAccepted());
    changeRequestDTO.setStatusCrDeclined(changerequest.getStatusCrDeclined());
    changeRequestDTO.setHistApprovaldate(changerequest.getHistApprovaldate());
    // The approving user is optional, like the deciding user.
    if (changerequest.getUserByApprovalUserId() != null) {
      changeRequestDTO.setUserByApprovalUserId(changerequest.getUserByApprovalUserId().getId());
    }
    // The categories are copied in the entity's iteration order as id/label pairs.
    List<ChangecategoryDTO> changeCatList = new LinkedList<ChangecategoryDTO>();
    for (Changecategory item : changerequest.getChangecategories()) {
      changeCatList.add(new ChangecategoryDTO(item.getId(), item.getLabel()));
    }
    changeRequestDTO.setChangecategories(changeCatList);
    return changeRequestDTO;
  }

  @Override
  public CertificateDTO createCertificateDTO(Certificate certificate) {
    CertificateDTO certificateDTO = new CertificateDTO();
    certificateDTO.setId(certificate.getId());
    certificateDTO.setCertDate(certificate.getCertDate());
    certificateDTO.setCertNumber(certificate.getCertNumber());

    certificateDTO.setIncludeInFinanceReport(certificate.getIncludeInFinanceReport());
    certificateDTO.setDeclaredTotal(certificate.getDeclaredTotal());
    // The finance report is optional, and its id is left unset when there is none.
    if (certificate.getFinanceReport() != null) {
      certificateDTO.setFinanceReportId(certificate.getFinanceReport().getId());
    }
    certificateDTO.setPartnerDTO(createPartnerForChildren(certificate.getPartner()));
    certificateDTO.setProjectDTO(createProjectForChildren(certificate.getProject()));
    // The partner progress report is required. It is read here and again for the first-received
    // fallback below.
    certificateDTO.setPartnerprogressreportID((certificate.getPartnerprogressreport().getId()));
    certificateDTO.setPeriodStart(certificate.getPeriodStart());
    certificateDTO.setPeriodEnd(certificate.getPeriodEnd());
    certificateDTO.setReportnumber(certificate.getReportnumber());

    certificateDTO.setSubmissionByPartner(certificate.getSubmissionByPartner());

    certificateDTO.setTypePreparation(certificate.getTypePreparation());
    certificateDTO.setTypePartner(certificate.getTypePartner());
    certificateDTO.setTypeFinal(certificate.getTypeFinal());

    certificateDTO.setMethDesk(certificate.getMethDesk());
    certificateDTO.setMethSpot(certificate.getMethSpot());
    certificateDTO.setMethOther(certificate.getMethOther());
    certificateDTO.setMethOderDescr(certificate.getMethOderDescr());

    certificateDTO.setMethSpotStart(certificate.getMethSpotStart());
    certificateDTO.setMethSportEnd(certificate.getMethSportEnd());
    certificateDTO.setMethSpotLocPremises(certificate.getMethSpotLocPremises());
    certificateDTO.setMethSpotLocMeeting(certificate.getMethSpotLocMeeting());
    certificateDTO.setMethSpotLocPhysical(certificate.getMethSpotLocPhysical());
    certificateDTO.setMethSpotLocVerification(certificate.getMethSpotLocVerification());

    certificateDTO.setSampling(certificate.getSampling());
    certificateDTO.setSamplingMethod(certificate.getSamplingMethod());

    // falls back to the submission date of the partner progress report
    if (certificate.getFirstReceived() != null) {
      certificateDTO.setFirstReceived(certificate.getFirstReceived());
    } else {
      certificateDTO.setFirstReceived(certificate.getPartnerprogressreport().getDatSubmitted());
    }

    certificateDTO.setStartWork(certificate.getStartWork());
    certificateDTO.setEndWork(certificate.getEndWork());
    certificateDTO.setClarificRequested(certificate.getClarificRequested());
    certificateDTO.setClarificReceived(certificate.getClarificReceived());
    certificateDTO.setVerificationsAdded(certificate.getVerificationsAdded());
    certificateDTO.setExpenditureOutside(certificate.getExpenditureOutside());
    certificateDTO.setOutsideAmount(certificate.getOutsideAmount());
    certificateDTO.setFindingsNa(certificate.getFindingsNa());
    certificateDTO.setFindings(certificate.getFindings());
    certificateDTO.setRecommendationsNa(certificate.getRecommendationsNa());
    certificateDTO.setRecommendations(certificate.getRecommendations());
    certificateDTO.setFollowupNa(certificate.getFollowupNa());
    certificateDTO.setFollowup(certificate.getFollowup());
    certificateDTO.setPurpose(certificate.getPurpose());
    certificateDTO.setControllername(certificate.getControllername());
    certificateDTO.setControlRiskFin(certificate.getControlRiskFin());
    certificateDTO.setInherentRiskFin(certificate.getInherentRiskFin());

    // The user is mapped only when present and its id is not 0. An id of 0 is treated the same as
    // no user, and the DTO user is explicitly set to null.
    if (certificate != null && certificate.getUser() != null && certificate.getUser().getId() != 0) {
      certificateDTO.setUser(createUserDTO(certificate.getUser()));
    } else {
      certificateDTO.setUser(null);
    }

    // A null finished flag is mapped to Boolean.FALSE, so callers can test it without a null
    // check.
    if (certificate.getChecklistFinished() == null) {
      certificateDTO.setChecklistFinished(Boolean.FALSE);
    } else {
      certificateDTO.setChecklistFinished(certificate.getChecklistFinished());
    }

    certificateDTO.setSeparateAccounting(certificate.getSeparateAcounting());
    certificateDTO.setAdequateAccounting(certificate.getAdequateAcounting());
    certificateDTO.setDoubleFinancing(certificate.getDoubleFinancing());
    certificateDTO.setVatRecovery(certificate.getVatRecovery());
    certificateDTO.setVatComment(certificate.getVatComment());
    certificateDTO.setAccountCommunicated(certificate.getAccountCommunicated());
    certificateDTO.setAccountComment(certificate.getAccountComment());
    certificateDTO.setPartnershipAgreement(certificate.getPartnershipAgreement());
    certificateDTO.setPartnershipComment(certificate.getPartnershipComment());
    certificateDTO.setDocumentOriginal(certificate.getDocumentOriginal());
    certificateDTO.setDocumentCopy(certificate.getDocumentCopy());
    certificateDTO.setDocumentElectronic(certificate.getDocumentElectronic());

    // A null attachments flag is mapped to false.
    if (certificate.getAttachmentsenabled() != null) {
      certificateDTO.setAttachmentsenabled(certificate.getAttachmentsenabled());
    } else {
      certificateDTO.setAttachmentsenabled(false);

    }
    // Invoices keep the entity's iteration order. Each one goes through createInvoiceDTO, so any
    // rules that method applies carry over to this list.
    List<InvoiceDTO> invoices = new ArrayList<InvoiceDTO>();
    for (Invoice invoice : certificate.getInvoices()) {
      invoices.add(createInvoiceDTO(invoice));
    }
    certificateDTO.setInvoices(invoices);

    return certificateDTO;
  }

  @Override
  public CertificateFundamountDTO createCertificateFundamountDTO(
      CertificateFundamount certificateFundamount) {
    CertificateFundamountDTO certificateFundamountDTO = new CertificateFundamountDTO();
    // Certificate id, fund and total are all read from the composite key, so getId() must be
    // non-null. The total is part of that key, not a separate column value.
    certificateFundamountDTO.setCertificateId(certificateFundamount.getId().getCertificateId());
    certificateFundamountDTO.setFund(certificateFundamount.getId().getFund());
    certificateFundamountDTO.setTotal(certificateFundamount.getId().getTotal());
    return certificateFundamountDTO;
  }

    /*
     * Converts entities into their DTO counterparts, among them invoices, currencies,
     * partner progress reports and related workpackage links.
     */

    /**
     * Builds a full invoice DTO. The invoice's progress report, user, workpackage, currency and
     * attachment collection must be non-null because each one is dereferenced here. Missing
     * Boolean flags become false, missing comments become "", and a missing cost type becomes
     * REALCOST.
     */
    @Override
    public InvoiceDTO createInvoiceDTO(final Invoice invoice) {
        InvoiceDTO invoiceDTO = new InvoiceDTO();
        invoiceDTO.setId(invoice.getId());

        invoiceDTO.setDeclaredamountineur(invoice.getDeclaredamountineur());
        invoiceDTO.setAmountOriginalcurrency(invoice.getAmountoriginalcurrency());
        invoiceDTO.setBudgetLineDTO(createBudgetLineDTO(invoice.getBudgetline()));
        // Only the certificate id is copied into the DTO. When the invoice has no certificate, the
        // certificate DTO stays unset.
        if (invoice.getCertificate() != null) {
            CertificateDTO certificateDTO = new CertificateDTO();
            certificateDTO.setId(invoice.getCertificate().getId());
            invoiceDTO.setCertificateDTO(certificateDTO);
        }
        invoiceDTO.setConversionRate(invoice.getConversionrate());
        invoiceDTO.setConversionOn(invoice.getConversionOn());
        invoiceDTO.setCostOutside(invoice.getCostoutside());
        invoiceDTO.setCurrencyDTO(createCurrencyDTO(invoice.getCurrency()));
        invoiceDTO.setDateOfPayment(invoice.getPaymentdate());
        invoiceDTO.setDescription1(invoice.getDescription1());
        invoiceDTO.setDescription2(invoice.getDescription2());
        invoiceDTO.setInKind(invoice.getInkind());
        invoiceDTO.setInternalReferenceNumber(invoice.getInternalreferencenr());
        invoiceDTO.setInvoiceDate(invoice.getInvoicedate());
        invoiceDTO.setInvoiceNumber(invoice.getInvoicenumber());
        invoiceDTO.setPartnerComment(invoice.getPartnercomment());
        invoiceDTO.setPartnerDTO(createPartnerForChildren(invoice.getPartner()));
        // The invoice must belong to a progress report, because its id is read without a null
        // check.
        invoiceDTO.setPartnerprogressreportId(invoice.getPartnerprogressreport().getId());
        invoiceDTO.setPeriodDTO(createPeriodForChildren(invoice.getPeriod()));
        invoiceDTO.setProjectDTO(createProjectForChildren(invoice.getProject()));
        invoiceDTO.setSequenceNumber(invoice.getSequencenumber());
        invoiceDTO.setTotalValueOfInvoice(invoice.getInvoicetotal());
        invoiceDTO.setUserId(invoice.getUser().getId());
        invoiceDTO.setVAT(invoice.getVat());
        invoiceDTO.setWorkpackageDTO(createWorkpackageForChildren(invoice.getWorkpackage()));
        // These calls write into the DTO returned on the line above, so they have to come after it
        // and rely on that call returning non-null.
        invoiceDTO.getWorkpackageDTO().setWpNumberLabel(invoice.getWorkpackage().getWpNumberLabel());
        invoiceDTO.getWorkpackageDTO().setType(invoice.getWorkpackage().getType());
        // Entries are keyed by language and ordered by the cache's comparator. If two entries
        // share a language, or the comparator treats their keys as equal, the later one replaces
        // the earlier.
        Map<String, WorkpackageMlcDTO> workpackageMlcs = new TreeMap<>(
                dataCache.getTreemapcomparator());
        for (WorkpackageMlc workpckmlc : invoice.getWorkpackage().getWorkpackageMlcs()) {
            workpackageMlcs.put(workpckmlc.getId().getLanguage(),
                    createWorkpackageMlcDTO(workpckmlc));
        }
        invoiceDTO.getWorkpackageDTO().setWorkpackageMlcs(workpackageMlcs);

        invoiceDTO.getWorkpackageDTO().setWpNumberLabel(invoice.getWorkpackage().getWpNumberLabel());
        invoiceDTO.setWorkpackageNumber(invoice.getWorkpackage().getNumber());
        if (invoice.getCertificate() != null && invoice.getCertificate().getId() != null) {
            invoiceDTO.getCertificateDTO().setId(invoice.getCertificate().getId());
        }
        // A null declared flag is read as false.
        if (invoice.getDeclared() != null) {
            invoiceDTO.setDeclared(invoice.getDeclared());
        } else {
            invoiceDTO.setDeclared(false);
        }

        List<InvoiceattachementDTO> invoiceattachementDTOs = new ArrayList<>();
        for (Invoiceattachement invoiceattachement : invoice.getInvoiceattachements()) {
            invoiceattachementDTOs
                    .add(createInvoiceattachementDTO(invoiceattachement));
        }
        invoiceDTO.setInvoiceattachementDTOs(invoiceattachementDTOs);
        invoiceDTO.setFlcVerified(invoice.getFlcVerified());
        invoiceDTO.setFlcAmountcertified(invoice.getFlcAmountcertified());
        // Each stage comment (FLC, LP, JS, MA, CA) is turned into "" when null, so these fields
        // are never null. The matching amounts and differences are copied as they are and may
        // still be null.
        invoiceDTO.setFlcComment(invoice.getFlcComment() != null ? invoice.getFlcComment() : "");
        invoiceDTO.setFlcDifference(invoice.getFlcDifference());
        invoiceDTO.setLpVerified(invoice.getLpVerified());
        invoiceDTO.setLpAmountapproved(invoice.getLpAmountapproved());
        invoiceDTO.setLpComment(invoice.getLpComment() != null ? invoice.getLpComment() : "");
        invoiceDTO.setLpDifference(invoice.getLpDifference());
        invoiceDTO.setJsApproved(invoice.getJsApproved());
        invoiceDTO.setJsApprovedamount(invoice.getJsApprovedamount());
        invoiceDTO.setJsComment(invoice.getJsComment() != null ? invoice.getJsComment() : "");
        invoiceDTO.setJsDifference(invoice.getJsDifference());
        invoiceDTO.setMaApproved(invoice.getMaApproved());
        invoiceDTO.setMaApprovedamount(invoice.getMaApprovedamount());
        invoiceDTO.setMaComment(invoice.getMaComment() != null ? invoice.getMaComment() : "");
        invoiceDTO.setMaDifference(invoice.getMaDifference());
        invoiceDTO.setCaVerified(invoice.getCaVerified());
        invoiceDTO.setCaCertifiedamount(invoice.getCaCertifiedamount());
        invoiceDTO.setCaComment(invoice.getCaComment() != null ? invoice.getCaComment() : "");
        invoiceDTO.setCaDifference(invoice.getCaDifference());
        invoiceDTO.setEcRequestdate(invoice.getEcRequestdate());
        invoiceDTO.setEcRequestnumber(invoice.getEcRequestnumber());
        invoiceDTO.setReimbursed(invoice.getReimbursed());
        invoiceDTO.setAmount(invoice.getAmount());
        invoiceDTO.setCertSubmitted(invoice.getCertSubmitted());
        // A null land purchase flag is read as false.
        if (invoice.getLandPurchase() != null) {
            invoiceDTO.setLandPurchase(invoice.getLandPurchase());
        } else {
            invoiceDTO.setLandPurchase(false);
        }
        if (invoice.getCostType() != null) {
            invoiceDTO.setCostType(invoice.getCostType());
        } else {
            // A null cost type is reported as REALCOST, so the DTO never carries a null cost type.
            invoiceDTO.setCostType(CostType.REALCOST.getKey());
        }
        invoiceDTO.setUnitCost(invoice.getUnitCost());
        invoiceDTO.setUnitCount(invoice.getUnitCount());
        invoiceDTO.setDefinitionOfUnit(invoice.getDefinitionOfUnit());
        // With no finance report, the finance report id stays unset on the DTO.
        if (invoice.getFinanceReport() != null) {
            invoiceDTO.setFinancereportId(invoice.getFinanceReport().getId());
        }
        invoiceDTO.setDateOfFirstSubmission(invoice.getDateOfFirstSubmission());

        return invoiceDTO;
    }

    /**
     * Copies the attachment's metadata and path. The attachment must have an invoice, because that
     * invoice's id is read without a null check.
     */
    @Override
    public InvoiceattachementDTO createInvoiceattachementDTO(final Invoiceattachement invoiceattachement) {
        InvoiceattachementDTO invoiceattachementDTO = new InvoiceattachementDTO();
        invoiceattachementDTO.setId(invoiceattachement.getId());
        invoiceattachementDTO.setFilename(invoiceattachement.getFilename());
        invoiceattachementDTO.setFiletype(invoiceattachement.getFiletype());
        invoiceattachementDTO.setInvoiceId(invoiceattachement.getInvoice().getId());
        invoiceattachementDTO.setPath(invoiceattachement.getPath());
        invoiceattachementDTO.setUploaded(invoiceattachement.getUploaded());
        invoiceattachementDTO.setUserId(invoiceattachement.getUserId());
        return invoiceattachementDTO;
    }

    /**
     * Copies only the id and the label, and the currency must be non-null. createInvoiceDTO passes
     * in the invoice's currency without checking it first.
     */
    @Override
    public CurrencyDTO createCurrencyDTO(final Currency currency) {
        CurrencyDTO currencyDTO = new CurrencyDTO();
        currencyDTO.setId(currency.getId());
        currencyDTO.setCurrencylabel(currency.getCurrencylabel());
        return currencyDTO;
    }

    /**
     * When forCopy is false, each invoice becomes a lightweight DTO holding only the declared
     * flag, the declared EUR amount and the budget line, and the deliverable, activity, output,
     * target group and workpackage lists are not filled. When forCopy is true, invoices are mapped
     * in full and every link list is copied. Private contributions and the estimate fields are
     * mapped in both cases. The period DTO is used exactly as passed in; it is not built from the
     * entity.
     */
    @Override
    public PartnerprogressreportDTO createpPartnerprogressreportForOverviewDTO(final Partnerprogressreport partnerprogressreport, PeriodDTO periodDTO, boolean forCopy) {
        PartnerprogressreportDTO partnerprogressreportDTO = new PartnerprogressreportDTO();
        partnerprogressreportDTO.setId(partnerprogressreport.getId());
        // A new partner DTO is built that carries only the id, version, partner number and
        // co-financing rate. No other partner fields are filled in.
        partnerprogressreportDTO.setPartner(new PartnerDTO());
        partnerprogressreportDTO.getPartner().setId(partnerprogressreport.getPartner().getId());
        partnerprogressreportDTO.getPartner().setVersion(partnerprogressreport.getPartner().getVersion());
        partnerprogressreportDTO.getPartner().setPartnerNumber(partnerprogressreport.getPartner().getPartnerNumber());
        partnerprogressreportDTO.getPartner().setCofinancingrate(partnerprogressreport.getPartner().getCofinancingrate());

        partnerprogressreportDTO.setPartnerVersion(partnerprogressreport.getPartner().getVersion());
        partnerprogressreportDTO.setPeriod(periodDTO);
        partnerprogressreportDTO.setReportnumber(partnerprogressreport.getReportnumber());
        if (partnerprogressreport.getFlcVerified() != null) {
            partnerprogressreportDTO.setFlcVerified(partnerprogressreport.getFlcVerified());
        } else {
            partnerprogressreportDTO.setFlcVerified(false);
        }

        partnerprogressreportDTO.setFlcDatVerified(partnerprogressreport.getFlcDatVerified());
        partnerprogressreportDTO.setFlcVerifiedBy(partnerprogressreport.getFlcVerifiedBy());

        if (partnerprogressreport.getSubmitted() != null) {
            partnerprogressreportDTO.setSubmitted(partnerprogressreport.getSubmitted());
        } else {
            partnerprogressreportDTO.setSubmitted(false);
        }
        if (partnerprogressreport.getChecked() != null) {
            partnerprogressreportDTO.setChecked(partnerprogressreport.getChecked());
        } else {
            partnerprogressreportDTO.setChecked(false);
        }
        partnerprogressreportDTO.setDatSubmitted(partnerprogressreport.getDatSubmitted());
        partnerprogressreportDTO.setDatStart(partnerprogressreport.getDatStart());
        partnerprogressreportDTO.setDatEnd(partnerprogressreport.getDatEnd());
        if (!forCopy) {
            for (Invoice item : partnerprogressreport.getInvoices()) {
                InvoiceDTO invoiceDTO = new InvoiceDTO();
                if (item.getDeclared() != null) {
                    invoiceDTO.setDeclared(item.getDeclared());
                } else {
                    invoiceDTO.setDeclared(false);
                }
                invoiceDTO.setDeclaredamountineur(item.getDeclaredamountineur());
                invoiceDTO.setBudgetLineDTO(createBudgetLineDTO(item.getBudgetline()));
                // The entry is appended straight to the DTO's own invoice list, so that list must
                // already exist when the DTO is constructed.
                partnerprogressreportDTO.getInvoices().add(invoiceDTO);
            }
        } else {
            for (Invoice item : partnerprogressreport.getInvoices()) {
                partnerprogressreportDTO.getInvoices().add(createInvoiceDTO(item));
            }
            partnerprogressreportDTO.setPartnerprogressreportHasDeliverables(createPartnerprogressreportHasDeliverablesList(partnerprogressreport.getPartnerprogressreportHasDeliverables()));
            partnerprogressreportDTO.setPartnerprogressreportHasActivities(createPartnerprogressreportHasActivityList(partnerprogressreport.getPartnerprogressreportHasActivities()));
            partnerprogressreportDTO.setPartnerprogressreportHasOutputs(createPartnerprogressreportHasOutputsList(partnerprogressreport.getPartnerprogressreportHasOutputs()));
            partnerprogressreportDTO.setPartnerprogressreportHasProjecttargetgroups(createPartnerprogressreportHasProjecttargetgroupsList(partnerprogressreport.getPartnerprogressreportHasProjecttargetgroups()));
            partnerprogressreportDTO.setPartnerprogressreportHasWorkpackages(createPartnerprogressreportHasWorkpackagesList(partnerprogressreport.getPartnerprogressreportHasWorkpackages()));
        }
        // Private contributions are keyed by their contribution id, so two links with the same id
        // leave only the last one.
        for (PartnerprogressreportHasPrivatecontribution item : partnerprogressreport.getPartnerprogressreportHasPrivatecontributions()) {
            partnerprogressreportDTO.getPartnerprogressreportHasPrivatecontributions().put(item.getPrivatecontribution().getPrivatecontributionId(), createPartnerprogressreportHasPrivatecontributionDTO(item));
        }
        // A missing estimated expenditure becomes BigDecimal.ZERO, and missing descriptions become
        // "". This keeps these DTO fields non-null.
        if (partnerprogressreport.getEstimatedExpendeture() != null) {
            partnerprogressreportDTO.setEstimatedExpendeture(partnerprogressreport.getEstimatedExpendeture());
        } else {
            partnerprogressreportDTO.setEstimatedExpendeture(BigDecimal.ZERO);
        }
        if (partnerprogressreport.getEstimationDescription() != null) {
            partnerprogressreportDTO.setEstimationDescription(partnerprogressreport.getEstimationDescription());
        } else {
            partnerprogressreportDTO.setEstimationDescription("");
        }
        if (partnerprogressreport.getInkindDescription() != null) {
            partnerprogressreportDTO.setInkindDescription(partnerprogressreport.getInkindDescription());
        } else {
            partnerprogressreportDTO.setInkindDescription("");
        }
        return partnerprogressreportDTO;
    }

    /**
     * Maps a progress report in full: every invoice goes through createInvoiceDTO, and all link
     * lists are copied. Unlike the overview variant, this method builds the period DTO from the
     * entity, so the report's period must be non-null.
     */
    @Override
    public PartnerprogressreportDTO createpPartnerprogressreportDTO(final Partnerprogressreport partnerprogressreport) {
        PartnerprogressreportDTO partnerprogressreportDTO = new PartnerprogressreportDTO();
        partnerprogressreportDTO.setId(partnerprogressreport.getId());
        partnerprogressreportDTO.setPartner(new PartnerDTO());
        partnerprogressreportDTO.getPartner().setId(partnerprogressreport.getPartner().getId());
        partnerprogressreportDTO.getPartner().setVersion(partnerprogressreport.getPartner().getVersion());
        partnerprogressreportDTO.getPartner().setPartnerNumber(partnerprogressreport.getPartner().getPartnerNumber());
        partnerprogressreportDTO.setPartnerVersion(partnerprogressreport.getPartner().getVersion());
        partnerprogressreportDTO.getPartner().setCofinancingrate(partnerprogressreport.getPartner().getCofinancingrate());
        PeriodDTO period = new PeriodDTO();
        period.setId(partnerprogressreport.getPeriod().getId());
        period.setVersion(partnerprogressreport.getPeriod().getVersion());
        period.setPeriodNumber(partnerprogressreport.getPeriod().getPeriodNumber());
        period.setStart(partnerprogressreport.getPeriod().getStart());
        period.setEnd(partnerprogressreport.getPeriod().getEnd());
        // A null simplified-budget flag on the period is read as false.
        period.setForsimplifiedbudget(partnerprogressreport.getPeriod().getForsimplifiedbudget() != null ? partnerprogressreport.getPeriod().getForsimplifiedbudget() : false);
        partnerprogressreportDTO.setPeriod(period);
        partnerprogressreportDTO.setReportnumber(partnerprogressreport.getReportnumber());
        partnerprogressreportDTO.setSummary(partnerprogressreport.getSummary());
        if (partnerprogressreport.getAttachmentsenabled() != null) {
            partnerprogressreportDTO.setAttachmentsenabled(partnerprogressreport.getAttachmentsenabled());
        } else {
            partnerprogressreportDTO.setAttachmentsenabled(false);
        }
        if (partnerprogressreport.getFlcVerified() != null) {
            partnerprogressreportDTO.setFlcVerified(partnerprogressreport.getFlcVerified());
        } else {
            partnerprogressreportDTO.setFlcVerified(false);
        }
        if (partnerprogressreport.getChecked() != null) {
            partnerprogressreportDTO.setChecked(partnerprogressreport.getChecked());
        } else {
            partnerprogressreportDTO.setChecked(false);
        }

        partnerprogressreportDTO.setFlcDatVerified(partnerprogressreport.getFlcDatVerified());
        partnerprogressreportDTO.setFlcVerifiedBy(partnerprogressreport.getFlcVerifiedBy());

        if (partnerprogressreport.getSubmitted() != null) {
            partnerprogressreportDTO.setSubmitted(partnerprogressreport.getSubmitted());
        } else {
            partnerprogressreportDTO.setSubmitted(false);
        }
        partnerprogressreportDTO.setDatSubmitted(partnerprogressreport.getDatSubmitted());
        partnerprogressreportDTO.setDatStart(partnerprogressreport.getDatStart());
        partnerprogressreportDTO.setDatEnd(partnerprogressreport.getDatEnd());

        for (Invoice item : partnerprogressreport.getInvoices()) {
            partnerprogressreportDTO.getInvoices().add(createInvoiceDTO(item));
        }
        for (PartnerprogressreportHasPrivatecontribution item : partnerprogressreport.getPartnerprogressreportHasPrivatecontributions()) {
            partnerprogressreportDTO.getPartnerprogressreportHasPrivatecontributions().put(item.getPrivatecontribution().getPrivatecontributionId(), createPartnerprogressreportHasPrivatecontributionDTO(item));
        }
        partnerprogressreportDTO.setPartnerprogressreportHasDeliverables(createPartnerprogressreportHasDeliverablesList(partnerprogressreport.getPartnerprogressreportHasDeliverables()));
        partnerprogressreportDTO.setPartnerprogressreportHasActivities(createPartnerprogressreportHasActivityList(partnerprogressreport.getPartnerprogressreportHasActivities()));
        partnerprogressreportDTO.setPartnerprogressreportHasOutputs(createPartnerprogressreportHasOutputsList(partnerprogressreport.getPartnerprogressreportHasOutputs()));
        partnerprogressreportDTO.setPartnerprogressreportHasProjecttargetgroups(createPartnerprogressreportHasProjecttargetgroupsList(partnerprogressreport.getPartnerprogressreportHasProjecttargetgroups()));
        partnerprogressreportDTO.setPartnerprogressreportHasWorkpackages(createPartnerprogressreportHasWorkpackagesList(partnerprogressreport.getPartnerprogressreportHasWorkpackages()));
        if (partnerprogressreport.getEstimatedExpendeture() != null) {
            partnerprogressreportDTO.setEstimatedExpendeture(partnerprogressreport.getEstimatedExpendeture());
        } else {
            partnerprogressreportDTO.setEstimatedExpendeture(BigDecimal.ZERO);
        }
        if (partnerprogressreport.getEstimationDescription() != null) {
            partnerprogressreportDTO.setEstimationDescription(partnerprogressreport.getEstimationDescription());
        } else {
            partnerprogressreportDTO.setEstimationDescription("");
        }
        if (partnerprogressreport.getInkindDescription() != null) {
            partnerprogressreportDTO.setInkindDescription(partnerprogressreport.getInkindDescription());
        } else {
            partnerprogressreportDTO.setInkindDescription("");
        }
        return partnerprogressreportDTO;
    }

    /**
     * A Set gives no iteration order that callers can rely on, so the list is sorted with the
     * cache's comparator to make the output order repeatable. An empty set yields an empty list.
     */
    @Override
    public List<PartnerprogressreportHasWorkpackageDTO> createPartnerprogressreportHasWorkpackagesList(final Set<PartnerprogressreportHasWorkpackage> partnerprogressreportHasWorkpackages) {
        List<PartnerprogressreportHasWorkpackageDTO> pwpList = new LinkedList<PartnerprogressreportHasWorkpackageDTO>();
        for (PartnerprogressreportHasWorkpackage item : partnerprogressreportHasWorkpackages) {
            pwpList.add(createPartnerprogressreportHasWorkpackageDTO(item));
        }
        // Collections.sort is stable, so elements the comparator ranks equal keep their order from
        // the set iteration.
        Collections.sort(pwpList, dataCache.getPartnerprogressreportHasWorkpackageComparator());
        return pwpList;
    }

    /**
     * Converts one workpackage link. Its progress report must be non-null because the id is read
     * from it; the workpackage is converted through createWorkpackageForChildren.
     */
    @Override
    public PartnerprogressreportHasWorkpackageDTO createPartnerprogressreportHasWorkpackageDTO(final PartnerprogressreportHasWorkpackage partnerprogressreportHasWorkpackage) {
        PartnerprogressreportHasWorkpackageDTO ppRep = new PartnerprogressreportHasWorkpackageDTO();
        ppRep.setId(partnerprogressreportHasWorkpackage.getId());
        ppRep.setPartnerprogressreportId(partnerprogressreportHasWorkpackage.getPartnerprogressreport().getId());
        ppRep.setContribution(partnerprogressreportHasWorkpackage.getContribution());
        ppRep.setProblems(partnerprogressreportHasWorkpackage.getProblems());
        ppRep.setWorkpackage(createWorkpackageForChildren(partnerprogressreportHasWorkpackage.getWorkpackage()));
        ppRep.setExpenditureSoFarWp(partnerprogressreportHasWorkpackage.getExpenditureSoFarWp());
        ppRep.setExpenditureWp(partnerprogressreportHasWorkpackage.getExpenditureWp());
        return ppRep;
    }

    /*
     * Spring bean under the name "dTOMapperService". It turns entities into DTOs, sorting lists and
     * ordering language maps with the comparators the data cache supplies.
     */

    @Override
    public List<PartnerprogressreportHasProjecttargetgroupDTO> createPartnerprogressreportHasProjecttargetgroupsList(Set<PartnerprogressreportHasProjecttargetgroup> partnerprogressreportHasProjecttargetgroups) {
        List<PartnerprogressreportHasProjecttargetgroupDTO> ptgList = new LinkedList<PartnerprogressreportHasProjecttargetgroupDTO>();
        for (PartnerprogressreportHasProjecttargetgroup item : partnerprogressreportHasProjecttargetgroups) {
            ptgList.add(createPartnerprogressreportHasProjecttargetgroupDTO(item));
        }
        // The set comes in no fixed order, so the result's order comes only from this comparator.
        // Collections.sort is stable, so elements the comparator rates equal keep the set's
        // iteration order. A null set throws, and an empty set gives an empty list.
        Collections.sort(ptgList, dataCache.getPartnerprogressreportHasProjecttargetgroup());
        return ptgList;
    }

    @Override
    public PartnerprogressreportHasProjecttargetgroupDTO createPartnerprogressreportHasProjecttargetgroupDTO(PartnerprogressreportHasProjecttargetgroup partnerprogressreportHasProjecttargetgroup) {
        PartnerprogressreportHasProjecttargetgroupDTO ppRep = new PartnerprogressreportHasProjecttargetgroupDTO();
        ppRep.setId(partnerprogressreportHasProjecttargetgroup.getId());
        ppRep.setDescriptionTargetgroupinvolvement(partnerprogressreportHasProjecttargetgroup.getDescriptionTargetgroupinvolvement());
        // Only ids of the linked entities are copied, not the entities themselves.
        ppRep.setPartnerprogressreportId(partnerprogressreportHasProjecttargetgroup.getPartnerprogressreport().getId());
        ppRep.setProjecttargetgroupId(partnerprogressreportHasProjecttargetgroup.getProjecttargetgroup().getId());
        ppRep.setProjecttargetgroupVersion(partnerprogressreportHasProjecttargetgroup.getProjecttargetgroup().getVersion());
        ppRep.setValue(partnerprogressreportHasProjecttargetgroup.getValue());
        return ppRep;
    }

    @Override
    public List<PartnerprogressreportHasOutputDTO> createPartnerprogressreportHasOutputsList(Set<PartnerprogressreportHasOutput> partnerprogressreportHasOutputs) {
        List<PartnerprogressreportHasOutputDTO> poutList = new LinkedList<PartnerprogressreportHasOutputDTO>();
        for (PartnerprogressreportHasOutput item : partnerprogressreportHasOutputs) {
            poutList.add(createPartnerprogressreportHasOutputDTO(item));
        }
        // Same as above: the comparator from the data cache alone decides the order.
        Collections.sort(poutList, dataCache.getPartnerprogressreportHasOutput());
        return poutList;
    }

    @Override
    public PartnerprogressreportHasOutputDTO createPartnerprogressreportHasOutputDTO(PartnerprogressreportHasOutput partnerprogressreportHasOutput) {
        PartnerprogressreportHasOutputDTO ppRep = new PartnerprogressreportHasOutputDTO();
        ppRep.setId(partnerprogressreportHasOutput.getId());
        ppRep.setExplaination(partnerprogressreportHasOutput.getExplaination());
        // The output and progress report links must be non-null. Only their ids are copied.
        ppRep.setOutputId(partnerprogressreportHasOutput.getOutput().getId());
        ppRep.setPartnerprogressreportId(partnerprogressreportHasOutput.getPartnerprogressreport().getId());

        // A null attachment set gives a null list on the DTO, not an empty one, so readers of the
        // DTO must handle both. Otherwise items are added to the list the DTO getter returns, so
        // that getter must give a list that accepts adds.
        if (partnerprogressreportHasOutput.getPprOutputattachments() != null) {
            for (PprOutputattachment item : partnerprogressreportHasOutput.getPprOutputattachments()) {
                ppRep.getPprOutputattachments().add(createPprOutputattachmentDTO(item));
            }
        } else {
            ppRep.setPprOutputattachments(null);
        }
        return ppRep;
    }

    @Override
    public PprOutputattachmentDTO createPprOutputattachmentDTO(PprOutputattachment pprOutputattachment) {
        // Returns null for a null attachment. The callers' loops add that null to the DTO list as
        // it is.
        if (pprOutputattachment == null) {
            return null;
        } else {
            PprOutputattachmentDTO pprOutputattachmentDTO = new PprOutputattachmentDTO();

            pprOutputattachmentDTO.setId(pprOutputattachment.getId());
            // The parent link must be set, since its id is read without a check.
            pprOutputattachmentDTO.setPartnerprogressreportHasOutputId(pprOutputattachment.getPartnerprogressreportHasOutput().getId());
            pprOutputattachmentDTO.setPath(pprOutputattachment.getPath());
            pprOutputattachmentDTO.setUploaded(pprOutputattachment.getUploaded());
            pprOutputattachmentDTO.setFilename(pprOutputattachment.getFilename());
            pprOutputattachmentDTO.setFiletype(pprOutputattachment.getFiletype());
            pprOutputattachmentDTO.setUserId(pprOutputattachment.getUserId());

            return pprOutputattachmentDTO;
        }
    }

    @Override
    public List<PartnerprogressreportHasActivityDTO> createPartnerprogressreportHasActivityList(Set<PartnerprogressreportHasActivity> partnerprogressreportHasActivities) {
        List<PartnerprogressreportHasActivityDTO> pactList = new LinkedList<PartnerprogressreportHasActivityDTO>();
        for (PartnerprogressreportHasActivity item : partnerprogressreportHasActivities) {
            pactList.add(createPartnerprogressreportHasActivityDTO(item));
        }
        // The activity comparator from the data cache decides the order, whatever the set's
        // iteration order was.
        Collections.sort(pactList, dataCache.getPartnerprogressreportHasActivityComparator());
        return pactList;
    }

    @Override
    public List<PartnerprogressreportHasDeliverableDTO> createPartnerprogressreportHasDeliverablesList(Set<PartnerprogressreportHasDeliverable> partnerprogressreportHasDeliverables) {
        List<PartnerprogressreportHasDeliverableDTO> pdelList = new LinkedList<PartnerprogressreportHasDeliverableDTO>();

        for (PartnerprogressreportHasDeliverable item : partnerprogressreportHasDeliverables) {
            pdelList.add(createPartnerprogressreportHasDeliverablesDTO(item));
        }
        // The deliverable comparator from the data cache decides the order.
        Collections.sort(pdelList, dataCache.getPartnerprogressreportHasDeliverableComparator());
        return pdelList;
    }

    @Override
    public PartnerprogressreportHasActivityDTO createPartnerprogressreportHasActivityDTO(PartnerprogressreportHasActivity partnerprogressreportHasActivity) {
        PartnerprogressreportHasActivityDTO pactDTO = new PartnerprogressreportHasActivityDTO();
        pactDTO.setId(partnerprogressreportHasActivity.getId());
        pactDTO.setComment(partnerprogressreportHasActivity.getComment());
        // Both the progress report and activity links must be set. Only their ids are copied.
        pactDTO.setPartnerprogressreportId(partnerprogressreportHasActivity.getPartnerprogressreport().getId());
        pactDTO.setActivityId(partnerprogressreportHasActivity.getActivity().getId());

        return pactDTO;
    }

    @Override
    public PartnerprogressreportHasDeliverableDTO createPartnerprogressreportHasDeliverablesDTO(PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable) {
        PartnerprogressreportHasDeliverableDTO ppRep = new PartnerprogressreportHasDeliverableDTO();
        ppRep.setId(partnerprogressreportHasDeliverable.getId());
        // The deliverable and progress report links must be set. Only their ids go to the DTO.
        ppRep.setDeliverableId(partnerprogressreportHasDeliverable.getDeliverable().getId());
        ppRep.setDescription(partnerprogressreportHasDeliverable.getDescription());
        ppRep.setPartnerprogressreportId(partnerprogressreportHasDeliverable.getPartnerprogressreport().getId());
        // Same rule as for output attachments: a null source gives a null DTO list, and otherwise
        // items are added to the list the DTO getter returns.
        if (partnerprogressreportHasDeliverable.getPprDeliverableattachments() != null) {
            for (PprDeliverableattachment item : partnerprogressreportHasDeliverable.getPprDeliverableattachments()) {
                ppRep.getPprDeliverableattachment().add(createPprDeliverableattachmentDTO(item));
            }
        } else {
            ppRep.setPprDeliverableattachment(null);
        }

        return ppRep;
    }

    @Override
    public PprDeliverableattachmentDTO createPprDeliverableattachmentDTO(PprDeliverableattachment pprDeliverableattachment) {
        if (pprDeliverableattachment == null) {
            return null;
        } else {
            PprDeliverableattachmentDTO pprDeliverableattachmentDTO = new PprDeliverableattachmentDTO();

            pprDeliverableattachmentDTO.setId(pprDeliverableattachment.getId());
            // The parent link must be set, since its id is read without a check.
            pprDeliverableattachmentDTO.setPartnerprogressreportHasDeliverableId(pprDeliverableattachment.getPartnerprogressreportHasDeliverable().getId());
            pprDeliverableattachmentDTO.setPath(pprDeliverableattachment.getPath());
            pprDeliverableattachmentDTO.setFilename(pprDeliverableattachment.getFilename());
            pprDeliverableattachmentDTO.setFiletype(pprDeliverableattachment.getFiletype());
            pprDeliverableattachmentDTO.setUploaded(pprDeliverableattachment.getUploaded());
            pprDeliverableattachmentDTO.setUserId(pprDeliverableattachment.getUserId());
            return pprDeliverableattachmentDTO;
        }
    }

    @Override
    public QuestionDTO createQuestionDTO(Question question) {
        QuestionDTO questionDTO = new QuestionDTO();
        questionDTO.setId(question.getId());
        questionDTO.setQuestion(question.getQuestion());
        questionDTO.setType(question.getType());
        questionDTO.setSection(question.getSection());
        questionDTO.setOrderid(question.getOrderid());
        questionDTO.setWeight(question.getWeight());
        questionDTO.setBlocker(question.getBlocker());
        questionDTO.setMin(question.getMin());
        questionDTO.setMax(question.getMax());
        questionDTO.setSteps(question.getSteps());
        questionDTO.setEyes(question.getEyes());
        // The checklist link is read without a check, so each question must have a checklist.
        questionDTO.setChecklistID(question.getChecklist().getId());
        questionDTO.setIndividual(question.getIndividual());
        questionDTO.setComment(question.getComment());
        // A null oddRating is sent as false, so the DTO always carries a definite flag.
        if (question.getOddRating() != null) {
            questionDTO.setOddRating(question.getOddRating());
        } else {
            questionDTO.setOddRating(false);
        }
        // Entries go into the DTO's own map, keyed by language. A second MLC with the same
        // language replaces the first.
        for (QuestionMlc mlc : question.getQuestionMlcs()) {
            questionDTO.getQuestionMlcs().put(mlc.getId().getLanguage(), createQuestionMlcDTO(mlc));
        }
        return questionDTO;
    }

    @Override
    public AnswerDTO createAnswerDTO(Answer answer) {
        AnswerDTO answerDTO = new AnswerDTO();
        answerDTO.setId(answer.getId());
        answerDTO.setComment(answer.getComment());

        answerDTO.setValue(answer.getValue());
        answerDTO.setConfirmed(answer.getConfirmed());
        answerDTO.setConsolidated(answer.getConsolidated());
        // Each conversion sits in its own try block, so a value that fails one parse still gets
        // the others. For example "3" gives valueInt 3, valueboolean true and valueDouble 3.0, "0"
        // gives valueboolean false, "2.5" sets only valueDouble 2.5, and "abc" sets none of them.
        // The catches take any Exception, so a null value (NumberFormatException from parseInt,
        // NullPointerException from parseDouble) is also skipped and leaves those fields as the
        // DTO already holds them.
        try {
            answerDTO.setValueInt(Integer.parseInt(answer.getValue()));
        } catch (Exception ignored) {

        }
        try {
            int intbool = Integer.parseInt(answer.getValue());
            boolean myboolean = intbool != 0;
            answerDTO.setValueboolean(myboolean);
        } catch (Exception ignored) {

        }
        // This has its own try as well, so an exception from setValueTri cannot stop the double
        // conversion and the reference copies below.
        try {
            answerDTO.setValueTri(answer.getValue());
        } catch (Exception e) {
        }
        try {
            answerDTO.setValueDouble(Double.parseDouble(answer.getValue()));
        } catch (Exception e) {
        }
        // The question link is read without a check, so every answer must have a question. The
        // links below are optional and stay unset on the DTO when absent.
        answerDTO.setQuestionID(answer.getQuestion().getId());
        if (answer.getProject() != null) {
            answerDTO.setProjectID(answer.getProject().getId());
        }
        if (answer.getUser() != null) {
            answerDTO.setUserID(answer.getUser().getId());
        }
        if (answer.getCertificate() != null) {
            answerDTO.setCertificateID(answer.getCertificate().getId());
        }
        if (answer.getPartnerprogressreport() != null) {
            answerDTO.setPartnerprogressreportID(answer.getPartnerprogressreport().getId());
        }
        if (answer.getProgressreport() != null) {
            answerDTO.setProgressreportID(answer.getProgressreport().getId());
        }
        if (answer.getFinanceReport() != null) {
            answerDTO.setFinanceReportId(answer.getFinanceReport().getId());
        }
        return answerDTO;
    }

    @Override
    public ProjectcontextMlcDTO createProjectcontextDTO(ProjectcontextMlc projectcontext) {
        ProjectcontextMlcDTO projectcontextDTO = new ProjectcontextMlcDTO();
        // Project id and language come from the composite id. The version comes from the entity
        // itself.
        projectcontextDTO.setProjectId(projectcontext.getId().getProjectId());
        projectcontextDTO.setVersion(projectcontext.getVersion());
        projectcontextDTO.setLanguage(projectcontext.getId().getLanguage());
        projectcontextDTO.setKnowledge(projectcontext.getKnowledge());
        projectcontextDTO.setProjectContext(projectcontext.getProjectContext());
        projectcontextDTO.setSynergies(projectcontext.getSynergies());

        return projectcontextDTO;
    }

    // ActivitiesoutsideMlcDTO
    @Override
    public ActivitiesoutsideMlcDTO createActivitiesoutsideMlcDTO(ActivitiesoutsideMlc activitiesoutside) {
        ActivitiesoutsideMlcDTO activitiesoutsideDTO = new ActivitiesoutsideMlcDTO();
        // Parent id and language both come from the composite id.
        activitiesoutsideDTO.setActivitiesoutsideId(activitiesoutside.getId().getActivitiesoutsideId());
        activitiesoutsideDTO.setLanguage(activitiesoutside.getId().getLanguage());
        activitiesoutsideDTO.setActivitiesOutside(activitiesoutside.getActivitiesOutside());
        activitiesoutsideDTO.setSphereComment(activitiesoutside.getSphereComment());

        return activitiesoutsideDTO;
    }

    @Override
    public MdxReportDTO createMdxReportDTO(Mdxreport mdxreport) {
        MdxReportDTO mdxReportDTO = new MdxReportDTO();

        mdxReportDTO.setCharttype(mdxreport.getCharttype());
        mdxReportDTO.setColumns(mdxreport.getColumns());
        mdxReportDTO.setCreated(mdxreport.getCreated());
        mdxReportDTO.setCube(mdxreport.getCube());
        mdxReportDTO.setDrillmode(mdxreport.getDrillmode());
        mdxReportDTO.setFilter(mdxreport.getFilter());
        mdxReportDTO.setHidespans(mdxreport.getHidespans());
        mdxReportDTO.setId(mdxreport.getId());
        mdxReportDTO.setMdx(mdxreport.getMdx());
        mdxReportDTO.setName(mdxreport.getName());
        mdxReportDTO.setNonempty(mdxreport.getNonempty());
        mdxReportDTO.setRows(mdxreport.getRows());
        mdxReportDTO.setSwapaxis(mdxreport.getSwapaxis());
        // The user link is read without a check, so every report must have a user.
        mdxReportDTO.setUserId(mdxreport.getUser().getId());
        return mdxReportDTO;
    }

    @Override
    public ActivitiesoutsideDTO createActivitiesoutsideDTO(Activitiesoutside activitiesoutside) {

        ActivitiesoutsideDTO activitiesoutsideDTO = new ActivitiesoutsideDTO();

        // A null amount becomes BigDecimal.ZERO, so the DTO always holds a number. For example a
        // null amount and an ERDF amount of 1500 give 0 and 1500.
        if (activitiesoutside.getActivitiesOutsideAmount() != null) {
            activitiesoutsideDTO.setActivitiesOutsideAmount(activitiesoutside.getActivitiesOutsideAmount());
        } else {
            activitiesoutsideDTO.setActivitiesOutsideAmount(BigDecimal.ZERO);
        }

        if (activitiesoutside.getOutsideUnionErdfAmount() != null) {
            activitiesoutsideDTO.setOutsideUnionErdfAmount(activitiesoutside.getOutsideUnionErdfAmount());
        } else {
            activitiesoutsideDTO.setOutsideUnionErdfAmount(BigDecimal.ZERO);
        }

        activitiesoutsideDTO.setId(activitiesoutside.getId());
        activitiesoutsideDTO.setVersion(activitiesoutside.getVersion());

        // Null marketing cost is turned into zero, the same as the two amounts above.
        if (activitiesoutside.getMarketingCost() != null) {
            activitiesoutsideDTO.setMarketingCost(activitiesoutside.getMarketingCost());
        } else {
            activitiesoutsideDTO.setMarketingCost(BigDecimal.ZERO);
        }


        // The TreeMap uses the data cache comparator, so language keys are ordered by it, not by
        // String order. Two MLC rows with keys it rates equal leave only the one put last.
        Map<String, ActivitiesoutsideMlcDTO> activitiesoutsideMlcDTO = new TreeMap<String, ActivitiesoutsideMlcDTO>(dataCache.getTreemapcomparator());
        for (ActivitiesoutsideMlc mlc : activitiesoutside.getActivitiesoutsideMlcs()) {
            activitiesoutsideMlcDTO.put(mlc.getId().getLanguage(), createActivitiesoutsideMlcDTO(mlc));
        }
        activitiesoutsideDTO.setActivitiesoutsidesMlc(activitiesoutsideMlcDTO);

        return activitiesoutsideDTO;
    }

    @Override
    public ProjectrelevanceDTO createProjectrelevanceDTO(Projectrelevance projectrelevance) {
        ProjectrelevanceDTO projectrelevanceDTO = new ProjectrelevanceDTO();

        projectrelevanceDTO.setCoopcritDevelopment(projectrelevance.getCoopcritDevelopment());
        projectrelevanceDTO.setCoopcritFinance(projectrelevance.getCoopcritFinance());
        projectrelevanceDTO.setCoopcritImplementation(projectrelevance.getCoopcritImplementation());
        projectrelevanceDTO.setCoopcritStaffing(projectrelevance.getCoopcritStaffing());
        projectrelevanceDTO.setCoopcritCommunication(projectrelevance.getCoopcritCommunication());
        projectrelevanceDTO.setCoopcritDecisionmaking(projectrelevance.getCoopcritDecisionmaking());
        projectrelevanceDTO.setCoopcritLongtermeffects(projectrelevance.getCoopcritLongtermeffects());
        projectrelevanceDTO.setCoopcritKnowledge(projectrelevance.getCoopcritKnowledge());
        projectrelevanceDTO.setId(projectrelevance.getId());
        Integer version = projectrelevance.getVersion();
        projectrelevanceDTO.setVersion(version);

        // Ordered by the cache comparator, like the activities-outside map. If keys compare equal,
        // the one put last wins.
        Map<String, ProjectrelevanceMlcDTO> projectrelevanceMlcDTO = new TreeMap<String, ProjectrelevanceMlcDTO>(dataCache.getTreemapcomparator());
        for (ProjectrelevanceMlc mlc : projectrelevance.getProjectrelevanceMlcs()) {
            projectrelevanceMlcDTO.put(mlc.getId().getLanguage(), createProjectrelevanceMlcDTO(mlc));
        }

        projectrelevanceDTO.setProjectrelevanceMlcs(projectrelevanceMlcDTO);

        return projectrelevanceDTO;
    }

    @Override
    public ProjectfocusDTO createProjectfocusDTO(Projectfocus projectfocus) {
        ProjectfocusDTO projectfocusDTO = new ProjectfocusDTO();

        projectfocusDTO.setId(projectfocus.getId());
        Integer version = projectfocus.getVersion();
        projectfocusDTO.setVersion(version);
        // With no result indicator the DTO gets an empty ResultIndicatorDTO, never null, so
        // callers can read it without a null check.
        if (projectfocus.getResultIndicator() != null) {
            projectfocusDTO.setResultIndicator(createResultIndicatorDTO(projectfocus.getResultIndicator()));
        } else {
            projectfocusDTO.setResultIndicator(new ResultIndicatorDTO());
        }


        // Key is the language from the MLC composite id. The comparator decides key order and
        // merges keys it rates equal.
        Map<String, ProjectfocusMlcDTO> projectfocusMlcDTO = new TreeMap<String, ProjectfocusMlcDTO>(dataCache.getTreemapcomparator());
        // for every ProjectfocusMlc add to Map "key = language" DTO
        for (ProjectfocusMlc mlc : projectfocus.getProjectfocusMlcs()) {
            projectfocusMlcDTO.put(mlc.getId().getLanguage(), createProjectfocusMlcDTO(mlc));
        }
        projectfocusDTO.setProjectfocusMlcs(projectfocusMlcDTO);

        return projectfocusDTO;
    }

    @Override
    public ConversionrateDTO createConversionrateDTO(Conversionrate conversionrate) {
        ConversionrateDTO conversionrateDTO = new ConversionrateDTO();

        // Month and currency id come from the composite key. Only the rate is a plain column.
        conversionrateDTO.setMonth(conversionrate.getId().getMonth());
        conversionrateDTO.setRate(conversionrate.getRate());
        conversionrateDTO.setCurrencyId(conversionrate.getId().getCurrencyId());

        return conversionrateDTO;
    }

	/**
	 * Builds the finance report view used for payment claims. Unlike createFinanceReportDTO, it
	 * maps the full progress report through createProgressreportDTO, builds the certificates
	 * inline with a reduced partner, adds payment claims and installments, and never sets the CA
	 * certificate. The report, its project and its progress report must be non-null, because each
	 * is dereferenced without a check.
	 */
	public FinanceReportDTO createFinanceReport_ForPaymentClaimDTO( FinanceReport financereport) {
		FinanceReportDTO financeReportDTO= new FinanceReportDTO();
		financeReportDTO.setId(financereport.getId());	
		financeReportDTO.setApproved(financereport.getApproved());
		financeReportDTO.setProjectDTO(createProjectDTOforProjectReport(financereport.getProject()));
		financeReportDTO.setTocalCertifiedFlc(financereport.getTocalCertifiedFlc());
		financeReportDTO.setTotalApprovedByCa(financereport.getTotalApprovedByCa());
		financeReportDTO.setTotalApprovedByJs(financereport.getTotalApprovedByJs());
		financeReportDTO.setTotalApprovedByMa(financereport.getTotalApprovedByMa());
		financeReportDTO.setTotalDeclared(financereport.getTotalDeclared());
		financeReportDTO.setTotalDeducted(financereport.getTotalDeducted());
		financeReportDTO.setTotalIncludedFinancereport(financereport.getTotalIncludedFinancereport());
		
		financeReportDTO.setProjectacronym(financereport.getProjectacronym());
		financeReportDTO.setProjectnumber(financereport.getProjectnumber());
		financeReportDTO.setPriorityAxis(financereport.getPriorityAxis());
		financeReportDTO.setLpcountry(financereport.getLpcountry());
		financeReportDTO.setLp(financereport.getProject().getLeadPartner());
		financeReportDTO.setLpEngl(financereport.getProject().getLeadPartnerEngl());
		
		financeReportDTO.setCurrent(financereport.getCurrent());
		
		financeReportDTO.setMaCheckFinished(financereport.getMaCheckFinished());
		financeReportDTO.setCaCheckFinished(financereport.getCaCheckFinished());
		
				
		// A null MA-included flag becomes FALSE, so the DTO always holds a definite value. The CA
		// flag below follows the same rule.
		if (financereport.getMaIncluded() != null) {
			financeReportDTO.setMaIncluded(financereport.getMaIncluded());
		} else {
			financeReportDTO.setMaIncluded(Boolean.FALSE);
		}		
		financeReportDTO.setMaDatSubmitted(financereport.getMaDatSubmitted());
		financeReportDTO.setMaSubmittedBy(financereport.getMaSubmittedBy());
		if (financereport.getCaIncluded() != null) {
			financeReportDTO.setCaIncluded(financereport.getCaIncluded());
			
		} else {
			financeReportDTO.setCaIncluded(Boolean.FALSE);
		}
		financeReportDTO.setCaSubmittedBy(financereport.getCaSubmittedBy());
		financeReportDTO.setCaDatSubmitted(financereport.getCaDatSubmitted());
		
		// The progress report DTO must be set before the period block below, which writes into it
		// through financeReportDTO.getProgressreport().
		financeReportDTO.setProgressreport(createProgressreportDTO(financereport.getProgressreport()));		
		// If the progress report has no period, the period DTO stays unset. createFinanceReportDTO
		// attaches an empty PeriodDTO in that case instead.
		if (financereport.getProgressreport().getPeriod() != null) {
			Period period = financereport.getProgressreport().getPeriod();
			PeriodDTO periodDTO = new PeriodDTO();
			periodDTO.setId(period.getId());
			periodDTO.setPeriodNumber(period.getPeriodNumber());
			periodDTO.setStart(period.getStart());
			periodDTO.setEnd(period.getEnd());
			// A null simplified-budget flag becomes false, so the DTO never carries null here.
			periodDTO.setForsimplifiedbudget(period.getForsimplifiedbudget() != null ? period.getForsimplifiedbudget() : false);
			financeReportDTO.getProgressreport().setPeriodDTO(periodDTO);
		}

		List<CertificateDTO> certificateDTOs= new ArrayList<CertificateDTO>();
		for (Certificate certificate :financereport.getCertificates()) {			
			CertificateDTO certificateDTO= new CertificateDTO();

			List<InvoiceDTO> invoiceDTOs=new ArrayList<InvoiceDTO>();
			for (Invoice invoice :certificate.getInvoices()) {
				InvoiceDTO invoiceDTO=createInvoiceDTO(invoice);
				// The partner is set from the invoice's own partner after createInvoiceDTO
				// returns, so it replaces any partner that call put on the DTO.
				invoiceDTO.setPartnerDTO(createPartnerDTO(invoice.getPartner()));
				invoiceDTOs.add(invoiceDTO);
			}
			certificateDTO.setId(certificate.getId());
			
			// A certificate without a partner keeps a null partner DTO. Its invoices are still
			// mapped.
			if (certificate.getPartner() != null) {
				PartnerDTO partner = new PartnerDTO();

				partner.setId(certificate.getPartner().getId());
				partner.setVersion(certificate.getPartner().getVersion());
				partner.setPartnerNumber(certificate.getPartner().getPartnerNumber());
				partner.setAbbreviation(certificate.getPartner().getAbbreviation());
				partner.setCofinancingrate(certificate.getPartner().getCofinancingrate());
				// When a partner is present, its cofinancing source must be non-null, because its
				// id is read directly.
				partner.setCofinancingsource_id(certificate.getPartner().getCofinancingsource().getId());

				certificateDTO.setPartnerDTO(partner);
			}
			// A certificate with no invoices gets an empty list, not null.
			certificateDTO.setInvoices(invoiceDTOs);

			certificateDTOs.add(certificateDTO);
		}
		financeReportDTO.setCertificates(certificateDTOs);

		List<FinanceReportFundamountDTO> financeReportFundamountDTOs = new ArrayList<FinanceReportFundamountDTO>();
		for (FinancereportFundamount financeReportFundamount :financereport.getFinancereportFundamounts()) {			
			financeReportFundamountDTOs.add(createFinanceReportFundamountDTO(financeReportFundamount));
		}
		financeReportDTO.setFinancereportFundamounts(financeReportFundamountDTOs);

		for (Paymentclaim paymentclaim : financereport.getPaymentclaims()) {
			// This adds to the list returned by the DTO getter, so it expects that list to be
			// non-null and mutable. The same holds for installments below.
			financeReportDTO.getPaymentclaims().add(createPaymentclaimDTO(paymentclaim));	
		}

		for (Installment installment : financereport.getInstallments()) {
			financeReportDTO.getInstallments().add(createInstallmentDTO(installment));	
		}

		return financeReportDTO;
	}

	/**
	 * Builds the general finance report view. The progress report is reduced to id, report number,
	 * submitted flag, the two submission dates and the period. Certificates go through
	 * createCertificateDTO, and payment claims and installments are not mapped.
	 */
	public FinanceReportDTO createFinanceReportDTO(FinanceReport financereport) {

		FinanceReportDTO financeReportDTO= new FinanceReportDTO();
		financeReportDTO.setId(financereport.getId());	
		financeReportDTO.setApproved(financereport.getApproved());
		financeReportDTO.setProjectDTO(createProjectDTOforProjectReport(financereport.getProject()));
		financeReportDTO.setTocalCertifiedFlc(financereport.getTocalCertifiedFlc());
		financeReportDTO.setTotalApprovedByCa(financereport.getTotalApprovedByCa());
		financeReportDTO.setTotalApprovedByJs(financereport.getTotalApprovedByJs());
		financeReportDTO.setTotalApprovedByMa(financereport.getTotalApprovedByMa());
		financeReportDTO.setTotalDeclared(financereport.getTotalDeclared());
		financeReportDTO.setTotalDeducted(financereport.getTotalDeducted());
		financeReportDTO.setTotalIncludedFinancereport(financereport.getTotalIncludedFinancereport());
		
		financeReportDTO.setProjectacronym(financereport.getProjectacronym());
		financeReportDTO.setProjectnumber(financereport.getProjectnumber());
		financeReportDTO.setPriorityAxis(financereport.getPriorityAxis());
		financeReportDTO.setLpcountry(financereport.getLpcountry());
		financeReportDTO.setLp(financereport.getProject().getLeadPartner());
		financeReportDTO.setLpEngl(financereport.getProject().getLeadPartnerEngl());
		
		financeReportDTO.setCurrent(financereport.getCurrent());
		
		financeReportDTO.setMaCheckFinished(financereport.getMaCheckFinished());
		financeReportDTO.setCaCheckFinished(financereport.getCaCheckFinished());
		
		if (financereport.getMaIncluded() != null) {
			financeReportDTO.setMaIncluded(financereport.getMaIncluded());
		} else {
			financeReportDTO.setMaIncluded(Boolean.FALSE);
		}		
		financeReportDTO.setMaDatSubmitted(financereport.getMaDatSubmitted());
		financeReportDTO.setMaSubmittedBy(financereport.getMaSubmittedBy());
		if (financereport.getCaIncluded() != null) {
			financeReportDTO.setCaIncluded(financereport.getCaIncluded());
			
		} else {
			financeReportDTO.setCaIncluded(Boolean.FALSE);
		}
		financeReportDTO.setCaSubmittedBy(financereport.getCaSubmittedBy());
		financeReportDTO.setCaDatSubmitted(financereport.getCaDatSubmitted());
		
		// The CA certificate is mapped only when it exists and has a non-null id other than 0. An
		// id of 0 is treated the same as no certificate.
		if (financereport.getCacertificate() != null && financereport.getCacertificate().getId() != null && financereport.getCacertificate().getId() != 0) {
			financeReportDTO.setCacertificate(createCacertificateDTO(financereport.getCacertificate()));
		}
		
		ProgressreportDTO progrepDTO = new ProgressreportDTO();
		progrepDTO.setId(financereport.getProgressreport().getId());
		progrepDTO.setReportnumber(financereport.getProgressreport().getReportnumber());
		progrepDTO.setSubmitted(financereport.getProgressreport().getSubmitted());
		
		progrepDTO.setDatSubmitted(financereport.getProgressreport().getDatSubmitted());
		progrepDTO.setJsDatSubmitted(financereport.getProgressreport().getJsDatSubmitted());
		
		// The period DTO is always attached. It stays empty when there is no period, so callers
		// can read it without a null check.
		PeriodDTO periodDTO = new PeriodDTO();
		if (financereport.getProgressreport() != null && financereport.getProgressreport().getPeriod() != null) {
			periodDTO.setStart(financereport.getProgressreport().getPeriod().getStart());
			periodDTO.setEnd(financereport.getProgressreport().getPeriod().getEnd());
			periodDTO.setPeriodNumber(financereport.getProgressreport().getPeriod().getPeriodNumber());
			// As in the payment-claim variant, a null simplified-budget flag becomes false.
			periodDTO.setForsimplifiedbudget(financereport.getProgressreport().getPeriod().getForsimplifiedbudget() != null ? financereport.getProgressreport().getPeriod().getForsimplifiedbudget() : false);
		}
		progrepDTO.setPeriodDTO(periodDTO);
		
		financeReportDTO.setProgressreport(progrepDTO);


		List<CertificateDTO> certificateDTOs= new ArrayList<CertificateDTO>();
		for (Certificate certificate :financereport.getCertificates()) {			
			certificateDTOs.add(createCertificateDTO(certificate));
		}
		financeReportDTO.setCertificates(certificateDTOs);

		List<FinanceReportFundamountDTO> financeReportFundamountDTOs = new ArrayList<FinanceReportFundamountDTO>();
		for (FinancereportFundamount financeReportFundamount : financereport.getFinancereportFundamounts()) {			
			financeReportFundamountDTOs.add(createFinanceReportFundamountDTO(financeReportFundamount));
		}
		financeReportDTO.setFinancereportFundamounts(financeReportFundamountDTOs);

		return financeReportDTO;
	}

	/**
	 * Maps an installment. A missing amount becomes BigDecimal.ZERO, so sums over installment DTOs
	 * need no null check.
	 */
	public InstallmentDTO createInstallmentDTO(Installment installment) {
		InstallmentDTO installmentDTO = new InstallmentDTO();
		
		if (installment.getAmount() != null) {
			installmentDTO.setAmount(installment.getAmount());
		} else {
			installmentDTO.setAmount(BigDecimal.ZERO);
		}
		installmentDTO.setDate(installment.getDate());
		
		// Without a finance report, the finance report id stays unset.
		if (installment.getFinanceReport() != null) {
			installmentDTO.setFinanceReportId(installment.getFinanceReport().getId());
		}
		
		installmentDTO.setId(installment.getId());
		installmentDTO.setNumber(installment.getNumber());
		if (installment.getPartner() != null) {
			installmentDTO.setPartnerId(installment.getPartner().getId());
		}
		installmentDTO.setComment(installment.getComment());
		
		// The partner is reduced to id and version. partnerId above holds the same id.
		if (installment.getPartner() != null) {
			PartnerDTO partner = new PartnerDTO();
			partner.setId(installment.getPartner().getId());
			partner.setVersion(installment.getPartner().getVersion());
			installmentDTO.setPartner(partner);
		}
		
		return installmentDTO;
	}

	/**
	 * The fund amount's finance report must be non-null, because only its id is copied.
	 */
	public FinanceReportFundamountDTO createFinanceReportFundamountDTO(FinancereportFundamount financeReportFundamount) {
		FinanceReportFundamountDTO financeReportFundamountDTO = new FinanceReportFundamountDTO();
		financeReportFundamountDTO.setId(financeReportFundamount.getId());
		financeReportFundamountDTO.setFinanceReportId(financeReportFundamount.getFinanceReport().getId());
		financeReportFundamountDTO.setFund(financeReportFundamount.getFund());
		financeReportFundamountDTO.setTotal(financeReportFundamount.getTotal());
		financeReportFundamountDTO.setTotalDeducted(financeReportFundamount.getTotalDeducted());
		financeReportFundamountDTO.setTotalCofinPartner(financeReportFundamount.getTotalCofinPartner());
		financeReportFundamountDTO.setTotalCofinPaxis(financeReportFundamount.getTotalCofinPaxis());
		return financeReportFundamountDTO;
	}
	
	public ProgressreportHasDeliverableDTO createProgressreportHasDeliverablesDTO(ProgressreportHasDeliverable progressreportHasDeliverable) {
		ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO = new ProgressreportHasDeliverableDTO();
		progressreportHasDeliverableDTO.setId(progressreportHasDeliverable.getId());
		// The entity getter is spelled getAttatched. It feeds the DTO's attached flag.
		progressreportHasDeliverableDTO.setAttached(progressreportHasDeliverable.getAttatched());
		progressreportHasDeliverableDTO.setConfirmed(progressreportHasDeliverable.getConfirmed());
		progressreportHasDeliverableDTO.setPublish(progressreportHasDeliverable.getPublish());
		// The deliverable, the progress report and the deliverable status must all be non-null.
		// Only their ids are copied.
		progressreportHasDeliverableDTO.setDeliverableID(progressreportHasDeliverable.getDeliverable().getId());
		progressreportHasDeliverableDTO.setProgressreportId(progressreportHasDeliverable.getProgressreport().getId());
		progressreportHasDeliverableDTO.setDeliverablestatusID(progressreportHasDeliverable.getDeliverablestatus().getId());
		progressreportHasDeliverableDTO.setAttachmentdescription(progressreportHasDeliverable.getAttachmentdescription());
		progressreportHasDeliverableDTO.setAttachmentpath(progressreportHasDeliverable.getAttachmentpath());
		progressreportHasDeliverableDTO.setAttachmentUserId(progressreportHasDeliverable.getAttachmentUserId());
		progressreportHasDeliverableDTO.setAttachmentUploaded(progressreportHasDeliverable.getAttachmentUploaded());

		// The TreeMap keeps translations sorted by language code. If two translations share a
		// language, the later one in iteration order replaces the earlier.
		Map<String, ProgressreportHasDeliverableMlcDTO> map = new TreeMap<String, ProgressreportHasDeliverableMlcDTO>();
		for (ProgressreportHasDeliverableMlc psmlc : progressreportHasDeliverable.getProgressreportHasDeliverableMlcs()) {
			map.put(psmlc.getId().getLanguage(), createproDeliverableMlcDTO(psmlc));
		}
		progressreportHasDeliverableDTO.setProgressreportHasDeliverableMlcDTOMap(map);

		return progressreportHasDeliverableDTO;
	}


	public ProgressreportHasDeliverableMlcDTO createproDeliverableMlcDTO(ProgressreportHasDeliverableMlc progressreportHasDeliverableMlc) {
		ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO = new ProgressreportHasDeliverableMlcDTO();
		progressreportHasDeliverableMlcDTO.setLanguage(progressreportHasDeliverableMlc.getId().getLanguage());
		progressreportHasDeliverableMlcDTO.setDescription(progressreportHasDeliverableMlc.getDescription());
		// The parent id is read from the parent entity. The workpackage translation mapper reads
		// it from the composite key instead.
		progressreportHasDeliverableMlcDTO.setProgressreporthasdeliverableID(progressreportHasDeliverableMlc.getProgressreportHasDeliverable().getId());
		return progressreportHasDeliverableMlcDTO;
	}

	/**
	 * Result is keyed by deliverable id, in the iteration order of the given set. Two entries for
	 * the same deliverable leave only the last one mapped.
	 */
	public Map<Integer, ProgressreportHasDeliverableDTO> createProgressreportHasDeliverablesList(Set<ProgressreportHasDeliverable> progressreportHasDeliverables) {
		Map<Integer, ProgressreportHasDeliverableDTO> progressreportHasDeliverablesList = new LinkedHashMap<Integer, ProgressreportHasDeliverableDTO>();
		for (ProgressreportHasDeliverable item : progressreportHasDeliverables) {
			progressreportHasDeliverablesList.put(item.getDeliverable().getId(), createProgressreportHasDeliverablesDTO(item));
		}
		return progressreportHasDeliverablesList;
	}
	
	/**
	 * Result is keyed by communication objective id, in set iteration order. An objective that
	 * appears twice keeps only its last achievement.
	 */
	public Map<Integer, CommobjachievementDTO> createCommobjachievementDTOs( Set<Commobjachievement> commobjachievements) {
		Map<Integer, CommobjachievementDTO> commobjachievementDTOs = new LinkedHashMap<Integer, CommobjachievementDTO>();
		for (Commobjachievement commobjachievement : commobjachievements) {
			commobjachievementDTOs.put( commobjachievement.getCommunicationobjective().getId(), createCommobjachievementDTO(commobjachievement));
		}
		return commobjachievementDTOs;
	}

	/**
	 * Achievement level, communication objective and progress report must be non-null, because
	 * their ids are read directly.
	 */
	public CommobjachievementDTO createCommobjachievementDTO(Commobjachievement commobjachievement) {
		CommobjachievementDTO commobjachievementDTO = new CommobjachievementDTO();
		commobjachievementDTO.setId(commobjachievement.getId());
		commobjachievementDTO.setAchievementlevelId(commobjachievement.getAchievementlevel().getId());
		commobjachievementDTO.setCommunicationobjectiveId(commobjachievement.getCommunicationobjective().getId());
		commobjachievementDTO.setProgressreportId(commobjachievement.getProgressreport().getId());

		// Explanations are keyed and sorted by language. A duplicate language keeps the last one
		// seen.
		Map<String, CommobjachievementMlcDTO> map = new TreeMap<String, CommobjachievementMlcDTO>();
		for (CommobjachievementMlc cMlc : commobjachievement.getCommobjachievementMlcs()) {
			map.put(cMlc.getId().getLanguage(), createCommobjachievementMlcDTO(cMlc));
		}
		commobjachievementDTO.setCommobjachievementMlcMap(map);

		return commobjachievementDTO;
	}
	
	public CommobjachievementMlcDTO createCommobjachievementMlcDTO(CommobjachievementMlc commobjachievementMlc) {
		CommobjachievementMlcDTO commobjachievementMlcDTO = new CommobjachievementMlcDTO();
		commobjachievementMlcDTO.setCommobjachievementId(commobjachievementMlc.getCommobjachievement().getId());
		commobjachievementMlcDTO.setExplanations(commobjachievementMlc.getExplanations());
		commobjachievementMlcDTO.setLanguage(commobjachievementMlc.getId().getLanguage());
		return commobjachievementMlcDTO;
	}
	
	public ProgressReportHasWorkpackageMlcDTO createProgressReportHasWorkpackageMlcDTO(PreogressReportHasWorkpackageMlc preogressReportHasWorkpackageMlc) {
		ProgressReportHasWorkpackageMlcDTO progressReportHasWorkpackageMlcDTO = new ProgressReportHasWorkpackageMlcDTO();
		progressReportHasWorkpackageMlcDTO.setLanguage(preogressReportHasWorkpackageMlc.getId().getLanguage());
		progressReportHasWorkpackageMlcDTO.setContribution(preogressReportHasWorkpackageMlc.getContribution());
		progressReportHasWorkpackageMlcDTO.setProblems(preogressReportHasWorkpackageMlc.getProblems());
		// The parent id comes from the composite key, so the parent entity is not dereferenced
		// here.
		progressReportHasWorkpackageMlcDTO.setProgressreportHasWorkpackageId(preogressReportHasWorkpackageMlc.getId().getProgressreportHasWorkpackageId());
		return progressReportHasWorkpackageMlcDTO;
	}
	
	public ProgressreportHasWorkpackageDTO createProgressreportHasWorkpackageDTO(ProgressreportHasWorkpackage progressreportHasWorkpackage) {
		ProgressreportHasWorkpackageDTO pRep = new ProgressreportHasWorkpackageDTO();
		pRep.setId(progressreportHasWorkpackage.getId());
		pRep.setProgressreportID(progressreportHasWorkpackage.getProgressreport().getId());
		pRep.setWorkpackageDTO(createWorkpackageDTO(progressreportHasWorkpackage.getWorkpackage()));
		pRep.setWorkpackageStatusDTO(createWorkpackageStatusDTO(progressreportHasWorkpackage.getWorkpackagestatus()));

		// Translations are sorted by language, and a duplicate language keeps the last entry.
		Map<String, ProgressReportHasWorkpackageMlcDTO> map = new TreeMap<String, ProgressReportHasWorkpackageMlcDTO>();
		for (PreogressReportHasWorkpackageMlc psmlc : progressreportHasWorkpackage.getPreogressReportHasWorkpackageMlcs()) {
			map.put(psmlc.getId().getLanguage(), createProgressReportHasWorkpackageMlcDTO(psmlc));
		}
		pRep.setProgressReportHasWorkpackageMlcDTOmap(map);

		return pRep;
	}
	
	/**
	 * Result is keyed by workpackage id, in set iteration order. A workpackage reported twice
	 * keeps only its last entry.
	 */
	public Map<Integer, ProgressreportHasWorkpackageDTO> createProgressreportHasWorkpackagesList(Set<ProgressreportHasWorkpackage> progressreportHasWorkpackages) {
		Map<Integer, ProgressreportHasWorkpackageDTO> pList = new LinkedHashMap<Integer, ProgressreportHasWorkpackageDTO>();
		for (ProgressreportHasWorkpackage item : progressreportHasWorkpackages) {
			pList.put(item.getWorkpackage().getId(), createProgressreportHasWorkpackageDTO(item));
		}
		return pList;
	}

	/*
	 * Turns database entities into DTOs field by field. Each method follows the entity's associations,
	 * so any association whose id is read must be non-null, or the call throws a NullPointerException.
	 */

	@Override
	public WorkpackageStatusDTO createWorkpackageStatusDTO(Workpackagestatus workpackagestatus) {
		final WorkpackageStatusDTO workpackageStatusDTO = new WorkpackageStatusDTO();
		workpackageStatusDTO.setId(workpackagestatus.getId());
		workpackageStatusDTO.setStatus(workpackagestatus.getStatus());
		return workpackageStatusDTO;
	}
 
	@Override
	public Map<Integer, ProgressreportHasOutputDTO> createProgressreportHasOutputDTOList(
			Set<ProgressreportHasOutput> progressreportHasOutputs) {
		// The LinkedHashMap keeps the iteration order of the incoming set, so the result is
		// ordered only as well as that set is. An empty set gives an empty map.
		Map<Integer, ProgressreportHasOutputDTO> prHasOutputsList = new LinkedHashMap<Integer, ProgressreportHasOutputDTO>();

		for (ProgressreportHasOutput progressreportHasOutput : progressreportHasOutputs) {
			// Entries without an output indicator are left out, because the map key is the
			// indicator id. If two entries share an indicator id, only the one iterated last is
			// kept.
			if(progressreportHasOutput.getOutputHasOutputIndicator()!=null){
				prHasOutputsList.put(progressreportHasOutput.getOutputHasOutputIndicator().getId(),
					createProgressreportHasOutputDTO(progressreportHasOutput));
			}
		}
		return prHasOutputsList;
	}

	@Override
	public ProgressreportHasOutputDTO createProgressreportHasOutputDTO(ProgressreportHasOutput progressreportHasOutput) {
		ProgressreportHasOutputDTO progressreportHasOutputDTO = new ProgressreportHasOutputDTO();
		progressreportHasOutputDTO.setId(progressreportHasOutput.getId());
		progressreportHasOutputDTO.setAchievedsofar(progressreportHasOutput.getAchievedsofar());
		progressreportHasOutputDTO.setAchievement(progressreportHasOutput.getAchievement());
		progressreportHasOutputDTO.setAttachmentdescription(progressreportHasOutput.getAttachmentdescription());
		progressreportHasOutputDTO.setAttachmentpath(progressreportHasOutput.getAttachmentpath());
		// The output achievement level, output and progress report are dereferenced without a
		// check, so all three must be set on every entry.
		progressreportHasOutputDTO.setOutputachievementlevelId(progressreportHasOutput.getOutputachievementlevel()
				.getId());
		progressreportHasOutputDTO.setOutputId(progressreportHasOutput.getOutput().getId());
		// Both the indicator and its id are checked. A single DTO is still built when either is
		// null, and its indicator id is then null, unlike the list method, which skips such
		// entries.
		if (progressreportHasOutput.getOutputHasOutputIndicator() != null
				&& progressreportHasOutput.getOutputHasOutputIndicator().getId() != null) {
			progressreportHasOutputDTO.setOutputHasOutputIndicatorId(progressreportHasOutput
					.getOutputHasOutputIndicator().getId());
		} else {
			progressreportHasOutputDTO.setOutputHasOutputIndicatorId(null);
		}
		progressreportHasOutputDTO.setProgressreportId(progressreportHasOutput.getProgressreport().getId());
		progressreportHasOutputDTO.setPublishingPartner(progressreportHasOutput.getPublishingPartner());
		progressreportHasOutputDTO.setLanguage(progressreportHasOutput.getLanguage());
		progressreportHasOutputDTO.setMediaType(progressreportHasOutput.getMediaType());
		progressreportHasOutputDTO.setTargetgroup(progressreportHasOutput.getTargetgroup());
		progressreportHasOutputDTO.setKeywords(progressreportHasOutput.getKeywords());
		progressreportHasOutputDTO.setPostalcode(progressreportHasOutput.getPostalcode());
		progressreportHasOutputDTO.setStreet(progressreportHasOutput.getStreet());
		progressreportHasOutputDTO.setCity(progressreportHasOutput.getCity());
		progressreportHasOutputDTO.setHousenumber(progressreportHasOutput.getHousenumber());
		progressreportHasOutputDTO.setAttachmentUserId(progressreportHasOutput.getAttachmentUserId());
		progressreportHasOutputDTO.setAttachmentUploaded(progressreportHasOutput.getAttachmentUploaded());
		return progressreportHasOutputDTO;
	}
 
	@Override
	public OutputachievementlevelDTO createOutputachievementlevelDTO(Outputachievementlevel outputachievementlevel) {
		final OutputachievementlevelDTO outputachievementlevelDTO = new OutputachievementlevelDTO();
		outputachievementlevelDTO.setId(outputachievementlevel.getId());
		outputachievementlevelDTO.setStatus(outputachievementlevel.getStatus());
		return outputachievementlevelDTO;
	}
 
	@Override
	public AchievementlevelDTO createAchievementlevelDTO(Achievementlevel achievementlevel) {
		final AchievementlevelDTO achievementlevelDTO = new AchievementlevelDTO();
		achievementlevelDTO.setId(achievementlevel.getId());
		achievementlevelDTO.setLabel(achievementlevel.getLabel());
		return achievementlevelDTO;
	}
 
	@Override
	public SpecobjachievementDTO createSpecobjachievementDTO(Specobjachievement specobjachievement) {
		SpecobjachievementDTO specobjachievementDTO = new SpecobjachievementDTO();
		specobjachievementDTO.setId(specobjachievement.getId());

		// The achievement level, progress report and project specific objective must all be set,
		// since their ids are read without a check.
		specobjachievementDTO.setAchievementlevelID(specobjachievement.getAchievementlevel().getId());
		specobjachievementDTO.setProgressreportID(specobjachievement.getProgressreport().getId());
		specobjachievementDTO.setProjecspecificobjectiveID(specobjachievement.getProjectspecificObjective().getId());

		// Language keys are ordered by the cache's comparator, not by natural String order. A
		// later item whose language compares equal replaces the earlier one.
		Map<String, SpecobjachievementMlcDTO> specificobjectiveMlcDTOs = new TreeMap<String, SpecobjachievementMlcDTO>(
				dataCache.getTreemapcomparator());
		for (SpecobjachievementMlc soaMlc : specobjachievement.getSpecobjachievementMlcs()) {
			specificobjectiveMlcDTOs.put(soaMlc.getId().getLanguage(), createSpecobjachievementMlcDTO(soaMlc));
		}
		specobjachievementDTO.setSpecificobjectiveMlcDTOs(specificobjectiveMlcDTOs);
 
		return specobjachievementDTO;
	}

	@Override
	public List<SpecobjachievementDTO> createSpecobjachievementList(Set<Specobjachievement> specobjachievements) {
		// The list follows the iteration order of the given set. An empty set gives an empty list.
		List<SpecobjachievementDTO> spList = new LinkedList<SpecobjachievementDTO>();
		for (Specobjachievement item : specobjachievements) {
			spList.add(createSpecobjachievementDTO(item));
		}
		return spList;
	}
 
	@Override
	public ProgressreportHasActivityMlcDTO createProgressreportHasActivityMlcDTO(
			ProgressreportHasActivityMlc progressreportHasActivityMlc) {
		final ProgressreportHasActivityMlcDTO progressreportHasActivityMlcDTO = new ProgressreportHasActivityMlcDTO();
		// The language comes from the composite id and is what the parent DTO uses as its map key.
		progressreportHasActivityMlcDTO.setLanguage(progressreportHasActivityMlc.getId().getLanguage());
		progressreportHasActivityMlcDTO.setStatusdescription(progressreportHasActivityMlc.getStatusdescription());
		progressreportHasActivityMlcDTO.setProgressreporthasactivityID(progressreportHasActivityMlc
				.getProgressreportHasActivity().getId());
		return progressreportHasActivityMlcDTO;
	}
 
	@Override
	public ProgressreportHasActivityDTO createProgressreportHasActivityDTO(
			ProgressreportHasActivity progressreportHasActivity) {
		ProgressreportHasActivityDTO progressreportHasActivityDTO = new ProgressreportHasActivityDTO();

		progressreportHasActivityDTO.setId(progressreportHasActivity.getId());
		// The activity, activity status and progress report must be set for every entry mapped
		// here.
		progressreportHasActivityDTO.setActivityID(progressreportHasActivity.getActivity().getId());
		progressreportHasActivityDTO.setActivitystatusID(progressreportHasActivity.getActivitystatus().getId());
		progressreportHasActivityDTO.setProgressreportID(progressreportHasActivity.getProgressreport().getId());

		// This map uses natural String ordering, unlike the specific objective achievement map,
		// which uses the cache's comparator. A duplicate language keeps the last item.
		Map<String, ProgressreportHasActivityMlcDTO> map = new TreeMap<String, ProgressreportHasActivityMlcDTO>();
		for (ProgressreportHasActivityMlc psmlc : progressreportHasActivity.getProgressreportHasActivityMlcs()) {
			map.put(psmlc.getId().getLanguage(), createProgressreportHasActivityMlcDTO(psmlc));
		}
		progressreportHasActivityDTO.setProgressreportHasActivityMlcDTOmap(map);

		// one entry per deliverable of the activity (deliverable id only); the report service replaces
		// them by the report's stored rows
		for (Deliverable deliverable : progressreportHasActivity.getActivity().getDeliverables()) {
			ProgressreportHasDeliverableDTO deliverableDTO = new ProgressreportHasDeliverableDTO();
			deliverableDTO.setDeliverableID(deliverable.getId());
			progressreportHasActivityDTO.getProgressreportHasDeliverableDTOs().add(deliverableDTO);
		}

		return progressreportHasActivityDTO;
	}
 
	@Override
	public Map<Integer, ProgressreportHasActivityDTO> createProgressreportHasActivityList(Set<ProgressreportHasActivity> progressreportHasActivitys) {
		Map<Integer, ProgressreportHasActivityDTO> paList = new LinkedHashMap<Integer, ProgressreportHasActivityDTO>();
		for (ProgressreportHasActivity item : progressreportHasActivitys) {
			// Keyed by activity id, so two entries for the same activity collapse into one, with
			// the last iterated winning.
			paList.put(item.getActivity().getId(), createProgressreportHasActivityDTO(item));
		}
		return paList;
	}
 
	@Override
	public DeliverablestatusDTO createDeliverablestatusDTO(Deliverablestatus deliverablestatus) {
		final DeliverablestatusDTO deliverablestatusDTO = new DeliverablestatusDTO();
		deliverablestatusDTO.setId(deliverablestatus.getId());
		deliverablestatusDTO.setStatus(deliverablestatus.getStatus());
		return deliverablestatusDTO;
	}
 
	@Override
	public ProgressreportMlcDTO createProgressreportMlcDTO(ProgressreportMlc progressreportMlc) {
		final ProgressreportMlcDTO progressreportMlcDTO = new ProgressreportMlcDTO();
		// Null texts become empty strings, so the four text fields of the returned DTO are never
		// null. The language and progress report id are copied as they are.
		if(progressreportMlc.getAchievements()!=null){
			progressreportMlcDTO.setAchievements(progressreportMlc.getAchievements());
		}else{
			progressreportMlcDTO.setAchievements("");
		}
		progressreportMlcDTO.setProgressreportID(progressreportMlc.getProgressreport().getId());
		if(progressreportMlc.getProblemsandsolutions()!=null){
			progressreportMlcDTO.setProblemsandsolutions(progressreportMlc.getProblemsandsolutions());
		}else{
			progressreportMlcDTO.setProblemsandsolutions("");
		}
		progressreportMlcDTO.setLanguage(progressreportMlc.getId().getLanguage());
		if(progressreportMlc.getMainObjectives()!=null){
			progressreportMlcDTO.setMainObjectives(progressreportMlc.getMainObjectives());
		}else{
			progressreportMlcDTO.setMainObjectives("");
		}
		if(progressreportMlc.getProgrammeResult()!=null){
			progressreportMlcDTO.setProgrammeResult(progressreportMlc.getProgrammeResult());
		}else{
			progressreportMlcDTO.setProgrammeResult("");
		}
		return progressreportMlcDTO;
	}
 
	@Override
	public List<ProgressreportMlcDTO> createProgressreportMlcList(Set<ProgressreportMlc> progressreportMlcs) {
		List<ProgressreportMlcDTO> paList = new LinkedList<ProgressreportMlcDTO>();
		for (ProgressreportMlc item : progressreportMlcs) {
			paList.add(createProgressreportMlcDTO(item));
		}
		return paList;
	}
 
	/**
	 * With forCopy false, only flat finance report summaries are mapped and every other collection
	 * on the DTO stays unset. With forCopy true, all collections are mapped in full except the
	 * horizontal principles, which only createProgressreportDTO maps.
	 */
	@Override
	public ProgressreportDTO createProgressreportForOverviewDTO(Progressreport progressreport, boolean forCopy) {
		final ProgressreportDTO progressreportDTO = new ProgressreportDTO();
		progressreportDTO.setId(progressreport.getId());
		progressreportDTO.setPeriodID(progressreport.getPeriod().getId());
		progressreportDTO.setDatStart(progressreport.getDatStart());
		progressreportDTO.setDatEnd(progressreport.getDatEnd());
		progressreportDTO.setDatSubmitted(progressreport.getDatSubmitted());
		progressreportDTO.setSubmitted(progressreport.getSubmitted());
		progressreportDTO.setReportnumber(progressreport.getReportnumber());
		progressreportDTO.setSubmittedBy(progressreport.getSubmittedBy());
		if(progressreport.getJsSubmitted()!=null){
			progressreportDTO.setJsSubmitted(progressreport.getJsSubmitted());
		} else {
			progressreport.setJsSubmitted(Boolean.FALSE);
		}
		if(progressreport.getChecked()!=null){
			progressreportDTO.setChecked(progressreport.getChecked());
		} else {
			progressreport.setChecked(Boolean.FALSE);
		}
		if(progressreport.getChecklistFinished()!=null){
			progressreportDTO.setChecklistFinished(progressreport.getChecklistFinished());
		} else {
			progressreport.setChecklistFinished(Boolean.FALSE);
		}
		progressreportDTO.setJsSubmittedBy(progressreport.getJsSubmittedBy());
		progressreportDTO.setJsDatSubmitted(progressreport.getJsDatSubmitted());
		// A null ma submitted flag is reported as FALSE in the DTO, so it is never null there.
		if(progressreport.getMaSubmitted()!=null){
			progressreportDTO.setMaSubmitted(progressreport.getMaSubmitted());
		} else {
			progressreportDTO.setMaSubmitted(Boolean.FALSE);
		}
		progressreportDTO.setMaDatSubmitted(progressreport.getMaDatSubmitted());
		progressreportDTO.setMaSubmittedBy(progressreport.getMaSubmittedBy());
		// Null attachment and fully implemented flags become false. The fully implemented date is
		// copied as is, with no default.
		if(progressreport.getAttachmentsenabled()!=null){
			progressreportDTO.setAttachmentsenabled(progressreport.getAttachmentsenabled());
		} else {
			progressreportDTO.setAttachmentsenabled(false);
		}
		if(progressreport.getFullyImplemented()!=null){
			progressreportDTO.setFullyImplemented(progressreport.getFullyImplemented());
		} else {
			progressreportDTO.setFullyImplemented(false);
		}
		progressreportDTO.setFullyDate(progressreport.getFullyDate());
		
		ProgressreportDTO prep = new ProgressreportDTO();
		prep.setId(progressreportDTO.getId());
		if(!forCopy){
			// for lists - only reportnumber + informations 
			List<FinanceReportDTO> financeReports = new LinkedList<FinanceReportDTO>();
			// The summary copies the finance report fields directly. The project must be non-null,
			// because the lead partner names are read from it.
			for (FinanceReport item : progressreport.getFinanceReports()) {
				FinanceReportDTO freport = new FinanceReportDTO();
					freport.setId(item.getId());
					freport.setApproved(item.getApproved());
					freport.setTocalCertifiedFlc(item.getTocalCertifiedFlc());
					freport.setTotalApprovedByCa(item.getTotalApprovedByCa());
					freport.setTotalApprovedByJs(item.getTotalApprovedByJs());
					freport.setTotalApprovedByMa(item.getTotalApprovedByMa());
					freport.setTotalDeclared(item.getTotalDeclared());
					freport.setTotalDeducted(item.getTotalDeducted());
					freport.setTotalIncludedFinancereport(item.getTotalIncludedFinancereport());
					freport.setProjectacronym(item.getProjectacronym());
					freport.setProjectnumber(item.getProjectnumber());
					freport.setPriorityAxis(item.getPriorityAxis());
					freport.setLpcountry(item.getLpcountry());
					freport.setLp(item.getProject().getLeadPartner());
					freport.setLpEngl(item.getProject().getLeadPartnerEngl());
					freport.setCurrent(item.getCurrent());
					freport.setCaIncluded(item.getCaIncluded());
				financeReports.add(freport);
			}
			progressreportDTO.setFinanceReports(financeReports);
			return progressreportDTO;
		}else{
			// for copies all related lists are mapped in full
			List<FinanceReportDTO> financeReports = new LinkedList<FinanceReportDTO>();
			// In the copy branch each finance report goes through createFinanceReportDTO, not
			// through the summary built above.
			for (FinanceReport item : progressreport.getFinanceReports()) {
				financeReports.add(createFinanceReportDTO(item));
			}
			progressreportDTO.setFinanceReports(financeReports);
			progressreportDTO.setProgressreportHasDeliverables(createProgressreportHasDeliverablesList(progressreport
					.getProgressreportHasDeliverables()));
			progressreportDTO.setProgressreportHasWorkpackages(createProgressreportHasWorkpackagesList(progressreport
					.getProgressreportHasWorkpackages()));
			progressreportDTO.setSpecobjachievments(createSpecobjachievementList(progressreport.getSpecobjachievements()));
			progressreportDTO.setProgressreportHasActivities(createProgressreportHasActivityList(progressreport
					.getProgressreportHasActivities()));
			progressreportDTO.setProgressreportMlcs(createProgressreportMlcList(progressreport.getProgressreportMlcs()));
			progressreportDTO.setProgressreportHasOutputs(createProgressreportHasOutputDTOList(progressreport
					.getProgressreportHasOutputs()));
			progressreportDTO.setCommobjachievementDTOs(createCommobjachievementDTOs(progressreport.getCommobjachievements()));
			progressreportDTO.setProgressreporttargetgroups(createProgressreporttargetgroupsList(progressreport.getProgressreporttargetgroups()));
			return progressreportDTO;
		}
	}

	/**
	 * Maps every collection, including the horizontal principles, and applies the same null
	 * defaults as the overview method.
	 */
	@Override
	public ProgressreportDTO createProgressreportDTO(Progressreport progressreport) {
		final ProgressreportDTO progressreportDTO = new ProgressreportDTO();
		progressreportDTO.setId(progressreport.getId());
		progressreportDTO.setPeriodID(progressreport.getPeriod().getId());
		progressreportDTO.setDatStart(progressreport.getDatStart());
		progressreportDTO.setDatEnd(progressreport.getDatEnd());
		progressreportDTO.setDatSubmitted(progressreport.getDatSubmitted());
		progressreportDTO.setSubmitted(progressreport.getSubmitted());
		progressreportDTO.setReportnumber(progressreport.getReportnumber());
		progressreportDTO.setSubmittedBy(progressreport.getSubmittedBy());
		
		if(progressreport.getJsSubmitted()!=null){
			progressreportDTO.setJsSubmitted(progressreport.getJsSubmitted());
		} else {
			progressreport.setJsSubmitted(Boolean.FALSE);
		}
		if(progressreport.getChecked()!=null){
			progressreportDTO.setChecked(progressreport.getChecked());
		} else {
			progressreport.setChecked(Boolean.FALSE);
		}
		if(progressreport.getChecklistFinished()!=null){
			progressreportDTO.setChecklistFinished(progressreport.getChecklistFinished());
		} else {
			progressreport.setChecklistFinished(Boolean.FALSE);
		}
		progressreportDTO.setJsSubmittedBy(progressreport.getJsSubmittedBy());
		progressreportDTO.setJsDatSubmitted(progressreport.getJsDatSubmitted());
		
		if(progressreport.getMaSubmitted()!=null){
			progressreportDTO.setMaSubmitted(progressreport.getMaSubmitted());
		} else {
			progressreportDTO.setMaSubmitted(Boolean.FALSE);
		}
		progressreportDTO.setMaDatSubmitted(progressreport.getMaDatSubmitted());
		progressreportDTO.setMaSubmittedBy(progressreport.getMaSubmittedBy());

		// Finance reports are mapped in full. An empty set gives an empty list, not null.
		List<FinanceReportDTO> financeReports = new LinkedList<FinanceReportDTO>();
		for (FinanceReport item : progressreport.getFinanceReports()) {
			financeReports.add(createFinanceReportDTO(item));
		}
		progressreportDTO.setFinanceReports(financeReports);
		progressreportDTO.setProgressreportHasDeliverables(createProgressreportHasDeliverablesList(progressreport
				.getProgressreportHasDeliverables()));
		progressreportDTO.setProgressreportHasWorkpackages(createProgressreportHasWorkpackagesList(progressreport
				.getProgressreportHasWorkpackages()));
		progressreportDTO.setSpecobjachievments(createSpecobjachievementList(progressreport.getSpecobjachievements()));
		progressreportDTO.setProgressreportHasActivities(createProgressreportHasActivityList(progressreport
				.getProgressreportHasActivities()));
		progressreportDTO.setProgressreportMlcs(createProgressreportMlcList(progressreport.getProgressreportMlcs()));
		progressreportDTO.setProgressreportHasOutputs(createProgressreportHasOutputDTOList(progressreport
				.getProgressreportHasOutputs()));
		progressreportDTO.setCommobjachievementDTOs(createCommobjachievementDTOs(progressreport.getCommobjachievements()));
		progressreportDTO.setProgressreporttargetgroups(createProgressreporttargetgroupsList(progressreport.getProgressreporttargetgroups()));
		progressreportDTO.setProgressreporthorizontalprincs(createProgressreporthorizontalprincsList(progressreport.getProgressreporthorizontalprincs()));
		if(progressreport.getAttachmentsenabled()!=null){
			progressreportDTO.setAttachmentsenabled(progressreport.getAttachmentsenabled());
		} else {
			progressreportDTO.setAttachmentsenabled(false);
		}
		if(progressreport.getFullyImplemented()!=null){
			progressreportDTO.setFullyImplemented(progressreport.getFullyImplemented());
		} else {
			progressreportDTO.setFullyImplemented(false);
		}
		progressreportDTO.setFullyDate(progressreport.getFullyDate());
		
		return progressreportDTO;
	}

    /*
     * Spring bean that turns persistence entities into DTOs. Each method builds new DTOs and reads the
     * entities only through their getters. Back-references that would lead back to the parent are
     * mapped as id-only stubs so that nested mappings end.
     */

    @Override
    public List<ProgressreporthorizontalprincDTO> createProgressreporthorizontalprincsList(final Set<Progressreporthorizontalprinc> progressreporthorizontalprincs) {
        final List<ProgressreporthorizontalprincDTO> prphp = new ArrayList<ProgressreporthorizontalprincDTO>();
        for (final Progressreporthorizontalprinc item : progressreporthorizontalprincs) {
            prphp.add(this.createProgressreporthorizontalprincsDTO(item));
        }
        // The list is built in set iteration order and then sorted with the comparator held by the
        // data cache, so callers get a stable order whatever order the set had.
        Collections.sort(prphp, this.dataCache.getProgressreporthorizontalprincsComparator());
        return prphp;
    }

    @Override
    public ProgressreporthorizontalprincDTO createProgressreporthorizontalprincsDTO(final Progressreporthorizontalprinc progressreporthorizontalprinc) {
        final ProgressreporthorizontalprincDTO prphp = new ProgressreporthorizontalprincDTO();
        // The horizontal principle, progress report and contribution level must all be non-null
        // here, since their ids are read without a check.
        prphp.setHorizontalprinciplesId(progressreporthorizontalprinc.getHorizontalprinciples().getId());
        prphp.setId(progressreporthorizontalprinc.getId());
        prphp.setProgressreportId(progressreporthorizontalprinc.getProgressreport().getId());
        prphp.setHpcontributionlevelId(progressreporthorizontalprinc.getHpcontributionlevel().getId());
        // The language-keyed map uses the data cache's comparator rather than natural string
        // order. If two entries share a language, the later one overwrites the earlier.
        prphp.setProgressreporthorizontalprincMlcs(new TreeMap<String, ProgressreporthorizontalprincMlcDTO>(this.dataCache.getTreemapcomparator()));
        for (final ProgressreporthorizontalprincMlc item : progressreporthorizontalprinc.getProgressreporthorizontalprincMlcs()) {
            prphp.getProgressreporthorizontalprincMlcs().put(item.getId().getLanguage(), this.createProgressreporthorizontalprincsMlcDTO(item));
        }
        return prphp;
    }

    @Override
    public ProgressreporthorizontalprincMlcDTO createProgressreporthorizontalprincsMlcDTO(final ProgressreporthorizontalprincMlc item) {
        final ProgressreporthorizontalprincMlcDTO progressreporthorizontalprincMlcDTO = new ProgressreporthorizontalprincMlcDTO();
        progressreporthorizontalprincMlcDTO.setDescription(item.getDescription());
        progressreporthorizontalprincMlcDTO.setLanguage(item.getId().getLanguage());
        progressreporthorizontalprincMlcDTO.setProgressreporthorizontalprincId(item.getId().getProgressreporthorizontalprincId());
        return progressreporthorizontalprincMlcDTO;
    }

    @Override
    public List<ProgressreporttargetgroupDTO> createProgressreporttargetgroupsList(final Set<Progressreporttargetgroup> progressreporttargetgroups) {
        final List<ProgressreporttargetgroupDTO> prptg = new ArrayList<ProgressreporttargetgroupDTO>();
        for (final Progressreporttargetgroup item : progressreporttargetgroups) {
            prptg.add(this.createProgressreporttargetgroupDTO(item));
        }
        Collections.sort(prptg, this.dataCache.getProgressreportTargetGroupComparator());
        return prptg;
    }

    @Override
    public ProgressreportHasDeliverableMlcDTO createProgressreportHasDeliverableMlcDTO(final ProgressreportHasDeliverableMlc progressreportHasDeliverableMlc) {
        final ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO = new ProgressreportHasDeliverableMlcDTO();
        progressreportHasDeliverableMlcDTO.setLanguage(progressreportHasDeliverableMlc.getId().getLanguage());
        progressreportHasDeliverableMlcDTO.setDescription(progressreportHasDeliverableMlc.getDescription());
        // The parent id comes from the association rather than from the composite id, so the
        // association must be non-null here.
        progressreportHasDeliverableMlcDTO.setProgressreporthasdeliverableID(progressreportHasDeliverableMlc.getProgressreportHasDeliverable().getId());
        return progressreportHasDeliverableMlcDTO;
    }

    @Override
    public List<ProgressreportHasDeliverableMlcDTO> createProgressreportHasDeliverableMlcList(final Set<ProgressreportHasDeliverableMlc> ProgressreportHasDeliverableMlcs) {
        // Unlike the horizontal-principle and target-group lists, this list is not sorted. It
        // keeps the iteration order of the given set.
        final List<ProgressreportHasDeliverableMlcDTO> paList = new LinkedList<ProgressreportHasDeliverableMlcDTO>();
        for (final ProgressreportHasDeliverableMlc item : ProgressreportHasDeliverableMlcs) {
            paList.add(this.createProgressreportHasDeliverableMlcDTO(item));
        }
        return paList;
    }

    @Override
    public SpecobjachievementMlcDTO createSpecobjachievementMlcDTO(final SpecobjachievementMlc specobjachievementMlc) {
        final SpecobjachievementMlcDTO specificobjectiveMlcDTO = new SpecobjachievementMlcDTO();
        specificobjectiveMlcDTO.setExplanation(specobjachievementMlc.getExplanation());
        specificobjectiveMlcDTO.setLanguage(specobjachievementMlc.getId().getLanguage());
        specificobjectiveMlcDTO.setSpecobjachievmentID(specobjachievementMlc.getId().getSpecobjachievementId());
        return specificobjectiveMlcDTO;
    }

    @Override
    public List<SpecobjachievementMlcDTO> createSpecobjachievementMlcList(final Set<SpecobjachievementMlc> specobjachievementMlcs) {
        // Not sorted. The order follows the iteration order of the given set.
        final List<SpecobjachievementMlcDTO> spMlcList = new LinkedList<SpecobjachievementMlcDTO>();
        for (final SpecobjachievementMlc item : specobjachievementMlcs) {
            spMlcList.add(this.createSpecobjachievementMlcDTO(item));
        }
        return spMlcList;
    }

    @Override
    public ActivitystatusDTO createActivitystatusDTO(final Activitystatus activitystatus) {
        final ActivitystatusDTO activitystatusDTO = new ActivitystatusDTO();
        activitystatusDTO.setId(activitystatus.getId());
        activitystatusDTO.setStatus(activitystatus.getStatus());
        return activitystatusDTO;
    }

    @Override
    public ApplicationCallAttachmentDTO createApplicationCallAttachmentDTO(final Applicationcallattachment entity, final Integer applicationcallId) {
        final ApplicationCallAttachmentDTO dto = new ApplicationCallAttachmentDTO();
        dto.setId(entity.getId());
        // A non-null id passed by the caller takes precedence over the entity's own application
        // call. When it is null, the entity's application call must be non-null.
        if (applicationcallId == null) {
            dto.setApplicationCallDTOId(entity.getApplicationcall().getId());
        } else {
            dto.setApplicationCallDTOId(applicationcallId);
        }
        dto.setDescription(entity.getDescription());
        dto.setFilename(entity.getFilename());
        dto.setFiletype(entity.getFiletype());
        dto.setPath(entity.getPath());
        dto.setUserId(entity.getUserId());
        dto.setUploaded(entity.getUploaded());

        // Keyed by language code in a HashMap, so iteration order is unspecified. A second entry
        // with the same language replaces the first.
        final Map<String, ApplicationCallAttachmentMlcDTO> mlcDTOMap = new HashMap<String, ApplicationCallAttachmentMlcDTO>();
        for (final ApplicationcallattachmentMlc mlcEntity : entity.getApplicationcallattachmentMlcs()) {
            final ApplicationCallAttachmentMlcDTO mlcDTO = new ApplicationCallAttachmentMlcDTO();
            mlcDTO.setApplicationCallAttachmentId(mlcEntity.getId().getApplicationcallattachmentId());
            mlcDTO.setLanguage(mlcEntity.getId().getLanguage());
            mlcDTO.setDescription(mlcEntity.getDescription());
            mlcDTOMap.put(mlcDTO.getLanguage(), mlcDTO);
        }
        dto.setApplicationcallattachmentMlcs(mlcDTOMap);
        return dto;
    }

    @Override
    public ProgressreporttargetgroupDTO createProgressreporttargetgroupDTO(final Progressreporttargetgroup progressreporttargetgroup) {
        final ProgressreporttargetgroupDTO progressreporttargetgroupDTO = new ProgressreporttargetgroupDTO();
        progressreporttargetgroupDTO.setId(progressreporttargetgroup.getId());
        progressreporttargetgroupDTO.setProgressreportId(progressreporttargetgroup.getProgressreport().getId());
        progressreporttargetgroupDTO.setProjecttargetgroupID(progressreporttargetgroup.getProjecttargetgroup().getId());
        // Three hops through the project target group: it and its target group must both be
        // non-null.
        progressreporttargetgroupDTO.setProjecttargetgroup(progressreporttargetgroup.getProjecttargetgroup().getTargetgroup().getTargetgroup());
        progressreporttargetgroupDTO.setProjecttargetgroupValue(progressreporttargetgroup.getProjecttargetgroup().getTargetvalue());
        progressreporttargetgroupDTO.setValue(progressreporttargetgroup.getValue());
        // A null reported value becomes zero, so consumers of the DTO never see a null value.
        if (progressreporttargetgroupDTO.getValue() == null) {
            progressreporttargetgroupDTO.setValue(BigDecimal.ZERO);
        }
        // The entity's running total so far is exposed on the DTO as the previous total reached.
        progressreporttargetgroupDTO.setTotalReachedPrevious(progressreporttargetgroup.getTotalReachedSoFar());
        progressreporttargetgroupDTO.setPercentage(progressreporttargetgroup.getPercentage());

        // Same language-keyed mapping as for attachments. Duplicate languages overwrite, and there
        // is no defined order.
        final Map<String, ProgressreportTargetgroupMlcDTO> mlcDTOMap = new HashMap<String, ProgressreportTargetgroupMlcDTO>();
        for (final ProgressreporttargetgroupMlc mlcEntity : progressreporttargetgroup.getProgressreporttargetgroupMlcs()) {
            final ProgressreportTargetgroupMlcDTO mlcDTO = new ProgressreportTargetgroupMlcDTO();
            mlcDTO.setInvolvement(mlcEntity.getInvolvement());
            mlcDTO.setVerificationsource(mlcEntity.getVerificationsource());
            mlcDTO.setLanguage(mlcEntity.getId().getLanguage());
            mlcDTO.setProgressreporttargetgroupID(mlcEntity.getId().getProgressreporttargetgroupId());
            mlcDTOMap.put(mlcDTO.getLanguage(), mlcDTO);
        }
        progressreporttargetgroupDTO.setProgressreportTargetgroupMlcDTOs(mlcDTOMap);
        return progressreporttargetgroupDTO;
    }

    /**
     * Maps involvement, language and verification source only. The parent progress report target
     * group id is not copied here, unlike the inline mapping in
     * createProgressreporttargetgroupDTO.
     */
    @Override
    public ProgressreportTargetgroupMlcDTO createProgressreporttargetgroupMlcDTO(final ProgressreporttargetgroupMlc progressreporttargetgroupMlc) {
        final ProgressreportTargetgroupMlcDTO progressreportTargetgroupMlcDTO = new ProgressreportTargetgroupMlcDTO();
        progressreportTargetgroupMlcDTO.setInvolvement(progressreporttargetgroupMlc.getInvolvement());
        progressreportTargetgroupMlcDTO.setLanguage(progressreporttargetgroupMlc.getId().getLanguage());
        progressreportTargetgroupMlcDTO.setVerificationsource(progressreporttargetgroupMlc.getVerificationsource());
        return progressreportTargetgroupMlcDTO;
    }

    @Override
    public TaExpenditureDTO createTaExpenditureDTO(final TaExpenditure taExpenditure) {
        final TaExpenditureDTO taExpenditureDTO = new TaExpenditureDTO();
        taExpenditureDTO.setId(taExpenditure.getId());
        taExpenditureDTO.setAmount(taExpenditure.getAmount());
        taExpenditureDTO.setMonth(taExpenditure.getMonth());
        taExpenditureDTO.setReportedToCa(taExpenditure.getReportedToCa());
        taExpenditureDTO.setYear(taExpenditure.getYear());
        // Budget line and institution are optional here. When they are absent, the DTO fields stay
        // unset.
        if (taExpenditure.getBudgetline() != null) {
            taExpenditureDTO.setBudgetline(this.createBudgetLineDTO(taExpenditure.getBudgetline()));
        }
        if (taExpenditure.getInstitutions() != null) {
            // Only the institution id is carried, as a stub, instead of a fully mapped
            // institution.
            final InstitutionDTO institutionDTO = new InstitutionDTO();
            institutionDTO.setId(taExpenditure.getInstitutions().getId());
            taExpenditureDTO.setInstitution(institutionDTO);
        }
        return taExpenditureDTO;
    }

    @Override
    public TaSpecificObjectiveDTO createTaSpecificObjectiveDTO(final TaSpecificObjective taSpecificObjective) {
        final TaSpecificObjectiveDTO taSpecificObjectiveDTO = new TaSpecificObjectiveDTO();
        taSpecificObjectiveDTO.setId(taSpecificObjective.getId());
        taSpecificObjectiveDTO.setSpecificObjective(taSpecificObjective.getSpecificObjective());
        // Unlike createTaExpenditureDTO, there is no null check here: the specific objective must
        // have an institution. Only its id is copied.
        final InstitutionDTO institutionDTO = new InstitutionDTO();
        institutionDTO.setId(taSpecificObjective.getInstitutions().getId());
        taSpecificObjectiveDTO.setInstitution(institutionDTO);
        final List<TaResultIndicatorDTO> taResultIndicatorDTOs = new ArrayList<>();
        // Each result indicator is fully mapped, including its output indicators. The indicators
        // in turn point back to this objective only by an id stub.
        for (final TaResultIndicator taResultIndicator : taSpecificObjective.getTaResultIndicators()) {
            taResultIndicatorDTOs.add(this.createTaResultIndicatorDTO(taResultIndicator));
        }
        taSpecificObjectiveDTO.setTaResultIndicators(taResultIndicatorDTOs);
        return taSpecificObjectiveDTO;
    }

    @Override
    public TaResultIndicatorDTO createTaResultIndicatorDTO(final TaResultIndicator taResultIndicator) {
        final TaResultIndicatorDTO taResultIndicatorDTO = new TaResultIndicatorDTO();
        taResultIndicatorDTO.setBaselineValue(taResultIndicator.getBaselineValue());
        taResultIndicatorDTO.setBaselineYear(taResultIndicator.getBaselineYear());
        taResultIndicatorDTO.setFrequencyOfReporting(taResultIndicator.getFrequencyOfReporting());
        taResultIndicatorDTO.setId(taResultIndicator.getId());
        taResultIndicatorDTO.setIndicator(taResultIndicator.getIndicator());
        taResultIndicatorDTO.setSourceOfData(taResultIndicator.getSourceOfData());
        taResultIndicatorDTO.setTargetValue(taResultIndicator.getTargetValue());
        if (taResultIndicator.getMeasurementUnit() != null) {
            taResultIndicatorDTO.setMeasurementUnit(this.createMeasurementUnitDTO(taResultIndicator.getMeasurementUnit()));
        }
        // The back-reference to the specific objective is an id-only stub. Mapping it fully would
        // call createTaSpecificObjectiveDTO, which maps result indicators again and would never
        // end.
        if (taResultIndicator.getTaSpecificObjective() != null) {
            final TaSpecificObjectiveDTO taSpecificObjective = new TaSpecificObjectiveDTO();
            taSpecificObjective.setId(taResultIndicator.getTaSpecificObjective().getId());
            taResultIndicatorDTO.setTaSpecificObjective(taSpecificObjective);
        }
        // Output indicators are fully mapped in set iteration order. Each one refers back to this
        // result indicator only by id.
        final List<TaOutputIndicatorDTO> taOutputIndicatorDTOs = new ArrayList<>();
        for (final TaOutputIndicators taOutputIndicator : taResultIndicator.getTaOutputIndicatorses()) {
            taOutputIndicatorDTOs.add(this.createTaOutputIndicatorDTO(taOutputIndicator));
        }
        taResultIndicatorDTO.setTaOutputIndicatorses(taOutputIndicatorDTOs);
        return taResultIndicatorDTO;
    }

    @Override
    public TaOutputIndicatorDTO createTaOutputIndicatorDTO(final TaOutputIndicators taOutputIndicator) {
        final TaOutputIndicatorDTO taOutputIndicatorDTO = new TaOutputIndicatorDTO();
        taOutputIndicatorDTO.setId(taOutputIndicator.getId());
        taOutputIndicatorDTO.setSourceOfData(taOutputIndicator.getSourceOfData());
        taOutputIndicatorDTO.setTargetValue(taOutputIndicator.getTargetValue());

        // The back-reference to the result indicator is an id-only stub. A full mapping would call
        // createTaResultIndicatorDTO, which maps its output indicators and loops back here.
        if (taOutputIndicator.getTaResultIndicator() != null) {
            final TaResultIndicatorDTO taResultIndicatorDTO = new TaResultIndicatorDTO();
            taResultIndicatorDTO.setId(taOutputIndicator.getTaResultIndicator().getId());
            taOutputIndicatorDTO.setTaResultIndicator(taResultIndicatorDTO);
        }

        if (taOutputIndicator.getMeasurementUnit() != null) {
            taOutputIndicatorDTO.setMeasurementUnit(this.createMeasurementUnitDTO(taOutputIndicator.getMeasurementUnit()));
        }
        return taOutputIndicatorDTO;
    }

    @Override
    public InstitutionsHasInterventionCategoryDTO createInstitutionsHasInterventionCategoryDTO(final InstitutionsHasInterventionCategory institutionsHasInterventionCategory) {
        final InstitutionsHasInterventionCategoryDTO institutionsHasInterventionCategoryDTO = new InstitutionsHasInterventionCategoryDTO();
        institutionsHasInterventionCategoryDTO.setAmount(institutionsHasInterventionCategory.getAmount());
        // The composite id is mapped into its own DTO with both key parts. Institution and
        // intervention category are mapped through their own creators.
        institutionsHasInterventionCategoryDTO.setId(this.createInstitutionsHasInterventionCategoryIdDTO(institutionsHasInterventionCategory.getId()));
        institutionsHasInterventionCategoryDTO.setInstitutions(this.createInstitutionDTO(institutionsHasInterventionCategory.getInstitutions()));
        institutionsHasInterventionCategoryDTO.setInterventionCategory(this.createInterventionCategoryDTO(institutionsHasInterventionCategory.getInterventionCategory()));
        return institutionsHasInterventionCategoryDTO;
    }

    @Override
    public InstitutionsHasInterventionCategoryIdDTO createInstitutionsHasInterventionCategoryIdDTO(final InstitutionsHasInterventionCategoryId institutionsHasInterventionCategoryId) {
        final InstitutionsHasInterventionCategoryIdDTO institutionsHasInterventionCategoryIdDTO = new InstitutionsHasInterventionCategoryIdDTO();

        institutionsHasInterventionCategoryIdDTO.setInstitutionsId(institutionsHasInterventionCategoryId.getInstitutionsId());

        institutionsHasInterventionCategoryIdDTO.setInterventionCategoryId(institutionsHasInterventionCategoryId.getInterventionCategoryId());
        return institutionsHasInterventionCategoryIdDTO;
    }

    @Override
    public UserprivilegeDTO createUserprivilegeDTO(final Userprivilege userprivilege) {
        final UserprivilegeDTO userprivilegeDTO = new UserprivilegeDTO();
        userprivilegeDTO.setId(userprivilege.getId());
        userprivilegeDTO.setDescription(userprivilege.getDescription());
        userprivilegeDTO.setLabel(userprivilege.getLabel());
        userprivilegeDTO.setPrivilegekey(userprivilege.getPrivilegekey());
        // A null type becomes the empty string, so the DTO's type is never null.
        if (userprivilege.getType() != null) {
            userprivilegeDTO.setType(userprivilege.getType());
        } else {
            userprivilegeDTO.setType("");
        }

        // The role links are added to the collection the DTO already holds, so that collection
        // must exist before this loop. Each link is mapped with a privilege stub that has only an
        // id.
        for (final RoleHasUserprivilege roleHasUserprivilege : userprivilege.getRoleHasUserprivileges()) {
            userprivilegeDTO.getRoleHasUserprivileges().add(this.createRoleHasUserprivilegeDTO(roleHasUserprivilege));
        }

        return userprivilegeDTO;
    }

    @Override
    public RoleHasUserprivilegeDTO createRoleHasUserprivilegeDTO(final RoleHasUserprivilege roleHasUserprivilege) {
        final RoleHasUserprivilegeDTO roleHasUserprivilegeDTO = new RoleHasUserprivilegeDTO();
        roleHasUserprivilegeDTO.setId(roleHasUserprivilege.getId());
        // Mode and role are optional, and a missing one leaves the DTO field unset.
        if (roleHasUserprivilege.getMode() != null) {
            roleHasUserprivilegeDTO.setMode(this.createModeDTO(roleHasUserprivilege.getMode()));
        }

        if (roleHasUserprivilege.getRole() != null) {
            roleHasUserprivilegeDTO.setRole(this.createRoleDTO(roleHasUserprivilege.getRole()));
        }

        // The privilege is mapped as an id-only stub. A full mapping would call
        // createUserprivilegeDTO, which maps its role links and would lead back here without end.
        if (roleHasUserprivilege.getUserprivilege() != null) {
            final UserprivilegeDTO userprivilegeDTO = new UserprivilegeDTO();
            userprivilegeDTO.setId(roleHasUserprivilege.getUserprivilege().getId());
            roleHasUserprivilegeDTO.setUserprivilege(userprivilegeDTO);
        }

        return roleHasUserprivilegeDTO;
    }

    /*
     * Maps persistence entities to DTOs. Back-references to an owning entity become stubs carrying
     * only the id, and sometimes the version. A full mapping there would call back into the mapper
     * that is already running and never end.
     */

    @Override
    public ModeDTO createModeDTO(Mode mode) {
        ModeDTO modeDTO = new ModeDTO();
        modeDTO.setId(mode.getId());
        modeDTO.setModename(mode.getModename());
        return modeDTO;
    }

    @Override
    public ProjectIdeaDTO createProjectIdeaDTO(Projectidea projectIdea) {
        ProjectIdeaDTO projectIdeaDTO = new ProjectIdeaDTO();
        projectIdeaDTO.setId(projectIdea.getId());
        projectIdeaDTO.setTitle(projectIdea.getTitle());
        projectIdeaDTO.setStatus(projectIdea.getStatus());
        projectIdeaDTO.setSummary(projectIdea.getSummary());
        projectIdeaDTO.setPublicated(projectIdea.getPublicated());
        projectIdeaDTO.setPartnersNeeded(projectIdea.getPartnersneeded());
        // Partners are mapped in full, but each one refers back to this idea only by id.
        for (Ideapartner ideaPartner : projectIdea.getIdeapartners()) {
            projectIdeaDTO.getIdeaPartners().add(createIdeaPartnerDTO(ideaPartner));
        }
        for (Nuts nut : projectIdea.getNutses()) {
            projectIdeaDTO.getNutses().add(createNutsDTO(nut));
        }
        // Each objective overwrites the previous one, so the DTO holds whichever objective the
        // collection yields last. If the collection is empty, the specific objective stays unset.
        for (SpecificObjective specificObjective : projectIdea.getSpecificObjectives()) {
            projectIdeaDTO.setSpecificObjective(createSpecificObjectiveDTO(specificObjective));
        }
        // Users become id-only DTOs, so no other user field is read from the entity.
        for (User user : projectIdea.getUsers()) {
            UserDTO userDTO = new UserDTO();
            userDTO.setId(user.getId());
            projectIdeaDTO.getUsers().add(userDTO);
        }
        return projectIdeaDTO;
    }

    @Override
    public IdeaPartnerDTO createIdeaPartnerDTO(Ideapartner ideaPartner) {
        IdeaPartnerDTO ideaPartnerDTO = new IdeaPartnerDTO();
        ideaPartnerDTO.setId(ideaPartner.getId());
        ideaPartnerDTO.setCity(ideaPartner.getCity());
        ideaPartnerDTO.setStreet(ideaPartner.getStreet());
        ideaPartnerDTO.setPostalCode(ideaPartner.getPostalcode());
        ideaPartnerDTO.setHouseNumber(ideaPartner.getHousenumber());
        ideaPartnerDTO.setInstitution(ideaPartner.getInstitution());
        ideaPartnerDTO.setPartnerType(ideaPartner.getPartnertype());
        ideaPartnerDTO.setContactName(ideaPartner.getContactName());
        ideaPartnerDTO.setContactTelephone(ideaPartner.getContactTelephone());
        ideaPartnerDTO.setContactEmail(ideaPartner.getContactEmail());
        // createNutsDTO is only called for a present NUTS entry; otherwise the field stays unset.
        if (ideaPartner.getNuts() != null) {
            ideaPartnerDTO.setNuts(createNutsDTO(ideaPartner.getNuts()));
        }

        // Only the idea's id is copied. createProjectIdeaDTO maps every partner through this
        // method, so a full idea mapping here would recurse without end.
        if (ideaPartner.getProjectidea() != null) {
            ProjectIdeaDTO projectIdeaDTO = new ProjectIdeaDTO();
            projectIdeaDTO.setId(ideaPartner.getProjectidea().getId());
            ideaPartnerDTO.setProjectIdea(projectIdeaDTO);
        }
        return ideaPartnerDTO;
    }

    @Override
    public RiskDTO createRiskDTO(Risk risk) {
        RiskDTO riskDTO = new RiskDTO();
        riskDTO.setId(risk.getId());
        riskDTO.setNumber(risk.getNumber());
        riskDTO.setStart(risk.getStart());
        riskDTO.setEnd(risk.getEnd());
        // The guards are needed because the nested mappers read from their argument without a null
        // check. A null impact or likelihood leaves the DTO field unset.
        if (risk.getRiskimpact() != null)
            riskDTO.setRiskimpact(createRiskimpactDTO(risk.getRiskimpact()));
        if (risk.getRisklikelihood() != null)
            riskDTO.setRisklikelihood(createRisklikelihoodDTO(risk.getRisklikelihood()));
        // Id-and-version stub of the owning project; no other project data is copied.
        if (risk.getProject() != null) {
            ProjectDTO projectDTO = new ProjectDTO();
            projectDTO.setId(risk.getProject().getId());
            projectDTO.setVersion(risk.getProject().getVersion());
            riskDTO.setProject(projectDTO);
        }
        for (RiskMlc riskMlc : risk.getRiskMlcs()) {
            riskDTO.getRiskMlcs().add(createRiskMlcDTO(riskMlc));
        }
        return riskDTO;
    }

    @Override
    public RisklikelihoodDTO createRisklikelihoodDTO(Risklikelihood risklikelihood) {
        RisklikelihoodDTO risklikelihoodDTO = new RisklikelihoodDTO();
        risklikelihoodDTO.setId(risklikelihood.getId());
        risklikelihoodDTO.setLevel(risklikelihood.getLevel());
        return risklikelihoodDTO;
    }

    @Override
    public RiskimpactDTO createRiskimpactDTO(Riskimpact riskimpact) {
        RiskimpactDTO riskimpactDTO = new RiskimpactDTO();
        riskimpactDTO.setId(riskimpact.getId());
        riskimpactDTO.setLevel(riskimpact.getLevel());
        return riskimpactDTO;
    }

    @Override
    public RiskMlcDTO createRiskMlcDTO(RiskMlc riskMlc) {
        RiskMlcDTO riskMlcDTO = new RiskMlcDTO();
        // The composite key is mapped first; a null key throws in createRiskMlcIdDTO.
        riskMlcDTO.setId(createRiskMlcIdDTO(riskMlc.getId()));
        riskMlcDTO.setDescription(riskMlc.getDescription());
        riskMlcDTO.setMitigation(riskMlc.getMitigation());
        riskMlcDTO.setTitle(riskMlc.getTitle());
        // Id-only stub of the parent risk. createRiskDTO maps its RiskMlcs through this method, so
        // a full mapping would recurse.
        if (riskMlc.getRisk() != null) {
            RiskDTO riskDTO = new RiskDTO();
            riskDTO.setId(riskMlc.getRisk().getId());
            riskMlcDTO.setRisk(riskDTO);
        }
        return riskMlcDTO;
    }

    @Override
    public RiskMlcIdDTO createRiskMlcIdDTO(RiskMlcId riskMlcId) {
        RiskMlcIdDTO riskMlcIdDTO = new RiskMlcIdDTO();
        riskMlcIdDTO.setRiskId(riskMlcId.getRiskId());
        riskMlcIdDTO.setLanguage(riskMlcId.getLanguage());
        return riskMlcIdDTO;
    }

    @Override
    public StrategicpartnershipMlcDTO createStrategicpartnershipMlcDTO(
            StrategicpartnershipMlc strategicpartnershipMlc) {
        StrategicpartnershipMlcDTO strategicpartnershipMlcDTO = new StrategicpartnershipMlcDTO();
        strategicpartnershipMlcDTO.setId(strategicpartnershipMlc.getId());
        strategicpartnershipMlcDTO.setConcept(strategicpartnershipMlc.getConcept());
        strategicpartnershipMlcDTO.setLanguage(strategicpartnershipMlc.getLanguage());
        strategicpartnershipMlcDTO.setAssociation(strategicpartnershipMlc.getAssociation());
        strategicpartnershipMlcDTO.setStrategicpartnership(strategicpartnershipMlc.getStrategicpartnership());
        // Same id-and-version project stub as in createRiskDTO.
        if (strategicpartnershipMlc.getProject() != null) {
            ProjectDTO projectDTO = new ProjectDTO();
            projectDTO.setId(strategicpartnershipMlc.getProject().getId());
            projectDTO.setVersion(strategicpartnershipMlc.getProject().getVersion());
            strategicpartnershipMlcDTO.setProject(projectDTO);
        }
        return strategicpartnershipMlcDTO;
    }

    @Override
    public PinkingDTO createPinkingDTO(Pinking pinking) {
        PinkingDTO pinkingDTO = new PinkingDTO();
        pinkingDTO.setDateChanged(pinking.getDateChanged());
        pinkingDTO.setDateDepinked(pinking.getDateDepinked());
        pinkingDTO.setDescription(pinking.getDescription());
        pinkingDTO.setDescriptionPreviospinking(pinking.getDescriptionPreviospinking());
        pinkingDTO.setId(pinking.getId());
        pinkingDTO.setInformationid(pinking.getInformationid());
        pinkingDTO.setRefId(pinking.getRefId());
        pinkingDTO.setType(pinking.getType());
        // A missing user maps to a null id rather than throwing; the same applies to the depinking
        // user below.
        if (pinking.getUserByUserChanged() == null)
            pinkingDTO.setUserChangedId(null);
        else
            pinkingDTO.setUserChangedId(pinking.getUserByUserChanged().getId());
        if (pinking.getUserByUserDepinked() == null)
            pinkingDTO.setUserDepinkedId(null);
        else
            pinkingDTO.setUserDepinkedId(pinking.getUserByUserDepinked().getId());
        return pinkingDTO;
    }

    /**
     * Copies the history and approval fields for a project version; collections and related
     * entities are not mapped.
     */
    @Override
    public ProjectDTO createProjectDTOforProjectHistory(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setHistApprovaldate(project.getHistApprovaldate());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectstatus(project.getProjectstatus());
        projectDTO.setSignatureDate(project.getSignatureDate());
        projectDTO.setHistWhodecided(project.getHistWhodecided());
        projectDTO.setHistoryComment(project.getHistoryComment());
        projectDTO.setAmendmendnumber(project.getAmendmendnumber());
        projectDTO.setHistAttachmentpath(project.getHistAttachmentpath());
        projectDTO.setHistAttachmentdescription(project.getHistAttachmentdescription());
        projectDTO.setHistAttachmentdate(project.getHistAttachmentdate());
        projectDTO.setHistAttachmentuserId(project.getHistAttachmentuserId());
        // A missing contract body becomes the empty string, so readers of this DTO never see null
        // for it.
        if (project.getContractBody() != null)
            projectDTO.setContractBody(project.getContractBody());
        else
            projectDTO.setContractBody("");

        return projectDTO;

    }

    @Override
    public MessageDTO createMessageDTO(MessageToUser messageToUser, boolean loadProjects) {
        Message message = messageToUser.getMessage();
        if (message == null)
            return null;
        Set<MessageToUser> mus = new HashSet<MessageToUser>();
        mus.add(messageToUser);
        message.setMessageToUsers(mus);
        return createMessageDTO(message, loadProjects);
    }

    @Override
    public TimeslotDTO createTimeslotDTO(Timeslot timeslot) {
        TimeslotDTO timeslotDTO = new TimeslotDTO();
        timeslotDTO.setId(timeslot.getId());
        timeslotDTO.setEnd(timeslot.getEnd());
        timeslotDTO.setStart(timeslot.getStart());
        timeslotDTO.setNumber(timeslot.getNumber());
        timeslotDTO.setFirstStepDeadline(timeslot.getFirstStepDeadline());
        timeslotDTO.setMcdecision(timeslot.getMcdecision());
        // Only the call's id is copied, so the call's own timeslots are not mapped again.
        if (timeslot.getApplicationcall() != null) {
            ApplicationCallDTO call = new ApplicationCallDTO();
            call.setId(timeslot.getApplicationcall().getId());
            timeslotDTO.setApplicationcall(call);
        }
        return timeslotDTO;
    }

    @Override
    public List<TimeslotDTO> createTimeslotDTOList(Set<Timeslot> timeslots) {
        List<TimeslotDTO> timeslotDTOs = new ArrayList<>();
        for (Timeslot timeslot : timeslots) {
            timeslotDTOs.add(createTimeslotDTO(timeslot));
        }
        // The input is a Set with no dependable order, so the result order comes only from the
        // cache's comparator. An empty set gives an empty list; a null set throws.
        Collections.sort(timeslotDTOs, dataCache.getTimeslotComparator());
        return timeslotDTOs;
    }

    @Override
    public CacertificateDTO createCacertificateDTO(Cacertificate cacertificate) {
        CacertificateDTO cacertificateDTO = new CacertificateDTO();
        cacertificateDTO.setId(cacertificate.getId());
        cacertificateDTO.setSubUserId(cacertificate.getSubUserId());
        cacertificateDTO.setSubmitted(cacertificate.getSubmitted());
        cacertificateDTO.setSubTimestamp(cacertificate.getSubTimestamp());
        cacertificateDTO.setCertificateDate(cacertificate.getCertificateDate());
        cacertificateDTO.setReimbursementDate(cacertificate.getReimbursementDate());
        cacertificateDTO.setPaymentrequestDate(cacertificate.getPaymentrequestDate());
        cacertificateDTO.setPaymentStatus(cacertificate.getPaymentStatus());
        cacertificateDTO.setIncludeInPaymentRequest(cacertificate.getIncludeInPaymentRequest());

        // Controls are reduced to id-only DTOs here.
        for (Control control : cacertificate.getControls()) {
            ControlDTO controlDTO = new ControlDTO();
            controlDTO.setId(control.getId());
            cacertificateDTO.getControls().add(controlDTO);
        }

        // Finance reports become id-only stubs in this variant; createBig_CacertificateDTO maps
        // them in full.
        for (FinanceReport financeReport : cacertificate.getFinanceReports()) {
            FinanceReportDTO financeReportDTO = new FinanceReportDTO();
            financeReportDTO.setId(financeReport.getId());
            cacertificateDTO.getFinanceReports().add(financeReportDTO);
        }

        for (CacertificateFundamount cacertificateFundamount : cacertificate.getCacertificateFundamounts()) {
            cacertificateDTO.getCacertificateFundamounts().add(createCacertificateFundamountDTO(cacertificateFundamount));
        }

        // The next three collections are mapped only if Hibernate has already loaded them. An
        // unloaded one is skipped, which avoids a lazy load that could fail outside a session or
        // fire extra queries; its DTO collection is then left as the DTO built it. The controls,
        // finance reports and fund amounts above have no such guard, so they must be loadable when
        // this runs.
        if (Hibernate.isInitialized(cacertificate.getEcDraftHasCacertificates())) {
            for (EcDraftHasCacertificate ecDraftHasCacertificate : cacertificate.getEcDraftHasCacertificates()) {
                cacertificateDTO.getEcDraftHasCacertificate().add(createEcDraftHasCacertificateDTO(ecDraftHasCacertificate));
            }
        }
        if (Hibernate.isInitialized(cacertificate.getEcPaymentApplicationHasCacertificates())) {
            for (EcPaymentApplicationHasCacertificate hasCa : cacertificate
                    .getEcPaymentApplicationHasCacertificates()) {
                EcPaymentApplicationHasCacertificateIdDTO hasCaIdDTO = createEcPaymentApplicationHasCacertificateIdDTO(
                        hasCa.getId());
                EcPaymentApplicationHasCacertificateDTO hasCaDTO = new EcPaymentApplicationHasCacertificateDTO();
                hasCaDTO.setId(hasCaIdDTO);
                EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
                // The id comes from the composite key, but number and submission date are read
                // through the association. That association must therefore be non-null here.
                ecPaymentApplicationDTO.setId(hasCaIdDTO.getEcPaymentApplicationId());
                ecPaymentApplicationDTO.setNumber(hasCa.getEcPaymentApplication().getNumber());
                ecPaymentApplicationDTO.setDatSubmitted(hasCa.getEcPaymentApplication().getDatSubmitted());
                hasCaDTO.setEcPaymentApplication(ecPaymentApplicationDTO);
                cacertificateDTO.getEcPaymentApplicationHasCacertificates().add(hasCaDTO);

            }
        }
        if (Hibernate.isInitialized(cacertificate.getCacertificateHasAccounts())) {
            for (CacertificateHasAccount item : cacertificate.getCacertificateHasAccounts()) {
                AccountDTO acountDTO = new AccountDTO();
                // Each link is assumed to have an account; a null account throws here.
                acountDTO.setId(item.getAccount().getId());
                acountDTO.setNotes(item.getAccount().getNotes());
                acountDTO.setDatGenerated(item.getAccount().getDatGenerated());
                acountDTO.setDatSubmitted(item.getAccount().getDatSubmitted());
                cacertificateDTO.getAccountList().add(acountDTO);
            }
        }

        return cacertificateDTO;
    }

    /**
     * Unlike createCacertificateDTO, finance reports are mapped with the payment-claim mapper
     * rather than as id-only stubs. The EC draft, payment application and account links are not
     * mapped at all, so those lazy collections are never touched.
     */
    @Override
    public CacertificateDTO createBig_CacertificateDTO(Cacertificate cacertificate) {
        CacertificateDTO cacertificateDTO = new CacertificateDTO();
        cacertificateDTO.setId(cacertificate.getId());
        cacertificateDTO.setSubUserId(cacertificate.getSubUserId());
        cacertificateDTO.setSubmitted(cacertificate.getSubmitted());
        cacertificateDTO.setSubTimestamp(cacertificate.getSubTimestamp());
        cacertificateDTO.setCertificateDate(cacertificate.getCertificateDate());
        cacertificateDTO.setPaymentStatus(cacertificate.getPaymentStatus());
        cacertificateDTO.setReimbursementDate(cacertificate.getReimbursementDate());
        cacertificateDTO.setPaymentrequestDate(cacertificate.getPaymentrequestDate());
        cacertificateDTO.setIncludeInPaymentRequest(cacertificate.getIncludeInPaymentRequest());
        for (Control control : cacertificate.getControls()) {
            ControlDTO controlDTO = new ControlDTO();
            controlDTO.setId(control.getId());
            cacertificateDTO.getControls().add(controlDTO);
        }

        for (FinanceReport financeReport : cacertificate.getFinanceReports()) {
            FinanceReportDTO financeReportDTO = createFinanceReport_ForPaymentClaimDTO(financeReport);
            cacertificateDTO.getFinanceReports().add(financeReportDTO);
        }

        for (CacertificateFundamount cacertificateFundamount : cacertificate.getCacertificateFundamounts()) {
            cacertificateDTO.getCacertificateFundamounts().add(createCacertificateFundamountDTO(cacertificateFundamount));
        }

        return cacertificateDTO;
    }

    @Override
    public CacertificateFundamountDTO createCacertificateFundamountDTO(
            CacertificateFundamount cacertificateFundamount) {
        CacertificateFundamountDTO cacertificateFundamountDTO = new CacertificateFundamountDTO();
        cacertificateFundamountDTO.setId(cacertificateFundamount.getId());
        cacertificateFundamountDTO.setFund(cacertificateFundamount.getFund());
        cacertificateFundamountDTO.setTotal(cacertificateFundamount.getTotal());
        cacertificateFundamountDTO.setTotalCofinPartner(cacertificateFundamount.getTotalCofinPartner());
        cacertificateFundamountDTO.setTotalCofinPaxis(cacertificateFundamount.getTotalCofinPaxis());
        // A null flag is stored as false, so the DTO never carries null here.
        cacertificateFundamountDTO.setIncludedInAccount(
                cacertificateFundamount.getIncludedInAccount() != null ? cacertificateFundamount.getIncludedInAccount()
                        : false);

        // Id-only stub, because createCacertificateDTO maps its fund amounts through this method.
        if (cacertificateFundamount.getCacertificate() != null) {
            CacertificateDTO cacertificateDTO = new CacertificateDTO();
            cacertificateDTO.setId(cacertificateFundamount.getCacertificate().getId());
            cacertificateFundamountDTO.setCacertificate(cacertificateDTO);
        }

        return cacertificateFundamountDTO;
    }

	/*
	 * Converts persistence entities into transfer objects.
	 */

	@Override
	public SubpartnerDTO createSubpartnerDTO(Subpartner subpartner) {
		SubpartnerDTO subpartnerDTO = new SubpartnerDTO();
		subpartnerDTO.setId(subpartner.getId());
		subpartnerDTO.setRole(subpartner.getRole());
		subpartnerDTO.setName(subpartner.getName());
		subpartnerDTO.setBudget(subpartner.getBudget());
		// The partner is reduced to id and version, enough to reference it without copying its
		// details.
		if (subpartner.getPartner() != null) {
			PartnerDTO partnerDTO = new PartnerDTO();
			partnerDTO.setId(subpartner.getPartner().getId());
			partnerDTO.setVersion(subpartner.getPartner().getVersion());
			subpartnerDTO.setPartner(partnerDTO);
		}
		return subpartnerDTO;
	}

	@Override
	public FundMlcDTO createFundMlcDTO(FundMlc item) {
		// This is the only mapper here that accepts null input; the others expect a non-null
		// entity.
		if (item == null) {
			return null;
		}
		// Fund and the composite id must both be non-null for a non-null item.
		return new FundMlcDTO(item.getFund().getId(), item.getId().getLanguage(), item.getLabel());

	}

	@Override
	public ActionDTO createActionDTO(Action action) {
		ActionDTO actionDTO = new ActionDTO();
		actionDTO.setId(action.getId());
		actionDTO.setLabel(action.getLabel());
		// A null flag in the entity is reported as false, so the DTO never carries a null here.
		actionDTO.setOther((action.getOther() != null) ? action.getOther() : false);
		actionDTO.setFuturePayment((action.getFuturePayment() != null) ? action.getFuturePayment() : false);
		// Findings are carried as id-only DTOs so that an action mapped from inside
		// createFindingDTO does not recurse back into full findings.
		for (Finding finding : action.getFindings()) {
			FindingDTO findingDTO = new FindingDTO();
			findingDTO.setId(finding.getId());
			actionDTO.getFindings().add(findingDTO);
		}
		return actionDTO;
	}

	@Override
	public ControltypeDTO createControlltypeDTO(Controltype controltype) {
		ControltypeDTO controltypeDTO = new ControltypeDTO();
		controltypeDTO.setId(controltype.getId());
		controltypeDTO.setLabel(controltype.getLabel());
		// Controls are reduced to ids, which keeps createControlDTO from looping through
		// controltype back to full controls.
		for (Control control : controltype.getControls()) {
			ControlDTO controlDTO = new ControlDTO();
			controlDTO.setId(control.getId());
			controltypeDTO.getControls().add(controlDTO);
		}
		return controltypeDTO;
	}

	@Override
	public CorrectiontypeDTO createCorrectiontypeDTO(Correctiontype correctiontype) {
		CorrectiontypeDTO correctiontypeDTO = new CorrectiontypeDTO();
		correctiontypeDTO.setId(correctiontype.getId());
		correctiontypeDTO.setLabel(correctiontype.getLabel());
		correctiontypeDTO.setPositive(correctiontype.getPositive());
		return correctiontypeDTO;
	}

	@Override
	public ControlDTO createControlDTO(Control control) {
		ControlDTO controlDTO = new ControlDTO();
		controlDTO.setId(control.getId());
		// A null closed flag is treated as not closed.
		controlDTO.setClosed((control.getClosed() != null) ? control.getClosed() : false);
		controlDTO.setDateofreport(control.getDateofreport());
		controlDTO.setEnd(control.getEnd());
		controlDTO.setErrorrate(control.getErrorrate());
		controlDTO.setOthercomment(control.getOthercomment());
		controlDTO.setStart(control.getStart());
		controlDTO.setTotal(control.getTotal());
		controlDTO.setTotalamountcontrolled(control.getTotalamountcontrolled());
		controlDTO.setOtherauditcomment(control.getOtherauditcomment());
		controlDTO.setNumber(control.getNumber());
		controlDTO.setComment(control.getComment());
		if (control.getControltype() != null) {
			controlDTO.setControltype(this.createControlltypeDTO(control.getControltype()));
		}
		if (control.getProject() != null) {
			ProjectDTO projectDTO = new ProjectDTO();
			projectDTO.setId(control.getProject().getId());
			projectDTO.setTitle(control.getProject().getTitle());
			projectDTO.setVersion(control.getProject().getVersion());
			projectDTO.setProjectid(control.getProject().getProjectid());
			// The project's priority axis must be non-null whenever a control has a project; the
			// application call is optional.
			projectDTO.setPriorityAxisId(control.getProject().getPriorityAxis().getId());
			if (control.getProject().getApplicationcall() != null){
				ApplicationCallDTO applicationCallDTO = new ApplicationCallDTO();
				applicationCallDTO.setId(control.getProject().getApplicationcall().getId());
				projectDTO.setApplicationCall(applicationCallDTO);
			}
			controlDTO.setProject(projectDTO);
		}
		if (control.getAudittype() != null) {
			controlDTO.setAudittype(this.createAudittypeDTO(control.getAudittype()));
		}
		if (control.getCacertificate() != null) {
			controlDTO.setCacertificate(this.createCacertificateDTO(control.getCacertificate()));
		}
		// Unlike the guarded collections below, findings are always iterated, so this collection
		// must be loaded or still loadable in an open session when this runs.
		for (Finding finding : control.getFindings()) {
			// Each finding maps its control as a shallow stub rather than calling back into
			// createControlDTO, which keeps control and finding from recursing into each other.
			controlDTO.getFindings().add(createFindingDTO(finding));
		}
		// Only collections Hibernate has already loaded are copied; an unloaded lazy collection is
		// skipped rather than fetched, so an empty list in the DTO can mean either no rows or not
		// loaded.
		if (Hibernate.isInitialized(control.getPaymentclaims())) {
			for (Paymentclaim paymentclaim : control.getPaymentclaims()) {
				controlDTO.getPaymentclaims().add(this.createPaymentclaimDTO(paymentclaim));
			}
		}
		if (Hibernate.isInitialized(control.getAccountDraftHasControls())) {
			for (AccountDraftHasControl accountDraftHasControl : control.getAccountDraftHasControls()) {
				// The composite key is copied field by field into a separate id DTO; no other part
				// of the link entity is carried over.
				AccountDraftHasControlIdDTO accountDraftHasControlIdDTO = new AccountDraftHasControlIdDTO();
				accountDraftHasControlIdDTO.setFund(accountDraftHasControl.getId().getFund());
				accountDraftHasControlIdDTO.setControlId(accountDraftHasControl.getId().getControlId());
				accountDraftHasControlIdDTO.setAccountDraftId(accountDraftHasControl.getId().getAccountDraftId());
				AccountDraftHasControlDTO accountDraftHasControlDTO = new AccountDraftHasControlDTO();
				accountDraftHasControlDTO.setId(accountDraftHasControlIdDTO);
				controlDTO.getAccountDraftHasControls().add(accountDraftHasControlDTO);
			}
		}
		if (Hibernate.isInitialized(control.getAccountHasControls())) {
			for (AccountHasControl accountHasControl : control.getAccountHasControls()) {
				// Same id-only copy as for account drafts, with the account id in place of the
				// draft id.
				AccountHasControlIdDTO accountHasControlIdDTO = new AccountHasControlIdDTO();
				accountHasControlIdDTO.setFund(accountHasControl.getId().getFund());
				accountHasControlIdDTO.setControlId(accountHasControl.getId().getControlId());
				accountHasControlIdDTO.setAccountId(accountHasControl.getId().getAccountId());
				AccountHasControlDTO accountHasControlDTO = new AccountHasControlDTO();
				accountHasControlDTO.setId(accountHasControlIdDTO);
				controlDTO.getAccountHasControls().add(accountHasControlDTO);
			}
		}
		return controlDTO;
	}

	@Override
	public FindingDTO createFindingDTO(Finding finding) {
		FindingDTO findingDTO = new FindingDTO();
		if (finding.getAction() != null)
			findingDTO.setAction(this.createActionDTO(finding.getAction()));
		// The control is built as a stub holding only id, number, project and controltype
		// summaries, so mapping a finding never walks the control's own findings.
		if (finding.getControl() != null) {
			ControlDTO controlDTO = new ControlDTO();
			controlDTO.setId(finding.getControl().getId());
			controlDTO.setNumber(finding.getControl().getNumber());
			// Project and controltype DTOs are attached even when the entity side is null, so a
			// mapped control never has a null project or controltype, only an empty one.
			ProjectDTO projectDTO = new ProjectDTO();
			if (finding.getControl().getProject() != null) {
				projectDTO.setProjectid(finding.getControl().getProject().getId());
				projectDTO.setAcronym(finding.getControl().getProject().getAcronym());
				projectDTO.setTitle(finding.getControl().getProject().getTitle());
				projectDTO.setStart(finding.getControl().getProject().getStart());
				projectDTO.setEnd(finding.getControl().getProject().getEnd());
			}
			controlDTO.setProject(projectDTO);
			ControltypeDTO controltypeDTO = new ControltypeDTO();
			if (finding.getControl().getControltype() != null) {
				controltypeDTO.setId(finding.getControl().getControltype().getId());
				controltypeDTO.setLabel(finding.getControl().getControltype().getLabel());
			}
			controlDTO.setControltype(controltypeDTO);
			findingDTO.setControl(controlDTO);
		}
		if (finding.getCorrectiontype() != null)
			findingDTO.setCorrectiontype(this.createCorrectiontypeDTO(finding.getCorrectiontype()));
		if (finding.getBudgetline() != null)
			findingDTO.setBudgetline(this.createBudgetLineDTO(finding.getBudgetline()));
		// The partner DTO inside the invoice DTO is filled in afterwards, so createInvoiceDTO must
		// return an invoice with a non-null PartnerDTO, and the invoice partner and its
		// cofinancing source must be set.
		if (finding.getInvoice() != null){
			findingDTO.setInvoice(this.createInvoiceDTO(finding.getInvoice()));
			findingDTO.getInvoice().getPartnerDTO().setPartnerNumber(finding.getInvoice().getPartner().getPartnerNumber());
			findingDTO.getInvoice().getPartnerDTO().setCofinancingsource_id(finding.getInvoice().getPartner().getCofinancingsource().getId());
		}
		if (finding.getLegalstatus() != null)
			findingDTO.setLegalstatus(this.createLegalstatusDTO(finding.getLegalstatus()));
		if (finding.getPartner() != null) {
			PartnerDTO partnerDTO = new PartnerDTO();
			partnerDTO.setId(finding.getPartner().getId());
			partnerDTO.setAbbreviation(finding.getPartner().getAbbreviation());
			partnerDTO.setName(finding.getPartner().getName());
			partnerDTO.setNameEngl(finding.getPartner().getNameEngl());
			partnerDTO.setVersion(finding.getPartner().getVersion());
			partnerDTO.setPartnerNumber(finding.getPartner().getPartnerNumber());
			partnerDTO.setCofinancingrate(finding.getPartner().getCofinancingrate());
			// The cofinancing source must be non-null for any partner of a finding; only the NUTS
			// reference is optional.
			partnerDTO.setCofinancingsource_id(finding.getPartner().getCofinancingsource().getId());
			if(finding.getPartner().getNuts() != null) {
				partnerDTO.setNuts_id(finding.getPartner().getNuts().getId());
			}

			findingDTO.setPartner(partnerDTO);
		}

		if (finding.getWorkpackage() != null) {
			WorkpackageDTO workpackageDTO = new WorkpackageDTO();
			workpackageDTO.setId(finding.getWorkpackage().getId());
			workpackageDTO.setVersion(finding.getWorkpackage().getVersion());
			workpackageDTO.setNumber(finding.getWorkpackage().getNumber());
			workpackageDTO.setWpNumberLabel(finding.getWorkpackage().getWpNumberLabel());
			workpackageDTO.setType(finding.getWorkpackage().getType());
			// Entries are keyed by language and ordered by the cache's comparator; two MLC rows
			// whose languages compare equal leave only the later one in the map.
			Map<String, WorkpackageMlcDTO> workpackageMlcs = new TreeMap<String, WorkpackageMlcDTO>(
					dataCache.getTreemapcomparator());
			for (WorkpackageMlc workpckmlc : finding.getWorkpackage().getWorkpackageMlcs()) {
				workpackageMlcs.put(workpckmlc.getId().getLanguage(), this.createWorkpackageMlcDTO(workpckmlc));
			}
			workpackageDTO.setWorkpackageMlcs(workpackageMlcs);
			workpackageDTO.setWpNumberLabel(finding.getWorkpackage().getWpNumberLabel());
			findingDTO.setWorkpackage(workpackageDTO);
		}

		if (finding.getPeriod() != null) {
			PeriodDTO periodDTO = new PeriodDTO();
			periodDTO.setId(finding.getPeriod().getId());
			periodDTO.setVersion(finding.getPeriod().getVersion());
			findingDTO.setPeriod(periodDTO);
		}

		findingDTO.setCacertificatenumber(finding.getCacertificatenumber());
		findingDTO.setCacomment(finding.getCacomment());
		findingDTO.setCadate(finding.getCadate());
		findingDTO.setComment(finding.getComment());
		findingDTO.setCorrectiontypecomment(finding.getCorrectiontypecomment());
		// Null boolean flags on the finding are reported as false throughout this block.
		findingDTO.setCourtprocedure((finding.getCourtprocedure() != null) ? finding.getCourtprocedure() : false);
		findingDTO.setDateofinsolvenceclose(finding.getDateofinsolvenceclose());
		findingDTO.setDateofinsolvenceopen(finding.getDateofinsolvenceopen());
		findingDTO.setDateofrepayment(finding.getDateofrepayment());
		findingDTO.setDetected(finding.getDetected());
		findingDTO.setId(finding.getId());
		findingDTO.setInterestfund(finding.getInterestfund());
		findingDTO.setInterestlaterepaymentfund(finding.getInterestlaterepaymentfund());
		findingDTO.setInterestlaterepaymenttotal(finding.getInterestlaterepaymenttotal());
		findingDTO.setInterestpartnercontribution(finding.getInterestpartnercontribution());
		findingDTO.setInteresttotal(finding.getInteresttotal());
		findingDTO.setIrrecoverable((finding.getIrrecoverable() != null) ? finding.getIrrecoverable() : false);
		findingDTO.setNumber(finding.getNumber());
		findingDTO.setOlaf((finding.getOlaf() != null) ? finding.getOlaf() : false);
		findingDTO.setRecoveryinstallments((finding.getRecoveryinstallments() != null) ? finding.getRecoveryinstallments() : false);
		findingDTO.setReferenceletter(finding.getReferenceletter());
		findingDTO.setRepaymentdeadline(finding.getRepaymentdeadline());
		findingDTO.setReporttoec((finding.getReporttoec() != null) ? finding.getReporttoec() : false);
		findingDTO.setSentdate(finding.getSentdate());
		findingDTO.setTotalamountcorrected(finding.getTotalamountcorrected());
		// A null withdrawl value becomes 0.
		findingDTO.setWithdrawl((finding.getWithdrawl() != null) ? finding.getWithdrawl() : 0);
		findingDTO.setActioncomment(finding.getActioncomment());
		findingDTO.setInterestlaterepaymentcontribution(finding.getInterestlaterepaymentcontribution());

		findingDTO.setPrivateamount(finding.getPrivateamount());
		findingDTO.setPublicamount(finding.getPublicamount());
		findingDTO.setIrregularity(finding.getIrregularity());
		findingDTO.setCleared(finding.getCleared());
		findingDTO.setFuture(finding.getFuture());
		findingDTO.setArticle71(finding.getArticle71());
		findingDTO.setRepaymentDate(finding.getRepaymentDate());

		return findingDTO;
	}

	@Override
	public AudittypeDTO createAudittypeDTO(Audittype audittype) {
		AudittypeDTO audittypeDTO = new AudittypeDTO();
		audittypeDTO.setId(audittype.getId());
		audittypeDTO.setLabel(audittype.getLabel());
		// As with controltypes, only control ids are copied so this method can be called from
		// createControlDTO without recursion.
		for (Control control : audittype.getControls()) {
			ControlDTO controlDTO = new ControlDTO();
			controlDTO.setId(control.getId());
			audittypeDTO.getControls().add(controlDTO);
		}
		return audittypeDTO;
	}

	@Override
	public FinalreportDTO createFinalreportDTO(Finalreport finalreport) {
		FinalreportDTO finalreportDTO = new FinalreportDTO();
		finalreportDTO.setId(finalreport.getId());
		ProjectDTO projectDTO = new ProjectDTO();
		// A final report is expected always to have a project; only its id and version are copied.
		projectDTO.setId(finalreport.getProject().getId());
		projectDTO.setVersion(finalreport.getProject().getVersion());
		finalreportDTO.setProject(projectDTO);
		finalreportDTO.setSubmitted(finalreport.getSubmitted());
		// Language texts and answers are mapped in full, while their back-references to the report
		// become id-only stubs.
		for (FinalreportMlc finalreportMlc : finalreport.getFinalreportMlcs()) {
			finalreportDTO.getFinalreportMlcs().add(this.createFinalreportMlcDTO(finalreportMlc));
		}
		for (FinalreportAnswer finalreportAnswer : finalreport.getFinalreportAnswers()) {
			finalreportDTO.getFinalreportAnswers().add(this.createFinalreportAnswerDTO(finalreportAnswer));
		}
		return finalreportDTO;
	}

	@Override
	public FinalreportAnswerDTO createFinalreportAnswerDTO(FinalreportAnswer finalreportAnswer) {
		FinalreportAnswerDTO finalreportAnswerDTO = new FinalreportAnswerDTO();
		finalreportAnswerDTO.setId(finalreportAnswer.getId());
		finalreportAnswerDTO.setTristate(finalreportAnswer.getTristate());
		if (finalreportAnswer.getFinalreportQuestion() != null) {
			finalreportAnswerDTO.setFinalreportQuestion(
					this.createFinalreportQuestionDTO(finalreportAnswer.getFinalreportQuestion()));
		}
		// Only the report id is copied, so mapping an answer does not map the whole report again.
		if (finalreportAnswer.getFinalreport() != null) {
			FinalreportDTO finalreportDTO = new FinalreportDTO();
			finalreportDTO.setId(finalreportAnswer.getFinalreport().getId());
			finalreportAnswerDTO.setFinalreport(finalreportDTO);
		}
		for (FinalreportAnswerMlc finalreportAnswerMlc : finalreportAnswer.getFinalreportAnswerMlcs()) {
			finalreportAnswerDTO.getFinalreportAnswerMlcs().add(this.createFinalreportAnswerMlcDTO(finalreportAnswerMlc));
		}
		return finalreportAnswerDTO;
	}

	@Override
	public FinalreportMlcDTO createFinalreportMlcDTO(FinalreportMlc finalreportMlc) {
		FinalreportMlcDTO finalreportMlcDTO = new FinalreportMlcDTO();
		finalreportMlcDTO.setExplanation(finalreportMlc.getExplanation());
		// An MLC without an id keeps a null id in the DTO instead of an empty id object.
		if (finalreportMlc.getId() != null) {
			finalreportMlcDTO.setId(this.createFinalreportMlcIdDTO(finalreportMlc.getId()));
		}
		if (finalreportMlc.getFinalreport() != null) {
			FinalreportDTO finalreportDTO = new FinalreportDTO();
			finalreportDTO.setId(finalreportMlc.getFinalreport().getId());
			finalreportMlcDTO.setFinalreport(finalreportDTO);
		}
		return finalreportMlcDTO;
	}

	@Override
	public FinalreportAnswerMlcDTO createFinalreportAnswerMlcDTO(FinalreportAnswerMlc finalreportAnswerMlc) {
		FinalreportAnswerMlcDTO finalreportAnswerMlcDTO = new FinalreportAnswerMlcDTO();
		finalreportAnswerMlcDTO.setComment(finalreportAnswerMlc.getComment());
		// As above, a missing composite id stays null in the DTO.
		if (finalreportAnswerMlc.getId() != null) {
			finalreportAnswerMlcDTO.setId(this.createFinalreportAnswerMlcIdDTO(finalreportAnswerMlc.getId()));
		}
		// The parent answer is reduced to its id to avoid mapping the answer and its texts again.
		if (finalreportAnswerMlc.getFinalreportAnswer() != null) {
			FinalreportAnswerDTO finalreportAnswerDTO = new FinalreportAnswerDTO();
			finalreportAnswerDTO.setId(finalreportAnswerMlc.getFinalreportAnswer().getId());
			finalreportAnswerMlcDTO.setFinalreportAnswer(finalreportAnswerDTO);
		}
		return finalreportAnswerMlcDTO;
	}

    /*
     * Spring bean registered under the name "dTOMapperService". It keeps no state, and every method
     * returns a newly built DTO.
     */

    /**
     * Builds a question DTO with its answers as bare ids and its language entries fully mapped.
     * Each entry links back to a shallow question DTO.
     */
    @Override
    public FinalreportQuestionDTO createFinalreportQuestionDTO(FinalreportQuestion finalreportQuestion) {
        FinalreportQuestionDTO finalreportQuestionDTO = new FinalreportQuestionDTO();
        finalreportQuestionDTO.setId(finalreportQuestion.getId());
        finalreportQuestionDTO.setNr(finalreportQuestion.getNr());

        for (FinalreportAnswer finalreportAnswer : finalreportQuestion.getFinalreportAnswers()) {
            FinalreportAnswerDTO finalreportAnswerDTO = new FinalreportAnswerDTO();
            finalreportAnswerDTO.setId(finalreportAnswer.getId());
            // Answers carry only their id. Adding works only because the new DTO's answer list is
            // non-null on construction, and the same holds for the MLC list below.
            finalreportQuestionDTO.getFinalreportAnswers().add(finalreportAnswerDTO);
        }

        for (FinalreportQuestionMlc finalreportQuestionMlc : finalreportQuestion.getFinalreportQuestionMlcs()) {
            finalreportQuestionDTO.getFinalreportQuestionMlcs()
                                  .add(createFinalreportQuestionMlcDTO(finalreportQuestionMlc));
        }
        return finalreportQuestionDTO;
    }

    /**
     * Copies both parts of the composite key, finalreport id and language, without checks.
     */
    @Override
    public FinalreportMlcIdDTO createFinalreportMlcIdDTO(FinalreportMlcId finalreportMlcId) {
        FinalreportMlcIdDTO finalreportMlcIdDTO = new FinalreportMlcIdDTO();

        finalreportMlcIdDTO.setFinalreportId(finalreportMlcId.getFinalreportId());
        finalreportMlcIdDTO.setLanguage(finalreportMlcId.getLanguage());

        return finalreportMlcIdDTO;
    }

    /**
     * Copies both parts of the composite key, language and answer id, without checks.
     */
    @Override
    public FinalreportAnswerMlcIdDTO createFinalreportAnswerMlcIdDTO(FinalreportAnswerMlcId finalreportAnswerMlcId) {
        FinalreportAnswerMlcIdDTO finalreportAnswerMlcIdDTO = new FinalreportAnswerMlcIdDTO();

        finalreportAnswerMlcIdDTO.setLanguage(finalreportAnswerMlcId.getLanguage());
        finalreportAnswerMlcIdDTO.setFinalreportAnswerId(finalreportAnswerMlcId.getFinalreportAnswerId());

        return finalreportAnswerMlcIdDTO;
    }

    @Override
    public FinalreportQuestionMlcDTO createFinalreportQuestionMlcDTO(FinalreportQuestionMlc finalreportQuestionMlc) {
        FinalreportQuestionMlcDTO finalreportQuestionMlcDTO = new FinalreportQuestionMlcDTO();
        finalreportQuestionMlcDTO.setCriteria(finalreportQuestionMlc.getCriteria());
        finalreportQuestionMlcDTO.setDescription(finalreportQuestionMlc.getDescription());

        // The composite id is copied only when present, so an entry without an id leaves the DTO
        // id unset rather than failing.
        if (finalreportQuestionMlc.getId() != null) {
            finalreportQuestionMlcDTO.setId(createFinalreportQuestionMlcIdDTO(finalreportQuestionMlc.getId()));
        }

        // The back-reference is a new question DTO carrying only the id. It deliberately does not
        // call createFinalreportQuestionDTO. That method maps every MLC through this method, so
        // calling it here would recurse between the two without end.
        if (finalreportQuestionMlc.getFinalreportQuestion() != null) {
            FinalreportQuestionDTO finalreportQuestionDTO = new FinalreportQuestionDTO();
            finalreportQuestionDTO.setId(finalreportQuestionMlc.getFinalreportQuestion().getId());
            finalreportQuestionMlcDTO.setFinalreportQuestion(finalreportQuestionDTO);
        }

        return finalreportQuestionMlcDTO;
    }

    /**
     * Copies both parts of the composite key, language and question id, without checks.
     */
    @Override
    public FinalreportQuestionMlcIdDTO createFinalreportQuestionMlcIdDTO(FinalreportQuestionMlcId finalreportQuestionMlcId) {
        FinalreportQuestionMlcIdDTO finalreportQuestionMlcIdDTO = new FinalreportQuestionMlcIdDTO();

        finalreportQuestionMlcIdDTO.setLanguage(finalreportQuestionMlcId.getLanguage());
        finalreportQuestionMlcIdDTO.setFinalreportQuestionId(finalreportQuestionMlcId.getFinalreportQuestionId());

        return finalreportQuestionMlcIdDTO;
    }

    /**
     * Builds the programme-report view of a project. Startup data, work packages and partners are
     * all mapped, while periods are filtered. Each list is newly built, so the DTO never shares
     * the entity's collections.
     */
    @Override
    public ProjectDTO createProjectDTOForProgrammeReport(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setEnd(project.getEnd());
        // The priority axis must be non-null.
        projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
        projectDTO.setProjectstatus(project.getProjectstatus());

        // A null contract body becomes "", so report consumers always receive a non-null string.
        if (project.getContractBody() != null) {
            projectDTO.setContractBody(project.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }

        List<StartupdataDTO> startupData = new ArrayList<StartupdataDTO>();
        for (Startupdata data : project.getStartupdatas()) {
            startupData.add(createStartupdataDTO(data));
        }
        projectDTO.setStartupdataDTOs(startupData);

        List<WorkpackageDTO> workpackages = new ArrayList<>();
        for (Workpackage workpackage : project.getWorkpackages()) {
            workpackages.add(createWorkpackageDTOForOutput(workpackage));
        }
        projectDTO.setWorkpackages(workpackages);

        List<PeriodDTO> periods = new ArrayList<>();
        for (Period period : project.getPeriods()) {
            // Periods flagged for the simplified budget are left out of the report. A null flag
            // counts as not simplified, so such a period is included.
            if (period.getForsimplifiedbudget() == null || !period.getForsimplifiedbudget()) {
                periods.add(createPeriodForReportDTO(period, true));
            }
        }
        projectDTO.setPeriods(periods);

        List<PartnerDTO> partners = new ArrayList<>();
        for (Partner partner : project.getPartners()) {
            partners.add(createPartnerDTOForProgrammeReport(partner));
        }
        projectDTO.setPartners(partners);

        return projectDTO;
    }

    /**
     * Maps only the id and the two referenced ids needed by the programme report.
     */
    @Override
    public PartnerDTO createPartnerDTOForProgrammeReport(Partner partner) {
        PartnerDTO partnerDTO = new PartnerDTO();
        partnerDTO.setId(partner.getId());
        // Both nuts and cofinancingsource must be set on the partner, as they are dereferenced
        // without a check.
        partnerDTO.setNuts_id(partner.getNuts().getId());
        partnerDTO.setCofinancingsource_id(partner.getCofinancingsource().getId());
        return partnerDTO;
    }

    @Override
    public DecisionLetterDTO createDecisionLetterDTO(Decisionletters decisionLetter, boolean loadLA) {
        DecisionLetterDTO decisionLetterDTO = new DecisionLetterDTO();
        decisionLetterDTO.setId(decisionLetter.getId());

        // A letter without a project maps with no project at all. The project DTO is a partial
        // copy holding identifying fields, dates, lead partner and status.
        if (decisionLetter.getProject() != null) {
            ProjectDTO project = new ProjectDTO();
            project.setId(decisionLetter.getProject().getId());
            project.setProjectid(decisionLetter.getProject().getProjectid());
            project.setVersion(decisionLetter.getProject().getVersion());
            project.setTitle(decisionLetter.getProject().getTitle());
            project.setAcronym(decisionLetter.getProject().getAcronym());
            project.setStart(decisionLetter.getProject().getStart());
            project.setEnd(decisionLetter.getProject().getEnd());
            project.setLeadPartnerEngl(decisionLetter.getProject().getLeadPartnerEngl());
            project.setProjectstatus(decisionLetter.getProject().getProjectstatus());
            // With loadLA the lead applicant is the first project user whose role equals the
            // APPLICANT key, ignoring case. The break keeps the first match, so with several
            // applicants the result depends on the collection's iteration order. If none match,
            // the lead applicant name stays unset. Every role must be non-null, because
            // equalsIgnoreCase is called on it.
            if(loadLA) {
                project.setApplicationCall(createApplicationCallDTOForXMLExport(decisionLetter.getProject().getApplicationcall()));
                //find Lead Applicant
                for (ProjectHasUser item : decisionLetter.getProject().getProjectHasUsers()) {
                    if (item.getRoleInProject().equalsIgnoreCase(Projectroles.APPLICANT.getKey())) {
                        project.setLeadApplicantName(item.getUser().getUsername());
                        break;
                    }
                }
            }
            decisionLetterDTO.setProject(project);
        }

        decisionLetterDTO.setStep(decisionLetter.getStep());
        decisionLetterDTO.setHtmlcontent(decisionLetter.getHtmlcontent());

        // A null sent flag maps to false.
        if (decisionLetter.getSent() != null) {
            decisionLetterDTO.setSent(decisionLetter.getSent());
        } else {
            decisionLetterDTO.setSent(false);
        }

        // When approved is null it follows sent, which must already be defaulted above. For
        // example, sent=true with approved=null gives approved=true, and sent=null with
        // approved=null gives false. Reordering these two blocks would call getSent() before it is
        // ever set.
        if (decisionLetter.getApproved() != null) {
            decisionLetterDTO.setApproved(decisionLetter.getApproved());
        } else {
            if (decisionLetterDTO.getSent()) {
                decisionLetterDTO.setApproved(true);
            } else {
                decisionLetterDTO.setApproved(false);
            }
        }

        return decisionLetterDTO;
    }

    @Override
    public RecommendationDTO createRecommendationDTO(Recommendation recommendation) {
        RecommendationDTO recommendationDTO = new RecommendationDTO();
        recommendationDTO.setId(recommendation.getId());

        // The recommendation must have a project. A project DTO with id and version is attached
        // only when that project has an id.
        if (recommendation.getProject().getId() != null) {
            ProjectDTO project = new ProjectDTO();
            project.setId(recommendation.getProject().getId());
            project.setVersion(recommendation.getProject().getVersion());
            recommendationDTO.setProject(project);
        }

        recommendationDTO.setCategory(recommendation.getCategory());
        recommendationDTO.setText(recommendation.getText());

        return recommendationDTO;
    }

    /**
     * Builds the overview DTO with a shallow period and project: ids, version, project number and
     * dates only. The period and its project must both be non-null.
     */
    @Override
    public ProgressreportDTO createProgressreportOverviewDTO(Progressreport progressreport) {
        ProgressreportDTO progressreportDTO = new ProgressreportDTO();
        progressreportDTO.setId(progressreport.getId());
        Period period = progressreport.getPeriod();
        PeriodDTO periodDTO = new PeriodDTO();
        periodDTO.setId(period.getId());
        periodDTO.setVersion(period.getVersion());
        periodDTO.setPeriodNumber(period.getPeriodNumber());
        periodDTO.setEnd(period.getEnd());
        periodDTO.setStart(period.getStart());
        // A null simplified-budget flag is reported as false.
        periodDTO.setForsimplifiedbudget(period.getForsimplifiedbudget() != null ? period.getForsimplifiedbudget().booleanValue() : false);
        Project project = period.getProject();
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectid(project.getProjectid());
        periodDTO.setProject(projectDTO);
        progressreportDTO.setPeriodDTO(periodDTO);
        // Repeats the period id next to periodDTO for callers that read only the id.
        progressreportDTO.setPeriodID(progressreport.getPeriod().getId());
        progressreportDTO.setDatStart(progressreport.getDatStart());
        progressreportDTO.setDatEnd(progressreport.getDatEnd());
        progressreportDTO.setDatSubmitted(progressreport.getDatSubmitted());
        progressreportDTO.setSubmitted(progressreport.getSubmitted());
        progressreportDTO.setReportnumber(progressreport.getReportnumber());
        progressreportDTO.setSubmittedBy(progressreport.getSubmittedBy());
        if (progressreport.getJsSubmitted() != null) {
            progressreportDTO.setJsSubmitted(progressreport.getJsSubmitted());
        } else {
            progressreport.setJsSubmitted(Boolean.FALSE);
        }

        if (progressreport.getChecked() != null) {
            progressreportDTO.setChecked(progressreport.getChecked());
        } else {
            progressreport.setChecked(Boolean.FALSE);
        }
        if (progressreport.getChecklistFinished() != null) {
            progressreportDTO.setChecklistFinished(progressreport.getChecklistFinished());
        } else {
            progressreport.setChecklistFinished(Boolean.FALSE);
        }
        progressreportDTO.setJsSubmittedBy(progressreport.getJsSubmittedBy());
        progressreportDTO.setJsDatSubmitted(progressreport.getJsDatSubmitted());

        // Null MA-submitted, attachments-enabled and fully-implemented flags each map to false, so
        // these DTO flags are never null.
        if (progressreport.getMaSubmitted() != null) {
            progressreportDTO.setMaSubmitted(progressreport.getMaSubmitted());
        } else {
            progressreportDTO.setMaSubmitted(Boolean.FALSE);
        }
        progressreportDTO.setMaDatSubmitted(progressreport.getMaDatSubmitted());
        progressreportDTO.setMaSubmittedBy(progressreport.getMaSubmittedBy());
        if (progressreport.getAttachmentsenabled() != null) {
            progressreportDTO.setAttachmentsenabled(progressreport.getAttachmentsenabled());
        } else {
            progressreportDTO.setAttachmentsenabled(false);
        }
        if (progressreport.getFullyImplemented() != null) {
            progressreportDTO.setFullyImplemented(progressreport.getFullyImplemented());
        } else {
            progressreportDTO.setFullyImplemented(false);
        }
        progressreportDTO.setFullyDate(progressreport.getFullyDate());
        return progressreportDTO;
    }

    /**
     * Builds the certificate overview. The partner, project and partner progress report must be
     * non-null; the finance report is optional and only its id is copied.
     */
    @Override
    public CertificateDTO createCertificateOverviewDTO(Certificate certificate) {
        CertificateDTO certificateDTO = new CertificateDTO();
        certificateDTO.setId(certificate.getId());
        certificateDTO.setCertDate(certificate.getCertDate());
        certificateDTO.setCertNumber(certificate.getCertNumber());
        certificateDTO.setIncludeInFinanceReport(certificate.getIncludeInFinanceReport());
        certificateDTO.setDeclaredTotal(certificate.getDeclaredTotal());
        if (certificate.getFinanceReport() != null) {
            certificateDTO.setFinanceReportId(certificate.getFinanceReport().getId());
        }
        certificateDTO.setPartnerDTO(createPartnerForChildren(certificate.getPartner()));
        Project project = certificate.getProject();
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectid(project.getProjectid());
        certificateDTO.setProjectDTO(projectDTO);
        certificateDTO.setPartnerprogressreportID(certificate.getPartnerprogressreport().getId());
        certificateDTO.setPeriodStart(certificate.getPeriodStart());
        certificateDTO.setPeriodEnd(certificate.getPeriodEnd());
        certificateDTO.setReportnumber(certificate.getReportnumber());
        certificateDTO.setSubmissionByPartner(certificate.getSubmissionByPartner());
        certificateDTO.setTypePreparation(certificate.getTypePreparation());
        certificateDTO.setTypePartner(certificate.getTypePartner());
        certificateDTO.setTypeFinal(certificate.getTypeFinal());
        certificateDTO.setMethDesk(certificate.getMethDesk());
        certificateDTO.setMethSpot(certificate.getMethSpot());
        certificateDTO.setMethOther(certificate.getMethOther());
        certificateDTO.setMethOderDescr(certificate.getMethOderDescr());
        certificateDTO.setMethSpotStart(certificate.getMethSpotStart());
        certificateDTO.setMethSportEnd(certificate.getMethSportEnd());
        certificateDTO.setMethSpotLocPremises(certificate.getMethSpotLocPremises());
        certificateDTO.setMethSpotLocMeeting(certificate.getMethSpotLocMeeting());
        certificateDTO.setMethSpotLocPhysical(certificate.getMethSpotLocPhysical());
        certificateDTO.setMethSpotLocVerification(certificate.getMethSpotLocVerification());
        certificateDTO.setSampling(certificate.getSampling());
        certificateDTO.setSamplingMethod(certificate.getSamplingMethod());
        certificateDTO.setFirstReceived(certificate.getFirstReceived());
        certificateDTO.setStartWork(certificate.getStartWork());
        certificateDTO.setEndWork(certificate.getEndWork());
        certificateDTO.setClarificRequested(certificate.getClarificRequested());
        certificateDTO.setClarificReceived(certificate.getClarificReceived());
        certificateDTO.setVerificationsAdded(certificate.getVerificationsAdded());
        certificateDTO.setExpenditureOutside(certificate.getExpenditureOutside());
        certificateDTO.setOutsideAmount(certificate.getOutsideAmount());
        certificateDTO.setFindingsNa(certificate.getFindingsNa());
        certificateDTO.setFindings(certificate.getFindings());
        certificateDTO.setRecommendationsNa(certificate.getRecommendationsNa());
        certificateDTO.setRecommendations(certificate.getRecommendations());
        certificateDTO.setFollowupNa(certificate.getFollowupNa());
        certificateDTO.setFollowup(certificate.getFollowup());
        certificateDTO.setPurpose(certificate.getPurpose());
        certificateDTO.setControllername(certificate.getControllername());
        certificateDTO.setControlRiskFin(certificate.getControlRiskFin());
        certificateDTO.setInherentRiskFin(certificate.getInherentRiskFin());
        // A user is attached only when one exists with a non-zero id. An id of 0 is treated the
        // same as no user, leaving the DTO user null.
        if (certificate != null && certificate.getUser() != null && certificate.getUser().getId().intValue() != 0) {
            certificateDTO.setUser(createUserDTO(certificate.getUser()));
        } else {
            certificateDTO.setUser(null);
        }
        // A null checklist flag maps to FALSE.
        if (certificate.getChecklistFinished() == null) {
            certificateDTO.setChecklistFinished(Boolean.FALSE);
        } else {
            certificateDTO.setChecklistFinished(certificate.getChecklistFinished());
        }
        certificateDTO.setSeparateAccounting(certificate.getSeparateAcounting());
        certificateDTO.setAdequateAccounting(certificate.getAdequateAcounting());
        certificateDTO.setDoubleFinancing(certificate.getDoubleFinancing());
        certificateDTO.setVatRecovery(certificate.getVatRecovery());
        certificateDTO.setVatComment(certificate.getVatComment());
        certificateDTO.setAccountCommunicated(certificate.getAccountCommunicated());
        certificateDTO.setAccountComment(certificate.getAccountComment());
        certificateDTO.setPartnershipAgreement(certificate.getPartnershipAgreement());
        certificateDTO.setPartnershipComment(certificate.getPartnershipComment());
        certificateDTO.setDocumentOriginal(certificate.getDocumentOriginal());
        certificateDTO.setDocumentCopy(certificate.getDocumentCopy());
        certificateDTO.setDocumentElectronic(certificate.getDocumentElectronic());
        certificateDTO.setAttachmentsenabled(certificate.getAttachmentsenabled());
        // A null attachments flag maps to false.
        if (certificate.getAttachmentsenabled() != null) {
            certificateDTO.setAttachmentsenabled(certificate.getAttachmentsenabled());
        } else {
            certificateDTO.setAttachmentsenabled(false);
        }
        // Invoices are mapped only when the collection is already loaded, so this method never
        // triggers a lazy load. When they are not loaded, the DTO's invoice list keeps whatever
        // value the DTO was constructed with, and callers cannot tell "not loaded" from "none".
        if (Hibernate.isInitialized(certificate.getInvoices())) {
            List<InvoiceDTO> invoiceDTOs = new ArrayList<>();
            for (Invoice invoice : certificate.getInvoices()) {
                invoiceDTOs.add(createInvoiceDTO(invoice));
            }
            certificateDTO.setInvoices(invoiceDTOs);
        }
        return certificateDTO;
    }

    @Override
    public PartnerprogressreportDTO createPartnerprogressreportOverviewDTO(Partnerprogressreport partnerprogressreport) {
        PartnerprogressreportDTO partnerprogressreportDTO = new PartnerprogressreportDTO();
        partnerprogressreportDTO.setId(partnerprogressreport.getId());
        // Builds a reduced partner carrying only identity, version, names and number. Its project
        // likewise carries only id, version and project id, which is enough for an overview row.
        partnerprogressreportDTO.setPartner(new PartnerDTO());
        partnerprogressreportDTO.getPartner().setAbbreviation(partnerprogressreport.getPartner().getAbbreviation());
        partnerprogressreportDTO.getPartner().setName(partnerprogressreport.getPartner().getName());
        partnerprogressreportDTO.getPartner().setId(partnerprogressreport.getPartner().getId());
        partnerprogressreportDTO.getPartner().setVersion(partnerprogressreport.getPartner().getVersion());
        partnerprogressreportDTO.getPartner().setPartnerNumber(partnerprogressreport.getPartner().getPartnerNumber());

        Project project = partnerprogressreport.getPartner().getProject();
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectid(project.getProjectid());
        partnerprogressreportDTO.getPartner().setProject(projectDTO);

        // The partner version is also stored on the report DTO itself. This keeps it readable
        // without going through the nested partner.
        partnerprogressreportDTO.setPartnerVersion(partnerprogressreport.getPartner().getVersion());
        PeriodDTO period = new PeriodDTO();
        period.setId(partnerprogressreport.getPeriod().getId());
        period.setVersion(partnerprogressreport.getPeriod().getVersion());
        period.setPeriodNumber(partnerprogressreport.getPeriod().getPeriodNumber());
        period.setStart(partnerprogressreport.getPeriod().getStart());
        period.setEnd(partnerprogressreport.getPeriod().getEnd());
        // A missing simplified-budget flag is treated as false, so the DTO never carries null for
        // it.
        period.setForsimplifiedbudget(partnerprogressreport.getPeriod().getForsimplifiedbudget() != null ? partnerprogressreport.getPeriod().getForsimplifiedbudget() : false);
        partnerprogressreportDTO.setPeriod(period);
        partnerprogressreportDTO.setReportnumber(partnerprogressreport.getReportnumber());
        partnerprogressreportDTO.setSummary(partnerprogressreport.getSummary());

        // A null flag from the entity becomes false. The same rule applies to the verified,
        // checked and submitted flags below.
        if (partnerprogressreport.getAttachmentsenabled() != null) {
            partnerprogressreportDTO.setAttachmentsenabled(partnerprogressreport.getAttachmentsenabled());
        } else {
            partnerprogressreportDTO.setAttachmentsenabled(false);
        }

        if (partnerprogressreport.getFlcVerified() != null) {
            partnerprogressreportDTO.setFlcVerified(partnerprogressreport.getFlcVerified());
        } else {
            partnerprogressreportDTO.setFlcVerified(false);
        }

        if (partnerprogressreport.getChecked() != null) {
            partnerprogressreportDTO.setChecked(partnerprogressreport.getChecked());
        } else {
            partnerprogressreportDTO.setChecked(false);
        }

        partnerprogressreportDTO.setFlcDatVerified(partnerprogressreport.getFlcDatVerified());
        partnerprogressreportDTO.setFlcVerifiedBy(partnerprogressreport.getFlcVerifiedBy());

        if (partnerprogressreport.getSubmitted() != null) {
            partnerprogressreportDTO.setSubmitted(partnerprogressreport.getSubmitted());
        } else {
            partnerprogressreportDTO.setSubmitted(false);
        }

        partnerprogressreportDTO.setDatSubmitted(partnerprogressreport.getDatSubmitted());
        partnerprogressreportDTO.setDatStart(partnerprogressreport.getDatStart());
        partnerprogressreportDTO.setDatEnd(partnerprogressreport.getDatEnd());

        // Lazy collections that Hibernate has not loaded yet are skipped rather than touched.
        // Reading them here would trigger extra queries or fail outside an open session, so the
        // DTO keeps its default list for any collection that is not initialized.
        if (Hibernate.isInitialized(partnerprogressreport.getInvoices())) {
            for (at.plot.eMS.db.entity.Invoice item : partnerprogressreport.getInvoices()) {
                // This relies on the DTO providing a non-null, mutable invoice list to add to.
                partnerprogressreportDTO.getInvoices().add(createInvoiceDTO(item));
            }
        }

        // This uses the same guard as the invoices. Each child list is mapped only if it was
        // already fetched, so callers must fetch what they need before calling.
        if (Hibernate.isInitialized(partnerprogressreport.getPartnerprogressreportHasDeliverables())) {
            partnerprogressreportDTO.setPartnerprogressreportHasDeliverables(createPartnerprogressreportHasDeliverablesList(partnerprogressreport.getPartnerprogressreportHasDeliverables()));
        }
        if (Hibernate.isInitialized(partnerprogressreport.getPartnerprogressreportHasActivities())) {
            partnerprogressreportDTO.setPartnerprogressreportHasActivities(createPartnerprogressreportHasActivityList(partnerprogressreport.getPartnerprogressreportHasActivities()));
        }
        if (Hibernate.isInitialized(partnerprogressreport.getPartnerprogressreportHasOutputs())) {
            partnerprogressreportDTO.setPartnerprogressreportHasOutputs(createPartnerprogressreportHasOutputsList(partnerprogressreport.getPartnerprogressreportHasOutputs()));
        }
        if (Hibernate.isInitialized(partnerprogressreport.getPartnerprogressreportHasProjecttargetgroups())) {
            partnerprogressreportDTO.setPartnerprogressreportHasProjecttargetgroups(createPartnerprogressreportHasProjecttargetgroupsList(partnerprogressreport.getPartnerprogressreportHasProjecttargetgroups()));
        }
        if (Hibernate.isInitialized(partnerprogressreport.getPartnerprogressreportHasWorkpackages())) {
            partnerprogressreportDTO.setPartnerprogressreportHasWorkpackages(createPartnerprogressreportHasWorkpackagesList(partnerprogressreport.getPartnerprogressreportHasWorkpackages()));
        }

        // A missing estimated expenditure becomes zero, and missing descriptions become empty
        // strings, so consumers need no null checks.
        if (partnerprogressreport.getEstimatedExpendeture() != null) {
            partnerprogressreportDTO.setEstimatedExpendeture(partnerprogressreport.getEstimatedExpendeture());
        } else {
            partnerprogressreportDTO.setEstimatedExpendeture(BigDecimal.ZERO);
        }

        if (partnerprogressreport.getEstimationDescription() != null) {
            partnerprogressreportDTO.setEstimationDescription(partnerprogressreport.getEstimationDescription());
        } else {
            partnerprogressreportDTO.setEstimationDescription("");
        }

        if (partnerprogressreport.getInkindDescription() != null) {
            partnerprogressreportDTO.setInkindDescription(partnerprogressreport.getInkindDescription());
        } else {
            partnerprogressreportDTO.setInkindDescription("");
        }

        return partnerprogressreportDTO;
    }

    @Override
    public InvoiceDTO createInvoiceDTOForProgrammeReport(Invoice invoice) {
        InvoiceDTO invoiceDTO = new InvoiceDTO();
        invoiceDTO.setId(invoice.getId());
        invoiceDTO.setInvoiceDate(invoice.getInvoicedate());
        // Only the fields the programme report reads are copied: id, date, lead-partner
        // verification and approved amount.
        invoiceDTO.setLpVerified(invoice.getLpVerified());

        invoiceDTO.setLpAmountapproved(invoice.getLpAmountapproved());

        return invoiceDTO;
    }

    @Override
    public BudgetOverviewDTO createBudgetOverviewDTOForProgrammeReport(Budgetoverview budgetOverview) {
        BudgetOverviewDTO budgetOverviewDTO = new BudgetOverviewDTO();
        // Only the key and amount are copied. No other budget overview fields reach the programme
        // report.
        budgetOverviewDTO.setIdKey(budgetOverview.getIdkey());
        budgetOverviewDTO.setAmount(budgetOverview.getAmount());
        return budgetOverviewDTO;
    }

    @Override
    public ProjectDTO createProjectDTOForXMLExport(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setTitle(project.getTitle());
        projectDTO.setProjectid(project.getProjectid());
        projectDTO.setStart(project.getStart());
        projectDTO.setEnd(project.getEnd());
        projectDTO.setProjectstatus(project.getProjectstatus());
        // Unlike the contact-list mapping, this path requires a specific objective and an
        // application call. A null for either throws.
        projectDTO.setSpecificObjectiveId(project.getSpecificObjective().getId());

        // A null contract body is replaced by an empty string. The notification and contact-list
        // mappings do the same.
        if (project.getContractBody() != null) {
            projectDTO.setContractBody(project.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }

        ApplicationCallDTO call = new ApplicationCallDTO();
        call.setId(project.getApplicationcall().getId());
        projectDTO.setApplicationCall(call);

        List<PartnerDTO> partnersDTOs = new ArrayList<PartnerDTO>();

        for (Partner partner : project.getPartners()) {
            partnersDTOs.add(createPartnerDTOForXMLExport(partner));
        }

        projectDTO.setPartners(partnersDTOs);
        List<WorkpackageDTO> wps = new ArrayList<WorkpackageDTO>();
        for (Workpackage wp : project.getWorkpackages()) {
            // Only investment work packages are exported, and only their ids. A work package with
            // a null type throws here.
            if (wp.getType().equals(WorkpackageType.INVESTMENT.getType())) {
                WorkpackageDTO wpDTO = new WorkpackageDTO();
                wpDTO.setId(wp.getId());
                wps.add(wpDTO);
            }
        }
        projectDTO.setWorkpackages(wps);

        Map<String, ProjectsummaryMlcDTO> projectsummaryMlcs;
        // The cache comparator orders the map only when the project has one summary for every
        // content language. With fewer, the keys fall back to natural String order. For example, 3
        // languages with 3 summaries use the comparator, but 3 languages with 2 summaries use
        // alphabetical order.
        if (project.getProjectsummaryMlcs().size() == dataCache.getContentLanguageDTOs().size()) {
            projectsummaryMlcs = new TreeMap<String, ProjectsummaryMlcDTO>(dataCache.getTreemapcomparator());
        } else {
            projectsummaryMlcs = new TreeMap<String, ProjectsummaryMlcDTO>();
        }

        for (ProjectsummaryMlc ps : project.getProjectsummaryMlcs()) {
            // Entries are keyed by language, so a second summary with the same language replaces
            // the first.
            projectsummaryMlcs.put(ps.getId().getLanguage(), createProjectsummaryDTO(ps));
        }
        projectDTO.setProjectsummaryMlcs(projectsummaryMlcs);

        // Only the first focus returned by the collection's iterator is exported, and any further
        // focuses are ignored.
        if (project.getProjectfocuses().size() > 0) {
            projectDTO.setProjectfocuses(createProjectfocusDTO(project.getProjectfocuses().iterator().next()));
        } else {
            projectDTO.setProjectfocuses(new ProjectfocusDTO());
            projectDTO.getProjectfocuses().setProjectfocusMlcs(new TreeMap<String, ProjectfocusMlcDTO>(dataCache.getTreemapcomparator()));
        }

        // This map always replaces the focus-language map set above. Both branches therefore end
        // with a comparator-ordered map, which is empty when the project has no focus.
        Map<String, ProjectfocusMlcDTO> projectfocusMlcs = new TreeMap<String, ProjectfocusMlcDTO>(dataCache.getTreemapcomparator());

        if (project.getProjectfocuses() != null && project.getProjectfocuses().size() > 0) {
            for (ProjectfocusMlc pf : project.getProjectfocuses().iterator().next().getProjectfocusMlcs()) {
                projectfocusMlcs.put(pf.getId().getLanguage(), createProjectfocusMlcDTO(pf));
            }
        }
        projectDTO.getProjectfocuses().setProjectfocusMlcs(projectfocusMlcs);

        List<MacroregionalstrategyContributionDTO> macros = new ArrayList<MacroregionalstrategyContributionDTO>();
        for (MacroregionalstrategyContribution macroEntity : project.getMacroregionalstrategyContributions()) {
            macros.add(createMacroregionalstrategyContributionDTO(macroEntity));
        }
        projectDTO.setMacroregionalstrategyContributions(macros);

        // A null postponed flag is exported as false. The postponed dates and original id are
        // copied as they are, including null.
        if (project.getPostponed() != null) {
            projectDTO.setPostponed(project.getPostponed());
        } else {
            projectDTO.setPostponed(false);
        }
        projectDTO.setPostponedDate(project.getPostponedDate());
        projectDTO.setPostponedFinDate(project.getPostponedFinDate());
        projectDTO.setPostponedOrignalId(project.getPostponedOrignalId());

        return projectDTO;
    }

    @Override
    public PartnerDTO createPartnerDTOForXMLExport(Partner partner) {
        PartnerDTO partnerDTO = new PartnerDTO();
        partnerDTO.setId(partner.getId());
        // Legal status and cofinancing source must be non-null here. NUTS and the FLC institution
        // are optional.
        partnerDTO.setLegalstatus_id(partner.getLegalstatus().getId());
        partnerDTO.setRole(partner.getRole());
        partnerDTO.setCofinancingsource_id(partner.getCofinancingsource().getId());
        partnerDTO.setCofinancingrate(partner.getCofinancingrate());
        partnerDTO.setWeb(partner.getWeb());
        partnerDTO.setStreet(partner.getStreet());
        partnerDTO.setHousenumber(partner.getHousenumber());
        partnerDTO.setPostalcode(partner.getPostalcode());
        partnerDTO.setCity(partner.getCity());
        partnerDTO.setNuts_id(partner.getNuts() != null ? partner.getNuts().getId() : null);

        // Language texts are keyed and ordered by the cache comparator. A duplicate language keeps
        // the last entry.
        Map<String, PartnerMlcDTO> partnerMlcDTOs = new TreeMap<String, PartnerMlcDTO>(dataCache.getTreemapcomparator());
        for (PartnerMlc partnerMlc : partner.getPartnerMlcs()) {
            partnerMlcDTOs.put(partnerMlc.getId().getLanguage(), createPartnerMlcDTO(partnerMlc));
        }
        partnerDTO.setMlcList(partnerMlcDTOs);

        // If the partner has no FLC institution, the DTO field stays unset instead of holding an
        // empty object.
        if (partner.getFlcinstitution() != null) {
            partnerDTO.setFlcinstitutionDTO(createFlcInstitutionDTOForXMLExport(partner.getFlcinstitution()));
        }

        return partnerDTO;
    }

    @Override
    public FlcinstitutionDTO createFlcInstitutionDTOForXMLExport(Flcinstitution flcInstitution) {
        FlcinstitutionDTO flcInstitutionDTO = new FlcinstitutionDTO();
        flcInstitutionDTO.setId(flcInstitution.getId());
        flcInstitutionDTO.setName(flcInstitution.getName());
        return flcInstitutionDTO;
    }

    @Override
    public ApplicationCallDTO createApplicationCallDTOForXMLExport(Applicationcall applicationCall) {
        ApplicationCallDTO applicationCallDTO = new ApplicationCallDTO();
        applicationCallDTO.setId(applicationCall.getId());
        applicationCallDTO.setName(applicationCall.getName());
        applicationCallDTO.setStart(applicationCall.getStart());
        applicationCallDTO.setEnd(applicationCall.getEnd());

        return applicationCallDTO;
    }

    @Override
    public ProjectDTO createProjectDTOForNotificationOverview(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setTitle(project.getTitle());
        projectDTO.setAcronym(project.getAcronym());
        projectDTO.setProjectid(project.getProjectid());
        projectDTO.setStart(project.getStart());
        projectDTO.setEnd(project.getEnd());
        projectDTO.setLeadPartnerEngl(project.getLeadPartnerEngl());
        projectDTO.setProjectstatus(project.getProjectstatus());

        if (project.getContractBody() != null) {
            projectDTO.setContractBody(project.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }

        // The application call is optional here and is mapped with the export method, so it
        // includes name and dates.
        if (project.getApplicationcall() != null) {
            projectDTO.setApplicationCall(createApplicationCallDTOForXMLExport(project.getApplicationcall()));
        }

        if (project.getPostponed() != null) {
            projectDTO.setPostponed(project.getPostponed());
        } else {
            projectDTO.setPostponed(false);
        }
        projectDTO.setPostponedDate(project.getPostponedDate());
        projectDTO.setPostponedFinDate(project.getPostponedFinDate());
        projectDTO.setPostponedOrignalId(project.getPostponedOrignalId());

        return projectDTO;
    }

    @Override
    public CertificateDTO createCertificateDTOForFlcCertificatePrint(Certificate certificate) {
        // The base certificate fields come from the shared mapper, and the partner DTO is then set
        // to the reduced print form.
        CertificateDTO certificateDTO = createCertificateDTO(certificate);
        certificateDTO.setPartnerDTO(createPartnerDTOForFlcCertificatePrint(certificate.getPartner()));

        return certificateDTO;
    }

    @Override
    public PartnerDTO createPartnerDTOForFlcCertificatePrint(Partner partner) {
        PartnerDTO partnerDTO = new PartnerDTO();
        partnerDTO.setId(partner.getId());
        partnerDTO.setVersion(partner.getVersion());
        partnerDTO.setName(partner.getName());
        partnerDTO.setRole(partner.getRole());
        // The FLC institution is passed without a null check, unlike in the XML export mapping.
        partnerDTO.setFlcinstitutionDTO(createFlcinstitutionDTO(partner.getFlcinstitution()));

        return partnerDTO;
    }

    /**
     * This is the partner shape used in contact lists, with role, SME flag, NUTS id and contact
     * person fields. The partner's NUTS must be non-null.
     */
    private PartnerDTO createPartnerDTOForContactList(Partner partner) {
        PartnerDTO partnerDTO = new PartnerDTO();
        partnerDTO.setId(partner.getId());
        partnerDTO.setVersion(partner.getVersion());
        partnerDTO.setIssme(partner.getIssme());
        partnerDTO.setRole(partner.getRole());
        partnerDTO.setNuts_id(partner.getNuts().getId());
        partnerDTO.setContactName(partner.getContactName());
        partnerDTO.setContactLastname(partner.getContactLastname());
        partnerDTO.setContactEmail(partner.getContactEmail());

        return partnerDTO;
    }

    @Override
    public ProjectDTO createProjectDTOForContactList(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectid(project.getProjectid());

        if (project.getContractBody() != null) {
            projectDTO.setContractBody(project.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }

        // Each reference is optional here. A null reference leaves the matching DTO field unset,
        // and when present only its id and display name are copied.
        if (project.getSpecificObjective() != null) {
            SpecificObjectiveDTO specificObjectiveDTO = new SpecificObjectiveDTO();
            specificObjectiveDTO.setId(project.getSpecificObjective().getId());
            specificObjectiveDTO.setName(project.getSpecificObjective().getName());
            projectDTO.setSpecificObjective(specificObjectiveDTO);
        }

        if (project.getSubprogramme() != null) {
            SubprogrammDTO subprogrammeDTO = new SubprogrammDTO();
            subprogrammeDTO.setId(project.getSubprogramme().getId());
            subprogrammeDTO.setSubprogramme(project.getSubprogramme().getSubprogramme());
            projectDTO.setSubprogramme(subprogrammeDTO);
        }

        if (project.getPriorityAxis() != null) {
            PriorityAxisDTO priorityAxisDTO = new PriorityAxisDTO();
            priorityAxisDTO.setId(project.getPriorityAxis().getId());
            priorityAxisDTO.setTitle(project.getPriorityAxis().getTitle());
            projectDTO.setPriorityAxis(priorityAxisDTO);
        }

        if (project.getApplicationcall() != null) {
            ApplicationCallDTO callDTO = new ApplicationCallDTO();
            callDTO.setId(project.getApplicationcall().getId());
            callDTO.setName(project.getApplicationcall().getName());
            projectDTO.setApplicationCall(callDTO);
        }

        for (Projectcontact contact : project.getProjectcontacts()) {
            ProjectcontactDTO contactDTO = new ProjectcontactDTO();
            contactDTO.setId(contact.getId());
            contactDTO.setName(contact.getName());
            contactDTO.setLastname(contact.getLastname());
            contactDTO.setEmail(contact.getEmail());
            // Every project contact must have a NUTS region, or this throws.
            contactDTO.setNutsId(contact.getNuts().getId());
            contactDTO.setRole(contact.getRole());

            // Contacts without a partner are kept. They simply carry no partner DTO.
            if (contact.getPartner() != null) {
                contactDTO.setPartner(createPartnerDTOForContactList(contact.getPartner()));
            }

            // This relies on the project DTO providing non-null, mutable contact and partner
            // lists.
            projectDTO.getProjectcontactDTOs().add(contactDTO);
        }

        for (Partner partner : project.getPartners()) {
            projectDTO.getPartners().add(createPartnerDTOForContactList(partner));
        }

        return projectDTO;
    }

	/*
	 * Spring bean that turns database entities into DTOs; the bean name is used as written in the
	 * annotation.
	 */

	/**
	 * Builds the flat invoice row for the global list of expenditures. The invoice must have a
	 * user, a workpackage, a partner progress report and a findings collection, and a linked
	 * project must have a priority axis.
	 */
	@Override
	public InvoiceDTO createInvoiceDTOForGlobalListOfExpenditures(Invoice invoice) {
		InvoiceDTO invoiceDTO = new InvoiceDTO();
		invoiceDTO.setId(invoice.getId());
		invoiceDTO.setDeclaredamountineur(invoice.getDeclaredamountineur());
		invoiceDTO.setAmountOriginalcurrency(invoice.getAmountoriginalcurrency());

		if (invoice.getBudgetline() != null) {
			BudgetLineDTO budgetlineDTO = createBudgetLineDTO(invoice.getBudgetline());
			invoiceDTO.setBudgetLineDTO(budgetlineDTO);
		}
		if (invoice.getCertificate() != null) {
			CertificateDTO certificateDTO = new CertificateDTO();
			certificateDTO.setId(invoice.getCertificate().getId());
			invoiceDTO.setCertificateDTO(certificateDTO);
		}
		if (invoice.getProject() != null) {
			ProjectDTO projectDTO = new ProjectDTO();
			projectDTO.setId(invoice.getProject().getId());
			projectDTO.setVersion(invoice.getProject().getVersion());
			projectDTO.setProjectid(invoice.getProject().getProjectid());

			PriorityAxisDTO priorityAxisDTO = new PriorityAxisDTO();
			priorityAxisDTO.setId(invoice.getProject().getPriorityAxis().getId());
			priorityAxisDTO.setTitle(invoice.getProject().getPriorityAxis().getTitle());
			projectDTO.setPriorityAxis(priorityAxisDTO);

			invoiceDTO.setProjectDTO(projectDTO);
		}
		// The partner DTO built here is the one whose fund id and id feed the certificate and
		// payment claim lookups below.
		invoiceDTO.setPeriodDTO(createPeriodForChildren(invoice.getPeriod()));
		invoiceDTO.setCurrencyDTO(createCurrencyDTO(invoice.getCurrency()));
		invoiceDTO.setPartnerDTO(createPartnerForChildren(invoice.getPartner()));
		invoiceDTO.setWorkpackageDTO(createWorkpackageForChildren(invoice.getWorkpackage()));
		invoiceDTO.setConversionRate(invoice.getConversionrate());
		invoiceDTO.setConversionOn(invoice.getConversionOn());
		invoiceDTO.setCostOutside(invoice.getCostoutside());
		invoiceDTO.setDateOfPayment(invoice.getPaymentdate());
		invoiceDTO.setDescription1(invoice.getDescription1());
		invoiceDTO.setDescription2(invoice.getDescription2());
		invoiceDTO.setInKind(invoice.getInkind());
		invoiceDTO.setInternalReferenceNumber(invoice.getInternalreferencenr());
		invoiceDTO.setInvoiceDate(invoice.getInvoicedate());
		invoiceDTO.setInvoiceNumber(invoice.getInvoicenumber());
		invoiceDTO.setPartnerComment(invoice.getPartnercomment());
		invoiceDTO.setSequenceNumber(invoice.getSequencenumber());
		invoiceDTO.setTotalValueOfInvoice(invoice.getInvoicetotal());
		invoiceDTO.setUserId(invoice.getUser().getId());
		invoiceDTO.setVAT(invoice.getVat());
		String fundId = invoiceDTO.getPartnerDTO().getCofinancingsource_id();
		Integer partnerId = invoiceDTO.getPartnerDTO().getId();
		// These three DTOs are always set, even without a finance report, so callers get empty
		// objects rather than null.
		CacertificateDTO cacertificateDTO = new CacertificateDTO();
		EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
		PaymentclaimDTO paymentclaimDTO = new PaymentclaimDTO();
		if (invoice.getFinanceReport() != null) {
			// Payment claim dates are only filled when the finance report has a CA certificate,
			// because that loop sits inside this check.
			if (invoice.getFinanceReport().getCacertificate() != null) {
				cacertificateDTO.setCertificateDate(invoice.getFinanceReport().getCacertificate().getCertificateDate());
				cacertificateDTO.setId(invoice.getFinanceReport().getCacertificate().getId());
				if (invoice.getFinanceReport().getCacertificate().getEcPaymentApplicationHasCacertificates() != null) {
					for (EcPaymentApplicationHasCacertificate item : invoice.getFinanceReport().getCacertificate()
							.getEcPaymentApplicationHasCacertificates()) {
						// The first link for the partner's fund that has an EC payment application
						// wins. fundId must be non-null once a link with an id is reached.
						if (item.getId() != null && fundId.equals(item.getId().getFund())) {
							if (item.getEcPaymentApplication() != null) {
								ecPaymentApplicationDTO.setNumber(item.getEcPaymentApplication().getNumber());
								ecPaymentApplicationDTO.setDatSubmitted(item.getEcPaymentApplication().getDatSubmitted());
								ecPaymentApplicationDTO.setDatGenerated(item.getEcPaymentApplication().getDatGenerated());
								break;
							}
						}
					}
				}
				if (invoice.getFinanceReport().getPaymentclaims() != null) {
					for (Paymentclaim item : invoice.getFinanceReport().getPaymentclaims()) {
						// The first payment claim of the same partner supplies the date; later
						// ones are ignored.
						if (partnerId.equals(item.getPartner().getId())) {
							paymentclaimDTO.setDate(item.getDate());
							break;
						}
					}
				}
			}
		}
		invoiceDTO.setCacertificateDTO(cacertificateDTO);
		invoiceDTO.setEcPaymentApplicationDTO(ecPaymentApplicationDTO);
		invoiceDTO.setPaymentclaimDTO(paymentclaimDTO);
		invoiceDTO.getWorkpackageDTO().setWpNumberLabel(invoice.getWorkpackage().getWpNumberLabel());
		invoiceDTO.getWorkpackageDTO().setType(invoice.getWorkpackage().getType());
		// Keyed by language and ordered by the cache comparator; a second entry with the same
		// language replaces the first.
		Map<String, WorkpackageMlcDTO> workpackageMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
		for (WorkpackageMlc workpckmlc : invoice.getWorkpackage().getWorkpackageMlcs()) {
			workpackageMlcs.put(workpckmlc.getId().getLanguage(), createWorkpackageMlcDTO(workpckmlc));
		}
		invoiceDTO.getWorkpackageDTO().setWorkpackageMlcs(workpackageMlcs);
		invoiceDTO.getWorkpackageDTO().setWpNumberLabel(invoice.getWorkpackage().getWpNumberLabel());
		invoiceDTO.setWorkpackageNumber(invoice.getWorkpackage().getNumber());

		if (invoice.getCertificate() != null && invoice.getCertificate().getId() != null) {
			invoiceDTO.getCertificateDTO().setId(invoice.getCertificate().getId());
		}

		// A null declared flag is reported as false.
		if (invoice.getDeclared() != null) {
			invoiceDTO.setDeclared(invoice.getDeclared());
		} else {
			invoiceDTO.setDeclared(false);
		}

		invoiceDTO.setFlcVerified(invoice.getFlcVerified());
		invoiceDTO.setFlcAmountcertified(invoice.getFlcAmountcertified());
		// Null comments at each level become empty strings, while flags, amounts and differences
		// are copied as they are, null included.
		invoiceDTO.setFlcComment(invoice.getFlcComment() != null ? invoice.getFlcComment() : "");
		invoiceDTO.setFlcDifference(invoice.getFlcDifference());

		invoiceDTO.setLpVerified(invoice.getLpVerified());
		invoiceDTO.setLpAmountapproved(invoice.getLpAmountapproved());
		invoiceDTO.setLpComment(invoice.getLpComment() != null ? invoice.getLpComment() : "");
		invoiceDTO.setLpDifference(invoice.getLpDifference());

		invoiceDTO.setJsApproved(invoice.getJsApproved());
		invoiceDTO.setJsApprovedamount(invoice.getJsApprovedamount());
		invoiceDTO.setJsComment(invoice.getJsComment() != null ? invoice.getJsComment() : "");
		invoiceDTO.setJsDifference(invoice.getJsDifference());

		invoiceDTO.setMaApproved(invoice.getMaApproved());
		invoiceDTO.setMaApprovedamount(invoice.getMaApprovedamount());
		invoiceDTO.setMaComment(invoice.getMaComment() != null ? invoice.getMaComment() : "");
		invoiceDTO.setMaDifference(invoice.getMaDifference());

		invoiceDTO.setCaVerified(invoice.getCaVerified());
		invoiceDTO.setCaCertifiedamount(invoice.getCaCertifiedamount());
		invoiceDTO.setCaComment(invoice.getCaComment() != null ? invoice.getCaComment() : "");
		invoiceDTO.setCaDifference(invoice.getCaDifference());

		invoiceDTO.setEcRequestdate(invoice.getEcRequestdate());
		invoiceDTO.setEcRequestnumber(invoice.getEcRequestnumber());
		invoiceDTO.setReimbursed(invoice.getReimbursed());
		invoiceDTO.setAmount(invoice.getAmount());
		invoiceDTO.setCertSubmitted(invoice.getCertSubmitted());

		if (invoice.getLandPurchase() != null) {
			invoiceDTO.setLandPurchase(invoice.getLandPurchase());
		} else {
			invoiceDTO.setLandPurchase(false);
		}

		if (invoice.getCostType() != null) {
			invoiceDTO.setCostType(invoice.getCostType());
		} else {
			// Invoices without a cost type are shown as real cost.
			invoiceDTO.setCostType(CostType.REALCOST.getKey());
		}

		invoiceDTO.setUnitCost(invoice.getUnitCost());
		invoiceDTO.setUnitCount(invoice.getUnitCount());
		invoiceDTO.setDefinitionOfUnit(invoice.getDefinitionOfUnit());

		invoiceDTO.setPartnerprogressreportId(invoice.getPartnerprogressreport().getId());

		PartnerprogressreportDTO partnerprogressreportDTO = new PartnerprogressreportDTO();
		partnerprogressreportDTO.setId(invoice.getPartnerprogressreport().getId());
		partnerprogressreportDTO.setReportnumber(invoice.getPartnerprogressreport().getReportnumber());
		partnerprogressreportDTO.setDatStart(invoice.getPartnerprogressreport().getDatStart());
		partnerprogressreportDTO.setDatEnd(invoice.getPartnerprogressreport().getDatEnd());
		partnerprogressreportDTO.setDatSubmitted(invoice.getPartnerprogressreport().getDatSubmitted());
		invoiceDTO.setPartnerprogressreportDTO(partnerprogressreportDTO);

		// This replaces the partner DTO set earlier and never carries the co-financing source. It
		// must stay after the finance report lookup, which reads the fund and partner id from the
		// earlier DTO. Without a partner it stays empty.
		PartnerDTO partnerDTO = new PartnerDTO();
		if (invoice.getPartner() != null) {
			partnerDTO.setId(invoice.getPartner().getId());
			partnerDTO.setAbbreviation(invoice.getPartner().getAbbreviation());
			partnerDTO.setName(invoice.getPartner().getName());
			partnerDTO.setNameEngl(invoice.getPartner().getNameEngl());
			partnerDTO.setPartnerNumber(invoice.getPartner().getPartnerNumber());
			if (invoice.getPartner().getNuts() != null) {
				partnerDTO.setNuts_id(invoice.getPartner().getNuts().getId());
				partnerDTO.setNutsLabel(invoice.getPartner().getNuts().getNutslabel());
			}
		}
		invoiceDTO.setPartnerDTO(partnerDTO);

		// Findings lacking an amount or a correction type count for neither the sum nor the
		// control text. A positive type adds, anything else subtracts, including a null flag.
		// Example: +100 positive and 30 non-positive give 70, and a net revenue line turns that
		// into -70.
		BigDecimal amountCorrected = BigDecimal.ZERO;
		String controltxt = "";
		for (Finding item : invoice.getFindings()) {
			if (item.getTotalamountcorrected() != null && item.getCorrectiontype() != null) {
				if (Boolean.TRUE.equals(item.getCorrectiontype().getPositive())) {
					amountCorrected = amountCorrected.add(item.getTotalamountcorrected());
				} else {
					amountCorrected = amountCorrected.subtract(item.getTotalamountcorrected());
				}
				if (item.getControl() != null) {
					// Builds text such as "Control 3 Finding 2; ", keeping the trailing separator;
					// it stays empty when no finding has a control.
					controltxt += "Control " + item.getControl().getNumber() + " Finding " + item.getNumber() + "; ";
				}
			}
		}
		// For net revenue the corrected amount is negated
		if (invoice.getBudgetline() != null && BudgetLineTypes.NETREVENUE.getKey()
				.equals(invoice.getBudgetline().getTechnicalkey())) {
			amountCorrected = amountCorrected.multiply(new BigDecimal(-1));
		}
		invoiceDTO.setAmountCorrected(amountCorrected);
		invoiceDTO.setControls(controltxt);

		invoiceDTO.setDateOfFirstSubmission(invoice.getDateOfFirstSubmission());

		return invoiceDTO;
	}

	@Override
	public StartupdataMlcDTO createStartupdataMlcDTO(StartupdataMlc startupdataMlc) {
		StartupdataMlcDTO startupdataMlcDTO = new StartupdataMlcDTO();
		if (startupdataMlc.getId() != null) {
			startupdataMlcDTO.setId(createStartupdataMlcIdDTO(startupdataMlc.getId()));
		}
		if (startupdataMlc.getStartupdata() != null) {
			StartupdataDTO startupdataDTO = new StartupdataDTO();
			startupdataDTO.setId(startupdataMlc.getStartupdata().getId());
			startupdataMlcDTO.setStartupdata(startupdataDTO);
		}
		startupdataMlcDTO.setComment(startupdataMlc.getComment());
		startupdataMlcDTO.setAdditionalInformation(startupdataMlc.getAdditionalInformation());
		return startupdataMlcDTO;
	}

	@Override
	public StartupdataMlcIdDTO createStartupdataMlcIdDTO(StartupdataMlcId startupdataMlcId) {
		StartupdataMlcIdDTO startupdataMlcIdDTO = new StartupdataMlcIdDTO();
		startupdataMlcIdDTO.setLanguage(startupdataMlcId.getLanguage());
		startupdataMlcIdDTO.setStartupdataId(startupdataMlcId.getStartupdataId());
		return startupdataMlcIdDTO;
	}

	@Override
	public ProjectSphereDTO createProjectSphereDTO(ProjectSphere projectSphere) {
		ProjectSphereDTO projectSphereDTO = new ProjectSphereDTO();
		projectSphereDTO.setId(projectSphere.getId());
		projectSphereDTO.setOutside(projectSphere.getOutside());
		projectSphereDTO.setComment(projectSphere.getComment());
		projectSphereDTO.setNutsId(projectSphere.getNutsId());
		if (projectSphere.getProject() != null) {
			ProjectDTO projectDTO = new ProjectDTO();
			projectDTO.setId(projectSphere.getProject().getId());
			projectDTO.setVersion(projectSphere.getProject().getVersion());
			projectSphereDTO.setProject(projectDTO);
		}
		return projectSphereDTO;
	}

	/**
	 * Copies the claim with only ids of its control and finance report.
	 */
	@Override
	public PaymentclaimDTO createPaymentclaimDTO(Paymentclaim paymentclaim) {
		PaymentclaimDTO paymentclaimDTO = new PaymentclaimDTO();
		paymentclaimDTO.setId(paymentclaim.getId());
		paymentclaimDTO.setDate(paymentclaim.getDate());
		paymentclaimDTO.setAmount(paymentclaim.getAmount());
		paymentclaimDTO.setComment(paymentclaim.getComment());
		// A null closed flag becomes false; payedInFull is copied as is.
		paymentclaimDTO.setClosed(paymentclaim.getClosed() != null ? paymentclaim.getClosed() : false);
		paymentclaimDTO.setPayedInFull(paymentclaim.getPayedInFull());
		if (paymentclaim.getControl() != null) {
			ControlDTO controlDTO = new ControlDTO();
			controlDTO.setId(paymentclaim.getControl().getId());
			paymentclaimDTO.setControl(controlDTO);
		}
		if (paymentclaim.getFinanceReport() != null) {
			FinanceReportDTO financeReportDTO = new FinanceReportDTO();
			financeReportDTO.setId(paymentclaim.getFinanceReport().getId());
			paymentclaimDTO.setFinanceReport(financeReportDTO);
		}
		if (paymentclaim.getPartner() != null) {
			PartnerDTO partnerDTO = new PartnerDTO();
			partnerDTO.setId(paymentclaim.getPartner().getId());
			partnerDTO.setVersion(paymentclaim.getPartner().getVersion());
			partnerDTO.setAbbreviation(paymentclaim.getPartner().getAbbreviation());
			partnerDTO.setPartnerNumber(paymentclaim.getPartner().getPartnerNumber());
			// A partner attached to a claim must have a co-financing source.
			partnerDTO.setCofinancingsource_id(paymentclaim.getPartner().getCofinancingsource().getId());
			paymentclaimDTO.setPartner(partnerDTO);
		}
		// Each installment is appended to the list the DTO already holds.
		for (Installment installment : paymentclaim.getInstallments()) {
			paymentclaimDTO.getInstallments().add(createInstallmentDTO(installment));
		}

		return paymentclaimDTO;
	}

	/**
	 * Missing invoice or partner is mapped to id 0 rather than null, so 0 stands for none. The
	 * project is required.
	 */
	@Override
	public ProcurementDTO createProcurementDTO(Procurement procurement) {
		ProcurementDTO procurementDTO = new ProcurementDTO();
		procurementDTO.setId(procurement.getId());
		if (procurement.getInvoice() != null) {
			procurementDTO.setInvoiceId(procurement.getInvoice().getId());
		} else {
			procurementDTO.setInvoiceId(0);
		}
		if (procurement.getPartner() != null) {
			procurementDTO.setPartnerId(procurement.getPartner().getId());
		} else {
			procurementDTO.setPartnerId(0);
		}
		procurementDTO.setProjectId(procurement.getProject().getId());
		procurementDTO.setContractAmount(procurement.getContractAmount());
		procurementDTO.setEligibleExpenditure(procurement.getEligibleExpenditure());

		// Language texts go into the DTO's own map; a repeated language overwrites the earlier
		// entry.
		for (ProcurementMlc item : procurement.getProcurementMlcs()) {
			procurementDTO.getProcurementMlcs().put(item.getId().getLanguage(), createProcurementMlcDTO(item));
		}
		return procurementDTO;
	}

	@Override
	public ProcurementMlcDTO createProcurementMlcDTO(ProcurementMlc entity) {
		ProcurementMlcDTO dto = new ProcurementMlcDTO();

		dto.setProcurementId(entity.getId().getProcurementId());
		
		dto.setLanguage(entity.getId().getLanguage());
		
		dto.setComment(entity.getComment());
		
		dto.setIdentifierName(entity.getIdentifierName());
		
		dto.setProcedure(entity.getProcedureText());
		
		dto.setContracttype(entity.getContracttype());
		
		return dto;
	}
	
	/**
	 * The project is required. The language map is replaced with a fresh one ordered by the cache
	 * comparator, so entries follow that order and a repeated language keeps only the last text.
	 */
	@Override
	public PurchaseOfLandDTO createPurchaseOfLandDTO(PurchaseOfLand puchaseofland) {
		PurchaseOfLandDTO p = new PurchaseOfLandDTO();
		
		p.setAmount(puchaseofland.getAmount());
		p.setId(puchaseofland.getId());
		p.setProjectId(puchaseofland.getProject().getId());
		p.setPurchaseOfLandMlcs(new TreeMap<>(dataCache.getTreemapcomparator()));
		for(PurchaseOfLandMlc pmlc : puchaseofland.getPurchaseOfLandMlcs()) {
			p.getPurchaseOfLandMlcs().put(pmlc.getId().getLanguage(), createPurchaseOfLandMlcDTO(pmlc));
		}

		return p;
	}

	/*
	 * Provide methods to create DTOs from given entities
	 */

	@Override
	public PurchaseOfLandMlcDTO createPurchaseOfLandMlcDTO(PurchaseOfLandMlc purchaseOfLandMlc) {
		PurchaseOfLandMlcDTO purchaseOfLandMlcDTO = new PurchaseOfLandMlcDTO();

		purchaseOfLandMlcDTO.setComment(purchaseOfLandMlc.getComment());
		// The composite id must be non-null; language and purchase-of-land id are both read from
		// it.
		purchaseOfLandMlcDTO.setLanguage(purchaseOfLandMlc.getId().getLanguage());
		purchaseOfLandMlcDTO.setPurchaseOfLandId(purchaseOfLandMlc.getId().getPurchaseOfLandId());

		return purchaseOfLandMlcDTO;
	}

	@Override
	public EcDraftDTO createEcDraftDTO(EcDraft ecDraft) {
		EcDraftDTO ecDraftDTO = new EcDraftDTO();

		ecDraftDTO.setId(ecDraft.getId());
		ecDraftDTO.setSubmitted(ecDraft.getSubmitted());
		ecDraftDTO.setDatGenerated(ecDraft.getDatGenerated());

		// Collections are only walked when Hibernate has already loaded them, so mapping never
		// triggers a lazy load; an unloaded collection leaves the DTO list empty rather than
		// throwing outside a session.
		if (Hibernate.isInitialized(ecDraft.getEcDraftHasCacertificates())) {
			for (EcDraftHasCacertificate ecDraftHasCacertificate : ecDraft.getEcDraftHasCacertificates()) {
				ecDraftDTO.getEcDraftHasCacertificates().add(createEcDraftHasCacertificateDTO(ecDraftHasCacertificate));
			}
		}

		// The initialization check comes first so that isEmpty() cannot force a load. Only the
		// first payment application is kept, reduced to its id; with none, the DTO's payment
		// application stays unset.
		if (Hibernate.isInitialized(ecDraft.getEcPaymentApplications()) && !ecDraft.getEcPaymentApplications().isEmpty()) {

			EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
			ecPaymentApplicationDTO.setId(ecDraft.getEcPaymentApplications().iterator().next().getId());

			ecDraftDTO.setEcPaymentApplication(ecPaymentApplicationDTO);
		}

		return ecDraftDTO;
	}

	/******************************************************
	 * CAcertificate
	 ******************************************************/
	private CacertificateDTO createCacertificateDTOForEcDraft(Cacertificate cacertificate) {
		CacertificateDTO cacertificateDTO = new CacertificateDTO();

		cacertificateDTO.setId(cacertificate.getId());
		cacertificateDTO.setSubUserId(cacertificate.getSubUserId());
		cacertificateDTO.setSubmitted(cacertificate.getSubmitted());
		cacertificateDTO.setSubTimestamp(cacertificate.getSubTimestamp());
		cacertificateDTO.setCertificateDate(cacertificate.getCertificateDate());
		cacertificateDTO.setReimbursementDate(cacertificate.getReimbursementDate());
		cacertificateDTO.setPaymentrequestDate(cacertificate.getPaymentrequestDate());
		cacertificateDTO.setPaymentStatus(cacertificate.getPaymentStatus());
		cacertificateDTO.setIncludeInPaymentRequest(cacertificate.getIncludeInPaymentRequest());

		for (Control control : cacertificate.getControls()) {
			ControlDTO controlDTO = new ControlDTO();
			controlDTO.setId(control.getId());

			ProjectDTO projectDTO = new ProjectDTO();
			// Project and its priority axis are dereferenced without checks; a control with no
			// project or priority axis throws a NullPointerException.
			projectDTO.setId(control.getProject().getId());
			projectDTO.setVersion(control.getProject().getVersion());
			projectDTO.setPriorityAxisId(control.getProject().getPriorityAxis().getId());

			controlDTO.setProject(projectDTO);
			cacertificateDTO.getControls().add(controlDTO);
		}

		for (FinanceReport financeReport : cacertificate.getFinanceReports()) {
			FinanceReportDTO financeReportDTO = new FinanceReportDTO();
			financeReportDTO.setId(financeReport.getId());

			ProjectDTO projectDTO = new ProjectDTO();
			// Same rule as for controls: every finance report needs a project with a priority
			// axis.
			projectDTO.setId(financeReport.getProject().getId());
			projectDTO.setVersion(financeReport.getProject().getVersion());
			projectDTO.setPriorityAxisId(financeReport.getProject().getPriorityAxis().getId());

			financeReportDTO.setProjectDTO(projectDTO);

			for (Certificate certificate : financeReport.getCertificates()) {
				CertificateDTO certificateDTO = new CertificateDTO();
				certificateDTO.setId(certificate.getId());
				// Each certificate must have a partner with a cofinancing source, otherwise this
				// throws a NullPointerException.
				certificateDTO.setCofinSource(certificate.getPartner().getCofinancingsource().getId());

				financeReportDTO.getCertificates().add(certificateDTO);
			}

			for (FinancereportFundamount fundamount : financeReport.getFinancereportFundamounts()) {
				financeReportDTO.getFinancereportFundamounts().add(createFinanceReportFundamountDTO(fundamount));
			}

			cacertificateDTO.getFinanceReports().add(financeReportDTO);
		}

		for (CacertificateFundamount cacertificateFundamount : cacertificate.getCacertificateFundamounts()) {
			cacertificateDTO.getCacertificateFundamounts().add(createCacertificateFundamountDTO(cacertificateFundamount));
		}

		if (Hibernate.isInitialized(cacertificate.getEcDraftHasCacertificates())) {
			for (EcDraftHasCacertificate ecDraftHasCacertificate : cacertificate.getEcDraftHasCacertificates()) {
				cacertificateDTO.getEcDraftHasCacertificate().add(createEcDraftHasCacertificateDTO(ecDraftHasCacertificate));
			}
		}

		if (Hibernate.isInitialized(cacertificate.getEcPaymentApplicationHasCacertificates())) {
			for (EcPaymentApplicationHasCacertificate hasCa : cacertificate.getEcPaymentApplicationHasCacertificates()) {
				EcPaymentApplicationHasCacertificateIdDTO hasCaIdDTO = new EcPaymentApplicationHasCacertificateIdDTO();
				hasCaIdDTO = createEcPaymentApplicationHasCacertificateIdDTO(hasCa.getId());

				EcPaymentApplicationHasCacertificateDTO hasCaDTO = new EcPaymentApplicationHasCacertificateDTO();
				hasCaDTO.setId(hasCaIdDTO);

				EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
				// The payment application id comes from the composite key, so the association
				// itself is never touched and no proxy is loaded.
				ecPaymentApplicationDTO.setId(hasCaIdDTO.getEcPaymentApplicationId());

				hasCaDTO.setEcPaymentApplication(ecPaymentApplicationDTO);

				cacertificateDTO.getEcPaymentApplicationHasCacertificates().add(hasCaDTO);
			}

		}

		return cacertificateDTO;
	}

	/******************************************************
	 * EC Payment application
	 ******************************************************/
	@Override
	public EcPaymentApplicationDTO createEcPaymentApplicationDTO(EcPaymentApplication ecPaymentApplication) {
		EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();

		ecPaymentApplicationDTO.setId(ecPaymentApplication.getId());
		ecPaymentApplicationDTO.setNotes(ecPaymentApplication.getNotes());
		ecPaymentApplicationDTO.setNumber(ecPaymentApplication.getNumber());
		ecPaymentApplicationDTO.setDatSubmitted(ecPaymentApplication.getDatSubmitted());
		ecPaymentApplicationDTO.setDatGenerated(ecPaymentApplication.getDatGenerated());
		// A null flag is mapped as false, so the DTO never carries null here.
		ecPaymentApplicationDTO.setFullyIncludedInAccounts(ecPaymentApplication.getFullyIncludedInAccounts() != null ? ecPaymentApplication
				.getFullyIncludedInAccounts() : false);

		if (Hibernate.isInitialized(ecPaymentApplication.getEcPaymentApplicationHasCacertificates())) {
			for (EcPaymentApplicationHasCacertificate hasCa : ecPaymentApplication.getEcPaymentApplicationHasCacertificates()) {
				ecPaymentApplicationDTO.getEcPaymentApplicationHasCacertificates().add(
						createEcPaymentApplicationHasCacertificateDTO(hasCa));
			}
		}

		if (Hibernate.isInitialized(ecPaymentApplication.getEcPaymentApplicationFundamounts())) {
			for (EcPaymentApplicationFundamount ecPaymentApplicationFundamount : ecPaymentApplication.getEcPaymentApplicationFundamounts()) {
				ecPaymentApplicationDTO.getEcPaymentApplicationFundamounts().add(
						createEcPaymentApplicationFundamountDTO(ecPaymentApplicationFundamount));
			}
		}

		// A non-null draft is mapped in full, so its fields and its link collections must be
		// readable at this point.
		if (ecPaymentApplication.getEcDraft() != null) {
			ecPaymentApplicationDTO.setEcDraft(createEcDraftDTO(ecPaymentApplication.getEcDraft()));
		}

		// The accounting year is mapped in full, but its payment applications come back only as
		// id-only DTOs.
		if (ecPaymentApplication.getAccountingYear() != null) {
			ecPaymentApplicationDTO.setAccountingYear(createAccountingYearDTO(ecPaymentApplication.getAccountingYear()));
		}

		return ecPaymentApplicationDTO;
	}

	/******************************************************
	 * EC Payment application fundamount
	 ******************************************************/
	@Override
	public EcPaymentApplicationFundamountDTO createEcPaymentApplicationFundamountDTO(
			EcPaymentApplicationFundamount ecPaymentApplicationFundamount) {
		EcPaymentApplicationFundamountDTO ecPaymentApplicationFundamountDTO = new EcPaymentApplicationFundamountDTO();

		ecPaymentApplicationFundamountDTO.setId(ecPaymentApplicationFundamount.getId());
		ecPaymentApplicationFundamountDTO.setFund(ecPaymentApplicationFundamount.getFund());
		ecPaymentApplicationFundamountDTO.setTotalPublic(ecPaymentApplicationFundamount.getTotalPublic());
		ecPaymentApplicationFundamountDTO.setTotalPrivate(ecPaymentApplicationFundamount.getTotalPrivate());
		ecPaymentApplicationFundamountDTO.setTotalEligible(ecPaymentApplicationFundamount.getTotalEligible());
		ecPaymentApplicationFundamountDTO.setPriorityAxisId(ecPaymentApplicationFundamount.getPriorityAxisId());
		ecPaymentApplicationFundamountDTO.setCaCertificateId(ecPaymentApplicationFundamount.getCaCertificateId());

		if (ecPaymentApplicationFundamount.getEcPaymentApplication() != null) {
			// Only the id of the owning payment application is copied, keeping the fundamount DTO
			// flat and avoiding a full mapping of the parent.
			EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
			ecPaymentApplicationDTO.setId(ecPaymentApplicationFundamount.getEcPaymentApplication().getId());
			ecPaymentApplicationFundamountDTO.setEcPaymentApplication(ecPaymentApplicationDTO);
		}

		return ecPaymentApplicationFundamountDTO;
	}

	/******************************************************
	 * ec draft has cacertificate
	 ******************************************************/
	@Override
	public EcDraftHasCacertificateDTO createEcDraftHasCacertificateDTO(EcDraftHasCacertificate ecDraftHasCacertificate) {
		EcDraftHasCacertificateDTO ecDraftHasCacertificateDTO = new EcDraftHasCacertificateDTO();

		// A link without a composite id is still mapped, only with its id left unset.
		if (ecDraftHasCacertificate.getId() != null) {
			ecDraftHasCacertificateDTO.setId(createEcDraftHasCacertificateIdDTO(ecDraftHasCacertificate.getId()));
		}

		if (ecDraftHasCacertificate.getEcDraft() != null) {
			// The draft is reduced to its id instead of going through createEcDraftDTO, which maps
			// this same link collection and would recurse back here.
			EcDraftDTO ecDraftDTO = new EcDraftDTO();
			ecDraftDTO.setId(ecDraftHasCacertificate.getEcDraft().getId());
			ecDraftHasCacertificateDTO.setEcDraft(ecDraftDTO);
		}

		if (ecDraftHasCacertificate.getCacertificate() != null) {
			ecDraftHasCacertificateDTO.setCacertificate(createCacertificateDTOForEcDraft(ecDraftHasCacertificate.getCacertificate()));
		}

		return ecDraftHasCacertificateDTO;
	}

	@Override
	public EcDraftHasCacertificateIdDTO createEcDraftHasCacertificateIdDTO(EcDraftHasCacertificateId ecDraftHasCacertificateId) {
		EcDraftHasCacertificateIdDTO ecDraftHasCacertificateIdDTO = new EcDraftHasCacertificateIdDTO();

		ecDraftHasCacertificateIdDTO.setFund(ecDraftHasCacertificateId.getFund());
		ecDraftHasCacertificateIdDTO.setEcDraftId(ecDraftHasCacertificateId.getEcDraftId());
		ecDraftHasCacertificateIdDTO.setCacertificateId(ecDraftHasCacertificateId.getCacertificateId());

		return ecDraftHasCacertificateIdDTO;
	}

	/*****************************************************
	 * Accounting year
	 ******************************************************/
	@Override
	public AccountingYearDTO createAccountingYearDTO(AccountingYear accountingYear) {
		AccountingYearDTO accountingYearDTO = new AccountingYearDTO();

		accountingYearDTO.setId(accountingYear.getId());
		accountingYearDTO.setFrom(accountingYear.getFrom());
		accountingYearDTO.setTo(accountingYear.getTo());

		if (Hibernate.isInitialized(accountingYear.getEcPaymentApplications())) {
			for (EcPaymentApplication ecPaymentApplication : accountingYear.getEcPaymentApplications()) {
				// Payment applications are reduced to ids so the year does not map back into each
				// full application.
				EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
				ecPaymentApplicationDTO.setId(ecPaymentApplication.getId());

				accountingYearDTO.getEcPaymentApplications().add(ecPaymentApplicationDTO);
			}
		}

		return accountingYearDTO;
	}

	/******************************************************
	 * account
	 ******************************************************/
	@Override
	public AccountDTO createAccountDTO(Account account) {
		AccountDTO accountDTO = new AccountDTO();

		accountDTO.setId(account.getId());
		accountDTO.setNotes(account.getNotes());
		accountDTO.setDatGenerated(account.getDatGenerated());
		accountDTO.setDatSubmitted(account.getDatSubmitted());

		// A present draft is mapped in full through createAccountDraftDTO, which in turn links
		// back to this account only by id.
		if (account.getAccountDraft() != null) {
			accountDTO.setAccountDraft(createAccountDraftDTO(account.getAccountDraft()));
		}

		if (Hibernate.isInitialized(account.getAccountFundamounts())) {
			for (AccountFundamount accountFundamount : account.getAccountFundamounts()) {
				accountDTO.getAccountFundamounts().add(createAccountFundamountDTO(accountFundamount));
			}
		}

		if (Hibernate.isInitialized(account.getCacertificateHasAccounts())) {
			for (CacertificateHasAccount caCertificateHasAccount : account.getCacertificateHasAccounts()) {
				accountDTO.getCacertificateHasAccounts().add(createCacertificateHasAccountDTO(caCertificateHasAccount));
			}
		}

		if (Hibernate.isInitialized(account.getAccountHasControls())) {
			for (AccountHasControl accountHasControl : account.getAccountHasControls()) {
				accountDTO.getAccountHasControls().add(createAccountHasControlDTO(accountHasControl));
			}
		}

		if (Hibernate.isInitialized(account.getAccountCorrectedFundamounts())) {
			for (AccountCorrectedFundamount fundamount : account.getAccountCorrectedFundamounts()) {
				accountDTO.getAccountCorrectedFundamounts().add(createAccountCorrectedFundamountDTO(fundamount));
			}
		}

		return accountDTO;
	}

	/******************************************************
	 * account draft
	 ******************************************************/
	@Override
	public AccountDraftDTO createAccountDraftDTO(AccountDraft accountDraft) {
		AccountDraftDTO accountDraftDTO = new AccountDraftDTO();

		accountDraftDTO.setId(accountDraft.getId());
		accountDraftDTO.setSubmitted(accountDraft.getSubmitted());
		accountDraftDTO.setDatGenerated(accountDraft.getDatGenerated());

		// getAccounts() is read without an initialization check, so it must be loaded or the
		// session open. Only the first account is kept, as an id-only DTO, and an empty set leaves
		// the account unset.
		if (!accountDraft.getAccounts().isEmpty()) {
			AccountDTO accountDTO = new AccountDTO();
			accountDTO.setId(accountDraft.getAccounts().iterator().next().getId());

			accountDraftDTO.setAccount(accountDTO);
		}

		if (Hibernate.isInitialized(accountDraft.getAccountFundamounts())) {
			for (AccountFundamount accountFundamount : accountDraft.getAccountFundamounts()) {
				accountDraftDTO.getAccountFundamounts().add(createAccountFundamountDTO(accountFundamount));
			}
		}

		if (Hibernate.isInitialized(accountDraft.getCacertificateHasAccountDrafts())) {
			for (CacertificateHasAccountDraft caCertificateHasAccountDraft : accountDraft.getCacertificateHasAccountDrafts()) {
				accountDraftDTO.getCacertificateHasAccountDrafts().add(
						createCacertificateHasAccountDraftDTO(caCertificateHasAccountDraft));
			}
		}

		if (Hibernate.isInitialized(accountDraft.getAccountDraftHasControls())) {
			for (AccountDraftHasControl accountDraftHasControl : accountDraft.getAccountDraftHasControls()) {
				accountDraftDTO.getAccountDraftHasControls().add(createAccountDraftHasControlDTO(accountDraftHasControl));
			}
		}

		if (Hibernate.isInitialized(accountDraft.getAccountCorrectedFundamounts())) {
			for (AccountCorrectedFundamount fundamount : accountDraft.getAccountCorrectedFundamounts()) {
				accountDraftDTO.getAccountCorrectedFundamounts().add(createAccountCorrectedFundamountDTO(fundamount));
			}
		}

		return accountDraftDTO;
	}

	/******************************************************
	 * account fundamount
	 ******************************************************/
	@Override
	public AccountFundamountDTO createAccountFundamountDTO(AccountFundamount accountFundamount) {
		AccountFundamountDTO accountFundamountDTO = new AccountFundamountDTO();

		accountFundamountDTO.setId(accountFundamount.getId());
		accountFundamountDTO.setFund(accountFundamount.getFund());
		accountFundamountDTO.setPriorityAxisId(accountFundamount.getPriorityAxisId());
		accountFundamountDTO.setCaCertificateId(accountFundamount.getCaCertificateId());
		accountFundamountDTO.setAccountingYearId(accountFundamount.getAccountingYearId());
		accountFundamountDTO.setTotalEligible(accountFundamount.getTotalEligible());
		accountFundamountDTO.setTotalPublic(accountFundamount.getTotalPublic());
		accountFundamountDTO.setTotalPrivate(accountFundamount.getTotalPrivate());
		accountFundamountDTO.setTotalPaidArticle132(accountFundamount.getTotalPaidArticle132());

		if (accountFundamount.getAccount() != null) {
			// Account and draft are each reduced to an id-only DTO; either may be null and is then
			// left unset.
			AccountDTO accountDTO = new AccountDTO();
			accountDTO.setId(accountFundamount.getAccount().getId());

			accountFundamountDTO.setAccount(accountDTO);
		}

		if (accountFundamount.getAccountDraft() != null) {
			AccountDraftDTO accountDraftDTO = new AccountDraftDTO();
			accountDraftDTO.setId(accountFundamount.getAccountDraft().getId());

			accountFundamountDTO.setAccountDraft(accountDraftDTO);
		}

		return accountFundamountDTO;
	}

	/******************************************************
	 * cacertificate has account
	 ******************************************************/
	@Override
	public CacertificateHasAccountDTO createCacertificateHasAccountDTO(CacertificateHasAccount cacertificateHasAccount) {
		CacertificateHasAccountDTO cacertificateHasAccountDTO = new CacertificateHasAccountDTO();

		// Unlike the ec draft link, the id is passed on without a null check.
		cacertificateHasAccountDTO.setId(createCacertificateHasAccountIdDTO(cacertificateHasAccount.getId()));

		if (cacertificateHasAccount.getCacertificate() != null) {
			// Certificate and account appear as id-only DTOs, so this link never pulls in either
			// side's collections.
			CacertificateDTO caCertificateDTO = new CacertificateDTO();
			caCertificateDTO.setId(cacertificateHasAccount.getCacertificate().getId());

			cacertificateHasAccountDTO.setCacertificate(caCertificateDTO);
		}

		if (cacertificateHasAccount.getAccount() != null) {
			AccountDTO accountDTO = new AccountDTO();
			accountDTO.setId(cacertificateHasAccount.getAccount().getId());

			cacertificateHasAccountDTO.setAccount(accountDTO);
		}

		return cacertificateHasAccountDTO;
	}

    /*
     * Spring bean named "dTOMapperService" that builds DTOs from entities. Related entities are either
     * mapped in full by another create method or reduced to a new DTO holding only their id. A stub
     * DTO leaves every field except the id unset, so it must not be read as a full copy.
     */

    @Override
    public CacertificateHasAccountDraftDTO createCacertificateHasAccountDraftDTO(CacertificateHasAccountDraft cacertificateHasAccountDraft) {
        CacertificateHasAccountDraftDTO cacertificateHasAccountDraftDTO = new CacertificateHasAccountDraftDTO();
        cacertificateHasAccountDraftDTO.setId(createCacertificateHasAccountDraftIdDTO(cacertificateHasAccountDraft.getId()));
        if(cacertificateHasAccountDraft.getCacertificate() != null){
            CacertificateDTO caCertificateDTO = new CacertificateDTO();
            caCertificateDTO.setId(cacertificateHasAccountDraft.getCacertificate().getId());
            cacertificateHasAccountDraftDTO.setCacertificate(caCertificateDTO);
        }
        if(cacertificateHasAccountDraft.getAccountDraft() != null){
            AccountDraftDTO accountDraftDTO = new AccountDraftDTO();
            accountDraftDTO.setId(cacertificateHasAccountDraft.getAccountDraft().getId());
            cacertificateHasAccountDraftDTO.setAccountDraft(accountDraftDTO);
        }
        return cacertificateHasAccountDraftDTO;
    }

    @Override
    public CacertificateHasAccountIdDTO createCacertificateHasAccountIdDTO(CacertificateHasAccountId cacertificateHasAccountId) {
        CacertificateHasAccountIdDTO cacertificateHasAccountIdDTO = new CacertificateHasAccountIdDTO();
        cacertificateHasAccountIdDTO.setFund(cacertificateHasAccountId.getFund());
        cacertificateHasAccountIdDTO.setAccountId(cacertificateHasAccountId.getAccountId());
        cacertificateHasAccountIdDTO.setCacertificateId(cacertificateHasAccountId.getCacertificateId());
        return cacertificateHasAccountIdDTO;
    }

    @Override
    public CacertificateHasAccountDraftIdDTO createCacertificateHasAccountDraftIdDTO(CacertificateHasAccountDraftId cacertificateHasAccountDraftId) {
        CacertificateHasAccountDraftIdDTO cacertificateHasAccountDraftIdDTO = new CacertificateHasAccountDraftIdDTO();
        cacertificateHasAccountDraftIdDTO.setFund(cacertificateHasAccountDraftId.getFund());
        cacertificateHasAccountDraftIdDTO.setAccountDraftId(cacertificateHasAccountDraftId.getAccountDraftId());
        cacertificateHasAccountDraftIdDTO.setCacertificateId(cacertificateHasAccountDraftId.getCacertificateId());
        return cacertificateHasAccountDraftIdDTO;
    }

    @Override
    public EcPaymentApplicationHasCacertificateDTO createEcPaymentApplicationHasCacertificateDTO(EcPaymentApplicationHasCacertificate ecPaymentApplicationHasCacertificate) {
        EcPaymentApplicationHasCacertificateDTO ecPaymentApplicationHasCacertificateDTO = new EcPaymentApplicationHasCacertificateDTO();
        ecPaymentApplicationHasCacertificateDTO.setId(createEcPaymentApplicationHasCacertificateIdDTO(ecPaymentApplicationHasCacertificate.getId()));
        ecPaymentApplicationHasCacertificateDTO.setCacertificate(createCacertificateDTO(ecPaymentApplicationHasCacertificate.getCacertificate()));
        if(ecPaymentApplicationHasCacertificate.getEcPaymentApplication() != null){
            EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
            ecPaymentApplicationDTO.setId(ecPaymentApplicationHasCacertificate.getEcPaymentApplication().getId());
            ecPaymentApplicationHasCacertificateDTO.setEcPaymentApplication(ecPaymentApplicationDTO);
        }
        return ecPaymentApplicationHasCacertificateDTO;
    }

    @Override
    public EcPaymentApplicationHasCacertificateIdDTO createEcPaymentApplicationHasCacertificateIdDTO(EcPaymentApplicationHasCacertificateId ecPaymentApplicationHasCacertificateId) {
        EcPaymentApplicationHasCacertificateIdDTO ecPaymentApplicationHasCacertificateIdDTO = new EcPaymentApplicationHasCacertificateIdDTO();
        ecPaymentApplicationHasCacertificateIdDTO.setFund(ecPaymentApplicationHasCacertificateId.getFund());
        ecPaymentApplicationHasCacertificateIdDTO.setCacertificateId(ecPaymentApplicationHasCacertificateId.getCacertificateId());
        ecPaymentApplicationHasCacertificateIdDTO.setEcPaymentApplicationId(ecPaymentApplicationHasCacertificateId.getEcPaymentApplicationId());
        return ecPaymentApplicationHasCacertificateIdDTO;
    }

    @Override
    public AccountingYearOverviewDTO createAccountingYearOverviewDTO(AccountingYearOverview accountingYearOverview) {
        AccountingYearOverviewDTO accountingYearOverviewDTO = new AccountingYearOverviewDTO();
        accountingYearOverviewDTO.setId(createAccountingYearOverviewIdDTO(accountingYearOverview.getId()));
        accountingYearOverviewDTO.setManuallyCorrectedAmountToBeRecovered(accountingYearOverview.getManuallyCorrectedAmountToBeRecovered());
        accountingYearOverviewDTO.setManuallyCorrectedIrrecoverableAmounts(accountingYearOverview.getManuallyCorrectedIrrecoverableAmounts());
        accountingYearOverviewDTO.setManuallyCorrectedRecoveriesArticle71(accountingYearOverview.getManuallyCorrectedRecoveriesArticle71());
        accountingYearOverviewDTO.setManuallyCorrectedWithdrawals(accountingYearOverview.getManuallyCorrectedWithdrawals());
        accountingYearOverviewDTO.setManuallyCorrectedRecoveries(accountingYearOverview.getManuallyCorrectedRecoveries());
        accountingYearOverviewDTO.setManuallyCorrectedPublicAmountToBeRecovered(accountingYearOverview.getManuallyCorrectedPublicAmountToBeRecovered());
        accountingYearOverviewDTO.setManuallyCorrectedPublicIrrecoverableAmounts(accountingYearOverview.getManuallyCorrectedPublicIrrecoverableAmounts());
        accountingYearOverviewDTO.setManuallyCorrectedPublicRecoveries(accountingYearOverview.getManuallyCorrectedPublicRecoveries());
        accountingYearOverviewDTO.setManuallyCorrectedPublicRecoveriesArticle71(accountingYearOverview.getManuallyCorrectedPublicRecoveriesArticle71());
        accountingYearOverviewDTO.setManuallyCorrectedPublicWithdrawals(accountingYearOverview.getManuallyCorrectedPublicWithdrawals());
        accountingYearOverviewDTO.setIrrecoverableAmountsComment(accountingYearOverview.getIrrecoverableAmountsComment());
        accountingYearOverviewDTO.setManuallyCorrectedPrivateAmountToBeRecovered(accountingYearOverview.getManuallyCorrectedPrivateAmountToBeRecovered());
        accountingYearOverviewDTO.setManuallyCorrectedPrivateIrrecoverableAmounts(accountingYearOverview.getManuallyCorrectedPrivateIrrecoverableAmounts());
        accountingYearOverviewDTO.setManuallyCorrectedPrivateRecoveries(accountingYearOverview.getManuallyCorrectedPrivateRecoveries());
        accountingYearOverviewDTO.setManuallyCorrectedPrivateRecoveriesArticle71(accountingYearOverview.getManuallyCorrectedPrivateRecoveriesArticle71());
        accountingYearOverviewDTO.setManuallyCorrectedPrivateWithdrawals(accountingYearOverview.getManuallyCorrectedPrivateWithdrawals());
        return accountingYearOverviewDTO;
    }

    @Override
    public AccountingYearOverviewIdDTO createAccountingYearOverviewIdDTO(AccountingYearOverviewId accountingYearOverviewId) {
        AccountingYearOverviewIdDTO accountingYearOverviewIdDTO = new AccountingYearOverviewIdDTO();
        accountingYearOverviewIdDTO.setFund(accountingYearOverviewId.getFund());
        accountingYearOverviewIdDTO.setAccountingYearId(accountingYearOverviewId.getAccountingYearId());
        accountingYearOverviewIdDTO.setConcerningAccountingYearId(accountingYearOverviewId.getConcerningAccountingYearId());
        return accountingYearOverviewIdDTO;
    }

    @Override
    public TypeOfPaymentDTO createTypeOfPaymentDTO(TypeOfPayment typeOfPayment) {
        TypeOfPaymentDTO typeOfPaymentDTO = new TypeOfPaymentDTO();
        typeOfPaymentDTO.setId(typeOfPayment.getId());
        typeOfPaymentDTO.setLabel(typeOfPayment.getLabel());
        // A null interim flag becomes false, so the DTO never carries null here.
        typeOfPaymentDTO.setInterimPayment(typeOfPayment.getInterimPayment() != null?typeOfPayment.getInterimPayment():false);
        return typeOfPaymentDTO;
    }

    @Override
    public PartnerprogressreportHasPrivatecontributionDTO createPartnerprogressreportHasPrivatecontributionDTO(PartnerprogressreportHasPrivatecontribution entity) {
        PartnerprogressreportHasPrivatecontributionDTO dto = new PartnerprogressreportHasPrivatecontributionDTO();
        dto.setId(entity.getId());
        dto.setAmount(entity.getAmount());
        dto.setPartnerprogressreportId(entity.getPartnerprogressreport().getId());
        dto.setPrivatecontributionId(entity.getPrivatecontribution().getPrivatecontributionId());
        // The partner passed on is a new DTO that carries only the report partner's id.
        PartnerDTO partner = new PartnerDTO();
        partner.setId(entity.getPartnerprogressreport().getPartner().getId());
        dto.setPrivateContribution(createPrivatecontributionDTO(entity.getPrivatecontribution(), partner));
        return dto;
    }

    @Override
    public PaymentFromEcDTO createPaymentFromEcDTO(PaymentFromEc paymentFromEc) {
        PaymentFromEcDTO paymentFromEcDTO = new PaymentFromEcDTO();
        paymentFromEcDTO.setId(paymentFromEc.getId());
        paymentFromEcDTO.setFund(paymentFromEc.getFund());
        paymentFromEcDTO.setComment(paymentFromEc.getComment());
        paymentFromEcDTO.setDatPayment(paymentFromEc.getDatPayment());
        paymentFromEcDTO.setPaidAmount(paymentFromEc.getPaidAmount());
        if(paymentFromEc.getTypeOfPayment() != null){
            paymentFromEcDTO.setTypeOfPayment(createTypeOfPaymentDTO(paymentFromEc.getTypeOfPayment()));
        }
        if(paymentFromEc.getEcPaymentApplication() != null){
            paymentFromEcDTO.setEcPaymentApplication(createEcPaymentApplicationDTO(paymentFromEc.getEcPaymentApplication()));
        }
        return paymentFromEcDTO;
    }

    @Override
    public TypeOfFinancingDTO createTypeOfFinancingDTO(TypeOfFinancing typeOfFinancing) {
        // The DTO is built with the comparator from the shared data cache. Every
        // TypeOfFinancingDTO made here therefore uses the same one.
        TypeOfFinancingDTO typeOfFinancingDTO = new TypeOfFinancingDTO(dataCache.getTreemapcomparator());
        typeOfFinancingDTO.setId(typeOfFinancing.getId());
        typeOfFinancingDTO.setLabel(typeOfFinancing.getLabel());
        // A null private flag is stored as false rather than null.
        if (typeOfFinancing.getPrivate_() != null) {
            typeOfFinancingDTO.setPrivateFlag(typeOfFinancing.getPrivate_());
        } else {
            typeOfFinancingDTO.setPrivateFlag(false);
        }
        // Labels are keyed by language. If two rows share a language, or their languages compare
        // as equal, put keeps only the last one.
        for(TypeOfFinancingMlc typeOfFinancingMlc:typeOfFinancing.getTypeOfFinancingMlcs()){
            TypeOfFinancingMlcDTO typeOfFinancingMlcDTO = createTypeOfFinancingMlcDTO(typeOfFinancingMlc);
            typeOfFinancingDTO.getTypeOfFinancingMlcs().put(typeOfFinancingMlcDTO.getLanguage(), typeOfFinancingMlcDTO);
        }
        return typeOfFinancingDTO;
    }

    @Override
    public TypeOfFinancingMlcDTO createTypeOfFinancingMlcDTO(TypeOfFinancingMlc typeOfFinancingMlc) {
        TypeOfFinancingMlcDTO typeOfFinancingMlcDTO = new TypeOfFinancingMlcDTO();
        typeOfFinancingMlcDTO.setLabel(typeOfFinancingMlc.getLabel());
        typeOfFinancingMlcDTO.setLanguage(typeOfFinancingMlc.getId().getLanguage());
        typeOfFinancingMlcDTO.setTypeOfFinancingId(typeOfFinancingMlc.getId().getTypeOfFinancingId());
        return typeOfFinancingMlcDTO;
    }

    @Override
    public PcStatusDTO createPcStatusDTO(PcStatus pcStatus) {
        PcStatusDTO pcStatusDTO = new PcStatusDTO(dataCache.getTreemapcomparator());
        pcStatusDTO.setId(pcStatus.getId());
        pcStatusDTO.setLabel(pcStatus.getLabel());
        // Keyed by language. A later row with the same language replaces the earlier one.
        for(PcStatusMlc pcStatusMlc:pcStatus.getPcStatusMlcs()){
            PcStatusMlcDTO pcStatusMlcDTO = createPcStatusMlcDTO(pcStatusMlc);
            pcStatusDTO.getPcStatusMlcs().put(pcStatusMlcDTO.getLanguage(), pcStatusMlcDTO);
        }
        return pcStatusDTO;
    }

    @Override
    public PcStatusMlcDTO createPcStatusMlcDTO(PcStatusMlc pcStatusMlc) {
        PcStatusMlcDTO pcStatusMlcDTO = new PcStatusMlcDTO();
        pcStatusMlcDTO.setLabel(pcStatusMlc.getLabel());
        pcStatusMlcDTO.setLanguage(pcStatusMlc.getId().getLanguage());
        pcStatusMlcDTO.setPcStatusId(pcStatusMlc.getId().getPcStatusId());
        return pcStatusMlcDTO;
    }

    @Override
    public AccountHasControlDTO createAccountHasControlDTO(AccountHasControl accountHasControl) {
        AccountHasControlDTO accountHasControlDTO = new AccountHasControlDTO();
        if(accountHasControl.getId() != null){
            accountHasControlDTO.setId(createAccountHasControlIdDTO(accountHasControl.getId()));
        }
        if(accountHasControl.getControl() != null){
            // The control is mapped in full by createControlDTO, while the account is reduced to
            // an id-only stub.
            accountHasControlDTO.setControl(createControlDTO(accountHasControl.getControl()));
        }
        if(accountHasControl.getAccount() != null){
            AccountDTO account = new AccountDTO();
            account.setId(accountHasControl.getAccount().getId());
            accountHasControlDTO.setAccount(account);
        }
        return accountHasControlDTO;
    }

    @Override
    public AccountHasControlIdDTO createAccountHasControlIdDTO(AccountHasControlId accountHasControlId) {
        AccountHasControlIdDTO accountHasControlIdDTO = new AccountHasControlIdDTO();
        accountHasControlIdDTO.setFund(accountHasControlId.getFund());
        accountHasControlIdDTO.setControlId(accountHasControlId.getControlId());
        accountHasControlIdDTO.setAccountId(accountHasControlId.getAccountId());
        return accountHasControlIdDTO;
    }

    @Override
    public AccountDraftHasControlDTO createAccountDraftHasControlDTO(AccountDraftHasControl accountDraftHasControl) {
        AccountDraftHasControlDTO accountDraftHasControlDTO = new AccountDraftHasControlDTO();
        if(accountDraftHasControl.getId() != null){
            accountDraftHasControlDTO.setId(createAccountDraftHasControlIdDTO(accountDraftHasControl.getId()));
        }
        if(accountDraftHasControl.getControl() != null){
            accountDraftHasControlDTO.setControl(createControlDTO(accountDraftHasControl.getControl()));
        }
        if(accountDraftHasControl.getAccountDraft() != null){
            AccountDraftDTO accountDraft = new AccountDraftDTO();
            accountDraft.setId(accountDraftHasControl.getAccountDraft().getId());
            accountDraftHasControlDTO.setAccountDraft(accountDraft);
        }
        return accountDraftHasControlDTO;
    }

    @Override
    public AccountDraftHasControlIdDTO createAccountDraftHasControlIdDTO(AccountDraftHasControlId accountDraftHasControlId) {
        AccountDraftHasControlIdDTO accountDraftHasControlIdDTO = new AccountDraftHasControlIdDTO();
        accountDraftHasControlIdDTO.setFund(accountDraftHasControlId.getFund());
        accountDraftHasControlIdDTO.setControlId(accountDraftHasControlId.getControlId());
        accountDraftHasControlIdDTO.setAccountDraftId(accountDraftHasControlId.getAccountDraftId());
        return accountDraftHasControlIdDTO;
    }

    @Override
    public AccountCorrectedFundamountDTO createAccountCorrectedFundamountDTO(AccountCorrectedFundamount accountCorrectedFundamount) {
        AccountCorrectedFundamountDTO accountCorrectedFundamountDTO = new AccountCorrectedFundamountDTO();
        accountCorrectedFundamountDTO.setId(accountCorrectedFundamount.getId());
        accountCorrectedFundamountDTO.setFund(accountCorrectedFundamount.getFund());
        accountCorrectedFundamountDTO.setControlId(accountCorrectedFundamount.getControlId());
        accountCorrectedFundamountDTO.setPriorityAxisId(accountCorrectedFundamount.getPriorityAxisId());
        accountCorrectedFundamountDTO.setAccountingYearId(accountCorrectedFundamount.getAccountingYearId());
        accountCorrectedFundamountDTO.setTotalCorrected(accountCorrectedFundamount.getTotalCorrected());
        accountCorrectedFundamountDTO.setTotalPublicCorrected(accountCorrectedFundamount.getTotalPublicCorrected());
        accountCorrectedFundamountDTO.setTotalPrivateCorrected(accountCorrectedFundamount.getTotalPrivateCorrected());
        if(accountCorrectedFundamount.getAccount() != null){
            AccountDTO account = new AccountDTO();
            account.setId(accountCorrectedFundamount.getAccount().getId());
            accountCorrectedFundamountDTO.setAccount(account);
        }
        if(accountCorrectedFundamount.getAccountDraft() != null){
            AccountDraftDTO accountDraft = new AccountDraftDTO();
            accountDraft.setId(accountCorrectedFundamount.getAccountDraft().getId());
            accountCorrectedFundamountDTO.setAccountDraft(accountDraft);
        }
        return accountCorrectedFundamountDTO;
    }

    /*
     * Mapper service that converts entities into DTOs.
     */

    /**
     * profit and its Mlc collection must be non-null. An empty collection yields a DTO with no
     * translations.
     */
    @Override
    public ProfitDTO createProfitDTO(Profit profit) {
        ProfitDTO profitDTO = new ProfitDTO();
        profitDTO.setId(profit.getId());
        profitDTO.setLabel(profit.getLabel());
        for (ProfitMlc item : profit.getProfitMlcs()) {
            // Entries are keyed by language, so an Mlc whose language repeats replaces the earlier
            // one. The map keeps at most one entry per language.
            profitDTO.getProfitMlcs().put(item.getId().getLanguage(), createProfitMlcDTO(item));
        }
        return profitDTO;
    }

    @Override
    public ProfitMlcDTO createProfitMlcDTO(ProfitMlc profitMlc) {
        ProfitMlcDTO profitMlcDTO = new ProfitMlcDTO();
        profitMlcDTO.setLabel(profitMlc.getLabel());
        // Language and profit id come from the composite id, so profitMlc.getId() must be
        // non-null.
        profitMlcDTO.setLanguage(profitMlc.getId().getLanguage());
        profitMlcDTO.setProfitId(profitMlc.getId().getProfitId());
        return profitMlcDTO;
    }

    @Override
    public SimplifiedBudgetDTO createSimplifiedBudgetDTO(SimplifiedBudget simplifiedBudget) {
        SimplifiedBudgetDTO simplifiedBudgetDTO = new SimplifiedBudgetDTO();
        simplifiedBudgetDTO.setId(simplifiedBudget.getId());
        simplifiedBudgetDTO.setAmount(simplifiedBudget.getAmount());
        // Null associations are skipped and the matching DTO field keeps its default. Only present
        // children are converted.
        if (simplifiedBudget.getProject() != null) simplifiedBudgetDTO.setProject(createProjectForChildren(simplifiedBudget.getProject()));
        if (simplifiedBudget.getPeriod() != null) simplifiedBudgetDTO.setPeriod(createPeriodForChildren(simplifiedBudget.getPeriod()));
        if (simplifiedBudget.getCofinancingsource() != null) simplifiedBudgetDTO.setCofinancingsource(createCofinancingsourceDTO(simplifiedBudget.getCofinancingsource()));
        return simplifiedBudgetDTO;
    }

    @Override
    public QuestionMlcDTO createQuestionMlcDTO(QuestionMlc questionMlc) {
        QuestionMlcDTO questionMlcDTO = new QuestionMlcDTO();
        // A null composite id throws here, because createQuestionMlcIdDTO dereferences its
        // argument.
        questionMlcDTO.setId(createQuestionMlcIdDTO(questionMlc.getId()));
        questionMlcDTO.setQuestionText(questionMlc.getQuestion_1());
        return questionMlcDTO;
    }

    @Override
    public QuestionMlcIdDTO createQuestionMlcIdDTO(QuestionMlcId questionMlcId) {
        QuestionMlcIdDTO questionMlcIdDTO = new QuestionMlcIdDTO();
        questionMlcIdDTO.setQuestionId(questionMlcId.getQuestionId());
        questionMlcIdDTO.setLanguage(questionMlcId.getLanguage());
        return questionMlcIdDTO;
    }
}
