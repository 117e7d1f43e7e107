/*
 * Repository bean for Recovervat data; every operation is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IRecovervatDAO;

import org.springframework.stereotype.Repository;

@Repository
public class RecovervatDAO extends GenericDAO implements IRecovervatDAO {
}
