package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WpManagementHasPartner;

/**
 * DAO of {@link WpManagementHasPartner}.
 */
public interface IWpManagementHasPartnerDAO extends IGenericDAO {

    /**
     * Removes the partner from all management work packages.
     */
    void deleteAllPartner(Integer partnerId);
}
