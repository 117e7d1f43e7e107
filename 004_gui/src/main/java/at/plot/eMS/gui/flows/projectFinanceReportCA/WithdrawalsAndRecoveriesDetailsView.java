/*
 * Reuses AccountingYearOverviewView with the key "withdrawalsAndRecoveries". The parent `init`
 * runs on every call to `init`, because it comes before the flag check, so the local flag only
 * marks that the first call took place.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import java.io.Serializable;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("withdrawalsAndRecoveriesDetailsView")
public class WithdrawalsAndRecoveriesDetailsView extends AccountingYearOverviewView implements Serializable {

    private static final long serialVersionUID = -5191689493546795600L;

    private boolean initialized;

    public WithdrawalsAndRecoveriesDetailsView() {
        initialized = false;
    }

    public void init() {
        super.init("withdrawalsAndRecoveries");
        if (initialized) {
            return;
        }
        initialized = true;
        
    }

}
