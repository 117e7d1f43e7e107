/*
 * Selects payment claims for an account draft, filtered by CA certificate, the partner's
 * co-financing source and priority axis. Each method reaches the certificate by a different route:
 * the claim's control or its finance report.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPaymentclaimDAO;
import at.plot.eMS.db.entity.Paymentclaim;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PaymentclaimDAO extends GenericDAO implements IPaymentclaimDAO {

    @Override
    public List<Paymentclaim> getControlPaymentClaimsForAccountDraft(String fund, Integer caCertId, Integer paxisId) {
        // The inner join drops claims without a control, and the axis is taken from the control's
        // project; rows come back in claim id order.
        return list("select pc from Paymentclaim pc join pc.control c where c.cacertificate.id = :caId"
                + " and pc.partner.cofinancingsource.id = :fund and c.project.priorityAxis.id = :paxisId order by pc.id",
                "caId", caCertId, "fund", fund, "paxisId", paxisId);
    }

    @Override
    public List<Paymentclaim> getFinanceReportPaymentClaimsForAccountDraft(String fund, Integer caCertId, Integer paxisId) {
        // Here the certificate and priority axis are both matched on the finance report itself,
        // not through a project.
        return list("select pc from Paymentclaim pc join pc.financeReport f where f.cacertificate.id = :caId"
                + " and pc.partner.cofinancingsource.id = :fund and f.priorityAxis = :paxisId order by pc.id",
                "caId", caCertId, "fund", fund, "paxisId", paxisId);
    }
}
