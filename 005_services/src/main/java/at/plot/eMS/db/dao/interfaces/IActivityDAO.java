package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Activity;

/**
 * DAO of {@link Activity}.
 */
public interface IActivityDAO extends IGenericDAO {
}
