/*
 * Loads plugin-context.xml and checks that the check handler it wires runs the phase-1 checks on a
 * project. An acronym starting with 1357 must give exactly one message, titled "Acronym wrong".
 */
package net.dralato.ems.v01;

import static org.junit.jupiter.api.Assertions.assertEquals;

import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IEMSCheckPluginHandler;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The phase-1 checks come from the jar of this module that checks.jarPath.phase1 of the shipped
 * configuration names; ApplicationSettings loads it into the check handler at start.
 */
@SpringJUnitConfig(locations = "plugin-context.xml")
class CheckPluginJarIT {

    @Autowired
    private IEMSCheckPluginHandler emsCheckPluginHandler;

    @Test
    void phase1CheckFromTheJarReportsAnAcronymStartingWith1357() {
        // Only the acronym is set, so the single expected message means no other phase-1 check
        // reports on this otherwise empty project.
        ProjectDTO project = new ProjectDTO();
        project.setAcronym("1357-RIVER");

        CheckResultDTO result = emsCheckPluginHandler.checkP1(project);

        assertEquals(1, result.getMessages().size());
        assertEquals("Acronym wrong", result.getMessages().get(0).getTitle());
    }
}
