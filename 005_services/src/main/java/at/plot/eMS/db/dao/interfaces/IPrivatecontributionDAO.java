/*
 * Handles the private contributions of a partner and how they are declared in partner progress
 * reports. It lists and deletes contributions per partner and reads the contributions a report
 * declares. It removes a contribution from a report, with both passed as DTOs. It also copies the
 * partner's legal status and name onto the entry that is marked as the partner's own.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.Privatecontribution;

import java.util.List;

/**
 * DAO of {@link Privatecontribution}.
 */
public interface IPrivatecontributionDAO extends IGenericDAO {

    /**
     * Deletes every private contribution of the partner with the given id.
     */
    void deleteFromPartner(Integer partnerId);

    /**
     * Lists the private contributions of the partner with the given id.
     */
    List<Privatecontribution> findByPartnerId(Integer partnerId);

    /**
     * @return the private contributions declared in the partner report
     */
    List<PartnerprogressreportHasPrivatecontribution> getPartnerprogressreportHasPrivatecontributions(Integer partnerprogressreportId);

    /**
     * Removes the contribution from the partner report.
     *
     * @return true if it was declared in the report
     */
    boolean removeContribution(PrivateContributionDTO privateContribution, PartnerprogressreportDTO partnerprogressreportDTO);

    /**
     * Copies the partner's legal status and name onto its own contribution (the entry marked as
     * the partner's).
     */
    void updatePrivateContribution(Integer partnerId, Integer legalstatusId, String name);
}
