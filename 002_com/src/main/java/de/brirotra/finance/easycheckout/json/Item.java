/*
 * Holds one order line with its quantity, unit, prices and tax, and writes it as a JSON object.
 * The price and tax values go through Order.toMinorUnits, while reference, name, quantity and unit
 * are written unchanged.
 */
package de.brirotra.finance.easycheckout.json;

import org.json.simple.JSONObject;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An item of an order of the Nets Easy payment API. Amounts are given in the currency; the JSON
 * has them in the smallest unit of the currency (cents), as the API wants.
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reference;

	private String name;

	/**
	 * A BigDecimal, so fractional quantities such as 1.5 are possible; it is written to JSON
	 * without conversion.
	 */
	private BigDecimal quantity;

	private String unit;

	private BigDecimal unitPrice;

	/**
	 * in percent
	 */
	private BigDecimal taxRate;

	private BigDecimal taxAmount;

	/**
	 * The gross and net totals are stored as given; nothing here checks that they agree with
	 * quantity, unit price and tax.
	 */
	private BigDecimal grossTotalAmount;

	private BigDecimal netTotalAmount;


	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}

	public BigDecimal getGrossTotalAmount() {
		return grossTotalAmount;
	}

	public void setGrossTotalAmount(BigDecimal grossTotalAmount) {
		this.grossTotalAmount = grossTotalAmount;
	}

	public BigDecimal getNetTotalAmount() {
		return netTotalAmount;
	}

	public void setNetTotalAmount(BigDecimal netTotalAmount) {
		this.netTotalAmount = netTotalAmount;
	}

	@SuppressWarnings("unchecked")
	JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		json.put("reference", reference);
		json.put("name", name);
		// quantity is the only number not passed through Order.toMinorUnits.
		json.put("quantity", quantity);
		json.put("unit", unit);
		// The five price and tax fields are each passed to Order.toMinorUnits before they go into
		// the JSON.
		json.put("unitPrice", Order.toMinorUnits(unitPrice));
		json.put("taxRate", Order.toMinorUnits(taxRate));
		json.put("taxAmount", Order.toMinorUnits(taxAmount));
		json.put("grossTotalAmount", Order.toMinorUnits(grossTotalAmount));
		json.put("netTotalAmount", Order.toMinorUnits(netTotalAmount));
		return json;
	}
}
