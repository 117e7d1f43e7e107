/*
 * A Spring repository that adds nothing to GenericDAO and is injected as
 * IAccountCorrectedFundamountDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAccountCorrectedFundamountDAO;

import org.springframework.stereotype.Repository;

@Repository
public class AccountCorrectedFundamountDAO extends GenericDAO implements IAccountCorrectedFundamountDAO {
}
