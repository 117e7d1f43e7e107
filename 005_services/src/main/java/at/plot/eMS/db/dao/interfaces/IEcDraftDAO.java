package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateDTO;
import at.plot.eMS.db.entity.EcDraft;

import java.util.List;

/**
 * DAO of {@link EcDraft}.
 */
public interface IEcDraftDAO extends IGenericDAO {

    /**
     * @param submitted true for submitted drafts, false for open ones, null for all
     */
    List<EcDraft> getEcDrafts(Boolean submitted);

    /**
     * @return true if no other EC draft includes the CA certificate of the given link for the same
     *         fund
     */
    boolean noOtherEcPaymentApplicationHasTheSameFundsIncluded(EcDraftHasCacertificateDTO hasCa);
}
