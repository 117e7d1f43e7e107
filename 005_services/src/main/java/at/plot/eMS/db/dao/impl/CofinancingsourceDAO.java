/*
 * Lists Cofinancingsource rows through the GenericDAO list helper.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICofinancingsourceDAO;
import at.plot.eMS.db.entity.Cofinancingsource;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CofinancingsourceDAO extends GenericDAO implements ICofinancingsourceDAO {

    /**
     * Returns every cofinancing source, sorted by order and then by id so rows with equal order
     * keep a fixed sequence.
     */
    @Override
    public List<Cofinancingsource> getCofinList(Integer programmeId) {
        return list("from Cofinancingsource c order by c.order, c.id");
    }
}
