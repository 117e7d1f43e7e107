/*
 * Serves a view-scoped page listing the finance reports returned by the report service's
 * MA-approved query, and gives the page per-report sums and small text helpers. init loads the
 * list once and indexes it by report id. The sum methods look reports up in that index, so init
 * must have run and the id must come from the loaded list.
 */
package at.plot.eMS.gui.flows.projectFinanceReportMA;

import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("maApprovedView")
public class MaApprovedView implements Serializable {

    private static final long serialVersionUID = 2729155615403460961L;

    @Autowired
    private IUiConfig uiConfig;
    @Autowired
    private IReportService reportService;

    /**
     * Set on the first init call so that later calls from the page do not query the service again.
     */
    private boolean initialized = false;
    private List<FinanceReportDTO> financeReports;
    private Map<Integer, FinanceReportDTO> financeReportsMap;

    public void init() {
        if (initialized) {
            return;
        } else {
            initialized = true;
        }

        initFinanceReports();
    }

    /**
     * Keys each report by its id. If two reports share an id, the later one in the list replaces
     * the earlier one in the map.
     */
    private void initFinanceReports() {
        financeReports = reportService.getMaApprovedFinanceReports();

        financeReportsMap = new HashMap<>();
        for (FinanceReportDTO financeReport: financeReports) {
            financeReportsMap.put(financeReport.getId(), financeReport);
        }
    }

    /**
     * Adds the totals of all fund amounts of the report and returns zero when it has none. The map
     * lookup result is used unchecked, so the id must belong to a loaded report.
     */
    public BigDecimal currentTotal(Integer financeReportId) {
        BigDecimal sum = BigDecimal.ZERO;
        FinanceReportDTO financeReport = financeReportsMap.get(financeReportId);
        for (FinanceReportFundamountDTO fundamountDTO : financeReport.getFinancereportFundamounts()) {
            sum = sum.add(fundamountDTO.getTotal());
        }
        return sum;
    }

    /**
     * Sums totals only for fund amounts whose fund matches fundId ignoring case. It returns null
     * instead of zero when none match, so a caller can tell an absent fund from a zero amount.
     * Example: funds 'A' 100 and 'a' 50 with fundId 'A' give 150, while fundId 'B' gives null.
     */
    public BigDecimal currentTotalPerFund(Integer financeReportId, String fundId) {
        boolean fundIncluded = false;
        BigDecimal sum = BigDecimal.ZERO;
        FinanceReportDTO financeReport = financeReportsMap.get(financeReportId);
        for (FinanceReportFundamountDTO fundamountDTO : financeReport.getFinancereportFundamounts()) {
            if (fundamountDTO.getFund().equalsIgnoreCase(fundId)) {
                fundIncluded = true;
                sum = sum.add(fundamountDTO.getTotal());
            }
        }
        return fundIncluded ? sum : null;
    }

    /**
     * Uses the same case-insensitive matching as currentTotalPerFund but sums deducted totals,
     * again returning null when nothing matches.
     */
    public BigDecimal currentTotalDeductedPerFund(Integer financeReportId, String fundId) {
        boolean fundIncluded = false;
        BigDecimal sum = BigDecimal.ZERO;
        FinanceReportDTO financeReport = financeReportsMap.get(financeReportId);
        for (FinanceReportFundamountDTO fundamountDTO : financeReport.getFinancereportFundamounts()) {
            if (fundamountDTO.getFund().equalsIgnoreCase(fundId)) {
                fundIncluded = true;
                sum = sum.add(fundamountDTO.getTotalDeducted());
            }
        }
        return fundIncluded ? sum : null;
    }

    /**
     * Sums the deducted totals over all fund amounts, giving zero when there are none.
     */
    public BigDecimal currentTotalDeducted(Integer financeReportId) {
        BigDecimal sum = BigDecimal.ZERO;
        FinanceReportDTO financeReport = financeReportsMap.get(financeReportId);
        for (FinanceReportFundamountDTO fundamountDTO : financeReport.getFinancereportFundamounts()) {
            sum = sum.add(fundamountDTO.getTotalDeducted());
        }
        return sum;
    }

    /**
     * Returns the first two characters when the input has at least two, otherwise the input
     * itself: 'ATX' gives 'AT' and 'A' gives 'A'.
     */
    public String getCountry(String input) {
        String country = input;
        if (input.length() > 1) {
            country = input.substring(0, 2);
        }
        return country;
    }

    /**
     * Builds 'label number: start - end' from the configured label and date format. A null report
     * gives an empty string, and a missing period keeps the label but leaves the number and dates
     * empty.
     */
    public String periodString(ProgressreportDTO report) {
        if (report == null) {
            return "";
        }
        PeriodDTO period = report.getPeriodDTO();
        String periodNumber = "";
        String periodEnd = "";
        String periodStart = "";
        String periodLabel = uiConfig.getValue("reporting.projectProgressReport.period.label");
        if (period != null) {
            periodEnd = uiConfig.formatDate(period.getEnd());
            periodStart = uiConfig.formatDate(period.getStart());
            periodNumber = period.getPeriodNumber() != null ? period.getPeriodNumber().toString() : "";
        }
        return String.format("%s %s: %s - %s", periodLabel, periodNumber, periodStart, periodEnd);
    }

    public String getString(String txt1, String txt2, String txt3) {
        return new StringBuilder().append(txt1)
                .append(txt2)
                .append(txt3)
                .toString();
    }

    public List<FinanceReportDTO> getFinanceReports() {
        return financeReports;
    }

    public void setFinanceReports(List<FinanceReportDTO> financeReports) {
        this.financeReports = financeReports;
    }
}
