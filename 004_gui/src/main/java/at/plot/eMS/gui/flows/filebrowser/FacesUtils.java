/*
 * Sends files from the server's disk to the HTTP response as attachments, either one file streamed
 * directly or several packed into a zip that is built in memory first. The content type comes from
 * a static map keyed by the extension, dot included, in the form getFileType returns. Both
 * download variants mark the JSF response complete at the end, even when nothing was written. A
 * helper also deletes the entries of a folder whose names contain a given text.
 */
package at.plot.eMS.gui.flows.filebrowser;

import at.plot.eMS.commons.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

public class FacesUtils {
	/**
	 * Keys are lowercase and include the leading dot; HashMap lookup is case-sensitive, so ".PDF"
	 * or any unlisted extension gives null.
	 */
	private static HashMap<String, String> contentTypes = new HashMap<String, String>();
	
	static { 
		contentTypes.put(".pdf", "application/pdf");
		contentTypes.put(".doc", "application/msword");
		contentTypes.put(".dot", "application/msword");
		contentTypes.put(".xls", "application/msexcel");
		contentTypes.put(".ppt", "application/mspowerpoint");
		contentTypes.put(".pps", "application/mspowerpoint");
		contentTypes.put(".rtf", "application/rtf");
		contentTypes.put(".htm", "text/html");
		contentTypes.put(".html", "text/html");
		contentTypes.put(".xhtml", "application/xhtml+xml");
		contentTypes.put(".zip", "application/zip");
		contentTypes.put(".txt", "text/plain");
		contentTypes.put(".rtx", "text/richtext");
	}
	
	/**
	 * Expects the extension with its dot, e.g. ".pdf"; returns null for types not in the map.
	 */
	public static String getApplicationType(String fileType)
	{
		return contentTypes.get(fileType);
	}
	
	public static HttpServletResponse download(String pFile, HttpServletResponse pResponse)
	{
		// An empty name makes the other overload fall back to the file's own name.
		return download(pFile, pResponse,"");
	}
	
	/**
	 * With a null pFile no headers or body are written, but the response is still marked complete.
	 */
	public static HttpServletResponse download(String pFile, HttpServletResponse pResponse, String fileName)
	{
		if (pFile != null)
		{
			File f = new File(pFile);
			// For example, "report.final.pdf" gives ".pdf" and "application/pdf"; an unlisted
			// extension leaves type null.
			String fileType = getFileType(f.getName());
			String type = contentTypes.get(fileType);
			if (fileName == null || fileName.isEmpty())fileName = f.getName();
			fileName = Utils.createSaveText(fileName);
			// The length is read from the file system before streaming, so it matches the bytes
			// copied only if the file does not change meanwhile.
			pResponse.setContentLength((int)f.length());
			pResponse.setContentType(type);
			
			pResponse.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\";");
			pResponse.addHeader("Content-description", "");
			
			InputStream is = null;
			OutputStream os = null;
			try {
				os = pResponse.getOutputStream();
				is = new BufferedInputStream(new BufferedInputStream(new FileInputStream(f)));
				int count = 0;
				byte[] buf = new byte[4096];
				// Copies in 4096-byte chunks until read returns -1 at end of file.
				while ((count=is.read(buf)) > -1)
				{
					os.write(buf, 0, count);
				}
				is.close();
				os.close();
			} catch(Exception ex)
			{
				// Errors are only printed, so the caller gets the response back whether or not the
				// copy succeeded.
				ex.printStackTrace();
			} finally
			{
				try {
					if (is != null) is.close();
					if (os != null) os.close();
				} catch(IOException ex)
				{
					ex.printStackTrace();
				}
			}

		}
		// Tells JSF the body is already written, so no page is rendered on top of it.
		FacesContext.getCurrentInstance().responseComplete();
		return pResponse;
	}
	
	/**
	 * fileNames is matched to pFiles by index and must be at least as long; the whole zip is held
	 * in a byte array before anything is sent.
	 */
	public static HttpServletResponse download(List<String> pFiles, HttpServletResponse pResponse,List<String> fileNames,String projectName)
	{
		// Entry names already written; ZipOutputStream rejects a duplicate entry name, so each
		// name is made unique here first.
		List<String> usedFileNames = new LinkedList<String>();
		ZipOutputStream zos = null;
		ByteArrayOutputStream os = null;
		ServletOutputStream sos = null;
		try {
			os = new ByteArrayOutputStream();
			zos = new ZipOutputStream(new BufferedOutputStream(os));
			int i = 0;
			for (String pFile : pFiles)
			{
				String fileName = fileNames.get(i);
				// Null paths are skipped, but i still advances so later names stay aligned.
				if (pFile != null)
				{
					File f = new File(pFile);
					if (fileName == null || fileName.isEmpty())fileName = f.getName();
					fileName = Utils.createSaveText(fileName);
					if (usedFileNames.contains(fileName))
					{
						// duplicate names without an extension are skipped
						if(!fileName.contains("."))
						{
							i++;
							continue;
						}
						String newName = fileName;
						int count = 1;
						// Example: with "a.pdf" and "a(1).pdf" already used, the loop tries
						// "a(1).pdf", then takes "a(2).pdf"; the split always uses the base name.
						while(usedFileNames.contains(newName))
						{
							String pretype = (String)fileName.subSequence(0, fileName.lastIndexOf("."));
							String posttype = (String)fileName.subSequence(fileName.lastIndexOf("."),fileName.length());
							newName = pretype + "("+count+")"+posttype;
							count++;
						}
						fileName = newName;
					}
					usedFileNames.add(fileName);
					// If opening the file fails, this entry stays open and the next putNextEntry
					// or close finishes it.
					zos.putNextEntry(new ZipEntry(fileName));
					InputStream is = null;
					try {
						is = new BufferedInputStream(new BufferedInputStream(new FileInputStream(f)));
						int count = 0;
						byte[] buf = new byte[4096];
						while ((count=is.read(buf)) > -1)
						{
							zos.write(buf, 0, count);
						}
						is.close();
						zos.closeEntry();
					} catch(IOException ex)
					{
						ex.printStackTrace();
					}finally
					{
						try {
							if (is != null) is.close();
						} catch(IOException ex)
						{
							ex.printStackTrace();
						}
					}
				}
				i++;
			}
			zos.flush();
			os.flush();
			// Closing the zip writes its central directory into the buffer; without it toByteArray
			// would hold an incomplete archive.
			zos.close();
			os.close();
			
			sos = pResponse.getOutputStream();
			
			// Headers are set before the first write so they are sent with the body; the download
			// is named projectName plus ".zip".
			pResponse.setContentType("application/zip");
			pResponse.setHeader("Content-Disposition", "attachment; filename="+projectName+".zip");
			sos.write(os.toByteArray());
			sos.flush();
			sos.close();
			
		} catch(Exception ex)
		{
			ex.printStackTrace();
		} finally
		{
			try {
				if (os != null){
					os.flush();
					os.close();
				}
				if (zos != null){
					zos.flush();
					zos.close();
				}
				if (sos != null){
					sos.flush();
					sos.close();
				}
			} catch(IOException ex)
			{
				ex.printStackTrace();
			}
		}
		FacesContext.getCurrentInstance().responseComplete();
		return pResponse;
	}
	
	public static String getFileType(String filename)
	{
		// Takes everything from the last dot, so "archive.tar.gz" gives ".gz" and a name without a
		// dot gives "".
		int dot = filename.lastIndexOf(".");
		return dot < 0 ? "" : filename.substring(dot);
	}
	
	
	/**
	 * Only direct entries of the folder are checked, by substring match on the name; a non-empty
	 * directory is not removed by File.delete, and a path that is not a directory does nothing.
	 */
	public static void  deleteGeneratedReport(String path, String username){
		File folder = new File(path);
		File[] files = folder.listFiles();
		if (files != null) {
			for(int i=0; i<files.length; i++) {
				final File file = files[i];
				if(file.getName().contains(username)){
					file.delete();
				}
			}
			return;
		}
	}

}
