package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Commactivity;

/**
 * DAO of {@link Commactivity}.
 */
public interface ICommactivityDAO extends IGenericDAO {
}
