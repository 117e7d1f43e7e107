package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.MacroregionalstrategyContributionMlc;

/**
 * DAO of {@link MacroregionalstrategyContributionMlc}.
 */
public interface IMacroregionalstrategyContributionMlcDAO extends IGenericDAO {
}
