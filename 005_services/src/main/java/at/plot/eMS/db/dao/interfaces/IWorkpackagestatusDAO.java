package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Workpackagestatus;

/**
 * DAO of {@link Workpackagestatus}.
 */
public interface IWorkpackagestatusDAO extends IGenericDAO {
}
