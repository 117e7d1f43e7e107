/*
 * Bundles a project idea's texts, status and two flags with its specific objective and three
 * lists: idea partners, NUTS regions and users. All lists start empty and the getters return the
 * live lists, so callers can add to them directly. The setters swap in the caller's list, which
 * may be null. Only the id is excluded from java-object-diff comparisons, so diffs also cover the
 * nested objective and the contents of the lists.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A project idea with its partners and the regions it looks for partners in.
 */
public class ProjectIdeaDTO implements Serializable {

    private static final long serialVersionUID = 3937504906083862360L;

    private Integer id;
    private String title;
    private String summary;
    /**
     * Kept as free text; no set of allowed values is enforced here.
     */
    private String status;
    /**
     * Boolean wrappers, so each flag has three states: true, false, or null when never set.
     */
    private Boolean publicated;
    private Boolean partnersNeeded;
    private SpecificObjectiveDTO specificObjective;
    /**
     * Initialised to empty ArrayLists so that a fresh idea can be iterated or appended to without
     * a null check.
     */
    private List<IdeaPartnerDTO> ideaPartners = new ArrayList<>();
    private List<NutsDTO> nutses = new ArrayList<>();
    private List<UserDTO> users = new ArrayList<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public Boolean getPublicated() {
        return publicated;
    }

    public void setPublicated(final Boolean publicated) {
        this.publicated = publicated;
    }

    public Boolean getPartnersNeeded() {
        return partnersNeeded;
    }

    public void setPartnersNeeded(final Boolean partnersNeeded) {
        this.partnersNeeded = partnersNeeded;
    }

    public SpecificObjectiveDTO getSpecificObjective() {
        return specificObjective;
    }

    public void setSpecificObjective(final SpecificObjectiveDTO specificObjective) {
        this.specificObjective = specificObjective;
    }

    public List<IdeaPartnerDTO> getIdeaPartners() {
        return ideaPartners;
    }

    public void setIdeaPartners(final List<IdeaPartnerDTO> ideaPartners) {
        this.ideaPartners = ideaPartners;
    }

    public List<NutsDTO> getNutses() {
        return nutses;
    }

    public void setNutses(final List<NutsDTO> nutses) {
        this.nutses = nutses;
    }

    public List<UserDTO> getUsers() {
        return users;
    }

    public void setUsers(final List<UserDTO> users) {
        this.users = users;
    }
}
