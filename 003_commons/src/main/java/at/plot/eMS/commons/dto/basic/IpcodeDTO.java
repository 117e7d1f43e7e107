/*
 * Serializable holder pairing a code string with an investment priority text and that priority's
 * numeric id; InvestmentPrioritiesDTO creates one empty in its default constructor.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class IpcodeDTO implements Serializable {

	private static final long serialVersionUID = -4505328353091595993L;

	private String code;
	private String investmentPriority;
	/**
	 * Primitive int, so an unset id reads as 0 rather than null.
	 */
	private int investmentPrioritiesesId;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getInvestmentPriority() {
		return investmentPriority;
	}
	public void setInvestmentPriority(String investmentPriority) {
		this.investmentPriority = investmentPriority;
	}
	public int getInvestmentPrioritiesesId() {
		return investmentPrioritiesesId;
	}
	public void setInvestmentPrioritiesesId(int investmentPrioritiesesId) {
		this.investmentPrioritiesesId = investmentPrioritiesesId;
	}
}
