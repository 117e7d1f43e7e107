/*
 * Carries one contact person of a project or partner: personal and address fields as strings, the
 * chosen region at several NUTS levels, and a list of candidate regions for each level. The chosen
 * ids (nutsId, nuts0Id, nuts2Id, nuts3Id) and the lists are independent fields. Nothing here keeps
 * them consistent, so the code that fills the lists and the code that reads the ids must agree.
 * The id and both owner references are excluded from java-object-diff comparisons, while the
 * candidate lists are compared like any other property.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact person of a project or partner (project manager, finance manager, FLC, ...), with the NUTS regions to pick its address region from.
 */
public class ProjectcontactDTO implements Serializable {

    private static final long serialVersionUID = -3406478664124210076L;

    private Integer id;
    /**
     * Either project or partner may be set; nothing here requires one or forbids both.
     */
    private ProjectDTO project;
    private PartnerDTO partner;
    private String role;
    private String sex;
    private String name;
    private String lastname;
    private String institution;
    private String street;
    private String housenumber;
    private String postalcode;
    private String city;
    /**
     * Stored separately from the per-level ids below; setting one never updates the others.
     */
    private String nutsId;
    /**
     * Each level id pairs by name with a list below; no check ties a chosen id to its list.
     */
    private String nuts0Id;
    private String nuts2Id;
    private String nuts3Id;
    /**
     * Start as empty ArrayLists, so a new contact offers empty choice lists instead of null. The
     * getters return these same lists.
     */
    private List<NutsDTO> nuts0List = new ArrayList<>();
    private List<NutsDTO> nuts2List = new ArrayList<>();
    private List<NutsDTO> nuts3List = new ArrayList<>();
    /**
     * Primitive boolean, so it defaults to false and can never be null, unlike the Boolean flags
     * in the other DTOs.
     */
    private boolean allNUTS;
    /**
     * Contact channels are unchecked strings; no format of email, phone or URL is verified here.
     */
    private String email;
    private String tel;
    private String mobile;
    private String url;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(final ProjectDTO project) {
        this.project = project;
    }

    @ObjectDiffProperty(excluded = true)
    public PartnerDTO getPartner() {
        return partner;
    }

    public void setPartner(final PartnerDTO partner) {
        this.partner = partner;
    }

    public String getRole() {
        return role;
    }

    public void setRole(final String role) {
        this.role = role;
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

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(final String institution) {
        this.institution = institution;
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

    public String getNutsId() {
        return nutsId;
    }

    public void setNutsId(final String nutsId) {
        this.nutsId = nutsId;
    }

    public String getNuts0Id() {
        return nuts0Id;
    }

    public void setNuts0Id(final String nuts0Id) {
        this.nuts0Id = nuts0Id;
    }

    public String getNuts2Id() {
        return nuts2Id;
    }

    public void setNuts2Id(final String nuts2Id) {
        this.nuts2Id = nuts2Id;
    }

    public String getNuts3Id() {
        return nuts3Id;
    }

    public void setNuts3Id(final String nuts3Id) {
        this.nuts3Id = nuts3Id;
    }

    public List<NutsDTO> getNuts0List() {
        return nuts0List;
    }

    public void setNuts0List(final List<NutsDTO> nuts0List) {
        this.nuts0List = nuts0List;
    }

    public List<NutsDTO> getNuts2List() {
        return nuts2List;
    }

    public void setNuts2List(final List<NutsDTO> nuts2List) {
        this.nuts2List = nuts2List;
    }

    public List<NutsDTO> getNuts3List() {
        return nuts3List;
    }

    public void setNuts3List(final List<NutsDTO> nuts3List) {
        this.nuts3List = nuts3List;
    }

    /**
     * Returns the same field as isAllNUTS, so tools that look for either the get or the is form of
     * a boolean accessor both find it.
     */
    public boolean getAllNUTS() {
        return allNUTS;
    }

    public boolean isAllNUTS() {
        return allNUTS;
    }

    /**
     * One setter serves both accessors above.
     */
    public void setAllNUTS(final boolean allNUTS) {
        this.allNUTS = allNUTS;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(final String tel) {
        this.tel = tel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(final String mobile) {
        this.mobile = mobile;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
