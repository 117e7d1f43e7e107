/*
 * Repository bean for ApplicationcallMlc rows; all operations are inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IApplicationcallMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ApplicationcallMlcDAO extends GenericDAO implements IApplicationcallMlcDAO {
}
