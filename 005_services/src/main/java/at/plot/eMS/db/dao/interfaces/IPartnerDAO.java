/*
 * Manages the partners of a project: lists with or without the associated partners, the lookup of
 * the lead partner, and two separate numberings. Lead and project partners share one numbering,
 * and associated partners have the other. getNextPartnerNr hands out the next number in either
 * numbering. updatePartnerNumbers moves the later partners up when a number becomes free, so each
 * numbering has no gaps. Before a partner is deleted, rewriteAP detaches its associated partners.
 * The flat rates for office and staff costs are written by partner id, each as a rate together
 * with a boolean.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Partner;

import java.math.BigDecimal;
import java.util.List;

/**
 * DAO of {@link Partner}.
 */
public interface IPartnerDAO extends IGenericDAO {

    /**
     * @return the associated partners attached to the partner in the project
     */
    List<Partner> getAssociatedPartnerListWithJoin(Integer projectId, Integer partnerId);

    /**
     * @return the lead partner(s) of the project
     */
    List<Partner> getLeadPartner(Integer projectId);

    /**
     * @param isPP true for the next number of a lead or project partner, false for the next number
     *            of an associated partner
     * @return the next free partner number in the project (1 for the first)
     */
    Integer getNextPartnerNr(Integer projectId, boolean isPP);

    /**
     * @return the next free sequence number of the project's partners (1 for the first)
     */
    Integer getNextPartnerSeqNr(Integer projectId);

    /**
     * Lists the partners of the project; the overload below adds an includeAP flag that can leave
     * out the associated partners.
     */
    List<Partner> getPartnerList(Integer projectId);

    /**
     * @param includeAP false to leave out the associated partners
     */
    List<Partner> getPartnerList(Integer projectId, boolean includeAP);

    /**
     * @return the project's partners that are not attached to another partner, with their texts
     */
    List<Partner> getPartnerListWithJoin(Integer projectId);

    /**
     * Returns the stored version number of the partner with the given id.
     */
    Integer getVersionById(Integer partnerId);

    /**
     * Detaches the associated partners of the partner, which is about to be deleted.
     */
    void rewriteAP(Integer partnerId);

    /**
     * Closes the gap a partner leaves in the numbering when it is removed from (or changes) its
     * role: the following partners of the same numbering (lead and project partners, or
     * associated partners) move up by one.
     *
     * @param removednumber the number the partner had, or -1 if no number became free
     * @param originalNumber the partner's number in its new role
     */
    void updatePartnerNumbers(int projectId, String role, String oldRole, Integer removednumber, Integer originalNumber);

    /**
     * Sets the partner's flat rate for office costs.
     */
    void updatePartnerOffice(Integer partnerId, BigDecimal rate, boolean value);

    /**
     * Sets the partner's flat rate for staff costs.
     */
    void updatePartnerStaff(Integer partnerId, BigDecimal rate, boolean value);
}
