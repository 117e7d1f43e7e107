/*
 * Repository bean for work package MLC report links; it adds nothing to GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPreogressReportHasWorkpackageMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PreogressReportHasWorkpackageMlcDAO extends GenericDAO implements IPreogressReportHasWorkpackageMlcDAO {
}
