/*
 * Repository bean with no queries of its own; it relies on GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPartnerMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PartnerMlcDAO extends GenericDAO implements IPartnerMlcDAO {
}
