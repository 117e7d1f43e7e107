/*
 * Spring repository bean; its whole behaviour is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IInstallmentDAO;

import org.springframework.stereotype.Repository;

@Repository
public class InstallmentDAO extends GenericDAO implements IInstallmentDAO {
}
