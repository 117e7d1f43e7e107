/*
 * Collects configuration sources for Spring and exposes them as one composite configuration.
 * Spring calls the constructor, then the two setters, then afterPropertiesSet, which adds the
 * sources to the composite. getObject, getConfiguration and the static getCurrentConfiguration all
 * return that same composite instance. Because the static field is set in the constructor, a
 * caller that reads it before afterPropertiesSet runs gets an empty composite. If a second bean is
 * built, the field then points to the newer bean's composite.
 */
package at.plot.eMS.commons.config;

import java.io.IOException;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;

/**
 * Spring factory bean that holds the shared configuration of the application: the given
 * configurations and property files, in that order, joined into one composite configuration. A
 * key found in several sources takes its value from the first one; setProperty overrides all of
 * them.
 */
public class CommonsConfigurationFactoryBean implements FactoryBean<Configuration>, InitializingBean {

	/**
	 * The configuration of the bean created last, for static helpers that cannot have it injected.
	 */
	private static volatile CompositeConfiguration current;

	/**
	 * Created once and never replaced, so every reference handed out sees the sources added later.
	 */
	private final CompositeConfiguration configuration = new CompositeConfiguration();

	private Configuration[] configurations;

	private Resource[] locations;

	public CommonsConfigurationFactoryBean() {
		// Runs before any source is added, so static readers may see an empty composite until
		// initialisation finishes.
		current = configuration;
	}

	/**
	 * Property files are read with list delimiter parsing off, so a value such as "pdf,doc" stays one
	 * string.
	 */
	@Override
	public void afterPropertiesSet() throws ConfigurationException, IOException {
		// Either array may be left unset; a null array is skipped.
		if (configurations != null) {
			for (Configuration item : configurations) {
				configuration.addConfiguration(item);
			}
		}
		if (locations != null) {
			for (Resource location : locations) {
				// A new PropertiesConfiguration is made for each file. Delimiter parsing has to be
				// turned off before load, because values are split while the file is read.
				PropertiesConfiguration properties = new PropertiesConfiguration();
				properties.setDelimiterParsingDisabled(true);
				// If a location cannot be resolved or read, the exception stops the loop. Files
				// added before it stay in the composite, and files after it are never loaded.
				properties.load(location.getURL());
				configuration.addConfiguration(properties);
			}
		}
	}

	public static Configuration getCurrentConfiguration() {
		return current;
	}

	public CompositeConfiguration getConfiguration() {
		return configuration;
	}

	/**
	 * Returns the value of the key as a string, or null when it is not set.
	 */
	public String getConfiguration(String key) {
		return configuration.getString(key);
	}

	public void setConfigurations(Configuration[] configurations) {
		this.configurations = configurations;
	}

	public void setLocations(Resource[] locations) {
		this.locations = locations;
	}

	@Override
	public Configuration getObject() {
		return configuration;
	}

	@Override
	public Class<?> getObjectType() {
		return CompositeConfiguration.class;
	}

	@Override
	public boolean isSingleton() {
		return true;
	}
}
