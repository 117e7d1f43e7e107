/*
 * Runs the technical-assistance services against the database: an institution with an objective,
 * result and output indicators, a budget grid per budget line and year, and a monthly expenditure
 * grid. Each test saves its own institution through institution(). The class-level SQL only adds a
 * measurement unit and an FLC institution with INSERT IGNORE, so reruns on the same database do
 * not fail on duplicates. The grids come back with one inner list per budget line and are saved
 * whole.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.TaBudgetDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;
import at.plot.eMS.commons.dto.basic.TaOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaSpecificObjectiveDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IFlcInstitutionService;
import at.plot.eMS.services.interfaces.IInstitutionService;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * Technical assistance: an institution with an objective and its indicators (TaInstitutionView), its
 * budget per budget line and year (TaBudgetLineFlow) and its monthly expenditure (TaExpenditureView).
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
@Sql(statements = {"INSERT IGNORE INTO measurement_unit (id, name, custom) VALUES (1, 'Number', b'0')",
        "INSERT IGNORE INTO flcinstitution (id, name, nuts_id) VALUES (901, 'FLC Graz', 'AT130')"})
class TechnicalAssistanceTest {

    @Autowired
    private IInstitutionService institutionService;

    @Autowired
    private IFlcInstitutionService flcInstitutionService;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IOpService opService;

    @Autowired
    private IDataCache dataCache;

    @Test
    void institutionWithIndicatorsBudgetAndExpenditure() {
        InstitutionDTO institution = institution();
        // The class-level SQL guarantees at least the unit with id 1, so get(0) has something to
        // return.
        MeasurementUnitDTO unit = opService.getAllMeasurementUnits().get(0);
        TaSpecificObjectiveDTO objective = new TaSpecificObjectiveDTO();
        objective.setSpecificObjective("Efficient programme management");
        objective.setInstitution(institution);
        // The saved objective replaces the local one, and the indicators below are linked to that
        // returned object.
        objective = institutionService.saveTaSpecificObjective(objective);
        TaResultIndicatorDTO result = new TaResultIndicatorDTO();
        result.setIndicator("Share of projects reporting on time");
        result.setTaSpecificObjective(objective);
        result.setMeasurementUnit(unit);
        result.setTargetValue(new BigDecimal("90"));
        result = institutionService.saveTaResultIndicator(result);
        TaOutputIndicatorDTO output = new TaOutputIndicatorDTO();
        output.setTaResultIndicator(result);
        output.setMeasurementUnit(unit);
        output.setTargetValue(new BigDecimal("40"));
        institutionService.saveTaOutputIndicator(output);

        // Budget line ids come from the cached budget lines. The test needs at least two of them,
        // because it writes into the second inner list.
        List<Integer> budgetLines = projectService.getBudgetLineIdList(new ArrayList<BudgetLineDTO>(dataCache.getBudgetLineMap().values()));
        // The outer index is the budget line and the inner one the year. So [0][0] is the first
        // line in 2015, and [1][1] is the second line in 2016.
        List<List<TaBudgetDTO>> budget = projectService.createTalist(budgetLines, Arrays.asList(2015, 2016), institution.getId());
        budget.get(0).get(0).setAmount(new BigDecimal("10000"));
        budget.get(1).get(1).setAmount(new BigDecimal("5000"));
        projectService.saveTalist(budget);
        // Months are counted from January of the first year. For a range starting in 2015, index
        // 12 is January 2016 and index 13 is February 2016.
        List<List<TaExpenditureDTO>> expenditure = projectService.createTaExpenditureList(budgetLines, 2015, 2016, institution.getId());
        // February 2016 of the first budget line
        expenditure.get(0).get(13).setAmount(new BigDecimal("250.50"));
        projectService.saveTaExpenditureList(expenditure);

        TaSpecificObjectiveDTO loaded = projectService.getOneInstitution(institution).getTaSpecificObjectives().get(0);
        assertEquals("Share of projects reporting on time", loaded.getTaResultIndicators().get(0).getIndicator());
        assertEquals(1, loaded.getTaResultIndicators().get(0).getTaOutputIndicatorses().size());
        // 10000 plus 5000 gives 15000, and both years lie inside 2014 to 2020. The map is keyed by
        // institution id, so institutions from earlier runs do not change this value.
        assertEquals(0, new BigDecimal("15000").compareTo(projectService.getAllInstitutionsTotal(2014, 2020).get(institution.getId())));
        // Building the grid again must pick up the saved amount at the same index.
        assertEquals(0, new BigDecimal("250.50").compareTo(
                projectService.createTaExpenditureList(budgetLines, 2015, 2016, institution.getId()).get(0).get(13).getAmount()));
    }

    @Test
    void expenditureStaysInItsMonthWhenTheRangeGrowsByAYear() {
        InstitutionDTO institution = institution();
        List<Integer> budgetLines = projectService.getBudgetLineIdList(new ArrayList<BudgetLineDTO>(dataCache.getBudgetLineMap().values()));
        List<List<TaExpenditureDTO>> expenditure = projectService.createTaExpenditureList(budgetLines, 2015, 2016, institution.getId());
        // February 2016 of the second budget line
        expenditure.get(1).get(13).setAmount(new BigDecimal("75.00"));
        projectService.saveTaExpenditureList(expenditure);

        // Extending the range to 2017 adds twelve months at the end. The start stays January 2015,
        // so February 2016 remains index 13.
        List<List<TaExpenditureDTO>> longer = projectService.createTaExpenditureList(budgetLines, 2015, 2017, institution.getId());
        assertEquals(0, new BigDecimal("75.00").compareTo(longer.get(1).get(13).getAmount()));
        // Index 25 is February 2017, a month with no saved expenditure. It must read as zero, not
        // as the 75.00 shifted by a year.
        assertEquals(0, BigDecimal.ZERO.compareTo(longer.get(1).get(25).getAmount()));
    }

    @Test
    void resultIndicatorWithOutputIndicatorCannotBeDeleted() {
        InstitutionDTO institution = institution();
        TaSpecificObjectiveDTO objective = new TaSpecificObjectiveDTO();
        objective.setSpecificObjective("Visible programme results");
        objective.setInstitution(institution);
        TaResultIndicatorDTO result = new TaResultIndicatorDTO();
        result.setIndicator("Visitors of the programme website");
        result.setMeasurementUnit(opService.getAllMeasurementUnits().get(0));
        result.setTaSpecificObjective(institutionService.saveTaSpecificObjective(objective));
        // saved is both the indicator the output indicator below points to and the one whose
        // deletion is tried.
        TaResultIndicatorDTO saved = institutionService.saveTaResultIndicator(result);
        TaOutputIndicatorDTO output = new TaOutputIndicatorDTO();
        output.setTaResultIndicator(saved);
        output.setMeasurementUnit(saved.getMeasurementUnit());
        institutionService.saveTaOutputIndicator(output);

        // Only RuntimeException is required, so any unchecked failure of the delete satisfies the
        // test.
        assertThrows(RuntimeException.class, () -> {
            institutionService.deleteTaResultIndicator(saved);
        });
    }

    @Test
    void institutionKeepsItsFlcInstitution() {
        InstitutionDTO institution = institution();
        FlcinstitutionDTO flc = flcInstitutionService.getFlcInstituionById(901);
        // TaInstitutionView.saveInstitution: the FLC institution chosen on the page
        institution.setFlcInstitutions(new HashSet<>(Collections.singleton(flc)));
        institutionService.saveInstitution(institution);
        // saved again on its own page (FLC institutions), which knows nothing of the institution
        flcInstitutionService.saveFlcInstitution(flc);

        // The institution is reloaded through the service, so the check sees the stored link to
        // FLC institution 901 after its second save.
        assertEquals(901, projectService.getOneInstitution(institution).getFlcInstitutions().iterator().next().getId().intValue());
    }

    // Each call stores a new institution, so every test works on its own id. The returned object
    // is the saved one, and the tests use its id.
    private InstitutionDTO institution() {
        InstitutionDTO institution = new InstitutionDTO();
        institution.setName("Managing Authority Vienna");
        institution.setFundId(1);
        institution.setCofinancingrate(new BigDecimal("85"));
        institution.setCountryNuts("AT");
        return institutionService.saveInstitution(institution);
    }

}
