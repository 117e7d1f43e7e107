package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Targetgroup;

/**
 * DAO of {@link Targetgroup}.
 */
public interface ITargetgroupDAO extends IGenericDAO {
}
