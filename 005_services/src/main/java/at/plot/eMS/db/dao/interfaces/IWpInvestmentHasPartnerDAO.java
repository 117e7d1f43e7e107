package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.WpInvestmentHasPartner;

/**
 * DAO of {@link WpInvestmentHasPartner}.
 */
public interface IWpInvestmentHasPartnerDAO extends IGenericDAO {

    /**
     * Removes the partner from all investment work packages.
     */
    void deleteAllPartner(Integer partnerId);
}
