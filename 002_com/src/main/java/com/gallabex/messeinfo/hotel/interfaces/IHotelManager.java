package com.gallabex.messeinfo.hotel.interfaces;

import com.gallabex.messeinfo.contact.interfaces.IAbstractPersonManager;
import com.gallabex.messeinfo.exception.DirtyWriteException;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.data.HotelCVO;
import com.gallabex.messeinfo.hotel.data.HotelCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelVO;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.time.I18NDate;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.common.Photo;
import de.brirotra.common.PhotoSettings;

import java.net.URL;
import java.util.Collection;
import java.util.List;

/**
 * Extends IAbstractPersonManager, so its operations are part of this interface too.
 */
public interface IHotelManager extends IAbstractPersonManager {

	/**
	 * Single and batch VO reads declare only AuthorizationException.
	 */
	HotelVO getHotelVO(Long hotelPK) throws AuthorizationException;


	/**
	 * Batch form of getHotelVO. The signature does not tie the result order to the order of the
	 * given PKs.
	 */
	List<HotelVO> getHotelVOs(Collection<Long> hotelPKs) throws AuthorizationException;


	/**
	 * get hotels addressable by businessPhoneNumber and searchable by search criteria
	 *
	 * @param businessPhoneNumber
	 * @param searchMatchcode
	 * @throws AuthorizationException
	 */
	List<HotelVO> getHotelVOs(String businessPhoneNumber, String searchMatchcode) throws AuthorizationException;


	/**
	 * Get all hotels that have a certain stars count and / or are located in a certain country or are located in a certain city.
	 *
	 * Stars count, city and country are optional, so all of these values may be omitted - resulting in more or even all hotels if none of them is given.
	 *
	 * @param starsCounts Optional number of stars the hotels shall have.
	 * @param cities Optional cities in which the hotels shall be located.
	 * @param parentHotelNames Optional parent hotel names (i.e. chain names) that the hotels shall be in.
	 * @param initializeAll Whether or not all fields of the {@link HotelVO} shall be initialized (i.e. read) before they are serialized.
	 *
	 * @return A list of hotels that fulfill the defined criteria.
	 */
	List<HotelVO> getHotelVOs(
			Collection<Long> starsCounts,
			Collection<String> cities,
			Collection<String> parentHotelNames,
			boolean initializeAll)
	throws AuthorizationException;


	/**
	 * optionSettings decides what the CVO holds.
	 */
	HotelCVO getHotelCVO(Long hotelPK, HotelCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Batch form of getHotelCVO, with one optionSettings for all.
	 */
	List<HotelCVO> getHotelCVOs(Collection<Long> hotelPKs, HotelCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * CVO form of getHotelVOs(businessPhoneNumber, searchMatchcode).
	 */
	List<HotelCVO> getHotelCVOs(String businessPhoneNumber, String searchMatchcode, HotelCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Here optionSettings comes first, unlike the other getHotelCVOs overloads, which take it
	 * last.
	 */
	List<HotelCVO> getHotelCVOs(
			HotelCVOSettings optionSettings,
			Collection<Long> starsCounts,
			Collection<String> cities,
			Collection<String> parentHotelNames,
			boolean initializeAll)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * photoSettings decides the form of the returned Photo objects.
	 */
	List<Photo> readPhotos(Long Id, PhotoSettings photoSettings)
	throws ErrorMessageException;


	/**
	 * Returns only URLs, with no PhotoSettings.
	 */
	List<URL> readPhotoUrls(Long Id)
	throws ErrorMessageException;


	/**
	 * Declares only ErrorMessageException.
	 */
	void deletePhotos(Long Id) throws ErrorMessageException;


	/**
	 * Cities of hotels in the country given by countryCode.
	 */
	List<String> getHotelCities(String countryCode)
	throws AuthorizationException;


	/**
	 * Returns the country PKs as Strings.
	 */
	List<String> getHotelCountryPKs()
	throws AuthorizationException;


	/**
	 * Fills HotelCVOs that were already read with the data optionSettings selects.
	 */
	List<HotelCVO> enrichHotelCVOs(List<HotelCVO> hotelCVOs, HotelCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Create declares no DirtyWriteException, whereas update does.
	 */
	HotelVO createHotel(HotelVO hotelVO)
	throws InvalidValuesException, AuthorizationException;


	/**
	 * DirtyWriteException is declared only on update.
	 */
	HotelVO updateHotel(HotelVO hotelVO)
	throws InvalidValuesException, DirtyWriteException, AuthorizationException;


	/**
	 * Purging is a separate step: purgeHotels acts on records with status DELETED.
	 */
	void deleteHotel(Long hotelPK)
	throws AuthorizationException;


	/**
	 * Purge all Hotel records with status DELETED.
	 *
	 * Note that a {@link HotelVO} might refer to a Person of type HOTEL via a HotelPerson.<br>
	 * If this is the case:
	 * <ul>
	 * 	<li>If the Hotel has status {@link DBRecordState.ACTIVE ACTIVE}, the GMBH might remain.</li>
	 * 	<li>If the Hotel has status {@link DBRecordState.DELETED DELETED} and parameter <i>deletePerson</i> is <code>true</code>, the GMBH is purged, too.</li>
	 * 	<li>If the Hotel has status {@link DBRecordState.PURGED PURGED} and parameter <i>deletePerson</i> is <code>true</code>, an error is thrown OR the HotelPerson is not deleted at all.</li>
	 * </ul>
	 *
	 * @param deletePerson if <code>true</code>, corresponding GMBHs of the HotelVO are deleted as well.
	 * TODO: Do some hotels not have corresponding Persons at all? And are the Persons linked maybe from the wrong end any way?
	 * TODO: Currently we do not inform the user about what exactly was deleted!!!
	 */
	public void purgeHotels(boolean deletePerson);

	/**
	 * Purge the {@link HotelVO} with the given PK in a separate transaction.
	 *
	 * @see #purgeHotels
	 * @see #purgeHotel
	 *
	 * @param hotelPK
	 * @param deletePerson
	 */
	public void purgeHotelWithNewTransaction(Long hotelPK, boolean deletePerson);

	/**
	 * Purge the {@link HotelVO} with the given PK.<br>
	 * If parameter <i>purgeOnlyDependencies</i> is true, only dependencies of the {@link HotelVO} are purged, not the Hotel itself.
	 *
	 * @see #purgeHotels
	 * @see #purgeHotelWithNewTransaction
	 *
	 * @param hotelPK
	 * @param purgeOnlyDependencies
	 */
	public void purgeHotel(Long hotelPK, boolean purgeOnlyDependencies);


	/**
	 * Generic search over SQLParameters. maxResults is an Integer.
	 */
	List<HotelVO> searchHotel(Collection<SQLParameter> parameters, Integer maxResults)
	throws ErrorMessageException;


	/**
	 * Adds event, arrival, departure and amount criteria, in the same order as
	 * IHotelContingentManager.searchContingentHotel.
	 */
	List<HotelVO> searchHotel(
		Collection<SQLParameter> parameters,
		Integer maxResults,
		Long eventPK,
		I18NDate arrivalDate,
		I18NDate departureDate,
		Integer amount
	)
	throws ErrorMessageException;
}
