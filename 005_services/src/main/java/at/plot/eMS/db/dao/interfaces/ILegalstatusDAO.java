package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Legalstatus;

/**
 * DAO of {@link Legalstatus}.
 */
public interface ILegalstatusDAO extends IGenericDAO {
}
