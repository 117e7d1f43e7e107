/*
 * Deletes all WpManagementHasPartner links of one partner, matched on the partnerId part of the
 * composite id, as one bulk HQL statement without cascades or entity callbacks.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWpManagementHasPartnerDAO;

import org.springframework.stereotype.Repository;

@Repository
public class WpManagementHasPartnerDAO extends GenericDAO implements IWpManagementHasPartnerDAO {

    @Override
    public void deleteAllPartner(Integer partnerId) {
        execute("delete from WpManagementHasPartner w where w.id.partnerId = :partnerId", "partnerId", partnerId);
    }
}
