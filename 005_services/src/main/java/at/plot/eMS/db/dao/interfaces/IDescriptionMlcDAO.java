package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.DescriptionMlc;

/**
 * DAO of {@link DescriptionMlc}.
 */
public interface IDescriptionMlcDAO extends IGenericDAO {
}
