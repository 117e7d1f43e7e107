package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Correctiontype;

/**
 * DAO of {@link Correctiontype}.
 */
public interface ICorrectiontypeDAO extends IGenericDAO {
}
