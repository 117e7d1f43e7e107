/*
 * Serializable bean for an Flc institution record: a name, a body, address parts, a NutsDTO,
 * contact numbers, an approval document's path and file name with the uploading user's id and
 * upload time, and two lists of UserDTO and PartnerDTO. The NutsDTO and both lists are created at
 * construction, so a fresh object never returns null from those getters unless a setter is given
 * null. Getters return the live objects, so callers can fill the nested NutsDTO and the lists in
 * place. Only the id is excluded from object diffs.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A first level control institution with its users and the partners it controls.
 */
public class FlcinstitutionDTO implements Serializable {

    private static final long serialVersionUID = 4518852547224955109L;

    private Integer id;
    private String name;
    private String body;
    private String street;
    private String housenumber;
    private String postcode;
    /**
     * Each instance gets its own new NutsDTO, so setting fields on it through the getter does not
     * affect other instances.
     */
    private NutsDTO nutsDTO = new NutsDTO();
    private String email;
    private String telephone;
    private String mobile;
    /**
     * approvaldocumentpath, filename, uploadUserId and uploaded are independent fields. Nothing
     * here keeps them consistent, so a path may be present without an upload time or user.
     */
    private String approvaldocumentpath;
    private String filename;
    private Integer uploadUserId;
    /**
     * Mutable java.util.Date, stored by reference; the setter does not copy it.
     */
    private Date uploaded;
    /**
     * users and partners both take part in object diffs, so adding or removing an entry counts as
     * a change of the institution.
     */
    private List<UserDTO> users = new ArrayList<>();
    private List<PartnerDTO> partners = new ArrayList<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getBody() {
        return body;
    }

    public void setBody(final String body) {
        this.body = body;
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

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(final String postcode) {
        this.postcode = postcode;
    }

    public NutsDTO getNutsDTO() {
        return nutsDTO;
    }

    public void setNutsDTO(final NutsDTO nutsDTO) {
        this.nutsDTO = nutsDTO;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(final String mobile) {
        this.mobile = mobile;
    }

    public String getApprovaldocumentpath() {
        return approvaldocumentpath;
    }

    public void setApprovaldocumentpath(final String approvaldocumentpath) {
        this.approvaldocumentpath = approvaldocumentpath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(final String filename) {
        this.filename = filename;
    }

    public Integer getUploadUserId() {
        return uploadUserId;
    }

    public void setUploadUserId(final Integer uploadUserId) {
        this.uploadUserId = uploadUserId;
    }

    public Date getUploaded() {
        return uploaded;
    }

    public void setUploaded(final Date uploaded) {
        this.uploaded = uploaded;
    }

    public List<UserDTO> getUsers() {
        return users;
    }

    public void setUsers(final List<UserDTO> users) {
        this.users = users;
    }

    public List<PartnerDTO> getPartners() {
        return partners;
    }

    public void setPartners(final List<PartnerDTO> partners) {
        this.partners = partners;
    }
}
