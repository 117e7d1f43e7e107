/*
 * Names three keys for ordering invoices: id, no and date.
 */
package com.gallabex.messeinfo.invoice.interfaces;

public enum InvoiceOrder {
    id,
    no,
    date
}
