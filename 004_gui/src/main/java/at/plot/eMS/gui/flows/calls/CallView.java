/*
 * Backs a page for creating and editing one application call. It takes the call DTO from the
 * flow-scope variable "applicationCallDTO", splits its collections into editable lists and
 * selectable tables, and writes them back into the DTO before saving, copying, ending, publishing
 * or exporting it through ICallService. The lists, loaded-flags and dialog fields are shared
 * across the page's requests, and init() must run first because later actions rely on the language
 * list, data models and lists it prepares. Most actions reload the DTO from flow scope before
 * working, so the flow-scope object is what carries the call between requests. It also manages
 * call-specific horizontal principles with per-language texts, checklist selections grouped by
 * type, timeslots, attachments stored under the upload path, and JSON import and export of the
 * whole call.
 */
package at.plot.eMS.gui.flows.calls;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallMlcDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesMlcDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.guiComponents.GenericSelectableDataModel;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.helper.TreeMapComparator;
import at.plot.eMS.services.interfaces.ICallService;
import at.plot.eMS.services.interfaces.IProjectService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.FileUploadEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Spring bean named callView in the "view" scope, so one instance keeps these fields for a page
 * view; its collaborators are field-injected.
 */
@Component("callView")
@Scope("view")
public class CallView implements Serializable {
	private static final long serialVersionUID = -2618193753408275444L;

	@Autowired
    private ICallService callService;

    @Autowired
    private IApplicationSettings applicationSettings;

    @Autowired
    private IProjectService projectService;
    
    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IUserSession userSession;

    /**
     * Working copy of the call; most actions overwrite it from the flow-scope variable
     * "applicationCallDTO" first, so the flow-scope value is the one that counts.
     */
    private ApplicationCallDTO applicationCallDTO;

    /**
     * All principles offered in the table: the service's list plus any of the call's own
     * principles not already in it.
     */
    private List<HorizontalprinciplesDTO> horizontalprinciplesDTOList;
    /**
     * Principles chosen for the call; setListsIntoApplicaionCallDTO copies it into the DTO, and
     * saveHorizontalPrinciples appends newly created principles here.
     */
    private List<HorizontalprinciplesDTO> selectedHorizontalList;
    /**
     * Snapshot of the call's principles taken each time getListsOutOfApplicationCallDTO runs;
     * saveCall receives it next to the DTO's current list.
     */
    private List<HorizontalprinciplesDTO> oldHorizontalList;
    private List<MacroregionalstrategyDTO> macroregionalstrategyDTOList;
    private List<PriorityAxisDTO> priorityAxisDTOList;
    private List<SpecificObjectiveDTO> specificObjectiveDTOList;
    private List<SubprogrammDTO> subprogrammDTOList;
    private List<LanguageDTO> languageList;
    private String default_Language;

    /**
     * Per-language texts of the call keyed by language id; replaced by the DTO's own map when
     * lists are extracted.
     */
    private Map<String, ApplicationCallMlcDTO> applicationMlcList;

    /**
     * Flags that turn each loader into a no-op after its first run; the macroregional strategy,
     * priority axis, specific objective, subprogramme and checklist loaders set theirs when they
     * run.
     */
    private Boolean horizontalprinciplesListLoaded = false;
    private Boolean macroregionalstrategyListLoaded = false;
    private Boolean priorityAxisListLoaded = false;
    private Boolean specificObjectiveListLoaded = false;
    private Boolean subprogrammListLoaded = false;
    private Boolean checklistListLoaded = false;
    /**
     * Principle currently in the editor dialog, either a new blank one or one passed to
     * createHorizontalPrinciples.
     */
    private HorizontalprinciplesDTO createHorizontalprinciplesDTO;

    /**
     * Number of projects for this call as reported by the service in init; zero means the call
     * starts unlocked.
     */
    private Integer callHasProjects;
    
    private GenericSelectableDataModel<HorizontalprinciplesDTO> horizontalprinciplesSelectableDataModel;
    private GenericSelectableDataModel<MacroregionalstrategyDTO> macroregionalstrategySelectableDataModel;
    private GenericSelectableDataModel<PriorityAxisDTO> priorityAxisSelectableDataModel;
    private GenericSelectableDataModel<SpecificObjectiveDTO> specificObjectiveSelectableDataModel;
    private GenericSelectableDataModel<SubprogrammDTO> subprogrammSelectableDataModel;

    /**
     * True while the principle editor is open; createHorizontalPrinciples sets it,
     * saveHorizontalPrinciples and exitHorizontalPrinciples clear it.
     */
    private Boolean popUpOpenMarker;

    /**
     * Decides isCallBlocked; set from callHasProjects in init and forced to true by unlockCall.
     */
    private boolean isCallUnlocked;
    private boolean initialized;

    /**
     * Upload events held back until the call is saved; save() hands each to handleFileUpload,
     * which needs the call's id for the folder name, and then starts a new empty list.
     */
    private List<FileUploadEvent> fileUploadEvents;
    private List<ApplicationCallAttachmentDTO> applicationCallAttachmentDTOList;
    /**
     * Upload size limit parsed from the settings string, or 0 when the setting is absent.
     */
    private Integer sizeLimit;
    private ApplicationCallAttachmentDTO selectedAttachmentDTO;
    private boolean opendialog;
    private String filetypes;
    /**
     * Attachment whose per-language descriptions are edited in the dialog; exitDialog resets it to
     * an empty DTO.
     */
    private ApplicationCallAttachmentDTO openDialogCallAttachmentDTO;
    /**
     * Path of the file to download; downloadFile serves it only if it resolves inside the upload
     * folder.
     */
    private String downladPath;

    /**
     * Timeslot being entered; addTimeslot moves it into timeslots once its dates pass the checks.
     */
    private TimeslotDTO timeslot;
    private List<TimeslotDTO> timeslots;

    /**
     * One checklist row with its tick state; rows live in checklistInfoMap, and their selected
     * flags decide which checklists setListsIntoApplicaionCallDTO writes into the DTO.
     */
    public class ChecklistInfoPerType {
        public ChecklistInfoPerType(ChecklistDTO checklist, boolean selected) {
            this.selected = selected;
            this.checklist = checklist;
        }

        public ChecklistDTO getChecklist() {
            return checklist;
        }

        public void setChecklist(ChecklistDTO checklist) {
            this.checklist = checklist;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public ChecklistDTO checklist;
        public boolean selected;
    }

    /**
     * Checklist rows grouped by checklist type; LinkedHashMap keeps the types in the order the
     * service first returned them.
     */
    private Map<String, List<ChecklistInfoPerType>> checklistInfoMap = new LinkedHashMap<String,List<ChecklistInfoPerType>>();

    /**
     * Gives the language map, attachment list and attachment placeholders non-null values before
     * init runs; init replaces the map with one ordered by the data cache's comparator.
     */
    public CallView() {
        this.applicationMlcList = new TreeMap<String, ApplicationCallMlcDTO>();
        this.applicationCallAttachmentDTOList = new ArrayList<>();
        this.selectedAttachmentDTO = new ApplicationCallAttachmentDTO();
        this.openDialogCallAttachmentDTO = new ApplicationCallAttachmentDTO();
    }

    /**
     * Does its work only once per instance; the initialized flag makes repeated calls no-ops, so
     * state already edited on the page is kept.
     */
    public void init() {
        if (!this.initialized) {
            this.createHorizontalprinciplesDTO = new HorizontalprinciplesDTO();
            this.applicationMlcList = new TreeMap<>(dataCache.getTreemapcomparator());
            languageList = new ArrayList<>(dataCache.getContentLanguageDTOs().values());
            default_Language = dataCache.getContentDefaultLanguage();


            // Called for its side effect of pulling the DTO from flow scope, which the next step
            // reads.
            this.getApplicationCallDTO();
            // Runs before loadChecklistList, while checklistInfoMap is still empty, so
            // loadChecklistList sets the checklist tick states itself from the DTO.
            this.getListsOutOfApplicationCallDTO();

            // Leaves the DTO's own language map in place and fills blank entries only when it has
            // none.
            this.loadApplicationCallMlcDTOList();
            this.loadHorzontalPrinciplesList();
            this.loadMacroregionalstrategyDTOList();
            this.loadPriorityAxisList();
            this.loadSpecificObjectiveList();
            this.loadSubprogrammList();
            this.loadChecklistList();

            this.loadAllAttachmentsForTheCall();

            // Uses the DTO id, which is null for a new call; whatever the service returns for it
            // becomes callHasProjects.
            this.getNumberOfProjectForCall();

            // Example: a call with 3 projects stays locked until unlockCall; a call with 0 is
            // editable at once. The comparison unboxes callHasProjects, so it must be non-null
            // here.
            if (callHasProjects == 0) {
                this.isCallUnlocked = true;
            } else {
                this.isCallUnlocked = false;
            }

            // parseInt throws NumberFormatException on a non-numeric setting, which aborts init
            // before initialized is set.
            if(applicationSettings.getUploadFileSize() != null){
                this.sizeLimit = Integer.parseInt(applicationSettings.getUploadFileSize());
            }else{
                sizeLimit = 0;
            }

            // Only for display; handleFileUpload reads the allowed types from the settings again
            // rather than from this field.
            this.filetypes = applicationSettings.getUploadAllowedTypes();
            fileUploadEvents = new ArrayList<>();

            initTimeslots();

            this.initialized = true;
        }
    }

    /**
     * A call without an id has no stored timeslots, so it starts with an empty list; otherwise the
     * list comes from the service.
     */
    private void initTimeslots() {
        timeslot = new TimeslotDTO();
        timeslots = new ArrayList<>();

        if(applicationCallDTO.getId() == null) {
            return;
        }

        timeslots = callService.getApplicationCallTimeslotDTOList(applicationCallDTO.getId());
    }

    /**
     * Accepts the entered timeslot only if start and end are set, end is not before start, and any
     * first-step deadline lies strictly between them; a failing check clears the offending field
     * and returns without a message. Example: start 1 March, end 31 March, deadline 31 March:
     * end.after(deadline) is false, so the deadline is cleared and nothing is added, while a
     * deadline of 15 March is accepted. Equal start and end pass, since before() is false for
     * equal dates.
     */
    public void addTimeslot() {
        if(timeslot.getStart() == null || 
           timeslot.getEnd() == null) {
            return;
        }
        if(timeslot.getEnd().before(timeslot.getStart())) {
            timeslot.setEnd(null);
            return;
        }
        if(timeslot.getFirstStepDeadline() != null) {
            if(!timeslot.getStart().before(timeslot.getFirstStepDeadline()) ||
               !timeslot.getEnd().after(timeslot.getFirstStepDeadline())) {
                timeslot.setFirstStepDeadline(null);
                return;
            }
        }

        // A fresh DTO replaces the added one so further edits in the form don't change the entry
        // already in the list.
        timeslots.add(timeslot);
        timeslot = new TimeslotDTO();
    }

    /**
     * A timeslot with an id is deleted through the service before leaving the list; an unsaved one
     * only leaves the list. If the delete throws, the list is untouched and no message is shown.
     */
    public void removeTimeslot(TimeslotDTO timeslot) {

        try {
            if(timeslot.getId() != null) {
                callService.deleteApplicationCallTimeslot(timeslot);
            }

            timeslots.remove(timeslot);
            EMSUtil.showInfoMessage("Timeslot deleted");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null argument starts a new principle with one empty text entry per content language,
     * ordered by TreeMapComparator over languageList; otherwise the given principle is edited in
     * place. Both paths open the editor dialog.
     */
    public void createHorizontalPrinciples(HorizontalprinciplesDTO dto) {
        if (dto == null) {
            this.createHorizontalprinciplesDTO = new HorizontalprinciplesDTO();
            createHorizontalprinciplesDTO.setHorizontalprinciplesMlcDTOs(new TreeMap<String, HorizontalprinciplesMlcDTO>(new TreeMapComparator(languageList)));
            for (LanguageDTO lang : languageList) {
                HorizontalprinciplesMlcDTO mlc = new HorizontalprinciplesMlcDTO();
                mlc.setLanguage(lang.getLanguageId());
                createHorizontalprinciplesDTO.getHorizontalprinciplesMlcDTOsMap().put(lang.getLanguageId(), mlc);
            }
        } else {
            this.createHorizontalprinciplesDTO = dto;
        }
        this.popUpOpenMarker = true;
    }

    /**
     * Writes the current page state into the flow-scope DTO and sends it as a JSON download named
     * call.json. A failed validation shows an error and returns before anything is written to the
     * response.
     */
    public void exportCall() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        this.applicationCallDTO = (ApplicationCallDTO) EMSUtil.getFlowScopeVar("applicationCallDTO");
        this.setListsIntoApplicaionCallDTO();
        Map<Integer, HorizontalprinciplesDTO> principles = new HashMap<>();
        // Keys principles by id so duplicates collapse to one entry; the later one wins, and the
        // resulting order follows the HashMap, not the selection.
        for (HorizontalprinciplesDTO principal : this.applicationCallDTO.getHorizontalprincipleses()) {
            principles.put(principal.getId(), principal);
        }

        applicationCallDTO.setHorizontalprincipleses(new ArrayList<HorizontalprinciplesDTO>(principles.values()));

        // Each timeslot's reference back to its call is cleared so the JSON carries the timeslots
        // without the call nested inside them.
        for(TimeslotDTO timeslot : applicationCallDTO.getTimeslots()) {
            timeslot.setApplicationcall(null);
        }

        this.setIndividualSubbudgetlinesFlag();

        // validation() reads the DTO from flow scope again before checking it.
        if(!this.validation()){
            EMSUtil.showErrorMessage(this.uiConfig.getValue("call.call.exportFailure.label"));
            return;
        }

        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String json = gson.toJson(applicationCallDTO);
            // getBytes() uses the platform default charset, and the content length below is taken
            // from these bytes.
            byte[] jsonBytes = json.getBytes();
            InputStream is = new ByteArrayInputStream(jsonBytes);

            HttpServletResponse response = (HttpServletResponse) ctx.getExternalContext().getResponse();
            response.setContentLength(jsonBytes.length);
            response.setContentType("application/json");
            // The attachment disposition makes the browser save the body as call.json instead of
            // showing it.
            response.setHeader("Content-Disposition", "attachment;filename=call.json;");

            byte[] buffer = new byte[2048];
            OutputStream os = response.getOutputStream();
            int bytesRead;
            while ((bytesRead = is.read(buffer)) > 0) {
                os.write(buffer, 0, bytesRead);
            }

            os.flush();
            is.close();
            os.close();
            EMSUtil.showInfoMessage(this.uiConfig.getValue("call.call.exportSuccess.label"));
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(this.uiConfig.getValue("call.call.exportFailure.label"));
        }

        // Tells JSF the response is finished so no page is rendered after the JSON body; this also
        // runs after a failed write, but not after the validation return above.
        ctx.responseComplete();
    }
    /**
     * Reads a JSON file in the exportCall format into a new DTO and prepares it to be saved as a
     * new call by clearing the call id and every timeslot id. Call-specific principles lose their
     * ids, their texts get principle id 0, and each is saved at once through
     * saveHorizontalPrinciples; one with an empty title or description stops that save and keeps a
     * null id. Any exception shows the import failure message and is logged, leaving fields
     * already assigned as they are.
     */
    public void importCall(FileUploadEvent event) {
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String json = new String(event.getFile().getContents());
            this.applicationCallDTO = gson.fromJson(json, ApplicationCallDTO.class);
            applicationCallDTO.setId(null);

            for(TimeslotDTO timeslot : applicationCallDTO.getTimeslots()) {
                timeslot.setId(null);
            }

            for (HorizontalprinciplesDTO principle : this.applicationCallDTO.getHorizontalprincipleses()) {
                if (principle.getCallspecific() != null && principle.getCallspecific()) {
                    principle.setId(null);
                    for (HorizontalprinciplesMlcDTO mlc : principle.getHorizontalprinciplesMlcDTOsMap().values()) {
                        mlc.setHorizontalprinciplesId(0);
                    }
                    // saveHorizontalPrinciples works on createHorizontalprinciplesDTO, so the
                    // principle is placed there first.
                    this.createHorizontalprinciplesDTO = principle;
                    this.saveHorizontalPrinciples();
                }
            }
            // Replaces the selection and the old-selection snapshot with the imported principles;
            // the table then shows only the imported principles, not the service's list.
            this.getListsOutOfApplicationCallDTO();
            this.horizontalprinciplesSelectableDataModel = new GenericSelectableDataModel<>(this.applicationCallDTO.getHorizontalprincipleses());

            // The imported lists overwrite the view lists directly; the language map becomes a
            // HashMap of the imported entries.
            this.timeslots = new ArrayList<>(this.applicationCallDTO.getTimeslots());
            this.applicationMlcList = new HashMap<>(this.applicationCallDTO.getApplicationMlcDTOMap());
            this.macroregionalstrategyDTOList = new ArrayList<>(this.applicationCallDTO.getMacroregionalstrategies());
            this.priorityAxisDTOList = new ArrayList<>(this.applicationCallDTO.getPriorityAxises());
            this.specificObjectiveDTOList = new ArrayList<>(this.applicationCallDTO.getSpecificObjectives());
            this.subprogrammDTOList = new ArrayList<>(this.applicationCallDTO.getSubprogrammes());
            // Puts the imported DTO in flow scope, where save() and the other actions read it; the
            // call itself is stored only when one of them runs.
            EMSUtil.setFlowScopeVar("applicationCallDTO",this.applicationCallDTO);
            EMSUtil.showInfoMessage(this.uiConfig.getValue("call.call.importSuccess.label"));
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(this.uiConfig.getValue("call.call.importFailure.label"));
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);

        }
    }

    /**
     * Checks every language entry first; the first entry missing a description or title ends the
     * method with an error. A principle whose id is empty under Utils.isEmpty is marked
     * call-specific, appended to both the offered and selected lists and saved; its language texts
     * are saved in either case. Afterwards the editor is reset, the table rebuilt and the dialog
     * closed.
     */
    public void saveHorizontalPrinciples() {
        for (HorizontalprinciplesMlcDTO dtoMlc : createHorizontalprinciplesDTO.getHorizontalprinciplesMlcDTOs()) {
            if (!this.saveHorizontalValidation(dtoMlc)) {
                return;
            }
        }
        if (Utils.isEmpty(createHorizontalprinciplesDTO.getId())) {
        	createHorizontalprinciplesDTO.setCallspecific(true);
            horizontalprinciplesDTOList.add(createHorizontalprinciplesDTO);
            selectedHorizontalList.add(createHorizontalprinciplesDTO);
            callService.saveHorizontalprinciples(createHorizontalprinciplesDTO);
        }
        callService.saveHorizontalprinciplesMlc(createHorizontalprinciplesDTO.getHorizontalprinciplesMlcDTOs(), createHorizontalprinciplesDTO.getId());
        createHorizontalprinciplesDTO = new HorizontalprinciplesDTO();
        loadHorizontalPrinciplesDateTable();
        popUpOpenMarker = false;
        EMSUtil.showInfoMessage(uiConfig.getValue("info.success.label"));
    }

    /**
     * Description is checked before title, so an entry missing both reports only the missing
     * description.
     */
    private Boolean saveHorizontalValidation(HorizontalprinciplesMlcDTO dtoMlc) {
        if (Utils.isEmpty(dtoMlc.getDescription())) {
            EMSUtil.showErrorMessage("", "Description missing");
            return false;
        }
        if (Utils.isEmpty(dtoMlc.getTitle())) {
            EMSUtil.showErrorMessage("", "Title missing");
            return false;
        }
        return true;
    }

    /**
     * Removes one language text through the service and from the principle's own collection, then
     * rebuilds the table.
     */
    public void deleteHorzontalPrinciplesMlc(HorizontalprinciplesDTO dto, HorizontalprinciplesMlcDTO mlc) {
        callService.deleteHorizontalprinciplesMlc(mlc, dto.getId());
        dto.getHorizontalprinciplesMlcDTOs().remove(mlc);
        loadHorizontalPrinciplesDateTable();
        EMSUtil.showInfoMessage("Deleted");
    }
    /**
     * Deletes the principle through the service and drops it from the offered list and the
     * old-selection snapshot before rebuilding the table.
     */
    public void deleteHorizontalPrinciples(HorizontalprinciplesDTO dto) {
        callService.deleteHorizontalprinciples(dto);
        horizontalprinciplesDTOList.remove(dto);
        oldHorizontalList.remove(dto);
        loadHorizontalPrinciplesDateTable();
        EMSUtil.showInfoMessage("Deleted");
    }

    /**
     * Returns true when each selected priority axis has at least one of its own specific
     * objectives, as listed by projectService, among the selected ones; with no axes selected it
     * returns true. Example: axis A with objectives 1 and 2, axis B with objective 3, selection
     * {2}: A passes on 2, B finds nothing, and the result is false. It queries the service once
     * per axis and stops at the first failing axis.
     */
    private boolean checkSpecificObjectives() {
		boolean everythingok = true;
        for (PriorityAxisDTO selectedPa : priorityAxisDTOList) {
			boolean found = false;
        	for (SpecificObjectiveDTO spo : this.projectService.getSpecificObjectives(selectedPa.getId())) {
	            for (SpecificObjectiveDTO selectedSpo : this.specificObjectiveDTOList) {
	        		if (spo.getId().equals(selectedSpo.getId())) {
	        			found = true;
	        			break;
	        		}
        		}
        		if (found) break;
        	}
        	if (!found) {
        		everythingok = false;
        		break;
        	}
        }
		return everythingok;
	}

	/**
	 * Saves in a fixed order: objective check, reload of the DTO, lists copied in, sub-budget
	 * flag, validation, then saveCall with mode argument 0. A positive returned id is set on the
	 * DTO and cached. Afterwards held uploads are written, lists re-extracted so the old-selection
	 * snapshot matches what was stored, and the DTO put back in flow scope before the audit entry.
	 */
	public void save() {
    	if (!checkSpecificObjectives()) { 
            EMSUtil.showErrorMessage("", "Not every Priority Axis has a specific objective!");
           	return;
        }
        this.applicationCallDTO = (ApplicationCallDTO) EMSUtil.getFlowScopeVar("applicationCallDTO");
        this.setListsIntoApplicaionCallDTO();
        this.setIndividualSubbudgetlinesFlag();


        boolean validated = this.validation();
        if (validated) {
            Integer callId = this.callService.saveCall(this.applicationCallDTO, this.oldHorizontalList, 0);
            // A null or non-positive id is not applied, so the DTO keeps whatever id it had.
            if (callId != null && callId > 0) {
                this.applicationCallDTO.setId(callId);
                dataCache.getApplicationcalls().put(callId,this.applicationCallDTO);
            }

            // Uploads are written only after saveCall, since handleFileUpload names the folder and
            // the attachment record after the call's id.
            for (FileUploadEvent fileUploadEvent : fileUploadEvents) {
                this.handleFileUpload(fileUploadEvent);
            }
            fileUploadEvents = new ArrayList<>();

            this.getListsOutOfApplicationCallDTO();
            this.loadHorizontalPrinciplesDateTable();
            EMSUtil.showInfoMessage("Call saved");
            EMSUtil.setFlowScopeVar("applicationCallDTO", this.applicationCallDTO);
            // The audit text includes callId even when it is null.
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null,
                    null, "SAVE", "CALL - ID=" + callId);
        }
    }

    /**
     * Sets the individual sub-budget lines flag to true when at least one of the seven sub-budget
     * options is on, and to false when none is. Example: only travel on gives true; all seven off
     * gives false.
     */
    public void setIndividualSubbudgetlinesFlag() {
        if (!this.applicationCallDTO.getBudgetSubEquipment() && !this.applicationCallDTO.getBudgetSubExpertise() && !this.applicationCallDTO.getBudgetSubInvestment() && !this.applicationCallDTO.getBudgetSubNetrevenue() && !this.applicationCallDTO.getBudgetSubOffice() && !this.applicationCallDTO.getBudgetSubStaff() && !this.applicationCallDTO.getBudgetSubTravel()) {
            this.applicationCallDTO.setBudgetindividualsubbudgetlines(false);
        } else {
            this.applicationCallDTO.setBudgetindividualsubbudgetlines(true);
        }
    }

    /**
     * Reloads the DTO from flow scope and reports every failed rule as its own message instead of
     * stopping at the first: at least one priority axis, a non-empty name, both dates, and start
     * not after end. The name must not be null, since isEmpty is called on it. Equal start and end
     * dates pass.
     */
    private Boolean validation() {
        this.applicationCallDTO = (ApplicationCallDTO) EMSUtil.getFlowScopeVar("applicationCallDTO");
        boolean validated = true;
        if (this.applicationCallDTO.getPriorityAxises().size() == 0) {
            EMSUtil.showErrorMessage("", "Priority Axis has to be selected");
            validated = false;
        }
        if (this.applicationCallDTO.getName().isEmpty()) {
            EMSUtil.showErrorMessage("", "Call has to have a name");
            validated = false;
        }
        if (this.applicationCallDTO.getStart() == null || this.applicationCallDTO.getEnd() == null) {
            if (this.applicationCallDTO.getStart() == null) {
                EMSUtil.showErrorMessage("", "Start date has to be selected");
                validated = false;
            }
            if (this.applicationCallDTO.getEnd() == null) {
                EMSUtil.showErrorMessage("", "End date has to be selected");
                validated = false;
            }
        } else {
            if (this.applicationCallDTO.getStart().after(this.applicationCallDTO.getEnd())) {
                EMSUtil.showErrorMessage("", "Start date has to be before end date");
                validated = false;
            }
        }
        return validated;
    }

    public void exitHorizontalPrinciples() {
        this.popUpOpenMarker = false;
    }

    /**
     * Getter with a side effect: every call, including reads from the page, replaces the field
     * with the flow-scope DTO.
     */
    public ApplicationCallDTO getApplicationCallDTO() {
        this.applicationCallDTO = (ApplicationCallDTO) EMSUtil.getFlowScopeVar("applicationCallDTO");
        return applicationCallDTO;
    }

    /**
     * A new call with no texts gets one blank entry per content language, ordered by the data
     * cache's comparator.
     */
    private void loadApplicationCallMlcDTOList() {
        if (this.applicationMlcList.size() < 1) {
            this.applicationMlcList = new TreeMap<>(dataCache.getTreemapcomparator());
            for (LanguageDTO lang : languageList) {
                ApplicationCallMlcDTO mlc = new ApplicationCallMlcDTO();
                mlc.setLanguage(lang.getLanguageId());
                this.applicationMlcList.put(lang.getLanguageId(), mlc);
            }
        }
    }
    /**
     * The service's principles become the offered list, and any selected principle whose id is not
     * among them is appended, so the call's own principles show in the table too. Example: service
     * ids 1 and 2 and a call principle with id 7: 7 is appended, giving 1, 2, 7. Ids of the
     * selected principles must be non-null for the equals check.
     */
    private void loadHorzontalPrinciplesList() {
        if (!this.horizontalprinciplesListLoaded) {
        	//Horizontalprinciples
        	this.horizontalprinciplesDTOList = this.callService.loadAllHorizontalprinciplesWithoutSpecification();
        	this.selectedHorizontalList.addAll(this.horizontalprinciplesDTOList);
            List<HorizontalprinciplesDTO> helpList = new ArrayList<>();
            for (HorizontalprinciplesDTO callDTO : this.selectedHorizontalList) {
                Boolean exitsAlready = false;
                for (HorizontalprinciplesDTO dto : this.horizontalprinciplesDTOList) {
                    if (callDTO.getId().equals(dto.getId())) {
                        exitsAlready = true;
                        break;
                    }
                }
                if (!exitsAlready) {
                    helpList.add(callDTO);
                }
            }
            this.horizontalprinciplesDTOList.addAll(helpList);
            this.loadHorizontalPrinciplesDateTable();
        }
    }
    /**
     * Rebuilt after every change to the offered list, since the table reads from this model.
     */
    private void loadHorizontalPrinciplesDateTable() {
        this.horizontalprinciplesSelectableDataModel = new GenericSelectableDataModel<>(this.horizontalprinciplesDTOList);
    }
    /**
     * Built from the data cache rather than from the service; like the loaders below it, it runs
     * once per instance.
     */
    private void loadMacroregionalstrategyDTOList() {
        if (!this.macroregionalstrategyListLoaded) {
        	this.macroregionalstrategySelectableDataModel = new GenericSelectableDataModel<>(dataCache.getMrsList());
            this.macroregionalstrategyListLoaded = true;
        }

    }
    /**
     * Loaded from the call service on first use only.
     */
    private void loadPriorityAxisList() {
        if (!this.priorityAxisListLoaded) {
            this.priorityAxisSelectableDataModel = new GenericSelectableDataModel<>(this.callService.loadAllPriorityAxisWithoutRelationship());
            this.priorityAxisListLoaded = true;
        }

    }
    /**
     * Loaded from the call service on first use only.
     */
    private void loadSpecificObjectiveList() {
        if (!this.specificObjectiveListLoaded) {
            this.specificObjectiveSelectableDataModel = new GenericSelectableDataModel<>(this.callService.loadAllSpecificObjectiveWithoutRelationship());
            this.specificObjectiveListLoaded = true;
        }

    }
    /**
     * Loaded from the call service on first use only.
     */
    private void loadSubprogrammList() {
        if (!this.subprogrammListLoaded) {
            this.subprogrammSelectableDataModel = new GenericSelectableDataModel<>(this.callService.loadAllSubprogrammsWithoutRelationship());
            this.subprogrammListLoaded = true;
        }

    }

    /**
     * Groups every checklist from the service by type and ticks those whose id appears in the
     * call's checklists. Example: call checklist ids {4}; service returns (type A, id 3), (type B,
     * id 4), (type A, id 5); the result is A with 3 and 5 unticked, B with 4 ticked. The loaded
     * flag is set before the service call, so a failure during loading still prevents a second
     * attempt.
     */
    private void loadChecklistList() {
        if(this.checklistListLoaded) {
            return;
        }

        this.checklistListLoaded = true;
        Set<Integer> selected = new HashSet<>();
        for(ChecklistDTO checklist : applicationCallDTO.getChecklists()) {
            selected.add(checklist.getId());
        }

        checklistInfoMap = new LinkedHashMap<>();
        for(ChecklistDTO checklist : callService.loadAllChecklistWithoutRelationship()) {
            if(!checklistInfoMap.containsKey(checklist.getType())) {
                checklistInfoMap.put(checklist.getType(), new ArrayList<ChecklistInfoPerType>());
            }

            checklistInfoMap.get(checklist.getType()).add(new ChecklistInfoPerType(checklist, selected.contains(checklist.getId())));
        }
    }


    /**
     * Copies the DTO's collections into the view lists as new ArrayLists, so page edits don't
     * touch the DTO until setListsIntoApplicaionCallDTO runs; only the language map is taken by
     * reference. It also resets the old-selection snapshot and re-syncs the tick states of
     * existing checklist rows without creating rows.
     */
    private void getListsOutOfApplicationCallDTO() {
        this.applicationMlcList = this.applicationCallDTO.getApplicationMlcDTOMap();
        this.selectedHorizontalList = new ArrayList<>(this.applicationCallDTO.getHorizontalprincipleses());
        this.oldHorizontalList = new ArrayList<>(this.selectedHorizontalList);
        this.macroregionalstrategyDTOList = new ArrayList<>(this.applicationCallDTO.getMacroregionalstrategies());

        this.priorityAxisDTOList = new ArrayList<>(this.applicationCallDTO.getPriorityAxises());
        this.specificObjectiveDTOList = new ArrayList<>(this.applicationCallDTO.getSpecificObjectives());
        this.subprogrammDTOList = new ArrayList<>(this.applicationCallDTO.getSubprogrammes());

        Set<Integer> selected = new HashSet<>();
        for(ChecklistDTO checklist : applicationCallDTO.getChecklists()) {
            selected.add(checklist.getId());
        }
        for(List<ChecklistInfoPerType> perType : checklistInfoMap.values()) {
            for(ChecklistInfoPerType info : perType) {
                if(selected.contains(info.getChecklist().getId())) {
                    info.setSelected(true);
                }
                else {
                    info.setSelected(false);
                }
            }
        }
    }

    /**
     * Reverse of getListsOutOfApplicationCallDTO: each view list goes into the DTO as a fresh
     * copy. Because the field is declared as Map, the TreeMap(Map) constructor is chosen and the
     * language texts end up in natural key order, not the comparator order used in init.
     * Checklists are written in type order, then in load order within a type.
     */
    private void setListsIntoApplicaionCallDTO() {
        this.applicationCallDTO.setApplicationMlcDTOs(new TreeMap<String, ApplicationCallMlcDTO>(this.applicationMlcList));
        this.applicationCallDTO.setHorizontalprincipleses(new ArrayList<>(this.selectedHorizontalList));
        this.applicationCallDTO.setMacroregionalstrategies(new ArrayList<>(this.macroregionalstrategyDTOList));
        this.applicationCallDTO.setPriorityAxises(new ArrayList<>(this.priorityAxisDTOList));
        this.applicationCallDTO.setSpecificObjectives(new ArrayList<>(this.specificObjectiveDTOList));
        this.applicationCallDTO.setSubprogrammes(new ArrayList<>(this.subprogrammDTOList));
        this.applicationCallDTO.setTimeslots(new ArrayList<>(this.timeslots));

        List<ChecklistDTO> selectedChecklists  = new ArrayList<>();
        for(List<ChecklistInfoPerType> perType : checklistInfoMap.values()) {
            for(ChecklistInfoPerType info : perType) {
                if(info.isSelected()) {
                    selectedChecklists.add(info.getChecklist());
                }
            }
        }

        this.applicationCallDTO.setChecklists(selectedChecklists);
    }

    /**
     * Copies the call: validates, writes the lists in, calls saveCall with mode argument 1, then
     * loads the stored call back from the service by the returned id before caching it and
     * re-extracting the lists. Unlike save it validates before writing the lists in and skips the
     * objective check, the sub-budget flag and upload replay.
     */
    public void copy() {
        if (this.validation()) {

            this.applicationCallDTO = (ApplicationCallDTO) EMSUtil.getFlowScopeVar("applicationCallDTO");
            this.setListsIntoApplicaionCallDTO();
            Integer callId = this.callService.saveCall(this.applicationCallDTO, oldHorizontalList, 1);
            this.applicationCallDTO = this.callService.getCall(callId);
            if (callId != null && callId > 0) {
                this.applicationCallDTO.setId(callId);
                dataCache.getApplicationcalls().put(callId, this.applicationCallDTO);
            }
            this.getListsOutOfApplicationCallDTO();
            this.loadHorizontalPrinciplesDateTable();
            EMSUtil.showInfoMessage("Call saved");
            EMSUtil.setFlowScopeVar("applicationCallDTO", this.applicationCallDTO);
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "SAVE", "CALL COPY - ID:" + callId);
        }
    }

    /**
     * Inverse of isCallUnlocked, for the page.
     */
    public boolean isCallBlocked() {
        if (isCallUnlocked) return false;
        else return true;

    }

    /**
     * Like save but calls saveCall with mode argument 2 and skips the objective check, the
     * sub-budget flag, upload replay and the audit entry.
     */
    public void endCall() {
        if (this.validation()) {
            this.applicationCallDTO = (ApplicationCallDTO) EMSUtil.getFlowScopeVar("applicationCallDTO");
            this.setListsIntoApplicaionCallDTO();
            Integer callId = this.callService.saveCall(this.applicationCallDTO, oldHorizontalList, 2);
            if (callId != null && callId > 0) {
                this.applicationCallDTO.setId(callId);
                dataCache.getApplicationcalls().put(callId, this.applicationCallDTO);
            }
            this.getListsOutOfApplicationCallDTO();
            this.loadHorizontalPrinciplesDateTable();
            EMSUtil.showInfoMessage("Call saved");
            EMSUtil.setFlowScopeVar("applicationCallDTO", this.applicationCallDTO);
        }
    }

    /**
     * Lets the page edit a call that already has projects; isCallBlocked then returns false.
     */
    public void unlockCall() {
        this.isCallUnlocked = true;
    }

    /**
     * Stores one uploaded file under the upload path in a folder named from the sanitized call
     * name, " _ " and the call id, and records it as an attachment. The extension is the text
     * after the last dot, or the whole name when there is none: "plan.v2.pdf" gives "pdf",
     * "README" gives "README". A type not allowed by the settings shows an error and stops; I/O
     * errors are logged without a user message.
     */
    public void handleFileUpload(FileUploadEvent event) {
        String fileName = Utils.createSaveText(event.getFile().getFileName());
        String filetype = Utils.createSaveText(fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()));
        if (!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())) {
            EMSUtil.showErrorMessage(this.uiConfig.getValue("call.call.message.wrong Filetype.label"));
            return;
        }
        try {
            String path = applicationSettings.getUploadPath() + File.separator + Utils.createSaveText(applicationCallDTO.getName()) + " _ " + applicationCallDTO.getId();
            EMSUtil.createDirectoryIfNeeded(path);
            String pathAndFilename = path + File.separator + fileName;
            File targetFolder = new File(path);
            InputStream inputStream = event.getFile().getInputstream();
            OutputStream out = new FileOutputStream(new File(targetFolder, fileName));
            int read = 0;
            byte[] bytes = new byte[1024];
            while ((read = inputStream.read(bytes)) != -1) {
                out.write(bytes, 0, read);
            }
            // The attachment record is saved before the streams are closed, with the path joined
            // from folder and file name.
            this.saveCallAttachment(filetype, pathAndFilename, fileName, this.applicationCallDTO.getId());
            inputStream.close();
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
        }
    }

    /**
     * Builds an attachment for the given call id with an empty description entry per content
     * language, the current user and the current time, saves it and reloads the attachment list.
     */
    public void saveCallAttachment(String filetype, String path, String filename, Integer id) {
        ApplicationCallAttachmentDTO dto = new ApplicationCallAttachmentDTO();
        for (LanguageDTO language : dataCache.getContentLanguageDTOs().values()) {
            ApplicationCallAttachmentMlcDTO mlcDTO = new ApplicationCallAttachmentMlcDTO();
            mlcDTO.setLanguage(language.getLanguageId());
            mlcDTO.setDescription(null);
            dto.getApplicationcallattachmentMlcs().put(mlcDTO.getLanguage(),mlcDTO);
        }
        dto.setApplicationCallDTOId(id);
        dto.setFiletype(filetype);
        dto.setPath(path);
        dto.setFilename(filename);
        dto.setDescription(null);
        dto.setUserId(userSession.getUserId());
        dto.setUploaded(Utils.getNow());

        this.callService.saveApplicationCallAttachment(dto);
        this.loadAllAttachmentsForTheCall();
    }

    /**
     * Removes the attachment record through the service; on failure the error is logged with the
     * call id. The list is reloaded and the removal audited whether or not the delete succeeded.
     */
    public void deleteCallAttachment(ApplicationCallAttachmentDTO dto) {
        try {
            File file = new File(dto.getPath());
            file.exists();

            this.callService.deleteApplicationCallAttachment(dto);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, this.applicationCallDTO.getId());

        }
        this.loadAllAttachmentsForTheCall();
        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null,
                null, "REMOVE", "CALL_ATTACHMENT");
    }

    /**
     * A call without an id keeps the current list, which is the empty one from the constructor on
     * a new view.
     */
    private void loadAllAttachmentsForTheCall() {
        if (!Utils.isEmpty(applicationCallDTO.getId())) {
            this.applicationCallAttachmentDTOList = this.callService.getApplicationCallAttachmentDTOList(applicationCallDTO.getId());
        }
    }

    /**
     * Rows for the dialog, taken from the open attachment's language map in its iteration order.
     */
    public List<ApplicationCallAttachmentMlcDTO> getAttachmentMlcs() {
        return new ArrayList<>(this.openDialogCallAttachmentDTO.getApplicationcallattachmentMlcs().values());
    }

    /**
     * Keeps a reference to the row's DTO, so dialog edits change that list entry directly until
     * saveAttMlc stores them.
     */
    public void openDialog(ApplicationCallAttachmentDTO dto) {
        this.openDialogCallAttachmentDTO = dto;
        this.opendialog = true;
    }
    public void exitDialog() {
        this.openDialogCallAttachmentDTO = new ApplicationCallAttachmentDTO();
        this.opendialog = false;
    }
    /**
     * Saves the dialog's texts, reloads the list and closes the dialog.
     */
    public void saveAttMlc(){
        this.callService.saveApplicationCallAttachment(this.openDialogCallAttachmentDTO);
        EMSUtil.showInfoMessage(this.uiConfig.getValue("application.form.attachment.attachmentMLcSaved.label"));
        this.loadAllAttachmentsForTheCall();
        this.exitDialog();
    }

    /**
     * Service count for the DTO's id; init turns it into the lock state.
     */
    private void getNumberOfProjectForCall() {
        callHasProjects = callService.getNumberOfProjectForCall(applicationCallDTO.getId());
    }

    /**
     * True once the call has an id that is not empty under Utils.isEmpty.
     */
    public Boolean callAlreadySaved() {
        if (Utils.isEmpty(applicationCallDTO.getId())) {
            return Boolean.FALSE;
        } else {
            return Boolean.TRUE;
        }
    }

    /**
     * Marks the flow-scope call as published only when every selected priority axis has an
     * objective, then saves. If the check fails, the flag is not set and save() stops with its own
     * error message.
     */
    public void publishCall() {
    	this.applicationCallDTO = (ApplicationCallDTO) EMSUtil.getFlowScopeVar("applicationCallDTO");
    	if (checkSpecificObjectives()) {
    		this.applicationCallDTO.setPublished(Boolean.TRUE);
    	}
    	EMSUtil.setFlowScopeVar("applicationCallDTO",this.applicationCallDTO);
    	this.save();
    }

    /**
     * download attachment
     */
    public String downloadFile() {
        // Serves the file only when isInsideUploadPath accepts downladPath; otherwise nothing is
        // written and the same empty outcome is returned.
        if (!this.isInsideUploadPath(this.downladPath)) {
            return "";
        }
        HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
        FacesUtils.download(this.downladPath, response);
        return "";
    }

    /**
     * Compares canonical paths, so ".." parts and symbolic links are resolved before the check.
     * The base gets a trailing separator, so a sibling folder sharing its prefix fails: with base
     * /data/up, /data/up/a.pdf passes, while /data/upload/a.pdf and /data/up/../x.pdf do not. A
     * null path or an I/O error while resolving counts as outside.
     */
    private boolean isInsideUploadPath(String path) {
        if (path == null) {
            return false;
        }
        try {
            String base = new File(applicationSettings.getUploadPath() + File.separator).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return new File(path).getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public List<HorizontalprinciplesDTO> getHorizontalprinciplesDTOList() {
        return horizontalprinciplesDTOList;
    }

    public void setHorizontalprinciplesDTOList(List<HorizontalprinciplesDTO> horizontalprinciplesDTOList) {
        this.horizontalprinciplesDTOList = horizontalprinciplesDTOList;
    }

    public List<MacroregionalstrategyDTO> getMacroregionalstrategyDTOList() {
        return macroregionalstrategyDTOList;
    }

    public void setMacroregionalstrategyDTOList(List<MacroregionalstrategyDTO> macroregionalstrategyDTOList) {
        this.macroregionalstrategyDTOList = macroregionalstrategyDTOList;
    }

    public List<PriorityAxisDTO> getPriorityAxisDTOList() {
        return priorityAxisDTOList;
    }

    public void setPriorityAxisDTOList(List<PriorityAxisDTO> priorityAxisDTOList) {
        this.priorityAxisDTOList = priorityAxisDTOList;
    }

    public List<SpecificObjectiveDTO> getSpecificObjectiveDTOList() {
        return specificObjectiveDTOList;
    }

    public void setSpecificObjectiveDTOList(List<SpecificObjectiveDTO> specificObjectiveDTOList) {
        this.specificObjectiveDTOList = specificObjectiveDTOList;
    }

    public GenericSelectableDataModel<HorizontalprinciplesDTO> getHorizontalprinciplesSelectableDataModel() {
        return horizontalprinciplesSelectableDataModel;
    }

    public void setHorizontalprinciplesSelectableDataModel(GenericSelectableDataModel<HorizontalprinciplesDTO> horizontalprinciplesSelectableDataModel) {
        this.horizontalprinciplesSelectableDataModel = horizontalprinciplesSelectableDataModel;
    }

    public List<SubprogrammDTO> getSubprogrammDTOList() {
        return subprogrammDTOList;
    }

    public void setSubprogrammDTOList(List<SubprogrammDTO> subprogrammDTOList) {
        this.subprogrammDTOList = subprogrammDTOList;
    }

    public GenericSelectableDataModel<MacroregionalstrategyDTO> getMacroregionalstrategySelectableDataModel() {
        return macroregionalstrategySelectableDataModel;
    }

    public void setMacroregionalstrategySelectableDataModel(GenericSelectableDataModel<MacroregionalstrategyDTO> macroregionalstrategySelectableDataModel) {
        this.macroregionalstrategySelectableDataModel = macroregionalstrategySelectableDataModel;
    }

    public GenericSelectableDataModel<PriorityAxisDTO> getPriorityAxisSelectableDataModel() {
        return priorityAxisSelectableDataModel;
    }

    public void setPriorityAxisSelectableDataModel(GenericSelectableDataModel<PriorityAxisDTO> priorityAxisSelectableDataModel) {
        this.priorityAxisSelectableDataModel = priorityAxisSelectableDataModel;
    }

    public GenericSelectableDataModel<SpecificObjectiveDTO> getSpecificObjectiveSelectableDataModel() {
        return specificObjectiveSelectableDataModel;
    }

    public void setSpecificObjectiveSelectableDataModel(GenericSelectableDataModel<SpecificObjectiveDTO> specificObjectiveSelectableDataModel) {
        this.specificObjectiveSelectableDataModel = specificObjectiveSelectableDataModel;
    }

    public GenericSelectableDataModel<SubprogrammDTO> getSubprogrammSelectableDataModel() {
        return subprogrammSelectableDataModel;
    }

    public void setSubprogrammSelectableDataModel(GenericSelectableDataModel<SubprogrammDTO> subprogrammSelectableDataModel) {
        this.subprogrammSelectableDataModel = subprogrammSelectableDataModel;
    }

    public Boolean getHorizontalprinciplesListLoaded() {
        return horizontalprinciplesListLoaded;
    }

    public void setHorizontalprinciplesListLoaded(Boolean horizontalprinciplesListLoaded) {
        this.horizontalprinciplesListLoaded = horizontalprinciplesListLoaded;
    }

    public Boolean getMacroregionalstrategyListLoaded() {
        return macroregionalstrategyListLoaded;
    }

    public void setMacroregionalstrategyListLoaded(Boolean macroregionalstrategyListLoaded) {
        this.macroregionalstrategyListLoaded = macroregionalstrategyListLoaded;
    }

    public Boolean getPriorityAxisListLoaded() {
        return priorityAxisListLoaded;
    }

    public void setPriorityAxisListLoaded(Boolean priorityAxisListLoaded) {
        this.priorityAxisListLoaded = priorityAxisListLoaded;
    }

    public Boolean getSpecificObjectiveListLoaded() {
        return specificObjectiveListLoaded;
    }

    public void setSpecificObjectiveListLoaded(Boolean specificObjectiveListLoaded) {
        this.specificObjectiveListLoaded = specificObjectiveListLoaded;
    }

    public Boolean getSubprogrammListLoaded() {
        return subprogrammListLoaded;
    }

    public void setSubprogrammListLoaded(Boolean subprogrammListLoaded) {
        this.subprogrammListLoaded = subprogrammListLoaded;
    }

    public HorizontalprinciplesDTO getCreateHorizontalprinciplesDTO() {
        return createHorizontalprinciplesDTO;
    }

    public void setCreateHorizontalprinciplesDTO(HorizontalprinciplesDTO createHorizontalprinciplesDTO) {
        this.createHorizontalprinciplesDTO = createHorizontalprinciplesDTO;
    }

    public Boolean getPopUpOpenMarker() {
        return popUpOpenMarker;
    }

    public void setPopUpOpenMarker(Boolean popUpOpenMarker) {
        this.popUpOpenMarker = popUpOpenMarker;
    }

    /**
     * Returned as the live list, so selection changes made through it change the field directly.
     */
    public List<HorizontalprinciplesDTO> getSelectedHorizontalList() {
        return selectedHorizontalList;
    }

    public void setSelectedHorizontalList(List<HorizontalprinciplesDTO> selectedHorizontalList) {
        this.selectedHorizontalList = selectedHorizontalList;
    }

    public List<HorizontalprinciplesDTO> getOldHorizontalList() {
        return oldHorizontalList;
    }

    public void setOldHorizontalList(List<HorizontalprinciplesDTO> oldHorizontalList) {
        this.oldHorizontalList = oldHorizontalList;
    }

    public List<LanguageDTO> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<LanguageDTO> languageList) {
        this.languageList = languageList;
    }

    /**
     * Converts the language map to a list in the map's order for the page; the setter takes the
     * map itself.
     */
    public List<ApplicationCallMlcDTO> getApplicationMlcList() {
        return new ArrayList<>(applicationMlcList.values());
    }

    public void setApplicationMlcList(Map<String, ApplicationCallMlcDTO> applicationMlcList) {
        this.applicationMlcList = applicationMlcList;
    }

    public String getDefault_Language() {
        return default_Language;
    }

    public void setDefault_Language(String default_Language) {
        this.default_Language = default_Language;
    }

    public Integer getCallHasProjects() {
        return callHasProjects;
    }

    public void setCallHasProjects(Integer callHasProjects) {
        this.callHasProjects = callHasProjects;
    }

    public Boolean getChecklistListLoaded() {
        return checklistListLoaded;
    }

    public void setChecklistListLoaded(Boolean checklistListLoaded) {
        this.checklistListLoaded = checklistListLoaded;
    }

    /**
     * The "Is" in the getter name makes the page property isCallUnlocked.
     */
    public boolean getIsCallUnlocked() {
        return isCallUnlocked;
    }

    public void setIsCallUnlocked(boolean isCallUnlocked) {
        this.isCallUnlocked = isCallUnlocked;
    }

    public List<FileUploadEvent> getFileUploadEvents() {
        return fileUploadEvents;
    }

    public void setFileUploadEvents(List<FileUploadEvent> fileUploadEvents) {
        this.fileUploadEvents = fileUploadEvents;
    }

    public List<ApplicationCallAttachmentDTO> getApplicationCallAttachmentDTOList() {
        return applicationCallAttachmentDTOList;
    }

    public void setApplicationCallAttachmentDTOList(List<ApplicationCallAttachmentDTO> applicationCallAttachmentDTOList) {
        this.applicationCallAttachmentDTOList = applicationCallAttachmentDTOList;
    }

    public ApplicationCallAttachmentDTO getSelectedAttachmentDTO() {
        return selectedAttachmentDTO;
    }

    public void setSelectedAttachmentDTO(ApplicationCallAttachmentDTO selectedAttachmentDTO) {
        this.selectedAttachmentDTO = selectedAttachmentDTO;
    }

    public Integer getSizeLimit() {
        return sizeLimit;
    }

    public void setSizeLimit(Integer sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public String getFiletypes() {
        return filetypes;
    }

    public void setFiletypes(String filetypes) {
        this.filetypes = filetypes;
    }

    public boolean isOpendialog() {
        return opendialog;
    }

    public void setOpendialog(boolean opendialog) {
        this.opendialog = opendialog;
    }

    public ApplicationCallAttachmentDTO getOpenDialogCallAttachmentDTO() {
        return openDialogCallAttachmentDTO;
    }

    public void setOpenDialogCallAttachmentDTO(ApplicationCallAttachmentDTO openDialogCallAttachmentDTO) {
        this.openDialogCallAttachmentDTO = openDialogCallAttachmentDTO;
    }

    public String getDownladPath() {
        return downladPath;
    }

    public void setDownladPath(String downladPath) {
        this.downladPath = downladPath;
    }

    public TimeslotDTO getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(TimeslotDTO timeslot) {
        this.timeslot = timeslot;
    }

    /**
     * The live list; addTimeslot and removeTimeslot change it, and setListsIntoApplicaionCallDTO
     * copies it into the DTO.
     */
    public List<TimeslotDTO> getTimeslots() {
        return timeslots;
    }

    public void setTimeslots(List<TimeslotDTO> timeslots) {
        this.timeslots = timeslots;
    }

    /**
     * Rows grouped by type; the tick states set on these rows decide which checklists are saved
     * with the call.
     */
    public Map<String, List<ChecklistInfoPerType>> getChecklistInfoMap() {
        return checklistInfoMap;
    }

    public void setChecklistInfoMap(Map<String, List<ChecklistInfoPerType>> checklistInfoMap) {
        this.checklistInfoMap = checklistInfoMap;
    }
}
