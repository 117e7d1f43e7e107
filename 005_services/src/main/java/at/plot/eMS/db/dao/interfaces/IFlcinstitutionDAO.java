package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Flcinstitution;

/**
 * DAO of {@link Flcinstitution}.
 */
public interface IFlcinstitutionDAO extends IGenericDAO {

    /**
     * @return true if no partner and no user is assigned to the institution
     */
    boolean isDeletable(Integer flcinstitutionId);
}
