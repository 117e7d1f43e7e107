package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IEcPaymentApplicationDAO;
import at.plot.eMS.db.entity.EcPaymentApplication;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class EcPaymentApplicationDAO extends GenericDAO implements IEcPaymentApplicationDAO {

    @Override
    public List<EcPaymentApplication> getAllEcPaymentApplicationPerAccountingYear(Integer accountingYearId) {
        return list("from EcPaymentApplication e where e.accountingYear.id = :yearId order by e.number, e.id", "yearId", accountingYearId);
    }

    @Override
    public List<EcPaymentApplication> getEcPaymentApplications(Boolean submitted) {
        if (submitted == null) {
            return list("from EcPaymentApplication e order by e.id desc");
        }
        return list("from EcPaymentApplication e where e.datSubmitted is " + (submitted ? "not null" : "null") + " order by e.id desc");
    }

    @Override
    public List<EcPaymentApplication> getEcPaymentApplicationsForAccountDraftGeneration() {
        return list("from EcPaymentApplication e where e.datSubmitted is not null"
                + " and (e.fullyIncludedInAccounts is null or e.fullyIncludedInAccounts = false) order by e.id");
    }
}
