/*
 * Computes running totals of Progressreporttargetgroup values for each project target group across
 * report periods. getTotalPrevs reads the summed values of periods before a given period number.
 * updateTotalPrevs walks every entry of the given groups in period order and writes the running
 * total into the entries from that period onward.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreporttargetgroupDAO;
import at.plot.eMS.db.entity.Progressreporttargetgroup;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreporttargetgroupDAO extends GenericDAO implements IProgressreporttargetgroupDAO {

    /**
     * Returns, per target group id, the sum of values from reports whose period number is below
     * periodNr. A group with no earlier rows gets no key at all. Null or empty ids return an empty
     * map without querying.
     */
    @Override
    public Map<Integer, BigDecimal> getTotalPrevs(Collection<Integer> projecttargetgroupIds, Integer periodNr) {
        Map<Integer, BigDecimal> result = new LinkedHashMap<Integer, BigDecimal>();
        if (projecttargetgroupIds == null || projecttargetgroupIds.isEmpty()) {
            return result;
        }
        List<Object[]> rows = list("select t.projecttargetgroup.id, sum(t.value) from Progressreporttargetgroup t"
                + " where t.projecttargetgroup.id in (:ids) and t.progressreport.period.periodNumber < :periodNr"
                + " group by t.projecttargetgroup.id", "ids", projecttargetgroupIds, "periodNr", periodNr);
        for (Object[] row : rows) {
            result.put((Integer) row[0], (BigDecimal) row[1]);
        }
        return result;
    }

    @Override
    public void updateTotalPrevs(Collection<Integer> projecttargetgroupIds, Integer periodNr) {
        // Null or empty ids leave every entry untouched.
        if (projecttargetgroupIds == null || projecttargetgroupIds.isEmpty()) {
            return;
        }
        // The sort by group, then period number, then report id delivers each group's entries
        // together and in chronological order, which the reset at each group change relies on.
        List<Progressreporttargetgroup> entries = list("select t from Progressreporttargetgroup t join t.progressreport r join r.period p"
                + " where t.projecttargetgroup.id in (:ids) order by t.projecttargetgroup.id, p.periodNumber, r.id", "ids",
                projecttargetgroupIds);
        Integer currentGroup = null;
        BigDecimal total = BigDecimal.ZERO;
        for (Progressreporttargetgroup entry : entries) {
            // A new group id starts a fresh total. The first entry always triggers this, because
            // currentGroup starts as null.
            if (!entry.getProjecttargetgroup().getId().equals(currentGroup)) {
                currentGroup = entry.getProjecttargetgroup().getId();
                total = BigDecimal.ZERO;
            }
            // Entries before periodNr keep their stored total but still add to the sum. Example
            // with periodNr 2 and values 10, 5 and 3 in periods 1, 2 and 3: period 1 is skipped,
            // period 2 gets 10 and period 3 gets 15.
            if (entry.getProgressreport().getPeriod().getPeriodNumber() >= periodNr) {
                // The total excludes the entry's own value, because the addition comes after this
                // step. Only the loaded entities are changed; nothing here saves them explicitly.
                entry.setTotalReachedSoFar(total);
            }
            // A null value adds nothing, but its entry still receives the total so far.
            if (entry.getValue() != null) {
                total = total.add(entry.getValue());
            }
        }
    }
}
