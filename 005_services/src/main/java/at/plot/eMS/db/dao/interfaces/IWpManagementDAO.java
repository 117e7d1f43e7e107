package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WpManagement;

/**
 * DAO of {@link WpManagement}.
 */
public interface IWpManagementDAO extends IGenericDAO {
}
