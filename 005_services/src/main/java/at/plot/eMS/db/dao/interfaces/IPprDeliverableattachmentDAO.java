package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PprDeliverableattachment;

/**
 * DAO of {@link PprDeliverableattachment}.
 */
public interface IPprDeliverableattachmentDAO extends IGenericDAO {

    /**
     * Deletes the attachments of the partner report's deliverable entry.
     */
    void removePprDeliverableattachment(Integer partnerprogressreportHasDeliverableId);
}
