/*
 * Checks that CommonsConfigurationFactoryBean, given two property files, builds one configuration
 * in which the earlier file wins a shared key, setProperty overrides both files, and a
 * comma-separated value stays a single string. It also checks that Utils reads its file-type list
 * and development-stage flag from that same configuration, so changes made through the bean show
 * up in Utils without reinitialising anything.
 */
package at.plot.eMS.commons.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

class CommonsConfigurationFactoryBeanTest {

	/**
	 * JUnit gives each test a fresh temporary directory and removes it afterwards, so property
	 * files written here never carry over between runs.
	 */
	@TempDir
	Path dir;

	@Test
	void settingsAreReadFromThePropertyFilesAndCanBeOverridden() throws Exception {
		Path gui = write("eMS-gui.properties", "upload.filetypes=pdf,docx\nroundingPlaces=2\ndevelopmentStage=true\n");
		Path mail = write("mail.properties", "roundingPlaces=4\n");
		CommonsConfigurationFactoryBean bean = new CommonsConfigurationFactoryBean();
		// The order of the locations decides precedence: gui comes before mail, which is why
		// roundingPlaces reads "2" and not mail's "4".
		bean.setLocations(new Resource[] { new FileSystemResource(gui.toFile()), new FileSystemResource(mail.toFile()) });
		bean.afterPropertiesSet();

		// a value with the list delimiter stays one string
		assertEquals("pdf,docx", bean.getConfiguration().getString("upload.filetypes"));
		assertTrue(Utils.checkFileType("docx", bean.getConfiguration("upload.filetypes")));
		// the first source wins, setProperty overrides every source
		assertEquals("2", bean.getConfiguration("roundingPlaces"));
		bean.getConfiguration().setProperty("roundingPlaces", "6");
		assertEquals(6, bean.getConfiguration().getInt("roundingPlaces"));
		assertNull(bean.getConfiguration("missing.key"));
		// The flag comes from developmentStage=true in the gui file; the later setProperty flips
		// it without rebuilding the bean.
		assertTrue(Utils.isDevelopmentStage());

		bean.getConfiguration().setProperty("developmentStage", "false");
		assertFalse(Utils.isDevelopmentStage());
	}

	/**
	 * Splits the content on newlines and writes each part as one line in ISO-8859-1, returning the
	 * path so it can be wrapped in a FileSystemResource.
	 */
	private Path write(String name, String content) throws Exception {
		return Files.write(dir.resolve(name), Arrays.asList(content.split("\n")), StandardCharsets.ISO_8859_1);
	}
}
