package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.AccountHasControl;

/**
 * DAO of {@link AccountHasControl}.
 */
public interface IAccountHasControlDAO extends IGenericDAO {
}
