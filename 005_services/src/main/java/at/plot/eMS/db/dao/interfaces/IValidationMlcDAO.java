package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ValidationMlc;

/**
 * DAO of {@link ValidationMlc}.
 */
public interface IValidationMlcDAO extends IGenericDAO {
}
