/*
 * Implements an invoice check that inspects nothing and adds no findings.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IInvoiceCheck;

public class EmptyInvoice_CheckClass implements IInvoiceCheck {
    @Override
    public CheckResultDTO check(InvoiceDTO invoice, String role, CheckResultDTO result, II18n i18n, String language) {
        // Returns the same result object that was passed in, unchanged; invoice, role, i18n and
        // language are all ignored.
        return result;
    }
}
