/*
 * Reuses AccountingYearOverviewView with the key "recoveriesArticle71". Its `init` calls the
 * parent `init` on every call, before the local flag is checked, so the flag only records that a
 * first call happened.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import java.io.Serializable;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("recoveriesArticle71DetailsView")
public class RecoveriesArticle71DetailsView extends AccountingYearOverviewView implements Serializable {
	
    private static final long serialVersionUID = -3049678039279159308L;

    private boolean initialized;

    public RecoveriesArticle71DetailsView() {
        initialized = false;
    }

    public void init() {
        super.init("recoveriesArticle71");
        if (initialized) {
            return;
        }
        initialized = true;
        
    }

}
