/*
 * Creates a PaymentComponent for the languages en, de and th and fills the shared component
 * fields, a currency chosen by i, and the English button, success and error texts.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.CollectionsHelper;

import de.brirotra.portal.component.PaymentComponent;
import de.brirotra.test.TestHelper;

import java.util.Collections;
import java.util.List;

public class PaymentComponentBuilder {

	/**
	 * This shared list is unmodifiable and is passed to the factory. Any attempt to change it
	 * throws UnsupportedOperationException.
	 */
	public static final List<String> LANGUAGE_LIST = Collections.unmodifiableList( CollectionsHelper.createArrayList("en", "de", "th") );

	public static PaymentComponent build(int i) {
		PaymentComponent paymentComponent = PaymentComponent.build(LANGUAGE_LIST);

		paymentComponent.setHtmlId("TEXT-HTML-ID-" + i);
		paymentComponent.setRender("Render." + i);
		paymentComponent.setVisibleCondition("Visible Condition == " + i);
		paymentComponent.setVisibleConditionDescription("Desciption of Visible Condition " + i);

		// The currency comes from TestHelper.getCurrencyCode with the same index, so one i gives
		// the same currency as in the other builders that call it.
		paymentComponent.setCurrency( TestHelper.getCurrencyCode(i) );
		paymentComponent.setButtonLabel( new LanguageString("en", "Button Label - " + i) );
		paymentComponent.setSuccessMessage( new LanguageString("en", "Success Message - " + i) );
		paymentComponent.setErrorMessageIntro( new LanguageString("en", "Error Message Intro - " + i) );

		return paymentComponent;
	}

}
