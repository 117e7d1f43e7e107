package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;

import java.math.BigDecimal;

/**
 * Class to sum approved amounts per CA certificate
 */
public class AccountDraftsPerFundPerPriorityAxisPerCaCertificate {
    /** The ca-certificate. */
    private CacertificateDTO caCertificate;

    /** The total eligible amount. */
    private BigDecimal totalEligible = BigDecimal.ZERO;

    /** The total private amount. */
    private BigDecimal totalPrivate = BigDecimal.ZERO;

    /** The total public amount. */
    private BigDecimal totalPublic = BigDecimal.ZERO;

    /** The total paid amount (article 132). */
    private BigDecimal totalPaidArticle132 = BigDecimal.ZERO;

    /**
     * Constructor
     *
     * @param caCertificate the caCertificate
     */
    public AccountDraftsPerFundPerPriorityAxisPerCaCertificate(final CacertificateDTO caCertificate) {
        // Only the certificate is taken here; each total starts at zero and is built up through
        // the setters.
        this.caCertificate = caCertificate;
    }

    /**
     * Returns the caCertificate.
     *
     * @return the caCertificate
     */
    public CacertificateDTO getCaCertificate() {
        return caCertificate;
    }

    /**
     * Sets the caCertificate.
     *
     * @param caCertificate the caCertificate
     */
    public void setCaCertificate(final CacertificateDTO caCertificate) {
        this.caCertificate = caCertificate;
    }

    /**
     * Returns the totalEligible.
     *
     * @return the totalEligible
     */
    public BigDecimal getTotalEligible() {
        // Non-null unless setTotalEligible was given null, since the field starts at
        // BigDecimal.ZERO; the same holds for the other three totals.
        return totalEligible;
    }

    /**
     * Sets the totalEligible.
     *
     * @param totalEligible the totalEligible
     */
    public void setTotalEligible(final BigDecimal totalEligible) {
        // BigDecimal is immutable, so accumulating means writing the sum back, e.g.
        // setTotalEligible(getTotalEligible().add(amount)); adding to the returned value alone
        // changes nothing here.
        this.totalEligible = totalEligible;
    }

    /**
     * Returns the totalPrivate.
     *
     * @return the totalPrivate
     */
    public BigDecimal getTotalPrivate() {
        return totalPrivate;
    }

    /**
     * Sets the totalPrivate.
     *
     * @param totalPrivate the totalPrivate
     */
    public void setTotalPrivate(final BigDecimal totalPrivate) {
        this.totalPrivate = totalPrivate;
    }

    /**
     * Returns the totalPublic.
     *
     * @return the totalPublic
     */
    public BigDecimal getTotalPublic() {
        return totalPublic;
    }

    /**
     * Sets the totalPublic.
     *
     * @param totalPublic the totalPublic
     */
    public void setTotalPublic(final BigDecimal totalPublic) {
        this.totalPublic = totalPublic;
    }

    /**
     * @return the totalPaidArticle132
     */
    public BigDecimal getTotalPaidArticle132() {
        return totalPaidArticle132;
    }

    /**
     * @param totalPaidArticle132 the totalPaidArticle132 to set
     */
    public void setTotalPaidArticle132(final BigDecimal totalPaidArticle132) {
        this.totalPaidArticle132 = totalPaidArticle132;
    }
}
