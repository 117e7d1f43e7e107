/*
 * Queries CA certificates together with the account, EC payment application and finance reports
 * linked to them. Account and payment application links are looked up per certificate and fund
 * through composite ids built from cacertificateId and fund.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICacertificateDAO;
import at.plot.eMS.db.entity.Account;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.EcPaymentApplication;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CacertificateDAO extends GenericDAO implements ICacertificateDAO {

    @Override
    public Account getAccountFromCaCertificate(Integer caCertificateId, String fund) {
        // Returns the account linked to this certificate for the given fund, matching both parts
        // of the embedded id.
        return first("select c.account from CacertificateHasAccount c where c.id.cacertificateId = :caId and c.id.fund = :fund",
                "caId", caCertificateId, "fund", fund);
    }

    @Override
    public List<Cacertificate> getAllCaCertificates() {
        return list("from Cacertificate c order by c.id desc");
    }

    @Override
    public List<Cacertificate> getAllCaPayment() {
        // Only submitted certificates are returned, newest id first.
        return list("from Cacertificate c where c.submitted = true order by c.id desc");
    }

    @Override
    public List<Cacertificate> getCaCertificatesForEcDrafts() {
        // Fetch-joins the payment application links of submitted certificates; distinct removes
        // duplicates from the collection join, and order is ascending here, unlike the other
        // lists.
        return list("select distinct c from Cacertificate c left join fetch c.ecPaymentApplicationHasCacertificates where c.submitted = true order by c.id");
    }

    @Override
    public Integer getCacertificateIdOfInvoice(Integer invoiceId) {
        // Navigates from invoice to finance report to certificate; these path steps are inner
        // joins, so an invoice lacking either link matches no row.
        return first("select i.financeReport.cacertificate.id from Invoice i where i.id = :invoiceId", "invoiceId", invoiceId);
    }

    @Override
    public List<Cacertificate> getCacertificatesForProject(Integer projectId) {
        // Reaches certificates through the project's finance reports; distinct lists a certificate
        // once even when several reports reference it.
        return list("select distinct c from FinanceReport f join f.cacertificate c where f.project.id = :projectId order by c.id",
                "projectId", projectId);
    }

    @Override
    public EcPaymentApplication getEcPaymentApplicationFromCaCertificate(Integer caCertificateId, String fund) {
        return first("select e.ecPaymentApplication from EcPaymentApplicationHasCacertificate e"
                + " where e.id.cacertificateId = :caId and e.id.fund = :fund", "caId", caCertificateId, "fund", fund);
    }
}
