package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ApplicationcallattachmentMlc;

/**
 * DAO of {@link ApplicationcallattachmentMlc}.
 */
public interface IApplicationcallattachmentMlcDAO extends IGenericDAO {
}
