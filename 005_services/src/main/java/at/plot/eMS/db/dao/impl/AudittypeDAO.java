/*
 * Repository bean for audit types, inheriting every operation from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAudittypeDAO;

import org.springframework.stereotype.Repository;

@Repository
public class AudittypeDAO extends GenericDAO implements IAudittypeDAO {
}
