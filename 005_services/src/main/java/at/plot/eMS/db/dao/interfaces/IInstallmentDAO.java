package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Installment;

/**
 * DAO of {@link Installment}.
 */
public interface IInstallmentDAO extends IGenericDAO {
}
