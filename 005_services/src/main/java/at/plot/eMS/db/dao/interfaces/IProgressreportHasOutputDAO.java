/*
 * Links project reports to outputs. It lists the links of a report and checks whether any report
 * refers to an output. It also adds up the achievement of an output indicator entry over the
 * reports that started before a given date.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProgressreportHasOutput;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * DAO of {@link ProgressreportHasOutput}.
 */
public interface IProgressreportHasOutputDAO extends IGenericDAO {

    /**
     * @return the achievement of the output indicator entry reported in the project reports that
     *         started before the given date (0 if none)
     */
    BigDecimal getAchievedSoFar(Date datStart, Integer outputHasOutputIndicatorId);

    /**
     * Returns the report's links to those outputs whose ids are in the array.
     */
    List<ProgressreportHasOutput> getProgressreportHasOutputs(Integer progressreportId, Integer[] outputIds);

    /**
     * @return true if a project report refers to the output
     */
    boolean outputHasProjectprogressreport(Integer outputId);
}
