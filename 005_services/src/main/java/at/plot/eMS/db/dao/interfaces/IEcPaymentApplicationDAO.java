/*
 * Selects EC payment applications for listing by submission state, per accounting year, and as the
 * submitted candidates for generating an account draft.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.EcPaymentApplication;

import java.util.List;

/**
 * DAO of {@link EcPaymentApplication}.
 */
public interface IEcPaymentApplicationDAO extends IGenericDAO {

    /**
     * Takes the accounting year's id, not its entity.
     */
    List<EcPaymentApplication> getAllEcPaymentApplicationPerAccountingYear(Integer accountingYearId);

    /**
     * @param submitted true for submitted applications, false for the others, null for all
     */
    List<EcPaymentApplication> getEcPaymentApplications(Boolean submitted);

    /**
     * @return the submitted applications not yet fully included in accounts
     */
    List<EcPaymentApplication> getEcPaymentApplicationsForAccountDraftGeneration();
}
