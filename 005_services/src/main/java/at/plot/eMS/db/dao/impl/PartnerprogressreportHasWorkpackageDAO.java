/*
 * Tells whether a work package is referenced by any partner progress report, based on whether its
 * link count is above zero.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasWorkpackageDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PartnerprogressreportHasWorkpackageDAO extends GenericDAO implements IPartnerprogressreportHasWorkpackageDAO {

    @Override
    public boolean workpackageHasPartnerprogressreport(Integer workpackageId) {
        return count("select count(*) from PartnerprogressreportHasWorkpackage p where p.workpackage.id = :id", "id", workpackageId) > 0;
    }
}
