package at.plot.eMS.services.impl;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ActivitiesoutsideMlcDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextMlcDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineMlcDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.CommactivityDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.DescriptionMlcDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.HpcontributionlevelDTO;
import at.plot.eMS.commons.dto.basic.IdeaPartnerDTO;
import at.plot.eMS.commons.dto.basic.IndicativebudgetDTO;
import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionMlcDTO;
import at.plot.eMS.commons.dto.basic.MdxReportDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.OutputattachmentsDTO;
import at.plot.eMS.commons.dto.basic.OutputtypeDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasPrivatecontributionDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.PcStatusDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PprDeliverableattachmentDTO;
import at.plot.eMS.commons.dto.basic.PprOutputattachmentDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProfitDTO;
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
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandMlcDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcIdDTO;
import at.plot.eMS.commons.dto.basic.RiskimpactDTO;
import at.plot.eMS.commons.dto.basic.RisklikelihoodDTO;
import at.plot.eMS.commons.dto.basic.SimplifiedBudgetDTO;
import at.plot.eMS.commons.dto.basic.SimplifiedBudgetInfo;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcDTO;
import at.plot.eMS.commons.dto.basic.StartupdataattachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidAttachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.StrategicpartnershipMlcDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.TaBudgetDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.TypeOfFinancingDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationMlcDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentMlcDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PB_EntryDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetExportDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.dto.helper.Nuts0DTO;
import at.plot.eMS.commons.dto.helper.Nuts2DTO;
import at.plot.eMS.commons.dto.helper.SimplifiedBudgetPerPeriod;
import at.plot.eMS.commons.dto.helper.SimplifiedBudgetPerPeriodPerFund;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.CaCertificatePaymentStatus;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IDecisionlettersDAO;
import at.plot.eMS.db.dao.interfaces.IRecommendationDAO;
import at.plot.eMS.db.dao.interfaces.IRoleHasUserprivilegeDAO;
import at.plot.eMS.db.dao.interfaces.IThemativeObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.IUserHasRoleDAO;
import at.plot.eMS.db.entity.Achievementlevel;
import at.plot.eMS.db.entity.Activitiesoutside;
import at.plot.eMS.db.entity.ActivitiesoutsideMlc;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.ActivityMlc;
import at.plot.eMS.db.entity.Activitystatus;
import at.plot.eMS.db.entity.Additionaltext;
import at.plot.eMS.db.entity.AdditionaltextMlc;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.AttachmentMlc;
import at.plot.eMS.db.entity.AttachmentMlcId;
import at.plot.eMS.db.entity.Auditlog;
import at.plot.eMS.db.entity.Budget;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Changecategory;
import at.plot.eMS.db.entity.Changerequest;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Cofinancingsource;
import at.plot.eMS.db.entity.Commactivity;
import at.plot.eMS.db.entity.Commobjachievement;
import at.plot.eMS.db.entity.CommobjachievementMlc;
import at.plot.eMS.db.entity.CommobjachievementMlcId;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.Communicationobjectivetype;
import at.plot.eMS.db.entity.CommunicationobjectivetypeMlc;
import at.plot.eMS.db.entity.Contributiontype;
import at.plot.eMS.db.entity.CostOverview;
import at.plot.eMS.db.entity.Currency;
import at.plot.eMS.db.entity.Decisionletters;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.DeliverableMlc;
import at.plot.eMS.db.entity.Deliverablestatus;
import at.plot.eMS.db.entity.DescriptionMlc;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.FinancereportFundamount;
import at.plot.eMS.db.entity.Flc;
import at.plot.eMS.db.entity.Fund;
import at.plot.eMS.db.entity.FundMlc;
import at.plot.eMS.db.entity.Horizontalprinciples;
import at.plot.eMS.db.entity.Hpcontributionlevel;
import at.plot.eMS.db.entity.Ideapartner;
import at.plot.eMS.db.entity.Indicativebudget;
import at.plot.eMS.db.entity.Institutions;
import at.plot.eMS.db.entity.InterventionCategory;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Language;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.MacroregionalstrategyContributionMlc;
import at.plot.eMS.db.entity.Mdxreport;
import at.plot.eMS.db.entity.MeasurementUnit;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.OutputHasOutputIndicator;
import at.plot.eMS.db.entity.OutputIndicator;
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
import at.plot.eMS.db.entity.PcStatus;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PprDeliverableattachment;
import at.plot.eMS.db.entity.PprOutputattachment;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlc;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlcId;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Profit;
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
import at.plot.eMS.db.entity.ProgressreportMlcId;
import at.plot.eMS.db.entity.Progressreporthorizontalprinc;
import at.plot.eMS.db.entity.Progressreporttargetgroup;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlc;
import at.plot.eMS.db.entity.ProgressreporttargetgroupMlcId;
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
import at.plot.eMS.db.entity.ProjectprincipalsMlcId;
import at.plot.eMS.db.entity.Projectrelevance;
import at.plot.eMS.db.entity.ProjectrelevanceMlc;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.ProjectspecificObjectiveMlc;
import at.plot.eMS.db.entity.ProjectspecificObjectiveMlcId;
import at.plot.eMS.db.entity.ProjectsummaryMlc;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.ProjecttargetgroupMlc;
import at.plot.eMS.db.entity.PurchaseOfLand;
import at.plot.eMS.db.entity.Recommendation;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.Risk;
import at.plot.eMS.db.entity.RiskMlc;
import at.plot.eMS.db.entity.RiskMlcId;
import at.plot.eMS.db.entity.Riskimpact;
import at.plot.eMS.db.entity.Risklikelihood;
import at.plot.eMS.db.entity.SimplifiedBudget;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Specobjachievement;
import at.plot.eMS.db.entity.SpecobjachievementMlc;
import at.plot.eMS.db.entity.SpecobjachievementMlcId;
import at.plot.eMS.db.entity.Stafftype;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.StartupdataMlc;
import at.plot.eMS.db.entity.Startupdataattachment;
import at.plot.eMS.db.entity.Stateaid;
import at.plot.eMS.db.entity.StateaidAttachment;
import at.plot.eMS.db.entity.StrategicpartnershipMlc;
import at.plot.eMS.db.entity.Subbudgetline;
import at.plot.eMS.db.entity.Subprogramme;
import at.plot.eMS.db.entity.TaBudget;
import at.plot.eMS.db.entity.TaExpenditure;
import at.plot.eMS.db.entity.Targetgroup;
import at.plot.eMS.db.entity.Timeslot;
import at.plot.eMS.db.entity.TypeOfFinancing;
import at.plot.eMS.db.entity.Unittype;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.db.entity.Workpackagestatus;
import at.plot.eMS.db.entity.WpCommunication;
import at.plot.eMS.db.entity.WpImplementation;
import at.plot.eMS.db.entity.WpImplementationMlc;
import at.plot.eMS.db.entity.WpImplementationMlcId;
import at.plot.eMS.db.entity.WpInvestment;
import at.plot.eMS.db.entity.WpInvestmentMlc;
import at.plot.eMS.db.entity.WpInvestmentMlcId;
import at.plot.eMS.db.entity.WpManagement;
import at.plot.eMS.db.entity.WpPreparation;
import at.plot.eMS.services.html2pdf.LocaleCreator;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import com.lowagie.text.DocumentException;
import org.apache.velocity.Template;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.loader.FileResourceLoader;
import org.apache.velocity.tools.ToolManager;
import org.apache.velocity.tools.generic.DateTool;
import org.hibernate.Hibernate;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.CompactHtmlSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.joda.time.DateTime;
import org.joda.time.PeriodType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xhtmlrenderer.pdf.ITextRenderer;

@SuppressWarnings({"unchecked"})
@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

	private static final long serialVersionUID = -1068832536481458808L;
	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
	@Autowired
	private IUserHasRoleDAO userHasRoleDAO;
	@Autowired
	private IRoleHasUserprivilegeDAO roleHasUserPrivilegeDAO;
	@Autowired
	private IThemativeObjectiveDAO themativeObjectiveDAO;
	// DAOs
	@Autowired
	private IRecommendationDAO recommendationDAO;
	@Autowired
	private IDecisionlettersDAO decisionLetterDAO;

	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getUserRelevantProjectsForMail(Integer userId) {
		// Test projects are included only when the current user has the SHOW_TEST_PROJECT role.
		// This needs a current FacesContext, so it works only inside a JSF request.
		List<Project> projects = projectDAO.findByUserId(userId, false, false,
				FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
		List<ProjectDTO> projectDTOs = new ArrayList<ProjectDTO>();
		for (Project project : projects) {
			projectDTOs.add(dTOMapperService.createProjectDTOforMail(project));
		}
		return projectDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getAllRelevantProjectsForMail() {
		// Test projects are included under the same role check, which also needs a JSF request.
		List<Project> projects = projectDAO
				.getAllProjects(FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
		List<ProjectDTO> projectDTOs = new ArrayList<ProjectDTO>();
		for (Project project : projects) {
			projectDTOs.add(dTOMapperService.createProjectDTOforMail(project));
		}
		return projectDTOs;
	}

	/**
	 * get the variable project prefix of the programme
	 * 
	 * @return project id prefix of the programme or empty string
	 */
	@Override
	@Transactional(readOnly = true)
	public String getPrefix() {
		// If there is no programme for the configured id, or it has no prefix, an empty string is
		// returned, never null.
		Programme programme = this.programmeDAO.findByID(Programme.class, applicationSettings.getProgrammeId());
		if (programme != null && programme.getProjectidPrefix() != null)
			return programme.getProjectidPrefix();
		else
			return "";
	}

	/**
	 * rollbackFor Exception makes checked exceptions roll back too. By default Spring rolls back
	 * only on unchecked ones.
	 */
	@Override
	@Transactional(rollbackFor = { Exception.class })
	public ProjectDTO getProjectbyId(Integer projectId, Map<Integer, ContributionTypeDTO> contributiontypeList, String userName, Integer userId) {
		Project project = this.projectDAO.loadProjectById(projectId);
		ProjectDTO projectDTO = dTOMapperService.createProjectDTO(project, contributiontypeList);
		projectDTO.setPartners(getAllProjectPartner(projectId));
		projectDTO.setProjectSpheres(getProjectSpheresFromProject(projectId));
		projectDTO.setPurchaseOfLands(getPurchaseOfLandForProject(projectId));
		// Every load writes an audit entry, even though nothing is changed.
		logAudit(userName, userId, projectDTO.getTitle(), projectId, null, null, "LOAD", "PROJECT");
		// The info message is shown only in the development stage.
		if (Utils.isDevelopmentStage())
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Project loaded", "Project loaded"));
		return projectDTO;
	}

	@Override
	@Transactional(rollbackFor = { Exception.class })
	public ProjectDTO getAcceptedProjectOf(Integer projectId, Map<Integer, ContributionTypeDTO> contributiontypeList, String userName, Integer userId) {
		// Returns null when no accepted project is found. Unlike getProjectbyId, only the partners
		// are added, not spheres or purchases of land.
		Project project = this.projectDAO.loadAcceptedProjectOf(projectId,
				FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
		if (project == null)
			return null;
		ProjectDTO projectDTO = dTOMapperService.createProjectDTO(project, contributiontypeList);
		projectDTO.setPartners(getAllProjectPartner(projectId));
		logAudit(userName, userId, projectDTO.getTitle(), projectId, null, null, "LOAD", "PROJECT");
		if (Utils.isDevelopmentStage())
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Project loaded", "Project loaded"));
		return projectDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public ProjectDTO initProjectById(Integer projectId) {
		ProjectDTO projectDTO = new ProjectDTO();
		// The project must exist: the result is dereferenced below without a null check.
		Project project = this.projectDAO.findByID(Project.class, projectId);
		projectDTO.setId(projectId);
		projectDTO.setProjectid(project.getProjectid());
		projectDTO.setVersion(project.getVersion());
		projectDTO.setProjectstatus(project.getProjectstatus());
		projectDTO.setApplicationCall(dTOMapperService.createApplicationCallDTO(project.getApplicationcall()));
		if (project.getTimeslot() != null) {
			projectDTO.setTimeslot(dTOMapperService.createTimeslotDTO(project.getTimeslot()));
			// The timeslot is set first because its dates are read back from it. They replace the
			// call's start, end and first-step deadline on this DTO only.
			projectDTO.getApplicationCall().setStart(projectDTO.getTimeslot().getStart());
			projectDTO.getApplicationCall().setEnd(projectDTO.getTimeslot().getEnd());
			projectDTO.getApplicationCall().setFirstStepDeadline(projectDTO.getTimeslot().getFirstStepDeadline());
		}
		projectDTO.setRecalculate(project.getRecalculate());
		projectDTO.setStart(project.getStart());
		projectDTO.setEnd(project.getEnd());
		projectDTO.setSubmission(project.getSubmission());
		// A null flag in the entity is reported as false. The postponed flag below is handled the
		// same way.
		if (project.getPreparecostsPayed() != null)
			projectDTO.setPreparecostsPayed(project.getPreparecostsPayed());
		else
			projectDTO.setPreparecostsPayed(false);
		projectDTO.setTitle(project.getTitle());
		projectDTO.setAcronym(project.getAcronym());
		projectDTO.setAttachmentsenabled(project.getAttachmentsenabled());
		// The project must have a priority axis, since its id is read without a check.
		projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
		List<ProjectHasUserDTO> projectHasUsers = new ArrayList<ProjectHasUserDTO>();
		for (ProjectHasUser item : project.getProjectHasUsers()) {
			projectHasUsers.add(dTOMapperService.createProjectHasUserDTO(item));
			// If several users hold the applicant role, the last one in iteration order becomes
			// the name. The lead partner works the same way.
			if (item.getRoleInProject().equalsIgnoreCase(Projectroles.APPLICANT.getKey())) {
				projectDTO.setLeadApplicantName(item.getUser().getUsername());
			}
			if (item.getRoleInProject().equalsIgnoreCase(Projectroles.LEADPARTNER.getKey())) {
				projectDTO.setLeadPartnerName(item.getUser().getUsername());
			}
		}
		// Sorting happens after all entries are collected, using the shared comparator from the
		// data cache.
		Collections.sort(projectHasUsers, this.dataCache.getProjusercomparator());
		projectDTO.setProjectHasUsers(projectHasUsers);
		projectDTO.setFinalreportenabled(project.getFinalreportenabled());
		if (project.getPostponed() != null)
			projectDTO.setPostponed(project.getPostponed());
		else
			projectDTO.setPostponed(false);
		projectDTO.setPostponedDate(project.getPostponedDate());
		projectDTO.setPostponedFinDate(project.getPostponedFinDate());
		projectDTO.setPostponedOrignalId(project.getPostponedOrignalId());
		// Only the first focus is mapped, and which one comes first depends on the collection's
		// iteration order.
		if (project.getProjectfocuses().size() > 0)
			projectDTO.setProjectfocuses(dTOMapperService.createProjectfocusDTO(project.getProjectfocuses().iterator().next()));
		return projectDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public String getProjectStateById(Integer projectId) {
		return this.projectDAO.getState(projectId);
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getVersionById(Integer projectId) {
		return this.projectDAO.getVersionById(projectId);
	}

	@Override
	@Transactional(readOnly = true)
	public ApplicationCallDTO getCallById(Integer callId) {
		return dTOMapperService.createApplicationCallDTO(this.applicationcallDAO.findByID(Applicationcall.class, callId));
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectspecificObjectiveDTO> getProjectspecificObjectives(Integer projectID) {
		List<ProjectspecificObjectiveDTO> psobjectiveDTOs = new LinkedList<ProjectspecificObjectiveDTO>();
		for (ProjectspecificObjective psobj : this.projectspecificojbectiveDAO.getAllFromProject(projectID))
			psobjectiveDTOs.add(dTOMapperService.createProjectspecificObjectiveDTO(psobj));
		return psobjectiveDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public List<SpecificObjectiveDTO> getSpecificObjectives() {
		List<SpecificObjectiveDTO> specificObjectiveDTOs = new LinkedList<SpecificObjectiveDTO>();
		List<SpecificObjective> specificObjectives = this.specificObjectiveDAO.findAll(SpecificObjective.class);
		for (SpecificObjective specificObjective : specificObjectives) {
			// The lazy target groups are initialized while the read-only transaction is still
			// open, so they can be used after the session closes.
			Hibernate.initialize(specificObjective.getTargetgroups());
			specificObjectiveDTOs.add(dTOMapperService.createSpecificObjectiveDTO(specificObjective));
		}
		return specificObjectiveDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<String, List<CommunicationobjectivetypeMlcDTO>> getCommobjtypeMap() {
		// Results are grouped by language. The TreeMap keeps the languages sorted, and each list
		// keeps the DAO's order.
		Map<String, List<CommunicationobjectivetypeMlcDTO>> commobjtypeList = new TreeMap<String, List<CommunicationobjectivetypeMlcDTO>>();
		List<CommunicationobjectivetypeMlc> communicationobjectivetypemlcs = this.communicationobjectivetypemlcDAO
				.findAll(CommunicationobjectivetypeMlc.class);
		for (CommunicationobjectivetypeMlc communicationobjectivetypemlc : communicationobjectivetypemlcs) {
			CommunicationobjectivetypeMlcDTO communicationobjectivetypeMlcDTO = dTOMapperService
					.createCommunicationobjectivetypeMlcDTO(communicationobjectivetypemlc);
			String key = communicationobjectivetypeMlcDTO.getLanguage();
			if (!commobjtypeList.containsKey(key))
				commobjtypeList.put(key, new LinkedList<CommunicationobjectivetypeMlcDTO>());
			commobjtypeList.get(key).add(communicationobjectivetypeMlcDTO);
		}
		return commobjtypeList;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, Communicationobjectivetype> getCommobjtypeEntityList() {
		List<Communicationobjectivetype> communicationobjectivetypes = this.communicationobjectivetypeDAO.findAll(Communicationobjectivetype.class);
		// Returns entities rather than DTOs, keyed and sorted by id.
		Map<Integer, Communicationobjectivetype> communicationobjectivetypeMap = new TreeMap<Integer, Communicationobjectivetype>();
		for (Communicationobjectivetype communicationobjectivetype : communicationobjectivetypes)
			communicationobjectivetypeMap.put(communicationobjectivetype.getId(), communicationobjectivetype);
		return communicationobjectivetypeMap;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OutputIndicatorDTO> getAllOutputIndicatorList() {
		List<OutputIndicatorDTO> outputindicatorDTOs = new LinkedList<OutputIndicatorDTO>();
		for (OutputIndicator outp : this.outputindicatorDAO.findAll(OutputIndicator.class))
			outputindicatorDTOs.add(dTOMapperService.createOutputIndicatorDTO(outp));
		return outputindicatorDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, OutputIndicatorDTO> getAllOutputIndicatorMap() {
		// The LinkedHashMap keeps the DAO's order. If an id appears twice, the later indicator
		// replaces the earlier one.
		Map<Integer, OutputIndicatorDTO> outputindicatorDTOs = new LinkedHashMap<Integer, OutputIndicatorDTO>();
		for (OutputIndicator outp : this.outputindicatorDAO.findAll(OutputIndicator.class))
			outputindicatorDTOs.put(outp.getId(), dTOMapperService.createOutputIndicatorDTO(outp));
		return outputindicatorDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, OutputIndicatorDTO> getOutputIndicatorMap(Integer specobjId) {
		Map<Integer, OutputIndicatorDTO> outputindicatorDTOs = new LinkedHashMap<Integer, OutputIndicatorDTO>();
		for (OutputIndicator outp : this.outputindicatorDAO.findAllBySpoId(specobjId))
			outputindicatorDTOs.put(outp.getId(), dTOMapperService.createOutputIndicatorDTO(outp));
		return outputindicatorDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public OutputIndicatorDTO getOutputIndicator(int outputIndicatorId) {
		// Returns null when the id is unknown.
		OutputIndicator oi = this.outputindicatorDAO.findByID(OutputIndicator.class, outputIndicatorId);
		if (oi != null)
			return dTOMapperService.createOutputIndicatorDTO(oi);
		else
			return null;
	}

	/**
	 * One entry per language, in list order, each with an empty description rather than null.
	 */
	private List<OutputMlcDTO> createoutputMlcs(List<LanguageDTO> languageList) {
		List<OutputMlcDTO> outputMlcs = new LinkedList<OutputMlcDTO>();
		for (LanguageDTO lang : languageList) {
			OutputMlcDTO outputmlcDTO = new OutputMlcDTO();
			outputmlcDTO.setLanguage(lang.getLanguageId());
			outputmlcDTO.setDescription("");
			outputMlcs.add(outputmlcDTO);
		}
		return outputMlcs;
	}

	@Override
	public OutputDTO createOutput(Integer workpackageId, List<LanguageDTO> languageList, OutputIndicatorDTO oi) {
		OutputDTO outputDTO = new OutputDTO();
		outputDTO.setWorkpackageId(workpackageId);
		// A new output gets number -1. Its descriptions come from the language list.
		outputDTO.setNumber(-1);
		outputDTO.setOutputMlcs(createoutputMlcs(languageList));
		return outputDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public List<TargetgroupDTO> getTargetgroups() {
		List<TargetgroupDTO> targetgroupDTOs = new LinkedList<TargetgroupDTO>();
		for (Targetgroup target : this.targetgroupDAO.findAll(Targetgroup.class)) {
			// The lazy specific objectives are initialized inside the transaction for use after it
			// ends.
			Hibernate.initialize(target.getSpecificObjectives());
			targetgroupDTOs.add(dTOMapperService.createTargetgroupDTO(target));
		}
		return targetgroupDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public PriorityAxisDTO getPriorityAxis(Integer priorId) {
		PriorityAxis axis = this.priorityAxisDAO.getPriorityAxis(priorId);
		return dTOMapperService.createPriorityAxisDTO(axis);
	}

	@Override
	@Transactional(rollbackFor = { Exception.class })
	public void savePeriods(ProjectDTO projectDTO) {
		for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
			// A new project stub is built for each period. Every period in the list is saved, and
			// no audit entry is written.
			Period period = entityMapperService.createPeriodEntity(periodDTO, entityMapperService.createProjectForChildren(projectDTO));
			this.periodDAO.save(period);
		}
	}

	@Override
	@Transactional(rollbackFor = { Exception.class })
	public PeriodDTO savePeriod(PeriodDTO periodDTO, ProjectDTO project, Integer byUserId, String byUserName) {
		Period period = entityMapperService.createPeriodEntity(periodDTO, entityMapperService.createProjectForChildren(project));
		this.periodDAO.save(period);
		// The generated id is copied back, so the returned DTO can be used for later updates.
		periodDTO.setId(period.getId());
		// An audit entry is written only when a user id is given.
		if (byUserId != null)
			logAudit(byUserName, byUserId, project.getTitle(), project.getId(), null, null, "SAVE", new StringBuilder("PERIOD ").append(period.getId()).toString());
		return periodDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public Integer loadPeriodVersion(Integer periodId) {
		return this.periodDAO.getVersionById(periodId);
	}

	@Override
	@Transactional(readOnly = true)
	public PeriodDTO loadPeriod(Integer periodId) {
		Period period = this.periodDAO.findByID(Period.class, periodId);
		// A missing period gives an empty DTO, not null.
		if (period == null)
			return new PeriodDTO();
		return dTOMapperService.createPeriodDTO(period);
	}

	@Override
	@Transactional(rollbackFor = { Exception.class })
	public void updateProjectTargetGroups(List<ProjecttargetgroupDTO> projecttargetgroups, ProjectDTO projectDTO) {
		// The parent is a stub carrying only id and version. It serves as the foreign-key
		// reference for new target groups, so no full project is loaded.
		Project project = new Project();
		project.setId(projectDTO.getId());
		project.setVersion(projectDTO.getVersion());
		// Stored groups of this project, keyed by id. Every entry still left here after the loop
		// is deleted, so every kept group must be removed from this map.
		Map<Integer, Projecttargetgroup> existing_pgts = new TreeMap<Integer, Projecttargetgroup>();
		for (Projecttargetgroup projecttargetgroup : this.projecttargetgroupDAO.findByProjectId(projectDTO.getId()))
			existing_pgts.put(projecttargetgroup.getId(), projecttargetgroup);
		for (ProjecttargetgroupDTO projecttargetgroupDTO : projecttargetgroups)
			if (projecttargetgroupDTO.getId() == null) {
				Projecttargetgroup projecttargetgroup = entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
				this.projecttargetgroupDAO.save(projecttargetgroup);
				for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs()) {
					// This reads the id generated by the save above, so the parent must be saved
					// before its language entries.
					projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
					this.projecttargetgroupMlcDAO.save(entityMapperService.createProjecttargetgroupMlcEntity(projecttargetgroupMlcDTO, projecttargetgroup));
				}
			} else if (!existing_pgts.containsKey(projecttargetgroupDTO.getId())) {
				Projecttargetgroup projecttargetgroup = entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
				this.projecttargetgroupDAO.save(projecttargetgroup);
				for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs()) {
					projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
					this.projecttargetgroupMlcDAO.save(entityMapperService.createProjecttargetgroupMlcEntity(projecttargetgroupMlcDTO, projecttargetgroup));
				}
			} else {
				Projecttargetgroup projecttargetgroup = existing_pgts.get(projecttargetgroupDTO.getId());
				// On a group that already exists, only the target value is taken from the DTO. The
				// other fields keep their stored values.
				projecttargetgroup.setTargetvalue(projecttargetgroupDTO.getTargetvalue());
				this.projecttargetgroupDAO.save(projecttargetgroup);
				// update the specification of the first DTO entry with a matching language
				for (ProjecttargetgroupMlc projecttargetgroupMlc : projecttargetgroup.getProjecttargetgroupMlcs()) {
					// The break leaves only this inner loop. A stored language entry with no DTO
					// of the same language keeps its old specification.
					for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs())
						if (projecttargetgroupMlcDTO.getLanguage().equals(projecttargetgroupMlc.getId().getLanguage())) {
							projecttargetgroupMlc.setTargetgroupspecification(projecttargetgroupMlcDTO.getTargetgroupspecification());
							this.projecttargetgroupMlcDAO.save(projecttargetgroupMlc);
							break;
						}
				}
				// Removing the id here keeps this group out of the deletion pass below. If one id
				// appears twice in the list, the second copy finds no entry and is inserted as a
				// new row.
				existing_pgts.remove(projecttargetgroupDTO.getId());
			}
		// target groups no longer present in the list are deleted
		for (Projecttargetgroup projecttargetgroup : existing_pgts.values()) {
			// Language entries are deleted before their group, because they refer to it.
			for (ProjecttargetgroupMlc projecttargetgroupMlc : projecttargetgroup.getProjecttargetgroupMlcs())
				this.projecttargetgroupMlcDAO.delete(projecttargetgroupMlc);
			this.projecttargetgroupDAO.delete(projecttargetgroup);
		}
	}

  /*
   * Loads and saves the sections of a project. Each load fills the passed DTO in place and returns
   * the same object; each save writes one section and logs an audit entry only when a user id is
   * given.
   */

  @Override
  @Transactional(readOnly = true)
  public String loadProjetContrattext(ProjectDTO projectDTO) {
    // The project must exist, because the result is used without a null check.
    Project project = projectDAO.findByID(Project.class, projectDTO.getId());
    return project.getContracttext();
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadProjetContract(ProjectDTO projectDTO) {
    Project project = projectDAO.findByID(Project.class, projectDTO.getId());
    projectDTO.setContracttext(project.getContracttext());
    projectDTO.setContractBody(project.getContractBody());
    projectDTO.setContractbudget(project.getContractbudget());
    projectDTO.setContactprinted(project.getContactprinted());
    return projectDTO;
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadProjectSummary(ProjectDTO projectDTO) throws Exception {
    Project project = projectDAO.findByID(Project.class, projectDTO.getId());
    Map<String, ProjectsummaryMlcDTO> projectsummaries;
    // The cache comparator orders the keys only when every content language has a summary.
    // Otherwise the keys fall back to natural String order.
    if (project.getProjectsummaryMlcs().size() == dataCache.getContentLanguageDTOs().size()) {
      projectsummaries = new TreeMap<String, ProjectsummaryMlcDTO>(dataCache.getTreemapcomparator());
    } else {
      projectsummaries = new TreeMap<String, ProjectsummaryMlcDTO>();
    }

    for (ProjectsummaryMlc item : project.getProjectsummaryMlcs()) {
      projectsummaries.put(item.getId().getLanguage(), dTOMapperService.createProjectsummaryDTO(item));
    }

    projectDTO.setProjectsummaryMlcs(projectsummaries);
    if (project.getSubprogramme() != null) {
      projectDTO.setSubprogrammeId(project.getSubprogramme().getId());
    } else {
      projectDTO.setSubprogrammeId(null);
    }

    // The priority axis and the specific objective must be set on the stored project. The
    // subprogramme is optional.
    projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
    projectDTO.setSpecificObjectiveId(project.getSpecificObjective().getId());
    projectDTO.setAcronym(project.getAcronym());
    projectDTO.setTitle(project.getTitle());
    projectDTO.setStart(project.getStart());
    projectDTO.setEnd(project.getEnd());
    // A null flag on the entity is reported as false.
    if (project.getPreparecostsPayed() != null) {
      projectDTO.setPreparecostsPayed(project.getPreparecostsPayed());
    } else {
      projectDTO.setPreparecostsPayed(false);
    }

    projectDTO.setVersion(project.getVersion());

    projectDTO.setRecalculate(project.getRecalculate());
    projectDTO.setLeadPartner(project.getLeadPartner());
    projectDTO.setLeadPartnerEngl(project.getLeadPartnerEngl());

    projectDTO.setCountryLeadPartner(project.getRegionLeadPartner());
    projectDTO.setEstimatedduration(project.getEstimatedduration());

    projectDTO.setWorkpackages(new LinkedList<WorkpackageDTO>());
    for (Workpackage wp : project.getWorkpackages()) {
      projectDTO.getWorkpackages().add(dTOMapperService.createWorkpackageDTOForOutput(wp));
    }
    // The DTO holds a single indicative budget, so when there are several, only the last one in
    // iteration order remains.
    for (Indicativebudget indicativebudget : project.getIndicativebudgets()) {
      projectDTO.setIndicativebudget(dTOMapperService.createIndicativebudget(indicativebudget));
    }

    // A null postponed flag is reported as false.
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
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO saveProjectSummary(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
    Project project = projectDAO.findByID(Project.class, projectDTO.getId());
    // Each summary gets this project's id before it is mapped, so every row is stored under this
    // project.
    for (ProjectsummaryMlcDTO projectsummaryDTO : projectDTO.getProjectsummaryMlcs()) {
      projectsummaryDTO.setProjectId(projectDTO.getId());
      projectsummaryDAO.save(entityMapperService.createProjectsummaryEntity(projectsummaryDTO, project));
    }

    // Related entities are passed as references that carry only an id. A null subprogramme id
    // clears the link.
    Subprogramme sub = null;
    if (projectDTO.getSubprogrammeId() != null) {
      sub = new Subprogramme();
      sub.setId(projectDTO.getSubprogrammeId());
    }
    PriorityAxis paxis = new PriorityAxis();
    paxis.setId(projectDTO.getPriorityAxisId());

    SpecificObjective spec = new SpecificObjective();
    spec.setId(projectDTO.getSpecificObjectiveId());

    project.setSubprogramme(sub);
    project.setPriorityAxis(paxis);
    project.setSpecificObjective(spec);
    project.setAcronym(projectDTO.getAcronym());
    project.setTitle(projectDTO.getTitle());
    project.setStart(projectDTO.getStart());
    project.setEnd(projectDTO.getEnd());
    project.setPreparecostsPayed(projectDTO.getPreparecostsPayed());
    project.setEstimatedduration(projectDTO.getEstimatedduration());

    // A timeslot is linked only when both the timeslot and its id are present. Otherwise the link
    // is cleared.
    if (projectDTO.getTimeslot() != null && projectDTO.getTimeslot().getId() != null) {
      Timeslot timeslot = new Timeslot();
      timeslot.setId(projectDTO.getTimeslot().getId());
      project.setTimeslot(timeslot);
    } else {
      project.setTimeslot(null);
    }

    // The version is read after the save, so the returned DTO carries whatever version the save
    // left on the entity.
    projectDAO.save(project);
    projectDTO.setVersion(project.getVersion());

    // Every entity produced from the budget DTO is tied to this project before it is saved.
    if (projectDTO.getIndicativebudget() != null) {
      projectDTO.getIndicativebudget().setProjectId(projectDTO.getId());
      Set<Indicativebudget> indicativebudgetSet = entityMapperService.createIndicativebudget(projectDTO.getIndicativebudget());
      for (Indicativebudget entity : indicativebudgetSet) {
        entity.setProject(project);
        indicativebudgetDAO.save(entity);
      }
      projectDTO.getIndicativebudget();
    }
    boolean saveit;
    // Workpackage dates are normalised by type. saveit records whether anything changed, and only
    // changed workpackages are written back.
    for (WorkpackageDTO workpackageDTO : projectDTO.getWorkpackages()) {
      saveit = false;
      // getType() must not be null for any submitted workpackage, since equals is called on it
      // directly.
      if (workpackageDTO.getType().equals(applicationSettings.getWptyp1())) {
        // For this type a missing end takes the project start, and a missing start then takes that
        // end. With both missing, start and end become the project start.
        if (workpackageDTO.getEnd() == null) {
          workpackageDTO.setEnd(projectDTO.getStart());
          saveit = true;
        }
        if (workpackageDTO.getStart() == null) {
          workpackageDTO.setStart(workpackageDTO.getEnd());
          saveit = true;
        }
        // When this workpackage's dates change, the first period numbered 0 gets the same start
        // and end. Only periods listed in the DTO are searched, and a period id with no stored row
        // is skipped.
        if (saveit && workpackageDTO.getId() != null) {
          // the period with number 0 follows the dates of this workpackage
          for (PeriodDTO item : projectDTO.getPeriods()) {
            if (item.getPeriodNumber() == 0) {
              Period period = periodDAO.findByID(Period.class, item.getId());
              if (period != null) {
                period.setStart(workpackageDTO.getStart());
                period.setEnd(workpackageDTO.getEnd());
                periodDAO.save(period);
              }
              break;
            }
          }
        }
      } else {
        // Workpackages of this type are forced to span exactly the project's start and end.
        // Missing dates are filled first so that the equals checks below have a value to call on.
        if (workpackageDTO.getType().equals(applicationSettings.getWptyp2())) {
          if (workpackageDTO.getEnd() == null) {
            workpackageDTO.setEnd(projectDTO.getEnd());
            saveit = true;
          }
          if (workpackageDTO.getStart() == null) {
            workpackageDTO.setStart(projectDTO.getStart());
            saveit = true;
          }
          if (!workpackageDTO.getEnd().equals(projectDTO.getEnd())) {
            workpackageDTO.setEnd(projectDTO.getEnd());
            saveit = true;
          }
          if (!workpackageDTO.getStart().equals(projectDTO.getStart())) {
            workpackageDTO.setStart(projectDTO.getStart());
            saveit = true;
          }
        }
      }
      // Only workpackages that already have an id are touched, and only their start and end are
      // copied onto the stored entity. New workpackages are not created here.
      if (saveit && workpackageDTO.getId() != null) {
        workpackageDTO.setProject(dTOMapperService.createProjectForChildren(project));
        Workpackage wp = workpackageDAO.findByID(Workpackage.class, workpackageDTO.getId());
        if (wp != null) {
          wp.setStart(workpackageDTO.getStart());
          wp.setEnd(workpackageDTO.getEnd());
          workpackageDAO.save(wp);
        }
      }
    }
    // No audit entry is written when userId is null.
    if (userId != null) {
      logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT_SUMMARY");
    }
    return projectDTO;
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadProjectRelevance(ProjectDTO projectDTO) throws Exception {
    Projectrelevance projectrelevance = projectrelevanceDAO.findByProjectID(projectDTO.getId());
    if (projectrelevance != null) {
      projectDTO.setProjectrelevances(dTOMapperService.createProjectrelevanceDTO(projectrelevance));
    }
    return projectDTO;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO saveProjectRelevance(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {

    Projectrelevance projectrelevance;

    // The parent row is saved before its language rows so that its id can be stamped on each of
    // them.
    projectrelevance = entityMapperService.createProjectrelevanceEntity(projectDTO.getProjectrelevances());
    projectrelevance.setProject(entityMapperService.createProjectForChildren(projectDTO));
    projectrelevanceDAO.save(projectrelevance);
    for (ProjectrelevanceMlcDTO item : projectDTO.getProjectrelevances().getProjectrelevanceMlcs()) {
      item.setProjectrelevanceId(projectrelevance.getId());
      projectrelevanceMlcDAO.save(entityMapperService.createProjectrelevanceMlcEntity(item, projectrelevance));
    }
    if (userId != null) {
      logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT_RELEVANCE");
    }
    return projectDTO;
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadProjectFocus(ProjectDTO projectDTO) throws Exception {
    Projectfocus projectfocus = projectfocusDAO.findByProjectID(projectDTO.getId());
    if (projectfocus != null) {
      projectDTO.setProjectfocuses(dTOMapperService.createProjectfocusDTO(projectfocus));
    }
    projectDTO.setProjectspecificObjectives(getProjectspecificObjectives(projectDTO.getId()));
    return projectDTO;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO saveProjectFocus(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
    Project project = entityMapperService.createProjectForChildren(projectDTO);

    // The focus row is saved before its language rows so that its id is available to them.
    Projectfocus projectfocus = entityMapperService.createProjectfocusEntity(projectDTO.getProjectfocuses());
    projectfocus.setProject(project);
    projectfocusDAO.save(projectfocus);
    for (ProjectfocusMlcDTO projectfocusMlcDTO : projectDTO.getProjectfocuses().getProjectfocusMlcs()) {
      projectfocusMlcDTO.setProjectfocusId(projectfocus.getId());
      projectfocusMlcDAO.save(entityMapperService.createProjectfocusMlcEntity(projectfocusMlcDTO, projectfocus));
    }
    // Each objective is saved before its language rows. Its new id is written back to the DTO, so
    // a later save of the same DTO reuses the row.
    for (ProjectspecificObjectiveDTO projectspecificObjectiveDTO : projectDTO.getProjectspecificObjectives()) {
      projectspecificObjectiveDTO.setProject(dTOMapperService.createProjectForChildren(project));
      ProjectspecificObjective projectspecificObjective = entityMapperService.createProjectspecificObjectiveEntity(projectspecificObjectiveDTO, project);
      projectspecificojbectiveDAO.save(projectspecificObjective);
      projectspecificObjectiveDTO.setId(projectspecificObjective.getId());
      for (ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO : projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs()) {
        projectspecificObjectiveMlcDTO.setProjectspecificObjectiveId(projectspecificObjective.getId());
        projectspecificobjectivemlcDAO.save(entityMapperService.createProjectspecificObjectiveMlcEntity(projectspecificObjectiveMlcDTO, projectspecificObjective));
      }
    }
    if (userId != null) {
      logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT_FOCUS");
    }
    return projectDTO;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO loadProjectContext(ProjectDTO projectDTO) throws Exception {
    // Context keys are always ordered by the cache comparator, whichever languages are present.
    Map<String, ProjectcontextMlcDTO> projectcontexts = new TreeMap<String, ProjectcontextMlcDTO>(dataCache.getTreemapcomparator());
    for (ProjectcontextMlc item : projectcontextDAO.findByProjectID(projectDTO.getId())) {
      projectcontexts.put(item.getId().getLanguage(), dTOMapperService.createProjectcontextDTO(item));
    }
    projectDTO.setProjectcontexts(projectcontexts);

    List<MacroregionalstrategyContributionDTO> macroregionalstrategyContributions = new ArrayList<MacroregionalstrategyContributionDTO>();
    for (MacroregionalstrategyContribution item : macroregionalstrategyContributionDAO.findAllfromProject(projectDTO.getId())) {
      macroregionalstrategyContributions.add(dTOMapperService.createMacroregionalstrategyContributionDTO(item));
    }
    // Contributions are returned in the cache comparator's order, not the order the DAO returned
    // them.
    Collections.sort(macroregionalstrategyContributions, dataCache.getMacrostratcomparator());
    projectDTO.setMacroregionalstrategyContributions(macroregionalstrategyContributions);

    return projectDTO;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO saveProjectContext(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
    for (ProjectcontextMlcDTO item : projectDTO.getProjectcontexts()) {
      item.setProjectId(projectDTO.getId());
      projectcontextDAO.save(entityMapperService.createProjectcontextEntity(item));
    }
    // Submitted contributions are keyed by strategy id. If two share a strategy, the later one
    // wins.
    Map<Integer, MacroregionalstrategyContributionDTO> involvedMRSs = new TreeMap<Integer, MacroregionalstrategyContributionDTO>();
    //Saving macroregional results

    for (MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO : projectDTO.getMacroregionalstrategyContributions()) {
      macroregionalstrategyContributionDTO.setProject(projectDTO);
      involvedMRSs.put(macroregionalstrategyContributionDTO.getMacroregionalstrategy().getId(), macroregionalstrategyContributionDTO);
    }
    // Stored contributions are reconciled against the submission. Strategies no longer submitted
    // are deleted, with their language rows removed before the parent. Strategies still present
    // have their language rows updated in place.
    for (MacroregionalstrategyContribution macroregionalstrategyContribution : macroregionalstrategyContributionDAO.findAllfromProject(projectDTO.getId())) {
      if (!involvedMRSs.containsKey(macroregionalstrategyContribution.getMacroregionalstrategy().getId())) {
        for (MacroregionalstrategyContributionMlc macroregionalstrategyContributionMlc : macroregionalstrategyContribution.getMacroregionalstrategyContributionMlcs()) {
          macroregionalstrategyContributionMlcDAO.delete(macroregionalstrategyContributionMlc);
        }
        macroregionalstrategyContributionDAO.delete(macroregionalstrategyContribution);
      } else {
        // Only language rows that already exist are updated. A submitted language without a stored
        // row is not added, and a stored row with no matching language is saved unchanged.
        for (MacroregionalstrategyContributionMlc macroregionalstrategyContributionMlc : macroregionalstrategyContribution.getMacroregionalstrategyContributionMlcs()) {
          for (MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO : involvedMRSs.get(macroregionalstrategyContribution.getMacroregionalstrategy().getId()).getMacroregionalstrategyContributionMlcs()) {
            if (macroregionalstrategyContributionMlc.getId().getLanguage().equals(macroregionalstrategyContributionMlcDTO.getLanguage())) {
              macroregionalstrategyContributionMlc.setDescription(macroregionalstrategyContributionMlcDTO.getDescription());
              break;
            }
          }
          macroregionalstrategyContributionMlcDAO.save(macroregionalstrategyContributionMlc);
        }
      }
      // Handled strategies are dropped from the map, so after this loop it holds only strategies
      // that have no stored contribution yet.
      involvedMRSs.remove(macroregionalstrategyContribution.getMacroregionalstrategy().getId());
    }
    Project project = entityMapperService.createProjectForChildren(projectDTO);

    // Each remaining strategy is inserted as a new contribution. The parent is saved first so its
    // id exists before its language rows are saved.
    for (MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO : involvedMRSs.values()) {
      macroregionalstrategyContributionDTO.setProject(projectDTO);
      MacroregionalstrategyContribution macroregionalstrategyContribution = entityMapperService.createMacroregionalstrategyContributionEntity(macroregionalstrategyContributionDTO, project);
      macroregionalstrategyContributionDAO.save(macroregionalstrategyContribution);
      macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
      macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
      for (MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO : macroregionalstrategyContributionDTO.getMacroregionalstrategyContributionMlcs()) {
        macroregionalstrategyContributionMlcDTO.setMacroregionalstrategyContributionId(macroregionalstrategyContribution.getId());
        macroregionalstrategyContributionMlcDAO.save(entityMapperService.createMacroregionalstrategyContributionMlcEntity(macroregionalstrategyContributionMlcDTO, macroregionalstrategyContribution));
      }
    }

    if (userId != null) {
      logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT_CONTEXT");
    }
    return projectDTO;
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadHorizontalPrinciples(ProjectDTO projectDTO, Map<Integer, ContributionTypeDTO> contributiontypeList) throws Exception {
    List<ProjectprincipalsDTO> projectprincipals = new ArrayList<ProjectprincipalsDTO>();
    for (Projectprincipals item : projectprincipalsDAO.findAllfromProject(projectDTO.getId())) {
      projectprincipals.add(dTOMapperService.createProjectprincipalsDTO(item, contributiontypeList));
    }
    // Principles are returned in the cache comparator's order.
    Collections.sort(projectprincipals, dataCache.getProjprincipalcomparator());
    projectDTO.setProjectprincipals(projectprincipals);
    return projectDTO;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO saveHorizontalPrinciples(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
    Project project = entityMapperService.createProjectForChildren(projectDTO);

    // Each principle is saved before its language rows, and its id is written back to the DTO for
    // later saves.
    for (ProjectprincipalsDTO projectprincipalsDTO : projectDTO.getProjectprincipals()) {
      projectprincipalsDTO.setProject(dTOMapperService.createProjectForChildren(project));
      Projectprincipals projectprincipals = entityMapperService.createProjectprincipalsEntity(projectprincipalsDTO, project);
      projectprincipalsDAO.save(projectprincipals);
      projectprincipalsDTO.setId(projectprincipals.getId());
      for (ProjectprincipalsMlcDTO projectprincipalsMlcDTO : projectprincipalsDTO.getProjectprincipalsMlcs()) {
        projectprincipalsMlcDTO.setProjectprincipalsId(projectprincipals.getId());
        projectprincipalsMlcDAO.save(entityMapperService.createProjectprincipalsMlcEntity(projectprincipalsMlcDTO, projectprincipals));
      }
    }
    if (userId != null) {
      logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "HORIZ_PRINCIPLES");
    }
    return projectDTO;
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadProjectTargetgroups(ProjectDTO projectDTO) throws Exception {
    List<ProjecttargetgroupDTO> projecttargetgroups = new ArrayList<ProjecttargetgroupDTO>();
    for (Projecttargetgroup item : projecttargetgroupDAO.findByProjectId(projectDTO.getId())) {
      projecttargetgroups.add(dTOMapperService.createProjecttargetgroupDTO(item));
    }
    projectDTO.setProjecttargetgroups(projecttargetgroups);
    return projectDTO;
  }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public ProjectDTO saveProjectTargetgroups(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
        Project project = entityMapperService.createProjectForChildren(projectDTO);
        Projecttargetgroup projecttargetgroup;
        for (ProjecttargetgroupDTO projecttargetgroupDTO : projectDTO.getProjecttargetgroups()) {
            projecttargetgroupDTO.setProject(dTOMapperService.createProjectForChildren(project));
            projecttargetgroup = entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
            // The entity must be saved before its id is read, because each child Mlc row below is
            // linked through that id.
            projecttargetgroupDAO.save(projecttargetgroup);
            projecttargetgroupDTO.setId(projecttargetgroup.getId());
            for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs()) {
                projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
                projecttargetgroupMlcDAO.save(entityMapperService.createProjecttargetgroupMlcEntity(projecttargetgroupMlcDTO, projecttargetgroup));
            }
        }
        // Audit is written only when a user id is given. A name alone is not enough.
        if ((userId != null))
            logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT_TARGETGROUP");
        // The same DTO is returned, now carrying the new ids.
        return projectDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public ProjectDTO loadActivitiesOutside(ProjectDTO projectDTO) throws Exception {
        Activitiesoutside activitiesoutside = activitiesoutsideDAO.findByProjectID(projectDTO.getId());
        // If no row exists, any activities-outside already on the DTO is left unchanged.
        if (activitiesoutside != null) {
            projectDTO.setActivitiesoutside(dTOMapperService.createActivitiesoutsideDTO(activitiesoutside));
        }
        return projectDTO;
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public ProjectDTO saveActivitiesOutside(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
        Project project = entityMapperService.createProjectForChildren(projectDTO);
        Activitiesoutside activitiesoutside = entityMapperService.createActivitiesoutsideEntity(projectDTO.getActivitiesoutside());
        activitiesoutside.setProject(project);
        activitiesoutsideDAO.save(activitiesoutside);
        for (ActivitiesoutsideMlcDTO item : projectDTO.getActivitiesoutside().getActivitiesoutsidesMlc()) {
            // The parent id exists only after the save above. A null activities-outside DTO fails
            // here at the latest, and the whole save rolls back.
            item.setActivitiesoutsideId(activitiesoutside.getId());
            activitiesoutsideMlcDAO.save(entityMapperService.createActivitiesoutsideMlcEntity(item));
        }
        if ((userId != null))
            logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "ACTIVITIES_OUTSIDE");
        return projectDTO;
    }

    /**
     * Saves a project and all its child records in one transaction. rollbackFor Exception also
     * rolls back on checked exceptions, so a failure in any child save undoes the project row and
     * every child saved before it.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public ProjectDTO saveProject(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
        // After this block, start and end are never null. If both are missing, both become now. If
        // one is missing, it copies the other. Later code compares work package dates against
        // these values.
        if (projectDTO.getStart() == null && projectDTO.getEnd() == null) {
            Date now = new Date();
            projectDTO.setStart(now);
            projectDTO.setEnd(now);
        } else if (projectDTO.getStart() == null) {
            projectDTO.setStart(projectDTO.getEnd());
        } else if (projectDTO.getEnd() == null) {
            projectDTO.setEnd(projectDTO.getStart());
        }

        // The MR check flag is reset on every save, so any edit requires a new check.
        projectDTO.setMrChecked(false);

        Project project = this.entityMapperService.createProjectEntity(projectDTO);
        if (project.getProjectstatus() == null) {
            project.setProjectstatus( ProjectState.SAVED.getKey());
        }
        // when re-saving a project reset the status to saved state
        if (project.getProjectstatus().equals( ProjectState.CHECKED.getKey() ) || project.getProjectstatus().equals( ProjectState.PART_CHECKED.getKey() ) || project.getProjectstatus().equals( ProjectState.ALLOWEDCHECKED.getKey() )) {
            project.setProjectstatus( ProjectState.SAVED.getKey());
        }
        // Checked states of the second stage fall back to SAVED2. A null status became SAVED
        // above, so these equals calls never see null.
        if (project.getProjectstatus().equals( ProjectState.CHECKED2.getKey() ) || project.getProjectstatus().equals( ProjectState.ALLOWEDCHECKED2.getKey() )) {
            project.setProjectstatus( ProjectState.SAVED2.getKey());
        }

        // save project entity
        projectDAO.save(project);
        // The generated id and version are copied back so the returned DTO refers to the stored
        // row. Child records below use project.getId().
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());

        // create repeated project entities: indicative budgets
        Set<Indicativebudget> indicativebudgetSet = this.entityMapperService.createIndicativebudget(projectDTO.getIndicativebudget());
        for (Indicativebudget indicativebudget : indicativebudgetSet) {
            indicativebudget.setProject(project);
            indicativebudgetDAO.save(indicativebudget);
        }

        for (DescriptionMlcDTO descriptionMlcDTO : projectDTO.getDescriptionMlcs()) {
            descriptionmlcDAO.save(this.entityMapperService.createdescriptionMlcEntity(descriptionMlcDTO, project));
        }

        for (ProjectcontextMlcDTO item : projectDTO.getProjectcontexts()) {
            item.setProjectId(project.getId());
            this.projectcontextDAO.save(this.entityMapperService.createProjectcontextEntity(item));
        }

        // activities outside, with their language entries
        Activitiesoutside activitiesoutside = this.entityMapperService.createActivitiesoutsideEntity(projectDTO.getActivitiesoutside());
        // Each parent record (here, and for relevance, focus, target groups, objectives,
        // principals, attachments and risks) is saved before its language rows, because those rows
        // take the parent's generated id.
        activitiesoutside.setProject(project);
        this.activitiesoutsideDAO.save(activitiesoutside);
        for (ActivitiesoutsideMlcDTO item : projectDTO.getActivitiesoutside().getActivitiesoutsidesMlc()) {
            item.setActivitiesoutsideId(activitiesoutside.getId());
            this.activitiesoutsideMlcDAO.save(this.entityMapperService.createActivitiesoutsideMlcEntity(item));
        }

        for (ProjectsummaryMlcDTO projectsummaryDTO : projectDTO.getProjectsummaryMlcs()) {
            projectsummaryDTO.setProjectId(project.getId());
            this.projectsummaryDAO.save(this.entityMapperService.createProjectsummaryEntity(projectsummaryDTO, project));
        }

        Projectrelevance projectrelevance = this.entityMapperService.createProjectrelevanceEntity(projectDTO.getProjectrelevances());
        projectrelevance.setProject(project);
        this.projectrelevanceDAO.save(projectrelevance);
        for (ProjectrelevanceMlcDTO item : projectDTO.getProjectrelevances().getProjectrelevanceMlcs()) {
            item.setProjectrelevanceId(projectrelevance.getId());
            this.projectrelevanceMlcDAO.save(this.entityMapperService.createProjectrelevanceMlcEntity(item, projectrelevance));
        }

        Projectfocus projectfocus = this.entityMapperService.createProjectfocusEntity(projectDTO.getProjectfocuses());
        projectfocus.setProject(project);
        this.projectfocusDAO.save(projectfocus);
        for (ProjectfocusMlcDTO projectfocusMlcDTO : projectDTO.getProjectfocuses().getProjectfocusMlcs()) {
            projectfocusMlcDTO.setProjectfocusId(projectfocus.getId());
            this.projectfocusMlcDAO.save(this.entityMapperService.createProjectfocusMlcEntity(projectfocusMlcDTO, projectfocus));
        }

        for (WorkpackageDTO workpackageDTO : projectDTO.getWorkpackages()) {
            boolean saveit = false;
            // For work packages of the first type, a missing end defaults to the project start,
            // and a missing start then defaults to that end. With project start 1 Mar and both
            // dates missing, the package becomes 1 Mar to 1 Mar.
            if (workpackageDTO.getType().equals(applicationSettings.getWptyp1())) {
                if (workpackageDTO.getEnd() == null) {
                    workpackageDTO.setEnd(projectDTO.getStart());
                    saveit = true;
                }
                if (workpackageDTO.getStart() == null) {
                    workpackageDTO.setStart(workpackageDTO.getEnd());
                    saveit = true;
                }
                if (saveit) {
                    if (workpackageDTO.getId() != null) {
                        // align period 0 with the corrected work package dates
                        for (PeriodDTO item : projectDTO.getPeriods()) {
                            if (item.getPeriodNumber().intValue() == 0) {
                                item.setStart(workpackageDTO.getStart());
                                item.setEnd(workpackageDTO.getEnd());
                                break;
                            }
                        }
                    }
                }

            } else if (workpackageDTO.getType().equals(applicationSettings.getWptyp2())) {
                // Work packages of the second type always span the whole project. A missing date
                // is filled in, and any date that differs from the project's is overwritten. For
                // example, a project running 1 Mar to 30 Jun forces the package to 1 Mar to 30
                // Jun.
                if (workpackageDTO.getEnd() == null) {
                    workpackageDTO.setEnd(projectDTO.getEnd());
                    saveit = true;
                }
                if (workpackageDTO.getStart() == null) {
                    workpackageDTO.setStart(projectDTO.getStart());
                    saveit = true;
                }
                // This cannot hit a null end, because the checks above fill it in first, and the
                // project dates were made non-null at the top of the method.
                if (!workpackageDTO.getEnd().equals(projectDTO.getEnd())) {
                    workpackageDTO.setEnd(projectDTO.getEnd());
                    saveit = true;
                }
                if (!workpackageDTO.getStart().equals(projectDTO.getStart())) {
                    workpackageDTO.setStart(projectDTO.getStart());
                    saveit = true;
                }
            }

            // Only existing work packages (non-null id) whose dates were filled in or corrected
            // are written here. New work packages are not created by this method.
            if (saveit) {
                if (workpackageDTO.getId() != null) {
                    // Child DTOs get a project reference built from the saved entity, so the
                    // mapper links them to the stored project.
                    workpackageDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
                    this.workpackageDAO.save(this.entityMapperService.createWorkpackageEntity(workpackageDTO, projectDTO));
                }
            }
        }

        for (ProjecttargetgroupDTO projecttargetgroupDTO : projectDTO.getProjecttargetgroups()) {
            projecttargetgroupDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            Projecttargetgroup projecttargetgroup = this.entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
            projecttargetgroupDAO.save(projecttargetgroup);
            projecttargetgroupDTO.setId(projecttargetgroup.getId());

            for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs()) {
                projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
                this.projecttargetgroupMlcDAO.save(this.entityMapperService.createProjecttargetgroupMlcEntity(projecttargetgroupMlcDTO, projecttargetgroup));
            }
        }

        for (ProjectspecificObjectiveDTO projectspecificObjectiveDTO : projectDTO.getProjectspecificObjectives()) {
            projectspecificObjectiveDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            ProjectspecificObjective projectspecificObjective = this.entityMapperService.createProjectspecificObjectiveEntity(projectspecificObjectiveDTO, project);
            projectspecificojbectiveDAO.save(projectspecificObjective);
            projectspecificObjectiveDTO.setId(projectspecificObjective.getId());
            for (ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO : projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs()) {
                projectspecificObjectiveMlcDTO.setProjectspecificObjectiveId(projectspecificObjective.getId());
                this.projectspecificobjectivemlcDAO.save(this.entityMapperService.createProjectspecificObjectiveMlcEntity(projectspecificObjectiveMlcDTO, projectspecificObjective));
            }
        }

        for (ProjectprincipalsDTO projectprincipalsDTO : projectDTO.getProjectprincipals()) {
            projectprincipalsDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            Projectprincipals projectprincipals = this.entityMapperService.createProjectprincipalsEntity(projectprincipalsDTO, project);
            projectprincipalsDAO.save(projectprincipals);
            projectprincipalsDTO.setId(projectprincipals.getId());
            for (ProjectprincipalsMlcDTO projectprincipalsMlcDTO : projectprincipalsDTO.getProjectprincipalsMlcs()) {
                projectprincipalsMlcDTO.setProjectprincipalsId(projectprincipals.getId());
                this.projectprincipalsMlcDAO.save(this.entityMapperService.createProjectprincipalsMlcEntity(projectprincipalsMlcDTO, projectprincipals));
            }
        }

        for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
            // Periods are saved after the work package loop, which may have moved period 0's
            // dates.
            periodDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            Period period = this.entityMapperService.createPeriodEntity(periodDTO, project);
            this.periodDAO.save(period);
            periodDTO.setId(period.getId());
        }
        
        for (AttachmentDTO attachmentDTO : projectDTO.getAttachmentDTOs()) {
            attachmentDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            Attachment attachment = this.entityMapperService.createAttachmentEntity(attachmentDTO, projectDTO);
            this.attachmentDAO.save(attachment);
            attachmentDTO.setId(attachment.getId());
            for (AttachmentMlcDTO amlcDTO : attachmentDTO.getAttachmentMlcs()) {
                amlcDTO.setAttachmentId(attachment.getId());
                AttachmentMlc amlc = this.entityMapperService.createAttachmentMlcEntity(amlcDTO);
                amlc.setAttachment(attachment);
                // The attachment id is also set inside the composite key, because the mapped
                // language row's key needs the generated attachment id.
                amlc.getId().setAttachmentId(attachment.getId());
                this.attachmentMlcDAO.save(amlc);
            }
        }

        // Contributions are keyed by strategy id, so duplicate strategies in the input collapse to
        // the last one. The TreeMap makes the new ones below get created in ascending strategy id
        // order.
        Map<Integer, MacroregionalstrategyContributionDTO> involvedMRSs = new TreeMap<>();
        for (MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO : projectDTO.getMacroregionalstrategyContributions()) {
            macroregionalstrategyContributionDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            involvedMRSs.put(macroregionalstrategyContributionDTO.getMacroregionalstrategy().getId(), macroregionalstrategyContributionDTO);
        }

        // update stored contributions that are still selected, delete the others;
        // what remains in the map afterwards is created new
        for (MacroregionalstrategyContribution macroregionalstrategyContribution : macroregionalstrategyContributionDAO.findAllfromProject(project.getId())) {
            if (involvedMRSs.containsKey(macroregionalstrategyContribution.getMacroregionalstrategy().getId())) {
                for (MacroregionalstrategyContributionMlc macroregionalstrategyContributionMlc : macroregionalstrategyContribution.getMacroregionalstrategyContributionMlcs()) {
                    for (MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO : involvedMRSs.get(macroregionalstrategyContribution.getMacroregionalstrategy().getId()).getMacroregionalstrategyContributionMlcs()) {
                        // Stored language rows are matched by language. A stored row with no
                        // matching DTO keeps its old description but is still saved. A DTO
                        // language with no stored row is ignored here.
                        if (macroregionalstrategyContributionMlc.getId().getLanguage().equals(macroregionalstrategyContributionMlcDTO.getLanguage())) {
                            macroregionalstrategyContributionMlc.setDescription(macroregionalstrategyContributionMlcDTO.getDescription());
                            break;
                        }
                    }
                    this.macroregionalstrategyContributionMlcDAO.save(macroregionalstrategyContributionMlc);
                }
            } else {
                // The language rows are deleted before their parent contribution.
                for (MacroregionalstrategyContributionMlc macroregionalstrategyContributionMlc : macroregionalstrategyContribution.getMacroregionalstrategyContributionMlcs()) {
                    this.macroregionalstrategyContributionMlcDAO.delete(macroregionalstrategyContributionMlc);
                }
                this.macroregionalstrategyContributionDAO.delete(macroregionalstrategyContribution);
            }
            // Each stored strategy is removed from the map whether it was updated or deleted, so
            // only strategies that are not yet stored reach the create loop below.
            involvedMRSs.remove(macroregionalstrategyContribution.getMacroregionalstrategy().getId());
        }
        
        // Only strategies that have no stored contribution for this project reach this loop. Each
        // one gets a new contribution plus its language rows.
        for (MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO : involvedMRSs.values()) {
            macroregionalstrategyContributionDTO.setProject(this.dTOMapperService.createProjectForChildren(project));
            MacroregionalstrategyContribution macroregionalstrategyContribution = this.entityMapperService.createMacroregionalstrategyContributionEntity(macroregionalstrategyContributionDTO, project);
            macroregionalstrategyContributionDAO.save(macroregionalstrategyContribution);
            macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
            macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
            for (MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO : macroregionalstrategyContributionDTO.getMacroregionalstrategyContributionMlcs()) {
                macroregionalstrategyContributionMlcDTO.setMacroregionalstrategyContributionId(macroregionalstrategyContribution.getId());
                this.macroregionalstrategyContributionMlcDAO.save(this.entityMapperService.createMacroregionalstrategyContributionMlcEntity(macroregionalstrategyContributionMlcDTO, macroregionalstrategyContribution));

            }
        }

        for (StartupdataDTO item : projectDTO.getStartupdataDTOs()) {
            item.setProject(this.dTOMapperService.createProjectForChildren(project));
            Startupdata stup = this.entityMapperService.createStartupdataEntity(item);
            this.startupdataDAO.save(stup);
            item.setId(stup.getId());
            for (StateaidDTO saitem : item.getStateaids()) {
                this.stateaidDAO.save(this.entityMapperService.createStateaidEntity(saitem));
            }
        }

        for (CostOverviewDTO item : projectDTO.getCostOverviews()) {
            this.costOverviewDAO.save(this.entityMapperService.createCostOverviewEntity(item, project));
        }

        for (ProjectHasUserDTO item : projectDTO.getProjectHasUsers()) {
            item.setProject(this.dTOMapperService.createProjectForChildren(project));
            this.projectHasUserDAO.save(this.entityMapperService.createProjectHasUserEntity(item));
        }

        for (StrategicpartnershipMlcDTO item : projectDTO.getStrategicpartnershipMlcDTOs()) {
            // The DTO's project link is cleared while mapping so the mapper does not see the full
            // project. The entity gets the saved project directly, and the DTO then points back to
            // projectDTO.
            item.setProject(null);
            StrategicpartnershipMlc spEntity = this.entityMapperService.createStrategicpartnershipMlcEntity(item);
            spEntity.setProject(project);
            item.setProject(projectDTO);
            this.strategicpartnershipMlcDAO.save(spEntity);
            item.setId(spEntity.getId());
        }

        // One Riskimpact and one Risklikelihood instance is kept per id for the whole save. All
        // risks that refer to the same id then share one object instead of several copies with the
        // same identity.
        Map<Integer, Riskimpact> impactMap = new LinkedHashMap<>();
        Map<Integer, Risklikelihood> rlikeMap = new LinkedHashMap<>();
        for (RiskDTO item : projectDTO.getRisks()) {
            Risk risk = new Risk();
            risk.setId(item.getId());
            risk.setNumber(item.getNumber());
            risk.setStart(item.getStart());
            risk.setEnd(item.getEnd());
            Riskimpact ri = null;
            if (item.getRiskimpact() != null && item.getRiskimpact().getId() != null) {
                if (impactMap.containsKey(item.getRiskimpact().getId())) {
                    ri = impactMap.get(item.getRiskimpact().getId());
                } else {
                    ri = new Riskimpact();
                    ri.setId(item.getRiskimpact().getId());
                    ri.setLevel(item.getRiskimpact().getLevel());
                    impactMap.put(ri.getId(), ri);
                }
            }
            risk.setRiskimpact(ri);

            Risklikelihood rl = null;
            if (item.getRisklikelihood() != null && item.getRisklikelihood().getId() != null) {
                if (rlikeMap.containsKey(item.getRisklikelihood().getId())) {
                    rl = rlikeMap.get(item.getRisklikelihood().getId());
                } else {
                    rl = new Risklikelihood();
                    rl.setId(item.getRisklikelihood().getId());
                    rl.setLevel(item.getRisklikelihood().getLevel());
                    rlikeMap.put(rl.getId(), rl);
                }
            }
            risk.setRisklikelihood(rl);
            risk.setProject(project);
            this.riskDAO.save(risk);
            item.setId(risk.getId());
            for (RiskMlcDTO item2 : item.getRiskMlcs()) {
                RiskMlc riskMlc = new RiskMlc();
                riskMlc.setDescription(item2.getDescription());
                riskMlc.setMitigation(item2.getMitigation());
                riskMlc.setTitle(item2.getTitle());
                riskMlc.setRisk(risk);

                // The language row's key is built from the language and the risk id. The risk must
                // therefore be saved first, and item2.getId() must not be null.
                RiskMlcId id = new RiskMlcId();
                id.setLanguage(item2.getId().getLanguage());
                id.setRiskId(risk.getId());
                riskMlc.setId(id);
                this.riskMlcDAO.save(riskMlc);
                // The generated risk id is written back into the DTO's key so the returned DTO
                // matches the stored rows.
                item2.getId().setRiskId(risk.getId());

            }
        }
        // An audit entry is written only when a user id is given. A null userId saves without
        // auditing.
        if (userId != null) {
            logAudit(userName, userId, project.getTitle(), project.getId(), null, null, "SAVE", "PROJECT");
        }
        return projectDTO;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void saveContract(ProjectDTO projectDTO) throws Exception {
        // Only the contract fields of the DTO are passed to the DAO, keyed by the project id.
        this.projectDAO.saveContract(projectDTO.getId(), projectDTO.getContracttext(), projectDTO.getContractBody(), projectDTO.getContactprinted(), projectDTO.getContractbudget());
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public ProjectcontactDTO saveContact(ProjectcontactDTO projectcontactDTO) {
        Projectcontact projectcontact = this.entityMapperService.createProjectContactEntity(projectcontactDTO);
        this.projectcontactDAO.save(projectcontact);
        // The generated id is copied back so the caller can keep working with the same DTO.
        projectcontactDTO.setId(projectcontact.getId());
        return projectcontactDTO;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public StartupdataDTO saveStartupdata(StartupdataDTO startupdataDTO) {
        Startupdata startupdata = this.entityMapperService.createStartupdataEntity(startupdataDTO);
        this.startupdataDAO.save(startupdata);
        startupdataDTO.setId(startupdata.getId());
        return startupdataDTO;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public FlcDTO saveFLC(FlcDTO flcDTO) {
        Flc flc = this.entityMapperService.createFlcEntity(flcDTO);
        this.flcDAO.save(flc);
        // The DTO id is taken from getFlcId, not from a getId accessor.
        flcDTO.setId(flc.getFlcId());
        return flcDTO;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public StateaidDTO saveStateaid(StateaidDTO stateaidDTO) {
        Stateaid stateaid = this.entityMapperService.createStateaidEntity(stateaidDTO);
        this.stateaidDAO.save(stateaid);
        stateaidDTO.setId(stateaid.getId());
        return stateaidDTO;

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeStateaid(StateaidDTO stateaidDTO) {
        // Only the attachments held by the entity mapped from this DTO are deleted before the
        // state aid.
        Stateaid stateaid = entityMapperService.createStateaidEntity(stateaidDTO);

        // attachments are deleted before the state aid itself
        for(StateaidAttachment item: stateaid.getStateaidAttachments()) {
            stateaidAttachmenDAO.delete(item);
        }
        stateaidDAO.delete(stateaid);
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProjectcontactDTO> getAllProjectContactDTO(Integer projectId) {

        // Returns an empty list, not null, when the project has no contacts.
        List<ProjectcontactDTO> projectcontactDTOs = new ArrayList<>();
        List<Projectcontact> projectcontacts;

        projectcontacts = projectcontactDAO.getAllProjectContactByProjectId(projectId);
        for (Projectcontact projectcontact : projectcontacts) {
            projectcontactDTOs.add(dTOMapperService.createProjectcontactDTO(projectcontact));
        }

        return projectcontactDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<StartupdataDTO> getAllStartupdataDTO(Integer projectId) {

        // Returns an empty list, not null, when the project has no startup data.
        List<StartupdataDTO> startupdataDTOs = new ArrayList<>();
        List<Startupdata> startupdatas;

        startupdatas = startupdataDAO.getAllStartupdataByProjectId(projectId);
        for (Startupdata startupdata : startupdatas) {
            startupdataDTOs.add(dTOMapperService.createStartupdataDTO(startupdata));
        }

        return startupdataDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<StateaidDTO> getStateaidDTOByPartnerAndStartupData(PartnerDTO partner, Integer startupDataId) {

        // The partner must not be null, because its id is read before the query runs.
        List<Stateaid> stateaids = stateaidDAO.getStateaidDTOByPartnerAndStartupData(partner.getId(), startupDataId);
        List<StateaidDTO> stateaidDTOs = new LinkedList<>();
        for(Stateaid item: stateaids) {
            stateaidDTOs.add(dTOMapperService.createStateaidDTO(item));
        }
        return stateaidDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public FlcDTO getFlcDTOByPartnerId(Integer partnerId) {

        // an empty DTO is returned when the partner has no FLC
        FlcDTO flcDTO = new FlcDTO();
        Flc flc = flcDAO.getFlcByPartnerId(partnerId);

        // Only a found FLC replaces the default, so callers never receive null and must check the
        // DTO's fields instead.
        if (flc != null) {
            flcDTO = dTOMapperService.createFlcDTO(flc);
        }

        return flcDTO;
    }

	/*
	 * Implements IProjectService interface. Contains all project relevant methods.
	 *
	 */

	/**
	 * Creates a new project and all of its dependent records in one transaction. Because
	 * rollbackFor is Exception, checked exceptions also roll back everything saved here, not only
	 * runtime exceptions. The incoming DTO is updated in place with generated ids and is also
	 * returned.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public ProjectDTO saveEmptyProject(ProjectDTO projectDTO, List<LanguageDTO> languagelist, Integer callId, Map<Integer, ContributionTypeDTO> contributiontypeList, Integer programmeId, Integer userId, String userName) throws Exception {
		// Every new project starts with attachments enabled.
		projectDTO.setAttachmentsenabled(true);
		
		Project project = entityMapperService.createProjectEntity(projectDTO);
		// The project id comes from the programme's number sequence and is assigned before the
		// first save.
		project.setProjectid(projectnumberDAO.getNextId(programmeId));
		
		// When the call does not ask applicants for an acronym, one is built from the programme
		// prefix and the project id, e.g. prefix "AB" and id 42 give "AB42".
		if (!projectDTO.getApplicationCall().getProjectAcronym())
			project.setAcronym(dataCache.getProgramme().getProjectidPrefix()+project.getProjectid());
		
		// The project is saved before any child record so its generated id is available as their
		// foreign key.
		projectDAO.save(project);
		projectDTO.setId(project.getId());
		
		ProjectHasUser projectHasUser = new ProjectHasUser();
		projectHasUser.setProject(project);
		// The user is referenced by id only; no user data is loaded or changed.
		User user = new User();
		user.setId(userId);
		projectHasUser.setUser(user);
		
		// The creating user becomes the project's applicant.
		projectHasUser.setRoleInProject(Projectroles.APPLICANT.getKey());
		projectHasUserDAO.save(projectHasUser);
		projectDTO.getProjectHasUsers().add(dTOMapperService.createProjectHasUserDTO(projectHasUser));
		
		// Each parent record (activities outside, relevance, focus) is saved before its language
		// entries, which take the parent's id.
		Activitiesoutside activitiesoutside = entityMapperService.createActivitiesoutsideEntity(projectDTO.getActivitiesoutside());
		activitiesoutside.setProject(project);
		activitiesoutsideDAO.save(activitiesoutside);
		projectDTO.getActivitiesoutside().setId(activitiesoutside.getId());
		
		Projectrelevance projectrelevance = entityMapperService.createProjectrelevanceEntity(projectDTO.getProjectrelevances());
		projectrelevance.setProject(project);
		projectrelevanceDAO.save(projectrelevance);
		projectDTO.getProjectrelevances().setId(projectrelevance.getId());
		
		Projectfocus projectfocus = entityMapperService.createProjectfocusEntity(projectDTO.getProjectfocuses());
		projectfocus.setProject(project);
		projectfocusDAO.save(projectfocus);
		projectDTO.getProjectfocuses().setId(projectfocus.getId());
		
		// The language maps are keyed by string. Each entry gets the new project id before it is
		// turned into an entity.
		for (String d : projectDTO.getDescriptionMlcsMap().keySet()) {
			projectDTO.getDescriptionMlcsMap().get(d).setProjectId(project.getId());
			DescriptionMlc descriptionMlc = entityMapperService.createdescriptionMlcEntity(projectDTO.getDescriptionMlcsMap().get(d), project);
			descriptionmlcDAO.save(descriptionMlc);
		}
		
		for (String d : projectDTO.getProjectcontextsMap().keySet()) {
			projectDTO.getProjectcontextsMap().get(d).setProjectId(project.getId());
			ProjectcontextMlc projectcontext = entityMapperService.createProjectcontextEntity(projectDTO.getProjectcontextsMap().get(d));
			projectcontextDAO.save(projectcontext);
		}
		
		for (String d : projectDTO.getProjectsummaryMlcMap().keySet()) {
			projectDTO.getProjectsummaryMlcMap().get(d).setProjectId(project.getId());
			ProjectsummaryMlc projectsummary = entityMapperService.createProjectsummaryEntity(projectDTO.getProjectsummaryMlcMap().get(d), project);
			projectsummaryDAO.save(projectsummary);
		}
		
		for (String d : projectDTO.getActivitiesoutside().getActivitiesoutsidesMlcMap().keySet()) {
			projectDTO.getActivitiesoutside().getActivitiesoutsidesMlcMap().get(d).setActivitiesoutsideId(activitiesoutside.getId());
			ActivitiesoutsideMlc activitiesoutsideMlc = entityMapperService.createActivitiesoutsideMlcEntity(projectDTO.getActivitiesoutside().getActivitiesoutsidesMlcMap().get(d));
			activitiesoutsideMlcDAO.save(activitiesoutsideMlc);
		}
		 
		for (String d : projectDTO.getProjectrelevances().getProjectrelevanceMlcsMap().keySet()) {
			 projectDTO.getProjectrelevances().getProjectrelevanceMlcsMap().get(d).setProjectrelevanceId(projectrelevance.getId());
			 ProjectrelevanceMlc projectrelevanceMlc = entityMapperService.createProjectrelevanceMlcEntity(projectDTO.getProjectrelevances().getProjectrelevanceMlcsMap().get(d), projectrelevance);
			 projectrelevanceMlcDAO.save(projectrelevanceMlc);
		}
		
		for (String d : projectDTO.getProjectfocuses().getProjectfocusMlcsMap().keySet()) {
			projectDTO.getProjectfocuses().getProjectfocusMlcsMap().get(d).setProjectfocusId(projectfocus.getId());
			ProjectfocusMlc projectfocusMlc = entityMapperService.createProjectfocusMlcEntity(projectDTO.getProjectfocuses().getProjectfocusMlcsMap().get(d), projectfocus);
			projectfocusMlcDAO.save(projectfocusMlc);	
		}
				
		// Principles are collected from three sources in this order: those without specification,
		// those on the call DTO, then those on the loaded call entity. The order decides which
		// object is kept when ids repeat.
		List<Horizontalprinciples> horizontalprincipleses = horizontalprinciplesDAO.getAllWithoutSpecification();
		Applicationcall applicationcall = applicationcallDAO.findByID(Applicationcall.class, callId);
		
		for (HorizontalprinciplesDTO horizontalprinciplesDTO : projectDTO.getApplicationCall().getHorizontalprincipleses()){
			Horizontalprinciples horizontalprinciples = new Horizontalprinciples();
			horizontalprinciples.setId(horizontalprinciplesDTO.getId());
			horizontalprincipleses.add(horizontalprinciples);
		}
		
		horizontalprincipleses.addAll(applicationcall.getHorizontalprincipleses());
		List<Integer> idlist = new ArrayList<Integer>();
		Contributiontype contype = new Contributiontype();
		ContributionTypeDTO contypeDTO = new ContributionTypeDTO();
		
		// The contribution type prefers the "neutral" entry, otherwise any one value of the map.
		// Which value that is depends on the map's iteration order. With an empty map, the id
		// comes from a freshly built ContributionTypeDTO.
		if(dataCache.getContributionTypeMap().containsKey("neutral")){
			contypeDTO = dataCache.getContributionTypeMap().get("neutral");
		}else if(dataCache.getContributionTypeMap().size() > 0){
			contypeDTO = dataCache.getContributionTypeMap().values().iterator().next();
		}
		
		contype.setId(contypeDTO.getId());
		List<ProjectprincipalsDTO>  projectprincipalesesDTO =  new LinkedList<ProjectprincipalsDTO>();
		
		// idlist keeps one Projectprincipals row per principle id, with the first occurrence
		// winning. The combined list can contain the same id more than once: an id in both the
		// unspecified list and the call's list is saved only once.
		for (Horizontalprinciples horizontalprinciples : horizontalprincipleses){
			if (!idlist.contains(horizontalprinciples.getId())){
				Projectprincipals projectprincipals = new Projectprincipals();
				projectprincipals.setContributiontype(contype);
				projectprincipals.setHorizontalprinciples(horizontalprinciples);
				projectprincipals.setProject(project);
				projectprincipalsDAO.save(projectprincipals);
				
				// Each principle gets one empty description per language. The key is (principle
				// id, language id), so the principle must already be saved to have an id.
				for (LanguageDTO languageDTO : languagelist){
					ProjectprincipalsMlc projectprincipalsMlc = new ProjectprincipalsMlc();
					projectprincipalsMlc.setDescription("");
					projectprincipalsMlc.setId(new ProjectprincipalsMlcId(projectprincipals.getId(), languageDTO.getLanguageId()));
					projectprincipalsMlcDAO.save(projectprincipalsMlc);
					projectprincipals.getProjectprincipalsMlcs().add(projectprincipalsMlc);
				}
				projectprincipalesesDTO.add(dTOMapperService.createProjectprincipalsDTO(projectprincipals, contributiontypeList));
				idlist.add(horizontalprinciples.getId());
			}
			
		}
		
		projectDTO.setProjectprincipals(projectprincipalesesDTO);
		
		for (PartnerDTO partner : projectDTO.getPartners()) {
			// Partners without a project are linked to this DTO; partners that already have a
			// project keep it.
			if (partner.getProject() == null) {
				partner.setProject(projectDTO);
			}
			Partner partnerent = entityMapperService.createPartnerEntity(partner, project);
			partnerDAO.save(partnerent);
			partner.setId(partnerent.getId());
			// The saved version is copied back so the DTO matches the stored partner.
			partner.setVersion(partnerent.getVersion());
			for (PartnerMlcDTO partnerMlcDTO : partner.getMlcList()) {
				partnerMlcDTO.setPartnerId(partnerent.getId());
				
				PartnerMlc partnermlcent = entityMapperService.createPartnerMlcEntity(partnerMlcDTO);
				partnermlcent.setPartner(partnerent);
				partnermlcDAO.save(partnermlcent);
			}
			// One audit entry is written per saved partner.
			logAudit(userName, userId, project.getTitle(), project.getId(), null, partnerent.getId(), "SAVE", "PARTNER");
		}
		
		for (ProjectspecificObjectiveDTO projectspecificObjectiveDTO :projectDTO.getProjectspecificObjectives()) {
			ProjectspecificObjective projectspecificObjective = entityMapperService.createProjectspecificObjectiveEntity(projectspecificObjectiveDTO, project);
			
			projectspecificojbectiveDAO.save(projectspecificObjective);
			projectspecificObjectiveDTO.setId(projectspecificObjective.getId());
			
			// An objective that arrives without MLCs gets one blank title and explanation per
			// language, keyed by language id. Supplied MLCs are kept as they are.
			if (projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs() == null || projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs().size() == 0) {
				projectspecificObjectiveDTO.setProjectspecificObjectiveMlcs(new TreeMap<>());
				for (LanguageDTO languageDTO : languagelist) {
					ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO = new ProjectspecificObjectiveMlcDTO();
					projectspecificObjectiveMlcDTO.setProjectspecificObjectiveId(projectspecificObjective.getId());
					projectspecificObjectiveMlcDTO.setLanguage(languageDTO.getLanguageId());
					projectspecificObjectiveMlcDTO.setExplanation("");
					projectspecificObjectiveMlcDTO.setTitle("");
					projectspecificObjectiveDTO.getProjectspecificObjectiveMlcsMap().put(languageDTO.getLanguageId(), projectspecificObjectiveMlcDTO);
				}
			}
			// Every MLC, supplied or generated, is pointed at the saved objective's id before
			// mapping.
			for (ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO :projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs()) {
				projectspecificObjectiveMlcDTO.setProjectspecificObjectiveId(projectspecificObjective.getId());
				projectspecificobjectivemlcDAO.save(entityMapperService.createProjectspecificObjectiveMlcEntity(projectspecificObjectiveMlcDTO, projectspecificObjective));
			}
		}
		
		for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
			Period period = entityMapperService.createPeriodEntity(periodDTO, project);
			periodDAO.save(period);
			periodDTO.setId(period.getId());
		}
		
		for (ProjecttargetgroupDTO projecttargetgroupDTO : projectDTO.getProjecttargetgroups()) {
			Projecttargetgroup projecttargetgroup = entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
			projecttargetgroupDAO.save(projecttargetgroup);
			projecttargetgroupDTO.setId(projecttargetgroup.getId());
			for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs()) {
				projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
				projecttargetgroupMlcDAO.save(entityMapperService.createProjecttargetgroupMlcEntity(projecttargetgroupMlcDTO, projecttargetgroup));
			}
		}
		
		for (MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO : projectDTO.getMacroregionalstrategyContributions()) {
			MacroregionalstrategyContribution macroregionalstrategyContribution = entityMapperService.createMacroregionalstrategyContributionEntity(macroregionalstrategyContributionDTO, project);
			macroregionalstrategyContributionDAO.save(macroregionalstrategyContribution);
			macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
			macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
			for (MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO : macroregionalstrategyContributionDTO.getMacroregionalstrategyContributionMlcs()) {
				macroregionalstrategyContributionMlcDTO.setMacroregionalstrategyContributionId(macroregionalstrategyContribution.getId());
				macroregionalstrategyContributionMlcDAO.save(entityMapperService.createMacroregionalstrategyContributionMlcEntity(macroregionalstrategyContributionMlcDTO, macroregionalstrategyContribution));
			}
		}
		
		for (WorkpackageDTO wp : projectDTO.getWorkpackages()) {
			Workpackage workpackageent = entityMapperService.createWorkpackageEntity(wp, project);
			workpackageDAO.save(workpackageent);
			wp.setId(workpackageent.getId());
		
			for (WorkpackageMlcDTO workpackageMlcDTO :wp.getWorkpackageMlcs()) {
				// The MLC DTO takes the workpackage id as its id before mapping.
				workpackageMlcDTO.setId(wp.getId());
				WorkpackageMlc wpmlc = entityMapperService.createWorkpackageMlcEntity(workpackageMlcDTO, workpackageent);
			
				workpackagemlcDAO.save(wpmlc);
			}
			
			// A type-specific detail is saved only when it is present and the workpackage type
			// equals the matching configured type. A detail whose type does not match is silently
			// not stored.
			if (wp.getWpInvestment() != null && wp.getType().equals(applicationSettings.getWptyp4())) {
				wp.getWpInvestment().setWorkpackageId(wp.getId());
				WpInvestment wpInvestment = entityMapperService.createWpInvestmentEntity(wp.getWpInvestment(), workpackageent, false);
				wpInvestmentDAO.save(wpInvestment);
				for (WpInvestmentMlcDTO wpInvestmentMlcDTO : wp.getWpInvestment().getWpInvestmentMlcs()) {
					WpInvestmentMlc wpInvestmentMlc = entityMapperService.createWpInvestmentMlcEntity(wpInvestmentMlcDTO, wpInvestment);
					// MLC keys are (workpackage id, language), so each language appears at most
					// once per investment.
					wpInvestmentMlc.setId(new WpInvestmentMlcId(wpInvestment.getWorkpackageId(), wpInvestmentMlcDTO.getLanguage()));
					wpInvestmentMlcDAO.save(wpInvestmentMlc);
				}
			}
			if (wp.getWpImplementation() != null && wp.getType().equals(applicationSettings.getWptyp5())) {
				wp.getWpImplementation().setWorkpackageId(wp.getId());
				WpImplementation wpImplementation = entityMapperService.createWpImplementationEntity(wp.getWpImplementation(), workpackageent, false);
				wpImplementationDAO.save(wpImplementation);
				for (WpImplementationMlcDTO wpImplementationMlcDTO : wp.getWpImplementation().getWpImplementationMlcs()) {
					WpImplementationMlc wpImplementationMlc = entityMapperService.createwpImplementationMlcEntity(wpImplementationMlcDTO, wpImplementation);
					wpImplementationMlc.setId(new WpImplementationMlcId(wpImplementation.getWorkpackageId(), wpImplementationMlcDTO.getLanguage()));
					wpImplementationMlcDAO.save(wpImplementationMlc);
				}
			}
			if (wp.getWpCommunication() != null && wp.getType().equals(applicationSettings.getWptyp3())) { 
				wp.getWpCommunication().setWorkpackageId(wp.getId());
				WpCommunication wpCommunication = entityMapperService.createWpCommunicationEntity(wp.getWpCommunication(), workpackageent, false);
				wpCommunicationDAO.save(wpCommunication);
			}
			if (wp.getWpManagement() != null && wp.getType().equals(applicationSettings.getWptyp2())) {
				wp.getWpManagement().setWorkpackageId(wp.getId());
				WpManagement wpManagement = entityMapperService.createWpManagementEntity(wp.getWpManagement(), workpackageent, false);
				wpManagementDAO.save(wpManagement);
			}
			if (wp.getWpPreparation() != null && wp.getType().equals(applicationSettings.getWptyp1())) {
				wp.getWpPreparation().setWorkpackageId(wp.getId());
				// Preparation is created with an empty list as its extra argument.
				WpPreparation wpPreparation = entityMapperService.createWpPreparationEntity(wp.getWpPreparation(), workpackageent, new LinkedList<>(), false);
				wpPreparationDAO.save(wpPreparation);
			}
			// Activities and outputs may be null, but their nested lists (MLCs, deliverables,
			// indicators) are iterated without a check and must not be null.
			if (wp.getActivities() != null) {
				for (ActivityDTO activityDTO : wp.getActivities()) {
					activityDTO.setWorkpackageID(wp.getId());
					Activity activity = entityMapperService.createActivityEntity(activityDTO, workpackageent);
					activityDAO.save(activity);
					for (ActivityMlcDTO activityMlcDTO : activityDTO.getActivityMlcs()) {
						// The MLC DTO must already carry a composite id object; only its activity
						// part is filled in here.
						activityMlcDTO.getId().setActivityId(activity.getId());
						ActivityMlc activityMlc = entityMapperService.createActivityMlcEntity(activityMlcDTO, activity);
						activityMlcDAO.save(activityMlc);
					}
					for (DeliverableDTO deliverableDTO : activityDTO.getDeliverables()) {
						deliverableDTO.setActivityID(activity.getId());
						Deliverable deliverable = entityMapperService.createDeliverableEntity(deliverableDTO, activity);
						deliverableDAO.save(deliverable);
						for (DeliverableMlcDTO deliverableMlcDTO : deliverableDTO.getDeliverableMlcs()) {
							// Likewise, the deliverable MLC's id object must exist; only the
							// deliverable part is set.
							deliverableMlcDTO.getId().setDeliverableId(deliverable.getId());
							DeliverableMlc deliverableMlc = entityMapperService.createDeliverableMlcEntity(deliverableMlcDTO, deliverable);
							deliverableMlcDAO.save(deliverableMlc);
						}
					}
				}
			}
			if (wp.getOutputs() != null) {
				for (OutputDTO outputDTO : wp.getOutputs()) {
					outputDTO.setWorkpackageId(wp.getId());
					Output output = entityMapperService.createOutputEntity(outputDTO, workpackageent);
					outputDAO.save(output);
					for (OutputMlcDTO outputMlcDTO : outputDTO.getOutputMlcs()) {
						outputMlcDTO.setOutputId(output.getId());
						outputMlcDAO.save(entityMapperService.createOutputMlcEntity(outputMlcDTO, output));
					}
					// Indicators that have no orderid are numbered after the highest orderid
					// already present. The maximum is found first, so new numbers never repeat an
					// existing one. Example: orderids 2, null, 5, null become 2, 6, 5, 7; if all
					// are null they become 1, 2, 3.
					int maxNr = 0;
					for (OutputHasOutputIndicatorDTO ohoiDTO : outputDTO.getOutputHasOutputIndicators()) {
						if (ohoiDTO.getOrderid()!=null && ohoiDTO.getOrderid()>maxNr) {
							maxNr=ohoiDTO.getOrderid();
						}
					}
					for (OutputHasOutputIndicatorDTO ohoiDTO : outputDTO.getOutputHasOutputIndicators()) {
						if (ohoiDTO.getOrderid()==null) {
							ohoiDTO.setOrderid(++maxNr);
						}
						// The indicator is referenced by id only, without being loaded.
						OutputIndicator oi = new OutputIndicator();
						oi.setId(ohoiDTO.getOutputIndicatorId());
						outputHasOutputIndicatorDAO.save(entityMapperService.createOutputHasOutputIndicatorEntity(ohoiDTO, output, oi));
					}
				}
			}
			// One audit entry is written per workpackage, naming its type.
			logAudit(userName, userId, projectDTO.getTitle(), project.getId(), wp.getId(), null, "CREATE", "WP: "+wp.getType());			
		}
		
		// if call uses simplified budgets: make sure there is a period for this
		if (projectDTO.getApplicationCall().isUsesimplifiedbudget()) {
			boolean hasSimplBudgetPeriod = false;
			for (Period period : project.getPeriods()) {		
				// A null flag counts as false.
				if (period.getForsimplifiedbudget() != null && period.getForsimplifiedbudget()) {
					hasSimplBudgetPeriod = true;
					break;
				}
			}
			if (!hasSimplBudgetPeriod) {
				Period period = new Period();
				period.setProject(project);
				// The extra simplified-budget period uses period number -1.
				period.setPeriodNumber(-1);
				period.setForsimplifiedbudget(true);
				periodDAO.save(period);
			}
		}	
		// The project-level audit entry is written last, after all children are saved.
		logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT");
		return projectDTO;
	}

    /*
     * Spring bean "projectService". The DAOs, mappers, dataCache and logAudit used here are not
     * declared in this class.
     */

    /**
     * Builds a new project DTO and its entity, fills one empty text entry per language for each
     * text section, audits CREATE and returns the DTO with the generated ids.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public ProjectDTO createEmptyProject(final List<LanguageDTO> languagelist, final Integer callId, final Integer timeslotId, final Boolean isTest, final Map<Integer, ContributionTypeDTO> contributiontypeList, final Integer programmeId, final Integer userId, final String userName) {
        final ProjectDTO projectDTO = dTOMapperService.createEmptyProjectDTO(languagelist, contributiontypeList);

        // A null isTest is stored as false.
        if (isTest != null) {
            projectDTO.setTest(isTest);
        } else {
            projectDTO.setTest(false);
        }
        if (callId != null) {
            // Cached calls are used first, and the database is queried only on a miss. An unknown
            // callId leaves whatever call createEmptyProjectDTO set.
            if (dataCache.getApplicationcalls().containsKey(callId)) {
                projectDTO.setApplicationCall(dataCache.getApplicationcalls().get(callId));
            } else {
                Applicationcall appcall = applicationcallDAO.findByID(Applicationcall.class, callId);
                if (appcall != null) {
                    projectDTO.setApplicationCall(dTOMapperService.createApplicationCallDTO(appcall));

                }
            }
            // A null, zero or negative timeslotId means the project gets no timeslot.
            if (timeslotId != null && timeslotId > 0) {
                final Timeslot timeslot = timeslotDAO.findByID(Timeslot.class, timeslotId);
                if (timeslot != null) {
                    projectDTO.setTimeslot(dTOMapperService.createTimeslotDTO(timeslot));
                    // A found timeslot overrides the call's start, end and first-step deadline on
                    // this project's call DTO. An unknown timeslot leaves the call dates as they
                    // were.
                    projectDTO.getApplicationCall().setStart(projectDTO.getTimeslot().getStart());
                    projectDTO.getApplicationCall().setEnd(projectDTO.getTimeslot().getEnd());
                    projectDTO.getApplicationCall().setFirstStepDeadline(projectDTO.getTimeslot()
                            .getFirstStepDeadline());

                }
            }
        }
        final List<ResultIndicator> resultindicatorList = resultIndicatorDAO.findAll(ResultIndicator.class);
        // The first row findAll returns becomes the default result indicator. With none in the
        // database, an empty DTO stands in so the focus is never without one.
        if (resultindicatorList.size() > 0) {
            projectDTO.getProjectfocuses().setResultIndicator(dTOMapperService.createResultIndicatorDTO(resultindicatorList.get(0)));
        } else {
            projectDTO.getProjectfocuses().setResultIndicator(new ResultIndicatorDTO());
        }

        final Project project = entityMapperService.createProjectEntity(projectDTO);
        final ProjectHasUser projectHasUser = new ProjectHasUser();
        projectHasUser.setRoleInProject(Projectroles.APPLICANT.getKey());

        // The generated id and project number are copied back before the per-language maps are
        // built, because those texts are keyed by project.getId().
        projectDTO.setId(project.getId());
        projectDTO.setProjectid(project.getProjectid());

        // Keyed by language id in the cache's comparator order. A duplicated language id keeps
        // only the last entry.
        final Map<String, DescriptionMlcDTO> descriptionMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            final DescriptionMlcDTO descriptionMlcDTO = new DescriptionMlcDTO(project.getId(), d.getLanguageId());
            descriptionMlcs.put(d.getLanguageId(), descriptionMlcDTO);
        }
        projectDTO.setDescriptionMlcs(descriptionMlcs);

        final Map<String, ProjectsummaryMlcDTO> projectsummaryMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            final ProjectsummaryMlcDTO projectsummaryDTO = new ProjectsummaryMlcDTO(project.getId(), d.getLanguageId());
            projectsummaryMlcs.put(d.getLanguageId(), projectsummaryDTO);
        }
        projectDTO.setProjectsummaryMlcs(projectsummaryMlcs);

        final Map<String, ProjectrelevanceMlcDTO> projectrelevanceMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            // Relies on createProjectEntity having given the project at least one relevance; with
            // an empty set, next() throws NoSuchElementException and the whole creation rolls
            // back. The language texts hang off the relevance id, not the project id.
            final ProjectrelevanceMlcDTO projectrelevanceDTO = new ProjectrelevanceMlcDTO(project.getProjectrelevances().iterator().next().getId(), d.getLanguageId());
            projectrelevanceMlcs.put(d.getLanguageId(), projectrelevanceDTO);
        }
        projectDTO.getProjectrelevances().setProjectrelevanceMlcs(projectrelevanceMlcs);

        final Map<String, ProjectcontextMlcDTO> projectcontexts = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            // Context texts start as empty strings rather than null.
            final ProjectcontextMlcDTO projectcontextDTO = new ProjectcontextMlcDTO(project.getId(), null, d.getLanguageId(), "", "", "");
            projectcontexts.put(d.getLanguageId(), projectcontextDTO);
        }
        projectDTO.setProjectcontexts(projectcontexts);

        final Map<String, ActivitiesoutsideMlcDTO> activitiesoutsides = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            // Same precondition as the relevance texts: the entity must already hold one
            // activities-outside record, whose id keys these texts.
            final ActivitiesoutsideMlcDTO activitiesoutsideDTO = new ActivitiesoutsideMlcDTO(project.getActivitiesoutsides().iterator().next().getId(), d.getLanguageId(), "");
            activitiesoutsides.put(d.getLanguageId(), activitiesoutsideDTO);
        }
        projectDTO.getActivitiesoutside().setActivitiesoutsidesMlc(activitiesoutsides);

        final Map<String, ProjectfocusMlcDTO> projectfocusMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            // Same precondition again: the texts are keyed by the first project focus's id, so an
            // empty focus set aborts creation.
            final ProjectfocusMlcDTO projectfocusMlcDTO = new ProjectfocusMlcDTO(project.getProjectfocuses().iterator().next().getId(), d.getLanguageId());
            projectfocusMlcs.put(d.getLanguageId(), projectfocusMlcDTO);
        }
        projectDTO.getProjectfocuses().setProjectfocusMlcs(projectfocusMlcs);

        // Creation is always audited, unlike the child operations below, which log only when a
        // user id is given.
        logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "CREATE", "PROJECT");
        return projectDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ApplicationOverviewEntryDTO> getApplicationOverview(Integer userId, boolean loadCost) {
        // Uses the logged-in user's approval roles.
        return getApplicationOverview(userId, loadCost, true);
    }

    /**
     * Approval roles of the current user widen which projects of userId the DAO returns.
     */
    @Override
    @Transactional(readOnly = true)
    public List<ApplicationOverviewEntryDTO> getApplicationOverview(Integer userId, boolean loadCost, boolean useLoggedInUser) {
        final List<ApplicationOverviewEntryDTO> applications = new LinkedList<>();
        boolean approveallowed = false;
        boolean approve1allowed = false;
        // Only the logged-in user's roles unlock the approval views. With useLoggedInUser false,
        // both approval flags stay false whatever userId is passed.
        if (useLoggedInUser) {
            if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("APPROVE_PROJECT_PHASE1")) {
                approve1allowed = true;
            }
            if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("APPROVE_PROJECT")) {
                approveallowed = true;
            }
        }
        // FacesContext is read here even when useLoggedInUser is false, so this method needs an
        // active JSF request. The test-project privilege always comes from the logged-in user.
        List<Project> projects = projectDAO.findByUserId(userId, approve1allowed, approveallowed, FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));

        for (Project project : projects) {
            applications.add(dTOMapperService.createApplicationOverviewEntryDTO(project, loadCost));
        }
        return applications;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ApplicationOverviewEntryDTO> getApplicationOverview(Integer callId, Integer timeslotId) {
        // All projects of a call and timeslot, always with cost loaded.
        final List<ApplicationOverviewEntryDTO> applications = new LinkedList<>();
        List<Project> projects = projectDAO.getAllProjects(callId, timeslotId);

        for (Project project : projects) {
            applications.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
        }
        return applications;
    }

    @Override
    @Transactional(readOnly = true)
    public ApplicationOverviewEntryDTO getApplicationOE(Integer projectId) {
        // An unknown projectId returns an empty entry, never null.
        ApplicationOverviewEntryDTO application = new ApplicationOverviewEntryDTO();
        Project project = projectDAO.findByID(Project.class, projectId);
        if (project != null) {
            application = dTOMapperService.createApplicationOverviewEntryDTO(project, true);
        }
        return application;
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public ProjectspecificObjectiveDTO createprojectspecificObjective(final List<LanguageDTO> languageList, final ProjectDTO projectDTO, final Integer byUserId, final String byUserName) {
        ProjectspecificObjectiveDTO projectspecificObjectiveDTO = new ProjectspecificObjectiveDTO();
        // The next number is fetched per project before the save, so each new objective gets the
        // following number in its project.
        projectspecificObjectiveDTO.setNumber(projectspecificojbectiveDAO.getNextPsoNumber(projectDTO.getId()));
        projectspecificObjectiveDTO.setProject(projectDTO);
        Project project = entityMapperService.createProjectEntity(projectDTO);
        ProjectspecificObjective projectspecificObjective = entityMapperService.createProjectspecificObjectiveEntity(projectspecificObjectiveDTO, project);
        projectspecificojbectiveDAO.save(projectspecificObjective);

        // Id and version are copied from the saved entity so later removal or update calls can
        // pass them back.
        projectspecificObjectiveDTO.setId(projectspecificObjective.getId());
        projectspecificObjectiveDTO.setVersion(projectspecificObjective.getVersion());

        for (LanguageDTO languageDTO : languageList) {
            ProjectspecificObjectiveMlc projectspecificObjectiveMlc = new ProjectspecificObjectiveMlc();
            // One empty text row per language is saved, keyed by the composite of objective id and
            // language id.
            projectspecificObjectiveMlc.setId(new ProjectspecificObjectiveMlcId(projectspecificObjective.getId(), languageDTO.getLanguageId()));
            projectspecificobjectivemlcDAO.save(projectspecificObjectiveMlc);

            projectspecificObjectiveDTO.getProjectspecificObjectiveMlcsMap().put(languageDTO.getLanguageId(), new ProjectspecificObjectiveMlcDTO(projectspecificObjective.getId(), languageDTO.getLanguageId()));
        }

        // Audit is written only when a user id is given.
        if (byUserId != null) {
            logAudit(byUserName, byUserId, project.getTitle(), project.getId(), null, null, "SAVE", "PROJECTSPECIFICOBJECTIVE - " + projectspecificObjective.getId());
        }
        return projectspecificObjectiveDTO;

    }

    @Override
    @Transactional(readOnly = true)
    public Integer loadProjectSpecificObjectiveVersion(Integer psoId) {
        return projectspecificojbectiveDAO.getVersionById(psoId);
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public void removeprojectspecificObjective(final ProjectspecificObjectiveDTO projectivespecificObjectiveDTO, final ProjectDTO projectDTO, final Integer byUserId, final String byUserName) {
        ProjectspecificObjective projectspecificObjective = new ProjectspecificObjective();
        projectspecificObjective.setProject(entityMapperService.createProjectEntity(projectDTO));
        projectspecificObjective.setId(projectivespecificObjectiveDTO.getId());
        // The entity is built from the DTO rather than loaded, so it carries the id and version
        // the caller last saw.
        projectspecificObjective.setVersion(projectivespecificObjectiveDTO.getVersion());
        // Communication objectives and language texts are deleted before the objective itself, so
        // no dependent rows still point at it when it goes.
        for (Integer comObjId : projectivespecificObjectiveDTO.getCommunicationobjectives()) {
            communicationobjectiveDAO.deleteCommObj(comObjId);
        }
        for (ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO : projectivespecificObjectiveDTO.getProjectspecificObjectiveMlcs()) {
            projectspecificobjectivemlcDAO.delete(entityMapperService.createProjectspecificObjectiveMlcEntity(projectspecificObjectiveMlcDTO, projectspecificObjective));

        }

        projectspecificojbectiveDAO.delete(projectspecificObjective);
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectDTO.getTitle(), projectDTO.getId(), null, null, "REMOVE", "PROJECTSPECIFICOBJECTIVE - " + projectspecificObjective.getId());
        }
    }

    @Override
    @Transactional(readOnly = true)
    public List<ResultIndicatorDTO> getAllResultIndicator() {
        final List<ResultIndicatorDTO> resultIndicatorList = new LinkedList<>();
        for (ResultIndicator ri : resultIndicatorDAO.findAll(ResultIndicator.class)) {
            resultIndicatorList.add(dTOMapperService.createResultIndicatorDTO(ri));
        }
        return resultIndicatorList;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ResultIndicatorDTO> getObjectiveResultIndicator(Integer specObjId) {
        final List<ResultIndicatorDTO> resultIndicatorList = new LinkedList<>();
        for (ResultIndicator ri : resultIndicatorDAO.findObjectiveResultIndicator(specObjId)) {
            resultIndicatorList.add(dTOMapperService.createResultIndicatorDTO(ri));
        }
        return resultIndicatorList;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean resHasSpecificObjective(Integer resultIndicatorId, Integer specObjId) {
        return resultIndicatorDAO.resHasSpecificObjective(resultIndicatorId, specObjId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<InstitutionDTO> getAllInstitutions() {
        List<Institutions> institutions = institutionsDAO.findAll(Institutions.class);
        List<InstitutionDTO> institiutionsDTOs = new LinkedList<>();
        for (Institutions institution : institutions) {
            institiutionsDTOs.add(dTOMapperService.createInstitutionDTO(institution));
        }
        return institiutionsDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, BigDecimal> getAllInstitutionsTotal(Integer startYear, Integer endYear) {
        // LinkedHashMap keeps the institutions in findAll order. Each value is whatever findTotals
        // returns for the year range.
        Map<Integer, BigDecimal> totals = new LinkedHashMap<>();

        List<Institutions> institutions = institutionsDAO.findAll(Institutions.class);
        for (Institutions institution : institutions) {
            totals.put(institution.getId(), taBudgetDAO.findTotals(institution.getId(), startYear, endYear));
        }
        return totals;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FundDTO> getAllFunds() {
        List<Fund> funds = fundDAO.findAll(Fund.class);
        List<FundDTO> fundDTOs = new LinkedList<>();
        for (Fund fund : funds) {
            fundDTOs.add(dTOMapperService.createFundDTO(fund));
        }
        return fundDTOs;
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public PeriodDTO createNewPeriodDTO(final ProjectDTO projectDTO, final Integer byUserId, final String byUserName) {
        // Start, end and reporting all default to the current moment.
        return createNewPeriodDTO(projectDTO, new Date(), new Date(), new Date(), byUserId, byUserName);
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public PeriodDTO createNewPeriodDTO(final ProjectDTO projectDTO, final Date start, final Date end, final Date reporting, final Integer byUserId, final String byUserName) {

        // The number is fetched before the period is saved. Duration starts at 0 months.
        int periodNumber = periodDAO.getNewPeriodNumber(projectDTO.getId());

        Period period = new Period();
        period.setProject(entityMapperService.createProjectForChildren(projectDTO));
        period.setDurationmonths(0);
        period.setStart(start);
        period.setEnd(end);
        period.setReporting(reporting);
        period.setPeriodNumber(periodNumber);

        periodDAO.save(period);
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectDTO.getTitle(), projectDTO.getId(), null, null, "ADD", "PERIOD " + period.getId());
        }
        return dTOMapperService.createPeriodDTO(period);
    }

    private void updatePeriodNumber(int projectId, Integer removednumber) {
        periodDAO.updateNumbers(projectId, removednumber);
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public void removePeriodDTO(PeriodDTO periodDTO, final Integer projectID, final String projectTitle, final Integer byUserId, final String byUserName) {
        Period period = entityMapperService.createPeriodEntity(periodDTO, entityMapperService.createProjectForChildren(periodDTO.getProject()));
        // Budget overview, budget and simplified-budget rows of the period go first, so nothing
        // still refers to the period when it is deleted.
        budgetoverviewDAO.deleteAllPeriod(periodDTO.getId());
        budgetDAO.deleteAllBudgetofPeriod(periodDTO.getId());
        simplifiedBudgetDAO.deleteAllForPeriod(periodDTO.getId());
        Integer removedNumber = period.getPeriodNumber();
        periodDAO.delete(period);
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "REMOVE", "PERIOD " + periodDTO.getId());
        }

        // Renumbering runs last and uses the number read before the delete, so the remaining
        // periods close the gap that period left.
        updatePeriodNumber(periodDTO.getProject().getId(), removedNumber);
    }

    /**
     * Same deletion as removePeriodDTO, but the other periods keep their numbers, so a gap can
     * remain in the sequence.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public void removePeriodDTONoUpdate(PeriodDTO periodDTO, final Integer projectID, final String projectTitle, final Integer byUserId, final String byUserName) {
        Period period = entityMapperService.createPeriodEntity(periodDTO, entityMapperService.createProjectForChildren(periodDTO.getProject()));
        budgetoverviewDAO.deleteAllPeriod(periodDTO.getId());
        budgetDAO.deleteAllBudgetofPeriod(periodDTO.getId());
        simplifiedBudgetDAO.deleteAllForPeriod(periodDTO.getId());

        periodDAO.delete(period);
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "REMOVE", "PERIOD " + periodDTO.getId());
        }

    }

    @Override
    @Transactional(readOnly = true)
    public List<String> getBudgetLineLabels(List<BudgetLineDTO> budgetLines, String language) {

        final List<String> blLabelList = new ArrayList<>();

        // The requested language passes through checkLanguage before matching.
        language = checkLanguage(language);

        // at most one label per budget line: the first one in the requested language
        for (BudgetLineDTO budgetLineDTO : budgetLines) {
            for (BudgetLineMlcDTO budgetLineMlcDTO : budgetLineDTO.getBudgetLineMlcDTO().values()) {
                if (language.equals(budgetLineMlcDTO.getLanguage())) {
                    blLabelList.add(budgetLineMlcDTO.getLabel());
                    break;
                }
            }
        }

        return blLabelList;
    }

    /*
     * Project data service covering budgets, attachments, change requests, states and additional
     * texts. Writes run in a transaction that rolls back on any exception, and reads run read-only.
     */

    @Override
    @Transactional(readOnly = true)
    public List<String> getBudgetCubeFilteritem(String filteritem) {
        // Collects the distinct values of one budget column for a filter. An unknown filteritem
        // gives an empty list.
        List<String> retValues = new ArrayList<>();
        
        List<Budget> budgets = budgetDAO.findAll(Budget.class);
        for(Budget budget : budgets) {
            switch(filteritem) {
                case "Total":
                    if(!budget.getTotal().toString().isEmpty() && !retValues.contains(budget.getTotal().toString())) {
                        retValues.add(budget.getTotal().toString());
                    }
                    break;
                case "Project":
                    if(!budget.getProject().getTitle().isEmpty() && !retValues.contains(budget.getProject().getTitle())) {
                        retValues.add(budget.getProject().getTitle());
                    }
                    break;
                case "Budgetline":
                    if(!budget.getSubbudgetline().getDescription().isEmpty() && !retValues.contains(budget.getSubbudgetline().getDescription())) {
                        retValues.add(budget.getSubbudgetline().getDescription());
                    }
                    break;
                case "Partner":
                    if(!budget.getPartner().getName().isEmpty() && !retValues.contains(budget.getPartner().getName())) {
                        retValues.add(budget.getPartner().getName());
                    }
                    break;
                case "Period":
                    if(!budget.getPeriod().getPeriodNumber().toString().isEmpty() && !retValues.contains(budget.getPeriod().getPeriodNumber().toString())) {
                        retValues.add(budget.getPeriod().getPeriodNumber().toString());
                    }
                    break;
                case "Workpackage":
                    if(!budget.getWorkpackage().getNumber().toString().isEmpty() && !retValues.contains(budget.getWorkpackage().getNumber().toString())) {
                        retValues.add(budget.getWorkpackage().getNumber().toString());
                    }
                    break;
            }
        }
        
        // Sorts as strings, so numeric columns sort lexically: period "10" comes before "2".
        Collections.sort(retValues);
        
        return retValues;
    }

    @Override
    @Transactional(readOnly = true)
    public List<List<TaBudgetDTO>> createTalist(List<Integer> blIdList, List<Integer> yearList, Integer institutionId) {
        // Builds a grid with one inner list per budget line and one cell per year. For example, 2
        // line ids and 3 years give 2 lists of 3 cells. Every cell starts with a null amount,
        // which saveTalist treats as empty.
        List<List<TaBudgetDTO>> talist = new ArrayList<>();
        int sizex = blIdList.size();
        int sizey = yearList.size();
        for (int i = 0; i < sizex; i++) {
            List<TaBudgetDTO> col = new ArrayList<>();
            for (int j = 0; j < sizey; j++) {
                TaBudgetDTO taBudgetDTO = new TaBudgetDTO();
                taBudgetDTO.setAmount(null);
                taBudgetDTO.setInstitutionsId(institutionId);
                taBudgetDTO.setYear(yearList.get(j));
                taBudgetDTO.setBudgetlineId(blIdList.get(i));
                col.add(taBudgetDTO);
            }
            talist.add(col);
        }

        List<TaBudget> taBudgets = taBudgetDAO.findByInstitutionID(institutionId);
        for (TaBudget taBudget : taBudgets) {
            // Stored rows replace the placeholder at their line and year position. Rows whose line
            // or year is not in the given lists are dropped.
            int posx = blIdList.indexOf(taBudget.getBudgetline().getId());
            int posy = yearList.indexOf(taBudget.getYear());
            if (posx >= 0 && posy >= 0) {
                talist.get(posx).set(posy, dTOMapperService.createTaBudgetDTO(taBudget));
            }
        }

        return talist;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveTalist(List<List<TaBudgetDTO>> talist) {
        for (List<TaBudgetDTO> tabudgets : talist) {
            for (TaBudgetDTO taBudgetDTO : tabudgets) {
                // An amount counts as valid only if it can be read as a float. A null amount
                // throws here and is treated as empty.
                boolean correctamount = false;
                try {
                    taBudgetDTO.getAmount().floatValue();
                    correctamount = true;
                } catch (Exception e) {
                }

                // A filled cell is saved, whether it is new or updated. An emptied cell that
                // already has an id is deleted. An empty cell without an id is skipped, so blank
                // grid cells never create rows.
                if (correctamount) {
                    taBudgetDAO.save(entityMapperService.createTaBudgetEntity(taBudgetDTO));
                } else if (taBudgetDTO.getId() != null) {
                    taBudgetDAO.delete(entityMapperService.createTaBudgetEntity(taBudgetDTO));
                }

            }
        }
    }

    @Override
    public List<Integer> getBudgetLineIdList(List<BudgetLineDTO> blList) {
        // Keeps input order, so positions match the budget line list they came from.
        List<Integer> blIdList = new ArrayList<>();
        for (BudgetLineDTO budgetLineDTO : blList) {
            blIdList.add(budgetLineDTO.getId());
        }
        return blIdList;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<AttachmentDTO> getAttachmentsByProjectId(int projectId, boolean jtsinternal) {
        List<AttachmentDTO> attachmentDTOs = new ArrayList<>();
        List<Attachment> attachments = attachmentDAO.getAttachmentsByProjectId(projectId, jtsinternal);
        for (Attachment attachment : attachments) {
            attachmentDTOs.add(dTOMapperService.createAttachmentDTO(attachment));
        }
        // Sorted with the comparator held in the data cache.
        Collections.sort(attachmentDTOs, dataCache.getAttachmentcomparatorName());
        return attachmentDTOs;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveAttachments(AttachmentDTO attachmentDTO, Integer projectId, String projectTitle, String userName, Integer userId) {
        Attachment attachment = entityMapperService.createAttachmentEntity(attachmentDTO, attachmentDTO.getProject());
        attachmentDAO.save(attachment);
        // Only a new attachment is audited. The id check must happen before the DTO receives the
        // generated id below, or every save would look like an update.
        if (userId != null && attachmentDTO.getId() == null) {
            logAudit(userName, userId, projectTitle, projectId, null, null, "ADD", "ATTACHMENT " + attachment.getId() + " " + Utils.createSaveText(attachment.getFilename()));
        }
        attachmentDTO.setId(attachment.getId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveSuAttachments(StartupdataattachmentDTO suAttachment, Startupdata su, Integer projectId, String projectTitle, String userName, Integer userId) {
        Startupdataattachment attachment = entityMapperService.createStartupdataattachmentEntity(suAttachment, su);
        startupdataattachmentDAO.save(attachment);
        // Same rule as for project attachments: only a new row is audited, and it is checked
        // before the id is copied back.
        if (userId != null && suAttachment.getId() == null) {
            logAudit(userName, userId, projectTitle, projectId, null, null, "ADD", "SU-ATTACHMENT " + attachment.getId() + " " + Utils.createSaveText(attachment.getFilename()));
        }
        suAttachment.setId(attachment.getId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteAttachment(AttachmentDTO attachmentDTO, Integer projectId, String projectTitle, String userName, Integer userId) {
        Attachment attachment = entityMapperService.createAttachmentEntity(attachmentDTO, attachmentDTO.getProject());
        // The language rows point at the attachment, so they are removed before the attachment
        // itself.
        for (AttachmentMlcDTO attachmentMlcDTO : attachmentDTO.getAttachmentMlcs()) {
            AttachmentMlc attachmentMlc = entityMapperService.createAttachmentMlcEntity(attachmentMlcDTO);
            attachmentMlc.setAttachment(attachment);
            attachmentMlcDAO.delete(attachmentMlc);
        }
        attachmentDAO.delete(attachment);
        if (userId != null && attachmentDTO.getId() != null) {
            // The DTO id is logged because the deleted entity is not reread.
            logAudit(userName, userId, projectTitle, projectId, null, null, "REMOVE", "ATTACHMENT " + attachmentDTO.getId() + " " + Utils.createSaveText(attachment.getFilename()));
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ChangerequestDTO saveChangeRequest(ChangerequestDTO changerequestDTO) {
        Changerequest changerequest = entityMapperService.createChangerequestEntity(changerequestDTO);
        changerequestDAO.save(changerequest);
        // The same DTO is returned with the generated id.
        changerequestDTO.setId(changerequest.getId());
        return changerequestDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ChangerequestDTO> loadAllChangeRequestsByProjectId(Integer projectId) {
        List<ChangerequestDTO> changerequestDTOs = new ArrayList<>();
        List<Changerequest> changerequests = changerequestDAO.loadAllByNewestProjectId(projectId);
        for (Changerequest changerequest : changerequests) {
            changerequestDTOs.add(dTOMapperService.createChangerequestDTO(changerequest));
        }
        return changerequestDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public HashMap<Integer, CommactivityDTO> createCommactivityMap() {
        // The map keeps findAll order even though it is returned as a HashMap.
        HashMap<Integer, CommactivityDTO> commactivities = new LinkedHashMap<>();
        for (Commactivity commactivity : commactivityDAO.findAll(Commactivity.class)) {
            commactivities.put(commactivity.getId(), dTOMapperService.createCommactivityDTO(commactivity));
        }
        return commactivities;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setChecked(String state, Integer projectId, String projectTitle, String userName, Integer userId) {
        projectDAO.setChecked(state, projectId);
        // Submitted states close the project to attachments, and saved or in-process states reopen
        // it. Any other state leaves the flag unchanged, but the change is still audited.
        if (ProjectState.SUBM.getKey().equals(state)
                || ProjectState.PART_SUBM.getKey().equals(state)
                || ProjectState.CHANGE_REQUEST_DONE.getKey().equals(state)) {
            projectDAO.setAttachmentAllowed(projectId, 0);
        } else if (ProjectState.SAVED2.getKey().equals(state)
                || ProjectState.SAVED.getKey().equals(state)
                || ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey().equals(state)) {
            projectDAO.setAttachmentAllowed(projectId, 1);
        }
        logAudit(userName, userId, projectTitle, projectId, null, null, "State changed: " + state, "PROJECT");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setAttachmentsAllowed(Integer projectId, boolean state) {
        if (state) {
            projectDAO.setAttachmentAllowed(projectId, 1);
        } else {
            projectDAO.setAttachmentAllowed(projectId, 0);

        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setAttachmentsAllowed(CertificateDTO certificateDTO, boolean state) {
        // A null or unsaved certificate has no row to flag, so nothing happens. The progress
        // report overloads follow the same rule.
        if (certificateDTO != null && certificateDTO.getId() != null) {
            if (state) {
                certificateDAO.setAttachmentAllowed(certificateDTO.getId(), 1);
            } else {
                certificateDAO.setAttachmentAllowed(certificateDTO.getId(), 0);

            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setAttachmentsAllowed(ProgressreportDTO progressreportDTO, boolean state) {
        if (progressreportDTO != null && progressreportDTO.getId() != null) {
            if (state) {
                progressreportDAO.setAttachmentAllowed(progressreportDTO.getId(), 1);
            } else {
                progressreportDAO.setAttachmentAllowed(progressreportDTO.getId(), 0);

            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setAttachmentsAllowed(PartnerprogressreportDTO ppreportDTO, boolean state) {
        if (ppreportDTO != null && ppreportDTO.getId() != null) {
            if (state) {
                partnerprogressreportDAO.setAttachmentAllowed(ppreportDTO.getId(), 1);
            } else {
                partnerprogressreportDAO.setAttachmentAllowed(ppreportDTO.getId(), 0);

            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteBudget(Integer projectId) {
        budgetoverviewDAO.deleteAll(projectId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveTotalProjectBudget(List<BudgetOverviewDTO> budgetOverviewDTOList) {
        List<Budgetoverview> budgetOverviewList = new ArrayList<>();
        for (BudgetOverviewDTO dto : budgetOverviewDTOList) {
            // A missing partner, work package or period id leaves that reference null on the
            // overview row. All rows are then saved in one call.
            Partner partner = null;
            if (dto.getPartnerId() != null) {
                partner = partnerDAO.findByID(Partner.class, dto.getPartnerId());
            }
            Workpackage workpackage = null;
            if (dto.getWorkpackageId() != null) {
                workpackage = workpackageDAO.findByID(Workpackage.class, dto.getWorkpackageId());
            }
            Period period = null;
            if (dto.getPeriod() != null && dto.getPeriod().getId() != null) {
                period = periodDAO.findByID(Period.class, dto.getPeriod().getId());
            }
            budgetOverviewList.add(entityMapperService.createBudgetOverviewEntity(dto, partner, workpackage, period));
        }
        budgetoverviewDAO.saveAll(budgetOverviewList);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveAttachmentMlc(AttachmentDTO attachmentDTO) {
        Attachment attachment = entityMapperService.createAttachmentEntity(attachmentDTO, attachmentDTO.getProject());
        for (AttachmentMlcDTO attachmentMlcDTO : attachmentDTO.getAttachmentMlcs()) {
            AttachmentMlc attachmentMlc = entityMapperService.createAttachmentMlcEntity(attachmentMlcDTO);
            // correct id with the id of attachmentDTO
            AttachmentMlcId id = new AttachmentMlcId(attachmentDTO.getId().intValue(), attachmentMlc.getId().getLanguage());

            attachmentMlc.setId(id);
            attachmentMlc.setAttachment(attachment);
            attachmentMlcDAO.save(attachmentMlc);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveAdditionaltext(List<AdditionaltextDTO> additionaltextDTOList, String idkey) {
        for (AdditionaltextDTO dto : additionaltextDTOList) {
            // add text to idkey
            if (idkey.startsWith("B")) {
                dto.setIdkey(idkey + "." + dto.getFragenText() + "_P" + dto.getPartnerId());

            } else if (idkey.startsWith("C5") || idkey.startsWith("C7")) {
                dto.setIdkey(idkey + "." + dto.getFragenText() + "_W" + dto.getWorkpackageId());

            } else {
                dto.setIdkey(idkey + "." + dto.getFragenText());

            }

            Additionaltext additionaltext = entityMapperService.createAdditionaltextEntity(dto);
            // The main text is saved first so its generated id can be copied onto each language
            // row.
            additionaltextDAO.save(additionaltext);
            dto.setId(additionaltext.getId());
            for (AdditionaltextMlcDTO adMlcDTO : dto.getAdditionaltextMlcList()) {
                adMlcDTO.setId(dto.getId());
                additionaltextMlcDAO.save(entityMapperService.createAdditionaltextMlcEntity(adMlcDTO));
            }
        }

    }

    @Override
    @Transactional(readOnly = true)
    public List<AdditionaltextDTO> getAdditionalTextByProjectId(Integer projectId) {
        List<AdditionaltextDTO> additionaltextDTOs = new ArrayList<>();
        List<Additionaltext> additionaltexts = additionaltextDAO.getAdditionalTextByProjectId(projectId);
        for (Additionaltext additionaltext : additionaltexts) {
            additionaltextDTOs.add(dTOMapperService.createAdditionaltextDTO(additionaltext));
        }
        return additionaltextDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<String, AdditionaltextDTO> getAdditionalTextMapByProjectId(Integer projectId) {
        // Keyed by idkey in query order. A repeated idkey keeps only the last row.
        Map<String, AdditionaltextDTO> additionaltextDTOs = new LinkedHashMap<>();
        List<Additionaltext> additionaltexts = additionaltextDAO.getAdditionalTextByProjectId(projectId);
        for (Additionaltext additionaltext : additionaltexts) {
            additionaltextDTOs.put(additionaltext.getIdkey(), dTOMapperService.createAdditionaltextDTO(additionaltext));
        }

        // The faces message is added only in the development stage.
        if (Utils.isDevelopmentStage()) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Additional Text loaded", "Additional Text loaded"));
        }

        return additionaltextDTOs;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Map<String, AdditionaltextDTO> saveAdditionaltexts(Map<String, AdditionaltextDTO> additionaltextMap, boolean savepartner, boolean savewp, boolean saveall) {
        for (AdditionaltextDTO item : additionaltextMap.values()) {

            // With saveall every entry is saved. The continue skips the partner and work package
            // branches, so no entry is saved twice.
            if (saveall) {
                Additionaltext entity = entityMapperService.createAdditionaltextEntity(item);
                additionaltextDAO.save(entity);
                for (AdditionaltextMlcDTO mlcitem : item.getAdditionaltextMlcMap().values()) {
                    mlcitem.setId(entity.getId());
                    AdditionaltextMlcDTO mlcdto = item.getAdditionaltextMlcMap().get(mlcitem.getLanguage());
                    mlcdto.setId(entity.getId());
                    AdditionaltextMlc mlcentity = entityMapperService.createAdditionaltextMlcEntity(mlcitem);
                    additionaltextMlcDAO.save(mlcentity);
                }
                item.setId(entity.getId());

                // The map is being iterated, so the item's idkey must equal its map key. Then this
                // put only replaces a value. A different key would add an entry during iteration
                // and throw.
                additionaltextMap.put(item.getIdkey(), item);
                continue;
            }

            // Without saveall, only "B" keys are saved for partners and "C5"/"C7" keys for work
            // packages. A key matches at most one branch, and all other entries are left unsaved.
            if (savepartner && item.getIdkey().startsWith("B")) {
                Additionaltext entity = entityMapperService.createAdditionaltextEntity(item);
                additionaltextDAO.save(entity);
                for (AdditionaltextMlcDTO mlcitem : item.getAdditionaltextMlcMap().values()) {
                    mlcitem.setId(entity.getId());
                    AdditionaltextMlcDTO mlcdto = item.getAdditionaltextMlcMap().get(mlcitem.getLanguage());
                    mlcdto.setId(entity.getId());
                    AdditionaltextMlc mlcentity = entityMapperService.createAdditionaltextMlcEntity(mlcitem);
                    additionaltextMlcDAO.save(mlcentity);
                }
                item.setId(entity.getId());
                additionaltextMap.put(item.getIdkey(), item);
            }

            if (savewp && (item.getIdkey().startsWith("C5") || item.getIdkey().startsWith("C7"))) {
                Additionaltext entity = entityMapperService.createAdditionaltextEntity(item);
                additionaltextDAO.save(entity);
                for (AdditionaltextMlcDTO mlcitem : item.getAdditionaltextMlcMap().values()) {
                    mlcitem.setId(entity.getId());
                    AdditionaltextMlcDTO mlcdto = item.getAdditionaltextMlcMap().get(mlcitem.getLanguage());
                    mlcdto.setId(entity.getId());
                    AdditionaltextMlc mlcentity = entityMapperService.createAdditionaltextMlcEntity(mlcitem);
                    additionaltextMlcDAO.save(mlcentity);
                }
                item.setId(entity.getId());
                additionaltextMap.put(item.getIdkey(), item);
            }

        }

        if (Utils.isDevelopmentStage()) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Additional Text saved", "Additional Text saved"));
        }

        return additionaltextMap;
    }

	/*
	 * Project-level reads and edits. Read methods run in read-only transactions. Write methods roll
	 * back on any exception, checked ones included, so a failure after a save undoes that save.
	 */

	/**
	 * @see IProjectService#getBudgetOPartner(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<PartnerDTO> getBudgetOPartner(Integer projectId) {
		List<PartnerDTO> partnerDTOs = new ArrayList<>();

		List<Partner> partners = budgetoverviewDAO.findPartners(projectId);
		PartnerDTO partnerDTO;
		for (Partner item : partners) {
			// Partners with role "AP" are left out. Every other partner must have a non-null role,
			// cofinancing source and nuts, or the mapping below throws.
			if (!item.getRole().equals("AP")) {
				partnerDTO = new PartnerDTO();
				partnerDTO.setId(item.getId());
				partnerDTO.setName(item.getName());
				partnerDTO.setCofinancingsource_id(item.getCofinancingsource().getId());
				partnerDTO.setIndkindAmount(item.getIndkindAmount());
				partnerDTO.setAbbreviation(item.getAbbreviation());
				partnerDTO.setCofinancingrate(item.getCofinancingrate());
				partnerDTO.setNuts_id(item.getNuts().getId());
				partnerDTO.setNutsLabel(item.getNuts().getNutslabel());
				partnerDTO.setInsideProgramarea(item.getInsideProgramarea());
				partnerDTO.setPartnerNumber(item.getPartnerNumber());
				// A missing in-kind flag is reported as false, so callers always get a boolean.
				if (item.getInkind() != null) {
					partnerDTO.setInkind(item.getInkind());
				} else {
					partnerDTO.setInkind(false);
				}
				List<PrivateContributionDTO> privatecontributions = new ArrayList<>();
				for (Privatecontribution pc : item.getPrivatecontributions()) {
					privatecontributions.add(dTOMapperService.createPrivatecontributionDTO(pc, partnerDTO));
				}
				// Contributions are sorted with the cached comparator, so their order does not
				// depend on the entity collection.
				Collections.sort(privatecontributions, dataCache.getPcComparator());
				partnerDTO.setPrivatecontributions(privatecontributions);
				partnerDTOs.add(partnerDTO);
			}
		}
		// The final order comes from the partner comparator, not from the DAO result.
		Collections.sort(partnerDTOs, dataCache.getPartnercomparator());
		return partnerDTOs;
	}

	/**
	 * @see IProjectService#getCofinancingsources()
	 */
	@Override
	@Transactional(readOnly = true)
	public Map<String, CofinancingsourceDTO> getCofinancingsources() {
		// LinkedHashMap keeps the DAO order. A repeated id replaces the earlier value but keeps
		// the first position.
		Map<String, CofinancingsourceDTO> cofinancingsourceDTOs = new LinkedHashMap<>();
		for (Cofinancingsource item : cofinancingsourceDAO.getCofinList(applicationSettings.getProgrammeId())) {
			CofinancingsourceDTO cofin = dTOMapperService.createCofinancingsourceDTO(item);
			cofinancingsourceDTOs.put(cofin.getId(), cofin);
		}
		return cofinancingsourceDTOs;
	}

	/**
	 * @see IProjectService#getNonEquivalentCofinancingsources()
	 */
	@Override
	@Transactional(readOnly = true)
	public Map<String, CofinancingsourceDTO> getNonEquivalentCofinancingsources() {
		Map<String, CofinancingsourceDTO> cofinancingsourceDTOs = new LinkedHashMap<>();
		List<Cofinancingsource> cofinList = cofinancingsourceDAO.getCofinList(applicationSettings.getProgrammeId());
		if (cofinList == null) {
			return cofinancingsourceDTOs;
		}
		for (Cofinancingsource item : cofinList) {
			// Only sources explicitly marked non-equivalent are kept. A null flag counts as
			// unknown and is skipped.
			if (item != null && item.getIsEquivalent() != null && !item.getIsEquivalent()) {
				CofinancingsourceDTO cofin = dTOMapperService.createCofinancingsourceDTO(item);
				cofinancingsourceDTOs.put(cofin.getId(), cofin);
			}
		}
		return cofinancingsourceDTOs;
	}

	/**
	 * @see IProjectService#getAllCofinSources()
	 */
	@Override
	@Transactional(readOnly = true)
	public Map<String, CofinancingsourceDTO> getAllCofinSources() {
		Map<String, CofinancingsourceDTO> cofinMap = new LinkedHashMap<>();
		List<Cofinancingsource> cofinList = cofinancingsourceDAO.getCofinList(applicationSettings.getProgrammeId());
		// A null list from the DAO gives an empty map, not null.
		if (cofinList == null) {
			return cofinMap;
		}
		for (Cofinancingsource item : cofinList) {
			cofinMap.put(item.getId(), dTOMapperService.createCofinancingsourceDTO(item));
		}
		return cofinMap;
	}

	/**
	 * @see IProjectService#loadAllBudgetOverviewDTOForProject(Integer,
	 *      Boolean)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<BudgetOverviewDTO> loadAllBudgetOverviewDTOForProject(Integer projectId, Boolean fullOverviewDTOs) {
		List<BudgetOverviewDTO> dtoList = new ArrayList<>();

		List<Budgetoverview> entityList = budgetoverviewDAO.findAllNonZero(projectId);

		for (Budgetoverview entity : entityList) {
			// fullOverviewDTOs is unboxed here, so it must not be null.
			if (fullOverviewDTOs) {
				dtoList.add(dTOMapperService.createBudgetOverviewDTO(entity));
			} else { // for programmereport
				dtoList.add(dTOMapperService.createBudgetOverviewDTOForProgrammeReport(entity));
			}
		}
		return dtoList;
	}

	/**
	 * @see IProjectService#getAssignedUsers(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<User> getAssignedUsers(Integer projectID) {
		return projectHasUserDAO.getUsersForProjectAndRoleId(projectID);
	}

	/**
	 * @see IProjectService#getAssignedUserDTOs(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<UserDTO> getAssignedUserDTOs(Integer projectID) {
		List<User> users = projectHasUserDAO.getUsersForProjectAndRoleId(projectID);
		List<UserDTO> userDTOs = new LinkedList<>();

		if (users != null) {
			for (User user : users) {
				UserDTO userDTO = dTOMapperService.createUserDTO(user);

				Set<ProjectHasUserDTO> phuDTOs = new HashSet<>(0);
				List<ProjectHasUser> phus = projectHasUserDAO.getProjectHasUserList(user.getId(), projectID);
				// If the DAO returns null, projectHasUsers is left unset on the DTO rather than
				// set to an empty set.
				if (phus != null) {
					for (ProjectHasUser phu : phus) {
						phuDTOs.add(dTOMapperService.createProjectHasUserDTO(phu));
					}
					userDTO.setProjectHasUsers(phuDTOs);
				}

				userDTOs.add(userDTO);
			}
		} else {
			return userDTOs;
		}
		return userDTOs;
	}

	/**
	 * @see IProjectService#getLeadUser(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public User getLeadUser(Integer projectId) {
		ProjectHasUser phu = projectHasUserDAO.getLeadUser(projectId);
		// Null when the project has no lead assignment.
		if (phu == null)
			return null;
		else
			return phu.getUser();
	}

	/**
	 * @see IProjectService#getLeadUserName(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public String getLeadUserName(Integer projectId) {
		ProjectHasUser phu = projectHasUserDAO.getLeadUser(projectId);
		if (phu == null)
			return null;
		else if (phu.getUser() == null) {
			return null;
		} else
			return phu.getUser().getUsername();
	}

	/**
	 * @see IProjectService#hasLeadUser(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public boolean hasLeadUser(Integer projectId) {
		return projectHasUserDAO.hasLeadUser(projectId);
	}

	/**
	 * @see IProjectService#saveUserAssignment(String, Integer,
	 *      String, Integer, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean saveUserAssignment(String username, Integer projectId, String roleInProject, Integer byUserId, String byUserName) {

		// Checks run in this order: saved project, existing user, no prior assignment. Each
		// failure returns false before anything is written.
		if (Utils.isEmpty(projectId)) {
			Utils.showErrorMessage("Project needs to be saved first.");
			return false;
		}

		User user = userDAO.getUserByUsername(username);

		if (user == null) {
			Utils.showErrorMessage(new StringBuilder("Unable to find user with username ").append(username).toString());
			return false;
		}

		List<ProjectHasUser> projectHasUserList = projectHasUserDAO.getProjectHasUserList(user.getId(), projectId);
		// Any existing row for this user and project blocks the assignment, whatever its role.
		if (!Utils.isEmpty(projectHasUserList)) {
			Utils.showErrorMessage(new StringBuilder("User ").append(user.getUsername()).append(" cannot be assigned again.").toString());
			return false;
		}

		ProjectHasUser pu = new ProjectHasUser();
		pu.setProject(projectDAO.findByID(Project.class, projectId));
		pu.setUser(user);
		pu.setRoleInProject(roleInProject);
		projectHasUserDAO.save(pu);

		// Audit only when the acting user is known. It runs in the same transaction, so an
		// exception here rolls back the saved assignment.
		if (byUserId != null) {
			logAudit(byUserName, byUserId, pu.getProject().getTitle(), projectId, null, null, "ADD", new StringBuilder("USER ").append(user.getId()).toString());
		}
		return true;
	}

	/**
	 * @see IProjectService#removeUserAssignment(Integer, Integer,
	 *      String, Integer, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean removeUserAssignment(Integer uid, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {

		if (Utils.isEmpty(uid)) {
			Utils.showErrorMessage("Please select user first.");
			return false;
		}

		List<ProjectHasUser> projectHasUserList = projectHasUserDAO.getProjectHasUserList(uid, projectID);

		// Every row for the user and project is deleted, whatever its role. With no rows, nothing
		// is deleted, but the audit entry is still written and true is returned.
		for (ProjectHasUser projectHasUser : projectHasUserList) {
			projectHasUserDAO.delete(projectHasUser);
		}
		// Same transaction as the deletes, so an exception here restores them.
		if (byUserId != null) {
			logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "REMOVE", new StringBuilder("USER ").append(uid).toString());
		}
		return true;
	}

	/**
	 * @see IProjectService#changeWPDate(WorkpackageDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void changeWPDate(WorkpackageDTO workpackage) {
		// Workpackages without a positive id are ignored silently, so unsaved ones never reach the
		// DAO.
		if (workpackage != null && workpackage.getId() != null && workpackage.getId() > 0) {
			workpackageDAO.changeWPDate(workpackage.getId(), workpackage.getStart(), workpackage.getEnd());
		}
	}

	/**
	 * @see IProjectService#getTaCofinrate(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public BigDecimal getTaCofinrate(Integer institutionId) {
		Institutions inst = institutionsDAO.findByID(Institutions.class, institutionId);
		if (inst != null && inst.getCofinancingrate() != null) {
			return inst.getCofinancingrate();
		} else {
			// A missing institution or rate yields zero rather than null.
			return new BigDecimal(0);
		}
	}

	/**
	 * @see IProjectService#removeOutput(Integer, Integer,
	 *      Integer, String, Integer, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void removeOutput(Integer outputId, Integer wpID, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {
		// Removed before logging, so a failed removal writes no audit entry.
		outputDAO.removeOutput(outputId);
		if (byUserId != null) {
			logAudit(byUserName, byUserId, projectTitle, projectID, wpID, null, "REMOVE", new StringBuilder("OUTPUT ").append(outputId).toString());
		}
	}

	/**
	 * @see IProjectService#removeOutputHasOutputIndicator(Integer,
	 *      Integer, Integer, String, Integer, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void removeOutputHasOutputIndicator(Integer outputHadOutputIndicatorId, Integer wpID, Integer projectID,
			String projectTitle, Integer byUserId, String byUserName) {
		outputHasOutputIndicatorDAO.removeOutputHasOutputIndicator(outputHadOutputIndicatorId);
		if (byUserId != null) {
			logAudit(byUserName, byUserId, projectTitle, projectID, wpID, null, "REMOVE",
					new StringBuilder("OUTPUTINDICATOR ").append(outputHadOutputIndicatorId).toString());
		}
	}

	/**
	 * @see IProjectService#logAuditPS(String, Integer, String,
	 *      Integer, Integer, Integer, String, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void logAuditPS(String userName, Integer userId, String project, Integer projectId, Integer wpId, Integer partnerId, String action, String info) {
		// When audit logging is off, nothing is written and no error is raised.
		if (applicationSettings.isAuditlog()) {
			Auditlog auditlog = new Auditlog();
			auditlog.setUser(userName);
			auditlog.setAction(action);
			auditlog.setProject(project);
			auditlog.setProjectRef(projectId);
			auditlog.setWorkpackageRef(wpId);
			auditlog.setPartnerRef(partnerId);
			auditlog.setInfo(info);
			// Stamped with the time of the call, not a time supplied by the caller.
			auditlog.setTime(new Date());
			auditlogDAO.save(auditlog);
		}
	}

	/**
	 * @see IProjectService#removeAdditionalTexts(List)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void removeAdditionalTexts(List<AdditionaltextDTO> alist) {
		// Items without an id are skipped. For each item, its language entries are deleted first
		// and the parent last.
		for (AdditionaltextDTO item : alist) {
			if (item.getId() != null) {
				for (AdditionaltextMlcDTO mlcitem : item.getAdditionaltextMlcMap().values()) {
					// Entries without an id are skipped.
					if (mlcitem.getId() != null) {
						additionaltextMlcDAO.delete(entityMapperService.createAdditionaltextMlcEntity(mlcitem));
					}
				}
				additionaltextDAO.delete(entityMapperService.createAdditionaltextEntity(item));
			}
		}
	}

	/**
	 * @see IProjectService#getWpBudgetCount(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getWpBudgetCount(Integer wpId) {
		return budgetDAO.wpBudgetCount(wpId);
	}

	/**
	 * @see IProjectService#getPartnerBudgetCount(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getPartnerBudgetCount(Integer partnerId) {
		return budgetDAO.partnerBudgetCount(partnerId);
	}

	/**
	 * @see IProjectService#getPartnerFlcCount(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getPartnerFlcCount(Integer partnerId) {
		return flcDAO.partnerFlcCount(partnerId);
	}

	/**
	 * @see IProjectService#getPartnerStateaidsCount(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getPartnerStateaidsCount(Integer partnerId) {
		return stateaidDAO.partnerStateaidsCount(partnerId);
	}

	/**
	 * @see IProjectService#getPeriodBudgetCount(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getPeriodBudgetCount(Integer periodId) {
		return budgetDAO.periodBudgetCount(periodId);
	}

    /**
     * rollbackFor Exception makes checked exceptions roll back as well, so the cost overview
     * update at the end is undone on any failure.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProjectBudgetDTO createProjectBudget(ApplicationDTO appDTO, ICalculateBudgetService iCalculateBudgetService) {

        /*
         * Create ProjectBudget object
         */
        ProjectBudgetDTO projectBudgetDTO = new ProjectBudgetDTO();

        // appDTO and its project must be set. The id scopes every budget overview lookup below.
        Integer projectId = appDTO.getProject().getId();

        /*
         * Load the budget partners of the project
         */
        projectBudgetDTO.setPartners(getBudgetOPartner(projectId));

        List<LegalstatusDTO> legalList = getLegalStatusList(true);

        // Keyed by id, so a duplicate id keeps the last entry.
        for (LegalstatusDTO dto : legalList) { projectBudgetDTO.getLegalStatuslist().put(dto.getId(), dto); }

        /*
         * Load all NUTS countries
         */
        projectBudgetDTO.setNutsCountries(dataCache.getNutsCountries());


        /*
         * Load the ID of the equivalent funding source
         */
        String equivalentKey = "ERDFe"; // Default

        // Every source flagged as equivalent is collected. With several such sources,
        // equivalentKey ends up as the last one in the iteration order of the cofinancing map, so
        // only that one drives the allowed flag and the branch near the end.
        for (CofinancingsourceDTO item : dataCache.getCofinMap().values()) {
            if (Boolean.TRUE.equals(item.getIsEquivalent())) { projectBudgetDTO.geteRDF_eIds().add(item.getId()); equivalentKey = item.getId(); }
        }

        projectBudgetDTO.seteRDF_eId(equivalentKey);

        // With no equivalent source configured, "ERDFe" is still listed, so the EU/equivalent
        // split below treats that id as equivalent. In that case equivalentKey also stays "ERDFe".
        if (projectBudgetDTO.geteRDF_eIds().size() == 0) projectBudgetDTO.geteRDF_eIds().add("ERDFe");

        /*
         * Load ID of nettorevenue
         */
        projectBudgetDTO.setNettoRevenueId(BudgetLineTypes.NETREVENUE.getId());



        /*
         * Load all budgetlines without the nettorevenue
         */
        projectBudgetDTO.setBudgetlines(new ArrayList<>(dataCache.getBudgetLineMapWithoutNetRevenue().values()));

        /*
         * Periods
         */
        projectBudgetDTO.setPeriods(appDTO.getProject().getPeriods());

        /*
         * Workpackages
         */
        projectBudgetDTO.setWorkpackages(appDTO.getProject().getWorkpackages());

        // This holds non-equivalent sources only. cofinSources on the next line holds all sources
        // and drives every per-source map.
        projectBudgetDTO.setCofinSources2(getNonEquivalentCofinancingsources());

        projectBudgetDTO.setCofinSources(getCofinancingsources());


        /*
         * Create Map with partners per cofinancingsource
         */

        for (PartnerDTO item : projectBudgetDTO.getPartners()) {

            // A partner is treated as outside when it is not flagged and its NUTS id is missing,
            // shorter than four characters or not found in the tree.
            boolean insideUnion = false;

            // partner flagged as inside the programme area
            if (item.getInsideProgramarea()) {
                insideUnion = true;
            } else if (item.getNuts_id() != null && item.getNuts_id().length() >= 4) {
                // otherwise check whether the partner's nuts region is inside

                String nuts0 = item.getNuts_id().substring(0, 2);

                // The id is matched level by level against the application's NUTS tree: the first
                // two characters as country, the first four as NUTS 2 and the whole id as NUTS 3.
                // For example, "AB123" needs "AB", then "AB12", then "AB123". The country code
                // "XX" never counts as inside.
                if (!nuts0.equals("XX") && appDTO.getNutsList().getNutslist().containsKey(nuts0) &&
                        appDTO.getNutsList().getNutslist().get(nuts0).getNuts2list().containsKey(item.getNuts_id().substring(0, 4)) &&
                        appDTO.getNutsList().getNutslist().get(nuts0).getNuts2list().get(item.getNuts_id().substring(0, 4)).getNuts3list().containsKey(item.getNuts_id())) {
                    insideUnion = true;
                }
            }

            // Inside partners are grouped per cofinancing source in cofinpartners, and outside
            // partners in cofinpartnerOutside. Each group keeps partner order.
            if (insideUnion) {

                if (projectBudgetDTO.getCofinpartners().containsKey(item.getCofinancingsource_id())) {
                    projectBudgetDTO.getCofinpartners().get(item.getCofinancingsource_id()).add(item);
                } else {
                    List<PartnerDTO> partnerDTOs = new ArrayList<PartnerDTO>();
                    partnerDTOs.add(item);

                    projectBudgetDTO.getCofinpartners().put(item.getCofinancingsource_id(), partnerDTOs);
                }
            } else {

                if (projectBudgetDTO.getCofinpartnerOutside().containsKey(item.getCofinancingsource_id())) {
                    projectBudgetDTO.getCofinpartnerOutside().get(item.getCofinancingsource_id()).add(item);
                } else {
                    List<PartnerDTO> partnerDTOs = new ArrayList<PartnerDTO>();
                    partnerDTOs.add(item);

                    projectBudgetDTO.getCofinpartnerOutside().put(item.getCofinancingsource_id(), partnerDTOs);
                }
            }

        }

        /*
         * Data structures needed
         *  - PartnerId, List of BLID, Amounts
         *  - BlID, Totals
         *  - WpID, List of BlID, Amounts
         *  - PeriodID, Amounts
         *
         *  - Totals for partners
         *  - Totals for Workpackages
         *  - Totals for periods
         *  - Overall Total
         *  - Public Contribution Total
         *  - Private Contribution Total
         *  - Grand Total
         *
         *  Initialize Data structures
         */
        Map<Integer, PB_EntryDTO> pb_partners = new LinkedHashMap<Integer, PB_EntryDTO>();
        // Linked maps keep rows in the order of partners, workpackages and sources.
        Map<Integer, PB_EntryDTO> pb_wps = new LinkedHashMap<Integer, PB_EntryDTO>();
        Map<String, PB_EntryDTO> cofinOutsideTotal = new LinkedHashMap<String, PB_EntryDTO>();
        Map<String, PB_EntryDTO> cofinInsideTotal = new LinkedHashMap<String, PB_EntryDTO>();
        Map<String, PB_EntryDTO> total = new LinkedHashMap<String, PB_EntryDTO>();


        /*
         * Initialize cofinsourceamounts
         */
        for (CofinancingsourceDTO cofinitem : projectBudgetDTO.getCofinSources().values()) {
            // The three total maps hold only configured sources. The containsKey guards later skip
            // partners whose source is missing.
            cofinInsideTotal.put(cofinitem.getId(), new PB_EntryDTO());
            cofinOutsideTotal.put(cofinitem.getId(), new PB_EntryDTO());
            total.put(cofinitem.getId(), new PB_EntryDTO());

            // Every budget line, net revenue, period and workpackage is seeded with zero, so the
            // partner loop can call get(...).add(...) on them without meeting null.
            PB_EntryDTO cofinSourceAmount = new PB_EntryDTO();

            for (BudgetLineDTO item : projectBudgetDTO.getBudgetlines()) {
                cofinSourceAmount.getBlAmounts().put(item.getId(), BigDecimal.ZERO);
            }

            // Add NetRevenue
            cofinSourceAmount.getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(), BigDecimal.ZERO);

            for (PeriodDTO item : projectBudgetDTO.getPeriods()) {
                cofinSourceAmount.getPeriodAmounts().put(item.getId(), BigDecimal.ZERO);
            }

            for (WorkpackageDTO item : projectBudgetDTO.getWorkpackages()) {
                cofinSourceAmount.getWpAmounts().put(item.getId(), BigDecimal.ZERO);
            }

            // add to main map
            projectBudgetDTO.getCofinSourceAmounts().put(cofinitem.getId(), cofinSourceAmount);

            // initialize inkind
            projectBudgetDTO.getCofinInkinds().put(cofinitem.getId(), BigDecimal.ZERO);
        }


        /*
         * Initialize Total budget lines
         */
        for (BudgetLineDTO blitem : projectBudgetDTO.getBudgetlines()) {
            projectBudgetDTO.getBlTotal().put(blitem.getId(), BigDecimal.ZERO);

            projectBudgetDTO.getTotalEUfunds().getBlAmounts().put(blitem.getId(), BigDecimal.ZERO);
            projectBudgetDTO.geteRDFequivalent().getBlAmounts().put(blitem.getId(), BigDecimal.ZERO);
        }

        // BLtotal for nettorevenue
        projectBudgetDTO.getBlTotal().put(projectBudgetDTO.getNettoRevenueId(), BigDecimal.ZERO);

        // nettorevenue entries for EU and equivalent totals
        projectBudgetDTO.getTotalEUfunds().getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(), BigDecimal.ZERO);
        // These zero slots are needed because the net revenue step adds to them after the budget
        // lines.
        projectBudgetDTO.geteRDFequivalent().getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(), BigDecimal.ZERO);

        /*
         * Initialize Period totals
         */
        for (PeriodDTO peritem : projectBudgetDTO.getPeriods()) {
            projectBudgetDTO.getPeriodTotal().put(peritem.getId(), BigDecimal.ZERO);

            projectBudgetDTO.getTotalEUfunds().getPeriodAmounts().put(peritem.getId(), BigDecimal.ZERO);
            projectBudgetDTO.geteRDFequivalent().getPeriodAmounts().put(peritem.getId(), BigDecimal.ZERO);
        }

        /*
         * Initialize Workpackage totals
         */
        for (WorkpackageDTO wpitem : projectBudgetDTO.getWorkpackages()) {
            projectBudgetDTO.getWpTotal().put(wpitem.getId(), BigDecimal.ZERO);

            projectBudgetDTO.getTotalEUfunds().getWpAmounts().put(wpitem.getId(), BigDecimal.ZERO);
            projectBudgetDTO.geteRDFequivalent().getWpAmounts().put(wpitem.getId(), BigDecimal.ZERO);
        }

        //---------------------------------------------------------
        // Loop through partners and compose data structure
        //---------------------------------------------------------

        for (PartnerDTO item : projectBudgetDTO.getPartners()) {
            PB_EntryDTO pb_entryDTO = new PB_EntryDTO();
            pb_entryDTO.setPartnerId(item.getId());
            pb_entryDTO.setPartnerName(item.getName());
            pb_entryDTO.setPartnerNameEngl(item.getNameEngl());
            pb_entryDTO.setPartnerAbrv(item.getAbbreviation());

            // A NUTS id shorter than two characters leaves the empty key, which falls through to
            // "Unknown country".
            String nuts0Id = "";

            if (item.getNuts_id() != null && item.getNuts_id().length() > 1) {
                nuts0Id = item.getNuts_id().substring(0, 2);
            }

            String country = "Unknown country";

            if (projectBudgetDTO.getNutsCountries() != null && projectBudgetDTO.getNutsCountries().containsKey(nuts0Id)) {
                country = projectBudgetDTO.getNutsCountries().get(nuts0Id).getNutsLabel();
            }

            pb_entryDTO.setCountry(country);

            pb_entryDTO.setCofinSourceId(item.getCofinancingsource_id());

            if (projectBudgetDTO.getCofinSources().containsKey(item.getCofinancingsource_id())) {
                pb_entryDTO.setCofinSource(projectBudgetDTO.getCofinSources().get(item.getCofinancingsource_id()).getCofinancingsource());
            }

            // A missing rate becomes zero so the multiplications below never meet null.
            if (item.getCofinancingrate() == null) {
                pb_entryDTO.setCofinRate(BigDecimal.ZERO);
            } else {
                pb_entryDTO.setCofinRate(item.getCofinancingrate());
            }

            //-----------------------------------------------------
            // Inkind
            //-----------------------------------------------------

            if (item.getInkind() == null) {
                pb_entryDTO.setInkind(false);
                pb_entryDTO.setIndkindAmount(BigDecimal.ZERO);
            } else {
                // getInkind is only unboxed once it is known to be non-null.
                pb_entryDTO.setInkind(item.getInkind());

                if (item.getInkind()) {
                    if (item.getIndkindAmount() != null) {
                        pb_entryDTO.setIndkindAmount(item.getIndkindAmount());

                        projectBudgetDTO.setInkindTotal(projectBudgetDTO.getInkindTotal().add(item.getIndkindAmount()));

                        // by cofinsource
                        projectBudgetDTO.getCofinInkinds().put(item.getCofinancingsource_id(),
                                projectBudgetDTO.getCofinInkinds().get(item.getCofinancingsource_id()).add(item.getIndkindAmount()));

                        // Total eu funds
                        if (!projectBudgetDTO.geteRDF_eIds().contains(item.getCofinancingsource_id())) {
                            // In-kind amounts of equivalent sources are left out of the EU in-kind
                            // total.
                            projectBudgetDTO.setTotalEUInkinds(projectBudgetDTO.getTotalEUInkinds().add(item.getIndkindAmount()));
                        }
                    } else {
                        // A flagged partner without an amount adds nothing to any in-kind total
                        // and shows zero.
                        pb_entryDTO.setIndkindAmount(BigDecimal.ZERO);
                    }

                } else {
                    pb_entryDTO.setIndkindAmount(BigDecimal.ZERO);
                }
            }

            //-----------------------------------------------------
            //  Calculate amounts for Cost budget
            //-----------------------------------------------------

            // Public contribution
            pb_entryDTO.setOtherPublicContribution(iCalculateBudgetService.calcPublicContribution(item));
            pb_entryDTO.setAutomaticPublicContribution(iCalculateBudgetService.calcAutomaticPublicContribution(item));


            pb_entryDTO.setPublicContribution(iCalculateBudgetService.calcTotalPublicContribution(item));


            pb_entryDTO.setPublicContributionPercentage(iCalculateBudgetService.calcPublicContributionPercentage(item.getPrivatecontributions()));

            // Private contribution
            pb_entryDTO.setPrivateContribution(iCalculateBudgetService.calcPrivateContribution(item));
            pb_entryDTO.setPrivateContributionPercentage(iCalculateBudgetService.calcPrivateContributionPercentage(item.getPrivatecontributions()));


            // Total contribution
            pb_entryDTO.setTotalContribution(pb_entryDTO.getPrivateContribution().add(pb_entryDTO.getPublicContribution()));

            // real total for partner
            pb_entryDTO.setTotal(iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                    null, null, null, null).getAmount());

            // program cofinancing
            pb_entryDTO.setProgramCofinancing((pb_entryDTO.getTotal().divide(new BigDecimal(100), applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode())).multiply(pb_entryDTO.getCofinRate()));


            // Total Net Revenue
            pb_entryDTO.setNetRev(iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                    null, null, projectBudgetDTO.getNettoRevenueId(), null).getAmount());

            // real total for partner eligible
            pb_entryDTO.setTotalEligible(pb_entryDTO.getTotal().subtract(pb_entryDTO.getNetRev()));


            // cofinanced part of the eligible partner total
            pb_entryDTO.setTotalCofin((pb_entryDTO.getTotalEligible().multiply(pb_entryDTO.getCofinRate())).divide(new BigDecimal(100), applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode()));


            //-----------------------------------------------------
            //  Setup Budgetlines, workpackages and period amounts
            //-----------------------------------------------------

            // Budgetlines
            for (BudgetLineDTO blitem : projectBudgetDTO.getBudgetlines()) {
                BigDecimal amount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                        null, null, blitem.getId(), null).getAmount();

                pb_entryDTO.getBlAmounts().put(blitem.getId(), amount);

                // totalBudget and totalEBudget grow by the same amounts here. Net revenue is
                // subtracted only from totalEBudget below, so totalBudget stays gross and
                // totalEBudget holds the eligible part.
                if (!blitem.getId().equals(projectBudgetDTO.getNettoRevenueId())) {
                    projectBudgetDTO.setTotalBudget(projectBudgetDTO.getTotalBudget().add(amount));
                    projectBudgetDTO.setTotalEBudget(projectBudgetDTO.getTotalEBudget().add(amount));
                }
                projectBudgetDTO.getBlTotal().put(blitem.getId(), projectBudgetDTO.getBlTotal().get(blitem.getId()).add(amount));

                //by coin source
                PB_EntryDTO entr = projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId());

                // The entry is null when the partner's source is not among the configured
                // cofinancing sources. Its amounts then still reach the overall, EU and equivalent
                // totals, but no per-source row.
                if (entr != null) {
                    entr.getBlAmounts().put(blitem.getId(),
                            projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getBlAmounts().get(blitem.getId()).add(amount));

                    // The per-source total and eligible total both take the gross amount. Net
                    // revenue is later subtracted from the eligible total only and is never added
                    // to the total.
                    entr.setTotal(projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getTotal().add(amount));
                    entr.setTotalEligible(projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getTotalEligible().add(amount));
                }

                // for european funds
                if (!projectBudgetDTO.geteRDF_eIds().contains(pb_entryDTO.getCofinSourceId())) {
                    // -- eu funds
                    projectBudgetDTO.getTotalEUfunds().getBlAmounts().put(blitem.getId(), projectBudgetDTO.getTotalEUfunds().getBlAmounts().get(blitem.getId()).add(amount));
                    // Any source id not in the equivalent set counts as EU funds, including ids
                    // with no configured source.
                    projectBudgetDTO.getTotalEUfunds().setTotal(projectBudgetDTO.getTotalEUfunds().getTotal().add(amount));
                    projectBudgetDTO.getTotalEUfunds().setTotalEligible(projectBudgetDTO.getTotalEUfunds().getTotalEligible().add(amount));
                } else {
                    // for equivalent funds
                    projectBudgetDTO.geteRDFequivalent().getBlAmounts().put(blitem.getId(), projectBudgetDTO.geteRDFequivalent().getBlAmounts().get(blitem.getId()).add(amount));
                    projectBudgetDTO.geteRDFequivalent().setTotal(projectBudgetDTO.geteRDFequivalent().getTotal().add(amount));
                    projectBudgetDTO.geteRDFequivalent().setTotalEligible(projectBudgetDTO.geteRDFequivalent().getTotalEligible().add(amount));
                }


            }

            // Budgetlines for nettorevenue (necessary to keep whole budget but remove it from eligible budget)
            BigDecimal namount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                    null, null, projectBudgetDTO.getNettoRevenueId(), null).getAmount();
            pb_entryDTO.getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(), namount);

            // For example, budget lines of 1000 and net revenue of 100 leave totalBudget at 1000
            // and totalEBudget at 900.
            projectBudgetDTO.setTotalEBudget(projectBudgetDTO.getTotalEBudget().subtract(namount));

            projectBudgetDTO.getBlTotal().put(projectBudgetDTO.getNettoRevenueId(),
                    projectBudgetDTO.getBlTotal().get(projectBudgetDTO.getNettoRevenueId()).add(namount));

            //by coin source
            PB_EntryDTO entr2 = projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId());

            if (entr2 != null) {
                entr2.getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(),
                        projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getBlAmounts().get(projectBudgetDTO.getNettoRevenueId()).add(namount));

                entr2.setTotalEligible(projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getTotalEligible().subtract(namount));
            }

            // for european funds
            if (!projectBudgetDTO.geteRDF_eIds().contains(pb_entryDTO.getCofinSourceId())) {
                // -- eu funds
                projectBudgetDTO.getTotalEUfunds().getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(),
                        projectBudgetDTO.getTotalEUfunds().getBlAmounts().get(projectBudgetDTO.getNettoRevenueId()).add(namount));

                projectBudgetDTO.getTotalEUfunds().setTotalEligible(projectBudgetDTO.getTotalEUfunds().getTotalEligible().subtract(namount));
            }
            else {
                // eq funds
                projectBudgetDTO.geteRDFequivalent().getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(),
                        projectBudgetDTO.geteRDFequivalent().getBlAmounts().get(projectBudgetDTO.getNettoRevenueId()).add(namount));

                projectBudgetDTO.geteRDFequivalent().setTotalEligible(projectBudgetDTO.geteRDFequivalent().getTotalEligible().subtract(namount));
            }


            // Periods
            for (PeriodDTO peritem : projectBudgetDTO.getPeriods()) {
                BigDecimal amount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                        null, peritem.getId(), null, null).getAmount();

                iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                        null, peritem.getId(), projectBudgetDTO.getNettoRevenueId(), null).getAmount();

                pb_entryDTO.getPeriodAmounts().put(peritem.getId(), amount);
                projectBudgetDTO.getPeriodTotal().put(peritem.getId(), projectBudgetDTO.getPeriodTotal().get(peritem.getId()).add(amount));

                //by coin source

                PB_EntryDTO entr3 = projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId());
                if (entr3 != null) {
                    entr3.getPeriodAmounts().put(peritem.getId(),
                            projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getPeriodAmounts().get(peritem.getId()).add(amount));
                }

                // eu funds
                if (!projectBudgetDTO.geteRDF_eIds().contains(pb_entryDTO.getCofinSourceId())) {
                    // Only EU funds get period amounts here. Equivalent period and workpackage
                    // amounts are filled after the loop from the per-source amounts.
                    projectBudgetDTO.getTotalEUfunds().getPeriodAmounts().put(peritem.getId(),
                            projectBudgetDTO.getTotalEUfunds().getPeriodAmounts().get(peritem.getId()).add(amount));
                }

            }

            // Workpackage
            for (WorkpackageDTO wpitem : projectBudgetDTO.getWorkpackages()) {
                BigDecimal amount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                        wpitem.getId(), null, null, null).getAmount();

                iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                        wpitem.getId(), null, projectBudgetDTO.getNettoRevenueId(), null).getAmount();

                pb_entryDTO.getWpAmounts().put(wpitem.getId(), amount);
                projectBudgetDTO.getWpTotal().put(wpitem.getId(), projectBudgetDTO.getWpTotal().get(wpitem.getId()).add(amount));

                // coin source
                PB_EntryDTO entr4 = projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId());

                if (entr4 != null) {
                    entr4.getWpAmounts().put(wpitem.getId(),
                            projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getWpAmounts().get(wpitem.getId()).add(amount));
                }


                // eu funds
                if (!projectBudgetDTO.geteRDF_eIds().contains(pb_entryDTO.getCofinSourceId())) {
                    projectBudgetDTO.getTotalEUfunds().getWpAmounts().put(wpitem.getId(),
                            projectBudgetDTO.getTotalEUfunds().getWpAmounts().get(wpitem.getId()).add(amount));
                }

            }

            // add all information to main structure pb_partners
            pb_partners.put(item.getId(), pb_entryDTO);


            //---------------------------------------------------------
            // Total lines for cofinancing source
            //---------------------------------------------------------

            if (total.containsKey(item.getCofinancingsource_id())) {
                // Per-source totals add every figure of the partner row. Partners of sources not
                // in the configured list are skipped.
                total.get(item.getCofinancingsource_id()).setTotal(total.get(item.getCofinancingsource_id()).getTotal().add(pb_entryDTO.getTotal()));
                total.get(item.getCofinancingsource_id()).setTotalEligible(total.get(item.getCofinancingsource_id()).getTotalEligible().add(pb_entryDTO.getTotalEligible()));
                total.get(item.getCofinancingsource_id()).setTotalCofin(total.get(item.getCofinancingsource_id()).getTotalCofin().add(pb_entryDTO.getTotalCofin()));
                total.get(item.getCofinancingsource_id()).setPrivateContribution(total.get(item.getCofinancingsource_id()).getPrivateContribution().add(pb_entryDTO.getPrivateContribution()));
                total.get(item.getCofinancingsource_id()).setAutomaticPublicContribution(total.get(item.getCofinancingsource_id()).getAutomaticPublicContribution().add(pb_entryDTO.getAutomaticPublicContribution()));
                total.get(item.getCofinancingsource_id()).setOtherPublicContribution(total.get(item.getCofinancingsource_id()).getOtherPublicContribution().add(pb_entryDTO.getOtherPublicContribution()));
                total.get(item.getCofinancingsource_id()).setPublicContribution(total.get(item.getCofinancingsource_id()).getPublicContribution().add(pb_entryDTO.getPublicContribution()));
                total.get(item.getCofinancingsource_id()).setTotalContribution(total.get(item.getCofinancingsource_id()).getTotalContribution().add(pb_entryDTO.getTotalContribution()));
            }


            //---------------------------------------------------------
            // Total lines for cofinancingsource area
            //---------------------------------------------------------

            boolean containsOutside = false;

            // The partner counts as outside when its id is found in the outside list of its
            // source, as grouped at the top. Otherwise its figures go to the inside totals.
            if (projectBudgetDTO.getCofinpartnerOutside().containsKey(pb_entryDTO.getCofinSourceId())) {

                Iterator<PartnerDTO> iterator = projectBudgetDTO.getCofinpartnerOutside().get(pb_entryDTO.getCofinSourceId()).iterator();
                while (iterator.hasNext()) {
                    PartnerDTO paritem = iterator.next();
                    if (paritem.getId().equals(pb_entryDTO.getPartnerId())) {
                        containsOutside = true;

                        break;
                    }
                }
            }

            if (containsOutside) {
                if (cofinOutsideTotal.containsKey(item.getCofinancingsource_id())) {
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setTotal(cofinOutsideTotal.get(item.getCofinancingsource_id()).getTotal().add(pb_entryDTO.getTotal()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setTotalEligible(cofinOutsideTotal.get(item.getCofinancingsource_id()).getTotalEligible().add(pb_entryDTO.getTotalEligible()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setTotalCofin(cofinOutsideTotal.get(item.getCofinancingsource_id()).getTotalCofin().add(pb_entryDTO.getTotalCofin()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setPrivateContribution(cofinOutsideTotal.get(item.getCofinancingsource_id()).getPrivateContribution().add(pb_entryDTO.getPrivateContribution()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setAutomaticPublicContribution(cofinOutsideTotal.get(item.getCofinancingsource_id()).getAutomaticPublicContribution().add(pb_entryDTO.getAutomaticPublicContribution()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setOtherPublicContribution(cofinOutsideTotal.get(item.getCofinancingsource_id()).getOtherPublicContribution().add(pb_entryDTO.getOtherPublicContribution()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setPublicContribution(cofinOutsideTotal.get(item.getCofinancingsource_id()).getPublicContribution().add(pb_entryDTO.getPublicContribution()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setTotalContribution(cofinOutsideTotal.get(item.getCofinancingsource_id()).getTotalContribution().add(pb_entryDTO.getTotalContribution()));
                }

            } else {
                if (cofinInsideTotal.containsKey(item.getCofinancingsource_id())) {
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setTotal(cofinInsideTotal.get(item.getCofinancingsource_id()).getTotal().add(pb_entryDTO.getTotal()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setTotalEligible(cofinInsideTotal.get(item.getCofinancingsource_id()).getTotalEligible().add(pb_entryDTO.getTotalEligible()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setTotalCofin(cofinInsideTotal.get(item.getCofinancingsource_id()).getTotalCofin().add(pb_entryDTO.getTotalCofin()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setPrivateContribution(cofinInsideTotal.get(item.getCofinancingsource_id()).getPrivateContribution().add(pb_entryDTO.getPrivateContribution()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setAutomaticPublicContribution(cofinInsideTotal.get(item.getCofinancingsource_id()).getAutomaticPublicContribution().add(pb_entryDTO.getAutomaticPublicContribution()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setOtherPublicContribution(cofinInsideTotal.get(item.getCofinancingsource_id()).getOtherPublicContribution().add(pb_entryDTO.getOtherPublicContribution()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setPublicContribution(cofinInsideTotal.get(item.getCofinancingsource_id()).getPublicContribution().add(pb_entryDTO.getPublicContribution()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setTotalContribution(cofinInsideTotal.get(item.getCofinancingsource_id()).getTotalContribution().add(pb_entryDTO.getTotalContribution()));
                }
            }

        }


        //---------------------------------------------------------
        // Loop through workpackages and compose data structure
        //---------------------------------------------------------

        for (WorkpackageDTO item : projectBudgetDTO.getWorkpackages()) {
            // Workpackage rows sum over all partners, since the partner id is passed as null. They
            // feed no project totals.
            PB_EntryDTO pb_wpDTO = new PB_EntryDTO();

            pb_wpDTO.setWpId(item.getId());
            pb_wpDTO.setWpNumber(item.getNumber());

            //-----------------------------------------------------
            //  Calculate amounts
            //-----------------------------------------------------

            // net revenue
            pb_wpDTO.setNetRev(iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),
                    projectId, null, item.getId(), null, projectBudgetDTO.getNettoRevenueId(), null).getAmount());


            // real total for workpackage
            pb_wpDTO.setTotal(iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId,
                    null, item.getId(), null, null, null).getAmount());


            // real total for workpackage eligible
            pb_wpDTO.setTotalEligible(pb_wpDTO.getTotal().subtract(pb_wpDTO.getNetRev()));


            //-----------------------------------------------------
            //  Setup Budgetlines amounts
            //-----------------------------------------------------

            // Budgetlines
            for (BudgetLineDTO blitem : projectBudgetDTO.getBudgetlines()) {
                BigDecimal amount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),
                        projectId, null, item.getId(), null, blitem.getId(), null).getAmount();
                pb_wpDTO.getBlAmounts().put(blitem.getId(), amount);
            }

            // net revenue
            BigDecimal namount2 = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),
                    projectId, null, item.getId(), null, projectBudgetDTO.getNettoRevenueId(), null).getAmount();
            pb_wpDTO.getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(), namount2);


            // Periods
            for (PeriodDTO peritem : projectBudgetDTO.getPeriods()) {
                BigDecimal amount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),
                        projectId, null, item.getId(), peritem.getId(), null, null).getAmount();
                pb_wpDTO.getPeriodAmounts().put(peritem.getId(), amount);
            }

            // add all information to main structure pb_wps
            pb_wps.put(item.getId(), pb_wpDTO);

        }


        //---------------------------------------------------------
        // Percentages for cofinancingsource, workpackages etc
        //---------------------------------------------------------

        for (CofinancingsourceDTO item : projectBudgetDTO.getCofinSources().values()) {
            // This splits each source's cofinanced total into its outside and inside shares. The
            // numerator is scaled by 100 before it is passed.
            cofinOutsideTotal.get(item.getId()).setPercentOfTotalBL(iCalculateBudgetService.getPercentageBD(
                    cofinOutsideTotal.get(item.getId()).getTotalCofin().multiply(new BigDecimal(100)), total.get(item.getId()).getTotalCofin()));

            cofinInsideTotal.get(item.getId()).setPercentOfTotalBL(iCalculateBudgetService.getPercentageBD(
                    cofinInsideTotal.get(item.getId()).getTotalCofin().multiply(new BigDecimal(100)), total.get(item.getId()).getTotalCofin()));
        }

        for (PartnerDTO item : projectBudgetDTO.getPartners()) {

            // A partner whose source is not configured is passed a fixed denominator of 100
            // instead of a source total.
            BigDecimal totalcofin = new BigDecimal(100);
            if (total.containsKey(item.getCofinancingsource_id())) totalcofin = total.get(item.getCofinancingsource_id()).getTotalCofin();

            pb_partners.get(item.getId()).setPercentOfTotalBL(iCalculateBudgetService.getPercentageBD(
                    pb_partners.get(item.getId()).getTotalCofin().multiply(new BigDecimal(100)), totalcofin));
        }

        for (BudgetLineDTO blitem : projectBudgetDTO.getBudgetlines()) {
            projectBudgetDTO.getBlTotalPercentage().put(blitem.getId(), iCalculateBudgetService.getPercentageBD(
                    projectBudgetDTO.getBlTotal().get(blitem.getId()).multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));

        }

        // for nettorevenue
        projectBudgetDTO.getBlTotalPercentage().put(projectBudgetDTO.getNettoRevenueId(), iCalculateBudgetService.getPercentageBD(
                projectBudgetDTO.getBlTotal().get(projectBudgetDTO.getNettoRevenueId()).multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));


        // Period, workpackage and budget line shares all use the gross totalBudget as denominator.
        for (PeriodDTO peritem : projectBudgetDTO.getPeriods()) {
            projectBudgetDTO.getPeriodTotalPercentage().put(peritem.getId(), iCalculateBudgetService.getPercentageBD(
                    projectBudgetDTO.getPeriodTotal().get(peritem.getId()).multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));

        }

        for (WorkpackageDTO wpitem : projectBudgetDTO.getWorkpackages()) {
            projectBudgetDTO.getWpTotalPercentage().put(wpitem.getId(), iCalculateBudgetService.getPercentageBD(
                    projectBudgetDTO.getWpTotal().get(wpitem.getId()).multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));

        }

        // This is the eligible budget as a share of the gross budget.
        projectBudgetDTO.setTotalEBudgetPercentage(iCalculateBudgetService.getPercentageBD(
                projectBudgetDTO.getTotalEBudget().multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));

        //---------------------------------------------------------
        // Finish initialisation of the budget KPIs
        //---------------------------------------------------------

        projectBudgetDTO.setCofinTotal(total);
        projectBudgetDTO.setCofinOutsideTotal(cofinOutsideTotal);
        projectBudgetDTO.setCofinInsideTotal(cofinInsideTotal);
        projectBudgetDTO.setPb_partners(pb_partners);
        projectBudgetDTO.setPb_wps(pb_wps);

        // This is true only when equivalentKey is among the configured sources.
        projectBudgetDTO.seteRDF_EAllowed(projectBudgetDTO.getCofinSources().containsKey(equivalentKey));

        projectBudgetDTO.setInkindPercentage(iCalculateBudgetService.getPercentageBD(
                projectBudgetDTO.getInkindTotal().multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));


        //---------------------------------------------------------
        // Compose budget structure
        //---------------------------------------------------------
        for (String key : projectBudgetDTO.getCofinpartners().keySet()) {
            // Each source maps to a two-element list, with inside partners first and outside
            // partners second. A missing side gets an empty list.
            List<List<PartnerDTO>> iopartnerList = new LinkedList<List<PartnerDTO>>();

            iopartnerList.add(projectBudgetDTO.getCofinpartners().get(key));

            if (projectBudgetDTO.getCofinpartnerOutside().containsKey(key)) {
                iopartnerList.add(projectBudgetDTO.getCofinpartnerOutside().get(key));
            } else {
                iopartnerList.add(new LinkedList<PartnerDTO>());
            }

            projectBudgetDTO.getCofinpartnersAll().put(key, iopartnerList);
        }

        // Sources with only outside partners are not covered by the loop above, so they get an
        // empty inside list here.
        for (String key : projectBudgetDTO.getCofinpartnerOutside().keySet()) {
            if (!projectBudgetDTO.getCofinpartnersAll().containsKey(key)) {
                List<List<PartnerDTO>> iopartnerList = new LinkedList<List<PartnerDTO>>();
                iopartnerList.add(new LinkedList<PartnerDTO>());
                iopartnerList.add(projectBudgetDTO.getCofinpartnerOutside().get(key));
                projectBudgetDTO.getCofinpartnersAll().put(key, iopartnerList);
            }
        }


        // FacesContext.getCurrentInstance() needs an active JSF request. The message is only added
        // in the development stage.
        if (Utils.isDevelopmentStage()) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                    "Budget Overview calculated", "Budget Overview calculated"));
        }

        //-------------------------------------------------------------------
        // Add equivalent funds into individual workpackages and periods
        //-------------------------------------------------------------------
        if (projectBudgetDTO.getCofinSourceAmounts().containsKey(equivalentKey)) {
            // Equivalent period and workpackage amounts are never added in the partner loop, so
            // they are built here by summing the per-source amounts of every source flagged as
            // equivalent that also has an entry in the cofinancing source amounts.
            for (CofinancingsourceDTO item : dataCache.getCofinMap().values()) {
                if (Boolean.TRUE.equals(item.getIsEquivalent())) {

                    if (projectBudgetDTO.getCofinSourceAmounts().containsKey(item.getId())) {

                        PB_EntryDTO pb = projectBudgetDTO.getCofinSourceAmounts().get(item.getId());

                        for (Integer key : pb.getWpAmounts().keySet()) {
                            // A key with no value yet takes the source amount as it is, instead of
                            // adding to null.
                            if (projectBudgetDTO.geteRDFequivalent().getWpAmounts().get(key) != null) {
                                projectBudgetDTO.geteRDFequivalent().getWpAmounts().put(key, projectBudgetDTO.geteRDFequivalent().getWpAmounts().get(key).add(pb.getWpAmounts().get(key)));
                            } else {
                                projectBudgetDTO.geteRDFequivalent().getWpAmounts().put(key,pb.getWpAmounts().get(key));
                            }
                        }

                        for (Integer key : pb.getPeriodAmounts().keySet()) {
                            if (projectBudgetDTO.geteRDFequivalent().getPeriodAmounts().get(key) != null) {
                                projectBudgetDTO.geteRDFequivalent().getPeriodAmounts().put(key, projectBudgetDTO.geteRDFequivalent().getPeriodAmounts().get(key).add(pb.getPeriodAmounts().get(key)));
                            } else {
                                projectBudgetDTO.geteRDFequivalent().getPeriodAmounts().put(key, pb.getPeriodAmounts().get(key));

                            }
                        }


                    }

                }
            }
        } else {

            // The branch is chosen by equivalentKey alone, which is the last equivalent id found
            // above or "ERDFe". When that key has no per-source entry, the equivalent workpackage
            // and period amounts are reset to zero for every workpackage and period.
            Map<Integer, BigDecimal> wpamounts = new LinkedHashMap<Integer, BigDecimal>();
            for (WorkpackageDTO wpitem : projectBudgetDTO.getWorkpackages()) {
                wpamounts.put(wpitem.getId(), BigDecimal.ZERO);
            }

            Map<Integer, BigDecimal> periodamounts = new LinkedHashMap<Integer, BigDecimal>();
            for (PeriodDTO pitem : projectBudgetDTO.getPeriods()) {
                periodamounts.put(pitem.getId(), BigDecimal.ZERO);
            }

            projectBudgetDTO.geteRDFequivalent().setWpAmounts(wpamounts);
            projectBudgetDTO.geteRDFequivalent().setPeriodAmounts(periodamounts);


        }


        // Passes the computed overview to the cost overview update inside this transaction.
        costOverviewDAO.updateCostOverview(projectBudgetDTO, projectId, dataCache.getCofinMap());


        return projectBudgetDTO;
    }

    /**
     * Builds the next version of a project as a new DTO with a null id. Scalar fields are copied.
     * Child items read from the original get their ids cleared (or set to -1) and are re-parented
     * to the new DTO. Risks, cost overviews, change categories, strategic partnerships and the
     * indicative budget are rebuilt as new DTOs. The new DTO must come with non-null
     * projectfocuses, projectrelevances and activitiesoutside, because they are filled without a
     * null check.
     */
    @Override
	public ProjectDTO copyProjectDTO(final ProjectDTO projectOriginal) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(null);
        projectDTO.setProjectid(projectOriginal.getProjectid());
        if(projectOriginal.getSpecificObjectiveId() != null){
            projectDTO.setSpecificObjectiveId(projectOriginal.getSpecificObjectiveId());
        }
        if(projectOriginal.getProjectfocuses().getResultIndicator() != null){
            projectDTO.getProjectfocuses().setResultIndicator(projectOriginal.getProjectfocuses().getResultIndicator());
        }
        if(projectOriginal.getPriorityAxisId() != null){
            projectDTO.setPriorityAxisId(projectOriginal.getPriorityAxisId());
        }
        if(projectOriginal.getSubprogrammeId() != null){
            projectDTO.setSubprogrammeId(projectOriginal.getSubprogrammeId());
        }
        projectDTO.setLeadPartner(projectOriginal.getLeadPartner());
        projectDTO.setLeadPartnerEngl(projectOriginal.getLeadPartnerEngl());
        projectDTO.setCountryLeadPartner(projectOriginal.getCountryLeadPartner());
        projectDTO.setAcronym(projectOriginal.getAcronym());
        projectDTO.setTitle(projectOriginal.getTitle());
        projectDTO.setStart(projectOriginal.getStart());
        projectDTO.setEnd(projectOriginal.getEnd());
        projectDTO.setPreparecostsPayed(projectOriginal.getPreparecostsPayed());
        projectDTO.setRecommendationcondition(projectOriginal.getRecommendationcondition());
        projectDTO.setCondition(projectOriginal.getCondition());

        // A missing version counts as none, so the copy becomes version 1. Otherwise it is one
        // higher, e.g. 3 becomes 4.
        if (projectOriginal.getProjectversion() != null) {
            projectDTO.setProjectversion(projectOriginal.getProjectversion() + 1);
        } else {
            projectDTO.setProjectversion(1);
        }
        projectDTO.setValidfrom(projectOriginal.getValidfrom());
        projectDTO.setValidto(projectOriginal.getValidto());
        projectDTO.setSubmission(projectOriginal.getSubmission());
        projectDTO.setContractBody(projectOriginal.getContractBody());
        projectDTO.getProjectrelevances().setCoopcritDevelopment(projectOriginal.getProjectrelevances().getCoopcritDevelopment());
        projectDTO.getProjectrelevances().setCoopcritImplementation(projectOriginal.getProjectrelevances().getCoopcritImplementation());
        projectDTO.getProjectrelevances().setCoopcritStaffing(projectOriginal.getProjectrelevances().getCoopcritStaffing());
        projectDTO.getProjectrelevances().setCoopcritFinance(projectOriginal.getProjectrelevances().getCoopcritFinance());
        projectDTO.getProjectrelevances().setCoopcritCommunication(projectOriginal.getProjectrelevances().getCoopcritCommunication());
        projectDTO.getProjectrelevances().setCoopcritDecisionmaking(projectOriginal.getProjectrelevances().getCoopcritDecisionmaking());
        projectDTO.getProjectrelevances().setCoopcritLongtermeffects(projectOriginal.getProjectrelevances().getCoopcritLongtermeffects());
        projectDTO.getProjectrelevances().setCoopcritKnowledge(projectOriginal.getProjectrelevances().getCoopcritKnowledge());
        projectDTO.setBudgetStaffRate(projectOriginal.getBudgetStaffRate());
        projectDTO.setBudOfficeFlat(projectOriginal.getBudOfficeFlat());
        projectDTO.setBudOfficeRate(projectOriginal.getBudOfficeRate());
        projectDTO.setBudStaffFlat(projectOriginal.getBudStaffFlat());
        projectDTO.getActivitiesoutside().setActivitiesOutsideAmount(projectOriginal.getActivitiesoutside().getActivitiesOutsideAmount());
        projectDTO.getActivitiesoutside().setOutsideUnionErdfAmount(projectOriginal.getActivitiesoutside().getOutsideUnionErdfAmount());
        projectDTO.getActivitiesoutside().setMarketingCost(projectOriginal.getActivitiesoutside().getMarketingCost());
        projectDTO.setDurationinmonths(projectOriginal.getDurationinmonths());
        projectDTO.setHashcode(projectOriginal.getHashcode());
        // A copy is always flagged for recalculation, whatever the original's flag was.
        projectDTO.setRecalculate(true);
        projectDTO.setEvaluationResult(projectOriginal.getEvaluationResult());

        projectDTO.setTest(projectOriginal.getTest());
        projectDTO.setFundingcondition(projectOriginal.getFundingcondition());
        projectDTO.setPhase1submission(projectOriginal.getPhase1submission());
        // This overrides the contract body copied earlier, so a null body becomes an empty string
        // in the copy.
        if (projectOriginal.getContractBody() != null) {
            projectDTO.setContractBody(projectOriginal.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }
        // A null postponed flag becomes false, so the copy never carries null here.
        if (projectOriginal.getPostponed() != null) {
            projectDTO.setPostponed(projectOriginal.getPostponed());
        } else {
            projectDTO.setPostponed(false);
        }
        projectDTO.setPostponedDate(projectOriginal.getPostponedDate());
        projectDTO.setPostponedFinDate(projectOriginal.getPostponedFinDate());
        projectDTO.setPostponedOrignalId(projectOriginal.getPostponedOrignalId());

        List<PartnerDTO> partners = new ArrayList<>();
        for (final PartnerDTO p : projectOriginal.getPartners()) {
            p.setId(null);
            p.setProject(projectDTO);
            // The sort must run before the ids are nulled below, because the comparator reads
            // them. Every private contribution id must be non-null here. Example: ids 7 and 3 give
            // 7 - 3 = 4, so 3 sorts first.
            Collections.sort(p.getPrivatecontributions(), new Comparator<PrivateContributionDTO>() {
                @Override
                public int compare(final PrivateContributionDTO o1, final PrivateContributionDTO o2) {
                    return o1.getPrivatecontributionId().intValue() - o2.getPrivatecontributionId().intValue();
                }
            });
            partners.add(p);
            for (PrivateContributionDTO item : p.getPrivatecontributions()) {
                item.setPrivatecontributionId(null);
            }
        }
        Collections.sort(partners, dataCache.getPartnercomparator());

        List<ProjectspecificObjectiveDTO> projectspecificObjectives = new LinkedList<>();
        for (final ProjectspecificObjectiveDTO d : projectOriginal.getProjectspecificObjectives()) {
            d.setId(null);
            d.setProject(projectDTO);
            d.setCommunicationobjectives(new LinkedList<>());
            projectspecificObjectives.add(d);
        }
        Collections.sort(projectspecificObjectives, dataCache.getPspecobjcomparator());

        // Workpackages keep the original's order; unlike the other lists, no comparator is
        // applied.
        List<WorkpackageDTO> workpackages = new LinkedList<>();
        for (final WorkpackageDTO d : projectOriginal.getWorkpackages()) {
            d.setId(null);
            d.setProject(projectDTO);
            for (ActivityDTO act : d.getActivities()) {
                // Activities, deliverables and outputs are marked with -1, while their output
                // indicator links get null. Code that tells new rows from old ones must accept
                // both markers.
                act.setId(-1);
                for (DeliverableDTO del : act.getDeliverables()) {
                    del.setId(-1);
                }
            }
            for (OutputDTO outpt : d.getOutputs()) {
                outpt.setId(-1);
                for (OutputHasOutputIndicatorDTO ohoi : outpt.getOutputHasOutputIndicators()) {
                    ohoi.setId(null);
                }

            }
            workpackages.add(d);
        }


        List<PeriodDTO> periods = new ArrayList<>();
        for (final PeriodDTO d : projectOriginal.getPeriods()) {
            d.setId(null);
            d.setProject(projectDTO);
            periods.add(d);
        }
        Collections.sort(periods, dataCache.getPeriodcomparator());

        List<ProjecttargetgroupDTO> projecttargetgroups = new ArrayList<>();
        for (final ProjecttargetgroupDTO d : projectOriginal.getProjecttargetgroups()) {
            d.setId(null);
            d.setProject(projectDTO);
            projecttargetgroups.add(d);
        }
        Collections.sort(projecttargetgroups, dataCache.getProjtgcomparator());

        List<MacroregionalstrategyContributionDTO> macroregionalstrategyContributions = new ArrayList<>();
        for (final MacroregionalstrategyContributionDTO d : projectOriginal.getMacroregionalstrategyContributions()) {
            d.setId(null);
            d.setProject(projectDTO);
            macroregionalstrategyContributions.add(d);
        }
        Collections.sort(macroregionalstrategyContributions, dataCache.getMacrostratcomparator());

        List<ProjectprincipalsDTO> projectprincipals = new ArrayList<>();
        for (final ProjectprincipalsDTO d : projectOriginal.getProjectprincipals()) {
            d.setId(null);
            d.setProject(projectDTO);
            projectprincipals.add(d);
        }
        Collections.sort(projectprincipals, dataCache.getProjprincipalcomparator());

        List<ProjectHasUserDTO> projectHasUsers = new ArrayList<>();
        // Unlike the other children, user links keep their own ids; only the project reference
        // changes.
        for (ProjectHasUserDTO item : projectOriginal.getProjectHasUsers()) {
            item.setProject(projectDTO);
            projectHasUsers.add(item);
        }
        Collections.sort(projectHasUsers, dataCache.getProjusercomparator());

        projectDTO.setPartners(partners);
        projectDTO.setProjectspecificObjectives(projectspecificObjectives);
        projectDTO.setWorkpackages(workpackages);
        projectDTO.setPeriods(periods);
        projectDTO.setProjecttargetgroups(projecttargetgroups);
        projectDTO.setMacroregionalstrategyContributions(macroregionalstrategyContributions);
        projectDTO.setProjectprincipals(projectprincipals);
        projectDTO.setProjectHasUsers(projectHasUsers);

        List<AttachmentDTO> attachmentDTOs = new ArrayList<>();
        for (AttachmentDTO attachment : projectOriginal.getAttachmentDTOs()) {
            attachment.setId(null);
            attachment.setProject(projectDTO);
            attachmentDTOs.add(attachment);
        }
        Collections.sort(attachmentDTOs, dataCache.getAttachmentcomparator());
        projectDTO.setAttachmentDTOs(attachmentDTOs);
        projectDTO.setContracttext(projectOriginal.getContracttext());
        projectDTO.setContractbudget(projectOriginal.getContractbudget());
        projectDTO.setContactprinted(projectOriginal.getContactprinted());

        List<ProjectcontactDTO> projectcontactDTOs = new ArrayList<>();
        for (ProjectcontactDTO projectcontact : projectOriginal.getProjectcontactDTOs()) {
            projectcontact.setId(null);
            projectcontact.setProject(projectDTO);
            projectcontactDTOs.add(projectcontact);
        }
        projectDTO.setProjectcontactDTOs(projectcontactDTOs);

        List<StartupdataDTO> startupdataDTOs = new ArrayList<>();
        for (StartupdataDTO startupdata : projectOriginal.getStartupdataDTOs()) {
            startupdata.setId(null);
            startupdata.setProject(projectDTO);
            startupdataDTOs.add(startupdata);
        }
        projectDTO.setStartupdataDTOs(startupdataDTOs);
        projectDTO.setApplicationCall(projectOriginal.getApplicationCall());

        Map<String, DescriptionMlcDTO> descriptionMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (DescriptionMlcDTO d : projectOriginal.getDescriptionMlcs()) {
            // The new project's id is still null at this point, so every copied description gets a
            // null project id.
            d.setProjectId(projectDTO.getId());
            // Keyed by language, so if two entries share a language, the later one replaces the
            // earlier.
            descriptionMlcs.put(d.getLanguage(), d);
        }
        projectDTO.setDescriptionMlcs(descriptionMlcs);

        Map<String, ProjectcontextMlcDTO> projectcontexts = new TreeMap<>(dataCache.getTreemapcomparator());
        for (ProjectcontextMlcDTO item : projectOriginal.getProjectcontexts()) {
            item.setProjectId(projectDTO.getId());
            projectcontexts.put(item.getLanguage(), item);
        }
        projectDTO.setProjectcontexts(projectcontexts);

        Map<String, ActivitiesoutsideMlcDTO> activitiesoutsides = new TreeMap<>(dataCache.getTreemapcomparator());
        for (ActivitiesoutsideMlcDTO item : projectOriginal.getActivitiesoutside().getActivitiesoutsidesMlc()) {
            // The id comes from the new DTO's own activitiesoutside, not from the original's.
            item.setActivitiesoutsideId(projectDTO.getActivitiesoutside().getId());
            activitiesoutsides.put(item.getLanguage(), item);
        }
        projectDTO.getActivitiesoutside().setActivitiesoutsidesMlc(activitiesoutsides);

        Map<String, ProjectsummaryMlcDTO> projectsummaryMlcs;
        // The cache comparator is used only when a summary exists for every content language.
        // Otherwise the map falls back to natural String order of the language keys. The two cases
        // can iterate in different orders.
        if (projectOriginal.getProjectsummaryMlcs().size() == dataCache.getContentLanguageDTOs().size()) {
            projectsummaryMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        } else {
            projectsummaryMlcs = new TreeMap<>();
        }
        for (ProjectsummaryMlcDTO ps : projectOriginal.getProjectsummaryMlcs()) {
            ps.setProjectId(projectDTO.getId());
            projectsummaryMlcs.put(ps.getLanguage(), ps);
        }
        projectDTO.setProjectsummaryMlcs(projectsummaryMlcs);

        Map<String, ProjectrelevanceMlcDTO> projectrelevanceMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (ProjectrelevanceMlcDTO pr : projectOriginal.getProjectrelevances().getProjectrelevanceMlcs()) {
            pr.setProjectrelevanceId(projectDTO.getProjectrelevances().getId());
            projectrelevanceMlcs.put(pr.getLanguage(), pr);
        }
        projectDTO.getProjectrelevances().setProjectrelevanceMlcs(projectrelevanceMlcs);

        Map<String, ProjectfocusMlcDTO> projectfocusMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (ProjectfocusMlcDTO pf : projectOriginal.getProjectfocuses().getProjectfocusMlcs()) {
            pf.setProjectfocusId(projectDTO.getProjectfocuses().getId());
            projectfocusMlcs.put(pf.getLanguage(), pf);
        }
        projectDTO.getProjectfocuses().setProjectfocusMlcs(projectfocusMlcs);
        projectDTO.setProjectstatus(projectOriginal.getProjectstatus());

        List<CostOverviewDTO> costOverviewDTOs = new ArrayList<>();
        for (CostOverviewDTO item : projectOriginal.getCostOverviews()) {
            // Only fund and amount are carried over; the first two constructor arguments are left
            // null.
            CostOverviewDTO cov = new CostOverviewDTO(null, null, item.getFund(), item.getAmount());
            costOverviewDTOs.add(cov);
        }
        projectDTO.setCostOverviews(costOverviewDTOs);

        List<ChangecategoryDTO> changecategories = new ArrayList<>();
        for (ChangecategoryDTO item : projectOriginal.getChangecategories()) {
            // Change categories keep the original id and label; only the DTO instances are new.
            changecategories.add(new ChangecategoryDTO(item.getId(), item.getLabel()));
        }
        projectDTO.setChangecategories(changecategories);
        // The Date is cloned so that changing it on one project does not change it on the other. A
        // null date stays unset in the copy.
        if (projectOriginal.getDateMcDecision() != null) {
            projectDTO.setDateMcDecision((Date) projectOriginal.getDateMcDecision().clone());
        }

        if (projectOriginal.getMcAprDate() != null) {
            projectDTO.setMcAprDate((Date) projectOriginal.getMcAprDate().clone());
        }

        if (projectOriginal.getMcConditionalAprDate() != null) {
            projectDTO.setMcConditionalAprDate((Date) projectOriginal.getMcConditionalAprDate().clone());
        }
        projectDTO.setAttachmentsenabled(projectOriginal.getAttachmentsenabled());
        // The original must have an indicative budget. The copy gets its totals, with a null id
        // and a null last argument.
        IndicativebudgetDTO ib_orig = projectOriginal.getIndicativebudget();
        IndicativebudgetDTO ib = new IndicativebudgetDTO(null, ib_orig.getTotal(), ib_orig.getTotalerdf(), ib_orig.getTotalinvestment(), ib_orig.getTotalinvestmenterdf(), null );
        projectDTO.setIndicativebudget(ib);
        projectDTO.setTimeslot(projectOriginal.getTimeslot());

        projectDTO.setLeadApplicantName(projectOriginal.getLeadApplicantName());
        projectDTO.setLeadPartnerName(projectOriginal.getLeadPartnerName());
        projectDTO.setEstimatedduration(projectOriginal.getEstimatedduration());

        List<StrategicpartnershipMlcDTO> strategicpartnershipMlcDTOs = new LinkedList<>();
        for (StrategicpartnershipMlcDTO item : projectOriginal.getStrategicpartnershipMlcDTOs()) {
            // Each entry is a new DTO with a null id, pointing at the new project.
            strategicpartnershipMlcDTOs.add(new StrategicpartnershipMlcDTO(null, projectDTO, item.getLanguage(), item.getStrategicpartnership(), item.getAssociation(), item.getConcept()));
        }
        projectDTO.setStrategicpartnershipMlcDTOs(strategicpartnershipMlcDTOs);

        List<RiskDTO> riskList = new LinkedList<>();
        for (RiskDTO item : projectOriginal.getRisks()) {
            // Risks are rebuilt rather than re-parented. The new RiskDTO has no id, and its texts
            // are copied per language.
            RiskDTO riskDTO = new RiskDTO();
            riskDTO.setEnd(item.getEnd());
            riskDTO.setNumber(item.getNumber());
            riskDTO.setProject(projectDTO);
            riskDTO.setRiskimpact(item.getRiskimpact());
            riskDTO.setRisklikelihood(item.getRisklikelihood());
            riskDTO.setStart(item.getStart());
            List<RiskMlcDTO> riskMlcList = new LinkedList<>();
            for (RiskMlcDTO item2 : item.getRiskMlcs()) {
                RiskMlcDTO riskMlcDTO = new RiskMlcDTO();
                riskMlcDTO.setDescription(item2.getDescription());
                riskMlcDTO.setMitigation(item2.getMitigation());
                riskMlcDTO.setRisk(riskDTO);
                riskMlcDTO.setTitle(item2.getTitle());
                // The new language text id carries only the language. Every original text must
                // have a non-null id to read it from.
                RiskMlcIdDTO id = new RiskMlcIdDTO();
                id.setLanguage(item2.getId().getLanguage());
                riskMlcDTO.setId(id);
                riskMlcList.add(riskMlcDTO);
            }
            riskDTO.setRiskMlcs(riskMlcList);
            riskList.add(riskDTO);
        }
        projectDTO.setRisks(riskList);

        return projectDTO;
    }

    /**
     * Copies each sphere of the old project to the new one as a new row. The new project must
     * already have an id and version. A bare Project holding just those two values serves as the
     * reference. With rollbackFor = Exception.class, a failure on any sphere undoes the saves
     * already made, including for checked exceptions.
     */
    @Override
	@Transactional(rollbackFor = Exception.class)
    public void copyProjectSpheres(final Integer oldProjectId, final ProjectDTO newProject) {
        List<ProjectSphere> spheres = projectSphereDAO.getProjectSpheresFromProject(oldProjectId);
        Project project = new Project();
        project.setId(newProject.getId());
        project.setVersion(newProject.getVersion());
        for (ProjectSphere item : spheres) {
            ProjectSphere sphere = new ProjectSphere();
            // A null id makes each save a new sphere instead of overwriting the old project's one.
            sphere.setId(null);
            sphere.setProject(project);
            sphere.setNutsId(item.getNutsId());
            sphere.setOutside(item.getOutside());
            sphere.setComment(item.getComment());
            projectSphereDAO.save(sphere);
        }
    }

    /**
     * Saves the per-language startup data texts of the original for the new project. stupMapper
     * must have an entry for every startup data id in originalProj, or the lookup fails with a
     * NullPointerException. The id inside each itemMlc is rewritten in place on the DTO passed in.
     * Any exception rolls back the saves made so far.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void copySupplementaryMlc(final ProjectDTO originalProj, final ProjectDTO newProject, final Map<Integer, Startupdata> stupMapper) {
        for (StartupdataDTO item : originalProj.getStartupdataDTOs()) {
            for (StartupdataMlcDTO itemMlc : item.getStartupdataMlcs().values()) {
                StartupdataMlc startupdataMlc = new StartupdataMlc();
                // stupMapper is keyed by the old startup data id; afterwards the id points to the new entity
                itemMlc.getId().setStartupdataId(stupMapper.get(itemMlc.getId().getStartupdataId()).getId());
                // The id entity is built after the rewrite above, so it carries the new startup
                // data id.
                startupdataMlc.setId(entityMapperService.createStartupdataMlcIdEntity(itemMlc.getId()));
                startupdataMlc.setStartupdata(stupMapper.get(itemMlc.getId().getStartupdataId()));
                startupdataMlc.setComment(itemMlc.getComment());
                startupdataMlc.setAdditionalInformation(itemMlc.getAdditionalInformation());
                startupdataMlcDAO.save(startupdataMlc);
            }
        }
    }

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void copyProjectContact(Integer oldProjectId, ProjectDTO newProject, Map<Integer, Partner> partnerMapper) {
		List<Projectcontact> contacts = projectcontactDAO.getAllProjectContactByProjectId(oldProjectId);
		// Only id and version are set, which is enough to reference the new project from each
		// contact without loading it.
		Project project = new Project();
		project.setId(newProject.getId());
		project.setVersion(newProject.getVersion());
		for (Projectcontact item : contacts) {
			Projectcontact pc = new Projectcontact();
			pc.setId(null);
			pc.setProject(project);
			pc.setCity(item.getCity());
			pc.setEmail(item.getEmail());
			pc.setHousenumber(item.getHousenumber());
			pc.setInstitution(item.getInstitution());
			pc.setLastname(item.getLastname());
			pc.setMobile(item.getMobile());
			pc.setName(item.getName());
			pc.setNuts(item.getNuts());
			pc.setPostalcode(item.getPostalcode());
			pc.setRole(item.getRole());
			pc.setSex(item.getSex());
			pc.setStreet(item.getStreet());
			pc.setTel(item.getTel());
			pc.setUrl(item.getUrl());
			// Contacts without a partner or with a non-positive partner id stay unlinked. A
			// partner id that is missing from partnerMapper also ends up as null.
			if (item.getPartner() != null && item.getPartner().getId() != null && item.getPartner().getId() > 0) {
				pc.setPartner(partnerMapper.get(item.getPartner().getId()));
			}
			else {
				pc.setPartner(null);
			}
			projectcontactDAO.save(pc);
		}
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void copyFlcs(Integer oldPartnerId, PartnerDTO newPartnerDTO) {
		// A partner has at most one FLC here; when there is none, nothing is written.
		Flc flc = flcDAO.getFlcByPartnerId(oldPartnerId);
		Partner newPartner = new Partner();
		newPartner.setId(newPartnerDTO.getId());
		newPartner.setVersion(newPartnerDTO.getVersion());
		if (flc != null) {
			Flc newFlc = new Flc();
			newFlc.setFlcId(null);
			newFlc.setPartner(newPartner);
			newFlc.setAccepted(flc.getAccepted());
			newFlc.setAcceptedBy(flc.getAcceptedBy());
			newFlc.setApprovingdocumentpath(flc.getApprovingdocumentpath());
			newFlc.setCity(flc.getCity());
			newFlc.setHousenumber(flc.getHousenumber());
			newFlc.setInstitutionname(flc.getInstitutionname());
			newFlc.setLastname(flc.getLastname());
			newFlc.setName(flc.getName());
			newFlc.setNuts(flc.getNuts());
			newFlc.setPostalcode(flc.getPostalcode());
			newFlc.setSex(flc.getSex());
			newFlc.setStreet(flc.getStreet());
			newFlc.setEmail(flc.getEmail());
			newFlc.setTelephone(flc.getTelephone());
			flcDAO.save(newFlc);
		}
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getProjects(boolean showTest) {
		List<ProjectDTO> result = new ArrayList<>();
		List<Project> projects = projectDAO.getProjects(showTest);
		for (Project project : projects) {
			result.add(dTOMapperService.createProjectDTOforFlcInstitution(project));
		}
		return result;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public List<SpecificObjectiveDTO> getSpecificObjectives(Integer psoId) {
		List<SpecificObjectiveDTO> so = new LinkedList<>();
		for (SpecificObjective item : specificObjectiveDAO.getSpecificObjectives(psoId)) {
			so.add(dTOMapperService.createSpecificObjectiveDTO(item));
		}
		return so;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void copyStateAid(Integer oldPartnerId, PartnerDTO newPartnerDTO, Map<Integer, Startupdata> stupMapper) {
		Stateaid staid = stateaidDAO.getStateaidDTOByPartner(oldPartnerId);
		Partner newPartner = new Partner();
		newPartner.setId(newPartnerDTO.getId());
		newPartner.setVersion(newPartnerDTO.getVersion());
		// The state aid is copied only when its start-up data has a counterpart in stupMapper;
		// otherwise neither the aid nor its attachments are copied.
		if (staid != null && staid.getStartupdata() != null && stupMapper.get(staid.getStartupdata().getId()) != null) {
			Stateaid newaid = new Stateaid();
			newaid.setId(null);
			newaid.setPartner(newPartner);
			newaid.setStartupdata(stupMapper.get(staid.getStartupdata().getId()));
			newaid.setRelevantActivities(staid.getRelevantActivities());
			newaid.setComment(staid.getComment());
			newaid.setDeMinimis(staid.getDeMinimis());
			newaid.setGber(staid.getGber());
			newaid.setGberArticle(staid.getGberArticle());
			newaid.setOther(staid.getOther());
			newaid.setAidIntensity(staid.getAidIntensity());
			newaid.setAmountGrantedDeMinimisEur(staid.getAmountGrantedDeMinimisEur());
			newaid.setAmountGrantedDeMinimisNc(staid.getAmountGrantedDeMinimisNc());
			newaid.setConversionRate(staid.getConversionRate());
			newaid.setCurrency(staid.getCurrency());
			newaid.setAmountGrantedGberNc(staid.getAmountGrantedGberNc());
			newaid.setTypeOfEnterprise(staid.getTypeOfEnterprise());
			newaid.setActivitysector(staid.getActivitysector());
			newaid.setGrantDate(staid.getGrantDate());
			newaid.setRelatedToAdvances(staid.getRelatedToAdvances());
			newaid.setAddComment(staid.getAddComment());
			newaid.setAmountGrantedGberEur(staid.getAmountGrantedGberEur());
			// The new aid is saved before its attachments so that they reference a persisted row.
			stateaidDAO.save(newaid);
			for (StateaidAttachment item : staid.getStateaidAttachments()) {
				StateaidAttachment satt = new StateaidAttachment();
				satt.setFilename(item.getFilename());
				// Only the stored path is copied, so both attachments point at the same file.
				satt.setFilepath(item.getFilepath());
				satt.setFiletype(item.getFiletype());
				satt.setId(null);
				satt.setStateaid(newaid);
				satt.setUploaded(item.getUploaded());
				satt.setUserId(item.getUserId());
				stateaidAttachmenDAO.save(satt);
			}
		}
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public Map<Integer, Subbudgetline> copySubbudgetLine(Integer oldProjectId, ProjectDTO newProject, Map<Integer, Partner> partnerMapper) {
		Map<Integer, Subbudgetline> subIdMapper = new LinkedHashMap<>();
		List<Subbudgetline> subs = subbudgetlineDAO.getSubBudgetLineList(oldProjectId);
		Project project = new Project();
		project.setId(newProject.getId());
		project.setVersion(newProject.getVersion());
		for (Subbudgetline item : subs) {
			if (partnerMapper.get(item.getPartner().getId()) != null) {
				Subbudgetline newSub = new Subbudgetline();
				newSub.setAutomatic(item.getAutomatic());
				newSub.setBudgetline(item.getBudgetline());
				// The copy starts with empty budget and overview sets; budgets are attached later
				// by copyBudget through the returned map.
				newSub.setBudgetoverviews(new HashSet<>());
				newSub.setBudgets(new HashSet<>());
				newSub.setDescription(item.getDescription());
				newSub.setOrderid(item.getOrderid());
				newSub.setStafffunction(item.getStafffunction());
				newSub.setId(null);
				newSub.setProject(project);
				newSub.setPartner(partnerMapper.get(item.getPartner().getId()));
				subbudgetlineDAO.save(newSub);
				subIdMapper.put(item.getId(), newSub);
			}
		}
		return subIdMapper;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void copyBudget(Integer oldProjectId, ProjectDTO newProject, Map<Integer, Period> periodMapper,
			Map<Integer, Subbudgetline> subMapper, Map<Integer, Workpackage> wpMapper, Map<Integer, Partner> partnerMapper) {
		List<Budget> budgetList = budgetDAO.findAllofProject(oldProjectId);
		Project project = new Project();
		project.setId(newProject.getId());
		project.setVersion(newProject.getVersion());
		for (Budget item : budgetList) {
			Budget newBudget = new Budget();
			newBudget.setAmountperunit(item.getAmountperunit());
			newBudget.setId(null);
			// Id and version are cleared so the save inserts a new row instead of updating the
			// source budget.
			newBudget.setVersion(null);
			newBudget.setTotal(item.getTotal());
			newBudget.setUnits(item.getUnits());
			newBudget.setPartner(partnerMapper.get(item.getPartner().getId()));
			newBudget.setPeriod(periodMapper.get(item.getPeriod().getId()));
			newBudget.setProject(project);
			newBudget.setSubbudgetline(subMapper.get(item.getSubbudgetline().getId()));
			newBudget.setWorkpackage(wpMapper.get(item.getWorkpackage().getId()));
			newBudget.setBudgetline(item.getBudgetline());
			newBudget.setStafftype(item.getStafftype());
			newBudget.setUnittype(item.getUnittype());
			newBudget.setUnittype_1(item.getUnittype_1());
			newBudget.setComment(item.getComment());
			budgetDAO.save(newBudget);
		}
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, PriorityAxisDTO> getAllPaxisMap() {
		// Keys are priority axis ids in the DAO's order; a null result from the DAO gives an empty
		// map.
		Map<Integer, PriorityAxisDTO> paxisMap = new LinkedHashMap<>();
		List<PriorityAxis> paxisList = priorityaxisDAO.getPriorityAxisPerProgramme(applicationSettings.getProgrammeId());
		if (paxisList == null) {
			return paxisMap;
		}
		for (PriorityAxis item : paxisList) {
			paxisMap.put(item.getId(), dTOMapperService.createPriorityAxisDTO(item));
		}
		return paxisMap;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, SpecificObjectiveDTO> getAllSpecObjMap() {
		// Keys are specific objective ids; a null result from the DAO gives an empty map.
		Map<Integer, SpecificObjectiveDTO> specobjMap = new LinkedHashMap<>();
		List<SpecificObjective> specobjList = specificObjectiveDAO.findAll(SpecificObjective.class);
		if (specobjList == null) {
			return specobjMap;
		}
		for (SpecificObjective item : specobjList) {
			specobjMap.put(item.getId(), dTOMapperService.createSpecificObjectiveDTO(item));
		}
		return specobjMap;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, SubprogrammDTO> getAllSubProgMap() {
		// Keys are subprogramme ids in the DAO's order; a null result from the DAO gives an empty
		// map.
		Map<Integer, SubprogrammDTO> subprogMap = new LinkedHashMap<>();
		List<Subprogramme> subprogList = subprogrammeDAO.getAllSubprogrammesByProgramme(applicationSettings.getProgrammeId());
		if (subprogList == null) {
			return subprogMap;
		}
		for (Subprogramme item : subprogList) {
			subprogMap.put(item.getId(), dTOMapperService.createSubProgrammeDTO(item));
		}
		return subprogMap;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, MeasurementUnitDTO> getAllMeasureMap() {
		// Keys are measurement unit ids; a null result from the DAO gives an empty map.
		Map<Integer, MeasurementUnitDTO> measureMap = new LinkedHashMap<>();
		List<MeasurementUnit> measureList = measurementUnitDAO.findAll(MeasurementUnit.class);
		if (measureList == null) {
			return measureMap;
		}
		for (MeasurementUnit item : measureList) {
			measureMap.put(item.getId(), dTOMapperService.createMeasurementUnitDTO(item));
		}
		return measureMap;
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getNextAttachmentNr(Integer projectId, boolean jtsinternal) {

		return attachmentDAO.getNextAttachmentNumber(projectId, jtsinternal);
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, UnitTypeDTO> getAllUnitTypeMap() {
		// Keys are unit type ids; a null result from the DAO gives an empty map.
		Map<Integer, UnitTypeDTO> unitMap = new LinkedHashMap<>();
		List<Unittype> unitList = unittypeDAO.findAll(Unittype.class);
		if (unitList == null) {
			return unitMap;
		}
		for (Unittype item : unitList) {
			unitMap.put(item.getId(), dTOMapperService.createUnitTypeDTO(item));
		}
		return unitMap;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, StaffTypeDTO> getAllStaffTypeMap() {
		// Keys are staff type ids; a null result from the DAO gives an empty map.
		Map<Integer, StaffTypeDTO> staffMap = new LinkedHashMap<>();
		List<Stafftype> staffList = stafftypeDAO.findAll(Stafftype.class);
		if (staffList == null) {
			return staffMap;
		}
		for (Stafftype item : staffList) {
			staffMap.put(item.getId(), dTOMapperService.createStaffTypeDTO(item));
		}
		return staffMap;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChecklistDTO> getAllCallChecklists(Integer callId, String clType) {
		return dTOMapperService.createChecklistDTOList(checklistDAO.getAllCallChecklists(callId, clType));
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChecklistDTO> getAllProjectChecklists(Integer projectId) {
		List<ChecklistDTO> checklists = new LinkedList<>();
		Project project = projectDAO.findByID(Project.class, projectId);
		if (project != null && project.getApplicationcall() != null) {
			checklists = dTOMapperService.createChecklistDTOList(project.getApplicationcall().getChecklists());
		}
		return checklists;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChecklistDTO> getAllProjectChecklists(Integer projectId, String clType) {
		List<ChecklistDTO> checklists = new LinkedList<>();
		Set<Checklist> clList = checklistDAO.getAllProjectChecklists(projectId, clType);
		Map<Integer, List<Answer>> answerMap = checklistDAO.getAllProjectAnswers(projectId, clType);
		if (clList != null && clList.size() != 0) {
			checklists = dTOMapperService.createProjectChecklistDTOList(clList, answerMap);
		}
		return checklists;
	}

	@Override
	@Transactional(readOnly = true)
	public CertificateDTO getCertificateById(Integer id, Boolean loadFlcInstitution) {
		CertificateDTO result = null;
		// loadFlcInstitution is unboxed here, so it must not be null.
		if (loadFlcInstitution) {
			result = dTOMapperService.createCertificateDTOForFlcCertificatePrint(certificateDAO.findByID(Certificate.class, id));
		}
		else {
			result = dTOMapperService.createCertificateDTO(certificateDAO.findByID(Certificate.class, id));
		}
		return result;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void setHash(ProjectDTO project, String userName, Integer userId) {

		projectDAO.setHash(project.getId(), project.getHashcode());
		// The audit entry is written in the same transaction as the hash, so an exception from it
		// also rolls back the hash update.
		this.logAudit(userName, userId, project.getTitle(), project.getId(), null, null, "New Hash", "PROJECT");

	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public MdxReportDTO saveMdx(MdxReportDTO mdxReportDTO) {

		User user = userDAO.getUserByUserId(mdxReportDTO.getUserId());
		Mdxreport mdxreport = entityMapperService.createMdxReportEntity(mdxReportDTO, user);
		mdxreportDAO.save(mdxreport);
		// The generated id is only known after the save; the same DTO instance is returned with it
		// filled in.
		mdxReportDTO.setId(mdxreport.getId());
		return mdxReportDTO;

	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void deleteMdx(MdxReportDTO mdxReportDTO) {

		User user = userDAO.getUserByUserId(mdxReportDTO.getUserId());
		// The entity is rebuilt from the DTO instead of being loaded, so the DTO must carry the id
		// of an existing report.
		Mdxreport mdxreport = entityMapperService.createMdxReportEntity(mdxReportDTO, user);
		mdxreportDAO.delete(mdxreport);
	}

	@Override
	@Transactional(readOnly = true)
	public List<MdxReportDTO> getMdxReportsbyUsers(Integer userID) {

		// Every report is loaded and filtered in memory by the owning user's id.
		List<Mdxreport> mdxreportList = mdxreportDAO.findAll(Mdxreport.class);
		List<MdxReportDTO> mdxReportDTOs = new LinkedList<>();
		for (Mdxreport item : mdxreportList) {
			// Integer ids are compared with equals, because == would compare boxed objects.
			if (item.getUser().getId().equals(userID)) {
				mdxReportDTOs.add(dTOMapperService.createMdxReportDTO(item));
			}
		}
		return mdxReportDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public MdxReportDTO getReport(Integer reportID) {
		Mdxreport mdxreport = mdxreportDAO.findByID(Mdxreport.class, reportID);
		return dTOMapperService.createMdxReportDTO(mdxreport);
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void setRecalculateProject(Integer projectId, boolean recalc) {
		projectDAO.setRecalculate(projectId, recalc);
	}

	@Override
	@Transactional(readOnly = true)
	public ProjectDTO loadProjectBudgetStuff(ProjectDTO projectDTO) {
		// The same DTO is filled in place and returned.
		projectDTO.setPartners(getAllProjectPartner(projectDTO.getId()));
		projectDTO.setWorkpackages(getAllProjectWorkpackages(projectDTO.getId()));
		projectDTO.setPeriods(loadPeriodDTOList(projectDTO.getId()));
		return projectDTO;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public boolean declareLeadPartnerToProject(String username, Integer projectId, boolean initLead) {
		// Both checks return false after showing a message and before anything is written.
		if (Utils.isEmpty(projectId)) {
			Utils.showErrorMessage("Project needs to be saved first.");
			return false;
		}
		User user = userDAO.getUserByUsername(username);
		if (user == null) {
			Utils.showErrorMessage(new StringBuilder("Unable to find user with username ").append(username).toString());
			return false;
		}
		if (!initLead) {
			// When the lead is being replaced rather than set for the first time, the current lead
			// link is removed first so the project keeps a single lead partner entry.
			ProjectHasUser phu = projectHasUserDAO.getLeadUser(projectId);
			projectHasUserDAO.delete(phu);
		}
		ProjectHasUser pu = new ProjectHasUser();
		pu.setProject(projectDAO.findByID(Project.class, projectId));
		pu.setUser(user);
		pu.setRoleInProject(Projectroles.LEADPARTNER.getKey());
		projectHasUserDAO.save(pu);
		return true;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void removeDeclareLeadPartnerToProject(Integer projectId) {
		ProjectHasUser phu = projectHasUserDAO.getLeadUser(projectId);
		// Does nothing when the project has no lead partner.
		if (phu != null) {
			projectHasUserDAO.delete(phu);
		}
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void removePeriodAndModifyLast(PeriodDTO periodDTO, ProjectDTO project, Integer byUserId, String byUserName) {
		removePeriodDTO(periodDTO, project.getId(), project.getTitle(), byUserId, byUserName);
		// At least two periods are needed so that index size - 2 exists; with one period or none,
		// nothing is adjusted after the removal.
		if (project.getPeriods().size() > 1) {
			PeriodDTO lastperiod = project.getPeriods().get(project.getPeriods().size() - 2); // when the last period is removed, the one before it takes over the project end
			// The period is matched by reference, so only the very DTO instance held last in
			// project.getPeriods() counts as the last period; an equal copy does not. For periods
			// numbered 0, 1, 2, 3, removing 3 gives period 2 the project end, while period 0 never
			// takes it over.
			if (lastperiod.getPeriodNumber().intValue() != 0 && periodDTO == project.getPeriods().get(project.getPeriods().size() - 1)) {
				lastperiod.setEnd(project.getEnd());
				savePeriod(lastperiod, project, byUserId, byUserName);
			}
		}
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChangecategoryDTO> loadAllChangeCategories() {
		List<ChangecategoryDTO> changeCategories = new LinkedList<>();
		for (Changecategory item : changecategoryDAO.findAll(Changecategory.class)) {
			changeCategories.add(new ChangecategoryDTO(item.getId(), item.getLabel()));
		}
		return changeCategories;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void updateUserHasProject(Integer projectId, Integer fromProjectId) {

		projectDAO.updateUserHasProject(projectId, fromProjectId);
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public List<CostOverviewDTO> getCostOverviews(Integer id) {

		List<CostOverviewDTO> covs = new LinkedList<>();
		for (CostOverview item : costOverviewDAO.findAllOfProject(id)) {
			covs.add(dTOMapperService.createCostOverviewDTO(item));
		}

		return covs;
	}

	/*
	 * Project-level service operations; each public method runs in its own transaction, and writes
	 * roll back on any exception when rollbackFor = Exception.class is set.
	 */

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveRecommendationcondition(ProjectDTO project) {
		// The project is saved before its recommendations; one transaction covers both, so a
		// failing recommendation rolls back the project too.
		Project projEntity = entityMapperService.createProjectEntity(project);
		projectDAO.save(projEntity);
		for (RecommendationDTO recommendationDTO: project.getRecommendations()) {
			Recommendation entity = entityMapperService.createRecommendationEntity(recommendationDTO);
			recommendationDAO.save(entity);
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveCondition(ProjectDTO project) {
		projectDAO.saveCondition(project.getId(), project.getCondition());
	}

	@Override
	@Transactional(readOnly = true)
	public String loadRecommendationcondition(Integer id) {
		Project project = projectDAO.findByID(Project.class, id);
		// A missing project yields an empty string, but an existing project with no condition
		// yields whatever the getter returns, which may be null.
		if(project == null)
			return "";
		return project.getRecommendationcondition();
	}

	@Override
	@Transactional(readOnly = true)
	public String loadCondition(Integer id) {
		Project project = projectDAO.findByID(Project.class, id);
		if(project == null)
			return "";
		return project.getFundingcondition();
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public ProjectDTO setLP(ProjectDTO project, PartnerDTO partnerDTO) {
		// A null partner clears the lead partner on both the DTO and the stored project.
		if(partnerDTO == null) {
			project.setLeadPartner("");
			project.setLeadPartnerEngl("");
			project.setCountryLeadPartner("");

			projectDAO.updateLeadPartner(project.getId(), "", "", "");
		}
		else {
			project.setLeadPartner(partnerDTO.getName());
			project.setLeadPartnerEngl(partnerDTO.getNameEngl());

			String region = partnerDTO.getNuts_id();
			// The lead partner's NUTS id is stored as its country/region.
			project.setCountryLeadPartner(partnerDTO.getNuts_id());

			projectDAO.updateLeadPartner(project.getId(), partnerDTO.getName(), partnerDTO.getNameEngl(), region);
		}
		
		
		// The same DTO instance is returned after being modified in place.
		return project;
	}



	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateChangecategories(Integer id,
			List<Integer> ids) {
		projectDAO.updateChangecategories(id, ids);
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChangecategoryDTO> loadChangeCategories(Integer id) {
		List<ChangecategoryDTO> ccs = new LinkedList<>();
		for(Changecategory item: projectDAO.loadChangeCategories(id)) {
			ccs.add(new ChangecategoryDTO(item.getId(), item.getLabel()));
		}
		return ccs;
	}

	@Override
	@Transactional(readOnly = true)
	public Date loadDateMcDecision(Integer projectID) {
		return projectDAO.loadDateMcDecision(projectID);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateDateMcDecision(Integer projectId, Date dateMcDecision) {
		projectDAO.updateDateMcDecision(projectId, dateMcDecision);
	}

	@Override
	@Transactional(readOnly = true)
	public Date loadMcAprDate(Integer projectID) {
		return projectDAO.loadMcAprDate(projectID);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateMcAprDate(Integer projectId, Date approvalDate) {
		projectDAO.updateMcAprDate(projectId, approvalDate);

	}

	@Override
	@Transactional(readOnly = true)
	public Date loadMcConditionalAprDate(Integer projectID) {
		return projectDAO.loadMcConditionalAprDate(projectID);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateMcConditionalAprDate(Integer projectId, Date mcConditionalAprDate) {
		projectDAO.updateMcConditionalAprDate(projectId, mcConditionalAprDate);

	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void setApprovalDates(Integer projectId, Date approvalDate, Date dateMcDecision) {
		// Both dates are written in one transaction, so either both change or neither does.
		projectDAO.updateMcAprDate(projectId, approvalDate);
		projectDAO.updateDateMcDecision(projectId, dateMcDecision);
	}

	@Override
	@Transactional(readOnly = true)
	public ProjectDTO loadReportProjectData(ProjectDTO projectDTO) {

		// Null input, a missing id or an unknown project all return the argument unchanged.
		if (projectDTO == null) {
			return projectDTO;
		}

		if (projectDTO.getId() == null) {
			return projectDTO;
		}

		Project project = projectDAO.findByID(Project.class, projectDTO.getId());

		if (project == null) {
			return projectDTO;
		}

		projectDTO.setProjectid(project.getProjectid());
		projectDTO.setAcronym(project.getAcronym());
		projectDTO.setCountryLeadPartner(project.getRegionLeadPartner());
		projectDTO.setLeadPartner(project.getLeadPartner());
		projectDTO.setLeadPartnerEngl(project.getLeadPartnerEngl());

		// When the project has no specific objective or priority axis, the DTO's previous ids are
		// kept.
		if (project.getSpecificObjective() != null) {
			projectDTO.setSpecificObjectiveId(project.getSpecificObjective().getId());
		}

		if (project.getPriorityAxis() != null) {
			projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
		}

		List<ProjectspecificObjectiveDTO> projectspecificObjectives = new LinkedList<>();

		for (ProjectspecificObjective d : project.getProjectspecificObjectives()){
			projectspecificObjectives.add(dTOMapperService.createProjectspecificObjectiveDTO(d));
		}

		// Sorted with the shared comparator from dataCache so report order matches other views.
		Collections.sort(projectspecificObjectives, dataCache.getPspecobjcomparator());

		projectDTO.setProjectspecificObjectives(projectspecificObjectives);

		return projectDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public InstitutionDTO getOneInstitution(InstitutionDTO institutionDTO) {
		// institutionDTO must not be null; an unknown id yields null.
		Institutions institution = institutionsDAO.findByID(Institutions.class, institutionDTO.getId());
		return institution == null ? null : dTOMapperService.createInstitutionDTO(institution);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<List<TaExpenditureDTO>> createTaExpenditureList(List<Integer> blIdList, final Integer firstYear, final Integer lastYear, final Integer institutionId) {
		List<List<TaExpenditureDTO>> taList = new ArrayList<>();

		int sizeX = blIdList.size();
		// One column per budget line, each holding duration*12 monthly cells ordered year by year;
		// year firstYear+j, month k sits at index j*12 + (k-1), so with a three-year range a
		// column has 36 cells and month 3 of the second year is at index 14.
		int sizeY = (lastYear - firstYear) + 1;

		//create the list filled with empty TaExpenditureDTO objects
		for(int i = 0; i < sizeX; i++) {

			List<TaExpenditureDTO> column = new ArrayList<>();

			for(int j = 0; j < sizeY; j++) {
				for(int k = 1; k <= 12; k++) {
					TaExpenditureDTO taExpenditureDTO = new TaExpenditureDTO();
					taExpenditureDTO.setAmount(BigDecimal.ZERO);

					InstitutionDTO institution = new InstitutionDTO();
					institution.setId(institutionId);
					taExpenditureDTO.setInstitution(institution);

					BudgetLineDTO budgetlineDTO = new BudgetLineDTO();
					budgetlineDTO.setId(blIdList.get(i));
					taExpenditureDTO.setBudgetline(budgetlineDTO);

					taExpenditureDTO.setYear(firstYear + j);
					taExpenditureDTO.setMonth(k);

					column.add(taExpenditureDTO);
				}
			}

			taList.add(column);
		}

		//set all TaExpenditureDTO sub objects from the DB
		List<TaExpenditure> taExpenditures = taExpenditureDAO.findByInstitutionId(institutionId);
		int posX;
		int posY;
		int count = 0;
		int duration = lastYear - firstYear + 1;

		for(TaExpenditure taExpenditure: taExpenditures) {
			// indexOf returns the first match, so a budget line id listed twice only ever fills
			// its first column.
			posX = blIdList.indexOf((taExpenditure.getBudgetline().getId()));
			// The slot follows the stored row's own year and month, using the same layout as the
			// cells created above. Rows whose year lies outside the given range are skipped.
			TaExpenditureDTO storedDTO = dTOMapperService.createTaExpenditureDTO(taExpenditure);
			posY = (storedDTO.getYear() - firstYear) * 12 + (storedDTO.getMonth() - 1);

			//if the budgetline is not in the given list, posX has no valid mapping --> skip this taExpenditure
			if(posX >= 0 && posY >= 0 && posY < duration * 12) {
				taList.get(posX).set(posY, storedDTO);
			}
			count ++;
		}
		return taList;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveTaExpenditureList(List<List<TaExpenditureDTO>> taExpenditureList) {
		for(List<TaExpenditureDTO> taExpenditureDTOs: taExpenditureList) {
			for(TaExpenditureDTO taExpenditureDTO: taExpenditureDTOs) {
				//if the amount is NULL, the stored entry is deleted
				boolean correctAmount = false;
				try {
					// Used only as a probe: a null amount throws NullPointerException here, and
					// any exception leaves correctAmount false.
					taExpenditureDTO.getAmount().floatValue();
					correctAmount = true;
				} catch (Exception e) {
				}

				// The entity is built before the amount check because a blank cell still needs its
				// id for the delete below.
				TaExpenditure taExpenditure = entityMapperService.createTaExpenditureEntity(taExpenditureDTO);

				if(correctAmount) {
					taExpenditureDAO.save(taExpenditure);
				}
				else if(taExpenditure.getId() != null) {
					taExpenditureDAO.delete(taExpenditure);
				}

			}
		}
	}

	@Override
	@Transactional(readOnly = true)
	public List<MeasurementUnitDTO> getMeasurementUnits() {
		List<MeasurementUnitDTO> measurementUnitDTOs = new ArrayList<>();

		List<MeasurementUnit> measurementUnits = measurementUnitDAO.findAll(MeasurementUnit.class);

		for (MeasurementUnit measurementUnit : measurementUnits) {
			measurementUnitDTOs.add(dTOMapperService.createMeasurementUnitDTO(measurementUnit));
		}
		return measurementUnitDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public boolean isUserBookmarked(Integer projectId, Integer userId) {
		return projectHasUserDAO.isUserBookmarked(projectId, userId);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void bookmark(Integer id, Integer userId) {
		ProjectHasUser phu = new ProjectHasUser();
		Project project = projectDAO.findByID(Project.class, id);
		// An unknown project or user makes this a silent no-op.
		if(project == null)
			return;
		User user = userDAO.findByID(User.class, userId);
		if(user == null)
			return;
		phu.setProject(project);
		phu.setUser(user);
		phu.setRoleInProject(Projectroles.BOOKMARK.getKey());
		projectHasUserDAO.save(phu);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void unbookmark(Integer id, Integer userId) {
		projectHasUserDAO.unbookmark(id, userId);
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getBookmarks(Integer userId) {

		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		if(userId == null)
			return aoentries;

		// FacesContext.getCurrentInstance() returns null outside a JSF request, so this and
		// getPostponedApplicationOverview must be called within one. Test projects are included
		// only when the user holds SHOW_TEST_PROJECT.
		List<Project> projects = projectDAO.findBookmarked(userId,
				FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getPostponedApplicationOverview() {
		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		List<Project> projects = projectDAO.getPostponedApplications(FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getApplicationOverview(final String key, boolean showTest) {
		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		// A null key or state list yields an empty list without querying.
		if(key == null)
			return aoentries;

		List<Project> projects = projectDAO.findByState(key, showTest);
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getApplicationOverview(List<String> states, boolean showTest) {
		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		if(states == null)
			return aoentries;

		List<Project> projects = projectDAO.findByStates(states, showTest);
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getApprovedUnderCondtion(boolean showTest){
		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		List<Project> projects = projectDAO.getApprovedUnderCondition(showTest);
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getFLCPartnerProjects(Integer userId, boolean showTest){
		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		if(userId == null)
			return aoentries;

		List<Project> projects = projectDAO.getFLCPartnerProjects(userId, showTest);
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectHasUserDTO> getProjectHasUsers(Integer id) {
		List<ProjectHasUserDTO> phus = new LinkedList<>();
		for(ProjectHasUser item: projectHasUserDAO.findByProject(id)) {
			phus.add(dTOMapperService.createProjectHasUserDTO(item));
		}
		return phus;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void associateLeadPartner(UserDTO proposedLP, PartnerDTO leadPartner, Integer projectId) {
		//check if leadPartner is available
		if(proposedLP == null || leadPartner == null || proposedLP.getId() < 1 || leadPartner.getId() == null)
			return;
		//check if user is already project partner contact (independently who), if not user can be associated
		long count = partnerHasUserDAO.getByPartnerUserRoleCount(leadPartner.getId() , proposedLP.getId(), ReportControlRole.PP.getKey());
		if(count < 1) {
			//create the entry
			Partner partner = partnerDAO.findByID(Partner.class, leadPartner.getId());
			User user = userDAO.findByID(User.class, proposedLP.getId());
			if(partner == null || user == null)
				return;

			PartnerHasUser phu = new PartnerHasUser();
			phu.setPartner(partner);
			phu.setUser(user);
			phu.setRole(ReportControlRole.PP.getKey());
			partnerHasUserDAO.save(phu);

			// check if this user is already project partner of the same project, eventually create the entry in PROJECT_HAS_USER table
			if(projectId != null) {
				// projectId is only used for this count; the new row below takes its project from
				// the partner.
				long countPHU = projectHasUserDAO.getByProjectUserRoleCount(projectId , proposedLP.getId(), Projectroles.PROJECTPARTNER.getKey());
				if(countPHU < 1) {
					ProjectHasUser pohu = new ProjectHasUser();
					// Takes the project from the partner, not from projectId.
					pohu.setProject(partner.getProject());
					pohu.setUser(user);
					pohu.setRoleInProject(Projectroles.PROJECTPARTNER.getKey());
					projectHasUserDAO.save(pohu);
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectIdeaDTO> getProjectIdeas() {
		List<ProjectIdeaDTO> projectIdeaDTOs = new ArrayList<>();

		for(Projectidea projectIdea : this.projectIdeaDAO.findAll(Projectidea.class)) {
			projectIdeaDTOs.add(dTOMapperService.createProjectIdeaDTO(projectIdea));
		}

		return projectIdeaDTOs;
	}

	@Override
	@Transactional
	public ProjectIdeaDTO saveProjectIdea(ProjectIdeaDTO projectIdeaDTO) {
		Projectidea projectIdea = entityMapperService.createProjectIdeaEntity(projectIdeaDTO);
		this.projectIdeaDAO.save(projectIdea);
		// The result is built from the saved entity, not from the input DTO.
		return dTOMapperService.createProjectIdeaDTO(projectIdea);
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectIdeaDTO> getProjectIdeasForUser(UserDTO userDTO){
		List<ProjectIdeaDTO> projectIdeas = new ArrayList<>();
		
		for(Projectidea projectIdea : this.projectIdeaDAO.getUsersProjectIdeas(userDTO)) {
			projectIdeas.add(dTOMapperService.createProjectIdeaDTO(projectIdea));
		}
		return projectIdeas;
	}
	
	@Override
	@Transactional
	public void deleteProjectIdea(ProjectIdeaDTO projectIdeaDTO) {
		
		// Idea partners are removed before the idea so no partner row is left pointing at a
		// deleted idea; a null partner list throws NullPointerException.
		for(IdeaPartnerDTO partner: projectIdeaDTO.getIdeaPartners()) {
			deleteIdeaPartner(partner);
		}
		Projectidea projectIdea = entityMapperService.createProjectIdeaEntity(projectIdeaDTO);
		this.projectIdeaDAO.delete(projectIdea);
	}

	@Override
	@Transactional
	public IdeaPartnerDTO saveIdeaPartner(IdeaPartnerDTO ideaPartnerDTO) {
		Ideapartner ideaPartner = entityMapperService.createIdeapartnerEntity(ideaPartnerDTO);
		this.ideapartnerDAO.save(ideaPartner);
		return dTOMapperService.createIdeaPartnerDTO(ideaPartner);
	}

	@Override
	@Transactional
	public void deleteIdeaPartner(IdeaPartnerDTO ideaPartnerDTO) {
		Ideapartner ideaPartner = entityMapperService.createIdeapartnerEntity(ideaPartnerDTO);
		this.ideapartnerDAO.delete(ideaPartner);
	}

	@Override
	@Transactional(readOnly = true)
	public List<RisklikelihoodDTO> getRisklikelihoods() {
		List<RisklikelihoodDTO> dtos = new ArrayList<>();

		for(Risklikelihood risklikelihood : this.risklikelihoodDAO.findAll(Risklikelihood.class)) {
			dtos.add(dTOMapperService.createRisklikelihoodDTO(risklikelihood));
		}

		return  dtos;
	}

	@Override
	@Transactional(readOnly = true)
	public List<RiskimpactDTO> getRiskimpacts() {
		List<RiskimpactDTO> dtos = new ArrayList<>();

		for(Riskimpact riskimpact : this.riskimpactDAO.findAll(Riskimpact.class)) {
			dtos.add(dTOMapperService.createRiskimpactDTO(riskimpact));
		}

		return  dtos;
	}

	@Override
	@Transactional(readOnly = true)
	public List<RiskDTO> getRisks(ProjectDTO project) {
		List<RiskDTO> riskDTOs = new ArrayList<>();

		for(Risk risk : this.riskDAO.getRisksFromProject(project.getId())) {
			riskDTOs.add(dTOMapperService.createRiskDTO(risk));
		}
		return  riskDTOs;
	}

	@Override
	@Transactional
	public RiskDTO saveRisk(RiskDTO riskDTO, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {
		Risk risk =  entityMapperService.createRiskEntity(riskDTO);
		this.riskDAO.save(risk);

		if(byUserId != null) {
			// Audited only when the acting user's id is known; the entry uses the risk id, which
			// is read after saving.
			logAudit(byUserName, byUserId,	projectTitle, projectID, null, null, "SAVE", new StringBuilder("PROJECTRISK - ").append(risk.getId()).toString());
		}

		return dTOMapperService.createRiskDTO(risk);
	}

	@Override
	@Transactional
	public RiskMlcDTO saveRiskMlc(RiskMlcDTO riskMlcDTO) {
		RiskMlc riskMlc = entityMapperService.createRiskMlcEntity(riskMlcDTO);
		this.riskMlcDAO.save(riskMlc);
		return dTOMapperService.createRiskMlcDTO(riskMlc);
	}

    /*
     * Maps project data between entities and DTOs. The risk and strategic-partnership writes log an
     * audit entry only when a user id is supplied, so system calls pass null to skip it.
     */

    @Override
    @Transactional
    public void deleteRisk(RiskDTO riskDTO, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {
        // The language rows are deleted before the risk they belong to, so the risk row is never
        // removed while its children still point at it.
        for (RiskMlcDTO riskMlcDTO : riskDTO.getRiskMlcs()) {
            riskMlcDAO.delete(entityMapperService.createRiskMlcEntity(riskMlcDTO));
        }
        riskDAO.delete(entityMapperService.createRiskEntity(riskDTO));

        // A null user id means no audit entry; the delete itself still happens.
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "REMOVE", "PROJECTRISK - " + riskDTO.getId());
        }
    }

    @Override
    @Transactional(readOnly = true)
    public List<StrategicpartnershipMlcDTO> getStrategicpartnershipMlcs(ProjectDTO projectDTO) {
        List<StrategicpartnershipMlcDTO> strategicpartnershipMlcDTOs = new ArrayList<>();
        List<StrategicpartnershipMlc> strategicpartnershipMlcs = strategicpartnershipMlcDAO.getStrategicpartnershipMlcs(projectDTO.getId());
        for (StrategicpartnershipMlc strategicpartnershipMlc : strategicpartnershipMlcs) {
            strategicpartnershipMlcDTOs.add(dTOMapperService.createStrategicpartnershipMlcDTO(strategicpartnershipMlc));
        }
        return strategicpartnershipMlcDTOs;
    }

    @Override
    @Transactional
    public StrategicpartnershipMlcDTO saveStrategicpartnershipMlc(StrategicpartnershipMlcDTO strategicpartnershipMlcDTO, Integer projectId, String projectTitle, Integer byUserId, String byUserName) {
        StrategicpartnershipMlc strategicpartnershipMlc = entityMapperService.createStrategicpartnershipMlcEntity(strategicpartnershipMlcDTO);
        // The DTO is rebuilt from the saved entity below, so it carries any values that saving set
        // rather than the caller's input.
        strategicpartnershipMlcDAO.save(strategicpartnershipMlc);

        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectId, null, null, "SAVE", "STRATEGICPARTNERSHIP");
        }

        return dTOMapperService.createStrategicpartnershipMlcDTO(strategicpartnershipMlc);
    }

    /**
     * Saves the stateaids of each supplied partner and stores the new ids in the DTOs
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Map<Integer, List<StateaidDTO>> saveStateaids(
            Map<Integer, List<StateaidDTO>> stateaidDTOs,
            List<PartnerDTO> partners, Integer startupId) {

        // Only the id is set. This placeholder is enough to link each state aid to its startup
        // data without loading it.
        Startupdata startupdata = new Startupdata();
        startupdata.setId(startupId);


        Partner partner;
        // Partners with no entry in the map are skipped. Map entries whose key matches no supplied
        // partner are returned untouched and are never saved.
        for (PartnerDTO partnerDTO : partners) {

            partner = new Partner();
            partner.setId(partnerDTO.getId());
            // The version is copied along with the id so the placeholder partner matches the
            // stored row's version.
            partner.setVersion(partnerDTO.getVersion());

            if (stateaidDTOs.containsKey(partnerDTO.getId())) {
                for (StateaidDTO stateaidDTO : stateaidDTOs.get(partnerDTO.getId())) {
                    // The DTOs in the caller's map are changed in place. The returned map is the
                    // same object, now holding the new ids.
                    stateaidDTO.setPartner(partnerDTO);
                    stateaidDTO.setStartupdataId(startupId);

                    Stateaid stateaid = entityMapperService.createStateaidEntity(
                            stateaidDTO, partner, startupdata);

                    // Because the transaction rolls back on any exception, one failing save undoes
                    // every state aid already saved in this call.
                    stateaidDAO.save(stateaid);

                    stateaidDTO.setId(stateaid.getId());
                }

            }
        }
        return stateaidDTOs;

    }

    @Override
    @Transactional(readOnly = true)
    public List<InterventionCategoryDTO> getInterventionCategories() {
        List<InterventionCategoryDTO> interventionCategoryDTOs = new ArrayList<>();
        for (InterventionCategory interventionCategory : interventionCategoryDAO.findAll(InterventionCategory.class)) {
            interventionCategoryDTOs.add(dTOMapperService.createInterventionCategoryDTO(interventionCategory));
        }
        return interventionCategoryDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<InterventionCategoryDTO> getInterventionCategoriesFromStartupdata(StartupdataDTO startupdataDTO) {
        List<InterventionCategoryDTO> interventionCategoryDTOs = new ArrayList<>();
        for (InterventionCategory interventionCategory : interventionCategoryDAO.getInterventionCategoriesFromStartupdata(startupdataDTO.getId())) {
            interventionCategoryDTOs.add(dTOMapperService.createInterventionCategoryDTO(interventionCategory));
        }
        return interventionCategoryDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<InterventionCategoryDTO> getInterventionCategoriesFromProjectAxis(int priorityAxisId) {
        List<InterventionCategoryDTO> interventionCategoryDTOs = new ArrayList<>();
        for (InterventionCategory interventionCategory : interventionCategoryDAO.getInterventionCategoriesFromPriorityAxis(priorityAxisId)) {
            interventionCategoryDTOs.add(dTOMapperService.createInterventionCategoryDTO(interventionCategory));
        }
        return interventionCategoryDTOs;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public StateaidAttachmentDTO saveStateaidAttachment(StateaidAttachmentDTO saAttachmentDTO) {
        // A null DTO, or one without a state aid id, is handed back unchanged and nothing is
        // stored.
        if (saAttachmentDTO != null) {

            if (saAttachmentDTO.getStateaidId() != null) {

                Stateaid stateaid = stateaidDAO.findByID(Stateaid.class, saAttachmentDTO.getStateaidId());
                StateaidAttachment saAttachment = entityMapperService.createStateaidAttachmentEntity(saAttachmentDTO, stateaid);

                stateaidAttachmenDAO.save(saAttachment);
                saAttachmentDTO.setId(saAttachment.getId());

                return saAttachmentDTO;
            }
        }

        return saAttachmentDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteStateaidAttachment(StateaidAttachmentDTO dto) {

        if (dto != null) {
            if (dto.getId() != null) {

                StateaidAttachment stateaidAttachment = stateaidAttachmenDAO.findByID(StateaidAttachment.class, dto.getId());
                stateaidAttachmenDAO.delete(stateaidAttachment);
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public OutputattachmentsDTO saveOutputattachment(OutputattachmentsDTO outputattachmentsDTO) {

        if (outputattachmentsDTO != null) {
            // Without an indicator link id nothing is saved, and the DTO comes back without an id.
            if (outputattachmentsDTO.getOutputHasOutputIndicatorId() != null)

            {

                OutputHasOutputIndicator outputHasOutputIndicator = outputHasOutputIndicatorDAO.findByID(OutputHasOutputIndicator.class, outputattachmentsDTO.getOutputHasOutputIndicatorId());
                Outputattachments outAttachment = entityMapperService.createOutputattachments(outputattachmentsDTO, outputHasOutputIndicator);

                outputattachmentsDAO.save(outAttachment);
                outputattachmentsDTO.setId(outAttachment.getId());

            }
        }

        return outputattachmentsDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteOutputattachment(OutputattachmentsDTO dto) {

        if (dto != null) {
            if (dto.getId() != null) {

                Outputattachments outputattachments = outputattachmentsDAO.findByID(Outputattachments.class, dto.getId());
                outputattachmentsDAO.delete(outputattachments);
            }
        }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public StartupdataattachmentDTO saveStartupAttachment(StartupdataattachmentDTO suAttachmentDTO) {

        if (suAttachmentDTO != null) {
            // Without a startup data id nothing is saved, and the DTO comes back unchanged.
            if (suAttachmentDTO.getStartupdataId() != null)

            {

                Startupdata startupdata = startupdataDAO.findByID(Startupdata.class, suAttachmentDTO.getStartupdataId());

                Startupdataattachment suAttachment = entityMapperService.createStartupdataattachmentEntity(suAttachmentDTO, startupdata);

                startupdataattachmentDAO.save(suAttachment);
                suAttachmentDTO.setId(suAttachment.getId());

                return suAttachmentDTO;

            }

        }

        return suAttachmentDTO;

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteStartupAttachment(StartupdataattachmentDTO dto) {

        // A null DTO or a DTO without an id is ignored, so deleting an unsaved attachment does
        // nothing.
        if (dto != null) {
            if (dto.getId() != null) {
                Startupdataattachment startupdataattachment = startupdataattachmentDAO.findByID(Startupdataattachment.class, dto.getId());
                startupdataattachmentDAO.delete(startupdataattachment);
            }
        }

    }

    // Fills the caller's collections instead of returning values. Outputs are keyed by id, so an
    // entry already present for the same id is replaced.
    @Override
    @Transactional(readOnly = true)
    public void fillOutputs(Integer id, Map<Integer, OutputDTO> outputMap,
                            List<OutputHasOutputIndicatorDTO> outputHasOutputIndicators) {
        final List<Output> outputList = outputDAO.findByProjectID(id);

        // A null or empty result leaves both collections exactly as the caller passed them.
        if (outputList != null && outputList.size() >= 1) {

            for (final Output output : outputList) {
                outputMap.put(output.getId(), dTOMapperService
                        .createOutputDTO(output));
            }
            // collect the indicators of all outputs
            for (OutputDTO item : outputMap.values()) {

                for (OutputHasOutputIndicatorDTO oi : item.getOutputHasOutputIndicators()) {
                    outputHasOutputIndicators.add((oi));
                }
            }
        }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<OutputHasOutputIndicatorDTO> saveOutputHasOutputIndicators(
            List<OutputHasOutputIndicatorDTO> outputHasOutputIndicators) {

        // One placeholder per id is kept, so all links that share an output or indicator id point
        // at the same instance within this transaction.
        Map<Integer, Output> outputMap = new LinkedHashMap<>();
        Map<Integer, OutputIndicator> oIMap = new LinkedHashMap<>();

        for (OutputHasOutputIndicatorDTO item : outputHasOutputIndicators) {
            OutputIndicator oi;
            if (oIMap.containsKey(item.getOutputIndicatorId())) {
                oi = oIMap.get(item.getOutputIndicatorId());
            } else {
                oi = new OutputIndicator();
                oi.setId(item.getOutputIndicatorId());
                oIMap.put(item.getOutputIndicatorId(), oi);
            }

            Output output;
            if (outputMap.containsKey(item.getOutputId())) {
                output = outputMap.get(item.getOutputId());
            } else {
                output = new Output();
                output.setId(item.getOutputId());
                outputMap.put(item.getOutputId(), output);
            }

            OutputHasOutputIndicator ohoi = entityMapperService
                    .createOutputHasOutputIndicatorEntity(item, output, oi);
            outputHasOutputIndicatorDAO.save(ohoi);

            // The caller's DTOs receive the generated ids, and the same list is returned.
            item.setId(ohoi.getId());
        }

        return outputHasOutputIndicators;

    }

    @Override
    @Transactional(readOnly = true)
    public List<OutputtypeDTO> getOutputTypes() {
        List<OutputtypeDTO> outputTypeDTOs = new LinkedList<>();
        List<Outputtype> outputtypes = outputtypeDAO.findAll(Outputtype.class);

        // A null result from the lookup still yields an empty list, never null.
        if (outputtypes != null) {
            for (Outputtype item : outputtypes) {
                outputTypeDTOs.add(dTOMapperService.createOutputtypeDTO(item));
            }
            return outputTypeDTOs;
        }
        return outputTypeDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProjectDTO> getProjectsWithProjectId(int projectId) {

        List<ProjectDTO> projectDTOs = new ArrayList<>();
        for (Project project : projectDAO.getProjectsWithProjectId(projectId)) {
            // This uses the history mapping, so each entry describes one stored version of the
            // project.
            projectDTOs.add(dTOMapperService.createProjectDTOforProjectHistory(project));
        }
        return projectDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ChangerequestDTO> getChangeRequestsForIds(List<Integer> ids) {
        List<ChangerequestDTO> changeRequestDTOs = new ArrayList<>();
        for (Changerequest changeRequest : changerequestDAO.getChangeRequestsForIds(ids)) {
            changeRequestDTOs.add(dTOMapperService.createChangerequestDTO(changeRequest));
        }
        return changeRequestDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<String, Map<String, FundMlcDTO>> loadFundMlcMap() {
        List<Language> languages = languageDAO.findAll(Language.class);
        List<Fund> funds = fundDAO.findAll(Fund.class);
        final Map<String, Map<String, FundMlcDTO>> fundMlcMap = new LinkedHashMap<>();

        for (Fund fund : funds) {
            if (!fundMlcMap.containsKey(fund.getName())) {
                fundMlcMap.put(fund.getName(), new LinkedHashMap<String, FundMlcDTO>());
            }

            // for existing fundmlcs
            for (FundMlc item : fund.getFundMlcs()) {
                fundMlcMap.get(fund.getName()).put(item.getId().getLanguage(),
                        dTOMapperService.createFundMlcDTO(item));
            }
            // new fundmlcs
            for (Language item : languages) {
                if (!fundMlcMap.get(fund.getName()).containsKey(item.getLanguageId())) {
                    fundMlcMap.get(fund.getName()).put(item.getLanguageId(),
                            new FundMlcDTO(fund.getId(), item.getLanguageId(), fund.getName()));
                }
            }
        }

        return fundMlcMap;

    }

    @Override
    @Transactional(readOnly = true)
    public boolean reportsExist(Integer projectId) {
        return projectDAO.reportsExist(projectId);
    }

	/*
	 * Copies report data from a source project onto a target project. Every copied row gets a new
	 * generated id, and the incoming DTOs are rewritten to carry the new ids. Because copyReports
	 * rolls back on any Exception, a throw undoes every database write of the call, but files already
	 * copied to disk stay there.
	 */

	// Copies the submitted partner and progress reports, with their attachments, finance reports
	// and certificates, onto the new project.
	@Override
	@Transactional(rollbackFor = Exception.class)
	public ProjectDTO copyReports(ProjectDTO newProject, Integer originalProjectId,
			Map<Integer, Partner> partnerMapper, Map<Integer, Period> periodMapper, Map<Integer, Workpackage> wpMapper,
			Map<Integer, Activity> activityMapper, Map<Integer, Deliverable> deliverableMapper,
			Map<Integer, Output> outputMapper, Map<Integer, Privatecontribution> pcMapper,
			Map<Integer, Projecttargetgroup> ptargetgroupMapper, Map<Integer, Integer> psoIdMapper, String userName,
			Integer userId) {
		// Each copied partner report is stored under both its source id and its new id. The second
		// pass below reads the DTO after its id has been replaced, so it needs the new-id key.
		Map<Integer, Partnerprogressreport> parepMap = new LinkedHashMap<>();
		// Keyed by the source finance report id. Invoices and certificates handled in the second
		// pass look up their new finance report here by the id they carried in the source project.
		Map<Integer, FinanceReport> financeMap = new LinkedHashMap<>();
		// These mappers hold reference instances that carry little more than an id. There is one
		// instance per id for the whole call, so every row pointing at the same currency, budget
		// line, user, objective or status shares one object.
		Map<String, Currency> currencyMapper = new LinkedHashMap<>();
		Map<Integer, Budgetline> blMapper = new LinkedHashMap<>();
		Map<Integer, User> userMapper = new LinkedHashMap<>();
		Map<Integer, ProjectspecificObjective> psoMapper = new LinkedHashMap<>();
		Map<Integer, Communicationobjective> comobjMapper = new LinkedHashMap<>();
		Map<Integer, Achievementlevel> alevelMapper = new LinkedHashMap<>();

		Map<Integer, Workpackagestatus> wpstateMapper = new LinkedHashMap<>();
		Map<Integer, Activitystatus> actstateMapper = new LinkedHashMap<>();
		Map<Integer, Deliverablestatus> delstateMapper = new LinkedHashMap<>();
		Map<Integer, Outputachievementlevel> outalMapper = new LinkedHashMap<>();

		// CA - Certificate mapper
		Map<Integer, Cacertificate> caCertificateMapper = new LinkedHashMap<>();
		// Keyed by the new invoice id and filled only for invoices that were actually saved.
		Map<Integer, Invoice> invoiceMapper = new LinkedHashMap<>();
		// Keyed by the source certificate id, so a certificate named by several invoices is copied
		// only once per call.
		Map<Integer, Certificate> certificateMapper = new LinkedHashMap<>();
		
		// Reference to the target project by id and version only. It is the owner set on copied
		// target groups, invoices, finance reports and certificates.
		Project project = new Project();
		project.setId(newProject.getId());
		project.setVersion(newProject.getVersion());
		//copy progess reports
		for (PeriodDTO periodDTO : newProject.getPeriods()) {
			// A period missing from periodMapper is skipped together with all its reports.
			if (periodMapper.containsKey(periodDTO.getId())) {
				Period period = periodMapper.get(periodDTO.getId());
				//partner progress Reports
				for (PartnerprogressreportDTO partnerprogressreportDTO : periodDTO
						.getPartnerprogressreportDTOs()) {
					// Only reports whose submitted flag is exactly TRUE are copied; null counts as
					// not submitted.
					if (!Boolean.TRUE.equals(partnerprogressreportDTO.getSubmitted())) {
						continue;
					}
					Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
					partnerprogressreport.setId(null);
					// A report whose partner is not in partnerMapper is not copied. It never
					// enters parepMap, so the second pass skips it as well.
					if (partnerMapper.containsKey(partnerprogressreportDTO.getPartner().getId())) {
						Partner partner = partnerMapper.get(partnerprogressreportDTO.getPartner().getId());
						partnerprogressreport.setPartner(partner);
						partnerprogressreport.setPeriod(period);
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
						// Saved before any child row so the children and updateAnswers can use its
						// generated id.
						partnerprogressreportDAO.save(partnerprogressreport);
						
						// Captured before the DTO id is overwritten with the new one below.
						Integer originalId = new Integer(partnerprogressreportDTO.getId().intValue());
						parepMap.put(originalId, partnerprogressreport);
						parepMap.put(partnerprogressreport.getId(), partnerprogressreport);
						updateAnswers(originalProjectId, null, null, originalId, project, null, null, partnerprogressreport, null, null);
						// Rewrite the DTO with the new report, partner and period ids and versions
						// so the returned project describes the copy.
						partnerprogressreportDTO.setId(partnerprogressreport.getId());
						partnerprogressreportDTO.getPartner().setId(partner.getId());
						partnerprogressreportDTO.getPartner().setVersion(partner.getVersion());
						partnerprogressreportDTO.getPeriod().setId(period.getId());
						partnerprogressreportDTO.getPeriod().setVersion(period.getVersion());
						
						for(PartnerprogressreportHasProjecttargetgroupDTO item : partnerprogressreportDTO.getPartnerprogressreportHasProjecttargetgroups()) {
							if(ptargetgroupMapper.containsKey(item.getProjecttargetgroupId())) {
								Projecttargetgroup projectargetroup = ptargetgroupMapper.get(item.getProjecttargetgroupId());
								// The source link id is dropped before mapping; the new id is
								// written back after the save.
								item.setId(null);
								// This also points the mapped target group at the target project
								// reference.
								projectargetroup.setProject(project);
								PartnerprogressreportHasProjecttargetgroup ptg = entityMapperService.createPartnerprogressreportHasProjecttargetgroupEntity(item, partnerprogressreport,
										projectargetroup);
								partnerprogressreportHasProjecttargetgroupDAO.save(ptg);
								item.setId(ptg.getId());
							}
						}
						
						for (PartnerprogressreportHasWorkpackageDTO item : partnerprogressreportDTO.getPartnerprogressreportHasWorkpackages()) {
						
							if (wpMapper.containsKey(item.getWorkpackage().getId())) {
								Workpackage workpackage = wpMapper.get(item.getWorkpackage().getId());
								item.setId(null);
								PartnerprogressreportHasWorkpackage pwp = entityMapperService.createPartnerprogressreportHasWorkpackageEntity(item, partnerprogressreport, workpackage);
								partnerprogressreportHasWorkpackageDAO.save(pwp); 
								item.setId(pwp.getId());
							}
						} 
						
						
						for(PartnerprogressreportHasOutputDTO item : partnerprogressreportDTO.getPartnerprogressreportHasOutputs()) {
							
							if(outputMapper.containsKey(item.getOutputId())) {
								
								Output output = outputMapper.get(item.getOutputId());
								item.setId(null);
								// save attachments
								List<PprOutputattachmentDTO> pprList = item.getPprOutputattachments();
								item.setPprOutputattachments(null);
								PartnerprogressreportHasOutput pout = entityMapperService.createPartnerprogressreportHasOutputEntity(item, partnerprogressreport, output);
								partnerprogressreportHasOutputDAO.save(pout);
								item.setId(pout.getId());
								item.setPprOutputattachments(pprList);
								
								// Each attachment file is copied into the directory of its current
								// path under "<newAttachmentId>_<filename>". For example, path
								// /data/ppr/report.pdf, filename report.pdf and new id 57 give
								// /data/ppr/57_report.pdf. If that file exists, 57_report_1.pdf,
								// 57_report_2.pdf and so on are tried until a free name is found.
								for(PprOutputattachmentDTO poAttDTO : pprList) {
									PprOutputattachment poAtt = entityMapperService.createPprOutputattachmentEntity(poAttDTO, pout);
									pprOutputattachmentDAO.save(poAtt);
									poAttDTO.setId(poAtt.getId());
									FileInputStream inputStream = null;
								    OutputStream outputStream = null;
								    boolean exists = true;
								    Integer i = 1;
								    try {
								    	// get new path und filename
								    	String oldPath = poAtt.getPath();
								    	// A path without a separator, or a filename without a dot,
								    	// makes substring throw. The catch below then leaves the
								    	// attachment row with the path and filename it was saved
								    	// with above.
								    	String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator)); 
								    	String oldFileName = poAtt.getFilename();
								    	int dot = oldFileName.lastIndexOf(".");
								    	// This equals the original filename; the numeric suffix is
								    	// added only when the first target name is taken.
								    	String newFileName = oldFileName.substring(0, dot) +  oldFileName.substring(dot,oldFileName.length());
								    	String newPathAndFilename = newPath + File.separator +  poAtt.getId() + "_" + newFileName;
								    	File targetFile = new File(newPathAndFilename);
								    	if(targetFile.isFile()) {
								    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
								    		newPathAndFilename = newPath + File.separator +  poAtt.getId() + "_" + newFileName;
								    		do {
								    			targetFile = new File(newPathAndFilename);
										    	if(!targetFile.isFile()) {
										    		exists = false;
										    	}else {
										    		i++;
										    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
										    		newPathAndFilename = newPath + File.separator +  poAtt.getId() + "_" + newFileName;
										    	}   	
								    		}while(exists);
								    	}
								       
								        // The attachment's path still points at the source file
								        // here, so it is the read side of the copy.
								        inputStream = new FileInputStream(poAtt.getPath());
								        // Files written here stay on disk even if a later step
								        // throws and the transaction rolls back.
								        outputStream = new FileOutputStream(targetFile);
								        int read = 0;
								        byte[] bytes = new byte[1024];
								        while ((read = inputStream.read(bytes)) != -1) {
								            outputStream.write(bytes, 0, read);
								        }
								        // The stored filename carries the numeric suffix but not
								        // the id prefix; only the path has the prefix. For
								        // example, the filename is report_1.pdf while the path
								        // ends in 57_report_1.pdf.
								        poAtt.setFilename(newFileName);
								        poAtt.setPath(newPathAndFilename);
								        
								        poAttDTO.setFilename(newFileName);
								        poAttDTO.setPath(newPathAndFilename);
								        pprOutputattachmentDAO.save(poAtt);
								    } catch (Exception e) {
								        e.printStackTrace();
								    } finally {
								        if (inputStream != null) {
								            try {
								                inputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								        if (outputStream != null) {
								            try {
								                outputStream.flush();
								                outputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								    }
									i++;
								}
								
							}
						}
						
						//deliverables
						for (PartnerprogressreportHasDeliverableDTO item : partnerprogressreportDTO.getPartnerprogressreportHasDeliverables()) {
							if (deliverableMapper.containsKey(item.getDeliverableId())) {
								Deliverable deliverable = deliverableMapper.get(item.getDeliverableId());
								item.setId(null);
								// save attachments Pprdeliverableattachment
								List<PprDeliverableattachmentDTO> pdelList = item.getPprDeliverableattachment();
								item.setPprDeliverableattachment(null);
								PartnerprogressreportHasDeliverable pd = entityMapperService.createPartnerprogressreportHasDeliverableEntity(item, partnerprogressreport, deliverable);
								partnerprogressreportHasDeliverableDAO.save(pd);
								item.setId(pd.getId());
								item.setPprDeliverableattachment(pdelList);
								// Deliverable attachments follow the same copy, naming and error
								// rules as the output attachments above.
								for(PprDeliverableattachmentDTO pdAttDTO : pdelList) {
									PprDeliverableattachment pdAtt = entityMapperService.createPprDeliverableattachmentEntity(pdAttDTO, pd);
									pprDeliverableattachmentDAO.save(pdAtt);
									pdAttDTO.setId(pdAtt.getId());
									FileInputStream inputStream = null;
								    OutputStream outputStream = null;
								    boolean exists = true;
								    Integer i = 1;
								    try {
								    	// get new path und filename
								    	String oldPath = pdAtt.getPath();
								    	String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator)); 
								    	String oldFileName = pdAtt.getFilename();
								    	int dot = oldFileName.lastIndexOf(".");
								    	String newFileName = oldFileName.substring(0, dot) +  oldFileName.substring(dot,oldFileName.length());
								    	String newPathAndFilename = newPath + File.separator +  pdAtt.getId() + "_" + newFileName;
								    	File targetFile = new File(newPathAndFilename);
								    	if(targetFile.isFile()) {
								    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
								    		newPathAndFilename = newPath + File.separator +  pdAtt.getId() + "_" + newFileName;
								    		do {
								    			targetFile = new File(newPathAndFilename);
										    	if(!targetFile.isFile()) {
										    		exists = false;
										    	}else {
										    		i++;
										    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
										    		newPathAndFilename = newPath + File.separator +  pdAtt.getId() + "_" + newFileName;
										    	}   	
								    		}while(exists);
								    	}
								       
								        inputStream = new FileInputStream(pdAtt.getPath());
								        outputStream = new FileOutputStream(targetFile);
								        int read = 0;
								        byte[] bytes = new byte[1024];
								        while ((read = inputStream.read(bytes)) != -1) {
								            outputStream.write(bytes, 0, read);
								        }
								        pdAtt.setFilename(newFileName);
								        pdAtt.setPath(newPathAndFilename);
								        
								        pdAttDTO.setFilename(newFileName);
								        pdAttDTO.setPath(newPathAndFilename);
								        pprDeliverableattachmentDAO.save(pdAtt);
								    } catch (Exception e) {
								        e.printStackTrace();
								    } finally {
								        if (inputStream != null) {
								            try {
								                inputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								        if (outputStream != null) {
								            try {
								                outputStream.flush();
								                outputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								    }
									i++;
								}
								
							}
						}
						
						
						//activities
						for(PartnerprogressreportHasActivityDTO item : partnerprogressreportDTO.getPartnerprogressreportHasActivities()) {
							if(activityMapper.containsKey(item.getActivityId())) {
								Activity activity = activityMapper.get(item.getActivityId());
								item.setId(null);
								PartnerprogressreportHasActivity pa = entityMapperService.createPartnerprogressreportHasActivityEntity(item, partnerprogressreport, activity);
								partnerprogressreportHasActivityDAO.save(pa);
								item.setId(pa.getId());
							}
						}
						
						//privatecontribution
						for(PartnerprogressreportHasPrivatecontributionDTO item : partnerprogressreportDTO.getPartnerprogressreportHasPrivatecontributions().values()) {
							item.setId(null);
							PartnerprogressreportHasPrivatecontribution pc = new PartnerprogressreportHasPrivatecontribution();
							pc.setId(null);
							pc.setAmount(item.getAmount());
							// Every private contribution id must be present in pcMapper. A missing
							// one leaves the contribution null, the id read on the next lines
							// throws, and the whole copy rolls back.
							pc.setPrivatecontribution(pcMapper.get(item.getPrivatecontributionId()));
							pc.setPartnerprogressreport(partnerprogressreport);
							item.setPrivatecontributionId(pc.getPrivatecontribution().getPrivatecontributionId());
							item.setPartnerprogressreportId(partnerprogressreport.getId());
							partnerprogressreportHasPrivatecontributionDAO.save(pc);
							item.setId(pc.getId());
						}
						

						// An invoice is saved only when it has a currency id, a workpackage found
						// in wpMapper, a budget line id and a user id. Otherwise its id stays null
						// and the second pass ignores it.
						for(InvoiceDTO item :partnerprogressreportDTO.getInvoices()) {
							item.setId(null);
							if(item.getCurrencyDTO() != null && item.getCurrencyDTO().getId() != null) {
								Currency currency;
								if(currencyMapper.containsKey(item.getCurrencyDTO().getId())) {
									currency = currencyMapper.get(item.getCurrencyDTO().getId());
								}else {
									// The reference is built from the DTO's id and label, then
									// reused for later invoices with the same currency id.
									currency = new Currency();
									currency.setId(item.getCurrencyDTO().getId());
									currency.setCurrencylabel(item.getCurrencyDTO().getCurrencylabel());
									currencyMapper.put(currency.getId(), currency);
								}
								
								if(item.getWorkpackageDTO() != null && item.getWorkpackageDTO().getId() != null) {
									if(wpMapper.containsKey(item.getWorkpackageDTO().getId())) {
										Workpackage workpackage = wpMapper.get(item.getWorkpackageDTO().getId());
										if(item.getBudgetLineDTO() != null && item.getBudgetLineDTO().getId() != null) {
											Budgetline budgetline;
											if(blMapper.containsKey(item.getBudgetLineDTO().getId())) {
												budgetline = blMapper.get(item.getBudgetLineDTO().getId());
											}else {
												// The budget line reference is built from the DTO
												// and reused for the same id. Its technical key
												// comes from the DTO's key field.
												budgetline = new Budgetline();
												budgetline.setId(item.getBudgetLineDTO().getId());
												budgetline.setDescription(item.getBudgetLineDTO().getDescription());
												budgetline.setTechnicalkey(item.getBudgetLineDTO().getKey());
												blMapper.put(budgetline.getId(), budgetline);
											}
											
											//save the invoice
											if(item.getUserId() != null) {
												User user ;
												if(userMapper.containsKey(item.getUserId())) {
													user = userMapper.get(item.getUserId());
												}else {
													user = new User();
													user.setId(item.getUserId());
													userMapper.put(item.getUserId(), user);
												}
												Invoice invoice = entityMapperService.createInvoiceEntity(item, currency, period, workpackage, project, partner, budgetline, user, partnerprogressreport, null, null);
												invoiceDAO.save(invoice);
												item.setId(invoice.getId());
												// Registered under its new id, which is also written
												// back to the DTO; the second pass finds the invoice
												// through that id.
												invoiceMapper.put(invoice.getId(), invoice);
											}
										}
									}
								}
							}
 						}
					}
					
				}
				
				//progress reports
				for(ProgressreportDTO progressreportDTO: periodDTO.getProgressreportDTOs()) {
					// Same rule as for partner reports: only reports submitted exactly TRUE are
					// copied.
					if (!Boolean.TRUE.equals(progressreportDTO.getSubmitted())) {
						continue;
					}
					Progressreport progressreport = new Progressreport();
					progressreport.setId(null);
					progressreport.setPeriod(period);
					progressreport.setDatStart(progressreportDTO.getDatStart());
					progressreport.setDatEnd(progressreportDTO.getDatEnd());
					progressreport.setSubmitted(progressreportDTO.getSubmitted());
					progressreport.setDatSubmitted(progressreportDTO.getDatSubmitted());
					progressreport.setReportnumber(progressreportDTO.getReportnumber());
					progressreport.setSubmittedBy(progressreportDTO.getSubmittedBy());
					progressreport.setJsSubmitted(progressreportDTO.getJsSubmitted());
					progressreport.setJsSubmittedBy(progressreportDTO.getJsSubmittedBy());
					progressreport.setJsDatSubmitted(progressreportDTO.getJsDatSubmitted());
					progressreport.setMaSubmitted(progressreportDTO.getMaSubmitted());
					progressreport.setMaSubmittedBy(progressreportDTO.getMaSubmittedBy());
					progressreport.setMaDatSubmitted(progressreportDTO.getMaDatSubmitted());
					progressreport.setChecked(progressreportDTO.getChecked());
					progressreport.setChecklistFinished(progressreportDTO.getChecklistFinished());
					progressreport.setAttachmentsenabled(progressreportDTO.getAttachmentsenabled());
					progressreport.setFullyDate(progressreportDTO.getFullyDate());
					progressreport.setFullyImplemented(progressreportDTO.getFullyImplemented());
					//store the original pr id
					Integer originalPRId  = progressreportDTO.getId();
					progressreportDAO.save(progressreport);
					updateAnswers(originalProjectId, null, originalPRId, null, project, null, progressreport, null,null, null);
					progressreportDTO.setId(progressreport.getId());
					for(ProgressreporthorizontalprincDTO item : progressreportDTO.getProgressreporthorizontalprincs()) {
						// The new report id is set on the DTOs first because the principle and its
						// Mlc entities are built from the DTOs alone.
						item.setProgressreportId(progressreportDTO.getId());
						Progressreporthorizontalprinc prhp 
								= entityMapperService.createProgressreporthorizontalprincEntity(item, progressreport);
						progressreporthorizontalprincDAO.save(prhp);
						item.setId(prhp.getId());
						for(ProgressreporthorizontalprincMlcDTO itemMlc: item.getProgressreporthorizontalprincMlcs().values()) {
							itemMlc.setProgressreporthorizontalprincId(item.getId());
							progressreporthorizontalprincMlcDAO.save(entityMapperService.createProgressreporthorizontalprincMlcEntity(itemMlc));
						}
					}

					// Mlc rows are keyed by parent id and language, so the parent must already be
					// saved to have its id. The same order holds for every Mlc loop below.
					for(ProgressreportMlcDTO itemMlc : progressreportDTO.getProgressreportMlcs()) {
						itemMlc.setProgressreportID(progressreport.getId());
						ProgressreportMlc prMlc = new ProgressreportMlc();
						prMlc.setAchievements(itemMlc.getAchievements());
						prMlc.setProblemsandsolutions(itemMlc.getProblemsandsolutions());
						prMlc.setMainObjectives(itemMlc.getMainObjectives());
						prMlc.setProgrammeResult(itemMlc.getProgrammeResult());
						prMlc.setProgressreport(progressreport);
						prMlc.setId(new ProgressreportMlcId(progressreport.getId(), itemMlc.getLanguage()));
						progressreportMlcDAO.save(prMlc);
						
					}
					
					for(SpecobjachievementDTO item: progressreportDTO.getSpecobjachievments()) {
						Specobjachievement spoa = new Specobjachievement();
						spoa.setId(null);
						spoa.setProgressreport(progressreport);
						// The achievement names the source objective id. psoIdMapper gives the
						// matching objective id in the target project, and that objective is then
						// loaded.
						ProjectspecificObjective pso = psoMapper.get(item.getProjecspecificobjectiveID());
						if(pso == null) {
							pso = projectspecificojbectiveDAO.
									findByID(ProjectspecificObjective.class, psoIdMapper.get(item.getProjecspecificobjectiveID()));
							psoMapper.put(pso.getId(), pso);
						}
						Achievementlevel achl = alevelMapper.get(item.getAchievementlevelID());
						if(achl == null) {
							achl = new Achievementlevel();
							achl.setId(item.getAchievementlevelID());
							alevelMapper.put(achl.getId(), achl);
						}
						spoa.setProjectspecificObjective(pso);
						spoa.setAchievementlevel(achl);
						specobjachievementDAO.save(spoa);
						item.setId(spoa.getId());
						
						for(SpecobjachievementMlcDTO itemMlc: item.getSpecificobjectiveMlcDTOs().values()) {
							itemMlc.setSpecobjachievmentID(spoa.getId());
							SpecobjachievementMlc spoaMlc = new SpecobjachievementMlc();
							spoaMlc.setExplanation(itemMlc.getExplanation());
							spoaMlc.setSpecobjachievement(spoa);
							// SpecobjachievementMlcId takes the language first and the parent id
							// second, unlike the other Mlc ids in this method.
							spoaMlc.setId(new SpecobjachievementMlcId(itemMlc.getLanguage(), spoa.getId()));
							specobjachievementMlcDAO.save(spoaMlc);
						}
						
					}
					
					for(CommobjachievementDTO item: progressreportDTO.getCommobjachievementDTOs().values()) {
						Commobjachievement comoa = new Commobjachievement();
						comoa.setId(null);
						comoa.setProgressreport(progressreport);
						Communicationobjective comobj = comobjMapper.get(item.getCommunicationobjectiveId());
						if(comobj == null) {
							comobj = new Communicationobjective();
							comobj.setId(item.getCommunicationobjectiveId());
							comobjMapper.put(comobj.getId(), comobj);
						}
						Achievementlevel achl = alevelMapper.get(item.getAchievementlevelId());
						if(achl == null) {
							achl = new Achievementlevel();
							achl.setId(item.getAchievementlevelId());
							alevelMapper.put(achl.getId(), achl);
						}
						comoa.setCommunicationobjective(comobj);
						comoa.setAchievementlevel(achl);
						commobjachievementDAO.save(comoa);
						item.setId(comoa.getId());
							
						for(CommobjachievementMlcDTO itemMlc: item.getCommobjachievementMlcMap().values()) {
							itemMlc.setCommobjachievementId(comoa.getId());
							CommobjachievementMlc comoaMlc = new CommobjachievementMlc();
							comoaMlc.setExplanations(itemMlc.getExplanations());
							comoaMlc.setCommobjachievement(comoa);
							comoaMlc.setId(new CommobjachievementMlcId(comoa.getId(), itemMlc.getLanguage()));
							commobjachievementMlcDAO.save(comoaMlc);
						}
					
					}

					
					// Workpackage links without a workpackage, or whose workpackage is not in
					// wpMapper, are dropped.
					for(ProgressreportHasWorkpackageDTO item : progressreportDTO.getProgressreportHasWorkpackages().values()) {
						if(item.getWorkpackageDTO() != null) {
							if(wpMapper.get(item.getWorkpackageDTO().getId()) != null) {
								ProgressreportHasWorkpackage phw = new ProgressreportHasWorkpackage();
								phw.setId(null);
								phw.setProgressreport(progressreport);
								phw.setWorkpackage(wpMapper.get(item.getWorkpackageDTO().getId()));	
								// A copied link must carry a status DTO; a null one throws and
								// rolls back the copy.
								Workpackagestatus wpstate = wpstateMapper.get(item.getWorkpackageStatusDTO().getId());
								if(wpstate == null) {
									wpstate = new Workpackagestatus();
									wpstate.setId(item.getWorkpackageStatusDTO().getId());
									wpstateMapper.put(wpstate.getId(), wpstate);
								}
								phw.setWorkpackagestatus(wpstate);
								progressreportHasWorkpackageDAO.save(phw);
								item.setId(phw.getId());
								for(ProgressReportHasWorkpackageMlcDTO itemMlc : item.getProgressReportHasWorkpackageMlcDTOmap().values()) {
									itemMlc.setProgressreportHasWorkpackageId(phw.getId());
									PreogressReportHasWorkpackageMlc phwMlc = new PreogressReportHasWorkpackageMlc();
									phwMlc.setContribution(itemMlc.getContribution());
									phwMlc.setProblems(itemMlc.getProblems());
									phwMlc.setProgressreportHasWorkpackage(phw);
									phwMlc.setId(new PreogressReportHasWorkpackageMlcId(phw.getId(), itemMlc.getLanguage()));
									preogressReportHasWorkpackageMlcDAO.save(phwMlc);
								}
							}
						}
						
					}
					
					//activities
					for(ProgressreportHasActivityDTO item : progressreportDTO.getProgressreportHasActivities().values()) {
						// Activity links without an activity id, or whose activity is not in
						// activityMapper, are dropped.
						if(item.getActivityID() != null ) {
							if(activityMapper.get(item.getActivityID()) != null) {
								ProgressreportHasActivity pha = new ProgressreportHasActivity();
								pha.setId(null);
								pha.setProgressreport(progressreport);
								pha.setActivity(activityMapper.get(item.getActivityID()));
								Activitystatus activitystatus = actstateMapper.get(item.getActivitystatusID());
								if(activitystatus == null) {
									activitystatus = new Activitystatus();
									activitystatus.setId(item.getActivitystatusID());
									actstateMapper.put(activitystatus.getId(), activitystatus);
								}
								pha.setActivitystatus(activitystatus);
								progressreportHasActivityDAO.save(pha);
								item.setId(pha.getId());
								for(ProgressreportHasActivityMlcDTO itemMlc : item.getProgressreportHasActivityMlcDTOmap().values()) {
									itemMlc.setProgressreporthasactivityID(pha.getId());
									ProgressreportHasActivityMlc phaMlc = new ProgressreportHasActivityMlc();
									phaMlc.setProgressreportHasActivity(pha);
									phaMlc.setStatusdescription(itemMlc.getStatusdescription());
									phaMlc.setId(new ProgressreportHasActivityMlcId(pha.getId(), itemMlc.getLanguage()));
									progressreportHasActivityMlcDAO.save(phaMlc);
								}
							}
						}
						
					}
					
					//deliverable
					for(ProgressreportHasDeliverableDTO item : progressreportDTO.getProgressreportHasDeliverables().values()) {
						// Deliverable links without a deliverable id, or whose deliverable is not
						// in deliverableMapper, are dropped.
						if(item.getDeliverableID() != null ) {
							if(deliverableMapper.get(item.getDeliverableID()) != null) {
								ProgressreportHasDeliverable phd = new ProgressreportHasDeliverable();
								phd.setId(null);
								phd.setProgressreport(progressreport);
								//set attachment stuff
								phd.setAttachmentdescription(item.getAttachmentdescription());
								// The attachment path is first copied as it is. If the file copy
								// below succeeds, the path is replaced and the row is saved again.
								phd.setAttachmentpath(item.getAttachmentpath());
								phd.setAttatched(item.isAttached());
								phd.setConfirmed(item.isConfirmed());
								phd.setDeliverable(deliverableMapper.get(item.getDeliverableID()));
								phd.setPublish(item.isPublish());
								Deliverablestatus deliverablestatus = delstateMapper.get(item.getDeliverablestatusID());
								if(deliverablestatus == null) {
									deliverablestatus = new Deliverablestatus();
									deliverablestatus.setId(item.getDeliverablestatusID());
									delstateMapper.put(deliverablestatus.getId(), deliverablestatus);
								}
								phd.setDeliverablestatus(deliverablestatus);
								progressreportHasDeliverableDAO.save(phd);
								// The new link id must be on the DTO before the file copy, because
								// the copied file is named after it.
								item.setId(phd.getId());
								//deliverable attachment
								if(Boolean.TRUE.equals(item.isAttached())) {
									
									// This copy runs only when attached is TRUE. The target is
									// "<newLinkId>_<filename>" with the same suffix rules as the
									// partner report attachments. Only the path is stored on the
									// entity; the new filename goes to the DTO alone.
									FileInputStream inputStream = null;
								    OutputStream outputStream = null;
								    boolean exists = true;
								    Integer i = 1;
								    try {
								    	// get new path und filename
								    	String oldPath = item.getAttachmentpath();
								    	String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator)); 
								    	String oldFileName = item.getFilename();
								    	int dot = oldFileName.lastIndexOf(".");
								    	String newFileName = oldFileName.substring(0, dot) +  oldFileName.substring(dot,oldFileName.length());
								    	String newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
								    	File targetFile = new File(newPathAndFilename);
								    	if(targetFile.isFile()) {
								    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
								    		newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
								    		do {
								    			targetFile = new File(newPathAndFilename);
										    	if(!targetFile.isFile()) {
										    		exists = false;
										    	}else {
										    		i++;
										    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
										    		newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
										    	}   	
								    		}while(exists);
								    	}
								       
								        inputStream = new FileInputStream(item.getAttachmentpath());
								        outputStream = new FileOutputStream(targetFile);
								        int read = 0;
								        byte[] bytes = new byte[1024];
								        while ((read = inputStream.read(bytes)) != -1) {
								            outputStream.write(bytes, 0, read);
								        }
								        phd.setAttachmentpath(newPathAndFilename);
								        item.setFilename(newFileName);
								        item.setAttachmentpath(newPathAndFilename);
								        progressreportHasDeliverableDAO.save(phd);
								    } catch (Exception e) {
								        e.printStackTrace();
								    } finally {
								        if (inputStream != null) {
								            try {
								                inputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								        if (outputStream != null) {
								            try {
								                outputStream.flush();
								                outputStream.close();
								            } catch (IOException e) {
								                e.printStackTrace();
								            }
								        }
								    }
									i++;
								}
								


								for(ProgressreportHasDeliverableMlcDTO itemMlc : item.getProgressreportHasDeliverableMlcDTOMap().values()) {
									itemMlc.setProgressreporthasdeliverableID(phd.getId());
									ProgressreportHasDeliverableMlc phdMlc = new ProgressreportHasDeliverableMlc();
									phdMlc.setProgressreportHasDeliverable(phd);
									phdMlc.setDescription(itemMlc.getDescription());
									phdMlc.setId(new ProgressreportHasDeliverableMlcId(phd.getId(), itemMlc.getLanguage()));
									progressreportHasDeliverableMlcDAO.save(phdMlc);
								}
							}
						}
						
					}
					
					//output
					for(ProgressreportHasOutputDTO item : progressreportDTO.getProgressreportHasOutputs().values()) {
						// Outputs without an id, or not found in outputMapper, are not copied.
						if(item.getOutputId() != null && outputMapper.get(item.getOutputId()) != null) {
							ProgressreportHasOutput pho = new ProgressreportHasOutput();
							pho.setAchievedsofar(item.getAchievedsofar());
							pho.setAchievement(item.getAchievement());
							pho.setAttachmentdescription(item.getAttachmentdescription());
							pho.setAttachmentpath(item.getAttachmentpath());
							pho.setCity(item.getCity());
							pho.setHousenumber(item.getHousenumber());
							pho.setKeywords(item.getKeywords());
							pho.setLanguage(item.getLanguage());
							pho.setMediaType(item.getMediaType());
							pho.setOutput(outputMapper.get(item.getOutputId()));
							OutputHasOutputIndicator outputHasOutputIndicator = null;
							// The indicator link is loaded by the DTO's id as given, without going
							// through any mapper; a null id leaves it unset.
							if (item.getOutputHasOutputIndicatorId() != null) {
				
								 outputHasOutputIndicator 
								 		= outputHasOutputIndicatorDAO
								 		.findByID(OutputHasOutputIndicator.class, item.getOutputHasOutputIndicatorId());
							}
							pho.setOutputHasOutputIndicator(outputHasOutputIndicator);
							pho.setPostalcode(item.getPostalcode());
							pho.setProgressreport(progressreport);
							pho.setPublishingPartner(item.getPublishingPartner());
							pho.setStreet(item.getStreet());
							pho.setTargetgroup(item.getTargetgroup());
							Outputachievementlevel outputachievementlevel = outalMapper.get(item.getOutputachievementlevelId());
							if(outputachievementlevel == null) {
								outputachievementlevel = new Outputachievementlevel();
								outputachievementlevel.setId(item.getOutputachievementlevelId());
								outalMapper.put(outputachievementlevel.getId(), outputachievementlevel);
							}
							pho.setOutputachievementlevel(outputachievementlevel);
							progressreportHasOutputDAO.save(pho);
							item.setId(pho.getId());
							
							//save files
							if(item.getAttachmentpath() != null) {
								
								FileInputStream inputStream = null;
							    OutputStream outputStream = null;
							    boolean exists = true;
							    Integer i = 1;
							    try {
							    	// get new path und filename
							    	String oldPath = item.getAttachmentpath();
							    	String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator)); 
							    	String oldFileName = item.getFilename();
							    	int dot = oldFileName.lastIndexOf(".");
							    	String newFileName = oldFileName.substring(0, dot) +  oldFileName.substring(dot,oldFileName.length());
							    	String newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
							    	File targetFile = new File(newPathAndFilename);
							    	if(targetFile.isFile()) {
							    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
							    		newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
							    		do {
							    			targetFile = new File(newPathAndFilename);
									    	if(!targetFile.isFile()) {
									    		exists = false;
									    	}else {
									    		i++;
									    		newFileName = oldFileName.substring(0, dot) + "_" +i +  oldFileName.substring(dot,oldFileName.length());
									    		newPathAndFilename = newPath + File.separator +  item.getId() + "_" + newFileName;
									    	}   	
							    		}while(exists);
							    	}
							       
							        inputStream = new FileInputStream(item.getAttachmentpath());
							        outputStream = new FileOutputStream(targetFile);
							        int read = 0;
							        byte[] bytes = new byte[1024];
							        while ((read = inputStream.read(bytes)) != -1) {
							            outputStream.write(bytes, 0, read);
							        }
							        pho.setAttachmentpath(newPathAndFilename);
							        item.setFilename(newFileName);
							        item.setAttachmentpath(newPathAndFilename);
							        progressreportHasOutputDAO.save(pho);
							    } catch (Exception e) {
							        e.printStackTrace();
							    } finally {
							        if (inputStream != null) {
							            try {
							                inputStream.close();
							            } catch (IOException e) {
							                e.printStackTrace();
							            }
							        }
							        if (outputStream != null) {
							            try {
							                outputStream.flush();
							                outputStream.close();
							            } catch (IOException e) {
							                e.printStackTrace();
							            }
							        }
							    }
								i++;
							}
						}
					}
					
					
					for(ProgressreporttargetgroupDTO item :progressreportDTO.getProgressreporttargetgroups()) {
						// Target group rows are copied only when their target group id is in
						// ptargetgroupMapper.
						if(item.getProjecttargetgroupID() != null && ptargetgroupMapper.get(item.getProjecttargetgroupID()) != null) {
							Progressreporttargetgroup pht = new Progressreporttargetgroup();
							pht.setPercentage(item.getPercentage());
							pht.setProgressreport(progressreport);
							pht.setProjecttargetgroup(ptargetgroupMapper.get(item.getProjecttargetgroupID()));
							pht.setTotalReachedSoFar(item.getTotalReachedPrevious());
							pht.setValue(item.getValue());
							progressreporttargetgroupDAO.save(pht);
							item.setId(pht.getId());
							for(ProgressreportTargetgroupMlcDTO itemMlc: item.getProgressreportTargetgroupMlcDTOs().values()) {
								itemMlc.setProgressreporttargetgroupID(pht.getId());
								ProgressreporttargetgroupMlc phtMlc = new ProgressreporttargetgroupMlc();
								phtMlc.setInvolvement(itemMlc.getInvolvement());
								phtMlc.setVerificationsource(itemMlc.getVerificationsource());
								phtMlc.setProgressreporttargetgroup(pht);
								phtMlc.setId(new ProgressreporttargetgroupMlcId(pht.getId(), itemMlc.getLanguage()));
								progressreporttargetgroupMlcDAO.save(phtMlc);
								
							}
						}
					}

					//Finance Reports
					for(FinanceReportDTO item : progressreportDTO.getFinanceReports()) {
						FinanceReport fReport = new FinanceReport();
						fReport.setApproved(item.getApproved());
						
						// Only the first finance report naming a CA certificate id creates its
						// instance and sets its payment status to NOT_PAID. Later finance reports
						// in this call reuse that instance.
						if (item.getCacertificate() != null) {
							Cacertificate cacertificate = caCertificateMapper.get(item.getCacertificate().getId());
							if (cacertificate == null) {
								cacertificate = new Cacertificate();
								cacertificate.setId(item.getCacertificate().getId());
								caCertificateMapper.put(cacertificate.getId(), cacertificate);
								cacertificate.setPaymentStatus(CaCertificatePaymentStatus.NOT_PAID.toString());
							}
							fReport.setCacertificate(cacertificate);
						} else {
							fReport.setCacertificate(null);
						}

						fReport.setCaDatSubmitted(item.getCaDatSubmitted());
						fReport.setCaIncluded(item.getCaIncluded());
						fReport.setCaSubmittedBy(item.getCaSubmittedBy());
						fReport.setCurrent(item.getCurrent());
						fReport.setLpcountry(item.getLpcountry());
						fReport.setMaDatSubmitted(item.getMaDatSubmitted());
						fReport.setMaIncluded(item.getMaIncluded());
						fReport.setMaSubmittedBy(item.getMaSubmittedBy());
						fReport.setPriorityAxis(item.getPriorityAxis());
						fReport.setProgressreport(progressreport);
						fReport.setProject(project);
						fReport.setProjectacronym(item.getProjectacronym());
						fReport.setProjectnumber(item.getProjectnumber());
						fReport.setTocalCertifiedFlc(item.getTocalCertifiedFlc());
						fReport.setTotalApprovedByCa(item.getTotalApprovedByCa());
						fReport.setTotalApprovedByJs(item.getTotalApprovedByJs());
						fReport.setTotalApprovedByMa(item.getTotalApprovedByMa());
						fReport.setTotalDeclared(item.getTotalDeclared());
						fReport.setTotalDeducted(item.getTotalDeducted());
						fReport.setTotalIncludedFinancereport(item.getTotalIncludedFinancereport());
						// Captured before the DTO id is replaced; financeMap is keyed by this
						// source id.
						Integer originalId = new Integer(item.getId().intValue());
						financeReportDAO.save(fReport);
						financeMap.put(originalId, fReport);
						item.setId(fReport.getId());
						for (FinanceReportFundamountDTO fundamountDTO : item.getFinancereportFundamounts()) {
							fundamountDTO.setFinanceReportId(fReport.getId());
							FinancereportFundamount fundamount = new FinancereportFundamount();
							fundamount.setFinanceReport(fReport);
							fundamount.setFund(fundamountDTO.getFund());				
							fundamount.setTotal(fundamountDTO.getTotal());
							fundamount.setTotalDeducted(fundamountDTO.getTotalDeducted());
							fundamount.setTotalCofinPartner(fundamountDTO.getTotalCofinPartner());
							fundamount.setTotalCofinPaxis(fundamountDTO.getTotalCofinPaxis());
							financereportFundamountDAO.save(fundamount);
							fundamountDTO.setId(fundamount.getId());
						}
					}
					
				}
				//fix invoices/certificates
				for(PartnerprogressreportDTO partnerprogressreportDTO : periodDTO
						.getPartnerprogressreportDTOs()) {
					// This pass runs after both report loops of the period, so the period's
					// finance reports are in financeMap. The DTO id checked here is already the
					// new id set by the first loop, so reports that were not copied are skipped.
					if (!parepMap.containsKey(partnerprogressreportDTO.getId())) {
						continue;
					}
					
					for(InvoiceDTO item :partnerprogressreportDTO.getInvoices()) {
						// Invoice DTO ids are the new ids at this point. Invoices that were not
						// saved have null ids and are not found.
						if(invoiceMapper.containsKey(item.getId())) {
							Invoice invoice = invoiceMapper.get(item.getId());
							if(item.getCertificateDTO() != null && item.getCertificateDTO().getId() != null) {
								CertificateDTO certificateDTO = item.getCertificateDTO();
	
								// The first invoice naming a source certificate loads it and saves
								// a copy tied to this partner report. Later invoices naming the
								// same source id reuse that copy.
								Certificate certificate =certificateMapper.get(certificateDTO.getId());
								if(certificateDTO != null && certificateDTO.getId() != null && certificate == null) {
									certificate = certificateDAO.findByID(Certificate.class, certificateDTO.getId());
									if(certificate != null) {
										Certificate cert = new Certificate();
										cert.setId(null);
										// The certificate's finance report is translated through
										// financeMap by its source id; one not copied in this call
										// yields null.
										if(certificate.getFinanceReport() != null && certificate.getFinanceReport().getId() != null) {
											cert.setFinanceReport(financeMap.get(certificate.getFinanceReport().getId()));
										}else {
											cert.setFinanceReport(null);
										}
										
										// The source certificate must have a partner; its partner
										// is translated to the target project's partner.
										cert.setPartner(partnerMapper.get(certificate.getPartner().getId()));
										cert.setProject(project);
										Partnerprogressreport partnerprogressreport = parepMap.get(partnerprogressreportDTO.getId());
										cert.setPartnerprogressreport(partnerprogressreport);
										cert.setCertDate(certificate.getCertDate());
										cert.setCertNumber(certificate.getCertNumber());
										cert.setIncludeInFinanceReport(certificate.getIncludeInFinanceReport());
										cert.setDeclaredTotal(certificate.getDeclaredTotal());
										cert.setChecklistFinished(certificate.getChecklistFinished());
										cert.setPeriodStart(certificate.getPeriodStart());
										cert.setPeriodEnd(certificate.getPeriodEnd());
										cert.setReportnumber(certificate.getReportnumber());
										cert.setSubmissionByPartner(certificate.getSubmissionByPartner());
										cert.setTypePreparation(certificate.getTypePreparation());
										cert.setTypePartner(certificate.getTypePartner());
										cert.setTypeFinal(certificate.getTypeFinal());
										cert.setMethDesk(certificate.getMethDesk());
										cert.setMethSpot(certificate.getMethSpot());
										cert.setMethOther(certificate.getMethOther());
										cert.setMethOderDescr(certificate.getMethOderDescr());
										cert.setMethSpotStart(certificate.getMethSpotStart());
										cert.setMethSportEnd(certificate.getMethSportEnd());
										cert.setMethSpotLocPremises(certificate.getMethSpotLocPremises());
										cert.setMethSpotLocMeeting(certificate.getMethSpotLocMeeting());
										cert.setMethSpotLocPhysical(certificate.getMethSpotLocPhysical());
										cert.setMethSpotLocVerification(certificate.getMethSpotLocVerification());
										cert.setSampling(certificate.getSampling());
										cert.setSamplingMethod(certificate.getSamplingMethod());
										cert.setFirstReceived(certificate.getFirstReceived());
										cert.setStartWork(certificate.getStartWork());
										cert.setEndWork(certificate.getEndWork());
										cert.setClarificRequested(certificate.getClarificRequested());
										cert.setClarificReceived(certificate.getClarificReceived());
										cert.setVerificationsAdded(certificate.getVerificationsAdded());
										cert.setExpenditureOutside(certificate.getExpenditureOutside());
										cert.setOutsideAmount(certificate.getOutsideAmount());
										cert.setFindingsNa(certificate.getFindingsNa());
										cert.setFindings(certificate.getFindings());
										cert.setRecommendationsNa(certificate.getRecommendationsNa());
										cert.setRecommendations(certificate.getRecommendations());
										cert.setFollowupNa(certificate.getFollowupNa());
										cert.setFollowup(certificate.getFollowup());
										cert.setPurpose(certificate.getPurpose());
										cert.setControllername(certificate.getControllername());
										certificateDAO.save(cert);
										
										// Called after the save, with the source certificate id
										// and the saved copy.
										updateAnswers(originalProjectId, certificateDTO.getId(), null, null, project, cert, null, null, null, null);
										certificate = cert;
										// Stored under the source id before the DTO id is replaced
										// by the new one.
										certificateMapper.put(new Integer(certificateDTO.getId().intValue()), certificate);
										certificateDTO.setId(certificate.getId());
									}
								}

								// The finance report is looked up by the invoice DTO's finance
								// report id, and an id not found sets it to null. If no
								// certificate was loaded, the invoice's certificate is set to
								// null.
								invoice.setFinanceReport(financeMap.get(item.getFinancereportId()));
								invoice.setCertificate(certificate);
								// Applies the second-pass changes to the invoice saved in the
								// first pass.
								invoiceDAO.merge(invoice);
							}
						}
					}
				}
			}
		}
		
		
		// Returns the same DTO graph that was passed in, with the ids of copied rows replaced by
		// new ones. Rows that were not copied keep their source ids.
		return newProject;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectBudgetExportDTO> getBudgetsForProject(int projectId) {
		List<ProjectBudgetExportDTO> dtos = new ArrayList<>();
		// Relations that are not set on a budget leave the matching DTO field unset instead of
		// mapping null.
		for (Budget budget : budgetDAO.findAllofProject(projectId)) {
			ProjectBudgetExportDTO dto = new ProjectBudgetExportDTO();
			
			Budgetline bl = budget.getBudgetline();
			if(bl != null){
				dto.setBudgetLine(dTOMapperService.createBudgetLineDTO(bl));
			}

			Period period = budget.getPeriod();
			if(period != null){
				dto.setPeriod(dTOMapperService.createPeriodDTO(period));
			}
			
			Subbudgetline sl = budget.getSubbudgetline();
			if(sl != null){
				dto.setSubbudgetline(dTOMapperService.createSubBudgetLineDTO(sl));
			}
			
			Workpackage wp = budget.getWorkpackage();
			if(wp != null){
				dto.setWorkpackage(dTOMapperService.createWorkpackageDTO(wp));
			}
			
			Stafftype st = budget.getStafftype();
			if(st != null){
				dto.setStaffType(dTOMapperService.createStaffTypeDTO(st));
			}

			Unittype ut = budget.getUnittype();
			if(ut != null){
				dto.setUnitType(dTOMapperService.createUnitTypeDTO(ut));
			}

			Partner partner = budget.getPartner();
			if(partner != null){
				dto.setPartner(dTOMapperService.createPartnerDTO(partner));
			}
			
			dto.setAmountperunit(budget.getAmountperunit());
			dto.setId(budget.getId());
			dto.setVersion(budget.getVersion());
			dto.setTotal(budget.getTotal());
			dto.setUnits(budget.getUnits());
			dto.setComment(budget.getComment());
			dto.setUnitTypeOptional(budget.getUnittype_1());
			dtos.add(dto);
		}
		return dtos;
	}
	
	/**
	 * Each answer of the source is copied into a new entity. Its id is set to null so save inserts
	 * a new row and leaves the original untouched. The copy is linked to the given project,
	 * certificate and report objects.
	 */
	private void updateAnswers(Integer projectId, Integer certificateId, Integer progressReportId, Integer partnerReportId, Project project,
			Certificate certificate, Progressreport progressreport, Partnerprogressreport partnerprogressreport, FinanceReport financeReport, 
			Integer financeReportId){
		List<Answer> answerList = answerDAO.getAllAnswersbyQuestion(null, projectId, certificateId, progressReportId, partnerReportId, financeReportId);
		for (Answer item : answerList) {
			Answer answer = new Answer();
			answer.setId(null);
			answer.setProject(project);
			answer.setCertificate(certificate);
			answer.setProgressreport(progressreport);
			answer.setPartnerprogressreport(partnerprogressreport);
			answer.setComment(item.getComment());
			answer.setConfirmed(item.getConfirmed());
			answer.setConsolidated(item.getConsolidated());
			answer.setQuestion(item.getQuestion());
			answer.setUser(item.getUser());
			answer.setValue(item.getValue());
			answerDAO.save(answer);
		}
	}
	
	/**
	 * Clearing confirmed and consolidated puts the matching answers back into an editable,
	 * unconfirmed state. Value and comment are kept.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void openAnswers(Integer questionId, Integer projectId, Integer certificateId, Integer progressReportId, Integer partnerReportId, Integer financeReportId){
		List<Answer> answerList = answerDAO.getAllAnswersbyQuestion(questionId, projectId, certificateId, progressReportId, partnerReportId, financeReportId);
		for (Answer item : answerList) {
			item.setConfirmed(null);
			item.setConsolidated(null);
			answerDAO.save(item);
		}
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateAnswers(Integer originalProjectId, Project newProject) {
		updateAnswers(originalProjectId, null, null, null, newProject, null, null, null, null, null);
	}
	
	public int calculateMonthsBetweenTwoDates(Date start, Date end){
		DateTime hstart = new DateTime(start);
		DateTime hend = new DateTime(end);
		// One day is added to the end so the end date counts as inclusive. For example, 2020-01-01
		// to 2020-12-31 becomes 2020-01-01 to 2021-01-01, which is 1 year and 0 months, so 12.
		// Leftover days are dropped: 2020-01-01 to 2020-01-15 gives 0.
		hend = hend.plusDays(1);
		
		org.joda.time.Period p = new org.joda.time.Period(hstart, hend, PeriodType.yearMonthDay());
		return p.getYears() * 12 + p.getMonths();
	}
	
	@Override
	@Transactional(readOnly = true)
	public StringWriter fundingDecisionToHtml(PrintPdfDTO printDTO, String enteredText) {
		ProjectDTO project = printDTO.getProject();
		String printLanguage = printDTO.getLanguage();
		Boolean printTestHtml = true;
		
		// A new Velocity engine is built and configured from the settings on every call. Changes
		// to the template path, cache or check interval take effect on the next print.
		VelocityEngine ve = new VelocityEngine();
		ve.setProperty("input.encoding", applicationSettings.getVmCharacterEncoding());
		ve.setProperty("output.encoding", applicationSettings.getVmCharacterEncoding());
		String velogDir = commonsConfigurationFactoryBean.getConfiguration().getString("velogDir");
		// The Velocity log location is only overridden when velogDir is configured.
		if (velogDir != null)
			ve.setProperty("runtime.log", velogDir);
		ve.setProperty("resource.loader", "file");
		ve.setProperty("file.resource.loader.class", FileResourceLoader.class.getName());
		ve.setProperty("file.resource.loader.path", commonsConfigurationFactoryBean.getConfiguration().getString("template.path"));
		ve.setProperty("file.resource.loader.cache", commonsConfigurationFactoryBean.getConfiguration().getString("template.cache"));
		ve.setProperty("file.resource.loader.modificationCheckInterval", commonsConfigurationFactoryBean.getConfiguration().getString("template.modificationCheckInterval"));
		ve.init();
		ToolManager tm = new ToolManager();
		tm.setVelocityEngine(ve);
		Context context = tm.createContext();
		context.put("project", project);
		context.put("dataCache", dataCache);
		context.put("language", printLanguage);
		// This starts from the default-locale format and overrides only the separators and digit
		// counts. charAt(0) needs both separator settings to be non-empty, and only their first
		// character is used. Minimum and maximum fraction digits are equal, so the count is fixed.
		// With '.' for thousands, ',' for decimals and 2 places, 1234.5 prints as "1.234,50".
		DecimalFormat decimal = (DecimalFormat)NumberFormat.getNumberInstance();
		DecimalFormatSymbols symbols = decimal.getDecimalFormatSymbols();
		symbols.setGroupingSeparator(applicationSettings.getThousandSeparator().charAt(0));
		symbols.setDecimalSeparator(applicationSettings.getDecimalSeparator().charAt(0));
		decimal.setDecimalFormatSymbols(symbols);
		decimal.setMinimumFractionDigits(applicationSettings.getDecimalPlaces());
		decimal.setMaximumFractionDigits(applicationSettings.getDecimalPlaces());
		context.put("decimal", decimal);
		PriorityAxis prioAxis = priorityaxisDAO.getPriorityAxis(project.getPriorityAxisId());
		PriorityAxisDTO prioAxisDTO = dTOMapperService.createPriorityAxisDTO(prioAxis);
		context.put("priorityAxisDTO", prioAxisDTO);
		context.put("date", new DateTool());
		context.put("localeCreator", new LocaleCreator());
		// Calculate the number of months between both dates
		context.put("projectDurationMonths", calculateMonthsBetweenTwoDates(project.getStart(), project.getEnd()));
		
		Template template = null;
		String templateFile = "";
		templateFile = commonsConfigurationFactoryBean.getConfiguration().getString("fundingTemplate.file");
		try {
			template = ve.getTemplate(templateFile , applicationSettings.getVmCharacterEncoding());
		} catch (ResourceNotFoundException rnfe) {
			rnfe.printStackTrace();
		} catch (ParseErrorException pee) {
			pee.printStackTrace();
		} catch (MethodInvocationException mie) {
			mie.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		context.put("utf8font", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.path"));
		context.put("utf8fontName", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.name"));
		
		// Timestamps have one-second resolution. Two prints of the same project in the same second
		// produce the same file name, and the second overwrites the first.
		String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		
		final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		String dateNow = sdf.format(new Date());
		context.put("dateNow", dateNow);
		context.put("inputText", enteredText);
		
		StringWriter strWrt = new StringWriter();
		// The PDF directory for this user is created here, before any PDF is rendered.
		// fundingDecisionToPdf writes into it without creating it.
		createDirectoryIfNeeded(commonsConfigurationFactoryBean.getConfiguration().getString("fundingPdf.path") + File.separator + printDTO.getUserId());
		// printTestHtml is fixed to true, so the template is always merged here. strWrt is only
		// filled inside this branch, and the HTML copy on disk is written every time.
		if (printTestHtml) {
			createDirectoryIfNeeded(commonsConfigurationFactoryBean.getConfiguration().getString("fundingIntermediate.path") + File.separator + printDTO.getUserId());

			template.merge(context, strWrt);
			File resFile = new File( commonsConfigurationFactoryBean.getConfiguration().getString("fundingIntermediate.path") + File.separator + printDTO.getUserId() + 
					File.separator +  project.getId() + "_" +
					printat + "_" + "result" + ".html");
			try {
				FileOutputStream fileStream = new FileOutputStream(resFile);
				OutputStreamWriter writer = new OutputStreamWriter(fileStream, applicationSettings.getVmCharacterEncoding());
				writer.write(strWrt.toString());
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strWrt;
	}
	
	@Override
	public String fundingDecisionToPdf(PrintPdfDTO printDTO, StringWriter stringWriter) {
		
		ProjectDTO projectDTO = printDTO.getProject();
		String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		HtmlCleaner cleaner = new HtmlCleaner();
		CleanerProperties props = cleaner.getProperties();
		// The template output is run through HtmlCleaner and serialized again so the renderer gets
		// well-formed markup. It is then read back in the same configured encoding it was written
		// with.
		TagNode node = cleaner.clean(stringWriter.toString());
		try {
			new CompactHtmlSerializer(props).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
		} catch (IOException e) {
			e.printStackTrace();
		}
		ITextRenderer renderer = new ITextRenderer();
		String s;
		try {
			s = new String(out.toByteArray(), applicationSettings.getVmCharacterEncoding());
			renderer.setDocumentFromString(s);
			renderer.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// All failures are caught and printed, and the caller then gets "". A non-empty return is
		// always the full path of the written PDF.
		try {
			String userDir = commonsConfigurationFactoryBean.getConfiguration().getString("fundingPdf.path") + File.separator + printDTO.getUserId();
			String path = userDir
					+ File.separator +
					commonsConfigurationFactoryBean.getConfiguration().getString("funding.filename")
					+ "_" + projectDTO.getId() + "_" + projectDTO.getAcronym() + "_" + printat + ".pdf";
			// Both paths are made canonical before comparing, so ".." or separators in the id or
			// acronym cannot move the file. If the target resolves outside the user's directory,
			// or to the directory itself, nothing is written and "" is returned.
			File baseDir = new File(userDir).getCanonicalFile();
			File targetFile = new File(path).getCanonicalFile();
			if (!targetFile.toPath().startsWith(baseDir.toPath()) || targetFile.equals(baseDir)) {
				return "";
			}
			OutputStream outputStream = new FileOutputStream(targetFile);
			renderer.createPDF(outputStream);
			renderer.finishPDF();
			outputStream.close();
			out.flush();
			out.close();
			return path;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void payPreparationCosts(Integer id) {
		projectDAO.payPreparationCosts(id);
	}

	@Override
	@Transactional(readOnly = true)
	public List<Integer> getProjectsAssignedToUser(Integer userId){
		List<Integer> idList = new ArrayList<>();
		// Only assignments with the OFFICER role are returned, one project id per assignment row.
		for (ProjectHasUser phu : projectHasUserDAO.getProjectsAssignedToUser(userId, Projectroles.OFFICER.getKey())) {
			idList.add(phu.getProject().getId());
		}
		return idList;
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveOfficerAssignments(Map<Integer, Boolean> projectIds, Integer userId) {
		for (Map.Entry<Integer, Boolean> entry : projectIds.entrySet()) {  
	        if (entry.getValue()){
	        	setAsOfficer(entry.getKey(), userId);
	        }
	        else{
	        	unsetOfficer(entry.getKey(), userId);
	        }
		} 
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void setAsOfficer(Integer projectId, Integer userId) {
		ProjectHasUser phu = new ProjectHasUser();
		Project project = projectDAO.findByID(Project.class, projectId);
		if (project == null)
			return;
		User user = userDAO.findByID(User.class, userId);
		if (user == null)
			return;
		phu.setProject(project);
		phu.setUser(user);
		phu.setRoleInProject(Projectroles.OFFICER.getKey());
		projectHasUserDAO.save(phu);
	}	
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void unsetOfficer(Integer projectId, Integer userId) {
		projectHasUserDAO.unsetOfficer(projectId, userId);
	}	
	
	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getAssignedApplicationsForUser(Integer userId) {
		List<ProjectHasUser> phuEntries = new ArrayList<ProjectHasUser>();
		List<ApplicationOverviewEntryDTO> aoeDTOs = new ArrayList<ApplicationOverviewEntryDTO>();

		phuEntries = projectHasUserDAO.getProjectsAssignedToUser(userId, Projectroles.OFFICER.getKey());
		for (ProjectHasUser phu : phuEntries) {
			ApplicationOverviewEntryDTO aoeDTO = getApplicationOE(phu.getProject().getId());
			if (aoeDTO != null) {
				aoeDTOs.add(aoeDTO);
			}
		}

		return aoeDTOs;
	}
	

	
	/**
	 * returns all hpcontributionlevel from hpcontributionlevel-table
	 * @return List<HpcontributionlevelDTO>: a list of all hpcontributionlevels-objects
	 */
	@Override
	@Transactional(readOnly = true)
	public List<HpcontributionlevelDTO> getHpContributionlevelList(){
		List<HpcontributionlevelDTO> hpclDTOs = new LinkedList<>();
		List<Hpcontributionlevel> hpcls =hpcontributionlevelDAO.findAll(Hpcontributionlevel.class); 
		if(hpcls != null){
			for(Hpcontributionlevel item: hpcls){
				hpclDTOs.add(new HpcontributionlevelDTO(item.getId(), item.getLabel()));
			}
			return hpclDTOs;
		}
		return hpclDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public UserDTO getProjectUser(Integer projectId, String role) {
		User user = projectHasUserDAO.getUserForProjectAndRole(projectId, role);
		if(user == null)
			return null;
		else{
			return dTOMapperService.createUserDTO(user);
		}
	}
	
	@Override
	@Transactional(readOnly = true)
	public UserDTO getOfficerInCharge(Integer projectId) {
		User user = projectHasUserDAO.getUserForProjectAndRole(projectId, Projectroles.OFFICER.getKey());
		if(user == null)
			return null;
		else{
			return dTOMapperService.createUserDTO(user);
		}

	}	
	
	// *************************
	// *		MESSAGE			*
	// *************************
	@Override
	@Transactional(readOnly = true)
	public Set<Integer> getJSMessageReceivers(){
		List<User> userList = userDAO.getUserByPrivilege(UserprivilegeKey.RECEIVE_JS_MESSAGES.getKey());
		if(userList == null){
			// if no users are found return empty set
			return  new LinkedHashSet<>();
		}
		
		Set<Integer> idList = new LinkedHashSet<>();
		for (User item : userList) {
			idList.add(item.getId());
		}
		return idList;
	}

	@Override
	@Transactional(readOnly = true)
	public Set<Integer> getMAMessageReceivers(){
		List<User> userList = userDAO.getUserByPrivilege(UserprivilegeKey.MA.getKey());
		if(userList == null){
			// if no users are found return empty set
			return  new LinkedHashSet<>();
		}

		Set<Integer> idList = new LinkedHashSet<>();
		for (User item : userList) {
			idList.add(item.getId());
		}
		return idList;
	}
	
	@Override
	@Transactional(readOnly = true)
	public Set<Integer> getCAMessageReceivers(){
		List<User> userList = userDAO.getUserByPrivilege(UserprivilegeKey.CA.getKey());
		if(userList == null){
			// if no users are found return empty set
			return  new LinkedHashSet<>();
		}

		Set<Integer> idList = new LinkedHashSet<>();
		for (User item : userList) {
			idList.add(item.getId());
		}
		return idList;
	}

	// *************************
	// *		ProgrammeReport		*
	// *************************
	/**
	 * @param showTest fetch also TEST projects 	
	 * @return project list for ProgrammeReport
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getProjectsForProgrammeReport(boolean showTest) {
		// Only CONTRACTED and FINALIZED projects are counted. showTest decides whether TEST
		// projects are included.
		List<Project> projectEntities = projectDAO.findByStates(
				Arrays.asList(ProjectState.CONTRACTED.getKey(), ProjectState.FINALIZED.getKey()),
				showTest);
		List<ProjectDTO> projects = new ArrayList<ProjectDTO>();
		for (Project project : projectEntities) {
			projects.add(dTOMapperService.createProjectDTOForProgrammeReport(project));
		}
		return projects;
	}
	

	@Override
	@Transactional(readOnly = true)
	public Integer getOutputIndicatorId(Integer ohoiId) {
		OutputHasOutputIndicator ohoiEntry = outputHasOutputIndicatorDAO.findByID(OutputHasOutputIndicator.class, ohoiId);
		return ohoiEntry.getOutputIndicator().getId();
	}

	@Override
	@Transactional(readOnly = true)
	public BigDecimal getSumMaApprovedForProgrammeReport(Boolean all) {
		BigDecimal amount = null;
		amount = all ? invoiceDAO.getSumMaApproved(null) : invoiceDAO.getSumMaApproved(true);
		return amount;
	}

	@Override
	@Transactional(readOnly = true)
	public BigDecimal getSumTotalForProgrammeReport(Boolean all) {
		return budgetDAO.getSumTotalForPartners(all);
	}
	
	@Override
	@Transactional
	public void projectHistoryUpdateChangerequest(int id, Date histApprovaldate) {
		changerequestDAO.projectHistoryUpdateChangerequest(id, histApprovaldate);
	}
	
	@Override
	@Transactional
	public void projectHistoryUpdateProject(int id, String histAttachmentpath, String histAttachmentdescription, 
			String histWhodecided, Date histApprovaldate, String historyComment,
			String amendmendnumber, Date signatureDate, Integer histAttachmentuserId, Date histAttachmentdate) {
		projectDAO.projectHistoryUpdateProject(id, histAttachmentpath, histAttachmentdescription, histWhodecided, histApprovaldate,
				historyComment, amendmendnumber, signatureDate, histAttachmentuserId, histAttachmentdate);
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<ProjectcontactDTO> getProjectContactDTOFor(Integer projectId, String role) {
		List<ProjectcontactDTO> contacts = new ArrayList<ProjectcontactDTO>();
		for (Projectcontact contact : projectcontactDAO.getProjectContactFor(projectId, role)) {
			contacts.add(dTOMapperService.createProjectcontactDTO(contact));
		}
		return contacts;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<RecommendationDTO> getRecommendationsForProject(Integer projectId) {
		List<Recommendation> recommendationEntities = recommendationDAO.getRecommendationsForProject(projectId);
		List<RecommendationDTO> result = new ArrayList<RecommendationDTO>();
		for(Recommendation recommendation : recommendationEntities){
			result.add(dTOMapperService.createRecommendationDTO(recommendation));
		}
		return result;
	}

	@Override
	@Transactional(rollbackFor = Exception.class )
	public void saveDecisionLetters(List<DecisionLetterDTO> decisionLetters) {
		// All letters are saved in one transaction that rolls back on any exception, checked ones
		// included, so either every letter is stored or none is.
		for (DecisionLetterDTO decisionLetter : decisionLetters) {
			decisionLetterDAO.save(entityMapperService.createDecisionLetterEntity(decisionLetter));
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class )
	public void saveDecisionLetter(DecisionLetterDTO decisionLetterDTO) {
		decisionLetterDAO.save(entityMapperService.createDecisionLetterEntity(decisionLetterDTO));
	}

	@Override
	@Transactional(readOnly = true)
	public Map<String, DecisionLetterDTO> getDecisionLettersForProject(Integer projectId) {
		List<Decisionletters> decisionLetterEntities = decisionLetterDAO.getDecisionLettersForProject(projectId);
		Map<String, DecisionLetterDTO> result = new HashMap<>();
		for (Decisionletters decisionLetter : decisionLetterEntities) {
			// Letters are keyed by step. If two letters share a step, the one later in the DAO's
			// order replaces the earlier one.
			result.put(decisionLetter.getStep(), dTOMapperService.createDecisionLetterDTO(decisionLetter, false));
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public String getProjectTitleById(Integer projectId) {
		return projectDAO.getProjectTitleForProject(projectId);
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChangerequestDTO> getChangeRequestForProject(Integer project_new_id, boolean acceptedOnly) {
		List<ChangerequestDTO> changerequests = new ArrayList<>();
		List<Changerequest> crList = changerequestDAO.getChangeRequestForProject(project_new_id, acceptedOnly);
		// A null result from the DAO is treated the same as no change requests.
		if (crList == null) {
			crList = new LinkedList<>();
		}
		for (Changerequest changerequest : crList) {
			changerequests.add(dTOMapperService.createChangerequestDTO(changerequest));
		}
		return changerequests;
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getPeriodIdFromPartnerprogressreport(Integer partnerprogressreportId) {
		return periodDAO.getPeriodIdFromPartnerprogressreport(partnerprogressreportId);
	}

	@Override
	@Transactional(readOnly = true )
	public List<ProjectDTO> getProjectsForXMLExport(List<String> states, boolean showTest) {
		List<ProjectDTO> result = new ArrayList<>();
		List<Project> projectEntities = projectDAO.findByStates(states, showTest);
		for (Project project : projectEntities) {
			result.add(dTOMapperService.createProjectDTOForXMLExport(project));
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public List<DecisionLetterDTO> getDecisionLettersForOverview() {
		List<DecisionLetterDTO> decisionLetters = new ArrayList<>();
		for (Decisionletters decisionLetter : decisionLetterDAO.getDecisionLettersBySentFlag(false)) {
			decisionLetters.add(dTOMapperService.createDecisionLetterDTO(decisionLetter, false));
		}
		return decisionLetters;
	}

	@Override
	@Transactional(readOnly = true)
	public List<DecisionLetterDTO> getDecisionLettersForSendOverview(String step) {
		List<DecisionLetterDTO> decisionLetters = new ArrayList<>();
		for (Decisionletters decisionLetter : decisionLetterDAO.getDecisionLetters(true, step)) {
			// Unlike the overview list, these DTOs are built with the mapper flag set to true.
			decisionLetters.add(dTOMapperService.createDecisionLetterDTO(decisionLetter, true));
		}
		return decisionLetters;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getProjectsForNotificationOverview(List<Integer>ids) {
		List<ProjectDTO> projects = new ArrayList<>();
		for(Integer id : ids){
			Project project = projectDAO.findByID(Project.class, id);
			// Projects in either ineligible state are left out. Every other id is mapped in the
			// order given.
			if(!project.getProjectstatus().equals(ProjectState.INELIGIBLE.getKey())&& !project.getProjectstatus().equals(ProjectState.INELIGIBLE_PHASE1.getKey())){
				projects.add(dTOMapperService.createProjectDTOForNotificationOverview(project));
			}
		}
		return projects;
	}

	@Override
	@Transactional(readOnly = true)
	public UserDTO getApplicantForProject(Integer projectId) {
		User user = projectHasUserDAO.getUserForProjectAndRole(projectId, Projectroles.APPLICANT.getKey());
		if (user != null) {
			return dTOMapperService.createUserDTO(user);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public UserDTO getLeadUserDTO(Integer projectId) {
		User user = getLeadUser(projectId);
		if (user != null) {
			return dTOMapperService.createUserDTO(user);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getProjectsForContactList() {
		List<ProjectDTO> projectDTOs = new ArrayList<>();
		// The test-project role is read from the current JSF request, so this only works while a
		// Faces request is active.
		for (Project project : projectDAO.getProjectsForContactList(FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()))) {
			projectDTOs.add(dTOMapperService.createProjectDTOForContactList(project));
		}
		return projectDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public List<String> getSelectedColumnsByUserId(Integer userId, String columnName) {
		List<String> columns = new ArrayList<>();
		String columnsString = userDAO.getSelectedColumnsByUserId(userId, columnName);
		// A null or empty stored value gives an empty list. Values are split on ";", so "a;b;"
		// gives [a, b], while "a;;b" keeps an empty entry in the middle.
		if(columnsString != null && !columnsString.isEmpty()) {
			for(String column : columnsString.split(";")) {
				columns.add(column);
			}
		} else {
			return columns;
		}
		return columns;
	}

	@Override
	@Transactional
	public void updateSelectedColumnsByUserId(Integer userId, String columnName, String columns) {
		// The string is stored as given. To read it back as separate columns, the caller must join
		// them with ";".
		userDAO.updateSelectedColumnsByUserId(userId, columnName, columns);
	}

	@Override
	@Transactional
	public StartupdataMlcDTO saveStartupdataMlc(StartupdataMlcDTO startupdataMlcDTO) {

		StartupdataMlc startupdataMlc = entityMapperService.createStartupdataMlcEntity(startupdataMlcDTO);
		startupdataMlcDAO.save(startupdataMlc);

		// The DTO is returned as passed in. Nothing from the saved entity is copied into it.
		return startupdataMlcDTO;
	}

	private Integer getLeadPartnerIdFromProject(Integer projectId) {
		List<Partner> partners = partnerDAO.getLeadPartner(projectId);
		// When several lead partners are returned, the first one in the DAO's order is used. An
		// empty result gives null.
		return partners.isEmpty() ? null : partners.get(0).getId();
	}

	/**
	 * Must be called after a project was approved.
	 * Hands the project over to the lead partner.
	 * Changes the project status to startup.
	 *
     * @param projectId
	 * @param username
	 * @param userId
	 * @return true, if success; false, otherwise
	 */
	@Override
	@Transactional
	public boolean handoverProjectToLeadPartner(Integer projectId, String username, Integer userId) {
		Project project = projectDAO.findByID(Project.class, projectId);
		// Only a project whose status matches APPROVED, ignoring case, is handed over. Any other
		// status returns false before anything is written.
		if (!project.getProjectstatus().equalsIgnoreCase(ProjectState.APPROVED.getKey())) {
			return false;
		}
		// If a user already holds the lead partner role, only the status moves to startup. No
		// partner or user links are touched.
		User leadPartner = projectHasUserDAO.getUserForProjectAndRole(projectId, Projectroles.LEADPARTNER.getKey()); //find lead partner
		if (leadPartner != null) { // if found, fine
			setChecked(ProjectState.STARTUP.getKey(), projectId, project.getTitle(), username, userId);
			return true;
		}

		User user = projectHasUserDAO.getUserForProjectAndRole(projectId, Projectroles.APPLICANT.getKey()); // get the applicant
		if (user != null) { // if applicant found
			UserDTO userDTO = dTOMapperService.createUserDTO(user); // convert to dto
			// An applicant who already holds the PP role on one of this project's partners keeps
			// that link and is not also linked to the lead partner.
			List<PartnerHasUser> partnerHasUser = partnerHasUserDAO.getByUserIdAndRoleAndProjectId(user.getId(), ReportControlRole.PP.getKey(), projectId); // check if the user is a project partner
			if (partnerHasUser.isEmpty()) { // if not, associate the user with the lead partner
				Integer lpId = getLeadPartnerIdFromProject(projectId); // get the lead partner id
				// Without a lead partner there is nothing to link the applicant to. The method
				// stops here, before any save, so the status stays approved.
				if (lpId == null) { // if the lead partner could not be found
					return false;
				}

				PartnerDTO lp = new PartnerDTO();
				lp.setId(lpId);
				associateLeadPartner(userDTO, lp, projectId); // associate the user
			}
			// The applicant is given the lead partner role only when no user holds it yet, so an
			// existing lead user is never duplicated or replaced.
			if (!projectHasUserDAO.hasLeadUser(projectId)) { // if no user marked as project lead
				//set applicant as lead user
				ProjectHasUser pHasU = new ProjectHasUser();
				pHasU.setUser(user);
				pHasU.setProject(project);
				pHasU.setRoleInProject(Projectroles.LEADPARTNER.getKey());
				projectHasUserDAO.save(pHasU);
			}
			// The status changes last, after the user links are in place, all within the same
			// transaction.
			setChecked(ProjectState.STARTUP.getKey(), projectId, project.getTitle(), username, userId);
			return true;
		}
		// No lead partner user and no applicant means the project cannot be handed over.
		return false;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectSphereDTO> getProjectSpheresFromProject(Integer projectId) {
		List<ProjectSphereDTO> projectSphereDTOs = new ArrayList<>();
		for (ProjectSphere projectSphere : projectSphereDAO.getProjectSpheresFromProject(projectId)) {
			projectSphereDTOs.add(dTOMapperService.createProjectSphereDTO(projectSphere));
		}
		return projectSphereDTOs;
	}

	@Override
	@Transactional
	public ProjectSphereDTO saveProjectSphere(ProjectSphereDTO projectSphereDTO) {
		ProjectSphere projectSphere = entityMapperService.createProjectSphereEntity(projectSphereDTO);
		projectSphereDAO.save(projectSphere);
		// The generated id is copied back so the caller can later update or delete the same row.
		projectSphereDTO.setId(projectSphere.getId());
		return projectSphereDTO;
	}

	@Override
	@Transactional
	public void deleteProjectSphere(ProjectSphereDTO projectSphereDTO) {
		projectSphereDAO.delete(entityMapperService.createProjectSphereEntity(projectSphereDTO));
	}

	@Override
	@Transactional
	public void deleteProjecttargetgroup(Integer projecttargetgroupId) {
		Projecttargetgroup projecttargetgroup = projecttargetgroupDAO.findByID(Projecttargetgroup.class, projecttargetgroupId);
		if ( projecttargetgroup != null) {
			// The language rows are deleted before their parent target group. An unknown id
			// deletes nothing.
			for (ProjecttargetgroupMlc mlc : projecttargetgroup.getProjecttargetgroupMlcs()) {
				projecttargetgroupMlcDAO.delete(mlc);
			}
			projecttargetgroupDAO.delete(projecttargetgroup);
		}
	}

	@Override
	@Transactional
	public ProjecttargetgroupDTO saveProjecttargetgroup(ProjecttargetgroupDTO projecttargetgroupDTO) {

		Project project = projectDAO.findByID(Project.class, projecttargetgroupDTO.getProject().getId());
		Projecttargetgroup projecttargetgroup = entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
		// The target group is saved first so its generated id can be set on each language row.
		projecttargetgroupDAO.save(projecttargetgroup);
		projecttargetgroupDTO.setId(projecttargetgroup.getId());

		for ( ProjecttargetgroupMlcDTO mlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcsMap().values()) {
			mlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
			ProjecttargetgroupMlc mlc = entityMapperService.createProjecttargetgroupMlcEntity(mlcDTO, projecttargetgroup);
			projecttargetgroupMlcDAO.save(mlc);
		}

		return projecttargetgroupDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChangerequestDTO> getNotApprovedChangerequest() {
		List<ChangerequestDTO> result = new ArrayList<>();
		for (Changerequest changerequest : changerequestDAO.getNotApprovedChangerequests()) {
			result.add(dTOMapperService.createChangerequestDTO(changerequest));
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, ProjectDTO> getProjectsByIds(List<Integer> ids, Boolean fullProjectDTO, Map<Integer, ContributionTypeDTO> contributiontypeList) {
		Map<Integer, ProjectDTO> result = new HashMap<>();
		for (Integer id : ids) {
			// fullProjectDTO is unboxed, so it must not be null. contributiontypeList is only used
			// for the full DTO.
			if(fullProjectDTO.booleanValue()){
			result.put(id, dTOMapperService.createProjectDTO(projectDAO.findByID(Project.class, id), contributiontypeList));
			}
			else{
				result.put(id, dTOMapperService.createProjectDTOForProgrammeReport(projectDAO.findByID(Project.class, id)));			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public List<PurchaseOfLandDTO> getPurchaseOfLandForProject(Integer projectId) {
		List<PurchaseOfLandDTO> purchaseOfLandDTOs = new ArrayList<>();
		for (PurchaseOfLand purchaseOfLand : purchaseOfLandDAO.getPurchaseOfLandForProject(projectId)) {
			purchaseOfLandDTOs.add(dTOMapperService.createPurchaseOfLandDTO(purchaseOfLand));
		}
		return purchaseOfLandDTOs;
	}

	@Override
	@Transactional
	public void savePurchasesOfLand(ProjectDTO project) {
		for (PurchaseOfLandDTO purchaseOfLandDTO : project.getPurchaseOfLands()) {
			PurchaseOfLand purchaseOfLand = entityMapperService.createPurchaseOfLandEntity(purchaseOfLandDTO);
			purchaseOfLandDAO.save(purchaseOfLand);
			for (PurchaseOfLandMlcDTO mlc : purchaseOfLandDTO.getPurchaseOfLandMlcs().values()) {
				// The parent is saved before its language rows so they can carry its id.
				mlc.setPurchaseOfLandId(purchaseOfLand.getId());
				purchaseOfLandMlcDAO.save(entityMapperService.createPurchaseOfLandMlcEntity(mlc, purchaseOfLand));
			}
		}
	}

	@Override
	@Transactional
	public void deletePurchaseOfLand(PurchaseOfLandDTO purchaseOfLandDTO) {
		PurchaseOfLand purchaseOfLand =	entityMapperService.createPurchaseOfLandEntity(purchaseOfLandDTO);
		// The language rows are deleted before the purchase of land they belong to.
		for (PurchaseOfLandMlcDTO mlc : purchaseOfLandDTO.getPurchaseOfLandMlcs().values()) {

				purchaseOfLandMlcDAO.delete(entityMapperService.createPurchaseOfLandMlcEntity(mlc, purchaseOfLand));
			}
		purchaseOfLandDAO.delete(purchaseOfLand);
		}

	@Override
	@Transactional(readOnly = true)
	public BigDecimal getSumPrivateContributionForProjects(List<Integer> projectIds) {
		BigDecimal result = null;
		// A null or empty id list returns zero without a query. A null sum from the DAO is also
		// reported as zero.
		if (projectIds != null && projectIds.size() >= 1) {
			result = projectDAO.getSumPrivateContributionForProjects(projectIds);
			if (result == null) {
				return BigDecimal.ZERO;
			}
			return result;
		}
		else {
			return BigDecimal.ZERO;
		}
	}


	@Override
	@Transactional
	public void saveProjectSpeheres(ProjectDTO projectDTO, List<NutsDTO> nuts) {

		// This syncs the stored spheres to the given NUTS list by id. For example, stored {A, B}
		// and given {B, C} saves C, deletes A and leaves B as it is.
		Map<String, NutsDTO> nutsMap = new HashMap<>();
		for (NutsDTO nut : nuts) {
			nutsMap.put(nut.getId(), nut);
		}

		Map<String, ProjectSphere> projectSpheresMap = new HashMap<>();
		for (ProjectSphere projectSphere : projectSphereDAO.getProjectSpheresFromProject(projectDTO.getId())) {
			projectSpheresMap.put(projectSphere.getNutsId(), projectSphere);
		}

		// save added nuts
		for (NutsDTO nut : nuts) {
			if (!projectSpheresMap.containsKey(nut.getId())) {
				// A detached Project carrying only the id and version is used as the reference
				// instead of loading the entity.
				Project project = new Project();
				project.setId(projectDTO.getId());
				project.setVersion(projectDTO.getVersion());

				ProjectSphere projectSphere = new ProjectSphere();
				projectSphere.setNutsId(nut.getId());
				projectSphere.setProject(project);
				projectSphereDAO.save(projectSphere);
			}
		}

		// delete removed nuts
		for (ProjectSphere projectSphere : projectSpheresMap.values()) {
			if (!nutsMap.containsKey(projectSphere.getNutsId())) {
				projectSphereDAO.delete(projectSphere);
			}
		}
	}

	@Override
	public List<File> getFilesForDocumentPrint(File vmFolder) {
		// vmFolder must be an existing directory. The filter matches ".vm" in any case but rejects
		// names starting with "_" or with "VM" in that exact case. For example, "Report.VM" is
		// kept, while "_head.vm" and "VMmacros.vm" are skipped.
		File[] files = vmFolder.listFiles(new FilenameFilter(){
			@Override
			public boolean accept(File dir, String name) {
		        if ( name.toLowerCase().endsWith(".vm") && !name.startsWith("_") && !name.startsWith("VM")) {
		            return true;
		        } else {
		            return false;
		        }
		    }
		});
		List<File> vmFiles = new LinkedList<>();
		for (File file : files) {
			// A directory whose name ends in ".vm" passes the name filter, so this check excludes
			// it.
			if (file.isFile() ) {
				vmFiles.add(file);
			}
		}
		return vmFiles;
	}

	@Override
	@Transactional(readOnly = true)
	public List<PartnerDTO> getPartnersForProject(int projectId) {
		List<PartnerDTO> partnerDTOs = new ArrayList<>();
		for (Partner partner : partnerDAO.getPartnerList(projectId)) {
			partnerDTOs.add(dTOMapperService.createPartnerForChildren(partner));
		}
		return partnerDTOs;
	}

	@Override
	@Transactional(readOnly = true )
	public List<TypeOfFinancingDTO> getTypeOfFinancingList() {
		List<TypeOfFinancingDTO> tofDTOList = new ArrayList<>();
		List<TypeOfFinancing> tofList = typeOfFinancingDAO.findAll(TypeOfFinancing.class);
		// A null result from findAll yields an empty list, the same as no rows. The same holds for
		// the two lookups below.
		if (tofList != null) {
			for (TypeOfFinancing item : tofList) {
				tofDTOList.add(dTOMapperService.createTypeOfFinancingDTO(item));
			}
			return tofDTOList;
		}

		return tofDTOList;
	}

	@Override
	@Transactional(readOnly = true )
	public List<PcStatusDTO> getPcStatusList() {
		List<PcStatusDTO> pcsDTOList = new ArrayList<>();
		List<PcStatus> pcsList = pcStatusDAO.findAll(PcStatus.class);
		if (pcsList != null) {
			for (PcStatus item : pcsList) {
				pcsDTOList.add(dTOMapperService.createPcStatusDTO(item));
			}
			return pcsDTOList;
		}

		return pcsDTOList;
	}

	@Override
	@Transactional(readOnly = true )
	public List<ProfitDTO> getAllProfits() {
		List<ProfitDTO> profitDTOList = new ArrayList<>();
		List<Profit> profitList = profitDAO.findAll(Profit.class);
		if (profitList != null) {
			for (Profit item : profitList) {
				profitDTOList.add(dTOMapperService.createProfitDTO(item));
			}
			return profitDTOList;
		}

		return profitDTOList;
	}

	@Override
	@Transactional(readOnly = true)
	public List<SimplifiedBudgetDTO> getAllForProject(int projectId) {
		List<SimplifiedBudgetDTO> dtos = new ArrayList<>();
		for (SimplifiedBudget budget : simplifiedBudgetDAO.getAllForProject(projectId)) {
			dtos.add(dTOMapperService.createSimplifiedBudgetDTO(budget));
		}
		return dtos;
	}

	@Override
	@Transactional
	public void saveSimplifiedBudget(SimplifiedBudgetInfo info) {
		// One entity is saved for every fund entry in every period. Entries are not filtered or
		// merged.
		for (SimplifiedBudgetPerPeriod perPeriod : info.getEntries().values()) {
			for (SimplifiedBudgetPerPeriodPerFund perFund : perPeriod.entries.values()) {
				simplifiedBudgetDAO.save(entityMapperService.createSimplifiedBudgetEntity(perFund.budget));
			}
		}
	}
}
