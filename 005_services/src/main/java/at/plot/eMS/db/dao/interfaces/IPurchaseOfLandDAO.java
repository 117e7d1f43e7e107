/*
 * Reads the purchase-of-land entries of a project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PurchaseOfLand;

import java.util.List;

/**
 * DAO of {@link PurchaseOfLand}.
 */
public interface IPurchaseOfLandDAO extends IGenericDAO {

    /**
     * Lists the project's purchase-of-land entries.
     */
    List<PurchaseOfLand> getPurchaseOfLandForProject(Integer projectId);
}
