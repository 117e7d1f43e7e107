package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Ideapartner;

/**
 * DAO of {@link Ideapartner}.
 */
public interface IIdeapartnerDAO extends IGenericDAO {
}
