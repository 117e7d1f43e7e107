/*
 * Adds a per-project lookup of Additionaltext entities to the generic operations inherited from
 * IGenericDAO.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Additionaltext;

import java.util.List;

/**
 * DAO of {@link Additionaltext}.
 */
public interface IAdditionaltextDAO extends IGenericDAO {

    List<Additionaltext> getAdditionalTextByProjectId(Integer projectId);
}
