package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Contributiontype;

/**
 * DAO of {@link Contributiontype}.
 */
public interface IContributiontypeDAO extends IGenericDAO {
}
