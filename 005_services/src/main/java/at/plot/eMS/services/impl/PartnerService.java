/*
 * Spring service that turns partner-related DTOs into persistence entities and back, covering
 * partners, their multilingual texts, private contributions, sub budget lines, budgets, NUTS
 * regions and the links between users, partners and projects. Write methods use
 * entityMapperService to build entities, save or delete them through the inherited DAOs, and then
 * copy generated ids and versions back onto the caller's DTOs so later saves update the same rows
 * instead of inserting new ones. Read methods fetch entities through the DAOs and convert each one
 * with dTOMapperService, and some use lookups held in dataCache. Delete methods remove dependent
 * rows before the rows they point to. Most writes end with an audit entry through logAudit.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.RecovervatDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.SubpartnerDTO;
import at.plot.eMS.commons.dto.basic.SubtypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerDTO;
import at.plot.eMS.commons.dto.helper.Nuts0DTO;
import at.plot.eMS.commons.dto.helper.Nuts2DTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.Budget;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Contributiontype;
import at.plot.eMS.db.entity.Legalstatus;
import at.plot.eMS.db.entity.Nuts;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.PartnerMlc;
import at.plot.eMS.db.entity.PcStatus;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.Recovervat;
import at.plot.eMS.db.entity.Subbudgetline;
import at.plot.eMS.db.entity.Subpartner;
import at.plot.eMS.db.entity.Subtypeofpartner;
import at.plot.eMS.db.entity.TypeOfFinancing;
import at.plot.eMS.db.entity.Typeofpartner;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.hibernate.StaleObjectStateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name partnerService; the DAOs, the mapper services and dataCache it
 * uses come from EMSGlobalService, and every public method except createEmptyMlcList runs in a
 * Spring transaction.
 */
@Service("partnerService")
public class PartnerService extends EMSGlobalService implements IPartnerService {
    private static final long serialVersionUID = -269495446703067183L;

    /**
     * Used only by deleteSubBudgetLine, to flag the project for recalculation after a sub budget
     * line and its budgets are removed.
     */
    @Autowired
    private IProjectService projectService;

    /**
     * Saves an existing partner and then its multilingual texts, private contributions and
     * subpartners in one transaction; rollbackFor = Exception.class makes checked exceptions roll
     * back as well. The partner is saved first so that its id is known before the child rows are
     * linked to it.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public PartnerDTO updatePartner(ProjectDTO project, PartnerDTO partner, String userName, Integer userId) {
        Partner partnerent = entityMapperService.createPartnerEntity(partner, project);
        partnerDAO.save(partnerent);
        // Id and version are copied back so the caller's DTO matches the saved row and the next
        // save does not hit a stale version.
        partner.setId(partnerent.getId());
        partner.setVersion(partnerent.getVersion());

        // and baby mls too
        for (PartnerMlcDTO partnerMlcDTO : partner.getMlcList()) {
            // The DTO gets the saved partner id and the entity gets the saved partner itself, so
            // each text row points at the row written just above.
            partnerMlcDTO.setPartnerId(partnerent.getId());
            PartnerMlc partnermlcent = entityMapperService.createPartnerMlcEntity(partnerMlcDTO);
            partnermlcent.setPartner(partnerent);
            partnermlcDAO.save(partnermlcent);
        }

        // save the privatecontributions, if any
        for(PrivateContributionDTO item : partner.getPrivatecontributions()){
            // Links the contribution DTO back to the partner DTO before mapping; the generated id
            // written back below turns the next call for the same DTO into an update.
            item.setPartner(partner);
            Privatecontribution pcentity = entityMapperService.createPrivatecontributionEntity(item, partnerent);
            pcentity.setPartner(partnerent);
            privatecontributionDAO.save(pcentity);
            // set the generated id back to dto, might be used for subsequent updates
            item.setPrivatecontributionId(pcentity.getPrivatecontributionId());
        }

        // safe all subpartner elements
        // dunno if required
        for (Subpartner item : partnerent.getSubpartners()) {
            // Subpartners are taken from the entity built by createPartnerEntity, not from the
            // DTO, so only those the mapper attached get saved here.
            subpartnerDAO.save(item);
        }

        // The title falls back to an empty string when no project is given, so the audit entry
        // never carries a null title.
        String projectTitle = "";
        if (project != null) {
            projectTitle = project.getTitle();
        }
        logAudit(userName, userId, projectTitle, project.getId(), null, partnerent.getId(), "SAVE", "PARTNER");

        // Returns the same DTO instance it received, now holding the saved id and version.
        return partner;
    }

    /**
     * Returns a fixed three-slot array: name, English name and the first two characters of the
     * lead partner's NUTS id (an id such as AB12 gives AB). With no lead partner all three slots
     * stay empty strings, never null.
     */
    @Override
    @Transactional(readOnly = true)
    public String[] getLeadPartner(Integer ProjectID) {
        String[] lead = new String[3];
        lead[0] = "";
        lead[1] = "";
        lead[2] = "";
        // When the DAO returns several rows, only the first one is used.
        List<Partner> partners = partnerDAO.getLeadPartner(ProjectID);
        if (partners.size() > 0) {
            lead[0] = partners.get(0).getName();
            lead[1] = partners.get(0).getNameEngl();
            lead[2] = partners.get(0).getNuts().getId().substring(0, 2);
        }
        return lead;
    }

    /**
     * Returns the id of the first lead partner found for the project, or -1 when there is none;
     * LPexits gives the same result as an Integer.
     */
    @Override
    @Transactional(readOnly = true)
    public int getLeadPartnerId(Integer ProjectID) {
        int lead = -1;
        List<Partner> partners = partnerDAO.getLeadPartner(ProjectID);
        if (partners.size() > 0) {
            lead = partners.get(0).getId();
        }
        return lead;
    }

    /**
     * Creates a new partner: it gets the next sequence number of the project, is saved, gets its
     * multilingual texts, and then the numbering of the other partners is adjusted. The sequence
     * number must be set before the save so that it is written with the insert.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public PartnerDTO addPartner(ProjectDTO project, PartnerDTO partner, String userName, Integer userId, String projectTitle) {
        Partner partnerent = entityMapperService.createPartnerEntity(partner, project);// new partner entity
        partnerent.setSeqNr(partnerDAO.getNextPartnerSeqNr(project.getId())); // generate the sequenze number for the given role
        partnerDAO.save(partnerent); // and save it

        // and baby mls too
        for (PartnerMlcDTO partnerMlcDTO : partner.getMlcList()) {
            // The mapper builds the text entity from the DTO alone, so the new partner id has to
            // be on the DTO before createPartnerMlcEntity is called.
            partnerMlcDTO.setPartnerId(partnerent.getId());
            PartnerMlc partnermlcent = entityMapperService.createPartnerMlcEntity(partnerMlcDTO);
            partnermlcDAO.save(partnermlcent);
        }

        // Runs after the insert so that the renumbering already sees the new row; the role is
        // passed as both new and old role, -1 as the removed number and the partner's own number
        // as the original.
        partnerDAO.updatePartnerNumbers(project.getId(), partner.getRole(), partner.getRole(), -1, partner.getPartnerNumber());

        logAudit(userName, userId, projectTitle, project.getId(), null, partnerent.getId(), "CREATE", "PARTNER");

        // Id, version and sequence number are copied back after logging so the caller can go on
        // working with the DTO as a persisted partner.
        partner.setId(partnerent.getId());
        partner.setVersion(partnerent.getVersion());
        partner.setSeqNr(partnerent.getSeqNr());

        return partner;
    }

    /**
     * Passes straight to the DAO inside a write transaction; the renumbering rules live in
     * partnerDAO.updatePartnerNumbers.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updatePartnerNumbers(int projectId, String role, String oldRole, Integer removednumber, Integer originalNumber) {
        partnerDAO.updatePartnerNumbers(projectId, role, oldRole, removednumber, originalNumber);
    }

    /**
     * Removes one sub budget line together with its overview rows and budget rows. The order
     * matters: overview and budget rows refer to the sub budget line, so they go first and the
     * line itself goes last.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteSubbudgetline(Integer subbudgetlineId) {
        // clear the budget overview of this bl
        budgetoverviewDAO.deleteAllPerSubBl(subbudgetlineId);
        // clear the budget list
        budgetDAO.deleteAllBudgetofSubBl(subbudgetlineId);
        // unlink the subbudgetlineitems
        subbudgetlineDAO.deleteSubBl(subbudgetlineId);
    }

    /**
     * Same cascade as deleteSubbudgetline, but for every sub budget line of one budget line and
     * partner; the ids are collected once and passed to all three deletes. If the list is empty,
     * nothing is selected by any of the three calls.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteSubbudgetlineByBlPartner(Integer budgetlineId, Integer partnerId) {
        // collect the sub budget line ids
        List<Integer> idList = subbudgetlineDAO.getSubBlIds(budgetlineId, partnerId);
        // clear the budget overview of this bl
        budgetoverviewDAO.deleteAllPerBlPartner(idList);
        // clear the budget list
        budgetDAO.deleteAllBudgetofBlPartner(idList);
        // unlink the subbudgetlineitems
        subbudgetlineDAO.deleteByBlPartner(idList);
    }

    /**
     * Like deleteSubbudgetlineByBlPartner but stops after the budget rows, so the sub budget lines
     * themselves stay and can be filled again.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteBudgetByBlPartner(Integer budgetlineId, Integer partnerId) {
        // collect the sub budget line ids
        List<Integer> idList = subbudgetlineDAO.getSubBlIds(budgetlineId, partnerId);
        // clear the budget overview of this bl
        budgetoverviewDAO.deleteAllPerBlPartner(idList);
        // clear the budget list
        budgetDAO.deleteAllBudgetofBlPartner(idList);
    }

    /**
     * Returns the first sub budget line found for this budget line and partner, or null when none
     * exists; projectDTO is not used, and unlike loadOrCreateSubbudgetline nothing is created.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public SubBudgetLineDTO loadSubbudgetline(BudgetLineDTO budgetlineDTO, PartnerDTO partnerDTO, ProjectDTO projectDTO) {
        List<Subbudgetline> subbls = subbudgetlineDAO.getSubBudgetLineByBlPartner(budgetlineDTO.getId(), partnerDTO.getId());

        if (subbls.size() > 0) {
            return dTOMapperService.createSubBudgetLineDTO(subbls.get(0));
        }

        return null;
    }

    /**
     * Returns the first existing sub budget line for the budget line and partner; when there is
     * none, an automatic one is created and saved. Any exception during creation is caught and the
     * method returns null, so the caller has to handle a null result instead of an exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public SubBudgetLineDTO loadOrCreateSubbudgetline(BudgetLineDTO budgetlineDTO, PartnerDTO partnerDTO, ProjectDTO projectDTO) {
        List<Subbudgetline> subbls = subbudgetlineDAO.getSubBudgetLineByBlPartner(budgetlineDTO.getId(), partnerDTO.getId());

        if (subbls.size() > 0) {
            return dTOMapperService.createSubBudgetLineDTO(subbls.get(0));
        } else {
            try {
                Subbudgetline createSubBudgetLine = new Subbudgetline();
                createSubBudgetLine.setAutomatic(true);
                // Partner and project are built as bare objects holding only id and version, which
                // is enough for the references; they are loaded from the database only when the
                // DTO has no version.
                Partner partner = new Partner();
                partner.setId(partnerDTO.getId());
                partner.setVersion(partnerDTO.getVersion());

                Project project = new Project();
                project.setId(projectDTO.getId());
                project.setVersion(projectDTO.getVersion());

                if (partnerDTO.getVersion() == null) {
                    partner = partnerDAO.findByID(Partner.class, partnerDTO.getId());
                }
                if (projectDTO.getVersion() == null) {
                    project = projectDAO.findByID(Project.class, projectDTO.getId());
                }
                createSubBudgetLine.setDescription(budgetlineDTO.getDescription());
                // The budget line is also a bare reference, carrying id, description and technical
                // key copied from the DTO.
                Budgetline bl = new Budgetline();
                bl.setId(budgetlineDTO.getId());
                bl.setDescription(budgetlineDTO.getDescription());
                bl.setTechnicalkey(budgetlineDTO.getKey());
                createSubBudgetLine.setBudgetline(bl);
                createSubBudgetLine.setPartner(partner);
                createSubBudgetLine.setProject(project);

                // For the staff budget line, compared case-insensitively by key, the description
                // also becomes the staff function of the new line.
                if (BudgetLineTypes.STAFF.getKey().equalsIgnoreCase(budgetlineDTO.getKey())) {
                    createSubBudgetLine.setStafffunction(budgetlineDTO.getDescription());
                }

                // A freshly built Subbudgetline has no order id at this point, so the order id
                // always comes from getMaxOrderId for the partner.
                if (createSubBudgetLine.getOrderid() == null) {
                    createSubBudgetLine.setOrderid(subbudgetlineDAO.getMaxOrderId(createSubBudgetLine.getPartner().getId()));
                }

                subbudgetlineDAO.save(createSubBudgetLine);

                return dTOMapperService.createSubBudgetLineDTO(createSubBudgetLine);

            } catch (Exception e) {
                // Only a StaleObjectStateException found as the direct cause becomes a user-facing
                // error message, keyed by a message label; every other failure is printed and
                // logged. Both paths return null.
                if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                    FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(
                            FacesMessage.SEVERITY_ERROR, "application.form.message.subbudgetlineCreationFailed.label",
                            "application.form.message.subbudgetlineCreationFailed.label"));
                } else {
                    e.printStackTrace();
                    LogUtil.errorLog(LogUtil.ERROR, null, getClass().getName(), e, null);
                }
                return null;
            }
        }
    }

    /**
     * Deletes a partner and everything that refers to it. User links, texts, contributions,
     * contacts, budget overview, budgets, sub budget lines, checks, state aid and work package
     * links are removed first, then the partner's proc sections are moved to AP, then its
     * subpartners are removed, and finally the partner row. Every dependent delete runs before the
     * partner row is deleted.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deletePartner(PartnerDTO partner, ProjectDTO projectDTO, String userName, Integer userId, String projectTitle) {
        // linked partner to user
        partnerHasUserDAO.deleteByPartnerId(partner.getId());
        // clear the mls
        for (PartnerMlcDTO partnerMlcDTO : partner.getMlcList()) {
            // Each text row is mapped from its DTO and deleted one by one, so only the texts
            // present in the DTO's list are removed.
            PartnerMlc partnermlcent = entityMapperService.createPartnerMlcEntity(partnerMlcDTO);
            partnermlcDAO.delete(partnermlcent);
        }
        privatecontributionDAO.deleteFromPartner(partner.getId());
        projectcontactDAO.deleteFromPartner(partner.getId());

        // Overview rows go before budget rows and budget rows before sub budget lines, the same
        // order used in deleteSubbudgetline.
        budgetoverviewDAO.deleteAllPerPartner(partner.getId());
        budgetDAO.deleteAllBudgetofPartner(partner.getId());

        subbudgetlineDAO.deleteAllBudgetofPartner(partner.getId());

        flcDAO.deleteAllPerPartner(partner.getId());
        stateaidDAO.deleteAllPerPartner(partner.getId());

        wpManagementHasPartnerDAO.deleteAllPartner(partner.getId());
        wpCommunicationHasPartnerDAO.deleteAllPartner(partner.getId());
        wpImplementationHasPartnerDAO.deleteAllPartner(partner.getId());
        wpInvestmentHasPartnerDAO.deleteAllPartner(partner.getId());

        // rewrite all proc sections from deleted partner to AP
        partnerDAO.rewriteAP(partner.getId());

        // wipe the subpartners if used somewhere remove orphaned
        partner.setProject(projectDTO);
        // Id and version are set again after mapping so that the delete targets the stored row
        // with the version the caller loaded.
        Partner partnerent = entityMapperService.createPartnerEntity(partner, projectDTO);
        partnerent.setId(partner.getId());
        partnerent.setVersion(partner.getVersion());
        // now do it...
        for (SubpartnerDTO subpartnerDTO : partner.getSubpartners()) {
            // Subpartners that point to a partner are mapped with the rebuilt partner entity; the
            // others are mapped without one.
            if (subpartnerDTO.getPartner() != null) {
                subpartnerDAO.delete(entityMapperService.createSubpartnerEntity(subpartnerDTO, partnerent));
            } else {
                subpartnerDAO.delete(entityMapperService.createSubpartnerEntity(subpartnerDTO, null));
            }
        }

        // and finally, delete prtner himself
        partnerDAO.delete(partnerent);
        // The audit entry is written after the delete and uses the id from the DTO, because the
        // entity has already been removed.
        logAudit(userName, userId, projectTitle, projectDTO.getId(), null, partner.getId(), "DELETE", "PARTNER");
    }

    /**
     * Builds one empty text DTO for each language, keyed by language id; the TreeMap sorts the
     * keys with the comparator from dataCache, and a language listed twice keeps only its last
     * entry. It does no database access and has no transaction.
     */
    @Override
    public Map<String, PartnerMlcDTO> createEmptyMlcList(int partnerid, List<LanguageDTO> languageList) {
        Map<String, PartnerMlcDTO> mlcList = new TreeMap<String, PartnerMlcDTO>(dataCache.getTreemapcomparator());
        for (LanguageDTO languageDTO : languageList) {
            mlcList.put(languageDTO.getLanguageId(), new PartnerMlcDTO(partnerid, languageDTO.getLanguageId()));
        }
        return mlcList;
    }

    /**
     * Returns the subtypes belonging to one partner type id, each converted to a DTO, in the order
     * the DAO delivers them.
     */
    @Override
    @Transactional(readOnly = true)
    public List<SubtypeofpartnerDTO> getParSubTypeList(Integer typeId) {
        // parse by subtypeid
        List<Subtypeofpartner> subtypes = subtypeofpartnerDAO.findbyTypeId(typeId);
        // convert to DTOs and return
        List<SubtypeofpartnerDTO> subtypeDTOs = new LinkedList<SubtypeofpartnerDTO>();
        for (Subtypeofpartner subtype : subtypes) {
            subtypeDTOs.add(dTOMapperService.createSubtypeofpartnerDTO(subtype));
        }
        return subtypeDTOs;
    }

    /**
     * Returns all partner types as DTOs, in the order returned by findAll.
     */
    @Override
    @Transactional(readOnly = true)
    public List<TypeofpartnerDTO> getParTypeList() {
        List<Typeofpartner> partypes = typeofpartnerDAO.findAll(Typeofpartner.class);
        List<TypeofpartnerDTO> PartnertypeDTOs = new LinkedList<TypeofpartnerDTO>();
        for (Typeofpartner partype : partypes) {
            PartnertypeDTOs.add(dTOMapperService.createTypeofpartnerDTO(partype));
        }
        return PartnertypeDTOs;
    }

    /**
     * Same data as getParTypeList but keyed by type id; LinkedHashMap keeps the order returned by
     * findAll.
     */
    @Override
    @Transactional(readOnly = true)
    public Map<Integer, TypeofpartnerDTO> getParTypeMap() {
        List<Typeofpartner> partypes = typeofpartnerDAO.findAll(Typeofpartner.class);
        Map<Integer, TypeofpartnerDTO> PartnertypeDTOs = new LinkedHashMap<Integer, TypeofpartnerDTO>();
        for (Typeofpartner partype : partypes) {
            PartnertypeDTOs.put(partype.getId(), dTOMapperService.createTypeofpartnerDTO(partype));
        }
        return PartnertypeDTOs;
    }

    /**
     * Returns the lead partner id, or -1 when the project has none; the result is the same as
     * getLeadPartnerId, except that it is boxed.
     */
    @Override
    @Transactional(readOnly = true)
    public Integer LPexits(int ProjectID) {
        List<Partner> list = partnerDAO.getLeadPartner(ProjectID);
        if (list.size() > 0) {
            return list.get(0).getId();
        } else {
            return -1;
        }
    }

    /**
     * Passes straight to the DAO's check for custom NUTS regions.
     */
    @Override
    @Transactional(readOnly = true)
    public boolean isCustomNUTS(String NUTSRegion) {
        return nutsDAO.isCustomNuts(NUTSRegion);
    }

    /**
     * Looks in the cached NUTS map first and queries the database only for ids the cache does not
     * hold; a region found this way is not added to the cache, and an unknown id returns null.
     */
    @Override
    @Transactional(readOnly = true)
    public NutsDTO getNutsbyId(String id) {
        if (dataCache.getNutsMap().containsKey(id)) {
            return dataCache.getNutsMap().get(id);
        } else {
            Nuts nuts = nutsDAO.findByID(Nuts.class, id);
            if (nuts != null) {
                return dTOMapperService.createNutsDTO(nuts);
            } else {
                return null;
            }
        }
    }

    /**
     * Maps the DTO to an entity and saves it.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveNUTS(NutsDTO nutsDTO) {
        nutsDAO.save(entityMapperService.createNutsEntity(nutsDTO));
    }

    /**
     * Creates a custom region with the next free id of the form XX plus three digits and returns
     * that id. The id comes from the highest existing one by adding one with a manual carry: XX009
     * becomes XX010 and XX199 becomes XX200. When there is no id yet, the id is shorter than five
     * characters, or it is XX999, numbering starts again at XX001.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String creatOtherNUTS(String otherNUTSRegion) {
        // search the next free nuts id
        String nutsid = nutsDAO.getMaxOtherNut();
        if (nutsid == null || nutsid.length() < 5 || nutsid.equals("XX999")) {
            // start over with the first id
            nutsid = "XX001";
        } else {
            // Characters 2 to 4 are parsed one at a time, so a non-digit in any of those positions
            // makes parseInt throw a NumberFormatException.
            int digit1 = Integer.parseInt(nutsid.substring(2, 3));
            int digit2 = Integer.parseInt(nutsid.substring(3, 4));
            int digit3 = Integer.parseInt(nutsid.substring(4, 5)) + 1;

            if (digit3 > 9) {
                digit3 = 0;
                digit2++;
                if (digit2 > 9) {
                    digit2 = 0;
                    digit1++;
                }
            }

            nutsid = "XX" + digit1 + digit2 + digit3;
        }

        // The new region is saved as level 3, without a parent and marked custom, with a fixed
        // cofinancing rate of 85.
        Nuts nuts = new Nuts();
        nuts.setId(nutsid);
        nuts.setNutsLevel(3);
        nuts.setNutslabel(otherNUTSRegion);
        nuts.setParent(null);
        nuts.setCustom(true);
        nuts.setCofinancingrate(new BigDecimal(85)); // dafault value

        nutsDAO.save(nuts);

        return nutsid;
    }

    // returns the nuts levels, which will be in the table
    private int getNutsLevel(String id) {
        if (id.length() == 2) return 0;
        else if (id.length() == 4) return 2;
        else if (id.length() == 5) return 3;
        else return -1;
    }

    /**
     * Builds a tree for a programme's NUTS regions, keyed by two-character country id: each level
     * 0 node holds its level 2 regions and each of those holds its level 3 regions. The DAO list
     * has to deliver every parent before its children, because the level 2 and level 3 cases look
     * up their parent node in the table being built.
     */
    @Override
    @Transactional(readOnly = true)
    public Hashtable<String, Nuts0DTO> createNutsTree(int ProgrammeID) {
        Hashtable<String, Nuts0DTO> nutslist = new Hashtable<String, Nuts0DTO>();

        List<Nuts> nuts = nutsDAO.getAllProgrammeNuts(ProgrammeID);

        // reformat nuts to tree structure
        for (Nuts nut : nuts) {
            String id = nut.getId();
            int level = getNutsLevel(id);
            switch (level) {
                case 0: // NUTS0
                    // A level 0 id seen a second time is skipped, so an existing node and the
                    // regions already added to it are kept.
                    if (!nutslist.containsKey(id)) {
                        nutslist.put(id, new Nuts0DTO(dTOMapperService.createNutsDTO(nut)));
                    }
                    break;
                case 2: // NUTS2
                    // A level 2 region is attached to the country named by its parent field.
                    nutslist.get(nut.getParent()).add(id, new Nuts2DTO(dTOMapperService.createNutsDTO(nut)));
                    break;
                case 3: // NUTS3
                    // A level 3 region finds its country from the first two characters of its own
                    // id and then its level 2 node from its parent field; for example, an id AB12C
                    // is placed under country AB and under the node named by its parent.
                    nutslist.get(id.substring(0, 2)).get(nut.getParent())
                            .add(id, dTOMapperService.createNutsDTO(nut));
                    break;
            }
        }

        // return the nuts hashtable
        return nutslist;
    }

    @Override
    @Transactional(readOnly = true)
    public Hashtable<String, NutsDTO> getNutsCountryList() {
        // Returns every level 0 region keyed by id; a Hashtable does not keep the order returned
        // by the DAO.
        Hashtable<String, NutsDTO> nutslist = new Hashtable<String, NutsDTO>();
        for (Nuts nut : nutsDAO.getNuts0()) {
            nutslist.put(nut.getId(), dTOMapperService.createNutsDTO(nut));
        }
        return nutslist;
    }

    /**
     * Asks the DAO for the next free partner number of the project; isPP is passed through to the
     * DAO query.
     */
    @Override
    @Transactional(readOnly = true)
    public Integer getPartnerNumber(Integer projectId, boolean isPP) {
        return partnerDAO.getNextPartnerNr(projectId, isPP);
    }

    /**
     * Loads a partner's private contributions, converts them with the given partner DTO attached,
     * and sorts them with the comparator from dataCache before returning.
     */
    @Override
    @Transactional(readOnly = true)
    public List<PrivateContributionDTO> loadPrivateContributions(PartnerDTO partner) {
        List<PrivateContributionDTO> privateContributionDTOs = new ArrayList<PrivateContributionDTO>();
        List<Privatecontribution> entityList = privatecontributionDAO.findByPartnerId(partner.getId());
        for (Privatecontribution entity : entityList) {
            privateContributionDTOs.add(dTOMapperService.createPrivatecontributionDTO(entity, partner));
        }
        Collections.sort(privateContributionDTOs, dataCache.getPcComparator());

        return privateContributionDTOs;
    }

    /**
     * Deletes one private contribution; when the DTO names a partner id, the partner is loaded
     * first so that the mapped entity carries a real reference.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deletePrivateContribution(PrivateContributionDTO dto) {
        // cast to entity
        Partner partner = null;
        if (dto.getPartner() != null && dto.getPartner().getId() != null) {
            partner = partnerDAO.findByID(Partner.class, dto.getPartner().getId());
        }
        Privatecontribution entity = entityMapperService.createPrivatecontributionEntity(dto, partner);
        privatecontributionDAO.delete(entity);
    }

    /**
     * Brings the stored private contributions of a partner in line with the given list. A DTO
     * without an id is inserted, a DTO whose id matches a stored row updates that row, and stored
     * rows that no DTO matched are deleted. For example, with stored ids 1, 2, 3 and DTOs with ids
     * 1, 3 and none, rows 1 and 3 are updated, one row is inserted and row 2 is deleted. A DTO
     * whose id matches no stored row is neither saved nor kept in the partner's list.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createOrUpdatePrivateContribution(PartnerDTO partner, List<PrivateContributionDTO> dtoList) {
        // load the current list of private contributions
        List<Privatecontribution> entityList = privatecontributionDAO.findByPartnerId(partner.getId());

        List<Privatecontribution> listForSaveOrUpdate = new ArrayList<Privatecontribution>();
        List<PrivateContributionDTO> listForPartner = new ArrayList<PrivateContributionDTO>();
        // loop through the PCDTO and create ore update if already existing
        for (PrivateContributionDTO dto : dtoList) {
            // match based on pcId, if available
            if (dto.getPrivatecontributionId() == null) {
                // completely new
                // cast to entity
                Partner partnerent = null;
                if (dto.getPartner() != null && dto.getPartner().getId() != null) {
                    // New contributions are linked to the partner named in the DTO, not to the
                    // partner parameter.
                    partnerent = partnerDAO.findByID(Partner.class, dto.getPartner().getId());
                }
                Privatecontribution newEntity = entityMapperService.createPrivatecontributionEntity(dto, partnerent);
                privatecontributionDAO.save(newEntity);
                // set the generated id back to dto, might be used for subsequent updates
                dto.setPrivatecontributionId(newEntity.getPrivatecontributionId());
                listForPartner.add(dto);
            } else {
                for (Privatecontribution entity : entityList) {
                    // overwrite existing
                    if (entity.getPrivatecontributionId().equals(dto.getPrivatecontributionId())) {
                        // Only the fields set here are copied onto the stored row; any other field
                        // of the entity keeps its stored value.
                        entity.setAmount(dto.getAmount());
                        entity.setSource(dto.getSource());
                        entity.setPercentage(dto.getPercentageContribution());
                        entity.setReportCreated(dto.getReportCreated());
                        // cast to entity
                        if (dto.getLegalstatusId() != null) {
                            Legalstatus legalStatus = new Legalstatus();
                            legalStatus.setId(dto.getLegalstatusId());
                            entity.setLegalstatus(legalStatus);
                        }
                        if (dto.getTypeOfFinancingId() != null && dto.getTypeOfFinancingId() > 0 ) {
                            TypeOfFinancing tof = new TypeOfFinancing();
                            tof.setId(dto.getTypeOfFinancingId());
                            entity.setTypeOfFinancing(tof);
                        } else {
                            entity.setTypeOfFinancing(null);
                        }
                        if (dto.getPcStatusId() != null && dto.getPcStatusId() > 0 ) {
                            PcStatus pcs = new PcStatus();
                            pcs.setId(dto.getPcStatusId());
                            entity.setPcStatus(pcs);
                        } else {
                            entity.setPcStatus(null);
                        }
                        // remember which can be deleted later, used or updated further down
                        listForSaveOrUpdate.add(entity);
                        // New DTOs and DTOs matched to a stored row reach this list, and it becomes
                        // the partner's list at the end.
                        listForPartner.add(dto);
                        // Stops at the first matching stored row, so each DTO updates at most one
                        // entity.
                        break;// next dto
                    }
                }
            }
        }
        // remove entities which are not required anymore from the list
        entityList.removeAll(listForSaveOrUpdate);

        // save for update all listForSaveOrUpdate entityes
        for (Privatecontribution entity : listForSaveOrUpdate) {
            privatecontributionDAO.save(entity);
        }

        // remove all remaining entityes
        for (Privatecontribution entity : entityList) {
            privatecontributionDAO.delete(entity);
        }

        // update list of private contributions for partner
        partner.setPrivatecontributions(listForPartner);
    }

    /**
     * Saves one contribution linked to a bare partner reference holding only id and version, so
     * the partner row itself is not loaded.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createPartnerContribution(PrivateContributionDTO partnerContribution, PartnerDTO partnerDTO) {
        Partner partner = new Partner();
        partner.setId(partnerDTO.getId());
        partner.setVersion(partnerDTO.getVersion());

        privatecontributionDAO.save(entityMapperService.createPrivatecontributionEntity(partnerContribution, partner));
    }

    /**
     * Passes the partner id, legal status id and name to a DAO bulk update of that partner's
     * private contributions.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updatePrivateContribution(PartnerDTO partner) {
        privatecontributionDAO.updatePrivateContribution(partner.getId(), partner.getLegalstatus_id(),
                partner.getName());
    }

    /**
     * Saves one budget entry; partner, period and work package are loaded by id when given, and
     * stay null otherwise. The generated id is written back to the DTO, and the project's
     * recalculate flag is then set to the value held by projectDTO.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveBudget(BudgetDTO dto, ProjectDTO projectDTO, Integer byUserId, String byUserName) throws Exception {
        // cast to entity
        Partner partner = null;
        if (dto.getPartnerId() != null) {
            partner = partnerDAO.findByID(Partner.class, dto.getPartnerId());
        }
        Period period = null;
        if (dto.getPeriod() != null && dto.getPeriod().getId() != null) {
            period = periodDAO.findByID(Period.class, dto.getPeriod().getId());
        }
        Workpackage wp = null;
        if (dto.getWorkpackageId() != null) {
            wp = workpackageDAO.findByID(Workpackage.class, dto.getWorkpackageId());
        }
        Budget budget = entityMapperService.createBudgetEntity(dto, partner, period, wp);
        budgetDAO.save(budget);
        dto.setId(budget.getId());

        // An audit entry is written only when a user id is given, so system-triggered saves leave
        // no audit record.
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "BUDGET " + budget.getId());
        }

        // set recalculate flag for project
        projectDAO.setRecalculate(projectDTO.getId(), projectDTO.isRecalculate());
    }

    /**
     * Saves a list of budget entries in one transaction and writes one audit entry listing all
     * saved ids, such as BUDGET 5 7 for ids 5 and 7. Entries whose sub budget line id is missing
     * or not found are skipped silently, so the list may be saved only in part.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveBudgetList(List<BudgetDTO> dtoList, ProjectDTO projectDTO, Integer byUserId, String byUserName) throws Exception {
        String budgetIds = "";
        for (BudgetDTO dto : dtoList) {
            // cast to entity
            Subbudgetline sbl = null;
            if (dto.getSubbudgetlineId() != null) {
                sbl = subbudgetlineDAO.findByID(Subbudgetline.class, dto.getSubbudgetlineId());
            }
            // check if budget entry is already associated with a budget line (so probably created by automatic
            // update), if it found nothing don't save entry
            if (sbl == null) {
                continue;
            }

            Partner partner = null;
            if (dto.getPartnerId() != null) {
                partner = partnerDAO.findByID(Partner.class, dto.getPartnerId());
            }
            Period period = null;
            if (dto.getPeriod() != null && dto.getPeriod().getId() != null) {
                period = periodDAO.findByID(Period.class, dto.getPeriod().getId());
            }
            Workpackage wp = null;
            if (dto.getWorkpackageId() != null) {
                wp = workpackageDAO.findByID(Workpackage.class, dto.getWorkpackageId());
            }
            Budget budget = entityMapperService.createBudgetEntity(dto, partner, period, wp, sbl);
            budgetDAO.save(budget);
            // Id and version are written back for each saved entry so that later saves from the
            // same DTOs go through the version check.
            dto.setId(budget.getId());
            dto.setVersion(budget.getVersion());
            budgetIds += " " + budget.getId();
        }
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "BUDGET " + budgetIds);
        }

        // Runs once after the loop, even when every entry was skipped.
        saveRecalculateForProject(projectDTO);

    }

    /**
     * Refreshes only the version of each DTO from the database and returns the same list; other
     * fields are not reloaded.
     */
    @Override
    @Transactional(readOnly = true)
    public List<BudgetDTO> loadBudgetListVersion(List<BudgetDTO> dtoList) {
        for (BudgetDTO dto : dtoList) {
            dto.setVersion(budgetDAO.getVersionById(dto.getId()));
        }
        return dtoList;
    }

    /**
     * Returns the sub budget lines of one partner in a project, converted in DAO order.
     */
    @Override
    @Transactional(readOnly = true)
    public List<SubBudgetLineDTO> loadSubBudgetLineDTOList(Integer projectId, Integer partnerId) {
        List<Subbudgetline> budgetLineList = subbudgetlineDAO.getSubBudgetLineList(projectId, partnerId);
        List<SubBudgetLineDTO> budgetLineDTOList = new ArrayList<SubBudgetLineDTO>();
        for (Subbudgetline entity : budgetLineList) {
            budgetLineDTOList.add(dTOMapperService.createSubBudgetLineDTO(entity));
        }
        return budgetLineDTOList;
    }

    /**
     * Returns the sub budget lines of the whole project, converted in DAO order.
     */
    @Override
    @Transactional(readOnly = true)
    public List<SubBudgetLineDTO> loadSubBudgetLineDTOList(Integer projectId) {
        List<Subbudgetline> budgetLineList = subbudgetlineDAO.getSubBudgetLineList(projectId);
        List<SubBudgetLineDTO> budgetLineDTOList = new ArrayList<SubBudgetLineDTO>();
        for (Subbudgetline entity : budgetLineList) {
            budgetLineDTOList.add(dTOMapperService.createSubBudgetLineDTO(entity));
        }
        return budgetLineDTOList;
    }

    @Override
    @Transactional(readOnly = true)
    public Integer getMaxOrderId(Integer partnerId) {
        // just pass on the call
        return subbudgetlineDAO.getMaxOrderId(partnerId);
    }

    /**
     * Saves a sub budget line and logs ADD when the DTO had no id before the save, or SAVE when it
     * had one. The check reads the DTO id before it is overwritten at the end of the method, which
     * is why the id is set back only after logging.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveSubBudgetLine(SubBudgetLineDTO dto, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {
        // cast to entity
        Partner partner = null;
        if (dto.getPartnerDTO() != null && dto.getPartnerDTO().getId() != null) {
            partner = partnerDAO.findByID(Partner.class, dto.getPartnerDTO().getId());
        }
        Subbudgetline subBudgetLine = entityMapperService.createSubBudgetLineEntity(dto, partner);
        subbudgetlineDAO.save(subBudgetLine);

        if (byUserId != null) {
            if (dto.getId() == null) {
                logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "ADD", "SUBBUDGETLINE " + subBudgetLine.getId());
            } else {
                logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "SAVE", "SUBBUDGETLINE " + subBudgetLine.getId());
            }
        }

        // set the current id back to the dto (potential new saves on that (and only that) instance)
        dto.setId(subBudgetLine.getId());
    }

    /**
     * Deletes a sub budget line. The budget overview of the whole project is cleared, not only the
     * rows of this line, then the line's budget entries are removed, then the line itself, and the
     * project is flagged for recalculation so the overview can be rebuilt.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteSubBudgetLine(SubBudgetLineDTO dto, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {
        // cast to entity
        Partner partner = null;
        if (dto.getPartnerDTO() != null && dto.getPartnerDTO().getId() != null) {
            partner = partnerDAO.findByID(Partner.class, dto.getPartnerDTO().getId());
        }

        budgetoverviewDAO.deleteAll(dto.getProject().getId());
        budgetDAO.deleteAllBudgetofSubbudgetline(dto.getId());
        subbudgetlineDAO.delete(entityMapperService.createSubBudgetLineEntity(dto, partner));

        projectService.setRecalculateProject(dto.getProject().getId(), true);

        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "REMOVE", "SUBBUDGETLINE " + dto.getId());
        }

    }

    /**
     * Deletes one budget entry and then saves the project mapped from projectDTO, which stores
     * whatever recalculate flag the caller put on that DTO.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteBudget(BudgetDTO dto, ProjectDTO projectDTO) {
        // cast to entity
        Partner partner = null;
        if (dto.getPartnerId() != null) {
            partner = partnerDAO.findByID(Partner.class, dto.getPartnerId());
        }
        Period period = null;
        if (dto.getPeriod() != null && dto.getPeriod().getId() != null) {
            period = periodDAO.findByID(Period.class, dto.getPeriod().getId());
        }
        Workpackage wp = null;
        if (dto.getWorkpackageId() != null) {
            wp = workpackageDAO.findByID(Workpackage.class, dto.getWorkpackageId());
        }
        Budget budget = entityMapperService.createBudgetEntity(dto, partner, period, wp);
        budgetDAO.delete(budget);

        // set recalculate flag for project and save
        projectDAO.save(entityMapperService.createProjectEntity(projectDTO));
    }

    /**
     * Returns the budget overview rows of one partner in a project, converted in DAO order.
     */
    @Override
    @Transactional(readOnly = true)
    public List<BudgetOverviewDTO> loadAllBudgetOverviewDTOForPartner(Integer projectId, Integer partnerId) {
        // create dto option
        List<BudgetOverviewDTO> dtoList = new ArrayList<BudgetOverviewDTO>();
        List<Budgetoverview> entityList = budgetoverviewDAO.findAll(projectId, partnerId);
        for (Budgetoverview entity : entityList) {
            dtoList.add(dTOMapperService.createBudgetOverviewDTO(entity));
        }
        return dtoList;
    }

    /**
     * Returns all NUTS regions keyed by id in findAll order; a null result from the DAO gives an
     * empty map rather than null.
     */
    @Override
    @Transactional(readOnly = true)
    public Map<String, NutsDTO> getAllNutsMap() {
        // init
        Map<String, NutsDTO> nutsgMap = new LinkedHashMap<String, NutsDTO>();

        // get data
        List<Nuts> nutsList = nutsDAO.findAll(Nuts.class);
        if (nutsList == null) {
            return nutsgMap;
        }

        // fill map
        for (Nuts item : nutsList) {
            nutsgMap.put(item.getId(), dTOMapperService.createNutsDTO(item));
        }
        return nutsgMap;
    }

    /**
     * Returns every VAT recovery option keyed by its id, keeping findAll order, and an empty map
     * when the DAO returns null.
     */
    @Override
    @Transactional(readOnly = true)
    public Map<String, RecovervatDTO> getAllRecovervat() {
        // init
        Map<String, RecovervatDTO> recovervatMap = new LinkedHashMap<String, RecovervatDTO>();

        // get data
        List<Recovervat> recovervatList = recovervatDAO.findAll(Recovervat.class);
        if (recovervatList == null) {
            return recovervatMap;
        }

        // fill map
        for (Recovervat item : recovervatList) {
            recovervatMap.put(item.getId(), dTOMapperService.createRecovervatDTO(item));
        }
        return recovervatMap;
    }

    /**
     * Returns all legal statuses keyed by id in findAll order, and an empty map when the DAO
     * returns null.
     */
    @Override
    @Transactional(readOnly = true)
    public Map<Integer, LegalstatusDTO> getAllLegalStats() {
        // init
        Map<Integer, LegalstatusDTO> legalMap = new LinkedHashMap<Integer, LegalstatusDTO>();

        // get data
        List<Legalstatus> legalList = legalstatusDAO.findAll(Legalstatus.class);
        if (legalList == null) {
            return legalMap;
        }

        // fill map
        for (Legalstatus item : legalList) {
            legalMap.put(item.getId(), dTOMapperService.createLegalstatusDTO(item));
        }
        return legalMap;
    }
    
    /**
     * Converts all contribution types, sorts them with the comparator from dataCache and then puts
     * them into a LinkedHashMap, so iterating over the map gives the sorted order.
     */
    @Override
    @Transactional(readOnly = true)
    public Map<Integer, ContributionTypeDTO> getAllContributionTypes() {
        // init
        Map<Integer, ContributionTypeDTO> contributiontypeDTOs = new LinkedHashMap<Integer, ContributionTypeDTO>();
        List<ContributionTypeDTO> contributiontypeDTOList = new LinkedList<ContributionTypeDTO>();

        for (Contributiontype contributiontype : contributiontypeDAO.findAll(Contributiontype.class)) {
            ContributionTypeDTO contributionTypeDTO = dTOMapperService.createContributiontypeDTO(contributiontype);
            contributiontypeDTOList.add(contributionTypeDTO);
        }
        Collections.sort(contributiontypeDTOList, dataCache.getContributionTypeComparator());
        for (ContributionTypeDTO item : contributiontypeDTOList) {
            contributiontypeDTOs.put(item.getId(), item);
        }

        return contributiontypeDTOs;
    }

    /**
     * Returns every budget entry of the given project and partner, converted in DAO order.
     */
    @Override
    @Transactional(readOnly = true)
    public List<BudgetDTO> loadBudgetList(Integer projectId, Integer partnerId) {
        List<Budget> entityList = budgetDAO.findAllOfProjectAndPartner(projectId, partnerId);
        List<BudgetDTO> resultList = new ArrayList<BudgetDTO>();
        for (Budget entity : entityList) {
            resultList.add(dTOMapperService.createBudgetDTO(entity));
        }
        return resultList;
    }

    /**
     * Loads a partner by id and returns null when it does not exist. In the development stage it
     * also adds an info message to the current JSF context, so that branch needs an active
     * FacesContext.
     */
    @Override
    @Transactional(readOnly = true)
    public PartnerDTO findPartnerById(Integer partnerId) {
        Partner partner = partnerDAO.findByID(Partner.class, partnerId);
        if (partner != null) {
            if (Utils.isDevelopmentStage()) {
                FacesContext.getCurrentInstance().addMessage(null,
                        new FacesMessage(FacesMessage.SEVERITY_INFO, "Partner loaded", "Partner loaded"));
            }
            return dTOMapperService.createPartnerDTO(partner);
        } else {
            return null;
        }
    }

    /**
     * Returns only the stored version number, for checking a loaded DTO against the database
     * without loading the whole partner.
     */
    @Override
    @Transactional(readOnly = true)
    public Integer findPartnerVersionById(Integer partnerId) {
        return partnerDAO.getVersionById(partnerId);
    }

    /**
     * Returns the ids of the partners linked to the user.
     */
    @Override
    @Transactional(readOnly = true)
    public List<Integer> findPartnerforUser(Integer userId) {
        return userDAO.findPartnerforUser(userId);
    }

    /**
     * Same as the single-argument variant, limited to links with the given role.
     */
    @Override
    @Transactional(readOnly = true)
    public List<Integer> findPartnerforUser(Integer userId, String role) {
        return userDAO.findPartnerforUser(userId, role);
    }

    /**
     * Returns the users linked to the partner with the PP report control role.
     */
    @Override
    @Transactional(readOnly = true)
    public List<User> getAssignedUsers(Integer partnerId) {
        return userDAO.getUsersForPartnerId(partnerId, ReportControlRole.PP.getKey());
    }

    /**
     * Links a user, found by user name, to a partner with userRole and makes sure the user also
     * holds roleInProject on the project. The three text arguments are the error messages shown
     * for a missing project id, an unknown user and an existing link, and each of those cases
     * returns false. Every other path saves the partner link and returns true.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveUserAssignment(String username, PartnerDTO partnerDTO, Integer projectId, String roleInProject, String userRole, String txt1, String txt2, String txt3) {
        boolean saved = false;

        if (Utils.isEmpty(projectId)) {
            Utils.showErrorMessage(txt1);
            return false;
        }

        User user = userDAO.getUserByUsername(username);

        if (user == null) {
            Utils.showErrorMessage(txt2);
            return false;
        }

        // An existing link of this user to this partner with the same role stops the method before
        // anything is written.
        if (userDAO.hasUserPartner(user.getId(), partnerDTO.getId(), userRole)) {
            Utils.showErrorMessage(txt3);
            return false;

        } else {
            // create partner and user assignement
            Partner partner = entityMapperService.createPartnerForChildren(partnerDTO);
            PartnerHasUser puser = new PartnerHasUser();
            puser.setPartner(partner);
            puser.setUser(user);
            puser.setRole(userRole);
            partnerHasUserDAO.save(puser);
            saved = true;
            // check if user is already assigned to project at any level.
            List<ProjectHasUser> pulist = projectHasUserDAO.getProjectHasUserList(user.getId(), projectId);
            // if not assign
            if (pulist == null) {
                ProjectHasUser pu = new ProjectHasUser();
                pu.setProject(projectDAO.findByID(Project.class, projectId));
                pu.setUser(user);
                pu.setRoleInProject(roleInProject);
                projectHasUserDAO.save(pu);
                saved = true;
            } else {
                // if so check if user has already the current assignementRole
                boolean role_found = false;
                for (ProjectHasUser item : pulist) {
                    if (item.getRoleInProject().equals(roleInProject)) {
                        role_found = true;
                        break;
                    }
                }
                if (!role_found) {
                    // if not assign
                    ProjectHasUser pu = new ProjectHasUser();
                    pu.setProject(projectDAO.findByID(Project.class, projectId));
                    pu.setUser(user);
                    pu.setRoleInProject(roleInProject);
                    projectHasUserDAO.save(pu);
                    saved = true;
                }
            }
        }

        return saved;
    }

    /**
     * Same steps as the user-name variant, but the user is loaded by id; the error messages and
     * the rules for the partner link and the project link are the same.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveUserAssignment(Integer userId, PartnerDTO partnerDTO, Integer projectId, String roleInProject, String userRole, String txt1, String txt2, String txt3) {
        boolean saved = false;

        if (Utils.isEmpty(projectId)) {
            Utils.showErrorMessage(txt1);
            return false;
        }

        User user = userDAO.findByID(User.class, userId);

        if (user == null) {
            Utils.showErrorMessage(txt2);
            return false;
        }

        if (userDAO.hasUserPartner(user.getId(), partnerDTO.getId(), userRole)) {
            Utils.showErrorMessage(txt3);
            return false;

        } else {
            // create partner and user assignement
            Partner partner = entityMapperService.createPartnerForChildren(partnerDTO);
            PartnerHasUser puser = new PartnerHasUser();
            puser.setPartner(partner);
            puser.setUser(user);
            puser.setRole(userRole);
            partnerHasUserDAO.save(puser);
            saved = true;
            // check if user is already assigned to project at any level.
            List<ProjectHasUser> pulist = projectHasUserDAO.getProjectHasUserList(user.getId(), projectId);
            // if not assign
            if (pulist == null) {
                ProjectHasUser pu = new ProjectHasUser();
                pu.setProject(projectDAO.findByID(Project.class, projectId));
                pu.setUser(user);
                pu.setRoleInProject(roleInProject);
                projectHasUserDAO.save(pu);
                saved = true;
            } else {
                // if so check if user has already the current assignementRole
                boolean role_found = false;
                for (ProjectHasUser item : pulist) {
                    if (item.getRoleInProject().equals(roleInProject)) {
                        role_found = true;
                        break;
                    }
                }
                if (!role_found) {
                    // if not assign
                    ProjectHasUser pu = new ProjectHasUser();
                    pu.setProject(projectDAO.findByID(Project.class, projectId));
                    pu.setUser(user);
                    pu.setRoleInProject(roleInProject);
                    projectHasUserDAO.save(pu);
                    saved = true;
                }
            }
        }
        return saved;
    }

    /**
     * Removes the user's PP link to the partner, then checks every project link of the user. Links
     * with the applicant, read-only, modification, lead partner or FLC role are kept; any other
     * link is deleted unless the user still has another PP partner in the project. The id returned
     * by removeUserPartner is passed on so that the partner just removed is not counted in that
     * check.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeUserAssignment(Integer uid, PartnerDTO partner, Integer projectId, String txt) {
        if (Utils.isEmpty(uid)) {
            Utils.showErrorMessage(txt);
            return;
        }

        Integer removedId = userDAO.removeUserPartner(uid, partner.getId(), ReportControlRole.PP.getKey());
        // check if user should be removed from project
        List<ProjectHasUser> projectHasUserList = projectHasUserDAO.getProjectHasUserList(uid,projectId);
        // The loop iterates the DAO result directly, so getProjectHasUserList must return a list
        // here, not null.
        for (ProjectHasUser projectHasUser : projectHasUserList) {
            String role = projectHasUser.getRoleInProject();
            if (role != null && (role.equals(Projectroles.APPLICANT.getKey()) || role.equals(Projectroles.READONLY.getKey()) || role.equals(Projectroles.MODIFICATION.getKey()) ||
                                 role.equals(Projectroles.LEADPARTNER.getKey()) || role.equals(Projectroles.FLC.getKey())) ) {
                // ignore
            } else {
                // check if user has other project partner left
                if (userDAO.hasUserProjectPartner(uid, projectId, ReportControlRole.PP.getKey(), removedId)) {
                    // nothing to do
                } else {
                    projectHasUserDAO.delete(projectHasUser);
                }
            }
        }
        // project should have now correct permissions for this user
    }


    /**
     * FLC counterpart of removeUserAssignment: it removes the FLC link, keeps project links with
     * the applicant, read-only, modification, lead partner or project partner role, and deletes
     * the others unless the user still has another FLC partner in the project.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeUserAssignmentFLC(Integer uid, PartnerDTO partner, Integer projectId, String txt) {
        if (Utils.isEmpty(uid)) {
            Utils.showErrorMessage(txt);
            return;
        }

        Integer removedId = userDAO.removeUserPartner(uid, partner.getId(), ReportControlRole.FLC.getKey());
        // check if user should be removed from project
        List<ProjectHasUser> projectHasUserList = projectHasUserDAO.getProjectHasUserList(uid,projectId);
        for (ProjectHasUser projectHasUser : projectHasUserList) {
            String role = projectHasUser.getRoleInProject();
            if (role != null && (role.equals(Projectroles.APPLICANT.getKey()) || role.equals(Projectroles.READONLY.getKey()) || role.equals(Projectroles.MODIFICATION.getKey()) ||
                                 role.equals(Projectroles.LEADPARTNER.getKey()) || role.equals(Projectroles.PROJECTPARTNER.getKey())) ) {
                // ignore
            } else {
                // check if user has other project partner left
                if (userDAO.hasUserProjectPartner(uid, projectId, ReportControlRole.FLC.getKey(), removedId)) {
                    // nothing to do
                } else {
                    projectHasUserDAO.delete(projectHasUser);
                }
            }
        }
        // project should have now correct permissions for this user
    }

    /**
     * Copies every user link of one partner to another, keeping user and role; the target is a
     * bare reference holding only id and version. Existing links of the target partner are not
     * checked, so running it twice creates duplicate links.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void copyPartnerHasUser(Integer fromId, Integer toId, Integer toVersion) {
        Partner toPartner = new Partner();
        toPartner.setId(toId);
        toPartner.setVersion(toVersion);

        for(PartnerHasUser item : partnerHasUserDAO.getByPartnerId(fromId)){
            PartnerHasUser newph = new PartnerHasUser();
            newph.setPartner(toPartner); // target partner
            newph.setRole(item.getRole()); // same as from: role
            newph.setUser(item.getUser()); // same as from: user
            partnerHasUserDAO.save(newph); // save it baby
        }
    }

    /**
     * Deletes all user links of the partner, whatever their role.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deletePartnerHasUser(Integer partnerId) {
        // do it baby
        partnerHasUserDAO.deleteByPartnerId(partnerId);
    }

    /**
     * Passes the partner id, the rate and the flag to the DAO update for staff costs.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updatePartnerStaff(Integer partnerId, BigDecimal rate, boolean value) {
        partnerDAO.updatePartnerStaff(partnerId, rate, value);
    }

    /**
     * Passes the partner id, the rate and the flag to the DAO update for office costs.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updatePartnerOffice(Integer partnerId, BigDecimal rate, boolean value) {
        partnerDAO.updatePartnerOffice(partnerId, rate, value);
    }

    /**
     * Returns every custom NUTS region as a DTO, in the order the DAO returns them.
     */
    @Override
    @Transactional(readOnly = true)
    public List<NutsDTO> getCustomNuts() {
        List<NutsDTO> nutsDTOs = new ArrayList<NutsDTO>();
        for (Nuts nut : nutsDAO.getCustomNuts()) {
            nutsDTOs.add(dTOMapperService.createNutsDTO(nut));
        }
        return nutsDTOs;
    }

    /**
     * Returns the subpartners of one partner, converted in DAO order.
     */
    @Override
    @Transactional(readOnly = true)
    public List<SubpartnerDTO> getSubpartnersFromPartner(Integer partnerId) {
        List<SubpartnerDTO> subpartnerDTOs = new ArrayList<SubpartnerDTO>();
        for (Subpartner subpartner : subpartnerDAO.getSubpartnersFromPartner(partnerId)) {
            subpartnerDTOs.add(dTOMapperService.createSubpartnerDTO(subpartner));
        }
        return subpartnerDTOs;
    }

    @Override
    @Transactional
    public SubpartnerDTO saveSubpartner(SubpartnerDTO subpartnerDTO, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {
        Subpartner subpartner = entityMapperService.createSubpartnerEntity(subpartnerDTO);
        subpartnerDAO.save(subpartner);
        subpartnerDTO.setId(subpartner.getId());
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "SAVE", "SUBPARTNER" + " - " + subpartnerDTO.getId());
        }
        return subpartnerDTO;
    }

    /**
     * Deletes the subpartner mapped from the DTO and logs the removal only when a user id is
     * given.
     */
    @Override
    @Transactional
    public void deleteSubpartner(SubpartnerDTO subpartnerDTO, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {
        subpartnerDAO.delete(entityMapperService.createSubpartnerEntity(subpartnerDTO));
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "REMOVE", "SUBPARTNER" + " - " + subpartnerDTO.getId());
        }
    }

    /**
     * Returns all partners the DAO lists for the project, converted in DAO order.
     */
    @Override
    @Transactional(readOnly = true)
    public List<PartnerDTO> getPartnersForProject(Integer projectId) {
        List<PartnerDTO> partnerDTOs = new ArrayList<PartnerDTO>();
        for (Partner partner : partnerDAO.getPartnerList(projectId)) {
            partnerDTOs.add(dTOMapperService.createPartnerDTO(partner));
        }
        return partnerDTOs;
    }

    /**
     * Same as getPartnersForProject, with inlcudeAP passed to the DAO to choose whether AP is part
     * of the list.
     */
    @Override
    @Transactional(readOnly = true)
    public List<PartnerDTO> getPartnersForProject(Integer projectId, boolean inlcudeAP) {
        List<PartnerDTO> partnerDTOs = new ArrayList<PartnerDTO>();

        for (Partner partner : partnerDAO.getPartnerList(projectId, inlcudeAP)) {
            partnerDTOs.add(dTOMapperService.createPartnerDTO(partner));
        }
        return partnerDTOs;
    }

    /**
     * Returns the period the DAO finds for the simplified budget of the project, or null when none
     * exists.
     */
    @Override
    @Transactional(readOnly = true)
    public PeriodDTO getPeriodForSimplifiedBudget(Integer projectId) {
        Period period = periodDAO.getPeriodForSimplifiedBudget(projectId);
        return period != null
                ? dTOMapperService.createPeriodDTO(period)
                : null;
    }

}
