/*
 * Reads the startup data entries of a project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Startupdata;

import java.util.List;

/**
 * DAO of {@link Startupdata}.
 */
public interface IStartupdataDAO extends IGenericDAO {

    /**
     * Lists the project's startup data entries.
     */
    List<Startupdata> getAllStartupdataByProjectId(Integer projectId);
}
