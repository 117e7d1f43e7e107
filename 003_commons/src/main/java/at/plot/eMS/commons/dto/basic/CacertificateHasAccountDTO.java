/*
 * Links a certificate to an account through a composite id object. The id and account getters are
 * excluded from diffs, so comparing two links looks at the certificate alone.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * Links a certifying authority certificate to an account.
 */
public class CacertificateHasAccountDTO implements Serializable {

    private static final long serialVersionUID = 1750278713428823436L;

    private CacertificateHasAccountIdDTO id;
    private CacertificateDTO cacertificate;
    private AccountDTO account;

    @ObjectDiffProperty(excluded = true)
    public CacertificateHasAccountIdDTO getId() {
        return id;
    }

    public void setId(final CacertificateHasAccountIdDTO id) {
        this.id = id;
    }

    public CacertificateDTO getCacertificate() {
        return cacertificate;
    }

    public void setCacertificate(final CacertificateDTO cacertificate) {
        this.cacertificate = cacertificate;
    }

    /**
     * Excluded from diffs, so changing only the linked account is not reported.
     */
    @ObjectDiffProperty(excluded = true)
    public AccountDTO getAccount() {
        return account;
    }

    public void setAccount(final AccountDTO account) {
        this.account = account;
    }
}
