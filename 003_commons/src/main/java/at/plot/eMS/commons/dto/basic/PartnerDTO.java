package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IConvertible;
import at.plot.eMS.commons.enums.ReportControlRole;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Partner record carried between layers and compared field by field by the object-diff library;
 * getters marked excluded are left out of that comparison. Equality depends only on seqNr and
 * partnerNumber.
 */
public class PartnerDTO implements Serializable, IConvertible {

	private static final long serialVersionUID = 3947831121497340748L;
	private Integer id;
	private Integer version;
	private Integer legalstatus_id;
	private ProjectDTO project;
	private String recovervat_id;
	private String nuts_id;
	private String nutsLabel;
	private String cofinancingsource_id;
	private Integer partnertype_id;

	private String name;
	private String nameEngl;
	private String role;
	private String abbreviation;
	private String postalcode;
	private String street;
	private String city;
	private String housenumber;
	private String web;

	private Boolean insideProgramarea;
	private String vatnumber;
	private String otheridentifyer;
	private String typeofotheridentifyer;
	private String legalrepName;
	private String legalrepEmail;
	private String legalrepTelephone;
	private String contactName;
	private String contactEmail;
	private String contactTelephone;

	private List<Integer> asscociatedpartnerIds;

	private List<PrivateContributionDTO> privatecontributions;

	private Integer partnerNumber;
	private PartnerDTO associated_to_partner;

	private Map<String, PartnerMlcDTO> mlcList;

	private Boolean budStaffFlat;
	private BigDecimal budStaffRate;
	private Boolean budOfficeFlat;
	private BigDecimal budOfficeRate;
	private Boolean inkind;

	private BigDecimal indkindAmount;

	private BigDecimal cofinancingrate;

	private Boolean issme;

	private Boolean active;

	private String legalrepLastname;
	private String contactLastname;
	private Boolean legalrepSex;
	private Boolean contactSex;
	private Integer subtypeofpartnerId;
	private String typeOfPartner;

	private BigDecimal invoiceTotal;

	private List<InstallmentDTO> installments;

	private String curreny;
	private Integer seqNr;

	private BigDecimal latitude;

	private BigDecimal longitude;

	private List<ProjectcontactDTO> projectcontactDTOs;

	private List<StateaidDTO> stateaidDTOs;

	private FlcDTO flcDTO;

	private FlcinstitutionDTO flcinstitutionDTO;

	private List<PartnerHasUserDTO> partnerHasUserDTOs;

	private Boolean flatOffice;
	private Boolean flatStaff;

	private Boolean partnerconfirmation;

	private List<SubpartnerDTO> subpartners = new ArrayList<SubpartnerDTO>();

	private Boolean advancedPayment;

	private Integer profitId;

	/**
	 * Default state: strings "", booleans false, active true, id 0, version null and all lists
	 * empty. Callers can read most fields without null checks.
	 */
	public PartnerDTO() {
		this.asscociatedpartnerIds = new ArrayList<Integer>(0);
		this.privatecontributions = new ArrayList<>();
		this.mlcList = new TreeMap<String, PartnerMlcDTO>();
		this.projectcontactDTOs = new ArrayList<>();
		this.stateaidDTOs = new ArrayList<>();
		this.flcDTO = new FlcDTO();
		this.nuts_id = "";
		this.nutsLabel = "";
		this.id = 0;
		this.version = null;
		this.recovervat_id = "";
		nuts_id = "";

		this.cofinancingsource_id = "";
		name = "";
		nameEngl = "";
		role = "";
		abbreviation = "";
		postalcode = "";
		street = "";
		web = "";
		city = "";
		housenumber = "";
		this.insideProgramarea = false;
		this.vatnumber = "";
		this.otheridentifyer = "";
		this.typeofotheridentifyer = "";
		this.legalrepName = "";
		this.legalrepEmail = "";
		this.legalrepTelephone = "";
		this.contactName = "";
		this.contactEmail = "";
		this.contactTelephone = "";
		this.inkind = false;
		this.budOfficeFlat = false;
		this.budStaffFlat = false;
		this.cofinancingrate = new BigDecimal(0);
		this.issme = false;
		this.active = true;
		this.typeOfPartner = "";
		this.legalrepLastname = "";
		this.contactLastname = "";
		this.legalrepSex = false;
		this.contactSex = false;
		this.flcinstitutionDTO = new FlcinstitutionDTO();
		this.partnerHasUserDTOs = new ArrayList<>();
		this.invoiceTotal = BigDecimal.ZERO;

	}

	/**
	 * @param partnerId
	 */
	public PartnerDTO(Integer partnerId) {
		super();
		this.id = partnerId;
		this.asscociatedpartnerIds = new ArrayList<Integer>(0);
		this.privatecontributions = new ArrayList<>();
		this.mlcList = new TreeMap<String, PartnerMlcDTO>();
		this.projectcontactDTOs = new ArrayList<>();
		this.stateaidDTOs = new ArrayList<>();
		this.flcDTO = new FlcDTO();
		this.cofinancingrate = new BigDecimal(0);
		this.invoiceTotal = BigDecimal.ZERO;
	}

	/**
	 * Acts only when the call says explicitly false. A null call or a null flag leaves nameEngl as
	 * it was.
	 */
	public void overwritePartnernameEngl(ApplicationCallDTO call) {
		if (call != null && call.getUseenglishname() != null
				&& !call.getUseenglishname()) {
			this.nameEngl = this.name;
		}
	}

	/**
	 * Acts only when the call explicitly disables abbreviations. A null call or flag keeps the
	 * current value.
	 */
	public void overwriteAbbreviation(ApplicationCallDTO call) {
		if (call != null && call.getUseabbreviation() != null
				&& !call.getUseabbreviation()) {
			// Cleared first so a missing role or partnerNumber yields "" rather than a stale
			// value.
			this.abbreviation = "";
			if (this.role != null && this.partnerNumber != null) {
				// Derived from role and number: role "PP" with partnerNumber 3 gives "PP_3".
				this.abbreviation = this.role + "_" + this.partnerNumber;
			}
		}
	}

	/**
	 * No other field takes part. If both sides have a seqNr, only seqNr decides. Otherwise
	 * partnerNumber must match and seqNr must be null on both sides. Example: seqNr 5/5 with
	 * partner numbers 1 and 2 is equal; seqNr null/null with partner number 1 on both sides is
	 * equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}

		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		else {
			PartnerDTO item = (PartnerDTO) object;
			// partner numbers are only compared when not both sides have a seqNr
			if (!(this.seqNr != null && item.seqNr != null)
					&& (this.partnerNumber != null ? !this.partnerNumber
							.equals(item.partnerNumber) : item.partnerNumber != null)) {
				return false;
			}

			// This check runs in every case, so a partner with a seqNr never equals one without.
			if (this.seqNr != null ? !this.seqNr.equals(item.seqNr)
					: item.seqNr != null) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Consistent with equals: seqNr when present, otherwise partnerNumber.
	 */
	@Override
	public int hashCode() {
		if (this.seqNr != null) {
			return this.seqNr.hashCode();
		}
		return this.partnerNumber != null ? this.partnerNumber.hashCode() : 0;
	}

	/**
	 * @return the id
	 */
	@Override
	@ObjectDiffProperty(excluded = true)
	public Integer getId() {
		return this.id;
	}

	/**
	 * @param id
	 *        the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the version
	 */
	@ObjectDiffProperty(excluded = true)
	public Integer getVersion() {
		return this.version;
	}

	/**
	 * @param version
	 *        the version to set
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * @return the partnertype_id
	 */
	public Integer getPartnertype_id() {
		return this.partnertype_id;
	}

	/**
	 * @param partnertypeId
	 *        the partnertype_id to set
	 */
	public void setPartnertype_id(Integer partnertypeId) {
		this.partnertype_id = partnertypeId;
	}

	/**
	 * @return the cofinancingsource_id
	 */
	public String getCofinancingsource_id() {
		return this.cofinancingsource_id;
	}

	/**
	 * @param cofinsancingsourceId
	 *        the cofinancingsource_id to set
	 */
	public void setCofinancingsource_id(String cofinsancingsourceId) {
		this.cofinancingsource_id = cofinsancingsourceId;
	}

	/**
	 * @return the legalstatus_id
	 */
	public Integer getLegalstatus_id() {
		return this.legalstatus_id;
	}

	/**
	 * @param legalstatusId
	 *        the legalstatus_id to set
	 */
	public void setLegalstatus_id(Integer legalstatusId) {
		this.legalstatus_id = legalstatusId;
	}

	/**
	 * @return the recovervat_id
	 */
	public String getRecovervat_id() {
		return this.recovervat_id;
	}

	/**
	 * @param recovervatId
	 *        the recovervat_id to set
	 */
	public void setRecovervat_id(String recovervatId) {
		this.recovervat_id = recovervatId;
	}

	/**
	 * @return the nuts_id
	 */
	public String getNuts_id() {
		return this.nuts_id;
	}

	/**
	 * @param nutsId
	 *        the nuts_id to set
	 */
	public void setNuts_id(String nutsId) {
		this.nuts_id = nutsId;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param name
	 *        the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the nameEngl
	 */
	public String getNameEngl() {
		return this.nameEngl;
	}

	/**
	 * @return the nutsLabel
	 */
	public String getNutsLabel() {
		return this.nutsLabel;
	}

	/**
	 * @param nutsLabel
	 *        the nutsLabel to set
	 */
	public void setNutsLabel(String nutsLabel) {
		this.nutsLabel = nutsLabel;
	}

	/**
	 * @param nameEngl
	 *        the nameEngl to set
	 */
	public void setNameEngl(String nameEngl) {
		this.nameEngl = nameEngl;
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		return this.role;
	}

	/**
	 * @param role
	 *        the role to set
	 */
	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * @return the abbreviation
	 */
	public String getAbbreviation() {
		return this.abbreviation;
	}

	/**
	 * @param abbreviation
	 *        the abbreviation to set
	 */
	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	/**
	 * @return the postalcode
	 */
	public String getPostalcode() {
		return this.postalcode;
	}

	/**
	 * @param postalcode
	 *        the postalcode to set
	 */
	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	/**
	 * @return the street
	 */
	public String getStreet() {
		return this.street;
	}

	/**
	 * @param street
	 *        the street to set
	 */
	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * @return the web
	 */
	public String getWeb() {
		return this.web;
	}

	/**
	 * @param web
	 *        the web to set
	 */
	public void setWeb(String web) {
		this.web = web;
	}

	/**
	 * @return the vatnumber
	 */
	public String getVatnumber() {
		return this.vatnumber;
	}

	/**
	 * @param vatnumber
	 *        the vatnumber to set
	 */
	public void setVatnumber(String vatnumber) {
		this.vatnumber = vatnumber;
	}

	/**
	 * @return the otheridentifyer
	 */
	public String getOtheridentifyer() {
		return this.otheridentifyer;
	}

	/**
	 * @param otheridentifyer
	 *        the otheridentifyer to set
	 */
	public void setOtheridentifyer(String otheridentifyer) {
		this.otheridentifyer = otheridentifyer;
	}

	/**
	 * @return the typeofotheridentifyer
	 */
	public String getTypeofotheridentifyer() {
		return this.typeofotheridentifyer;
	}

	/**
	 * @param typeofotheridentifyer
	 *        the typeofotheridentifyer to set
	 */
	public void setTypeofotheridentifyer(String typeofotheridentifyer) {
		this.typeofotheridentifyer = typeofotheridentifyer;
	}

	/**
	 * @return the legalrep
	 */
	public String getLegalrepName() {
		return this.legalrepName;
	}

	/**
	 * @param legalrep
	 *        the legalrep to set
	 */
	public void setLegalrepName(String legalrep) {
		this.legalrepName = legalrep;
	}

	/**
	 * @return the legalrepemail
	 */
	public String getLegalrepEmail() {
		return this.legalrepEmail;
	}

	/**
	 * @param legalrepemail
	 *        the legalrepemail to set
	 */
	public void setLegalrepEmail(String legalrepemail) {
		this.legalrepEmail = legalrepemail;
	}

	/**
	 * @return the legalreptelephone
	 */
	public String getLegalrepTelephone() {
		return this.legalrepTelephone;
	}

	/**
	 * @param legalreptelephone
	 *        the legalreptelephone to set
	 */
	public void setLegalrepTelephone(String legalreptelephone) {
		this.legalrepTelephone = legalreptelephone;
	}

	/**
	 * @return the contact
	 */
	public String getContactName() {
		return this.contactName;
	}

	/**
	 * @param contact
	 *        the contact to set
	 */
	public void setContactName(String contact) {
		this.contactName = contact;
	}

	/**
	 * @return the contactemail
	 */
	public String getContactEmail() {
		return this.contactEmail;
	}

	/**
	 * @param contactemail
	 *        the contactemail to set
	 */
	public void setContactEmail(String contactemail) {
		this.contactEmail = contactemail;
	}

	/**
	 * @return the contacttelephone
	 */
	public String getContactTelephone() {
		return this.contactTelephone;
	}

	/**
	 * @param contacttelephone
	 *        the contacttelephone to set
	 */
	public void setContactTelephone(String contacttelephone) {
		this.contactTelephone = contacttelephone;
	}

	/**
	 * @return the mlcList
	 */
	public Map<String, PartnerMlcDTO> getMlcListMap() {
		// Live map sorted by key through the TreeMap. Changes made here show up in getMlcList.
		// This getter is not excluded, so the diff covers the entries through the map.
		return this.mlcList;
	}

	/**
	 * @return the mlcList
	 */
	@ObjectDiffProperty(excluded = true)
	public List<PartnerMlcDTO> getMlcList() {
		// Builds a new list in key order on each call. Adding to or removing from it leaves the
		// map unchanged, but the elements are the same objects.
		return new ArrayList<>(this.mlcList.values());
	}

	/**
	 * @param mlcList
	 *        the mlcList to set
	 */
	public void setMlcList(Map<String, PartnerMlcDTO> mlcList) {
		// Replaces the map outright. A null map makes getMlcList throw NullPointerException.
		this.mlcList = mlcList;
	}

	/**
	 * @return the insideProgramarea
	 */
	public Boolean getInsideProgramarea() {
		return this.insideProgramarea;
	}

	/**
	 * @param insideProgramarea
	 *        the insideProgramarea to set
	 */
	public void setInsideProgramarea(Boolean insideProgramarea) {
		this.insideProgramarea = insideProgramarea;
	}

	/**
	 * @return the partnerNumber
	 */
	@ObjectDiffProperty(excluded = true)
	public Integer getPartnerNumber() {
		// partnerNumber feeds equals and is kept out of the diff.
		return this.partnerNumber;
	}

	/**
	 * @param partnerNumber
	 *        the partnerNumber to set
	 */
	public void setPartnerNumber(Integer partnerNumber) {
		this.partnerNumber = partnerNumber;
	}

	/**
	 * Ids of associated partners are kept out of the diff.
	 */
	@ObjectDiffProperty(excluded = true)
	public List<Integer> getAsscociatedpartnerIds() {
		return this.asscociatedpartnerIds;
	}

	public void setAsscociatedpartnerIds(
			List<Integer> asscociatedpartnerIds2) {
		this.asscociatedpartnerIds = asscociatedpartnerIds2;
	}

	public PartnerDTO getAssociated_to_partner() {
		return this.associated_to_partner;
	}

	public void setAssociated_to_partner(PartnerDTO associatedToPartner) {
		this.associated_to_partner = associatedToPartner;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return this.city;
	}

	/**
	 * @param city
	 *        the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the housenumber
	 */
	public String getHousenumber() {
		return this.housenumber;
	}

	/**
	 * @param housenumber
	 *        the housenumber to set
	 */
	public void setHousenumber(String housenumber) {
		this.housenumber = housenumber;
	}

	/**
	 * @return the budStaffFlat
	 */
	public Boolean getBudStaffFlat() {
		return this.budStaffFlat;
	}

	/**
	 * @param budStaffFlat
	 *        the budStaffFlat to set
	 */
	public void setBudStaffFlat(Boolean budStaffFlat) {
		// Keeps flatStaff in step. A null argument is stored as null in both fields, unlike
		// setFlatStaff.
		this.budStaffFlat = budStaffFlat;
		this.flatStaff = budStaffFlat;
	}

	/**
	 * @return the budStaffRate
	 */
	public BigDecimal getBudStaffRate() {
		return this.budStaffRate;
	}

	/**
	 * @param budStaffRate
	 *        the budStaffRate to set
	 */
	public void setBudStaffRate(BigDecimal budStaffRate) {
		this.budStaffRate = budStaffRate;
	}

	/**
	 * @return the budOfficeFlat
	 */
	public Boolean getBudOfficeFlat() {
		return this.budOfficeFlat;
	}

	/**
	 * @param budOfficeflat
	 *        the budOfficeFlat to set
	 */
	public void setBudOfficeFlat(Boolean budOfficeflat) {
		// Keeps flatOffice in step. A null argument is stored as null in both fields, unlike
		// setFlatOffice.
		this.budOfficeFlat = budOfficeflat;
		this.flatOffice = budOfficeflat;
	}

	/**
	 * @return the budOfficeRate
	 */
	public BigDecimal getBudOfficeRate() {
		return this.budOfficeRate;
	}

	/**
	 * @param budOfficeRate
	 *        the budOfficeRate to set
	 */
	public void setBudOfficeRate(BigDecimal budOfficeRate) {
		this.budOfficeRate = budOfficeRate;
	}

	/**
	 * @return the inkind
	 */
	public Boolean getInkind() {
		return this.inkind;
	}

	/**
	 * @param inkind
	 *        the inkind to set
	 */
	public void setInkind(Boolean inkind) {
		this.inkind = inkind;
	}

	/**
	 * @return the indkindAmount
	 */
	public BigDecimal getIndkindAmount() {
		return this.indkindAmount;
	}

	/**
	 * @param indkindAmount
	 *        the indkindAmount to set
	 */
	public void setIndkindAmount(BigDecimal indkindAmount) {
		this.indkindAmount = indkindAmount;
	}

	/**
	 * @return the cofinancingrate
	 */
	public BigDecimal getCofinancingrate() {
		return this.cofinancingrate;
	}

	/**
	 * @param cofinancingrate
	 *        the cofinancingrate to set
	 */
	public void setCofinancingrate(BigDecimal cofinancingrate) {
		this.cofinancingrate = cofinancingrate;
	}

	/**
	 * @return the issme
	 */
	public Boolean getIssme() {
		return this.issme;
	}

	/**
	 * @param issme
	 *        the issme to set
	 */
	public void setIssme(Boolean issme) {
		this.issme = issme;
	}

	/**
	 * @return the privatecontributions
	 */
	@ObjectDiffProperty(excluded = true)
	public List<PrivateContributionDTO> getPrivatecontributions() {
		return this.privatecontributions;
	}

	/**
	 * @param privatecontributions
	 *        the privatecontributions to set
	 */
	public void setPrivatecontributions(List<PrivateContributionDTO> privatecontributions) {
		this.privatecontributions = privatecontributions;
	}

	/**
	 * @return the active
	 */
	public Boolean getActive() {
		return this.active;
	}

	/**
	 * @param active
	 *        the active to set
	 */
	public void setActive(Boolean active) {
		this.active = active;
	}

	/**
	 * @return the typeOfPartner
	 */
	public String getTypeOfPartner() {
		return this.typeOfPartner;
	}

	/**
	 * @param typeOfPartner
	 *        the typeOfPartner to set
	 */
	public void setTypeOfPartner(String typeOfPartner) {
		this.typeOfPartner = typeOfPartner;
	}

	/**
	 * @return the legalrepLastname
	 */
	public String getLegalrepLastname() {
		return this.legalrepLastname;
	}

	/**
	 * @param legalrepLastname
	 *        the legalrepLastname to set
	 */
	public void setLegalrepLastname(String legalrepLastname) {
		this.legalrepLastname = legalrepLastname;
	}

	/**
	 * @return the contactLastname
	 */
	public String getContactLastname() {
		return this.contactLastname;
	}

	/**
	 * @param contactLastname
	 *        the contactLastname to set
	 */
	public void setContactLastname(String contactLastname) {
		this.contactLastname = contactLastname;
	}

	/**
	 * @return the legalrepSex
	 */
	public Boolean getLegalrepSex() {
		return this.legalrepSex;
	}

	/**
	 * @param legalrepSex
	 *        the legalrepSex to set
	 */
	public void setLegalrepSex(Boolean legalrepSex) {
		this.legalrepSex = legalrepSex;
	}

	/**
	 * @return the contactSex
	 */
	public Boolean getContactSex() {
		return this.contactSex;
	}

	/**
	 * @param contactSex
	 *        the contactSex to set
	 */
	public void setContactSex(Boolean contactSex) {
		this.contactSex = contactSex;
	}

	/**
	 * @return the subtypeofpartnerId
	 */
	public Integer getSubtypeofpartnerId() {
		return this.subtypeofpartnerId;
	}

	/**
	 * @param subtypeofpartnerId
	 *        the subtypeofpartnerId to set
	 */
	public void setSubtypeofpartnerId(Integer subtypeofpartnerId) {
		this.subtypeofpartnerId = subtypeofpartnerId;
	}

	/**
	 * @return the curreny
	 */
	public String getCurreny() {
		return this.curreny;
	}

	/**
	 * @param curreny
	 *        the curreny to set
	 */
	public void setCurreny(String curreny) {
		this.curreny = curreny;
	}

	/**
	 * @return the projectcontactDTOs
	 */
	@ObjectDiffProperty(excluded = true)
	public List<ProjectcontactDTO> getProjectcontactDTOs() {
		return this.projectcontactDTOs;
	}

	/**
	 * @param projectcontactDTOs
	 *        the projectcontactDTOs to set
	 */
	public void setProjectcontactDTOs(List<ProjectcontactDTO> projectcontactDTOs) {
		this.projectcontactDTOs = projectcontactDTOs;
	}

	/**
	 * @return the stateaidDTOs
	 */
	@ObjectDiffProperty(excluded = true)
	public List<StateaidDTO> getStateaidDTOs() {
		return this.stateaidDTOs;
	}

	/**
	 * @param stateaidDTOs
	 *        the stateaidDTOs to set
	 */
	public void setStateaidDTOs(List<StateaidDTO> stateaidDTOs) {
		this.stateaidDTOs = stateaidDTOs;
	}

	/**
	 * @return the flcDTO
	 */
	public FlcDTO getFlcDTO() {
		return this.flcDTO;
	}

	/**
	 * @param flcDTO
	 *        the flcDTO to set
	 */
	public void setFlcDTO(FlcDTO flcDTO) {
		this.flcDTO = flcDTO;
	}

	/**
	 * The owning project is kept out of the diff.
	 */
	@ObjectDiffProperty(excluded = true)
	public ProjectDTO getProject() {
		return this.project;
	}

	public void setProject(ProjectDTO project) {
		this.project = project;
	}

	@ObjectDiffProperty(excluded = true)
	public FlcinstitutionDTO getFlcinstitutionDTO() {
		return this.flcinstitutionDTO;
	}

	/**
	 * @param flcinstitutionDTO
	 *        the flcinstitutionDTO to set
	 */
	public void setFlcinstitutionDTO(FlcinstitutionDTO flcinstitutionDTO) {
		this.flcinstitutionDTO = flcinstitutionDTO;
	}

	/**
	 * Null after the one-argument constructor, which is why the getFlcIds and getPpIds loops guard
	 * against it.
	 */
	public List<PartnerHasUserDTO> getPartnerHasUserDTOs() {
		return this.partnerHasUserDTOs;
	}

	public void setPartnerHasUserDTOs(List<PartnerHasUserDTO> partnerHasUserDTOs) {
		this.partnerHasUserDTOs = partnerHasUserDTOs;
	}

	/**
	 * @return the seqNr
	 */
	@ObjectDiffProperty(excluded = true)
	public Integer getSeqNr() {
		// seqNr is the primary equality key (see equals) and is kept out of the diff.
		return this.seqNr;
	}

	/**
	 * @param seqNr
	 *        the seqNr to set
	 */
	public void setSeqNr(Integer seqNr) {
		this.seqNr = seqNr;
	}

	/**
	 * @return the flatOffice
	 */
	public Boolean getFlatOffice() {
		return this.flatOffice;
	}

	/**
	 * @param flatOffice
	 *        the flatOffice to set
	 */
	public void setFlatOffice(Boolean flatOffice) {
		// Null is normalised to false. Both flat-office fields always end up with the same
		// non-null value.
		if (flatOffice != null) {
			this.flatOffice = flatOffice;
			this.budOfficeFlat = flatOffice;
		} else {
			this.flatOffice = false;
			this.budOfficeFlat = false;
		}
	}

	/**
	 * @return the flatStaff
	 */
	public Boolean getFlatStaff() {
		return this.flatStaff;
	}

	/**
	 * @param flatStaff
	 *        the flatStaff to set
	 */
	public void setFlatStaff(Boolean flatStaff) {
		// Null is normalised to false. Both flat-staff fields always end up with the same non-null
		// value.
		if (flatStaff != null) {
			this.flatStaff = flatStaff;
			this.budStaffFlat = flatStaff;
		} else {
			this.flatStaff = false;
			this.budStaffFlat = false;
		}
	}

	/**
	 * @return the subpartners
	 */
	public List<SubpartnerDTO> getSubpartners() {
		return this.subpartners;
	}

	/**
	 * @param subpartners
	 *        the subpartners to set
	 */
	public void setSubpartners(List<SubpartnerDTO> subpartners) {
		// Replaces the list that was set at declaration. Passing null removes the empty-list
		// default.
		this.subpartners = subpartners;
	}

	/**
	 * @return the partnerconfirmation
	 */
	public Boolean getPartnerconfirmation() {
		return this.partnerconfirmation;
	}

	/**
	 * @param partnerconfirmation
	 *        the partnerconfirmation to set
	 */
	public void setPartnerconfirmation(Boolean partnerconfirmation) {
		this.partnerconfirmation = partnerconfirmation;
	}

	/**
	 * @return the latitude
	 */
	public BigDecimal getLatitude() {
		return this.latitude;
	}

	/**
	 * @param latitude
	 *        the latitude to set
	 */
	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public BigDecimal getLongitude() {
		return this.longitude;
	}

	/**
	 * @param longitude
	 *        the longitude to set
	 */
	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the invoiceTotal
	 */
	@ObjectDiffProperty(excluded = true)
	public BigDecimal getInvoiceTotal() {
		return this.invoiceTotal;
	}

	/**
	 * @param invoiceTotal
	 *        the invoiceTotal to set
	 */
	@ObjectDiffProperty(excluded = true)
	public void setInvoiceTotal(BigDecimal invoiceTotal) {
		this.invoiceTotal = invoiceTotal;
	}

	/**
	 * @return the installments
	 */
	@ObjectDiffProperty(excluded = true)
	public List<InstallmentDTO> getInstallments() {
		// Neither constructor sets installments, so this returns null until a setter runs.
		return this.installments;
	}

	/**
	 * @param installments
	 *        the installments to set
	 */
	@ObjectDiffProperty(excluded = true)
	public void setInstallments(List<InstallmentDTO> installments) {
		this.installments = installments;
	}

	/**
	 * @return the advancedPayment
	 */
	public Boolean getAdvancedPayment() {
		return this.advancedPayment;
	}

	/**
	 * @param advancedPayment
	 *        the advancedPayment to set
	 */
	public void setAdvancedPayment(Boolean advancedPayment) {
		this.advancedPayment = advancedPayment;
	}

	/**
	 * User ids from entries whose role equals the FLC key, in list order. Duplicates are kept. A
	 * null list gives an empty list. A matching entry with a null user throws
	 * NullPointerException.
	 */
	@ObjectDiffProperty(excluded = true)
	public List<Integer> getFlcIds() {

		// A fresh list on every call, so callers may modify it without touching this DTO.
		List<Integer> flcIds = new LinkedList<>();
		if (this.partnerHasUserDTOs == null) {
			return flcIds;
		}
		for (PartnerHasUserDTO item : this.partnerHasUserDTOs) {
			if (ReportControlRole.FLC.getKey().equals(item.getRole())) {
				flcIds.add(item.getUser().getId());
			}
		}
		return flcIds;
	}

	/**
	 * Same as getFlcIds but for the PP role key.
	 */
	@ObjectDiffProperty(excluded = true)
	public List<Integer> getPpIds() {

		List<Integer> ppIds = new LinkedList<>();
		if (this.partnerHasUserDTOs == null) {
			return ppIds;
		}
		for (PartnerHasUserDTO item : this.partnerHasUserDTOs) {
			if (ReportControlRole.PP.getKey().equals(item.getRole())) {
				ppIds.add(item.getUser().getId());
			}
		}
		return ppIds;
	}

	/**
	 * @return the profitId
	 */
	public Integer getProfitId() {
		return this.profitId;
	}

	/**
	 * @param profitId
	 *        the profitId to set
	 */
	public void setProfitId(Integer profitId) {
		this.profitId = profitId;
	}

}
