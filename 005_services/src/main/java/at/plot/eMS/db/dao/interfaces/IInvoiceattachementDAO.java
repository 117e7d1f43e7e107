/*
 * Declares, on top of the generic DAO operations, a lookup of the attachments of one invoice.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Invoiceattachement;

import java.util.List;

/**
 * DAO of {@link Invoiceattachement}.
 */
public interface IInvoiceattachementDAO extends IGenericDAO {

    /**
     * Returns the attachments of the invoice whose id is given.
     */
    List<Invoiceattachement> getInvoiceAttachmentList(Integer invoiceId);
}
