/*
 * Invoice queries for reporting and certification. Most of them come as overloads that narrow the
 * same kind of result by project, partner, period, partner report or certificate DTO. The results
 * are the certified invoices, the declared sums per budget line as [budget line id, amount in EUR]
 * rows, the declared amounts with and without net revenue, and the certified versions of those
 * amounts. In the project, partner, period and report-id forms, findOpen selects invoices that are
 * outside a certificate or inside one. The certificate and partner report forms take certSubmitted
 * instead. The getLivingtablesData methods build tables B1 to B7 for one project, or for all
 * projects when it is null, and append the caller's inactiveStates condition to their queries.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.composite.LivingtablesDTO;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Project;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

/**
 * DAO of {@link Invoice}.
 */
public interface IInvoiceDAO extends IGenericDAO {

    /**
     * @return the invoices of the partner certified by the CA so far
     */
    List<Invoice> getCaCertifiedForPartner(Partner partner);

    /**
     * @return the invoices of the project certified by the CA so far
     */
    List<Invoice> getCaCertifiedForProject(Project project);

    /**
     * @return the invoices certified by the first level control for the project, partner and
     *         budget line
     */
    List<Invoice> getCertifiedInvoices(Integer projectId, Integer partnerId, Integer budgetlineId);

    /**
     * @return the certified invoices of the certificate for the budget line
     */
    List<Invoice> getCertifiedInvoices(CertificateDTO certificateDTO, Integer budgetlineId, boolean certSubmitted);

    /**
     * @return the certified invoices of the partner report and partners for the budget line
     */
    List<Invoice> getCertifiedInvoices(PartnerprogressreportDTO preport, Collection<Integer> possiblePartners, Integer budgetlineId,
            boolean certSubmitted);

    /**
     * Project-wide form of the certified invoice lookup: no partner, period or report narrows it,
     * only the budget line.
     */
    List<Invoice> getCertifiedInvoices(Integer projectId, Integer budgetlineId);

    /**
     * Adds a period to the project and partner form, so only that partner's certified invoices in
     * that period for the budget line are returned.
     */
    List<Invoice> getCertifiedInvoices(Integer projectId, Integer partnerId, Integer periodId, Integer budgetlineId);

    /**
     * @return the certified invoices of the partner report for the budget line
     */
    List<Invoice> getCertifiedInvoicesReport(Integer reportId, Integer budgetlineId);

    /**
     * @return one row [budget line id, declared amount in EUR] per budget line for the invoices of
     *         the partner report and partners
     */
    List<Object[]> getDeclaredSum(PartnerprogressreportDTO preport, Collection<Integer> possiblePartners, boolean certSubmitted);

    /**
     * @param findOpen true for the invoices not yet in a certificate, false for those in one
     */
    List<Object[]> getDeclaredSum(Integer projectId, boolean findOpen);

    /**
     * Per-partner form of the project overload above; findOpen again chooses between invoices
     * outside a certificate and invoices in one.
     */
    List<Object[]> getDeclaredSum(Integer projectId, Integer partnerId, boolean findOpen);

    /**
     * Narrows the per-partner declared sums further to one period.
     */
    List<Object[]> getDeclaredSum(Integer projectId, Integer partnerId, Integer periodId, boolean findOpen);

    /**
     * @return one row [budget line id, declared amount in EUR] per budget line for the invoices of
     *         the certificate
     */
    List<Object[]> getDeclaredSumReport(CertificateDTO certificateDTO, boolean certSubmitted);

    /**
     * Declared sums for the invoices of one partner report, given by its id; findOpen works as in
     * the project forms.
     */
    List<Object[]> getDeclaredSumReport(Integer reportId, boolean findOpen);

    /**
     * @return [net revenue budget line id, declared net revenue in EUR] for the invoices of the
     *         certificate, or null if there is no net revenue
     */
    Object[] getExpendiruesSumNetrevenue(CertificateDTO certificateDTO, boolean certSubmitted);

    /**
     * Net revenue result for the partner report and partners, read as in the certificate form;
     * like that form it takes certSubmitted rather than findOpen.
     */
    Object[] getExpendiruesSumNetrevenue(PartnerprogressreportDTO preport, Collection<Integer> possiblePartners, boolean certSubmitted);

    /**
     * Project-wide net revenue result, with findOpen choosing invoices outside or inside a
     * certificate.
     */
    Object[] getExpendiruesSumNetrevenue(Integer projectId, boolean findOpen);

    /**
     * Per-partner form of the project net revenue result.
     */
    Object[] getExpendiruesSumNetrevenue(Integer projectId, Integer partnerId, boolean findOpen);

    /**
     * Per-partner and per-period form of the net revenue result.
     */
    Object[] getExpendiruesSumNetrevenue(Integer projectId, Integer partnerId, Integer periodId, boolean findOpen);

    /**
     * Net revenue result for one partner report given by its id, with findOpen.
     */
    Object[] getExpendiruesSumNetrevenueReport(Integer reportId, boolean findOpen);

    /**
     * @return the certified net revenue (declared minus the first level control's difference) of
     *         the partner report and partners
     */
    BigDecimal getExpendiruesSumNetrevenueCertified(PartnerprogressreportDTO preport, Integer[] possiblep, boolean certSubmitted);

    /**
     * Certified net revenue of the certificate's invoices, returned as one BigDecimal rather than
     * an id and amount array; the partner report form takes its partners as an Integer[] instead
     * of a Collection.
     */
    BigDecimal getExpendiruesSumNetrevenueCertified(CertificateDTO certificateDTO, boolean certSubmitted);

    /**
     * Project-wide certified net revenue; unlike the declared net revenue forms, it takes no
     * findOpen or certSubmitted flag.
     */
    BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId);

    /**
     * Certified net revenue of one partner in the project.
     */
    BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId, Integer partnerId);

    /**
     * Certified net revenue of one partner in one period.
     */
    BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId, Integer partnerId, Integer periodId);

    /**
     * Certified net revenue of one partner report, given by its id.
     */
    BigDecimal getExpendiruesSumNetrevenueCertifiedReport(Integer reportId);

    /**
     * @return [null, declared amount in EUR without net revenue] for the invoices of the partner
     *         report and partners
     */
    Object[] getExpendiruesSumWithoutNetrevenue(PartnerprogressreportDTO preport, Collection<Integer> possiblePartners,
            boolean certSubmitted);

    /**
     * Declared amount without net revenue for one partner and period, with findOpen choosing
     * invoices outside or inside a certificate; the result array is read as in the partner report
     * form.
     */
    Object[] getExpendiruesSumWithoutNetrevenue(Integer projectId, Integer partnerId, Integer periodId, boolean findOpen);

    /**
     * The same amount for one partner across all periods.
     */
    Object[] getExpendiruesSumWithoutNetrevenue(Integer projectId, Integer partnerId, boolean findOpen);

    /**
     * Declared amount without net revenue for the certificate's invoices, narrowed by
     * certSubmitted.
     */
    Object[] getExpendiruesSumWithoutNetrevenue(CertificateDTO certificateDTO, boolean certSubmitted);

    /**
     * Project-wide form, with findOpen.
     */
    Object[] getExpendiruesSumWithoutNetrevenue(Integer projectId, boolean findOpen);

    /**
     * Form for one partner report given by its id, with findOpen.
     */
    Object[] getExpendiruesSumWithoutNetrevenueReport(Integer reportId, boolean findOpen);

    /**
     * @return the certified amount without net revenue (declared minus the first level control's
     *         difference) of the certificate
     */
    BigDecimal getExpendiruesSumWithoutNetrevenueCertified(CertificateDTO certificateDTO, boolean certSubmitted);

    /**
     * Project-wide certified amount without net revenue; like the project form of the certified
     * net revenue, it takes no flag.
     */
    BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId);

    /**
     * Certified amount without net revenue for one partner in one period.
     */
    BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId, Integer partnerId, Integer periodId);

    /**
     * Certified amount without net revenue for one partner across all periods.
     */
    BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId, Integer partnerId);

    /**
     * @param possiblep the partners of the certified sum; possiblePartners is not used for it
     */
    BigDecimal getExpendiruesSumWithoutNetrevenueCertified(PartnerprogressreportDTO preport, Collection<Integer> possiblePartners,
            Integer[] possiblep, boolean certSubmitted);

    /**
     * Certified amount without net revenue of one partner report, given by its id.
     */
    BigDecimal getExpendiruesSumWithoutNetrevenueCertifiedReport(Integer reportId);

    /**
     * @return the partner's declared expenditure on the work package so far (0 if none)
     */
    BigDecimal getExpenditureSoFarWp(Integer workpackageId, Integer partnerId);

    /**
     * @return the invoices matching every filter that is not null, by sequence number
     */
    List<Invoice> getInvoiceList(Integer periodId, Integer workpackageId, Integer projectId, Integer partnerId, Integer budgetlineId,
            Integer userId, Integer partnerprogressreportId, Integer certificateId, Boolean certSubmitted);

    /**
     * @return the declared amount in EUR of the invoices in the finance reports for the work package
     *         (0 if none)
     */
    BigDecimal getInvoiceTotal(Collection<Integer> financeReportIds, Integer wpId);

    /**
     * All invoices of the project, looked up by its id; getInvoiceList is the form with filters.
     */
    List<Invoice> getInvoicesForProject(Integer projectId);

    /**
     * @return the sequence number after the highest of the invoices matching every filter that is not null
     *         (1 if none)
     */
    Integer getNextSequenceNumber(Integer periodId, Integer workpackageId, Integer projectId, Integer partnerId, Integer budgetlineId,
            Integer userId, Integer partnerprogressreportId);

    /**
     * @return the next number of the invoices of the cost type in the partner report (1 for the
     *         first)
     */
    Integer getNextInvoiceNumber(String costType, Integer partnerReportId);

    /**
     * @param outside null for the amounts of all partners, true for the partners outside the
     *            programme area only
     * @return the amount approved by the MA (0 if none)
     */
    BigDecimal getSumMaApproved(Boolean outside);

    /**
     * Table B1: one row per fund (title and key: the fund's id) with the co-financed share of the
     * amounts, then one row with the total eligible expenditure. Like all living tables it covers
     * the project (all projects if null), the partner (all if null) and reports on the partner
     * report or the finance report given.
     *
     * @param inactiveStates a condition on the project (alias "project") that the caller appends
     *            to the queries, e.g. " AND project.projectstatus NOT IN ('ARCHIVED')"
     */
    List<LivingtablesDTO> getLivingtablesDataB1(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates);

    /**
     * Table B2: one row per budget line (net revenue included), titled in the language, then the
     * total row (net revenue subtracted, as in B1's total).
     */
    List<LivingtablesDTO> getLivingtablesDataB2(Integer projectId, ReportControlRole reportControlRole, String language,
            Integer partnerId, Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException;

    /**
     * Table B3: one row per work package, titled with its number label.
     */
    List<LivingtablesDTO> getLivingtablesDataB3(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException;

    /**
     * Table B4: one row per work package with the reported expenditure per budget line.
     */
    List<LivingtablesDTO> getLivingtablesDataB4(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException;

    /**
     * Table B5.1: one row per fund with the co-financed share, for the partners outside (true) or
     * inside (false) the programme area, or all partners (null); the last row is the total of all
     * funds.
     */
    List<LivingtablesDTO> getLivingtablesDataB5_1(Integer projectId, ReportControlRole reportControlRole, Boolean outsideProgrammearea,
            Integer partnerId, Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException;

    /**
     * Table B5.2: one row per partner with the co-financed share, keyed by the partner's fund.
     */
    List<LivingtablesDTO> getLivingtablesDataB5_2(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException;

    /**
     * Table B5.3: per fund one row per budget line (titled in the language) with the co-financed
     * share.
     */
    List<LivingtablesDTO> getLivingtablesDataB5_3(Integer projectId, ReportControlRole reportControlRole, String language,
            Integer partnerId, Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException;

    /**
     * Table B6.3: one row per partner with the reported expenditure per budget line.
     */
    List<LivingtablesDTO> getLivingtablesDataB6_3(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException;

    /**
     * Table B6.4: one row per partner with the reported expenditure per work package id.
     */
    List<LivingtablesDTO> getLivingtablesDataB6_4(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException;

    /**
     * Table B6.5: one row per partner with the reported in-kind contributions; the budget column is
     * the partner's planned in-kind amount.
     */
    List<LivingtablesDTO> getLivingtablesDataB6_5(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException;

    /**
     * Table B7, the spending profile: one row per partner comparing the reported expenditure with
     * the budget of the periods up to the given period number.
     */
    List<LivingtablesDTO> getLivingtablesDataB7(Integer projectId, Integer partnerReportId, Integer financeReportId, Integer periodId,
            Integer periodNr, Integer partnerId, String inactiveStates);

    /**
     * Table B7 for a simplified budget: one row comparing the project's reported expenditure with
     * the budget of the periods up to the given period number.
     */
    LivingtablesDTO getLivingtablesDataB7ForSimplifiedBudget(Integer projectId, ReportControlRole reportControlRole, String language,
            Integer partnerId, Integer partnerReportId, Integer financeReportId, Integer periodId, Integer periodNr, boolean hasFinanceReport,
            String inactiveStates);
}
