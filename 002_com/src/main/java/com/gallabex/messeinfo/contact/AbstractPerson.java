/*
 * Shared base of persons and organisations. It holds ids, contact data objects, tax fields,
 * numbered postal addresses and a map of extra import values. FieldMetadata constants describe
 * several properties by name and type. Addresses are created on demand: getAddress adds an empty
 * Address for an unknown number, and getMainAddress resolves mainAddressNumber through it. The
 * embedded objects are created with the person, so their getters never return null.
 */
package com.gallabex.messeinfo.contact;

import com.gallabex.messeinfo.kernel.IEntity;

import de.brirotra.core.validation.FieldMetadata;

import java.util.HashMap;
import java.util.Map;

/**
 * A person or an organisation: what both have in common.
 */
public abstract class AbstractPerson implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	public static final FieldMetadata PERSON_LINK = new FieldMetadata(AbstractPerson.class, "personLink", Long.class);

	public static final FieldMetadata SYNC_ID = new FieldMetadata(AbstractPerson.class, "syncId", String.class);

	public static final FieldMetadata NOTE = new FieldMetadata(AbstractPerson.class, "note", String.class);

	public static final FieldMetadata LANGUAGE_CODE = new FieldMetadata(AbstractPerson.class, "languageCode", String.class);

	/**
	 * Unlike the other descriptors, this one takes an extra argument, 10.
	 */
	public static final FieldMetadata CUSTOMER_ACCOUNT_NUMBER = new FieldMetadata(AbstractPerson.class, "customerAccountNumber", String.class, 10);

	public static final FieldMetadata MAIN_ADDRESS_NUMBER = new FieldMetadata(AbstractPerson.class, "mainAddressNumber", Integer.class);

	public static final FieldMetadata INVOICE_ADDRESS_NUMBER = new FieldMetadata(AbstractPerson.class, "invoiceAddressNumber", Integer.class);

	public static final FieldMetadata TAX_ID = new FieldMetadata(AbstractPerson.class, "taxId", String.class);

	public static final FieldMetadata VAT_ID = new FieldMetadata(AbstractPerson.class, "vatId", String.class);

	public static final FieldMetadata VAT_REGISTERED_COMPANY = new FieldMetadata(AbstractPerson.class, "vatRegisteredCompany", Boolean.class);

	private Long id;

	/**
	 * Communication, bank and card data have no setters; callers change the returned objects.
	 */
	private Communication communication = new Communication();

	private Bank bank = new Bank();

	private CreditCard creditCard = new CreditCard();

	private CreditCardAlias creditCardAlias = new CreditCardAlias();

	private Long personLink;

	private String syncId;

	private String note;

	private String languageCode;

	private String customerAccountNumber;

	/**
	 * Defaults to 1, so getMainAddress returns address 1 unless another number is set.
	 */
	private Integer mainAddressNumber = 1;

	/**
	 * Null by default; nothing in this class falls back to the main address when it is unset.
	 */
	private Integer invoiceAddressNumber;

	private String taxId;

	private String vatId;

	private Boolean vatRegisteredCompany;

	/**
	 * Keyed by address number and filled lazily by getAddress; a number never asked for has no
	 * entry.
	 */
	private Map<Integer, Address> addresses = new HashMap<>();

	private Map<String, String> importValues = new HashMap<>();


	public Long getId() {
		return id;
	}

	/**
	 * Protected, so only subclasses or this package can assign the id.
	 */
	protected void setId(Long id) {
		this.id = id;
	}

	public Communication getCommunication() {
		return communication;
	}

	public Bank getBank() {
		return bank;
	}

	public CreditCard getCreditCard() {
		return creditCard;
	}

	public CreditCardAlias getCreditCardAlias() {
		return creditCardAlias;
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

	public Map<Integer, Address> getAddresses() {
		return addresses;
	}

	public Map<String, String> getImportValues() {
		return importValues;
	}

	public void setImportValues(Map<String, String> importValues) {
		// The given map is stored as is; a null map makes put and get throw NullPointerException.
		this.importValues = importValues;
	}

	/**
	 * Same as getId().
	 */
	public Long getID() {
		return getId();
	}

	/**
	 * Extra values of an import for the server, e.g. the e-mail address by which an existing
	 * person is matched.
	 */
	public void put(String key, String value) {
		// A second put with the same key overwrites the earlier value.
		importValues.put(key, value);
	}

	public String get(String key) {
		// Returns null when the key was never put.
		return importValues.get(key);
	}

	/**
	 * @return the address with the given number (1 to 4), created if there is none yet
	 */
	public Address getAddress(Integer addressNumber) {
		// The number is not range-checked here. The first call for a number stores a new empty
		// Address and later calls return that same object, so even a read adds to addresses.
		return addresses.computeIfAbsent(addressNumber, n -> new Address());
	}

	/**
	 * @return the main address (address 1 unless another number is set), null if the main address
	 * number is set to null
	 */
	public Address getMainAddress() {
		// Example: with the default number 1 and no addresses yet, the first call creates and
		// stores address 1.
		return mainAddressNumber == null ? null : getAddress(mainAddressNumber);
	}
}
