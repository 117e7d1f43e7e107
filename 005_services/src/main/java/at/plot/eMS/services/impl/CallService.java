/*
 * Serves the calls screens by loading calls, their timeslots and their attachments as DTOs, and by
 * saving, copying, closing and deleting calls. The read methods fetch entities through the DAOs,
 * hand them to the DTO mapper, and swap a null list for an empty one so the loops still run. Write
 * methods go the other way: the entity mapper builds entities from DTOs, the DAOs persist them,
 * and generated ids are written back into the DTOs. A `saveCall` copy builds the new call together
 * with its language texts, timeslots, call-specific horizontal principles and form editor texts in
 * one transaction.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewEntryDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.db.dao.interfaces.IApplicationcallDAO;
import at.plot.eMS.db.dao.interfaces.IApplicationcallMlcDAO;
import at.plot.eMS.db.dao.interfaces.IApplicationcallattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IApplicationcallattachmentMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.dao.interfaces.IUiElementDAO;
import at.plot.eMS.db.dao.interfaces.IUiElementHasApplicationcallDAO;
import at.plot.eMS.db.dao.interfaces.IUiElementMlcDAO;
import at.plot.eMS.db.dao.interfaces.IUiMlcreferenceDAO;
import at.plot.eMS.db.dao.interfaces.IUiSectionMlcDAO;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.ApplicationcallMlc;
import at.plot.eMS.db.entity.Applicationcallattachment;
import at.plot.eMS.db.entity.Horizontalprinciples;
import at.plot.eMS.db.entity.HorizontalprinciplesMlc;
import at.plot.eMS.db.entity.HorizontalprinciplesMlcId;
import at.plot.eMS.db.entity.Timeslot;
import at.plot.eMS.db.entity.UiElement;
import at.plot.eMS.db.entity.UiElementHasApplicationcall;
import at.plot.eMS.db.entity.UiElementHasApplicationcallId;
import at.plot.eMS.db.entity.UiElementMlc;
import at.plot.eMS.db.entity.UiElementMlcId;
import at.plot.eMS.db.entity.UiMlcreference;
import at.plot.eMS.db.entity.UiSectionMlc;
import at.plot.eMS.db.entity.UiSectionMlcId;
import at.plot.eMS.services.interfaces.ICallService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.faces.context.FacesContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * The Class CallService.
 */
@Service("callService")
public class CallService extends EMSGlobalService implements
        ICallService {

    private static final long serialVersionUID = 7615595270765059467L;

    @Autowired
    private IApplicationcallDAO applicationCallDAO;
    @Autowired
    private IApplicationcallMlcDAO applicationcallMlcDAO;
    @Autowired
    private IProjectDAO projectDAO;
    @Autowired
    private IUiElementDAO elementDAO;
    @Autowired
    private IUiElementMlcDAO uiElementMlcDAO;
    @Autowired
    private IUiSectionMlcDAO uiSectionMlcDAO;
    @Autowired
    private IUiMlcreferenceDAO uiMlcreferenceDAO;
    @Autowired
    private IUiElementHasApplicationcallDAO uiElementHasApplicationcallDAO;
    @Autowired
    private IApplicationcallattachmentDAO applicationcallattachmentDAO;
    @Autowired
    private IApplicationcallattachmentMlcDAO applicationcallattachmentMlcDAO;

    @Transactional(readOnly = true)
    @Override
    public CallOverviewDTO getCalls(boolean includeAttachments, String language) {
        // Builds one overview entry per call, or one per timeslot when a call has timeslots. A
        // call with three timeslots therefore gives three entries, sorted among themselves by the
        // cached comparator, while calls keep the DAO's order.
        List<Applicationcall> applicationCallList;
        List<CallOverviewEntryDTO> callOverviewEntryList = new ArrayList<>();
        if (includeAttachments) {
            applicationCallList = applicationCallDAO.findAllIncludingttachments();
        } else {
            applicationCallList = applicationCallDAO.findAll(Applicationcall.class);
        }


        // Users in role MG_CALLS or ADMIN see every call, published or not. All other users see
        // only calls whose published flag is exactly TRUE, so a null flag hides the call.
        boolean showPublish = false;
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("MG_CALLS") || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) {
            showPublish = true;
        }

        if (applicationCallList == null) {
            applicationCallList = new LinkedList<>();
        }
        for (Applicationcall applicationCall : applicationCallList) {
            if (showPublish || Boolean.TRUE.equals(applicationCall.getPublished())) {
                if (applicationCall.getTimeslots() == null || applicationCall.getTimeslots().size() == 0) {
                    callOverviewEntryList.add(dTOMapperService.createCallOverviewEntryDTO(applicationCall, includeAttachments, language, null));
                } else {
                    List<CallOverviewEntryDTO> call_timeslotList = new LinkedList<>();
                    for (Timeslot timeslot : applicationCall.getTimeslots()) {
                        call_timeslotList.add(dTOMapperService.createCallOverviewEntryDTO(applicationCall, includeAttachments, language, timeslot));
                    }
                    Collections.sort(call_timeslotList, dataCache.getCallOverviewEntryComparator());
                    callOverviewEntryList.addAll(call_timeslotList);
                }
            }
        }

        CallOverviewDTO callOverviewDTO = new CallOverviewDTO();
        callOverviewDTO.setCallOverviewEntryDTOList(callOverviewEntryList);
        return callOverviewDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public ApplicationCallDTO getCall(Integer id) {
        // A null id or an id of 0 gets an empty DTO without any database lookup. This gives new,
        // unsaved calls a blank form.
        Applicationcall applicationcall;
        ApplicationCallDTO applicationCallDTO = new ApplicationCallDTO();

        if (id != null && id != 0) {
            applicationcall = applicationCallDAO.findByID(Applicationcall.class, id);
            applicationCallDTO = dTOMapperService.createApplicationCallDTO(applicationcall);

            return applicationCallDTO;
        } else {
            return applicationCallDTO;
        }
    }

    /**
     * Persist all data of the call; when copying, also copy the call specific horizontal principles and the ui elements of the call.
     *
     * @return Integer id
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer saveCall(ApplicationCallDTO applicationCallDTO, List<HorizontalprinciplesDTO> oldHorizontalList, Integer saveMode) {
        // `saveMode` 1 copies the call and 2 closes it by setting its end to now. Any other value
        // saves the DTO as it is.
        Applicationcall applicationcall;
        List<Horizontalprinciples> hp = new ArrayList<>();
        // Puts the horizontal principles through a set to drop duplicates, which depends on the
        // DTO's equals and hashCode. The DTO list is then refilled, so later steps see the
        // deduplicated list.
        HashSet set = new HashSet();
        set.addAll(applicationCallDTO.getHorizontalprincipleses());
        applicationCallDTO.getHorizontalprincipleses().clear();
        applicationCallDTO.getHorizontalprincipleses().addAll(set);
        applicationcall = entityMapperService.createApplicationcall(applicationCallDTO);
        // Built from the same DTO before the id is cleared below, so on a copy it still carries
        // the source call's id. That id is used to find the source call's form reference.
        Applicationcall oldApplicationcall = entityMapperService.createApplicationcall(applicationCallDTO);
        //COPY call
        if (saveMode.equals(1)) {
            applicationcall.setId(null);
            applicationcall.setName("COPY of: " + applicationcall.getName());
            // Call-specific principles belong to one call alone. They are taken off the copy here
            // and stored as new rows after the call has its id. Shared principles stay linked to
            // both calls.
            for (Horizontalprinciples horizontalprinciples : applicationcall.getHorizontalprincipleses()) {
                if (horizontalprinciples.getCallspecific()) {
                    hp.add(horizontalprinciples);
                }
            }
            applicationcall.getHorizontalprincipleses().removeAll(hp); //remove all callspecific horizontal principles
        }
        //CLOSE call
        if (saveMode.equals(2)) {
            applicationcall.setEnd(new Date());
        }

        // -1 is returned if any step throws. Exceptions are logged and not rethrown; the
        // transaction is marked for rollback instead.
        Integer callId = -1;
        try {
            applicationCallDAO.save(applicationcall);
            callId = applicationcall.getId();
            // Written back before the timeslot loop, because each TimeslotDTO is linked to this
            // DTO. On a copy, the timeslots are stored anew for the new call.
            applicationCallDTO.setId(applicationcall.getId());

            for (int i = 0; i < applicationCallDTO.getTimeslots().size(); i++) {
                TimeslotDTO timeslotDTO = applicationCallDTO.getTimeslots().get(i);
                if (saveMode.equals(1)) {
                    timeslotDTO.setId(null);
                }
                // Timeslot numbers are renumbered from the list order on every save. Three
                // timeslots become 1, 2 and 3, whatever numbers they had before.
                timeslotDTO.setNumber(i + 1);
                timeslotDTO.setApplicationcall(applicationCallDTO);
                Timeslot timeslot = entityMapperService.createTimeslotEntity(timeslotDTO);
                timeslotDAO.save(timeslot);
                timeslotDTO.setId(timeslot.getId());
            }

            // Points each language text at the saved call's id. On a copy this is the new id, so
            // the texts are stored as new rows for the copy.
            for (ApplicationcallMlc entity : applicationcall.getApplicationcallMlcs()) {
                entity.getId().setApplicationcallId(applicationcall.getId());
                applicationcallMlcDAO.save(entity);
            }

            //copy horizontalprinciples
            if (saveMode.equals(1)) {
                List<Horizontalprinciples> horizontalprinciplesList = new ArrayList<>(hp);
                // Clearing the id makes the DAO insert a new row. The principle's language texts
                // are then re-keyed with the new principle id and their original language.
                for (Horizontalprinciples horizontalprinciples : horizontalprinciplesList) {
                    horizontalprinciples.setId(null);
                    horizontalprinciplesDAO.save(horizontalprinciples);
                    horizontalprinciples.setId(horizontalprinciples.getId());
                    for (HorizontalprinciplesMlc horizontalprinciplesMlc : horizontalprinciples.getHorizontalprinciplesMlcs()) {
                        horizontalprinciplesMlc.setId(new HorizontalprinciplesMlcId(horizontalprinciples.getId(), horizontalprinciplesMlc.getId().getLanguage()));
                        horizontalprinciplesMlcDAO.save(horizontalprinciplesMlc);
                    }
                    // Re-adds the new principle to the copy; the save below persists this link.
                    applicationcall.getHorizontalprincipleses().add(horizontalprinciples);
                }

                //copy form_editor => UiMlcreference and reference between id and ui elements
                UiMlcreference uiMlcreference = new UiMlcreference();
                UiMlcreference olduiMlcreference = uiMlcreferenceDAO.getUiMlcreferenceByCallId(oldApplicationcall.getId());
                // A source call without a form reference has no form texts to copy.
                Integer olduiMlcreferenceId = olduiMlcreference == null ? null : olduiMlcreference.getId();
                // The new form reference takes the new call's id as its own id. Section and
                // element texts are then keyed by it.
                uiMlcreference.setId(callId);
                uiMlcreference.setApplicationcall(applicationcall);
                uiMlcreferenceDAO.save(uiMlcreference);
                uiMlcreference.setId(uiMlcreference.getId());

                Integer tempUiElementId = null;

                // Reads every section text and keeps those of the source reference. Each copy gets
                // the same section and language, keyed to the new reference. When the source has
                // no reference, the id is null and only texts whose reference id is also null
                // match.
                for (UiSectionMlc olduiSectionMlc : uiSectionMlcDAO.findAll(UiSectionMlc.class)) {
                    if (Objects.equals(olduiSectionMlc.getUiMlcreference().getId(), olduiMlcreferenceId)) {
                        UiSectionMlc uiSectionMlc = new UiSectionMlc();
                        uiSectionMlc.setId(new UiSectionMlcId(olduiSectionMlc.getUiSection().getId(), olduiSectionMlc.getId().getLanguage(), uiMlcreference.getId()));
                        uiSectionMlc.setLabel(olduiSectionMlc.getLabel());
                        uiSectionMlcDAO.save(uiSectionMlc);
                    }
                }

                // Element texts are copied the same way, with label, tooltip and help taken over.
                // The variable below is overwritten on each match, so it ends up holding the
                // element of the last copied text only.
                for (UiElementMlc olduiElementMlc : uiElementMlcDAO.findAll(UiElementMlc.class)) {
                    if (Objects.equals(olduiElementMlc.getUiMlcreference().getId(), olduiMlcreferenceId)) {
                        UiElementMlc uiElementMlc = new UiElementMlc();
                        uiElementMlc.setId(new UiElementMlcId(olduiElementMlc.getUiElement().getId(), olduiElementMlc.getId().getLanguage(),
                                uiMlcreference.getId()));
                        uiElementMlc.setLabel(olduiElementMlc.getLabel());
                        uiElementMlc.setTooltip(olduiElementMlc.getTooltip());
                        uiElementMlc.setHelp(olduiElementMlc.getHelp());
                        uiElementMlc.setUiElement(olduiElementMlc.getUiElement());
                        uiElementMlcDAO.save(uiElementMlc);

                        tempUiElementId = uiElementMlc.getUiElement().getId();
                    }
                }

                // Copies the phase links of that one element to the new call, keeping the element
                // id and phase. No links are copied when no element text was copied.
                if (tempUiElementId != null) {
                    for (UiElementHasApplicationcall olduiElementHasApplicationcall : uiElementHasApplicationcallDAO.findAll(UiElementHasApplicationcall.class)) {
                        UiElement tempUiElement = elementDAO.findByID(UiElement.class, tempUiElementId);
                        if (Objects.equals(olduiElementHasApplicationcall.getUiElement().getId(), tempUiElement.getId())) {
                            UiElementHasApplicationcall uiElementHasApplicationcall = new UiElementHasApplicationcall();
                            uiElementHasApplicationcall.setId(new UiElementHasApplicationcallId(olduiElementHasApplicationcall.getId().getUiElementId(), applicationcall.getId()));
                            uiElementHasApplicationcall.setApplPhase(olduiElementHasApplicationcall.getApplPhase());
                            uiElementHasApplicationcall.setUiElement(olduiElementHasApplicationcall.getUiElement());
                            uiElementHasApplicationcallDAO.save(uiElementHasApplicationcall);
                        }
                    }
                }
                // Saved again so that the call-specific principles re-added above are linked to
                // the copy.
                applicationCallDAO.save(applicationcall);
            }

            // `oldHorizontalList` is the principle list from before editing. An entry whose id no
            // longer appears in the saved list was removed by the user. It is deleted only when it
            // is call-specific; shared principles stay, since other calls may use them.
            for (HorizontalprinciplesDTO helpItem : oldHorizontalList) {
                Boolean notUsedAnymore = true;
                for (HorizontalprinciplesDTO dto : applicationCallDTO.getHorizontalprincipleses()) {
                    if (dto.getId().equals(helpItem.getId())) {
                        notUsedAnymore = false;
                        break;
                    }
                }
                if (notUsedAnymore && helpItem.getCallspecific()) {  //delete callspecific not used anymore
                    horizontalprinciplesDAO.delete(entityMapperService.createHorizontalprinciplesEntity(helpItem));
                }
            }
            return callId;
        } catch (Exception ex) {
            LogUtil.errorLog(LogUtil.ERROR, "NO USER", this.getClass().getName(), ex, null);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return -1;
        }
    }

    @Transactional(readOnly = true)
    @Override
    public Integer getNumberOfProjectForCall(Integer call_id) {
        return projectDAO.getNumberOfProjectForCall(call_id);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void deleteCall(ApplicationCallDTO applicationCallDTO) {
        // Exceptions from the delete are logged and not rethrown, and the transaction is not
        // marked for rollback here. The caller gets no sign that the delete failed.
        Applicationcall applicationcall = entityMapperService.createApplicationcall(applicationCallDTO);

        try {
            applicationCallDAO.delete(applicationcall);
        } catch (Exception ex) {
            LogUtil.errorLog(LogUtil.ERROR, "NO USER", this.getClass().getName(), ex, null);
        }
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public HashMap<Integer, ApplicationCallDTO> createApplicationCallMap(Boolean fullApplicationCall) {
        // A LinkedHashMap keys each call by id and keeps the DAO's order. The flag chooses the
        // full DTO or the reduced DTO built for XML export.
        HashMap<Integer, ApplicationCallDTO> applicationCallDTOs = new LinkedHashMap<>();
        List<Applicationcall> applicationcalls = applicationcallDAO.findAll(Applicationcall.class);

        if (applicationcalls == null) {
            applicationcalls = new LinkedList<>();
        }
        for (Applicationcall applicationcall : applicationcalls) {
            if (fullApplicationCall) {
                applicationCallDTOs.put(applicationcall.getId(), dTOMapperService.createApplicationCallDTO(applicationcall));
            } else {
                applicationCallDTOs.put(applicationcall.getId(), dTOMapperService.createApplicationCallDTOForXMLExport(applicationcall));
            }
        }

        return applicationCallDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ApplicationCallAttachmentDTO> getApplicationCallAttachmentDTOList(Integer applicationCallId) {
        List<ApplicationCallAttachmentDTO> resultList = new ArrayList<>();
        List<Applicationcallattachment> attachmentList = applicationcallattachmentDAO.getListByApplicationCallId(applicationCallId);
        if (attachmentList == null) {
            attachmentList = new LinkedList<>();
        }
        for (Applicationcallattachment entity : attachmentList) {
            resultList.add(dTOMapperService.createApplicationCallAttachmentDTO(entity, applicationCallId));
        }
        return resultList;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteApplicationCallAttachment(ApplicationCallAttachmentDTO dto) {
        // Language rows are deleted before the attachment row they belong to. Each one is keyed by
        // the attachment's id.
        if (dto.getApplicationcallattachmentMlcs().size() > 0) {
            for (ApplicationCallAttachmentMlcDTO mlcDTO : dto.getApplicationcallattachmentMlcs().values()) {
                applicationcallattachmentMlcDAO.delete(entityMapperService.createApplicationcallattachmentMlcEntity(mlcDTO, dto.getId()));
            }
        }
        applicationcallattachmentDAO.delete(entityMapperService.createApplicationcallattachmentEntity(dto));

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveApplicationCallAttachment(ApplicationCallAttachmentDTO dto) {
        // The id returned by the DAO is written into the DTO before the loop, because every
        // language row built below takes `dto.getId()` as its key.
        dto.setId(applicationcallattachmentDAO.saveApplicationcallattachment(entityMapperService.createApplicationcallattachmentEntity(dto)));
        for (ApplicationCallAttachmentMlcDTO mlcDTO : dto.getApplicationcallattachmentMlcs().values()) {
            applicationcallattachmentMlcDAO.save(entityMapperService.createApplicationcallattachmentMlcEntity(mlcDTO, dto.getId()));
        }
    }

    @Override
    @Transactional(readOnly = true)
    public List<TimeslotDTO> getApplicationCallTimeslotDTOList(Integer applicationCallId) {
        List<TimeslotDTO> timeslotDTOs = new ArrayList<>();
        // Timeslots are mapped in the order the DAO returns them.
        List<Timeslot> timeslotList = timeslotDAO.getApplicationCallTimeslotList(applicationCallId);
        if (timeslotList == null) {
            timeslotList = new LinkedList<>();
        }
        for (Timeslot timeslot : timeslotList) {
            timeslotDTOs.add(dTOMapperService.createTimeslotDTO(timeslot));
        }
        return timeslotDTOs;
    }

    @Override
    @Transactional
    public void deleteApplicationCallTimeslot(TimeslotDTO timeslotDTO) {
        timeslotDAO.delete(entityMapperService.createTimeslotEntity(timeslotDTO));
    }

    @Override
    @Transactional(readOnly = true)
    public CallOverviewEntryDTO getCallOverviewEntryById(Integer callId, String lang) {
        Applicationcall callEntity = applicationCallDAO.findByID(Applicationcall.class, callId);
        // Returns null for an unknown id. Entries built here have no attachments and no timeslot,
        // so a call with timeslots gives one entry for the whole call.
        CallOverviewEntryDTO result = null;
        if (callEntity != null) {
            result = dTOMapperService.createCallOverviewEntryDTO(callEntity, false, lang, null);
        }
        return result;
    }
}
