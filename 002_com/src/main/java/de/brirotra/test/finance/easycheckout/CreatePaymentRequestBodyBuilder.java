/*
 * Assembles a CreatePaymentRequestBody for tests from an order, checkout data and webhook
 * notifications, each numbered by i. The order holds two items whose net, tax and gross amounts
 * are computed from quantity, unit price and tax rate. Its total is the sum of both gross amounts.
 * The checkout points at numbered URLs and has charge set to true. Two webhook requests cover the
 * CREATED and CHARGE_CREATED events.
 */
package de.brirotra.test.finance.easycheckout;

import com.gallabex.util.CollectionsHelper;

import de.brirotra.finance.easycheckout.WebhookEvent;
import de.brirotra.finance.easycheckout.json.Checkout;
import de.brirotra.finance.easycheckout.json.CreatePaymentRequestBody;
import de.brirotra.finance.easycheckout.json.IntegrationType;
import de.brirotra.finance.easycheckout.json.Item;
import de.brirotra.finance.easycheckout.json.Notifications;
import de.brirotra.finance.easycheckout.json.Order;
import de.brirotra.finance.easycheckout.json.WebhookRequest;
import de.brirotra.test.TestHelper;

import java.math.BigDecimal;

public class CreatePaymentRequestBodyBuilder {

	public static final CreatePaymentRequestBody build(int i) {

		Order order = new Order();

		// create a list of items
		Item item0 = null;
		{
			Item item = new Item();

			item.setReference("10" + i);
			item.setName("testproduct " + i);
			// Worked example for i = 1: quantity 2 and unit price 101 give net 202. Tax is 202 ×
			// 0.11 = 22.22, so gross is 224.22.
			item.setQuantity(new BigDecimal(1 + i));
			item.setUnit("pcs");
			item.setTaxRate(new BigDecimal(11));
			item.setUnitPrice(new BigDecimal(100 + i));
			item.setNetTotalAmount(item.getUnitPrice().multiply(item.getQuantity()));
			// 11 divided by 100 is exactly 0.11, so divide needs no rounding mode here. The tax
			// keeps the full scale of the product.
			item.setTaxAmount(item.getNetTotalAmount().multiply((item.getTaxRate()).divide(new BigDecimal(100))));
			item.setGrossTotalAmount(item.getNetTotalAmount().add(item.getTaxAmount()));

			item0 = item;
		}

		Item item1 = null;
		{
			Item item = new Item();

			item.setReference("20" + i);
			item.setName("testproduct " + i);
			item.setQuantity(new BigDecimal(2 + i));
			item.setUnit("kg");

			item.setUnitPrice(new BigDecimal("1118.40"));
			item.setTaxRate(new BigDecimal(21));
			// Worked example for i = 1: quantity 3 and unit price 11 give net 33. Tax at 0.21 is
			// 6.93, so gross is 39.93.
			item.setUnitPrice(new BigDecimal(10 + i));
			item.setNetTotalAmount(item.getUnitPrice().multiply(item.getQuantity()));
			item.setTaxAmount(item.getNetTotalAmount().multiply((item.getTaxRate()).divide(new BigDecimal(100))));
			item.setGrossTotalAmount(item.getNetTotalAmount().add(item.getTaxAmount()));

			item1 = item;
		}

		order.setItems( CollectionsHelper.createArrayList(
			item0,
			item1
		) );
		// The order amount is the sum of both gross totals, so for i = 1 it is 224.22 + 39.93 =
		// 264.15.
		order.setAmount(
			item0
				.getGrossTotalAmount()
				.add( item1.getGrossTotalAmount() )
		);

		// The currency is chosen by TestHelper from i.
		order.setCurrency(TestHelper.getCurrencyCode(i));
		order.setReference("Demo Order " + i);



		// create Checkout info
		Checkout checkout = new Checkout();
		checkout.setUrl("https://www.mydomain.com/checkout" + i);
		checkout.setTermsUrl("https://www.mydomain.com/toc" + i);
		checkout.setIntegrationType(IntegrationType.EmbeddedCheckout);
		checkout.setCharge(true);



		// create Notifications info
		Notifications notifications = new Notifications();

		// Each webhook carries its own numbered URL and authorization string, 0 for CREATED and 1
		// for CHARGE_CREATED, suffixed with i.
		WebhookRequest webhookRequest0 = new WebhookRequest();
		webhookRequest0.setWebhookEvent(WebhookEvent.CREATED);
		webhookRequest0.setUrl("https://shop.example/test/easyCheckoutServlet/0/" + i);
		webhookRequest0.setAuthorization("authorizationKey.0." + i);

		WebhookRequest webhookRequest1 = new WebhookRequest();
		webhookRequest1.setWebhookEvent(WebhookEvent.CHARGE_CREATED);
		webhookRequest1.setUrl("https://shop.example/test/easyCheckoutServlet/1/" + i);
		webhookRequest1.setAuthorization("authorizationKey.1." + i);

		notifications.setWebhookRequestList(
			CollectionsHelper.createArrayList(
				webhookRequest0,
				webhookRequest1
			)
		);



		// create CreatePaymentRequestBody
		CreatePaymentRequestBody body = new CreatePaymentRequestBody(
			order,
			checkout,
			notifications
		);


		return body;
	}

}
