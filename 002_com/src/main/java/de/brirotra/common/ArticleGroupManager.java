/*
 * Declares the operations for ArticleGroup records, keyed by Long ids: create, read one, several
 * or all (optionally including deleted ones), update, delete one or several, and purge all or one.
 * Every method can throw ErrorMessageException.
 */
package de.brirotra.common;

import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;
import java.util.List;

/**
 * Manages ArticleGroups
 */
public interface ArticleGroupManager {

	ArticleGroup create(ArticleGroup articleGroup)
	throws ErrorMessageException; 


	ArticleGroup read(Long articleGroupId)
	throws ErrorMessageException;


	/**
	 * Ids are passed as a Collection and the results come back as a List.
	 */
	List<ArticleGroup> read(Collection<Long> articleGroupIds)
	throws ErrorMessageException;


	List<ArticleGroup> readAll()
	throws ErrorMessageException;


	List<ArticleGroup> readAllWithDeleted()
	throws ErrorMessageException;


	ArticleGroup update(ArticleGroup articleGroup)
	throws ErrorMessageException;
	
	void delete(Long id) 
	throws ErrorMessageException;
	
	void delete(Collection<Long> ids) 
	throws ErrorMessageException;
	
	void purge() 
	throws ErrorMessageException;
	
	void purge(Long id) 
	throws ErrorMessageException;

}
