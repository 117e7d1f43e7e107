/*
 * Repository bean for activity MLC links; it adds nothing to GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreportHasActivityMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreportHasActivityMlcDAO extends GenericDAO implements IProgressreportHasActivityMlcDAO {
}
