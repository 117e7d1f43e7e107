package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Invoiceamounthistory;

/**
 * DAO of {@link Invoiceamounthistory}.
 */
public interface IInvoiceamounthistoryDAO extends IGenericDAO {
}
