package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.AttachmentMlc;

/**
 * DAO of {@link AttachmentMlc}.
 */
public interface IAttachmentMlcDAO extends IGenericDAO {
}
