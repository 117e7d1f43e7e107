/*
 * Backs a view-scoped JSF page that lists, edits and deletes FLC institutions, uploads and serves
 * their approval documents, and assigns users to them. init fills the list once, keeping only
 * institutions whose NUTS country the flow permits, and builds a NutsHelper for cascading region
 * selection. The working institution in flcinstitutionDTO is the state shared by save, upload,
 * attachment and user methods. manageFlcInstitution copies it from FlcInstitutionFlow and must run
 * before those methods. File paths for upload and download are accepted only when their canonical
 * form lies inside the configured upload folder.
 */
package at.plot.eMS.gui.flows.flcInstitution;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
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
import at.plot.eMS.services.interfaces.IFlcInstitutionService;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.FileUploadEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The Spring bean lives in JSF view scope, so list, working DTO and helper state persist across
 * requests of one page view.
 */
@Component("flcInstitutionView")
@Scope("view")
public class FlcInstitutionView implements Serializable {

    private static final long serialVersionUID = -2024920027552591020L;

    @Autowired
    private IFlcInstitutionService flcInstitutionService;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IOpService opService;

    @Autowired
    private IPartnerService partnerService;

    @Autowired
    private FlcInstitutionFlow flcInstitutionFlow;

    @Autowired
    protected IApplicationSettings applicationSettings;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IUserService userService;

    @Autowired
    private IUserSession userSession;

    /**
     * Rows shown in the list; filled once by loadFlcInstituions and shrunk in place by
     * deleteFlcInstitution.
     */
    private List<FlcinstitutionDTO> flcinstitutionDTOs;
    /**
     * Institution being edited; save, upload, attachment and user methods all read and modify this
     * object.
     */
    private FlcinstitutionDTO flcinstitutionDTO;
    /**
     * Guards init, because loadFlcInstituions appends to the list and a second run would duplicate
     * every row.
     */
    private boolean isInitialized = false;

    /**
     * Path requested for download; downloadFile serves it only when it resolves inside the upload
     * folder.
     */
    private String downladPath;
    private User userToAdd;
    private List<User> assignedUsers;
    private Integer selectedUserId;
    /**
     * Cascading NUTS selection for the edit form; stays unassigned when filtering leaves no NUTS0
     * entries.
     */
    private NutsHelper nutsHelper;

    /**
     * Non-null defaults let page bindings resolve before init has run.
     */
    public FlcInstitutionView() {
        flcinstitutionDTOs = new ArrayList<FlcinstitutionDTO>();
        flcinstitutionDTO = new FlcinstitutionDTO();
        userToAdd = new User();
    }

    /**
     * Runs the list load and then the NUTS setup, both at most once per instance.
     */
    public void init() {
        if (isInitialized) {
            return;
        }
        isInitialized = true;
        loadFlcInstituions();
        initNuts();
    }

    /**
     * Keeps entries whose id starts with a permitted two-letter prefix and preserves order, e.g.
     * "AT123" is kept when countries holds "AT". Ids must have at least two characters.
     */
    public List<NutsDTO> filter(List<NutsDTO> nuts, Set<String> countries) {
        List<NutsDTO> allowed = new ArrayList<>();
        for (NutsDTO nut : nuts) {
            String country = nut.getId().substring(0, 2);
            if (countries.contains(country)) {
                allowed.add(nut);
            }
        }
        return allowed;
    }

    /**
     * Builds the helper from the cached NUTS levels, custom NUTS and programme area, limited to
     * the flow's countries unless it may assign all.
     */
    public void initNuts() {
        List<NutsDTO> nuts0List = dataCache.getNuts0List();
        List<NutsDTO> nuts1List = dataCache.getNuts1List();
        List<NutsDTO> nuts2List = dataCache.getNuts2List();
        List<NutsDTO> nuts3List = dataCache.getNuts3List();
        List<NutsDTO> customNuts = this.partnerService.getCustomNuts();
        boolean nuts1Enabled = this.applicationSettings.isNuts1Enabled();
        // The map values are copied into a list so they can pass through filter like the other
        // levels.
        List<NutsDTO> programmeAreaNuts = new ArrayList<>(this.dataCache.getProgrammeAreaNuts().values());

        if (!flcInstitutionFlow.canAssignAll()) {
            Set<String> countries = flcInstitutionFlow.getCountries();
            nuts0List = filter(nuts0List, countries);
            nuts1List = filter(nuts1List, countries);
            nuts2List = filter(nuts2List, countries);
            nuts3List = filter(nuts3List, countries);
            programmeAreaNuts = filter(programmeAreaNuts, countries);
        }
        // Preselects the NUTS id of the institution held by the flow, if it has one.
        String nutsId = null;
        if (flcInstitutionFlow.getFlcinstitutionDTO() != null
                && flcInstitutionFlow.getFlcinstitutionDTO().getNutsDTO() != null) {
            nutsId = this.flcInstitutionFlow.getFlcinstitutionDTO().getNutsDTO().getId();
        }
        // When no NUTS0 entry survives filtering, no new helper is built and the field keeps its
        // earlier value.
        if (!nuts0List.isEmpty()) {
            this.nutsHelper = new NutsHelper(nuts0List, nuts1List, nuts2List, nuts3List, customNuts, programmeAreaNuts, nuts1Enabled, nutsId);
        }
    }

    /**
     * Makes the flow's institution the working DTO for the following save, upload and user
     * actions.
     */
    public void manageFlcInstitution() {
        flcinstitutionDTO = flcInstitutionFlow.getFlcinstitutionDTO();
    }

    /**
     * The row is removed and an audit entry written only when the service reports success. A false
     * result and an exception both show the same failure message.
     */
    public void deleteFlcInstitution(FlcinstitutionDTO flcInstitutionDTO) {
        try {
            if (flcInstitutionService.deleteFlcInstitution(flcInstitutionDTO)) {
                flcinstitutionDTOs.remove(flcInstitutionDTO);
                EMSUtil.showInfoMessage(uiConfig.getValue("flcInstitution.message.flcInstitutionDeleted.label"));
                projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null,
                        null, null, "DELETE", "FLC_INSTITUTION");
            } else {
                EMSUtil.showErrorMessage(
                        uiConfig.getValue("flcInstitution.message.flcInstitutionDeletionFailed.label"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(uiConfig.getValue("flcInstitution.message.flcInstitutionDeletionFailed.label"));
        }
    }

    /**
     * canAssignAll bypasses the country test. Otherwise the first two characters of each
     * institution's NUTS id must be in the flow's country set.
     */
    private void loadFlcInstituions() {
        boolean canAssignAll = flcInstitutionFlow.canAssignAll();
        Set<String> countries = flcInstitutionFlow.getCountries();
        for (FlcinstitutionDTO flcInstitution : flcInstitutionService.getAllFlcinstitutionDTOs()) {
            if (canAssignAll || countries.contains(flcInstitution.getNutsDTO().getId().substring(0, 2))) {
                flcinstitutionDTOs.add(flcInstitution);
            }
        }
    }

    private void loadFlcInstituionById(Integer flcInstituionId) {
        flcinstitutionDTO = flcInstitutionService.getFlcInstituionById(flcInstituionId);
    }

    /**
     * The same text serves as summary and detail, and the null client id makes it a global
     * message.
     */
    private void addMessage(FacesMessage.Severity severity, String text) {
        FacesMessage message = new FacesMessage(severity, text, text);
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    /**
     * A chosen NUTS3 region overrides the DTO's NUTS id before saving. The id returned by the
     * service is written back into the DTO. Failures are reported as a faces message and not
     * rethrown.
     */
    public void saveFlcInstitution() {
        try {
            if (nutsHelper.getNuts3() != null) {
                flcinstitutionDTO.getNutsDTO().setId(nutsHelper.getNuts3().getId());
            }
            flcinstitutionDTO.setId(flcInstitutionService.saveFlcInstitution(flcinstitutionDTO));
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null,
                    null, null, "SAVE", "FLC_INSTITUTION");
            addMessage(FacesMessage.SEVERITY_INFO,
                    uiConfig.getValue("flcInstitution.message.flcInstitutionSaved.label"));
        } catch (Exception e) {
            e.printStackTrace();
            addMessage(FacesMessage.SEVERITY_ERROR,
                    uiConfig.getValue("flcInstitution.message.flcInstitutionSaveFailed.label"));
        }
    }

    /**
     * Clears the institution held by the flow so the next manage call no longer picks up the
     * previous one.
     */
    public void reset() {
        flcInstitutionFlow.setFlcinstitutionDTO(null);
    }

    /**
     * The file name is sanitised before use. The extension is the text after the last dot, e.g.
     * "report.final.pdf" gives "pdf", and a name without a dot is checked whole.
     */
    public void handleFileUpload(FileUploadEvent event) {
        String fileName = Utils.createSaveText(event.getFile().getFileName());
        String filetype = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        if (!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())) {
            EMSUtil.showErrorMessage(uiConfig.getValue("flcInstitution.message." + "wrong Filetype.label"));
            return;
        }
        try {
            /*
             * generieren pfad zum speichern, abspeichern des files mit transfer von inputstream -> outputstream
             */
            String path = new StringBuilder(String.valueOf(commonsConfigurationFactoryBean.getConfiguration().getString("flcInstitution.uploadPath")))
                    .append(File.separator).append(flcinstitutionDTO.getName()).toString();
            // The complete target, folder named after the institution plus file name, is checked
            // before any directory is created, so names resolving outside the base are rejected
            // early.
            if (!isInUploadFolder(new StringBuilder(path).append(File.separator).append(fileName).toString())) {
                EMSUtil.showErrorMessage(uiConfig.getValue("flcInstitution.message.flcInstitutionSaveFailed.label"));
                return;
            }

            // Each institution gets its own subfolder named after it under the upload base.
            EMSUtil.createDirectoryIfNeeded(path);
            String pathAndFilename = new StringBuilder(path).append(File.separator).append(fileName).toString();

            File targetFolder = new File(path);
            InputStream inputStream = event.getFile().getInputstream();
            // The upload is copied in 1024-byte chunks until read returns -1.
            OutputStream out = new FileOutputStream(new File(targetFolder, fileName));
            int read = 0;
            byte[] bytes = new byte[1024];
            while ((read = inputStream.read(bytes)) != -1) {
                out.write(bytes, 0, read);
            }
            // Path, timestamp and uploader are set on the DTO, then saveFlcInstitution persists
            // them and writes the audit entry.
            flcinstitutionDTO.setApprovaldocumentpath(pathAndFilename);
            flcinstitutionDTO.setUploaded(Utils.getNow());
            flcinstitutionDTO.setUploadUserId(userSession.getUserId());
            saveFlcInstitution();
            inputStream.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            // Failures here are logged with the session user but show no message on the page.
            e.printStackTrace();
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
        }
    }

    /**
     * Always returns "" so JSF stays on the current view. The file is streamed into the response
     * only when a path is set and passes the folder check.
     */
    public String downloadFile() {
        HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext()
                .getResponse();
        try {
            if (downladPath == null || !isInUploadFolder(downladPath)) {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        FacesUtils.download(downladPath, response);
        return "";
    }

    /**
     * Both paths are canonicalised so ".." segments and links are resolved before comparing. The
     * trailing separator stops a sibling folder matching by prefix: with base "/data/up",
     * "/data/up/A/x.pdf" passes, but "/data/upload/x.pdf" fails because it lacks "/data/up/".
     */
    private boolean isInUploadFolder(String filePath) throws IOException {
        String base = new StringBuilder(String.valueOf(commonsConfigurationFactoryBean.getConfiguration().getString("flcInstitution.uploadPath")))
                .append(File.separator).toString();
        String basePath = new File(base).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        String targetPath = new File(filePath).getCanonicalPath();
        return targetPath.startsWith(basePath);
    }

    /**
     * Clears the attachment fields of the working DTO and logs an audit entry with the sanitised
     * path. Nothing is persisted until a later save.
     */
    public void deleteAttachment(String path) {
        File file;
        try {
            file = new File(path);
            file.exists();
            flcinstitutionDTO.setFilename(null);
            flcinstitutionDTO.setApprovaldocumentpath(null);
            flcinstitutionDTO.setUploaded(null);
            flcinstitutionDTO.setUploadUserId(null);
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null,
                    null, null, "DELETE", new StringBuilder("FLC_INSTITUTION_ATTACHMENT ").append(
                    (Utils.createSaveText(path))).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the entered username through the service and adds the user only when the lookup
     * returns one. Only then is the audit entry logged.
     */
    public void addUserToFlcInstitution() {
        if (userToAdd != null && userToAdd.getUsername() != null) {
            UserDTO userDTO = flcInstitutionService.getUserToAssign(userToAdd.getUsername());
            if (userDTO != null) {
                flcinstitutionDTO.getUsers().add(userDTO);
                projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null,
                        null, null, "ADD", "USER_TO_FLC_INSTITUTION");
            }
        }
    }

    /**
     * Null and 0 both mean no selection. The service result is swapped for the matching element of
     * the DTO's own list, so remove receives an instance taken from that list.
     */
    public void removeUserFromFlcInstitution() {
        if (selectedUserId != null && selectedUserId != 0) {
            UserDTO userDTO = flcInstitutionService.getUserToRemove(selectedUserId);
            for (UserDTO u : flcinstitutionDTO.getUsers()) {
                if (u.getId() == userDTO.getId()) {
                    userDTO = u;
                    break;
                }
            }
            flcinstitutionDTO.getUsers().remove(userDTO);
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null,
                    null, null, "REMOVE", "USER_FROM_FLC_INSTITUTION");
        }
    }

    /**
     * Returns the two-character prefix, or the input unchanged when it is shorter, e.g. "AT12"
     * gives "AT" and "A" stays "A".
     */
    public String getCountry(String input) {
        String country = input;
        if (input.length() > 1) {
            country = input.substring(0, 2);
        }
        return country;
    }

    /**
     * Uses the cached NUTS label of the country prefix, falling back to nutsLabel when that prefix
     * is not a key in the map.
     */
    public String getCountryLabel(String input, String nutsLabel) {
        String country_code = getCountry(input);
        String label = nutsLabel;
        if (dataCache.getNutsMap().keySet().contains(country_code)) {
            label = dataCache.getNutsMap().get(country_code).getNutsLabel();
        }
        return label;
    }

    public List<FlcinstitutionDTO> getFlcinstitutionDTOs() {
        return flcinstitutionDTOs;
    }

    public void setFlcinstitutionDTOs(List<FlcinstitutionDTO> flcinstitutionDTOs) {
        this.flcinstitutionDTOs = flcinstitutionDTOs;
    }

    public FlcinstitutionDTO getFlcinstitutionDTO() {
        return flcinstitutionDTO;
    }

    public void setFlcinstitutionDTO(FlcinstitutionDTO flcinstitutionDTO) {
        this.flcinstitutionDTO = flcinstitutionDTO;
    }

    public IFlcInstitutionService getFlcInstitutionService() {
        return flcInstitutionService;
    }

    public void setFlcInstitutionService(IFlcInstitutionService flcInstitutionService) {
        this.flcInstitutionService = flcInstitutionService;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Resetting to false lets init run again, which appends the institutions a second time.
     */
    public void setInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    public String getDownladPath() {
        return downladPath;
    }

    public void setDownladPath(String downladPath) {
        this.downladPath = downladPath;
    }

    public IApplicationSettings getApplicationSettings() {
        return applicationSettings;
    }

    public User getUserToAdd() {
        return userToAdd;
    }

    public void setUserToAdd(User userToAdd) {
        this.userToAdd = userToAdd;
    }

    public List<User> getAssignedUsers() {
        return assignedUsers;
    }

    public void setAssignedUsers(List<User> assignedUsers) {
        this.assignedUsers = assignedUsers;
    }

    public Integer getSelectedUserId() {
        return selectedUserId;
    }

    public void setSelectedUserId(Integer selectedUserId) {
        this.selectedUserId = selectedUserId;
    }

    public NutsHelper getNutsHelper() {
        return nutsHelper;
    }

    public void setNutsHelper(NutsHelper nutsHelper) {
        this.nutsHelper = nutsHelper;
    }
}
