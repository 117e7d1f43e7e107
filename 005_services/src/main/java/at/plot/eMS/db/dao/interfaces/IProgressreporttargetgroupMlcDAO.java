package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProgressreporttargetgroupMlc;

/**
 * DAO of {@link ProgressreporttargetgroupMlc}.
 */
public interface IProgressreporttargetgroupMlcDAO extends IGenericDAO {
}
