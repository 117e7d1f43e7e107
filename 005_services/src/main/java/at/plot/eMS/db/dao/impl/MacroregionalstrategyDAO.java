/*
 * Spring repository bean whose data access comes entirely from methods inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IMacroregionalstrategyDAO;

import org.springframework.stereotype.Repository;

@Repository
public class MacroregionalstrategyDAO extends GenericDAO implements IMacroregionalstrategyDAO {
}
