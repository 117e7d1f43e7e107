package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Ipcode;

/**
 * DAO of {@link Ipcode}.
 */
public interface IIpcodeDAO extends IGenericDAO {
}
