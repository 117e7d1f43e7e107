package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.StartupdataMlc;

/**
 * DAO of {@link StartupdataMlc}.
 */
public interface IStartupdataMlcDAO extends IGenericDAO {
}
