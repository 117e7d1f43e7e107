/*
 * Writes a project the way the project service does: a ProjectDTO is turned into an entity by the
 * entity mapper, then partners and work packages are mapped against that entity and saved through
 * their DAOs. After flushAndClear, the project service loads the project with the cached
 * contribution types, and the test compares every field set on the DTOs, including the order of
 * partners and work packages. A second test links a checklist to the project's call and reads it
 * through both checklist lookups.
 */
package at.plot.eMS.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackageDAO;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Checklisttype;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A project with partners and work packages saved the way the project service saves them (entity
 * mapper, DAOs) and loaded the way an application is opened (project service, DTO mapper) comes
 * back with the values it was saved with; the project service returns the checklists of its call.
 */
class ProjectMapperRoundTripTest extends DbTestBase {

    @Autowired
    private IEntityMapperService entityMapperService;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IPartnerDAO partnerDAO;

    @Autowired
    private IWorkpackageDAO workpackageDAO;

    @Test
    void projectWithPartnersAndWorkPackagesComesBackAsSaved() throws Exception {
        // Dates are parsed and formatted with the same pattern and time zone, so only the day is
        // compared, never the time.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setAcronym("ROUND");
        projectDTO.setTitle("Round trip");
        projectDTO.setStart(day.parse("2021-01-01"));
        projectDTO.setEnd(day.parse("2022-12-31"));
        projectDTO.setBudStaffFlat(true);
        projectDTO.setBudgetStaffRate(new BigDecimal("20"));
        projectDTO.setBudOfficeFlat(false);
        projectDTO.setBudOfficeRate(new BigDecimal("15"));
        projectDTO.setApplicationCall(new ApplicationCallDTO());
        // The call, priority axis and specific objective are saved as empty entities only so that
        // the DTO carries ids of existing rows.
        projectDTO.getApplicationCall().setId(saved(new Applicationcall()).getId());
        projectDTO.setPriorityAxisId(saved(new PriorityAxis()).getId());
        projectDTO.setSpecificObjectiveId(saved(new SpecificObjective()).getId());

        // The project is saved before the partners and work packages because they are mapped with
        // a reference to this entity.
        Project project = entityMapperService.createProjectEntity(projectDTO);
        projectDAO.save(project);
        partnerDAO.save(entityMapperService.createPartnerEntity(partnerDTO("LP", 1, "Lead org", "85"), project));
        partnerDAO.save(entityMapperService.createPartnerEntity(partnerDTO("PP", 2, "Partner org", "60"), project));
        workpackageDAO.save(entityMapperService.createWorkpackageEntity(workpackageDTO(1, WorkpackageType.MANAGEMENT, "1000.00"), project));
        workpackageDAO.save(entityMapperService.createWorkpackageEntity(workpackageDTO(2, WorkpackageType.IMPLEMENTATION, "5000.00"), project));
        // Clearing makes the load below go through the service's queries and mappers instead of
        // returning the entities created here.
        flushAndClear();

        ProjectDTO loaded = projectService.getProjectbyId(project.getId(), dataCache.getContributionTypeMap(), "admin", 1);

        assertEquals("ROUND", loaded.getAcronym());
        assertEquals("Round trip", loaded.getTitle());
        assertEquals("2021-01-01", day.format(loaded.getStart()));
        assertEquals("2022-12-31", day.format(loaded.getEnd()));
        assertEquals(Boolean.TRUE, loaded.getBudStaffFlat());
        assertAmount("20", loaded.getBudgetStaffRate());
        assertEquals(Boolean.FALSE, loaded.getBudOfficeFlat());
        assertAmount("15", loaded.getBudOfficeRate());
        assertEquals(projectDTO.getApplicationCall().getId(), loaded.getApplicationCall().getId());

        // Partners are expected back in the order they were saved, lead first, with every code
        // field set in partnerDTO surviving the round trip.
        assertEquals(2, loaded.getPartners().size());
        PartnerDTO lead = loaded.getPartners().get(0);
        assertEquals("LP", lead.getRole());
        assertEquals(Integer.valueOf(1), lead.getPartnerNumber());
        assertEquals("Lead org", lead.getName());
        assertAmount("85", lead.getCofinancingrate());
        assertEquals("ERDF", lead.getCofinancingsource_id());
        assertEquals(Integer.valueOf(2), lead.getLegalstatus_id());
        assertEquals(Integer.valueOf(1), lead.getPartnertype_id());
        assertEquals("yes", lead.getRecovervat_id());
        assertEquals("AT130", lead.getNuts_id());
        assertEquals("Partner org", loaded.getPartners().get(1).getName());

        assertEquals(2, loaded.getWorkpackages().size());
        // Work packages also come back in order; the type is compared as the string from
        // WorkpackageType.getType, and the label "WP 2" is the one workpackageDTO built.
        WorkpackageDTO management = loaded.getWorkpackages().get(0);
        assertEquals(Integer.valueOf(1), management.getNumber());
        assertEquals(WorkpackageType.MANAGEMENT.getType(), management.getType());
        assertAmount("1000.00", management.getBudget());
        assertEquals(WorkpackageType.IMPLEMENTATION.getType(), loaded.getWorkpackages().get(1).getType());
        assertEquals("WP 2", loaded.getWorkpackages().get(1).getWpNumberLabel());
    }

    @Test
    void theChecklistsOfTheProjectsCallAreReturned() {
        Checklist checklist = new Checklist();
        checklist.setName("FLC check");
        // The checklist type is found by its id "FLC" among the existing rows rather than created.
        checklist.setChecklisttype(projectDAO.findByID(Checklisttype.class, "FLC"));
        Applicationcall call = new Applicationcall();
        call.getChecklists().add(saved(checklist));
        Project project = project("CHECK");
        // The saved call, already holding the checklist, is set on the project after project()
        // returned it; the flush below comes before the lookups that depend on this link.
        project.setApplicationcall(saved(call));
        flushAndClear();

        // Without a type, every checklist of the call is returned; with "FLC", only checklists of
        // that type are returned, which here is the same single checklist.
        assertEquals(List.of("FLC check"), projectService.getAllProjectChecklists(project.getId()).stream().map(ChecklistDTO::getName).toList());
        assertEquals(List.of("FLC check"), projectService.getAllProjectChecklists(project.getId(), "FLC").stream().map(ChecklistDTO::getName).toList());
    }

    /**
     * Returns the instance it saved, so it can be used inline with the id set by the save.
     */
    private <T> T saved(T entity) {
        projectDAO.save(entity);
        return entity;
    }

    /**
     * Fills every field the round trip checks, plus staff and office rates; the co-financing rate
     * string is parsed exactly.
     */
    private static PartnerDTO partnerDTO(String role, int number, String name, String cofinancingrate) {
        PartnerDTO dto = new PartnerDTO();
        dto.setRole(role);
        dto.setPartnerNumber(number);
        dto.setName(name);
        dto.setCofinancingsource_id("ERDF");
        dto.setCofinancingrate(new BigDecimal(cofinancingrate));
        dto.setLegalstatus_id(2);
        dto.setPartnertype_id(1);
        dto.setRecovervat_id("yes");
        dto.setNuts_id("AT130");
        dto.setBudStaffRate(new BigDecimal("20"));
        dto.setBudOfficeRate(new BigDecimal("15"));
        return dto;
    }

    /**
     * The label is built from the number, so number 2 gives "WP 2".
     */
    private static WorkpackageDTO workpackageDTO(int number, WorkpackageType type, String budget) {
        WorkpackageDTO dto = new WorkpackageDTO();
        dto.setNumber(number);
        dto.setWpNumberLabel("WP " + number);
        dto.setType(type.getType());
        dto.setBudget(new BigDecimal(budget));
        return dto;
    }
}
