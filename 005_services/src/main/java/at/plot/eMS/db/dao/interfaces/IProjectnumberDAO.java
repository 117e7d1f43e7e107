package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Projectnumber;

/**
 * DAO of {@link Projectnumber}.
 */
public interface IProjectnumberDAO extends IGenericDAO {

    /**
     * Takes the next number of the programme's project number sequence (the first is 1).
     */
    Integer getNextId(Integer programmeId);
}
