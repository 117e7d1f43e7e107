/*
 * Declares the ActivityMlc repository bean, relying wholly on GenericDAO's inherited operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IActivityMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ActivityMlcDAO extends GenericDAO implements IActivityMlcDAO {
}
