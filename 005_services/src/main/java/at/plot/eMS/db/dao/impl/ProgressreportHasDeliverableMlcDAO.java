/*
 * Repository bean for deliverable MLC links; it adds nothing to GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreportHasDeliverableMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreportHasDeliverableMlcDAO extends GenericDAO implements IProgressreportHasDeliverableMlcDAO {
}
