/*
 * Repository bean for Unittype data; all operations come from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUnittypeDAO;

import org.springframework.stereotype.Repository;

@Repository
public class UnittypeDAO extends GenericDAO implements IUnittypeDAO {
}
