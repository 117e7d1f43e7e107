/*
 * Repository for contribution types that uses only the operations inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IContributiontypeDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ContributiontypeDAO extends GenericDAO implements IContributiontypeDAO {
}
