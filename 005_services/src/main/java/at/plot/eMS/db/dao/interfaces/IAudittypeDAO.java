package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Audittype;

/**
 * DAO of {@link Audittype}.
 */
public interface IAudittypeDAO extends IGenericDAO {
}
