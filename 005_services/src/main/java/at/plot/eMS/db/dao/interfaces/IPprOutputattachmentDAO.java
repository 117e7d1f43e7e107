package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PprOutputattachment;

/**
 * DAO of {@link PprOutputattachment}.
 */
public interface IPprOutputattachmentDAO extends IGenericDAO {

    /**
     * Deletes the attachments of the partner report's output entry.
     */
    void removePprOutputattachmentDAO(Integer partnerprogressreportHasOutputId);
}
