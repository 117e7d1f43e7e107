package com.gallabex.messeinfo.hotel.interfaces;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelOfferingParameter;
import com.gallabex.messeinfo.hotel.HotelOfferingSearchResult;
import com.gallabex.messeinfo.hotel.data.HotelOfferingCVO;
import com.gallabex.messeinfo.hotel.data.HotelOfferingCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelOfferingVO;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.List;

/**
 * Manager for HotelOfferings. It provides lookups by offering key or contingent key, searches
 * driven by HotelOfferingParameter, and create, update, delete and copy.
 */
public interface IHotelOfferingManager {

	HotelOfferingVO		getHotelOfferingVO(Long hotelOfferingPK)
	throws AuthorizationException;


	/**
	 * This is the batch form of getHotelOfferingVO and accepts any Collection of primary keys.
	 */
	List<HotelOfferingVO> getHotelOfferingVOs(Collection<Long> hotelOfferingPKs)
	throws AuthorizationException;


	/**
	 * Returns the list of all HotelOfferings of a HotelContingent, without regard to permissions
	 * @param hotelContingentPK
	 * @return
	 * @throws AuthorizationException
	 */
	List<HotelOfferingVO>	getHotelOfferingVOsByContingentPK(Long hotelContingentPK)
	throws AuthorizationException;


	/**
	 * Unlike the single-contingent lookup above, this declares no AuthorizationException, so
	 * callers have no checked authorization failure to handle.
	 */
	List<HotelOfferingVO>	getHotelOfferingVOsByContingentPKs(Collection<Long> hotelContingentPKs);


	/**
	 * The CVO lookups can also fail with ErrorMessageException, which the VO lookups do not
	 * declare.
	 */
	List<HotelOfferingCVO> getHotelOfferingCVOs(Collection<Long> hotelOfferingPKs, HotelOfferingCVOSettings hotelOfferingCVOSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Returns the list of all HotelOfferings of a HotelContingent, without regard to permissions
	 * @param hotelContingentPK
	 * @return
	 * @throws AuthorizationException
	 */
	List<HotelOfferingCVO> getHotelOfferingCVOsByContingentPK(Long hotelContingentPK, HotelOfferingCVOSettings hotelOfferingCVOSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * This takes a List of contingent keys, whereas the VO counterpart accepts any Collection.
	 */
	List<HotelOfferingCVO> getHotelOfferingCVOsByContingentPKs(List<Long> hotelContingentPKs, HotelOfferingCVOSettings hotelOfferingCVOSettings)
	throws AuthorizationException, ErrorMessageException;


	HotelOfferingCVO getHotelOfferingCVO(Long hotelOfferingPK, HotelOfferingCVOSettings hotelOfferingCVOSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Search method using HotelOfferingParameters
	 * It will only return a list of HotelOfferings the current
	 * user is allowed to see and book.
	 * This means we will filter for
	 * - Right only for HotelOfferings with an internal at least single use booking
	 * - Viewbooking Rights for all other kinds
	 *
	 * The HotelOfferings returned here should be available for booking
	 *
	 * @param params
	 * @return
	 * @throws ErrorMessageException
	 */
	List<HotelOfferingVO> getHotelOfferingVOs(HotelOfferingParameter params)
	throws ErrorMessageException;


	/**
	 * Like the VO search above, this declares only ErrorMessageException, so a caller cannot catch
	 * AuthorizationException separately here.
	 */
	List<HotelOfferingCVO> getHotelOfferingCVOs(HotelOfferingParameter params, HotelOfferingCVOSettings hotelOfferingCVOSettings)
	throws ErrorMessageException;


	/**
	 * Searches for HotelOfferings based on a given HotelOfferingParameter and participant
	 * The participant is used by the manager to sort the HotelOfferings by "best" fit
	 * @param hotelOfferingParameter
	 * @param participantVO
	 * @return
	 * @throws ErrorMessageException
	 */
	HotelOfferingSearchResult getHotelOfferingSearchResult(HotelOfferingParameter hotelOfferingParameter, ParticipantVO participantVO)
	throws ErrorMessageException;


	/**
	 * Categories come back as plain Strings and are selected by event only, not by contingent.
	 */
	List<String> getHotelOfferingCategoriesByEvent(Long eventPK)
	throws AuthorizationException;


	/**
	 * This overload has no createDrafts flag. Use the two-argument form to control draft creation
	 * explicitly.
	 */
	HotelOfferingVO createHotelOffering(HotelOfferingVO hotelOfferingVO)
	throws InvalidValuesException, AuthorizationException;


	/**
	 *
	 * @param hotelOfferingVO
	 * @param createDrafts - if true, draft entries will be created in the DB for all possible bookings.
	 * @return
	 * @throws AuthorizationException
	 * @throws InvalidValuesException
	 */
	HotelOfferingVO createHotelOffering(HotelOfferingVO hotelOfferingVO, boolean createDrafts)
	throws InvalidValuesException, AuthorizationException;


	/**
	 * Update declares the same checked exceptions as create, so callers can share one handling
	 * path.
	 */
	HotelOfferingVO updateHotelOffering(HotelOfferingVO hotelOfferingVO)
	throws InvalidValuesException, AuthorizationException;


	/**
	 * deleting a hotelOffering might be permitted even in SecureMode,
	 * if no actual bookings are present
	 *
	 * @param hotelOfferingPK
	 * @throws InvalidValuesException
	 * @throws AuthorizationException
	 */
	void deleteHotelOffering(Long hotelOfferingPK)
	throws InvalidValuesException, AuthorizationException;


	/**
	 * Copy a HotelOffering to another HotelContingent
	 *
	 * @param sourceHotelOfferingPK  the HotelOffering to copied
	 * @param targetHotelContingentPK  the HotelContingent to which  the HotelOffering should be copied
	 * @param numberToCopy
	 * @param createDrafts if true, original bookings will be copied as well
	 * @return new HotelOfferingVO
	 * @throws ErrorMessageException
	 */
	HotelOfferingVO copyHotelOffering(Long sourceHotelOfferingPK, Long targetHotelContingentPK, Integer numberToCopy, boolean createDrafts)
	throws ErrorMessageException;


	/**
	 * Enriches the already given partial or fully filled HotelOfferingCVOs with data.
	 * HotelDescription, HotelOffering, RoomDefinitionVO and even more will be read and added to the parameter list.
	 *
	 * @param hotelOfferingCVOs
	 * @param hotelOfferingCVOSettings
	 * @throws AuthorizationException
	 * @throws ErrorMessageException
	 */
	List<HotelOfferingCVO> enrichHotelOfferingCVOs(List<HotelOfferingCVO> hotelOfferingCVOs, HotelOfferingCVOSettings hotelOfferingCVOSettings)
	throws AuthorizationException, ErrorMessageException;
}
