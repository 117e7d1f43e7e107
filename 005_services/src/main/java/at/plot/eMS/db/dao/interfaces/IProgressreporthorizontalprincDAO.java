package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Progressreporthorizontalprinc;

/**
 * DAO of {@link Progressreporthorizontalprinc}.
 */
public interface IProgressreporthorizontalprincDAO extends IGenericDAO {
}
