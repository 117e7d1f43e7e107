package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Mcdates;

/**
 * DAO of {@link Mcdates}.
 */
public interface IMcdatesDAO extends IGenericDAO {
}
