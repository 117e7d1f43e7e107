/*
 * Maps a projectcontact row: postal address, phone, e-mail and web fields for a contact person,
 * plus lazy links to a project, a partner and a Nuts entry. All scalar fields are nullable strings
 * with default column settings, and the provider accesses them through the annotated getters.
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
 * Table {@code projectcontact}.
 */
@Entity
@Table(name = "projectcontact")
public class Projectcontact implements Serializable {

    private static final long serialVersionUID = 14822872203861L;

    private Integer id;
    private String city;
    private String email;
    /**
     * Kept as a string, like postalcode, so values such as leading zeros or a trailing letter are
     * stored exactly as entered.
     */
    private String housenumber;
    private String institution;
    private String lastname;
    private String mobile;
    private String name;
    private Nuts nuts;
    private Partner partner;
    private String postalcode;
    private Project project;
    private String role;
    /**
     * Sex and role are free strings, and this class checks them against no fixed set of values.
     */
    private String sex;
    private String street;
    private String tel;
    private String url;

    public Projectcontact() {
    }

    /**
     * The key comes from the database identity column on insert. It is null on a fresh instance,
     * so code that needs it must persist and flush first.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    @Column(name = "institution")
    public String getInstitution() {
        return this.institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    @Column(name = "lastname")
    public String getLastname() {
        return this.lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @Column(name = "mobile")
    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike ProjectSphere, which stores nuts_id as a string, here the same-named column is mapped
     * as a relation. Setting it takes a Nuts instance, whose key is written to nuts_id.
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
     * All three links are lazy, and their join columns are nullable by default. A contact may
     * therefore have no partner, project or Nuts entry, and these getters may return null or an
     * unloaded proxy.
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "role")
    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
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

    @Column(name = "tel")
    public String getTel() {
        return this.tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Stored as plain text with no format check.
     */
    @Column(name = "url")
    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
