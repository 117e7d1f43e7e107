/*
 * Entity with a Long primary key for a finance export; it declares no fields of its own.
 */
package com.gallabex.messeinfo.invoice;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * An export of invoices and payments to the finance accounting.
 */
public class FinanceExport implements IEntity<Long> {

	private static final long serialVersionUID = 1L;
}
