package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Progressreporttargetgroup;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

/**
 * DAO of {@link Progressreporttargetgroup}.
 */
public interface IProgressreporttargetgroupDAO extends IGenericDAO {

    /**
     * @return per project target group id: the value reached in the project reports of the
     *         periods before the given period number
     */
    Map<Integer, BigDecimal> getTotalPrevs(Collection<Integer> projecttargetgroupIds, Integer periodNr);

    /**
     * Sets on each report entry of the project target groups, from the given period number on, the
     * total reached in the reports of the earlier periods.
     */
    void updateTotalPrevs(Collection<Integer> projecttargetgroupIds, Integer periodNr);
}
