/*
 * Finds accounting years, either through a CA certificate's payment application or as the full
 * ordered list.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAccountingYearDAO;
import at.plot.eMS.db.entity.AccountingYear;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AccountingYearDAO extends GenericDAO implements IAccountingYearDAO {

    @Override
    public AccountingYear getAccountingYearFromCaCertificate(Integer caCertificateId, String fund) {
        // The year is reached through EcPaymentApplicationHasCacertificate, matched on the
        // certificate id and the fund.
        return first("select e.ecPaymentApplication.accountingYear from EcPaymentApplicationHasCacertificate e"
                + " where e.id.cacertificateId = :caId and e.id.fund = :fund", "caId", caCertificateId, "fund", fund);
    }

    @Override
    public List<AccountingYear> getAll() {
        // Years are sorted by their start, with id deciding ties.
        return list("from AccountingYear y order by y.from, y.id");
    }
}
