/*
 * Finds attachments either by upload type and reference id, or by project and the jtsinternal
 * flag, and hands out the next free attachment number within the same two scopes. Lists are
 * ordered by number and then id.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAttachmentDAO;
import at.plot.eMS.db.entity.Attachment;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AttachmentDAO extends GenericDAO implements IAttachmentDAO {

    @Override
    public List<Attachment> getAttachments(String uploadtype, Integer refId) {
        return list("from Attachment a where a.uploadtype = :uploadtype and a.refId = :refId order by a.number, a.id",
                "uploadtype", uploadtype, "refId", refId);
    }

    @Override
    public List<Attachment> getAttachmentsByProjectId(int projectId, boolean jtsinternal) {
        return list("from Attachment a where a.project.id = :projectId and a.jtsinternal = :jtsinternal order by a.number, a.id",
                "projectId", projectId, "jtsinternal", jtsinternal);
    }

    @Override
    public Integer getNextAttachmentNumber(Integer projectId, boolean jtsinternal) {
        Integer max = first("select max(a.number) from Attachment a where a.project.id = :projectId and a.jtsinternal = :jtsinternal",
                "projectId", projectId, "jtsinternal", jtsinternal);
        // max is null when the scope has no attachments yet, so numbering starts at 1; with
        // numbers 1 to 4 present the next one is 5.
        return max == null ? 1 : max + 1;
    }

    /**
     * Overload scoped by reference id and upload type instead of project; it returns a primitive
     * int but follows the same null-means-1 rule.
     */
    @Override
    public int getNextAttachmentNumber(Integer refId, String uploadtype) {
        Integer max = first("select max(a.number) from Attachment a where a.refId = :refId and a.uploadtype = :uploadtype",
                "refId", refId, "uploadtype", uploadtype);
        return max == null ? 1 : max + 1;
    }
}
