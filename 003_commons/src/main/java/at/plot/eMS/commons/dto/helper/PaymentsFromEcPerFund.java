/*
 * Groups, for one fund id, the payments received from the EC and the EC payment applications, each
 * map keyed by an Integer. Both maps start empty and the getters hand out the live maps, which
 * callers fill directly.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.PaymentFromEcDTO;

import java.util.HashMap;
import java.util.Map;

public class PaymentsFromEcPerFund {
	private String fundId;
	private Map<Integer, PaymentFromEcDTO> paymentsFromEc = new HashMap<>();
	/**
	 * Kept separate from paymentsFromEc; nothing here links a payment to an application, so any
	 * matching by key is left to callers.
	 */
	private Map<Integer, EcPaymentApplicationDTO> ecPaymentApplications = new HashMap<>();

	public PaymentsFromEcPerFund(String fundId) {
		this.fundId = fundId;
	}

	public String getFundId() {
		return fundId;
	}

	public void setFundId(String fundId) {
		this.fundId = fundId;
	}

	public Map<Integer, PaymentFromEcDTO> getPaymentsFromEc() {
		return paymentsFromEc;
	}

	public void setPaymentsFromEc(Map<Integer, PaymentFromEcDTO> paymentsFromEc) {
		this.paymentsFromEc = paymentsFromEc;
	}

	public Map<Integer, EcPaymentApplicationDTO> getEcPaymentApplications() {
		return ecPaymentApplications;
	}

	public void setEcPaymentApplications(Map<Integer, EcPaymentApplicationDTO> ecPaymentApplications) {
		this.ecPaymentApplications = ecPaymentApplications;
	}

}
