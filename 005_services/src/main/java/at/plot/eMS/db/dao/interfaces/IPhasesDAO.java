package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Phases;

/**
 * DAO of {@link Phases}.
 */
public interface IPhasesDAO extends IGenericDAO {
}
