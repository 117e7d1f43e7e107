/*
 * Spring repository bean adding nothing to the inherited GenericDAO operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IHpcontributionlevelDAO;

import org.springframework.stereotype.Repository;

@Repository
public class HpcontributionlevelDAO extends GenericDAO implements IHpcontributionlevelDAO {
}
