package com.gallabex.messeinfo.email;

import com.gallabex.util.FileHelper;
import com.gallabex.util.MimeTypeHelper;
import com.gallabex.util.StreamHelper;

import de.brirotra.email.EmailAttachment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This static class uses a zip file format to keep its content. For compatibility, the zip file format should not be changed
 * and the zip entries should preserve their names.
 * Currently the following 2 dir are used:
 * <ul>
 * <li> images/
 * <li> attachments/
 * </ul>
 */
public class EmailAttachmentContainerHelper {
	
	/**
	 * The trailing slash is part of the prefix test, so "imagesX/a.png" is not an image.
	 */
	final static String IMAGE_DIR = "images/";
	
	final static String ATTACHMENT_DIR = "attachments/";
	
	/**
	 * @param template the {@link EmailTemplate}, which EmailAttachments are in a zip archive.
	 * @return A {@link AttachmentContainer} with {@link EmailAttachment} inside.
	 * @throws Exception 
	 */
	public static AttachmentContainer buildAttachmentContainer(EmailTemplate template) throws Exception {
		byte[] attachmentBytes = template.getAttachments();
		if (attachmentBytes != null) {
			return buildAttachmentContainer(attachmentBytes);
		}
		else {
			return new AttachmentContainer();
		}
	}
	
	/**
	 * @param zipArchive the zip archive containing the EmailAttachments.
	 * @return A {@link AttachmentContainer} with {@link EmailAttachment} inside. Empty if zipArchive is <code>null</code>.
	 * @throws Exception If for some reason the zipped EmailAttachments can not be unzipped.
	 */
	private static AttachmentContainer buildAttachmentContainer(byte[] zipArchive) throws Exception {
		AttachmentContainer container = new AttachmentContainer();
		if (zipArchive != null) {
			// An entry is an image only by its path prefix; every other entry, including ones
			// outside both dirs, becomes a plain attachment.
			ZipInputStream zis = new ZipInputStream( new ByteArrayInputStream(zipArchive) );
			ZipEntry zipEntry;
			
			// for each Zip File
			while ( (zipEntry = zis.getNextEntry()) != null ) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Reads only the current entry; the next getNextEntry call moves on.
				StreamHelper.copy(zis, baos);
				baos.close();
				
				byte[] entryBytes = baos.toByteArray();
				String name = zipEntry.getName();
				// The directory is dropped, so "images/a.png" and "attachments/a.png" both become
				// "a.png", and lookups by name return the first one.
				String nameSansDir = FileHelper.getName(name);
				// The MIME type comes from the file name, so an entry without an extension gets
				// whatever the helper returns for an unknown name.
				String mimeType = MimeTypeHelper.getMimeTypeByFileName(name);
				
				boolean isImage = name.startsWith(IMAGE_DIR);
				EmailAttachment attachment = new EmailAttachment(entryBytes, nameSansDir, mimeType, isImage);
				container.addAttachment(attachment);
			}
		}
		return container;
	}
	
	
	/**
	 * @param dir the directory into which the zip entries are extracted.
	 * @param zipArchive the zip archive containing the EmailAttachments.
	 * @return A {@link ImagesAndAttachmentsFileContainer} with {@link File}. Empty if zipArchive is <code>null</code>.
	 * @throws Exception If for some reason the zipped EmailAttachments can not be unzipped.
	 */
	public static ImagesAndAttachmentsFileContainer buildImagesAndAttachmentsFileContainer(
		File                  dir, 
		byte[]                zipArchive
	) 
	throws Exception {
		ImagesAndAttachmentsFileContainer container = new ImagesAndAttachmentsFileContainer();
		if (zipArchive != null) {
			//Create two dirs tree to store images and attachments
			File imagesDir = new File(dir, IMAGE_DIR);
			// mkdir creates a single level only, so dir itself must already exist.
			imagesDir.mkdir();
			// deleteOnExit deletes in reverse order of registration, so dirs registered before
			// their files are removed after those files.
			imagesDir.deleteOnExit();
			
			File attachmentsDir = new File(dir, ATTACHMENT_DIR);
			attachmentsDir.mkdir();
			attachmentsDir.deleteOnExit();
			
			//Parse Zip Archive into the two directories
			ZipInputStream zis = new ZipInputStream( new ByteArrayInputStream(zipArchive) );
			ZipEntry zipEntry;
			
			// for each Zip File
			while ( (zipEntry = zis.getNextEntry()) != null ) {
				String name = zipEntry.getName();
				
				File entryFile = new File(dir + File.separator + name);
				
				// skip entries that would be written outside of dir
				if (dir != null && !entryFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
					continue;
				}
				
				// Registered after the dirs, so it is deleted before them when the JVM exits.
				entryFile.deleteOnExit();
				
				FileOutputStream outputStream = new FileOutputStream(entryFile);
				StreamHelper.copy(zis, outputStream);
				outputStream.close();
				
				// Entries outside both dirs are still written to disk but appear in neither list.
				if (name.startsWith(IMAGE_DIR)) {
					container.images.add(entryFile);
				} 
				else if(name.startsWith(ATTACHMENT_DIR)) {
					container.attachments.add(entryFile);
				}
			}
		}
		return container;
	}
	

	/**
	 * Creates a zip archive from the given image files and other attachment files.
	 * A subdirectory of 'images/' is used when zipping the images files and
	 * a subdirectory of 'attachments/' is used when zipping the attachment files.
	 * Returns <code>null</code> if there are neither images nor attachments.
	 */
	public static byte[] zip(
		List<File> images, 
		List<File> attachments
	)
	throws Exception {
		
		byte[] bytes = null;
		// Returns null, not an empty archive, when both lists are null or empty.
		if ( (images != null && images.size() != 0) || (attachments != null && attachments.size() != 0) ) {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			ZipOutputStream zos = new ZipOutputStream(byteArrayOutputStream);
			zos.setLevel(Deflater.BEST_COMPRESSION); 

			if (images != null) {
				for (File file : images) {
					// Only the file name is used, so two files with the same name in one list give
					// a duplicate entry, which ZipOutputStream rejects with a ZipException.
					ZipEntry zipEntry = new ZipEntry(IMAGE_DIR + file.getName());
					zos.putNextEntry(zipEntry);
					zos.write( FileHelper.readFile(file) );
					zos.closeEntry();
				}
			}
			
			if (attachments != null) {
				for (File file : attachments) {
					ZipEntry zipEntry = new ZipEntry(ATTACHMENT_DIR + file.getName());
					zos.putNextEntry(zipEntry);
					zos.write( FileHelper.readFile(file) );
					zos.closeEntry();
				}
			}
			
			// Closing writes the central directory; the bytes must only be read afterwards, or the
			// archive is incomplete.
			zos.close();
			bytes = byteArrayOutputStream.toByteArray();
		}
		
		return bytes;
	}
}
