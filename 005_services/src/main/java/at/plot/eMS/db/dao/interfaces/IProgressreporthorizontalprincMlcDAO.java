package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProgressreporthorizontalprincMlc;

/**
 * DAO of {@link ProgressreporthorizontalprincMlc}.
 */
public interface IProgressreporthorizontalprincMlcDAO extends IGenericDAO {
}
