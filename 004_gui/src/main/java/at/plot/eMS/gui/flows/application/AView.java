/*
 * Backs the project summary form of an application as a view-scoped bean, using the ApplicationDTO
 * that every method re-reads from flow scope. The first init call loads the call's subprogrammes
 * and priority axes, reloads the stored summary, picks specific objectives, builds the
 * output-indicator tables, sets up the lead partner and normalises the project dates. Dropdown and
 * calendar handlers change the project in place and set blockView, so the next loadProjectSummary
 * call skips its reload once. saveProjectSummary either creates the project, or checks the stored
 * version, derives dates from the chosen timeslot, saves, reloads and then saves the additional
 * texts.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IProgrammeDAO;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import com.mysql.jdbc.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.hibernate.StaleObjectStateException;
import org.joda.time.DateTime;
import org.primefaces.event.SelectEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 
 * Handles input controls of project A-View
 * 
 */
@Component("aView")
@Scope(value = "view")
public class AView implements Serializable {

    private static final long serialVersionUID = -1772329222677695088L;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IPartnerService partnerService;

    @Autowired
    private IProgrammeDAO programmeDAO;

    @Autowired
    private ApplicationFlow applicationFlow;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IApplicationSettings applicationSettings;

    /**
     * Slot 2 holds the lead country read by getLeadCountry; when the project itself names a lead
     * partner, slots 0 and 1 both hold that name, otherwise the whole array comes from the partner
     * service.
     */
    private String[] lead;

    private List<SubprogrammDTO> subprogList;

    private List<PriorityAxisDTO> prioraxList;

    private List<ProjectspecificObjectiveDTO> projectspecificObjectives;

    private List<SpecificObjectiveDTO> specificObjectives;

    private List<OutputIndicatorDTO> outputIndicators;

    /**
     * Per output indicator id, the sum of the quantities of every output-to-indicator link in all
     * work packages; every indicator from the service list starts at zero.
     */
    private Map<Integer, BigDecimal> targetMap;

    /**
     * Per output indicator id, the outputs linked to it, each output listed once, in work package
     * order; ids without any link have no entry.
     */
    private Map<Integer, List<OutputDTO>> outputMap;

    /**
     * Recomputed by checkDate from the project start and end; the project stores it truncated to
     * whole months.
     */
    private float projectTimeinMonths;
    private String durationLabel;

    /**
     * Bound to the timeslot choice; null or a value below 1 makes setNWEDatesBasedOnMC fall back
     * to the call's own start and end.
     */
    private Integer selectedTimeslotId;

    /**
     * Makes the body of init run once per view instance; later calls only repeat the
     * approved-state message.
     */
    private boolean initialized = false;

    /**
     * Flag is set to true when something, which can by the inplace changer, had changed.
     */
    private boolean blockView;

    /**
     * Writes project summary values in Application object
     */
    public void init() {
        // The DTO is fetched from flow scope on each call instead of being kept in a field, so a
        // project replaced by setProject in a save or load is seen by every method.
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        if (!initialized) {
            if (appDTO.getProject().getTimeslot() != null) {
                selectedTimeslotId = appDTO.getProject().getTimeslot().getId();
            } else {
                selectedTimeslotId = null;
            }

            blockView = false;
            // Loaded only once the project exists in the store; for a new project the list stays
            // null.
            if (applicationFlow.isCreated()) {
                projectspecificObjectives = projectService.getProjectspecificObjectives(appDTO.getProject().getId());
            }
            subprogList = appDTO.getProject().getApplicationCall().getSubprogrammes();
            prioraxList = appDTO.getProject().getApplicationCall().getPriorityAxises();

            // blockView was just cleared, so for an existing project this really reloads the
            // summary before the lists below are built from it.
            loadProjectSummary();

            // enables dropdown
            psoChange();
            createListForView();

            // Without a stored lead partner name the partner service supplies the array; otherwise
            // it is built from the project fields.
            if (StringUtils.isNullOrEmpty(appDTO.getProject().getLeadPartner())) {
                lead = partnerService.getLeadPartner(appDTO.getProject().getId());
            } else {
                lead = new String[3];
                lead[0] = appDTO.getProject().getLeadPartner();
                lead[1] = appDTO.getProject().getLeadPartner();

                // Only the first two characters of the country value are kept, so a five-character
                // value such as AT130 becomes AT; null or short values are copied unchanged.
                if (appDTO.getProject().getCountryLeadPartner() != null && appDTO.getProject().getCountryLeadPartner().length() > 2) {
                    lead[2] = appDTO.getProject().getCountryLeadPartner().substring(0, 2);
                } else {
                    lead[2] = appDTO.getProject().getCountryLeadPartner();
                }

            }

            // checks, whether project start date is before the start date of the application call
            checkDate();

            initialized = true;
        }

        // Outside the initialized guard, so the hint appears on every init call while the project
        // is approved.
        if (ProjectState.APPROVED.getKey().equals(appDTO.getProject().getProjectstatus())) {
            Utils.showInfoMessage(uiConfig.getValue("application.form.message.pleaseHandOverTheProjectToTheFutureLeadPartner.label"));
        }
    }

    /**
     * Initialisation of the tab "output definition"
     */
    private void createListForView() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        // initialisasion for output definition tab create output Map and calculate the target sum
        outputMap = new LinkedHashMap<>();
        targetMap = new LinkedHashMap<>();
        // Seeding every indicator with zero lets the add on the last loop line find a starting
        // total for every indicator in this list.
        outputIndicators = projectService.getAllOutputIndicatorList();
        for (OutputIndicatorDTO item : outputIndicators) {
            targetMap.put(item.getId(), BigDecimal.ZERO);
        }
        for (WorkpackageDTO wp : appDTO.getProject().getWorkpackages()) {
            for (OutputDTO outp : wp.getOutputs()) {
                for (OutputHasOutputIndicatorDTO ohoi : outp.getOutputHasOutputIndicators()) {
                    // Creates the list lazily, so only indicators with at least one link get a key
                    // in outputMap.
                    if (!outputMap.containsKey(ohoi.getOutputIndicatorId())) {
                        outputMap.put(ohoi.getOutputIndicatorId(), new LinkedList<OutputDTO>());
                    }

                    // An output linked to the same indicator more than once is listed once, but
                    // every link still adds its quantity; for example, output O linked twice to
                    // indicator 5 with quantities 2 and 3 gives outputMap[5] = [O] and
                    // targetMap[5] = 5.
                    boolean exists = false;
                    for (OutputDTO item : outputMap.get(ohoi.getOutputIndicatorId())) {
                        if (item.getId() == outp.getId()) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        // Writes the work package number and label onto the output DTO itself,
                        // which is the object inside the project's work package.
                        outp.setWpNumber(wp.getNumber());
                        outp.setWpLabel(wp.getWpNumberLabel());
                        outputMap.get(ohoi.getOutputIndicatorId()).add(outp);
                    }
                    targetMap.put(ohoi.getOutputIndicatorId(), targetMap.get(ohoi.getOutputIndicatorId()).add(ohoi.getQuantity()));
                }
            }
        }
    }

    /**
     * Will be called by the view to count the the row span
     * 
     * @param oI
     *            the dto is used to get the id
     * @return the count
     */
    public int getRowCount(OutputIndicatorDTO oI) {
        // Counts the links to this indicator over the listed outputs and adds one row for the
        // indicator itself; two outputs, one with one link and one with two, give 3 links and a
        // row span of 4, and no outputs give 1.
        int count = 0;
        if (outputMap != null && oI != null && outputMap.containsKey(oI.getId())) {
            if (outputMap.get(oI.getId()).size() > 0) {
                for (OutputDTO item : outputMap.get(oI.getId())) {
                    for (OutputHasOutputIndicatorDTO ohoi : item.getOutputHasOutputIndicators()) {
                        if (ohoi.getOutputIndicatorId() == oI.getId().intValue()) {
                            ++count;
                        }
                    }
                }
            }

        }

        return count + 1;
    }

    /**
     * Checks if there are any values to create an output definition table in the tab
     * 
     * @return true if there are any values otherwise false
     */
    public boolean containsOutputs() {
        // Before init has built the lists there is nothing to show.
        if (outputIndicators == null) {
            return false;
        }
        for (OutputIndicatorDTO oi : outputIndicators) {
            if (outputMap.containsKey(oi.getId()) && outputMap.get(oi.getId()).size() > 0) {
                return true;
            }
        }
        return false;
    }

    public List<OutputIndicatorDTO> getOutputIndicators() {
        return outputIndicators;
    }

    /**
     * Indicators without an entry report 0; totals are turned into float only for display.
     */
    public float getTarget(Integer id) {
        if (targetMap.containsKey(id)) {
            return targetMap.get(id).floatValue();
        }
        return 0;
    }

    public Map<Integer, BigDecimal> getTargetMap() {
        return targetMap;
    }

    public Map<Integer, List<OutputDTO>> getOutputMap() {
        return outputMap;
    }

    /**
     * Checks whether the project start and end date are valid. If not, it sets it to a
     * valid date.
     */
    private void checkDate() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        // Missing dates become the current date before any comparison, so the checks below never
        // see null project dates.
        if (appDTO.getProject().getStart() == null) {
            appDTO.getProject().setStart(new Date());
        }
        if (appDTO.getProject().getEnd() == null) {
            appDTO.getProject().setEnd(new Date());
        }
        // A start before the call start is moved to a copy of the call start, so the project does
        // not share the call's Date object; then the end is pushed to the start if it lies
        // earlier.
        if (appDTO.getProject().getStart().before(appDTO.getProject().getApplicationCall().getStart())) {
            appDTO.getProject().setStart((Date) appDTO.getProject().getApplicationCall().getStart().clone());
        }
        if (appDTO.getProject().getStart().after(appDTO.getProject().getEnd())) {
            appDTO.getProject().setEnd((Date) appDTO.getProject().getStart().clone());
        }
        if (appDTO.getProject().getStart() != null && appDTO.getProject().getEnd() != null) {

            // The month count is stored on the project truncated by the int cast, so 17.6 months
            // becomes 17, while the label shows months and days.
            projectTimeinMonths = EMSUtil.calculateMonthsBetweenTwoDates(appDTO.getProject().getStart(), appDTO.getProject().getEnd());
            durationLabel = calcDurationLabel();
            appDTO.getProject().setDurationinmonths((int) projectTimeinMonths);
        }

    }

    /**
     * Returns a nicely formatted String containing duration data in regards to the currently
     * selected project start and end dates.
     * @return the duration label
     */
    public String calcDurationLabel() {
        // Joins the month and day counts between the current start and end with the configured
        // month and day words.
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        return EMSUtil.calculateMonthDaysBetweenTwoDates(appDTO.getProject().getStart(),
                appDTO.getProject().getEnd(), uiConfig.getValue("misc.month.label"),
                uiConfig.getValue("misc.days.label"));
    }

    /**
     * Removes result indicator from proj if not included in project specific objectives
     */
    public void updateResultIndicator() {
        // A result indicator not linked to the selected specific objective is replaced by an empty
        // DTO rather than null; with no result indicator nothing happens.
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject().getProjectfocuses().getResultIndicator() != null) {
            if (!projectService.resHasSpecificObjective(appDTO.getProject().getProjectfocuses().getResultIndicator().getId(), appDTO
                    .getProject().getSpecificObjectiveId())) {
                appDTO.getProject().getProjectfocuses().setResultIndicator(new ResultIndicatorDTO());
            }
        }
    }

    /**
     * Updates associated specific objectives when priority axis changes
     */
    public void psoChange() {
        // With an axis already chosen, only the objective list is refreshed; without one, the
        // first axis of the call is chosen and the result indicator is checked against the new
        // objective.
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject().getPriorityAxisId() != null) {
            specificObjectives = projectService.getSpecificObjectives(appDTO.getProject().getPriorityAxisId());
        } else {
            if (prioraxList != null && prioraxList.size() > 0) {
                appDTO.getProject().setPriorityAxisId(prioraxList.get(0).getId());
                specificObjectives = projectService.getSpecificObjectives(appDTO.getProject().getPriorityAxisId());
                updateResultIndicator();
            }
        }
        // Marks the project as changed in place, so the next loadProjectSummary call keeps the
        // edits instead of reloading.
        blockView = true;
    }

    /**
     * Saves all additionaltexts saved in the map.
     */
    private void saveRest() {
        // Saves the additional texts, then re-reads the whole map by project id so the map holds
        // the stored state; errors are handled here and are not passed on to the caller.
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        try {
            appDTO.setAdditionaltextMap(projectService.saveAdditionaltexts(appDTO.getAdditionaltextMap(), false, false, true));
            appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));

        } catch (Exception e) {
            FacesContext
                    .getCurrentInstance()
                    .addMessage(
                            null,
                            new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig
                                    .getValue("application.form.message.additionalTextSaveFailed.label"), uiConfig
                                    .getValue("application.form.message.additionalTextSaveFailed.label")));
            // Only a direct cause of exactly StaleObjectStateException, meaning concurrent
            // changes, is logged as a warning; every other failure is logged as an error.
            if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                LogUtil.errorLog(LogUtil.WARN, userSession.getUser(), getClass().getName(),
                        "Additional questions could not be saved, because they ware changed in the meantime", e, appDTO
                                .getProject().getId());
            } else {
                LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
            }
        }
    }

    /**
     * Rereads project summary and its additionaltexts from datastore. Use this method after an
     * alter in data, with MUST be loaded to another zone
     */
    public void loadProjectSummary() {
        // Only a project that exists in the store can be reloaded; a pending blockView flag is
        // consumed and the reload is skipped this one time.
        if (applicationFlow.isCreated()) {
            if (blockView) {
                blockView = false;
                return;
            }
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            try {
                // Replaces the project and the text map in the flow-scoped DTO; the info message
                // appears only in the development stage.
                appDTO.setProject(projectService.loadProjectSummary(appDTO.getProject()));
                appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
                if (Utils.isDevelopmentStage()) {
                    FacesContext.getCurrentInstance().addMessage(
                            null,
                            new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig
                                    .getValue("application.form.message.projectSummaryLoaded.label"), uiConfig
                                    .getValue("application.form.message.projectSummaryLoaded.label")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
            }
        }
    }

    /**
     * Saves project summary and its additionaltexts
     */
    public void saveProjectSummary() {
        // A project not yet stored is first created empty; the DTO is read only afterwards, so it
        // reflects what that call left in flow scope.
        if (!applicationFlow.isCreated()) {
            applicationFlow.saveEmptyProject();
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            /**
             *  If the user can select a modification contract date, the NWE date of the project must be automatically calculated. 
             */
            if (applicationSettings.isUseMcdates()
                    && ((appDTO.getProject().getProjectstatus().equalsIgnoreCase(ProjectState.SAVED.getKey())) || (applicationFlow
                            .isAdmin()))) {
                setNWEDatesBasedOnMC(appDTO);
                try {
                    ProjectDTO projectDTO = projectService.saveProjectSummary(appDTO.getProject(), userSession.getUser(),
                            userSession.getUserId());
                    projectDTO = projectService.loadProjectSummary(projectDTO);
                    appDTO.setProject(projectDTO);
                    appDTO.getProject().setMrChecked(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
                }
            }
            // A newly created project ends here, without the version check and the text save of
            // the path below.
            return;

        }
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        try {
            // Optimistic check: when the DTO carries a version that differs from the stored one,
            // the edits are discarded, project and texts are reloaded and the method returns; a
            // DTO without a version skips the check.
            if (appDTO.getProject().getVersion() != null && !appDTO.getProject().getVersion()
                    .equals(projectService.getVersionById(appDTO.getProject().getId()))) {
                FacesContext
                        .getCurrentInstance()
                        .addMessage(
                                null,
                                new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig
                                        .getValue("application.form.message.projectSummarySaveFailed.label"), uiConfig
                                        .getValue("application.form.message.projectSummarySaveFailed.label")));

                try {
                    appDTO.setProject(projectService.loadProjectSummary(appDTO.getProject()));
                    appDTO.getProject().setMrChecked(false);
                    appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e1, appDTO.getProject().getId());
                }
                return;
            }
            
            /**
             *  If the user can select a modification contract date, the NWE date of the project must be automatically calculated. 
             */
            if ((applicationFlow.isPhase1()) && (applicationSettings.isUseMcdates())
                    && ((appDTO.getProject().getProjectstatus().equalsIgnoreCase(ProjectState.SAVED.getKey())) || (applicationFlow
                            .isAdmin()))) {
                setNWEDatesBasedOnMC(appDTO);
            }
            
            // The saved project is reloaded before it replaces the DTO's project, and the
            // mrChecked flag is reset after each save.
            ProjectDTO projectDTO = projectService.saveProjectSummary(appDTO.getProject(), userSession.getUser(),
                    userSession.getUserId());
            projectDTO = projectService.loadProjectSummary(projectDTO);
            appDTO.setProject(projectDTO);
            appDTO.getProject().setMrChecked(false);
            // Texts are saved only after the project summary saved without an exception.
            saveRest();
            FacesContext
                    .getCurrentInstance()
                    .addMessage(
                            null,
                            new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig
                                    .getValue("application.form.message.projectSummarySaved.label"),
                                    uiConfig.getValue("application.form.message.projectSummarySaved.label")));

        } catch (Exception e) {
            // On a concurrent change the project is reloaded, but unlike the version check above
            // the text map is kept.
            if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                FacesContext
                        .getCurrentInstance()
                        .addMessage(
                                null,
                                new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig
                                        .getValue("application.form.message.projectSummarySaveFailed.label"), uiConfig
                                        .getValue("application.form.message.projectSummarySaveFailed.label")));
                try {
                    appDTO.setProject(projectService.loadProjectSummary(appDTO.getProject()));
                    appDTO.getProject().setMrChecked(false);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e1, appDTO.getProject().getId());
                }
            } else {
                e.printStackTrace();
                LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
            }
        }
    }

    /**
     * Calculates the NEW duration for the current project and sets the start date according to the
     * selected modification contract date
     */
    private void setNWEDatesBasedOnMC(ApplicationDTO appDTO) {
        // Without any timeslots on the call the dates stay as they are and are only checked.
        if (appDTO.getProject().getApplicationCall().getTimeslots() != null
                && appDTO.getProject().getApplicationCall().getTimeslots().size() > 0) {

            // A matching timeslot sets start to its MC decision and end to the estimated duration
            // later minus one day: a decision on the 15th with 12 months ends on the 14th of the
            // same month a year later; an id with no matching timeslot changes nothing.
            if (selectedTimeslotId != null && selectedTimeslotId >= 1) {
                for (TimeslotDTO mcdate : appDTO.getProject().getApplicationCall().getTimeslots()) {
                    if (mcdate.getId().equals(selectedTimeslotId)) {
                        appDTO.getProject().setTimeslot(mcdate);
                        DateTime hstart = new DateTime(mcdate.getMcdecision());
                        DateTime hend = new DateTime(mcdate.getMcdecision());
                        // end is the estimated duration after the MC decision, minus one day
                        hend = hend.plusMonths(appDTO.getProject().getEstimatedduration());
                        hend = hend.minusDays(1);
                        appDTO.getProject().setStart(hstart.toDate());
                        appDTO.getProject().setEnd(hend.toDate());
                        break;
                    }
                }
            } else {
                // Without a valid selection the timeslot is cleared and the call's own start and
                // end Date objects are assigned directly.
                appDTO.getProject().setTimeslot(null);
                appDTO.getProject().setStart(appDTO.getProject().getApplicationCall().getStart());
                appDTO.getProject().setEnd(appDTO.getProject().getApplicationCall().getEnd());
            }
        }
        // Runs on both branches, so derived dates are clamped to the call start and the duration
        // is recomputed.
        checkDate();
    }

    /**
     * Warns the User via Message Dialog if existing Periods could be violate the selected start date
     */
    private void checkPeriods() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        // Only warns, and only when the project already has periods; the periods themselves are
        // not changed.
        if (appDTO.getProject() == null || appDTO.getProject().getPeriods() == null || appDTO.getProject().getPeriods().size() <= 0) {
            return;
        }
        Utils.showWarnMessage(uiConfig
                .getValue("application.form.message.existingPeriodsFoundPleaseCheckPeriodDate.label"));
    }

    /**
     * Re-checks periods and project dates after a calendar selection.
     * 
     * @param event
     *            the select event
     */
    public void onCalenderChanged(SelectEvent event) {
        // The warning comes before checkDate, which may still move the chosen start; setting
        // blockView keeps the next loadProjectSummary call from overwriting the unsaved dates.
        checkPeriods();
        checkDate();
        blockView = true;
    }

    /**
     * Returns only timeslots that have an MC decision date.
     * 
     * @param inputList
     *            the timeslots to filter
     * @return the filtered timeslots
     */
    public List<TimeslotDTO> filterTimeslots(List<TimeslotDTO> inputList) {
        // Keeps the input order; the input list itself must not be null.
        List<TimeslotDTO> outList = new LinkedList<>();
        for (TimeslotDTO item : inputList) {
            if (item.getMcdecision() != null) {
                outList.add(item);
            }
        }
        return outList;
    }

    /**
     * Sets, that view comparing does not need to be executed
     * 
     * @param bv
     *            the new block view flag
     */
    public void setBlockView(boolean bv) {
        // Setting true makes the next loadProjectSummary call skip its reload once; setting false
        // lets it reload.
        this.blockView = bv;
    }

    public String[] getLead() {
        return lead;
    }

    public void setLead(String[] lead) {
        this.lead = lead;
    }

    public List<SubprogrammDTO> getSubprogList() {
        return subprogList;
    }

    public void setSubprogList(List<SubprogrammDTO> subprogList) {
        this.subprogList = subprogList;
    }

    public List<PriorityAxisDTO> getPrioraxList() {
        return prioraxList;
    }

    public void setPrioraxList(List<PriorityAxisDTO> prioraxList) {
        this.prioraxList = prioraxList;
    }

    public List<ProjectspecificObjectiveDTO> getProjectspecificObjectives() {
        return projectspecificObjectives;
    }

    public void setProjectspecificObjectives(List<ProjectspecificObjectiveDTO> projectspecificObjectives) {
        this.projectspecificObjectives = projectspecificObjectives;
    }

    public List<SpecificObjectiveDTO> getSpecificObjectives() {
        return specificObjectives;
    }

    public void setSpecificObjectives(List<SpecificObjectiveDTO> specificObjectives) {
        this.specificObjectives = specificObjectives;
    }

    public float getProjectTimeinMonths() {
        return projectTimeinMonths;
    }

    public void setProjectTimeinMonths(float projectTimeinMonths) {
        this.projectTimeinMonths = projectTimeinMonths;
    }

    public String getDurationLabel() {
        return durationLabel;
    }

    public Integer getSelectedTimeslotId() {
        return selectedTimeslotId;
    }

    public void setSelectedTimeslotId(Integer selectedTimeslotId) {
        this.selectedTimeslotId = selectedTimeslotId;
    }

    public String getLeadCountry() {
        // Reads slot 2 of lead, so init must have filled lead first; the value is cut to two
        // characters, and null gives an empty string.
        String nuts3oflead = lead[2];
        if (nuts3oflead != null) {
            return nuts3oflead.length() > 2 ? nuts3oflead.substring(0, 2) : nuts3oflead;
        }
        return "";
    }

}
