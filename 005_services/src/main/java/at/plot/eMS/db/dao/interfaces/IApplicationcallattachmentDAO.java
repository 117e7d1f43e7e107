/*
 * Declares a lookup of the attachments of one application call and a save that hands back the id
 * the stored attachment received.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Applicationcallattachment;

import java.util.List;

/**
 * DAO of {@link Applicationcallattachment}.
 */
public interface IApplicationcallattachmentDAO extends IGenericDAO {

    List<Applicationcallattachment> getListByApplicationCallId(Integer applicationCallId);

    /**
     * Saves the attachment.
     *
     * @return its id
     */
    Integer saveApplicationcallattachment(Applicationcallattachment applicationcallattachment);
}
