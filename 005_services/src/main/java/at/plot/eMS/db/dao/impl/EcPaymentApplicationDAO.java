/*
 * Reads EC payment applications by accounting year, by submission state, or as candidates for
 * account draft generation. Each query that uses FETCH loads both collections at once, and
 * distinct folds the rows that the joins repeat.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IEcPaymentApplicationDAO;
import at.plot.eMS.db.entity.EcPaymentApplication;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class EcPaymentApplicationDAO extends GenericDAO implements IEcPaymentApplicationDAO {

    /** Loads the collections that the DTO mapping reads only when they are loaded. */
    private static final String FETCH = "select distinct e from EcPaymentApplication e left join fetch e.ecPaymentApplicationHasCacertificates"
            + " left join fetch e.ecPaymentApplicationFundamounts";

    @Override
    public List<EcPaymentApplication> getAllEcPaymentApplicationPerAccountingYear(Integer accountingYearId) {
        // Does not use FETCH, so the collections stay unloaded here. Results are sorted by number
        // and then id.
        return list("from EcPaymentApplication e where e.accountingYear.id = :yearId order by e.number, e.id", "yearId", accountingYearId);
    }

    @Override
    public List<EcPaymentApplication> getEcPaymentApplications(Boolean submitted) {
        if (submitted == null) {
            return list(FETCH + " order by e.id desc");
        }
        // A null argument returns all applications. True selects those with a datSubmitted date,
        // and false those without. The condition is a fixed literal, so no parameter is bound.
        return list(FETCH + " where e.datSubmitted is " + (submitted ? "not null" : "null") + " order by e.id desc");
    }

    @Override
    public List<EcPaymentApplication> getEcPaymentApplicationsForAccountDraftGeneration() {
        // Takes only submitted applications. A null fullyIncludedInAccounts counts the same as
        // false.
        return list(FETCH + " where e.datSubmitted is not null"
                + " and (e.fullyIncludedInAccounts is null or e.fullyIncludedInAccounts = false) order by e.id");
    }
}
