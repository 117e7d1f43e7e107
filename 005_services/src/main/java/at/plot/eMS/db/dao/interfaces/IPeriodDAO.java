/*
 * Handles the reporting periods of a project, which are numbered from 1. getNewPeriodNumber gives
 * the next number, and updateNumbers closes the gap that a removed period leaves. The report
 * checks tell whether partner or project reports already refer to a period.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Period;

import java.util.List;

/**
 * DAO of {@link Period}.
 */
public interface IPeriodDAO extends IGenericDAO {

    /**
     * @return the next period number of the project (1 for the first)
     */
    int getNewPeriodNumber(Integer projectId);

    /**
     * @return the project's period that holds the simplified budget, or null
     */
    Period getPeriodForSimplifiedBudget(Integer projectId);

    /**
     * Returns the id of the period that the partner report belongs to.
     */
    Integer getPeriodIdFromPartnerprogressreport(Integer partnerprogressreportId);

    /**
     * @return the project's periods by number
     */
    List<Period> getPeriodList(Integer projectId);

    /**
     * Returns the stored version number of the period.
     */
    Integer getVersionById(Integer periodId);

    /**
     * True if a partner report belongs to the period.
     */
    boolean periodHasPartnerprogressreport(Integer periodId);

    /**
     * True if a project report belongs to the period.
     */
    boolean periodHasProjectprogressreport(Integer periodId);

    /**
     * Closes the gap a removed period leaves: the following periods of the project move up by one.
     */
    void updateNumbers(int projectId, Integer removednumber);
}
