package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProjecttargetgroupMlc;

/**
 * DAO of {@link ProjecttargetgroupMlc}.
 */
public interface IProjecttargetgroupMlcDAO extends IGenericDAO {
}
