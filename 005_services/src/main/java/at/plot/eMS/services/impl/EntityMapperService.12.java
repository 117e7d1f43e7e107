package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AchievementlevelDTO;
import at.plot.eMS.commons.dto.basic.ActivitiesoutsideDTO;
import at.plot.eMS.commons.dto.basic.ActivitiesoutsideMlcDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ConversionrateDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.MdxReportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementMlcDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IAchievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverablestatusDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveDAO;
import at.plot.eMS.db.entity.Achievementlevel;
import at.plot.eMS.db.entity.Activitiesoutside;
import at.plot.eMS.db.entity.ActivitiesoutsideMlc;
import at.plot.eMS.db.entity.ActivitiesoutsideMlcId;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Conversionrate;
import at.plot.eMS.db.entity.ConversionrateId;
import at.plot.eMS.db.entity.Currency;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.Deliverablestatus;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.FinancereportFundamount;
import at.plot.eMS.db.entity.Mdxreport;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.ProgressreportHasDeliverable;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlc;
import at.plot.eMS.db.entity.ProgressreportHasDeliverableMlcId;
import at.plot.eMS.db.entity.Projectfocus;
import at.plot.eMS.db.entity.Projectrelevance;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.Specobjachievement;
import at.plot.eMS.db.entity.SpecobjachievementMlc;
import at.plot.eMS.db.entity.SpecobjachievementMlcId;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Maps DTOs to entities without saving anything. Related rows are mostly id-only stubs. Two
 * methods load full related entities through the DAOs: createSpecobjachievementEntity and the
 * createProgressreportHasDeliverableEntity overload that takes a Progressreport.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {

    @Autowired
    private IProjectspecificObjectiveDAO projectspecificobjectiveDAO;

    @Autowired
    private IAchievementlevelDAO         achievementlevelDAO;

    @Autowired
    private IProgressreportDAO           progressreportDAO;

    @Autowired
    private IDeliverablestatusDAO        deliverablestatusDAO;


    @Override
    public ActivitiesoutsideMlc createActivitiesoutsideMlcEntity(ActivitiesoutsideMlcDTO activitiesoutsideDTO) {
        ActivitiesoutsideMlc activitiesoutside = new ActivitiesoutsideMlc();
        // The composite key takes the language first and the activities-outside id second.
        activitiesoutside.setId(new ActivitiesoutsideMlcId(activitiesoutsideDTO.getLanguage(), activitiesoutsideDTO.getActivitiesoutsideId()));
        activitiesoutside.setActivitiesOutside(activitiesoutsideDTO.getActivitiesOutside());
        activitiesoutside.setSphereComment(activitiesoutsideDTO.getSphereComment());
        return activitiesoutside;
    }

    /**
     * The owning user comes from the caller, not from the DTO.
     */
    @Override
    public Mdxreport createMdxReportEntity(MdxReportDTO mdxReportDTO, User user) {
        Mdxreport mdxreport = new Mdxreport();
        mdxreport.setCharttype(mdxReportDTO.getCharttype());
        mdxreport.setColumns(mdxReportDTO.getColumns());
        mdxreport.setCreated(mdxReportDTO.getCreated());
        mdxreport.setCube(mdxReportDTO.getCube());
        mdxreport.setDrillmode(mdxReportDTO.getDrillmode());
        mdxreport.setFilter(mdxReportDTO.getFilter());
        mdxreport.setHidespans(mdxReportDTO.getHidespans());
        mdxreport.setId(mdxReportDTO.getId());
        mdxreport.setMdx(mdxReportDTO.getMdx());
        mdxreport.setName(mdxReportDTO.getName());
        mdxreport.setNonempty(mdxReportDTO.getNonempty());
        mdxreport.setRows(mdxReportDTO.getRows());
        mdxreport.setSwapaxis(mdxReportDTO.getSwapaxis());
        mdxreport.setCreated(mdxReportDTO.getCreated());
        mdxreport.setUser(user);
        return mdxreport;
    }

    @Override
    public Activitiesoutside createActivitiesoutsideEntity(ActivitiesoutsideDTO activitiesoutsideDTO) {
        Activitiesoutside activitiesoutside = new Activitiesoutside();
        activitiesoutside.setActivitiesOutsideAmount(activitiesoutsideDTO.getActivitiesOutsideAmount());
        activitiesoutside.setOutsideUnionErdfAmount(activitiesoutsideDTO
                .getOutsideUnionErdfAmount());
        activitiesoutside.setMarketingCost(activitiesoutsideDTO.getMarketingCost());
        activitiesoutside.setId(activitiesoutsideDTO.getId());
        activitiesoutside.setVersion(activitiesoutsideDTO.getVersion());
        return activitiesoutside;
    }

    @Override
    public Projectrelevance createProjectrelevanceEntity(ProjectrelevanceDTO projectrelevancesDTO) {
        Projectrelevance projectrelevance = new Projectrelevance();
        projectrelevance.setCoopcritDevelopment(projectrelevancesDTO
                .getCoopcritDevelopment());
        projectrelevance.setCoopcritFinance(projectrelevancesDTO.getCoopcritFinance());
        projectrelevance.setCoopcritImplementation(projectrelevancesDTO
                .getCoopcritImplementation());
        projectrelevance.setCoopcritStaffing(projectrelevancesDTO.getCoopcritStaffing());
        projectrelevance.setCoopcritCommunication(projectrelevancesDTO
                .getCoopcritCommunication());
        projectrelevance.setCoopcritLongtermeffects(projectrelevancesDTO
                .getCoopcritLongtermeffects());
        projectrelevance.setCoopcritKnowledge(projectrelevancesDTO
                .getCoopcritKnowledge());
        projectrelevance.setCoopcritDecisionmaking(projectrelevancesDTO
                .getCoopcritDecisionmaking());
        projectrelevance.setId(projectrelevancesDTO.getId());
        projectrelevance.setVersion(projectrelevancesDTO.getVersion());
        return projectrelevance;
    }

    @Override
    public Projectfocus createProjectfocusEntity(ProjectfocusDTO projectfocusDTO) {
        Projectfocus projectfocus = new Projectfocus();
        projectfocus.setId(projectfocusDTO.getId());
        projectfocus.setVersion(projectfocusDTO.getVersion());
        // The stub is kept only if the DTO has a result indicator with a non-null id. Otherwise
        // the relation is set to null, so a ResultIndicator without an id is never attached.
        projectfocus.setResultIndicator(new ResultIndicator());
        if (projectfocusDTO.getResultIndicator() != null) {
            if (projectfocusDTO.getResultIndicator().getId() != null) {
                projectfocus.getResultIndicator().setId(
                        projectfocusDTO.getResultIndicator().getId());
            } else {
                projectfocus.setResultIndicator(null);
            }
        } else {
            projectfocus.setResultIndicator(null);
        }
        return projectfocus;
    }

    @Override
    public Conversionrate createConversionrateEntity(ConversionrateDTO conversionrateDTO) {
        Conversionrate conversionrate = new Conversionrate();
        Currency currency = new Currency();
        currency.setId(conversionrateDTO.getCurrencyId());
        currency.setCurrencylabel(conversionrateDTO.getCurrencyId());
        conversionrate.setRate(conversionrateDTO.getRate());
        conversionrate.setCurrency(currency);
        // The conversion rate key is the pair month and currency id. The currency stub uses the
        // same id, and the id is also set as its label.
        ConversionrateId conversionrateId = new ConversionrateId();
        conversionrateId.setMonth(conversionrateDTO.getMonth());
        conversionrateId.setCurrencyId(conversionrateDTO.getCurrencyId());
        conversionrate.setId(conversionrateId);
        return conversionrate;
    }

    @Override
    public FinanceReport createFinanceReportEntity(FinanceReportDTO financeReportDTO, ProjectDTO projectDTO) {
        FinanceReport financeReport = new FinanceReport();
        financeReport.setId(financeReportDTO.getId());
        financeReport.setApproved(financeReportDTO.getApproved());
        financeReport.setTocalCertifiedFlc(financeReportDTO.getTocalCertifiedFlc());
        financeReport.setTotalApprovedByCa(financeReportDTO.getTotalApprovedByCa());
        financeReport.setTotalApprovedByJs(financeReportDTO.getTotalApprovedByJs());
        financeReport.setTotalApprovedByMa(financeReportDTO.getTotalApprovedByMa());
        financeReport.setTotalDeclared(financeReportDTO.getTotalDeclared());
        financeReport.setTotalDeducted(financeReportDTO.getTotalDeducted());
        financeReport.setTotalIncludedFinancereport(financeReportDTO.getTotalIncludedFinancereport());
        financeReport.setProject(createProjectForChildren(projectDTO));
        financeReport.setPriorityAxis(financeReportDTO.getPriorityAxis());
        financeReport.setProjectacronym(financeReportDTO.getProjectacronym());
        financeReport.setProjectnumber(financeReportDTO.getProjectnumber());
        financeReport.setLpcountry(financeReportDTO.getLpcountry());
        financeReport.setCurrent(financeReportDTO.getCurrent());

        financeReport.setMaCheckFinished(financeReportDTO.getMaCheckFinished());
        financeReport.setCaCheckFinished(financeReportDTO.getCaCheckFinished());
        financeReport.setMaDatSubmitted(financeReportDTO.getMaDatSubmitted());
        financeReport.setMaIncluded(financeReportDTO.getMaIncluded());
        financeReport.setMaSubmittedBy(financeReportDTO.getMaSubmittedBy());

        financeReport.setCaDatSubmitted(financeReportDTO.getCaDatSubmitted());
        financeReport.setCaIncluded(financeReportDTO.getCaIncluded());
        financeReport.setCaSubmittedBy(financeReportDTO.getCaSubmittedBy());

        // The CA certificate is optional. When the DTO has none, the field stays unset.
        if (financeReportDTO.getCacertificate()!=null){
            financeReport.setCacertificate(createCacertificateEntity(financeReportDTO.getCacertificate()));
        }
        Progressreport progrep = new Progressreport();
        // The DTO must carry a progress report. It is read without a null check, so a null one
        // throws NullPointerException. Only its id is copied, into a new stub.
        progrep.setId(financeReportDTO.getProgressreport().getId());
        financeReport.setProgressreport(progrep);

        Set<Certificate> certificates = new HashSet<>();
        // The certificate and fund amount collections must not be null. Empty ones give empty
        // sets. Whether duplicates collapse depends on the entities' equals and hashCode.
        for (CertificateDTO item : financeReportDTO.getCertificates()) certificates.add(createCertificateEntity(item));
        financeReport.setCertificates(certificates);

        Set<FinancereportFundamount> financereportFundamounts = new HashSet<>();
        for (FinanceReportFundamountDTO financeReportFundamountDTO : financeReportDTO
                .getFinancereportFundamounts())
            financereportFundamounts
                    .add(createFinancereportFundamountEntity(financeReportFundamountDTO));
        financeReport.setFinancereportFundamounts(financereportFundamounts);

        return financeReport;
    }


    @Override
    public FinancereportFundamount createFinancereportFundamountEntity(FinanceReportFundamountDTO financeReportFundamountDTO) {
        FinancereportFundamount financereportFundamount = new FinancereportFundamount();
        financereportFundamount.setId(financeReportFundamountDTO.getId());
        // The parent is a new stub built from the DTO's finance report id. It is not the
        // FinanceReport that createFinanceReportEntity is building.
        FinanceReport financeReport = new FinanceReport();
        financeReport.setId(financeReportFundamountDTO.getFinanceReportId());
        financereportFundamount.setFinanceReport(financeReport);
        financereportFundamount.setFund(financeReportFundamountDTO.getFund());
        financereportFundamount.setTotal(financeReportFundamountDTO.getTotal());
        financereportFundamount.setTotalDeducted(financeReportFundamountDTO
                .getTotalDeducted());
        financereportFundamount.setTotalCofinPartner(financeReportFundamountDTO
                .getTotalCofinPartner());
        financereportFundamount.setTotalCofinPaxis(financeReportFundamountDTO
                .getTotalCofinPaxis());
        return financereportFundamount;
    }

    @Override
    public Specobjachievement createSpecobjachievementEntity(SpecobjachievementDTO specobjachievementDTO) {
        Specobjachievement specobjachievement = new Specobjachievement();
        Achievementlevel achievementlevel = new Achievementlevel();
        Progressreport progressreport = new Progressreport();
        ProjectspecificObjective projectspecificObjective = new ProjectspecificObjective();
        // These three relations are loaded by id through the DAOs rather than stubbed, so every
        // call costs three lookups.
        achievementlevel = (Achievementlevel) achievementlevelDAO.findByID(Achievementlevel.class, specobjachievementDTO.getAchievementlevelID());
        progressreport = (Progressreport) progressreportDAO.findByID(Progressreport.class, specobjachievementDTO.getProgressreportID());
        projectspecificObjective = (ProjectspecificObjective) projectspecificobjectiveDAO.findByID(ProjectspecificObjective.class, specobjachievementDTO.getProjecspecificobjectiveID());

        specobjachievement.setId(specobjachievementDTO.getId());
        specobjachievement.setAchievementlevel(achievementlevel);
        specobjachievement.setProgressreport(progressreport);
        specobjachievement.setProjectspecificObjective(projectspecificObjective);
        Set<SpecobjachievementMlc> specificobjectiveMlcs = new HashSet<>();
        // Only the map's values are used; its keys are ignored. Each DTO is changed in place so
        // that its Mlc key points at this achievement's id. A null achievement id is passed
        // through as null.
        for (SpecobjachievementMlcDTO item : specobjachievementDTO.getSpecificobjectiveMlcDTOs().values()) {
            item.setSpecobjachievmentID(specobjachievement.getId());
            specificobjectiveMlcs.add(createSpecobjachievementMlcEntity(item));
        }
        specobjachievement.setSpecobjachievementMlcs(specificobjectiveMlcs);

        return specobjachievement;
    }

    @Override
    public SpecobjachievementMlc createSpecobjachievementMlcEntity(SpecobjachievementMlcDTO specificobjectiveMlcDTO){
        SpecobjachievementMlc specificobjectiveMlc = new SpecobjachievementMlc();
        SpecobjachievementMlcId specificobjectiveMlcId = new SpecobjachievementMlcId();
        specificobjectiveMlc.setExplanation(specificobjectiveMlcDTO.getExplanation());
        specificobjectiveMlcId.setLanguage(specificobjectiveMlcDTO.getLanguage());
        // With a null parent id the SpecobjachievementMlcId keeps whatever value its constructor
        // gives it.
        if(specificobjectiveMlcDTO.getSpecobjachievmentID() != null) specificobjectiveMlcId.setSpecobjachievementId(specificobjectiveMlcDTO.getSpecobjachievmentID());
        specificobjectiveMlc.setId(specificobjectiveMlcId);
        return specificobjectiveMlc;
    }

    @Override
    public Achievementlevel createAchievementlevelEntity(AchievementlevelDTO achievementlevelDTO) {
        Achievementlevel achievementlevel = new Achievementlevel();
        achievementlevel.setId(achievementlevelDTO.getId());
        achievementlevel.setLabel(achievementlevelDTO.getLabel());

        // Each nested achievement goes through createSpecobjachievementEntity. For example, 10
        // achievements cause 30 DAO lookups.
        Set<Specobjachievement> specobjachievements = new HashSet<>();
        for (SpecobjachievementDTO item : achievementlevelDTO.getSpecobjachievementDTOs())
            specobjachievements.add(createSpecobjachievementEntity(item));
        achievementlevel.setSpecobjachievements(specobjachievements);

        return achievementlevel;
    }

    @Override
    public Deliverablestatus createDeliverablestatusEntity(DeliverablestatusDTO deliverablestatusDTO) {
        Deliverablestatus deliverablestatus = new Deliverablestatus();
        deliverablestatus.setId(deliverablestatusDTO.getId());
        deliverablestatus.setStatus(deliverablestatusDTO.getStatus());

        // Children go through the stub-only overload, so building a status never hits the
        // database.
        Set<ProgressreportHasDeliverable> progressreportHasDeliverables = new HashSet<>();
        for (ProgressreportHasDeliverableDTO item : deliverablestatusDTO
                .getProgressreportHasDeliverableDTOs())
            progressreportHasDeliverables.add(createProgressreportHasDeliverableEntity(item));
        deliverablestatus.setProgressreportHasDeliverables(progressreportHasDeliverables);

        return deliverablestatus;
    }


    @Override
    public ProgressreportHasDeliverable createProgressreportHasDeliverableEntity(ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO) {
        ProgressreportHasDeliverable progressreportHasDeliverable =
                new ProgressreportHasDeliverable();
        progressreportHasDeliverable.setAttatched(progressreportHasDeliverableDTO.isAttached());
        progressreportHasDeliverable.setConfirmed(progressreportHasDeliverableDTO.isConfirmed());
        progressreportHasDeliverable.setPublish(progressreportHasDeliverableDTO.isPublish());
        progressreportHasDeliverable.setId(progressreportHasDeliverableDTO.getId());
        // Status, deliverable and progress report are id-only stubs. A null id in the DTO produces
        // a stub with a null id, not a null relation.
        progressreportHasDeliverable.setDeliverablestatus(new Deliverablestatus());
        progressreportHasDeliverable.getDeliverablestatus().setId(
                progressreportHasDeliverableDTO.getDeliverablestatusID());
        progressreportHasDeliverable.setDeliverable(new Deliverable());
        progressreportHasDeliverable.getDeliverable().setId(
                progressreportHasDeliverableDTO.getDeliverableID());
        progressreportHasDeliverable.setProgressreport(new Progressreport());
        progressreportHasDeliverable.getProgressreport().setId(
                progressreportHasDeliverableDTO.getProgressreportId());
        progressreportHasDeliverable.setAttachmentdescription(progressreportHasDeliverableDTO.getAttachmentdescription());
        progressreportHasDeliverable.setAttachmentpath(progressreportHasDeliverableDTO.getAttachmentpath());
        progressreportHasDeliverable.setAttachmentUserId(progressreportHasDeliverableDTO.getAttachmentUserId());
        progressreportHasDeliverable.setAttachmentUploaded(progressreportHasDeliverableDTO.getAttachmentUploaded());

        // Translations are mapped only when the link already has an id. A link without an id is
        // returned without its Mlc set. This overload keeps the parent id already stored in each
        // Mlc DTO and does not copy it in.
        if (!Utils.isEmpty(progressreportHasDeliverableDTO.getId())) {
            Set<ProgressreportHasDeliverableMlc> set = new HashSet<>();
            for (ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO :
                    progressreportHasDeliverableDTO.getProgressreportHasDeliverableMlcDTOMap().values()) {
                set.add(createProgressreportHasDeliverableMlc(progressreportHasDeliverableMlcDTO));
            }
            progressreportHasDeliverable.setProgressreportHasDeliverableMlcs(set);
            return progressreportHasDeliverable;
        } else return progressreportHasDeliverable;
    }

    /**
     * Unlike the other overload, this one loads the deliverable status through the DAO and links
     * the given Progressreport instance, not a stub. It does not copy attachmentUserId or
     * attachmentUploaded.
     */
    @Override
    public ProgressreportHasDeliverable createProgressreportHasDeliverableEntity(ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO, Progressreport progressreport) {
        ProgressreportHasDeliverable progressreportHasDeliverable =
                new ProgressreportHasDeliverable();
        progressreportHasDeliverable.setAttatched(progressreportHasDeliverableDTO.isAttached());
        progressreportHasDeliverable.setConfirmed(progressreportHasDeliverableDTO.isConfirmed());
        progressreportHasDeliverable.setPublish(progressreportHasDeliverableDTO.isPublish());
        progressreportHasDeliverable.setId(progressreportHasDeliverableDTO.getId());
        progressreportHasDeliverable.setDeliverablestatus((Deliverablestatus) deliverablestatusDAO.findByID(Deliverablestatus.class, progressreportHasDeliverableDTO.getDeliverablestatusID()));
        progressreportHasDeliverable.setDeliverable(new Deliverable());
        progressreportHasDeliverable.getDeliverable().setId(progressreportHasDeliverableDTO.getDeliverableID());
        progressreportHasDeliverable.setProgressreport(progressreport);
        progressreportHasDeliverable.setAttachmentdescription(progressreportHasDeliverableDTO.getAttachmentdescription());
        progressreportHasDeliverable.setAttachmentpath(progressreportHasDeliverableDTO.getAttachmentpath());
        if (!Utils.isEmpty(progressreportHasDeliverableDTO.getId())) {
            Set<ProgressreportHasDeliverableMlc> set = new HashSet<>();
            for (ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO : progressreportHasDeliverableDTO.getProgressreportHasDeliverableMlcDTOMap().values()) {
                // The parent id is written into each Mlc DTO before mapping, because
                // createProgressreportHasDeliverableMlc builds the composite key from it.
                progressreportHasDeliverableMlcDTO.setProgressreporthasdeliverableID(progressreportHasDeliverableDTO.getId());
                set.add(createProgressreportHasDeliverableMlc(progressreportHasDeliverableMlcDTO));
            }
            progressreportHasDeliverable.setProgressreportHasDeliverableMlcs(set);
            return progressreportHasDeliverable;
        } else return progressreportHasDeliverable;
    }

    @Override
    public ProgressreportHasDeliverableMlc createProgressreportHasDeliverableMlc(ProgressreportHasDeliverableMlcDTO progressreportHasDeliverableMlcDTO) {
        ProgressreportHasDeliverableMlc progressreportHasDeliverableMlc = new ProgressreportHasDeliverableMlc();
        // The constructor takes the parent id first and the language second.
        // ActivitiesoutsideMlcId takes them in the opposite order.
        progressreportHasDeliverableMlc.setId(new ProgressreportHasDeliverableMlcId(progressreportHasDeliverableMlcDTO.getProgressreporthasdeliverableID(), progressreportHasDeliverableMlcDTO.getLanguage()));
        progressreportHasDeliverableMlc.setDescription(progressreportHasDeliverableMlcDTO.getDescription());
        // The parent is an id-only stub, not the entity that owns this set. Each Mlc therefore
        // refers to a separate object with the same id.
        ProgressreportHasDeliverable progressreportHasDeliverable = new ProgressreportHasDeliverable();
        progressreportHasDeliverable.setId(progressreportHasDeliverableMlcDTO.getProgressreporthasdeliverableID());
        progressreportHasDeliverableMlc.setProgressreportHasDeliverable(progressreportHasDeliverable);
        return progressreportHasDeliverableMlc;
    }

}
