package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProjectprincipalsMlc;

/**
 * DAO of {@link ProjectprincipalsMlc}.
 */
public interface IProjectprincipalsMlcDAO extends IGenericDAO {
}
