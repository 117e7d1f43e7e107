package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Startupdataattachment;

/**
 * DAO of {@link Startupdataattachment}.
 */
public interface IStartupdataattachmentDAO extends IGenericDAO {
}
