package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PartnerprogressreportHasWorkpackage;

/**
 * DAO of {@link PartnerprogressreportHasWorkpackage}.
 */
public interface IPartnerprogressreportHasWorkpackageDAO extends IGenericDAO {

    /**
     * @return true if a partner report refers to the work package
     */
    boolean workpackageHasPartnerprogressreport(Integer workpackageId);
}
