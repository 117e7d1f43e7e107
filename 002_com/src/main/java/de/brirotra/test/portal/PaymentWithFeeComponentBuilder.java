/*
 * Creates a PaymentWithFeeComponent for the languages en, de and th and fills the shared component
 * fields, a currency chosen by i, and the English online-payment button, success and error texts.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.CollectionsHelper;

import de.brirotra.portal.component.PaymentWithFeeComponent;
import de.brirotra.test.TestHelper;

import java.util.Collections;
import java.util.List;

public class PaymentWithFeeComponentBuilder {

	/**
	 * This is a separate unmodifiable list with the same three languages, passed to the factory.
	 * Any attempt to change it throws UnsupportedOperationException.
	 */
	public static final List<String> LANGUAGE_LIST = Collections.unmodifiableList( CollectionsHelper.createArrayList("en", "de", "th") );

	public static PaymentWithFeeComponent build(int i) {
		PaymentWithFeeComponent paymentWithFeeComponent = PaymentWithFeeComponent.build(LANGUAGE_LIST);

		paymentWithFeeComponent.setHtmlId("TEXT-HTML-ID-" + i);
		paymentWithFeeComponent.setRender("Render." + i);
		paymentWithFeeComponent.setVisibleCondition("Visible Condition == " + i);
		paymentWithFeeComponent.setVisibleConditionDescription("Desciption of Visible Condition " + i);

		paymentWithFeeComponent.setCurrency( TestHelper.getCurrencyCode(i) );
		// The button label set here belongs to the online-payment button.
		paymentWithFeeComponent.setOnlinePaymentButtonLabel( new LanguageString("en", "Button Label - " + i) );
		paymentWithFeeComponent.setSuccessMessage( new LanguageString("en", "Success Message - " + i) );
		paymentWithFeeComponent.setErrorMessageIntro( new LanguageString("en", "Error Message Intro - " + i) );

		return paymentWithFeeComponent;
	}

}
