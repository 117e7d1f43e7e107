/*
 * Maintains Budgetoverview rows for a project, with a batch save, bulk deletes scoped by project,
 * partner, subbudgetline, period or workpackage, and lookups. Several lookups pick rows by which
 * references are null. For example, partner-level rows are those with no workpackage, period or
 * subbudgetline, and workpackage rows are those with no partner or period.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IBudgetoverviewDAO;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Partner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BudgetoverviewDAO extends GenericDAO implements IBudgetoverviewDAO {

    @Override
    public void deleteAll(Integer projectId) {
        execute("delete from Budgetoverview b where b.project.id = :projectId", "projectId", projectId);
    }

    @Override
    public void deleteAllPerBlPartner(Collection<Integer> subbudgetlineIds) {
        // Returns before running the delete when there are no ids, so an empty in (...) list is
        // never sent.
        if (subbudgetlineIds == null || subbudgetlineIds.isEmpty()) {
            return;
        }
        execute("delete from Budgetoverview b where b.subbudgetline.id in (:ids)", "ids", subbudgetlineIds);
    }

    @Override
    public void deleteAllPerPartner(Integer partnerId) {
        execute("delete from Budgetoverview b where b.partner.id = :partnerId", "partnerId", partnerId);
    }

    @Override
    public void deleteAllPerSubBl(Integer subbudgetlineId) {
        execute("delete from Budgetoverview b where b.subbudgetline.id = :id", "id", subbudgetlineId);
    }

    @Override
    public void deleteAllPeriod(Integer periodId) {
        execute("delete from Budgetoverview b where b.period.id = :periodId", "periodId", periodId);
    }

    @Override
    public void deleteAllWp(Integer workpackageId) {
        execute("delete from Budgetoverview b where b.workpackage.id = :wpId", "wpId", workpackageId);
    }

    @Override
    public List<Budgetoverview> findAll(Integer projectId, Integer partnerId) {
        return list("from Budgetoverview b where b.project.id = :projectId and b.partner.id = :partnerId order by b.id",
                "projectId", projectId, "partnerId", partnerId);
    }

    @Override
    public List<Budgetoverview> findAllNonZero(Integer projectId) {
        // Rows with a zero amount are dropped; a null amount also fails the <> comparison in SQL,
        // so those rows are left out as well.
        return list("from Budgetoverview b where b.project.id = :projectId and b.amount <> 0 order by b.id", "projectId", projectId);
    }

    @Override
    public List<Budgetoverview> findByWpBl(Integer projectId, Integer wpId, Integer budgetlineId) {
        // Picks workpackage rows that are tied to no partner or period but do name a budget line;
        // budgetlineId can narrow them to one line through the and helper.
        StringBuilder hql = new StringBuilder("from Budgetoverview b where b.project.id = :projectId and b.workpackage.id = :wpId"
                + " and b.partner is null and b.period is null and b.budgetline is not null");
        List<Object> params = new ArrayList<Object>(Arrays.asList("projectId", projectId, "wpId", wpId));
        and(hql, params, "b.budgetline.id = :budgetlineId", "budgetlineId", budgetlineId);
        return list(hql.toString(), params.toArray());
    }

    @Override
    public List<Partner> findPartners(Integer projectId) {
        // distinct keeps each partner once even when it has many overview rows; order is by
        // partnerNumber, with id breaking ties.
        return list("select distinct p from Budgetoverview b join b.partner p where b.project.id = :projectId"
                + " order by p.partnerNumber, p.id", "projectId", projectId);
    }

    @Override
    public List<Budgetoverview> getProjectEligibleMap() {
        // Across all projects, selects rows that have a project and a partner but no workpackage,
        // period or subbudgetline, ordered by project then id so each project's rows come back
        // together.
        return list("from Budgetoverview b where b.project is not null and b.partner is not null and b.workpackage is null"
                + " and b.period is null and b.subbudgetline is null order by b.project.id, b.id");
    }

    @Override
    public void saveAll(Collection<Budgetoverview> budgetoverviews) {
        // Saves one row at a time through the inherited save; the collection must not be null.
        for (Budgetoverview budgetoverview : budgetoverviews) {
            save(budgetoverview);
        }
    }
}
