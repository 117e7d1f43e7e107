/*
 * Maps one row of table flc, which holds name, institution, contact and address details and an
 * acceptance flag, and is linked by lazy foreign keys to one Nuts row and one Partner row. As in
 * the sibling entities, the annotations on the getters make JPA use property access, so every read
 * and write goes through these accessors. Apart from the generated key, every column is nullable
 * and unconstrained, and the class does no validation or formatting of the data it carries.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Table {@code flc}.
 */
@Entity
@Table(name = "flc")
public class Flc implements Serializable {

    private static final long serialVersionUID = 20014569617482L;

    /**
     * The key property is flcId and maps to column flc_id, not id as in the other entities, so
     * JPQL queries must refer to it as flcId.
     */
    private Integer flcId;
    /**
     * Three-valued: null, true or false. Nothing ties it to acceptedBy, so the two can be set
     * independently.
     */
    private Boolean accepted;
    private String acceptedBy;
    /**
     * Only a path string is stored; no file is read, checked or created here.
     */
    private String approvingdocumentpath;
    private String city;
    /**
     * Any string is accepted, with no format check; a generated schema limits it to the default
     * length of 255.
     */
    private String email;
    /**
     * Kept as a string, so values such as 12a or a leading zero survive unchanged; postalcode is
     * handled the same way.
     */
    private String housenumber;
    private String institutionname;
    private String lastname;
    private String name;
    private Nuts nuts;
    private Partner partner;
    private String postalcode;
    /**
     * Free string with no allowed set of values enforced here.
     */
    private String sex;
    private String street;
    private String telephone;

    public Flc() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "flc_id", unique = true, nullable = false)
    public Integer getFlcId() {
        return this.flcId;
    }

    public void setFlcId(Integer flcId) {
        this.flcId = flcId;
    }

    @Column(name = "accepted")
    public Boolean getAccepted() {
        return this.accepted;
    }

    public void setAccepted(Boolean accepted) {
        this.accepted = accepted;
    }

    @Column(name = "accepted_by")
    public String getAcceptedBy() {
        return this.acceptedBy;
    }

    public void setAcceptedBy(String acceptedBy) {
        this.acceptedBy = acceptedBy;
    }

    @Column(name = "approvingdocumentpath")
    public String getApprovingdocumentpath() {
        return this.approvingdocumentpath;
    }

    public void setApprovingdocumentpath(String approvingdocumentpath) {
        this.approvingdocumentpath = approvingdocumentpath;
    }

    @Column(name = "city")
    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Column(name = "email")
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = "housenumber")
    public String getHousenumber() {
        return this.housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    @Column(name = "institutionname")
    public String getInstitutionname() {
        return this.institutionname;
    }

    public void setInstitutionname(String institutionname) {
        this.institutionname = institutionname;
    }

    @Column(name = "lastname")
    public String getLastname() {
        return this.lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Lazy association through nuts_id, loaded on first access, which needs an open persistence
     * context.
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
     * Lazy association through partner_id with no unique constraint, so several Flc rows can
     * reference the same Partner.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @Column(name = "postalcode")
    public String getPostalcode() {
        return this.postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    @Column(name = "sex")
    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Column(name = "street")
    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Column(name = "telephone")
    public String getTelephone() {
        return this.telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
