/*
 * Maps a sub-line under a Budgetline, tied to a Project and a Partner, with a description, a staff
 * function, a sort position and an automatic flag. It is the parent of Budget and Budgetoverview
 * rows, which point back to it through their own subbudgetline field. Those children hold the
 * foreign key, so the two sets here are inverse views of that link. Every association is lazy and
 * needs an open persistence context to be read.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code subbudgetline}.
 */
@Entity
@Table(name = "subbudgetline")
public class Subbudgetline implements Serializable {

    private static final long serialVersionUID = 29598950078508L;

    private Integer id;
    private Boolean automatic;
    private Budgetline budgetline;
    /**
     * Both sets start empty rather than null, so a new instance can be iterated or added to
     * without a null check.
     */
    private Set<Budgetoverview> budgetoverviews = new HashSet<Budgetoverview>(0);
    private Set<Budget> budgets = new HashSet<Budget>(0);
    private String description;
    private Integer orderid;
    private Partner partner;
    private Project project;
    private String stafffunction;

    public Subbudgetline() {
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
     * Boolean wrapper, so the column may hold null, which is distinct from false.
     */
    @Column(name = "automatic")
    public Boolean getAutomatic() {
        return this.automatic;
    }

    public void setAutomatic(Boolean automatic) {
        this.automatic = automatic;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "budgetline_id")
    public Budgetline getBudgetline() {
        return this.budgetline;
    }

    public void setBudgetline(Budgetline budgetline) {
        this.budgetline = budgetline;
    }

    /**
     * Inverse side (mappedBy): adding to or removing from this set alone changes nothing in the
     * database. Set subbudgetline on the Budgetoverview itself and keep both sides in step in
     * memory.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "subbudgetline")
    public Set<Budgetoverview> getBudgetoverviews() {
        return this.budgetoverviews;
    }

    public void setBudgetoverviews(Set<Budgetoverview> budgetoverviews) {
        this.budgetoverviews = budgetoverviews;
    }

    /**
     * Likewise for Budget: only the Budget's own subbudgetline reference decides the stored link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "subbudgetline")
    public Set<Budget> getBudgets() {
        return this.budgets;
    }

    public void setBudgets(Set<Budget> budgets) {
        this.budgets = budgets;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stored as given, with no uniqueness or sequence check here.
     */
    @Column(name = "orderid")
    public Integer getOrderid() {
        return this.orderid;
    }

    public void setOrderid(Integer orderid) {
        this.orderid = orderid;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "stafffunction")
    public String getStafffunction() {
        return this.stafffunction;
    }

    public void setStafffunction(String stafffunction) {
        this.stafffunction = stafffunction;
    }
}
