package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFlcDAO;
import at.plot.eMS.db.entity.Flc;

import org.springframework.stereotype.Repository;

@Repository
public class FlcDAO extends GenericDAO implements IFlcDAO {

    /**
     * Removes every Flc row of the partner in a single bulk delete.
     */
    @Override
    public void deleteAllPerPartner(Integer partnerId) {
        execute("delete from Flc f where f.partner.id = :partnerId", "partnerId", partnerId);
    }

    @Override
    public Flc getFlcByPartnerId(Integer partnerId) {
        // The query has no order by, so if a partner has several rows, which one comes back is not
        // fixed. Returns null when there is none.
        return first("from Flc f where f.partner.id = :partnerId", "partnerId", partnerId);
    }

    @Override
    public Long partnerFlcCount(Integer partnerId) {
        // Counts the partner's Flc rows; a partner without rows gives 0.
        return count("select count(*) from Flc f where f.partner.id = :partnerId", "partnerId", partnerId);
    }
}
