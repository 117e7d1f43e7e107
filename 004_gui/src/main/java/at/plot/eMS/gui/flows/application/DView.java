/*
 * Backs the JSF screen for editing one work package of a project application. Almost every method
 * fetches the ApplicationDTO stored in flow scope under "appDTO" and edits its current
 * workpackage: activities, deliverables, outputs with their output indicators, communication
 * objectives, target groups and, for one type, a NUTS region. It keeps workpackage, activity and
 * deliverable dates inside the project period, and writes changes through the workpackage and
 * project services. init() fills the view fields once per view instance, and saveWorkpackage
 * relies on them, so init must run first. Each add* method builds a new workpackage, saves it to
 * obtain an id, attaches its first children, then saves again.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.CommactivityDTO;
import at.plot.eMS.commons.dto.basic.CommactivityMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.helper.Nuts0DTO;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.common.flowutil.NutsHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.ApplicationSettings;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.interfaces.IWorkpackageService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.AjaxBehaviorEvent;

import org.hibernate.StaleObjectStateException;
import org.primefaces.event.SelectEvent;
import org.primefaces.extensions.model.timeline.TimelineEvent;
import org.primefaces.extensions.model.timeline.TimelineGroup;
import org.primefaces.extensions.model.timeline.TimelineModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Spring bean named dView in view scope, so one instance lives as long as one JSF view. The fields
 * below last only that long, while the edited data lives in the flow-scoped appDTO and outlives
 * the view.
 */
@Component("dView")
@Scope("view")
public class DView {

    /**
     * Used to refuse deleting outputs, deliverables, activities and workpackages that already have
     * reports attached.
     */
    @Autowired private IReportService     reportService;

    @Autowired private IProjectService    projectService;

    @Autowired private IOpService         opService;

    @Autowired private IDataCache         dataCache;

    /**
     * Loads, saves, numbers and removes workpackages, outputs and output indicators.
     */
    @Autowired private IWorkpackageService workpackageService;

    @Autowired private IPartnerService    partnerService;

    @Autowired private IApplicationSettings applicationSettings;

    @Autowired private IUserSession        userSession;

    /**
     * changeProjectState is called after most edits. The flow also supplies the deliverable
     * switch, the budget service and the project target groups.
     */
    @Autowired private ApplicationFlow     applicationFlow;

    /**
     * Resolves the message keys used for every FacesMessage this bean shows.
     */
    @Autowired private IUiConfig           uiConfig;

    /**
     * Looks up a label for a given language id, used to give new workpackages a title in each
     * project language.
     */
    @Autowired private II18n               i18n;

    /**
     * listView and viewMode are copied into appDTO with setWplistView/setWpviewMode, and init
     * reads them back from there, so they carry over to the next view instance.
     */
    private boolean                        listView;

    private boolean                        viewMode;

    /**
     * Holds the workpackage loaded by selectWorkpackage and nothing else.
     */
    private WorkpackageDTO                 selectedWP;

    /**
     * Id the page sets before it calls selectWorkpackage, which loads the workpackage with it.
     */
    private int                            wpID;

    /**
     * Computed once in init from the workpackage type and the call's delivery-month flags. It
     * decides whether deliverable dates are clamped into their activity's period.
     */
    boolean                                showDelDate;

    /**
     * The list is built from the map's values in init. addInvestment, addImplementation and
     * onAddOutputIndicator use its first element as the default indicator.
     */
    private List<OutputIndicatorDTO>            outputindicatorList;
    private Map<Integer, OutputIndicatorDTO>    outputindicatorMap;
    private List<TargetgroupDTO>                targetgroups;
    /**
     * Selected target group ids kept as strings. saveWorkpackage matches them against
     * item.getId().toString() of the candidates in targetgroups.
     */
    private ArrayList<String>                   selectedTargetgroups;
    private List<CommactivityDTO>               commactList;

    private boolean                             activities_collapsed;

    private boolean                             timelineactivities;

    private boolean                             timelinedeliverables;

    /**
     * Maps a language id to the communication objective types labelled in that language.
     * onAddObjective and getComObj read it.
     */
    private Map<String, List<CommunicationobjectivetypeMlcDTO>> commobjtypemlcList;

    /**
     * Makes init a one-time step per view instance, even if the page calls it again.
     */
    private boolean                             initialized   = false;

    /**
     * Budget warning text built by setWpMessage and shown before a workpackage is removed.
     */
    private String                             wpMessage;

    /**
     * Built by initNuts only for investment-type workpackages. setWorkpackageNuts reads its
     * current selection when the workpackage is saved.
     */
    private NutsHelper nutsHelper;

    /**
     * Element id that getScrollId hands back. addDeliverable sets it, and init resets it to
     * "startId".
     */
    private String scrollId;

    public DView() {
    }

    /**
     * Runs its body only once. It loads indicator, target group and communication data, restores
     * the list/view flags from appDTO, computes showDelDate, preselects the workpackage's target
     * groups, builds the NUTS helper for investment workpackages and fixes the responsible
     * partner.
     */
    public void init() {
        if (!initialized) {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

            // Runs before the null checks below and reads the workpackage id from appDTO, so
            // appDTO must already hold a workpackage.
            setWpMessage();

            outputindicatorList = new LinkedList<OutputIndicatorDTO>();

            // Candidate indicators start as those of the project's specific objective. Without an
            // objective, an empty ordered map is used instead.
            if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getSpecificObjectiveId() != null) {
                outputindicatorMap = projectService.getOutputIndicatorMap(appDTO.getProject().getSpecificObjectiveId());
            } else {
                outputindicatorMap = new LinkedHashMap<Integer, OutputIndicatorDTO>();
            }
            // Indicators already used by existing outputs are added even when they lie outside the
            // objective's map, so saved outputs still resolve their indicator. Example: the map
            // holds ids 3 and 4 and an output references 9, so indicator 9 is fetched and appended
            // after them.
            if ((appDTO != null) && (appDTO.getWorkpackage() != null) && (appDTO.getWorkpackage().getOutputs() != null)) {
                List<OutputHasOutputIndicatorDTO> ohoiList;
                for (OutputDTO item : appDTO.getWorkpackage().getOutputs()) {
                    ohoiList = item.getOutputHasOutputIndicators();
                    for (OutputHasOutputIndicatorDTO ohoi : ohoiList) {
                        if (!outputindicatorMap.containsKey(ohoi.getOutputIndicatorId())) {
                            outputindicatorMap.put(ohoi.getOutputIndicatorId(), projectService.getOutputIndicator(ohoi.getOutputIndicatorId()));
                        }
                    }
                }
            }
            // If neither the objective nor existing outputs gave any indicator, every output
            // indicator is offered instead.
            if (outputindicatorMap.size() == 0) {
                outputindicatorMap = projectService.getAllOutputIndicatorMap();
            }
            // Copies the map values in the map's iteration order. For the LinkedHashMap branch
            // that is insertion order.
            outputindicatorList = new LinkedList<OutputIndicatorDTO>(outputindicatorMap.values());

            setTargetgroups(dataCache.getTargetgroupsForSpecificObjective(appDTO.getProject().getSpecificObjectiveId()));
            commactList = dataCache.getCommactivityList();
            commobjtypemlcList = dataCache.getComobjtypeMlcMap();
            // Reloads the project's specific objectives from the database each time the view
            // starts, so objectives for communication objectives are current.
            appDTO.getProject().setProjectspecificObjectives(projectService.getProjectspecificObjectives(appDTO.getProject().getId()));
            // Restores the flags that selectWorkpackage, the add methods or removeWorkpackage
            // stored in appDTO.
            listView = appDTO.isWplistView();
            viewMode = appDTO.isWpviewMode();

            String wptyp = appDTO.getWorkpackage().getType();
            if (wptyp != null) {
                // Each flag is true only when the type equals that setting and the call enables a
                // delivery month for it. Example: a type equal to getWptyp3() with
                // getWpcommdeliverymonth() true makes showDelDate true. A type matching none of
                // Wptyp2 to Wptyp5 leaves all four false.
                boolean wpshow2 = wptyp.equals(applicationSettings.getWptyp2()) && appDTO.getProject().getApplicationCall().getWpmgmtdeliverymonth();
                boolean wpshow3 = wptyp.equals(applicationSettings.getWptyp3()) && appDTO.getProject().getApplicationCall().getWpcommdeliverymonth();
                boolean wpshow4 = wptyp.equals(applicationSettings.getWptyp4()) && appDTO.getProject().getApplicationCall().getWpinvestdeliverymonth();
                boolean wpshow5 = wptyp.equals(applicationSettings.getWptyp5()) && appDTO.getProject().getApplicationCall().getWpimpldeliverymonth();

                showDelDate = wpshow2 || wpshow3 || wpshow4 || wpshow5;
            } else {
                // A workpackage without a type never clamps deliverable dates.
                showDelDate = false;
            }

            this.activities_collapsed = false;
            this.timelinedeliverables = true;
            this.timelineactivities = true;

            // Set before the remaining steps, so init does not run again in this view even if a
            // later step throws.
            initialized = true;

            //initialize targetgroups
            this.selectedTargetgroups = new ArrayList<String>();
            // Preselects the target groups already stored on the workpackage, as id strings to
            // match selectedTargetgroups' format.
            for(TargetgroupDTO item : appDTO.getWorkpackage().getTargetgroups()) {
                this.selectedTargetgroups.add(item.getId().toString());
            }

            //Initialize NUTS Helper
            if (appDTO.getWorkpackage() != null && appDTO.getWorkpackage().getType() != null && appDTO.getWorkpackage().getType().equals(ApplicationSettings.WPTYP4)) {
                this.initNuts();
            }
            // Makes sure the responsible partner appears among the involved partners before the
            // page shows them.
            checkResponsiblePartner();

            applicationFlow.loadProjectTargetgroups();
            // New views start scrolled to the "startId" element.
            this.scrollId = "startId";
        }
    }

    /**
     * Creates a new NutsHelper from the cached NUTS levels 0 to 3, the custom NUTS entries, the
     * programme area NUTS, the nuts1 setting and the workpackage's current NUTS id. Each call
     * replaces the previous helper.
     */
    private void initNuts() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        WpInvestmentDTO wp = appDTO.getWorkpackage().getWpInvestment();

        List<NutsDTO> nuts0List = dataCache.getNuts0List();
        List<NutsDTO> nuts1List = dataCache.getNuts1List();
        List<NutsDTO> nuts2List = dataCache.getNuts2List();
        List<NutsDTO> nuts3List = dataCache.getNuts3List();
        List<NutsDTO> customNuts = partnerService.getCustomNuts();
        boolean nuts1Enabled = applicationSettings.isNuts1Enabled();
        // Copies the cached programme area map's values into a new list before handing them to the
        // helper.
        List<NutsDTO> programmeAreaNuts = new ArrayList<NutsDTO>(dataCache.getProgrammeAreaNuts().values());

        String nutsId = null;
        // A missing or empty NUTS id is passed as null, never as an empty string.
        if (wp != null && wp.getNutsId() != null && !wp.getNutsId().isEmpty()) {
            nutsId = wp.getNutsId();
        }

        this.nutsHelper = new NutsHelper(nuts0List, nuts1List, nuts2List, nuts3List, customNuts, programmeAreaNuts, nuts1Enabled, nutsId);
    }

    /**
     * Loads the workpackage with id wpID and opens it in edit mode. Returns the navigation outcome
     * "failure" if the service gives back nothing, otherwise "success" after it is installed in
     * appDTO.
     */
    public String selectWorkpackage() {

        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        // The flags switch to edit mode before loading, so the failure path also leaves the bean
        // with listView false and viewMode true.
        setListView(false);
        setViewMode(true);

        selectedWP = workpackageService.findWorkpackageById(this.wpID);

        if (selectedWP == null) {
            // Same message text used as both summary and detail.
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.failedToLoadWorkpacakge.label"), uiConfig.getValue("application.form.message.failedToLoadWorkpacakge.label")));

            return "failure";
        } else {
            appDTO.setWorkpackage(selectedWP);
            appDTO.setWplistView(listView);
            appDTO.setWpviewMode(viewMode);
            // Involved partners are worked out from the selected workpackage's type together with
            // all five type settings.
            appDTO.setInvolvedPartners(selectedWP.getType(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5());
            // Fills the responsible partner only if appDTO has none yet.
            setResponsiblePartner();
            return "success";
        }
    }

    /**
     * Creates an investment-type workpackage, saves it so it gets an id, adds a first activity, an
     * optional first deliverable and a first output, then saves again. The ids from the first save
     * are needed because addActivity and onAddOutput attach children by workpackage id.
     */
    public void addInvestment() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        // The helper is built before the first save, because saving a workpackage whose type
        // equals ApplicationSettings.WPTYP4 reads nutsHelper.
        initNuts();
        // Starts with no target groups selected, so the first save stores none.
        this.selectedTargetgroups = new ArrayList<String>();
        setListView(false);
        setViewMode(true);

        appDTO.setWorkpackage(new WorkpackageDTO(applicationSettings.getWptyp4(), appDTO.getLanguageList()));
        // The service is given the project, the new type and all five type settings, and returns
        // the number assigned to the new workpackage.
        int maxNumber = workpackageService.getMaxWPNumber(appDTO.getProject().getId(), applicationSettings.getWptyp4(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5());

        appDTO.getWorkpackage().setNumber(maxNumber);

        // The sequence number is separate from the number above and is taken from the project's
        // next free value.
        appDTO.getWorkpackage().setSeqNr(workpackageService.getNextWpSeqNr(appDTO.getProject().getId()));

        appDTO.setInvolvedPartners(applicationSettings.getWptyp4(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5());

        // The responsible partner is fixed before saving, because saveWorkpackageToDB receives
        // appDTO.getResponsiblePartnerId().
        setResponsiblePartner();

        // This first save runs with updateView true. saveWorkpackage swaps appDTO's workpackage
        // for the reloaded copy with its new id and writes wplistView true.
        saveWorkpackage(true);
        // Undoes the list-view flag the save wrote into appDTO, so the page stays in edit mode on
        // the new workpackage.
        setListView(false);
        setViewMode(true);
        appDTO.setWplistView(listView);
        appDTO.setWpviewMode(viewMode);

        addActivity();

        // The first activity gets a deliverable only when the application flow uses deliverables.
        if (appDTO.getWorkpackage().getActivities().size() > 0 && this.applicationFlow.isUseDeliverables()) {
            appDTO.getWorkpackage().getActivities().get(0).addDeliverable(dataCache.getTreemapcomparator(), appDTO.getLanguageList());
        }

        // The first indicator in the list becomes the default for the initial output. onAddOutput
        // saves that output at once.
        onAddOutput(outputindicatorList.get(0));

        // The second save runs with updateView false. It persists the activity and deliverable,
        // and in that branch also saves and reloads the additional texts.
        saveWorkpackage(false);
        setListView(false);
        setViewMode(true);

    }

    /**
     * Same sequence as addInvestment for the implementation type (getWptyp5()), but without
     * building a NUTS helper.
     */
    public void addImplementation() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        this.selectedTargetgroups = new ArrayList<String>();
        setListView(false);
        setViewMode(true);

        appDTO.setWorkpackage(new WorkpackageDTO(applicationSettings.getWptyp5(), appDTO.getLanguageList()));

        // Modification for BYCZ
        if (applicationSettings.isBYCZ()) {
            // The label "A" is set before numbering, only when isBYCZ() is true.
            appDTO.getWorkpackage().setWpNumberLabel("A");
        }

        // Numbering is asked for the Wptyp5 type, and involved partners below are computed for it
        // too.
        int maxNumber = workpackageService.getMaxWPNumber(appDTO.getProject().getId(), applicationSettings.getWptyp5(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5());

        appDTO.getWorkpackage().setNumber(maxNumber);

        appDTO.getWorkpackage().setSeqNr(workpackageService.getNextWpSeqNr(appDTO.getProject().getId()));

        appDTO.setInvolvedPartners(applicationSettings.getWptyp5(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5());

        setResponsiblePartner();

        saveWorkpackage(true);
        setListView(false);
        setViewMode(true);
        appDTO.setWplistView(listView);
        appDTO.setWpviewMode(viewMode);

        addActivity();

        if (appDTO.getWorkpackage().getActivities().size() > 0 && this.applicationFlow.isUseDeliverables()) {
            appDTO.getWorkpackage().getActivities().get(0).addDeliverable(dataCache.getTreemapcomparator(), appDTO.getLanguageList());
        }

        onAddOutput(outputindicatorList.get(0));

        saveWorkpackage(false);
        setListView(false);
        setViewMode(true);

    }

    /**
     * Creates a Wptyp1 workpackage lying at the project start, with a matching period numbered 0,
     * and saves it once without activities or outputs. A failure is turned into a message or a log
     * entry instead of propagating.
     */
    public void addPreparation() {
        try {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            this.selectedTargetgroups = new ArrayList<String>();
            setListView(false);
            setViewMode(true);
            HashMap<String, String> labelmap = new HashMap<String, String>();
            for (LanguageDTO lang : appDTO.getLanguageList()) {
                // One title per project language, from the preparation type's label key, looked up
                // through i18n with the language id.
                labelmap.put(lang.getLanguageId(), i18n.getValue("application.form.workpackage.type." + WorkpackageType.PREPARATION.getType() + ".label", lang.getLanguageId(), 0));
            }
            appDTO.setWorkpackage(new WorkpackageDTO(applicationSettings.getWptyp1(), appDTO.getLanguageList(), labelmap));

            // Start and end are both clones of the project start. The clones keep later edits of
            // the workpackage from changing the project's own Date object.
            appDTO.getWorkpackage().setStart((Date) appDTO.getProject().getStart().clone());
            appDTO.getWorkpackage().setEnd((Date) appDTO.getProject().getStart().clone());

            // create new period for preparation.

            PeriodDTO per = new PeriodDTO();

            // Period 0 copies the workpackage's dates and reports at the project end.
            // saveWorkpackage later copies changed workpackage dates into it.
            per.setStart((Date) appDTO.getWorkpackage().getStart().clone());
            per.setEnd((Date) appDTO.getWorkpackage().getEnd().clone());
            per.setReporting((Date) appDTO.getProject().getEnd().clone());
            per.setPeriodNumber(0);

            // The project's version is reloaded from the database right before savePeriod, so the
            // save carries the current version.
            appDTO.getProject().setVersion(projectService.getVersionById(appDTO.getProject().getId()));
            per = projectService.savePeriod(per, appDTO.getProject(), userSession.getUserId(), userSession.getUser());

            // The saved period's version is reloaded before the period joins the project's list,
            // so later saves of it use the current value.
            per.setVersion(projectService.loadPeriodVersion(per.getId()));

            appDTO.getProject().getPeriods().add(per);

            // Number 0 makes the updateMaxWPNumber step in saveWorkpackage skip, because it runs
            // only for numbers above 0.
            int maxNumber = 0;
            appDTO.getWorkpackage().setNumber(maxNumber);
            appDTO.getWorkpackage().setSeqNr(workpackageService.getNextWpSeqNr(appDTO.getProject().getId()));

            appDTO.setInvolvedPartners(applicationSettings.getWptyp1(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5());

            setResponsiblePartner();

            saveWorkpackage(true);
            setListView(false);
            setViewMode(true);
            appDTO.setWplistView(listView);
            appDTO.setWpviewMode(viewMode);
        } catch (Exception e) {
            // Only an exception whose direct cause has exactly the class StaleObjectStateException
            // produces the save-failed message. Anything else is printed and logged without a
            // message to the user.
            if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.workpackageSaveFailed.label"), uiConfig.getValue("application.form.message.workpackageSaveFailed.label")));
            } else {
                e.printStackTrace();
                LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
            }
        }
    }

    /**
     * Creates a Wptyp3 workpackage titled in each project language, numbers it, saves it, adds a
     * first activity and an optional deliverable, and saves again. Unlike addInvestment it adds no
     * output. Errors are handled the same way as in addPreparation.
     */
    public void addCommunication() {
        try {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            this.selectedTargetgroups = new ArrayList<String>();
            setListView(false);
            setViewMode(true);
            HashMap<String, String> labelmap = new HashMap<String, String>();
            for (LanguageDTO lang : appDTO.getLanguageList()) {
                labelmap.put(lang.getLanguageId(), i18n.getValue("application.form.workpackage.type." + WorkpackageType.COMMUNICATION.getType() + ".label", lang.getLanguageId(), 0));
            }
            // Uses the constructor that takes per-language labels, the same one addPreparation
            // uses.
            appDTO.setWorkpackage(new WorkpackageDTO(applicationSettings.getWptyp3(), appDTO.getLanguageList(), labelmap));

            int maxNumber = workpackageService.getMaxWPNumber(appDTO.getProject().getId(), applicationSettings.getWptyp3(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5());
            appDTO.getWorkpackage().setNumber(maxNumber);
            appDTO.getWorkpackage().setSeqNr(workpackageService.getNextWpSeqNr(appDTO.getProject().getId()));

            appDTO.setInvolvedPartners(applicationSettings.getWptyp3(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5());

            setResponsiblePartner();

            saveWorkpackage(true);
            setListView(false);
            setViewMode(true);
            appDTO.setWplistView(listView);
            appDTO.setWpviewMode(viewMode);

            // addActivity can attach the activity to the workpackage because the first save has
            // already given it an id.
            addActivity();

            if (appDTO.getWorkpackage().getActivities().size() > 0 && this.applicationFlow.isUseDeliverables()) {
                appDTO.getWorkpackage().getActivities().get(0).addDeliverable(dataCache.getTreemapcomparator(), appDTO.getLanguageList());
            }

            saveWorkpackage(false);
            setListView(false);
            setViewMode(true);
        } catch (Exception e) {
            if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.workpackageSaveFailed.label"), uiConfig.getValue("application.form.message.workpackageSaveFailed.label")));
            } else {
                e.printStackTrace();
                LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
            }
        }
    }

    /**
     * Runs only when no responsible partner is set (an id of 0 or less). It takes the first
     * partner whose name equals the project's lead partner. If no name matches, it takes the first
     * partner in the list. With no partners the id is left unchanged.
     */
    private void setResponsiblePartner() {

        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getResponsiblePartnerId() <= 0) {
            for (PartnerDTO item : appDTO.getProject().getPartners()) {
                if (item.getName().equals(appDTO.getProject().getLeadPartner())) {
                    appDTO.setResponsiblePartnerId(item.getId());
                    break;
                }
            }
            // Fallback when the name match found nothing, for example when getLeadPartner() holds
            // a name no partner has.
            if (appDTO.getResponsiblePartnerId() <= 0 && appDTO.getProject().getPartners().size() > 0) {
                appDTO.setResponsiblePartnerId(appDTO.getProject().getPartners().get(0).getId());
            }
        }

    }

    public void updateOI(AjaxBehaviorEvent event) {

    }

    /**
     * Adds a new communication objective under the project specific objective psoID. It gets an
     * empty description in each language, a type and the next free number, and is stored back in
     * the workpackage's map.
     */
    public void onAddObjective(int psoID) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        List<CommunicationobjectiveDTO> communicationobjectives = new LinkedList<CommunicationobjectiveDTO>();

        // Creates the map lazily, so a workpackage without any objectives gets one on its first
        // add.
        if (appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives() == null) {
            appDTO.getWorkpackage().getWpCommunication().setCommunicationobjectives(new HashMap<Integer, List<CommunicationobjectiveDTO>>());
        }
        // An existing list is reused and extended in place. Otherwise the new list is registered
        // at the end of the method.
        if (appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives().containsKey(psoID)) {
            communicationobjectives = appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives().get(psoID);
        }

        // neu
        CommunicationobjectiveDTO communicationobjective = new CommunicationobjectiveDTO();
        // Descriptions are kept in a TreeMap ordered by the cache's comparator, with one empty
        // description per project language.
        Map<String, CommunicationobjectiveMlcDTO> comlcs = new TreeMap<String, CommunicationobjectiveMlcDTO>(dataCache.getTreemapcomparator());
        for (LanguageDTO language : appDTO.getLanguageList()) {
            CommunicationobjectiveMlcDTO comlc = new CommunicationobjectiveMlcDTO();
            comlc.setLanguage(language.getLanguageId());
            comlc.setDescription("");
            comlcs.put(language.getLanguageId(), comlc);
        }
        communicationobjective.setCommunicationobjectiveMlcs(comlcs);

        communicationobjective.setProjectspecificObjectiveId(psoID);

        // typeId stays -1 when psoID has no objectives yet, so the loop below picks the first type
        // listed for the user's language.
        int typeId = -1;
        if (appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives().containsKey(psoID) && appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives().get(psoID).size() > 0) {
            typeId = appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives().get(psoID).get(0).getCommunicationobjectivetype().getId();
        }

        Integer commobjtypeId = -1;
        // Picks the first type in the user's language list whose id differs from the first
        // existing objective's type. If every listed type equals that id, commobjtypeId stays -1.
        for (CommunicationobjectivetypeMlcDTO item : this.commobjtypemlcList.get(userSession.getLanguage())) {
            if (item.getCommunicationobjectivetypeId() != typeId) {
                commobjtypeId = item.getCommunicationobjectivetypeId();
                break;
            }
        }

        CommunicationobjectivetypeDTO comobjtype = new CommunicationobjectivetypeDTO();
        comobjtype.setId(commobjtypeId);

        communicationobjective.setCommunicationobjectivetype(comobjtype);

        // Numbers start at 1 and continue after the highest one present. Example: objectives
        // numbered 1 and 3 give the new one number 4. Null entries are skipped.
        int maxNumber = 1;
        for (CommunicationobjectiveDTO comobj : communicationobjectives) {
            if (comobj != null) {
                if (comobj.getNumber() >= maxNumber) {
                    maxNumber = comobj.getNumber() + 1;
                }
            }
        }
        communicationobjective.setNumber(maxNumber);

        communicationobjectives.add(communicationobjective);

        // Needed for a new list. For a reused list it stores the same reference again.
        appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives().put(psoID, communicationobjectives);
        applicationFlow.changeProjectState();
    }

    /**
     * Removes the most recently added objective (the last element) for psoID, and drops the key
     * once its list is empty. If psoID has no entry, only the project state is changed.
     */
    public void onRemoveObjective(int psoID) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives().containsKey(psoID)) {
            appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives().get(psoID).remove(appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives().get(psoID).size() - 1);
            if (appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives().get(psoID).size() <= 0) {
                appDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives().remove(psoID);
            }
        }
        applicationFlow.changeProjectState();
    }

    /**
     * Creates an output for the current workpackage with one indicator link, numbers it after the
     * highest existing output, saves it through the workpackage service and appends the saved
     * copy. The workpackage must already have an id.
     */
    public void onAddOutput(OutputIndicatorDTO oi) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        OutputDTO outputDTO = projectService.createOutput(appDTO.getWorkpackage().getId(), appDTO.getLanguageList(), oi);

        // Example: outputs numbered 1, 2 and 5 give the new output number 6. With no outputs it
        // gets number 1.
        int maxID = 1;
        for (OutputDTO outpDTO : appDTO.getWorkpackage().getOutputs()) {
            if (outpDTO.getNumber() >= maxID) {
                maxID = outpDTO.getNumber() + 1;
            }
        }
        outputDTO.setNumber(maxID);

        OutputHasOutputIndicatorDTO ohoi = new OutputHasOutputIndicatorDTO();

        // A null id marks the link as not yet stored. onRemoveOutputIndicator handles null-id
        // links apart from stored ones.
        ohoi.setId(null);
        ohoi.setOutputId(outputDTO.getId());
        ohoi.setOutputIndicatorId(oi.getId());

        // The default delivery is a clone of the project end, and the default quantity is 0.
        ohoi.setDelivery((Date) appDTO.getProject().getEnd().clone());
        ohoi.setQuantity(new BigDecimal(0));

        List<OutputHasOutputIndicatorDTO> ohoiList = new LinkedList<OutputHasOutputIndicatorDTO>();
        ohoiList.add(ohoi);

        outputDTO.setOutputHasOutputIndicators(ohoiList);
        // The saved copy returned by the service replaces the local one before it joins the
        // workpackage's outputs.
        outputDTO = workpackageService.saveOutput(outputDTO, appDTO.getWorkpackage(), appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser());
        appDTO.getWorkpackage().getOutputs().add(outputDTO);
        applicationFlow.changeProjectState();
    }

    /**
     * Adds another indicator link to an existing output and saves it at once. Its delivery
     * defaults to the project end, or to the current time if the project has no end. It uses the
     * first listed indicator and goes after the highest order id.
     */
    public void onAddOutputIndicator(OutputDTO outputDTO) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        OutputHasOutputIndicatorDTO oi = new OutputHasOutputIndicatorDTO();
        oi.setOutputId(outputDTO.getId());

        if (appDTO.getProject() != null && appDTO.getProject().getEnd() != null) {
            oi.setDelivery((Date) appDTO.getProject().getEnd().clone());
        } else {
            oi.setDelivery(new Date());
        }

        oi.setQuantity(BigDecimal.ZERO);
        oi.setOutputIndicatorId(this.getOutputindicatorList().get(0).getId());
        // Order ids that are null are ignored. Example: existing order ids null, 2 and 5 give the
        // new link 6. With no links it gets 1.
        int orderid = 0;
        for (OutputHasOutputIndicatorDTO item : outputDTO.getOutputHasOutputIndicators()) {
            if (item.getOrderid() != null && orderid < item.getOrderid()) {
                orderid = item.getOrderid();
            }
        }
        oi.setOrderid(orderid + 1);
        // The saved link returned by the service is what gets added to the output's list.
        outputDTO.getOutputHasOutputIndicators().add(workpackageService.saveOutputIndicator(oi, outputDTO, appDTO.getWorkpackage().getId(), appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser()));
    }

    /**
     * Deletes the output with this id from the database, then from the workpackage's list. It
     * refuses when reports exist, and stops with a message if the service call throws.
     */
    public void onRemoveOutput(int id) {
        if (reportService.outputHasReports(id)) {
            EMSUtil.showErrorMessage(this.uiConfig.getValue("application.form.message.outputHasReport.label"));
            return;
        }

        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        // The list entry is removed only after the database removal succeeded. On failure the
        // method returns before the project state is changed.
        for (int i = 0; i < appDTO.getWorkpackage().getOutputs().size(); i++) {
            if (appDTO.getWorkpackage().getOutputs().get(i).getId() == id) {
                try {
                    projectService.removeOutput(id, appDTO.getWorkpackage().getId(), appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.outputRemovalFailed.label"), uiConfig.getValue("application.form.message.outputRemovalFailed.label")));

                    return;
                }
                appDTO.getWorkpackage().getOutputs().remove(i);
                break;
            }
        }
        // Runs whether or not an output with this id was found.
        applicationFlow.changeProjectState();
    }

    /**
     * For a stored link (non-null id) it removes the first list entry with the same id and then
     * deletes it in the database. For an unsaved link it removes every entry whose id is null.
     */
    public void onRemoveOutputIndicator(OutputDTO outputs, OutputHasOutputIndicatorDTO ohoi) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (ohoi.getId() != null) {
            for (int i = 0; i < outputs.getOutputHasOutputIndicators().size(); i++) {
                if (ohoi.getId().equals(outputs.getOutputHasOutputIndicators().get(i).getId())) {
                    outputs.getOutputHasOutputIndicators().remove(i);
                    projectService.removeOutputHasOutputIndicator(ohoi.getId(), appDTO.getWorkpackage().getId(), appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser());
                    return;
                }
            }
        } else {
            // Walks backwards so that removing an entry does not shift the indices still to be
            // visited.
            for (int i = outputs.getOutputHasOutputIndicators().size() - 1; i >= 0; i--) {
                if (outputs.getOutputHasOutputIndicators().get(i).getId() == null) {
                    outputs.getOutputHasOutputIndicators().remove(i);
                }
            }
        }
    }

    /**
     * For Wptyp4, Wptyp3 and Wptyp5 workpackages it sets the workpackage span to the earliest
     * activity start and the latest activity end, then persists it. Example: activities from day
     * 20 to day 60 and day 10 to day 40 give day 10 to day 60. Each activity needs a start and an
     * end here.
     */
    private void updateWPDate() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        if (appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp4()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp3()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp5())) {
            // Sentinels that any real date beats: MAX_VALUE is later than every start and
            // MIN_VALUE earlier than every end.
            Date startDate = new Date(Long.MAX_VALUE);
            Date endDate = new Date(Long.MIN_VALUE);

            for (ActivityDTO activityDTO : appDTO.getWorkpackage().getActivities()) {
                if (activityDTO.getStart().before(startDate)) {
                    startDate = activityDTO.getStart();
                }
                if (activityDTO.getEnd().after(endDate)) {
                    endDate = activityDTO.getEnd();
                }
            }

            // A sentinel that survived means there were no activities, so the workpackage gets
            // null dates.
            if (startDate.equals(new Date(Long.MAX_VALUE))) {
                startDate = null;
            }

            if (endDate.equals(new Date(Long.MIN_VALUE))) {
                endDate = null;
            }

            appDTO.getWorkpackage().setStart(startDate);
            appDTO.getWorkpackage().setEnd(endDate);
            changeWPDate();
        }
        applicationFlow.changeProjectState();
    }

    /**
     * Persists the workpackage's dates, then reloads its version for a saved workpackage (id above
     * 0). saveWorkpackage compares the in-memory version with the stored one, so this keeps the
     * next save from being rejected when the date update has changed the stored version.
     */
    private void changeWPDate() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        projectService.changeWPDate(appDTO.getWorkpackage());
        if (appDTO.getWorkpackage() != null && appDTO.getWorkpackage().getId() != null && appDTO.getWorkpackage().getId() > 0) {
            appDTO.getWorkpackage().setVersion(workpackageService.getWorkpackageVersionById(appDTO.getWorkpackage().getId()));
        }
    }

    /**
     * When showDelDate is set, moves every non-null delivery date into its activity's period.
     * Example: an activity from day 10 to day 50 turns a delivery on day 5 into day 10 and one on
     * day 70 into day 50. The event argument is not read.
     */
    public void updateDeliverableDates(SelectEvent event) {

        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        if (showDelDate) {
            for (int i = 0; i < appDTO.getWorkpackage().getActivities().size(); i++) {
                ActivityDTO activityDTO = appDTO.getWorkpackage().getActivities().get(i);

                for (int j = 0; j < activityDTO.getDeliverables().size(); j++) {
                    if (activityDTO.getDeliverables().get(j).getDeliverydate() != null) {
                        if (activityDTO.getDeliverables().get(j).getDeliverydate().before(activityDTO.getStart())) {
                            activityDTO.getDeliverables().get(j).setDeliverydate(activityDTO.getStart());
                        } else {
                            if (activityDTO.getDeliverables().get(j).getDeliverydate().after(activityDTO.getEnd())) {
                                activityDTO.getDeliverables().get(j).setDeliverydate(activityDTO.getEnd());
                            }
                        }
                    }
                }
            }
        }
        applicationFlow.changeProjectState();
    }

    /**
     * Fills in missing project dates, then, for types other than Wptyp2, fills in and clamps every
     * activity into the project period and clamps deliverables when showDelDate is set. The
     * workpackage start becomes the earliest activity start (the project start for Wptyp2, null
     * with no activities) and is persisted.
     */
    private void updateStartWPDate() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        // Missing project dates are filled first, because the activity clamping below compares
        // against both of them. Both missing become the current time, and one missing copies the
        // other.
        if (appDTO.getProject().getStart() == null && appDTO.getProject().getEnd() == null) {
            Date now = new Date();
            appDTO.getProject().setStart((Date) now.clone());
            appDTO.getProject().setEnd((Date) now.clone());
        } else {
            if (appDTO.getProject().getStart() == null) {
                appDTO.getProject().setStart((Date) appDTO.getProject().getEnd().clone());
            } else {
                if (appDTO.getProject().getEnd() == null) {
                    appDTO.getProject().setEnd((Date) appDTO.getProject().getStart().clone());
                }
            }
        }

        Date startDate = new Date(Long.MAX_VALUE);

        if (!appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp2())) {

            for (int i = 0; i < appDTO.getWorkpackage().getActivities().size(); i++) {
                ActivityDTO activityDTO = appDTO.getWorkpackage().getActivities().get(i);

                // Activities with no dates cover the whole project period. One missing date copies
                // the other, so the activity spans a single instant.
                if (activityDTO.getStart() == null && activityDTO.getEnd() == null) {
                    activityDTO.setStart((Date) appDTO.getProject().getStart().clone());
                    activityDTO.setEnd((Date) appDTO.getProject().getEnd().clone());
                } else {
                    if (activityDTO.getStart() == null) {
                        activityDTO.setStart((Date) activityDTO.getEnd().clone());
                    } else {
                        if (activityDTO.getEnd() == null) {
                            activityDTO.setEnd((Date) activityDTO.getStart().clone());
                        }
                    }
                }

                // Clamps both ends into the project period. Example: project days 10 to 100 and an
                // activity from day 120 to day 50. The start becomes day 100, the end stays day
                // 50, and since the start is after the end, the start is set to day 50.
                if (activityDTO.getStart().before(appDTO.getProject().getStart())) {
                    activityDTO.setStart((Date) appDTO.getProject().getStart().clone());
                }
                if (activityDTO.getStart().after(appDTO.getProject().getEnd())) {
                    activityDTO.setStart((Date) appDTO.getProject().getEnd().clone());
                }
                if (activityDTO.getEnd().before(appDTO.getProject().getStart())) {
                    activityDTO.setEnd((Date) appDTO.getProject().getStart().clone());
                }
                if (activityDTO.getEnd().after(appDTO.getProject().getEnd())) {
                    activityDTO.setEnd((Date) appDTO.getProject().getEnd().clone());
                }
                if (activityDTO.getStart().after(activityDTO.getEnd())) {
                    appDTO.getWorkpackage().getActivities().get(i).setStart((Date) activityDTO.getEnd().clone());
                    activityDTO = appDTO.getWorkpackage().getActivities().get(i);
                }
                // Tracks the earliest start after clamping, cloned so the workpackage does not
                // share the activity's Date.
                if (activityDTO.getStart().before(startDate)) {
                    startDate = (Date) activityDTO.getStart().clone();
                }

                // Keep deliverable dates within the activity period
                if (showDelDate) {
                    for (int j = 0; j < activityDTO.getDeliverables().size(); j++) {
                        if (activityDTO.getDeliverables().get(j).getDeliverydate() != null) {
                            if (activityDTO.getDeliverables().get(j).getDeliverydate().before(activityDTO.getStart())) {
                                activityDTO.getDeliverables().get(j).setDeliverydate((Date) activityDTO.getStart().clone());
                            } else {
                                if (activityDTO.getDeliverables().get(j).getDeliverydate().after(activityDTO.getEnd())) {
                                    activityDTO.getDeliverables().get(j).setDeliverydate((Date) activityDTO.getEnd().clone());
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Wptyp2 workpackages always start with the project, whatever their activities say.
            startDate = (Date) appDTO.getProject().getStart().clone();
        }

        if (startDate.equals(new Date(Long.MAX_VALUE))) {
            startDate = null;
        }

        appDTO.getWorkpackage().setStart(startDate);

        changeWPDate();
        applicationFlow.changeProjectState();
    }

    /**
     * Sets the workpackage end and persists it. Wptyp2 takes the project end and Wptyp1 the
     * project start. Other types clamp their activities into the project period, as
     * updateStartWPDate does, and take the latest activity end, or null with no activities.
     */
    private void updateEndWPDate() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        Date endDate = new Date(Long.MIN_VALUE);

        if (appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp2())) {
            endDate = (Date) appDTO.getProject().getEnd().clone();
        } else {
            // Unlike updateStartWPDate, this branch does not fill in missing activity dates.
            // saveWorkpackage calls it right after updateStartWPDate, which has filled them in.
            if (!appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp1())) {
                for (int i = 0; i < appDTO.getWorkpackage().getActivities().size(); i++) {
                    ActivityDTO activityDTO = appDTO.getWorkpackage().getActivities().get(i);

                    if (activityDTO.getStart().before(appDTO.getProject().getStart())) {
                        activityDTO.setStart((Date) appDTO.getProject().getStart().clone());
                    }
                    if (activityDTO.getStart().after(appDTO.getProject().getEnd())) {
                        activityDTO.setStart((Date) appDTO.getProject().getEnd().clone());
                    }
                    if (activityDTO.getEnd().before(appDTO.getProject().getStart())) {
                        activityDTO.setEnd((Date) appDTO.getProject().getStart().clone());
                    }
                    if (activityDTO.getEnd().after(appDTO.getProject().getEnd())) {
                        activityDTO.setEnd((Date) appDTO.getProject().getEnd().clone());
                    }
                    if (activityDTO.getStart().after(activityDTO.getEnd())) {
                        appDTO.getWorkpackage().getActivities().get(i).setStart((Date) activityDTO.getEnd().clone());
                    }

                    // The latest end is taken after the activity has been clamped, so the
                    // workpackage end never passes the project end on this path.
                    if (activityDTO.getEnd().after(endDate)) {
                        endDate = (Date) activityDTO.getEnd().clone();
                    }

                    // Keep deliverable dates within the activity period
                    if (showDelDate) {
                        // Checks the end first and the start second. Since the activity's start is
                        // no later than its end at this point, the outcome matches the start-first
                        // check in updateStartWPDate.
                        for (int j = 0; j < activityDTO.getDeliverables().size(); j++) {
                            if (activityDTO.getDeliverables().get(j).getDeliverydate() != null) {
                                if (activityDTO.getDeliverables().get(j).getDeliverydate().after(activityDTO.getEnd())) {
                                    activityDTO.getDeliverables().get(j).setDeliverydate((Date) activityDTO.getEnd().clone());
                                } else {
                                    if (activityDTO.getDeliverables().get(j).getDeliverydate().before(activityDTO.getStart())) {
                                        activityDTO.getDeliverables().get(j).setDeliverydate((Date) activityDTO.getStart().clone());
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A Wptyp1 workpackage ends at the project start, the same date addPreparation
                // gives it.
                endDate = (Date) appDTO.getProject().getStart().clone();
            }
        }

        if (endDate.equals(new Date(Long.MIN_VALUE))) {
            endDate = null;
        }

        appDTO.getWorkpackage().setEnd(endDate);

        changeWPDate();

        applicationFlow.changeProjectState();
    }

    /**
     * Keeps a preparation-style workpackage on or before the project start. A null end or one
     * after the project start becomes the project start. A null start or one after the end becomes
     * the end. Example: project start day 10, workpackage from day 12 to day 15, becomes day 10 to
     * day 10.
     */
    public void prepDateChange() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getWorkpackage().getEnd() == null) {
            appDTO.getWorkpackage().setEnd((Date) appDTO.getProject().getStart().clone());
        } else if (appDTO.getWorkpackage().getEnd().getTime() > appDTO.getProject().getStart().getTime()) {
            appDTO.getWorkpackage().setEnd((Date) appDTO.getProject().getStart().clone());
        }

        if (appDTO.getWorkpackage().getStart() == null) {
            appDTO.getWorkpackage().setStart((Date) appDTO.getWorkpackage().getEnd().clone());
        } else if (appDTO.getWorkpackage().getStart().getTime() > appDTO.getWorkpackage().getEnd().getTime()) {
            appDTO.getWorkpackage().setStart((Date) appDTO.getWorkpackage().getEnd().clone());
        }
        applicationFlow.changeProjectState();
        return;
    }

    /**
     * Keeps an indicator's delivery inside the project period. A null delivery or one before the
     * start becomes the project start, and one after the end becomes the project end.
     */
    public void outputDateChange(OutputHasOutputIndicatorDTO item) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        boolean statechange = false;
        if (item.getDelivery() == null) {
            item.setDelivery((Date) appDTO.getProject().getStart().clone());
        } else if (item.getDelivery().getTime() < appDTO.getProject().getStart().getTime()) {
            item.setDelivery((Date) appDTO.getProject().getStart().clone());
        } else if (item.getDelivery().getTime() > appDTO.getProject().getEnd().getTime()) {
            item.setDelivery((Date) appDTO.getProject().getEnd().clone());
        }
        if (statechange) {
            applicationFlow.changeProjectState();
        }
    }

    /**
     * Moves a deliverable's date into its activity's period. A null date or one before the
     * activity start becomes the start, and one after the end becomes the end. Nothing happens if
     * no activity in the workpackage matches the deliverable's activity id.
     */
    public void deliverableDateChange(DeliverableDTO item) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        ActivityDTO delAct = null;
        // find activity
        for (ActivityDTO act : appDTO.getWorkpackage().getActivities()) {
            if (act.getId() == item.getActivityID()) {
                delAct = act;
                break;
            }
        }
        if (delAct == null) {
            // should not happen!
            return;
        }
        boolean statechange = false;
        if (item.getDeliverydate() == null) {
            item.setDeliverydate((Date) delAct.getStart().clone());
        } else if (item.getDeliverydate().getTime() < delAct.getStart().getTime()) {
            item.setDeliverydate((Date) delAct.getStart().clone());
        } else if (item.getDeliverydate().getTime() > delAct.getEnd().getTime()) {
            item.setDeliverydate((Date) delAct.getEnd().clone());
        }
        if (statechange) {
            applicationFlow.changeProjectState();
        }
    }

    /**
     * After an activity's start date changes, Wptyp4, Wptyp3, Wptyp2 and Wptyp5 workpackages
     * recompute their start and then their end. Wptyp1 and other types are left alone.
     */
    public void astartdateChange() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp4()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp3()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp2()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp5())) {
            updateStartWPDate();
            updateEndWPDate();
            return;
        }
    }

    /**
     * After an end date change the order is reversed: the end is recomputed before the start, for
     * the same four types.
     */
    public void aenddateChange() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp4()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp3()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp2()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp5())) {
            updateEndWPDate();
            updateStartWPDate();
        }
    }

    /**
     * Overload for a date picker's select event. The event is not read, and it behaves like the
     * no-argument version.
     */
    public void astartdateChange(SelectEvent event) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp4()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp3()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp2()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp5())) {
            updateStartWPDate();
            updateEndWPDate();
        }
    }

    /**
     * Select-event overload of the end-date handler. The event is ignored and end runs before
     * start.
     */
    public void aenddateChange(SelectEvent event) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp4()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp3()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp2()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp5())) {
            updateEndWPDate();
            updateStartWPDate();
        }
    }

    /**
     * When the call gives this workpackage type no delivery month, every deliverable of the
     * changed activity gets a clone of the activity end as its date. Wptyp4, Wptyp3 and Wptyp5
     * workpackages then recompute their end. Wptyp2 is left out of that second step.
     */
    public void aenddateChange(ActivityDTO activity) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String type = appDTO.getWorkpackage().getType();

        if ((type.equals(applicationSettings.getWptyp2()) && !appDTO.getProject().getApplicationCall().getWpmgmtdeliverymonth()) || (type.equals(applicationSettings.getWptyp3()) && !appDTO.getProject().getApplicationCall().getWpcommdeliverymonth()) || (type.equals(applicationSettings.getWptyp4()) && !appDTO.getProject().getApplicationCall().getWpinvestdeliverymonth()) || (type.equals(applicationSettings.getWptyp5()) && !appDTO.getProject().getApplicationCall().getWpimpldeliverymonth())) {

            for (DeliverableDTO item : activity.getDeliverables()) {
                item.setDeliverydate((Date) activity.getEnd().clone());
            }
        }

        if (appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp4()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp3()) || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp5())) {
            updateEndWPDate();
        }

    }

    /**
     * Appends a new activity titled in each project language, dated over the project period when
     * those dates exist, numbered after the highest existing activity, then refreshes the
     * workpackage span. Example: activities numbered 1, 2 and 4 give the new one 5.
     */
    public void addActivity() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        ActivityDTO newact = new ActivityDTO(dataCache.getTreemapcomparator(), appDTO.getLanguageList());

        // The workpackage id is null until the workpackage's first save, which is why the add*
        // methods save before calling this.
        newact.setWorkpackageID(appDTO.getWorkpackage().getId());

        if (appDTO.getProject().getStart() != null) {
            newact.setStart((Date) appDTO.getProject().getStart().clone());
        }
        if (appDTO.getProject().getEnd() != null) {
            newact.setEnd((Date) appDTO.getProject().getEnd().clone());
        }

        int maxID = 1;
        for (ActivityDTO activityDTO : appDTO.getWorkpackage().getActivities()) {
            if (activityDTO.getNumber() >= maxID) {
                maxID = activityDTO.getNumber() + 1;
            }
        }
        newact.setNumber(maxID);

        appDTO.getWorkpackage().getActivities().add(newact);
        // Recomputes the span only for Wptyp4, Wptyp3 and Wptyp5 workpackages. It also marks the
        // project state changed, so the call after it repeats that.
        updateWPDate();
        applicationFlow.changeProjectState();
    }

    /**
     * Returns zero for a workpackage without an id. Otherwise it refreshes transient budget data
     * and asks the budget service for the overview of this project and workpackage, with all other
     * filters null, and returns its amount, or zero if there is none.
     */
    public BigDecimal getWpBudget() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        BigDecimal sum = new BigDecimal(0);

        if (appDTO.getWorkpackage().getId() != null) {
            applicationFlow.checkTransientBudget();
            BudgetOverviewDTO boDTO = applicationFlow.getCalculateBudgetService().getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), appDTO.getProject().getId(), null, appDTO.getWorkpackage().getId(), null, null, null);
            if (boDTO != null && boDTO.getAmount() != null) {
                sum = sum.add(boDTO.getAmount());
            }
        }

        return sum;
    }

    /**
     * True only for a budget strictly above zero. A negative sum counts as no budget.
     */
    public boolean hasWpBudget() {
        BigDecimal sum = this.getWpBudget();
        if (sum.compareTo(BigDecimal.ZERO) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Removes one deliverable by its position in the view's lists. It refuses with a message when
     * reports reference the deliverable.
     */
    public void removeDeliverable(int activityIndex, int deliverableIndex) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        ActivityDTO activity = appDTO.getWorkpackage().getActivities().get(activityIndex);
        DeliverableDTO deliverable = activity.getDeliverables().get(deliverableIndex);

        if (reportService.deliverableHasReports(deliverable.getId())) {
            EMSUtil.showErrorMessage(this.uiConfig.getValue("application.form.message.deliverableHasReport.label"));
            return;
        }

        activity.removeDeliverable(deliverableIndex);
    }

    /**
     * Removes the activity at index unless reports reference it, then recomputes the workpackage
     * dates. The removal itself is skipped for an index outside the list.
     */
    public void removeActivity(int index) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (reportService.activityHasReports(appDTO.getWorkpackage().getActivities().get(index).getId())) {
            EMSUtil.showErrorMessage(this.uiConfig.getValue("application.form.message.activityHasReport.label"));
            return;
        }
        if (index >= 0 && appDTO.getWorkpackage().getActivities().size() > index) {
            appDTO.getWorkpackage().getActivities().remove(index);
        }

        updateWPDate();
        applicationFlow.changeProjectState();
    }

    /**
     * Reloads the project's workpackage list only when the project already exists and the
     * loadLists setting is on. A confirming message is shown only on a development stage. An
     * unsaved project gets a message that it must be saved before workpackages can be created.
     */
    public void updateList() {
        if (this.applicationFlow.isCreated()) {
            if (applicationSettings.isLoadLists()) {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                appDTO.getProject().setWorkpackages(workpackageService.getAllProjectWorkpackages(appDTO.getProject().getId()));
                if (Utils.isDevelopmentStage()) {
                    FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.wpListLoaded.label"), uiConfig.getValue("application.form.message.wpListLoaded.label")));
                }
            }
        } else {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.projectNeedsToBeSavedBeforeWPCreation.label"), uiConfig.getValue("application.form.message.projectNeedsToBeSavedBeforeWPCreation.label")));
        }

    }

    /**
     * Copies the helper's level-3 selection into the workpackage's investment data. For ids
     * starting with "xx" in any case, a stored entry with the same id and label is reused.
     * Otherwise creatOtherNUTS creates one from the label and its returned id replaces the
     * selection's id. nutsHelper must have been built by initNuts.
     */
    private void setWorkpackageNuts() {
        NutsDTO nuts = this.nutsHelper.getNuts3();
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        WpInvestmentDTO wp = appDTO.getWorkpackage().getWpInvestment();

        if (nuts.getId().toLowerCase().startsWith("xx")) {
            // nuts0, check if it is another
            NutsDTO nutsDTO = partnerService.getNutsbyId(nuts.getId());

            if (nutsDTO == null || !nutsDTO.getNutsLabel().equals(nuts.getNutsLabel())) {
                String nutsId = partnerService.creatOtherNUTS(nuts.getNutsLabel());
                nuts.setId(nutsId);
            }
        }

        wp.setNutsId(nuts.getId());
    }

    /**
     * Saves the current workpackage. In order it: applies NUTS, checks the version, applies the
     * selected target groups, normalises dates, stores the workpackage, renumbers or saves
     * additional texts, syncs period 0 for Wptyp1, reloads it, updates the project's list and
     * target groups, and shows a message. updateView decides both the list-view flag and which
     * follow-up branch runs.
     */
    public void saveWorkpackage(boolean updateView) {
        try {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

            // The NUTS selection is written before the save so that it is stored with the
            // workpackage. It applies only when the type equals the static WPTYP4 constant.
            if (appDTO.getWorkpackage() != null && appDTO.getWorkpackage().getType() != null && appDTO.getWorkpackage().getType().equals(ApplicationSettings.WPTYP4)) {
                this.setWorkpackageNuts();
            }
            // The save is refused when the in-memory version differs from the stored one, meaning
            // the workpackage changed in the database since it was loaded. A workpackage without a
            // version skips the check.
            if (appDTO.getWorkpackage().getVersion() != null && !appDTO.getWorkpackage().getVersion().equals(workpackageService.getWorkpackageVersionById(appDTO.getWorkpackage().getId()))) {
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.workpackageSaveFailed.label"), uiConfig.getValue("application.form.message.workpackageSaveFailed.label")));
                return;
            }

            //set Selected Targetgroups
            List<TargetgroupDTO> selTgs = new LinkedList<TargetgroupDTO>();
            // Keeps the candidates' order, not the selection order. Example: candidates with ids
            // 1, 2 and 3 and a selection of "3" and "1" store target groups 1 and 3.
            for(TargetgroupDTO item : this.targetgroups) {
                if(this.selectedTargetgroups.contains(item.getId().toString())){
                    selTgs.add(item);
                }
            }
            appDTO.getWorkpackage().setTargetgroups(selTgs);

            // Every type except Wptyp1 has its dates recomputed from its activities. Wptyp1 dates
            // come from addPreparation and prepDateChange instead.
            if (!appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp1())) {
                updateStartWPDate();
                updateEndWPDate();
            }
            // The service returns the stored workpackage, which replaces the in-memory one so
            // later steps see its id.
            appDTO.setWorkpackage(workpackageService.saveWorkpackageToDB(appDTO.getWorkpackage(), appDTO.getProject(), appDTO.getInvolvedPartners(), appDTO.getResponsiblePartnerId(), userSession.getUser(), userSession.getUserId(), appDTO.getProject().getTitle(), updateView));

            appDTO.setWplistView(updateView);

            // updateView true renumbers the project's workpackages through updateMaxWPNumber with
            // -1 as the last argument, for numbers above 0. The false branch saves the additional
            // texts and then reloads them by project id.
            if (updateView) {
                if (appDTO.getWorkpackage().getNumber() > 0) {
                    // Modification for BYCZ
                    if (applicationSettings.isBYCZ()) {
                        // When isBYCZ() is true, the fixed label "A" takes the place of
                        // getWptyp5ab().
                        workpackageService.updateMaxWPNumber(appDTO.getProject().getId(), appDTO.getWorkpackage().getType(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5(), applicationSettings.getWptyp1ab(), applicationSettings.getWptyp2ab(), applicationSettings.getWptyp3ab(), applicationSettings.getWptyp4ab(), "A", -1);
                    } else {
                        workpackageService.updateMaxWPNumber(appDTO.getProject().getId(), appDTO.getWorkpackage().getType(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5(), applicationSettings.getWptyp1ab(), applicationSettings.getWptyp2ab(), applicationSettings.getWptyp3ab(), applicationSettings.getWptyp4ab(), applicationSettings.getWptyp5ab(), -1);
                    }

                }
            } else {
                appDTO.setAdditionaltextMap(projectService.saveAdditionaltexts(appDTO.getAdditionaltextMap(), false, true, false));
                appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
            }
            applicationFlow.changeProjectState();
            // Preparation
            if (appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp1())) {
                for (PeriodDTO item : appDTO.getProject().getPeriods()) {
                    if (item.getPeriodNumber() == 0) {
                        item.setStart((Date) appDTO.getWorkpackage().getStart().clone());
                        item.setEnd((Date) appDTO.getWorkpackage().getEnd().clone());

                        if (appDTO.getProject().getApplicationCall() != null && Boolean.TRUE.equals(appDTO.getProject().getApplicationCall().getFixedPeriod0())) {
                            item.setReporting((Date) appDTO.getProject().getEnd().clone());
                        }
                        item.setVersion(projectService.loadPeriodVersion(item.getId()));
                        projectService.savePeriod(item, appDTO.getProject(), userSession.getUserId(), userSession.getUser());
                        break;
                    }

                }
            }
            // Reloads the workpackage from the database so the view holds what was stored,
            // including ids of new children.
            appDTO.setWorkpackage(workpackageService.findWorkpackageById(appDTO.getWorkpackage().getId()));
            boolean found = false;
            // Replaces the project's list entry that has the same id, or appends the workpackage
            // when it is new, so list and timeline show the saved data.
            for (int i = 0; i < appDTO.getProject().getWorkpackages().size(); i++) {
                if (appDTO.getWorkpackage().getId().equals(appDTO.getProject().getWorkpackages().get(i).getId())) {
                    appDTO.getProject().getWorkpackages().set(i, appDTO.getWorkpackage());
                    found = true;
                    break;
                }
            }
            if (!found) {
                appDTO.getProject().getWorkpackages().add(appDTO.getWorkpackage());
            }

            // Project target groups are rebuilt from the workpackages and stored only when the
            // call uses workpackage target groups.
            if (appDTO.getProject().getApplicationCall().getUsewptargetgroups()) {
                appDTO.setProjectTargetgroup();
                projectService.updateProjectTargetGroups(appDTO.getProject().getProjecttargetgroups(), appDTO.getProject());
            }

            // Clears the project's mrChecked flag after every successful save.
            appDTO.getProject().setMrChecked(false);

            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.workpackageSaved.label"), uiConfig.getValue("application.form.message.workpackageSaved.label")));
        } catch (Exception e) {
            // A direct StaleObjectStateException cause gets only the message. Other failures are
            // also printed and logged before the same message is shown.
            if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.workpackageSaveFailed.label"), uiConfig.getValue("application.form.message.workpackageSaveFailed.label")));
            } else {
                e.printStackTrace();
                LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.workpackageSaveFailed.label"), uiConfig.getValue("application.form.message.workpackageSaveFailed.label")));
            }
        }
    }

    /**
     * Builds the budget warning from the number of budget entries for the current workpackage.
     * More than one uses the plural labels and exactly one the singular labels, and the deletion
     * sentence is appended only then. Example: a count of 3 gives the "there are" label, 3, the
     * plural entries label, then the deletion notice, each sentence ending in ". ". Zero leaves
     * the text empty.
     */
    public void setWpMessage() {
        String txt = "";
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        Long count = projectService.getWpBudgetCount(appDTO.getWorkpackage().getId());

        if (count > 1) {

            txt += uiConfig.getValue("application.form.message.thereAre.label") + " " + count + " " + uiConfig.getValue("application.form.message.entriesInTheBudgetForThisWorkpackage.label") + ". ";

        } else {
            if (count > 0) {

                txt += uiConfig.getValue("application.form.message.thereIs.label") + " " + count + " " + uiConfig.getValue("application.form.message.entryInTheBudgetForThisWorkpackage.label") + ". ";

            }
        }

        if (!txt.equals("")) {
            txt += uiConfig.getValue("application.form.message.thisEntriesWillBeDeleted.label") + ". ";
        }

        this.wpMessage = txt;
    }

    public String getWpMessage() {
        return this.wpMessage;
    }

    /**
     * Deletes the current workpackage unless reports exist. It then removes its additional texts,
     * renumbers the remaining workpackages, reloads the list, switches to list view, refreshes
     * project target groups and recomputes the project budget. Returns "failure" if reports exist
     * or the removal throws, otherwise "success".
     */
    public String removeWorkpackage() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (reportService.workpackageHasReports(appDTO.getWorkpackage().getId())) {
            EMSUtil.showErrorMessage(this.uiConfig.getValue("application.form.message.workpackageHasReport.label"));
            return "failure";
        }

        // Additional texts belonging to this workpackage have keys ending in "W" plus its id.
        // Example: id 12 gives the suffix "W12".
        String suffix = "W" + appDTO.getWorkpackage().getId();

        // The number is read before removal, because the renumbering below needs the removed
        // workpackage's number.
        Integer removednumber = appDTO.getWorkpackage().getNumber();

        try {
            workpackageService.removeWorkpackageFromDB(appDTO.getWorkpackage(), appDTO.getProject(), this.projectService.getCommobjtypeEntityList(), userSession.getName(), userSession.getUserId());
        } catch (Exception ex) {
            ex.printStackTrace();
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.workpackageRemovalFailed.label"), uiConfig.getValue("application.form.message.workpackageRemovalFailed.label")));

            return "failure";
        }

        List<AdditionaltextDTO> alist = new LinkedList<AdditionaltextDTO>();

        // Keys are gathered first and removed from the map afterwards, so the map is not changed
        // while its values are iterated.
        for (AdditionaltextDTO item : appDTO.getAdditionaltextMap().values()) {
            if (item.getIdkey().endsWith(suffix)) {
                alist.add(item);
            }
        }

        projectService.removeAdditionalTexts(alist);
        for (AdditionaltextDTO item : alist) {
            appDTO.getAdditionaltextMap().remove(item.getIdkey());
        }

        // Renumbering passes the removed number, where saveWorkpackage passes -1. Removed
        // workpackages numbered 0 or less trigger no renumbering.
        if (removednumber > 0) {
            // Modification for BYCZ
            if (applicationSettings.isBYCZ()) {
                workpackageService.updateMaxWPNumber(appDTO.getProject().getId(), appDTO.getWorkpackage().getType(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5(), applicationSettings.getWptyp1ab(), applicationSettings.getWptyp2ab(), applicationSettings.getWptyp3ab(), applicationSettings.getWptyp4ab(), "A", removednumber);
            } else {
                workpackageService.updateMaxWPNumber(appDTO.getProject().getId(), appDTO.getWorkpackage().getType(), applicationSettings.getWptyp1(), applicationSettings.getWptyp2(), applicationSettings.getWptyp3(), applicationSettings.getWptyp4(), applicationSettings.getWptyp5(), applicationSettings.getWptyp1ab(), applicationSettings.getWptyp2ab(), applicationSettings.getWptyp3ab(), applicationSettings.getWptyp4ab(), applicationSettings.getWptyp5ab(), removednumber);
            }
        }

        // The list comes from the database again, so the removed workpackage and the new numbers
        // are what the list view shows.
        appDTO.getProject().setWorkpackages(workpackageService.getAllProjectWorkpackages(appDTO.getProject().getId()));
        setListView(true);
        appDTO.setWplistView(listView);

        if (appDTO.getProject().getApplicationCall().getUsewptargetgroups()) {
            appDTO.setProjectTargetgroup();
            projectService.updateProjectTargetGroups(appDTO.getProject().getProjecttargetgroups(), appDTO.getProject());
        }

        this.applicationFlow.changeProjectState();
        // The project is flagged for recalculation and its budget and cost overviews are rebuilt
        // without the removed workpackage's entries.
        appDTO.getProject().setRecalculate(true);
        this.applicationFlow.checkTransientBudget();
        appDTO.setPbudget(projectService.createProjectBudget(appDTO, this.applicationFlow.getCalculateBudgetService()));

        appDTO.getProject().setCostOverviews(projectService.getCostOverviews(appDTO.getProject().getId()));
        return "success";
    }

    /**
     * Builds a new timeline on every call from all project workpackages with a start and an end.
     * Each workpackage becomes a group holding its activities, and, when enabled, deliverable and
     * output-indicator delivery points. Texts use the user's language when it is a content
     * language, otherwise the content default.
     */
    public TimelineModel getTimeline() {

        TimelineModel tl = new TimelineModel();
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        List<WorkpackageDTO> wps = appDTO.getProject().getWorkpackages();
        String language = userSession.getLanguage();
        if (!dataCache.inContentLanguages(language)) {
            language = dataCache.getContentDefaultLanguage();// set here default language
        }

        for (WorkpackageDTO wp : wps) {

            if (wp.getStart() != null && wp.getEnd() != null) {
                String wp_label = "---";
                String wp_type = "";
                // Labels need number label, number and type to be non-null, otherwise the label
                // stays "---" and the type text stays empty. Wptyp1, Wptyp2 and Wptyp3 use fixed
                // titles, other types use their title in the chosen language.
                if (wp.getWpNumberLabel() != null && wp.getNumber() != null && wp.getType() != null) {
                    if (wp.getType().equals(applicationSettings.getWptyp1())) {
                        wp_label = uiConfig.getValue("application.form.workpackage.title.projectPreparation.label");
                    } else if (wp.getType().equals(applicationSettings.getWptyp2())) {
                        wp_label = uiConfig.getValue("application.form.workpackage.title.projectManagement.label");
                    } else if (wp.getType().equals(applicationSettings.getWptyp3())) {

                        wp_label = uiConfig.getValue("application.form.workpackage.title.communication.label");
                    } else if (wp.getWorkpackageMlcsMap().get(language) != null && wp.getWorkpackageMlcsMap().get(language).getTitle() != null) {
                        wp_label = wp.getWorkpackageMlcsMap().get(language).getTitle();
                    }
                    wp_type = uiConfig.getValue("application.form.workpackage.type." + wp.getType() + ".label");

                }

                // Example: number label "3", title "Roads" and type text "Investment" give "WP 3:
                // Roads (Investment)" in group "WP3".
                String wpname = "WP " + wp.getWpNumberLabel() + ": " + wp_label + " (" + wp_type + ")";
                String groupname = "WP" + wp.getWpNumberLabel();

                TimelineGroup group = new TimelineGroup(groupname, wpname);
                tl.addGroup(group);
                if (wp.getActivities() != null && wp.getActivities().size() > 0) {
                    for (ActivityDTO act : wp.getActivities()) {

                        String acttitle = "";
                        // Activities of Wptyp3 workpackages put their communication activity text
                        // before their own title, so such activities need a communication activity
                        // set.
                        if (wp.getType().equals(applicationSettings.getWptyp3())) {
                            CommactivityMlcDTO commactmlcDTO = act.getCommactivity().getCommactivityMlcs().get(language);
                            if (commactmlcDTO != null) {
                                acttitle = commactmlcDTO.getActivity();
                            }
                        }

                        // Activity events span start to end and are titled with number label, a
                        // dot and the activity number. Example: "3.2" followed by the titles.
                        TimelineEvent event = new TimelineEvent(wp.getWpNumberLabel() + "." + act.getNumber() + " " + acttitle + (act.getActivityMlcsMap().get(language) != null ? act.getActivityMlcsMap().get(language).getTitle() : ""), act.getStart(), act.getEnd(), false, groupname);
                        LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(), "getTimeline()", "A:" + event.getData() + " " + event.getStartDate() + " " + event.getEndDate(), appDTO.getProject().getId());
                        // The event is always built and logged, but it joins the model only when
                        // activities are switched on.
                        if (this.timelineactivities) {
                            tl.add(event);
                        }

                        for (DeliverableDTO del : act.getDeliverables()) {
                            // Deliverables appear only when the call gives this type a delivery
                            // month and a date is set. They are single-date events titled with the
                            // deliverable label and a three-part number such as "3.2.1".
                            if (this.deliveryHasDate(wp, del, appDTO) && del.getDeliverydate() != null) {
                                String del_title = "---";
                                if (del.getDeliverableMlcsMap().get(language) != null && del.getDeliverableMlcsMap().get(language).getTitle() != null) {
                                    del_title = del.getDeliverableMlcsMap().get(language).getTitle();
                                }
                                TimelineEvent event2 = new TimelineEvent(uiConfig.getValue("application.form.workpackageList.timeline.deliverable.label") + " " + wp.getWpNumberLabel() + "." + act.getNumber() + "." + del.getNumber() + " " + del_title, del.getDeliverydate(), false, groupname);
                                LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(), "getTimeline()", "D:" + event.getData() + " " + event.getStartDate(), appDTO.getProject().getId());
                                if (this.timelinedeliverables) {
                                    tl.add(event2);
                                }
                            }
                        }

                    }
                } else {
                    // A workpackage without activities gets an event built from its number and
                    // name. It is logged and not added to the model.
                    TimelineEvent event = new TimelineEvent(wp.getNumber() + " " + wpname, wp.getStart(), wp.getEnd(), false, groupname);
                    LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(), "getTimeline()", event.getData() + " " + event.getStartDate() + " " + event.getEndDate(), appDTO.getProject().getId());
                }
                if (wp.getOutputs() != null && wp.getOutputs().size() > 0) {
                    for (OutputDTO outp : wp.getOutputs()) {
                        String outp_title = "---";
                        if (outp.getOutputMlcsMap().get(language) != null && outp.getOutputMlcsMap().get(language).getTitle() != null) {
                            outp_title = outp.getOutputMlcsMap().get(language).getTitle();
                        }
                        // Every indicator link with a delivery date becomes a point event titled
                        // with the output number. It shows only when deliverables are switched on,
                        // the same flag the deliverable events use.
                        for (OutputHasOutputIndicatorDTO ohoi : outp.getOutputHasOutputIndicators()) {
                            if (ohoi.getDelivery() != null) {
                                TimelineEvent event2 = new TimelineEvent(wp.getWpNumberLabel() + "." + uiConfig.getValue("application.form.workpackageList.timeline.output.label") + outp.getNumber() + " " + outp_title, ohoi.getDelivery(), false, groupname);
                                LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(), "getTimeline()", "O: " + ohoi.getDelivery(), appDTO.getProject().getId());

                                if (this.timelinedeliverables) {
                                    tl.add(event2);
                                }
                            }
                        }
                    }
                }
            }
        }
        return tl;

    }

    /**
     * True when the call enables a delivery month for the workpackage's type. The type is checked
     * against the WorkpackageType constants, not the applicationSettings values. Other types,
     * including those matching none of the four, give false.
     */
    private boolean deliveryHasDate(WorkpackageDTO wp, DeliverableDTO del, ApplicationDTO appDTO) {

        if (WorkpackageType.MANAGEMENT.getType().equals(wp.getType())) {
            if (appDTO.getProject().getApplicationCall().getWpmgmtdeliverymonth()) {
                return true;
            }
        } else
            if (WorkpackageType.INVESTMENT.getType().equals(wp.getType())) {
                if (appDTO.getProject().getApplicationCall().getWpinvestdeliverymonth()) {
                    return true;
                }
            } else
                if (WorkpackageType.IMPLEMENTATION.getType().equals(wp.getType())) {
                    if (appDTO.getProject().getApplicationCall().getWpimpldeliverymonth()) {
                        return true;
                    }
                } else
                    if (WorkpackageType.COMMUNICATION.getType().equals(wp.getType())) {
                        if (appDTO.getProject().getApplicationCall().getWpcommdeliverymonth()) {
                            return true;
                        }
                    }
        return false;
    }

    /**
     * True only when the call allows this kind of workpackage and no Wptyp1 workpackage exists in
     * the project yet. A null call flag counts as not allowed.
     */
    public boolean isPreparationAllowed() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject().getApplicationCall().getWppreaparation() != null && appDTO.getProject().getApplicationCall().getWppreaparation()) {
            boolean contains = false;

            for (WorkpackageDTO item : appDTO.getProject().getWorkpackages()) {
                if (item.getType().equals(applicationSettings.getWptyp1())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                return true;
            }

        } else {
            return false;
        }
        return false;
    }

    public boolean isPreparationAllowed2() {
        return true;
    }

    /**
     * Same rule for Wptyp3: the call must allow it and the project must not already hold one.
     */
    public boolean isCommunicationAllowed() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject().getApplicationCall().getWpcommunication() != null && appDTO.getProject().getApplicationCall().getWpcommunication()) {
            boolean contains = false;

            for (WorkpackageDTO item : appDTO.getProject().getWorkpackages()) {
                if (item.getType().equals(applicationSettings.getWptyp3())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                return true;
            }

        } else {
            return false;
        }
        return false;

    }

    /**
     * Partners whose role is set and differs from "AP". Partners without a role are left out as
     * well.
     */
    public List<PartnerDTO> getNonAP() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        List<PartnerDTO> nonAPList = new LinkedList<PartnerDTO>();

        for (PartnerDTO item : appDTO.getProject().getPartners()) {
            if (item.getRole() != null && !item.getRole().equals("AP")) {
                nonAPList.add(item);
            }
        }
        return nonAPList;
    }

    /**
     * Returns the responsible partner for the current workpackage, or a new empty PartnerDTO when
     * none matches. For Wptyp2 it first resets the id to -1, so each call writes the lead partner
     * (or first partner) back into appDTO.
     */
    public PartnerDTO getRepManPartner() {
        PartnerDTO partnerDTO = new PartnerDTO();

        Integer partnerId;
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        if (appDTO.getWorkpackage().getType() != null && appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp2())) {
            appDTO.setResponsiblePartnerId(-1);
        }
        setResponsiblePartner();

        partnerId = appDTO.getResponsiblePartnerId();

        if (partnerId != null) {

            for (PartnerDTO item : appDTO.getProject().getPartners()) {
                if (partnerId.equals(item.getId())) {
                    partnerDTO = item;
                    break;
                }
            }

        }
        return partnerDTO;
    }

    /**
     * Types offered to the objective at commObjTypeIndex: every type listed for the language
     * except those already used by other objectives, while the objective's own type stays
     * selectable. Example: types A, B and C, where objective 0 uses A and objective 1 uses B, give
     * A and C for index 0. An unknown language gives an empty list.
     */
    public List<CommunicationobjectivetypeMlcDTO> getComObj(List<CommunicationobjectiveDTO> comobjs, String language, Integer commObjTypeIndex) {
        List<CommunicationobjectivetypeMlcDTO> typeList = new LinkedList<CommunicationobjectivetypeMlcDTO>();
        int commObjTypeId = comobjs.get(commObjTypeIndex).getCommunicationobjectivetype().getId();
        if (this.commobjtypemlcList.containsKey(language)) {
            boolean addIt = true;
            for (CommunicationobjectivetypeMlcDTO item : this.commobjtypemlcList.get(language)) {
                addIt = true;
                // the current type stays selectable; types used by other objectives are skipped
                if (item.getCommunicationobjectivetypeId() != commObjTypeId) {
                    for (CommunicationobjectiveDTO comobj : comobjs) {
                        if (comobj.getCommunicationobjectivetype().getId().intValue() == item.getCommunicationobjectivetypeId()) {
                            addIt = false;
                            break;
                        }
                    }
                }
                if (addIt) {
                    typeList.add(item);
                }
            }
            return typeList;
        } else {
            return typeList;
        }
    }

    /**
     * Skipped when there is no workpackage, no type, or the type is Wptyp1. If the responsible
     * partner is missing from the involved partners, it is added from the non-AP partners. A
     * responsible partner that is itself an AP partner is not added.
     */
    public void checkResponsiblePartner() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getWorkpackage() == null || appDTO.getWorkpackage().getType() == null || appDTO.getWorkpackage().getType().equals(applicationSettings.getWptyp1())) {
            return;
        }

        Integer rpId = appDTO.getResponsiblePartnerId();
        if (rpId != null) {
            boolean found = false;
            for (PartnerDTO item : appDTO.getInvolvedPartners()) {
                if (rpId.equals(item.getId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                for (PartnerDTO item : getNonAP()) {
                    if (rpId.equals(item.getId())) {
                        appDTO.getInvolvedPartners().add(item);
                        break;
                    }
                }
            }

        }

    }

    /**
     * Lists NUTS children for a level and parent. Workpackages located outside are served by
     * opService from the full cached lists. Otherwise level 2 comes from appDTO's NUTS list keyed
     * by parent id. Other levels need a parent id longer than two characters, whose first two
     * characters pick the top entry that must contain that parent. Every miss gives an empty list.
     */
    private List<NutsDTO> getNUTS(int level, String parentID) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getWorkpackage().getWpInvestment().getOutside()) {
            return this.opService.getNutsWithLevelAndParent2(level, parentID, this.dataCache.getNuts0List(), this.dataCache.getNuts1List(), this.dataCache.getNuts2List(), this.dataCache.getNuts3List());
        } else {
            if (level == 2) {
                if (appDTO.getNutsList().getNutslist().containsKey(parentID)) {
                    return appDTO.getNutsList().getNutslist().get(parentID).getAllNuts2();
                }
                return new LinkedList<NutsDTO>();
            } else {
                if (parentID == null) {
                    return new LinkedList<NutsDTO>();
                }
                if (parentID.length() <= 2) {
                    return new LinkedList<NutsDTO>();
                }
                if (appDTO.getNutsList().exists(parentID.substring(0, 2)) && appDTO.getNutsList().getNutslist().get(parentID.substring(0, 2)).exists(parentID)) {
                    return appDTO.getNutsList().getNutslist().get(parentID.substring(0, 2)).get(parentID).getAllNuts3();
                }
                return new LinkedList<NutsDTO>();
            }
        }
    }

    public boolean isListView() {
        return listView;
    }

    public void setListView(boolean listView) {
        this.listView = listView;
    }

    public WorkpackageDTO getSelectedWP() {
        return selectedWP;
    }

    public void setSelectedWP(WorkpackageDTO selectedWP) {
        this.selectedWP = selectedWP;
    }

    public boolean isViewMode() {
        return viewMode;
    }

    public void setViewMode(boolean viewMode) {
        this.viewMode = viewMode;
    }

    public List<OutputIndicatorDTO> getOutputindicatorList() {
        return outputindicatorList;
    }

    public void setOutputindicatorList(List<OutputIndicatorDTO> outputindicatorList) {
        this.outputindicatorList = outputindicatorList;
    }

    public List<TargetgroupDTO> getTargetgroups() {
        return targetgroups;
    }

    /**
     * Resolves a target group id sent as text to its name. Keys that do not parse as integers, and
     * ids not among the candidates, give an empty string.
     */
    public String findTargetgroup(String key) {
        Integer id;

        try {
            id = Integer.parseInt(key);
        } catch (Exception e) {
            return "";
        }

        for (TargetgroupDTO item : targetgroups) {
            if (item.getId().equals(id)) {
                return item.getTargetgroup();
            }
        }
        return "";
    }

    /**
     * Returns a new empty TargetgroupDTO rather than null when the id is not a candidate.
     */
    public TargetgroupDTO getTargetgroup(Integer id) {
        for (TargetgroupDTO item : targetgroups) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return new TargetgroupDTO();
    }

    /**
     * Array form of the same candidates, in list order.
     */
    public TargetgroupDTO[] getTargetgroupsArray() {
        return targetgroups.toArray(new TargetgroupDTO[targetgroups.size()]);
    }

    public void setTargetgroups(List<TargetgroupDTO> targetgroups) {
        this.targetgroups = targetgroups;
    }

    public List<CommactivityDTO> getCommactList() {
        return commactList;
    }

    public void setCommactList(List<CommactivityDTO> commactList) {
        this.commactList = commactList;
    }

    public int getWpID() {
        return wpID;
    }

    public void setWpID(int wpID) {
        this.wpID = wpID;
    }

    public Map<String, List<CommunicationobjectivetypeMlcDTO>> getCommobjtypemlcList() {
        return commobjtypemlcList;
    }

    public void setCommobjtypemlcList(Map<String, List<CommunicationobjectivetypeMlcDTO>> commobjtypemlcList) {
        this.commobjtypemlcList = commobjtypemlcList;
    }

    public boolean isActivities_collapsed() {
        return activities_collapsed;
    }

    public void setActivities_collapsed(boolean activities_collapsed) {
        this.activities_collapsed = activities_collapsed;
    }

    public boolean isTimelineactivities() {
        return timelineactivities;
    }

    public void setTimelineactivities(boolean timelineactivities) {
        this.timelineactivities = timelineactivities;
    }

    public boolean isTimelinedeliverables() {
        return timelinedeliverables;
    }

    public void setTimelinedeliverables(boolean timelinedeliverables) {
        this.timelinedeliverables = timelinedeliverables;
    }

    /**
     * Declared as ArrayList so the page binds to the same list type that saveWorkpackage and init
     * use.
     */
    public ArrayList<String> getSelectedTargetgroups() {
        return selectedTargetgroups;
    }

    public void setSelectedTargetgroups(ArrayList<String> selectedTargetgroups) {
        this.selectedTargetgroups = selectedTargetgroups;
    }

    /**
     * Gives 25 when the call enables communication workpackages and 50 otherwise. A null flag
     * counts as disabled.
     */
    public int getGridManagement() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject().getApplicationCall().getWpcommunication() != null && appDTO.getProject().getApplicationCall().getWpcommunication()) {
            return 25;
        } else {
            return 50;
        }
    }

    /**
     * Gives 25 when the call enables investment or implementation workpackages and 50 otherwise.
     */
    public int getGridCommunication() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if ((appDTO.getProject().getApplicationCall().getWpinvestment() != null && appDTO.getProject().getApplicationCall().getWpinvestment()) || (appDTO.getProject().getApplicationCall().getWpimplementation() != null && appDTO.getProject().getApplicationCall().getWpimplementation())) {
            return 25;
        } else {
            return 50;
        }
    }

    /**
     * Text key by workpackage type: one key for Wptyp4, one for Wptyp5 and a general key for
     * everything else, including a missing appDTO, workpackage or type.
     */
    public String getWpDescriptionKey() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO == null || appDTO.getWorkpackage() == null || appDTO.getWorkpackage().getType() == null) {
            return "application.form.workpackage.summaryDescription.TB";
        }
        if (appDTO.getWorkpackage().getType().equals(this.applicationSettings.getWptyp4())) {
            return "application.form.workpackage.summaryInvestmentDescription.TB";
        } else if (appDTO.getWorkpackage().getType().equals(this.applicationSettings.getWptyp5())) {
            return "application.form.workpackage.summaryImplementationDescription.TB";
        }
        return "application.form.workpackage.summaryDescription.TB";

    }

    /**
     * Same choice as the no-argument version, with txt appended to the chosen key.
     */
    public String getWpDescriptionKey(String txt) {

        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO == null || appDTO.getWorkpackage() == null || appDTO.getWorkpackage().getType() == null) {
            return "application.form.workpackage.summaryDescription.TB" + txt;
        }
        if (appDTO.getWorkpackage().getType().equals(this.applicationSettings.getWptyp4())) {
            return "application.form.workpackage.summaryInvestmentDescription.TB" + txt;
        } else if (appDTO.getWorkpackage().getType().equals(this.applicationSettings.getWptyp5())) {
            return "application.form.workpackage.summaryImplementationDescription.TB" + txt;
        }
        return "application.form.workpackage.summaryDescription.TB" + txt;

    }

    // Modification for BYCZ
    public boolean isLt() {
        // True only for a Wptyp5 workpackage whose number label is exactly "LT". Any missing part
        // gives false.
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO == null || appDTO.getWorkpackage() == null || appDTO.getWorkpackage().getType() == null || appDTO.getWorkpackage().getWpNumberLabel() == null) {
            return false;
        }
        if (appDTO.getWorkpackage().getType().equals(this.applicationSettings.getWptyp5()) && appDTO.getWorkpackage().getWpNumberLabel().equals("LT")) {
            return true;
        } else {
            return false;
        }
    }

    public Map<Integer, OutputIndicatorDTO> getOutputindicatorMap() {
        return outputindicatorMap;
    }

    /**
     * @return the nutsHelper
     */
    public NutsHelper getNutsHelper() {
        return nutsHelper;
    }

    /**
     * @param nutsHelper
     *            the nutsHelper to set
     */
    public void setNutsHelper(NutsHelper nutsHelper) {
        this.nutsHelper = nutsHelper;
    }

    /**
     * Appends a deliverable titled in each project language to the given activity and records
     * "deliverables" plus the index as scrollId. A null activity changes nothing.
     */
    public void addDeliverable(ActivityDTO activityDTO, String activityIndex) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        if (activityDTO != null) {
            activityDTO.addDeliverable(dataCache.getTreemapcomparator(), appDTO.getLanguageList());
            scrollId = "deliverables"+activityIndex;
        }
    }

    public String getScrollId() {
        // A null or empty scrollId falls back to "startId".
        if (scrollId == null || scrollId.isEmpty()) return "startId";
        return this.scrollId;
    }

}
