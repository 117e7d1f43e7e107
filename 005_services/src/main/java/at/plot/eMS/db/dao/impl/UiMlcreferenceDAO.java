/*
 * Finds the Mlc reference attached to one application call by the call's id; other operations come
 * from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUiMlcreferenceDAO;
import at.plot.eMS.db.entity.UiMlcreference;

import org.springframework.stereotype.Repository;

@Repository
public class UiMlcreferenceDAO extends GenericDAO implements IUiMlcreferenceDAO {

    @Override
    public UiMlcreference getUiMlcreferenceByCallId(Integer callId) {
        return first("from UiMlcreference r where r.applicationcall.id = :callId", "callId", callId);
    }
}
