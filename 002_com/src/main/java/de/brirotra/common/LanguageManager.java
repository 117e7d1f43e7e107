/*
 * Declares the operations for Language records, keyed by String ids, plus initLanguageCache. Only
 * create, update and both delete methods declare ErrorMessageException, while the reads, purges
 * and cache initialisation declare no checked exception.
 */
package de.brirotra.common;

import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;
import java.util.List;

/**
 * Manages Languages
 */
public interface LanguageManager {

	public Language create(Language language) 
	throws ErrorMessageException;
	
	public Language read(String id);
	
	public List<Language> read(Collection<String> ids);
	
	public List<Language> readAll();

	/**
	 * This is a separate read next to readAll, and it also returns entries that have been deleted.
	 */
	public List<Language> readAllWithDeleted();

	public Language update(Language language)
	throws ErrorMessageException;
	
	public void delete(String id) 
	throws ErrorMessageException;
	
	public void delete(Collection<String> ids) 
	throws ErrorMessageException;
	
	void purge();	
	
	void purge(String id);	
	
	void initLanguageCache();
}
