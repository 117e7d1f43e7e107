package com.gallabex.messeinfo.email;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Container for both images and attachments for emails
 */
public class ImagesAndAttachmentsFileContainer {
	
	/**
	 * Both lists start empty rather than null, and callers fill them directly.
	 */
	public List<File> images = new ArrayList<>();
	public List<File> attachments = new ArrayList<>();
	

	public ImagesAndAttachmentsFileContainer() {
	}
	
}
