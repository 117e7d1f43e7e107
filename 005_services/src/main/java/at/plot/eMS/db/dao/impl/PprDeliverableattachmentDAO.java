/*
 * Removes every deliverable attachment that belongs to one partner report deliverable link, using
 * a single bulk HQL delete.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPprDeliverableattachmentDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PprDeliverableattachmentDAO extends GenericDAO implements IPprDeliverableattachmentDAO {

    @Override
    public void removePprDeliverableattachment(Integer partnerprogressreportHasDeliverableId) {
        execute("delete from PprDeliverableattachment a where a.partnerprogressreportHasDeliverable.id = :id", "id",
                partnerprogressreportHasDeliverableId);
    }
}
