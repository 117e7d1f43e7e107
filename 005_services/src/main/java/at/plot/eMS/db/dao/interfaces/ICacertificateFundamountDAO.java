package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.CacertificateFundamount;

/**
 * DAO of {@link CacertificateFundamount}.
 */
public interface ICacertificateFundamountDAO extends IGenericDAO {

    /**
     * Marks the fund amounts of the CA certificate for the fund as not included in an account.
     */
    void exludeFromAccount(Integer caCertificateId, String fund);

    /**
     * Marks the fund amounts of the CA certificate for the fund as included in an account.
     */
    void includeInAccount(Integer caCertificateId, String fund);
}
