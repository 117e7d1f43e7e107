package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Budgetline;

import java.util.List;

/**
 * DAO of {@link Budgetline}.
 */
public interface IBudgetlineDAO extends IGenericDAO {

    /**
     * @return all budget lines with their texts loaded, in their order
     */
    List<Budgetline> findAllIncludingMlc();
}
