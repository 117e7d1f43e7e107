package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;

import java.math.BigDecimal;

/**
 * DAO of {@link PartnerprogressreportHasPrivatecontribution}.
 */
public interface IPartnerprogressreportHasPrivatecontributionDAO extends IGenericDAO {

    /**
     * @return the amount of the private contribution declared in the partner reports of the
     *         periods before the given period number (0 if none)
     */
    BigDecimal getPreviousAmount(Integer privatecontributionId, Integer periodNumber);
}
