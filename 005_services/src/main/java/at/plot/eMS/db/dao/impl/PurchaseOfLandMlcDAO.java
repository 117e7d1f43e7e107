/*
 * Registers a Spring repository for IPurchaseOfLandMlcDAO that adds nothing to GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPurchaseOfLandMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PurchaseOfLandMlcDAO extends GenericDAO implements IPurchaseOfLandMlcDAO {
}
