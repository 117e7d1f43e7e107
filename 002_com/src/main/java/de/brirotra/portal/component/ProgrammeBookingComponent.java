/*
 * Adds no state to Component; only its type tells it apart.
 */
package de.brirotra.portal.component;

/**
 * Component for booking programme offerings.
 */
public class ProgrammeBookingComponent extends Component {

	private static final long serialVersionUID = 1L;
}
