/*
 * Adds no state to Component; build just returns a new instance.
 */
package de.brirotra.portal.component;

/**
 * Component showing the summary of the registration.
 */
public class SummaryComponent extends Component {

	private static final long serialVersionUID = 1L;


	public static SummaryComponent build() {
		return new SummaryComponent();
	}
}
