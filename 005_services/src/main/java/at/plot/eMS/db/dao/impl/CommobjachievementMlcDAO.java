/*
 * Repository for CommobjachievementMlc entities that uses only the generic operations of
 * GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICommobjachievementMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class CommobjachievementMlcDAO extends GenericDAO implements ICommobjachievementMlcDAO {
}
