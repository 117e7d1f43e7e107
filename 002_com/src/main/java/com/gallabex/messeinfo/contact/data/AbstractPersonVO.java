/*
 * Collects what persons and organisations share in transfer form: nested communication, bank, card
 * and card alias objects, numbered addresses, tax data and extra import values. The nested objects
 * and the maps are created with the instance and have no setters, except importValues, so callers
 * fill them in place through the getters. Addresses are created on demand by number, and
 * mainAddressNumber, which starts at 1, selects the main one.
 */
package com.gallabex.messeinfo.contact.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

import java.util.HashMap;
import java.util.Map;

/**
 * A person or an organisation: what both have in common.
 */
public abstract class AbstractPersonVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Created eagerly, so getCommunicationVO and the other nested getters never return null on a
	 * new instance.
	 */
	private CommunicationVO communicationVO = new CommunicationVO();

	private BankVO bankVO = new BankVO();

	private CreditCardVO creditCardVO = new CreditCardVO();

	private CreditCardAliasVO creditCardAliasVO = new CreditCardAliasVO();

	private Long personLink;

	private String syncId;

	private String note;

	private String languageCode;

	private String customerAccountNumber;

	/**
	 * Defaults to 1, so a new instance has a main address number without a setter call;
	 * invoiceAddressNumber starts null.
	 */
	private Integer mainAddressNumber = 1;

	private Integer invoiceAddressNumber;

	private String taxId;

	private String vatId;

	private Boolean vatRegisteredCompany;

	/**
	 * Keyed by address number; entries appear only through getAddressVO or direct writes to the
	 * returned map.
	 */
	private Map<Integer, AddressVO> addresses = new HashMap<>();

	private Map<String, String> importValues = new HashMap<>();


	public CommunicationVO getCommunicationVO() {
		return communicationVO;
	}

	public BankVO getBankVO() {
		return bankVO;
	}

	public CreditCardVO getCreditCardVO() {
		return creditCardVO;
	}

	public CreditCardAliasVO getCreditCardAliasVO() {
		return creditCardAliasVO;
	}

	public Long getPersonLink() {
		return personLink;
	}

	public void setPersonLink(Long personLink) {
		this.personLink = personLink;
	}

	public String getSyncId() {
		return syncId;
	}

	public void setSyncId(String syncId) {
		this.syncId = syncId;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getCustomerAccountNumber() {
		return customerAccountNumber;
	}

	public void setCustomerAccountNumber(String customerAccountNumber) {
		this.customerAccountNumber = customerAccountNumber;
	}

	public Integer getMainAddressNumber() {
		return mainAddressNumber;
	}

	public void setMainAddressNumber(Integer mainAddressNumber) {
		this.mainAddressNumber = mainAddressNumber;
	}

	public Integer getInvoiceAddressNumber() {
		return invoiceAddressNumber;
	}

	public void setInvoiceAddressNumber(Integer invoiceAddressNumber) {
		this.invoiceAddressNumber = invoiceAddressNumber;
	}

	public String getTaxId() {
		return taxId;
	}

	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}

	public String getVatId() {
		return vatId;
	}

	public void setVatId(String vatId) {
		this.vatId = vatId;
	}

	public Boolean getVatRegisteredCompany() {
		return vatRegisteredCompany;
	}

	public void setVatRegisteredCompany(Boolean vatRegisteredCompany) {
		this.vatRegisteredCompany = vatRegisteredCompany;
	}

	public Map<Integer, AddressVO> getAddresses() {
		return addresses;
	}

	public Map<String, String> getImportValues() {
		return importValues;
	}

	public void setImportValues(Map<String, String> importValues) {
		// Replaces the map itself, so put and get then work on the new map; setting null here
		// makes both throw NullPointerException.
		this.importValues = importValues;
	}

	/**
	 * Extra values of an import for the server, e.g. the e-mail address by which an existing
	 * person is matched.
	 */
	public void put(String key, String value) {
		// An existing key is overwritten; get returns null for a key never put.
		importValues.put(key, value);
	}

	public String get(String key) {
		return importValues.get(key);
	}

	/**
	 * @return the address with the given number (1 to 4), created if there is none yet
	 */
	public AddressVO getAddressVO(Integer addressNumber) {
		// The number is not range-checked, so any Integer gets its own entry. A lookup always adds
		// a missing address, so even a read such as getAddressVO(3) on an empty map leaves one
		// entry under 3.
		return addresses.computeIfAbsent(addressNumber, n -> new AddressVO());
	}

	/**
	 * @return the main address (address 1 unless another number is set), null if the main address
	 * number is set to null
	 */
	public AddressVO getMainAddress() {
		// Goes through getAddressVO, so calling it on a new instance adds address 1 to the map.
		return mainAddressNumber == null ? null : getAddressVO(mainAddressNumber);
	}

	/**
	 * Same as getCommunicationVO().
	 */
	public CommunicationVO getCommunication() {
		return communicationVO;
	}
}
