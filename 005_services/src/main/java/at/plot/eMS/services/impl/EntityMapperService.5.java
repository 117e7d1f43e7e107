package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.SubpartnerDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpManagementDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.db.dao.interfaces.ICofinancingsourceDAO;
import at.plot.eMS.db.dao.interfaces.ICommunicationobjectiveDAO;
import at.plot.eMS.db.dao.interfaces.IContributiontypeDAO;
import at.plot.eMS.db.dao.interfaces.IHorizontalprinciplesDAO;
import at.plot.eMS.db.dao.interfaces.INutsDAO;
import at.plot.eMS.db.dao.interfaces.IProfitDAO;
import at.plot.eMS.db.dao.interfaces.IRecovervatDAO;
import at.plot.eMS.db.dao.interfaces.ISubtypeofpartnerDAO;
import at.plot.eMS.db.dao.interfaces.ITypeofpartnerDAO;
import at.plot.eMS.db.entity.Budget;
import at.plot.eMS.db.entity.Cofinancingsource;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.Contributiontype;
import at.plot.eMS.db.entity.Flc;
import at.plot.eMS.db.entity.Horizontalprinciples;
import at.plot.eMS.db.entity.Legalstatus;
import at.plot.eMS.db.entity.Nuts;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.PartnerMlc;
import at.plot.eMS.db.entity.PartnerMlcId;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Profit;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Projectcontact;
import at.plot.eMS.db.entity.Projectprincipals;
import at.plot.eMS.db.entity.ProjectprincipalsMlc;
import at.plot.eMS.db.entity.ProjectprincipalsMlcId;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.ProjectspecificObjectiveMlc;
import at.plot.eMS.db.entity.Recovervat;
import at.plot.eMS.db.entity.Stateaid;
import at.plot.eMS.db.entity.Subtypeofpartner;
import at.plot.eMS.db.entity.Typeofpartner;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.WpCommunicationHasPartner;
import at.plot.eMS.db.entity.WpCommunicationHasPartnerId;
import at.plot.eMS.db.entity.WpInvestmentHasPartner;
import at.plot.eMS.db.entity.WpInvestmentHasPartnerId;
import at.plot.eMS.db.entity.WpManagementHasPartner;
import at.plot.eMS.db.entity.WpManagementHasPartnerId;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class is used to convert DTO-Objects into Entity-Objects.
 *
 */

@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {

	@Autowired
	private IRecovervatDAO recovervatDAO;

	@Autowired
	private ICofinancingsourceDAO cofinancingsourceDAO;

	@Autowired
	private ITypeofpartnerDAO typeofpartnerDAO;

	@Autowired
	private ISubtypeofpartnerDAO subtypeofpartnerDAO;

	@Autowired
	private INutsDAO nutsDAO;

	@Autowired
	private ICommunicationobjectiveDAO communicationobjectiveDAO;

	@Autowired
	private IContributiontypeDAO contributiontypeDAO;

	@Autowired
	private IHorizontalprinciplesDAO horizontalprinciplesDAO;

	@Autowired
	private IProfitDAO profitDAO;

	/**
	 * Copies every partner field from the DTO onto the given entity and returns that same
	 * instance. Reference tables are resolved through the DAOs, while links to other partners,
	 * legal status and users are built as stubs that carry only an id.
	 */
	private Partner setPartnerstuff(Partner partner, PartnerDTO partnerDTO) {
		partner.setAbbreviation(partnerDTO.getAbbreviation());
		partner.setCofinancingsource((Cofinancingsource) this.cofinancingsourceDAO.findByID(Cofinancingsource.class,
				partnerDTO.getCofinancingsource_id()));
		partner.setContactLastname(partnerDTO.getContactLastname());
		partner.setContactSex(partnerDTO.getContactSex());
		partner.setContactEmail(partnerDTO.getContactEmail());
		partner.setContactName(partnerDTO.getContactName());
		partner.setContactTelephone(partnerDTO.getContactTelephone());
		// The id is cleared first so only a positive DTO id survives; a null, zero or negative id
		// leaves the partner without an id, so it is treated as unsaved.
		partner.setId(null);

		if (partnerDTO.getId() != null && partnerDTO.getId() > 0) {
			partner.setId(partnerDTO.getId());
		}

		partner.setVersion(partnerDTO.getVersion());
		partner.setInsideProgramarea(partnerDTO.getInsideProgramarea());
		partner.setLegalrepLastname(partnerDTO.getLegalrepLastname());
		partner.setLegalrepSex(partnerDTO.getLegalrepSex());
		partner.setLegalrepEmail(partnerDTO.getLegalrepEmail());
		partner.setLegalrepName(partnerDTO.getLegalrepName());
		partner.setLegalrepTelephone(partnerDTO.getLegalrepTelephone());
		partner.setPartnerconfirmation(partnerDTO.getPartnerconfirmation());
		// A null legal status id leaves the entity's legal status as it was rather than clearing
		// it. Otherwise a stub holding only the id is attached.
		if (partnerDTO.getLegalstatus_id() != null) {
			Legalstatus legalStatus = new Legalstatus();
			legalStatus.setId(partnerDTO.getLegalstatus_id());
			partner.setLegalstatus(legalStatus);
		}
		partner.setName(partnerDTO.getName());
		partner.setNameEngl(partnerDTO.getNameEngl());
		partner.setNuts((Nuts) this.nutsDAO.findByID(Nuts.class, partnerDTO.getNuts_id()));
		partner.setOtheridentifyer(partnerDTO.getOtheridentifyer());
		partner.setTypeofpartner((Typeofpartner) this.typeofpartnerDAO.findByID(Typeofpartner.class, partnerDTO.getPartnertype_id()));
		// A null subtype id clears the subtype. Any other id is looked up through the DAO.
		if (partnerDTO.getSubtypeofpartnerId() != null) {
			partner.setSubtypeofpartner((Subtypeofpartner) this.subtypeofpartnerDAO.findByID(Subtypeofpartner.class, partnerDTO.getSubtypeofpartnerId()));
		} else {
			partner.setSubtypeofpartner(null);
		}
		partner.setPostalcode(partnerDTO.getPostalcode());
		partner.setCity(partnerDTO.getCity());
		partner.setHousenumber(partnerDTO.getHousenumber());
		partner.setBudStaffFlat(partnerDTO.getFlatStaff());
		partner.setBudStaffRate(partnerDTO.getBudStaffRate());
		partner.setBudOfficeFlat(partnerDTO.getFlatOffice());
		partner.setBudOfficeRate(partnerDTO.getBudOfficeRate());
		partner.setInkind(partnerDTO.getInkind());
		partner.setIndkindAmount(partnerDTO.getIndkindAmount());
		partner.setCofinancingrate(partnerDTO.getCofinancingrate());
		partner.setIssme(partnerDTO.getIssme());
		partner.setActive(partnerDTO.getActive());
		partner.setPartnerNumber(partnerDTO.getPartnerNumber());
		partner.setSeqNr(partnerDTO.getSeqNr());
		partner.setLongitude(partnerDTO.getLongitude());
		partner.setLatitude(partnerDTO.getLatitude());
		// A profit id of zero or less counts as "none" and clears the profit, just like null.
		if (partnerDTO.getProfitId() != null && partnerDTO.getProfitId() > 0) {
			partner.setProfit((Profit) this.profitDAO.findByID(Profit.class, partnerDTO.getProfitId()));
		} else {
			partner.setProfit(null);
		}
		// The associated partner becomes a stub holding only id and version. A missing DTO, a null
		// id or an id of zero or less all clear the link, so an earlier link never survives.
		if (partnerDTO.getAssociated_to_partner() != null) {
			if (partnerDTO.getAssociated_to_partner().getId() != null) {
				if (partnerDTO.getAssociated_to_partner().getId() > 0) {
					Partner atopartner = new Partner();
					atopartner.setId(partnerDTO.getAssociated_to_partner().getId());
					atopartner.setVersion(partnerDTO.getAssociated_to_partner().getVersion());
					partner.setPartner(atopartner);
				} else {
					partner.setPartner(null);
				}
			} else {
				partner.setPartner(null);
			}
		} else {
			partner.setPartner(null);
		}

		partner.setRecovervat((Recovervat) this.recovervatDAO.findByID(Recovervat.class, partnerDTO.getRecovervat_id()));
		partner.setRole(partnerDTO.getRole());
		partner.setStreet(partnerDTO.getStreet());
		partner.setTypeofotheridentifyer(partnerDTO.getTypeofotheridentifyer());
		partner.setVatnumber(partnerDTO.getVatnumber());
		partner.setWeb(partnerDTO.getWeb());

		Set<Privatecontribution> privatecontributions = new HashSet<>();
		// The DTO's private contribution collection must not be null, or the loop throws a
		// NullPointerException. Only the contribution id is taken from each item. The entry is
		// linked back to this partner and given a new, empty Legalstatus.
		for (PrivateContributionDTO item : partnerDTO.getPrivatecontributions()) {
			Privatecontribution pc = new Privatecontribution();
			pc.setPrivatecontributionId(item.getPrivatecontributionId());
			pc.setPartner(partner);
			pc.setLegalstatus(new Legalstatus());
			privatecontributions.add(pc);
		}

		partner.setPrivatecontributions(privatecontributions);
		// childs
		Set<Partner> partners = new HashSet<>();
		// The child partner set is always replaced by an empty set; nothing is taken from the DTO
		// here.
		partner.setPartners(partners);
		partner.setCurreny(partnerDTO.getCurreny());
		Set<Projectcontact> projectcontacts = new HashSet<>();
		// The project contact and state aid collections must not be null either; each entry is
		// mapped on its own.
		for (ProjectcontactDTO projectcontactDTO : partnerDTO.getProjectcontactDTOs()) {
			projectcontacts.add(createProjectContactEntity(projectcontactDTO));
		}
		partner.setProjectcontacts(projectcontacts);

		Set<Stateaid> stateaids = new HashSet<>();
		for (StateaidDTO stateaidDTO : partnerDTO.getStateaidDTOs()) {
			stateaids.add(createStateaidEntity(stateaidDTO));
		}
		partner.setStateaids(stateaids);

		// getFlcinstitutionDTO() must return an object, because its id is read unconditionally.
		// The institution is only set when that id is present.
		if (partnerDTO.getFlcinstitutionDTO().getId() != null) {
			partner.setFlcinstitution(createFlcinstitutionEntity(partnerDTO.getFlcinstitutionDTO()));
		}

		Set<Flc> flcs = new HashSet<>();
		// The FLC set always holds exactly one entry, built from getFlcDTO(), and replaces any
		// earlier set.
		flcs.add(createFlcEntity(partnerDTO.getFlcDTO()));

		partner.setFlcs(flcs);

		for (SubpartnerDTO subpartnerDTO : partnerDTO.getSubpartners()) {
			// Subpartners are appended to the set the partner already holds instead of replacing
			// it, and each one gets this partner as its parent.
			partner.getSubpartners().add(createSubpartnerEntity(subpartnerDTO, partner));
		}

		partner.setAdvancedPayment(partnerDTO.getAdvancedPayment());

		return partner;
	}

	@Override
	public PartnerMlc createPartnerMlcEntity(PartnerMlcDTO partner_Obj) {
		PartnerMlc partnermlc = new PartnerMlc();
		// The key combines partner id and language, so there is one row per partner and language.
		partnermlc.setId(new PartnerMlcId(partner_Obj.getPartnerId(), partner_Obj.getLanguage() ));

		partnermlc.setDepartment(partner_Obj.getDepartment());
		partnermlc.setOtherpartnertype(partner_Obj.getOtherpartnertype());
		partnermlc.setExperience(partner_Obj.getExperience());
		partnermlc.setBenefit(partner_Obj.getBenefit());
		partnermlc.setProgrammexperience(partner_Obj.getProgrammexperience());
		partnermlc.setRecovervatPartlycomment(partner_Obj.getRecovervatPartlycomment());
		partnermlc.setRole(partner_Obj.getRole());
		partnermlc.setInkindDescription(partner_Obj.getInkindDescription());
		
		return partnermlc;
	}

	@Override
	public WpManagementHasPartner createWpManagementHasPartnerEntity(WpManagementHasPartnerDTO wpManagementHasPartnerDTO) {
		WpManagementHasPartner wpManagementHasPartner = new WpManagementHasPartner();
		wpManagementHasPartner.setId(new WpManagementHasPartnerId(wpManagementHasPartnerDTO.getWpManagementWorkpackageId(), wpManagementHasPartnerDTO.getPartnerId()));
		wpManagementHasPartner.setResponsible(wpManagementHasPartnerDTO.getResponsible());
		return wpManagementHasPartner;
	}

	@Override
	public WpManagementHasPartner createWpManagementHasPartnerEntity(WpManagementDTO wpManagementDTO, PartnerDTO partnerDTO) {
		WpManagementHasPartner wpManagementHasPartner = new WpManagementHasPartner();
		wpManagementHasPartner.setId(new WpManagementHasPartnerId(wpManagementDTO.getWorkpackageId(), partnerDTO.getId()));
		wpManagementHasPartner.setResponsible(false);
		return wpManagementHasPartner;
	}

	@Override
	public WpInvestmentHasPartner createWpInvestmentHasPartnerEntity(WpInvestmentHasPartnerDTO wpInvestmentHasPartnerDTO) {
		WpInvestmentHasPartner wpInvestmentHasPartner = new WpInvestmentHasPartner();
		wpInvestmentHasPartner.setId(new WpInvestmentHasPartnerId(wpInvestmentHasPartnerDTO.getWpInvestmentWorkpackageId(), wpInvestmentHasPartnerDTO.getPartnerId()));
		wpInvestmentHasPartner.setResponsible(wpInvestmentHasPartnerDTO.getResponsible());
		return wpInvestmentHasPartner;
	}

	@Override
	public WpInvestmentHasPartner createWpInvestmentHasPartnerEntity(WpInvestmentDTO wpInvestmentDTO, PartnerDTO partnerDTO) {
		WpInvestmentHasPartner wpInvestmentHasPartner = new WpInvestmentHasPartner();
		wpInvestmentHasPartner.setId(new WpInvestmentHasPartnerId(wpInvestmentDTO.getWorkpackageId(), partnerDTO.getId()));
		wpInvestmentHasPartner.setResponsible(false);
		return wpInvestmentHasPartner;
	}

	@Override
	public WpCommunicationHasPartner createWpCommunicationHasPartnerEntity(WpCommunicationHasPartnerDTO wpCommunicationHasPartnerDTO) {
		WpCommunicationHasPartner wpCommunicationHasPartner = new WpCommunicationHasPartner();
		wpCommunicationHasPartner.setId(new WpCommunicationHasPartnerId(wpCommunicationHasPartnerDTO.getWpCommunicationWorkpackageId(), wpCommunicationHasPartnerDTO.getPartnerId()));
		wpCommunicationHasPartner.setResponsible(wpCommunicationHasPartnerDTO.getResponsible());
		return wpCommunicationHasPartner;
	}

	@Override
	public WpCommunicationHasPartner createWpCommunicationHasPartnerEntity(WpCommunicationDTO wpCommunicationDTO, PartnerDTO partnerDTO) {
		WpCommunicationHasPartner wpCommunicationHasPartner = new WpCommunicationHasPartner();
		wpCommunicationHasPartner.setId(new WpCommunicationHasPartnerId(wpCommunicationDTO.getWorkpackageId(), partnerDTO.getId()));
		wpCommunicationHasPartner.setResponsible(false);
		return wpCommunicationHasPartner;
	}

	@Override
	public PartnerHasUser createpPartnerHasUserEntity(PartnerHasUserDTO partnerHasUserDTO) {
		PartnerHasUser partnerHasUser = new PartnerHasUser();
		partnerHasUser.setId(partnerHasUserDTO.getId());
		partnerHasUser.setRole(partnerHasUserDTO.getRole());
		partnerHasUser.setPartner(createPartnerForChildren(partnerHasUserDTO.getPartner()));
		// The user is a stub carrying only its id; getUser() must not return null.
		User user = new User();
		user.setId(partnerHasUserDTO.getUser().getId());
		partnerHasUser.setUser(user);
		return partnerHasUser;
	}

	@Override
	public Partner createPartnerEntity(PartnerDTO partnerDTO, ProjectDTO projectDTO) {
		Partner partner = new Partner();
		partner.setProject(createProjectForChildren(projectDTO));
		// The project is set before the remaining fields are copied. setPartnerstuff returns the
		// same instance, so the reassignment does not change the object.
		partner = setPartnerstuff(partner, partnerDTO);
		return partner;
	}

	@Override
	public Partner createPartnerEntity(PartnerDTO partnerDTO, Project project) {
		Partner partner = new Partner();
		// Same as the DTO overload, but the caller's Project instance is attached directly instead
		// of being built from a DTO.
		partner.setProject(project);
		partner = setPartnerstuff(partner, partnerDTO);
		return partner;
	}

	@Override
	public Period createPeriodEntity(PeriodDTO periodDTO, Project project) {
		Period period = new Period();

		// Budgets always start empty; none are taken from the DTO.
		Set<Budget> budgets = new HashSet<>();
		period.setBudgets(budgets);
		period.setDurationmonths(periodDTO.getDurationmonths());
		period.setEnd(periodDTO.getEnd());
		period.setId(periodDTO.getId());
		period.setVersion(periodDTO.getVersion());
		period.setProject(project);
		period.setReporting(periodDTO.getReporting());
		period.setStart(periodDTO.getStart());
		period.setPeriodNumber(periodDTO.getPeriodNumber());

		Set<Partnerprogressreport> partnerprogressreports = new HashSet<>();
		// A null report collection leaves the period's set untouched, while an empty collection
		// sets an empty set.
		if (periodDTO.getPartnerprogressreportDTOs() != null) {
			for (PartnerprogressreportDTO partnerprogressreportDTO : periodDTO.getPartnerprogressreportDTOs()) {
				partnerprogressreports.add(createPartnerprogressreportEntity(partnerprogressreportDTO));
			}
			period.setPartnerprogressreports(partnerprogressreports);
		}

		Set<Progressreport> progressreports = new HashSet<>();
		if (periodDTO.getProgressreportDTOs() != null) {
			for (ProgressreportDTO progressreportDTO : periodDTO.getProgressreportDTOs()) {
				// Progress reports receive this period so they point back to it; partner progress
				// reports are mapped without a period.
				progressreports.add(createProgressreportEntity(progressreportDTO, period));
			}
			period.setProgressreports(progressreports);
		}

		return period;
	}

	@Override
	public Projectprincipals createProjectprincipalsEntity(ProjectprincipalsDTO projectprincipalsDTO, Project project) {
		Projectprincipals projectprincipals = new Projectprincipals();
		// getContributiontype() and getHorizontalprinciple() must both be non-null, because their
		// ids are read directly.
		projectprincipals.setContributiontype(
				(Contributiontype) this.contributiontypeDAO.findByID(Contributiontype.class, projectprincipalsDTO.getContributiontype().getId()));
		projectprincipals.setHorizontalprinciples((Horizontalprinciples) this.horizontalprinciplesDAO.findByID(Horizontalprinciples.class,
				projectprincipalsDTO.getHorizontalprinciple().getId()));
		projectprincipals.setId(projectprincipalsDTO.getId());
		projectprincipals.setVersion(projectprincipalsDTO.getVersion());
		projectprincipals.setProject(project);

		Set<ProjectprincipalsMlc> projectprincipalsMlcs = new HashSet<>();
		for (ProjectprincipalsMlcDTO projectprincipalsMlcDTO : projectprincipalsDTO.getProjectprincipalsMlcs()) {
			// Each language entry is linked to the new principals entity. Its key uses the id
			// carried in the MLC DTO, not projectprincipals.getId().
			projectprincipalsMlcs.add(createProjectprincipalsMlcEntity(projectprincipalsMlcDTO, projectprincipals));
		}
		projectprincipals.setProjectprincipalsMlcs(projectprincipalsMlcs);
		return projectprincipals;
	}

	@Override
	public ProjectprincipalsMlc createProjectprincipalsMlcEntity(ProjectprincipalsMlcDTO projectprincipalsMlcDTO, Projectprincipals projectprincipals) {
		ProjectprincipalsMlc projectprincipalsMlc = new ProjectprincipalsMlc();
		projectprincipalsMlc.setDescription(projectprincipalsMlcDTO.getDescription());
		// The key combines principals id and language, so there is one description per language.
		projectprincipalsMlc.setId(new ProjectprincipalsMlcId(projectprincipalsMlcDTO.getProjectprincipalsId(), projectprincipalsMlcDTO.getLanguage()));
		projectprincipalsMlc.setProjectprincipals(projectprincipals);
		return projectprincipalsMlc;
	}

	@Override
	public ProjectspecificObjective createProjectspecificObjectiveEntity(ProjectspecificObjectiveDTO projectspecificObjectiveDTO, Project project) {
		ProjectspecificObjective projectspecificObjective = new ProjectspecificObjective();

		Set<Communicationobjective> communicationobjectives = new HashSet<>();
		// Each communication objective id is resolved with its own DAO lookup. The DTO collection
		// must not be null.
		for (Integer communicationobjectiveID : projectspecificObjectiveDTO.getCommunicationobjectives()) {
			communicationobjectives.add((Communicationobjective) this.communicationobjectiveDAO.findByID(Communicationobjective.class, communicationobjectiveID));
		}
		projectspecificObjective.setCommunicationobjectives(communicationobjectives);
		projectspecificObjective.setId(projectspecificObjectiveDTO.getId());
		projectspecificObjective.setVersion(projectspecificObjectiveDTO.getVersion());
		projectspecificObjective.setProject(project);
		projectspecificObjective.setNumber(projectspecificObjectiveDTO.getNumber());

		Set<ProjectspecificObjectiveMlc> projectspecificObjectiveMlcs = new HashSet<>();
		for (ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO : projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs()) {
			// Language entries are linked to the new objective, which gives them their parent
			// reference.
			projectspecificObjectiveMlcs.add(createProjectspecificObjectiveMlcEntity(projectspecificObjectiveMlcDTO, projectspecificObjective));
		}
		projectspecificObjective.setProjectspecificObjectiveMlcs(projectspecificObjectiveMlcs);

		return projectspecificObjective;
	}

}
