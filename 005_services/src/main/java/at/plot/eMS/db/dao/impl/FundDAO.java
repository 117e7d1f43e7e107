/*
 * Lists the funds linked to a programme.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFundDAO;
import at.plot.eMS.db.entity.Fund;
import at.plot.eMS.db.entity.Programme;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FundDAO extends GenericDAO implements IFundDAO {

    @Override
    public List<Fund> getFunds(Programme programme) {
        // Joins through the programmes collection and sorts by order and then id. Only programme's
        // id is read, so it must not be null.
        return list("select f from Fund f join f.programmes p where p.id = :programmeId order by f.order, f.id", "programmeId",
                programme.getId());
    }
}
