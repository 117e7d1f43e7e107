package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Outputattachments;

/**
 * DAO of {@link Outputattachments}.
 */
public interface IOutputattachmentsDAO extends IGenericDAO {
}
