package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.StateaidAttachment;

/**
 * DAO of {@link StateaidAttachment}.
 */
public interface IStateaidAttachmentDAO extends IGenericDAO {
}
