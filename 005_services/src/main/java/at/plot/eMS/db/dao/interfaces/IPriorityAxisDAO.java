/*
 * Reads priority axes one at a time, per Programme entity, or per programme id.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Programme;

import java.util.List;

/**
 * DAO of {@link PriorityAxis}.
 */
public interface IPriorityAxisDAO extends IGenericDAO {

    /**
     * Returns the priority axis with the given id.
     */
    PriorityAxis getPriorityAxis(Integer priorityAxisId);

    /**
     * @return the priority axes of the programme in their order
     */
    List<PriorityAxis> getPriorityAxis(Programme programme);

    /**
     * Lists the axes of a programme that is given by its id instead of by its entity.
     */
    List<PriorityAxis> getPriorityAxisPerProgramme(Integer programmeId);
}
