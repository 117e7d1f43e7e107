/*
 * Backs the page that edits the risks of the project in the flow-scoped application DTO. init
 * loads the impact and likelihood lookups keyed by id string, reloads the project's risks from the
 * project service and builds two lists parallel to the risk list, holding the chosen impact and
 * likelihood id for each row. These lists must stay index-aligned with the risks, so addRisk and
 * deleteRisk change all three together. save writes only rows with both ids chosen, resolving them
 * through the lookups, and then saves each risk's per-language texts.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcIdDTO;
import at.plot.eMS.commons.dto.basic.RiskimpactDTO;
import at.plot.eMS.commons.dto.basic.RisklikelihoodDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IProjectService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("projectRiskView")
public class ProjectRiskView {

	@Autowired
	private IUiConfig uiConfig;
	@Autowired
	private IDataCache dataCache;
	@Autowired
	private ApplicationFlow applicationFlow;
	@Autowired
	private IProjectService projectService;
	@Autowired
	private IUserSession userSession;

	/**
	 * Content languages keyed by language id; addRisk creates one text entry per language for each
	 * new risk.
	 */
	private Map<String, LanguageDTO> languages;
	/**
	 * Chosen impact id per risk row: index i belongs to risk i of the project's list, and null
	 * means nothing is chosen yet.
	 */
	private List<String> riskimpactIds = new ArrayList<String>();
	private List<String> risklikelihoodIds = new ArrayList<String>();
	/**
	 * Lookup from id string to impact DTO, filled by init; save resolves the chosen ids through it
	 * and the likelihood map below.
	 */
	private Map<String, RiskimpactDTO> riskimpacts;
	private Map<String, RisklikelihoodDTO> risklikelihoods;
	private boolean initialized = false;

	/**
	 * Must run before addRisk or save, since languages and both lookups stay null until it has
	 * loaded. Without a created application it only shows an error; the flag is set after that
	 * check, so a later call can still load once the application exists.
	 */
	public void init() {
		if (!applicationFlow.isCreated()) {
			addMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.saveProjectBeforeAddingRisks.label"));
			return;
		}
		if (initialized) {
			return;
		}
		initialized = true;

		riskimpacts = new LinkedHashMap<String, RiskimpactDTO>();
		risklikelihoods = new LinkedHashMap<String, RisklikelihoodDTO>();

		for (RiskimpactDTO riskimpact : projectService.getRiskimpacts()) {
			riskimpacts.put(riskimpact.getId().toString(), riskimpact);
		}

		for (RisklikelihoodDTO risklikelihood : projectService.getRisklikelihoods()) {
			risklikelihoods.put(risklikelihood.getId().toString(), risklikelihood);
		}

		initRisks();
		initLanguages();

		// A project without risks gets one blank row so the form never starts empty; this needs
		// languages, hence it runs after initLanguages.
		if (getAppDTO().getProject().getRisks().isEmpty()) {
			addRisk();
		}
	}

	private void initLanguages() {
		languages = new LinkedHashMap<String, LanguageDTO>();
		for (LanguageDTO language : dataCache.getContentLanguageDTOs().values()) {
			languages.put(language.getLanguageId(), language);
		}
	}

	/**
	 * Replaces the project's risk list with a fresh one from the service, then realigns the id
	 * lists to it.
	 */
	private void initRisks() {
		ApplicationDTO appDTO = getAppDTO();
		ProjectDTO projectDTO = appDTO.getProject();

		// get all risks for project
		List<RiskDTO> risks = projectService.getRisks(projectDTO);

		projectDTO.setRisks(risks);

		initOptions();
	}

	/**
	 * Rebuilds both id lists to the risk list's length; for each row, an id already held at that
	 * index wins over the one stored on the risk, so unsaved choices survive. Example: old impact
	 * ids ["3", null], stored impacts 5 and 7 give ["3", "7"]; adding a risk without impact then
	 * gives ["3", "7", null].
	 */
	private void initOptions() {
		ApplicationDTO appDTO = getAppDTO();

		// set riskimpactIds and risklikelihoodIds
		List<RiskDTO> risks = appDTO.getProject().getRisks();
		List<String> tempRiskimpactIds = new ArrayList<String>();
		List<String> tempRisklikelihoodIds = new ArrayList<String>();

		for (int i = 0; i < risks.size(); i++) {
			RiskDTO risk = risks.get(i);

			String riskImpactId = null;
			if (risk.getRiskimpact() != null) {
				riskImpactId = risk.getRiskimpact().getId().toString();
			}
			if (riskimpactIds.size() > i && riskimpactIds.get(i) != null) {
				riskImpactId = riskimpactIds.get(i);
			}
			tempRiskimpactIds.add(riskImpactId);

			String riskLikelihoodId = null;
			if (risk.getRisklikelihood() != null) {
				riskLikelihoodId = risk.getRisklikelihood().getId().toString();
			}
			if (risklikelihoodIds.size() > i && risklikelihoodIds.get(i) != null) {
				riskLikelihoodId = risklikelihoodIds.get(i);
			}
			tempRisklikelihoodIds.add(riskLikelihoodId);
		}

		riskimpactIds = tempRiskimpactIds;
		risklikelihoodIds = tempRisklikelihoodIds;
	}

	/**
	 * The new risk gets one empty text entry per language, keyed only by language id; the risk id
	 * is added to each key at save. initOptions then appends a null slot to both id lists.
	 */
	public void addRisk() {

		RiskDTO risk = new RiskDTO();

		for (LanguageDTO language : languages.values()) {

			RiskMlcDTO mlc = new RiskMlcDTO();
			RiskMlcIdDTO mlcKey = new RiskMlcIdDTO();

			mlcKey.setLanguage(language.getLanguageId());
			mlc.setId(mlcKey);

			risk.getRiskMlcs().add(mlc);
		}
		getAppDTO().getProject().getRisks().add(risk);
		initOptions();
	}

	/**
	 * The service delete runs first; only when it succeeds is the row removed from all three lists
	 * at the same index, keeping them aligned. Any exception leaves the lists untouched and shows
	 * an error.
	 */
	public void deleteRisk(RiskDTO risk) {
		try {
			ApplicationDTO appDTO = getAppDTO();
			projectService.deleteRisk(risk, appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser());
			int index = appDTO.getProject().getRisks().indexOf(risk);
			riskimpactIds.remove(index);
			risklikelihoodIds.remove(index);
			appDTO.getProject().getRisks().remove(index);
			addMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.deletedRiskFromProject.label"));
		} catch (Exception e) {
			e.printStackTrace();
			addMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.couldNotDeleteProjectRisk.label"));
		}
	}

	private void addMessage(FacesMessage.Severity severity, String text) {
		FacesMessage message = new FacesMessage(severity, text, text);
		FacesContext.getCurrentInstance().addMessage(null, message);
	}

	/**
	 * Without a created application this only saves the empty project and returns; no risks are
	 * written.
	 */
	public void save() {

		if (!applicationFlow.isCreated()) {
			applicationFlow.saveEmptyProject();
			return;
		}

		try {

			ApplicationDTO appDTO = getAppDTO();
			List<RiskDTO> risks = appDTO.getProject().getRisks();
			ProjectDTO projectDTO = appDTO.getProject();

			boolean saved = false;
			for (int i = 0; i < risks.size(); i++) {
				RiskDTO risk = risks.get(i);
				// Rows missing either choice are skipped, but numbering still follows position: if
				// rows 0 and 2 are complete they get numbers 1 and 3.
				if (riskimpactIds.get(i) != null && risklikelihoodIds.get(i) != null) {
					risk.setProject(projectDTO);
					risk.setRiskimpact(riskimpacts.get(riskimpactIds.get(i)));
					risk.setRisklikelihood(risklikelihoods.get(risklikelihoodIds.get(i)));
					risk.setNumber(i + 1);
					risk = projectService.saveRisk(risk, appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser());
					// The returned risk replaces the row so its id is available to the text
					// entries below and to later saves.
					risks.set(i, risk);
					saved = true;

					// Texts are saved after their risk because each key needs the risk's id.
					for (RiskMlcDTO riskMlc : risk.getRiskMlcs()) {
						riskMlc.getId().setRiskId(risk.getId());
						riskMlc.setRisk(risk);
						riskMlc = projectService.saveRiskMlc(riskMlc);
					}
				}
			}

			// Only when at least one row was saved is the project's mrChecked flag cleared and the
			// success message shown.
			if (saved) {
				appDTO.getProject().setMrChecked(false);
				addMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.savedRisksToProject.label"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			addMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.couldNotSaveProjectRisks.label"));
		}
	}

	public boolean isCreated() {
		return applicationFlow.isCreated();
	}

	/**
	 * Reads the flow-scoped variable on every call rather than caching it.
	 */
	public ApplicationDTO getAppDTO() {
		return (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
	}

	public List<String> getRiskimpactIds() {
		return riskimpactIds;
	}

	public void setRiskimpactIds(List<String> riskimpactIds) {
		this.riskimpactIds = riskimpactIds;
	}

	public List<String> getRisklikelihoodIds() {
		return risklikelihoodIds;
	}

	public void setRisklikelihoodIds(List<String> risklikelihoodIds) {
		this.risklikelihoodIds = risklikelihoodIds;
	}

	public Map<String, RiskimpactDTO> getRiskimpacts() {
		return riskimpacts;
	}

	public void setRiskimpacts(Map<String, RiskimpactDTO> riskimpacts) {
		this.riskimpacts = riskimpacts;
	}

	public Map<String, RisklikelihoodDTO> getRisklikelihoods() {
		return risklikelihoods;
	}

	public void setRisklikelihoods(Map<String, RisklikelihoodDTO> risklikelihoods) {
		this.risklikelihoods = risklikelihoods;
	}

	public Map<String, LanguageDTO> getLanguages() {
		return languages;
	}

	public void setLanguages(Map<String, LanguageDTO> languages) {
		this.languages = languages;
	}
}
