package com.gallabex.mi.serialio;

import com.gallabex.util.SpecialTTYFilenameFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.comm.CommPortIdentifier;

public class SerialIOHelper
{
	/**
	 * @return For each port: Element 0 is the device-name,
	 *         element 1 is the same device-name.
	 */
	public static String[][] getPortInformation()
	{
		List<String> portList = getPortList();

		// One row per port, with the same name in both columns, so two ports give a 2x2 array.
		String[][] result = new String[portList.size()][2]; // portList contains
															// a list of names

		for( int idx = 0; idx < portList.size(); idx++ )
		{
			result[idx][0] = portList.get( idx );

			result[idx][1] = portList.get( idx );
		}

		return result;
	}


	private static List<String> getPortList()
	{
		List<String> result = new ArrayList<String>();

		try
		{
			// Only an os.name starting with "Linux" reads /dev directly.
			if( System.getProperty( "os.name" ).startsWith( "Linux" ) )
			{
				// In a Linux system, we do not use JavaComm to get a list
				// of ports. Instead we select the file-names in /dev/ that
				// MIGHT be a serial port.

				File devDir = new File( "/dev" );
				File[] specialTTYFiles = devDir.listFiles( new SpecialTTYFilenameFilter() );

				for( File file : specialTTYFiles )
				{
					result.add( file.getPath() );
				}
			}
			else
			{
				// On other systems, JavaComm provides the names of all known ports.

				Enumeration ports = CommPortIdentifier.getPortIdentifiers();

				while( ports.hasMoreElements() )
				{
					CommPortIdentifier commID = (CommPortIdentifier)
							ports.nextElement();

					String commPortName = commID.getName();

					result.add( commPortName );
				}
			}
		}
		catch( Throwable e )
		{
			// Any failure, such as a missing JavaComm driver or an unlistable /dev (listFiles then
			// returns null), ends the scan here, and the caller gets only the names gathered so
			// far, possibly none.
			e.printStackTrace();
		}

		return result;
	}
}
