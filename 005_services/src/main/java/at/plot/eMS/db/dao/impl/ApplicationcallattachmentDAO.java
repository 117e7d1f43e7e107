/*
 * Lists the attachments of one application call in id order and saves a single attachment directly
 * through the Hibernate session.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IApplicationcallattachmentDAO;
import at.plot.eMS.db.entity.Applicationcallattachment;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ApplicationcallattachmentDAO extends GenericDAO implements IApplicationcallattachmentDAO {

    @Override
    public List<Applicationcallattachment> getListByApplicationCallId(Integer applicationCallId) {
        return list("from Applicationcallattachment a where a.applicationcall.id = :callId order by a.id", "callId", applicationCallId);
    }

    @Override
    public Integer saveApplicationcallattachment(Applicationcallattachment applicationcallattachment) {
        // saveOrUpdate inserts a new attachment or updates an existing one; the id is read
        // afterwards so that a newly inserted attachment returns the identifier it was given.
        getSession().saveOrUpdate(applicationcallattachment);
        return applicationcallattachment.getId();
    }
}
