/*
 * Reads and updates partner progress reports by period, partner and submission state, and works
 * out the next report number and whether a new report may be created. Each method passes HQL and
 * name/value parameter pairs to GenericDAO's list, first, count or execute. getCurrentByIds builds
 * its query step by step from optional filters.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportDAO;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.Project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PartnerprogressreportDAO extends GenericDAO implements IPartnerprogressreportDAO {

    @Override
    public List<Partnerprogressreport> getCurrentByIds(Collection<Integer> periodIds, Collection<Integer> partnerIds, Boolean submitted) {
        // Delegates with a null flcSubmitted, so both overloads share one query builder.
        return getCurrentByIds(periodIds, partnerIds, submitted, null);
    }

    @Override
    public List<Partnerprogressreport> getCurrentByIds(Collection<Integer> periodIds, Collection<Integer> partnerIds, Boolean submitted,
            Boolean flcSubmitted) {
        // A null or empty id collection returns an empty list before any query runs, which also
        // keeps an empty in (...) list out of the HQL.
        if (periodIds == null || periodIds.isEmpty() || partnerIds == null || partnerIds.isEmpty()) {
            return new ArrayList<Partnerprogressreport>();
        }
        StringBuilder hql = new StringBuilder("from Partnerprogressreport r where r.period.id in (:periodIds)"
                + " and r.partner.id in (:partnerIds)");
        // Parameters form a flat name, value, name, value list, the shape the varargs helpers
        // take, so and() can append more pairs before toArray().
        List<Object> params = new ArrayList<Object>(Arrays.asList("periodIds", periodIds, "partnerIds", partnerIds));
        and(hql, params, "r.submitted = :submitted", "submitted", submitted);
        and(hql, params, "r.flcVerified = :flcSubmitted", "flcSubmitted", flcSubmitted);
        hql.append(" order by r.partner.id, r.period.id, r.reportnumber");
        return list(hql.toString(), params.toArray());
    }

    @Override
    public Integer getNextReportNr(Integer periodId, Integer partnerId) {
        Integer max = first("select max(r.reportnumber) from Partnerprogressreport r where r.period.id = :periodId"
                + " and r.partner.id = :partnerId", "periodId", periodId, "partnerId", partnerId);
        // With no earlier report for this period and partner the max is null and numbering starts
        // at 1; a max of 3 gives 4.
        return max == null ? 1 : max + 1;
    }

    @Override
    public List<Partnerprogressreport> getPartnerprogressreports(Integer periodId, Integer partnerId, Integer reportId) {
        // A non-null reportId overrides periodId and partnerId and yields at most the one matching
        // report.
        if (reportId != null) {
            return list("from Partnerprogressreport r where r.id = :id", "id", reportId);
        }
        return list("from Partnerprogressreport r where r.period.id = :periodId and r.partner.id = :partnerId"
                + " order by r.reportnumber desc, r.id desc", "periodId", periodId, "partnerId", partnerId);
    }

    @Override
    public Project getProjectFromPartnerProgressReport(Integer partnerprogressreportId) {
        return first("select r.partner.project from Partnerprogressreport r where r.id = :id", "id", partnerprogressreportId);
    }

    @Override
    public boolean isRepCreationAllowed(Integer partnerId, Integer periodId) {
        // Allowed only when no report of this partner in this period has submitted null or false,
        // so one unsubmitted report blocks creating another.
        return count("select count(*) from Partnerprogressreport r where r.partner.id = :partnerId and r.period.id = :periodId"
                + " and (r.submitted is null or r.submitted = false)", "partnerId", partnerId, "periodId", periodId) == 0;
    }

    @Override
    public List<Partnerprogressreport> loadFlcPartnerProgressReports(int userId) {
        // The subquery limits reports to partners where the user holds the FLC role key; only
        // submitted reports come back, latest submission date first.
        return list("from Partnerprogressreport r where r.submitted = true and r.partner.id in (select phu.partner.id"
                + " from PartnerHasUser phu where phu.user.id = :userId and phu.role = :flc) order by r.datSubmitted desc, r.id desc",
                "userId", userId, "flc", ReportControlRole.FLC.getKey());
    }

    @Override
    public void setAttachmentAllowed(Integer partnerprogressreportId, int state) {
        // state is turned into a boolean: 1 enables attachments, any other value disables them.
        execute("update Partnerprogressreport r set r.attachmentsenabled = :enabled where r.id = :id", "enabled", state == 1, "id",
                partnerprogressreportId);
    }
}
