/*
 * Manages a partner's private contributions and the amounts attached to progress reports. It lists
 * and deletes contributions by partner, loads a report's contribution rows, detaches one
 * contribution from a report, and updates the entries that describe the partner itself.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.db.dao.interfaces.IPrivatecontributionDAO;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.Privatecontribution;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PrivatecontributionDAO extends GenericDAO implements IPrivatecontributionDAO {

    @Override
    public void deleteFromPartner(Integer partnerId) {
        // Bulk delete of all contributions of the partner, whatever their ispartner flag.
        execute("delete from Privatecontribution p where p.partner.id = :partnerId", "partnerId", partnerId);
    }

    @Override
    public List<Privatecontribution> findByPartnerId(Integer partnerId) {
        return list("from Privatecontribution p where p.partner.id = :partnerId order by p.privatecontributionId", "partnerId", partnerId);
    }

    @Override
    public List<PartnerprogressreportHasPrivatecontribution> getPartnerprogressreportHasPrivatecontributions(Integer partnerprogressreportId) {
        // join fetch loads each row's contribution in the same query, so reading it later needs no
        // further lookup.
        return list("select p from PartnerprogressreportHasPrivatecontribution p join fetch p.privatecontribution"
                + " where p.partnerprogressreport.id = :reportId order by p.id", "reportId", partnerprogressreportId);
    }

    @Override
    public boolean removeContribution(PrivateContributionDTO privateContribution, PartnerprogressreportDTO partnerprogressreportDTO) {
        // Deletes only the link between this contribution and this report, never the contribution
        // itself; the result is true when execute's count is above zero.
        return execute("delete from PartnerprogressreportHasPrivatecontribution p where p.privatecontribution.privatecontributionId = :pcId"
                + " and p.partnerprogressreport.id = :reportId", "pcId", privateContribution.getPrivatecontributionId(), "reportId",
                partnerprogressreportDTO.getId()) > 0;
    }

    @Override
    public void updatePrivateContribution(Integer partnerId, Integer legalstatusId, String name) {
        // Only rows flagged ispartner change: the subquery sets their legal status to the
        // Legalstatus with legalstatusId, and source takes the given name.
        execute("update Privatecontribution p set p.legalstatus = (select l from Legalstatus l where l.id = :legalstatusId),"
                + " p.source = :name where p.partner.id = :partnerId and p.ispartner = true", "legalstatusId", legalstatusId, "name", name,
                "partnerId", partnerId);
    }
}
