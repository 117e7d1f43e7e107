package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PaymentFromEc;

/**
 * DAO of {@link PaymentFromEc}.
 */
public interface IPaymentFromEcDAO extends IGenericDAO {
}
