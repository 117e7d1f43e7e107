/*
 * Renames resources for wro4j. A CSS file whose base name starts with primefaces- is placed into a
 * folder named after that base name and renamed theme, keeping its extension. Any other name is
 * rebuilt unchanged from its path, base name and extension. The input stream is only closed, never
 * read.
 */
package at.plot.eMS.gui.util;

import at.plot.eMS.commons.logging.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

import ro.isdc.wro.model.resource.support.naming.NamingStrategy;

/**
 * Naming strategy that places primefaces css files as "theme" into a folder named after the file.
 */
public class PrimeFacesThemeNameStrategy implements NamingStrategy {

	public PrimeFacesThemeNameStrategy() {
		// default constructor
	}

	public String rename(final String originalName, final InputStream inputStream) throws IOException {

		Validate.notNull(originalName);

		Validate.notNull(inputStream);

		String name = null;
		try {

			final String baseName = FilenameUtils.getBaseName(originalName);

			final String path = FilenameUtils.getPath(originalName);

			final String extension = FilenameUtils.getExtension(originalName);

			LogUtil.informationLog(
					LogUtil.INFO,
					5,
					"NO USER",
					this.getClass().getName(),
					"String rename(final String originalName, final InputStream inputStream)",
					new StringBuilder("baseName: ").append(baseName).append("|path: ").append(path).append("|extension: ")
							.append(extension).toString(), null);

			StringBuilder sb;

			// For example, css/primefaces-aristo.css becomes css/primefaces-aristo/theme.css,
			// using the platform separator before theme; the css match ignores case.
			if (baseName.startsWith("primefaces-") && !StringUtils.isEmpty(extension) && extension.equalsIgnoreCase("css")) {
				sb = new StringBuilder(path).append(baseName).append(File.separator).append("theme");
			} else {
				sb = new StringBuilder(path).append(baseName);
			}

			if (!StringUtils.isEmpty(extension)) {
				sb.append(".").append(extension);
			}

			name = sb.toString();
		} finally {
			// Closes the stream even when logging or building the name throws.
			IOUtils.closeQuietly(inputStream);
		}

		return name;
	}
}
