package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Unittype;

/**
 * DAO of {@link Unittype}.
 */
public interface IUnittypeDAO extends IGenericDAO {
}
