package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.UiMlcreference;

/**
 * DAO of {@link UiMlcreference}.
 */
public interface IUiMlcreferenceDAO extends IGenericDAO {

    /**
     * @return the text reference of the call, or null
     */
    UiMlcreference getUiMlcreferenceByCallId(Integer callId);
}
