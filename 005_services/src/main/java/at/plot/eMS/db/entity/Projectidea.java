/*
 * Maps a projectidea row with a title, summary, status and two flags, plus its partners, Nuts
 * entries, specific objectives and users. This entity owns three many-to-many sets, each with its
 * own join table, so adding or removing elements changes join-table rows on flush. The
 * ideapartners set is the inverse side, stored through Ideapartner's projectidea relation.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code projectidea}.
 */
@Entity
@Table(name = "projectidea")
public class Projectidea implements Serializable {

    private static final long serialVersionUID = 11031183812048L;

    private Integer id;
    /**
     * All sets start empty rather than null, so callers may add to them directly; a setter
     * replaces the whole collection.
     */
    private Set<Ideapartner> ideapartners = new HashSet<Ideapartner>(0);
    private Set<Nuts> nutses = new HashSet<Nuts>(0);
    private Boolean partnersneeded;
    private Boolean publicated;
    private Set<SpecificObjective> specificObjectives = new HashSet<SpecificObjective>(0);
    private String status;
    private String summary;
    private String title;
    private Set<User> users = new HashSet<User>(0);

    public Projectidea() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Inverse side: an addition here is persisted only if that Ideapartner's own projectidea is
     * also set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "projectidea")
    public Set<Ideapartner> getIdeapartners() {
        return this.ideapartners;
    }

    public void setIdeapartners(Set<Ideapartner> ideapartners) {
        this.ideapartners = ideapartners;
    }

    /**
     * Owning side of projectidea_has_nuts: every element becomes one (projectidea_id, nuts_id) row
     * on flush, and removing an element deletes its row. The join columns are not updatable, so a
     * link is changed by removing one element and adding another.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "projectidea_has_nuts", joinColumns = {
            @JoinColumn(name = "projectidea_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "nuts_id", nullable = false, updatable = false) })
    public Set<Nuts> getNutses() {
        return this.nutses;
    }

    public void setNutses(Set<Nuts> nutses) {
        this.nutses = nutses;
    }

    @Column(name = "partnersneeded")
    public Boolean getPartnersneeded() {
        return this.partnersneeded;
    }

    public void setPartnersneeded(Boolean partnersneeded) {
        this.partnersneeded = partnersneeded;
    }

    /**
     * Both flags are wrapper Booleans, so an unset column reads as null, and unboxing one without
     * a check throws NullPointerException.
     */
    @Column(name = "publicated")
    public Boolean getPublicated() {
        return this.publicated;
    }

    public void setPublicated(Boolean publicated) {
        this.publicated = publicated;
    }

    /**
     * Follows the nuts set's pattern, with the rows stored in projectidea_has_specific_objective.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "projectidea_has_specific_objective", joinColumns = {
            @JoinColumn(name = "projectidea_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "specific_objective_id", nullable = false, updatable = false) })
    public Set<SpecificObjective> getSpecificObjectives() {
        return this.specificObjectives;
    }

    public void setSpecificObjectives(Set<SpecificObjective> specificObjectives) {
        this.specificObjectives = specificObjectives;
    }

    /**
     * Status is an unrestricted string; this class places no limit on its values.
     */
    @Column(name = "status")
    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "summary", columnDefinition = "TEXT")
    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Column(name = "title")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Follows the same pattern for projectidea_has_user. All three sets are lazy and load only
     * while a persistence context is open.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "projectidea_has_user", joinColumns = {
            @JoinColumn(name = "projectidea_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "user_id", nullable = false, updatable = false) })
    public Set<User> getUsers() {
        return this.users;
    }

    public void setUsers(Set<User> users) {
        this.users = users;
    }
}
