/*
 * Reads, counts and bulk-deletes state-aid records that are keyed by partner. One read is also
 * narrowed to a single startup data record.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IStateaidDAO;
import at.plot.eMS.db.entity.Stateaid;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class StateaidDAO extends GenericDAO implements IStateaidDAO {

    @Override
    public void deleteAllPerPartner(Integer partnerId) {
        // This bulk HQL delete bypasses the session, so Stateaid entities already loaded there
        // keep existing in memory.
        execute("delete from Stateaid s where s.partner.id = :partnerId", "partnerId", partnerId);
    }

    @Override
    public Stateaid getStateaidDTOByPartner(Integer partnerId) {
        // Sorting by id puts a partner's earliest-created record first when the partner has
        // several.
        return first("from Stateaid s where s.partner.id = :partnerId order by s.id", "partnerId", partnerId);
    }

    @Override
    public List<Stateaid> getStateaidDTOByPartnerAndStartupData(Integer partnerId, Integer startupdataId) {
        return list("from Stateaid s where s.partner.id = :partnerId and s.startupdata.id = :startupdataId order by s.id", "partnerId",
                partnerId, "startupdataId", startupdataId);
    }

    @Override
    public Long partnerStateaidsCount(Integer partnerId) {
        // Returns the raw count, which is zero for a partner without state aid.
        return count("select count(*) from Stateaid s where s.partner.id = :partnerId", "partnerId", partnerId);
    }
}
