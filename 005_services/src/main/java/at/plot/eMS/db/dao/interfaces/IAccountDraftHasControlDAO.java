package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.AccountDraftHasControl;

/**
 * DAO of {@link AccountDraftHasControl}.
 */
public interface IAccountDraftHasControlDAO extends IGenericDAO {
}
