/*
 * Repository bean for procurement MLC data with no queries of its own.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProcurementMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ProcurementMlcDAO extends GenericDAO implements IProcurementMlcDAO {
}
