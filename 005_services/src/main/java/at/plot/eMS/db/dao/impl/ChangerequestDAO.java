/*
 * Looks up change requests by the old or new project they link, lists the undecided ones and
 * records a history approval date. Request lists are ordered by request timestamp, with id
 * breaking ties.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.enums.ChangeRequestState;
import at.plot.eMS.db.dao.interfaces.IChangerequestDAO;
import at.plot.eMS.db.entity.Changerequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ChangerequestDAO extends GenericDAO implements IChangerequestDAO {

    @Override
    public List<Changerequest> getChangeRequestForProject(Integer projectNewId, boolean acceptedOnly) {
        String hql = "from Changerequest c where c.projectByProjectNewId.id = :projectId";
        // With acceptedOnly set, only requests whose decisionState equals the ACCEPTED key are
        // returned; otherwise every request of the new project is returned.
        if (acceptedOnly) {
            return list(hql + " and c.decisionState = :accepted order by c.timestampRequest, c.id", "projectId", projectNewId, "accepted",
                    ChangeRequestState.ACCEPTED.getKey());
        }
        return list(hql + " order by c.timestampRequest, c.id", "projectId", projectNewId);
    }

    @Override
    public List<Changerequest> getChangeRequestsForIds(Collection<Integer> ids) {
        // Null or empty ids give a new empty list instead of an empty in-list query; matching is
        // on the old project's id.
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<Changerequest>();
        }
        return list("from Changerequest c where c.projectByProjectOldId.id in (:ids) order by c.id", "ids", ids);
    }

    @Override
    public List<Changerequest> getNotApprovedChangerequests() {
        // decisionState is null is tested separately because not in evaluates to unknown for null
        // in SQL and would drop undecided requests; REFUSE and REFUSE2 both count as decided.
        return list("from Changerequest c where c.decisionState is null or c.decisionState not in (:decided)"
                + " order by c.timestampRequest, c.id", "decided", Arrays.asList(ChangeRequestState.ACCEPTED.getKey(),
                ChangeRequestState.REFUSE.getKey(), ChangeRequestState.REFUSE2.getKey()));
    }

    @Override
    public List<Changerequest> loadAllByNewestProjectId(Integer projectId) {
        // Same filter as getChangeRequestForProject, but the newest request comes first.
        return list("from Changerequest c where c.projectByProjectNewId.id = :projectId order by c.timestampRequest desc, c.id desc",
                "projectId", projectId);
    }

    @Override
    public void projectHistoryUpdateChangerequest(int changerequestId, Date histApprovaldate) {
        // Bulk update of one request's histApprovaldate that runs directly in the database,
        // bypassing entities already loaded in the session.
        execute("update Changerequest c set c.histApprovaldate = :date where c.id = :id", "date", histApprovaldate, "id", changerequestId);
    }
}
