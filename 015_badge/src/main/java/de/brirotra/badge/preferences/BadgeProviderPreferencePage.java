/*
 * Shows a grid-layout preference page for picking the badge reader module. Its only editor is
 * built from the PROVIDER_ID definition, so it lists Disable first and then each provider.
 */
package de.brirotra.badge.preferences;

import com.gallabex.util.rcp.pref.FieldEditorBuilder;

import de.brirotra.badge.Activator;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class BadgeProviderPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public BadgeProviderPreferencePage() {
		super(GRID);
		// The page must use the shared store before its editors are created, because they load and
		// save values through this store.
		setPreferenceStore( BadgePreference.getInstance().getPreferenceStore() );
		setDescription("Badge Provider Settings");
		setImageDescriptor(Activator.getImageDescriptor("icons/full/obj16/badge.gif"));
	}

	@Override
	public void createFieldEditors() {
		// Create the field editors
		Composite parent = getFieldEditorParent();

		this.addField( FieldEditorBuilder.buildFieldEditor(parent, BadgePreferenceDefinition.PROVIDER_ID) );
	}


	@Override
	public void init(IWorkbench workbench) {
	}

}
