package javax.comm;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Stand-in for the JavaComm API's CommPortIdentifier, which no registry serves. JavaComm needs a native
 * serial-port driver for its platform; none is installed here, so the driver knows no ports and the
 * enumeration is empty, as JavaComm's is on a system without a driver. Only the members that the
 * project calls are present.
 */
public class CommPortIdentifier
{
	private final String name;

	protected CommPortIdentifier( String name )
	{
		this.name = name;
	}

	/** @return the ports the installed driver knows: none, as no driver is installed. */
	public static Enumeration<CommPortIdentifier> getPortIdentifiers()
	{
		// JavaComm declares this method with a raw Enumeration; both erase to the same type.
		return Collections.emptyEnumeration();
	}

	public String getName()
	{
		return name;
	}
}
