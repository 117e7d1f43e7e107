package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.UiSectionMlc;

/**
 * DAO of {@link UiSectionMlc}.
 */
public interface IUiSectionMlcDAO extends IGenericDAO {
}
