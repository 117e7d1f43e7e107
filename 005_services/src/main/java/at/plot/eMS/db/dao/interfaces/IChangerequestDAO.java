/*
 * Declares access to change requests, which are tied to a project through the id of the project's
 * new version. Their decision is accepted, refused or still open. They can be listed for one
 * version, optionally accepted only, or by id. Open ones can be listed across all projects, and
 * the approval date of a change request can be set in the project history.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Changerequest;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * DAO of {@link Changerequest}.
 */
public interface IChangerequestDAO extends IGenericDAO {

    /**
     * @param acceptedOnly true to return only the change requests whose decision is "accepted"
     * @return the change requests whose new project version is the given project
     */
    List<Changerequest> getChangeRequestForProject(Integer projectNewId, boolean acceptedOnly);

    /**
     * Loads the change requests for a whole collection of ids in one call.
     */
    List<Changerequest> getChangeRequestsForIds(Collection<Integer> ids);

    /**
     * @return the change requests without a final decision (neither accepted nor refused)
     */
    List<Changerequest> getNotApprovedChangerequests();

    /**
     * @return all change requests of the project (as the newest version), the latest first
     */
    List<Changerequest> loadAllByNewestProjectId(Integer projectId);

    /**
     * Sets the approval date recorded in the project history.
     */
    void projectHistoryUpdateChangerequest(int changerequestId, Date histApprovaldate);
}
