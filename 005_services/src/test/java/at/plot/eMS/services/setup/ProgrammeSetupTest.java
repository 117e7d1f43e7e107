/*
 * Builds up the programme through the op service in the order the op pages save it. The steps are
 * basic information with an added IPA fund and three NUTS links, a sub-programme, a priority axis
 * with intervention categories, amounts per fund for that axis, then the thematic objective,
 * investment priority, specific objective and output and result indicators. Later steps find their
 * parents by id, which is written into the saved DTO, or by looking up the name just saved. The
 * final block reloads everything and checks each part. ERDF must already be one of the programme's
 * funds.
 */
package at.plot.eMS.services.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.InvestmentPrioritiesDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQualitativeDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQuantitativeDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.ThemativeObjectiveDTO;
import at.plot.eMS.services.dto.PrioAxisDto;
import at.plot.eMS.services.dto.PrioAxisHasFundDto;
import at.plot.eMS.services.interfaces.IOpService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 1 (op): the programme's funds and NUTS, a sub-programme, a priority axis with intervention categories, its
 * calculation basis per fund, the objectives and the indicators, as the op pages save them.
 */
class ProgrammeSetupTest extends SetupTestBase {

    @Autowired
    private IOpService opService;

    @Test
    void programmeWithAreaAxesObjectivesAndIndicators() {
        ProgrammeDTO programme = opService.getProgramme();
        // get() fails the test at once if no fund is named IPA.
        FundDTO ipa = opService.getAllFunds().stream().filter(f -> f.getName().equals("IPA")).findFirst().get();
        programme.getFunds().add(ipa);
        for (String id : new String[] { "SI", "SI03", "SI031" }) {
            NutsDTO nuts = new NutsDTO();
            nuts.setId(id);
            ProgrammeHasNutsDTO link = new ProgrammeHasNutsDTO();
            link.setNuts(nuts);
            // Each NUTS link's composite key is filled with the NUTS id and the programme id, in
            // addition to the nuts reference itself.
            link.getId().setNutsId(id);
            link.getId().setProgrammeId(programme.getId());
            programme.getProgrammeHasNutses().add(link);
        }
        // The links to delete are worked out from the edited programme before the save and then
        // passed to saveBasicInformation together with it.
        List<ProgrammeHasNutsDTO> removed = opService.getProgrammeHasNutsDTOsToDelete(programme);
        nextRequest();
        opService.saveBasicInformation(programme, removed);
        nextRequest();
        SubprogrammDTO sub = new SubprogrammDTO();
        sub.setSubprogramme("Small project fund");
        opService.saveSubprogramme(programme, sub);
        nextRequest();

        PriorityAxisDTO axis = new PriorityAxisDTO();
        axis.setTitle("PA7 Heritage");
        // Every category except 003 is taken and given 1000.00. The later check expects exactly
        // two axis links, which holds when this filter leaves two categories.
        List<InterventionCategoryDTO> categories = opService.getAllInterventinoCategories(null).stream()
                .filter(c -> !c.getId().equals("003")).collect(Collectors.toList());
        categories.forEach(c -> c.setAmount(new BigDecimal("1000.00")));
        // The programme is read again after basic information has been saved, so the axis is saved
        // against the stored programme with its IPA fund.
        ProgrammeDTO current = opService.getProgramme();
        nextRequest();
        opService.savePriorityAxis(axis, current, categories, new ArrayList<>());
        nextRequest();
        // one zero link per fund of the new axis (ERDF, IPA) for the calculation basis page
        assertTrue(opService.checkNewFunds() >= 2);
        nextRequest();
        List<PrioAxisDto> basis = opService.getPriorityAxisDtoList();
        nextRequest();
        // axis.getId() is read after savePriorityAxis, so the save must write the new id into the
        // DTO it was given; otherwise no axis matches and get() throws.
        for (PrioAxisHasFundDto link : basis.stream().filter(a -> a.getPrioAxisEntity().getId().equals(axis.getId())).findFirst().get()
                .getVisiblePrioAxisFundDtos()) {
            link.getPrioAxisHasFundEntity().setAmount(new BigDecimal("5000.00"));
            link.getPrioAxisHasFundEntity().setCalculationBasis("Total");
        }
        // The links are changed in place in the loaded list, and the whole list is saved back,
        // which is how the calculation basis page stores its edits.
        opService.savePriorityAxisHasFundList(basis);
        nextRequest();

        ThemativeObjectiveDTO to = new ThemativeObjectiveDTO();
        to.setName("TO6 Environment");
        to.setPriorityAxisId(axis.getId());
        to.getTocode().setId(3);
        opService.saveThematicObjective(to);
        nextRequest();
        InvestmentPrioritiesDTO ip = new InvestmentPrioritiesDTO();
        ip.setName("IP 6c Heritage");
        // The thematic objective is found by its name in the stored list.
        ip.setThemativeObjective(named(opService.getAllThemativeObjectives(), "TO6 Environment"));
        nextRequest();
        ip.getIpcode().setCode("6c");
        opService.saveInvestmentPriorities(ip);
        nextRequest();
        SpecificObjectiveDTO so = new SpecificObjectiveDTO();
        so.setName("SO 7.1 Heritage as a resource");
        // The investment priority's id is also found by name.
        so.setInvestmentPrioritiesId(opService.getAllInvestmentPriorities().stream()
                .filter(i -> i.getName().equals("IP 6c Heritage")).findFirst().get().getId());
        nextRequest();
        opService.saveSpecificObjective(so);
        nextRequest();
        SpecificObjectiveDTO savedSo = opService.getAllSpecificObjectives().stream()
                .filter(s -> s.getName().equals("SO 7.1 Heritage as a resource")).findFirst().get();
        nextRequest();
        OutputIndicatorDTO output = new OutputIndicatorDTO();
        output.setName("Sites restored");
        // The output indicator hangs on the same investment priority as the specific objective.
        output.setInvestmentPrioritiesId(so.getInvestmentPrioritiesId());
        output.setMeasurementUnitId(1);
        output.setTargetValue("12");
        opService.saveOutputIndicator(output);
        ResultIndicatorDTO result = new ResultIndicatorDTO();
        result.setName("Visits of heritage sites");
        result.setSpecificObjectiveId(savedSo.getId());
        result.setMeasurementUnitId(1);
        ResultIndicatorQuantitativeDTO quantitative = new ResultIndicatorQuantitativeDTO();
        quantitative.setBaselineValue(new BigDecimal("100"));
        quantitative.setTargetValue(new BigDecimal("150"));
        // The qualitative part is passed empty, and the quantitative part carries baseline 100 and
        // target 150.
        opService.SaveResultIndicator(result, new ResultIndicatorQualitativeDTO(), quantitative);
        nextRequest();

        ProgrammeDTO saved = opService.getProgramme();
        // The names are sorted because the order of funds is not fixed; ERDF and IPA means exactly
        // the existing fund plus the one added.
        assertEquals(List.of("ERDF", "IPA"), saved.getFunds().stream().map(FundDTO::getName).sorted().collect(Collectors.toList()));
        // containsAll allows the programme to have further regions besides the three added here.
        assertTrue(opService.getNutsByProgrammeId(saved.getId()).containsAll(List.of("SI", "SI03", "SI031")));
        assertTrue(opService.getAllSubprogammeByProgramme(saved.getId()).stream().anyMatch(s -> s.getSubprogramme().equals("Small project fund")));
        assertEquals(2, opService.getPriorityAxisHasInterventionCategory(axis.getId()).size());
        PrioAxisDto calc = opService.getPriorityAxisDtoList().stream()
                .filter(a -> a.getPrioAxisEntity().getId().equals(axis.getId())).findFirst().get();
        assertEquals(2, calc.getVisiblePrioAxisFundDtos().size());
        // compareTo ignores scale, so a stored 5000.00 equals 5000, while BigDecimal.equals would
        // see the two as different.
        calc.getVisiblePrioAxisFundDtos().forEach(l -> assertEquals(0, new BigDecimal("5000").compareTo(l.getPrioAxisHasFundEntity().getAmount())));
        assertTrue(opService.getAllOutputIndicators().stream().anyMatch(o -> o.getName().equals("Sites restored")));
        ResultIndicatorDTO savedResult = opService.getAllResultIndicators().stream()
                .filter(r -> r.getName().equals("Visits of heritage sites")).findFirst().get();
        assertEquals(0, new BigDecimal("150").compareTo(opService.getResultIndicatorQuantitativeDTO(savedResult.getId()).getTargetValue()));
    }

    /**
     * get() throws NoSuchElementException when no objective has the name, which fails the test at
     * that step.
     */
    private static ThemativeObjectiveDTO named(List<ThemativeObjectiveDTO> objectives, String name) {
        return objectives.stream().filter(o -> o.getName().equals(name)).findFirst().get();
    }
}
