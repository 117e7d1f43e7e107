package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallMlcDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewEntryDTO;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.ApplicationcallMlc;
import at.plot.eMS.db.entity.Applicationcallattachment;
import at.plot.eMS.db.entity.Horizontalprinciples;
import at.plot.eMS.db.entity.Timeslot;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.helper.DefaultLanguageComparator;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IPartnerService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

// Converts application call entities and their related objects into DTOs.
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    /**
     * Kept fixed so that serialized instances of this service still match the class; changing it
     * makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -7759080465298261758L;

    @Autowired
    private IPartnerService partnerService;

    @Autowired
    private IEntityMapperService entityMapperService;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IApplicationSettings applicationSettings;

    /**
     * Builds one row of the call overview. applicationCall must be non-null, while timeslot and
     * language may be null.
     */
    @Override
    public CallOverviewEntryDTO createCallOverviewEntryDTO(Applicationcall applicationCall,
            boolean includeAttachments, String language, Timeslot timeslot) {

        CallOverviewEntryDTO callOverviewEntryDTO = new CallOverviewEntryDTO();

        callOverviewEntryDTO.setId(applicationCall.getId());
        callOverviewEntryDTO.setName(applicationCall.getName());
        callOverviewEntryDTO.setDatStart(applicationCall.getStart());
        callOverviewEntryDTO.setDatEnd(applicationCall.getEnd());
        callOverviewEntryDTO.setPublished(applicationCall.getPublished());
        if (timeslot != null) {
            callOverviewEntryDTO.setTimeslot(createTimeslotDTO(timeslot));
            // The timeslot's own dates replace the call's start and end, so an overview entry for
            // a timeslot shows that slot's window. This must come after setTimeslot, because the
            // dates are read back from the DTO set just before.
            callOverviewEntryDTO.setDatStart(callOverviewEntryDTO.getTimeslot().getStart());
            callOverviewEntryDTO.setDatEnd(callOverviewEntryDTO.getTimeslot().getEnd());

        }
        else {
            // Without a timeslot the entry still gets an empty TimeslotDTO, so getTimeslot() on
            // the result is never null. The dates then stay those of the call.
            callOverviewEntryDTO.setTimeslot(new TimeslotDTO());
        }

        // A null test flag is reported as FALSE, so the overview's test value is never null.
        if (applicationCall.getTest() != null) {
            callOverviewEntryDTO.setTest(applicationCall.getTest());
        } else {
            callOverviewEntryDTO.setTest(Boolean.FALSE);
        }

        // only add attachments to the DTO, if they are requested
        List<ApplicationCallAttachmentDTO> attachments = new ArrayList<ApplicationCallAttachmentDTO>();

        // Attachments are mapped only when they are requested and present. Otherwise the entry
        // gets an empty list, never null.
        if (includeAttachments && applicationCall.getApplicationcallattachments() != null) {
            for (Applicationcallattachment attachment : applicationCall
                    .getApplicationcallattachments()) {
                attachments.add(createApplicationCallAttachmentDTO(attachment,
                        applicationCall.getId()));
            }
        }
        callOverviewEntryDTO.setAttachments(attachments);

        // The MLC set is iterated without a null check, so getApplicationcallMlcs() must return a
        // collection, which may be empty. When language is null or no entry matches it, the
        // description is left unset. When several entries match, the last one in the set's
        // iteration order wins.
        for (ApplicationcallMlc mlcDTO : applicationCall.getApplicationcallMlcs()) {
            if (language != null)
                if (mlcDTO != null)
                    if (mlcDTO.getId() != null)
                        if (language.equals(mlcDTO.getId().getLanguage())) {
                            callOverviewEntryDTO.setDescription(mlcDTO.getDescription());
                        }
        }

        return callOverviewEntryDTO;

    }

    /**
     * Maps a call together with its settings, child collections and language texts. Most nullable
     * flags get fixed defaults further down, so the DTO does not expose null for them.
     */
    @Override
    public ApplicationCallDTO createApplicationCallDTO(Applicationcall applicationcall) {
        ApplicationCallDTO applicationCallDTO = new ApplicationCallDTO();
        applicationCallDTO.setId(applicationcall.getId());
        applicationCallDTO.setName(applicationcall.getName());
        applicationCallDTO.setStart(applicationcall.getStart());
        applicationCallDTO.setEnd(applicationcall.getEnd());
        // The fields from here to setFirstStepDeadline are copied unchanged, nulls included. Only
        // the flags further down get defaults.
        applicationCallDTO.setTwophase(applicationcall.getTwophase());
        applicationCallDTO.setCofinancingsource(applicationcall.getCofinancingsource());
        applicationCallDTO.setContactdetails(applicationcall.getContactdetails());
        applicationCallDTO.setAssociatedpartner(applicationcall.getAssociatedpartner());
        applicationCallDTO.setCooperationcriteria(applicationcall.getCooperationcriteria());
        applicationCallDTO.setDurabilityandtransferability(
                applicationcall.getDurabilityandtransferability());
        applicationCallDTO.setMacroregionalstrategy(applicationcall.getMacroregionalstrategy());
        applicationCallDTO.setWppreaparation(applicationcall.getWppreaparation());
        applicationCallDTO.setWpmgmtactivitybudget(applicationcall.getWpmgmtactivitybudget());
        applicationCallDTO
                .setWpmgmtdescriptionactivity(applicationcall.getWpmgmtdescriptionactivity());
        applicationCallDTO.setWpmgmtdescriptiondeliverable(
                applicationcall.getWpmgmtdescriptiondeliverable());
        applicationCallDTO.setWpmgmtdeliverymonth(applicationcall.getWpmgmtdeliverymonth());
        applicationCallDTO.setWpcommactivitybudget(applicationcall.getWpcommactivitybudget());
        applicationCallDTO.setWpcommdeliverymonth(applicationcall.getWpcommdeliverymonth());
        applicationCallDTO.setWpcommdescriptionactivity(applicationcall.getWpcommdescriptionactivity());
        applicationCallDTO.setWpcommdescriptiondeliverable(applicationcall.getWpcommdescriptiondeliverable());
        applicationCallDTO.setWpinvestactivitybudget(applicationcall.getWpinvestactivitybudget());
        applicationCallDTO.setWpinvestreuse(applicationcall.getWpinvestreuse());
        applicationCallDTO
                .setWpinvestactivitydescription(applicationcall.getWpinvestactivitydescription());
        applicationCallDTO.setWpinvestdeliverabledescription(
                applicationcall.getWpinvestdeliverabledescription());
        applicationCallDTO.setWpinvestdeliverymonth(applicationcall.getWpinvestdeliverymonth());
        applicationCallDTO.setWpimplreuse(applicationcall.getWpimplreuse());
        applicationCallDTO
                .setWpimplactivitydescription(applicationcall.getWpimplactivitydescription());
        applicationCallDTO.setWpimplactivitybudget(applicationcall.getWpimplactivitybudget());
        applicationCallDTO.setWpimpldeliverabledescription(
                applicationcall.getWpimpldeliverabledescription());
        // The entity getter says deliverablemonth while the DTO setter says deliverymonth; this
        // line is where the two are paired.
        applicationCallDTO
                .setWpimpldeliverymonth(applicationcall.getWpimpldeliverablemonth());
        applicationCallDTO.setBudgetindividualsubbudgetlines(
                applicationcall.getBudgetindividualsubbudgetlines());
        applicationCallDTO.setBudgetflatrates(applicationcall.getBudgetflatrates());
        applicationCallDTO.setIndividualperiods(applicationcall.getIndividualperiods());
        applicationCallDTO.setBudgetflatofficeonly(applicationcall.getBudgetflatofficeonly());
        applicationCallDTO.setBudgetflatoffice(applicationcall.getBudgetflatoffice());
        applicationCallDTO.setBudgetflatstaff(applicationcall.getBudgetflatstaff());
        applicationCallDTO.setInkindenabled(applicationcall.getInkindenabled());
        applicationCallDTO.setWpcommunication(applicationcall.getWpcommunication());
        applicationCallDTO.setWpimplementation(applicationcall.getWpimplementation());
        applicationCallDTO.setWpinvestment(applicationcall.getWpinvestment());

        applicationCallDTO.setBudgetamountperunit(applicationcall.getBudgetamountperunit());
        applicationCallDTO.setSummaryFundrows(applicationcall.getSummaryFundrows());
        applicationCallDTO.setSummaryFundsums(applicationcall.getSummaryFundsums());
        applicationCallDTO.setAllowprivate(applicationcall.getAllowprivate());
        applicationCallDTO.setEnableAssimilatedPartners(applicationcall.getEnableAssimilatedPartners());
        applicationCallDTO.setFirstStepDeadline(applicationcall.getFirstStepDeadline());
        applicationCallDTO.setApplicationMlcDTOs(createApplicationMlcDTOList(applicationcall.getApplicationcallMlcs(), applicationcall.getId()));
        // fall back to the programme's setting when the call has none
        if (applicationcall.getGeneralblockexemptionforsme() == null) {
            // Reached only when the call leaves this flag null, and the cached programme must then
            // be available. For example, a null on the call with true on the programme gives true.
            ProgrammeDTO programme = dataCache.getProgramme();
            applicationCallDTO.setGeneralblockexemptionforsme(programme.getGeneralblockexemptionforsme());
        }
        else {
            applicationCallDTO.setGeneralblockexemptionforsme(applicationcall.getGeneralblockexemptionforsme());
        }

        // Sorts the language entries stored just above, so this must run after
        // setApplicationMlcDTOs. The order comes from the partner service's language list.
        // Collections.sort works in place, so the sort only takes effect if the getter returns the
        // list the DTO holds.
        Collections.sort(applicationCallDTO.getApplicationMlcDTOs(),
                new DefaultLanguageComparator(partnerService.getLanguageList()).getComparator());
        applicationCallDTO
                .setTimeslots(createTimeslotDTOList(applicationcall.getTimeslots()));
        applicationCallDTO.setHorizontalprincipleses(createHorizontalprinciplesDTOList(
                applicationcall.getHorizontalprincipleses(), applicationcall.getId()));
        applicationCallDTO.setMacroregionalstrategies(createMacroregionalstrategyDTOList(
                applicationcall.getMacroregionalstrategies()));
        applicationCallDTO
                .setSubprogrammes(createSubprogrammDTOList(applicationcall.getSubprogrammes()));
        applicationCallDTO.setPriorityAxises(
                createPriorityAxisDTOSetForApplicationCallDTO(applicationcall.getPriorityAxises()));
        applicationCallDTO.setSpecificObjectives(
                createSpecificObjectiveDTOList(applicationcall.getSpecificObjectives()));
        applicationCallDTO.setChecklists(
                createChecklistDTOList(applicationcall.getChecklists())
        );
        // From here on, each nullable flag except advancedPayment is given a definite value, so
        // those DTO flags are never null. The default is FALSE unless noted otherwise.
        if (applicationcall.getBudgetSubEquipment() != null) {
            applicationCallDTO.setBudgetSubEquipment(applicationcall.getBudgetSubEquipment());
        } else {
            applicationCallDTO.setBudgetSubEquipment(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubExpertise() != null) {
            applicationCallDTO.setBudgetSubExpertise(applicationcall.getBudgetSubExpertise());
        } else {
            applicationCallDTO.setBudgetSubExpertise(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubInvestment() != null) {
            applicationCallDTO.setBudgetSubInvestment(applicationcall.getBudgetSubInvestment());
        } else {
            applicationCallDTO.setBudgetSubInvestment(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubNetrevenue() != null) {
            applicationCallDTO.setBudgetSubNetrevenue(applicationcall.getBudgetSubNetrevenue());
        } else {
            applicationCallDTO.setBudgetSubNetrevenue(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubOffice() != null) {
            applicationCallDTO.setBudgetSubOffice(applicationcall.getBudgetSubOffice());
        } else {
            applicationCallDTO.setBudgetSubOffice(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubStaff() != null) {
            applicationCallDTO.setBudgetSubStaff(applicationcall.getBudgetSubStaff());
        } else {
            applicationCallDTO.setBudgetSubStaff(Boolean.FALSE);
        }
        if (applicationcall.getBudgetSubTravel() != null) {
            applicationCallDTO.setBudgetSubTravel(applicationcall.getBudgetSubTravel());
        } else {
            applicationCallDTO.setBudgetSubTravel(Boolean.FALSE);
        }
        // published
        if (applicationcall.getPublished() != null) {
            applicationCallDTO.setPublished(applicationcall.getPublished());
        } else {
            applicationCallDTO.setPublished(Boolean.FALSE);
        }
        if (applicationcall.getPartnershipdescription() != null) {
            applicationCallDTO.setPartnershipdescription(applicationcall.getPartnershipdescription());
        } else {
            applicationCallDTO.setPartnershipdescription(Boolean.FALSE);
        }
        if (applicationcall.getRisksection() != null) {
            applicationCallDTO.setRisksection(applicationcall.getRisksection());
        } else {
            applicationCallDTO.setRisksection(Boolean.FALSE);
        }
        if (applicationcall.getEnvisagedbudget() != null) {
            applicationCallDTO.setEnvisagedbudget(applicationcall.getEnvisagedbudget());
        } else {
            applicationCallDTO.setEnvisagedbudget(Boolean.FALSE);
        }
        if (applicationcall.getSubpartners() != null) {
            applicationCallDTO.setSubpartners(applicationcall.getSubpartners());
        } else {
            applicationCallDTO.setSubpartners(Boolean.FALSE);
        }
        // Unlike most flags here, a null in this column defaults to TRUE. The same holds for
        // cooperationreason, knowledge, resultindicator, useprojectspecificobjectives,
        // useenglishname, useabbreviation, usewptargetgroups, useoutputtitle, projectAcronym and
        // outputindicatorDate. Changing one of these defaults changes the result for every call
        // whose column is unset.
        if (applicationcall.getPartnerbenefit() != null) {
            applicationCallDTO.setPartnerbenefit(applicationcall.getPartnerbenefit());
        } else {
            applicationCallDTO.setPartnerbenefit(Boolean.TRUE);
        }
        if (applicationcall.getCooperationreason() != null) {
            applicationCallDTO.setCooperationreason(applicationcall.getCooperationreason());
        } else {
            applicationCallDTO.setCooperationreason(Boolean.TRUE);
        }
        if (applicationcall.getEnhancedcooperationcreteria() != null) {
            applicationCallDTO.setEnhancedcooperationcreteria(applicationcall.getEnhancedcooperationcreteria());
        } else {
            applicationCallDTO.setEnhancedcooperationcreteria(Boolean.FALSE);
        }
        if (applicationcall.getKnowledge() != null) {
            applicationCallDTO.setKnowledge(applicationcall.getKnowledge());
        } else {
            applicationCallDTO.setKnowledge(Boolean.TRUE);
        }
        if (applicationcall.getPartnerconfirmation() != null) {
            applicationCallDTO.setPartnerconfirmation(applicationcall.getPartnerconfirmation());
        } else {
            applicationCallDTO.setPartnerconfirmation(Boolean.FALSE);
        }
        if (applicationcall.getResultindicator() != null) {
            applicationCallDTO.setResultindicator(applicationcall.getResultindicator());
        } else {
            applicationCallDTO.setResultindicator(Boolean.TRUE);
        }
        if (applicationcall.getUseprojectspecificobjectives() != null) {
            applicationCallDTO.setUseprojectspecificobjectives(applicationcall.getUseprojectspecificobjectives());
        } else {
            applicationCallDTO.setUseprojectspecificobjectives(Boolean.TRUE);
        }
        if (applicationcall.getUseenglishname() != null) {
            applicationCallDTO.setUseenglishname(applicationcall.getUseenglishname());
        } else {
            applicationCallDTO.setUseenglishname(Boolean.TRUE);
        }
        if (applicationcall.getUseabbreviation() != null) {
            applicationCallDTO.setUseabbreviation(applicationcall.getUseabbreviation());
        } else {
            applicationCallDTO.setUseabbreviation(Boolean.TRUE);
        }
        if (applicationcall.getUsewptargetgroups() != null) {
            applicationCallDTO.setUsewptargetgroups(applicationcall.getUsewptargetgroups());
        } else {
            applicationCallDTO.setUsewptargetgroups(Boolean.TRUE);
        }
        if (applicationcall.getActivitiesoutsidenuts() != null) {
            applicationCallDTO.setActivitiesoutsidenuts(applicationcall.getActivitiesoutsidenuts());
        } else {
            applicationCallDTO.setActivitiesoutsidenuts(Boolean.FALSE);
        }
        if (applicationcall.getFixofficerate() != null) {
            applicationCallDTO.setFixofficerate(applicationcall.getFixofficerate());
        } else {
            applicationCallDTO.setFixofficerate(Boolean.FALSE);
        }
        if (applicationcall.getFixstaffrate() != null) {
            applicationCallDTO.setFixstaffrate(applicationcall.getFixstaffrate());
        } else {
            applicationCallDTO.setFixstaffrate(Boolean.FALSE);
        }
        if (applicationcall.getUsedeliverable() != null) {
            applicationCallDTO.setUsedeliverable(applicationcall.getUsedeliverable());
        } else {
            applicationCallDTO.setUsedeliverable(Boolean.FALSE);
        }
        if (applicationcall.getWpdisabled() != null) {
            applicationCallDTO.setWpdisabled(applicationcall.getWpdisabled());
        } else {
            applicationCallDTO.setWpdisabled(false);
        }

        if (applicationcall.getUseoutputtitle() != null) {
            applicationCallDTO.setUseoutputtitle(applicationcall.getUseoutputtitle());
        } else {
            applicationCallDTO.setUseoutputtitle(true);
        }

        if (applicationcall.getUsebudgetexpfields() != null) {
            applicationCallDTO.setUsebudgetexpfields(applicationcall.getUsebudgetexpfields());
        } else {
            applicationCallDTO.setUsebudgetexpfields(false);
        }
        if (applicationcall.getPurchaceOfLand() != null) {
            // The entity getter is spelled Purchace while the DTO setter is spelled Purchase.
            applicationCallDTO.setPurchaseOfLand(applicationcall.getPurchaceOfLand());
        } else {
            applicationCallDTO.setPurchaseOfLand(false);
        }
        if (applicationcall.getProjectAcronym() != null) {
            applicationCallDTO.setProjectAcronym(applicationcall.getProjectAcronym());
        } else {
            applicationCallDTO.setProjectAcronym(true);
        }
        // Copied as is, so a null here stays null, unlike the flags around it.
        applicationCallDTO.setAdvancedPayment(applicationcall.getAdvancedPayment());
        if (applicationcall.getOutputindicatorDate() != null) {
            applicationCallDTO.setOutputindicatorDate(applicationcall.getOutputindicatorDate());
        } else {
            applicationCallDTO.setOutputindicatorDate(true);
        }
        if (applicationcall.getFixedPeriod0() != null) {
            applicationCallDTO.setFixedPeriod0(applicationcall.getFixedPeriod0());
        } else {
            applicationCallDTO.setFixedPeriod0(false);
        }
        if (applicationcall.getTest() != null) {
            applicationCallDTO.setTest(applicationcall.getTest());
        } else {
            applicationCallDTO.setTest(false);
        }
        if (applicationcall.getSsUnitCost() != null) {
            applicationCallDTO.setSsUnitCost(applicationcall.getSsUnitCost());
        } else {
            applicationCallDTO.setSsUnitCost(false);
        }
        if (applicationcall.getLumpSum() != null) {
            applicationCallDTO.setLumpSum(applicationcall.getLumpSum());
        } else {
            applicationCallDTO.setLumpSum(false);
        }
        if (applicationcall.getActivityRegionalImpact() != null) {
            applicationCallDTO.setActivityRegionalImpact(applicationcall.getActivityRegionalImpact());
        } else {
            applicationCallDTO.setActivityRegionalImpact(false);
        }
        if (applicationcall.getConsiderMarketingCost() != null) {
            applicationCallDTO.setConsiderMarketingCost(applicationcall.getConsiderMarketingCost());
        } else {
            applicationCallDTO.setConsiderMarketingCost(false);
        }
        if (applicationcall.getPartnerProfit() != null) {
            applicationCallDTO.setPartnerProfit(applicationcall.getPartnerProfit());
        } else {
            applicationCallDTO.setPartnerProfit(false);
        }
        // Same defaulting as above in conditional form: null becomes false. The entity getter is
        // getUseContactPoints, while the DTO setter is setUsecontactpoints.
        applicationCallDTO.setUsesimplifiedbudget(applicationcall.getUsesimplifiedbudget()!=null?applicationcall.getUsesimplifiedbudget():false);
        applicationCallDTO.setUsecontactpoints(applicationcall.getUseContactPoints()!=null?applicationcall.getUseContactPoints():false);
        return applicationCallDTO;
    }

    /**
     * Builds the language-keyed MLC map for one call. applicationcallMlcs must be non-null, and an
     * empty set gives an empty map.
     */
    @Override
    public Map<String, ApplicationCallMlcDTO> createApplicationMlcDTOList(
            Set<ApplicationcallMlc> applicationcallMlcs, Integer applicationcallId) {

        // Entries are keyed by language in a TreeMap ordered by the cache's comparator. Two MLCs
        // whose languages compare equal collapse into one entry, and the later one in iteration
        // order replaces the earlier. Unlike the overview mapping, each mlc and its getId() must
        // be non-null here.
        Map<String, ApplicationCallMlcDTO> applicationMlcDTOs = new TreeMap<String, ApplicationCallMlcDTO>(
                dataCache.getTreemapcomparator());

        for (ApplicationcallMlc mlc : applicationcallMlcs) {

            ApplicationCallMlcDTO applicationCallMlcDTO = new ApplicationCallMlcDTO();
            applicationCallMlcDTO.setDescription(mlc.getDescription());
            applicationCallMlcDTO.setLanguage(mlc.getId().getLanguage());
            // Every entry carries the call's id, not an id of its own.
            applicationCallMlcDTO.setId(applicationcallId);
            applicationMlcDTOs.put(mlc.getId().getLanguage(), applicationCallMlcDTO);

        }

        return applicationMlcDTOs;

    }

    /**
     * Maps each horizontal principle with the given call id. The list follows the set's iteration
     * order, and an empty set gives an empty list. The set must not be null.
     */
    @Override
    public List<HorizontalprinciplesDTO> createHorizontalprinciplesDTOList(
            Set<Horizontalprinciples> horizontalprinciplesSet, Integer applicationcallId) {

        List<HorizontalprinciplesDTO> horizontalprinciplesDTOSet = new ArrayList<HorizontalprinciplesDTO>();

        for (Horizontalprinciples entity : horizontalprinciplesSet) {

            HorizontalprinciplesDTO horizontalprinciplesDTO = createHorizontalprinciplesDTO(entity,
                    applicationcallId);

            horizontalprinciplesDTOSet.add(horizontalprinciplesDTO);

        }

        return horizontalprinciplesDTOSet;

    }

}
