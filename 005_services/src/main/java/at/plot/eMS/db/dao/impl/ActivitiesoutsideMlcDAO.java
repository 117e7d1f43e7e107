/*
 * Spring repository bean that adds nothing to the data access inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IActivitiesoutsideMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ActivitiesoutsideMlcDAO extends GenericDAO implements IActivitiesoutsideMlcDAO {
}
