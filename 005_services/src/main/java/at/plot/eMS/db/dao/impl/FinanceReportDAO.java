/*
 * Queries finance reports by workflow state and changes their flags with HQL bulk updates. The
 * updates skip the session, so FinanceReport objects already loaded keep stale values until they
 * are reloaded. The MA list holds reports whose progress report has jsSubmitted set and which have
 * no maDatSubmitted. The CA list holds reports with maDatSubmitted that are not yet on a CA
 * certificate.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Project;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FinanceReportDAO extends GenericDAO implements IFinanceReportDAO {

    @Override
    public void disableCurrentFlagForProject(Project project) {
        // Sets current to false on every report of the project. Only the project's id is read, so
        // project must not be null.
        execute("update FinanceReport f set f.current = false where f.project.id = :projectId", "projectId", project.getId());
    }

    @Override
    public List<FinanceReport> findAllReports() {
        return list("from FinanceReport f order by f.id");
    }

    @Override
    public void finishCaChecklistForFinancereport(Integer financeReportId) {
        // Sets the CA check flag of one report; an unknown id changes no rows.
        execute("update FinanceReport f set f.caCheckFinished = true where f.id = :id", "id", financeReportId);
    }

    @Override
    public void finishMaChecklistForFinancereport(Integer financeReportId) {
        // Sets the MA check flag of one report; an unknown id changes no rows.
        execute("update FinanceReport f set f.maCheckFinished = true where f.id = :id", "id", financeReportId);
    }

    @Override
    public List<FinanceReport> getFinanceReportsForCa() {
        // Returns the newest first.
        return list("from FinanceReport f where f.maDatSubmitted is not null and f.cacertificate is null order by f.id desc");
    }

    @Override
    public List<FinanceReport> getFinanceReportsForCaCertificate(Integer caCertificateId) {
        return list("from FinanceReport f where f.cacertificate.id = :caId order by f.id", "caId", caCertificateId);
    }

    @Override
    public List<FinanceReport> getFinanceReportsForMa() {
        // Reports are matched on their progress report's jsSubmitted flag, newest first.
        return list("from FinanceReport f where f.progressreport.jsSubmitted = true and f.maDatSubmitted is null order by f.id desc");
    }

    @Override
    public List<FinanceReport> getMaApprovedFinanceReports() {
        return list("from FinanceReport f where f.approved = true order by f.id");
    }

    @Override
    public Project getProjectFromFinanceReport(Integer financeReportId) {
        // Returns null when no report has the id.
        return first("select f.project from FinanceReport f where f.id = :id", "id", financeReportId);
    }

    @Override
    public FinanceReport loadFinanceReportByReportId(Integer progressreportId) {
        // Returns the report with the highest id for the progress report, or null when there is
        // none.
        return first("from FinanceReport f where f.progressreport.id = :reportId order by f.id desc", "reportId", progressreportId);
    }
}
