/*
 * Builds File test objects numbered i, with a unique internal path from TestHelper, a language
 * code chosen by TestHelper from i, and the bytes of "content" plus i. The two-argument build
 * starts from the one-argument result and replaces only its null event id.
 */
package de.brirotra.test.common;

import de.brirotra.common.File;
import de.brirotra.test.TestHelper;

public class FileBuilder {

	public static File build(int i) {
		File file = new File();

		file.setInternalPath("/test/path/" + TestHelper.getUniqueString());
		file.setFileType("TEST");
		file.setRefId((long) i);
		file.setLanguage(TestHelper.getLanguageCode(i));
		file.setEventId(null);
		file.setExternalPath("//test/ext/path/" + i + "/test.txt");
		file.setContent( ("content" + i).getBytes() );
		return file;
	}

	public static File build(int i, Long eventId) {
		File file = build(i);
		file.setEventId(eventId);

		return file;
	}

}
