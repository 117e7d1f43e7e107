/*
 * Repository for Commactivity entities that uses only the operations inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICommactivityDAO;

import org.springframework.stereotype.Repository;

@Repository
public class CommactivityDAO extends GenericDAO implements ICommactivityDAO {
}
