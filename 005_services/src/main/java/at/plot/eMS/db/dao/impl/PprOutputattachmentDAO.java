/*
 * Deletes all output attachments belonging to one partner report output link in a single bulk HQL
 * statement.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPprOutputattachmentDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PprOutputattachmentDAO extends GenericDAO implements IPprOutputattachmentDAO {

    @Override
    public void removePprOutputattachmentDAO(Integer partnerprogressreportHasOutputId) {
        execute("delete from PprOutputattachment a where a.partnerprogressreportHasOutput.id = :id", "id", partnerprogressreportHasOutputId);
    }
}
