package com.gallabex.messeinfo.profile.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.config.parameterset.ConfigParameterSet;
import com.gallabex.messeinfo.config.parameterset.ProfileConfigParameterSet;
import com.gallabex.messeinfo.contact.ContactLabel;
import com.gallabex.messeinfo.contact.sql.PersonSearch;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.participant.sql.PortalSQLField;
import com.gallabex.messeinfo.profile.Profile;
import com.gallabex.messeinfo.profile.ProfileCustomField;
import com.gallabex.messeinfo.profile.ProfileCustomFieldSettings;
import com.gallabex.messeinfo.profile.ProfileCustomField_Position_Comparator;
import com.gallabex.messeinfo.profile.ProfileLabel;
import com.gallabex.messeinfo.profile.interfaces.IProfileCustomFieldManager;

import de.brirotra.LookupService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Erzeugt die Profil-spezifische Suchmaske für x-Search
 */
public class ProfileSearch extends PersonSearch {

	private static final long serialVersionUID = 3L;


	// // // hierarchy of used SQLFields hierarchy of used SQLFields hierarchy of used SQLFields hierarchy of used SQLFields

	/**
	 * The SQLFields in will build up a tree with the next fields. Each field will only contain a path to its predecessor
	 * to save memory
	 */

	public static final SQLFieldPath PATH_CUSTOM_FIELDS = new SQLFieldPath(ContactLabel.CustomFields);

	// hierarchy of used SQLField s root fields
	public static final SQLFieldPath PATH_PROFILE = new SQLFieldPath(ProfileLabel.Profile);


	// // // hierarchy of used SQLField paths hierarchy of used SQLField paths hierarchy of used SQLField paths hierarchy of used SQLField paths

	/**
	 * Child of PATH_CUSTOM_FIELDS
	 */
	public static final List<SQLFieldPath> PATH_LIST_CUSTOM_FIELDS = SQLFieldPath.buildList(PATH_CUSTOM_FIELDS);

	// hierarchy of used SQLField paths root fields
	public static final List<SQLFieldPath> PATH_LIST_PROFILE = SQLFieldPath.buildList(PATH_PROFILE);


	// // // SQLFields SQLFields SQLFields SQLFields SQLFields SQLFields SQLFields SQLFields SQLFields SQLFields SQLFields

	public static SQLField EDIT_TIME = new ProfileEditTimeSQLField(PATH_LIST_GENERAL);
	/**
	 * {@link SQLField} für den Benutzernamen des {@link Profile}-Attribut USER_NAME
	 */
	public static SQLField USER_NAME = new StringSQLField(
		"userName",  // field
		"USER_NAME",  // column
		true, // editable
		true, // indexed
		true, // scrollable
		Profile.USER_NAME, // metaAttribute
		PATH_LIST_PERSON // parentFieldPathList
	);
	/**
	 * {@link SQLField} für das Portal.
	 * It is created, removed or reset in initPortalFields().
	 */
	public static PortalSQLField PORTAL = null;
	/**
	 * {@link SQLField} für das Flag IS_PARTICIPANT des {@link Profile}-Attribut IS_PARTICIPANT
	 */
	public static IsParticipantSQLField IS_PARTICIPANT = new IsParticipantSQLField(PATH_LIST_PROFILE);
	/**
	 * {@link SQLField} für den {@link Profile}{@link ProfileStatus}
	 */
	public static ProfileStatusSQLField PROFILE_STATUS = new ProfileStatusSQLField(PATH_LIST_PROFILE);

	/**
	 * {@link SQLField} für die Rollen des Profils
	 */
	public static ProfileRoleSQLField PROFILE_ROLE = new ProfileRoleSQLField(PATH_LIST_PROFILE);
	/**
	 * {@link SQLField} für die Korrespondenz des Profils
	 */
	public static SQLField HAS_CORRESPONDENCE = new HasProfileCorrespondenceSQLField(PATH_LIST_PERSON);

	public static SQLField HAS_FILE_WITH_NAME = new HasFileWithNameSQLField(PATH_LIST_PERSON);

	public static SQLField HAS_NO_FILE_WITH_NAME = new HasNoFileWithNameSQLField(PATH_LIST_PERSON);

	private static final ProfileCustomFieldSettings PROFILE_CUSTOM_FIELD_SETTINGS = new ProfileCustomFieldSettings();


	static {
		// initCustomFieldSQLFields reads each custom field's group name, so the custom fields are
		// requested together with their groups.
		PROFILE_CUSTOM_FIELD_SETTINGS.withProfileCustomFieldGroup = true;
	}


	/**
	 * List with all SQLField objects for CustomFields
	 */
	protected ArrayList<SQLField> customSQLFields = new ArrayList<>();

	// Data and control type specific configurations
	private ConfigParameterSet configParameterSet = null;


	// constructor constructor constructor constructor constructor constructor constructor constructor

	public ProfileSearch() throws Exception {
		this(null);
	}



	public ProfileSearch(ConfigParameterSet configParameterSet) throws Exception {
		// With no config the superclass also gets null, and every field below is added.
		super(configParameterSet != null ? configParameterSet.getProfile() : null);

		ProfileConfigParameterSet profileConfigParameterSet = null;
		if (configParameterSet != null) {
			profileConfigParameterSet = configParameterSet.getProfile();
		}
		// Must be set before initPortalFields(), which reads it. Field initializers such as
		// customSQLFields have already run at this point.
		this.configParameterSet = configParameterSet;
		// The edit time field is added whatever the config says.
		put(EDIT_TIME);
		initPortalFields();

		// A null profile config means all fields are shown, not none.
		if (profileConfigParameterSet == null || profileConfigParameterSet.getUserName().isVisible()) {
			put(USER_NAME);
		}

		if (profileConfigParameterSet == null || profileConfigParameterSet.isVisible()) {
			put(IS_PARTICIPANT);
		}

		if (profileConfigParameterSet == null || profileConfigParameterSet.getProfileState().isVisible()) {
			put(PROFILE_STATUS);
		}

		if (profileConfigParameterSet == null || profileConfigParameterSet.getCustomField().isVisible()) {
			initCustomFieldSQLFields();
		}

		if (profileConfigParameterSet == null || profileConfigParameterSet.getProfileRole().isVisible()) {
			put(PROFILE_ROLE);
		}

		if (profileConfigParameterSet == null || profileConfigParameterSet.getCorrespondence().isVisible()) {
			put(HAS_CORRESPONDENCE);
		}

		// Both file fields depend on the document setting and are always added or skipped
		// together.
		if (profileConfigParameterSet == null || profileConfigParameterSet.getDocument().isVisible()) {
			put(HAS_FILE_WITH_NAME);
			put(HAS_NO_FILE_WITH_NAME);
		}
	}



	/**
	 * withValues is ignored; this behaves like the no-argument constructor.
	 */
	@Deprecated
	public ProfileSearch(boolean withValues) throws Exception {
		this(null);
	}



	// // // Initialization Methods Initialization Methods Initialization Methods Initialization Methods

	public void initPortalFields() {

		// PORTAL is static and shared by every ProfileSearch. Hiding it here sets it to null for
		// all instances, and the next call with a visible portal creates a new one.
		if (configParameterSet != null && !configParameterSet.getPortal().isVisible() ) {

			if ( PORTAL != null ) {
				remove(PORTAL);
			}
			PORTAL = null;

		} else {

			if ( PORTAL == null ) {
				PORTAL = new PortalSQLField(PATH_LIST_PERSON);
			}
			put(PORTAL);

			// Clears the cached values of the shared portal field.
			PORTAL.clearValues();
		}
	}


	/**
	 * Replaces the SQLFields for custom fields by new ones, sorted by position and grouped by their custom field group.
	 *
	 * @throws Exception
	 */
	public void initCustomFieldSQLFields() throws Exception {
		// Earlier custom fields are removed first, so repeated calls replace them instead of
		// adding duplicates.
		if (customSQLFields != null) {
			for (SQLField sqlField : customSQLFields) {
				remove(sqlField);
			}
			customSQLFields.clear();
		}

		List<ProfileCustomField> customFieldList = getProfileCustomFields();
		// Sorts the list from the manager in place. This position order is the order in which the
		// fields are put.
		Collections.sort(customFieldList, ProfileCustomField_Position_Comparator.getInstance());
		for (ProfileCustomField customField : customFieldList) {
			I18NString groupName = customField.getProfileCustomFieldGroup().getName();
			// Fields with the same group name get equal paths and so appear under the same group
			// below custom fields.
			SQLFieldPath path = new SQLFieldPath(PATH_CUSTOM_FIELDS, groupName);

			SQLField sqlField = ProfileCustomFieldSQLFieldFactory.createSQLField(customField, SQLFieldPath.buildList(path));
			put(sqlField);
			customSQLFields.add(sqlField);
		}
	}



	/**
	 * Only clears the cached role values of the shared static field.
	 */
	public void initProfileRoles() {
		PROFILE_ROLE.clearValues();
	}


	/**
	 * Protected so subclasses can supply the custom fields. The default asks the manager, using
	 * the group-loading settings.
	 */
	protected List<ProfileCustomField> getProfileCustomFields() throws Exception {
		IProfileCustomFieldManager pcfMgr = LookupService.getProfileCustomFieldMgr();
		List<ProfileCustomField> customFields = pcfMgr.getProfileCustomFields(PROFILE_CUSTOM_FIELD_SETTINGS);
		return customFields;
	}
}
