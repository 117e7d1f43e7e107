package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Macroregionalstrategy;

/**
 * DAO of {@link Macroregionalstrategy}.
 */
public interface IMacroregionalstrategyDAO extends IGenericDAO {
}
