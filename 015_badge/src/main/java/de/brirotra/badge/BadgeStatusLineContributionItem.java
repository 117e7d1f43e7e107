/*
 * Shows the badge system's state in the status line, with an icon for whether badge input is
 * enabled and, as text, the last barcode received. The constructor registers this item as a
 * barcode consumer on the shared Activator, sets the icon from the current preferences and listens
 * to the preference model to swap the icon when the settings change.
 */
package de.brirotra.badge;

import com.gallabex.util.model.ModelEvent;
import com.gallabex.util.model.ModelListener;
import com.gallabex.util.rcp.StatusLineContributionItem;
import com.gallabex.util.rcp.error.UtilErrorHandler;

import de.brirotra.badge.consumer.IBarcodeConsumer;
import de.brirotra.badge.model.BadgeProviderModel;
import de.brirotra.badge.preferences.BadgePreference;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.graphics.Image;

public class BadgeStatusLineContributionItem extends StatusLineContributionItem implements IContributionItem, IBarcodeConsumer {

	public BadgeStatusLineContributionItem() {
		super("BadgeStatusLineContributionItem", true, 40);
		// Inserting at index 0 puts this item ahead of consumers already registered, so it gets
		// each forwarded event first; the Activator must already be started, or getDefault returns
		// null.
		Activator.getDefault().addBadgeIdConsumer(0, this);

		try {
			final BadgeProviderModel badgeProviderModel = BadgeProviderModel.getInstance();
			final BadgePreference badgeProviderPreferences = badgeProviderModel.getModelData();
			setBadgeModelData(badgeProviderPreferences.isEnabled());

			badgeProviderModel.addListener(new ModelListener() {
				public void dataChange(ModelEvent modelEvent) {
					try {
						BadgePreference badgeProviderPreferences = badgeProviderModel.getModelData();
						setBadgeModelData(badgeProviderPreferences.isEnabled());
					}
					catch (Exception e) {
						UtilErrorHandler.handleError(Activator.PLUGIN_ID, this.getClass().getName(), e);
					}
				}
			});
		}
		catch (Exception e) {
			UtilErrorHandler.handleError(Activator.PLUGIN_ID, this.getClass().getName(), e);
		}
	}


	private void setBadgeModelData(boolean active) {
		if (active) {
			Image image = Activator.getDefault().getImage(Activator.IMG_ACTIVE);
			setImage(image);
		}
		else {
			Image image = Activator.getDefault().getImage(Activator.IMG_INACTIVE);
			setImage(image);
			// Only disabling clears the shown barcode; enabling keeps the old text.
			setText("");
		}
	}


	/*
	 * (non-Javadoc)
	 * @see de.brirotra.badge.consumer.IBarcodeConsumer#handleBarcodeEvent(de.brirotra.badge.IBarcodeEvent)
	 */
	public void handleBarcodeEvent(IBarcodeEvent event) {
		if (event != null) {
			// The bytes are decoded with the platform default charset.
			String badgeID = new String( event.getBarcode() );
			setText(badgeID);
		}
	}
}
