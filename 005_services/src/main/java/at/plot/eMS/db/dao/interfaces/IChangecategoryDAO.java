package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Changecategory;

/**
 * DAO of {@link Changecategory}.
 */
public interface IChangecategoryDAO extends IGenericDAO {
}
