package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextMlcDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.CommactivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.StartupdataattachmentDTO;
import at.plot.eMS.commons.dto.basic.TaBudgetDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.Additionaltext;
import at.plot.eMS.db.entity.AdditionaltextMlc;
import at.plot.eMS.db.entity.Attachment;
import at.plot.eMS.db.entity.AttachmentMlc;
import at.plot.eMS.db.entity.AttachmentMlcId;
import at.plot.eMS.db.entity.Budget;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Changerequest;
import at.plot.eMS.db.entity.Commactivity;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.Startupdataattachment;
import at.plot.eMS.db.entity.TaBudget;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IProjectService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Project data service covering budgets, attachments, change requests, states and additional
 * texts. Writes run in a transaction that rolls back on any exception, and reads run read-only.
 */
@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {
    @Override
    @Transactional(readOnly = true)
    public List<String> getBudgetCubeFilteritem(String filteritem) {
        // Collects the distinct values of one budget column for a filter. An unknown filteritem
        // gives an empty list.
        List<String> retValues = new ArrayList<>();
        
        List<Budget> budgets = budgetDAO.findAll(Budget.class);
        for(Budget budget : budgets) {
            switch(filteritem) {
                case "Total":
                    if(!budget.getTotal().toString().isEmpty() && !retValues.contains(budget.getTotal().toString())) {
                        retValues.add(budget.getTotal().toString());
                    }
                    break;
                case "Project":
                    if(!budget.getProject().getTitle().isEmpty() && !retValues.contains(budget.getProject().getTitle())) {
                        retValues.add(budget.getProject().getTitle());
                    }
                    break;
                case "Budgetline":
                    if(!budget.getSubbudgetline().getDescription().isEmpty() && !retValues.contains(budget.getSubbudgetline().getDescription())) {
                        retValues.add(budget.getSubbudgetline().getDescription());
                    }
                    break;
                case "Partner":
                    if(!budget.getPartner().getName().isEmpty() && !retValues.contains(budget.getPartner().getName())) {
                        retValues.add(budget.getPartner().getName());
                    }
                    break;
                case "Period":
                    if(!budget.getPeriod().getPeriodNumber().toString().isEmpty() && !retValues.contains(budget.getPeriod().getPeriodNumber().toString())) {
                        retValues.add(budget.getPeriod().getPeriodNumber().toString());
                    }
                    break;
                case "Workpackage":
                    if(!budget.getWorkpackage().getNumber().toString().isEmpty() && !retValues.contains(budget.getWorkpackage().getNumber().toString())) {
                        retValues.add(budget.getWorkpackage().getNumber().toString());
                    }
                    break;
            }
        }
        
        // Sorts as strings, so numeric columns sort lexically: period "10" comes before "2".
        Collections.sort(retValues);
        
        return retValues;
    }

    @Override
    @Transactional(readOnly = true)
    public List<List<TaBudgetDTO>> createTalist(List<Integer> blIdList, List<Integer> yearList, Integer institutionId) {
        // Builds a grid with one inner list per budget line and one cell per year. For example, 2
        // line ids and 3 years give 2 lists of 3 cells. Every cell starts with a null amount,
        // which saveTalist treats as empty.
        List<List<TaBudgetDTO>> talist = new ArrayList<>();
        int sizex = blIdList.size();
        int sizey = yearList.size();
        for (int i = 0; i < sizex; i++) {
            List<TaBudgetDTO> col = new ArrayList<>();
            for (int j = 0; j < sizey; j++) {
                TaBudgetDTO taBudgetDTO = new TaBudgetDTO();
                taBudgetDTO.setAmount(null);
                taBudgetDTO.setInstitutionsId(institutionId);
                taBudgetDTO.setYear(yearList.get(j));
                taBudgetDTO.setBudgetlineId(blIdList.get(i));
                col.add(taBudgetDTO);
            }
            talist.add(col);
        }

        List<TaBudget> taBudgets = taBudgetDAO.findByInstitutionID(institutionId);
        for (TaBudget taBudget : taBudgets) {
            // Stored rows replace the placeholder at their line and year position. Rows whose line
            // or year is not in the given lists are dropped.
            int posx = blIdList.indexOf(taBudget.getBudgetline().getId());
            int posy = yearList.indexOf(taBudget.getYear());
            if (posx >= 0 && posy >= 0) {
                talist.get(posx).set(posy, dTOMapperService.createTaBudgetDTO(taBudget));
            }
        }

        return talist;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveTalist(List<List<TaBudgetDTO>> talist) {
        for (List<TaBudgetDTO> tabudgets : talist) {
            for (TaBudgetDTO taBudgetDTO : tabudgets) {
                // An amount counts as valid only if it can be read as a float. A null amount
                // throws here and is treated as empty.
                boolean correctamount = false;
                try {
                    taBudgetDTO.getAmount().floatValue();
                    correctamount = true;
                } catch (Exception e) {
                }

                // A filled cell is saved, whether it is new or updated. An emptied cell that
                // already has an id is deleted. An empty cell without an id is skipped, so blank
                // grid cells never create rows.
                if (correctamount) {
                    taBudgetDAO.save(entityMapperService.createTaBudgetEntity(taBudgetDTO));
                } else if (taBudgetDTO.getId() != null) {
                    taBudgetDAO.delete(entityMapperService.createTaBudgetEntity(taBudgetDTO));
                }

            }
        }
    }

    @Override
    public List<Integer> getBudgetLineIdList(List<BudgetLineDTO> blList) {
        // Keeps input order, so positions match the budget line list they came from.
        List<Integer> blIdList = new ArrayList<>();
        for (BudgetLineDTO budgetLineDTO : blList) {
            blIdList.add(budgetLineDTO.getId());
        }
        return blIdList;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<AttachmentDTO> getAttachmentsByProjectId(int projectId, boolean jtsinternal) {
        List<AttachmentDTO> attachmentDTOs = new ArrayList<>();
        List<Attachment> attachments = attachmentDAO.getAttachmentsByProjectId(projectId, jtsinternal);
        for (Attachment attachment : attachments) {
            attachmentDTOs.add(dTOMapperService.createAttachmentDTO(attachment));
        }
        // Sorted with the comparator held in the data cache.
        Collections.sort(attachmentDTOs, dataCache.getAttachmentcomparatorName());
        return attachmentDTOs;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveAttachments(AttachmentDTO attachmentDTO, Integer projectId, String projectTitle, String userName, Integer userId) {
        Attachment attachment = entityMapperService.createAttachmentEntity(attachmentDTO, attachmentDTO.getProject());
        attachmentDAO.save(attachment);
        // Only a new attachment is audited. The id check must happen before the DTO receives the
        // generated id below, or every save would look like an update.
        if (userId != null && attachmentDTO.getId() == null) {
            logAudit(userName, userId, projectTitle, projectId, null, null, "ADD", "ATTACHMENT " + attachment.getId() + " " + Utils.createSaveText(attachment.getFilename()));
        }
        attachmentDTO.setId(attachment.getId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveSuAttachments(StartupdataattachmentDTO suAttachment, Startupdata su, Integer projectId, String projectTitle, String userName, Integer userId) {
        Startupdataattachment attachment = entityMapperService.createStartupdataattachmentEntity(suAttachment, su);
        startupdataattachmentDAO.save(attachment);
        // Same rule as for project attachments: only a new row is audited, and it is checked
        // before the id is copied back.
        if (userId != null && suAttachment.getId() == null) {
            logAudit(userName, userId, projectTitle, projectId, null, null, "ADD", "SU-ATTACHMENT " + attachment.getId() + " " + Utils.createSaveText(attachment.getFilename()));
        }
        suAttachment.setId(attachment.getId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteAttachment(AttachmentDTO attachmentDTO, Integer projectId, String projectTitle, String userName, Integer userId) {
        Attachment attachment = entityMapperService.createAttachmentEntity(attachmentDTO, attachmentDTO.getProject());
        // The language rows point at the attachment, so they are removed before the attachment
        // itself.
        for (AttachmentMlcDTO attachmentMlcDTO : attachmentDTO.getAttachmentMlcs()) {
            AttachmentMlc attachmentMlc = entityMapperService.createAttachmentMlcEntity(attachmentMlcDTO);
            attachmentMlc.setAttachment(attachment);
            attachmentMlcDAO.delete(attachmentMlc);
        }
        attachmentDAO.delete(attachment);
        if (userId != null && attachmentDTO.getId() != null) {
            // The DTO id is logged because the deleted entity is not reread.
            logAudit(userName, userId, projectTitle, projectId, null, null, "REMOVE", "ATTACHMENT " + attachmentDTO.getId() + " " + Utils.createSaveText(attachment.getFilename()));
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ChangerequestDTO saveChangeRequest(ChangerequestDTO changerequestDTO) {
        Changerequest changerequest = entityMapperService.createChangerequestEntity(changerequestDTO);
        changerequestDAO.save(changerequest);
        // The same DTO is returned with the generated id.
        changerequestDTO.setId(changerequest.getId());
        return changerequestDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ChangerequestDTO> loadAllChangeRequestsByProjectId(Integer projectId) {
        List<ChangerequestDTO> changerequestDTOs = new ArrayList<>();
        List<Changerequest> changerequests = changerequestDAO.loadAllByNewestProjectId(projectId);
        for (Changerequest changerequest : changerequests) {
            changerequestDTOs.add(dTOMapperService.createChangerequestDTO(changerequest));
        }
        return changerequestDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public HashMap<Integer, CommactivityDTO> createCommactivityMap() {
        // The map keeps findAll order even though it is returned as a HashMap.
        HashMap<Integer, CommactivityDTO> commactivities = new LinkedHashMap<>();
        for (Commactivity commactivity : commactivityDAO.findAll(Commactivity.class)) {
            commactivities.put(commactivity.getId(), dTOMapperService.createCommactivityDTO(commactivity));
        }
        return commactivities;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setChecked(String state, Integer projectId, String projectTitle, String userName, Integer userId) {
        projectDAO.setChecked(state, projectId);
        // Submitted states close the project to attachments, and saved or in-process states reopen
        // it. Any other state leaves the flag unchanged, but the change is still audited.
        if (ProjectState.SUBM.getKey().equals(state)
                || ProjectState.PART_SUBM.getKey().equals(state)
                || ProjectState.CHANGE_REQUEST_DONE.getKey().equals(state)) {
            projectDAO.setAttachmentAllowed(projectId, 0);
        } else if (ProjectState.SAVED2.getKey().equals(state)
                || ProjectState.SAVED.getKey().equals(state)
                || ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey().equals(state)) {
            projectDAO.setAttachmentAllowed(projectId, 1);
        }
        logAudit(userName, userId, projectTitle, projectId, null, null, "State changed: " + state, "PROJECT");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setAttachmentsAllowed(Integer projectId, boolean state) {
        if (state) {
            projectDAO.setAttachmentAllowed(projectId, 1);
        } else {
            projectDAO.setAttachmentAllowed(projectId, 0);

        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setAttachmentsAllowed(CertificateDTO certificateDTO, boolean state) {
        // A null or unsaved certificate has no row to flag, so nothing happens. The progress
        // report overloads follow the same rule.
        if (certificateDTO != null && certificateDTO.getId() != null) {
            if (state) {
                certificateDAO.setAttachmentAllowed(certificateDTO.getId(), 1);
            } else {
                certificateDAO.setAttachmentAllowed(certificateDTO.getId(), 0);

            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setAttachmentsAllowed(ProgressreportDTO progressreportDTO, boolean state) {
        if (progressreportDTO != null && progressreportDTO.getId() != null) {
            if (state) {
                progressreportDAO.setAttachmentAllowed(progressreportDTO.getId(), 1);
            } else {
                progressreportDAO.setAttachmentAllowed(progressreportDTO.getId(), 0);

            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setAttachmentsAllowed(PartnerprogressreportDTO ppreportDTO, boolean state) {
        if (ppreportDTO != null && ppreportDTO.getId() != null) {
            if (state) {
                partnerprogressreportDAO.setAttachmentAllowed(ppreportDTO.getId(), 1);
            } else {
                partnerprogressreportDAO.setAttachmentAllowed(ppreportDTO.getId(), 0);

            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteBudget(Integer projectId) {
        budgetoverviewDAO.deleteAll(projectId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveTotalProjectBudget(List<BudgetOverviewDTO> budgetOverviewDTOList) {
        List<Budgetoverview> budgetOverviewList = new ArrayList<>();
        for (BudgetOverviewDTO dto : budgetOverviewDTOList) {
            // A missing partner, work package or period id leaves that reference null on the
            // overview row. All rows are then saved in one call.
            Partner partner = null;
            if (dto.getPartnerId() != null) {
                partner = partnerDAO.findByID(Partner.class, dto.getPartnerId());
            }
            Workpackage workpackage = null;
            if (dto.getWorkpackageId() != null) {
                workpackage = workpackageDAO.findByID(Workpackage.class, dto.getWorkpackageId());
            }
            Period period = null;
            if (dto.getPeriod() != null && dto.getPeriod().getId() != null) {
                period = periodDAO.findByID(Period.class, dto.getPeriod().getId());
            }
            budgetOverviewList.add(entityMapperService.createBudgetOverviewEntity(dto, partner, workpackage, period));
        }
        budgetoverviewDAO.saveAll(budgetOverviewList);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveAttachmentMlc(AttachmentDTO attachmentDTO) {
        Attachment attachment = entityMapperService.createAttachmentEntity(attachmentDTO, attachmentDTO.getProject());
        for (AttachmentMlcDTO attachmentMlcDTO : attachmentDTO.getAttachmentMlcs()) {
            AttachmentMlc attachmentMlc = entityMapperService.createAttachmentMlcEntity(attachmentMlcDTO);
            // correct id with the id of attachmentDTO
            AttachmentMlcId id = new AttachmentMlcId(attachmentDTO.getId().intValue(), attachmentMlc.getId().getLanguage());

            attachmentMlc.setId(id);
            attachmentMlc.setAttachment(attachment);
            attachmentMlcDAO.save(attachmentMlc);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveAdditionaltext(List<AdditionaltextDTO> additionaltextDTOList, String idkey) {
        for (AdditionaltextDTO dto : additionaltextDTOList) {
            // add text to idkey
            if (idkey.startsWith("B")) {
                dto.setIdkey(idkey + "." + dto.getFragenText() + "_P" + dto.getPartnerId());

            } else if (idkey.startsWith("C5") || idkey.startsWith("C7")) {
                dto.setIdkey(idkey + "." + dto.getFragenText() + "_W" + dto.getWorkpackageId());

            } else {
                dto.setIdkey(idkey + "." + dto.getFragenText());

            }

            Additionaltext additionaltext = entityMapperService.createAdditionaltextEntity(dto);
            // The main text is saved first so its generated id can be copied onto each language
            // row.
            additionaltextDAO.save(additionaltext);
            dto.setId(additionaltext.getId());
            for (AdditionaltextMlcDTO adMlcDTO : dto.getAdditionaltextMlcList()) {
                adMlcDTO.setId(dto.getId());
                additionaltextMlcDAO.save(entityMapperService.createAdditionaltextMlcEntity(adMlcDTO));
            }
        }

    }

    @Override
    @Transactional(readOnly = true)
    public List<AdditionaltextDTO> getAdditionalTextByProjectId(Integer projectId) {
        List<AdditionaltextDTO> additionaltextDTOs = new ArrayList<>();
        List<Additionaltext> additionaltexts = additionaltextDAO.getAdditionalTextByProjectId(projectId);
        for (Additionaltext additionaltext : additionaltexts) {
            additionaltextDTOs.add(dTOMapperService.createAdditionaltextDTO(additionaltext));
        }
        return additionaltextDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<String, AdditionaltextDTO> getAdditionalTextMapByProjectId(Integer projectId) {
        // Keyed by idkey in query order. A repeated idkey keeps only the last row.
        Map<String, AdditionaltextDTO> additionaltextDTOs = new LinkedHashMap<>();
        List<Additionaltext> additionaltexts = additionaltextDAO.getAdditionalTextByProjectId(projectId);
        for (Additionaltext additionaltext : additionaltexts) {
            additionaltextDTOs.put(additionaltext.getIdkey(), dTOMapperService.createAdditionaltextDTO(additionaltext));
        }

        // The faces message is added only in the development stage.
        if (Utils.isDevelopmentStage()) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Additional Text loaded", "Additional Text loaded"));
        }

        return additionaltextDTOs;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Map<String, AdditionaltextDTO> saveAdditionaltexts(Map<String, AdditionaltextDTO> additionaltextMap, boolean savepartner, boolean savewp, boolean saveall) {
        for (AdditionaltextDTO item : additionaltextMap.values()) {

            // With saveall every entry is saved. The continue skips the partner and work package
            // branches, so no entry is saved twice.
            if (saveall) {
                Additionaltext entity = entityMapperService.createAdditionaltextEntity(item);
                additionaltextDAO.save(entity);
                for (AdditionaltextMlcDTO mlcitem : item.getAdditionaltextMlcMap().values()) {
                    mlcitem.setId(entity.getId());
                    AdditionaltextMlcDTO mlcdto = item.getAdditionaltextMlcMap().get(mlcitem.getLanguage());
                    mlcdto.setId(entity.getId());
                    AdditionaltextMlc mlcentity = entityMapperService.createAdditionaltextMlcEntity(mlcitem);
                    additionaltextMlcDAO.save(mlcentity);
                }
                item.setId(entity.getId());

                // The map is being iterated, so the item's idkey must equal its map key. Then this
                // put only replaces a value. A different key would add an entry during iteration
                // and throw.
                additionaltextMap.put(item.getIdkey(), item);
                continue;
            }

            // Without saveall, only "B" keys are saved for partners and "C5"/"C7" keys for work
            // packages. A key matches at most one branch, and all other entries are left unsaved.
            if (savepartner && item.getIdkey().startsWith("B")) {
                Additionaltext entity = entityMapperService.createAdditionaltextEntity(item);
                additionaltextDAO.save(entity);
                for (AdditionaltextMlcDTO mlcitem : item.getAdditionaltextMlcMap().values()) {
                    mlcitem.setId(entity.getId());
                    AdditionaltextMlcDTO mlcdto = item.getAdditionaltextMlcMap().get(mlcitem.getLanguage());
                    mlcdto.setId(entity.getId());
                    AdditionaltextMlc mlcentity = entityMapperService.createAdditionaltextMlcEntity(mlcitem);
                    additionaltextMlcDAO.save(mlcentity);
                }
                item.setId(entity.getId());
                additionaltextMap.put(item.getIdkey(), item);
            }

            if (savewp && (item.getIdkey().startsWith("C5") || item.getIdkey().startsWith("C7"))) {
                Additionaltext entity = entityMapperService.createAdditionaltextEntity(item);
                additionaltextDAO.save(entity);
                for (AdditionaltextMlcDTO mlcitem : item.getAdditionaltextMlcMap().values()) {
                    mlcitem.setId(entity.getId());
                    AdditionaltextMlcDTO mlcdto = item.getAdditionaltextMlcMap().get(mlcitem.getLanguage());
                    mlcdto.setId(entity.getId());
                    AdditionaltextMlc mlcentity = entityMapperService.createAdditionaltextMlcEntity(mlcitem);
                    additionaltextMlcDAO.save(mlcentity);
                }
                item.setId(entity.getId());
                additionaltextMap.put(item.getIdkey(), item);
            }

        }

        if (Utils.isDevelopmentStage()) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Additional Text saved", "Additional Text saved"));
        }

        return additionaltextMap;
    }

}
