/*
 * Adds to the generic DAO operations a lookup of the macro-regional strategy contributions of one
 * project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.MacroregionalstrategyContribution;

import java.util.List;

/**
 * DAO of {@link MacroregionalstrategyContribution}.
 */
public interface IMacroregionalstrategyContributionDAO extends IGenericDAO {

    /**
     * Lists the contributions recorded for the project with the given id.
     */
    List<MacroregionalstrategyContribution> findAllfromProject(Integer projectId);
}
