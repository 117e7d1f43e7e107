package com.gallabex.messeinfo.hotel.interfaces;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.data.CreateHotelCancelationTermResult;
import com.gallabex.messeinfo.hotel.data.HotelCancelationTermVO;
import com.gallabex.messeinfo.invoice.data.PriceVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Manages cancelation terms of hotel offerings. Terms can be created singly, or in bulk per event,
 * per hotel and event, or per contingent.
 */
public interface IHotelCancelationTermManager {

	/**
	 * Error code for a creation refused because the new interval overlaps an existing one. The
	 * value is a published code string, so changing it breaks any code that matches on it.
	 */
	public static final String ERROR_CODE_NO_CREATION_BECAUSE_OVERLAPPING_INTERVALS = "NoCreationBecauseOverlappingIntervals";



	/**
	 * Reads declare only AuthorizationException.
	 */
	HotelCancelationTermVO getHotelCancelationTermVO(Long hotelCancelationTermPK) throws AuthorizationException;

	/**
	 * Batch form of getHotelCancelationTermVO. The signature does not tie the result order to the
	 * order of the given PKs.
	 */
	List<HotelCancelationTermVO> getHotelCancelationTermVOs(Collection<Long> hotelCancelationTermPKs) throws AuthorizationException;

	/**
	 * @param hotelOfferingPK
	 * @param date can be null
	 * @throws AuthorizationException
	 */
	List<HotelCancelationTermVO> getHotelCancelationTermVOsByHotelOfferingPK(Long hotelOfferingPK, Date date)
	throws AuthorizationException;


	/**
	 * Returns the HotelCancelationTermVO valid at the current time for the HotelOffering
	 * identified by the parameter
	 *
	 * @param hotelOfferingPK
	 * @throws AuthorizationException
	 */
	HotelCancelationTermVO getCurrentHotelCancelationTermVO(Long hotelOfferingPK) throws AuthorizationException;

	/**
	 * Reads current HotelCancelationTermVOs of several HotelOfferings at once.
	 * Returns a Map that maps HotelOfferingPK to a List of HotelCancelationTermVOs
	 *
	 * @param hotelOfferingPKs
	 * @throws AuthorizationException
	 */
	Map<Long, List<HotelCancelationTermVO>> getHotelCancelationTermVOsByHotelOfferingPKs(Collection<Long> hotelOfferingPKs) throws AuthorizationException;


	/**
	 * Single-term create. It throws InvalidValuesException, whereas the bulk creates below report
	 * terms they did not create in their result.
	 */
	HotelCancelationTermVO createHotelCancelationTerm(HotelCancelationTermVO hotelCancelationTermVO)
	throws InvalidValuesException, AuthorizationException;


	/**
	 * Create a hotel cancelation term for every offering of the event
	 *
	 * @param eventPK
	 * @param begin Begin date of the cancelation term intervals
	 * @param feeFree If true, the created cancelation term is without stuff.
	 *  If false, the parameters percentage, pricePerArray, useForStuff have to be set.
	 * @param percentage
	 * @param pricePerArray
	 * @param useForStuff
	 *
	 * @return Result containing a list of created cancelation terms and a list of not created ones
	 * 		   because they would not be unique
	 */
	CreateHotelCancelationTermResult createHotelCancelationTermsByEvent(
		Long eventPK,
		Date begin,
		Date end,
		boolean feeFree,
		BigDecimal percentage,
		PriceVO pricePerArray,
		boolean useForStuff)
	throws AuthorizationException, InvalidValuesException, ErrorMessageException;


	/**
	 * Create a hotel cancelation term for the offering of the hotel and the event
	 *
	 * @param hotelPK
	 * @param eventPK
	 * @param begin
	 * @param feeFree If true, the created cancelation term is without stuff.
	 *  If false, the parameters percentage, pricePerArray, useForStuff have to be set.
	 * @param percentage
	 * @param pricePerArray
	 * @param useForStuff
	 *
	 * @return Result containing a list of created cancelation terms and a list of not created ones
	 * 		   because they would not be unique
	 */
	CreateHotelCancelationTermResult createHotelCancelationTermsByHotelAndEvent(
		Long hotelPK,
		Long eventPK,
		Date begin,
		Date end,
		boolean feeFree,
		BigDecimal percentage,
		PriceVO pricePerArray,
		boolean useForStuff)
	throws AuthorizationException, InvalidValuesException, ErrorMessageException;


	/**
	 * Create a hotel cancelation term for every offering of the contingent
	 *
	 * @param contingentPK
	 * @param begin
	 * @param feeFree If true, the created cancelation term is without stuff.
	 *  If false, the parameters percentage, pricePerArray, useForStuff have to be set.
	 * @param percentage
	 * @param pricePerArray
	 * @param useForStuff
	 *
	 * @return Result containing a list of created cancelation terms and a list of not created ones
	 * 		   because they would not be unique
	 */
	CreateHotelCancelationTermResult createHotelCancelationTermsByContingent(
		Long contingentPK,
		Date begin,
		Date end,
		boolean feeFree,
		BigDecimal percentage,
		PriceVO pricePerArray,
		boolean useForStuff)
	throws AuthorizationException, InvalidValuesException, ErrorMessageException;


	/**
	 * Copies one term to the given offering and returns the new VO. minutesDiff is an Integer and
	 * may be null.
	 */
	HotelCancelationTermVO copyHotelCancelationTerm(Long cancelationTermPK, Long hotelOfferingPK, Integer minutesDiff)
	throws ErrorMessageException;


	/**
	 * Declares InvalidValuesException, as create does, but not DirtyWriteException.
	 */
	HotelCancelationTermVO updateHotelCancelationTerm(HotelCancelationTermVO hotelCancelationTermVO)
	throws InvalidValuesException, AuthorizationException;


	/**
	 * Declares only AuthorizationException.
	 */
	void deleteHotelCancelationTerm(Long hotelCancelationTermPK) throws AuthorizationException;


}
