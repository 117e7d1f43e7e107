package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.commons.dto.basic.AccountDraftHasControlDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftDTO;
import at.plot.eMS.db.entity.AccountDraft;

import java.util.List;

/**
 * DAO of {@link AccountDraft}.
 */
public interface IAccountDraftDAO extends IGenericDAO {

    /**
     * @param submitted true for submitted drafts, false for open ones, null for all
     */
    List<AccountDraft> getAccountDrafts(Boolean submitted);

    /**
     * @return true if no other account draft includes the certificate of the given link for the
     *         same fund
     */
    boolean noOtherAccountHasTheSameFundsIncluded(CacertificateHasAccountDraftDTO hasCa);

    /**
     * @return true if no other account draft includes the control of the given link for the same
     *         fund
     */
    boolean noOtherAccountHasTheSameControlsIncluded(AccountDraftHasControlDTO hasCtrl);
}
