package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.OutputHasOutputIndicator;

/**
 * DAO of {@link OutputHasOutputIndicator}.
 */
public interface IOutputHasOutputIndicatorDAO extends IGenericDAO {

    /**
     * Deletes the output's indicator entry with its attachments.
     */
    void removeOutputHasOutputIndicator(Integer outputHasOutputIndicatorId);
}
