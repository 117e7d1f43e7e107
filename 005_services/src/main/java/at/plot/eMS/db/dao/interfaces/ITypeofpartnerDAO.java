package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Typeofpartner;

/**
 * DAO of {@link Typeofpartner}.
 */
public interface ITypeofpartnerDAO extends IGenericDAO {
}
