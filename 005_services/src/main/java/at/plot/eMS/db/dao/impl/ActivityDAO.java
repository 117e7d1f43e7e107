/*
 * Repository bean for activities; every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IActivityDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ActivityDAO extends GenericDAO implements IActivityDAO {
}
