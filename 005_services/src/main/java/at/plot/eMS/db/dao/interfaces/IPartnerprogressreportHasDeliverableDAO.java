package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PartnerprogressreportHasDeliverable;

/**
 * DAO of {@link PartnerprogressreportHasDeliverable}.
 */
public interface IPartnerprogressreportHasDeliverableDAO extends IGenericDAO {

    /**
     * @return true if a partner report refers to the deliverable
     */
    boolean deliverableHasReports(Integer deliverableId);
}
