package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.HorizontalprinciplesMlc;

/**
 * DAO of {@link HorizontalprinciplesMlc}.
 */
public interface IHorizontalprinciplesMlcDAO extends IGenericDAO {
}
