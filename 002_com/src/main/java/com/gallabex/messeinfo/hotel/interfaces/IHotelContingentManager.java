package com.gallabex.messeinfo.hotel.interfaces;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.data.HotelContingentCVO;
import com.gallabex.messeinfo.hotel.data.HotelContingentCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelContingentType;
import com.gallabex.messeinfo.hotel.data.HotelContingentVO;
import com.gallabex.messeinfo.hotel.data.OptionalHotelBookingVO;
import com.gallabex.messeinfo.hotel.data.VolumeVO;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.time.I18NDate;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.core.OrderPosition;

import java.util.Collection;
import java.util.List;

/**
 * Manages hotel contingents, their volumes, and their links to room definitions.
 */
public interface IHotelContingentManager {

	/**
	 * Single and batch VO reads declare only AuthorizationException.
	 */
	HotelContingentVO getHotelContingentVO(Long hotelContingentPK) throws AuthorizationException;


	/**
	 * Batch form of getHotelContingentVO. The signature does not tie the result order to the order
	 * of the given PKs.
	 */
	List<HotelContingentVO> getHotelContingentVOs(Collection<Long> hotelContingentPKs) throws AuthorizationException;

	
	/**
	 * Not to be confused with searchContingentHotel below, which has a near-identical name and
	 * adds event, arrival, departure and amount criteria.
	 */
	List<HotelContingentVO> searchHotelContingent(Collection<SQLParameter> parameters, Integer maxResults)
	throws ErrorMessageException;


	/**
	 * Takes the same extra criteria, in the same order, as IHotelManager.searchHotel. amount is an
	 * Integer.
	 */
	List<HotelContingentVO> searchContingentHotel(
		Collection<SQLParameter> parameters,
		Integer maxResults,
		Long eventPK,
		I18NDate arrivalDate,
		I18NDate departureDate,
		Integer amount
	)
	throws ErrorMessageException;


	/**
	 * optionSettings decides what the CVO holds.
	 */
	HotelContingentCVO getHotelContingentCVO(Long hotelContingentPK, HotelContingentCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Batch form of getHotelContingentCVO, with one optionSettings for all.
	 */
	List<HotelContingentCVO> getHotelContingentCVOs(Collection<Long> hotelContingentPKs, HotelContingentCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Fills CVOs that were already read with the data optionSettings selects.
	 */
	List<HotelContingentCVO> enrichHotelContingentCVOs(List<HotelContingentCVO> hotelContingentCVOs, HotelContingentCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * All contingents of one hotel.
	 */
	List<HotelContingentVO> getHotelContingentVOsByHotel(Long hotelPK) throws AuthorizationException;


	/**
	 * offeringTypePKs narrows the result by offering type.
	 */
	List<HotelContingentVO> getHotelContingentVOsByEvent(Long eventPK, Collection<Long> offeringTypePKs) throws AuthorizationException;


	/**
	 * Contingents of one hotel within one event.
	 */
	List<HotelContingentVO> getHotelContingentVOsByHotelAndEvent(Long hotelPK, Long eventPK) throws AuthorizationException;


	/**
	 * Takes several events and no offering type filter, and declares no checked exception.
	 */
	List<HotelContingentVO> getHotelContingentVOsByEventPKs(Collection<Long> eventPKs);


	/**
	 * Read all HotelContingents for the given PKs
	 * and normalize the VO as specified by the parameter
	 *
	 * @param offeringTypePKs PKs of the {@link HotelOfferingTypeVO}s whose HotelOfferings are to be included
	 * @param optionSettings
	 * @return The HotelContingentVOs
	 * @throws AuthorizationException On Error (intended)
	 * @throws ErrorMessageException
	 */
	List<HotelContingentCVO> getHotelContingentCVOsByEvent(Long eventPK, Collection<Long> offeringTypePKs, HotelContingentCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Read all HotelContingents for the given event PKs
	 * and normalize the VO as specified by the parameter
	 *
	 * @param optionSettings
	 * @return The HotelContingentVOs
	 * @throws AuthorizationException On Error (intended)
	 * @throws ErrorMessageException
	 */
	List<HotelContingentCVO> getHotelContingentCVOsByEventPKs(Collection<Long> eventPKs, HotelContingentCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Event contingents restricted to one HotelContingentType.
	 */
	List<HotelContingentCVO> getHotelContingentCVOsByType(
		Long eventPK,
		HotelContingentType contingentType,
		HotelContingentCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Creates only the contingent record itself.
	 */
	HotelContingentVO createHotelContingent(HotelContingentVO hotelContingentVO)
	throws InvalidValuesException, AuthorizationException;


	/**
	 * Creates the contingent together with its volumes, optional hotel bookings and room
	 * definition links in one call.
	 */
	HotelContingentVO createHotelContingent(
		HotelContingentVO hotelContingentVO,
		Collection<VolumeVO> volumeVOs,
		Collection<OptionalHotelBookingVO> optionalHotelBookingVOs,
		Collection<Long> roomDefinitionPKs)
	throws ErrorMessageException, AuthorizationException;


	/**
	 * Updates only the contingent record itself.
	 */
	HotelContingentVO updateHotelContingent(HotelContingentVO hotelContingentVO)
	throws ErrorMessageException, AuthorizationException;


	/**
	 * Updates the contingent together with its volumes, optional hotel bookings and room
	 * definition links.
	 */
	HotelContingentVO updateHotelContingent(
		HotelContingentVO hotelContingentVO,
		Collection<VolumeVO> volumeVOs,
		Collection<OptionalHotelBookingVO> optionalHotelBookingVOs,
		Collection<Long> roomDefinitionPKs)
	throws ErrorMessageException, AuthorizationException;


	/**
	 * Deletion can be refused with InvalidValuesException.
	 */
	void deleteHotelContingent(Long hotelContingentPK)
	throws InvalidValuesException, AuthorizationException;



	/* Volume */

	VolumeVO getVolumeVO(Long volumePK)
	throws AuthorizationException;


	/**
	 * Volume writes declare ErrorMessageException and AuthorizationException.
	 */
	VolumeVO createVolume(VolumeVO volumeVO)
	throws ErrorMessageException, AuthorizationException;


	/**
	 * Takes and returns the whole VolumeVO.
	 */
	VolumeVO updateVolume(VolumeVO volumeVO)
	throws ErrorMessageException, AuthorizationException;

	
	/**
	 * This moves a hotel contingent to a given position
	 *
	 * @param hotelContingentPK
	 * @param orderPosition
	 * @param targetPK The next offering in order which does not have the hotel contingent
	 * @throws ErrorMessageException
	 */
	public List<HotelContingentVO> move(
		Long hotelContingentPK,
		OrderPosition orderPosition,
		Long targetPK
	)
	throws ErrorMessageException;



	/**
	 * Declares only ErrorMessageException.
	 */
	void deleteVolume(Long volumePK)
	throws ErrorMessageException;

	/**
	 * Retrieves the overall arrival and departure date of reservations or return
	 * the overall begin and end of the hotelcontingent
	 * @param hotelcontingentPK
	 * @return an 2x1 array of results (first result is date of arrival, second
	 * for departure date)
	 */
	I18NDate[] getArrivalAndDeparture(Long hotelcontingentPK);

	/**
	 * Returns only the PK of the copy. The two flags choose whether volumes and cancellation terms
	 * are copied with it.
	 */
	Long copyHotelContingent(
		Long hotelContingentPK,
		Long hotelOfferingPK,
		Integer minutesDiff,
		boolean includeVolumes,
		boolean includeCancellationTerms
	) throws ErrorMessageException;


	/**
	 * Get the HotelContingentVOs belonging to history objects of the given HotelContingentVO.
	 */
	List<HotelContingentVO> getHotelContingentHistoryVOs(Long hotelContingentPK)
	throws AuthorizationException;


	/**
	 * Get the VolumeVOs belonging to history objects of the given VolumeVO.
	 */
	List<VolumeVO> getVolumeHistoryVOs(Long volumePK)
	throws AuthorizationException;



	/**
	 * Delete the existing link table entries of a hotel contingent to room definitions and
	 * creates the given ones anew.
	 *
	 * @param hotelContingentPK The PK of the hotel contingent
	 * @param roomDefinitionPKs The PKs of the room definitions that are to be linked to that hotel contingent
	 */
	public void setRoomDefinitionsOfHotelContingent(Long hotelContingentPK, Collection<Long> roomDefinitionPKs)
	throws InvalidValuesException, AuthorizationException;


	/**
	 * Creates the current hotelcontingent - room definition linktable entries
	 * for all tha attached lv entries
	 *
	 * @param hotelContingentPK The PK of the hotel contingent
	 * @param roomDefinitionPKs The PKs of the room definitions that are to be linked to that hotel contingent
	 */
	public void addRoomDefinitionsToHotelContingent(Long hotelContingentPK, Collection<Long> roomDefinitionPKs)
	throws InvalidValuesException, AuthorizationException;

}
