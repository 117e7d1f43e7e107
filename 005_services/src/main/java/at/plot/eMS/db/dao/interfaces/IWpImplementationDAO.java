package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WpImplementation;

/**
 * DAO of {@link WpImplementation}.
 */
public interface IWpImplementationDAO extends IGenericDAO {
}
