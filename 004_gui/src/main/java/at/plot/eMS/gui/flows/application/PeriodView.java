/*
 * Backs the period editor for the project held in the flow-scope variable "appDTO". It generates
 * periods from the period plugin, lets the user add, regenerate, remove and re-date periods, and
 * writes them through the project service. Every action reads the same appDTO, and most of them
 * replace its period list with a fresh load after writing. The one-shot blockView flag is set by
 * onAddPeriod and calculateDuration, so the next loadPeriods call skips one reload and in-memory
 * changes survive. Actions that need a stored project first check applicationFlow.isCreated().
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.plugin.periods.EMSPeriodPluginHandler;
import at.plot.eMS.services.plugin.periods.PeriodObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.hibernate.StaleObjectStateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("periodView")
@Scope("view")
public class PeriodView implements Serializable {
    private static final long serialVersionUID = - 462828552935706404L;
    
    @Autowired
    IProjectService projectService;

    @Autowired
    private EMSPeriodPluginHandler emsPeriodPluginHandler;

    @Autowired
    private ApplicationFlow applicationFlow;
    
    @Autowired
    private IUiConfig uiConfig;
    
    @Autowired
    private IUserSession userSession;
    
    @Autowired
    private IReportService reportService;

    Integer periodId;
    
    /**
     * One-shot flag. onAddPeriod and calculateDuration set it, and the next loadPeriods call
     * resets it and returns without reloading, so an unsaved added period or recalculated duration
     * is not overwritten by the stored periods.
     */
    private boolean blockView=false;
    
    
    ////////////////////////////////
    public void init(){
        //here we trigger the period creation by a plugin
        //first lets see if we have to do that - i.e. if we have a new project
        ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        //we have to create all periods on first loading a project - if the project is new
        //or if we change from declaring periods as "individual" to "not individual"
        if(Boolean.FALSE.equals(appDTO.getProject().getApplicationCall().getIndividualperiods())&&appDTO.getProject().getPeriods().size()==0&&appDTO.getProject().getId()!=null)//this we bypass the creation of preperation periods.
            
        {
            // Reached only when the call sets individual periods to FALSE (null does not count),
            // the project has no periods yet and it already has an id, so the periods defined by
            // the call are generated automatically.
            LogUtil.informationLog(LogUtil.INFO, 5, userSession.getUser(), this.getClass().getName(), "init()","we have to create periods for that project - as defined in the call "+appDTO.getProject().getPeriods().size(), appDTO.getProject().getId());
            // The plugin derives the periods from the project start, the project end and the
            // current date.
            List <PeriodObject> result=getPeriodsFromPlugin(appDTO);

            List<PeriodDTO> periodsForProject=new ArrayList<>();
            // Numbering starts at 1, so three plugin periods become numbers 1, 2 and 3. Number 0
            // marks a preparation period, which is what hasPerparationPeriod checks for.
            int counter=1;
            for(PeriodObject periodO:result){
                // Each period starts as a service-created DTO for the project, and its dates,
                // duration and reporting values are then taken from the plugin result.
                PeriodDTO pDto=projectService.createNewPeriodDTO(appDTO.getProject(),userSession.getUserId(),userSession.getUser());
                pDto.setStart(periodO.getStart());
                pDto.setEnd(periodO.getEnd());
                pDto.setDurationmonths(periodO.getDuration());
                pDto.setReporting(periodO.getReporting());
                pDto.setPeriodNumber(counter);
                periodsForProject.add(pDto);
                counter++;
            }
            
            
            // The generated list is attached, saved, and then replaced by the stored list, so the
            // flow scope holds what was persisted rather than the unsaved DTOs.
            appDTO.getProject().setPeriods(periodsForProject);
            projectService.savePeriods(appDTO.getProject());
            appDTO.getProject().setPeriods(projectService.loadPeriodDTOList(appDTO.getProject().getId()));
            LogUtil.informationLog(LogUtil.INFO, 5, userSession.getUser(), this.getClass().getName(), "init()","we have to create periods for that project - as defined in the call - done"+appDTO.getProject().getPeriods().size(), appDTO.getProject().getId());

        }
        // Runs whether or not periods were generated, telling the user the project must be saved
        // before periods can be created.
        if(!applicationFlow.isCreated()){
            FacesContext.getCurrentInstance().addMessage(null,
                    new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.projectNeedsToBeSavedBeforePeriodCreation.label"), uiConfig.getValue("application.form.message.projectNeedsToBeSavedBeforePeriodCreation.label")));

        }


    }
    /**
     * Shared by init and onRecreatePeriod, so both generate periods from the same project dates
     * and the same current date.
     */
    private List <PeriodObject> getPeriodsFromPlugin(ApplicationDTO appDTO) {
        return emsPeriodPluginHandler.create(appDTO.getProject().getStart(), appDTO.getProject().getEnd(), new Date());
    }

    /**
     * Saves the additional texts and then reloads them by project id. It handles its own
     * exceptions and never rethrows, so a failure here does not stop savePeriods from continuing.
     */
    private void saveRest() {
        ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        
        //we have to save the additional fields - either there is a PMannotation - or no more....
    
        try {
            appDTO.setAdditionaltextMap(projectService.saveAdditionaltexts(appDTO.getAdditionaltextMap(),false,false,true));
            appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
        } catch (Exception e) {
            // Only the direct cause is inspected, and its class must match exactly. A stale-object
            // exception nested deeper, or a subclass of it, falls through to the logging branch
            // and shows no message.
            if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                FacesContext.getCurrentInstance().addMessage(null,
                        new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.additionalTextSaveFailed.label"), uiConfig.getValue("application.form.message.additionalTextSaveFailed.label")));
                
            } else {
                e.printStackTrace();
                LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
            }
        }
    }
    
    
    
    ////////////////////////////////
    public void loadPeriods(){
        
        // An unsaved project has no stored periods to load, so nothing is done.
        if(!applicationFlow.isCreated())
            return;
        
        // Consumes the flag set by onAddPeriod or calculateDuration. Only this one call is
        // skipped, and the following call reloads normally.
        if(blockView){
            
            blockView=false;
            return;
        }
        
                    
        ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        try {
            // Replaces both the periods and the additional texts with stored data, which discards
            // any unsaved edits in appDTO.
            appDTO.getProject().setPeriods(projectService.loadPeriodDTOList(appDTO.getProject().getId()));
            appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
            // The confirmation message appears only in the development stage.
            if(Utils.isDevelopmentStage())
            	FacesContext.getCurrentInstance().addMessage(null,
            			new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.projectPeriodsLoaded.label"), uiConfig.getValue("application.form.message.projectPeriodsLoaded.label")));

        } catch (Exception e) {
            // Load failures are logged only. The user sees no message and appDTO keeps its
            // previous lists.
            e.printStackTrace();
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
        }
        
    }

    public void savePeriods(){
        ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        // For an unsaved project, only the empty project is saved and the method returns. The user
        // has to save again before the periods are written.
        if(!applicationFlow.isCreated()){
            //create new application - i.e. save the empty object
            applicationFlow.saveEmptyProject();        
            return;
        }
            
        try {
            // The order is periods first, then texts, then a reload of the stored periods. Because
            // saveRest swallows its own errors, the success message below can appear together with
            // a text-save error.
            projectService.savePeriods(appDTO.getProject());
            saveRest();
            appDTO.getProject().setPeriods(projectService.loadPeriodDTOList(appDTO.getProject().getId()));
            appDTO.getProject().setMrChecked(false); //whenever we save periods - we have to recheck the monitoring rules...
            FacesContext.getCurrentInstance().addMessage(null,
                    new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.periodsSaved.label"), uiConfig.getValue("application.form.message.periodsSaved.label")));
    
        } catch (Exception e) {
            // An optimistic-lock conflict on the periods is shown to the user. Any other error is
            // only logged.
            if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                FacesContext.getCurrentInstance().addMessage(null,
                        new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.periodsSaveFailed.label"), uiConfig.getValue("application.form.message.periodsSaveFailed.label")));
            } else {
                e.printStackTrace();
                LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
            }
        }
    }

    
    
    ////////////////////////////////
    public String getPeriodMessage(PeriodDTO periodDTO){
        // Returns an empty string for a null period or a period with no budget entries. With 3
        // entries the text reads roughly "there are 3 entries in the budget for this period. These
        // entries will be deleted."; with 1 entry the singular labels are used.
        String txt="";
        if(periodDTO!=null){
           //we have to check if there are budgetcategories
            Long count=projectService.getPeriodBudgetCount(periodDTO.getId());
            if(count>1)
                txt+=uiConfig.getValue("application.form.message.thereAre.label")+" "+count+" "+uiConfig.getValue("application.form.message.entriesInTheBudgetForThisPeriod.label")+". ";
            else if(count>0)
                txt+=uiConfig.getValue("application.form.message.thereIs.label")+" "+count+" "+uiConfig.getValue("application.form.message.entryInTheBudgetForThisPeriod.label")+". ";
            if(!txt.equals(""))
                txt+=uiConfig.getValue("application.form.message.thisEntriesWillBeDeleted.label")+". ";
        }
        
        
        return txt;
    }
    
    
    
    ////////////////////////////////
    public void onAddPeriod(){
    	// Set so that the next loadPeriods call does not replace the list and drop this period,
    	// which exists only in memory until savePeriods runs.
    	blockView=true;
        ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        PeriodDTO newperiod=null;
        int size=0;
        if(appDTO.getProject().getPeriods()!=null)
            size=appDTO.getProject().getPeriods().size();
        // With no periods, or with only a preparation period, the new period spans the whole
        // project from start to end. Otherwise it starts and ends at the project end and is meant
        // to be edited by the user.
        if(size==0){
            //there is nothing yet..so we start from scratch
            newperiod=projectService.createNewPeriodDTO(appDTO.getProject(),appDTO.getProject().getStart(),appDTO.getProject().getEnd(),appDTO.getProject().getEnd(),userSession.getUserId(),userSession.getUser());
        }
        else if(size==1&&hasPerparationPeriod()){
            //there is a preperation period - so let us create a period
            //that covers the whole project
            newperiod=projectService.createNewPeriodDTO(appDTO.getProject(),appDTO.getProject().getStart(),appDTO.getProject().getEnd(),appDTO.getProject().getEnd(),userSession.getUserId(),userSession.getUser());
        }
        else {
            //add a new period starting at the end of the project
            newperiod=projectService.createNewPeriodDTO(appDTO.getProject(),appDTO.getProject().getEnd(), appDTO.getProject().getEnd(), appDTO.getProject().getEnd(), userSession.getUserId(), userSession.getUser());
        
        }
    
            appDTO.getProject().getPeriods().add(newperiod);

    
    }
    
    ////////////////////////////////
    private boolean hasPerparationPeriod(){
        ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        // Relies on the preparation period, numbered 0, being first in the list.
        if(appDTO.getProject().getPeriods().size()>0&&appDTO.getProject().getPeriods().get(0).getPeriodNumber().intValue()==0)
            return true;
        else 
            return false;
    }
    
    
    ////////////////////////////////
    public void onRecreatePeriod() {
        //when creating the periods - we will not delete all of them and create 
        //the new ones nor replace them - but we replace the old dates with the 
        //new ones from the plugin and add, if the new ones need more dates.. remove 
        //if the size decreases
        ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        
        //periods that already have reports must not be recreated
        for(PeriodDTO periodDTO: appDTO.getProject().getPeriods()){
            // If any period already has reports, the whole regeneration is refused before anything
            // is changed.
            if(reportService.periodHasReports(periodDTO.getId())){
                EMSUtil.showErrorMessage(uiConfig.getValue("application.form.message.periodHasReport.label"));
                return;
            }
        }
        
        List<PeriodObject> calculatedperiods=getPeriodsFromPlugin(appDTO);
        PeriodDTO period=null;
        int index=0;
        // Starting at index 1 leaves a preparation period at index 0 untouched.
        if(hasPerparationPeriod()){ //keep the preparation period untouched
            index=1;
        }
        for(PeriodObject periodO:calculatedperiods){
            // Existing DTOs are overwritten by position, and new ones are created once the list
            // runs out. Each period is saved right away. For example, with no preparation period,
            // 2 stored periods and 4 plugin periods, indexes 0 and 1 are reused and 2 and 3 are
            // created.
            if(index>=appDTO.getProject().getPeriods().size()){//we have a bigger number in our new periods...
                period=projectService.createNewPeriodDTO(appDTO.getProject(),userSession.getUserId(),userSession.getUser());
            }else{ //we just keep and edit the original elements... easiest way to not get confused.
                period=appDTO.getProject().getPeriods().get(index);    
            }

            
            period.setStart(periodO.getStart());
            period.setEnd(periodO.getEnd());
            period.setReporting(periodO.getReporting());
            period.setDurationmonths(periodO.getDuration());
            
            projectService.savePeriod(period,appDTO.getProject(),userSession.getUserId(),userSession.getUser());
            index++;
        }
        //if the plugin yields fewer periods than we had before - we have to remove the surplus ones....
        if(index<appDTO.getProject().getPeriods().size()){
            for(int i=index;i<appDTO.getProject().getPeriods().size();i++){
                period=appDTO.getProject().getPeriods().get(i);
                projectService.removePeriodDTONoUpdate(period,appDTO.getProject().getId(),appDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser());
            }
        }
    }
    ////////////////////////////////
    public void changePeriod(PeriodDTO periodDTO,int index ){
        // Here index is the position in the list, not the period number, and position index+1 must
        // exist. endEditable keeps the end of the last period read-only, so this is only triggered
        // for earlier periods.
        calculateDuration(periodDTO);
        ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        PeriodDTO nextPeriodDTO=appDTO.getProject().getPeriods().get(index+1);
        Calendar cal=Calendar.getInstance();
        cal.setTime(periodDTO.getEnd());
        cal.add(Calendar.DATE, 1);
        // The next period starts the day after this period's end: an end of 31 March gives a next
        // start of 1 April. Its duration is then recalculated.
        nextPeriodDTO.setStart(cal.getTime());
        calculateDuration(nextPeriodDTO);
        
    }


    ////////////////////////////////
    public void calculateDuration(PeriodDTO periodDTO){
    	// Sets blockView so the recalculated duration is not overwritten by the next loadPeriods
    	// call.
    	blockView=true;
        periodDTO.setDurationmonths(EMSUtil.calculateMonthsBetweenTwoDates(periodDTO.getStart(), periodDTO.getEnd()));
    }
    
    
    ////////////////////////////////
    public String getDurationLabel(PeriodDTO periodDTO) {
    	
        // Passes the localized singular and plural labels for month and day to the formatter.
        return EMSUtil.calculateMonthDaysBetweenTwoDates(periodDTO.getStart(),periodDTO.getEnd(), uiConfig.getValue("misc.month.label"), uiConfig.getValue("misc.months.label"), uiConfig.getValue("misc.day.label"), uiConfig.getValue("misc.days.label"));
    
    }
    

    ////////////////////////////////
    public void onRemovePeriod(PeriodDTO periodDTO) {
        // Periods that already have reports cannot be removed, and the method stops before any
        // change is made.
        if(reportService.periodHasReports(periodDTO.getId())){
            EMSUtil.showErrorMessage(uiConfig.getValue("application.form.message.periodHasReport.label"));
            return;
        }

        ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        try {
            // After the service call, the list is reloaded, because the service may have changed
            // other stored periods as well.
            projectService.removePeriodAndModifyLast(periodDTO,appDTO.getProject(),userSession.getUserId(),userSession.getUser());
            appDTO.getProject().setPeriods(projectService.loadPeriodDTOList(appDTO.getProject().getId()));
        } catch (Exception ex) {
            // On failure the user sees an error message, and the in-memory list is not reloaded.
            ex.printStackTrace();
            FacesContext.getCurrentInstance().addMessage(null,
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.periodRemovalFailed.label"), uiConfig.getValue("application.form.message.periodRemovalFailed.label")));
        }
    }
    
    ////////////////////////////////
    public boolean periodRemoveable(PeriodDTO periodDTO){
        ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        //we cannot remove anything - if we do not define individual periods
        
        if(appDTO.getProject().getApplicationCall().getIndividualperiods()!=null&&!appDTO.getProject().getApplicationCall().getIndividualperiods())
            return false;
        // Removal is refused when the call sets individual periods to FALSE (null allows it) and
        // for the preparation period. Otherwise only the last period can be removed: it is
        // numbered size without a preparation period, or size-1 with one. For example, with a
        // preparation period plus 3 periods (size 4), period 3 is removable.
        if(periodDTO.getPeriodNumber().intValue()==0) //we cannot remove preperiod
            return false;
        //we can definitely remove the last one: down to 1....
        if(periodDTO.getPeriodNumber().intValue()==appDTO.getProject().getPeriods().size())
            return true;
        if(appDTO.getProject().getPeriods().get(0)!=null&&appDTO.getProject().getPeriods().get(0).getPeriodNumber().intValue()==0){
            //we have a preperation - so the last period is numbered size-1
            if(periodDTO.getPeriodNumber().intValue()==appDTO.getProject().getPeriods().size()-1)
                return true;
        }
            
        return false;    
    }

    ////////////////////////////////
    public boolean endEditable(PeriodDTO periodDTO){
        // The last period's end is never editable. That is number size-1 with a preparation
        // period, or number size without one. Other ends follow the rule below.
        ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        //the end of the last period cannot be edited
        if(appDTO.getProject().getPeriods().get(0)!=null&&appDTO.getProject().getPeriods().get(0).getPeriodNumber().intValue()==0){
            //we have a preperation - so the last period is numbered size-1
            if(periodDTO.getPeriodNumber().intValue()==appDTO.getProject().getPeriods().size()-1)
                return false;
        }
        else
            if(periodDTO.getPeriodNumber().intValue()==appDTO.getProject().getPeriods().size())
               return false;
        // A null value for individual periods counts as individual, so the end stays editable.
        if(!Boolean.FALSE.equals(appDTO.getProject().getApplicationCall().getIndividualperiods()))
            return true;
        return false;
    }

    public Integer getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Integer periodId) {
        this.periodId = periodId;
    }
}
