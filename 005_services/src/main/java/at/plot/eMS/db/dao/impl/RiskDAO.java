/*
 * Lists the risks of one project in id order; everything else is inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IRiskDAO;
import at.plot.eMS.db.entity.Risk;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RiskDAO extends GenericDAO implements IRiskDAO {

    @Override
    public List<Risk> getRisksFromProject(Integer projectId) {
        return list("from Risk r where r.project.id = :projectId order by r.id", "projectId", projectId);
    }
}
