/*
 * Spring repository for AccountDraftHasControl; it declares no members, so it inherits every
 * operation from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAccountDraftHasControlDAO;

import org.springframework.stereotype.Repository;

@Repository
public class AccountDraftHasControlDAO extends GenericDAO implements IAccountDraftHasControlDAO {
}
