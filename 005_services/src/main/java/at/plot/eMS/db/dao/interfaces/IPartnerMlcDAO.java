package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PartnerMlc;

/**
 * DAO of {@link PartnerMlc}.
 */
public interface IPartnerMlcDAO extends IGenericDAO {
}
