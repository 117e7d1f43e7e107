/*
 * Builds the alert preference page as a grid of field editors, one per setting in
 * AlertPreferenceDefinition, bound to the same store that AlertPreference reads.
 */
package de.brirotra.alert.pref;

import com.gallabex.util.rcp.pref.FieldEditorBuilder;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class AlertPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public AlertPreferencePage() {
		super(GRID);
		// Setting the store in the constructor makes the editors load from and save to the store
		// the getters read.
		setPreferenceStore(AlertPreference.getInstance().getPreferenceStore());
	}

	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
		Composite parent = getFieldEditorParent();

		// Editors appear on the page in the order they are added.
		addField(FieldEditorBuilder.buildFieldEditor(parent, AlertPreferenceDefinition.SHOW_ALERT));

		addField(FieldEditorBuilder.buildFieldEditor(parent, AlertPreferenceDefinition.CREATE_LEAD));

		addField(FieldEditorBuilder.buildFieldEditor(parent, AlertPreferenceDefinition.PROGRAMME_POINT_ID));

		addField(FieldEditorBuilder.buildFieldEditor(parent, AlertPreferenceDefinition.NUMBER_OF_CUSTOM_FIELD_TO_SHOW));
		addField(FieldEditorBuilder.buildFieldEditor(parent, AlertPreferenceDefinition.ONLINE_COLOR_ALGORITHM));
	}

}
