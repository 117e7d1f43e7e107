/*
 * Carries one row of a contact list: project identifiers and names together with one partner's
 * details, held as independent properties with plain getters and setters. No setter validates or
 * derives anything, so each field keeps exactly what was last set. Integer and String fields stay
 * null until they are set, and the two boolean fields start as false.
 */
package at.plot.eMS.commons.dto.composite;

import java.io.Serializable;

/**
 * Project and partner data of an entry in the contact list
 * 
 */
public class ContactListEntryDTO implements Serializable {

    private static final long serialVersionUID = -2212574144292974902L;

    /**
     * Integer, so an unset key stays null rather than 0; nothing in this class assigns it.
     */
    private Integer rowKey;
    /**
     * Explicit false, the same value a boolean field gets by default, so the initialiser does not
     * change behaviour.
     */
    private boolean showProjectInfo = false;
    /**
     * projectId and partnerId are Integer, so they can be null, and comparing two of them with ==
     * compares objects rather than values once the ids lie outside the small range of cached
     * Integer instances.
     */
    private Integer projectId;
    private Integer partnerId;
    private String applicationCallName;
    private String typeOfPartner;
    private String partnerNutsRegion;
    private String partnerName;
    /**
     * Stored as given, with no format check.
     */
    private String partnerEmail;
    private String partner;
    private String representativeOfPartner;
    private String institution;
    private String priorityAxisName;
    private String subProgrammeName;
    private String specificObjectiveName;
    /**
     * Primitive, so it has no unset state: a row that was never given a value reads as false, the
     * same as an explicit false.
     */
    private boolean partnerSme;

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getApplicationCallName() {
        return applicationCallName;
    }

    public void setApplicationCallName(String applicationCallName) {
        this.applicationCallName = applicationCallName;
    }

    public String getTypeOfPartner() {
        return typeOfPartner;
    }

    public void setTypeOfPartner(String typeOfPartner) {
        this.typeOfPartner = typeOfPartner;
    }

    public String getPartnerNutsRegion() {
        return partnerNutsRegion;
    }

    public void setPartnerNutsRegion(String partnerNutsRegion) {
        this.partnerNutsRegion = partnerNutsRegion;
    }

    public String getPriorityAxisName() {
        return priorityAxisName;
    }

    public void setPriorityAxisName(String priorityAxisName) {
        this.priorityAxisName = priorityAxisName;
    }

    public String getSubProgrammeName() {
        return subProgrammeName;
    }

    public void setSubProgrammeName(String subProgrammeName) {
        this.subProgrammeName = subProgrammeName;
    }

    public boolean isPartnerSme() {
        return partnerSme;
    }

    public void setPartnerSme(boolean partnerSme) {
        this.partnerSme = partnerSme;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    /**
     * Returns false until setShowProjectInfo(true) is called, because of the field initialiser.
     */
    public boolean isShowProjectInfo() {
        return showProjectInfo;
    }

    public void setShowProjectInfo(boolean showProjectInfo) {
        this.showProjectInfo = showProjectInfo;
    }

    public String getSpecificObjectiveName() {
        return specificObjectiveName;
    }

    public void setSpecificObjectiveName(String specificObjectiveName) {
        this.specificObjectiveName = specificObjectiveName;
    }

    public String getPartnerEmail() {
        return partnerEmail;
    }

    public void setPartnerEmail(String partnerEmail) {
        this.partnerEmail = partnerEmail;
    }

    public Integer getRowKey() {
        return rowKey;
    }

    /**
     * Stores the key unchanged; null or duplicate keys across rows are not checked here.
     */
    public void setRowKey(Integer rowKey) {
        this.rowKey = rowKey;
    }

    /**
     * @return the partnerId
     */
    public Integer getPartnerId() {
        return partnerId;
    }

    /**
     * @param partnerId
     *            the partnerId to set
     */
    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * @return the partner
     */
    public String getPartner() {
        return partner;
    }

    /**
     * @param partner
     *            the partner to set
     */
    public void setPartner(String partner) {
        this.partner = partner;
    }

    /**
     * @return the representativeOfPartner
     */
    public String getRepresentativeOfPartner() {
        return representativeOfPartner;
    }

    /**
     * @param representativeOfPartner
     *            the representativeOfPartner to set
     */
    public void setRepresentativeOfPartner(String representativeOfPartner) {
        // Null and empty strings are stored unchanged, like every other String setter in this
        // class.
        this.representativeOfPartner = representativeOfPartner;
    }

    /**
     * @return the institution
     */
    public String getInstitution() {
        return institution;
    }

    /**
     * @param institution
     *            the institution to set
     */
    public void setInstitution(String institution) {
        // Like every setter here it copies only the reference; because Strings are immutable, the
        // stored value cannot change afterwards.
        this.institution = institution;
    }
}
