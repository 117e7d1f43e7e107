/*
 * Queries findings per control or by invoice link, tests whether a finding points at a CA
 * certificate and fund, and finds a project's highest finding number.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFindingDAO;
import at.plot.eMS.db.entity.Finding;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FindingDAO extends GenericDAO implements IFindingDAO {

    @Override
    public boolean findingReferencesCaCertificate(Integer caCertificateId, String fund) {
        // Compares the certificate id with f.cacertificatenumber, and the fund with the id of the
        // partner's cofinancing source. True when at least one finding matches.
        return count("select count(*) from Finding f where f.cacertificatenumber = :caId and f.partner.cofinancingsource.id = :fund",
                "caId", caCertificateId, "fund", fund) > 0;
    }

    @Override
    public List<Finding> getFindingsForControl(Integer controlId) {
        return list("from Finding f where f.control.id = :controlId order by f.number, f.id", "controlId", controlId);
    }

    @Override
    public int lastFindingNumberPerProject(int projectId) {
        // Takes the maximum over all controls of the project. The result is 0 when the project has
        // no findings; numbers 1 to 4 give 4.
        Integer max = first("select max(f.number) from Finding f where f.control.project.id = :projectId", "projectId", projectId);
        return max == null ? 0 : max;
    }

    @Override
    public List<Finding> loadInvoiceFindings() {
        // Findings that have an invoice. The query below returns the rest, so together the two
        // lists cover all findings.
        return list("from Finding f where f.invoice is not null order by f.id");
    }

    @Override
    public List<Finding> loadNonInvoiceFindings() {
        return list("from Finding f where f.invoice is null order by f.id");
    }
}
