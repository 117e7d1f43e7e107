package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProjectrelevanceMlc;

/**
 * DAO of {@link ProjectrelevanceMlc}.
 */
public interface IProjectrelevanceMlcDAO extends IGenericDAO {
}
