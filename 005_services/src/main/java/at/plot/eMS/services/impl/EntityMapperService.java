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
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CommactivityDTO;
import at.plot.eMS.commons.dto.basic.CommactivityMlcDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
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
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasPrivatecontributionDTO;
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
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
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
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IAchievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IActivityDAO;
import at.plot.eMS.db.dao.interfaces.IActivitystatusDAO;
import at.plot.eMS.db.dao.interfaces.ICofinancingsourceDAO;
import at.plot.eMS.db.dao.interfaces.ICommactivityDAO;
import at.plot.eMS.db.dao.interfaces.ICommunicationobjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ICommunicationobjectivetypeDAO;
import at.plot.eMS.db.dao.interfaces.IContributiontypeDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverableDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverablestatusDAO;
import at.plot.eMS.db.dao.interfaces.IDescriptionMlcDAO;
import at.plot.eMS.db.dao.interfaces.IHorizontalprinciplesDAO;
import at.plot.eMS.db.dao.interfaces.IHpcontributionlevelDAO;
import at.plot.eMS.db.dao.interfaces.IInvestmentPrioritiesDAO;
import at.plot.eMS.db.dao.interfaces.ILanguageDAO;
import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyContributionDAO;
import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyContributionMlcDAO;
import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyDAO;
import at.plot.eMS.db.dao.interfaces.IMeasurementUnitDAO;
import at.plot.eMS.db.dao.interfaces.INutsDAO;
import at.plot.eMS.db.dao.interfaces.IOutputDAO;
import at.plot.eMS.db.dao.interfaces.IOutputachievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IOutputtypeDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerMlcDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportDAO;
import at.plot.eMS.db.dao.interfaces.IPcStatusDAO;
import at.plot.eMS.db.dao.interfaces.IPeriodDAO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisDAO;
import at.plot.eMS.db.dao.interfaces.IPrivatecontributionDAO;
import at.plot.eMS.db.dao.interfaces.IProfitDAO;
import at.plot.eMS.db.dao.interfaces.IProgrammeDAO;
import at.plot.eMS.db.dao.interfaces.IProgrammeHasNutsDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.dao.interfaces.IProjectprincipalsDAO;
import at.plot.eMS.db.dao.interfaces.IProjectprincipalsMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjecttargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.IProjecttargetgroupMlcDAO;
import at.plot.eMS.db.dao.interfaces.IRecovervatDAO;
import at.plot.eMS.db.dao.interfaces.IResultIndicatorDAO;
import at.plot.eMS.db.dao.interfaces.ISpecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ISubbudgetlineDAO;
import at.plot.eMS.db.dao.interfaces.ISubprogrammeDAO;
import at.plot.eMS.db.dao.interfaces.ISubtypeofpartnerDAO;
import at.plot.eMS.db.dao.interfaces.ITargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.ITypeOfFinancingDAO;
import at.plot.eMS.db.dao.interfaces.ITypeofpartnerDAO;
import at.plot.eMS.db.dao.interfaces.IUserDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackageDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackagestatusDAO;
import at.plot.eMS.db.dao.interfaces.IWpCommunicationDAO;
import at.plot.eMS.db.dao.interfaces.IWpImplementationDAO;
import at.plot.eMS.db.dao.interfaces.IWpImplementationHasPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IWpInvestmentDAO;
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
import at.plot.eMS.db.entity.ActivitiesoutsideMlcId;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.ActivityMlc;
import at.plot.eMS.db.entity.ActivityMlcId;
import at.plot.eMS.db.entity.Activitystatus;
import at.plot.eMS.db.entity.Additionaltext;
import at.plot.eMS.db.entity.AdditionaltextMlc;
import at.plot.eMS.db.entity.AdditionaltextMlcId;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.ApplicationcallMlc;
import at.plot.eMS.db.entity.ApplicationcallMlcId;
import at.plot.eMS.db.entity.Applicationcallattachment;
import at.plot.eMS.db.entity.ApplicationcallattachmentMlc;
import at.plot.eMS.db.entity.ApplicationcallattachmentMlcId;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.AttachmentMlc;
import at.plot.eMS.db.entity.AttachmentMlcId;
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
import at.plot.eMS.db.entity.CertificateFundamountId;
import at.plot.eMS.db.entity.Changecategory;
import at.plot.eMS.db.entity.Changerequest;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Checklisttype;
import at.plot.eMS.db.entity.Cofinancingsource;
import at.plot.eMS.db.entity.Commactivity;
import at.plot.eMS.db.entity.CommactivityMlc;
import at.plot.eMS.db.entity.CommactivityMlcId;
import at.plot.eMS.db.entity.Commobjachievement;
import at.plot.eMS.db.entity.CommobjachievementMlc;
import at.plot.eMS.db.entity.CommobjachievementMlcId;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.CommunicationobjectiveMlc;
import at.plot.eMS.db.entity.CommunicationobjectiveMlcId;
import at.plot.eMS.db.entity.Communicationobjectivetype;
import at.plot.eMS.db.entity.CommunicationobjectivetypeMlc;
import at.plot.eMS.db.entity.CommunicationobjectivetypeMlcId;
import at.plot.eMS.db.entity.Contributiontype;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.Controltype;
import at.plot.eMS.db.entity.Conversionrate;
import at.plot.eMS.db.entity.ConversionrateId;
import at.plot.eMS.db.entity.Correctiontype;
import at.plot.eMS.db.entity.CostOverview;
import at.plot.eMS.db.entity.Currency;
import at.plot.eMS.db.entity.Decisionletters;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.DeliverableMlc;
import at.plot.eMS.db.entity.DeliverableMlcId;
import at.plot.eMS.db.entity.Deliverablestatus;
import at.plot.eMS.db.entity.DescriptionMlc;
import at.plot.eMS.db.entity.DescriptionMlcId;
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
import at.plot.eMS.db.entity.HorizontalprinciplesMlcId;
import at.plot.eMS.db.entity.Hpcontributionlevel;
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
import at.plot.eMS.db.entity.Legalstatus;
import at.plot.eMS.db.entity.Macroregionalstrategy;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.MacroregionalstrategyContributionMlc;
import at.plot.eMS.db.entity.MacroregionalstrategyContributionMlcId;
import at.plot.eMS.db.entity.Mailattachment;
import at.plot.eMS.db.entity.Mcdates;
import at.plot.eMS.db.entity.Mdxreport;
import at.plot.eMS.db.entity.MeasurementUnit;
import at.plot.eMS.db.entity.Message;
import at.plot.eMS.db.entity.MessageToUser;
import at.plot.eMS.db.entity.MessageToUserId;
import at.plot.eMS.db.entity.Messagegroup;
import at.plot.eMS.db.entity.Nuts;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.OutputHasOutputIndicator;
import at.plot.eMS.db.entity.OutputIndicator;
import at.plot.eMS.db.entity.OutputMlc;
import at.plot.eMS.db.entity.OutputMlcId;
import at.plot.eMS.db.entity.Outputachievementlevel;
import at.plot.eMS.db.entity.Outputattachments;
import at.plot.eMS.db.entity.Outputtype;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.PartnerMlc;
import at.plot.eMS.db.entity.PartnerMlcId;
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
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Phases;
import at.plot.eMS.db.entity.PhasesMlc;
import at.plot.eMS.db.entity.PhasesMlcId;
import at.plot.eMS.db.entity.Pinking;
import at.plot.eMS.db.entity.PprDeliverableattachment;
import at.plot.eMS.db.entity.PprOutputattachment;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlc;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlcId;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.PriorityAxisHasFund;
import at.plot.eMS.db.entity.PriorityAxisHasFundId;
import at.plot.eMS.db.entity.PriorityAxisHasInterventionCategory;
import at.plot.eMS.db.entity.PriorityAxisHasInterventionCategoryId;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Procurement;
import at.plot.eMS.db.entity.ProcurementMlc;
import at.plot.eMS.db.entity.ProcurementMlcId;
import at.plot.eMS.db.entity.Profit;
import at.plot.eMS.db.entity.Programme;
import at.plot.eMS.db.entity.ProgrammeHasNuts;
import at.plot.eMS.db.entity.ProgrammeHasNutsId;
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
import at.plot.eMS.db.entity.ProgressreportMlcId;
import at.plot.eMS.db.entity.Progressreporthorizontalprinc;
import at.plot.eMS.db.entity.ProgressreporthorizontalprincMlc;
import at.plot.eMS.db.entity.ProgressreporthorizontalprincMlcId;
import at.plot.eMS.db.entity.Progressreporttargetgroup;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlc;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlcId;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.ProjectSphere;
import at.plot.eMS.db.entity.Projectcontact;
import at.plot.eMS.db.entity.ProjectcontextMlc;
import at.plot.eMS.db.entity.ProjectcontextMlcId;
import at.plot.eMS.db.entity.Projectfocus;
import at.plot.eMS.db.entity.ProjectfocusMlc;
import at.plot.eMS.db.entity.ProjectfocusMlcId;
import at.plot.eMS.db.entity.Projectidea;
import at.plot.eMS.db.entity.Projectprincipals;
import at.plot.eMS.db.entity.ProjectprincipalsMlc;
import at.plot.eMS.db.entity.ProjectprincipalsMlcId;
import at.plot.eMS.db.entity.Projectrelevance;
import at.plot.eMS.db.entity.ProjectrelevanceMlc;
import at.plot.eMS.db.entity.ProjectrelevanceMlcId;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.ProjectspecificObjectiveMlc;
import at.plot.eMS.db.entity.ProjectspecificObjectiveMlcId;
import at.plot.eMS.db.entity.ProjectsummaryMlc;
import at.plot.eMS.db.entity.ProjectsummaryMlcId;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.ProjecttargetgroupMlc;
import at.plot.eMS.db.entity.ProjecttargetgroupMlcId;
import at.plot.eMS.db.entity.PurchaseOfLand;
import at.plot.eMS.db.entity.PurchaseOfLandMlc;
import at.plot.eMS.db.entity.PurchaseOfLandMlcId;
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
import at.plot.eMS.db.entity.SimplifiedBudget;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Specobjachievement;
import at.plot.eMS.db.entity.SpecobjachievementMlc;
import at.plot.eMS.db.entity.SpecobjachievementMlcId;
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
import at.plot.eMS.db.entity.TypeOfPayment;
import at.plot.eMS.db.entity.Typeofpartner;
import at.plot.eMS.db.entity.Unittype;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.UserHasRole;
import at.plot.eMS.db.entity.UserHasRoleId;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.db.entity.WorkpackageMlcId;
import at.plot.eMS.db.entity.Workpackagestatus;
import at.plot.eMS.db.entity.WpCommunication;
import at.plot.eMS.db.entity.WpCommunicationHasPartner;
import at.plot.eMS.db.entity.WpCommunicationHasPartnerId;
import at.plot.eMS.db.entity.WpImplementation;
import at.plot.eMS.db.entity.WpImplementationHasPartner;
import at.plot.eMS.db.entity.WpImplementationHasPartnerId;
import at.plot.eMS.db.entity.WpImplementationMlc;
import at.plot.eMS.db.entity.WpImplementationMlcId;
import at.plot.eMS.db.entity.WpInvestment;
import at.plot.eMS.db.entity.WpInvestmentHasPartner;
import at.plot.eMS.db.entity.WpInvestmentHasPartnerId;
import at.plot.eMS.db.entity.WpInvestmentMlc;
import at.plot.eMS.db.entity.WpInvestmentMlcId;
import at.plot.eMS.db.entity.WpManagement;
import at.plot.eMS.db.entity.WpManagementHasPartner;
import at.plot.eMS.db.entity.WpManagementHasPartnerId;
import at.plot.eMS.db.entity.WpPreparation;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
 * Maps application-call DTOs and their related DTOs to entities.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible class
     * changes. Changing this value makes existing serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -7142213593054386796L;
    
    @Autowired
    private IApplicationSettings applicationSettings;
    @Autowired
    private ISubprogrammeDAO subprogrammeDAO;
    /**
     * Only procurement and purchase-of-land mapping read through these DAOs. Every other mapper
     * builds new objects that hold just ids, and sometimes versions.
     */
    @Autowired
    private IPartnerDAO partnerDAO;
    @Autowired
    private IProjectDAO projectDAO;
    @Autowired
    private IPriorityAxisDAO priorityaxisDAO;
    @Autowired
    private IResultIndicatorDAO resultindicatorDAO;
    @Autowired
    private ISpecificObjectiveDAO specificobjectiveDAO;
    @Autowired
    private IRecovervatDAO recovervatDAO;
    @Autowired
    private ICofinancingsourceDAO cofinancingsourceDAO;
    @Autowired
    private ITypeofpartnerDAO typeofpartnerDAO;
    @Autowired
    private ISubtypeofpartnerDAO subtypeofpartnerDAO;
    @Autowired
    private ILanguageDAO languageDAO;
    @Autowired
    private IPartnerMlcDAO partnermlcDAO;
    @Autowired
    private IProgrammeHasNutsDAO programmehasnutsDAO;
    @Autowired
    private INutsDAO nutsDAO;
    @Autowired
    private IDescriptionMlcDAO descriptionmlcDAO;
    @Autowired
    private IProgrammeDAO programmeDAO;
    @Autowired
    private IWorkpackageDAO workpackageDAO;
    @Autowired
    private IWpInvestmentDAO wpInvestmentDAO;
    @Autowired
    private IWpCommunicationDAO wpcommunicationDAO;
    @Autowired
    private IWpImplementationDAO wpImplementationDAO;
    @Autowired
    private IProjectspecificObjectiveDAO projectspecificobjectiveDAO;
    @Autowired
    private ICommunicationobjectiveDAO communicationobjectiveDAO;
    @Autowired
    private ICommunicationobjectivetypeDAO communicationobjectivetypeDAO;
    @Autowired 
    private ICommunicationobjectiveDAO communicationobjecitveDAO;
    @Autowired
    private IProjecttargetgroupDAO projecttargetgroupDAO;
    @Autowired
    private ITargetgroupDAO targetgroupDAO;
    @Autowired
    private IOutputDAO outputDAO;
    @Autowired
    private IInvestmentPrioritiesDAO investmentprioritiesDAO;
    @Autowired
    private IMeasurementUnitDAO measurementunitDAO;
    @Autowired
    private IPeriodDAO periodDAO;
    @Autowired
    private ISubbudgetlineDAO subbudgetlineDAO;
    @Autowired
    private ICommactivityDAO commactivityDAO;
    @Autowired
    private IActivityDAO activityDAO;
    @Autowired
    private IDeliverableDAO deliverableDAO;
    @Autowired
    private IMacroregionalstrategyDAO macroregionalstrategyDAO;
    @Autowired
    private IMacroregionalstrategyContributionDAO macroregionalstrategyContributionDAO;
    @Autowired
    private IContributiontypeDAO contributiontypeDAO;
    @Autowired
    private IHorizontalprinciplesDAO horizontalprinciplesDAO;
    @Autowired
    private IProjectprincipalsDAO projectprincipalsDAO;
    @Autowired
    private IWpImplementationHasPartnerDAO wpImplementationHasPartnerDAO;
    @Autowired
    private IMacroregionalstrategyContributionMlcDAO macroregionalstrategyContributionMlcDAO;
    @Autowired
    private IProjectprincipalsMlcDAO projectprincipalsMlcDAO;
    @Autowired
    private IProjectspecificObjectiveMlcDAO projectspecificObjectiveMlcDAO;
    @Autowired
    private IProjecttargetgroupMlcDAO projecttargetgroupMlcDAO;
    @Autowired
    private IPartnerprogressreportDAO partnerprogressreportDAO;
    @Autowired
    private IAchievementlevelDAO achievementlevelDAO;
    @Autowired
    private IProgressreportDAO progressreportDAO;
    @Autowired
    private IWorkpackagestatusDAO workpackagestatusDAO;
    @Autowired
    private IActivitystatusDAO activitystatusDAO;
    @Autowired
    private IDeliverablestatusDAO deliverablestatusDAO;
    @Autowired
    private IOutputachievementlevelDAO outputachievementlevelDAO;
    @Autowired
    private IUserDAO userDAO;
    @Autowired
    private IOutputtypeDAO outputtypeDAO;
    @Autowired
    private IHpcontributionlevelDAO hpcontributionlevelDAO;
    @Autowired
    private IPrivatecontributionDAO privatecontributionDAO;
    @Autowired
    private ITypeOfFinancingDAO typeOfFinancingDAO;
    @Autowired
    private IPcStatusDAO pcStatusDAO;
    @Autowired
    private IProfitDAO profitDAO;

    @Override
    public Applicationcall createApplicationcall(ApplicationCallDTO applicationCallDTO) {
        // The DTO's scalar fields are copied one to one, with no null checks, defaults or
        // validation, so a null in the DTO stays null on the entity. The nested collections are
        // built through the set helpers below.
        Applicationcall applicationcall = new Applicationcall();
        // The id comes from the DTO rather than being generated here, so the entity keeps the
        // identity the DTO carried.
        applicationcall.setId(applicationCallDTO.getId());
        applicationcall.setName(applicationCallDTO.getName());
        applicationcall.setStart(applicationCallDTO.getStart());
        applicationcall.setEnd(applicationCallDTO.getEnd());
        applicationcall.setTwophase(applicationCallDTO.getTwophase());
        applicationcall.setCofinancingsource(applicationCallDTO.getCofinancingsource());
        applicationcall.setContactdetails(applicationCallDTO.getContactdetails());
        applicationcall.setAssociatedpartner(applicationCallDTO.getAssociatedpartner());
        applicationcall.setCooperationcriteria(applicationCallDTO.getCooperationcriteria());
        applicationcall.setDurabilityandtransferability(applicationCallDTO.getDurabilityandtransferability());
        applicationcall.setMacroregionalstrategy(applicationCallDTO.getMacroregionalstrategy());
        applicationcall.setWppreaparation(applicationCallDTO.getWppreaparation());
        applicationcall.setWpmgmtactivitybudget(applicationCallDTO.getWpmgmtactivitybudget());
        applicationcall.setWpmgmtdescriptionactivity(applicationCallDTO.getWpmgmtdescriptionactivity());
        applicationcall.setWpmgmtdescriptiondeliverable(applicationCallDTO.getWpmgmtdescriptiondeliverable());
        applicationcall.setWpmgmtdeliverymonth(applicationCallDTO.getWpmgmtdeliverymonth());
        applicationcall.setWpcommactivitybudget(applicationCallDTO.getWpcommactivitybudget());
        applicationcall.setWpcommdeliverymonth(applicationCallDTO.getWpcommdeliverymonth());
        applicationcall.setWpcommdescriptionactivity(applicationCallDTO.getWpcommdescriptionactivity());
        applicationcall.setWpcommdescriptiondeliverable(applicationCallDTO.getWpcommdescriptiondeliverable());
        applicationcall.setWpinvestactivitybudget(applicationCallDTO.getWpinvestactivitybudget());
        applicationcall.setWpinvestreuse(applicationCallDTO.getWpinvestreuse());
        applicationcall.setWpinvestactivitydescription(applicationCallDTO.getWpinvestactivitydescription());
        applicationcall.setWpinvestdeliverabledescription(applicationCallDTO.getWpinvestdeliverabledescription());
        applicationcall.setWpinvestdeliverymonth(applicationCallDTO.getWpinvestdeliverymonth());
        applicationcall.setWpimplreuse(applicationCallDTO.getWpimplreuse());
        applicationcall.setWpimplactivitydescription(applicationCallDTO.getWpimplactivitydescription());
        applicationcall.setWpimplactivitybudget(applicationCallDTO.getWpimplactivitybudget());
        applicationcall.setWpimpldeliverabledescription(applicationCallDTO.getWpimpldeliverabledescription());
        // The DTO and entity names differ here (delivery vs deliverable month). When renaming
        // either side, keep this getter paired with this setter.
        applicationcall.setWpimpldeliverablemonth(applicationCallDTO.getWpimpldeliverymonth());
        applicationcall.setBudgetindividualsubbudgetlines(applicationCallDTO.getBudgetindividualsubbudgetlines());
        applicationcall.setBudgetflatrates(applicationCallDTO.getBudgetflatrates());
        applicationcall.setIndividualperiods(applicationCallDTO.getIndividualperiods());
        applicationcall.setBudgetflatofficeonly(applicationCallDTO.getBudgetflatofficeonly());
        applicationcall.setBudgetflatoffice(applicationCallDTO.getBudgetflatoffice());
        applicationcall.setBudgetflatstaff(applicationCallDTO.getBudgetflatstaff());
        applicationcall.setInkindenabled(applicationCallDTO.getInkindenabled());
        applicationcall.setWpcommunication(applicationCallDTO.getWpcommunication());
        applicationcall.setWpimplementation(applicationCallDTO.getWpimplementation());
        applicationcall.setWpinvestment(applicationCallDTO.getWpinvestment());
        applicationcall.setBudgetamountperunit(applicationCallDTO.getBudgetamountperunit());
        applicationcall.setSummaryFundrows(applicationCallDTO.getSummaryFundrows());
        applicationcall.setSummaryFundsums(applicationCallDTO.getSummaryFundsums());
        applicationcall.setBudgetSubEquipment(applicationCallDTO.getBudgetSubEquipment());
        applicationcall.setBudgetSubExpertise(applicationCallDTO.getBudgetSubExpertise());
        applicationcall.setBudgetSubInvestment(applicationCallDTO.getBudgetSubInvestment());
        applicationcall.setBudgetSubNetrevenue(applicationCallDTO.getBudgetSubNetrevenue());
        applicationcall.setBudgetSubOffice(applicationCallDTO.getBudgetSubOffice());
        applicationcall.setBudgetSubStaff(applicationCallDTO.getBudgetSubStaff());
        applicationcall.setBudgetSubTravel(applicationCallDTO.getBudgetSubTravel());
        applicationcall.setAllowprivate(applicationCallDTO.getAllowprivate());
        applicationcall.setEnableAssimilatedPartners(applicationCallDTO.getEnableAssimilatedPartners());
        applicationcall.setProjects(createProjectEntityForApplicationSet(applicationCallDTO.getProjectDTOs()));
        applicationcall.setPublished(applicationCallDTO.getPublished());
        applicationcall.setFirstStepDeadline(applicationCallDTO.getFirstStepDeadline());
        applicationcall.setPartnershipdescription(applicationCallDTO.getPartnershipdescription());
        applicationcall.setRisksection(applicationCallDTO.getRisksection());
        applicationcall.setEnvisagedbudget(applicationCallDTO.getEnvisagedbudget());
        applicationcall.setSubpartners(applicationCallDTO.getSubpartners());
        applicationcall.setPartnerbenefit(applicationCallDTO.getPartnerbenefit());
        applicationcall.setCooperationreason(applicationCallDTO.getCooperationreason());
        applicationcall.setEnhancedcooperationcreteria(applicationCallDTO.getEnhancedcooperationcreteria());
        applicationcall.setKnowledge(applicationCallDTO.getKnowledge());
        applicationcall.setPartnerconfirmation(applicationCallDTO.getPartnerconfirmation());
        applicationcall.setResultindicator(applicationCallDTO.getResultindicator());
        applicationcall.setGeneralblockexemptionforsme(applicationCallDTO.getGeneralblockexemptionforsme());
        applicationcall.setUseprojectspecificobjectives(applicationCallDTO.getUseprojectspecificobjectives());
        applicationcall.setUseabbreviation(applicationCallDTO.getUseabbreviation());
        applicationcall.setUseenglishname(applicationCallDTO.getUseenglishname());
        applicationcall.setUsewptargetgroups(applicationCallDTO.getUsewptargetgroups());
        applicationcall.setActivitiesoutsidenuts(applicationCallDTO.getActivitiesoutsidenuts());
        applicationcall.setFixofficerate(applicationCallDTO.getFixofficerate());
        applicationcall.setFixstaffrate(applicationCallDTO.getFixstaffrate());
        applicationcall.setUsedeliverable(applicationCallDTO.getUsedeliverable());
        applicationcall.setWpdisabled(applicationCallDTO.getWpdisabled());
        applicationcall.setUseoutputtitle(applicationCallDTO.getUseoutputtitle());
        applicationcall.setUsebudgetexpfields(applicationCallDTO.getUsebudgetexpfields());
        // The entity setter is spelled Purchace while the DTO getter is spelled Purchase; both
        // names refer to the same value.
        applicationcall.setPurchaceOfLand(applicationCallDTO.getPurchaseOfLand());
        applicationcall.setProjectAcronym(applicationCallDTO.getProjectAcronym());
        applicationcall.setAdvancedPayment(applicationCallDTO.getAdvancedPayment());
        applicationcall.setOutputindicatorDate(applicationCallDTO.getOutputindicatorDate());
        applicationcall.setFixedPeriod0(applicationCallDTO.getFixedPeriod0());
        applicationcall.setTest(applicationCallDTO.getTest());
        applicationcall.setSsUnitCost(applicationCallDTO.getSsUnitCost());
        applicationcall.setLumpSum(applicationCallDTO.getLumpSum());
        applicationcall.setActivityRegionalImpact(applicationCallDTO.getActivityRegionalImpact());
        applicationcall.setConsiderMarketingCost(applicationCallDTO.getConsiderMarketingCost());
        // The DTO exposes this flag through an is-getter rather than a get-getter, unlike most
        // fields in this method.
        applicationcall.setUsesimplifiedbudget(applicationCallDTO.isUsesimplifiedbudget());
        applicationcall.setPartnerProfit(applicationCallDTO.getPartnerProfit());
        // The DTO getter is isUsecontactpoints and the entity setter is setUseContactPoints; the
        // differing case is intentional to match each class.
        applicationcall.setUseContactPoints(applicationCallDTO.isUsecontactpoints());
        applicationcall.setTimeslots(createTimeslotEntityForApplicationCallSet(applicationCallDTO.getTimeslots()));
        // The translation and horizontal-principle lists on the DTO must not be null, because the
        // set builders they go to loop over them without a null check.
        applicationcall.setApplicationcallMlcs(createApplicationMlcEntitySet(applicationCallDTO.getApplicationMlcDTOs()));
        applicationcall.setHorizontalprincipleses(createHorizontalprinciplesEntityForApplicationCallSet(applicationCallDTO.getHorizontalprincipleses()));

        applicationcall.setSpecificObjectives(createSpecificObjectiveEntityForApplicationSet(applicationCallDTO.getSpecificObjectives()));
        applicationcall.setMacroregionalstrategies(createMacroregionalstrategyEntityForApplicationSet(applicationCallDTO.getMacroregionalstrategies()));
        applicationcall.setSubprogrammes(createSubprogrammEntityForApplicationSet(applicationCallDTO.getSubprogrammes()));
        applicationcall.setPriorityAxises(createPriorityAxisEntityForApplicationSet(applicationCallDTO.getPriorityAxises()));
        applicationcall.setChecklists(createChecklistEntityForApplicationSet(applicationCallDTO.getChecklists()));
        return applicationcall;
    }

    @Override
    public Set<ApplicationcallMlc> createApplicationMlcEntitySet(List<ApplicationCallMlcDTO> applicationMlcDTOs) {
        Set<ApplicationcallMlc> applicationcallMlcs = new HashSet<>();
        for(ApplicationCallMlcDTO dto : applicationMlcDTOs) {
            applicationcallMlcs.add(createApplicationMlcEntity(dto));
        }
        return applicationcallMlcs;
    }

    @Override
    public Set<Horizontalprinciples> createHorizontalprinciplesEntityForApplicationCallSet(List<HorizontalprinciplesDTO> horizontalprinciplesDTOs){
        final Set<Horizontalprinciples> horizontalprinciplesSet = new HashSet<>();
        for(final HorizontalprinciplesDTO dto : horizontalprinciplesDTOs){
            Horizontalprinciples horizontalprinciples = createHorizontalprinciplesEntity(dto);
            horizontalprinciples.setHorizontalprinciplesMlcs(new HashSet<HorizontalprinciplesMlc>());
            for(final HorizontalprinciplesMlcDTO mlcDTO : dto.getHorizontalprinciplesMlcDTOs()){
                // The parent's id is read here, after createHorizontalprinciplesEntity has copied
                // it from the DTO, so each translation's key carries the principle's id. If the
                // DTO has a null id, every translation is keyed with a null parent id; nothing
                // here checks for that.
                horizontalprinciples.getHorizontalprinciplesMlcs().add(createHorizontalprinciplesMlcEntity(mlcDTO, horizontalprinciples.getId()));
            }
            // Entries are collected in a HashSet, so two principles that the entity's equals
            // treats as equal end up as a single entry.
            horizontalprinciplesSet.add(horizontalprinciples);
        }
        return horizontalprinciplesSet;
    }

    @Override
    public Horizontalprinciples createHorizontalprinciplesEntity(HorizontalprinciplesDTO dto){
        final Horizontalprinciples horizontalprinciples = new Horizontalprinciples();
        horizontalprinciples.setId(dto.getId());
        horizontalprinciples.setCallspecific(dto.getCallspecific());
        // Starts with an empty, mutable set so callers can add translations through
        // getHorizontalprinciplesMlcs() without a null check.
        horizontalprinciples.setHorizontalprinciplesMlcs(new HashSet<HorizontalprinciplesMlc>());
        return horizontalprinciples;
    }

    @Override
    public HorizontalprinciplesMlc createHorizontalprinciplesMlcEntity(HorizontalprinciplesMlcDTO dto, Integer horizontalprinciplesId) {
        HorizontalprinciplesMlc mlc = new HorizontalprinciplesMlc();
        HorizontalprinciplesMlcId mlcId = new HorizontalprinciplesMlcId();
        // horizontalprinciplesId is stored unchecked and may be null. The caller must pass the id
        // that is already set on the owning Horizontalprinciples, or the row points at a different
        // principle.
        mlcId.setHorizontalprinciplesId(horizontalprinciplesId);
        mlcId.setLanguage(dto.getLanguage());
        mlc.setId(mlcId);
        mlc.setTitle(dto.getTitle());
        mlc.setDescription(dto.getDescription());
        return mlc;
    }

    /*
     * Converts DTO objects into entity objects for applications, programmes, priority axes,
     * funds, and related child records.
     */

    /**
     * The input list must be non-null. The result is a HashSet, so input order is lost and entries
     * the entity treats as equal are kept once.
     */
    @Override
    public Set<Project> createProjectEntityForApplicationSet(List<ProjectDTO> projectDTOs) {
        Set<Project> projects = new HashSet<>();
        for (ProjectDTO projectDTO: projectDTOs) {
            Project project = this.createProjectEntity(projectDTO);
            projects.add(project);
        }
        return projects;
    }



    /**
     * Only the id is copied, so each entity serves as a reference to an existing row.
     */
    @Override
    public Set<SpecificObjective> createSpecificObjectiveEntityForApplicationSet(List<SpecificObjectiveDTO> specificObjectiveDTOs) {
        Set<SpecificObjective> objectiveSet = new HashSet<>();
        for (SpecificObjectiveDTO dto: specificObjectiveDTOs) {
            SpecificObjective entity = new SpecificObjective();
            entity.setId(dto.getId());
            objectiveSet.add(entity);
        }
        return objectiveSet;
    }

    @Override
    public Set<Macroregionalstrategy> createMacroregionalstrategyEntityForApplicationSet(List<MacroregionalstrategyDTO> macroregionalstrategiesDTOs) {
        Set<Macroregionalstrategy> macroregionalstrategiesSet = new HashSet<>();
        for (MacroregionalstrategyDTO dto: macroregionalstrategiesDTOs) {
            Macroregionalstrategy entity = new Macroregionalstrategy();
            entity.setId(dto.getId());
            macroregionalstrategiesSet.add(entity);
        }
        return macroregionalstrategiesSet;
    }

    @Override
    public Set<Subprogramme> createSubprogrammEntityForApplicationSet(List<SubprogrammDTO> subprogrammes) {
        Set<Subprogramme> subprogrammeSet = new HashSet<>();
        for (SubprogrammDTO dto: subprogrammes) {
            Subprogramme entity = new Subprogramme();
            entity.setId(dto.getId());
            // Unlike the other id-only set builders, this one also copies the subprogramme value.
            entity.setSubprogramme(dto.getSubprogramme());
            subprogrammeSet.add(entity);
        }
        return subprogrammeSet;
    }

    @Override
    public Set<PriorityAxis> createPriorityAxisEntityForApplicationSet(List<PriorityAxisDTO> priorityAxises) {
        Set<PriorityAxis> priorityAxisSet = new HashSet<>();
        for (PriorityAxisDTO dto: priorityAxises) {
            PriorityAxis entity = new PriorityAxis();
            entity.setId(dto.getId());
            priorityAxisSet.add(entity);
        }
        return priorityAxisSet;
    }

    @Override
    public Set<Checklist> createChecklistEntityForApplicationSet(List<ChecklistDTO> checklists) {
        Set<Checklist> checklistSet = new HashSet<>();
        for (ChecklistDTO dto: checklists) {
            Checklist entity = new Checklist();
            entity.setId(dto.getId());
            checklistSet.add(entity);
        }
        return checklistSet;
    }

    @Override
    public ApplicationcallMlc createApplicationMlcEntity(ApplicationCallMlcDTO dto) {
        ApplicationcallMlc mlc = new ApplicationcallMlc();
        // The key is built with the language first and the id second.
        mlc.setId(new ApplicationcallMlcId(dto.getLanguage(),dto.getId()));
        mlc.setDescription(dto.getDescription());

        return mlc;
    }

    @Override
    public Programme createProgrammeEntity(ProgrammeDTO programme_obj) {

        Programme programme = new Programme ();

        programme.setId(programme_obj.getId());
        programme.setCci(programme_obj.getCci());
        programme.setTitle(programme_obj.getTitle());
        programme.setAbbreviation(programme_obj.getAbbreviation());
        programme.setProgrammeversion(programme_obj.getProgrammeversion());
        programme.setFirstYear(programme_obj.getFirstYear());
        programme.setLastYear(programme_obj.getLastYear());
        programme.setEligibleFrom(programme_obj.getEligibleFrom());
        programme.setEligibleTo(programme_obj.getEligibleTo());
        programme.setEcDecisionNr(programme_obj.getEcDecisionNr());
        programme.setEcDecisionDate(programme_obj.getEcDecisionDate());
        programme.setMsDecisionDate(programme_obj.getMsDecisionDate());
        programme.setMsDecisionForceDate(programme_obj.getMsDecisionForceDate());
        programme.setMsDecisionNr(programme_obj.getMsDecisionNr());
        programme.setProjectidPrefix(programme_obj.getProjectidPrefix());
        programme.setGeneralblockexemptionforsme(programme_obj.getGeneralblockexemptionforsme());
        programme.setAllowprivate(programme_obj.getAllowprivate());
        programme.setAllowautomaticpublic(programme_obj.getAllowautomaticpublic());
        programme.setDefaultnutsregion(programme_obj.getDefaultnutsregion());

        // A null DTO collection leaves the entity's collection as set by the entity itself. A
        // non-null one, even if empty, is replaced by a fresh set.
        if (programme_obj.getProgrammeHasNutses()!=null){
            programme.setProgrammeHasNutses(new HashSet<ProgrammeHasNuts>());
            for (ProgrammeHasNutsDTO pnut: programme_obj.getProgrammeHasNutses()){
                // NUTS links, subprogrammes and priority axes get a back reference to this
                // programme. Funds do not.
                programme.getProgrammeHasNutses().add(this.createProgrammeHasNutsEntity (pnut,programme));
            }
        }

        if (programme_obj.getFunds()!=null){
            programme.setFunds(new HashSet<Fund>());
            for (FundDTO fund: programme_obj.getFunds()){
                programme.getFunds().add(this.createFundEntity(fund));
            }
        }

        // Each subprogramme is built with this programme as its parent, not taken from the DTO.
        if (programme_obj.getSubprogramme()!=null){
            programme.setSubprogrammes(new HashSet<Subprogramme>());
            for (SubprogrammDTO subp: programme_obj.getSubprogramme()){
                Subprogramme subprogramme_entity = this.createSubprogrammeEntity(subp, programme);
                programme.getSubprogrammes().add(subprogramme_entity);
            }
        }
        if (programme_obj.getPriorityAxis() != null) {
            programme.setPriorityAxises(new HashSet<PriorityAxis>());
            for (PriorityAxisDTO priorityAxisDTO : programme_obj.getPriorityAxis()) {
                PriorityAxis priorityAxis_entity = this.createPriorityAxisEntity(priorityAxisDTO, programme);
                programme.getPriorityAxises().add(priorityAxis_entity);
            }
        }
        return programme;
    }

    @Override
    public Subprogramme createSubprogrammeEntity(SubprogrammDTO subprogramme_obj, Programme programme) {
        Subprogramme subprogramme = new Subprogramme ();
        subprogramme.setId(subprogramme_obj.getId());
        subprogramme.setSubprogramme(subprogramme_obj.getSubprogramme());
        subprogramme.setProgramme(programme);
        return subprogramme;
    }

    @Override
    public ProgrammeHasNuts createProgrammeHasNutsEntity (ProgrammeHasNutsDTO programmehasnuts_obj, Programme programme){

        ProgrammeHasNuts programmehasnuts = new ProgrammeHasNuts();

        programmehasnuts.setCofinancingrate(programmehasnuts_obj.getCofinancingrate());
        // The key is copied from the DTO's id as given and is not derived from the programme
        // passed in.
        programmehasnuts.setId(this.createProgrammeHasNutsIdEntity(programmehasnuts_obj.getId()));
        programmehasnuts.setProgramme(programme);

        return programmehasnuts;
    }



    @Override
    public ProgrammeHasNutsId createProgrammeHasNutsIdEntity(ProgrammeHasNutsIdDTO programmeHasNutsIdDTO) {
        ProgrammeHasNutsId programmeHasNutsId = new ProgrammeHasNutsId();
        programmeHasNutsId.setNutsId(programmeHasNutsIdDTO.getNutsId());
        programmeHasNutsId.setProgrammeId(programmeHasNutsIdDTO.getProgrammeId());
        return programmeHasNutsId;
    }

    @Override
    public Fund createFundEntity(FundDTO fund_obj){
        // The fund is returned with empty programme and axis link sets and no back reference to
        // any programme.
        Fund fund = new Fund();
        fund.setId(fund_obj.getId());
        fund.setName(fund_obj.getName());
        fund.setDescription(fund_obj.getDescription());
        fund.setIsEquivalent(fund_obj.getIsEquivalent());
        fund.setOrder(fund_obj.getOrder());
        fund.setIsErdf(fund_obj.getIsErdf());
        fund.setProgrammes(new HashSet<Programme>());
        fund.setPriorityAxisHasFunds(new HashSet<PriorityAxisHasFund>());

        return fund;
    }

    /**
     * Unlike the update variant below, this method does no null checks. A null entry or an entry
     * without a fund in either DTO list throws.
     */
    @Override
    public PriorityAxis createPriorityAxisEntity(PriorityAxisDTO priorityAxisDTO, Programme programme) {
        PriorityAxis priorityAxis = new PriorityAxis();

        // The id is set before the intervention category links are built, which read it.
        priorityAxis.setId(priorityAxisDTO.getId());
        priorityAxis.setTitle(priorityAxisDTO.getTitle());
        priorityAxis.setCofinancingrate(priorityAxisDTO.getCofinancingrate());
        if (priorityAxisDTO.getPriorityAxisHasFundDTOs() != null) {
            priorityAxis.setPriorityAxisHasFunds(new HashSet<PriorityAxisHasFund>());
            for (PriorityAxisHasFundDTO pahf : priorityAxisDTO.getPriorityAxisHasFundDTOs()) {
                priorityAxis.getPriorityAxisHasFunds().add(this.createPriorityAxisHasFundEntity(pahf));
            }
        }
        priorityAxis.setProgramme(programme);
        // The axis is set as the parent on each new category link, and the link set is attached to
        // this same axis.
        if (priorityAxisDTO.getPriorityAxisHasInterventionCategories() != null) {
            priorityAxis.setPriorityAxisHasInterventionCategories(new HashSet<PriorityAxisHasInterventionCategory>());
            for (PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO : priorityAxisDTO.getPriorityAxisHasInterventionCategories()) {
                priorityAxis.getPriorityAxisHasInterventionCategories().add(this.createPriorityAxisHasInterventionCategoryEntity(priorityAxisHasInterventionCategoryDTO, priorityAxis));
            }
        }

        return priorityAxis;
    }

    /**
     * Updates an existing axis, or a new one when priorityAxis is null, from the DTO. Fund and
     * intervention category links whose ids are already on the axis are kept as the same objects,
     * and only unknown ids get new link entities.
     */
    @Override
    public PriorityAxis createPriorityAxisEntity(PriorityAxisDTO priorityAxisDTO, PriorityAxis priorityAxis, Programme programme) {
        // A new axis starts with empty link sets so the two loops below can iterate. An axis
        // passed in must already have non-null sets for both.
        if (priorityAxis==null) {
            priorityAxis = new PriorityAxis();
                priorityAxis.setPriorityAxisHasFunds(new HashSet<PriorityAxisHasFund>());
                priorityAxis.setPriorityAxisHasInterventionCategories(new HashSet<PriorityAxisHasInterventionCategory>());
        }
        // The id must be set before any intervention category link is created, because that link
        // copies the axis id into its key.
        priorityAxis.setId(priorityAxisDTO.getId());
        priorityAxis.setTitle(priorityAxisDTO.getTitle());
        priorityAxis.setCofinancingrate(priorityAxisDTO.getCofinancingrate());
        // reuse existing fund links, keyed by fund id
        Map<Integer,PriorityAxisHasFund> funds = new LinkedHashMap<>();
        // The map must be filled before the set is replaced below, or the old links could not be
        // found again. Every existing link needs a non-null id. When two links share a fund id,
        // the later one wins.
        for (PriorityAxisHasFund paxis: priorityAxis.getPriorityAxisHasFunds()){
            funds.put(paxis.getId().getFundId(),paxis);
        }
        // A null DTO list leaves the current fund links untouched. An empty list clears them all.
        if (priorityAxisDTO.getPriorityAxisHasFundDTOs() != null) {

            priorityAxis.setPriorityAxisHasFunds(new HashSet<PriorityAxisHasFund>());
            for (PriorityAxisHasFundDTO pahf : priorityAxisDTO.getPriorityAxisHasFundDTOs()) {
                // Entries without a fund or fund id are dropped. A null fund would otherwise fail
                // in createPriorityAxisHasFundEntity, which reads getFund().getId() directly.
                if (pahf==null||pahf.getFund()==null||pahf.getFund().getId()==null){
                    continue;
                }
                // A reused link keeps its own calculation basis, cofinancing rate and amount. The
                // values in the DTO entry are only applied when a new link is built.
                if (funds.get(pahf.getFund().getId())!=null){
                    priorityAxis.getPriorityAxisHasFunds().add(funds.get(pahf.getFund().getId()));
                }else {
                    priorityAxis.getPriorityAxisHasFunds().add(this.createPriorityAxisHasFundEntity(pahf));
                }
            }
        }
        priorityAxis.setProgramme(programme);

        // reuse existing intervention category links, keyed by category id
        Map<String,PriorityAxisHasInterventionCategory> paxisIcMap = new LinkedHashMap<>();
        for (PriorityAxisHasInterventionCategory paxisIc: priorityAxis.getPriorityAxisHasInterventionCategories()){
            paxisIcMap.put(paxisIc.getId().getInterventionCategoryId(),paxisIc);
        }

        // This follows the same rule as the fund links. Null keeps the current links, and null
        // entries or null category ids are skipped.
        if (priorityAxisDTO.getPriorityAxisHasInterventionCategories() != null) {
            priorityAxis.setPriorityAxisHasInterventionCategories(new HashSet<PriorityAxisHasInterventionCategory>());
            for (PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO : priorityAxisDTO.getPriorityAxisHasInterventionCategories()) {
                if (priorityAxisHasInterventionCategoryDTO==null||priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId()==null){
                    continue;
                }
                if (paxisIcMap.get(priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId())!=null){
                    priorityAxis.getPriorityAxisHasInterventionCategories().add(paxisIcMap.get(priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId()));
                }else{
                priorityAxis.getPriorityAxisHasInterventionCategories().add(this.createPriorityAxisHasInterventionCategoryEntity(priorityAxisHasInterventionCategoryDTO, priorityAxis));
                }
            }
        }

        return priorityAxis;
    }

    @Override
    public PriorityAxisHasInterventionCategory createPriorityAxisHasInterventionCategoryEntity(PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO, PriorityAxis priorityAxis) {
        PriorityAxisHasInterventionCategory priorityAxisHasInterventionCategory = new PriorityAxisHasInterventionCategory();
        // The axis id is converted with intValue(), so the axis must already carry a non-null id.
        // The key takes its axis part from the entity, not from the DTO.
        priorityAxisHasInterventionCategory.setId(new PriorityAxisHasInterventionCategoryId(priorityAxis.getId().intValue(), priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId()));
        priorityAxisHasInterventionCategory.setPriorityAxis(priorityAxis);
        // The category is an id-only reference. No other category field is filled.
        InterventionCategory interventionCategory = new InterventionCategory();
        interventionCategory.setId(priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId());
        priorityAxisHasInterventionCategory.setInterventionCategory(interventionCategory);
        return priorityAxisHasInterventionCategory;
    }

    @Override
    public PriorityAxisHasFund createPriorityAxisHasFundEntity(PriorityAxisHasFundDTO priorityAxisHasFundDTO) {
        PriorityAxisHasFund priorityAxisHasFund = new PriorityAxisHasFund();
        priorityAxisHasFund.setCalculationBasis(priorityAxisHasFundDTO.getCalculationBasis());
        // The axis part of the key comes from the DTO's priorityAxisId, not from any axis entity.
        // Both ids are passed as int, so a null fund, fund id or axis id fails here.
        priorityAxisHasFund.setId(createPriorityAxisHasFundIdEntity(priorityAxisHasFundDTO.getPriorityAxisId(), priorityAxisHasFundDTO.getFund().getId()));
        priorityAxisHasFund.setCofinancingrate(priorityAxisHasFundDTO.getCofinancingrate());
        priorityAxisHasFund.setAmount(priorityAxisHasFundDTO.getAmount());

        return priorityAxisHasFund;
    }

    @Override
    public PriorityAxisHasFundId createPriorityAxisHasFundIdEntity(int priorityAxisId, int fundId) {
        PriorityAxisHasFundId priorityAxisHasFundId = new PriorityAxisHasFundId();
        priorityAxisHasFundId.setFundId(fundId);
        priorityAxisHasFundId.setPriorityAxisId(priorityAxisId);
        return priorityAxisHasFundId;
    }

    /**
     * Only id and version are copied. The result is meant as a parent reference for child records.
     */
    @Override
    public Project createProjectForChildren(ProjectDTO projectDTO) {
        Project project = new Project();
        project.setId(projectDTO.getId());
        project.setVersion(projectDTO.getVersion());
        return project;
    }

    /**
     * This copies only id and version, as createProjectForChildren does.
     */
    @Override
    public Partner createPartnerForChildren(PartnerDTO partnerDTO) {
        Partner partner = new Partner();
        partner.setId(partnerDTO.getId());
        partner.setVersion(partnerDTO.getVersion());
        return partner;
    }

    /**
     * This copies only id and version, as createProjectForChildren does.
     */
    @Override
    public Period createPeriodForChildren(PeriodDTO periodDTO){
        Period period = new Period();
        period.setId(periodDTO.getId());
        period.setVersion(periodDTO.getVersion());
        return period;
    }

    /**
     * This copies only id and version, as createProjectForChildren does.
     */
    @Override
    public Workpackage createWorkpackageForChildren(WorkpackageDTO workpackageDTO){
        Workpackage workpackage = new Workpackage();
        workpackage.setId(workpackageDTO.getId());
        workpackage.setVersion(workpackageDTO.getVersion());
        return workpackage;
    }

    @Override
    public Mcdates createMcdatesEntity(McdatesDTO mcdatesDTO) {
        Mcdates mcdates = new Mcdates();
        mcdates.setId(mcdatesDTO.getId());
        mcdates.setLabel(mcdatesDTO.getLabel());
        mcdates.setDate(mcdatesDTO.getDate());
        return mcdates;
    }

    /*
     * Converts DTOs into persistence entities.
     */

    @Override
    public Project createProjectEntity(ProjectDTO projectDTO) {
        Project project = new Project();

        project.setAcronym(projectDTO.getAcronym());

        // BudgetCalculationPart
        project.setBudgetStaffRate(projectDTO.getBudgetStaffRate());
        project.setBudOfficeFlat(projectDTO.getBudOfficeFlat());
        project.setBudOfficeRate(projectDTO.getBudOfficeRate());
        project.setBudStaffFlat(projectDTO.getBudStaffFlat());

        project.setFinalreportenabled(projectDTO.getFinalreportenabled());

        Projectrelevance pr = new Projectrelevance();
        // getProjectrelevances() must not be null. The relevance is attached both here and again
        // through createProjectrelevanceEntity.
        pr.setId(projectDTO.getProjectrelevances().getId());
        pr.setProject(project);
        pr.setCoopcritDevelopment(projectDTO.getProjectrelevances().getCoopcritDevelopment());
        pr.setCoopcritFinance(projectDTO.getProjectrelevances().getCoopcritFinance());
        pr.setCoopcritImplementation(projectDTO.getProjectrelevances().getCoopcritImplementation());
        pr.setCoopcritStaffing(projectDTO.getProjectrelevances().getCoopcritStaffing());
        pr.setCoopcritCommunication(projectDTO.getProjectrelevances().getCoopcritCommunication());
        pr.setCoopcritDecisionmaking(projectDTO.getProjectrelevances().getCoopcritDecisionmaking());
        pr.setCoopcritLongtermeffects(projectDTO.getProjectrelevances().getCoopcritLongtermeffects());
        pr.setCoopcritKnowledge(projectDTO.getProjectrelevances().getCoopcritKnowledge());
        project.getProjectrelevances().add(pr);

        project.setRecommendationcondition(projectDTO.getRecommendationcondition());
        // This value is overwritten further down by getFundingcondition(), so getCondition() never
        // reaches the returned entity.
        project.setFundingcondition(projectDTO.getCondition());

        project.setEnd(projectDTO.getEnd());
        project.setId(projectDTO.getId());
        project.setProjectstatus(projectDTO.getProjectstatus());
        project.setPreparecostsPayed(projectDTO.getPreparecostsPayed());
        project.setLeadPartner(projectDTO.getLeadPartner());
        project.setLeadPartnerEngl(projectDTO.getLeadPartnerEngl());
        project.setRegionLeadPartner(projectDTO.getCountryLeadPartner());

        // getActivitiesoutside() must not be null. The same DTO is mapped again further down
        // through createActivitiesoutsideEntity.
        Activitiesoutside ao = new Activitiesoutside();
        ao.setActivitiesOutsideAmount(projectDTO.getActivitiesoutside().getActivitiesOutsideAmount());
        ao.setOutsideUnionErdfAmount(projectDTO.getActivitiesoutside().getOutsideUnionErdfAmount());
        ao.setMarketingCost(projectDTO.getActivitiesoutside().getMarketingCost());

        project.getActivitiesoutsides().add(ao);

        // The application call is attached as an id-only reference. getApplicationCall() must not
        // be null.
        Applicationcall applicationcall = new Applicationcall();
        applicationcall.setId(projectDTO.getApplicationCall().getId());
        project.setApplicationcall(applicationcall);

        // A timeslot is set only when both the DTO and its id are present. Otherwise any existing
        // timeslot is cleared.
        if ((projectDTO.getTimeslot() != null) && (projectDTO.getTimeslot().getId() != null)) {
            Timeslot timeslot = new Timeslot();
            timeslot.setId(projectDTO.getTimeslot().getId());
            project.setTimeslot(timeslot);
        } else {
            project.setTimeslot(null);
        }

        project.setRecalculate(projectDTO.isRecalculate());
        project.setEvaluatioonResult(projectDTO.getEvaluationResult());
        project.setHashcode(projectDTO.getHashcode());
        project.setDurationinmonths(projectDTO.getDurationinmonths());
        project.setEstimatedduration(projectDTO.getEstimatedduration());
        // A given id becomes an id-only reference without a DAO lookup, unlike subprogramme and
        // specific objective, which are loaded.
        if (projectDTO.getPriorityAxisId() != null) {
            PriorityAxis pa = new PriorityAxis();
            pa.setId(projectDTO.getPriorityAxisId());
            project.setPriorityAxis(pa);
        } else {
            // With no priority axis id, the first row from findAll is used, so at least one
            // PriorityAxis must exist; otherwise get(0) throws IndexOutOfBoundsException.
            project.setPriorityAxis(priorityaxisDAO.findAll(PriorityAxis.class).get(0));
        }
        project.setProjectid(projectDTO.getProjectid());

        project.setVersion(projectDTO.getVersion());
        project.setProjectversion(projectDTO.getProjectversion());

        // PROJECTFOCUS

        project.getProjectfocuses().add(createProjectfocusEntity(projectDTO.getProjectfocuses()));

        // ACTIVITIES OUTSIDE EU
        project.getActivitiesoutsides().add(createActivitiesoutsideEntity(projectDTO.getActivitiesoutside()));

        // PROJECT RELEVANCE
        project.getProjectrelevances().add(createProjectrelevanceEntity(projectDTO.getProjectrelevances()));

        // The result indicator goes on the focus returned first by the iterator. A missing DTO
        // indicator or a null id both give an empty ResultIndicator without an id rather than
        // null.
        if (projectDTO.getProjectfocuses().getResultIndicator() != null) {
            if (projectDTO.getProjectfocuses().getResultIndicator().getId() != null) {
                project.getProjectfocuses().iterator().next().setResultIndicator(resultindicatorDAO
                        .findByID(ResultIndicator.class, projectDTO.getProjectfocuses().getResultIndicator().getId()));
            } else {
                // Placeholder indicator without id when the DTO indicator has no id.
                project.getProjectfocuses().iterator().next().setResultIndicator(new ResultIndicator());
            }
        } else
            project.getProjectfocuses().iterator().next().setResultIndicator(new ResultIndicator());

        // without a specific objective the first one is taken
        if ((projectDTO.getSpecificObjectiveId() != null) && (projectDTO.getSpecificObjectiveId() != 0))
            project.setSpecificObjective(
                    specificobjectiveDAO.findByID(SpecificObjective.class, projectDTO.getSpecificObjectiveId()));
        else
            project.setSpecificObjective(specificobjectiveDAO.findAll(SpecificObjective.class).get(0));
        // The specific objective above falls back to the first stored row for a null id or 0, so
        // at least one must exist.
        project.setStart(projectDTO.getStart());
        project.setSubmission(projectDTO.getSubmission());

        // A null subprogramme id clears the relation. A non-null id is loaded through the DAO.
        if (projectDTO.getSubprogrammeId() != null) {
            Subprogramme sub = subprogrammeDAO.findByID(Subprogramme.class, projectDTO.getSubprogrammeId());
            project.setSubprogramme(sub);
        } else {
            project.setSubprogramme(null);
        }
        project.setTitle(projectDTO.getTitle());
        project.setValidfrom(projectDTO.getValidfrom());
        project.setValidto(projectDTO.getValidto());
        project.setFundingcondition(projectDTO.getFundingcondition());
        project.setPhase1submission(projectDTO.getPhase1submission());

        // MLC's
        Set<DescriptionMlc> descriptionMlcs = new HashSet<>();
        project.setDescriptionMlcs(descriptionMlcs);

        project.setProjectcontextMlcs(new HashSet<>());

        // The set holds the entry added near the top and the one from
        // createActivitiesoutsideEntity, so only the entry the iterator returns first gets the
        // empty MLC set.
        project.getActivitiesoutsides().iterator().next().setActivitiesoutsideMlcs(new HashSet<>());

        Set<Workpackage> workpackages = new HashSet<>();
        project.setWorkpackages(workpackages);

        Set<Projecttargetgroup> projecttargetgroups = new HashSet<>();
        project.setProjecttargetgroups(projecttargetgroups);

        Set<ProjectspecificObjective> projectspecificObjectives = new HashSet<>();
        project.setProjectspecificObjectives(projectspecificObjectives);

        Set<Projectprincipals> projectprincipalses = new HashSet<>();
        project.setProjectprincipalses(projectprincipalses);

        Set<Period> periods = new HashSet<>();
        project.setPeriods(periods);

        Set<Partner> partners = new HashSet<>();
        project.setPartners(partners);

        Set<MacroregionalstrategyContribution> macroregionalstrategyContributions = new HashSet<>();
        project.setMacroregionalstrategyContributions(macroregionalstrategyContributions);

        Set<Changecategory> changecategories = new HashSet<>();
        // Change categories are reduced to id-only references. Whether duplicate ids collapse
        // depends on Changecategory's equals and hashCode.
        for (ChangecategoryDTO cc : projectDTO.getChangecategories()) {
            Changecategory ccentity = new Changecategory();
            ccentity.setId(cc.getId());
            changecategories.add(ccentity);
        }
        project.setChangecategories(changecategories);

        project.setDateMcDecision(projectDTO.getDateMcDecision());
        project.setMcAprDate(projectDTO.getMcAprDate());
        project.setMcConditionalAprDate(projectDTO.getMcConditionalAprDate());

        Set<Attachment> attachments = new HashSet<>();
        project.setAttachments(attachments);

        project.setContracttext(projectDTO.getContracttext());
        project.setContractbudget(projectDTO.getContractbudget());
        // The DTO's date is only checked for null. The entity gets the current time, not the DTO
        // value. When it is null the setter is skipped and the entity keeps its default.
        if (projectDTO.getContactprinted() != null)
            project.setContactprinted(new java.util.Date());
        Set<Projectcontact> projectcontacts = new HashSet<>();
        project.setProjectcontacts(projectcontacts);

        Set<Startupdata> startupdatas = new HashSet<>();
        project.setStartupdatas(startupdatas);

        Set<Changerequest> changerequestsForProjectNewId = new HashSet<>();
        project.setChangerequestsForProjectNewId(changerequestsForProjectNewId);

        Set<Changerequest> changerequestsForProjectOldId = new HashSet<>();
        project.setChangerequestsForProjectOldId(changerequestsForProjectOldId);

        Set<ProjectsummaryMlc> projectsummaryMlcs = new HashSet<>();
        project.setProjectsummaryMlcs(projectsummaryMlcs);

        Set<ProjectrelevanceMlc> projectrelevanceMlcs = new HashSet<>();
        // Same as for activities outside: the set holds two relevance entries, and the MLC set
        // goes only to the one iterated first.
        project.getProjectrelevances().iterator().next().setProjectrelevanceMlcs(projectrelevanceMlcs);

        Set<ProjectfocusMlc> projectfocusMlcs = new HashSet<>();
        project.getProjectfocuses().iterator().next().setProjectfocusMlcs(projectfocusMlcs);

        project.setAttachmentsenabled(projectDTO.getAttachmentsenabled());

        // Strategic partnership MLCs and risks are added to the project's existing sets instead of
        // replacing them.
        for (StrategicpartnershipMlcDTO mlcDTO : projectDTO.getStrategicpartnershipMlcDTOs()) {
            project.getStrategicpartnershipMlcs().add(createStrategicpartnershipMlcEntity(mlcDTO));
        }

        for (RiskDTO riskDTO : projectDTO.getRisks()) {
            project.getRisks().add(createRiskEntity(riskDTO));
        }

        // Relies on createIndicativebudget returning an empty set, never null, for a missing DTO.
        project.setIndicativebudgets(createIndicativebudget(projectDTO.getIndicativebudget()));

        final Set<Decisionletters> decisionLetters = new HashSet<>();
        // Only the map's values are used; its keys are ignored.
        for (final DecisionLetterDTO decisionLetterDTO : projectDTO.getDecisionLetters().values()) {
            decisionLetters.add(createDecisionLetterEntity(decisionLetterDTO));
        }

        project.setDecisionletterses(decisionLetters);

        final Set<Recommendation> recommendations = new HashSet<>();
        for (final RecommendationDTO recommendationDTO : projectDTO.getRecommendations()) {
            recommendations.add(createRecommendationEntity(recommendationDTO));
        }
        project.setRecommendations(recommendations);

        project.setPostponed(projectDTO.getPostponed());
        project.setPostponedDate(projectDTO.getPostponedDate());
        project.setPostponedFinDate(projectDTO.getPostponedFinDate());
        project.setPostponedOrignalId(projectDTO.getPostponedOrignalId());

        project.setContractBody(projectDTO.getContractBody());

        // TEST PROJECTS
        project.setTest(projectDTO.getTest());

        return project;
    }

    @Override
    public Set<Indicativebudget> createIndicativebudget(IndicativebudgetDTO indicativebudgetDTO) {
        // Returns a mutable set with at most one element. A null DTO gives an empty set.
        HashSet<Indicativebudget> ret = new HashSet<>();
        if (indicativebudgetDTO == null)
            return ret;
        Indicativebudget indbudget = new Indicativebudget();
        indbudget.setId(indicativebudgetDTO.getId());
        indbudget.setTotal(indicativebudgetDTO.getTotal());
        indbudget.setTotalerdf(indicativebudgetDTO.getTotalerdf());
        indbudget.setTotalinvestment(indicativebudgetDTO.getTotalinvestment());
        indbudget.setTotalinvestmenterdf(indicativebudgetDTO.getTotalinvestmenterdf());
        ret.add(indbudget);
        return ret;
    }

    @Override
    public ProjectsummaryMlc createProjectsummaryEntity(ProjectsummaryMlcDTO projectsummaryDTO,
            Project project) {
        // The composite id (language, project id) comes from the DTO, not from the project
        // argument. That argument only sets the association, so the two can disagree.
        ProjectsummaryMlc projectsummary = new ProjectsummaryMlc();
        ProjectsummaryMlcId projectsummaryId = new ProjectsummaryMlcId();

        projectsummaryId.setLanguage(projectsummaryDTO.getLanguage());
        projectsummaryId.setProjectId(projectsummaryDTO.getProjectId());
        projectsummary.setId(projectsummaryId);
        projectsummary.setProjectsummary(projectsummaryDTO.getProjectsummary());

        projectsummary.setVersion(projectsummaryDTO.getVersion());
        projectsummary.setProject(project);

        return projectsummary;
    }


    @Override
    public ProjectrelevanceMlc createProjectrelevanceMlcEntity(ProjectrelevanceMlcDTO projectrelevanceDTO,
            Projectrelevance pr) {
        // The id's relevance id comes from the DTO, independently of pr, which only sets the
        // association.
        ProjectrelevanceMlc projectrelevance = new ProjectrelevanceMlc();
        ProjectrelevanceMlcId projectrelevanceId = new ProjectrelevanceMlcId();

        projectrelevanceId.setLanguage(projectrelevanceDTO.getLanguage());
        projectrelevanceId.setProjectrelevanceId(projectrelevanceDTO.getProjectrelevanceId());
        projectrelevance.setId(projectrelevanceId);
        projectrelevance.setCoopcritDevelopmentDesc(projectrelevanceDTO.getCoopcritDevelopmentDesc());
        projectrelevance.setCoopcritFinancesDesc(projectrelevanceDTO.getCoopcritFinancesDesc());
        projectrelevance.setCoopcritImplementationDesc(projectrelevanceDTO.getCoopcritImplementationDesc());
        projectrelevance.setCoopcritStaffingDesc(projectrelevanceDTO.getCoopcritStaffingDesc());
        projectrelevance.setCoopcritCommunicationDesc(projectrelevanceDTO.getCoopcritCommunicationDesc());
        projectrelevance.setCoopcritDecisionmakingDesc(projectrelevanceDTO.getCoopcritDecisionmakingDesc());
        projectrelevance.setCoopcritLongtermeffectsDesc(projectrelevanceDTO.getCoopcritLongtermeffectsDesc());
        projectrelevance.setCoopcritKnowledgeDesc(projectrelevanceDTO.getCoopcritKnowledgeDesc());
        projectrelevance.setCooperationReason(projectrelevanceDTO.getCooperationReason());
        projectrelevance.setProjectApproach(projectrelevanceDTO.getProjectApproach());
        projectrelevance.setTerritorialChallenges(projectrelevanceDTO.getTerritorialChallenges());
        projectrelevance.setProjectrelevance(pr);

        return projectrelevance;
    }

    @Override
    public ProjectfocusMlc createProjectfocusMlcEntity(ProjectfocusMlcDTO projectfocusMlcDTO, Projectfocus projectfocus) {
        // The id's focus id is taken from the DTO, not from the projectfocus argument, which only
        // sets the association.
        ProjectfocusMlc projectfocusMlc = new ProjectfocusMlc();
        ProjectfocusMlcId projectfocusMlcId = new ProjectfocusMlcId();

        projectfocusMlcId.setLanguage(projectfocusMlcDTO.getLanguage());
        projectfocusMlcId.setProjectfocusId(projectfocusMlcDTO.getProjectfocusId());
        projectfocusMlc.setId(projectfocusMlcId);
        projectfocusMlc.setDurability(projectfocusMlcDTO.getDurability());
        projectfocusMlc.setMainObjective(projectfocusMlcDTO.getMainObjective());
        projectfocusMlc.setProgrammeResult(projectfocusMlcDTO.getProgrammeResult());
        projectfocusMlc.setTransferability(projectfocusMlcDTO.getTransferability());
        projectfocusMlc.setProjectfocus(projectfocus);

        return projectfocusMlc;
    }

    @Override
    public Projectcontact createProjectContactEntity(ProjectcontactDTO projectcontactDTO) {

        Projectcontact projectcontact = new Projectcontact();
        projectcontact.setId(projectcontactDTO.getId());
        // A partner is linked only for a positive id. A null partner, null id, zero or negative id
        // all leave the contact without one.
        if ((projectcontactDTO.getPartner() != null) && (projectcontactDTO.getPartner().getId() != null)
                && (projectcontactDTO.getPartner().getId() > 0)) {
            // Id-only partner reference that carries the version too, presumably for optimistic
            // locking on the partner.
            Partner partner = new Partner();
            partner.setId(projectcontactDTO.getPartner().getId());
            partner.setVersion(projectcontactDTO.getPartner().getVersion());
            projectcontact.setPartner(partner);
        } else {
            projectcontact.setPartner(null);

        }

        projectcontact.setProject(createProjectForChildren(projectcontactDTO.getProject()));

        // A Nuts reference is always attached, even when getNutsId() returns null.
        Nuts nuts = new Nuts();
        nuts.setId(projectcontactDTO.getNutsId());
        projectcontact.setNuts(nuts);

        projectcontact.setEmail(projectcontactDTO.getEmail());
        projectcontact.setInstitution(projectcontactDTO.getInstitution());
        projectcontact.setMobile(projectcontactDTO.getMobile());
        projectcontact.setName(projectcontactDTO.getName());

        projectcontact.setPostalcode(projectcontactDTO.getPostalcode());
        projectcontact.setRole(projectcontactDTO.getRole());
        projectcontact.setStreet(projectcontactDTO.getStreet());
        projectcontact.setTel(projectcontactDTO.getTel());
        projectcontact.setUrl(projectcontactDTO.getUrl());

        projectcontact.setCity(projectcontactDTO.getCity());
        projectcontact.setHousenumber(projectcontactDTO.getHousenumber());
        projectcontact.setSex(projectcontactDTO.getSex());
        projectcontact.setLastname(projectcontactDTO.getLastname());

        return projectcontact;
    }

    @Override
    public Flc creaetFlcEntity(FlcDTO flcDTO) {
        // The partner is used without a null check, so flcDTO.getPartner() must be non-null,
        // unlike in createProjectContactEntity.
        Flc flc = new Flc();
        flc.setFlcId(flcDTO.getId());
        Partner partner = new Partner();
        partner.setId(flcDTO.getPartner().getId());
        partner.setVersion(flcDTO.getPartner().getVersion());
        flc.setPartner(partner);

        // As with contacts, the Nuts reference is set whatever the DTO's nuts id is.
        Nuts nuts = new Nuts();
        nuts.setId(flcDTO.getNutsId());
        flc.setNuts(nuts);

        flc.setAccepted(flcDTO.getAccepted());

        flc.setAcceptedBy(flcDTO.getAcceptedBy());
        flc.setApprovingdocumentpath(flcDTO.getApprovingdocumentpath());
        flc.setCity(flcDTO.getCity());
        flc.setHousenumber(flcDTO.getHousenumber());
        flc.setInstitutionname(flcDTO.getInstitutionname());
        flc.setPostalcode(flcDTO.getPostalcode());
        flc.setStreet(flcDTO.getStreet());
        flc.setLastname(flcDTO.getLastname());
        flc.setSex(flcDTO.getSex());
        flc.setName(flcDTO.getName());

        return flc;
    }

    /*
     * This is a stateless Spring bean registered under the name "entityMapperService". It maps DTOs to
     * new entity instances and never loads or saves them.
     */

    @Override
    public Stateaid createStateaidEntity(StateaidDTO stateaidDTO) {
        Stateaid stateaid = new Stateaid();
        stateaid.setId(stateaidDTO.getId());
        stateaid.setRelevantActivities(stateaidDTO.getRelevantActivities());
        stateaid.setComment(stateaidDTO.getComment());
        stateaid.setDeMinimis(stateaidDTO.getDeMinimis());
        stateaid.setGber(stateaidDTO.getGber());
        stateaid.setGberArticle(stateaidDTO.getGberArticle());
        stateaid.setOther(stateaidDTO.getOther());
        stateaid.setAidIntensity(stateaidDTO.getAidIntensity());
        stateaid.setAmountGrantedDeMinimisEur(stateaidDTO.getAmountGrantedDeMinimisEur());
        stateaid.setAmountGrantedDeMinimisNc(stateaidDTO.getAmountGrantedDeMinimisNc());
        stateaid.setConversionRate(stateaidDTO.getConversionRate());
        stateaid.setCurrency(stateaidDTO.getCurrency());
        stateaid.setAmountGrantedGberNc(stateaidDTO.getAmountGrantedGberNc());
        stateaid.setAmountGrantedGberEur(stateaidDTO.getAmountGrantedGberEur());
        stateaid.setTypeOfEnterprise(stateaidDTO.getTypeOfEnterprise());
        stateaid.setActivitysector(stateaidDTO.getActivitysector());
        stateaid.setGrantDate(stateaidDTO.getGrantDate());
        stateaid.setRelatedToAdvances(stateaidDTO.getRelatedToAdvances());
        stateaid.setAddComment(stateaidDTO.getAddComment());

        // Each attachment is given this same stateaid as its parent, so both sides of the relation
        // point at each other. This relies on getStateaidAttachments() being non-null on a fresh
        // entity. A null attachment list in the DTO throws a NullPointerException.
        for (StateaidAttachmentDTO item : stateaidDTO.getStateaidAttachments()) {
            stateaid.getStateaidAttachments().add(this.createStateaidAttachmentEntity(item, stateaid));
        }

        // Only the id is copied, giving a reference to the existing start-up data rather than a
        // full copy of it.
        Startupdata startupdata = new Startupdata();
        startupdata.setId(stateaidDTO.getStartupdataId());
        stateaid.setStartupdata(startupdata);

        // Id and version are both carried over for the partner reference. Unlike createFlcEntity,
        // a null partner in the DTO is not guarded and throws a NullPointerException.
        Partner partner = new Partner();
        partner.setId(stateaidDTO.getPartner().getId());
        partner.setVersion(stateaidDTO.getPartner().getVersion());
        stateaid.setPartner(partner);

        return stateaid;
    }

    /**
     * This overload links the given partner and start-up data objects as they are, instead of
     * building id-only references from the DTO.
     */
    @Override
    public Stateaid createStateaidEntity(StateaidDTO stateaidDTO, Partner partner, Startupdata startupdata) {
        Stateaid stateaid = new Stateaid();
        stateaid.setId(stateaidDTO.getId());
        stateaid.setRelevantActivities(stateaidDTO.getRelevantActivities());
        stateaid.setComment(stateaidDTO.getComment());
        stateaid.setDeMinimis(stateaidDTO.getDeMinimis());
        stateaid.setGber(stateaidDTO.getGber());
        stateaid.setGberArticle(stateaidDTO.getGberArticle());
        stateaid.setOther(stateaidDTO.getOther());
        stateaid.setAidIntensity(stateaidDTO.getAidIntensity());
        stateaid.setAmountGrantedDeMinimisEur(stateaidDTO.getAmountGrantedDeMinimisEur());
        stateaid.setAmountGrantedDeMinimisNc(stateaidDTO.getAmountGrantedDeMinimisNc());
        stateaid.setConversionRate(stateaidDTO.getConversionRate());
        stateaid.setCurrency(stateaidDTO.getCurrency());
        stateaid.setAmountGrantedGberNc(stateaidDTO.getAmountGrantedGberNc());
        stateaid.setTypeOfEnterprise(stateaidDTO.getTypeOfEnterprise());
        stateaid.setActivitysector(stateaidDTO.getActivitysector());
        stateaid.setGrantDate(stateaidDTO.getGrantDate());
        stateaid.setRelatedToAdvances(stateaidDTO.getRelatedToAdvances());
        stateaid.setAddComment(stateaidDTO.getAddComment());
        stateaid.setAmountGrantedGberEur(stateaidDTO.getAmountGrantedGberEur());

        for (StateaidAttachmentDTO item : stateaidDTO.getStateaidAttachments()) {
            stateaid.getStateaidAttachments().add(this.createStateaidAttachmentEntity(item, stateaid));
        }

        stateaid.setStartupdata(startupdata);
        stateaid.setPartner(partner);
        return stateaid;
    }

    @Override
    public Startupdataattachment createStartupdataattachmentEntity(StartupdataattachmentDTO suAttDTO, Startupdata startupdata) {
        // The attachment is tied to the start-up data passed in, not to anything read from the
        // DTO.
        Startupdataattachment suAtt = new Startupdataattachment();
        suAtt.setFilename(suAttDTO.getFilename());
        suAtt.setFiletype(suAttDTO.getFiletype());
        suAtt.setId(suAttDTO.getId());
        suAtt.setPath(suAttDTO.getPath());
        suAtt.setStartupdata(startupdata);
        suAtt.setUploaded(suAttDTO.getUploaded());
        suAtt.setUploadedBy(suAttDTO.getUploadedBy());
        return suAtt;
    }

    @Override
    public Startupdata createStartupdataEntity(StartupdataDTO startupdataDTO) {
        Startupdata startupdata = new Startupdata();
        startupdata.setId(startupdataDTO.getId());
        startupdata.setProject(this.createProjectForChildren(startupdataDTO.getProject()));
        // The region is attached as an id-only reference.
        Nuts nuts = new Nuts();
        nuts.setId(startupdataDTO.getNutsId());
        startupdata.setNuts(nuts);
        startupdata.setLpAccountholder(startupdataDTO.getLpAccountholder());
        startupdata.setLpAccountNumber(startupdataDTO.getLpAccountNumber());
        startupdata.setLpBankEmail(startupdataDTO.getLpBankEmail());
        startupdata.setLpBankInternalReference(startupdataDTO.getLpBankInternalReference());
        startupdata.setLpBankPhone(startupdataDTO.getLpBankPhone());
        startupdata.setLpBankPostalcode(startupdataDTO.getLpBankPostalcode());
        startupdata.setLpBankStreet(startupdataDTO.getLpBankStreet());
        startupdata.setLpIban(startupdataDTO.getLpIban());
        startupdata.setLpNationalbankcode(startupdataDTO.getLpNationalbankcode());
        startupdata.setLpSwift(startupdataDTO.getLpSwift());
        startupdata.setSaNeeded(startupdataDTO.getSaNeeded());
        startupdata.setLpBank(startupdataDTO.getLpBank());
        startupdata.setWebsite(startupdataDTO.getWebsite());
        startupdata.setPartnershipAgreement(startupdataDTO.getPartnershipAgreement());
        startupdata.setSignatureDate(startupdataDTO.getSignatureDate());
        // State aids are not copied from the DTO; the set always starts empty. They are linked
        // separately, for example through the createStateaidEntity overload that takes this
        // start-up data.
        Set<Stateaid> stateaids = new HashSet<>();
        startupdata.setStateaids(stateaids);
        Set<InterventionCategory> interventionCategories = new HashSet<>();
        // Each category becomes a new object holding only its id. A null category list in the DTO
        // throws a NullPointerException.
        for (InterventionCategoryDTO icat : startupdataDTO.getInterventionCategories()) {
            InterventionCategory icate = new InterventionCategory();
            icate.setId(icat.getId());
            interventionCategories.add(icate);
        }
        startupdata.setInterventionCategories(interventionCategories);
        startupdata.setIsMajorProject(startupdataDTO.getIsMajorProject());
        startupdata.setIsJointActionPlan(startupdataDTO.getIsJointActionPlan());
        startupdata.setImplementedInPartnership(startupdataDTO.getImplementedInPartnership());
        startupdata.setIsFinancialInstrument(startupdataDTO.getIsFinancialInstrument());
        return startupdata;
    }

    @Override
    public StateaidAttachment createStateaidAttachmentEntity(StateaidAttachmentDTO satt, Stateaid stateaid) {
        // The back-reference comes from the stateaid argument, so callers must pass the entity
        // that will own this attachment.
        StateaidAttachment stateaidAttachment = new StateaidAttachment();
        stateaidAttachment.setFilename(satt.getFilename());
        stateaidAttachment.setFilepath(satt.getFilepath());
        stateaidAttachment.setFiletype(satt.getFiletype());
        stateaidAttachment.setId(satt.getId());
        stateaidAttachment.setStateaid(stateaid);
        stateaidAttachment.setUploaded(satt.getUploaded());
        stateaidAttachment.setUserId(satt.getUserId());
        return stateaidAttachment;
    }


    @Override
    public Flc createFlcEntity(FlcDTO flcDTO) {
        Flc flc = new Flc();
        flc.setFlcId(flcDTO.getId());
        Nuts nuts = new Nuts();
        nuts.setId(flcDTO.getNutsId());
        flc.setNuts(nuts);
        Partner partner = new Partner();
        // A missing partner still yields an empty Partner with no id or version, never a null
        // reference.
        if (flcDTO.getPartner() != null) {
            partner.setId(flcDTO.getPartner().getId());
            partner.setVersion(flcDTO.getPartner().getVersion());
        }
        flc.setPartner(partner);
        flc.setAccepted(flcDTO.getAccepted());
        flc.setAcceptedBy(flcDTO.getAcceptedBy());
        flc.setApprovingdocumentpath(flcDTO.getApprovingdocumentpath());
        flc.setCity(flcDTO.getCity());
        flc.setHousenumber(flcDTO.getHousenumber());
        flc.setInstitutionname(flcDTO.getInstitutionname());
        flc.setPostalcode(flcDTO.getPostalcode());
        flc.setStreet(flcDTO.getStreet());
        flc.setName(flcDTO.getName());
        flc.setLastname(flcDTO.getLastname());
        flc.setSex(flcDTO.getSex());
        flc.setEmail(flcDTO.getEmail());
        flc.setTelephone(flcDTO.getTelephone());

        return flc;
    }

    @Override
    public Flcinstitution createFlcinstitutionEntity(FlcinstitutionDTO flcinstitutionDTO) {
        Flcinstitution flcinstitution = new Flcinstitution();
        flcinstitution.setId(flcinstitutionDTO.getId());
        flcinstitution.setApprovaldocumentpath(flcinstitutionDTO.getApprovaldocumentpath());
        flcinstitution.setEmail(flcinstitutionDTO.getEmail());
        flcinstitution.setHousenumber(flcinstitutionDTO.getHousenumber());
        flcinstitution.setMobile(flcinstitutionDTO.getMobile());
        flcinstitution.setName(flcinstitutionDTO.getName());
        flcinstitution.setPostcode(flcinstitutionDTO.getPostcode());
        flcinstitution.setStreet(flcinstitutionDTO.getStreet());
        flcinstitution.setTelephone(flcinstitutionDTO.getTelephone());
        flcinstitution.setUploaded(flcinstitutionDTO.getUploaded());
        flcinstitution.setUploadUserId(flcinstitutionDTO.getUploadUserId());
        // The region is built from the nested DTO's id alone. A null getNutsDTO() throws a
        // NullPointerException.
        Nuts nuts = new Nuts(flcinstitutionDTO.getNutsDTO().getId());
        flcinstitution.setNuts(nuts);
        flcinstitution.setBody(flcinstitutionDTO.getBody());
        Set<Partner> partners = new HashSet<>();
        // Partners and users are rebuilt one by one from their DTOs. A null list in the DTO throws
        // a NullPointerException.
        for (PartnerDTO partnerDTO : flcinstitutionDTO.getPartners()) {
            partners.add(this.createPartnerForChildren(partnerDTO));
        }
        flcinstitution.setPartners(partners);
        Set<User> users = new HashSet<>();
        for (UserDTO userDTO : flcinstitutionDTO.getUsers()) {
            users.add(this.createUserEntity(userDTO));
        }
        flcinstitution.setUsers(users);
        return flcinstitution;
    }

    @Override
    public MacroregionalstrategyContribution createMacroregionalstrategyContributionEntity(MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO, Project project) {
        MacroregionalstrategyContribution macroregionalstrategyContribution = new MacroregionalstrategyContribution();
        // Only positive ids are kept; any other id is cleared
        if (macroregionalstrategyContributionDTO.getId() != null) {
            // A null id is left untouched, so the entity keeps whatever id its constructor gives
            // it. Zero and negative ids are explicitly set to null.
            if (macroregionalstrategyContributionDTO.getId().intValue() > 0) {
                macroregionalstrategyContribution.setId(macroregionalstrategyContributionDTO.getId());
            } else {
                macroregionalstrategyContribution.setId(null);
            }
        }
        macroregionalstrategyContribution.setVersion(macroregionalstrategyContributionDTO.getVersion());
        Macroregionalstrategy macroregionalstrategy = new Macroregionalstrategy();
        // The strategy becomes a new object carrying only the id. A DTO without a strategy throws
        // a NullPointerException here.
        macroregionalstrategy.setId(macroregionalstrategyContributionDTO.getMacroregionalstrategy().getId());
        macroregionalstrategyContribution.setMacroregionalstrategy(macroregionalstrategy);
        // The language entries start empty; they are not read from the DTO here. Callers add them
        // with createMacroregionalstrategyContributionMlcEntity, passing this contribution as the
        // parent.
        Set<MacroregionalstrategyContributionMlc> macroregionalstrategyContributionMlcs = new HashSet<>();
        macroregionalstrategyContribution.setMacroregionalstrategyContributionMlcs(macroregionalstrategyContributionMlcs);
        macroregionalstrategyContribution.setProject(project);
        return macroregionalstrategyContribution;
    }

    @Override
    public MacroregionalstrategyContributionMlc createMacroregionalstrategyContributionMlcEntity(MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO, MacroregionalstrategyContribution macroregionalstrategyContribution) {
        MacroregionalstrategyContributionMlc macroregionalstrategyContributionMlc = new MacroregionalstrategyContributionMlc();
        macroregionalstrategyContributionMlc.setDescription(macroregionalstrategyContributionMlcDTO.getDescription());
        // The composite key is built from the contribution id carried in the DTO plus its
        // language, not from the id of the contribution entity passed in. The two are not checked
        // against each other here, so a contribution whose id was cleared above can still yield a
        // key holding the DTO's id.
        macroregionalstrategyContributionMlc.setId(new MacroregionalstrategyContributionMlcId(macroregionalstrategyContributionMlcDTO.getMacroregionalstrategyContributionId(), macroregionalstrategyContributionMlcDTO.getLanguage()));
        macroregionalstrategyContributionMlc.setMacroregionalstrategyContribution(macroregionalstrategyContribution);
        return macroregionalstrategyContributionMlc;
    }

	/*
	 * This class is used to convert DTO-Objects into Entity-Objects.
	 *
	 */

	/**
	 * Copies every partner field from the DTO onto the given entity and returns that same
	 * instance. Reference tables are resolved through the DAOs, while links to other partners,
	 * legal status and users are built as stubs that carry only an id.
	 */
	private Partner setPartnerstuff(Partner partner, PartnerDTO partnerDTO) {
		partner.setAbbreviation(partnerDTO.getAbbreviation());
		partner.setCofinancingsource(this.cofinancingsourceDAO.findByID(Cofinancingsource.class,
				partnerDTO.getCofinancingsource_id()));
		partner.setContactLastname(partnerDTO.getContactLastname());
		partner.setContactSex(partnerDTO.getContactSex());
		partner.setContactEmail(partnerDTO.getContactEmail());
		partner.setContactName(partnerDTO.getContactName());
		partner.setContactTelephone(partnerDTO.getContactTelephone());
		// The id is cleared first so only a positive DTO id survives; a null, zero or negative id
		// leaves the partner without an id, so it is treated as unsaved.
		partner.setId(null);

		if (partnerDTO.getId() != null && partnerDTO.getId() > 0) {
			partner.setId(partnerDTO.getId());
		}

		partner.setVersion(partnerDTO.getVersion());
		partner.setInsideProgramarea(partnerDTO.getInsideProgramarea());
		partner.setLegalrepLastname(partnerDTO.getLegalrepLastname());
		partner.setLegalrepSex(partnerDTO.getLegalrepSex());
		partner.setLegalrepEmail(partnerDTO.getLegalrepEmail());
		partner.setLegalrepName(partnerDTO.getLegalrepName());
		partner.setLegalrepTelephone(partnerDTO.getLegalrepTelephone());
		partner.setPartnerconfirmation(partnerDTO.getPartnerconfirmation());
		// A null legal status id leaves the entity's legal status as it was rather than clearing
		// it. Otherwise a stub holding only the id is attached.
		if (partnerDTO.getLegalstatus_id() != null) {
			Legalstatus legalStatus = new Legalstatus();
			legalStatus.setId(partnerDTO.getLegalstatus_id());
			partner.setLegalstatus(legalStatus);
		}
		partner.setName(partnerDTO.getName());
		partner.setNameEngl(partnerDTO.getNameEngl());
		partner.setNuts(this.nutsDAO.findByID(Nuts.class, partnerDTO.getNuts_id()));
		partner.setOtheridentifyer(partnerDTO.getOtheridentifyer());
		partner.setTypeofpartner(this.typeofpartnerDAO.findByID(Typeofpartner.class, partnerDTO.getPartnertype_id()));
		// A null subtype id clears the subtype. Any other id is looked up through the DAO.
		if (partnerDTO.getSubtypeofpartnerId() != null) {
			partner.setSubtypeofpartner(this.subtypeofpartnerDAO.findByID(Subtypeofpartner.class, partnerDTO.getSubtypeofpartnerId()));
		} else {
			partner.setSubtypeofpartner(null);
		}
		partner.setPostalcode(partnerDTO.getPostalcode());
		partner.setCity(partnerDTO.getCity());
		partner.setHousenumber(partnerDTO.getHousenumber());
		partner.setBudStaffFlat(partnerDTO.getFlatStaff());
		partner.setBudStaffRate(partnerDTO.getBudStaffRate());
		partner.setBudOfficeFlat(partnerDTO.getFlatOffice());
		partner.setBudOfficeRate(partnerDTO.getBudOfficeRate());
		partner.setInkind(partnerDTO.getInkind());
		partner.setIndkindAmount(partnerDTO.getIndkindAmount());
		partner.setCofinancingrate(partnerDTO.getCofinancingrate());
		partner.setIssme(partnerDTO.getIssme());
		partner.setActive(partnerDTO.getActive());
		partner.setPartnerNumber(partnerDTO.getPartnerNumber());
		partner.setSeqNr(partnerDTO.getSeqNr());
		partner.setLongitude(partnerDTO.getLongitude());
		partner.setLatitude(partnerDTO.getLatitude());
		// A profit id of zero or less counts as "none" and clears the profit, just like null.
		if (partnerDTO.getProfitId() != null && partnerDTO.getProfitId() > 0) {
			partner.setProfit(this.profitDAO.findByID(Profit.class, partnerDTO.getProfitId()));
		} else {
			partner.setProfit(null);
		}
		// The associated partner becomes a stub holding only id and version. A missing DTO, a null
		// id or an id of zero or less all clear the link, so an earlier link never survives.
		if (partnerDTO.getAssociated_to_partner() != null) {
			if (partnerDTO.getAssociated_to_partner().getId() != null) {
				if (partnerDTO.getAssociated_to_partner().getId() > 0) {
					Partner atopartner = new Partner();
					atopartner.setId(partnerDTO.getAssociated_to_partner().getId());
					atopartner.setVersion(partnerDTO.getAssociated_to_partner().getVersion());
					partner.setPartner(atopartner);
				} else {
					partner.setPartner(null);
				}
			} else {
				partner.setPartner(null);
			}
		} else {
			partner.setPartner(null);
		}

		partner.setRecovervat(this.recovervatDAO.findByID(Recovervat.class, partnerDTO.getRecovervat_id()));
		partner.setRole(partnerDTO.getRole());
		partner.setStreet(partnerDTO.getStreet());
		partner.setTypeofotheridentifyer(partnerDTO.getTypeofotheridentifyer());
		partner.setVatnumber(partnerDTO.getVatnumber());
		partner.setWeb(partnerDTO.getWeb());

		Set<Privatecontribution> privatecontributions = new HashSet<>();
		// The DTO's private contribution collection must not be null, or the loop throws a
		// NullPointerException. Only the contribution id is taken from each item. The entry is
		// linked back to this partner and given a new, empty Legalstatus.
		for (PrivateContributionDTO item : partnerDTO.getPrivatecontributions()) {
			Privatecontribution pc = new Privatecontribution();
			pc.setPrivatecontributionId(item.getPrivatecontributionId());
			pc.setPartner(partner);
			pc.setLegalstatus(new Legalstatus());
			privatecontributions.add(pc);
		}

		partner.setPrivatecontributions(privatecontributions);
		// childs
		Set<Partner> partners = new HashSet<>();
		// The child partner set is always replaced by an empty set; nothing is taken from the DTO
		// here.
		partner.setPartners(partners);
		partner.setCurreny(partnerDTO.getCurreny());
		Set<Projectcontact> projectcontacts = new HashSet<>();
		// The project contact and state aid collections must not be null either; each entry is
		// mapped on its own.
		for (ProjectcontactDTO projectcontactDTO : partnerDTO.getProjectcontactDTOs()) {
			projectcontacts.add(createProjectContactEntity(projectcontactDTO));
		}
		partner.setProjectcontacts(projectcontacts);

		Set<Stateaid> stateaids = new HashSet<>();
		for (StateaidDTO stateaidDTO : partnerDTO.getStateaidDTOs()) {
			stateaids.add(createStateaidEntity(stateaidDTO));
		}
		partner.setStateaids(stateaids);

		// getFlcinstitutionDTO() must return an object, because its id is read unconditionally.
		// The institution is only set when that id is present.
		if (partnerDTO.getFlcinstitutionDTO().getId() != null) {
			partner.setFlcinstitution(createFlcinstitutionEntity(partnerDTO.getFlcinstitutionDTO()));
		}

		Set<Flc> flcs = new HashSet<>();
		// The FLC set always holds exactly one entry, built from getFlcDTO(), and replaces any
		// earlier set.
		flcs.add(createFlcEntity(partnerDTO.getFlcDTO()));

		partner.setFlcs(flcs);

		for (SubpartnerDTO subpartnerDTO : partnerDTO.getSubpartners()) {
			// Subpartners are appended to the set the partner already holds instead of replacing
			// it, and each one gets this partner as its parent.
			partner.getSubpartners().add(createSubpartnerEntity(subpartnerDTO, partner));
		}

		partner.setAdvancedPayment(partnerDTO.getAdvancedPayment());

		return partner;
	}

	@Override
	public PartnerMlc createPartnerMlcEntity(PartnerMlcDTO partner_Obj) {
		PartnerMlc partnermlc = new PartnerMlc();
		// The key combines partner id and language, so there is one row per partner and language.
		partnermlc.setId(new PartnerMlcId(partner_Obj.getPartnerId(), partner_Obj.getLanguage() ));

		partnermlc.setDepartment(partner_Obj.getDepartment());
		partnermlc.setOtherpartnertype(partner_Obj.getOtherpartnertype());
		partnermlc.setExperience(partner_Obj.getExperience());
		partnermlc.setBenefit(partner_Obj.getBenefit());
		partnermlc.setProgrammexperience(partner_Obj.getProgrammexperience());
		partnermlc.setRecovervatPartlycomment(partner_Obj.getRecovervatPartlycomment());
		partnermlc.setRole(partner_Obj.getRole());
		partnermlc.setInkindDescription(partner_Obj.getInkindDescription());
		
		return partnermlc;
	}

	@Override
	public WpManagementHasPartner createWpManagementHasPartnerEntity(WpManagementHasPartnerDTO wpManagementHasPartnerDTO) {
		WpManagementHasPartner wpManagementHasPartner = new WpManagementHasPartner();
		wpManagementHasPartner.setId(new WpManagementHasPartnerId(wpManagementHasPartnerDTO.getWpManagementWorkpackageId(), wpManagementHasPartnerDTO.getPartnerId()));
		wpManagementHasPartner.setResponsible(wpManagementHasPartnerDTO.getResponsible());
		return wpManagementHasPartner;
	}

	@Override
	public WpManagementHasPartner createWpManagementHasPartnerEntity(WpManagementDTO wpManagementDTO, PartnerDTO partnerDTO) {
		WpManagementHasPartner wpManagementHasPartner = new WpManagementHasPartner();
		wpManagementHasPartner.setId(new WpManagementHasPartnerId(wpManagementDTO.getWorkpackageId(), partnerDTO.getId()));
		wpManagementHasPartner.setResponsible(false);
		return wpManagementHasPartner;
	}

	@Override
	public WpInvestmentHasPartner createWpInvestmentHasPartnerEntity(WpInvestmentHasPartnerDTO wpInvestmentHasPartnerDTO) {
		WpInvestmentHasPartner wpInvestmentHasPartner = new WpInvestmentHasPartner();
		wpInvestmentHasPartner.setId(new WpInvestmentHasPartnerId(wpInvestmentHasPartnerDTO.getWpInvestmentWorkpackageId(), wpInvestmentHasPartnerDTO.getPartnerId()));
		wpInvestmentHasPartner.setResponsible(wpInvestmentHasPartnerDTO.getResponsible());
		return wpInvestmentHasPartner;
	}

	@Override
	public WpInvestmentHasPartner createWpInvestmentHasPartnerEntity(WpInvestmentDTO wpInvestmentDTO, PartnerDTO partnerDTO) {
		WpInvestmentHasPartner wpInvestmentHasPartner = new WpInvestmentHasPartner();
		wpInvestmentHasPartner.setId(new WpInvestmentHasPartnerId(wpInvestmentDTO.getWorkpackageId(), partnerDTO.getId()));
		wpInvestmentHasPartner.setResponsible(false);
		return wpInvestmentHasPartner;
	}

	@Override
	public WpCommunicationHasPartner createWpCommunicationHasPartnerEntity(WpCommunicationHasPartnerDTO wpCommunicationHasPartnerDTO) {
		WpCommunicationHasPartner wpCommunicationHasPartner = new WpCommunicationHasPartner();
		wpCommunicationHasPartner.setId(new WpCommunicationHasPartnerId(wpCommunicationHasPartnerDTO.getWpCommunicationWorkpackageId(), wpCommunicationHasPartnerDTO.getPartnerId()));
		wpCommunicationHasPartner.setResponsible(wpCommunicationHasPartnerDTO.getResponsible());
		return wpCommunicationHasPartner;
	}

	@Override
	public WpCommunicationHasPartner createWpCommunicationHasPartnerEntity(WpCommunicationDTO wpCommunicationDTO, PartnerDTO partnerDTO) {
		WpCommunicationHasPartner wpCommunicationHasPartner = new WpCommunicationHasPartner();
		wpCommunicationHasPartner.setId(new WpCommunicationHasPartnerId(wpCommunicationDTO.getWorkpackageId(), partnerDTO.getId()));
		wpCommunicationHasPartner.setResponsible(false);
		return wpCommunicationHasPartner;
	}

	@Override
	public PartnerHasUser createpPartnerHasUserEntity(PartnerHasUserDTO partnerHasUserDTO) {
		PartnerHasUser partnerHasUser = new PartnerHasUser();
		partnerHasUser.setId(partnerHasUserDTO.getId());
		partnerHasUser.setRole(partnerHasUserDTO.getRole());
		partnerHasUser.setPartner(createPartnerForChildren(partnerHasUserDTO.getPartner()));
		// The user is a stub carrying only its id; getUser() must not return null.
		User user = new User();
		user.setId(partnerHasUserDTO.getUser().getId());
		partnerHasUser.setUser(user);
		return partnerHasUser;
	}

	@Override
	public Partner createPartnerEntity(PartnerDTO partnerDTO, ProjectDTO projectDTO) {
		Partner partner = new Partner();
		partner.setProject(createProjectForChildren(projectDTO));
		// The project is set before the remaining fields are copied. setPartnerstuff returns the
		// same instance, so the reassignment does not change the object.
		partner = setPartnerstuff(partner, partnerDTO);
		return partner;
	}

	@Override
	public Partner createPartnerEntity(PartnerDTO partnerDTO, Project project) {
		Partner partner = new Partner();
		// Same as the DTO overload, but the caller's Project instance is attached directly instead
		// of being built from a DTO.
		partner.setProject(project);
		partner = setPartnerstuff(partner, partnerDTO);
		return partner;
	}

	@Override
	public Period createPeriodEntity(PeriodDTO periodDTO, Project project) {
		Period period = new Period();

		// Budgets always start empty; none are taken from the DTO.
		Set<Budget> budgets = new HashSet<>();
		period.setBudgets(budgets);
		period.setDurationmonths(periodDTO.getDurationmonths());
		period.setEnd(periodDTO.getEnd());
		period.setId(periodDTO.getId());
		period.setVersion(periodDTO.getVersion());
		period.setProject(project);
		period.setReporting(periodDTO.getReporting());
		period.setStart(periodDTO.getStart());
		period.setPeriodNumber(periodDTO.getPeriodNumber());

		Set<Partnerprogressreport> partnerprogressreports = new HashSet<>();
		// A null report collection leaves the period's set untouched, while an empty collection
		// sets an empty set.
		if (periodDTO.getPartnerprogressreportDTOs() != null) {
			for (PartnerprogressreportDTO partnerprogressreportDTO : periodDTO.getPartnerprogressreportDTOs()) {
				partnerprogressreports.add(createPartnerprogressreportEntity(partnerprogressreportDTO));
			}
			period.setPartnerprogressreports(partnerprogressreports);
		}

		Set<Progressreport> progressreports = new HashSet<>();
		if (periodDTO.getProgressreportDTOs() != null) {
			for (ProgressreportDTO progressreportDTO : periodDTO.getProgressreportDTOs()) {
				// Progress reports receive this period so they point back to it; partner progress
				// reports are mapped without a period.
				progressreports.add(createProgressreportEntity(progressreportDTO, period));
			}
			period.setProgressreports(progressreports);
		}

		return period;
	}

	@Override
	public Projectprincipals createProjectprincipalsEntity(ProjectprincipalsDTO projectprincipalsDTO, Project project) {
		Projectprincipals projectprincipals = new Projectprincipals();
		// getContributiontype() and getHorizontalprinciple() must both be non-null, because their
		// ids are read directly.
		projectprincipals.setContributiontype(
				this.contributiontypeDAO.findByID(Contributiontype.class, projectprincipalsDTO.getContributiontype().getId()));
		projectprincipals.setHorizontalprinciples(this.horizontalprinciplesDAO.findByID(Horizontalprinciples.class,
				projectprincipalsDTO.getHorizontalprinciple().getId()));
		projectprincipals.setId(projectprincipalsDTO.getId());
		projectprincipals.setVersion(projectprincipalsDTO.getVersion());
		projectprincipals.setProject(project);

		Set<ProjectprincipalsMlc> projectprincipalsMlcs = new HashSet<>();
		for (ProjectprincipalsMlcDTO projectprincipalsMlcDTO : projectprincipalsDTO.getProjectprincipalsMlcs()) {
			// Each language entry is linked to the new principals entity. Its key uses the id
			// carried in the MLC DTO, not projectprincipals.getId().
			projectprincipalsMlcs.add(createProjectprincipalsMlcEntity(projectprincipalsMlcDTO, projectprincipals));
		}
		projectprincipals.setProjectprincipalsMlcs(projectprincipalsMlcs);
		return projectprincipals;
	}

	@Override
	public ProjectprincipalsMlc createProjectprincipalsMlcEntity(ProjectprincipalsMlcDTO projectprincipalsMlcDTO, Projectprincipals projectprincipals) {
		ProjectprincipalsMlc projectprincipalsMlc = new ProjectprincipalsMlc();
		projectprincipalsMlc.setDescription(projectprincipalsMlcDTO.getDescription());
		// The key combines principals id and language, so there is one description per language.
		projectprincipalsMlc.setId(new ProjectprincipalsMlcId(projectprincipalsMlcDTO.getProjectprincipalsId(), projectprincipalsMlcDTO.getLanguage()));
		projectprincipalsMlc.setProjectprincipals(projectprincipals);
		return projectprincipalsMlc;
	}

	@Override
	public ProjectspecificObjective createProjectspecificObjectiveEntity(ProjectspecificObjectiveDTO projectspecificObjectiveDTO, Project project) {
		ProjectspecificObjective projectspecificObjective = new ProjectspecificObjective();

		Set<Communicationobjective> communicationobjectives = new HashSet<>();
		// Each communication objective id is resolved with its own DAO lookup. The DTO collection
		// must not be null.
		for (Integer communicationobjectiveID : projectspecificObjectiveDTO.getCommunicationobjectives()) {
			communicationobjectives.add(this.communicationobjectiveDAO.findByID(Communicationobjective.class, communicationobjectiveID));
		}
		projectspecificObjective.setCommunicationobjectives(communicationobjectives);
		projectspecificObjective.setId(projectspecificObjectiveDTO.getId());
		projectspecificObjective.setVersion(projectspecificObjectiveDTO.getVersion());
		projectspecificObjective.setProject(project);
		projectspecificObjective.setNumber(projectspecificObjectiveDTO.getNumber());

		Set<ProjectspecificObjectiveMlc> projectspecificObjectiveMlcs = new HashSet<>();
		for (ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO : projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs()) {
			// Language entries are linked to the new objective, which gives them their parent
			// reference.
			projectspecificObjectiveMlcs.add(createProjectspecificObjectiveMlcEntity(projectspecificObjectiveMlcDTO, projectspecificObjective));
		}
		projectspecificObjective.setProjectspecificObjectiveMlcs(projectspecificObjectiveMlcs);

		return projectspecificObjective;
	}

	/*
	 * Converts DTOs into entity graphs for saving; the DAOs are used only to look up existing partners
	 * and workpackages, never to store anything.
	 */

	@Override
	public ProjectspecificObjectiveMlc createProjectspecificObjectiveMlcEntity(ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO, ProjectspecificObjective projectspecificObjective) {
		ProjectspecificObjectiveMlc projectspecificObjectiveMlc = new ProjectspecificObjectiveMlc();
		projectspecificObjectiveMlc.setExplanation(projectspecificObjectiveMlcDTO.getExplanation());
		// The composite key pairs objective id and language, giving one row per objective per
		// language; the objective reference is set separately from the key.
		projectspecificObjectiveMlc.setId(new ProjectspecificObjectiveMlcId(projectspecificObjectiveMlcDTO.getProjectspecificObjectiveId(), projectspecificObjectiveMlcDTO.getLanguage()));
		projectspecificObjectiveMlc.setProjectspecificObjective(projectspecificObjective);
		projectspecificObjectiveMlc.setTitle(projectspecificObjectiveMlcDTO.getTitle());
		return projectspecificObjectiveMlc;
	}

	private Workpackage setWorkpackageStuff(WorkpackageDTO workpackageDTO, Workpackage workpackage) {
		// Only a positive DTO id is copied; both a null id and a non-positive one leave the entity
		// with a null id, so 0 or -3 become null while 12 stays 12.
		if (workpackageDTO.getId() != null) {
			if (workpackageDTO.getId() <= 0) {
				// non-positive ids are treated as unset
				workpackage.setId(null);
			} else {
				workpackage.setId(workpackageDTO.getId());
			}
		} else {
			workpackage.setId(workpackageDTO.getId());
		}
		workpackage.setVersion(workpackageDTO.getVersion());
		workpackage.setBudget(workpackageDTO.getBudget());
		workpackage.setEnd(workpackageDTO.getEnd());
		workpackage.setNumber(workpackageDTO.getNumber());
		workpackage.setWpNumberLabel(workpackageDTO.getWpNumberLabel());
		workpackage.setSeqNr(workpackageDTO.getSeqNr());
		workpackage.setStart(workpackageDTO.getStart());
		workpackage.setType(workpackageDTO.getType());
		workpackage.setAutogenerated(workpackageDTO.getAutogenerated());
		workpackage.setActive(workpackageDTO.getActive());
		workpackage.setOrderid(workpackageDTO.getOrderid());

		// Budgets, activities, outputs and language rows are always reset to empty sets here,
		// never taken from the DTO, so callers must attach those children after this returns.
		Set<Budget> budgets = new HashSet<>();
		workpackage.setBudgets(budgets);
		Set<Activity> activities = new HashSet<>();
		workpackage.setActivities(activities);
		Set<Output> outputs = new HashSet<>();
		workpackage.setOutputs(outputs);
		Set<WorkpackageMlc> workpackageMlcs = new HashSet<>();
		workpackage.setWorkpackageMlcs(workpackageMlcs);
		return workpackage;
	}

	@Override
	public WorkpackageMlc createWorkpackageMlcEntity(WorkpackageMlcDTO workpackageMlcDTO, Integer workpackageId, Integer version) {
		WorkpackageMlc workpackageMlc = new WorkpackageMlc();
		workpackageMlc.setActivitiescontributionStrategy(workpackageMlcDTO.getActivitiescontributionStrategy());
		// The key pairs the DTO id with the language, so each workpackage holds at most one title
		// row per language.
		workpackageMlc.setId(new WorkpackageMlcId(workpackageMlcDTO.getId(), workpackageMlcDTO.getLanguage()));
		workpackageMlc.setTitle(workpackageMlcDTO.getTitle());
		workpackageMlc.setWorkpackage(new Workpackage());
		workpackageMlc.getWorkpackage().setId(workpackageId);
		workpackageMlc.getWorkpackage().setVersion(version);
		return workpackageMlc;
	}

	@Override
	public Workpackage createWorkpackageEntity(WorkpackageDTO workpackageDTO, ProjectDTO projectDTO) {
		// A project entity is derived from the DTO first, so the workpackage and all its target
		// groups share that one Project instance.
		Project project = createProjectForChildren(projectDTO);
		Workpackage workpackage = new Workpackage();
		workpackage = setWorkpackageStuff(workpackageDTO, workpackage);
		workpackage.setProject(project);
		Set<Targetgroup> targetgroups = new HashSet<>();
		// The workpackage is fully populated before target groups are built, so every target group
		// receives the same finished instance; an empty DTO list yields an empty set.
		for (TargetgroupDTO targetgroupDTO : workpackageDTO.getTargetgroups()) {
			targetgroups.add(createTargetgroupEntity(targetgroupDTO, project, workpackage));
		}
		workpackage.setTargetgroups(targetgroups);
		return workpackage;
	}

	@Override
	public Workpackage createWorkpackageEntity(WorkpackageDTO workpackageDTO, Project project) {
		Workpackage workpackage = new Workpackage();
		// setWorkpackageStuff never touches the project, so assigning it before the shared fields
		// gives the same result as assigning it after.
		workpackage.setProject(project);
		workpackage = setWorkpackageStuff(workpackageDTO, workpackage);
		Set<Targetgroup> targetgroups = new HashSet<>();
		for (TargetgroupDTO targetgroupDTO : workpackageDTO.getTargetgroups()) {
			targetgroups.add(createTargetgroupEntity(targetgroupDTO, project, workpackage));
		}
		workpackage.setTargetgroups(targetgroups);
		return workpackage;
	}

	private WpPreparation setWpPreparationStuff(WpPreparation wpPreparation, WpPreparationDTO wpPreparationDTO) {
		for (Integer partnerId : wpPreparationDTO.getPartnerIds()) {
			// One DAO lookup is made per partner id, so a list of n ids costs n lookups.
			wpPreparation.getPartners().add(partnerDAO.findByID(Partner.class, partnerId));
		}
		return wpPreparation;
	}

	@Override
	public WpPreparation createWpPreparationEntity(WpPreparationDTO wpPreparationDTO, Workpackage workpackage, List<PartnerDTO> involvedPartners, boolean updateordelete) {
		WpPreparation wpPreparation = new WpPreparation();
		wpPreparation = setWpPreparationStuff(wpPreparation, wpPreparationDTO);
		Set<Partner> partners = new HashSet<>();
		// Each involved partner becomes a new Partner carrying just id and version; no other
		// partner fields are loaded from storage here.
		for (PartnerDTO item : involvedPartners) {
			Partner partner = new Partner();
			partner.setId(item.getId());
			partner.setVersion(item.getVersion());
			partners.add(partner);
		}
		wpPreparation.setPartners(partners);
		wpPreparation.setWorkpackage(workpackage);
		// The workpackage id is copied into the preparation only for update or delete; when false
		// it keeps whatever a new WpPreparation holds, and a null workpackage is tolerated only in
		// that case.
		if (updateordelete) {
			wpPreparation.setWorkpackageId(workpackage.getId());
		}
		return wpPreparation;
	}

	public WpPreparation createWpPreparationEntity(WpPreparationDTO wpPreparationDTO, boolean updateordelete) {
		WpPreparation wpPreparation = new WpPreparation();
		wpPreparation = setWpPreparationStuff(wpPreparation, wpPreparationDTO);
		// The workpackage is looked up by the DTO's workpackage id; if the lookup yields null and
		// updateordelete is true, the getId call below throws.
		Workpackage workpackage = workpackageDAO.findByID(Workpackage.class, wpPreparationDTO.getWorkpackageId());
		wpPreparation.setWorkpackage(workpackage);
		if (updateordelete) {
			wpPreparation.setWorkpackageId(workpackage.getId());
		}
		return wpPreparation;
	}

	private WpManagement setWpManagementStuff(WpManagement wpManagement, WpManagementDTO wpManagementDTO) {
		for (WpManagementHasPartnerDTO wpmanpartner : wpManagementDTO.getWpManagementHasPartners()) {
			// Partner links are appended to the collection the new WpManagement already holds,
			// rather than to a fresh set as in the investment and communication helpers.
			wpManagement.getWpManagementHasPartners().add(createWpManagementHasPartnerEntity(wpmanpartner));
		}
		return wpManagement;
	}

	@Override
	public WpManagement createWpManagementEntity(WpManagementDTO wpManagementDTO, Workpackage workpackage, boolean updateordelete) {
		WpManagement wpManagement = new WpManagement();
		setWpManagementStuff(wpManagement, wpManagementDTO);
		wpManagement.setWorkpackage(workpackage);
		if (updateordelete) {
			wpManagement.setWorkpackageId(workpackage.getId());
		}
		return wpManagement;
	}

	public WpManagement createWpManagementEntity(WpManagementDTO wpManagementDTO, boolean updateordelete) {
		WpManagement wpManagement = new WpManagement();
		setWpManagementStuff(wpManagement, wpManagementDTO);
		Workpackage workpackage = workpackageDAO.findByID(Workpackage.class, wpManagementDTO.getWorkpackageId());
		wpManagement.setWorkpackage(workpackage);
		if (updateordelete) {
			wpManagement.setWorkpackageId(workpackage.getId());
		}
		return wpManagement;
	}

	private WpInvestment setWpInvestmentStuff(WpInvestment wpInvestment, WpInvestmentDTO wpInvestmentDTO) {
		Set<WpInvestmentHasPartner> wpinvpartners = new HashSet<>();
		for (WpInvestmentHasPartnerDTO wpinvpartner : wpInvestmentDTO.getWpInvestmentHasPartners()) {
			wpinvpartners.add(createWpInvestmentHasPartnerEntity(wpinvpartner));
		}
		wpInvestment.setWpInvestmentHasPartners(wpinvpartners);
		Set<WpInvestmentMlc> wpInvestmentMlcs = new HashSet<>();
		for (WpInvestmentMlcDTO wpInvestmentMlcDTO : wpInvestmentDTO.getWpInvestmentMlcs()) {
			// Each language row is pointed at the investment being filled, so the back-reference
			// and the parent's set refer to the same object.
			wpInvestmentMlcs.add(createWpInvestmentMlcEntity(wpInvestmentMlcDTO, wpInvestment));
		}
		wpInvestment.setWpInvestmentMlcs(wpInvestmentMlcs);
		wpInvestment.setOutside(wpInvestmentDTO.getOutside());
		// A null NUTS id clears the region; otherwise the entity gets a Nuts object built from the
		// id alone.
		if (wpInvestmentDTO.getNutsId() != null) {
			wpInvestment.setNuts(new Nuts(wpInvestmentDTO.getNutsId()));
		} else {
			wpInvestment.setNuts(null);
		}
		return wpInvestment;
	}

	@Override
	public WpInvestment createWpInvestmentEntity(WpInvestmentDTO wpInvestmentDTO, Workpackage workpackage, boolean updateordelete) {
		WpInvestment wpInvestment = new WpInvestment();
		setWpInvestmentStuff(wpInvestment, wpInvestmentDTO);
		wpInvestment.setWorkpackage(workpackage);
		if (updateordelete) {
			wpInvestment.setWorkpackageId(workpackage.getId());
		}
		return wpInvestment;
	}

	public WpInvestment createWpInvestmentEntity(WpInvestmentDTO wpInvestmentDTO, boolean updateordelete) {
		WpInvestment wpInvestment = new WpInvestment();
		setWpInvestmentStuff(wpInvestment, wpInvestmentDTO);
		// The workpackage comes from the DTO's own workpackage id, letting callers build an
		// investment without holding the parent entity.
		Workpackage workpackage = workpackageDAO.findByID(Workpackage.class, wpInvestmentDTO.getWorkpackageId());
		wpInvestment.setWorkpackage(workpackage);
		if (updateordelete) {
			wpInvestment.setWorkpackageId(workpackage.getId());
		}
		return wpInvestment;
	}

	private WpInvestmentMlc setWpInvestmentMlcStuff(WpInvestmentMlcDTO wpInvestmentMlcDTO, WpInvestmentMlc wpInvestmentMlc) {
		wpInvestmentMlc.setDocumentation(wpInvestmentMlcDTO.getDocumentation());
		wpInvestmentMlc.setExternalreuse(wpInvestmentMlcDTO.getExternalreuse());
		// A fresh key is created and only its language part is taken from the DTO.
		wpInvestmentMlc.setId(new WpInvestmentMlcId());
		wpInvestmentMlc.getId().setLanguage(wpInvestmentMlcDTO.getLanguage());
		wpInvestmentMlc.setJustification(wpInvestmentMlcDTO.getJustification());
		wpInvestmentMlc.setLocation(wpInvestmentMlcDTO.getLocation());
		wpInvestmentMlc.setOwnership(wpInvestmentMlcDTO.getOwnership());
		wpInvestmentMlc.setReuse(wpInvestmentMlcDTO.getReuse());
		wpInvestmentMlc.setRisk(wpInvestmentMlcDTO.getRisk());
		wpInvestmentMlc.setTargetgroupinvolvement(wpInvestmentMlcDTO.getTargetgroupinvolvement());
		return wpInvestmentMlc;
	}

	@Override
	public WpInvestmentMlc createWpInvestmentMlcEntity(WpInvestmentMlcDTO wpInvestmentMlcDTO, WpInvestment wpInvestment) {
		WpInvestmentMlc wpInvestmentMlc = new WpInvestmentMlc();
		setWpInvestmentMlcStuff(wpInvestmentMlcDTO, wpInvestmentMlc);
		wpInvestmentMlc.setWpInvestment(wpInvestment);
		return wpInvestmentMlc;
	}

	@Override
	public WpInvestmentMlc createWpInvestmentMlcEntity(WpInvestmentMlcDTO wpInvestmentMlcDTO) {
		WpInvestmentMlc wpInvestmentMlc = new WpInvestmentMlc();
		setWpInvestmentMlcStuff(wpInvestmentMlcDTO, wpInvestmentMlc);
		// Without a parent argument the language row gets an empty WpInvestment, so
		// getWpInvestment never returns null for rows built here.
		wpInvestmentMlc.setWpInvestment(new WpInvestment());
		return wpInvestmentMlc;
	}

	@Override
	public WpImplementation createWpImplementationEntity(WpImplementationDTO wpImplementationDTO, Workpackage workpackage, boolean updateordelete) {
		WpImplementation wpImplementation = new WpImplementation();
		wpImplementation.setWorkpackage(workpackage);
		if (updateordelete) {
			wpImplementation.setWorkpackageId(workpackage.getId());
		}
		wpImplementation.setLongterm(wpImplementationDTO.getLongterm());
		Set<WpImplementationHasPartner> wpImplementationHasPartners = new HashSet<>();
		for (WpImplementationHasPartnerDTO wpImplementationHasPartnerDTO : wpImplementationDTO.getWpImplementationHasPartners()) {
			wpImplementationHasPartners.add(createWpImplementationHasPartnerEntity(wpImplementationHasPartnerDTO));
		}
		wpImplementation.setWpImplementationHasPartners(wpImplementationHasPartners);
		Set<WpImplementationMlc> wpImplementationMlcs = new HashSet<>();
		for (WpImplementationMlcDTO wpImplementationMlcDTO : wpImplementationDTO.getWpImplementationMlcs()) {
			// Language rows are given the implementation under construction, so each one refers
			// back to this instance rather than to a copy.
			wpImplementationMlcs.add(createwpImplementationMlcEntity(wpImplementationMlcDTO, wpImplementation));
		}
		wpImplementation.setWpImplementationMlcs(wpImplementationMlcs);

		return wpImplementation;
	}

	@Override
	public WpImplementationMlc createWpImplementationMlcEntity(WpImplementationMlcDTO wpImplementationMlcDTO) {
		WpImplementationMlc wpImplementationMlc = new WpImplementationMlc();
		wpImplementationMlc.setExternalreuse(wpImplementationMlcDTO.getExternalreuse());
		wpImplementationMlc.setId(new WpImplementationMlcId(wpImplementationMlcDTO.getWpImplementationWorkpackageId(), wpImplementationMlcDTO.getLanguage()));
		wpImplementationMlc.setReuse(wpImplementationMlcDTO.getReuse());
		wpImplementationMlc.setTargetgroupinvolvement(wpImplementationMlcDTO.getTargetgroupinvolvement());
		// The parent is an empty WpImplementation; the key's workpackage part comes from the DTO,
		// not from any parent object.
		wpImplementationMlc.setWpImplementation(new WpImplementation());
		return wpImplementationMlc;
	}

	@Override
	public WpImplementationHasPartner createWpImplementationHasPartnerEntity(WpImplementationHasPartnerDTO wpImplementationHasPartnerDTO) {
		WpImplementationHasPartner wpImplementationHasPartner = new WpImplementationHasPartner();
		// The composite key pairs the implementation's workpackage id with the partner id, so one
		// link exists per partner and workpackage.
		wpImplementationHasPartner.setId(new WpImplementationHasPartnerId(wpImplementationHasPartnerDTO.getWpImplementationWorkpackageId(), wpImplementationHasPartnerDTO.getPartnerId()));
		wpImplementationHasPartner.setResponsible(wpImplementationHasPartnerDTO.getResponsible());
		return wpImplementationHasPartner;
	}

	@Override
	public WpImplementationHasPartner createWpImplementationHasPartnerEntity(WpImplementationDTO wpImplementationDTO, PartnerDTO partnerDTO) {
		WpImplementationHasPartner wpImplementationHasPartner = new WpImplementationHasPartner();
		wpImplementationHasPartner.setId(new WpImplementationHasPartnerId(wpImplementationDTO.getWorkpackageId(), partnerDTO.getId()));
		// Links built from an implementation and a partner always start with responsible set to
		// false.
		wpImplementationHasPartner.setResponsible(false);
		return wpImplementationHasPartner;
	}

	@Override
	public WpImplementationMlc createwpImplementationMlcEntity(WpImplementationMlcDTO wpImplementationMlcDTO, WpImplementation wpImplementation) {
		WpImplementationMlc wpImplementationMlc = new WpImplementationMlc();
		wpImplementationMlc.setExternalreuse(wpImplementationMlcDTO.getExternalreuse());
		wpImplementationMlc.setId(new WpImplementationMlcId(wpImplementationMlcDTO.getWpImplementationWorkpackageId(), wpImplementationMlcDTO.getLanguage()));
		wpImplementationMlc.setReuse(wpImplementationMlcDTO.getReuse());
		wpImplementationMlc.setTargetgroupinvolvement(wpImplementationMlcDTO.getTargetgroupinvolvement());
		wpImplementationMlc.setWpImplementation(wpImplementation);
		return wpImplementationMlc;
	}

	private WpCommunication setWpCommunicationStuff(WpCommunication wpCommunication, WpCommunicationDTO wpCommunicationDTO) {
		Set<WpCommunicationHasPartner> wpcompartners = new HashSet<>();
		for (WpCommunicationHasPartnerDTO wpcompartner : wpCommunicationDTO.getWpCommunicationHasPartners()) {
			wpcompartners.add(createWpCommunicationHasPartnerEntity(wpcompartner));
		}
		wpCommunication.setWpCommunicationHasPartners(wpcompartners);
		return wpCommunication;
	}

	@Override
	public WpCommunication createWpCommunicationEntity(WpCommunicationDTO wpCommunicationDTO, Workpackage workpackage, boolean updateordelete) {
		WpCommunication wpCommunication = new WpCommunication();
		wpCommunication = setWpCommunicationStuff(wpCommunication, wpCommunicationDTO);
		wpCommunication.setWorkpackage(workpackage);
		if (updateordelete) {
			wpCommunication.setWorkpackageId(workpackage.getId());
		}
		return wpCommunication;
	}

	@Override
	public WpCommunication createWpCommunicationEntity(WpCommunicationDTO wpCommunicationDTO, boolean updateordelete) {
		WpCommunication wpCommunication = new WpCommunication();
		wpCommunication = setWpCommunicationStuff(wpCommunication, wpCommunicationDTO);
		// Same lookup rule as the other DTO-only builders: the DTO's workpackage id decides the
		// parent, and a null result fails on getId when updateordelete is true.
		Workpackage workpackage = workpackageDAO.findByID(Workpackage.class, wpCommunicationDTO.getWorkpackageId());
		wpCommunication.setWorkpackage(workpackage);
		if (updateordelete) {
			wpCommunication.setWorkpackageId(workpackage.getId());
		}
		return wpCommunication;
	}

    /*
     * Builds entity objects from DTOs. Related rows are handled in one of three ways: passed in by the
     * caller, loaded through a DAO, or created as a new instance that carries only an id.
     */

    @Override
    public Communicationobjective createCommunicationobjectiveEntity(CommunicationobjectiveDTO communicationobjectiveDTO,
            WpCommunication wpCommunication, Communicationobjectivetype communicationobjectivetype) {

        Communicationobjective communicationobjective = new Communicationobjective();

        communicationobjective.setCommunicationobjectivetype(communicationobjectivetype);

        Set<CommunicationobjectiveMlc> communicationobjectiveMlcs = new HashSet<CommunicationobjectiveMlc>();

        // check if the given communicationobjective is already existing
        if (communicationobjectiveDTO.getId() > 0) {

            // set the id
            communicationobjective.setId(communicationobjectiveDTO.getId());

            // set the multi-language support entities
            for (CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO : communicationobjectiveDTO.getCommunicationobjectiveMlcs()) {
                // Multi-language children are built only for an existing objective. For a new one
                // the set stays empty, because each child key is built from an objective id that
                // the new row does not have yet.
                communicationobjectiveMlcs
                        .add(createcommunicationobjectiveMlcEntity(communicationobjectiveMlcDTO, communicationobjective));
            }
        } else {
            // The id is left null so the entity counts as new. Any id the DTO carries, such as
            // zero, is not kept.
            communicationobjective.setId(null);
        }

        // set the child entities
        communicationobjective.setCommunicationobjectiveMlcs(communicationobjectiveMlcs);

        // get the referenced objects
        communicationobjective.setProjectspecificObjective(this.projectspecificobjectiveDAO
                .findByID(ProjectspecificObjective.class, communicationobjectiveDTO.getProjectspecificObjectiveId()));
        // The caller supplies the WpCommunication. Only the specific objective is loaded here, by
        // the id held in the DTO.
        communicationobjective.setWpCommunication(wpCommunication);

        communicationobjective.setNumber(communicationobjectiveDTO.getNumber());

        return communicationobjective;
    }

    /**
     * The id is copied without the greater-than-zero check used for objectives. Every
     * multi-language entry is mapped, whether the type is new or existing.
     */
    public Communicationobjectivetype createcommunicationobjectiveTypeEntity(
            CommunicationobjectivetypeDTO communicationobjectivetypeDTO) {

        Communicationobjectivetype communicationobjectivetype = new Communicationobjectivetype();

        Set<CommunicationobjectivetypeMlc> communicationobjectivetypeMlcs = new HashSet<CommunicationobjectivetypeMlc>();

        for (CommunicationobjectivetypeMlcDTO communicationobjectivetypeMlcDTO : communicationobjectivetypeDTO
                .getCommunicationobjectivetypeMlcs()) {
            communicationobjectivetypeMlcs.add(
                    createCommunicationobjectivetypeMlcEntity(communicationobjectivetypeMlcDTO, communicationobjectivetype));
        }
        communicationobjectivetype.setCommunicationobjectivetypeMlcs(communicationobjectivetypeMlcs);

        communicationobjectivetype.setDescription(communicationobjectivetypeDTO.getDescription());
        communicationobjectivetype.setId(communicationobjectivetypeDTO.getId());

        return communicationobjectivetype;
    }

    public CommunicationobjectivetypeMlc createCommunicationobjectivetypeMlcEntity(
            CommunicationobjectivetypeMlcDTO communicationobjectivetypeMlcDTO,
            Communicationobjectivetype communicationobjectivetype) {

        CommunicationobjectivetypeMlc communicationobjectivetypeMlc = new CommunicationobjectivetypeMlc();

        communicationobjectivetypeMlc.setCommunicationobjectivetype(communicationobjectivetype);
        // The composite key is taken from the type id and language stored in the DTO, not from the
        // id of the parent object passed in.
        communicationobjectivetypeMlc.setId(new CommunicationobjectivetypeMlcId(
                communicationobjectivetypeMlcDTO.getCommunicationobjectivetypeId(), communicationobjectivetypeMlcDTO.getLanguage()));
        communicationobjectivetypeMlc.setLabel(communicationobjectivetypeMlcDTO.getLabel());

        return communicationobjectivetypeMlc;
    }

    public CommunicationobjectiveMlc createcommunicationobjectiveMlcEntity(
            CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO, Communicationobjective communicationobjective) {

        CommunicationobjectiveMlc communicationobjectiveMlc = new CommunicationobjectiveMlc();

        communicationobjectiveMlc.setCommunicationobjective(communicationobjective);

        communicationobjectiveMlc.setDescription(communicationobjectiveMlcDTO.getDescription());

        // The key comes from the objective id held in the child DTO, so that DTO must carry the id
        // of the existing objective.
        communicationobjectiveMlc.setId(new CommunicationobjectiveMlcId(communicationobjectiveMlcDTO.getCommunicationobjectiveId(),
                communicationobjectiveMlcDTO.getLanguage()));

        return communicationobjectiveMlc;
    }

    @Override
    public WorkpackageMlc createWorkpackageMlcEntity(WorkpackageMlcDTO workpackageMlcDOT, Workpackage workpackage) {

        WorkpackageMlc workpackageMlc = new WorkpackageMlc();

        workpackageMlc.setActivitiescontributionStrategy(workpackageMlcDOT.getActivitiescontributionStrategy());
        // The key is built from the DTO's id and language. The workpackage argument only sets the
        // back-reference.
        workpackageMlc.setId(new WorkpackageMlcId(workpackageMlcDOT.getId(), workpackageMlcDOT.getLanguage()));
        workpackageMlc.setTitle(workpackageMlcDOT.getTitle());
        workpackageMlc.setWorkpackage(workpackage);

        return workpackageMlc;
    }

    public Targetgroup createTargetgroupEntity(TargetgroupDTO targetgroupDTO, Project project, Workpackage workpackage) {

        Targetgroup targetgroup = new Targetgroup();

        targetgroup.setId(targetgroupDTO.getId());
        targetgroup.setTargetgroup(targetgroupDTO.getTargetgroup());

        return targetgroup;
    }

    @Override
    public Projecttargetgroup createProjecttargetgroupEntity(ProjecttargetgroupDTO projecttargetgroupDTO, Project project) {

        Projecttargetgroup projecttargetgroup = new Projecttargetgroup();

        projecttargetgroup.setId(projecttargetgroupDTO.getId());
        // The version is taken from the DTO, not from the stored row.
        Integer version = projecttargetgroupDTO.getVersion();
        projecttargetgroup.setVersion(version);
        projecttargetgroup.setProject(project);

        // The multi-language set starts empty. This method does not fill it.
        Set<ProjecttargetgroupMlc> projecttargetgroupMlcs = new HashSet<ProjecttargetgroupMlc>();
        projecttargetgroup.setProjecttargetgroupMlcs(projecttargetgroupMlcs);

        // Only the id is set on this target group. It stands for an existing row, and
        // getTargetgroup() on the DTO must not be null.
        Targetgroup targetgroup = new Targetgroup();
        targetgroup.setId(projecttargetgroupDTO.getTargetgroup().getId());
        projecttargetgroup.setTargetgroup(targetgroup);

        projecttargetgroup.setTargetvalue(projecttargetgroupDTO.getTargetvalue());

        return projecttargetgroup;
    }

    @Override
    public ProjecttargetgroupMlc createProjecttargetgroupMlcEntity(ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO,
            Projecttargetgroup projecttargetgroup) {

        ProjecttargetgroupMlc projecttargetgroupMlc = new ProjecttargetgroupMlc();

        projecttargetgroupMlc.setId(new ProjecttargetgroupMlcId(projecttargetgroupMlcDTO.getProjecttargetgroupId(),
                projecttargetgroupMlcDTO.getLanguage()));
        projecttargetgroupMlc.setProjecttargetgroup(projecttargetgroup);
        projecttargetgroupMlc.setTargetgroupspecification(projecttargetgroupMlcDTO.getTargetgroupspecification());

        return projecttargetgroupMlc;
    }

    @Override
    public Output createOutputEntity(OutputDTO outputDTO, Workpackage workpackage) {

        Output output = new Output();

        // The indicator links start empty here. They are built one at a time by
        // createOutputHasOutputIndicatorEntity.
        Set<OutputHasOutputIndicator> outputHasOutputIndicators = new HashSet<OutputHasOutputIndicator>();
        output.setOutputHasOutputIndicators(outputHasOutputIndicators);

        // check if the id is already set .. if so this is a modification of an
        // entity otherwise a new entity
        if (outputDTO.getId() > 0) {
            output.setId(outputDTO.getId());
        } else {
            output.setId(null);
        }

        output.setNumber(outputDTO.getNumber());

        // The multi-language set also starts empty and is not filled by this method.
        Set<OutputMlc> outputMlcs = new HashSet<OutputMlc>();
        output.setOutputMlcs(outputMlcs);
        output.setWorkpackage(workpackage);

        return output;
    }

    @Override
    public OutputHasOutputIndicator createOutputHasOutputIndicatorEntity(
            OutputHasOutputIndicatorDTO outputHasOutputIndicatorDTO, Output output, OutputIndicator outputIndicator) {

        OutputHasOutputIndicator outputHasOutputIndicator = new OutputHasOutputIndicator();

        // set the primitives
        outputHasOutputIndicator.setDelivey(outputHasOutputIndicatorDTO.getDelivery());
        outputHasOutputIndicator.setOrderid(outputHasOutputIndicatorDTO.getOrderid());
        outputHasOutputIndicator.setQuantity(outputHasOutputIndicatorDTO.getQuantity());

        // set the id
        outputHasOutputIndicator.setId(outputHasOutputIndicatorDTO.getId());

        // set the relations
        outputHasOutputIndicator.setOutput(output);
        outputHasOutputIndicator.setOutputIndicator(outputIndicator);

        // set language, format, targetgroup, keywords, adress,
        // postalcode, city and description
        outputHasOutputIndicator.setLanguage(outputHasOutputIndicatorDTO.getLanguage());
        outputHasOutputIndicator.setFormat(outputHasOutputIndicatorDTO.getFormat());
        outputHasOutputIndicator.setTargetgroup(outputHasOutputIndicatorDTO.getTargetgroup());
        outputHasOutputIndicator.setKeywords(outputHasOutputIndicatorDTO.getKeywords());
        outputHasOutputIndicator.setAdress(outputHasOutputIndicatorDTO.getAdress());
        outputHasOutputIndicator.setPostalcode(outputHasOutputIndicatorDTO.getPostalcode());
        outputHasOutputIndicator.setCity(outputHasOutputIndicatorDTO.getCity());
        outputHasOutputIndicator.setDescription(outputHasOutputIndicatorDTO.getDescription());

        // partner/nuts
        if ((outputHasOutputIndicatorDTO.getPartnerId() != null) && (outputHasOutputIndicatorDTO.getPartnerId() >= 1)) {
            outputHasOutputIndicator
                    .setPartner(this.partnerDAO.findByID(Partner.class, outputHasOutputIndicatorDTO.getPartnerId()));
        } else {
            outputHasOutputIndicator.setPartner(null);
        }

        // Any non-null NUTS id is looked up, with no range check.
        if (outputHasOutputIndicatorDTO.getNutsId() == null) {
            outputHasOutputIndicator.setNuts(null);
        } else {
            outputHasOutputIndicator.setNuts(this.nutsDAO.findByID(Nuts.class, outputHasOutputIndicatorDTO.getNutsId()));
        }

        // set additional data to be able to check for the correctness of an
        // entry
        outputHasOutputIndicator.setFinalDelivery(outputHasOutputIndicatorDTO.getFinalDelivery());
        outputHasOutputIndicator.setFinalVersionAvailable(outputHasOutputIndicatorDTO.getFinalVersionAvailable());
        outputHasOutputIndicator.setComment(outputHasOutputIndicatorDTO.getComment());
        outputHasOutputIndicator.setApprovedByJts(outputHasOutputIndicatorDTO.getApprovedByJts());

        // set the output type
        if ((outputHasOutputIndicatorDTO.getOutputTypeId() != null) && (outputHasOutputIndicatorDTO.getOutputTypeId() >= 0)) {
            outputHasOutputIndicator
                    .setOutputtype(this.outputtypeDAO.findByID(Outputtype.class, outputHasOutputIndicatorDTO
                            .getOutputTypeId()));
        } else {
            outputHasOutputIndicator.setOutputtype(null);
        }

        // Create the attachments to the output has output entity
        Set<Outputattachments> outputattachmentses = new HashSet<Outputattachments>(0);
        for (OutputattachmentsDTO item : outputHasOutputIndicatorDTO.getOutputattachmentses()) {
            outputattachmentses.add(createOutputattachments(item, outputHasOutputIndicator));
        }
        outputHasOutputIndicator.setOutputattachmentses(outputattachmentses);

        return outputHasOutputIndicator;
    }

    @Override
    public OutputMlc createOutputMlcEntity(OutputMlcDTO outputMlcDTO, Output output) {

        OutputMlc outputMlc = new OutputMlc();

        outputMlc.setDescription(outputMlcDTO.getDescription());
        outputMlc.setId(new OutputMlcId(outputMlcDTO.getOutputId(), outputMlcDTO.getLanguage()));
        outputMlc.setOutput(output);
        outputMlc.setTitle(outputMlcDTO.getTitle());

        return outputMlc;
    }

    @Override
    public OutputIndicator createOutputIndicatorEntity(OutputIndicatorDTO outputIndicatorDTO) {

        OutputIndicator outputIndicator = new OutputIndicator();

        outputIndicator.setFrequencyOfReporting(outputIndicatorDTO.getFrequencyOfReporting());
        outputIndicator.setId(outputIndicatorDTO.getId());

        // Both referenced rows are loaded by id through their DAOs. The objects returned are cast
        // and set as they are.
        outputIndicator.setInvestmentPriorities(this.investmentprioritiesDAO
                .findByID(InvestmentPriorities.class, outputIndicatorDTO.getInvestmentPrioritiesId()));
        outputIndicator.setMeasurementUnit(this.measurementunitDAO.findByID(MeasurementUnit.class,
                outputIndicatorDTO.getMeasurementUnitId()));

        outputIndicator.setName(outputIndicatorDTO.getName());
        outputIndicator.setSourceOfData(outputIndicatorDTO.getSourceOfData());
        outputIndicator.setTargetValue(outputIndicatorDTO.getTargetValue());

        return outputIndicator;
    }

    @Override
    public Budget createBudgetEntity(BudgetDTO budgetDTO, Partner partner, Period period, Workpackage wp) {

        Budget budget = new Budget();

        // The id and version are copied without the new-versus-existing check used for outputs.
        budget.setId(budgetDTO.getId());

        budget.setVersion(budgetDTO.getVersion());

        budget.setUnits(budgetDTO.getUnits());
        budget.setAmountperunit(budgetDTO.getAmountperunit());
        budget.setTotal(budgetDTO.getTotal());

        budget.setPeriod(period);
        budget.setPartner(partner);
        budget.setProject(createProjectForChildren(budgetDTO.getProject()));

        // A sub budget line carrying only its id is attached, so it has to refer to an existing
        // row. The overload below takes a full Subbudgetline from the caller instead.
        Subbudgetline subbudgetline = new Subbudgetline();
        subbudgetline.setId(budgetDTO.getSubbudgetlineId());
        budget.setSubbudgetline(subbudgetline);

        // A budget line stub is always attached, even when the DTO's budget line id is null.
        Budgetline budgetline = new Budgetline();
        budgetline.setId(budgetDTO.getBudgetLineId());
        budget.setBudgetline(budgetline);

        budget.setWorkpackage(wp);

        budget.setComment(budgetDTO.getComment());

        // The staff type is set only when the DTO holds a non-empty id. Otherwise it stays as the
        // new Budget has it.
        if (!Utils.isEmpty(budgetDTO.getStaffTypeDTOId())) {
            Stafftype staffType = new Stafftype();
            staffType.setId(budgetDTO.getStaffTypeDTOId());
            budget.setStafftype(staffType);
        }

        // The unit type follows the same rule: it is set only for a non-empty id.
        if (!Utils.isEmpty(budgetDTO.getUnitTypeDTOId())) {
            Unittype unittype = new Unittype();
            unittype.setId(budgetDTO.getUnitTypeDTOId());
            budget.setUnittype(unittype);
        }

        // The optional unit type is copied as it is, with no emptiness check.
        budget.setUnittype_1(budgetDTO.getUnitTypeOptional());

        return budget;
    }

    /**
     * Same mapping as the overload above, except the Subbudgetline is passed in rather than built
     * from an id.
     */
    @Override
    public Budget createBudgetEntity(BudgetDTO budgetDTO, Partner partner, Period period, Workpackage wp,
            Subbudgetline subbudgetline) {

        Budget budget = new Budget();

        budget.setId(budgetDTO.getId());

        budget.setVersion(budgetDTO.getVersion());

        budget.setUnits(budgetDTO.getUnits());
        budget.setAmountperunit(budgetDTO.getAmountperunit());
        budget.setTotal(budgetDTO.getTotal());

        budget.setPeriod(period);
        budget.setPartner(partner);
        budget.setProject(createProjectForChildren(budgetDTO.getProject()));

        budget.setSubbudgetline(subbudgetline);

        Budgetline budgetline = new Budgetline();
        budgetline.setId(budgetDTO.getBudgetLineId());
        budget.setBudgetline(budgetline);

        budget.setWorkpackage(wp);

        budget.setComment(budgetDTO.getComment());

        if (!Utils.isEmpty(budgetDTO.getStaffTypeDTOId())) {
            Stafftype staffType = new Stafftype();
            staffType.setId(budgetDTO.getStaffTypeDTOId());
            budget.setStafftype(staffType);
        }

        if (!Utils.isEmpty(budgetDTO.getUnitTypeDTOId())) {
            Unittype unittype = new Unittype();
            unittype.setId(budgetDTO.getUnitTypeDTOId());
            budget.setUnittype(unittype);
        }

        budget.setUnittype_1(budgetDTO.getUnitTypeOptional());

        return budget;
    }

    @Override
    public Budgetoverview createBudgetOverviewEntity(BudgetOverviewDTO budgetOverviewDTO, Partner partner, Workpackage workpackage,
            Period period) {

        Budgetoverview budgetOverview = new Budgetoverview();
        // The key is copied without any check. Zero or null is not turned into a new-row marker
        // here.
        budgetOverview.setIdkey(budgetOverviewDTO.getIdKey());
        budgetOverview.setAmount(budgetOverviewDTO.getAmount());

        budgetOverview.setPeriod(period);
        budgetOverview.setPartner(partner);

        // Project, budget line and sub budget line are set only when present. A null in the DTO
        // leaves the relation unset, unlike createBudgetEntity, which always attaches a budget
        // line.
        if (budgetOverviewDTO.getProject() != null) {
            budgetOverview.setProject(createProjectForChildren(budgetOverviewDTO.getProject()));
        }

        if (budgetOverviewDTO.getBudgetlineId() != null) {
            Budgetline budgetLine = new Budgetline();
            budgetLine.setId(budgetOverviewDTO.getBudgetlineId());
            budgetOverview.setBudgetline(budgetLine);
        }

        budgetOverview.setWorkpackage(workpackage);

        if (budgetOverviewDTO.getSubBudgetLineId() != null) {
            Subbudgetline subBudgetLine = new Subbudgetline();
            subBudgetLine.setId(budgetOverviewDTO.getSubBudgetLineId());
            budgetOverview.setSubbudgetline(subBudgetLine);
        }

        return budgetOverview;
    }

    @Override
    public Subbudgetline createSubBudgetLineEntity(SubBudgetLineDTO dto, Partner partner) {

        Subbudgetline entity = new Subbudgetline();
        entity.setId(dto.getId());
        entity.setStafffunction(dto.getStaffFunction());
        entity.setDescription(dto.getDescription());
        entity.setOrderid(dto.getOrderid());

        Budgetline budgetLine = new Budgetline();
        // getBudgetLineDTO() must not return null. Only its id is used, as a stub for an existing
        // budget line.
        budgetLine.setId(dto.getBudgetLineDTO().getId());
        entity.setBudgetline(budgetLine);
        entity.setProject(createProjectForChildren(dto.getProject()));
        // The automatic flag is copied from the DTO unchanged.
        entity.setAutomatic(dto.getAutomatic());
        entity.setPartner(partner);
        return entity;
    }

    /*
     * Builds new entity graphs from DTOs without any lookup. A related entity known only by id is set
     * as a fresh stub carrying just that id, so none of its other fields are filled.
     */

    /**
     * The activity's collections are mapped before its scalar fields. Each child gets this same
     * activity instance as its back-reference. getActivityMlcs() and getDeliverables() must be
     * non-null; empty ones give empty sets.
     */
    @Override
    public Activity createActivityEntity(final ActivityDTO activityDTO, final Workpackage workpackage) {
        Activity activity = new Activity();
        Set<ActivityMlc> activityMlcs = new HashSet<>();
        for (ActivityMlcDTO activityMlcDTO : activityDTO.getActivityMlcs()) {
            activityMlcs.add(createActivityMlcEntity(activityMlcDTO, activity));
        }
        activity.setActivityMlcs(activityMlcs);
        activity.setBudget(activityDTO.getBudget());
        // The communication activity is linked only when its DTO and id are present and the id is
        // positive. Otherwise the entity's commactivity stays unset rather than pointing at an
        // id-less stub.
        if (activityDTO.getCommactivity() != null && activityDTO.getCommactivity().getId() != null && activityDTO.getCommactivity().getId() > 0) {
            Commactivity commactivity = new Commactivity();
            commactivity.setId(activityDTO.getCommactivity().getId());
            activity.setCommactivity(commactivity);
        }
        Set<Deliverable> deliverables = new HashSet<>();
        for (DeliverableDTO deliverableDTO : activityDTO.getDeliverables()) {
            deliverables.add(createDeliverableEntity(deliverableDTO, activity));
        }
        activity.setDeliverables(deliverables);
        activity.setEnd(activityDTO.getEnd());
        // Only a positive id is carried over. Zero or negative becomes null, so a placeholder id
        // never reaches the entity. getId() is unboxed here, so the DTO id must be non-null.
        if (activityDTO.getId() > 0) {
            activity.setId(activityDTO.getId());
        } else {
            activity.setId(null);
        }
        activity.setNumber(activityDTO.getNumber());
        activity.setRegionalImpact(activityDTO.getRegionalImpact());
        activity.setStart(activityDTO.getStart());
        activity.setWorkpackage(workpackage);
        return activity;
    }


    /**
     * Deliverables follow the same id rule as activities. Their language rows point back at this
     * deliverable instance.
     */
    @Override
    public Deliverable createDeliverableEntity(final DeliverableDTO deliverableDTO, final Activity activity) {
        Deliverable deliverable = new Deliverable();
        deliverable.setActivity(activity);
        Set<DeliverableMlc> deliverableMlcs = new HashSet<>();
        for (DeliverableMlcDTO deliverableMlcDTO : deliverableDTO.getDeliverableMlcs()) {
            deliverableMlcs.add(createDeliverableMlcEntity(deliverableMlcDTO, deliverable));
        }
        deliverable.setDeliverableMlcs(deliverableMlcs);
        deliverable.setDeliverydate(deliverableDTO.getDeliverydate());
        if (deliverableDTO.getId() > 0) {
            deliverable.setId(deliverableDTO.getId());
        } else {
            deliverable.setId(null);
        }
        deliverable.setNumber(deliverableDTO.getNumber());
        deliverable.setTargetvalue(deliverableDTO.getTargetvalue());
        return deliverable;
    }



    @Override
    public DeliverableMlc createDeliverableMlcEntity(final DeliverableMlcDTO deliverableMlcDTO, final Deliverable deliverable) {
        DeliverableMlc deliverableMlc = new DeliverableMlc();
        deliverableMlc.setDeliverable(deliverable);
        deliverableMlc.setDescription(deliverableMlcDTO.getDescription());
        // The composite key comes from the DTO's own id, not from the passed deliverable. The DTO
        // id must be non-null, and a deliverable without an id yet still gets whatever deliverable
        // id the DTO carries.
        deliverableMlc.setId(new DeliverableMlcId(deliverableMlcDTO.getId().getDeliverableId(), deliverableMlcDTO.getId().getLanguage()));
        deliverableMlc.setTitle(deliverableMlcDTO.getTitle());
        return deliverableMlc;
    }


    /**
     * The language rows come from the values of a map, so its keys are not used. Unlike
     * activities, the id is copied as is, including zero or null.
     */
    public Commactivity createCommactivityEntity(final CommactivityDTO commactivityDTO) {
        Commactivity commactivity = new Commactivity();
        Set<CommactivityMlc> commactivityMlcs = new HashSet<>();
        for (CommactivityMlcDTO commactivityMlc : commactivityDTO.getCommactivityMlcs().values()) {
            commactivityMlcs.add(createCommactivityMlcEntitiy(commactivityMlc, commactivity));
        }
        commactivity.setCommactivityMlcs(commactivityMlcs);
        commactivity.setDescr(commactivityDTO.getDescr());
        commactivity.setId(commactivityDTO.getId());
        return commactivity;
    }


    public CommactivityMlc createCommactivityMlcEntitiy(final CommactivityMlcDTO commactivityMlcDTO, final Commactivity commactivity) {
        CommactivityMlc commactivityMlc = new CommactivityMlc();
        commactivityMlc.setActivity(commactivityMlcDTO.getActivity());
        commactivityMlc.setCommactivity(commactivity);
        commactivityMlc.setId(new CommactivityMlcId(commactivityMlcDTO.getCommactivityId(), commactivityMlcDTO.getLanguage()));
        return commactivityMlc;
    }



    @Override
    public ActivityMlc createActivityMlcEntity(final ActivityMlcDTO activityMlcDTO, final Activity activity) {
        ActivityMlc activityMlc = new ActivityMlc();
        activityMlc.setActivity(activity);
        activityMlc.setDescription(activityMlcDTO.getDescription());
        activityMlc.setId(new ActivityMlcId(activityMlcDTO.getId().getActivityId(), activityMlcDTO.getId().getLanguage()));
        activityMlc.setTitle(activityMlcDTO.getTitle());
        return activityMlc;
    }


    @Override
    public DescriptionMlc createdescriptionMlcEntity(final DescriptionMlcDTO descriptionMlcDTO, final Project project) {
        DescriptionMlc descriptionMlc = new DescriptionMlc();
        descriptionMlc.setCoopcritDevelopmentDesc(descriptionMlcDTO.getCoopcritDevelopmentDesc());
        descriptionMlc.setCoopcritFinancesDesc(descriptionMlcDTO.getCoopcritFinancesDesc());
        descriptionMlc.setCoopcritImplementationDesc(descriptionMlcDTO.getCoopcritImplementationDesc());
        descriptionMlc.setCoopcritStaffingDesc(descriptionMlcDTO.getCoopcritStaffingDesc());
        descriptionMlc.setCooperationReason(descriptionMlcDTO.getCooperationReason());
        descriptionMlc.setDurability(descriptionMlcDTO.getDurability());
        descriptionMlc.setId(new DescriptionMlcId(project.getId(), descriptionMlcDTO.getLanguage()));
        descriptionMlc.setKnowledgeUseage(descriptionMlcDTO.getKnowledgeUseage());
        descriptionMlc.setMainObjective(descriptionMlcDTO.getMainObjective());
        descriptionMlc.setProgrammcustom1(descriptionMlcDTO.getProgrammcustom1());
        descriptionMlc.setProgrammcustom2(descriptionMlcDTO.getProgrammcustom2());
        descriptionMlc.setProgrammcustom3(descriptionMlcDTO.getProgrammcustom3());
        descriptionMlc.setProgrammeResult(descriptionMlcDTO.getProgrammeResult());
        descriptionMlc.setProject(project);
        descriptionMlc.setProjectApproach(descriptionMlcDTO.getProjectApproach());
        descriptionMlc.setProjectsummary(descriptionMlcDTO.getProjectsummary());
        descriptionMlc.setStrategiesinvolvement(descriptionMlcDTO.getStrategiesinvolvement());
        descriptionMlc.setSynergies(descriptionMlcDTO.getSynergies());
        descriptionMlc.setTerritorialChallenges(descriptionMlcDTO.getTerritorialChallenges());
        descriptionMlc.setTransferability(descriptionMlcDTO.getTransferability());
        descriptionMlc.setActivitiesOutside(descriptionMlcDTO.getActivitiesOutside());
        descriptionMlc.setStrategiesinvolvement(descriptionMlcDTO.getStrategiesinvolvement());
        return descriptionMlc;
    }



    /**
     * The password and recovery key are copied unchanged. For messages, folders and roles, a null
     * DTO collection leaves the entity's collection unset, while a non-null one, even an empty
     * one, gets a new set.
     */
    @Override
    public User createUserEntity(final UserDTO userDTO) {
        User user = new User();
        user.setId(userDTO.getId());
        user.setUsername(userDTO.getUsername());
        user.setEmail(userDTO.getEmail());
        user.setPassword(userDTO.getPassword());
        user.setCreateTime(userDTO.getCreateTime());
        user.setLanguage(userDTO.getLanguage());
        user.setSignature(userDTO.getSignature());
        user.setPasswordrecoverkey(userDTO.getPasswordrecoverkey());
        user.setConfirmedTime(userDTO.getConfirmedTime());
        user.setFirstname(userDTO.getFirstname());
        user.setLastname(userDTO.getLastname());
        user.setTitle(userDTO.getTitle());
        user.setLockedTime(userDTO.getLockedTime());
        user.setSelectedColumnsInvoices(userDTO.getSelectedColumnsInvoices());
        user.setDepartment(userDTO.getDepartment());
        user.setShowProjects(userDTO.getShowProjects());
        user.setShowMailbox(userDTO.getShowMailbox());
        user.setShowCalendar(userDTO.getShowCalendar());
        if (userDTO.getMessages() != null) {
            user.setMessages(new HashSet<>());
            for (MessageDTO messageDTO : userDTO.getMessages()) {
                user.getMessages().add(createMessageEntity(messageDTO, user));
            }
        }
        if (userDTO.getFolders() != null) {
            user.setFolders(new HashSet<>());
            for (FolderDTO folderDTO : userDTO.getFolders()) {
                user.getFolders().add(createFolderEntity(folderDTO, user));
            }
        }
        // Only an empty set is created here; no project membership entries are mapped from the
        // DTO.
        if (userDTO.getProjectHasUsers() != null) {
            user.setProjectHasUsers(new HashSet<>());
        }
        if (userDTO.getUserHasRoleDTOs() != null) {
            user.setUserHasRoles(new HashSet<>());
            for (UserHasRoleDTO userHasRoleDTO : userDTO.getUserHasRoleDTOs()) {
                user.getUserHasRoles().add(createUserHasRoleEntity(userHasRoleDTO));
            }
        }
        return user;
    }


    @Override
    public Message createMessageEntity(final MessageDTO messageDTO, final User user) {
        Message message = new Message();
        message.setId(messageDTO.getId());
        message.setTitle(messageDTO.getTitle());
        message.setMessage(messageDTO.getMessage());
        message.setUser(user);
        message.setDeletedFromSent(messageDTO.getDeletedFromSent());
        message.setDraft(messageDTO.getDraft());
        message.setPhase(messageDTO.getPhase());
        message.setMessageToUsers(new HashSet<>());
        // The sent time is always stamped with the current time when mapping, never taken from the
        // DTO. Mapping the same message twice gives two different timestamps.
        message.setSent(new Date());
        message.setReceiverLabel(messageDTO.getReceiverLabel());
        message.setReportText(messageDTO.getReportText());
        message.setReportType(messageDTO.getReportType());
        message.setReportId(messageDTO.getReportId());
        if (messageDTO.getProject() != null) {
            message.setProject(createProjectForChildren(messageDTO.getProject()));
        } else {
            message.setProject(null);
        }
        // Phases are set only when the DTO carries them. Otherwise the entity's phases stay unset.
        if (messageDTO.getPhasesDTO() != null) {
            message.setPhases(createPhasesEntity(messageDTO.getPhasesDTO()));
        } else {
            messageDTO.setPhasesDTO(null);

        }
        return message;
    }


    @Override
    public MessageToUser createMessageToUserEntity(final MessageToUserDTO messageToUserDTO, final Message message) {
        MessageToUser messageToUser = new MessageToUser();
        messageToUser.setMessage(message);
        messageToUser.setDeletedFromTrash(messageToUserDTO.getDeletedFromTrash());
        messageToUser.setOpened(messageToUserDTO.getOpened());
        messageToUser.setReceiver(messageToUserDTO.getReceiver());
        messageToUser.setCopy(messageToUserDTO.getCopy());
        messageToUser.setBlindcopy(messageToUserDTO.getBlindcopy());
        MessageToUserId messageToUserId = new MessageToUserId();
        messageToUserId.setFolderId(messageToUserDTO.getFolderId());
        messageToUserId.setMessageId(messageToUserDTO.getMessageId());
        messageToUser.setId(messageToUserId);
        return messageToUser;
    }


    @Override
    public MessageToUser createMessageToUserEntity(final MessageToUserDTO messageToUserDTO) {
        MessageToUser messageToUser = new MessageToUser();
        Message message = new Message();
        message.setId(messageToUserDTO.getMessageId());
        messageToUser.setMessage(message);
        messageToUser.setDeletedFromTrash(messageToUserDTO.getDeletedFromTrash());
        Folder folder = new Folder();
        folder.setId(messageToUserDTO.getFolderId());
        messageToUser.setFolder(folder);
        messageToUser.setOpened(messageToUserDTO.getOpened());
        messageToUser.setReceiver(messageToUserDTO.getReceiver());
        messageToUser.setCopy(messageToUserDTO.getCopy());
        messageToUser.setBlindcopy(messageToUserDTO.getBlindcopy());
        MessageToUserId messageToUserId = new MessageToUserId();
        messageToUserId.setFolderId(messageToUserDTO.getFolderId());
        messageToUserId.setMessageId(messageToUserDTO.getMessageId());
        messageToUser.setId(messageToUserId);
        return messageToUser;
    }


    @Override
    public Folder createFolderEntity(final FolderDTO folderDTO, final User user) {
        Folder folder = new Folder();
        if (folderDTO != null) {
            folder.setId(folderDTO.getId());
            folder.setLabel(folderDTO.getLabel());
            folder.setOrderid(folderDTO.getOrderid());
            folder.setUser(user);
            folder.setTrash(folderDTO.getTrash());
            folder.setInbox(folderDTO.getInbox());
            if (folderDTO.getMessageToUsers() != null) {
                folder.setMessageToUsers(new HashSet<>());
                for (MessageToUserDTO messageToUserDTO : folderDTO.getMessageToUsers()) {
                    folder.getMessageToUsers().add(createMessageToUserEntity(messageToUserDTO));
                }
            }
        }
        return folder;
    }


    @Override
    public Phases createPhasesEntity(final PhasesDTO phasesDTO) {
        Phases phases = new Phases();
        phases.setId(phasesDTO.getId());
        phases.setDescription(phasesDTO.getDescription());
        Set<Message> messages = new HashSet<>();
        for (Integer messageId : phasesDTO.getMessageIdList()) {
            Message message = new Message();
            message.setId(messageId);
            messages.add(message);
        }
        phases.setMessages(messages);

        Set<PhasesMlc> phasesMlcs = new HashSet<>();
        if (phasesDTO.getPhasesMlcDTOMap() != null) {
            for (PhasesMlcDTO phasesMlcDTO : phasesDTO.getPhasesMlcDTOMap().values()) {
                phasesMlcs.add(createPhasesMlc(phasesMlcDTO));
            }
        }
        phases.setPhasesMlcs(phasesMlcs);
        return phases;
    }


    @Override
    public PhasesMlc createPhasesMlc(final PhasesMlcDTO phasesMlcDTO) {
        PhasesMlc phasesMlc = new PhasesMlc();
        phasesMlc.setId(new PhasesMlcId(phasesMlcDTO.getPhasesId(), phasesMlcDTO.getLanguage()));
        phasesMlc.setLabel(phasesMlcDTO.getLabel());
        phasesMlc.setPhases(new Phases());
        return phasesMlc;
    }


    @Override
    public TaBudget createTaBudgetEntity(TaBudgetDTO taBudgetDTO) {
        TaBudget taBudget = new TaBudget();
        BigDecimal amount;
        try {
            amount = new BigDecimal(0);
            amount = amount.add(taBudgetDTO.getAmount());
        } catch (Exception e) {
            amount = new BigDecimal(0);
        }
        taBudget.setAmount(amount);
        Budgetline budgetline = new Budgetline();
        budgetline.setId(taBudgetDTO.getBudgetlineId());
        taBudget.setBudgetline(budgetline);
        taBudget.setYear(taBudgetDTO.getYear());
        Institutions institutions = new Institutions();
        institutions.setId(taBudgetDTO.getInstitutionsId());
        taBudget.setInstitutions(institutions);
        // A null, zero or negative id becomes null, and only a positive id is kept.
        if (taBudgetDTO.getId() != null) {
            if (taBudgetDTO.getId() > 0) {
                taBudget.setId(taBudgetDTO.getId());
            } else {
                taBudget.setId(null);
            }
        } else {
            taBudget.setId(null);
        }
        return taBudget;
    }


    @Override
    public Messagegroup createMessagegroupEntity(MessagegroupDTO messagegroupDTO) {
        Messagegroup messagegroup = new Messagegroup();
        messagegroup.setId(messagegroupDTO.getId());
        messagegroup.setName(messagegroupDTO.getName());
        // The owning user is an id-only stub. The members, by contrast, are fully mapped through
        // createUserEntity, including their messages and folders.
        User user = new User();
        user.setId(messagegroupDTO.getUserId());
        messagegroup.setUser(user);
        if (messagegroupDTO.getUsers() != null) {
            messagegroup.setUsers(new HashSet<>());
            for (UserDTO userDTO : messagegroupDTO.getUsers()) {
                messagegroup.getUsers().add(createUserEntity(userDTO));
            }
        }
        return messagegroup;
    }


    @Override
    public Additionaltext createAdditionaltextEntity(final AdditionaltextDTO additionaltextDTO) {
        Additionaltext additionaltext = new Additionaltext();
        additionaltext.setId(additionaltextDTO.getId());
        additionaltext.setVersion(additionaltextDTO.getVersion());
        additionaltext.setProject(createProjectForChildren(additionaltextDTO.getProject()));
        additionaltext.setIdkey(additionaltextDTO.getIdkey());
        Set<AdditionaltextMlc> additionaltextMlcs = new HashSet<>();
        additionaltext.setAdditionaltextMlcs(additionaltextMlcs);
        return additionaltext;
    }


    @Override
    public AdditionaltextMlc createAdditionaltextMlcEntity(final AdditionaltextMlcDTO additionaltextMlcDTO) {
        AdditionaltextMlc additionaltextMlc = new AdditionaltextMlc();
        additionaltextMlc.setId(new AdditionaltextMlcId(additionaltextMlcDTO.getId(), additionaltextMlcDTO.getLanguage()));
        additionaltextMlc.setText(additionaltextMlcDTO.getText());
        return additionaltextMlc;
    }


    @Override
    public Role createRoleEntity(RoleDTO roleDTO) {
        Role role = new Role();
        role.setId(roleDTO.getId());
        role.setRole(roleDTO.getRole());
        return role;
    }


    @Override
    public UserHasRole createUserHasRoleEntity(UserHasRoleDTO userHasRoleDTO) {
        UserHasRole userHasRole = new UserHasRole();
        userHasRole.setAssigned(userHasRoleDTO.getAssigned());
        UserHasRoleId userHasRoleId = new UserHasRoleId();
        userHasRoleId.setRoleId(userHasRoleDTO.getRoleId());
        userHasRoleId.setUserId(userHasRoleDTO.getUserId());
        userHasRole.setId(userHasRoleId);
        // Role and user are id-only stubs that link to the existing rows by key.
        Role role = new Role();
        role.setId(userHasRoleDTO.getRoleId());
        userHasRole.setRole(role);
        User user = new User();
        user.setId(userHasRoleDTO.getUserId());
        userHasRole.setUser(user);
        return userHasRole;
    }


    @Override
    public ProjectHasUser createProjectHasUserEntity(ProjectHasUserDTO projectHasUserDTO) {
        ProjectHasUser projectHasUser = new ProjectHasUser();
        projectHasUser.setId(projectHasUserDTO.getId());
        projectHasUser.setRoleInProject(projectHasUserDTO.getRoleInProject());
        projectHasUser.setProject(createProjectForChildren(projectHasUserDTO.getProject()));
        User user = new User();
        user.setId(projectHasUserDTO.getUserId());
        projectHasUser.setUser(user);
        return projectHasUser;
    }

    /*
     * Builds entity objects from DTOs. Most associations are id-only stubs that link to existing rows
     * by key. Some (communication-objective type, project-specific objective, type of financing, pc
     * status) are loaded through DAOs instead. Parents passed in by the caller are attached as they
     * are.
     */

    @Override
    public Mailattachment createMailattachmentEntity(MailattachmentDTO mailattachmentDTO) {
        Mailattachment mailattachment = new Mailattachment();

        mailattachment.setId(mailattachmentDTO.getId());
        mailattachment.setDescription(mailattachmentDTO.getDescription());
        mailattachment.setFilename(mailattachmentDTO.getFilename());
        mailattachment.setFiletype(mailattachmentDTO.getFiletype());
        mailattachment.setUploaded(mailattachmentDTO.getUploaded());
        mailattachment.setUserId(mailattachmentDTO.getUserId());

        // The message is an id-only stub built from messageId, so it links to an existing row by
        // key and carries no message content.
        Message message = new Message();
        message.setId(mailattachmentDTO.getMessageId());
        mailattachment.setMessage(message);

        return mailattachment;
    }

    @Override
    public Attachment createAttachmentEntity(AttachmentDTO attachmentDTO, ProjectDTO projectDTO) {
        Attachment attachment = new Attachment();

        attachment.setId(attachmentDTO.getId());
        attachment.setFiletype(attachmentDTO.getFiletype());
        attachment.setPath(attachmentDTO.getPath());
        // The project stub takes its id and version from projectDTO, not from the attachment DTO.
        // Only these two fields are set.
        Project project = new Project();
        project.setId(projectDTO.getId());
        project.setVersion(projectDTO.getVersion());
        attachment.setProject(project);
        attachment.setUploaded(attachmentDTO.getUploaded());

        // The user is an id-only stub that links to an existing row by key. No other user fields
        // are copied.
        User user = new User();
        user.setId(attachmentDTO.getUserId());
        attachment.setUser(user);

        attachment.setNumber(attachmentDTO.getNumber());
        attachment.setJtsinternal(attachmentDTO.getJtsinternal());
        // A null MLC list in the DTO becomes an empty set, so the entity never holds a null
        // collection.
        Set<AttachmentMlc> attachmentMlcs = new HashSet<AttachmentMlc>();
        if (attachmentDTO.getAttachmentMlcs() != null) {
            for (AttachmentMlcDTO attachmentMlcDTO : attachmentDTO.getAttachmentMlcs()) {
                attachmentMlcs.add(createAttachmentMlcEntity(attachmentMlcDTO));
            }
        }
        attachment.setAttachmentMlcs(attachmentMlcs);
        attachment.setFilename(attachmentDTO.getFilename());
        // Both null and 0 mean "no reference" and are stored as null, so a DTO default of 0 never
        // ends up as a real refId.
        if (attachmentDTO.getRefId() != null && attachmentDTO.getRefId() != 0) {
            attachment.setRefId(attachmentDTO.getRefId());
        } else {
            attachment.setRefId(null);
        }
        attachment.setUploadtype(attachmentDTO.getUploadtype());

        return attachment;
    }

    @Override
    public AttachmentMlc createAttachmentMlcEntity(AttachmentMlcDTO attachmentMlcDTO) {
        AttachmentMlc attachmentMlc = new AttachmentMlc();
        AttachmentMlcId attachmentMlcId = new AttachmentMlcId();
        attachmentMlcId.setAttachmentId(attachmentMlcDTO.getAttachmentId());
        attachmentMlcId.setLanguage(attachmentMlcDTO.getLanguage());
        attachmentMlc.setId(attachmentMlcId);
        attachmentMlc.setDescription(attachmentMlcDTO.getDescription());
        // The attachment reference is a fresh, empty Attachment, not the one being built in
        // createAttachmentEntity. The link to the parent comes only from attachmentId in the
        // composite key.
        attachmentMlc.setAttachment(new Attachment());
        return attachmentMlc;
    }

    /**
     * The caller supplies wpCommunication, which is attached as it is. The returned objective's
     * MLC entries point back to it.
     */
    public Communicationobjective createCommunicationobjectiveEntity(CommunicationobjectiveDTO communicationobjectiveDTO,
            WpCommunication wpCommunication) {
        Communicationobjective communicationobjective = new Communicationobjective();

        Set<CommunicationobjectiveMlc> communicationobjectiveMlcs = new HashSet<CommunicationobjectiveMlc>();

        // MLC entries are mapped only for an objective that already has a positive id. A new
        // objective (id 0 or less) is given a null id and always an empty MLC set, even if the DTO
        // carries descriptions.
        if (communicationobjectiveDTO.getId() > 0) {
            communicationobjective.setId(communicationobjectiveDTO.getId());

            for (CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO : communicationobjectiveDTO
                    .getCommunicationobjectiveMlcs()) {
                communicationobjectiveMlcs.add(
                        createCommunicationobjectiveMlcEntity(communicationobjectiveMlcDTO, communicationobjective));
            }

        } else {
            communicationobjective.setId(null);
        }

        communicationobjective.setCommunicationobjectiveMlcs(communicationobjectiveMlcs);

        // Type and project-specific objective are loaded by id through the DAOs, not stubbed.
        // getCommunicationobjectivetype() must therefore be non-null even for a new objective.
        communicationobjective.setCommunicationobjectivetype(
                communicationobjectivetypeDAO.findByID(Communicationobjectivetype.class,
                        communicationobjectiveDTO.getCommunicationobjectivetype().getId()));
        communicationobjective.setProjectspecificObjective(projectspecificobjectiveDAO.findByID(
                ProjectspecificObjective.class, communicationobjectiveDTO.getProjectspecificObjectiveId()));
        communicationobjective.setWpCommunication(wpCommunication);

        return communicationobjective;
    }

    @Override
    public CommunicationobjectiveMlc createCommunicationobjectiveMlcEntity(
            CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO, Communicationobjective communicationobjective) {
        CommunicationobjectiveMlc communicationobjectiveMlc = new CommunicationobjectiveMlc();
        // The parent is set before the key, and the key's objective id comes from the MLC DTO, not
        // from the parent. For a new parent with a null id, the two can differ.
        communicationobjectiveMlc.setCommunicationobjective(communicationobjective);

        communicationobjectiveMlc.setDescription(communicationobjectiveMlcDTO.getDescription());
        // The key pairs the objective id with the language, so there is one description per
        // objective and language.
        communicationobjectiveMlc.setId(new CommunicationobjectiveMlcId(
                communicationobjectiveMlcDTO.getCommunicationobjectiveId(), communicationobjectiveMlcDTO.getLanguage()));

        return communicationobjectiveMlc;
    }

    @Override
    public Institutions createInstitutionEntity(InstitutionDTO institutionDTO) {
        Institutions institution = new Institutions();
        institution.setId(institutionDTO.getId());
        institution.setCofinancingrate(institutionDTO.getCofinancingrate());
        // The fund is an id-only stub built from fundId, linking to an existing row by key.
        Fund fund = new Fund();
        fund.setId(institutionDTO.getFundId());
        institution.setFund(fund);

        institution.setName(institutionDTO.getName());
        institution.setSubtotalPrivate(institutionDTO.getSubtotalPrivate());
        institution.setSubtotalPublic(institutionDTO.getSubtotalPublic());
        institution.setPostalcode(institutionDTO.getPostalcode());
        institution.setCity(institutionDTO.getCity());
        institution.setStreet(institutionDTO.getStreet());
        institution.setHousenumber(institutionDTO.getHousenumber());

        institution.setContactEmail(institutionDTO.getContactEmail());
        institution.setContactFunction(institutionDTO.getContactFunction());
        institution.setContactLastname(institutionDTO.getContactLastname());
        institution.setContactFirstname(institutionDTO.getContactFirstname());
        institution.setContactTelephone(institutionDTO.getContactTelephone());

        institution.setCalculationbasis(institutionDTO.getCalculationbasis());
        institution.setCountryNuts(institutionDTO.getCountryNuts());

        Set<TaBudget> taBudgets = new HashSet<TaBudget>();
        // These loops have no null check, unlike the ones in the attachment and result-indicator
        // mappings. All five DTO collections must be non-null. An empty list gives an empty set.
        for (TaBudgetDTO taBudgetDTO : institutionDTO.getTaBudgets()) {
            taBudgets.add(createTaBudgetEntity(taBudgetDTO));
        }

        institution.setTaBudgets(taBudgets);

        Set<TaExpenditure> taExpenditures = new HashSet<TaExpenditure>();
        for (TaExpenditureDTO taExpenditureDTO : institutionDTO.getTaExpenditures()) {
            taExpenditures.add(createTaExpenditureEntity(taExpenditureDTO));
        }

        institution.setTaExpenditures(taExpenditures);

        Set<Flcinstitution> flcInstitutions = new HashSet<Flcinstitution>();
        for (FlcinstitutionDTO flcInstitutionDTO : institutionDTO.getFlcInstitutions()) {
            flcInstitutions.add(createFlcinstitutionEntity(flcInstitutionDTO));
        }

        institution.setFlcinstitutions(flcInstitutions);

        Set<TaSpecificObjective> taSpecificObjectives = new HashSet<TaSpecificObjective>();
        for (TaSpecificObjectiveDTO taCodeDTO : institutionDTO.getTaSpecificObjectives()) {
            taSpecificObjectives.add(createTaSpecificObjectiveEntity(taCodeDTO));
        }

        institution.setTaSpecificObjectives(taSpecificObjectives);

        Set<InstitutionsHasInterventionCategory> institutionsHasInterventionCategories = new HashSet<>();
        for (InstitutionsHasInterventionCategoryDTO interventionCategoryDTO : institutionDTO
                .getInstitutionsHasInterventionCategories()) {
            institutionsHasInterventionCategories
                    .add(createInstitutionsHasInterventionCategoryEntity(interventionCategoryDTO));
        }

        institution.setInstitutionsHasInterventionCategories(institutionsHasInterventionCategories);

        return institution;
    }

    @Override
    public ThemativeObjective createThemativeObjectiveEntity(ThemativeObjectiveDTO themativeObjectiveDTO,
            PriorityAxis priorityAxis) {
        ThemativeObjective themativeObjective = new ThemativeObjective();
        themativeObjective.setId(themativeObjectiveDTO.getId());
        themativeObjective.setName(themativeObjectiveDTO.getName());
        themativeObjective.setPriorityAxis(priorityAxis);
        themativeObjective.setTocode(createTocodeEntity(themativeObjectiveDTO.getTocode()));

        return themativeObjective;
    }

    @Override
    public Tocode createTocodeEntity(TocodeDTO tocodeDTO) {
        Tocode tocode = new Tocode();
        tocode.setId(tocodeDTO.getId());
        tocode.setThematicObjective(tocodeDTO.getThematicObjective());
        // The reverse collection starts empty. This mapping fills only the forward link from the
        // objective to its code, not the code's list of objectives.
        tocode.setThemativeObjectives(new HashSet<ThemativeObjective>());

        return tocode;
    }

    @Override
    public InvestmentPriorities createInvestmentPriorities(InvestmentPrioritiesDTO investmentPrioritiesDTO,
            ThemativeObjective themativeObjective) {
        InvestmentPriorities investmentPriorities = new InvestmentPriorities();
        investmentPriorities.setId(investmentPrioritiesDTO.getId());
        investmentPriorities.setDescription(investmentPrioritiesDTO.getDescription());
        investmentPriorities.setName(investmentPrioritiesDTO.getName());
        investmentPriorities.setNotes(investmentPrioritiesDTO.getNotes());
        investmentPriorities.setThemativeObjective(themativeObjective);
        // The DTO's ipcode must be non-null. It is rebuilt as a new Ipcode rather than looked up.
        investmentPriorities.setIpcode(createIpcodeEntity(investmentPrioritiesDTO.getIpcode()));

        return investmentPriorities;
    }

    @Override
    public Ipcode createIpcodeEntity(IpcodeDTO ipcodeDTO) {
        Ipcode ipcode = new Ipcode();
        ipcode.setCode(ipcodeDTO.getCode());
        ipcode.setInvestmentPriority(ipcodeDTO.getInvestmentPriority());
        // The back-collection starts empty, the same as in createTocodeEntity. No id is set here;
        // the Ipcode carries only code and investment priority.
        ipcode.setInvestmentPrioritieses(new HashSet<InvestmentPriorities>());

        return ipcode;
    }

    @Override
    public SpecificObjective createSpecificObjectiveEntity(SpecificObjectiveDTO specificObjectiveDTO,
            InvestmentPriorities investmentPriorities) {
        SpecificObjective specificObjective = new SpecificObjective();
        specificObjective.setId(specificObjectiveDTO.getId());
        specificObjective.setName(specificObjectiveDTO.getName());
        specificObjective.setInvestmentPriorities(investmentPriorities);

        return specificObjective;
    }

    @Override
    public Privatecontribution createPrivatecontributionEntity(PrivateContributionDTO dto,
            Partner partner) {
        Privatecontribution entity = new Privatecontribution();
        entity.setPrivatecontributionId(dto.getPrivatecontributionId());
        entity.setAmount(dto.getAmount());
        entity.setIspartner(dto.getIspartner());
        entity.setSource(dto.getSource());
        entity.setPercentage(dto.getPercentageContribution());
        // Unlike the two lookups below, the legal status is an id-only stub rather than a loaded
        // entity. It is set only for a non-null id, and 0 is not filtered out here.
        if (dto.getLegalstatusId() != null) {
            Legalstatus legalStatus = new Legalstatus();
            legalStatus.setId(dto.getLegalstatusId());
            entity.setLegalstatus(legalStatus);
        }

        entity.setReportCreated(dto.getReportCreated());
        entity.setPartner(partner);

        // Type of financing and status are loaded through their DAOs only for a positive id. Null,
        // 0 or a negative id leaves the field as the new entity has it, so a stored value is not
        // carried over by this mapping.
        if (dto.getTypeOfFinancingId() != null && dto.getTypeOfFinancingId() > 0) {
            entity.setTypeOfFinancing(
                    typeOfFinancingDAO.findByID(TypeOfFinancing.class, dto.getTypeOfFinancingId()));
        }

        if (dto.getPcStatusId() != null && dto.getPcStatusId() > 0) {
            entity.setPcStatus(
                    pcStatusDAO.findByID(PcStatus.class, dto.getPcStatusId()));
        }

        return entity;
    }

    @Override
    public ResultIndicator createResultIndicatorEntity(ResultIndicatorDTO resultIndicatorDTO,
            SpecificObjective specificObjective, MeasurementUnit measurementUnit) {
        ResultIndicator resultIndicator = new ResultIndicator();
        resultIndicator.setId(resultIndicatorDTO.getId());
        resultIndicator.setBaselineYear(resultIndicatorDTO.getBaselineYear());
        resultIndicator.setFrequencyOfReporting(resultIndicatorDTO.getFrequencyOfReporting());
        resultIndicator.setName(resultIndicatorDTO.getName());
        resultIndicator.setSourceOfData(resultIndicatorDTO.getSourceOfData());
        resultIndicator.setSpecificObjective(specificObjective);
        resultIndicator.setMeasurementUnit(measurementUnit);

        // Each child gets a back-reference to the indicator built here, so the indicator is
        // created before its children. A null DTO collection becomes an empty set, never null.
        Set<ResultIndicatorQualitative> resultIndicatorQualitatives = new HashSet<ResultIndicatorQualitative>();
        if (resultIndicatorDTO.getResultIndicatorQualitatives() != null) {
            for (ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO : resultIndicatorDTO
                    .getResultIndicatorQualitatives()) {
                resultIndicatorQualitatives
                        .add(createResultIndicatorQualitativeEntity(resultIndicatorQualitativeDTO, resultIndicator));
            }
        }
        resultIndicator.setResultIndicatorQualitatives(resultIndicatorQualitatives);

        Set<ResultIndicatorQuantitative> resultIndicatorQuantitatives = new HashSet<ResultIndicatorQuantitative>();
        if (resultIndicatorDTO.getResultIndicatorQuantitatives() != null) {
            for (ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO : resultIndicatorDTO
                    .getResultIndicatorQuantitatives()) {
                resultIndicatorQuantitatives.add(
                        createResultIndicatorQuantitativeEntity(resultIndicatorQuantitativeDTO, resultIndicator));
            }
        }
        resultIndicator.setResultIndicatorQuantitatives(resultIndicatorQuantitatives);

        return resultIndicator;
    }

    @Override
    public ResultIndicatorQualitative createResultIndicatorQualitativeEntity(
            ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO, ResultIndicator resultIndicator) {
        ResultIndicatorQualitative resultIndicatorQualitative = new ResultIndicatorQualitative();
        resultIndicatorQualitative.setId(resultIndicatorQualitativeDTO.getId());
        resultIndicatorQualitative.setBaselineValue(resultIndicatorQualitativeDTO.getBaselineValue());
        resultIndicatorQualitative.setTargetValue(resultIndicatorQualitativeDTO.getTargetValue());
        resultIndicatorQualitative.setResultIndicator(resultIndicator);

        return resultIndicatorQualitative;
    }

    @Override
    public Changerequest createChangerequestEntity(ChangerequestDTO changerequestDTO) {
        Changerequest changerequest = new Changerequest();
        changerequest.setId(changerequestDTO.getId());
        // createProjectForChildren is called only for a non-null new-project DTO.
        if (changerequestDTO.getProjectByProjectNew() != null)
            changerequest.setProjectByProjectNewId(createProjectForChildren(changerequestDTO.getProjectByProjectNew()));
        else
            changerequest.setProjectByProjectNewId(null);

        // The old project is required and is passed on without a null check. The new project is
        // optional and is explicitly null when absent.
        changerequest.setProjectByProjectOldId(createProjectForChildren(changerequestDTO.getProjectByProjectOld()));

        if (changerequestDTO.getUserByDecidedByUserId() != null) {
            User userByDecidetByUserId = new User();
            userByDecidetByUserId.setId(changerequestDTO.getUserByDecidedByUserId());
            changerequest.setUserByDecidedByUserId(userByDecidetByUserId);
        } else {
            changerequest.setUserByDecidedByUserId(null);
        }

        // The requesting user is always set, even when its id is null. The deciding and approving
        // users are set only when an id is present.
        User userByRequestedByUserId = new User();
        userByRequestedByUserId.setId(changerequestDTO.getUserByRequestedByUserId());
        changerequest.setUserByRequestedByUserId(userByRequestedByUserId);

        changerequest.setStatusCrAccepted(changerequestDTO.getStatusCrAccepted());
        changerequest.setStatusCrDeclined(changerequestDTO.getStatusCrDeclined());
        changerequest.setDecisionMessage(changerequestDTO.getDecisionMessage());
        changerequest.setDecisionState(changerequestDTO.getDecisionState());
        changerequest.setMessage(changerequestDTO.getMessage());
        changerequest.setTimestampDecision(changerequestDTO.getTimestampDecision());
        changerequest.setTimestampRequest(changerequestDTO.getTimestampRequest());

        changerequest.setApprovalMessage(changerequestDTO.getApprovalMessage());
        changerequest.setApprovalTimestamp(changerequestDTO.getApprovalTimestamp());
        changerequest.setHistApprovaldate(changerequestDTO.getHistApprovaldate());

        if (changerequestDTO.getUserByApprovalUserId() != null) {
            User userByApprovalUserId = new User();
            userByApprovalUserId.setId(changerequestDTO.getUserByApprovalUserId());
            changerequest.setUserByApprovalUserId(userByApprovalUserId);
        } else {
            changerequest.setUserByApprovalUserId(null);
        }

        Set<Changecategory> changeCategories = new HashSet<>();
        // Each change category becomes an id-only stub, so categories link to existing rows by
        // key. The DTO list must be non-null.
        for (ChangecategoryDTO item : changerequestDTO.getChangecategories()) {
            Changecategory cc = new Changecategory();
            cc.setId(item.getId());
            changeCategories.add(cc);
        }
        changerequest.setChangecategories(changeCategories);

        return changerequest;
    }

    // Turns DTOs into entities, among them certificates, invoices, invoice attachments,
    // currencies, partner progress reports and checklists.

    /**
     * The result indicator is attached as passed in. Only id, baseline and target are taken from
     * the DTO.
     */
    @Override
    public ResultIndicatorQuantitative createResultIndicatorQuantitativeEntity(ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO, ResultIndicator resultIndicator) {
        ResultIndicatorQuantitative resultIndicatorQuantitative = new ResultIndicatorQuantitative();
        resultIndicatorQuantitative.setId(resultIndicatorQuantitativeDTO.getId());
        resultIndicatorQuantitative.setBaselineValue(resultIndicatorQuantitativeDTO.getBaselineValue());
        resultIndicatorQuantitative.setTargetValue(resultIndicatorQuantitativeDTO.getTargetValue());
        resultIndicatorQuantitative.setResultIndicator(resultIndicator);
        return resultIndicatorQuantitative;
    }

    /**
     * Scalar fields are copied one to one. Related entities are either id-only references or built
     * by the ...ForChildren helpers, so nothing is loaded here.
     */
    @Override
    public Certificate createCertificateEntity(CertificateDTO certificateDTO) {
        Certificate certificate = new Certificate();
        certificate.setId(certificateDTO.getId());
        certificate.setCertDate(certificateDTO.getCertDate());
        certificate.setCertNumber(certificateDTO.getCertNumber());
        certificate.setIncludeInFinanceReport(certificateDTO.getIncludeInFinanceReport());
        certificate.setDeclaredTotal(certificateDTO.getDeclaredTotal());
        certificate.setChecklistFinished(certificateDTO.getChecklistFinished());
        certificate.setControlRiskFin(certificateDTO.getControlRiskFin());
        certificate.setInherentRiskFin(certificateDTO.getInherentRiskFin());
        // The FinanceReport is a reference that carries only the id. When the DTO has no finance
        // report id the certificate gets null rather than an empty entity.
        FinanceReport financeReport = new FinanceReport();
        if (certificateDTO.getFinanceReportId() != null) {
            financeReport.setId(certificateDTO.getFinanceReportId());
        } else {
            financeReport = null;
        }
        certificate.setFinanceReport(financeReport);
        certificate.setPartner(createPartnerForChildren(certificateDTO.getPartnerDTO()));
        certificate.setProject(createProjectForChildren(certificateDTO.getProjectDTO()));
        Set<Invoice> invoices = new HashSet<>();
        // getInvoices() must not return null, or the loop throws a NullPointerException. Each
        // invoice goes through the one-argument createInvoiceEntity, so the same non-null
        // preconditions on budget line, currency and partner apply to every entry. Invoices that
        // Invoice.equals treats as equal collapse into one set entry.
        for (InvoiceDTO invoiceDTO : certificateDTO.getInvoices()) {
            invoices.add(createInvoiceEntity(invoiceDTO));
        }
        certificate.setInvoices(invoices);
        // Same pattern as the finance report: an id-only reference, or null when the DTO has no
        // progress report id.
        Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
        if (certificateDTO.getPartnerprogressreportID() != null) {
            partnerprogressreport.setId(certificateDTO.getPartnerprogressreportID());
        } else {
            partnerprogressreport = null;
        }
        certificate.setPartnerprogressreport(partnerprogressreport);
        certificate.setPeriodStart(certificateDTO.getPeriodStart());
        certificate.setPeriodEnd(certificateDTO.getPeriodEnd());
        certificate.setReportnumber(certificateDTO.getReportnumber());
        certificate.setSubmissionByPartner(certificateDTO.getSubmissionByPartner());
        certificate.setTypePreparation(certificateDTO.getTypePreparation());
        certificate.setTypePartner(certificateDTO.getTypePartner());
        certificate.setTypeFinal(certificateDTO.getTypeFinal());
        certificate.setMethDesk(certificateDTO.getMethDesk());
        certificate.setMethSpot(certificateDTO.getMethSpot());
        certificate.setMethOther(certificateDTO.getMethOther());
        certificate.setMethOderDescr(certificateDTO.getMethOderDescr());
        certificate.setMethSpotStart(certificateDTO.getMethSpotStart());
        certificate.setMethSportEnd(certificateDTO.getMethSportEnd());
        certificate.setMethSpotLocPremises(certificateDTO.getMethSpotLocPremises());
        certificate.setMethSpotLocMeeting(certificateDTO.getMethSpotLocMeeting());
        certificate.setMethSpotLocPhysical(certificateDTO.getMethSpotLocPhysical());
        certificate.setMethSpotLocVerification(certificateDTO.getMethSpotLocVerification());
        certificate.setSampling(certificateDTO.getSampling());
        certificate.setSamplingMethod(certificateDTO.getSamplingMethod());
        certificate.setFirstReceived(certificateDTO.getFirstReceived());
        certificate.setStartWork(certificateDTO.getStartWork());
        certificate.setEndWork(certificateDTO.getEndWork());
        certificate.setClarificRequested(certificateDTO.getClarificRequested());
        certificate.setClarificReceived(certificateDTO.getClarificReceived());
        certificate.setVerificationsAdded(certificateDTO.getVerificationsAdded());
        certificate.setExpenditureOutside(certificateDTO.getExpenditureOutside());
        certificate.setOutsideAmount(certificateDTO.getOutsideAmount());
        certificate.setFindingsNa(certificateDTO.getFindingsNa());
        certificate.setFindings(certificateDTO.getFindings());
        certificate.setRecommendationsNa(certificateDTO.getRecommendationsNa());
        certificate.setRecommendations(certificateDTO.getRecommendations());
        certificate.setFollowupNa(certificateDTO.getFollowupNa());
        certificate.setFollowup(certificateDTO.getFollowup());
        certificate.setPurpose(certificateDTO.getPurpose());
        certificate.setControllername(certificateDTO.getControllername());
        // The user is mapped fully only when present. Otherwise the certificate's user is
        // explicitly cleared.
        if (certificateDTO.getUser() != null) {
            certificate.setUser(createUserEntity(certificateDTO.getUser()));
        } else {
            certificate.setUser(null);
        }

        certificate.setSeparateAcounting(certificateDTO.getSeparateAccounting());
        certificate.setAdequateAcounting(certificateDTO.getAdequateAccounting());
        certificate.setDoubleFinancing(certificateDTO.getDoubleFinancing());
        certificate.setVatRecovery(certificateDTO.getVatRecovery());
        certificate.setVatComment(certificateDTO.getVatComment());
        certificate.setAccountCommunicated(certificateDTO.getAccountCommunicated());
        certificate.setAccountComment(certificateDTO.getAccountComment());
        certificate.setPartnershipAgreement(certificateDTO.getPartnershipAgreement());
        certificate.setPartnershipComment(certificateDTO.getPartnershipComment());
        certificate.setDocumentOriginal(certificateDTO.getDocumentOriginal());
        certificate.setDocumentCopy(certificateDTO.getDocumentCopy());
        certificate.setDocumentElectronic(certificateDTO.getDocumentElectronic());
        certificate.setAttachmentsenabled(certificateDTO.getAttachmentsenabled());


        return certificate;
    }


    @Override
    public CertificateFundamount createCertificateFundamountEntity(CertificateFundamountDTO certificateFundamountDTO) {
        CertificateFundamount certificateFundamount = new CertificateFundamount();
        // total is part of the composite key alongside certificateId and fund. Two rows that
        // differ only in total therefore have different ids. The entity carries no fields outside
        // this key.
        CertificateFundamountId certificateFundamountId = new CertificateFundamountId();
        certificateFundamountId.setCertificateId(certificateFundamountDTO.getCertificateId());
        certificateFundamountId.setFund(certificateFundamountDTO.getFund());
        certificateFundamountId.setTotal(certificateFundamountDTO.getTotal());
        certificateFundamount.setId(certificateFundamountId);
        return certificateFundamount;
    }


    @Override
    public Invoice createInvoiceEntity(InvoiceDTO invoiceDTO) {
        Invoice invoice = new Invoice();
        invoice.setId(invoiceDTO.getId());
        invoice.setAmountoriginalcurrency(invoiceDTO.getAmountOriginalcurrency());
        invoice.setDeclaredamountineur(invoiceDTO.getDeclaredamountineur());
        Budgetline budgetline = new Budgetline();
        // getBudgetLineDTO() must not be null, or this throws a NullPointerException. The budget
        // line is rebuilt from id, description and key instead of being looked up.
        budgetline.setId(invoiceDTO.getBudgetLineDTO().getId());
        budgetline.setDescription(invoiceDTO.getBudgetLineDTO().getDescription());
        budgetline.setTechnicalkey(invoiceDTO.getBudgetLineDTO().getKey());
        invoice.setBudgetline(budgetline);
        invoice.setConversionrate(invoiceDTO.getConversionRate());
        invoice.setConversionOn(invoiceDTO.getConversionOn());
        invoice.setCostoutside(invoiceDTO.getCostOutside());
        // createCurrencyEntity dereferences its argument, so the DTO must carry a currency.
        invoice.setCurrency(createCurrencyEntity(invoiceDTO.getCurrencyDTO()));
        invoice.setDescription1(invoiceDTO.getDescription1());
        invoice.setDescription2(invoiceDTO.getDescription2());
        invoice.setInkind(invoiceDTO.getInKind());
        invoice.setInternalreferencenr(invoiceDTO.getInternalReferenceNumber());
        invoice.setInvoicedate(invoiceDTO.getInvoiceDate());
        invoice.setInvoicenumber(invoiceDTO.getInvoiceNumber());
        invoice.setInvoicetotal(invoiceDTO.getTotalValueOfInvoice());
        invoice.setDeclared(invoiceDTO.getDeclared());

        Partner partner = new Partner();
        partner.setId(invoiceDTO.getPartnerDTO().getId());
        partner.setVersion(invoiceDTO.getPartnerDTO().getVersion());
        invoice.setPartner(partner);

        // This replaces the Partner assigned just above, so the invoice ends up with whatever
        // createPartnerForChildren returns. getPartnerDTO() must still be non-null, because the
        // lines above dereference it first.
        invoice.setPartner(createPartnerForChildren(invoiceDTO.getPartnerDTO()));
        invoice.setPartnercomment(invoiceDTO.getPartnerComment());
        // The progress report is always a non-null entity built from a DTO that carries only the
        // id, even when getPartnerprogressreportId() is null. createCertificateEntity instead sets
        // null when the id is missing.
        PartnerprogressreportDTO partnerprogressreportDTO = new PartnerprogressreportDTO();
        partnerprogressreportDTO.setId(invoiceDTO.getPartnerprogressreportId());
        invoice.setPartnerprogressreport(createPartnerprogressreportEntityForInvoice(partnerprogressreportDTO));
        invoice.setPaymentdate(invoiceDTO.getDateOfPayment());
        invoice.setPeriod(createPeriodForChildren(invoiceDTO.getPeriodDTO()));
        invoice.setProject(createProjectForChildren(invoiceDTO.getProjectDTO()));
        invoice.setSequencenumber(invoiceDTO.getSequenceNumber());
        // The user is a reference that carries only the id. It is attached even when getUserId()
        // returns null.
        User user = new User();
        user.setId(invoiceDTO.getUserId());
        invoice.setUser(user);
        invoice.setVat(invoiceDTO.getVAT());
        invoice.setWorkpackage(createWorkpackageForChildren(invoiceDTO.getWorkpackageDTO()));
        // When the DTO's attachment list is null, the invoice's attachment set is left as the
        // entity initialised it. An empty list assigns an empty set.
        Set<Invoiceattachement> invoiceattachements = new HashSet<>();
        if (invoiceDTO.getInvoiceattachementDTOs() != null) {
            // The one-argument variant is used here, so each attachment points to its own Invoice
            // stub built from the DTO's invoiceId, not to the invoice being built. The set is a
            // HashSet, so attachments that Invoiceattachement.equals treats as equal end up as one
            // entry.
            for (InvoiceattachementDTO invoiceattachementDTO : invoiceDTO.getInvoiceattachementDTOs()) {
                invoiceattachements.add(createInvoiceattachementEntity(invoiceattachementDTO));
            }
            invoice.setInvoiceattachements(invoiceattachements);
        }
        // The certificate is a reference holding only the id, or null when the DTO has none.
        if (invoiceDTO.getCertificateDTO() != null) {
            Certificate certificate = new Certificate();
            certificate.setId(invoiceDTO.getCertificateDTO().getId());
            invoice.setCertificate(certificate);
        } else {
            invoice.setCertificate(null);
        }
        invoice.setFlcVerified(invoiceDTO.getFlcVerified());
        invoice.setFlcAmountcertified(invoiceDTO.getFlcAmountcertified());
        invoice.setFlcComment(invoiceDTO.getFlcComment());
        invoice.setFlcDifference(invoiceDTO.getFlcDifference());
        invoice.setLpVerified(invoiceDTO.getLpVerified());
        invoice.setLpAmountapproved(invoiceDTO.getLpAmountapproved());
        invoice.setLpComment(invoiceDTO.getLpComment());
        invoice.setLpDifference(invoiceDTO.getLpDifference());
        invoice.setJsApproved(invoiceDTO.getJsApproved());
        invoice.setJsApprovedamount(invoiceDTO.getJsApprovedamount());
        invoice.setJsComment(invoiceDTO.getJsComment());
        invoice.setJsDifference(invoiceDTO.getJsDifference());
        invoice.setMaApproved(invoiceDTO.getMaApproved());
        invoice.setMaApprovedamount(invoiceDTO.getMaApprovedamount());
        invoice.setMaComment(invoiceDTO.getMaComment());
        invoice.setMaDifference(invoiceDTO.getMaDifference());
        invoice.setCaVerified(invoiceDTO.getCaVerified());
        invoice.setCaCertifiedamount(invoiceDTO.getCaCertifiedamount());
        invoice.setCaDifference(invoiceDTO.getCaDifference());
        invoice.setCaComment(invoiceDTO.getCaComment());
        invoice.setEcRequestdate(invoiceDTO.getEcRequestdate());
        invoice.setEcRequestnumber(invoiceDTO.getEcRequestnumber());
        invoice.setReimbursed(invoiceDTO.getReimbursed());
        invoice.setAmount(invoiceDTO.getAmount());
        invoice.setCertSubmitted(invoiceDTO.getCertSubmitted());
        invoice.setLandPurchase(invoiceDTO.getLandPurchase());
        invoice.setCostType(invoiceDTO.getCostType());
        invoice.setUnitCost(invoiceDTO.getUnitCost());
        invoice.setUnitCount(invoiceDTO.getUnitCount());
        invoice.setDefinitionOfUnit(invoiceDTO.getDefinitionOfUnit());
        invoice.setDateOfFirstSubmission(invoiceDTO.getDateOfFirstSubmission());

        // With no finance report id the field is left untouched rather than set to null, unlike
        // the certificate branch above.
        if (invoiceDTO.getFinancereportId() != null) {
            FinanceReport financeReport = new FinanceReport();
            financeReport.setId(invoiceDTO.getFinancereportId());
            invoice.setFinanceReport(financeReport);
        }

        return invoice;
    }

    /**
     * This variant expects the related entities to be resolved by the caller and attaches them as
     * given. Null arguments are stored as null, without checks.
     */
    @Override
    public Invoice createInvoiceEntity(InvoiceDTO invoiceDTO, Currency currency, Period period, Workpackage wp, Project project, Partner partner, Budgetline budgetline, User user, Partnerprogressreport partnerprogressreport, Certificate certificate, FinanceReport financeReport) {
        Invoice invoice = new Invoice();
        invoice.setId(invoiceDTO.getId());
        invoice.setAmountoriginalcurrency(invoiceDTO.getAmountOriginalcurrency());
        invoice.setDeclaredamountineur(invoiceDTO.getDeclaredamountineur());
        invoice.setBudgetline(budgetline);
        invoice.setConversionrate(invoiceDTO.getConversionRate());
        invoice.setConversionOn(invoiceDTO.getConversionOn());
        invoice.setCostoutside(invoiceDTO.getCostOutside());
        // Like the one-argument variant, this dereferences the DTO's currency, which must not be
        // null.
        invoice.setCurrency(createCurrencyEntity(invoiceDTO.getCurrencyDTO()));
        invoice.setDescription1(invoiceDTO.getDescription1());
        invoice.setDescription2(invoiceDTO.getDescription2());
        invoice.setInkind(invoiceDTO.getInKind());
        invoice.setInternalreferencenr(invoiceDTO.getInternalReferenceNumber());
        invoice.setInvoicedate(invoiceDTO.getInvoiceDate());
        invoice.setInvoicenumber(invoiceDTO.getInvoiceNumber());
        invoice.setInvoicetotal(invoiceDTO.getTotalValueOfInvoice());
        invoice.setDeclared(invoiceDTO.getDeclared());

        invoice.setPartner(partner);
        invoice.setPartnercomment(invoiceDTO.getPartnerComment());
        invoice.setPartnerprogressreport(partnerprogressreport);
        invoice.setPaymentdate(invoiceDTO.getDateOfPayment());
        invoice.setPeriod(period);
        invoice.setProject(project);
        invoice.setSequencenumber(invoiceDTO.getSequenceNumber());
        invoice.setUser(user);
        invoice.setVat(invoiceDTO.getVAT());
        invoice.setWorkpackage(wp);
        Set<Invoiceattachement> invoiceattachements = new HashSet<>();
        if (invoiceDTO.getInvoiceattachementDTOs() != null) {
            for (InvoiceattachementDTO invoiceattachementDTO : invoiceDTO.getInvoiceattachementDTOs()) {
                // Each attachment is linked to this same invoice instance, so the back reference
                // matches the invoice that holds the set.
                invoiceattachements.add(createInvoiceattachementEntity(invoiceattachementDTO, invoice));
            }
            invoice.setInvoiceattachements(invoiceattachements);
        }

        invoice.setCertificate(certificate);
        invoice.setFlcVerified(invoiceDTO.getFlcVerified());
        invoice.setFlcAmountcertified(invoiceDTO.getFlcAmountcertified());
        invoice.setFlcComment(invoiceDTO.getFlcComment());
        invoice.setFlcDifference(invoiceDTO.getFlcDifference());
        invoice.setLpVerified(invoiceDTO.getLpVerified());
        invoice.setLpAmountapproved(invoiceDTO.getLpAmountapproved());
        invoice.setLpComment(invoiceDTO.getLpComment());
        invoice.setLpDifference(invoiceDTO.getLpDifference());
        invoice.setJsApproved(invoiceDTO.getJsApproved());
        invoice.setJsApprovedamount(invoiceDTO.getJsApprovedamount());
        invoice.setJsComment(invoiceDTO.getJsComment());
        invoice.setJsDifference(invoiceDTO.getJsDifference());
        invoice.setMaApproved(invoiceDTO.getMaApproved());
        invoice.setMaApprovedamount(invoiceDTO.getMaApprovedamount());
        invoice.setMaComment(invoiceDTO.getMaComment());
        invoice.setMaDifference(invoiceDTO.getMaDifference());
        invoice.setCaVerified(invoiceDTO.getCaVerified());
        invoice.setCaCertifiedamount(invoiceDTO.getCaCertifiedamount());
        invoice.setCaDifference(invoiceDTO.getCaDifference());
        invoice.setCaComment(invoiceDTO.getCaComment());
        invoice.setEcRequestdate(invoiceDTO.getEcRequestdate());
        invoice.setEcRequestnumber(invoiceDTO.getEcRequestnumber());
        invoice.setReimbursed(invoiceDTO.getReimbursed());
        invoice.setAmount(invoiceDTO.getAmount());
        invoice.setCertSubmitted(invoiceDTO.getCertSubmitted());
        invoice.setLandPurchase(invoiceDTO.getLandPurchase());
        invoice.setCostType(invoiceDTO.getCostType());
        invoice.setUnitCost(invoiceDTO.getUnitCost());
        invoice.setUnitCount(invoiceDTO.getUnitCount());
        invoice.setDefinitionOfUnit(invoiceDTO.getDefinitionOfUnit());
        invoice.setDateOfFirstSubmission(invoiceDTO.getDateOfFirstSubmission());

        //set the finance report
        invoice.setFinanceReport(financeReport);

        return invoice;
    }

    @Override
    public Invoiceattachement createInvoiceattachementEntity(InvoiceattachementDTO invoiceattachementDTO) {
        Invoiceattachement invoiceattachement = new Invoiceattachement();
        invoiceattachement.setId(invoiceattachementDTO.getId());
        invoiceattachement.setFilename(invoiceattachementDTO.getFilename());
        invoiceattachement.setFiletype(invoiceattachementDTO.getFiletype());
        Invoice invoice = new Invoice();
        invoice.setId(invoiceattachementDTO.getInvoiceId());
        invoiceattachement.setInvoice(invoice);
        invoiceattachement.setPath(invoiceattachementDTO.getPath());
        invoiceattachement.setUserId(invoiceattachementDTO.getUserId());
        invoiceattachement.setUploaded(invoiceattachementDTO.getUploaded());

        return invoiceattachement;
    }

    @Override
    public Invoiceattachement createInvoiceattachementEntity(InvoiceattachementDTO invoiceattachementDTO, Invoice invoice) {
        Invoiceattachement invoiceattachement = new Invoiceattachement();
        invoiceattachement.setId(invoiceattachementDTO.getId());
        invoiceattachement.setFilename(invoiceattachementDTO.getFilename());
        invoiceattachement.setFiletype(invoiceattachementDTO.getFiletype());
        invoiceattachement.setInvoice(invoice);
        invoiceattachement.setPath(invoiceattachementDTO.getPath());
        return invoiceattachement;
    }


    @Override
    public Currency createCurrencyEntity(CurrencyDTO currencyDTO) {
        Currency currency = new Currency();
        currency.setId(currencyDTO.getId());
        currency.setCurrencylabel(currencyDTO.getCurrencylabel());
        return currency;
    }


    @Override
    public Partnerprogressreport createPartnerprogressreportEntityForInvoice(PartnerprogressreportDTO partnerprogressreportDTO) {
        Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
        partnerprogressreport.setId(partnerprogressreportDTO.getId());
        partnerprogressreport.setSummary(partnerprogressreportDTO.getSummary());
        return partnerprogressreport;
    }


    @Override
    public Checklist createChecklistEntity(ChecklistDTO checklistDTO) {
        Checklist checklist = new Checklist();
        checklist.setId(checklistDTO.getId());
        checklist.setName(checklistDTO.getName());
        checklist.setOrderid(checklistDTO.getOrderid());
        checklist.setChecklisttype(new Checklisttype(checklistDTO.getChecklisttype().getId()));
        return checklist;
    }

	/*
	 * Spring bean that turns DTOs into entity graphs. Apart from the private contribution lookup, it
	 * copies fields and never reads from the database. Links to other records are either stub entities
	 * that carry only their key, or entities the caller passes in.
	 */

	/**
	 * Builds a Question from the DTO, attaching it to the given checklist rather than to anything
	 * read from the DTO.
	 */
	@Override
	public Question createQuestionEntity(final QuestionDTO questionDTO, final Checklist checklist) {
		final Question question = new Question();
		question.setId(questionDTO.getId());
		question.setQuestion(questionDTO.getQuestion());
		question.setType(questionDTO.getType());
		question.setSection(questionDTO.getSection());
		question.setOrderid(questionDTO.getOrderid());
		question.setWeight(questionDTO.getWeight());
		question.setBlocker(questionDTO.getBlocker());
		question.setMin(questionDTO.getMin());
		question.setMax(questionDTO.getMax());
		question.setSteps(questionDTO.getSteps());
		question.setChecklist(checklist);
		question.setEyes(questionDTO.getEyes());
		question.setIndividual(questionDTO.getIndividual());
		question.setComment(questionDTO.getComment());
		question.setOddRating(questionDTO.getOddRating());
		// Only the values of the DTO's language map are used. Entries are added in the map's
		// iteration order.
		for (final QuestionMlcDTO mlc : questionDTO.getQuestionMlcs().values()) {
			question.getQuestionMlcs().add(this.createQuestionMlcEntity(mlc));
		}
		return question;
	}

	/**
	 * Only comment, value, confirmed, consolidated and id come from the DTO. Every relation is
	 * taken from the parameters as passed, so a null argument leaves that link null.
	 */
	@Override
	public Answer createAnswerEntity(final AnswerDTO answerDTO, final Question question, final Project project,
			final User user, final Certificate certificate, final Progressreport progressReport,
			final Partnerprogressreport partnerProgressReport, final FinanceReport financeReport) {
		final Answer answer = new Answer();
		answer.setId(answerDTO.getId());
		answer.setComment(answerDTO.getComment());
		answer.setValue(answerDTO.getValue());
		answer.setQuestion(question);
		answer.setProject(project);
		answer.setUser(user);
		answer.setConfirmed(answerDTO.getConfirmed());
		answer.setConsolidated(answerDTO.getConsolidated());
		answer.setCertificate(certificate);
		answer.setPartnerprogressreport(partnerProgressReport);
		answer.setProgressreport(progressReport);
		answer.setFinanceReport(financeReport);
		return answer;
	}

	/**
	 * Maps a partner progress report together with all its child links into a new entity graph.
	 * The DTO id is carried over unchanged.
	 */
	@Override
	public Partnerprogressreport createPartnerprogressreportEntity(
			final PartnerprogressreportDTO partnerprogressreportDTO) {
		final Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
		partnerprogressreport.setId(partnerprogressreportDTO.getId());
		// Partner and period are new stubs holding only id and version; none of their other fields
		// are copied. The DTO's partner and period must be non-null, or this throws a
		// NullPointerException.
		partnerprogressreport.setPartner(new Partner());
		partnerprogressreport.getPartner().setId(partnerprogressreportDTO.getPartner().getId());
		partnerprogressreport.getPartner().setVersion(partnerprogressreportDTO.getPartner().getVersion());
		partnerprogressreport.getPartner().setVersion(partnerprogressreportDTO.getPartnerVersion());
		partnerprogressreport.setPeriod(new Period());
		partnerprogressreport.getPeriod().setId(partnerprogressreportDTO.getPeriod().getId());
		partnerprogressreport.getPeriod().setVersion(partnerprogressreportDTO.getPeriod().getVersion());
		partnerprogressreport.setSummary(partnerprogressreportDTO.getSummary());
		partnerprogressreport.setSubmitted(partnerprogressreportDTO.getSubmitted());
		partnerprogressreport.setDatSubmitted(partnerprogressreportDTO.getDatSubmitted());
		partnerprogressreport.setDatStart(partnerprogressreportDTO.getDatStart());
		partnerprogressreport.setDatEnd(partnerprogressreportDTO.getDatEnd());
		partnerprogressreport.setReportnumber(partnerprogressreportDTO.getReportnumber());
		partnerprogressreport.setFlcVerified(partnerprogressreportDTO.getFlcVerified());
		partnerprogressreport.setFlcDatVerified(partnerprogressreportDTO.getFlcDatVerified());
		partnerprogressreport.setFlcVerifiedBy(partnerprogressreportDTO.getFlcVerifiedBy());
		partnerprogressreport.setChecked(partnerprogressreportDTO.getChecked());
		partnerprogressreport.setEstimatedExpendeture(partnerprogressreportDTO.getEstimatedExpendeture());
		partnerprogressreport.setEstimationDescription(partnerprogressreportDTO.getEstimationDescription());
		partnerprogressreport.setInkindDescription(partnerprogressreportDTO.getInkindDescription());
		partnerprogressreport.setAttachmentsenabled(partnerprogressreportDTO.getAttachmentsenabled());

		// Invoices are built without a reference to this report, unlike the child links below.
		for (final InvoiceDTO item : partnerprogressreportDTO.getInvoices()) {
			partnerprogressreport.getInvoices().add(this.createInvoiceEntity(item));
		}

		// Each child link is given the report under construction as its parent, so children and
		// report point at each other before anything is returned.
		for (final PartnerprogressreportHasDeliverableDTO item : partnerprogressreportDTO.getPartnerprogressreportHasDeliverables()) {
			final PartnerprogressreportHasDeliverable pdel = this.createPartnerprogressreportHasDeliverableEntity(item, partnerprogressreport);
			partnerprogressreport.getPartnerprogressreportHasDeliverables().add(pdel);
		}

		for (final PartnerprogressreportHasActivityDTO item : partnerprogressreportDTO.getPartnerprogressreportHasActivities()) {
			final PartnerprogressreportHasActivity pact = this.createPartnerprogressreportHasActivityEntity(item, partnerprogressreport);
			partnerprogressreport.getPartnerprogressreportHasActivities().add(pact);
		}

		for (final PartnerprogressreportHasOutputDTO item : partnerprogressreportDTO.getPartnerprogressreportHasOutputs()) {
			final PartnerprogressreportHasOutput pout = this.createPartnerprogressreportHasOutputEntity(item, partnerprogressreport);
			partnerprogressreport.getPartnerprogressreportHasOutputs().add(pout);
		}

		for (final PartnerprogressreportHasProjecttargetgroupDTO item : partnerprogressreportDTO.getPartnerprogressreportHasProjecttargetgroups()) {
			final PartnerprogressreportHasProjecttargetgroup ptg = this.createPartnerprogressreportHasProjecttargetgroupEntity(item, partnerprogressreport);
			partnerprogressreport.getPartnerprogressreportHasProjecttargetgroups().add(ptg);
		}

		for (final PartnerprogressreportHasWorkpackageDTO item : partnerprogressreportDTO.getPartnerprogressreportHasWorkpackages()) {
			final PartnerprogressreportHasWorkpackage pwp = this.createPartnerprogressreportHasWorkpackageEntity(item, partnerprogressreport);
			partnerprogressreport.getPartnerprogressreportHasWorkpackages().add(pwp);
		}

		for (final PartnerprogressreportHasPrivatecontributionDTO item : partnerprogressreportDTO.getPartnerprogressreportHasPrivatecontributions().values()) {
			// Private contributions are the only children resolved through the DAO, once per map
			// entry, so each link holds the loaded contribution rather than a stub. The DTO map's
			// values are used; its keys are ignored.
			final Privatecontribution pc = this.privatecontributionDAO.findByID(Privatecontribution.class, item.getPrivatecontributionId());
			// contributions that cannot be found are skipped
			if (pc != null) {
				// The constructor takes the report, the contribution and the amount. The id is not
				// among them, so it is set on the next line.
				final PartnerprogressreportHasPrivatecontribution php = new PartnerprogressreportHasPrivatecontribution(
						partnerprogressreport, pc, item.getAmount());
				php.setId(item.getId());
				partnerprogressreport.getPartnerprogressreportHasPrivatecontributions().add(php);
			}
		}

		return partnerprogressreport;
	}

	/**
	 * Builds the link with an Activity stub that holds only the DTO's activity id. Use the
	 * three-argument overload to attach an existing Activity.
	 */
	@Override
	public PartnerprogressreportHasActivity createPartnerprogressreportHasActivityEntity(
			final PartnerprogressreportHasActivityDTO partnerprogressreportHasActivityDTO,
			final Partnerprogressreport partnerprogressreport) {
		final PartnerprogressreportHasActivity pact = new PartnerprogressreportHasActivity();
		pact.setId(partnerprogressreportHasActivityDTO.getId());
		pact.setComment(partnerprogressreportHasActivityDTO.getComment());
		pact.setActivity(new Activity());
		pact.getActivity().setId(partnerprogressreportHasActivityDTO.getActivityId());
		pact.setPartnerprogressreport(partnerprogressreport);
		return pact;
	}

	/**
	 * Same mapping, but links the given activity unchanged instead of creating a stub.
	 */
	@Override
	public PartnerprogressreportHasActivity createPartnerprogressreportHasActivityEntity(
			final PartnerprogressreportHasActivityDTO partnerprogressreportHasActivityDTO,
			final Partnerprogressreport partnerprogressreport, final Activity activity) {
		final PartnerprogressreportHasActivity pact = new PartnerprogressreportHasActivity();
		pact.setId(partnerprogressreportHasActivityDTO.getId());
		pact.setComment(partnerprogressreportHasActivityDTO.getComment());
		pact.setActivity(activity);
		pact.setPartnerprogressreport(partnerprogressreport);
		return pact;
	}

	/**
	 * Deliverable is a stub holding only the DTO's deliverable id. Each attachment is given this
	 * new link as its parent.
	 */
	@Override
	public PartnerprogressreportHasDeliverable createPartnerprogressreportHasDeliverableEntity(
			final PartnerprogressreportHasDeliverableDTO partnerprogressreportHasDeliverableDTO,
			final Partnerprogressreport partnerprogressreport) {
		final PartnerprogressreportHasDeliverable pdel = new PartnerprogressreportHasDeliverable();
		pdel.setId(partnerprogressreportHasDeliverableDTO.getId());
		pdel.setDescription(partnerprogressreportHasDeliverableDTO.getDescription());
		pdel.setDeliverable(new Deliverable());
		pdel.getDeliverable().setId(partnerprogressreportHasDeliverableDTO.getDeliverableId());
		pdel.setPartnerprogressreport(partnerprogressreport);

		// A null attachment list on the DTO sets the entity's list to null. An empty DTO list
		// leaves the entity's own collection untouched. Callers can therefore tell "not sent"
		// apart from "sent with no attachments".
		if (partnerprogressreportHasDeliverableDTO.getPprDeliverableattachment() != null) {
			for (final PprDeliverableattachmentDTO item : partnerprogressreportHasDeliverableDTO.getPprDeliverableattachment()) {
				pdel.getPprDeliverableattachments().add(this.createPprDeliverableattachmentEntity(item, pdel));
			}
		} else {
			pdel.setPprDeliverableattachments(null);
		}

		return pdel;
	}

	/**
	 * Same mapping as the two-argument overload, but links the given deliverable instead of a
	 * stub.
	 */
	@Override
	public PartnerprogressreportHasDeliverable createPartnerprogressreportHasDeliverableEntity(
			final PartnerprogressreportHasDeliverableDTO partnerprogressreportHasDeliverableDTO,
			final Partnerprogressreport partnerprogressreport, final Deliverable deliverable) {
		final PartnerprogressreportHasDeliverable pdel = new PartnerprogressreportHasDeliverable();
		pdel.setId(partnerprogressreportHasDeliverableDTO.getId());
		pdel.setDescription(partnerprogressreportHasDeliverableDTO.getDescription());
		pdel.setDeliverable(deliverable);
		pdel.setPartnerprogressreport(partnerprogressreport);

		// Same null handling as the two-argument overload: a null DTO list nulls the entity list,
		// and an empty one leaves it as constructed.
		if (partnerprogressreportHasDeliverableDTO.getPprDeliverableattachment() != null) {
			for (final PprDeliverableattachmentDTO item : partnerprogressreportHasDeliverableDTO.getPprDeliverableattachment()) {
				pdel.getPprDeliverableattachments().add(this.createPprDeliverableattachmentEntity(item, pdel));
			}
		} else {
			pdel.setPprDeliverableattachments(null);
		}

		return pdel;
	}

	/**
	 * Output is a stub holding only the DTO's output id. It is set after the attachments; neither
	 * step depends on the other.
	 */
	@Override
	public PartnerprogressreportHasOutput createPartnerprogressreportHasOutputEntity(
			final PartnerprogressreportHasOutputDTO partnerprogressreportHasOutputDTO,
			final Partnerprogressreport partnerprogressreport) {
		final PartnerprogressreportHasOutput pout = new PartnerprogressreportHasOutput();
		pout.setExplaination(partnerprogressreportHasOutputDTO.getExplaination());
		pout.setId(partnerprogressreportHasOutputDTO.getId());
		pout.setPartnerprogressreport(partnerprogressreport);

		// A null DTO attachment list nulls the entity's list instead of leaving it empty. Each
		// attachment gets this output link as its parent.
		if (partnerprogressreportHasOutputDTO.getPprOutputattachments() != null) {
			for (final PprOutputattachmentDTO item : partnerprogressreportHasOutputDTO.getPprOutputattachments()) {
				pout.getPprOutputattachments().add(this.createPprOutputattachmentEntity(item, pout));
			}
		} else {
			pout.setPprOutputattachments(null);
		}
		pout.setOutput(new Output());
		pout.getOutput().setId(partnerprogressreportHasOutputDTO.getOutputId());
		return pout;
	}

	/**
	 * Same mapping, but links the given output instead of a stub.
	 */
	@Override
	public PartnerprogressreportHasOutput createPartnerprogressreportHasOutputEntity(
			final PartnerprogressreportHasOutputDTO partnerprogressreportHasOutputDTO,
			final Partnerprogressreport partnerprogressreport, final Output output) {
		final PartnerprogressreportHasOutput pout = new PartnerprogressreportHasOutput();
		pout.setExplaination(partnerprogressreportHasOutputDTO.getExplaination());
		pout.setId(partnerprogressreportHasOutputDTO.getId());
		pout.setPartnerprogressreport(partnerprogressreport);

		// Same null and empty handling as the two-argument overload.
		if (partnerprogressreportHasOutputDTO.getPprOutputattachments() != null) {
			for (final PprOutputattachmentDTO item : partnerprogressreportHasOutputDTO.getPprOutputattachments()) {
				pout.getPprOutputattachments().add(this.createPprOutputattachmentEntity(item, pout));
			}
		} else {
			pout.setPprOutputattachments(null);
		}
		pout.setOutput(output);
		return pout;
	}

	/**
	 * Unlike the activity, deliverable and output stubs, the target group stub also carries a
	 * version, taken from the DTO's own projecttargetgroupVersion field.
	 */
	@Override
	public PartnerprogressreportHasProjecttargetgroup createPartnerprogressreportHasProjecttargetgroupEntity(
			final PartnerprogressreportHasProjecttargetgroupDTO partnerprogressreportHasProjecttargetgroupDTO,
			final Partnerprogressreport partnerprogressreport) {
		final PartnerprogressreportHasProjecttargetgroup ptg = new PartnerprogressreportHasProjecttargetgroup();
		ptg.setId(partnerprogressreportHasProjecttargetgroupDTO.getId());
		ptg.setDescriptionTargetgroupinvolvement(partnerprogressreportHasProjecttargetgroupDTO
				.getDescriptionTargetgroupinvolvement());
		ptg.setValue(partnerprogressreportHasProjecttargetgroupDTO.getValue());
		ptg.setPartnerprogressreport(partnerprogressreport);
		ptg.setProjecttargetgroup(new Projecttargetgroup());
		ptg.getProjecttargetgroup().setId(partnerprogressreportHasProjecttargetgroupDTO.getProjecttargetgroupId());
		ptg.getProjecttargetgroup().setVersion(partnerprogressreportHasProjecttargetgroupDTO.getProjecttargetgroupVersion());
		return ptg;
	}

	/**
	 * Links the given target group unchanged; the DTO's target group id and version are not read.
	 */
	@Override
	public PartnerprogressreportHasProjecttargetgroup createPartnerprogressreportHasProjecttargetgroupEntity(
			final PartnerprogressreportHasProjecttargetgroupDTO partnerprogressreportHasProjecttargetgroupDTO,
			final Partnerprogressreport partnerprogressreport, final Projecttargetgroup projecttargetgroup) {
		final PartnerprogressreportHasProjecttargetgroup ptg = new PartnerprogressreportHasProjecttargetgroup();
		ptg.setId(partnerprogressreportHasProjecttargetgroupDTO.getId());
		ptg.setDescriptionTargetgroupinvolvement(partnerprogressreportHasProjecttargetgroupDTO
				.getDescriptionTargetgroupinvolvement());
		ptg.setValue(partnerprogressreportHasProjecttargetgroupDTO.getValue());
		ptg.setPartnerprogressreport(partnerprogressreport);
		ptg.setProjecttargetgroup(projecttargetgroup);
		return ptg;
	}

	/**
	 * The workpackage stub copies id and version from the DTO's nested workpackage, which must be
	 * non-null.
	 */
	@Override
	public PartnerprogressreportHasWorkpackage createPartnerprogressreportHasWorkpackageEntity(
			final PartnerprogressreportHasWorkpackageDTO partnerprogressreportHasWorkpackageDTO,
			final Partnerprogressreport partnerprogressreport) {
		final PartnerprogressreportHasWorkpackage pwp = new PartnerprogressreportHasWorkpackage();
		pwp.setContribution(partnerprogressreportHasWorkpackageDTO.getContribution());
		pwp.setProblems(partnerprogressreportHasWorkpackageDTO.getProblems());
		pwp.setId(partnerprogressreportHasWorkpackageDTO.getId());
		pwp.setPartnerprogressreport(partnerprogressreport);
		pwp.setExpenditureSoFarWp(partnerprogressreportHasWorkpackageDTO.getExpenditureSoFarWp());
		pwp.setExpenditureWp(partnerprogressreportHasWorkpackageDTO.getExpenditureWp());
		pwp.setWorkpackage(new Workpackage());
		pwp.getWorkpackage().setId(partnerprogressreportHasWorkpackageDTO.getWorkpackage().getId());
		pwp.getWorkpackage().setVersion(partnerprogressreportHasWorkpackageDTO.getWorkpackage().getVersion());
		return pwp;
	}

	/**
	 * Links the given workpackage unchanged; the DTO's nested workpackage is not read.
	 */
	@Override
	public PartnerprogressreportHasWorkpackage createPartnerprogressreportHasWorkpackageEntity(
			final PartnerprogressreportHasWorkpackageDTO partnerprogressreportHasWorkpackageDTO,
			final Partnerprogressreport partnerprogressreport, final Workpackage workpackage) {
		final PartnerprogressreportHasWorkpackage pwp = new PartnerprogressreportHasWorkpackage();
		pwp.setContribution(partnerprogressreportHasWorkpackageDTO.getContribution());
		pwp.setProblems(partnerprogressreportHasWorkpackageDTO.getProblems());
		pwp.setId(partnerprogressreportHasWorkpackageDTO.getId());
		pwp.setPartnerprogressreport(partnerprogressreport);
		pwp.setExpenditureSoFarWp(partnerprogressreportHasWorkpackageDTO.getExpenditureSoFarWp());
		pwp.setExpenditureWp(partnerprogressreportHasWorkpackageDTO.getExpenditureWp());
		pwp.setWorkpackage(workpackage);
		return pwp;
	}

	/**
	 * Copies the stored file's path, name, type, upload value and uploader id as they are, and
	 * sets the given link as the parent.
	 */
	@Override
	public PprDeliverableattachment createPprDeliverableattachmentEntity(
			final PprDeliverableattachmentDTO pprDeliverableattachmentDTO,
			final PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable) {
		final PprDeliverableattachment pprDeliverableattachment = new PprDeliverableattachment();
		pprDeliverableattachment.setId(pprDeliverableattachmentDTO.getId());
		pprDeliverableattachment.setPartnerprogressreportHasDeliverable(partnerprogressreportHasDeliverable);
		pprDeliverableattachment.setPath(pprDeliverableattachmentDTO.getPath());
		pprDeliverableattachment.setUploaded(pprDeliverableattachmentDTO.getUploaded());
		pprDeliverableattachment.setFilename(pprDeliverableattachmentDTO.getFilename());
		pprDeliverableattachment.setFiletype(pprDeliverableattachmentDTO.getFiletype());
		pprDeliverableattachment.setUserId(pprDeliverableattachmentDTO.getUserId());
		return pprDeliverableattachment;
	}

	/**
	 * Same field copy as the deliverable attachment, with the output link as the parent.
	 */
	@Override
	public PprOutputattachment createPprOutputattachmentEntity(final PprOutputattachmentDTO pprOutputattachmentDTO,
			final PartnerprogressreportHasOutput partnerprogressreportHasOutput) {
		final PprOutputattachment pprOutputattachment = new PprOutputattachment();
		pprOutputattachment.setId(pprOutputattachmentDTO.getId());
		pprOutputattachment.setPartnerprogressreportHasOutput(partnerprogressreportHasOutput);
		pprOutputattachment.setPath(pprOutputattachmentDTO.getPath());
		pprOutputattachment.setUploaded(pprOutputattachmentDTO.getUploaded());
		pprOutputattachment.setFilename(pprOutputattachmentDTO.getFilename());
		pprOutputattachment.setFiletype(pprOutputattachmentDTO.getFiletype());
		pprOutputattachment.setUserId(pprOutputattachmentDTO.getUserId());
		return pprOutputattachment;
	}

	/**
	 * The entity key is a composite of project id and language, so one row exists per project and
	 * language pair. Both must be set on the DTO.
	 */
	@Override
	public ProjectcontextMlc createProjectcontextEntity(final ProjectcontextMlcDTO projectcontextDTO) {
		final ProjectcontextMlc projectcontext = new ProjectcontextMlc();
		projectcontext.setId(new ProjectcontextMlcId(projectcontextDTO.getProjectId(), projectcontextDTO.getLanguage()));
		projectcontext.setVersion(projectcontextDTO.getVersion());
		projectcontext.setKnowledge(projectcontextDTO.getKnowledge());
		projectcontext.setProjectContext(projectcontextDTO.getProjectContext());
		projectcontext.setSynergies(projectcontextDTO.getSynergies());
		return projectcontext;
	}

    /*
     * Maps DTOs to entities without saving anything. Related rows are mostly id-only stubs. Two
     * methods load full related entities through the DAOs: createSpecobjachievementEntity and the
     * createProgressreportHasDeliverableEntity overload that takes a Progressreport.
     */

    @Override
    public ActivitiesoutsideMlc createActivitiesoutsideMlcEntity(ActivitiesoutsideMlcDTO activitiesoutsideDTO) {
        ActivitiesoutsideMlc activitiesoutside = new ActivitiesoutsideMlc();
        // The composite key takes the language first and the activities-outside id second.
        activitiesoutside.setId(new ActivitiesoutsideMlcId(activitiesoutsideDTO.getLanguage(), activitiesoutsideDTO.getActivitiesoutsideId()));
        activitiesoutside.setActivitiesOutside(activitiesoutsideDTO.getActivitiesOutside());
        activitiesoutside.setSphereComment(activitiesoutsideDTO.getSphereComment());
        return activitiesoutside;
    }

    /**
     * The owning user comes from the caller, not from the DTO.
     */
    @Override
    public Mdxreport createMdxReportEntity(MdxReportDTO mdxReportDTO, User user) {
        Mdxreport mdxreport = new Mdxreport();
        mdxreport.setCharttype(mdxReportDTO.getCharttype());
        mdxreport.setColumns(mdxReportDTO.getColumns());
        mdxreport.setCreated(mdxReportDTO.getCreated());
        mdxreport.setCube(mdxReportDTO.getCube());
        mdxreport.setDrillmode(mdxReportDTO.getDrillmode());
        mdxreport.setFilter(mdxReportDTO.getFilter());
        mdxreport.setHidespans(mdxReportDTO.getHidespans());
        mdxreport.setId(mdxReportDTO.getId());
        mdxreport.setMdx(mdxReportDTO.getMdx());
        mdxreport.setName(mdxReportDTO.getName());
        mdxreport.setNonempty(mdxReportDTO.getNonempty());
        mdxreport.setRows(mdxReportDTO.getRows());
        mdxreport.setSwapaxis(mdxReportDTO.getSwapaxis());
        mdxreport.setCreated(mdxReportDTO.getCreated());
        mdxreport.setUser(user);
        return mdxreport;
    }

    @Override
    public Activitiesoutside createActivitiesoutsideEntity(ActivitiesoutsideDTO activitiesoutsideDTO) {
        Activitiesoutside activitiesoutside = new Activitiesoutside();
        activitiesoutside.setActivitiesOutsideAmount(activitiesoutsideDTO.getActivitiesOutsideAmount());
        activitiesoutside.setOutsideUnionErdfAmount(activitiesoutsideDTO
                .getOutsideUnionErdfAmount());
        activitiesoutside.setMarketingCost(activitiesoutsideDTO.getMarketingCost());
        activitiesoutside.setId(activitiesoutsideDTO.getId());
        activitiesoutside.setVersion(activitiesoutsideDTO.getVersion());
        return activitiesoutside;
    }

    @Override
    public Projectrelevance createProjectrelevanceEntity(ProjectrelevanceDTO projectrelevancesDTO) {
        Projectrelevance projectrelevance = new Projectrelevance();
        projectrelevance.setCoopcritDevelopment(projectrelevancesDTO
                .getCoopcritDevelopment());
        projectrelevance.setCoopcritFinance(projectrelevancesDTO.getCoopcritFinance());
        projectrelevance.setCoopcritImplementation(projectrelevancesDTO
                .getCoopcritImplementation());
        projectrelevance.setCoopcritStaffing(projectrelevancesDTO.getCoopcritStaffing());
        projectrelevance.setCoopcritCommunication(projectrelevancesDTO
                .getCoopcritCommunication());
        projectrelevance.setCoopcritLongtermeffects(projectrelevancesDTO
                .getCoopcritLongtermeffects());
        projectrelevance.setCoopcritKnowledge(projectrelevancesDTO
                .getCoopcritKnowledge());
        projectrelevance.setCoopcritDecisionmaking(projectrelevancesDTO
                .getCoopcritDecisionmaking());
        projectrelevance.setId(projectrelevancesDTO.getId());
        projectrelevance.setVersion(projectrelevancesDTO.getVersion());
        return projectrelevance;
    }

    @Override
    public Projectfocus createProjectfocusEntity(ProjectfocusDTO projectfocusDTO) {
        Projectfocus projectfocus = new Projectfocus();
        projectfocus.setId(projectfocusDTO.getId());
        projectfocus.setVersion(projectfocusDTO.getVersion());
        // The stub is kept only if the DTO has a result indicator with a non-null id. Otherwise
        // the relation is set to null, so a ResultIndicator without an id is never attached.
        projectfocus.setResultIndicator(new ResultIndicator());
        if (projectfocusDTO.getResultIndicator() != null) {
            if (projectfocusDTO.getResultIndicator().getId() != null) {
                projectfocus.getResultIndicator().setId(
                        projectfocusDTO.getResultIndicator().getId());
            } else {
                projectfocus.setResultIndicator(null);
            }
        } else {
            projectfocus.setResultIndicator(null);
        }
        return projectfocus;
    }

    @Override
    public Conversionrate createConversionrateEntity(ConversionrateDTO conversionrateDTO) {
        Conversionrate conversionrate = new Conversionrate();
        Currency currency = new Currency();
        currency.setId(conversionrateDTO.getCurrencyId());
        currency.setCurrencylabel(conversionrateDTO.getCurrencyId());
        conversionrate.setRate(conversionrateDTO.getRate());
        conversionrate.setCurrency(currency);
        // The conversion rate key is the pair month and currency id. The currency stub uses the
        // same id, and the id is also set as its label.
        ConversionrateId conversionrateId = new ConversionrateId();
        conversionrateId.setMonth(conversionrateDTO.getMonth());
        conversionrateId.setCurrencyId(conversionrateDTO.getCurrencyId());
        conversionrate.setId(conversionrateId);
        return conversionrate;
    }

    @Override
    public FinanceReport createFinanceReportEntity(FinanceReportDTO financeReportDTO, ProjectDTO projectDTO) {
        FinanceReport financeReport = new FinanceReport();
        financeReport.setId(financeReportDTO.getId());
        financeReport.setApproved(financeReportDTO.getApproved());
        financeReport.setTocalCertifiedFlc(financeReportDTO.getTocalCertifiedFlc());
        financeReport.setTotalApprovedByCa(financeReportDTO.getTotalApprovedByCa());
        financeReport.setTotalApprovedByJs(financeReportDTO.getTotalApprovedByJs());
        financeReport.setTotalApprovedByMa(financeReportDTO.getTotalApprovedByMa());
        financeReport.setTotalDeclared(financeReportDTO.getTotalDeclared());
        financeReport.setTotalDeducted(financeReportDTO.getTotalDeducted());
        financeReport.setTotalIncludedFinancereport(financeReportDTO.getTotalIncludedFinancereport());
        financeReport.setProject(createProjectForChildren(projectDTO));
        financeReport.setPriorityAxis(financeReportDTO.getPriorityAxis());
        financeReport.setProjectacronym(financeReportDTO.getProjectacronym());
        financeReport.setProjectnumber(financeReportDTO.getProjectnumber());
        financeReport.setLpcountry(financeReportDTO.getLpcountry());
        financeReport.setCurrent(financeReportDTO.getCurrent());

        financeReport.setMaCheckFinished(financeReportDTO.getMaCheckFinished());
        financeReport.setCaCheckFinished(financeReportDTO.getCaCheckFinished());
        financeReport.setMaDatSubmitted(financeReportDTO.getMaDatSubmitted());
        financeReport.setMaIncluded(financeReportDTO.getMaIncluded());
        financeReport.setMaSubmittedBy(financeReportDTO.getMaSubmittedBy());

        financeReport.setCaDatSubmitted(financeReportDTO.getCaDatSubmitted());
        financeReport.setCaIncluded(financeReportDTO.getCaIncluded());
        financeReport.setCaSubmittedBy(financeReportDTO.getCaSubmittedBy());

        // The CA certificate is optional. When the DTO has none, the field stays unset.
        if (financeReportDTO.getCacertificate()!=null){
            financeReport.setCacertificate(createCacertificateEntity(financeReportDTO.getCacertificate()));
        }
        Progressreport progrep = new Progressreport();
        // The DTO must carry a progress report. It is read without a null check, so a null one
        // throws NullPointerException. Only its id is copied, into a new stub.
        progrep.setId(financeReportDTO.getProgressreport().getId());
        financeReport.setProgressreport(progrep);

        Set<Certificate> certificates = new HashSet<>();
        // The certificate and fund amount collections must not be null. Empty ones give empty
        // sets. Whether duplicates collapse depends on the entities' equals and hashCode.
        for (CertificateDTO item : financeReportDTO.getCertificates()) certificates.add(createCertificateEntity(item));
        financeReport.setCertificates(certificates);

        Set<FinancereportFundamount> financereportFundamounts = new HashSet<>();
        for (FinanceReportFundamountDTO financeReportFundamountDTO : financeReportDTO
                .getFinancereportFundamounts())
            financereportFundamounts
                    .add(createFinancereportFundamountEntity(financeReportFundamountDTO));
        financeReport.setFinancereportFundamounts(financereportFundamounts);

        return financeReport;
    }


    @Override
    public FinancereportFundamount createFinancereportFundamountEntity(FinanceReportFundamountDTO financeReportFundamountDTO) {
        FinancereportFundamount financereportFundamount = new FinancereportFundamount();
        financereportFundamount.setId(financeReportFundamountDTO.getId());
        // The parent is a new stub built from the DTO's finance report id. It is not the
        // FinanceReport that createFinanceReportEntity is building.
        FinanceReport financeReport = new FinanceReport();
        financeReport.setId(financeReportFundamountDTO.getFinanceReportId());
        financereportFundamount.setFinanceReport(financeReport);
        financereportFundamount.setFund(financeReportFundamountDTO.getFund());
        financereportFundamount.setTotal(financeReportFundamountDTO.getTotal());
        financereportFundamount.setTotalDeducted(financeReportFundamountDTO
                .getTotalDeducted());
        financereportFundamount.setTotalCofinPartner(financeReportFundamountDTO
                .getTotalCofinPartner());
        financereportFundamount.setTotalCofinPaxis(financeReportFundamountDTO
                .getTotalCofinPaxis());
        return financereportFundamount;
    }

    @Override
    public Specobjachievement createSpecobjachievementEntity(SpecobjachievementDTO specobjachievementDTO) {
        Specobjachievement specobjachievement = new Specobjachievement();
        Achievementlevel achievementlevel = new Achievementlevel();
        Progressreport progressreport = new Progressreport();
        ProjectspecificObjective projectspecificObjective = new ProjectspecificObjective();
        // These three relations are loaded by id through the DAOs rather than stubbed, so every
        // call costs three lookups.
        achievementlevel = achievementlevelDAO.findByID(Achievementlevel.class, specobjachievementDTO.getAchievementlevelID());
        progressreport = progressreportDAO.findByID(Progressreport.class, specobjachievementDTO.getProgressreportID());
        projectspecificObjective = projectspecificobjectiveDAO.findByID(ProjectspecificObjective.class, specobjachievementDTO.getProjecspecificobjectiveID());

        specobjachievement.setId(specobjachievementDTO.getId());
        specobjachievement.setAchievementlevel(achievementlevel);
        specobjachievement.setProgressreport(progressreport);
        specobjachievement.setProjectspecificObjective(projectspecificObjective);
        Set<SpecobjachievementMlc> specificobjectiveMlcs = new HashSet<>();
        // Only the map's values are used; its keys are ignored. Each DTO is changed in place so
        // that its Mlc key points at this achievement's id. A null achievement id is passed
        // through as null.
        for (SpecobjachievementMlcDTO item : specobjachievementDTO.getSpecificobjectiveMlcDTOs().values()) {
            item.setSpecobjachievmentID(specobjachievement.getId());
            specificobjectiveMlcs.add(createSpecobjachievementMlcEntity(item));
        }
        specobjachievement.setSpecobjachievementMlcs(specificobjectiveMlcs);

        return specobjachievement;
    }

    @Override
    public SpecobjachievementMlc createSpecobjachievementMlcEntity(SpecobjachievementMlcDTO specificobjectiveMlcDTO){
        SpecobjachievementMlc specificobjectiveMlc = new SpecobjachievementMlc();
        SpecobjachievementMlcId specificobjectiveMlcId = new SpecobjachievementMlcId();
        specificobjectiveMlc.setExplanation(specificobjectiveMlcDTO.getExplanation());
        specificobjectiveMlcId.setLanguage(specificobjectiveMlcDTO.getLanguage());
        // With a null parent id the SpecobjachievementMlcId keeps whatever value its constructor
        // gives it.
        if(specificobjectiveMlcDTO.getSpecobjachievmentID() != null) specificobjectiveMlcId.setSpecobjachievementId(specificobjectiveMlcDTO.getSpecobjachievmentID());
        specificobjectiveMlc.setId(specificobjectiveMlcId);
        return specificobjectiveMlc;
    }

    @Override
    public Achievementlevel createAchievementlevelEntity(AchievementlevelDTO achievementlevelDTO) {
        Achievementlevel achievementlevel = new Achievementlevel();
        achievementlevel.setId(achievementlevelDTO.getId());
        achievementlevel.setLabel(achievementlevelDTO.getLabel());

        // Each nested achievement goes through createSpecobjachievementEntity. For example, 10
        // achievements cause 30 DAO lookups.
        Set<Specobjachievement> specobjachievements = new HashSet<>();
        for (SpecobjachievementDTO item : achievementlevelDTO.getSpecobjachievementDTOs())
            specobjachievements.add(createSpecobjachievementEntity(item));
        achievementlevel.setSpecobjachievements(specobjachievements);

        return achievementlevel;
    }

    @Override
    public Deliverablestatus createDeliverablestatusEntity(DeliverablestatusDTO deliverablestatusDTO) {
        Deliverablestatus deliverablestatus = new Deliverablestatus();
        deliverablestatus.setId(deliverablestatusDTO.getId());
        deliverablestatus.setStatus(deliverablestatusDTO.getStatus());

        // Children go through the stub-only overload, so building a status never hits the
        // database.
        Set<ProgressreportHasDeliverable> progressreportHasDeliverables = new HashSet<>();
        for (ProgressreportHasDeliverableDTO item : deliverablestatusDTO
                .getProgressreportHasDeliverableDTOs())
            progressreportHasDeliverables.add(createProgressreportHasDeliverableEntity(item));
        deliverablestatus.setProgressreportHasDeliverables(progressreportHasDeliverables);

        return deliverablestatus;
    }


    @Override
    public ProgressreportHasDeliverable createProgressreportHasDeliverableEntity(ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO) {
        ProgressreportHasDeliverable progressreportHasDeliverable =
                new ProgressreportHasDeliverable();
        progressreportHasDeliverable.setAttatched(progressreportHasDeliverableDTO.isAttached());
        progressreportHasDeliverable.setConfirmed(progressreportHasDeliverableDTO.isConfirmed());
        progressreportHasDeliverable.setPublish(progressreportHasDeliverableDTO.isPublish());
        progressreportHasDeliverable.setId(progressreportHasDeliverableDTO.getId());
        // Status, deliverable and progress report are id-only stubs. A null id in the DTO produces
        // a stub with a null id, not a null relation.
        progressreportHasDeliverable.setDeliverablestatus(new Deliverablestatus());
        progressreportHasDeliverable.getDeliverablestatus().setId(
                progressreportHasDeliverableDTO.getDeliverablestatusID());
        progressreportHasDeliverable.setDeliverable(new Deliverable());
        progressreportHasDeliverable.getDeliverable().setId(
                progressreportHasDeliverableDTO.getDeliverableID());
        progressreportHasDeliverable.setProgressreport(new Progressreport());
        progressreportHasDeliverable.getProgressreport().setId(
                progressreportHasDeliverableDTO.getProgressreportId());
        progressreportHasDeliverable.setAttachmentdescription(progressreportHasDeliverableDTO.getAttachmentdescription());
        progressreportHasDeliverable.setAttachmentpath(progressreportHasDeliverableDTO.getAttachmentpath());
        progressreportHasDeliverable.setAttachmentUserId(progressreportHasDeliverableDTO.getAttachmentUserId());
        progressreportHasDeliverable.setAttachmentUploaded(progressreportHasDeliverableDTO.getAttachmentUploaded());

        // Translations are mapped only when the link already has an id. A link without an id is
        // returned without its Mlc set. This overload keeps the parent id already stored in each
        // Mlc DTO and does not copy it in.
        if (!Utils.isEmpty(progressreportHasDeliverableDTO.getId())) {
            Set<ProgressreportHasDeliverableMlc> set = new HashSet<>();
            for (ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO :
                    progressreportHasDeliverableDTO.getProgressreportHasDeliverableMlcDTOMap().values()) {
                set.add(createProgressreportHasDeliverableMlc(progressreportHasDeliverableMlcDTO));
            }
            progressreportHasDeliverable.setProgressreportHasDeliverableMlcs(set);
            return progressreportHasDeliverable;
        } else return progressreportHasDeliverable;
    }

    /**
     * Unlike the other overload, this one loads the deliverable status through the DAO and links
     * the given Progressreport instance, not a stub. It does not copy attachmentUserId or
     * attachmentUploaded.
     */
    @Override
    public ProgressreportHasDeliverable createProgressreportHasDeliverableEntity(ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO, Progressreport progressreport) {
        ProgressreportHasDeliverable progressreportHasDeliverable =
                new ProgressreportHasDeliverable();
        progressreportHasDeliverable.setAttatched(progressreportHasDeliverableDTO.isAttached());
        progressreportHasDeliverable.setConfirmed(progressreportHasDeliverableDTO.isConfirmed());
        progressreportHasDeliverable.setPublish(progressreportHasDeliverableDTO.isPublish());
        progressreportHasDeliverable.setId(progressreportHasDeliverableDTO.getId());
        progressreportHasDeliverable.setDeliverablestatus(deliverablestatusDAO.findByID(Deliverablestatus.class, progressreportHasDeliverableDTO.getDeliverablestatusID()));
        progressreportHasDeliverable.setDeliverable(new Deliverable());
        progressreportHasDeliverable.getDeliverable().setId(progressreportHasDeliverableDTO.getDeliverableID());
        progressreportHasDeliverable.setProgressreport(progressreport);
        progressreportHasDeliverable.setAttachmentdescription(progressreportHasDeliverableDTO.getAttachmentdescription());
        progressreportHasDeliverable.setAttachmentpath(progressreportHasDeliverableDTO.getAttachmentpath());
        if (!Utils.isEmpty(progressreportHasDeliverableDTO.getId())) {
            Set<ProgressreportHasDeliverableMlc> set = new HashSet<>();
            for (ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO : progressreportHasDeliverableDTO.getProgressreportHasDeliverableMlcDTOMap().values()) {
                // The parent id is written into each Mlc DTO before mapping, because
                // createProgressreportHasDeliverableMlc builds the composite key from it.
                progressreportHasDeliverableMlcDTO.setProgressreporthasdeliverableID(progressreportHasDeliverableDTO.getId());
                set.add(createProgressreportHasDeliverableMlc(progressreportHasDeliverableMlcDTO));
            }
            progressreportHasDeliverable.setProgressreportHasDeliverableMlcs(set);
            return progressreportHasDeliverable;
        } else return progressreportHasDeliverable;
    }

    @Override
    public ProgressreportHasDeliverableMlc createProgressreportHasDeliverableMlc(ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO) {
        ProgressreportHasDeliverableMlc progressreportHasDeliverableMlc = new ProgressreportHasDeliverableMlc();
        // The constructor takes the parent id first and the language second.
        // ActivitiesoutsideMlcId takes them in the opposite order.
        progressreportHasDeliverableMlc.setId(new ProgressreportHasDeliverableMlcId(progressreportHasDeliverableMlcDTO.getProgressreporthasdeliverableID(), progressreportHasDeliverableMlcDTO.getLanguage()));
        progressreportHasDeliverableMlc.setDescription(progressreportHasDeliverableMlcDTO.getDescription());
        // The parent is an id-only stub, not the entity that owns this set. Each Mlc therefore
        // refers to a separate object with the same id.
        ProgressreportHasDeliverable progressreportHasDeliverable = new ProgressreportHasDeliverable();
        progressreportHasDeliverable.setId(progressreportHasDeliverableMlcDTO.getProgressreporthasdeliverableID());
        progressreportHasDeliverableMlc.setProgressreportHasDeliverable(progressreportHasDeliverable);
        return progressreportHasDeliverableMlc;
    }

  /*
   * Maps DTOs to entities. Most related entities are attached as new objects carrying only an id,
   * which stand for existing rows. The injected DAOs are used where a fully loaded entity is set
   * instead.
   */

  @Override
  public Commobjachievement createCommobjachievementEntity(
      CommobjachievementDTO commobjachievementDTO,
      Progressreport progressreport) {
    Commobjachievement commobjachievement = new Commobjachievement();
    commobjachievement.setId(commobjachievementDTO.getId());
    // The achievement level is loaded through the DAO, while the communication objective below is
    // an id-only object. Whatever findByID returns for an unknown or null id is set as is.
    commobjachievement.setAchievementlevel(achievementlevelDAO.findByID(
        Achievementlevel.class, commobjachievementDTO.getAchievementlevelId()));
    Communicationobjective communicationobjective = new Communicationobjective();
    communicationobjective.setId(commobjachievementDTO.getCommunicationobjectiveId());
    commobjachievement.setCommunicationobjective(communicationobjective);
    commobjachievement.setProgressreport(progressreport);

    // Language rows are built only when the achievement already has an id, because their composite
    // keys need it. For a new achievement the language set is not assigned at all, not even as an
    // empty set.
    if (!Utils.isEmpty(commobjachievement.getId())) {
      Set<CommobjachievementMlc> set = new HashSet<>();
      // The map must be non-null once the id is set. Only its values are used and its keys are
      // ignored.
      for (CommobjachievementMlcDTO commobjachievementMlcDTO : commobjachievementDTO.getCommobjachievementMlcMap().values()) {
        set.add(createCommobjachievementMlcEntity(commobjachievementMlcDTO));
      }
      commobjachievement.setCommobjachievementMlcs(set);
      return commobjachievement;
    }
    return commobjachievement;
  }

  @Override
  public CommobjachievementMlc createCommobjachievementMlcEntity(
      CommobjachievementMlcDTO commobjachievementMlcDTO) {
    CommobjachievementMlc commobjachievementMlc = new CommobjachievementMlc();
    // The key takes the parent id from the language DTO itself, not from the parent entity. The
    // DTO must therefore carry the same id as the achievement it belongs to.
    commobjachievementMlc.setId(new CommobjachievementMlcId(
        commobjachievementMlcDTO.getCommobjachievementId(),
        commobjachievementMlcDTO.getLanguage()));
    commobjachievementMlc.setExplanations(commobjachievementMlcDTO.getExplanations());
    // An id-only back-reference, so this language row points at the achievement by key alone.
    Commobjachievement commobjachievement = new Commobjachievement();
    commobjachievement.setId(commobjachievementMlcDTO.getCommobjachievementId());
    commobjachievementMlc.setCommobjachievement(commobjachievement);
    return commobjachievementMlc;
  }

  @Override
  public Progressreport createProgressreportEntity(ProgressreportDTO progressreportDTO,
      Period period) {
    Progressreport progressreport = new Progressreport();
    progressreport.setId(progressreportDTO.getId());
    progressreport.setPeriod(period);
    progressreport.setDatStart(progressreportDTO.getDatStart());
    progressreport.setDatEnd(progressreportDTO.getDatEnd());
    progressreport.setDatSubmitted(progressreportDTO.getDatSubmitted());
    progressreport.setSubmitted(progressreportDTO.getSubmitted());
    progressreport.setReportnumber(progressreportDTO.getReportnumber());
    progressreport.setChecked(progressreportDTO.getChecked());
    progressreport.setChecklistFinished(progressreportDTO.getChecklistFinished());
    progressreport.setSubmittedBy(progressreportDTO.getSubmittedBy());
    progressreport.setJsSubmitted(progressreportDTO.getJsSubmitted());
    progressreport.setJsSubmittedBy(progressreportDTO.getJsSubmittedBy());
    progressreport.setJsDatSubmitted(progressreportDTO.getJsDatSubmitted());
    progressreport.setMaSubmitted(progressreportDTO.getMaSubmitted());
    progressreport.setMaDatSubmitted(progressreportDTO.getMaDatSubmitted());
    progressreport.setMaSubmittedBy(progressreportDTO.getMaSubmittedBy());
    progressreport.setAttachmentsenabled(progressreportDTO.getAttachmentsenabled());
    progressreport.setFullyDate(progressreportDTO.getFullyDate());
    progressreport.setFullyImplemented(progressreportDTO.getFullyImplemented());
    // A null list from the DTO becomes an empty set, so the entity never gets a null finance
    // report collection. Only the ids are copied, which makes each entry an id-only reference.
    Set<FinanceReport> fReports = new HashSet<>();
    if (progressreportDTO.getFinanceReports() != null) {
      for (FinanceReportDTO item : progressreportDTO.getFinanceReports()) {
        FinanceReport fr = new FinanceReport();
        fr.setId(item.getId());
        fReports.add(fr);
      }
    }
    progressreport.setFinanceReports(fReports);
    return progressreport;
  }

  @Override
  public Applicationcallattachment createApplicationcallattachmentEntity(
      ApplicationCallAttachmentDTO dto) {
    Applicationcallattachment entity = new Applicationcallattachment();
    Applicationcall call = new Applicationcall();
    call.setId(dto.getApplicationCallDTOId());
    entity.setApplicationcall(call);
    entity.setDescription(dto.getDescription());
    entity.setFilename(dto.getFilename());
    entity.setFiletype(dto.getFiletype());
    entity.setPath(dto.getPath());
    entity.setId(dto.getId());
    entity.setUploaded(dto.getUploaded());
    entity.setUserId(dto.getUserId());

    // Unlike the other mappers, the set is always assigned here. It stays empty when the
    // attachment has no id.
    Set<ApplicationcallattachmentMlc> mlcEntityList = new HashSet<>();
    // The language entities need the attachment id for their composite key. They are skipped for
    // an attachment that has no id yet.
    if (!Utils.isEmpty(dto.getId())) {
      for (ApplicationCallAttachmentMlcDTO mlcDTO : dto.getApplicationcallattachmentMlcs()
        .values()) {
        mlcEntityList.add(createApplicationcallattachmentMlcEntity(
          mlcDTO, dto.getId()));
      }
    }
    entity.setApplicationcallattachmentMlcs(mlcEntityList);
    return entity;
  }

  @Override
  public ApplicationcallattachmentMlc createApplicationcallattachmentMlcEntity(
      ApplicationCallAttachmentMlcDTO dto, Integer applicationCallAttachmentDTOId) {
    ApplicationcallattachmentMlc mlcEntity = new ApplicationcallattachmentMlc();
    // This key constructor takes the language first and the parent id second. That is the reverse
    // of the other language key classes in this service.
    mlcEntity.setId(new ApplicationcallattachmentMlcId(dto.getLanguage(),
        applicationCallAttachmentDTOId));
    mlcEntity.setDescription(dto.getDescription());
    Applicationcallattachment entity = new Applicationcallattachment();
    entity.setId(applicationCallAttachmentDTOId);
    mlcEntity.setApplicationcallattachment(entity);
    return mlcEntity;
  }

  @Override
  public ProgressreportMlc createProgressreportMlcEntity(
      ProgressreportMlcDTO progressreportMlcDTO) {
    ProgressreportMlc progressreportMlc = new ProgressreportMlc();
    // Only the composite key ties this row to its report. No back-reference entity is set here.
    progressreportMlc.setId(new ProgressreportMlcId(
      progressreportMlcDTO.getProgressreportID(), progressreportMlcDTO.getLanguage()));
    progressreportMlc.setAchievements(progressreportMlcDTO.getAchievements());
    progressreportMlc.setProblemsandsolutions(progressreportMlcDTO.getProblemsandsolutions());
    progressreportMlc.setMainObjectives(progressreportMlcDTO.getMainObjectives());
    progressreportMlc.setProgrammeResult(progressreportMlcDTO.getProgrammeResult());
    return progressreportMlc;
  }

  @Override
  public ProgressreportHasOutput createProgressreportHasOutputEntity(
      ProgressreportHasOutputDTO progressreportHasOutputDTO) {
    ProgressreportHasOutput progressreportHasOutput = new ProgressreportHasOutput();
    progressreportHasOutput.setId(progressreportHasOutputDTO.getId());
    progressreportHasOutput.setAchievedsofar(progressreportHasOutputDTO.getAchievedsofar());
    progressreportHasOutput.setAchievement(progressreportHasOutputDTO.getAchievement());
    progressreportHasOutput.setAttachmentdescription(progressreportHasOutputDTO.
      getAttachmentdescription());
    progressreportHasOutput.setAttachmentpath(progressreportHasOutputDTO.getAttachmentpath());
    // With no indicator id the relation stays null rather than an id-only object holding a null
    // id.
    OutputHasOutputIndicator outputHasOutputIndicator  = null;
    if ( progressreportHasOutputDTO.getOutputHasOutputIndicatorId() != null) {
      outputHasOutputIndicator = new OutputHasOutputIndicator();
      outputHasOutputIndicator.setId(progressreportHasOutputDTO.getOutputHasOutputIndicatorId());
    }
    progressreportHasOutput.setOutputHasOutputIndicator(outputHasOutputIndicator);

    Output output = new Output();
    output.setId(progressreportHasOutputDTO.getOutputId());
    progressreportHasOutput.setOutput(output);
    // Unlike the indicator, these references are always created, even when the DTO id is null.
    Outputachievementlevel outputachievementlevel = new Outputachievementlevel();
    outputachievementlevel.setId(progressreportHasOutputDTO.getOutputachievementlevelId());
    progressreportHasOutput.setOutputachievementlevel(outputachievementlevel);
    Progressreport progressreport = new Progressreport();
    progressreport.setId(progressreportHasOutputDTO.getProgressreportId());
    progressreportHasOutput.setProgressreport(progressreport);

    progressreportHasOutput.setPublishingPartner(progressreportHasOutputDTO.getPublishingPartner());
    progressreportHasOutput.setLanguage(progressreportHasOutputDTO.getLanguage());
    progressreportHasOutput.setMediaType(progressreportHasOutputDTO.getMediaType());
    progressreportHasOutput.setTargetgroup(progressreportHasOutputDTO.getTargetgroup());
    progressreportHasOutput.setKeywords(progressreportHasOutputDTO.getKeywords());
    progressreportHasOutput.setPostalcode(progressreportHasOutputDTO.getPostalcode());
    progressreportHasOutput.setStreet(progressreportHasOutputDTO.getStreet());
    progressreportHasOutput.setCity(progressreportHasOutputDTO.getCity());
    progressreportHasOutput.setHousenumber(progressreportHasOutputDTO.getHousenumber());
    progressreportHasOutput.setAttachmentUserId(progressreportHasOutputDTO.getAttachmentUserId());
    progressreportHasOutput.setAttachmentUploaded(progressreportHasOutputDTO.getAttachmentUploaded());
    return progressreportHasOutput;
  }
  /**
   * This overload attaches the given report instance instead of an id-only stub. It also loads the
   * achievement level through the DAO rather than creating a reference by id.
   */
  @Override
  public ProgressreportHasOutput createProgressreportHasOutputEntity(
          ProgressreportHasOutputDTO progressreportHasOutputDTO, Progressreport progressreport) {
    ProgressreportHasOutput progressreportHasOutput = new ProgressreportHasOutput();
    progressreportHasOutput.setId(progressreportHasOutputDTO.getId());
    progressreportHasOutput.setAchievedsofar(progressreportHasOutputDTO.getAchievedsofar());
    progressreportHasOutput.setAchievement(progressreportHasOutputDTO.getAchievement());
    progressreportHasOutput.setAttachmentdescription(progressreportHasOutputDTO.
            getAttachmentdescription());
    progressreportHasOutput.setAttachmentpath(progressreportHasOutputDTO.getAttachmentpath());

    OutputHasOutputIndicator outputHasOutputIndicator  = null;
    if ( progressreportHasOutputDTO.getOutputHasOutputIndicatorId() != null) {
      outputHasOutputIndicator = new OutputHasOutputIndicator();
      outputHasOutputIndicator.setId(progressreportHasOutputDTO.getOutputHasOutputIndicatorId());
    }
    progressreportHasOutput.setOutputHasOutputIndicator(outputHasOutputIndicator);

    Output output = new Output();
    output.setId(progressreportHasOutputDTO.getOutputId());
    progressreportHasOutput.setOutput(output);
    progressreportHasOutput.setOutputachievementlevel(outputachievementlevelDAO.findByID(
      Outputachievementlevel.class, progressreportHasOutputDTO.getOutputachievementlevelId()));
    progressreportHasOutput.setProgressreport(progressreport);

    progressreportHasOutput.setPublishingPartner(progressreportHasOutputDTO.getPublishingPartner());
    progressreportHasOutput.setLanguage(progressreportHasOutputDTO.getLanguage());
    progressreportHasOutput.setMediaType(progressreportHasOutputDTO.getMediaType());
    progressreportHasOutput.setTargetgroup(progressreportHasOutputDTO.getTargetgroup());
    progressreportHasOutput.setKeywords(progressreportHasOutputDTO.getKeywords());
    progressreportHasOutput.setPostalcode(progressreportHasOutputDTO.getPostalcode());
    progressreportHasOutput.setStreet(progressreportHasOutputDTO.getStreet());
    progressreportHasOutput.setCity(progressreportHasOutputDTO.getCity());
    progressreportHasOutput.setHousenumber(progressreportHasOutputDTO.getHousenumber());

    return progressreportHasOutput;
  }
  @Override
  public ProgressreportHasWorkpackage createProgressreportHasWorkpackageEntity(
      ProgressreportHasWorkpackageDTO progressreportHasWorkpackageDTO) {
    ProgressreportHasWorkpackage progressreportHasWorkpackage = new ProgressreportHasWorkpackage();
    progressreportHasWorkpackage.setId(progressreportHasWorkpackageDTO.getId());

    Progressreport progressreport = new Progressreport();
    progressreport.setId(progressreportHasWorkpackageDTO.getProgressreportID());
    progressreportHasWorkpackage.setProgressreport(progressreport);
    Workpackagestatus workpackagestatus = new Workpackagestatus();
    // The DTO must carry a non-null work package status DTO, or this line throws a
    // NullPointerException.
    workpackagestatus.setId(progressreportHasWorkpackageDTO.getWorkpackageStatusDTO().getId());
    progressreportHasWorkpackage.setWorkpackagestatus(workpackagestatus);
    progressreportHasWorkpackage.setWorkpackage(createWorkpackageForChildren(
        progressreportHasWorkpackageDTO.getWorkpackageDTO()));
    // Language rows are built here whatever the id is. Each row's key uses the parent id already
    // stored in its own DTO.
    Set<PreogressReportHasWorkpackageMlc> set = new HashSet<>();
    for (ProgressReportHasWorkpackageMlcDTO progressReportHasWorkpackageMlcDTO : progressreportHasWorkpackageDTO.getProgressReportHasWorkpackageMlcDTOmap().values()) {
      set.add(createProgressReportHasWorkpackageMlcEntity(progressReportHasWorkpackageMlcDTO));
    }
    progressreportHasWorkpackage.setPreogressReportHasWorkpackageMlcs(set);
    return progressreportHasWorkpackage;
  }
  @Override
  public ProgressreportHasWorkpackage createProgressreportHasWorkpackageEntity(
          ProgressreportHasWorkpackageDTO progressreportHasWorkpackageDTO, Progressreport progressreport) {
    ProgressreportHasWorkpackage progressreportHasWorkpackage = new ProgressreportHasWorkpackage();
    progressreportHasWorkpackage.setId(progressreportHasWorkpackageDTO.getId());
    // The caller's report instance is attached as is. Any state it carries goes with this work
    // package row.
    progressreportHasWorkpackage.setProgressreport(progressreport);

    // The status is loaded through the DAO, unlike the id-only status object in the
    // single-argument overload.
    Workpackagestatus workpackagestatus = workpackagestatusDAO.findByID(
        Workpackagestatus.class, progressreportHasWorkpackageDTO.getWorkpackageStatusDTO().getId());
    progressreportHasWorkpackage.setWorkpackagestatus(workpackagestatus);
    progressreportHasWorkpackage.setWorkpackage(createWorkpackageForChildren(
        progressreportHasWorkpackageDTO.getWorkpackageDTO()));
    // Language rows are built only when the work package row has an id. Otherwise the language set
    // is left unassigned.
    if (!Utils.isEmpty(progressreportHasWorkpackageDTO.getId())) {
      Set<PreogressReportHasWorkpackageMlc> set = new HashSet<>();
      for (ProgressReportHasWorkpackageMlcDTO progressReportHasWorkpackageMlcDTO : progressreportHasWorkpackageDTO.getProgressReportHasWorkpackageMlcDTOmap().values()) {
        // Writes this row's id into each incoming language DTO before mapping, so every composite
        // key and back-reference matches the parent. The caller's DTOs are changed by this.
        progressReportHasWorkpackageMlcDTO.setProgressreportHasWorkpackageId(progressreportHasWorkpackage.getId());
        set.add(createProgressReportHasWorkpackageMlcEntity(progressReportHasWorkpackageMlcDTO));
      }
      progressreportHasWorkpackage.setPreogressReportHasWorkpackageMlcs(set);
      return progressreportHasWorkpackage;
    }
    return progressreportHasWorkpackage;
  }
  @Override
  public PreogressReportHasWorkpackageMlc createProgressReportHasWorkpackageMlcEntity(
      ProgressReportHasWorkpackageMlcDTO progressReportHasWorkpackageMlcDTO) {
    PreogressReportHasWorkpackageMlc progressReportHasWorkpackageMlc = new PreogressReportHasWorkpackageMlc();
    // The key is the parent work package row id plus the language. Two DTOs with the same pair
    // give equal keys.
    progressReportHasWorkpackageMlc.setId(
        new PreogressReportHasWorkpackageMlcId(
        progressReportHasWorkpackageMlcDTO.getProgressreportHasWorkpackageId(),
        progressReportHasWorkpackageMlcDTO.getLanguage()));
    progressReportHasWorkpackageMlc.setContribution(progressReportHasWorkpackageMlcDTO.getContribution());
    progressReportHasWorkpackageMlc.setProblems(progressReportHasWorkpackageMlcDTO.getProblems());
    ProgressreportHasWorkpackage progressreportHasWorkpackage = new ProgressreportHasWorkpackage();
    progressreportHasWorkpackage.setId(progressReportHasWorkpackageMlcDTO.getProgressreportHasWorkpackageId());
    progressReportHasWorkpackageMlc.setProgressreportHasWorkpackage(progressreportHasWorkpackage);
    return progressReportHasWorkpackageMlc;
  }

  @Override
  public ProgressreportHasActivity createProgressreportHasActivityEntity(
      ProgressreportHasActivityDTO progressreportHasActivityDTO) {
    ProgressreportHasActivity progressreportHasActivity = new ProgressreportHasActivity();
    progressreportHasActivity.setId(progressreportHasActivityDTO.getId());
    // Activity, status and report are all id-only references taken straight from the DTO ids.
    Activity activity = new Activity();
    activity.setId(progressreportHasActivityDTO.getActivityID());
    progressreportHasActivity.setActivity(activity);
    Activitystatus activitystatus = new Activitystatus();
    activitystatus.setId(progressreportHasActivityDTO.getActivitystatusID());
    progressreportHasActivity.setActivitystatus(activitystatus);
    Progressreport progressreport = new Progressreport();
    progressreport.setId(progressreportHasActivityDTO.getProgressreportID());
    progressreportHasActivity.setProgressreport(progressreport);

    Set<ProgressreportHasActivityMlc> set = new HashSet<>();
    // The map must be non-null. Each value is mapped on its own and the keys are not consulted.
    for (ProgressreportHasActivityMlcDTO progressreportHasActivityMlcDTO : progressreportHasActivityDTO.getProgressreportHasActivityMlcDTOmap().values()) {
      set.add(createProgressreportHasActivityMlc(progressreportHasActivityMlcDTO));
    }
    progressreportHasActivity.setProgressreportHasActivityMlcs(set);
    return progressreportHasActivity;
  }

    /*
     * Turns DTOs into entities. Related records are either ID-only stubs, with only the ID set and
     * every other field null, or rows loaded through the DAOs.
     */

    /**
     * Maps one activity line of a progress report, tied to the given report.
     */
    @Override
    public ProgressreportHasActivity createProgressreportHasActivityEntity(ProgressreportHasActivityDTO progressreportHasActivityDTO, Progressreport progressreport){

        ProgressreportHasActivity progressreportHasActivity = new ProgressreportHasActivity();
        progressreportHasActivity.setId(progressreportHasActivityDTO.getId());
        // This stub carries only the ID, so it must point to an existing row, and its other fields
        // are null.
        Activity activity = new Activity();
        activity.setId(progressreportHasActivityDTO.getActivityID());
        progressreportHasActivity.setActivity(activity);
        // The status is loaded through the DAO, while the activity is an ID-only stub.
        Activitystatus activitystatus = activitystatusDAO.findByID(Activitystatus.class,progressreportHasActivityDTO.getActivitystatusID());
        progressreportHasActivity.setActivitystatus(activitystatus);
        progressreportHasActivity.setProgressreport(progressreport);
        // Language rows are built only when the activity ID is set. Otherwise no set is assigned,
        // and the entity keeps whatever collection it starts with.
        if(!Utils.isEmpty(progressreportHasActivityDTO.getActivityID())){
            // A HashSet: rows whose entities compare equal keep only one entry.
            Set<ProgressreportHasActivityMlc> set = new HashSet<>();
            // Each language DTO is changed in place so that it carries the parent ID before
            // mapping, because createProgressreportHasActivityMlc builds the composite key and
            // parent stub from that field alone.
            for(ProgressreportHasActivityMlcDTO progressreportHasActivityMlcDTO: progressreportHasActivityDTO.getProgressreportHasActivityMlcDTOmap().values()){
                progressreportHasActivityMlcDTO.setProgressreporthasactivityID(progressreportHasActivityDTO.getActivityID());
                set.add(createProgressreportHasActivityMlc(progressreportHasActivityMlcDTO));
            }
            progressreportHasActivity.setProgressreportHasActivityMlcs(set);
        }
        else{
            return progressreportHasActivity;
        }
        return progressreportHasActivity;
    }

    @Override
    public ProgressreportHasActivityMlc createProgressreportHasActivityMlc(ProgressreportHasActivityMlcDTO progressreportHasActivityMlcDTO){
        ProgressreportHasActivityMlc progressreportHasActivityMlc = new ProgressreportHasActivityMlc();
        progressreportHasActivityMlc.setId(new ProgressreportHasActivityMlcId(progressreportHasActivityMlcDTO.getProgressreporthasactivityID(), progressreportHasActivityMlcDTO.getLanguage()));
        progressreportHasActivityMlc.setStatusdescription(progressreportHasActivityMlcDTO.getStatusdescription());
        ProgressreportHasActivity progressreportHasActivity = new ProgressreportHasActivity();
        progressreportHasActivity.setId(progressreportHasActivityMlcDTO.getProgressreporthasactivityID());
        progressreportHasActivityMlc.setProgressreportHasActivity(progressreportHasActivity);
        return  progressreportHasActivityMlc;

    }

    @Override
    public Progressreporttargetgroup createProgressreporttargetgroupEntity(ProgressreporttargetgroupDTO dto){
        Progressreporttargetgroup entity = new Progressreporttargetgroup();
        Projecttargetgroup projecttargetgroup = new Projecttargetgroup();
        Progressreport progressreport = new Progressreport();
        entity.setId(dto.getId());

        // calculate Percentage
        BigDecimal sum = BigDecimal.ZERO;
        if(dto.getTotalReachedPrevious() != null) {
            sum = sum.add(dto.getTotalReachedPrevious());
        }
        if(dto.getValue() != null) {
            sum = sum.add(dto.getValue());
        }
        sum = sum.multiply(new BigDecimal(100));
        BigDecimal percentage = null;
        // A null or zero target leaves the percentage null rather than letting divide throw
        // ArithmeticException.
        if(dto.getProjecttargetgroupValue() != null && dto.getProjecttargetgroupValue().compareTo(BigDecimal.ZERO) != 0) {
            // Percentage = (previous + value) * 100 / target, rounded to the configured places and
            // mode. Example: previous 30, value 20, target 200 gives 5000 / 200 = 25. A missing
            // previous or value counts as zero, so nothing reached gives 0, and a negative target
            // gives a negative percentage.
            percentage = sum.divide(dto.getProjecttargetgroupValue(), applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
        }
        entity.setPercentage(percentage);
        entity.setTotalReachedSoFar(dto.getTotalReachedPrevious());
        entity.setValue(dto.getValue());

        // The report and the project target group are loaded through DAOs by ID, which replaces
        // the empty objects created above.
        progressreport = progressreportDAO.findByID(Progressreport.class, dto.getProgressreportId());
        entity.setProgressreport(progressreport);
        projecttargetgroup = projecttargetgroupDAO.findByID(Projecttargetgroup.class, dto.getProjecttargetgroupID());
        entity.setProjecttargetgroup(projecttargetgroup);

        //Build mlc entities
        Set<ProgressreporttargetgroupMlc> mlcEntityList = new HashSet<>();
        // Language rows need the parent's own ID for their composite key, so a new, unsaved target
        // group gets an empty set instead.
        if(!Utils.isEmpty(dto.getId())){
            // The caller's language DTOs are changed in place: each gets the parent ID written
            // into it.
            for(ProgressreportTargetgroupMlcDTO mlcDTO: dto.getProgressreportTargetgroupMlcDTOs().values()){
                mlcDTO.setProgressreporttargetgroupID(dto.getId());
                mlcEntityList.add(createProgressreporttargetgroupMlcEntity(mlcDTO));
            }
        }

        // Unlike the activity mapping, a set is always assigned here, even an empty one, so
        // existing language rows are not carried over.
        entity.setProgressreporttargetgroupMlcs(mlcEntityList);

        return entity;
    }

    /**
     * Key and parent are both taken from the DTO's parent ID. The parent is an ID-only stub, not a
     * loaded entity.
     */
    @Override
    public ProgressreporttargetgroupMlc createProgressreporttargetgroupMlcEntity(ProgressreportTargetgroupMlcDTO dto){
        ProgressreporttargetgroupMlc mlcEntity = new ProgressreporttargetgroupMlc();
        mlcEntity.setId(new ProgressreporttargetgroupMlcId(dto.getProgressreporttargetgroupID(), dto.getLanguage()));
        mlcEntity.setInvolvement(dto.getInvolvement());
        mlcEntity.setVerificationsource(dto.getVerificationsource());

        Progressreporttargetgroup entity = new Progressreporttargetgroup();
        entity.setId(dto.getProgressreporttargetgroupID());
        mlcEntity.setProgressreporttargetgroup(entity);

        return mlcEntity;
    }

    /**
     * The key and the back reference come from the given parent object, not from the DTO's parent
     * ID. That parent's ID must already be set, or the composite key is built with a null part.
     */
    @Override
    public ProgressreporttargetgroupMlc createProgressreporttargetgroupMlcEntity(ProgressreportTargetgroupMlcDTO dto, Progressreporttargetgroup progressreporttargetgroup){
        ProgressreporttargetgroupMlc mlcEntity = new ProgressreporttargetgroupMlc();
        mlcEntity.setId(new ProgressreporttargetgroupMlcId(progressreporttargetgroup.getId(), dto.getLanguage()));
        mlcEntity.setInvolvement(dto.getInvolvement());
        mlcEntity.setVerificationsource(dto.getVerificationsource());
        mlcEntity.setProgressreporttargetgroup(progressreporttargetgroup);

        return mlcEntity;
    }

    @Override
    public CostOverview createCostOverviewEntity(CostOverviewDTO costOverviewDTO, Project project) {
        CostOverview costOverview = new CostOverview();
        costOverview.setAmount(costOverviewDTO.getAmount());
        costOverview.setFund(costOverviewDTO.getFund());
        costOverview.setId(costOverviewDTO.getId());
        costOverview.setProject(project);
        return costOverview;
    }

    @Override
    public TaExpenditure createTaExpenditureEntity(TaExpenditureDTO taExpenditureDTO) {
        TaExpenditure taExpenditure = new TaExpenditure();
        taExpenditure.setAmount(taExpenditureDTO.getAmount());
        // Budget line and institution are optional here and stay unset when the DTO has none.
        if(taExpenditureDTO.getBudgetline() != null) {
            Budgetline budgetline = new Budgetline();
            budgetline.setId(taExpenditureDTO.getBudgetline().getId());
            taExpenditure.setBudgetline(budgetline);
        }
        taExpenditure.setId(taExpenditureDTO.getId());
        if(taExpenditureDTO.getInstitution() != null) {
            Institutions institution = new Institutions();
            institution.setId(taExpenditureDTO.getInstitution().getId());
            taExpenditure.setInstitutions(institution);
        }
        taExpenditure.setMonth(taExpenditureDTO.getMonth());
        taExpenditure.setReportedToCa(taExpenditureDTO.getReportedToCa());
        taExpenditure.setYear(taExpenditureDTO.getYear());
        return taExpenditure;
    }

    @Override
    public TaSpecificObjective createTaSpecificObjectiveEntity(TaSpecificObjectiveDTO taSpecificObjectiveDTO)
    {
        TaSpecificObjective taSpecificObjective = new TaSpecificObjective();
        taSpecificObjective.setId(taSpecificObjectiveDTO.getId());
        Institutions institution = new Institutions();
        // The institution is required here: a DTO without one throws NullPointerException.
        institution.setId(taSpecificObjectiveDTO.getInstitution().getId());
        taSpecificObjective.setInstitutions(institution);
        // The specific objective is passed through as it is, not rebuilt.
        taSpecificObjective.setSpecificObjective(taSpecificObjectiveDTO.getSpecificObjective());
        Set<TaResultIndicator> taResultIndicators = new HashSet<>();
        // Result indicators become ID-only stubs, so their own fields and children are not mapped
        // from here.
        for(TaResultIndicatorDTO taResultIndicatorDTO : taSpecificObjectiveDTO.getTaResultIndicators()) {
            TaResultIndicator taResultIndicator = new TaResultIndicator();
            taResultIndicator.setId(taResultIndicatorDTO.getId());
            taResultIndicators.add(taResultIndicator);
        }
        taSpecificObjective.setTaResultIndicators(taResultIndicators);
        return taSpecificObjective;
    }

    @Override
    public TaResultIndicator createTaResultIndicatorEntity(TaResultIndicatorDTO taResultIndicatorDTO)
    {
        TaResultIndicator taResultIndicator = new TaResultIndicator();
        taResultIndicator.setBaselineValue(taResultIndicatorDTO.getBaselineValue());
        taResultIndicator.setBaselineYear(taResultIndicatorDTO.getBaselineYear());
        taResultIndicator.setFrequencyOfReporting(taResultIndicatorDTO.getFrequencyOfReporting());
        taResultIndicator.setId(taResultIndicatorDTO.getId());
        taResultIndicator.setIndicator(taResultIndicatorDTO.getIndicator());
        taResultIndicator.setSourceOfData(taResultIndicatorDTO.getSourceOfData());
        taResultIndicator.setTargetValue(taResultIndicatorDTO.getTargetValue());
        MeasurementUnit measurementUnit = new MeasurementUnit();
        // Measurement unit and specific objective are both required. A null in either throws
        // NullPointerException.
        measurementUnit.setId(taResultIndicatorDTO.getMeasurementUnit().getId());
        taResultIndicator.setMeasurementUnit(measurementUnit);
        Set<TaOutputIndicators> taOutputIndicators = new HashSet<>();
        // Output indicators become ID-only stubs.
        for(TaOutputIndicatorDTO taOutputIndicatorDTO : taResultIndicatorDTO.getTaOutputIndicatorses()) {
            TaOutputIndicators taOutputIndicator = new TaOutputIndicators();
            taOutputIndicator.setId(taOutputIndicatorDTO.getId());
            taOutputIndicators.add(taOutputIndicator);
        }
        taResultIndicator.setTaOutputIndicatorses(taOutputIndicators);
        TaSpecificObjective taSpecificObjective = new TaSpecificObjective();
        taSpecificObjective.setId(taResultIndicatorDTO.getTaSpecificObjective().getId());
        taResultIndicator.setTaSpecificObjective(taSpecificObjective);
        return taResultIndicator;
    }

    @Override
    public MeasurementUnit createMeasurementUnitEntity(MeasurementUnitDTO measurementUnitDTO)
    {
        MeasurementUnit measurementUnit = new MeasurementUnit();
        measurementUnit.setId(measurementUnitDTO.getId());
        measurementUnit.setCustom(measurementUnitDTO.getCustom());
        measurementUnit.setDescription(measurementUnitDTO.getDescription());
        measurementUnit.setName(measurementUnitDTO.getName());
        // Adds to the entity's own collections, so those getters must return non-null sets. The
        // indicators are added as ID-only stubs.
        for (OutputIndicatorDTO outputIndicatorDTO : measurementUnitDTO.getOutputIndicators()) {
            OutputIndicator outputIndicator = new OutputIndicator();
            outputIndicator.setId(outputIndicatorDTO.getId());
            measurementUnit.getOutputIndicators().add(outputIndicator);
        }
        for (ResultIndicatorDTO resultIndicatorDTO : measurementUnitDTO.getResultIndicators()) {
            ResultIndicator resultIndicator = new ResultIndicator();
            resultIndicator.setId(resultIndicatorDTO.getId());
            measurementUnit.getResultIndicators().add(resultIndicator);
        }
        return measurementUnit;
    }

    @Override
    public TaOutputIndicators createTaOutputIndicatorEntity(TaOutputIndicatorDTO taOutputIndicatorDTO) {
        TaOutputIndicators taOutputIndicator = new TaOutputIndicators();
        taOutputIndicator.setId(taOutputIndicatorDTO.getId());
        taOutputIndicator.setTargetValue(taOutputIndicatorDTO.getTargetValue());
        taOutputIndicator.setSourceOfData(taOutputIndicatorDTO.getSourceOfData());
        MeasurementUnit measurementUnit = new MeasurementUnit();
        // Measurement unit and result indicator are required references.
        measurementUnit.setId(taOutputIndicatorDTO.getMeasurementUnit().getId());
        taOutputIndicator.setMeasurementUnit(measurementUnit);
        TaResultIndicator taResultIndicator = new TaResultIndicator();
        taResultIndicator.setId(taOutputIndicatorDTO.getTaResultIndicator().getId());
        taOutputIndicator.setTaResultIndicator(taResultIndicator);
        return taOutputIndicator;
    }

    @Override
    public InstitutionsHasInterventionCategory createInstitutionsHasInterventionCategoryEntity(InstitutionsHasInterventionCategoryDTO institutionsHasInterventionCategoryDTO) {
        InstitutionsHasInterventionCategory institutionsHasInterventionCategory = new InstitutionsHasInterventionCategory();
        institutionsHasInterventionCategory.setAmount(institutionsHasInterventionCategoryDTO.getAmount());
        // The composite key is copied from the DTO key. The institution goes through
        // createInstitutionEntity, while the category is only an ID stub.
        institutionsHasInterventionCategory.setId(createInstitutionsHasInterventionCategoryIdEntity(institutionsHasInterventionCategoryDTO.getId()));
        institutionsHasInterventionCategory.setInstitutions(createInstitutionEntity(institutionsHasInterventionCategoryDTO.getInstitutions()));
        InterventionCategory interventionCategory = new InterventionCategory();
        // Throws NullPointerException when the DTO has no intervention category.
        interventionCategory.setId(institutionsHasInterventionCategoryDTO.getInterventionCategory().getId());
        institutionsHasInterventionCategory.setInterventionCategory(interventionCategory);
        return institutionsHasInterventionCategory;
    }

    @Override
    public InstitutionsHasInterventionCategoryId createInstitutionsHasInterventionCategoryIdEntity(InstitutionsHasInterventionCategoryIdDTO institutionsHasInterventionCategoryIdDTO) {
        InstitutionsHasInterventionCategoryId institutionsHasInterventionCategoryId = new InstitutionsHasInterventionCategoryId();
        institutionsHasInterventionCategoryId.setInstitutionsId(institutionsHasInterventionCategoryIdDTO.getInstitutionsId());
        institutionsHasInterventionCategoryId.setInterventionCategoryId(institutionsHasInterventionCategoryIdDTO.getInterventionCategoryId());
        return institutionsHasInterventionCategoryId;
    }

    /**
     * The report and level come from the caller, and the project objective is loaded by ID through
     * the DAO.
     */
    @Override
    public Specobjachievement createSpecobjachievementEntity(SpecobjachievementDTO soa, Progressreport progressreport, Achievementlevel achievementlevel){
        Specobjachievement specobjachievement = new Specobjachievement();
        ProjectspecificObjective projectspecificObjective = new ProjectspecificObjective();
        projectspecificObjective =  projectspecificobjectiveDAO.findByID(ProjectspecificObjective.class,soa.getProjecspecificobjectiveID());

        specobjachievement.setId(soa.getId());
        specobjachievement.setAchievementlevel(achievementlevel);
        specobjachievement.setProgressreport(progressreport);
        specobjachievement.setProjectspecificObjective(projectspecificObjective);

        return specobjachievement;
    }

    /**
     * Takes the report from the caller instead of loading it, and builds no language rows.
     */
    @Override
    public Progressreporttargetgroup createProgressreporttargetgroupEntity(ProgressreporttargetgroupDTO prtgDTO, Progressreport progressreport) {

        Progressreporttargetgroup entity = new Progressreporttargetgroup();
        Projecttargetgroup projecttargetgroup = new Projecttargetgroup();

        entity.setId(prtgDTO.getId());
        entity.setTotalReachedSoFar(prtgDTO.getTotalReachedPrevious());
        entity.setValue(prtgDTO.getValue());
        // This overload is stricter than the DTO-only one: previous and value must both be
        // present, their sum above zero and the target above zero. Otherwise the percentage is
        // null, so nothing reached gives null here, not 0. Example: previous 0, value 0, target 50
        // gives null.
        if(prtgDTO.getTotalReachedPrevious() != null && prtgDTO.getValue() != null
                && prtgDTO.getTotalReachedPrevious().add(prtgDTO.getValue()).compareTo(BigDecimal.ZERO) > 0
                && prtgDTO.getProjecttargetgroupValue() != null
                && prtgDTO.getProjecttargetgroupValue().compareTo(BigDecimal.ZERO) > 0)
            entity.setPercentage(prtgDTO.getTotalReachedPrevious().add(prtgDTO.getValue())
                    .multiply(new BigDecimal(100))
                    .divide(prtgDTO.getProjecttargetgroupValue(), applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode()));
        else
            entity.setPercentage(null);
        entity.setProgressreport(progressreport);
        projecttargetgroup = projecttargetgroupDAO.findByID(Projecttargetgroup.class, prtgDTO.getProjecttargetgroupID());
        entity.setProjecttargetgroup(projecttargetgroup);

        return entity;
    }

    @Override
    public Projectidea createProjectIdeaEntity(ProjectIdeaDTO projectIdeaDTO) {
        Projectidea projectIdea = new Projectidea();
        projectIdea.setId(projectIdeaDTO.getId());
        projectIdea.setTitle(projectIdeaDTO.getTitle());
        projectIdea.setStatus(projectIdeaDTO.getStatus());
        projectIdea.setSummary(projectIdeaDTO.getSummary());
        projectIdea.setPublicated(projectIdeaDTO.getPublicated());
        projectIdea.setPartnersneeded(projectIdeaDTO.getPartnersNeeded());
        // Regions and users become ID-only stubs, added to the entity's existing collections.
        for (NutsDTO nutDTO : projectIdeaDTO.getNutses()) {
            Nuts nut = new Nuts();
            nut.setId(nutDTO.getId());
            projectIdea.getNutses().add(nut);
        }
        // The entity holds a collection of objectives, but at most the DTO's single objective is
        // added.
        if(projectIdeaDTO.getSpecificObjective() != null) {
            SpecificObjective specificObjective = new SpecificObjective();
            specificObjective.setId(projectIdeaDTO.getSpecificObjective().getId());
            projectIdea.getSpecificObjectives().add(specificObjective);
        }
        // Partners are mapped in full through createIdeapartnerEntity, not as stubs.
        for(IdeaPartnerDTO ideaPartnerDTO : projectIdeaDTO.getIdeaPartners())
            projectIdea.getIdeapartners().add(createIdeapartnerEntity(ideaPartnerDTO));
        for(UserDTO userDTO : projectIdeaDTO.getUsers()) {
            User user = new User();
            user.setId(userDTO.getId());
            projectIdea.getUsers().add(user);
        }
        return projectIdea;
    }

	/*
	 * Spring service that turns DTO graphs into unsaved entity graphs. Referenced rows that are not
	 * owned by the result are built as stubs carrying only their key (and version where the DTO has
	 * one). The DAOs are only used to load the horizontal principle and contribution level.
	 */

	/**
	 * Builds a Control from its DTO. Single-valued associations are mapped only when present. The
	 * collection getters are iterated without a null check, so each DTO collection must be
	 * non-null; an empty one just leaves the entity collection as it was.
	 */
	@Override
	public Control createControlEntity(ControlDTO controlDTO) {
		Control control = new Control();
		control.setId(controlDTO.getId());
		control.setClosed(controlDTO.isClosed());
		control.setDateofreport(controlDTO.getDateofreport());
		control.setEnd(controlDTO.getEnd());
		control.setErrorrate(controlDTO.getErrorrate());
		control.setOthercomment(controlDTO.getOthercomment());
		control.setStart(controlDTO.getStart());
		control.setTotal(controlDTO.getTotal());
		control.setTotalamountcontrolled(controlDTO
				.getTotalamountcontrolled());
		control.setOtherauditcomment(controlDTO.getOtherauditcomment());
		control.setNumber(controlDTO.getNumber());
		control.setComment(controlDTO.getComment());

		if (controlDTO.getControltype() != null) {
			control.setControltype(createControlltypeEntity(controlDTO
					.getControltype()));
		}

		// Only id and version go into the Project stub; its other fields stay unset on the
		// returned entity.
		if (controlDTO.getProject() != null) {
			Project project = new Project();
			project.setId(controlDTO.getProject().getId());
			project.setVersion(controlDTO.getProject().getVersion());
			control.setProject(project);
		}

		if (controlDTO.getAudittype() != null) {
			control.setAudittype(createAudittypeEntity(controlDTO
					.getAudittype()));
		}

		if (controlDTO.getCacertificate() != null) {
			control.setCacertificate(createCacertificateEntity(controlDTO
					.getCacertificate()));
		}

		// createFindingEntity maps a finding's control as an id-only stub, so building findings
		// here cannot recurse back into this method.
		for (FindingDTO findingDTO : controlDTO.getFindings()) {
			control.getFindings().add(createFindingEntity(findingDTO));
		}

		for (PaymentclaimDTO paymentclaim : controlDTO.getPaymentclaims()) {
			control.getPaymentclaims()
					.add(createPaymentclaimEntity(paymentclaim));
		}

		// Each join row gets a copy of the DTO's composite key and nothing else. getId() must be
		// non-null on every element. The key's control id comes from the DTO, not from this
		// control.
		for (AccountDraftHasControlDTO accountDraftHasControlDTO : controlDTO
				.getAccountDraftHasControls()) {
			AccountDraftHasControlId accountDraftHasControlId = new AccountDraftHasControlId();
			accountDraftHasControlId.setFund(accountDraftHasControlDTO.getId()
					.getFund());
			accountDraftHasControlId.setControlId(accountDraftHasControlDTO
					.getId().getControlId());
			accountDraftHasControlId
					.setAccountDraftId(accountDraftHasControlDTO.getId()
							.getAccountDraftId());

			AccountDraftHasControl accountDraftHasControl = new AccountDraftHasControl();
			accountDraftHasControl.setId(accountDraftHasControlId);

			control.getAccountDraftHasControls().add(accountDraftHasControl);
		}

		for (AccountHasControlDTO accountHasControlDTO : controlDTO
				.getAccountHasControls()) {
			AccountHasControlId accountHasControlId = new AccountHasControlId();
			accountHasControlId.setFund(accountHasControlDTO.getId().getFund());
			accountHasControlId.setControlId(accountHasControlDTO.getId()
					.getControlId());
			accountHasControlId.setAccountId(accountHasControlDTO.getId()
					.getAccountId());

			AccountHasControl accountHasControl = new AccountHasControl();
			accountHasControl.setId(accountHasControlId);

			control.getAccountHasControls().add(accountHasControl);
		}

		return control;
	}

	/**
	 * Builds a Finding. Owned parts (action, correction type, invoice) are mapped by their own
	 * factory methods. Other associations become stubs and are skipped when null.
	 */
	@Override
	public Finding createFindingEntity(FindingDTO findingDTO) {
		Finding finding = new Finding();

		if (findingDTO.getAction() != null) {
			finding.setAction(createActionEntity(findingDTO.getAction()));
		}

		// The control is an id-only stub. Mapping it fully would call createControlEntity, which
		// maps findings again and would loop without end.
		if (findingDTO.getControl() != null) {
			Control c = new Control();
			c.setId(findingDTO.getControl().getId());
			finding.setControl(c);
		}

		if (findingDTO.getCorrectiontype() != null) {
			finding.setCorrectiontype(createCorrectiontypeEntity(findingDTO
					.getCorrectiontype()));
		}

		// Budgetline and legal status carry only an id. Partner, workpackage and period below also
		// carry their version.
		if (findingDTO.getBudgetline() != null) {
			Budgetline b = new Budgetline();
			b.setId(findingDTO.getBudgetline().getId());

			finding.setBudgetline(b);
		}

		if (findingDTO.getInvoice() != null) {
			finding.setInvoice(createInvoiceEntity(findingDTO.getInvoice()));
		}

		if (findingDTO.getLegalstatus() != null) {
			Legalstatus l = new Legalstatus();
			l.setId(findingDTO.getLegalstatus().getId());

			finding.setLegalstatus(l);
		}

		if (findingDTO.getPartner() != null) {
			Partner p = new Partner();
			p.setId(findingDTO.getPartner().getId());
			p.setVersion(findingDTO.getPartner().getVersion());

			finding.setPartner(p);
		}
		if (findingDTO.getWorkpackage() != null) {
			Workpackage w = new Workpackage();
			w.setId(findingDTO.getWorkpackage().getId());
			w.setVersion(findingDTO.getWorkpackage().getVersion());

			finding.setWorkpackage(w);
		}

		if (findingDTO.getPeriod() != null) {
			Period period = new Period();
			period.setId(findingDTO.getPeriod().getId());
			period.setVersion(findingDTO.getPeriod().getVersion());

			finding.setPeriod(period);
		}

		finding.setCacertificatenumber(findingDTO.getCacertificatenumber());
		finding.setCacomment(findingDTO.getCacomment());
		finding.setCadate(findingDTO.getCadate());
		finding.setComment(findingDTO.getComment());
		finding.setCorrectiontypecomment(findingDTO.getCorrectiontypecomment());
		finding.setCourtprocedure(findingDTO.getCourtprocedure());
		finding.setDateofinsolvenceclose(findingDTO.getDateofinsolvenceclose());
		finding.setDateofinsolvenceopen(findingDTO.getDateofinsolvenceopen());
		finding.setDateofrepayment(findingDTO.getDateofrepayment());
		finding.setDetected(findingDTO.getDetected());

		finding.setId(findingDTO.getId());
		finding.setInterestfund(findingDTO.getInterestfund());
		finding.setInterestlaterepaymentfund(findingDTO
				.getInterestlaterepaymentfund());
		finding.setInterestlaterepaymenttotal(findingDTO
				.getInterestlaterepaymenttotal());
		finding.setInterestpartnercontribution(findingDTO
				.getInterestpartnercontribution());
		finding.setInteresttotal(findingDTO.getInteresttotal());
		finding.setIrrecoverable(findingDTO.getIrrecoverable());
		finding.setNumber(findingDTO.getNumber());
		finding.setOlaf(findingDTO.getOlaf());
		finding.setRecoveryinstallments(findingDTO.getRecoveryinstallments());
		finding.setReferenceletter(findingDTO.getReferenceletter());
		finding.setRepaymentdeadline(findingDTO.getRepaymentdeadline());
		finding.setReporttoec(findingDTO.getReporttoec());
		finding.setSentdate(findingDTO.getSentdate());
		finding.setTotalamountcorrected(findingDTO.getTotalamountcorrected());
		finding.setWithdrawl(findingDTO.getWithdrawl());

		finding.setActioncomment(findingDTO.getActioncomment());
		finding.setInterestlaterepaymentcontribution(findingDTO
				.getInterestlaterepaymentcontribution());

		finding.setPrivateamount(findingDTO.getPrivateamount());

		finding.setPublicamount(findingDTO.getPublicamount());

		finding.setIrregularity(findingDTO.getIrregularity());
		finding.setCleared(findingDTO.getCleared());
		finding.setFuture(findingDTO.getFuture());
		
		finding.setArticle71(findingDTO.getArticle71());
		finding.setRepaymentDate(findingDTO.getRepaymentDate());

		return finding;
	}

	/**
	 * The caller supplies the parent report, and it is attached as given. The principle and
	 * contribution level are loaded through their DAOs by the ids in the DTO, not built as stubs.
	 */
	@Override
	public Progressreporthorizontalprinc createProgressreporthorizontalprincEntity(
			ProgressreporthorizontalprincDTO item, Progressreport progressreport) {
		Progressreporthorizontalprinc prhp = new Progressreporthorizontalprinc();
		// findByID takes the entity class and returns a general type, hence the casts.
		prhp.setHorizontalprinciples(horizontalprinciplesDAO.findByID(Horizontalprinciples.class, item.getHorizontalprinciplesId()));
		prhp.setHpcontributionlevel(hpcontributionlevelDAO.findByID(Hpcontributionlevel.class, item.getHpcontributionlevelId()));
		prhp.setId(item.getId());
		prhp.setProgressreport(progressreport);
		
		return prhp;
	}
	
	/**
	 * The composite key is (progressreporthorizontalprincId, language) taken from the DTO. No
	 * parent reference is set here.
	 */
	@Override
	public ProgressreporthorizontalprincMlc createProgressreporthorizontalprincMlcEntity(
			ProgressreporthorizontalprincMlcDTO itemMlc) {
		ProgressreporthorizontalprincMlc prhpMlc = new ProgressreporthorizontalprincMlc();
		prhpMlc.setDescription(itemMlc.getDescription());
		prhpMlc.setId(new ProgressreporthorizontalprincMlcId(itemMlc.getProgressreporthorizontalprincId(),itemMlc.getLanguage()));
		
		return prhpMlc;
	}

	/**
	 * Controls are reduced to id-only stubs. createControlEntity calls this method, so mapping
	 * them fully would recurse.
	 */
	@Override
	public Audittype createAudittypeEntity(AudittypeDTO audittypeDTO) {
		Audittype audittype = new Audittype();
		audittype.setId(audittypeDTO.getId());
		audittype.setLabel(audittypeDTO.getLabel());

		for (ControlDTO controlDTO : audittypeDTO.getControls()) {
			Control control = new Control();
			control.setId(controlDTO.getId());
			audittype.getControls().add(control);
		}

		return audittype;
	}

	/**
	 * Builds a Finalreport with its language rows and answers. getProject() is dereferenced
	 * without a check, so a DTO without a project fails here. Both collections must be non-null.
	 */
	@Override
	public Finalreport createFinalreportEntity(FinalreportDTO finalreportDTO) {
		Finalreport finalreport = new Finalreport();
		finalreport.setId(finalreportDTO.getId());

		// Only id and version of the project are carried over.
		Project project = new Project();
		project.setId(finalreportDTO.getProject().getId());
		project.setVersion(finalreportDTO.getProject().getVersion());
		finalreport.setProject(project);

		finalreport.setSubmitted(finalreportDTO.getSubmitted());

		for (FinalreportMlcDTO finalreportMlcDTO : finalreportDTO
				.getFinalreportMlcs()) {
			finalreport.getFinalreportMlcs().add(
					createFinalreportMlcEntity(finalreportMlcDTO));
		}

		for (FinalreportAnswerDTO finalreportAnswerDTO : finalreportDTO
				.getFinalreportAnswers()) {
			finalreport.getFinalreportAnswers().add(
					createFinalreportAnswerEntity(finalreportAnswerDTO));
		}

		return finalreport;
	}

	/**
	 * The question is mapped in full, but the parent report becomes an id-only stub. That keeps
	 * createFinalreportEntity → answer → report from looping. The language rows collection must be
	 * non-null.
	 */
	@Override
	public FinalreportAnswer createFinalreportAnswerEntity(
			FinalreportAnswerDTO finalreportAnswerDTO) {
		FinalreportAnswer finalreportAnswer = new FinalreportAnswer();
		finalreportAnswer.setId(finalreportAnswerDTO.getId());
		finalreportAnswer.setTristate(finalreportAnswerDTO.getTristate());

		if (finalreportAnswerDTO.getFinalreportQuestion() != null) {
			finalreportAnswer
					.setFinalreportQuestion(createFinalreportQuestionEntity(finalreportAnswerDTO
							.getFinalreportQuestion()));
		}

		if (finalreportAnswerDTO.getFinalreport() != null) {
			Finalreport finalreport = new Finalreport();
			finalreport.setId(finalreportAnswerDTO.getFinalreport().getId());
			finalreportAnswer.setFinalreport(finalreport);
		}

		for (FinalreportAnswerMlcDTO finalreportAnswerMlcDTO : finalreportAnswerDTO
				.getFinalreportAnswerMlcs()) {
			finalreportAnswer.getFinalreportAnswerMlcs().add(
					createFinalreportAnswerMlcEntity(finalreportAnswerMlcDTO));
		}

		return finalreportAnswer;
	}

	/**
	 * The entity id is left unset when the DTO has no id. The parent report is reduced to an
	 * id-only stub.
	 */
	@Override
	public FinalreportMlc createFinalreportMlcEntity(
			FinalreportMlcDTO finalreportMlcDTO) {
		FinalreportMlc finalreportMlc = new FinalreportMlc();
		finalreportMlc.setExplanation(finalreportMlcDTO.getExplanation());
		if (finalreportMlcDTO.getId() != null) {
			finalreportMlc.setId(createFinalreportMlcIdEntity(finalreportMlcDTO
					.getId()));
		}

		if (finalreportMlcDTO.getFinalreport() != null) {
			Finalreport finalreport = new Finalreport();
			finalreport.setId(finalreportMlcDTO.getFinalreport().getId());
			finalreportMlc.setFinalreport(finalreport);
		}

		return finalreportMlc;
	}

	/**
	 * Same shape as the report language row: the key is copied only when present, and the parent
	 * answer becomes an id-only stub.
	 */
	@Override
	public FinalreportAnswerMlc createFinalreportAnswerMlcEntity(
			FinalreportAnswerMlcDTO finalreportAnswerMlcDTO) {
		FinalreportAnswerMlc finalreportAnswerMlc = new FinalreportAnswerMlc();
		finalreportAnswerMlc.setComment(finalreportAnswerMlcDTO.getComment());

		if (finalreportAnswerMlcDTO.getId() != null) {
			finalreportAnswerMlc
					.setId(createFinalreportAnswerMlcIdEntity(finalreportAnswerMlcDTO
							.getId()));
		}

		if (finalreportAnswerMlcDTO.getFinalreportAnswer() != null) {
			FinalreportAnswer finalreportAnswer = new FinalreportAnswer();
			finalreportAnswer.setId(finalreportAnswerMlcDTO
					.getFinalreportAnswer().getId());
			finalreportAnswerMlc.setFinalreportAnswer(finalreportAnswer);
		}

		return finalreportAnswerMlc;
	}

	/**
	 * Builds a question with its language rows. The question's answers are reduced to id-only
	 * stubs, because each answer maps its question in full and full answers here would recurse.
	 */
	@Override
	public FinalreportQuestion createFinalreportQuestionEntity(
			FinalreportQuestionDTO finalreportQuestionDTO) {
		FinalreportQuestion finalreportQuestion = new FinalreportQuestion();
		finalreportQuestion.setId(finalreportQuestionDTO.getId());
		finalreportQuestion.setNr(finalreportQuestionDTO.getNr());

		for (FinalreportAnswerDTO finalreportAnswerDTO : finalreportQuestionDTO
				.getFinalreportAnswers()) {
			FinalreportAnswer finalreportAnswer = new FinalreportAnswer();
			finalreportAnswer.setId(finalreportAnswerDTO.getId());
			finalreportQuestion.getFinalreportAnswers().add(finalreportAnswer);
		}

		for (FinalreportQuestionMlcDTO finalreportQuestionMlcDTO : finalreportQuestionDTO
				.getFinalreportQuestionMlcs()) {
			finalreportQuestion.getFinalreportQuestionMlcs().add(
					createFinalreportQuestionMlcEntity(finalreportQuestionMlcDTO));
		}

		return finalreportQuestion;
	}

	/**
	 * Copies the composite key (finalreportId, language) field by field.
	 */
	@Override
	public FinalreportMlcId createFinalreportMlcIdEntity(
			FinalreportMlcIdDTO finalreportMlcIdDTO) {
		FinalreportMlcId finalreportMlcId = new FinalreportMlcId();

		finalreportMlcId.setFinalreportId(finalreportMlcIdDTO
				.getFinalreportId());
		finalreportMlcId.setLanguage(finalreportMlcIdDTO.getLanguage());

		return finalreportMlcId;
	}

	/**
	 * Copies the composite key (finalreportAnswerId, language).
	 */
	@Override
	public FinalreportAnswerMlcId createFinalreportAnswerMlcIdEntity(
			FinalreportAnswerMlcIdDTO finalreportAnswerMlcIdDTO) {
		FinalreportAnswerMlcId finalreportAnswerMlcId = new FinalreportAnswerMlcId();
		finalreportAnswerMlcId.setLanguage(finalreportAnswerMlcIdDTO
				.getLanguage());
		finalreportAnswerMlcId
				.setFinalreportAnswerId(finalreportAnswerMlcIdDTO
						.getFinalreportAnswerId());

		return finalreportAnswerMlcId;
	}

	/**
	 * Same shape as the answer language row: the key is copied only when present, and the question
	 * becomes an id-only stub.
	 */
	@Override
	public FinalreportQuestionMlc createFinalreportQuestionMlcEntity(
			FinalreportQuestionMlcDTO finalreportQuestionMlcDTO) {
		FinalreportQuestionMlc finalreportQuestionMlc = new FinalreportQuestionMlc();
		finalreportQuestionMlc.setCriteria(finalreportQuestionMlcDTO
				.getCriteria());
		finalreportQuestionMlc.setDescription(finalreportQuestionMlcDTO
				.getDescription());
		if (finalreportQuestionMlcDTO.getId() != null) {
			finalreportQuestionMlc
					.setId(createFinalreportQuestionMlcIdEntity(finalreportQuestionMlcDTO
							.getId()));
		}

		if (finalreportQuestionMlcDTO.getFinalreportQuestion() != null) {
			FinalreportQuestion finalreportQuestion = new FinalreportQuestion();
			finalreportQuestion.setId(finalreportQuestionMlcDTO
					.getFinalreportQuestion().getId());
			finalreportQuestionMlc.setFinalreportQuestion(finalreportQuestion);
		}

		return finalreportQuestionMlc;
	}

	/**
	 * Copies the composite key (finalreportQuestionId, language).
	 */
	@Override
	public FinalreportQuestionMlcId createFinalreportQuestionMlcIdEntity(
			FinalreportQuestionMlcIdDTO finalreportQuestionMlcIdDTO) {
		FinalreportQuestionMlcId finalreportQuestionMlcId = new FinalreportQuestionMlcId();
		finalreportQuestionMlcId.setLanguage(finalreportQuestionMlcIdDTO
				.getLanguage());
		finalreportQuestionMlcId
				.setFinalreportQuestionId(finalreportQuestionMlcIdDTO
						.getFinalreportQuestionId());

		return finalreportQuestionMlcId;
	}

	/**
	 * The caller supplies the partner and finance report, and they are attached as given. Any
	 * partner in the DTO is ignored. The payment claim becomes an id-only stub.
	 */
	@Override
	public Installment createInstallmentEntity(
			InstallmentDTO installmentDTO, Partner partner, FinanceReport financeReport) {
		Installment installment = new Installment();
		installment.setAmount(installmentDTO.getAmount());
		installment.setDate(installmentDTO.getDate());
		installment.setFinanceReport(financeReport);
		installment.setId(installmentDTO.getId());
		installment.setNumber(installmentDTO.getNumber());
		installment.setPartner(partner);
		installment.setComment(installmentDTO.getComment());

		if (installmentDTO.getPaymentclaim() != null) {
			Paymentclaim payment = new Paymentclaim();
			payment.setId(installmentDTO.getPaymentclaim().getId());
			installment.setPaymentclaim(payment);
		}

		return installment;
	}
	
	/**
	 * The partner comes from the DTO as an id-plus-version stub, and no finance report is set. Use
	 * the other overload when the installment needs one.
	 */
	@Override
	public Installment createInstallmentEntity(InstallmentDTO installmentDTO) {
		Installment installment = new Installment();
		installment.setAmount(installmentDTO.getAmount());
		installment.setDate(installmentDTO.getDate());
		installment.setId(installmentDTO.getId());
		installment.setNumber(installmentDTO.getNumber());
		installment.setComment(installmentDTO.getComment());
		
		if (installmentDTO.getPartner() != null) {
			Partner p = new Partner();
			p.setId(installmentDTO.getPartner().getId());
			p.setVersion(installmentDTO.getPartner().getVersion());

			installment.setPartner(p);
		}
		
		if (installmentDTO.getPaymentclaim() != null) {
			Paymentclaim payment = new Paymentclaim();
			payment.setId(installmentDTO.getPaymentclaim().getId());
			installment.setPaymentclaim(payment);
		}

		return installment;
	}

    /*
     * Converts DTOs for decision letters, recommendations, startup data, project spheres,
     * payment claims, procurements, land purchases, EC drafts and payment applications,
     * accounting years, accounts and account drafts into their entity objects.
     */

    @Override
    public Decisionletters createDecisionLetterEntity(DecisionLetterDTO decisionLetterDTO){
        Decisionletters decisionLetter = new Decisionletters();
        decisionLetter.setId(decisionLetterDTO.getId());
        // Only the id is checked, so the DTO must carry a non-null project object. The project is
        // a new object with just id and version, and its other fields stay unset. Without a
        // project id the letter has no project.
        if(decisionLetterDTO.getProject().getId() != null){
            Project project = new Project();
            project.setId(decisionLetterDTO.getProject().getId());
            project.setVersion(decisionLetterDTO.getProject().getVersion());
            decisionLetter.setProject(project);
        }
        decisionLetter.setStep(decisionLetterDTO.getStep());
        decisionLetter.setHtmlcontent(decisionLetterDTO.getHtmlcontent());
        // A missing sent flag is stored as false. Approved is copied as is, null included.
        if(decisionLetterDTO.getSent() != null){
            decisionLetter.setSent(decisionLetterDTO.getSent());
        }else{
            decisionLetter.setSent(false);
        }
        decisionLetter.setApproved(decisionLetterDTO.getApproved());
        return decisionLetter;
    }

    @Override
    public Recommendation createRecommendationEntity(RecommendationDTO recommendationDTO){
        Recommendation recommendation = new Recommendation();
        recommendation.setId(recommendationDTO.getId());
        // As with decision letters, the DTO's project object must not be null, and only its id and
        // version are carried over.
        if(recommendationDTO.getProject().getId() != null){
            Project project = new Project();
            project.setId(recommendationDTO.getProject().getId());
            project.setVersion(recommendationDTO.getProject().getVersion());
            recommendation.setProject(project);
        }
        recommendation.setCategory(recommendationDTO.getCategory());
        recommendation.setText(recommendationDTO.getText());
        return recommendation;
    }

    @Override
    public StartupdataMlc createStartupdataMlcEntity(StartupdataMlcDTO startupdataMlcDTO){
        StartupdataMlc startupdataMlc = new StartupdataMlc();
        // The composite key is set only when the DTO has one; otherwise the entity keeps its
        // default.
        if(startupdataMlcDTO.getId() != null) {
            startupdataMlc.setId(createStartupdataMlcIdEntity(startupdataMlcDTO.getId()));
        }
        // The start-up data is referenced by id only, without a version.
        if(startupdataMlcDTO.getStartupdata() != null){
            Startupdata startupdata = new Startupdata();
            startupdata.setId(startupdataMlcDTO.getStartupdata().getId());
            startupdataMlc.setStartupdata(startupdata);
        }
        startupdataMlc.setComment(startupdataMlcDTO.getComment());
        startupdataMlc.setAdditionalInformation(startupdataMlcDTO.getAdditionalInformation());
        return startupdataMlc;
    }

    @Override
    public StartupdataMlcId createStartupdataMlcIdEntity(StartupdataMlcIdDTO startupdataMlcIdDTO){
        StartupdataMlcId startupdataMlcId = new StartupdataMlcId();
        startupdataMlcId.setLanguage(startupdataMlcIdDTO.getLanguage());
        startupdataMlcId.setStartupdataId(startupdataMlcIdDTO.getStartupdataId());
        return startupdataMlcId;
    }


    @Override
    public ProjectSphere createProjectSphereEntity(ProjectSphereDTO projectSphereDTO){
        ProjectSphere projectSphere = new ProjectSphere();
        projectSphere.setId(projectSphereDTO.getId());
        projectSphere.setOutside(projectSphereDTO.getOutside());
        projectSphere.setComment(projectSphereDTO.getComment());
        projectSphere.setNutsId(projectSphereDTO.getNutsId());
        // Here the project object itself is checked, not its id. A project with a null id
        // therefore still yields a project whose id is null.
        if(projectSphereDTO.getProject() != null) {
            Project project = new Project();
            project.setId(projectSphereDTO.getProject().getId());
            project.setVersion(projectSphereDTO.getProject().getVersion());
            projectSphere.setProject(project);
        }
        return projectSphere;
    }



    @Override
    public Paymentclaim createPaymentclaimEntity(PaymentclaimDTO paymentclaimDTO) {
        Paymentclaim paymentclaim = new Paymentclaim();
        paymentclaim.setId(paymentclaimDTO.getId());
        paymentclaim.setDate(paymentclaimDTO.getDate());
        paymentclaim.setClosed(paymentclaimDTO.getClosed());
        paymentclaim.setAmount(paymentclaimDTO.getAmount());
        paymentclaim.setComment(paymentclaimDTO.getComment());
        paymentclaim.setPayedInFull(paymentclaimDTO.getPayedInFull());

        // Control, finance report and partner become new objects holding their ids. Only the
        // partner also carries its version.
        if(paymentclaimDTO.getControl() != null) {
            Control control = new Control();
            control.setId(paymentclaimDTO.getControl().getId());
            paymentclaim.setControl(control);
        }
        if(paymentclaimDTO.getFinanceReport() != null) {
            FinanceReport financeReport = new FinanceReport();
            financeReport.setId(paymentclaimDTO.getFinanceReport().getId());
            paymentclaim.setFinanceReport(financeReport);
        }
        if(paymentclaimDTO.getPartner() != null) {
            Partner partner = new Partner();
            partner.setId(paymentclaimDTO.getPartner().getId());
            partner.setVersion(paymentclaimDTO.getPartner().getVersion());
            paymentclaim.setPartner(partner);
        }

        return paymentclaim;
    }

    @Override
    public Procurement createProcurementEntity(ProcurementDTO procurementDTO){
        Procurement procurement = new Procurement();
        procurement.setContractAmount(procurementDTO.getContractAmount());
        procurement.setEligibleExpenditure(procurementDTO.getEligibleExpenditure());
        procurement.setId(procurementDTO.getId());

        // Each language entry gets this procurement as its parent and is appended to the entity's
        // own collection in the map's iteration order. A null map throws NullPointerException.
        for(ProcurementMlcDTO item : procurementDTO.getProcurementMlcs().values()){
            procurement.getProcurementMlcs().add(createProcurementMlcEntity(item,procurement));
        }

        Invoice invoice = null;
        // Both null and 0 mean no invoice, and the invoice is then explicitly set to null. An
        // invoice is referenced by a new object carrying only its id; it is not loaded.
        if(procurementDTO.getInvoiceId() != null && !procurementDTO.getInvoiceId().equals(0)){
            invoice = new Invoice();
            invoice.setId(procurementDTO.getInvoiceId());
        }

        procurement.setInvoice(invoice);

        // Unlike the invoice, the partner is loaded through the DAO, so the procurement holds
        // whatever findByID returns. Both null and 0 clear it.
        if(procurementDTO.getPartnerId() != null && !procurementDTO.getPartnerId().equals(0)){
            procurement.setPartner(partnerDAO.findByID(Partner.class,procurementDTO.getPartnerId()));
        }else{
            procurement.setPartner(null);
        }

        // Only null clears the project; any other id, 0 included, is passed to the lookup.
        if(procurementDTO.getProjectId() != null){
            procurement.setProject(projectDAO.findByID(Project.class,procurementDTO.getProjectId()));
        }else{
            procurement.setProject(null);
        }

        return procurement;
    }

    @Override
    public ProcurementMlc createProcurementMlcEntity(ProcurementMlcDTO procurementMlcDTO, Procurement procurement){
        ProcurementMlc procurementMlc = new ProcurementMlc();

        // The key takes the procurement id from the DTO, not from the procurement argument. The
        // argument only sets the back-reference.
        ProcurementMlcId procurementMlcId = new ProcurementMlcId(procurementMlcDTO.getLanguage(),
                procurementMlcDTO.getProcurementId());

        procurementMlc.setComment(procurementMlcDTO.getComment());
        procurementMlc.setIdentifierName(procurementMlcDTO.getIdentifierName());
        procurementMlc.setProcedureText(procurementMlcDTO.getProcedure());
        procurementMlc.setId(procurementMlcId);
        procurementMlc.setProcurement(procurement);
        procurementMlc.setContracttype(procurementMlcDTO.getContracttype());

        return procurementMlc;
    }


    @Override
    public PurchaseOfLand createPurchaseOfLandEntity(PurchaseOfLandDTO purchaseOfLandDTO){
        PurchaseOfLand purchaseOfLand = new PurchaseOfLand();
        purchaseOfLand.setAmount(purchaseOfLandDTO.getAmount());
        purchaseOfLand.setId(purchaseOfLandDTO.getId());
        // The project id from the DTO is passed to the lookup as it stands, with no null or 0
        // check.
        purchaseOfLand.setProject(projectDAO.findByID(Project.class,purchaseOfLandDTO.getProjectId()));


        for(PurchaseOfLandMlcDTO item : purchaseOfLandDTO.getPurchaseOfLandMlcs().values()){
            purchaseOfLand.getPurchaseOfLandMlcs().add(createPurchaseOfLandMlcEntity(item,purchaseOfLand));
        }
        return purchaseOfLand;
    }

    @Override
    public PurchaseOfLandMlc createPurchaseOfLandMlcEntity(PurchaseOfLandMlcDTO purchaseOfLandMlcDTO, PurchaseOfLand purchaseOfLand){
        PurchaseOfLandMlc purchaseOfLandMlc = new PurchaseOfLandMlc();
        purchaseOfLandMlc.setComment(purchaseOfLandMlcDTO.getComment());
        // The key takes the purchase-of-land id first and the language second, the reverse of the
        // ProcurementMlcId constructor above. A null purchase-of-land id is stored as 0 in the
        // key.
        purchaseOfLandMlc.setId(new PurchaseOfLandMlcId((purchaseOfLandMlcDTO.getPurchaseOfLandId()!=null? purchaseOfLandMlcDTO.getPurchaseOfLandId().intValue():0), purchaseOfLandMlcDTO.getLanguage()));
        purchaseOfLandMlc.setPurchaseOfLand(purchaseOfLand);
        return purchaseOfLandMlc;
    }

    /**
     * The draft's payment application is added only as an id-only object, so mapping never
     * recurses back into createEcPaymentApplicationEntity. At most one application ends up in the
     * collection.
     */
    @Override
    public EcDraft createEcDraftEntity(EcDraftDTO ecDraftDTO){
        EcDraft ecDraft = new EcDraft();
        ecDraft.setId(ecDraftDTO.getId());
        ecDraft.setSubmitted(ecDraftDTO.getSubmitted());
        ecDraft.setDatGenerated(ecDraftDTO.getDatGenerated());
        for(EcDraftHasCacertificateDTO ecDraftHasCacertificateDTO : ecDraftDTO.getEcDraftHasCacertificates()){
            ecDraft.getEcDraftHasCacertificates().add(createEcDraftHasCacertificateEntity(ecDraftHasCacertificateDTO));
        }

        if(ecDraftDTO.getEcPaymentApplication() != null){
            EcPaymentApplication ecPaymentApplication = new EcPaymentApplication();
            ecPaymentApplication.setId(ecDraftDTO.getEcPaymentApplication().getId());
            ecDraft.getEcPaymentApplications().add(ecPaymentApplication);
        }

        return ecDraft;
    }

    /**
     * Nested drafts and accounting years are mapped in full, but those mappers add this
     * application back only as a new object holding its id. That ends the recursion after one
     * level. Every collection in the DTO must be non-null; an empty one adds nothing.
     */
    @Override
    public EcPaymentApplication createEcPaymentApplicationEntity(EcPaymentApplicationDTO ecPaymentApplicationDTO){
        EcPaymentApplication ecPaymentApplication =  new EcPaymentApplication();
        ecPaymentApplication.setId((ecPaymentApplicationDTO.getId()));
        ecPaymentApplication.setNotes((ecPaymentApplicationDTO.getNotes()));
        ecPaymentApplication.setNumber((ecPaymentApplicationDTO.getNumber()));
        ecPaymentApplication.setDatSubmitted((ecPaymentApplicationDTO.getDatSubmitted()));
        ecPaymentApplication.setDatGenerated((ecPaymentApplicationDTO.getDatGenerated()));
        ecPaymentApplication.setFullyIncludedInAccounts(ecPaymentApplicationDTO.isFullyIncludedInAccounts());
        for(EcPaymentApplicationHasCacertificateDTO hasCa : ecPaymentApplicationDTO.getEcPaymentApplicationHasCacertificates())
            ecPaymentApplication.getEcPaymentApplicationHasCacertificates().add(createEcPaymentApplicationHasCacertificateEntity(hasCa));
        for(EcPaymentApplicationFundamountDTO ecPaymentApplicationFundamountDTO : ecPaymentApplicationDTO.getEcPaymentApplicationFundamounts())
            ecPaymentApplication.getEcPaymentApplicationFundamounts().add(createEcPaymentApplicationFundamountEntity(ecPaymentApplicationFundamountDTO));


        if (ecPaymentApplicationDTO.getEcDraft() != null) {
            ecPaymentApplication.setEcDraft(createEcDraftEntity(ecPaymentApplicationDTO.getEcDraft()));
        }
        if (ecPaymentApplicationDTO.getAccountingYear() != null) {
            ecPaymentApplication.setAccountingYear(createAccountingYearEntity(ecPaymentApplicationDTO.getAccountingYear()));
        }

        return ecPaymentApplication;
    }

    @Override
    public EcPaymentApplicationFundamount createEcPaymentApplicationFundamountEntity(EcPaymentApplicationFundamountDTO ecPaymentApplicationFundamountDTO){
        EcPaymentApplicationFundamount ecPaymentApplicationFundamount = new EcPaymentApplicationFundamount();
        ecPaymentApplicationFundamount.setId((ecPaymentApplicationFundamountDTO.getId()));
        ecPaymentApplicationFundamount.setFund(ecPaymentApplicationFundamountDTO.getFund());
        ecPaymentApplicationFundamount.setTotalPublic(ecPaymentApplicationFundamountDTO.getTotalPublic());
        ecPaymentApplicationFundamount.setTotalPrivate(ecPaymentApplicationFundamountDTO.getTotalPrivate());
        ecPaymentApplicationFundamount.setTotalEligible(ecPaymentApplicationFundamountDTO.getTotalEligible());
        ecPaymentApplicationFundamount.setPriorityAxisId(ecPaymentApplicationFundamountDTO.getPriorityAxisId());
        ecPaymentApplicationFundamount.setCaCertificateId(ecPaymentApplicationFundamountDTO.getCaCertificateId());

        // The back-reference holds only the application id, so no nested mapping happens here.
        if (ecPaymentApplicationFundamountDTO.getEcPaymentApplication() != null) {
            EcPaymentApplication ecPaymentApplication = new EcPaymentApplication();
            ecPaymentApplication.setId(ecPaymentApplicationFundamountDTO.getEcPaymentApplication().getId());
            ecPaymentApplicationFundamount.setEcPaymentApplication(ecPaymentApplication);
        }

        return ecPaymentApplicationFundamount;
    }

    @Override
    public EcDraftHasCacertificate createEcDraftHasCacertificateEntity(EcDraftHasCacertificateDTO ecDraftHasCacertificateDTO){
        EcDraftHasCacertificate ecDraftHasCacertificate = new EcDraftHasCacertificate();
        // The composite key is set only when present; otherwise the entity keeps its default.
        if(ecDraftHasCacertificateDTO.getId() != null){
            ecDraftHasCacertificate.setId(createEcDraftHasCacertificateIdEntity(ecDraftHasCacertificateDTO.getId()));
        }
        // The draft and the certificate are each referenced by id only.
        if(ecDraftHasCacertificateDTO.getEcDraft() != null){
            EcDraft ecDraft = new EcDraft();
            ecDraft.setId(ecDraftHasCacertificateDTO.getEcDraft().getId());
            ecDraftHasCacertificate.setEcDraft(ecDraft);
        }


        if(ecDraftHasCacertificateDTO.getCacertificate() != null){
            Cacertificate caCertificate = new Cacertificate();
            caCertificate.setId(ecDraftHasCacertificateDTO.getCacertificate().getId());
            ecDraftHasCacertificate.setCacertificate(caCertificate);
        }


        return ecDraftHasCacertificate;
    }

    /**
     * The composite key is built from fund, draft id and certificate id, copied as they are.
     */
    @Override
    public EcDraftHasCacertificateId createEcDraftHasCacertificateIdEntity(EcDraftHasCacertificateIdDTO ecDraftHasCacertificateIdDTO){
        EcDraftHasCacertificateId ecDraftHasCacertificateId = new EcDraftHasCacertificateId();
        ecDraftHasCacertificateId.setFund(ecDraftHasCacertificateIdDTO.getFund());
        ecDraftHasCacertificateId.setEcDraftId(ecDraftHasCacertificateIdDTO.getEcDraftId());
        ecDraftHasCacertificateId.setCacertificateId(ecDraftHasCacertificateIdDTO.getCacertificateId());
        return ecDraftHasCacertificateId;
    }

    @Override
    public AccountingYear createAccountingYearEntity(AccountingYearDTO accountingYearDTO){
        AccountingYear accountingYear = new AccountingYear();
        accountingYear.setId(accountingYearDTO.getId());
        accountingYear.setFrom(accountingYearDTO.getFrom());
        accountingYear.setTo(accountingYearDTO.getTo());
        // Payment applications are kept as id-only objects. Mapping them through
        // createEcPaymentApplicationEntity would call back into this method, because that method
        // maps its accounting year.
        for(EcPaymentApplicationDTO ecPaymentApplicationDTO : accountingYearDTO.getEcPaymentApplications()){
            EcPaymentApplication ecPaymentApplication = new EcPaymentApplication();
            ecPaymentApplication.setId(ecPaymentApplicationDTO.getId());
            accountingYear.getEcPaymentApplications().add(ecPaymentApplication);
        }
        return accountingYear;
    }

    @Override
    public Account createAccountEntity(AccountDTO accountDTO){
        Account account = new Account();
        account.setId(accountDTO.getId());
        account.setNotes(accountDTO.getNotes());
        account.setDatGenerated(accountDTO.getDatGenerated());
        account.setDatSubmitted(accountDTO.getDatSubmitted());

        // The draft is mapped in full. It adds this account back only as an id-only object, so the
        // mapping does not loop.
        if(accountDTO.getAccountDraft()!= null){
            account.setAccountDraft(createAccountDraftEntity(accountDTO.getAccountDraft()));
        }

        for(AccountFundamountDTO accountFundamountDTO : accountDTO.getAccountFundamounts()){
            account.getAccountFundamounts().add(createAccountFundamountEntity(accountFundamountDTO));
        }

        for(CacertificateHasAccountDTO caCertificateHasAccountDTO : accountDTO.getCacertificateHasAccounts()){
            account.getCacertificateHasAccounts().add(createCacertificateHasAccountEntity(caCertificateHasAccountDTO));
        }

        for(AccountHasControlDTO accountHasControlDTO : accountDTO.getAccountHasControls()){
            account.getAccountHasControls().add(createAccountHasControlEntity(accountHasControlDTO));
        }

        for(AccountCorrectedFundamountDTO fundamount : accountDTO.getAccountCorrectedFundamounts()){
            account.getAccountCorrectedFundamounts().add(createAccountCorrectedFundamountEntity(fundamount));
        }

        return account;
    }

    @Override
    public AccountDraft createAccountDraftEntity(AccountDraftDTO accountDraftDTO){
        AccountDraft accountDraft = new AccountDraft();
        accountDraft.setId(accountDraftDTO.getId());
        accountDraft.setSubmitted(accountDraftDTO.getSubmitted());
        accountDraft.setDatGenerated(accountDraftDTO.getDatGenerated());

        // Keeping the account as an id-only object stops createAccountEntity from being called
        // again from here.
        if(accountDraftDTO.getAccount() != null){
            Account account = new Account();
            account.setId(accountDraftDTO.getAccount().getId());
            accountDraft.getAccounts().add(account);
        }

        for(AccountFundamountDTO accountFundamountDTO : accountDraftDTO.getAccountFundamounts()){
            accountDraft.getAccountFundamounts().add(createAccountFundamountEntity(accountFundamountDTO));
        }

        for(CacertificateHasAccountDraftDTO caCertificateHasAccountDraftDTO : accountDraftDTO.getCacertificateHasAccountDrafts()){
            accountDraft.getCacertificateHasAccountDrafts().add(createCacertificateHasAccountDraftEntity(caCertificateHasAccountDraftDTO));
        }

        for(AccountDraftHasControlDTO accountDraftHasControlDTO : accountDraftDTO.getAccountDraftHasControls()){
            accountDraft.getAccountDraftHasControls().add(createAccountDraftHasControlEntity(accountDraftHasControlDTO));
        }
        for(AccountCorrectedFundamountDTO fundamount : accountDraftDTO.getAccountCorrectedFundamounts()){
            accountDraft.getAccountCorrectedFundamounts().add(createAccountCorrectedFundamountEntity(fundamount));
        }

        return accountDraft;
    }

    @Override
    public Ideapartner createIdeapartnerEntity(IdeaPartnerDTO ipdto) {
        Ideapartner ideapartner = new Ideapartner();
        ideapartner.setId(ipdto.getId());
        ideapartner.setCity(ipdto.getCity());
        ideapartner.setStreet(ipdto.getStreet());
        ideapartner.setPostalcode(ipdto.getPostalCode());
        ideapartner.setHousenumber(ipdto.getHouseNumber());
        ideapartner.setInstitution(ipdto.getInstitution());
        ideapartner.setPartnertype(ipdto.getPartnerType());
        ideapartner.setContactName(ipdto.getContactName());
        ideapartner.setContactTelephone(ipdto.getContactTelephone());
        ideapartner.setContactEmail(ipdto.getContactEmail());
        if (ipdto.getNuts() != null) {
            ideapartner.setNuts(createNutsEntity(ipdto.getNuts()));
        }
        // Only the idea's id is copied: createProjectIdeaEntity maps its partners through this
        // method, so a full idea mapping here would recurse.
        if (ipdto.getProjectIdea() != null) {
            Projectidea projectidea = new Projectidea();
            projectidea.setId(ipdto.getProjectIdea().getId());
            ideapartner.setProjectidea(projectidea);
        }
        return ideapartner;
    }

    @Override
    public Risk createRiskEntity(RiskDTO riskDTO) {
        Risk risk = new Risk();
        risk.setId(riskDTO.getId());
        risk.setNumber(riskDTO.getNumber());
        risk.setStart(riskDTO.getStart());
        risk.setEnd(riskDTO.getEnd());
        if (riskDTO.getRiskimpact() != null)
            risk.setRiskimpact(createRiskimpactEntity(riskDTO.getRiskimpact()));
        if (riskDTO.getRisklikelihood() != null)
            risk.setRisklikelihood(createRisklikelihoodEntity(riskDTO.getRisklikelihood()));
        // Id-and-version stub of the owning project.
        if (riskDTO.getProject() != null) {
            risk.setProject(createProjectForChildren(riskDTO.getProject()));
        }
        for (RiskMlcDTO riskMlcDTO : riskDTO.getRiskMlcs()) {
            risk.getRiskMlcs().add(createRiskMlcEntity(riskMlcDTO));
        }
        return risk;
    }

    @Override
    public Risklikelihood createRisklikelihoodEntity(RisklikelihoodDTO risklikelihoodDTO) {
        Risklikelihood risklikelihood = new Risklikelihood();
        risklikelihood.setId(risklikelihoodDTO.getId());
        risklikelihood.setLevel(risklikelihoodDTO.getLevel());
        return risklikelihood;
    }

    @Override
    public Riskimpact createRiskimpactEntity(RiskimpactDTO riskimpactDTO) {
        Riskimpact riskimpact = new Riskimpact();
        riskimpact.setId(riskimpactDTO.getId());
        riskimpact.setLevel(riskimpactDTO.getLevel());
        return riskimpact;
    }

    @Override
    public RiskMlc createRiskMlcEntity(RiskMlcDTO riskMlcDTO) {
        RiskMlc riskMlc = new RiskMlc();
        // A null key throws in createRiskMlcIdEntity, as in the DTO direction.
        riskMlc.setId(createRiskMlcIdEntity(riskMlcDTO.getId()));
        riskMlc.setDescription(riskMlcDTO.getDescription());
        riskMlc.setMitigation(riskMlcDTO.getMitigation());
        riskMlc.setTitle(riskMlcDTO.getTitle());
        // Id-only stub of the parent risk, because createRiskEntity maps its texts through this
        // method.
        if (riskMlcDTO.getRisk() != null) {
            Risk risk = new Risk();
            risk.setId(riskMlcDTO.getRisk().getId());
            riskMlc.setRisk(risk);
        }
        return riskMlc;
    }

    @Override
    public RiskMlcId createRiskMlcIdEntity(RiskMlcIdDTO riskMlcIdDTO) {
        RiskMlcId riskMlcId = new RiskMlcId();
        riskMlcId.setRiskId(riskMlcIdDTO.getRiskId());
        riskMlcId.setLanguage(riskMlcIdDTO.getLanguage());
        return riskMlcId;
    }

    @Override
    public StrategicpartnershipMlc createStrategicpartnershipMlcEntity(StrategicpartnershipMlcDTO strategicpartnershipMlcDTO) {
        StrategicpartnershipMlc strategicpartnershipMlc = new StrategicpartnershipMlc();
        strategicpartnershipMlc.setId(strategicpartnershipMlcDTO.getId());
        strategicpartnershipMlc.setConcept(strategicpartnershipMlcDTO.getConcept());
        strategicpartnershipMlc.setLanguage(strategicpartnershipMlcDTO.getLanguage());
        strategicpartnershipMlc.setAssociation(strategicpartnershipMlcDTO.getAssociation());
        strategicpartnershipMlc.setStrategicpartnership(strategicpartnershipMlcDTO.getStrategicpartnership());
        if (strategicpartnershipMlcDTO.getProject() != null) {
            strategicpartnershipMlc.setProject(createProjectForChildren(strategicpartnershipMlcDTO.getProject()));
        }
        return strategicpartnershipMlc;
    }

    /**
     * The amount the DTO carries belongs to a priority axis link, not to the category, so it is
     * not copied.
     */
    @Override
    public InterventionCategory createInterventionCategoryEntity(InterventionCategoryDTO interventionCategoryDTO) {
        InterventionCategory interventionCategory = new InterventionCategory();
        interventionCategory.setId(interventionCategoryDTO.getId());
        interventionCategory.setDimension(interventionCategoryDTO.getDimension());
        interventionCategory.setName(interventionCategoryDTO.getName());
        interventionCategory.setCoefficient(interventionCategoryDTO.getCoefficient());
        return interventionCategory;
    }

    @Override
    public Pinking createPinkingEntity(PinkingDTO pinkingDTO) {
        Pinking pinking = new Pinking();
        pinking.setDateChanged(pinkingDTO.getDateChanged());
        pinking.setDateDepinked(pinkingDTO.getDateDepinked());
        pinking.setDescription(pinkingDTO.getDescription());
        pinking.setDescriptionPreviospinking(pinkingDTO.getDescriptionPreviospinking());
        pinking.setId(pinkingDTO.getId());
        pinking.setInformationid(pinkingDTO.getInformationid());
        pinking.setRefId(pinkingDTO.getRefId());
        pinking.setType(pinkingDTO.getType());
        // The users are id-only stubs; a null id leaves the user unset.
        if (pinkingDTO.getUserChangedId() != null) {
            User userChanged = new User();
            userChanged.setId(pinkingDTO.getUserChangedId());
            pinking.setUserByUserChanged(userChanged);
        }
        if (pinkingDTO.getUserDepinkedId() != null) {
            User userDepinked = new User();
            userDepinked.setId(pinkingDTO.getUserDepinkedId());
            pinking.setUserByUserDepinked(userDepinked);
        }
        return pinking;
    }

    @Override
    public Outputtype createOutputtypeEntity(OutputtypeDTO outputtypeDTO) {
        Outputtype outputtype = new Outputtype();
        outputtype.setId(outputtypeDTO.getId());
        outputtype.setLabel(outputtypeDTO.getLabel());
        return outputtype;
    }

    /**
     * The attachment is hung on the given output indicator link instead of the link id the DTO
     * carries.
     */
    @Override
    public Outputattachments createOutputattachments(OutputattachmentsDTO outputattachmentsDTO, OutputHasOutputIndicator newOhoi) {
        Outputattachments outputattachments = new Outputattachments();
        outputattachments.setFilename(outputattachmentsDTO.getFilename());
        outputattachments.setFiletype(outputattachmentsDTO.getFiletype());
        outputattachments.setId(outputattachmentsDTO.getId());
        outputattachments.setOutputHasOutputIndicator(newOhoi);
        outputattachments.setPath(outputattachmentsDTO.getPath());
        outputattachments.setUploaded(outputattachmentsDTO.getUploaded());
        outputattachments.setUploadedUser(outputattachmentsDTO.getUploadedUser());
        return outputattachments;
    }

    @Override
    public Timeslot createTimeslotEntity(TimeslotDTO timeslotDTO) {
        Timeslot timeslot = new Timeslot();
        timeslot.setId(timeslotDTO.getId());
        timeslot.setEnd(timeslotDTO.getEnd());
        timeslot.setStart(timeslotDTO.getStart());
        timeslot.setNumber(timeslotDTO.getNumber());
        timeslot.setFirstStepDeadline(timeslotDTO.getFirstStepDeadline());
        timeslot.setMcdecision(timeslotDTO.getMcdecision());
        // Only the call's id is copied, so the call's own timeslots are not mapped again.
        if (timeslotDTO.getApplicationcall() != null) {
            Applicationcall applicationcall = new Applicationcall();
            applicationcall.setId(timeslotDTO.getApplicationcall().getId());
            timeslot.setApplicationcall(applicationcall);
        }
        return timeslot;
    }

    /**
     * An empty list gives an empty set; a null list throws.
     */
    @Override
    public Set<Timeslot> createTimeslotEntityForApplicationCallSet(List<TimeslotDTO> timeslotDTOS) {
        Set<Timeslot> timeslots = new HashSet<Timeslot>();
        for (TimeslotDTO timeslotDTO : timeslotDTOS) {
            timeslots.add(createTimeslotEntity(timeslotDTO));
        }
        return timeslots;
    }

    /**
     * Controls, finance reports and the payment application and account links are built as
     * objects that carry only their keys, so the certificate never pulls in the full objects
     * that refer back to it. The fund amounts are mapped in full. Every collection of the DTO
     * must be non-null.
     */
    @Override
    public Cacertificate createCacertificateEntity(CacertificateDTO dto) {
        Cacertificate cacertificate = new Cacertificate();
        cacertificate.setId(dto.getId());
        cacertificate.setSubUserId(dto.getSubUserId());
        cacertificate.setSubmitted(dto.getSubmitted());
        cacertificate.setSubTimestamp(dto.getSubTimestamp());
        cacertificate.setCertificateDate(dto.getCertificateDate());
        cacertificate.setReimbursementDate(dto.getReimbursementDate());
        cacertificate.setPaymentrequestDate(dto.getPaymentrequestDate());
        cacertificate.setPaymentStatus(dto.getPaymentStatus());
        cacertificate.setIncludeInPaymentRequest(dto.getIncludeInPaymentRequest());

        for (ControlDTO controlDTO : dto.getControls()) {
            Control control = new Control();
            control.setId(controlDTO.getId());
            cacertificate.getControls().add(control);
        }

        for (FinanceReportDTO financeReportDTO : dto.getFinanceReports()) {
            FinanceReport financeReport = new FinanceReport();
            financeReport.setId(financeReportDTO.getId());
            cacertificate.getFinanceReports().add(financeReport);
        }

        for (CacertificateFundamountDTO cacertificateFundamountDTO : dto.getCacertificateFundamounts()) {
            cacertificate.getCacertificateFundamounts().add(createCacertificateFundamountEntity(cacertificateFundamountDTO));
        }

        for (EcDraftHasCacertificateDTO ecDraftHasCacertificateDTO : dto.getEcDraftHasCacertificate()) {
            cacertificate.getEcDraftHasCacertificates().add(createEcDraftHasCacertificateEntity(ecDraftHasCacertificateDTO));
        }

        for (EcPaymentApplicationHasCacertificateDTO hasCaDTO : dto.getEcPaymentApplicationHasCacertificates()) {
            EcPaymentApplicationHasCacertificate hasCa = new EcPaymentApplicationHasCacertificate();
            hasCa.setId(createEcPaymentApplicationHasCacertificateIdEntity(hasCaDTO.getId()));
            EcPaymentApplication ecPaymentApplication = new EcPaymentApplication();
            ecPaymentApplication.setId(hasCaDTO.getId().getEcPaymentApplicationId());
            if (hasCaDTO.getEcPaymentApplication() != null) {
                ecPaymentApplication.setNumber(hasCaDTO.getEcPaymentApplication().getNumber());
                ecPaymentApplication.setDatSubmitted(hasCaDTO.getEcPaymentApplication().getDatSubmitted());
            }
            hasCa.setEcPaymentApplication(ecPaymentApplication);
            hasCa.setCacertificate(cacertificate);
            cacertificate.getEcPaymentApplicationHasCacertificates().add(hasCa);
        }

        // The DTO keeps only the accounts of the account links; each becomes a link of this
        // certificate to that account.
        for (AccountDTO accountDTO : dto.getAccountList()) {
            Account account = new Account();
            account.setId(accountDTO.getId());
            account.setNotes(accountDTO.getNotes());
            account.setDatGenerated(accountDTO.getDatGenerated());
            account.setDatSubmitted(accountDTO.getDatSubmitted());
            CacertificateHasAccount cacertificateHasAccount = new CacertificateHasAccount();
            cacertificateHasAccount.setAccount(account);
            cacertificateHasAccount.setCacertificate(cacertificate);
            cacertificate.getCacertificateHasAccounts().add(cacertificateHasAccount);
        }

        return cacertificate;
    }

    @Override
    public CacertificateFundamount createCacertificateFundamountEntity(CacertificateFundamountDTO cacertificateFundamountDTO) {
        CacertificateFundamount cacertificateFundamount = new CacertificateFundamount();
        cacertificateFundamount.setId(cacertificateFundamountDTO.getId());
        cacertificateFundamount.setFund(cacertificateFundamountDTO.getFund());
        cacertificateFundamount.setTotal(cacertificateFundamountDTO.getTotal());
        cacertificateFundamount.setTotalCofinPartner(cacertificateFundamountDTO.getTotalCofinPartner());
        cacertificateFundamount.setTotalCofinPaxis(cacertificateFundamountDTO.getTotalCofinPaxis());
        cacertificateFundamount.setIncludedInAccount(cacertificateFundamountDTO.isIncludedInAccount());
        // Id-only stub, because createCacertificateEntity maps its fund amounts through this method.
        if (cacertificateFundamountDTO.getCacertificate() != null) {
            Cacertificate cacertificate = new Cacertificate();
            cacertificate.setId(cacertificateFundamountDTO.getCacertificate().getId());
            cacertificateFundamount.setCacertificate(cacertificate);
        }
        return cacertificateFundamount;
    }

    /**
     * The partner becomes an id-and-version stub of the DTO's partner.
     */
    @Override
    public Subpartner createSubpartnerEntity(SubpartnerDTO subpartnerDTO) {
        Partner partner = null;
        if (subpartnerDTO.getPartner() != null) {
            partner = createPartnerForChildren(subpartnerDTO.getPartner());
        }
        return createSubpartnerEntity(subpartnerDTO, partner);
    }

    /**
     * The sub-partner is attached to the given partner, which may be null.
     */
    @Override
    public Subpartner createSubpartnerEntity(SubpartnerDTO sub, Partner newPartner) {
        Subpartner subpartner = new Subpartner();
        subpartner.setId(sub.getId());
        subpartner.setRole(sub.getRole());
        subpartner.setName(sub.getName());
        subpartner.setBudget(sub.getBudget());
        subpartner.setPartner(newPartner);
        return subpartner;
    }

    @Override
    public Nuts createNutsEntity(NutsDTO nutsDTO) {
        Nuts nuts = new Nuts();
        nuts.setId(nutsDTO.getId());
        nuts.setNutsLevel(nutsDTO.getNutsLevel());
        nuts.setParent(nutsDTO.getParent());
        nuts.setNutslabel(nutsDTO.getNutsLabel());
        nuts.setCofinancingrate(nutsDTO.getCofinancingrate());
        nuts.setCustom(nutsDTO.getCustom());
        return nuts;
    }

    @Override
    public Action createActionEntity(ActionDTO action) {
        Action actionEntity = new Action();
        actionEntity.setId(action.getId());
        actionEntity.setLabel(action.getLabel());
        actionEntity.setOther(action.getOther());
        actionEntity.setFuturePayment(action.getFuturePayment());
        // Findings are id-only, because createFindingEntity maps its action through this method.
        for (FindingDTO findingDTO : action.getFindings()) {
            Finding finding = new Finding();
            finding.setId(findingDTO.getId());
            actionEntity.getFindings().add(finding);
        }
        return actionEntity;
    }

    @Override
    public Controltype createControlltypeEntity(ControltypeDTO controltype) {
        Controltype controltypeEntity = new Controltype();
        controltypeEntity.setId(controltype.getId());
        controltypeEntity.setLabel(controltype.getLabel());
        // Controls are id-only, because createControlEntity maps its control type through this
        // method.
        for (ControlDTO controlDTO : controltype.getControls()) {
            Control control = new Control();
            control.setId(controlDTO.getId());
            controltypeEntity.getControls().add(control);
        }
        return controltypeEntity;
    }

    @Override
    public Correctiontype createCorrectiontypeEntity(CorrectiontypeDTO correctiontype) {
        Correctiontype correctiontypeEntity = new Correctiontype();
        correctiontypeEntity.setId(correctiontype.getId());
        correctiontypeEntity.setLabel(correctiontype.getLabel());
        correctiontypeEntity.setPositive(correctiontype.getPositive());
        return correctiontypeEntity;
    }

    @Override
    public AccountFundamount createAccountFundamountEntity(AccountFundamountDTO accountFundamountDTO) {
        AccountFundamount accountFundamount = new AccountFundamount();
        accountFundamount.setId(accountFundamountDTO.getId());
        accountFundamount.setFund(accountFundamountDTO.getFund());
        accountFundamount.setPriorityAxisId(accountFundamountDTO.getPriorityAxisId());
        accountFundamount.setCaCertificateId(accountFundamountDTO.getCaCertificateId());
        accountFundamount.setAccountingYearId(accountFundamountDTO.getAccountingYearId());
        accountFundamount.setTotalEligible(accountFundamountDTO.getTotalEligible());
        accountFundamount.setTotalPublic(accountFundamountDTO.getTotalPublic());
        accountFundamount.setTotalPrivate(accountFundamountDTO.getTotalPrivate());
        accountFundamount.setTotalPaidArticle132(accountFundamountDTO.getTotalPaidArticle132());
        // Account and draft are id-only; either may be null and is then left unset.
        if (accountFundamountDTO.getAccount() != null) {
            Account account = new Account();
            account.setId(accountFundamountDTO.getAccount().getId());
            accountFundamount.setAccount(account);
        }
        if (accountFundamountDTO.getAccountDraft() != null) {
            AccountDraft accountDraft = new AccountDraft();
            accountDraft.setId(accountFundamountDTO.getAccountDraft().getId());
            accountFundamount.setAccountDraft(accountDraft);
        }
        return accountFundamount;
    }

    @Override
    public CacertificateHasAccount createCacertificateHasAccountEntity(CacertificateHasAccountDTO cacertificateHasAccountDTO) {
        CacertificateHasAccount cacertificateHasAccount = new CacertificateHasAccount();
        cacertificateHasAccount.setId(createCacertificateHasAccountIdEntity(cacertificateHasAccountDTO.getId()));
        // Certificate and account are id-only.
        if (cacertificateHasAccountDTO.getCacertificate() != null) {
            Cacertificate cacertificate = new Cacertificate();
            cacertificate.setId(cacertificateHasAccountDTO.getCacertificate().getId());
            cacertificateHasAccount.setCacertificate(cacertificate);
        }
        if (cacertificateHasAccountDTO.getAccount() != null) {
            Account account = new Account();
            account.setId(cacertificateHasAccountDTO.getAccount().getId());
            cacertificateHasAccount.setAccount(account);
        }
        return cacertificateHasAccount;
    }

    @Override
    public CacertificateHasAccountDraft createCacertificateHasAccountDraftEntity(CacertificateHasAccountDraftDTO cacertificateHasAccountDraftDTO) {
        CacertificateHasAccountDraft cacertificateHasAccountDraft = new CacertificateHasAccountDraft();
        cacertificateHasAccountDraft.setId(createCacertificateHasAccountDraftIdEntity(cacertificateHasAccountDraftDTO.getId()));
        if (cacertificateHasAccountDraftDTO.getCacertificate() != null) {
            Cacertificate cacertificate = new Cacertificate();
            cacertificate.setId(cacertificateHasAccountDraftDTO.getCacertificate().getId());
            cacertificateHasAccountDraft.setCacertificate(cacertificate);
        }
        if (cacertificateHasAccountDraftDTO.getAccountDraft() != null) {
            AccountDraft accountDraft = new AccountDraft();
            accountDraft.setId(cacertificateHasAccountDraftDTO.getAccountDraft().getId());
            cacertificateHasAccountDraft.setAccountDraft(accountDraft);
        }
        return cacertificateHasAccountDraft;
    }

    @Override
    public CacertificateHasAccountId createCacertificateHasAccountIdEntity(CacertificateHasAccountIdDTO cacertificateHasAccountIdDTO) {
        CacertificateHasAccountId cacertificateHasAccountId = new CacertificateHasAccountId();
        cacertificateHasAccountId.setFund(cacertificateHasAccountIdDTO.getFund());
        cacertificateHasAccountId.setAccountId(cacertificateHasAccountIdDTO.getAccountId());
        cacertificateHasAccountId.setCacertificateId(cacertificateHasAccountIdDTO.getCacertificateId());
        return cacertificateHasAccountId;
    }

    @Override
    public CacertificateHasAccountDraftId createCacertificateHasAccountDraftIdEntity(CacertificateHasAccountDraftIdDTO cacertificateHasAccountDraftIdDTO) {
        CacertificateHasAccountDraftId cacertificateHasAccountDraftId = new CacertificateHasAccountDraftId();
        cacertificateHasAccountDraftId.setFund(cacertificateHasAccountDraftIdDTO.getFund());
        cacertificateHasAccountDraftId.setAccountDraftId(cacertificateHasAccountDraftIdDTO.getAccountDraftId());
        cacertificateHasAccountDraftId.setCacertificateId(cacertificateHasAccountDraftIdDTO.getCacertificateId());
        return cacertificateHasAccountDraftId;
    }

    /**
     * The certificate is mapped in full; the payment application is id-only.
     */
    @Override
    public EcPaymentApplicationHasCacertificate createEcPaymentApplicationHasCacertificateEntity(EcPaymentApplicationHasCacertificateDTO ecPaymentApplicationHasCacertificateDTO) {
        EcPaymentApplicationHasCacertificate ecPaymentApplicationHasCacertificate = new EcPaymentApplicationHasCacertificate();
        ecPaymentApplicationHasCacertificate.setId(createEcPaymentApplicationHasCacertificateIdEntity(ecPaymentApplicationHasCacertificateDTO.getId()));
        ecPaymentApplicationHasCacertificate.setCacertificate(createCacertificateEntity(ecPaymentApplicationHasCacertificateDTO.getCacertificate()));
        if (ecPaymentApplicationHasCacertificateDTO.getEcPaymentApplication() != null) {
            EcPaymentApplication ecPaymentApplication = new EcPaymentApplication();
            ecPaymentApplication.setId(ecPaymentApplicationHasCacertificateDTO.getEcPaymentApplication().getId());
            ecPaymentApplicationHasCacertificate.setEcPaymentApplication(ecPaymentApplication);
        }
        return ecPaymentApplicationHasCacertificate;
    }

    @Override
    public EcPaymentApplicationHasCacertificateId createEcPaymentApplicationHasCacertificateIdEntity(EcPaymentApplicationHasCacertificateIdDTO ecPaymentApplicationHasCacertificateIdDTO) {
        EcPaymentApplicationHasCacertificateId ecPaymentApplicationHasCacertificateId = new EcPaymentApplicationHasCacertificateId();
        ecPaymentApplicationHasCacertificateId.setFund(ecPaymentApplicationHasCacertificateIdDTO.getFund());
        ecPaymentApplicationHasCacertificateId.setCacertificateId(ecPaymentApplicationHasCacertificateIdDTO.getCacertificateId());
        ecPaymentApplicationHasCacertificateId.setEcPaymentApplicationId(ecPaymentApplicationHasCacertificateIdDTO.getEcPaymentApplicationId());
        return ecPaymentApplicationHasCacertificateId;
    }

    @Override
    public AccountingYearOverview createAccountingYearOverviewEntity(AccountingYearOverviewDTO accountingYearOverviewDTO) {
        AccountingYearOverview accountingYearOverview = new AccountingYearOverview();
        accountingYearOverview.setId(createAccountingYearOverviewIdEntity(accountingYearOverviewDTO.getId()));
        accountingYearOverview.setManuallyCorrectedAmountToBeRecovered(accountingYearOverviewDTO.getManuallyCorrectedAmountToBeRecovered());
        accountingYearOverview.setManuallyCorrectedIrrecoverableAmounts(accountingYearOverviewDTO.getManuallyCorrectedIrrecoverableAmounts());
        accountingYearOverview.setManuallyCorrectedRecoveriesArticle71(accountingYearOverviewDTO.getManuallyCorrectedRecoveriesArticle71());
        accountingYearOverview.setManuallyCorrectedWithdrawals(accountingYearOverviewDTO.getManuallyCorrectedWithdrawals());
        accountingYearOverview.setManuallyCorrectedRecoveries(accountingYearOverviewDTO.getManuallyCorrectedRecoveries());
        accountingYearOverview.setManuallyCorrectedPublicAmountToBeRecovered(accountingYearOverviewDTO.getManuallyCorrectedPublicAmountToBeRecovered());
        accountingYearOverview.setManuallyCorrectedPublicIrrecoverableAmounts(accountingYearOverviewDTO.getManuallyCorrectedPublicIrrecoverableAmounts());
        accountingYearOverview.setManuallyCorrectedPublicRecoveries(accountingYearOverviewDTO.getManuallyCorrectedPublicRecoveries());
        accountingYearOverview.setManuallyCorrectedPublicRecoveriesArticle71(accountingYearOverviewDTO.getManuallyCorrectedPublicRecoveriesArticle71());
        accountingYearOverview.setManuallyCorrectedPublicWithdrawals(accountingYearOverviewDTO.getManuallyCorrectedPublicWithdrawals());
        accountingYearOverview.setIrrecoverableAmountsComment(accountingYearOverviewDTO.getIrrecoverableAmountsComment());
        accountingYearOverview.setManuallyCorrectedPrivateAmountToBeRecovered(accountingYearOverviewDTO.getManuallyCorrectedPrivateAmountToBeRecovered());
        accountingYearOverview.setManuallyCorrectedPrivateIrrecoverableAmounts(accountingYearOverviewDTO.getManuallyCorrectedPrivateIrrecoverableAmounts());
        accountingYearOverview.setManuallyCorrectedPrivateRecoveries(accountingYearOverviewDTO.getManuallyCorrectedPrivateRecoveries());
        accountingYearOverview.setManuallyCorrectedPrivateRecoveriesArticle71(accountingYearOverviewDTO.getManuallyCorrectedPrivateRecoveriesArticle71());
        accountingYearOverview.setManuallyCorrectedPrivateWithdrawals(accountingYearOverviewDTO.getManuallyCorrectedPrivateWithdrawals());
        return accountingYearOverview;
    }

    @Override
    public AccountingYearOverviewId createAccountingYearOverviewIdEntity(AccountingYearOverviewIdDTO accountingYearOverviewIdDTO) {
        AccountingYearOverviewId accountingYearOverviewId = new AccountingYearOverviewId();
        accountingYearOverviewId.setFund(accountingYearOverviewIdDTO.getFund());
        accountingYearOverviewId.setAccountingYearId(accountingYearOverviewIdDTO.getAccountingYearId());
        accountingYearOverviewId.setConcerningAccountingYearId(accountingYearOverviewIdDTO.getConcerningAccountingYearId());
        return accountingYearOverviewId;
    }

    @Override
    public TypeOfPayment createTypeOfPaymentEntity(TypeOfPaymentDTO typeOfPaymentDTO) {
        TypeOfPayment typeOfPayment = new TypeOfPayment();
        typeOfPayment.setId(typeOfPaymentDTO.getId());
        typeOfPayment.setLabel(typeOfPaymentDTO.getLabel());
        typeOfPayment.setInterimPayment(typeOfPaymentDTO.isInterimPayment());
        return typeOfPayment;
    }

    @Override
    public PaymentFromEc createPaymentFromEcEntity(PaymentFromEcDTO paymentFromEcDTO) {
        PaymentFromEc paymentFromEc = new PaymentFromEc();
        paymentFromEc.setId(paymentFromEcDTO.getId());
        paymentFromEc.setFund(paymentFromEcDTO.getFund());
        paymentFromEc.setComment(paymentFromEcDTO.getComment());
        paymentFromEc.setDatPayment(paymentFromEcDTO.getDatPayment());
        paymentFromEc.setPaidAmount(paymentFromEcDTO.getPaidAmount());
        if (paymentFromEcDTO.getTypeOfPayment() != null) {
            paymentFromEc.setTypeOfPayment(createTypeOfPaymentEntity(paymentFromEcDTO.getTypeOfPayment()));
        }
        if (paymentFromEcDTO.getEcPaymentApplication() != null) {
            paymentFromEc.setEcPaymentApplication(createEcPaymentApplicationEntity(paymentFromEcDTO.getEcPaymentApplication()));
        }
        return paymentFromEc;
    }

    /**
     * The control is mapped in full, the account is id-only.
     */
    @Override
    public AccountHasControl createAccountHasControlEntity(AccountHasControlDTO accountHasControlDTO) {
        AccountHasControl accountHasControl = new AccountHasControl();
        if (accountHasControlDTO.getId() != null) {
            accountHasControl.setId(createAccountHasControlIdEntity(accountHasControlDTO.getId()));
        }
        if (accountHasControlDTO.getControl() != null) {
            accountHasControl.setControl(createControlEntity(accountHasControlDTO.getControl()));
        }
        if (accountHasControlDTO.getAccount() != null) {
            Account account = new Account();
            account.setId(accountHasControlDTO.getAccount().getId());
            accountHasControl.setAccount(account);
        }
        return accountHasControl;
    }

    @Override
    public AccountHasControlId createAccountHasControlIdEntity(AccountHasControlIdDTO accountHasControlIdDTO) {
        AccountHasControlId accountHasControlId = new AccountHasControlId();
        accountHasControlId.setFund(accountHasControlIdDTO.getFund());
        accountHasControlId.setControlId(accountHasControlIdDTO.getControlId());
        accountHasControlId.setAccountId(accountHasControlIdDTO.getAccountId());
        return accountHasControlId;
    }

    /**
     * The control is mapped in full, the draft is id-only.
     */
    @Override
    public AccountDraftHasControl createAccountDraftHasControlEntity(AccountDraftHasControlDTO accountDraftHasControlDTO) {
        AccountDraftHasControl accountDraftHasControl = new AccountDraftHasControl();
        if (accountDraftHasControlDTO.getId() != null) {
            accountDraftHasControl.setId(createAccountDraftHasControlIdEntity(accountDraftHasControlDTO.getId()));
        }
        if (accountDraftHasControlDTO.getControl() != null) {
            accountDraftHasControl.setControl(createControlEntity(accountDraftHasControlDTO.getControl()));
        }
        if (accountDraftHasControlDTO.getAccountDraft() != null) {
            AccountDraft accountDraft = new AccountDraft();
            accountDraft.setId(accountDraftHasControlDTO.getAccountDraft().getId());
            accountDraftHasControl.setAccountDraft(accountDraft);
        }
        return accountDraftHasControl;
    }

    @Override
    public AccountDraftHasControlId createAccountDraftHasControlIdEntity(AccountDraftHasControlIdDTO accountDraftHasControlIdDTO) {
        AccountDraftHasControlId accountDraftHasControlId = new AccountDraftHasControlId();
        accountDraftHasControlId.setFund(accountDraftHasControlIdDTO.getFund());
        accountDraftHasControlId.setControlId(accountDraftHasControlIdDTO.getControlId());
        accountDraftHasControlId.setAccountDraftId(accountDraftHasControlIdDTO.getAccountDraftId());
        return accountDraftHasControlId;
    }

    @Override
    public AccountCorrectedFundamount createAccountCorrectedFundamountEntity(AccountCorrectedFundamountDTO accountCorrectedFundamountDTO) {
        AccountCorrectedFundamount accountCorrectedFundamount = new AccountCorrectedFundamount();
        // The DTO reads 0 for an entry without an id; that is a new row.
        accountCorrectedFundamount.setId(accountCorrectedFundamountDTO.getId() > 0 ? accountCorrectedFundamountDTO.getId() : null);
        accountCorrectedFundamount.setFund(accountCorrectedFundamountDTO.getFund());
        accountCorrectedFundamount.setControlId(accountCorrectedFundamountDTO.getControlId());
        accountCorrectedFundamount.setPriorityAxisId(accountCorrectedFundamountDTO.getPriorityAxisId());
        accountCorrectedFundamount.setAccountingYearId(accountCorrectedFundamountDTO.getAccountingYearId());
        accountCorrectedFundamount.setTotalCorrected(accountCorrectedFundamountDTO.getTotalCorrected());
        accountCorrectedFundamount.setTotalPublicCorrected(accountCorrectedFundamountDTO.getTotalPublicCorrected());
        accountCorrectedFundamount.setTotalPrivateCorrected(accountCorrectedFundamountDTO.getTotalPrivateCorrected());
        if (accountCorrectedFundamountDTO.getAccount() != null) {
            Account account = new Account();
            account.setId(accountCorrectedFundamountDTO.getAccount().getId());
            accountCorrectedFundamount.setAccount(account);
        }
        if (accountCorrectedFundamountDTO.getAccountDraft() != null) {
            AccountDraft accountDraft = new AccountDraft();
            accountDraft.setId(accountCorrectedFundamountDTO.getAccountDraft().getId());
            accountCorrectedFundamount.setAccountDraft(accountDraft);
        }
        return accountCorrectedFundamount;
    }

    /**
     * Project and period become id-and-version stubs, the cofinancing source an id-only one.
     * Absent ones stay unset.
     */
    @Override
    public SimplifiedBudget createSimplifiedBudgetEntity(SimplifiedBudgetDTO simplifiedBudgetDTO) {
        SimplifiedBudget simplifiedBudget = new SimplifiedBudget();
        simplifiedBudget.setId(simplifiedBudgetDTO.getId());
        simplifiedBudget.setAmount(simplifiedBudgetDTO.getAmount());
        if (simplifiedBudgetDTO.getProject() != null) {
            simplifiedBudget.setProject(createProjectForChildren(simplifiedBudgetDTO.getProject()));
        }
        if (simplifiedBudgetDTO.getPeriod() != null) {
            simplifiedBudget.setPeriod(createPeriodForChildren(simplifiedBudgetDTO.getPeriod()));
        }
        if (simplifiedBudgetDTO.getCofinancingsource() != null) {
            Cofinancingsource cofinancingsource = new Cofinancingsource();
            cofinancingsource.setId(simplifiedBudgetDTO.getCofinancingsource().getId());
            simplifiedBudget.setCofinancingsource(cofinancingsource);
        }
        return simplifiedBudget;
    }

    @Override
    public QuestionMlc createQuestionMlcEntity(QuestionMlcDTO questionMlcDTO) {
        QuestionMlc questionMlc = new QuestionMlc();
        // A null composite id throws here, as in the DTO direction.
        questionMlc.setId(createQuestionMlcIdEntity(questionMlcDTO.getId()));
        questionMlc.setQuestion_1(questionMlcDTO.getQuestionText());
        return questionMlc;
    }

    @Override
    public QuestionMlcId createQuestionMlcIdEntity(QuestionMlcIdDTO quuestionMlcIdDTO) {
        QuestionMlcId questionMlcId = new QuestionMlcId();
        questionMlcId.setQuestionId(quuestionMlcIdDTO.getQuestionId());
        questionMlcId.setLanguage(quuestionMlcIdDTO.getLanguage());
        return questionMlcId;
    }
}
