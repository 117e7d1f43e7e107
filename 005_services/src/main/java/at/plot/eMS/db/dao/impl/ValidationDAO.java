/*
 * Spring repository for Validation entities. Its one query fetch-joins each validation's
 * validationMlcs collection and its uiElement in a single round trip, and uses distinct to drop
 * the repeated rows that a collection fetch join produces.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IValidationDAO;
import at.plot.eMS.db.entity.Validation;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ValidationDAO extends GenericDAO implements IValidationDAO {

    @Override
    public List<Validation> getAllIncludingMlcsAndElement() {
        return list("select distinct v from Validation v left join fetch v.validationMlcs left join fetch v.uiElement order by v.id");
    }
}
