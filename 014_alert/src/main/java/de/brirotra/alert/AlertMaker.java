/*
 * Shows a borderless circular window, centred on the primary monitor, whose colour reflects the
 * scanned participant's state and which may carry one custom field as large text. The window
 * disposes itself after three seconds. The constructor stores the participant and display and
 * builds the circle outline; run() then reads the alert preferences, picks the colour, builds the
 * shell and schedules its removal. run() creates widgets, so it must execute on the display's UI
 * thread.
 */
package de.brirotra.alert;

import com.gallabex.messeinfo.participant.Participant;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.StringHelper;
import com.gallabex.util.rcp.error.UtilErrorHandler;

import de.brirotra.alert.pref.AlertPreference;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Maker of the ampel
 *
 */
public class AlertMaker implements Runnable {

	private static final String AMPEL_FONT_SYMBOLIC_NAME = "ampelFont";

    private Participant participant;

    private Display display;

    /**
     * Polygon outline for the window region, held as flat x,y pairs and computed in the
     * constructor.
     */
    private int[] circle;

	public AlertMaker(Participant participant, Display display) {
        this.participant = participant;
        this.display = display;

        if (circle == null) {
            circle = circle(300,300,300);
        }
	}


	@Override
	public void run() {
		try {
			System.out.println("AmpelMaker.run() entered");

            Integer numberOfCustomFieldToShow = AlertPreference.getInstance().getNumberOfCustomFieldToShow();
			boolean onlineColorAlgorithm = AlertPreference.getInstance().isOnlineColorAlgorithm();

			Long participantStatePK = participant.getParticipantStatePK();

			boolean isOnline        = ParticipantVO.STATE_ONLINE.equals(participantStatePK);
			boolean isAngemeldet    = ParticipantVO.STATE_REGISTRATION.equals(participantStatePK);
			boolean isInteressent   = ParticipantVO.STATE_PROSPECT.equals(participantStatePK);
			boolean isStorno =        ParticipantVO.STATE_CANCEL_ORG.equals(participantStatePK)
									|| ParticipantVO.STATE_CANCEL_PART.equals(participantStatePK);

			System.out.println("AmpelMaker.isAngemeldet=" + isAngemeldet);
			System.out.println("AmpelMaker.isInteressent=" + isInteressent);
			System.out.println("AmpelMaker.isStorno=" + isStorno);
			System.out.println("AmpelMaker.isOnline=" + isOnline);

			Color color = null;
			// Without the online algorithm, registration is green, prospect yellow and either
			// cancel state red; any other state returns here, so no window is shown. With the
			// online algorithm, online is green and every other state, including null, is red.
			if (!onlineColorAlgorithm) {
			    if (isAngemeldet) {
	                color = display.getSystemColor(SWT.COLOR_GREEN);
	            }
	            else if (isInteressent) {
	                color = display.getSystemColor(SWT.COLOR_YELLOW);
	            }
	            else if (isStorno) {
	                color = display.getSystemColor(SWT.COLOR_RED);
	            }
	            else {
	                color = display.getSystemColor(SWT.COLOR_GRAY);
	                System.err.println("ParticipantScannedListener.participantScanned(): STATE NOT COVERED: " + participantStatePK);
	                return;
	            }

			}
			else {
			    if (isOnline) {
			        color = display.getSystemColor(SWT.COLOR_GREEN);
			    }
			    else {
                    color = display.getSystemColor(SWT.COLOR_RED);
			    }
			}


			String customText = "";
			// A null field number means no text. A missing field value becomes an empty string,
			// which also leaves the label out.
			if (numberOfCustomFieldToShow != null) {
				customText = StringHelper.avoidNull(participant.getCustomField(numberOfCustomFieldToShow));
				System.out.println("AlertMaker.customText='" + customText + "'");
			}

            Color blackColor = display.getSystemColor(SWT.COLOR_BLACK);

            if (display != null) {
    			Shell shell = new Shell(display, SWT.NO_TRIM);

    			shell.setLayout( new GridLayout(1, false) );
    			shell.setBackground(color);

    		    if ( StringHelper.isNotEmpty(customText) ) {
    		        Label label = new Label(shell, SWT.CENTER | SWT.WRAP);
    		        label.setLayoutData( new GridData(SWT.CENTER, SWT.CENTER, true, true) );  // Layout des Labels

    		        label.setForeground(blackColor);
                    label.setBackground(color);

                    // Font
                    FontRegistry fontRegistry = JFaceResources.getFontRegistry();
                    // The 42pt bold copy of the default font is registered once under a symbolic
                    // name and reused by later alerts. The registry owns it, so it is not disposed
                    // with the shell.
                    if ( ! fontRegistry.hasValueFor(AMPEL_FONT_SYMBOLIC_NAME) ) {
                        Font defaultFont = JFaceResources.getDefaultFont();
                        FontData[] fontData = defaultFont.getFontData();
                        for (int i = 0; i < fontData.length; i++) {
                            fontData[i].setHeight(42);
                            fontData[i].setStyle(SWT.BOLD);
	                    }
                        fontRegistry.put(AMPEL_FONT_SYMBOLIC_NAME, fontData);
                    }
                    Font font = fontRegistry.get(AMPEL_FONT_SYMBOLIC_NAME);
                    label.setFont(font);


    		        label.setText(customText);
    		    }


                Region region = new Region();
                region.add(circle);
                // The region clips the shell to the circle, and the shell is sized to the region's
                // bounds.
                shell.setRegion(region);
                shell.setBounds(region.getBounds());


                // Position des Fensters berechnen und Fenster anzeigen

                Monitor primary = display.getPrimaryMonitor();
                Rectangle bounds = primary.getBounds();
                Rectangle rect = region.getBounds();

                // Centring example: a region 600 wide on a 1920-pixel monitor starting at x=0
                // gives x = (1920-600)/2 = 660; y is found the same way.
                int x = bounds.x + (bounds.width - rect.width) / 2;
                int y = bounds.y + (bounds.height - rect.height) / 2;

                System.err.println("AmpelMaker opening shell and waiting for 3 secondes");

                shell.setLocation(x, y);
                shell.open();

                // Nach 3 Sekunden das Fenster wieder entfernen; der UI-Thread bleibt frei und zeichnet es
                display.timerExec(3000, () -> {
                    // Runs on the UI thread three seconds after opening. The region is disposed
                    // only after the shell, since the shell clips to it until then.
                    shell.dispose();

                    region.dispose();
                });
            }
            else {
                System.err.println("AmpelMaker.display=null, cannot show anything");
            }
		}
		catch (Exception e) {
		    // Failures are logged, not rethrown.
		    UtilErrorHandler.logError(e);
		}
	}

	/**
	 * Builds a circle polygon of radius r around (offsetX, offsetY) as 8r+4 ints. Each column x
	 * from -r to r gets y = (int)sqrt(r*r - x*x), truncated. The point below the centre is written
	 * from the front of the array and the point above from index 8r backwards, so the outline runs
	 * along one arc and back along the other. Example with r=300 and offsets 300: x=0 gives y=300,
	 * storing (300,600) at indexes 600,601 and (300,0) at 1798,1799.
	 */
	static int [] circle(int r, int offsetX, int offsetY) {
        int [] polygon = new int[8*r+4];

        // x^2 + y^2 = r^2
        for (int i = 0; i < 2*r+1; i++) {
            int x = i-r;
            int y = (int)Math.sqrt(r*r-x*x);

            polygon[2*i] = offsetX + x;
            polygon[2*i+1] = offsetY + y;

            polygon[8*r-2*i-2] = offsetX + x;
            polygon[8*r-2*i-1] = offsetY - y;
        }

        return polygon;
    }


}
