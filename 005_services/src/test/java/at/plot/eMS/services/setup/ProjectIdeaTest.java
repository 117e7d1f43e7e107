/*
 * Takes one project idea through the project service. A user's idea with objective 701, region SI
 * and two partners is saved, found again in the user's list, loses one partner and is then
 * deleted. nextRequest from SetupTestBase separates the service calls, and each check reads fresh
 * data through getProjectIdeasForUser.
 */
package at.plot.eMS.services.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import at.plot.eMS.commons.dto.basic.IdeaPartnerDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.ProjectIdeaDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IProjectService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 7 (projectIdea): an idea of a user with a specific objective, wanted regions and a lead and a project
 * partner is saved, listed for its user, loses a partner and is deleted (ProjectIdeaManagerView.save and the
 * overview's list and delete).
 */
class ProjectIdeaTest extends SetupTestBase {

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IOpService opService;

    @Test
    void ideaWithPartnersIsListedForItsUserAndDeleted() {
        // Only the id is set; the same DTO serves as the idea's user and as the key for listing
        // that user's ideas.
        UserDTO admin = new UserDTO();
        admin.setId(1);
        ProjectIdeaDTO idea = new ProjectIdeaDTO();
        idea.setTitle("Heritage trails 701");
        idea.setSummary("Cycling routes between heritage sites");
        idea.setPartnersNeeded(true);
        idea.setPublicated(false);
        idea.setSpecificObjective(opService.getSpecificObjective(701));
        nextRequest();
        idea.getNutses().add(nuts("SI"));
        idea.getUsers().add(admin);
        // The returned DTO replaces idea, so the partners saved next refer to the stored idea.
        idea = projectService.saveProjectIdea(idea);
        nextRequest();
        projectService.saveIdeaPartner(partner(idea, "LP", "Museum Graz", "AT130"));
        nextRequest();
        // The returned project partner is kept so that exactly this partner can be deleted later.
        IdeaPartnerDTO pp = projectService.saveIdeaPartner(partner(idea, "PP", "City of Maribor", "SI031"));
        nextRequest();

        ProjectIdeaDTO listed = listed(admin);
        // SO 701 is the name the test data gives to specific objective 701.
        assertEquals("SO 701", listed.getSpecificObjective().getName());
        assertEquals("SI", listed.getNutses().get(0).getId());
        assertEquals(2, listed.getIdeaPartners().size());
        nextRequest();

        projectService.deleteIdeaPartner(pp);
        nextRequest();
        ProjectIdeaDTO rest = listed(admin);
        assertEquals(1, rest.getIdeaPartners().size());
        nextRequest();
        projectService.deleteProjectIdea(rest);
        nextRequest();
        // anyMatch is used here instead of listed, because listed throws when the idea is absent.
        assertFalse(projectService.getProjectIdeasForUser(admin).stream().anyMatch(i -> i.getTitle().equals("Heritage trails 701")));
    }

    /**
     * Ideas are found by title, and get() throws if the user's list does not contain it.
     */
    private ProjectIdeaDTO listed(UserDTO user) {
        return projectService.getProjectIdeasForUser(user).stream().filter(i -> i.getTitle().equals("Heritage trails 701")).findFirst().get();
    }

    /**
     * The partner's region is given by NUTS id only.
     */
    private static IdeaPartnerDTO partner(ProjectIdeaDTO idea, String type, String institution, String nutsId) {
        IdeaPartnerDTO partner = new IdeaPartnerDTO();
        partner.setProjectIdea(idea);
        partner.setPartnerType(type);
        partner.setInstitution(institution);
        partner.setNuts(nuts(nutsId));
        return partner;
    }

    private static NutsDTO nuts(String id) {
        NutsDTO nuts = new NutsDTO();
        nuts.setId(id);
        return nuts;
    }
}
