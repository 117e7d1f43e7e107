/*
 * Contract for an invoice check, which also gets the role passed to checkInvoice.
 */
package at.plot.eMS.services.plugin.check;

import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.services.interfaces.II18n;

public interface IInvoiceCheck {

	CheckResultDTO check(InvoiceDTO invoice, String role, CheckResultDTO result, II18n i18n, String language);
	
	}
