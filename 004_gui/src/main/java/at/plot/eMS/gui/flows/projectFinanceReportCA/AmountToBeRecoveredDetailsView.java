/*
 * Variant of the accounting-year overview view that initializes its parent with the
 * "amountToBeRecovered" key.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import java.io.Serializable;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component(value = "amountToBeRecoveredDetailsView")
public class AmountToBeRecoveredDetailsView extends AccountingYearOverviewView implements Serializable {
	private static final long serialVersionUID = 6098340462011231050L;
	
	private boolean initialized = false;
	
	
	
	public void init() {
	   	// Runs on every call, before the flag check, so this class's flag does not guard it.
	   	super.init("amountToBeRecovered");
	   	if (initialized)
    		return;
    	initialized = true;
    }

}
