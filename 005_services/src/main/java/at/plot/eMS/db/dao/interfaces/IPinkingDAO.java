package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Pinking;

/**
 * DAO of {@link Pinking}.
 */
public interface IPinkingDAO extends IGenericDAO {

    /**
     * @return the snapshot of the information for the referenced object, or null
     */
    Pinking loadPinking(String informationId, String pinkingType, Integer refId);
}
