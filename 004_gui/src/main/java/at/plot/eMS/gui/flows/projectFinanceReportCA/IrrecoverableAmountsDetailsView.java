/*
 * Reuses AccountingYearOverviewView for irrecoverable amounts details, calling the parent's init
 * with the "irrecoverableAmounts" key on every call; the local initialized flag runs after that
 * call and guards nothing.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import java.io.Serializable;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component("irrecoverableAmountsDetailsView")
public class IrrecoverableAmountsDetailsView extends AccountingYearOverviewView implements Serializable {
    private static final long serialVersionUID = -2614225275265006421L;

    private boolean initialized = false;



    public void init() {
        super.init("irrecoverableAmounts");
        if (initialized) {
            return;
        }
        initialized = true;
    }
}
