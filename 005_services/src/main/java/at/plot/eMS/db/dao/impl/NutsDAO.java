/*
 * Queries Nuts rows: the default set, the custom entries, those linked to a programme through
 * ProgrammeHasNuts, and those at a given level or under a given parent. Every list is ordered by
 * id. All queries go through GenericDAO's list, first and count helpers.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.INutsDAO;
import at.plot.eMS.db.entity.Nuts;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class NutsDAO extends GenericDAO implements INutsDAO {

    @Override
    public List<Nuts> getAllDefault() {
        // A null custom flag counts as default, so rows with no flag set are included.
        return list("from Nuts n where n.custom is null or n.custom = false order by n.id");
    }

    @Override
    public List<Nuts> getAllProgrammeNuts(Integer programmeId) {
        return list("select p.nuts from ProgrammeHasNuts p where p.programme.id = :programmeId order by p.nuts.id", "programmeId",
                programmeId);
    }

    @Override
    public List<Nuts> getCustomNuts() {
        return list("from Nuts n where n.custom = true order by n.id");
    }

    @Override
    public String getMaxOtherNut() {
        // Returns the largest id starting with XX, compared as a string, or null when no such id
        // exists; as strings, XX10 sorts below XX9.
        return first("select max(n.id) from Nuts n where n.id like 'XX%'");
    }

    @Override
    public List<Nuts> getNuts0() {
        return list("from Nuts n where n.nutsLevel = 0 order by n.id");
    }

    @Override
    public List<Nuts> getNutsWithLevel(Integer nutsLevel) {
        return list("from Nuts n where n.nutsLevel = :level order by n.id", "level", nutsLevel);
    }

    @Override
    public List<Nuts> getNutsWithLevelAndParent(Integer nutsLevel, String parent) {
        return list("from Nuts n where n.nutsLevel = :level and n.parent = :parent order by n.id", "level", nutsLevel, "parent", parent);
    }

    @Override
    public boolean isCustomNuts(String nutsId) {
        return count("select count(*) from Nuts n where n.id = :id and n.custom = true", "id", nutsId) > 0;
    }
}
