package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.EcPaymentApplicationFundamount;

import java.util.List;

/**
 * DAO of {@link EcPaymentApplicationFundamount}.
 */
public interface IEcPaymentApplicationFundamountDAO extends IGenericDAO {

    /**
     * @return the fund amounts of the EC payment application for the fund; priority axis and CA
     *         certificate are filters where given
     */
    List<EcPaymentApplicationFundamount> findAllWith(Integer ecPaymentApplicationId, String fund, Integer priorityAxisId,
            Integer caCertificateId);
}
