/*
 * Makes the wro4j Maven plugin's manager factory name its output files with
 * PrimeFacesThemeNameStrategy.
 */
package at.plot.eMS.gui.util;

import ro.isdc.wro.maven.plugin.manager.factory.ConfigurableWroManagerFactory;

public class PrimeFacesWroManagerFactory extends ConfigurableWroManagerFactory {

	public PrimeFacesWroManagerFactory() {
		setNamingStrategy(new PrimeFacesThemeNameStrategy());
	}
}
