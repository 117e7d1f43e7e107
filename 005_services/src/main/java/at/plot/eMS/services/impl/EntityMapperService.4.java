package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StartupdataattachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidAttachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.db.entity.Flc;
import at.plot.eMS.db.entity.Flcinstitution;
import at.plot.eMS.db.entity.InterventionCategory;
import at.plot.eMS.db.entity.Macroregionalstrategy;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.MacroregionalstrategyContributionMlc;
import at.plot.eMS.db.entity.MacroregionalstrategyContributionMlcId;
import at.plot.eMS.db.entity.Nuts;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.Startupdataattachment;
import at.plot.eMS.db.entity.Stateaid;
import at.plot.eMS.db.entity.StateaidAttachment;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import org.springframework.stereotype.Service;

/**
 * This is a stateless Spring bean registered under the name "entityMapperService". It maps DTOs to
 * new entity instances and never loads or saves them.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {

    @Override
    public Stateaid createStateaidEntity(StateaidDTO stateaidDTO) {
        Stateaid stateaid = new Stateaid();
        stateaid.setId(stateaidDTO.getId());
        stateaid.setRelevantActivities(stateaidDTO.getRelevantActivities());
        stateaid.setComment(stateaidDTO.getComment());
        stateaid.setDeMinimis(stateaidDTO.getDeMinimis());
        stateaid.setGber(stateaidDTO.getGber());
        stateaid.setGberArticle(stateaidDTO.getGberArticle());
        stateaid.setOther(stateaidDTO.getOther());
        stateaid.setAidIntensity(stateaidDTO.getAidIntensity());
        stateaid.setAmountGrantedDeMinimisEur(stateaidDTO.getAmountGrantedDeMinimisEur());
        stateaid.setAmountGrantedDeMinimisNc(stateaidDTO.getAmountGrantedDeMinimisNc());
        stateaid.setConversionRate(stateaidDTO.getConversionRate());
        stateaid.setCurrency(stateaidDTO.getCurrency());
        stateaid.setAmountGrantedGberNc(stateaidDTO.getAmountGrantedGberNc());
        stateaid.setAmountGrantedGberEur(stateaidDTO.getAmountGrantedGberEur());
        stateaid.setTypeOfEnterprise(stateaidDTO.getTypeOfEnterprise());
        stateaid.setActivitysector(stateaidDTO.getActivitysector());
        stateaid.setGrantDate(stateaidDTO.getGrantDate());
        stateaid.setRelatedToAdvances(stateaidDTO.getRelatedToAdvances());
        stateaid.setAddComment(stateaidDTO.getAddComment());

        // Each attachment is given this same stateaid as its parent, so both sides of the relation
        // point at each other. This relies on getStateaidAttachments() being non-null on a fresh
        // entity. A null attachment list in the DTO throws a NullPointerException.
        for (StateaidAttachmentDTO item : stateaidDTO.getStateaidAttachments()) {
            stateaid.getStateaidAttachments().add(this.createStateaidAttachmentEntity(item, stateaid));
        }

        // Only the id is copied, giving a reference to the existing start-up data rather than a
        // full copy of it.
        Startupdata startupdata = new Startupdata();
        startupdata.setId(stateaidDTO.getStartupdataId());
        stateaid.setStartupdata(startupdata);

        // Id and version are both carried over for the partner reference. Unlike createFlcEntity,
        // a null partner in the DTO is not guarded and throws a NullPointerException.
        Partner partner = new Partner();
        partner.setId(stateaidDTO.getPartner().getId());
        partner.setVersion(stateaidDTO.getPartner().getVersion());
        stateaid.setPartner(partner);

        return stateaid;
    }

    /**
     * This overload links the given partner and start-up data objects as they are, instead of
     * building id-only references from the DTO.
     */
    @Override
    public Stateaid createStateaidEntity(StateaidDTO stateaidDTO, Partner partner, Startupdata startupdata) {
        Stateaid stateaid = new Stateaid();
        stateaid.setId(stateaidDTO.getId());
        stateaid.setRelevantActivities(stateaidDTO.getRelevantActivities());
        stateaid.setComment(stateaidDTO.getComment());
        stateaid.setDeMinimis(stateaidDTO.getDeMinimis());
        stateaid.setGber(stateaidDTO.getGber());
        stateaid.setGberArticle(stateaidDTO.getGberArticle());
        stateaid.setOther(stateaidDTO.getOther());
        stateaid.setAidIntensity(stateaidDTO.getAidIntensity());
        stateaid.setAmountGrantedDeMinimisEur(stateaidDTO.getAmountGrantedDeMinimisEur());
        stateaid.setAmountGrantedDeMinimisNc(stateaidDTO.getAmountGrantedDeMinimisNc());
        stateaid.setConversionRate(stateaidDTO.getConversionRate());
        stateaid.setCurrency(stateaidDTO.getCurrency());
        stateaid.setAmountGrantedGberNc(stateaidDTO.getAmountGrantedGberNc());
        stateaid.setTypeOfEnterprise(stateaidDTO.getTypeOfEnterprise());
        stateaid.setActivitysector(stateaidDTO.getActivitysector());
        stateaid.setGrantDate(stateaidDTO.getGrantDate());
        stateaid.setRelatedToAdvances(stateaidDTO.getRelatedToAdvances());
        stateaid.setAddComment(stateaidDTO.getAddComment());
        stateaid.setAmountGrantedGberEur(stateaidDTO.getAmountGrantedGberEur());

        for (StateaidAttachmentDTO item : stateaidDTO.getStateaidAttachments()) {
            stateaid.getStateaidAttachments().add(this.createStateaidAttachmentEntity(item, stateaid));
        }

        stateaid.setStartupdata(startupdata);
        stateaid.setPartner(partner);
        return stateaid;
    }

    @Override
    public Startupdataattachment createStartupdataattachmentEntity(StartupdataattachmentDTO suAttDTO, Startupdata startupdata) {
        // The attachment is tied to the start-up data passed in, not to anything read from the
        // DTO.
        Startupdataattachment suAtt = new Startupdataattachment();
        suAtt.setFilename(suAttDTO.getFilename());
        suAtt.setFiletype(suAttDTO.getFiletype());
        suAtt.setId(suAttDTO.getId());
        suAtt.setPath(suAttDTO.getPath());
        suAtt.setStartupdata(startupdata);
        suAtt.setUploaded(suAttDTO.getUploaded());
        suAtt.setUploadedBy(suAttDTO.getUploadedBy());
        return suAtt;
    }

    @Override
    public Startupdata createStartupdataEntity(StartupdataDTO startupdataDTO) {
        Startupdata startupdata = new Startupdata();
        startupdata.setId(startupdataDTO.getId());
        startupdata.setProject(this.createProjectForChildren(startupdataDTO.getProject()));
        // The region is attached as an id-only reference.
        Nuts nuts = new Nuts();
        nuts.setId(startupdataDTO.getNutsId());
        startupdata.setNuts(nuts);
        startupdata.setLpAccountholder(startupdataDTO.getLpAccountholder());
        startupdata.setLpAccountNumber(startupdataDTO.getLpAccountNumber());
        startupdata.setLpBankEmail(startupdataDTO.getLpBankEmail());
        startupdata.setLpBankInternalReference(startupdataDTO.getLpBankInternalReference());
        startupdata.setLpBankPhone(startupdataDTO.getLpBankPhone());
        startupdata.setLpBankPostalcode(startupdataDTO.getLpBankPostalcode());
        startupdata.setLpBankStreet(startupdataDTO.getLpBankStreet());
        startupdata.setLpIban(startupdataDTO.getLpIban());
        startupdata.setLpNationalbankcode(startupdataDTO.getLpNationalbankcode());
        startupdata.setLpSwift(startupdataDTO.getLpSwift());
        startupdata.setSaNeeded(startupdataDTO.getSaNeeded());
        startupdata.setLpBank(startupdataDTO.getLpBank());
        startupdata.setWebsite(startupdataDTO.getWebsite());
        startupdata.setPartnershipAgreement(startupdataDTO.getPartnershipAgreement());
        startupdata.setSignatureDate(startupdataDTO.getSignatureDate());
        // State aids are not copied from the DTO; the set always starts empty. They are linked
        // separately, for example through the createStateaidEntity overload that takes this
        // start-up data.
        Set<Stateaid> stateaids = new HashSet<>();
        startupdata.setStateaids(stateaids);
        Set<InterventionCategory> interventionCategories = new HashSet<>();
        // Each category becomes a new object holding only its id. A null category list in the DTO
        // throws a NullPointerException.
        for (InterventionCategoryDTO icat : startupdataDTO.getInterventionCategories()) {
            InterventionCategory icate = new InterventionCategory();
            icate.setId(icat.getId());
            interventionCategories.add(icate);
        }
        startupdata.setInterventionCategories(interventionCategories);
        startupdata.setIsMajorProject(startupdataDTO.getIsMajorProject());
        startupdata.setIsJointActionPlan(startupdataDTO.getIsJointActionPlan());
        startupdata.setImplementedInPartnership(startupdataDTO.getImplementedInPartnership());
        startupdata.setIsFinancialInstrument(startupdataDTO.getIsFinancialInstrument());
        return startupdata;
    }

    @Override
    public StateaidAttachment createStateaidAttachmentEntity(StateaidAttachmentDTO satt, Stateaid stateaid) {
        // The back-reference comes from the stateaid argument, so callers must pass the entity
        // that will own this attachment.
        StateaidAttachment stateaidAttachment = new StateaidAttachment();
        stateaidAttachment.setFilename(satt.getFilename());
        stateaidAttachment.setFilepath(satt.getFilepath());
        stateaidAttachment.setFiletype(satt.getFiletype());
        stateaidAttachment.setId(satt.getId());
        stateaidAttachment.setStateaid(stateaid);
        stateaidAttachment.setUploaded(satt.getUploaded());
        stateaidAttachment.setUserId(satt.getUserId());
        return stateaidAttachment;
    }


    @Override
    public Flc createFlcEntity(FlcDTO flcDTO) {
        Flc flc = new Flc();
        flc.setFlcId(flcDTO.getId());
        Nuts nuts = new Nuts();
        nuts.setId(flcDTO.getNutsId());
        flc.setNuts(nuts);
        Partner partner = new Partner();
        // A missing partner still yields an empty Partner with no id or version, never a null
        // reference.
        if (flcDTO.getPartner() != null) {
            partner.setId(flcDTO.getPartner().getId());
            partner.setVersion(flcDTO.getPartner().getVersion());
        }
        flc.setPartner(partner);
        flc.setAccepted(flcDTO.getAccepted());
        flc.setAcceptedBy(flcDTO.getAcceptedBy());
        flc.setApprovingdocumentpath(flcDTO.getApprovingdocumentpath());
        flc.setCity(flcDTO.getCity());
        flc.setHousenumber(flcDTO.getHousenumber());
        flc.setInstitutionname(flcDTO.getInstitutionname());
        flc.setPostalcode(flcDTO.getPostalcode());
        flc.setStreet(flcDTO.getStreet());
        flc.setName(flcDTO.getName());
        flc.setLastname(flcDTO.getLastname());
        flc.setSex(flcDTO.getSex());
        flc.setEmail(flcDTO.getEmail());
        flc.setTelephone(flcDTO.getTelephone());

        return flc;
    }

    @Override
    public Flcinstitution createFlcinstitutionEntity(FlcinstitutionDTO flcinstitutionDTO) {
        Flcinstitution flcinstitution = new Flcinstitution();
        flcinstitution.setId(flcinstitutionDTO.getId());
        flcinstitution.setApprovaldocumentpath(flcinstitutionDTO.getApprovaldocumentpath());
        flcinstitution.setEmail(flcinstitutionDTO.getEmail());
        flcinstitution.setHousenumber(flcinstitutionDTO.getHousenumber());
        flcinstitution.setMobile(flcinstitutionDTO.getMobile());
        flcinstitution.setName(flcinstitutionDTO.getName());
        flcinstitution.setPostcode(flcinstitutionDTO.getPostcode());
        flcinstitution.setStreet(flcinstitutionDTO.getStreet());
        flcinstitution.setTelephone(flcinstitutionDTO.getTelephone());
        flcinstitution.setUploaded(flcinstitutionDTO.getUploaded());
        flcinstitution.setUploadUserId(flcinstitutionDTO.getUploadUserId());
        // The region is built from the nested DTO's id alone. A null getNutsDTO() throws a
        // NullPointerException.
        Nuts nuts = new Nuts(flcinstitutionDTO.getNutsDTO().getId());
        flcinstitution.setNuts(nuts);
        flcinstitution.setBody(flcinstitutionDTO.getBody());
        Set<Partner> partners = new HashSet<>();
        // Partners and users are rebuilt one by one from their DTOs. A null list in the DTO throws
        // a NullPointerException.
        for (PartnerDTO partnerDTO : flcinstitutionDTO.getPartners()) {
            partners.add(this.createPartnerForChildren(partnerDTO));
        }
        flcinstitution.setPartners(partners);
        Set<User> users = new HashSet<>();
        for (UserDTO userDTO : flcinstitutionDTO.getUsers()) {
            users.add(this.createUserEntity(userDTO));
        }
        flcinstitution.setUsers(users);
        return flcinstitution;
    }

    @Override
    public MacroregionalstrategyContribution createMacroregionalstrategyContributionEntity(MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO, Project project) {
        MacroregionalstrategyContribution macroregionalstrategyContribution = new MacroregionalstrategyContribution();
        // Only positive ids are kept; any other id is cleared
        if (macroregionalstrategyContributionDTO.getId() != null) {
            // A null id is left untouched, so the entity keeps whatever id its constructor gives
            // it. Zero and negative ids are explicitly set to null.
            if (macroregionalstrategyContributionDTO.getId().intValue() > 0) {
                macroregionalstrategyContribution.setId(macroregionalstrategyContributionDTO.getId());
            } else {
                macroregionalstrategyContribution.setId(null);
            }
        }
        macroregionalstrategyContribution.setVersion(macroregionalstrategyContributionDTO.getVersion());
        Macroregionalstrategy macroregionalstrategy = new Macroregionalstrategy();
        // The strategy becomes a new object carrying only the id. A DTO without a strategy throws
        // a NullPointerException here.
        macroregionalstrategy.setId(macroregionalstrategyContributionDTO.getMacroregionalstrategy().getId());
        macroregionalstrategyContribution.setMacroregionalstrategy(macroregionalstrategy);
        // The language entries start empty; they are not read from the DTO here. Callers add them
        // with createMacroregionalstrategyContributionMlcEntity, passing this contribution as the
        // parent.
        Set<MacroregionalstrategyContributionMlc> macroregionalstrategyContributionMlcs = new HashSet<>();
        macroregionalstrategyContribution.setMacroregionalstrategyContributionMlcs(macroregionalstrategyContributionMlcs);
        macroregionalstrategyContribution.setProject(project);
        return macroregionalstrategyContribution;
    }

    @Override
    public MacroregionalstrategyContributionMlc createMacroregionalstrategyContributionMlcEntity(MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO, MacroregionalstrategyContribution macroregionalstrategyContribution) {
        MacroregionalstrategyContributionMlc macroregionalstrategyContributionMlc = new MacroregionalstrategyContributionMlc();
        macroregionalstrategyContributionMlc.setDescription(macroregionalstrategyContributionMlcDTO.getDescription());
        // The composite key is built from the contribution id carried in the DTO plus its
        // language, not from the id of the contribution entity passed in. The two are not checked
        // against each other here, so a contribution whose id was cleared above can still yield a
        // key holding the DTO's id.
        macroregionalstrategyContributionMlc.setId(new MacroregionalstrategyContributionMlcId(macroregionalstrategyContributionMlcDTO.getMacroregionalstrategyContributionId(), macroregionalstrategyContributionMlcDTO.getLanguage()));
        macroregionalstrategyContributionMlc.setMacroregionalstrategyContribution(macroregionalstrategyContribution);
        return macroregionalstrategyContributionMlc;
    }

}
