package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewEntryDTO;

import java.util.HashMap;
import java.util.List;

/**
 * This interface extends IEMSGlobalService. Every call service therefore also has to supply the
 * shared loaders, such as languages, periods and workpackages, along with audit logging. saveCall
 * returns an Integer, while deleteCall and the attachment and timeslot deletes return nothing.
 */
public interface ICallService extends IEMSGlobalService {

    /**
     * This method is returning the calls in the database.
     *
     * @param includeAttachments true, if the calls should be loaded with their attachments. Otherwise without
     *                          attachments.
     * @param language          the current language to find the right translation for the call parts
     * @return the calls in the database.
     */
    CallOverviewDTO getCalls(boolean includeAttachments, String language);

    /**
     * This method is returning the call with @callId.
     *
     * @param callId the callId.
     * @return the call with @callId.
     */
    ApplicationCallDTO getCall(Integer callId);

    /**
     * This method will save the call in the database and update the horizontal principles.
     *
     * @param call                  the call to save.
     * @param oldHorizontalList     the previous horizontal principles; unused call-specific ones will be deleted.
     * @param saveMode              0 to save, 1 to save as a copy, 2 to close the call.
     */
    Integer saveCall(
            ApplicationCallDTO call,
            List<HorizontalprinciplesDTO> oldHorizontalList,
            Integer saveMode);

    /**
     * This method will delete the call in the database.
     *
     * @param call the call to delete.
     */
    void deleteCall(ApplicationCallDTO call);

    /**
     * This method will delete the callAttachment in the database.
     *
     * @param callAttachment the callAttachment to delete.
     */
    void deleteApplicationCallAttachment(ApplicationCallAttachmentDTO callAttachment);

    /**
     * Creates a map of all applicationcalls. If this method is called, the databaserequest
     * is only made once instead of doing this for every element.
     *
     * @param fullApplicationCall true, to add the full calls; false, to add them as for the XML export.
     * @return map of all applicationcalls.
     */
    HashMap<Integer, ApplicationCallDTO> createApplicationCallMap(Boolean fullApplicationCall);

    /**
     * This method returns the number of projects for a call.
     *
     * @param callId the id of the call.
     * @return the number of projects.
     */
    Integer getNumberOfProjectForCall(Integer callId);

    /**
     * This method returns all attachments for a call.
     *
     * @param callId the id of the call.
     * @return the attachments of @callId.
     */
    List<ApplicationCallAttachmentDTO> getApplicationCallAttachmentDTOList(Integer callId);

    /**
     * This is the save counterpart to deleteApplicationCallAttachment. The attachment is passed in
     * as a DTO on its own, with no separate call id, unlike getApplicationCallAttachmentDTOList,
     * which selects by call id.
     */
    void saveApplicationCallAttachment(ApplicationCallAttachmentDTO applicationCallAttachmentDTO);

    /**
     * This method returns all timeslots for a call.
     *
     * @param callId the id of the call.
     * @return all timeslots for a call.
     */
    List<TimeslotDTO> getApplicationCallTimeslotDTOList(Integer callId);

    /**
     * Deletes a timeslot from the DB.
     *
     * @param timeslotDTO the DTO to delete.
     */
    void deleteApplicationCallTimeslot(TimeslotDTO timeslotDTO);

    /**
     * Gets an instance of CallOverviewEntryDTO with the given ID.
     *
     * @param callId ID of the ApplicationCall
     * @param lang current language
     * @return an instance of CallOverviewEntryDTO with the given ID
     */
    CallOverviewEntryDTO getCallOverviewEntryById(Integer callId, String lang);
}
