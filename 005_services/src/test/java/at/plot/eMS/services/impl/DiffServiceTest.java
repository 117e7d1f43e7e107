/*
 * Runs DiffService.compare2Projects on a base project and a working project built in memory. It
 * then checks that a state aid on partner 21 and a budget in period 201, both of which exist only
 * in the working version, keep those references. The service's collaborators are set by reflection
 * to dynamic proxies. These answer empty maps, lists and strings, false or null; the exception is
 * the partner service, which returns one sub budget line holding the budget when asked about
 * project 2. Each test calls compare() and then inspects the shared fields. JUnit's default
 * per-test instance gives every test fresh objects.
 */
package at.plot.eMS.services.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.helper.ApplicationVisitor;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

/**
 * Comparing a base version with partner 1 and period 1 against a working version that adds partner 2
 * and period 2, with a state aid of partner 2 and a budget in period 2.
 */
class DiffServiceTest {

    /**
     * The base version has project 1 with partner 10 (sequence 1) and period 100 (number 1).
     */
    private final ProjectDTO base = project(1, partner(10, 1), period(100, 1));
    /**
     * The working project gets id 2 because the stub hands out the budget line only for the
     * argument 2.
     */
    private final ProjectDTO working = project(2, partner(20, 1), period(200, 1));
    private final BudgetDTO budget = new BudgetDTO();
    /**
     * State aid 5 points at its own partner object with id 21 and sequence 2, not at the instance
     * added to the working partners at 130. The assertion checks that the id 21 survives the
     * comparison.
     */
    private final StateaidDTO stateaid = new StateaidDTO(5, partner(21, 2));

    @Test
    void aStateAidOfANewPartnerKeepsItsPartner() {
        compare();
        assertEquals(Integer.valueOf(21), stateaid.getPartner().getId());
    }

    @Test
    void aBudgetInANewPeriodKeepsItsPeriod() {
        compare();
        // The expected value is a fresh period(201, 2), not the instance set at 135.
        assertEquals(period(201, 2), budget.getPeriod());
    }

    private void compare() {
        // Partner 21 and period 201 are added only to the working version, which makes them new
        // relative to the base.
        working.getPartners().add(partner(21, 2));
        working.getPeriods().add(period(201, 2));
        // The startup data list starts empty because project() never fills it, so get(0) is the
        // entry just added.
        working.getStartupdataDTOs().add(new StartupdataDTO());
        working.getStartupdataDTOs().get(0).getStateaids().add(stateaid);
        // The budget belongs to partner 20, the working version's first partner, and to the new
        // period 201.
        budget.setPartnerId(20);
        budget.setPeriod(period(201, 2));
        SubBudgetLineDTO line = new SubBudgetLineDTO(30, null, new BudgetLineDTO(), "", false, 1, partner(20, 1), working,
                new ArrayList<>(Arrays.asList(budget)));

        DiffService diffService = new DiffService();
        ApplicationVisitor visitor = new ApplicationVisitor();
        // The visitor needs its own i18n stub before it is placed into the diff service.
        ReflectionTestUtils.setField(visitor, "i18n", stub(II18n.class, null));
        ReflectionTestUtils.setField(diffService, "applicationVisitor", visitor);
        ReflectionTestUtils.setField(diffService, "i18n", stub(II18n.class, null));
        ReflectionTestUtils.setField(diffService, "projectService", stub(IProjectService.class, null));
        ReflectionTestUtils.setField(diffService, "partnerService", stub(IPartnerService.class, line));
        ReflectionTestUtils.setField(diffService, "dataCache", stub(IDataCache.class, null));
        ReflectionTestUtils.setField(diffService, "applicationSettings", stub(IApplicationSettings.class, null));

        // The return value is ignored; the tests look only at how the shared state aid and budget
        // objects look afterwards.
        diffService.compare2Projects(base, working, "admin", 1, "EN", "");
    }

    /** Answers empty maps, lists and texts; the sub budget lines of the working project are the given line. */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, SubBudgetLineDTO line) {
        // Each call is answered by method name first and by return type after that.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> result = method.getReturnType();
            if (method.getName().equals("loadSubBudgetLineDTOList")) {
                // A project id of 2 gets the working line, and any other id, such as the base
                // project's 1, gets an empty list.
                return Integer.valueOf(2).equals(args[0]) ? new ArrayList<>(Arrays.asList(line)) : new ArrayList<>();
            }
            if (method.getName().equals("getDateformat")) {
                // A fixed date pattern is returned instead of the default null.
                return "dd.MM.yyyy";
            }
            // The return type is compared by exact class, so a Set, Integer or any other type gets
            // null. A primitive boolean gets FALSE because a proxy that returns null for a
            // primitive throws NullPointerException.
            return result == Map.class ? new HashMap<>() : result == List.class ? new ArrayList<>()
                    : result == String.class ? "" : result == boolean.class ? Boolean.FALSE : null;
        });
    }

    private static ProjectDTO project(int id, PartnerDTO partner, PeriodDTO period) {
        ProjectDTO project = new ProjectDTO();
        project.setId(id);
        // Every date is the epoch, so both versions have equal, non-null dates.
        project.setStart(new Date(0));
        project.setEnd(new Date(0));
        project.setValidfrom(new Date(0));
        project.setValidto(new Date(0));
        project.setSubmission(new Date(0));
        project.getPartners().add(partner);
        project.getPeriods().add(period);
        return project;
    }

    private static PartnerDTO partner(int id, int seqNr) {
        PartnerDTO partner = new PartnerDTO();
        partner.setId(id);
        partner.setSeqNr(seqNr);
        return partner;
    }

    private static PeriodDTO period(int id, int number) {
        PeriodDTO period = new PeriodDTO();
        period.setId(id);
        period.setPeriodNumber(number);
        period.setStart(new Date(0));
        period.setEnd(new Date(0));
        return period;
    }
}
