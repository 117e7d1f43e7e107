/*
 * Spring repository bean; its whole behaviour is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IIdeapartnerDAO;

import org.springframework.stereotype.Repository;

@Repository
public class IdeapartnerDAO extends GenericDAO implements IIdeapartnerDAO {
}
