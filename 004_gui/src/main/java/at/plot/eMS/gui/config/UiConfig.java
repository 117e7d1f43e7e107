/*
 * Serves the JSF pages with localized labels, validation rules, read-only and phase decisions,
 * lists of optional questions, and date and amount formatting. Rules from IUiConfigService are
 * cached in four two-level maps. The outer key is an application call id, and 0 holds the
 * defaults. Lookups try the current call, then 0, then a UiConfigEnum default. The current call
 * comes from the flow-scoped ApplicationDTO or from a call identifier kept in the session. Each
 * rebuild fills a fresh map and then swaps the field, and labels and validation round-trip through
 * CSV export from a PrimeFaces tree and CSV import back to the service.
 */
package at.plot.eMS.gui.config;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.constants.UiConfigEnum;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.ChangeRequestState;
import at.plot.eMS.commons.enums.InputTypes;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.UiElement;
import at.plot.eMS.db.entity.UiElementHasApplicationcall;
import at.plot.eMS.db.entity.UiElementMlc;
import at.plot.eMS.db.entity.UiElementMlcId;
import at.plot.eMS.db.entity.UiMlcreference;
import at.plot.eMS.db.entity.UiSection;
import at.plot.eMS.db.entity.UiSectionHasApplicationcall;
import at.plot.eMS.db.entity.UiSectionMlc;
import at.plot.eMS.db.entity.UiSectionMlcId;
import at.plot.eMS.db.entity.Validation;
import at.plot.eMS.db.entity.ValidationMlc;
import at.plot.eMS.db.entity.ValidationMlcId;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IUiConfigService;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;
import org.primefaces.model.TreeNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Bean to retrieve localized strings, validation rules and application phases
 * for the UI. Localization data can be exchanged as CSV files.
 */
@Component("uiConfig")
public class UiConfig implements IUiConfig {

	/**
	 * Supplies the CSV separator, the fallback date format, the decimal and thousand separators
	 * and the number of decimal places.
	 */
	@Autowired
	IApplicationSettings applicationSettings;

	/**
	 * Its application-call keys seed availableQuestions, and its GUI language map is used to
	 * default the session language and to accept or reject import languages.
	 */
	@Autowired
	IDataCache dataCache;

	/**
	 * Gives the current language, and the user name and id used in log lines and in change-request
	 * role checks.
	 */
	@Autowired
	IUserSession userSession;

	/**
	 * Every rebuild reads its entities here, and importLocalization writes sections, elements,
	 * MLCs and validations back through it.
	 */
	@Autowired
	IUiConfigService uiConfigService;

	/**
	 * Owns the localized string cache and builds the language-specific lookup keys that error
	 * messages are stored and looked up under.
	 */
	@Autowired
	II18n i18n;

	/**
	 * Read for per-language date formats and the registration flag; any exception from it is
	 * swallowed by the callers.
	 */
	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

	/**
	 * Used only when no FacesContext exists; inside a JSF request the value lives in the session
	 * map instead, so each user keeps their own call.
	 */
	private Integer callIdentifier;

	/**
	 * Session map key under which getCallIdentifier and setCallIdentifier keep the call id per
	 * HTTP session.
	 */
	private static final String CALL_IDENTIFIER_ATTRIBUTE = "uiConfig.callIdentifier";

	UiConfig() {
	}

	/**
	 * Map of all validation rules. First key layer is the application call id
	 * (0 for the default rules), second key is the validation key of the
	 * element, and the value is the validation value loaded from the database
	 */
	private ConcurrentHashMap<Integer, ConcurrentHashMap<String, Object>> validation = new ConcurrentHashMap<Integer, ConcurrentHashMap<String, Object>>();
	
	/**
	 * Call id to element key "uiKey.type" to the element's application phase number, filled by
	 * rebuildApplicationPhase and read by isReadonly, isPhase1Only, phaseAssignment and
	 * getStyleClass.
	 */
	private ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>> applicationPhase = new ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>>();
	
	/**
	 * Call id to section ui key (no type suffix) to phase number; read by isReadonly for keys
	 * starting with "additionalTIF".
	 */
	private ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>> applicationSectionPhase = new ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>>();

	/**
	 * Call id to parent section name to the sorted names of its child sections; layer 0 holds the
	 * globally enabled questions, and other layers override only the sections configured for that
	 * call.
	 */
	private ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<String>>> availableQuestions = new ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<String>>>();
	
	
	/**
	 * The field maps start empty, while every getter dereferences the layer for key 0 without a
	 * null check; each rebuild puts that layer, so these calls must complete before any lookup.
	 */
	@PostConstruct
	public void init() {
		// rebuild all to have filled structures after a application
		// reload/redeploy
		rebuildValidation();
		rebuildApplicationPhase();
		rebuildApplicationSectionPhase();
		// Must run after the injected dataCache is ready, since it seeds one layer per application
		// call known to the cache.
		rebuildAvailableQuestions();
	}

	/**
	 * Fixed value; nothing in this class reads it.
	 */
	public int getStage() {
		return 10;
	}

	/**
	 * The caching of Strings is only done in the i18n class. Here we only need
	 * to tell it, that a rebuild should be done, to apply the updated messages
	 * to the users.
	 */
	@Override
	public void rebuildLocalization() {
		i18n.rebuildLocalization();
	}

	/**
	 * Rebuild all validation rules in the environment, to apply updated rules
	 * to the users
	 */
	@Override
	public void rebuildValidation() {
		// Built in a local map and published by one assignment at the end, so concurrent readers
		// see either the complete old rules or the complete new ones, never a half-filled map.
		ConcurrentHashMap<Integer, ConcurrentHashMap<String, Object>> tempValidation = new ConcurrentHashMap<Integer, ConcurrentHashMap<String, Object>>();
		// Layer 0 is always created, even with no default rules in the database, because
		// getValidation reads validation.get(0) unguarded.
		tempValidation.put(0, new ConcurrentHashMap<String, Object>());
		List<Validation> validations = uiConfigService.getAllValidationsIncludinghMlcsAndElement();
		for (Validation val : validations) {
			// Rules without an application call go to the default layer 0; rules with a call get
			// their own layer, created on first use.
			int callId = 0;
			if (val.getApplicationcall() != null) {
				callId = val.getApplicationcall().getId();
				if (!tempValidation.containsKey(callId)) {
					tempValidation.put(callId, new ConcurrentHashMap<String, Object>());
				}
			}
			// store the validation rules under the element key
			if (val.getMandatory() != null)
				tempValidation.get(callId).put(val.getUiElement().getUiKey() + "." + val.getUiElement().getType() + "." + UiConfigEnum.REQUIRED.getKey(), val.getMandatory());
			if (val.getMaxlength() != null)
				tempValidation.get(callId).put(val.getUiElement().getUiKey() + "." + val.getUiElement().getType() + "." + UiConfigEnum.MAXLENGTH.getKey(),
						val.getMaxlength());
			// One entry per language; the key goes through i18n.buildKeyForLookup with the
			// upper-cased language, the same transformation getValidation applies to incoming
			// error-message keys, so both sides must stay in step.
			for (ValidationMlc mlc : val.getValidationMlcs()) {
				// Empty messages are skipped, so getValidation builds its generated default
				// message for that language instead.
				if (mlc.getErrormessage() != null && !mlc.getErrormessage().equals(""))
					tempValidation.get(callId).put(
							i18n.buildKeyForLookup(val.getUiElement().getUiKey() + "." + val.getUiElement().getType() + "." + UiConfigEnum.ERRORMESSAGE.getKey(),
									mlc.getId().getLanguage().toUpperCase()), mlc.getErrormessage());
			}
		}
		validation = tempValidation;
	}

	/**
	 * Rebuild all application phases in the environment, to apply updated rules
	 * to the users
	 */
	@Override
	public void rebuildApplicationPhase() {
		// Same swap-on-completion pattern as rebuildValidation, with layer 0 preset for the
		// unguarded fallback reads.
		ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>> tempApplicationPhase = new ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>>();
		tempApplicationPhase.put(0, new ConcurrentHashMap<String, Integer>());
		List<UiElementHasApplicationcall> uhas = uiConfigService.getAllUiElementHasApplicationcallsIncludingUiElement();
		for (UiElementHasApplicationcall uha : uhas) {
			// Layers are created from whatever call ids the link rows carry; a row whose call id
			// is 0 lands in the default layer.
			if (!tempApplicationPhase.containsKey(uha.getId().getApplicationcallId())) {
				tempApplicationPhase.put(uha.getId().getApplicationcallId(), new ConcurrentHashMap<String, Integer>());
			}
			// Keyed by "uiKey.type", the form isReadonly receives for normal elements; a later row
			// with the same call and key replaces the earlier one.
			tempApplicationPhase.get(uha.getId().getApplicationcallId()).put(uha.getUiElement().getUiKey() + "." + uha.getUiElement().getType(), uha.getApplPhase());

		}
		applicationPhase = tempApplicationPhase;
	}
	
	@Override
	public void rebuildApplicationSectionPhase() {
		// Section phases per call, built with the same swap-on-completion pattern and preset layer
		// 0.
		ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>> tempApplicationSectionPhase = new ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>>();
		tempApplicationSectionPhase.put(0, new ConcurrentHashMap<String, Integer>());
		List<UiSectionHasApplicationcall> ushas = uiConfigService.getAllUiSectionHasApplicationcallsIncludingUiSection();
		for (UiSectionHasApplicationcall usa : ushas) {
			if (!tempApplicationSectionPhase.containsKey(usa.getId().getApplicationcallId())) {
				tempApplicationSectionPhase.put(usa.getId().getApplicationcallId(), new ConcurrentHashMap<String, Integer>());
			}
			// ConcurrentHashMap rejects null values, so a missing phase is replaced by
			// APPLICATIONPHASEDEFAULT before the put; the default is written onto the entity
			// object itself.
			if(usa.getApplPhase() == null) {
				usa.setApplPhase((Integer) UiConfigEnum.APPLICATIONPHASEDEFAULT.getKey());
			}
			// Keyed by section ui key only, which is why isReadonly strips ".label" from
			// additionalTIF keys before looking them up here.
			tempApplicationSectionPhase.get(usa.getId().getApplicationcallId()).put(usa.getUiSection().getUiKey(), usa.getApplPhase());

		}
		applicationSectionPhase = tempApplicationSectionPhase;
	}

	@Override
	public void rebuildAvailableQuestions() {
		// Swap-on-completion again; layer 0 plus one empty layer per call id in dataCache.
		ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<String>>> tempAvailableQuestions = new ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<String>>>();
		tempAvailableQuestions.put(0, new ConcurrentHashMap<String, List<String>>());
		// Pre-creating a layer per known call lets the call-specific step below use get(callId)
		// directly; a call id from a section link must therefore be among the dataCache call ids.
		for (Integer callId : dataCache.getApplicationcalls().keySet()) {
			if (!tempAvailableQuestions.containsKey(callId)) {
				tempAvailableQuestions.put(callId, new ConcurrentHashMap<String, List<String>>());
			}
		}
		// Global pass: each enabled parent section maps to the alphabetically sorted names of its
		// child sections, stored in layer 0.
		List<UiSection> tempSections = uiConfigService.getAllGlobalEnabledAdditionalTIFs();
		for (UiSection uiSection : tempSections) {
			List<String> questionList = new ArrayList<String>(); 
			String sectionName = uiSection.getUiSectionname();
			for (UiSection tempSection : uiSection.getUiSections()) {
				questionList.add(tempSection.getUiSectionname());
			}
			Collections.sort(questionList);
			tempAvailableQuestions.get(0).put(sectionName, questionList);
		}

		// Call-specific pass: for every call linked to a child section, the list starts as a copy
		// of the section's global list, and each link then adds or removes that child by its
		// atifEnabled flag.
		tempSections = uiConfigService.getAllCallspecificEnabledAdditionalTIFs();
		for (UiSection uiSection : tempSections) {
			// Per parent section, call id to its working question set; a TreeSet keeps the names
			// sorted and drops duplicates. Example: global [Q1, Q2], call 7 enables Q3 and
			// disables Q1, giving {Q2, Q3}.
			Map<Integer, TreeSet<String>> questionSettMap = new HashMap<Integer, TreeSet<String>>();
			String sectionName = uiSection.getUiSectionname();
			for (UiSection tempSection : uiSection.getUiSections()) {
				for (UiSectionHasApplicationcall uha : tempSection.getUiSectionHasApplicationcalls()) {
					int callId = uha.getId().getApplicationcallId();
					String tempSectionName = tempSection.getUiSectionname();
					if (!questionSettMap.containsKey(callId)) {
						// create / fill default values
						List<String> tempGlobalAvailableQuestions = tempAvailableQuestions.get(0).get(sectionName);
						// A section with no global entry starts from an empty set, so only the
						// call's enabled children appear.
						if (tempGlobalAvailableQuestions == null)
							tempGlobalAvailableQuestions = new ArrayList<String>();
						questionSettMap.put(callId, new TreeSet<String>(tempGlobalAvailableQuestions));
					}
					boolean atifEnabled = uha.isAtifEnabled();
					if (atifEnabled)
						questionSettMap.get(callId).add(tempSectionName);
					else
						questionSettMap.get(callId).remove(tempSectionName);
				}
			}
			// build the temporary map (two layer) to start overriding already existing parts
			// and fill it with the new values
			for (Map.Entry<Integer, TreeSet<String>> callspecificQuestions : questionSettMap.entrySet() ) {
				// Only calls that have links replace the section's list; other calls keep no entry
				// for it and getAvailableQuestions falls back to layer 0.
				tempAvailableQuestions.get(callspecificQuestions.getKey()).put(sectionName, new ArrayList<String>(callspecificQuestions.getValue()));
			}
		}

		availableQuestions = tempAvailableQuestions;
	}


	
	@Override
	public String getValue(String key) {
		// The call id is taken from the ApplicationDTO in flow scope first, then from the session
		// call identifier; with neither it stays 0, the default layer.
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar(UiConfigEnum.APPDTO.getKey().toString());
		Integer callId = 0;
		if (appDTO != null) {
			callId = appDTO.getCallId();
		} else if (getCallIdentifier() != null) {
			callId = getCallIdentifier();
		}
		String language = userSession.getLanguage();
		// Without a session language, the first entry of dataCache's GUI language map becomes the
		// session language, so that map's iteration order decides which one; with no languages at
		// all every label renders as an empty string.
		if (language == null) {
			if (dataCache != null) {
				if (dataCache.getGuiLanguageDTOs() != null) {
					if (dataCache.getGuiLanguageDTOs().size() > 0) {
						userSession.setLanguage(dataCache.getGuiLanguageDTOs().values().iterator().next().getLanguageId());
						language = userSession.getLanguage();
					} else {
						return "";
					}
				} else {
					return "";
				}
			} else {
				return "";
			}
		}

		// Call-specific and language-specific text resolution is left entirely to i18n.
		String result = i18n.getValue(key, language, callId);

		// if the required flag is set, this is called by a label..add the
		// required marker to it
		if (key.endsWith(".label")) {
			String requiredkey = key.substring(0, key.length() - 6).concat(".required");
			Object required = getValidation(requiredkey);
			if (required instanceof Boolean && (Boolean) required)
				result = result + " *";
		}

		// Outfit the key retrieval for admin to show which key was used.
		if (language.equalsIgnoreCase("adm")) {
			// Example: "application.form.budget.TF.label" loses the 17-character prefix to give
			// "*.budget.TF.label", then ".label" to give "*.budget.TF", then dots become spaces,
			// so " (* budget TF)" is appended.
			String keyforgui = key;
			if (key.startsWith("application.form.")) {
				keyforgui = keyforgui.substring(17);
				keyforgui = "*." + keyforgui;
			}
			if (keyforgui.endsWith(".label"))
				keyforgui = keyforgui.substring(0, keyforgui.length() - 6);
			keyforgui = keyforgui.replace('.', ' ');

			result = result + " (" + keyforgui + ")";

			// addon details
			if (Utils.isDevelopmentStage()) {
				if (key.endsWith(".label")) {
					String basekey = key.substring(0, key.length() - 6);
					if (InputTypes.isInputType(basekey.substring(basekey.lastIndexOf(".") + 1))) {
						Object attribute = isReadonly(basekey);
						result += ", !READONLY: " + attribute;
						attribute = getValidation(basekey + ".maxlength");
						result += ", !MAXLENGTH: " + attribute;
						attribute = getValidation(basekey + ".required");
						result += ", !REQUIRED: " + attribute;
						attribute = getValidation(basekey + ".errormessage");
						result += ", !ERRORMESSAGE: " + attribute;
						result += ", !PHASEASSIGNMENT: " + phaseAssignment(basekey);
					}
				}
			}
		}
		return result;
	}

	@Override
	public Object getValidation(String key) {
		// A null key is logged as a warning and answered with null rather than failing.
		if (key == null) {
			LogUtil.informationLog(LogUtil.WARN, 5, userSession.getUser(), this.getClass().getName(), "getValidation(String key)",
					"Key for validation is null, returning \"null\"", null);
			return null;
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar(UiConfigEnum.APPDTO.getKey().toString());
		Object result = null;
		// Error-message keys are converted to the per-language lookup key used in
		// rebuildValidation; this needs a non-null session language.
		if (key.endsWith(UiConfigEnum.ERRORMESSAGE.getKey().toString())) {
			key = i18n.buildKeyForLookup(key, userSession.getLanguage().toUpperCase());
		}
		// The current call's rule wins; layer 0 is consulted only when that call has no layer or
		// no value for the key.
		if (appDTO != null && validation.containsKey(appDTO.getCallId())) {
			result = validation.get(appDTO.getCallId()).get(key);
		}
		if (result == null) {
			result = validation.get(0).get(key);
		}
		// Fallbacks when no rule exists: required keys get REQUIREDDEFAULT, error-message keys get
		// a generated text, max-length keys get MAXLENGTHDEFAULT, and any other key is logged and
		// returns null.
		if (result == null) {
			if (!key.endsWith("." + UiConfigEnum.REQUIRED.getKey())) {
				if (key.endsWith("." + UiConfigEnum.ERRORMESSAGE.getKey())) {
					// The generated message takes the segment three places from the end of the
					// lookup key, or the whole key when it has three or fewer segments, appends
					// ERRORMESSAGEDEFAULT and lets i18n beautify it for the session language.
					String[] keyParts = key.split("\\.");
					String errormessage = key;
					if (keyParts.length > 3) {
						errormessage = keyParts[keyParts.length - 3];
					}
					errormessage = errormessage + UiConfigEnum.ERRORMESSAGEDEFAULT.getKey();
					errormessage = i18n.beautifyValue(errormessage, userSession.getLanguage());
					return errormessage;
				} else if (key.endsWith("." + UiConfigEnum.MAXLENGTH.getKey())) {
					return UiConfigEnum.MAXLENGTHDEFAULT.getKey();
				}
				// The user name and project id only enrich the warning; "NONE" and null stand in
				// when they are absent.
				String username = "NONE";
				if (userSession != null && userSession.getUser() != null)
					username = userSession.getUser();
				Integer projectId = null;
				if (appDTO != null && appDTO.getProject() != null)
					projectId = appDTO.getProject().getId();
				LogUtil.informationLog(LogUtil.WARN, 5, username, this.getClass().getName(),
						"getValidation(String key)", "Key " + key + " not valid for validation, returning \"null\"", projectId);
				return null;
			}
			result = UiConfigEnum.REQUIREDDEFAULT.getKey();
		}
		return result;

	}

	/**
	 * Checks run in a fixed order, and the first match wins: admin role is editable, the READONLY
	 * privilege is read-only, then the application's flags, project status, change requests and
	 * element phase decide; with no application, a report flow makes everything editable.
	 */
	@Override
	public boolean isReadonly(String key) {
		// admins are always allowed to edit
		if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UiConfigEnum.ADMIN.getKey().toString())) {
			return false;
		}
		if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey().toString())) {
			return true;
		}
		//READONLY as standard
		boolean result = true;
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar(UiConfigEnum.APPDTO.getKey().toString());
		if (appDTO != null) {
			// An application flagged read-only, or a user without the CREATE_APPLICATIONS role,
			// can never edit.
			if (appDTO.isReadonly() || !FacesContext.getCurrentInstance().getExternalContext().isUserInRole("CREATE_APPLICATIONS"))
				return true;
			// Only the listed project states allow editing at all; every other state returns true
			// at once.
			String projectStatus = appDTO.getProject().getProjectstatus();
			if (!(projectStatus.equals(ProjectState.SAVED.getKey()) 
					|| projectStatus.equals(ProjectState.CHECKED.getKey()) 
					|| projectStatus.equals(ProjectState.PART_CHECKED.getKey()) 
					|| projectStatus.equals(ProjectState.ALLOWEDCHECKED.getKey())
					|| projectStatus.equals(ProjectState.SAVED2.getKey())
					|| projectStatus.equals(ProjectState.CHECKED2.getKey()) 
					|| projectStatus.equals(ProjectState.ALLOWEDCHECKED2.getKey()) 
					|| projectStatus.equals(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey()))) {
				return true;
			}
			// During a change request, the first request without an approval timestamp decides.
			// When all requests are approved, the check falls through to the key and phase logic
			// below, and an empty or absent list locks the form.
			if (projectStatus.equals(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey())) {
				if (appDTO.getChangerequests() != null && appDTO.getChangerequests().size() != 0) {
					Integer userId = userSession.getUserId();
					// Find open CR with no approval Timestamp
					for (ChangerequestDTO changerequest : appDTO.getChangerequests()) {
						if (changerequest.getApprovalTimestamp() == null) {
							/*
							 * If the CR is accepted and its status is contracted
							 * (or startup when declined), editing is allowed for
							 * the LeadPartner, otherwise for the Applicant
							 */
							boolean contracted = true;
							// Plain & on booleans evaluates both sides; contracted means the
							// request was accepted and its accepted status is CONTRACTED or its
							// declined status is STARTUP.
							contracted = contracted & ChangeRequestState.ACCEPTED.getKey().equals(
									changerequest.getDecisionState());
							contracted = contracted
									& (ProjectState.CONTRACTED.getKey().equals(changerequest.getStatusCrAccepted()) || ProjectState.STARTUP
											.getKey().equals(changerequest.getStatusCrDeclined()));
							
							// A contracted request lets only the project's lead partner edit;
							// otherwise only the applicant may; everyone else, and a project
							// without user links, gets read-only.
							if (contracted) {
								// check if user is LeadPartner
								
								// the project's users may be null
								if (appDTO.getProject().getProjectHasUsers() != null) {
									for (ProjectHasUserDTO item : appDTO.getProject().getProjectHasUsers()) {
										if (userId.equals(item.getUserId())
												&& Projectroles.LEADPARTNER.getKey().equals(item.getRoleInProject())) {
											return false;
										}
									}
								}
								return true;
							} else {
								// check if user is Applicant
								
								if (appDTO.getProject().getProjectHasUsers() != null) {
									for (ProjectHasUserDTO item : appDTO.getProject().getProjectHasUsers()) {
										if (userId.equals(item.getUserId())
												&& Projectroles.APPLICANT.getKey().equals(item.getRoleInProject())) {
											return false;
										}
									}
								}
								return true;
							}
						}
					}
				} else {
					return true;
				}
			}
			// A null key reaches here only after the status and change-request checks have allowed
			// editing, and is then treated as editable.
			if (key == null) {
				return false;
			}
			// Phases matter only for two-phase calls outside a change request; single-phase calls
			// and change requests make every field editable at the end.
			if (appDTO.getProject().getApplicationCall().getTwophase() && !projectStatus.equals(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey())) {
				Integer elementApplicationPhase = null;
				// Determine the application phase of the element; questions from the additional tabs use the section phases
				if (!key.startsWith("additionalTIF")) {
					if (applicationPhase.containsKey(appDTO.getCallId())) {
						elementApplicationPhase = applicationPhase.get(appDTO.getCallId()).get(key);
					}
					if (elementApplicationPhase == null) {
						elementApplicationPhase = applicationPhase.get(0).get(key);
					}
					if (elementApplicationPhase == null) {
						elementApplicationPhase = (Integer) UiConfigEnum.APPLICATIONPHASEDEFAULT.getKey();
					}
				} else {
					// Every ".label" occurrence is removed so the key matches the section ui keys
					// in applicationSectionPhase.
					key = key.replace(".label", "");
					if (applicationSectionPhase.containsKey(appDTO.getCallId())) {
						elementApplicationPhase = applicationSectionPhase.get(appDTO.getCallId()).get(key);
					}
					if (elementApplicationPhase == null) {
						elementApplicationPhase = applicationSectionPhase.get(0).get(key);
					}
					if (elementApplicationPhase == null) {
						elementApplicationPhase = (Integer) UiConfigEnum.APPLICATIONPHASEDEFAULT.getKey();
					}
				}
				// First-phase states (SAVED, PART_CHECKED) open elements of phase 1 or 3;
				// second-phase states (SAVED2, CHECKED2, ALLOWEDCHECKED2) open phase 1 or 2. So
				// phase 1 is editable in both rounds, 3 only in the first and 2 only in the
				// second; CHECKED and ALLOWEDCHECKED stay read-only here.
				if (projectStatus.equals(ProjectState.SAVED.getKey()) 
						|| projectStatus.equals(ProjectState.PART_CHECKED.getKey())) {
					if (elementApplicationPhase == 1 || elementApplicationPhase == 3) {
						result = false;
					} else {
						result = true;
					}
				} else if (projectStatus.equals(ProjectState.SAVED2.getKey()) 
						|| projectStatus.equals(ProjectState.CHECKED2.getKey()) 
						|| projectStatus.equals(ProjectState.ALLOWEDCHECKED2.getKey())) {	
					if (elementApplicationPhase == 2 || elementApplicationPhase == 1) {
						result = false;
					} else {
						result = true;
					}
				}
			} else {
				
				result = false;
			}
		} else if ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO") != null){
			return false;
		}
		return result;
	}
	
	
	@Override
	public boolean isPhase1Only(String key) {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar(UiConfigEnum.APPDTO.getKey().toString());
		if (appDTO == null) {
			return false;
		}
		if (appDTO.getProject().getApplicationCall().getTwophase()) {
			Integer elementApplicationPhase = null;
			if (applicationPhase.containsKey(appDTO.getCallId())) {
				elementApplicationPhase = applicationPhase.get(appDTO.getCallId()).get(key);
			}
			if (elementApplicationPhase == null) {
				elementApplicationPhase = applicationPhase.get(0).get(key);
			}
			if (elementApplicationPhase == null) {
				elementApplicationPhase = (Integer) UiConfigEnum.APPLICATIONPHASEDEFAULT.getKey();
			}
			if (elementApplicationPhase != null && elementApplicationPhase == 3) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the element's resolved phase for two-phase calls and 0 otherwise, including when no
	 * application is in flow scope; getValue shows it in the admin development output.
	 */
	public Integer phaseAssignment(String key) {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar(UiConfigEnum.APPDTO.getKey().toString());
		if (appDTO == null) {
			return 0;
		}
		if (appDTO.getProject().getApplicationCall().getTwophase()) {
			Integer elementApplicationPhase = null;
			if (applicationPhase.containsKey(appDTO.getCallId())) {
				elementApplicationPhase = applicationPhase.get(appDTO.getCallId()).get(key);
			}
			if (elementApplicationPhase == null) {
				elementApplicationPhase = applicationPhase.get(0).get(key);
			}
			if (elementApplicationPhase == null) {
				elementApplicationPhase = (Integer) UiConfigEnum.APPLICATIONPHASEDEFAULT.getKey();
			}
			if (elementApplicationPhase != null) {
				return elementApplicationPhase;
			}
		}
		return 0;
	}

	@Override
	public String getStyleClass(String key) {
		String styleClass = "";
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar(UiConfigEnum.APPDTO.getKey().toString());
		if (appDTO == null) {
			return styleClass;
		}
		if (appDTO.getProject().getApplicationCall().getTwophase()) {
			Integer elementApplicationPhase = null;
			if (applicationPhase.containsKey(appDTO.getCallId())) {
				elementApplicationPhase = applicationPhase.get(appDTO.getCallId()).get(key);
			}
			if (elementApplicationPhase == null) {
				elementApplicationPhase = applicationPhase.get(0).get(key);
			}
			if (elementApplicationPhase == null) {
				elementApplicationPhase = (Integer) UiConfigEnum.APPLICATIONPHASEDEFAULT.getKey();
			}
			if (elementApplicationPhase != null && elementApplicationPhase == 3) {
				styleClass += " phase1only";
			}
		}
		// The readonly class comes from the full isReadonly decision, so it needs a FacesContext
		// like that method.
		if (isReadonly(key)) {
			styleClass += " notForEditing";
		}
		return styleClass;
	}
	
	

	@Override
	public List<String> getAvailableQuestions(String key) {
		// Unlike getValue, only the flow-scoped application supplies the call id; the session call
		// identifier is not consulted here.
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar(UiConfigEnum.APPDTO.getKey().toString());
		Integer callId = 0;
		if (appDTO != null) {
			callId = appDTO.getCallId();
		}
		List<String> result = null;
		if (key == null) {
			LogUtil.informationLog(LogUtil.WARN, 5, userSession.getUser(), this.getClass().getName(), "getAvailableQuestions(String key)", "Key "
					+ key + " for available Questions is \"null\", returning empty List", null);
		} else {
			// The call's own list for the parent section is preferred; layer 0 holds the global
			// list.
			if (availableQuestions.containsKey(callId)) {
				result = availableQuestions.get(callId).get(key);
			}
			if (result == null) {
				if(availableQuestions.containsKey(0)) {
					result = availableQuestions.get(0).get(key);
				}
			}
		}
		// When no list is found, the section label and the three question labels, in plain and
		// ".TF" form, are requested through getValue with their results discarded, then the cache
		// is rebuilt and an empty list is returned; every miss therefore costs a full rebuild.
		if (result == null) {
			String pre = "additionalTIF.";
			getValue(pre + key + ".label");
			getValue(pre + key + ".Q1.label");
			getValue(pre + key + ".Q2.label");
			getValue(pre + key + ".Q3.label");
			getValue(pre + key + ".Q1.TF.label");
			getValue(pre + key + ".Q2.TF.label");
			getValue(pre + key + ".Q3.TF.label");
			// the new keys should be created by calling them automatically upon finding no keys
			rebuildAvailableQuestions();
			result = new ArrayList<String>();
		}
		
		return result;
	}
	
	/**
	 * Depth-first walk: "default" nodes are only descended into, "section" nodes write their
	 * labels and are descended into, and "element" nodes write one row per language; nodes of any
	 * other type are ignored.
	 */
	private void readChildren(TreeNode node ,CSVPrinter csvPrinter) throws IOException {
		if (node != null) {
			if (node.getChildCount() > 0) {
				if (csvPrinter != null) {
					for (TreeNode child : node.getChildren()) {
						if (child.getType().equals("default")) {
							readChildren(child, csvPrinter);
						} else if (child.getType().equals("section")) {
							UiSection uiSection = (UiSection) child.getData();
							if (uiSection != null) {
								for (UiSectionMlc uiSectionMlc : uiSection.getUiSectionMlcs()) {
									// Only MLCs with reference id 0 are exported, matching the
									// reference id 0 that importLocalization gives the MLCs it
									// creates.
									if (uiSectionMlc.getUiMlcreference().getId() == 0) {
										// Section rows carry key, language and label, with the
										// five element columns empty, so every row has the eight
										// header columns.
										csvPrinter.printRecord(uiSection.getUiKey(), uiSectionMlc.getId().getLanguage(), EMSUtil.removeLineBreaks(uiSectionMlc.getLabel()), "", "", "", "",
												"");
									}
								}
								readChildren(child, csvPrinter);
							}
						} else if (child.getType().equals("element")) {
							UiElement uiElement = (UiElement) child.getData();
							if (uiElement != null) {
								boolean readValidation = false;
								Validation validation = null;
								Map<String, ValidationMlc> validationMlcs = new HashMap<String, ValidationMlc>();
								if (uiElement.getValidations() != null && uiElement.getValidations().size() > 0) {
									// Only the first validation without an application call
									// counts, so the export contains default rules and never
									// call-specific ones.
									for (Validation tempValidation : uiElement.getValidations()) {
										// only use default validations (without applicationcall)
										if (tempValidation.getApplicationcall() == null
												|| tempValidation.getApplicationcall().getId() == null) {
											validation = tempValidation;
											readValidation = true;
											break;
										}
									}
									if (validation != null) {
										for (ValidationMlc validationMlc : validation.getValidationMlcs()) {
											validationMlcs.put(validationMlc.getId().getLanguage(), validationMlc);
										}
									}
								}
								for (UiElementMlc uiElementMlc : uiElement.getUiElementMlcs()) {
									if (uiElementMlc.getUiMlcreference().getId() == 0) {
										List<String> csvRowData = new ArrayList<String>();
										// Element keys are written as "uiKey.type", the same form
										// importLocalization uses to find elements again.
										csvRowData.add(uiElement.getUiKey() + "." + uiElement.getType());
										csvRowData.add(uiElementMlc.getId().getLanguage());
										// Line breaks are removed from texts so each record stays
										// on a single CSV line.
										csvRowData.add(EMSUtil.removeLineBreaks(uiElementMlc.getLabel()));
										csvRowData.add(EMSUtil.removeLineBreaks(uiElementMlc.getTooltip()));
										csvRowData.add(EMSUtil.removeLineBreaks(uiElementMlc.getHelp()));
										// The error message comes from the default validation's
										// MLC in the same language, or stays empty.
										if (validationMlcs.containsKey(uiElementMlc.getId().getLanguage())) {
											csvRowData.add(EMSUtil.removeLineBreaks(validationMlcs.get(uiElementMlc.getId().getLanguage()).getErrormessage()));
										} else {
											csvRowData.add("");
										}
										// Max length and mandatory go only into the first row
										// written for the element; readValidation is then cleared
										// and later language rows get empty cells.
										if (readValidation) {
											// A validation without a max length is exported with
											// MAXLENGTHDEFAULT, and a null mandatory as false.
											int maxlength = (Integer) UiConfigEnum.MAXLENGTHDEFAULT.getKey();
											if (validation.getMaxlength() != null) {
												maxlength = validation.getMaxlength();
											}
											csvRowData.add("" + maxlength);
											boolean mandatory = false;
											if (validation.getMandatory() != null) {
												mandatory = validation.getMandatory();
											}
											csvRowData.add("" + mandatory);
											readValidation = false;
										} else {
											csvRowData.add("");
											csvRowData.add("");
										}
										csvPrinter.printRecord(csvRowData);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public String exportLocalization(TreeNode root) {
		String result = "";
		StringBuilder csvExport = new StringBuilder();
		try {
			// The delimiter is the first character of the configured CSV separator, or of
			// CSVSEPARATOR when none is configured; importLocalization uses the same rule so
			// exported files can be read back.
			char separator = UiConfigEnum.CSVSEPARATOR.getKey().toString().charAt(0);
			if (applicationSettings.getCsvSeparator() != null && applicationSettings.getCsvSeparator().length() > 0) {
				separator = applicationSettings.getCsvSeparator().charAt(0);
			}
			CSVPrinter csvPrinter = new CSVPrinter(csvExport, CSVFormat.DEFAULT
					.withDelimiter(separator));
			// Eight header columns in the order readChildren writes its cells.
			csvPrinter.printRecord("Key", "Language", "Label", "Tooltip", "Helpmessage", "Errormessage", "Maximum length", "Mandatory");
			readChildren(root, csvPrinter);
			csvPrinter.close();
			result = csvExport.toString();
		} catch (IOException ex) {
			LogUtil.errorLog(LogUtil.WARN, userSession.getUser(), this.getClass().getName(),
					"Could not create CSV for localization export", null);
		}
		return result;
	}

	@Override
	public void importLocalization(String csvImport, boolean importOverride) {
		try {
			// determine the separator and parse the CSV string
			char separator = UiConfigEnum.CSVSEPARATOR.getKey().toString().charAt(0);
			if (applicationSettings.getCsvSeparator() != null && applicationSettings.getCsvSeparator().length() > 0) {
				separator = applicationSettings.getCsvSeparator().charAt(0);
			}
			CSVParser csvParser = new CSVParser(new StringReader(csvImport), CSVFormat.DEFAULT
					.withDelimiter(separator));
			// The first record is always treated as a header, so fewer than two records means
			// there is nothing to import.
			List<CSVRecord> csvRecords = csvParser.getRecords();
			if(csvRecords == null || csvRecords.size() < 2) {
				LogUtil.informationLog(LogUtil.WARN, 5, userSession.getUser(), this.getClass().getName(),
						"importLocalization(String csvImport)", "Import of localization not possible, because the CSV yields no data.", null);
				return;
			}
			// Remove invalid csvRecords (Header Row still included)
			List<CSVRecord> tempCsvRecords = new ArrayList<CSVRecord>(); //additional List needed, because there a problems when removing previous elements in Iterator
			// Starting at index 1 skips the header. Rows whose column count differs from
			// CSVCOLUMNS are logged and dropped rather than aborting the import.
			for (int i = 1; i < csvRecords.size(); i++) {
				CSVRecord csvRecord = csvRecords.get(i);
				if(csvRecord.size() == ((Integer) UiConfigEnum.CSVCOLUMNS.getKey()).intValue()) {
					tempCsvRecords.add(csvRecord);
					// The text returned by this lookup is discarded; the call is made for each
					// accepted row's label key in its language at call 0.
					i18n.getValue(csvRecord.get(0) + ".label", csvRecord.get(1), 0);
				} else { //Error handling
					LogUtil.informationLog(LogUtil.WARN, 5, userSession.getUser(), this.getClass().getName(),
							"importLocalization(String[] csvSplit)", "Row " + i + " of the csv cannot be imported, because it does not have the right length of " + UiConfigEnum.CSVCOLUMNS.getKey() + " characters", null);
				}
			}
			csvRecords = new ArrayList<CSVRecord>(tempCsvRecords);
			tempCsvRecords.clear();
			
			//get all elements
			List<UiElement> elements = uiConfigService.getAllUiElementsIncludingMlcsAndValidations();
			// Sections are keyed by ui key and elements by "uiKey.type"; an element key equal to a
			// section key replaces the section in this map.
			Map<String, Object> sectionsAndElements = new HashMap<String, Object>();
			List<UiSection> sections = uiConfigService.getAllUiSectionsIncludingMlcs();
			for (UiSection uiSection : sections) {
				sectionsAndElements.put(uiSection.getUiKey(), uiSection);
			}
			for (UiElement uiElement : elements) {
				sectionsAndElements.put(uiElement.getUiKey() + "." + uiElement.getType(), uiElement);
			}		
			// Update Uisections and UiElements - catch if there are zero lines in the csv file
			if (csvRecords.size() == 0 ) {
				EMSUtil.showErrorMessage("Import failed. No rows could be loaded. Please refer to logs.");
				return;
			}
			// Rows are grouped by consecutive equal keys, so all languages of a key must be
			// adjacent in the file; a key split across the file is processed once per run of rows.
			String tempKey = csvRecords.get(0).get(0);
			UiMlcreference uiMlcreference = new UiMlcreference();
			uiMlcreference.setId(0);
			
			// One pass more than there are records: the null record at the end closes the last group.
			for (int row = 0; row <= csvRecords.size(); row++) {
				CSVRecord csvRecord = row < csvRecords.size() ? csvRecords.get(row) : null;
				//Import a group of UISection or UiElement with the same key (but different languages) when this group has ended.
				if (csvRecord == null || !tempKey.equals(csvRecord.get(0))) {
					Object sectionOrElement = sectionsAndElements.get(tempKey);
					if(sectionOrElement instanceof UiSection ) { 
						UiSection section = (UiSection) sectionOrElement;
						if (importOverride || section.getAutogenerated()) {
							for (CSVRecord tempCsvRecord : tempCsvRecords) {
								//Search language
								String language = tempCsvRecord.get(1);
								// Only languages configured as GUI languages are written; other
								// rows are logged and skipped.
								if (dataCache.getGuiLanguageDTOs().keySet().contains(language)) {
									//Search Label
									String label = tempCsvRecord.get(2);
									boolean mlcFound = false;
									// The existing MLC for the language is updated in place;
									// otherwise a new one is created with reference id 0.
									for (UiSectionMlc uiSectionMlc : section.getUiSectionMlcs()) {
										if (uiSectionMlc.getId().getLanguage().equals(language)) {
											uiSectionMlc.setLabel(label);
											uiConfigService.saveUiSectionMlc(uiSectionMlc);
											mlcFound = true;
											break;
										}
									}
									if (!mlcFound) { // A label for this languages does not exsist in DB yet.
										UiSectionMlc uiSectionMlc = new UiSectionMlc();
										UiSectionMlcId uiSectionMlcId = new UiSectionMlcId();
										uiSectionMlcId.setUiSectionId(section.getId());
										uiSectionMlcId.setLanguage(language);
										uiSectionMlcId.setUiMlcreferenceId(0);
										uiSectionMlc.setId(uiSectionMlcId);
										uiSectionMlc.setLabel(label);
										uiConfigService.saveUiSectionMlc(uiSectionMlc);
									}
									section.setAutogenerated(false);
									LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(),
											"importLocalization(String[] csvSplit)", "UiSectionMLC with key " + section.getUiKey() + " and language " + language + " was successfully imported."
													, null);
								} else { //Language not valid
									LogUtil.informationLog(LogUtil.WARN, 5, userSession.getUser(), this.getClass().getName(),
										"importLocalization(String[] csvSplit)", "UiSectionMLC with key " + section.getUiKey() + " and language " + language + " could not be imported because the language is not configured for this setup."
										, null);
								}
							}
							uiConfigService.saveUiSection(section);
							LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(),
									"importLocalization(String[] csvSplit)", "UiSection with key " + section.getUiKey() + " was successfully imported.", null);
						} else { // The section was modified
							LogUtil.informationLog(LogUtil.INFO, 5, userSession.getUser(), this.getClass().getName(),
									"importLocalization(String[] csvSplit)", "UiSection with key " + section.getUiKey() + " was already modified, so no data is imported to preserve the values."
									, null);
						}
					} else if (sectionOrElement instanceof UiElement ) {	
						UiElement element = (UiElement) sectionOrElement;
						Validation validation = null;
						boolean validationWasSet = false;
						if (importOverride || element.getAutogenerated()) {
							//Look for the standard validation for the element (getApplicationcall() == null), which all validations will be attached to
							if (element.getValidations() != null 
									&& element.getValidations().size() > 0) {
								// The default validation, the one without an application call, is
								// the one the imported rules and error messages are attached to; a
								// new one is created only when a row supplies a rule.
								for  (Validation tempValidation : element.getValidations()) {
									if (tempValidation.getApplicationcall() == null ) {
										validation = tempValidation;
										break;
									}
								}
							}
							for (CSVRecord tempCsvRecord : tempCsvRecords) {
								boolean languageIsConfigured = false;
								// Both mlcs and validations are saved and updated in a common routine
								// search language
								String language = tempCsvRecord.get(1);
								String label = tempCsvRecord.get(2);
								String tooltip = tempCsvRecord.get(3);
								String help = tempCsvRecord.get(4);
								String error = tempCsvRecord.get(5);
								// Cells 6 and 7 hold max length and mandatory; an empty cell means
								// no value and leaves the stored rule unchanged.
								String tempMaxLength = tempCsvRecord.get(6);
								Integer maxLength = null;
								String tempMandatory = tempCsvRecord.get(7);
								Boolean mandatory = null;
								if (dataCache.getGuiLanguageDTOs().keySet().contains(language)) { //language is valid
									languageIsConfigured = true;
									boolean mlcFound = false;
									for (UiElementMlc uiElementMlc : element.getUiElementMlcs()) {
										if (uiElementMlc.getId().getLanguage().equals(language)) {
											uiElementMlc.setLabel(label);
											uiElementMlc.setTooltip(tooltip);
											uiElementMlc.setHelp(help);
											uiConfigService.saveUiElementMlc(uiElementMlc);
											mlcFound = true;
											break;
										}
									}
									if (!mlcFound) { // A label for this languages does not exsist in DB yet.
										UiElementMlc uiElementMlc = new UiElementMlc();
										UiElementMlcId uiElementMlcId = new UiElementMlcId();
										uiElementMlcId.setElementId(element.getId());
										uiElementMlcId.setLanguage(language);
										uiElementMlcId.setUiMlcreferenceId(0);
										uiElementMlc.setId(uiElementMlcId);
										uiElementMlc.setLabel(label);
										uiElementMlc.setTooltip(tooltip);
										uiElementMlc.setHelp(help);
										uiConfigService.saveUiElementMlc(uiElementMlc);
									}
								}
								if (!validationWasSet) { //If there are different validations in different languages set only the first given.
									if (tempMaxLength != null && !tempMaxLength.equals("")) {
										try {
											// An unparsable max length is logged and treated as
											// absent instead of failing the import.
											maxLength = Integer.valueOf(tempMaxLength);
										} catch (NumberFormatException nfe) {
											LogUtil.errorLog(LogUtil.WARN, userSession.getUser(), this.getClass().getName(), "Could not parse maximum length validation for UiElement with key " + element.getUiKey() + ".", null);
										}
									}
									if (tempMandatory != null && !tempMandatory.equals("")) {
										// Only the exact strings "true" and "false" set mandatory;
										// any other non-empty text is logged and ignored.
										if (tempMandatory.equals("true")) {
											mandatory = true;
										} else if (tempMandatory.equals("false")) {
											mandatory = false;
										} else {
											LogUtil.informationLog(LogUtil.WARN, 5, userSession.getUser(), this.getClass().getName(),
													"importLocalization(String[] csvSplit", "Could not parse mandatory validation for UiElement with key " + element.getUiKey() + "."
													, null);
										}
									}
									// The validation is saved whenever any rule or an error
									// message is present, even when the row's language is not
									// configured.
									if ((error != null && !error.equals("")) || maxLength != null || mandatory != null) {
										if (validation == null) {
											validation = new Validation();
											validation.setUiElement(element);
										}
										if (maxLength != null )
											validation.setMaxlength(maxLength);
										if (mandatory != null)
											validation.setMandatory(mandatory);
										uiConfigService.saveValidation(validation);
										// Error messages are stored per language and only for
										// configured languages, updating the existing
										// ValidationMlc or creating one for the saved validation.
										if (languageIsConfigured) {
											if((error != null && !error.equals(""))) {
												boolean validationMlcFound = false;
												for (ValidationMlc validationMlc : validation.getValidationMlcs()) {
													if (validationMlc.getId().getLanguage().equals(language)) {
														validationMlc.setErrormessage(error);
														uiConfigService.saveValidationMlc(validationMlc);
														validationMlcFound = true;
														break;
													}
												}
												if (!validationMlcFound) { // A validationMlc for this languages does not exsist in DB yet.
													ValidationMlc validationMlc = new ValidationMlc();
													ValidationMlcId validationMlcId = new ValidationMlcId();
													validationMlcId.setValidationId(validation.getId());
													validationMlcId.setLanguage(language);
													validationMlc.setId(validationMlcId);
													validationMlc.setErrormessage(error);
													uiConfigService.saveValidationMlc(validationMlc);
												}	
											}
										}
									}
									if (!languageIsConfigured) { //Language not valid
										LogUtil.informationLog(LogUtil.WARN, 5, userSession.getUser(), this.getClass().getName(),
											"importLocalization(String[] csvSplit", "UiElementMlc and ValidationMLC with key " + element.getUiKey() + " and language " + language + " could not be imported because the language is not configured for this setup."
											, null);
									}
								}
							} // END for csvRecords (with same key but different languages)
							element.setAutogenerated(false);
							uiConfigService.saveUiElement(element);
							LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(),
									"importLocalization(String[] csvSplit", "UiElement with key " + element.getUiKey() + " was successfully imported.", null);
						} else { // The element was modified.
							LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(),
									"importLocalization(String[] csvSplit", "UiElement with key " + element.getUiKey() + " was already modified, so no data is imported to preserve the values."
									, null);
						}
					} else {//There was no UiSection or UiElement found with this Key
						LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(),
								"importLocalization(String[] csvSplit", "UiElement / UiSection with key " + tempKey + " not found", null);
					}
					// Current csvRecord is for the next group, so here we prepare to begin putting them together 
					tempCsvRecords.clear();
					if (csvRecord != null) {
						tempCsvRecords.add(csvRecord);
						tempKey = csvRecord.get(0);
					}
				} else {
					tempCsvRecords.add(csvRecord);
				}
			}		
		} catch (IOException e) {
			// A parse failure is logged; groups already saved stay saved.
			LogUtil.errorLog(LogUtil.WARN, userSession.getUser(), this.getClass().getName(),
					"Could not parse the csv for localization import.", null);
		}
	}
	
	/**
	 * Counts lines for sizing a text area, never fewer than 2. Example: "a\nb\nc" gives 3; null,
	 * "" and "a" give 2; trailing empty lines are not counted because split drops them.
	 */
	public int getRowCount(String content) {
		if (content != null) {
			int rows = content.split("\n").length;
			return rows >= 2 ? rows : 2;
		}
		return 2;
	}

	@Override
	public String formatDate(Date date) {
		if (date == null) {
			return "";
		}
		String language = userSession.getLanguage();
		if (language != null) {
			language = language.toLowerCase();
		}
		// The configuration's "dateformat.<language>" is tried first, with a lower-cased language
		// (a null language looks up "dateformat.null"). If that yields null, plain "dateformat" is
		// tried, and the settings value remains only when the first lookup throws.
		String dateformat = applicationSettings.getDateformat();
		try {
			dateformat = commonsConfigurationFactoryBean.getConfiguration().getString("dateformat." + language);
		} catch (Exception exc) {
		}
		try {
			if (dateformat == null)
				dateformat = commonsConfigurationFactoryBean.getConfiguration().getString("dateformat");
		} catch (Exception exc) {
		}
		// A new SimpleDateFormat per call, since that class is not thread-safe and this bean is
		// shared.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateformat);
		return simpleDateFormat.format(date);
	}

	@Override
	public String formatAmount(BigDecimal amount) {
		String formattedValue = "";
		// Other symbols follow the view root's locale, but both separators are taken from the
		// first character of the application settings; this needs a JSF request in progress.
		DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(FacesContext.getCurrentInstance().getViewRoot().getLocale());
		formatSymbols.setDecimalSeparator(applicationSettings.getDecimalSeparator().charAt(0));
		formatSymbols.setGroupingSeparator(applicationSettings.getThousandSeparator().charAt(0));
		// The pattern always shows two decimals and groups thousands. Example: 1234567.891 with
		// "." as thousand and "," as decimal separator gives "1.234.567,89".
		DecimalFormat df = new DecimalFormat("###,##0.00", formatSymbols);
		formattedValue = df.format(amount);
		return formattedValue;
	}

	@Override
	public String formatAmount(BigDecimal amount, String currency) {
		String formatted = formatAmount(amount);
		if (currency != null && !currency.isEmpty()) {
			formatted = currency + " " + formatted;
		}
		return formatted;
	}

	@Override
	public String formatAmount(BigDecimal amount, Boolean percentage) {
		String formatted = formatAmount(amount);
		if (percentage != null && percentage) {
			formatted = formatted + " %";
		}
		return formatted;
	}

	/**
	 * 
	 * @return Separator that is used for seperating thousands in the application.
	 */
	@Override
	public String getThousandSeparator() {
		return applicationSettings.getThousandSeparator();
	}
	/**
	 * 
	 * @return Comma for a decimal number
	 */ 
	@Override
	public String getComma() {
		return applicationSettings.getDecimalSeparator();
	}
	/**
	 * 
	 * @return Number of decimal places that are shown for values that are not full Integers.
	 */
	@Override
	public Integer getDecimalPlaces() {
		return applicationSettings.getDecimalPlaces();
	}
	
	@Override
	public boolean registrationEnabled() {
		Boolean property = null;
		try {
			property = commonsConfigurationFactoryBean.getConfiguration().getBoolean("registration.enabled");
		} catch (Exception exc) {
		}
		if (property != null && property == false) {
			return false;
		}
		return true;
	}

	/**
	 * @return the callIdentifier
	 */
	@Override
	public Integer getCallIdentifier() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext == null || facesContext.getExternalContext() == null) {
			return callIdentifier;
		}
		return (Integer) facesContext.getExternalContext().getSessionMap().get(CALL_IDENTIFIER_ATTRIBUTE);
	}

	/**
	 * @param callIdentifier the callIdentifier to set
	 */
	@Override
	public void setCallIdentifier(Integer callIdentifier) {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext == null) {
			this.callIdentifier = callIdentifier;
		} else if (callIdentifier == null) {
			facesContext.getExternalContext().getSessionMap().remove(CALL_IDENTIFIER_ATTRIBUTE);
		} else {
			facesContext.getExternalContext().getSessionMap().put(CALL_IDENTIFIER_ATTRIBUTE, callIdentifier);
		}
	}

	@Override
	public void setCallIdentifierAppDTO(ApplicationDTO appDTO) {
		if (appDTO != null && appDTO.getCallId() != null)
			setCallIdentifier(appDTO.getCallId());
		else
			setCallIdentifier(0);
	}
}
