package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Tocode;

/**
 * DAO of {@link Tocode}.
 */
public interface ITocodeDAO extends IGenericDAO {
}
