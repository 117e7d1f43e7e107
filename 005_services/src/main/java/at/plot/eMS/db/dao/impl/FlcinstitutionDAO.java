/*
 * Decides whether an Flcinstitution can be deleted.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFlcinstitutionDAO;

import org.springframework.stereotype.Repository;

@Repository
public class FlcinstitutionDAO extends GenericDAO implements IFlcinstitutionDAO {

    @Override
    public boolean isDeletable(Integer flcinstitutionId) {
        // True only when no partner references the institution and no user is linked to it. The
        // user count runs only if the partner count is 0.
        return count("select count(*) from Partner p where p.flcinstitution.id = :id", "id", flcinstitutionId) == 0
                && count("select count(u) from Flcinstitution f join f.users u where f.id = :id", "id", flcinstitutionId) == 0;
    }
}
