/*
 * Checks that the partner contributions recorded on a partner progress report exactly match the
 * share of the declared expenditure that is not co-financed. Invoices are summed, with net-revenue
 * invoices subtracted. That net total is scaled by one minus the partner's co-financing rate and
 * compared with the sum of public and private contributions. On any mismatch, one error is added.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasPrivatecontributionDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IPaRepCheck;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class EmptyPartnerReport_CheckClass implements IPaRepCheck {
    @Override
    public CheckResultDTO check(PartnerprogressreportDTO partnerProgressReport, CheckResultDTO result) {
        // The single rule below writes into the result directly; the same instance is then
        // returned.
        shouldCoverNonCofinancedExpenditures(partnerProgressReport, result);
        return result;
    }

    private void shouldCoverNonCofinancedExpenditures(PartnerprogressreportDTO partnerProgressReport, CheckResultDTO result) {
        BigDecimal total = BigDecimal.ZERO;
        for (InvoiceDTO invoice : partnerProgressReport.getInvoices()) {
            // Net revenue reduces the expenditure base. For example, invoices of 1000 and 200,
            // with the 200 on the net-revenue budget line, give a total of 800.
            if (invoice.getBudgetLineDTO().getId().equals(BudgetLineTypes.NETREVENUE.getId()))
                total = total.subtract(invoice.getDeclaredamountineur());
            else
                total = total.add(invoice.getDeclaredamountineur());
        }

        BigDecimal totalPublicContributions = BigDecimal.ZERO;
        BigDecimal totalPrivateContributions = BigDecimal.ZERO;

        for (PartnerprogressreportHasPrivatecontributionDTO current : partnerProgressReport.getPartnerprogressreportHasPrivatecontributions().values()) {
            // A contribution is counted as public if its legal status is public, otherwise as
            // private if the status is private; a status that is neither adds to neither total.
            // Since the public test comes first, a status flagged as both counts once, as public.
            if (current.getPrivateContribution().getLegalstatus().getIspublic())
                totalPublicContributions = totalPublicContributions.add(current.getAmount());
            else if (current.getPrivateContribution().getLegalstatus().getIsprivate())
                totalPrivateContributions = totalPrivateContributions.add(current.getAmount());
        }

        final BigDecimal totalContributions = totalPublicContributions.add(totalPrivateContributions);
        // The co-financing rate is held as a percentage, so dividing by 100 turns 80 into 0.8.
        // Continuing the example, 800 × (1 − 0.8) rounded up to two decimals gives 160.00.
        final BigDecimal cofinRate = partnerProgressReport.getPartner().getCofinancingrate().divide(new BigDecimal(100));
        //TODO: check if rounding is correct here
        final BigDecimal toFinanceByPartner = total.multiply(BigDecimal.ONE.subtract(cofinRate)).setScale(2, RoundingMode.CEILING);
        // compareTo ignores scale, so a contribution total of 160 matches 160.00; any difference,
        // even one cent in either direction, records the error.
        if (totalContributions.compareTo(toFinanceByPartner) != 0) {
            result.addMessage(new ResultMessageDTO("Your partner contributions must match exactly the targeted value!", "Your partner contributions must match exactly the targeted value!", MessageSeverity.SEVERITY_ERROR));
            result.setStateCheck(ResultState.ERROR);
        }
    }
}
