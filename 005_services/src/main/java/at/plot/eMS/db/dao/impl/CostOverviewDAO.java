/*
 * Keeps a project's CostOverview rows, one per fund, in line with the cofinancing amounts of a
 * ProjectBudgetDTO. updateCostOverview loads the existing rows and indexes them by fund. It then
 * walks the funds of cofinMap, creating, updating or deleting one row per fund. All changes go
 * through the current session and are written when it flushes.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.composite.PB_EntryDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetDTO;
import at.plot.eMS.db.dao.interfaces.ICostOverviewDAO;
import at.plot.eMS.db.entity.CostOverview;
import at.plot.eMS.db.entity.Project;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class CostOverviewDAO extends GenericDAO implements ICostOverviewDAO {

    @Override
    public List<CostOverview> findAllOfProject(Integer projectId) {
        // Returns all of the project's rows, ordered by id.
        return list("from CostOverview c where c.project.id = :projectId order by c.id", "projectId", projectId);
    }

    @Override
    public void updateCostOverview(ProjectBudgetDTO projectBudgetDTO, Integer projectId, Map<String, CofinancingsourceDTO> cofinMap) {
        // If two rows share a fund, the later one in id order replaces the earlier in the map.
        Map<String, CostOverview> existing = new HashMap<String, CostOverview>();
        for (CostOverview costOverview : findAllOfProject(projectId)) {
            existing.put(costOverview.getFund(), costOverview);
        }
        Project project = findByID(Project.class, projectId);
        // Only funds that are keys of cofinMap are looked at. Rows for any other fund stay in the
        // database unchanged.
        for (String fund : cofinMap.keySet()) {
            PB_EntryDTO entry = projectBudgetDTO.getCofinSourceAmounts().get(fund);
            CostOverview costOverview = existing.remove(fund);
            // A fund with no entry in the budget loses its existing row, if it had one.
            if (entry == null) {
                if (costOverview != null) {
                    delete(costOverview);
                }
                continue;
            }
            // A new row is linked to the project and fund; an existing one keeps its links. For
            // example, a fund whose entry totals 100 gets a new row of 100 when it has none, and
            // an existing row of 80 is raised to 100.
            if (costOverview == null) {
                costOverview = new CostOverview();
                costOverview.setProject(project);
                costOverview.setFund(fund);
            }
            costOverview.setAmount(entry.getTotal());
            save(costOverview);
        }
    }
}
