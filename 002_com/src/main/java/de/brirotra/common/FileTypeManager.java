/*
 * Declares read-only lookups of FileType entries by a String id, by several ids, or all of them.
 */
package de.brirotra.common;

import java.util.Collection;
import java.util.List;

/**
 * Manages FileTypes
 */
public interface FileTypeManager {
	
	FileType read(String id);
	
	List<FileType> read(Collection<String> ids);
	
	List<FileType> readAll();

}
