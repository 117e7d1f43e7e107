/*
 * Flags an invoice by its amount in original currency and adds at most one message per call. Above
 * 1000000, check adds an error and sets the state to ERROR. Above 500000 it adds a warning and
 * sets WARNING, and at or below 500000 it adds nothing. A missing invoice or a missing amount is
 * reported as an error.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IInvoiceCheck;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;

/**
 * implements the IInvoiceCheck-Interface
 *
 */
public class Invoice_CheckClass implements IInvoiceCheck {

    @Override
    public CheckResultDTO check(InvoiceDTO invoice, String role, CheckResultDTO result, II18n i18n, String language) {
        if (invoice != null && invoice.getAmountOriginalcurrency() != null) {
            // The test compares compareTo with 1, which holds only for a strictly greater amount,
            // so exactly 1000000 falls through to the warning branch and 1000000.01 is an error.
            if (invoice.getAmountOriginalcurrency().compareTo(new BigDecimal(1000000)) == 1) {
                ResultMessageDTO message = new ResultMessageDTO();
                message.setTitle("Error"); //TODO i18n
                message.setText("The invoice-amount is too big"); //TODO i18n
                message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                result.addMessage(message);
                result.setStateCheck(ResultState.ERROR);

            } else if (invoice.getAmountOriginalcurrency().compareTo(new BigDecimal(500000)) == 1) {
                ResultMessageDTO message = new ResultMessageDTO();
                message.setTitle("Warning"); //TODO i18n
                message.setText("The invoice-amount is big"); //TODO i18n
                message.setSeverity(MessageSeverity.SEVERITY_WARN);
                result.addMessage(message);
                result.setStateCheck(ResultState.WARNING);

            }
        } else {
            // Reached both for a null invoice and for an invoice whose amount is null; both get
            // the same error text.
            ResultMessageDTO message = new ResultMessageDTO();
            message.setTitle("Error"); //TODO i18n
            message.setText("The invoice is null!!"); //TODO i18n
            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
            result.addMessage(message);
            result.setStateCheck(ResultState.ERROR);
        }

        return result;
    }

}
