/*
 * Backs a view-scoped page holding a project's supplementary start-up data: role contacts and bank
 * details, per-language texts, intervention codes, document, FLC, state-aid and output details,
 * procurements, partner user assignments and uploaded files. init runs once per view, reads the
 * flow-scoped application and loads contacts and the start-up record, then loads only the section
 * named by the flow variable selectedSubMenu. Save and upload handlers pass the edited DTOs to the
 * project, partner and report services and write an audit entry. Region choices live in view-wide
 * scratch fields shared by four contact forms and in per-partner maps for FLC.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.CurrencyDTO;
import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputattachmentsDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PinkingDTO;
import at.plot.eMS.commons.dto.basic.ProcurementDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcIdDTO;
import at.plot.eMS.commons.dto.basic.StartupdataattachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidAttachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.dto.helper.Nuts0DTO;
import at.plot.eMS.commons.dto.helper.SupplementaryInformationDTO;
import at.plot.eMS.commons.enums.PartnerRole;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.exception.CurrencyConversionException;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.gui.common.flowutil.NutsHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IPinkingService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.event.AjaxBehaviorEvent;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.FileUploadEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Registered as startUpDataView in the scope named view, so one instance and everything it caches
 * last as long as that page view; it is Serializable so that state can be stored with the view.
 */
@Component("startUpDataView")
@Scope("view")
public class StartUpDataView implements Serializable {
  
  private static final long serialVersionUID = 4841520622748773007L;

  /**
   * Field-injected collaborators; Spring sets them only after construction, so none of them can be
   * used from the constructor.
   */
  @Autowired
  private IDataCache dataCache;
  
  @Autowired
  private IProjectService projectService;
  
  @Autowired
  private IPartnerService partnerService;
  
  @Autowired
  private IReportService reportService;
  
  @Autowired
  private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
  
  @Autowired
  private IOpService opService;
  
  @Autowired
  private IDTOMapperService dTOMapperService;
  
  @Autowired
  private IUiConfig uiConfig;
  
  @Autowired
  private IUserSession userSession;
  
  @Autowired
  private IPinkingService pinkingService;
  
  @Autowired
  private IApplicationSettings applicationSettings;
  
  @Autowired
  private ApplicationFlow applicationFlow;
  
  /**
   * Application read from the flow variable appDTO; several methods read that variable again into
   * a local of the same name instead of using this field.
   */
  private ApplicationDTO appDTO;
  
  /**
   * The four role contacts edited on the page; loadProjectContact fills them from the stored rows
   * with role pm, fm, cm and bank, and save writes each one back on its own.
   */
  private ProjectcontactDTO projectcontactDTOpm;
  private ProjectcontactDTO projectcontactDTOfm;
  private ProjectcontactDTO projectcontactDTOcm;
  private ProjectcontactDTO projectcontactDTObank;
  /**
   * One document contact per partner, built by initProjectcontactInfo; its order is matched by
   * position with nutsHelpers when documents are saved.
   */
  private List<ProjectcontactDTO> projectcontactDTOdocuments;
  /**
   * FLC contacts keyed by partner id; they carry the region selection shown on the FLC page, while
   * the persisted values sit in flcDTOs.
   */
  private Map<Integer, ProjectcontactDTO> projectcontactDTOFlcs;
  private List<ProjectcontactDTO> projectcontactDTOs;
  private ProjectcontactDTO projectcontactDTOforNuts;
  private StartupdataDTO startupdataDTO;
  private List<StartupdataDTO> startupdataDTOs;
  
  private Map<Integer, FlcDTO> flcDTOs;
  
  /**
   * Per-partner region state for the FLC page, all keyed by partner id: the level-0, level-2 and
   * level-3 lists offered, the selected id at each level, the region remembered before switching
   * to all regions, and the flags for a custom region and for showing regions outside the
   * programme.
   */
  private Map<Integer, List<NutsDTO>> nuts0Lists;
  private Map<Integer, List<NutsDTO>> nuts2Lists;
  private Map<Integer, List<NutsDTO>> nuts3Lists;
  private Map<Integer, String> nuts0Ids;
  private Map<Integer, String> nuts2Ids;
  private Map<Integer, String> nuts3Ids;
  private Map<Integer, String> lastNuts;
  private Map<Integer, Boolean> otherNUTSs;
  private Map<Integer, Boolean> allNUTSs;
  
  /**
   * View-wide scratch region state shared by the pm, fm, cm and bank forms; each change handler
   * loads one contact's value into these fields, recomputes them and copies them back into that
   * contact through a setNutsInfo method.
   */
  private List<NutsDTO> nuts0List;
  private List<NutsDTO> nuts2List;
  private List<NutsDTO> nuts3List;
  
  private String nuts0Id;
  private String nuts2Id;
  private String nuts3Id;
  
  private Integer contactId;
  
  /**
   * Region remembered by fillAllRegions when the all-regions switch is turned on, and restored
   * when it is turned off while the current region is outside the programme list.
   */
  private String lastNut;
  
  /**
   * View-wide all-regions flag; when true, getNUTS answers from the full cached region lists
   * instead of the programme's own list.
   */
  private boolean allNUTS;
  
  private boolean otherNUTS;
  
  /**
   * Programme default region, used for every contact role without a stored row and for FLC records
   * not yet saved.
   */
  private String defaultNutsRegion;
  
  /**
   * State aid entries keyed by partner id; loadStateaidDetails gives every partner a list, which
   * may be empty.
   */
  private Map<Integer, List<StateaidDTO>> stateaidDTOs;
  
  private Map<Integer, User> usersToAdd; // Map <PartnerID, UserToAdd>
  private Map<Integer, List<User>> assignedUserLists; // Map <PartnerID, List<AssignedUsers>>
  private Map<Integer, SelectedUserClass> selectedUserIds; // Map <PartnerID, SelectedUserId>
  
  /**
   * Currencies keyed by code; the conversion handlers ignore any state aid entry whose currency is
   * not a key of this map.
   */
  private Map<String, CurrencyDTO> currencyDTOMap;
  private List<CurrencyDTO> currencyDTOList;
  
  /**
   * Mutable holder so the page can bind, per partner, the user picked for removal;
   * removeUserFromPartner reads it through selectedUserIds.
   */
  public class SelectedUserClass {
    Integer userId;

    public Integer getUserId() {
      return userId;
    }

    public void setUserId(Integer userId) {
      this.userId = userId;
    }
  }
  
  
  /**
   * Region selectors matched by position either to partners on the FLC page or to document
   * contacts on the documents page; whichever of initNuts or initDocuments ran last decides which.
   */
  private List<NutsHelper> nutsHelpers = new ArrayList<NutsHelper>();
  
  /**
   * Region selectors keyed by the id of an output-indicator row, built by loadOutputs and read
   * back by saveOutput.
   */
  private Map<Integer, NutsHelper> outNutsHelpers;
  
  private NutsHelper nutsHelperPM;
  private NutsHelper nutsHelperFM;
  private NutsHelper nutsHelperCM;
  private NutsHelper nutsHelperDOC;
  private NutsHelper nutsHelperBank;
  
  private String downloadPath;
  
  /**
   * All three maps are rebuilt by initCodes: categories by id for name lookup, the same categories
   * grouped by dimension, and the picked categories per dimension; LinkedHashMap keeps the service
   * order for display.
   */
  private Map<String, InterventionCategoryDTO> allInterventionCategoriesMap = new LinkedHashMap<String, InterventionCategoryDTO>();
  private Map<String, List<InterventionCategoryDTO>> interventionCategoriesMap = new LinkedHashMap<String, List<InterventionCategoryDTO>>();
  private Map<String, InterventionCategoryList> selectedInterventionCategories = new LinkedHashMap<String, InterventionCategoryList>();
  
  /**
   * Per-partner open or closed flag for the state aid details panel; toggleAdditionalInfo flips
   * only partners that already have an entry.
   */
  private Map<Integer, Boolean> showAdditionalInfo;
  
  private Map<Integer, OutputDTO> outputMap;
  private Map<Integer, OutputIndicatorDTO> outputindicatorMap;
  private List<OutputHasOutputIndicatorDTO> outputHasOutputIndicators;
  
  /**
   * Set once initCodes has passed the saved-record check and built its maps.
   */
  private boolean codesInitialized = false;
  
  /**
   * Guards init so the loading runs once per view instance even when init is called on every
   * request.
   */
  private boolean initialized;
  
  private String heading;
  
  /**
   * Current pinking record, set only by getPinkingObj for a contracted project and cleared again
   * by confirmPinking; pinkingDiff holds the text produced by the last comparePinking.
   */
  private PinkingDTO pinking;
  private String pinkingDiff;
  
  private List<ProcurementDTO> procurementList = new ArrayList<ProcurementDTO>();
  private List<PartnerDTO> partnerList = new ArrayList<PartnerDTO>();
  
  /**
   * Invoices cached per partner id on first request by getInvoiceList and not refreshed within the
   * view.
   */
  private Map<Integer, List<InvoiceDTO>> partnerInvoiceMap = new LinkedHashMap<Integer, List<InvoiceDTO>>();
  
  /**
   * Only reads the flow variable into appDTO, since the injected services are not set yet; init
   * reads it again once the bean is fully wired.
   */
  public StartUpDataView() {
    getAppDTO();
  }
  
  /**
   * Runs its body only while initialized is false; initialized is set at the very end, so an
   * exception thrown part way leaves it false and the next call starts over.
   */
  public void init() {
    if(!initialized) {
      getAppDTO();
      currencyDTOMap = new LinkedHashMap<String, CurrencyDTO>();
      currencyDTOList = new ArrayList<CurrencyDTO>();
      this.projectcontactDTOpm = new ProjectcontactDTO();
      this.projectcontactDTOfm = new ProjectcontactDTO();
      this.projectcontactDTOcm = new ProjectcontactDTO();
      this.projectcontactDTObank = new ProjectcontactDTO();
      nuts0List = new ArrayList<NutsDTO>();
      nuts2List = new ArrayList<NutsDTO>();
      nuts3List = new ArrayList<NutsDTO>();
      this.projectcontactDTOs = new ArrayList<ProjectcontactDTO>();
      this.contactId = null;
      this.startupdataDTO = new StartupdataDTO();
      this.startupdataDTOs = new ArrayList<StartupdataDTO>();
      this.projectcontactDTOforNuts = new ProjectcontactDTO();
      this.assignedUserLists = new LinkedHashMap<Integer, List<User>>();
      this.selectedUserIds = new LinkedHashMap<Integer, SelectedUserClass>();
      // These holders are keyed by the partner list as it stands before the replacement just
      // below; getSelectedUserIds adds a holder lazily for any partner that lacks one.
      for(PartnerDTO item : appDTO.getProject().getPartners()) {
        selectedUserIds.put(item.getId(), new SelectedUserClass());
      }
      this.usersToAdd = new LinkedHashMap<Integer, User>();
      // From here on every loader sees the minimal partner list without AP partners, so this must
      // run before loadProjectContact and the section loaders.
      this.appDTO.getProject().setPartners(this.partnerService.getAllMinimalProjectPartnerNoAp(appDTO.getProject().getId())); //fetches partners without AP partners
      this.nuts0List = appDTO.getNutsList().getAllNuts0();
      // Must be set before loadProjectContact, which gives this region to any contact role without
      // a stored row.
      this.defaultNutsRegion = appDTO.getProgramme().getDefaultnutsregion();
      loadProjectContact();
      this.setAllNUTS(false);
      this.setOtherNUTS(false);
      loadProjectIdentification();                
      loadAndCreateProjectPrefix();
      loadAndCreateLeadPartner();
      loadCurrency();
      // An FLC flag arriving set on the application is cleared each time the view initialises.
      if (this.appDTO.isFlcFlag()) {            
        this.appDTO.setFlcFlag(false);
      }
        // The current start-up record is always marked with saNeeded true, including one loaded
        // from the database.
        this.startupdataDTO.setSaNeeded(true);
        // The flow variable selectedSubMenu picks which section to load; a null or unrecognised
        // value loads only the common data above. For FLC the details are loaded before initNuts
        // because initNuts reads projectcontactDTOFlcs.
        String pageId = (String)EMSUtil.getFlowScopeVar("selectedSubMenu");      
        if (pageId != null) {
          switch(pageId) {
            case "SU_PartnershipAgreement":
               initPartnershipAgreement();
             break;
            case "SU_AdditionalInformation":
              initAdditionalInformation();
              break;
            case "SU_Codes":
              initCodes();
              break;
            case "SU_Documents":
              initDocuments();
              break;
            case "SU_Outputs": //Outputs
              loadOutputs();
              break;
            case "SU_FLCManage": //FLC-Management
              loadFlcDetails();
              initNuts();
              break;
            case "SU_StateAidManage": //State aid
              loadStateaidDetails();
              break;
            case "SU_Procurement":
              initProcurements();
              break;
          }
        }             
        initialized = true;
     }
  }
  
  /**
   * Loads procurements and the project's partners from separate service calls; partnerList is
   * later used only to build the procurement partner map in collectInformationFor.
   */
  private void initProcurements() {
    ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
    procurementList = reportService.loadProcurements(appDTO.getProject().getId());
    partnerList = partnerService.getPartnersForProject(appDTO.getProject().getId());
  }
  
  /**
   * A null or zero partner id returns a fresh empty list that is not cached. Any other id is
   * loaded once, filtered only by partner id, and then served from partnerInvoiceMap; for example
   * two calls for partner 5 reach the service once.
   */
  public List<InvoiceDTO> getInvoiceList(Integer partnerId) {
    if(partnerId == null || partnerId.equals(0))
      return new LinkedList<InvoiceDTO>();
    if(!partnerInvoiceMap.containsKey(partnerId)) {
      partnerInvoiceMap.put(partnerId, reportService.loadInvoices(null, null, null, partnerId, null, null, null, null, null, null, null));
    }
    return partnerInvoiceMap.get(partnerId);
  }

  /**
   * The service creates and stores the row first, so the audit text can carry its id, such as
   * PROCUREMENT 12, before it is appended to the list shown.
   */
  public void addProcurement() {
    ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
    ProcurementDTO procurementDTO = reportService.createProcurement(appDTO.getProject().getId());
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), appDTO.getProject().getTitle(), appDTO.getProject().getId(), null, null, "CREATE", "PROCUREMENT " + procurementDTO.getId());
    if(procurementDTO != null)
      procurementList.add(procurementDTO);
  }

  /**
   * Unsaved rows, without an id, are ignored. The id is captured as text before removal so the
   * audit still names it, and the list is reloaded from the service rather than edited locally, so
   * it shows what the service kept.
   */
  public void removeProcurement(ProcurementDTO procurementDTO) {
    ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
    if(procurementDTO == null || procurementDTO.getId() == null)
      return;
    String procId = "" + procurementDTO.getId();
    reportService.removeProcurement(procurementDTO);
    procurementList = reportService.loadProcurements(appDTO.getProject().getId());
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), appDTO.getProject().getTitle(), appDTO.getProject().getId(), null, null, "REMOVE", "PROCUREMENT " + procId);
  }

  /**
   * Formats with the application's configured date format; a null date gives an empty string.
   */
  public String getDateString(Date dat) {
    if(dat == null)
      return "";
    return Utils.getDateFormatted(dat, applicationSettings.getDateformat());
  }

  /**
   * Persists the whole procurement list in one call, passing the session user and user id along.
   */
  public void saveAll() {
    reportService.saveProcurements(procurementList, userSession.getUser(), userSession.getUserId());
  }

  /**
   * Each language row's composite id receives the start-up record's id first, because rows made by
   * initStartupdataMlcs carry none; this must therefore run after saveStartupdata has given the
   * record an id.
   */
  private void saveStartupdataMlcs() {
    for (StartupdataMlcDTO startupdataMlcDTO : startupdataDTO.getStartupdataMlcs().values()) {
      StartupdataMlcIdDTO id = startupdataMlcDTO.getId();
      id.setStartupdataId(startupdataDTO.getId());
      projectService.saveStartupdataMlc(startupdataMlcDTO);
    }
  }
  
  /**
   * Existing language rows are left untouched; only an empty map gets one blank row per content
   * language, keyed by language id and linked back to startupdataDTO.
   */
  private void initStartupdataMlcs() {
    if (!startupdataDTO.getStartupdataMlcs().isEmpty()) return;

    // create new
    for (LanguageDTO language : dataCache.getContentLanguageDTOs().values()) {

      StartupdataMlcIdDTO startupdataMlcId = new StartupdataMlcIdDTO();
      startupdataMlcId.setLanguage(language.getLanguageId());

      StartupdataMlcDTO startupdataMlc = new StartupdataMlcDTO();
      startupdataMlc.setId(startupdataMlcId);
      startupdataMlc.setStartupdata(startupdataDTO);

      startupdataDTO.getStartupdataMlcs().put(language.getLanguageId(), startupdataMlc);
    }
  }
  
  /**
   * An unsaved record first goes through save, which stores the role contacts and may create the
   * record; the record is then saved again, creating it if save did not, before the language rows
   * are written. Any exception shows the failure message, and steps that already succeeded are not
   * undone here.
   */
  public void saveAdditionalInformation() {
    try {
      if (!startupdataSaved())
        save();
      startupdataDTO = projectService.saveStartupdata(startupdataDTO);
      saveStartupdataMlcs();
      projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), startupdataDTO.getProject().getTitle(), startupdataDTO.getProject().getId(), null, null, "SAVE", "SUPPLEMENTARY_ADDITIONAL_INFORMATION");
      EMSUtil.showInfoMessage(uiConfig.getValue("application.form.startUpData.additionalInformation.saveSuccess.label"));
    } catch (Exception e) {
      e.printStackTrace();
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.additionalInformation.saveFailure.label"));
    }
  }
    
  /**
   * Additional information needs only the per-language rows to exist before the page binds to
   * them.
   */
  private void initAdditionalInformation() {
    initStartupdataMlcs();
  }
  
  /**
   * Same sequence as saveAdditionalInformation; only the audit label, the messages and the source
   * of the audited project, here appDTO, differ.
   */
  public void savePartnershipAgreement() {
    try {
      if (!startupdataSaved())
        save();
      startupdataDTO = projectService.saveStartupdata(startupdataDTO);
      saveStartupdataMlcs();
      projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), appDTO.getProject().getTitle(), appDTO.getProject().getId(), null, null, "SAVE", "SUPPLEMENTARY_PARTNERSHIP_AGREEMENT");
      EMSUtil.showInfoMessage(uiConfig.getValue("application.form.startUpData.partnershipAgreement.saveSuccess.label"));
    } catch (Exception e) {
      e.printStackTrace();
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.partnershipAgreement.saveFailure.label"));
    }
  }
  
  /**
   * The partnership agreement page shares the same per-language rows as the additional information
   * page.
   */
  private void initPartnershipAgreement() {
    initStartupdataMlcs();    
  }
  
  /**
   * Starts from all partners, removes those that already have a saved document contact, and
   * appends a new unsaved contact with role document for each one left. Example: partners 1, 2 and
   * 3 with a saved contact for 2 give the loaded contact for 2 followed by new ones for 1 and 3,
   * in HashMap iteration order.
   */
  private void initProjectcontactInfo() {
    Map<Integer, PartnerDTO> partners = new HashMap<Integer, PartnerDTO>(); 
    for(PartnerDTO partner : appDTO.getProject().getPartners())
      partners.put(partner.getId(), partner);
    projectcontactDTOdocuments = projectService.getProjectContactDTOFor(appDTO.getProject().getId(), "document");
    for(ProjectcontactDTO contact : projectcontactDTOdocuments)
      partners.remove(contact.getPartner().getId());
    for(PartnerDTO partner : partners.values()) {
      ProjectcontactDTO contact = new ProjectcontactDTO();
      contact.setProject(appDTO.getProject());
      contact.setPartner(partner);
      contact.setRole("document");
      projectcontactDTOdocuments.add(contact);
    }
  }
  
  /**
   * Rebuilds nutsHelpers so entry i is the selector for document contact i, preselected with that
   * contact's stored nutsId.
   */
  private void initDocuments() {
    initProjectcontactInfo();
    nutsHelpers = new ArrayList<NutsHelper>();
    for(ProjectcontactDTO contact : projectcontactDTOdocuments)
      nutsHelpers.add(getNutsHelper(contact.getNutsId()));
  }
  
  /**
   * Before each save the contact's region is taken from the selector at the same position. A
   * failed save is logged and reported with the partner abbreviation, and the loop goes on; an
   * audit entry is written for every contact, whether its save worked or not. The outer catch
   * handles failures outside the single contact save.
   */
  public void saveDocuments() {
    try {
      for (int i = 0; i < projectcontactDTOdocuments.size(); ++i) {
        ProjectcontactDTO contact = projectcontactDTOdocuments.get(i);
        contact.setNutsId(nutsHelpers.get(i).getNuts3Id());
        try {
          projectService.saveContact(contact);
        } catch (Exception e) {
          String partnername = "";
          if(contact != null && contact.getPartner() != null && contact.getPartner().getAbbreviation() != null)
            partnername = contact.getPartner().getAbbreviation();
          LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(),
              getClass().getName(), e, appDTO.getProject().getId());
          EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.message.couldNotSaveDocumentFor.label") + " " + partnername);
        }
        if(contact != null && contact.getProject() != null)
          projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), contact.getProject().getTitle(), contact.getProject().getId(), null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_DOCUMENTS");
        else
          projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_DOCUMENTS");
      }
      EMSUtil.showInfoMessage(uiConfig.getValue("application.form.startUpData.documents.saveSuccess.label"));
    } catch (Exception e) {
      e.printStackTrace();
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.documents.saveFailure.label"));
    }
  }
  
  /**
   * Builds one selector per partner in partner order. A selector already present at the same
   * position in nutsHelpers is kept, so an earlier choice survives; otherwise it starts from the
   * FLC contact's nuts3Id, or from no region when that is null or empty. projectcontactDTOFlcs
   * must already be filled by loadFlcDetails.
   */
  private void initNuts() {
    List<NutsDTO> nuts0List = dataCache.getNuts0List();
    List<NutsDTO> nuts1List = dataCache.getNuts1List();
    List<NutsDTO> nuts2List = dataCache.getNuts2List();
    List<NutsDTO> nuts3List = dataCache.getNuts3List();    
    List<NutsDTO> customNuts = partnerService.getCustomNuts();
    boolean nuts1Enabled = applicationSettings.isNuts1Enabled();
    List<NutsDTO> programmAreaNuts = new ArrayList<NutsDTO>(dataCache.getProgrammeAreaNuts().values());
    List<NutsHelper> newNutsHelpers = new ArrayList<NutsHelper>();
    List<PartnerDTO> partners = appDTO.getProject().getPartners();
    for (int i = 0; i < partners.size(); ++i) {
      PartnerDTO partner = partners.get(i);
      NutsHelper helper;
      if(nutsHelpers.size() > i && nutsHelpers.get(i) != null) {
        helper = nutsHelpers.get(i);
      } else {
        String nutsId = null;
        ProjectcontactDTO contact = projectcontactDTOFlcs.get(partner.getId());
        if (contact != null && contact.getNuts3Id() != null && !contact.getNuts3Id().isEmpty()) {
          nutsId = contact.getNuts3Id();
        }
        helper = new NutsHelper(nuts0List, nuts1List, nuts2List, nuts3List, customNuts, programmAreaNuts, nuts1Enabled, nutsId);
      }
      newNutsHelpers.add(helper);
    }
    nutsHelpers = newNutsHelpers;
  }
  
  /**
   * Builds a selector over all cached region levels, the custom regions, the programme area
   * regions and the NUTS1 setting, preselected with nutsId or none for null; the custom regions
   * are fetched from partnerService again on every call.
   */
  private NutsHelper getNutsHelper(String nutsId){
    List<NutsDTO> nuts0List = dataCache.getNuts0List();
    List<NutsDTO> nuts1List = dataCache.getNuts1List();
    List<NutsDTO> nuts2List = dataCache.getNuts2List();
    List<NutsDTO> nuts3List = dataCache.getNuts3List();    
    List<NutsDTO> customNuts = partnerService.getCustomNuts();
    boolean nuts1Enabled = applicationSettings.isNuts1Enabled();
    List<NutsDTO> programmAreaNuts = new ArrayList<NutsDTO>(dataCache.getProgrammeAreaNuts().values());
    return new NutsHelper(nuts0List, nuts1List, nuts2List, nuts3List, customNuts, programmAreaNuts, nuts1Enabled, nutsId);
  }
  
  /**
   * Returns without change when the flow holds no saved project. fillOutputs fills the two fresh
   * collections passed to it; then every output-indicator row gets its own selector keyed by row
   * id, preselected with its nutsId or none when that is empty.
   */
  public void loadOutputs() {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
  
    if (appDTO == null || appDTO.getProject() == null || appDTO.getProject().getId() == null)
      return;
  
    outputMap = new LinkedHashMap<Integer, OutputDTO>();
    outputHasOutputIndicators = new LinkedList<OutputHasOutputIndicatorDTO>();
  
    projectService.fillOutputs(appDTO.getProject().getId(), outputMap, outputHasOutputIndicators);
    outputindicatorMap = projectService.getAllOutputIndicatorMap();
    List<NutsDTO> nuts0List = dataCache.getNuts0List();
    List<NutsDTO> nuts1List = dataCache.getNuts1List();
    List<NutsDTO> nuts2List = dataCache.getNuts2List();
    List<NutsDTO> nuts3List = dataCache.getNuts3List();    
    List<NutsDTO> customNuts = partnerService.getCustomNuts();
    boolean nuts1Enabled = applicationSettings.isNuts1Enabled();
    List<NutsDTO> programmeAreaNuts = new ArrayList<NutsDTO>(dataCache.getProgrammeAreaNuts().values());
    outNutsHelpers = new LinkedHashMap<Integer, NutsHelper>();
    for(OutputHasOutputIndicatorDTO ohoi : outputHasOutputIndicators) {   
      String nutsId = null;
      if (ohoi.getNutsId() != null && !ohoi.getNutsId().isEmpty())
        nutsId = ohoi.getNutsId();
      NutsHelper nutsHelper = new NutsHelper(nuts0List, nuts1List, nuts2List, nuts3List, customNuts, programmeAreaNuts, nuts1Enabled, nutsId);
      outNutsHelpers.put(ohoi.getId(), nutsHelper);
    }    
  }
  
  /**
   * Looks a category name up by id in the map built by initCodes; a null or unknown id, including
   * any id asked for before initCodes ran, gives an empty string.
   */
  public String findIC(String key) {
    if (key == null)
      return "";
    InterventionCategoryDTO ic = allInterventionCategoriesMap.get(key);
    if (ic != null)
      return ic.getName();
    return "";
  }

  /**
   * Adds a global message, since the client id is null, using the same text for summary and
   * detail.
   */
  public void addMessage(FacesMessage.Severity severity, String text) {
    FacesMessage message = new FacesMessage(severity, text, text);
    FacesContext.getCurrentInstance().addMessage(null, message);  
  }
  /**
   * The start-up record counts as saved once it has a database id; codes, state aid, outputs and
   * bank uploads all refuse to act before that.
   */
  public boolean startupdataSaved() {
    if (startupdataDTO == null || startupdataDTO.getId() == null)
      return false;
    return true;
  }
  
  
  
  /**
   * Wrapper giving each dimension one bindable list of picked categories, so a page component can
   * edit the list in place.
   */
  public class InterventionCategoryList {
    
    private List<InterventionCategoryDTO> items = new ArrayList<InterventionCategoryDTO>();
      
    public List<InterventionCategoryDTO> getItems() {
      return items;
    }

     
    public void setItems(List<InterventionCategoryDTO> items) {
      this.items = items;
    }    
  }
  
  /**
   * Shows an error and stops when the start-up record has no id. Otherwise it loads the categories
   * of the project's priority axis, indexes them by id and by dimension, creates an empty
   * selection for every dimension so each has a list to bind, and fills the selections from the
   * stored record. Example: stored A1 in D1 and Z9 in D9 with axis dimensions D1 and D2 give D1
   * holding A1, D2 empty, and Z9 dropped.
   */
  private void initCodes() {
    
    if(startupdataDTO == null || startupdataDTO.getId() == null) {
      addMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.startUpData.saveFirstBeforeAddingCodes.label"));
      return;
    }
      
    int priorityAxisId = appDTO.getProject().getPriorityAxisId();
    List<InterventionCategoryDTO> interventionCategories = projectService.getInterventionCategoriesFromProjectAxis(priorityAxisId);  
    
    allInterventionCategoriesMap = new LinkedHashMap<String, InterventionCategoryDTO>();
    for(InterventionCategoryDTO interventionCategory : interventionCategories) {
      allInterventionCategoriesMap.put(interventionCategory.getId(), interventionCategory);
    }
    
    interventionCategoriesMap = new LinkedHashMap<String, List<InterventionCategoryDTO>>();
    for(InterventionCategoryDTO interventionCategory : interventionCategories) {
      String dimension = interventionCategory.getDimension();
      if(!interventionCategoriesMap.containsKey(dimension))
        interventionCategoriesMap.put(dimension, new ArrayList<InterventionCategoryDTO>());
      interventionCategoriesMap.get(dimension).add(interventionCategory);
    }

    selectedInterventionCategories = new LinkedHashMap<String, InterventionCategoryList>();
    for(String key : interventionCategoriesMap.keySet()) {
      selectedInterventionCategories.put(key, new InterventionCategoryList());
    }
    
    for (InterventionCategoryDTO interventionCategoryDTO : projectService.getInterventionCategoriesFromStartupdata(startupdataDTO)) {
      if (selectedInterventionCategories.get(interventionCategoryDTO.getDimension()) != null)
        selectedInterventionCategories.get(interventionCategoryDTO.getDimension()).getItems().add(interventionCategoryDTO);
    }
    codesInitialized = true;
  }
  
  /**
   * Returns without a message when the record is unsaved. The selections are flattened in
   * dimension order into the record's category list and saved; the audit falls back to a null
   * title and id when the returned record has no project.
   */
  public void saveCodes() {
    try {
      if (!startupdataSaved())
        return;
      List<InterventionCategoryDTO> selectedCategories = new ArrayList<InterventionCategoryDTO>();
      for (String key : selectedInterventionCategories.keySet()) {
        for (InterventionCategoryDTO ic : selectedInterventionCategories.get(key).getItems())
          selectedCategories.add(ic);
      }
      startupdataDTO.setInterventionCategories(selectedCategories);
      startupdataDTO = projectService.saveStartupdata(startupdataDTO);
      if(startupdataDTO != null && startupdataDTO.getProject() != null)
        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), startupdataDTO.getProject().getTitle(), startupdataDTO.getProject().getId(), null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_CODES");
      else
        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_CODES");
      addMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.startUpData.savedCodes.label"));
    } catch (Exception e) {
      e.printStackTrace();
      addMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.startUpData.savingCodesFailed.label"));
    }
  }
  
  /**
   * Refreshes the appDTO field from the flow variable; loaders call it first so they work on the
   * application the flow currently holds.
   */
  private void getAppDTO() {
    this.appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
  }
  
  private void loadProjectIdentification() {
    @SuppressWarnings("unused")
    ProjectDTO project = this.appDTO.getProject();
  }
  
  /**
   * The prefix is the service prefix followed by the overview entry's prefix id; for example a
   * service prefix P and a prefix id of 12 give P12. Nothing happens when the application has no
   * project.
   */
  private void loadAndCreateProjectPrefix() { 
    if (this.appDTO.getProject() != null) {
      ApplicationOverviewEntryDTO overviewEntry = this.projectService.getApplicationOE(this.appDTO.getProject().getId());
      this.appDTO.getProject().setProjectPrefix(projectService.getPrefix() + overviewEntry.getPrefixId().toString());
    }
  }
  
  /**
   * Only the first value returned by getLeadPartner is used, and an empty array leaves the project
   * as it is. That value is set as the lead partner whenever some partner has role LP; several LP
   * partners simply set the same value again.
   */
  private void loadAndCreateLeadPartner() {
    String[] leadPartner;
    if ((leadPartner = this.partnerService.getLeadPartner(this.appDTO.getProject().getId())).length == 0)
      return;      
    String sLead = leadPartner[0];
    for (PartnerDTO p : this.appDTO.getProject().getPartners()) {
      if (p.getRole().equals("LP"))
        this.appDTO.getProject().setLeadPartner(sLead);
    }
  }
  
  /**
   * For each role contact the selected level-3 id is copied into nutsId and the project is
   * attached. The bank contact loses any partner, and the start-up record takes the bank's level-3
   * id and the project. The pm, fm and cm partners are swapped for the partner with the same id
   * from the project's own list, so each saved contact points at that instance.
   */
  private void prepareSave() {
    
    this.projectcontactDTOpm.setNutsId(projectcontactDTOpm.getNuts3Id());
    this.projectcontactDTOpm.setProject(this.appDTO.getProject());
    
    this.projectcontactDTOfm.setNutsId(projectcontactDTOfm.getNuts3Id());
    this.projectcontactDTOfm.setProject(this.appDTO.getProject());
    
    this.projectcontactDTOcm.setNutsId(projectcontactDTOcm.getNuts3Id());
    this.projectcontactDTOcm.setProject(this.appDTO.getProject());
    
    this.startupdataDTO.setNutsId(this.projectcontactDTObank.getNuts3Id());
    this.startupdataDTO.setProject(this.appDTO.getProject());
    
    this.projectcontactDTObank.setNutsId(this.projectcontactDTObank.getNuts3Id());
    this.projectcontactDTObank.setProject(this.appDTO.getProject());
    this.projectcontactDTObank.setPartner(null);
    
    for(PartnerDTO partner : this.appDTO.getProject().getPartners()) {
      if(projectcontactDTOpm.getPartner() != null && partner.getId().equals(projectcontactDTOpm.getPartner().getId())) {
        this.projectcontactDTOpm.setPartner(partner);
      }
      if(projectcontactDTOfm.getPartner() != null && partner.getId().equals(projectcontactDTOfm.getPartner().getId())) {
        this.projectcontactDTOfm.setPartner(partner);
      }
      if(projectcontactDTOcm.getPartner() != null && partner.getId().equals(projectcontactDTOcm.getPartner().getId())) {
        this.projectcontactDTOcm.setPartner(partner);
      }
    }
    
  }

  /**
   * Each role is saved inside its own try block, so one failure shows its own message while the
   * other roles are still attempted. A contact is stored only when it has a project and a region,
   * and the service's returned DTO replaces the field, which gives a new contact its id for the
   * next save.
   */
  public void save() {    
    try {      
      this.prepareSave();
      
      
      // The selector's level-3 id overrides the nutsId that prepareSave set from the contact.
      this.projectcontactDTOpm.setNutsId(this.nutsHelperPM.getNuts3Id());
      
      if (this.projectcontactDTOpm.getProject() != null && this.projectcontactDTOpm.getNutsId() != null) {
          this.projectcontactDTOpm = this.projectService.saveContact(this.projectcontactDTOpm);
          projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), startupdataDTO.getProject().getTitle(), startupdataDTO.getProject().getId(), null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_PROJECTMANAGEMENT " + projectcontactDTOpm.getId());
      }
    
    } catch (Exception e) {
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(),
          getClass().getName(), e, appDTO.getProject().getId());
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.message.couldNotSaveProjectManager.label"));
    }
    try {
      
      this.projectcontactDTOfm.setNutsId(this.nutsHelperFM.getNuts3Id());
      
      if (this.projectcontactDTOfm.getProject() != null && this.projectcontactDTOfm.getNutsId() != null) {
        this.projectcontactDTOfm = this.projectService.saveContact(this.projectcontactDTOfm);
        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), startupdataDTO.getProject().getTitle(), startupdataDTO.getProject().getId(), null, null, "SAVE", "SUPPLEMENTARY_FINANCIAL_MANAGER " + projectcontactDTOfm.getId());
      }
    
    } catch (Exception e) {
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(),
          getClass().getName(), e, appDTO.getProject().getId());
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.message.couldNotSaveFinancialManager.label"));
    }
      
    try {
      
      this.projectcontactDTOcm.setNutsId(this.nutsHelperCM.getNuts3Id());
      if (this.projectcontactDTOcm.getProject() != null && this.projectcontactDTOcm.getNutsId() != null) { 
          this.projectcontactDTOcm = this.projectService.saveContact(this.projectcontactDTOcm);
          projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), startupdataDTO.getProject().getTitle(), startupdataDTO.getProject().getId(), null, null, "SAVE", "SUPPLEMENTARY_COMMUNICATION_MANAGER " + projectcontactDTOcm.getId());
      }
        
    } catch (Exception e) {
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(),
          getClass().getName(), e, appDTO.getProject().getId());
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.message.couldNotSaveCommunicationManager.label"));
    }
        
      
    try {

      // The bank contact gets its region from the bank selector, the same value the start-up
      // record takes just below.
      this.projectcontactDTObank.setNutsId(this.nutsHelperBank.getNuts3Id());
      
      if (this.projectcontactDTObank.getProject() != null && this.projectcontactDTObank.getNutsId() != null) {
        this.projectcontactDTObank = this.projectService.saveContact(this.projectcontactDTObank);
        if(startupdataDTO != null && startupdataDTO.getProject() != null)
          projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), startupdataDTO.getProject().getTitle(), startupdataDTO.getProject().getId(), null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_PROJECTMANAGEMENT_AND_BANKINFORMATION");
        else
          projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_PROJECTMANAGEMENT_AND_BANKINFORMATION");
      }
        
      // The start-up record takes both its bank region and its own region from the bank selector,
      // and is stored only when that selector yields a region.
      this.startupdataDTO.setLpBankNutsId(this.nutsHelperBank.getNuts3Id());
      this.startupdataDTO.setNutsId(this.nutsHelperBank.getNuts3Id());
      
      if (this.startupdataDTO.getProject() != null && this.startupdataDTO.getLpBankNutsId() != null)
          this.startupdataDTO = this.projectService.saveStartupdata(this.startupdataDTO);
    } catch (Exception e) {
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(),
          getClass().getName(), e, appDTO.getProject().getId());
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.message.couldNotSaveStartupData.label"));
    }
  }
  
  /**
   * Resets every per-partner map and builds an FLC record and a region-holding contact for each
   * partner. A partner whose FLC lookup throws is logged and left out of both maps. A record
   * without an id starts from the default region and a stored region then overrides it; setNUTS
   * fills that partner's region maps before setNutsFlcs copies them into the contact, so the two
   * calls must stay in this order.
   */
  public void loadFlcDetails() {
    getAppDTO();
    projectcontactDTOFlcs = new LinkedHashMap<Integer, ProjectcontactDTO>();
    flcDTOs = new LinkedHashMap<Integer, FlcDTO>();
    nuts0Lists = new LinkedHashMap<Integer, List<NutsDTO>>();
    nuts2Lists = new LinkedHashMap<Integer, List<NutsDTO>>();
    nuts3Lists = new LinkedHashMap<Integer, List<NutsDTO>>();
    nuts0Ids = new LinkedHashMap<Integer, String>();
    nuts2Ids = new LinkedHashMap<Integer, String>();
    nuts3Ids = new LinkedHashMap<Integer, String>();
    lastNuts = new LinkedHashMap<Integer, String>();
    otherNUTSs = new LinkedHashMap<Integer, Boolean>();
    allNUTSs = new LinkedHashMap<Integer, Boolean>();
    for (PartnerDTO partnerDTO : appDTO.getProject().getPartners()) {
      FlcDTO flcDTO = new FlcDTO();
      try {
        flcDTO = projectService.getFlcDTOByPartnerId(partnerDTO.getId());
      } catch (Exception e) {
        LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(),
            getClass().getName(), e, appDTO.getProject().getId());
        continue;
      }
      ProjectcontactDTO projectcontactDTOFlc = new ProjectcontactDTO();
      if (flcDTO.getId() == null) {
        projectcontactDTOFlc.setNutsId(this.defaultNutsRegion);
        setNUTS(projectcontactDTOFlc.getNutsId(), partnerDTO, projectcontactDTOFlc);
        projectcontactDTOFlc = setNutsFlcs(partnerDTO, projectcontactDTOFlc);
      }
      if (flcDTO.getNutsId() != null) {
        projectcontactDTOFlc.setNutsId(flcDTO.getNutsId());
        setNUTS(projectcontactDTOFlc.getNutsId(), partnerDTO, projectcontactDTOFlc);
        projectcontactDTOFlc = setNutsFlcs(partnerDTO, projectcontactDTOFlc);
      }
      projectcontactDTOFlcs.put(partnerDTO.getId(), projectcontactDTOFlc);
      flcDTOs.put(partnerDTO.getId(), flcDTO);
    }
  }

  /**
   * Flips only partners that already have an entry; a partner removed by removeStateaid, or never
   * loaded, is ignored.
   */
  public void toggleAdditionalInfo(PartnerDTO partner) {
    if(showAdditionalInfo.get(partner.getId()) != null) {
      boolean is = showAdditionalInfo.get(partner.getId());
      showAdditionalInfo.put(partner.getId(), !is);
    }
  }

  /**
   * Rebuilds both maps for every partner with all detail panels closed. Each partner gets an empty
   * list first, and that empty list stays when loading throws. The lookup uses the start-up
   * record's current id, which is null while the record is unsaved.
   */
  public void loadStateaidDetails() {
    getAppDTO();
    stateaidDTOs = new LinkedHashMap<Integer, List<StateaidDTO>>();
    showAdditionalInfo = new HashMap<Integer, Boolean>();
    for (PartnerDTO partnerDTO : appDTO.getProject().getPartners()) {
      showAdditionalInfo.put(partnerDTO.getId(), false);
      if(!stateaidDTOs.containsKey(partnerDTO.getId()))
        stateaidDTOs.put(partnerDTO.getId(), new LinkedList<StateaidDTO>());
      List<StateaidDTO> stateaids = new LinkedList<StateaidDTO>();
      try {
        stateaids = projectService.getStateaidDTOByPartnerAndStartupData(partnerDTO, startupdataDTO.getId());
      } catch (Exception e) {
        LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
        continue;
      }
      stateaidDTOs.put(partnerDTO.getId(), stateaids);
    }
  }

  /**
   * Partner i takes its region from nutsHelpers entry i, so initNuts must have built the selectors
   * in the same partner order. Each saved FLC replaces its map entry; a failure is logged and
   * reported with the partner abbreviation and the loop continues. A single audit entry covers the
   * whole call.
   */
  public void saveFlc() {
    ProjectDTO project = appDTO.getProject();
    List<PartnerDTO> partners = appDTO.getProject().getPartners();
    for (int i = 0; i < partners.size(); ++i) {
      PartnerDTO partnerDTO = partners.get(i);
      flcDTOs.get(partnerDTO.getId()).setNutsId(nutsHelpers.get(i).getNuts3().getId());
      flcDTOs.get(partnerDTO.getId()).setPartner(partnerDTO);
      try {
        flcDTOs.put(partnerDTO.getId(), projectService
          .saveFLC(flcDTOs.get(partnerDTO.getId())));
      } catch (Exception e) {
        LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(),
            getClass().getName(), e, appDTO.getProject().getId());
        String partnerName = "";
        if (partnerDTO != null && partnerDTO.getAbbreviation() != null)
          partnerName = partnerDTO.getAbbreviation();
        EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.message.couldNotSaveFLCOf.label") + " " + partnerName);
      }
    }
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), project.getTitle(), project.getId(), null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_FLC");
  }
  
  /**
   * Refused while the start-up record is unsaved. The whole map is saved in one service call and
   * the returned map replaces the local one; the audit entry is written even when that save
   * failed.
   */
  public void saveStateaid() {
    if(startupdataDTO.getId() == null) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.pleaseSaveStartUpDataFirst.label"));
      return;
    }
    try {
      stateaidDTOs = projectService.saveStateaids(stateaidDTOs, appDTO.getProject().getPartners(), startupdataDTO.getId());
    } catch (Exception e) {
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.message.couldNotSaveStateaids.label"));
    }
    if(startupdataDTO != null && startupdataDTO.getProject() != null)
      projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), startupdataDTO.getProject().getTitle(), startupdataDTO.getProject().getId(), null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_STATEAID");
    else
      projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_STATEAID");
  }
  
  /**
   * Refused while the start-up record is unsaved. Each row takes the level-3 id of its selector,
   * and rows without a selector keep their value; all rows are saved in one call and the returned
   * list replaces the local one. The audit entry is written whether the save worked or not.
   */
  public void saveOutput() { 
    if(startupdataDTO.getId() == null) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.pleaseSaveStartUpDataFirst.label")); 
      return; 
    } 
    for(OutputHasOutputIndicatorDTO item : outputHasOutputIndicators) { 
      NutsHelper nh = outNutsHelpers.get(item.getId());  
      if (nh != null) 
        item.setNutsId(nh.getNuts3Id()); 
    } 
    try { 
      outputHasOutputIndicators = projectService.saveOutputHasOutputIndicators(outputHasOutputIndicators);  
    } catch (Exception e) { 
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId()); 
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.message.couldNotSaveOutputs.label")); 
    } 
    if(startupdataDTO != null && startupdataDTO.getProject() != null) 
      projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), startupdataDTO.getProject().getTitle(), startupdataDTO.getProject().getId(), null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_OUTPUT"); 
    else 
      projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_OUTPUT"); 
  } 
        
  /**
   * Returns the contact of the partner whose id matches the row's partner id, formatted as first
   * name, last name, then telephone and email separated by semicolons; otherwise, or when anything
   * needed is null, the configured no-contact label.
   */
  public String getContactDetails(OutputHasOutputIndicatorDTO ohoi) {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    if(appDTO == null || appDTO.getProject() == null || appDTO.getProject().getPartners() == null || ohoi == null || ohoi.getPartnerId() == null) return uiConfig.getValue("application.form.startUpData.output.noContactAvailable.label");
    for(PartnerDTO item : appDTO.getProject().getPartners()) {
      if(ohoi.getPartnerId().equals(item.getId())) {
        return item.getContactName() + " " + item.getContactLastname() + "; " + item.getContactTelephone() + "; " + item.getContactEmail();
      }
    }
    return uiConfig.getValue("application.form.startUpData.output.noContactAvailable.label");
  }
  
  /**
   * Needs a saved start-up record and a partner with an id. The new entry is saved at once so it
   * has an id that attachments can refer to, appended to the partner's list, which is created if
   * missing, and the partner's detail panel is closed.
   */
  public void addStateaid(PartnerDTO partnerDTO) {
    if (startupdataDTO.getId() == null) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.pleaseSaveStartUpDataFirst.label"));
      return;
    }
    if (partnerDTO == null || partnerDTO.getId() == null) {
      Utils.showWarnMessage(uiConfig.getValue("application.form.startUpData.couldNotSelectPartner.label"));
      return;
    }
    StateaidDTO stateaidDTO = new StateaidDTO(startupdataDTO.getId(), partnerDTO);
    stateaidDTO = projectService.saveStateaid(stateaidDTO);
    if(stateaidDTOs.get(partnerDTO.getId()) == null)
      stateaidDTOs.put(partnerDTO.getId(), new LinkedList<StateaidDTO>());
    stateaidDTOs.get(partnerDTO.getId()).add(stateaidDTO);
    showAdditionalInfo.put(partnerDTO.getId(), false);
  }
  
  /**
   * Deletes each attachment through deleteAttachment, then the entry itself, then the first list
   * element with the same id. The partner's panel entry is removed afterwards, so
   * toggleAdditionalInfo ignores that partner until loadStateaidDetails or addStateaid puts an
   * entry back.
   */
  public void removeStateaid(StateaidDTO stateaidDTO, PartnerDTO partnerDTO) {
    if(stateaidDTO == null || stateaidDTO.getId() == null || partnerDTO == null)
      return;
    for(StateaidAttachmentDTO item : stateaidDTO.getStateaidAttachments()) {
      deleteAttachment(item, stateaidDTO);
    }
    projectService.removeStateaid(stateaidDTO);
    List<StateaidDTO> stataidDTOList = stateaidDTOs.get(partnerDTO.getId());
    if (stataidDTOList != null) {
      for (int i = 0; i < stataidDTOList.size(); i++) {
        if (stateaidDTO.getId().equals(stataidDTOList.get(i).getId())) {
          stataidDTOList.remove(i);
          break;
        }
      }
    }
    showAdditionalInfo.remove(partnerDTO.getId());
  }
  
  /**
   * The state aid id and partner id come from attributes set on the upload component, and an id
   * below 1 is refused. The folder is created before the checks, so a cleaned file name over 200
   * characters or a folder path over 295 is refused after it exists. The file type is the text
   * after the last dot, for example pdf from report.final.pdf, or the whole name when there is no
   * dot; it must be in the allowed list.
   */
  public void handleFileUpload(FileUploadEvent event) {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    
    Integer sAidId = (Integer)event.getComponent().getAttributes().get("sAidId");
    Integer partnerId = (Integer)event.getComponent().getAttributes().get("partnerId");
      
    if (sAidId == null || sAidId < 1) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.errorWhenSelectingStateaid.label"));
      return;
    }
    String fileName = Utils.createSaveText(event.getFile().getFileName()); // Removes invalid stuff
    String path = applicationSettings.getUploadPath() + File.separator + appDTO.getPrefix() + appDTO.getProject().getProjectid()
        + File.separator + "stateaids";
    EMSUtil.createDirectoryIfNeeded(path);
    if (fileName.length() > 200) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.attachment.filenameToLong.label"));
      return;
    }
    if (path.length() > 295) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.attachment.pathToLong.label"));
      return;
    }
    String filetype = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    if(!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())){
      EMSUtil.showErrorMessage(uiConfig.getValue("reporting.progressReport.message.wrong Filetype.label"));
      return;
    }
    // Two-step save: an empty attachment row is saved first to obtain an id, the file is written
    // as that id, an underscore and the name, for example 17_plan.pdf, so equal names never
    // collide, and the row is then saved again with name, path, type, uploader and time. If
    // anything throws in between, the first row stays without file data.
    try {
      StateaidAttachmentDTO saAttachment = new StateaidAttachmentDTO();
      saAttachment.setStateaidId(sAidId);
      saAttachment = projectService.saveStateaidAttachment(saAttachment);
      if (saAttachment.getId() == null) {
        EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.errorWhenInitializingAttachment.label"));
        return;
      }
      String pathAndFilename = path + File.separator + saAttachment.getId() + "_" + fileName;
      File targetFolder = new File(path);
      String modFileName = saAttachment.getId() + "_" + fileName;
      InputStream inputStream = event.getFile().getInputstream();
      OutputStream out = new FileOutputStream(new File(targetFolder,
        modFileName));
      // Copies the upload in 1024-byte chunks until read returns -1 at end of stream.
      int read = 0;
      byte[] bytes = new byte[1024];
      while ((read = inputStream.read(bytes)) != -1) {
        out.write(bytes, 0, read);
      }  

      saAttachment.setUserId(userSession.getUserId());
      saAttachment.setUploaded(Utils.getNow());
      saAttachment.setFilename(fileName);
      saAttachment.setFilepath(pathAndFilename);
      saAttachment.setFiletype(filetype);
      saAttachment = projectService.saveStateaidAttachment(saAttachment);

      // The saved attachment is also added to the matching state aid entry of that partner in
      // memory, so the page shows it without reloading; an unknown partner or entry is skipped.
      List<StateaidDTO> saList = stateaidDTOs.get(partnerId);
      if(saList != null) {        
        for(StateaidDTO item : saList) {   
          if(sAidId.equals(item.getId())) {
            item.getStateaidAttachments().add(saAttachment);
            break;
          }
        }
      }
      inputStream.close();
      out.flush();
      out.close();  
    } catch (Exception e) {
      e.printStackTrace();
      Integer pId = null;
      if(appDTO != null && appDTO.getProject() != null)
        pId = appDTO.getProject().getId();
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, pId);
    }  
  }
  



  
  /**
   * Same checks and two-step save as the state aid upload, but under the outputs folder; sOutId is
   * an output-indicator row id, and the new attachment is added to that row in
   * outputHasOutputIndicators when the list is loaded.
   */
  public void handleFileUploadOutput(FileUploadEvent event) {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    Integer sOutId = (Integer)event.getComponent().getAttributes().get("sOutId");
    
    if (sOutId == null || sOutId < 1) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.errorWhenSelectingOutput.label"));
      return;
    }
    String fileName = Utils.createSaveText(event.getFile().getFileName()); // Removes invalid stuff
    String path = applicationSettings.getUploadPath() + File.separator + appDTO.getPrefix() + appDTO.getProject().getProjectid()  + File.separator + "outputs";
    EMSUtil.createDirectoryIfNeeded(path);
    if (fileName.length() > 200) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.attachment.filenameToLong.label"));
      return;
    }
    if (path.length() > 295) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.attachment.pathToLong.label"));
      return;
    }
    String filetype = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    if(!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())){
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.message.wrong Filetype.label"));
      return;
    }
    try {
      OutputattachmentsDTO outAttachment = new OutputattachmentsDTO();
      outAttachment.setOutputHasOutputIndicatorId(sOutId);
      outAttachment = projectService.saveOutputattachment(outAttachment);
      if (outAttachment.getId() == null) {
        EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.errorWhenInitializingAttachment.label"));
        return;
      }
      String pathAndFilename = path + File.separator + outAttachment.getId() + "_" + fileName;
      File targetFolder = new File(path);
      String modFileName = outAttachment.getId() + "_" + fileName;
      InputStream inputStream = event.getFile().getInputstream();
      OutputStream out = new FileOutputStream(new File(targetFolder,
        modFileName));
      int read = 0;
      byte[] bytes = new byte[1024];
      while ((read = inputStream.read(bytes)) != -1) {
        out.write(bytes, 0, read);
      }  

      outAttachment.setFilename(fileName);
      outAttachment.setFiletype(filetype);
      outAttachment.setPath(pathAndFilename);
      outAttachment.setUploaded(new Date());
      outAttachment.setUploadedUser(userSession.getUser());
      outAttachment = projectService.saveOutputattachment(outAttachment);
      
      if(outputHasOutputIndicators != null) {
        for(OutputHasOutputIndicatorDTO item : outputHasOutputIndicators) {
          if(sOutId.equals(item.getId())) {
            item.getOutputattachmentses().add(outAttachment);
            break;
          }
        }
      }

      inputStream.close();
      out.flush();
      out.close();  
    } catch (Exception e) {
      e.printStackTrace();
      Integer pId = null;
      if(appDTO != null && appDTO.getProject() != null)
        pId = appDTO.getProject().getId();
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, pId);
    }  
  }

  /**
   * Same checks and two-step save under the BankUpload folder, but refused until the start-up
   * record has an id, because the attachment row is linked to that id; the result is appended to
   * the record's attachment list.
   */
  public void handleFileUploadBank(FileUploadEvent event) {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");

    if (!startupdataSaved()) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.pleaseSaveStartupdataFirst.label"));
      return;
    }

    String fileName = Utils.createSaveText(event.getFile().getFileName()); // Removes invalid stuff
    String path = applicationSettings.getUploadPath() + File.separator + appDTO.getPrefix() + appDTO.getProject().getProjectid()
        + File.separator + "BankUpload";
    EMSUtil.createDirectoryIfNeeded(path);
    if (fileName.length() > 200) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.attachment.filenameToLong.label"));
      return;
    }
    if (path.length() > 295) {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.form.attachment.pathToLong.label"));
      return;
    }
    String filetype = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    if(!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())){
      EMSUtil.showErrorMessage(uiConfig.getValue("reporting.progressReport.message.wrong Filetype.label")); 
      return;
    }
    try {
      StartupdataattachmentDTO suAttachment = new StartupdataattachmentDTO();
      suAttachment.setStartupdataId(startupdataDTO.getId());
      suAttachment = projectService.saveStartupAttachment(suAttachment);
      if (suAttachment.getId() == null) {
        EMSUtil.showErrorMessage(uiConfig.getValue("application.form.startUpData.errorWhenInitializingAttachment.label"));
        return;
      }
      String pathAndFilename = path + File.separator + suAttachment.getId() + "_" + fileName;
      File targetFolder = new File(path);
      String modFileName = suAttachment.getId() + "_" + fileName;
      InputStream inputStream = event.getFile().getInputstream();
      OutputStream out = new FileOutputStream(new File(targetFolder,
        modFileName));
      int read = 0;
      byte[] bytes = new byte[1024];
      while ((read = inputStream.read(bytes)) != -1) {
        out.write(bytes, 0, read);
      }  

      suAttachment.setFilename(fileName);
      suAttachment.setPath(pathAndFilename);
      suAttachment.setFiletype(filetype);
      suAttachment.setUploaded(new Date());
      suAttachment.setUploadedBy(userSession.getUser());
      suAttachment = projectService.saveStartupAttachment(suAttachment);
      startupdataDTO.getStartupdataattachments().add(suAttachment);
      inputStream.close();
      out.flush();
      out.close();  
    } catch (Exception e) {
      e.printStackTrace();
      Integer pId = null;
      if(appDTO != null && appDTO.getProject() != null)
        pId = appDTO.getProject().getId();
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, pId);
    }  
  } 
  
  /**
   * Streams downloadPath to the current response only when it resolves inside the upload folder;
   * anything else is ignored. An empty outcome is returned in every case.
   */
  public String downloadFile() {
    if (!isInUploadFolder(downloadPath))
      return "";
    HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
    FacesUtils.download(downloadPath, response);
    return "";
  }  

  /**
   * Both paths are made canonical, resolving dot-dot parts and links, and the target must start
   * with the upload folder plus a separator. Example: with folder /data/up, /data/up/P1/3_a.pdf
   * passes, while /data/up/../x and /data/upload2/a.pdf fail, the added separator ruling out the
   * last. Null, or an IOException while resolving, gives false.
   */
  private boolean isInUploadFolder(String filePath) {
    if (filePath == null)
      return false;
    try {
      String base = new File(applicationSettings.getUploadPath() + File.separator).getCanonicalPath();
      String target = new File(filePath).getCanonicalPath();
      String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
      return target.startsWith(basePrefix);
    } catch (IOException e) {
      return false;
    }
  }
  
  /**
   * The last start-up record in the service's list is taken as current; with none, a new record
   * starts at the default region. Each role contact is rebuilt field by field from the row with
   * that role, so a later row with the same role overwrites an earlier one, and a selector is
   * built from its region or none when that is empty.
   */
  private void loadProjectContact() {
    this.projectcontactDTOs = this.projectService.getAllProjectContactDTO(this.appDTO.getProject().getId());
    this.startupdataDTOs = this.projectService.getAllStartupdataDTO(this.appDTO.getProject().getId());
    
    if (this.startupdataDTOs.size() > 0)
      this.startupdataDTO = this.startupdataDTOs.get(this.startupdataDTOs.size() - 1);
    else {
      this.startupdataDTO = new StartupdataDTO();
      this.startupdataDTO.setNutsId(this.defaultNutsRegion);
    }
    
    this.projectcontactDTOpm = new ProjectcontactDTO();
    this.projectcontactDTOfm = new ProjectcontactDTO();
    this.projectcontactDTOcm = new ProjectcontactDTO();
    this.projectcontactDTObank = new ProjectcontactDTO();
    
    boolean pmIsLoaded = false;
    boolean fmIsLoaded = false;
    boolean cmIsLoaded = false;
    boolean bankIsLoaded = false;
    
    for(ProjectcontactDTO temp : this.projectcontactDTOs) {
      if (temp.getRole() != null) {
        if(temp.getRole().equals("pm") ) {
            this.projectcontactDTOpm.setId(temp.getId());
            this.projectcontactDTOpm.setEmail(temp.getEmail());
            this.projectcontactDTOpm.setNutsId(temp.getNutsId());
            this.projectcontactDTOpm.setInstitution(temp.getInstitution());
            this.projectcontactDTOpm.setMobile(temp.getMobile());
            this.projectcontactDTOpm.setName(temp.getName());
            this.projectcontactDTOpm.setPartner(temp.getPartner());
            this.projectcontactDTOpm.setPostalcode(temp.getPostalcode());
            this.projectcontactDTOpm.setProject(temp.getProject());
            this.projectcontactDTOpm.setStreet(temp.getStreet());
            this.projectcontactDTOpm.setTel(temp.getTel());
            this.projectcontactDTOpm.setUrl(temp.getUrl());
            this.projectcontactDTOpm.setCity(temp.getCity());
            this.projectcontactDTOpm.setHousenumber(temp.getHousenumber());
            this.projectcontactDTOpm.setRole(temp.getRole());
            this.projectcontactDTOpm.setSex(temp.getSex());
            this.projectcontactDTOpm.setLastname(temp.getLastname());
            
            String nutsId = null;
            if (this.projectcontactDTOpm.getNutsId() != null && !this.projectcontactDTOpm.getNutsId().isEmpty())
              nutsId = this.projectcontactDTOpm.getNutsId();
            this.nutsHelperPM = getNutsHelper(nutsId);
            pmIsLoaded = true;
        } else if(temp.getRole().equals("fm")) {
            this.projectcontactDTOfm.setId(temp.getId());
            this.projectcontactDTOfm.setEmail(temp.getEmail());
            this.projectcontactDTOfm.setNutsId(temp.getNutsId());
            this.projectcontactDTOfm.setInstitution(temp.getInstitution());
            this.projectcontactDTOfm.setMobile(temp.getMobile());
            this.projectcontactDTOfm.setName(temp.getName());
            this.projectcontactDTOfm.setPartner(temp.getPartner());
            this.projectcontactDTOfm.setPostalcode(temp.getPostalcode());
            this.projectcontactDTOfm.setProject(temp.getProject());
            this.projectcontactDTOfm.setStreet(temp.getStreet());
            this.projectcontactDTOfm.setTel(temp.getTel());
            this.projectcontactDTOfm.setUrl(temp.getUrl());
            this.projectcontactDTOfm.setCity(temp.getCity());
            this.projectcontactDTOfm.setHousenumber(temp.getHousenumber());
            this.projectcontactDTOfm.setRole(temp.getRole());
            this.projectcontactDTOfm.setSex(temp.getSex());
            this.projectcontactDTOfm.setLastname(temp.getLastname());
            
            String nutsId = null;
            if (this.projectcontactDTOfm.getNutsId() != null && !this.projectcontactDTOfm.getNutsId().isEmpty())
              nutsId = this.projectcontactDTOfm.getNutsId();
            this.nutsHelperFM = getNutsHelper(nutsId);
            fmIsLoaded = true;
        }else if(temp.getRole().equals("cm")) {
            this.projectcontactDTOcm.setId(temp.getId());
            this.projectcontactDTOcm.setEmail(temp.getEmail());
            this.projectcontactDTOcm.setNutsId(temp.getNutsId());
            this.projectcontactDTOcm.setInstitution(temp.getInstitution());
            this.projectcontactDTOcm.setMobile(temp.getMobile());
            this.projectcontactDTOcm.setName(temp.getName());
            this.projectcontactDTOcm.setPartner(temp.getPartner());
            this.projectcontactDTOcm.setPostalcode(temp.getPostalcode());
            this.projectcontactDTOcm.setProject(temp.getProject());
            this.projectcontactDTOcm.setStreet(temp.getStreet());
            this.projectcontactDTOcm.setTel(temp.getTel());
            this.projectcontactDTOcm.setUrl(temp.getUrl());
            this.projectcontactDTOcm.setCity(temp.getCity());
            this.projectcontactDTOcm.setHousenumber(temp.getHousenumber());
            this.projectcontactDTOcm.setRole(temp.getRole());
            this.projectcontactDTOcm.setSex(temp.getSex());
            this.projectcontactDTOcm.setLastname(temp.getLastname());
            
            String nutsId = null;
            if (this.projectcontactDTOcm.getNutsId() != null && !this.projectcontactDTOcm.getNutsId().isEmpty())
              nutsId = this.projectcontactDTOcm.getNutsId();
            this.nutsHelperCM = getNutsHelper(nutsId);
            cmIsLoaded = true;
        }else if(temp.getRole().equals("bank")) {
            this.projectcontactDTObank.setId(temp.getId());
            this.projectcontactDTObank.setEmail(temp.getEmail());
            this.projectcontactDTObank.setNutsId(temp.getNutsId());
            this.projectcontactDTObank.setInstitution(temp.getInstitution());
            this.projectcontactDTObank.setMobile(temp.getMobile());
            this.projectcontactDTObank.setName(temp.getName());
            this.projectcontactDTObank.setPartner(temp.getPartner());
            this.projectcontactDTObank.setPostalcode(temp.getPostalcode());
            this.projectcontactDTObank.setProject(temp.getProject());
            this.projectcontactDTObank.setStreet(temp.getStreet());
            this.projectcontactDTObank.setTel(temp.getTel());
            this.projectcontactDTObank.setUrl(temp.getUrl());
            this.projectcontactDTObank.setCity(temp.getCity());
            this.projectcontactDTObank.setHousenumber(temp.getHousenumber());
            this.projectcontactDTObank.setSex(temp.getSex());
            this.projectcontactDTObank.setRole(temp.getRole());   
            this.projectcontactDTObank.setLastname(temp.getLastname());
            // The bank contact's region is replaced by the start-up record's region, so the bank
            // selector follows the record and not the contact row.
            this.projectcontactDTObank.setNutsId(startupdataDTO.getNutsId());
            
            String nutsId = null;
            if (this.projectcontactDTObank.getNutsId() != null && !this.projectcontactDTObank.getNutsId().isEmpty())
              nutsId = this.projectcontactDTObank.getNutsId();
            this.nutsHelperBank = getNutsHelper(nutsId);
            bankIsLoaded = true;
        }
      }
    }

    // Roles without a stored row get a copy of the default region and a selector on it; new String
    // requires defaultNutsRegion to be non-null here.
    if(!pmIsLoaded) {
      this.projectcontactDTOpm.setNutsId(new String(this.defaultNutsRegion));
      this.nutsHelperPM = getNutsHelper(this.projectcontactDTOpm.getNutsId());
    }
    if(!fmIsLoaded) {
      this.projectcontactDTOfm.setNutsId(new String(this.defaultNutsRegion));
      this.nutsHelperFM = getNutsHelper(this.projectcontactDTOfm.getNutsId());
    }
    if(!cmIsLoaded) {
      this.projectcontactDTOcm.setNutsId(new String(this.defaultNutsRegion));
      this.nutsHelperCM = getNutsHelper(this.projectcontactDTOcm.getNutsId());
    }
    if(!bankIsLoaded) {
      this.projectcontactDTObank.setNutsId(new String(this.defaultNutsRegion));
      this.nutsHelperBank = getNutsHelper(this.projectcontactDTObank.getNutsId());
    }
  
  }
  
  /**
   * Copies the scratch level ids and lists into the pm contact; the FM, CM and Bank variants below
   * do the same for their own contact.
   */
  private void setNutsInfoPM() {
    this.projectcontactDTOpm.setNuts0Id(this.nuts0Id);
    this.projectcontactDTOpm.setNuts2Id(this.nuts2Id);
    this.projectcontactDTOpm.setNuts3Id(this.nuts3Id);
    this.projectcontactDTOpm.setNuts0List(this.nuts0List);
    this.projectcontactDTOpm.setNuts2List(this.nuts2List);
    this.projectcontactDTOpm.setNuts3List(this.nuts3List);
  }
  
  private void setNutsInfoFM() {
    this.projectcontactDTOfm.setNuts0Id(this.nuts0Id);
    this.projectcontactDTOfm.setNuts2Id(this.nuts2Id);
    this.projectcontactDTOfm.setNuts3Id(this.nuts3Id);
    this.projectcontactDTOfm.setNuts0List(this.nuts0List);
    this.projectcontactDTOfm.setNuts2List(this.nuts2List);
    this.projectcontactDTOfm.setNuts3List(this.nuts3List);
  }
  
  
  private void setNutsInfoCM() {
    this.projectcontactDTOcm.setNuts0Id(this.nuts0Id);
    this.projectcontactDTOcm.setNuts2Id(this.nuts2Id);
    this.projectcontactDTOcm.setNuts3Id(this.nuts3Id);
    this.projectcontactDTOcm.setNuts0List(this.nuts0List);
    this.projectcontactDTOcm.setNuts2List(this.nuts2List);
    this.projectcontactDTOcm.setNuts3List(this.nuts3List);
  }
  
  
  private void setNutsInfoBank() {
    this.projectcontactDTObank.setNuts0Id(this.nuts0Id);
    this.projectcontactDTObank.setNuts2Id(this.nuts2Id);
    this.projectcontactDTObank.setNuts3Id(this.nuts3Id);
    this.projectcontactDTObank.setNuts0List(this.nuts0List);
    this.projectcontactDTObank.setNuts2List(this.nuts2List);
    this.projectcontactDTObank.setNuts3List(this.nuts3List);
  }
  
  /**
   * Copies the partner's ids, lists and all-regions flag from the maps into the contact and
   * returns it. allNUTSs must hold an entry for the partner, which the per-partner setNUTS
   * ensures; otherwise unboxing null throws.
   */
  private ProjectcontactDTO setNutsFlcs(PartnerDTO partnerDTO, ProjectcontactDTO projectcontactDTOFlc) {
    projectcontactDTOFlc.setNuts0Id(this.nuts0Ids.get(partnerDTO.getId()));
    projectcontactDTOFlc.setNuts2Id(this.nuts2Ids.get(partnerDTO.getId()));
    projectcontactDTOFlc.setNuts3Id(this.nuts3Ids.get(partnerDTO.getId()));
    projectcontactDTOFlc.setNuts0List(this.nuts0Lists.get(partnerDTO.getId()));
    projectcontactDTOFlc.setNuts2List(this.nuts2Lists.get(partnerDTO.getId()));
    projectcontactDTOFlc.setNuts3List(this.nuts3Lists.get(partnerDTO.getId()));  
    boolean allnuts = allNUTSs.get(partnerDTO.getId()).booleanValue();
    projectcontactDTOFlc.setAllNUTS(allnuts);
    return projectcontactDTOFlc;
  }
  
  /**
   * The component id decides which contact's level-0 choice is loaded into the scratch fields;
   * after recomputing, the results are copied back into that contact only.
   */
  public void onChangeNUTS0(AjaxBehaviorEvent event) {
    if (event.getComponent().getId().equals("pm_nuts1")) {
        this.nuts0Id = this.projectcontactDTOpm.getNuts0Id();
        fillNuts0IdAndNuts0Lists();
        setNutsInfoPM();
    } 
    if (event.getComponent().getId().equals("fm_nuts1")) {
        this.nuts0Id = this.projectcontactDTOfm.getNuts0Id();
        fillNuts0IdAndNuts0Lists();
        setNutsInfoFM();
    } 
    if (event.getComponent().getId().equals("cm_nuts1")) {
      this.nuts0Id = this.projectcontactDTOcm.getNuts0Id();
      fillNuts0IdAndNuts0Lists();
      setNutsInfoCM();
    }
    if (event.getComponent().getId().equals("bankInfo_nuts1")) {
        this.nuts0Id = this.projectcontactDTObank.getNuts0Id();
        fillNuts0IdAndNuts0Lists();
        setNutsInfoBank();
    }
  }
  
  /**
   * Ignores a missing partner, id or FLC contact. The chosen level-0 id is stored for the partner,
   * the lower levels are recomputed, and the updated contact is put back in the map.
   */
  public void onChangeFLCNUTS0(PartnerDTO partnerDTO) {
    if (partnerDTO == null || partnerDTO.getId() == null)
      return;
    ProjectcontactDTO projectcontactDTOFlc = projectcontactDTOFlcs.get(partnerDTO.getId());
    if (projectcontactDTOFlc == null)
      return;
    this.nuts0Ids.put(partnerDTO.getId(), projectcontactDTOFlc.getNuts0Id());
    fillNuts0IdAndNuts0Lists(partnerDTO, projectcontactDTOFlc);
    projectcontactDTOFlc = setNutsFlcs(partnerDTO, projectcontactDTOFlc);
    projectcontactDTOFlcs.put(partnerDTO.getId(), projectcontactDTOFlc);
  }
  
  /**
   * An empty level-0 id means a region outside the list: the other-region flag is set and the
   * lists stay as they are. Otherwise the first level-2 child and its first level-3 child become
   * the selection, and the flow application's partner gets that level-3 id and label; for example
   * choosing AB with children AB11 and AB12 selects AB11.
   */
  private void fillNuts0IdAndNuts0Lists() {
    if (!this.nuts0Id.equals("")) {
      setOtherNUTS(false);
      this.nuts2List = getNUTS(2, this.nuts0Id);
      this.nuts2Id = this.nuts2List.get(0).getId();
      this.nuts3List = getNUTS(3, this.nuts2Id);
      this.nuts3Id = this.nuts3List.get(0).getId();
      ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
      appDTO.getPartner().setNuts_id(this.nuts3List.get(0).getId());
      appDTO.getPartner().setNutsLabel(this.nuts3List.get(0).getNutsLabel());
    } else {
      setOtherNUTS(true);
    } 
  }
  
  /**
   * Per-partner form of the level-0 change: the first level-2 child and its first level-3 child
   * are selected in the maps, and the contact's region becomes that level-3 id.
   */
  private void fillNuts0IdAndNuts0Lists(PartnerDTO partnerDTO, ProjectcontactDTO contactDTO) {
    if (!this.nuts0Ids.get(partnerDTO.getId()).equals("")) {
      otherNUTSs.put(partnerDTO.getId(), Boolean.valueOf(false));
      this.nuts2Lists.put(partnerDTO.getId(), getNUTS(2, this.nuts0Ids.get(partnerDTO.getId()), partnerDTO));
      this.nuts2Ids.put(partnerDTO.getId(), ((NutsDTO)((List)this.nuts2Lists.get(partnerDTO.getId())).get(0)).getId());
      this.nuts3Lists.put(partnerDTO.getId(), getNUTS(3, this.nuts2Ids.get(partnerDTO.getId()), partnerDTO));
      this.nuts3Ids.put(partnerDTO.getId(), ((NutsDTO)((List)this.nuts3Lists.get(partnerDTO.getId())).get(0)).getId());
      contactDTO.setNutsId(((NutsDTO)((List)this.nuts3Lists.get(partnerDTO.getId())).get(0)).getId());
    } else {
      otherNUTSs.put(partnerDTO.getId(), Boolean.valueOf(true));
    } 
  }
  
  /**
   * Same pattern as onChangeNUTS0 for level 2: the level-0 choice stays and only level 3 is
   * selected again.
   */
  public void onChangeNUTS2(AjaxBehaviorEvent event) {
    if (event.getComponent().getId().equals("pm_nuts2")) {
      this.nuts2Id = this.projectcontactDTOpm.getNuts2Id();
      fillNuts2IdAndNuts2Lists();
      setNutsInfoPM();
    }
    if (event.getComponent().getId().equals("fm_nuts2")) {
        this.nuts2Id = this.projectcontactDTOfm.getNuts2Id();
        fillNuts2IdAndNuts2Lists();
        setNutsInfoFM();
    }
    if (event.getComponent().getId().equals("cm_nuts2")) {
        this.nuts2Id = this.projectcontactDTOcm.getNuts2Id();
        fillNuts2IdAndNuts2Lists();
        setNutsInfoCM();
    }
    if (event.getComponent().getId().equals("bankInfo_nuts2")) {
      this.nuts2Id = this.projectcontactDTObank.getNuts2Id();
      fillNuts2IdAndNuts2Lists();
      setNutsInfoBank();
    }
  }
  
  /**
   * Ignores a missing partner, id or FLC contact; stores the chosen level-2 id, recomputes level 3
   * and puts the updated contact back.
   */
  public void onChangeFLCNUTS2(PartnerDTO partnerDTO) {
    if (partnerDTO == null || partnerDTO.getId() == null)
      return;
    ProjectcontactDTO projectcontactDTOFlc = projectcontactDTOFlcs.get(partnerDTO.getId());
    if (projectcontactDTOFlc == null)
      return;
    this.nuts2Ids.put(partnerDTO.getId(), projectcontactDTOFlc.getNuts2Id());
    fillNuts2IdAndNuts2Lists(partnerDTO, projectcontactDTOFlc);
    projectcontactDTOFlc = setNutsFlcs(partnerDTO, projectcontactDTOFlc);
    projectcontactDTOFlcs.put(partnerDTO.getId(), projectcontactDTOFlc);
  }
  
  /**
   * Loads the level-3 list under the partner's level-2 id, selects its first entry and stores that
   * id as the contact's region.
   */
  private void fillNuts2IdAndNuts2Lists(PartnerDTO partnerDTO, ProjectcontactDTO contactDTO) {
    this.nuts3Lists.put(partnerDTO.getId(), getNUTS(3, this.nuts2Ids.get(partnerDTO.getId()), partnerDTO));
    this.nuts3Ids.put(partnerDTO.getId(), ((NutsDTO)((List)this.nuts3Lists.get(partnerDTO.getId())).get(0)).getId());
    contactDTO.setNutsId(((NutsDTO)((List)this.nuts3Lists.get(partnerDTO.getId())).get(0)).getId());
  }
  
  /**
   * Selects the first level-3 region under the scratch level-2 id and copies its id and label onto
   * the flow application's partner.
   */
  private void fillNuts2IdAndNuts2Lists() {
    this.nuts3List = getNUTS(3, this.nuts2Id);
    this.nuts3Id = this.nuts3List.get(0).getId();
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    appDTO.getPartner().setNuts_id(this.nuts3List.get(0).getId());
    appDTO.getPartner().setNutsLabel(this.nuts3List.get(0).getNutsLabel());
  }
  
  /**
   * Records which contact is being switched in projectcontactDTOforNuts, because fillAllRegions
   * and setNUTS read that field.
   */
  public void onChangeallNUTS(AjaxBehaviorEvent event) {
    if (event.getComponent().getId().equals("AR_pm")) {
      this.allNUTS = this.projectcontactDTOpm.isAllNUTS();      
      this.projectcontactDTOforNuts = this.projectcontactDTOpm;
      fillAllRegions();             
      setNutsInfoPM();
    }
    if (event.getComponent().getId().equals("AR_cm")) {
      this.allNUTS = this.projectcontactDTOcm.isAllNUTS();    
      this.projectcontactDTOforNuts = this.projectcontactDTOcm;
      fillAllRegions();         
      setNutsInfoCM();      
    }
    if (event.getComponent().getId().equals("AR_fm")) {
        this.allNUTS = this.projectcontactDTOfm.isAllNUTS();   
        this.projectcontactDTOforNuts = this.projectcontactDTOfm;
        fillAllRegions(); 
        setNutsInfoFM();
    }
    if (event.getComponent().getId().equals("AR_bank")) {
      this.allNUTS = this.projectcontactDTObank.isAllNUTS();
      this.projectcontactDTOforNuts = this.projectcontactDTObank;
      fillAllRegions();
      setNutsInfoBank();
    }
  }
  
  /**
   * Ignores a missing partner, id or FLC contact; stores the contact's all-regions flag for the
   * partner before fillAllRegions reads it back from the map.
   */
  public void onChangeallFLCNUTS(PartnerDTO partnerDTO) {
    if (partnerDTO == null || partnerDTO.getId() == null)
      return;
    ProjectcontactDTO projectcontactDTOFlc = projectcontactDTOFlcs.get(partnerDTO.getId());
    if (projectcontactDTOFlc == null)
      return;
    allNUTSs.put(partnerDTO.getId(), projectcontactDTOFlc.isAllNUTS());
    fillAllRegions(partnerDTO, projectcontactDTOFlc);
    projectcontactDTOFlc = setNutsFlcs(partnerDTO, projectcontactDTOFlc);
    projectcontactDTOFlcs.put(partnerDTO.getId(), projectcontactDTOFlc);
  }

  /**
   * The source component's value is a partner id; the partner with that id is set on the pm, fm or
   * cm contact according to the component id, and an unmatched id leaves the contact as it is.
   */
  public void onPartnerChange(AjaxBehaviorEvent event) {
    Integer partnerId = (Integer)((UIOutput)event.getSource()).getValue();
    if (event.getComponent().getId().equals("pm_partnersL_ip")) {   
      for (PartnerDTO partnerDTO : appDTO.getProject().getPartners()) {
        if (partnerDTO.getId().equals(partnerId))
          this.projectcontactDTOpm.setPartner(partnerDTO);
      }
    }
    if (event.getComponent().getId().equals("fm_partnersL_ip")) {   
      for (PartnerDTO partnerDTO : appDTO.getProject().getPartners()) {
        if (partnerDTO.getId().equals(partnerId))
          this.projectcontactDTOfm.setPartner(partnerDTO);
      }
    }
    if (event.getComponent().getId().equals("cm_partnersL_ip")) {   
      for (PartnerDTO partnerDTO : appDTO.getProject().getPartners()) {
        if (partnerDTO.getId().equals(partnerId))
          this.projectcontactDTOcm.setPartner(partnerDTO);
      }
    }
  }
  
  /**
   * Switching all regions on remembers the current region in lastNuts and resets through setNUTS
   * with an empty string. Switching it off keeps the current region only when it lies under the
   * selected level-0 and level-2 ids in the programme list; otherwise the remembered region is
   * restored before the lists are rebuilt.
   */
  private void fillAllRegions(PartnerDTO partnerDTO, ProjectcontactDTO contactDTO) {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    if (Boolean.TRUE.equals(this.allNUTSs.get(partnerDTO.getId()))) {
      this.lastNuts.put(partnerDTO.getId(), contactDTO.getNutsId());
      setNUTS("", partnerDTO, contactDTO);
    } else {
      boolean contains = false;
      if (appDTO.getNutsList().exists(this.nuts0Ids.get(partnerDTO.getId()))) {
        Nuts0DTO nutszero = appDTO.getNutsList().getNutslist().get(this.nuts0Ids.get(partnerDTO.getId()));
        if (nutszero.exists(this.nuts2Ids.get(partnerDTO.getId())))
          if (nutszero.getNuts2list().get(this.nuts2Ids.get(partnerDTO.getId())).getNuts3list()
            .containsKey(contactDTO.getNutsId()))
            contains = true;
      }
      if (!contains)
        contactDTO.setNutsId(this.lastNuts.get(partnerDTO.getId()));
      setNUTS(contactDTO.getNutsId(), partnerDTO, contactDTO);
    } 
  }
  
  /**
   * Switching all regions on remembers the contact's region in lastNut and resets through setNUTS
   * with an empty string. Switching it off checks whether the contact's region lies under the
   * scratch level-0 and level-2 ids; if not, lastNut is written to the flow application's partner
   * before the lists are rebuilt.
   */
  private void fillAllRegions() {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    if (this.allNUTS) {
      this.lastNut = this.projectcontactDTOforNuts.getNutsId();
      setNUTS("");
    } else {
      boolean contains = false;
      if (appDTO.getNutsList().exists(this.nuts0Id)) {
        Nuts0DTO nutszero = appDTO.getNutsList().getNutslist().get(this.nuts0Id);
        if (nutszero.exists(this.nuts2Id))
          if (nutszero.getNuts2list().get(this.nuts2Id).getNuts3list()
            .containsKey(this.projectcontactDTOforNuts.getNutsId()))
            contains = true;
      }
      if (!contains)
        appDTO.getPartner().setNuts_id(this.lastNut);
      setNUTS(this.projectcontactDTOforNuts.getNutsId());
    } 
  }
  
  /**
   * Always false while all regions is off. With it on, the result is true for a custom region, or
   * when the contact's region is not found under the scratch level-0 and level-2 ids in the
   * programme list.
   */
  public boolean notinProgrammRegion() {
    if (this.allNUTS) {
      if (this.otherNUTS)
        return true;
      ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
      if (appDTO.getNutsList().exists(this.nuts0Id)) {
        Nuts0DTO nutszero = appDTO.getNutsList().getNutslist().get(this.nuts0Id);
        if (nutszero.exists(this.nuts2Id))
          if (nutszero.getNuts2list().get(this.nuts2Id).exists(
            this.projectcontactDTOforNuts.getNutsId()))
            return false; 
      } 
      return true;
    } 
    return false;
  }
  
  /**
   * An id longer than four characters is a full region: its first two characters give level 0 and
   * its first four give level 2, so AB123 gives AB and AB12. A custom region turns both flags on
   * and selects the last entry of the full level-0 list. Otherwise all regions is on unless the
   * region is found in the programme list, which decides whether the level-0 list comes from the
   * full cache or the programme.
   */
  public void setNUTS(String nuts_region) {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    if (nuts_region.length() > 4) {
      this.nuts0Id = nuts_region.substring(0, 2);
      this.nuts2Id = nuts_region.substring(0, 4);
      if (this.partnerService.isCustomNUTS(nuts_region)) {
        setAllNUTS(true);
        setOtherNUTS(true);
        this.nuts0List = this.dataCache.getNuts0List();
        this.nuts0Id = this.nuts0List.get(this.nuts0List.size() - 1).getId();
      } else {
        setAllNUTS(true);
        if (appDTO.getNutsList().exists(this.nuts0Id)) {
          Nuts0DTO nutszero = appDTO.getNutsList().getNutslist().get(this.nuts0Id);
          if (nutszero.exists(this.nuts2Id))
            if (nutszero.getNuts2list().get(this.nuts2Id).exists(nuts_region))
              setAllNUTS(false); 
        } 
        if (isAllNUTS()) {
          this.nuts0List = this.dataCache.getNuts0List();
        } else {
          this.nuts0List = appDTO.getNutsList().getAllNuts0();
        } 
        this.nuts2List = getNUTS(2, this.nuts0Id);
        this.nuts3List = getNUTS(3, this.nuts2Id);
      } 
      this.nuts3Id = nuts_region;
      appDTO.getPartner().setNuts_id(nuts_region);
    } else {
      // A short id, typically the empty string, resets the selection; a programme without level-0
      // regions forces all regions on.
      if (appDTO.getNutsList().getAllNuts0().size() == 0)
        setAllNUTS(true); 
      if (!this.allNUTS) {
        setOtherNUTS(false);
        this.nuts0List = appDTO.getNutsList().getAllNuts0();
      } else {
        this.nuts0List = this.dataCache.getNuts0List();
      } 
      // With level-0, level-2 and the contact's region all set, the lists are rebuilt around the
      // current ids; otherwise the first entry of each level is selected and written to the flow
      // application's partner.
      if (this.nuts0Id != null && this.nuts2Id != null && this.projectcontactDTOforNuts.getNutsId() != null) {
        this.nuts2List = getNUTS(2, this.nuts0Id);
        this.nuts3List = getNUTS(3, this.nuts2Id);
      } else {
        this.nuts0Id = this.nuts0List.get(0).getId();
        this.nuts2List = getNUTS(2, this.nuts0Id);
        this.nuts2Id = this.nuts2List.get(0).getId();
        this.nuts3List = getNUTS(3, this.nuts2Id);
        this.nuts3Id = this.nuts3List.get(0).getId();
        appDTO.getPartner().setNuts_id(this.nuts3List.get(0).getId());
      } 
    } 
  }
  
  /**
   * Same decision as the view-wide setNUTS, but reading and writing only one partner's map
   * entries. Missing ids default to empty strings, missing lists to empty lists and missing flags
   * to false, so a partner seen for the first time works. Null partner, id or region returns
   * unchanged, and all six values are written back at the end.
   */
  public void setNUTS(String nuts_region, PartnerDTO partnerDTO, ProjectcontactDTO contactDTO) {
    if (partnerDTO == null || partnerDTO.getId() == null || nuts_region == null)
      return;
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    List<NutsDTO> nuts0Listes = this.nuts0Lists.get(partnerDTO.getId());
    List<NutsDTO> nuts2Listes = this.nuts2Lists.get(partnerDTO.getId());
    List<NutsDTO> nuts3Listes = this.nuts3Lists.get(partnerDTO.getId());
    String nuts0Ides = this.nuts0Ids.get(partnerDTO.getId());
    String nuts2Ides = this.nuts2Ids.get(partnerDTO.getId());
    String nuts3Ides = this.nuts3Ids.get(partnerDTO.getId());
    if (nuts0Ides == null)
      nuts0Ides = ""; 
    if (nuts2Ides == null)
      nuts2Ides = ""; 
    if (nuts3Ides == null)
      nuts3Ides = ""; 
    if (nuts0Listes == null)
      nuts0Listes = new LinkedList<>(); 
    if (nuts2Listes == null)
      nuts2Listes = new LinkedList<>(); 
    if (nuts3Listes == null)
      nuts3Listes = new LinkedList<>(); 
    if (this.otherNUTSs.get(partnerDTO.getId()) == null)
      this.otherNUTSs.put(partnerDTO.getId(), Boolean.valueOf(false)); 
    if (this.allNUTSs.get(partnerDTO.getId()) == null)
      this.allNUTSs.put(partnerDTO.getId(), Boolean.valueOf(false)); 
    if (nuts_region.length() > 4) {
      nuts0Ides = nuts_region.substring(0, 2);
      nuts2Ides = nuts_region.substring(0, 4);
      if (this.partnerService.isCustomNUTS(nuts_region)) {
        this.allNUTSs.put(partnerDTO.getId(), Boolean.valueOf(true));
        this.otherNUTSs.put(partnerDTO.getId(), Boolean.valueOf(true));
        nuts0Listes = this.dataCache.getNuts0List();
        nuts0Ides = nuts0Listes.get(nuts0Listes.size() - 1).getId();
      } else {
        this.allNUTSs.put(partnerDTO.getId(), Boolean.valueOf(true));
        if (appDTO.getNutsList().exists(nuts0Ides)) {
          Nuts0DTO nutszero = appDTO.getNutsList().getNutslist().get(nuts0Ides);
          if (nutszero.exists(nuts2Ides))
            if (nutszero.getNuts2list().get(nuts2Ides).exists(nuts_region))
              this.allNUTSs.put(partnerDTO.getId(), Boolean.valueOf(false)); 
        } 
        if (this.allNUTSs.get(partnerDTO.getId()).booleanValue()) {
          nuts0Listes = this.dataCache.getNuts0List();
        } else {
          nuts0Listes = appDTO.getNutsList().getAllNuts0();
        } 
        nuts2Listes = getNUTS(2, nuts0Ides, partnerDTO);
        nuts3Listes = getNUTS(3, nuts2Ides, partnerDTO);
      } 
      nuts3Ides = nuts_region;
      contactDTO.setNutsId(nuts_region);
    } else {
      if (appDTO.getNutsList().getAllNuts0().size() == 0)
        this.allNUTSs.put(partnerDTO.getId(), Boolean.valueOf(true)); 
      if (!this.allNUTSs.get(partnerDTO.getId()).booleanValue()) {
        otherNUTSs.put(partnerDTO.getId(), Boolean.valueOf(false));
        nuts0Listes = appDTO.getNutsList().getAllNuts0();
      } else {
        nuts0Listes = this.dataCache.getNuts0List();
      } 
      if (nuts0Ides != null && nuts2Ides != null && contactDTO.getNutsId() != null) {
        nuts2Listes = getNUTS(2, nuts0Ides);
        nuts3Listes = getNUTS(3, nuts2Ides);
      } else {
        nuts0Ides = nuts0Listes.get(0).getId();
        nuts2Listes = getNUTS(2, nuts0Ides);
        nuts2Ides = nuts2Listes.get(0).getId();
        nuts3Listes = getNUTS(3, nuts2Ides);
        nuts3Ides = nuts3Listes.get(0).getId();
        contactDTO.setNutsId(nuts3Listes.get(0).getId());
      } 
    } 
    this.nuts0Lists.put(partnerDTO.getId(), nuts0Listes);
    this.nuts2Lists.put(partnerDTO.getId(), nuts2Listes);
    this.nuts3Lists.put(partnerDTO.getId(), nuts3Listes);
    this.nuts0Ids.put(partnerDTO.getId(), nuts0Ides);
    this.nuts2Ids.put(partnerDTO.getId(), nuts2Ides);
    this.nuts3Ids.put(partnerDTO.getId(), nuts3Ides);
  }
  
  /**
   * With all regions on, delegates to opService over the full cached lists. Otherwise level 2
   * returns the programme's children of that level-0 id, and any other level is treated as 3,
   * looking up the parent's first two characters and then the parent, so AB12 leads to AB and then
   * AB12. An unknown parent gives a new empty list.
   */
  private List<NutsDTO> getNUTS(int level, String parentID) {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    if (this.allNUTS)
      return this.opService.getNutsWithLevelAndParent2(level, parentID, this.dataCache.getNuts0List(), 
        this.dataCache.getNuts1List(), this.dataCache.getNuts2List(), this.dataCache
        .getNuts3List());
    if (level == 2) {
      if (appDTO.getNutsList().getNutslist().containsKey(parentID))
        return appDTO.getNutsList().getNutslist().get(parentID).getAllNuts2(); 
      return new LinkedList<>();
    } 
    if (appDTO.getNutsList().exists(parentID.substring(0, 2))) {
      Nuts0DTO nut0dto = appDTO.getNutsList().getNutslist().get(parentID.substring(0, 2));
      if (nut0dto.exists(parentID))
        return nut0dto.get(parentID).getAllNuts3();
    } 
    return new LinkedList<>();
  }
  
  /**
   * Same lookup as the two-argument getNUTS, but switched by the partner's own all-regions flag,
   * where a missing entry counts as off.
   */
  private List<NutsDTO> getNUTS(int level, String parentID, PartnerDTO partnerDTO) {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    if (Boolean.TRUE.equals(this.allNUTSs.get(partnerDTO.getId())))
      return this.opService.getNutsWithLevelAndParent2(level, parentID, this.dataCache.getNuts0List(), 
        this.dataCache.getNuts1List(), this.dataCache.getNuts2List(), this.dataCache
        .getNuts3List());
    if (level == 2) {
      if (appDTO.getNutsList().getNutslist().containsKey(parentID))
        return appDTO.getNutsList().getNutslist().get(parentID).getAllNuts2(); 
      return new LinkedList<>();
    } 
    if (appDTO.getNutsList().exists(parentID.substring(0, 2))) {
      Nuts0DTO nut0dto = appDTO.getNutsList().getNutslist().get(parentID.substring(0, 2));
      if (nut0dto.exists(parentID))
        return nut0dto.get(parentID).getAllNuts3();
    } 
    return new LinkedList<>();
  }
  
  /**
   * True only when the flow application's partner has role AP; a missing partner or role gives
   * false.
   */
  public boolean isAssociated() {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    if(appDTO.getPartner() == null)
      return false;
    if(appDTO.getPartner().getRole() == null)
      return false;
    return appDTO.getPartner().getRole().equals("AP");
  }
  
  /**
   * Creates and stores a blank user for the partner on first call, so the form always has an
   * object to bind the username to.
   */
  public User getUserToAdd(PartnerDTO partnerDTO) {
    if(usersToAdd != null && usersToAdd.get(partnerDTO.getId()) != null)
      return usersToAdd.get(partnerDTO.getId());
    usersToAdd.put(partnerDTO.getId(), new User());
    return usersToAdd.get(partnerDTO.getId());
  }
  
  /**
   * Does nothing without a username. The service receives the labels for its own error messages
   * and returns whether the assignment worked. On success the partner's cached user list is set to
   * null so getAssignedUsers reloads it, the form user is cleared, pinking is marked changed, and
   * an audit naming user and partner is written, with title and project id falling back to empty
   * and -1.
   */
  public void addUserToPartner(PartnerDTO partnerDTO) {
    ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    if(usersToAdd == null || usersToAdd.get(partnerDTO.getId()) == null || usersToAdd.get(partnerDTO.getId()).getUsername() == null)
      return;
    String username = usersToAdd.get(partnerDTO.getId()).getUsername();
    if(partnerService.saveUserAssignment(usersToAdd.get(partnerDTO.getId()).getUsername(), partnerDTO, appDTO.getProject().getId(), Projectroles.PROJECTPARTNER.getKey(), ReportControlRole.PP.getKey(), uiConfig.getValue("application.form.message.projectNeedsToBeSavedFirst.label"), 
        uiConfig.getValue("application.form.message.unableToFindUser.label"),
        uiConfig.getValue("application.form.message.userCannotBeAssignedAgain.label"))) {
      assignedUserLists.put(partnerDTO.getId(), null);
      usersToAdd.put(partnerDTO.getId(), null);
      
      String title = "";
      Integer pId = -1;
      
      if(this.startupdataDTO != null && this.startupdataDTO.getProject() != null) {
        title = this.startupdataDTO.getProject().getTitle();
        pId = this.startupdataDTO.getProject().getId();
      }
      
      savePinking();
      
      projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), title, pId, null, null, "SAVE", "SUPPLEMENTARY_INFORMATION_USERASSIGNMENT: USER " + username + " PARTNER " + partnerDTO.getId());
    }
  }
  
  /**
   * Compares the partner's role with the associated-to-partner role value; a null role gives
   * false.
   */
  public boolean isAPPartner(PartnerDTO partnerDTO) {
    return PartnerRole.ASSOCIATEDTOPARTNER.getValue().equals(partnerDTO.getRole());
  }
  
  /**
   * The selected id goes to the service as it is, null when nothing is picked, together with the
   * label for that case; only the audit text uses -1 instead. The partner's cached user list is
   * cleared for reload and pinking is marked changed.
   */
  public void removeUserFromPartner(PartnerDTO partnerDTO) {
    Integer userId = selectedUserIds.get(partnerDTO.getId()).getUserId();
    if(userId == null)
      userId = -1;
    partnerService.removeUserAssignment(selectedUserIds.get(partnerDTO.getId()).getUserId(), partnerDTO, appDTO.getProject().getId(), uiConfig.getValue("application.form.message.noUserSelected.label"));
    assignedUserLists.put(partnerDTO.getId(), null);
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), appDTO.getProject().getTitle(), appDTO.getProject().getId(), null, null, "REMOVE", "SUPPLEMENTARY_INFORMATION_USERASSIGNMENT: USER " + userId + " PARTNER " + partnerDTO.getId());
    savePinking();
  }
  
  /**
   * Caches the assigned users per partner; a null entry, as left by adding or removing a user,
   * makes the next call load them again from the service.
   */
  public List<User> getAssignedUsers(PartnerDTO partnerDTO) {
    if(assignedUserLists != null && assignedUserLists.get(partnerDTO.getId()) != null)
      return assignedUserLists.get(partnerDTO.getId());
    if(assignedUserLists == null) {
      assignedUserLists = new LinkedHashMap<Integer, List<User>>();
    }
    assignedUserLists.put(partnerDTO.getId(), partnerService.getAssignedUsers(partnerDTO.getId()));
    return assignedUserLists.get(partnerDTO.getId());
  }
  
  /**
   * Like getUserToAdd, but also creates the map itself when it is null.
   */
  public User getUsersToAdd(PartnerDTO partnerDTO) {
    if (usersToAdd == null) {
      usersToAdd = new LinkedHashMap<Integer, User>();
    }
    if (usersToAdd.get(partnerDTO.getId()) == null) {
      usersToAdd.put(partnerDTO.getId(), new User());
    }
    return usersToAdd.get(partnerDTO.getId());
  }

  /**
   * Creates the map and the partner's holder lazily, so the page can bind a selection for any
   * partner, including ones added after init.
   */
  public SelectedUserClass getSelectedUserIds(PartnerDTO partnerDTO) {
    if (selectedUserIds == null) {
      selectedUserIds = new LinkedHashMap<Integer, SelectedUserClass>();
    }
    if (selectedUserIds.get(partnerDTO.getId()) == null) {
      selectedUserIds.put(partnerDTO.getId(), new SelectedUserClass());
    }
    return selectedUserIds.get(partnerDTO.getId());
  }
  
  /**
   * Converts the de minimis amount from national currency to euro with the rate for the current
   * month in yyyy-MM form, dividing with the configured rounding places and mode: 900 at a rate of
   * 4.5 with two places gives 200.00. For EUR the amount is copied. An unknown currency or missing
   * amount changes nothing, a null rate clears the euro amount, and a failed lookup is only
   * logged.
   */
  public void onDeMinCurChange(StateaidDTO stateaidDTO) {
    if(stateaidDTO == null || stateaidDTO.getCurrency() == null || currencyDTOMap.get(stateaidDTO.getCurrency()) == null || stateaidDTO.getAmountGrantedDeMinimisNc() == null)
      return;
    
    if(stateaidDTO.getCurrency().equals("EUR")) {
      stateaidDTO.setAmountGrantedDeMinimisEur(stateaidDTO.getAmountGrantedDeMinimisNc());
      return;
    }
    
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    
    BigDecimal convRate;
    try {
      convRate = dataCache.getConversionrate(stateaidDTO.getCurrency(), sdf.format(new Date()));
    } catch (CurrencyConversionException e) {
      ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
      Integer projectId = null;
      if(appDTO != null && appDTO.getProject() != null)
        projectId = appDTO.getProject().getId();
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, projectId);
      return;
    }
    
    if(convRate == null) {
      stateaidDTO.setAmountGrantedDeMinimisEur(null);
      return;
    }
    
    stateaidDTO.setAmountGrantedDeMinimisEur(stateaidDTO.getAmountGrantedDeMinimisNc().divide(convRate, applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode()));
  }
  
  /**
   * The service deletion runs in both branches, whether or not the file exists on disk. Only when
   * it does not throw is the first attachment with the same id removed from the entry's in-memory
   * list; a null entry or list skips that step.
   */
  public void deleteAttachment(StateaidAttachmentDTO dto, StateaidDTO stateaidDTO) {
    if (dto == null || dto.getId() == null || dto.getStateaidId() == null)
      return;
    try {
      File file = new File(dto.getFilepath());
      if (file.exists())
        projectService.deleteStateaidAttachment(dto);
      else {
        projectService.deleteStateaidAttachment(dto);
      }
    } catch (Exception e) {
      e.printStackTrace();
      ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
      return;
    } 
    if (stateaidDTO == null || stateaidDTO.getStateaidAttachments() == null)
      return;
    for (int i = 0; i < stateaidDTO.getStateaidAttachments().size(); i++) {
      if (dto.getId().equals(stateaidDTO.getStateaidAttachments().get(i).getId())) {
        stateaidDTO.getStateaidAttachments().remove(i);
        return;
      } 
    } 
  }
  
  /**
   * Same rule as the state aid variant, for an output-indicator row's attachments.
   */
  public void deleteAttachment(OutputattachmentsDTO dto, OutputHasOutputIndicatorDTO ohoiDTO) {
    if (dto == null || dto.getId() == null || dto.getOutputHasOutputIndicatorId() == null)
      return;
    try {
      File file = new File(dto.getPath());
      if (file.exists())
        projectService.deleteOutputattachment(dto);
      else {
        projectService.deleteOutputattachment(dto);
      }
    } catch (Exception e) {
      e.printStackTrace();
      ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
      return;
    } 
    if (ohoiDTO == null || ohoiDTO.getOutputattachmentses() == null)
      return;
    for (int i = 0; i < ohoiDTO.getOutputattachmentses().size(); i++) {
      if (dto.getId().equals(ohoiDTO.getOutputattachmentses().get(i).getId())) {
        ohoiDTO.getOutputattachmentses().remove(i);
        return;
      } 
    } 
  }
  
  /**
   * Same rule for the start-up record's bank attachments, removing the match from startupdataDTO's
   * own list.
   */
  public void deleteAttachment(StartupdataattachmentDTO dto) {
    if (dto == null || dto.getId() == null)
      return;
    try {
      File file = new File(dto.getPath());
      if (file.exists())
        projectService.deleteStartupAttachment(dto);
      else {
        projectService.deleteStartupAttachment(dto);
      }
    } catch (Exception e) {
      e.printStackTrace();
      ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
      return;
    } 
    if (this.startupdataDTO == null || this.startupdataDTO.getStartupdataattachments() == null)
      return;
    for (int i = 0; i < this.startupdataDTO.getStartupdataattachments().size(); i++) {
      if (dto.getId().equals(this.startupdataDTO.getStartupdataattachments().get(i).getId())) {
        this.startupdataDTO.getStartupdataattachments().remove(i);
        return;
      } 
    } 
  }
  
  /**
   * Inverse of onDeMinCurChange: the national amount is the euro amount times the rate, with no
   * rounding, so 200.00 at 4.5 gives 900.000, the scales of the two factors adding up. For EUR the
   * amount is copied; the guards behave as in the other direction.
   */
  public void onDeMinEurChange(StateaidDTO stateaidDTO) {
    if(stateaidDTO == null || stateaidDTO.getCurrency() == null || currencyDTOMap.get(stateaidDTO.getCurrency()) == null || stateaidDTO.getAmountGrantedDeMinimisEur() == null)
      return;
    
    if(stateaidDTO.getCurrency().equals("EUR")) {
      stateaidDTO.setAmountGrantedDeMinimisNc(stateaidDTO.getAmountGrantedDeMinimisEur());
      return;
    }
    
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    
    BigDecimal convRate;
    try {
      convRate = dataCache.getConversionrate(stateaidDTO.getCurrency(), sdf.format(new Date()));
    } catch (CurrencyConversionException e) {
      ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
      Integer projectId = null;
      if(appDTO != null && appDTO.getProject() != null)
        projectId = appDTO.getProject().getId();
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, projectId);
      return;
    }
    
    if(convRate == null) {
      stateaidDTO.setAmountGrantedDeMinimisNc(null);
      return;
    }
    
    stateaidDTO.setAmountGrantedDeMinimisNc(stateaidDTO.getAmountGrantedDeMinimisEur().multiply(convRate));
  }
  
  /**
   * GBER counterpart of onDeMinCurChange: national amount divided by the current month's rate with
   * the configured rounding; EUR copies, a null rate clears the euro amount.
   */
  public void onGberCurChange(StateaidDTO stateaidDTO) {
    if(stateaidDTO == null || stateaidDTO.getCurrency() == null || currencyDTOMap.get(stateaidDTO.getCurrency()) == null || stateaidDTO.getAmountGrantedGberNc() == null)
      return;
    
    if(stateaidDTO.getCurrency().equals("EUR")) {
      stateaidDTO.setAmountGrantedGberEur(stateaidDTO.getAmountGrantedGberNc());
      return;
    }
    
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    
    BigDecimal convRate;
    try {
      convRate = dataCache.getConversionrate(stateaidDTO.getCurrency(), sdf.format(new Date()));
    } catch (CurrencyConversionException e) {
      ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
      Integer projectId = null;
      if(appDTO != null && appDTO.getProject() != null)
        projectId = appDTO.getProject().getId();
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, projectId);
      return;
    }
    
    if(convRate == null) {
      stateaidDTO.setAmountGrantedGberEur(null);
      return;
    }
    
    stateaidDTO.setAmountGrantedGberEur(stateaidDTO.getAmountGrantedGberNc().divide(convRate, applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode()));
  }
  
  /**
   * GBER counterpart of onDeMinEurChange: euro amount multiplied by the current month's rate with
   * no rounding; EUR copies, a null rate clears the national amount.
   */
  public void onGberEurChange(StateaidDTO stateaidDTO) {
    if(stateaidDTO == null || stateaidDTO.getCurrency() == null || currencyDTOMap.get(stateaidDTO.getCurrency()) == null || stateaidDTO.getAmountGrantedGberEur() == null)
      return;
    
    if(stateaidDTO.getCurrency().equals("EUR")) {
      stateaidDTO.setAmountGrantedGberNc(stateaidDTO.getAmountGrantedGberEur());
      return;
    }
    
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    
    BigDecimal convRate;
    try {
      convRate = dataCache.getConversionrate(stateaidDTO.getCurrency(), sdf.format(new Date()));
    } catch (CurrencyConversionException e) {
      ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
      Integer projectId = null;
      if(appDTO != null && appDTO.getProject() != null)
        projectId = appDTO.getProject().getId();
      LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, projectId);
      return;
    }
    
    if(convRate == null) {
      stateaidDTO.setAmountGrantedGberNc(null);
      return;
    }
    
    stateaidDTO.setAmountGrantedGberNc(stateaidDTO.getAmountGrantedGberEur().multiply(convRate));
  }
  
  /**
   * After a currency change the euro amounts are kept and both national amounts are recomputed
   * from them.
   */
  public void onCurrencyChange(StateaidDTO stateaidDTO) {
    onDeMinEurChange(stateaidDTO);
    onGberEurChange(stateaidDTO);
  }
  
  /**
   * A null map from the service is replaced by an empty one so the conversion handlers' lookups
   * never meet null; the list copies the values in map order for the selection component.
   */
  private void loadCurrency() {
    currencyDTOMap = reportService.loadCurrencyMap();
    if(currencyDTOMap == null)
      currencyDTOMap = new LinkedHashMap<String, CurrencyDTO>();
    currencyDTOList = new LinkedList<CurrencyDTO>(currencyDTOMap.values());
  }
  
  /**
   * Copies whatever the view currently holds into a supplementary information DTO on a fresh print
   * DTO, so sections never loaded add null or empty values. Categories are sorted by id and the
   * picked ones are passed as a set of ids. Users for each partner of the print DTO's application
   * become id and username pairs, and getAssignedUsers loads and caches any partner not yet
   * cached.
   */
  private PrintPdfDTO collectInformationFor(String informationId) {
    PrintPdfDTO printPdfDTO = applicationFlow.preparePrintPdfDTO("", "");
    SupplementaryInformationDTO info = new SupplementaryInformationDTO();
    info.setProjectManager(projectcontactDTOpm);           
    info.setFinancialManager(projectcontactDTOfm);         
    info.setCommunicationManager(projectcontactDTOcm);     
    info.setBank(projectcontactDTObank);                   
    info.setStartupdata(startupdataDTO);                  
    info.setFlcDTOs(flcDTOs);                             
    info.setProjectcontactDTOdocuments(projectcontactDTOdocuments);
    info.setProcurementList(procurementList);
    for(PartnerDTO partner : partnerList)
      info.getProcurementPartnerMap().put(partner.getId(), partner);
    Set<String> selected = new HashSet<String>();
    for(InterventionCategoryList list : selectedInterventionCategories.values())
      for(InterventionCategoryDTO cat : list.getItems())
        selected.add(cat.getId());
        
    List<InterventionCategoryDTO> allCategories = new ArrayList<InterventionCategoryDTO>(allInterventionCategoriesMap.values()); 
    Collections.sort(allCategories, new Comparator<InterventionCategoryDTO>() {
      @Override
      public int compare(InterventionCategoryDTO o1, InterventionCategoryDTO o2) {
        return o1.getId().compareTo(o2.getId());
      }
    
    });
    
    info.setAllInterventionCategories(allCategories);
    info.setSelectedInterventionCategories(selected);
    info.setStateaidDTOs(stateaidDTOs);
    
    Map<Integer, List<UserDTO>> assignedUsers = new LinkedHashMap<Integer, List<UserDTO>>();
    for(PartnerDTO partner : printPdfDTO.getAppDTO().getProject().getPartners()) {
      List<UserDTO> users = new ArrayList<UserDTO>();
      for(User user: getAssignedUsers(partner)) {
        UserDTO userDTO = new UserDTO();
        userDTO.setId(user.getId());
        userDTO.setUsername(user.getUsername());
        users.add(userDTO);
      }
      assignedUsers.put(partner.getId(), users);
    }
    info.setAssignedUsers(assignedUsers);
    
    printPdfDTO.setSupplementaryInformation(info);
    return printPdfDTO;
  }
  
  /**
   * Builds the snapshot on every call; only a project in state CONTRACTED loads or creates the
   * pinking record with it, and any other state clears pinking so savePinking and hasChanges
   * ignore it.
   */
  public PinkingDTO getPinkingObj(String informationId, String pinkingType, Integer refId, String projectState, String description) {
    
    PrintPdfDTO printPdfDTO = collectInformationFor(informationId);

    if(ProjectState.CONTRACTED.getKey().equals(projectState)) 
      pinking = pinkingService.loadOrCreatePinking(informationId, pinkingType, refId, description, printPdfDTO);
    else
      pinking = null;    
    return pinking;
  }
  
  /**
   * Marks the record changed by the current user now, unless there is no record or the current
   * user has role JTS, so edits made under that role do not count as changes.
   */
  public void savePinking() {
    if(pinking != null && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole("JTS")) {
      pinking.setUserChangedId(userSession.getUserId());
      pinking.setDateChanged(new Date());
      pinking = pinkingService.savePinking(pinking);
    }
  }
  
  /**
   * The same JTS role check that makes savePinking skip its update.
   */
  public boolean hasPinkingRights() {
    return FacesContext.getCurrentInstance().getExternalContext().isUserInRole("JTS");
  }
  
  /**
   * True only for a record that has been changed and not yet confirmed with a depinked date.
   */
  public boolean hasChanges() {
    if(pinking == null)
      return false;
    if(pinking.getDateChanged() == null)
      return false;
    if(pinking.getDateDepinked() != null)
      return false;
    return true;
  }
  
  /**
   * Stores who confirmed and when, then drops the record, so hasChanges returns false until
   * getPinkingObj loads one again.
   */
  public void confirmPinking() {
    if(pinking != null) {
      pinking.setUserDepinkedId(userSession.getUserId());
      pinking.setDateDepinked(new Date());
      pinking = pinkingService.savePinking(pinking);
      pinking = null;
    }
  }
  
  /**
   * Diffs the stored description against HTML rendered from a fresh snapshot, treating null on
   * either side as an empty string; pinking must already be loaded, because its description is
   * read first.
   */
  public void comparePinking(String informationId, String type) {
    String oldHTML = this.pinking.getDescription();
    
    PrintPdfDTO printPdfDTO = collectInformationFor(informationId);
    String currentHTML = pinkingService.createHTML(informationId, type, printPdfDTO);

    oldHTML = oldHTML != null ? oldHTML : "";
    currentHTML = currentHTML != null ? currentHTML : "";  
    pinkingDiff = EMSUtil.getDiff(oldHTML, currentHTML);   
  }
  
  
  /**
   * @param selectedUserIds the selectedUserIds to set
   */
  public void setSelectedUserIds(Map<Integer, SelectedUserClass> selectedUserIds) {
    this.selectedUserIds = selectedUserIds;
  }

  /**
   * Scratch level-0 id bound by the contact forms; every region change handler overwrites it.
   */
  public String getNuts0Id() {
    return this.nuts0Id;
  }
  
  public void setNuts0Id(String nuts0Id) {
    this.nuts0Id = nuts0Id;
  }
  
  public String getNuts2Id() {
    return this.nuts2Id;
  }
  
  public void setNuts2Id(String nuts2Id) {
    this.nuts2Id = nuts2Id;
  }
  
  public String getNuts3Id() {
    return this.nuts3Id;
  }
  
  public void setNuts3Id(String nuts3Id) {
    this.nuts3Id = nuts3Id;
  }
  
  public List<NutsDTO> getNuts0List() {
    return this.nuts0List;
  }
  
  public void setNuts0List(List<NutsDTO> nuts0List) {
    this.nuts0List = nuts0List;
  }

  public List<NutsDTO> getNuts2List() {
    return this.nuts2List;
  }
  
  public void setNuts2List(List<NutsDTO> nuts2List) {
    this.nuts2List = nuts2List;
  }
  
  public List<NutsDTO> getNuts3List() {
    return this.nuts3List;
  }
  
  public void setNuts3List(List<NutsDTO> nuts3List) {
    this.nuts3List = nuts3List;
  }

  public List<ProjectcontactDTO> getProjectcontactDTOs() {
    return this.projectcontactDTOs;
  }

  public void setProjectcontactDTOs(List<ProjectcontactDTO> projectcontactDTOs) {
    this.projectcontactDTOs = projectcontactDTOs;
  }

  public Integer getContactId() {
    return this.contactId;
  }

  public void setContactId(Integer contactId) {
    this.contactId = contactId;
  }

  public ProjectcontactDTO getProjectcontactDTOpm() {
    return this.projectcontactDTOpm;
  }

  public void setProjectcontactDTOpm(ProjectcontactDTO projectcontactDTOpm) {
    this.projectcontactDTOpm = projectcontactDTOpm;
  }

  public ProjectcontactDTO getProjectcontactDTOfm() {
    return this.projectcontactDTOfm;
  }

  public void setProjectcontactDTOfm(ProjectcontactDTO projectcontactDTOfm) {
    this.projectcontactDTOfm = projectcontactDTOfm;
  }

  public ProjectcontactDTO getProjectcontactDTOcm() {
    return this.projectcontactDTOcm;
  }

  public void setProjectcontactDTOcm(ProjectcontactDTO projectcontactDTOcm) {
    this.projectcontactDTOcm = projectcontactDTOcm;
  }

  public ProjectcontactDTO getProjectcontactDTObank() {
    return this.projectcontactDTObank;
  }

  public void setProjectcontactDTObank(ProjectcontactDTO projectcontactDTObank) {
    this.projectcontactDTObank = projectcontactDTObank;
  }

  public StartupdataDTO getStartupdataDTO() {
    return this.startupdataDTO;
  }

  public void setStartupdataDTO(StartupdataDTO startupdataDTO) {
    this.startupdataDTO = startupdataDTO;
  }

  public List<StartupdataDTO> getStartupdataDTOs() {
    return this.startupdataDTOs;
  }

  public void setStartupdataDTOs(List<StartupdataDTO> startupdataDTOs) {
    this.startupdataDTOs = startupdataDTOs;
  }

  public String getLastNut() {
    return this.lastNut;
  }
  
  public void setLastNut(String lastNut) {
    this.lastNut = lastNut;
  }

  public boolean isAllNUTS() {
    return this.allNUTS;
  }
  
  public void setAllNUTS(boolean allNUTS) {
    this.allNUTS = allNUTS;
  }

  public boolean isOtherNUTS() {
    return this.otherNUTS;
  }
  
  public void setOtherNUTS(boolean otherNUTS) {
    this.otherNUTS = otherNUTS;
  }

  /**
   * Contact whose all-regions switch was last changed; fillAllRegions and the view-wide setNUTS
   * read its region.
   */
  public ProjectcontactDTO getProjectcontactDTOforNuts() {
    return this.projectcontactDTOforNuts;
  }
  
  public void setProjectcontactDTOforNuts(ProjectcontactDTO projectcontactDTOforNuts) {
    this.projectcontactDTOforNuts = projectcontactDTOforNuts;
  }

  public String getDefaultNutsRegion() {
    return this.defaultNutsRegion;
  }
  
  public void setDefaultNutsRegion(String defaultNutsRegion) {
    this.defaultNutsRegion = defaultNutsRegion;
  }

  /**
   * Level-0 lists keyed by partner id, filled per partner by setNUTS during loadFlcDetails.
   */
  public Map<Integer, List<NutsDTO>> getNuts0Lists() {
    return this.nuts0Lists;
  }
  
  public Map<Integer, FlcDTO> getFlcDTOs() {
    return this.flcDTOs;
  }
  
  public void setFlcDTOs(Map<Integer, FlcDTO> flcDTOs) {
    this.flcDTOs = flcDTOs;
  }

  public void setNuts0Lists(Map<Integer, List<NutsDTO>> nuts0Lists) {
    this.nuts0Lists = nuts0Lists;
  }
  
  public Map<Integer, List<NutsDTO>> getNuts2Lists() {
    return this.nuts2Lists;
  }
  
  public void setNuts2Lists(Map<Integer, List<NutsDTO>> nuts2Lists) {
    this.nuts2Lists = nuts2Lists;
  }

  public Map<Integer, List<NutsDTO>> getNuts3Lists() {
    return this.nuts3Lists;
  }
  
  public void setNuts3Lists(Map<Integer, List<NutsDTO>> nuts3Lists) {
    this.nuts3Lists = nuts3Lists;
  }

  public Map<Integer, String> getNuts0Ids() {
    return this.nuts0Ids;
  }
  
  public void setNuts0Ids(Map<Integer, String> nuts0Ids) {
    this.nuts0Ids = nuts0Ids;
  }

  public Map<Integer, String> getNuts2Ids() {
    return this.nuts2Ids;
  }
  
  public void setNuts2Ids(Map<Integer, String> nuts2Ids) {
    this.nuts2Ids = nuts2Ids;
  }

  
  public Map<Integer, String> getNuts3Ids() {
    return this.nuts3Ids;
  }
  
  public void setNuts3Ids(Map<Integer, String> nuts3Ids) {
    this.nuts3Ids = nuts3Ids;
  }

  
  public Map<Integer, String> getLastNuts() {
    return this.lastNuts;
  }
  
  public void setLastNuts(Map<Integer, String> lastNuts) {
    this.lastNuts = lastNuts;
  }

  
  public Map<Integer, Boolean> getOtherNUTSs() {
    return this.otherNUTSs;
  }
  
  public void setOtherNUTSs(Map<Integer, Boolean> otherNUTSs) {
    this.otherNUTSs = otherNUTSs;
  }

  
  public Map<Integer, Boolean> getAllNUTSs() {
    return this.allNUTSs;
  }
  
  public void setAllNUTSs(Map<Integer, Boolean> allNUTSs) {
    this.allNUTSs = allNUTSs;
  }
  
  public Map<Integer, List<StateaidDTO>> getStateaidDTOs() {
    return this.stateaidDTOs;
  }
  
  public void setStateaidDTOs(Map<Integer, List<StateaidDTO>> stateaidDTOs) {
    this.stateaidDTOs = stateaidDTOs;
  }

  
  public Map<Integer, ProjectcontactDTO> getProjectcontactDTOFlcs() {
    return this.projectcontactDTOFlcs;
  }
  
  public void setProjectcontactDTOFlcs(Map<Integer, ProjectcontactDTO> projectcontactDTOFlcs) {
    this.projectcontactDTOFlcs = projectcontactDTOFlcs;
  }
  
  public List<CurrencyDTO> getCurrencyDTOList() {
    return currencyDTOList;
  }

  public void setCurrencyDTOList(List<CurrencyDTO> currencyDTOList) {
    this.currencyDTOList = currencyDTOList;
  }
    
  
  /**
   * Selectors matched by position to partners or document contacts, depending on which section was
   * initialised last.
   */
  public List<NutsHelper> getNutsHelpers() {
    return nutsHelpers;
  }
  
  public void setNutsHelpers(List<NutsHelper> nutsHelpers) {
    this.nutsHelpers = nutsHelpers;
  }
  
  
  public Map<String, List<InterventionCategoryDTO>> getInterventionCategoriesMap() {
    return interventionCategoriesMap;
  }

  public void setInterventionCategoriesMap(Map<String, List<InterventionCategoryDTO>> interventionCategoriesMap) {
    this.interventionCategoriesMap = interventionCategoriesMap;
  }

  public Map<String, InterventionCategoryList> getSelectedInterventionCategories() {
    return selectedInterventionCategories;
  }

  public void setSelectedInterventionCategories(Map<String, InterventionCategoryList> selectedInterventionCategories) {
    this.selectedInterventionCategories = selectedInterventionCategories;
  }

  /**
   * Lets the page tell whether initCodes has built its maps yet.
   */
  public boolean isCodesInitialized() {
    return codesInitialized;
  }

  public void setCodesInitialized(boolean codesInitialized) {
    this.codesInitialized = codesInitialized;
  }
  public Map<Integer, Boolean> getShowAdditionalInfo() {
    return showAdditionalInfo;
  }

  public void setShowAdditionalInfo(Map<Integer, Boolean> showAdditionalInfo) {
    this.showAdditionalInfo = showAdditionalInfo;
  }

  /**
   * Path chosen by the page before downloadFile; only paths inside the upload folder are served.
   */
  public String getDownloadPath() {
    return downloadPath;
  }

  public void setDownloadPath(String downloadPath) {
    this.downloadPath = downloadPath;
  }
  public Map<Integer, OutputDTO> getOutputMap() {
    return outputMap;
  }

  public void setOutputMap(Map<Integer, OutputDTO> outputMap) {
    this.outputMap = outputMap;
  }

  public List<OutputHasOutputIndicatorDTO> getOutputHasOutputIndicators() {
    return outputHasOutputIndicators;
  }

  public void setOutputHasOutputIndicators(List<OutputHasOutputIndicatorDTO> outputHasOutputIndicators) {
    this.outputHasOutputIndicators = outputHasOutputIndicators;
  }

  public Map<Integer, OutputIndicatorDTO> getOutputindicatorMap() {
    return outputindicatorMap;
  }

  public void setOutputindicatorMap(Map<Integer, OutputIndicatorDTO> outputindicatorMap) {
    this.outputindicatorMap = outputindicatorMap;
  }

  public Map<Integer, NutsHelper> getOutNutsHelpers() {
    return outNutsHelpers;
  }  
  
  public void setOutNutsHelpers(Map<Integer, NutsHelper> outNutsHelpers) {
    this.outNutsHelpers = outNutsHelpers;
  }

  public String getHeading() {
    return heading;
  }

  public void setHeading(String heading) {
    this.heading = heading;
  }

  public NutsHelper getNutsHelperBank() {
    return nutsHelperBank;
  }

  public void setNutsHelperBank(NutsHelper nutsHelperBank) {
    this.nutsHelperBank = nutsHelperBank;
  }

  public NutsHelper getNutsHelperPM() {
    return nutsHelperPM;
  }

  public void setNutsHelperPM(NutsHelper nutsHelperPM) {
    this.nutsHelperPM = nutsHelperPM;
  }

  public NutsHelper getNutsHelperFM() {
    return nutsHelperFM;
  }

  public void setNutsHelperFM(NutsHelper nutsHelperFM) {
    this.nutsHelperFM = nutsHelperFM;
  }

  public NutsHelper getNutsHelperCM() {
    return nutsHelperCM;
  }

  public void setNutsHelperCM(NutsHelper nutsHelperCM) {
    this.nutsHelperCM = nutsHelperCM;
  }
  
  public NutsHelper getNutsHelperDOC() {
    return nutsHelperDOC;
  }

  public void setNutsHelperDOC(NutsHelper nutsHelperDOC) {
    this.nutsHelperDOC = nutsHelperDOC;
  }
  
  public List<ProjectcontactDTO> getProjectcontactDTOdocuments() {
    return projectcontactDTOdocuments;
  }

  public void setProjectcontactDTOdocuments(List<ProjectcontactDTO> projectcontactDTOdocuments) {
    this.projectcontactDTOdocuments = projectcontactDTOdocuments;
  }

  /**
   * Diff text produced by the last comparePinking call.
   */
  public String getPinkingDiff() {
    return pinkingDiff;
  }

  public void setPinkingDiff(String pinkingDiff) {
    this.pinkingDiff = pinkingDiff;
  }

  /**
   * Null unless getPinkingObj found a contracted project and confirmPinking has not run since.
   */
  public PinkingDTO getPinking() {
    return pinking;
  }

  public void setPinking(PinkingDTO pinking) {
    this.pinking = pinking;
  }

  public List<ProcurementDTO> getProcurementList() {
    return procurementList;
  }

  public void setProcurementList(List<ProcurementDTO> procurementList) {
    this.procurementList = procurementList;
  }

  public List<PartnerDTO> getPartnerList() {
    return partnerList;
  }

  public void setPartnerList(List<PartnerDTO> partnerList) {
    this.partnerList = partnerList;
  }

  /**
   * Per-partner invoice cache filled lazily by getInvoiceList.
   */
  public Map<Integer, List<InvoiceDTO>> getPartnerInvoiceMap() {
    return partnerInvoiceMap;
  }

  public void setPartnerInvoiceMap(Map<Integer, List<InvoiceDTO>> partnerInvoiceMap) {
    this.partnerInvoiceMap = partnerInvoiceMap;
  }
}
