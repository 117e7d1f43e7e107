/*
 * Repository bean for Tocode data; all operations come from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ITocodeDAO;

import org.springframework.stereotype.Repository;

@Repository
public class TocodeDAO extends GenericDAO implements ITocodeDAO {
}
