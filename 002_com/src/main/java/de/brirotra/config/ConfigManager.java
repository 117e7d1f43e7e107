package de.brirotra.config;

import com.gallabex.messeinfo.config.Config;
import com.gallabex.messeinfo.config.ConfigScope;
import com.gallabex.messeinfo.config.parameter.ConfigParameter;
import com.gallabex.messeinfo.config.parameterset.ConfigParameterSet;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;
import java.util.List;

/**
 * Manages application and event Configs. Every operation except ensureEncryption reports failures
 * as ErrorMessageException.
 */
public interface ConfigManager {

	/**
	 * Creates both, new event config and new application config.
	 * Creating application config returns an existing (maybe modified) application config and doesn't actually create a new one.
	 * It only creates a new event config for the existing application config.
	 * 
	 * @param eventConfig a new, unpersisted Config
	 */
	Config create(Config eventConfig) throws ErrorMessageException;


	/**
	 * This method creates the event Configs for a single application Config
	 * @param eventId
	 * @throws ErrorMessageException
	 */
	void createEventConfigs(Long eventId) throws ErrorMessageException;


	Config read(Long configId) throws ErrorMessageException;


	/**
	 * Batch form of read by id: the ids may come in any Collection, and the Configs are returned
	 * as a List.
	 */
	List<Config> read(Collection<Long> configIds) throws ErrorMessageException;


	/**
	 * Reads a Config by its scope together with its name instead of by id.
	 */
	Config read(ConfigScope scope, String name) throws ErrorMessageException;


	/**
	 * @return set of all parameters that may be configured globally,
	 * whereby parameters with ConfigScope=EVENT contain the default values.
	 * Execution time may be long.
	 */
	ConfigParameterSet getGlobalConfigParameterSet() throws ErrorMessageException;


	/**
	 * @return set of all parameters configured for that event,
	 * whereby every parameter is included, even if the value is not set for this event,
	 * and the default value is used in that case.
	 * Undefined parameters or parameters with ConfigScope=APPLICATION are not contained!
	 * Execution time may be long.
	 */
	ConfigParameterSet getConfigParameterSet(Long eventId) throws ErrorMessageException;


	/**
	 * @return List of Configs that were affected and also updated in the Cache.
	 * There are at most 2 Configs:
	 * The first one is the App Config and the second one is the Event Config.
	 */
	List<Config> update(Config config) throws ErrorMessageException;


	ConfigParameter initGlobalAdminConfig(boolean validation) throws ErrorMessageException;


	ConfigParameter initGlobalCustomerConfig(ConfigParameter configParameter) throws ErrorMessageException;


	/**
	 * For every sent ConfigParameter put a new entry in the concerning EventConfigs
	 * if not yet existing.
	 */
	public void completeEventConfigs(ConfigParameter configParameter) throws ErrorMessageException;


	/**
	 * Declares no checked exception, so failures here can only surface as unchecked exceptions.
	 */
	void ensureEncryption();


	/**
	 * For every AppConfig put for every EventConfig every existing ConfigParameter in
	 * if not yet existing.
	 *
	 * Also put a new EventConfig entry grouped under the given eventId and put there every existing ConfigParameter
	 * (application scoped parameters are filtered out)
	 */
	public void completeConfigs() throws ErrorMessageException;


	/**
	 * Deletes a single Config by id. deleteByEvent below works by event id instead.
	 */
	void delete(Long configID) throws ErrorMessageException;


	public void deleteByEvent(Long eventId) throws ErrorMessageException;

}
