package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Stafftype;

/**
 * DAO of {@link Stafftype}.
 */
public interface IStafftypeDAO extends IGenericDAO {
}
