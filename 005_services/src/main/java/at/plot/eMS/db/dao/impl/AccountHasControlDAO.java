/*
 * A Spring repository that adds nothing to GenericDAO's operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAccountHasControlDAO;

import org.springframework.stereotype.Repository;

@Repository
public class AccountHasControlDAO extends GenericDAO implements IAccountHasControlDAO {
}
