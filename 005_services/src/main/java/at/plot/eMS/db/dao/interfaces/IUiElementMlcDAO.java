package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.UiElementMlc;

/**
 * DAO of {@link UiElementMlc}.
 */
public interface IUiElementMlcDAO extends IGenericDAO {
}
