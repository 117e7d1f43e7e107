/*
 * Saves, deletes and reads work packages and their dependent records through DAOs and an entity
 * mapper inherited from EMSGlobalService. saveWorkpackageToDB writes the work package row and its
 * language rows first. It then writes the one type-specific sub-record whose type matches a
 * configured type value, with its partner links. Last it reconciles activities, deliverables and
 * outputs, copying generated ids back into the DTOs. removeWorkpackageFromDB deletes the same tree
 * children first, using entities that carry only their keys, and removes the work package row
 * last. saveOutput and saveOutputIndicator store a single output or indicator link and number new
 * links after the highest order id already present.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.OutputattachmentsDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationMlcDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentMlcDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.ActivityMlc;
import at.plot.eMS.db.entity.ActivityMlcId;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.CommunicationobjectiveMlc;
import at.plot.eMS.db.entity.CommunicationobjectiveMlcId;
import at.plot.eMS.db.entity.Communicationobjectivetype;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.DeliverableMlc;
import at.plot.eMS.db.entity.DeliverableMlcId;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.OutputHasOutputIndicator;
import at.plot.eMS.db.entity.OutputIndicator;
import at.plot.eMS.db.entity.OutputMlc;
import at.plot.eMS.db.entity.OutputMlcId;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.db.entity.WorkpackageMlc;
import at.plot.eMS.db.entity.WorkpackageMlcId;
import at.plot.eMS.db.entity.WpCommunication;
import at.plot.eMS.db.entity.WpCommunicationHasPartner;
import at.plot.eMS.db.entity.WpCommunicationHasPartnerId;
import at.plot.eMS.db.entity.WpImplementation;
import at.plot.eMS.db.entity.WpImplementationHasPartner;
import at.plot.eMS.db.entity.WpImplementationHasPartnerId;
import at.plot.eMS.db.entity.WpImplementationMlc;
import at.plot.eMS.db.entity.WpImplementationMlcId;
import at.plot.eMS.db.entity.WpInvestment;
import at.plot.eMS.db.entity.WpInvestmentHasPartner;
import at.plot.eMS.db.entity.WpInvestmentHasPartnerId;
import at.plot.eMS.db.entity.WpInvestmentMlc;
import at.plot.eMS.db.entity.WpInvestmentMlcId;
import at.plot.eMS.db.entity.WpManagement;
import at.plot.eMS.db.entity.WpManagementHasPartner;
import at.plot.eMS.db.entity.WpManagementHasPartnerId;
import at.plot.eMS.db.entity.WpPreparation;
import at.plot.eMS.services.interfaces.IWorkpackageService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean registered as "workpackageService". It declares no fields of its own: the
 * DAOs, entityMapperService, dTOMapperService, applicationSettings and logAudit it uses are
 * inherited from EMSGlobalService. Write methods run in a transaction that rolls back on any
 * Exception, so a failure partway through a save or delete leaves none of its earlier writes.
 * Lookups run in read-only transactions.
 */
@Service("workpackageService")
public class WorkpackageService extends EMSGlobalService implements IWorkpackageService {
    private static final long serialVersionUID = 7825618207956162539L;

    /**
     * Saves a work package and its whole tree and returns the same DTO, now holding the generated
     * ids. involvedPartners is the complete wanted set of partners: for the management,
     * communication, investment and implementation types, links to partners not in it are deleted.
     * The partner whose id equals responsiblePartnerId is flagged as responsible. isnew only
     * decides whether the final audit entry says CREATE or SAVE. userId controls the per-activity
     * and per-deliverable audit entries.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public WorkpackageDTO saveWorkpackageToDB(WorkpackageDTO wp, ProjectDTO project, List<PartnerDTO> involvedPartners,
                                              int responsiblePartnerId, String userName, Integer userId,
                                              String projectName, boolean isnew) {
        //update wps from an existing project or create a new from within new project
        boolean updateordelete = false;
        // A positive id means the work package is already stored; a null or zero id means it is
        // new. The flag is passed to each sub-record mapper call below.
        if (wp.getId() != null && wp.getId() > 0) {
            updateordelete = true;
        }

        // The work package row is saved before anything else because every child below needs its
        // id. Copying the id and version back also lets the caller keep working with the returned
        // DTO.
        Workpackage workpackageent = entityMapperService.createWorkpackageEntity(wp, project);
        workpackageDAO.save(workpackageent);
        wp.setId(workpackageent.getId());
        wp.setVersion(workpackageent.getVersion());

        if (wp.getWorkpackageMlcs() != null) {
            for (WorkpackageMlcDTO workpackageMlcDTO : wp.getWorkpackageMlcs()) {
                // Each language row takes the parent's id, which for a new work package exists
                // only after the save above.
                workpackageMlcDTO.setId(wp.getId());
                workpackagemlcDAO.save(entityMapperService.createWorkpackageMlcEntity(workpackageMlcDTO, wp.getId(),
                                                                                      wp.getVersion()));
            }
        }
        // Only the sub-record whose type equals the work package type is written, compared with
        // the five configured type values. A sub-record held by the DTO for another type is
        // ignored. Here the partner ids are stored on the preparation DTO, and the partner list
        // goes to the mapper, instead of being saved as separate link rows.
        if (wp.getWpPreparation() != null && wp.getType().equals(applicationSettings.getWptyp1())) {
            List<Integer> involvedPartnerIds = new ArrayList<Integer>();
            // involvedPartners is iterated without a null check, so callers must pass a list,
            // which may be empty.
            for (PartnerDTO partnerDTO : involvedPartners) {
                involvedPartnerIds.add(partnerDTO.getId());
            }
            wp.getWpPreparation().setPartnerIds(involvedPartnerIds);
            wp.getWpPreparation().setWorkpackageId(wp.getId());
            wpPreparationDAO.save(
                    entityMapperService.createWpPreparationEntity(wp.getWpPreparation(), workpackageent, involvedPartners,
                                                                  updateordelete));
        }
        // The management row is saved before its partner links, which are built from the
        // management DTO whose workpackage id was set just above.
        if (wp.getWpManagement() != null && wp.getType().equals(applicationSettings.getWptyp2())) {
            wp.getWpManagement().setWorkpackageId(wp.getId());
            WpManagement wpManagement = entityMapperService.createWpManagementEntity(wp.getWpManagement(),
                                                                                     workpackageent, updateordelete);
            wpManagementDAO.save(wpManagement);
            List<Integer> involvedPartnerIds = new ArrayList<Integer>();

            // Every involved partner's link is saved, whether it is new or not, while the partner
            // ids are collected for the removal pass below.
            for (PartnerDTO partnerDTO : involvedPartners) {

                involvedPartnerIds.add(partnerDTO.getId());
                WpManagementHasPartner wpManagementHasPartner = entityMapperService.createWpManagementHasPartnerEntity
                        (wp.getWpManagement(), partnerDTO);
                // At most one link is flagged, the one whose partner id equals
                // responsiblePartnerId. If no involved partner matches, no link is flagged here.
                if (wpManagementHasPartner.getId().getPartnerId() == responsiblePartnerId) {
                    wpManagementHasPartner.setResponsible(true);
                }
                wpManagementHasPartnerDAO.save(wpManagementHasPartner);
            }
            //delete removed items
            for (WpManagementHasPartnerDTO wpManagementHasPartnerDTO : wp.getWpManagement()
                                                                          .getWpManagementHasPartners()) {
                if (!involvedPartnerIds.contains(wpManagementHasPartnerDTO.getPartnerId())) {
                    // The DTO is given the sub-record's workpackage id so that the entity built
                    // for deletion has the full composite key.
                    wpManagementHasPartnerDTO.setWpManagementWorkpackageId(wpManagement.getWorkpackageId());
                    WpManagementHasPartner wpManagementHasPartner = entityMapperService
                            .createWpManagementHasPartnerEntity(wpManagementHasPartnerDTO);
                    wpManagementHasPartnerDAO.delete(wpManagementHasPartner);
                }
            }
        }
        if (wp.getWpCommunication() != null && wp.getType().equals(applicationSettings.getWptyp3())) {
            WpCommunication wpCommunication = new WpCommunication();
            wp.getWpCommunication().setWorkpackageId(wp.getId());
            wpCommunication = entityMapperService.createWpCommunicationEntity(wp.getWpCommunication(),
                                                                              workpackageent, updateordelete);
            // The communication row is saved first, so that partner links and objectives can refer
            // to its workpackage id.
            wpCommunicationDAO.save(wpCommunication);

            List<Integer> involvedPartnerIds = new ArrayList<Integer>();
            for (PartnerDTO partnerDTO : involvedPartners) {
                involvedPartnerIds.add(partnerDTO.getId());
                WpCommunicationHasPartner wpCommunicationHasPartner = entityMapperService
                        .createWpCommunicationHasPartnerEntity(wp.getWpCommunication(), partnerDTO);
                if (wpCommunicationHasPartner.getId().getPartnerId() == responsiblePartnerId) {
                    wpCommunicationHasPartner.setResponsible(true);
                }
                wpCommunicationHasPartnerDAO.save(wpCommunicationHasPartner);
            }

            // Same removal pass as for management: stored links whose partner is not among the
            // involved partners are deleted.
            for (WpCommunicationHasPartnerDTO wpCommunicationHasPartnerDTO : wp.getWpCommunication()
                                                                                .getWpCommunicationHasPartners()) {
                if (!involvedPartnerIds.contains(wpCommunicationHasPartnerDTO.getPartnerId())) {
                    wpCommunicationHasPartnerDTO.setWpCommunicationWorkpackageId(wpCommunication.getWorkpackageId());
                    WpCommunicationHasPartner wpCommunicationHasPartner = entityMapperService
                            .createWpCommunicationHasPartnerEntity(wpCommunicationHasPartnerDTO);
                    wpCommunicationHasPartnerDAO.delete(wpCommunicationHasPartner);
                }
            }
            // Holds one key-only type entity for each type id in the database. Each objective
            // below can then point to its type through the map without loading the type.
            Map<Integer, Communicationobjectivetype> communicationobjectivetypes = new TreeMap<Integer,
                    Communicationobjectivetype>();
            List<Integer> ids = communicationobjectivetypeDAO.getIdList();
            for (Integer id : ids) {
                communicationobjectivetypes.put(id, new Communicationobjectivetype(id));
            }
            // ids starts as the objective ids stored for this communication. Each id matched by a
            // DTO is removed from it, so whatever is left was dropped by the user. Example: stored
            // 11, 12 and 13, with DTOs holding 11, 13 and a new objective. After the loop only 12
            // remains, and it is deleted below.
            ids = communicationobjectiveDAO.getIdList(wp.getWpCommunication().getWorkpackageId());
            // Objectives are grouped in a map of lists. The keys play no part here, and all lists
            // are flattened.
            for (List<CommunicationobjectiveDTO> wpcomobjs : wp.getWpCommunication().getCommunicationobjectives()
                                                               .values()) {
                for (CommunicationobjectiveDTO communicationobjectiveDTO : wpcomobjs) {
                    communicationobjectiveDTO.setWpCommunicationId(wpCommunication.getWorkpackageId());
                    if (ids.contains(communicationobjectiveDTO.getId())) {
                        // Only the first occurrence of the id is removed from the list.
                        ids.remove(ids.indexOf(communicationobjectiveDTO.getId()));
                    }
                    // The type comes from the map by the DTO's type id. A type id that is not in
                    // the map gives null.
                    Communicationobjective communicationobjective = entityMapperService
                            .createCommunicationobjectiveEntity(communicationobjectiveDTO, wpCommunication,
                                                                communicationobjectivetypes
                                                                        .get(communicationobjectiveDTO
                                                                                     .getCommunicationobjectivetype()
                                                                                     .getId()));
                    communicationobjectiveDAO.save(communicationobjective);
                    for (CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO : communicationobjectiveDTO
                            .getCommunicationobjectiveMlcs()) {
                        // The language rows take the objective id only after the objective is
                        // saved, so a new objective's texts point to its generated id.
                        communicationobjectiveMlcDTO.setCommunicationobjectiveId(communicationobjective.getId());
                        CommunicationobjectiveMlc communicationobjectiveMlc = entityMapperService
                                .createCommunicationobjectiveMlcEntity(communicationobjectiveMlcDTO,
                                                                       communicationobjective);
                        communicationobjectiveMlcDAO.save(communicationobjectiveMlc);
                    }
                }
            }
            // Each objective that is no longer referenced loses its language rows first, and is
            // then deleted itself.
            for (Integer id : ids) {
                List<CommunicationobjectiveMlc> communicationobjectiveMlcs = communicationobjectiveMlcDAO.find(id);
                for (CommunicationobjectiveMlc communicationobjectiveMlc : communicationobjectiveMlcs) {
                    communicationobjectiveMlcDAO.delete(communicationobjectiveMlc);
                }
                communicationobjectiveDAO
                        .delete(communicationobjectiveDAO.findByID(Communicationobjective.class, id));
            }


        }
        // The investment row is saved first. Its partner links follow the same save-then-remove
        // pattern as for management and communication.
        if (wp.getWpInvestment() != null && wp.getType().equals(applicationSettings.getWptyp4())) {
            wp.getWpInvestment().setWorkpackageId(wp.getId());
            WpInvestment wpInvestment = entityMapperService.createWpInvestmentEntity(wp.getWpInvestment(),
                                                                                     workpackageent, updateordelete);
            wpInvestmentDAO.save(wpInvestment);
            List<Integer> involvedPartnerIds = new ArrayList<Integer>();
            for (PartnerDTO partnerDTO : involvedPartners) {
                involvedPartnerIds.add(partnerDTO.getId());
                WpInvestmentHasPartner wpInvestmentHasPartner = entityMapperService
                        .createWpInvestmentHasPartnerEntity(wp.getWpInvestment(), partnerDTO);
                if (wpInvestmentHasPartner.getId().getPartnerId() == responsiblePartnerId) {
                    wpInvestmentHasPartner.setResponsible(true);
                }
                wpInvestmentHasPartnerDAO.save(wpInvestmentHasPartner);
            }
            for (WpInvestmentHasPartnerDTO wpInvestmentHasPartnerDTO : wp.getWpInvestment()
                                                                          .getWpInvestmentHasPartners()) {
                if (!involvedPartnerIds.contains(wpInvestmentHasPartnerDTO.getPartnerId())) {
                    wpInvestmentHasPartnerDTO.setWpInvestmentWorkpackageId(wpInvestment.getWorkpackageId());
                    WpInvestmentHasPartner wpInvestmentHasPartner = entityMapperService
                            .createWpInvestmentHasPartnerEntity(wpInvestmentHasPartnerDTO);
                    wpInvestmentHasPartnerDAO.delete(wpInvestmentHasPartner);
                }
            }
            // Each language row's key is rebuilt from the investment's workpackage id and the DTO
            // language, whatever the mapper produced. This keeps the rows tied to this sub-record.
            // Language rows missing from the DTO are not deleted here.
            for (WpInvestmentMlcDTO wpInvestmentMlcDTO : wp.getWpInvestment().getWpInvestmentMlcs()) {

                WpInvestmentMlc wpInvestmentMlc = entityMapperService.createWpInvestmentMlcEntity(wpInvestmentMlcDTO,
                                                                                                  wpInvestment);
                wpInvestmentMlc
                        .setId(new WpInvestmentMlcId(wpInvestment.getWorkpackageId(), wpInvestmentMlcDTO.getLanguage
                                ()));
                wpInvestmentMlcDAO.save(wpInvestmentMlc);
            }

        }


        // Implementation sub-record: same steps as investment, namely the row, then the partner
        // links with removal, then the language rows with keys rebuilt.
        if (wp.getWpImplementation() != null && wp.getType().equals(applicationSettings.getWptyp5())) {
            wp.getWpImplementation().setWorkpackageId(wp.getId());

            WpImplementation wpImplementation = entityMapperService.createWpImplementationEntity(wp
                                                                                                         .getWpImplementation(),
                                                                                                 workpackageent,
                                                                                                 updateordelete);
            wpImplementationDAO.save(wpImplementation);
            List<Integer> involvedPartnerIds = new ArrayList<Integer>();
            for (PartnerDTO partnerDTO : involvedPartners) {
                involvedPartnerIds.add(partnerDTO.getId());
                WpImplementationHasPartner wpImplementationHasPartner = entityMapperService
                        .createWpImplementationHasPartnerEntity(wp.getWpImplementation(), partnerDTO);
                if (wpImplementationHasPartner.getId().getPartnerId() == responsiblePartnerId) {
                    wpImplementationHasPartner.setResponsible(true);
                }
                wpImplementationHasPartnerDAO.save(wpImplementationHasPartner);
            }
            for (WpImplementationHasPartnerDTO wpImplementationHasPartnerDTO : wp.getWpImplementation()
                                                                                  .getWpImplementationHasPartners()) {
                if (!involvedPartnerIds.contains(wpImplementationHasPartnerDTO.getPartnerId())) {
                    wpImplementationHasPartnerDTO.setWpImplementationWorkpackageId(wpImplementation.getWorkpackageId
                                                                                           ());
                    WpImplementationHasPartner wpImplementationHasPartner = entityMapperService
                            .createWpImplementationHasPartnerEntity(wpImplementationHasPartnerDTO);
                    wpImplementationHasPartnerDAO.delete(wpImplementationHasPartner);
                }
            }
            for (WpImplementationMlcDTO wpImplementationMlcDTO : wp.getWpImplementation().getWpImplementationMlcs
                    ()) {

                WpImplementationMlc wpImplementationMlc = entityMapperService.createwpImplementationMlcEntity(
                        wpImplementationMlcDTO, wpImplementation);
                wpImplementationMlc.setId(new WpImplementationMlcId(wpImplementation.getWorkpackageId(),
                                                                    wpImplementationMlcDTO.getLanguage()));
                wpImplementationMlcDAO.save(wpImplementationMlc);
            }

        }


        //save activities
        if (wp.getActivities() != null) {
            // Both strings collect the saved ids as "(id,id,...," for the NOT IN clauses that
            // delete records no longer present. delquery gathers deliverables across all
            // activities of this work package.
            String actquery = "(";
            String delquery = "(";
            for (ActivityDTO activityDTO : wp.getActivities()) {
                activityDTO.setWorkpackageID(wp.getId());
                Activity activity = entityMapperService.createActivityEntity(activityDTO, workpackageent);
                activityDAO.save(activity);
                // The DTO id is tested before it is overwritten just below, because an id of zero
                // or less is what marks a new activity. Only new activities get a SAVE audit
                // entry, and only when a userId is given.
                if (userId != null && activityDTO.getId() <= 0) {
                    logAudit(userName, userId, project.getTitle(), project.getId(), wp.getId(), null, "SAVE",
                             "ACTIVITY " + activity.getId());
                }
                activityDTO.setId(activity.getId());

                for (ActivityMlcDTO activityMlcDTO : activityDTO.getActivityMlcs()) {
                    // The activity's language rows are keyed by the activity id known after the
                    // save.
                    activityMlcDTO.getId().setActivityId(activity.getId());
                    ActivityMlc activityMlc = entityMapperService.createActivityMlcEntity(activityMlcDTO, activity);
                    activityMlcDAO.save(activityMlc);
                }
                for (DeliverableDTO deliverableDTO : activityDTO.getDeliverables()) {
                    deliverableDTO.setActivityID(activity.getId());
                    Deliverable deliverable = entityMapperService.createDeliverableEntity(deliverableDTO, activity);
                    deliverableDAO.save(deliverable);
                    // New deliverables are recognised the same way as new activities: the DTO id
                    // is checked before it is replaced with the stored id.
                    if (userId != null && deliverableDTO.getId() <= 0) {
                        logAudit(userName, userId, project.getTitle(), project.getId(), wp.getId(), null, "SAVE",
                                 "DELIVERABLE " + deliverable.getId());
                    }
                    deliverableDTO.setId(deliverable.getId());
                    for (DeliverableMlcDTO deliverableMlcDTO : deliverableDTO.getDeliverableMlcs()) {
                        deliverableMlcDTO.getId().setDeliverableId(deliverable.getId());
                        DeliverableMlc deliverableMlc = entityMapperService.createDeliverableMlcEntity(
                                deliverableMlcDTO, deliverable);
                        deliverableMlcDAO.save(deliverableMlc);
                    }
                    // The id is appended only after the deliverable and its language rows are
                    // saved.
                    delquery += deliverable.getId() + ",";
                }
                actquery += activity.getId() + ",";
            }
            // Example: activities saved as 4 and 9 give "(4,9," and then "(4,9)". When no activity
            // was saved the string becomes empty, and the query below then selects every activity
            // of the work package.
            if (actquery.contains(",")) {
                actquery = actquery.substring(0, actquery.length() - 1) + ")";
            }
            else {
                actquery = "";
            }
            if (delquery.contains(",")) {
                delquery = delquery.substring(0, delquery.length() - 1) + ")";
                // Example for work package 20 with deliverables 31 and 32 kept: "FROM Deliverable
                // WHERE activity.workpackage.id = 20 AND id NOT IN (31,32)".
                delquery = "FROM Deliverable " + "WHERE activity.workpackage.id = " + wp.getId() + " AND " + "id"
                           + " NOT IN " + delquery;
            }
            else {
                // When no deliverable was saved, every deliverable of the work package is selected
                // for deletion.
                delquery = "FROM Deliverable " + "WHERE activity.workpackage.id = " + wp.getId();
            }
            // Deliverables that are no longer present are deleted before activities because they
            // belong to activities. Each one's language rows go first.
            List<Deliverable> deliverables = deliverableDAO.findMany(deliverableDAO.getSession().createQuery(delquery));
            for (Deliverable deliverable : deliverables) {
                for (DeliverableMlc deliverableMlc : deliverable.getDeliverableMlcs()) {
                    deliverableMlcDAO.delete(deliverableMlc);
                }
                if (userId != null) {
                    logAudit(userName, userId, project.getTitle(), project.getId(), wp.getId(), null, "REMOVE",
                             "DELIVERABLE " + deliverable.getId());
                }
                deliverableDAO.delete(deliverable);
            }
            if (!actquery.isEmpty()) {
                actquery = "FROM Activity " + "WHERE workpackage.id = " + wp.getId() + " AND " + "id" +
                           " NOT IN " + actquery;
            }
            else {
                actquery = "FROM Activity " + "WHERE workpackage.id = " + wp.getId();
            }
            // The remaining unlisted activities are deleted after their deliverables, each with
            // its language rows removed before the row itself.
            List<Activity> activities = activityDAO.findMany(activityDAO.getSession().createQuery(actquery));
            for (Activity activity : activities) {
                for (ActivityMlc activityMlc : activity.getActivityMlcs()) {
                    activityMlcDAO.delete(activityMlc);
                }
                if (userId != null) {
                    logAudit(userName, userId, project.getTitle(), project.getId(), wp.getId(), null, "REMOVE",
                             "ACTIVITY " + activity.getId());
                }
                activityDAO.delete(activity);
            }
        }

        //save outputs
        if (wp.getOutputs() != null) {
            // Outputs are saved or updated here, but unlike activities, outputs missing from the
            // list are not deleted by this method.
            for (OutputDTO outputDTO : wp.getOutputs()) {
                //create Output
                outputDTO.setWorkpackageId(wp.getId());
                Output output = entityMapperService.createOutputEntity(outputDTO, workpackageent);
                outputDAO.save(output);
                // The generated output id is written back so the language rows and indicator links
                // below can use it.
                outputDTO.setId(output.getId());

                // create output mlcs
                for (OutputMlcDTO outputMlcDTO : outputDTO.getOutputMlcs()) {
                    outputMlcDTO.setOutputId(output.getId());
                    outputMlcDAO.save(entityMapperService.createOutputMlcEntity(outputMlcDTO, output));
                }
                // fix for new entries: get max orderid
                int maxNr = 0;
                // The first pass finds the highest order id already set and stamps the output id
                // onto each link. Example: order ids 2, null, 5 and null give max 5. The second
                // pass then gives the two nulls 6 and 7, in list order.
                for (OutputHasOutputIndicatorDTO ohoiDTO : outputDTO.getOutputHasOutputIndicators()) {
                    if (ohoiDTO.getOrderid() != null && ohoiDTO.getOrderid() > maxNr) {
                        maxNr = ohoiDTO.getOrderid();
                    }
                    ohoiDTO.setOutputId(outputDTO.getId());
                }
                // set orderid for new Outputindicators
                for (OutputHasOutputIndicatorDTO ohoiDTO : outputDTO.getOutputHasOutputIndicators()) {

                    // Only links without an order id are numbered, so existing links keep their
                    // position.
                    if (ohoiDTO.getOrderid() == null) {
                        maxNr = maxNr + 1;
                        ohoiDTO.setOrderid(maxNr);
                    }
                    // The indicator entity carries only its id, so the link points to an existing
                    // indicator without loading it.
                    OutputIndicator oi = new OutputIndicator();
                    oi.setId(ohoiDTO.getOutputIndicatorId());

                    OutputHasOutputIndicator ohoi = entityMapperService.createOutputHasOutputIndicatorEntity(ohoiDTO,
                                                                                                             output, oi);
                    outputHasOutputIndicatorDAO.save(ohoi);
                    // The generated link id is written back so a later save updates this link
                    // instead of adding another one.
                    ohoiDTO.setId(ohoi.getId());
                }
            }
        }
        // This entry is written in every case, unlike the per-activity and per-deliverable
        // entries, which need a userId.
        if (isnew) {
            logAudit(userName, userId, projectName, project.getId(), wp.getId(), null, "CREATE", "WP: " + wp.getType
                    ());
        }
        else {
            logAudit(userName, userId, projectName, project.getId(), wp.getId(), null, "SAVE", "WP: " + wp.getType
                    ());
        }
        return wp;
    }

    /**
     * Saves one output with its language rows and indicator links and returns the DTO with the
     * generated ids. The work package entity serves only as the output's parent and is not saved
     * here. An audit entry is written when byUserId is not null.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public OutputDTO saveOutput(OutputDTO outputDTO, WorkpackageDTO workpackageDTO, Integer projectID, String
            projectTitle, Integer byUserId, String byUserName) {
        Workpackage workpackageent = entityMapperService.createWorkpackageForChildren(workpackageDTO);
        Output output = entityMapperService.createOutputEntity(outputDTO, workpackageent);
        outputDAO.save(output);
        outputDTO.setId(output.getId());
        // create output mlcs
        for (OutputMlcDTO outputMlcDTO : outputDTO.getOutputMlcs()) {
            outputMlcDTO.setOutputId(output.getId());
            outputMlcDAO.save(entityMapperService.createOutputMlcEntity(outputMlcDTO, output));
        }
        // fix for new entries: get max orderid
        int maxNr = 0;
        // Same numbering as in saveWorkpackageToDB: links that have no order id continue after the
        // highest one present. For example, 1 and 3 with two new links give 4 and 5.
        for (OutputHasOutputIndicatorDTO ohoiDTO : outputDTO.getOutputHasOutputIndicators()) {
            if (ohoiDTO.getOrderid() != null && ohoiDTO.getOrderid() > maxNr) {
                maxNr = ohoiDTO.getOrderid();
            }
        }
        // set orderid for new Outputindicators
        for (OutputHasOutputIndicatorDTO ohoiDTO : outputDTO.getOutputHasOutputIndicators()) {
            if (ohoiDTO.getOrderid() == null) {
                maxNr = maxNr + 1;
                ohoiDTO.setOrderid(maxNr);
            }
            OutputIndicator oi = new OutputIndicator();
            oi.setId(ohoiDTO.getOutputIndicatorId());
            OutputHasOutputIndicator ohoi = entityMapperService.createOutputHasOutputIndicatorEntity(ohoiDTO,
                                                                                                     output, oi);
            outputHasOutputIndicatorDAO.save(ohoi);
            // The indicator id is copied back from the key-only indicator entity, together with
            // the link id that the save generated.
            ohoiDTO.setOutputIndicatorId(oi.getId());
            ohoiDTO.setId(ohoi.getId());
        }
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectID, workpackageDTO.getId(), null, "SAVE",
                     "OUTPUT " + output.getId());
        }
        return outputDTO;
    }

    /**
     * Saves a single output-indicator link and returns its DTO with the id. outputDTO must already
     * have a stored id, because the link refers to it by id only. Its link list is read only to
     * find the next order number.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public OutputHasOutputIndicatorDTO saveOutputIndicator(OutputHasOutputIndicatorDTO ohoiDTO, OutputDTO outputDTO,
                                                           Integer wpID, Integer projectID, String projectTitle,
                                                           Integer byUserId, String byUserName) {
        // create new Outputindicators
        if (ohoiDTO.getOrderid() == null) {
            // Example: existing order ids 1, 2 and 4 give the new link 5. An empty list, or one
            // with only null order ids, gives 1. If the new DTO is itself in the list with a null
            // order id, the null check skips it.
            int maxNr = 0;
            for (OutputHasOutputIndicatorDTO item : outputDTO.getOutputHasOutputIndicators()) {
                if (item.getOrderid() != null && item.getOrderid() > maxNr) {
                    maxNr = item.getOrderid();
                }
            }
            maxNr = maxNr + 1;
            ohoiDTO.setOrderid(maxNr);

        }
        OutputIndicator oi = new OutputIndicator();
        oi.setId(ohoiDTO.getOutputIndicatorId());
        // The output entity has only its id, which is enough for the link's reference.
        Output output = new Output();
        output.setId(outputDTO.getId());
        OutputHasOutputIndicator ohoi = entityMapperService.createOutputHasOutputIndicatorEntity(ohoiDTO, output,
                                                                                                 oi);
        outputHasOutputIndicatorDAO.save(ohoi);
        ohoiDTO.setOutputIndicatorId(oi.getId());
        ohoiDTO.setId(ohoi.getId());

        // An audit entry is written only when the caller passes a user id.
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectID, wpID, null, "SAVE",
                     "OUTPUTINDICATOR " + ohoi.getId());
        }
        return ohoiDTO;
    }

    /**
     * Deletes a work package with everything below it, using entities that carry only the keys
     * taken from the DTO. Only the children listed in the DTO are deleted, so it must reflect what
     * is stored. Budgets and budget overviews, by contrast, are removed by work package id. Child
     * rows always go before their parents, and the work package row is removed last, followed by a
     * DELETE audit entry.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeWorkpackageFromDB(WorkpackageDTO workpackageDTO, ProjectDTO projectDTO,
                                        Map<Integer, Communicationobjectivetype> communicationobjectivetypeMap,
                                        String userName, Integer userId) {
        // Project and work package entities carry only the id and version. They serve as parents
        // for the entities built below.
        Project project = new Project();
        project.setId(projectDTO.getId());
        project.setVersion(projectDTO.getVersion());

        Workpackage workpackage = new Workpackage();
        workpackage.setId(workpackageDTO.getId());
        workpackage.setVersion(workpackageDTO.getVersion());
        workpackage.setProject(project);
        // Language rows are addressed by the key (DTO id, language).
        for (WorkpackageMlcDTO workpackageMlcDTO : workpackageDTO.getWorkpackageMlcs()) {
            WorkpackageMlc workpackageMlc = new WorkpackageMlc();
            workpackageMlc
                    .setId(new WorkpackageMlcId(workpackageMlcDTO.getId(), workpackageMlcDTO.getLanguage()));
            workpackagemlcDAO.delete(workpackageMlc);
        }

        for (ActivityDTO activityDTO : workpackageDTO.getActivities()) {
            // Activities with an id of zero or less were never stored, so they are skipped.
            // Deliverables are checked the same way below.
            if (activityDTO.getId() > 0) {
                Activity activity = new Activity();
                activity.setId(activityDTO.getId());
                activity.setWorkpackage(workpackage);
                // For each stored deliverable, its language rows are deleted before the
                // deliverable itself.
                for (DeliverableDTO deliverableDTO : activityDTO.getDeliverables()) {
                    if (deliverableDTO.getId() > 0) {
                        for (DeliverableMlcDTO deliverableMlcDTO : deliverableDTO.getDeliverableMlcs()) {
                            DeliverableMlc deliverableMlc = new DeliverableMlc();
                            deliverableMlc.setId(new DeliverableMlcId(deliverableMlcDTO.getId().getDeliverableId(),
                                                                      deliverableMlcDTO.getId().getLanguage()));
                            deliverableMlcDAO.delete(deliverableMlc);
                        }
                        Deliverable deliverable = new Deliverable();
                        deliverable.setId(deliverableDTO.getId());
                        deliverable.setActivity(activity);
                        deliverableDAO.delete(deliverable);
                    }
                }
                // The activity's language rows are deleted after its deliverables and before the
                // activity row.
                for (ActivityMlcDTO activityMlcDTO : activityDTO.getActivityMlcs()) {
                    ActivityMlc activityMlc = new ActivityMlc();
                    activityMlc.setId(
                            new ActivityMlcId(activityMlcDTO.getId().getActivityId(), activityMlcDTO.getId()
                                                                                                    .getLanguage()));
                    activityMlcDAO.delete(activityMlc);
                }
                activityDAO.delete(activity);
            }
        }

        // Only the sub-record matching the work package type is deleted, using the same type test
        // as in the save method.
        if (workpackageDTO.getWpPreparation() != null && workpackageDTO.getType()
                                                                       .equals(applicationSettings.getWptyp1())) {
            WpPreparation wpPreparation = new WpPreparation();
            wpPreparation.setWorkpackage(workpackage);
            wpPreparation.setWorkpackageId(workpackageDTO.getWpPreparation().getWorkpackageId());

            wpPreparationDAO.delete(wpPreparation);
        }

        if (workpackageDTO.getWpManagement() != null && workpackageDTO.getType().equals(applicationSettings.getWptyp2
                ())) {

            // The management partner links are deleted before the management row they refer to.
            for (WpManagementHasPartnerDTO wpManagementHasPartnerDTO : workpackageDTO.getWpManagement()
                                                                                      .getWpManagementHasPartners()) {
                WpManagementHasPartner wpManagementHasPartner = new WpManagementHasPartner();
                wpManagementHasPartner
                        .setId(new WpManagementHasPartnerId(wpManagementHasPartnerDTO.getWpManagementWorkpackageId(),
                                                            wpManagementHasPartnerDTO.getPartnerId()));
                wpManagementHasPartnerDAO.delete(wpManagementHasPartner);
            }

            WpManagement wpManagement = new WpManagement();
            wpManagement.setWorkpackage(workpackage);
            wpManagement.setWorkpackageId(workpackageDTO.getWpManagement().getWorkpackageId());
            wpManagementDAO.delete(wpManagement);
        }

        if (workpackageDTO.getWpCommunication() != null && workpackageDTO.getType().equals(applicationSettings
                                                                                                   .getWptyp3())) {
            WpCommunication wpCommunication = new WpCommunication();
            wpCommunication.setWorkpackage(workpackage);
            wpCommunication.setWorkpackageId(workpackageDTO.getWpCommunication().getWorkpackageId());

            // For each objective, its language rows are deleted first. Then the objective is
            // deleted through an entity that carries its type, its project-specific objective and
            // its communication.
            for (List<CommunicationobjectiveDTO> communicationobjectiveDTOs : workpackageDTO.getWpCommunication()
                                                                                             .getCommunicationobjectives()
                                                                                             .values()) {
                for (CommunicationobjectiveDTO communicationobjectiveDTO : communicationobjectiveDTOs) {
                    for (CommunicationobjectiveMlcDTO communicationobjectiveMlcDTO : communicationobjectiveDTO
                            .getCommunicationobjectiveMlcs()) {
                        CommunicationobjectiveMlc communicationobjectiveMlc = new CommunicationobjectiveMlc();
                        communicationobjectiveMlc.setId(new CommunicationobjectiveMlcId(
                                communicationobjectiveMlcDTO.getCommunicationobjectiveId(),
                                communicationobjectiveMlcDTO.getLanguage()));
                        communicationobjectiveMlcDAO.delete(communicationobjectiveMlc);
                    }
                    Communicationobjective communicationobjective = new Communicationobjective();
                    communicationobjective.setId(communicationobjectiveDTO.getId());
                    // The type comes from the caller's map, keyed by type id. A type id missing
                    // from the map leaves the type null.
                    communicationobjective.setCommunicationobjectivetype(communicationobjectivetypeMap.get
                            (communicationobjectiveDTO.getCommunicationobjectivetype().getId()));

                    ProjectspecificObjective projectspecificObjective = new ProjectspecificObjective(project);
                    projectspecificObjective.setId(communicationobjectiveDTO.getProjectspecificObjectiveId());
                    communicationobjective.setProjectspecificObjective(projectspecificObjective);
                    communicationobjective.setWpCommunication(wpCommunication);
                    communicationobjectiveDAO.delete(communicationobjective);
                }
            }

            // The communication partner links are deleted once the objectives are gone. The
            // communication row is removed after them.
            for (WpCommunicationHasPartnerDTO wpCommunicationHasPartnerDTO : workpackageDTO.getWpCommunication()
                                                                                            .getWpCommunicationHasPartners
                                                                                                    ()) {
                WpCommunicationHasPartner wpCommunicationHasPartner = new WpCommunicationHasPartner();
                wpCommunicationHasPartner.setId(new WpCommunicationHasPartnerId(wpCommunicationHasPartnerDTO
                                                                                        .getWpCommunicationWorkpackageId()
                        , wpCommunicationHasPartnerDTO.getPartnerId()));
                wpCommunicationHasPartnerDAO.delete(wpCommunicationHasPartner);
            }
            wpCommunicationDAO.delete(wpCommunication);
        }

        if (workpackageDTO.getWpInvestment() != null && workpackageDTO.getType().equals(applicationSettings
                                                                                                .getWptyp4())) {
            // Investment: partner links and language rows are deleted first, then the investment
            // row.
            for (WpInvestmentHasPartnerDTO wpInvestmentHasPartnerDTO : workpackageDTO.getWpInvestment()
                                                                                      .getWpInvestmentHasPartners()) {
                WpInvestmentHasPartner wpInvestmentHasPartner = new WpInvestmentHasPartner();
                wpInvestmentHasPartner
                        .setId(new WpInvestmentHasPartnerId(wpInvestmentHasPartnerDTO.getWpInvestmentWorkpackageId(),
                                                            wpInvestmentHasPartnerDTO.getPartnerId()));
                wpInvestmentHasPartnerDAO.delete(wpInvestmentHasPartner);
            }
            for (WpInvestmentMlcDTO wpInvestmentMlcDTO : workpackageDTO.getWpInvestment().getWpInvestmentMlcs()) {
                WpInvestmentMlc wpInvestmentMlc = new WpInvestmentMlc();
                wpInvestmentMlc
                        .setId(new WpInvestmentMlcId(wpInvestmentMlcDTO.getWpInvestmentWorkpackageId(),
                                                     wpInvestmentMlcDTO.getLanguage()));
                wpInvestmentMlcDAO.delete(wpInvestmentMlc);
            }
            WpInvestment wpInvestment = new WpInvestment();
            wpInvestment.setWorkpackage(workpackage);
            wpInvestment.setWorkpackageId(workpackageDTO.getWpInvestment().getWorkpackageId());
            wpInvestmentDAO.delete(wpInvestment);
        }

        if (workpackageDTO.getWpImplementation() != null && workpackageDTO.getType().equals(applicationSettings
                                                                                                    .getWptyp5())) {
            // Implementation: partner links and language rows are deleted first, then the
            // implementation row.
            for (WpImplementationHasPartnerDTO wpImplementationHasPartnerDTO : workpackageDTO.getWpImplementation()
                                                                                              .getWpImplementationHasPartners
                                                                                                      ()) {
                WpImplementationHasPartner wpImplementationHasPartner = new WpImplementationHasPartner();
                wpImplementationHasPartner
                        .setId(new WpImplementationHasPartnerId(wpImplementationHasPartnerDTO
                                                                        .getWpImplementationWorkpackageId(),
                                                                wpImplementationHasPartnerDTO.getPartnerId()));
                wpImplementationHasPartnerDAO.delete(wpImplementationHasPartner);
            }
            for (WpImplementationMlcDTO wpImplementationMlcDTO : workpackageDTO.getWpImplementation()
                                                                                  .getWpImplementationMlcs()) {
                WpImplementationMlc wpImplementationMlc = new WpImplementationMlc();
                wpImplementationMlc
                        .setId(new WpImplementationMlcId(wpImplementationMlcDTO.getWpImplementationWorkpackageId(),
                                                         wpImplementationMlcDTO.getLanguage()));
                wpImplementationMlcDAO.delete(wpImplementationMlc);
            }
            WpImplementation wpImplementation = new WpImplementation();
            wpImplementation.setWorkpackage(workpackage);
            wpImplementation.setWorkpackageId(workpackageDTO.getWpImplementation().getWorkpackageId());
            wpImplementationDAO.delete(wpImplementation);
        }

        // delete Output - entities
        for (OutputDTO outputDTO : workpackageDTO.getOutputs()) {
            // delete  Outputmlc of Output
            for (OutputMlcDTO outputMlcDTO : outputDTO.getOutputMlcs()) {
                OutputMlc outputMlc = new OutputMlc();
                outputMlc.setId(new OutputMlcId(outputMlcDTO.getOutputId(), outputMlcDTO.getLanguage()));
                outputMlcDAO.delete(outputMlc);
            }
            // For each indicator link, its attachment rows are deleted before the link itself. The
            // link is built with its output and indicator ids.
            for (OutputHasOutputIndicatorDTO ohoiDTO : outputDTO.getOutputHasOutputIndicators()) {
                OutputHasOutputIndicator ohoi = new OutputHasOutputIndicator();
                ohoi.setId(ohoiDTO.getId());
                Output output = new Output();
                output.setId(ohoiDTO.getOutputId());
                ohoi.setOutput(output);
                OutputIndicator outputIndicator = new OutputIndicator();
                outputIndicator.setId(ohoiDTO.getOutputIndicatorId());
                ohoi.setOutputIndicator(outputIndicator);
                for (OutputattachmentsDTO dto : ohoiDTO.getOutputattachmentses()) {
                    File file = new File(dto.getPath());
                    file.exists();
                    outputattachmentsDAO.delete(entityMapperService.createOutputattachments(dto, ohoi));
                }

                outputHasOutputIndicatorDAO.delete(ohoi);
            }
            // The output row goes last, after its language rows and indicator links.
            Output output = new Output();
            output.setId(outputDTO.getId());
            output.setWorkpackage(workpackage);
            outputDAO.delete(output);
        }

        // delete budgetoverviews and budgets of the workpackage
        budgetoverviewDAO.deleteAllWp(workpackageDTO.getId());
        // Budget overviews and budgets are removed by work package id, whatever the DTO lists,
        // before the work package row.
        budgetDAO.deleteAllBudgetofWp(workpackageDTO.getId());

        // The type and id are read into locals for the audit entry that is written after the work
        // package row is deleted.
        String wptype = workpackageDTO.getType();
        Integer wpId = workpackageDTO.getId();
        workpackageDAO.delete(workpackage);
        logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), wpId,
                 null, "DELETE", "WP: " + wptype);
    }

    /**
     * Delegates to the DAO in a read-only transaction. The project id, the requested type and the
     * five configured type values are passed through unchanged.
     */
    @Override
    @Transactional(readOnly = true)
    public int getMaxWPNumber(int projectId, String type, String wptype1, String wptype2, String wptype3,
                              String wptype4, String wptype5) {
        return workpackageDAO.getMaxWPNumber(projectId, type, wptype1, wptype2, wptype3, wptype4, wptype5);
    }

    /**
     * Returns the DAO's next sequence number for the project, in a read-only transaction.
     */
    @Override
    @Transactional(readOnly = true)
    public Integer getNextWpSeqNr(Integer projectId) {
        return workpackageDAO.getNextWpSeqNr(projectId);
    }

    /**
     * Runs two DAO updates in one transaction, so a failure in the second also undoes the first.
     * The first takes removednumber, and the second takes the five type abbreviations.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateMaxWPNumber(int projectId, String type, String wptype1, String wptype2, String wptype3,
                                  String wptype4, String wptype5, String wptype1ab, String wptype2ab, String wptype3ab,
                                  String wptype4ab, String wptype5ab, Integer removednumber) {
        workpackageDAO
                .updateMaxWPNumber(projectId, type, wptype1, wptype2, wptype3, wptype4, wptype5, removednumber);
        workpackageDAO
                .updateWpNumberLabel(projectId, wptype1, wptype2, wptype3, wptype4, wptype5, wptype1ab, wptype2ab,
                                     wptype3ab, wptype4ab, wptype5ab);
    }

    /**
     * Returns the mapped DTO, or null when no work package has that id. In the development stage
     * it also adds an info message to the current FacesContext, so this branch needs a JSF request
     * in progress.
     */
    @Override
    @Transactional(readOnly = true)
    public WorkpackageDTO findWorkpackageById(Integer wpId) {

        Workpackage wp = workpackageDAO.findByID(Workpackage.class, wpId);
        if (wp != null) {
            if (Utils.isDevelopmentStage()) {
                FacesContext.getCurrentInstance().addMessage(null,
                                                             new FacesMessage(FacesMessage.SEVERITY_INFO,
                                                                              "Workpackage loaded",
                                                                              "Workpackage loaded"));
            }
            return dTOMapperService.createWorkpackageDTO(wp);
        }
        return null;
    }

    /**
     * Reads only the stored version of the work package with the given id, through the DAO,
     * without mapping a DTO.
     */
    @Override
    @Transactional(readOnly = true)
    public Integer getWorkpackageVersionById(Integer id) {
        return workpackageDAO.getVersionById(id);
    }
}
