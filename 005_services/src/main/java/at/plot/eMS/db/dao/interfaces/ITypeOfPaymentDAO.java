package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.TypeOfPayment;

/**
 * DAO of {@link TypeOfPayment}.
 */
public interface ITypeOfPaymentDAO extends IGenericDAO {
}
