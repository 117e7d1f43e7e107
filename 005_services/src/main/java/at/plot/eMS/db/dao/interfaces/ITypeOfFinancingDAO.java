package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.TypeOfFinancing;

/**
 * DAO of {@link TypeOfFinancing}.
 */
public interface ITypeOfFinancingDAO extends IGenericDAO {
}
