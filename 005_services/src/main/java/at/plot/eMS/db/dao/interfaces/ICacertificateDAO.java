/*
 * Declares lookups around CA certificates. Given a fund, it finds the account or EC payment
 * application that includes a certificate; the fund is needed because a certificate is included
 * per fund. It also finds the certificate behind an invoice through its finance report, and the
 * certificates of a project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Account;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.EcPaymentApplication;

import java.util.List;

/**
 * DAO of {@link Cacertificate}.
 */
public interface ICacertificateDAO extends IGenericDAO {

    /**
     * @return the account that includes the CA certificate for the fund, or null
     */
    Account getAccountFromCaCertificate(Integer caCertificateId, String fund);

    /**
     * Takes no filter, whereas getAllCaPayment and getCaCertificatesForEcDrafts are limited to
     * submitted certificates.
     */
    List<Cacertificate> getAllCaCertificates();

    /**
     * @return the submitted CA certificates, whose payment is followed up
     */
    List<Cacertificate> getAllCaPayment();

    /**
     * @return the submitted CA certificates that may go into an EC draft
     */
    List<Cacertificate> getCaCertificatesForEcDrafts();

    /**
     * @return the id of the CA certificate of the finance report that contains the invoice, or
     *         null
     */
    Integer getCacertificateIdOfInvoice(Integer invoiceId);

    /**
     * @return the CA certificates that include a finance report of the project
     */
    List<Cacertificate> getCacertificatesForProject(Integer projectId);

    /**
     * @return the EC payment application that includes the CA certificate for the fund, or null
     */
    EcPaymentApplication getEcPaymentApplicationFromCaCertificate(Integer caCertificateId, String fund);
}
