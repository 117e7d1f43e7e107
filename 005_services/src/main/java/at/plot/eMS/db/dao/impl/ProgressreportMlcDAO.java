/*
 * Spring repository bean for IProgressreportMlcDAO that adds no queries; all behaviour comes from
 * GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreportMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreportMlcDAO extends GenericDAO implements IProgressreportMlcDAO {
}
