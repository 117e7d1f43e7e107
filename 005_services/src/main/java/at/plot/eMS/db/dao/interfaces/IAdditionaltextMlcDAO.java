package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.AdditionaltextMlc;

/**
 * DAO of {@link AdditionaltextMlc}.
 */
public interface IAdditionaltextMlcDAO extends IGenericDAO {
}
