/*
 * Sets or clears the includedInAccount flag on the fund amounts of one CA certificate and fund
 * through bulk HQL updates.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICacertificateFundamountDAO;

import org.springframework.stereotype.Repository;

@Repository
public class CacertificateFundamountDAO extends GenericDAO implements ICacertificateFundamountDAO {

    @Override
    public void exludeFromAccount(Integer caCertificateId, String fund) {
        // A bulk update runs directly in the database, so CacertificateFundamount entities already
        // loaded in the session keep their old flag.
        execute("update CacertificateFundamount f set f.includedInAccount = false where f.cacertificate.id = :caId and f.fund = :fund",
                "caId", caCertificateId, "fund", fund);
    }

    @Override
    public void includeInAccount(Integer caCertificateId, String fund) {
        execute("update CacertificateFundamount f set f.includedInAccount = true where f.cacertificate.id = :caId and f.fund = :fund",
                "caId", caCertificateId, "fund", fund);
    }
}
