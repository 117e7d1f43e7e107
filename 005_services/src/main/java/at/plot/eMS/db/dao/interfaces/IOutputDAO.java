package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Output;

import java.util.List;

/**
 * DAO of {@link Output}.
 */
public interface IOutputDAO extends IGenericDAO {

    /**
     * @return the outputs of the project's work packages
     */
    List<Output> findByProjectID(Integer projectId);

    /**
     * Deletes the output with its texts.
     */
    void removeOutput(Integer outputId);
}
