/*
 * Registers the AdditionaltextMlc repository, which relies entirely on inherited GenericDAO
 * operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAdditionaltextMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class AdditionaltextMlcDAO extends GenericDAO implements IAdditionaltextMlcDAO {
}
