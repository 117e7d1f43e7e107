/*
 * Deletes one OutputHasOutputIndicator together with the Outputattachments that point at it.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IOutputHasOutputIndicatorDAO;

import org.springframework.stereotype.Repository;

@Repository
public class OutputHasOutputIndicatorDAO extends GenericDAO implements IOutputHasOutputIndicatorDAO {

    @Override
    public void removeOutputHasOutputIndicator(Integer outputHasOutputIndicatorId) {
        // Bulk HQL deletes bypass cascading, so the attachments referencing the row must go before
        // the row itself.
        execute("delete from Outputattachments a where a.outputHasOutputIndicator.id = :id", "id", outputHasOutputIndicatorId);
        execute("delete from OutputHasOutputIndicator o where o.id = :id", "id", outputHasOutputIndicatorId);
    }
}
