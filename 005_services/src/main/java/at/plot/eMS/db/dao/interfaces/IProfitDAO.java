package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Profit;

/**
 * DAO of {@link Profit}.
 */
public interface IProfitDAO extends IGenericDAO {
}
