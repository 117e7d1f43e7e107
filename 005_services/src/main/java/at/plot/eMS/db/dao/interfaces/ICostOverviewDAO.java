/*
 * Reads and writes a project's cost overview rows, which hold the budget total per cofinancing
 * source; updateCostOverview keeps them in line with a calculated budget.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetDTO;
import at.plot.eMS.db.entity.CostOverview;

import java.util.List;
import java.util.Map;

/**
 * DAO of {@link CostOverview}.
 */
public interface ICostOverviewDAO extends IGenericDAO {

    /**
     * Reads back, by project id, the rows that updateCostOverview writes.
     */
    List<CostOverview> findAllOfProject(Integer projectId);

    /**
     * Stores the project's total per cofinancing source of the calculated budget: existing rows are
     * updated, missing ones created, rows of sources without an amount removed.
     */
    void updateCostOverview(ProjectBudgetDTO projectBudgetDTO, Integer projectId, Map<String, CofinancingsourceDTO> cofinMap);
}
