/*
 * Reads and updates project progress reports, which are found through the ids of the periods they
 * belong to. A null or empty period collection short-circuits to a fixed answer before any query.
 * The three load methods give the CA, JS and MA work lists, each filtered on its own submitted
 * flag and sorted by the matching date, latest first.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Project;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreportDAO extends GenericDAO implements IProgressreportDAO {

    @Override
    public Integer getNextReportNr(Collection<Integer> periodIds) {
        if (periodIds == null || periodIds.isEmpty()) {
            // No periods means no reports, so numbering starts at 1; otherwise a max of 2 across
            // the given periods gives 3.
            return 1;
        }
        Integer max = first("select max(r.reportnumber) from Progressreport r where r.period.id in (:periodIds)", "periodIds", periodIds);
        return max == null ? 1 : max + 1;
    }

    @Override
    public Progressreport getOpenProgressReport(Collection<Integer> periodIds) {
        if (periodIds == null || periodIds.isEmpty()) {
            return null;
        }
        // A report is open when submitted is null or false; if several are open, the one with the
        // highest id is returned.
        return first("from Progressreport r where r.period.id in (:periodIds) and (r.submitted is null or r.submitted = false)"
                + " order by r.id desc", "periodIds", periodIds);
    }

    @Override
    public Integer getOpenProgressReportId(Collection<Integer> periodIds) {
        Progressreport report = getOpenProgressReport(periodIds);
        // Null when there are no periods or no open report.
        return report == null ? null : report.getId();
    }

    @Override
    public Integer getProgressReportIdForPartnerReport(Integer partnerprogressreportId) {
        // Walks from the partner report through its certificate to the finance report and on to
        // that finance report's project progress report.
        return first("select f.progressreport.id from FinanceReport f join f.certificates c where c.partnerprogressreport.id = :id",
                "id", partnerprogressreportId);
    }

    @Override
    public Project getProjectFromProjectProgressReport(Integer progressreportId) {
        return first("select r.period.project from Progressreport r where r.id = :id", "id", progressreportId);
    }

    @Override
    public boolean hasReports(Collection<Integer> periodIds) {
        if (periodIds == null || periodIds.isEmpty()) {
            // No periods means no reports, so the count query is skipped.
            return false;
        }
        return count("select count(*) from Progressreport r where r.period.id in (:periodIds)", "periodIds", periodIds) > 0;
    }

    @Override
    public List<Progressreport> loadCaProjectProgressReports() {
        return list("from Progressreport r where r.maSubmitted = true order by r.maDatSubmitted desc, r.id desc");
    }

    @Override
    public List<Progressreport> loadJsProjectProgressReports() {
        return list("from Progressreport r where r.submitted = true order by r.datSubmitted desc, r.id desc");
    }

    @Override
    public List<Progressreport> loadMaProjectProgressReports() {
        return list("from Progressreport r where r.jsSubmitted = true order by r.jsDatSubmitted desc, r.id desc");
    }

    @Override
    public void setAttachmentAllowed(Integer progressreportId, int state) {
        // 1 enables attachments and any other state disables them.
        execute("update Progressreport r set r.attachmentsenabled = :enabled where r.id = :id", "enabled", state == 1, "id",
                progressreportId);
    }

    @Override
    public void submitMaReport(Integer progressreportId, Integer userId, Date maDatSubmitted) {
        // Sets the MA submitted flag, submitting user and date together in one bulk update.
        execute("update Progressreport r set r.maSubmitted = true, r.maSubmittedBy = :userId, r.maDatSubmitted = :date where r.id = :id",
                "userId", userId, "date", maDatSubmitted, "id", progressreportId);
    }
}
