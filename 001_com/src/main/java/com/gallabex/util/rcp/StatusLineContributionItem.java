/*
 * Adds a fixed-width label with a separator in front to an Eclipse status line. Text and image are
 * kept in fields, so they can be set before fill creates the label, and fill shows whatever is
 * stored. Later setters push their values through updateLabel, which runs on the SWT UI thread or
 * is posted to it.
 */
package com.gallabex.util.rcp;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.StatusLineLayoutData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * A status line item that shows a text and an image. Text and image may be set from any thread;
 * the label is updated on the UI thread.
 */
public class StatusLineContributionItem extends ContributionItem {

	private int widthInChars;

	private CLabel label;

	/**
	 * Never null, because setText maps null to "".
	 */
	private String text = "";

	private Image image;


	/**
	 * @param id           id of the item
	 * @param visible      whether the item is shown
	 * @param widthInChars width of the item, in average characters of the status line font
	 */
	public StatusLineContributionItem(String id, boolean visible, int widthInChars) {
		super(id);
		setVisible(visible);
		this.widthInChars = widthInChars;
	}


	@Override
	public void fill(Composite parent) {
		Label separator = new Label(parent, SWT.SEPARATOR);
		StatusLineLayoutData separatorData = new StatusLineLayoutData();
		separatorData.heightHint = 1;
		separator.setLayoutData(separatorData);

		label = new CLabel(parent, SWT.SHADOW_NONE);
		// A GC holds native resources, so it is disposed as soon as the font metrics have been
		// read.
		GC gc = new GC(parent);
		gc.setFont(parent.getFont());
		int charWidth = (int) gc.getFontMetrics().getAverageCharacterWidth();
		gc.dispose();
		StatusLineLayoutData data = new StatusLineLayoutData();
		// 20 chars at an average width of 7 pixels give a width hint of 140.
		data.widthHint = widthInChars * charWidth;
		label.setLayoutData(data);

		label.setText(text);
		label.setImage(image);
	}


	public void setText(String text) {
		this.text = text == null ? "" : text;
		updateLabel();
	}


	public void setImage(Image image) {
		this.image = image;
		updateLabel();
	}


	/**
	 * Shows the current text and image, at once on the UI thread, else posted to it.
	 */
	private void updateLabel() {
		// Copied to a local so that the posted runnable works on the label current now. A null
		// label means fill has not run yet; the stored values then appear once it does.
		final CLabel currentLabel = label;
		if (currentLabel == null || currentLabel.isDisposed()) {
			return;
		}
		Display display = currentLabel.getDisplay();
		Runnable update = () -> {
			// Checked again because the label may be disposed between posting and running.
			if (!currentLabel.isDisposed()) {
				// Reads the fields when it runs, so several quick updates all show the latest
				// values.
				currentLabel.setText(text);
				currentLabel.setImage(image);
			}
		};
		if (display.getThread() == Thread.currentThread()) {
			update.run();
		}
		else {
			display.asyncExec(update);
		}
	}

}
