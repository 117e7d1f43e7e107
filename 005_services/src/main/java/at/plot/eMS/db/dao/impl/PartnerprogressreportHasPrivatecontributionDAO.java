/*
 * Sums the amounts recorded for one private contribution in periods numbered below the given one;
 * the strict < leaves out the current period.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportHasPrivatecontributionDAO;

import java.math.BigDecimal;

import org.springframework.stereotype.Repository;

@Repository
public class PartnerprogressreportHasPrivatecontributionDAO extends GenericDAO implements IPartnerprogressreportHasPrivatecontributionDAO {

    @Override
    public BigDecimal getPreviousAmount(Integer privatecontributionId, Integer periodNumber) {
        BigDecimal sum = first("select sum(p.amount) from PartnerprogressreportHasPrivatecontribution p"
                + " where p.privatecontribution.privatecontributionId = :pcId and p.partnerprogressreport.period.periodNumber < :periodNumber",
                "pcId", privatecontributionId, "periodNumber", periodNumber);
        // A sum over no rows is null, so with nothing earlier, for example in period 1, the method
        // returns BigDecimal.ZERO instead.
        return sum == null ? BigDecimal.ZERO : sum;
    }
}
