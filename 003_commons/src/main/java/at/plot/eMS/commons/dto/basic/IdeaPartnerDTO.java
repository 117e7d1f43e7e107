/*
 * Serializable bean for a partner of a ProjectIdeaDTO: institution, partner type, postal address
 * parts, a NutsDTO, and a contact person's name, e-mail and telephone. It refers to its
 * ProjectIdeaDTO as a whole object. Both that reference and the id are excluded from object diffs,
 * so comparisons cover only the partner's own data. Every value is stored as passed, without
 * validation.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * A partner of a project idea.
 */
public class IdeaPartnerDTO implements Serializable {

    private static final long serialVersionUID = -4888995323771507002L;

    private Integer id;
    private ProjectIdeaDTO projectIdea;
    private String institution;
    /**
     * partnerType is a free string; no set of allowed values is enforced here.
     */
    private String partnerType;
    private String street;
    private String houseNumber;
    private String postalCode;
    private String city;
    /**
     * Unlike in FlcinstitutionDTO, this NutsDTO is not created up front, so getNuts returns null
     * until setNuts is called.
     */
    private NutsDTO nuts;
    /**
     * Contact fields are not checked for format, so an e-mail or telephone value is whatever the
     * caller passed.
     */
    private String contactName;
    private String contactEmail;
    private String contactTelephone;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public ProjectIdeaDTO getProjectIdea() {
        return projectIdea;
    }

    public void setProjectIdea(final ProjectIdeaDTO projectIdea) {
        this.projectIdea = projectIdea;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(final String institution) {
        this.institution = institution;
    }

    public String getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(final String partnerType) {
        this.partnerType = partnerType;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(final String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(final String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public NutsDTO getNuts() {
        return nuts;
    }

    public void setNuts(final NutsDTO nuts) {
        this.nuts = nuts;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(final String contactName) {
        this.contactName = contactName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(final String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactTelephone() {
        return contactTelephone;
    }

    public void setContactTelephone(final String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }
}
