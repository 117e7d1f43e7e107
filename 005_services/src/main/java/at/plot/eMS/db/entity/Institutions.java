/*
 * Maps the institutions table: an institution's address, contact person, NUTS country code as
 * text, co-financing rate, public and private subtotals, and a link to one Fund. It owns a
 * unidirectional one-to-many to Flcinstitution through a join column. It is the inverse target of
 * four lazily loaded sets: intervention-category links, TA budgets, TA expenditures and TA
 * specific objectives. Those four are linked only by setting the institutions property on each
 * element. The class derives no value itself: the rate and subtotals are stored as set, and their
 * consistency is up to the caller.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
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
 * Table {@code institutions}.
 */
@Entity
@Table(name = "institutions")
public class Institutions implements Serializable {

    /**
     * Changing this value makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 28085937663152L;

    /**
     * Generated by the database on insert, so it is null beforehand.
     */
    private Integer id;
    /**
     * The calculation basis is a free string, not a link to another entity, so any value is
     * accepted.
     */
    private String calculationbasis;
    private String city;
    /**
     * Scale 4 keeps four decimal places, for example 0.8500. Precision 15 leaves 11 digits before
     * the point. Values with more decimals are not rounded by this class.
     */
    private BigDecimal cofinancingrate;
    private String contactEmail;
    private String contactFirstname;
    private String contactFunction;
    private String contactLastname;
    private String contactTelephone;
    /**
     * Stored as plain text, not as a link to a Nuts row as in Ideapartner, so no foreign-key check
     * applies to it.
     */
    private String countryNuts;
    /**
     * Every collection starts as an empty set, so a new instance never returns null from its
     * getters.
     */
    private Set<Flcinstitution> flcinstitutions = new HashSet<Flcinstitution>(0);
    private Fund fund;
    private String housenumber;
    private Set<InstitutionsHasInterventionCategory> institutionsHasInterventionCategories = new HashSet<InstitutionsHasInterventionCategory>(0);
    private String name;
    private String postalcode;
    private String street;
    /**
     * Both subtotals use precision 15 and scale 2, giving 13 digits before the point and 2 after.
     * Nothing here checks that they add up to any total.
     */
    private BigDecimal subtotalPrivate;
    private BigDecimal subtotalPublic;
    private Set<TaBudget> taBudgets = new HashSet<TaBudget>(0);
    private Set<TaExpenditure> taExpenditures = new HashSet<TaExpenditure>(0);
    private Set<TaSpecificObjective> taSpecificObjectives = new HashSet<TaSpecificObjective>(0);

    public Institutions() {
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

    @Column(name = "calculationbasis")
    public String getCalculationbasis() {
        return this.calculationbasis;
    }

    public void setCalculationbasis(String calculationbasis) {
        this.calculationbasis = calculationbasis;
    }

    @Column(name = "city")
    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Column(name = "cofinancingrate", precision = 15, scale = 4)
    public BigDecimal getCofinancingrate() {
        return this.cofinancingrate;
    }

    public void setCofinancingrate(BigDecimal cofinancingrate) {
        this.cofinancingrate = cofinancingrate;
    }

    @Column(name = "contact_email")
    public String getContactEmail() {
        return this.contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    @Column(name = "contact_firstname")
    public String getContactFirstname() {
        return this.contactFirstname;
    }

    public void setContactFirstname(String contactFirstname) {
        this.contactFirstname = contactFirstname;
    }

    @Column(name = "contact_function")
    public String getContactFunction() {
        return this.contactFunction;
    }

    public void setContactFunction(String contactFunction) {
        this.contactFunction = contactFunction;
    }

    @Column(name = "contact_lastname")
    public String getContactLastname() {
        return this.contactLastname;
    }

    public void setContactLastname(String contactLastname) {
        this.contactLastname = contactLastname;
    }

    @Column(name = "contact_telephone")
    public String getContactTelephone() {
        return this.contactTelephone;
    }

    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }

    @Column(name = "country_nuts")
    public String getCountryNuts() {
        return this.countryNuts;
    }

    public void setCountryNuts(String countryNuts) {
        this.countryNuts = countryNuts;
    }

    /**
     * No mappedBy, so this side owns the link: the provider writes institutions_id in the
     * Flcinstitution table from this set. Removing an element clears that column rather than
     * deleting the row, unless the schema forbids null there.
     */
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "institutions_id")
    public Set<Flcinstitution> getFlcinstitutions() {
        return this.flcinstitutions;
    }

    public void setFlcinstitutions(Set<Flcinstitution> flcinstitutions) {
        this.flcinstitutions = flcinstitutions;
    }

    /**
     * Owning side: fund_id is written from this reference. It is not marked required, so an
     * institution may have no fund.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fund_id")
    public Fund getFund() {
        return this.fund;
    }

    public void setFund(Fund fund) {
        this.fund = fund;
    }

    @Column(name = "housenumber")
    public String getHousenumber() {
        return this.housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    /**
     * Inverse of the institutions property in InstitutionsHasInterventionCategory. That property
     * is read-only there, so the link rows are tied to this institution through their key's
     * institutionsId.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "institutions")
    public Set<InstitutionsHasInterventionCategory> getInstitutionsHasInterventionCategories() {
        return this.institutionsHasInterventionCategories;
    }

    public void setInstitutionsHasInterventionCategories(Set<InstitutionsHasInterventionCategory> institutionsHasInterventionCategories) {
        this.institutionsHasInterventionCategories = institutionsHasInterventionCategories;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "postalcode")
    public String getPostalcode() {
        return this.postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    @Column(name = "street")
    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Column(name = "subtotal_private", precision = 15, scale = 2)
    public BigDecimal getSubtotalPrivate() {
        return this.subtotalPrivate;
    }

    public void setSubtotalPrivate(BigDecimal subtotalPrivate) {
        this.subtotalPrivate = subtotalPrivate;
    }

    @Column(name = "subtotal_public", precision = 15, scale = 2)
    public BigDecimal getSubtotalPublic() {
        return this.subtotalPublic;
    }

    public void setSubtotalPublic(BigDecimal subtotalPublic) {
        this.subtotalPublic = subtotalPublic;
    }

    /**
     * Inverse of the institutions property in TaBudget. Adding to this set alone writes nothing.
     * The expenditure and specific-objective sets below work the same way.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "institutions")
    public Set<TaBudget> getTaBudgets() {
        return this.taBudgets;
    }

    public void setTaBudgets(Set<TaBudget> taBudgets) {
        this.taBudgets = taBudgets;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "institutions")
    public Set<TaExpenditure> getTaExpenditures() {
        return this.taExpenditures;
    }

    public void setTaExpenditures(Set<TaExpenditure> taExpenditures) {
        this.taExpenditures = taExpenditures;
    }

    /**
     * Loaded only on first access, which needs an open persistence context.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "institutions")
    public Set<TaSpecificObjective> getTaSpecificObjectives() {
        return this.taSpecificObjectives;
    }

    public void setTaSpecificObjectives(Set<TaSpecificObjective> taSpecificObjectives) {
        this.taSpecificObjectives = taSpecificObjectives;
    }
}
