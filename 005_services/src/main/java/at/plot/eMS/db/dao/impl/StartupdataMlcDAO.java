/*
 * Repository bean for StartupdataMlc data; all operations are inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IStartupdataMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class StartupdataMlcDAO extends GenericDAO implements IStartupdataMlcDAO {
}
