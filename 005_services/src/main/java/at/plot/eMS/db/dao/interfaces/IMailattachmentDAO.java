package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Mailattachment;

/**
 * DAO of {@link Mailattachment}.
 */
public interface IMailattachmentDAO extends IGenericDAO {
}
