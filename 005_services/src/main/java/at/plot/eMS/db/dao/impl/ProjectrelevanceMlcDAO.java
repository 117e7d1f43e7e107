/*
 * Registers a Spring repository for IProjectrelevanceMlcDAO that adds nothing to GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectrelevanceMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectrelevanceMlcDAO extends GenericDAO implements IProjectrelevanceMlcDAO {
}
