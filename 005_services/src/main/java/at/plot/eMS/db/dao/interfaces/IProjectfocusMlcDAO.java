package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProjectfocusMlc;

/**
 * DAO of {@link ProjectfocusMlc}.
 */
public interface IProjectfocusMlcDAO extends IGenericDAO {
}
