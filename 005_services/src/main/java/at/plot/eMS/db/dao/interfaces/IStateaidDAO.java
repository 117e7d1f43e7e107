/*
 * Reads, counts and deletes the state aid data of partners.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Stateaid;

import java.util.List;

/**
 * DAO of {@link Stateaid}.
 */
public interface IStateaidDAO extends IGenericDAO {

    /**
     * Deletes all state aid data of the partner.
     */
    void deleteAllPerPartner(Integer partnerId);

    /**
     * @return the partner's state aid data, or null
     */
    Stateaid getStateaidDTOByPartner(Integer partnerId);

    /**
     * Narrows the partner's state aid data to one startup data entry.
     */
    List<Stateaid> getStateaidDTOByPartnerAndStartupData(Integer partnerId, Integer startupdataId);

    /**
     * Counts the partner's state aid entries; the result is a boxed Long.
     */
    Long partnerStateaidsCount(Integer partnerId);
}
