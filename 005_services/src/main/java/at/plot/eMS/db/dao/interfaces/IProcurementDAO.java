/*
 * Adds to the generic DAO operations a lookup of the procurements of one project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Procurement;

import java.util.List;

/**
 * DAO of {@link Procurement}.
 */
public interface IProcurementDAO extends IGenericDAO {

    /**
     * Lists the procurements of the project with the given id.
     */
    List<Procurement> getByProjectId(Integer projectId);
}
