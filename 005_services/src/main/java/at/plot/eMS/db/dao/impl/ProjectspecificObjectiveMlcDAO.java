/*
 * Registers a Spring repository for IProjectspecificObjectiveMlcDAO that adds nothing to
 * GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectspecificObjectiveMlcDAO extends GenericDAO implements IProjectspecificObjectiveMlcDAO {
}
