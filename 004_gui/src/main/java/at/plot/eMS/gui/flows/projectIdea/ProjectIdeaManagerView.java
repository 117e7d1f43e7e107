/*
 * Backs the project idea editing page as a view-scoped bean that reads and writes the
 * ProjectIdeaViewDTO held in flow scope under "projectIdeaViewDTO". init runs once per view and
 * fills four things: a dual list of the programme area's NUTS0 regions, the published calls open
 * right now, one NutsHelper per idea partner, and the specific objective choices. nutsHelpers is
 * kept index-aligned with the idea's partner list, and addPartner, deleteIdeaPartner and save all
 * depend on that alignment. save requires exactly one lead partner, stores the idea, then stores
 * each partner with the NUTS region picked in its helper, and reports the outcome as a faces
 * message.
 */
package at.plot.eMS.gui.flows.projectIdea;

import at.plot.eMS.commons.dto.basic.IdeaPartnerDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsDTO;
import at.plot.eMS.commons.dto.basic.ProjectIdeaDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewEntryDTO;
import at.plot.eMS.commons.dto.composite.ProjectIdeaViewDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.gui.common.flowutil.NutsHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICallService;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.primefaces.model.DualListModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component(value = "projectIdeaManagerView")
public class ProjectIdeaManagerView implements Serializable {
    private static final long serialVersionUID = -42311096968071534L;

    @Autowired
    private IUiConfig uiConfig = null;

    @Autowired
    private IOpService opService = null;

    @Autowired
    private ICallService callService = null;

    @Autowired
    private IUserService userService = null;

    @Autowired
    private IUserSession userSession = null;

    @Autowired
    private IPartnerService partnerService = null;

    @Autowired
    private IProjectService projectService = null;

    @Autowired
    private IApplicationSettings applicationSettings = null;

    @Autowired
    private IDataCache dataCache = null;

    private Integer callId = null;

    /**
     * Makes init run its loaders only on the first call within this view instance, so later calls
     * keep the user's in-page changes.
     */
    private boolean initialized = false;

    /**
     * Source holds programme-area NUTS0 entries not yet chosen for the idea and target holds the
     * chosen ones; save copies the target into the idea only when partners are needed.
     */
    private DualListModel<NutsDTO> nutsList = new DualListModel<>(new ArrayList<>(), new ArrayList<>());

    private List<CallOverviewEntryDTO> calls = new ArrayList<>();

    /**
     * Holds one helper per idea partner, at the same index as that partner in getIdeaPartners();
     * save reads nutsHelpers.get(i) for partner i, so the two lists must stay the same length and
     * order.
     */
    private List<NutsHelper> nutsHelpers = new ArrayList<>();

    /**
     * Filled by initNuts with the NUTS0 entries whose two-letter country prefix matches a
     * programme NUTS; initPartners builds its own local list from the data cache instead of using
     * this field.
     */
    private List<NutsDTO> programmeAreaNuts = new ArrayList<>();

    public ProjectIdeaManagerView() {
        super();
    }

    /**
     * Each loader reads the flow-scoped view DTO, so init must only be called while that variable
     * exists.
     */
    public void init() {
        if (initialized) {
            return;
        }

        initialized = true;

        initNuts();
        initCalls();
        initPartners();
        initSpecificObjectives();
    }

    /**
     * Returns true only when both dates are set and now lies strictly between them, so a call
     * starting or ending at exactly this instant is left out.
     */
    private boolean inTime(CallOverviewEntryDTO call) {
        if (call.getDatStart() == null || call.getDatEnd() == null) {
            return false;
        }
        Date now = Utils.getNow();
        if (call.getDatStart().before(now) && call.getDatEnd().after(now)) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the list instead of appending to it, so calling this again does not produce
     * duplicate calls.
     */
    public void initCalls() {
        calls = new ArrayList<>();
        CallOverviewDTO callOverviewDTO = callService.getCalls(false, userSession.getContentlanguage());
        for (CallOverviewEntryDTO call : callOverviewDTO.getCallOverviewEntryDTOList()) {
            if (call.isPublished() && inTime(call)) {
                calls.add(call);
            }
        }
    }

    /**
     * Rebuilds the helper list but reuses the helper already at each index, so NUTS choices made
     * in the page survive a rebuild. For example, with two helpers and three partners after
     * addPartner, helpers 0 and 1 are kept and only helper 2 is created, preselected with that
     * partner's NUTS id or with null if it has none.
     */
    public void initPartners() {
        List<NutsHelper> newNutsHelpers = new ArrayList<>();
        List<IdeaPartnerDTO> partners = getViewDTO().getProjectIdea().getIdeaPartners();

        List<NutsDTO> nuts0List = dataCache.getNuts0List();
        List<NutsDTO> nuts1List = dataCache.getNuts1List();
        List<NutsDTO> nuts2List = dataCache.getNuts2List();
        List<NutsDTO> nuts3List = dataCache.getNuts3List();
        List<NutsDTO> customNuts = partnerService.getCustomNuts();
        boolean nuts1Enabled = applicationSettings.isNuts1Enabled();
        List<NutsDTO> programmeAreaNuts = new ArrayList<>(dataCache.getProgrammeAreaNuts().values());

        for (int i = 0; i < partners.size(); i++) {
            IdeaPartnerDTO partner = partners.get(i);

            NutsHelper helper;
            if (nutsHelpers.size() > i && nutsHelpers.get(i) != null) {
                helper = nutsHelpers.get(i);
            }
            else {
                String nutsId = null;
                if (partner.getNuts() != null) {
                    nutsId = partner.getNuts().getId();
                }
                helper = new NutsHelper(nuts0List, nuts1List, nuts2List, nuts3List, customNuts, programmeAreaNuts, nuts1Enabled, nutsId);
            }
            newNutsHelpers.add(helper);
        }

        nutsHelpers = newNutsHelpers;
    }

    /**
     * Puts every specific objective into the view's map keyed by id. When the idea has no
     * objective yet, it takes the first entry in the map's iteration order and assigns it to both
     * the selection id and the idea, so the choice is never empty while options exist.
     */
    public void initSpecificObjectives() {
        ProjectIdeaViewDTO viewDTO = getViewDTO();
        for (SpecificObjectiveDTO specificObjective : opService.getAllSpecificObjectives()) {
            viewDTO.getSpecificObjectives().put(specificObjective.getId(), specificObjective);
        }
        if (viewDTO.getProjectIdea().getSpecificObjective() != null) {
            viewDTO.setSpecificObjectiveId(viewDTO.getProjectIdea().getSpecificObjective().getId());
        }
        else if (!viewDTO.getSpecificObjectives().isEmpty()) {
            SpecificObjectiveDTO obj = viewDTO.getSpecificObjectives().values().iterator().next();
            viewDTO.setSpecificObjectiveId(obj.getId());
            viewDTO.getProjectIdea().setSpecificObjective(obj);
        }
    }

    /**
     * Falls back to opService when the cache has no programme. For example, programme NUTS "AT12"
     * and "DE21" give the prefixes {"AT","DE"}, and every NUTS0 entry starting with AT or DE goes
     * into the dual list. Entries are appended to nutsList without clearing it, which relies on
     * init's single-run guard.
     */
    public void initNuts() {
        ProjectIdeaViewDTO viewDTO = getViewDTO();
        ProgrammeDTO programmeDTO = dataCache.getProgramme();
        if (programmeDTO == null) {
            programmeDTO = opService.getProgramme();
        }
        // country codes (first two characters of the NUTS id) of the programme area
        Set<String> nuts0 = new HashSet<>();
        for (ProgrammeHasNutsDTO hasNutsDTO : programmeDTO.getProgrammeHasNutses()) {
            // An id shorter than two characters makes substring throw here.
            nuts0.add(hasNutsDTO.getNuts().getId().substring(0, 2));
        }
        programmeAreaNuts = new ArrayList<>();
        for (NutsDTO nut : dataCache.getNuts0List()) {
            if (nuts0.contains(nut.getId().substring(0, 2))) {
                programmeAreaNuts.add(nut);
            }
        }

        for (NutsDTO nuts : programmeAreaNuts) {
            boolean contained = false;
            for (NutsDTO nut : viewDTO.getProjectIdea().getNutses()) {
                if (nut.getId().equals(nuts.getId())) {
                    contained = true;
                    // Adds the idea's own instance rather than the cached one, so the target holds
                    // the objects already attached to the idea.
                    nutsList.getTarget().add(nut);
                    break;
                }
            }
            if (!contained) {
                nutsList.getSource().add(nuts);
            }
        }
    }

    /**
     * Reads the flow variable on every call instead of caching it, so each method sees the
     * instance the flow currently holds.
     */
    public ProjectIdeaViewDTO getViewDTO() {
        return (ProjectIdeaViewDTO) EMSUtil.getFlowScopeVar("projectIdeaViewDTO");
    }

    /**
     * Looks up the database user by the authenticated principal's username to get its id; the
     * principal must be a UserDetails or the cast throws.
     */
    private UserDTO getUser() {
        UserDetails userDetails = (UserDetails)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        User user = userService.getUserByUsername(userDetails.getUsername());
        UserDTO userDTO = new UserDTO();
        userDTO.setId(user.getId());
        userDTO.setUsername(userDetails.getUsername());
        return userDTO;
    }

    /**
     * Uses the text as both summary and detail; the null client id makes it a global message
     * rather than one tied to a component.
     */
    private void addMessage(FacesMessage.Severity severity, String text) {
        FacesMessage message = new FacesMessage(severity, text, text);
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    /**
     * Any exception at any step is printed and reported as a save failure, but steps that the
     * services already stored before the failure are not undone here.
     */
    public void save() {
        try {
            ProjectIdeaViewDTO viewDTO = getViewDTO();
            ProjectIdeaDTO projectIdeaDTO = viewDTO.getProjectIdea();
            // Decided before saving, so the current user is added only when the idea is first
            // created.
            boolean isNew = (projectIdeaDTO.getId() == null);
            if (isValid()) {
                if (isNew) {
                    UserDTO userDTO = getUser();
                    projectIdeaDTO.getUsers().add(userDTO);
                }

                // When partners are not needed, the idea's NUTS list is emptied even if entries
                // were moved into the dual list's target.
                if (projectIdeaDTO.getPartnersNeeded()) {
                    projectIdeaDTO.setNutses(nutsList.getTarget());
                } else {
                    projectIdeaDTO.setNutses(new ArrayList<>());
                }
                // Resolves the selected id to its object through the map that
                // initSpecificObjectives filled.
                projectIdeaDTO.setSpecificObjective(viewDTO.getSpecificObjectives().get(viewDTO.getSpecificObjectiveId()));

                // Keeps the pre-save instance because its partner list is what the loop below
                // saves, and the returned idea receives that list first.
                ProjectIdeaDTO oldProjectIdeaDTO = projectIdeaDTO;
                projectIdeaDTO = projectService.saveProjectIdea(projectIdeaDTO);
                projectIdeaDTO.setIdeaPartners(oldProjectIdeaDTO.getIdeaPartners());
                viewDTO.setProjectIdea(projectIdeaDTO);

                List<IdeaPartnerDTO> ideaPartnerDTOs = new ArrayList<>();
                // Pairs partner i with nutsHelpers.get(i), so it relies on the index alignment
                // kept by initPartners and deleteIdeaPartner. Each partner is linked to the saved
                // idea before it is stored, and the stored partner replaces the old one at the
                // same index.
                for (int i = 0; i < oldProjectIdeaDTO.getIdeaPartners().size(); i++) {
                    IdeaPartnerDTO partner = oldProjectIdeaDTO.getIdeaPartners().get(i);
                    partner.setProjectIdea(projectIdeaDTO);
                    NutsDTO nuts = nutsHelpers.get(i).getNuts3();

                    // custom NUTS entries are created on demand
                    if (nuts.getId().toLowerCase().startsWith("xx")) {
                        // Ids starting with "xx" in any case mark custom entries. If no NUTS with
                        // that id exists yet, one is created from the label and the helper's NUTS
                        // object takes the new id before the partner is saved with it.
                        NutsDTO nutsDTO = partnerService.getNutsbyId(nuts.getId());
                        if (nutsDTO == null) {
                            String nutsId = partnerService.creatOtherNUTS(nuts.getNutsLabel());
                            nuts.setId(nutsId);
                        }
                    }

                    partner.setNuts(nuts);
                    IdeaPartnerDTO savedPartner = projectService.saveIdeaPartner(partner);
                    oldProjectIdeaDTO.getIdeaPartners().set(i, savedPartner);
                    ideaPartnerDTOs.add(savedPartner);
                }

                // Leaves the view holding the saved idea with the stored partners, so a later save
                // updates them instead of creating new ones.
                projectIdeaDTO.setIdeaPartners(ideaPartnerDTOs);
                viewDTO.setProjectIdea(projectIdeaDTO);

                projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "SAVE",
                        new StringBuilder("PROJECT-IDEA ").append(projectIdeaDTO.getId()).toString());

                addMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("projectIdea.message.projectIdeaSaved.label"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            addMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("projectIdea.message.projectIdeaSaveFailed.label"));
        }
    }

    /**
     * Deletes in persistence first, then removes the partner and the helper at the same index so
     * the two lists stay aligned. If the partner is not in the list, indexOf gives -1, remove
     * throws, and the error message is shown after the delete call has already run.
     */
    public void deleteIdeaPartner(IdeaPartnerDTO ideaPartnerDTO) {
        try {
            ProjectIdeaViewDTO viewDTO = getViewDTO();
            projectService.deleteIdeaPartner(ideaPartnerDTO);
            int index = viewDTO.getProjectIdea().getIdeaPartners().indexOf(ideaPartnerDTO);
            viewDTO.getProjectIdea().getIdeaPartners().remove(index);
            nutsHelpers.remove(index);
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "DELETE",
                    new StringBuilder("PROJECT-IDEA PARTNER ").append(ideaPartnerDTO.getId()).toString());
            addMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("projectIdea.ideaPartner.message.ideaPartnerDeleted.label"));
        }
        catch (Exception e) {
            e.printStackTrace();
            addMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("projectIdea.ideaPartner.message.ideaPartnerDeleteFailed.label"));
        }
    }

    /**
     * Adds an error message each time the lead-partner rule fails, so calling this is not free of
     * side effects.
     */
    public boolean isValid() {
        boolean result = true;

        if (!hasExactlyOneLP()) {
            addMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("projectIdea.ideaPartner.message.exactlyOneLeadPartner.label"));
            result = false;
        }

        return result;
    }

    /**
     * Counts partners whose type equals "LP", and a null type is not counted. For example, the
     * types LP, PP, LP give 2, which returns false, and no LP at all also returns false.
     */
    public boolean hasExactlyOneLP() {
        int numOfLPs = 0;
        for (IdeaPartnerDTO partner : getViewDTO().getProjectIdea().getIdeaPartners()) {
            if ("LP".equals(partner.getPartnerType())) {
                numOfLPs++;
            }
        }
        if (numOfLPs == 1) {
            return true;
        }

        return false;
    }

    /**
     * Appends an empty partner, and initPartners then creates a helper only for the new last
     * index, leaving the existing helpers untouched.
     */
    public void addPartner() {
        getViewDTO().getProjectIdea().getIdeaPartners().add(new IdeaPartnerDTO());
        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "ADD", "PROJECT-IDEA PARTNER");
        initPartners();
    }

    public DualListModel<NutsDTO> getNutsList() {
        return nutsList;
    }

    /**
     * The page may replace the whole model on submit, and save reads the target of whichever model
     * is current.
     */
    public void setNutsList(DualListModel<NutsDTO> nutsList) {
        this.nutsList = nutsList;
    }

    public List<NutsHelper> getNutsHelpers() {
        return nutsHelpers;
    }

    /**
     * Any replacement list must keep one helper per partner in the same order, because save
     * indexes it alongside the partners.
     */
    public void setNutsHelpers(List<NutsHelper> nutsHelpers) {
        this.nutsHelpers = nutsHelpers;
    }

    public Integer getCallId() {
        return callId;
    }

    public void setCallId(Integer callId) {
        this.callId = callId;
    }

    public List<CallOverviewEntryDTO> getCalls() {
        return calls;
    }

    public void setCalls(List<CallOverviewEntryDTO> calls) {
        this.calls = calls;
    }
}
