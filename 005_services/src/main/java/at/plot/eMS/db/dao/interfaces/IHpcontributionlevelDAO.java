package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Hpcontributionlevel;

/**
 * DAO of {@link Hpcontributionlevel}.
 */
public interface IHpcontributionlevelDAO extends IGenericDAO {
}
