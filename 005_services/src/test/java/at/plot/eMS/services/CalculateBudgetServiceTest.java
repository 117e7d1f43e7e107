/*
 * Loads project 1 of the SQL script through the project service, lets the budget service fill the
 * application's overview list, then reads sums back from that list with different filters. A null
 * filter argument widens the sum, so the three calls step from one period to the partner to the
 * project.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The budget overview of the stored test project: a staff line of 1000.00 in period 1 and 500.00 in
 * period 2 for the lead partner's management work package.
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
@Sql("/db/test-project.sql")
class CalculateBudgetServiceTest {

    @Autowired
    private ICalculateBudgetService calculateBudgetService;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IDataCache dataCache;

    @Test
    void budgetIsSummedPerPeriodPartnerAndProject() {
        ApplicationDTO application = new ApplicationDTO();
        // The budget is computed from the project DTO, so the project must be set on the
        // application before calculateBudget runs.
        application.setProject(projectService.getProjectbyId(1, dataCache.getContributionTypeMap(), "admin", 1));

        calculateBudgetService.calculateBudget(application);

        // With the period argument set to 1, only period 1 counts, giving 1000.00; left null,
        // period 2 is added, 1000 + 500 = 1500.00; with the partner argument also null, the total
        // of the only partner is the project total, still 1500.00.
        assertAmount("1000.00", calculateBudgetService.getBudgetOverviewDTO(application.getBudgetOverviewDTOList(), 1, 1, null, 1, null, null).getAmount());
        assertAmount("1500.00", calculateBudgetService.getBudgetOverviewDTO(application.getBudgetOverviewDTOList(), 1, 1, null, null, null, null).getAmount());
        assertAmount("1500.00", calculateBudgetService.getBudgetOverviewDTO(application.getBudgetOverviewDTOList(), 1, null, null, null, null, null).getAmount());
    }

    /**
     * compareTo ignores scale, so "1500.00" matches 1500 or 1500.0000.
     */
    private static void assertAmount(String expected, BigDecimal actual) {
        assertEquals(0, new BigDecimal(expected).compareTo(actual), "amount " + actual);
    }
}
