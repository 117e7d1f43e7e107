/*
 * Repository bean with no queries of its own; it relies on GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPriorityAxisHasFundDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PriorityAxisHasFundDAO extends GenericDAO implements IPriorityAxisHasFundDAO {
}
