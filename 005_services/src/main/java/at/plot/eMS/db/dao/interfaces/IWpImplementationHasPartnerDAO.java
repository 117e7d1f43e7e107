package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WpImplementationHasPartner;

/**
 * DAO of {@link WpImplementationHasPartner}.
 */
public interface IWpImplementationHasPartnerDAO extends IGenericDAO {

    /**
     * Removes the partner from all implementation work packages.
     */
    void deleteAllPartner(Integer partnerId);
}
