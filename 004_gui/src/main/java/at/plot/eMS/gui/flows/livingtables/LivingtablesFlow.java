package at.plot.eMS.gui.flows.livingtables;

import org.springframework.stereotype.Component;

/**
 * This class manages behaviors inside the context with name livingtables.
 *
 */
@Component("livingtablesFlow")
public class LivingtablesFlow {

	/**
	 * Instantiates a new livingtables flow.
	 */
	public LivingtablesFlow() {
	}

	/**
	 * Flow initialize method.
	 *
	 * @return the string
	 */
	public String init()
	{
		// Always returns the outcome "success". No setup happens here.
		return "success";
	}
}
