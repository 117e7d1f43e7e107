package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Institutions;

/**
 * DAO of {@link Institutions}.
 */
public interface IInstitutionsDAO extends IGenericDAO {
}
