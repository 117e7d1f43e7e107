/*
 * Repository for FinalreportMlc entities that uses only the generic GenericDAO operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFinalreportMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class FinalreportMlcDAO extends GenericDAO implements IFinalreportMlcDAO {
}
