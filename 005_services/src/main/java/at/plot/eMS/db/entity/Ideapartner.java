/*
 * Maps the ideapartner table: a partner institution's address, contact details and partner type,
 * all as free-form strings, plus lazy links to one Nuts row and to the Projectidea it belongs to.
 * Nothing in the class validates or normalises the strings. Values are stored exactly as they are
 * set, and formats such as the e-mail or postal code must be checked by the caller.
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
 * Table {@code ideapartner}.
 */
@Entity
@Table(name = "ideapartner")
public class Ideapartner implements Serializable {

    private static final long serialVersionUID = 24510739115073L;

    /**
     * Null until the database generates it on insert.
     */
    private Integer id;
    private String city;
    /**
     * The contact e-mail, name and telephone are plain columns with no length or format given. The
     * column length therefore comes from the provider's default for a String mapping unless the
     * schema says otherwise.
     */
    private String contactEmail;
    private String contactName;
    private String contactTelephone;
    /**
     * The house number is kept as text, so values with letters or ranges are stored unchanged.
     */
    private String housenumber;
    private String institution;
    private Nuts nuts;
    /**
     * The partner type is a free string, not a reference to another table, so the class accepts
     * any value.
     */
    private String partnertype;
    private String postalcode;
    private Projectidea projectidea;
    private String street;

    public Ideapartner() {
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

    @Column(name = "city")
    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Column(name = "contact_email")
    public String getContactEmail() {
        return this.contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    @Column(name = "contact_name")
    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    @Column(name = "contact_telephone")
    public String getContactTelephone() {
        return this.contactTelephone;
    }

    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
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

    /**
     * Lazy link written through nuts_id. It is not marked required, so an idea partner may have no
     * Nuts row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "nuts_id")
    public Nuts getNuts() {
        return this.nuts;
    }

    public void setNuts(Nuts nuts) {
        this.nuts = nuts;
    }

    @Column(name = "partnertype")
    public String getPartnertype() {
        return this.partnertype;
    }

    public void setPartnertype(String partnertype) {
        this.partnertype = partnertype;
    }

    @Column(name = "postalcode")
    public String getPostalcode() {
        return this.postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    /**
     * Owning side of the projectidea link: setting this reference is what writes projectidea_id.
     * Reading it outside an open persistence context fails if it has not been loaded.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "projectidea_id")
    public Projectidea getProjectidea() {
        return this.projectidea;
    }

    public void setProjectidea(Projectidea projectidea) {
        this.projectidea = projectidea;
    }

    @Column(name = "street")
    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
