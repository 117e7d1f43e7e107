/*
 * Holds a payment application's expenditures as a map from a String key to
 * EcPaymentApplicationExpendituresPerFund entries. The map is created empty in the constructor and
 * filled by callers through the returned reference.
 */
package at.plot.eMS.commons.dto.helper;

import java.util.HashMap;
import java.util.Map;

public class EcPaymentApplicationExpenditures {
	private Map<String,EcPaymentApplicationExpendituresPerFund> entries;
	
	public EcPaymentApplicationExpenditures(){
		this.entries = new HashMap<String,EcPaymentApplicationExpendituresPerFund>();
	}

	public Map<String,EcPaymentApplicationExpendituresPerFund> getEntries() {
		return entries;
	}

	public void setEntries(Map<String,EcPaymentApplicationExpendituresPerFund> entries) {
		this.entries = entries;
	}
}
