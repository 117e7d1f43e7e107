/*
 * Queries account drafts with their child collections fetched. It also checks whether a CA
 * certificate link or a control link for a fund is already used by a different draft. Both checks
 * count matching link rows, exclude the given draft by id, and return true only when the count is
 * zero.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.dto.basic.AccountDraftHasControlDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftDTO;
import at.plot.eMS.db.dao.interfaces.IAccountDraftDAO;
import at.plot.eMS.db.entity.AccountDraft;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AccountDraftDAO extends GenericDAO implements IAccountDraftDAO {

    /** Loads the collections that the DTO mapping reads only when they are loaded. */
    private static final String FETCH = "select distinct d from AccountDraft d left join fetch d.accountFundamounts left join fetch d.cacertificateHasAccountDrafts"
            + " left join fetch d.accountDraftHasControls left join fetch d.accountCorrectedFundamounts";

    @Override
    public List<AccountDraft> getAccountDrafts(Boolean submitted) {
        // A null filter returns drafts whatever their submitted flag.
        if (submitted == null) {
            return list(FETCH + " order by d.id desc");
        }
        return list(FETCH + " where d.submitted = :submitted order by d.id desc", "submitted", submitted);
    }

    @Override
    public boolean noOtherAccountHasTheSameFundsIncluded(CacertificateHasAccountDraftDTO hasCa) {
        // For example, with certificate 5, fund "X" and draft 7, a row for draft 8 with
        // certificate 5 and fund "X" gives a count of 1, so the result is false; rows for draft 7
        // itself are not counted.
        return count("select count(*) from CacertificateHasAccountDraft c where c.id.cacertificateId = :caId"
                + " and c.id.fund = :fund and c.id.accountDraftId <> :draftId", "caId", hasCa.getId().getCacertificateId(),
                "fund", hasCa.getId().getFund(), "draftId", hasCa.getId().getAccountDraftId()) == 0;
    }

    @Override
    public boolean noOtherAccountHasTheSameControlsIncluded(AccountDraftHasControlDTO hasCtrl) {
        return count("select count(*) from AccountDraftHasControl c where c.id.controlId = :controlId"
                + " and c.id.fund = :fund and c.id.accountDraftId <> :draftId", "controlId", hasCtrl.getId().getControlId(),
                "fund", hasCtrl.getId().getFund(), "draftId", hasCtrl.getId().getAccountDraftId()) == 0;
    }
}
