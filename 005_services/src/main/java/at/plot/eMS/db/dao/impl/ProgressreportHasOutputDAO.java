/*
 * Works on project report output rows: it totals earlier achievements for an output indicator,
 * loads one report's rows for chosen outputs, and tells whether an output has been reported.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreportHasOutputDAO;
import at.plot.eMS.db.entity.ProgressreportHasOutput;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreportHasOutputDAO extends GenericDAO implements IProgressreportHasOutputDAO {

    @Override
    public BigDecimal getAchievedSoFar(Date datStart, Integer outputHasOutputIndicatorId) {
        // Only reports starting strictly before datStart count, so a report starting on that date
        // is left out; with no such rows the null sum becomes BigDecimal.ZERO.
        BigDecimal sum = first("select sum(p.achievement) from ProgressreportHasOutput p where p.outputHasOutputIndicator.id = :id"
                + " and p.progressreport.datStart < :datStart", "id", outputHasOutputIndicatorId, "datStart", datStart);
        return sum == null ? BigDecimal.ZERO : sum;
    }

    @Override
    public List<ProgressreportHasOutput> getProgressreportHasOutputs(Integer progressreportId, Integer[] outputIds) {
        // A null or empty array returns an empty list without a query and keeps an empty in (...)
        // list out of the HQL.
        if (outputIds == null || outputIds.length == 0) {
            return new ArrayList<ProgressreportHasOutput>();
        }
        return list("from ProgressreportHasOutput p where p.progressreport.id = :reportId and p.output.id in (:ids) order by p.id",
                "reportId", progressreportId, "ids", Arrays.asList(outputIds));
    }

    @Override
    public boolean outputHasProjectprogressreport(Integer outputId) {
        // A count above zero means at least one project report row points at the output.
        return count("select count(*) from ProgressreportHasOutput p where p.output.id = :id", "id", outputId) > 0;
    }
}
