package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Cofinancingsource;

import java.util.List;

/**
 * DAO of {@link Cofinancingsource}.
 */
public interface ICofinancingsourceDAO extends IGenericDAO {

    /**
     * @return the cofinancing sources in their order (the sources table holds those of the
     *         programme the installation runs)
     */
    List<Cofinancingsource> getCofinList(Integer programmeId);
}
