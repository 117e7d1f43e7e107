package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Validation;

import java.util.List;

/**
 * DAO of {@link Validation}.
 */
public interface IValidationDAO extends IGenericDAO {

    /**
     * @return all validations with their texts and elements loaded
     */
    List<Validation> getAllIncludingMlcsAndElement();
}
