/*
 * Reads the timeslots of an application call.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Timeslot;

import java.util.List;

/**
 * DAO of {@link Timeslot}.
 */
public interface ITimeslotDAO extends IGenericDAO {

    /**
     * Lists the timeslots of the call with the id.
     */
    List<Timeslot> getApplicationCallTimeslotList(Integer applicationCallId);
}
