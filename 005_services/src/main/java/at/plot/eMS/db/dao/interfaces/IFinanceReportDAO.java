/*
 * Handles finance reports on their way from the JS to the MA and on to the CA. It covers which
 * reports each of them sees, the finished flags of the MA and CA checklists, the reports included
 * in a CA certificate, and clearing the current flag on all of a project's reports. When a report
 * becomes current, disableCurrentFlagForProject has to run first so that only one report stays
 * current.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Project;

import java.util.List;

/**
 * DAO of {@link FinanceReport}.
 */
public interface IFinanceReportDAO extends IGenericDAO {

    /**
     * Clears the current flag of the project's finance reports.
     */
    void disableCurrentFlagForProject(Project project);

    /**
     * Takes no filter, unlike the role-specific queries below.
     */
    List<FinanceReport> findAllReports();

    /**
     * Marks the CA checklist of the finance report as finished.
     */
    void finishCaChecklistForFinancereport(Integer financeReportId);

    /**
     * Marks the MA checklist of the finance report as finished.
     */
    void finishMaChecklistForFinancereport(Integer financeReportId);

    /**
     * @return the finance reports forwarded by the MA to the CA and not yet in a CA certificate
     */
    List<FinanceReport> getFinanceReportsForCa();

    /**
     * Takes the CA certificate's id; getFinanceReportsForCa lists the reports that are not yet in
     * one.
     */
    List<FinanceReport> getFinanceReportsForCaCertificate(Integer caCertificateId);

    /**
     * @return the finance reports the JS passed on to the MA and the MA has not submitted yet
     */
    List<FinanceReport> getFinanceReportsForMa();

    /**
     * @return the finance reports approved by the MA
     */
    List<FinanceReport> getMaApprovedFinanceReports();

    /**
     * Resolves the project from a finance report id.
     */
    Project getProjectFromFinanceReport(Integer financeReportId);

    /**
     * @return the finance report of the project progress report, or null
     */
    FinanceReport loadFinanceReportByReportId(Integer progressreportId);
}
