/*
 * Repository bean for Stafftype data; all operations come from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IStafftypeDAO;

import org.springframework.stereotype.Repository;

@Repository
public class StafftypeDAO extends GenericDAO implements IStafftypeDAO {
}
