/*
 * Maps one partner row of a Project. It holds identity and address data, contact and legal
 * representative details, financing rates and flags, and lookup references such as Legalstatus,
 * Nuts, Typeofpartner and Profit. Partners form a hierarchy within the same table: each row may
 * point to one other Partner through partner_id, and sees the rows pointing at it in partners.
 * Every to-many set is the inverse side of a child's partner field, every reference is a lazy
 * owning link, and nothing cascades, so each child is stored by setting its own partner and
 * persisting it separately. The version column adds optimistic locking to updates.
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
import javax.persistence.Version;

/**
 * Table {@code partner}.
 */
@Entity
@Table(name = "partner")
public class Partner implements Serializable {

    /**
     * This fixes the serialization version. Changing it makes previously serialized Partner
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 33823990691293L;

    private Integer id;
    private Integer version;
    private String abbreviation;
    private Boolean active;
    private Boolean advancedPayment;
    private Boolean budOfficeFlat;
    private BigDecimal budOfficeRate;
    private Boolean budStaffFlat;
    private BigDecimal budStaffRate;
    private String city;
    private BigDecimal cofinancingrate;
    private Cofinancingsource cofinancingsource;
    private String contactEmail;
    private String contactLastname;
    private String contactName;
    private Boolean contactSex;
    private String contactTelephone;
    private String curreny;
    private Flcinstitution flcinstitution;
    private Set<Flc> flcs = new HashSet<Flc>(0);
    private String housenumber;
    private BigDecimal indkindAmount;
    private Boolean inkind;
    private Boolean insideProgramarea;
    private Boolean issme;
    private BigDecimal latitude;
    private String legalrepEmail;
    private String legalrepLastname;
    private String legalrepName;
    private Boolean legalrepSex;
    private String legalrepTelephone;
    private Legalstatus legalstatus;
    private BigDecimal longitude;
    private String name;
    private String nameEngl;
    private Nuts nuts;
    private String otheridentifyer;
    private Partner partner;
    private Set<PartnerHasUser> partnerHasUsers = new HashSet<PartnerHasUser>(0);
    private Set<PartnerMlc> partnerMlcs = new HashSet<PartnerMlc>(0);
    private Integer partnerNumber;
    private Boolean partnerconfirmation;
    private Set<Partner> partners = new HashSet<Partner>(0);
    private String postalcode;
    private Set<Privatecontribution> privatecontributions = new HashSet<Privatecontribution>(0);
    private Profit profit;
    private Project project;
    private Set<Projectcontact> projectcontacts = new HashSet<Projectcontact>(0);
    private Recovervat recovervat;
    private String role;
    private Integer seqNr;
    private Set<Stateaid> stateaids = new HashSet<Stateaid>(0);
    private String street;
    private Set<Subpartner> subpartners = new HashSet<Subpartner>(0);
    private Subtypeofpartner subtypeofpartner;
    private String typeofotheridentifyer;
    private Typeofpartner typeofpartner;
    private String vatnumber;
    private String web;

    /**
     * This no-argument constructor serves the persistence provider. All references start null and
     * every set starts empty.
     */
    public Partner() {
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
     * The persistence provider manages this value. It is read at load, checked in the UPDATE's
     * WHERE clause and incremented on each successful update. For example, a Partner loaded at
     * version 3 and saved after another transaction has moved the row to version 4 fails with an
     * optimistic lock exception instead of overwriting that change.
     */
    @Version
    @Column(name = "version")
    public Integer getVersion() {
        return this.version;
    }

    /**
     * Setting this by hand makes the next update compare against that number, not the one loaded
     * from the row. It is meant to carry a detached copy's version back into a merge.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "abbreviation")
    public String getAbbreviation() {
        return this.abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    /**
     * Flags such as active and advancedPayment are nullable wrappers. A test like if (getActive())
     * throws a NullPointerException when the column is null.
     */
    @Column(name = "active")
    public Boolean getActive() {
        return this.active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    @Column(name = "advanced_payment")
    public Boolean getAdvancedPayment() {
        return this.advancedPayment;
    }

    public void setAdvancedPayment(Boolean advancedPayment) {
        this.advancedPayment = advancedPayment;
    }

    @Column(name = "bud_office_flat")
    public Boolean getBudOfficeFlat() {
        return this.budOfficeFlat;
    }

    public void setBudOfficeFlat(Boolean budOfficeFlat) {
        this.budOfficeFlat = budOfficeFlat;
    }

    /**
     * Rates use scale 4 within 15 digits, so 0.25 is held as 0.2500. Each flat flag is a separate
     * column, and nothing in this mapping ties a flag to its rate.
     */
    @Column(name = "bud_office_rate", precision = 15, scale = 4)
    public BigDecimal getBudOfficeRate() {
        return this.budOfficeRate;
    }

    public void setBudOfficeRate(BigDecimal budOfficeRate) {
        this.budOfficeRate = budOfficeRate;
    }

    @Column(name = "bud_staff_flat")
    public Boolean getBudStaffFlat() {
        return this.budStaffFlat;
    }

    public void setBudStaffFlat(Boolean budStaffFlat) {
        this.budStaffFlat = budStaffFlat;
    }

    @Column(name = "bud_staff_rate", precision = 15, scale = 4)
    public BigDecimal getBudStaffRate() {
        return this.budStaffRate;
    }

    public void setBudStaffRate(BigDecimal budStaffRate) {
        this.budStaffRate = budStaffRate;
    }

    @Column(name = "city")
    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * This uses the same precision and scale as Nuts.cofinancingrate, so a rate copied between the
     * two keeps all four decimals.
     */
    @Column(name = "cofinancingrate", precision = 15, scale = 4)
    public BigDecimal getCofinancingrate() {
        return this.cofinancingrate;
    }

    public void setCofinancingrate(BigDecimal cofinancingrate) {
        this.cofinancingrate = cofinancingrate;
    }

    /**
     * This and the other many-to-one references on this class are owning lazy links whose join
     * columns may be null. Each referenced row is fetched on first access rather than together
     * with the partner.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cofinancingsource_id")
    public Cofinancingsource getCofinancingsource() {
        return this.cofinancingsource;
    }

    public void setCofinancingsource(Cofinancingsource cofinancingsource) {
        this.cofinancingsource = cofinancingsource;
    }

    @Column(name = "contact_email")
    public String getContactEmail() {
        return this.contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    @Column(name = "contact_lastname")
    public String getContactLastname() {
        return this.contactLastname;
    }

    public void setContactLastname(String contactLastname) {
        this.contactLastname = contactLastname;
    }

    @Column(name = "contact_name")
    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * This wrapper can hold null as well as true and false. The meaning of each value is not
     * defined in this mapping.
     */
    @Column(name = "contact_sex")
    public Boolean getContactSex() {
        return this.contactSex;
    }

    public void setContactSex(Boolean contactSex) {
        this.contactSex = contactSex;
    }

    @Column(name = "contact_telephone")
    public String getContactTelephone() {
        return this.contactTelephone;
    }

    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }

    /**
     * Stored as free text. The BigDecimal amounts on this class are not tied to it by the mapping.
     */
    @Column(name = "curreny")
    public String getCurreny() {
        return this.curreny;
    }

    public void setCurreny(String curreny) {
        this.curreny = curreny;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "flcinstitution_id")
    public Flcinstitution getFlcinstitution() {
        return this.flcinstitution;
    }

    public void setFlcinstitution(Flcinstitution flcinstitution) {
        this.flcinstitution = flcinstitution;
    }

    /**
     * This is the inverse side, mapped by Flc.partner. Like every set on this class it starts
     * empty, and only the child's partner field writes the link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partner")
    public Set<Flc> getFlcs() {
        return this.flcs;
    }

    public void setFlcs(Set<Flc> flcs) {
        this.flcs = flcs;
    }

    @Column(name = "housenumber")
    public String getHousenumber() {
        return this.housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    /**
     * Scale 2 keeps amounts to two decimals, so 1500 is held as 1500.00.
     */
    @Column(name = "indkind_amount", precision = 15, scale = 2)
    public BigDecimal getIndkindAmount() {
        return this.indkindAmount;
    }

    public void setIndkindAmount(BigDecimal indkindAmount) {
        this.indkindAmount = indkindAmount;
    }

    /**
     * inkind and indkindAmount are independent columns. Nothing here requires an amount when the
     * flag is true, or a flag when an amount is set.
     */
    @Column(name = "inkind")
    public Boolean getInkind() {
        return this.inkind;
    }

    public void setInkind(Boolean inkind) {
        this.inkind = inkind;
    }

    @Column(name = "inside_programarea")
    public Boolean getInsideProgramarea() {
        return this.insideProgramarea;
    }

    public void setInsideProgramarea(Boolean insideProgramarea) {
        this.insideProgramarea = insideProgramarea;
    }

    @Column(name = "issme")
    public Boolean getIssme() {
        return this.issme;
    }

    public void setIssme(Boolean issme) {
        this.issme = issme;
    }

    /**
     * Precision 12 with scale 8 leaves four digits before the decimal point and eight after, so
     * 48.2 is held as 48.20000000. The same applies to longitude.
     */
    @Column(name = "latitude", precision = 12, scale = 8)
    public BigDecimal getLatitude() {
        return this.latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    @Column(name = "legalrep_email")
    public String getLegalrepEmail() {
        return this.legalrepEmail;
    }

    public void setLegalrepEmail(String legalrepEmail) {
        this.legalrepEmail = legalrepEmail;
    }

    /**
     * The legal representative fields mirror the contact fields one for one but are separate
     * columns, so the two people are stored independently.
     */
    @Column(name = "legalrep_lastname")
    public String getLegalrepLastname() {
        return this.legalrepLastname;
    }

    public void setLegalrepLastname(String legalrepLastname) {
        this.legalrepLastname = legalrepLastname;
    }

    @Column(name = "legalrep_name")
    public String getLegalrepName() {
        return this.legalrepName;
    }

    public void setLegalrepName(String legalrepName) {
        this.legalrepName = legalrepName;
    }

    @Column(name = "legalrep_sex")
    public Boolean getLegalrepSex() {
        return this.legalrepSex;
    }

    public void setLegalrepSex(Boolean legalrepSex) {
        this.legalrepSex = legalrepSex;
    }

    @Column(name = "legalrep_telephone")
    public String getLegalrepTelephone() {
        return this.legalrepTelephone;
    }

    public void setLegalrepTelephone(String legalrepTelephone) {
        this.legalrepTelephone = legalrepTelephone;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "legalstatus_id")
    public Legalstatus getLegalstatus() {
        return this.legalstatus;
    }

    public void setLegalstatus(Legalstatus legalstatus) {
        this.legalstatus = legalstatus;
    }

    @Column(name = "longitude", precision = 12, scale = 8)
    public BigDecimal getLongitude() {
        return this.longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "name_engl")
    public String getNameEngl() {
        return this.nameEngl;
    }

    public void setNameEngl(String nameEngl) {
        this.nameEngl = nameEngl;
    }

    /**
     * This references Nuts by its caller-assigned string id through nuts_id, the same column name
     * OutputHasOutputIndicator uses.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "nuts_id")
    public Nuts getNuts() {
        return this.nuts;
    }

    public void setNuts(Nuts nuts) {
        this.nuts = nuts;
    }

    /**
     * vatnumber, otheridentifyer and typeofotheridentifyer are free-text columns with no format
     * check in this mapping. typeofotheridentifyer is a plain string, not a lookup reference like
     * Typeofpartner.
     */
    @Column(name = "otheridentifyer")
    public String getOtheridentifyer() {
        return this.otheridentifyer;
    }

    public void setOtheridentifyer(String otheridentifyer) {
        this.otheridentifyer = otheridentifyer;
    }

    /**
     * This is a self-reference to another row of the partner table through partner_id, and null
     * means no such row. It is the owning side of the partners set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    /**
     * Only this setter changes the parent link in the database. The parent's partners set is not
     * updated here, so keep both sides in step within the same session.
     */
    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partner")
    public Set<PartnerHasUser> getPartnerHasUsers() {
        return this.partnerHasUsers;
    }

    public void setPartnerHasUsers(Set<PartnerHasUser> partnerHasUsers) {
        this.partnerHasUsers = partnerHasUsers;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partner")
    public Set<PartnerMlc> getPartnerMlcs() {
        return this.partnerMlcs;
    }

    public void setPartnerMlcs(Set<PartnerMlc> partnerMlcs) {
        this.partnerMlcs = partnerMlcs;
    }

    @Column(name = "partner_number")
    public Integer getPartnerNumber() {
        return this.partnerNumber;
    }

    public void setPartnerNumber(Integer partnerNumber) {
        this.partnerNumber = partnerNumber;
    }

    @Column(name = "partnerconfirmation")
    public Boolean getPartnerconfirmation() {
        return this.partnerconfirmation;
    }

    public void setPartnerconfirmation(Boolean partnerconfirmation) {
        this.partnerconfirmation = partnerconfirmation;
    }

    /**
     * This is the other end of the self-reference: the rows whose partner_id equals this id.
     * Partner keeps Object's equals and hashCode, so membership is by instance, and two separately
     * loaded copies of the same row count as different elements.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partner")
    public Set<Partner> getPartners() {
        return this.partners;
    }

    /**
     * Replacing this inverse set writes nothing. Children move only through their own setPartner.
     */
    public void setPartners(Set<Partner> partners) {
        this.partners = partners;
    }

    @Column(name = "postalcode")
    public String getPostalcode() {
        return this.postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partner")
    public Set<Privatecontribution> getPrivatecontributions() {
        return this.privatecontributions;
    }

    public void setPrivatecontributions(Set<Privatecontribution> privatecontributions) {
        this.privatecontributions = privatecontributions;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "profit_id")
    public Profit getProfit() {
        return this.profit;
    }

    public void setProfit(Profit profit) {
        this.profit = profit;
    }

    /**
     * This is the owning link through project_id. A partner's project changes in the database only
     * by setting this field.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partner")
    public Set<Projectcontact> getProjectcontacts() {
        return this.projectcontacts;
    }

    public void setProjectcontacts(Set<Projectcontact> projectcontacts) {
        this.projectcontacts = projectcontacts;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "recovervat_id")
    public Recovervat getRecovervat() {
        return this.recovervat;
    }

    public void setRecovervat(Recovervat recovervat) {
        this.recovervat = recovervat;
    }

    /**
     * The role is free text with no constraint in this mapping.
     */
    @Column(name = "role")
    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * partnerNumber and seqNr are plain integer columns. Nothing in this class assigns them,
     * orders by them or keeps them unique.
     */
    @Column(name = "seq_nr")
    public Integer getSeqNr() {
        return this.seqNr;
    }

    public void setSeqNr(Integer seqNr) {
        this.seqNr = seqNr;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partner")
    public Set<Stateaid> getStateaids() {
        return this.stateaids;
    }

    public void setStateaids(Set<Stateaid> stateaids) {
        this.stateaids = stateaids;
    }

    @Column(name = "street")
    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partner")
    public Set<Subpartner> getSubpartners() {
        return this.subpartners;
    }

    public void setSubpartners(Set<Subpartner> subpartners) {
        this.subpartners = subpartners;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subtypeofpartner_id")
    public Subtypeofpartner getSubtypeofpartner() {
        return this.subtypeofpartner;
    }

    public void setSubtypeofpartner(Subtypeofpartner subtypeofpartner) {
        this.subtypeofpartner = subtypeofpartner;
    }

    @Column(name = "typeofotheridentifyer")
    public String getTypeofotheridentifyer() {
        return this.typeofotheridentifyer;
    }

    public void setTypeofotheridentifyer(String typeofotheridentifyer) {
        this.typeofotheridentifyer = typeofotheridentifyer;
    }

    /**
     * Typeofpartner and Subtypeofpartner are set independently, and the mapping does not relate
     * the two to each other.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "typeofpartner_id")
    public Typeofpartner getTypeofpartner() {
        return this.typeofpartner;
    }

    public void setTypeofpartner(Typeofpartner typeofpartner) {
        this.typeofpartner = typeofpartner;
    }

    @Column(name = "vatnumber")
    public String getVatnumber() {
        return this.vatnumber;
    }

    public void setVatnumber(String vatnumber) {
        this.vatnumber = vatnumber;
    }

    @Column(name = "web")
    public String getWeb() {
        return this.web;
    }

    public void setWeb(String web) {
        this.web = web;
    }
}
