/*
 * Reads EC drafts with their CA certificate links and payment applications fetched in the same
 * query. It also checks whether a CA certificate and fund are already claimed by another draft.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateDTO;
import at.plot.eMS.db.dao.interfaces.IEcDraftDAO;
import at.plot.eMS.db.entity.EcDraft;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class EcDraftDAO extends GenericDAO implements IEcDraftDAO {

    /** Loads the collections that the DTO mapping reads only when they are loaded. */
    private static final String FETCH = "select distinct d from EcDraft d left join fetch d.ecDraftHasCacertificates left join fetch d.ecPaymentApplications";

    /**
     * A null argument means no filter on submitted. Drafts come newest first. The distinct inside
     * FETCH removes copies that the two fetch joins create.
     */
    @Override
    public List<EcDraft> getEcDrafts(Boolean submitted) {
        if (submitted == null) {
            return list(FETCH + " order by d.id desc");
        }
        return list(FETCH + " where d.submitted = :submitted order by d.id desc", "submitted", submitted);
    }

    /**
     * Counts EcDraftHasCacertificate rows with the same CA certificate and fund in any draft
     * except hasCa's own. True only when that count is 0. For example, certificate 4 with a given
     * fund that is already linked to draft 2, checked for draft 5, returns false.
     */
    @Override
    public boolean noOtherEcPaymentApplicationHasTheSameFundsIncluded(EcDraftHasCacertificateDTO hasCa) {
        return count("select count(*) from EcDraftHasCacertificate e where e.id.cacertificateId = :caId and e.id.fund = :fund"
                + " and e.id.ecDraftId <> :draftId", "caId", hasCa.getId().getCacertificateId(), "fund", hasCa.getId().getFund(),
                "draftId", hasCa.getId().getEcDraftId()) == 0;
    }
}
