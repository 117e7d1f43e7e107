/*
 * Payment order data that serializes to the JSON shape of the payment API. Each item is converted
 * through its own toJSONObject, and the decimal amount becomes a whole count of minor units via
 * toMinorUnits.
 */
package de.brirotra.finance.easycheckout.json;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * The order of a payment of the Nets Easy payment API.
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Item> items;

	private BigDecimal amount;

	private String currency;

	private String reference;


	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * @return the amount times 100, rounded, e.g. 135.20 as 13520; null for null
	 */
	static Long toMinorUnits(BigDecimal amount) {
		// movePointRight(2) scales by 100 without rounding, and HALF_UP then rounds to a whole
		// number, e.g. 12.345 becomes 1234.5 and then 1235. longValueExact throws
		// ArithmeticException if the result falls outside the long range.
		return amount == null ? null : amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
	}

	@SuppressWarnings("unchecked")
	JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		JSONArray itemArray = new JSONArray();
		// items must be set before serializing. The amount key holds null when no amount was set,
		// because toMinorUnits passes null through.
		for (Item item : items) {
			itemArray.add(item.toJSONObject());
		}
		json.put("items", itemArray);
		json.put("amount", toMinorUnits(amount));
		json.put("currency", currency);
		json.put("reference", reference);
		return json;
	}
}
