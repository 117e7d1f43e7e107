package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.AccountingYear;

import java.util.List;

/**
 * DAO of {@link AccountingYear}.
 */
public interface IAccountingYearDAO extends IGenericDAO {

    /**
     * @return the accounting year of the EC payment application that contains the CA certificate
     *         for the fund, or null
     */
    AccountingYear getAccountingYearFromCaCertificate(Integer caCertificateId, String fund);

    /**
     * @return all accounting years in chronological order
     */
    List<AccountingYear> getAll();
}
