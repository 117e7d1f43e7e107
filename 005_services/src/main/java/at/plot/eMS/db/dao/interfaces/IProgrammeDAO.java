package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Programme;

/**
 * DAO of {@link Programme}.
 */
public interface IProgrammeDAO extends IGenericDAO {

    /**
     * @return the programme with its funds, priority axes and NUTS regions loaded, or null
     */
    Programme getProgrammeListWithJoin(Integer programmeId);
}
