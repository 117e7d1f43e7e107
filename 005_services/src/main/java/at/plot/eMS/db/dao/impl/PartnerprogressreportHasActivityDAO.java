/*
 * Repository bean for partner report activity links; it adds nothing to GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasActivityDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PartnerprogressreportHasActivityDAO extends GenericDAO implements IPartnerprogressreportHasActivityDAO {
}
