package at.plot.eMS.gui.flows.configureGui;

import org.springframework.stereotype.Component;

/**
 * 
 * @description This class contains the ConfigureGui operations
 *
 */
@Component("configureGuiFlow")
public class ConfigureGuiFlow {

    /**
     * @param : -
     * @return : - success
     * @description default method for webflow initialization
     */
    public String init() {
        // Always returns success; this flow has no setup step that can fail.
        return "success";
    }
}
