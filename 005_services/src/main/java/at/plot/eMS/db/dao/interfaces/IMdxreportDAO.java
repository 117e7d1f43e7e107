package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Mdxreport;

/**
 * DAO of {@link Mdxreport}.
 */
public interface IMdxreportDAO extends IGenericDAO {
}
