/*
 * Maps between a flat collection of key/value Property objects and a SmtpSettingsVO.
 * createFromProperties fills the settings object from the recognized smtp.* keys and remembers
 * each matching Property in a field. setInPropertyVOs then writes the settings back, updating
 * those remembered objects in place or appending a new Property for each key the scan did not
 * find. The fields are set only during the scan, so calling setInPropertyVOs without a prior scan,
 * or twice after one, appends a new Property for every unfound key each time.
 */
package com.gallabex.messeinfo.email;

import com.gallabex.messeinfo.email.data.SmtpAuthType;
import com.gallabex.messeinfo.email.data.SmtpSettingsVO;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import de.brirotra.common.Property;

import java.lang.invoke.MethodHandles;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmtpSettingsVOHelper {
	
	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	// available Propertys
	private Property smtpHostProperty;
	private Property smtpPortProperty;
	private Property smtpAuthTypeProperty;
	private Property smtpUserProperty;
	private Property smtpPasswordProperty;
	private Property smtpClientIdProperty;
	private Property smtpClientSecretProperty;
	private Property smtpSslProperty;
	private Property smtpTlsProperty;
	private Property smtpChunkSizeProperty;
	private Property smtpTimeIntervalProperty;
	
	// list of all available propertys
	private List<Property> propertyList;
	
	
	/**
	 * The collection is copied, so properties appended later go into this helper's list and not
	 * the caller's collection. The Property objects themselves are shared, so replaced values also
	 * change the caller's objects.
	 */
	public SmtpSettingsVOHelper(Collection<Property> propertyCol) {
		propertyList = new ArrayList<>(propertyCol);
	}
	

	public SmtpSettingsVO createFromProperties() {
		
		SmtpSettingsVO smtpSettingsVO = new SmtpSettingsVO();
		
		// Keys are compared exactly and unknown keys are skipped. If a key appears more than once,
		// the later Property wins both the field and the settings value.
		for (Property property : propertyList) {
			if (property.getKey().equals("smtp.host")) {
				smtpHostProperty = property;
				smtpSettingsVO.setHost(property.getValue());
			}
			else if (property.getKey().equals("smtp.authType")) { 
				smtpAuthTypeProperty = property;
				// valueOf needs the stored text to equal a constant name exactly; any other text
				// throws and ends the whole scan.
				smtpSettingsVO.setSmtpAuthType(SmtpAuthType.valueOf(property.getValue()));
			}
			else if (property.getKey().equals("smtp.user")) {
				smtpUserProperty = property;
				smtpSettingsVO.setUser(property.getValue());
			}
			else if (property.getKey().equals("smtp.password")) {
				smtpPasswordProperty = property;
				smtpSettingsVO.setPassword(property.getValue());
			}
			else if (property.getKey().equals("smtp.clientId")) {
				smtpClientIdProperty = property;
				smtpSettingsVO.setClientId(property.getValue());
			}
			else if (property.getKey().equals("smtp.clientSecret")) {
				smtpClientSecretProperty = property;
				smtpSettingsVO.setClientSecret(property.getValue());
			}
			else if (property.getKey().equals("smtp.ssl")) {
				smtpSslProperty = property;
				smtpSettingsVO.setSsl(TypeHelper.toBoolean(property.getValue(), false));
			}
			else if (property.getKey().equals("smtp.tls")) {
				smtpTlsProperty = property;
				smtpSettingsVO.setTls(TypeHelper.toBoolean(property.getValue(), false));
			}
			else if (property.getKey().equals("smtp.port")) {
				smtpPortProperty = property;
				if (StringHelper.isNotEmpty(property.getValue())) {
					try {
						// A value that is no integer is logged and leaves the port unset.
						smtpSettingsVO.setPort(TypeHelper.toInteger(property.getValue()));
					}
					catch (NumberFormatException | ParseException e) {
						log.warn("Invalid Property value for smtpPort: " + property.getValue());
					}
				}
			}
			else if (property.getKey().equals("smtp.chunkSize")) {
				smtpChunkSizeProperty = property;
				if (StringHelper.isNotEmpty(property.getValue())) {
					// Starts at 100 so that a parse failure falls back to it. A null result or a
					// value outside 1 to 100000 is also reset: "0" and "250000" both give 100,
					// while "500" is kept.
					Integer chunkSize = 100;
					try {
						chunkSize = TypeHelper.toInteger(property.getValue());
					}
					catch (ParseException e) {
						log.warn("Invalid Property value for smtpChunkSizeProperty: " + property.getValue());
					}
					// treat invalid values for chunk size like absent value
					if (chunkSize == null || chunkSize < 1 || chunkSize > 100_000) {
						chunkSize = 100;
					}
					smtpSettingsVO.setChunkSize(chunkSize);
				}
			}
			else if (property.getKey().equals("smtp.timeInterval")) {
				smtpTimeIntervalProperty = property;
				if (StringHelper.isNotEmpty(property.getValue())) {
					// Same scheme as the chunk size, with a fallback of 1 and an allowed range of
					// 1 to 3600: "7200" gives 1, while "60" is kept.
					Integer timeInterval = 1;
					try {
						timeInterval = TypeHelper.toInteger(property.getValue());
					}
					catch (ParseException e) {
						log.warn("Invalid Property value for smtpTimeIntervalProperty: " + property.getValue());
					}
					// treat invalid values for time interval like absent value
					if (timeInterval == null || timeInterval < 1 || timeInterval > 3600) {
						timeInterval = 1;
					}
					smtpSettingsVO.setTimeInterval(timeInterval);
				}
			}
		}

		return smtpSettingsVO;
	}
	
	
	public List<Property> setInPropertyVOs(SmtpSettingsVO settings) {
		addOrReplace(settings, smtpHostProperty, "smtp.host", settings.getHost());
		// getSmtpAuthType must not be null here, because name() is called on it directly.
		addOrReplace(settings, smtpAuthTypeProperty, "smtp.authType", settings.getSmtpAuthType().name());
		addOrReplace(settings, smtpUserProperty, "smtp.user", settings.getUser());
		addOrReplace(settings, smtpPasswordProperty, "smtp.password", settings.getPassword());
		addOrReplace(settings, smtpClientIdProperty, "smtp.clientId", settings.getClientId());
		addOrReplace(settings, smtpClientSecretProperty, "smtp.clientSecret", settings.getClientSecret());
		addOrReplace(settings, smtpSslProperty, "smtp.ssl", settings.isSsl());
		addOrReplace(settings, smtpTlsProperty, "smtp.tls", settings.isTls());
		// Numbers pass through String.valueOf, so 25 is stored as "25", and null is stored as an
		// empty string, which the next scan treats as an absent value.
		addOrReplace(settings, smtpPortProperty, "smtp.port", settings.getPort());
		addOrReplace(settings, smtpChunkSizeProperty, "smtp.chunkSize", settings.getChunkSize());
		addOrReplace(settings, smtpTimeIntervalProperty, "smtp.timeInterval", settings.getTimeInterval());
		
		// Returns the helper's own list, including any appended properties.
		return propertyList;
	}
	
	
	/**
	 * Maps null to an empty string rather than the text "null" that String.valueOf would give. It
	 * then overwrites the remembered Property or, when the last scan found none, appends a new one
	 * under the key.
	 */
	private void addOrReplace(SmtpSettingsVO settings, Property property, String key, Object value) {
		String valueString;
		if (value == null) {
			valueString = "";
		}
		else {
			valueString = String.valueOf(value);
		}
		
		if (property == null) {
			propertyList.add( new Property(key, valueString));
		}
		else {
			property.setValue(valueString);
		}
	}
	
}
