/*
 * Spring bean named reportingFlow; its init step always returns the outcome "success".
 */
package at.plot.eMS.gui.flows.reporting;

import org.springframework.stereotype.Component;

@Component("reportingFlow")
public class ReportingFlow {

    public String init() {
        String result = "";
        result = "success";
        return result;
    }
}
