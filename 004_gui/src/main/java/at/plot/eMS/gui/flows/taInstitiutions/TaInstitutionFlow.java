/*
 * Spring bean named taInstitutionFlow that holds an injected project service; its init step
 * returns the fixed outcome "success" and does no other work.
 */
package at.plot.eMS.gui.flows.taInstitiutions;

import at.plot.eMS.services.interfaces.IProjectService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("taInstitutionFlow")
public class TaInstitutionFlow {
    @Autowired
    private IProjectService projectService;

    public String init() {
        return "success";
    }
}
