package at.plot.eMS.services.impl;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.HpcontributionlevelDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetExportDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.db.dao.interfaces.IRecommendationDAO;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Budget;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Hpcontributionlevel;
import at.plot.eMS.db.entity.OutputHasOutputIndicator;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.Projectcontact;
import at.plot.eMS.db.entity.Recommendation;
import at.plot.eMS.db.entity.Stafftype;
import at.plot.eMS.db.entity.Subbudgetline;
import at.plot.eMS.db.entity.Unittype;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.html2pdf.LocaleCreator;
import at.plot.eMS.services.interfaces.IProjectService;

import com.lowagie.text.DocumentException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.velocity.Template;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.loader.FileResourceLoader;
import org.apache.velocity.tools.ToolManager;
import org.apache.velocity.tools.generic.DateTool;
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

@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
	
	// DAOs
	@Autowired
	private IRecommendationDAO recommendationDAO;
		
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
		Project project = (Project) projectDAO.findByID(Project.class, projectId);
		if (project == null)
			return;
		User user = (User) userDAO.findByID(User.class, userId);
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
		OutputHasOutputIndicator ohoiEntry = (OutputHasOutputIndicator)outputHasOutputIndicatorDAO.findByID(OutputHasOutputIndicator.class, ohoiId);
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

}
