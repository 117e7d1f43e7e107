/*
 * Loads every CA certificate once per view through the report service for the payment overview
 * page, and formats payment status codes for display.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * View-Bean for viewing the payment overview page
 */
@Scope("view")
@Component("paymentClaimOverviewView")
public class PaymentClaimOverviewView implements Serializable {

    private static final long serialVersionUID = 1430223292738244296L;

    @Autowired
    private IReportService reportService;

    /**
     * Makes repeated init calls load the certificate list only once per view instance.
     */
    private boolean initialized = false;

    private List<CacertificateDTO> caCertificates;

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        initCaCertificates();
    }

    private void initCaCertificates() {
        this.caCertificates = this.reportService.getAllCaCertificates();
    }


    /**
     * Lower-cases the status, turns underscores into spaces and capitalises each word, e.g.
     * "PARTLY_PAID" becomes "Partly Paid". Every part must be non-empty: an empty status or a
     * doubled separator makes substring throw StringIndexOutOfBoundsException.
     */
    public String formatPaymentStatus(String status) {
        String result = "";
        String[] parts = status.toLowerCase().replace("_", " ").split(" ");
        int partCount = 0;
        for (String part : parts) {
            result += part.substring(0, 1).toUpperCase() + part.substring(1, part.length());
            partCount++;
            // A space is added only between words, never after the last one.
            if (partCount < parts.length) {
                result += " ";
            }
        }
        return result;
    }

    public List<CacertificateDTO> getCaCertificates() {
        return this.caCertificates;
    }

    public void setCaCertificates(List<CacertificateDTO> caCertificates) {
        this.caCertificates = caCertificates;
    }
}
