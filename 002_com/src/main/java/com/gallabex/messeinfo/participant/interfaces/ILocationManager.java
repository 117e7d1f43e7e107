/*
 * Declares reading, creating, updating and deleting LocationVO records. Reads go by one key, by a
 * collection of keys, or by one or more event keys. Every method declares AuthorizationException,
 * and the three write methods also declare InvalidValuesException.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.participant.data.LocationVO;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.List;

public interface ILocationManager {

	public LocationVO getLocationVO(Long locationPK) throws AuthorizationException;

	public List<LocationVO> getLocationVOs(Collection<Long> locationPKs) throws AuthorizationException;

	public List<LocationVO> getLocationVOsByEventPK(Long eventPK) throws AuthorizationException;

	public List<LocationVO> getLocationVOsByEventPKs(Collection<Long> eventPKs) throws AuthorizationException;

	/**
	 * Create and update both return a LocationVO, so the caller gets an object back in addition to
	 * the one it passed in.
	 */
	public LocationVO createLocation(LocationVO locationVO) throws InvalidValuesException, AuthorizationException;

	public LocationVO updateLocation(LocationVO locationVO) throws InvalidValuesException, AuthorizationException;

	public void deleteLocation(Long locationPK) throws InvalidValuesException, AuthorizationException;

}
