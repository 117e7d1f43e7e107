/*
 * Persistent portal entity: the event it belongs to, its portal type id, URL mnemonic, name,
 * languages, password, online period and a type-specific configuration object. The configuration
 * is held as a plain Serializable, so callers must cast it to the class that fits portalType.
 */
package de.brirotra.portal;

import com.gallabex.messeinfo.kernel.IEntity;
import com.gallabex.time.I18NDateMinute;

import de.brirotra.core.validation.FieldMetadata;

import java.io.Serializable;
import java.util.List;

/**
 * A portal of an event: a website for participants (registration, profile, hotel booking, ...),
 * configured by its portal type and portal config.
 */
public class Portal implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * table of the portals, e.g. the reference table of their photos
	 */
	public static final String TABLE_NAME = "PORTAL";

	/**
	 * Describes the mnemonic field by owning class, property name and type, for code that works
	 * with FieldMetadata rather than raw property names.
	 */
	public static final FieldMetadata MNEMONIC = new FieldMetadata(Portal.class, "mnemonic", String.class, 32);

	/**
	 * There is no setter, so the id is read-only here and is assigned by whatever creates or loads
	 * the entity.
	 */
	private Long id;

	private Long eventId;

	/**
	 * id of the PortalType
	 */
	private String portalType;

	/**
	 * short name of the portal in its URL
	 */
	private String mnemonic;

	private String name;

	private List<String> languageList;

	private String password;

	/**
	 * Begin and end are separate values; either may be null, and nothing here checks that the
	 * begin precedes the end.
	 */
	private I18NDateMinute onlineBegin;

	private I18NDateMinute onlineEnd;

	/**
	 * configuration of the portal type, e.g. StandardRegistrationPortalConfig
	 */
	private Serializable portalConfig;


	public Long getId() {
		return id;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public String getPortalType() {
		return portalType;
	}

	public void setPortalType(String portalType) {
		this.portalType = portalType;
	}

	public String getMnemonic() {
		return mnemonic;
	}

	public void setMnemonic(String mnemonic) {
		this.mnemonic = mnemonic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getLanguageList() {
		return languageList;
	}

	public void setLanguageList(List<String> languageList) {
		this.languageList = languageList;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public I18NDateMinute getOnlineBegin() {
		return onlineBegin;
	}

	public void setOnlineBegin(I18NDateMinute onlineBegin) {
		this.onlineBegin = onlineBegin;
	}

	public I18NDateMinute getOnlineEnd() {
		return onlineEnd;
	}

	public void setOnlineEnd(I18NDateMinute onlineEnd) {
		this.onlineEnd = onlineEnd;
	}

	public Serializable getPortalConfig() {
		return portalConfig;
	}

	public void setPortalConfig(Serializable portalConfig) {
		this.portalConfig = portalConfig;
	}
}
