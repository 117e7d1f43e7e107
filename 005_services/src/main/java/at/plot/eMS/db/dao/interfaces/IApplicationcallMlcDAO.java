package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ApplicationcallMlc;

/**
 * DAO of {@link ApplicationcallMlc}.
 */
public interface IApplicationcallMlcDAO extends IGenericDAO {
}
