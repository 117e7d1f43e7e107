/*
 * Builds an UploadComponent whose texts, size limit and allowed extensions all vary with the
 * index, for use as test data.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.CollectionsHelper;

import de.brirotra.portal.component.UploadComponent;

import java.util.List;

public class UploadComponentBuilder {

	private static List<String> FILE_EXTENSIONS = CollectionsHelper.createArrayList("jpg", "png", "pdf", "mp3", "mp4", "odt", "ods", "doc", "xls");

	public static UploadComponent build(int i) {
		UploadComponent component = UploadComponent.build();

		component.setHtmlId("TEXT-HTML-ID-" + i);
		component.setRender("Render." + i);
		component.setVisibleCondition("Visible Condition == " + i);
		component.setVisibleConditionDescription("Desciption of Visible Condition " + i);

		component.setLabel( new LanguageString("en", "Label " + i) );
		component.setTooltip( new LanguageString("en", "Tooltip " + i) );
		component.setButtonLabel( new LanguageString("en", "Label of the Button " + i) );
		component.setMaxFileSize( 1 + i );
		// Takes the first i % 9 extensions as a subList view of the shared static list. Index 0 or
		// 9 gives none, and index 4 gives jpg, png, pdf and mp3.
		component.setValidFileExtensions( FILE_EXTENSIONS.subList(0, i % FILE_EXTENSIONS.size()) );

		return component;
	}

}
