/*
 * Serializable bean holding one Flc record: a PartnerDTO reference, a nutsId string, an
 * institution name, a contact person with address, e-mail and telephone, the path of an approving
 * document, and whether and by whom it was accepted. All values are stored and returned as given;
 * no setter validates, trims or formats anything. The id and the partner reference are excluded
 * from object diffs, so a comparison covers only the descriptive fields and the acceptance state.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * The first level controller named for a partner.
 */
public class FlcDTO implements Serializable {

    private static final long serialVersionUID = -5656473215124085371L;

    private Integer id;
    /**
     * Held as a whole object rather than an id. Because it is excluded from diffs, a change of
     * partner alone does not show up as a difference.
     */
    private PartnerDTO partner;
    private String nutsId;
    private String institutionname;
    /**
     * sex, name and lastname are free strings, with no fixed set of values enforced here.
     */
    private String sex;
    private String name;
    private String lastname;
    private String street;
    private String housenumber;
    private String postalcode;
    private String city;
    private String email;
    private String telephone;
    /**
     * Only a path string is kept; the document itself is not held by this object.
     */
    private String approvingdocumentpath;
    /**
     * accepted is a boxed Boolean and may be null. acceptedBy is a separate string that this class
     * does not keep in step with it, so either one can be set without the other.
     */
    private Boolean accepted;
    private String acceptedBy;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public PartnerDTO getPartner() {
        return partner;
    }

    public void setPartner(final PartnerDTO partner) {
        this.partner = partner;
    }

    public String getNutsId() {
        return nutsId;
    }

    public void setNutsId(final String nutsId) {
        this.nutsId = nutsId;
    }

    public String getInstitutionname() {
        return institutionname;
    }

    public void setInstitutionname(final String institutionname) {
        this.institutionname = institutionname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(final String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(final String lastname) {
        this.lastname = lastname;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public String getHousenumber() {
        return housenumber;
    }

    public void setHousenumber(final String housenumber) {
        this.housenumber = housenumber;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(final String postalcode) {
        this.postalcode = postalcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(final String telephone) {
        this.telephone = telephone;
    }

    public String getApprovingdocumentpath() {
        return approvingdocumentpath;
    }

    public void setApprovingdocumentpath(final String approvingdocumentpath) {
        this.approvingdocumentpath = approvingdocumentpath;
    }

    public Boolean getAccepted() {
        return accepted;
    }

    public void setAccepted(final Boolean accepted) {
        this.accepted = accepted;
    }

    public String getAcceptedBy() {
        return acceptedBy;
    }

    public void setAcceptedBy(final String acceptedBy) {
        this.acceptedBy = acceptedBy;
    }
}
