package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallMlcDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesMlcDTO;
import at.plot.eMS.db.dao.interfaces.IAchievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IActivityDAO;
import at.plot.eMS.db.dao.interfaces.IActivitystatusDAO;
import at.plot.eMS.db.dao.interfaces.ICofinancingsourceDAO;
import at.plot.eMS.db.dao.interfaces.ICommactivityDAO;
import at.plot.eMS.db.dao.interfaces.ICommunicationobjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ICommunicationobjectivetypeDAO;
import at.plot.eMS.db.dao.interfaces.IContributiontypeDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverableDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverablestatusDAO;
import at.plot.eMS.db.dao.interfaces.IDescriptionMlcDAO;
import at.plot.eMS.db.dao.interfaces.IHorizontalprinciplesDAO;
import at.plot.eMS.db.dao.interfaces.IHpcontributionlevelDAO;
import at.plot.eMS.db.dao.interfaces.IInvestmentPrioritiesDAO;
import at.plot.eMS.db.dao.interfaces.ILanguageDAO;
import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyContributionDAO;
import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyContributionMlcDAO;
import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyDAO;
import at.plot.eMS.db.dao.interfaces.IMeasurementUnitDAO;
import at.plot.eMS.db.dao.interfaces.INutsDAO;
import at.plot.eMS.db.dao.interfaces.IOutputDAO;
import at.plot.eMS.db.dao.interfaces.IOutputachievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IOutputtypeDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerMlcDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportDAO;
import at.plot.eMS.db.dao.interfaces.IPcStatusDAO;
import at.plot.eMS.db.dao.interfaces.IPeriodDAO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisDAO;
import at.plot.eMS.db.dao.interfaces.IPrivatecontributionDAO;
import at.plot.eMS.db.dao.interfaces.IProfitDAO;
import at.plot.eMS.db.dao.interfaces.IProgrammeDAO;
import at.plot.eMS.db.dao.interfaces.IProgrammeHasNutsDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.dao.interfaces.IProjectprincipalsDAO;
import at.plot.eMS.db.dao.interfaces.IProjectprincipalsMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjecttargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.IProjecttargetgroupMlcDAO;
import at.plot.eMS.db.dao.interfaces.IRecovervatDAO;
import at.plot.eMS.db.dao.interfaces.IResultIndicatorDAO;
import at.plot.eMS.db.dao.interfaces.ISpecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ISubbudgetlineDAO;
import at.plot.eMS.db.dao.interfaces.ISubprogrammeDAO;
import at.plot.eMS.db.dao.interfaces.ISubtypeofpartnerDAO;
import at.plot.eMS.db.dao.interfaces.ITargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.ITypeOfFinancingDAO;
import at.plot.eMS.db.dao.interfaces.ITypeofpartnerDAO;
import at.plot.eMS.db.dao.interfaces.IUserDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackageDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackagestatusDAO;
import at.plot.eMS.db.dao.interfaces.IWpCommunicationDAO;
import at.plot.eMS.db.dao.interfaces.IWpImplementationDAO;
import at.plot.eMS.db.dao.interfaces.IWpImplementationHasPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IWpInvestmentDAO;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.ApplicationcallMlc;
import at.plot.eMS.db.entity.Horizontalprinciples;
import at.plot.eMS.db.entity.HorizontalprinciplesMlc;
import at.plot.eMS.db.entity.HorizontalprinciplesMlcId;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
 * Maps application-call DTOs and their related DTOs to entities.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible class
     * changes. Changing this value makes existing serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -7142213593054386796L;
    
    @Autowired
    private IApplicationSettings applicationSettings;
    @Autowired
    private ISubprogrammeDAO subprogrammeDAO;
    @Autowired
    private IPartnerDAO partnerDAO;
    @Autowired
    private IProjectDAO projectDAO;
    @Autowired
    private IPriorityAxisDAO priorityaxisDAO;
    @Autowired
    private IResultIndicatorDAO resultindicatorDAO;
    @Autowired
    private ISpecificObjectiveDAO specificobjectiveDAO;
    @Autowired
    private IRecovervatDAO recovervatDAO;
    @Autowired
    private ICofinancingsourceDAO cofinancingsourceDAO;
    @Autowired
    private ITypeofpartnerDAO typeofpartnerDAO;
    @Autowired
    private ISubtypeofpartnerDAO subtypeofpartnerDAO;
    @Autowired
    private ILanguageDAO languageDAO;
    @Autowired
    private IPartnerMlcDAO partnermlcDAO;
    @Autowired
    private IProgrammeHasNutsDAO programmehasnutsDAO;
    @Autowired
    private INutsDAO nutsDAO;
    @Autowired
    private IDescriptionMlcDAO descriptionmlcDAO;
    @Autowired
    private IProgrammeDAO programmeDAO;
    @Autowired
    private IWorkpackageDAO workpackageDAO;
    @Autowired
    private IWpInvestmentDAO wpInvestmentDAO;
    @Autowired
    private IWpCommunicationDAO wpcommunicationDAO;
    @Autowired
    private IWpImplementationDAO wpImplementationDAO;
    @Autowired
    private IProjectspecificObjectiveDAO projectspecificobjectiveDAO;
    @Autowired
    private ICommunicationobjectiveDAO communicationobjectiveDAO;
    @Autowired
    private ICommunicationobjectivetypeDAO communicationobjectivetypeDAO;
    @Autowired 
    private ICommunicationobjectiveDAO communicationobjecitveDAO;
    @Autowired
    private IProjecttargetgroupDAO projecttargetgroupDAO;
    @Autowired
    private ITargetgroupDAO targetgroupDAO;
    @Autowired
    private IOutputDAO outputDAO;
    @Autowired
    private IInvestmentPrioritiesDAO investmentprioritiesDAO;
    @Autowired
    private IMeasurementUnitDAO measurementunitDAO;
    @Autowired
    private IPeriodDAO periodDAO;
    @Autowired
    private ISubbudgetlineDAO subbudgetlineDAO;
    @Autowired
    private ICommactivityDAO commactivityDAO;
    @Autowired
    private IActivityDAO activityDAO;
    @Autowired
    private IDeliverableDAO deliverableDAO;
    @Autowired
    private IMacroregionalstrategyDAO macroregionalstrategyDAO;
    @Autowired
    private IMacroregionalstrategyContributionDAO macroregionalstrategyContributionDAO;
    @Autowired
    private IContributiontypeDAO contributiontypeDAO;
    @Autowired
    private IHorizontalprinciplesDAO horizontalprinciplesDAO;
    @Autowired
    private IProjectprincipalsDAO projectprincipalsDAO;
    @Autowired
    private IWpImplementationHasPartnerDAO wpImplementationHasPartnerDAO;
    @Autowired
    private IMacroregionalstrategyContributionMlcDAO macroregionalstrategyContributionMlcDAO;
    @Autowired
    private IProjectprincipalsMlcDAO projectprincipalsMlcDAO;
    @Autowired
    private IProjectspecificObjectiveMlcDAO projectspecificObjectiveMlcDAO;
    @Autowired
    private IProjecttargetgroupMlcDAO projecttargetgroupMlcDAO;
    @Autowired
    private IPartnerprogressreportDAO partnerprogressreportDAO;
    @Autowired
    private IAchievementlevelDAO achievementlevelDAO;
    @Autowired
    private IProgressreportDAO progressreportDAO;
    @Autowired
    private IWorkpackagestatusDAO workpackagestatusDAO;
    @Autowired
    private IActivitystatusDAO activitystatusDAO;
    @Autowired
    private IDeliverablestatusDAO deliverablestatusDAO;
    @Autowired
    private IOutputachievementlevelDAO outputachievementlevelDAO;
    @Autowired
    private IUserDAO userDAO;
    @Autowired
    private IOutputtypeDAO outputtypeDAO;
    @Autowired
    private IHpcontributionlevelDAO hpcontributionlevelDAO;
    @Autowired
    private IPrivatecontributionDAO privatecontributionDAO;
    @Autowired
    private ITypeOfFinancingDAO typeOfFinancingDAO;
    @Autowired
    private IPcStatusDAO pcStatusDAO;
    @Autowired
    private IProfitDAO profitDAO;

    @Override
    public Applicationcall createApplicationcall(ApplicationCallDTO applicationCallDTO) {
        // The DTO's scalar fields are copied one to one, with no null checks, defaults or
        // validation, so a null in the DTO stays null on the entity. The nested collections are
        // built through the set helpers below.
        Applicationcall applicationcall = new Applicationcall();
        // The id comes from the DTO rather than being generated here, so the entity keeps the
        // identity the DTO carried.
        applicationcall.setId(applicationCallDTO.getId());
        applicationcall.setName(applicationCallDTO.getName());
        applicationcall.setStart(applicationCallDTO.getStart());
        applicationcall.setEnd(applicationCallDTO.getEnd());
        applicationcall.setTwophase(applicationCallDTO.getTwophase());
        applicationcall.setCofinancingsource(applicationCallDTO.getCofinancingsource());
        applicationcall.setContactdetails(applicationCallDTO.getContactdetails());
        applicationcall.setAssociatedpartner(applicationCallDTO.getAssociatedpartner());
        applicationcall.setCooperationcriteria(applicationCallDTO.getCooperationcriteria());
        applicationcall.setDurabilityandtransferability(applicationCallDTO.getDurabilityandtransferability());
        applicationcall.setMacroregionalstrategy(applicationCallDTO.getMacroregionalstrategy());
        applicationcall.setWppreaparation(applicationCallDTO.getWppreaparation());
        applicationcall.setWpmgmtactivitybudget(applicationCallDTO.getWpmgmtactivitybudget());
        applicationcall.setWpmgmtdescriptionactivity(applicationCallDTO.getWpmgmtdescriptionactivity());
        applicationcall.setWpmgmtdescriptiondeliverable(applicationCallDTO.getWpmgmtdescriptiondeliverable());
        applicationcall.setWpmgmtdeliverymonth(applicationCallDTO.getWpmgmtdeliverymonth());
        applicationcall.setWpcommactivitybudget(applicationCallDTO.getWpcommactivitybudget());
        applicationcall.setWpcommdeliverymonth(applicationCallDTO.getWpcommdeliverymonth());
        applicationcall.setWpcommdescriptionactivity(applicationCallDTO.getWpcommdescriptionactivity());
        applicationcall.setWpcommdescriptiondeliverable(applicationCallDTO.getWpcommdescriptiondeliverable());
        applicationcall.setWpinvestactivitybudget(applicationCallDTO.getWpinvestactivitybudget());
        applicationcall.setWpinvestreuse(applicationCallDTO.getWpinvestreuse());
        applicationcall.setWpinvestactivitydescription(applicationCallDTO.getWpinvestactivitydescription());
        applicationcall.setWpinvestdeliverabledescription(applicationCallDTO.getWpinvestdeliverabledescription());
        applicationcall.setWpinvestdeliverymonth(applicationCallDTO.getWpinvestdeliverymonth());
        applicationcall.setWpimplreuse(applicationCallDTO.getWpimplreuse());
        applicationcall.setWpimplactivitydescription(applicationCallDTO.getWpimplactivitydescription());
        applicationcall.setWpimplactivitybudget(applicationCallDTO.getWpimplactivitybudget());
        applicationcall.setWpimpldeliverabledescription(applicationCallDTO.getWpimpldeliverabledescription());
        // The DTO and entity names differ here (delivery vs deliverable month). When renaming
        // either side, keep this getter paired with this setter.
        applicationcall.setWpimpldeliverablemonth(applicationCallDTO.getWpimpldeliverymonth());
        applicationcall.setBudgetindividualsubbudgetlines(applicationCallDTO.getBudgetindividualsubbudgetlines());
        applicationcall.setBudgetflatrates(applicationCallDTO.getBudgetflatrates());
        applicationcall.setIndividualperiods(applicationCallDTO.getIndividualperiods());
        applicationcall.setBudgetflatofficeonly(applicationCallDTO.getBudgetflatofficeonly());
        applicationcall.setBudgetflatoffice(applicationCallDTO.getBudgetflatoffice());
        applicationcall.setBudgetflatstaff(applicationCallDTO.getBudgetflatstaff());
        applicationcall.setInkindenabled(applicationCallDTO.getInkindenabled());
        applicationcall.setWpcommunication(applicationCallDTO.getWpcommunication());
        applicationcall.setWpimplementation(applicationCallDTO.getWpimplementation());
        applicationcall.setWpinvestment(applicationCallDTO.getWpinvestment());
        applicationcall.setBudgetamountperunit(applicationCallDTO.getBudgetamountperunit());
        applicationcall.setSummaryFundrows(applicationCallDTO.getSummaryFundrows());
        applicationcall.setSummaryFundsums(applicationCallDTO.getSummaryFundsums());
        applicationcall.setBudgetSubEquipment(applicationCallDTO.getBudgetSubEquipment());
        applicationcall.setBudgetSubExpertise(applicationCallDTO.getBudgetSubExpertise());
        applicationcall.setBudgetSubInvestment(applicationCallDTO.getBudgetSubInvestment());
        applicationcall.setBudgetSubNetrevenue(applicationCallDTO.getBudgetSubNetrevenue());
        applicationcall.setBudgetSubOffice(applicationCallDTO.getBudgetSubOffice());
        applicationcall.setBudgetSubStaff(applicationCallDTO.getBudgetSubStaff());
        applicationcall.setBudgetSubTravel(applicationCallDTO.getBudgetSubTravel());
        applicationcall.setAllowprivate(applicationCallDTO.getAllowprivate());
        applicationcall.setEnableAssimilatedPartners(applicationCallDTO.getEnableAssimilatedPartners());
        applicationcall.setProjects(createProjectEntityForApplicationSet(applicationCallDTO.getProjectDTOs()));
        applicationcall.setPublished(applicationCallDTO.getPublished());
        applicationcall.setFirstStepDeadline(applicationCallDTO.getFirstStepDeadline());
        applicationcall.setPartnershipdescription(applicationCallDTO.getPartnershipdescription());
        applicationcall.setRisksection(applicationCallDTO.getRisksection());
        applicationcall.setEnvisagedbudget(applicationCallDTO.getEnvisagedbudget());
        applicationcall.setSubpartners(applicationCallDTO.getSubpartners());
        applicationcall.setPartnerbenefit(applicationCallDTO.getPartnerbenefit());
        applicationcall.setCooperationreason(applicationCallDTO.getCooperationreason());
        applicationcall.setEnhancedcooperationcreteria(applicationCallDTO.getEnhancedcooperationcreteria());
        applicationcall.setKnowledge(applicationCallDTO.getKnowledge());
        applicationcall.setPartnerconfirmation(applicationCallDTO.getPartnerconfirmation());
        applicationcall.setResultindicator(applicationCallDTO.getResultindicator());
        applicationcall.setGeneralblockexemptionforsme(applicationCallDTO.getGeneralblockexemptionforsme());
        applicationcall.setUseprojectspecificobjectives(applicationCallDTO.getUseprojectspecificobjectives());
        applicationcall.setUseabbreviation(applicationCallDTO.getUseabbreviation());
        applicationcall.setUseenglishname(applicationCallDTO.getUseenglishname());
        applicationcall.setUsewptargetgroups(applicationCallDTO.getUsewptargetgroups());
        applicationcall.setActivitiesoutsidenuts(applicationCallDTO.getActivitiesoutsidenuts());
        applicationcall.setFixofficerate(applicationCallDTO.getFixofficerate());
        applicationcall.setFixstaffrate(applicationCallDTO.getFixstaffrate());
        applicationcall.setUsedeliverable(applicationCallDTO.getUsedeliverable());
        applicationcall.setWpdisabled(applicationCallDTO.getWpdisabled());
        applicationcall.setUseoutputtitle(applicationCallDTO.getUseoutputtitle());
        applicationcall.setUsebudgetexpfields(applicationCallDTO.getUsebudgetexpfields());
        // The entity setter is spelled Purchace while the DTO getter is spelled Purchase; both
        // names refer to the same value.
        applicationcall.setPurchaceOfLand(applicationCallDTO.getPurchaseOfLand());
        applicationcall.setProjectAcronym(applicationCallDTO.getProjectAcronym());
        applicationcall.setAdvancedPayment(applicationCallDTO.getAdvancedPayment());
        applicationcall.setOutputindicatorDate(applicationCallDTO.getOutputindicatorDate());
        applicationcall.setFixedPeriod0(applicationCallDTO.getFixedPeriod0());
        applicationcall.setTest(applicationCallDTO.getTest());
        applicationcall.setSsUnitCost(applicationCallDTO.getSsUnitCost());
        applicationcall.setLumpSum(applicationCallDTO.getLumpSum());
        applicationcall.setActivityRegionalImpact(applicationCallDTO.getActivityRegionalImpact());
        applicationcall.setConsiderMarketingCost(applicationCallDTO.getConsiderMarketingCost());
        // The DTO exposes this flag through an is-getter rather than a get-getter, unlike most
        // fields in this method.
        applicationcall.setUsesimplifiedbudget(applicationCallDTO.isUsesimplifiedbudget());
        applicationcall.setPartnerProfit(applicationCallDTO.getPartnerProfit());
        // The DTO getter is isUsecontactpoints and the entity setter is setUseContactPoints; the
        // differing case is intentional to match each class.
        applicationcall.setUseContactPoints(applicationCallDTO.isUsecontactpoints());
        applicationcall.setTimeslots(createTimeslotEntityForApplicationCallSet(applicationCallDTO.getTimeslots()));
        // The translation and horizontal-principle lists on the DTO must not be null, because the
        // set builders they go to loop over them without a null check.
        applicationcall.setApplicationcallMlcs(createApplicationMlcEntitySet(applicationCallDTO.getApplicationMlcDTOs()));
        applicationcall.setHorizontalprincipleses(createHorizontalprinciplesEntityForApplicationCallSet(applicationCallDTO.getHorizontalprincipleses()));

        applicationcall.setSpecificObjectives(createSpecificObjectiveEntityForApplicationSet(applicationCallDTO.getSpecificObjectives()));
        applicationcall.setMacroregionalstrategies(createMacroregionalstrategyEntityForApplicationSet(applicationCallDTO.getMacroregionalstrategies()));
        applicationcall.setSubprogrammes(createSubprogrammEntityForApplicationSet(applicationCallDTO.getSubprogrammes()));
        applicationcall.setPriorityAxises(createPriorityAxisEntityForApplicationSet(applicationCallDTO.getPriorityAxises()));
        applicationcall.setChecklists(createChecklistEntityForApplicationSet(applicationCallDTO.getChecklists()));
        return applicationcall;
    }

    @Override
    public Set<ApplicationcallMlc> createApplicationMlcEntitySet(List<ApplicationCallMlcDTO> applicationMlcDTOs) {
        Set<ApplicationcallMlc> applicationcallMlcs = new HashSet<>();
        for(ApplicationCallMlcDTO dto : applicationMlcDTOs) {
            applicationcallMlcs.add(createApplicationMlcEntity(dto));
        }
        return applicationcallMlcs;
    }

    @Override
    public Set<Horizontalprinciples> createHorizontalprinciplesEntityForApplicationCallSet(List<HorizontalprinciplesDTO> horizontalprinciplesDTOs){
        final Set<Horizontalprinciples> horizontalprinciplesSet = new HashSet<>();
        for(final HorizontalprinciplesDTO dto : horizontalprinciplesDTOs){
            Horizontalprinciples horizontalprinciples = createHorizontalprinciplesEntity(dto);
            horizontalprinciples.setHorizontalprinciplesMlcs(new HashSet<HorizontalprinciplesMlc>());
            for(final HorizontalprinciplesMlcDTO mlcDTO : dto.getHorizontalprinciplesMlcDTOs()){
                // The parent's id is read here, after createHorizontalprinciplesEntity has copied
                // it from the DTO, so each translation's key carries the principle's id. If the
                // DTO has a null id, every translation is keyed with a null parent id; nothing
                // here checks for that.
                horizontalprinciples.getHorizontalprinciplesMlcs().add(createHorizontalprinciplesMlcEntity(mlcDTO, horizontalprinciples.getId()));
            }
            // Entries are collected in a HashSet, so two principles that the entity's equals
            // treats as equal end up as a single entry.
            horizontalprinciplesSet.add(horizontalprinciples);
        }
        return horizontalprinciplesSet;
    }

    @Override
    public Horizontalprinciples createHorizontalprinciplesEntity(HorizontalprinciplesDTO dto){
        final Horizontalprinciples horizontalprinciples = new Horizontalprinciples();
        horizontalprinciples.setId(dto.getId());
        horizontalprinciples.setCallspecific(dto.getCallspecific());
        // Starts with an empty, mutable set so callers can add translations through
        // getHorizontalprinciplesMlcs() without a null check.
        horizontalprinciples.setHorizontalprinciplesMlcs(new HashSet<HorizontalprinciplesMlc>());
        return horizontalprinciples;
    }

    @Override
    public HorizontalprinciplesMlc createHorizontalprinciplesMlcEntity(HorizontalprinciplesMlcDTO dto, Integer horizontalprinciplesId) {
        HorizontalprinciplesMlc mlc = new HorizontalprinciplesMlc();
        HorizontalprinciplesMlcId mlcId = new HorizontalprinciplesMlcId();
        // horizontalprinciplesId is stored unchecked and may be null. The caller must pass the id
        // that is already set on the owning Horizontalprinciples, or the row points at a different
        // principle.
        mlcId.setHorizontalprinciplesId(horizontalprinciplesId);
        mlcId.setLanguage(dto.getLanguage());
        mlc.setId(mlcId);
        mlc.setTitle(dto.getTitle());
        mlc.setDescription(dto.getDescription());
        return mlc;
    }
}
