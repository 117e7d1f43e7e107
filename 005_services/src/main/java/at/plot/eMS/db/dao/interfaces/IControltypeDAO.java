package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Controltype;

/**
 * DAO of {@link Controltype}.
 */
public interface IControltypeDAO extends IGenericDAO {
}
