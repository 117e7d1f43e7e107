package de.brirotra.hotel;

import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;
import java.util.List;

/**
 * Manager for Hotel Chains.
 * Use "create" method for creating new Entity.
 *
 */
public interface HotelChainManager {


	/**
	 * Persist an Entity.
	 * Use this method for creating new Entities.
	 *
	 * @param hotelChain
	 * @return Created Entity (with new ID)
	 * @throws ErrorMessageException
	 */
	public HotelChain create(final HotelChain hotelChain) throws ErrorMessageException;


	/**
	 * Read Entity for specified ID.
	 *
	 * @param id
	 * @return Read Entity
	 */
	public HotelChain read(Long id);


	/**
	 * Read List of Entities for specified List of IDs.
	 *
	 * @param ids
	 * @return List with read Entities
	 */
	public List<HotelChain> read(Collection<Long> ids);


	/**
	 * Read all Entities in the table.
	 *
	 * @return List with read Entities
	 */
	public List<HotelChain> readAll();


	/**
	 * Update Entity.
	 *
	 * @param hotelChain
	 * @return Updated Entity
	 * @throws ErrorMessageException
	 */
	public HotelChain update(HotelChain hotelChain) throws ErrorMessageException;


	/**
	 * Delete Entity for specified ID.
	 *
	 * @param id
	 * @throws ErrorMessageException
	 */
	public void delete(final Long id) throws ErrorMessageException;

}
