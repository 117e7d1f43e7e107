/*
 * Lists the timeslots of one application call, ordered by their number field and then by id to
 * break ties.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ITimeslotDAO;
import at.plot.eMS.db.entity.Timeslot;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TimeslotDAO extends GenericDAO implements ITimeslotDAO {

    @Override
    public List<Timeslot> getApplicationCallTimeslotList(Integer applicationCallId) {
        return list("from Timeslot t where t.applicationcall.id = :callId order by t.number, t.id", "callId", applicationCallId);
    }
}
