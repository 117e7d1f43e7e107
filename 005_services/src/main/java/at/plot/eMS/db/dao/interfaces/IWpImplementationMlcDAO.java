package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WpImplementationMlc;

/**
 * DAO of {@link WpImplementationMlc}.
 */
public interface IWpImplementationMlcDAO extends IGenericDAO {
}
