package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PcStatus;

/**
 * DAO of {@link PcStatus}.
 */
public interface IPcStatusDAO extends IGenericDAO {
}
