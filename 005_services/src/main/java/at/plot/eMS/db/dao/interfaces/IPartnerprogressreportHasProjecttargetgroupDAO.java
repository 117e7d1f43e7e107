package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PartnerprogressreportHasProjecttargetgroup;

/**
 * DAO of {@link PartnerprogressreportHasProjecttargetgroup}.
 */
public interface IPartnerprogressreportHasProjecttargetgroupDAO extends IGenericDAO {

    /**
     * @return true if a partner report refers to the project target group
     */
    boolean projecttargetgroupHasReports(Integer projecttargetgroupId);
}
