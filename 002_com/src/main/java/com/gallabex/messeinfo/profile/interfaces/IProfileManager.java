package com.gallabex.messeinfo.profile.interfaces;

import com.gallabex.messeinfo.contact.CustomFieldUpdateParameter;
import com.gallabex.messeinfo.contact.SocialMediaType;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.exception.ProfileDuplicateException;
import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.profile.PersonLinkData;
import com.gallabex.messeinfo.profile.Profile;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.common.FileSummary;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IProfileManager extends IGenericDAO<Profile> {
	
	/**
	 * Each error code string equals its constant name, so either can be compared.
	 */
	String ERROR_CODE_PROFILES_USER_NAME_WOULD_NOT_BE_UNIQUE = "ERROR_CODE_PROFILES_USER_NAME_WOULD_NOT_BE_UNIQUE";
	String ERROR_CODE_PROFILES_EMAIL_1_WOULD_NOT_BE_UNIQUE = "ERROR_CODE_PROFILES_EMAIL_1_WOULD_NOT_BE_UNIQUE";
	
	/**
	 * Duplicates are reported through their own exception type, apart from ErrorMessageException.
	 */
	Profile create(
		Profile profile, 
		List<SQLParameter> sqlParameters
	) throws ProfileDuplicateException, ErrorMessageException;

	/**
	 * Find one Profile with a certain PK and fill it according to given Settings.
	 *
	 * @param profilePK
	 * @param settings
	 * @return
	 */
	Profile find(Long profilePK, ProfileSettings settings) throws Exception;

	/**
	 * Find all Profiles with listed PKs and fill them according to given Settings.
	 *
	 * @param profilePKs
	 * @param settings
	 * @return
	 */
	List<Profile> find(Collection<Long> profilePKs, ProfileSettings settings) throws Exception;

	PersonLinkData getPersonLinkData(Long personLinkDataPK) throws Exception;

	List<PersonLinkData> getPersonLinkData(Collection<Long> personLinkDataPKs) throws Exception;

	/**
	 * Each finder comes as a pair: one takes ProfileSettings to control how the result is filled,
	 * and one does not.
	 */
	Profile findByEmail(String email, ProfileSettings settings) throws Exception;

	Profile findByEmail(String email) throws Exception;

	List<Profile> findByLastName(String lastName, ProfileSettings settings) throws Exception;

	List<Profile> findByLastName(String lastName) throws Exception;

	Profile findByUserName(String userName, ProfileSettings settings) throws Exception;

	Profile findByUserName(String userName) throws Exception;

	Profile findByPersonLink(Long personLinkPK, ProfileSettings settings) throws Exception;

	/**
	 * Find the Profile of a Person
	 *
	 * @param personLinkPK
	 * @return
	 */
	Profile findByPersonLink(Long personLinkPK) throws Exception;

	/**
	 * A role lookup returns a list, while lookups by email, user name, person link and sync id
	 * return a single Profile.
	 */
	List<Profile> getProfilesByRole(String rolename, ProfileSettings settings) throws Exception;

	List<Profile> getProfilesByRole(String rolename) throws Exception;

	Profile findBySyncId(String syncId, ProfileSettings settings) throws Exception;

	Profile findBySyncId(String syncId) throws Exception;

	List<Profile> findByQuickSearch(String quickSearch, String language) throws ErrorMessageException;

	/**
	 * The overloads drop first settings, then limitCount, and all take a language.
	 */
	List<Profile> findBySQLParameter(Collection<SQLParameter> sqlParameter, String language, Integer limitCount, ProfileSettings settings) throws ErrorMessageException;

	List<Profile> findBySQLParameter(Collection<SQLParameter> sqlParameter, String language, Integer limitCount) throws ErrorMessageException;

	List<Profile> findBySQLParameter(Collection<SQLParameter> sqlParameter, String language) throws ErrorMessageException;

	/**
	 * Takes raw SQL, with involvedSQLFields typed only as Object.
	 */
	List<Profile> findBySQL(String sql, String language, List<Object> involvedSQLFields, ProfileSettings settings) throws Exception;

	List<Profile> findBySocialMedia(String account, SocialMediaType socialMediaType, ProfileSettings settings) throws ErrorMessageException;

	List<Profile> findBySocialMedia(String account, SocialMediaType socialMediaType) throws ErrorMessageException;

	/**
	 * The limit is a primitive int, so it cannot be null, unlike limitCount in findBySQLParameter.
	 */
	List<Profile> getLastProfiles(int limit) throws ErrorMessageException;

	void updateProfileCustomFields(List<CustomFieldUpdateParameter> customFieldUpdateParameter, List<Long> profilePKs) throws Exception;

	Long updatePersonLink(Long profilePK, Long personLinkPK) throws ErrorMessageException;

	void updatePassword(Long profilePK, String password) throws ErrorMessageException;

	/**
	 * Find the PK of the PersonLink assigned to a Profile
	 * @param profilePK
	 * @return
	 */
	Long getPersonLinkByProfileId(Long profilePK);

	/**
	 * Find the PK of the Profile assigned to a PersonLink
	 *
	 * @param personLinkPK
	 * @return
	 */
	Long getProfileIdByPersonLink(Long personLinkPK);

	/**
	 * This method searches the database for all Profiles that match the listed PersonLink PKs. The return value is a
	 * map where each key is a PersonLink PK and the corresponding value is the PK of the Profile assigned to the
	 * PersonLink.
	 */
	Map<Long, Long> getPersonLink2ProfileIDMap(Collection<Long> personLinkPKs) throws ErrorMessageException;

	/**
	 * Returns a Profile and throws ErrorMessageException, unlike addProfileRole, which is void and
	 * throws InvalidValuesException.
	 */
	Profile addProfileRoleByName(Profile profile, String rolename) throws ErrorMessageException;

	/**
	 * Add role to user.
	 *
	 * @param rolePK
	 * @param profilePK
	 */
	void addProfileRole(Long rolePK, Long profilePK) throws InvalidValuesException;

	/**
	 * Add roles to users.
	 *
	 * @param profilePKs
	 * @param rolePKs
	 */
	void addProfileRoles(Collection<Long> profilePKs, Collection<Long> rolePKs) throws ErrorMessageException;

	/**
	 * Delete roles from users.
	 *
	 * @param profilePKs
	 * @param rolePKs
	 */
	void removeProfileRoles(Collection<Long> profilePKs, Collection<Long> rolePKs) throws ErrorMessageException;

	/**
	 * Set roles to profiles.
	 *
	 * @param profilePKs
	 * @param rolePKs
	 */
	void setProfileRoles(Collection<Long> profilePKs, Collection<Long> rolePKs) throws ErrorMessageException;

	/**
	 * Deletes role from user.
	 *
	 * @param rolePK
	 * @param profilePK
	 */
	void deleteProfileRole(Long rolePK, Long profilePK) throws InvalidValuesException;

	/**
	 * Deletes all roles for the user.
	 *
	 * @param profilePK
	 */
	void deleteAllRolesFromProfile(Long profilePK) throws InvalidValuesException;

	/**
	 * Delete a Profile and save data to history.
	 *
	 * @param profilePK
	 * @throws Exception
	 */
	void deleteWithHistory(Long profilePK) throws Exception;

	/**
	 * Delete all Profiles with involved PKs and save their data to history.
	 *
	 * @param profilePKs
	 * @throws Exception
	 */
	void deleteWithHistory(Collection<Long> profilePKs) throws Exception;

	/**
	 * Read all archived versions of the Profile.
	 *
	 * @param profilePK
	 * @return
	 * @throws Exception
	 */
	List<Profile> getHistory(Long profilePK) throws Exception;

	/**
	 * Delete snapshots of the Profile with given PK.
	 *
	 * @param profilePK
	 * @throws Exception
	 */
	void deleteHistory(Long profilePK) throws Exception;

	/**
	 * Link an existing Profile to a Person.
	 *
	 * @param personPK
	 * @param profilePK
	 * @param indexCheck
	 * @return
	 * @throws Exception
	 */
	Long link(Long personPK, Long profilePK, boolean indexCheck) throws Exception;

	/**
	 * Synchronize Profiles with new data from the Participant.
	 *
	 * @param participantVO
	 */
	void syncProfile(ParticipantVO participantVO);

	/**
	 * Declares Exception, which already covers the two narrower exceptions listed.
	 */
	List<Profile> createProfilesByParticipants(List<Long> participantPKs) throws ProfileDuplicateException, ErrorMessageException, Exception;

	/**
	 * Copy personal data from the given Participant to a Profile.
	 *
	 * @param participantPK
	 * @return
	 * @throws Exception
	 */
	Profile copyPersonDataFromParticipant(Long participantPK) throws Exception;

	/**
	 * Get values of selected fields from the db.
	 * The result is built by the {@code converter} parameter.
	 *
	 * @param sql
	 * @param fields
	 * @param sqlParameters
	 * @param orderFields
	 * @param converter
	 * @return
	 * @throws ErrorMessageException
	 */
	Object getProfileList(String sql, List<SQLField> fields, List<SQLParameter> sqlParameters, List<SQLField> orderFields, IProfileListConverter converter) throws ErrorMessageException;

	/**
	 * Both enrich overloads are void, so any filling happens on the given profiles.
	 */
	void enrich(Profile profile, ProfileSettings settings) throws Exception;

	void enrich(Collection<Profile> profiles, ProfileSettings settings) throws Exception;

	/**
	 * The first overload takes a personLinkPK, and the second takes a personPK plus a
	 * subDirectory.
	 */
	List<FileSummary> readProfileFiles(Long personLinkPK) throws ErrorMessageException;

	List<FileSummary> readProfileFiles(Long personPK, String subDirectory) throws ErrorMessageException;

	/**
	 * Verify the password of a Profile.
	 *
	 * @param userName
	 * @param encryptedPassword
	 * @return
	 * @throws Exception
	 */
	Long verifyPassword(String userName, String encryptedPassword) throws Exception;

	// build tokens per profile
	String buildProfileWebToken(Long profileCredentialsPK, Long profilePK, String personID, String webSocketPK, String selfServiceUserID) throws Exception;

	// build tokens for all profiles with given id
	String buildProfileWebToken(Long profileCredentialsPK, List<Long> profilePKs, String personID, String webSocketPK, String selfServiceUserID) throws Exception;

	// build tokens per profile
	String buildProfileWebToken(Long profileCredentialsPK, Long profilePK, String webSocketPK, String selfServiceUserID) throws Exception;

	// build tokens for all profiles with given id
	String buildProfileWebToken(Long profileCredentialsPK, List<Long> profilePKs, String webSocketPK, String selfServiceUserID) throws Exception;


}
