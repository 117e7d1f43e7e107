/*
 * Declares listing push settings, either all of them or those of one event key, and creating or
 * deleting one setting; every call may throw ErrorMessageException.
 */
package de.brirotra.push;

import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;

public interface PushSettingManager {

	public Collection<PushSetting> getPushSettings() throws ErrorMessageException;

	public Collection<PushSetting> getPushSettingsByEvent(Long eventPK) throws ErrorMessageException;

	public void create(PushSetting pushSetting) throws ErrorMessageException;

	public void delete(PushSetting pushSetting) throws ErrorMessageException;

	
}
