/*
 * View-scoped bean that holds no state: init always returns the "success" outcome, and the
 * cell-change listener takes the Ajax event without acting on it.
 */
package at.plot.eMS.gui.flows.tabudgetline;

import java.io.Serializable;

import javax.faces.event.AjaxBehaviorEvent;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("taBudgetLineView")
public class TaBudgetLineView implements Serializable {

	private static final long serialVersionUID = 9029091180995563997L;

	public String init() {
		String result = "";
		result = "success";
		return result;
	}
	
	public void onCellChanged(AjaxBehaviorEvent event) {
	}
	
	
}
