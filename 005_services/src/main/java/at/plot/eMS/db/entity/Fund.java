/*
 * Maps the fund table: a named, ordered entry with a text description and two nullable flags. It
 * is the target of language rows (FundMlc), of PriorityAxisHasFund link rows and of a many-to-many
 * from Programme. All three collections are inverse and lazy. The foreign keys live in the other
 * tables, so this entity only reads them and never writes them.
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
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code fund}.
 */
@Entity
@Table(name = "fund")
public class Fund implements Serializable {

    private static final long serialVersionUID = 16557818965494L;

    private Integer id;
    private String description;
    /**
     * Empty set for new instances, so a new instance never returns a null collection. The same
     * applies to the other two sets.
     */
    private Set<FundMlc> fundMlcs = new HashSet<FundMlc>(0);
    private Boolean isEquivalent;
    private Boolean isErdf;
    private String name;
    private Integer order;
    private Set<PriorityAxisHasFund> priorityAxisHasFunds = new HashSet<PriorityAxisHasFund>(0);
    private Set<Programme> programmes = new HashSet<Programme>(0);

    public Fund() {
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
     * TEXT lets the description exceed the default string column length used for name.
     */
    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "fund")
    public Set<FundMlc> getFundMlcs() {
        return this.fundMlcs;
    }

    public void setFundMlcs(Set<FundMlc> fundMlcs) {
        this.fundMlcs = fundMlcs;
    }

    @Column(name = "is_equivalent")
    public Boolean getIsEquivalent() {
        return this.isEquivalent;
    }

    public void setIsEquivalent(Boolean isEquivalent) {
        this.isEquivalent = isEquivalent;
    }

    @Column(name = "is_erdf")
    public Boolean getIsErdf() {
        return this.isErdf;
    }

    public void setIsErdf(Boolean isErdf) {
        this.isErdf = isErdf;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Backticks make the provider quote the name, because order is a reserved SQL word and would
     * break the generated statements unquoted. Keep them if the column is renamed to another
     * reserved word.
     */
    @Column(name = "`order`")
    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Inverse of the fund property in PriorityAxisHasFund. Rows are linked by setting that
     * property, not by adding to this set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "fund")
    public Set<PriorityAxisHasFund> getPriorityAxisHasFunds() {
        return this.priorityAxisHasFunds;
    }

    public void setPriorityAxisHasFunds(Set<PriorityAxisHasFund> priorityAxisHasFunds) {
        this.priorityAxisHasFunds = priorityAxisHasFunds;
    }

    /**
     * Programme owns the join table through its funds property. Adding a Programme here without
     * also adding this fund to Programme.funds leaves the join table unchanged.
     */
    @ManyToMany(fetch = FetchType.LAZY, mappedBy = "funds")
    public Set<Programme> getProgrammes() {
        return this.programmes;
    }

    public void setProgrammes(Set<Programme> programmes) {
        this.programmes = programmes;
    }
}
