package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Auditlog;

/**
 * DAO of {@link Auditlog}.
 */
public interface IAuditlogDAO extends IGenericDAO {
}
