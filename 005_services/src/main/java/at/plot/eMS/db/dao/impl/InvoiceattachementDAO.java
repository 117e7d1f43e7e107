/*
 * Loads the attachments of one invoice through GenericDAO's list helper, passing the HQL query
 * followed by its parameter name and value.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IInvoiceattachementDAO;
import at.plot.eMS.db.entity.Invoiceattachement;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class InvoiceattachementDAO extends GenericDAO implements IInvoiceattachementDAO {

    @Override
    public List<Invoiceattachement> getInvoiceAttachmentList(Integer invoiceId) {
        // Ordering by ascending id keeps the attachment sequence repeatable across calls.
        return list("from Invoiceattachement a where a.invoice.id = :invoiceId order by a.id", "invoiceId", invoiceId);
    }
}
