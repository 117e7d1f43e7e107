/*
 * Reads and maintains a project's Partner rows, telling the LP, PP and AP roles apart by their
 * codes. LP and PP share one partner-number sequence and AP has its own, so getNextPartnerNr and
 * updatePartnerNumbers choose the role group the same way. Removing a numbered partner needs a
 * call to updatePartnerNumbers to shift the higher numbers down. Partners can point at another
 * partner through p.partner: getAssociatedPartnerListWithJoin reads such links and rewriteAP
 * clears them.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.entity.Partner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PartnerDAO extends GenericDAO implements IPartnerDAO {

    /**
     * Role codes stored in p.role; LP and PP are numbered together, AP separately.
     */
    private static final String ROLE_LP = "LP";
    private static final String ROLE_PP = "PP";
    private static final String ROLE_AP = "AP";

    @Override
    public List<Partner> getAssociatedPartnerListWithJoin(Integer projectId, Integer partnerId) {
        // distinct collapses the repeated Partner rows that left join fetch of the partnerMlcs
        // collection returns, one per mlc entry.
        return list("select distinct p from Partner p left join fetch p.partnerMlcs where p.project.id = :projectId"
                + " and p.partner.id = :partnerId order by p.partnerNumber, p.id", "projectId", projectId, "partnerId", partnerId);
    }

    @Override
    public List<Partner> getLeadPartner(Integer projectId) {
        return list("from Partner p where p.project.id = :projectId and p.role = :role order by p.id", "projectId", projectId,
                "role", ROLE_LP);
    }

    @Override
    public Integer getNextPartnerNr(Integer projectId, boolean isPP) {
        // Example: with isPP true and existing LP 1 plus PP 2 and 3, max is 3 and the next number
        // is 4; AP numbers are ignored.
        Integer max = first("select max(p.partnerNumber) from Partner p where p.project.id = :projectId and p.role in (:roles)",
                "projectId", projectId, "roles", isPP ? Arrays.asList(ROLE_LP, ROLE_PP) : Arrays.asList(ROLE_AP));
        // A group with no partners yet gives a null max, so numbering starts at 1.
        return max == null ? 1 : max + 1;
    }

    @Override
    public Integer getNextPartnerSeqNr(Integer projectId) {
        // seqNr is counted across all roles, unlike partnerNumber, which is split by role group.
        Integer max = first("select max(p.seqNr) from Partner p where p.project.id = :projectId", "projectId", projectId);
        return max == null ? 1 : max + 1;
    }

    @Override
    public List<Partner> getPartnerList(Integer projectId) {
        return list("from Partner p where p.project.id = :projectId order by p.partnerNumber, p.id", "projectId", projectId);
    }

    @Override
    public List<Partner> getPartnerList(Integer projectId, boolean includeAP) {
        if (includeAP) {
            return getPartnerList(projectId);
        }
        // The explicit null check keeps partners without a role, which <> alone would drop because
        // comparing null yields unknown.
        return list("from Partner p where p.project.id = :projectId and (p.role is null or p.role <> :ap) order by p.partnerNumber, p.id",
                "projectId", projectId, "ap", ROLE_AP);
    }

    @Override
    public List<Partner> getPartnerListWithJoin(Integer projectId) {
        // Returns only top-level partners, those without a p.partner link.
        return list("select distinct p from Partner p left join fetch p.partnerMlcs where p.project.id = :projectId"
                + " and p.partner is null order by p.partnerNumber, p.id", "projectId", projectId);
    }

    @Override
    public Integer getVersionById(Integer partnerId) {
        // Reads just the version column without loading the whole Partner.
        return first("select p.version from Partner p where p.id = :id", "id", partnerId);
    }

    @Override
    public void rewriteAP(Integer partnerId) {
        // Detaches every partner pointing at partnerId rather than deleting them.
        execute("update Partner p set p.partner = null where p.partner.id = :partnerId", "partnerId", partnerId);
    }

    @Override
    public void updatePartnerNumbers(int projectId, String role, String oldRole, Integer removednumber, Integer originalNumber) {
        // A null or negative number means nothing was removed, so the numbering is left untouched.
        if (removednumber == null || removednumber < 0) {
            return;
        }
        // oldRole picks the number group; any value other than AP, null included, selects LP and
        // PP.
        List<String> roles = ROLE_AP.equals(oldRole) ? Arrays.asList(ROLE_AP) : Arrays.asList(ROLE_LP, ROLE_PP);
        // Example: removing number 2 from 1, 2, 3, 4 in the same group shifts 3 and 4 down to 2
        // and 3.
        execute("update Partner p set p.partnerNumber = p.partnerNumber - 1 where p.project.id = :projectId and p.role in (:roles)"
                + " and p.partnerNumber > :removed", "projectId", projectId, "roles", roles, "removed", removednumber);
    }

    @Override
    public void updatePartnerOffice(Integer partnerId, BigDecimal rate, boolean value) {
        // A bulk HQL update writes the row directly, so a Partner already loaded in the session
        // keeps its old values.
        execute("update Partner p set p.budOfficeRate = :rate, p.budOfficeFlat = :flat where p.id = :id", "rate", rate, "flat", value,
                "id", partnerId);
    }

    @Override
    public void updatePartnerStaff(Integer partnerId, BigDecimal rate, boolean value) {
        // Same pattern as updatePartnerOffice, applied to the staff rate and flat flag.
        execute("update Partner p set p.budStaffRate = :rate, p.budStaffFlat = :flat where p.id = :id", "rate", rate, "flat", value,
                "id", partnerId);
    }
}
