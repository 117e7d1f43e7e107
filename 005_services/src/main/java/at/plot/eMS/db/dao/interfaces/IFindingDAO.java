/*
 * Queries the findings of controls: per control, split by whether they concern an invoice, the
 * last finding number used in a project, and whether any finding refers to a CA certificate for a
 * fund.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Finding;

import java.util.List;

/**
 * DAO of {@link Finding}.
 */
public interface IFindingDAO extends IGenericDAO {

    /**
     * @return true if a finding refers to the CA certificate and concerns a partner financed by the
     *         fund
     */
    boolean findingReferencesCaCertificate(Integer caCertificateId, String fund);

    /**
     * Takes the control's id.
     */
    List<Finding> getFindingsForControl(Integer controlId);

    /**
     * @return the highest finding number in the project, or 0 if it has none
     */
    int lastFindingNumberPerProject(int projectId);

    /**
     * @return the findings that concern an invoice
     */
    List<Finding> loadInvoiceFindings();

    /**
     * @return the findings that concern no invoice
     */
    List<Finding> loadNonInvoiceFindings();
}
