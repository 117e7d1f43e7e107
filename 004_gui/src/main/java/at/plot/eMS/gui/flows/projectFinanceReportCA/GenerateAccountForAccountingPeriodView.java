/*
 * Builds the per-fund state of the page that generates an account draft for an accounting period.
 * It groups controls with uncertified findings by the cofinancing source of each finding's
 * partner, and groups EC payment applications by fund together with each linked CA certificate's
 * amount for that fund. init loads both once per view instance. generateDraft then passes one
 * fund's applications and selected controls to the report service and clears the selections only
 * if that call succeeds. showAll and totalPerFundAndAccountingYear read the per-fund
 * accounting-year selection, which exists only for funds that have payment applications, so both
 * need init to have run first.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.AccountHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.helper.CaCertificatePerEcPaymentApplication;
import at.plot.eMS.commons.dto.helper.ControlsPerFund;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationPerFund;
import at.plot.eMS.commons.dto.helper.SelectedAccountingYears;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component("generateAccountForAccountingPeriodView")
public class GenerateAccountForAccountingPeriodView implements Serializable {
    private static final long serialVersionUID = -3278690633601917210L;

    /**
     * Set by the first init call, so later calls return at once and keep the loaded data and the
     * user's selections.
     */
    private boolean initialized = false;
    @Autowired
    private IUiConfig uiConfig;
    @Autowired
    private IDataCache dataCache;
    @Autowired
    private IReportService reportService;
    @Autowired
    private IProjectService projectService;
    @Autowired
    private IUserSession userSession;
    private List<Boolean> selectAll = new ArrayList<>();
    /**
     * Maps a fund id to the controls that have at least one remaining finding whose partner's
     * cofinancing source is that fund; initControls replaces it with a LinkedHashMap, so funds
     * keep the order in which they were first seen.
     */
    private Map<String, ControlsPerFund> controlsPerFundMap = new HashMap<>();
    /**
     * Maps a fund id to one entry per EC payment application that has amounts for that fund, each
     * holding that application's CA certificate amounts for the same fund.
     */
    private Map<String, List<EcPaymentApplicationPerFund>> perFund = new HashMap<>();
    /**
     * Kept in insertion order, which follows the key order of perFund at the time
     * initEcPaymentApplications fills it.
     */
    private Map<String, SelectedAccountingYears> selectedAccountingYears = new LinkedHashMap<>();

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        initControls();
        initEcPaymentApplications();
    }

    private void initControls() {
        controlsPerFundMap = new LinkedHashMap<>();

        List<ControlDTO> allControls = reportService.getCaUncertifiedControls();
        // drop findings whose fund is already included in an account for this control
        for (ControlDTO control : allControls) {
            // Collects the funds for which this control already has an account link, so that the
            // findings of partners whose cofinancing source is one of these funds are dropped.
            Set<String> includedInAccount = new HashSet<>();
            for (AccountHasControlDTO hasCtrl : control.getAccountHasControls()) {
                includedInAccount.add(hasCtrl.getId().getFund());
            }
            // An explicit iterator is used so that findings can be removed while looping without a
            // ConcurrentModificationException; findings without a partner are not touched here and
            // are handled by the second pass.
            for (Iterator<FindingDTO> it = control.getFindings().iterator(); it.hasNext(); ) {
                FindingDTO finding = it.next();
                if (finding.getPartner() != null && includedInAccount.contains(finding.getPartner().getCofinancingsource_id())) {
                    it.remove();
                }
            }
        }

        // Second pass: a control is filed under every fund that one of its findings points to, and
        // the contains check keeps it from being added twice when several findings share a fund. A
        // control whose findings were all removed ends up under no fund.
        for (ControlDTO control : allControls) {
            for (int i = 0; i < control.getFindings().size(); i++) {
                FindingDTO finding = control.getFindings().get(i);
                if (finding.getPartner() != null && finding.getPartner().getCofinancingsource_id() != null) {
                    String fundId = finding.getPartner().getCofinancingsource_id();


                    if (!controlsPerFundMap.containsKey(fundId)) {
                        controlsPerFundMap.put(fundId, new ControlsPerFund());
                    }

                    if (!controlsPerFundMap.get(fundId).getControls().contains(control)) {
                        controlsPerFundMap.get(fundId).getControls().add(control);
                    }
                } else {
                    // Removing shifts later findings one place left, so i is stepped back to
                    // examine the element that moved into slot i; with findings [A without
                    // partner, B], A is removed at 0, i becomes -1, the loop raises it to 0, and B
                    // is checked next.
                    control.getFindings().remove(i);
                    i = i - 1;
                }
            }
        }
    }

    public void onControlSelect(SelectEvent event) {
    }

    public void onControlUnSelect(UnselectEvent event) {
    }

    public void onControlsToggleSelect(String fundId) {
    }

    /**
     * Called once through init; perFund is not cleared here, so a further call would add a second
     * entry for each application and fund.
     */
    public void initEcPaymentApplications() {
        List<EcPaymentApplicationDTO> ecPaymentApplications = reportService.getEcPaymentApplicationsForAccountDraftGeneration();

        for (EcPaymentApplicationDTO ecPaymentApplication : ecPaymentApplications) {
            // Each fund of the application yields one wrapper, so an application with amounts for
            // two funds appears in both funds' lists.
            List<String> ecPaymentFunds = ecPaymentApplication.distinctFunds(ecPaymentApplication.getEcPaymentApplicationFundamounts());
            for (String fundId : ecPaymentFunds) {
                if (!perFund.containsKey(fundId)) {
                    perFund.put(fundId, new ArrayList<>());
                }

                EcPaymentApplicationPerFund ecPaymentApplicationPerFund = new EcPaymentApplicationPerFund(fundId, ecPaymentApplication);
                perFund.get(fundId).add(ecPaymentApplicationPerFund);

                // For each linked certificate, only the first fund amount that matches this fund
                // is stored, keyed by certificate id, because of the break; certificates with no
                // amount for the fund get no entry.
                for (EcPaymentApplicationHasCacertificateDTO hasCa : ecPaymentApplication.getEcPaymentApplicationHasCacertificates()) {
                    CacertificateDTO caCertificate = hasCa.getCacertificate();
                    for (CacertificateFundamountDTO fundamount : caCertificate.getCacertificateFundamounts()) {
                        if (fundamount.getFund().equals(fundId)) {
                            CaCertificatePerEcPaymentApplication caCertificatePerEcPaymentApplication = new CaCertificatePerEcPaymentApplication(ecPaymentApplication, caCertificate, fundamount);
                            ecPaymentApplicationPerFund.getCaCertificatesMap().put(caCertificate.getId(), caCertificatePerEcPaymentApplication);
                            break;
                        }
                    }
                }
            }
        }

        // Every fund starts with all accounting years from the data cache selected, so its total
        // at first covers all of its applications.
        List<Integer> all = new ArrayList<>();
        for (AccountingYearDTO year : dataCache.getAccountingYearsMap().values()) {
            all.add(year.getId());
        }
        // Only funds present in perFund get a selection; funds that appear only in
        // controlsPerFundMap have none, and showAll or the total would fail for them.
        for (String fundId : perFund.keySet()) {
            selectedAccountingYears.put(fundId, new SelectedAccountingYears(all));
        }


    }


    public void generateDraft(String fund) {
        try {
            ControlsPerFund controlsPerFund = controlsPerFundMap.get(fund);
            List<EcPaymentApplicationPerFund> selected = perFund.get(fund);

            // A fund without any controls is passed an empty list instead of null.
            List<ControlDTO> selectedControls = controlsPerFund != null ? controlsPerFund.getSelectedControls() : new ArrayList<>();


            if (!reportService.validInputForAccountDraftGeneration(selected, selectedControls)
            ) {
                EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountingYearOverview.atLeastOnePaymentApplicationAndIfMultipleFromTheSameAccountingYear.label"));
                return;
            }
            reportService.generateAccountForTheAccountingPeriodDraft(selected, selectedControls, userSession.getUser(), userSession.getUserId());

            //reset the model, so we don't reuse the data again
            for (EcPaymentApplicationPerFund ecPaymentApplicationPerFund : selected) {
                for (CaCertificatePerEcPaymentApplication caCertPerEcPaymentApp : ecPaymentApplicationPerFund.getCaCertificatesMap().values()) {
                    caCertPerEcPaymentApp.setIncluded(false);
                }
            }

            // Runs only after the draft call returned without an exception, so a failed generation
            // leaves the included flags and selected controls as the user set them.
            if (controlsPerFund != null) {
                controlsPerFund.setSelectedControls(new ArrayList<>());
            }
            EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountingYearOverview.draftGenerationSuccess.label"));

        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountingYearOverview.draftGenerationError.label"));
        }
    }

    /**
     * Applies the fund's showAll flag: when it is set, every cached accounting year is selected,
     * otherwise the selection becomes empty and the fund's total drops to zero. The fund id must
     * have an entry in selectedAccountingYears.
     */
    public void showAll(String fundId) {
        SelectedAccountingYears selected = selectedAccountingYears.get(fundId);
        List<Integer> selection = new ArrayList<>();
        if (selected.showAll) {
            for (AccountingYearDTO year : dataCache.getAccountingYearsMap().values()) {
                selection.add(year.getId());
            }
        }
        selected.accountingYears = selection;
    }

    /**
     * Adds up the total of every stored certificate amount whose payment application's accounting
     * year is selected, ignoring the included flag. For example, with applications in year 1
     * (certificates 100 and 50) and year 2 (30), selecting [1] gives 150 and selecting [1, 2]
     * gives 180.
     */
    public BigDecimal totalPerFundAndAccountingYear(String fundId) {
        SelectedAccountingYears selected = selectedAccountingYears.get(fundId);
        BigDecimal total = BigDecimal.ZERO;
        for (EcPaymentApplicationPerFund ecPaymentApplicationPerFund : perFund.get(fundId)) {
            if (selected.accountingYears.contains(ecPaymentApplicationPerFund.getEcPaymentApplication().getAccountingYear().getId())) {
                for (CaCertificatePerEcPaymentApplication caCertificatePerEcPaymentApplication : ecPaymentApplicationPerFund.getCaCertificatesMap().values()) {
                    total = total.add(caCertificatePerEcPaymentApplication.getFundamount().getTotal());
                }
            }
        }
        return total;
    }

    public Map<String, List<EcPaymentApplicationPerFund>> getPerFund() {
        return perFund;
    }

    public void setPerFund(Map<String, List<EcPaymentApplicationPerFund>> perFund) {
        this.perFund = perFund;
    }

    public Map<String, SelectedAccountingYears> getSelectedAccountingYears() {
        return selectedAccountingYears;
    }

    public void setSelectedAccountingYears(Map<String, SelectedAccountingYears> selectedAccountingYears) {
        this.selectedAccountingYears = selectedAccountingYears;
    }

    public List<Boolean> getSelectAll() {
        return selectAll;
    }

    public void setSelectAll(List<Boolean> selectAll) {
        this.selectAll = selectAll;
    }

    public Map<String, ControlsPerFund> getControlsPerFundMap() {
        return controlsPerFundMap;
    }

    public void setControlsPerFundMap(Map<String, ControlsPerFund> controlsPerFundMap) {
        this.controlsPerFundMap = controlsPerFundMap;
    }
}
