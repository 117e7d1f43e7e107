package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.OutputMlc;

/**
 * DAO of {@link OutputMlc}.
 */
public interface IOutputMlcDAO extends IGenericDAO {
}
