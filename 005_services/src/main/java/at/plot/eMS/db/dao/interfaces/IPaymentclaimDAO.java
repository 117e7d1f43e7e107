package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Paymentclaim;

import java.util.List;

/**
 * DAO of {@link Paymentclaim}.
 */
public interface IPaymentclaimDAO extends IGenericDAO {

    /**
     * @return the payment claims of controls included in the CA certificate, for partners of the
     *         fund in projects of the priority axis
     */
    List<Paymentclaim> getControlPaymentClaimsForAccountDraft(String fund, Integer caCertId, Integer paxisId);

    /**
     * @return the payment claims of finance reports included in the CA certificate, for partners
     *         of the fund in the priority axis
     */
    List<Paymentclaim> getFinanceReportPaymentClaimsForAccountDraft(String fund, Integer caCertId, Integer paxisId);
}
