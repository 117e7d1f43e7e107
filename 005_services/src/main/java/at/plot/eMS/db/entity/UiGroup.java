/*
 * Maps table ui_group, which has a generated id, a ui_groupname text, and the UiSection rows that
 * refer back to it through their uiGroup property.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code ui_group}.
 */
@Entity
@Table(name = "ui_group")
public class UiGroup implements Serializable {

    private static final long serialVersionUID = 22499766129383L;

    private Integer id;
    private String uiGroupname;
    /**
     * Empty on a new instance, so callers can iterate without a null check. setUiSections replaces
     * the whole set.
     */
    private Set<UiSection> uiSections = new HashSet<UiSection>(0);

    public UiGroup() {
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

    @Column(name = "ui_groupname")
    public String getUiGroupname() {
        return this.uiGroupname;
    }

    public void setUiGroupname(String uiGroupname) {
        this.uiGroupname = uiGroupname;
    }

    /**
     * Inverse side owned by UiSection.uiGroup. Adding a section only here does not set its foreign
     * key, and the set is loaded when first read.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "uiGroup")
    public Set<UiSection> getUiSections() {
        return this.uiSections;
    }

    public void setUiSections(Set<UiSection> uiSections) {
        this.uiSections = uiSections;
    }
}
