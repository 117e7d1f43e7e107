/*
 * Fetches the MacroregionalstrategyContribution rows that belong to one project through
 * GenericDAO's list helper.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyContributionDAO;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MacroregionalstrategyContributionDAO extends GenericDAO implements IMacroregionalstrategyContributionDAO {

    @Override
    public List<MacroregionalstrategyContribution> findAllfromProject(Integer projectId) {
        // Ordering by id gives callers the same sequence on every call for an unchanged project.
        return list("from MacroregionalstrategyContribution m where m.project.id = :projectId order by m.id", "projectId", projectId);
    }
}
