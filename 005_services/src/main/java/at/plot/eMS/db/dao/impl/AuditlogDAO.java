/*
 * Audit log repository bean; it defines no queries of its own.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAuditlogDAO;

import org.springframework.stereotype.Repository;

@Repository
public class AuditlogDAO extends GenericDAO implements IAuditlogDAO {
}
