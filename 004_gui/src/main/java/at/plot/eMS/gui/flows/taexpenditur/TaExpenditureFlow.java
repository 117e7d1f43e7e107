/*
 * Flow bean whose init always returns the "success" outcome.
 */
package at.plot.eMS.gui.flows.taexpenditur;

import org.springframework.stereotype.Component;

@Component("taExpenditureFlow")
public class TaExpenditureFlow {

	public String init() {
		return "success";
	}
}
