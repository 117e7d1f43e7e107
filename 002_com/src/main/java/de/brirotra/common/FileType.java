/*
 * Entity type keyed by a String id; it declares no fields besides its serial version.
 */
package de.brirotra.common;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * Type of stored files, e.g. "participant.file".
 */
public class FileType implements IEntity<String> {

	private static final long serialVersionUID = 1L;
}
