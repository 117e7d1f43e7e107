/*
 * Spring repository bean whose data access comes entirely from methods inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IInvoiceamounthistoryDAO;

import org.springframework.stereotype.Repository;

@Repository
public class InvoiceamounthistoryDAO extends GenericDAO implements IInvoiceamounthistoryDAO {
}
