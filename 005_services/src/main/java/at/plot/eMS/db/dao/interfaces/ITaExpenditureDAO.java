/*
 * Reads the technical assistance expenditure of an institution.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.TaExpenditure;

import java.util.List;

/**
 * DAO of {@link TaExpenditure}.
 */
public interface ITaExpenditureDAO extends IGenericDAO {

    /**
     * Lists the expenditure of the institution with the id.
     */
    List<TaExpenditure> findByInstitutionId(Integer institutionId);
}
