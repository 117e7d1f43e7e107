package com.gallabex.messeinfo.account.interfaces;

import com.gallabex.messeinfo.account.data.UserAccountCVO;
import com.gallabex.messeinfo.account.data.UserAccountCVOSettings;
import com.gallabex.messeinfo.account.data.UserAccountVO;
import com.gallabex.messeinfo.account.data.UserGroupCVO;
import com.gallabex.messeinfo.account.data.UserGroupCVOSettings;
import com.gallabex.messeinfo.account.data.UserGroupVO;
import com.gallabex.messeinfo.exception.DirtyWriteException;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.exception.WarnMessageException;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.List;

/**
 * Account and group operations. Most methods declare AuthorizationException. isUserInGroup and
 * getCurrentUserGroupVOs declare no checked exception at all.
 */
public interface UserManager {


	// ***************************************************************************************************************
	// * User Account
	// *

	public UserAccountVO getUserAccountVO(Long pkey) throws AuthorizationException;

	/**
	 * Looks up by the String user ID instead of the Long primary key that getUserAccountVO takes.
	 */
	public UserAccountVO getUserAccountVOByUserID(String userID) throws AuthorizationException;

	/**
	 * Finds the account by the primary key of its linked abstract person, not by the account's own
	 * key.
	 */
	public UserAccountVO getUserAccountVOByAbstractPersonPK(Long abstractPersonPK) throws AuthorizationException;

	/**
	 * Unlike searchUserAccount, takes no filter and declares AuthorizationException instead of
	 * ErrorMessageException.
	 */
	public List<UserAccountVO> getUserAccountVOs() throws AuthorizationException;

	/**
	 * Searches user accounts by the given SQL search parameters.
	 *
	 * @param sqlSearchParameters
	 * @throws ErrorMessageException
	 */
	public List<UserAccountVO> searchUserAccount(
		Collection<SQLParameter> sqlSearchParameters)
	throws ErrorMessageException;

	// composite collection result object
	// ***************************************************************************************************************
	public UserAccountCVO getUserAccountCVO(Long pkey, UserAccountCVOSettings userAccountSettings)
	throws AuthorizationException;

	/**
	 * Same settings parameter as getUserAccountCVO, but the account is addressed by user ID.
	 */
	public UserAccountCVO getUserAccountCVOByUserID(String userID, UserAccountCVOSettings userAccountSettings)
	throws AuthorizationException;

	public List<UserAccountCVO> getUserAccountCVOs(UserAccountCVOSettings userAccountSettings)
	throws AuthorizationException;

	// Create user account
	// ***************************************************************************************************************
	public UserAccountVO createUserAccount(UserAccountVO userAccountVO, String[] groupIDs)
	throws InvalidValuesException, AuthorizationException;

	// Update
	// ***************************************************************************************************************
	public UserAccountVO updateUserAccount(UserAccountVO accountVO)
	throws InvalidValuesException, WarnMessageException, AuthorizationException;

	// Delete
	// ***************************************************************************************************************
	public void deleteUserAccount(Long pkey)
	throws InvalidValuesException, WarnMessageException, AuthorizationException;

	// Enable/disable
	// ***************************************************************************************************************
	public void disableUserAccount(Long uaPK, String password)
	throws InvalidValuesException, WarnMessageException, AuthorizationException;

	/**
	 * Unlike disableUserAccount, declares no WarnMessageException. Both take a password along with
	 * the account key.
	 */
	public void enableUserAccount(Long uaPK, String password)
	throws InvalidValuesException, AuthorizationException;


	// --------------------------------------------------------------------------------------------------------------------------------------
	// Additional admin operations

	/**
	 * Checks whether the given password is the correct one for the given user account.
	 *
	 * @param userID
	 * @param password
	 * @return <b>true</b> if the given password is the correct password for the given user account.
	 * @throws AuthorizationException
	 */
	public boolean checkUserPassword(String userID, String password)
	throws AuthorizationException;

	/**
	 * Changes the password of the given user account.
	 *
	 * @param userID
	 * @param oldPassword - the old password
	 * @param newPassword - the new password
	 * @throws AuthorizationException
	 */
	public void changeUserPassword(String userID, String oldPassword, String newPassword)
	throws InvalidValuesException, WarnMessageException, AuthorizationException;

	/**
	 * Change the groups of a given user to given groups. All current groups will be removed and will be replaced with the given groups.
	 *
	 * @param userAccountPK
	 * @param groupIDs
	 * @throws InvalidValuesException
	 * @throws WarnMessageException
	 * @throws AuthorizationException
	 */
	public void setGroupsForUserAccount(Long userAccountPK, String ... groupIDs)
	throws InvalidValuesException, WarnMessageException, AuthorizationException;

	/**
	 * Works on many accounts at once, addressed by user ID rather than primary key. Compare
	 * setGroupsForUserAccount, which is documented to replace all current groups.
	 */
	public void addGroupsToUserAccounts(Collection<String> userIDs, String groupIDs[])
	throws InvalidValuesException, WarnMessageException, AuthorizationException;

	/**
	 * Counterpart of addGroupsToUserAccounts, with the same argument shapes.
	 */
	public void removeGroupsFromUserAccounts(Collection<String> userIDs, String groupIDs[])
	throws InvalidValuesException, WarnMessageException, AuthorizationException;


	// ***************************************************************************************************************
	// * User Group
	// *
	public List<UserGroupVO> getUserGroupVOs() throws AuthorizationException;

	public UserGroupVO getUserGroupVO(String groupID) throws AuthorizationException;

	/**
	 * Takes a group name while the other group lookups take a groupID, and declares no checked
	 * exception.
	 */
	public boolean isUserInGroup(String currentUserID, String groupName);

	public UserGroupCVO getUserGroupCVO(String groupID, UserGroupCVOSettings settings)
	throws AuthorizationException;

	public List<UserGroupVO> getUserGroupVOsByUserID(String userID) throws AuthorizationException;

	/**
	 * Has no user argument, so the current user comes from the caller's context.
	 */
	public List<UserGroupVO> getCurrentUserGroupVOs();

	/**
	 *
	 * @param userGroupVO - UserGroupVO with groupID already set
	 * @throws InvalidValuesException
	 * @throws AuthorizationException
	 */
	public UserGroupVO createUserGroup(UserGroupVO userGroupVO)
	throws InvalidValuesException, AuthorizationException;

	/**
	 * The only method here that declares DirtyWriteException, so callers must handle that case on
	 * update.
	 */
	public UserGroupVO updateUserGroup(UserGroupVO userGroupVO)
	throws DirtyWriteException, InvalidValuesException, AuthorizationException;

	/**
	 * Declares only ErrorMessageException, unlike the other write operations.
	 */
	public void deleteUserGroup(String groupID, boolean completeDelete)
	throws ErrorMessageException;

	/**
	 * Overload without completeDelete. The implementation decides which behaviour applies.
	 */
	public void deleteUserGroup(String groupID)
	throws ErrorMessageException;

}
