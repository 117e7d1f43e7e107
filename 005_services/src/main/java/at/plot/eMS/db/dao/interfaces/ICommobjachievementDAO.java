package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Commobjachievement;

import java.util.Collection;
import java.util.List;

/**
 * DAO of {@link Commobjachievement}.
 */
public interface ICommobjachievementDAO extends IGenericDAO {

    /**
     * @return the achievements of the progress report for the given communication objectives
     */
    List<Commobjachievement> getCommobjachievements(Integer progressreportId, Collection<Integer> communicationobjectiveIds);
}
