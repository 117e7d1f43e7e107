/*
 * Lists the outputs of a project, reached through each output's workpackage, and deletes single
 * outputs.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IOutputDAO;
import at.plot.eMS.db.entity.Output;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class OutputDAO extends GenericDAO implements IOutputDAO {

    @Override
    public List<Output> findByProjectID(Integer projectId) {
        return list("from Output o where o.workpackage.project.id = :projectId order by o.workpackage.id, o.number, o.id", "projectId",
                projectId);
    }

    @Override
    public void removeOutput(Integer outputId) {
        // Bulk HQL deletes do not cascade, so the dependent OutputMlc rows are removed before the
        // Output they reference.
        execute("delete from OutputMlc m where m.output.id = :id", "id", outputId);
        execute("delete from Output o where o.id = :id", "id", outputId);
    }
}
