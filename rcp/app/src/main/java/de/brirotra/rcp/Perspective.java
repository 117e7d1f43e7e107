/*
 * Defines the start layout: the editor area is hidden and no views are added, so the page stays
 * empty.
 */
package de.brirotra.rcp;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The only perspective: an empty page (the plug-ins show themselves in the status line, in the
 * preferences and in their own windows).
 */
public class Perspective implements IPerspectiveFactory {

	public static final String ID = "de.brirotra.rcp.perspective";

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
	}

}
