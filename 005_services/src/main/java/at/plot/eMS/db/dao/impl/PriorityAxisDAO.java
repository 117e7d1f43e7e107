/*
 * Loads one priority axis by id, or all axes of a programme ordered by id.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPriorityAxisDAO;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Programme;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PriorityAxisDAO extends GenericDAO implements IPriorityAxisDAO {

    @Override
    public PriorityAxis getPriorityAxis(Integer priorityAxisId) {
        return findByID(PriorityAxis.class, priorityAxisId);
    }

    @Override
    public List<PriorityAxis> getPriorityAxis(Programme programme) {
        // Reads only the programme's id, so programme must not be null; the result is the same as
        // getPriorityAxisPerProgramme for that id.
        return getPriorityAxisPerProgramme(programme.getId());
    }

    @Override
    public List<PriorityAxis> getPriorityAxisPerProgramme(Integer programmeId) {
        return list("from PriorityAxis p where p.programme.id = :programmeId order by p.id", "programmeId", programmeId);
    }
}
