/*
 * Declares access to the stored budget overview, whose entries hold amounts per project, partner,
 * work package, period and budget line. An entry without a partner, period, work package or sub
 * budget line is a total over that dimension, as findByWpBl and getProjectEligibleMap rely on. The
 * delete methods take the same keys as those in IBudgetDAO. deleteAll clears one project's
 * overview, and saveAll can store a whole rebuilt set in one call.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Partner;

import java.util.Collection;
import java.util.List;

/**
 * DAO of {@link Budgetoverview}.
 */
public interface IBudgetoverviewDAO extends IGenericDAO {

    /**
     * Deletes the stored budget overview of the project.
     */
    void deleteAll(Integer projectId);

    /**
     * Deletes the overview entries of the given sub budget lines.
     */
    void deleteAllPerBlPartner(Collection<Integer> subbudgetlineIds);

    /**
     * Each of these deletes removes the overview entries of one partner, sub budget line, period
     * or work package.
     */
    void deleteAllPerPartner(Integer partnerId);

    void deleteAllPerSubBl(Integer subbudgetlineId);

    void deleteAllPeriod(Integer periodId);

    void deleteAllWp(Integer workpackageId);

    /**
     * @return the overview entries of the partner in the project
     */
    List<Budgetoverview> findAll(Integer projectId, Integer partnerId);

    /**
     * @return the overview entries of the project whose amount is not zero
     */
    List<Budgetoverview> findAllNonZero(Integer projectId);

    /**
     * @param budgetlineId the budget line, or null for the entries of all budget lines
     * @return the project-wide entries (no partner, no period) of the work package per budget line
     */
    List<Budgetoverview> findByWpBl(Integer projectId, Integer wpId, Integer budgetlineId);

    /**
     * @return the partners that have an entry in the project's budget overview, by partner number
     */
    List<Partner> findPartners(Integer projectId);

    /**
     * @return the partner-wide entries of all projects (no work package, period or sub budget
     *         line): the partner totals and the totals per budget line
     */
    List<Budgetoverview> getProjectEligibleMap();

    /**
     * Stores a whole collection of overview entries in one call.
     */
    void saveAll(Collection<Budgetoverview> budgetoverviews);
}
