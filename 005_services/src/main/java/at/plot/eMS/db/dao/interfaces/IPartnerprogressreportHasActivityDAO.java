package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PartnerprogressreportHasActivity;

/**
 * DAO of {@link PartnerprogressreportHasActivity}.
 */
public interface IPartnerprogressreportHasActivityDAO extends IGenericDAO {
}
