/*
 * Manages sub budget lines per partner. It covers bulk deletes by partner, by id list or by single
 * id, the next free order number, and reads by budget line and partner or by project. Reads sort
 * by orderid and then id, so lines that share an orderid still come back in a fixed order.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ISubbudgetlineDAO;
import at.plot.eMS.db.entity.Subbudgetline;

import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SubbudgetlineDAO extends GenericDAO implements ISubbudgetlineDAO {

    @Override
    public void deleteAllBudgetofPartner(Integer partnerId) {
        // The bulk delete runs in the database and leaves any Subbudgetline entities already
        // loaded in the session untouched.
        execute("delete from Subbudgetline s where s.partner.id = :partnerId", "partnerId", partnerId);
    }

    @Override
    public void deleteByBlPartner(Collection<Integer> subbudgetlineIds) {
        // An empty IN list is not valid in a query, so a null or empty collection returns before
        // any statement runs and nothing is deleted.
        if (subbudgetlineIds == null || subbudgetlineIds.isEmpty()) {
            return;
        }
        execute("delete from Subbudgetline s where s.id in (:ids)", "ids", subbudgetlineIds);
    }

    @Override
    public void deleteSubBl(Integer subbudgetlineId) {
        execute("delete from Subbudgetline s where s.id = :id", "id", subbudgetlineId);
    }

    @Override
    public Integer getMaxOrderId(Integer partnerId) {
        // max over no rows gives null, so a partner with no lines gets 1. Otherwise the result is
        // one past the highest, so existing orderids 1, 2 and 5 give 6, and gaps are never
        // refilled.
        Integer max = first("select max(s.orderid) from Subbudgetline s where s.partner.id = :partnerId", "partnerId", partnerId);
        return max == null ? 1 : max + 1;
    }

    @Override
    public List<Integer> getSubBlIds(Integer budgetlineId, Integer partnerId) {
        return list("select s.id from Subbudgetline s where s.budgetline.id = :blId and s.partner.id = :partnerId", "blId", budgetlineId,
                "partnerId", partnerId);
    }

    @Override
    public List<Subbudgetline> getSubBudgetLineByBlPartner(Integer budgetlineId, Integer partnerId) {
        return list("from Subbudgetline s where s.budgetline.id = :blId and s.partner.id = :partnerId order by s.orderid, s.id", "blId",
                budgetlineId, "partnerId", partnerId);
    }

    @Override
    public List<Subbudgetline> getSubBudgetLineList(Integer projectId) {
        // Filters through the partner's project, and groups lines by partner before applying the
        // per-partner order.
        return list("from Subbudgetline s where s.partner.project.id = :projectId order by s.partner.id, s.orderid, s.id", "projectId",
                projectId);
    }

    @Override
    public List<Subbudgetline> getSubBudgetLineList(Integer projectId, Integer partnerId) {
        return list("from Subbudgetline s where s.partner.project.id = :projectId and s.partner.id = :partnerId order by s.orderid, s.id",
                "projectId", projectId, "partnerId", partnerId);
    }
}
