/*
 * Reads, counts and deletes a partner's first level control data by partner id.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Flc;

/**
 * DAO of {@link Flc}.
 */
public interface IFlcDAO extends IGenericDAO {

    void deleteAllPerPartner(Integer partnerId);

    /**
     * @return the first level control data of the partner, or null
     */
    Flc getFlcByPartnerId(Integer partnerId);

    /**
     * Returns the count as a Long.
     */
    Long partnerFlcCount(Integer partnerId);
}
