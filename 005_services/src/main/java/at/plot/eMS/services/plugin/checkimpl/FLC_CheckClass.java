/*
 * Totals the FLC-certified amounts of a certificate's invoices and reports the sum as one
 * informational message. For a non-null certificate, check adds up the certified amounts, builds a
 * message whose title and text are the same localized label followed by the total, adds it to the
 * result and sets the state to WARNING. A null certificate leaves the result unchanged.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IFLCCheck;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;
import java.util.List;

public class FLC_CheckClass implements IFLCCheck {

	@Override
	public CheckResultDTO check(CertificateDTO certificateDTO, List<ChecklistDTO> checklistList, CheckResultDTO result,
			II18n i18n, String language) {
		
		if(certificateDTO != null)
		{
		
			BigDecimal amount = BigDecimal.ZERO;
			// Null invoices and invoices without a certified amount are skipped, so they add
			// nothing: amounts 100.50, null and 20 give 120.50.
			for(InvoiceDTO item: certificateDTO.getInvoices())
			{
				if(item != null && item.getFlcAmountcertified() != null)
				{
					amount = amount.add(item.getFlcAmountcertified());
				}
			}
			
			ResultMessageDTO message = new ResultMessageDTO();
			
			message.setTitle(i18n.getValue("mrcheck.theCertifiedAmountIs.label", language, 0) + " " + amount.toString());
			message.setText(i18n.getValue("mrcheck.theCertifiedAmountIs.label", language, 0) + " " + amount.toString());
			message.setSeverity(MessageSeverity.SEVERITY_INFO);
			result.addMessage(message);
			result.setStateCheck(ResultState.WARNING);
		}
		
		return result;
	}
	

}
