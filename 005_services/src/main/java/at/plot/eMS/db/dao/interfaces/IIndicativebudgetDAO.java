package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Indicativebudget;

/**
 * DAO of {@link Indicativebudget}.
 */
public interface IIndicativebudgetDAO extends IGenericDAO {
}
