package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Checklisttype;

/**
 * DAO of {@link Checklisttype}.
 */
public interface IChecklisttypeDAO extends IGenericDAO {
}
