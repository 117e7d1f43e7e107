/*
 * Builds each window's File menu and status line. The workbench calls makeActions before the fill
 * methods, so both action fields are set by the time fillMenuBar adds them.
 */
package de.brirotra.rcp;

import de.brirotra.badge.BadgeStatusLineContributionItem;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * Menu "File" with "Preferences..." and "Exit"; the badge reader item in the status line.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	private IWorkbenchAction preferencesAction;

	private IWorkbenchAction exitAction;


	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	@Override
	protected void makeActions(IWorkbenchWindow window) {
		preferencesAction = ActionFactory.PREFERENCES.create(window);
		// register gives the action to the advisor, which disposes of it with the window and
		// activates its key binding.
		register(preferencesAction);
		exitAction = ActionFactory.QUIT.create(window);
		register(exitAction);
	}

	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
		// The & makes F the menu's mnemonic; "file" is the menu's id.
		MenuManager fileMenu = new MenuManager("&File", "file");
		fileMenu.add(preferencesAction);
		fileMenu.add(exitAction);
		menuBar.add(fileMenu);
	}

	@Override
	protected void fillStatusLine(IStatusLineManager statusLine) {
		// The badge reader's item is the only entry of the status line.
		statusLine.add(new BadgeStatusLineContributionItem());
	}

}
