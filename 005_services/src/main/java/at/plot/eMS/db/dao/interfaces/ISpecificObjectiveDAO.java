package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.SpecificObjective;

import java.util.List;

/**
 * DAO of {@link SpecificObjective}.
 */
public interface ISpecificObjectiveDAO extends IGenericDAO {

    /**
     * @return the specific objectives of the priority axis (through their investment priority's
     *         thematic objective)
     */
    List<SpecificObjective> getSpecificObjectives(Integer priorityAxisId);
}
