/*
 * Activity status repository bean with no queries beyond those GenericDAO provides.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IActivitystatusDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ActivitystatusDAO extends GenericDAO implements IActivitystatusDAO {
}
