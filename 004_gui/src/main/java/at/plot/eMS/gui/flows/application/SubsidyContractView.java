/*
 * Prepares a project's subsidy contract from the flow-scoped "appDTO", lets the user save or
 * approve it, and renders it first to HTML and then to a downloadable PDF. init runs once per
 * view: it reloads the project summary, fills in the priority and specific objective titles from
 * the call's lists, sets a lead partner label and a project prefix, then loads the contract data
 * and the partner list. printHTML must run before printPDFfromHTML, because the PDF is built from
 * htmlInput, which setHtmlInput can change between the two calls.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.ISubsidyContractService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.StaleObjectStateException;
import org.primefaces.event.CloseEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component(value = "subsidyContractView")
@Scope(value = "view")
public class SubsidyContractView implements Serializable{
    
    private static final long serialVersionUID = 2971371952846512487L;
    
    @Autowired
    private IProjectService projectService;
    @Autowired
    private IPartnerService partnerService;
    @Autowired
    private ISubsidyContractService subsidyContractService;
    @Autowired
    private IDataCache dataCache;
    @Autowired
    private IUserSession userSession;
    @Autowired
    private IUiConfig uiConfig;
    @Autowired
    private IAutoMessageHelper autoMessageHelper;
    
    /**
     * Cached copy of the flow variable, refreshed by getAppDTO in init, storeContract and
     * printPDFfromHTML; approveContract and hasPrintedContract use the cached copy, so init must
     * have run first.
     */
    private ApplicationDTO appDTO;
    private List<PartnerDTO> partnerDTOs;
    private PartnerDTO leadPartnerDTO;
    /**
     * Null until printHTML runs; cleared after a PDF print whose save succeeded, or when the
     * dialog closes.
     */
    private String htmlInput = null;
    
    /**
     * Makes init a no-op on later calls within the same view, so the project is not reloaded.
     */
    private boolean initialized;
    
    public void init() {
        if(!initialized) {
        // The field is null on a new view, so it must be read from flow scope before any access.
        getAppDTO();
        loadProjectIdentification();
        
        // Copies the title of the axis whose id matches the project's priorityAxisId; with a null
        // id or no match the programme priority is left unchanged.
        for( PriorityAxisDTO p : appDTO.getProject().getApplicationCall().getPriorityAxises()) {
            if(appDTO.getProject().getPriorityAxisId() != null && appDTO.getProject().getPriorityAxisId().equals(p.getId()) ) {
                appDTO.getProject().setProgrammePriority(p.getTitle());
            }
        }
        for( SpecificObjectiveDTO so : appDTO.getProject().getApplicationCall().getSpecificObjectives()) {
            if(appDTO.getProject().getSpecificObjectiveId() != null && appDTO.getProject().getSpecificObjectiveId().equals(so.getId())) {
                appDTO.getProject().setProgrammePrioritySpecificObjective(so.getName());
            }
        }
        
        String[] leadPartner;
        // Only the first entry returned by getLeadPartner is used, and only when some project
        // partner has role "LP"; if several do, the same value is set again.
        if( (leadPartner = partnerService.getLeadPartner(appDTO.getProject().getId())).length != 0 ) {
            String sLead = leadPartner[0];
            for( PartnerDTO p : appDTO.getProject().getPartners()) {
                if(p.getRole().equals("LP")) {
                    appDTO.getProject().setLeadPartner(sLead);
                }
            }
        }
        
        // Gives the view a readable value when no lead partner was found above.
        if(appDTO.getProject().getLeadPartner() == null) {
            appDTO.getProject().setLeadPartner("for this project is no lead partner defined");
        }
        
        if(appDTO.getProject() != null) {
            ApplicationOverviewEntryDTO overviewEntry = projectService.getApplicationOE(appDTO.getProject().getId());
            // The prefix is the configured prefix followed by the overview entry's prefix id, e.g.
            // "AB" and 12 give "AB12".
            appDTO.getProject().setProjectPrefix(projectService.getPrefix()+overviewEntry.getPrefixId().toString());
        }
        
        // The project enriched above is handed to loadProjetContract, and its result replaces it,
        // so this step must come last.
        appDTO.setProject(projectService.loadProjetContract(appDTO.getProject()));
        
        partnerDTOs = partnerService.getAllProjectPartner(appDTO.getProject().getId());
        
        initialized = true;
        }
    }
    
    /**
     * Action entry point that discards storeContract's result.
     */
    public void saveContract() {
        storeContract();
    }
    
    /**
     * Saves the contract; false when the save failed and an error message was shown.
     */
    private boolean storeContract() {
        
        // Refreshes appDTO so the save writes whatever the flow currently holds.
        getAppDTO();
        
        try {
            projectService.saveContract(appDTO.getProject());
            // Runs only after a successful save; if it throws, the contract is already saved but
            // false is returned and the generic error is shown.
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), appDTO.getProject().getTitle(), appDTO.getProject().getId(), null, null, "SAVE", "CONTRACT");
            return true;
        } catch (Exception e) {
            // Only a StaleObjectStateException as the direct cause, matched by exact class, gets
            // the "already saved" message; anything else is printed and reported as a failed save.
            if(e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                FacesContext.getCurrentInstance().addMessage(null,
                        new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.projectAlreadySaved.label"), uiConfig.getValue("application.form.message.projectAlreadySaved.label")));
            } else {
                e.printStackTrace();
                FacesContext.getCurrentInstance().addMessage(null,
                        new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.contractSaveFailed.label"), uiConfig.getValue("application.form.message.contractSaveFailed.label")));
            }

        }
        return false;

    }
    
    public void approveContract() {
        
        // Records the CONTRACTED state through the service and mirrors it locally, so the page
        // shows the new status without a reload.
        projectService.setChecked(ProjectState.CONTRACTED.getKey(), appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getName(), userSession.getUserId());
        appDTO.getProject().setProjectstatus(ProjectState.CONTRACTED.getKey());
        
        if(appDTO.getProject().getLeadPartner() != null) {
            autoMessageHelper.sendContracted(userSession.getUserId(), appDTO.getProject().getLeadPartnerId(), appDTO.getProject().getId(), null, null);
        }
        
    }
    
    public void printHTML() {
        // Renders the current appDTO with the session's language and user, and keeps the HTML as a
        // string for the dialog.
        htmlInput = subsidyContractService.contractToHTML(createprPrintPdfDTO()).toString();
    }
    
    public void printPDFfromHTML() {
        getAppDTO();
        
        StringWriter strWrt = new StringWriter();
        // The PDF is produced from htmlInput, not from appDTO, so edits to the HTML carry into the
        // PDF.
        strWrt.getBuffer().append(htmlInput);
        
        String downloadPath = subsidyContractService.createPdfFromHtml(createprPrintPdfDTO(), strWrt );
        
        // The print date is set before saving so that it is stored with the contract, and the flow
        // variable is updated so later reads see it.
        appDTO.getProject().setContactprinted(new Date());
        EMSUtil.setFlowScopeVar("appDTO", appDTO);
        
        // On a failed save nothing is downloaded and htmlInput is kept, so the print can be
        // retried.
        if( !storeContract() ) {
            return;
        }
        
        // An empty path means no file was produced; the download is skipped but htmlInput is still
        // cleared.
        if( !"".equals(downloadPath) ) {
            HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
            FacesUtils.download(downloadPath, response);
        }
        
        htmlInput = null;

    }
    
    /**
     * Bundles appDTO with the session's language, user id and user name; it is used for both the
     * HTML and the PDF rendering.
     */
    private PrintPdfDTO createprPrintPdfDTO() {
        PrintPdfDTO printPdfDTO = new PrintPdfDTO();
        printPdfDTO.setAppDTO(appDTO);
        printPdfDTO.setLanguage(userSession.getLanguage());
        printPdfDTO.setUserId(userSession.getUserId());
        printPdfDTO.setUsername(userSession.getUser());
        return printPdfDTO;
    }
    
    /**
     * Discards the rendered HTML, so the next print starts again from printHTML.
     */
    public void exitDialog(CloseEvent event) {
        htmlInput = null;
    }
    
    /**
     * True once a print date is present, either loaded with the project or set by
     * printPDFfromHTML.
     */
    public boolean hasPrintedContract() {
        if( appDTO.getProject().getContactprinted() != null ) {
            return true;
        }else {
            return false;
        }
    }
    
    
    private void loadProjectIdentification() {

        // On failure the exception is only printed, and appDTO keeps its previous project so that
        // init continues.
        try {
            appDTO.setProject(projectService.loadProjectSummary(appDTO.getProject()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns nothing and overwrites the field from flow scope.
     */
    private void getAppDTO() {
        appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
    }

    
    
    public List<PartnerDTO> getPartnerDTOs() {
        return partnerDTOs;
    }

    public void setPartnerDTOs(List<PartnerDTO> partnerDTOs) {
        this.partnerDTOs = partnerDTOs;
    }

    public PartnerDTO getLeadPartnerDTO() {
        return leadPartnerDTO;
    }

    public void setLeadPartnerDTO(PartnerDTO leadPartnerDTO) {
        this.leadPartnerDTO = leadPartnerDTO;
    }

    public String getHtmlInput() {
        return htmlInput;
    }

    public void setHtmlInput(String htmlInput) {
        this.htmlInput = htmlInput;
    }



    
}
