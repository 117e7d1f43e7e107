package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Attachment;

import java.util.List;

/**
 * DAO of {@link Attachment}.
 */
public interface IAttachmentDAO extends IGenericDAO {

    /**
     * @return the attachments uploaded for the object of the given upload type and id
     */
    List<Attachment> getAttachments(String uploadtype, Integer refId);

    /**
     * @param jtsinternal true for the secretariat's internal attachments, false for the applicant's
     */
    List<Attachment> getAttachmentsByProjectId(int projectId, boolean jtsinternal);

    /**
     * @return the next free attachment number of the project (1 for the first)
     */
    Integer getNextAttachmentNumber(Integer projectId, boolean jtsinternal);

    /**
     * @return the next free attachment number of the referenced object (1 for the first)
     */
    int getNextAttachmentNumber(Integer refId, String uploadtype);
}
