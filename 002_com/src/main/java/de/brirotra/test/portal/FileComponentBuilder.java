/*
 * Creates a FileComponent through its factory and sets the shared component fields, an English
 * label and a file mnemonic, all tagged with i.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;

import de.brirotra.portal.component.FileComponent;

public class FileComponentBuilder {

	public static FileComponent build(int i) {
		FileComponent fileComponent = FileComponent.build();

		fileComponent.setHtmlId("FILE-HTML-ID-" + i);
		fileComponent.setRender("Render." + i);
		fileComponent.setVisibleCondition("Visible Condition == " + i);
		fileComponent.setVisibleConditionDescription("Desciption of Visible Condition " + i);

		fileComponent.setLabel( new LanguageString("en", "Label "  + i) );
		fileComponent.setFileMnemonic( "FileMnemonic." + i );

		return fileComponent;
	}

}
