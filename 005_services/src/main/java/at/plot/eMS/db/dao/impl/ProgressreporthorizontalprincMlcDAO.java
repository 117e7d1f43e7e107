/*
 * Registers a Spring repository for IProgressreporthorizontalprincMlcDAO that declares nothing
 * itself, so every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreporthorizontalprincMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreporthorizontalprincMlcDAO extends GenericDAO implements IProgressreporthorizontalprincMlcDAO {
}
