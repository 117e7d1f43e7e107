/*
 * Lists the PurchaseOfLand rows of one project, ordered by id, through GenericDAO's list helper.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPurchaseOfLandDAO;
import at.plot.eMS.db.entity.PurchaseOfLand;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PurchaseOfLandDAO extends GenericDAO implements IPurchaseOfLandDAO {

    @Override
    public List<PurchaseOfLand> getPurchaseOfLandForProject(Integer projectId) {
        return list("from PurchaseOfLand p where p.project.id = :projectId order by p.id", "projectId", projectId);
    }
}
