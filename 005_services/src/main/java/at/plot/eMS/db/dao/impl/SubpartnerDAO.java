/*
 * Lists the subpartners of one partner in id order; other operations are inherited from
 * GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ISubpartnerDAO;
import at.plot.eMS.db.entity.Subpartner;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SubpartnerDAO extends GenericDAO implements ISubpartnerDAO {

    @Override
    public List<Subpartner> getSubpartnersFromPartner(Integer partnerId) {
        return list("from Subpartner s where s.partner.id = :partnerId order by s.id", "partnerId", partnerId);
    }
}
