/*
 * Holds the data of the startupdata tab for one project as a serializable bean: the lp bank and
 * account fields, flags describing the project, a signature date, a website, state-aid entries,
 * intervention categories, attachments and string-keyed StartupdataMlcDTO entries. Equality and
 * hash code rest only on the ID of the linked project, so two instances for the same project count
 * as equal whatever their other fields hold. Getters marked ObjectDiffProperty(excluded = true)
 * are skipped when the java-object-diff library compares two instances, so changes to those
 * properties are never reported, while the unmarked getters, such as the bank fields, are diffed.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Details of startupdata tab
 */

public class StartupdataDTO implements Serializable {

    /**
     * Fixed so serialized instances stay readable while the fields stay compatible; changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 4576764718435471982L;
    private Integer id;
    /**
     * The linked project is the only input to equals and hashCode, so set it before an instance is
     * compared or stored in a hash-based collection; replacing it later changes the hash.
     */
    private ProjectDTO project;
    private String nutsId;
    private String lpBankEmail;
    private String lpBankPhone;
    private String lpBankPostalcode;
    private String lpBankStreet;
    private String lpBankNutsId;
    private String lpAccountNumber;
    private String lpIban;
    private String lpSwift;
    private String lpNationalbankcode;
    private String lpBankInternalReference;
    private String lpAccountholder;
    /**
     * Boxed flag that the no-argument constructor sets to false, so a new instance reports false
     * here, while the other Boolean flags start as null.
     */
    private Boolean saNeeded;
    private String lpBank;
    private Boolean partnershipAgreement;
    private Date signatureDate;
    private Boolean isMajorProject;
    private Boolean isJointActionPlan;

    private Boolean implementedInPartnership;
    private Boolean isFinancialInstrument;
    /**
     * Starts as an empty HashMap so entries can be added at once, but its iteration order is not
     * defined.
     */
    private Map<String, StartupdataMlcDTO> startupdataMlcs = new HashMap<>();

    private String website;

    public String getLpBank() {
		return lpBank;
	}

	public void setLpBank(String lpBank) {
		this.lpBank = lpBank;
	}

	public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * These are ordinary instance fields even though they sit among the methods; both lists start
     * empty, so their getters return null only after a setter passes null.
     */
    private List<StateaidDTO> stateaids = new ArrayList<>();
    private List<InterventionCategoryDTO> interventionCategories = new ArrayList<>();

    /**
     * The three NUTS lists and the three IDs below have no initialiser and stay null until set.
     */
    private List<NutsDTO> nuts0List;
    private List<NutsDTO> nuts2List;
    private List<NutsDTO> nuts3List;

    private String nuts0Id;
    private String nuts2Id;
    private String nuts3Id;

    /**
     * Primitive, so it defaults to false and can never be null, unlike the Boolean flags above.
     */
    private boolean allNUTS;

    private List<StartupdataattachmentDTO> startupdataattachments;

    /**
     * Sets saNeeded to false and gives the attachments an empty LinkedList; the state-aid and
     * intervention-category lists come from their field initialisers, and the NUTS fields stay
     * null.
     */
    public StartupdataDTO() {
        this.saNeeded = false;
        this.startupdataattachments = new LinkedList<StartupdataattachmentDTO>();
    }

    /**
     * Two instances are equal when they are the same object, or of exactly the same class with
     * equal project IDs; id and every other field are ignored. Comparing getClass instead of using
     * instanceof means a subclass instance never equals a plain StartupdataDTO.
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if ((object == null) || (this.getClass() != object.getClass())) {
            return false;
        }
        final StartupdataDTO item = (StartupdataDTO) object;

        // Null-aware ID comparison: a non-null ID is compared with Integer.equals, and a null ID
        // matches only another null ID; project IDs 7 and 7 give true, 7 and null give false, null
        // and null give true.
        if (this.project.getId() != null ? !this.project.getId().equals(item.project.getId())
                : item.project.getId() != null) {
            return false;
        }

        return true;
    }

    /**
     * Matches equals: instances with the same project ID get the same hash, and 0 is used when the
     * project or its ID is null; for project ID 42 the result is 42, because Integer.hashCode
     * returns the value itself.
     */
    @Override
    public int hashCode() {
        return (this.project == null || this.project.getId() == null) ? 0 : this.project.getId().hashCode();
    }

    /**
     * Excluded from object diffs, so a change of the record's own ID is never reported as a
     * change.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return this.id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * Excluded from diffs as well, so pointing the record at another project is not reported, even
     * though that changes its equality.
     */
    @ObjectDiffProperty(excluded = true)
    public ProjectDTO getProject() {
        return this.project;
    }

    public void setProject(final ProjectDTO project) {
        this.project = project;
    }

    public String getNutsId() {
        return this.nutsId;
    }

    public void setNutsId(final String nutsId) {
        this.nutsId = nutsId;
    }

    public String getLpBankEmail() {
        return this.lpBankEmail;
    }

    public void setLpBankEmail(final String lpBankEmail) {
        this.lpBankEmail = lpBankEmail;
    }

    public String getLpBankPhone() {
        return this.lpBankPhone;
    }

    public void setLpBankPhone(final String lpBankPhone) {
        this.lpBankPhone = lpBankPhone;
    }

    public String getLpBankPostalcode() {
        return this.lpBankPostalcode;
    }

    public void setLpBankPostalcode(final String lpBankPostalcode) {
        this.lpBankPostalcode = lpBankPostalcode;
    }

    public String getLpBankStreet() {
        return this.lpBankStreet;
    }

    public void setLpBankStreet(final String lpBankStreet) {
        this.lpBankStreet = lpBankStreet;
    }

    public String getLpBankNutsId() {
        return this.lpBankNutsId;
    }

    public void setLpBankNutsId(final String lpBankNutsId) {
        this.lpBankNutsId = lpBankNutsId;
    }

    public String getLpAccountNumber() {
        return this.lpAccountNumber;
    }

    public void setLpAccountNumber(final String lpAccountNumber) {
        this.lpAccountNumber = lpAccountNumber;
    }

    public String getLpIban() {
        return this.lpIban;
    }

    public void setLpIban(final String lpIban) {
        this.lpIban = lpIban;
    }

    public String getLpSwift() {
        return this.lpSwift;
    }

    public void setLpSwift(final String lpSwift) {
        this.lpSwift = lpSwift;
    }

    public String getLpNationalbankcode() {
        return this.lpNationalbankcode;
    }

    public void setLpNationalbankcode(final String lpNationalbankcode) {
        this.lpNationalbankcode = lpNationalbankcode;
    }

    public String getLpBankInternalReference() {
        return this.lpBankInternalReference;
    }

    public void setLpBankInternalReference(final String lpBankInternalReference) {
        this.lpBankInternalReference = lpBankInternalReference;
    }

    public String getLpAccountholder() {
        return this.lpAccountholder;
    }

    public void setLpAccountholder(final String lpAccountholder) {
        this.lpAccountholder = lpAccountholder;
    }

    public Boolean getSaNeeded() {
        return this.saNeeded;
    }

    public void setSaNeeded(final Boolean saNeeded) {
        this.saNeeded = saNeeded;
    }

    public List<StateaidDTO> getStateaids() {
        return this.stateaids;
    }

    public void setStateaids(final List<StateaidDTO> stateaids) {
        this.stateaids = stateaids;
    }

    /**
     * The three NUTS lists, the three NUTS IDs and the allNUTS flag are all excluded from object
     * diffs, so choices made with them never show up as changes.
     */
    @ObjectDiffProperty(excluded = true)
    public List<NutsDTO> getNuts0List() {
        return this.nuts0List;
    }

    public void setNuts0List(final List<NutsDTO> nuts0List) {
        this.nuts0List = nuts0List;
    }

    @ObjectDiffProperty(excluded = true)
    public List<NutsDTO> getNuts2List() {
        return this.nuts2List;
    }

    public void setNuts2List(final List<NutsDTO> nuts2List) {
        this.nuts2List = nuts2List;
    }

    @ObjectDiffProperty(excluded = true)
    public List<NutsDTO> getNuts3List() {
        return this.nuts3List;
    }

    public void setNuts3List(final List<NutsDTO> nuts3List) {
        this.nuts3List = nuts3List;
    }

    @ObjectDiffProperty(excluded = true)
    public String getNuts0Id() {
        return this.nuts0Id;
    }

    public void setNuts0Id(final String nuts0Id) {
        this.nuts0Id = nuts0Id;
    }

    @ObjectDiffProperty(excluded = true)
    public String getNuts2Id() {
        return this.nuts2Id;
    }

    public void setNuts2Id(final String nuts2Id) {
        this.nuts2Id = nuts2Id;
    }

    @ObjectDiffProperty(excluded = true)
    public String getNuts3Id() {
        return this.nuts3Id;
    }

    public void setNuts3Id(final String nuts3Id) {
        this.nuts3Id = nuts3Id;
    }

    @ObjectDiffProperty(excluded = true)
    public boolean isAllNUTS() {
        return this.allNUTS;
    }

    public void setAllNUTS(final boolean allNUTS) {
        this.allNUTS = allNUTS;
    }

    /**
     * Excluded from diffs although the list is initialised and may hold entries, so added or
     * removed categories are not reported.
     */
    @ObjectDiffProperty(excluded = true)
    public List<InterventionCategoryDTO> getInterventionCategories() {
        return this.interventionCategories;
    }

    public void setInterventionCategories(final List<InterventionCategoryDTO> interventionCategories) {
        this.interventionCategories = interventionCategories;
    }

    /**
     * Attachments are excluded from diffs too; the returned list is the instance's own, so callers
     * add attachments by changing it directly.
     */
    @ObjectDiffProperty(excluded = true)
    public List<StartupdataattachmentDTO> getStartupdataattachments() {
        return this.startupdataattachments;
    }

    public void setStartupdataattachments(
            final List<StartupdataattachmentDTO> startupdataattachments) {
        this.startupdataattachments = startupdataattachments;
    }

    public Boolean getPartnershipAgreement() {
        return this.partnershipAgreement;
    }

    public void setPartnershipAgreement(final Boolean partnershipAgreement) {
        this.partnershipAgreement = partnershipAgreement;
    }

    public Date getSignatureDate() {
        return this.signatureDate;
    }

    public void setSignatureDate(final Date signatureDate) {
        this.signatureDate = signatureDate;
    }

    /**
     * Returns the instance's own map, so entries a caller adds or removes change this record
     * directly.
     */
    public Map<String, StartupdataMlcDTO> getStartupdataMlcs() {
        return this.startupdataMlcs;
    }

    public void setStartupdataMlcs(final Map<String, StartupdataMlcDTO> startupdataMlcs) {
        this.startupdataMlcs = startupdataMlcs;
    }

    public Boolean getIsMajorProject() {
        return this.isMajorProject;
    }

    public void setIsMajorProject(final Boolean isMajorProject) {
        this.isMajorProject = isMajorProject;
    }

    public Boolean getIsJointActionPlan() {
        return this.isJointActionPlan;
    }

    public void setIsJointActionPlan(final Boolean isJointActionPlan) {
        this.isJointActionPlan = isJointActionPlan;
    }

    public Boolean getImplementedInPartnership() {
        return this.implementedInPartnership;
    }

    public void setImplementedInPartnership(final Boolean implementedInPartnership) {
        this.implementedInPartnership = implementedInPartnership;
    }

    public Boolean getIsFinancialInstrument() {
        return this.isFinancialInstrument;
    }

    public void setIsFinancialInstrument(final Boolean isFinancialInstrument) {
        this.isFinancialInstrument = isFinancialInstrument;
    }

}
