/*
 * Lists a project's procurements in id order.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProcurementDAO;
import at.plot.eMS.db.entity.Procurement;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProcurementDAO extends GenericDAO implements IProcurementDAO {

    @Override
    public List<Procurement> getByProjectId(Integer projectId) {
        return list("from Procurement p where p.project.id = :projectId order by p.id", "projectId", projectId);
    }
}
