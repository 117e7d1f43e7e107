package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WorkpackageMlc;

/**
 * DAO of {@link WorkpackageMlc}.
 */
public interface IWorkpackageMlcDAO extends IGenericDAO {
}
