/*
 * Reads, orders and deletes the sub budget lines that partners add under budget lines. getSubBlIds
 * returns the ids of one partner's lines under one budget line, and that collection can go
 * directly to deleteByBlPartner. Despite its name, getMaxOrderId gives the next free order id: a
 * partner with lines in order 1 to 3 gets 4.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Subbudgetline;

import java.util.Collection;
import java.util.List;

/**
 * DAO of {@link Subbudgetline}.
 */
public interface ISubbudgetlineDAO extends IGenericDAO {

    /**
     * Deletes every sub budget line of the partner, under all budget lines.
     */
    void deleteAllBudgetofPartner(Integer partnerId);

    /**
     * Deletes the given sub budget lines.
     */
    void deleteByBlPartner(Collection<Integer> subbudgetlineIds);

    /**
     * Deletes the single sub budget line with the id.
     */
    void deleteSubBl(Integer subbudgetlineId);

    /**
     * @return the next order id of the partner's sub budget lines (1 for the first)
     */
    Integer getMaxOrderId(Integer partnerId);

    /**
     * @return the ids of the partner's sub budget lines of the budget line
     */
    List<Integer> getSubBlIds(Integer budgetlineId, Integer partnerId);

    /**
     * Returns the full lines, whereas getSubBlIds returns only their ids.
     */
    List<Subbudgetline> getSubBudgetLineByBlPartner(Integer budgetlineId, Integer partnerId);

    /**
     * Lists the sub budget lines of all partners of the project.
     */
    List<Subbudgetline> getSubBudgetLineList(Integer projectId);

    /**
     * Narrows the project's lines to one partner.
     */
    List<Subbudgetline> getSubBudgetLineList(Integer projectId, Integer partnerId);
}
