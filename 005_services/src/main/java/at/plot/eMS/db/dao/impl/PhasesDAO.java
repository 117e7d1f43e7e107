/*
 * Repository bean with no queries of its own; it relies on GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPhasesDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PhasesDAO extends GenericDAO implements IPhasesDAO {
}
