package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Recovervat;

/**
 * DAO of {@link Recovervat}.
 */
public interface IRecovervatDAO extends IGenericDAO {
}
