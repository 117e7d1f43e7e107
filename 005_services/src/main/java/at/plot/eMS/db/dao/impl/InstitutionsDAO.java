/*
 * Spring repository bean adding nothing to the inherited GenericDAO operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IInstitutionsDAO;

import org.springframework.stereotype.Repository;

@Repository
public class InstitutionsDAO extends GenericDAO implements IInstitutionsDAO {
}
