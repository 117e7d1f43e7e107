/*
 * Declares the operations for Country records, keyed by String ids. Only create, update and delete
 * declare ErrorMessageException, while the read and purge methods declare no checked exception.
 */
package de.brirotra.common;

import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;
import java.util.List;

/**
 * Manages Countries
 */
public interface CountryManager {

	Country create(Country country) 
	throws ErrorMessageException;
	
	Country read(String id);
	
	Country _readFromDB(String id);
	
	List<Country> read(Collection<String> ids);
	
	List<Country> readAll();
	
	List<Country> readAllWithDeleted();
	
	Country update(Country country)
	throws ErrorMessageException;
	
	void delete(String id) 
	throws ErrorMessageException;	
	
	void delete(Collection<String> ids) 
	throws ErrorMessageException;

	
	void purge();	
	
	void purge(String id);	


}
