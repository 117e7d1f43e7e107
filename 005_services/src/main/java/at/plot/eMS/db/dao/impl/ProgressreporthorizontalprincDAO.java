/*
 * Registers a Spring repository for IProgressreporthorizontalprincDAO that declares nothing
 * itself, so every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreporthorizontalprincDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreporthorizontalprincDAO extends GenericDAO implements IProgressreporthorizontalprincDAO {
}
