package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificate;

/**
 * DAO of {@link EcPaymentApplicationHasCacertificate}.
 */
public interface IEcPaymentApplicationHasCacertificateDAO extends IGenericDAO {
}
