/*
 * Mutable value object of one payment, with a Long key from AbstractVO and a getter and setter for
 * each field. It links the payment to its event and payer by primary key, keeps the payer's name
 * as text, and holds the amount as a BigDecimal with its currency as a plain string. Cheque, bank
 * and credit card details sit side by side in their own fields.
 */
package com.gallabex.messeinfo.invoice.data;

import com.gallabex.messeinfo.contact.data.BankVO;
import com.gallabex.messeinfo.contact.data.CreditCardVO;
import com.gallabex.messeinfo.kernel.data.AbstractVO;

import de.brirotra.finance.PaymentType;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Data of a payment.
 */
public class PaymentVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key of the event the payment belongs to; null until set.
	 */
	private Long eventPK;

	/**
	 * Primary key of the paying person; payerName is held separately and is never derived from it
	 * here.
	 */
	private Long payerPK;

	private String payerName;

	private PaymentType type;

	/**
	 * BigDecimal keeps the exact decimal amount; null until set.
	 */
	private BigDecimal amount;

	/**
	 * Currency as a plain string, not as a CurrencyVO or java.util.Currency.
	 */
	private String currency;

	/**
	 * java.util.Date is mutable, and the getter and setter pass the same instance through, so
	 * changing that instance afterwards changes this object too.
	 */
	private Date bookingDate;

	private String documentNo;

	private String description;

	private String chequeNo;

	private String chequeBank;

	private BankVO bankVO;

	private CreditCardVO creditCardVO;

	/**
	 * Primitive int, so an unset credit account number reads as 0 rather than null.
	 */
	private int creditAccountNo;

	/**
	 * Customer account number as text, the same type as the key of CustomerAccountVO.
	 */
	private String customerAccountNo;


	public Long getEventPK() {
		return eventPK;
	}

	public void setEventPK(Long eventPK) {
		this.eventPK = eventPK;
	}

	public Long getPayerPK() {
		return payerPK;
	}

	public void setPayerPK(Long payerPK) {
		this.payerPK = payerPK;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public PaymentType getType() {
		return type;
	}

	public void setType(PaymentType type) {
		this.type = type;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Date getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(Date bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getDocumentNo() {
		return documentNo;
	}

	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getChequeNo() {
		return chequeNo;
	}

	public void setChequeNo(String chequeNo) {
		this.chequeNo = chequeNo;
	}

	public String getChequeBank() {
		return chequeBank;
	}

	public void setChequeBank(String chequeBank) {
		this.chequeBank = chequeBank;
	}

	public BankVO getBankVO() {
		return bankVO;
	}

	public void setBankVO(BankVO bankVO) {
		this.bankVO = bankVO;
	}

	public CreditCardVO getCreditCardVO() {
		return creditCardVO;
	}

	public void setCreditCardVO(CreditCardVO creditCardVO) {
		this.creditCardVO = creditCardVO;
	}

	public int getCreditAccountNo() {
		return creditAccountNo;
	}

	public void setCreditAccountNo(int creditAccountNo) {
		this.creditAccountNo = creditAccountNo;
	}

	public String getCustomerAccountNo() {
		return customerAccountNo;
	}

	public void setCustomerAccountNo(String customerAccountNo) {
		this.customerAccountNo = customerAccountNo;
	}
}
