/*
 * Collects CA certificates for an EC draft, grouped by fund, keeping under each fund only the
 * certificates that have no EC payment application link for that fund. init loads the map once per
 * view instance, and generateEcDraft hands the whole map to the report service in one call.
 * formatPaymentStatus turns an underscore-separated status into space-separated title case for
 * display.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.helper.CaCertificatePerFund;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component("generateEcDraftView")
public class GenerateEcDraftView implements Serializable {
    private static final long serialVersionUID = -4771029198455403582L;

    @Autowired
    private IUiConfig uiConfig;
    @Autowired
    private IReportService reportService;
    @Autowired
    private IProjectService projectService;
    @Autowired
    private IUserSession userSession;

    /**
     * Set by the first init call so that later calls keep the already loaded map.
     */
    private boolean initialized = false;
    /**
     * Null until init runs, so calling generateEcDraft before init passes null to the report
     * service.
     */
    private Map<String, List<CaCertificatePerFund>> caCertificatePerFundMap;

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        initCaCertificates();
    }

    /**
     * The match uses the fund stored in each link's id, not the payment application's own fund
     * amounts.
     */
    private boolean caCertificateHasEcPaymentApplicationWithFund(CacertificateDTO caCertificate, String fund) {
        for (EcPaymentApplicationHasCacertificateDTO hasCa : caCertificate.getEcPaymentApplicationHasCacertificates()) {
            if (hasCa.getId().getFund().equals(fund)) {
                return true;
            }
        }
        return false;
    }

    private void initCaCertificates() {
        caCertificatePerFundMap = new HashMap<>();
        List<CacertificateDTO> caCertificates = reportService.getCaCertificatesForEcDrafts();

        for (CacertificateDTO caCertificate : caCertificates) {
            // Each fund amount is checked on its own, so a certificate can be listed under some of
            // its funds and left out of others, and two amounts for the same fund list it twice.
            for (CacertificateFundamountDTO fundamount : caCertificate.getCacertificateFundamounts()) {
                //only add caCertificates per fund, where there is no corresponding ecPaymentApplication
                String fundId = fundamount.getFund();

                if (!caCertificateHasEcPaymentApplicationWithFund(caCertificate, fundId)) {
                    if (!caCertificatePerFundMap.containsKey(fundId)) {
                        caCertificatePerFundMap.put(fundId, new ArrayList<>());
                    }

                    caCertificatePerFundMap.get(fundamount.getFund()).add(new CaCertificatePerFund(fundId, caCertificate));
                }
            }
        }
    }

    /**
     * All funds are sent at once; any exception is caught, its stack trace printed, and an error
     * message shown instead of the success message.
     */
    public void generateEcDraft() {
        try {
            reportService.generateEcDraft(caCertificatePerFundMap, userSession.getUser(), userSession.getUserId());
            EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.generateEcDraft.draftGenerationSuccess.label"));
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.generateEcDraft.draftGenerationError.label"));
        }
    }

    /**
     * Lower-cases the text, turns underscores into spaces, then upper-cases the first letter of
     * each word; for example "PARTLY_PAID" becomes "partly paid", then "Partly Paid". The counter
     * i puts a space only between words, never after the last one. Every word must be non-empty,
     * because a doubled separator makes an empty part and substring(0, 1) then throws.
     */
    public String formatPaymentStatus(String status) {
        String result = "";
        String[] parts = status.toLowerCase().replace("_", " ").split(" ");
        int i = 0;
        for (String part : parts) {
            result += part.substring(0, 1).toUpperCase() + part.substring(1, part.length());
            i++;
            if (i < parts.length) {
                result += " ";
            }
        }
        return result;
    }

    public Map<String, List<CaCertificatePerFund>> getCaCertificatePerFundMap() {
        return caCertificatePerFundMap;
    }

    public void setCaCertificatePerFundMap(Map<String, List<CaCertificatePerFund>> caCertificatePerFundMap) {
        this.caCertificatePerFundMap = caCertificatePerFundMap;
    }
}
