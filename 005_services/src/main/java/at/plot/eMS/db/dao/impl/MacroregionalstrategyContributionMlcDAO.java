/*
 * Spring repository bean with no queries of its own; every operation comes from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyContributionMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class MacroregionalstrategyContributionMlcDAO extends GenericDAO implements IMacroregionalstrategyContributionMlcDAO {
}
