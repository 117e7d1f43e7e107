package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WpCommunicationHasPartner;

/**
 * DAO of {@link WpCommunicationHasPartner}.
 */
public interface IWpCommunicationHasPartnerDAO extends IGenericDAO {

    /**
     * Removes the partner from all communication work packages.
     */
    void deleteAllPartner(Integer partnerId);
}
