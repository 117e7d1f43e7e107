/*
 * Holds one recorded payment: the payment application object it belongs to, a payment type object,
 * a comment, a payment date, the paid amount and a fund given as a String.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * null.
 */
public class PaymentFromEcDTO implements Serializable {
	private static final long serialVersionUID = 5788037583143692833L;
	
	private Integer id;
	private EcPaymentApplicationDTO ecPaymentApplication;
	private TypeOfPaymentDTO typeOfPayment;
	private String comment;
	/**
	 * Held by reference, so changing the Date passed in or returned also changes this record.
	 */
	private Date datPayment;
	/**
	 * BigDecimal keeps the exact decimal amount; null until set, with no zero default.
	 */
	private BigDecimal paidAmount;
	private String fund;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public EcPaymentApplicationDTO getEcPaymentApplication() {
		return ecPaymentApplication;
	}

	public void setEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplication) {
		this.ecPaymentApplication = ecPaymentApplication;
	}

	public TypeOfPaymentDTO getTypeOfPayment() {
		return typeOfPayment;
	}

	public void setTypeOfPayment(TypeOfPaymentDTO typeOfPayment) {
		this.typeOfPayment = typeOfPayment;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getDatPayment() {
		return datPayment;
	}

	public void setDatPayment(Date datPayment) {
		this.datPayment = datPayment;
	}

	public BigDecimal getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(BigDecimal paidAmount) {
		this.paidAmount = paidAmount;
	}

	public String getFund() {
		return fund;
	}

	public void setFund(String fund) {
		this.fund = fund;
	}
	
}
