/*
 * Spring repository behind IValidationMlcDAO that declares nothing itself, so all it offers comes
 * from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IValidationMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ValidationMlcDAO extends GenericDAO implements IValidationMlcDAO {
}
