package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Outputtype;

/**
 * DAO of {@link Outputtype}.
 */
public interface IOutputtypeDAO extends IGenericDAO {
}
