/*
 * Answers invoice queries and builds the aggregated "living tables" report rows. The public query
 * methods turn their arguments into a Filter, whose HQL fragment and parameter list are appended
 * to one of a few private query shapes: a certified invoice list, a per-budget-line declared sum,
 * net revenue or non-net-revenue sums, and an FLC-certified sum. The living tables methods build a
 * Scope and call aggregate, which folds every declared invoice and every budget row into Sums
 * keyed by a grouping mode. Each Sums then becomes a LivingtablesDTO row, in the order of the
 * project's partners, workpackages, budget lines or funds. Sums keep unrounded cofinanced shares
 * until toDTO or toSpendingProfile rounds them to cents.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.composite.LivingtablesDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.BudgetlineMlc;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Workpackage;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * Declares no instance fields; each call builds its own Filter or Scope, so no query state carries
 * over from one call to the next.
 */
@Repository
public class InvoiceDAO extends GenericDAO implements IInvoiceDAO {

    /**
     * Id of the net revenue budget line: queries include or exclude it, and aggregate negates its
     * amounts when rows are not split by budget line.
     */
    private static final Integer NETREVENUE = BudgetLineTypes.NETREVENUE.getId();
    /**
     * Grouping modes for aggregate; key maps each to a single id or to a list of ids that
     * identifies one Sums entry.
     */
    private static final int NONE = 0;
    private static final int FUND = 1;
    private static final int BUDGETLINE = 2;
    private static final int WORKPACKAGE = 3;
    private static final int PARTNER = 4;
    private static final int WORKPACKAGE_BUDGETLINE = 5;
    private static final int PARTNER_BUDGETLINE = 6;
    private static final int PARTNER_WORKPACKAGE = 7;
    private static final int FUND_BUDGETLINE = 8;

    @Override
    public List<Invoice> getCaCertifiedForPartner(Partner partner) {
        // Calls partner.getId(), so partner must not be null; only invoices with caVerified true
        // are returned.
        return list("from Invoice i where i.partner.id = :partnerId and i.caVerified = true order by i.id", "partnerId", partner.getId());
    }

    @Override
    public List<Invoice> getCaCertifiedForProject(Project project) {
        return list("from Invoice i where i.project.id = :projectId and i.caVerified = true order by i.id", "projectId", project.getId());
    }

    @Override
    public List<Invoice> getCertifiedInvoices(Integer projectId, Integer partnerId, Integer budgetlineId) {
        // Project and partner go into the filter here; certified then adds the budget line
        // condition and the flcVerified base condition.
        return certified(new Filter().project(projectId).partner(partnerId), budgetlineId);
    }

    @Override
    public List<Invoice> getCertifiedInvoices(CertificateDTO certificateDTO, Integer budgetlineId, boolean certSubmitted) {
        // Restricts to one certificate and, through certSubmitted, to that certificate's submitted
        // state.
        return certified(new Filter().certificate(certificateDTO.getId()).certSubmitted(certSubmitted), budgetlineId);
    }

    @Override
    public List<Invoice> getCertifiedInvoices(PartnerprogressreportDTO preport, Collection<Integer> possiblePartners, Integer budgetlineId,
            boolean certSubmitted) {
        // An empty possiblePartners collection makes the query match no invoice.
        return certified(new Filter().report(preport.getId()).partners(possiblePartners).certSubmitted(certSubmitted), budgetlineId);
    }

    @Override
    public List<Invoice> getCertifiedInvoices(Integer projectId, Integer budgetlineId) {
        return certified(new Filter().project(projectId), budgetlineId);
    }

    @Override
    public List<Invoice> getCertifiedInvoices(Integer projectId, Integer partnerId, Integer periodId, Integer budgetlineId) {
        return certified(new Filter().project(projectId).partner(partnerId).period(periodId), budgetlineId);
    }

    @Override
    public List<Invoice> getCertifiedInvoicesReport(Integer reportId, Integer budgetlineId) {
        return certified(new Filter().report(reportId), budgetlineId);
    }

    @Override
    public List<Object[]> getDeclaredSum(PartnerprogressreportDTO preport, Collection<Integer> possiblePartners, boolean certSubmitted) {
        // Each row holds a budget line id and the declared EUR sum for that line.
        return declaredSum(new Filter().report(preport.getId()).partners(possiblePartners).certSubmitted(certSubmitted));
    }

    @Override
    public List<Object[]> getDeclaredSum(Integer projectId, boolean findOpen) {
        // open takes a primitive boolean, so the certificate condition is always applied: true
        // keeps invoices without a certificate, false keeps those with one.
        return declaredSum(new Filter().project(projectId).open(findOpen));
    }

    @Override
    public List<Object[]> getDeclaredSum(Integer projectId, Integer partnerId, boolean findOpen) {
        return declaredSum(new Filter().project(projectId).partner(partnerId).open(findOpen));
    }

    @Override
    public List<Object[]> getDeclaredSum(Integer projectId, Integer partnerId, Integer periodId, boolean findOpen) {
        return declaredSum(new Filter().project(projectId).partner(partnerId).period(periodId).open(findOpen));
    }

    @Override
    public List<Object[]> getDeclaredSumReport(CertificateDTO certificateDTO, boolean certSubmitted) {
        return declaredSum(new Filter().certificate(certificateDTO.getId()).certSubmitted(certSubmitted));
    }

    @Override
    public List<Object[]> getDeclaredSumReport(Integer reportId, boolean findOpen) {
        return declaredSum(new Filter().report(reportId).open(findOpen));
    }

    @Override
    public Object[] getExpendiruesSumNetrevenue(CertificateDTO certificateDTO, boolean certSubmitted) {
        // Returns null when no net revenue invoice matches, otherwise the net revenue id paired
        // with its sum.
        return netrevenue(new Filter().certificate(certificateDTO.getId()).certSubmitted(certSubmitted));
    }

    @Override
    public Object[] getExpendiruesSumNetrevenue(PartnerprogressreportDTO preport, Collection<Integer> possiblePartners, boolean certSubmitted) {
        return netrevenue(new Filter().report(preport.getId()).partners(possiblePartners).certSubmitted(certSubmitted));
    }

    @Override
    public Object[] getExpendiruesSumNetrevenue(Integer projectId, boolean findOpen) {
        return netrevenue(new Filter().project(projectId).open(findOpen));
    }

    @Override
    public Object[] getExpendiruesSumNetrevenue(Integer projectId, Integer partnerId, boolean findOpen) {
        return netrevenue(new Filter().project(projectId).partner(partnerId).open(findOpen));
    }

    @Override
    public Object[] getExpendiruesSumNetrevenue(Integer projectId, Integer partnerId, Integer periodId, boolean findOpen) {
        return netrevenue(new Filter().project(projectId).partner(partnerId).period(periodId).open(findOpen));
    }

    @Override
    public Object[] getExpendiruesSumNetrevenueReport(Integer reportId, boolean findOpen) {
        return netrevenue(new Filter().report(reportId).open(findOpen));
    }

    @Override
    public BigDecimal getExpendiruesSumNetrevenueCertified(PartnerprogressreportDTO preport, Integer[] possiblep, boolean certSubmitted) {
        // The array is wrapped in a list, so an empty array matches no invoice, as an empty
        // collection does.
        return certifiedSum(new Filter().report(preport.getId()).partners(Arrays.asList(possiblep)).certSubmitted(certSubmitted), true);
    }

    @Override
    public BigDecimal getExpendiruesSumNetrevenueCertified(CertificateDTO certificateDTO, boolean certSubmitted) {
        return certifiedSum(new Filter().certificate(certificateDTO.getId()).certSubmitted(certSubmitted), true);
    }

    @Override
    public BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId) {
        return certifiedSum(new Filter().project(projectId), true);
    }

    @Override
    public BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId, Integer partnerId) {
        return certifiedSum(new Filter().project(projectId).partner(partnerId), true);
    }

    @Override
    public BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId, Integer partnerId, Integer periodId) {
        return certifiedSum(new Filter().project(projectId).partner(partnerId).period(periodId), true);
    }

    @Override
    public BigDecimal getExpendiruesSumNetrevenueCertifiedReport(Integer reportId) {
        return certifiedSum(new Filter().report(reportId), true);
    }

    @Override
    public Object[] getExpendiruesSumWithoutNetrevenue(PartnerprogressreportDTO preport, Collection<Integer> possiblePartners,
            boolean certSubmitted) {
        // The returned pair always has a null first element; its second is the declared sum over
        // every budget line except net revenue.
        return withoutNetrevenue(new Filter().report(preport.getId()).partners(possiblePartners).certSubmitted(certSubmitted));
    }

    @Override
    public Object[] getExpendiruesSumWithoutNetrevenue(Integer projectId, Integer partnerId, Integer periodId, boolean findOpen) {
        return withoutNetrevenue(new Filter().project(projectId).partner(partnerId).period(periodId).open(findOpen));
    }

    @Override
    public Object[] getExpendiruesSumWithoutNetrevenue(Integer projectId, Integer partnerId, boolean findOpen) {
        return withoutNetrevenue(new Filter().project(projectId).partner(partnerId).open(findOpen));
    }

    @Override
    public Object[] getExpendiruesSumWithoutNetrevenue(CertificateDTO certificateDTO, boolean certSubmitted) {
        return withoutNetrevenue(new Filter().certificate(certificateDTO.getId()).certSubmitted(certSubmitted));
    }

    @Override
    public Object[] getExpendiruesSumWithoutNetrevenue(Integer projectId, boolean findOpen) {
        return withoutNetrevenue(new Filter().project(projectId).open(findOpen));
    }

    @Override
    public Object[] getExpendiruesSumWithoutNetrevenueReport(Integer reportId, boolean findOpen) {
        return withoutNetrevenue(new Filter().report(reportId).open(findOpen));
    }

    @Override
    public BigDecimal getExpendiruesSumWithoutNetrevenueCertified(CertificateDTO certificateDTO, boolean certSubmitted) {
        // The false flag makes certifiedSum exclude the net revenue line instead of restricting to
        // it.
        return certifiedSum(new Filter().certificate(certificateDTO.getId()).certSubmitted(certSubmitted), false);
    }

    @Override
    public BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId) {
        return certifiedSum(new Filter().project(projectId), false);
    }

    @Override
    public BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId, Integer partnerId, Integer periodId) {
        return certifiedSum(new Filter().project(projectId).partner(partnerId).period(periodId), false);
    }

    @Override
    public BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId, Integer partnerId) {
        return certifiedSum(new Filter().project(projectId).partner(partnerId), false);
    }

    @Override
    public BigDecimal getExpendiruesSumWithoutNetrevenueCertified(PartnerprogressreportDTO preport, Collection<Integer> possiblePartners,
            Integer[] possiblep, boolean certSubmitted) {
        return certifiedSum(new Filter().report(preport.getId()).partners(Arrays.asList(possiblep)).certSubmitted(certSubmitted), false);
    }

    @Override
    public BigDecimal getExpendiruesSumWithoutNetrevenueCertifiedReport(Integer reportId) {
        return certifiedSum(new Filter().report(reportId), false);
    }

    @Override
    public BigDecimal getExpenditureSoFarWp(Integer workpackageId, Integer partnerId) {
        // Sums declared amounts of every invoice of this workpackage and partner, with no check of
        // any control flag.
        BigDecimal sum = first("select sum(i.declaredamountineur) from Invoice i where i.workpackage.id = :wpId and i.partner.id = :partnerId",
                "wpId", workpackageId, "partnerId", partnerId);
        // An aggregate over no rows comes back null, which is mapped to zero.
        return sum == null ? BigDecimal.ZERO : sum;
    }

    @Override
    public List<Invoice> getInvoiceList(Integer periodId, Integer workpackageId, Integer projectId, Integer partnerId, Integer budgetlineId,
            Integer userId, Integer partnerprogressreportId, Integer certificateId, Boolean certSubmitted) {
        // Every argument is chained into the filter, so each one given narrows the result.
        Filter filter = new Filter().period(periodId).workpackage(workpackageId).project(projectId).partner(partnerId)
                .budgetline(budgetlineId).user(userId).report(partnerprogressreportId).certificate(certificateId).certSubmitted(certSubmitted);
        // The fixed 1 = 1 lets every filter fragment start with and.
        return list("select i from Invoice i where 1 = 1" + filter.hql + " order by i.sequencenumber, i.id", filter.params.toArray());
    }

    @Override
    public BigDecimal getInvoiceTotal(Collection<Integer> financeReportIds, Integer wpId) {
        // A null or empty id collection returns zero without running the query.
        if (financeReportIds == null || financeReportIds.isEmpty()) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = first("select sum(i.declaredamountineur) from Invoice i where i.financeReport.id in (:ids) and i.workpackage.id = :wpId",
                "ids", financeReportIds, "wpId", wpId);
        return sum == null ? BigDecimal.ZERO : sum;
    }

    @Override
    public List<Invoice> getInvoicesForProject(Integer projectId) {
        return list("from Invoice i where i.project.id = :projectId order by i.partner.id, i.sequencenumber, i.id", "projectId", projectId);
    }

    @Override
    public Integer getNextSequenceNumber(Integer periodId, Integer workpackageId, Integer projectId, Integer partnerId, Integer budgetlineId,
            Integer userId, Integer partnerprogressreportId) {
        Filter filter = new Filter().period(periodId).workpackage(workpackageId).project(projectId).partner(partnerId)
                .budgetline(budgetlineId).user(userId).report(partnerprogressreportId);
        // the callers store the result as the new invoice's number: the next one after the highest so far
        Integer max = first("select max(i.sequencenumber) from Invoice i where 1 = 1" + filter.hql, filter.params.toArray());
        // Example: with a highest sequence number of 4 the result is 5; with no matching invoice
        // it is 1.
        return max == null ? 1 : max + 1;
    }

    @Override
    public Integer getNextInvoiceNumber(String costType, Integer partnerReportId) {
        // Counts the report's invoices of this cost type and adds one; three existing invoices
        // give 4.
        return (int) count("select count(*) from Invoice i where i.costType = :costType and i.partnerprogressreport.id = :reportId", "costType",
                costType, "reportId", partnerReportId) + 1;
    }

    @Override
    public BigDecimal getSumMaApproved(Boolean outside) {
        String hql = "select sum(i.maApprovedamount) from Invoice i where i.maApproved = true";
        // outside is tri-state: null sums every partner, true sums partners outside the programme
        // area, with a null flag counting as outside, and false sums partners inside it.
        if (outside != null) {
            hql += outside ? " and (i.partner.insideProgramarea = false or i.partner.insideProgramarea is null)"
                    : " and i.partner.insideProgramarea = true";
        }
        BigDecimal sum = first(hql);
        return sum == null ? BigDecimal.ZERO : sum;
    }

    @Override
    public List<LivingtablesDTO> getLivingtablesDataB1(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates) {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        // Fund rows hold cofinanced shares: each amount is multiplied by its partner's cofinancing
        // rate.
        Map<Object, Sums> funds = aggregate(scope, FUND, true);
        List<LivingtablesDTO> result = new ArrayList<LivingtablesDTO>();
        for (Map.Entry<Object, Sums> entry : funds.entrySet()) {
            // Partners without a cofinancing source fall under the null key and get no fund row of
            // their own.
            if (entry.getKey() != null) {
                result.add(entry.getValue().toDTO((String) entry.getKey()));
            }
        }
        // The total row comes from a separate, uncofinanced NONE aggregation, so it covers full
        // amounts, including partners with no fund. Example: a fund row showing 850 for 1000 at
        // 85% sits above a total of 1000.
        result.add(total(aggregate(scope, NONE, false)).toDTO(null));
        return result;
    }

    @Override
    public List<LivingtablesDTO> getLivingtablesDataB2(Integer projectId, ReportControlRole reportControlRole, String language,
            Integer partnerId, Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        // Split by budget line, so net revenue keeps its sign and shows as its own row.
        Map<Object, Sums> lines = aggregate(scope, BUDGETLINE, false);
        Map<Integer, String> labels = budgetlineLabels(language);
        List<LivingtablesDTO> result = new ArrayList<LivingtablesDTO>();
        // Rows follow the label list, so every budget line gets a row; lines without data get a
        // zeroed Sums.
        for (Map.Entry<Integer, String> label : labels.entrySet()) {
            LivingtablesDTO row = sums(lines, label.getKey()).toDTO(label.getValue());
            row.setBudgetlineId(label.getKey());
            result.add(row);
        }
        // The total row is titled with an empty string here, where B1 uses null.
        result.add(total(aggregate(scope, NONE, false)).toDTO(""));
        return result;
    }

    @Override
    public List<LivingtablesDTO> getLivingtablesDataB3(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        // Invoices and budgets with no workpackage, or with a workpackage outside the list, are
        // summed under their key but get no row.
        Map<Object, Sums> wps = aggregate(scope, WORKPACKAGE, false);
        List<LivingtablesDTO> result = new ArrayList<LivingtablesDTO>();
        // One row per project workpackage, in orderid, number and id order; a null projectId gives
        // no rows.
        for (Workpackage workpackage : workpackages(projectId)) {
            result.add(sums(wps, workpackage.getId()).toDTO(wpTitle(workpackage)));
        }
        return result;
    }

    @Override
    public List<LivingtablesDTO> getLivingtablesDataB4(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        // Cells are keyed by the list of workpackage id and budget line id, which
        // setBudgetlineColumns looks up.
        Map<Object, Sums> cells = aggregate(scope, WORKPACKAGE_BUDGETLINE, false);
        List<LivingtablesDTO> result = new ArrayList<LivingtablesDTO>();
        for (Workpackage workpackage : workpackages(projectId)) {
            LivingtablesDTO row = new LivingtablesDTO();
            row.setTitle(wpTitle(workpackage));
            setBudgetlineColumns(row, cells, workpackage.getId());
            result.add(row);
        }
        return result;
    }

    @Override
    public List<LivingtablesDTO> getLivingtablesDataB5_1(Integer projectId, ReportControlRole reportControlRole, Boolean outsideProgrammearea,
            Integer partnerId, Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        // Set after construction so that aggregate adds the inside/outside programme area
        // condition.
        scope.outside = outsideProgrammearea;
        Map<Object, Sums> funds = aggregate(scope, FUND, true);
        List<LivingtablesDTO> result = new ArrayList<LivingtablesDTO>();
        for (Map.Entry<Object, Sums> entry : funds.entrySet()) {
            if (entry.getKey() != null) {
                LivingtablesDTO row = entry.getValue().toDTO((String) entry.getKey());
                row.setCofinId((String) entry.getKey());
                result.add(row);
            }
        }
        // Unlike B1, this total adds up the fund entries themselves, so it holds cofinanced shares
        // and includes the null-fund entry that got no row.
        result.add(total(funds).toDTO(null));
        return result;
    }

    @Override
    public List<LivingtablesDTO> getLivingtablesDataB5_2(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        // Partner rows hold cofinanced shares; net revenue is subtracted because the grouping is
        // not by budget line.
        Map<Object, Sums> partnerSums = aggregate(scope, PARTNER, true);
        List<LivingtablesDTO> result = new ArrayList<LivingtablesDTO>();
        for (Partner partner : partners(projectId, partnerId)) {
            LivingtablesDTO row = sums(partnerSums, partner.getId()).toDTO(partnerTitle(partner));
            // The partner's cofinancing source id, or null when it has none.
            row.setCofinId(partner.getCofinancingsource() == null ? null : partner.getCofinancingsource().getId());
            result.add(row);
        }
        return result;
    }

    @Override
    public List<LivingtablesDTO> getLivingtablesDataB5_3(Integer projectId, ReportControlRole reportControlRole, String language,
            Integer partnerId, Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        // Cells are keyed by the list of fund id and budget line id, with cofinanced shares.
        Map<Object, Sums> cells = aggregate(scope, FUND_BUDGETLINE, true);
        Map<Integer, String> labels = budgetlineLabels(language);
        Set<String> funds = new LinkedHashSet<String>();
        // Collects the funds in first-seen order; the set drops repeats, and a null fund can
        // appear too.
        for (Object key : cells.keySet()) {
            funds.add((String) ((List<?>) key).get(0));
        }
        List<LivingtablesDTO> result = new ArrayList<LivingtablesDTO>();
        for (String fund : funds) {
            for (Map.Entry<Integer, String> label : labels.entrySet()) {
                // Only fund and budget line pairs that had invoices or budgets produce a row.
                Sums sums = cells.get(Arrays.asList(fund, label.getKey()));
                if (sums != null) {
                    LivingtablesDTO row = sums.toDTO(label.getValue());
                    row.setCofinId(fund);
                    row.setBudgetlineId(label.getKey());
                    result.add(row);
                }
            }
        }
        return result;
    }

    @Override
    public List<LivingtablesDTO> getLivingtablesDataB6_3(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        // Cells are keyed by the list of partner id and budget line id, at full amounts.
        Map<Object, Sums> cells = aggregate(scope, PARTNER_BUDGETLINE, false);
        List<LivingtablesDTO> result = new ArrayList<LivingtablesDTO>();
        for (Partner partner : partners(projectId, partnerId)) {
            LivingtablesDTO row = new LivingtablesDTO();
            row.setTitle(partnerTitle(partner));
            setBudgetlineColumns(row, cells, partner.getId());
            result.add(row);
        }
        return result;
    }

    @Override
    public List<LivingtablesDTO> getLivingtablesDataB6_4(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        Map<Object, Sums> cells = aggregate(scope, PARTNER_WORKPACKAGE, false);
        List<Workpackage> workpackages = workpackages(projectId);
        List<LivingtablesDTO> result = new ArrayList<LivingtablesDTO>();
        for (Partner partner : partners(projectId, partnerId)) {
            LivingtablesDTO row = new LivingtablesDTO();
            row.setTitle(partnerTitle(partner));
            // Insertion order keeps the workpackage columns in project order.
            Map<Integer, BigDecimal> amounts = new LinkedHashMap<Integer, BigDecimal>();
            for (Workpackage workpackage : workpackages) {
                // Missing partner and workpackage pairs get an empty Sums, so their column shows
                // zero.
                amounts.put(workpackage.getId(), sums(cells, Arrays.asList(partner.getId(), workpackage.getId())).reported());
            }
            row.setWorkpackages(amounts);
            result.add(row);
        }
        return result;
    }

    @Override
    public List<LivingtablesDTO> getLivingtablesDataB6_5(Integer projectId, ReportControlRole reportControlRole, Integer partnerId,
            Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates)
            throws IllegalAccessException, InvocationTargetException {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        // Only invoices flagged inkind are counted; budget rows are still added, but the next loop
        // replaces their total.
        scope.inkindOnly = true;
        Map<Object, Sums> partnerSums = aggregate(scope, PARTNER, false);
        List<LivingtablesDTO> result = new ArrayList<LivingtablesDTO>();
        for (Partner partner : partners(projectId, partnerId)) {
            Sums sums = sums(partnerSums, partner.getId());
            // Replaces the aggregated budget with the partner's in-kind amount, zero when unset,
            // before the DTO is built.
            sums.budget = partner.getIndkindAmount() == null ? BigDecimal.ZERO : partner.getIndkindAmount();
            result.add(sums.toDTO(partnerTitle(partner)));
        }
        return result;
    }

    @Override
    public List<LivingtablesDTO> getLivingtablesDataB7(Integer projectId, Integer partnerReportId, Integer financeReportId, Integer periodId,
            Integer periodNr, Integer partnerId, String inactiveStates) {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        // Lets addBudget fill the period and cumulative targets for this period number.
        scope.periodNr = periodNr;
        Map<Object, Sums> partnerSums = aggregate(scope, PARTNER, false);
        // Forecasts are keyed by partner id and come from the progress reports of the given
        // period.
        Map<Integer, BigDecimal> forecasts = forecasts(projectId, periodId);
        List<LivingtablesDTO> result = new ArrayList<LivingtablesDTO>();
        for (Partner partner : partners(projectId, partnerId)) {
            LivingtablesDTO row = sums(partnerSums, partner.getId()).toSpendingProfile(partnerTitle(partner));
            // Partners with no progress report in that period get a null forecast.
            row.setNextReportForecast(forecasts.get(partner.getId()));
            result.add(row);
        }
        return result;
    }

    @Override
    public LivingtablesDTO getLivingtablesDataB7ForSimplifiedBudget(Integer projectId, ReportControlRole reportControlRole, String language,
            Integer partnerId, Integer partnerReportId, Integer financeReportId, Integer periodId, Integer periodNr, boolean hasFinanceReport,
            String inactiveStates) {
        Scope scope = new Scope(projectId, partnerId, partnerReportId, financeReportId, inactiveStates);
        scope.periodNr = periodNr;
        // The NONE grouping puts every invoice and budget row under one key, so total yields that
        // single Sums.
        LivingtablesDTO row = total(aggregate(scope, NONE, false)).toSpendingProfile(null);
        BigDecimal forecast = BigDecimal.ZERO;
        // Adds the per-partner forecasts, skipping null sums.
        for (BigDecimal amount : forecasts(projectId, periodId).values()) {
            if (amount != null) {
                forecast = forecast.add(amount);
            }
        }
        row.setNextReportForecast(forecast);
        return row;
    }

    private List<Invoice> certified(Filter filter, Integer budgetlineId) {
        // The budget line condition is appended after the caller's conditions, just before the
        // query string is built.
        filter.budgetline(budgetlineId);
        return list("select i from Invoice i where i.flcVerified = true" + filter.hql + " order by i.id", filter.params.toArray());
    }

    private List<Object[]> declaredSum(Filter filter) {
        // Invoices without a budget line form a group of their own under a null id.
        return list("select i.budgetline.id, sum(i.declaredamountineur) from Invoice i where 1 = 1" + filter.hql
                + " group by i.budgetline.id order by i.budgetline.id", filter.params.toArray());
    }

    private Object[] netrevenue(Filter filter) {
        filter.budgetline(NETREVENUE);
        // Counting the rows as well as summing them tells "no net revenue invoices" apart from a
        // net revenue sum of zero.
        Object[] row = first("select count(i), sum(i.declaredamountineur) from Invoice i where 1 = 1" + filter.hql, filter.params.toArray());
        // No matching invoice yields null rather than a zero pair.
        if (row == null || ((Number) row[0]).longValue() == 0) {
            return null;
        }
        return new Object[] { NETREVENUE, row[1] == null ? BigDecimal.ZERO : row[1] };
    }

    private Object[] withoutNetrevenue(Filter filter) {
        // Invoices with no budget line are kept, since the condition also accepts a null budget
        // line.
        filter.notBudgetline(NETREVENUE);
        BigDecimal sum = first("select sum(i.declaredamountineur) from Invoice i where 1 = 1" + filter.hql, filter.params.toArray());
        return new Object[] { null, sum == null ? BigDecimal.ZERO : sum };
    }

    private BigDecimal certifiedSum(Filter filter, boolean netrevenue) {
        if (netrevenue) {
            filter.budgetline(NETREVENUE);
        } else {
            filter.notBudgetline(NETREVENUE);
        }
        // Each verified invoice counts its declared amount minus the FLC difference, with a null
        // difference read as 0. Example: 1000 declared with a 100 difference adds 900.
        BigDecimal sum = first("select sum(i.declaredamountineur - coalesce(i.flcDifference, 0)) from Invoice i where i.flcVerified = true"
                + filter.hql, filter.params.toArray());
        return sum == null ? BigDecimal.ZERO : sum;
    }

    /**
     * Runs two queries under the same where clause and parameters, one for declared invoices and
     * one for budget rows, and folds both into Sums per grouping key. Map order follows the first
     * time each key appears.
     */
    private Map<Object, Sums> aggregate(Scope scope, int grouping, boolean cofinanced) {
        Map<Object, Sums> result = new LinkedHashMap<Object, Sums>();
        StringBuilder where = new StringBuilder();
        List<Object> params = new ArrayList<Object>();
        // These conditions use the aliases pa and project, which both queries define, because the
        // same where text and parameters serve both queries.
        and(where, params, "project.id = :projectId", "projectId", scope.projectId);
        and(where, params, "pa.id = :partnerId", "partnerId", scope.partnerId);
        if (scope.outside != null) {
            where.append(scope.outside ? " and (pa.insideProgramarea = false or pa.insideProgramarea is null)" : " and pa.insideProgramarea = true");
        }
        // inactiveStates is appended as-is to both queries, so it must be a complete HQL fragment
        // that begins with its own connective; null adds nothing.
        String states = scope.inactiveStates == null ? "" : scope.inactiveStates;
        // Column indices used below: 0 partner, 1 fund, 2 cofinancing rate, 3 budget line, 4
        // workpackage, 5 declared amount, 6 to 15 flag and difference pairs for FLC, LP, JS, MA
        // and CA, 16 progress report, 17 finance report, 18 period number, 19 inkind.
        List<Object[]> invoices = list("select pa.id, cs.id, pa.cofinancingrate, bl.id, wp.id, i.declaredamountineur, i.flcVerified,"
                + " i.flcDifference, i.lpVerified, i.lpDifference, i.jsApproved, i.jsDifference, i.maApproved, i.maDifference, i.caVerified,"
                + " i.caDifference, ppr.id, fr.id, per.periodNumber, i.inkind from Invoice i join i.partner pa join pa.project project"
                + " left join pa.cofinancingsource cs left join i.budgetline bl left join i.workpackage wp left join i.partnerprogressreport ppr"
                + " left join i.financeReport fr left join i.period per where i.declared = true" + where + states, params.toArray());
        for (Object[] row : invoices) {
            // The in-kind restriction is applied here in Java, not in the query, and the budget
            // loop does not apply it at all.
            if (scope.inkindOnly && !Boolean.TRUE.equals(row[19])) {
                continue;
            }
            Sums sums = sums(result, key(grouping, row[0], row[1], row[3], row[4]));
            // A partner with a null cofinancing rate gets a share of zero, so its invoices add
            // nothing to cofinanced sums.
            BigDecimal share = cofinanced ? rate((BigDecimal) row[2]) : BigDecimal.ONE;
            // Outside budget-line groupings net revenue is subtracted. Example: 1000 on another
            // line plus 200 net revenue gives 800 for the partner.
            if (NETREVENUE.equals(row[3]) && !byBudgetline(grouping)) {
                share = share.negate();
            }
            sums.addInvoice(scope, row, share);
        }
        // Budget rows with a null total are excluded, so row[5] is never null below.
        List<Object[]> budgets = list("select pa.id, cs.id, pa.cofinancingrate, bl.id, wp.id, b.total, per.periodNumber from Budget b"
                + " join b.partner pa join pa.project project left join pa.cofinancingsource cs left join b.budgetline bl"
                + " left join b.workpackage wp left join b.period per where b.total is not null" + where + states, params.toArray());
        for (Object[] row : budgets) {
            BigDecimal amount = (BigDecimal) row[5];
            // Budgets get the same cofinancing share and net revenue sign as invoices, which keeps
            // budget and reported figures comparable.
            if (cofinanced) {
                amount = amount.multiply(rate((BigDecimal) row[2]));
            }
            if (NETREVENUE.equals(row[3]) && !byBudgetline(grouping)) {
                amount = amount.negate();
            }
            // row[6] is the budget's period number, which feeds the period and cumulative targets.
            sums(result, key(grouping, row[0], row[1], row[3], row[4])).addBudget(scope, amount, (Integer) row[6]);
        }
        return result;
    }

    /**
     * True for the groupings that keep budget lines apart, where net revenue stays positive in its
     * own cell.
     */
    private static boolean byBudgetline(int grouping) {
        return grouping == BUDGETLINE || grouping == WORKPACKAGE_BUDGETLINE || grouping == PARTNER_BUDGETLINE || grouping == FUND_BUDGETLINE;
    }

    /**
     * Composite keys are lists, so a later lookup with a freshly built list of equal ids finds the
     * same entry. The default branch, used by NONE, returns one constant key for every row.
     */
    private static Object key(int grouping, Object partnerId, Object fund, Object budgetlineId, Object workpackageId) {
        switch (grouping) {
        case FUND:
            return fund;
        case BUDGETLINE:
            return budgetlineId;
        case WORKPACKAGE:
            return workpackageId;
        case PARTNER:
            return partnerId;
        case WORKPACKAGE_BUDGETLINE:
            return Arrays.asList(workpackageId, budgetlineId);
        case PARTNER_BUDGETLINE:
            return Arrays.asList(partnerId, budgetlineId);
        case PARTNER_WORKPACKAGE:
            return Arrays.asList(partnerId, workpackageId);
        case FUND_BUDGETLINE:
            return Arrays.asList(fund, budgetlineId);
        default:
            return "";
        }
    }

    /**
     * Get-or-create: a missing key is inserted with an empty Sums, so lookups that find nothing
     * still add an entry to the map.
     */
    private static Sums sums(Map<Object, Sums> map, Object key) {
        Sums sums = map.get(key);
        if (sums == null) {
            sums = new Sums();
            map.put(key, sums);
        }
        return sums;
    }

    /**
     * Adds up every entry, including any null-key entry, into a new Sums and leaves the map
     * unchanged.
     */
    private static Sums total(Map<Object, Sums> map) {
        Sums total = new Sums();
        for (Sums sums : map.values()) {
            total.add(sums);
        }
        return total;
    }

    /**
     * Converts a percentage into a factor: 85 becomes 0.85. Dividing by 100 always terminates, so
     * no rounding mode is needed; a null rate gives zero.
     */
    private static BigDecimal rate(BigDecimal cofinancingrate) {
        return cofinancingrate == null ? BigDecimal.ZERO : cofinancingrate.divide(new BigDecimal(100));
    }

    private static void setBudgetlineColumns(LivingtablesDTO row, Map<Object, Sums> cells, Integer rowKey) {
        // Index 0 stays unused so that the array index equals the budget line id from 1 to 7.
        BigDecimal[] lines = new BigDecimal[8];
        BigDecimal total = BigDecimal.ZERO;
        for (int line = 1; line <= 7; line++) {
            // The budget line ids 1 to 7 are the fixed column keys.
            Sums sums = cells.get(Arrays.asList(rowKey, line));
            lines[line] = sums == null ? BigDecimal.ZERO : sums.reported();
            if (line < 7) {
                total = total.add(lines[line]);
            }
        }
        row.setBudgetline1(lines[1]);
        row.setBudgetline2(lines[2]);
        row.setBudgetline3(lines[3]);
        row.setBudgetline4(lines[4]);
        row.setBudgetline5(lines[5]);
        row.setBudgetline6(lines[6]);
        row.setBudgetline7(lines[7]);
        row.setTotalExpenditure(total);
        row.setTotalEligibleExpenditure(total.subtract(lines[7]));
    }

    /**
     * Maps each budget line id, in id order, to its label in the requested language, or to its
     * technical key when no label matches.
     */
    private Map<Integer, String> budgetlineLabels(String language) {
        Map<Integer, String> labels = new LinkedHashMap<Integer, String>();
        for (Budgetline budgetline : findAllIncludingMlc()) {
            String label = budgetline.getTechnicalkey();
            for (BudgetlineMlc mlc : budgetline.getBudgetlineMlcs()) {
                // When several labels match the language, the last one wins; a null language never
                // matches.
                if (mlc.getId().getLanguage().equals(language)) {
                    label = mlc.getLabel();
                }
            }
            labels.put(budgetline.getId(), label);
        }
        return labels;
    }

    private List<Budgetline> findAllIncludingMlc() {
        // The fetch join repeats a budget line once per label row, and distinct collapses those
        // repeats.
        return list("select distinct b from Budgetline b left join fetch b.budgetlineMlcs order by b.id");
    }

    private List<Workpackage> workpackages(Integer projectId) {
        // Without a project there are no workpackages, so the workpackage tables come back empty.
        if (projectId == null) {
            return new ArrayList<Workpackage>();
        }
        return list("from Workpackage w where w.project.id = :projectId order by w.orderid, w.number, w.id", "projectId", projectId);
    }

    private List<Partner> partners(Integer projectId, Integer partnerId) {
        // A given partner id takes precedence over the project and yields at most that one
        // partner.
        if (partnerId != null) {
            return list("from Partner p where p.id = :id", "id", partnerId);
        }
        if (projectId == null) {
            return new ArrayList<Partner>();
        }
        return list("from Partner p where p.project.id = :projectId order by p.partnerNumber, p.id", "projectId", projectId);
    }

    private Map<Integer, BigDecimal> forecasts(Integer projectId, Integer periodId) {
        Map<Integer, BigDecimal> result = new HashMap<Integer, BigDecimal>();
        // Either id missing gives an empty map, so every partner's forecast reads as null.
        if (projectId == null || periodId == null) {
            return result;
        }
        List<Object[]> rows = list("select r.partner.id, sum(r.estimatedExpendeture) from Partnerprogressreport r where r.period.id = :periodId"
                + " and r.partner.project.id = :projectId group by r.partner.id", "periodId", periodId, "projectId", projectId);
        for (Object[] row : rows) {
            // The sum is null when all of a partner's estimates are null.
            result.put((Integer) row[0], (BigDecimal) row[1]);
        }
        return result;
    }

    private static String wpTitle(Workpackage workpackage) {
        // Uses the workpackage number when the number label is null.
        return workpackage.getWpNumberLabel() != null ? workpackage.getWpNumberLabel() : String.valueOf(workpackage.getNumber());
    }

    private static String partnerTitle(Partner partner) {
        // The role and the partner number are joined without a space, followed by the
        // abbreviation, or by the name when the abbreviation is null.
        return partner.getRole() + partner.getPartnerNumber() + " " + (partner.getAbbreviation() != null ? partner.getAbbreviation() : partner.getName());
    }

    /**
     * Collects HQL conditions and their parameters for invoice queries through chained calls. Each
     * fragment begins with and, so the query must end in a fixed first condition before hql is
     * appended. Read hql and params only after the last call.
     */
    private static class Filter {

        /**
         * Conditions appended after the query's fixed first condition.
         */
        private final StringBuilder hql = new StringBuilder();

        /**
         * Parameters handed to the query as one array, in the order the conditions were added.
         */
        private final List<Object> params = new ArrayList<Object>();

        /**
         * Delegates to the inherited and helper, which writes into this filter's own hql and
         * params.
         */
        private Filter condition(String condition, String name, Object value) {
            and(hql, params, condition, name, value);
            return this;
        }

        Filter project(Integer id) {
            return condition("i.project.id = :projectId", "projectId", id);
        }

        Filter partner(Integer id) {
            return condition("i.partner.id = :partnerId", "partnerId", id);
        }

        Filter period(Integer id) {
            return condition("i.period.id = :periodId", "periodId", id);
        }

        Filter workpackage(Integer id) {
            return condition("i.workpackage.id = :workpackageId", "workpackageId", id);
        }

        Filter budgetline(Integer id) {
            return condition("i.budgetline.id = :budgetlineId", "budgetlineId", id);
        }

        Filter notBudgetline(Integer id) {
            // Uses a parameter name of its own, so it can share a filter with budgetline without a
            // name clash.
            return condition("(i.budgetline is null or i.budgetline.id <> :otherBudgetlineId)", "otherBudgetlineId", id);
        }

        Filter user(Integer id) {
            return condition("i.user.id = :userId", "userId", id);
        }

        Filter report(Integer id) {
            return condition("i.partnerprogressreport.id = :reportId", "reportId", id);
        }

        Filter certificate(Integer id) {
            return condition("i.certificate.id = :certificateId", "certificateId", id);
        }

        /**
         * An empty collection matches no invoice.
         */
        Filter partners(Collection<Integer> ids) {
            if (ids != null && ids.isEmpty()) {
                hql.append(" and 1 = 0");
                return this;
            }
            return condition("i.partner.id in (:partnerIds)", "partnerIds", ids);
        }

        /**
         * @param submitted whether the invoice's certificate is submitted; null means either
         */
        Filter certSubmitted(Boolean submitted) {
            if (submitted != null) {
                // A null certSubmitted column counts as not submitted.
                hql.append(submitted ? " and i.certSubmitted = true" : " and (i.certSubmitted = false or i.certSubmitted is null)");
            }
            return this;
        }

        /**
         * @param open true for the invoices not yet in a certificate, false for those in one
         */
        Filter open(boolean open) {
            hql.append(open ? " and i.certificate is null" : " and i.certificate is not null");
            return this;
        }
    }

    /**
     * Input to aggregate and Sums: the project and partner ids restrict the queries, and the
     * report ids decide what counts as current or previous. The optional fields are set after
     * construction.
     */
    private static class Scope {

        private final Integer projectId;

        private final Integer partnerId;

        private final Integer partnerReportId;

        private final Integer financeReportId;

        private final String inactiveStates;

        /**
         * Null applies no programme area restriction; true keeps partners outside it, false those
         * inside it.
         */
        private Boolean outside;

        /**
         * When true, only invoices flagged inkind are counted.
         */
        private boolean inkindOnly;

        /**
         * When set, budget rows also fill the period and cumulative targets.
         */
        private Integer periodNr;

        Scope(Integer projectId, Integer partnerId, Integer partnerReportId, Integer financeReportId, String inactiveStates) {
            this.projectId = projectId;
            this.partnerId = partnerId;
            this.partnerReportId = partnerReportId;
            this.financeReportId = financeReportId;
            this.inactiveStates = inactiveStates;
        }
    }

    /**
     * Running totals for one grouping key. The add methods accumulate unrounded values, and toDTO
     * or toSpendingProfile round them in place before building a row.
     */
    private static class Sums {

        /**
         * Sum of budget totals, each scaled by the cofinancing share and the net revenue sign.
         */
        private BigDecimal budget = BigDecimal.ZERO;

        /**
         * Amounts counted from earlier reports, or all amounts when the scope names no report.
         */
        private BigDecimal previous = BigDecimal.ZERO;

        /**
         * Amounts counted from the report the scope names.
         */
        private BigDecimal current = BigDecimal.ZERO;

        /**
         * Declared amounts before any control step.
         */
        private BigDecimal declared = BigDecimal.ZERO;

        /**
         * Amounts after the FLC step, zero for invoices where that step is not done; lp, js, ma
         * and ca work the same way for their own steps.
         */
        private BigDecimal flc = BigDecimal.ZERO;

        private BigDecimal lp = BigDecimal.ZERO;

        private BigDecimal js = BigDecimal.ZERO;

        private BigDecimal ma = BigDecimal.ZERO;

        private BigDecimal ca = BigDecimal.ZERO;

        /**
         * For invoices with at least one step done, the declared amount minus the amount after the
         * last done step.
         */
        private BigDecimal ineligible = BigDecimal.ZERO;

        /**
         * For invoices whose CA step is not done: the amount after the last done step, or the
         * declared amount when no step is done.
         */
        private BigDecimal pipeline = BigDecimal.ZERO;

        /**
         * Budget of exactly the scope's period number.
         */
        private BigDecimal periodTarget = BigDecimal.ZERO;

        /**
         * Budget of all periods up to and including the scope's period number.
         */
        private BigDecimal cumulativeTarget = BigDecimal.ZERO;

        /**
         * @param row the invoice columns of the aggregation query
         * @param share the part of the amounts to count
         */
        void addInvoice(Scope scope, Object[] row, BigDecimal share) {
            BigDecimal amount = value(row[5]);
            // Each step applies its difference to the previous step's result, or to the declared
            // amount when the previous step is not done. Example: 1000 with FLC done and a
            // difference of 100 gives 900; with LP done and a difference of 50, LP gives 850.
            BigDecimal flcAmount = step(row[6], amount, row[7]);
            BigDecimal lpAmount = step(row[8], flcAmount != null ? flcAmount : amount, row[9]);
            BigDecimal jsAmount = step(row[10], lpAmount != null ? lpAmount : amount, row[11]);
            BigDecimal maAmount = step(row[12], jsAmount != null ? jsAmount : amount, row[13]);
            BigDecimal caAmount = step(row[14], maAmount != null ? maAmount : amount, row[15]);
            // The latest done step, searched from CA back to FLC; null when no step is done.
            BigDecimal last = caAmount != null ? caAmount : maAmount != null ? maAmount : jsAmount != null ? jsAmount
                    : lpAmount != null ? lpAmount : flcAmount;
            declared = declared.add(amount.multiply(share));
            flc = flc.add(value(flcAmount).multiply(share));
            lp = lp.add(value(lpAmount).multiply(share));
            js = js.add(value(jsAmount).multiply(share));
            ma = ma.add(value(maAmount).multiply(share));
            ca = ca.add(value(caAmount).multiply(share));
            // In the example with only FLC done, last is 900, so 100 is counted as ineligible.
            if (last != null) {
                ineligible = ineligible.add(amount.subtract(last).multiply(share));
            }
            // In the same example CA is not done, so 900 goes to the pipeline; with no step done
            // the full 1000 would.
            if (caAmount == null) {
                pipeline = pipeline.add((last != null ? last : amount).multiply(share));
            }
            // A finance report id takes precedence over a progress report id. Here the reported
            // value is the FLC amount, or the declared amount when FLC is not done.
            if (scope.financeReportId != null) {
                Integer financeReportId = (Integer) row[17];
                BigDecimal reported = (flcAmount != null ? flcAmount : amount).multiply(share);
                if (scope.financeReportId.equals(financeReportId)) {
                    current = current.add(reported);
                } else if (financeReportId != null && financeReportId < scope.financeReportId) {
                    previous = previous.add(reported);
                }
            } else if (scope.partnerReportId != null) {
                Integer reportId = (Integer) row[16];
                if (scope.partnerReportId.equals(reportId)) {
                    current = current.add(amount.multiply(share));
                } else if (reportId != null && reportId < scope.partnerReportId) {
                    previous = previous.add(amount.multiply(share));
                }
            } else {
                // With no report in scope, every declared amount counts as previously reported.
                previous = previous.add(amount.multiply(share));
            }
        }

        void addBudget(Scope scope, BigDecimal amount, Integer periodNumber) {
            budget = budget.add(amount);
            // Example with periodNr 3 and budgets of 100 in period 2, 50 in period 3 and 70 in
            // period 4: periodTarget is 50, cumulativeTarget 150 and budget 220.
            if (scope.periodNr != null && periodNumber != null) {
                if (periodNumber.equals(scope.periodNr)) {
                    periodTarget = periodTarget.add(amount);
                }
                if (periodNumber <= scope.periodNr) {
                    cumulativeTarget = cumulativeTarget.add(amount);
                }
            }
        }

        /**
         * Adds every field, used by total to fold the entries of a map into one Sums.
         */
        void add(Sums other) {
            budget = budget.add(other.budget);
            previous = previous.add(other.previous);
            current = current.add(other.current);
            declared = declared.add(other.declared);
            flc = flc.add(other.flc);
            lp = lp.add(other.lp);
            js = js.add(other.js);
            ma = ma.add(other.ma);
            ca = ca.add(other.ca);
            ineligible = ineligible.add(other.ineligible);
            pipeline = pipeline.add(other.pipeline);
            periodTarget = periodTarget.add(other.periodTarget);
            cumulativeTarget = cumulativeTarget.add(other.cumulativeTarget);
        }

        /**
         * Both fields are already scaled by the share, so this is the reported amount in the same
         * units as budget.
         */
        BigDecimal reported() {
            return previous.add(current);
        }

        LivingtablesDTO toDTO(String title) {
            // Rounding happens in place before any derived value is computed, so the percentage
            // and the remaining amounts use the cent values.
            round();
            LivingtablesDTO dto = new LivingtablesDTO();
            dto.setTitle(title);
            dto.setProjectTotalEligibleBudget(budget);
            dto.setPreviouslyReported(previous);
            dto.setCurrentReport(current);
            dto.setTotalReported(reported());
            // Null when the budget is zero. Example: 450 reported against a budget of 1200 gives
            // 37.50.
            dto.setTotalReportedPercent(budget.signum() == 0 ? null
                    : reported().multiply(new BigDecimal(100)).divide(budget, 2, RoundingMode.HALF_UP));
            dto.setRemainingBudget(budget.subtract(reported()));
            dto.setTotalAmountDeclaredByPartners(declared);
            dto.setTotalAmountFlcCertified(flc);
            dto.setTotalAmountLpApproved(lp);
            dto.setTotalAmountJsApproved(js);
            dto.setTotalAmountMaApproved(ma);
            dto.setTotalAmountCaApproved(ca);
            dto.setTotalDeclaredButFoundIneligible(ineligible);
            dto.setTotalAmountInPipeline(pipeline);
            // Subtracts both the CA-approved amounts and the pipeline from the budget.
            dto.setRemainingBudgetIncludingPipeline(budget.subtract(ca).subtract(pipeline));
            return dto;
        }

        LivingtablesDTO toSpendingProfile(String title) {
            round();
            LivingtablesDTO dto = new LivingtablesDTO();
            dto.setTitle(title);
            dto.setPreviouslyReported(previous);
            dto.setCurrentReport(current);
            dto.setTotalReported(reported());
            dto.setPeriodTargetCurrentReport(periodTarget);
            dto.setCumulativeTarget(cumulativeTarget);
            // The current report forecast is the same value as the period target.
            dto.setCurrentReportForecast(periodTarget);
            // Positive when more has been reported than the cumulative target; the percentage is
            // null when that target is zero.
            dto.setComparison(reported().subtract(cumulativeTarget));
            dto.setComparisonPercent(cumulativeTarget.signum() == 0 ? null
                    : reported().multiply(new BigDecimal(100)).divide(cumulativeTarget, 2, RoundingMode.HALF_UP));
            return dto;
        }

        /**
         * Rounds the sums to cents (shares of amounts have more places).
         */
        private void round() {
            budget = cents(budget);
            previous = cents(previous);
            current = cents(current);
            declared = cents(declared);
            flc = cents(flc);
            lp = cents(lp);
            js = cents(js);
            ma = cents(ma);
            ca = cents(ca);
            ineligible = cents(ineligible);
            pipeline = cents(pipeline);
            periodTarget = cents(periodTarget);
            cumulativeTarget = cents(cumulativeTarget);
        }

        private static BigDecimal cents(BigDecimal amount) {
            // Half-up to two places, so 12.345 becomes 12.35.
            return amount.setScale(2, RoundingMode.HALF_UP);
        }

        /**
         * @return the amount after a control step that is done (flag true), or null
         */
        private static BigDecimal step(Object done, BigDecimal amount, Object difference) {
            // A null or false flag counts as not done; a null difference subtracts nothing.
            return Boolean.TRUE.equals(done) ? amount.subtract(value(difference)) : null;
        }

        private static BigDecimal value(Object amount) {
            // Maps null to zero; any other value must already be a BigDecimal.
            return amount == null ? BigDecimal.ZERO : (BigDecimal) amount;
        }
    }
}
