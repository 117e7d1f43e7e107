/*
 * Display labels of the invoice search fields, one constant per text, each resolved from the
 * invoice-label bundle with the constant's name as key. The three getString variants differ only
 * in the locale argument they hand on, and all of them pass this class's loader to
 * I18NStringHelper.
 */
package com.gallabex.messeinfo.invoice;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Labels of the invoice module.
 */
public enum InvoiceLabel implements I18NString {

	CustomerAccountNo_Invoice,
	HasClosedInvoice,
	AllInvoiceAmount,
	AllInvoiceOpenAmount,
	MaxReminderState,
	BalanceAmount,
	HasBalancedAccount,
	HasClosedUnprintedInvoice,
	HasInvoice,
	HasInvoiceWithReverseCharge,
	HasLastRemindersAtDate,
	HasMolliePaymentId,
	HasOverpaidInvoice,
	HasPayment,
	HasPaymentStatus,
	HasPaymentSystem,
	HasPaymentType,
	HasReminderState,
	HasReminders,
	HasUnbalancedInvoice,
	HasUnbalancedPayment,
	HasUnclosedInvoice,
	HasUnderpaidInvoice,
	InvoiceDate,
	InvoiceNo,
	PaymentAmount,
	PaymentBookingDates,
	PaymentNewDates,
	Payment_DocumentNumber,
	ReminderState,
	ReverseCharge,
	TotalPaymentAmount,
	UnbalancedPaymentsAmount;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.invoice.invoice-label";



	/**
	 * The bundle key is exactly the constant name, so Payment_DocumentNumber looks up
	 * Payment_DocumentNumber, and renaming a constant needs the same rename in the bundle.
	 * ReminderState uses the same bundle, so its constant names share this key space.
	 */
	private String getKey() {
		return name();
	}

	@Override
	public String getString() {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), getClass().getClassLoader());
	}

	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, getClass().getClassLoader());
	}

	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, getClass().getClassLoader());
	}
}
