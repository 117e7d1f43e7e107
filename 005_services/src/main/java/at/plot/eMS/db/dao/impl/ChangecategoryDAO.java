/*
 * Change category repository bean; every operation comes from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IChangecategoryDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ChangecategoryDAO extends GenericDAO implements IChangecategoryDAO {
}
