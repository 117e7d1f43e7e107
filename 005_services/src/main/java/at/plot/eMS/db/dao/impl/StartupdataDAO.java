/*
 * Lists all startup data records of one project in id order; other operations come from
 * GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IStartupdataDAO;
import at.plot.eMS.db.entity.Startupdata;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class StartupdataDAO extends GenericDAO implements IStartupdataDAO {

    @Override
    public List<Startupdata> getAllStartupdataByProjectId(Integer projectId) {
        return list("from Startupdata s where s.project.id = :projectId order by s.id", "projectId", projectId);
    }
}
