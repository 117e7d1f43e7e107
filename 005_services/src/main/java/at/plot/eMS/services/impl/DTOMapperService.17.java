package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateIdDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.IdeaPartnerDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.ModeDTO;
import at.plot.eMS.commons.dto.basic.PinkingDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectIdeaDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcIdDTO;
import at.plot.eMS.commons.dto.basic.RiskimpactDTO;
import at.plot.eMS.commons.dto.basic.RisklikelihoodDTO;
import at.plot.eMS.commons.dto.basic.StrategicpartnershipMlcDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.CacertificateFundamount;
import at.plot.eMS.db.entity.CacertificateHasAccount;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.EcDraftHasCacertificate;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificate;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Ideapartner;
import at.plot.eMS.db.entity.Message;
import at.plot.eMS.db.entity.MessageToUser;
import at.plot.eMS.db.entity.Mode;
import at.plot.eMS.db.entity.Nuts;
import at.plot.eMS.db.entity.Pinking;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Projectidea;
import at.plot.eMS.db.entity.Risk;
import at.plot.eMS.db.entity.RiskMlc;
import at.plot.eMS.db.entity.RiskMlcId;
import at.plot.eMS.db.entity.Riskimpact;
import at.plot.eMS.db.entity.Risklikelihood;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.StrategicpartnershipMlc;
import at.plot.eMS.db.entity.Timeslot;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Maps persistence entities to DTOs. Back-references to an owning entity become stubs carrying
 * only the id, and sometimes the version. A full mapping there would call back into the mapper
 * that is already running and never end.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    @Autowired
    private IDataCache dataCache;

    @Override
    public ModeDTO createModeDTO(Mode mode) {
        ModeDTO modeDTO = new ModeDTO();
        modeDTO.setId(mode.getId());
        modeDTO.setModename(mode.getModename());
        return modeDTO;
    }

    @Override
    public ProjectIdeaDTO createProjectIdeaDTO(Projectidea projectIdea) {
        ProjectIdeaDTO projectIdeaDTO = new ProjectIdeaDTO();
        projectIdeaDTO.setId(projectIdea.getId());
        projectIdeaDTO.setTitle(projectIdea.getTitle());
        projectIdeaDTO.setStatus(projectIdea.getStatus());
        projectIdeaDTO.setSummary(projectIdea.getSummary());
        projectIdeaDTO.setPublicated(projectIdea.getPublicated());
        projectIdeaDTO.setPartnersNeeded(projectIdea.getPartnersneeded());
        // Partners are mapped in full, but each one refers back to this idea only by id.
        for (Ideapartner ideaPartner : projectIdea.getIdeapartners()) {
            projectIdeaDTO.getIdeaPartners().add(createIdeaPartnerDTO(ideaPartner));
        }
        for (Nuts nut : projectIdea.getNutses()) {
            projectIdeaDTO.getNutses().add(createNutsDTO(nut));
        }
        // Each objective overwrites the previous one, so the DTO holds whichever objective the
        // collection yields last. If the collection is empty, the specific objective stays unset.
        for (SpecificObjective specificObjective : projectIdea.getSpecificObjectives()) {
            projectIdeaDTO.setSpecificObjective(createSpecificObjectiveDTO(specificObjective));
        }
        // Users become id-only DTOs, so no other user field is read from the entity.
        for (User user : projectIdea.getUsers()) {
            UserDTO userDTO = new UserDTO();
            userDTO.setId(user.getId());
            projectIdeaDTO.getUsers().add(userDTO);
        }
        return projectIdeaDTO;
    }

    @Override
    public IdeaPartnerDTO createIdeaPartnerDTO(Ideapartner ideaPartner) {
        IdeaPartnerDTO ideaPartnerDTO = new IdeaPartnerDTO();
        ideaPartnerDTO.setId(ideaPartner.getId());
        ideaPartnerDTO.setCity(ideaPartner.getCity());
        ideaPartnerDTO.setStreet(ideaPartner.getStreet());
        ideaPartnerDTO.setPostalCode(ideaPartner.getPostalcode());
        ideaPartnerDTO.setHouseNumber(ideaPartner.getHousenumber());
        ideaPartnerDTO.setInstitution(ideaPartner.getInstitution());
        ideaPartnerDTO.setPartnerType(ideaPartner.getPartnertype());
        ideaPartnerDTO.setContactName(ideaPartner.getContactName());
        ideaPartnerDTO.setContactTelephone(ideaPartner.getContactTelephone());
        ideaPartnerDTO.setContactEmail(ideaPartner.getContactEmail());
        // createNutsDTO is only called for a present NUTS entry; otherwise the field stays unset.
        if (ideaPartner.getNuts() != null) {
            ideaPartnerDTO.setNuts(createNutsDTO(ideaPartner.getNuts()));
        }

        // Only the idea's id is copied. createProjectIdeaDTO maps every partner through this
        // method, so a full idea mapping here would recurse without end.
        if (ideaPartner.getProjectidea() != null) {
            ProjectIdeaDTO projectIdeaDTO = new ProjectIdeaDTO();
            projectIdeaDTO.setId(ideaPartner.getProjectidea().getId());
            ideaPartnerDTO.setProjectIdea(projectIdeaDTO);
        }
        return ideaPartnerDTO;
    }

    @Override
    public RiskDTO createRiskDTO(Risk risk) {
        RiskDTO riskDTO = new RiskDTO();
        riskDTO.setId(risk.getId());
        riskDTO.setNumber(risk.getNumber());
        riskDTO.setStart(risk.getStart());
        riskDTO.setEnd(risk.getEnd());
        // The guards are needed because the nested mappers read from their argument without a null
        // check. A null impact or likelihood leaves the DTO field unset.
        if (risk.getRiskimpact() != null)
            riskDTO.setRiskimpact(createRiskimpactDTO(risk.getRiskimpact()));
        if (risk.getRisklikelihood() != null)
            riskDTO.setRisklikelihood(createRisklikelihoodDTO(risk.getRisklikelihood()));
        // Id-and-version stub of the owning project; no other project data is copied.
        if (risk.getProject() != null) {
            ProjectDTO projectDTO = new ProjectDTO();
            projectDTO.setId(risk.getProject().getId());
            projectDTO.setVersion(risk.getProject().getVersion());
            riskDTO.setProject(projectDTO);
        }
        for (RiskMlc riskMlc : risk.getRiskMlcs()) {
            riskDTO.getRiskMlcs().add(createRiskMlcDTO(riskMlc));
        }
        return riskDTO;
    }

    @Override
    public RisklikelihoodDTO createRisklikelihoodDTO(Risklikelihood risklikelihood) {
        RisklikelihoodDTO risklikelihoodDTO = new RisklikelihoodDTO();
        risklikelihoodDTO.setId(risklikelihood.getId());
        risklikelihoodDTO.setLevel(risklikelihood.getLevel());
        return risklikelihoodDTO;
    }

    @Override
    public RiskimpactDTO createRiskimpactDTO(Riskimpact riskimpact) {
        RiskimpactDTO riskimpactDTO = new RiskimpactDTO();
        riskimpactDTO.setId(riskimpact.getId());
        riskimpactDTO.setLevel(riskimpact.getLevel());
        return riskimpactDTO;
    }

    @Override
    public RiskMlcDTO createRiskMlcDTO(RiskMlc riskMlc) {
        RiskMlcDTO riskMlcDTO = new RiskMlcDTO();
        // The composite key is mapped first; a null key throws in createRiskMlcIdDTO.
        riskMlcDTO.setId(createRiskMlcIdDTO(riskMlc.getId()));
        riskMlcDTO.setDescription(riskMlc.getDescription());
        riskMlcDTO.setMitigation(riskMlc.getMitigation());
        riskMlcDTO.setTitle(riskMlc.getTitle());
        // Id-only stub of the parent risk. createRiskDTO maps its RiskMlcs through this method, so
        // a full mapping would recurse.
        if (riskMlc.getRisk() != null) {
            RiskDTO riskDTO = new RiskDTO();
            riskDTO.setId(riskMlc.getRisk().getId());
            riskMlcDTO.setRisk(riskDTO);
        }
        return riskMlcDTO;
    }

    @Override
    public RiskMlcIdDTO createRiskMlcIdDTO(RiskMlcId riskMlcId) {
        RiskMlcIdDTO riskMlcIdDTO = new RiskMlcIdDTO();
        riskMlcIdDTO.setRiskId(riskMlcId.getRiskId());
        riskMlcIdDTO.setLanguage(riskMlcId.getLanguage());
        return riskMlcIdDTO;
    }

    @Override
    public StrategicpartnershipMlcDTO createStrategicpartnershipMlcDTO(
            StrategicpartnershipMlc strategicpartnershipMlc) {
        StrategicpartnershipMlcDTO strategicpartnershipMlcDTO = new StrategicpartnershipMlcDTO();
        strategicpartnershipMlcDTO.setId(strategicpartnershipMlc.getId());
        strategicpartnershipMlcDTO.setConcept(strategicpartnershipMlc.getConcept());
        strategicpartnershipMlcDTO.setLanguage(strategicpartnershipMlc.getLanguage());
        strategicpartnershipMlcDTO.setAssociation(strategicpartnershipMlc.getAssociation());
        strategicpartnershipMlcDTO.setStrategicpartnership(strategicpartnershipMlc.getStrategicpartnership());
        // Same id-and-version project stub as in createRiskDTO.
        if (strategicpartnershipMlc.getProject() != null) {
            ProjectDTO projectDTO = new ProjectDTO();
            projectDTO.setId(strategicpartnershipMlc.getProject().getId());
            projectDTO.setVersion(strategicpartnershipMlc.getProject().getVersion());
            strategicpartnershipMlcDTO.setProject(projectDTO);
        }
        return strategicpartnershipMlcDTO;
    }

    @Override
    public PinkingDTO createPinkingDTO(Pinking pinking) {
        PinkingDTO pinkingDTO = new PinkingDTO();
        pinkingDTO.setDateChanged(pinking.getDateChanged());
        pinkingDTO.setDateDepinked(pinking.getDateDepinked());
        pinkingDTO.setDescription(pinking.getDescription());
        pinkingDTO.setDescriptionPreviospinking(pinking.getDescriptionPreviospinking());
        pinkingDTO.setId(pinking.getId());
        pinkingDTO.setInformationid(pinking.getInformationid());
        pinkingDTO.setRefId(pinking.getRefId());
        pinkingDTO.setType(pinking.getType());
        // A missing user maps to a null id rather than throwing; the same applies to the depinking
        // user below.
        if (pinking.getUserByUserChanged() == null)
            pinkingDTO.setUserChangedId(null);
        else
            pinkingDTO.setUserChangedId(pinking.getUserByUserChanged().getId());
        if (pinking.getUserByUserDepinked() == null)
            pinkingDTO.setUserDepinkedId(null);
        else
            pinkingDTO.setUserDepinkedId(pinking.getUserByUserDepinked().getId());
        return pinkingDTO;
    }

    /**
     * Copies the history and approval fields for a project version; collections and related
     * entities are not mapped.
     */
    @Override
    public ProjectDTO createProjectDTOforProjectHistory(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setHistApprovaldate(project.getHistApprovaldate());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectstatus(project.getProjectstatus());
        projectDTO.setSignatureDate(project.getSignatureDate());
        projectDTO.setHistWhodecided(project.getHistWhodecided());
        projectDTO.setHistoryComment(project.getHistoryComment());
        projectDTO.setAmendmendnumber(project.getAmendmendnumber());
        projectDTO.setHistAttachmentpath(project.getHistAttachmentpath());
        projectDTO.setHistAttachmentdescription(project.getHistAttachmentdescription());
        projectDTO.setHistAttachmentdate(project.getHistAttachmentdate());
        projectDTO.setHistAttachmentuserId(project.getHistAttachmentuserId());
        // A missing contract body becomes the empty string, so readers of this DTO never see null
        // for it.
        if (project.getContractBody() != null)
            projectDTO.setContractBody(project.getContractBody());
        else
            projectDTO.setContractBody("");

        return projectDTO;

    }

    @Override
    public MessageDTO createMessageDTO(MessageToUser messageToUser, boolean loadProjects) {
        Message message = messageToUser.getMessage();
        if (message == null)
            return null;
        Set<MessageToUser> mus = new HashSet<MessageToUser>();
        mus.add(messageToUser);
        message.setMessageToUsers(mus);
        return createMessageDTO(message, loadProjects);
    }

    @Override
    public TimeslotDTO createTimeslotDTO(Timeslot timeslot) {
        TimeslotDTO timeslotDTO = new TimeslotDTO();
        timeslotDTO.setId(timeslot.getId());
        timeslotDTO.setEnd(timeslot.getEnd());
        timeslotDTO.setStart(timeslot.getStart());
        timeslotDTO.setNumber(timeslot.getNumber());
        timeslotDTO.setFirstStepDeadline(timeslot.getFirstStepDeadline());
        timeslotDTO.setMcdecision(timeslot.getMcdecision());
        // Only the call's id is copied, so the call's own timeslots are not mapped again.
        if (timeslot.getApplicationcall() != null) {
            ApplicationCallDTO call = new ApplicationCallDTO();
            call.setId(timeslot.getApplicationcall().getId());
            timeslotDTO.setApplicationcall(call);
        }
        return timeslotDTO;
    }

    @Override
    public List<TimeslotDTO> createTimeslotDTOList(Set<Timeslot> timeslots) {
        List<TimeslotDTO> timeslotDTOs = new ArrayList<>();
        for (Timeslot timeslot : timeslots) {
            timeslotDTOs.add(createTimeslotDTO(timeslot));
        }
        // The input is a Set with no dependable order, so the result order comes only from the
        // cache's comparator. An empty set gives an empty list; a null set throws.
        Collections.sort(timeslotDTOs, dataCache.getTimeslotComparator());
        return timeslotDTOs;
    }

    @Override
    public CacertificateDTO createCacertificateDTO(Cacertificate cacertificate) {
        CacertificateDTO cacertificateDTO = new CacertificateDTO();
        cacertificateDTO.setId(cacertificate.getId());
        cacertificateDTO.setSubUserId(cacertificate.getSubUserId());
        cacertificateDTO.setSubmitted(cacertificate.getSubmitted());
        cacertificateDTO.setSubTimestamp(cacertificate.getSubTimestamp());
        cacertificateDTO.setCertificateDate(cacertificate.getCertificateDate());
        cacertificateDTO.setReimbursementDate(cacertificate.getReimbursementDate());
        cacertificateDTO.setPaymentrequestDate(cacertificate.getPaymentrequestDate());
        cacertificateDTO.setPaymentStatus(cacertificate.getPaymentStatus());
        cacertificateDTO.setIncludeInPaymentRequest(cacertificate.getIncludeInPaymentRequest());

        // Controls are reduced to id-only DTOs here.
        for (Control control : cacertificate.getControls()) {
            ControlDTO controlDTO = new ControlDTO();
            controlDTO.setId(control.getId());
            cacertificateDTO.getControls().add(controlDTO);
        }

        // Finance reports become id-only stubs in this variant; createBig_CacertificateDTO maps
        // them in full.
        for (FinanceReport financeReport : cacertificate.getFinanceReports()) {
            FinanceReportDTO financeReportDTO = new FinanceReportDTO();
            financeReportDTO.setId(financeReport.getId());
            cacertificateDTO.getFinanceReports().add(financeReportDTO);
        }

        for (CacertificateFundamount cacertificateFundamount : cacertificate.getCacertificateFundamounts()) {
            cacertificateDTO.getCacertificateFundamounts().add(createCacertificateFundamountDTO(cacertificateFundamount));
        }

        // The next three collections are mapped only if Hibernate has already loaded them. An
        // unloaded one is skipped, which avoids a lazy load that could fail outside a session or
        // fire extra queries; its DTO collection is then left as the DTO built it. The controls,
        // finance reports and fund amounts above have no such guard, so they must be loadable when
        // this runs.
        if (Hibernate.isInitialized(cacertificate.getEcDraftHasCacertificates())) {
            for (EcDraftHasCacertificate ecDraftHasCacertificate : cacertificate.getEcDraftHasCacertificates()) {
                cacertificateDTO.getEcDraftHasCacertificate().add(createEcDraftHasCacertificateDTO(ecDraftHasCacertificate));
            }
        }
        if (Hibernate.isInitialized(cacertificate.getEcPaymentApplicationHasCacertificates())) {
            for (EcPaymentApplicationHasCacertificate hasCa : cacertificate
                    .getEcPaymentApplicationHasCacertificates()) {
                EcPaymentApplicationHasCacertificateIdDTO hasCaIdDTO = createEcPaymentApplicationHasCacertificateIdDTO(
                        hasCa.getId());
                EcPaymentApplicationHasCacertificateDTO hasCaDTO = new EcPaymentApplicationHasCacertificateDTO();
                hasCaDTO.setId(hasCaIdDTO);
                EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
                // The id comes from the composite key, but number and submission date are read
                // through the association. That association must therefore be non-null here.
                ecPaymentApplicationDTO.setId(hasCaIdDTO.getEcPaymentApplicationId());
                ecPaymentApplicationDTO.setNumber(hasCa.getEcPaymentApplication().getNumber());
                ecPaymentApplicationDTO.setDatSubmitted(hasCa.getEcPaymentApplication().getDatSubmitted());
                hasCaDTO.setEcPaymentApplication(ecPaymentApplicationDTO);
                cacertificateDTO.getEcPaymentApplicationHasCacertificates().add(hasCaDTO);

            }
        }
        if (Hibernate.isInitialized(cacertificate.getCacertificateHasAccounts())) {
            for (CacertificateHasAccount item : cacertificate.getCacertificateHasAccounts()) {
                AccountDTO acountDTO = new AccountDTO();
                // Each link is assumed to have an account; a null account throws here.
                acountDTO.setId(item.getAccount().getId());
                acountDTO.setNotes(item.getAccount().getNotes());
                acountDTO.setDatGenerated(item.getAccount().getDatGenerated());
                acountDTO.setDatSubmitted(item.getAccount().getDatSubmitted());
                cacertificateDTO.getAccountList().add(acountDTO);
            }
        }

        return cacertificateDTO;
    }

    /**
     * Unlike createCacertificateDTO, finance reports are mapped with the payment-claim mapper
     * rather than as id-only stubs. The EC draft, payment application and account links are not
     * mapped at all, so those lazy collections are never touched.
     */
    @Override
    public CacertificateDTO createBig_CacertificateDTO(Cacertificate cacertificate) {
        CacertificateDTO cacertificateDTO = new CacertificateDTO();
        cacertificateDTO.setId(cacertificate.getId());
        cacertificateDTO.setSubUserId(cacertificate.getSubUserId());
        cacertificateDTO.setSubmitted(cacertificate.getSubmitted());
        cacertificateDTO.setSubTimestamp(cacertificate.getSubTimestamp());
        cacertificateDTO.setCertificateDate(cacertificate.getCertificateDate());
        cacertificateDTO.setPaymentStatus(cacertificate.getPaymentStatus());
        cacertificateDTO.setReimbursementDate(cacertificate.getReimbursementDate());
        cacertificateDTO.setPaymentrequestDate(cacertificate.getPaymentrequestDate());
        cacertificateDTO.setIncludeInPaymentRequest(cacertificate.getIncludeInPaymentRequest());
        for (Control control : cacertificate.getControls()) {
            ControlDTO controlDTO = new ControlDTO();
            controlDTO.setId(control.getId());
            cacertificateDTO.getControls().add(controlDTO);
        }

        for (FinanceReport financeReport : cacertificate.getFinanceReports()) {
            FinanceReportDTO financeReportDTO = createFinanceReport_ForPaymentClaimDTO(financeReport);
            cacertificateDTO.getFinanceReports().add(financeReportDTO);
        }

        for (CacertificateFundamount cacertificateFundamount : cacertificate.getCacertificateFundamounts()) {
            cacertificateDTO.getCacertificateFundamounts().add(createCacertificateFundamountDTO(cacertificateFundamount));
        }

        return cacertificateDTO;
    }

    @Override
    public CacertificateFundamountDTO createCacertificateFundamountDTO(
            CacertificateFundamount cacertificateFundamount) {
        CacertificateFundamountDTO cacertificateFundamountDTO = new CacertificateFundamountDTO();
        cacertificateFundamountDTO.setId(cacertificateFundamount.getId());
        cacertificateFundamountDTO.setFund(cacertificateFundamount.getFund());
        cacertificateFundamountDTO.setTotal(cacertificateFundamount.getTotal());
        cacertificateFundamountDTO.setTotalCofinPartner(cacertificateFundamount.getTotalCofinPartner());
        cacertificateFundamountDTO.setTotalCofinPaxis(cacertificateFundamount.getTotalCofinPaxis());
        // A null flag is stored as false, so the DTO never carries null here.
        cacertificateFundamountDTO.setIncludedInAccount(
                cacertificateFundamount.getIncludedInAccount() != null ? cacertificateFundamount.getIncludedInAccount()
                        : false);

        // Id-only stub, because createCacertificateDTO maps its fund amounts through this method.
        if (cacertificateFundamount.getCacertificate() != null) {
            CacertificateDTO cacertificateDTO = new CacertificateDTO();
            cacertificateDTO.setId(cacertificateFundamount.getCacertificate().getId());
            cacertificateFundamountDTO.setCacertificate(cacertificateDTO);
        }

        return cacertificateFundamountDTO;
    }

}
