package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcDTO;
import at.plot.eMS.commons.dto.basic.StartupdataattachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidAttachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.db.entity.Flc;
import at.plot.eMS.db.entity.InterventionCategory;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.PartnerMlc;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Projectcontact;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.StartupdataMlc;
import at.plot.eMS.db.entity.Startupdataattachment;
import at.plot.eMS.db.entity.Stateaid;
import at.plot.eMS.db.entity.StateaidAttachment;
import at.plot.eMS.db.entity.Subpartner;
import at.plot.eMS.db.entity.WpCommunicationHasPartner;
import at.plot.eMS.db.entity.WpImplementationHasPartner;
import at.plot.eMS.db.entity.WpInvestmentHasPartner;
import at.plot.eMS.db.entity.WpManagementHasPartner;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean named "dTOMapperService" that turns persistent entities into DTOs. Ordering for
 * sorted lists and maps comes from comparators held by the injected data cache, so changing one of
 * them changes the order every caller sees.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    @Autowired
    private IDataCache dataCache;

    @Override
    public WpImplementationHasPartnerDTO createWpImplementationHasPartnerDTO(
            final WpImplementationHasPartner wpImplementationHasPartner) {
        WpImplementationHasPartnerDTO wpImplementationHasPartnerDTO = new WpImplementationHasPartnerDTO();
        // Partner id and work package id come from the composite key. Only the responsible flag
        // comes from the link entity itself.
        wpImplementationHasPartnerDTO.setPartnerId(wpImplementationHasPartner.getId().getPartnerId());
        wpImplementationHasPartnerDTO.setResponsible(wpImplementationHasPartner.getResponsible());
        wpImplementationHasPartnerDTO.setWpImplementationWorkpackageId(wpImplementationHasPartner.getId()
                .getWpImplementationWorkpackageId());
        return wpImplementationHasPartnerDTO;
    }

    @Override
    public WpInvestmentHasPartnerDTO createWpInvestmentHasPartnerDTO(
            final WpInvestmentHasPartner wpInvestmentHasPartner) {
        WpInvestmentHasPartnerDTO wpInvestmentHasPartnerDTO = new WpInvestmentHasPartnerDTO();
        // Same key layout as the implementation link, here with the investment work package id.
        wpInvestmentHasPartnerDTO.setPartnerId(wpInvestmentHasPartner.getId().getPartnerId());
        wpInvestmentHasPartnerDTO.setResponsible(wpInvestmentHasPartner.getResponsible());
        wpInvestmentHasPartnerDTO.setWpInvestmentWorkpackageId(wpInvestmentHasPartner.getId()
                .getWpInvestmentWorkpackageId());
        return wpInvestmentHasPartnerDTO;
    }

    @Override
    public WpManagementHasPartnerDTO createWpManagementHasPartnerDTO(
            final WpManagementHasPartner wpManagementHasPartner) {
        WpManagementHasPartnerDTO wpManagementHasPartnerDTO = new WpManagementHasPartnerDTO();
        // Same key layout, with the management work package id.
        wpManagementHasPartnerDTO.setPartnerId(wpManagementHasPartner.getId().getPartnerId());
        wpManagementHasPartnerDTO.setResponsible(wpManagementHasPartner.getResponsible());
        wpManagementHasPartnerDTO.setWpManagementWorkpackageId(wpManagementHasPartner.getId()
                .getWpManagementWorkpackageId());
        return wpManagementHasPartnerDTO;
    }

    @Override
    public WpCommunicationHasPartnerDTO createWpCommunicationHasPartnerDTO(
            final WpCommunicationHasPartner wpCommunicationHasPartner) {
        WpCommunicationHasPartnerDTO wpCommunicationHasPartnerDTO = new WpCommunicationHasPartnerDTO();
        // Same key layout, with the communication work package id.
        wpCommunicationHasPartnerDTO.setPartnerId(wpCommunicationHasPartner.getId().getPartnerId());
        wpCommunicationHasPartnerDTO.setResponsible(wpCommunicationHasPartner.getResponsible());
        wpCommunicationHasPartnerDTO.setWpCommunicationWorkpackageId(wpCommunicationHasPartner.getId()
                .getWpCommunicationWorkpackageId());
        return wpCommunicationHasPartnerDTO;
    }

    @Override
    public PartnerHasUserDTO createPartnerHasUserDTO(final PartnerHasUser partnerHasUser) {
        PartnerHasUserDTO partnerHasUserDTO = new PartnerHasUserDTO();
        partnerHasUserDTO.setId(partnerHasUser.getId());
        partnerHasUserDTO.setRole(partnerHasUser.getRole());
        // The partner is mapped with createPartnerForChildren rather than createPartnerDTO.
        // createPartnerDTO maps its own partner-user links through this method, so the full
        // mapping here would recurse without end.
        partnerHasUserDTO.setPartner(createPartnerForChildren(partnerHasUser.getPartner()));
        partnerHasUserDTO.setUser(createUserDTO(partnerHasUser.getUser()));
        return partnerHasUserDTO;
    }

    @Override
    public PartnerDTO createPartnerDTO(final Partner entity) {
        PartnerDTO dto = new PartnerDTO();
        dto.setId(entity.getId());
        dto.setVersion(entity.getVersion());
        // Partner type, legal status, VAT recovery, NUTS and cofinancing source are dereferenced
        // without checks. Each must be present, or mapping fails with a NullPointerException.
        dto.setPartnertype_id(entity.getTypeofpartner().getId());
        dto.setLegalstatus_id(entity.getLegalstatus().getId());
        dto.setRecovervat_id(entity.getRecovervat().getId());
        dto.setNuts_id(entity.getNuts().getId());
        dto.setNutsLabel(entity.getNuts().getNutslabel());
        dto.setName(entity.getName());
        dto.setNameEngl(entity.getNameEngl());
        dto.setRole(entity.getRole());
        dto.setAbbreviation(entity.getAbbreviation());
        dto.setPostalcode(entity.getPostalcode());
        dto.setStreet(entity.getStreet());
        dto.setCity(entity.getCity());
        dto.setHousenumber(entity.getHousenumber());
        dto.setWeb(entity.getWeb());
        dto.setInsideProgramarea(entity.getInsideProgramarea());
        dto.setVatnumber(entity.getVatnumber());
        dto.setOtheridentifyer(entity.getOtheridentifyer());
        dto.setTypeofotheridentifyer(entity.getTypeofotheridentifyer());
        dto.setLegalrepName(entity.getLegalrepName());
        dto.setLegalrepLastname(entity.getLegalrepLastname());
        dto.setLegalrepEmail(entity.getLegalrepEmail());
        dto.setLegalrepTelephone(entity.getLegalrepTelephone());
        dto.setContactName(entity.getContactName());
        dto.setContactLastname(entity.getContactLastname());
        dto.setContactEmail(entity.getContactEmail());
        dto.setContactTelephone(entity.getContactTelephone());
        dto.setCofinancingsource_id(entity.getCofinancingsource().getId());
        dto.setLatitude(entity.getLatitude());
        dto.setLongitude(entity.getLongitude());

        // A missing profit, or one without an id, is sent as 0, not null. Consumers must therefore
        // treat 0 as "none".
        if (entity.getProfit() != null && entity.getProfit().getId() != null) {
            dto.setProfitId(entity.getProfit().getId());
        } else {
            dto.setProfitId(0);
        }

        // A null confirmation is sent as false.
        if (entity.getPartnerconfirmation() != null) {
            dto.setPartnerconfirmation(entity.getPartnerconfirmation());
        } else {
            dto.setPartnerconfirmation(false);
        }

        // A null flag counts as false, so the DTO never gets null from this branch.
        if (entity.getBudStaffFlat() != null && entity.getBudStaffFlat()) {
            dto.setBudStaffFlat(true);
            dto.setFlatStaff(true);
        } else {
            dto.setBudStaffFlat(false);
            dto.setFlatStaff(false);
        }
        dto.setFlatStaff(entity.getBudStaffFlat());

        if (entity.getBudStaffRate() != null) {
            dto.setBudStaffRate(entity.getBudStaffRate());
        } else {
            // If the partner has no staff rate of its own, the call's flat staff rate is used. For
            // example, a partner with no stored rate under a call whose flat staff rate is 20 gets
            // 20. This path needs the project and its application call to be non-null.
            dto.setBudStaffRate(entity.getProject().getApplicationcall().getBudgetflatstaff());
        }

        if (entity.getBudOfficeFlat() != null && entity.getBudOfficeFlat()) {
            dto.setBudOfficeFlat(true);
            dto.setFlatOffice(true);
        } else {
            dto.setBudOfficeFlat(false);
            dto.setFlatOffice(false);
        }
        dto.setFlatOffice(entity.getBudOfficeFlat());

        if (entity.getBudOfficeRate() != null) {
            dto.setBudOfficeRate(entity.getBudOfficeRate());
        } else {
            // Same fallback as the staff rate, using the call's flat office rate. It has the same
            // requirement that project and application call exist.
            dto.setBudOfficeRate(entity.getProject().getApplicationcall().getBudgetflatoffice());
        }

        dto.setIndkindAmount(entity.getIndkindAmount());
        dto.setInkind(entity.getInkind());
        dto.setCofinancingrate(entity.getCofinancingrate());
        dto.setIssme(entity.getIssme());
        dto.setPartnerNumber(entity.getPartnerNumber());
        dto.setSeqNr(entity.getSeqNr());

        dto.setCurreny(entity.getCurreny());

        // The FLC institution is mapped only for a non-null, non-zero id. If that mapping throws,
        // the field stays unset and the rest of the partner is still mapped.
        try {
            if (entity.getFlcinstitution() != null && entity.getFlcinstitution().getId() != null
                    && entity.getFlcinstitution().getId().intValue() != 0) {
                dto.setFlcinstitutionDTO(createFlcinstitutionDTO(entity.getFlcinstitution()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Flc flc : entity.getFlcs()) {
            dto.setFlcDTO(createFlcDTO(flc));
        }

        // Unlike profit, a missing subtype stays null.
        if (entity.getSubtypeofpartner() != null) {
            dto.setSubtypeofpartnerId(entity.getSubtypeofpartner().getId());
        } else {
            dto.setSubtypeofpartnerId(null);
        }

        // The sex fields are set only when present, so a null leaves whatever default the DTO has.
        if (entity.getLegalrepSex() != null) {
            dto.setLegalrepSex(entity.getLegalrepSex());
        }
        if (entity.getContactSex() != null) {
            dto.setContactSex(entity.getContactSex());
        }

        dto.setActive(entity.getActive());

        // A partner with no active flag is treated as active.
        if (entity.getActive() != null) {
            dto.setActive(entity.getActive());
        } else {
            dto.setActive(true);
        }

        // Language codes are the keys, ordered by the cache's comparator. If two entries share a
        // language, the one iterated later replaces the earlier.
        Map<String, PartnerMlcDTO> partnerMlcDTOs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (PartnerMlc partnerMlc : entity.getPartnerMlcs()) {
            partnerMlcDTOs.put(partnerMlc.getId().getLanguage(), createPartnerMlcDTO(partnerMlc));
        }
        dto.setMlcList(partnerMlcDTOs);
        List<ProjectcontactDTO> projectcontactDTOs = new ArrayList<>();
        for (Projectcontact projectcontact : entity.getProjectcontacts()) {
            projectcontactDTOs.add(createProjectcontactDTO(projectcontact));
        }
        dto.setProjectcontactDTOs(projectcontactDTOs);

        List<StateaidDTO> stateaidDTOs = new ArrayList<>();
        for (Stateaid stateaid : entity.getStateaids()) {
            stateaidDTOs.add(createStateaidDTO(stateaid));
        }
        dto.setStateaidDTOs(stateaidDTOs);

        List<PrivateContributionDTO> privatecontributions = new ArrayList<>();
        for (Privatecontribution item : entity.getPrivatecontributions()) {
            // Each private contribution receives the partner DTO while it is still being built. At
            // this point the associated partner, user links and subpartners are not yet set on it.
            privatecontributions.add(createPrivatecontributionDTO(item, dto));
        }
        // Contributions are sorted with the cache's comparator after all are mapped, so the
        // entity's iteration order does not matter.
        Collections.sort(privatecontributions, dataCache.getPcComparator());
        dto.setPrivatecontributions(privatecontributions);

        // The associated partner is a stub holding only id, version, partner number and sequence
        // number. When there is no associated partner, id and version stay 0 rather than null.
        PartnerDTO associated_to_partner = new PartnerDTO();
        Integer aId = 0;
        if (entity.getPartner() != null) {
            aId = entity.getPartner().getId();
            associated_to_partner.setPartnerNumber(entity.getPartner().getPartnerNumber());
            associated_to_partner.setSeqNr(entity.getSeqNr());
        }
        associated_to_partner.setId(aId);

        Integer aVersion = 0;
        if (entity.getPartner() != null) {
            aVersion = entity.getPartner().getVersion();
            if (aVersion != null) {
                aVersion = entity.getPartner().getVersion();
            }
        }
        associated_to_partner.setVersion(aVersion);

        dto.setAssociated_to_partner(associated_to_partner);

        List<PartnerHasUserDTO> partnerHasUserDTOs = new ArrayList<>();
        for (PartnerHasUser partnerHasUser : entity.getPartnerHasUsers()) {
            partnerHasUserDTOs.add(createPartnerHasUserDTO(partnerHasUser));
        }

        dto.setPartnerHasUserDTOs(partnerHasUserDTOs);

        for (Subpartner subpartner : entity.getSubpartners()) {
            // Subpartners are appended to the list the DTO already holds. That list must therefore
            // be initialised by the DTO itself.
            dto.getSubpartners().add(createSubpartnerDTO(subpartner));
        }

        dto.setAdvancedPayment(entity.getAdvancedPayment());

        return dto;
    }

    @Override
    public StateaidDTO createStateaidDTO(final Stateaid stateaid) {
        StateaidDTO stateaidDTO = new StateaidDTO();
        stateaidDTO.setId(stateaid.getId());
        stateaidDTO.setStartupdataId(stateaid.getStartupdata().getId());
        stateaidDTO.setRelevantActivities(stateaid.getRelevantActivities());
        stateaidDTO.setComment(stateaid.getComment());
        stateaidDTO.setDeMinimis(stateaid.getDeMinimis());
        stateaidDTO.setGber(stateaid.getGber());
        stateaidDTO.setGberArticle(stateaid.getGberArticle());
        stateaidDTO.setOther(stateaid.getOther());
        stateaidDTO.setAidIntensity(stateaid.getAidIntensity());
        stateaidDTO.setAmountGrantedDeMinimisEur(stateaid.getAmountGrantedDeMinimisEur());
        stateaidDTO.setAmountGrantedDeMinimisNc(stateaid.getAmountGrantedDeMinimisNc());
        stateaidDTO.setConversionRate(stateaid.getConversionRate());
        stateaidDTO.setCurrency(stateaid.getCurrency());
        // A stateaid without a currency is reported in EUR. The NC and EUR amounts are copied
        // unchanged either way.
        if (stateaidDTO.getCurrency() == null) {
            stateaidDTO.setCurrency("EUR");
        }
        stateaidDTO.setAmountGrantedGberNc(stateaid.getAmountGrantedGberNc());
        stateaidDTO.setAmountGrantedGberEur(stateaid.getAmountGrantedGberEur());
        stateaidDTO.setTypeOfEnterprise(stateaid.getTypeOfEnterprise());
        stateaidDTO.setActivitysector(stateaid.getActivitysector());
        stateaidDTO.setGrantDate(stateaid.getGrantDate());
        stateaidDTO.setRelatedToAdvances(stateaid.getRelatedToAdvances());
        stateaidDTO.setAddComment(stateaid.getAddComment());
        // Attachments are appended to the DTO's own list, in entity iteration order and unsorted.
        for (StateaidAttachment item : stateaid.getStateaidAttachments()) {
            stateaidDTO.getStateaidAttachments().add(createStateaidAttachmentDTO(item));
        }
        // Only id and version of the owning partner are copied into a fresh stub. createPartnerDTO
        // maps its state aids through this method, so a full partner mapping would loop. The
        // stateaid must have a partner, otherwise this throws a NullPointerException.
        stateaidDTO.setPartner(new PartnerDTO());
        Partner partner = stateaid.getPartner();
        stateaidDTO.getPartner().setId(partner.getId());
        stateaidDTO.getPartner().setVersion(partner.getVersion());

        return stateaidDTO;
    }

    @Override
    public StateaidAttachmentDTO createStateaidAttachmentDTO(final StateaidAttachment entity) {
        StateaidAttachmentDTO dto = new StateaidAttachmentDTO();
        dto.setFilename(entity.getFilename());
        dto.setFilepath(entity.getFilepath());
        dto.setFiletype(entity.getFiletype());
        dto.setId(entity.getId());
        // The attachment must reference a stateaid, since only its id is copied.
        dto.setStateaidId(entity.getStateaid().getId());
        dto.setUploaded(entity.getUploaded());
        dto.setUserId(entity.getUserId());
        return dto;
    }

    @Override
    public StartupdataDTO createStartupdataDTO(final Startupdata startupdata) {
        StartupdataDTO startupdataDTO = new StartupdataDTO();
        startupdataDTO.setId(startupdata.getId());
        // The project is mapped with the reduced form used for children, not as a full project.
        startupdataDTO.setProject(createProjectForChildren(startupdata.getProject()));
        startupdataDTO.setNutsId(startupdata.getNuts().getId());
        startupdataDTO.setLpAccountholder(startupdata.getLpAccountholder());
        startupdataDTO.setLpAccountNumber(startupdata.getLpAccountNumber());
        startupdataDTO.setLpBankEmail(startupdata.getLpBankEmail());
        startupdataDTO.setLpBankInternalReference(startupdata.getLpBankInternalReference());
        startupdataDTO.setLpBankPhone(startupdata.getLpBankPhone());
        startupdataDTO.setLpBankPostalcode(startupdata.getLpBankPostalcode());
        startupdataDTO.setLpBankStreet(startupdata.getLpBankStreet());
        startupdataDTO.setLpIban(startupdata.getLpIban());
        startupdataDTO.setLpNationalbankcode(startupdata.getLpNationalbankcode());
        startupdataDTO.setLpSwift(startupdata.getLpSwift());
        startupdataDTO.setSaNeeded(startupdata.getSaNeeded());
        startupdataDTO.setWebsite(startupdata.getWebsite());
        startupdataDTO.setLpBank(startupdata.getLpBank());
        startupdataDTO.setPartnershipAgreement(startupdata.getPartnershipAgreement());
        startupdataDTO.setSignatureDate(startupdata.getSignatureDate());

        for (StartupdataMlc startupdataMlc : startupdata.getStartupdataMlcs()) {
            StartupdataMlcDTO startupdataMlcDTO = createStartupdataMlcDTO(startupdataMlc);
            // The map is keyed by the language of each mapped entry's id. A repeated language
            // keeps only the last entry.
            startupdataDTO.getStartupdataMlcs().put(startupdataMlcDTO.getId().getLanguage(), startupdataMlcDTO);
        }

        List<StateaidDTO> stateaidDTOs = new ArrayList<>();
        for (Stateaid stateaid : startupdata.getStateaids()) {
            stateaidDTOs.add(createStateaidDTO(stateaid));
        }
        // State aids, intervention categories and attachments are each sorted by their own cache
        // comparator. Attachments use the comparator named for ordering by name.
        Collections.sort(stateaidDTOs, dataCache.getStateaidcomparator());
        startupdataDTO.setStateaids(stateaidDTOs);

        List<InterventionCategoryDTO> interventionCategories = new ArrayList<>();
        for (InterventionCategory icat : startupdata.getInterventionCategories()) {
            interventionCategories.add(createInterventionCategoryDTO(icat));
        }
        Collections.sort(interventionCategories, dataCache.getIcatcomparator());
        startupdataDTO.setInterventionCategories(interventionCategories);

        List<StartupdataattachmentDTO> startupdataattachments = new ArrayList<>();
        for (Startupdataattachment supAtt : startupdata.getStartupdataattachments()) {
            startupdataattachments.add(createStartupdataattachmentDTO(supAtt));
        }
        Collections.sort(startupdataattachments, dataCache.getSuAttachmentcomparatorName());
        startupdataDTO.setStartupdataattachments(startupdataattachments);

        // The four project flags below are each sent as false when not stored, so the DTO never
        // carries null for them.
        if (startupdata.getIsMajorProject() != null) {
            startupdataDTO.setIsMajorProject(startupdata.getIsMajorProject());
        } else {
            startupdataDTO.setIsMajorProject(false);
        }
        if (startupdata.getIsJointActionPlan() != null) {
            startupdataDTO.setIsJointActionPlan(startupdata.getIsJointActionPlan());
        } else {
            startupdataDTO.setIsJointActionPlan(false);
        }
        if (startupdata.getImplementedInPartnership() != null) {
            startupdataDTO.setImplementedInPartnership(startupdata.getImplementedInPartnership());
        } else {
            startupdataDTO.setImplementedInPartnership(false);
        }
        if (startupdata.getIsFinancialInstrument() != null) {
            startupdataDTO.setIsFinancialInstrument(startupdata.getIsFinancialInstrument());
        } else {
            startupdataDTO.setIsFinancialInstrument(false);
        }
        return startupdataDTO;
    }

    @Override
    public StartupdataattachmentDTO createStartupdataattachmentDTO(final Startupdataattachment entity) {
        StartupdataattachmentDTO dto = new StartupdataattachmentDTO();
        dto.setFilename(entity.getFilename());
        dto.setFiletype(entity.getFiletype());
        dto.setId(entity.getId());
        dto.setPath(entity.getPath());
        // The attachment must belong to startup data, since only its id is kept.
        dto.setStartupdataId(entity.getStartupdata().getId());
        dto.setUploaded(entity.getUploaded());
        dto.setUploadedBy(entity.getUploadedBy());
        return dto;
    }
}
