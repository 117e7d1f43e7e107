/*
 * Tells whether a project target group is used by any partner progress report; this is true when
 * the link count for its id exceeds zero.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasProjecttargetgroupDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PartnerprogressreportHasProjecttargetgroupDAO extends GenericDAO implements IPartnerprogressreportHasProjecttargetgroupDAO {

    @Override
    public boolean projecttargetgroupHasReports(Integer projecttargetgroupId) {
        return count("select count(*) from PartnerprogressreportHasProjecttargetgroup p where p.projecttargetgroup.id = :id", "id",
                projecttargetgroupId) > 0;
    }
}
