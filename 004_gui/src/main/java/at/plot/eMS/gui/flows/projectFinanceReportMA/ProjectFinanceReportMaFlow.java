/*
 * Picks the flow's first view: the flow-scope variable initialView when it is set, otherwise
 * projectFinanceReportMa.
 */
package at.plot.eMS.gui.flows.projectFinanceReportMA;

import at.plot.eMS.gui.util.EMSUtil;

import org.springframework.stereotype.Component;

@Component("projectFinanceReportMaFlow")
public class ProjectFinanceReportMaFlow {

    public String init() {
        String initialView = (String) EMSUtil.getFlowScopeVar("initialView");
        if (initialView != null) {
            return initialView;
        }

        return "projectFinanceReportMa";
    }

}
