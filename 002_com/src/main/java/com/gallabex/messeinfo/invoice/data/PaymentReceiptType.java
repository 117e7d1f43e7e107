/*
 * Receipt kinds of a payment; the enum declares no constants, so values() returns an empty array.
 */
package com.gallabex.messeinfo.invoice.data;

/**
 * Kind of a receipt for a payment.
 */
public enum PaymentReceiptType {

;
}
