/*
 * Numbers, lists and looks up project periods, and checks whether partner or project progress
 * reports depend on a period. New periods take max+1 and updateNumbers closes the gap left by a
 * removed one, so together they keep numbers consecutive.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPeriodDAO;
import at.plot.eMS.db.entity.Period;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PeriodDAO extends GenericDAO implements IPeriodDAO {

    @Override
    public int getNewPeriodNumber(Integer projectId) {
        Integer max = first("select max(p.periodNumber) from Period p where p.project.id = :projectId", "projectId", projectId);
        // A project without periods gets 1; with periods numbered 1 to 4 the next is 5.
        return max == null ? 1 : max + 1;
    }

    @Override
    public Period getPeriodForSimplifiedBudget(Integer projectId) {
        return first("from Period p where p.project.id = :projectId and p.forsimplifiedbudget = true", "projectId", projectId);
    }

    @Override
    public Integer getPeriodIdFromPartnerprogressreport(Integer partnerprogressreportId) {
        return first("select r.period.id from Partnerprogressreport r where r.id = :id", "id", partnerprogressreportId);
    }

    @Override
    public List<Period> getPeriodList(Integer projectId) {
        return list("from Period p where p.project.id = :projectId order by p.periodNumber, p.id", "projectId", projectId);
    }

    @Override
    public Integer getVersionById(Integer periodId) {
        return first("select p.version from Period p where p.id = :id", "id", periodId);
    }

    @Override
    public boolean periodHasPartnerprogressreport(Integer periodId) {
        // Any partner progress report in the period makes this true.
        return count("select count(*) from Partnerprogressreport r where r.period.id = :id", "id", periodId) > 0;
    }

    @Override
    public boolean periodHasProjectprogressreport(Integer periodId) {
        return count("select count(*) from Progressreport r where r.period.id = :id", "id", periodId) > 0;
    }

    @Override
    public void updateNumbers(int projectId, Integer removednumber) {
        // Shifts every later period down by one: removing 2 from 1 to 4 turns 3 and 4 into 2 and
        // 3. Rows whose number equals removednumber are left unchanged.
        execute("update Period p set p.periodNumber = p.periodNumber - 1 where p.project.id = :projectId and p.periodNumber > :removed",
                "projectId", projectId, "removed", removednumber);
    }
}
