/*
 * Collects fixed names: the EJB module, two persistence units and the JNDI names of two data
 * sources, one of each pair being the serializable variant.
 */
package de.brirotra.core;

public class Constants {

	public final static String MODULE_NAME = "brirotra-ejb-impl";
	public final static String PERSISTENCE_UNIT_NAME = "brirotra";
	public final static String SERIALIZABLE_PERSISTENCE_UNIT_NAME = "brirotraSerializable";


	public final static String DATA_SOURCE_NAME = "java:/datasources/BrirotraDS";
	public final static String SERIALIZABLE_DATA_SOURCE_NAME = "java:/datasources/BrirotraSerializableDS";

}
