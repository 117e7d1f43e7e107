/*
 * A Spring repository with only GenericDAO's operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IActionDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ActionDAO extends GenericDAO implements IActionDAO {
}
