/*
 * Reads the subpartners of a partner.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Subpartner;

import java.util.List;

/**
 * DAO of {@link Subpartner}.
 */
public interface ISubpartnerDAO extends IGenericDAO {

    /**
     * Lists the subpartners of the partner with the id.
     */
    List<Subpartner> getSubpartnersFromPartner(Integer partnerId);
}
