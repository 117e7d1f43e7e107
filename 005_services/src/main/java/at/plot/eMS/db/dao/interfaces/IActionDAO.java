package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Action;

/**
 * DAO of {@link Action}.
 */
public interface IActionDAO extends IGenericDAO {
}
