/*
 * Spring repository for Horizontalprinciples that adds, to the inherited GenericDAO operations, a
 * query for entries not marked call-specific.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IHorizontalprinciplesDAO;
import at.plot.eMS.db.entity.Horizontalprinciples;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class HorizontalprinciplesDAO extends GenericDAO implements IHorizontalprinciplesDAO {

    @Override
    public List<Horizontalprinciples> getAllWithoutSpecification() {
        // A null callspecific counts as not call-specific; results are ordered by id.
        return list("from Horizontalprinciples h where h.callspecific is null or h.callspecific = false order by h.id");
    }
}
