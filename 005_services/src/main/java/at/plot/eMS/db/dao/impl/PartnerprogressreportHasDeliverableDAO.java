/*
 * Tells whether any partner progress report refers to a deliverable.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasDeliverableDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PartnerprogressreportHasDeliverableDAO extends GenericDAO implements IPartnerprogressreportHasDeliverableDAO {

    @Override
    public boolean deliverableHasReports(Integer deliverableId) {
        // A count above zero means at least one link row still points at the deliverable.
        return count("select count(*) from PartnerprogressreportHasDeliverable p where p.deliverable.id = :id", "id", deliverableId) > 0;
    }
}
