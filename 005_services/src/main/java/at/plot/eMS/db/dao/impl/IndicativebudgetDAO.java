/*
 * Spring repository bean adding nothing to the inherited GenericDAO operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IIndicativebudgetDAO;

import org.springframework.stereotype.Repository;

@Repository
public class IndicativebudgetDAO extends GenericDAO implements IIndicativebudgetDAO {
}
