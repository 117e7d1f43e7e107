/*
 * Repository for correction types that uses only the operations inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICorrectiontypeDAO;

import org.springframework.stereotype.Repository;

@Repository
public class CorrectiontypeDAO extends GenericDAO implements ICorrectiontypeDAO {
}
