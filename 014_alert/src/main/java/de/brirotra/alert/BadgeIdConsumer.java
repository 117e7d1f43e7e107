/*
 * Reacts to a scanned badge: it turns the barcode into a participant, then, as the alert
 * preferences say, posts a colour alert window and creates a lead. The participant lookup runs
 * synchronously on the UI thread, and the alert is posted asynchronously to the same thread. Lead
 * creation continues on the calling thread without waiting for the alert. Any exception ends the
 * handling and is passed to the error handler.
 */
package de.brirotra.alert;

import com.gallabex.messeinfo.participant.Participant;
import com.gallabex.messeinfo.participant.data.BadgeCVO;
import com.gallabex.messeinfo.participant.data.LeadDirection;
import com.gallabex.messeinfo.participant.data.LeadSource;
import com.gallabex.messeinfo.participant.data.LeadVO;
import com.gallabex.util.exception.ErrorMessageException;
import com.gallabex.util.rcp.error.UtilErrorHandler;

import de.brirotra.LookupService;
import de.brirotra.alert.pref.AlertPreference;
import de.brirotra.badge.IBarcodeEvent;
import de.brirotra.badge.consumer.IBarcodeConsumer;
import de.brirotra.core.ui.error.BrirotraErrorHandler;
import de.brirotra.participant.ParticipantModel;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * {@link IBarcodeConsumer} which shows an alert for the scanned participant and
 * optionally creates a lead, depending on the alert preferences.
 */
public class BadgeIdConsumer implements IBarcodeConsumer {


	@Override
	public void handleBarcodeEvent(IBarcodeEvent event) {
	    byte[] barcodeBytes = event.getBarcode();
	    // The bytes are decoded with the platform default charset.
	    final String barcodeString = new String(barcodeBytes);

		try {
	        System.out.println(this.getClass().getName() + ".handleBadgeEvent(), barcodeString=" + barcodeString);

	        Display display = PlatformUI.getWorkbench().getDisplay();

            // The one-element array lets the anonymous Runnable hand its result back. syncExec
            // blocks until the Runnable has run, so the value is set before it is read afterwards.
            // If the lookup throws or finds nothing, the slot stays null and the scan is ignored.
            final Participant pHolder[] = new Participant [1];
	        // Look up the participant in the UI thread
	        Runnable r = new Runnable() {
                public void run() {
                    try {
                        Participant p = ParticipantModel.getInstance().getParticipantByBarcode(barcodeString);
                        pHolder[0] = p;
                    }
                    catch (Exception e) {
                        UtilErrorHandler.logError(e);
                    }
                }
            };
            display.syncExec(r);

            Participant participant = pHolder[0];
		    if (participant != null) {
                boolean showAlert = AlertPreference.getInstance().isShowAlert();

                // Ampel-Alert show
                if (showAlert) {
                    AlertMaker ampelMaker = new AlertMaker(participant, display);

                    System.out.println(this.getClass().getName() + ".handleBadgeEvent(), running AmpelMaker");
	        		// Queued rather than run here, so the window is built on the UI thread while
	        		// this method moves on.
	        		display.asyncExec(ampelMaker);
                }
                else {
                    System.out.println(this.getClass().getName() + ".handleBadgeEvent(), don't need to show alert");
                }

                // Lead erstellen
                boolean createLead = AlertPreference.getInstance().isCreateLead();
                if (createLead) {
                    System.out.println(this.getClass().getName() + ".handleBadgeEvent(), about to create lead");

                    Long programmePointPK = AlertPreference.getInstance().getProgrammePointId();
                    // Without an enabled badge the lead carries no badge key.
                    Long badgePK = null;
                    BadgeCVO badgeCVO = participant.getEnabledBadgeCVO();
                    if (badgeCVO != null) {
                        badgePK = badgeCVO.getId();
                    }
                    // The lead is a TAG-source PASS lead for the participant's event, tied to the
                    // configured programme point.
                    LeadVO lead = new LeadVO(null, LeadSource.TAG, LeadDirection.PASS, null, participant.getEventId(), participant.getPrimaryKey(), null, programmePointPK, badgePK);
                    lead = LookupService.getLeadMgr().createLead( lead );
                    System.out.println("Created Lead " + lead);
                }
                else {
                    System.out.println(this.getClass().getName() + ".handleBadgeEvent(), don't need to create lead");
                }
		    }
	    }
		catch (ErrorMessageException e) {
	        BrirotraErrorHandler.handleError("de.brirotra.alert", this.getClass().getName(), e);
	    }
		catch (NullPointerException e) {
		    // A NullPointerException gets an extra hint asking whether the programme point key is
		    // correct.
		    BrirotraErrorHandler.handleError("de.brirotra.alert", this.getClass().getName(), e, "Ist die ProgrammePointPK richtig?");
		}
		catch (Exception e) {
	        BrirotraErrorHandler.handleError("de.brirotra.alert", this.getClass().getName(), e);
		}
	}


}
