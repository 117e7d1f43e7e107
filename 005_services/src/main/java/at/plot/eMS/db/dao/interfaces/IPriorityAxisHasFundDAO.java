package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PriorityAxisHasFund;

/**
 * DAO of {@link PriorityAxisHasFund}.
 */
public interface IPriorityAxisHasFundDAO extends IGenericDAO {
}
