/*
 * Deletes all WpImplementationHasPartner links of one partner, matched on the partnerId part of
 * the composite id, as one bulk HQL statement that runs no cascades or entity callbacks.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IWpImplementationHasPartnerDAO;

import org.springframework.stereotype.Repository;

@Repository
public class WpImplementationHasPartnerDAO extends GenericDAO implements IWpImplementationHasPartnerDAO {

    @Override
    public void deleteAllPartner(Integer partnerId) {
        execute("delete from WpImplementationHasPartner w where w.id.partnerId = :partnerId", "partnerId", partnerId);
    }
}
