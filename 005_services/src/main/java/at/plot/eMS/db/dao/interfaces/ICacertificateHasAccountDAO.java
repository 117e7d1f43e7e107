package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.CacertificateHasAccount;

/**
 * DAO of {@link CacertificateHasAccount}.
 */
public interface ICacertificateHasAccountDAO extends IGenericDAO {
}
