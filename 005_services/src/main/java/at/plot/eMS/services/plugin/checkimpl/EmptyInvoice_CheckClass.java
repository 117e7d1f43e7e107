/*
 * Invoice check that returns the given result as is, with no message added and the state
 * unchanged, whatever invoice or role is passed.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IInvoiceCheck;

/**
 * Dummy test implementation for test purposes
 *
 */
public class EmptyInvoice_CheckClass implements IInvoiceCheck {

	@Override
	public CheckResultDTO check(InvoiceDTO invoice, String role, CheckResultDTO result, II18n i18n, String language) {
		return result;
	}
    

}
