package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WpPreparation;

/**
 * DAO of {@link WpPreparation}.
 */
public interface IWpPreparationDAO extends IGenericDAO {
}
